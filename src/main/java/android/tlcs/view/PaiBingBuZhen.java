/*
 * Drives the screen where the player places heroes into the nine cells of one formation, picks a
 * leader and saves the layout into TLData. Construction reads the formation record and the owned
 * heroes, then sorts the heroes by level and star into the right-hand list. It also seeds the grid
 * from the saved layout or from the top hero. Input and drawing share a small state machine in
 * selectStatus: grid cell, popup menu on a cell, hero list, save button. A Message dialog sits on
 * top of these. While TLData.teach[0] is 0, key and touch input instead walk the tutorial's
 * scripted steps. run() applies the flags set by input on the next tick: isAddHero places a hero
 * and isFinish returns to the formation screen.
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
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.Father;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class PaiBingBuZhen implements Father {
	/**
	 * Values of selectStatus: the focus is on a grid cell, on the popup menu beside that cell, in
	 * the hero list, or on the save button below the grid.
	 */
	final static int SELECT_ZHENYAN = 0;
	final static int SELECT_MENU = 1;
	final static int SELECT_HERO = 2;
	final static int SELECT_BUTTON = 3;
	BackgroundBox bgBox;
	int selectStatus;
	int buttonFocus;
	int maxButton;
	Bitmap image_knife;
	Bitmap image_lv;
	Bitmap image_zhenYan;
	Bitmap[] image_button;
	Bitmap image_button_save;
	Bitmap image_button_sure;
	int emBattleID;
	int leaderID;
	EmBattleData emBattleData;
	/**
	 * One row per grid cell: [0] is the 1-based hero index into TLData.saveHeroData, or 0 when
	 * empty; [1] is cell index + 1 while occupied, or 0. saveChange copies these back, and
	 * drawHero uses [1] to place the sprites.
	 */
	int[][] saveEmbattleData = new int[9][2];
	/**
	 * Sprite, star data and hero data for the hero in each grid cell, indexed by cell like
	 * saveEmbattleData and kept in step with it by addEmbattleHero and removeEmbattleHero.
	 */
	DCharacter[] dc_hero = new DCharacter[9];
	StarLevelData[] starLevelData = new StarLevelData[9];
	HeroData[] heroData = new HeroData[9];
	
	/**
	 * Sorted list shown on the right: 0-based hero indices, best first, with parallel name and
	 * star data at the same positions; choseHeroList is the highlighted position in it.
	 */
	int[] orderHeroID;
	int choseHeroList;
	HeroData[] l_heroData;
	StarLevelData[] l_starLevelData;
	
	/**
	 * Focused grid cell, 0..8, row = index / 3 and column = index % 3; column 0 is drawn
	 * rightmost, so larger indices move left on screen.
	 */
	int zhenYanIndex;
	Message msg;
	/**
	 * Which dialog is open (MSG_NONE or MSG_SAVEANDEXIT), set by exit() and read by keyDown and
	 * onTouch to decide what the dialog's buttons do.
	 */
	int msgStatus;
	DCharacter dc_focusRect;
	/**
	 * Set by input handlers and consumed by run() on the next tick, so that the screen change and
	 * hero placement run outside the input callbacks.
	 */
	boolean isFinish;
	boolean isAddHero;
	/**
	 * List page, only 0 or 1 here: page 0 shows list positions 0-8 and page 1 shows 9-17.
	 */
	int page;
	final static int MSG_NONE = 0;
	final static int MSG_SAVEANDEXIT = 1;

	/**
	 * 布局
	 */
	public PaiBingBuZhen() {
		// emBattleID is 1-based, so every lookup into XmlData.emBattlePosition and
		// TLData.emBattleLevel subtracts 1; TLData.curEmbattle holds [0] the saved formation id
		// and [1] the saved leader's hero index.
		emBattleID = ZhenFa.choseEmbattleID + 1;
		leaderID = TLData.curEmbattle[1];
		// init() loads images and init data reads XML; initData must follow because initDcHero
		// uses the sorted list that orderListHero builds.
		init();
		initData();
		// In the tutorial, arriving at step 21 moves it on to step 22 with the matching text.
		if (TLData.teach[0] == 0 && MainCanvas.mc.frameTeach.getStep() == 21) {
			MainCanvas.mc.frameTeach.setStep(22);
			MainCanvas.mc.frameTeach.setWordIndex(9);
		}
	}
	
	private void initDcHero()
	{
		// When editing the formation that is already active, the grid is rebuilt from column 6 of
		// each saved hero, which holds its 1-based cell or 0.
		if (emBattleID == TLData.curEmbattle[0]) {
			for (int i = 0; i < TLData.saveHeroData.length; i++) {
				if (TLData.saveHeroData[i][6] > 0) {
					dc_hero[TLData.saveHeroData[i][6] - 1] = new DCharacter(
							ResManager.getDAnimat("/"
									+ BattleData.PNG_hero[i] + ".role", 2));
					saveEmbattleData[TLData.saveHeroData[i][6] - 1][0] = i + 1;
					saveEmbattleData[TLData.saveHeroData[i][6] - 1][1] = TLData.saveHeroData[i][6];
					// Column 1 of saveHeroData is the 1-based star level, while initStarLevelData
					// expects a 0-based index, hence the -1.
					starLevelData[TLData.saveHeroData[i][6] - 1] = initStarLevelData(TLData.saveHeroData[i][1] - 1);
					heroData[TLData.saveHeroData[i][6] - 1] = getHeroData(i);
				}
			}
			// Focus starts on the first cell this formation allows, then moves to the leader's
			// cell if the leader is placed.
			for (int i = 0; i < 9; i++) {
				if (XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
					zhenYanIndex = i;
					break;
				}
			}
			for (int i = 0; i < saveEmbattleData.length; i++) {
				if (leaderID == saveEmbattleData[i][0]) {
					zhenYanIndex = saveEmbattleData[i][1] - 1;
					break;
				}
			}
		} else {
			// For any other formation, the hero at list position choseHeroList (0 on first build,
			// so the top-ranked hero) goes into the first allowed cell and becomes leader.
			for (int i = 0; i < 9; i++) {
				if (XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
					zhenYanIndex = i;
					leaderID = orderHeroID[choseHeroList] + 1;
					dc_hero[zhenYanIndex] = new DCharacter(ResManager.getDAnimat("/"
							+ BattleData.PNG_hero[orderHeroID[choseHeroList]] + ".role", 2));
					saveEmbattleData[zhenYanIndex][0] = orderHeroID[choseHeroList] + 1;
					saveEmbattleData[zhenYanIndex][1] = zhenYanIndex + 1;
					starLevelData[zhenYanIndex] = l_starLevelData[choseHeroList];
					heroData[zhenYanIndex] = l_heroData[choseHeroList];
					break;
				}
			}
		}
	}
	
	/**
	 * Builds the list from every hero whose level (column 0) is above 0, in descending level, ties
	 * broken by higher star (column 1). With A lv5 star2, B lv5 star3 and C lv7, the order is C,
	 * B, A.
	 */
	private void orderListHero() {
		int n = 0;
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][0] > 0) {
				n++;
			}
		}
		orderHeroID = new int[n];
		l_heroData = new HeroData[n];
		l_starLevelData = new StarLevelData[n];
		int[] temp = new int[n];
		int[] temp1 = new int[n];
		int j = 0;
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][0] > 0) {
				orderHeroID[j] = i;
				temp[j] = TLData.saveHeroData[i][0];
				temp1[j] = TLData.saveHeroData[i][1];
				j++;
			}
		}
		// Exchange sort over three parallel arrays: whenever a later entry ranks higher it is
		// swapped into position i, and the id, level and star swap together so they stay aligned.
		for (int i = 0; i < n - 1; i++) {
			for (j = i + 1; j < n; j++) {
				int index = orderHeroID[i];
				int lv = temp[i];
				int star = temp1[i];
				if (temp[j] > temp[i] || (temp[j] == temp[i] && temp1[j] > temp1[i])) {
					orderHeroID[i] = orderHeroID[j];
					orderHeroID[j] = index;
					temp[i] = temp[j];
					temp[j] = lv;
					temp1[i] = temp1[j];
					temp1[j] = star;
				}
			}
		}
		// Star and hero data are copied only after sorting so that l_starLevelData and l_heroData
		// line up with orderHeroID.
		for(int i = 0; i < orderHeroID.length; i++)
		{
			l_starLevelData[i] = initStarLevelData(TLData.saveHeroData[orderHeroID[i]][1] - 1);
			l_heroData[i] = getHeroData(orderHeroID[i]);
		}
	}

	public void process_set(int code) {

	}

	public void init() {
		bgBox = new BackgroundBox("b14");
		// The five menu label images; drawMenu picks which ones to show from maxButton.
		image_button = new Bitmap[5];
		image_button_save = ImageCreat.createImage("/font/zi_64.png");
		image_button_sure = ImageCreat.createImage("/font/zi_2.png");
		image_lv = ImageCreat.createImage("/font/zi_32.png");
		image_button[0] = ImageCreat.createImage("/font/zi_41.png");
		image_button[1] = ImageCreat.createImage("/font/zi_43.png");
		image_button[2] = ImageCreat.createImage("/font/zi_45.png");
		image_button[3] = ImageCreat.createImage("/font/zi_38.png");
		image_button[4] = ImageCreat.createImage("/font/zi_63.png");

		image_knife = ImageCreat.createImage("/gui/u_31.png");
		image_zhenYan = ImageCreat.createImage("/gui/u_36.png");
		dc_focusRect = new DCharacter(ResManager.getDAnimat("/xuankuang.role", 1));
		msg = new Message();
	}

	public void initData() {
		// The star, hero and skill tables must be loaded while orderListHero and initDcHero copy
		// from them; they are released again right after, so later code only reads the copies.
		XmlData.readStarLevelXML();
		XmlData.readHeroXML();
		XmlData.readSkillXML();
		selectStatus = SELECT_ZHENYAN;
		buttonFocus = 0;
		// Reads the formation record by emBattleID before the hero work; initEmBattleData loads
		// and releases its own table.
		emBattleData = initEmBattleData();
		orderListHero();
		initDcHero();
		XmlData.removeStarLevelData();
		XmlData.removeHeroData();
		XmlData.removeSkillData();
	}

	/**
	 * Releases the background, focus frame, images and hero sprites, nulling each; dc_hero itself
	 * becomes null, so draw or input must not run after this.
	 */
	public void free() {
		if (bgBox != null) {
			bgBox.free();
		}
		if (dc_focusRect != null) {
			dc_focusRect.removeAllImage();
			dc_focusRect = null;
		}
		if (image_lv != null) {
			image_lv.recycle();
			image_lv = null;
		}
		if (image_button_save != null) {
			image_button_save.recycle();
			image_button_save = null;
		}
		if (image_button_sure != null) {
			image_button_sure.recycle();
			image_button_sure = null;
		}
		if (image_knife != null) {
			image_knife.recycle();
			image_knife = null;
		}
		if (image_zhenYan != null) {
			image_zhenYan.recycle();
			image_zhenYan = null;
		}
		if (image_button != null) {
			for (int i = 0; i < image_button.length; i++) {
				if (image_button[i] != null) {
					image_button[i].recycle();
					image_button[i] = null;
				}
			}
			image_button = null;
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
	}

	/**
	 * Draw order sets the layering: background and list panel, hero list, grid cells, sprites,
	 * text, arrows and save button, then the popup menu in SELECT_MENU and the dialog above
	 * everything.
	 */
	public void draw(Graphics g) {
		bgBox.draw(g);
		bgBox.drawRightRect(g, 800, 120, 380, 495);
		drawList(g);
		drawZhenFa(g);
		drawHero(g);
		drawText(g);
		bgBox.drawArrowsUD(g, 1170, 60, 550);
		drawStaticButton(g);
		switch (selectStatus) {
		case SELECT_MENU:
			drawMenu(g);
			break;
		}
		if (msg.isShow()) {
			drawMsg(g);
		}
	}

	private void drawMsg(Graphics g) {
		msg.draw(g);
	}

	/**
	 * The popup is drawn next to the focused cell at x = 600 - column*160, y = 170 + row*90, one
	 * button-height per row; cell 4 puts it at (440, 260). Rows line up with the actions in
	 * keyDown. With 2 rows the actions are add hero and back. With 3 they are change hero, remove
	 * and back. With 4 they are set leader, change hero, remove and back.
	 */
	private void drawMenu(Graphics g) {
		switch (maxButton) {
		case 2:
			for (int i = 0; i < 2; i++) {
				// Each label is centred horizontally on the button background and drawn 20 pixels
				// below the row's top.
				bgBox.drawButtoBg(g,
						600 - (zhenYanIndex % 3) * 160,
						170 + (zhenYanIndex / 3) * 90
								+ bgBox.getImage_u()[14].getHeight() * i,
						2, false);
				switch (i) {
				case 0:
				Tools.drawImage(
						g,
						image_button[0],
						600
								- (zhenYanIndex % 3)
								* 160
								+ (bgBox.getImage_u()[14].getWidth() - image_button[0]
										.getWidth()) / 2, 20 + 170
								+ (zhenYanIndex / 3) * 90
								+ bgBox.getImage_u()[14].getHeight() * i, 0);
				break;
				case 1:
					Tools.drawImage(
							g,
							image_button[3],
							600
									- (zhenYanIndex % 3)
									* 160
									+ (bgBox.getImage_u()[14].getWidth() - image_button[3]
											.getWidth()) / 2, 20 + 170
									+ (zhenYanIndex / 3) * 90
									+ bgBox.getImage_u()[14].getHeight() * i, 0);
					break;
				default:
					break;
				}
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				bgBox.drawButtoBg(g,
						600 - (zhenYanIndex % 3) * 160,
						170 + (zhenYanIndex / 3) * 90
								+ bgBox.getImage_u()[14].getHeight() * i,
						2, false);
				Tools.drawImage(
						g,
						image_button[i + 1],
						600
								- (zhenYanIndex % 3)
								* 160
								+ (bgBox.getImage_u()[14].getWidth() - image_button[i + 1]
										.getWidth()) / 2, 20 + 170
								+ (zhenYanIndex / 3) * 90
								+ bgBox.getImage_u()[14].getHeight() * i, 0);
			}
			break;
		case 4:
			for (int i = 0; i < 4; i++) {
				bgBox.drawButtoBg(g,
						600 - (zhenYanIndex % 3) * 160,
						170 + (zhenYanIndex / 3) * 90
								+ bgBox.getImage_u()[14].getHeight() * i,
						2, false);
				if(i == 0)
				{
					Tools.drawImage(
							g,
							image_button[4],
							600
									- (zhenYanIndex % 3)
									* 160
									+ (bgBox.getImage_u()[14].getWidth() - image_button[4]
											.getWidth()) / 2, 20 + 170
									+ (zhenYanIndex / 3) * 90
									+ bgBox.getImage_u()[14].getHeight() * i, 0);
				}
				else
				{
					Tools.drawImage(
							g,
							image_button[i],
							600
									- (zhenYanIndex % 3)
									* 160
									+ (bgBox.getImage_u()[14].getWidth() - image_button[i]
											.getWidth()) / 2, 20 + 170
									+ (zhenYanIndex / 3) * 90
									+ bgBox.getImage_u()[14].getHeight() * i, 0);
				}
			}
			break;
		}
	}

	/**
	 * Sits at x = 160 + (button width + 50) * 3, y = 640. It shows the confirm label while the
	 * hero list is open, since a touch there then places the chosen hero; otherwise it shows the
	 * save label, and a touch there opens the exit dialog.
	 */
	private void drawStaticButton(Graphics g) {
		bgBox.drawButtoBg(g, 160
				+ (bgBox.getImage_u()[14].getWidth() + 50) * 3, 640,
				2, false);
		if (selectStatus == SELECT_HERO) {
			g.drawImage(image_button_sure, (bgBox.getImage_u()[14].getWidth() - image_button_sure
					.getWidth()) / 2
					+ 160
					+ (bgBox.getImage_u()[14].getWidth() + 50) * 3, (bgBox
					.getImage_u()[14].getHeight() - image_button_sure
					.getHeight()) / 2 + 640, 0);
		} else {
			g.drawImage(image_button_save, (bgBox.getImage_u()[14].getWidth() - image_button_save
					.getWidth()) / 2
					+ 160
					+ (bgBox.getImage_u()[14].getWidth() + 50) * 3, (bgBox
					.getImage_u()[14].getHeight() - image_button_save
					.getHeight()) / 2 + 640, 0);
		}
	}

	public void drawList(Graphics g) {
		for (int i = 0; i < orderHeroID.length; i++) {
			// Only the current page's nine entries are drawn, each row 55 pixels apart from y =
			// 122; position 10 on page 1 lands in row 1 at y = 177.
			if (i < (page + 1) * 9 && i >= page * 9) {
				if (i == choseHeroList) {
					g.setColor(0x3c6b89);
					g.fillRect(802, (i - page * 9) * 55 + 122, 376, 52);
				}
				// A marker is drawn beside heroes that already occupy a grid cell; hero ids here
				// are 1-based, hence the +1.
				if(isBattleHero(orderHeroID[i] + 1))
				{
					g.drawImage(image_knife, 1100, (i - page * 9) * 55 + 122, 0);
				}
				// Name and level text use the colour of the hero's star level.
				Tools.drawString(g, l_heroData[i].getName(), 850,
						(i - page * 9) * 55 + 130, l_starLevelData[i].getColor(), 32,
						true, 0, 1);
				Tools.drawString(g, "Lv" + TLData.saveHeroData[orderHeroID[i]][0], 1000,
						(i - page * 9) * 55 + 130, l_starLevelData[i].getColor(), 32,
						true, 0, 0);
			}
		}
	}
	
	/**
	 * Scans every cell for a 1-based hero id and reports whether that hero is placed anywhere in
	 * the grid.
	 */
	public boolean isBattleHero(int heroID)
	{
		boolean is = false;
		for(int i = 0; i < saveEmbattleData.length; i++)
		{
			if(saveEmbattleData[i][0] == heroID)
			{
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * Top-left panel: formation name and level, then a skill line. In the grid and menu states the
	 * line belongs to the hero in the focused cell, if any. In SELECT_HERO it belongs to the
	 * highlighted list entry.
	 */
	private void drawText(Graphics g) {
		Tools.drawString(g, emBattleData.getName(), 140, 90, 0xffc000, 32,
				true, 0, 1);
		g.drawImage(image_lv, 240, 100, 0);
		// The level number is drawn right after the level image and vertically centred on it.
		bgBox.drawNum(g, TLData.emBattleLevel[emBattleID - 1],
				240 + image_lv.getWidth(), 100
						+ (image_lv.getHeight() - bgBox.getImage_num().getHeight()) / 2);
		if(selectStatus == SELECT_ZHENYAN || selectStatus == SELECT_MENU)
		{
			if(saveEmbattleData[zhenYanIndex][0] > 0)
			{
				String str = heroData[zhenYanIndex].getName() + ":" + heroData[zhenYanIndex].getSkill_Name();
				Tools.drawString(g, str, 240 + image_lv.getWidth() + bgBox.getImage_num()
						.getWidth()/3, 90,
						0x000000, 32, 0xffffff);
				Tools.drawString(g, heroData[zhenYanIndex].getSkill_Intro(), 140 , 132,
						220 , 32,
						0xffffff, 32, true, 0);
			}	
		}
		else if(selectStatus == SELECT_HERO)
		{
			String str = l_heroData[choseHeroList].getName() + ":" + l_heroData[choseHeroList].getSkill_Name();
			Tools.drawString(g, str, 240 + image_lv.getWidth() + bgBox.getImage_num()
					.getWidth()/3, 90,
					0x000000, 32, 0xffffff);
			Tools.drawString(g, l_heroData[choseHeroList].getSkill_Intro(), 140 , 132,
					220 , 32,
					0xffffff, 32, true, 0);
		}
	}

	/**
	 * Allowed cells are drawn at x = 600 - column*220, y = 350 + row*110, so cell 0 sits at the
	 * top right and cell 8 at (160, 570).
	 */
	public void drawZhenFa(Graphics g) {
		for (int i = 0; i < 9; i++) {
			if (XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
				g.drawImage(image_zhenYan, 600 - (i % 3) * 220,
						350 + (i / 3) * 110, 0);
			}
		}
	}

	/**
	 * The focus frame and sprites are centred on their cell image. The frame is hidden while the
	 * save button has focus.
	 */
	public void drawHero(Graphics g) {
		if (selectStatus != SELECT_BUTTON) {
			dc_focusRect.paint(
					g,
					600 - (zhenYanIndex % 3) * 220
							+ image_zhenYan.getWidth() / 2, 350
							+ (zhenYanIndex / 3) * 110
							+ image_zhenYan.getHeight() / 2);
		}
		// Sprites are painted by position 1..9 rather than by array order, so a hero in a lower
		// row or further left is painted over its neighbours.
		for (int j = 1; j < 10; j++) {
			for (int i = 0; i < dc_hero.length; i++) {
				if (saveEmbattleData[i][1] == j && dc_hero[i] != null) {
					dc_hero[i].paint(
							g,
							600
									- ((saveEmbattleData[i][1] - 1) % 3)
									* 220 + image_zhenYan.getWidth() / 2, 350
									+ ((saveEmbattleData[i][1] - 1) / 3)
									* 110 + image_zhenYan.getHeight() / 2);
				}
			}
		}
	}

	/**
	 * Handles one deferred action per tick; leaving returns to the formation screen and puts that
	 * screen's focus on button 1.
	 */
	public void run() {
		if(isFinish)
		{
			isFinish = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_ZHENFA);
			ZhenFa.buttonFocus = 1;
		}
		else if(isAddHero)
		{
			isAddHero = false;
			addEmbattleHero(choseHeroList);
		}
		else
		{
			switch (selectStatus) {
			case SELECT_HERO:
				// In the hero list the scroll arrows animate.
				bgBox.arrowsMoveUD(true, true);
				break;
			}
			if (msg.isShow()) {
				msg.run();
			}
		}
	}

	/**
	 * Key codes follow Android KeyEvent: 19/20 up/down, 21/22 left/right, 23 centre, 4 back.
	 */
	public void keyDown(int keyCode) {
		// Tutorial mode accepts only the centre key. While the tutorial dialog shows, the key
		// closes it and advances the script. Steps 17 and 20 jump focus to cells 5 and 3. Step 23
		// saves and finishes.
		if (TLData.teach[0] == 0) {
			if (keyCode == 23) {
				if (MainCanvas.mc.frameTeach.isShow()) {
					if (MainCanvas.mc.frameTeach.getStep() == 17) {
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.setStep(18);
						zhenYanIndex = 5;
					} else if (MainCanvas.mc.frameTeach.getStep() == 20) {
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.setStep(21);
						zhenYanIndex = 3;
					} else if (MainCanvas.mc.frameTeach.getStep() == 23) {
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.setStep(24);
						saveChange();
						isFinish = true;
					}
				} else {
					switch (selectStatus) {
					case SELECT_ZHENYAN:// 阵眼
						switch (keyCode) {
						case 23:
							// The menu size depends on the cell: 2 rows for an empty cell, 3 for
							// the leader's cell (no set-leader row), 4 for any other occupied
							// cell.
							if (saveEmbattleData[zhenYanIndex][0] == 0) {
								maxButton = 2;
							} else if (leaderID == saveEmbattleData[zhenYanIndex][0]) {
								maxButton = 3;
							} else {
								maxButton = 4;
							}
							selectStatus = SELECT_MENU;
							break;
						default:
							break;
						}
						break;
					case SELECT_MENU:
						switch (keyCode) {
						case 23:
							switch (maxButton) {
							case 2:
								switch (buttonFocus) {
								case 0:
									selectStatus = SELECT_HERO;
									// Tutorial steps 18 and 21 preselect list positions 0 and 1
									// and frame the matching list row.
									if (MainCanvas.mc.frameTeach.getStep() == 18) {
										choseHeroList = 0;
										MainCanvas.mc.frameTeach.setStep(19);
										MainCanvas.mc.frameTeach.showKuang(396, 133, 184, 36);
									} else if (MainCanvas.mc.frameTeach.getStep() == 21) {
										choseHeroList = 1;
										MainCanvas.mc.frameTeach.setStep(22);
										MainCanvas.mc.frameTeach.showKuang(396, 95, 184, 36);
									}
									break;
								case 1:
									selectStatus = SELECT_ZHENYAN;
									break;
								}
								break;
							case 3:
								switch (buttonFocus) {
								case 0:
									selectStatus = SELECT_HERO;
									break;
								case 1:
									// No break: after removing, control falls into case 2, which
									// returns to the grid.
									removeEmbattleHero(zhenYanIndex);
								case 2:
									selectStatus = SELECT_ZHENYAN;
									break;
								}
								break;
							case 4:
								switch (buttonFocus) {
								case 0:
									leaderID = saveEmbattleData[zhenYanIndex][0];
									selectStatus = SELECT_ZHENYAN;
									break;
								case 1:
									selectStatus = SELECT_HERO;
									break;
								case 2:
									removeEmbattleHero(zhenYanIndex);
								case 3:
									selectStatus = SELECT_ZHENYAN;
									break;
								}
								break;
							}
							// Focus returns to the top row for the next time the menu opens.
							buttonFocus = 0;
							break;
						}
						break;
					case SELECT_HERO:
						switch (keyCode) {
						case 23:
							if (MainCanvas.mc.frameTeach.getStep() == 19) {
								MainCanvas.mc.frameTeach.setWordIndex(10);
								MainCanvas.mc.frameTeach.setStep(20);
								MainCanvas.mc.frameTeach.closeKuang();
							} else if (MainCanvas.mc.frameTeach.getStep() == 22) {
								MainCanvas.mc.frameTeach.setWordIndex(11);
								MainCanvas.mc.frameTeach.setStep(23);
								MainCanvas.mc.frameTeach.showKuang(420, 485, 138, 41);
							}
							// Placement is deferred to run() through isAddHero.
							isAddHero = true;
							break;
						}
						break;
					case SELECT_BUTTON:
						switch (keyCode) {
						case 23:
							exit();
							break;
						}
						break;
					}
				}
			}
		} 
		else {
			// Outside the tutorial, an open dialog takes all input first; back or centre on the
			// single-button dialog closes it and returns to the grid.
			if (msg.isShow()) {
				msg.key(keyCode);
				switch (msgStatus) {
				case MSG_NONE:
					switch (keyCode) {
					case 23:
					case 4:
						msg.closeMsg();
						selectStatus = SELECT_ZHENYAN;
						break;
					}
					break;
				case MSG_SAVEANDEXIT:
					switch (keyCode) {
					case 23:
						// On the save dialog, command 0 saves first; either command then finishes
						// the screen.
						switch (msg.getCmdID()) {
						case 0:
							saveChange();
							break;
						case 1:
							selectStatus = SELECT_ZHENYAN;
							break;
						}
						isFinish = true;
						msg.closeMsg();
						break;
					case 4:
						msg.closeMsg();
						selectStatus = SELECT_ZHENYAN;
						break;
					}
					break;
				}
			} else {
				switch (selectStatus) {
				case SELECT_ZHENYAN:// 阵眼
					switch (keyCode) {
					case 4:
						exit();
						break;
					// Moving up or down goes three cells; if the landing cell is not part of this
					// formation, focus falls to the first allowed cell of that row, scanning from
					// its lowest index.
					case 19:
						if (zhenYanIndex >= 3) {
							zhenYanIndex -= 3;
							if (XmlData.emBattlePosition[emBattleID - 1][zhenYanIndex] == 0) {
								zhenYanIndex = zhenYanIndex / 3 * 3;
								for (int i = zhenYanIndex; i < zhenYanIndex + 3; i++) {
									if (XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
										zhenYanIndex = i;
										break;
									}
								}
							}
						}
						break;
					case 20:
						if (zhenYanIndex < 6) {
							zhenYanIndex += 3;
							if (XmlData.emBattlePosition[emBattleID - 1][zhenYanIndex] == 0) {
								zhenYanIndex = zhenYanIndex / 3 * 3;
								for (int i = zhenYanIndex; i < zhenYanIndex + 3; i++) {
									if (XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
										zhenYanIndex = i;
										break;
									}
								}
							}
						} else {
							selectStatus = SELECT_BUTTON;
						}
						break;
					// Right (21) and left (22) step within the row to the next allowed cell by
					// index; 21 raises the index, which moves left on screen because column 0 is
					// drawn rightmost. At the row's end cell nothing happens.
					case 21:
						if (zhenYanIndex != 2 && zhenYanIndex != 5
								&& zhenYanIndex != 8) {
							for (int i = zhenYanIndex + 1; i < zhenYanIndex
									/ 3 * 3 + 3; i++) {
								if (XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
									zhenYanIndex = i;
									break;
								}
							}
						}
						break;
					case 22:
						if (zhenYanIndex != 0 && zhenYanIndex != 3
								&& zhenYanIndex != 6) {
							for (int i = zhenYanIndex - 1; i >= zhenYanIndex
									/ 3 * 3; i--) {
								if (XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
									zhenYanIndex = i;
									break;
								}
							}
						}
						break;
					case 23:
						if (saveEmbattleData[zhenYanIndex][0] == 0) {
							maxButton = 2;
						} else if (leaderID == saveEmbattleData[zhenYanIndex][0]) {
							maxButton = 3;
						} else {
							maxButton = 4;
						}
						selectStatus = SELECT_MENU;
						break;
					default:
						break;
					}
					break;
				case SELECT_MENU:
					switch (keyCode) {
					case 4:
						buttonFocus = 0;
						selectStatus = SELECT_ZHENYAN;
						break;
					case 19:
						if (buttonFocus > 0) {
							buttonFocus--;
						}
						break;
					case 20:
						// buttonFocus is kept within 0..maxButton-1.
						if (buttonFocus < maxButton - 1) {
							buttonFocus++;
						}
						break;
					case 23:
						switch (maxButton) {
						case 2:
							switch (buttonFocus) {
							case 0:
								selectStatus = SELECT_HERO;
								break;
							case 1:
								selectStatus = SELECT_ZHENYAN;
								break;
							}
							break;
						case 3:
							switch (buttonFocus) {
							case 0:
								selectStatus = SELECT_HERO;
								break;
							case 1:
								removeEmbattleHero(zhenYanIndex);
							case 2:
								selectStatus = SELECT_ZHENYAN;
								break;
							}
							break;
						case 4:
							switch (buttonFocus) {
							case 0:
								leaderID = saveEmbattleData[zhenYanIndex][0];
								selectStatus = SELECT_ZHENYAN;
								break;
							case 1:
								selectStatus = SELECT_HERO;
								break;
							case 2:
								// Falls through into case 3 to return to the grid after removal.
								removeEmbattleHero(zhenYanIndex);
							case 3:
								selectStatus = SELECT_ZHENYAN;
								break;
							}
							break;
						}
						buttonFocus = 0;
						break;
					}
					break;
				case SELECT_HERO:
					switch (keyCode) {
					case 4:
						selectStatus = SELECT_ZHENYAN;
						break;
					case 19:
						// The list wraps at both ends, and page follows the highlighted position:
						// above 8 shows page 1.
						choseHeroList--;
						if (choseHeroList < 0) {
							choseHeroList = orderHeroID.length - 1;
						}
						if (choseHeroList > 8) {
							page = 1;
						}
						else
						{
							page = 0;
						}
						break;
					case 20:
						choseHeroList++;
						if (choseHeroList > orderHeroID.length - 1) {
							choseHeroList = 0;
						}
						if (choseHeroList > 8) {
							page = 1;
						}
						else
						{
							page = 0;
						}
						break;
					case 23:
						isAddHero = true;
						break;
					}
					break;
				case SELECT_BUTTON:
					switch (keyCode) {
					case 4:
						selectStatus = SELECT_ZHENYAN;
						break;
					// Any direction key leaves the save button and returns focus to the grid.
					case 19:
					case 20:
					case 21:
					case 22:
						selectStatus = SELECT_ZHENYAN;
						break;
					case 23:
						exit();
						break;
					}
					break;
				}
			}
		}
	}

	public void keyUp(int keyCode) {
	}

	public void onTouch(int x, int y) {
		// In tutorial mode a touch either dismisses the tutorial dialog (steps 22, 26, 30, each
		// framing the next target) or must land inside the framed box to advance. Steps 23/27 open
		// the 2-row menu and steps 24/28 open the list with position 0 or 1 preselected. Steps
		// 25/29 place the hero and step 31 saves and finishes.
		if (TLData.teach[0] == 0) {
			if (MainCanvas.mc.frameTeach.isShow()) {
				if (MainCanvas.mc.frameTeach.onTouch(x, y)) {
					if (MainCanvas.mc.frameTeach.getStep() == 22) {
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.setStep(23);
						MainCanvas.mc.frameTeach.showKuang(160, 460,
								image_zhenYan.getWidth(),
								image_zhenYan.getHeight());
						zhenYanIndex = 5;
					} else if (MainCanvas.mc.frameTeach.getStep() == 26) {
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.setStep(27);
						MainCanvas.mc.frameTeach.showKuang(600, 460,
								image_zhenYan.getWidth(),
								image_zhenYan.getHeight());
						zhenYanIndex = 3;
					} else if (MainCanvas.mc.frameTeach.getStep() == 30) {
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.setStep(31);
						MainCanvas.mc.frameTeach.showKuang(160
								+ (bgBox.getImage_u()[14].getWidth() + 50) * 3,
								640, bgBox.getImage_u()[14].getWidth(),
								bgBox.getImage_u()[14].getHeight());
					}
				}
			} else {
				if (MainCanvas.mc.frameTeach.getStep() == 23) {
					if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
						MainCanvas.mc.frameTeach.setStep(24);
						MainCanvas.mc.frameTeach.showKuang(600 - (zhenYanIndex % 3)
								* 160, 170 + (zhenYanIndex / 3) * 90,
								bgBox.getImage_u()[14].getWidth(),
								bgBox.getImage_u()[14].getHeight());
						maxButton = 2;
						selectStatus = SELECT_MENU;
					}
				} else if (MainCanvas.mc.frameTeach.getStep() == 24) {
					if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
						MainCanvas.mc.frameTeach.setStep(25);
						MainCanvas.mc.frameTeach.showKuang(160
								+ (bgBox.getImage_u()[14].getWidth() + 50) * 3,
								640, bgBox.getImage_u()[14].getWidth(),
								bgBox.getImage_u()[14].getHeight());
						selectStatus = SELECT_HERO;
						choseHeroList = 0;
					}
				} else if (MainCanvas.mc.frameTeach.getStep() == 25) {
					if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
						MainCanvas.mc.sound.start(0);
						MainCanvas.mc.frameTeach.setStep(26);
						MainCanvas.mc.frameTeach.setWordIndex(10);
						MainCanvas.mc.frameTeach.closeKuang();
						isAddHero = true;
					}
				} else if (MainCanvas.mc.frameTeach.getStep() == 27) {
					if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
						MainCanvas.mc.frameTeach.setStep(28);
						MainCanvas.mc.frameTeach.showKuang(600 - (zhenYanIndex % 3)
								* 160, 170 + (zhenYanIndex / 3) * 90,
								bgBox.getImage_u()[14].getWidth(),
								bgBox.getImage_u()[14].getHeight());
						maxButton = 2;
						selectStatus = SELECT_MENU;
					}
				} else if (MainCanvas.mc.frameTeach.getStep() == 28) {
					if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
						MainCanvas.mc.frameTeach.setStep(29);
						MainCanvas.mc.frameTeach.showKuang(160
								+ (bgBox.getImage_u()[14].getWidth() + 50) * 3,
								640, bgBox.getImage_u()[14].getWidth(),
								bgBox.getImage_u()[14].getHeight());
						selectStatus = SELECT_HERO;
						choseHeroList = 1;
					}
				} else if (MainCanvas.mc.frameTeach.getStep() == 29) {
					if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
						MainCanvas.mc.sound.start(0);
						MainCanvas.mc.frameTeach.setStep(30);
						MainCanvas.mc.frameTeach.setWordIndex(11);
						MainCanvas.mc.frameTeach.closeKuang();
						isAddHero = true;
					}
				} else if (MainCanvas.mc.frameTeach.getStep() == 31) {
					if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
						MainCanvas.mc.sound.start(0);
						MainCanvas.mc.frameTeach.setStep(32);
						MainCanvas.mc.frameTeach.closeKuang();
						saveChange();
						isFinish = true;
					}
				}
			}
		} else {
			// The save dialog's button 0 saves and button 1 discards; both finish the screen.
			if (msg.isShow()) {
				switch (msgStatus) {
				case MSG_NONE:
					if (msg.onTouch(0, x, y)) {
						msg.closeMsg();
						selectStatus = SELECT_ZHENYAN;
					}
					break;
				case MSG_SAVEANDEXIT:
					if (msg.onTouch(0, x, y)) {
						saveChange();
						msg.closeMsg();
						isFinish = true;
					} else if (msg.onTouch(1, x, y)) {
						selectStatus = SELECT_ZHENYAN;
						msg.closeMsg();
						isFinish = true;
					}
					break;
				}
			} else {
				switch (selectStatus) {
				case SELECT_ZHENYAN:// 阵眼
					// A touch on an allowed cell focuses it and opens its menu; a touch on the
					// save button area opens the exit dialog.
					if (isZhenYanIndex(x, y)) {
						if (XmlData.emBattlePosition[emBattleID - 1][zhenYanIndex] != 0) {
							if (saveEmbattleData[zhenYanIndex][0] == 0) {
								maxButton = 2;
							} else if (leaderID == saveEmbattleData[zhenYanIndex][0]) {
								maxButton = 3;
							} else {
								maxButton = 4;
							}
							selectStatus = SELECT_MENU;
						}
					} else if (x > (bgBox.getImage_u()[14].getWidth() + 50) * 3
							+ 160
							&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 3
									+ 160
									+ bgBox.getImage_u()[14].getWidth()
							&& y > 640) {
						exit();
					}
					break;
				case SELECT_MENU:
					// Menu rows are hit-tested with the same geometry drawMenu uses, one
					// button-height per row from y = 170 + row*90; row actions match those of the
					// centre key in keyDown.
					switch (maxButton) {
					case 2:
						if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170 + (zhenYanIndex / 3) * 90
								&& y < 170 + (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()) {
							selectStatus = SELECT_HERO;
							if (MainCanvas.mc.frameTeach.getStep() == 18) {
								choseHeroList = 0;
								MainCanvas.mc.frameTeach.setStep(19);
								MainCanvas.mc.frameTeach.showKuang(396, 133, 184, 36);
							} else if (MainCanvas.mc.frameTeach.getStep() == 21) {
								choseHeroList = 1;
								MainCanvas.mc.frameTeach.setStep(22);
								MainCanvas.mc.frameTeach.showKuang(396, 95, 184, 36);
							}
						} else if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170 + (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
								&& y < 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight() * 2) {
							selectStatus = SELECT_ZHENYAN;
						}
						break;
					case 3:
						if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170 + (zhenYanIndex / 3) * 90
								&& y < 170 + (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()) {
							selectStatus = SELECT_HERO;
						} else if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170 + (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
								&& y < 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight() * 2) {
							removeEmbattleHero(zhenYanIndex);
						} else if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
										* 2
								&& y < 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
										* 3) {
							selectStatus = SELECT_ZHENYAN;
						}
						break;
					case 4:
						if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170 + (zhenYanIndex / 3) * 90
								&& y < 170 + (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()) {
							leaderID = saveEmbattleData[zhenYanIndex][0];
							selectStatus = SELECT_ZHENYAN;
						} else if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170 + (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
								&& y < 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight() * 2) {
							selectStatus = SELECT_HERO;
						} else if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
										* 2
								&& y < 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
										* 3) {
							removeEmbattleHero(zhenYanIndex);
						} else if (x > 600 - (zhenYanIndex % 3) * 160
								&& x < 600 - (zhenYanIndex % 3) * 160
										+ bgBox.getImage_u()[14].getWidth()
								&& y > 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
										* 3
								&& y < 170
										+ (zhenYanIndex / 3) * 90
										+ bgBox.getImage_u()[14].getHeight()
										* 4) {
							selectStatus = SELECT_ZHENYAN;
						}
						break;
					}
					// Any touch while the menu is open resets buttonFocus, even one that misses
					// every row.
					buttonFocus = 0;
					break;
				case SELECT_HERO:
					// The strip at x > 1170 holds the up and down scroll arrows; they move the
					// highlight one entry with wraparound, like keys 19 and 20.
					if (x > 1170 && y > 60 && y < 170) {
						choseHeroList--;
						if (choseHeroList < 0) {
							choseHeroList = orderHeroID.length - 1;
						}
						if (choseHeroList > 8) {
							page = 1;
						}
						else
						{
							page = 0;
						}
					} else if (x > 1170 && y > 550 && y < 660) {
						choseHeroList++;
						if (choseHeroList > orderHeroID.length - 1) {
							choseHeroList = 0;
						}
						if (choseHeroList > 8) {
							page = 1;
						}
						else
						{
							page = 0;
						}
					} else if (x > (bgBox.getImage_u()[14].getWidth() + 50) * 3
							+ 160
							&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 3
									+ 160
									+ bgBox.getImage_u()[14].getWidth()
							&& y > 640) {
						isAddHero = true;
					} else {
						// Row i of the visible page spans y from i*55+120 to (i+1)*55+120; touches
						// on rows past the end of the list are ignored.
						for (int i = 0; i < 9; i++) {
							if (x > 800 && x < 1200 && y > i * 55 + 120
									&& y < (i + 1) * 55 + 120) {
								if ((page) * 9 + i < orderHeroID.length) {
									choseHeroList = (page) * 9 + i;
								}
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Hit-tests each allowed cell with a box slightly larger than its drawn position: x from 580 -
	 * column*220 to 840 - column*220, y from 340 + row*110 to 470 + row*110. The first match is
	 * stored in zhenYanIndex as a side effect.
	 */
	public boolean isZhenYanIndex(int x, int y) {
		boolean isZhenYan = false;
		for (int i = 0; i < 9; i++) {
			if (x > 580 - (i % 3) * 220 && x < 620 - (i % 3) * 220 + 220
					&& y > 360 + (i / 3) * 110 - 20
					&& y < 360 + (i / 3) * 110 + 110
					&& XmlData.emBattlePosition[emBattleID - 1][i] > 0) {
				zhenYanIndex = i;
				isZhenYan = true;
				break;
			}
		}
		return isZhenYan;
	}

	/**
	 * With no hero placed, shows a one-button notice; otherwise a two-button save prompt, and
	 * msgStatus tells the input handlers which one is open.
	 */
	private void exit() {
		if (isNull()) {
			msgStatus = MSG_NONE;
			msg.setMsg("您还未在阵中布置英雄！(继续布置英雄？)", (byte) 1, (byte) -1);
			msg.showMsg();
		} else {
			msgStatus = MSG_SAVEANDEXIT;
			msg.setMsg("您确定要保存阵法吗?", (byte) 2,
					(byte) -1);
			msg.showMsg();
		}
		MainCanvas.mc.sound.start(0);
	}

	/**
	 * Writes the edited formation back: formation id and leader go to curEmbattle, column 6 is
	 * cleared for every hero, and each placed hero gets its 1-based cell. Heroes removed from the
	 * grid thus end up with 0.
	 */
	private void saveChange() {
		TLData.curEmbattle[0] = emBattleID;
		TLData.curEmbattle[1] = leaderID;
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			TLData.saveHeroData[i][6] = 0;
		}
		for (int i = 0; i < saveEmbattleData.length; i++) {
			if (saveEmbattleData[i][0] > 0) {
				TLData.saveHeroData[saveEmbattleData[i][0] - 1][6] = saveEmbattleData[i][1];
			}
		}
	}

	/**
	 * True when no cell has a position set.
	 */
	boolean isNull() {
		boolean isNull = true;
		for (int i = 0; i < saveEmbattleData.length; i++) {
			if (saveEmbattleData[i][1] > 0) {
				isNull = false;
				break;
			}
		}
		return isNull;
	}

	public boolean finish() {
		return isFinish;
	}

	/**
	 * Copies one star-level record, by 0-based index, out of the shared XML table so it survives
	 * the table being released; the colour is resolved from the colour id.
	 */
	public StarLevelData initStarLevelData(int starId) {
		StarLevelData star = new StarLevelData();
		star.setId(XmlData.starLevelData.elementAt(starId).getId());
		star.setCount(XmlData.starLevelData.elementAt(starId).getCount());
		star.setCoe(XmlData.starLevelData.elementAt(starId).getCoe());
		star.setAddHp_Level(XmlData.starLevelData.elementAt(starId).getAddHp_Level());
		star.setWeight(XmlData.starLevelData.elementAt(starId).getWeight());
		star.setColorID(XmlData.starLevelData.elementAt(starId).getColorID());
		star.setColor(star.getColorID());
		return star;
	}

	/**
	 * heroID here is the 0-based index into the hero table; the record's skill id is 1-based, so
	 * the skill lookup subtracts 1.
	 */
	public HeroData getHeroData(int heroID) {
		// 获得heroData的数据
		HeroData hd = new HeroData();
		hd.setId(XmlData.heroData.elementAt(heroID).getId());
		hd.setName(XmlData.heroData.elementAt(heroID).getName());
		hd.setSkillID(XmlData.heroData.elementAt(heroID).getSkillID());
		hd.setIntro(XmlData.heroData.elementAt(heroID).getIntro());
		hd.setSkill_Intro(XmlData.skillData.elementAt(hd.skillID - 1).getIntro());
		hd.setSkill_Name(XmlData.skillData.elementAt(hd.skillID - 1).getName());

		return hd;
	}

	/**
	 * Loads the formation table, copies the record for emBattleID (1-based) and releases the table
	 * again.
	 */
	public EmBattleData initEmBattleData() {
		XmlData.readEmBattleXML();
		EmBattleData battle = new EmBattleData();
		battle.setId(XmlData.emBattleData.elementAt(emBattleID - 1).getId());
		battle.setName(XmlData.emBattleData.elementAt(emBattleID - 1).getName());
		battle.setType(XmlData.emBattleData.elementAt(emBattleID - 1).getType());
		battle.setAddition(XmlData.emBattleData.elementAt(emBattleID - 1)
				.getAddition());
		battle.setStyle(XmlData.emBattleData.elementAt(emBattleID - 1).getStyle());
		battle.setIntro(XmlData.emBattleData.elementAt(emBattleID - 1).getIntro());
		XmlData.removeEmBattleData();
		return battle;
	}

	/**
	 * If the removed hero led the formation, leadership passes to the hero in the lowest other
	 * occupied cell, or to 0 when the grid becomes empty; then the cell's sprite and data are
	 * cleared.
	 */
	private void removeEmbattleHero(int index) {
		if (leaderID == saveEmbattleData[index][0]) {
			leaderID = 0;
			for (int i = 0; i < saveEmbattleData.length; i++) {
				if (saveEmbattleData[i][1] > 0) {
					if (i != index) {
						leaderID = saveEmbattleData[i][0];
						break;
					}
				}
			}
		}
		if (dc_hero[index] != null) {
			dc_hero[index].removeAllImage();
			dc_hero[index] = null;
		}
		starLevelData[index] = null;
		heroData[index] = null;
		saveEmbattleData[index][0] = 0;
		saveEmbattleData[index][1] = 0;
		selectStatus = SELECT_ZHENYAN;
	}

	/**
	 * Places list entry choseHeroList into the focused cell. If that hero is already in this cell
	 * nothing changes. If it sits in another cell, its sprite moves over and the old cell is
	 * cleared. Otherwise a new sprite is loaded, and the hero leads if there was no leader. Any
	 * hero displaced from the focused cell leaves the grid.
	 */
	private void addEmbattleHero(int choseHeroList) {
		int heroID = orderHeroID[choseHeroList] + 1;
		int index = getHeroIndex(heroID);
		if (index == zhenYanIndex) {
			selectStatus = SELECT_ZHENYAN;
			return;
		}
		if (dc_hero[zhenYanIndex] != null) {
			dc_hero[zhenYanIndex].removeAllImage();
		}
		if (index > -1) {
			dc_hero[zhenYanIndex] = dc_hero[index];
			dc_hero[index] = null;
			if (leaderID == saveEmbattleData[index][0]) {
				leaderID = heroID;
			}
			saveEmbattleData[index][0] = 0;
			saveEmbattleData[index][1] = 0;
			starLevelData[index] = null;
			heroData[index] = null;
		} else {
			if (leaderID == 0) {
				leaderID = heroID;
			}
			dc_hero[zhenYanIndex] = new DCharacter(
					ResManager.getDAnimat("/"
							+ BattleData.PNG_hero[heroID - 1] + ".role", 2));
		}
		// If the displaced occupant was the leader, the incoming hero takes over; e.g. leader 3 in
		// cell 4 replaced by hero 7 makes leaderID 7.
		if (leaderID == saveEmbattleData[zhenYanIndex][0]) leaderID = heroID;
		saveEmbattleData[zhenYanIndex][0] = heroID;
		saveEmbattleData[zhenYanIndex][1] = zhenYanIndex + 1;
		starLevelData[zhenYanIndex] = l_starLevelData[choseHeroList];
		heroData[zhenYanIndex] = l_heroData[choseHeroList];
		selectStatus = SELECT_ZHENYAN;
	}

	/**
	 * Returns the cell holding the 1-based hero id, or -1; the scan does not stop early, so a
	 * later cell wins if the id appears twice.
	 */
	private int getHeroIndex(int heroID) {
		int index = -1;
		for (int i = 0; i < saveEmbattleData.length; i++) {
			if (saveEmbattleData[i][0] == heroID) {
				index = i;
			}
		}
		return index;
	}
}
