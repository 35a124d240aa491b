/*
 * Plays the intro story as nine text pages over a background picture, showing each page one more
 * character on every run() tick. The first continue press completes the typing and the next moves
 * to the following page, loading changjing(page+1).png. keyDown() and onTouch() share the same
 * page logic and only set isGoBack to leave. The next run() then calls goBack(). On page index 7,
 * run() swaps background frames by itself, and the story cannot move past that page until two
 * swaps have happened.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class OpeningShow {
	
	/**
	 * How many characters of texts[page] are drawn, from 0 to the page length; it is reset to 0 on
	 * each page advance.
	 */
	int num;
	
	/**
	 * Direction of the loop counter: 0 counts up, 1 counts down.
	 */
	private int state;
	
	// 文字集
	String [] texts;
	
	// 循环计数
	private int loop;
	
	// 循环计数
	private int loop1;
	
	// 是否返回
	private boolean isGoBack;
	
	// 是否在移动状态
	private boolean isMove;
	
	/**
	 * Index into texts, 0 to 8.
	 */
	int page;
	
	/**
	 * Selected button for the centre key: 0 continues, 1 skips.
	 */
	private int index;
	
	/**
	 * Frame counter for page 7; it starts at 0 and only run() raises it, up to 3. When it is
	 * non-zero, draw() shows the whole page text instead of the typed prefix.
	 */
	int type;
	
	// 背景图片
	Bitmap img_back;
	
	// 按钮背景
	Bitmap image_button;
	
	// 继续
	Bitmap img_jixu;
	
	// 跳过
	Bitmap img_tiaoguo;
	
