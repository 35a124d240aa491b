/*
 * Hosts the game on a SurfaceView: a render thread started when the surface appears calls
 * process_tick and then paint about every 50 ms, and each call dispatches on screenIndex to the
 * init, run, draw, key and touch wrappers of whichever screen object is active. process_set
 * switches screens on a separate thread. While processLock is set, ticks and input are skipped and
 * the loading screen is drawn; meanwhile the old screen is freed, screenIndex moves to goWhere,
 * the new screen is built and music is chosen. Player progress lives in static TLData fields:
 * saveData flattens them into comma-joined strings in SharedPreferences and readData parses them
 * back in the same order, so the two methods must change together. The constructor runs payment
 * setup, then readData, then the switch to the login logo screen, in that order.
 */
package android.tlcs.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.game.MainGame;
import android.tlcs.time.TimerFactory;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.tlcs.view.About;
import android.tlcs.view.ChongZhiZiZhi;
import android.tlcs.view.FanKui;
import android.tlcs.view.GouMaiTiShi;
import android.tlcs.view.Help;
import android.tlcs.view.HeroList;
import android.tlcs.view.HeroStoryExplain;
import android.tlcs.view.JingJiChang;
import android.tlcs.view.JiuGuan;
import android.tlcs.view.LoadView;
import android.tlcs.view.MainCity;
import android.tlcs.view.MainMenu;
import android.tlcs.view.OpenBoxNew;
import android.tlcs.view.OpeningShow;
import android.tlcs.view.PaiBingBuZhen;
import android.tlcs.view.Recharge;
import android.tlcs.view.SelectLevel;
import android.tlcs.view.Shop;
import android.tlcs.view.Teaching;
import android.tlcs.view.Welcome;
import android.tlcs.view.WuJiangShengji;
import android.tlcs.view.YiHui;
import android.tlcs.view.ZhenFa;
import android.tlcs.view.ZhuangBeiQiangHua;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import j2ab.android.music.Music;
import j2ab.android.music.Sound;

import java.util.Calendar;

import javax.microedition.lcdui.Graphics;

import mm.purchasesdk.Purchase;

import mobile.mm.pay.MMpay;

/**
 * Implements SurfaceHolder.Callback so the surface lifecycle starts and stops the Runnable render
 * loop in run; the static mc field exposes the instance to other classes.
 */
public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	/**
	 * Stop flag for the render loop: surfaceCreated clears it and surfaceDestroyed sets it, then
	 * waits for the thread to end.
	 */
	public boolean FLAG;
	private Thread mThread=null;
	public MMpay mmPay;
	public Purchase purchase;

	/**
	 * Screen ids are matched in process_tick, process_set, process_draw, process_key and
	 * onTouchEvent, so a new screen needs a case in each; the three open-box ids share one set of
	 * handlers but pass a different source (0, 1 or 2) to OpenBoxNew.
	 */
	public final static int SCREEN_WELCOME = -1;// 启动页面
	public final static int SCREEN_MENU = 0;// 主菜单
	public final static int SCREEN_GAME = 1;// 游戏
	public final static int SCREEN_HELP = 2;// 帮助
	public final static int SCREEN_SHOP = 3;// 商店
	public final static int SCREEN_ABOUT = 4;// 关于
	public final static int SCREEN_GUANKA = 8;// 关卡选择
	public final static int SCREEN_CHARGE = 11;// 充值界面
	public final static int SCREEN_DATA = -2;	
	public final static int SCREEN_LOGIN = -3;	
	public final static int SCREEN_OPENING = -5;
	public final static int SCREEN_ZHENFA = 16;
	public final static int SCREEN_PAIBINGBUZHEN = 25;
	public final static int SCREEN_MAINCITY = 14;
	public final static int SCREEN_YIHUI = 19;
	public final static int SCREEN_HEROLIST = 17;
	public final static int SCREEN_JIUGUAN = 13;
	public final static int SCREEN_WUJIANGSHENGJI = 26;
	public final static int SCREEN_ZHUANGBEIQIANGHUA = 27;
	public final static int SCREEN_CHONGZHIZIZHI = 28;
	public final static int SCREEN_JINGJICHANG = 20;
	public final static int SCREEN_HEROSTORYEXPLAIN = 18;
	public final static int SCREEN_FEEDBACK = 29;
	public final static int SCREEN_OPENBOX_NORMAL = 22;
	public final static int SCREEN_OPENBOX_SHOP = 23;
	public final static int SCREEN_OPENBOX_MAP = 24;
	
	
	/**
	 * Set to the newest instance in the constructor.
	 */
	public static MainCanvas mc;
	/**
	 * True from process_set until the switch thread has built the new screen; while set, ticks,
	 * keys and touches are dropped and only the loading screen is drawn.
	 */
	private boolean processLock;// 切换画面锁，防止找不到资源
	public static int goWhere;// 切换画面前缓存信息
	public static int fromWhere;// 切换画面前缓存信息
	/**
	 * Starts at -4, which matches no screen constant, so the first process_set frees nothing and
	 * its save check is skipped.
	 */
	public int screenIndex = -4;
	
	/**
	 * Purchase prompt layered over every screen: it ticks and draws after the active screen, and
	 * while it is shown it takes back-key and touch input first.
	 */
	public GouMaiTiShi gm=new GouMaiTiShi();

	/**
	 * Static so it survives screen switches; process_set calls init before freeing the old screen
	 * and free after the new one is ready.
	 */
	public static LoadView loadView = new LoadView();
	public static boolean sendLoading = false;

	/**
	 * Kept across switches to and from a few screens (see process_set), so a game in progress
	 * resumes instead of being rebuilt.
	 */
	public MainGame mg;
	/**
	 * Last touch-down position in logical, unscaled coordinates.
	 */
	int xTouch;
	int yTouch;
	MainMenu mainMenu;
	Welcome welcome;
	Help help;
	Shop shop;
	SelectLevel selectLevel;
	About about;
	public MainCity city;
	public HeroList hl;
	public OpenBoxNew obn;
	public YiHui yh;
	public JiuGuan jg;
	public ChongZhiZiZhi czzz;
	public JingJiChang jjc;
	public PaiBingBuZhen pbbz;
	public ZhenFa zf;
	public ZhuangBeiQiangHua zbqh;
	public WuJiangShengji wjsj;
	public OpeningShow open;
	Recharge recharge;
	public FanKui fanKui;
	/**
	 * Teaching overlay, ticked and drawn after the purchase prompt on every unlocked frame.
	 */
	public Teaching frameTeach = new Teaching();
	public HeroStoryExplain hse;
	
	/**
	 * Advanced once per tick, before the lock check, so timers keep running during a screen
	 * switch.
	 */
	public TimerFactory timerFactory = new TimerFactory();
	public Music music = new Music();
	public Sound sound = new Sound();
