/*
 * Slides one animation horizontally from x by 40 pixels per run call, rightward for type 0 and
 * leftward otherwise. It releases the animation once it has covered the given distance minus 65.
 */
package android.tlcs.battletools;

import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;

import javax.microedition.lcdui.Graphics;

public class Orbs {

	public boolean isOver;

	int x;

	int y;

	int type;

	int distance;

	int speed = 40;

	int offX;

	DCharacter dc;
	
	public Orbs(int x, int y, int distance, int type) {
		this.x = x;
		this.y = y;
		// Example: distance 305 is stored as 240, so the sixth run call reaches offX 240 and ends
		// the move.
		this.distance = distance - 65;
		this.type = type;
		dc = new DCharacter(ResManager.getDAnimat("/shu_1.role", 1));
	}

	public void draw(Graphics g) {
		if (dc != null) {
			if (type == 0) {
				dc.paint(g, x + offX, y);
			} else {
				dc.paint(g, x - offX, y);
			}
		}
	}

	public void run() {
		offX += speed;
		if (offX >= distance) {
			isOver = true;
			free();
		}
	}

	public void free() {
		dc.removeAllImage();
		dc = null;
	}
}
