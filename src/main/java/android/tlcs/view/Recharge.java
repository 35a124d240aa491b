/*
 * Runs the purchase screen: four packages pairing a price from money with an amount from coin, an
 * explanation panel with the balance, and confirm and back buttons. Picking a package by key or
 * touch opens a Message dialog, and confirming it passes the focus index to paySMS. Back sets
 * isProcess, and the next run() returns to the screen in fromWhere, first rebuilding battle or
 * game resources when that is the game screen. process_lock is raised while resources load, and
 * draw, run, keyDown, free and onTouch do nothing while it is set.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.TLData;
import android.tlcs.game.MainGame;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class Recharge {
	
	Message msg; 
	
	/**
	 * Parallel to coin: entry i costs money[i] and gives coin[i], e.g. index 2 is 5 for 60.
	 */
	final static int[] money = { 1, 2, 5, 10 }; // 人民币
	
	public final static int[] coin = { 10, 20, 60, 150 }; // 购买的元宝
	
	BackgroundBox bgBox;// 背景容器
	
	Bitmap image_yuanBao;// 元宝
	
	Bitmap image_yuanBaoShuoMing;// 说明
	
	Bitmap image_confirmToConfirm;
	
	Bitmap image_backTOBack;
	
	Bitmap image_yuan;
	
	Bitmap image_yuanBaoYuE;
	
	/**
	 * Option i starts at startX, startY + h*i, i.e. y = 130, 250, 370 and 490.
	 */
	int startX, startY, h;
	
	int counter;
	
	/**
	 * Static, so the selected package is shared by every instance; initData() resets it to 0.
	 */
	public static int focus;
	
	public boolean process_lock;
	
	public boolean isProcess;
	
	public Recharge() {

		msg = new Message();

		// init() already calls initData(), so this second call only resets the same fields again.
		this.init();

		this.initData();

	}

	public void init() {

		// 初始化充值界面
		this.initData();
		
		// 设置充值的相关界面
		this.process_set();

	}
	public void initData(){
		
		focus = 0;

		startX = 150;
		startY = 130;
		h = 120;
		
	}
	public void draw(Graphics g) {

		if (!process_lock) {

			//充值界面的绘制
			this.pay_draw_01(g);

		}
		
	}

	public void run() {

		if (!process_lock ) {
			
			if (isProcess) {

				isProcess = false;

				if (MainCanvas.fromWhere == MainCanvas.SCREEN_GAME) {

					// A battle gets its own re-init for returning from the charge screen; any
					// other game state reloads all game resources.
					if (MainCanvas.mc.mg.gameIndex == MainGame.BATTLE) {

						MainCanvas.mc.mg.battle.initToCharge();

					} else {

						// 重新初始化游戏界面的资源
						MainCanvas.mc.mg.initSrc();

					}

					// 返回游戏界面
					MainCanvas.mc.process_set(MainCanvas.SCREEN_GAME);

				} else {

					MainCanvas.mc.process_set(MainCanvas.fromWhere);

				}

			} else {

				// 充值界面的运行
				pay_run_01();

			}

		}
		
	}

	public void keyDown(int keyCode) {

		if (!process_lock) {
			
			// Any key closes an open dialog. The centre key places the order first when getCmdID() is 0.
			if(msg.isShow()){
				
				if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && msg.getCmdID() == 0){
					
					paySMS(focus);
					
				}
				
				msg.closeMsg();
				
			}else{
				
				//充值界面的键盘事件
				this.pay_keydown_01(keyCode);
				
			}
			
		}
		
	}

	public void free() {

		if (!process_lock) {

			// 充值界面的资源注销
			this.pay_free_01();

		}
		
	}

	/**
	 * Resources load between the lock being set and cleared, so the gated methods skip only during
	 * pay_init_01().
	 */
	public void process_set() {

		process_lock = true;
		
		// 充值界面的资源初始化
		this.pay_init_01();
		
		process_lock = false;
		
	}

	// 初始化充值资源
	public void pay_init_01() {

		// 创建气泡背景的容器
		bgBox = new BackgroundBox("b3");

		// 添加返回按钮
		image_backTOBack = ImageCreat.createImage("/font/zi_3.png");
		
		// 添加确认按钮
		image_confirmToConfirm = ImageCreat.createImage("/font/zi_2.png");
		
		
		
		// 添加具体说明
		image_yuanBaoShuoMing = ImageCreat.createImage("/font/zi_22.png");

		// 创建元宝图
		image_yuanBao = ImageCreat.createImage("/font/zi_19.png");

		// 创建元文字
		image_yuan = ImageCreat.createImage("/font/zi_20.png");

		// 元宝余额的提示
		image_yuanBaoYuE = ImageCreat.createImage("/font/zi_21.png");
		
	}

	// 注销充值资源
	public void pay_free_01() {
		
		if (bgBox != null) {

			bgBox.free();
			bgBox = null;

		}
		
		if (image_backTOBack != null) {
			
			image_backTOBack.recycle();
			image_backTOBack = null;
			
		}
		
		if (image_confirmToConfirm != null) {
			
			image_confirmToConfirm.recycle();
			image_confirmToConfirm = null;
			
		}

		if (image_yuanBaoShuoMing != null) {

			image_yuanBaoShuoMing.recycle();
			image_yuanBaoShuoMing = null;

		}

		if (image_yuanBaoYuE != null) {

			image_yuanBaoYuE.recycle();
			image_yuanBaoYuE = null;

		}

		if (image_yuanBao != null) {

			image_yuanBao.recycle();
			image_yuanBao = null;

		}

		if (image_yuan != null) {

			image_yuan.recycle();
			image_yuan = null;

		}
		
	}

	// 充值界面的绘制
	public void pay_draw_01(Graphics g) {
		
		bgBox.draw(g);
		
		bgBox.drawRightRect(g, 750, 120, 430, 500);
		String str = "在商城购买道具时，需要消耗元宝，为何不多储备一些以备不时之需呢？";

		drawExplanPay1(g, str);

		drawButtonPay1(g);

		drawOptionPay1(g);

		if (msg.isShow()) {

			msg.draw(g);

		}
		
	}

	//绘制两个按钮
	public void drawButtonPay1(Graphics g) {
		
		// 确认按钮背景
		bgBox.drawButtoBg(g, 210, 640, 0x2, false);

		// Centres the label on the button using the size of getImage_u()[14].
		g.drawImage(image_confirmToConfirm, 210 + (bgBox.getImage_u()[14].getWidth() - image_confirmToConfirm.getWidth()) / 2, 640 + (bgBox.getImage_u()[14].getHeight() - image_confirmToConfirm.getHeight()) / 2, 0);
		
		// 返回按钮背景
		bgBox.drawButtoBg(g, (bgBox.getImage_u()[14].getWidth() + 50) * 3 + 110, 640, 0x2, false);

		g.drawImage(image_backTOBack, 110 + (bgBox.getImage_u()[14].getWidth() - image_backTOBack.getWidth()) / 2 + (bgBox.getImage_u()[14].getWidth() + 50) * 3, 640 + (bgBox.getImage_u()[14].getHeight() - image_backTOBack.getHeight()) / 2, 0);
		
	}
	
	
	public void drawOptionPay1(Graphics g) {

		for (int i = 0; i < money.length; i++) {
			
			// 背景
			bgBox.drawOptionBg(g, startX, startY + h * i, i == focus && counter < 6);
			
			String str = String.valueOf(coin[i]);
			
			bgBox.drawNum(g, coin[i], startX + 16, startY + h * i + (h - bgBox.getImage_num().getHeight()) / 2);

			// The number strip's width divided by 10 serves as one digit's width, so the icon
			// starts just after the coin digits; for 150 and a 300 px strip it starts 90 px past
			// startX + 16.
			g.drawImage(image_yuanBao, startX + 16 + str.length() * bgBox.getImage_num().getWidth() / 10, startY + (h - image_yuanBao.getHeight()) / 2 + h * i, 0);
			
			// 获得金钱（元）
			if(money[i] < 10){
				
				// 获得金钱（元）
				bgBox.drawNum(g, String.valueOf(money[i]), startX + bgBox.getImage_u()[19].getWidth() - image_yuan.getWidth() - bgBox.getImage_num().getWidth() / 5 - 16 + bgBox.getImage_num().getWidth() / 20, startY + (h - bgBox.getImage_num().getHeight()) / 2 + h * i, 0);
				
			}else{
				
				// 获得金钱（元）
				bgBox.drawNum(g, String.valueOf(money[i]), startX + bgBox.getImage_u()[19].getWidth() - image_yuan.getWidth() - bgBox.getImage_num().getWidth() / 5 - 16, startY + (h - bgBox.getImage_num().getHeight()) / 2 + h * i, 0);
			
			}
			
			// The yuan label is right-aligned 16 px inside the option background, and the price
			// digits end just left of it.
			g.drawImage(image_yuan, startX + bgBox.getImage_u()[19].getWidth() - image_yuan.getWidth() - 16, startY + (h - image_yuan.getHeight()) / 2 + h * i, 0);

		}
		
	}

	//充值界面的运行
	public void pay_run_01() {
		
			fick();
			
	}

	public void drawExplanPay1(Graphics g, String str) {
		
		// 绘制说明标题
		g.drawImage(image_yuanBaoShuoMing, 800, 170, 0);

		// 绘制充值说明
		Tools.drawString(g, str, 776, image_yuanBaoShuoMing.getHeight() + 190, 150, 32, 0xFFFFFF, 0x20, false, 0);

		// 绘制元宝余额
		g.drawImage(image_yuanBaoYuE, 800, 480, 0);

		// Shows the current balance from the global data.
		bgBox.drawNum(g, TLData.YuanBao, 810, 540);
		
	}

	// 充值界面的键盘事件
	public void pay_keydown_01(int keyCode) {
		
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			
			isProcess = true;
			MainCanvas.mc.sound.start(0);
			
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			
			if (focus > 0) {
				
				focus--;
				
			}
			
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			
			if (focus < money.length - 1) {
				
				focus++;
				
			}
			
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:

			// Command id 0 is the value keyDown() checks before placing the order on a centre
			// press.
			msg.setMsg("是否花费" + money[focus] + "元购买" + coin[focus] + "个元宝?", (byte) 2, (byte) 0);

			msg.showMsg();

			break;
		}
		
	}
	
	public void fick(){
		
		counter++;
		if ( counter > 12) {
			counter = 0;
		}
		
	}

	public void onTouch(int x, int y) {
		
		// bgBox is null after free(), and the hit areas below depend on it.
		if(process_lock || bgBox == null){
			return ;
		}
		
		if(msg.isShow()){
			
			// Area 0 of the dialog closes it and orders the focused package; area 1 only closes
			// it.
			if(msg.onTouch(0, x, y)){
				
				msg.closeMsg();
				
				paySMS(focus);
				
			}else if(msg.onTouch(1, x, y)){
				
				msg.closeMsg();
				
			}
			
		}else{
			
			// 在支付界按下确认
			if(x > 190 && x < 230 + image_confirmToConfirm.getWidth() && y > 630){
				msg.setMsg("是否花费" + money[focus] + "元购买" + coin[focus] + "个元宝?", (byte) 2, (byte) 0);
				msg.showMsg();
				MainCanvas.mc.sound.start(0);
				return ;
			}
			
			// 在支付界按下取消
			if(x > (bgBox.getImage_u()[14].getWidth() + 50) * 3 + 90 && x < (bgBox.getImage_u()[14].getWidth() + 50) * 3 + 130 + image_backTOBack.getWidth() && y > 630){
				isProcess = true;
				MainCanvas.mc.sound.start(0);
				return ;
			}
			
			for(int i = 0; i < money.length; i++){
				
				// Tapping a package selects it and opens the dialog right away. Resetting counter
				// to 0 makes its highlight show at once, since the highlight needs counter < 6.
				if(x > startX && x < startX + bgBox.getImage_u()[19].getWidth() && y > startY + h * i && y < startY + h * i + bgBox.getImage_u()[19].getHeight()){
					
					counter = 0;
					focus = i;
					msg.setMsg("是否花费" + money[focus] + "元购买" + coin[focus] + "个元宝?", (byte) 2, (byte) 0);
					msg.showMsg();
					return ;
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Passes the package index, not the price, so money, coin and the order call must share the
	 * same index order.
	 */
	public void paySMS(int shopID){
		
		MainCanvas.mc.mmPay.order(shopID);
		
	}

}
