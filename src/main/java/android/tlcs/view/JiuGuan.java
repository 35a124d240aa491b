/*
 * Runs a tavern screen where the player spends a card item to draw a random hero, then either
 * records the hero as newly recruited or fuses it into the saved copy to raise its stats or star.
 * Input handlers (keyDown, onTouch and their per-state helpers) only open a Message or set
 * one-shot flags; run() consumes one flag per call and performs the transition. processSet frees
 * the bitmaps of the current state (main, recruit or story) and loads those of the next, and
 * processLock makes draw skip frames while that happens. Hero progress lives in the shared TLData
 * arrays: each saveHeroData row holds a recruited flag, a star id and four stats, and card counts
 * sit in TLData.item.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.Bit;
import android.tlcs.data.HeroData;
import android.tlcs.data.SkillData;
import android.tlcs.data.StarLevelData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.debug.Debug;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.RectEffect;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class JiuGuan {
	/**
	 * Starts at -1 so the first processSet call matches no free branch and only loads the main
	 * state.
	 */
	private int state = -1;
	private final int STATE_MAIN = 0;
	private final int STATE_ZHAOMU = 1;
	private final int STATE_JIANJIE = 2;
	/**
	 * Indexed by mainButtonIndex (0..3); draw shows the icon and card count only for entries 0..2,
	 * so entry 3 appears as text alone.
	 */
	private String[] introButton = { "小型酒宴\n\n举办小型酒宴可以招募英雄加入你的队伍！  ",
			"豪华盛宴\n\n举办豪华盛宴可以令招募到更高阶英雄的几率大大增加！ ",
			"圣杯召唤\n\n想要即刻获得极品英雄吗？快进行圣杯召唤吧！", "返回主城" };
	/**
	 * Row i gives the feast name and the card name for main button i; mainOnTouch and mainKeyDown
	 * build the cost prompt from these.
	 */
	private String[][] button = { { "小型酒宴", "酒席卡" }, { "豪华酒宴", "盛宴卡" },
			{ "圣杯召唤", "圣杯" } };
	/**
	 * Parallel to the button rows: draw reads TLData.item at itemID[mainButtonIndex], the same
	 * indices 12, 13 and 24 that the handlers check and refreshHero decrements.
	 */
	int[] itemID = { 12, 13, 24 };// 卡片ID
	/**
	 * zhaomuButtonIndex covers 0..2 on the recruit screen and mainButtonIndex 0..3 on the main
	 * screen; key handlers reset counter when they move a selection so the new button lights up at
	 * once.
	 */
	int zhaomuButtonIndex = 0, mainButtonIndex = 0;
	/**
	 * isZhaoMu marks that the open Message announces a fresh recruit, isRongHe that it reports a
	 * fusion; draw uses them to add stats or stat changes under the message, checking isZhaoMu
	 * first.
	 */
	boolean isZhaoMu = false, isRongHe = false;

	/**
	 * Animation file stems indexed by heroID - 1, so hero ids 1..18 map onto these entries.
	 */
	String[] heroPNG = { "zhende", "fuleiya", "yanuxi", "tangjikede", "kaisa",
			"arunsi", "meiling", "bosaidong", "luoji", "lilisi", "atala",
			"suoluomen", "puluomi", "qiubite", "luyi", "yadianna", "pujing",
			"yasewang" };
	/**
	 * Filled by setCanZhaoMuID with ids of heroes whose pubLevel does not exceed
	 * TLData.buildingLevel[1]; ordinary feasts pick uniformly from it.
	 */
	int[] canZhanMuID;// 可以招募的英雄ID
	// 各星阶的几率权重
	int[] weight;
	/**
	 * Set to 0 for the small feast and 200 for the lavish one; getStarLevelID acts only on these
	 * two values.
	 */
	int changeWeight;
	/**
	 * Per-stat deltas in the order hp, atk_p, atk_m, agi, written by runRongHe or runChongZhi and
	 * shown by drawChangeData.
	 */
	int[] changeData;// 改变的数据
	/**
	 * 150% of the star-scaled base stats, same order as changeData; every initHeroData call
	 * rewrites it, and the attribute bars treat it as 100%.
	 */
	int[] maxHeroData;// 各属性的最大值
	/**
	 * Set by runChongZhi when a stat is clamped to its upper limit; setTipMaxString clears each
	 * flag it reports.
	 */
	boolean[] isTipMax;// 需要提示各属性已经达到此星阶的最大值
	// 是否显示新英雄信息
	boolean isShowNewHero = false;
	// 缓冲标记
	int counter;
	// 星阶、英雄ID
	int starID, heroID, starCount;
	// 英雄数据
	HeroData hd;
	DCharacter img_hero;
	Bitmap img_star, img_star_b, img_sure, img_max;
	// 光效
	RectEffect re;
	/**
	 * Shared panel and button painter; getImage_u()[14] supplies the button size from which every
	 * layout position and hit test here is derived.
	 */
	BackgroundBox bgBox;
	Bitmap image_shuoMing, image_backTOBack, image_xiaoXing, image_haoHua,
			image_shengBei, image_zhaoMu, image_yingXiongJianJie, image_zhiLi,
			image_liLiang, image_minJie, image_fangQi, image_tiLi, image_scene;
	Bitmap img_x, img_num;
	Bitmap[] img_icon;
	// Message
	Message msg;
	// 英雄的故事说明
	HeroStoryExplain hse;
	/**
	 * True while processSet swaps resources and after the switch to the main city; draw returns at
	 * once while it is set.
	 */
	boolean processLock;
	// Boolean
	private boolean isToZhaoMu, isToJianJie, isToMainMenu, isToMainCity,
			isToRongHe, isUpdateHero, isRefreshHero;

	/**
	 * The XML tables must be loaded before initData, because setCanZhaoMuID walks XmlData.heroData
	 * and starLevelData; processSet then builds the main screen.
	 */
	public JiuGuan() {
		initXML();// 初始化XML文件
		init();// 初始化
		initData();// 初始化数据
		processSet(STATE_MAIN);
	}

	/**
	 * Loads the hero, star level and skill tables into XmlData; processSet calls this again each
	 * time the main or recruit state is entered.
	 */
	public void initXML() {
		XmlData.readHeroXML();
		XmlData.readStarLevelXML();
		XmlData.readSkillXML();
	}

	// 初始化
	public void init() {
		// Allocated once here, unlike changeData and isTipMax, which initMain recreates on every
		// return to the main screen.
		maxHeroData = new int[4];
		msg = new Message();
	}

	/** 主初始化 */
	private void initMain() {
		// Clearing hd leaves no current hero until refreshHero runs; the message overlay checks hd
		// for null before printing stats.
		hd = null;
		zhaomuButtonIndex = 0;
		isZhaoMu = false;
		isRongHe = false;
		// Fresh arrays drop the deltas and cap flags left over from the previous draw.
		changeData = new int[4];
		isTipMax = new boolean[4];
		bgBox = new BackgroundBox("b7");
		image_shuoMing = ImageCreat.createImage("/font/zi_61.png");
		image_backTOBack = ImageCreat.createImage("/font/zi_3.png");
		image_xiaoXing = ImageCreat.createImage("/font/zi_4.png");
		image_haoHua = ImageCreat.createImage("/font/zi_5.png");
		image_shengBei = ImageCreat.createImage("/font/zi_6.png");
		image_scene = ImageCreat.createImage("/gui/u_scene.png");
		// Three card icons in button order; draw shifts icon 2 vertically by the difference
		// between icon 0's width and its own.
		img_icon = new Bitmap[3];
		for (int i = 0; i < img_icon.length; i++) {
			if (i == 0)
				img_icon[0] = ImageCreat.createImage("/item/daoju13.png");
			else if (i == 1)
				img_icon[1] = ImageCreat.createImage("/item/daoju14.png");
			else
				img_icon[2] = ImageCreat.createImage("/item/u_57.png");
		}
		img_x = ImageCreat.createImage("/font/zi_82.png");
		img_num = ImageCreat.createImage("/common/num1.png");
	}

	/** 招募初始化 */
	private void initZhaoMu() {
		// Also runs when coming back from the story screen, so the new-hero confirm view is reset
		// on that path too.
		isShowNewHero = false;
		bgBox = new BackgroundBox("b7");
		image_zhaoMu = ImageCreat.createImage("/font/zi_7.png");
		image_yingXiongJianJie = ImageCreat.createImage("/font/zi_8.png");
		image_fangQi = ImageCreat.createImage("/font/zi_9.png");
		image_tiLi = ImageCreat.createImage("/font/zi_10.png");
		image_liLiang = ImageCreat.createImage("/font/zi_11.png");
		image_zhiLi = ImageCreat.createImage("/font/zi_12.png");
		image_minJie = ImageCreat.createImage("/font/zi_13.png");
		img_star = ImageCreat.createImage("/gui/ui_137.png");
		img_star_b = ImageCreat.createImage("/gui/ui_138.png");
		image_scene = ImageCreat.createImage("/gui/u_scene.png");
		img_sure = ImageCreat.createImage("/font/zi_2.png");
		img_max = ImageCreat.createImage("/font/u_54.png");
		// hd is set by refreshHero before run() enters this state from the main screen and is kept
		// on a return from the story screen; the light effect takes the star's color id minus one.
		if (hd != null) {
			re = new RectEffect(hd.getStar_colorID() - 1);
			// Releases the figure built by refreshHero or by an earlier visit before a fresh one
			// is created.
			if (img_hero != null)
				img_hero.removeAllImage();
			img_hero = new DCharacter(ResManager.getDAnimat("/"
					+ heroPNG[heroID - 1] + "_1.role", 7));
		}
	}

	/** 故事说明初始化 */
	private void initJianJie() {
		// Requires hd to be non-null; this state is only entered from the recruit screen, where a
		// hero is current.
		hse = new HeroStoryExplain(hd.id);
	}

	/** 释放资源 */
	public void free() {
		// Drops the three tables that initXML loads; processSet reads them again on the next entry
		// to the main or recruit state.
		XmlData.removeHeroData();
		XmlData.removeSkillData();
		XmlData.removeStarLevelData();
	}

	/** 释放主资源 */
	private void freeMain() {
		// Each bitmap is recycled and then nulled, so a second free call skips it; image_scene is
		// loaded by both screens and freed by whichever one is active.
		if (bgBox != null)
			bgBox.free();
		if (image_shuoMing != null) {
			image_shuoMing.recycle();
			image_shuoMing = null;
		}
		if (image_backTOBack != null) {
			image_backTOBack.recycle();
			image_backTOBack = null;
		}
		if (image_xiaoXing != null) {
			image_xiaoXing.recycle();
			image_xiaoXing = null;
		}
		if (image_haoHua != null) {
			image_haoHua.recycle();
			image_haoHua = null;
		}
		if (image_shengBei != null) {
			image_shengBei.recycle();
			image_shengBei = null;
		}
		if (image_scene != null) {
			image_scene.recycle();
			image_scene = null;
		}
		if (img_x != null) {
			img_x.recycle();
			img_x = null;
		}
		if (img_num != null) {
			img_num.recycle();
			img_num = null;
		}
		// The icon array itself is nulled, so initMain must allocate a new one on the next entry.
		if (img_icon != null) {
			for (int i = 0; i < img_icon.length; i++) {
				if (img_icon[i] != null) {
					img_icon[i].recycle();
					img_icon[i] = null;
				}
			}
			img_icon = null;
		}
	}

	/** 释放资源 */
	private void freeZhaoMu() {
		// Releases what initZhaoMu loaded plus the hero figure; hd itself survives, so the story
		// screen and a later return to the recruit screen can still use it.
		if (re != null)
			re.free();
		if (bgBox != null)
			bgBox.free();
		if (image_zhaoMu != null) {
			image_zhaoMu.recycle();
			image_zhaoMu = null;
		}
		if (image_yingXiongJianJie != null) {
			image_yingXiongJianJie.recycle();
			image_yingXiongJianJie = null;
		}
		if (image_fangQi != null) {
			image_fangQi.recycle();
			image_fangQi = null;
		}
		if (image_tiLi != null) {
			image_tiLi.recycle();
			image_tiLi = null;
		}
		if (image_liLiang != null) {
			image_liLiang.recycle();
			image_liLiang = null;
		}
		if (image_zhiLi != null) {
			image_zhiLi.recycle();
			image_zhiLi = null;
		}
		if (image_minJie != null) {
			image_minJie.recycle();
			image_minJie = null;
		}
		if (img_star != null) {
			img_star.recycle();
			img_star = null;
		}
		if (img_star_b != null) {
			img_star_b.recycle();
			img_star_b = null;
		}
		if (image_scene != null) {
			image_scene.recycle();
			image_scene = null;
		}
		if (img_hero != null) {
			img_hero.removeAllImage();
			img_hero = null;
		}
		if (img_sure != null) {
			img_sure.recycle();
			img_sure = null;
		}
		if (img_max != null) {
			img_max.recycle();
			img_max = null;
		}
	}

	/** 释放故事说明 */
	private void freeJianJie() {
		if (hse != null) {
			hse.free();
			hse = null;
		}
	}

	/** 初始化数据 */
	public void initData() {
		// Builds the recruitable id list and star weights from the current tavern level before any
		// draw can happen.
		setCanZhaoMuID();
		if (TLData.teach[0] == 0) {
			if (MainCanvas.mc.frameTeach.getStep() == 6)
				MainCanvas.mc.frameTeach.setWordIndex(4);
		}
	}

	/** 处理设置 */
	private void processSet(int valueState) {
		// Locked first so draw skips frames while bitmaps are half freed and half loaded.
		processLock = true;
		// Resources are freed by the old state before state changes; the second switch then loads
		// those of the new one.
		switch (state) {
		case STATE_MAIN:
			freeMain();
			break;
		case STATE_ZHAOMU:
			freeZhaoMu();
			break;
		case STATE_JIANJIE:
			freeJianJie();
			break;
		}
		state = valueState;
		switch (state) {
		case STATE_MAIN:
			// Tables are reloaded before initMain and initZhaoMu, whereas the story state needs
			// only hd.
			initXML();
			initMain();
			break;
		case STATE_ZHAOMU:
			initXML();
			initZhaoMu();
			break;
		case STATE_JIANJIE:
			initJianJie();
			break;
		}
		processLock = false;
	}

	/** 绘制 */
	public void draw(Graphics g) {
		if (processLock)
			return;
		switch (state) {
		case STATE_MAIN:
			bgBox.draw(g);
			bgBox.drawRightRect(g, 840, 120, 350, 486);
			g.drawImage(image_scene, 80, 100, 0);
			drawMainButton(g);
			g.drawImage(image_shuoMing, 860, 150, 0);
			// Wrapped intro text for the selected button, placed 20 pixels below the caption
			// image.
			Tools.drawString(g, introButton[mainButtonIndex], 860, (image_shuoMing.getHeight() + 20 + 150), 120, 32, 0xffffff, 32, false, 0);
			// Only the three card buttons show an icon, a multiply sign and the owned count; index
			// 3 is the return button.
			if (mainButtonIndex < 3) {
				if (mainButtonIndex == 2)
					Tools.drawImage(g, img_icon[mainButtonIndex], 860, 500 + (img_icon[0].getWidth() - img_icon[2].getWidth()) / 2, 0);
				else
					Tools.drawImage(g, img_icon[mainButtonIndex], 860, 500, 0);
				// The multiply sign is centered vertically against icon 0's height on the row at y
				// 500.
				Tools.drawImage(g, img_x, 980, (img_icon[0].getHeight() - img_x.getHeight()) / 2 + 500, 0);
				// Picks one of three x positions by the count's length: under 10, under 100, or
				// larger.
				if (TLData.item[itemID[mainButtonIndex]] < 10)
					Tools.drawNum(g, img_num, TLData.item[itemID[mainButtonIndex]], 1140 - img_num.getWidth() / 5, (img_icon[0].getHeight() - img_num.getHeight()) / 2 + 500, 1);
				else if (TLData.item[itemID[mainButtonIndex]] < 100)
					Tools.drawNum(g, img_num, TLData.item[itemID[mainButtonIndex]], 1120 - img_num.getWidth() / 10, (img_icon[0].getHeight() - img_num.getHeight()) / 2 + 500, 1);
				else
					Tools.drawNum(g, img_num, TLData.item[itemID[mainButtonIndex]], 1100, (img_icon[0].getHeight() - img_num.getHeight()) / 2 + 500, 1);
			}
			break;
		case STATE_ZHAOMU:
			bgBox.draw(g);
			bgBox.drawRightRect(g, 820, 120, 350, 486);
			g.drawImage(image_scene, 80, 100, 0);
			// This state dereferences re and hd without checks, so it needs a current hero; run()
			// refreshes one before switching here from the main screen.
			re.drawRect(g);
			if (img_hero != null)
				img_hero.paint(g, 440, 550);
			// 颜色、星阶
			bgBox.drawStar(g, hd.star_count);
			Tools.drawString(g, hd.name, 420, 100, hd.star_color, 32, true, 0, 1);
			// 属性
			drawAttribute(g, hd.star_color, 840, 140);
			// 说明
			drawExplain(g, hd.skill_Name, hd.skill_Intro);
			// 按钮
			drawZhaoMuButton(g);
			break;
		case STATE_JIANJIE:
			hse.draw(g);
			break;
		}
		// Message
		if (msg.isShow()) {
			msg.draw(g);
			// A fresh recruit shows its star and all four absolute stats under the notice.
			if (isZhaoMu) {
				if (hd != null) {
					Tools.drawString(g, "当前星阶:", 490, 290, 0x000, 32, 0);
					drawMsgStar(g, hd.star_count, 650, 290);
					Tools.drawString(g, "体力:" + hd.hp, 490, 340, 0x000, 32, 0);
					Tools.drawString(g, "力量:" + hd.atk_p, 690, 340, 0x000, 32, 0);
					Tools.drawString(g, "智力:" + hd.atk_m, 490, 370, 0x000, 32, 0);
					Tools.drawString(g, "敏捷:" + hd.agi, 690, 370, 0x000, 32, 0);
				}
			} else if (isRongHe) {
				// After a fusion, starCount (left by the last initHeroData call) and the stat
				// deltas are shown instead of absolute values.
				if (hd != null) {
					Tools.drawString(g, "星阶升至:", 490, 290, 0x000, 32,
							0);
					drawMsgStar(g, starCount, 650, 290);
					drawChangeData(g);
				}
			}
		}
	}

	/** 绘制主按钮 */
	private void drawMainButton(Graphics g) {
		// Buttons sit one pitch (button width plus 50) apart from x 160, e.g. width 200 gives x
		// 160, 410, 660 and 910; the selected one highlights only while counter is below 6, which
		// makes it blink.
		for (int i = 0; i < 4; i++)
			bgBox.drawButtoBg(g, (bgBox.getImage_u()[14].getWidth() + 50) * i + 160, 640, 2, i == mainButtonIndex && counter < 6);
		// Each caption is centered on its button by halving the size difference, and each later
		// caption adds one more pitch.
		g.drawImage(image_xiaoXing, (bgBox.getImage_u()[14].getWidth() - image_xiaoXing.getWidth()) / 2 + 160, (bgBox.getImage_u()[14].getHeight() - image_xiaoXing.getHeight()) / 2 + 640, 0);
		g.drawImage(image_haoHua, (bgBox.getImage_u()[14].getWidth() - image_haoHua.getWidth()) / 2 + 160 + (bgBox.getImage_u()[14].getWidth()+ 50), (bgBox.getImage_u()[14].getHeight() - image_haoHua.getHeight()) / 2 + 640, 0);
		g.drawImage(image_shengBei, (bgBox.getImage_u()[14].getWidth() - image_shengBei.getWidth()) / 2 + 160 + (bgBox.getImage_u()[14].getWidth()+ 50) * 2, (bgBox.getImage_u()[14].getHeight() - image_shengBei.getHeight()) / 2 + 640, 0);
		g.drawImage(image_backTOBack, (bgBox.getImage_u()[14].getWidth() - image_backTOBack.getWidth()) / 2 + 160 + (bgBox.getImage_u()[14].getWidth()+ 50) * 3, (bgBox.getImage_u()[14].getHeight() - image_backTOBack.getHeight()) / 2 + 640, 0);
	}

	/** 绘制改变的数据 */
	private void drawChangeData(Graphics g) {
		// Positive deltas print green with a plus sign, negative ones red with their own minus,
		// and zero black as "+0"; indices 0..3 go to the hp, atk_p, atk_m and agi cells.
		for (int i = 0; i < changeData.length; i++) {
			if (changeData[i] > 0) {
				if (i == 0)
					Tools.drawString(g, "+" + changeData[0], 560, 340, 0xff00,
							32, true, 0, 0);
				else if (i == 1)
					Tools.drawString(g, "+" + changeData[1], 760, 340, 0xff00,
							32, true, 0, 0);
				else if (i == 2)
					Tools.drawString(g, "+" + changeData[2], 560, 370, 0xff00,
							32, true, 0, 0);
				else if (i == 3)
					Tools.drawString(g, "+" + changeData[3], 760, 370, 0xff00,
							32, true, 0, 0);
			} else if (changeData[i] < 0) {
				if (i == 0)
					Tools.drawString(g, "" + changeData[0], 560, 340, 0xff0000,
							32, true, 0, 0);
				else if (i == 1)
					Tools.drawString(g, "" + changeData[1], 760, 340, 0xff0000,
							32, true, 0, 0);
				else if (i == 2)
					Tools.drawString(g, "" + changeData[2], 560, 370, 0xff0000,
							32, true, 0, 0);
				else if (i == 3)
					Tools.drawString(g, "" + changeData[3], 760, 370, 0xff0000,
							32, true, 0, 0);
			} else {
				if (i == 0)
					Tools.drawString(g, "+" + changeData[0], 560, 340, 0x000, 32, 0);
				else if (i == 1)
					Tools.drawString(g, "+" + changeData[1], 760, 340, 0x000, 32, 0);
				else if (i == 2)
					Tools.drawString(g, "+" + changeData[2], 560, 370, 0x000, 32, 0);
				else if (i == 3)
					Tools.drawString(g, "+" + changeData[3], 760, 370, 0x000, 32, 0);
			}
		}
		// Labels are drawn after the numbers, 96 pixels left of each value column.
		Tools.drawString(g, "体力:", 464, 340, 0x000, 32, 0);
		Tools.drawString(g, "力量:", 664, 340, 0x000, 32, 0);
		Tools.drawString(g, "智力:", 464, 370, 0x000, 32, 0);
		Tools.drawString(g, "敏捷:", 664, 370, 0x000, 32, 0);
	}

	/** 绘制招募按钮 */
	private void drawZhaoMuButton(Graphics g) {
		// Three buttons at x 160, one and a half pitches, and three pitches, e.g. 160, 535 and 910
		// for width 200; while the new hero is shown only the middle confirm button remains.
		if (!isShowNewHero) {
			for (int i = 0; i < 3; i++) {
				if (i == 1)
					bgBox.drawButtoBg(g, (bgBox.getImage_u()[14].getWidth() + 50)
							* 3 / 2 + 160, 640, 2, i == zhaomuButtonIndex && counter < 6);
				else if (i == 2)
					bgBox.drawButtoBg(g, (bgBox.getImage_u()[14].getWidth() + 50)
							* 3 + 160, 640, 2, i == zhaomuButtonIndex && counter < 6);
				else
					bgBox.drawButtoBg(g, 160, 640, 2, i == zhaomuButtonIndex && counter < 6);
			}
			g.drawImage(image_zhaoMu, (bgBox.getImage_u()[14].getWidth() - image_zhaoMu.getWidth()) / 2 + 160, (bgBox.getImage_u()[14].getHeight() - image_zhaoMu.getHeight()) / 2 + 640, 0);
			g.drawImage(image_yingXiongJianJie, (bgBox.getImage_u()[14].getWidth() - image_yingXiongJianJie.getWidth()) / 2 + 160 + (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2, (bgBox.getImage_u()[14].getHeight() - image_yingXiongJianJie.getHeight()) / 2 + 640, 0);
			g.drawImage(image_fangQi, (bgBox.getImage_u()[14].getWidth() - image_fangQi.getWidth()) / 2 + 160 + (bgBox.getImage_u()[14].getWidth() + 50) * 3, (bgBox.getImage_u()[14].getHeight() - image_fangQi.getHeight()) / 2 + 640, 0);
		} else {
			// The lone confirm button blinks on counter alone, with no selection index.
			bgBox.drawButtoBg(g, (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2
					+ 160, 640, 2, counter < 6);
			g.drawImage(img_sure, (bgBox.getImage_u()[14].getWidth() - img_sure.getWidth()) / 2 + 160 + (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2, (bgBox.getImage_u()[14].getHeight() - img_sure.getHeight()) / 2 + 640, 0);
		}
	}

	/**
	 * 绘制属性值
	 * 
	 * @param g
	 *            Graphics 句柄
	 * @param color
	 *            颜色
	 * @param x
	 *            属性显示起始的 x 坐标
	 * @param y
	 *            属性显示起始的 y 坐标
	 */
	public void drawAttribute(Graphics g, int color, int x, int y) {
		// 体力
		Tools.drawString(g, "" + hd.hp,// 体力，
				x + 230, y,// 坐标
				color, 32,// 颜色和字体大小
				true, 0,
				2);// 对齐方式
		g.drawImage(image_tiLi, x, y, 0);
		// Bar fill is the stat as a percentage of its cap, e.g. hp 160 against a cap of 300 gives
		// 53.
		bgBox.drawBar(g, x, y + 40, (hd.hp * 100) / maxHeroData[0]);
		// The max badge appears once the stat reaches or passes the cap.
		if (hd.hp >= maxHeroData[0])
			Tools.drawImage(g, img_max, x + 300, y, 0);
		// 力量
		Tools.drawString(g, "" + hd.atk_p,// 力量，
				x + 230, y + 60,// 坐标
				color, 32,// 颜色和字体大小
				true, 0,
				2);// 对齐方式
		g.drawImage(image_liLiang, x, y + 60, 0);
		bgBox.drawBar(g, x, y + 100, (hd.atk_p * 100) / maxHeroData[1]);
		if (hd.atk_p >= maxHeroData[1])
			Tools.drawImage(g, img_max, x + 300, y + 60, 0);
		// 智力
		Tools.drawString(g, "" + hd.atk_m,// 智力，
				x + 230, y + 120,// 坐标
				color, 32,// 颜色和字体大小
				true, 0,
				2);// 对齐方式
		g.drawImage(image_zhiLi, x, y + 120, 0);
		bgBox.drawBar(g, x, y + 160, (hd.atk_m * 100) / maxHeroData[2]);
		if (hd.atk_m >= maxHeroData[2])
			Tools.drawImage(g, img_max, x + 300, y + 120, 0);
		// 敏捷
		Tools.drawString(g, "" + hd.agi,// 敏捷，
				x + 230, y + 180,// 坐标
				color, 32,// 颜色和字体大小
				true, 0,
				2);// 对齐方式
		g.drawImage(image_minJie, x, y + 180, 0);
		// Agility's bar sits 50 pixels under its label, 10 more than the other three bars.
		bgBox.drawBar(g, x, y + 230, (hd.agi * 100) / maxHeroData[3]);
		if (hd.agi >= maxHeroData[3])
			Tools.drawImage(g, img_max, x + 300, y + 180, 0);

	}

	/**
	 * 绘制说明
	 * 
	 * @param g
	 *            Graphics 句柄
	 * @param title
	 *            题目
	 * @param content
	 *            说明
	 */
	private void drawExplain(Graphics g, String title, String content) {
		// 题目
		Tools.drawString(g, title, 980, 430, 0xffffff, 32, false, 0, 2);
		// 说明
		Tools.drawString(g, content, 840, 470, 120, 32, 0xffffff, 32, false, 0);
	}

	/**
	 * 绘制新英雄星阶
	 * 
	 * @param g
	 * @param starCount
	 * @param x
	 * @param y
	 */
	private void drawMsgStar(Graphics g, int starCount, int x, int y) {
		// starCount holds ten per full star plus 5 for a half star, e.g. 35 draws three full stars
		// and then one half star.
		int count = starCount / 10;
		for (int i = 0; i < count; i++)
			Tools.drawImage(g, img_star, img_star.getWidth() * i + x, y, 0);
		if (starCount % 10 == 5)
			Tools.drawImage(g, img_star_b, img_star.getWidth() * count + x, y,
					0);
	}

	/** run */
	public void run() {
		// Exactly one pending flag is handled per call, in this priority order; only when none is
		// set do the timer, the story panel and the message tick.
		if (isUpdateHero) {
			isUpdateHero = false;
			updataHero();
		} else if (isToRongHe) {
			isToRongHe = false;
			runRongHe(hd);
		} else if (isToMainCity) {
			isToMainCity = false;
			// Leaving the tavern locks drawing and frees only the main screen's bitmaps before
			// handing control to MainCanvas.
			processLock = true;
			freeMain();
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
		} else if (isToMainMenu) {
			isToMainMenu = false;
			processSet(STATE_MAIN);
		} else if (isToZhaoMu) {
			isToZhaoMu = false;
			// The refresh comes before processSet so initZhaoMu already finds the new hd for its
			// effect and figure; a return from the story screen leaves isRefreshHero clear and
			// keeps the same hero.
			if (isRefreshHero) {
				isRefreshHero = false;
				refreshHero(mainButtonIndex);
			}
			processSet(STATE_ZHAOMU);
		} else if (isToJianJie) {
			isToJianJie = false;
			processSet(STATE_JIANJIE);
		} else {
			fick();
			if (hse != null)
				hse.run();
			if (msg.isShow()) {
				msg.run();
				// Holding counter at 12 keeps every button unhighlighted while a message is open,
				// since highlighting needs counter below 6.
				counter = 12;
			}
		}
	}

	/**
	 * 按键事件
	 * 
	 * @param keyCode
	 *            键值
	 */
	public void keyDown(int keyCode) {
		// While teach[0] is 0, only key 23 (Android's D-pad center) is acted on; every other key
		// is ignored.
		if (TLData.teach[0] == 0) {
			if (keyCode == 23) {
				// An open teach dialog takes the key first: each step advances to the next, and
				// some steps move the main selection to the button the highlight box marks.
				if (MainCanvas.mc.frameTeach.isShow()) {
					if (MainCanvas.mc.frameTeach.getStep() == 6) {
						MainCanvas.mc.frameTeach.setStep(7);
						MainCanvas.mc.frameTeach.closeDlg();
					} else if (MainCanvas.mc.frameTeach.getStep() == 8) {
						MainCanvas.mc.frameTeach.setStep(9);
						MainCanvas.mc.frameTeach.setWordIndex(6);
						MainCanvas.mc.frameTeach.showKuang(186,
								485, 133, 40);
						mainButtonIndex = 1;
					} else if (MainCanvas.mc.frameTeach.getStep() == 9) {
						MainCanvas.mc.frameTeach.setStep(10);
						MainCanvas.mc.frameTeach.closeDlg();
					} else if (MainCanvas.mc.frameTeach.getStep() == 11) {
						MainCanvas.mc.frameTeach.setStep(12);
						MainCanvas.mc.frameTeach.setWordIndex(8);
						MainCanvas.mc.frameTeach.showKuang(459,
								485, 133, 40);
						mainButtonIndex = 3;
					} else if (MainCanvas.mc.frameTeach.getStep() == 12) {
						MainCanvas.mc.frameTeach.setStep(13);
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.closeKuang();
					}
				} else if (msg.isShow()) {
					// The message sees the key before the state logic reads its type, event and
					// command.
					msg.key(keyCode);
					switch (state) {
					case STATE_MAIN:
						break;
					case STATE_ZHAOMU:
						switch (keyCode) {
						case 4:
							if (!needTipMax() && isShowNewHero) {
								msg.closeMsg();
							}
							break;
						case 23:
							// A recruit notice with capped stats first reopens as the tip;
							// setTipMaxString clears the flags, so the next confirm falls through
							// to the new-hero view.
							if (msg.getMsgType() == 1) {
								if (needTipMax()) {
									isRongHe = false;
									msg
											.setMsg(setTipMaxString(),
													(byte) 1,
													(byte) 1);
									msg.setZuo(70);
									msg.showMsg();
								} else {
									isShowNewHero = true;
									isUpdateHero = true;
								}
							} else if (msg.getMsgType() == 2
									&& msg.getMsgEvent() == 2) {
								// Command 0 on the fusion question starts the fusion in run(); any
								// other command closes the question.
								if (msg.getCmdID() == 0) {
									isToRongHe = true;
								} else {
									msg.closeMsg();
								}
							}
							break;
						}
						break;
					case STATE_JIANJIE:
						break;
					}
				} else {
					// With no dialog or message open, confirms here skip the cost prompt: every
					// card button goes straight to a refreshed recruit screen, and feasts 0 and 1
					// draw fixed heroes without spending a card.
					switch (state) {
					case STATE_MAIN:
						switch (mainButtonIndex) {
						case 0:
							MainCanvas.mc.frameTeach
									.showKuang(80, 485, 93, 41);
							isToZhaoMu = true;
							isRefreshHero = true;
							break;
						case 1:
							MainCanvas.mc.frameTeach
									.showKuang(80, 485, 93, 41);
							isToZhaoMu = true;
							isRefreshHero = true;
							break;
						case 2:
							isToZhaoMu = true;
							isRefreshHero = true;
							break;
						case 3:
							mainButtonIndex = 0;
							// Teach step 13 advances to 14 and sets MainCity.choose to 1 before
							// leaving.
							if (MainCanvas.mc.frameTeach.getStep() == 13) {
								MainCanvas.mc.frameTeach.setStep(14);
								MainCity.choose = 1;
							}
							isToMainCity = true;
							break;
						}
						break;
					case STATE_ZHAOMU:
						zhaomuKeyDown(keyCode);
						break;
					case STATE_JIANJIE:
						jianjieKeyDown(keyCode);
						break;
					}
				}
			}
		} else if (msg.isShow()) {
			// Outside the teach sequence, a visible message receives every key first and the state
			// then decides what the key means.
			msg.key(keyCode);
			switch (state) {
			case STATE_MAIN:
				switch (keyCode) {
				// Key 4 (Android back) dismisses the prompt.
				case 4:
					msg.closeMsg();
					break;
				case 23:
					// Event 1 is the prompt shown when a card is owned, and command 0 spends it
					// through the recruit path; event 2 is the out-of-cards prompt, and command 0
					// calls gm.show with 9, 10 or 0 for the three buttons.
					if (msg.getMsgEvent() == 1) {// OK
						if (msg.getCmdID() == 0) {
							switch (mainButtonIndex) {
							case 0:
								isToZhaoMu = true;
								isRefreshHero = true;
								break;
							case 1:
								isToZhaoMu = true;
								isRefreshHero = true;
								break;
							case 2:
								isToZhaoMu = true;
								isRefreshHero = true;
								break;
							}
						}
					} else if (msg.getMsgEvent() == 2) {
						if (msg.getCmdID() == 0) {
							switch (mainButtonIndex) {
							case 0:
								MainCanvas.mc.gm.show(9);
								break;
							case 1:
								MainCanvas.mc.gm.show(10);
								break;
							case 2:
								MainCanvas.mc.gm.show(0);
								break;
							}
						}
					}
					// The prompt closes whatever the choice was.
					msg.closeMsg();
					break;
				}
				break;
			case STATE_ZHAOMU:
				switch (keyCode) {
				case 4:
					// Back closes the message only when the new-hero view is active and no
					// capped-stat tip is pending.
					if (!needTipMax() && isShowNewHero) {
						msg.closeMsg();
					}
					break;
				case 23:
					// Type 1 is the recruit notice; if any stat was capped it is replaced by the
					// tip, and since the tip clears the flags, the next confirm goes on to the
					// new-hero view.
					if (msg.getMsgType() == 1) {
						if (needTipMax()) {
							// Cleared so draw does not print fusion deltas under the tip.
							isRongHe = false;
							msg.setMsg(setTipMaxString(), (byte) 1,
									(byte) 1);
							msg.setZuo(70);
							msg.showMsg();
						} else {
							// run() then copies the save row into hd via updataHero, and the
							// confirm button takes over the recruit screen.
							isShowNewHero = true;
							isUpdateHero = true;
						}
					} else if (msg.getMsgType() == 2
							&& msg.getMsgEvent() == 2) {
						if (msg.getCmdID() == 0) {
							isToRongHe = true;
						} else {
							msg.closeMsg();
						}
					}
					break;
				}
				break;
			case STATE_JIANJIE:
				break;
			}
		} else {
			// With nothing open, keys go to the handler of the current state.
			switch (state) {
			case STATE_MAIN:
				mainKeyDown(keyCode);
				break;
			case STATE_ZHAOMU:
				zhaomuKeyDown(keyCode);
				break;
			case STATE_JIANJIE:
				jianjieKeyDown(keyCode);
				break;
			}
		}
	}

	/** 按下事件 */
	public void onTouch(int x, int y) {
		// Teach-sequence touches: dialog taps advance steps, taps inside the highlight box act as
		// the marked button, and the confirm button ends the new-hero view.
		if (TLData.teach[0] == 0) {
			if (MainCanvas.mc.frameTeach.isShow()) {
				if (MainCanvas.mc.frameTeach.onTouch(x, y)) {
					if (MainCanvas.mc.frameTeach.getStep() == 6) {
						MainCanvas.mc.frameTeach.setStep(7);
						MainCanvas.mc.frameTeach.closeDlg();
						// The highlight box covers the first main button, at x 160 and y 640 with
						// the button's size.
						MainCanvas.mc.frameTeach.showKuang(160, 640, bgBox
								.getImage_u()[14].getWidth(), bgBox
								.getImage_u()[14].getHeight());
					} else if (MainCanvas.mc.frameTeach.getStep() == 10) {
						MainCanvas.mc.frameTeach.setStep(11);
						MainCanvas.mc.frameTeach.setWordIndex(6);
					} else if (MainCanvas.mc.frameTeach.getStep() == 11) {
						MainCanvas.mc.frameTeach.setStep(12);
						MainCanvas.mc.frameTeach.closeDlg();
						// The box moves to the second main button, one pitch (width plus 50) to
						// the right.
						MainCanvas.mc.frameTeach.showKuang(bgBox
								.getImage_u()[14].getWidth()
								+ 160 + 50, 640, bgBox.getImage_u()[14]
								.getWidth(), bgBox.getImage_u()[14].getHeight());
						mainButtonIndex = 1;
					} else if (MainCanvas.mc.frameTeach.getStep() == 15) {
						MainCanvas.mc.frameTeach.setStep(16);
						MainCanvas.mc.frameTeach.setWordIndex(8);
					} else if (MainCanvas.mc.frameTeach.getStep() == 16) {
						MainCanvas.mc.frameTeach.setStep(17);
						MainCanvas.mc.frameTeach.closeDlg();
						// The box moves to the fourth main button, three pitches to the right.
						MainCanvas.mc.frameTeach.showKuang(bgBox
								.getImage_u()[14].getWidth()
								* 3 + 50 * 3 + 160, 640, bgBox.getImage_u()[14]
								.getWidth(), bgBox.getImage_u()[14].getHeight());
						mainButtonIndex = 3;
					}
				}
			} else if (msg.isShow()) {
				switch (state) {
				case STATE_ZHAOMU:
					// Button 0 closes the recruit notice; then either the capped-stat tip reopens
					// the message or the new-hero view starts.
					if (msg.onTouch(0, x, y)) {
						msg.closeMsg();
						if (needTipMax()) {
							isRongHe = false;
							msg.setMsg(setTipMaxString(), (byte) 1,
									(byte) 1);
							msg.setZuo(70);
							msg.showMsg();
						} else {
							isShowNewHero = true;
							isUpdateHero = true;
						}
					}
					break;
				}
			} else if (MainCanvas.mc.frameTeach.getStep() == 7) {
				// Steps 7 and 12 turn a box tap into a refreshed recruit screen, steps 8 and 13
				// run the recruit check on the current hero, and step 17 returns to the main city.
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.setStep(8);
					isToZhaoMu = true;
					isRefreshHero = true;
				}
			} else if (MainCanvas.mc.frameTeach.getStep() == 8) {
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.setStep(9);
					MainCanvas.mc.frameTeach.closeKuang();
					zhaomuButtonIndex = 0;
					checkHero(hd);
				}
			} else if (MainCanvas.mc.frameTeach.getStep() == 12) {
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.setStep(13);
					MainCanvas.mc.frameTeach.showKuang(160, 640, bgBox
							.getImage_u()[14].getWidth(), bgBox
							.getImage_u()[14].getHeight());
					isToZhaoMu = true;
					isRefreshHero = true;
				}
			} else if (MainCanvas.mc.frameTeach.getStep() == 13) {
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.setStep(14);
					MainCanvas.mc.frameTeach.closeKuang();
					zhaomuButtonIndex = 0;
					checkHero(hd);
				}
			} else if (MainCanvas.mc.frameTeach.getStep() == 17) {
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.setStep(18);
					MainCanvas.mc.frameTeach.closeKuang();
					mainButtonIndex = 0;
					MainCity.choose = 1;
					isToMainCity = true;
				}
			} else if (isShowNewHero
					&& x > (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2
							+ 160
					&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2
							+ 160 + bgBox.getImage_u()[14].getWidth() && y > 640) {
				// Reached by a tap on the middle confirm button (from one and a half pitches right
				// of 160, one button wide, below y 640) while the new hero is shown; it returns to
				// the main screen.
				MainCanvas.mc.sound.start(0);
				isShowNewHero = false;
				if (TLData.teach[0] == 0) {
					if (MainCanvas.mc.frameTeach.getStep() == 9) {
						MainCanvas.mc.frameTeach.setStep(10);
						MainCanvas.mc.frameTeach.setWordIndex(5);
					} else if (MainCanvas.mc.frameTeach.getStep() == 14) {
						MainCanvas.mc.frameTeach.setStep(15);
						MainCanvas.mc.frameTeach.setWordIndex(7);
					}
				}
				isToMainMenu = true;
			}
		} else if (msg.isShow()) {
			switch (state) {
			case STATE_MAIN:
				// Button 0 follows the same event rules as the confirm key, and button 1 only
				// closes the prompt.
				if (msg.onTouch(0, x, y)) {
					if (msg.getMsgEvent() == 1) {
						switch (mainButtonIndex) {
						case 0:
							isToZhaoMu = true;
							isRefreshHero = true;
							break;
						case 1:
							isToZhaoMu = true;
							isRefreshHero = true;
							break;
						case 2:
							isToZhaoMu = true;
							isRefreshHero = true;
							break;
						}
					} else if (msg.getMsgEvent() == 2) {
						switch (mainButtonIndex) {
						case 0:
							MainCanvas.mc.gm.show(9);
							break;
						case 1:
							MainCanvas.mc.gm.show(10);
							break;
						case 2:
							MainCanvas.mc.gm.show(0);
							break;
						}
					}
					msg.closeMsg();
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
				break;
			case STATE_ZHAOMU:
				// Type 1 is the one-button recruit notice; type 2 with event 2 is the fusion
				// question from checkHero.
				if (msg.getMsgType() == 1) {
					if (msg.onTouch(0, x, y)) {
						msg.closeMsg();
						if (needTipMax()) {
							isRongHe = false;
							msg.setMsg(setTipMaxString(), (byte) 1,
									(byte) 1);
							msg.setZuo(70);
							msg.showMsg();
						} else {
							isShowNewHero = true;
							isUpdateHero = true;
						}
					}
				} else if (msg.getMsgType() == 2 && msg.getMsgEvent() == 2) {
					if (msg.onTouch(0, x, y)) {
						msg.closeMsg();
						isToRongHe = true;
					} else if (msg.onTouch(1, x, y)) {
						msg.closeMsg();
					}
				}
				break;
			case STATE_JIANJIE:
				break;
			}
		} else {
			switch (state) {
			case STATE_MAIN:
				mainOnTouch(x, y);
				break;
			case STATE_ZHAOMU:
				zhaomuOnTouch(x, y);
				break;
			case STATE_JIANJIE:
				jianjieOnTouch(x, y);
				break;
			}
		}
	}

	/** 主按键事件 */
	public void mainOnTouch(int x, int y) {
		// Main buttons are hit-tested in slots one pitch wide from x 160 and below y 640, so the
		// 50-pixel gap after each button counts toward it; e.g. width 200 gives slot 1 from 410 to
		// 660.
		if (bgBox.getImage_u() != null) {
			if (x > 160
					&& x < (bgBox.getImage_u()[14].getWidth() + 50) + 160
					&& y > 640) {
				// 小型酒宴
				counter = 0;
				mainButtonIndex = 0;
				// An owned card opens an event 1 prompt that spends it on confirm; with none, an
				// event 2 prompt asks to buy, and its confirm calls gm.show.
				if (TLData.item[12] > 0)
					msg.setMsg("进行" + button[0][0] + "需要花费1个"
							+ button[0][1] + "!" + "现共有" + TLData.item[12]
							+ "个", (byte) 2, (byte) 1);
				else
					msg.setMsg("进行" + button[0][0] + "需要花费1个"
							+ button[0][1] + "，道具不足，是否购买",
							(byte) 2, (byte) 2);
				msg.showMsg();
				MainCanvas.mc.sound.start(0);
			} else if (x > (bgBox.getImage_u()[14].getWidth() + 50) + 160
					&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 2 + 160
					&& y > 640) {
				// 豪华酒宴
				counter = 0;
				mainButtonIndex = 1;
				if (TLData.item[13] > 0)
					msg.setMsg("进行" + button[1][0] + "需要花费1个"
							+ button[1][1] + "!" + "现共有" + TLData.item[13]
							+ "个", (byte) 2, (byte) 1);
				else
					msg.setMsg("进行" + button[1][0] + "需要花费1个"
							+ button[1][1] + "，道具不足，是否购买",
							(byte) 2, (byte) 2);
				msg.showMsg();
				MainCanvas.mc.sound.start(0);
			} else if (x > (bgBox.getImage_u()[14].getWidth() + 50) * 2 + 160
					&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 3 + 160
					&& y > 640) {
				// 圣杯召唤
				counter = 0;
				mainButtonIndex = 2;
				if (TLData.item[24] > 0)
					msg.setMsg("进行" + button[2][0] + "需要花费1个"
							+ button[2][1] + "!" + "现共有" + TLData.item[24]
							+ "个", (byte) 2, (byte) 1);
				else
					msg.setMsg("进行" + button[2][0] + "需要花费1个"
							+ button[2][1] + "，道具不足，是否购买",
							(byte) 2, (byte) 2);
				msg.showMsg();
				MainCanvas.mc.sound.start(0);
			} else if (x > (bgBox.getImage_u()[14].getWidth() + 50) * 3 + 160
					&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 4 + 160
					&& y > 640) {
				// 返回
				counter = 0;
				mainButtonIndex = 3;
				// Return leaves for the main city without any prompt.
				isToMainCity = true;
				MainCanvas.mc.sound.start(0);
			}
		}
	}

	/** 招募按键事件 */
	public void zhaomuOnTouch(int x, int y) {
		if (bgBox.getImage_u() != null) {
			// While the new hero is shown, only the middle confirm button responds; it returns to
			// the main screen and may advance teach step 9 or 14.
			if (isShowNewHero) {
				if (x > (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2 + 160
						&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2
								+ 160 + bgBox.getImage_u()[14].getWidth()
						&& y > 640) {
					isShowNewHero = false;
					if (TLData.teach[0] == 0) {
						if (MainCanvas.mc.frameTeach.getStep() == 9) {
							MainCanvas.mc.frameTeach.setStep(10);
							MainCanvas.mc.frameTeach.setWordIndex(5);
						} else if (MainCanvas.mc.frameTeach.getStep() == 14) {
							MainCanvas.mc.frameTeach.setStep(15);
							MainCanvas.mc.frameTeach.setWordIndex(7);
						}
					}
					isToMainMenu = true;
					MainCanvas.mc.sound.start(0);
				}
			} else {
				// Any touch outside the new-hero view restarts the blink counter, even one that
				// misses every button.
				counter = 0;
				if (x > 160 && x < bgBox.getImage_u()[14].getWidth() + 160
						&& y > 640) {
					zhaomuButtonIndex = 0;
					// Button 0 recruits the current hero or offers to fuse it if already owned.
					checkHero(hd);
					MainCanvas.mc.sound.start(0);
				} else if (x > (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2
						+ 160
						&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 3 / 2
								+ 160 + bgBox.getImage_u()[14].getWidth()
						&& y > 640) {
					zhaomuButtonIndex = 1;
					isToJianJie = true;
					MainCanvas.mc.sound.start(0);
				} else if (x > (bgBox.getImage_u()[14].getWidth() + 50) * 3
						+ 160
						&& x < (bgBox.getImage_u()[14].getWidth() + 50) * 3
								+ 160 + bgBox.getImage_u()[14].getWidth()
						&& y > 640) {
					zhaomuButtonIndex = 2;
					isToMainMenu = true;
					MainCanvas.mc.sound.start(0);
				}
			}
		}
	}

	/** 故事说明按键事件 */
	public void jianjieOnTouch(int x, int y) {
		// Only the fourth button column is handled here, returning to the recruit screen when the
		// tap is within the button's height; touches outside that column go to the story panel,
		// and one inside it but off the button does nothing.
		if (hse.bgBox.getImage_u() != null) {
			if (x > (hse.bgBox.getImage_u()[14].getWidth() + 50) * 3 + 160
					&& x < (hse.bgBox.getImage_u()[14].getWidth() + 50) * 3
							+ 160 + hse.bgBox.getImage_u()[14].getWidth()) {
				if (y > 640
						&& y < hse.bgBox.getImage_u()[14].getHeight() + 640) {
					isToZhaoMu = true;
				}
			} else
				hse.onTouch(x, y);
		}
	}

	/**
	 * 主按键事件
	 * 
	 * @param keyCode
	 *            按键值
	 */
	private void mainKeyDown(int keyCode) {
		// Keys 4, 21, 22 and 23 are Android's back, D-pad left, right and center; the selection
		// stops at 0 and 3 rather than wrapping.
		switch (keyCode) {
		case 4:
			isToMainCity = true;
			break;
		case 21:
			if (mainButtonIndex > 0) {
				mainButtonIndex--;
				counter = 0;
			}
			break;
		case 22:
			if (mainButtonIndex < 3) {
				mainButtonIndex++;
				counter = 0;
			}
			break;
		case 23:
			// Confirm mirrors mainOnTouch without the sound: card buttons open the cost or buy
			// prompt, and index 3 leaves.
			switch (mainButtonIndex) {
			case 0:
				if (TLData.item[12] > 0)
					msg.setMsg("进行" + button[0][0] + "需要花费1个"
							+ button[0][1] + "!" + "现共有" + TLData.item[12]
							+ "个", (byte) 2, (byte) 1);
				else
					msg.setMsg("进行" + button[0][0] + "需要花费1个"
							+ button[0][1] + "，道具不足，是否购买",
							(byte) 2, (byte) 2);
				msg.showMsg();
				break;
			case 1:
				if (TLData.item[13] > 0)
					msg.setMsg("进行" + button[1][0] + "需要花费1个"
							+ button[1][1] + "!" + "现共有" + TLData.item[13]
							+ "个", (byte) 2, (byte) 1);
				else
					msg.setMsg("进行" + button[1][0] + "需要花费1个"
							+ button[1][1] + "，道具不足，是否购买",
							(byte) 2, (byte) 2);
				msg.showMsg();
				break;
			case 2:
				if (TLData.item[24] > 0)
					msg.setMsg("进行" + button[2][0] + "需要花费1个"
							+ button[2][1] + "!" + "现共有" + TLData.item[24]
							+ "个", (byte) 2, (byte) 1);
				else
					msg.setMsg("进行" + button[2][0] + "需要花费1个"
							+ button[2][1] + "，道具不足，是否购买",
							(byte) 2, (byte) 2);
				msg.showMsg();
				break;
			case 3:
				isToMainCity = true;
				break;
			}
			break;
		}
	}

	/**
	 * 招募状态下的按键事件
	 * 
	 * @param keyCode
	 *            按键值
	 */
	private void zhaomuKeyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			isToMainMenu = true;
			break;
		case 21:
			if (zhaomuButtonIndex > 0) {
				zhaomuButtonIndex--;
				counter = 0;
			}
			break;
		case 22:
			// Clamped to 0..2, the three recruit buttons.
			if (zhaomuButtonIndex < 2) {
				zhaomuButtonIndex++;
				counter = 0;
			}
			break;
		case 23:
			// Confirm during the new-hero view returns to the main screen, advancing teach step 7
			// or 10 when teach[0] is 0.
			if (isShowNewHero) {
				isShowNewHero = false;
				if (TLData.teach[0] == 0) {
					if (MainCanvas.mc.frameTeach.getStep() == 7) {
						MainCanvas.mc.frameTeach.setStep(8);
						MainCanvas.mc.frameTeach.setWordIndex(5);
					} else if (MainCanvas.mc.frameTeach.getStep() == 10) {
						MainCanvas.mc.frameTeach.setStep(11);
						MainCanvas.mc.frameTeach.setWordIndex(7);
					}
				}
				isToMainMenu = true;
			} else {
				switch (zhaomuButtonIndex) {
				case 0:
					// The teach highlight is hidden before the recruit check while teach[0] is 0.
					if (TLData.teach[0] == 0)
						MainCanvas.mc.frameTeach.closeKuang();
					checkHero(hd);
					break;
				case 1:
					isToJianJie = true;
					break;
				case 2:
					isToMainMenu = true;
					break;
				}
			}
			break;
		}
	}

	/**
	 * 故事说明按键事件
	 * 
	 * @param keyCode
	 *            按键值
	 */
	private void jianjieKeyDown(int keyCode) {
		// Back and confirm both return to the recruit screen; every other key goes to the story
		// panel.
		switch (keyCode) {
		case 4:
		case 23:
			isToZhaoMu = true;
			break;
		default:
			hse.keyDown(keyCode);
			break;
		}
	}

	/** 计时 */
	public void fick() {
		// Cycles 0..12, so buttons drawn with counter below 6 are lit for six of every thirteen
		// ticks.
		counter++;
		if (counter > 12)
			counter = 0;
	}

	/** 可招幕的英雄ID */
	private void setCanZhaoMuID() {
		// Two passes: first count the heroes allowed by the tavern level (buildingLevel[1]) to
		// size the array, then copy their ids in table order.
		int index = 0;
		int i;
		// 可招幕的英雄数量判断
		for (i = 0; i < XmlData.heroData.size(); i++) {
			HeroData hd = (HeroData) XmlData.heroData.elementAt(i);
			if (hd.pubLevel <= TLData.buildingLevel[1])
				index++;
		}
		canZhanMuID = new int[index];
		// 设置可招幕的英雄ID
		index = 0;
		for (i = 0; i < XmlData.heroData.size(); i++) {
			HeroData hd = (HeroData) XmlData.heroData.elementAt(i);
			if (hd.pubLevel <= TLData.buildingLevel[1]) {
				canZhanMuID[index] = hd.id;
				index++;
			}
		}
		// 设置几率权重
		weight = new int[XmlData.starLevelData.size()];
		for (i = 0; i < XmlData.starLevelData.size(); i++) {
			StarLevelData sld = (StarLevelData) XmlData.starLevelData.elementAt(i);
			// Each star weight gains 5 per tavern level, e.g. a table weight of 40 at level 3
			// becomes 55.
			weight[i] = sld.getWeight() + TLData.buildingLevel[1] * 5;
		}
	}

	/**
	 * 刷新英雄
	 * 
	 * @param type
	 *            英雄类型
	 *            <p>
	 *            0:在小型酒宴中
	 *            <p>
	 *            <p>
	 *            1:在豪华酒宴中
	 *            <p>
	 *            <p>
	 *            2:在圣杯召唤中
	 *            <p>
	 */
	private void refreshHero(int type) {
		// Grail draw: star 12 and a hero from getShengBeiHeroID, costing one of card 24, after
		// setCompleteValue(23).
		if (type == 2) {// 圣杯
			YiHui.setCompleteValue(23);
			starID = 12;
			heroID = getShengBeiHeroID();
			TLData.item[24]--;
		} else if (TLData.teach[0] == 0) {
			// With teach[0] at 0, feasts draw fixed pairs (star 3 with hero 13, or star 9 with
			// hero 7) and spend no card.
			if (type == 0) {
				starID = 3;
				heroID = 13;
			} else {
				starID = 9;
				heroID = 7;
			}
		} else {
			// Normal feasts: type 0 uses no weight bonus and card 12, type 1 adds 200 per star and
			// card 13; the hero is then uniform over canZhanMuID.
			if (type == 0) {
				YiHui.setCompleteValue(21);
				changeWeight = 0;
				TLData.item[12]--;
			} else if (type == 1) {
				YiHui.setCompleteValue(22);
				changeWeight = 200;
				TLData.item[13]--;
			}
			starID = getStarLevelID();
			// Math.abs keeps the index non-negative, e.g. 10 candidates and a draw of -37 give
			// index 7.
			int index = Math.abs(Tools.r.nextInt()) % canZhanMuID.length;
			heroID = canZhanMuID[index];
		}
		// This figure is replaced again by initZhaoMu during the switch that follows; the data
		// built next passes heroID - 1 because initHeroData takes a zero-based table row.
		img_hero = new DCharacter(ResManager.getDAnimat("/"
				+ heroPNG[heroID - 1] + "_1.role", 7));
		// 数据
		hd = initHeroData(heroID - 1, starID);
		// Logs the drawn hero's table values and star data through Debug.
		Debug.pl("");
		Debug.pl("ID:" + hd.id + ",名字:" + hd.name + ",基础生命:" + hd.baseHp
				+ ",基础物理攻击:" + hd.baseAtk_p + ",基础法术攻击:" + hd.baseAtk_m + ",敏捷:"
				+ hd.agi + ",类型:" + hd.type + ",技能ID:" + hd.skillID + ",酒馆等级:"
				+ hd.pubLevel + ",人物介绍:" + hd.intro);
		Debug.pl("技能名字:" + hd.skill_Name + ",技能说明:" + hd.skill_Intro);
		Debug.pl("星阶ID:" + hd.star_id + ",权重:" + hd.star_weight + ",数量:"
				+ hd.star_count + ",系数:" + hd.star_coe + ",增加生命:" + hd.star_addHp_Level
				+ ",颜色:" + hd.star_color);
	}

	/** 根据星阶与英雄ID初始化英雄数据 */
	public HeroData initHeroData(int heroID, int starID) {
		// Copies a hero template and its skill and star rows into a new HeroData, then scales and
		// randomizes the stats; as side effects it rewrites starCount and maxHeroData.
		HeroData hd = new HeroData();
		// 英雄
		hd.setId(((HeroData) XmlData.heroData.elementAt(heroID)).getId());
		hd.setName(((HeroData) XmlData.heroData.elementAt(heroID)).getName());
		hd.setBaseHp(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseHp());
		hd.setBaseAtk_p(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseAtk_p());
		hd.setBaseAtk_m(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseAtk_m());
		hd.setBaseAgi(((HeroData) XmlData.heroData.elementAt(heroID)).getBaseAgi());
		hd.setType(((HeroData) XmlData.heroData.elementAt(heroID)).getType());
		hd.setPubLevel(((HeroData) XmlData.heroData.elementAt(heroID)).getPubLevel());
		hd.setIntro(((HeroData) XmlData.heroData.elementAt(heroID)).getIntro());
		// 技能
		hd.setSkillID(((HeroData) XmlData.heroData.elementAt(heroID)).getSkillID());
		// Skill and star ids are one-based, so every table lookup subtracts 1.
		hd.setSkill_Name(((SkillData) XmlData.skillData.elementAt(hd.skillID - 1)).getName());
		hd.setSkill_Intro(((SkillData) XmlData.skillData.elementAt(hd.skillID - 1))
				.getIntro());
		// 星阶
		hd.setStar_id(starID);
		hd.setStar_count(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getCount());
		hd.setStar_coe(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1)).getCoe());
		hd.setStar_addHp_Level(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getAddHp_Level());
		hd.setStar_weight(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getWeight());
		hd.setStar_color(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getColor());
		// After the star fields are copied, starCount takes the star count of the higher of the
		// drawn and saved stars, which is what a fusion message shows; e.g. drawn 4 over saved 6
		// gives star 6's count.
		hd.setStar_colorID(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getColorID());
		// 融合后显示的星阶数量
		if (starID > TLData.saveHeroData[hd.id - 1][1])
			starCount = hd.star_count;
		else
			starCount = ((StarLevelData) XmlData.starLevelData.elementAt(
					TLData.saveHeroData[hd.id - 1][1] - 1)).getCount();
		// 系数星阶修正
		hd.setBaseHp(hd.getBaseHp() * hd.getStar_coe() / 10);
		// All four base stats are scaled by the star coefficient in tenths, truncating, e.g. coe
		// 15 turns 200 into 300.
		hd.setBaseAtk_p(hd.getBaseAtk_p() * hd.getStar_coe() / 10);
		hd.setBaseAtk_m(hd.getBaseAtk_m() * hd.getStar_coe() / 10);
		hd.setBaseAgi(hd.getBaseAgi() * hd.getStar_coe() / 10);
		// 初始化数据(取随机值, 基础值的50%~150%)
		hd.setHp(hd.getBaseHp() * (Tools.r.nextInt() % 51 + 100) / 100);
		// nextInt() % 51 keeps the random int's sign, so the factor spans 50..150 percent; e.g.
		// base 200 with a remainder of -20 gives 200 * 80 / 100 = 160.
		hd.setAtk_p(hd.getBaseAtk_p() * (Tools.r.nextInt() % 51 + 100)
				/ 100);
		hd.setAtk_m(hd.getBaseAtk_m() * (Tools.r.nextInt() % 51 + 100)
				/ 100);
		hd.setAgi(hd.getBaseAgi() * (Tools.r.nextInt() % 51 + 100) / 100);
		// 绘制时属性的最大值
		maxHeroData[0] = hd.baseHp * 150 / 100;
		// Caps are 150% of the scaled base, the top of the random range, so a freshly drawn stat
		// at most fills its bar.
		maxHeroData[1] = hd.baseAtk_p * 150 / 100;
		maxHeroData[2] = hd.baseAtk_m * 150 / 100;
		maxHeroData[3] = hd.baseAgi * 150 / 100;
		return hd;
	}

	/**
	 * 获得星阶ID
	 * 
	 * @return 星阶ID
	 */
	public int getStarLevelID() {
		// Builds running sums of the star weights, then maps a random value below the total to the
		// first star whose running sum exceeds it.
		int starID = 1;
		int value = 0;
		// 权重范围
		int[] starWeight = new int[weight.length];
		// 非负时的权重
		for (int i = 0; i < weight.length; i++) {
			// With the lavish bonus, stars 1 and 2 get no share and every other star gains 200; in
			// both modes a star whose adjusted weight is not positive gets no share.
			if (changeWeight == 200) {
				if (i > 1 && (weight[i] + changeWeight) > 0)
					value += weight[i] + changeWeight;
			} else if (changeWeight == 0) {
				if (weight[i] > 0)
					value += weight[i];
			}
			// A skipped star repeats the previous running sum, so it can never be the first entry
			// above the random value.
			starWeight[i] = value;
		}
		// 取值
		int random = Math.abs(Tools.r.nextInt()) % value;
		// Example: shares 50, 30 and 20 give running sums 50, 80 and 100; a random 65 first falls
		// below 80, so star 2 is chosen.
		for (int i = 0; i < starWeight.length; i++) {
			if (random < starWeight[i]) {
				starID = i + 1;
				break;
			}
		}
		// Ordinary draws top out at star 12; within this class only runRongHe moves starID from 12
		// to 13.
		if (starID == 13)
			starID = 12;
		return starID;
	}

	/**
	 * 检测英雄
	 * 
	 * @param hd
	 *            英雄数据
	 */
	private void checkHero(HeroData hd) {
		// Column 0 of the save row is the recruited flag: 0 means a new hero that is saved and
		// announced, anything else opens the two-button fusion question.
		if (TLData.saveHeroData[hd.id - 1][0] == 0) {
			isZhaoMu = true;
			TLData.saveHeroData[hd.id - 1][0] = 1;
			runZhaoMu(hd);
			msg.setMsg("[" + hd.name + "]" + "招募成功!", (byte) 1,
					(byte) 1);
			// The notice's top is set 70 pixels above the screen's vertical center, and the stat
			// lines from draw sit at y 290 to 370.
			msg.setTop(Bit.SCREEN_HEIGHT / 2 - 70);
			msg.showMsg();
		} else {
			msg.setMsg("您已经招募了[" + hd.name + "]," + "是否进行英雄融合,融合后可提升英雄的属性或星阶!",
					(byte) 2, (byte) 2);
			msg.showMsg();
		}
	}

	/**
	 * 执行招募逻辑
	 * 
	 * @param hd
	 *            英雄数据
	 */
	private void runZhaoMu(HeroData hd) {
		// Save row layout: column 1 holds the star id, columns 2..5 hold hp, atk_p, atk_m and agi;
		// column 0 is set by the caller.
		TLData.saveHeroData[hd.id - 1][1] = hd.star_id;
		TLData.saveHeroData[hd.id - 1][2] = hd.hp;
		TLData.saveHeroData[hd.id - 1][3] = hd.atk_p;
		TLData.saveHeroData[hd.id - 1][4] = hd.atk_m;
		TLData.saveHeroData[hd.id - 1][5] = hd.agi;
	}

	/** 执行融合逻辑 */
	private void runRongHe(HeroData hd) {
		isRongHe = true;
		// Three outcomes by star: a higher draw replaces the saved hero and records the
		// differences, a lower one nudges the saved stats, and an equal one either raises the star
		// by one or nudges the stats.
		if (hd.star_id > TLData.saveHeroData[hd.id - 1][1]) {
			// 计算改变的属性
			changeData[0] = hd.hp - TLData.saveHeroData[hd.id - 1][2];
			changeData[1] = hd.atk_p - TLData.saveHeroData[hd.id - 1][3];
			changeData[2] = hd.atk_m - TLData.saveHeroData[hd.id - 1][4];
			changeData[3] = hd.agi - TLData.saveHeroData[hd.id - 1][5];
			runZhaoMu(hd);
			Debug.pl("[--招募信息--]星阶>自己");
		} else if (hd.star_id < TLData.saveHeroData[hd.id - 1][1]) {
			// 执行重置
			runChongZhi(hd, false);
			Debug.pl("[--招募信息--]星阶<自己");
		} else {
			// Raises the star when nextInt() is positive, roughly half the time, and always at
			// star 12; the next star's template is built so runChongZhi scales and clamps against
			// it.
			if (Tools.r.nextInt() > 0 || starID == 12) {
				starID += 1;// 星阶增加一级
				hd = initHeroData(heroID - 1, starID);
				runChongZhi(hd, true);
				Debug.pl("[--招募信息--]星阶=自己,增加星阶");
			} else {
				runChongZhi(hd, false);
				Debug.pl("[--招募信息--]星阶=自己,增加属性");
			}
		}
		// hd may be the raised-star template here, but it is the same hero, so the name matches.
		msg.setMsg("[" + hd.name + "]" + "融合成功!", (byte) 1,
				(byte) 1);
		msg.setTop(Bit.SCREEN_HEIGHT / 2 - 70);
		msg.showMsg();
	}

	/**
	 * 重置英雄属性
	 * 
	 * @param hd
	 *            招募HeroData值
	 * @param isNeedPlus
	 *            是否星阶增加
	 */
	private void runChongZhi(HeroData hd, boolean isNeedPlus) {
		// 计算可改变的数值
		int[] czMaxData = { hd.baseHp / 20, hd.baseAtk_p / 20,
				hd.baseAtk_m / 20, hd.baseAgi / 20 };
		// Each stat may move by up to 5% of the passed hero's scaled base (base / 20), at least 1,
		// e.g. a base of 400 allows -20..20 before signs are fixed.
		for (int i = 0; i < czMaxData.length; i++) {
			if (czMaxData[i] == 0)
				czMaxData[i] = 1;
		}
		// Picks the one stat that is sure not to drop when the star is raised.
		int index = Math.abs(Tools.r.nextInt()) % changeData.length;
		// 改变自己的属性
		for (int i = 0; i < changeData.length; i++) {
			// A signed remainder gives -max..max; without a star raise every delta is made
			// non-negative, while with one only the chosen stat is.
			changeData[i] = Tools.r.nextInt() % (czMaxData[i] + 1);
			if (isNeedPlus && i != index) {

			} else
				changeData[i] = Math.abs(changeData[i]);
			// Deltas are added straight into save columns 2..5.
			TLData.saveHeroData[hd.id - 1][i + 2] += changeData[i];
		}
		// The saved star changes only on a raise, and it does so before the clamp so the limits
		// use the new star.
		if (isNeedPlus)
			TLData.saveHeroData[hd.id - 1][1] = starID;
		// 按当前星阶把属性限制在基础值的50%~150%之间
		HeroData ownHd = initHeroData(heroID - 1,
				TLData.saveHeroData[hd.id - 1][1]);
		// ownHd is built for its base stats at the saved star, and building it also rewrites
		// maxHeroData and starCount for that star, which the bars and the fusion message then use.
		int[] limitSize = { 4, 2 };
		int[][] limitData = new int[limitSize[0]][limitSize[1]];
		// limitData[i] holds 50% and 150% of ownHd's base for stat i, e.g. a base of 400 gives
		// 200..600.
		for (int i = 0; i < limitData.length; i++) {
			for (int j = 0; j < limitData[i].length; j++) {
				if (i == 0)
					limitData[i][j] = ownHd.baseHp * (50 + j * 100) / 100;
				else if (i == 1)
					limitData[i][j] = ownHd.baseAtk_p * (50 + j * 100) / 100;
				else if (i == 2)
					limitData[i][j] = ownHd.baseAtk_m * (50 + j * 100) / 100;
				else if (i == 3)
					limitData[i][j] = ownHd.baseAgi * (50 + j * 100) / 100;
			}
		}
		// Clamping to the lower bound is silent; reaching or passing the upper bound also sets
		// that stat's tip flag.
		for (int i = 0; i < limitData.length; i++) {
			if (TLData.saveHeroData[hd.id - 1][i + 2] <= limitData[i][0])
				TLData.saveHeroData[hd.id - 1][i + 2] = limitData[i][0];
			else if (TLData.saveHeroData[hd.id - 1][i + 2] >= limitData[i][1]) {
				TLData.saveHeroData[hd.id - 1][i + 2] = limitData[i][1];
				isTipMax[i] = true;
			}
		}
	}

	/** 圣杯召唤时选出一个英雄 */
	private int getShengBeiHeroID() {
		// Three tiers: a random hero already saved at star 12, else any hero whose saved star is
		// not 13, else any hero; the ids returned are row index plus one.
		int index = 0;
		int i;
		for (i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][1] == 12)
				index++;
		}
		int[] heroID;
		if (index > 0) {
			heroID = new int[index];
			index = 0;
			for (i = 0; i < TLData.saveHeroData.length; i++) {
				if (TLData.saveHeroData[i][1] == 12) {
					heroID[index] = i + 1;
					index++;
				}
			}
			index = Math.abs(Tools.r.nextInt()) % heroID.length;
			return heroID[index];
		}
		if (!isAllHero8()) {
			// index is still 0 here because the star 12 count found no rows.
			for (i = 0; i < TLData.saveHeroData.length; i++) {
				if (TLData.saveHeroData[i][1] != 13)
					index++;
			}
			heroID = new int[index];
			index = 0;
			for (i = 0; i < TLData.saveHeroData.length; i++) {
				if (TLData.saveHeroData[i][1] != 13) {
					heroID[index] = i + 1;
					index++;
				}
			}
			index = Math.abs(Tools.r.nextInt()) % heroID.length;
			return heroID[index];
		} else {
			// Every saved star is 13, so any id from 1 to the row count can be returned.
			return Math.abs(Tools.r.nextInt()) % TLData.saveHeroData.length + 1;
		}
	}

	private boolean isAllHero8() {
		// True only if every row's star is 13; an empty save table also yields true.
		boolean b = true;
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][1] != 13) {
				b = false;
				break;
			}
		}
		return b;
	}

	/** 是否需要提示各属性已经达到此星阶的最大值 */
	private boolean needTipMax() {
		// True when any of the four stats hit its cap during the last reset.
		boolean b = false;
		for (int i = 0; i < isTipMax.length; i++) {
			if (isTipMax[i]) {
				b = true;
				break;
			}
		}
		return b;
	}

	/** 设置提示字符字串 */
	private String setTipMaxString() {
		// Joins the capped stat names with "、", adding the separator only when a later flag is
		// still set, e.g. hp and atk_m flagged give 体力、智力; each flag is cleared as it is read, so
		// needTipMax is false afterwards.
		String s = "[" + hd.name + "]的";
		for (int i = 0; i < isTipMax.length; i++) {
			if (isTipMax[i]) {
				if (i == 0)
					s = s + "体力";
				else if (i == 1)
					s = s + "力量";
				else if (i == 2)
					s = s + "智力";
				else if (i == 3)
					s = s + "敏捷";
				for (int j = i + 1; j < isTipMax.length; j++) {
					if (isTipMax[j]) {
						s = s + "、";
						break;
					}
				}
				isTipMax[i] = false;
			}
		}
		s = s + "属性已达到此星阶的最大值，继续提升属性需要将英雄融合到更高的星阶！";
		return s;
	}

	/** 更新英雄 */
	private void updataHero() {
		// Reloads the shown hero from its save row after a recruit or fusion, then refreshes the
		// star-derived fields and rebuilds the light effect in the new star's color.
		hd.setStar_id(TLData.saveHeroData[hd.id - 1][1]);
		hd.setHp(TLData.saveHeroData[hd.id - 1][2]);
		hd.setAtk_p(TLData.saveHeroData[hd.id - 1][3]);
		hd.setAtk_m(TLData.saveHeroData[hd.id - 1][4]);
		hd.setAgi(TLData.saveHeroData[hd.id - 1][5]);
		hd.setStar_count(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getCount());
		hd.setStar_coe(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1)).getCoe());
		hd.setStar_addHp_Level(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getAddHp_Level());
		hd.setStar_weight(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getWeight());
		hd.setStar_color(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getColor());
		hd.setStar_colorID(((StarLevelData) XmlData.starLevelData.elementAt(hd.star_id - 1))
				.getColorID());
		if (re != null)
			re.free();
		re = new RectEffect(hd.star_colorID - 1);
	}
}
