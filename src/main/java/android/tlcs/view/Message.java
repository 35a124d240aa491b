/*
 * A game message box: callers pass text, type and event to setMsg, then call showMsg, which loads
 * that type's images and marks the box shown. Each frame, draw runs the countdown, then draws the
 * background frame, the buttons and the wrapped text. Key and touch input move the button
 * selection or report a hit. closeMsg clears the text, event and selection and releases the
 * bitmaps. The msgImg array is shared state that only exists between loadRes and free, so drawing
 * or hit-testing before showMsg would index a null array.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Message {
	/**
	 * The type picks how many images loadRes loads, the layout in draw and drawKuang, and which
	 * input key and onTouch accept.
	 */
	public static final byte TYPE_CORNER = 0;// 角落闪现消息
	public static final byte TYPE_TIPS = 1;// 提示 一个按钮 确认
	public static final byte TYPE_REPLY = 2;// 回复 两个按钮 确认 取消
	public static final byte TYPE_TEACHER = 3;// 老师 一个按钮 确认
	public static final byte TYPE_REPLY_STATIC = 4;// 一般回复 两个按钮 是 否
	public static final byte TYPE_NONE = 16;
	public static final byte TYPE_TRIPLE = 17;// 三个按钮
	public static final byte TYPE_VANISH = 19;// 限时消失消息

	/**
	 * showMsg sets this for every type except the corner type, and closeMsg clears it.
	 */
	private boolean isShow = false;
	private byte msgType = -1;
	private byte msgEvent = -1;
	private int sellMoney = 0;

	private String zjMoney = "";
	/**
	 * cmdID is the selected button index, which key moves and closeMsg resets to 0; maxNum is the
	 * ceiling applied by setNumber.
	 */
	private int cmdID = 0, maxNum = 0;
	private String msgTitle = "";// 标题
	private String msgInfo = "";// 信息
	private String buttonString1 = "";
	private String buttonString2 = "";
	/**
	 * time is the number of seconds left; showMsg copies its start value into t2 and the start
	 * time in milliseconds into t1.
	 */
	private int time = 0;
	private int t2 = 0;
	/* 背景图片 */
	private Bitmap[] msgImg;
	private long t1 = 0;
	private String inputStr = "";
	private String numberString;
	private boolean showIcon = true;
	/**
	 * setMsg sets top to SCREEN_HEIGHT/2 - 50 for the text baseline; only the tips layout
	 * subtracts zuo from the text x.
	 */
	private int top, zuo;

	/**
	 * Names starting with "z" load from /font/ and the others from /gui/; loadRes takes the first
	 * 5 or all 7, so indices 5 and 6 exist only for the tips and vanish types.
	 */
	private String[] strName = { "u_0", "u_14", "u_15", "zi_2", "zi_3",
			"u_14", "zi_2" };
	/**
	 * The vanish type measures its 2 second life from this value, so setOldTime must be called
	 * before drawing, or the box closes on the first frame.
	 */
	private long oldtime = 0;

	public Message() {
	}

	/**
	 * The button labels are set after the delegated call, so this overload always overwrites them,
	 * while the four-argument form leaves them unchanged.
	 */
	public void setMsg(String info, byte mt, byte me) {
		setMsg("提示", info, mt, me);
		buttonString1 = "确  定";
		buttonString2 = "取  消";
	}
	
	/**
	 * Loads no images; it also resets top and zuo, discarding any earlier setTop or setZuo.
	 */
	public void setMsg(String title,String info,byte mt,byte me){
		setMsgTitle(title);
		setStrMsg(info);
		setMsgType(mt);
		setMsgEvent(me);
		setTop(Bit.SCREEN_HEIGHT / 2 - 50);
		setZuo(0);
	}

	/*
	 * 菜单图片加载
	 */
	public void loadRes() {
		// The corner type and any unlisted type leave msgImg as it was.
		switch (getMsgType()) {
		case Message.TYPE_TIPS:
			msgImg = new Bitmap[7];
			for (int i = 0; i < msgImg.length; i++) {
				if (strName[i].substring(0, 1).equals("z"))
					msgImg[i] = ImageCreat.createImage("/font/"
							+ strName[i] + ".png");
				else
					msgImg[i] = ImageCreat.createImage("/gui/"
							+ strName[i] + ".png");
			}
			break;
		case Message.TYPE_REPLY:
		case Message.TYPE_REPLY_STATIC:
		case Message.TYPE_TRIPLE:
			msgImg = new Bitmap[5];
			for (int i = 0; i < msgImg.length; i++) {
				if (strName[i].substring(0, 1).equals("z"))
					msgImg[i] = ImageCreat.createImage("/font/"
							+ strName[i] + ".png");
				else
					msgImg[i] = ImageCreat.createImage("/gui/"
							+ strName[i] + ".png");

			}
			break;
		case Message.TYPE_TEACHER:
			msgImg = new Bitmap[5];
			for (int i = 0; i < msgImg.length; i++) {
				if (strName[i].substring(0, 1).equals("z"))
					msgImg[i] = ImageCreat.createImage("/font/"
							+ strName[i] + ".png");
				else
					msgImg[i] = ImageCreat.createImage("/gui/"
							+ strName[i] + ".png");

			}
			break;
		case Message.TYPE_NONE:
			msgImg = new Bitmap[5];
			for (int i = 0; i < msgImg.length; i++) {
				if (strName[i].substring(0, 1).equals("z"))
					msgImg[i] = ImageCreat.createImage("/font/"
							+ strName[i] + ".png");
				else
					msgImg[i] = ImageCreat.createImage("/gui/"
							+ strName[i] + ".png");

			}
			break;
		case Message.TYPE_VANISH:
		msgImg=new Bitmap[strName.length];
		for (int i = 0; i < msgImg.length; i++) {
			if (strName[i].substring(0, 1).equals("z"))
				msgImg[i] = ImageCreat.createImage("/font/"
						+ strName[i] + ".png");
			else
				msgImg[i] = ImageCreat.createImage("/gui/"
						+ strName[i] + ".png");

		}	
		break;
		case Message.TYPE_CORNER:
			break;
		}
	}

	/**
	 * run goes first so that time reflects the elapsed seconds before anything reads it this
	 * frame.
	 */
	public void draw(Graphics g) {
		run();
		switch (getMsgType()) {
		case Message.TYPE_TIPS:
			drawKuang(g);
			int width = 230;
			// With a screen width of 800, this gives (800 - 230) / 2 - 30 = 255.
			int left = (Bit.SCREEN_WIDTH - width) / 2 - 30;
			g.setColor(0xffffff);
			Tools.drawMultiString(g, getStrMsg(), left - zuo, top - 45, 0, 170, 1,Tools.FontMediumBold);
			break;
		case Message.TYPE_TEACHER:
		case Message.TYPE_REPLY_STATIC:
		case Message.TYPE_REPLY:
			drawKuang(g);
			int width1 = 230;
			int left1 = (Bit.SCREEN_WIDTH - width1) / 2 - 100;
			g.setColor(0xffffff);
			Tools.drawMultiString(g, getStrMsg(),  left1, top - 30, 0, 170, 1,Tools.FontMediumBold);
			break;
		case Message.TYPE_NONE:
			drawKuang(g);
			int width2 = 250;
			int left2 = (Bit.SCREEN_WIDTH - width2) / 2 + 30;
			g.setColor(0xffffff);
			Tools.drawMultiString(g, getStrMsg(), left2, top - 30, 0, 190, 1,Tools.FontMediumBold);
			break;
		case Message.TYPE_VANISH:
		// 自 oldtime 起显示 2 秒后自动关闭
		long curTime=System.currentTimeMillis();
		// With oldtime 10000, the box draws at 11500 and closes once now reaches 12000.
		if (curTime-oldtime<2000) {
			drawKuang(g);
			int width3 = 310;
			int left3 = (Bit.SCREEN_WIDTH - width3) / 2 + 30;
			Tools.drawMultiString(g, getStrMsg(),  left3, top, 0, 250, 1,Tools.FontMediumBold);
		}
		else {
			closeMsg();
		}
		break;
		case Message.TYPE_CORNER:
			break;
		}
	}

	/**
	 * 消息窗口
	 * */
	public void drawKuang(Graphics g) {
		// The frame is centred using the background size: an 800x480 screen and a 400x300 frame
		// give x 200 and y 90.
		int x, y;
		int w = msgImg[0].getWidth();
		int h = msgImg[0].getHeight();
		x = (Bit.SCREEN_WIDTH - w) / 2;
		y = (Bit.SCREEN_HEIGHT - h) / 2;
		int c = g.getColor();
		g.setColor(c);
		if (msgImg[0] != null) {
			Tools.drawImage(g, msgImg[0], x, y, 0);
		}
		
		switch (msgType) {
		case TYPE_TIPS:
			// A single centred button at y 420, with its label centred vertically inside it.
			Tools.drawImage(g, msgImg[5], (Bit.SCREEN_WIDTH - msgImg[5].getWidth()) / 2, 420, 0);
			Tools.drawImage(g, msgImg[6], (Bit.SCREEN_WIDTH - msgImg[6].getWidth()) / 2,
							(msgImg[5].getHeight() - msgImg[6].getHeight()) / 2 + 420, 0);
			break;
		case TYPE_REPLY:
			// Two buttons at x 410 and 660 with labels 3 and 4 centred on each, matching the touch
			// bands in onTouch.
			for(int i = 0; i < 2; i++){
				Tools.drawImage(g, msgImg[1], i * 250 + 410, 420, 0);
			}
			Tools.drawImage(g, msgImg[3], (msgImg[1].getWidth() - msgImg[3].getWidth()) / 2 + 410,
								(msgImg[1].getHeight() - msgImg[3].getHeight()) / 2 + 420, 0);	
			Tools.drawImage(g, msgImg[4], (msgImg[1].getWidth() - msgImg[4].getWidth()) / 2 + 660,
								(msgImg[1].getHeight() - msgImg[4].getHeight()) / 2 + 420, 0);	
			break;
		case Message.TYPE_TRIPLE:
			break;
		case Message.TYPE_TEACHER:
			Tools.drawImage(g, msgImg[1], (Bit.SCREEN_WIDTH - msgImg[1].getWidth()) / 2, 310, 0);
			Tools.drawImage(g, msgImg[3], (Bit.SCREEN_WIDTH - msgImg[3].getWidth()) / 2, 316, 0);
			Tools.drawString(g, buttonString1, Bit.SCREEN_WIDTH / 2, 333, 0x402B03, 32,true,0xFCF259,0);
			break;
		case Message.TYPE_REPLY_STATIC:
			// The static reply puts its two buttons at x 174 and 338, at y 310.
			for (int i = 0; i < 2; i++) {
				Tools.drawImage(g, msgImg[1], i * 164 + 174, 310, 0);
			}
			Tools.drawImage(g, msgImg[3], (msgImg[1].getWidth() - msgImg[3]
					.getWidth()) / 2 + 174, 316, 0);
			Tools.drawImage(g, msgImg[4], (msgImg[1].getWidth() - msgImg[4]
					.getWidth()) / 2 + 338, 316, 0);
			break;
		case Message.TYPE_NONE:
			break;
		case Message.TYPE_VANISH:
			break;
		case Message.TYPE_CORNER:
			break;
		}
	}

	/**
	 * cc holds the key codes noted below: 4 back, 21 left, 22 right, 23 centre.
	 */
	public void key(int cc) {

		switch (getMsgType()) {
		case Message.TYPE_REPLY:
			switch (cc) {
			case 4:// 返回键
				closeMsg();
				break;
			case 21:// 方向键左
				// The reply type clamps the selection to 0..1, while the triple type wraps, so
				// left from 0 goes to 2.
				if (getCmdID() > 0) {
					setCmdID(getCmdID() - 1);
				}
				break;
			case 22:// 方向键右
				if (getCmdID() < 1) {
					setCmdID(getCmdID() + 1);
				}
				break;
			}
			break;
		case Message.TYPE_TRIPLE:
			if(cc == 21){
				if(cmdID == 0){
					cmdID = 2;
				}else{
					cmdID--;
				}
			}else if(cc == 22){
				if(cmdID == 2){
					cmdID = 0;
				}else{
					cmdID++;
				}
			}
			break;
		case Message.TYPE_TEACHER:
		case Message.TYPE_TIPS:
			switch (cc) {
			case 23:// 方向键中间确认
				closeMsg();
				break;
			}
			break;
		}
	}

	/**
	 * Returns true and plays sound 0 when the touch is consumed; type chooses which reply button
	 * is tested, 0 for the left and 1 for the right. Every other type returns false.
	 */
	public boolean onTouch(int type, int x, int y) {
		switch (msgType) {
		case TYPE_TIPS:
			if(colBack(x, y)){
				MainCanvas.mc.sound.start(0);
				return true;
			}
			// The tips type also accepts any touch in the band x within 50 of the 210-wide button,
			// y 400 to 515.
			if(x > (Bit.SCREEN_WIDTH - 210)/2 - 50 && x < (Bit.SCREEN_WIDTH + 210)/2 + 50 && y > 400 && y < 515){
				MainCanvas.mc.sound.start(0);
				return true;
			}
			break;
		case TYPE_REPLY:
			if((y > 420 && y < 495)){
				if(type==0 && x > 410 && x < 620){
					MainCanvas.mc.sound.start(0);
					return true;
				}else if(type == 1 && x > 660 && x < 870){
					MainCanvas.mc.sound.start(0);
					return true;
				}
			}
			// Touches outside the frame count only when testing the right-hand button.
			if(colBack(x,y)){
				if(type == 1){
					MainCanvas.mc.sound.start(0);
					return true;
				}
			}
		default:
			return false;
		}
		return false;
	}
	
	/**
	 * True when the point lies outside the background frame centred on screen; it needs msgImg[0]
	 * to be loaded.
	 */
	public boolean colBack(int x, int y){
		if(x < Bit.SCREEN_WIDTH/2 - msgImg[0].getWidth()/2 || x > Bit.SCREEN_WIDTH/2 + msgImg[0].getWidth()/2 ||
				y < Bit.SCREEN_HEIGHT/2 - msgImg[0].getHeight()/2 || y > Bit.SCREEN_HEIGHT/2 + msgImg[0].getHeight()/2){
			return true;
		}
		return false;
	}

	/*
	 * 菜单逻辑工作
	 */
	public void run() {
		// The remaining time is recomputed from the start, not decremented: with t2 10 and 3.4 s
		// gone, t3 is 3 and time is 7. Once it reaches 0 it stays 0.
		if (getTime() > 0) {
			int t3 = (int) ((System.currentTimeMillis() - t1) / 1000);
			setTime(t2 - t3);
		} else {
			setTime(0);
		}
	}

	/*
	 * 关闭消息窗口
	 */
	public void closeMsg() {
		setStrMsg("");
		setMsgEvent((byte) -1);
		setShow(false);
		setCmdID(0);
		// Corner messages load no images, so there is nothing to release.
		if (getMsgType() != TYPE_CORNER)
			free();
	}

	public void free() {
		/* 回收图片资源 */
		if (msgImg != null) {
			for (int i = 0; i < msgImg.length; i++) {
				if (msgImg[i] != null) {
					// recycle frees the bitmap memory; nulling each entry makes a second free call
					// harmless.
					msgImg[i].recycle();
					msgImg[i] = null;
				}
			}
			msgImg = null;
		}

	}

	/*
	 * 显示消息窗口
	 */
	public void showMsg() {
		// setMsg must run first, because loadRes switches on the type; the countdown starts only
		// if setTime gave a positive value beforehand.
		loadRes();
		if (getMsgType() != TYPE_CORNER)
			setShow(true);
		if (getTime() > 0) {
			t1 = System.currentTimeMillis();
			t2 = getTime();
		}
	}

	public int getCmdID() {
		return cmdID;
	}

	public void setCmdID(int cmdID) {
		this.cmdID = cmdID;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public byte getMsgEvent() {
		return msgEvent;
	}

	public void setMsgEvent(byte msgEvent) {
		this.msgEvent = msgEvent;
	}

	public byte getMsgType() {
		return msgType;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public String getStrMsg() {
		return msgInfo;
	}

	public void setStrMsg(String strMsg) {
		this.msgInfo = strMsg;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	/**
	 * numberString stays null until setNumber runs; "" maps to 0 and "-1" maps to 1.
	 */
	public int getNumber() {
		return numberString.equals("") ? 0 : numberString.equals("-1") ? 1
				: Integer.parseInt(numberString);
	}

	public String getNumberString() {
		return numberString.equals("-1") ? "1" : numberString;
	}

	public void setNumber(int number) {

		// Only the upper bound is applied: with maxNum 5, 8 becomes "5", while negative values
		// pass through.
		number = number > getMaxNum() ? getMaxNum() : number;

		this.numberString = String.valueOf(number);
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public int getSellMoney() {
		return sellMoney;
	}

	public void setSellMoney(int sellmoney) {
		this.sellMoney = sellmoney;
	}

	public String getString() {
		return inputStr;
	}

	public void setString(String str) {
		this.inputStr = str;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getZjMoney() {
		return zjMoney;
	}

	public void setZjMoney(String zjMoney) {
		this.zjMoney = zjMoney;
	}

	public void setOldTime(long oldTime) {
		this.oldtime = oldTime;
	}

	public int getZuo() {
		return zuo;
	}

	public void setZuo(int zuo) {
		this.zuo = zuo;
	}
}
