/*
 * Lets the player reroll the focused hero's four attributes. The stored values are shown beside
 * new ones, and each reroll costs one item counted in TLData.item[15]. In STATE_MAIN the reset
 * button opens a confirm dialog. Confirming decrements the item, rolls newHeroData and switches to
 * STATE_SAVE, which shows both columns with save and discard buttons. Saving writes the rolled
 * values into TLData.saveHeroData and sets isFinish; the next run() then returns to the hero list.
 * process_set swaps each state's button bitmaps, and keyDown and onTouch read the shared Message's
 * type, event and chosen command to decide what a confirmation means.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.data.HeroData;
import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

/**
 * @说明：UI类_重置资质相关
 *
 */
public class ChongZhiZiZhi {
	
	BackgroundBox bgBox;
	
	Bitmap image_chongZhiQian;
	Bitmap image_chongZhiHou;
	Bitmap image_tiLi;
	Bitmap image_zhiLi;
	Bitmap image_liLiang;
	Bitmap image_minJie;
	Bitmap image_button_chongZhi;
	Bitmap image_button_backToBack;
	Bitmap image_button_baoCun;
	Bitmap image_button_fangQi;
	
	/**
	 * One shared popup serves all three prompts; its type and event values tell the handlers which
	 * prompt is open.
	 */
	Message msg;
	
	/**
	 * Selected button for key input: 0 is the left button (reset or save), 1 is the right one
	 * (back or discard).
	 */
	private int buttonIndex;
	private int state;																//主状态
	/**
	 * Starts at -1 so the first process_set call frees no buttons.
	 */
	private int oldState = -1;														//之前状态
	private final int STATE_MAIN			= 0;									//主界面
	private final int STATE_SAVE			= 1;									//保存数据
	
	//当前显示用主角信息
	HeroData hd;
	//主角最大最小属性值
	private int[][] maxHeroData;
	//旧值
	private int[] oldHeroData;
	//新值
	private int[] newHeroData;
	
	//是否显示新值
	boolean isShowNewData;
	public boolean isFinish;
	
	//当前进行的主角数据
	HeroData hd_new;
	
	
	/**
	 * 构造方法
	 */
	public ChongZhiZiZhi() {
		// Must run before initData, which reads hd's base stats and id.
		hd = HeroList.heroData[HeroList.heroFocus];
		
		init();
		initData();
		
		// state is still its default 0, so this enters STATE_MAIN and loads that state's buttons.
		process_set(state);
	}

	/**
	 * Frees the buttons of the state being left, then loads the new state's pair and sets whether
	 * the new-value column is drawn. Because draw() and the handlers use only the current state's
	 * bitmaps, the free and the load must stay paired per state.
	 */
	public void process_set(int status) {
		//释放
		switch(oldState) {
		case STATE_MAIN:
			if(image_button_chongZhi != null) {
				image_button_chongZhi.recycle();
				image_button_chongZhi = null;
			}
			if(image_button_backToBack != null) {
				image_button_backToBack.recycle();
				image_button_backToBack = null;
			}
			break;
		case STATE_SAVE:
			if(image_button_baoCun != null) {
				image_button_baoCun.recycle();
				image_button_baoCun = null;
			}
			if(image_button_fangQi != null) {
				image_button_fangQi.recycle();
				image_button_fangQi = null;
			}
			break;
		}
		buttonIndex = 0;
		oldState = status;
		state = status;
		
		//读取
		switch(state) {
		case STATE_MAIN:
			isShowNewData = false;
			image_button_chongZhi = ImageCreat.createImage("/font/zi_33.png");
			image_button_backToBack = ImageCreat.createImage("/font/zi_3.png");
			break;
		case STATE_SAVE:
			isShowNewData = true;
			image_button_baoCun = ImageCreat.createImage("/font/zi_35.png");
			image_button_fangQi = ImageCreat.createImage("/font/zi_37.png");
			break;
		}
	}
	
	/**
	 * init初始方法
	 */
	public void init() {
		msg = new Message();
		
		bgBox = new BackgroundBox("b12");
		image_chongZhiQian = ImageCreat.createImage("/font/zi_23.png");
		image_chongZhiHou = ImageCreat.createImage("/font/zi_24.png");
		image_tiLi = ImageCreat.createImage("/font/zi_10.png");
		image_liLiang = ImageCreat.createImage("/font/zi_11.png");
		image_zhiLi = ImageCreat.createImage("/font/zi_12.png");
		image_minJie = ImageCreat.createImage("/font/zi_13.png");
	}
	
