/*
 * Shows a fixed about screen with a background box, four info lines and one back button. Input
 * only raises a flag that run() acts on later. keyDown (back key) and onTouch (back button) both
 * set isProcess and play sound 0. The next run() clears the flag and asks MainCanvas.mc to switch
 * to the screen stored in MainCanvas.fromWhere.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.mm.tlcs.R;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

/**
 * @说明：关于
 *
 */
public class About {
	
	BackgroundBox bgBox;
	
	String[] help;
	//按键
	Bitmap	image_backTOBack;
	
	boolean isProcess;
	
	
	
	
	/**
	 * 构造方法
	 */
	public About() {
		init();
		initData();
	}

	public void process_set(int state) {
		switch(state) {
		
		}
	}
	
	
	
	/**
	 * init初始方法
	 */
	public void init() {
		bgBox = new BackgroundBox("b21");
		
		image_backTOBack = ImageCreat.createImage("/font/zi_3.png");
		
		help = new String[4];
		help[0] = "游戏名称：屠龙传说";
		help[1] = "游戏类型：休闲";
		help[2] = "公司名称：示例游戏工作室";
		// The version line reads a string resource through the MainCanvas context, so
		// MainCanvas.mc must exist before About is built.
		help[3] = "游戏版本："+MainCanvas.mc.getContext().getString(R.string.versionName);
	}
	
	/**
	 * initData初始化数据
	 */
	public void initData() {
		
	}
	
	/**
	 * 释放图片数据
	 */
	public void free() {
		if(bgBox != null) {
			bgBox.free();
		}
		if(image_backTOBack != null) {
			image_backTOBack.recycle();
			image_backTOBack = null;
		}
		help = null;
	}
	
	public void draw(Graphics g) {
		bgBox.draw(g);
		
		drawHelp(g);
		drawButton(g);
	}
	
	public void drawButton(Graphics g) {
		// The button sits in the fourth slot of a row; with a slot image 200 wide, x =
		// 160+(200+50)*3 = 910, and the label is centred by halving the size differences.
		bgBox.drawButtoBg(g, 160+(bgBox.getImage_u()[14].getWidth()+50)*3, 640, 2, false);
		g.drawImage(image_backTOBack, 160+(bgBox.getImage_u()[14].getWidth()-image_backTOBack.getWidth())/2+(bgBox.getImage_u()[14].getWidth()+50)*3, 640+(bgBox.getImage_u()[14].getHeight()-image_backTOBack.getHeight())/2, 0);
	}
	
	public void drawHelp(Graphics g) {
		for(int i=0;i<help.length;i++) {
			Tools.drawString(g, help[i], 130, 130+i*40*2, 390, 40, 0x00ffffff, 40, false, 0, 40);
		}
	}
	
	
	/**
	 * 逻辑处理
	 */
	public void run() {
		if(isProcess) {
			isProcess = false;
			MainCanvas.mc.process_set(MainCanvas.fromWhere);
		}
	}
	
	
	
	/**
	 * 按键处理
	 * @param keyCode
	 */
	public void keyDown(int keyCode) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK://返回键
			isProcess = true;
			MainCanvas.mc.sound.start(0);
			break;
		}
	}
	
	
	
	/**
	 * 触屏
	 * @param x
	 * @param y
	 */
	public void onTouch(int x, int y) {
		//返回按钮
		if(x > 160+(bgBox.getImage_u()[14].getWidth()+50)*3 && x < 160+(bgBox.getImage_u()[14].getWidth()+50)*3+bgBox.getImage_u()[14].getWidth() && y > 640) {
			isProcess = true;
			MainCanvas.mc.sound.start(0);
		}
	}
	
	
	
	
	
	
	
	
}
