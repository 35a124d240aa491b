/*
 * Holds one drifting image with its position and speed, both chosen by type in init: types 1, 2
 * and 3 get speeds 8, 6 and 4, and any other type gets no image and speed 0. Each run call adds
 * speed to offx; free recycles the bitmap once.
 */
package android.tlcs.function;

import android.graphics.Bitmap;
import android.tlcs.utils.ImageCreat;

import javax.microedition.lcdui.Graphics;

public class Yun {
	Bitmap img_yun;
	int x, y;// 云坐标
	int type;
	int speed;// 云飘动的速度
	int offx;

	public Yun(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;

		init();
	}

	public void init() {
		switch (type) {
		case 1:
			this.img_yun = ImageCreat.createImage("/common/guan11.png");
			speed = 8;
			break;
		case 2:
			this.img_yun = ImageCreat.createImage("/common/guan12.png");
			speed = 6;
			break;
		case 3:
			this.img_yun = ImageCreat.createImage("/common/guan13.png");
			speed = 4;
			break;
		}
	}

	public void draw(Graphics g) {
	}

	public void run() {
		offx = offx + speed;
	}

	public void free() {
		if (img_yun != null) {
			img_yun.recycle();
			img_yun = null;
		}
	}
}
