/*
 * Runs one turn-based battle between a 3x3 hero grid and a 3x3 enemy grid, either a stage fight or
 * an arena match built from saved opponent data. The constructor loads images, lays out the cell
 * tables and builds both sides; after that, run(), draw(), keyDown() and onTouch() are the entry
 * points. In each round, initAtkOrder queues the living actors sorted by action, runRound lets the
 * head actor act until its turn ends, and runGameWinOrLose decides the outcome, pays rewards and
 * activates armed paid skills. Input handlers mostly set flags (usePaySkill slots, isOpenFastMode,
 * isResetInfo and similar) that run() or the next turn boundary acts on. Much state is static and
 * shared: v_hero, v_enemy, the position tables, the skill-name images and timers, and the
 * BattleData and TLData globals.
 */
package android.tlcs.game;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.arena.ArenaPlayer;
import android.tlcs.data.ArenaData;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.data.EmBattleData;
import android.tlcs.data.HeroData;
import android.tlcs.data.ItemData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.debug.Debug;
import android.tlcs.main.MainCanvas;
import android.tlcs.map.MapData;
import android.tlcs.sprite.Enemy;
import android.tlcs.sprite.Hero;
import android.tlcs.time.Timer;
import android.tlcs.time.TimerFactory;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.tlcs.view.Message;
import android.tlcs.view.ResultBox;
import android.tlcs.view.SelectLevel;
import android.tlcs.view.YiHui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Battle{

	/**
	 * 0 means a stage battle, for which a BattleReady is built; any positive value is an arena
	 * battle that loads opponent slot battleType-1 from TLData.
	 */
	private int battleType;

	/**
	 * Stage backgrounds are picked with BattleData.curScene-1, so curScene runs from 1 to 5; arena
	 * battles use a fixed background instead.
	 */
	String[]bgName={
			"huangfeimuyuan","jireshamo","heianzhaozhe","binfengshanmai","shengyuan"
	};
	/**
	 * Icons for the four paid-skill buttons; index i lines up with usePaySkill[i], itemIndex[i]
	 * and dc_xing[i].
	 */
	String []imagePayName={
			"fftb_zysp","ffjn_lxzp","ffjn_xysyc", "ffjn_tszg"
	};
	/**出手间隔*/
	public static int waitTime=1;
	/**边距与格子尺寸*/
	public final int BorderW=30;
	/**
	 * BorderH is the top edge of both grids; with BorderW, CellW and CellH it fixes every value in
	 * the position tables built by initData.
	 */
	public final int BorderH=190;
	public static final int CellW=130;
	public static final int CellH=150;
	/**移动速度*/
	public static final int moveSpeed=70;
	/**状态  站立，冲锋，攻击，后退，结束*/
	public static final int State_Stand=0;
	public static final int State_Go=1;
	public static final int State_Atk=2;
	public static final int State_Back=3;
	public static final int State_Over=4;
	/**攻击类型*/
	public static final int AtkType_Normal=0;
	public static final int AtkType_Skill=1;
	/**攻击方式*/
	public static final int Type_Physics=1;
	public static final int Type_Magic=2;
	/**单体攻击目标*/
	public static final int Target_OneEnemy=1;
	public static final int Target_ranOneEnemy=3;
	public static final int Target_ranOneFriend=11;
	/**AOE*/
	public static final int Target_AllEnemy=2;
	public static final int Target_ranTwoEnemy=4;
	public static final int Target_ranThreeEnemy=5;
	public static final int Target_ranFourEnemy=6;
	public static final int Target_ranTwoFriend=12;
	public static final int Target_ranThreeFriend=13;
	public static final int Target_ranFourFriend=14;
	public static final int Target_RowEnemy=7;
	public static final int Target_ColEnemy=8;
	public static final int Target_AllFriend=10;
	/**辅助*/
	public static final int Target_Own=9;
	/**技能类型*/
	public static final int SkillType_Fury=1;
	public static final int SkillType_Case=2;
	public static final int SkillType_Passivity=3;
	/**增加怒气值*/
	public static int addAtkFury=50;
	public static int addInjuryFury=25;
	/**Hero数组*/
	public static Vector v_hero;
	/**Enemy数组*/
	public static Vector v_enemy;
	
	/**
	 * One-shot requests raised by keyDown and onTouch; run() handles at most one per call, in the
	 * order reset, map, city, embattle, destiny stone, and clears the flag before acting on it.
	 */
	boolean isResetInfo,isGoToMap,isFreeToCity,isChangeEmbattle,isUseDestinyStone;
	
	/**
	 * True between rounds; initAtkOrder starts a new round only while it is set, and sets it again
	 * once the order queue has emptied.
	 */
	private boolean isRoundOver=true;
	
	/**数据结构*/
	public static int[][] position_own;
	/**
	 * Centre points of the nine enemy cells, index = row * 3 + column, with column 0 nearest the
	 * middle of the screen.
	 */
	public static int[][] position_enemy;
	/**
	 * Centre points of six forward cells: entries 0 to 2 sit one cell in front of the hero front
	 * column and entries 3 to 5 one cell in front of the enemy front column, one per row.
	 */
	public static int[][] position_atk;
	public static int[] findRow={1, 0, 2};//寻找顺序
	/**战斗回合数*/
	private int Round;
	/**图片资源*/
	Bitmap dc_BG;
	/**
	 * Filled by initRes and released by free and freeToCharge; onTouch reads img_payIcon[0] sizes
	 * for its hit tests, so the icons have to be loaded while battle input is live.
	 */
	Bitmap []img_payIcon;
	
	Bitmap image_optionEnemyBg_loseFocus;
	Bitmap[] image_upLevel_face;/*升级头像*/
	Bitmap[] image_win_face;	/*胜利头像*/
	
	static Bitmap image_skillBG;
	static Bitmap image_skillName;
	
	Bitmap img_vs;
	Bitmap img_xuetiao_bg,img_xuetiao;
	Bitmap img_roundnum;
	public static Bitmap img_xue,img_xue_bg;
	public static Bitmap img_nu,img_nu_bg;
	
	Bitmap img_bloodnum;
	Bitmap img_gang;
	Bitmap img_fast;
	Bitmap img_jb;
	Bitmap img_jb_b;
	Bitmap img_jbbz;
	
	/**
	 * Rebuilt every frame by runTotalAtk; drawBlood uses them for the top bars and setXingXingDc
	 * for its low-HP test.
	 */
	int heroTotalCurHp,heroTotalMaxHp,enemyTotalCurHp,enemyTotalMaxHp;
	/**
	 * Slide position of the paid-skill name banner; the banner is drawn at skill_OffX minus its
	 * width, so 0 puts it just off the left edge.
	 */
	private int skill_OffX;
	
	/**出手顺序*/
	private Vector v_atkOrder;
	/**
	 * Gap between two actors' turns: runRound restarts it with waitTime after each turn and does
	 * not start the next turn until it reports isCD().
	 */
	Timer timer_wait;
	/**
	 * Started with 1 at the start of every round; runRound waits on its isCD flag before the first
	 * turn of the round.
	 */
	Timer timer_round;
	
	/**
	 * Page of the win panel: 0 shows the experience gained and 1 the level-ups; confirming on page
	 * 0 goes to page 1 only when some hero levelled up.
	 */
	int winState;
	int battleHeroCount;
	int upLevelHeroCount;
	/**
	 * One row per hero that levelled up: [0] is the hero id and [1] the number of levels gained;
	 * filled by setBattleResult and read by drawWin.
	 */
	int[][] upLevelData;
	int[] result_exp;
	ResultBox rb;
	
	/**
	 * Frame count for the blinking not-enough-gold warning; it only advances while isNoJinBi is
	 * set.
	 */
	int counter;
	
	Message msg;
	/**
	 * While set, run() only runs msg and the battle does not advance; it is cleared when the
	 * tutorial's last step fires in keyDown or onTouch.
	 */
	boolean isTeach;

	/**
	 * The vectors, position arrays and timers are created before initRes and initData, because
	 * initData fills the positions and builds the sides, and later calls expect the timers to
	 * exist.
	 */
	public Battle(int battleType){
		this.battleType = battleType;
		// initRes reads this flag to choose the background, so it must be set before initRes runs.
		BattleData.isArenaBattle = battleType > 0;
		
		v_hero=new Vector();
		v_enemy=new Vector();
		v_atkOrder=new Vector();
		
		position_own=new int[9][2];
		position_enemy=new int[9][2];
		position_atk=new int[6][2];
		
		// The two skill-name timers are static, so each new Battle replaces the ones that
		// loadSkillNamePNG and removeSkillNamePNG use.
		timer_wait=TimerFactory.createTimer();
		timer_round=TimerFactory.createTimer();
		timer_showSkillName=TimerFactory.createTimer();
		timer_pauseSkillName=TimerFactory.createTimer();
		
		rb=new ResultBox();
		msg=new Message();
		
		initRes();
		initData();
		
		// The battle tutorial opens only in a stage battle, when TLData.teach[1] is still 0 and
		// the tutorial frame is at step 0; isTeach then holds back battle logic in run() until the
		// tutorial is finished.
		if(TLData.teach[1]==0&&MainCanvas.mc.frameTeach.getStep()==0 && !BattleData.isArenaBattle){
			MainCanvas.mc.frameTeach.setWordIndex(27);
			isTeach=true;
		}
	}
	
	/**
	 * Loads the XML tables that initData and useDestinyStone read while they build heroes; both
	 * release them again with freeXML, which drops the same eight tables.
	 */
	public static void initXML(){
		XmlData.readHeroXML();
		XmlData.readSkillXML();
		XmlData.readStarLevelXML();
		XmlData.readEmBattleXML();
		XmlData.readArmorXML();				
		XmlData.readWeaponPXML();				
		XmlData.readWeaponMXML();				
		XmlData.readHorseXML();				
	}
	
	public static void freeXML(){
		XmlData.removeHeroData();
		XmlData.removeSkillData();
		XmlData.removeStarLevelData();
		XmlData.removeEmBattleData();
		XmlData.removeArmorData();
		XmlData.removeWeaponPData();
		XmlData.removeWeaponMData();
		XmlData.removeHorseData();
	}
	
	/**
	 * Loads all battle UI bitmaps; it runs from the constructor and again from initToCharge after
	 * freeToCharge has released them.
	 */
	public void initRes(){
		
		img_vs=ImageCreat.createImage("/battle/VS.png");
		img_xuetiao_bg=ImageCreat.createImage("/battle/xuetiao1280.png");
		img_xuetiao=ImageCreat.createImage("/battle/xue1280.png");
		img_roundnum=ImageCreat.createImage("/battle/huiheshu.png");
		img_bloodnum= ImageCreat.createImage("/common/num3.png");
		img_gang=ImageCreat.createImage("/common/gang.png");
		img_xue=ImageCreat.createImage("/battle/xue1.png");
		img_xue_bg=ImageCreat.createImage("/battle/xue0.png");
		img_nu=ImageCreat.createImage("/battle/nu1.png");
		img_nu_bg=ImageCreat.createImage("/battle/nu0.png");
		img_fast=ImageCreat.createImage("/battle/7jian.png");
		img_jb=ImageCreat.createImage("/gui/u_32.png");
		img_jb_b=ImageCreat.createImage("/gui/u_32b.png");
		img_jbbz=ImageCreat.createImage("/battle/jbz.png");
		
		// One bitmap per imagePayName entry, so adding a paid skill also needs matching entries in
		// itemIndex, usePaySkill and dc_xing.
		img_payIcon=new Bitmap[imagePayName.length];
		for(int i=0;i<img_payIcon.length;i++){
			img_payIcon[i]=ImageCreat.createImage("/battle/"+imagePayName[i]+".png");
		}
		
		if(BattleData.isArenaBattle){
			dc_BG=ImageCreat.createImage("/battle/shengyuan.png");
		}else{
			// curScene is 1-based, so scene 1 loads bgName[0].
			dc_BG=ImageCreat.createImage("/battle/"+bgName[BattleData.curScene-1]+".png");
		}
		// Clears any leftover gold warning so a reloaded screen starts without the blink.
		setNoJinBi(false);
	}
	
	/**
	 * The XML tables stay loaded from initXML until every hero exists and has been sorted, then
	 * freeXML drops them; runTotalAtk at the end gives drawBlood real totals before the first
	 * frame.
	 */
	public void initData(){
		initXML();
		reSetData();
		
		// The hero grid mirrors the enemy grid: column i%3 = 0 is nearest the centre. With the
		// constants, x is 355, 225 and 95 for columns 0, 1 and 2, and y is 265, 415 and 565 for
		// rows 0, 1 and 2.
		for(int i = 0; i < position_own.length; i++){
		//所有坐标指向格子中心位置
			position_own[i][0] = (2 - i % 3) * CellW + (BorderW + CellW / 2);
			position_own[i][1] = (i / 3) * CellH + (BorderH + CellH / 2);
		}
		
		// Enemy x grows with the column, so column 0 sits at SCREEN_WIDTH-355 and column 2 at
		// SCREEN_WIDTH-95, the mirror image of the hero side; rows share the hero y values.
		for(int i = 0; i < position_enemy.length; i++){
			position_enemy[i][0] = (Bit.SCREEN_WIDTH - BorderW - CellW * 3) + CellW / 2 + i % 3 * CellW;
			position_enemy[i][1] = (i / 3) * CellH + (BorderH + CellH / 2);
		}
		
		// 485 is the hero front-column x (355) plus one cell (130); the enemy side uses
		// SCREEN_WIDTH-30-520+65 = SCREEN_WIDTH-485, the mirror of it.
		for(int i = 0; i < position_atk.length; i++){
			if(i < 3){
				position_atk[i][0] = 485;
			}else{
				position_atk[i][0] = Bit.SCREEN_WIDTH - BorderW - CellW * 4 + CellW / 2;
			}
			position_atk[i][1] = (i % 3) * CellH + (BorderH + CellH / 2);
		}
		// For battleType 0 a BattleReady is constructed and not kept; an arena battle builds its
		// opponents from saved slot battleType-1.
		if(battleType == 0){
			new BattleReady();
		} else {
			initArenaPlayer(battleType - 1);
		}
		// The logging below indexes XmlData with TLData.curEmbattle[0]-1 and curEmbattle[1]-1, so
		// both ids are 1-based and the XML tables must still be loaded here.
		Debug.pl("----------------------------生成英雄----------------------------");
		Debug.pl("英雄阵法--名称:"+((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getName()+",等级:"+TLData.emBattleLevel[TLData.curEmbattle[0]-1]
		         +",种类:"+((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getType()+",每级加成:"+((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getAddition()
		         +",队长:"+((HeroData)XmlData.heroData.elementAt(TLData.curEmbattle[1]-1)).getName());
		          
		// Prints the formation layout three entries per line, one line per grid row.
		for(int i=0;i<XmlData.emBattlePosition[TLData.curEmbattle[0]-1].length;i++){
			Debug.p(XmlData.emBattlePosition[TLData.curEmbattle[0]-1][i]+"-");
			if((i+1)%3==0)Debug.pl("");
		}
		Debug.pl("");
		// saveHeroData[j][6] greater than 0 marks save entry j as fielded; Hero(j) takes the save
		// index, so v_hero holds the fielded heroes in save order until orderVector sorts them.
		for(int j=0;j<TLData.saveHeroData.length;j++){
			if(TLData.saveHeroData[j][6]>0){//如果是上阵英雄，则创建Hero类
				v_hero.addElement(new Hero(j));
			}
		}
		Debug.pl("----------------------------英雄创建完毕----------------------------");
		// The sort must come before recordHero, which writes heroes into BattleData slots in
		// v_hero order.
		orderVector();//给双方排序
		recordHero();//记录上阵英雄
		
		// Released only after every Hero has been created.
		freeXML();
		
		// Gives drawBlood and setXingXingDc real totals before the first frame is drawn.
		runTotalAtk();//计算双方血量
	}
	
	/**
	 * Exchange sort, ascending by embattle_position: slot i swaps with any later element that has
	 * a smaller position. Example with positions 5, 2, 7, 0: pass 0 gives 0, 5, 7, 2, pass 1 gives
	 * 0, 2, 7, 5, and pass 2 gives 0, 2, 5, 7.
	 */
	public void orderVector(){
		int i,j;
		for( i = 0; i < v_hero.size() - 1; i++){//英雄站位按embattle_position排序
			for( j = i + 1; j < v_hero.size(); j++){
				if(((Hero)v_hero.elementAt(i)).hd.embattle_position > ((Hero)v_hero.elementAt(j)).hd.embattle_position){
					Hero h = (Hero)v_hero.elementAt(i);
					v_hero.setElementAt(((Hero)v_hero.elementAt(j)),i);
					v_hero.setElementAt(h,j);
					continue;
				}
			}
		}
		
		for( i = 0; i < v_enemy.size() - 1; i++){//敌人站位按embattle_position排序
			for(j = i + 1; j < v_enemy.size(); j++){
				
				// Only element i's type is tested, and element j is cast to the same type, so
				// v_enemy is expected to hold only Enemy or only ArenaPlayer entries.
				if(v_enemy.elementAt(i) instanceof Enemy){
					if(((Enemy)v_enemy.elementAt(i)).ed.embattle_position > ((Enemy)v_enemy.elementAt(j)).ed.embattle_position){
						Enemy e = (Enemy)v_enemy.elementAt(i);
						v_enemy.setElementAt(((Enemy)v_enemy.elementAt(j)),i);
						v_enemy.setElementAt(e,j);
						continue;
					}
				}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
					if(((ArenaPlayer)v_enemy.elementAt(i)).apd.embattle_position > ((ArenaPlayer)v_enemy.elementAt(j)).apd.embattle_position){
						ArenaPlayer ap = (ArenaPlayer)v_enemy.elementAt(i);
						v_enemy.setElementAt(((ArenaPlayer)v_enemy.elementAt(j)),i);
						v_enemy.setElementAt(ap,j);
						continue;
					}
				}
			}
		}
	}
	
	/**
	 * Every BattleData slot is cleared first, so slots beyond v_hero.size() stay empty (id 0,
	 * empty name); setBattleResult later counts heroes by the nonzero ids in these slots.
	 */
	private void recordHero(){
		Debug.pl("");
		Debug.pl("[--消息--]开始记录上阵英雄...");
		for(int i=0;i<BattleData.battleHeroName.length;i++){
			BattleData.battleHeroName[i]="";
			BattleData.battleHeroGetPro[i][0]=0;
			BattleData.battleHeroGetPro[i][1]=0;
			BattleData.battleHeroGetPro[i][2]=0;
		}
		// Slot i gets the i-th hero of the sorted v_hero; columns [1] and [2] are filled after a
		// win by setBattleHeroGetExp.
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero)v_hero.elementAt(i);
			BattleData.battleHeroGetPro[i][0]=h.hd.id;
			BattleData.battleHeroName[i]=h.hd.name;
			Debug.pl("[上阵英雄]ID:"+h.hd.id+",名称"+h.hd.name);
		}
		Debug.pl("[--消息--]开始记录上阵英雄完毕!");
	}
	
	/**
	 * Copies the saved opponent team of the given slot into HeroData objects wrapped as
	 * ArenaPlayer; rows with id 0 are skipped, so a cleared slot yields no opponents.
	 */
	public void initArenaPlayer(int index){
		Debug.pl("------------------------创建竞技者------------------------");
		// Counts this as one arena battle; getArenaHonour divides wins by this count for its
		// win-rate log.
		TLData.saveArenaWinRate[0]++;//参战次数加1
		BattleData.enemyEmbattleLevel=TLData.saveArenaSceneData[index][0];
		BattleData.enemyEmbattleID=TLData.saveArenaSceneData[index][1];
		BattleData.enemyArenaLevel=TLData.saveArenaSceneData[index][2];
		BattleData.enemyArenaCoe=TLData.saveArenaSceneData[index][3];
		BattleData.enemyArenaLeaderID=TLData.saveArenaSceneData[index][4];
		Debug.pl("竞技场--我的挑战等级:"+BattleData.arenaLevel+",对手挑战等级:"+BattleData.enemyArenaLevel+",挑战系数:"+BattleData.enemyArenaCoe);
		Debug.pl("竞技场阵法--名称:"+((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getName()+",等级:"+BattleData.enemyEmbattleLevel
		         +",种类:"+((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getType()+",每级加成:"+((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getAddition()
		         +",队长:"+((HeroData)XmlData.heroData.elementAt(BattleData.enemyArenaLeaderID-1)).getName());
		Debug.pl("");
		
		for(int i=0;i<TLData.saveArenaPlayerData[index].length;i++){
			if(TLData.saveArenaPlayerData[index][i][0]>0){
				HeroData apd=new HeroData();
				apd.setId(TLData.saveArenaPlayerData[index][i][0]);//id
				apd.setLevel(TLData.saveArenaPlayerData[index][i][1]);//等级
				apd.setStar_id(TLData.saveArenaPlayerData[index][i][2]);//星等
				apd.setBaseHp(TLData.saveArenaPlayerData[index][i][3]);//基础血
				apd.setBaseAtk_p(TLData.saveArenaPlayerData[index][i][4]);//基础物攻
				apd.setBaseAtk_m(TLData.saveArenaPlayerData[index][i][5]);//基础法攻
				apd.setBaseAgi(TLData.saveArenaPlayerData[index][i][6]);//基础速度
				apd.setEmbattle_position(TLData.saveArenaPlayerData[index][i][7]);//站位位置
				
				apd.setArmor_Level(TLData.saveArenaPlayerData[index][i][8]);//护甲
				apd.setWeapon_Level(TLData.saveArenaPlayerData[index][i][9]);//武器
				apd.setHorse_Level(TLData.saveArenaPlayerData[index][i][10]);//坐骑
				
				apd.setEmbattle_Level(BattleData.enemyEmbattleLevel);
				apd.setEmbattle_id(BattleData.enemyEmbattleID);
				
				// Only the opponent whose id equals the saved leader id is flagged as leader.
				if(BattleData.enemyArenaLeaderID==apd.id)apd.setLeader(true);//是否队长
				
				v_enemy.addElement(new ArenaPlayer(apd));
			}
		}
		Debug.pl("------------------------竞技者创建完毕------------------------");
	}
	
	/**
	 * Draw order sets the layering: background or black screen, skill effects, characters, names
	 * and bars, skill banners, damage numbers, skill buttons, then msg or the result panel on top.
	 */
	public void draw(Graphics g){
		// While any paid skill is active, the background and the debug grid are replaced by black.
		if(isNeedBlackScreen()){
			Tools.fillRect(g, 0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, 0x000000);
		}else {
			Tools.drawImage(g, dc_BG, 0, 0, 0);//画背景
			drawPosition(g);//辅助画位置
		}
		drawPaySkillTexiao(g);//绘制付费技能特效
		drawRole(g);//画角色
		drawName(g);//画姓名，血量
		drawSkillName(g); //技能名称
		drawInjuredDamage(g);
		drawPaySkillButton(g);//绘制使用技能按钮
		// msg takes priority over the result panel; on a loss the panel is not drawn while
		// MainCanvas.mc.gm.isShowGouMain() is true.
		if(msg.isShow()){
			msg.draw(g);
		}else if(rb.isShow()){
			if(BattleData.isGameWin){
				drawWin(g);
			}else if(BattleData.isGameLose){
				if(!MainCanvas.mc.gm.isShowGouMain()){
					rb.draw(g);
				}
			}
		}
	}
	
	/**回合数*/
	public void drawRoundNumber(Graphics g){
		// width/10 of img_roundnum is taken as one digit: a single digit is centred under the VS
		// image, and from 10 up the width of two digits (width/5) is centred instead.
		if(Round < 10){
			Tools.drawNum(g, img_roundnum, Round, (Bit.SCREEN_WIDTH - (img_roundnum.getWidth() / 10)) >> 1, img_vs.getHeight() , 0);
		}else{
			Tools.drawNum(g, img_roundnum, Round, (Bit.SCREEN_WIDTH - (img_roundnum.getWidth() / 5)) >> 1, img_vs.getHeight(), 0);
		}
	}
	/**血条*/
	public void drawBlood(Graphics g){
		// The two bar backgrounds sit flush left and right of the centred VS image, and each bar
		// is centred inside its background.
		Tools.drawImage(g, img_xuetiao_bg, (Bit.SCREEN_WIDTH - img_vs.getWidth()) / 2 - img_xuetiao_bg.getWidth(), 
				(img_vs.getHeight() - img_xuetiao_bg.getHeight()) >> 1, 0);
		Tools.drawImage(g, img_xuetiao_bg, (Bit.SCREEN_WIDTH + img_vs.getWidth()) / 2, 
				(img_vs.getHeight() - img_xuetiao_bg.getHeight()) >> 1, 0);

		// Hero bar: the clip keeps the left part of the bar, cur/max of its width, so the bar
		// shortens from the VS side. Example: a 400-pixel bar at 300 of 400 HP shows 300 pixels.
		g.setClip((Bit.SCREEN_WIDTH - img_vs.getWidth() - img_xuetiao_bg.getWidth() - img_xuetiao.getWidth()) / 2,
				(img_vs.getHeight() - img_xuetiao.getHeight()) >> 1, 
				img_xuetiao.getWidth() * heroTotalCurHp / heroTotalMaxHp, img_xuetiao.getHeight());
		Tools.drawImage(g, img_xuetiao, (Bit.SCREEN_WIDTH - img_vs.getWidth() - img_xuetiao_bg.getWidth() - img_xuetiao.getWidth()) / 2, 
				(img_vs.getHeight() - img_xuetiao.getHeight()) >> 1, 0);
		//敌方血条
		g.setClip((Bit.SCREEN_WIDTH + img_vs.getWidth() + img_xuetiao_bg.getWidth() - img_xuetiao.getWidth()) / 2 + img_xuetiao.getWidth() * (enemyTotalMaxHp - enemyTotalCurHp) / enemyTotalMaxHp,
				(img_vs.getHeight() - img_xuetiao.getHeight()) >> 1, 
				img_xuetiao.getWidth(), img_xuetiao.getHeight());
		// The enemy clip starts (max-cur)/max of the width in and keeps the right-hand part, so
		// this bar also shortens from the VS side; at 300 of 400 HP a 400-pixel bar skips its
		// first 100 pixels.
		Tools.drawImage(g, img_xuetiao, (Bit.SCREEN_WIDTH + img_vs.getWidth() + img_xuetiao_bg.getWidth() - img_xuetiao.getWidth()) / 2, 
				(img_vs.getHeight() - img_xuetiao.getHeight()) >> 1, 0);
		
		// Resets the clip so that later drawing is not cut to the bar.
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
		
		// offW is the pixel width of the current-HP digits (digit count times one tenth of
		// img_bloodnum's width); it places the slash and then the max value after it.
		int offW = Tools.getDigits(heroTotalCurHp) * img_bloodnum.getWidth() / 10; 
		Tools.drawNum(g, img_bloodnum, heroTotalCurHp, (Bit.SCREEN_WIDTH - img_vs.getWidth() - img_xuetiao_bg.getWidth() - img_xuetiao.getWidth() ) / 2, 
				(img_vs.getHeight() - img_bloodnum.getHeight()) >> 1, 0);
		
		Tools.drawImage(g, img_gang, (Bit.SCREEN_WIDTH - img_vs.getWidth() - img_xuetiao_bg.getWidth() - img_xuetiao.getWidth() ) / 2 + offW, 
				(img_vs.getHeight() - img_gang.getHeight()) >> 1, 0);
		Tools.drawNum(g, img_bloodnum, heroTotalMaxHp, (Bit.SCREEN_WIDTH - img_vs.getWidth() - img_xuetiao_bg.getWidth() - img_xuetiao.getWidth() ) / 2 + offW + img_gang.getWidth(), 
				(img_vs.getHeight() - img_bloodnum.getHeight()) >> 1, 0);//我方血量
		
		// The enemy text is right-aligned to the bar's right edge: the max value ends there, and
		// the slash and current value are laid out leftwards using both digit widths.
		offW = Tools.getDigits(enemyTotalCurHp) * img_bloodnum.getWidth() / 10;
		int offW2 = Tools.getDigits(enemyTotalMaxHp) * img_bloodnum.getWidth() / 10;
		Tools.drawNum(g, img_bloodnum, enemyTotalCurHp, (Bit.SCREEN_WIDTH + img_vs.getWidth() + img_xuetiao_bg.getWidth() + img_xuetiao.getWidth() ) / 2 - img_gang.getWidth() - offW - offW2, 
				(img_vs.getHeight() - img_bloodnum.getHeight()) >> 1, 0);
		Tools.drawImage(g, img_gang, (Bit.SCREEN_WIDTH + img_vs.getWidth() + img_xuetiao_bg.getWidth() + img_xuetiao.getWidth() ) / 2 - offW2 - img_gang.getWidth(), 
				(img_vs.getHeight() - img_gang.getHeight()) >> 1, 0);
		Tools.drawNum(g, img_bloodnum, enemyTotalMaxHp, (Bit.SCREEN_WIDTH + img_vs.getWidth() + img_xuetiao_bg.getWidth() + img_xuetiao.getWidth() ) / 2 - offW2, 
				(img_vs.getHeight() - img_bloodnum.getHeight()) >> 1, 0);
	

	}
	
	/**
	 * Skill buttons and their counts are drawn only outside the arena; the fast-mode button and
	 * its gold cost are drawn in every battle.
	 */
	public void drawPaySkillButton(Graphics g){
		if(!BattleData.isArenaBattle){
			for(int i=0; i<img_payIcon.length;i++){
				// Buttons are spaced by the first icon's width plus 30, starting at x 20; onTouch
				// uses the same spacing for its hit areas.
				Tools.drawImage(g, img_payIcon[i], 20+(img_payIcon[0].getWidth()+30)*i, Bit.SCREEN_HEIGHT-img_payIcon[i].getHeight()-20, 0);
				// Count of the item that each button uses up, drawn at the icon's lower right.
				Tools.drawNum(g, img_bloodnum, TLData.item[itemIndex[i]], 20+(img_payIcon[0].getWidth()+30)*i+img_payIcon[0].getWidth()-img_bloodnum.getWidth()/10, Bit.SCREEN_HEIGHT-20-img_bloodnum.getHeight(), 0);
			}
			// Stars from dc_xing are painted over the icon centres only while the battle is still
			// undecided.
			if(!BattleData.isGameWin && !BattleData.isGameLose){
				for (int i = 0; i < dc_xing.length; i++) {
					if(dc_xing[i]!=null){
						dc_xing[i].paint(g, 20+(img_payIcon[0].getWidth()+30)*i+img_payIcon[0].getWidth()/2,Bit.SCREEN_HEIGHT-img_payIcon[0].getHeight()/2-20);
					}
				}
				
			}
		}
		
		//加速按钮
		Tools.drawImage(g, img_fast, Bit.SCREEN_WIDTH-img_fast.getWidth(), Bit.SCREEN_HEIGHT-img_fast.getHeight(), 0);
		
		// Blinks the warning image: with counter%20<10 it shows for 10 frames and hides for 10,
		// until runCounter clears isNoJinBi.
		if(isNoJinBi){
			if(counter%20<10){
				Tools.drawImage(g, img_jbbz, Bit.SCREEN_WIDTH-img_bloodnum.getWidth()/2-img_jb.getWidth()*2, Bit.SCREEN_HEIGHT-img_fast.getHeight()-img_jbbz.getHeight(), 0);
			}
		}else{
			// Otherwise shows the fast-mode price of 1000 gold, the same amount that keyDown and
			// onTouch charge.
			Tools.drawImage(g, img_jb, Bit.SCREEN_WIDTH-img_bloodnum.getWidth()/2-img_jb.getWidth()*2, Bit.SCREEN_HEIGHT-img_fast.getHeight()-img_jb.getHeight(), 0);
			Tools.drawNum(g, img_bloodnum, 1000, Bit.SCREEN_WIDTH-img_bloodnum.getWidth()/2-img_jb.getWidth(), Bit.SCREEN_HEIGHT-img_fast.getHeight()-img_bloodnum.getHeight(), 0);
		}
		
	}
	
	/**辅助画位置*/
	public void drawPosition(Graphics g){
		// Debug outline of every cell, white for the two grids and red for the forward cells, each
		// labelled with its index.
		if(!Debug.SHOW)return;
		for(int i = 0; i < position_own.length; i++){
			Tools.drawRect(g, position_own[i][0] - CellW / 2, position_own[i][1] - CellH / 2, 
					CellW, CellH, 0xffffff);
			Tools.drawString(g, i+"", position_own[i][0] - CellW / 2, position_own[i][1] - CellH / 2, 0, 32, 0xffffff);
		}
		for(int j = 0; j < position_enemy.length; j++){
			Tools.drawRect(g, position_enemy[j][0] - CellW / 2, position_enemy[j][1] - CellH / 2, 
					CellW, CellH, 0xffffff);
			Tools.drawString(g, j+"", position_enemy[j][0] - CellW / 2, position_enemy[j][1] - CellH / 2, 0, 32, 0xffffff);
		}

		for(int k = 0; k < position_atk.length; k++){
			Tools.drawRect(g, position_atk[k][0] - CellW / 2, position_atk[k][1] - CellH / 2, 
					CellW, CellH, 0xff0000);
			Tools.drawString(g, k+"", position_atk[k][0] - CellW / 2, position_atk[k][1] - CellH / 2, 0, 32, 0xff0000);
		}
	}
	/**绘制使用技能后的技能特效*/
	public void drawPaySkillTexiao(Graphics g){
		// Slot 0 stays active until every Enemy has finished its effect: after drawing, any Enemy
		// still holding dc_zysp or img_reduce causes an early return, and only when none does are
		// [0][1] and [0][3] cleared, which also ends the black screen.
		if(usePaySkill[0][3]){//正义审判
			for(int i=0;i<v_enemy.size();i++){
				if(v_enemy.elementAt(i) instanceof Enemy){
					Enemy e=(Enemy)v_enemy.elementAt(i);
					e.drawZYSP(g);
				}
			}
			for(int i=0;i<v_enemy.size();i++){
				if(v_enemy.elementAt(i) instanceof Enemy){
					Enemy e=(Enemy)v_enemy.elementAt(i);
					if(e.dc_zysp!=null||e.img_reduce!=null){
						return;//特效未播完前不结束技能
					}
				}
			}
			// Clearing [1] makes isNeedBlackScreen false, so runRound can continue.
			usePaySkill[0][1]=false;
			usePaySkill[0][3]=false;
			
		}else if(usePaySkill[1][3]){
			// Paints each hero's effect at its x plus dodge offset; the first effect to finish
			// releases its animation and clears slot 1.
			boolean shown=false;
			for(int i=0; i< v_hero.size(); i++){
				Hero h = (Hero) v_hero.elementAt(i);
				if(h.dc_lxzp!=null){
					shown=true;
					h.dc_lxzp.paint(g, h.hd.x+h.hd.dodgeX, h.hd.y+75);
					if(h.dc_lxzp.isOver()){
						h.dc_lxzp.removeAllImage();
						h.dc_lxzp=null;
						usePaySkill[1][1]=false;
						usePaySkill[1][3]=false;
					}
				}				
			}
			if(!shown){//a second use gives no hero the effect: end the skill here
				usePaySkill[1][1]=false;
				usePaySkill[1][3]=false;
			}
		}else if( usePaySkill[2][3] ){
			boolean shown=false;
			for(int i=0; i< v_hero.size(); i++){
				Hero h = (Hero) v_hero.elementAt(i);
				if(h.dc_syc!=null){
					shown=true;
					h.dc_syc.paint(g, h.hd.x+h.hd.dodgeX, h.hd.y+75);
					if(h.dc_syc.isOver()){
						h.dc_syc.removeAllImage();
						h.dc_syc=null;
						usePaySkill[2][1]=false;
						usePaySkill[2][3]=false;
					}
				}
			}
			if(!shown){//a second use gives no hero the effect: end the skill here
				usePaySkill[2][1]=false;
				usePaySkill[2][3]=false;
			}
		}else if(usePaySkill[3][3]){
			boolean shown=false;
			for (int i = 0; i < v_hero.size(); i++) {
				Hero h = (Hero) v_hero.elementAt(i);
				// This branch does not paint dc_tszg; it only waits until no hero holds one before
				// clearing slot 3.
				if (h.dc_tszg != null) {
					shown=true;
				}
			}
			if(!shown){
				usePaySkill[3][1] = false;
				usePaySkill[3][3] = false;
			}
		}
	}
	/**画角色*/
	public void drawRole(Graphics g){
		// All dead characters are drawn first, row by row, so every living character is drawn over
		// them.
		for(int j=0;j<3;j++){//先按排绘制阵亡角色
			for(int i=0;i<v_enemy.size();i++){
				if(v_enemy.elementAt(i) instanceof Enemy){
					Enemy e=(Enemy)v_enemy.elementAt(i);
					if(e.ed.embattleRow==j&&e.ed.isDead())e.draw(g);
				}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
					ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
					if(ap.apd.embattleRow==j&&ap.apd.isDead())ap.draw(g);
				}
			}
			for(int i=0;i<v_hero.size();i++){
				Hero h=(Hero) v_hero.elementAt(i);
				if(h.hd.embattleRow==j&&h.hd.isDead()){
					h.draw(g);
				}
			}
		}
		// Rows go from 0 to 2, so lower rows are drawn later and end up on top; within a row the
		// acting side is drawn last, so heroes cover enemies during a hero turn and the reverse
		// otherwise.
		for(int j=0;j<3;j++){
			if(isHeroRound){
				for(int i=0;i<v_enemy.size();i++){
					if(v_enemy.elementAt(i) instanceof Enemy){
						Enemy e=(Enemy)v_enemy.elementAt(i);
						
						if(e.ed.embattleRow==j &&!e.ed.isDead()){
							e.draw(g);
						}
					}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
						ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
						if(ap.apd.embattleRow==j &&!ap.apd.isDead())ap.draw(g);
					}
				}
				for(int i=0;i<v_hero.size();i++){
					Hero h=(Hero) v_hero.elementAt(i);
					if(h.hd.embattleRow==j&&!h.hd.isDead()){				
						h.draw(g);
					}
				}
				
			}else{
				for(int i=0;i<v_hero.size();i++){
					Hero h=(Hero) v_hero.elementAt(i);
					if(h.hd.embattleRow==j &&!h.hd.isDead()){
						h.draw(g);
					}
				}
				for(int i=0;i<v_enemy.size();i++){
					if(v_enemy.elementAt(i) instanceof Enemy){
						Enemy e=(Enemy)v_enemy.elementAt(i);
						if(e.ed.embattleRow==j &&!e.ed.isDead()){
							e.draw(g);
						}
					}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
						ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
						if(ap.apd.embattleRow==j &&!ap.apd.isDead())ap.draw(g);
					}
				}
				
			}
		}

	}
	/**画名字*/
	public void drawName(Graphics g){
		// Header first: VS badge, gold next to the gold icon, round number and both HP bars; names
		// then follow the same row and side order as drawRole.
		Tools.drawImage(g, img_vs, (Bit.SCREEN_WIDTH - img_vs.getWidth()) >> 1, 0, 0);
		Tools.drawImage(g, img_jb_b, 0, 0, 0);
		Tools.drawNum(g, img_bloodnum, TLData.Gold, img_jb_b.getWidth()+10, (img_jb_b.getHeight()-img_bloodnum.getHeight())/2, 0);
		drawRoundNumber(g);
		drawBlood(g);
		for(int j=0;j<3;j++){
			if(isHeroRound){
				for(int i=0;i<v_enemy.size();i++){
					if(v_enemy.elementAt(i) instanceof Enemy){
						Enemy e=(Enemy)v_enemy.elementAt(i);					
						if(e.ed.embattleRow==j)e.drawName(g);
					}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
						ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
						if(ap.apd.embattleRow==j)ap.drawName(g);
					}
				}
				for(int i=0;i<v_hero.size();i++){
					Hero h=(Hero) v_hero.elementAt(i);
					if(h.hd.embattleRow==j)h.drawName(g);
				}
			}else{
				for(int i=0;i<v_hero.size();i++){
					Hero h=(Hero) v_hero.elementAt(i);
					if(h.hd.embattleRow==j)h.drawName(g);
				}
				for(int i=0;i<v_enemy.size();i++){
					if(v_enemy.elementAt(i) instanceof Enemy){
						Enemy e=(Enemy)v_enemy.elementAt(i);
						if(e.ed.embattleRow==j)e.drawName(g);
					}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
						ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
						if(ap.apd.embattleRow==j)ap.drawName(g);
					}
				}
			}
		}
	}
	/**画伤害*/
	public void drawInjuredDamage(Graphics g){
		// Damage, dodge and orb effects of all characters come after the characters and names, so
		// they are drawn on top.
		for(int i=0;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				Enemy e=(Enemy)v_enemy.elementAt(i);
				e.drawDamage(g);	
				e.drawDodge(g);
				e.drawOrbs(g);
			}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
				ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
				ap.drawDamage(g);
				ap.drawDodge(g);
				ap.drawOrbs(g);
			}
		}
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero) v_hero.elementAt(i);
			h.drawDamage(g);
			h.drawDodge(g);
			h.drawOrbs(g);
		}
	}
	/**技能名称*/
	public void drawSkillName(Graphics g){
		
		// During a paid skill only the sliding name banner is drawn, at a y of twice its own
		// height, moved by runMovePaySkillName.
		if(isNeedBlackScreen()){
			if(image_skillName!=null){
				Tools.drawImage(g, image_skillName, skill_OffX-image_skillName.getWidth(), image_skillName.getHeight()*2, 0);
			}
		}else{
			if(image_skillBG!=null){
				for(int i=0;i<v_hero.size();i++){
					Hero h=(Hero) v_hero.elementAt(i);
					// Banner above a casting hero, left-aligned at the hero x; a getTar_SkillID()
					// of 1 or 21 shows no banner.
					if(h.hd.isCasting && h.hd.getTar_SkillID() != 1 && h.hd.getTar_SkillID() != 21 ){ 
						Tools.drawImage(g, image_skillBG, h.hd.x, h.hd.y-75-image_skillBG.getHeight(), 0);
						Tools.drawImage(g, image_skillName, h.hd.x+(image_skillBG.getWidth()-image_skillName.getWidth())/2, h.hd.y-75-image_skillBG.getHeight()+20, 0);
					}
				}
				for(int i=0;i<v_enemy.size();i++){
					if(v_enemy.elementAt(i) instanceof ArenaPlayer){
						ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
						// Opponent banners are mirrored: drawn to the left of the caster's x, and
						// id 1 shows none.
						if(ap.apd.isCasting &&ap.apd.getTar_SkillID() != 1){
							Tools.drawImage(g, image_skillBG, ap.apd.x-image_skillBG.getWidth(), ap.apd.y-75-image_skillBG.getHeight(), 0);
							Tools.drawImage(g, image_skillName, ap.apd.x-(image_skillBG.getWidth()+image_skillName.getWidth())/2, ap.apd.y-75-image_skillBG.getHeight()+20, 0);
						}
					}
				}
			}
			// Once the show timer reports isCD, the banner images are released; loadSkillNamePNG
			// starts that timer when it loads them.
			if(timer_showSkillName.isCD){
				removeSkillNamePNG();
			}
		}
		
	}

	/**运行*/
	public void run(){
		// Leaving the result panel: rb is closed and resetMapInfo frees the battle data and
		// chooses the next screen.
		if(isResetInfo){
			isResetInfo=false;
			rb.close();
			resetMapInfo();
		}else if(isGoToMap){
			isGoToMap=false;
			MainGame.mg.process_set(MainGame.GAME);
		}else if(isFreeToCity){
			isFreeToCity=false;
			free();
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
		}else if(isChangeEmbattle){
			isChangeEmbattle=false;
			changeEmbattle();
		}else if(isUseDestinyStone){
			isUseDestinyStone=false;
			rb.close();
			useDestinyStone();
		}else if(msg.isShow()||MainCanvas.mc.gm.isShowGouMain()||isTeach){
			msg.run();
		}else if(!rb.isShow()){
			if(BattleData.isGameWin||BattleData.isGameLose){
				
			}else{
				// Order within a frame: start a round if one is due, serve paid skills, run the
				// current turn, then move the skill-name banner.
				initAtkOrder();
				runPaySkillFunc();//使用技能
				runRound();
				runMovePaySkillName();
			}
			runCounter();
			runRole();
			runTotalAtk();
			// Stage battles open the result panel here; because it is then showing, later frames
			// go to rb.run() instead. No panel is opened here for arena battles.
			if(!BattleData.isArenaBattle){//如果不是竞技场
				if(BattleData.isGameLose){
					rb.setMessage(1, 1 , "您没能战胜对手,失败后只能逃离此地撤回城堡\n是否使用时间魔瓶重新挑战?\n当前魔瓶数量："+TLData.item[16], 0xffffff);
					rb.setEvent(1);
					rb.show();
					MainCanvas.mc.sound.start(4);
				}else if(BattleData.isGameWin) {//如果游戏赢的话
					rb.setMessage(0, 0 , "", 0xffffff);
					
					rb.setEvent(0);
					rb.show();
					setBattleResult();//设置战斗结算面板
					MainCanvas.mc.sound.start(3);
				}
			}
		}else{
			// Refreshes the loss text each frame so the TLData.item[16] count stays current while
			// the panel is up.
			rb.run();
			if(rb.getEvent()==1){
				rb.setContent("您没能战胜对手,失败后只能逃离此地撤回城堡\n是否使用时间魔瓶重新挑战?\n当前魔瓶数量："+ TLData.item[16]);
			}else if(rb.getEvent()==2){
				rb.setContent("是否调整阵法后再次挑战？");
			}
		}
	}

	/**
	 * moveSkillNameTime is the hold time given to timer_showSkillName at the screen centre;
	 * imageSpeed is the pixels the banner moves per frame.
	 */
	private static final int moveSkillNameTime=10;
	private static final int imageSpeed=30;
	
	/**
	 * Set by loadSkillNamePNG: skillBGside picks the banner background image and skillNameID the
	 * name image.
	 */
	static int skillBGside,skillNameID;
	static Timer timer_showSkillName,timer_pauseSkillName;
	/**
	 * isMove is true while the paid-skill banner slides, and runPaySkillFunc waits for it to end
	 * before firing the skill; isMovePause records that the centre hold has been started.
	 */
	private boolean isMove;
	private boolean isMovePause;
	
	/**
	 * The banner's centre is at skill_OffX - width/2, so it passes the screen centre once
	 * skill_OffX exceeds (SCREEN_WIDTH+width)/2; there the timer is started once to hold it, and
	 * then it moves on until its left edge passes SCREEN_WIDTH. Example with a 1000-wide screen
	 * and a 200-wide image: hold at 630, reset after 1200.
	 */
	private void runMovePaySkillName(){
		if(isMove&&timer_showSkillName.isCD){
			skill_OffX+=imageSpeed;
			if(skill_OffX>(Bit.SCREEN_WIDTH+image_skillName.getWidth())/2){
				if(!isMovePause){
					isMovePause=true;
					timer_showSkillName.start(moveSkillNameTime);
				}
				if(skill_OffX>Bit.SCREEN_WIDTH+image_skillName.getWidth()){
					isMovePause=false;
					isMove=false;
					skill_OffX=0;
				}
				
			}
		}
	}
	
	/**
	 * Item indices that each skill slot uses up, with index i matching usePaySkill[i]; keyDown and
	 * onTouch check and decrement the same items.
	 */
	private int itemIndex[]={
		23,7,8,22
	};
	/**
	 * Set by changeEmbattle before switching to the formation screen; being static, it stays set
	 * after this object is left.
	 */
	public static boolean isToZhenFa;
	/**
	 * Allows one useJustice per round: using it clears the flag, and initAtkOrder sets it again at
	 * each round start unless fast mode is on.
	 */
	private boolean isCanUseJustice;
	private boolean isHeroRound;
	/**
	 * Fast mode bought during the current turn; runGameWinOrLose switches it on when the turn ends
	 * and clears this flag.
	 */
	private boolean isOpenFastMode;
	/**
	 * Two paths. While the battle tutorial is pending (teach[1] is 0 in a stage battle), key 23
	 * steps through it and key 8 at step 2 ends it; otherwise input goes to msg first, then the
	 * result panel, then the skill and fast-mode keys. Keys 8 to 11 map to skill slots 0 to 3, 15
	 * to fast mode and 23 to confirm.
	 */
	public void keyDown(int key){
		if(TLData.teach[1]==0 && !BattleData.isArenaBattle){
			if(key==23){
				if(MainCanvas.mc.frameTeach.isShow()){
					// Step 0 to 1 changes the text; step 1 to 2 closes the dialog and shows a
					// highlight box.
					if(MainCanvas.mc.frameTeach.getStep()==0 ){
						MainCanvas.mc.frameTeach.setStep(1);
						MainCanvas.mc.frameTeach.setWordIndex(28);
					}else if(MainCanvas.mc.frameTeach.getStep()==1){
						MainCanvas.mc.frameTeach.setStep(2);
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.showKuang(5, 455, 75, 75);
					}
					
				}else{
					// Here key is 23, so this repeats the confirm handling of the normal path;
					// unlike that path, confirming a loss moves on to event 2 without using
					// TLData.item[16].
					if(msg.isShow()){
						if(key == 23){
							if(msg.getMsgType()==2){
								if(msg.getCmdID()==0){
									if(msg.getMsgEvent()==1){
										MainCanvas.mc.gm.show(20);
									}else if(msg.getMsgEvent()==2){
										MainCanvas.mc.gm.show(4);
									}else if(msg.getMsgEvent()==3){
										MainCanvas.mc.gm.show(5);
									}else if(msg.getMsgEvent()==4){
										MainCanvas.mc.gm.show(19);
										msg.closeMsg();
									}
									msg.closeMsg();
								}else{
									msg.closeMsg();
								}
							}
						}else{
							msg.key(key);
						}
					}else if(rb.isShow()) {
						rb.keyDown(key);
						switch(key){
						case 23:
							if(rb.getEvent()==0){
								// Page 0 leads to the level-up page when any hero levelled up;
								// otherwise it goes straight to resetMapInfo through isResetInfo.
								switch (winState) {
								case 0:
									if (upLevelHeroCount > 0) {
										winState = 1;
										MainCanvas.mc.sound.start(2);
									} else {
										isResetInfo = true;
									}
									break;
								case 1:
									isResetInfo = true;
									break;
								}
							}else if(rb.getEvent()==1){
								if(rb.getCmdId()==0){
									rb.setMessage(1, 2, "是否调整阵法后再次挑战？", 0xFFFFFF);
									rb.setEvent(2);
								}else{
									isFreeToCity=true;
								}
							}else if(rb.getEvent()==2){
								if(rb.getCmdId()==1){//使用命运之石
									isUseDestinyStone=true;
								}else{//调整阵容
									isChangeEmbattle=true;
								}
							}
							break;
						}
					}else{
						// Skill keys only arm a slot ([k][0]) and use up the item at once;
						// runGameWinOrLose activates the slot after the current turn.
						if(!BattleData.isArenaBattle){
							switch (key) {
							case 8:
								if (TLData.item[23] > 0) {// 持有圣水
									if (isCanUseJustice) {// 每回合只能触发一次，使用后变为false，开始新回合变为true
										usePaySkill[0][0] = true;
										isCanUseJustice = false;
										TLData.item[23]--;
										Debug.pl("预开启了正义审判");
									}
								} else {// 圣水不足
									msg.setMsg("圣水不足，是否购买？",
											(byte) 2, (byte) 1);
									msg.showMsg();
								}
								break;
							case 9:
								if (TLData.item[7] > 0) {
									if (!usePaySkill[1][1]) {
										usePaySkill[1][0] = true;
										TLData.item[7]--;
										Debug.pl("预开启了龙血");
									}
								} else {
									msg.setMsg("龙血之瓶不足，是否购买？",
											(byte) 2, (byte) 2);
									msg.showMsg();
								}
								break;
							case 10:
								if (TLData.item[8] > 0) {
									if (!usePaySkill[2][1]) {
										usePaySkill[2][0] = true;
										TLData.item[8]--;
										Debug.pl("预开启了三叶草");
									}
								} else {
									msg.setMsg("三叶草不足，是否购买？",
											(byte) 2, (byte) 3);
									msg.showMsg();
								}
								break;
							case 11:
								if (TLData.item[22] > 0) {
									if (isHaveHeroDead()) {
										if (!usePaySkill[3][1]) {
											usePaySkill[3][0] = true;
											Debug.pl("预开启了天使之光");
											TLData.item[22]--;
										}
									} else {
										Debug.pl("[--消息--]目前没有阵亡的英雄,无法使用技能<天使之光>!");
									}
								} else {
									msg.setMsg("天使之泪不足，是否购买？",
											(byte) 2, (byte) 4);
									msg.showMsg();
								}
								break;
							}
						}
						switch(key){
						case 15:
							if(BattleData.isFastMode||isOpenFastMode){
								
							}else{
								if(TLData.Gold>=1000){
									TLData.Gold-=1000;
									isOpenFastMode=true;
								}else{
									setNoJinBi(true);
								}
							}
							break;
						}
					}
				}
			}else if(key==8){
				if(MainCanvas.mc.frameTeach.getStep()==2){
					MainCanvas.mc.frameTeach.setStep(0);
					MainCanvas.mc.frameTeach.closeKuang();
					usePaySkill[0][1] = true;
					usePaySkill[0][2] = true;
					isTeach=false;
					TLData.teach[1]=1;
					MainCanvas.saveData();
				}
			}
		}else{
			// Normal input path: msg first, then the result panel, then the battle keys.
			if(msg.isShow()){
				if(key == 23){
					if(msg.getMsgType()==2){
						if(msg.getCmdID()==0){
							if(msg.getMsgEvent()==1){
								MainCanvas.mc.gm.show(20);
							}else if(msg.getMsgEvent()==2){
								MainCanvas.mc.gm.show(4);
							}else if(msg.getMsgEvent()==3){
								MainCanvas.mc.gm.show(5);
							}else if(msg.getMsgEvent()==4){
								MainCanvas.mc.gm.show(19);
								msg.closeMsg();
							}else if(msg.getMsgEvent()==5){
								MainCanvas.mc.gm.show(13);
								msg.closeMsg();
							}
							msg.closeMsg();
						}else{
							msg.closeMsg();
						}
					}
				}else{
					msg.key(key);
				}
			}else if(rb.isShow()) {
				rb.keyDown(key);
				switch(key){
				case 23:
					if(rb.getEvent()==0){
						switch (winState) {
						case 0:
							if (upLevelHeroCount > 0) {
								winState = 1;
								MainCanvas.mc.sound.start(2);
							} else {
								isResetInfo = true;
							}
							break;
						case 1:
							isResetInfo = true;
							break;
						}
					}else if(rb.getEvent()==1){
						if(rb.getCmdId()==0){
							// Retrying after a loss costs one TLData.item[16]; without one, a
							// purchase prompt (msg event 5) opens instead.
							if(TLData.item[16]>0){
								TLData.item[16]--;
								rb.setMessage(1, 2, "是否调整阵法后再次挑战？", 0xFFFFFF);
								rb.setEvent(2);
							}else{
								msg.setMsg("时间魔瓶不足，是否购买？", (byte)2, (byte)5);
								msg.showMsg();
							}
						}else{
							isFreeToCity=true;
						}
					}else if(rb.getEvent()==2){
						if(rb.getCmdId()==1){//使用命运之石
							isUseDestinyStone=true;
						}else{//调整阵容
							isChangeEmbattle=true;
						}
					}
					break;
				}
			}else{
				if(!BattleData.isArenaBattle){
					switch (key) {
					case 8:
						if (TLData.item[23] > 0) {// 持有圣水
							if (isCanUseJustice) {// 每回合只能触发一次，使用后变为false，开始新回合变为true
								usePaySkill[0][0] = true;
								isCanUseJustice = false;
								TLData.item[23]--;
								Debug.pl("预开启了正义审判");
							}
						} else {// 圣水不足
							msg.setMsg("圣水不足，是否购买？",
									(byte) 2, (byte) 1);
							msg.showMsg();
						}
						break;
					case 9:
						if (TLData.item[7] > 0) {
							if (!usePaySkill[1][1]) {
								usePaySkill[1][0] = true;
								TLData.item[7]--;
								Debug.pl("预开启了龙血");
							}
						} else {
							msg.setMsg("龙血之瓶不足，是否购买？",
									(byte) 2, (byte) 2);
							msg.showMsg();
						}
						break;
					case 10:
						if (TLData.item[8] > 0) {
							if (!usePaySkill[2][1]) {
								usePaySkill[2][0] = true;
								TLData.item[8]--;
								Debug.pl("预开启了三叶草");
							}
						} else {
							msg.setMsg("三叶草不足，是否购买？",
									(byte) 2, (byte) 3);
							msg.showMsg();
						}
						break;
					case 11:
						if (TLData.item[22] > 0) {
							// Slot 3 is armed only while some hero is dead, since useAngleLight
							// only revives.
							if (isHaveHeroDead()) {
								if (!usePaySkill[3][1]) {
									usePaySkill[3][0] = true;
									Debug.pl("预开启了天使之光");
									TLData.item[22]--;
								}
							} else {
								Debug.pl("[--消息--]目前没有阵亡的英雄,无法使用技能<天使之光>!");
							}
						} else {
							msg.setMsg("天使之泪不足，是否购买？",
									(byte) 2, (byte) 4);
							msg.showMsg();
						}
						break;
					}
				}
				switch(key){
				case 15:
					// Fast mode can be bought once per battle; nothing happens when it is already
					// on or already paid for this turn.
					if(BattleData.isFastMode||isOpenFastMode){
						
					}else{
						if(TLData.Gold>=1000){
							TLData.Gold-=1000;
							isOpenFastMode=true;
						}else{
							setNoJinBi(true);
						}
					}
					break;
				}
			}
		
		}
	}
	
	/**
	 * Touch counterpart of keyDown with the same priority (tutorial, msg, result panel, buttons),
	 * using hit boxes instead of key codes.
	 */
	public void onTouch(int x,int y){
		if(TLData.teach[1]==0 && !BattleData.isArenaBattle){
			if(MainCanvas.mc.frameTeach.isShow()){
				if(MainCanvas.mc.frameTeach.onTouch(x, y)){
					if(MainCanvas.mc.frameTeach.getStep()==0){
						MainCanvas.mc.frameTeach.setStep(1);
						MainCanvas.mc.frameTeach.setWordIndex(28);
					}else if(MainCanvas.mc.frameTeach.getStep()==1){
						MainCanvas.mc.frameTeach.setStep(2);
						MainCanvas.mc.frameTeach.closeDlg();
						// The highlight box is placed over the first skill icon; touching it at
						// step 2 ends the tutorial below.
						MainCanvas.mc.frameTeach.showKuang(20, Bit.SCREEN_HEIGHT-img_payIcon[0].getHeight()-20,
								img_payIcon[0].getWidth(), img_payIcon[0].getHeight());
					}
				}
			}else if(MainCanvas.mc.frameTeach.getStep()==2&&MainCanvas.mc.frameTeach.onTouchKuang(x, y)){
				MainCanvas.mc.sound.start(0);
				MainCanvas.mc.frameTeach.setStep(0);
				MainCanvas.mc.frameTeach.closeKuang();
				usePaySkill[0][1] = true;
				usePaySkill[0][2] = true;
				isTeach=false;
				TLData.teach[1]=1;
				MainCanvas.saveData();
			}
		}else if(msg.isShow()){
			if(msg.getMsgType()==2){
				if(msg.onTouch(0, x, y)){
					if(msg.getMsgEvent()==1){
						MainCanvas.mc.gm.show(20);
					}else if(msg.getMsgEvent()==2){
						MainCanvas.mc.gm.show(4);
					}else if(msg.getMsgEvent()==3){
						MainCanvas.mc.gm.show(5);
					}else if(msg.getMsgEvent()==4){
						MainCanvas.mc.gm.show(19);
					}else if(msg.getMsgEvent()==5){
						MainCanvas.mc.gm.show(13);
					}
					msg.closeMsg();
				}else if(msg.onTouch(1, x, y)){
					msg.closeMsg();
				}
			}else if(msg.getMsgType()==1&&msg.onTouch(0, x, y)){
				msg.closeMsg();
			}
		}else if(rb.isShow()){
			if(rb.getEvent()==0){
				if(rb.onTouch(0, x, y)){
					switch (winState) {
					case 0:
						if (upLevelHeroCount > 0) {
							winState = 1;
							MainCanvas.mc.sound.start(2);
						} else {
							isResetInfo = true;
						}
						break;
					case 1:
						isResetInfo = true;
						break;
					}
				}
			}else if(rb.getEvent()==1){
				if(rb.onTouch(0, x, y)){
					if(TLData.item[16]>0){
						TLData.item[16]--;
						rb.setMessage(1, 2, "是否调整阵法后再次挑战？", 0xFFFFFF);
						rb.setEvent(2);
					}else{
						msg.setMsg("时间魔瓶不足，是否购买？", (byte)2, (byte)5);
						msg.showMsg();
					}
				}else if(rb.onTouch(1, x, y)){
					isFreeToCity=true;
				}
			}else if(rb.getEvent()==2){
				// Button 0 changes the formation and button 1 uses the destiny stone; keyDown also
				// maps cmd id 1 to the stone.
				if(rb.onTouch(0, x, y)){//调整阵容
					isChangeEmbattle=true;
				}else if(rb.onTouch(1, x, y)){//使用命运之石
					isUseDestinyStone=true;
				}
			}
		}else{
			// Each skill button's hit box spans its icon plus the 30-pixel gap, from 20+(w+30)*i
			// to 20+(w+30)*(i+1), and from the icons' top edge to the screen bottom.
			if(!BattleData.isArenaBattle){
				if(x>20&&x<img_payIcon[0].getWidth()+30+20
						&&y>Bit.SCREEN_HEIGHT-img_payIcon[0].getHeight()-20){//正义审判
					MainCanvas.mc.sound.start(0);
					if (TLData.item[23] > 0) {
						if (isCanUseJustice) {
							usePaySkill[0][0] = true;
							isCanUseJustice = false;
							TLData.item[23]--;
							Debug.pl("预开启了正义审判");
						}
					} else {
						msg.setMsg("圣水不足，是否购买？", (byte) 2, (byte) 1);
						msg.showMsg();
					}
				}else if(x>img_payIcon[1].getWidth()+30+20&&x<(img_payIcon[1].getWidth()+30)*2+20
						&&y>Bit.SCREEN_HEIGHT-img_payIcon[1].getHeight()-20){//龙血之瓶
					MainCanvas.mc.sound.start(0);
					if (TLData.item[7] > 0) {
						if (!usePaySkill[1][1]) {
							usePaySkill[1][0] = true;
							TLData.item[7]--;
							Debug.pl("预开启了龙血");
						}
					} else {
						msg.setMsg("龙血之瓶不足，是否购买？", (byte) 2, (byte) 2);
						msg.showMsg();
					}
				}else if(x>(img_payIcon[2].getWidth()+30)*2+20&&x<(img_payIcon[2].getWidth()+30)*3+20
						&&y>Bit.SCREEN_HEIGHT-img_payIcon[2].getHeight()-20){//幸运三叶草
					MainCanvas.mc.sound.start(0);
					if (TLData.item[8] > 0) {
						if (!usePaySkill[2][1]) {
							usePaySkill[2][0] = true;
							TLData.item[8]--;
							Debug.pl("预开启了三叶草");
						}
					} else {
						msg.setMsg("三叶草不足，是否购买？", (byte) 2, (byte) 3);
						msg.showMsg();
					}
				}else if(x>(img_payIcon[3].getWidth()+30)*3+20&&x<(img_payIcon[3].getWidth()+30)*4+20
						&&y>Bit.SCREEN_HEIGHT-img_payIcon[3].getHeight()-20){//天使之光
					MainCanvas.mc.sound.start(0);
					if (TLData.item[22] > 0) {
						if (isHaveHeroDead()) {
							if (!usePaySkill[3][1]) {
								usePaySkill[3][0] = true;
								Debug.pl("预开启了天使之光");
								TLData.item[22]--;
							}
						} else {
							Debug.pl("[--消息--]目前没有阵亡的英雄,无法使用技能<天使之光>!");
						}
					} else {
						msg.setMsg("天使之泪不足，是否购买？", (byte) 2, (byte) 4);
						msg.showMsg();
					}
				}
			}
			//加速按钮
			if(x>Bit.SCREEN_WIDTH-img_fast.getWidth()&&y>Bit.SCREEN_HEIGHT-img_fast.getHeight()-40){
				// The fast-button hit area reaches 40 pixels above the button image.
				MainCanvas.mc.sound.start(0);
				if(BattleData.isFastMode||isOpenFastMode){
					
				}else{
					if(TLData.Gold>=1000){
						TLData.Gold-=1000;
						isOpenFastMode=true;
					}else{
						setNoJinBi(true);
					}
				}
			}
		}
	}
	
	/**
	 * Restarts a lost stage battle: heroes are rebuilt from the saved data and re-sorted, every
	 * enemy is revived, and reSetData restarts the round count and skill state; the XML and enemy
	 * tables are loaded only for the rebuild.
	 */
	private void useDestinyStone() {
		Debug.pl("[--消息--]使用道具<命运之石>ing......!");
		initXML();
		XmlData.readEnemyXML();//加载怪物数据
		v_hero.removeAllElements();//更新英雄数据
		for(int i=0;i<TLData.saveHeroData.length;i++){
			if(TLData.saveHeroData[i][6]>0){//如果是上阵英雄，则创建Hero类
				v_hero.addElement(new Hero(i));
			}
		}
		int i,j;
		// Same sort as the hero half of orderVector.
		for( i = 0; i < v_hero.size() - 1; i++){
			for( j = i + 1; j < v_hero.size(); j++){
				if( ((Hero)v_hero.elementAt(i)).hd.embattle_position > ((Hero)v_hero.elementAt(j)).hd.embattle_position ){
					Hero h = (Hero)v_hero.elementAt(i);
					v_hero.setElementAt(((Hero)v_hero.elementAt(j)),i);
					v_hero.setElementAt(h,j);
					continue;
				}
			}
		}
		recordHero();
		// Each entry is cast to Enemy; this is reached only from the stage loss panel, and run()
		// opens that panel only when the battle is not in the arena.
		for( i = 0; i < v_enemy.size(); i++){
			((Enemy)v_enemy.elementAt(i)).revive();//重置怪物数据
		}
		reSetData();
		XmlData.removeEnemyData();
		freeXML();
		Debug.pl("[--消息--]成功使用道具<命运之石>!");
	}

	/**
	 * Serves only the lowest active slot on each call. The first call for a slot loads its name
	 * image and starts the slide; once the slide is over and the skill has not yet run, the skill
	 * runs, the image is released and [3] marks it done. drawPaySkillTexiao then clears the slot
	 * when its effect ends.
	 */
	private void runPaySkillFunc(){//在回合中实现技能使用方法
		for (int i = 0; i < usePaySkill.length; i++) {
			if(usePaySkill[i][1]){//只处理第一个生效中的技能
				if (usePaySkill[i][2]) {
					if (i == 0) {
						image_skillName=ImageCreat.createImage("/skillname/ji22.png");
					} else if (i == 1) {
						image_skillName=ImageCreat.createImage("/skillname/ji19.png");
					} else if (i == 2) {
						image_skillName=ImageCreat.createImage("/skillname/ji20.png");
					} else if (i == 3) {
						image_skillName=ImageCreat.createImage("/skillname/ji21.png");
					}
					isMove=true;
					skill_OffX=0;
					usePaySkill[i][2] = false;
				}else if(!isMove&&!usePaySkill[i][3]){//技能名称移动结束后执行技能
					switch (i) {
					case 0:
						useJustice();
						break;
					case 1:
						useDragonBlood();
						break;
					case 2:
						useLuckyClover();
						break;
					case 3:
						useAngleLight();
						break;
					}
					if(image_skillName!=null){
						image_skillName.recycle();
						image_skillName=null;
					}
					usePaySkill[i][3]=true;
				}
				break;//结束循环
			}
		}
	}
	/**使用技能--正义审判*/
	private void useJustice(){
		// Random start, then wrap-around: with 5 entries and a start of 3 the check order is 3, 4,
		// 0, 1, 2. The first living Enemy gets the effect, so only one target is hit.
		int index=Math.abs(Tools.r.nextInt())%v_enemy.size();//随机起点
		for(int i=index;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				Enemy e=(Enemy)v_enemy.elementAt(i);
				if(!e.ed.isDead()){
					//放技能
					e.dc_zysp=new DCharacter(ResManager.getDAnimat("/thunder_1.role", 4));
					Debug.pl("[--消息--]成功使用技能<正义审判>!");
					return;
				}
			}
		}
		for(int i=0;i<index;i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				Enemy e=(Enemy)v_enemy.elementAt(i);
				if(!e.ed.isDead()){
					//放技能
					e.dc_zysp=new DCharacter(ResManager.getDAnimat("/thunder_1.role", 4));
					Debug.pl("[--消息--]成功使用技能<正义审判>!");
					return;
				}
			}
		}
		Debug.pl("[--消息--]敌人全部死亡,无法使用技能<正义审判>!");
	}
	/**使用技能--龙血之瓶*/
	private void useDragonBlood(){
		YiHui.setCompleteValue(13);
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero) v_hero.elementAt(i);
			// isUseDragonBlood stops the same hero from being doubled twice, and only living
			// heroes are affected. Example: 300 of 500 HP becomes 600 of 1000.
			if(!h.hd.isDead()&&!h.hd.isUseDragonBlood()){
				h.hd.setHp(h.hd.hp*2);
				h.hd.setMaxHp(h.hd.maxHp*2);
				h.hd.setUseDragonBlood(true);
				h.dc_lxzp=new DCharacter(ResManager.getDAnimat("/longxue.role", 4));
			}
		}
		Debug.pl("[--消息--]成功使用道具<龙血之瓶>!");
	}
	/**使用技能--幸运三叶草*/
	private void useLuckyClover(){
		// Heroes gain 30 cri and skill_Cri and living Enemy entries lose 30 hr and skill_Hr, each
		// character at most once through its isUseLuckyClover flag.
		YiHui.setCompleteValue(12);
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero) v_hero.elementAt(i);
			if(!h.hd.isDead()&&!h.hd.isUseLuckyClover()){
				h.hd.setUseLuckyClover(true);
				h.hd.setCri(h.hd.cri+30);
				h.hd.setSkill_Cri(h.hd.skill_Cri+30);
				h.dc_syc=new DCharacter(ResManager.getDAnimat("/sanyecao.role", 4));
			}
		}
		for(int i=0;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				Enemy e=(Enemy)v_enemy.elementAt(i);
				if(!e.ed.isDead()&&!e.ed.isUseLuckyClover()){
					e.ed.setUseLuckyClover(true);
					e.ed.setHr(e.ed.hr-30);
					e.ed.setSkill_Hr(e.ed.skill_Hr-30);
				}
			}
		}
		Debug.pl("[--消息--]成功使用道具<幸运三叶草>!");
	}
	/**使用技能--天使之光*/
	private void useAngleLight(){
		// Same wrap-around search as useJustice, reviving the first dead hero found; if no hero is
		// dead nothing happens, which the skill keys prevent by checking isHaveHeroDead.
		int index=Math.abs(Tools.r.nextInt())%v_hero.size();
		for(int i=index;i<v_hero.size();i++){
			Hero h=(Hero) v_hero.elementAt(i);
			if(h.hd.isDead()){
				h.reviveSingle();
				Debug.pl("[--消息--]成功使用技能<天使之光>!");
				
				return;
			}
		}
		for(int i=0;i<index;i++){
			Hero h=(Hero) v_hero.elementAt(i);
			if(h.hd.isDead()){
				h.reviveSingle();
				Debug.pl("[--消息--]成功使用技能<天使之光>!");
				return;
			}
		}
	}
	private boolean isHaveHeroDead(){
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero) v_hero.elementAt(i);
			if(h.hd.isDead()){
				return true;
			}
		}
		return false;
	}
	
	public void keyUp(int key){
	}
	/**释放内存，销毁所有数据*/
	public void free(){
		
		// Full teardown, called when the player leaves for the city: releases every UI bitmap,
		// marks the four timers free, then freeRes and freeData clear the result images and the
		// battle data.
		if(img_payIcon!=null){
			for(int i=0;i<img_payIcon.length;i++){
				if(img_payIcon[i]!=null){
					img_payIcon[i].recycle();
					img_payIcon[i]=null;
				}
			}
			img_payIcon=null;
		}
		
		if(dc_BG!=null){
			dc_BG.recycle();
			dc_BG=null;
		}
		if(img_vs!=null){
			img_vs.recycle();
			img_vs=null;
		}
		if(img_xuetiao_bg!=null){
			img_xuetiao_bg.recycle();
			img_xuetiao_bg=null;
		}
		if(img_xuetiao!=null){
			img_xuetiao.recycle();
			img_xuetiao=null;
		}
		if(img_roundnum!=null){
			img_roundnum.recycle();
			img_roundnum=null;
		}
		if(img_bloodnum!=null){
			img_bloodnum.recycle();
			img_bloodnum=null;
		}
		if(img_gang!=null){
			img_gang.recycle();
			img_gang=null;
		}
		if(img_xue!=null){
			img_xue.recycle();
			img_xue=null;
		}
		if(img_xue_bg!=null){
			img_xue_bg.recycle();
			img_xue_bg=null;
		}
		if(img_nu!=null){
			img_nu.recycle();
			img_nu=null;
		}
		if(img_nu_bg!=null){
			img_nu_bg.recycle();
			img_nu_bg=null;
		}
		if(img_fast!=null){
			img_fast.recycle();
			img_fast=null;
		}
		if(img_jb!=null){
			img_jb.recycle();
			img_jb=null;
		}
		if(img_jb_b!=null){
			img_jb_b.recycle();
			img_jb_b=null;
		}
		if(img_jbbz!=null){
			img_jbbz.recycle();
			img_jbbz=null;
		}
		timer_showSkillName.isFree=true;
		timer_pauseSkillName.isFree=true;
		timer_wait.isFree = true;
		timer_round.isFree = true;
		freeRes();
		freeData();
	}
	
	public void freeRes(){
		
		// Releases the result-panel faces and the static skill banner images; resetMapInfo calls
		// this together with freeData, but without the rest of free().
		if(image_upLevel_face!=null){
			for(int i=0;i<image_upLevel_face.length;i++){
				if(image_upLevel_face[i]!=null){
					image_upLevel_face[i].recycle();
					image_upLevel_face[i]=null;
				}
			}
			image_upLevel_face=null;
		}
		if(image_win_face!=null){
			for(int i=0;i<image_win_face.length;i++){
				if(image_win_face[i]!=null){
					image_win_face[i].recycle();
					image_win_face[i]=null;
				}
			}
			image_win_face=null;
		}
		if(image_optionEnemyBg_loseFocus!=null){
			image_optionEnemyBg_loseFocus.recycle();
			image_optionEnemyBg_loseFocus=null;
		}

		if(image_skillBG!=null){
			image_skillBG.recycle();
			image_skillBG=null;
		}
		if(image_skillName!=null){
			image_skillName.recycle();
			image_skillName=null;
		}
		
	}
	
	/**释放当前数据*/
	public void freeData(){
		// Drops the grids and result arrays and zeroes BattleData.bombNum and battleBUFF; the
		// static vectors are emptied rather than replaced.
		position_own=null;
		position_enemy=null;
		position_atk=null;
		
		result_exp=null;
		upLevelData=null;

		BattleData.bombNum=0;
		for(int i=0;i<BattleData.battleBUFF.length;i++){
			for(int j=0;j<BattleData.battleBUFF[i].length;j++){
				BattleData.battleBUFF[i][j]=0;
			}
		}
		
		v_hero.removeAllElements();
		v_enemy.removeAllElements();
		v_atkOrder.removeAllElements();
		if(rb!=null){
			rb.free();
		}
	}
	/**暂时释放资源*/
	public void freeToCharge(){
		// Temporary release before the formation screen: each character keeps its object, stores
		// dc.direCur in DC_STATE and frees its images, and the UI bitmaps, stars and rb resources
		// are released too. Unlike free(), the actors, vectors and battle state are kept so that
		// initToCharge can reload only the images.
		for(int i=0;i<v_hero.size();i++){
			((Hero)v_hero.elementAt(i)).DC_STATE=((Hero)v_hero.elementAt(i)).dc.direCur;
			((Hero)v_hero.elementAt(i)).freeRes();
		}
		
		for(int i=0;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				((Enemy)v_enemy.elementAt(i)).DC_STATE=((Enemy)v_enemy.elementAt(i)).dc.direCur;
				((Enemy)v_enemy.elementAt(i)).freeRes();
			}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
				((ArenaPlayer)v_enemy.elementAt(i)).DC_STATE=((ArenaPlayer)v_enemy.elementAt(i)).dc.direCur;
				((ArenaPlayer)v_enemy.elementAt(i)).freeRes();
			}
		}
		
		if(img_payIcon!=null){
			for(int i=0;i<img_payIcon.length;i++){
				if(img_payIcon[i]!=null){
					img_payIcon[i].recycle();
					img_payIcon[i]=null;
				}
			}
			img_payIcon=null;
		}
		
		if(dc_BG!=null){
			dc_BG.recycle();
			dc_BG=null;
		}
		if(img_vs!=null){
			img_vs.recycle();
			img_vs=null;
		}
		if(img_xuetiao_bg!=null){
			img_xuetiao_bg.recycle();
			img_xuetiao_bg=null;
		}
		if(img_xuetiao!=null){
			img_xuetiao.recycle();
			img_xuetiao=null;
		}
		if(img_roundnum!=null){
			img_roundnum.recycle();
			img_roundnum=null;
		}
		if(img_bloodnum!=null){
			img_bloodnum.recycle();
			img_bloodnum=null;
		}
		if(img_gang!=null){
			img_gang.recycle();
			img_gang=null;
		}
		if(img_xue!=null){
			img_xue.recycle();
			img_xue=null;
		}
		if(img_xue_bg!=null){
			img_xue_bg.recycle();
			img_xue_bg=null;
		}
		if(img_nu!=null){
			img_nu.recycle();
			img_nu=null;
		}
		if(img_nu_bg!=null){
			img_nu_bg.recycle();
			img_nu_bg=null;
		}
		if(img_fast!=null){
			img_fast.recycle();
			img_fast=null;
		}
		if(img_jb!=null){
			img_jb.recycle();
			img_jb=null;
		}
		if(img_jb_b!=null){
			img_jb_b.recycle();
			img_jb_b=null;
		}
		if(img_jbbz!=null){
			img_jbbz.recycle();
			img_jbbz=null;
		}
		if(dc_xing!=null){
			for(int i=0;i<dc_xing.length;i++){
				if(dc_xing[i]!=null){
					dc_xing[i].removeAllImage();
					dc_xing[i]=null;
				}
			}
			dc_xing=null;
		}
		
		if(rb!=null){
			rb.freeRes();
		}
	}
	
	/**
	 * Counterpart of freeToCharge: reloads the UI images, each character's images and rb, then
	 * rebuilds the stars from the current flags.
	 */
	public void initToCharge(){
		initRes();
		for(int i=0;i<v_hero.size();i++){
			((Hero)v_hero.elementAt(i)).initRes();
		}
		for(int i=0;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				((Enemy)v_enemy.elementAt(i)).initRes();
			}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
				((ArenaPlayer)v_enemy.elementAt(i)).initRes();
			}
			
		}
		if(rb!=null){
			rb.init();
		}
		setXingXingDc();
	}
	
	/**
	 * Lifecycle of each slot: a key or touch sets [0]; runGameWinOrLose moves it to [1] and [2]
	 * after a turn; runPaySkillFunc shows the name (clearing [2]), runs the skill and sets [3];
	 * drawPaySkillTexiao clears [1] and [3] when the effect ends. While any [1] is set the screen
	 * is black and runRound waits.
	 */
	private boolean [][]usePaySkill;//[i][0]已点击，[i][1]生效中，[i][2]需显示技能名，[i][3]已执行技能
	public void reSetData(){
		// waitTime is static, so this undoes the 0 that openFastMode may have set in an earlier
		// battle.
		waitTime = 2;//速度
		Round=0;//回合
		isRoundOver=true;
		BattleData.isGameLose=false;
		BattleData.isGameWin=false;
		BattleData.isFastMode=false;
		// A fresh array drops any armed or active skills, which matters when useDestinyStone
		// restarts the battle.
		usePaySkill=new boolean[4][4];//给布尔数组开辟空间
		
		v_atkOrder.removeAllElements();
		
		for(int i=0;i<isShanShuo.length;i++){
			isShanShuo[i]=false;
		}
	}
	
	/**初始化出手顺序*/
	public void initAtkOrder(){
		// Round start: increment Round, wait one timer_round tick, reduce status counters, then
		// queue every living actor that can move.
		if(isRoundOver){
			isRoundOver=false;
			Round++;//回合数
			timer_round.start(1);
			if(!BattleData.isFastMode){
				isCanUseJustice=true;
			}
			Debug.pl("----------回合:" + Round + "-------------");
			v_atkOrder.removeAllElements();
			reduceStateRound();
			//把英雄和怪按出手状态，分别加入 atkOrder vector
			for(int i = 0; i < v_hero.size(); i++){
				Hero h = (Hero)v_hero.elementAt(i);
				if(!h.hd.isDead()) {
					// Actors with noMoveRound above 0 sit out the whole round; setReadyData is
					// called only for queued actors.
					if(h.hd.noMoveRound>0){
						Debug.pl("英雄"+h.hd.name+"状态:无法行动");
					}else{
						h.setReadyData();//准备出手数据
						v_atkOrder.addElement(h);
					}
				}
			}
			for(int i = 0; i < v_enemy.size(); i++){
				if(v_enemy.elementAt(i) instanceof Enemy){
					Enemy e = (Enemy)v_enemy.elementAt(i);
					if(!e.ed.isDead()) {
						if(e.ed.noMoveRound>0){
							Debug.pl("怪物"+e.ed.name+"状态:无法行动");
						}else{
							e.setReadyData();//准备出手数据
							v_atkOrder.addElement(e);
						}
					}
				}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
					ArenaPlayer ap = (ArenaPlayer)v_enemy.elementAt(i);
					if(!ap.apd.isDead()) {
						if(ap.apd.noMoveRound>0){
							Debug.pl("竞技者"+ap.apd.name+"状态:无法行动");
						}else{
							ap.setReadyData();//准备出手数据
							v_atkOrder.addElement(ap);
						}
					}
				}
			}
			//按行动力排序
			for(int i = 0; i < v_atkOrder.size() - 1; i++){
				if(v_atkOrder.elementAt(i) instanceof Hero){
					Hero hi = (Hero)v_atkOrder.elementAt(i);
					for(int j = i + 1; j < v_atkOrder.size(); j++){
						if(v_atkOrder.elementAt(j) instanceof Hero){
							Hero hj = (Hero)v_atkOrder.elementAt(j);
							if( hi.hd.action < hj.hd.action ){
								Hero htemp = hi;
								v_atkOrder.setElementAt((Hero)(hj),i);
								v_atkOrder.setElementAt(htemp,j);
								hi = (Hero)(v_atkOrder.elementAt(i));
								continue;
							}
						}else if(v_atkOrder.elementAt(j) instanceof Enemy){
							Enemy ej = (Enemy)v_atkOrder.elementAt(j);
							if( hi.hd.action < ej.ed.action ){
								Hero htemp = hi;
								v_atkOrder.setElementAt((Enemy)(ej),i);
								v_atkOrder.setElementAt(htemp,j);
								i--;//交换后重新检查当前位置
								break;
							}
						}else if(v_atkOrder.elementAt(j) instanceof ArenaPlayer){
							ArenaPlayer aj = (ArenaPlayer)v_atkOrder.elementAt(j);
							if( hi.hd.action < aj.apd.action ){
								Hero htemp = hi;
								v_atkOrder.setElementAt((ArenaPlayer)(aj),i);
								v_atkOrder.setElementAt(htemp,j);
								i--;//交换后重新检查当前位置
								break;
							}
						}
						
					}
				}else if(v_atkOrder.elementAt(i) instanceof Enemy){
					Enemy ei = (Enemy)v_atkOrder.elementAt(i);
					for(int j = i + 1; j < v_atkOrder.size(); j++){
						if(v_atkOrder.elementAt(j) instanceof Hero){
							Hero hj = (Hero)v_atkOrder.elementAt(j);
							if( ei.ed.action < hj.hd.action ){
								Enemy etemp = ei;
								v_atkOrder.setElementAt((Hero)(hj),i);
								v_atkOrder.setElementAt(etemp,j);
								i--;//交换后重新检查当前位置
								break;
							}
						}else if(v_atkOrder.elementAt(j) instanceof Enemy){
							Enemy ej = (Enemy)v_atkOrder.elementAt(j);
							if( ei.ed.action < ej.ed.action ){
								Enemy etemp = ei;
								v_atkOrder.setElementAt((Enemy)(ej),i);
								v_atkOrder.setElementAt(etemp,j);
								ei = (Enemy)(v_atkOrder.elementAt(i));
								continue;
							}
						}
					}
				}else if(v_atkOrder.elementAt(i) instanceof ArenaPlayer){
					ArenaPlayer ai = (ArenaPlayer)v_atkOrder.elementAt(i);
					for(int j = i + 1; j < v_atkOrder.size(); j++){
						if(v_atkOrder.elementAt(j) instanceof Hero){
							Hero hj = (Hero)v_atkOrder.elementAt(j);
							if( ai.apd.action < hj.hd.action ){
								ArenaPlayer atemp = ai;
								v_atkOrder.setElementAt((Hero)(hj),i);
								v_atkOrder.setElementAt(atemp,j);
								i--;//交换后重新检查当前位置
								break;
							}
						}else if(v_atkOrder.elementAt(j) instanceof ArenaPlayer){
							ArenaPlayer aj = (ArenaPlayer)v_atkOrder.elementAt(j);
							if( ai.apd.action < aj.apd.action ){
								ArenaPlayer atemp = ai;
								v_atkOrder.setElementAt((ArenaPlayer)(aj),i);
								v_atkOrder.setElementAt(atemp,j);
								ai = (ArenaPlayer)(v_atkOrder.elementAt(i));
								continue;
							}
						}
					}
				}
			}
			// The order is logged only when Debug.SHOW is set.
			if(Debug.SHOW){
			Debug.pl("初始化出手顺序:");//测试
			for(int i=0;i<v_atkOrder.size();i++){
				if(v_atkOrder.elementAt(i) instanceof Hero){
					Hero h=(Hero)v_atkOrder.elementAt(i);
					Debug.p("英雄:"+h.hd.name+",行动力:"+h.hd.action+"→");
				}else if(v_atkOrder.elementAt(i) instanceof Enemy){
					Enemy e=(Enemy)v_atkOrder.elementAt(i);
					Debug.p("怪物:"+e.ed.name+",行动力:"+e.ed.action+"→");
				}else if(v_atkOrder.elementAt(i) instanceof ArenaPlayer){
					ArenaPlayer ap=(ArenaPlayer)v_atkOrder.elementAt(i);
					Debug.p("挑战者:"+ap.apd.name+",行动力:"+ap.apd.action+"→");
				}
			}
			Debug.pl("");
			}
		}else if(v_atkOrder.size() == 0){//本回合所有角色出手完毕
			if(Round>=30){//回合数达到30，判定结果
				if(!BattleData.isArenaBattle){
					BattleData.isGameLose=true;
					Debug.pl("=========(超过30回合)游戏失败====================");
				}else{
					arenaResult();
				}
			}else{
				isRoundOver=true;
			}
		}
	}
	
	/**
	 * Handles one step of the head actor per call; it waits during a paid skill, with an empty
	 * queue, or until timer_round.isCD and timer_wait.isCD() both hold. The head's getTarget is
	 * called each frame until it reports isRoundOver(); then it is removed, timer_wait restarts,
	 * dead actors are purged and the outcome is checked.
	 */
	public void runRound(){
		if(!isNeedBlackScreen() && v_atkOrder.size() > 0 && timer_round.isCD && timer_wait.isCD()){
			if(v_atkOrder.elementAt(0) instanceof Hero){
				Hero h = (Hero)v_atkOrder.elementAt(0);
				isHeroRound=true;
				// A status applied during the round can stop the head actor, which is then dropped
				// without acting.
				if(h.hd.noMoveRound>0){
					v_atkOrder.removeElementAt(0);
					return;
				}
				if(!h.hd.isRoundOver()){
					h.getTarget();
					return;
				}
			}else if(v_atkOrder.elementAt(0) instanceof Enemy){
				Enemy e = (Enemy)v_atkOrder.elementAt(0);
				isHeroRound=false;
				if(e.ed.noMoveRound>0){
					v_atkOrder.removeElementAt(0);
					return;
				}
				if(!e.ed.isRoundOver()){
					e.getTarget();
					return;
				}
				
			}else if(v_atkOrder.elementAt(0) instanceof ArenaPlayer){
				ArenaPlayer ap = (ArenaPlayer)v_atkOrder.elementAt(0);
				isHeroRound=false;
				if(ap.apd.noMoveRound>0){
					v_atkOrder.removeElementAt(0);
					return;
				}
				if(!ap.apd.isRoundOver()){
					ap.getTarget();
					return;
				}
				
			}
			v_atkOrder.removeElementAt(0);//移除已出手者
			// With fast mode on, waitTime is 0, so no gap is added between turns.
			timer_wait.start(waitTime);
			// Removing an entry shifts the later ones down, so i-- checks the same index again.
			for(int i=0;i<v_atkOrder.size();i++){
				if(v_atkOrder.elementAt(i) instanceof Hero){
					Hero h=(Hero)v_atkOrder.elementAt(i);
					if(h.hd.isDead()){
						v_atkOrder.removeElementAt(i);//把死的人的命令删除，下面i也要相应改变
						i--;
					}
				}else if(v_atkOrder.elementAt(i) instanceof Enemy){
					Enemy e=(Enemy)v_atkOrder.elementAt(i);
					if(e.ed.isDead()){
						v_atkOrder.removeElementAt(i);//把死的人的命令删除，下面i也要相应改变
						i--;
					}
				}else if(v_atkOrder.elementAt(i) instanceof ArenaPlayer){
					ArenaPlayer ap=(ArenaPlayer)v_atkOrder.elementAt(i);
					if(ap.apd.isDead()){
						v_atkOrder.removeElementAt(i);//把死的人的命令删除，下面i也要相应改变
						i--;
					}
				}
			}
			runGameWinOrLose();
		}
	}
	/**改变状态剩余回合*/
	public void reduceStateRound(){
		// Called once at each round start, for every actor, dead or alive.
		for(int i=0;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				((Enemy)v_enemy.elementAt(i)).reduceStateRound();
			}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
				((ArenaPlayer)v_enemy.elementAt(i)).reduceStateRound();
			}
		}
		for(int i=0;i<v_hero.size();i++){
			((Hero)v_hero.elementAt(i)).reduceStateRound();
		}
	}
	/**角色运行*/
	public void runRole(){
		// Until timer_pauseSkillName reports isCD(), which loadSkillNamePNG restarts with its
		// pauseTime, no character advances, so the skill name shows over a frozen field.
		if(timer_pauseSkillName.isCD()){

			for(int i = 0; i < v_enemy.size(); i++){
				if(v_enemy.elementAt(i) instanceof Enemy){
					((Enemy)v_enemy.elementAt(i)).run();
				}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
					((ArenaPlayer)v_enemy.elementAt(i)).run();
				}
			}
			for(int i = 0; i < v_hero.size(); i++){
				((Hero)v_hero.elementAt(i)).run();
			}
		}
	}
	/**计算双方血量*/
	public void runTotalAtk(){
		// Recomputed from zero each frame, so HP changes from any source show at once.
		heroTotalCurHp=0;
		enemyTotalCurHp=0;
		heroTotalMaxHp=0;
		enemyTotalMaxHp=0;
		for(int i=0;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				Enemy e=(Enemy)v_enemy.elementAt(i);
				enemyTotalCurHp += e.ed.hp;
				enemyTotalMaxHp += e.ed.maxHp;
			}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
				ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
				enemyTotalCurHp += ap.apd.hp;
				enemyTotalMaxHp += ap.apd.maxHp;
			}
		}
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero)v_hero.elementAt(i);
			heroTotalCurHp += h.hd.hp;
			heroTotalMaxHp += h.hd.maxHp;
		}
		setXingXingDc();
	}
	/**判定胜负并结算奖励*/
	public void runGameWinOrLose(){
		// The loop sets isGameWin to true for each dead enemy and breaks with false at the first
		// living one, so it ends true only if every enemy is dead and v_enemy is not empty; once
		// true, the check is skipped. The hero loop below decides isGameLose the same way.
		if(!BattleData.isGameWin){//判定赢
			int i = 0;
			while(i < v_enemy.size()){
				if(v_enemy.elementAt(i) instanceof Enemy){
					Enemy e = (Enemy)v_enemy.elementAt(i);
					if(!e.ed.isDead()) {//如果怪物未死亡
						BattleData.isGameWin=false;
						break;
					}
				}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
					ArenaPlayer ap = (ArenaPlayer)v_enemy.elementAt(i);
					if(!ap.apd.isDead()) {//如果竞技者未死亡
						BattleData.isGameWin=false;
						break;
					}
				}
				BattleData.isGameWin=true;
				i++;
			}
		}
		
		if(!BattleData.isGameLose){
			int i = 0;
			while(i < v_hero.size()){
				Hero h = (Hero)v_hero.elementAt(i);
				if(!h.hd.isDead()) {
					BattleData.isGameLose=false;
					break;
				}
				BattleData.isGameLose=true;
				i++;
			}
		}
		
		// The callers run this only while the battle is undecided, so the rewards and penalties
		// below are applied once; the flags then stay set until reSetData.
		if(BattleData.isGameLose){
			Debug.pl("====================游戏失败====================");
			if(BattleData.isArenaBattle){
				getArenaHonour();
				if(!YiHui.isComplete(28)){//如果没完成过
					YiHui.clearCompleteValue(28);
				}
			}
		}else if(BattleData.isGameWin){
			Debug.pl("====================游戏胜利====================");
			Debug.pl("");
			Debug.pl("----------战列品----------");
			// setCompleteMission runs for both stage and arena wins.
			setCompleteMission();//设置战役成就
			if(BattleData.isArenaBattle){
				TLData.saveArenaWinRate[1]++;//胜利次数+
				getArenaHonour();
				getArenaGold();
				clearArenaData();//清空竞技场数据
				YiHui.setCompleteValue(28);//成就++
			}else{
				getBattleExp();
				getBattleGold();
				droppedItem();
				YiHui.setCompleteValue(BattleData.curBattleType + 7);
			}
			Debug.pl("----------战列品----------");
			Debug.pl("");
		}else{
			// No result yet: skills armed during this turn become active and get their name
			// banner.
			for(int k=0;k<usePaySkill.length;k++){
				if(usePaySkill[k][0]){
					usePaySkill[k][0]=false;
					usePaySkill[k][1]=true;//技能生效
					usePaySkill[k][2]=true;
				}
			}
		}
		
		// Bought fast mode takes effect here, between turns.
		if(isOpenFastMode){
			openFastMode();
			isOpenFastMode=false;
		}
		
		// Ending the battle turns fast mode off.
		if(BattleData.isGameWin||BattleData.isGameLose){
			BattleData.isFastMode=false;
		}
		
	}
	
	
	/**掉落道具判定*/
	public void droppedItem(){
		// The item table is loaded only for this roll and released after it.
		XmlData.readItemXML();
		// itemWeight is read as running totals: temp falls in [0, last total) and the first index
		// whose total exceeds it wins. Example with totals 10, 30, 60: temp 25 picks index 1. That
		// index is also the TLData.item index that is incremented.
		int temp = Math.abs(Tools.r.nextInt() % XmlData.itemWeight[XmlData.itemWeight.length - 1]);
		for(int i = 0; i < XmlData.itemWeight.length; i++){//按权重选出掉落道具
			if(temp < XmlData.itemWeight[i]){
				TLData.item[i]++;//道具索引++
				ItemData id = (ItemData)XmlData.itemData.elementAt(i);
				BattleData.dropedItemName = id.name;//掉落战利品名称
				Debug.pl("--战斗信息--掉落道具:" + id.id + ",名称" + id.name + ",权重" + id.weight);
				break;
			}
		}
		XmlData.removeItemData();
	}
	/**获得经验判定*/
	public void getBattleExp(){
		for(int i=0;i<TLData.saveHeroData.length;i++){
			if(TLData.saveHeroData[i][6]>0){//如果是上阵英雄
				int tempLevel=TLData.saveHeroData[i][0];
				int oldExp=TLData.saveHeroData[i][7];
				// Below level 50 the gain drops with the gap to BattleData.battleLevel: full
				// within 5, half within 10, one tenth beyond. From level 50 up, only heroes 6 or
				// more levels above the battle get one tenth. Example: base 200, a level 20 hero
				// in a level 28 battle has a gap of 8 and gains 100.
				if(TLData.saveHeroData[i][0]<50){//50级以下
					if(Math.abs(BattleData.battleLevel-TLData.saveHeroData[i][0])<=5){//正常经验
						TLData.saveHeroData[i][7]+=BattleData.battleExp[BattleData.curScene-1];
					}else if(Math.abs(BattleData.battleLevel-TLData.saveHeroData[i][0])<=10){
						TLData.saveHeroData[i][7]+=BattleData.battleExp[BattleData.curScene-1]/2;//变成一半经验
					}else{
						TLData.saveHeroData[i][7]+=BattleData.battleExp[BattleData.curScene-1]/10;//变成1/10经验
					}
				}else{//50级以上
					if(TLData.saveHeroData[i][0]-BattleData.battleLevel>=6){
						TLData.saveHeroData[i][7]+=BattleData.battleExp[BattleData.curScene-1]/10;
					}else{
						TLData.saveHeroData[i][7]+=BattleData.battleExp[BattleData.curScene-1];
					}
				}
				
				// Taken before checkLevelUp, so the gain shown is the experience added, whatever
				// checkLevelUp changes afterwards.
				int tempExp=TLData.saveHeroData[i][7]-oldExp;//经验差值
				Hero.checkLevelUp(i);//升级判定
				
				// The levels gained are counted from tempLevel, the level before this battle.
				setBattleHeroGetExp(i,TLData.saveHeroData[i][0]-tempLevel,tempExp);//设置获得经验
			}
		}
	}
	/*设置战斗英雄获得经验*/
	public void setBattleHeroGetExp(int id,int level,int exp){
		for(int i=0;i<BattleData.battleHeroGetPro.length;i++){
			if(BattleData.battleHeroGetPro[i][0]==id+1){//英雄ID比存档索引大1
				BattleData.battleHeroGetPro[i][1]=level;//等级
				BattleData.battleHeroGetPro[i][2]=exp;//经验
				Debug.pl("--战斗信息--名称:"+BattleData.battleHeroName[i]+"ID:"+BattleData.battleHeroGetPro[i][0]
						+",升级数:"+BattleData.battleHeroGetPro[i][1]+",获得经验:"+BattleData.battleHeroGetPro[i][2]);
			}
		}
	}
	/**获得金钱判定*/
	public void getBattleGold(){
		// The amount is kept in BattleData.getGold for drawWin.
		int getGold = Tools.getLimitRandom(BattleData.battleGold[BattleData.curScene - 1], 50, 50);
		TLData.Gold+=getGold;
		BattleData.getGold = getGold;//用在显示上
		Debug.pl("--战斗信息--掉落金币:" + getGold);
	}
	/**获得荣誉判定*/
	public void getArenaHonour(){
		// Arena win: every fielded hero gets BattleData.battleExp[0] and honour grows. Arena loss:
		// honour shrinks but not below 0. In both cases getArenaLevel then recomputes the arena
		// level.
		if(BattleData.isGameWin){
			for(int i=0;i<TLData.saveHeroData.length;i++){
				if(TLData.saveHeroData[i][6]>0){//如果是上阵英雄
					int tempLevel=TLData.saveHeroData[i][0];
					TLData.saveHeroData[i][7]+=BattleData.battleExp[0];
					
					Hero.checkLevelUp(i);//升级判定
					setBattleHeroGetExp(i,TLData.saveHeroData[i][0]-tempLevel,BattleData.battleExp[0]);
				}
			}
			// Integer arithmetic, left to right. Example with coe 10, opponent level 4, own level
			// 2 and a random factor of 1000: 10*2*4 = 80, /2 = 40, *1000 = 40000, /100 = 400.
			// Beating a higher-level opponent pays more.
			BattleData.getHonour = BattleData.enemyArenaCoe * 2 * BattleData.enemyArenaLevel / BattleData.arenaLevel * Tools.getRandom(900, 1100) / 100;
			TLData.Honour += BattleData.getHonour;
			Debug.pl("--战斗信息--获得荣誉:" + BattleData.getHonour);
		}else if(BattleData.isGameLose){
			// The loss penalty scales the other way. With coe 10, own level 2, opponent level 4
			// and a factor of 100: 140/4 = 35, *100/100 = 35. Losing to a lower-level opponent
			// costs more.
			BattleData.getHonour = BattleData.enemyArenaCoe * 7 * BattleData.arenaLevel / BattleData.enemyArenaLevel * Tools.getRandom(90, 110) / 100;
			// With 20 honour, the 35 above is cut to 20, leaving 0.
			if(TLData.Honour - BattleData.getHonour < 0){
				BattleData.getHonour = TLData.Honour;//扣除不超过现有荣誉
			}
			TLData.Honour -= BattleData.getHonour;
			TLData.Honour = TLData.Honour < 0 ? 0:TLData.Honour;//荣誉小于0为0，其他荣誉数值为他自己
			Debug.pl("--战斗信息--损失荣誉:" + BattleData.getHonour);
		}
		getArenaLevel();//荣誉改变，挑战等级变化
		Debug.pl("--战斗信息--总荣誉" + TLData.Honour+",胜率:"+TLData.saveArenaWinRate[1]*100/TLData.saveArenaWinRate[0]+"%");
		
	}
	/**根据荣誉计算挑战等级*/
	public static void getArenaLevel(){
		// The arena level is 1 plus the number of cumulative honour steps reached; past the end of
		// the table the last step repeats. Example with steps 100, 200, 300 and 350 honour: totals
		// 100 and 300 are reached and 600 is not, so the level is 3; 50 honour gives level 1.
		XmlData.readArenaXML();
		int index=1;
		int totalHonour=((ArenaData)XmlData.arenaData.elementAt(0)).getHonour();
		while(TLData.Honour>=totalHonour){
			if(index<XmlData.arenaData.size())
				totalHonour+=((ArenaData)XmlData.arenaData.elementAt(index)).getHonour();
			else
				totalHonour+=((ArenaData)XmlData.arenaData.elementAt(XmlData.arenaData.size()-1)).getHonour();
			index++;
			
		}
		BattleData.arenaLevel = index;
		Debug.pl("---消息---当前挑战等级:"+BattleData.arenaLevel);
		
		XmlData.removeArenaData();
	}
	/**竞技场金币奖励*/
	public void getArenaGold(){
		// Arena gold is the fixed BattleData.battleGold[0], unlike the random stage amount.
		TLData.Gold+=BattleData.battleGold[0];
		BattleData.getGold = BattleData.battleGold[0];
		Debug.pl("--战斗信息--掉落金币:" + BattleData.battleGold[0]);
	}
	/**计算超过30回合后的战斗结果*/
	public void arenaResult(){
		// After 30 arena rounds, each side's average HP percentage (integer) decides, and the
		// heroes must be strictly higher, so a tie is a loss. Example: heroes at 50% and 100%
		// average 75, enemies at 80% and 60% average 70, so the heroes win.
		int[] heroHp=new int [v_hero.size()];
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero)v_hero.elementAt(i);
			heroHp[i]=h.hd.hp*100/h.hd.maxHp;
		}
		
		int[] enemyHp=new int[v_enemy.size()];
		for(int i=0;i<v_enemy.size();i++){
			if(v_enemy.elementAt(i) instanceof Enemy){
				Enemy e=(Enemy)v_enemy.elementAt(i);
				enemyHp[i]=e.ed.hp*100/e.ed.maxHp;
			}else if(v_enemy.elementAt(i) instanceof ArenaPlayer){
				ArenaPlayer ap=(ArenaPlayer)v_enemy.elementAt(i);
				enemyHp[i]=ap.apd.hp*100/ap.apd.maxHp;
			}
		}
		
		int hp1=0,hp2=0;
		for(int i=0;i<heroHp.length;i++){
			hp1+=heroHp[i];
		}
		hp1/=heroHp.length;
		for(int i=0;i<enemyHp.length;i++){
			hp2+=enemyHp[i];
		}
		hp2/=enemyHp.length;
		if(hp1>hp2){
			BattleData.isGameWin=true;
			Debug.pl("=========(超过30回合)游戏胜利====================");
		}else{
			BattleData.isGameLose=true;
			Debug.pl("=========(超过30回合)游戏失败====================");
		}
		
		// runGameWinOrLose then applies the rewards or the penalty for the flag just set.
		runGameWinOrLose();
	}

	/**清空竞技场数据*/
	public void clearArenaData(){
		// Clears the slot this battle used: [0] of the scene data and every opponent row.
		// initArenaPlayer skips rows with id 0, so the slot yields no opponents until it is filled
		// again; the loop bounds come from slot 0's sizes.
		TLData.saveArenaSceneData[battleType-1][0]=0;
		for(int i=0;i<TLData.saveArenaPlayerData[0].length;i++){
			for(int j=0;j<TLData.saveArenaPlayerData[0][0].length;j++){
				TLData.saveArenaPlayerData[battleType-1][i][j]=0;
			}
		}
		
	}

	public void openFastMode(){
		BattleData.isFastMode = true;//加速
		// waitTime 0 removes the pause between turns; reSetData sets it back to 2.
		waitTime=0;
	}
	
	/**
	 * Chooses the next screen after the result panel of a stage battle; arena battles change
	 * nothing here. LEVELDATA uses 2 for a cleared stage and 1 for an opened one, as the comments
	 * below state.
	 */
	public void resetMapInfo(){
		if(!BattleData.isArenaBattle){
			freeRes();//切换场景请先释放该图片资源
			freeData();
		
			// In isWuJingTa mode, a win with curBattleType 2 raises TONGTIANTA[0] by one up to
			// 100, and at 100 sets juqingType 4 instead; any other result returns to the map
			// through isGoToMap.
			if(SelectLevel.isWuJingTa){
				if(BattleData.isGameWin && BattleData.curBattleType==2){
					if(TLData.TONGTIANTA[0]<100){
						TLData.TONGTIANTA[0]++;
						SelectLevel.isTiShi=true;
					}else{
						SelectLevel.juqingType=4;
						SelectLevel.isJuQing=true;
						
					}
					MainCanvas.mc.process_set(MainCanvas.SCREEN_GUANKA);
				}else{
					isGoToMap=true;
				}
			}else{//普通关卡
				// Boss stage (indexLv 4): isJuQing with juqingType 2 is set the first time,
				// guarded by JUQING[indexBanKuai+1], and the next chapter opens; after the last
				// chapter (indexBanKuai 4), isWuJingTa is turned on with TONGTIANTA[0] set to 1 if
				// it was below 1.
				if(BattleData.isGameWin && BattleData.curBattleType==2 && SelectLevel.indexLv==4){//boss 到了终点
					MainCanvas.mc.process_set(MainCanvas.SCREEN_GUANKA);//进到关卡页面
					if(TLData.JUQING[SelectLevel.indexBanKuai+1]==0){//指定关卡后+1有没有剧情
						SelectLevel.juqingType=2;
						SelectLevel.isJuQing=true;
						
						TLData.JUQING[SelectLevel.indexBanKuai+1]=1;
					}else{
						SelectLevel.isJuQing=false;
					}
					SelectLevel.indexLv=0;
					if(SelectLevel.indexBanKuai!=4){//不是最后一章，解锁下一章
						TLData.LEVELDATA[SelectLevel.indexBanKuai][4]=2;//boss（第5关）结算后变为已通过
						SelectLevel.indexBanKuai++;
						TLData.LEVELDATA[SelectLevel.indexBanKuai][0]=1;
						MapData.LEVEL_leve=1;
						MapData.LEVEL_TYPE=SelectLevel.indexBanKuai+1;
					}else{
						if(TLData.TONGTIANTA[0]<1){
							TLData.TONGTIANTA[0]=1;
							SelectLevel.isWuJingTa=true;
						}
					}
				}else if(BattleData.isGameWin && BattleData.curBattleType==2){//更换关卡状态，不包括boss
					
					// First cleared stage after the battle tutorial: teach[2] moves from -1 to 0
					// and the game goes to the main city instead of the stage screen.
					if(TLData.teach[1] == 1 && TLData.teach[2] ==-1){
						TLData.teach[2] = 0 ;
						MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
					}else{
						MainCanvas.mc.process_set(MainCanvas.SCREEN_GUANKA);
					}
					// Marks the current stage cleared and opens the next one in the same chapter;
					// MapData.LEVEL_leve is 1-based.
					if(SelectLevel.indexLv<4){
						TLData.LEVELDATA[SelectLevel.indexBanKuai][SelectLevel.indexLv]=2;
						SelectLevel.indexLv++;
						TLData.LEVELDATA[SelectLevel.indexBanKuai][SelectLevel.indexLv]=1;
						MapData.LEVEL_leve=SelectLevel.indexLv+1;
					}else{//第五关
						TLData.LEVELDATA[SelectLevel.indexBanKuai][SelectLevel.indexLv]=2;
						SelectLevel.indexLv=0;//从第一关开始
						SelectLevel.indexBanKuai++;//到下一章开始
						TLData.LEVELDATA[SelectLevel.indexBanKuai][SelectLevel.indexLv]=1;
						MapData.LEVEL_leve=SelectLevel.indexLv+1;
						MapData.LEVEL_TYPE=SelectLevel.indexBanKuai+1;
					}
				}else{
					// Losses and other battle types go back to the map, with the oneHit flag
					// cleared first.
					if(MainGame.oneHit){
						MainGame.oneHit=false;
					}
					isGoToMap=true;
				}
			}
		}
	}
	
	/**设置战斗结算面板*/
	int battleOneHeroWidth=170;
	/**
	 * Counts fielded heroes (nonzero id) and levelled heroes from the BattleData slots, sizes the
	 * face and data arrays to those counts, and loads one face per entry; ids below 10 get a
	 * leading 0, so id 7 becomes "07".
	 */
	public void setBattleResult(){
		upLevelHeroCount=0;
		battleHeroCount=0;
		winState=0;
		
		for(int i=0;i<BattleData.battleHeroGetPro.length;i++){
			if(BattleData.battleHeroGetPro[i][0]>0){
				battleHeroCount++;//不为0就有这么多人
			}
			if(BattleData.battleHeroGetPro[i][1]>0){
				upLevelHeroCount++;//升级个数
			}
		}
		
		image_upLevel_face=new Bitmap[upLevelHeroCount];
		image_win_face=new Bitmap[battleHeroCount];
		
		upLevelData=new int[upLevelHeroCount][2];
		
		result_exp=new int[battleHeroCount];
		String str_num;
		int upIndex=0;
		int expIndex = 0;
		for(int i=0;i<BattleData.battleHeroGetPro.length;i++){
			if(BattleData.battleHeroGetPro[i][0]>0){
				result_exp[expIndex]=BattleData.battleHeroGetPro[i][2];//getfight exp
				if(BattleData.battleHeroGetPro[i][0]>9){
					str_num=BattleData.battleHeroGetPro[i][0]+"";
				}else{
					str_num="0"+BattleData.battleHeroGetPro[i][0];
				}
				image_win_face[expIndex]=ImageCreat.createImage("/face_l/t_"+str_num+"_1.png");
				expIndex++;
			}
			if(BattleData.battleHeroGetPro[i][1]>0){//升级数
				upLevelData[upIndex][0]=BattleData.battleHeroGetPro[i][0];//id
				upLevelData[upIndex][1]=BattleData.battleHeroGetPro[i][1];//LEVEL
				if(upLevelData[upIndex][0]>9){
					str_num=upLevelData[upIndex][0]+"";
				}else{
					str_num="0"+upLevelData[upIndex][0];
				}
				image_upLevel_face[upIndex]=ImageCreat.createImage("/face_l/t_"+str_num+"_1.png");
				upIndex++;
			}
		}
		
		image_optionEnemyBg_loseFocus=ImageCreat.createImage("/gui/u_49.png");
		
	}
	/**绘制战斗胜利后UI*/
	public void drawWin(Graphics g){
		// Panel width is 170 per hero plus 250, and 590 for fewer than two heroes; the faces start
		// at (SCREEN_WIDTH - count*170)/2 so the row is centred. Example: 3 heroes give a 760-wide
		// panel holding 510 pixels of faces.
		switch (winState) {
		case 0://get_exp
			if(battleHeroCount<2)
				rb.draw(590, 470, g);
			else
				rb.draw(battleHeroCount*battleOneHeroWidth+250, 470, g);
			for(int i=0;i<battleHeroCount;i++){
				g.drawImage(image_optionEnemyBg_loseFocus, (Bit.SCREEN_WIDTH-battleHeroCount*battleOneHeroWidth)/2+i*battleOneHeroWidth, 240, 0);
				g.drawImage(image_win_face[i], (Bit.SCREEN_WIDTH-battleHeroCount*battleOneHeroWidth)/2+i*battleOneHeroWidth+8, 248, 0);
				Tools.drawString(g, "经验+"+result_exp[i], (Bit.SCREEN_WIDTH-battleHeroCount*battleOneHeroWidth)/2+i*battleOneHeroWidth+50, 380, 0xFFFFFF, 32, false, 0, 1);
			}
			
			Tools.drawString(g, "获得金币:"+BattleData.getGold, Bit.SCREEN_WIDTH/2-128, 420, 0xFFFFFF, 32, false, 0, 0);
			// The item line is centred as the name length plus 7 characters of 32 pixels each.
			Tools.drawString(g, "获得物品:"+BattleData.dropedItemName+" x 1", (Bit.SCREEN_WIDTH-(BattleData.dropedItemName.length()+7)*32)/2, 470, 0xFFFFFF, 32, false, 0, 0);
			break;
		case 1://upLevel
			if(upLevelHeroCount<2)
				rb.draw(590, 390, g);
			else
				rb.draw(upLevelHeroCount*battleOneHeroWidth+250, 390, g); 
			
			for(int i=0;i<upLevelHeroCount;i++){
				g.drawImage(image_optionEnemyBg_loseFocus, (Bit.SCREEN_WIDTH-upLevelHeroCount*battleOneHeroWidth)/2+i*battleOneHeroWidth, 240, 0);
				g.drawImage(image_upLevel_face[i], (Bit.SCREEN_WIDTH-upLevelHeroCount*battleOneHeroWidth)/2+i*battleOneHeroWidth+8, 248, 0);
				Tools.drawString(g, "等级+"+upLevelData[i][1], (Bit.SCREEN_WIDTH-upLevelHeroCount*battleOneHeroWidth)/2+i*battleOneHeroWidth+50, 370, 0xFFFFFF, 32, false, 0, 1);
				// upLevelData[i][0] is a 1-based hero id, so the saved level is read at index
				// id-1.
				Tools.drawString(g, "Lv:"+TLData.saveHeroData[upLevelData[i][0]-1][0], (Bit.SCREEN_WIDTH-upLevelHeroCount*battleOneHeroWidth)/2+i*battleOneHeroWidth+50, 400, 0xFFFFFF, 32, false, 0, 1);
			}
			break;
		}
	}
	/**加载png*/
	public static void loadSkillNamePNG(int side,int skillID,int pauseTime){
		// In fast mode no images are loaded and no timers start, so the field is not frozen for a
		// banner.
		if(BattleData.isFastMode){
			
		}else{
			skillBGside= side;
			skillNameID= skillID;
			image_skillBG= ImageCreat.createImage("/skillname/p"+skillBGside+".png");
			image_skillName= ImageCreat.createImage("/skillname/ji"+skillNameID+".png");
			
			// timer_showSkillName controls when drawSkillName removes the banner;
			// timer_pauseSkillName freezes runRole for pauseTime.
			timer_showSkillName.start(moveSkillNameTime);
			timer_pauseSkillName.start(pauseTime);
		}
	}
	/**移除png*/
	public static void removeSkillNamePNG(){

		if(image_skillBG!=null){
			image_skillBG.recycle();
			image_skillBG=null;
		}
		if(image_skillName!=null){
			image_skillName.recycle();
			image_skillName=null;
		}
	}
	/**改变当前阵法*/
	public void changeEmbattle(){
		isToZhenFa=true;
		// freeToCharge keeps the battle objects, so initToCharge can reload them after the
		// formation screen.
		freeToCharge();
		
		MainCanvas.mc.process_set(MainCanvas.SCREEN_ZHENFA);
	}
	/**付费技能生效时需要黑屏*/
	public boolean isNeedBlackScreen(){
		// Any active slot ([k][1]) means a black screen, skill-only drawing and no turns in
		// runRound.
		for(int i=0;i<usePaySkill.length;i++){
			if(usePaySkill[i][1])
				return true;
		}
		return false;
	}
	
	private void setCompleteMission(){//设置完成战役成就
		int jinzhan=0,faxi=0;//近战与法系英雄数量
		for(int i=0;i<v_hero.size();i++){
			Hero h=(Hero)v_hero.elementAt(i);
			if(h.hd.type==1){
				jinzhan++;
			}else{
				faxi++;
			}
		}
		// With at least one hero, exactly one of the values 4, 5 or 6 is recorded.
		if(jinzhan>0&&faxi==0){//如果全都是近战
			YiHui.setCompleteValue(4);
		}
		if(faxi>0&&jinzhan==0){//如果全都是法系
			YiHui.setCompleteValue(5);
		}
		if(jinzhan>0&&faxi>0){//如果两个都有
			YiHui.setCompleteValue(6);
		}
	}
	
	boolean isNoJinBi;
	
	private void setNoJinBi(boolean isNoJinBi){
		this.isNoJinBi=isNoJinBi;
	}
	
	private void runCounter(){//金币不足提示闪烁计时
		// The warning lasts 101 frames: when counter reaches 101 it resets to 0 and the warning
		// ends.
		if(isNoJinBi){
			counter++;
			if(counter>100){
				counter=0;
				setNoJinBi(false);
			}
		}
	}
	
	/**
	 * Latches set by setXingXingDc and cleared only by reSetData: [0] for the low-HP condition and
	 * [1] for any dead hero.
	 */
	private boolean []isShanShuo=new boolean[2];
	/**
	 * Star animations over the skill icons, one per slot: slots 0 to 2 follow isShanShuo[0] and
	 * slot 3 follows isShanShuo[1].
	 */
	private DCharacter []dc_xing;
	
	/**改变星星动画*/
	private void setXingXingDc(){
		if(dc_xing==null){
			dc_xing = new DCharacter[4];
		}
		// Low-HP test without division: the heroes' total HP is under half their max and below the
		// enemy total. Example: 400 of 1000 against 600 gives 40000 < 50000 and 400 < 600, so the
		// flag latches.
		if(heroTotalCurHp*100 < heroTotalMaxHp*50 && heroTotalCurHp < enemyTotalCurHp){
			isShanShuo[0]=true;
		}
		for(int i=0;i<v_hero.size();i++){
			Hero h= (Hero) v_hero.elementAt(i);
			if(h.hd.isDead()){//如果有英雄阵亡
				isShanShuo[1]=true;
			}
		}
		// Creates missing stars for set flags and releases stars whose flag is clear; since
		// runTotalAtk calls this every frame, existing stars are reused rather than recreated.
		for(int i=0;i<dc_xing.length;i++){//重新排查索引
			if(isShanShuo[0]&&i<3){
				if(dc_xing[i]==null)
					dc_xing[i]= new DCharacter(ResManager.getDAnimat("/xingg_1", 4));	
			}else if(isShanShuo[1]&&i==3){
				if(dc_xing[3]==null){
					dc_xing[3]= new DCharacter(ResManager.getDAnimat("/xingg_1", 4));
				}
			}else{
				if(dc_xing[i]!=null){
					dc_xing[i].removeAllImage();
					dc_xing[i]=null;
				}
			}
		}
	}

	
}
