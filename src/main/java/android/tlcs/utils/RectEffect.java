/*
 * Animates four corner images loaded from /gui/k<heroID+1>_1.png to _4.png. move steps a shared
 * offset, and drawRect adds or subtracts it per corner, so a positive offset draws every corner
 * toward the others and a negative one away; draw and run do nothing.
 */
package android.tlcs.utils;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

public class RectEffect  implements Father{
	
	int step;
	
	public static final int COLOR_LIGHTGRAY = 0;
	
	public static final int COLOR_GREEN = 1;
	
	public static final int COLOR_BLUE = 2;
	
	public  static final int COLOR_PURPLE= 3;
	
	public static final int COLOR_YELLOW = 4;
	
	int id;
	
	/**
	 * Entries 0 to 3 are drawn at the top-left, top-right, bottom-left and bottom-right positions
	 * held in location.
	 */
	Bitmap[] image_rect = new  Bitmap[4];
	
	int[][] location; 

	int off;

	public RectEffect(int heroID)
	{
		location = new int[4][2];
		id = heroID;
		init();
		initData();
	}

	@Override
	public void process_set(int tmp) {
		
	}

	@Override
	public void init()
	{
		for(int i=0;i<image_rect.length;i++)
		{
			image_rect[i] = ImageCreat.createImage("/gui/k" + (id + 1)  + "_" + (i+1) + ".png");
		}
	}

	@Override
	public void initData()
	{
		location[0][0] = 80;
		location[0][1] = 100;
		location[1][0] = 700;
		location[1][1] = 100;
		location[2][0] = 80;
		location[2][1] = 530;
		location[3][0] = 700;
		location[3][1] = 530;
		step =1;
		off = 0;
	}
	@Override
	public void free() {
		if(image_rect != null)
		{
			for(int i=0;i<image_rect.length;i++)
			{
				if(image_rect[i] != null)
				{
					image_rect[i].recycle();
					image_rect[i] = null;
				}
			}
			image_rect = null;
		}
		location = null;
	}

	@Override
	public void draw(Graphics g)
	{
	}
	@Override
	public void run() {
		
	}
	
	public void move() 
	{
		off=off+step;
		// Flips once |off| reaches 4, so with step 1 off runs 1, 2, 3, 4, then 3 down to -4, then
		// back up.
		if(Math.abs(off)>=4)
		{
			step =-step;
		}
	}
	
	public void drawRect(Graphics g)
	{
		g.drawImage(image_rect[0], location[0][0]+off, location[0][1]+off, 0);
		g.drawImage(image_rect[1], location[1][0]-off, location[1][1]+off, 0);
		g.drawImage(image_rect[2], location[2][0]+off, location[2][1]-off, 0);
		g.drawImage(image_rect[3], location[3][0]-off, location[3][1]-off, 0);
	}

	@Override
	public void keyDown(int keycode) {
		
	}

	@Override
	public void keyUp(int keycode) {
		
	}

}
