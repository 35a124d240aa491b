/*
 * Lifecycle, per-frame, drawing and key-event methods that screen parts implement, as RectEffect
 * does.
 */
package android.tlcs.utils;

import javax.microedition.lcdui.Graphics;

public interface Father {

	public void init();
	
	public void process_set(int a);
	
	public void initData();
	
	public void run();
	
	public void draw(Graphics g);
	
	public void keyDown(int keycode);
	
	public void keyUp(int keycode);

	public void free();
}
