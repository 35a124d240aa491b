/*
 * Shows one image centred on x that starts 75 pixels above y and rises 20 pixels per run call. On
 * the sixth call offY reaches -120, past -100, so isOver is set and the image is released, after
 * which draw paints nothing.
 */
package android.tlcs.battletools;

import android.graphics.Bitmap;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Dodge {

	public boolean isOver;

	int x;

	int y;

	int offY;

	int speed_y = 20;

	Bitmap img_shanbi;

	public Dodge(int x, int y) {
		this.x = x;
		this.y = y;
		img_shanbi = ImageCreat.createImage("/common/shanbi.png");
	}

	public void draw(Graphics g) {
		if (img_shanbi != null) {
			Tools.drawImage(g, img_shanbi, x - img_shanbi.getWidth() / 2, y
					+ offY - 75, 0);
		}
	}

	public void run() {
		offY -= speed_y;
		if (offY < -100) {
			isOver = true;
		}
		if (isOver) {
			free();
		}
	}

	public void free() {
		if (img_shanbi != null) {
			img_shanbi.recycle();
			img_shanbi = null;
		}
	}
}
