/*
 * Runs the in-game session as a state machine over GAME, PASUE, BATTLE, JUQINGBOSS and OPENBOX,
 * sending each frame's draw, run, key and touch calls to the handler for the current gameIndex.
 * process_set changes state on a background thread. That thread frees the leaving state's
 * resources, sets up the target, picks music and then clears processLock. Until the lock clears,
 * draw shows the loading screen and run, keyDown, keyUp and onTouch return early. Pause-menu
 * choices that leave the game only set an isTo* flag, which run() acts on at its next call by
 * handing control to MainCanvas.
 */
package android.tlcs.game;

import android.graphics.Bitmap;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.map.Map;
import android.tlcs.map.MapData;
import android.tlcs.map.MapElementGroup;
import android.tlcs.sprite.Role;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.tlcs.view.JuQing;
import android.tlcs.view.Message;
import android.tlcs.view.OpenBoxNew;

import javax.microedition.lcdui.Graphics;

public class MainGame {
	/**当前游戏所在的系列*/
	public int gameIndex=-2;
	/**上一个流程*/
	public int fromIndex =-2;
	public static final int START = -1;
	/**正在游戏*/
	public static final int GAME = 0;
	/**游戏暂停中*/
	public static final int PASUE = 1;
	public static final int OVER = 2;
	public static final int SUCCESS= 3;
	public static final int FAIL =4;
	public static final int BATTLE =5;
	public static final int JUQINGBOSS =6;
	
	public static final int OPENBOX =7;
	
	public static final int CHONGZHI = 8;
	
	/**
	 * Set to true just before the pause menu opens the shop; nothing in this class clears it.
	 */
	public static boolean isGameMiGong = false;
	
	public static boolean oneHit = false;
	
	public MainGame(){
		// Assigned before process_set so mg is already set when the loader thread starts.
		MainGame.mg=this;
		process_set(GAME);
	}
	
	/**
	 * Set on the caller's thread in process_set and cleared by the loader thread once both the
	 * free and init switches have run.
	 */
	private boolean processLock;
	
	public Battle battle;
	public JuQing juQing;
	public OpenBoxNew openBox;

	public Map map;
	public static MainGame mg;
	public Role role;
	public Message msg = new Message();
	public static int mainGameBackState = -5;
	
	public int goWhere;
	
