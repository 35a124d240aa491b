/*
 * Paints a framed full-screen background and shared widgets from 28 bitmaps, /gui/u_1.png to
 * /gui/u_28.png, plus a digit strip and an optional header image. The widgets are button and
 * option backgrounds, animated arrow pairs, star rows, progress bars and digit strings. The
 * constructor resolves the header path, init loads the bitmaps, and initData then computes the
 * frame layout from their sizes, so init has to run first. The frame is fifteen {x, y, image
 * index} pieces that draw paints over two filled rectangles. The arrow move methods share one
 * bouncing offset that the arrow draw methods add to fixed positions, and nothing may be drawn
 * after free.
 */
package android.tlcs.utils;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;

public class BackgroundBox {

	public static final int LEFT = 0;
	
	public static final int CENTER =1;
	
	public static final int RIGHT =2;
	
	public static final int LARGE =0;
	
	public static final int MIDDLE =1;
	
	public static final int SMALL =2;


	/**
	 * Fifteen frame pieces, each {x, y, index into image_u}, filled by initData and painted by
	 * draw.
	 */
	int[][] location;
	
	/**
	 * Entry i holds /gui/u_(i+1).png; every drawing helper picks its art by a fixed index into
	 * this array.
	 */
	public Bitmap[]  image_u = new Bitmap[28];
	
	/**
	 * The no-argument arrow draws take x1 and x2 from rows 0 and 1 with row 0's y, and take x from
	 * row 2 with y1 and y2 from rows 2 and 3.
	 */
	public int[][] location_arrows;
	
	Bitmap image_arrows;
	
	/**
	 * Bouncing offset shared by arrowsMoveLR and arrowsMoveUD, so calling both in one frame steps
	 * it twice.
	 */
	int off;
	
	/**
	 * Added to off on each move; its sign flips once off passes 8 or -8.
	 */
	int speed;
	
	/**
	 * The four arrow offsets are each set to off, -off or 0 from the flags last passed to a move
	 * method, and are added at draw time.
	 */
	int arrows_leftoffx;
	
	int arrows_rightoffx;
	
	int arrows_upoffy;
	
	int arrows_downoffy;
	
	Bitmap image_head;
	
	Bitmap image_num;
	
	/**
	 * Header image path, or empty when there is no header; draw compares it with the empty string,
	 * so it must not be null while drawing.
	 */
	String head;
	
	public BackgroundBox(String head)
	{
		// A name without a leading slash becomes /headfont/<name>.png, and one starting with / is
		// used as given; head must be non-null and at least one character long, because
		// substring(0, 1) is read before any check.
		this.head = !head.substring(0, 1).equals("/") ?  "/headfont/"+head+".png":head;
		location = new int[15][3];
		location_arrows = new int[4][2];
		// init must come before initData, which reads widths and heights of the loaded images.
		init();
		initData();
	}

	public void process_set(int tmp) {
	}

	public void init() {
		for(int i=0;i<image_u.length;i++)
		{
			image_u[i] = ImageCreat.createImage("/gui/u_"+(i+1)+".png");
		}
		// A null or empty head is turned into the empty string, so draw can skip the header
		// without a null test.
		if(head != null && !head.equals(""))
		{
			image_head = ImageCreat.createImage(head);
		}else
		{
			head = "";
		}
		// The drawNum methods treat this image as ten equal-width cells, one per digit from 0 to
		// 9.
		image_num = ImageCreat.createImage("/common/num1.png");
	}