public  SurfaceHolder surfaceHolder;

	public boolean isRun=true;
	/**
	 * Order matters: payment is set up first, then readData fills TLData, and only then does
	 * process_set start the login screen, whose run step reads TLData.FIRST.
	 */
	public MainCanvas(Context context) {
		super(context);
		mc = this;
		this.setKeepScreenOn(true);
		surfaceHolder=this.getHolder();
		// Registers this view for surface callbacks; the render thread only starts in
		// surfaceCreated.
		surfaceHolder.addCallback(this);
		p=new Paint();
		initPay();
		readData();
		process_set(SCREEN_LOGIN);
	}
	public Paint p;
	/**
	 * Creates the MMpay listener and the Purchase singleton; each SDK call has its own try, so a
	 * failure in setAppInfo is logged and init is still attempted.
	 */
	public void initPay(){
		mmPay=new MMpay();
		purchase = Purchase.getInstance();
		try{
				purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");

		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			purchase.init( TLCSActivity.DEFAULT_ACTIVITY, mmPay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 游戏运算 */
	public final void process_tick() {
		// Called once per frame by run, before paint. The timers advance on every frame, while the
		// screen step and the overlays below run only when no switch is in progress.
		timerFactory.run();
		if (!processLock) {
			// Dispatches to the active screen's run method; an id with no case, such as the
			// starting -4, does nothing.
			switch (screenIndex) {
			case SCREEN_MENU:
				menuRun();
				break;
			case SCREEN_GAME:
				gameRun();
				break;
			case SCREEN_HELP:
				helpRun();
				break;
			case SCREEN_ABOUT:
				aboutRun();
				break;
			case SCREEN_SHOP:
				shopRun();
				break;
			case SCREEN_GUANKA:
				stageRun();
				break;
			case SCREEN_CHARGE:
				runCharge();
				break;
			case SCREEN_DATA:
				dataRun();
				break;
			case SCREEN_WELCOME:
				runWelcome();
				break;
			case SCREEN_LOGIN:
				loginRun();
				break;				
			case SCREEN_OPENING://开场动画
				openRun();
				break;
			case SCREEN_ZHENFA://阵法
				zhenfaRun();
				break;
			case SCREEN_PAIBINGBUZHEN://排兵布阵
				paiBingBuZhenRun();
				break;
			case SCREEN_MAINCITY://主城
				mainCityRun();
				break;
			case SCREEN_YIHUI://议会
				yiHuiRun();
				break;
			case SCREEN_HEROLIST://武将
				heroListRun();
				break;
			case SCREEN_JIUGUAN://酒馆
				jiuGuanRun();
				break;
			case SCREEN_CHONGZHIZIZHI://充值资质
				chongZhiZiZhiRun();
				break;
			case SCREEN_ZHUANGBEIQIANGHUA://装备强化
				zhuangBeiQiangHuaRun();
				break;
			case SCREEN_WUJIANGSHENGJI://武将升级
				wuJiangShengjiRun();
				break;
			case SCREEN_JINGJICHANG:
				jingJiChangRun();
				break;
			case SCREEN_HEROSTORYEXPLAIN:
				heroStoryExplainRun();
				break;
			case SCREEN_OPENBOX_NORMAL:
			case SCREEN_OPENBOX_SHOP:
			case SCREEN_OPENBOX_MAP:
				openBoxNewRun();
				break;
			case SCREEN_FEEDBACK:
				feedBackRun();
				break;
			}
			// Overlays tick after the screen, so they see the state the screen just produced.
			gm.run();
			frameTeach.run();
		}
	} 
	/** 画面切换 */
	@SuppressWarnings("static-access")
	public final void process_set(int where) {
		// The target is kept in a static field because the switch thread reads it after it starts.
		this.goWhere = where;
		// Set before the thread starts, so the next tick and draw already see the lock.
		processLock = true;
		// fromWhere is recorded before the switch thread starts, so the save check below and the
		// thread's init and free logic all see the screen being left.
		fromWhere = screenIndex;
		// The switch runs off the render thread, which keeps drawing the loading screen until
		// processLock is cleared at the end.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Shown by process_draw while the lock is held.
				loadView.init();
				// Frees the screen being left, selected by the still-unchanged screenIndex.
				switch (screenIndex) {
				case SCREEN_MENU:
					menuFree();
					break;
				case SCREEN_GAME:
					// Leaving the game for one of these five screens keeps mg alive; any other
					// target frees it. For example, game to shop keeps the game, while game to
					// main city frees it.
					if (goWhere!=SCREEN_ZHENFA&&
							goWhere!=SCREEN_HEROLIST&&goWhere!=SCREEN_SHOP&&
							goWhere!=SCREEN_CHARGE&&goWhere!=SCREEN_HELP) {
						gameFree();
					}
					break;
				case SCREEN_HELP:
					helpFree();
					break;
				case SCREEN_ABOUT:
					aboutFree();
					break;
				case SCREEN_SHOP:
					shopFree();
					break;
				case SCREEN_GUANKA:
					stageFree();
					break;
				 case SCREEN_CHARGE:
				 	freeCharge();
				   break;
				  case SCREEN_WELCOME:
					freeWelcome();
					break;
				case SCREEN_OPENING :
					openFree();
					break;
				case SCREEN_ZHENFA ://阵法
					zhenfaFree();
					break;
				case SCREEN_PAIBINGBUZHEN://排兵布阵
					paiBingBuZhenFree();
					break;
				case SCREEN_MAINCITY ://主城
					mainCityFree();
					break;
				case SCREEN_YIHUI ://议会
					yiHuiFree();
					break;
				case SCREEN_HEROLIST ://武将
					heroListFree();
					break;
				case SCREEN_JIUGUAN ://酒馆
					jiuGuanFree();
					break;
				case SCREEN_CHONGZHIZIZHI ://充值资质
					chongZhiZiZhiFree();
					break;
				case SCREEN_ZHUANGBEIQIANGHUA ://装备强化
					zhuangBeiQiangHuaFree();
					break;
				case SCREEN_WUJIANGSHENGJI ://武将升级
					wuJiangShengjiFree();
					break;
				case SCREEN_JINGJICHANG:
					jingJiChangFree();
					break;
				case SCREEN_HEROSTORYEXPLAIN:
					heroStoryExplainFree();
					break;
				case SCREEN_OPENBOX_NORMAL:
				case SCREEN_OPENBOX_MAP:
				case SCREEN_OPENBOX_SHOP:
					openBoxNewFree();
					break;
				case SCREEN_FEEDBACK:
					feedBackFree();
					break;
				case SCREEN_LOGIN:
					loginFree();
					break;
				case SCREEN_DATA:
					dataFree();
					break;
				}
				// screenIndex changes only between free and init; the lock keeps tick, draw and
				// input from dispatching in between.
				screenIndex = goWhere;
				switch (screenIndex) {
				case SCREEN_MENU:
					menuInit();
					break;
				case SCREEN_GAME:
					// Mirror of the free rule above: returning from the same five screens reuses
					// the existing mg instead of building a new MainGame.
					if (fromWhere!=SCREEN_ZHENFA&&fromWhere!=SCREEN_HEROLIST&&fromWhere!=SCREEN_SHOP&&fromWhere!=SCREEN_CHARGE&&fromWhere!=SCREEN_HELP) {
					 gameInit();
					}
					break;
				case SCREEN_HELP:
					helpInit();
					break;
				case SCREEN_ABOUT:
					aboutInit();
					break;
				case SCREEN_SHOP:
					shopInit();
					break;
				case SCREEN_GUANKA:
					stageInit();
					break;
				case SCREEN_CHARGE:
					initCharge();
					break;
				case SCREEN_WELCOME:
					initWelcome();
					break;
				case SCREEN_OPENING :
					openInit();
					break;
				case SCREEN_ZHENFA ://阵法
					zhenfaInit();
					break;
				case SCREEN_PAIBINGBUZHEN://排兵布阵
					paiBingBuZhenInit();
					break;
				case SCREEN_MAINCITY ://主城
					mainCityInit();
					break;
				case SCREEN_YIHUI ://议会
					yiHuiInit();
					break;
				case SCREEN_HEROLIST ://武将
					heroListInit();
					break;
				case SCREEN_JIUGUAN ://酒馆
					jiuGuanInit();
					break;
				case SCREEN_CHONGZHIZIZHI ://充值资质
					chongZhiZiZhiInit();
					break;
				case SCREEN_ZHUANGBEIQIANGHUA ://装备强化
					zhuangBeiQiangHuaInit();
					break;
				case SCREEN_WUJIANGSHENGJI ://武将升级
					wuJiangShengjiInit();
					break;
				case SCREEN_JINGJICHANG:
					jingJiChangInit();
					break;
				case SCREEN_OPENBOX_NORMAL:
					// The open-box ids differ only in the source index passed to OpenBoxNew.
					openBoxNewInit(0);
					break;
				case SCREEN_OPENBOX_SHOP:
					openBoxNewInit(1);
					break;
				case SCREEN_OPENBOX_MAP:
					openBoxNewInit(2);
					break;
				case SCREEN_HEROSTORYEXPLAIN:
					heroStoryExplainInit();
					break;
				case SCREEN_FEEDBACK:
					feedBackInit();
					break;
				case SCREEN_LOGIN:
					loginInit();
					break;
				case SCREEN_DATA:
					dataInit();
					break;
				}
				// Music is chosen after init, so the game case can read gameIndex of the mg just
				// built or kept. The opening gets track 3, the main city gets 1 or 2 at random,
				// and the game gets 7 in BATTLE or else 4 plus an offset from nextInt(3); nothing
				// starts if mg is null. Every other screen gets 0.
				if (screenIndex == SCREEN_OPENING) {
					music.start(3);
				} else if (screenIndex == SCREEN_MAINCITY) {
					if (Tools.r.nextInt() % 2 == 0) {
						music.start(1);
					} else {
						music.start(2);
					}
				} else if (screenIndex == SCREEN_GAME) {
					if (mg != null) {
						if (mg.gameIndex == MainGame.BATTLE) {
							music.start(7);
						} else {
							// 开始播放游戏战斗的音乐
							music.start(Math.abs(Tools.r.nextInt(3)) + 4);
						}
					}
				} else {
					music.start(0);
				}
				// Unlocks last, so the next tick runs the fully built screen; loadView is released
				// after that.
				processLock = false;
				loadView.free();
			}
		}).start();
		// Runs on the caller's thread right after the switch thread starts. It saves only once
		// TLData.teach[0] is 1 and only when the screen being left is not in this list: leaving
		// the main city saves, leaving help or the menu does not, and the first switch from -4
		// never does.
		if (fromWhere != -4 && fromWhere != SCREEN_CHARGE
				&& fromWhere != SCREEN_HEROSTORYEXPLAIN
				&& fromWhere != SCREEN_HELP && fromWhere != SCREEN_GUANKA
				&& fromWhere != SCREEN_LOGIN && fromWhere != SCREEN_DATA
				&& fromWhere != SCREEN_WELCOME && fromWhere != SCREEN_OPENING
				&& fromWhere != SCREEN_MENU && TLData.teach[0]==1
				) {
			//存档
			saveData();
		} 

	}

	/**
	 * During a switch only the loading screen is drawn; otherwise the active screen is drawn, then
	 * the purchase prompt, the teaching overlay and the loading indicator on top, in that order.
	 */
	public void process_draw(Graphics g) {
		if (processLock) {
			loadView.drawLoadingScreen(g);
		} else {
			switch (screenIndex) {
			case SCREEN_MENU:
				menuDraw(g);
				break;
			case SCREEN_GAME:
				gameDraw(g);
				break;
			case SCREEN_HELP:
				helpDraw(g);
				break;
			case SCREEN_ABOUT:
				aboutDraw(g);
				break;
			case SCREEN_SHOP:
				shopDraw(g);
				break;
			case SCREEN_GUANKA:
				stageDraw(g);
				break;
			case SCREEN_CHARGE:
				drawCharge(g);
				break;
			case SCREEN_DATA:
				dataDraw(g);
				break;
			case SCREEN_WELCOME:
				drawWelcome(g);
				break;
			case SCREEN_LOGIN:
				loginDraw(g);
				break;				
			case SCREEN_OPENING :
				openDraw(g);
				break;
			case SCREEN_ZHENFA ://阵法
				zhenfaDraw(g);
				break;
			case SCREEN_PAIBINGBUZHEN://排兵布阵
				paiBingBuZhenDraw(g);
				break;
			case SCREEN_MAINCITY ://主城
				mainCityDraw(g);
				break;
			case SCREEN_YIHUI ://议会
				yiHuiDraw(g);
				break;
			case SCREEN_HEROLIST ://武将
				heroListDraw(g);
				break;
			case SCREEN_JIUGUAN ://酒馆
				jiuGuanDraw(g);
				break;
			case SCREEN_CHONGZHIZIZHI ://充值资质
				chongZhiZiZhiDraw(g);
				break;
			case SCREEN_ZHUANGBEIQIANGHUA ://装备强化
				zhuangBeiQiangHuaDraw(g);
				break;
			case SCREEN_WUJIANGSHENGJI ://武将升级
				wuJiangShengjiDraw(g);
				break;
			case SCREEN_JINGJICHANG:
				jingJiChangDraw(g);
				break;
			case SCREEN_OPENBOX_NORMAL:
			case SCREEN_OPENBOX_MAP:
			case SCREEN_OPENBOX_SHOP:
				openBoxNewDraw(g);
				break;
			case SCREEN_HEROSTORYEXPLAIN:
				heroStoryExplainDraw(g);
				break;
			case SCREEN_FEEDBACK:
				feedBackDraw(g);
				break;
			}
			gm.draw(g);
			frameTeach.draw(g);
			loadView.drawLoading(g);
		}
	}

	/**
	 * Only key code 4, Android's back key, is handled; every other key, and any key during a
	 * switch, is ignored.
	 */
	public final void process_key(int keyCode) {
		if (!processLock) {
			// 只处理返回键
			if(keyCode==4){
				// An open purchase prompt consumes the key, and the screen never sees it.
				if(gm.isShowGouMain()){
					gm.keyDown(keyCode);
					return;
				}
				switch(screenIndex){
				case SCREEN_OPENING:
					openKeyDown(keyCode);
					break;
				case SCREEN_WELCOME:
					keyDownWelcome(keyCode);
					break;
				case SCREEN_MENU:
					menuKey(keyCode);
					break;
				case SCREEN_GAME:
					gameKeyDown(keyCode);
					break;
				case SCREEN_GUANKA:
					stageKeyDown(keyCode);
					break;
				case SCREEN_HELP:
					helpKeyDown(keyCode);
					break;
				case SCREEN_ABOUT:
					aboutKeyDown(keyCode);
					break;
				case SCREEN_SHOP:
					shopKey(keyCode);
					break;
				 case SCREEN_CHARGE:
					 keyDownCharge(keyCode);
					 break;
				 case SCREEN_ZHENFA :
				 	 zhenfaKeyDown(keyCode);
					 break;
				 case SCREEN_PAIBINGBUZHEN:
					 paiBingBuZhenKeyDown(keyCode);
					 break;
				 case SCREEN_MAINCITY :
					 mainCityKeyDown(keyCode);
					 break;
				 case SCREEN_YIHUI :
					 yiHuiKeyDown(keyCode);
					 break;					 
				 case SCREEN_HEROLIST :
					 heroListKeyDown(keyCode);
					 break;					 
				 case SCREEN_JIUGUAN :
					 jiuGuanKeyDown(keyCode);
					 break;					 
				 case SCREEN_CHONGZHIZIZHI :
					 chongZhiZiZhiKeyDown(keyCode);
					 break;					 
				 case SCREEN_ZHUANGBEIQIANGHUA :
					 zhuangBeiQiangHuaKeyDown(keyCode);
					 break;					 
				 case SCREEN_WUJIANGSHENGJI :
					 wuJiangShengjiKeyDown(keyCode);
					 break;
				 case SCREEN_JINGJICHANG:
					 jingJiChangKeyDown(keyCode);
					 break;
				 case SCREEN_HEROSTORYEXPLAIN:
					 heroStoryExplainKeyDown(keyCode);
					 break;
				 case SCREEN_OPENBOX_NORMAL:
				 case SCREEN_OPENBOX_SHOP:
				 case SCREEN_OPENBOX_MAP:
					 openBoxNewKeyDown(keyCode);
					 break;
				 case SCREEN_FEEDBACK:
					 feedBackKeyDown(keyCode);
					 break;
				}
			}
		}
	}

	/**
	 * Render loop on mThread: a frame is drawn only when more than cureTime ms have passed since
	 * the last one; otherwise the thread sleeps the remainder. With cureTime 50, start 1000 and a
	 * check at 1030, it sleeps 20 ms; at 1051 it draws and start becomes 1051. This keeps the loop
	 * to about 20 frames per second.
	 */
	@Override
	public void run() {
		 Canvas c = null; 
		while (true) { 
			// Checked once per pass; surfaceDestroyed sets it and joins this thread.
			if(FLAG){			
				break;
			}
			
			tempStamp = System.currentTimeMillis();
			if (tempStamp > cureTime + start) {
				start = tempStamp;
				try {
				    c = surfaceHolder.lockCanvas();
				    Graphics g=new Graphics(c, p);
				    // Tick and draw happen while holding the holder's lock.
				    synchronized(surfaceHolder){
				    	// Scales drawing done in logical Bit.SCREEN_WIDTH by SCREEN_HEIGHT units
				    	// onto the surface; onTouchEvent divides by the same sx and sy to map
				    	// touches back.
				    	c.scale(TLCSActivity.sx, TLCSActivity.sy);
						c.save(); 
						process_tick();
						paint(g);
				    }
				   }catch(Exception e){
					   e.printStackTrace();
				   }finally{
					   // Posts the canvas whenever one was obtained, even if tick or paint threw.
					   try {
						   if(c!=null)
						   surfaceHolder.unlockCanvasAndPost(c);
						} catch (Exception e) {
						}//结束锁定画图，并提交改变。 
				   }
				   
			}
				else {
				try {
					// Sleeps the rest of the frame period: cureTime minus the time already passed
					// since start.
					Thread.sleep(cureTime - (tempStamp - start));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		} 
	}

	/**
	 * Clears the logical screen to colour 0, then lets process_draw paint the current screen over
	 * it.
	 */
	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
		process_draw(g);
	}

	/**
	 * Entry point for key presses; repeats and releases are ignored.
	 */
	public void keyPressed(int keycode) {
		process_key(keycode);
	}

	public void keyRepeated(int keycode) {

	}

	public void keyReleased(int keycode) {

	}

	/**
	 * Logo bitmaps for the login screen, loaded in loginInit and recycled in loginFree.
	 */
	Bitmap bmp1;
	Bitmap bmp2;
	public void loginInit() {
		bmp1 = ImageCreat.createImage("/logo/logo1.jpg");
		bmp2 = ImageCreat.createImage("/logo/logo2.jpg");
	}

	/**
	 * Recycles and nulls each bitmap, so a repeat call does nothing.
	 */
	public void loginFree() {
		if (bmp1 != null) {
			bmp1.recycle();
			bmp1 = null;
		}
		if (bmp2 != null) {
			bmp2.recycle();
			bmp2 = null;
		}
	}

	/**
	 * Ticks 0 to 34 show bmp1 at the origin and ticks 35 to 69 show bmp2 centred. With a 480-wide
	 * screen and a 200-wide image, bmp2 is drawn at x 140.
	 */
	public void loginDraw(Graphics g) {
		if (loop < 35) {
			g.drawImage(bmp1, 0, 0);
		} else if (loop < 70) {
			Tools.drawImage(g, bmp2,
					(Bit.SCREEN_WIDTH - bmp2.getWidth()) / 2,
					(Bit.SCREEN_HEIGHT - bmp2.getHeight()) / 2,0);
		}
	}

	/**
	 * Login tick counter, advanced by loginRun and read by loginDraw.
	 */
	int loop;

	/**
	 * Counts to 70 ticks, about 3.5 seconds at 50 ms per frame, then switches once. On a first
	 * launch (TLData.FIRST is 0, and is set to 1 here) it goes to the opening show; otherwise it
	 * goes to the welcome screen. The counter stays at 70, so no second switch is requested.
	 */
	public void loginRun() {
		if (loop < 70) {
			loop++;
			if (loop == 70) {
				if (TLData.FIRST == 0) {
					TLData.FIRST = 1;
					process_set(SCREEN_OPENING);
				} else {
					process_set(SCREEN_WELCOME);
				}
			}
		}
	}

	public void loginKey(int keyCode) {
	}

	/**
	 * Builds today as a yyyymmdd number; for example, month 3 and day 7 add 307 to the year times
	 * 10000. When that is later than the stored TIME[1], it resets the two challenge counters and
	 * stores the new day. Called at the end of readData.
	 */
	public static void setRemainCount() {
		Calendar ca = Calendar.getInstance();
		long nowData=ca.get( Calendar.YEAR )*10000 + ( ca.get( Calendar.MONTH ) + 1 )*100 + ( ca
				.get( Calendar.DAY_OF_MONTH ) );
		if(nowData>TLData.TIME[1]){//第二天登陆
			TLData.remainCount[0]=10;//重置试炼的次数
			TLData.remainCount[1]=4;//重置群雄试炼的次数
			TLData.TIME[1]=nowData;
		}
	}
	
	/**
	 * Passes straight through to the welcome screen.
	 */
	public void dataInit() {
		process_set(SCREEN_WELCOME);
	}

	public void dataFree() {
	}

	public void dataDraw(Graphics g) {
	}

	public void dataRun() {
	}

	public void dataKey(int keyCode) {
	}
	/**
	 * Each screen below follows one pattern: Init builds the object, the Run, Draw, KeyDown and
	 * OnTouch methods forward to it, and Free calls its free and drops the reference. The
	 * forwarders assume Init has run, which process_set arranges for the active screen id.
	 */
	public void initWelcome() {
		welcome = new Welcome();
	}

	public void drawWelcome(Graphics g) {
		welcome.draw(g);
	}

	public void keyDownWelcome(int keyCode) {
		welcome.keyDown(keyCode);
	}
public void welcomeOnTouch(int x, int y) {
		
		welcome.onTouch(x, y);
	}
	public void runWelcome() {
		welcome.run();
	}

	public void freeWelcome() {
		welcome.free();
		welcome = null;
		
	}

	public void menuInit() {
		mainMenu = new MainMenu();
	}

	/**
	 * Unlike the other Free methods, this one keeps the MainMenu reference; menuInit replaces it
	 * on the next visit.
	 */
	public void menuFree() {
		mainMenu.free();
	}

	public void menuDraw(Graphics g) {
		mainMenu.draw(g);
	}

	public void menuRun() {
		mainMenu.run();
	}

	public void menuKey(int keyCode) {
		mainMenu.keyDown(keyCode);
	}

	public void mainMenuOnTouch(int x, int y) {
		mainMenu.onTouch(x, y);
	}

	/**
	 * Only called when the game is entered from a screen outside the keep-alive set in
	 * process_set.
	 */
	public void gameInit() {
		mg = new MainGame();

	}

	/**
	 * Releases the game; skipped when the game is left for the five screens that return to it.
	 */
	public void gameFree() {
		mg.free();
		mg = null;
	}

	public void gameKeyDown(int keyCode) {
		mg.keyDown(keyCode);
	}

	public void gameKeyUp(int keyCode) {
		mg.keyUp(keyCode);
	}

	public void gameOnTouch(int x, int y) {
		mg.onTouch(x, y);
	}

	/**
	 * The game screen is the only one that receives touch-up events.
	 */
	public void gameOnTouchUp() {
		mg.onTouchUp();
	}

	public void gameDraw(Graphics g) {
		mg.draw(g);
	}

	public void gameRun() {
		mg.run();
	}

	public void helpInit() {
		help = new Help();
	}

	public void helpFree() {
		help.free();
		help = null;
	}

	public void helpDraw(Graphics g) {
		help.draw(g);
	}

	public void helpRun() {
		help.run();
	}

	public void helpKeyDown(int keyCode) {
		help.keyDown(keyCode);
	}

	public void helpOnTouch(int x, int y) {
		help.onTouch(x, y);
	}

	public void shopInit() {
		shop = new Shop();
	}

	public void shopFree() {
		shop.free();
		shop = null;
	}

	public void shopDraw(Graphics g) {
		shop.draw(g);
	}

	public void shopRun() {
		shop.run();
	}

	public void shopKey(int keyCode) {
		shop.keyDown(keyCode);
	}

	public void shopOnTouch(int x, int y) {
		shop.onTouch(x, y);
	}

	public void stageInit() {
		// SelectLevel is given this canvas, unlike the other screens.
		selectLevel = new SelectLevel(this);
	}

	public void stageDraw(Graphics g) {
		selectLevel.draw(g);
	}

	public void stageKeyDown(int keyCode) {
		selectLevel.keyDown(keyCode);
	}

	public void stageOnTouch(int x, int y) {
		selectLevel.onTouch(x, y);
	}

	public void stageRun() {
		selectLevel.run();
	}

	public void stageFree() {
		selectLevel.free();
		selectLevel = null;
	}

	public void initCharge() {
		recharge = new Recharge();
	}

	public void drawCharge(Graphics g) {
		recharge.draw(g);
	}

	public void keyDownCharge(int keyCode) {
		recharge.keyDown(keyCode);
	}

	public void chargeOnTouch(int x, int y) {
		recharge.onTouch(x, y);
	}

	public void runCharge() {
		recharge.run();
	}

	public void freeCharge() {
		recharge.free();
		recharge = null;
	}
	
	//开场动画
	public void openInit() {
		open = new OpeningShow();
	}

	public void openDraw(Graphics g) {
		open.draw(g);
	}

	public void openKeyDown(int keyCode) {
		open.keyDown(keyCode);
	}

	public void openOnTouch(int x, int y) {
		open.onTouch(x, y);
	}

	public void openRun() {
		open.run();
	}

	public void openFree() {
		open.free();
		open = null;
	}

	
	//阵法
	public void zhenfaInit() {
		zf = new ZhenFa();
	}

	public void zhenfaDraw(Graphics g) {
		zf.draw(g);
	}

	public void zhenfaKeyDown(int keyCode) {
		zf.keyDown(keyCode);
	}
	
	public void zhenfaOnTouch(int x, int y) {
		zf.onTouch(x, y);
	}
	
	public void zhenfaRun() {
		zf.run();
	}

	public void zhenfaFree() {
		zf.free();
		zf = null;
	}
	//排兵布阵
	public void paiBingBuZhenInit() {
		pbbz = new PaiBingBuZhen();
	}

	public void paiBingBuZhenDraw(Graphics g) {
		pbbz.draw(g);
	}

	public void paiBingBuZhenKeyDown(int keyCode) {
		pbbz.keyDown(keyCode);
	}
	
	public void paiBingBuZhenOnTouch(int x, int y) {
		pbbz.onTouch(x, y);
	}
	
	public void paiBingBuZhenRun() {
		pbbz.run();
	}

	public void paiBingBuZhenFree() {
		pbbz.free();
		pbbz = null;
	}
	
	//主城
	public void mainCityInit() {
		city = new MainCity();
	}

	public void mainCityDraw(Graphics g) {
		city.draw(g);
	}

	public void mainCityKeyDown(int keyCode) {
		city.keyDown(keyCode);
	}
	
	public void mainCityOnTouch(int x, int y) {
		city.onTouch(x, y);
	}
	
	public void mainCityRun() {
		city.run();
	}

	public void mainCityFree() {
		city.free();
		city = null;
	}
	
	//议会
	public void yiHuiInit() {
		yh = new YiHui();
	}

	public void yiHuiDraw(Graphics g) {
		yh.draw(g);
	}

	public void yiHuiKeyDown(int keyCode) {
		yh.keyDown(keyCode);
	}
	
	public void yiHuiOnTouch(int x, int y) {
		yh.onTouch(x, y);
	}
	
	public void yiHuiRun() {
		yh.run();
	}

	public void yiHuiFree() {
		yh.free();
		yh = null;
	}

	//酒馆
	public void jiuGuanInit() {
		jg = new JiuGuan();
	}

	public void jiuGuanDraw(Graphics g) {
		jg.draw(g);
	}

	public void jiuGuanKeyDown(int keyCode) {
		jg.keyDown(keyCode);
	}
	
	public void jiuGuanTouch(int x, int y) {
		jg.onTouch(x, y);
	}
	
	public void jiuGuanRun() {
		jg.run();
	}

	public void jiuGuanFree() {
		jg.free();
		jg = null;
	}
	
	//武将
	public void heroListInit() {
		hl = new HeroList();
	}

	public void heroListDraw(Graphics g) {
		hl.draw(g);
	}

	public void heroListKeyDown(int keyCode) {
		hl.keyDown(keyCode);
	}
	
	public void heroListOnTouch(int x, int y) {
		hl.onTouch(x, y);
	}
	
	public void heroListRun() {
		hl.run();
	}

	public void heroListFree() {
		hl.free();
		hl = null;
	}
	
	//武将升级
	public void wuJiangShengjiInit() {
		wjsj = new WuJiangShengji();
	}

	public void wuJiangShengjiDraw(Graphics g) {
		wjsj.draw(g);
	}

	public void wuJiangShengjiKeyDown(int keyCode) {
		wjsj.keyDown(keyCode);
	}
	
	public void wuJiangShengjiOnTouch(int x, int y) {
		wjsj.onTouch(x, y);
	}
	
	public void wuJiangShengjiRun() {
		wjsj.run();
	}

	public void wuJiangShengjiFree() {
		wjsj.free();
		wjsj = null;
	}
	
	//装备强化
	public void zhuangBeiQiangHuaInit() {
		zbqh = new ZhuangBeiQiangHua();
	}

	public void zhuangBeiQiangHuaDraw(Graphics g) {
		zbqh.draw(g);
	}

	public void zhuangBeiQiangHuaKeyDown(int keyCode) {
		zbqh.keyDown(keyCode);
	}
	
	public void zhuangBeiQiangHuaOnTouch(int x, int y) {
		zbqh.onTouch(x, y);
	}
	
	public void zhuangBeiQiangHuaRun() {
		zbqh.run();
	}

	public void zhuangBeiQiangHuaFree() {
		zbqh.free();
		zbqh = null;
	}
	
	//充值资质
	public void chongZhiZiZhiInit() {
		czzz = new ChongZhiZiZhi();
	}

	public void chongZhiZiZhiDraw(Graphics g) {
		czzz.draw(g);
	}

	public void chongZhiZiZhiKeyDown(int keyCode) {
		czzz.keyDown(keyCode);
	}
	
	public void chongZhiZiZhiOnTouch(int x, int y) {
		czzz.onTouch(x, y);
	}
	
	public void chongZhiZiZhiRun() {
		czzz.run();
	}

	public void chongZhiZiZhiFree() {
		czzz.free();
		czzz = null;
	}
	
	//意见反馈
	public void feedBackInit() {
		fanKui = new FanKui();
	}

	public void feedBackDraw(Graphics g) {
		fanKui.draw(g);
	}

	public void feedBackKeyDown(int keyCode) {
		fanKui.keyDown(keyCode);
	}
	
	public void feedBackOnTouch(int x, int y) {
		fanKui.onTouch(x, y);
	}
	
	public void feedBackRun() {
		fanKui.run();
	}

	public void feedBackFree() {
		fanKui.free();
		fanKui = null;
	}

	//竞技场
	public void jingJiChangInit() {
		jjc = new JingJiChang();
	}

	public void jingJiChangDraw(Graphics g) {
		jjc.draw(g);
	}

	public void jingJiChangKeyDown(int keyCode) {
		jjc.keyDown(keyCode);
	}
	
	public void jingJiChangOnTouch(int x, int y) {
		jjc.onTouch(x, y);
	}
	
	public void jingJiChangRun() {
		jjc.run();
	}

	public void jingJiChangFree() {
		jjc.free();
		jjc = null;
	}
	
	//开启礼包
	public void openBoxNewInit(int from) {
		// from is 0, 1 or 2 for the normal, shop and map open-box screens, as set by process_set.
		obn = new OpenBoxNew(from);
	}

	public void openBoxNewDraw(Graphics g) {
		obn.draw(g);
	}

	public void openBoxNewKeyDown(int keyCode) {
		obn.keyDown(keyCode);
	}
	
	public void openBoxNewOnTouch(int x, int y) {
		obn.onTouch(x, y);
	}
	
	public void openBoxNewRun() {
		obn.run();
	}

	public void openBoxNewFree() {
		obn.free();
		obn = null;
	}
	
	//武将故事
	public void heroStoryExplainInit() {
		hse = new HeroStoryExplain(1);
	}

	public void heroStoryExplainDraw(Graphics g) {
		hse.draw(g);
	}

	public void heroStoryExplainKeyDown(int keyCode) {
		hse.keyDown(keyCode);
	}
	
	public void heroStoryExplainOnTouch(int x, int y) {
		hse.onTouch(x, y);
	}
	
	public void heroStoryExplainRun() {
		hse.run();
	}

	public void heroStoryExplainFree() {
		hse.free();
		hse = null;
	}
	
	public void aboutInit() {
		about = new About();
	}

	public void aboutFree() {
		about.free();
		about = null;
	}

	public void aboutDraw(Graphics g) {
		about.draw(g);
	}

	public void aboutRun() {
		about.run();
	}

	public void aboutKeyDown(int keyCode) {
		about.keyDown(keyCode);
	}

	public void aboutOnTouch(int x, int y) {
		about.onTouch(x, y);
	}
	/**
	 * Joins year, month (1-based) and day without padding; month 3 and day 7 give the year
	 * followed by 37.
	 */
	public static String getTime() {
		Calendar ca = Calendar.getInstance();
		int year= ca.get(Calendar.YEAR);
		int month= ca.get( Calendar.MONTH );
		int day= ca.get( Calendar.DAY_OF_MONTH );
		String date=year+""+(month+1)+day;
		return date;
	}
	/**
	 * Parses the digits from getTime as an int.
	 */
	public static int getNowTime() {
		return Integer.parseInt(getTime());
	}
	
	/**
	 * cureTime is the frame period in ms used by run; tempStamp holds the current time on each
	 * pass.
	 */
	public long cureTime = 50, tempStamp = 0;
	/**
	 * Time at which the last frame was drawn.
	 */
	long start =System.currentTimeMillis();

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("[dpc]", "surfaceChanged");

		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Clears the stop flag and starts a new render thread each time the surface is created.
		FLAG = false;
		mThread=new Thread(this); //在surface创建的时候，创建一个线程
		mThread.start();
		Log.i("[dpc]", "surfaceCreated");
	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		//存档并停止绘制线程
		saveData();
		FLAG=true;
		// join waits until run sees FLAG and returns, so no frame touches the surface after this
		// callback; an interrupt while waiting restores the thread's interrupted status.
		if (mThread != null) {
			try {
				mThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		Log.i("[dpc]", "surfaceDestroyed");	
	}
	/**
	 * Serialises each TLData field as a string under its own key: scalars as text, and arrays as
	 * comma-separated values in index order, with 2D and 3D arrays flattened row by row. A 2 by 3
	 * array becomes a00,a01,a02,a10,a11,a12. readData depends on this exact order and on the array
	 * sizes staying the same.
	 */
	public static void saveData(){
		TLData.showTLDataInfo();
		//第一次登陆的标记
		String first  = TLData.FIRST + "";
		//登陆时间拼成的字符串
		String time = "";
		// The first element is written without a leading comma and every later one with one, so n
		// values give n-1 commas.
		for(int i=0;i<TLData.TIME.length;i++){
			if(i==0){
				time = time + TLData.TIME[0] ;
			}else{
				time = time + "," + TLData.TIME[i] ;
			}
		}
		//玩家元宝
		String yuanBao = TLData.YuanBao + "";
		//玩家金币
		String gold = TLData.Gold + "";
		//玩家是否教学过
		String teach = "";
		for(int i=0;i<TLData.teach.length;i++){
			if(i==0){
				teach = teach + TLData.teach[0] ;
			}else{
				teach = teach + "," + TLData.teach[i] ;
			}
		}
		//玩家成就值
		String honour = TLData.Honour + "";
		//保存玩家竞技场的胜率
		String saveArenaWinRate = "";
		for(int i=0;i<TLData.saveArenaWinRate.length;i++){
			if(i==0){
				saveArenaWinRate = saveArenaWinRate + TLData.saveArenaWinRate[0] ;
			}else{
				saveArenaWinRate = saveArenaWinRate + "," + TLData.saveArenaWinRate[i] ;
			}
		}
		//玩家关卡数据
		String levelData = "";
		for(int i=0;i<TLData.LEVELDATA.length;i++){
			for(int j=0;j<TLData.LEVELDATA[i].length;j++) {
				if(i==0&&j==0){
					levelData = levelData + TLData.LEVELDATA[0][0];
				}else{
					levelData = levelData + "," + TLData.LEVELDATA[i][j];
				}
			}
		}
		
		//统天塔的数值
		String tongtianta = TLData.TONGTIANTA[0] + "";
		//保存当前的出战阵型的数值
		String curEmbattle = "";
		for(int i=0;i<TLData.curEmbattle.length;i++){
			if(i==0){
				curEmbattle = curEmbattle + TLData.curEmbattle[0] ;
			}else{
				curEmbattle = curEmbattle + "," + TLData.curEmbattle[i] ;
			}
		}
		//保存阵型的培养解锁的等级 
		String emBattleLevel = "";
		for(int i=0;i<TLData.emBattleLevel.length;i++){
			if(i==0){
				emBattleLevel = emBattleLevel + TLData.emBattleLevel[0] ;
			}else{
				emBattleLevel = emBattleLevel + "," + TLData.emBattleLevel[i] ;
			}
		}
		//武将数据
		String saveHeroData = "";
		for(int i=0;i<TLData.saveHeroData.length;i++){
			for(int j=0;j<TLData.saveHeroData[i].length;j++){
				if(i==0&&j==0){
				    saveHeroData = saveHeroData + TLData.saveHeroData[0][0] ;
				}else{
					saveHeroData = saveHeroData + "," + TLData.saveHeroData[i][j] ;
				}
			}
		}
		
		//保存主城的建筑等级数 
		String buildingLevel = "";
		for(int i=0;i<TLData.buildingLevel.length;i++){
			if(i==0){
				buildingLevel = buildingLevel + TLData.buildingLevel[0] ;
			}else{
				buildingLevel = buildingLevel + "," + TLData.buildingLevel[i] ;
			}
		}
		//玩家的道具
		String item = "";
		for(int i=0;i<TLData.item.length;i++){
			if(i==0){
				item = item + TLData.item[0] ;
			}else{
				item = item + "," + TLData.item[i] ;
			}
		}	
		//任务数值
		String saveMissionData = "";
		for(int i=0;i<TLData.saveMissionData.length;i++){
			for(int j=0;j<TLData.saveMissionData[i].length;j++){
				if(i==0&&j==0){
					saveMissionData = saveMissionData + TLData.saveMissionData[0][0] ;
				}else{
					saveMissionData = saveMissionData + "," + TLData.saveMissionData[i][j] ;
				}
			}
		}
		//竞技场存档部分 场景数据
		String saveArenaSceneData = "";
		for(int i=0;i<TLData.saveArenaSceneData.length;i++){
			for(int j=0;j<TLData.saveArenaSceneData[i].length;j++){
				if(i==0&&j==0){
					saveArenaSceneData = saveArenaSceneData + TLData.saveArenaSceneData[0][0] ;
				}else{
					saveArenaSceneData = saveArenaSceneData + "," + TLData.saveArenaSceneData[i][j] ;
				}
			}
		}
		//竞技场存档部分 人物的数据
		String saveArenaPlayerData = "";
		for(int i=0;i<TLData.saveArenaPlayerData.length;i++){
			for(int j=0;j<TLData.saveArenaPlayerData[i].length;j++){
				for(int k=0;k<TLData.saveArenaPlayerData[i][j].length;k++){
					if(i==0&&j==0&&k==0){
						saveArenaPlayerData = saveArenaPlayerData + TLData.saveArenaPlayerData[0][0][0] ;
					}else{
						saveArenaPlayerData = saveArenaPlayerData + "," + TLData.saveArenaPlayerData[i][j][k] ;
					}
				}
			}
		}
		//剧情数 
		String juQing = "";
		for(int i=0;i<TLData.JUQING.length;i++){
			if(i==0){
				juQing = juQing + TLData.JUQING[0] ;
			}else{
				juQing = juQing + "," + TLData.JUQING[i] ;
			}
		}
		//当前的建筑的建造时长
		String inConstructionTime = "";
		for(int i=0;i<TLData.InConstructionTime.length;i++){
			if(i==0){
				inConstructionTime = inConstructionTime + TLData.InConstructionTime[0] ;
			}else{
				inConstructionTime = inConstructionTime + "," + TLData.InConstructionTime[i] ;
			}
		}	
		//收集时间
		String collectTime = "";
		for(int i=0;i<TLData.collectTime.length;i++){
			if(i==0){
				collectTime = collectTime + TLData.collectTime[0] ;
			}else{
				collectTime = collectTime + "," + TLData.collectTime[i] ;
			}
		}
		//试炼和群雄试炼剩余的挑战次数	
		String remainCount = "";
		for(int i=0;i<TLData.remainCount.length;i++){
			if(i==0){
				remainCount = remainCount + TLData.remainCount[0] ;
			}else{
				remainCount = remainCount + "," + TLData.remainCount[i] ;
			}
		}	
		// Uses the activity context held statically by TLCSActivity, which must exist before any
		// save.
		Context ctx = TLCSActivity.DEFAULT_ACTIVITY;
        SharedPreferences sp = ctx.getSharedPreferences("TLCS_MM_SAVE",
                                 Context.MODE_PRIVATE);  
     SharedPreferences.Editor editor = sp.edit();
     // Key names must match those read in readData.
     editor.putString("SAVE_First", first);   //  key - value   
     editor.putString("SAVE_Time", time);
     editor.putString("SAVE_Yuanbao", yuanBao);
     editor.putString("SAVE_Gold", gold);
     editor.putString("SAVE_Teach", teach);
     editor.putString("SAVE_Honour", honour);
     editor.putString("SAVE_SaveArenaWinRate", saveArenaWinRate);
     editor.putString("SAVE_LevelData", levelData);
     editor.putString("SAVE_Tongtianta", tongtianta);
     editor.putString("SAVE_CurEmbattle", curEmbattle);
     editor.putString("SAVE_EmBattleLevel", emBattleLevel);
     editor.putString("SAVE_SaveHeroData", saveHeroData);
     editor.putString("SAVE_BuildingLevel", buildingLevel);
     editor.putString("SAVE_Item", item);
     editor.putString("SAVE_SaveMissionData", saveMissionData);
     editor.putString("SAVE_SaveArenaSceneData", saveArenaSceneData);
     editor.putString("SAVE_SaveArenaPlayerData", saveArenaPlayerData);
     editor.putString("SAVE_JuQing", juQing);
     editor.putString("SAVE_InConstructionTime", inConstructionTime);
     editor.putString("SAVE_CollectTime", collectTime);
     editor.putString("SAVE_RemainCount", remainCount);
     // commit writes synchronously on whichever thread calls saveData, including the caller of
     // process_set and the surfaceDestroyed callback.
     editor.commit();
     Log.i("[游戏信息]","存档成功!");
	}
	/**
	 * Reads every key with "none" as the missing value and parses only when SAVE_First is present;
	 * otherwise TLData keeps its defaults. Each string is split on commas, trimmed and parsed back
	 * into the arrays in saveData's order. setRemainCount runs at the end either way, so the daily
	 * counters are refreshed.
	 */
	public static void readData(){
		// 读档
		Context ctx = TLCSActivity.DEFAULT_ACTIVITY;
        SharedPreferences sp = ctx.getSharedPreferences("TLCS_MM_SAVE",
        		Context.MODE_PRIVATE);            
        String first  = sp.getString("SAVE_First","none");    //  key - value   
        String time = sp.getString("SAVE_Time","none");
        String yuanBao = sp.getString("SAVE_Yuanbao","none");
        String gold = sp.getString("SAVE_Gold","none");
        String teach = sp.getString("SAVE_Teach","none");
        String honour = sp.getString("SAVE_Honour","none");
        String saveArenaWinRate = sp.getString("SAVE_SaveArenaWinRate","none");
        String levelData = sp.getString("SAVE_LevelData","none");
        String tongtianta = sp.getString("SAVE_Tongtianta","none");
        String curEmbattle = sp.getString("SAVE_CurEmbattle","none");
        String emBattleLevel = sp.getString("SAVE_EmBattleLevel","none");
        String saveHeroData = sp.getString("SAVE_SaveHeroData","none");
        String buildingLevel = sp.getString("SAVE_BuildingLevel","none");
        String item = sp.getString("SAVE_Item","none");
        String saveMissionData = sp.getString("SAVE_SaveMissionData","none");
        String saveArenaSceneData = sp.getString("SAVE_SaveArenaSceneData","none");
        String saveArenaPlayerData= sp.getString("SAVE_SaveArenaPlayerData","none");
        String juQing= sp.getString("SAVE_JuQing","none");
        String inConstructionTime= sp.getString("SAVE_InConstructionTime","none");
        String collectTime= sp.getString("SAVE_CollectTime","none");
        String remainCount= sp.getString("SAVE_RemainCount","none");        
		// 有存档时才读取
		if(!first.equals("none")){
			TLData.FIRST = Integer.parseInt(first.trim()); 
			// Each loop reads as many parts as the TLData array holds, so the saved count must be
			// at least the current array length.
			String [] s = time.split("\\,");
			for(int i=0;i<TLData.TIME.length;i++){
				TLData.TIME[i] = Long.parseLong(s[i].trim());
			}
			TLData.YuanBao = Integer.parseInt(yuanBao.trim());
			TLData.Gold = Integer.parseInt(gold.trim());
			s = teach.split("\\,");
			for(int i=0;i<TLData.teach.length;i++){
				TLData.teach[i] = Integer.parseInt(s[i].trim());
			}
			TLData.Honour = Integer.parseInt(honour.trim());
			s = saveArenaWinRate.split("\\,");
			for(int i=0;i<TLData.saveArenaWinRate.length;i++){
				TLData.saveArenaWinRate[i] = Integer.parseInt(s[i].trim());
			}
			s = levelData.split("\\,");
			for(int i=0;i<TLData.LEVELDATA.length;i++){
				for(int j=0;j<TLData.LEVELDATA[i].length;j++){
					// The flat index for row i, column j is i times the row length plus j: with
					// rows of 3, [1][2] reads s[5].
					TLData.LEVELDATA[i][j]=Integer.parseInt(s[i*TLData.LEVELDATA[i].length + j].trim());
				}
			}
			TLData.TONGTIANTA[0] = Integer.parseInt(tongtianta.trim());
			s = curEmbattle.split("\\,");
			for(int i=0;i<TLData.curEmbattle.length;i++){
				TLData.curEmbattle[i] = Integer.parseInt(s[i].trim());
			}
			
			s = emBattleLevel.split("\\,");
			for(int i=0;i<TLData.emBattleLevel.length;i++){
				TLData.emBattleLevel[i] = Integer.parseInt(s[i].trim());
			}
			s = saveHeroData.split("\\,");
			for(int i=0;i<TLData.saveHeroData.length;i++){
				for(int j=0;j<TLData.saveHeroData[i].length;j++){
					TLData.saveHeroData[i][j]=Integer.parseInt(s[i*TLData.saveHeroData[i].length + j].trim());
				}
			}
			s = buildingLevel.split("\\,");
			for(int i=0;i<TLData.buildingLevel.length;i++){
				TLData.buildingLevel[i] = Integer.parseInt(s[i].trim());
			}
			s = item.split("\\,");
			for(int i=0;i<TLData.item.length;i++){
				TLData.item[i] = Integer.parseInt(s[i].trim());
			}
			s = saveMissionData.split("\\,");
			for(int i=0;i<TLData.saveMissionData.length;i++){
				for(int j=0;j<TLData.saveMissionData[i].length;j++){
					TLData.saveMissionData[i][j]=Integer.parseInt(s[i*TLData.saveMissionData[i].length + j].trim());
				}
			}
			s = saveArenaSceneData.split("\\,");
			for(int i=0;i<TLData.saveArenaSceneData.length;i++){
				for(int j=0;j<TLData.saveArenaSceneData[i].length;j++){
					TLData.saveArenaSceneData[i][j]=Integer.parseInt(s[i*TLData.saveArenaSceneData[i].length + j].trim());
				}
			}
			s = saveArenaPlayerData.split("\\,");
			for(int i=0;i<TLData.saveArenaPlayerData.length;i++){
				for(int j=0;j<TLData.saveArenaPlayerData[i].length;j++){
					for(int k=0;k<TLData.saveArenaPlayerData[i][j].length;k++){
						// The three-level index is i*(rows*cols) + j*cols + k, using the sizes of
						// the current sub-arrays: with 2 rows of 3, [1][0][2] reads s[8].
						TLData.saveArenaPlayerData[i][j][k]=Integer.parseInt(s[i*TLData.saveArenaPlayerData[i].length*TLData.saveArenaPlayerData[i][j].length 
						                               + TLData.saveArenaPlayerData[i][j].length*j + k].trim());
					}
				}
			}
			
			s = juQing.split("\\,");
			for(int i=0;i<TLData.JUQING.length;i++){
				TLData.JUQING[i] = Integer.parseInt(s[i].trim());
			}
			
			s = inConstructionTime.split("\\,");
			for(int i=0;i<TLData.InConstructionTime.length;i++){
				TLData.InConstructionTime[i] = Long.parseLong(s[i].trim());
			}
			
			s = collectTime.split("\\,");
			for(int i=0;i<TLData.collectTime.length;i++){
				TLData.collectTime[i] = Long.parseLong(s[i].trim());
			}
			
			s = remainCount.split("\\,");
			for(int i=0;i<TLData.remainCount.length;i++){
				TLData.remainCount[i] = Integer.parseInt(s[i].trim());
			}
			
			Log.i("[游戏信息]","读档成功!");
			TLData.showTLDataInfo();
			}
		setRemainCount();
	}
	/**
	 * Saves before handing control to the activity's onDestroy.
	 */
	public void exitGame() {
	   saveData();
		TLCSActivity.DEFAULT_ACTIVITY.onDestroy();
	}
	 /**
	  * Returns false during a screen switch, so the view does not consume that gesture. On
	  * touch-down it converts to logical coordinates by dividing by sx and sy (x 300 with sx 1.5
	  * becomes 200), gives the purchase prompt first claim, then forwards to the active screen. On
	  * touch-up, only the game screen is told.
	  */
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
			if (processLock) {
				return false;
			}       
		 if(event.getAction()==MotionEvent.ACTION_DOWN){
			 xTouch = (int) (event.getX()/TLCSActivity.sx);
			 yTouch = (int) (event.getY()/TLCSActivity.sy);
			 if(gm.isShowGouMain()){
					gm.onTouch(xTouch, yTouch);
					return true;
			 }
				// Screens without a case here, such as login and data, ignore touches.
				switch (screenIndex) {
				case SCREEN_WELCOME:
					welcomeOnTouch(xTouch, yTouch);
					break;
				case SCREEN_MENU:
					mainMenuOnTouch(xTouch, yTouch);
					break;
				case SCREEN_GAME:
					 gameOnTouch(xTouch, yTouch);
					break;
				case SCREEN_GUANKA:
					stageOnTouch(xTouch, yTouch);
					break;
				case SCREEN_HELP:
					helpOnTouch(xTouch, yTouch);
					break;
				case SCREEN_CHARGE:
					chargeOnTouch(xTouch, yTouch);
					break;
										
				case SCREEN_OPENING :
					openOnTouch(xTouch, yTouch);
					break;
				case SCREEN_ZHENFA ://阵法
					zhenfaOnTouch(xTouch, yTouch);
					break;
				case SCREEN_PAIBINGBUZHEN://排兵布阵
					paiBingBuZhenOnTouch(xTouch, yTouch);
					break;
				case SCREEN_MAINCITY ://主城
					mainCityOnTouch(xTouch, yTouch);
					break;
				case SCREEN_YIHUI ://议会
					yiHuiOnTouch(xTouch, yTouch);
					break;
				case SCREEN_HEROLIST ://武将
					heroListOnTouch(xTouch, yTouch);
					break;
				case SCREEN_JIUGUAN ://酒馆
					jiuGuanTouch(xTouch, yTouch);
					break;
				case SCREEN_CHONGZHIZIZHI ://充值资质
					chongZhiZiZhiOnTouch(xTouch, yTouch);
					break;
				case SCREEN_ZHUANGBEIQIANGHUA ://装备强化
					zhuangBeiQiangHuaOnTouch(xTouch, yTouch);
					break;
				case SCREEN_WUJIANGSHENGJI ://武将升级
					wuJiangShengjiOnTouch(xTouch, yTouch);
					break;
				case SCREEN_ABOUT:
					aboutOnTouch(xTouch, yTouch);
					break;
				case SCREEN_SHOP:
					shopOnTouch(xTouch, yTouch);
					break;
				case SCREEN_JINGJICHANG :
					jingJiChangOnTouch(xTouch, yTouch);
					break;
				case SCREEN_OPENBOX_NORMAL:
				case SCREEN_OPENBOX_MAP:
				case SCREEN_OPENBOX_SHOP:
					openBoxNewOnTouch(xTouch, yTouch);
					break;
				case SCREEN_HEROSTORYEXPLAIN :
					heroStoryExplainOnTouch(xTouch, yTouch);
					break;
				case SCREEN_FEEDBACK:
					feedBackOnTouch(xTouch, yTouch);
					break;
				}
		 }else if(event.getAction()==MotionEvent.ACTION_UP){
			 switch(screenIndex){
			 case SCREEN_GAME:
				 gameOnTouchUp();
				 break;
			 }
		 }
		return true;
	 }
	 
	 //道具对应的事件ID
	 public static String getPropEventId(int index){
		 String s="";
		 switch(index){
			case 0 : s="shengbai";
					break;
			case 1 : s="jingyanbaoshi";
					break;
			case 2 : s="duanzaobaoshi";
					break;
			case 3 : s="molishaizi";
					break;
			case 4 : s="longxuezhiping";
					break;
			case 5 : s="xingyunsanyecao";
					break;
			case 6 : s="shenmigongjiangchui";
					break;
			case 7 : s="zhengshouling";
					break;
			case 8 : s="tiaozhanshu";
					break;
			case 9 : s="jiuxika";
					break;
			case 10 : s="shengyanka";
					break;
			case 11 : s="zhenfashenshi";
					break;
			case 12 : s="zizhishenshi";
					break;
			case 13 : s="shijianmoping";
					break;
			case 14:	s="renwushuaxinjuanzhou";
		 		break;
			case 15: s="jingjichangshuaxin";
				break;
			case 16: s="renwuwancheng";
				break;
			case 17 : s="wangyuanjing";
				break;
			case 18 : s="caihongping";
				break;
			case 19 : s="tianshizhilei";
				break;
			case 20 : s="shengshui";
				break;
		 }
		 return s;
	 }
}