	/**
	 * initData初始化数据
	 */
	public void initData() {
		// Row 0 holds 50% and row 1 holds 150% of each base stat; for baseHp 200 that gives 100
		// and 300.
		maxHeroData = new int[2][4];
		for(int i=0;i<2;i++) {
			maxHeroData[i][0] = hd.baseHp	*(i*100+50)/100;
			maxHeroData[i][1] = hd.baseAtk_p*(i*100+50)/100;
			maxHeroData[i][2] = hd.baseAtk_m*(i*100+50)/100;
			maxHeroData[i][3] = hd.baseAgi	*(i*100+50)/100;
		}
		oldHeroData = new int[4];
		// Row hd.id-1 is used, so ids start at 1; columns 2 to 5 hold the four attributes, the
		// same columns saveSetData writes.
		oldHeroData[0] = TLData.saveHeroData[hd.id-1][2];
		oldHeroData[1] = TLData.saveHeroData[hd.id-1][3];
		oldHeroData[2] = TLData.saveHeroData[hd.id-1][4];
		oldHeroData[3] = TLData.saveHeroData[hd.id-1][5];
		newHeroData = new int[4];
	}
	
	/**
	 * 释放图片数据
	 */
	public void free() {
		if(bgBox != null)
			bgBox.free();
		if(image_chongZhiQian != null) {
			image_chongZhiQian.recycle();
			image_chongZhiQian = null;
		}
		if(image_chongZhiHou != null) {
			image_chongZhiHou.recycle();
			image_chongZhiHou = null;
		}
		if(image_tiLi != null) {
			image_tiLi.recycle();
			image_tiLi = null;
		}
		if(image_zhiLi != null) {
			image_zhiLi.recycle();
			image_zhiLi = null;
		}
		if(image_liLiang != null) {
			image_liLiang.recycle();
			image_liLiang = null;
		}
		if(image_minJie != null) {
			image_minJie.recycle();
			image_minJie = null;
		}
		if(image_button_chongZhi != null) {
			image_button_chongZhi.recycle();
			image_button_chongZhi = null;
		}
		if(image_button_backToBack != null) {
			image_button_backToBack.recycle();
			image_button_backToBack = null;
		}
		if(image_button_baoCun != null) {
			image_button_baoCun.recycle();
			image_button_baoCun = null;
		}
		if(image_button_fangQi != null) {
			image_button_fangQi.recycle();
			image_button_fangQi = null;
		}
	}
	
	public void draw(Graphics g) {
		bgBox.draw(g);
		
		//气泡图
		bgBox.drawRightRect(g, Bit.SCREEN_WIDTH/2-500, 230, 420, 400);
		bgBox.drawRightRect(g, Bit.SCREEN_WIDTH/2+80, 230, 420, 400);
		
		//姓名
		bgBox.drawStar(g, hd.getStar_count(), 440, 110, 8);
		Tools.drawString(g, hd.name, 180, 110, hd.star_color, 32, true, 0, 0);
		
		//说明
		g.drawImage(image_chongZhiQian, 300, 170, 0);
		g.drawImage(image_chongZhiHou, 870, 170, 0);
		
		//旧值
		drawAttribute(g, oldHeroData, maxHeroData, hd.getStar_color(), (Bit.SCREEN_WIDTH/2-440), 280);
		//新值
		if(isShowNewData)
		drawAttribute(g, newHeroData, maxHeroData, hd.getStar_color(), (Bit.SCREEN_WIDTH/2+140), 280);
		
		
		switch(state) {
		case STATE_MAIN:
			bgBox.drawButtoBg(g, 600, 640, 2, false);
			bgBox.drawButtoBg(g, 950, 640, 2, false);
			g.drawImage(image_button_chongZhi, 600+(bgBox.getImage_u()[14].getWidth()-image_button_chongZhi.getWidth())/2, 640+(bgBox.getImage_u()[14].getHeight()-image_button_chongZhi.getHeight())/2, 0);
			g.drawImage(image_button_backToBack, 950+(bgBox.getImage_u()[14].getWidth()-image_button_backToBack.getWidth())/2, 640+(bgBox.getImage_u()[14].getHeight()-image_button_backToBack.getHeight())/2, 0);
			break;
		case STATE_SAVE:
			bgBox.drawButtoBg(g, 600, 640, 2, false);
			bgBox.drawButtoBg(g, 950, 640, 2, false);
			g.drawImage(image_button_baoCun, 600+(bgBox.getImage_u()[14].getWidth()-image_button_baoCun.getWidth())/2, 640+(bgBox.getImage_u()[14].getHeight()-image_button_baoCun.getHeight())/2, 0);
			g.drawImage(image_button_fangQi, 950+(bgBox.getImage_u()[14].getWidth()-image_button_fangQi.getWidth())/2, 640+(bgBox.getImage_u()[14].getHeight()-image_button_fangQi.getHeight())/2, 0);
			break;
		}
		
		if(msg.isShow()) {
			msg.draw(g);
		}
	}
	