	/**
	 * Positions depend on Bit.SCREEN_WIDTH and SCREEN_HEIGHT at the time this runs; for example, a
	 * 1000 px wide screen and a 400 px wide top image put location[0] at x = (1000 - 400) / 2 =
	 * 300.
	 */
	public void initData() {
		//top
		location[0][0] = (Bit.SCREEN_WIDTH - image_u[0].getWidth())/2; 
		location[0][1] = 0; 
		location[0][2] = 0;
		//left-top
		location[1][0] = 20; 
		location[1][1] = 20;
		location[1][2] = 1;
		//right-top
		location[2][0] = Bit.SCREEN_WIDTH - 20 - image_u[2].getWidth();
		location[2][1] = location[1][1];
		location[2][2] = 2;
		//left-bottom
		location[3][0] = location[1][0];
		location[3][1] = Bit.SCREEN_HEIGHT - image_u[3].getHeight() - 20;
		location[3][2] = 3;
		//right-bottom
		location[4][0] = Bit.SCREEN_WIDTH - 20 - image_u[4].getWidth();
		location[4][1] = location[3][1];
		location[4][2] = 4;
		//left-top-
		location[5][0] = location[1][0] + image_u[1].getWidth();
		location[5][1] = location[1][1]+22;
		location[5][2] = 5;
		//right-top-
		location[6][0] = location[2][0] - image_u[5].getWidth();
		location[6][1] = location[5][1];
		location[6][2] = 5;
		//left-bottom-
		location[7][0] = location[3][0]+image_u[3].getWidth();
		location[7][1] = location[3][1]+37;
		location[7][2] = 6;
		//right-bottom-
		location[8][0] = location[4][0]-image_u[6].getWidth();
		location[8][1] = location[7][1];
		location[8][2] = 6;
		//left-|
		location[9][0] = location[1][0]+22;
		location[9][1] = location[1][1]+image_u[1].getHeight();
		location[9][2] = 7;
		//left-|-
		location[10][0] = location[9][0];
		location[10][1] = location[3][1]-image_u[7].getHeight();
		location[10][2] = 7;
		//right-|
		location[11][0] = location[2][0]+35;
		location[11][1] = location[2][1]+image_u[2].getHeight();
		location[11][2] = 8;
		//right-|-
		location[12][0] = location[11][0];
		location[12][1] = location[4][1]-image_u[8].getHeight();
		location[12][2] = 8;
		//top-center
		location[13][0] = (Bit.SCREEN_WIDTH - image_u[5].getWidth()) / 2;
		location[13][1] = location[5][1];
		location[13][2] = 5;
		//bottom-center
		location[14][0] = (Bit.SCREEN_WIDTH - image_u[6].getWidth()) / 2;
		location[14][1] = location[7][1];
		location[14][2] = 6;
		
		// Resets the arrow animation so a new screen starts with the arrows at rest and off
		// growing in the positive direction.
		initArrowsLocation();
		speed = 2;
		off = 0;
		arrows_downoffy = 0;
		arrows_upoffy = 0;
		arrows_rightoffx = 0;
		arrows_leftoffx = 0;
	}

	/**
	 * Recycles and nulls the header, digit and frame bitmaps and clears location and head, so
	 * neither draw nor the drawNum helpers can run after this.
	 */
	public void free() {
		if(image_head != null)
		{
			image_head.recycle();
			image_head = null;
		}
		if(image_num != null)
		{
			image_num.recycle();
			image_num = null;
		}
		if(image_u != null)
		{
			for(int i=0;i<image_u.length;i++)
			{
				if(image_u[i] != null)
				{
					image_u[i].recycle();
					image_u[i] = null;
				}
			}
			image_u = null;
		}
		location = null;
		head = null;
	}

	public void draw(Graphics g)
	{
		draw(g,true);
	}
	
	public void draw(Graphics g,boolean head_if) {
		// The whole screen is filled first, then an inner rectangle inset 60 px on every side, and
		// the frame pieces are drawn over both.
		g.setColor(0xa23);
		g.fillRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
		g.setColor(0x284C62);
		g.fillRect(60, 60, Bit.SCREEN_WIDTH-120, Bit.SCREEN_HEIGHT-120);
		// Walks the pieces from last to first, so row 0, the top piece, is painted last and lies
		// over the others.
		for(int i= location.length;i>0;i--)
		{
			g.drawImage(image_u[location[i-1][2]], location[i-1][0], location[i-1][1], 0);
		}
		// The header is centred across the screen and vertically within the top piece; for
		// example, an 80 px top piece and a 40 px header give y = 0 + 20. head_if lets a caller
		// leave it out.
		if(!head.equals("") && head_if)
			g.drawImage(image_head, (Bit.SCREEN_WIDTH - image_head.getWidth()) / 2, location[0][1] + (image_u[0].getHeight() - image_head.getHeight()) / 2, 0);
	}
	
	public void drawButtoBg(Graphics g,int x, int y,int size, boolean focus)
	{
		// Any size other than SMALL or MIDDLE, LARGE included, falls to default; focus picks the
		// second image of each pair.
		switch(size)
		{
		default:
			if(focus)
				g.drawImage(image_u[12], x, y, 0);
			else
				g.drawImage(image_u[11], x, y, 0);
			break;
		case SMALL:
			if(focus)
				g.drawImage(image_u[14], x, y, 0);
			else
				g.drawImage(image_u[13], x, y, 0);
			break;
			
		case MIDDLE:
			if(focus)
				g.drawImage(image_u[22], x, y, 0);
			else
				g.drawImage(image_u[21], x, y, 0);
			break;
		
		}
	}
	
