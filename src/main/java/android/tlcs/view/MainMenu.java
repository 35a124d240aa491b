/*
 * Runs the main menu: two columns of four buttons on either side of a centred panel, an animated
 * character and the gs object. run() is called each tick to slide the columns in, blink the
 * highlight, move the character and carry out any pending choice. keyDown() and onTouch() only
 * record a choice in the static stateIndex and index and set isProcess, so the screen change
 * happens on the next run(). Input is ignored until the slide-in ends, and while gs.onDraw is true
 * all input goes to gs instead.
 */
package android.tlcs.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.Bit;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import j2ab.android.music.GameSet;

import javax.microedition.lcdui.Graphics;

public class MainMenu {
	public final int ROW = 4;
	public final int COL = 2;
	Bitmap img_back;//背景
	Bitmap img_but; //按钮
	Bitmap img_but1;//按钮选中
	Bitmap img_icon;//菜单背景
	Bitmap[] img_text;//按钮文字
	/**
	 * Column of the current selection: 0 is left and 1 is right. It is static, so it keeps its
	 * value across new MainMenu instances.
	 */
	public static int stateIndex = 0;//左右
	public static int index = 0;//上下
	/**
	 * Blink phase: the selected button uses img_but1 only while this is 0, and loop counts up or
	 * down inside each phase.
	 */
	private int state;
	private int loop;
	private int offx;
	private int addSpeed;
	GameSet gs = new GameSet();
	DCharacter dcXing;
	/**
	 * Character position given to logicAnimation; stage1 moves xx back and forth by 10 each tick,
	 * between about 500 and 800.
	 */
	private int xx, yy;
	private int stage1;
	private boolean isKey;
	private int type;
	/**
	 * Set true only just before switching to the shop screen.
	 */
	public static boolean isFromMenu;
	public MainMenu(){
		init();
		initData();
	}
	public void init(){
		img_text = new Bitmap[8];
		for(int i = 0; i < img_text.length; i++){
			img_text[i] = ImageCreat.createImage("/servermenu/fz" + (i+1) + ".png");
		}
		this.dcXing=new DCharacter(ResManager.getDAnimat("/shan1.role", 4));
		img_back = ImageCreat.createImage("/servermenu/644f0.png");
		img_but = ImageCreat.createImage("/servermenu/644f4.png");
		img_but1 = ImageCreat.createImage("/servermenu/644f3.png");
		img_icon = ImageCreat.createImage("/servermenu/644f5.png");
	}
	public void initData(){
		this.xx=500;
		this.yy=415;
		// With this start value the left column is drawn at x = -img_but width and the right
		// column at x = SCREEN_WIDTH, so both begin just off screen. run() then moves them inward
		// until offx reaches 0.
		offx = -((Bit.SCREEN_WIDTH - img_icon.getWidth())/2  - 30);
	}
	