	/**游戏流程控制*/
	public void process_set(int index){
		/**目标流程*/
		this.goWhere=index;		
		processLock=true;//开启执行
		// Captured before the thread starts, because the thread overwrites gameIndex; the save
		// check at the end uses it.
		final int leaving = gameIndex;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Records the process being left, for the GAME init branch and the music choice
				// below.
				fromIndex = gameIndex;
				
				MainCanvas.loadView.init();
				
				//释放当前流程的资源
			switch (gameIndex) {
			case GAME:
				// Only leaving the map for a battle or a box frees role and HUD images; pausing
				// keeps them because PASUE still draws the map under the menu.
				if(goWhere ==BATTLE || goWhere ==OPENBOX){
					freeRoleRes();
				}
				break;
			case BATTLE:
					// Dropping the reference makes the null check in the BATTLE case build a fresh
					// Battle on the next entry.
					MainGame.this.battle =null;
				break;
			case JUQINGBOSS:
				freeJuqing();
				break;
				case OPENBOX:
					freeBox();
					break;
				default:
					break;
				}
				
				
				gameIndex =goWhere;
				switch (gameIndex) {
				case GAME:
					//从充值、战斗、宝箱或暂停返回时不重新创建地图和角色
					if(fromIndex ==MainGame.CHONGZHI || fromIndex==BATTLE || fromIndex==OPENBOX || fromIndex ==PASUE){
						if(fromIndex !=MainGame.CHONGZHI && fromIndex!=MainGame.PASUE){
							initSrc();
						}
					}
					else{
						gameInit();
					}
					break;
				case BATTLE:
					if(battle==null){
						MainGame.this.battle = new Battle(0);
					}
					break;
				case JUQINGBOSS:
					initJuqing();
					break;
					case OPENBOX:
						initBox();
						break;
				default:
					break;
				}
				
				
				
				
				if(gameIndex ==BATTLE){
					MainCanvas.mc.music.start(7);
				}
				if(fromIndex ==BATTLE || fromIndex ==-2){
					// nextInt(3) gives 0 to 2, so leaving a battle or starting fresh plays track
					// 4, 5 or 6, while entering a battle plays track 7.
					MainCanvas.mc.music.start(Math.abs(Tools.r.nextInt(3))+4);
				}
				processLock=false;//关闭执行
				
				MainCanvas.loadView.free();
			}
		}).start();
		
		// Runs on the caller's thread right after the loader starts, and is skipped on pausing or
		// resuming: GAME to PASUE and PASUE to GAME do not save, GAME to BATTLE does.
		if(leaving !=PASUE && goWhere!=PASUE){
			MainCanvas.saveData();
		}
	}
	
	public void draw(Graphics g){
		if (processLock) {
			// Only the loading screen is drawn while a switch is in progress, so no handler draws
			// half-built resources.
			MainCanvas.loadView.drawLoadingScreen(g);
		} else {
			switch (gameIndex) {
			case GAME:
				gameDraw(g);
				break;
			case PASUE:
				gameDraw(g);
				drawMenu(g);
				break;
			case BATTLE:
				if(battle!=null)
					battle.draw(g);
				break;
			case JUQINGBOSS:
				drawJuqing(g);
				break;
				case OPENBOX:
					drawBox(g);
					break;
			}
			
			// The message box is drawn last so it overlays every state.
			if(msg.isShow()){
				msg.draw(g);
			}
		}
	}
	
	boolean isToCharge=false;
	boolean isToShop=false;
	boolean isToHelp = false;
	boolean isToMenu = false;
	/**
	 * The exit flags are checked before the lock, so the menu choice is carried out on the next
	 * tick after it was made.
	 */
	public void run(){
		if(isToCharge){
			isToCharge=false;
			freeRoleRes();
			MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);
			return;
		}
		else if(isToShop){
			isToShop=false;
			isGameMiGong = true;
			freeRoleRes();
			MainCanvas.mc.process_set(MainCanvas.SCREEN_SHOP);
			return;
		}
		else if(isToHelp){
			isToHelp=false;
			freeRoleRes();
			MainCanvas.mc.process_set(MainCanvas.SCREEN_HELP);
			return;
		}
		else if(isToMenu){
			isToMenu=false;
			// Going back to the main menu clears the bomb count and every battle buff slot.
			BattleData.bombNum = 0;
			for(int i=0; i<BattleData.battleBUFF.length; i++){
				for(int j=0; j<BattleData.battleBUFF[i].length; j++){
					BattleData.battleBUFF[i][j] = 0;
				}
			}
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MENU);
			return;
		}
		if(processLock) return;// 跳出执行
		
		switch (gameIndex) {
		case GAME:
			gameRun();
			break;
		case PASUE:
			runMenu();
			break;
		case BATTLE:
			if(battle!=null)
				battle.run();
			break;
		case JUQINGBOSS:
			runJuqing();
			// Once the cutscene ends, BATTLE is entered; process_set raises the lock, so later run
			// calls return early and do not trigger it again.
			if(juQing.isEnd()){
				process_set(MainGame.BATTLE);
			}
			break;
			case OPENBOX:
				runBox();
				break;
		}
	}
	
	public void keyDown(int keyCode){
		if(processLock) return;// 跳出执行
		// An open message box takes every key press, and no game handler sees it.
		if(msg.isShow()){
			keyMsg(keyCode);
			return;
		}
			
		
		switch (gameIndex) {
		case GAME:
			gameKeyDown(keyCode);
			break;
		case PASUE:
			keyMenu(keyCode);
			break;
		case BATTLE:
			if(battle!=null)
				battle.keyDown(keyCode);
			break;
			case OPENBOX:
				keyBox(keyCode);
				break;
		}
	}
	
	/**游戏触屏移动*/
	public void onTouch(int x, int y) {
		if(processLock) return;// 跳出执行
		if(msg.isShow()){
			// A touch that msg reports as a hit closes the box; in every case the touch stops
			// here.
			if(msg.onTouch(0, x, y)){
				msg.closeMsg();
			}
			return ;
		}
		
		switch (gameIndex) {
		case GAME:
			role.onTouch(x, y);
			break;
		case PASUE:
			menuOnTouch(x, y);
			break;
		case BATTLE:
			if(battle!=null)
				battle.onTouch(x, y);
			break;
			case OPENBOX:
				onTouchBox(x, y);
				break;
		}
	}
	
	/**游戏触屏抬起*/
	public void onTouchUp() {
		// No lock or state check: the release goes to the role whenever one exists, even during
		// loading or battle.
		if(role!=null)
			role.onTouchUp();
	}
	
	/**按键释放*/
	public void keyUp(int keyCode){
		if(processLock) return;// 跳出执行
		
		// Key releases matter only on the map and in battle.
		switch (gameIndex) {
		case GAME:
			gameKeyUp(keyCode);
			break;
		case BATTLE:
			if(battle!=null)
				battle.keyUp(keyCode);
			break;
		}
	}
	
	/**消息对话框按键事件*/
	public void keyMsg(int keyCode){
		msg.key(keyCode);
	}
	
	public Bitmap img_queDing;
	public Bitmap img_yijian,img_erjian,img_sanjian;
	public Bitmap img_fanhui;
	public Bitmap img_pause;
	public Bitmap img_num;
	/**
	 * Builds a new map and a role placed 50 pixels past the map offset, then loads the HUD and
	 * pause-menu images.
	 */
	public void gameInit(){
		map = new Map(this);
		role = new Role(this, 0, MapData.mapOffx+50, MapData.mapOffy+50);
		img_queDing = ImageCreat.createImage("/battle/jj4.png");
		img_yijian = ImageCreat.createImage("/battle/jj1.png");
		img_erjian = ImageCreat.createImage("/battle/jj2.png");
		img_sanjian = ImageCreat.createImage("/battle/jj3.png");
		img_fanhui = ImageCreat.createImage("/font/zi_3.png");
		img_pause = ImageCreat.createImage("/battle/jj0.png");
		img_num = ImageCreat.createImage("/common/num3.png");
		initMenu();
	}
	
	public void gameKeyDown(int keyCode) {
		role.keyDown(keyCode);
	}
	
	public void gameKeyUp(int keyCode) {
		role.keyUp(keyCode);
	}
	
	public void gameDraw(Graphics g) {
		map.draw(g);
		role.draw(g);
		// In the whole-map view only the return button is drawn, at the bottom left.
		if(role.isKanQuanTu){
			Tools.drawImage(g, img_fanhui, 0, Bit.SCREEN_HEIGHT-img_fanhui.getHeight(), 0);
		}
		else{
			Tools.drawImage(g, img_pause, Bit.SCREEN_WIDTH-img_pause.getWidth()-20, 10, 0);
			// The four action buttons stack up the right edge with 10-pixel gaps: sanjian sits at
			// SCREEN_HEIGHT-h3-10, erjian at SCREEN_HEIGHT-h3-20-h2, and so on upward.
			Tools.drawImage(g, img_queDing, Bit.SCREEN_WIDTH-img_queDing.getWidth()-20, Bit.SCREEN_HEIGHT-img_sanjian.getHeight()-40 -img_erjian.getHeight() -img_yijian.getHeight() -img_queDing.getHeight(), 0);
			Tools.drawImage(g, img_yijian, Bit.SCREEN_WIDTH-img_yijian.getWidth()-20, Bit.SCREEN_HEIGHT-img_sanjian.getHeight()-30 -img_erjian.getHeight() -img_yijian.getHeight(), 0);
			Tools.drawImage(g, img_erjian, Bit.SCREEN_WIDTH-img_erjian.getWidth()-20, Bit.SCREEN_HEIGHT-img_sanjian.getHeight()-20 -img_erjian.getHeight(), 0);
			Tools.drawImage(g, img_sanjian, Bit.SCREEN_WIDTH-img_sanjian.getWidth()-20, Bit.SCREEN_HEIGHT-img_sanjian.getHeight()-10, 0);
			// The counts of items 6, 20 and 21 are drawn beside the yijian, erjian and sanjian
			// buttons.
			Tools.drawNum(g, img_num, TLData.item[6], Bit.SCREEN_WIDTH-20-img_yijian.getWidth(), Bit.SCREEN_HEIGHT-img_sanjian.getHeight()-30 -img_erjian.getHeight() -img_num.getHeight(), 0);
			Tools.drawNum(g, img_num, TLData.item[20], Bit.SCREEN_WIDTH-20-img_yijian.getWidth(), Bit.SCREEN_HEIGHT-img_sanjian.getHeight()-20 -img_num.getHeight(), 0);
			Tools.drawNum(g, img_num, TLData.item[21], Bit.SCREEN_WIDTH-20-img_yijian.getWidth(), Bit.SCREEN_HEIGHT-10-img_num.getHeight(), 0);
		}
	}
	
	/**
	 * Reuses the existing map and role, which must both be non-null, and reinitializes their data
	 * before reloading the same images as gameInit.
	 */
	public void initSrc() {
		map.mapElementGroup.initData();
		role.init();
		img_queDing = ImageCreat.createImage("/battle/jj4.png");
		img_yijian = ImageCreat.createImage("/battle/jj1.png");
		img_erjian = ImageCreat.createImage("/battle/jj2.png");
		img_sanjian = ImageCreat.createImage("/battle/jj3.png");
		img_fanhui = ImageCreat.createImage("/font/zi_3.png");
		img_pause = ImageCreat.createImage("/battle/jj0.png");
		img_num = ImageCreat.createImage("/common/num3.png");
		initMenu();
	}
	
	public void gameRun() {
		role.run();
	}
	
	public void free(){
		freeRoleRes();
		map.free();
		map = null;
		// Resets the map offset to 600,400 so a later Map and role start from that position.
		MapData.mapOffx = 600;
		MapData.mapOffy = 400;
		if(battle!=null){
			battle.free();
			battle = null;
		}
	}
	
	public void freeRoleRes(){
		//记录主角离开地图时的朝向
		if(role.roleDc != null){
			// Direction 1 is stored as 3 and 8 as 2; any other direction leaves nowHeroDir
			// unchanged.
			if(role.roleDc.direCur == 1){
				MapElementGroup.nowHeroDir = 3;
			}else if(role.roleDc.direCur == 8){
				MapElementGroup.nowHeroDir = 2;
			}
		}
		// Needs map and role non-null; process_set calls this only when leaving GAME, after
		// gameInit or initSrc has run.
		map.mapElementGroup.free();
		role.freeRes();
		if(img_queDing!= null){
			img_queDing.recycle();
			img_queDing = null;
		}
		if(img_yijian!= null){
			img_yijian.recycle();
			img_yijian = null;
		}
		if(img_erjian!= null){
			img_erjian.recycle();
			img_erjian = null;
		}
		if(img_sanjian!= null){
			img_sanjian.recycle();
			img_sanjian = null;
		}
		if(img_num!= null){
			img_num.recycle();
			img_num = null;
		}
		if(img_fanhui!= null){
			img_fanhui.recycle();
			img_fanhui = null;
		}
		if(img_pause!= null){
			img_pause.recycle();
			img_pause = null;
		}
		freeMenu();
	}
	
	/*--------------------剧情-------------------*/
	public void initJuqing(){
		juQing = new JuQing(1);
	}
	
	public void drawJuqing(Graphics g) {
		juQing.draw(g);
	}
	
	public void runJuqing() {
		juQing.run();
	}
	
	public void freeJuqing() {
		if(juQing!=null)
			juQing.free();
	}
	/*-----------------游戏菜单-------------------*/
	private boolean isInitPause;
	public String[] str_zi = {"zi_18.png","zi_14.png","zi_15.png","zi_16.png","zi_17.png"};
	public Bitmap img_zi[];
	public Bitmap img_but,img_but1;
	private int indexMenu = 0;
	/**启动游戏菜单*/
	public void initMenu(){
		// Stays true while the images load, so drawMenu skips drawing arrays that are only partly
		// filled.
		isInitPause=true;
		img_but = ImageCreat.createImage("/gui/u_20.png");
		img_but1 = ImageCreat.createImage("/gui/u_21.png");
		img_zi = new Bitmap[5];
		for(int i=0; i<img_zi.length; i++){
			img_zi[i] = ImageCreat.createImage("/font/"+str_zi[i]);
		}
		isInitPause = false;
	}
	
	/**绘制游戏菜单*/
	public void drawMenu(Graphics g){
		
		if(isInitPause )return;
		for(int i=0; i<str_zi.length; i++){
			if(indexMenu==i){
				// Row i sits at y=55+(h+5)*i; with a 40-pixel button, rows fall at 55, 100, 145
				// and so on, and the selected row uses img_but1.
				Tools.drawImage(g, img_but1, Bit.SCREEN_WIDTH/2-img_but1.getWidth()/2, 55+(img_but.getHeight()+5)*i, 0);
			}else{
				Tools.drawImage(g, img_but, Bit.SCREEN_WIDTH/2-img_but1.getWidth()/2, 55+(img_but.getHeight()+5)*i, 0);}
			Tools.drawImage(g, img_zi[i], Bit.SCREEN_WIDTH/2-img_but1.getWidth()/2+img_but.getWidth()/2-img_zi[i].getWidth()/2, 55+(img_but.getHeight()+5)*i+img_but.getHeight()/2-img_zi[i].getHeight()/2, 0);
		}
	}
	
	public void runMenu(){
	}
	
	/**游戏菜单的按键事件*/
	public void keyMenu(int keyCode){
		// The codes match Android's DPAD_UP, DPAD_DOWN, BACK and DPAD_CENTER key codes.
		switch (keyCode) {
		case 19://上
			if(indexMenu>0)
				indexMenu--;
			break;	
		case 20://下
			// The selection is kept within 0 to 4, one row for each label in str_zi.
			if(indexMenu<str_zi.length-1)
				indexMenu++;
			break;
		case 4://返回
			process_set(MainGame.GAME);
			MainCanvas.mc.sound.start(0);
			break;
		case 23://确定
			
			switch (indexMenu) {
			case 0:
				process_set(MainGame.GAME);
				break;
			case 1:
				isToCharge=true;
				break;
			case 2:
				isToShop=true;
				break;
			case 3:
				isToHelp=true;
				break;
			case 4:
				isToMenu = true;
				break;
			}
			
			break;
		}
	}
	
	/**点屏事件*/
	public void menuOnTouch(int x, int y) {
		for(int i=0; i<str_zi.length; i++){
			// The bounds are strict, so a touch exactly on a button edge misses. Unlike a key
			// press, which needs a confirm, a touch both selects the row and runs its action at
			// once.
			if(x>Bit.SCREEN_WIDTH/2-img_but.getWidth()/2 && x<Bit.SCREEN_WIDTH/2+img_but.getWidth()/2 && y>55+(img_but.getHeight()+5)*i && y<55+(img_but.getHeight()+5)*i+img_but.getHeight()){
				MainCanvas.mc.sound.start(0);
				indexMenu = i;
				switch (indexMenu) {
				case 0:
					process_set(MainGame.GAME);
					break;
				case 1:
					isToCharge=true;
					break;
				case 2:
					isToShop=true;
					break;
				case 3:
					isToHelp=true;
					break;
				case 4:
					isToMenu = true;
					break;
				}
			}
		}
	}
	
	/**释放内存*/
	public void freeMenu(){
		if(img_but!=null){
			img_but.recycle();
			img_but = null;
		}
		if(img_but1!=null){
			img_but1.recycle();
			img_but1 = null;
		}
		if(img_zi!=null){
			for(int i=0; i<img_zi.length; i++){
				if(img_zi[i]!=null){
					img_zi[i].recycle();
					img_zi[i] = null;
				}
			}
			img_zi = null;
		}
	}
	
	public void initBox() {
		openBox = new OpenBoxNew(2);
	}
	
	public void drawBox(Graphics g) {
		openBox.draw(g);
	}
	
	public void runBox() {
		openBox.run();
		// A finished box returns to GAME, which calls initSrc because fromIndex will be OPENBOX.
		if(openBox!=null && openBox.isFinish) {
			process_set(GAME);
		}
	}
	
	public void keyBox(int keyCode){
		openBox.keyDown(keyCode);
	}
	
	/**点屏事件*/
	public void onTouchBox(int x, int y) {
		openBox.onTouch(x, y);
	}
	
	/**释放内存*/
	public void freeBox(){
		// Needs openBox non-null; process_set calls this only when leaving OPENBOX, which initBox
		// entered.
		openBox.free();
		openBox = null;
	}
}
