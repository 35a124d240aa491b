/*
 * Shows one hero's name and introduction beside that hero's animation, with a page counter, left
 * and right arrows and a back button, and lets the player step through 18 heroes. The constructor
 * reads the hero list from XmlData and starts at the hero given by its 1-based id. Left and right
 * input, by key or touch, loads the text and animation of the neighbouring hero and wraps at both
 * ends, while up and down scroll the text. Back input only sets isProcess; the next run() turns
 * that into finish and, when MainCanvas.goWhere is this screen, asks MainCanvas to switch to
 * SCREEN_MAINCITY.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.HeroData;
import android.tlcs.data.XmlData;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HeroStoryExplain {


	/**
	 * Intro and name of the current hero, replaced whenever page changes; drawExplain joins them
	 * as name, blank line, intro.
	 */
	String string = "";
	String name = "";
	BackgroundBox bgBox;
	/**
	 * Set by back input, then read and cleared by the next run().
	 */
	boolean isProcess;
	boolean finish ;
	/**
	 * Scroll page within the current text; up and down keep it between 0 and explainMaxPage, which
	 * drawExplain recomputes every frame.
	 */
	int explainPage;
	int explainMaxPage; 
	Bitmap image_backTOBack;
	
	DCharacter img_hero;
	int id;
	/**
	 * page indexes both XmlData.heroData and heroPNG, so it must stay in 0..maxPage-1; maxPage
	 * matches the 18 entries of heroPNG.
	 */
	private int page = 0, maxPage = 18;
	MainCanvas mc;
	String[] heroPNG = { "zhende", "fuleiya", "yanuxi", "tangjikede",
			"kaisa", "arunsi", "meiling", "bosaidong", "luoji", "lilisi",
			"atala", "suoluomen", "puluomi", "qiubite", "luyi", "yadianna",
			"pujing", "yasewang" };

	/**
	 * init must run before initData, because initData picks the animation file from the page that
	 * init derives from id.
	 */
	public HeroStoryExplain(int id) {
		this.id = id;
		init();
		initData();
	}

	public void process_set(int index) {

	}

	public void init() {
		XmlData.readHeroXML();
		// id is 1-based: id 1 gives page 0 and heroPNG[0].
		page = id - 1;
		string = ((HeroData) XmlData.heroData.elementAt(page)).getIntro();
		name = ((HeroData) XmlData.heroData.elementAt(page)).getName();	
	}

	public void initData() {
		image_backTOBack = ImageCreat.createImage("/font/zi_3.png");
		 bgBox = new BackgroundBox("/font/zi_8.png");
		img_hero = new DCharacter(ResManager.getDAnimat("/" + heroPNG[page]
				+ "_1.role", 7));		 
		 finish = false;
	}

	public void free() {
		// Hero data is kept when MainCanvas.fromWhere is SCREEN_JIUGUAN and removed otherwise.
		if(MainCanvas.fromWhere!=MainCanvas.SCREEN_JIUGUAN){
			XmlData.removeHeroData();
		}
		if(bgBox!=null){
			bgBox.free();
		}
		if (image_backTOBack != null) {
			image_backTOBack.recycle();
			image_backTOBack = null;
		}
		if (img_hero != null) {
			img_hero.removeAllImage();
			img_hero = null;
		}
	}

	public void draw(Graphics graphics) {
		bgBox.draw(graphics);
		
		
		bgBox.drawRightRect(graphics, 700, 120, 460,486);
			
		// 描绘 游戏说明
		drawExplain(graphics,string);

		// 描绘 返回标识
		drawButton(graphics);

		// 描绘 角色
		drawRole(graphics);

	}
	
	
	//描绘 返回button
	public void drawButton(Graphics g){
		// The button's x is (w+50)*3+160 and its y is 640, where w is the width of
		// getImage_u()[14]; with w = 100, x is 610. onTouch tests the same rectangle.
		bgBox.drawButtoBg(g,  (bgBox.getImage_u()[14].getWidth()+50)
				*3+160, 640, 2, false);
		// The label is centred in the button by adding half the size difference on each axis.
		g.drawImage(image_backTOBack, (bgBox.getImage_u()[14].getWidth() - image_backTOBack
				.getWidth()) / 2+160+ (bgBox.getImage_u()[14].getWidth()+50
				)*3, (bgBox.getImage_u()[14].getHeight() - image_backTOBack.getHeight()) / 2+640, 0);
		
	}
	
	
	//描绘角色
	public void drawRole(Graphics g){

		img_hero.paint(g, 410, 550);
		
		
		//描绘left and right arrows
		bgBox.drawNum(g, page + 1, maxPage);
		bgBox.drawArrowsLR(g);
	}

	// 描绘 描述文字
	 private void drawExplain(Graphics g,String explain) {
		// A page holds the lines that fit in y 150 to 460, 32 apart; the last line shows on the last page.
		explainMaxPage = (Tools.splitStr(Font.getFont(0, 0, 32), name + "\n\n" + explain, 150).size() * 32 - 33) / (460 - 150);
		// Example: 20 wrapped lines give (640-33)/310 = 1, so pages 0 and 1; the last argument is
		// true on page 1.
		Tools
				.drawPageString(g, name+ "\n\n"+explain, 720, 150, 150, 32, 0xFFFFFF, 32,
						false, 0, 460, explainPage, explainPage >= explainMaxPage);
	}

	// 循环
	public void run() {
		// Back is handled here, one frame after the input, so finish turns true inside run rather
		// than in the input handler.
		if (isProcess) {
			isProcess = false;
			finish = true;
			if(MainCanvas.goWhere==MainCanvas.SCREEN_HEROSTORYEXPLAIN){
				MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
			}
		
		} else {
		
			// Arrows show only where a step needs no wrap: left while page > 0, right while page+1
			// < maxPage, although the input itself wraps.
			bgBox.arrowsMoveLR(page>0,  page+1>=maxPage?false:true );

		}
	}

	// 键盘事件
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isProcess = true;
			MainCanvas.mc.sound.start(0);
			break;
		case KeyEvent.KEYCODE_DPAD_UP: 
			if (explainPage > 0)
				explainPage--;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (explainPage < explainMaxPage)
				explainPage++;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		    // Wraps from the first hero to the last: page 0 becomes 17.
		    page--;
			if(page<0){
				page =maxPage-1;
			}
			string = ((HeroData) XmlData.heroData.elementAt(page)).getIntro();
			name = ((HeroData) XmlData.heroData.elementAt(page)).getName();	
			if (img_hero!=null) {
				// The old animation's images are released before the animation for the new page is
				// built.
				img_hero.removeAllImage();
		     	img_hero=null;
			}
			img_hero = new DCharacter(ResManager.getDAnimat("/" + heroPNG[page]
					+ "_1.role", 7));					
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Wraps from the last hero to the first: page 17 becomes 0.
			page++;
			if(page>maxPage-1){
				page =0;
			}
			string = ((HeroData) XmlData.heroData.elementAt(page)).getIntro();
			name = ((HeroData) XmlData.heroData.elementAt(page)).getName();	
			if (img_hero!=null) {
				img_hero.removeAllImage();
		     	img_hero=null;
			}
			img_hero = new DCharacter(ResManager.getDAnimat("/" + heroPNG[page]
					+ "_1.role", 7));	
			break;
		}
	}

	public boolean finish() {
		return finish;
	}

	public void onTouch(int x, int y) {
		// Back-button area with exclusive bounds; a touch whose x is inside the button's range but
		// whose y is outside does nothing, because the arrow tests are else-if branches.
		if(x>(bgBox.getImage_u()[14].getWidth()+50)
				*3+160&&x<(bgBox.getImage_u()[14].getWidth()+50)
				*3+160+ bgBox.getImage_u()[14].getWidth()){
			if(y>640&&y<bgBox.getImage_u()[14].getHeight()+640){
				isProcess = true;
				MainCanvas.mc.sound.start(0);
			}
		}else if(x>120&&y>590	&&x<300){
			page--;
			if(page<0){
				page =maxPage-1;
			}
			string = ((HeroData) XmlData.heroData.elementAt(page)).getIntro();
			name = ((HeroData) XmlData.heroData.elementAt(page)).getName();	
			if (img_hero!=null) {
				img_hero.removeAllImage();
		     	img_hero=null;
			}
			img_hero = new DCharacter(ResManager.getDAnimat("/" + heroPNG[page]
					+ "_1.role", 7));					
		}else if(x>700&&y>590	&&x<880){
			page++;
			if(page>maxPage-1){
				page =0;
			}
			string = ((HeroData) XmlData.heroData.elementAt(page)).getIntro();
			name = ((HeroData) XmlData.heroData.elementAt(page)).getName();	
			if (img_hero!=null) {
				img_hero.removeAllImage();
		     	img_hero=null;
			}
			img_hero = new DCharacter(ResManager.getDAnimat("/" + heroPNG[page]
					+ "_1.role", 7));	
		}
	}

}
