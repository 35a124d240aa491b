/*
 * Runs the arena screen: a select view of five opponent cards, a battle, a reward and level-up
 * result, and a chest prompt once every opponent is beaten. The input handlers (keyDown, onTouch,
 * key_select, selectOnTouch) mostly only set the flags isToBattle, isRefresh, isToMainCity and
 * isOpenBox, and run() acts on one of them per call, so scene switches and resource loading happen
 * in the update step rather than inside event handling. Opponent state lives in
 * TLData.saveArenaSceneData, where a row whose first value is 0 is beaten; optionFocus indexes the
 * same rows, with 5 meaning the bottom button row. Images are released by freeRes before a battle
 * and reloaded by initRes, which also resets the view to VIEW_SELECT. While TLData.teach[0] is 0,
 * a tutorial driven by MainCanvas.mc.frameTeach steps takes over part of the input.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.arena.ArenaReady;
import android.tlcs.data.ArenaData;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.game.Battle;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class JingJiChang {
	
	/**
	 * img_oeb_lf is the opponent card frame and also the result-cell frame, img_oeb_of the player
	 * portrait frame, and img_ob_lf the challenge-button background; drawOptions and selectOnTouch
	 * compute every card position and hit area from the sizes of img_oeb_lf and img_ob_lf.
	 */
	Bitmap img_oeb_lf, img_oeb_of, img_ob_lf, img_ob_of;
	
	/**宝箱动画*/
	private DCharacter dc_box;
	
	/**资源是否已释放*/
	boolean isFree;
	
	/**战斗 */
	private Battle battle=null;
	
	/**界面背景*/
	private BackgroundBox bgBox;
		
	Bitmap image_heroBgRect;
	/**角色头像*/
	Bitmap image_face_mine;	
	/**
	 * Opponent portraits, in the same order as the rows of TLData.saveArenaSceneData; initFace
	 * always allocates five, matching the five cards drawOptions draws.
	 */
	Bitmap image_face[];
	/**结果头像*/
	Bitmap image_result_face[];
	/**升级头像*/
	Bitmap image_upgrade_face[];
	
	/**
	 * On an unbeaten card, image_challenge is drawn while daily challenges remain and
	 * image_challenge_f once they are used up; image_completed replaces the button on a beaten
	 * card.
	 */
	Bitmap	image_challenge;
	Bitmap  image_challenge_f;
	Bitmap  image_completed;
	
	/**刷新/返回按钮文字*/
	Bitmap[] image_button;
	
	/**等级提升人数*/
	int result_upgrade_size;
	/**战斗者人数*/
	int result_human_size;
	/**升级属性*/
	int[][] upgradeData;
	/**经验属性*/
	int[] result_exp;
	/**消息*/
	Message msg;
	
	/**玩家当前的荣誉值*/
	int oldHonour;
	/**排名数据*/
	ArenaData ad[];
	/**荣誉进度文字*/
	String str_percentage;
	/**挑战进度*/
	int percentage;
	
	/** 主游戏当前场景*/
	int viewStatus;
	/**
	 * VIEW_RANK has no drawing or input of its own; draw paints nothing for it.
	 */
	static final int VIEW_SELECT = 0;		//选择界面
	static final int VIEW_BATTLE = 1;		//战斗界面
	static final int VIEW_RESULT = 2;		//战斗结算界面
	static final int VIEW_RANK = 3;         //排名界面
	static final int VIEW_UPGRADE = 4;      //升级界面
	static final int VIEW_READYOPEN = 5;    //开宝箱界面
	/** 安全锁*/
	boolean processLock;
	
	/**确定选项 */
	int optionFocus;
	/**按钮选择 */
	int buttonFocus;
	/**结果框*/
	private ResultBox resultBox;
	
	/**焦点是否继续跳过已完成的选项 */
	boolean keyLoop;
	/**是否刷新*/
	boolean isRefresh;
	/**是否打开宝箱*/
	boolean isOpenBox;
	/**是否返回主城 */
	boolean isToMainCity;
	/**是否进入战斗 */
	boolean isToBattle;
	
	/**消息框样式 */
	int msgStyle;
	/**
	 * Chooses what confirming the current two-button message does in key_select and selectOnTouch:
	 * MSG_REFRESH queues a refresh, MSG_CHALL_F spends a challenge item and queues a battle,
	 * MSG_YUANBAOREFRESH opens gm dialog 15, and MSG_NORMAL and MSG_RESULT only close it.
	 */
	static final int MSG_NORMAL = 0;
	static final int MSG_RESULT = 1;
	static final int MSG_CHALL_F = 2;
	static final int MSG_REFRESH = 3;
	static final int MSG_YUANBAOREFRESH = 4;
	

	
	/**
	 * Base tutorial step for this screen; every frameTeach step tested here is step plus an
	 * offset, from step itself (36) up to step+15.
	 */
	int step = 36;

	/**
	 * init loads the fixed images and creates msg and resultBox; initData then fills the opponent
	 * portraits, title names, focus and honour bar, so draw has everything it needs from the first
	 * frame.
	 */
	public JingJiChang() {
		
				Battle.getArenaLevel();
				init();
				initData();
	}

	/**
	 * Only VIEW_BATTLE does work here; other statuses are just stored. processLock is held for the
	 * whole call, so draw paints the loading screen instead of a half-freed view.
	 */
	public void process_set(int status)
	{
		processLock	= true;
		
		MainCanvas.loadView.init();
		viewStatus = status;
		
		switch (viewStatus) {
		case VIEW_BATTLE:
			// Result portraits and the select-screen images are freed before the battle is built;
			// freeRes sets isFree, which is what makes the later initRes reload them.
			freeResultData();
			freeRes();
			// Battle takes a 1-based slot: optionFocus 0 to 4, the card chosen in the select view,
			// becomes 1 to 5.
			battle = new Battle((optionFocus+1));
			
			MainCanvas.mc.music.start(7);
			break;
		default:
			break;
			
		
		}
		MainCanvas.loadView.free();
		processLock = false;
	}

	// 基本init开始
	public void init() {
		// Same loading sequence as initRes, minus initFace; init does not touch isFree, so it
		// starts false.
		dc_box = new DCharacter(ResManager.getDAnimat(
				"/mizhibaoxiang.role", 1));
		dc_box.setDire(0);
		
		image_challenge 		= ImageCreat.createImage("/font/zi_66.png");
		image_challenge_f 		= ImageCreat.createImage("/font/zi_65.png");
		image_completed 		= ImageCreat.createImage("/font/zi_67.png");		
		image_button 			= new Bitmap[2];
		image_button[0]  		= ImageCreat.createImage("/font/zi_68.png");
		image_button[1]  		= ImageCreat.createImage("/font/zi_3.png");
		bgBox = new BackgroundBox("b9");
		
		img_oeb_lf = ImageCreat.createImage("/gui/u_49.png");
		img_oeb_of = ImageCreat.createImage("/gui/u_48.png");
		img_ob_lf = ImageCreat.createImage("/gui/u_47.png");
		img_ob_of = ImageCreat.createImage("/gui/u_44.png");
		
		msg = new Message();
		resultBox = new ResultBox();
		
		// When the tutorial is at this screen's first step, the opening dialogue text (index 12)
		// is selected on entry.
		if(TLData.teach[0] == 0
				&& MainCanvas.mc.frameTeach.getStep() == step)
		{
			MainCanvas.mc.frameTeach.setWordIndex(12);
		}
		
	}
	
	//初始头像
	public void initFace()
	{
		// Because viewStatus is reset here, every call, including those from refresh and initRes,
		// returns the screen to the select view.
		viewStatus = VIEW_SELECT;
		image_face 					= new Bitmap[5];
		
		for (int i = 0; i < TLData.saveArenaSceneData.length; i++) 
		{
			// Portrait ids from column 4 of each opponent row are padded to two digits for the
			// file name: id 7 gives "07" and loads /face_l/t_07_1.png, while id 12 stays "12".
			String num = TLData.saveArenaSceneData[i][4] > 9 ? (TLData.saveArenaSceneData[i][4] + ""):"0"+ TLData.saveArenaSceneData[i][4];
			image_face[i]          = ImageCreat.createImage("/face_l/t_"+num+"_1.png");
		}
		String num_2 =TLData.curEmbattle[1] > 9 ? (TLData.curEmbattle[1] + ""):"0"+ TLData.curEmbattle[1];
		image_face_mine 			= ImageCreat.createImage("/face_r/t_"+num_2+".png");		
		
	}
	
	//初始数据
	public void initData()
	{
		// When every opponent is already beaten, a new ArenaReady is built first, as refresh does
		// to re-roll the opponents, so the cards start with challengeable rows.
		if(isNull()){
			new ArenaReady();
		}
		
		initFace();
		buttonFocus =0;
		setArenaData();
		// nextFocus moves optionFocus off a beaten card, or to the button row (5) when all are
		// beaten.
		nextFocus();
		setPercentage();
	}
	
	/**判断是否所有对手都已挑战完成*/
	private boolean isNull()
	{
		// Returns true only when every row's first value is 0, meaning every opponent is beaten;
		// an empty table also gives true.
		boolean b = true;
		for (int i = 0; i < TLData.saveArenaSceneData.length; i++) {
			if(TLData.saveArenaSceneData[i][0] != 0)
			{
				b = false;
			}
		}
		return b;
	}
	
	/**
	 * Spends no item itself; run decrements TLData.item[18] before calling this. Old portraits are
	 * recycled before initFace loads the new ones, and focus returns to card 0.
	 */
	public void refresh(){

		//随机军队
		new ArenaReady();
		//选项头像
		if (image_face != null) {
			for (int i = 0; i < image_face.length; i++) {
				if (image_face[i]!=null) {
					image_face[i].recycle();
				}
			}
		}
		if (image_face_mine != null) {
			image_face_mine.recycle();
		}
		initFace();
		//默认选中第一项
		optionFocus = 0;	
	}
	
	/**
	 * Full teardown for leaving the screen, which also frees a running battle. Unlike freeRes it
	 * leaves isFree unchanged, so initRes reloads only after freeRes, not after free.
	 */
	public void free()
	{
		if(battle!=null)
		{
			battle.free();
			battle		= null;
		}
		if(bgBox!=null)
		{
			bgBox.free();
		}
		if (dc_box != null) {
			dc_box.removeAllImage();
			dc_box = null;
		}
		if(img_ob_of!=null){
			img_ob_of.recycle();
			img_ob_of = null;
		}
		if(img_ob_lf!=null){
			img_ob_lf.recycle();
			img_ob_lf = null;
		}
		if(img_oeb_of!=null){
			img_oeb_of.recycle();
			img_oeb_of = null;
		}
		if(img_oeb_lf!=null){
			img_oeb_lf.recycle();
			img_oeb_lf = null;
		}
		if (image_completed != null) {
			image_completed.recycle();
			image_completed = null;
		}
		if (image_face_mine != null) {
			image_face_mine.recycle();
			image_face_mine = null;
		}
		if (image_challenge != null) {
			image_challenge.recycle();
			image_challenge = null;
		}
		if (image_challenge_f != null) {
			image_challenge_f.recycle();
			image_challenge_f = null;
		}
		if (image_button != null) {
			for (int i = 0; i < image_button.length; i++) {
				if (image_button[i]!=null) {
					image_button[i].recycle();
					image_button[i] = null;
				}
			}
			image_button = null;
		}
		if (image_face != null) {
			for (int i = 0; i < image_face.length; i++) {
				if (image_face[i]!=null) {
					image_face[i].recycle();
					image_face[i] = null;
				}
			}
			image_face = null;
		}
	}
	
	/**
	 * Releases the select-screen images before a battle and sets isFree so initRes knows to reload
	 * them; msg, resultBox and the result portraits are kept.
	 */
	public void freeRes()
	{
		isFree=true;
		if(bgBox!=null)
		{
			bgBox.free();
		}
		if (dc_box != null) {
			dc_box.removeAllImage();
			dc_box = null;
		}
		if(img_ob_of!=null){
			img_ob_of.recycle();
			img_ob_of = null;
		}
		if(img_ob_lf!=null){
			img_ob_lf.recycle();
			img_ob_lf = null;
		}
		if(img_oeb_of!=null){
			img_oeb_of.recycle();
			img_oeb_of = null;
		}
		if(img_oeb_lf!=null){
			img_oeb_lf.recycle();
			img_oeb_lf = null;
		}
		if (image_completed != null) {
			image_completed.recycle();
			image_completed = null;
		}
		if (image_face_mine != null) {
			image_face_mine.recycle();
			image_face_mine = null;
		}
		if (image_challenge != null) {
			image_challenge.recycle();
			image_challenge = null;
		}
		if (image_challenge_f != null) {
			image_challenge_f.recycle();
			image_challenge_f = null;
		}
		if (image_button != null) {
			for (int i = 0; i < image_button.length; i++) {
				if (image_button[i]!=null) {
					image_button[i].recycle();
					image_button[i] = null;
				}
			}
			image_button = null;
		}
		if (image_face != null) {
			for (int i = 0; i < image_face.length; i++) {
				if (image_face[i]!=null) {
					image_face[i].recycle();
					image_face[i] = null;
				}
			}
			image_face = null;
		}
	}
	
	public void initRes()
	{
		// Does nothing unless freeRes ran since the last load, so the many initRes calls after a
		// battle load the images only once.
		if(isFree)
		{
			dc_box = new DCharacter(ResManager.getDAnimat(
					"/mizhibaoxiang.role", 1));
			dc_box.setDire(0);
			
			image_challenge 		= ImageCreat.createImage("/font/zi_66.png");
			image_challenge_f 		= ImageCreat.createImage("/font/zi_65.png");
			image_completed 		= ImageCreat.createImage("/font/zi_67.png");		
			image_button 			= new Bitmap[2];
			image_button[0]  		= ImageCreat.createImage("/font/zi_68.png");
			image_button[1]  		= ImageCreat.createImage("/font/zi_3.png");
			bgBox = new BackgroundBox("b9");
			
			img_oeb_lf = ImageCreat.createImage("/gui/u_49.png");
			img_oeb_of = ImageCreat.createImage("/gui/u_48.png");
			img_ob_lf = ImageCreat.createImage("/gui/u_47.png");
			img_ob_of = ImageCreat.createImage("/gui/u_44.png");
			
			// initFace also sets viewStatus to VIEW_SELECT, so a caller that wants another view
			// must set it after this call, as run does on a win.
			initFace();
			isFree=false;
			
		}
	}

	public void draw(Graphics g) {
	
		// While process_set holds the lock, only the loading screen is drawn.
		if (processLock) {
			MainCanvas.loadView.drawLoadingScreen(g);
			return;
		}
		
		switch (viewStatus) {
		case VIEW_SELECT:
			bgBox.draw(g);
			drawButton(g);
			drawHero(g);
			drawOptions(g);	
			drawText(g);
			if(msg.isShow()){
				msg.draw(g);
			}
			break;
		case VIEW_BATTLE:			
			if(battle!=null)
			{
				battle.draw(g);
			}		
			break;
		case VIEW_RESULT:
			// The finished battle stays on screen as the backdrop under the win summary or the
			// defeat message.
			if(battle!=null)
			{
				battle.draw(g);
			}

			if(resultBox.isShow){
		     drawWinBox(g);
			}
			if(msg.isShow()){
				msg.draw(g);
			}
			break;
		case VIEW_RANK:
			break;
		case VIEW_UPGRADE:
			bgBox.draw(g);
			drawHero(g);
			drawOptions(g);	
			drawText(g);
			
			drawUpgradeBox(g);
			break;
		case VIEW_READYOPEN:
			bgBox.draw(g);
			drawHero(g);
			drawOptions(g);	
			drawText(g);
			// The chest animation is drawn only while the chest message is open.
			if(msg!=null){
				if(msg.isShow()){
					msg.draw(g);
					//打开宝箱
					drawBox(g);
				}
			}
			
			break;
		}
		
	}
	/**画盒子*/
	public void drawBox(Graphics g)
	{
		// Paints the chest animation at a fixed screen position.
		dc_box.paint(g, 640, 380);
	}
	/** 画文字*/
	private void drawText(Graphics g)
	{
		//挑战等级
		Tools.drawString(g, "挑战等级:", 350, 120, 0xffffff, 32,false,0,0);
		bgBox.drawNum(g, BattleData.arenaLevel, 510,110);
		//排名
		Tools.drawString(g, "称号: "+ad[0].getName(), 350, 180, 0xffffff, 32,false,0,0);
		
		//胜率
		Tools.drawString(g, "胜率:", 700, 180, 0xffffff, 32,false,0,0);
		// The win rate is saveArenaWinRate[1] over saveArenaWinRate[0]; with a zero total the else
		// branch prints 0.0% and every division is skipped. The colour is picked by whole percent
		// in bands of 90 and up, 80, 70, 60, 50, and red below 50.
		if(TLData.saveArenaWinRate[0]>0){
			//大于90%的胜率
			if(TLData.saveArenaWinRate[1]*100/TLData.saveArenaWinRate[0] >= 90){
				// One decimal place comes from integer math: with 7 of 9, 7*1000/9 = 777, so
				// 777/10 = 77 and 777%10 = 7, printed "77.7%" in the 70 band colour 0xff.
				Tools.drawString(g, TLData.saveArenaWinRate[1] * 1000 / TLData.saveArenaWinRate[0] / 10
						           + "." + TLData.saveArenaWinRate[1] * 1000 /TLData.saveArenaWinRate[0] % 10
						           + "%", 796,180,0xff9900, 32,false,0,0);
			//大于80%的胜率
			}else if(TLData.saveArenaWinRate[1]*100/TLData.saveArenaWinRate[0] >=80){
				Tools.drawString(g, TLData.saveArenaWinRate[1] * 1000 / TLData.saveArenaWinRate[0] / 10
						           + "." + TLData.saveArenaWinRate[1] * 1000 /TLData.saveArenaWinRate[0] % 10
						           + "%", 796,180,0xbd00ff, 32,false,0,0);
			//大于70%的胜率
			}else if(TLData.saveArenaWinRate[1]*100/TLData.saveArenaWinRate[0] >=70){
				Tools.drawString(g, TLData.saveArenaWinRate[1] * 1000 / TLData.saveArenaWinRate[0] / 10
						           + "." + TLData.saveArenaWinRate[1] * 1000 /TLData.saveArenaWinRate[0] % 10
						           + "%", 796,180,0xff, 32,false,0,0);
			//大于60%的胜率
			}else if(TLData.saveArenaWinRate[1]*100/TLData.saveArenaWinRate[0] >=60){
				Tools.drawString(g, TLData.saveArenaWinRate[1] * 1000 / TLData.saveArenaWinRate[0] / 10
						           + "." + TLData.saveArenaWinRate[1] * 1000 /TLData.saveArenaWinRate[0] % 10
						           + "%", 796,180,0xff00, 32,false,0,0);
			//大于50%的胜率
			}else if(TLData.saveArenaWinRate[1]*100/TLData.saveArenaWinRate[0] >=50){
				Tools.drawString(g, TLData.saveArenaWinRate[1] * 1000 / TLData.saveArenaWinRate[0] / 10
						           + "." + TLData.saveArenaWinRate[1] * 1000 /TLData.saveArenaWinRate[0] % 10
						           + "%", 796,180,0xffffff, 32,false,0,0);			
			//其他胜率
			}else{
				Tools.drawString(g, TLData.saveArenaWinRate[1] * 1000 / TLData.saveArenaWinRate[0] / 10
						           + "." + TLData.saveArenaWinRate[1] * 1000 /TLData.saveArenaWinRate[0] % 10
						           + "%", 796,180,0xff0000, 32,false,0,0);
			}
		}else{
			Tools.drawString(g, "0.0%", 796,180,0xffffff, 32,false,0,0);
		}
		
		//今日剩余挑战次数
		Tools.drawString(g, "本日剩余挑战次数:", 700, 120, 0xffffff, 32,false,0,0);
		bgBox.drawNum(g, TLData.remainCount[0], 988,110,0);
		Tools.drawString(g, "次", 988+bgBox.getImage_num().getWidth()/5, 120, 0xffffff, 32,false,0,0);
		
		//荣誉值  
		Tools.drawString(g, "荣誉值", 150, 540, 0xffffff, 32, false, 0, 0);
		Tools.drawString(g, ad[0].getName(), 150, 600, 0xffffff, 32, false, 0, 0);
		// Right-aligns the next title on the 150-pixel margin by taking each character as 32
		// pixels wide, the font size passed to drawString.
		Tools.drawString(g, ad[1].getName(), (Bit.SCREEN_WIDTH-150-ad[1].getName().length()*32), 600, 0xffffff, 32, false, 0, 0);
		Tools.drawString(g,str_percentage, Bit.SCREEN_WIDTH/2, 600, 0xffffff, 32, false, 0, 1);
		// The bar spans x 150 to SCREEN_WIDTH-150 and is filled by percentage, the share of the
		// current level's honour already earned, as set by setPercentage.
		bgBox.drawLongBar(g, 150, 580, Bit.SCREEN_WIDTH-150-150, percentage);
	}
	
	/**
	 * ad[0] gets the current level's title and honour from entry arenaLevel-1 of the arena XML
	 * list, and ad[1] the next level's title from entry arenaLevel. The list is read and removed
	 * within the call, so nothing after it may rely on XmlData.arenaData.
	 */
	public void setArenaData()
	{
		ad 						= new ArenaData[2];
		ad[0] 					= new ArenaData();
		ad[1] 					= new ArenaData();
		
		XmlData.readArenaXML();
		// From level 41 on, both entries use the last row, index 40, and ad[1]'s honour is set one
		// above ad[0]'s.
		if(BattleData.arenaLevel >= 41){
			ad[0].setName(XmlData.arenaData.elementAt(40).getName());
			ad[0].setHonour(XmlData.arenaData.elementAt(40).getHonour());
			
			ad[1].setName(XmlData.arenaData.elementAt(40).getName());
			ad[1].setHonour(ad[0].getHonour()+1);
		}else{
			ad[0].setName(XmlData.arenaData.elementAt(BattleData.arenaLevel-1).getName());
			ad[0].setHonour(XmlData.arenaData.elementAt(BattleData.arenaLevel-1).getHonour());
			ad[1].setName(XmlData.arenaData.elementAt(BattleData.arenaLevel).getName());
			// ad[1]'s honour comes from entry arenaLevel-2, the level below the current one, or is
			// 0 at level 1, where there is no lower entry.
			if(BattleData.arenaLevel <= 1){
				ad[1].setHonour(0);
			}else{
				ad[1].setHonour(XmlData.arenaData.elementAt(BattleData.arenaLevel-2).getHonour());
			}			
		}
		XmlData.removeArenaData();
	}
	
	/**选项框*/
	private void drawOptions(Graphics g)
	{
		// Five cards are centred with a 50-pixel gap: card i sits (width+50)*(i-2) from the
		// centre, so card 2 is centred and cards 0 and 4 are two steps left and right. With a
		// 150-pixel frame, card 0 starts 75+400 pixels left of centre.
		for (int i = 0; i < 5; i++) {				
			g.drawImage(img_oeb_lf, Bit.SCREEN_WIDTH/2-img_oeb_lf.getWidth()/2+(img_oeb_lf.getWidth()+50)*(i-2), 300, 0);
			g.drawImage(image_face[i], 
					Bit.SCREEN_WIDTH/2+(img_oeb_lf.getWidth()+50)*(i-2)-image_face[i].getWidth()/2, 
					(img_oeb_lf.getHeight()-image_face[i].getHeight())/2+300,0);
			
			// A beaten row shows the completed label instead of the challenge button, and
			// selectOnTouch ignores touches on it.
			if(TLData.saveArenaSceneData[i][0] == 0){
				g.drawImage(image_completed,
						Bit.SCREEN_WIDTH/2-img_oeb_lf.getWidth()/2+(img_oeb_lf.getWidth()+50)*(i-2)+(img_oeb_lf.getWidth()-image_completed.getWidth())/2,
						img_oeb_lf.getHeight()+330, 0);
			}else{
				g.drawImage(img_ob_lf, 
						Bit.SCREEN_WIDTH/2-img_oeb_lf.getWidth()/2+(img_oeb_lf.getWidth()+50)*(i-2)+(img_oeb_lf.getWidth()-img_ob_lf.getWidth())/2,
						img_oeb_lf.getHeight()+330, 0);
				
				// The label follows TLData.remainCount[0], the daily count that challenge spends
				// first.
				if(TLData.remainCount[0]>0){
					g.drawImage(image_challenge, 
							Bit.SCREEN_WIDTH/2-img_oeb_lf.getWidth()/2+(img_oeb_lf.getWidth()+50)*(i-2)+(img_oeb_lf.getWidth()-image_challenge.getWidth())/2,
							img_oeb_lf.getHeight()+330+(img_ob_lf.getHeight()-image_challenge.getHeight())/2, 0);
				}else{
					g.drawImage(image_challenge_f, 
							Bit.SCREEN_WIDTH/2-img_oeb_lf.getWidth()/2+(img_oeb_lf.getWidth()+50)*(i-2)+(img_oeb_lf.getWidth()-image_challenge_f.getWidth())/2,
							img_oeb_lf.getHeight()+330+(img_ob_lf.getHeight()-image_challenge_f.getHeight())/2, 0);
				}			
			}
		}
	}
	
	/**玩家头像框*/
	private void drawHero(Graphics g)
	{
		g.drawImage(img_oeb_of, 100, 100, 0);
		// Centres the portrait on the frame at (100,100) by shifting it by half the size
		// difference on each axis.
		g.drawImage(image_face_mine, 100-(image_face_mine.getWidth()-img_oeb_of.getWidth())/2, 100-(image_face_mine.getHeight()-img_oeb_of.getHeight())/2, 0);
	}
	
	private void drawButton(Graphics g)
	{
		for (int i = 0; i < 2; i++) {
			// Buttons use slots 2 and 3 of a row starting at x 160, each slot
			// bgBox.getImage_u()[14].getWidth()+50 wide; slot 2 is refresh (image_button[0]) and
			// slot 3 is return, the same ranges selectOnTouch tests.
			bgBox.drawButtoBg(g, 160+(bgBox.getImage_u()[14].getWidth()+50)*(i+2), 640, (2), false);
			Tools.drawImage(g, image_button[i], 
					160+(bgBox.getImage_u()[14].getWidth()+50)*(i+2)+(bgBox.getImage_u()[14].getWidth()-image_button[i].getWidth())/2,
					(bgBox.getImage_u()[14].getHeight()-image_button[i].getHeight())/2+640, 0);
		}
	}
	
	/**
	 * Handles at most one queued flag per call, in the order chest, main city, refresh, battle;
	 * only when none is set does the current view update. Each flag is cleared before its action,
	 * so the action runs once.
	 */
	public void run() {
		
		if(isOpenBox){
			isOpenBox = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_OPENBOX_NORMAL);
		}else if (isToMainCity) {
			isToMainCity=false;
			
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
		}else if(isRefresh){
			isRefresh=false;
			
				// The refresh scroll is spent here, after the player confirmed while holding at
				// least one.
				TLData.item[18]--;
				refresh();
			
		}else if(isToBattle){
			isToBattle=false;
			process_set(VIEW_BATTLE);
			
		}else{
			switch (viewStatus) {
			case VIEW_BATTLE:
				
				if(battle!=null){
					// battle.run advances the fight, and BattleData.isGameWin and isGameLose are
					// checked after each step.
					battle.run();
					if(BattleData.isGameWin){
					   // Images come back first because initRes's initFace would otherwise undo
					   // the VIEW_RESULT set below. Then the beaten row is marked 0, titles and
					   // the honour bar are recomputed, setHumSize builds the reward arrays for
					   // drawWinBox, and focus moves to the next unbeaten card.
					   initRes();
					   TLData.saveArenaSceneData[optionFocus][0] = 0;
					   resultBox.setMessage(3, 0, "", 0xffffff);
					   setArenaData();
					   resultBox.show();
					   viewStatus = VIEW_RESULT;
					   setHumSize();
					   setPercentage();
					   nextFocus();
					   MainCanvas.mc.sound.start(3);
					}
					if(BattleData.isGameLose){						
						// A loss shows a one-button message with the honour lost; images are
						// reloaded later, when the player dismisses it.
						setArenaData();
						msg.setMsg("挑战失败!\n损失荣誉 :"+BattleData.getHonour, (byte) 1, (byte) -1);
						msg.showMsg();
						setPercentage();
						viewStatus = VIEW_RESULT;
						MainCanvas.mc.sound.start(4);
					}					
					if(oldHonour!=TLData.Honour){
						oldHonour=TLData.Honour;
					}					
					
				}
				break;
			case VIEW_RESULT:
				break;
			case VIEW_RANK:
				break;
			case VIEW_UPGRADE:
				break;
			}
			
		}
	}
	
	/**
	 * Key codes follow Android's KeyEvent values: 4 is back, 19 to 22 are D-pad up, down, left and
	 * right, and 23 is the D-pad centre.
	 */
	public void keyDown(int key) {
		
		// In tutorial mode only key 23 is handled; every other key, back included, is ignored
		// until teach[0] changes.
		if(TLData.teach[0] == 0){
			
			switch (key) {
			case 23:
				// While the tutorial dialogue is shown, each press advances one step and sets its
				// text and highlight box. Steps step+7 and step+11 are not advanced here; those
				// happen when the player dismisses a message, in the branch below.
				if(MainCanvas.mc.frameTeach.isShow()){
					if(MainCanvas.mc.frameTeach.getStep() == step){
						MainCanvas.mc.frameTeach.setStep(step+1);
						MainCanvas.mc.frameTeach.setWordIndex(13);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+1){
						MainCanvas.mc.frameTeach.setStep(step+2);
						MainCanvas.mc.frameTeach.setWordIndex(14);
						MainCanvas.mc.frameTeach.showKuang(50, 200, 230, 120);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+2){
						MainCanvas.mc.frameTeach.setStep(step+3);
						MainCanvas.mc.frameTeach.setWordIndex(15);
						MainCanvas.mc.frameTeach.showKuang(275, 70, 315, 380);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+3){
						MainCanvas.mc.frameTeach.setStep(step+4);
						MainCanvas.mc.frameTeach.setWordIndex(16);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+4){
						MainCanvas.mc.frameTeach.setStep(step+5);
						MainCanvas.mc.frameTeach.setWordIndex(17);
						MainCanvas.mc.frameTeach.showKuang(275, 70, 315, 80);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+5){
						MainCanvas.mc.frameTeach.setStep(step+6);
						MainCanvas.mc.frameTeach.setWordIndex(18);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+6){
						MainCanvas.mc.frameTeach.setStep(step+7);
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.closeKuang();
					}else if(MainCanvas.mc.frameTeach.getStep() == step+8){
						MainCanvas.mc.frameTeach.setStep(step+9);
						MainCanvas.mc.frameTeach.setWordIndex(20);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+9){
						MainCanvas.mc.frameTeach.setStep(step+10);
						MainCanvas.mc.frameTeach.setWordIndex(21);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+10){
						// Finishing this dialogue grants five of TLData.item[4] and shows a
						// message saying so; dismissing that message moves to step+12.
						MainCanvas.mc.frameTeach.setStep(step+11);
						MainCanvas.mc.frameTeach.closeDlg();
						msg.setMsg("完整锻造宝石x5", (byte) 1, (byte) -1);
						msg.showMsg();
						TLData.item[4] = TLData.item[4]+5;
						
					}else if(MainCanvas.mc.frameTeach.getStep() == step+12){
						MainCanvas.mc.frameTeach.setStep(step+13);
						MainCanvas.mc.frameTeach.closeDlg();
						buttonFocus = 2;
						optionFocus = 5;
					}
				}else if(msg.isShow()){
					msg.key(key);
					initRes();
					if(TLData.teach[0] == 0){
						if(MainCanvas.mc.frameTeach.getStep() == step+7){
							MainCanvas.mc.frameTeach.setStep(step+8);
							MainCanvas.mc.frameTeach.setWordIndex(19);
						}else if(MainCanvas.mc.frameTeach.getStep() == step+11){
							MainCanvas.mc.frameTeach.setStep(step+12);
							MainCanvas.mc.frameTeach.setWordIndex(22);
						}
					}
				}else{
					// Normal view dispatch still runs in tutorial mode, but only for key 23
					// because of the outer switch.
					switch (viewStatus) {
					case VIEW_SELECT:
						key_select(key);
						break;
					case VIEW_BATTLE:
						if(battle!=null){
							battle.keyDown(key);
						}
						break;
					case VIEW_RANK:
						break;
					case VIEW_RESULT:
						switch (key) {
						case 23:
						case 4:
							if(battle!=null){
								battle.free();
								battle=null;
							}
							// A visible message here is the defeat notice, so closing it returns
							// straight to the select view.
							if(msg.isShow()){
								msg.closeMsg();
								viewStatus = VIEW_SELECT;
								MainCanvas.mc.music.start(0);
							}
							// The result box is the win summary. After it, level-ups are shown if
							// any hero gained a level; otherwise the chest prompt appears when
							// every opponent is beaten, or else the select view.
							if(resultBox.isShow){
								resultBox.close();
								if(isUpgrade()){
									resultBox.setMessage(3, 0, "", 0xffffff);
									resultBox.show();
									viewStatus = VIEW_UPGRADE;
									MainCanvas.mc.sound.start(2);
									MainCanvas.mc.music.start(0);
								}else{
									if(isNull()){
										msg.setMsg("您获得一次开宝箱的机会", (byte) 1, (byte) -1);
										msg.showMsg();
										msg.setTop(Bit.SCREEN_HEIGHT/2-90);
										
										viewStatus = VIEW_READYOPEN;
									}else{
										viewStatus = VIEW_SELECT;
									}
									MainCanvas.mc.music.start(0);
								}							
							}
							// Reloads images if they are still freed, as after a loss; when it
							// does reload, initFace sets viewStatus to VIEW_SELECT.
							initRes();
							break;
						}
						break;
					case VIEW_UPGRADE:
						switch (key) {
						case 23:
						case 4:
							msg.closeMsg();
							resultBox.close();
							// After the level-up box, the chest prompt appears only when all five
							// opponents are beaten.
							if(isNull()){
								msg.setMsg("您获得一次开宝箱的机会", (byte) 1, (byte) -1);
								msg.showMsg();
								
								viewStatus=VIEW_READYOPEN;
							}else{
								if(TLData.teach[0] == 0){
									if(MainCanvas.mc.frameTeach.getStep() == step+7){
										MainCanvas.mc.frameTeach.setStep(step+8);
										MainCanvas.mc.frameTeach.setWordIndex(19);
									}
								}
								viewStatus=VIEW_SELECT;
							}
						
							break;
						}
						break;
					case VIEW_READYOPEN:
						switch (key) {
						case 23:
						case 4:
							// Opening is deferred to run, which switches MainCanvas to the chest
							// screen.
							isOpenBox = true;			
							break;
						}
						break;
					}
				}
			}
			
			
		}else{
			// Outside the tutorial the same view handling applies to every key, and the select
			// view takes its keys through key_select.
			switch (viewStatus) {
			case VIEW_SELECT:
				key_select(key);
				break;
			case VIEW_BATTLE:
				if(battle!=null){
					battle.keyDown(key);
				}
				break;
			case VIEW_RANK:
				break;
			case VIEW_RESULT:
				switch (key) {
				case 23:
				case 4:
					if(battle!=null){
						battle.free();
						battle=null;
					}
					if(msg.isShow()){
						msg.closeMsg();
						viewStatus = VIEW_SELECT;
						MainCanvas.mc.music.start(0);
					}
					if(resultBox.isShow){
						resultBox.close();
						if(isUpgrade()){
							resultBox.setMessage(3, 0, "", 0xffffff);
							resultBox.show();
							viewStatus = VIEW_UPGRADE;
							MainCanvas.mc.sound.start(2);
							MainCanvas.mc.music.start(0);
						}else{
							if(isNull()){
								msg.setMsg("您获得一次开宝箱的机会", (byte) 1, (byte) -1);
								msg.showMsg();
								
								viewStatus = VIEW_READYOPEN;
							}else{
								
								viewStatus = VIEW_SELECT;
							}
							MainCanvas.mc.music.start(0);
						}							
					}
					initRes();
					break;
				}
				break;
			case VIEW_UPGRADE:
				switch (key) {
				case 23:
				case 4:
					msg.closeMsg();
					resultBox.close();
					if(isNull()){
						msg.setMsg("您获得一次开宝箱的机会", (byte) 1, (byte) -1);
						msg.showMsg();
						viewStatus=VIEW_READYOPEN;
					}else{
						
						viewStatus=VIEW_SELECT;
						
					}
					break;
				}
				break;
			case VIEW_READYOPEN:
				switch (key) {
				case 23:
				case 4:
					isOpenBox = true;			
					break;
				}
				break;
			}
		}
		
		
	}
	

	/**
	 * Touch mirrors keyDown. In the tutorial, touching the dialogue advances the steps; after
	 * step+6 the first card's challenge button is highlighted, and only a touch inside it (at
	 * step+7) starts the battle, so from there on the touch steps run one higher than the key
	 * chain.
	 */
	public void onTouch(int x, int y)
	{
		if(TLData.teach[0] == 0){
			if(MainCanvas.mc.frameTeach.isShow()){
				if(MainCanvas.mc.frameTeach.onTouch(x, y)){
					if(MainCanvas.mc.frameTeach.getStep() == step){
						MainCanvas.mc.frameTeach.setStep(step+1);
						MainCanvas.mc.frameTeach.setWordIndex(13);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+1){
						MainCanvas.mc.frameTeach.setStep(step+2);
						MainCanvas.mc.frameTeach.setWordIndex(14);
						MainCanvas.mc.frameTeach.showKuang(340, 100, 800, 140);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+2){
						MainCanvas.mc.frameTeach.setStep(step+3);
						MainCanvas.mc.frameTeach.setWordIndex(15);
						MainCanvas.mc.frameTeach.closeKuang();
					}else if(MainCanvas.mc.frameTeach.getStep() == step+3){
						MainCanvas.mc.frameTeach.setStep(step+4);
						MainCanvas.mc.frameTeach.setWordIndex(16);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+4){
						MainCanvas.mc.frameTeach.setStep(step+5);
						MainCanvas.mc.frameTeach.setWordIndex(17);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+5){
						MainCanvas.mc.frameTeach.setStep(step+6);
						MainCanvas.mc.frameTeach.setWordIndex(18);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+6){
						MainCanvas.mc.frameTeach.setStep(step+7);
						MainCanvas.mc.frameTeach.closeDlg();
						// The box is card 0's challenge button: the centre of card 0 minus half
						// the button width, at the button row's y.
						MainCanvas.mc.frameTeach.showKuang(Bit.SCREEN_WIDTH / 2-(img_oeb_lf.getWidth()+50)*2-img_ob_lf.getWidth()/2, 
								img_oeb_lf.getHeight()+330, img_ob_lf.getWidth(), img_ob_lf.getHeight());
					}else if(MainCanvas.mc.frameTeach.getStep() == step+9){
						MainCanvas.mc.frameTeach.setStep(step+10);
						MainCanvas.mc.frameTeach.setWordIndex(20);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+10){
						MainCanvas.mc.frameTeach.setStep(step+11);
						MainCanvas.mc.frameTeach.setWordIndex(21);
					}else if(MainCanvas.mc.frameTeach.getStep() == step+11){
						MainCanvas.mc.frameTeach.setStep(step+12);
						MainCanvas.mc.frameTeach.closeDlg();
						msg.setMsg("完整锻造宝石x5", (byte) 1, (byte) -1);
						msg.showMsg();
						TLData.item[4] = TLData.item[4]+5;
						
					}else if(MainCanvas.mc.frameTeach.getStep() == step+13){
						MainCanvas.mc.frameTeach.setStep(step+14);
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.showKuang((bgBox.getImage_u()[14].getWidth()+50)*3+160, 640, 
								bgBox.getImage_u()[14].getWidth(), bgBox.getImage_u()[14].getHeight());
						buttonFocus = 2;
						optionFocus = 5;
					}
				}
			}else if(msg.isShow()){
				
				// Only one-button messages (type 1) react to touches here. Dismissing one frees a
				// finished battle and reloads the images, and steps step+8 and step+12 advance
				// here.
				if(msg.getMsgType()==1){
					if(msg.onTouch(0,x, y)){
						if(battle!=null){
							battle.free();
							battle=null;
							initRes();
							viewStatus = VIEW_SELECT;
							MainCanvas.mc.music.start(0);
						}
						if(TLData.teach[0] == 0){
							if(MainCanvas.mc.frameTeach.getStep() == step+8){
								MainCanvas.mc.frameTeach.setStep(step+9);
								MainCanvas.mc.frameTeach.setWordIndex(19);
							}else if(MainCanvas.mc.frameTeach.getStep() == step+12){
								MainCanvas.mc.frameTeach.setStep(step+13);
								MainCanvas.mc.frameTeach.setWordIndex(22);
							}
						}
						msg.closeMsg();
					}
				}
			}else{
				
				// With nothing shown, at steps step+7 and step+14 only the highlighted box reacts;
				// at other steps touches fall to the view handling below.
				if(MainCanvas.mc.frameTeach.getStep() == step+7){
					if(MainCanvas.mc.frameTeach.onTouchKuang(x, y)){
						MainCanvas.mc.sound.start(0);
						MainCanvas.mc.frameTeach.setStep(step+8);
						MainCanvas.mc.frameTeach.closeKuang();
						isToBattle = true;
					}
				}else if(MainCanvas.mc.frameTeach.getStep() == step+14){
					if(MainCanvas.mc.frameTeach.onTouchKuang(x, y)){
						MainCanvas.mc.sound.start(0);
						MainCanvas.mc.frameTeach.setStep(step+15);
						MainCanvas.mc.frameTeach.closeKuang();
						isToMainCity = true;
					}
				}else{
					switch (viewStatus) {
					case VIEW_BATTLE:				
						break;
					case VIEW_RESULT:	
						// In the tutorial the win summary leads to VIEW_UPGRADE directly, without
						// the isUpgrade test used outside the tutorial.
						if(resultBox.isShow){			
							if(resultBox.onTouch(0, x, y)){
								if(battle!=null){
									battle.free();
									battle=null;
									initRes();
								}
								resultBox.setMessage(3, 0, "", 0xffffff);
								viewStatus = VIEW_UPGRADE;
								MainCanvas.mc.sound.start(2);
								MainCanvas.mc.music.start(0);
							}
						}				
						break;	
					case VIEW_UPGRADE:
						if(resultBox.onTouch(0, x, y)){
							resultBox.close();
							if(TLData.teach[0] == 0){
								if(MainCanvas.mc.frameTeach.getStep() == step+8){
									MainCanvas.mc.frameTeach.setStep(step+9);
									MainCanvas.mc.frameTeach.setWordIndex(19);
								}
							}
							viewStatus=VIEW_SELECT;
						}
						break;
					}
				}
				
			}
		}else{
			// Outside the tutorial the select view goes through selectOnTouch, and a running
			// battle gets touches directly.
			switch (viewStatus) {
			case VIEW_SELECT:
				selectOnTouch(x, y);
				break;
			case VIEW_BATTLE:
				if(battle!=null){
					battle.onTouch(x, y);
				}
				break;
			case VIEW_RESULT:			
				// The defeat message and the win summary are checked in turn; both free the battle
				// and reload images before leaving the result view.
				if(msg.isShow()){
					if(msg.onTouch(0, x, y)){
						msg.closeMsg();
						if(battle!=null){
							battle.free();
							battle=null;
							initRes();
						}
						viewStatus = VIEW_SELECT;
						MainCanvas.mc.music.start(0);
					}		
				}else if(resultBox.isShow){			
					if(resultBox.onTouch(0, x, y)){
						resultBox.close();
						
						if(battle!=null){
							battle.free();
							battle=null;
							initRes();
						}
						
						if(isUpgrade()){
							resultBox.setMessage(3, 0, "", 0xffffff);
							resultBox.show();
							viewStatus = VIEW_UPGRADE;
							MainCanvas.mc.sound.start(2);
							MainCanvas.mc.music.start(0);
						}else{
							if(isNull()){
								msg.setMsg("您获得一次开宝箱的机会", (byte) 1, (byte) -1);
								msg.showMsg();
								viewStatus = VIEW_READYOPEN;
							}else{
								viewStatus = VIEW_SELECT;
							}
							
							MainCanvas.mc.music.start(0);
						}
						
					}
				}				
				break;
			case VIEW_RANK:
				break;
			case VIEW_UPGRADE:
				if(resultBox.onTouch(0, x, y)){
					resultBox.close();
					if(isNull()){
						msg.setMsg("您获得一次开宝箱的机会", (byte) 1, (byte) -1);
						msg.showMsg();
						viewStatus = VIEW_READYOPEN;
					}else{
						viewStatus = VIEW_SELECT;
					}
				}
				break;
			case VIEW_READYOPEN:
				// The chest prompt's first button queues the chest screen for run.
				if(msg.onTouch(0, x, y)){
					isOpenBox = true;				
				}
			break;
			}
		}
		
		
	}
	/**
	 * While a message is open, msg.key moves its selection, and key 23 then acts on
	 * msg.getCmdID(): 0 runs the action for msgStyle, 1 just closes it.
	 */
	public void key_select(int key) {
		
		if(msg.isShow()){
			msg.key(key);
			switch (key) {
			case 23:				
				switch (msg.getCmdID()) {
				case 0:
					switch (msgStyle) {
					case MSG_NORMAL:
						msg.closeMsg();
						break;
					case MSG_REFRESH:{
						isRefresh = true;
						msg.closeMsg();
					}
						break;
					// Confirming a forced challenge spends one TLData.item[11] instead of the
					// daily count; the battle starts on the next run.
					case MSG_CHALL_F:{
						if(msg.getCmdID() == 0){
							TLData.item[11]--;
							isToBattle = true;
						}
						msg.closeMsg();
					}
						break;
					case MSG_YUANBAOREFRESH:{
						MainCanvas.mc.gm.show(15);
						msg.closeMsg();
					}
						break;
					case MSG_RESULT:
						
						
						break;
					}
					break;
				case 1:
					msg.closeMsg();					
					break;
				}
				break;
			}
		}else{
			// optionFocus 0 to 4 are the cards and 5 is the button row; buttonFocus 0 is refresh,
			// 1 does nothing, and 2 is return.
			switch (key) {
			case 4:
				isToMainCity = true;
				MainCanvas.mc.sound.start(0);
				break;
			case 19:
				focusUp();			
				break;
			case 20:
				focusDown();		
				break;
			// On the button row, left lowers buttonFocus and wraps from 0 to 2; from a card it
			// jumps to the refresh button.
			case 21:
				if(optionFocus == 5){
					if(buttonFocus > 0){
						buttonFocus--;
					}else{
						buttonFocus = 2;
					}
				}else{
					buttonFocus = 0;
					optionFocus = 5;
				}
				break;
			// On the button row, right raises buttonFocus and wraps from 2 to 0; from a card it
			// jumps to the return button.
			case 22:
				if(optionFocus == 5){
					if(buttonFocus<2){
						buttonFocus++;
					}else{
						buttonFocus = 0;
					}
				}else{
					buttonFocus = 2;
					optionFocus = 5;
				}
				break;
			case 23:
				if(optionFocus == 5){
					switch (buttonFocus) {
					case 0:
						// Without a refresh scroll (item[18]), the purchase prompt is shown
						// instead of the confirm dialog.
						if(TLData.item[18]>0){
							msgStyle = MSG_REFRESH;
							msg.setMsg("是否使用1个刷新卷轴刷新对手?现有"+TLData.item[18]+"个",
									(byte) 2, (byte) -1);
							msg.showMsg();
						}else{
							msgStyle = MSG_YUANBAOREFRESH;
							msg.setMsg("刷新对手需要消耗1个刷新卷轴,道具不足，是否购买？", (byte) 2, (byte) -1);
							msg.showMsg();
						}
						break;
						
					case 1:
						break;
					case 2:
						// At tutorial step step+13, leaving through the return button advances the
						// tutorial and sets MainCity.choose to 7.
						if(TLData.teach[0] == 0){
							if(MainCanvas.mc.frameTeach.getStep() == step+13){
								MainCanvas.mc.frameTeach.setStep(step+14);
								MainCanvas.mc.frameTeach.setWordIndex(23);
								MainCity.choose = 7;
							}
						}
						isToMainCity = true;
						break;
					}
				}else{
					challenge();
				}
				
				break;
			}
		}
	
	}
	
	/**选择界面触屏消息*/
	public void selectOnTouch(int x, int y) 
	{	    
		// Type 1 messages have one button. Type 2 messages have confirm (button 0), whose action
		// depends on msgStyle, and cancel (button 1).
		if(msg.isShow()){
			if(msg.getMsgType() == 1){
				if(msg.onTouch(0, x, y)){
					msg.closeMsg();
				}
			}else if(msg.getMsgType() == 2){
				if(msg.onTouch(0, x, y)){
					msg.closeMsg();
					switch (msgStyle) {
					case MSG_NORMAL:
						break;
					case MSG_REFRESH:
						isRefresh = true;
						break;
					case MSG_CHALL_F:
						TLData.item[11]--;
						isToBattle = true;
						break;
					case MSG_RESULT:
						break;
					case MSG_YUANBAOREFRESH:{
						MainCanvas.mc.gm.show(15);
					}
						break;
					}
				}else if(msg.onTouch(1, x, y)){
					msg.closeMsg();
				}
			}
		}else{
			// linex is the left edge of the centre card's challenge button. Each card's hit band
			// is one card spacing wide, starting at its button's left edge: card 2 covers linex to
			// linex+width+50 and card 0 starts two spacings to the left, so each band also takes
			// in the gap after its button.
			int linex = Bit.SCREEN_WIDTH/2-img_oeb_lf.getWidth()/2+(img_oeb_lf.getWidth()-img_ob_lf.getWidth())/2;			
			// Refresh and return are slots 2 and 3 of drawButton's row; any y greater than 640
			// counts, with no lower limit.
			if(x > (bgBox.getImage_u()[14].getWidth()+50)*2+160 && x < (bgBox.getImage_u()[14].getWidth()+50)*2+160+bgBox.getImage_u()[14].getWidth()
					&& y > 640) /*刷新*/{
				if(TLData.item[18]>0){
					msgStyle = MSG_REFRESH;
					msg.setMsg("是否使用1个刷新卷轴刷新对手?现有"+TLData.item[18]+"个",
							(byte) 2, (byte) -1);
					msg.showMsg();
				}else{
					msgStyle = MSG_YUANBAOREFRESH;
					msg.setMsg("刷新对手需要消耗1个刷新卷轴,道具不足，是否购买？", (byte) 2, (byte) -1);
					msg.showMsg();
				}
				MainCanvas.mc.sound.start(0);
			}else if(x > (bgBox.getImage_u()[14].getWidth()+50)*3+160 && x < (bgBox.getImage_u()[14].getWidth()+50)*3+160+bgBox.getImage_u()[14].getWidth()
					&& y > 640){/*返回*/
				isToMainCity = true;
				MainCanvas.mc.sound.start(0);
			}else if(x > linex - (img_oeb_lf.getWidth()+50)*2 && x < linex - (img_oeb_lf.getWidth()+50)
					&& y > img_oeb_lf.getHeight()+330 && y < img_oeb_lf.getHeight()+330+img_ob_lf.getHeight()){
				// Touches on a beaten card are ignored; otherwise focus moves to that card and
				// challenge runs.
				if(TLData.saveArenaSceneData[0][0] != 0){
					optionFocus = 0;
					challenge();
				}
			}else if(x > linex - (img_oeb_lf.getWidth()+50) && x < linex 
					&& y > img_oeb_lf.getHeight()+330 && y < img_oeb_lf.getHeight()+330+img_ob_lf.getHeight()){
				if(TLData.saveArenaSceneData[1][0] != 0){
					optionFocus = 1;
					challenge();
				}
			}else if(x > linex && x < img_oeb_lf.getWidth()+50+linex 
					&& y > img_oeb_lf.getHeight()+330 && y <img_oeb_lf.getHeight()+330+img_ob_lf.getHeight()){
				if(TLData.saveArenaSceneData[2][0] != 0){
					optionFocus = 2;
					challenge();
				}
			}else if(x > img_oeb_lf.getWidth()+50+linex && x < (img_oeb_lf.getWidth()+50)*2+linex 
					&& y > img_oeb_lf.getHeight()+330 && y < img_oeb_lf.getHeight()+330+img_ob_lf.getHeight()){
				if(TLData.saveArenaSceneData[3][0] != 0){
					optionFocus = 3;
					challenge();
				}
			}else if(x > (img_oeb_lf.getWidth()+50)*2+linex && x < (img_oeb_lf.getWidth()+50)*3+linex 
					&& y > img_oeb_lf.getHeight()+330 && y < img_oeb_lf.getHeight()+330+img_ob_lf.getHeight()){
				if(TLData.saveArenaSceneData[4][0] != 0){
					optionFocus = 4;
					challenge();
				}
			}
		}		
	}

	/**
	 * Returns true as soon as any hero in BattleData.battleHeroGetPro has a level gain (column 1)
	 * above 0; an empty table gives false.
	 */
	public boolean isUpgrade(){
		boolean b = true;
		for (int i = 0; i < BattleData.battleHeroGetPro.length; i++) {
			if(BattleData.battleHeroGetPro[i][1] > 0){
				return b;
			}
		}	
		b = false;
		
		return b;
	}

	/**
	 * Counts the heroes with a level gain (column 1 > 0) and the heroes that fought (column 0, the
	 * hero id, > 0), then sizes the result arrays to match, so drawAvatar_win and drawAvatar_up
	 * loop over exactly these counts.
	 */
	public void setHumSize()
	{
		result_upgrade_size = 0;
		result_human_size = 0;
		for (int i = 0; i < BattleData.battleHeroGetPro.length; i++) {
			if(BattleData.battleHeroGetPro[i][1] > 0){
				result_upgrade_size++;
			}
			if(BattleData.battleHeroGetPro[i][0] > 0){
				result_human_size++;
			}
		}
		image_upgrade_face	  		= new Bitmap[result_upgrade_size];
		image_result_face 			= new Bitmap[result_human_size];
		
		upgradeData					= new int[result_upgrade_size][2];
		result_exp                  = new int[result_human_size];
		
		int index1 = 0;
		int index2 = 0;
		String num = null;
		// The second pass fills both arrays densely with separate indices: experience comes from
		// column 2, level rows keep the hero id and the gain, and each entry loads the hero's
		// portrait, padded to two digits as in initFace.
		for (int i = 0; i < BattleData.battleHeroGetPro.length; i++) {
			//经验
			if(BattleData.battleHeroGetPro[i][0] > 0){
				result_exp[index2] = BattleData.battleHeroGetPro[i][2];
				num = BattleData.battleHeroGetPro[i][0] > 9?(BattleData.battleHeroGetPro[i][0]+""):"0"+ BattleData.battleHeroGetPro[i][0];
				image_result_face[index2] = ImageCreat.createImage("/face_l/t_"+num+"_1.png");
				index2++;
			}
			//等级
			if(BattleData.battleHeroGetPro[i][1] > 0){
				upgradeData[index1][0] = BattleData.battleHeroGetPro[i][0];
				upgradeData[index1][1] = BattleData.battleHeroGetPro[i][1];
				num = upgradeData[index1][0] > 9?(upgradeData[index1][0]+""):"0"+ upgradeData[index1][0];
				image_upgrade_face[index1] = ImageCreat.createImage("/face_l/t_"+num+"_1.png");
				index1++;
			}
		}
	}
	
	/**
	 * percentage is the honour earned within the current level as a whole percent of that level's
	 * requirement, and str_percentage shows total honour over the cumulative requirement. With
	 * levels needing 10, 20 and 30, at level 3 with 35 honour: 35-10-20 = 5, 5*100/30 = 16, and
	 * the text reads "35/60".
	 */
	public void setPercentage()
	{
		int number = 0;
		XmlData.readArenaXML();			
		if(BattleData.arenaLevel >= 1){
			percentage = TLData.Honour;
			// Levels beyond 41 reuse the last entry, index 40, for each further level.
			for (int i = 1; i < BattleData.arenaLevel; i++) {
				if(i<41){
					percentage -= XmlData.arenaData.elementAt(i-1).getHonour();
				}else{
					percentage -= XmlData.arenaData.elementAt(40).getHonour();
				}
				
			}
			for (int i = 0; i < BattleData.arenaLevel; i++) {
				if(i<41){
					number += XmlData.arenaData.elementAt(i).getHonour();
				}else{
					number += XmlData.arenaData.elementAt(40).getHonour();
				}
				
			}
			if( BattleData.arenaLevel < 41){
				str_percentage = TLData.Honour+"/"+number;
				percentage = percentage*100 / XmlData.arenaData.elementAt(BattleData.arenaLevel-1).getHonour();
			}else{
				str_percentage = TLData.Honour+"/"+number;
				percentage = percentage*100 / XmlData.arenaData.elementAt(40).getHonour();
			}

			XmlData.removeArenaData();
		}else{
			// At arenaLevel 0 the bar is empty.
			percentage  = 0;
			XmlData.arenaData.elementAt(0).getHonour();
		}
	}
	
	/**向上快速选项（键盘加速）*/
	private void focusUp()
	{
		// Moves focus up, wrapping from card 0 to the button row and skipping beaten cards; the
		// loop always ends because the button row (5) is never skipped.
		do {
			if(optionFocus > 0){
				optionFocus--;
			}else{
				optionFocus = 5;
			}
			if(optionFocus == 5){
				keyLoop = false;
			}else if(TLData.saveArenaSceneData[optionFocus][0] == 0){
				keyLoop = true;
			}else{
				keyLoop = false;
			}					
		} while (keyLoop);
	}
	
	/**按优先级进入下一个要打的队伍*/
	private void nextFocus()
	{
		// Focus stays on the button row once there, and goes there when all opponents are beaten.
		// Otherwise, if the focused card is beaten, it steps right through cards 0 to 4 with wrap
		// until it reaches an unbeaten one, which exists because isNull was false; that loop never
		// picks the button row.
		if( isNull() ||  optionFocus == 5 ){
			optionFocus = 5;
		}else{
			if(TLData.saveArenaSceneData[optionFocus][0] == 0){
				do {
					if(optionFocus < 4){
						optionFocus++;
					}else{
						optionFocus = 0;
					}
					
					if(optionFocus == 5){
						keyLoop = false;
					}else if(TLData.saveArenaSceneData[optionFocus][0] == 0){
						keyLoop = true;
					}else{
						keyLoop = false;
					}
				} while (keyLoop);
			}
		}		
	}
	
	/**向下快速选择（键盘加速）*/
	private void focusDown()
	{
		// Moves focus down, wrapping from the button row to card 0 and skipping beaten cards; it
		// ends for the same reason as focusUp.
		do {
			if(optionFocus < 5){
				optionFocus++;
			}else{
				optionFocus = 0;
			}
			if(optionFocus == 5){
				keyLoop = false;
			}else if(TLData.saveArenaSceneData[optionFocus][0] == 0){
				keyLoop = true;
			}else{
				keyLoop = false;
			}
		} while (keyLoop);
	}

	/**挑战*/
	private void challenge()
	{
		// For a beaten card only the click sound plays. The daily count is spent first; when it is
		// 0, holding a challenge item leads to the MSG_CHALL_F confirm, and otherwise gm dialog 8
		// is shown.
		if(TLData.saveArenaSceneData[optionFocus][0] != 0){
			if(TLData.remainCount[0] > 0){
				TLData.remainCount[0]--;
				isToBattle = true;
			}else{
				if(TLData.item[11] > 0){/*挑战书有剩*/
					msgStyle = MSG_CHALL_F;
					msg.setMsg("您今天的挑战次数已用完,是否使用挑战书强制挑战？", 
							(byte) 2, (byte) -1);
					msg.showMsg();
				}else{/*挑战书无剩*/
					MainCanvas.mc.gm.show(8);
				}
			}
		}
		MainCanvas.mc.sound.start(0);
	}
	
	/**释放结算界面图片*/
	private void freeResultData()
	{
		// Releases the win and level-up portraits and arrays built by setHumSize and zeroes both
		// counts, so the result drawers loop zero times.
		result_upgrade_size = 0;
		result_human_size = 0;
		if (image_upgrade_face != null) {
	    	for (int i = 0; i < image_upgrade_face.length; i++) {
	    		if (image_upgrade_face[i] != null) {
	    			image_upgrade_face[i].recycle();
	    			image_upgrade_face[i] = null;
	    		}	    		
	    	}
	    	image_upgrade_face = null;
	    }
	    if (image_result_face != null) {
	    	for (int i = 0; i < image_result_face.length; i++) {
	    		if (image_result_face[i] != null) {
	    			image_result_face[i].recycle();
	    			image_result_face[i] = null;
	    		}	    		
	    	}
	    	image_result_face = null;
	    }
	    upgradeData = null;
	    result_exp = null;
	}
	
	/**攻打结果弹框*/
	public void drawWinBox(Graphics g)
	{
		// The box's first argument is fixed at 590 for fewer than two heroes and grows by 170 per
		// hero after that: two heroes give 2*170+250 = 590 and three give 760.
		if(result_human_size < 2){
			resultBox.draw(590, 470, g);
		}else{
			resultBox.draw(result_human_size*170 + 250, 470, g);
		}
		
		drawAvatar_win(g);
	}
	
	/** 画英雄头像-胜利*/
	private void drawAvatar_win(Graphics g)
	{
		for (int i = 0; i < result_human_size; i++) {
			// Cells 170 pixels wide are centred as a row: with three heroes the first starts at
			// (SCREEN_WIDTH-510)/2. Each portrait is inset 8 pixels inside its frame.
			g.drawImage(img_oeb_lf, (Bit.SCREEN_WIDTH - result_human_size * 170) / 2 + i * 170, 240, 0);		
			g.drawImage(image_result_face[i], (Bit.SCREEN_WIDTH - result_human_size * 170) / 2 + i * 170 + 8, 248, 0);
			Tools.drawString(g, "经验+"+result_exp[i], (Bit.SCREEN_WIDTH-result_human_size*170)/2+i*170+35, 360, 0xffffff, 32, false, 0, 1);
			Tools.drawString(g, "获得金币 :"+BattleData.getGold,Bit.SCREEN_WIDTH/2-50, 420, 0xffffff, 32, false, 0, 1);
			Tools.drawString(g, "获得荣誉 :"+BattleData.getHonour,Bit.SCREEN_WIDTH/2-50, 470, 0xffffff, 32, false, 0, 1);	
		}
	}
		
	/**等级提升弹框*/
	public void drawUpgradeBox(Graphics g)
	{
		// Same sizing rule as drawWinBox, using the level-up count, at y 390.
		if(result_upgrade_size < 2){
			resultBox.draw(590, 390, g);
		}else{
			resultBox.draw(result_upgrade_size*170 + 250, 390, g);
		}
		
		drawAvatar_up(g);
	}
	
	/**画英雄头像-等级提升*/
	private void drawAvatar_up(Graphics g)
	{
		for (int i = 0; i < result_upgrade_size; i++) {
			g.drawImage(img_oeb_lf, (Bit.SCREEN_WIDTH-result_upgrade_size*170)/2+i*170, 240, 0);
			g.drawImage(image_upgrade_face[i], (Bit.SCREEN_WIDTH-result_upgrade_size*170)/2+i*170+8, 248, 0);
			Tools.drawString(g, "等级+"+upgradeData[i][1], (Bit.SCREEN_WIDTH-result_upgrade_size*170)/2+i*170+35, 370, 0xffffff, 32, false, 0, 1);
			// Hero ids are 1-based, so the current level is read from row id-1 of
			// TLData.saveHeroData.
			Tools.drawString(g, "Lv:"+TLData.saveHeroData[upgradeData[i][0]-1][0], (Bit.SCREEN_WIDTH-result_upgrade_size*170)/2+i*170+50, 400, 0xffffff, 32, false, 0, 1);
		}
	}
}
