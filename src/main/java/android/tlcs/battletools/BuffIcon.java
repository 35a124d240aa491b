/*
 * Wraps one animated icon picked by a type index and loaded in the constructor, plus a round count
 * that callers read and update. Draw must not be called after free, because draw does not check dc
 * for null.
 */
package android.tlcs.battletools;

import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;

import javax.microedition.lcdui.Graphics;

public class BuffIcon {

	public DCharacter dc;
	
	/**
	 * Each entry is a BattleData.PNG_Skill name with 1_z appended, so type must be 0 to 4.
	 */
	String[] name = {"jueduifangyu1_z", "kuchujueze1_z", "linghunjiasuo1_z",
			"yuansuyinji1_z", "weishe1_z" };
	
	int type;
	
	//持续回合
	int round;
	
	public BuffIcon(int type, int round) {
		this.type = type;
		this.round = round;
		initRes();
	}
	
	public void initRes() {
		dc = new DCharacter(ResManager.getDAnimat("/" + name[type] + ".role",
				4));
	}
	
	public void draw(Graphics g, int x, int y) {
		dc.paint(g, x, y);
	}
	
	public void free() {
		if (dc != null) {
			dc.removeAllImage();
			dc = null;
		}
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public int getType() {
		return type;
	}

	/**
	 * Only the field changes; the loaded icon stays the old one until initRes runs again.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
