/*
 * Builds and runs a hero list screen from the saved hero table in TLData.saveHeroData. On
 * construction it loads the XML catalogues, keeps only heroes whose saved level is above zero,
 * sorts them by level and then by star level, copies catalogue data for each, and frees the
 * catalogues again. Each frame, draw paints the list, the focused hero's stats and skill, its
 * animation and four buttons, while run acts on one pending navigation flag or else advances the
 * arrows, the blink counter and the animation. Key and touch input only move the focus or set
 * those flags, so screen changes happen in the next run call. The tutorial state in TLData.teach
 * and MainCanvas.mc.frameTeach limits which input is accepted.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.BattleData;
import android.tlcs.data.HeroData;
import android.tlcs.data.SkillData;
import android.tlcs.data.StarLevelData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class HeroList {
	/**
	 * Only 0 or 1 is ever assigned; each page shows 9 rows, so page 1 covers list indexes 9 to 17.
	 */
	public static int page;// 当前页数

	// ////武将及英雄属性类/////////////
	int[] orderHeroID;// 排序后的英雄ID仓库
	/**
	 * Static, so it outlives this screen; run sets it to null when leaving for the game or the
	 * main city.
	 */
	public static HeroData[] heroData;
	StarLevelData[] starLevelData;
	SkillData[] skillData;
	/**
	 * Holds the hp, physical attack, magic attack and agility bar maxima for the focused hero;
	 * initDcHero fills it.
	 */
	int[] maxHeroData;

	/**
	 * Cycles from 0 to 12 in fick; the focused button is highlighted while it is below 6, which
	 * makes it blink.
	 */
	int counter;

	/**
	 * Static like page, so a focus left over from an earlier instance is reused by orderListHero
	 * and must still be a valid index.
	 */
	public static int heroFocus;// 当前聚焦的英雄下标
	/**
	 * Set to the list length minus 1, so it is -1 when no hero is owned.
	 */
	int existHeroIndex;// 现有英雄最下标
	

	/**
	 * Selects one of the four bottom buttons, 0 to 3, matching the cases in key_main.
	 */
	int buttonFocus;

	BackgroundBox bgBox;

	// ------------图片对象-------------
	Bitmap image_tiLi;
	Bitmap image_liLiang;
	Bitmap image_minJie;
	Bitmap image_zhiLi;
	Bitmap image_shengji;
	Bitmap image_qiangHua;
	Bitmap image_chongZhi;
	Bitmap image_backTOBack;
	Bitmap image_knife;
	Bitmap img_max;
	
	DCharacter dc_hero;
	int aniPlayCount;

	// -------------标识对象-----------
	boolean isToQiangHua;
	boolean isToChongZhi;
	boolean isToGame;
	boolean isToMainCity;
	boolean isToJingYan;
	
	int viewStatus;
	boolean isToMainMenu;
	
	/**
	 * initData must run first because the tutorial frame below is sized from bgBox, which
	 * init_main creates.
	 */
	public HeroList(){
		initData();
		// At tutorial step 54 the frame is placed at x = width + 160 + 50, the same x drawButton
		// uses for the second button, and that button is focused.
		if(TLData.teach[0] == 0 && MainCanvas.mc.frameTeach.getStep()== 54){
			MainCanvas.mc.frameTeach.showKuang(bgBox.getImage_u()[14].getWidth()+160+50,640, bgBox.getImage_u()[14].getWidth(), bgBox.getImage_u()[14].getHeight());
			buttonFocus = 1;
		}
	}

	/**
	 * Catalogue lookups in the init helpers work only between the read calls and the remove calls
	 * here, because the helpers read XmlData's vectors directly.
	 */
	private void orderListHero() {
		XmlData.readStarLevelXML();
		XmlData.readHeroXML();
		XmlData.readSkillXML();
		
		// A saved row counts as an owned hero only when column 0, the level, is above zero.
		int num = 0;
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][0] > 0) {
				num++;//取得有效的英雄数目
			}
		}
		orderHeroID = new int[num];
		heroData = new HeroData[num];
		starLevelData = new StarLevelData[num];
		skillData = new SkillData[num];
		
		int[] level = new int[num];
		int[] starLevel = new int[num];
		int index = 0;

		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][0] > 0) {
				orderHeroID[index] = i;
				level[index] = TLData.saveHeroData[i][0];
				starLevel[index] = TLData.saveHeroData[i][1];
				index++;
			}
		}
		// //优先按照英雄等级，再按照英雄星级的大小依次排序
		for (int i = 0; i < num - 1; i++) {
			for (int j = i + 1; j < num; j++) {
				// The temporaries are taken before the comparison so the three parallel arrays can
				// be swapped together and stay aligned.
				int tempID = orderHeroID[i];
				int tempLevel = level[i];
				int tempStarLevel = starLevel[i];
				if (level[j] > level[i]
						|| (level[j] == level[i] && starLevel[j] > starLevel[i])) {
					orderHeroID[i] = orderHeroID[j];
					orderHeroID[j] = tempID;
					level[i] = level[j];
					level[j] = tempLevel;
					starLevel[i] = starLevel[j];
					starLevel[j] = tempStarLevel;
				}
			}
		}
		// ///////使玩家的英雄数据显示为已经排序了的
		for (int i = 0; i < orderHeroID.length; i++) {
			// Column 1 of the saved row is a 1-based star level, so 1 is subtracted to index the
			// catalogue; the skill ID below is shifted the same way.
			starLevelData[i] = initStarLevelData(TLData.saveHeroData[orderHeroID[i]][1] - 1);
			heroData[i] = getHeroData(orderHeroID[i], starLevelData[i]);
			skillData[i] = initSkillData(heroData[i].getSkillID() - 1);
		}
		XmlData.removeHeroData();
		XmlData.removeStarLevelData();
		XmlData.removeSkillData();
		
		// Needs heroFocus to lie within the new list; with no owned heroes any index fails here.
		initDcHero(heroFocus);
	}
	
	/**
	 * Loads the animation file named by BattleData.PNG_hero for the hero's saved row, then sets
	 * the bar maxima to 150% of its star-scaled base stats, so a base hp of 200 gives a maximum of
	 * 200*150/100 = 300.
	 */
	public void initDcHero(int choose){
		dc_hero = new DCharacter(ResManager.getDAnimat("/"+BattleData.PNG_hero[orderHeroID[choose]]+".role", 2));
		dc_hero.setDire(0);
		maxHeroData[0] = heroData[choose].baseHp*150/100;  //计算满级属性
		maxHeroData[1] = heroData[choose].baseAtk_p*150/100;
		maxHeroData[2] = heroData[choose].baseAtk_m*150/100;
		maxHeroData[3] = heroData[choose].baseAgi*150/100;
	}
	
	//-------------------------------------------以下是控制------------------------------------------
	public void init() {
		page = 0;
		heroFocus = 0;// 默认聚集第一个英雄
		this.buttonFocus = 0;
	}

	public void initData() {
		// Allocated before init_main, because orderListHero ends in initDcHero, which writes into
		// this array.
		maxHeroData = new int[4];
		viewStatus = -2;
		init_main();
	}

	public void free() {
		free_main();
	}

	public void draw(Graphics g) {
		draw_main(g);
	}

	public void draw_main(Graphics g) {
		bgBox.draw(g);
		bgBox.drawRightRect(g, 120,120, 340,486);
		// Everything on the right side is read from the focused entry of the parallel arrays built
		// in orderListHero.
		drawStarLevel(g, starLevelData[heroFocus].getCount());
		drawHeroName(g, starLevelData[heroFocus].getColor());
		drawAttribute(g, heroData[heroFocus].getHp(), heroData[heroFocus]
				.getAtk_p(), heroData[heroFocus].getAtk_m(), heroData[heroFocus]
				.getAgi(), starLevelData[heroFocus].getColor(), 800, 250);
		drawSkillExplain(g);

		dc_hero.paint(g, 620, 440);
		drawList(g);
		bgBox.drawArrowsUD(g, 40,60, 550);
		drawButton(g);
	}

	/**
	 * Draws only the 9 entries of the current page; row y is (i - page*9)*54 + 123 for the
	 * highlight, so i = 10 on page 1 lands in row 1 at y = 177.
	 */
	public void drawList(Graphics g) {
		for (int i = 0; i < orderHeroID.length; i++) {
			if (i < (page + 1) * 9 && i >= page * 9) {
				if (i == heroFocus) {
					g.setColor(0x3c6b89);
					g.fillRect(122, (i - page * 9) * 54 + 123, 335, 40);
				}
			// The saved row is found through the catalogue ID minus 1; a positive column 6 adds
			// the image_knife icon at x = 400.
			if (TLData.saveHeroData[heroData[i].getId()-1][6] > 0) {
				g.drawImage(image_knife, 400, (i-page*9)*54 + 121, 0);
			}
			Tools.drawString(g, heroData[i].getName(), 170,
					(i - page * 9) * 54 + 125, starLevelData[i].getColor(), 32,
					true, 0, 1);
			Tools.drawString(g, "Lv"+TLData.saveHeroData[heroData[i].getId()-1][0], 330,
					(i - page * 9) * 54 + 125, starLevelData[i].getColor(), 32,
					true, 0, 0);
			}
		}
	}

	public void drawSkillExplain(Graphics g) {
		Tools.drawString(g, skillData[heroFocus].getName(), 800, 500,
				16777215, 32, false, 0,
				1);
		Tools.drawString(g, skillData[heroFocus].getIntro(), 540, 532,
				240, 32, 16777215,
				32, false, 0);
	}

	public void drawHeroName(Graphics g, int color) {
		Tools.drawString(g, heroData[heroFocus].getName(), 800, 190, color,
				32, true, 0, 1);
	}

	/**
	 * Callers pass magic attack as zhiLi and agility as minJie. Each bar's length is
	 * value*100/maximum, so 240 against a maximum of 300 draws 80, and the max image appears once
	 * the value reaches the maximum.
	 */
	public void drawAttribute(Graphics g, int tiLi, int liLiang, int zhiLi,
			int minJie, int color, int x, int y) {
		Tools.drawString(g, tiLi+"", x + 230, y, color, 32, true, 0, 2);
		g.drawImage(image_tiLi, x, y, 0);
		bgBox.drawBar(g, x, y+32, tiLi*100/maxHeroData[0]);
		if(tiLi>=maxHeroData[0]){
			Tools.drawImage(g, img_max, x+300, y+6, 0);
		}

		Tools.drawString(g, liLiang+"", x + 230, y + 60, color, 32, true, 0, 2);
		g.drawImage(image_liLiang, x, y+60, 0);
		bgBox.drawBar(g, x, y+92, liLiang*100/maxHeroData[1]);
		if(liLiang>=maxHeroData[1]){
			Tools.drawImage(g, img_max, x+300, y+66, 0);
		}

		Tools.drawString(g, zhiLi+"", x + 230, y + 120, color, 32, true, 0, 2);
		g.drawImage(image_zhiLi, x, y+120, 0);
		bgBox.drawBar(g, x, y+152, zhiLi*100/maxHeroData[2]);
		if(zhiLi>=maxHeroData[2]){
			Tools.drawImage(g, img_max, x+300, y+126, 0);
		}

		Tools.drawString(g, minJie+"", x + 230, y + 180, color, 32, true, 0, 2);
		g.drawImage(image_minJie, x, y+180, 0);
		bgBox.drawBar(g, x, y+212, minJie*100/maxHeroData[3]);
		if(minJie>=maxHeroData[3]){
			Tools.drawImage(g, img_max, x+300, y+186, 0);
		}

	}

	public void drawStarLevel(Graphics g, int count) {
		bgBox.drawStar(g, count, 600, 120, 8);
	}

	/**
	 * The four backgrounds are spaced by the background width plus 50 from x = 160 at y = 640;
	 * each label image is then centred inside its slot with the same spacing.
	 */
	public void drawButton(Graphics g) {
		for (int i = 0; i < 4; i++) {
			bgBox.drawButtoBg(g,
					(bgBox.getImage_u()[14].getWidth() + 50) * (i) + 160, 640, 2, buttonFocus == i && counter < 6);
		}
		
		g.drawImage(
				image_shengji,
				(bgBox.getImage_u()[14].getWidth() - image_shengji
						.getWidth()) / 2 + 160,
				(bgBox.getImage_u()[14].getHeight() - image_shengji
						.getHeight()) / 2 + 640, 0);
		g.drawImage(
				image_qiangHua,
				(bgBox.getImage_u()[14].getWidth() - image_qiangHua
						.getWidth()) / 2 + 160
						+ (bgBox.getImage_u()[14].getWidth() + 50),
				(bgBox.getImage_u()[14].getHeight() - image_qiangHua
						.getHeight()) / 2 + 640, 0);
		g.drawImage(
				image_chongZhi,
				(bgBox.getImage_u()[14].getWidth() - image_chongZhi
						.getWidth()) / 2 + 160
						+ (bgBox.getImage_u()[14].getWidth() + 50) * 2,
				(bgBox.getImage_u()[14].getHeight() - image_chongZhi
						.getHeight()) / 2 + 640, 0);
		g.drawImage(
				image_backTOBack,
				(bgBox.getImage_u()[14].getWidth() - image_backTOBack
						.getWidth()) / 2 + 160
						+ (bgBox.getImage_u()[14].getWidth() + 50) * 3,
				(bgBox.getImage_u()[14].getHeight() - image_backTOBack
						.getHeight()) / 2 + 640, 0);
	}

	/***
	 * 菜单功能
	 */
	public void run() {

		// Only one flag is handled per call, in this order; the flags set by input are cleared
		// here before the screen switch.
		if (isToGame) {
			isToGame = false;
			// Leaving for the game or the main city also resets the static list state, so the next
			// instance starts at the first hero.
			heroData = null;
			page = 0;
			heroFocus = 0;// 默认聚集第一个英雄
			MainCanvas.mc.process_set(MainCanvas.SCREEN_GAME);
		} else if (isToMainCity) {
            isToMainCity = false;
            heroData = null;
            page = 0;
            heroFocus = 0;// 默认聚集第一个英雄
            MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
		} else if (isToJingYan) {
			isToJingYan = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_WUJIANGSHENGJI);
		} else if (isToQiangHua) {
			isToQiangHua = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_ZHUANGBEIQIANGHUA);
		} else if (isToChongZhi) {
			isToChongZhi = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_CHONGZHIZIZHI);
		} else {
			run_main();
		}
		
	}

	/**
	 * bgBox is checked because free may already have run. Both arrow arguments need more than 9
	 * heroes, and page 0 enables only the second one while page 1 enables only the first.
	 */
	private void run_main() {
		if (bgBox != null) {
		bgBox.arrowsMoveUD((existHeroIndex > 8) && (page > 0), existHeroIndex <= 8 || page >= 1?false:true);
		}
		fick();
		runDcHero();
	}
	
	/**
	 * Steps the animation through directions 0, 1 and 2 in a loop: 0 and 2 last one finished play
	 * each, and 1 lasts four, counted by aniPlayCount when isOver reports the end of a play.
	 */
	private void runDcHero() {
		if(dc_hero!=null){
		if(dc_hero.direCur==0){
			if(aniPlayCount>=1){
				dc_hero.setDire(1);
				aniPlayCount = 0;
			}
			
		}else if(dc_hero.direCur==1){
			if(aniPlayCount>=4){
				dc_hero.setDire(2);
				aniPlayCount = 0;
			}
			
		}else if(dc_hero.direCur==2){
			if(aniPlayCount>=1){
				dc_hero.setDire(0);
				aniPlayCount = 0;
			}
			
		}
		
		if(dc_hero.isOver()){
			aniPlayCount++;
		}
		}

	}

	// /////////////////////////////////////以下为按键事件///////////////////////////////////////////

	public void keyDown(int keyCode) {
		// While the tutorial is active (teach[0] == 0), only key 23 is passed on, and only when no
		// tutorial frame is showing.
		if (TLData.teach[0] == 0) {
			if (keyCode == 23 && !MainCanvas.mc.frameTeach.isShow()) {
				key_main(keyCode);
			}
		} else {
			key_main(keyCode);
		}
	}

	public void onTouch(int x, int y) {
		// During the tutorial, touches only count inside the highlighted frame at step 54, which
		// moves to step 55 and opens the second button's screen, or at step 61, which moves to
		// step 62 and returns to the main city.
		if (TLData.teach[0] == 0) {
			if (MainCanvas.mc.frameTeach.getStep() == 54 ) {
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.closeKuang();
					MainCanvas.mc.frameTeach.setStep(55);
					isToQiangHua = true;
				}
			}else if(MainCanvas.mc.frameTeach.getStep() == 61 ){
				if (MainCanvas.mc.frameTeach.onTouchKuang(x, y)) {
					MainCanvas.mc.sound.start(0);
					
					MainCanvas.mc.frameTeach.closeKuang();
					MainCanvas.mc.frameTeach.setStep(62);
				    isToMainCity = true;
				}
			}

		} else {
			mainOnTouch(x, y);
		}
	}

	public void mainOnTouch(int x, int y) {
		if (bgBox.getImage_u() != null) {
		// The button columns follow the x spacing of drawButton, and any y above 640 counts. The
		// fourth column leaves for the game or the main city depending on MainCanvas.fromWhere.
		if ( x > 160 &&  x < 160+bgBox.getImage_u()[14].getWidth()+50 && y > 640){
			buttonFocus = 0;
			counter = 0;
			isToJingYan = true;
			MainCanvas.mc.sound.start(0);
		}else if (x > 160+bgBox.getImage_u()[14].getWidth()+50 && x < 160+(bgBox.getImage_u()[14].getWidth()+50)*2  && y > 640) {
			buttonFocus = 1;
			counter = 0;
			isToQiangHua = true;
			MainCanvas.mc.sound.start(0);
		}else if (x > 160+(bgBox.getImage_u()[14].getWidth()+50)*2 && x < 160+(bgBox.getImage_u()[14].getWidth()+50)*3  && y > 640) {
			buttonFocus = 2;
			counter = 0;
			isToChongZhi = true;
			MainCanvas.mc.sound.start(0);
		}else if (x > 160+(bgBox.getImage_u()[14].getWidth()+50)*3 && x < 160+(bgBox.getImage_u()[14].getWidth()+50)*4  && y > 640) {
			buttonFocus = 3;
			counter = 0;
			
			if(MainCanvas.fromWhere == MainCanvas.SCREEN_GAME){
                isToGame = true;//开始游戏
			}else{
                isToMainCity = true;//进入主城
			}
			MainCanvas.mc.sound.start(0);
		}else if (x>40 && x<150 && y > 60 && y < 170) {
			if (heroFocus > 0) {
				heroFocus--;// 通过选取英雄数目变化的一级数目来调整page
				page = 0;
			}
            if(heroFocus>8){
            	page = 1;
            }else{
            	page = 0;
            }
            initDcHero(heroFocus);
		}else if (x>40 && x<150 && y > 550 && y < 660) {
			if (heroFocus < orderHeroID.length-1) {
				heroFocus++;// 通过选取英雄数目变化的一级数目来调整page
			}
			if(heroFocus>8){
            	page = 1;
            }else{
            	page = 0;
            }
			initDcHero(heroFocus);
		}else{
			// Rows are hit-tested with a 55-pixel pitch from y = 120, so y = 250 falls in row 2
			// (230 to 285); a row past the end of the list keeps the current focus but still
			// returns.
			for (int i=0; i<9; i++) {
				if (x>120 && x < 460 && y > 55 * i + 120 && y < 55 * (i + 1) + 120) {
					if (page * 9 + i < orderHeroID.length) {
						heroFocus = page * 9 + i;
						initDcHero(heroFocus);
					}
					return;
				}
			}
		}
		}
	}

	// /////////以上为onTouch

	// /////////////////////////////////////以下为主界面按鍵事件////////////////////////////////////////////////////////
	private void key_main(int keyCode) {
		// Codes 19 and 20 step the hero focus as the arrows do, 21 and 22 move the button focus
		// within 0 to 3, 23 activates the focused button, and 4 leaves like the fourth button and
		// plays sound 0.
		switch (keyCode) {
		case 19:
			if (heroFocus > 0) {
				heroFocus--;// 通过选取英雄数目变化的一级数目来调整page
				page = 0;
			}
            if(heroFocus>8){
            	page = 1;
            }else{
            	page = 0;
            }
            initDcHero(heroFocus);
			break;

		case 20:
			if (heroFocus < orderHeroID.length-1) {
				heroFocus++;// 通过选取英雄数目变化的一级数目来调整page
			}
			if(heroFocus>8){
            	page = 1;
            }else{
            	page = 0;
            }
			initDcHero(heroFocus);
			break;
			
		case 21:

			if (buttonFocus > 0) {
				buttonFocus--;
				counter = 0;
			}
			break;

		case 22:
			if (buttonFocus < 3) {
				buttonFocus++;
				counter = 0;
			}
			break;

		case 23:
			switch (buttonFocus) {
			case 0:
				isToJingYan = true;
				break;
			case 1:
				isToQiangHua = true;
				break;

			case 2:
				isToChongZhi = true;
				break;

			case 3:
				if(MainCanvas.fromWhere == MainCanvas.SCREEN_GAME){
	                isToGame = true;//开始游戏
				}else{
	                isToMainCity = true;//进入主城
				}
				break;
			}

			break;

		case 4:
			if(MainCanvas.fromWhere == MainCanvas.SCREEN_GAME){
                isToGame = true;//开始游戏
			}else{
                isToMainCity = true;//进入主城
			}
			MainCanvas.mc.sound.start(0);
			break;
		}// over sw

	}

	/**
	 * Counts 0 to 12 and wraps, so a 13-frame blink cycle: highlighted for counter 0 to 5, plain
	 * for 6 to 12.
	 */
	public void fick() {
		counter += 1;
		if (counter > 12)
			counter = 0;
	}

	/**
	 * Copies one star-level record out of the loaded catalogue, so the result stays usable after
	 * XmlData.removeStarLevelData; the colour is derived from the colour ID last.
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
	 * Copies the catalogue hero at heroID, then scales its four base stats by the star coefficient
	 * in tenths, so a coefficient of 12 turns a base hp of 200 into 240. The current stats come
	 * from columns 2 to 5 of the same saved row.
	 */
	public HeroData getHeroData(int heroID, StarLevelData sld) {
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
		hd.setStar_id(sld.getId());
		hd.setStar_coe(sld.getCoe());
		hd.setStar_color(sld.getColor());
		hd.setStar_count(sld.getCount());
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
	 * Copies only the ID, name and intro of the skill at skillId, a 0-based index.
	 */
	public SkillData initSkillData(int skillId) {
		SkillData skill = new SkillData();
		skill.setId(((SkillData) XmlData.skillData.elementAt(skillId)).getId());
		skill.setName(((SkillData) XmlData.skillData.elementAt(skillId)).getName());
		skill.setIntro(((SkillData) XmlData.skillData.elementAt(skillId)).getIntro());

		return skill;
	}

	// ---------------------主界面的初始化变量，图片等等--------------------------
	public void init_main() {
		bgBox = new BackgroundBox("b13");
		
		image_tiLi = ImageCreat.createImage("/font/zi_10.png");
		image_liLiang = ImageCreat.createImage("/font/zi_11.png");
		image_zhiLi = ImageCreat.createImage("/font/zi_12.png");
		image_minJie = ImageCreat.createImage("/font/zi_13.png");
		image_chongZhi = ImageCreat.createImage("/font/zi_34.png");
		image_qiangHua = ImageCreat.createImage("/font/zi_36.png");
		image_shengji = ImageCreat.createImage("/font/zi_77.png");
		image_backTOBack = ImageCreat.createImage("/font/zi_3.png");
		image_knife = ImageCreat.createImage("/gui/u_31.png");
		img_max = ImageCreat.createImage("/font/u_54.png");
		
		counter = 0;
		orderListHero();
		existHeroIndex = orderHeroID.length - 1;
		// Tutorial step 60 becomes 61 with a frame over the fourth button, matching the check in
		// onTouch; step 43 becomes 44 and only focuses that button.
		if(TLData.teach[0] == 0){
			if(MainCanvas.mc.frameTeach.getStep() == 60){
				MainCanvas.mc.frameTeach.setStep(61);
				MainCanvas.mc.frameTeach.showKuang((bgBox.getImage_u()[14].getWidth()+50)*3 + 160,640, bgBox.getImage_u()[14].getWidth(), bgBox.getImage_u()[14].getHeight());
				buttonFocus = 3;
			}else if(MainCanvas.mc.frameTeach.getStep() == 43){
				MainCanvas.mc.frameTeach.setStep(44);
				buttonFocus = 3;
			}
		}
	}

	// .........................回收内存区域.............................................

	public void free_main() {
		if (bgBox != null) {
			bgBox.free();
		}

		if (image_tiLi != null) {
			image_tiLi.recycle();
			image_tiLi = null;
		}
		if (image_zhiLi != null) {
			image_zhiLi.recycle();
			image_zhiLi = null;
		}
		if (image_liLiang != null) {
			image_liLiang.recycle();
			image_liLiang = null;
		}
		if (image_minJie != null) {
			image_minJie.recycle();
			image_minJie = null;
		}
		if (image_chongZhi != null) {
			image_chongZhi.recycle();
			image_chongZhi = null;
		}
		if (image_qiangHua != null) {
			image_qiangHua.recycle();
			image_qiangHua = null;
		}
		if (image_shengji != null) {
			image_shengji.recycle();
			image_shengji = null;
		}
		if (image_backTOBack != null) {
			image_backTOBack.recycle();
			image_backTOBack = null;
		}
		if (image_knife != null) {
			image_knife.recycle();
			image_knife = null;
		}
		if (img_max != null) {
			img_max.recycle();
			img_max = null;
		}
		
	}

}
