package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * The title screen shown after the logos (and after the opening on the first launch). A tap
 * leads on to the main menu; Back leaves the game.
 */
public class Welcome {

	Bitmap img_back;
	int loop;
	boolean isProcess;
	boolean isExit;

	public Welcome() {
		// The main menu's background, so the switch to the menu is seamless.
		img_back = ImageCreat.createImage("/servermenu/644f0.png");
	}

	public void free() {
		if (img_back != null) {
			img_back.recycle();
			img_back = null;
		}
	}

	public void draw(Graphics g) {
		Tools.drawImage(g, img_back, 0, 0, 0);
		// The prompt shows for 8 ticks and hides for 8, so it blinks.
		if (loop % 16 < 8) {
			Tools.drawString(g, "点击屏幕开始游戏", 640, 620, 0xffffff, 32, true, 0, Tools.AT_MIDDLE);
		}
	}

	/**
	 * Input only raises a flag; the screen switch or the exit happens here on the next tick.
	 */
	public void run() {
		loop++;
		if (isProcess) {
			isProcess = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MENU);
		} else if (isExit) {
			isExit = false;
			MainCanvas.mc.exitGame();
		}
	}

	public void onTouch(int x, int y) {
		isProcess = true;
		MainCanvas.mc.sound.start(0);
	}

	// Android key code 4 is back
	public void keyDown(int keyCode) {
		if (keyCode == 4) {
			isExit = true;
		}
	}
}
