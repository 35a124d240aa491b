/*
 * Shows a volume panel with two rows, sound effects and music, and applies minus and plus taps to
 * the selected row. Each row has a bar sized by a level from 0 to 10. The two static levels are
 * shared: Music.start and Sound.start read them when playback begins, and onTouch pushes changes
 * to the running players. init must run before draw or onTouch. The back key or back button only
 * sets isFree, and the next run call releases the bitmaps through free.
 */
package j2ab.android.music;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

/*
 * Volume settings panel
 */
public class GameSet {
	/**
	 * Static so that Music and Sound read the current levels without a panel instance; every
	 * change in onTouch keeps them within 0 to 10.
	 */
	public static int yx_level = 10,yy_level = 10;// level:0~10
	/**
	 * Gates draw; init sets it and free clears it before recycling, so draw does not reach the
	 * bitmaps after free has started.
	 */
	public boolean onDraw;
	public Bitmap yx,yy,xz;//xz: selection highlight
	public Bitmap img_back,img_button,img_jia,img_fui4,img_jian,img_tt;
	public Bitmap waikuang,neikuang;
	public Bitmap volume_back,volume;//volume bar
	public int index;//selected row: 0 = sound effects, 1 = music
	/**
	 * Set by keyDown or the back button and consumed by run, so the bitmaps are released from run
	 * rather than inside the input handler.
	 */
	public boolean isFree;
	public void init(){
		yx = ImageCreat.createImage("/sound/wwww.png");
		yy = ImageCreat.createImage("/sound/wwww1.png");
		xz = ImageCreat.createImage("/sound/bk_on.png");
		volume_back = ImageCreat.createImage("/sound/12.png");
		volume = ImageCreat.createImage("/sound/11.png");
		waikuang = ImageCreat.createImage("/sound/sui1.png");
		neikuang = ImageCreat.createImage("/sound/sui2.png");
		img_tt=ImageCreat.createImage("/sound/tt.png");
		img_fui4=ImageCreat.createImage("/sound/fui4.png");
		img_jia=ImageCreat.createImage("/sound/jia.png");
		img_jian=ImageCreat.createImage("/sound/jian.png");
		img_button=ImageCreat.createImage("/gui/u_22.png");
		img_back=ImageCreat.createImage("/font/zi_3.png");
		onDraw = true;
	}
	
	public void draw(Graphics g){
		if(onDraw){
			Tools.drawSquares(g, waikuang, 500, 450, (Bit.SCREEN_WIDTH)/2-250, (Bit.SCREEN_HEIGHT)/2-225);
			Tools.drawSquares(g, neikuang, 400, 350, (Bit.SCREEN_WIDTH)/2-200, (Bit.SCREEN_HEIGHT)/2-175);
			// The highlight sits 5 pixels above and left of the selected row: index 0 gives y 246
			// for the row at 251, and index 1 gives 326 for the row at 331.
			g.drawImage(xz,480,246+index*80,0);
			g.drawImage(yx,500,251,0);
			g.drawImage(yy,500,331,0);
			g.drawImage(volume_back,500+yx.getWidth()+50,251,0);
				// Clips the filled bar to 20 pixels per level, so level 10 shows 200 pixels and
				// level 0 shows none; the clip is reset to the full 1280 by 720 area right after.
				g.setClip(500+yx.getWidth()+50,251, 20*yx_level,33);
				g.drawImage(volume,500+yx.getWidth()+50,251, 0);
				g.setClip(0, 0, 1280, 720);
			
			g.drawImage(volume_back,500+yy.getWidth()+50,331,0);
				g.setClip(500+yy.getWidth()+50,331, 20*yy_level,33);
				g.drawImage(volume,500+yy.getWidth()+50,331, 0);
				g.setClip(0, 0, 1280, 720);
			// Centres the minus sign vertically on the plus sign, whose top is at half the screen
			// height plus 70.
			g.drawImage(img_jian,(Bit.SCREEN_WIDTH)/2-img_jian.getWidth()-50,(Bit.SCREEN_HEIGHT)/2+70+(img_jia.getHeight()-img_jian.getHeight())/2,0);//minus sign
			g.drawImage(img_jia,(Bit.SCREEN_WIDTH)/2+50,(Bit.SCREEN_HEIGHT)/2+70,0);//plus sign
			g.drawImage(img_tt,(Bit.SCREEN_WIDTH)/2-250,(Bit.SCREEN_HEIGHT)/2-225,0);
			g.drawImage(img_fui4,(Bit.SCREEN_WIDTH)/2+250-img_fui4.getWidth(),(Bit.SCREEN_HEIGHT)/2+225-img_fui4.getHeight()+20,0);
			g.drawImage(img_button,(Bit.SCREEN_WIDTH-img_button.getWidth())/2,(Bit.SCREEN_HEIGHT)/2+225-img_button.getHeight(),0);
			g.drawImage(img_back,(Bit.SCREEN_WIDTH-img_back.getWidth())/2,(Bit.SCREEN_HEIGHT)/2+225-(img_button.getHeight()+img_back.getHeight())/2,0);//back button label
		}
	}
	
