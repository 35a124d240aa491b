/*
 * Exposes a DCharacter's Col and Atk rectangles through forwarding getters so Collision can test
 * any subclass; the public character field must be assigned before any getter is called.
 */
package android.tlcs.function;

import android.tlcs.animat.DCharacter;

public abstract class CollisionFather {
	public DCharacter character;
	
	public int getColX(){
		return character.getColX();
	}
	public int getColY(){
		return character.getColY();
	}
	public int getColW(){
		return character.getColW();
	}
	public int getColH(){
		return character.getColH();
	}
	public int getAtkX(){
		return character.getAtkX();
	}
	public int getAtkY(){
		return character.getAtkY();
	}
	public int getAtkW(){
		return character.getAtkW();
	}
	public int getAtkH(){
		return character.getAtkH();
	}
}