	/**
	 * Draws four rows 80 px apart, each with the value text, a label image and a bar. The fill is
	 * value*100/row-1 maximum, truncated: 150 against a max of 300 gives 50.
	 */
	public void drawAttribute(Graphics g,int[] heroData,int[][] maxHeroData,int color,int x,int y) {
		//体力
		Tools.drawString(g, heroData[0]+"", x+240, y, color, 32, true, 0, 2);
		g.drawImage(image_tiLi, x, y, 0);
		bgBox.drawBar(g, x, y+50, heroData[0]*100/maxHeroData[1][0]);
		
		//力量
		Tools.drawString(g, heroData[1]+"", x+240, y+80, color, 32, true, 0, 2);
		g.drawImage(image_liLiang, x, y+80, 0);
		bgBox.drawBar(g, x, y+130, heroData[1]*100/maxHeroData[1][1]);
		
		//智力
		Tools.drawString(g, heroData[2]+"", x+240, y+160, color, 32, true, 0, 2);
		g.drawImage(image_zhiLi, x, y+160, 0);
		bgBox.drawBar(g, x, y+210, heroData[2]*100/maxHeroData[1][2]);
		
		//敏捷
		Tools.drawString(g, heroData[3]+"", x+240, y+240, color, 32, true, 0, 2);
		g.drawImage(image_minJie, x, y+240, 0);
		bgBox.drawBar(g, x, y+290, heroData[3]*100/maxHeroData[1][3]);
	}
	