	public void free(){
		if(img_text != null){
			for(int i = 0; i < img_text.length; i++){
				if(img_text[i] != null){
					img_text[i].recycle();
					img_text[i] = null;
				}
			}
			img_text = null;
		}
		if(img_icon != null){
			img_icon.recycle();
			img_icon = null;
		}
		if(img_but != null){
			img_but.recycle();
			img_but = null;
		}
		if(img_but1 != null){
			img_but1.recycle();
			img_but1 = null;
		}
		if(img_back != null){
			img_back.recycle();
			img_back = null;
		}
	}
	public void draw(Graphics g){
		drawOption(g);//绘制按钮
		if(xx > 77 && xx < 110){
			dcXing.setDire(1);
		}else{
			dcXing.setDire(0);
		}
		dcXing.drawAnimation(g);
		gs.draw(g);
	}
	public void drawOption(Graphics g){ 
		Tools.drawImage(g, img_back, 0, 0, 0);
		// The shifts by 1 centre the panel; the button x positions below use the same panel edges
		// plus or minus 30.
		Tools.drawImage(g, img_icon, (Bit.SCREEN_WIDTH - img_icon.getWidth())>>1, (Bit.SCREEN_HEIGHT - img_icon.getHeight())>>1, 0);
		for(int i = 0; i < COL; i++)	{
			for(int j = 0; j < ROW; j++){
				// The selected button uses the highlight image only in blink phase 0, which makes
				// it flash.
				if(stateIndex == i && index == j && state == 0){
					if(i == 0){
						Tools.drawImage(g, img_but1, (Bit.SCREEN_WIDTH - img_icon.getWidth())/2 - img_but1.getWidth() - 30 + offx, img_but1.getHeight() * (j + 1) - 50 + j*5, 0);
					} else {
						Tools.drawImage(g, img_but1, (Bit.SCREEN_WIDTH + img_icon.getWidth())/2 + 30 - offx, img_but1.getHeight() * (j + 1) - 50 + j*5, 0);
					}
				} else{
					if(i == 0){
						Tools.drawImage(g, img_but, (Bit.SCREEN_WIDTH - img_icon.getWidth())/2 - img_but.getWidth() - 30 + offx, img_but.getHeight() * (j + 1) - 50 + j*5, 0);
					} else {
						Tools.drawImage(g, img_but, (Bit.SCREEN_WIDTH + img_icon.getWidth())/2 + 30 - offx, img_but.getHeight() * (j + 1) - 50 + j*5, 0);
					}
				}
			}
		}
		for(int i = 0; i < COL; i++){
			for(int j = 0; j < ROW; j++)	{
				// Labels are stored row by row, so column 0 takes img_text 0, 2, 4, 6 and column 1
				// takes 1, 3, 5, 7. Each label is centred in its button, whose top is at
				// butHeight*(j+1) - 50 + 5*j.
				if(i == 0)
					Tools.drawImage(g, img_text[j*2 + i], (Bit.SCREEN_WIDTH - img_icon.getWidth())/2 - (img_but.getWidth() + img_text[j*2 + i].getWidth())/2 - 30 + offx, img_but.getHeight() * (j + 1) +((img_but.getHeight() - img_text[j*2 + i].getHeight())/2) - 50 + j*5, 0);
				else
					Tools.drawImage(g, img_text[j*2 + i], (Bit.SCREEN_WIDTH + img_icon.getWidth())/2 + (img_but.getWidth() - img_text[j*2 + i].getWidth())/2 + 30 - offx, img_but.getHeight() * (j + 1) +((img_but.getHeight() - img_text[j*2 + i].getHeight())/2) - 50 + j*5, 0);
			}
		}
	}
	public void run(){
		switch(type){
		case 0:
			// The step grows by 5 each tick (20, 25, 30, ...), so the columns speed up. When they
			// reach offx 0 they are clamped there and input is enabled.
			offx += (addSpeed + 20);
			addSpeed += 5;
			if(offx >= 0){
				offx = 0;
				type = 1;
				addSpeed = 0;
			}
			break;
		case 1:
			isKey = true;
			break;
		}
		switch(state){
		case 0:
			// loop rises to 6 in phase 0, then falls below 0 in phase 1, so each blink phase lasts
			// about 7 ticks.
			loop++;
			if(loop > 5){
				state = 1;
			}
			break;
		case 1:
			loop--;
			if(loop < 0){
				state = 0;
			}
		}
		this.dcXing.logicAnimation(xx, yy);
		switch(stage1){
		case 0:
			xx+=10;
			if(xx>800){
				stage1=1;
			}
			break;
		case 1:
			xx-=10;
			if(xx<500){
				stage1=0;
			}
			break;
		}
		// The recorded choice is acted on here, once, and then cleared. In the left column, row 2
		// opens gs instead of switching screens.
		if(isProcess){
			isProcess = false;
			if(MainMenu.stateIndex == 0){
				switch(MainMenu.index){
				case 0:
					MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);break;
				case 1:
					MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);break;
				case 2:
					gs.init();break;
				case 3:
					MainCanvas.mc.process_set(MainCanvas.SCREEN_ABOUT);break;
				}
			}else if(MainMenu.stateIndex == 1){
				switch(MainMenu.index){
				case 0:
					MainCanvas.mc.process_set(-5);break;
				case 1:
					MainMenu.isFromMenu = true;
					MainCanvas.mc.process_set(MainCanvas.SCREEN_SHOP);break;
				case 2:
					MainCanvas.mc.process_set(MainCanvas.SCREEN_HELP);break;
				case 3:
					MainCanvas.mc.exitGame();break;
				}
			}
		}
		this.gs.run();
	}
	
	public void keyDown(int keyCode){
		if(!isKey)return;
		if(this.gs.onDraw){
			gs.keyDown(keyCode);
		}else{
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_UP : 
				if(index > 0) {
					index--;
					MainCanvas.mc.sound.start(0);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN : 
				if(index < 3){
					index++;
					MainCanvas.mc.sound.start(0);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT : 
				stateIndex = 0;
				MainCanvas.mc.sound.start(0);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT : 
				stateIndex = 1;
				MainCanvas.mc.sound.start(0);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER : 
				isProcess = true;
				MainCanvas.mc.sound.start(0);
				break;
			}
			// Any key restarts the blink in its visible phase, so the highlight shows at once.
			state = 0;
			loop = 0;
		}
	}
	
	private boolean isProcess;
	public void onTouch(int x, int y){
		if(!isKey)return;
		if(this.gs.onDraw){
			gs.onTouch(x, y);
		}else{
			state = 0;
			loop = 0;
			for(int i = 0; i < COL; i++){
				for(int j = 0; j < ROW; j++)	{
					if(i == 0){
						// The hit box matches the drawn button: strict comparisons over the button
						// width, and the same vertical band used when drawing. A touch exactly on
						// an edge does not count.
						if(x> (Bit.SCREEN_WIDTH - img_icon.getWidth())/2 - img_but.getWidth() - 30 + offx
								&& x < (Bit.SCREEN_WIDTH - img_icon.getWidth())/2 - 30 + offx
								&& y > img_but.getHeight() * (j + 1) - 50 + j *5 
								&& y < img_but.getHeight() * (j + 2) - 50 + j *5){
							stateIndex = 0;
							index = j;
							isProcess = true;
							MainCanvas.mc.sound.start(0);
							// This break leaves only the row loop; the column loop keeps going.
							break;
						}
					}else{
						if(x> (Bit.SCREEN_WIDTH + img_icon.getWidth())/2 + 30 - offx 
								&& x< (Bit.SCREEN_WIDTH + img_icon.getWidth())/2 + 30 - offx + img_but.getWidth() 
								&& y > img_but.getHeight() * (j + 1) - 50 + j *5 
								&& y < img_but.getHeight() * (j + 2) - 50 + j *5){
							stateIndex = 1;
							index = j;
							isProcess = true;
							MainCanvas.mc.sound.start(0);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Opens a fixed web address in an external viewer through an ACTION_VIEW intent, using the
	 * static default activity.
	 */
	public void requestMore(){
		String path = "http://www.baidu.com/";
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		TLCSActivity.DEFAULT_ACTIVITY.startActivity(it);
	}
}
