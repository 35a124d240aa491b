/*
 * Throws a dice animation up and lets it fall back. Each draw paints the current frame and then
 * moves it, so the flight advances once per draw call. When speed drops below the negative of its
 * start, the flight stops, isOver is set and the animation turns to number.
 */
package android.tlcs.battletools;

import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;

import javax.microedition.lcdui.Graphics;

public class Dice {

	public boolean isOver;

	int x;

	int y;

	int speed;

	int initSpeed;

	int addSpeed;

	int number;

	DCharacter dc;

	public Dice(int x, int y, int initSpeed, int addSpeed,
			int number) {
		this.x = x;
		this.y = y;
		this.speed = initSpeed;
		this.initSpeed = initSpeed;
		this.addSpeed = addSpeed;
		this.number = number;
		dc = new DCharacter(ResManager.getDAnimat("/sezi.role", 6));
	}

	public void draw(Graphics g) {
		if (dc != null) {
			dc.paint(g, x, y);
			if (!isOver) {
				y -= speed;
				speed -= addSpeed;
				// addSpeed must be positive or this never holds. Example: initSpeed 20 and
				// addSpeed 5 stop on the ninth draw, after moves of 20, 15, ..., -20 that sum to
				// zero, back at the start y.
				if (speed < -initSpeed) {
					speed = initSpeed;
					isOver = true;
					setDcDire(number);
				}
			}
		}
	}

	public void setDcDire(int number) {
		dc.setDire(number);
	}

	public void free() {
		dc.removeAllImage();
		dc = null;
	}

}
