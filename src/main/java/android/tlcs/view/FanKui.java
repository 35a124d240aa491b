/*
 * Shows an info and feedback screen: a framed background, a block of info text ending with the
 * app's version name read from string resources, and two buttons on the row at y = 640. The back
 * key (code 4), or a touch on the right-hand button, only sets isProcess. The next call to run()
 * clears the flag and tells MainCanvas to return to the screen stored in MainCanvas.fromWhere. A
 * touch on the left-hand button opens the FeedbackAgent activity at once.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.mm.tlcs.R;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import com.umeng.fb.FeedbackAgent;

import javax.microedition.lcdui.Graphics;

public class FanKui{
	BackgroundBox bgBox;
	Bitmap image_back;
	Bitmap image_feedback;
	
	public FanKui(){
		init();
		initData();
	}
	
	public void init(){
		bgBox = new BackgroundBox("/biaoti_24.png");
		image_back = ImageCreat.createImage("/font/zi_3.png");
		image_feedback = ImageCreat.createImage("/zi_137.png");
	}
	
	public void initData(){
		
	}
	
	public void process_set(int index){
		
	}
	
	public void free(){
		if(bgBox!=null){
			bgBox.free();
		}
		if(image_back!=null){
			image_back.recycle();
			image_back = null;
		}
		if(image_feedback!=null){
			image_feedback.recycle();
			image_feedback = null;
		}
	}
	
	public void draw(Graphics g){
		bgBox.draw(g);
		drawHelp(g);
		drawButton(g);
	}
	
	public void drawButton(Graphics g){
		// Right-hand button x = 160 + (width of image 14 + 50) * 3, three button-widths plus gaps
		// to the right; with a width of 200 that is 160 + 750 = 910. The label is centred inside
		// that image's bounds.
		bgBox.drawButtoBg(g, 160 + (bgBox.getImage_u()[14].getWidth() + 50)*3, 640, 2, false);		
		g.drawImage(image_back, 160 + (bgBox.getImage_u()[14].getWidth() + 50)*3+(bgBox.getImage_u()[14].getWidth() - image_back.getWidth())/2, 640+(bgBox.getImage_u()[14].getHeight() - image_back.getHeight())/2, 0);
		
		bgBox.drawButtoBg(g, 160, 640, 1, false);		
		g.drawImage(image_feedback, 160+(bgBox.getImage_u()[21].getWidth() - image_feedback.getWidth())/2, 640+(bgBox.getImage_u()[21].getHeight() - image_feedback.getHeight())/2, 0);
	}
	
	public void drawHelp(Graphics g){
		// Each "\n" starts a new text line, and the version name is appended last, so the text
		// tracks the build's string resource.
		Tools.drawString(g, "\u4e2d\u6587\u540d\u79f0\uff1a\u5c60\u9f99\u4f20\u8bf4\n" +
							"\u5e94\u7528\u7c7b\u578b\uff1a\u89d2\u8272\u626e\u6f14\n" +
							"\u516c\u53f8\u540d\u79f0\uff1a\u793a\u4f8b\u5de5\u4f5c\u5ba4\n" +
							"\u5ba2\u670d\u7535\u8bdd\uff1a000-00000000\n" +
							"\u5ba2\u670dQQ:10000000\n" +
							"support@mail.example\n" +
							"\u7248\u672c\u53f7:"+MainCanvas.mc.getContext().getString(R.string.versionName)+"\n" , 100, 140, 1100, 44, -1, 32, false,0);
	}
	
	boolean isProcess;
	
	public void run(){
		// The screen change runs here on the update tick rather than inside keyDown or onTouch,
		// and clearing the flag first makes it fire once per press.
		if(isProcess){
			isProcess = false;
			MainCanvas.mc.process_set(MainCanvas.fromWhere);
		}
	}
	
	public void keyDown(int KeyCode){
		switch(KeyCode){
		case 4:
			isProcess = true;
			MainCanvas.mc.sound.start(0);
			break;
		}
	}
	
	public void onTouch(int x, int y) {
		// These x bounds repeat drawButton's formula for the right-hand button, so a layout change
		// must be made in both places. Only a lower y bound is checked.
		if( x > 160 + (bgBox.getImage_u()[14].getWidth() + 50)*3 && x < 160 + (bgBox.getImage_u()[14].getWidth() + 50)*3 + bgBox.getImage_u()[14].getWidth() && y > 640){
			isProcess = true;
			MainCanvas.mc.sound.start(0);
		}else if( x > 160 && x < bgBox.getImage_u()[21].getWidth() + 160 && y > 640){
			FeedbackAgent agent = new FeedbackAgent(TLCSActivity.DEFAULT_ACTIVITY);
	        agent.startFeedbackActivity();
	        MainCanvas.mc.sound.start(0);
		}
	}
}
