/*
 * Holds one MapElementGroup, created in the constructor and replaced by init, and passes drawing
 * and freeing on to it; run does nothing.
 */
package android.tlcs.map;

import android.tlcs.game.MainGame;

import javax.microedition.lcdui.Graphics;

public class Map {

	MainGame mg;
	
	public MapElementGroup mapElementGroup;
	 
	public Map( MainGame mg ){
		this.mg   = mg;
		init();
	}
	 
	public void init(){
		
		mapElementGroup = new MapElementGroup();   
	}
	
	public void draw( Graphics g ){
		mapElementGroup.draw( g );	
	}
	
	public void run(){
		
		
	}
	
	public void free(){
		mapElementGroup.free();
	}
	
}
