/*
 * Shows a purchase prompt for one of 21 items, whose constants index the parallel arrays
 * propImageName, propName and propPrice. show() records the item and sets isInitTishi, and close()
 * sets isFreeTishi. run() acts on those flags on the next tick, loading or recycling the prompt
 * images, and draw() paints nothing while either flag is set. Choosing a buy option opens a
 * confirmation Message. Confirming it compares TLData.YuanBao with the price, then adds the items,
 * deducts the cost, saves and logs an analytics event. If the balance is too low, a second message
 * can set isToCharge, and run() then switches to the charge screen.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.game.MainGame;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import com.umeng.analytics.MobclickAgent;

import javax.microedition.lcdui.Graphics;

public class GouMaiTiShi {
	Message msg = new Message();
	private boolean isShow;
	public boolean isInitTishi;
	public boolean isFreeTishi;
	private Bitmap img_tiback;
	private Bitmap image_yuanbao;
	private Bitmap image_fangqi;
	private Bitmap image_x;
	private Bitmap img_gouMai;
	private Bitmap img_tiBut;
	Bitmap img_num;
	Bitmap img_prop;
	/**
	 * shanState and loop form a counter that run() moves up and down whenever no flag is pending.
	 */
	private int shanState;
	private int loop;
	/**
	 * 0 and 1 are the buy rows; the cancel row is 1 when type is 0 and 2 otherwise.
	 */
	private int slNumIndex;//selected option
	private int type;//item being bought
	private boolean isSend;
	public boolean isToCharge;
	/**
	 * When true, the prompt panel is hidden so that only the confirmation message draws while the
	 * panel's images are freed.
	 */
	private boolean isFree;
	String[] propImageName;
	String[] propName;
	int[][] propPrice;
	int[] propNum;
	
	public static final int SHENGBEI = 0;
	public static final int JINGYANBAOSHI = 1;
	public static final int DUANZAOBAOSHI = 2;
	public static final int MOLISHAIZI = 3;
	public static final int LONGXUEZHIPING = 4;
	public static final int SANYECAO = 5;
	public static final int GONGJIANGCHUI = 6;
	public static final int ZHENGSHOULING = 7;
	public static final int TIAOZHANSHU = 8;
	public static final int JIUXIKA = 9;
	public static final int SHENGYANKA = 10;
	public static final int ZHENGFASHI = 11;
	public static final int ZIZHISHI = 12;
	public static final int SHIJIANMOPING = 13;
	public static final int RENWUSHUAXIN = 14;
	public static final int JINGJICHANG = 15;
	public static final int RENWUWANCHENG = 16;
	public static final int WANGYANJING = 17;
	public static final int CAIHONGPING = 18;
	public static final int TIANSHIZHILEI = 19;
	public static final int SHENGSHUI = 20;
	
	public GouMaiTiShi(){
		propImageName = new String[21];
		propImageName[0] = "u_57.png";
		propImageName[1] = "daoju3.png";
		propImageName[2] = "daoju6.png";
		propImageName[3] = "daoju7.png";
		propImageName[4] = "daoju8.png";
		propImageName[5] = "daoju9.png";
		propImageName[6] = "daoju10.png";
		propImageName[7] = "daoju11.png";
		propImageName[8] = "daoju12.png";
		propImageName[9] = "daoju13.png";
		propImageName[10] = "daoju14.png";
		propImageName[11] = "daoju15.png";
		propImageName[12] = "daoju16.png";
		propImageName[13] = "daoju17.png";
		propImageName[14] = "daoju18.png";
		propImageName[15] = "daoju19.png";
		propImageName[16] = "daoju20.png";
		propImageName[17] = "daoju21.png";
		propImageName[18] = "daoju22.png";
		propImageName[19] = "daoju23.png";
		propImageName[20] = "daoju24.png";
		
		propName = new String[21];
		propName[0] = "\u5723\u676f";
		propName[1] = "\u7a00\u4e16\u7684\u7ecf\u9a8c\u5b9d\u77f3";
		propName[2] = "\u7a00\u4e16\u7684\u953b\u9020\u5b9d\u77f3";
		propName[3] = "\u9b54\u529b\u9ab0\u5b50";
		propName[4] = "\u9f99\u8840\u4e4b\u74f6";
		propName[5] = "\u5e78\u8fd0\u4e09\u53f6\u8349";
		propName[6] = "\u795e\u79d8\u5de5\u5320\u9524";
		propName[7] = "\u5f81\u6536\u4ee4";
		propName[8] = "\u6311\u6218\u4e66";
		propName[9] = "\u9152\u5e2d\u5361";
		propName[10] = "\u76db\u5bb4\u5361";
		propName[11] = "\u9635\u6cd5\u795e\u77f3";
		propName[12] = "\u8d44\u8d28\u795e\u77f3";
		propName[13] = "\u65f6\u95f4\u9b54\u74f6";
		propName[14] = "\u4efb\u52a1\u5237\u65b0\u5377\u8f74";
		propName[15] = "\u7ade\u6280\u573a\u5237\u65b0\u5377\u8f74";
		propName[16] = "\u4efb\u52a1\u5b8c\u6210\u5377\u8f74";
		propName[17] = "\u671b\u8fdc\u955c";
		propName[18] = "\u5f69\u8679\u74f6";
		propName[19] = "\u5929\u4f7f\u4e4b\u6cea";
		propName[20] = "\u5723\u6c34";
		
		//price for each purchase option
		propPrice = new int[21][];
		propPrice[0] = new int[]{150,0};
		propPrice[1] = new int[]{10,100};
		propPrice[2] = new int[]{10,100};
		propPrice[3] = new int[]{10,100};
		propPrice[4] = new int[]{20,150};
		propPrice[5] = new int[]{20,150};
		propPrice[6] = new int[]{10,100};
		propPrice[7] = new int[]{10,100};
		propPrice[8] = new int[]{10,100};
		propPrice[9] = new int[]{10,100};
		propPrice[10] = new int[]{20,150};
		propPrice[11] = new int[]{10,100};
		propPrice[12] = new int[]{10,100};		
		propPrice[13] = new int[]{20,150};
		propPrice[14] = new int[]{10,100};
		propPrice[15] = new int[]{10,100};
		propPrice[16] = new int[]{20,150};	
		propPrice[17] = new int[]{10,100};
		propPrice[18] = new int[]{10,100};	
		propPrice[19] = new int[]{20,150};
		propPrice[20] = new int[]{20,150};	
		
		//item count for each purchase option
		propNum = new int[]{1,10};
		
	}
	
	public void show(int i){
		type = i;
		slNumIndex = 0;
		setShowGouMain(true);
		// Images load on the next run() tick rather than here, and draw() skips the prompt until
		// then.
		isInitTishi = true;
		isFree= false;
	}
	
	public void close(){
		setShowGouMain(false);
		isFreeTishi = true;
	}
	
	public void initTiShi(){		
		img_prop = ImageCreat.createImage("/item/"+propImageName[type]);
		img_num = ImageCreat.createImage("/common/num1.png");
		img_tiback = ImageCreat.createImage("/gui/u_0.png");
		img_gouMai = ImageCreat.createImage("/font/zi_73.png");
		img_tiBut = ImageCreat.createImage("/gui/u_22.png");
		image_fangqi = ImageCreat.createImage("/font/zi_9.png");
		image_x = ImageCreat.createImage("/font/zi_82.png");
		image_yuanbao = ImageCreat.createImage("/font/zi_19.png");
	}
	
	/**
	 * Lays out rows of img_tiBut height starting at x 400, y 270: two rows (buy 1, cancel) for
	 * type 0 and three rows (buy 1, buy 10, cancel) for the others. The quantity and price numbers
	 * are placed beside each buy row.
	 */
	public void drawTiShi(Graphics g){	
		if(type == 0){
			Tools.drawImage(g,img_tiback,Bit.SCREEN_WIDTH/2-img_tiback.getWidth()/2,Bit.SCREEN_HEIGHT/2-img_tiback.getHeight()/2,0);
			Tools.drawString(g, propName[type], 570, 220, 0, 32, false, 0, 0);
			for(int i=0;i<2;i++){
				Tools.drawImage(g, img_tiBut, 400, 270+img_tiBut.getHeight()*i,0);
				if(i==1){
					Tools.drawImage(g,image_fangqi,400+img_tiBut.getWidth()/2-img_gouMai.getWidth()/2,270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-img_gouMai.getHeight()/2,0);
				}else{
					Tools.drawImage(g,img_gouMai,420,270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-img_gouMai.getHeight()/2,0);
					Tools.drawImage(g,image_x,430+img_gouMai.getWidth(),270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-image_x.getHeight()/2,0);
				 	Tools.drawImage(g, image_yuanbao,425+img_num.getWidth()/3+img_tiBut.getWidth(),270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-image_yuanbao.getHeight()/2,0);
				}
			}
			Tools.drawNum(g, img_num, 1, 445+image_x.getWidth()+img_gouMai.getWidth(), 270+img_tiBut.getHeight()/2-img_num.getHeight()/2, 0);
			Tools.drawNum(g, img_num, propPrice[type][0], 430+image_x.getWidth()+img_tiBut.getWidth(), 270+img_tiBut.getHeight()/2-img_num.getHeight()/2, 0);
		}else{
			Tools.drawImage(g,img_tiback,Bit.SCREEN_WIDTH/2-img_tiback.getWidth()/2,Bit.SCREEN_HEIGHT/2-img_tiback.getHeight()/2,0);
			Tools.drawString(g, propName[type], 570, 220, 0, 32, false, 0, 0);
			for(int i=0;i<3;i++){
				Tools.drawImage(g, img_tiBut, 400, 270+img_tiBut.getHeight()*i,0);
				if(i==2){
					Tools.drawImage(g,image_fangqi,400+img_tiBut.getWidth()/2-img_gouMai.getWidth()/2,270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-img_gouMai.getHeight()/2,0);
				}else{
					Tools.drawImage(g,img_gouMai,420,270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-img_gouMai.getHeight()/2,0);
					Tools.drawImage(g,image_x,430+img_gouMai.getWidth(),270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-image_x.getHeight()/2,0);  
				 	Tools.drawImage(g, image_yuanbao,425+img_num.getWidth()/3+img_tiBut.getWidth(),270+img_tiBut.getHeight()*i+img_tiBut.getHeight()/2-image_yuanbao.getHeight()/2,0);
				}
			}
			Tools.drawNum(g, img_num, 1, 445+image_x.getWidth()+img_gouMai.getWidth(), 270+img_tiBut.getHeight()/2-img_num.getHeight()/2, 0);
			Tools.drawNum(g, img_num, 10, 430+image_x.getWidth()+img_gouMai.getWidth(), 270+img_tiBut.getHeight()+img_tiBut.getHeight()/2-img_num.getHeight()/2, 0);
			Tools.drawNum(g, img_num, propPrice[type][0], 430+image_x.getWidth()+img_tiBut.getWidth(), 270+img_tiBut.getHeight()/2-img_num.getHeight()/2, 0);
			Tools.drawNum(g, img_num, propPrice[type][1], 405+image_x.getWidth()+img_tiBut.getWidth(), 270+img_tiBut.getHeight()+img_tiBut.getHeight()/2-img_num.getHeight()/2, 0);
		}
	}	
	
	/**
	 * The key codes match Android's back (4), d-pad up (19), down (20) and centre (23). All input
	 * is ignored while isSend is true.
	 */
	public void keyTiShi(int keyCode){
		if(!isSend){
			switch (keyCode) {
			case 4:
				close();
				gameIn();
				MainCanvas.mc.sound.start(0);
				break;
			case 19:
				if(type==0){
					if(slNumIndex>0){
						slNumIndex--;
					}
				}else{
					if(slNumIndex>0){
						slNumIndex--;
					}
				}
				break;
			case 20:
				if(type==0){
					if(slNumIndex<1){
						slNumIndex++;
					}
				}else{
					// The limit is the index of the last row, the cancel row: 1 for type 0 and 2
					// otherwise.
					if(slNumIndex<2){
						slNumIndex++;
					}
				}				
				break;
			case 23:
				if(type==0){
				if(slNumIndex==1){
					close();
					gameIn();
				}else{
					// The confirmation text is built from the selected option's price and the item
					// name. Message type 2 with event 1 marks it as a purchase confirmation for
					// keyMsg and msgOnTouch. Its images are freed while the message is up.
					msg.setMsg("\u662f\u5426\u82b1\u8d39"+propPrice[type][slNumIndex]+"\u5143\u5b9d\uff0c\u8d2d\u4e70"+propName[type]+"\uff1f", (byte) 2, (byte) 1);
					msg.showMsg();
					isFreeTishi = true;
					isFree = true;
				}
				}else{
					if(slNumIndex==2){
						close();
						gameIn();
					}else{
						msg.setMsg("\u662f\u5426\u82b1\u8d39"+propPrice[type][slNumIndex]+"\u5143\u5b9d\uff0c\u8d2d\u4e70"+propName[type]+"\uff1f", (byte) 2, (byte) 1);
						msg.showMsg();
						isFreeTishi = true;
						isFree = true;
					}
				}
				break;
			}
		}
	}
	
	public void freeTiShi(){	
		if(img_tiback != null){
			img_tiback.recycle();
			img_tiback =null;
		}
		if(img_gouMai != null){
			img_gouMai.recycle();
			img_gouMai = null;
		}
		if(image_fangqi != null){
			image_fangqi.recycle();
			image_fangqi = null;
		}
		if(image_yuanbao != null){
			image_yuanbao.recycle();
			image_yuanbao = null;
		}
		if(img_num != null){
			img_num.recycle();
			img_num = null;
		}
		if(image_x != null){
			image_x.recycle();
			image_x = null;
		}
		if(img_prop != null){
			img_prop.recycle();
			img_prop = null;
		}
		if(img_tiBut!= null){
			img_tiBut.recycle();
			img_tiBut = null;
		}
	}
	
	public void draw(Graphics g){
		if(isShowGouMain()){
			// Drawing waits until run() has finished any pending image load or free, so drawTiShi
			// never runs on recycled or null bitmaps.
			if(!isInitTishi && !isFreeTishi){
				if(!isFree){
					drawTiShi(g);
				}
				if(msg.isShow()){
					msg.draw(g);
				}
			}
		}
	}
	
	public void run(){
		// Only one flag is handled per tick, in this priority: load images, free images, go to the
		// charge screen, and otherwise step the counter.
		if(isInitTishi){
			initTiShi();
			isInitTishi=false;
		}else if(isFreeTishi){
			isFreeTishi = false;
			freeTiShi();
		}else if(isToCharge){
			isToCharge = false;			
			gameIn();
			// Before leaving for the charge screen, the game's role resources or the battle's
			// resources are released, depending on the game's current sub-state.
			if(MainCanvas.mc.screenIndex == MainCanvas.SCREEN_GAME){
				if(MainCanvas.mc.mg.gameIndex == MainGame.GAME){
					if(MainCanvas.mc.mg != null){
						MainCanvas.mc.mg.freeRoleRes();
					}
				}else if(MainCanvas.mc.mg.gameIndex == MainGame.BATTLE){
					if(MainCanvas.mc.mg != null){
						MainCanvas.mc.mg.battle.freeToCharge();
					}
				}
			}
			MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);
		}else{
			switch(shanState){
			case 0:
				loop++;
				// loop climbs to 6, then shanState 1 counts it down to -1, and the cycle repeats.
				if(loop>5){
				shanState=1;
				}
				break;
			case 1:
				loop--;
				if(loop<0){
				shanState=0;
				}
				break;
			}
		}
	}
	
	public void keyDown(int keyCode){
		if(msg.isShow()){
			keyMsg(keyCode);
		}else{
			keyTiShi(keyCode);
		}
	}	
	
	public void onTouch(int x,int y){
		if(msg.isShow()){
			msgOnTouch(x,y);
		}else{
			tiShiOnTouch(x,y);
		}
	}
	
	/**
	 * Each row is the band from 400 to 400 + button width across and one button height tall,
	 * starting at y 270. With a height of 80, y = 300 is row 0 and y = 400 is row 1. Touch sets
	 * slNumIndex itself, because keyMsg and msgOnTouch price the purchase from it.
	 */
	public void tiShiOnTouch(int x, int y){
		if(!isSend){
			if(type==0){
				if(x>400&&x<img_tiBut.getWidth()+400&&y>270&&y<img_tiBut.getHeight()+270){
					MainCanvas.mc.sound.start(0);
					slNumIndex = 0;
					msg.setMsg("\u662f\u5426\u82b1\u8d39"+propPrice[type][0]+"\u5143\u5b9d\uff0c\u8d2d\u4e70"+propName[type]+"\uff1f", (byte) 2, (byte) 1);
					msg.showMsg();
					isFreeTishi = true;
					isFree = true;
				}else if(x>400&&x<img_tiBut.getWidth()+400&&y>img_tiBut.getHeight()+270&&y<img_tiBut.getHeight()*2+270){
					MainCanvas.mc.sound.start(0);
					slNumIndex = 1;
					close();
					gameIn();
				}
			}else{
				if(x>400&&x<img_tiBut.getWidth()+400&&y>270&&y<img_tiBut.getHeight()+270){
					MainCanvas.mc.sound.start(0);
					slNumIndex = 0;
					msg.setMsg("\u662f\u5426\u82b1\u8d39"+propPrice[type][0]+"\u5143\u5b9d\uff0c\u8d2d\u4e70"+propName[type]+"\uff1f", (byte) 2, (byte) 1);
					msg.showMsg();
					isFreeTishi = true;
					isFree = true;
				}else if(x>400&&x<img_tiBut.getWidth()+400&&y>img_tiBut.getHeight()+270&&y<img_tiBut.getHeight()*2+270){
					MainCanvas.mc.sound.start(0);
					slNumIndex = 1;
					msg.setMsg("\u662f\u5426\u82b1\u8d39"+propPrice[type][1]+"\u5143\u5b9d\uff0c\u8d2d\u4e70"+propName[type]+"\uff1f", (byte) 2, (byte) 1);
					msg.showMsg();
					isFreeTishi = true;
					isFree = true;
				}else if(x>400&&x<img_tiBut.getWidth()+400&&y>img_tiBut.getHeight()*2+270&&y<img_tiBut.getHeight()*3+270){
					MainCanvas.mc.sound.start(0);
					slNumIndex = 2;
					close();
					gameIn();
				}
			}
		}
	}
	
	/**
	 * Only the centre key (23) acts here. For a purchase confirmation (event 1), command 0 buys
	 * and any other command reopens the prompt. For the low-balance message (event 2), command 0
	 * closes everything and sets isToCharge.
	 */
	public void keyMsg(int keyCode){
		if(keyCode == 23){
			if(msg.getMsgType()==2){
				if(msg.getMsgEvent()==1){	
					if(msg.getCmdID()==0){	
						// Items are credited to different slots by type: type 0 goes to item[24],
						// 1 to item[2], 2 to item[5], and every other type to item[type + 3], so
						// type 3 goes to item[6] and type 20 to item[23].
						if(TLData.YuanBao>=propPrice[type][slNumIndex]){
							if(type == 0){
								TLData.item[24]+=propNum[slNumIndex];
							}else if(type==1){
								TLData.item[2]+=propNum[slNumIndex];
							}else if(type==2){
								TLData.item[5]+=propNum[slNumIndex];
							}else{
								TLData.item[type+3]+=propNum[slNumIndex];
							}
							TLData.YuanBao-=propPrice[type][slNumIndex];
							MainCanvas.saveData();	
							MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, MainCanvas.getPropEventId(type));
							close();
							gameIn();
							msg.closeMsg();
						}else{
							// Event 2 marks this as the low-balance message, which the branch at
							// event 2 below handles.
							msg.setMsg("\u5143\u5b9d\u4e0d\u8db3\u662f\u5426\u5145\u503c\uff1f", (byte) 2, (byte) 2);
							msg.showMsg();
						}
					}else{
						isInitTishi = true;
						isFree = false;
						msg.closeMsg();
					}
				}else if(msg.getMsgEvent()==2){
					if(msg.getCmdID()==0){
						msg.closeMsg();
						close();					
						isToCharge = true;
					}else{
						isInitTishi = true;
						isFree = false;
						msg.closeMsg();
					}
				}
			}else if(msg.getMsgType()==1){
				msg.closeMsg();
			}
		}else{
			// Other keys are passed to the message. If the message closes as a result, the
			// prompt's images reload and it is drawn again.
			msg.key(keyCode);
			if(!msg.isShow()){ isInitTishi = true; isFree = false; }
		}
	}
	
	/**
	 * Repeats keyMsg's purchase and charge flow, but reads the message's button 0 (confirm) and
	 * button 1 (decline) from touch hit tests instead of the command id.
	 */
	public void msgOnTouch(int x,int y){
		if(msg.getMsgType()==2){
			if(msg.getMsgEvent()==1){
				if(msg.onTouch(0, x, y)){
					if(TLData.YuanBao>=propPrice[type][slNumIndex]){
						if(type == 0){
							TLData.item[24]+=propNum[slNumIndex];
						}else if(type==1){
							TLData.item[2]+=propNum[slNumIndex];
						}else if(type==2){
							TLData.item[5]+=propNum[slNumIndex];
						}else{
							TLData.item[type+3]+=propNum[slNumIndex];
						}
						TLData.YuanBao-=propPrice[type][slNumIndex];
						MainCanvas.saveData();
						System.out.println(MainCanvas.getPropEventId(type));
						MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY, MainCanvas.getPropEventId(type));
						close();
						gameIn();
						msg.closeMsg();
					}else{
						msg.setMsg("\u5143\u5b9d\u4e0d\u8db3\u662f\u5426\u5145\u503c\uff1f", (byte) 2, (byte) 2);
						msg.showMsg();
					}
				}else if(msg.onTouch(1, x, y)){
					isInitTishi = true;
					isFree = false;
					msg.closeMsg();
				}
			}else if(msg.getMsgEvent()==2){
				if(msg.onTouch(0, x, y)){
					msg.closeMsg();
					close();					
					isToCharge = true;
				}else if(msg.onTouch(1, x, y)){
					isInitTishi = true;
					isFree = false;
					msg.closeMsg();
				}
			}	
			
		}else if(msg.getMsgType()==1){
			if(msg.onTouch(0, x, y)){
				msg.closeMsg();
			}
		}
	}

	/**
	 * Only when the main game is in its CHONGZHI sub-state is it returned to GAME. Otherwise the
	 * game's state is left alone.
	 */
	public void gameIn(){
		if(MainCanvas.mc.mg!=null&&MainCanvas.mc.mg.gameIndex == MainGame.CHONGZHI){
			MainCanvas.mc.mg.process_set(MainGame.GAME);
		}
	}
	
	public boolean isShowGouMain() {
		return isShow;
	}

	public void setShowGouMain(boolean isShow) {
		this.isShow = isShow;
	}

	public void keyUp(int keyCode) {	
	}

	public void process_set(int index) {
	}
}
