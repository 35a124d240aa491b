/*
 * Runs the main city screen of the game. It paints the town backdrop, the animated buildings and
 * walking figures, a selector over eight choices (six buildings plus the main-menu and march
 * buttons) and, once a choice is opened, a column of menu rows for it. Input arrives through
 * keyDown and onTouch, which move the static choose index and the row index buildMenuChoose, raise
 * prompts in a Message, and often only set one of the isTo... flags. run, called each frame, turns
 * such a flag into a MainCanvas screen switch, or else advances timers and finishes expired
 * constructions. Building levels, construction deadlines, cooldowns, gold and items live in
 * TLData's static arrays, which are reached from choose through levelIndex. While TLData.teach[0]
 * or teach[2] is zero, input goes through the tutorial steps of MainCanvas.mc.frameTeach, and
 * initRes must have run before draw.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import com.umeng.analytics.MobclickAgent;

import javax.microedition.lcdui.Graphics;

public class MainCity {
	/**
	 * Image numbers for the title banner: setBuildName loads /maincity/u_N.png with N taken from
	 * here by choose, except for entries 5 and 6, which reuse the return and march button images
	 * instead.
	 */
	private int[] buildName = { 4, 8, 5, 9, 6, 19, 18,7 };
	DCharacter dc_jiantou, dc_chuzheng, dc_chilun;
	Bitmap img_city, img_buildName, img_bBG, img_al, img_ar, img_shuichi, img_czBtn1, img_czBtn2, img_num, img_chuzheng, img_return, img_sBG, img_sFoucs, img_go, img_level, img_feedBack, img_BtnBG,
			img_czBG;
	/**
	 * Which layer takes input and drawing: MAINMENU for the selector over the city, BUILDMENU
	 * while a choice's row list is open.
	 */
	private int state = 0;
	private final int MAINMENU = 0, BUILDMENU = 1;
	/**
	 * Values of choose, in the same order as str_buildingName; five of them have TLData building
	 * slots through levelIndex, the arena (1) has none, and 5 and 6 are the two bottom buttons.
	 */
	private final int BUILD_CHENGBAO = 0, BUILD_JINGJICHANG = 1, BUILD_YIHUI = 2, BUILD_SHENMIXIAOWU = 3, BUILD_JIUGUAN = 4, ZHUCAIDAN = 5, CHUZHENG = 6, BUILD_TIEJIANGPU = 7;
	/**
	 * Arrow position for each choose value, where dc_jiantou is painted in MAINMENU.
	 */
	private int[][] position = { { 310, 90 }, { 680, 230 }, { 1050, 90 }, { 840, 320 }, { 960, 430 }, { 1130, 500 }, { 640, 480 }, { 200, 350 } };
	@Deprecated
	private int[][] goPosition = { { 200, 300 }, { 580, 440 }, { 930, 290 }, { 730, 500 }, { 860, 590 }, { -500, -500 }, { -500, -500 }, { 100, 540 } };
	/**
	 * Row count of each choice's menu; 0 for the main-menu and march choices, so opening those
	 * leaves an empty list. In every non-empty menu the last row is the return row handled in
	 * setBuildMenuEnter.
	 */
	private int[] buildMenuSize = { 4, 3, 3, 3, 5, 0, 0, 3 };
	/**
	 * Image numbers of each menu row; setBuildMenu turns them into /maincity/u_N.png and swaps id
	 * 11 for u_12 while the building is under construction.
	 */
	private int[][] buildMenuName = { { 11, 13, 21, 27 }, { 23, 14, 27 }, { 11, 25, 27 }, { 11, 15, 27 }, { 11, 26, 17, 24, 27 }, {}, {}, { 11, 20, 27 } };
	/**
	 * Top-left corner of each menu column; row i sits img_sBG.getHeight()*i lower, and
	 * onTouchBuildChoose hit-tests the same rectangles.
	 */
	private int[][] buildMenuPosition = { { 310, 90 }, { 680, 230 }, { 1070, 100 }, { 860, 270 }, { 1040, 240 }, { 1130, 560 }, { 640, 540 }, { 200, 360 } };

	public MainCity() {
		// Loads everything at once, so a new MainCity can be drawn straight away.
		init();
	}

	int[] missionComplete = { 14, 15, 16, 17, 18, 19, 20 };

	/**
	 * Reloads resources, then resumes the tutorial. When teach[0] is zero, the current frameTeach
	 * step picks the next word page and highlight box, and steps 51 and 62 also move the selector
	 * to the smithy (7) or the march button (6). When only teach[2] is zero, step 0 starts that
	 * tutorial on the castle.
	 */
	public void init() {
		initData();
		initRes();
		if (TLData.teach[0] == 0) {
			if (MainCanvas.mc.frameTeach.getStep() == 0) {
				MainCanvas.mc.frameTeach.setStep(-1);
				MainCanvas.mc.frameTeach.setWordIndex(0);
			} else if (MainCanvas.mc.frameTeach.getStep() == 18) {
				MainCanvas.mc.frameTeach.setStep(19);
				MainCanvas.mc.frameTeach.showKuang(540, 250, 288, 140);
			} else if (MainCanvas.mc.frameTeach.getStep() == 34) {
				MainCanvas.mc.frameTeach.showKuang(580, 440, img_sBG.getWidth(), img_sBG.getHeight());
			} else if (MainCanvas.mc.frameTeach.getStep() == 51) {
				MainCanvas.mc.frameTeach.setWordIndex(23);
				MainCanvas.mc.frameTeach.showKuang(80, 370, 280, 170);
				choose = 7;
			} else if (MainCanvas.mc.frameTeach.getStep() == 62) {
				choose = 6;
				MainCanvas.mc.frameTeach.setWordIndex(26);
			}
		} else if (TLData.teach[2] == 0) {
			if (MainCanvas.mc.frameTeach.getStep() == 0) {
				choose = 0;
				MainCanvas.mc.frameTeach.setWordIndex(29);
			}
		}
	}

	/**
	 * Event ids stored in the Message, so keyMsg and onTouchMsg know which prompt the player
	 * answered.
	 */
	private final byte MSG_askSHENGJI = 0, MSG_askKUAISU = 1, MSG_SAY = 2, MSG_askSHENGJICHENGBAO = 3, MSG_askSHOP = 4, MSG_askShopBox = 6, MSG_askChr = 7, MSG_askCollect_force = 9,
			MSG_sayCollectWait = 10, MSG_Zhengshou = 11;
	/**
	 * Static, so the selection is shared by every MainCity instance and kept when the screen is
	 * rebuilt; it indexes every per-choose array here and must stay within 0..7.
	 */
	public static int choose;
	public void initData() {
	}

	/**
	 * Creates the bitmaps, the animations and a fresh Message; setBuildName runs last because it
	 * needs dc_chilun and the button images loaded above.
	 */
	public void initRes() {
		dc_jiantou = new DCharacter(ResManager.getDAnimat("/guankajiantou.role", 1));
		dc_chuzheng = new DCharacter(ResManager.getDAnimat("/chuzhenjian_1280.role", 1));
		dc_chilun = new DCharacter(ResManager.getDAnimat("/caidanchilun_1280.role", 1));

		img_city = ImageCreat.createImage("/maincity/city.png");
		img_shuichi = ImageCreat.createImage("/maincity/zzz.png");
		img_level = ImageCreat.createImage("/maincity/level.png");
		img_num = ImageCreat.createImage("/common/num1.png");
		img_bBG = ImageCreat.createImage("/maincity/u2_2.png");
		img_al = ImageCreat.createImage("/maincity/u1_1.png");
		img_ar = ImageCreat.createImage("/maincity/u1_2.png");
		img_chuzheng = ImageCreat.createImage("/maincity/u_18.png");
		img_return = ImageCreat.createImage("/maincity/u_19.png");
		img_sBG = ImageCreat.createImage("/maincity/u3_2.png");
		img_sFoucs = ImageCreat.createImage("/maincity/u3_1.png");
		img_go = ImageCreat.createImage("/maincity/u_10.png");
		img_feedBack = ImageCreat.createImage("/tsjy.png");

		fuNv = new DCharacter(ResManager.getDAnimat("/funv_1280.role", 1));
		fuNv.setDire(1);
		gou = new DCharacter(ResManager.getDAnimat("/gou_1280.role", 1));
		gou.setDire(1);
		laoTou = new DCharacter(ResManager.getDAnimat("/laotou_1280.role", 1));
		mao = new DCharacter(ResManager.getDAnimat("/mao_1280.role", 1));
		nvZi = new DCharacter(ResManager.getDAnimat("/chenbaonv_1280.role", 1));
		qiZi = new DCharacter(ResManager.getDAnimat("/changbaoqizhi_1280.role", 1));
		jinJiChang = new DCharacter(ResManager.getDAnimat("/jinjichang_1280.role", 1));
		jiuGuan = new DCharacter(ResManager.getDAnimat("/jiuguan_1280.role", 1));
		tieJiangPu = new DCharacter(ResManager.getDAnimat("/luzi_1280.role", 1));
		shenMiWu = new DCharacter(ResManager.getDAnimat("/shenmiwu_1280.role", 1));
		geZi = new DCharacter(ResManager.getDAnimat("/gezi_644.role", 1));
		geZi2 = new DCharacter(ResManager.getDAnimat("/gezi_644.role", 1));
		dc_up=new DCharacter(ResManager.getDAnimat("/upup.role", 1));
		img_czBG = ImageCreat.createImage("/gui/u_0.png");
		img_czBtn1 = ImageCreat.createImage("/maincity/u_14.png");
		img_czBtn2 = ImageCreat.createImage("/maincity/zi_67.png");
		img_BtnBG = ImageCreat.createImage("/gui/u_22.png");
		msg = new Message();

		setBuildName();
	}

	/**
	 * Paints one frame in layers: backdrop and title banner, buildings, walking figures,
	 * construction timer, bottom buttons, then the selector or the menu for the current state,
	 * then any open Message, and the march dialog last, so later layers cover earlier ones.
	 */
	public void draw(Graphics g) {
		Tools.drawImage(g, img_city, 0, 0, 0);
		// The title banner and its side arrows show in MAINMENU; in BUILDMENU they show only when
		// a row other than 0 is focused, the arena is open or a prompt is up, which leaves the
		// space free for the upgrade hint on row 0.
		if ((buildMenuChoose != 0 || choose == 1 || msg.isShow()) || state == 0) {
			Tools.drawImage(g, img_bBG, (Bit.SCREEN_WIDTH - img_bBG.getWidth()) >> 1, 35, 0);
			Tools.drawImage(g, img_buildName, (Bit.SCREEN_WIDTH - img_buildName.getWidth()) >> 1, 35 + (img_bBG.getHeight() - img_buildName.getHeight()) / 2, 0);
			Tools.drawImage(g, img_al, (Bit.SCREEN_WIDTH - img_bBG.getWidth()) / 2 - img_al.getWidth() - 5, 35 + (img_bBG.getHeight() - img_al.getHeight()) / 2, 0);
			Tools.drawImage(g, img_ar, (Bit.SCREEN_WIDTH + img_bBG.getWidth()) / 2 + 4, 35 + (img_bBG.getHeight() - img_ar.getHeight()) / 2, 0);
		}

		// —城市建筑物
		jinJiChang.paint(g, 680, 450);
		Tools.drawImage(g, img_shuichi, 585, 385, 0);
		qiZi.paint(g, 310, 90);
		jiuGuan.paint(g, 1100, 370);
		tieJiangPu.paint(g, 330, 540);
		shenMiWu.paint(g, 826, 506);

		// ✨城市中的小动物
		drawNvZi(g);
		drawFuNv(g);
		drawCat(g);
		drawDog(g);
		drawLaoTou(g);
		drawGeZi1(g);
		drawGeZi2(g);
		// ✨结束

		construction_draw(g);
		// ✨出征和主菜单
		dc_chuzheng.paint(g, Bit.SCREEN_WIDTH / 2, 680);
		Tools.drawImage(g, img_chuzheng, (Bit.SCREEN_WIDTH - img_chuzheng.getWidth()) / 2, Bit.SCREEN_HEIGHT - img_chuzheng.getHeight() - 10, 0);
		dc_chilun.paint(g, 1130, 630);
		Tools.drawImage(g, img_return, Bit.SCREEN_WIDTH - img_return.getWidth() - 15, Bit.SCREEN_HEIGHT - img_return.getHeight() - 10, 0);
		switch (state) {
		case MAINMENU:
			// Shows the level of the building under the selector; while that building is under
			// construction the label moves down from y 160 to 200, clearing the timer drawn by
			// construction_draw.
			for (int i = 0; i < TLData.buildingLevel.length; i++) {
				if (choose == levelIndex[i]) {
					if (TLData.InConstructionTime[i] > 0) {
						Tools.drawImage(g, img_level, Bit.SCREEN_WIDTH / 2 - img_level.getWidth(), 200, 0);
						Tools.drawNum(g, img_num, TLData.buildingLevel[i], Bit.SCREEN_WIDTH / 2, 210 - (img_num.getHeight() - img_level.getHeight()), 0);
					} else {
						Tools.drawImage(g, img_level, Bit.SCREEN_WIDTH / 2 - img_level.getWidth(), 160, 0);
						Tools.drawNum(g, img_num, TLData.buildingLevel[i], Bit.SCREEN_WIDTH / 2, 170 - (img_num.getHeight() - img_level.getHeight()), 0);
					}
				}
			}
			// The img_go marker is drawn only while teach[0] is zero or below; once the first
			// tutorial sets it to 1, the marker stops appearing.
			if (TLData.teach[0] <= 0) {
				Tools.drawImage(g, img_go, goPosition[choose][0] + (img_sBG.getWidth() - img_go.getWidth()) / 2, goPosition[choose][1] + (img_sBG.getHeight() - img_go.getHeight()) / 2,
						0);
			}
			// Anchor 20 is TOP|LEFT in the lcdui Graphics constants; onTouchChoose tests the
			// top-right corner at this image's size to open the feedback screen.
			Tools.drawImage(g, img_feedBack, 1164, 0, 20);
			dc_jiantou.paint(g, position[choose][0], position[choose][1]);
			break;
		case BUILDMENU:
			// Rows stack downward. The focused row uses img_sFoucs only while counter is below 6,
			// and runCounter cycles counter through 0..12, so the focus blinks on for 6 of every
			// 13 frames.
			for (int i = 0; i < buildMenu.length; i++) {
				if (buildMenuChoose == i && counter < 6) {
					Tools.drawImage(g, img_sFoucs, buildMenuPosition[choose][0], buildMenuPosition[choose][1] + img_sBG.getHeight() * i, 0);
				} else {
					Tools.drawImage(g, img_sBG, buildMenuPosition[choose][0], buildMenuPosition[choose][1] + img_sBG.getHeight() * i, 0);
				}
				Tools.drawImage(g, buildMenu[i], buildMenuPosition[choose][0] + (img_sBG.getWidth() - buildMenu[i].getWidth()) / 2, buildMenuPosition[choose][1] + img_sBG.getHeight() * i
						+ (img_sBG.getHeight() - buildMenu[i].getHeight()) / 2, 0);
			}
			drawCollectTime(g);
			// The upgrade hint appears only on row 0 and never for the arena, whose row 0 opens
			// the arena instead.
			if (buildMenuChoose == 0 && choose != 1) {
				drawDialog(g);
			}
			break;
		}
		if (msg.isShow()) {
			msg.draw(g);
			// Collect-wait prompts carry no text of their own; the remaining cooldown is built
			// here on each frame, so it counts down while the prompt is open.
			switch (msg.getMsgEvent()) {
			case MSG_sayCollectWait:
				String str = "";
				long residueTime = 0;
				if (choose == 0) {
					residueTime = TLData.collectTime[0] - System.currentTimeMillis();
				} else if (choose == 3) {
					residueTime = TLData.collectTime[1] - System.currentTimeMillis();
				}
				// Only minutes modulo 60 and seconds are shown, and minutes are left out when
				// zero. For example, 125000 ms left gives fen 2 and miao 5, so the castle text
				// reads 2分5秒后可以征收.
				int fen = (int) (residueTime / 60000 % 60);
				int miao = (int) (residueTime / 1000 % 60);
				if (fen > 0) {
					str += fen + "分";
				}
				if (choose == 0) {
					str += miao + "秒后可以征收";
				} else if (choose == 3) {
					str += miao + "秒后可以开启";
				}
				Tools.drawMultiString(g, str, 500, 290, 0, 250, 0, Tools.FontMediumBold);
				break;
			default:
				break;
			}

		}
		// Dialog asking whether to adjust the formation before marching; its left (img_czBtn1) and
		// right (img_czBtn2) button rectangles match the ones onTouch tests.
		if (isGoToZhenFa) {
			Tools.drawImage(g, img_czBG, (Bit.SCREEN_WIDTH - img_czBG.getWidth()) / 2, (Bit.SCREEN_HEIGHT - img_czBG.getHeight()) / 2, 0);
			Tools.drawImage(g, img_BtnBG, Bit.SCREEN_WIDTH / 2 - img_BtnBG.getWidth() - 10, Bit.SCREEN_HEIGHT / 2 + 40, 0);
			Tools.drawImage(g, img_BtnBG, Bit.SCREEN_WIDTH / 2 + 10, Bit.SCREEN_HEIGHT / 2 + 40, 0);
			Tools.drawString(g, "是否调整阵法再出征?", Bit.SCREEN_WIDTH / 2 - 160, 280, 0, 32, 0);
			Tools.drawImage(g, img_czBtn1, Bit.SCREEN_WIDTH / 2 - (img_BtnBG.getWidth() + img_czBtn1.getWidth()) / 2 - 10,
					Bit.SCREEN_HEIGHT / 2 + 40 + (img_BtnBG.getHeight() - img_czBtn1.getHeight()) / 2, 0);
			Tools.drawImage(g, img_czBtn2, Bit.SCREEN_WIDTH / 2 + 10 + (img_BtnBG.getWidth() - img_czBtn2.getWidth()) / 2,
					Bit.SCREEN_HEIGHT / 2 + 40 + (img_BtnBG.getHeight() - img_czBtn2.getHeight()) / 2, 0);
		}
	}

	/**
	 * Countdown for the collect row (buildMenuChoose 1) while its cooldown runs: collectTime[0]
	 * for the castle tax and collectTime[1] for the mystery hut box.
	 */
	private void drawCollectTime(Graphics g) {
		if (choose == 0 && TLData.collectTime[0] > System.currentTimeMillis() && buildMenuChoose == 1) {
			String time = "";
			time += "征收冷却...\n";
			long residueTime = TLData.collectTime[0] - System.currentTimeMillis();
			// Splits the remaining milliseconds into hours, minutes and seconds and pads each to
			// two digits, so 3725000 ms becomes 01:02:05.
			String[] str_timeNum = { residueTime / 3600000 + "", residueTime / 60000 % 60 + "", residueTime / 1000 % 60 + "" };
			for (int j = 0; j < str_timeNum.length; j++) {
				if (str_timeNum[j].length() < 2) {
					str_timeNum[j] = "0" + str_timeNum[j];
				}
			}
			time += str_timeNum[0] + ":" + str_timeNum[1] + ":" + str_timeNum[2];
			Tools.drawString(g, time, 530, 170, Bit.SCREEN_WIDTH, 32, 0xffffff, 32, true, 0);
		} else if (choose == 3 && TLData.collectTime[1] > System.currentTimeMillis() && buildMenuChoose == 1) {
			String time = "";
			time += "开启冷却...\n";
			long residueTime = TLData.collectTime[1] - System.currentTimeMillis();
			String[] str_timeNum = { residueTime / 3600000 + "", residueTime / 60000 % 60 + "", residueTime / 1000 % 60 + "" };
			for (int j = 0; j < str_timeNum.length; j++) {
				if (str_timeNum[j].length() < 2) {
					str_timeNum[j] = "0" + str_timeNum[j];
				}
			}
			time += str_timeNum[0] + ":" + str_timeNum[1] + ":" + str_timeNum[2];
			Tools.drawString(g, time, 1080, 340, Bit.SCREEN_WIDTH, 32, 0xffffff, 32, true, 0);
		}
	}

	/**
	 * Pending screen changes raised by input handlers; on the next call, run clears the first one
	 * set and switches screen.
	 */
	boolean isToZhenFa;
	boolean isToCharge;
	boolean isToGuanka;
	boolean isToMenu;
	boolean isToJiuguan;
	boolean isToOpenbox_normal;
	boolean isToOpenbox_shop;
	boolean isToJingjichang;
	boolean isToYihui;
	boolean isToHeroList;
	boolean isToHeroStory;
	/**
	 * Prompt overlay; while shown, it takes all key and touch input.
	 */
	Message msg;

	/**
	 * Opens the prompt for the upgrade row of a building slot (a TLData index, not a choose
	 * value). During a running build it offers quick build with item[9]; otherwise it quotes the
	 * getPrice cost in gold, with a one-button notice when gold is short.
	 */
	private void buildingUpgrade(int buildIndex) {
		if (TLData.InConstructionTime[buildIndex] > 0) {
			if (TLData.item[9] >= 1) {
				msg.setMsg("进行快速建造需要花费1个神秘工匠锤！现共有" + TLData.item[9] + "个。", (byte) 2, MSG_askKUAISU);
			} else {
				msg.setMsg("进行快速建造需要花费1个神秘工匠锤！是否购买？", (byte) 2, MSG_askSHOP);
			}
			msg.showMsg();
		} else {
			if (TLData.Gold >= getPrice(buildIndex)) {
				msg.setMsg("进行升级需要花费" + getPrice(buildIndex) + "金币。现共有" + TLData.Gold + "金币。", (byte) 2, MSG_askSHENGJI);
				msg.showMsg();
			} else {
				msg.setMsg("进行升级需要花费" + getPrice(buildIndex) + "金币。现共有" + TLData.Gold + "金币。金币不足！", (byte) 1, MSG_SAY);
				msg.setZuo(50);
				msg.showMsg();
			}
		}
	}

	/**
	 * Returns true when the point lies outside a rectangle of the image's size centred on the
	 * screen; onTouch treats that as dismissing the march dialog.
	 */
	public boolean colMsgBack(int x, int y, Bitmap img) {
		if ((x < Bit.SCREEN_WIDTH / 2 - img.getWidth() / 2 || x > Bit.SCREEN_WIDTH / 2 + img.getWidth() / 2) || (y < Bit.SCREEN_HEIGHT / 2 - img.getHeight() / 2 || y > Bit.SCREEN_HEIGHT / 2 + img.getHeight() / 2)) {
			return true;
		}
		return false;
	}

	/**
	 * Spends one item[9] to finish the selected building's construction at once; without one, it
	 * asks to buy instead.
	 */
	private void fastUpgrade() {
		if (TLData.item[9] >= 1) {
			TLData.item[9]--;
			constructionComplete(getBuildingIndex());
			initDialog();
			setBuildMenu();
		} else {
			msg.setMsg("进行快速建造需要花费1个神秘工匠锤！是否购买？", (byte) 2, MSG_askSHOP);
			msg.showMsg();
		}
	}

	/**
	 * Maps choose to a TLData building slot through levelIndex. Choices with no slot (arena, main
	 * menu, march) fall back to slot 0, the castle.
	 */
	private int getBuildingIndex() {
		for (int i = 0; i < levelIndex.length; i++) {
			if (choose == levelIndex[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * TLData slot i belongs to choose value levelIndex[i]: castle 0, tavern 4, council 2, smithy
	 * 7, mystery hut 3.
	 */
	private int[] levelIndex = { 0, 4, 2, 7, 3 };
	private DCharacter dc_up;

	/**
	 * Shows the build countdown and the dc_up animation above the selected building when its slot
	 * has a running deadline.
	 */
	private void construction_draw(Graphics g) {
		for (int i = 0; i < TLData.InConstructionTime.length; i++) {
			if (TLData.InConstructionTime[i] > 0 && choose == levelIndex[i]) {
				String time = "";
				time += "建造中...";
				long residueTime = TLData.InConstructionTime[i] - System.currentTimeMillis();
				String[] str_timeNum = { residueTime / 3600000 + "", residueTime / 60000 % 60 + "", residueTime / 1000 % 60 + "" };
				for (int j = 0; j < str_timeNum.length; j++) {
					if (str_timeNum[j].length() < 2) {
						str_timeNum[j] = "0" + str_timeNum[j];
					}
				}
				time += str_timeNum[0] + ":" + str_timeNum[1] + ":" + str_timeNum[2];
				Tools.drawString(g, time, 540, 150, 0xffffff, 32, true, 0, 80);
				 dc_up.paint(g, 510,165);
			}
		}
	}

	/**
	 * Called each frame from run. It finishes every slot whose deadline has passed, selected or
	 * not, so constructions complete in the background.
	 */
	private void construction_run() {
		for (int i = 0; i < TLData.InConstructionTime.length; i++) {
			// A deadline of 0 means idle, and the > 0 test keeps idle slots from completing.
			if (System.currentTimeMillis() >= TLData.InConstructionTime[i] && TLData.InConstructionTime[i] > 0) {
				constructionComplete(i);
			}
		}
	}

	/**
	 * Price in gold; both formulas use the castle level buildingLevel[0] for every slot. With the
	 * castle at level 2, the castle costs 2*2*2 + 99 = 107, and any other building costs
	 * (8*75)/100 + 74 = 80, the integer division dropping the fraction.
	 */
	private int getPrice(int buildingIndex) {
		int i;
		switch (buildingIndex) {
		case 0:
			i = TLData.buildingLevel[0]*TLData.buildingLevel[0]*TLData.buildingLevel[0] + 99;
			break;
		default:
			i = (TLData.buildingLevel[0]*TLData.buildingLevel[0]*TLData.buildingLevel[0]*75)/100 +74;
			break;
		}
		return i;
	}

	/**
	 * Pays for and starts an upgrade of the selected building. The deadline is 30 s from now at
	 * level 0 and level*level*30 s otherwise, so level 3 takes 270 s.
	 */
	private void construction_start() {
		switch (getBuildingIndex()) {
		// A castle upgrade needs only gold, and it also reports mission value 14 to the council.
		case BUILD_CHENGBAO:
			if (TLData.Gold >= getPrice(getBuildingIndex())) {
				YiHui.setCompleteValue(14);
				TLData.Gold -= getPrice(getBuildingIndex());
				if (TLData.buildingLevel[0] <= 0) {
					TLData.InConstructionTime[getBuildingIndex()] = Tools.getTargetTime(30);// 建造30s
				} else {
					TLData.InConstructionTime[getBuildingIndex()] = Tools.getTargetTime(TLData.buildingLevel[getBuildingIndex()]*TLData.buildingLevel[getBuildingIndex()]*30);
				}
				initDialog();
				setBuildMenu();
			} else {
				msg.setMsg("进行升级需要花费" + getPrice(getBuildingIndex()) + "金币。现共有" + TLData.Gold + "金币。金币不足！", (byte) 1, MSG_SAY);
				msg.setZuo(50);
				msg.showMsg();
			}
			break;
		default:
			// Other buildings cannot go past the castle level: at a level equal to or above it,
			// the player is asked instead whether to upgrade the castle.
			if (TLData.buildingLevel[getBuildingIndex()] >= TLData.buildingLevel[0]) {
				msg.setMsg("您的" + str_buildingName[choose] + "升级需要更高的城堡等级!您现在要升级城堡吗?", (byte) 2, MSG_askSHENGJICHENGBAO);
				msg.showMsg();
			} else if (TLData.Gold >= getPrice(getBuildingIndex())) {
				setMissionComplete();
				TLData.Gold -= getPrice(getBuildingIndex());
				if (TLData.buildingLevel[getBuildingIndex()] <= 0) {
					TLData.InConstructionTime[getBuildingIndex()] = Tools.getTargetTime(30);// 建造30s
				} else {
					TLData.InConstructionTime[getBuildingIndex()] = Tools.getTargetTime(TLData.buildingLevel[getBuildingIndex()]*TLData.buildingLevel[getBuildingIndex()]*30);
				}
				initDialog();
				setBuildMenu();
			} else {
				msg.setMsg("进行升级需要花费" + getPrice(getBuildingIndex()) + "金币。现共有" + TLData.Gold + "金币。金币不足！", (byte) 1, MSG_SAY);
				msg.setZuo(50);
				msg.showMsg();
			}
			break;
		}
	}

	/**
	 * Raises the slot's level, marks it idle with 0, and rebuilds the dialog and menu rows so the
	 * quick-build row image turns back into the upgrade one.
	 */
	private void constructionComplete(int buildingIndex) {
		TLData.buildingLevel[buildingIndex]++;
		TLData.InConstructionTime[buildingIndex] = 0;
		initDialog();
		setBuildMenu();
	}

	/**
	 * Walk-cycle state, pause counter and position of the nvZi figure, which starts in state 3 at
	 * (360, 330).
	 */
	int nvZiState = 3;
	int nvZiLoop;
	int nvZiX = 360, nvZiY = 330;

	/**
	 * Loops fuNv along the lower street. It walks right 3 px a frame at y 555 until x 765, then 5
	 * px with y growing by 1 a frame until x 900. It then pauses 20 frames without being painted,
	 * walks the same path back to x 340 and pauses again, flipping direction at each turn.
	 */
	void drawFuNv(Graphics g) {
		switch (funvState) {
		case 0:
			if (funvX >= 765) {
				funvY++;
				funvX += 5;
			} else {
				funvX += 3;
				funvY = 555;
			}
			if (funvX >= 900) {
				funvState = 1;
			}
			fuNv.paint(g, funvX, funvY);
			break;
		case 1:
			funvLoop++;
			if (funvLoop >= 20) {
				funvState = 2;
				funvLoop = 0;
				fuNv.setDire(0);
			}
			break;
		case 2:
			if (funvX >= 765) {
				funvY--;
				funvX -= 5;
			} else {
				funvX -= 3;
				funvY = 555;
			}
			if (funvX <= 340) {
				funvState = 3;
			}
			fuNv.paint(g, funvX, funvY);

			break;
		case 3:
			funvLoop++;
			if (funvLoop >= 20) {
				funvState = 0;
				funvLoop = 0;
				fuNv.setDire(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Bounces the dog 5 px a frame between x 380 and 760, turning its direction at each end.
	 */
	void drawDog(Graphics g) {
		switch (dogState) {
		case 0:
			dogX += 5;
			if (dogX >= 760) {
				dogState = 1;
				gou.setDire(0);
			}
			break;
		case 1:
			dogX -= 5;
			if (dogX <= 380) {
				dogState = 0;
				gou.setDire(1);
			}
			break;
		default:
			break;
		}
		gou.paint(g, dogX, dogY);
	}

	/**
	 * Moves nvZi around a closed loop: right and down (state 3); down to y 344 (1); left to x 420
	 * while y grows to at most 390 (2); back right to x 510 with y kept at 344 or more (4); up to
	 * 340 (5); left past x 340 with y kept at 330 or more (6); then hidden for 20 frames (7)
	 * before starting over.
	 */
	void drawNvZi(Graphics g) {
		switch (nvZiState) {
		case 0:
			nvZi.setDire(1);
			break;
		case 1:
			nvZi.setDire(0);
			nvZiY++;
			if (nvZiY >= 344) {
				nvZiState = 2;
			}
			break;
		case 2:
			nvZi.setDire(2);
			if (nvZiX >= 420) {
				nvZiX -= 2;
				nvZiY++;
				if (nvZiY > 390) {
					nvZiY = 390;
				}
			} else {
				nvZiState = 4;
			}
			break;
		case 3:
			nvZi.setDire(3);
			if (nvZiX <= 510) {
				nvZiX += 4;
				nvZiY++;
				if (nvZiY > 340) {
					nvZiY = 340;
				}
			} else {
				nvZiState = 1;
			}
			break;
		case 4:
			nvZi.setDire(3);
			if (nvZiX >= 510) {
				nvZiState = 5;
			} else {
				nvZiX += 2;
				nvZiY--;
				if (nvZiY < 344) {
					nvZiY = 344;
				}
			}
			break;
		case 5:
			nvZi.setDire(1);
			nvZiY--;
			if (nvZiY <= 340) {
				nvZiState = 6;
			}
			break;
		case 6:
			nvZi.setDire(2);
			if (nvZiX >= 340) {
				nvZiX -= 4;
				nvZiY--;
				if (nvZiY <= 330) {
					nvZiY = 330;
				}
			} else {
				nvZiState = 7;
			}
			break;
		case 7: // 停留一段时间后再次出发，期间不绘制
			nvZiLoop++;
			if (nvZiLoop >= 20) {
				nvZiLoop = 0;
				nvZiState = 3;
			}
			break;
		}
		if (nvZiState != 7) {
			nvZi.paint(g, nvZiX, nvZiY);
		}
	}

	int laoTouState;
	int laoTouLoop;
	int laoTouX = 1000, laoTouY = 310;

	/**
	 * Paces laoTou 2 px a frame between x 870 and 1000.
	 */
	void drawLaoTou(Graphics g) {
		switch (laoTouState) {
		case 0:
			laoTou.setDire(0);
			laoTouX -= 2;
			if (laoTouX <= 870) {
				laoTouState = 1;
			}
			break;
		case 1:
			laoTou.setDire(1);
			laoTouX += 2;
			if (laoTouX >= 1000) {
				laoTouState = 0;
			}
			break;
		}
		laoTou.paint(g, laoTouX, laoTouY);
	}

	int geZiState;
	int geZiLoop;
	int geZiX = 950, geZiY = 170, geZiX2 = 1000, geZiY2 = 170;
	DCharacter geZi, geZi2;

	/**
	 * Flies the first pigeon leftward in three legs with different slopes; once it passes x -30 it
	 * restarts at (950, 170).
	 */
	void drawGeZi1(Graphics g) {
		switch (geZiState) {
		case 0:
			geZi.setDire(1);
			geZiX -= 5;
			geZiY += 2;
			if (geZiX <= 427) {
				geZiState = 1;
			}
			break;
		case 1:
			geZi.setDire(1);
			geZiX -= 6;
			geZiY -= 2;
			if (geZiX <= 340) {
				geZiState = 2;
			}
			break;
		case 2:
			geZi.setDire(1);
			geZiX -= 4;
			geZiY -= 2;
			if (geZiX <= -30) {
				geZiState = 0;
				geZiX = 950;
				geZiY = 170;
			}
			break;
		}

		geZi.paint(g, geZiX, geZiY);
	}

	int geZiState2;
	int geZiLoop2;

	/**
	 * Flies the second pigeon right and up to x 950, then left and up to x 850, then straight up
	 * until y -20, when it restarts at (1000, 170).
	 */
	void drawGeZi2(Graphics g) {
		switch (geZiState2) {
		case 0:
			geZi2.setDire(2);
			geZiX2 += 2;
			geZiY2 -= 2;
			if (geZiX2 >= 950) {
				geZiState2 = 1;
			}
			break;
		case 1:
			geZi2.setDire(1);
			geZiX2 -= 2;
			geZiY2 -= 2;
			if (geZiX2 <= 850) {
				geZiState2 = 2;
			}
			break;
		case 2:
			geZi2.setDire(3);
			geZiY2 -= 4;
			if (geZiY2 <= -20) {
				geZiState2 = 0;
				geZiX2 = 1000;
				geZiY2 = 170;
			}
			break;
		default:
			break;
		}

		geZi2.paint(g, geZiX2, geZiY2);
	}

	int catState;
	int catLoop;
	int catX = 250, catY = 580;
	DCharacter mao;

	/**
	 * Paces the cat between x 250 and 600 at 5 px a frame; it starts at 250 in state 0, so it
	 * turns right after one frame.
	 */
	void drawCat(Graphics g) {
		switch (catState) {
		case 0:
			mao.setDire(0);
			catX -= 5;
			if (catX <= 250) {
				catState = 1;
			}
			break;
		case 1:
			mao.setDire(1);
			catX += 5;
			if (catX >= 600) {
				catState = 0;
			}
			break;
		default:
			break;
		}
		mao.paint(g, catX, catY);
	}

	int funvState;
	int funvLoop;
	int funvX = 340, funvY = 555;
	int dogState = 0, dogLoop;
	int dogX = 760, dogY = 600;
	DCharacter fuNv, gou, laoTou, nvZi, qiZi, tieJiangPu, shenMiWu, jiuGuan, jinJiChang;

	/**
	 * Upgrade hint bubble for the open choice, recreated by initDialog whenever the selection or
	 * the construction state changes.
	 */
	Dialog dialog;

	/**
	 * Upgrade hints indexed by choose; empty for choices without an upgrade row.
	 */
	private String[] str_Upgrade = { "升级城堡可增加税收收入,同时也是升级其他建筑的先决条件!", "", "升级议会可以提升完成任务所获得的奖励!", "升级神秘小屋可以缩短免费开宝箱的时间间隔;同时,令高级神秘宝箱的出现几率大大增加!",
			"升级酒馆可以吸引更多更强的英雄!其中，酒馆等级每提升10级，即可解锁新英雄加入喔!", "", "", "升级铁匠铺可以降低英雄装备升级时的花费!" };
	/**
	 * Display names indexed by choose, used in the castle-level prompt.
	 */
	private String[] str_buildingName = { "城堡", "竞技场", "议会", "神秘小屋", "酒馆", "主菜单", "出征", "铁匠铺" };

	/**
	 * The hint stays hidden while teach[2] is zero and whenever a prompt covers the screen.
	 */
	private void drawDialog(Graphics g) {
		if (TLData.teach[2] != 0) {
			if (!msg.isShow()) {
				dialog.draw(g);
			}
		}
	}

	/**
	 * Per-frame update. At most one pending flag is consumed and turned into a MainCanvas screen
	 * switch, checked in the order written. Only when none is set does the city animate and finish
	 * constructions.
	 */
	public void run() {
		if (isToZhenFa) {
			isToZhenFa = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_ZHENFA);
		} else if (isToCharge) {
			isToCharge = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);
		} else if (isToGuanka) {
			isToGuanka = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_GUANKA);
		} else if (isToMenu) {
			isToMenu = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MENU);
		} else if (isToHeroList) {
			isToHeroList = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_HEROLIST);
		} else if (isToJiuguan) {
			isToJiuguan = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_JIUGUAN);
		} else if (isToOpenbox_normal) {
			isToOpenbox_normal = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_OPENBOX_NORMAL);
		} else if (isToOpenbox_shop) {
			isToOpenbox_shop = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_OPENBOX_SHOP);
		} else if (isToHeroStory) {
			isToHeroStory = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_HEROSTORYEXPLAIN);
		} else if (isToJingjichang) {
			isToJingjichang = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_JINGJICHANG);
		} else if (isToYihui) {
			isToYihui = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_YIHUI);
		} else if (isToHeroList) {
			isToHeroList = false;
		} else {
			setBuildingDire();
			runCounter();
			construction_run();
		}
	}

	int goToZhenFaIndex;
	boolean isGoToZhenFa;

	/**
	 * Key handler using Android key codes (4 back, 19/20 up/down, 21/22 left/right, 23 centre).
	 * Priority goes to the march dialog, then an open prompt, then the first tutorial (teach[0] ==
	 * 0), then the second (teach[2] == 0), and only then to normal navigation.
	 */
	public void keyDown(int keyCode) {
		if (isGoToZhenFa) {
			switch (keyCode) {
			case 4:
				if (isGoToZhenFa) {
					state = MAINMENU;
					setToZhenFaRes(false);
				} else {
					setToZhenFaRes(false);
				}
				break;
			// Left and right choose between the formation button (0) and the march button (1);
			// centre confirms.
			case 21:
				goToZhenFaIndex = 0;
				break;
			case 22:
				goToZhenFaIndex = 1;
				break;
			case 23:
				setToZhenFaRes(false);
				switch (goToZhenFaIndex) {
				case 0:
					isToZhenFa = true;
					break;
				case 1:
					// The first march also starts the opening story once, by setting JUQING[0] so
					// later marches skip it.
					if(TLData.JUQING[0] == 0){
						SelectLevel.juqingType = 0;
						SelectLevel.isJuQing = true;
						TLData.JUQING[0] = 1;
					}else{
						SelectLevel.isJuQing = false;
					}
					isToGuanka = true;
					break;
				}
				break;
			default:
				break;
			}
		} else {
			if (msg.isShow()) {
				keyMsg(keyCode);
			} else {
				// During the first tutorial only the centre key acts. While the tutorial dialog is
				// visible, each press moves frameTeach to its next step, and some steps also move
				// the selector or the focused row.
				if (TLData.teach[0] == 0) {
					if (keyCode == 23) {
						if (MainCanvas.mc.frameTeach.isShow()) {
							if (MainCanvas.mc.frameTeach.getStep() == 0) {
								MainCanvas.mc.frameTeach.setWordIndex(1);
								MainCanvas.mc.frameTeach.setStep(1);
							} else if (MainCanvas.mc.frameTeach.getStep() == -1) {
								MainCanvas.mc.frameTeach.setStep(0);
								MainCanvas.mc.frameTeach.setWordIndex(35);
							} else if (MainCanvas.mc.frameTeach.getStep() == 1) {
								MainCanvas.mc.frameTeach.setWordIndex(2);
								MainCanvas.mc.frameTeach.setStep(2);
							} else if (MainCanvas.mc.frameTeach.getStep() == 2) {
								MainCanvas.mc.frameTeach.setWordIndex(3);
								MainCanvas.mc.frameTeach.setStep(3);
								MainCanvas.mc.frameTeach.showKuang(445, 335, 85, 114);
								choose = 4;
							} else if (MainCanvas.mc.frameTeach.getStep() == 3) {
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.closeKuang();
								MainCanvas.mc.frameTeach.setStep(4);
							} else if (MainCanvas.mc.frameTeach.getStep() == 39) {
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.setStep(40);
								buildMenuChoose = 1;
							} else if (MainCanvas.mc.frameTeach.getStep() == 44) {
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.closeKuang();
								MainCanvas.mc.frameTeach.setStep(0);
							} else if (MainCanvas.mc.frameTeach.getStep() == 48) {
								MainCanvas.mc.frameTeach.setStep(49);
								MainCanvas.mc.frameTeach.setWordIndex(30);
								MainCanvas.mc.frameTeach.showKuang(35, 120, 240, 170);
							} else if (MainCanvas.mc.frameTeach.getStep() == 49) {
								MainCanvas.mc.frameTeach.setStep(50);
								MainCanvas.mc.frameTeach.setWordIndex(31);
							} else if (MainCanvas.mc.frameTeach.getStep() == 50) {
								MainCanvas.mc.frameTeach.setStep(51);
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.closeKuang();
								buildMenuChoose = 0;
							} else if (MainCanvas.mc.frameTeach.getStep() == 52) {
								MainCanvas.mc.frameTeach.setStep(53);
								MainCanvas.mc.frameTeach.setWordIndex(33);
								MainCanvas.mc.frameTeach.showKuang(450, 155, 180, 130);
								choose = 2;
							} else if (MainCanvas.mc.frameTeach.getStep() == 53) {
								MainCanvas.mc.frameTeach.setStep(54);
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.closeKuang();
								buildMenuChoose = 1;
							}
						} else {
							// With the tutorial dialog closed, the centre key acts on the
							// selection. Marching here also marks the first tutorial done and
							// saves, and opening a building at step 4 or 14 moves the tutorial on
							// with row 1 focused.
							switch (state) {
							case MAINMENU:
								if (choose == CHUZHENG) {
									TLData.teach[0] = 1;
									TLData.teach[1] = 0;
									if(TLData.JUQING[0] == 0){
										SelectLevel.juqingType = 0;
										SelectLevel.isJuQing = true;
										TLData.JUQING[0] = 1;
									}else{
										SelectLevel.isJuQing = false;
									}
									isToGuanka = true;
									MainCanvas.saveData();
								} else if (choose == ZHUCAIDAN) {
									isToMenu = true;
								} else {
									setBuildMenu();
									state = BUILDMENU;
									initDialog();
									if (MainCanvas.mc.frameTeach.getStep() == 4) {
										MainCanvas.mc.frameTeach.setStep(5);
										buildMenuChoose = 1;
									} else if (MainCanvas.mc.frameTeach.getStep() == 14) {
										MainCanvas.mc.frameTeach.closeKuang();
										MainCanvas.mc.frameTeach.setStep(15);
										buildMenuChoose = 1;
									}
								}
								break;
							case BUILDMENU:
								setBuildChoose(keyCode);
								break;

							}
						}
					}
				} else if (TLData.teach[2] == 0) {
					// The second tutorial is also centre-key only and walks through its castle and
					// council steps.
					if (keyCode == 23) {
						if (MainCanvas.mc.frameTeach.isShow()) {
							if (MainCanvas.mc.frameTeach.getStep() == 0) {
								MainCanvas.mc.frameTeach.setStep(1);
								MainCanvas.mc.frameTeach.setWordIndex(30);
								MainCanvas.mc.frameTeach.showKuang(35, 120, 240, 170);
							} else if (MainCanvas.mc.frameTeach.getStep() == 1) {
								MainCanvas.mc.frameTeach.setStep(2);
								MainCanvas.mc.frameTeach.setWordIndex(31);
							} else if (MainCanvas.mc.frameTeach.getStep() == 2) {
								MainCanvas.mc.frameTeach.setStep(3);
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.closeKuang();
								buildMenuChoose = 0;
							} else if (MainCanvas.mc.frameTeach.getStep() == 4) {
								MainCanvas.mc.frameTeach.setStep(5);
								MainCanvas.mc.frameTeach.setWordIndex(33);
								MainCanvas.mc.frameTeach.showKuang(450, 155, 180, 130);
								choose = 2;
							} else if (MainCanvas.mc.frameTeach.getStep() == 5) {
								MainCanvas.mc.frameTeach.setStep(6);
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.closeKuang();
								buildMenuChoose = 1;
							}
						} else {
							switch (state) {
							case MAINMENU:
								if (choose == CHUZHENG) {
									if(TLData.JUQING[0] == 0){
										SelectLevel.juqingType = 0;
										SelectLevel.isJuQing = true;
										TLData.JUQING[0] = 1;
									}else{
										SelectLevel.isJuQing = false;
									}
									isToGuanka = true;
								} else if (choose == ZHUCAIDAN) {
									isToMenu = true;
								} else {
									setBuildMenu();
									state = BUILDMENU;
									initDialog();
									if (MainCanvas.mc.frameTeach.getStep() == 4) {
										MainCanvas.mc.frameTeach.setStep(5);
										buildMenuChoose = 1;
									} else if (MainCanvas.mc.frameTeach.getStep() == 14) {
										MainCanvas.mc.frameTeach.closeKuang();
										MainCanvas.mc.frameTeach.setStep(15);
										buildMenuChoose = 1;
									}
								}
								break;
							case BUILDMENU:
								setBuildChoose(keyCode);
								break;
							}
						}
					}
				} else {
					// Outside the tutorials, keys go to the selector or to the open menu.
					switch (state) {
					case MAINMENU:
						setChoose(keyCode);
						break;
					case BUILDMENU:
						setBuildChoose(keyCode);
						break;
					}
				}
			}
		}
	}
 
	/**
	 * Passes the key to the Message so it can move its button focus. On centre, it then acts on
	 * the event id and the focused command, where 0 confirms and 1 cancels.
	 */
	private void keyMsg(int keyCode) {
		msg.key(keyCode);
		switch (keyCode) {
		case 23:
			switch (msg.getMsgEvent()) {
			case MSG_askSHENGJI:
				switch (msg.getCmdID()) {
				case 0:
					msg.closeMsg();
					construction_start();
					state = MAINMENU;
					break;
				case 1:
					msg.closeMsg();
					break;
				}
				break;
			case MSG_askKUAISU:
				switch (msg.getCmdID()) {
				case 0:
					fastUpgrade();
					state = MAINMENU;
					msg.closeMsg();
					break;
				case 1:
					msg.closeMsg();
					break;
				}
				break;
			case MSG_SAY:
				msg.closeMsg();
				break;
			case MSG_askSHENGJICHENGBAO:
				switch (msg.getCmdID()) {
				case 0:
					choose = 0;
					buildMenuChoose = 0;
					msg.closeMsg();
					break;
				case 1:
					msg.closeMsg();
					break;
				}
				break;
			case MSG_askSHOP:
				switch (msg.getCmdID()) {
				case 0:
					MainCanvas.mc.gm.show(6);
					msg.closeMsg();
					break;
				case 1:
					msg.closeMsg();
					break;
				}
				break;
			case MSG_askShopBox:
				if (msg.getCmdID() == 0) {
					// The rare box costs 10 YuanBao. When short, the prompt is replaced in place
					// by a recharge question instead of closing.
					if (TLData.YuanBao >= 10) {
						TLData.YuanBao -= 10;
						msg.closeMsg();
						isToOpenbox_shop = true;
						MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, MainCanvas.getPropEventId(0));
					} else {
						msg.setMsg("元宝不足是否充值？", (byte) 2, MSG_askChr);
						msg.showMsg();
					}
				} else {
					msg.closeMsg();
				}
				break;
			case MSG_askChr:
				switch (msg.getCmdID()) {
				case 0:
					msg.closeMsg();
					isToCharge = true;
					break;
				case 1:
					msg.closeMsg();
					break;
				}
				break;
			case MSG_askCollect_force:
				switch (msg.getCmdID()) {
				case 0:
					msg.closeMsg();
					collect_force();
					break;
				case 1:
					msg.closeMsg();
					break;
				}
				break;
			case MSG_Zhengshou:
				switch (msg.getCmdID()) {
				case 0:
					MainCanvas.mc.gm.show(7);
					msg.closeMsg();
					break;
				case 1:
					msg.closeMsg();
					break;
				}
				break;
			}
			break;
		}
	}

	/**
	 * Touch handler with the same priority as keyDown. Tutorial steps with a highlight box advance
	 * only when onTouchKuang reports a hit inside it, and several steps open a menu or raise a
	 * navigation flag directly.
	 */
	public void onTouch(int x, int y) {
		if (isGoToZhenFa) {
			// Hit test on the two buttons below the dialog centre. A tap outside the dialog's
			// centred rectangle cancels it, and a tap inside the dialog but off both buttons does
			// nothing.
			if (y > Bit.SCREEN_HEIGHT / 2 + 40 && y < Bit.SCREEN_HEIGHT / 2 + 40 + img_BtnBG.getHeight()) {
				if (x > Bit.SCREEN_WIDTH / 2 - img_BtnBG.getWidth() - 10 && x < Bit.SCREEN_WIDTH / 2 - 10) {
					setToZhenFaRes(false);
					isToZhenFa = true;
					MainCanvas.mc.sound.start(0);
				} else if (x > Bit.SCREEN_WIDTH / 2 + 10 && x < Bit.SCREEN_WIDTH / 2 + 10 + img_BtnBG.getWidth()) {
					setToZhenFaRes(false);
					if(TLData.JUQING[0] == 0){
						SelectLevel.juqingType = 0;
						SelectLevel.isJuQing = true;
						TLData.JUQING[0] = 1;
					}else{
						SelectLevel.isJuQing = false;
					}
					isToGuanka = true;
					MainCanvas.mc.sound.start(0);
				}
			} else {
				if (colMsgBack(x, y, img_czBG)) {
					MainCanvas.mc.sound.start(0);
					state = MAINMENU;
					setToZhenFaRes(false);
				}
			}
		} else {
			if (msg.isShow()) {
				onTouchMsg(x, y);
			} else {
				// First tutorial by touch: dialog steps advance on any tap the dialog accepts, and
				// box steps only on a tap inside the box.
				if (TLData.teach[0] == 0) {
					if (MainCanvas.mc.frameTeach.isShow()) {
						if (MainCanvas.mc.frameTeach.onTouch(x, y)) {
							if (MainCanvas.mc.frameTeach.getStep() == 0) {
								MainCanvas.mc.frameTeach.setWordIndex(1);
								MainCanvas.mc.frameTeach.setStep(1);
							} else if (MainCanvas.mc.frameTeach.getStep() == -1) {
								MainCanvas.mc.frameTeach.setStep(0);
								MainCanvas.mc.frameTeach.setWordIndex(35);
							} else if (MainCanvas.mc.frameTeach.getStep() == 1) {
								MainCanvas.mc.frameTeach.setWordIndex(2);
								MainCanvas.mc.frameTeach.setStep(2);
							} else if (MainCanvas.mc.frameTeach.getStep() == 2) {
								MainCanvas.mc.frameTeach.setWordIndex(3);
								MainCanvas.mc.frameTeach.setStep(3);
								MainCanvas.mc.frameTeach.showKuang(920, 430, 320, 190);
								choose = 4;
							} else if (MainCanvas.mc.frameTeach.getStep() == 3) {
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.showKuang(920, 430, 320, 190);
								MainCanvas.mc.frameTeach.setStep(4);
							} else if (MainCanvas.mc.frameTeach.getStep() == 51) {
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.showKuang(100, 540, img_sBG.getWidth(), img_sBG.getHeight());
								MainCanvas.mc.frameTeach.setStep(52);
							} else if (MainCanvas.mc.frameTeach.getStep() == 62) {
								MainCanvas.mc.frameTeach.setStep(63);
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.showKuang(540, 610, 200, 100);
							}
						}
					} else {
						if (MainCanvas.mc.frameTeach.getStep() == 4) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								setBuildMenu();
								state = BUILDMENU;
								buildMenuChoose = 1;
								MainCanvas.mc.frameTeach.setStep(5);
								MainCanvas.mc.frameTeach.showKuang(1040, img_sBG.getHeight() + 240, img_sBG.getWidth(), img_sBG.getHeight());
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 5) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.setStep(6);
								MainCanvas.mc.frameTeach.closeKuang();
								isToJiuguan = true;
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 19) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								setBuildMenu();
								state = BUILDMENU;
								buildMenuChoose = 1;
								MainCanvas.mc.frameTeach.setStep(20);
								MainCanvas.mc.frameTeach.showKuang(680, img_sBG.getHeight() + 230, img_sBG.getWidth(), img_sBG.getHeight());
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 20) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.setStep(21);
								MainCanvas.mc.frameTeach.closeKuang();
								isToZhenFa = true;
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 34) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								setBuildMenu();
								state = BUILDMENU;
								buildMenuChoose = 0;
								MainCanvas.mc.frameTeach.setStep(35);
								MainCanvas.mc.frameTeach.showKuang(680, 230, img_sBG.getWidth(), img_sBG.getHeight());
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 35) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.setStep(36);
								MainCanvas.mc.frameTeach.closeKuang();
								isToJingjichang = true;
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 52) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								setBuildMenu();
								state = BUILDMENU;
								buildMenuChoose = 1;
								MainCanvas.mc.frameTeach.setStep(53);
								MainCanvas.mc.frameTeach.showKuang(200, img_sBG.getHeight() + 360, img_sBG.getWidth(), img_sBG.getHeight());
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 53) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.setStep(54);
								MainCanvas.mc.frameTeach.closeKuang();
								isToHeroList = true;
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 63) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.closeKuang();
								MainCanvas.mc.frameTeach.setStep(0);
								TLData.teach[0] = 1;
								TLData.teach[1] = 0;
								if(TLData.JUQING[0] == 0){
									SelectLevel.juqingType = 0;
									SelectLevel.isJuQing = true;
									TLData.JUQING[0] = 1;
								}else{
									SelectLevel.isJuQing = false;
								}
								isToGuanka = true;
								MainCanvas.saveData();
							}
						}
					}
				} else if (TLData.teach[2] == 0) {
					if (MainCanvas.mc.frameTeach.isShow()) {
						if (MainCanvas.mc.frameTeach.onTouch(x, y)) {
							if (MainCanvas.mc.frameTeach.getStep() == 0) {
								MainCanvas.mc.frameTeach.setStep(1);
								MainCanvas.mc.frameTeach.setWordIndex(30);
								MainCanvas.mc.frameTeach.showKuang(130, 90, 360, 220);
							} else if (MainCanvas.mc.frameTeach.getStep() == 1) {
								MainCanvas.mc.frameTeach.closeKuang();
								MainCanvas.mc.frameTeach.setStep(2);
								MainCanvas.mc.frameTeach.setWordIndex(31);
							} else if (MainCanvas.mc.frameTeach.getStep() == 2) {
								MainCanvas.mc.frameTeach.setStep(3);
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.showKuang(130, 90, 360, 220);
								buildMenuChoose = 0;
							} else if (MainCanvas.mc.frameTeach.getStep() == 5) {
								MainCanvas.mc.frameTeach.closeDlg();
								MainCanvas.mc.frameTeach.setStep(6);
								MainCanvas.mc.frameTeach.showKuang(930, 90, img_sBG.getWidth() + 50, img_sBG.getHeight() * 3);
								choose = 2;
							}
						}
					} else {
						if (MainCanvas.mc.frameTeach.getStep() == 3) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.setStep(4);
								MainCanvas.mc.frameTeach.showKuang(310, 90, img_sBG.getWidth(), img_sBG.getHeight());
								setBuildMenu();
								state = BUILDMENU;
								buildMenuChoose = 0;
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 4) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.setStep(5);
								MainCanvas.mc.frameTeach.setWordIndex(32);
								MainCanvas.mc.frameTeach.closeKuang();
								// This tutorial step starts a free 30 s castle build without
								// charging gold.
								TLData.InConstructionTime[getBuildingIndex()] = Tools.getTargetTime(30);
								state = MAINMENU;
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 6) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								setBuildMenu();
								state = BUILDMENU;
								buildMenuChoose = 1;
								MainCanvas.mc.frameTeach.setStep(7);
								MainCanvas.mc.frameTeach.showKuang(1070, img_sBG.getHeight() + 100, img_sBG.getWidth(), img_sBG.getHeight());
							}
						} else if (MainCanvas.mc.frameTeach.getStep() == 7) {
							if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
								MainCanvas.mc.frameTeach.closeKuang();
								MainCanvas.mc.frameTeach.setStep(8);
								buildMenuChoose = 0;
								isToYihui = true;
							}
						}
					}

				} else {
					switch (state) {
					case MAINMENU:
						onTouchChoose(x, y);
						break;
					case BUILDMENU:
						onTouchBuildChoose(x, y);
						break;
					}
				}
			}
		}
	}

	/**
	 * Type 1 prompts have one button, which closes them. Type 2 prompts have confirm (0) and
	 * cancel (1) buttons, and the event id picks the action.
	 */
	public void onTouchMsg(int x, int y) {
		if (msg.getMsgType() == 1) {
			if (msg.onTouch(0, x, y)) {
				msg.closeMsg();
			}
		} else if (msg.getMsgType() == 2) {
			switch (msg.getMsgEvent()) {
			case MSG_askSHENGJI:
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					construction_start();
					state = MAINMENU;
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case MSG_askKUAISU:
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					fastUpgrade();
					state = MAINMENU;
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case MSG_askSHENGJICHENGBAO:
				if (msg.onTouch(0, x, y)) {
					choose = 0;
					setBuildName();
					buildMenuChoose = 0;
					msg.closeMsg();
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case MSG_askSHOP:
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					MainCanvas.mc.gm.show(6);
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case MSG_askShopBox:
				if (msg.onTouch(0, x, y)) {
					if (TLData.YuanBao >= 10) {
						TLData.YuanBao -= 10;
						msg.closeMsg();
						isToOpenbox_shop = true;
						MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, MainCanvas.getPropEventId(0));
					} else {
						msg.setMsg("元宝不足是否充值？", (byte) 2, MSG_askChr);
						msg.showMsg();
					}
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case MSG_askChr:
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					isToCharge = true;
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case MSG_askCollect_force:
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					collect_force();
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case MSG_Zhengshou:
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					MainCanvas.mc.gm.show(7);
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			}
		}
	}

	/**
	 * Maps a tap to a choose value using fixed rectangles, then opens that choice's menu; the
	 * march choice also opens the confirmation dialog, and the main-menu choice queues isToMenu. A
	 * miss keeps the selection and only checks the feedback icon in the top-right corner.
	 */
	public void onTouchChoose(int x, int y) {
		int temp = -1;
		if (x > 120 && x < 510 && y > 50 && y < 300) {
			temp = BUILD_CHENGBAO;
		} else if (x > 540 && x < 760 && y > 230 && y < 430) {
			temp = BUILD_JINGJICHANG;
		} else if (x > 940 && x < 1230 && y > 100 && y < 290) {
			temp = BUILD_YIHUI;
		} else if (x > 780 && x < 990 && y > 350 && y < 490) {
			temp = BUILD_SHENMIXIAOWU;
		} else if (x > 930 && x < 1200 && y > 420 && y < 560) {
			temp = BUILD_JIUGUAN;
		} else if (x > 1020 && y > 600) {
			temp = ZHUCAIDAN;
		} else if (x > 530 && x < 750 && y > 570) {
			temp = CHUZHENG;
		} else if (x > 70 && x < 375 && y > 420 && y < 525) {
			temp = BUILD_TIEJIANGPU;
		}
		if (temp == -1) {
			if (x > Bit.SCREEN_WIDTH - img_feedBack.getWidth() && y < img_feedBack.getHeight()) {
				MainCanvas.mc.process_set(MainCanvas.SCREEN_FEEDBACK);
			}
		} else {
			choose = temp;
			setBuildName();
			if (choose == CHUZHENG) {
				setToZhenFaRes(true);
			} else if (choose == ZHUCAIDAN) {
				isToMenu = true;
			}
			setBuildMenu();
			initDialog();
			state = BUILDMENU;
		}
	}

	/**
	 * Same rectangles as onTouchChoose, used from an open menu. It switches only when the tap hits
	 * a different choice and ignores misses.
	 */
	public void onTouchChooseOutherBuilding(int x, int y) {
		int temp = -1;
		if (x > 120 && x < 510 && y > 50 && y < 300) {
			temp = BUILD_CHENGBAO;
		} else if (x > 540 && x < 760 && y > 230 && y < 430) {
			temp = BUILD_JINGJICHANG;
		} else if (x > 940 && x < 1230 && y > 100 && y < 290) {
			temp = BUILD_YIHUI;
		} else if (x > 780 && x < 990 && y > 350 && y < 490) {
			temp = BUILD_SHENMIXIAOWU;
		} else if (x > 930 && x < 1200 && y > 420 && y < 560) {
			temp = BUILD_JIUGUAN;
		} else if (x > 1020 && y > 600) {
			temp = ZHUCAIDAN;
		} else if (x > 530 && x < 750 && y > 570) {
			temp = CHUZHENG;
		} else if (x > 70 && x < 375 && y > 420 && y < 525) {
			temp = BUILD_TIEJIANGPU;
		}
		if (temp != -1 && temp != choose) {
			choose = temp;
			setBuildName();
			if (choose == CHUZHENG) {
				setToZhenFaRes(true);
			} else if (choose == ZHUCAIDAN) {
				isToMenu = true;
			}
			setBuildMenu();
			initDialog();
			state = BUILDMENU;
		}
	}

	/**
	 * Returns true when the point is inside the img_sBG-sized box at goPosition for the current
	 * choice, and false before the images are loaded.
	 */
	public boolean isOnEnter(int x, int y) {
		if (img_sBG != null) {
			if (x > goPosition[choose][0] && x < goPosition[choose][0] + img_sBG.getWidth() && y > goPosition[choose][1] && y < goPosition[choose][1] + img_sBG.getHeight()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A tap on a row focuses and runs it. A tap elsewhere runs the last row, the return row, which
	 * sets state back to MAINMENU, and then checks whether the tap picked another building. For
	 * the empty menus of choices 5 and 6, the last row index is -1, which no case matches.
	 */
	public void onTouchBuildChoose(int x, int y) {
		boolean isTouch = false;
		for (int i = 0; i < buildMenuSize[choose]; i++) {
			if (x > buildMenuPosition[choose][0] && x < buildMenuPosition[choose][0] + img_sBG.getWidth() && y > buildMenuPosition[choose][1] + img_sBG.getHeight() * i
					&& y < buildMenuPosition[choose][1] + img_sBG.getHeight() * (i + 1)) {
				buildMenuChoose = i;
				isTouch = true;
			}
		}
		if (!isTouch) {
			buildMenuChoose = buildMenuSize[choose] - 1;
			setBuildMenuEnter();
			onTouchChooseOutherBuilding(x, y);
		} else {
			setBuildMenuEnter();
			if (buildMenuChoose == 1) {
				if (choose != 1) {
					initDialog();
				}
			}
			// Restarts the blink so the new focus shows at once.
			counter = 0;
		}
	}

	/**
	 * Recycles the bitmaps and releases the animation images, nulling each field. draw uses these
	 * fields, so initRes must run again before the next frame is drawn.
	 */
	public void free() {
		if (img_city != null) {
			img_city.recycle();
			img_city = null;
		}
		if (img_shuichi != null) {
			img_shuichi.recycle();
			img_shuichi = null;
		}
		if (img_level != null) {
			img_level.recycle();
			img_level = null;
		}
		if (img_num != null) {
			img_num.recycle();
			img_num = null;
		}

		if (img_feedBack != null) {
			img_feedBack.recycle();
			img_feedBack = null;
		}
		if (img_bBG != null) {
			img_bBG.recycle();
			img_bBG = null;
		}
		if (img_al != null) {
			img_al.recycle();
			img_al = null;
		}
		if (img_ar != null) {
			img_ar.recycle();
			img_ar = null;
		}
		if (img_chuzheng != null) {
			img_chuzheng.recycle();
			img_chuzheng = null;
		}
		if (img_return != null) {
			img_return.recycle();
			img_return = null;
		}
		if (img_sBG != null) {
			img_sBG.recycle();
			img_sBG = null;
		}
		if (img_sFoucs != null) {
			img_sFoucs.recycle();
			img_sFoucs = null;
		}
		if (img_go != null) {
			img_go.recycle();
			img_go = null;
		}
		if (dc_jiantou != null) {
			dc_jiantou.removeAllImage();
			dc_jiantou = null;
		}
		if (dc_chuzheng != null) {
			dc_chuzheng.removeAllImage();
			dc_chuzheng = null;
		}
		if (dc_chilun != null) {
			dc_chilun.removeAllImage();
			dc_chilun = null;
		}
		if (fuNv != null) {
			fuNv.removeAllImage();
			fuNv = null;
		}
		if (gou != null) {
			gou.removeAllImage();
			gou = null;
		}
		if (laoTou != null) {
			laoTou.removeAllImage();
			laoTou = null;
		}
		if (mao != null) {
			mao.removeAllImage();
			mao = null;
		}
		if (nvZi != null) {
			nvZi.removeAllImage();
			nvZi = null;
		}
		if (qiZi != null) {
			qiZi.removeAllImage();
			qiZi = null;
		}
		if (tieJiangPu != null) {
			tieJiangPu.removeAllImage();
			tieJiangPu = null;
		}
		if (jiuGuan != null) {
			jiuGuan.removeAllImage();
			jiuGuan = null;
		}
		if (shenMiWu != null) {
			shenMiWu.removeAllImage();
			shenMiWu = null;
		}
		if (jinJiChang != null) {
			jinJiChang.removeAllImage();
			jinJiChang = null;
		}
		if (geZi != null) {
			geZi.removeAllImage();
			geZi = null;
		}
		if (geZi2 != null) {
			geZi2.removeAllImage();
			geZi2 = null;
		}
		if(dc_up!=null){
			dc_up.removeAllImage();
			dc_up=null;
		}
		if (img_czBG != null) {
			img_czBG.recycle();
			img_czBG = null;
		}
		if (img_czBtn1 != null) {
			img_czBtn1.recycle();
			img_czBtn1 = null;
		}
		if (img_czBtn2 != null) {
			img_czBtn2.recycle();
			img_czBtn2 = null;
		}
		if (img_BtnBG != null) {
			img_BtnBG.recycle();
			img_BtnBG = null;
		}
	}

	/**
	 * The selected building's animation switches to direction 0, and every other one to 1.
	 */
	private void setBuildingDire() {
		if (choose == 0) {
			qiZi.setDire(0);
		} else {
			qiZi.setDire(1);
		}
		if (choose == 4) {
			jiuGuan.setDire(0);
		} else {
			jiuGuan.setDire(1);
		}
		if (choose == 7) {
			tieJiangPu.setDire(0);
		} else {
			tieJiangPu.setDire(1);
		}
		if (choose == 3) {
			shenMiWu.setDire(0);
		} else {
			shenMiWu.setDire(1);
		}
		if (choose == 1) {
			jinJiChang.setDire(0);
		} else {
			jinJiChang.setDire(1);
		}
	}

	/**
	 * Picks the title banner image for choose. The march and main-menu choices reuse their button
	 * images; the others load a new bitmap numbered from buildName. dc_chilun gets direction 1
	 * only for the main-menu choice.
	 */
	private void setBuildName() {
		if (choose == 6) {
			img_buildName = img_chuzheng;
			dc_chilun.setDire(0);
		} else if (choose == 5) {
			img_buildName = img_return;
			dc_chilun.setDire(1);
		} else {
			img_buildName = ImageCreat.createImage("/maincity/u_" + buildName[choose] + ".png");
			dc_chilun.setDire(0);
		}

	}

	/**
	 * Selector keys: left or up steps back and right or down steps forward, both wrapping across
	 * the eight choices (choose 0 plus left gives 7). Centre opens the choice, and back queues the
	 * main menu.
	 */
	private void setChoose(int keyCode) {
		switch (keyCode) {
		case 4:
			isToMenu = true;
			break;
		case 19:
		case 21:
			choose--;
			if (choose < 0) {
				choose = position.length - 1;
			}
			setBuildName();
			break;
		case 20:
		case 22:
			choose++;
			if (choose > position.length - 1) {
				choose = 0;
			}
			setBuildName();
			break;
		case 23:
			if (choose == CHUZHENG) {
				setToZhenFaRes(true);
			} else if (choose == ZHUCAIDAN) {
				isToMenu = true;
			} else {
				setBuildMenu();
				state = BUILDMENU;
				initDialog();
			}
			break;
		}
	}

	/**
	 * Uses the quick-build hint while the selected slot has a running deadline, and the choice's
	 * upgrade text otherwise; for the arena this reads slot 0's state, because getBuildingIndex
	 * falls back to the castle.
	 */
	private void initDialog() {
		if (TLData.InConstructionTime[getBuildingIndex()] > 0) {
			dialog = new Dialog("快速建造可以令升级即刻完成！", 0);
		} else {
			dialog = new Dialog(str_Upgrade[choose], 0);
		}

	}

	/**
	 * Menu keys: up and down move the focused row within 0..size-1, centre runs it, and back
	 * returns to MAINMENU on row 0. Moving up from row 1 rebuilds the dialog first, since row 0 is
	 * where the dialog is shown.
	 */
	private void setBuildChoose(int keyCode) {
		int temp = buildMenuChoose;
		switch (keyCode) {
		case 4:
			buildMenuChoose = 0;
			state = MAINMENU;
			break;
		case 19:
			if (buildMenuChoose == 1) {
				if (choose != 1) {
					initDialog();
				}
			}
			if (buildMenuChoose > 0) {
				buildMenuChoose--;
			}
			break;
		case 20:
			if (buildMenuChoose < buildMenuSize[choose] - 1) {
				buildMenuChoose++;
			}
			break;
		case 23:
			setBuildMenuEnter();
			break;
		}
		if (temp != buildMenuChoose) {
			counter = 0;
		}
	}

	/**
	 * Row images of the open menu, rebuilt by setBuildMenu for the current choose.
	 */
	Bitmap[] buildMenu;
	/**
	 * Focused menu row: 0 is the upgrade row in building menus, and the last index is the return
	 * row.
	 */
	int buildMenuChoose;
	/**
	 * Frame counter 0..12 driving the focus blink.
	 */
	int counter;

	/**
	 * Must run after any change of choose or of construction state, because draw walks buildMenu
	 * using positions for the current choose.
	 */
	private void setBuildMenu() {
		buildMenu = new Bitmap[buildMenuSize[choose]];
		for (int i = 0; i < buildMenu.length; i++) {
			if (TLData.InConstructionTime[getBuildingIndex()] > 0&&buildMenuName[choose][i]==11) {
				buildMenu[i] = ImageCreat.createImage("/maincity/u_12.png");
			} else {
				buildMenu[i] = ImageCreat.createImage("/maincity/u_" + buildMenuName[choose][i] + ".png");
			}
		}
	}

	private void runCounter() {
		counter++;
		if (counter > 12) {
			counter = 0;
		}
	}

	/**
	 * Runs the focused row of the open menu. buildingUpgrade takes the TLData slot, not the choose
	 * value, so the mystery hut passes 4 and the tavern passes 1.
	 */
	private void setBuildMenuEnter() {
		switch (choose) {
		case BUILD_CHENGBAO:
			switch (buildMenuChoose) {
			case 0:
				// In the second tutorial at step 3, the upgrade row starts a free 30 s build and
				// leaves the menu; other steps of that tutorial ignore the row.
				if (TLData.teach[2] == 0) {
					if (MainCanvas.mc.frameTeach.getStep() == 3) {
						MainCanvas.mc.frameTeach.setStep(4);
						MainCanvas.mc.frameTeach.setWordIndex(32);
						TLData.InConstructionTime[getBuildingIndex()] = Tools.getTargetTime(30);
						initDialog();
						setBuildMenu();
						state = MAINMENU;
						buildMenuChoose = 0;
					}
				} else {
					buildingUpgrade(0);
				}
				break;
			case 3:
				buildMenuChoose = 0;
				state = MAINMENU;
				break;
			case 1:
				// Tax collection is allowed only after the collectTime[0] deadline; otherwise a
				// wait prompt shows the remaining time.
				if (System.currentTimeMillis() >= TLData.collectTime[0]) {
					collect_normal();
				} else {
					msg.setMsg("", (byte) 1, MSG_sayCollectWait);
					msg.showMsg();
				}
				break;
			case 2:

				// Forced collection needs one item[10], spent after a confirm prompt; without one,
				// the player is offered a chance to buy it.
				if (TLData.item[10] >= 1) {
					msg.setMsg("进行强制征收需要花费1个征收令！现共有" + TLData.item[10] + "个。", (byte) 2, MSG_askCollect_force);
				} else {
					msg.setMsg("进行强制征收需要花费1个征收令！是否购买?", (byte) 2, MSG_Zhengshou);
				}
				msg.showMsg();
				break;
			}
			break;
		case BUILD_JINGJICHANG:
			switch (buildMenuChoose) {
			case 0:
				isToJingjichang = true;
				break;
			case 1:
				isToZhenFa = true;
				if (TLData.teach[0] == 0) {
					if (MainCanvas.mc.frameTeach.getStep() == 15) {
						MainCanvas.mc.frameTeach.setStep(16);
					}
				}
				break;
			case 2:
				buildMenuChoose = 0;
				state = MAINMENU;
				break;
			}
			break;

		case BUILD_SHENMIXIAOWU:
			switch (buildMenuChoose) {
			case 0:
				buildingUpgrade(4);
				break;
			case 1:
				if (System.currentTimeMillis() >= TLData.collectTime[1]) {
					// The free box cooldown shrinks 10 s per level of slot 4 from 3600 s and never
					// goes below 600 s: level 5 gives 3550 s, and level 300 or more gives 600 s.
					int time = 3600 - TLData.buildingLevel[4] * 10;
					if (time < 600) {
						time = 600;
					}
					TLData.collectTime[1] = Tools.getTargetTime(time);
					isToOpenbox_normal = true;
				} else {
					msg.setMsg("", (byte) 1, MSG_sayCollectWait);
					msg.showMsg();
				}
				break;
			case 2:
				buildMenuChoose = 0;
				state = MAINMENU;
				break;
			case 3:
				msg.setMsg("是否开启稀有宝箱，需花费10元宝", (byte) 2, MSG_askShopBox);
				msg.showMsg();
				break;
			}
			break;
		case BUILD_JIUGUAN:
			switch (buildMenuChoose) {
			case 0:
				buildingUpgrade(1);
				break;
			case 1:
				isToJiuguan = true;
				break;
			case 2:
				isToHeroList = true;
				break;
			case 3:
				isToHeroStory = true;
				break;
			case 4:
				buildMenuChoose = 0;
				state = MAINMENU;
				break;
			}
			break;
		case BUILD_TIEJIANGPU:
			switch (buildMenuChoose) {
			case 0:
				buildingUpgrade(3);
				break;
			case 1:
				isToHeroList = true;
				break;
			case 2:
				buildMenuChoose = 0;
				state = MAINMENU;
				break;
			}
			break;
		case BUILD_YIHUI:
			switch (buildMenuChoose) {
			case 0:
				buildingUpgrade(2);
				break;
			case 1:
				isToYihui = true;
				break;
			case 2:
				buildMenuChoose = 0;
				state = MAINMENU;
				break;
			}
			break;
		}
	}

	/**
	 * Adds the tax yield, reports mission value 19 and starts a 30-minute cooldown.
	 */
	private void collect_normal() {
		YiHui.setCompleteValue(19);

		int gold = getCollectNum();
		TLData.Gold += gold;
		TLData.collectTime[0] = Tools.getTargetTime(30*60);
		msg.setMsg("您通过征收获得" + gold + "金币.", (byte) 1, MSG_SAY);
		msg.setZuo(50);
		msg.showMsg();
	}

	/**
	 * Forced collection pays eight times the normal yield, uses one item[10] and leaves the
	 * cooldown untouched; with the castle at level 3 that is 215*8 = 1720 gold.
	 */
	private void collect_force() {
		YiHui.setCompleteValue(20);
		int gold = getCollectNum()*8;
		TLData.Gold += gold;
		TLData.item[10]--;
		msg.setMsg("您通过征收获得" + gold + "金币.", (byte) 1, MSG_SAY);
		msg.setZuo(50);
		msg.showMsg();
		MainCanvas.mc.sound.start(1);
	}

	/**
	 * The yield for castle level L is (15*L*L + 15*L)/10 + 197, so level 3 gives (135 + 45)/10 +
	 * 197 = 215.
	 */
	private int getCollectNum() {
		int num = (TLData.buildingLevel[0] * 15* TLData.buildingLevel[0] + TLData.buildingLevel[0] * 15) / 10 + 197;
		return num;
	}

	/**
	 * Reports to the council the mission value for upgrading the selected building.
	 */
	private void setMissionComplete() {
		switch (choose) {
		case 0:
			YiHui.setCompleteValue(14);
			break;
		case 2:
			YiHui.setCompleteValue(16);
			break;
		case 3:
			YiHui.setCompleteValue(18);
			break;
		case 4:
			YiHui.setCompleteValue(15);
			break;
		case 7:
			YiHui.setCompleteValue(17);
			break;
		}
	}

	/**
	 * Opens or closes the march dialog, which takes over input in keyDown and onTouch while open.
	 */
	private void setToZhenFaRes(boolean isGoToZhenFa) {
		this.isGoToZhenFa = isGoToZhenFa;
	}
}