public OpeningShow() {
	
		
		// Nine pages, so page index 7 is the eighth line and the one with the animated background.
		texts = new String []{
				
			 "这是一片安静而祥和的大陆...",
			 "土地肥沃、物产丰饶，千百年来，人们过着丰衣足食的生活。",
			 "突然有一天，宁静被打破...",
			 "五只灾龙从天而降，随之而至的，是数不胜数烧杀抢掠邪恶怪物！",
			 "灾祸，很快遍及了整个大陆。",
			 "昔日家园，危在旦夕！",
			 "然而，人类并没有失去抵抗的勇气！",
			 "盖世英雄们已经集结队伍，向着灾难的源头进发了！",
			 "一场史诗级的人龙大战就此拉开了序幕…",
				
		};
		
		init();
		
	}

	public void process_set(int index) {
			
	}

	public void init() {
		
		// 初始化数据
		initData();
		
	}

	public void initData() {
		
		// 创建开场动画的层背景图片
		img_back = ImageCreat.createImage("/serveropeningshow/changjing1.png");
		
		// 创建按钮背景
		image_button = ImageCreat.createImage("/gui/u_22.png");
		
		// 创建继续
		img_jixu = ImageCreat.createImage("/font/zi_2.png");
		
		// 创建跳过
		img_tiaoguo = ImageCreat.createImage("/font/u_136.png");
		
	}

	public void free() {
		// 注销图片对象
		if (image_button != null) {
			image_button.recycle();
			image_button = null;
		}
		if (img_tiaoguo != null) {
			img_tiaoguo.recycle();
			img_tiaoguo = null;
		}
		if (img_jixu != null) {
			img_jixu.recycle();
			img_jixu = null;
		}
		if (img_back != null) {
			img_back.recycle();
			img_back = null;
		}
		
	}

	/**
	 * The button images are not null-checked, so this must not run after free().
	 */
	public void draw(Graphics g) {
		
		if (img_back != null) {
			// 绘制开场动画
			Tools.drawImage(g, img_back, Bit.SCREEN_WIDTH / 2 - img_back.getWidth() / 2, Bit.SCREEN_HEIGHT / 2 - img_back.getHeight() / 2, 0);		
		}
		
		// Once type has been raised on page 7 it stays above 0, so page 8 is also drawn in full,
		// with no typing.
		if (type != 0){
			
			// 绘制文字
			Tools.drawString(g, texts[page], 330, 560, 250, 32, 0xFFFFFF, 0x20, false, 0);
			
		}else{
			
			// 绘制文字
			Tools.drawString(g, texts[page].substring(0, num), 330, 560, 250, 32, 0xFFFFFF, 0x20, false, 0);
			
		}
		
		// 绘制按钮背景
		Tools.drawImage(g, image_button, 0,Bit.SCREEN_HEIGHT - image_button.getHeight(), 0);
		
		// 绘制按钮背景
		Tools.drawImage(g, image_button, Bit.SCREEN_WIDTH - image_button.getWidth(), Bit.SCREEN_HEIGHT - image_button.getHeight(), 0);
		
		// 绘制继续
		Tools.drawImage(g, img_jixu, (image_button.getWidth() - img_jixu.getWidth()) / 2, Bit.SCREEN_HEIGHT - image_button.getHeight() / 2 - img_jixu.getHeight() / 2, 0);
		
		// 绘制跳过
		Tools.drawImage(g, img_tiaoguo, (Bit.SCREEN_WIDTH  - (image_button.getWidth() + img_tiaoguo.getWidth())/2), Bit.SCREEN_HEIGHT - image_button.getHeight() / 2 - img_tiaoguo.getHeight() / 2, 0);
		
	}

	public void run() {
	
		// Leaving is deferred to this tick so that input handlers only set the flag.
		if (isGoBack) {
			
			// 返回上一界面
			isGoBack = false;	
			goBack();
			
		} else {
			
			// 文字逐个显示
			if (num < texts[page].length()) {
				
				//自增逐个文字显示
				num++;
				
				//切换到显示状态
				isMove = true;
				
			} else {
				
				//切换到停止状态
				isMove = false;
				
			}
			
			// 循环计数的往复变化
			switch (state) {
			
				// Makes loop swing 0,1,2,3 then 2,1,0,-1 and back, switching state when it passes
				// 2 or drops below 0.
				case 0:
					
					//当前计数
					loop++;
					
					// 当计数大于2
					if (loop > 2) {
						
						//变换到下一个状态
						state = 1;
						
					}
					break;
					
				case 1:
					
					//当前计数
					loop--;
					
					// 当计数小于0
					if (loop < 0) {
						
						//变换到下一个状态
						state = 0;
						
					}
					break;
					
			}
			
			// 第8页时逐帧切换背景
			if(page == 7 && type <= 2){
				
				loop1++;
				
				if(loop1 > 10){
					
					// 切换到下一帧背景
					if (img_back != null) {
						img_back.recycle();
					}
					img_back = ImageCreat.createImage("/serveropeningshow/changjing" + (page + 1) + "_"+ (type+1) +".png");
					
					type++;
					
					loop1 = 0 ;
					
				}
				
			}
			
		}	
		
	}

	public void keyDown(int keyCode) {
		
		switch (keyCode) {
		
			case KeyEvent.KEYCODE_BACK:
				
				//返回键切换到主页面
				isGoBack = true;
				MainCanvas.mc.sound.start(0);
				break;
				
			case KeyEvent.KEYCODE_DPAD_LEFT:
				
				//按键左切换到 继续
				index = 0;
				break;
				
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				
				//按键右切换到 跳过
				index = 1;
				break;
				
			case KeyEvent.KEYCODE_DPAD_CENTER:
				
				//确认按键
				switch (index) {
				
					// Two-step continue: if typing is still running, the first press finishes it;
					// otherwise the press moves to the next page.
					case 0:
						
						//继续
						if(isMove){
							
							//移动中则文字直接显示完整
							num = texts[page].length() ;
							isMove = false;
							
						}else{
							
							//未完则显示下一页
							if(page < texts.length -1 ){
								
								//重置文字显示
								num = 0;
								
								// On page 7 the page is held until type reaches 2; num is still
								// reset and img_back is kept, so nothing is reloaded.
								if( page == 7){
									
									if(type >= 2){
										
										page++;
										img_back.recycle();
										img_back = null;
										
									}
									
								}else{
									
									page++;
									img_back.recycle();
									img_back = null;
									
								}
								
								// img_back is null only if the page just advanced, e.g. moving
								// from page 2 to page 3 loads changjing4.png.
								if(img_back == null ){	
									
									if( page == 7){
										
										
										// type is still 0 when page 7 is entered, so its first
										// frame changjing8_1.png is loaded here.
										if(type < 1){
											
											// 创建开场动画的层背景图片
											img_back = ImageCreat.createImage("/serveropeningshow/changjing" + (page + 1) + "_"+ (type+1) +".png");
										}
										
									}else{
										
										// 创建开场动画的层背景图片
										img_back = ImageCreat.createImage("/serveropeningshow/changjing" + (page + 1) + ".png");
										
									}
									
								}
								
							}else{
								
								//全部显示完毕返回
								isGoBack = true;
								
							}
							
						}
							
						break;
						
					case 1:
						
						//跳过
						isGoBack = true;
						break;
						
				}
				break;
				
		}
		
	}
	
	public void onTouch(int x, int y) {
		
	
		// A tap in the bottom-right area, within 100 px beyond the skip image's size from the
		// screen corner, skips the story; a tap anywhere else acts as continue.
		if (x > Bit.SCREEN_WIDTH - img_tiaoguo.getWidth() - 100 && y > Bit.SCREEN_HEIGHT - img_tiaoguo.getHeight() - 100) {
			
			//跳过
			isGoBack = true;
			MainCanvas.mc.sound.start(0);
			
		} else {
			
			//继续
			if(isMove){
				
				//移动中则文字直接显示完整
				num = texts[page].length() ;
				isMove = false;
				
			}else{
				
				//未完则显示下一页
				if(page < texts.length -1 ){
					
					//重置文字显示
					num = 0;
					
					if( page == 7){
						
						if(type >= 2){
							
							page++;
							img_back.recycle();
							img_back = null;
							
						}
						
					}else{
						
						page++;
						img_back.recycle();
						img_back = null;
						
					}
					
					if(img_back == null ){	
						
						if( page == 7){
							
							if(type < 1){
								// 创建开场动画的层背景图片
								img_back = ImageCreat.createImage("/serveropeningshow/changjing" + (page + 1) + "_"+ (type+1) +".png");
							}
							
						}else{
							// 创建开场动画的层背景图片
							img_back = ImageCreat.createImage("/serveropeningshow/changjing" + (page + 1) + ".png");
							
						}
						
					}
					
				}else{
					
					//全部显示完毕返回
					isGoBack = true;
					
				}
				
			}
			
			MainCanvas.mc.sound.start(0);
			
		}
		
	}

	// 返回上一页面
	private void goBack() {
		
		// Goes to the menu if the intro was opened from it; otherwise it passes -1 to process_set.
		if (MainCanvas.fromWhere == MainCanvas.SCREEN_MENU) {
			
			// 进入主界面
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MENU);

		} else {
			
			// 退回到上一界面
			MainCanvas.mc.process_set(-1);
			
		}
		
	}

}
