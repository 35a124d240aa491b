/*
 * Runs the level-select screen, which has two states: a JuQing sequence (JUQING) or the level map
 * (LEVEL), tracked in lvState and swapped by changeState so each state's resources are freed
 * before the next is built. MainCanvas forwards keyDown, onTouch, run and draw to it. Input edits
 * the static indexBanKuai and indexLv and the matching MapData and BattleData fields, then sets
 * isToGame or isToMainCity, which run turns into a screen switch on the next tick. The static
 * flags isJuQing, isTiShi, isWuJingTa and openWj are set outside and read here to pick the start
 * state, a one-time message and modes.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.function.YunFactory;
import android.tlcs.main.MainCanvas;
import android.tlcs.map.MapData;
import android.tlcs.time.Timer;
import android.tlcs.time.TimerFactory;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Maths;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class SelectLevel {
	Bitmap img_back;
	public Bitmap img_emcb, img_yht;
	private Bitmap[] img_sl;
	DCharacter jianTou;
	YunFactory yunFactory;
	Timer time;
	/**
	 * When true, the level row is hidden, the arrow sits at (150, 370), and left/right keys do
	 * nothing; it is static, so it outlives this instance.
	 */
	public static boolean isWuJingTa = false;
	public static boolean isJuQing;

	public JuQing juQing;
	public static int juqingType = 0;
	/**
	 * Starts at -1 so the first changeState call matches neither case and frees nothing.
	 */
	public int lvState = -1;
	public final int JUQING = 0, LEVEL = 1;
	private int timRdm = 0;
	/**
	 * Arrow (jianTou) paint position for each region, indexed by indexBanKuai.
	 */
	public int[][] jiaodian = { { 840, 440 }, { 580, 220 }, { 230, 120 },
			{ 600, 10 }, { 990, 100 } };
	/**
	 * Top-left of each region image, also the anchor of that region's level row; drawLeve and the
	 * touch tests index it with LEVELDATA rows, so LEVELDATA must have no more than these five
	 * rows.
	 */
	public int[][] levelName = { { 730, 640 }, { 480, 470 }, { 120, 350 },
			{ 500, 250 }, { 880, 350 } };
	/**
	 * Vertical offset added to the level row; it starts at -SCREEN_WIDTH and run raises it to 0 to
	 * slide the row in.
	 */
	private int offx;
	public static int indexBanKuai, indexLv;
	private boolean isShan;
	public static boolean isTiShi;
	/**
	 * loop and state drive the isShan blink: state 0 counts loop up, state 1 counts it down.
	 */
	private int loop;
	private int state;
	/**
	 * True while the row is sliding in; LEVEL input is ignored until run clears it at offx 0, so
	 * touch tests can skip offx.
	 */
	private boolean isKey;
	public Message msg;
	private Bitmap[] img_shuzi;
	MainCanvas mc;

	public SelectLevel(MainCanvas mc) {
		offx = -Bit.SCREEN_WIDTH;
		isKey = true;
		msg = new Message();
		this.mc = mc;
		img_back = ImageCreat.createImage("/font/zi_3.png");

		if (isJuQing) {
			changeState(JUQING);
		} else {
			// One-shot: isTiShi is cleared before a type-1 message is shown that is built from
			// TLData.TONGTIANTA[0] - 1.
			if (isTiShi) {
				isTiShi = false;
				msg.setMsg("恭喜您顺利通过永恒之塔第" + (TLData.TONGTIANTA[0] - 1)
						+ "层。", (byte) 1, (byte) 0);
				msg.showMsg();
			}
			changeState(LEVEL);
		}
	}

	/**
	 * Frees the current state's resources, then stores and initialises the new one; any other
	 * value leaves nothing loaded.
	 */
	public void changeState(int state) {
		switch (lvState) {
		case JUQING:
			freeJuqing();
			break;
		case LEVEL:
			free();
			break;
		}
		lvState = state;

		switch (lvState) {
		case JUQING:
			initJuqing();
			break;
		case LEVEL:
			init();
			break;
		}
	}

	public void init() {
		yunFactory = new YunFactory();
		initData();
	}

	/**
	 * Null-checks every bitmap so it can run more than once, and also drops the lazily loaded
	 * openWj images.
	 */
	public void free() {
		time = null;
		if (jianTou != null) {
			jianTou.removeAllImage();
			jianTou = null;
		}

		if (img_ajl != null) {
			img_ajl.recycle();
			img_ajl = null;
		}
		if (img_back != null) {
			img_back.recycle();
			img_back = null;
		}
		if (img_ajlBack != null) {
			img_ajlBack.recycle();
			img_ajlBack = null;
		}
		if (img_enter != null) {
			img_enter.recycle();
			img_enter = null;
		}
		if (img_enterbg != null) {
			img_enterbg.recycle();
			img_enterbg = null;
		}
		if (img_emcb != null) {
			img_emcb.recycle();
			img_emcb = null;
		}
		if (img_yht != null) {
			img_yht.recycle();
			img_yht = null;
		}
		if (img_shuzi != null) {
			for (int i = 0; i < img_shuzi.length; i++) {
				if (img_shuzi[i] != null) {
					img_shuzi[i].recycle();
					img_shuzi[i] = null;
				}
			}
			img_shuzi = null;
		}
		if (img_sl != null) {
			for (int i = 0; i < img_sl.length; i++) {
				if (img_sl[i] != null) {
					img_sl[i].recycle();
					img_sl[i] = null;
				}
			}

			img_sl = null;
		}

	}

	/**
	 * time.start(1) lets the first cloud appear almost at once; img_sl holds guan0 to guan10, and
	 * the row drawing uses index 0 as the background, 1 to 5 as regions, 6, 7 and 10 for locked
	 * items, 8 and 9 as the two blink frames.
	 */
	public void initData() {
		time = TimerFactory.createTimer();
		time.start(1);
		img_sl = new Bitmap[11];
		img_shuzi = new Bitmap[3];
		img_shuzi[0] = ImageCreat.createImage("/common/num1.png");
		img_shuzi[1] = ImageCreat.createImage("/common/num5.png");
		img_shuzi[2] = ImageCreat.createImage("/common/num6.png");
		jianTou = new DCharacter(ResManager.getDAnimat("/guankajiantou.role", 1));
		img_emcb = ImageCreat.createImage("/serveropeningshow/emochengbao644.png");

		for (int i = 0; i < img_sl.length; i++) {
			img_sl[i] = ImageCreat.createImage("/common/guan"+i+".png");
		}
		img_yht = ImageCreat.createImage("/common/guan14.png");
	}

	/**
	 * Only key 23 acts: it closes a type-1 event-0 message, or for a type-2 event-1 message starts
	 * the challenge when command 0 is selected and closes it otherwise.
	 */
	public void keyMsg(int keyCode) {
		if (keyCode == 23) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {

						// tower challenge: fixed map size, random scene
						MapData.lvLength = 54;
						MapData.lvBranchNum = 6;
						MapData.lvLengthBranch = 18;
						// Scene is one plus Maths.nextInt(5), and curLevel is fixed at 5 instead
						// of being read from the row.
						MapData.LEVEL_TYPE = Maths.nextInt(5) + 1;

						BattleData.curScene = MapData.LEVEL_TYPE;
						BattleData.curLevel = 5;

						isJuQing = false;
						isToGame = true;
					} else {
						msg.closeMsg();
					}

				}

			}
		}
	}

	/**
	 * An open message takes all input first; otherwise keys go to juQing or to the map.
	 */
	public void keyDown(int keyDown) {
		if (msg.isShow()) {
			keyMsg(keyDown);
		} else {
			switch (lvState) {
			case JUQING:
				keyJuQing(keyDown);
				break;
			case LEVEL:
				if (!isKey) {
					// While the openWj overlay is up, only key 23 closes it, freeing img_ajl;
					// every other key is swallowed.
					if (openWj) {
						if (keyDown == 23) {
							openWj = false;
							if (img_ajl != null) {
								img_ajl.recycle();
								img_ajl = null;
							}
						}
						return;
					}

					switch (keyDown) {
					case 4:
						isToMainCity = true;
						MainCanvas.mc.sound.start(0);
						return;
					// Key 19 enters isWuJingTa mode from region 4 if TONGTIANTA[0] > 0, else moves
					// up one region and restarts the slide.
					case 19:
						if (TLData.TONGTIANTA[0] > 0) {
							if (indexBanKuai == 4) {
								isWuJingTa = true;
							}
						}

						if (indexBanKuai < 4) {
							indexBanKuai++;
							indexLv = 0;
							offx = -Bit.SCREEN_WIDTH;
							isKey = true;
							MapData.LEVEL_TYPE = indexBanKuai + 1;
							MapData.LEVEL_leve = 1;
						}

						// If the region just reached is locked (first entry 0), it steps back; for
						// example, from 1 with region 2 locked, it goes to 2 and back to 1, yet
						// the slide still replays.
						if (TLData.LEVELDATA[indexBanKuai][0] == 0) {
							indexBanKuai--;
							indexLv = 0;
							offx = -Bit.SCREEN_WIDTH;
							isKey = true;
							MapData.LEVEL_TYPE = indexBanKuai + 1;
							MapData.LEVEL_leve = 1;
						}
						break;
					// Key 20 first leaves isWuJingTa mode, staying on the current region; only if
					// not in that mode does it move down.
					case 20:
						if (isWuJingTa) {
							isWuJingTa = false;
							offx = -Bit.SCREEN_WIDTH;
							isKey = true;
							MapData.LEVEL_TYPE = indexBanKuai + 1;
							MapData.LEVEL_leve = 1;
						} else {
							if (indexBanKuai > 0) {
								indexBanKuai--;
								indexLv = 0;
								offx = -Bit.SCREEN_WIDTH;
								isKey = true;
								MapData.LEVEL_TYPE = indexBanKuai + 1;
								MapData.LEVEL_leve = 1;
							}
						}
						break;
					// Steps left and undoes the move if that level is locked; LEVEL_leve is
					// rewritten either way.
					case 21:
						if (!isWuJingTa) {
							if (indexLv > 0) {
								indexLv--;
								if (TLData.LEVELDATA[indexBanKuai][indexLv] == 0) {
									indexLv++;
								}
								MapData.LEVEL_leve = indexLv + 1;
							}
						}
						break;
					// Same as key 21 but rightward, bounded by the length of the region's
					// LEVELDATA row.
					case 22:
						if (!isWuJingTa) {
							if (indexLv < TLData.LEVELDATA[indexBanKuai].length - 1) {
								indexLv++;
								if (TLData.LEVELDATA[indexBanKuai][indexLv] == 0) {
									indexLv--;
								}
								MapData.LEVEL_leve = indexLv + 1;
							}
						}
						break;
					case 23:

						if (isWuJingTa) {

							msg.setMsg("永恒之塔共有100层，您即将挑战永恒之塔第"
									+ TLData.TONGTIANTA[0] + "层。",
									(byte) 2, (byte) 1);
							msg.showMsg();

						} else {

							// MAPLENGTH has five rows per region: LEVEL_TYPE 3 and LEVEL_leve 2
							// read row (3-1)*5+2-1 = 11, whose columns give length, branch count
							// and branch length.
							BattleData.curScene = MapData.LEVEL_TYPE;
							BattleData.curLevel = MapData.LEVEL_leve;
							MapData.lvLength = MapData.MAPLENGTH[(MapData.LEVEL_TYPE - 1)
									* 5 + MapData.LEVEL_leve - 1][0];
							MapData.lvBranchNum = MapData.MAPLENGTH[(MapData.LEVEL_TYPE - 1)
									* 5 + MapData.LEVEL_leve - 1][1];
							MapData.lvLengthBranch = MapData.MAPLENGTH[(MapData.LEVEL_TYPE - 1)
									* 5 + MapData.LEVEL_leve - 1][2];
							isJuQing = false;

							isToGame = true;
						}
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Touch order matters: overlay dismissal, back image, level buttons, the fixed area at x
	 * 30..220 and y 460..660, then region images.
	 */
	public void onTouch(int x, int y) {
		if (msg.isShow()) {
			msgOnTouch(x, y);
		} else {
			switch (lvState) {

			case JUQING:
				JuQingOnTouch(x, y);
				break;
			case LEVEL:

				if (!isKey) {
					if (openWj) {
						openWj = false;
						if (img_ajl != null) {
							img_ajl.recycle();
							img_ajl = null;
						}
						return;
					}

					// Touching the img_back image at the bottom-left switches to the main city at
					// once instead of through isToMainCity.
					if (x > 0 && x < img_back.getWidth()
							&& y > Bit.SCREEN_HEIGHT - img_back.getHeight()
							&& y < Bit.SCREEN_HEIGHT) {
						mc.process_set(MainCanvas.SCREEN_MAINCITY);
						return;
					}

					if (!isWuJingTa) {
						// Each unlocked level's hit box is the img_sl[8]-sized rectangle drawLeve
						// paints, ending at the row's anchor y, with x stepping by img_sl[8] width
						// plus 10; a hit sets up the map like key 23.
						for (int i = 0; i < TLData.LEVELDATA[indexBanKuai].length; i++) {
							if (TLData.LEVELDATA[indexBanKuai][i] > 0 && x > levelName[indexBanKuai][0]
									+ (img_sl[8].getWidth() + 10) * i
									- img_sl[9].getWidth() * 3 / 2
									&& x < levelName[indexBanKuai][0]
											+ (img_sl[8].getWidth() + 10) * i
											- img_sl[9].getWidth() * 3 / 2
											+ img_sl[8].getWidth()
									&& y > levelName[indexBanKuai][1]
											- img_sl[8].getHeight()
									&& y < levelName[indexBanKuai][1]) {
								indexLv = i;
								MapData.LEVEL_leve = indexLv + 1;

								BattleData.curScene = MapData.LEVEL_TYPE;
								BattleData.curLevel = MapData.LEVEL_leve;
								MapData.lvLength = MapData.MAPLENGTH[(MapData.LEVEL_TYPE - 1)
										* 5 + MapData.LEVEL_leve - 1][0];
								MapData.lvBranchNum = MapData.MAPLENGTH[(MapData.LEVEL_TYPE - 1)
										* 5 + MapData.LEVEL_leve - 1][1];
								MapData.lvLengthBranch = MapData.MAPLENGTH[(MapData.LEVEL_TYPE - 1)
										* 5 + MapData.LEVEL_leve - 1][2];
								isJuQing = false;
								isToGame = true;
								MainCanvas.mc.sound.start(0);
								break;
							}
						}
					}

					// tower entrance area
					if (x > 30 && x < 220 && y > 460 && y < 660) {
						if (TLData.TONGTIANTA[0] > 0) {
							isWuJingTa = true;
							
							msg.setMsg("永恒之塔共有100层，您即将挑战永恒之塔第"
									+ TLData.TONGTIANTA[0] + "层。",
									(byte) 2, (byte) 1);
							msg.showMsg();
						}

						return;
					}

					// A region is chosen if its first level is unlocked and it is not already
					// current, unless in isWuJingTa mode, where touching the current region also
					// leaves it.
					for (int i = 0; i < levelName.length; i++) {
						if ((i != indexBanKuai || isWuJingTa)
								&& x > levelName[i][0]
								&& x < levelName[i][0] + img_sl[i + 1].getWidth()
								&& y > levelName[i][1]
								&& y < levelName[i][1] + img_sl[i + 1].getHeight()
								&& TLData.LEVELDATA[i][0] > 0) {
							isWuJingTa = false;
							indexBanKuai = i;
							indexLv = 0;
							offx = -Bit.SCREEN_WIDTH;
							isKey = true;
							MapData.LEVEL_TYPE = indexBanKuai + 1;
							MapData.LEVEL_leve = 1;
							break;
						}
					}
				}
				break;
			}

		}
	}

	public void msgOnTouch(int x, int y) {

		if (msg.getMsgType() == 1) {
			if (msg.onTouch(0, x, y)) {
				msg.closeMsg();
			}
		} else if (msg.getMsgType() == 2) {
			if (msg.getMsgEvent() == 1) {
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();

					// tower challenge: fixed map size, random scene
					MapData.lvLength = 54;
					MapData.lvBranchNum = 6;
					MapData.lvLengthBranch = 18;
					MapData.LEVEL_TYPE = Maths.nextInt(5) + 1;

					BattleData.curScene = MapData.LEVEL_TYPE;
					BattleData.curLevel = 5;

					isJuQing = false;
					isToGame = true;
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
			}

		}
	}

	/**
	 * Handlers only set these; run acts on them before any other work in that tick.
	 */
	boolean isToGame, isToMainCity;
	
	/**
	 * Performs the pending screen switch first, then advances the JuQing sequence or the map's
	 * clouds, blink and slide.
	 */
	public void run() {
		if (isToGame) {
			isToGame = false;
			mc.process_set(MainCanvas.SCREEN_GAME);
			return;
		} else if (isToMainCity) {
			isToMainCity = false;
			mc.process_set(MainCanvas.SCREEN_MAINCITY);
			return;
		}

		switch (lvState) {
		case JUQING:
			if (juQing.isEnd()) {
				changeState(LEVEL);
			}
			runJuqing();
			break;
		case LEVEL:

			// When the timer expires, a cloud of a random type enters at x -250 at a random
			// height, and the timer restarts with a random delay from Maths.nextInt(90, 30).
			if (time.isCD()) {
				int t = Maths.nextInt(4, 1);
				int y = Maths.nextInt(481, 50);

				yunFactory.addYun(t, -250, y);

				timRdm = Maths.nextInt(90, 30);
				time.start(timRdm);
			}

			// isShan turns on when loop passes 2 and off when it drops below 0, so the selected
			// level swaps frames every few ticks.
			switch (state) {
			case 0:
				loop++;
				if (loop > 2) {
					state = 1;
					isShan = true;
				}
				break;
			case 1:
				loop--;
				if (loop < 0) {
					state = 0;
					isShan = false;
				}
				break;
			}
			// Accelerating slide: with a width of 600, offx goes -550, -485, -405, -310, -200,
			// -75, then would pass 0 and is clamped, which also resets addSpeed and unlocks input.
			if (isKey) {
				offx += addSpeed + 50;
				addSpeed += 15;
				if (offx >= 0) {
					offx = 0;
					addSpeed = 0;
					isKey = false;
				}
			}
			yunFactory.run();
			break;
		}
	}

	Bitmap img_ajl;
	private Bitmap img_ajlBack;
	public static boolean openWj;
	private Bitmap img_enter;
	private Bitmap img_enterbg;
	private int addSpeed;

	/**
	 * The openWj overlay images are loaded on first draw and kept until the overlay is dismissed
	 * or free runs.
	 */
	public void draw(Graphics g) {
		switch (lvState) {
		case JUQING:
			drawJuqing(g);
			break;
		case LEVEL:
			drawLeve(g);
			if (openWj) {

				if (img_ajl == null) {
					img_ajl = ImageCreat.createImage("/serveropeningshow/changjing24_1.png");
				}
				if (img_ajlBack == null) {
					img_ajlBack = ImageCreat.createImage("/gui/u_10.png");
				}
				if (img_enter == null) {
					img_enter = ImageCreat.createImage("/font/zi_2.png");
				}
				if (img_enterbg == null) {
					img_enterbg = ImageCreat.createImage("/gui/u_12.png");
				}

				Tools.drawSquares(g, img_ajlBack, 450, 80, 165, 420);
				Tools.drawImage(g, img_ajl, 0, 345, 0);
				Tools.drawImage(g, img_enterbg, 460, 480, 0);
				Tools.drawImage(g, img_enter, 460 + img_enterbg.getWidth() / 2
						- img_enter.getWidth() / 2, 480
						+ img_enterbg.getHeight() / 2 - img_enter.getHeight()
						/ 2, 0);
				Tools.drawMultiString(
						g,
						"终于点亮了永恒之塔,快来挑战吧~去获得位于永恒之塔一百层的天使镇魂剑，得到它！你就可以获得天使的力量，使这片大陆得到永久的安宁！",
						180, 430, 0, 400, 0, Tools.FontMediumBold);
			}
			break;
		}

		// Drawn after the state content so the back image and any message stay on top.
		g.getCanvas().drawBitmap(img_back, 0, Bit.SCREEN_HEIGHT
				- img_back.getHeight(), null);
		if (msg.isShow()) {
			msg.draw(g);
		}

	}

	public void drawLeve(Graphics g) {
		Tools.drawImage(g, img_sl[0], 0, 0, 0);
		// Unlocked regions show their own image; locked ones show img_sl[7] with img_sl[6] centred
		// above it.
		for (int i = 0; i < TLData.LEVELDATA.length; i++) {
			if (TLData.LEVELDATA[i][0] > 0) {
				Tools.drawImage(g, img_sl[i + 1], levelName[i][0],
						levelName[i][1], 0);
			} else {
				Tools.drawImage(g, img_sl[7], levelName[i][0], levelName[i][1],
						0);
				Tools.drawImage(g, img_sl[6], levelName[i][0]
						+ (img_sl[7].getWidth() - img_sl[6].getWidth()) / 2,
						levelName[i][1] - img_sl[7].getHeight(), 0);
			}
		}

		// Unlocked levels draw img_sl[8] or, for the selected one while isShan, img_sl[9]; the
		// number is drawn centred vertically on that button.
		if (!isWuJingTa) {
			for (int i = 0; i < TLData.LEVELDATA[indexBanKuai].length; i++) {
				if (TLData.LEVELDATA[indexBanKuai][i] > 0) {
					if (indexLv == i) {
						if (isShan) {
							Tools.drawImage(g, img_sl[9], levelName[indexBanKuai][0]
									+ indexLv
									* (img_sl[8].getWidth() + 10)
									- img_sl[9].getWidth() * 3 / 2,
									levelName[indexBanKuai][1]
											- img_sl[9].getHeight() + offx, 0);
						} else {
							Tools.drawImage(g, img_sl[8], levelName[indexBanKuai][0]
									+ indexLv
									* (img_sl[8].getWidth() + 10)
									- img_sl[9].getWidth() * 3 / 2,
									levelName[indexBanKuai][1]
											- img_sl[8].getHeight() + offx, 0);
						}
					} else {
						Tools.drawImage(g, img_sl[8], levelName[indexBanKuai][0]
								+ (img_sl[8].getWidth() + 10) * i
								- img_sl[9].getWidth() * 3 / 2,
								levelName[indexBanKuai][1]
										- img_sl[8].getHeight() + offx, 0);
					}
					// Level 5 (i == 4) uses the num6 digits instead of num1.
					if (i == 4) {
						Tools.drawNum(
								g,
								img_shuzi[2],
								i + 1,
								levelName[indexBanKuai][0]
										+ (img_sl[8].getWidth() + 10) * i
										- img_sl[9].getWidth()
										- img_shuzi[2].getWidth() / 20,
								(levelName[indexBanKuai][1] - (img_sl[8]
										.getHeight() + img_shuzi[2].getHeight()) / 2)
										+ offx, 0);
					} else {
						Tools.drawNum(
								g,
								img_shuzi[0],
								i + 1,
								levelName[indexBanKuai][0]
										+ (img_sl[8].getWidth() + 10) * i
										- img_sl[9].getWidth()
										- img_shuzi[0].getWidth() / 20,
								(levelName[indexBanKuai][1] - (img_sl[8]
										.getHeight() + img_shuzi[0].getHeight()) / 2)
										+ offx, 0);
					}
				} else {
					// Locked levels draw img_sl[10] above the button line and a num5 digit instead
					// of a button.
					Tools.drawImage(g, img_sl[10], levelName[indexBanKuai][0]
							+ (img_sl[8].getWidth() + 10) * i
							- img_sl[9].getWidth() - img_sl[10].getWidth() / 2,
							levelName[indexBanKuai][1] - img_sl[8].getHeight()
									- img_sl[10].getHeight() + offx, 0);
					Tools.drawNum(g, img_shuzi[1], i + 1,
							levelName[indexBanKuai][0] + (img_sl[8].getWidth() + 10) * i
									- img_sl[9].getWidth()
									- img_shuzi[1].getWidth() / 20,
							(levelName[indexBanKuai][1] - (img_sl[8]
									.getHeight() + img_shuzi[1].getHeight()) / 2)
									+ offx, 0);
				}
			}
		}

		if (TLData.TONGTIANTA[0] > 0) {
			Tools.drawImage(g, img_emcb, 70, 390, 0);
			Tools.drawImage(g, img_yht, 40, Bit.SCREEN_HEIGHT
					- img_yht.getHeight() - 20, 0);
		}

		// The arrow marks the current region, or a fixed point in isWuJingTa mode.
		if (isWuJingTa) {
			jianTou.paint(g, 150, 370);
		} else {
			jianTou.paint(g, jiaodian[indexBanKuai][0],
					jiaodian[indexBanKuai][1]);
		}
		yunFactory.draw(g);
	}

	/**
	 * Reads the static juqingType when entering the JUQING state, so it must be set before
	 * changeState(JUQING).
	 */
	public void initJuqing() {
		juQing = new JuQing(juqingType);
	}

	public void drawJuqing(Graphics g) {
		juQing.draw(g);
	}

	public void runJuqing() {
		juQing.run();
	}

	public void freeJuqing() {
		juQing.free();
	}

	public void keyJuQing(int keyCode) {
		juQing.keyDown(keyCode);
	}

	public void JuQingOnTouch(int x, int y) {
		juQing.onTouch(x, y);
	}

}
