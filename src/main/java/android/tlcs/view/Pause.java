/*
 * Shows a pause menu of five stacked options whose focused background blinks, driven by counter
 * from fick() on each run() tick. Up and down move focus between 0 and 4, and the centre key acts
 * on it. Continue sets isFinish, and the caller polls it through finish(). Charge, shop, help and
 * main menu switch screens through process_set. The back key also sets isFinish but frees the
 * images first.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.Father;
import android.tlcs.utils.ImageCreat;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

public class Pause implements Father {

	MainCanvas mc;
	Bitmap[] image_zi;
	Bitmap image_onFocus;
	Bitmap image_loseFocus;
	int topY;
	int h;
	int counter;
	int focus;
	boolean isFinish;

	/**
	 * These indices select both the row image in image_zi and the value of focus.
	 */
	static final int JIXUYOUXI = 0;
	static final int YOUXICHONGZHI = 1;
	static final int YOUXISHANGCHENG = 2;
	static final int YOUXISHUOMING = 3;
	static final int FANHUIZHUCAIDAN = 4;

	public Pause(MainCanvas mc) {

		this.mc = mc;

		image_zi = new Bitmap[5];

		init();
		initData();
	}

	public void process_set(int index) {

	}

	public void init() {

		image_onFocus = ImageCreat.createImage("/gui/u_21.png");

		image_loseFocus = ImageCreat.createImage("/gui/u_20.png");

		// Row 0 uses zi_18, and rows 1 to 4 use zi_(i+13), which is zi_14 to zi_17.
		image_zi[JIXUYOUXI] = ImageCreat.createImage("/font/zi_18.png");

		for (int i = 1; i < image_zi.length; i++) {
			image_zi[i] = ImageCreat.createImage("/font/zi_" + (i + 13) + ".png");
		}

	}

	public void initData() {

		isFinish = false;
		// Row i starts at 84 + 80*i, which gives 84, 164, 244, 324 and 404, and its text sits 16
		// px lower.
		topY = 84;
		h = 80;
		counter = 0;
		focus = 0;

	}

	public void free() {

		if (image_zi != null) {
			for (int i = 0; i < image_zi.length; i++) {
				if (image_zi[i] != null) {
					image_zi[i].recycle();
					image_zi[i] = null;
				}
			}
			image_zi = null;
		}

		if (image_onFocus != null) {
			image_onFocus.recycle();
			image_onFocus = null;
		}

		if (image_loseFocus != null) {
			image_loseFocus.recycle();
			image_loseFocus = null;
		}

	}

	public void draw(Graphics g) {

		drawMenuBg(g);

		drawFont(g);

	}

	public void run() {
		
		fick();
		
	}

	public void keyDown(int keyCode) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			isFinish = true;
			// After this image_zi is null, so draw() must not be called once finish() reports
			// true.
			free();
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			if (focus > 0) {
				focus--;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (focus < image_zi.length - 1) {
				focus++;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
			switch (focus) {

			case JIXUYOUXI:
				
				isFinish = true;
				
				break;

			case YOUXICHONGZHI:
				
				mc.process_set(MainCanvas.SCREEN_CHARGE);
				
				break;

			case YOUXISHANGCHENG:
				
				mc.process_set(MainCanvas.SCREEN_SHOP);
				
				break;

			case YOUXISHUOMING:
				
				mc.process_set(MainCanvas.SCREEN_HELP);
				
				break;

			case FANHUIZHUCAIDAN:

				mc.process_set(MainCanvas.SCREEN_MENU);

				break;
			}
			break;
		}

	}

	public void keyUp(int keyCode) {

	}

	public void drawFont(Graphics g) {

		for (int i = 0; i < image_zi.length; i++) {
			g.drawImage(image_zi[i], Bit.SCREEN_WIDTH / 2 - image_zi[i].getWidth() / 2, topY + h * i + 16, 0);
		}

	}

	public void drawMenuBg(Graphics g) {

		for (int i = 0; i < image_zi.length; i++) {
			// The focused row shows the focused background only when counter is 7 to 12, so it
			// blinks on for 6 of every 13 ticks.
			if (i == focus && counter > 6) {
				drawOptionBg(g, topY + h * i, true);
			} else {
				drawOptionBg(g, topY + h * i, false);
			}
		}

	}

	public void drawOptionBg(Graphics g, int y, boolean isFocus) {

		if (isFocus) {
			g.drawImage(image_onFocus, 187, y, 0);
		} else {
			g.drawImage(image_loseFocus, 187, y, 0);
		}

	}

	public void fick() {

		counter++;
		// Keeps counter cycling through 0..12.
		if (counter > 12) {
			counter = 0;
		}

	}

	public boolean finish() {

		return isFinish;

	}

}
