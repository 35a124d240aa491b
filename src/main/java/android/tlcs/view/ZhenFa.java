/*
 * Runs the formation screen: a list of formations sorted by level, the 3x3 grid of the chosen
 * formation, its bonus text, and three buttons for troop placement, upgrading and leaving. The
 * constructor loads XML data, images and hero animations through init_battle and read. After that
 * the host calls run each frame, calls draw to paint, and passes input to keyDown and onTouch.
 * Input handlers never switch screens directly; they set one of the isTo flags, and the next run
 * call passes the matching screen to MainCanvas.process_set. While TLData.teach[0] is 0, touch
 * only reacts to the tutorial box and keys only to the centre key.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.BattleData;
import android.tlcs.data.EmBattleData;
import android.tlcs.data.HeroData;
import android.tlcs.data.StarLevelData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.game.Battle;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class ZhenFa {
	/**
	 * Confirmation dialog opened by the upgrade button; while it is shown it takes input ahead of
	 * the list and buttons, and it is drawn last, over everything else.
	 */
	Message msg = new Message();

	/**
	 * Focused button: 0 is troop placement, 1 is upgrade, 2 is back. Left and right move it and
	 * stop at 0 and 2.
	 */
	public static int buttonFocus;// 选择哪个按钮
	BackgroundBox bgBox;
	EmBattleData[] emBattleData;
	/**
	 * heroData, starLevelData, dc_hero, battleHeroID and battleHeroPos share one index. Slot j in
	 * each belongs to the same placed hero, because read and initDcHero walk TLData.saveHeroData
	 * in the same order with the same position test.
	 */
	HeroData[] heroData;
	StarLevelData[] starLevelData;
	DCharacter[] dc_hero;
	int[] battleHeroID;
	/**
	 * Grid slot 0..8 of each placed hero, taken from its stored 1-based position.
	 */
	int[] battleHeroPos;
	Bitmap image_focusL;
	Bitmap image_focusR;
	/**
	 * offx swings between -3 and 3, moving by xSpeed each frame in focusMove.
	 */
	int offx;
	int xSpeed;
	/**
	 * choseIndex is the row in the sorted list. choseEmbattleID is the formation ID at that row
	 * and is the index used into TLData.emBattleLevel, emBattleData and XmlData.emBattlePosition.
	 */
	int choseIndex;
	public static int choseEmbattleID;
	/**
	 * Formation IDs sorted by descending level, so list row i shows formation orderEmbattleID[i].
	 * The array is sized from TLData.emBattleLevel when the object is created, before init fills
	 * it.
	 */
	int[] orderEmbattleID = new int[TLData.emBattleLevel.length];
	Bitmap image_zhenYan;
	Bitmap image_current;
	Bitmap image_currentBattle;
	Bitmap image_lv;
	Bitmap image_shengJi;
	Bitmap image_paiBing;
	Bitmap image_backToBack;
	/**
	 * Frame counter cycling 0..12 that drives button blinking. A focus change resets it to 0 so
	 * the newly focused button lights at once.
	 */
	int counter;
	/**
	 * Pending screen changes: input handlers set them and run clears them on the next frame.
	 */
	boolean isToPaibingbuzhen;
	boolean isToGuanka;
	boolean isToGame;
	boolean isToMainCity;

	public ZhenFa() {
		initData();
		init();

		// Tutorial hooks. Step 21 boxes the first button. Step 32 advances to 33, moves focus to
		// the back button and boxes it at x = 160 + (w + 50) * 3, the same x that drawButton uses
		// for button 2. This must follow init, which resets buttonFocus to 0 and creates the bgBox
		// whose image gives the button size.
		if (TLData.teach[0] == 0) {
			if (MainCanvas.mc.frameTeach.getStep() == 21) {
				MainCanvas.mc.frameTeach.showKuang(
						160,
						640,
						bgBox.getImage_u()[14].getWidth(),
						bgBox.getImage_u()[14].getHeight());
			} else if (MainCanvas.mc.frameTeach.getStep() == 32) {
				MainCanvas.mc.frameTeach.setStep(33);
				buttonFocus = 2;
				MainCanvas.mc.frameTeach.showKuang(
						160 + (bgBox.getImage_u()[14].getWidth() + 50) * 3,
						640,
						bgBox.getImage_u()[14].getWidth(),
						bgBox.getImage_u()[14].getHeight());
			}
		}
	}

	public void init() {

		init_battle();

	}

	public void init_battle() {
		read();
		buttonFocus = 0;
		bgBox = new BackgroundBox("b14");
		image_focusL = ImageCreat.createImage("/gui/u_29.png");
		image_focusR = ImageCreat.createImage("/gui/u_30.png");
		image_zhenYan = ImageCreat.createImage("/gui/u_36.png");
		image_current = ImageCreat.createImage("/gui/u_39.png");
		image_currentBattle = ImageCreat.createImage("/font/zi_31.png");
		image_lv = ImageCreat.createImage("/font/zi_32.png");
		image_shengJi = ImageCreat.createImage("/font/zi_44.png");
		image_paiBing = ImageCreat.createImage("/font/zi_46.png");
		image_backToBack = ImageCreat.createImage("/font/zi_3.png");
		initDcHero();
		runOrderEmbattle();
	}

	/**
	 * Sorts formation IDs by level, highest first, using an exchange sort over a parallel copy of
	 * the levels. Example: levels {1, 3, 2} give order {1, 2, 0}. Pass 0 swaps ID 1 (level 3) to
	 * the front, and pass 1 swaps ID 2 ahead of ID 0.
	 */
	private void runOrderEmbattle() {
		int[] level = new int[orderEmbattleID.length];
		int temp;
		int tempLevel;
		for (int i = 0; i < TLData.emBattleLevel.length; i++) {
			orderEmbattleID[i] = i;
			level[i] = TLData.emBattleLevel[i];
		}
		for (int i = 0; i < orderEmbattleID.length - 1; i++) {
			for (int j = i + 1; j < orderEmbattleID.length; j++) {
				temp = orderEmbattleID[i];
				tempLevel = level[i];
				if (level[j] > level[i]) {
					orderEmbattleID[i] = orderEmbattleID[j];
					orderEmbattleID[j] = temp;
					level[i] = level[j];
					level[j] = tempLevel;
				}
			}
		}
		// TLData.curEmbattle[0] holds the active formation as a 1-based ID. If it matches no
		// entry, for example when it is 0, choseIndex and choseEmbattleID keep their current
		// values.
		for (int i = 0; i < orderEmbattleID.length; i++) {
			if (TLData.curEmbattle[0] - 1 == orderEmbattleID[i]) {
				choseIndex = i;
				choseEmbattleID = orderEmbattleID[i];
			}
		}
	}

	/**
	 * 生成dc_hero
	 */
	private void initDcHero() {
		// Loads a battle animation for each hero whose saved position (column 6) is above zero and
		// packs them into the first of five slots in order. Unfilled slots stay null, and drawHero
		// and free_battle check for that.
		int index = 0;
		dc_hero = new DCharacter[5];
		battleHeroPos = new int[5];
		battleHeroID = new int[5];
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][6] > 0) {
				dc_hero[index] = new DCharacter(ResManager.getDAnimat("/"
						+ BattleData.PNG_hero[i] + ".role",
						2));
				battleHeroPos[index] = TLData.saveHeroData[i][6] - 1;
				battleHeroID[index] = i;

				index++;
			}
		}

	}

	/**
	 * Releases the hero animations and every loaded bitmap, and nulls each reference so a repeated
	 * call skips them.
	 */
	private void free_battle() {
		if (bgBox != null) {
			bgBox.free();
		}
		if (dc_hero != null) {
			for (int i = 0; i < dc_hero.length; i++) {
				if (dc_hero[i] != null) {
					dc_hero[i].removeAllImage();
					dc_hero[i] = null;
				}
			}
			dc_hero = null;
		}

		if (image_backToBack != null) {
			image_backToBack.recycle();
			image_backToBack = null;
		}

		if (image_paiBing != null) {
			image_paiBing.recycle();
			image_paiBing = null;
		}
		if (image_shengJi != null) {
			image_shengJi.recycle();
			image_shengJi = null;
		}
		if (image_currentBattle != null) {
			image_currentBattle.recycle();
			image_currentBattle = null;
		}
		if (image_current != null) {
			image_current.recycle();
			image_current = null;
		}
		if (image_lv != null) {
			image_lv.recycle();
			image_lv = null;
		}
		if (image_zhenYan != null) {
			image_zhenYan.recycle();
			image_zhenYan = null;
		}
		if (image_focusR != null) {
			image_focusR.recycle();
			image_focusR = null;
		}
		if (image_focusL != null) {
			image_focusL.recycle();
			image_focusL = null;
		}
	}

	/**
	 * Resets only the animation state; the constructor calls it before init.
	 */
	public void initData() {
		counter = 0;
		offx = 0;
		xSpeed = 1;
	}

	/**
	 * 获取emBattleData
	 */
	private EmBattleData getEmBattle(int index) {
		// Builds a separate EmBattleData from the parsed XML entry, field by field. read copies
		// every entry this way before it calls XmlData.removeEmBattleData.
		EmBattleData ebd = new EmBattleData();
		ebd.setId(((EmBattleData) XmlData.emBattleData.elementAt(index))
				.getId());
		ebd.setName(((EmBattleData) XmlData.emBattleData.elementAt(index))
				.getName());
		ebd.setType(((EmBattleData) XmlData.emBattleData.elementAt(index))
				.getType());
		ebd.setAddition(((EmBattleData) XmlData.emBattleData.elementAt(index))
				.getAddition());
		ebd.setStyle(((EmBattleData) XmlData.emBattleData.elementAt(index))
				.getStyle());
		ebd.setIntro(((EmBattleData) XmlData.emBattleData.elementAt(index))
				.getIntro());
		return ebd;
	}

	/**
	 * draw and run dereference msg and bgBox, so neither may be called after this.
	 */
	public void free() {
		if (bgBox != null) {
			bgBox.free();
		}
		msg = null;
		free_battle();
	}

	/**
	 * Paint order sets the layering: background and panel first, then grid, list, text and
	 * buttons, then the arrows, with the dialog on top.
	 */
	public void draw(Graphics g) {
		bgBox.draw(g);
		bgBox.drawRightRect(g, 120, 120, 340, 486);
		drawZhenFa(g);
		drawList(g);
		drawText(g);
		drawButton(g);
		bgBox.drawArrowsUD(g, 40, 60, 550);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void drawText(Graphics g) {
		// level × addition is treated as tenths, split into a whole part with /10 and a decimal
		// digit with %10. Example: level 3 with addition 15 gives 45, shown as "+4.5%". The next
		// level gives 60, shown as "+6.0%".
		int add = (TLData.emBattleLevel[choseEmbattleID]
				* emBattleData[choseEmbattleID].getAddition() / 10);
		int point = TLData.emBattleLevel[choseEmbattleID]
				* emBattleData[choseEmbattleID].getAddition() % 10;
		int addNext = (TLData.emBattleLevel[choseEmbattleID] + 1)
				* emBattleData[choseEmbattleID].getAddition() / 10;
		int pointNext = (TLData.emBattleLevel[choseEmbattleID] + 1)
				* emBattleData[choseEmbattleID].getAddition() % 10;
		Tools.drawString(g, emBattleData[choseEmbattleID].getName(),
				570,
				110, 0xffc000,
				32, true, 0, 1);
		// The level label sits at x = 750 plus the current-formation badge width. The number
		// follows the label and is centred vertically on it.
		g.drawImage(image_lv, image_currentBattle.getWidth()
				+ 750, 115,
				0);
		bgBox.drawNum(g, TLData.emBattleLevel[choseEmbattleID] + "",
				image_lv.getWidth() + image_currentBattle.getWidth()
						+ 750,
				115
						+ (image_lv.getHeight() - bgBox.getImage_num()
								.getHeight()) / 2, 0);

		Tools.drawString(
				g,
				"阵法效果:" + emBattleData[choseEmbattleID].getIntro() + "+"
						+ add + "." + point + "%",
				570,
				150,
				280,
				32, 0xffffff,
				32, false, 0);

		Tools.drawString(
				g,
				"\n下一等级:" + emBattleData[choseEmbattleID].getIntro() + "+"
						+ addNext + "." + pointNext + "%",
				570,
				150,
				280,
				32, 0x00ff00,
				32, false, 0);

		// These two white, prefix-only strings use the same layout as the two lines above. The
		// label of the green next-level line is therefore repainted white, and only its value
		// stays green.
		Tools.drawString(g,
				"阵法效果:" + emBattleData[choseEmbattleID].getIntro() + "+",
				570,
				150,
				280,
				32, 0xffffff,
				32, false, 0);

		Tools.drawString(g,
				"\n下一等级:" + emBattleData[choseEmbattleID].getIntro() + "+",
				570,
				150,
				280,
				32, 0xffffff,
				32, false, 0);
		// The badge and the placed heroes are drawn only when the selected formation is the active
		// one.
		if (TLData.curEmbattle[0] == choseEmbattleID + 1) {
			g.drawImage(image_currentBattle,
					700,
					105, 0);
			drawHero(g);
		}

	}

	/**
	 * Handles at most one pending screen change per frame, in this order: troop placement, main
	 * city, game, level select. Only when none is pending does it advance the blink, arrow and
	 * dialog animations.
	 */
	public void run() {

		if (isToPaibingbuzhen) {
			isToPaibingbuzhen = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_PAIBINGBUZHEN);
		} else if (isToMainCity) {
			isToMainCity = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
		} else if (isToGame) {
			// When Battle.isToZhenFa is set, the battle's charge phase is reinitialised before
			// returning to it. The flag is then cleared so this happens once.
			if (Battle.isToZhenFa) {
				MainCanvas.mc.mg.battle.initToCharge();
				Battle.isToZhenFa = false;
			}
			isToGame = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_GAME);
		} else if (isToGuanka) {
			isToGuanka = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_GUANKA);
		} else {
			focusMove();
			fick();
			bgBox.arrowsMoveUD(true, true);
			if (msg.isShow()) {
				msg.run();
			}
		}
	}

	/**
	 * Key codes follow Android: 4 is back, 19/20 are up/down, 21/22 are left/right, 23 is centre.
	 * During the tutorial only centre is handled: button 0 opens troop placement, button 2 leaves,
	 * and button 1 does nothing.
	 */
	public void keyDown(int keyCode) {
		if (TLData.teach[0] == 0) {
			switch (keyCode) {
			case 23:
				switch (buttonFocus) {
				case 0:
					isToPaibingbuzhen = true;
					break;

				case 1:
					break;
				case 2:
					if (MainCanvas.fromWhere == MainCanvas.SCREEN_GAME) {
						isToGame = true;
					} else {
						isToMainCity = true;
					}
					break;
				}
				break;
			default:
				break;
			}
		} else {

			// The dialog gets the key first. Centre with command 0 upgrades if a gem
			// (TLData.item[14]) is held; otherwise it opens gm view 11. Either way the dialog then
			// closes.
			if (msg.isShow()) {
				msg.key(keyCode);
				switch (keyCode) {
				case 23:
					if (msg.getCmdID() == 0) {
						if (TLData.item[14] > 0) {
							upgradeZhenFa();
						} else {
							MainCanvas.mc.gm
									.show(11);
						}
					}

					msg.closeMsg();
					break;
				case 4:
					msg.closeMsg();
					break;
				default:
					break;
				}
			} else {
				switch (keyCode) {
				case 4:
					// Back returns to the battle when the screen was entered from the game or
					// Battle.isToZhenFa is set. Otherwise, when MainCity.choose is 6, it goes to
					// level select; on the first such exit it sets TLData.JUQING[0] to 1 and
					// raises SelectLevel.isJuQing. Any other case goes to the main city.
					if (MainCanvas.fromWhere == MainCanvas.SCREEN_GAME || Battle.isToZhenFa) {
						isToGame = true;

					} else {
						if (MainCity.choose == 6) {
							if (TLData.JUQING[0] == 0) {
								SelectLevel.juqingType = 0;
								SelectLevel.isJuQing = true;
								TLData.JUQING[0] = 1;
							} else {
								SelectLevel.isJuQing = false;
							}
							isToGuanka = true;
						} else {
							isToMainCity = true;
						}

					}
					MainCanvas.mc.sound.start(0);
					break;
				case 19:
					// Up and down move through the sorted list and wrap at both ends, so up from
					// row 0 selects the last row.
					choseIndex--;
					if (choseIndex < 0) {
						choseIndex = TLData.emBattleLevel.length - 1;
					}
					choseEmbattleID = orderEmbattleID[choseIndex];
					break;

				case 20:
					choseIndex++;
					if (choseIndex > TLData.emBattleLevel.length - 1) {
						choseIndex = 0;
					}
					choseEmbattleID = orderEmbattleID[choseIndex];
					break;

				case 21:
					if (buttonFocus > 0) {
						buttonFocus--;
						counter = 0;
					}

					break;
				case 22:
					if (buttonFocus < 2) {
						counter = 0;
						buttonFocus++;
					}
					break;
				case 23:
					switch (buttonFocus) {
					case 0:
						isToPaibingbuzhen = true;
						break;

					case 1:
						// Upgrade opens a two-button dialog whose text depends on whether a gem is
						// held. The upgrade itself happens only when the dialog is confirmed.
						if (TLData.item[14] > 0) {
							msg.setMsg(
									"是否使用1个阵法宝石来升级阵法?(现有"
											+ TLData.item[14]
											+ "个)", (byte) 2, (byte) -1);
						} else {
							msg.setMsg(
									"升级阵法需要消耗一枚阵法宝石，道具不足，是否购买",
									(byte) 2, (byte) -1);
						}
						msg.showMsg();
						break;

					case 2:
						// Unlike the back key, centre on button 2 checks only fromWhere and not
						// Battle.isToZhenFa.
						if (MainCanvas.fromWhere == MainCanvas.SCREEN_GAME) {
							isToGame = true;
						} else {
							if (MainCity.choose == 6) {
								if (TLData.JUQING[0] == 0) {
									SelectLevel.juqingType = 0;
									SelectLevel.isJuQing = true;
									TLData.JUQING[0] = 1;
								} else {
									SelectLevel.isJuQing = false;
								}
								isToGuanka = true;
							} else {
								isToMainCity = true;
							}

						}

						break;
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * In the tutorial, touching the step 21 box opens troop placement. Touching the step 33 box
	 * sets step 62 and MainCity.choose to 1, then returns to the main city.
	 */
	public void onTouch(int x, int y) {
		if (TLData.teach[0] == 0) {
			if (MainCanvas.mc.frameTeach.getStep() == 21) {
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.closeKuang();
					isToPaibingbuzhen = true;
				}
			} else if (MainCanvas.mc.frameTeach.getStep() == 33) {

				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.closeKuang();
					MainCanvas.mc.frameTeach.setStep(62);
					MainCity.choose = 1;
					isToMainCity = true;

				}
			}
		} else {
			if (msg.isShow()) {
				// A type 1 dialog has a single button that only closes it. A type 2 dialog has
				// confirm (button 0), which upgrades or opens gm view 11 when no gem is held, and
				// cancel (button 1).
				if (msg.getMsgType() == 1) {
					if (msg.onTouch(0, x, y)) {
						msg.closeMsg();
					}
				} else if (msg.getMsgType() == 2) {
					if (msg.onTouch(0, x, y)) {
						if (TLData.item[14] > 0) {
							upgradeZhenFa();
						} else {
							MainCanvas.mc.gm
									.show(11);
						}

						msg.closeMsg();
					} else if (msg.onTouch(1, x, y)) {
						msg.closeMsg();
					}
				}
			} else {
				// Buttons are hit anywhere below y = 640 (there is no lower bound), and each is as
				// wide as bgBox image 14. With width w the left edges are 160, 160 + (w + 50) * 3
				// / 2 and 160 + (w + 50) * 3; for w = 200 that is 160, 535 and 910, matching
				// drawButton.
				if (x > 160
						&& x < 160
								+ bgBox.getImage_u()[14]
										.getWidth() && y > 640) {
					// zhenFabuzhen
					buttonFocus = 0;
					counter = 0;
					MainCanvas.mc.sound.start(0);
					isToPaibingbuzhen = true;
				} else if (x > (bgBox.getImage_u()[14]
								.getWidth() + 50)
						* 3 / 2
						+ 160
						&& x < (bgBox.getImage_u()[14]
										.getWidth() + 50)
								* 3 / 2
								+ 160
								+ bgBox.getImage_u()[14]
										.getWidth() && y > 640) {
					// shengJi
					buttonFocus = 1;
					counter = 0;
					if (TLData.item[14] > 0) {
						msg.setMsg(
								"是否使用1个阵法宝石来升级阵法?(现有"
										+ TLData.item[14]
										+ "个)", (byte) 2, (byte) -1);
					} else {
						msg.setMsg(
								"升级阵法需要消耗一枚阵法宝石，道具不足，是否购买", (byte) 2,
								(byte) -1);
					}
					msg.showMsg();
					MainCanvas.mc.sound.start(0);
				} else if (x > (bgBox.getImage_u()[14]
								.getWidth() + 50)
						* 3
						+ 160
						&& x < (bgBox.getImage_u()[14]
										.getWidth() + 50)
								* 3
								+ 160
								+ bgBox.getImage_u()[14]
										.getWidth() && y > 640) {
					// back
					buttonFocus = 2;
					counter = 0;
					MainCanvas.mc.sound.start(0);
					if (MainCanvas.fromWhere == MainCanvas.SCREEN_GAME || Battle.isToZhenFa) {
						isToGame = true;
					} else {
						if (MainCity.choose == 6) {
							if (TLData.JUQING[0] == 0) {
								SelectLevel.juqingType = 0;
								SelectLevel.isJuQing = true;
								TLData.JUQING[0] = 1;
							} else {
								SelectLevel.isJuQing = false;
							}
							isToGuanka = true;
						} else {
							isToMainCity = true;
						}

					}

				} else if (x > 40
						&& x < 150
						&& y > 60
						&& y < 170) {
					// up
					choseIndex--;
					if (choseIndex < 0) {
						choseIndex = TLData.emBattleLevel.length - 1;
					}
					choseEmbattleID = orderEmbattleID[choseIndex];
				} else if (x > 40
						&& x < 150
						&& y > 550
						&& y < 660) {
					// down
					choseIndex++;
					if (choseIndex > TLData.emBattleLevel.length - 1) {
						choseIndex = 0;
					}
					choseEmbattleID = orderEmbattleID[choseIndex];
				} else {
					// Row i is hit between y = 310 + (i - 3) * 55 and 55 pixels lower, that is
					// from 145 + i * 55. Row 0 spans 145..200, the same band drawList fills. A
					// touched row selects by sorted position through orderEmbattleID.
					for (int i = 0; i < TLData.emBattleLevel.length; i++) {
						if (x > 120
								&& x < 460
								&& y > 310
										+ (i - 3)
										* 55
								&& y < 310
										+ (i - 3
												+ 1)
										* 55) {
							choseIndex = i;
							choseEmbattleID = orderEmbattleID[choseIndex];
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Callers check TLData.item[14] > 0 before calling this. The list is not re-sorted, so an
	 * upgraded formation keeps its row until the screen is rebuilt.
	 */
	private void upgradeZhenFa() {
		TLData.emBattleLevel[choseEmbattleID]++;
		TLData.item[14]--;
	}

	public void keyUp(int keyCode) {

	}

	/**
	 * 绘制阵法
	 * 
	 * @param g
	 */
	public void drawZhenFa(Graphics g) {

		// Nine slots form a 3x3 grid. Column i % 3 runs right to left from x = 1000 in 220-pixel
		// steps, and row i / 3 runs down from y = 360 in 105-pixel steps, so slot 5 lands at x
		// 560, y 465. Only slots with a positive emBattlePosition entry get a marker.
		for (int i = 0; i < 9; i++) {
			if (XmlData.emBattlePosition[choseEmbattleID][i] > 0) {
				g.drawImage(
						image_zhenYan,
						1000
								- i
								% 3
								* 220,
						360 + i
								/ 3
								* 105, 0);
			}
		}
	}

	/**
	 * 绘制英雄
	 * 
	 * @param g
	 */
	public void drawHero(Graphics g) {
		int offWidth = 0;
		// Slots 0..8 form the outer loop, so heroes paint in slot order. Each hero is centred on
		// its slot marker.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < dc_hero.length; j++) {
				if (dc_hero[j] != null && battleHeroPos[j] == i) {
					dc_hero[j]
							.paint(g,
									1000
											- battleHeroPos[j]
											% 3
											* 220
											+ image_zhenYan.getWidth()
											/ 2,
									360
											+ battleHeroPos[j]
											/ 3
											* 105
											+ image_zhenYan.getHeight()
											/ 2);

					// centre the name within a 220 pixel slot
					offWidth = (220
							- heroData[j].getName().length()
							* 32) / 2;

					// The name is drawn 110 pixels left of and 180 pixels above the hero's anchor,
					// in its star colour. offWidth assumes 32 pixels per character, so a
					// 3-character name is shifted by (220 - 96) / 2 = 62.
					Tools.drawString(
							g,
							heroData[j].getName(),
							890
									- battleHeroPos[j]
									% 3
									* 220
									+ image_zhenYan.getWidth()
									/ 2 + offWidth,
							180
									+ battleHeroPos[j]
									/ 3
									* 105
									+ image_zhenYan.getHeight()
									/ 2,
							starLevelData[j].getColor(),
							32, true,
							0, 0);
				}
			}
		}
	}

	public void drawList(Graphics g) {

		// The highlight band at y = 145 + choseIndex * 55 lines up with row text drawn at 150 + i
		// * 55. The focus arrows at x 80 and 450 use the same y.
		g.setColor(0x3c6b89);
		g.fillRect(122,
				310
						+ (choseIndex - 3)
						* 55,
				336,
				54);

		for (int i = 0; i < emBattleData.length; i++) {
			Tools.drawString(
					g,
					emBattleData[orderEmbattleID[i]].getName(),
					170,
					150 + i
							* 55,
					0xffc000, 32, true, 0,
					1);

			Tools.drawString(g, "Lv " + TLData.emBattleLevel[orderEmbattleID[i]],
					370, 150
							+ i
							* 55,
					0xffc000, 32, true, 0, 0);
		}
		g.drawImage(image_focusL, 80,
				310
						+ (choseIndex - 3)
						* 55,
				0);
		g.drawImage(image_focusR, 450,
				310
						+ (choseIndex - 3)
						* 55,
				0);
	}

	public void drawButton(Graphics g) {
		// Button i is lit when it has focus and counter < 6. With counter cycling 0..12, that is 6
		// lit frames out of every 13.
		for (int i = 0; i < 3; i++) {
			if (i == 1) {
				bgBox.drawButtoBg(
						g,
						160
								+ (bgBox.getImage_u()[14]
										.getWidth() + 50)
								* 3 / 2,
						640,
						2,
						i == buttonFocus && counter < 6);
			} else if (i == 2) {
				bgBox.drawButtoBg(
						g,
						160
								+ (bgBox.getImage_u()[14]
										.getWidth() + 50)
								* 3,
						640,
						2,
						i == buttonFocus && counter < 6);
			} else {
				bgBox.drawButtoBg(g, 160,
						640, 2,
						i == buttonFocus && counter < 6);
			}

		}

		// Each label is centred within bgBox image 14 at its button's position.
		g.drawImage(
				image_paiBing,
				160
						+ (bgBox.getImage_u()[14]
								.getWidth() - image_paiBing.getWidth()) / 2,
				640
						+ (bgBox.getImage_u()[14]
								.getHeight() - image_paiBing.getHeight())
						/ 2, 0);
		g.drawImage(
				image_shengJi,
				160
						+ (bgBox.getImage_u()[14]
								.getWidth() - image_shengJi.getWidth()) / 2
						+ (bgBox.getImage_u()[14]
								.getWidth() + 50)
						* 3 / 2,
				640
						+ (bgBox.getImage_u()[14]
								.getHeight() - image_shengJi.getHeight()) / 2,
				0);
		g.drawImage(
				image_backToBack,
				160
						+ (bgBox.getImage_u()[14]
								.getWidth() - image_backToBack.getWidth()) / 2
						+ (bgBox.getImage_u()[14]
								.getWidth() + 50)
						* 3,
				640
						+ (bgBox.getImage_u()[14]
								.getHeight() - image_backToBack.getHeight()) / 2,
				0);
	}

	/**
	 * 列表移动变量
	 */
	public void focusMove() {
		// Starting from 0 with speed 1, offx runs 1, 2, 3, flips direction, falls to -3, flips
		// again, and so stays within -3..3.
		offx += xSpeed;
		if (Math.abs(offx) > 2) {
			xSpeed = -xSpeed;
		}
	}

	/**
	 * 读取XML
	 */
	public void read() {
		// XML is parsed first and released only at the end of this method. getEmBattle,
		// getHeroData and initStarLevelData are called only between those two points.
		XmlData.readEmBattleXML();
		XmlData.readStarLevelXML();
		XmlData.readHeroXML();
		emBattleData = new EmBattleData[XmlData.emBattleData.size()];
		for (int i = 0; i < emBattleData.length; i++) {
			emBattleData[i] = getEmBattle(i);
		}
		int index = 0;
		heroData = new HeroData[5];
		starLevelData = new StarLevelData[5];
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][6] > 0) {
				// 更新星级
				starLevelData[index] = initStarLevelData(TLData.saveHeroData[i][1] - 1);
				heroData[index] = getHeroData(i, index);
				index++;
			}
		}

		XmlData.removeStarLevelData();
		XmlData.removeEmBattleData();
		XmlData.removeHeroData();
	}

	/**
	 * heroID indexes both the XML hero list and the save rows. exist is the packed slot whose star
	 * data scales the base stats.
	 */
	public HeroData getHeroData(int heroID, int exist) {
		HeroData hd = new HeroData();

		hd.setId(((HeroData) XmlData.heroData.elementAt(heroID)).getId());
		hd.setName(((HeroData) XmlData.heroData.elementAt(heroID)).getName());
		hd.setBaseHp(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseHp());
		hd.setBaseAtk_p(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseAtk_p());
		hd.setBaseAtk_m(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseAtk_m());
		hd.setBaseAgi(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseAgi());
		hd.setType(((HeroData) XmlData.heroData.elementAt(heroID)).getType());
		hd.setSkillID(((HeroData) XmlData.heroData.elementAt(heroID)).getSkillID());
		hd.setPubLevel(((HeroData) XmlData.heroData.elementAt(heroID)).getPubLevel());
		hd.setIntro(((HeroData) XmlData.heroData.elementAt(heroID)).getIntro());

		// Base stats are scaled by the star coefficient in tenths, so coe 12 turns a base HP of
		// 500 into 600. Current stats come unscaled from save columns 2 to 5.
		hd.setStar_coe(starLevelData[exist].getCoe());
		hd.setBaseHp(hd.getBaseHp() * hd.getStar_coe() / 10);
		hd.setBaseAtk_p(hd.getBaseAtk_p() * hd.getStar_coe() / 10);
		hd.setBaseAtk_m(hd.getBaseAtk_m() * hd.getStar_coe() / 10);
		hd.setBaseAgi(hd.getBaseAgi() * hd.getStar_coe() / 10);
		
		hd.setHp(TLData.saveHeroData[heroID][2]);
		hd.setAtk_p(TLData.saveHeroData[heroID][3]);
		hd.setAtk_m(TLData.saveHeroData[heroID][4]);
		hd.setAgi(TLData.saveHeroData[heroID][5]);

		return hd;
	}

	/**
	 * starId is a 0-based index into the parsed star list. The display colour is set from the
	 * copied color ID.
	 */
	public StarLevelData initStarLevelData(int starId) {
		StarLevelData star = new StarLevelData();
		star.setId(((StarLevelData) XmlData.starLevelData.elementAt(starId))
				.getId());
		star.setCount(((StarLevelData) XmlData.starLevelData.elementAt(starId))
				.getCount());
		star.setCoe(((StarLevelData) XmlData.starLevelData.elementAt(starId))
				.getCoe());
		star.setAddHp_Level(((StarLevelData) XmlData.starLevelData
				.elementAt(starId)).getAddHp_Level());
		star.setWeight(((StarLevelData) XmlData.starLevelData.elementAt(starId))
				.getWeight());
		star.setColorID(((StarLevelData) XmlData.starLevelData.elementAt(starId))
				.getColorID());
		star.setColor(star.getColorID());
		return star;
	}

	/**
	 * counter cycles 0..12 and is read by drawButton for blinking.
	 */
	public void fick() {
		counter++;
		if (counter > 12) {
			counter = 0;
		}
	}

}
