package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * Shows a spinner of eight dot slots around a ring; init() must run before drawing or the draw
 * methods return without drawing. Screen switches init and free it on their own threads, so
 * those calls and the draws take turns.
 */
public class LoadView {
	private int time = 0;
	private int[] num;
	public static int loop = 0;
	public Bitmap[] load = new Bitmap[3];
	/**
	 * Slot offsets from the spinner's top-left, clockwise; num[] values index this table, so they
	 * must stay in 0..7.
	 */
	private final int[][] NUM_COORD = {{35, 14},{50, 20},{57, 35},{50, 50},{35, 57},{20, 50},{14, 35},{20, 20}
										};
	public LoadView(){
		num = new int[8];
		num[0] = 0;
		num[1] = 1;
		num[2] = 2;
		num[3] = 3;
		num[4] = 4;
		num[5] = 5;
		num[6] = 6;
		num[7] = 7;
	}
	/**
	 * Recycles any previous bitmaps first, so calling init again does not keep the old ones alive.
	 */
	public synchronized void init(){
		for(int i = 0; i < load.length; i++){
			if(load[i] != null){
				load[i].recycle();
				load[i] = null;
			}
			load[i] = ImageCreat.createImage("/load/load" + i + ".png");
		}
		// The draw methods draw nothing while this flag is false.
		Bit.NETING = true;
	}
	
	public synchronized void free(){
		if(load != null){
			for(int i = 0; i < load.length; i++){
				if(load[i] != null){
					load[i].recycle();
					load[i] = null;
				}
			}
		}
		loop = 0;
		Bit.NETING = false;
	}
	public synchronized void drawLoadingScreen(Graphics g){
		if(!Bit.NETING)return;
		if(load[0] == null)return;
		// Puts the spinner half an image width and height in from the bottom-right corner; an 80px
		// image sits 120px from the right edge.
		drawLoad(g, load, Bit.SCREEN_WIDTH - load[0].getWidth()*3/2, Bit.SCREEN_HEIGHT - load[0].getHeight()*3/2);
		Tools.drawString(g, "加载中...", Bit.SCREEN_WIDTH/2-16*4, Bit.SCREEN_HEIGHT/2-16, 0xffffff, 32, false, 0, 1);
	}
	
	public synchronized void drawLoading(Graphics g){
		if(!Bit.NETING)return;
		if(load[0] == null)return;
		drawLoad(g, load, Bit.SCREEN_WIDTH - load[0].getWidth()*3/2, Bit.SCREEN_HEIGHT - load[0].getHeight()*3/2);
	}
	
	public void drawLoad(Graphics g, Bitmap[] image, int offX, int offY){
		// Slots advance one step every third call, so a full turn takes 24 calls.
		time++;
		if(time%3 == 0){	
			for(int i = 0; i < 8; i++){
				num[i]++;
			}
		}
		// Each value rises by at most one per call, so this wrap keeps every slot in 0..7.
		for(int i = 0; i < 8; i++){
			if(num[i] > 7){
				num[i] = 0;
			}
		}
		if(image[0] != null && image[1] != null && image[2] != null){
		g.drawImage(image[0], offX, offY, 0);
		// Four trailing dots use frame 0, then frames 1 to 4 go on num[7] down to num[4].
		for(int i = 0; i < 4; i++){
			circle(g, image[1], 0,offX + NUM_COORD[num[i]][0] ,offY + NUM_COORD[num[i]][1]);
		}
		circle(g, image[1], 1,offX + NUM_COORD[num[7]][0] ,offY + NUM_COORD[num[7]][1]);
		circle(g, image[1], 2,offX + NUM_COORD[num[6]][0] ,offY + NUM_COORD[num[6]][1]);
		circle(g, image[1], 3,offX + NUM_COORD[num[5]][0] ,offY + NUM_COORD[num[5]][1]);
		circle(g, image[1], 4,offX + NUM_COORD[num[4]][0] ,offY + NUM_COORD[num[4]][1]);
		}
	}
	
	// Draws frame "index" of a strip of 11px-wide frames, clipped at (x, y)
	public void circle(Graphics g, Bitmap image, int index, int x, int y){
		// The 11px clip shows only the chosen frame; the full-screen clip is restored after so
		// later draws are not cut off.
		g.setClip(x, y, 11, 100);
		g.drawImage(image, x-index*11, y, 0);
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}
}
