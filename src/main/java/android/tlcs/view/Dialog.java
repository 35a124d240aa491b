/*
 * Shows a text box with a head image that reveals its string one character per advance, like a
 * typewriter. Construction calls initData, which resets the reveal and enters VIEW_DIALOG through
 * process_set; that loads the bitmaps. Each draw() in VIEW_DIALOG paints the visible prefix and
 * also advances it, and run() advances it as well. The center key jumps to the full text while the
 * reveal is still moving.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

/**
 * @说明：主界面_对话界面
 *
 */
public class Dialog {
	
	int align;//对话框横向位置，参考常量值
	
	Bitmap image_head;
	Bitmap image_button_bg;
	Bitmap image_button;
	
	int strIndex;
	String str_dialog;//字符串
	
	boolean isProcess;
	
	/**
	 * True while characters remain to reveal; key_Dialog only skips ahead while it is set.
	 */
	boolean moveing;
	
	public static final int VIEW_FREETIME		= 0;				//空闲时间
	public static final int VIEW_DIALOG			= 1;				//对话界面
	
	int viewStatus;//显示状态
	
	//横向位置
	public static final int ALIGN_LEFTTOP		= 0;				//左上
	public static final int ALIGN_RIGHTTOP		= 1;				//右上
	public static final int ALIGN_LEFTBOTTOM	= 2;				//左下
	public static final int ALIGN_RIGHTBOTTOM	= 3;				//右下
	
	
	/**
	 * 构造方法
	 */
	public Dialog(String str) {
		str_dialog = str;
		
		initData();
	}
	
	/**
	 * 构造方法:指定横向位置
	 */
	public Dialog(String str,int align) {
		str_dialog = str;
		this.align = align;
		
		initData();
	}
	
	/**
	 * 设置显示状态
	 */
	public void setStatus(int index) {
		viewStatus = index;
	}
	
	
	public void process_set(int status) {
		// isProcess makes draw() skip painting while bitmaps are being freed and reloaded.
		isProcess = true;
		switch(viewStatus) {
		case VIEW_DIALOG:
			freeDialog();
			break;
		}
		viewStatus = status;
		switch(viewStatus) {
		case VIEW_DIALOG:
			initDialog();
			break;
		}
		isProcess = false;
	}
	
	
	
	private void freeDialog() {
		if(image_head != null) {
			image_head.recycle();
			image_head = null;
		}
		if(image_button_bg != null) {
			image_button_bg.recycle();
			image_button_bg = null;
		}
		if(image_button != null) {
			image_button.recycle();
			image_button = null;
		}
	}
	
	private void initDialog() {
		image_head = ImageCreat.createImage("/serveropeningshow/changjing24_1.png");
		
		image_button_bg = ImageCreat.createImage("/gui/u_22.png");
		image_button = ImageCreat.createImage("/font/zi_2.png");
	}
	
	/**
	 * initData初始化数据
	 */
	public void initData() {
		strIndex = 0;
		
		// -1 matches no view, so the first process_set frees nothing before loading.
		viewStatus = -1;
		
		process_set(VIEW_DIALOG);
	}
	
	/**
	 * 释放图片数据
	 */
	public void free() {
		if(image_head != null) {
			image_head.recycle();
			image_head = null;
		}
		if(image_button_bg != null) {
			image_button_bg.recycle();
			image_button_bg = null;
		}
		if(image_button != null) {
			image_button.recycle();
			image_button = null;
		}
	}
	
	public void draw(Graphics g) {
		if(!isProcess) {
			switch(viewStatus) {
			case VIEW_DIALOG:
				drawDialog(g);
				runDialog();
				break;
			}
		}
	}
	
	private void drawDialog(Graphics g) {
		g.drawImage(image_head, 0, 0, 0);
		// strIndex never exceeds the string length, since both nextString and the skip cap it
		// there, so substring stays in range.
		Tools.drawString(g, str_dialog.substring(0, strIndex), 280, 50, 350, 32, 0x00ffffff, 32, true, 0);
	}
	
	/**
	 * 逻辑处理
	 */
	public void run() {
		switch(viewStatus) {
		case VIEW_DIALOG:
			runDialog();
			break;
		}
	}
	
	private void runDialog() {
		nextString();
	}
	
	/**
	 * 跳转字符串
	 */
	public void nextString() {
		// Once the whole string is shown, moveing goes false and strIndex stays at the length.
		if(strIndex < str_dialog.length()) {
			strIndex++;
			moveing = true;
		}else {
			moveing = false;
		}
	}
	
	/**
	 * 按键处理
	 * @param keyCode
	 */
	public void keyDown(int keyCode) {
		key_Dialog(keyCode);
	}
	
	/**
	 * 按键停用
	 * @param keyCode
	 */
	public void keyUp(int keyCode) {
		
	}
	
	private void key_Dialog(int keyCode) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if(moveing) {
				strIndex = str_dialog.length();
			}
			break;
		}
	}

	
	
	public int getStrIndex() {
		return strIndex;
	}

	public void setStrIndex(int strIndex) {
		this.strIndex = strIndex;
	}
}