	public void run(){
		if(isFree){
			// Cleared before free so that one request releases the bitmaps once.
			isFree = false;
			free();
		}
		
	}
	
	public void free(){
		onDraw = false;
		if(yx!=null){
			yx.recycle();
			yx = null;
		}
		if(yy!=null){
			yy.recycle();
			yy = null;
		}
		if(xz!=null){
			xz.recycle();
			xz = null;
		}
		if(volume_back!=null){
			volume_back.recycle();
			volume_back = null;
		}
		if(volume!=null){
			volume.recycle();
			volume = null;
		}
		if(waikuang!=null){
			waikuang.recycle();
			waikuang=null;
		}
		if(neikuang!=null){
			neikuang.recycle();
			neikuang=null;
		}
		if(img_tt!=null){
			img_tt.recycle();
			img_tt=null;
		}
		if(img_fui4!=null){
			img_fui4.recycle();
			img_fui4=null;
		}
		if(img_jia!=null){
			img_jia.recycle();
			img_jia=null;
		}
		if(img_jian!=null){
			img_jian.recycle();
			img_jian=null;
		}
		if(img_button!=null){
			img_button.recycle();
			img_button=null;
		}
		if(img_back!=null){
			img_back.recycle();
			img_back=null;
		}
		
	}
	
	public void keyDown(int keyCode) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			isFree = true;
			break;
		}
	}
	
	public void onTouch(int x, int y) {
		// Row hit boxes reach about 20 pixels past each row image on every side. Rows are tested
		// first, so a tap inside a row box never reaches the buttons in the later branches.
		if(x>480&&x<520+yx.getWidth()&&y>230&&y<270+yx.getHeight())
			index = 0;
		else if(x>480&&x<520+yx.getWidth()&&y>310&&y<350+yx.getHeight())
			index = 1;
		else if(x>(Bit.SCREEN_WIDTH)/2-img_jian.getWidth()-80&&x<(Bit.SCREEN_WIDTH)/2-20&&y>(Bit.SCREEN_HEIGHT)/2+60&&y<(Bit.SCREEN_HEIGHT)/2+80+img_jia.getHeight()){//minus button
			if(index==0){
				// Floors at 0: level 1 gives 0, and level 0 stays 0.
				yx_level=(yx_level-1>0?yx_level-1:0);
				// Applies the level to every key from 0 to max minus 1; Sound.setVolume skips keys
				// that have not been played yet.
				for(int i=0; i<MainCanvas.mc.sound.max; i++){
					MainCanvas.mc.sound.setVolume(i, yx_level);
				}
			}else{
				yy_level=(yy_level-1>0?yy_level-1:0);
				MainCanvas.mc.music.setVolume(yy_level);
			}
		}
		else if(x>(Bit.SCREEN_WIDTH)/2+20&&x<(Bit.SCREEN_WIDTH)/2+80+img_jia.getWidth()&&y>(Bit.SCREEN_HEIGHT)/2+60&&y<(Bit.SCREEN_HEIGHT)/2+80+img_jia.getHeight()){//plus button
			if(index==0){
				// Caps at 10: level 9 gives 10, and level 10 stays 10.
				if(yx_level+1>=10)
					yx_level = 10;
				else
					yx_level+=1;
				for(int i=0; i<MainCanvas.mc.sound.max; i++){
					MainCanvas.mc.sound.setVolume(i, yx_level);
				}
			}else{
				if(yy_level+1<10)
					yy_level+=1;
				else
					yy_level=10;
				MainCanvas.mc.music.setVolume(yy_level);
			}
			}
			else if(x>(Bit.SCREEN_WIDTH-img_button.getWidth())/2&&x<(Bit.SCREEN_WIDTH+img_button.getWidth())/2&&y>(Bit.SCREEN_HEIGHT)/2+225-img_button.getHeight()&&y<(Bit.SCREEN_HEIGHT)/2+225){//back button
				// Only flags the release; the panel keeps drawing until the next run call.
				isFree = true;
		}
	}
}
