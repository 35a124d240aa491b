/*
 * Keeps a list of Yun objects and draws and advances them on each frame. run drops an entry once x
 * plus offx passes the screen width plus its image width. Example: x 100, offx 400, screen 480,
 * image 16 gives 500 > 496, so the entry is freed.
 */
package android.tlcs.function;

import android.tlcs.data.Bit;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class YunFactory {
	Vector vector = new Vector();

	public YunFactory() {
	}

	public void addYun(int type, int x, int y) {
		Yun yun = new Yun(x, y, type);
		vector.addElement(yun);
	}

	public void draw(Graphics g) {
		for (int i = 0; i < vector.size(); i++) {
			Yun yun = (Yun) vector.elementAt(i);
			yun.draw(g);
		}
	}

	public void run() {
		for (int i = 0; i < vector.size(); i++) {
			Yun yun = (Yun) vector.elementAt(i);
			if (yun.x + yun.offx > Bit.SCREEN_WIDTH + yun.img_yun.getWidth()) {
				yun.free();
				vector.removeElement(yun);
				// 删除后下一个元素移到当前位置
				i--;
			}
			else
				yun.run();
		}
	}
}