	/**
	 * 逻辑处理
	 */
	public void run() {
		// The screen change happens here, one tick after input sets isFinish, and this branch
		// skips msg.run() for that tick.
		if(isFinish) {
			isFinish = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_HEROLIST);
		}else
		if(msg.isShow()) {
			msg.run();
		}
	}
	
	/**
	 * 按键处理
	 * @param keyCode
	 */
	public void keyDown(int keyCode) {
		// While the popup is open, keys go to it first; center then acts on the chosen command,
		// where command 0 is the first option.
		if(msg.isShow()) {
			msg.key(keyCode);
			switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				switch(state) {
				case STATE_MAIN:
					// Event 1 is the spend prompt shown when items remain; event 2 in this state
					// is the buy prompt, which opens gm.show(12).
					if(msg.getMsgType() == 2) {
						if(msg.getMsgEvent() == 1) {
							if(msg.getCmdID() == 0) {
								// The item is spent only here on confirmation; opening the prompt
								// costs nothing.
								TLData.item[15]--;
								reSetData();
								process_set(STATE_SAVE);
							}
						}else {
							if(msg.getCmdID() == 0) {
								MainCanvas.mc.gm.show(12);
							}
						}
					}
					msg.closeMsg();
					break;
				case STATE_SAVE:
					// In STATE_SAVE only the type 2, event 2 save prompt can be open.
					if(msg.getMsgType() == 2 && msg.getMsgEvent() == 2) {
						if(msg.getCmdID() == 0) {
							saveSetData();
							isFinish = true;
						}
					}
					msg.closeMsg();
					break;
				}
				break;
			case KeyEvent.KEYCODE_BACK://返回键
				msg.closeMsg();
				MainCanvas.mc.sound.start(0);
				break;
			}
		}else {
			// Left and right clamp buttonIndex to 0..1 in both states before the state-specific
			// keys run.
			switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(buttonIndex > 0) {
					buttonIndex -= 1;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(buttonIndex < 1) {
					buttonIndex += 1;
				}
				break;
			}
			switch(state) {
			case STATE_MAIN:
				switch(keyCode) {
				case KeyEvent.KEYCODE_BACK://返回键
					isFinish = true;
					MainCanvas.mc.sound.start(0);
					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
					switch(buttonIndex) {
					case 0:
						if(TLData.item[15] > 0) {
							msg.setMsg("进行资质重置需要花费1个资质神石!现共有"+TLData.item[15]+"个", (byte) 2, (byte) 1);
							msg.showMsg();
						}else {
							msg.setMsg("进行资质重置需要花费1个资质神石，道具不足，是否购买", (byte) 2, (byte) 2);
							msg.showMsg();
						}
						break;
					case 1:
						isFinish = true;
						break;
					}
					break;
				}
				break;
			case STATE_SAVE:
				switch(keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
					switch(buttonIndex) {
					case 0:
						msg.setMsg("您是否希望保存此次重置结果?", (byte) 2, (byte) 2);
						msg.showMsg();
						break;
					case 1:
						// Discarding just returns to STATE_MAIN; isShowNewData goes false and the
						// next reroll overwrites newHeroData.
						process_set(STATE_MAIN);
						break;
					}
					break;
				}
				break;
			}
		}
	}
	
	/**
	 * 触屏
	 * @param x
	 * @param y
	 */
	public void onTouch(int x, int y) {
		// Mirrors keyDown, but the popup's option 0 or 1 is picked by hit-testing the touch point
		// instead of reading a command id.
		if(msg.isShow()) {
			switch(state) {
			case STATE_MAIN:
				if(msg.getMsgType() == 1) {
					if(msg.onTouch(0, x, y)) {
						msg.closeMsg();
					}
				}else if(msg.getMsgType() == 2) {
					if(msg.getMsgEvent() == 1) {
						if(msg.onTouch(0, x, y)) {
							msg.closeMsg();
							TLData.item[15]--;
							reSetData();
							process_set(STATE_SAVE);
						}else
						if(msg.onTouch(1, x, y)) {
							msg.closeMsg();
						}
					}else {
						if(msg.onTouch(0, x, y)) {
							msg.closeMsg();
							MainCanvas.mc.gm.show(12);
						}else
						if(msg.onTouch(1, x, y)) {
							msg.closeMsg();
						}
					}
				}
				break;
			case STATE_SAVE:
				if(msg.getMsgType() == 1) {
					if(msg.onTouch(0, x, y)) {
						msg.closeMsg();
					}
				}else if(msg.getMsgType() == 2 && msg.getMsgEvent() == 2) {
					if(msg.onTouch(0, x, y)) {
						msg.closeMsg();
						saveSetData();
						isFinish = true;
					}else
					if(msg.onTouch(1, x, y)) {
						msg.closeMsg();
					}
				}
				break;
			}
		}else {
			if(bgBox != null) {
				// Hit areas match the drawn buttons at x 600 and 950, slot-width wide; vertically
				// only y > 640 is checked.
				if(x > 600 && x < 600+bgBox.getImage_u()[14].getWidth() && y > 640) {//重置资质
					buttonIndex = 0;
					switch(state) {
					case STATE_MAIN:
						if(TLData.item[15] > 0) {
							msg.setMsg("进行资质重置需要花费1个资质神石!现共有"+TLData.item[15]+"个", (byte) 2, (byte) 1);
							msg.showMsg();
						}else {
							msg.setMsg("进行资质重置需要花费1个资质神石，道具不足，是否购买", (byte) 2, (byte) 2);
							msg.showMsg();
						}
						MainCanvas.mc.sound.start(0);
						break;
					case STATE_SAVE:
						msg.setMsg("您是否希望保存此次重置结果?", (byte) 2, (byte) 2);
						msg.showMsg();
						MainCanvas.mc.sound.start(0);
						break;
					}
				}else 
				if(x > 950 && x < 950+bgBox.getImage_u()[14].getWidth() && y > 640) {//返回 放弃按钮
					buttonIndex = 1;
					switch(state) {
					case STATE_MAIN:
						isFinish = true;
						MainCanvas.mc.sound.start(0);
						break;
					case STATE_SAVE:
						MainCanvas.mc.sound.start(0);
						process_set(STATE_MAIN);
						break;
					}
				}
			}
		}
	}
	
	private void reSetData() {
		for(int i=0;i<newHeroData.length;i++) {
			// Each value falls in [min, max), for example 100 to 299 for a base of 200. max stays
			// exclusive because of the modulo.
			newHeroData[i] = maxHeroData[0][i]+Math.abs(Tools.r.nextInt())%(maxHeroData[1][i]-maxHeroData[0][i]);
		}
	}
	
	private void saveSetData() {
		for(int i=0;i<newHeroData.length;i++) {
			// Only saveHeroData changes; oldHeroData stays as it was, but isFinish leaves the
			// screen right after.
			TLData.saveHeroData[hd.id-1][i+2] = newHeroData[i];
		}
	}
	
	
	
}
