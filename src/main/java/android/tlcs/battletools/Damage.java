/*
 * Shows a rising number over a battle target. Type 0 uses one icon and digit image. Any other type
 * uses a second icon, a digit image chosen by isCri and a looping animation. Each frame the caller
 * calls run to lift the text 5 pixels and drawValue to paint it. Once the lift passes 50 pixels,
 * run sets isOver and releases the images.
 */
package android.tlcs.battletools;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.Bit;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Damage {

	public boolean isOver;
	
	public boolean isCri;

	public boolean isPlayTexiao;

	int x;

	int y;

	int value;

	int moveY;

	DCharacter dc;

	DCharacter dc_texiao;

	/**
	 * The text starts 85 pixels above y, and moveY adds to that lift as the text rises.
	 */
	int offY = 85;

	int type;
	
	/**
	 * Set once by getValueDigits and used to shift the number left in proportion to its length.
	 */
	int digits;

	Bitmap img_num_add;

	Bitmap img_add;

	Bitmap img_num_reduce;

	Bitmap img_reduce;

	public Damage(DCharacter dc, int x, int y, int value,
			int type, boolean isCri, boolean isPlayTexiao) {
		this.dc = dc;
		this.x = x;
		this.y = y;
		this.value = value;
		this.type = type;
		this.isCri = isCri;
		this.isPlayTexiao = isPlayTexiao;
		if (type == 0) {
			img_num_add = ImageCreat.createImage("/common/num4.png");
			img_add = ImageCreat.createImage("/common/nei7.png");
		} else {
			if (isCri) {
				img_num_reduce = ImageCreat.createImage("/common/num1.png");
			} else {
				img_num_reduce = ImageCreat.createImage("/common/num3.png");
			}
			img_reduce = ImageCreat.createImage("/common/nei8.png");

			// 技能文字特效
			dc_texiao = new DCharacter(ResManager.getDAnimat(
					"/sword1.role", 1));
			dc_texiao.isCirculate = true;
		}
		getValueDigits();
	}

	public void drawValue(Graphics g) {
		if (type == 0) {
			// The icon sits just left of the number, centred on the digit image height. Example:
			// value 250 gives digits 3, and with a 200-pixel-wide digit image the number starts at
			// x - 600/20 = x - 30, where the icon ends.
			Tools.drawImage(g, img_add, x - img_add.getWidth()
					- digits * img_num_add.getWidth() / 20,
					y + (img_num_add.getHeight() - img_add.getHeight()) / 2
							+ moveY - offY, 0);
			Tools.drawNum(g, img_num_add, value, x - digits
					* img_num_add.getWidth() / 20, y + moveY - offY, 0);
		} else if (type > 0) {
			// The animation is painted only when isPlayTexiao is set, and is skipped once it
			// reports over.
			if (isPlayTexiao && dc != null) {
				if (!dc_texiao.isOver()) {
					dc_texiao.paint(g, x, y);
				}
			}
			Tools.drawImage(g, img_reduce, x - img_reduce.getWidth()
					- digits * img_num_reduce.getWidth() / 20,
					y + (img_num_reduce.getHeight() - img_reduce.getHeight()) / 2
							+ moveY - offY, 0);
			Tools.drawNum(g, img_num_reduce, value, x - digits
					* img_num_reduce.getWidth() / 20, y + moveY - offY, 0);
		}
			
		// Leaves the clip at the full screen for whatever draws next.
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}

	public void run() {
		moveY -= 5;
		// The test is strictly less than -50, so isOver is set on the 11th call, when moveY
		// reaches -55.
		if (moveY < -50) {
			isOver = true;
		}
		if (isOver) {
			free();
		}
	}
	
	/**
	 * Counts decimal digits up to 99999. Larger values still count as 5, and zero or negative
	 * values count as 1.
	 */
	private void getValueDigits() {
		if (value > 9999) {
			digits = 5;
		} else if (value > 999) {
			digits = 4;
		} else if (value > 99) {
			digits = 3;
		} else if (value > 9) {
			digits = 2;
		} else {
			digits = 1;
		}
	}

	/**
	 * Releases only the images loaded for this type. dc came from the caller and is not released
	 * here.
	 */
	public void free() {
		if (type == 0) {
			if (img_num_add != null) {
				img_num_add.recycle();
				img_num_add = null;
			}
			if (img_add != null) {
				img_add.recycle();
				img_add = null;
			}
		} else {
			if (img_num_reduce != null) {
				img_num_reduce.recycle();
				img_num_reduce = null;
			}
			if (img_reduce != null) {
				img_reduce.recycle();
				img_reduce = null;
			}
			dc_texiao.removeAllImage();
			dc_texiao = null;
		}
	}
}