	/**
	 * Builds a w by h box from fills: a 30 px border band and the inner area in one colour, a 3 px
	 * edge line, then four 30x30 corners; w and h need to be at least 60 so the middle fills get
	 * non-negative sizes.
	 */
	public void drawRightRect(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(0x1B3647);
		g.fillRect(x+30, y, w-60, 30);
		g.fillRect(x+30, y+h-30, w-60, 30);
		g.fillRect(x, y+30, 30, h-60);
		g.fillRect(x+w-30, y+30, 30, h-60);
		g.fillRect(x+30, y+30, w-60, h-60);
		
		g.setColor(0x3B6D88);
		g.fillRect(x+30, y, w-60, 3);
		g.fillRect(x+30, y+h-3, w-60, 3);
		g.fillRect(x, y+30, 3, h-60);
		g.fillRect(x+w-3, y+30, 3, h-60);
		
		
		// Each corner clips to its own 30x30 cell and shifts image_u[9] left, so the shifts 0, 60,
		// 180 and 120 px show its slices 0, 2, 6 and 4.
		g.setClip(x, y, 30, 30);
		g.drawImage(image_u[9], x, y, 0);	
		
		g.setClip(x+w-30,y, 30, 30);
		g.drawImage(image_u[9], x+w-3*30, y, 0);	
		
		g.setClip(x,y+h-30,  30, 30);
		g.drawImage(image_u[9], x-2*90, y+h-30, 0);	
		
		g.setClip(x+w-30,y+h-30,  30, 30);
		g.drawImage(image_u[9], x+w-5*30, y+h-30, 0);	
		// Restores a full-screen clip so later drawing is not confined to the last corner.
		g.setClip(0,0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
	}

	public void run() {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}
	
	/**
	 * Uses the fixed positions from initArrowsLocation; both arrows share row 0's y.
	 */
	public void drawArrowsLR(Graphics g)
	{
		drawArrowsLR(g,location_arrows[0][0],location_arrows[1][0],location_arrows[0][1]);
	}
	
	public void drawArrowsLR(Graphics g,int x1,int x2,int y)
	{
		g.drawImage(image_u[15], x1+arrows_leftoffx, y, 0);
		g.drawImage(image_u[16], x2+arrows_rightoffx, y, 0);
	}
	
	public void drawArrowsUD(Graphics g)
	{
		drawArrowsUD(g,location_arrows[2][0],location_arrows[2][1],location_arrows[3][1]);
	}
	
	public void drawArrowsUD(Graphics g,int x,int y1,int y2)
	{
		g.drawImage(image_u[18], x, y1+arrows_upoffy, 0);
		g.drawImage(image_u[17], x, y2+arrows_downoffy, 0);
	}
	
	
	/**
	 * 初始化箭头坐标
	 */
	public void initArrowsLocation()
	{
		// Fixed screen coordinates, not derived from the screen size the way the frame layout is.
		location_arrows[0][0] = 70 + 70;
		location_arrows[0][1] = 600 + 10;
		location_arrows[1][0] = 1000 - 250;
		location_arrows[1][1] = 600 + 10;
		location_arrows[2][0] = 570;
		location_arrows[2][1] = 162 + 10;
		location_arrows[3][0] = 570;
		location_arrows[3][1] = 322 +10;
	}
	

	/**
	 * Each call adds speed to off and flips speed once off passes 8 or -8; from 0 with speed 2,
	 * off runs 2, 4, 6, 8, 10, then 8 back down to -10, then up again. The right arrow gets -off,
	 * so the pair moves in mirror image, and a false flag pins that arrow at 0.
	 */
	public void arrowsMoveLR(boolean image_leftarrow,boolean image_rightarrow)
	{
		off+=speed;
		if(off>8 || off<-8)
		{
			speed = -speed;
		}
		if(image_leftarrow)
			arrows_leftoffx = off;
		else
			arrows_leftoffx = 0;
		if(image_rightarrow)
			arrows_rightoffx = -off;
		else
			arrows_rightoffx = 0;
	}

	/**
	 * Steps the same off and speed as arrowsMoveLR, so calling both each frame doubles the rate.
	 */
	public void arrowsMoveUD(boolean image_uparrow,boolean image_downarrow)
	{
		off+=speed;
		if(off>8 || off<-8)
		{
			speed = -speed;
		}
		if(image_uparrow)
			arrows_upoffy = off;
		else
			arrows_upoffy = 0;
		if(image_downarrow)
			arrows_downoffy = -off;
		else
			arrows_downoffy = 0;
	}
	
	/**
	 * starNum counts tenths of a star, and each of the maxStar slots uses up 10: image_u[23] while
	 * 10 or more remain, image_u[25] for a remainder of 1 to 9, and image_u[24] once nothing is
	 * left. For example, 25 with 4 slots draws 23, 23, 25, 24, spaced by image_u[25]'s width.
	 */
	public void drawStar(Graphics g, int starNum,int x,int y,int maxStar)
	{
		for(int i=0;i<maxStar;i++)
		{
			if(starNum>0)
			{
				if(starNum<10)
					g.drawImage(image_u[25], image_u[25].getWidth()*i+x, y, 0);
				else
					g.drawImage(image_u[23], image_u[25].getWidth()*i+x, y, 0);
			}
			else
				g.drawImage(image_u[24], image_u[25].getWidth()*i+x, y, 0);
			starNum-=10;
		}
	}
	public void drawStar(Graphics g, int starNum)
	{
		drawStar(g,starNum,250,550+20,8);
	}
	
	/**
	 * image_u[27] is the track, and the fill is image_u[26] clipped to percent of its own width.
	 */
	public void drawBar(Graphics g,int x ,int y,int percent)
	{
		g.drawImage(image_u[27], x, y, 0);
		// For a fill wider than 4 px, the body is clipped 4 px short and the image's last 4 px are
		// drawn at the fill edge; width 200 at 50 percent gives a 96 px body with image pixels 196
		// to 199 at x+96. Above 101 percent that end slice is skipped.
		if((image_u[26].getWidth() * percent / 100) >4)
		{
			g.setClip(x, y, image_u[26].getWidth() * percent / 100-4, image_u[26].getHeight());
			g.drawImage(image_u[26], x, y, 0);
			if(percent <= 101)
			{
				g.setClip(x + image_u[26].getWidth() * percent / 100-4, y, 4, image_u[26].getHeight());
				g.drawImage(image_u[26], x-image_u[26].getWidth()+ image_u[26].getWidth() * percent / 100, y, 0);
			}
		}
		else
		{
			g.setClip(x, y,image_u[26].getWidth() * percent / 100-4, image_u[26].getHeight());
			g.drawImage(image_u[26], x, y, 0);
		}
		g.setClip(0,0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
	}
	
	
	/**
	 * Stretches a bar to any length: a black middle, the two 4 px ends of image_u[27] as caps,
	 * then a fill made of image_u[26]'s 4 px left cap, repeated middle tiles and its 4 px right
	 * end at the fill edge.
	 */
	public void drawLongBar(Graphics g,int x ,int y,int length, int percent)
	{
		g.setColor(0x000000);
		g.fillRect(x+4, y, length-8,  image_u[27].getHeight());
		
		g.setClip(x,y,4,image_u[27].getHeight());
		g.drawImage(image_u[27], x, y, 0);
		g.setClip(x+length-4,y,4,image_u[27].getHeight());
		g.drawImage(image_u[27], x+length-image_u[27].getWidth(), y, 0);
		
		g.setClip(0,0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
		
		// Only the upper bound is clamped; a negative percent passes through unchanged.
		if(percent >100)
			percent = 100;
		if(length * percent / 100 >4)
		{
			g.setClip(x, y, 4, image_u[26].getHeight());
			g.drawImage(image_u[26], x, y, 0);
			
			g.setClip(length * percent / 100+x-4, y, 4, image_u[26].getHeight());
			g.drawImage(image_u[26], length * percent / 100+x-image_u[26].getWidth(), y, 0);
			
			int count = 0;
			// Tiles are (image width - 8) wide and are added while the next one ends by fill - 4;
			// a 28 px image with a fill of 100 gives four 20 px tiles, then a 12 px partial tile
			// from x+84.
			while(4+(image_u[26].getWidth()-8)*(count+1)<= length * percent / 100-4)
			{
				g.setClip(x+4+(image_u[26].getWidth()-8)*count, y, image_u[26].getWidth()-8, image_u[26].getHeight());
				g.drawImage(image_u[26], (image_u[26].getWidth()-8)*count +x, y, 0);
				count++;
			}
			g.setClip(x+4+(image_u[26].getWidth()-8)*count, y, (length * percent / 100-(image_u[26].getWidth()-8)*count-8), image_u[26].getHeight());
			g.drawImage(image_u[26], (image_u[26].getWidth()-8)*count +x, y, 0);
		}
		else
		{
			g.setClip(x, y,image_u[26].getWidth() * percent / 100-4, image_u[26].getHeight());
			g.drawImage(image_u[26], x, y, 0);
		}
		g.setClip(0,0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
	}
	
	/**
	 * Draws num1, the separator image_u[10] and num2 at fixed positions; a one-digit num1 starts
	 * 30 px further right, nearer the separator.
	 */
	public void drawNum(Graphics g,int num1,int num2)
	{
		if(num1 < 10)
			Tools.drawNum(g, image_num, num1,430, 640-10, 1);
		else
			Tools.drawNum(g, image_num, num1, 400, 640-10, 1);
		Tools.drawImage(g, image_u[10], 480, 640-10,0);
		Tools.drawNum(g, image_num, num2, 530+30, 640-10, 1);
	}
	
	/**
	 * For each decimal digit, the clip is one cell wide and the strip is shifted left by digit
	 * times the cell width; with 20 px cells, a 3 in position 1 is drawn from x + 20 - 60. num
	 * must be non-negative, since '-' does not parse as a digit.
	 */
	public void drawNum(Graphics g,int num,int x,int y)
	{
		String arr = num+"";
		int[] egg=new int[arr.length()];
		if(egg.length>0)
		{
			for(int i=0;i<egg.length;i++)
			{
				int a=Integer.parseInt(arr.toCharArray()[i]+"");
				g.setClip(i*image_num.getWidth()/10+x,y,image_num.getWidth()/10,image_num.getHeight());
				g.drawImage(image_num,i*image_num.getWidth()/10+x-a*image_num.getWidth()/10, y, 0);
			}
		}
		g.setClip(0,0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
	}
	
	/**
	 * Same digit drawing as the int version; arr may hold only the characters 0 to 9.
	 */
	public void drawNum(Graphics g,String arr,int x,int y)
	{
		int[] egg=new int[arr.length()];
		if(egg.length>0)
		{
			for(int i=0;i<egg.length;i++)
			{
				int a=Integer.parseInt(arr.toCharArray()[i]+"");
				g.setClip(i*image_num.getWidth()/10+x,y,image_num.getWidth()/10,image_num.getHeight());
				g.drawImage(image_num,i*image_num.getWidth()/10+x-a*image_num.getWidth()/10, y, 0);
			}
		}
		g.setClip(0,0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
	}
	
	public void drawNum(Graphics g,int num,int x,int y,int align)
	{
		drawNum(g,num+"",x,y,align);
	}
	
	/**
	 * CENTER draws nothing, RIGHT ends the digits at x, and any other value, LEFT included, starts
	 * them at x; "123" right-aligned at 500 with 20 px cells puts the digits at 440, 460 and 480.
	 */
	public void drawNum(Graphics g,String arr,int x,int y,int align)
	{
		switch(align)
		{
		case CENTER:
			break;
		case RIGHT:
			int[] egg=new int[arr.length()];
			if(egg.length>0)
			{
				for(int i=0;i<egg.length;i++)
				{
					int a=Integer.parseInt(arr.toCharArray()[i]+"");
					g.setClip(x-(egg.length-i)*image_num.getWidth()/10,y,image_num.getWidth()/10,image_num.getHeight());
					g.drawImage(image_num,x-(egg.length-i)*image_num.getWidth()/10-a*image_num.getWidth()/10, y, 0);
				}
			}
			g.setClip(0,0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
			break;
			default:
				drawNum(g, arr, x, y);
				break;
		}
	}
	
	public void drawOptionBg(Graphics g,int x,int y,boolean focus)
	{
		if(focus)
		{
			g.drawImage(image_u[20], x, y, 0);
		}
		else
		{
			g.drawImage(image_u[19], x, y, 0);
		}
	}

	public Bitmap getImage_num() {
		return image_num;
	}

	public void setImage_num(Bitmap image_num) {
		this.image_num = image_num;
	}

	/**
	 * Returns the live array rather than a copy, so callers see the entries nulled by free.
	 */
	public Bitmap[] getImage_u() {
		return image_u;
	}
	
}
