/*
 * Plays a short story scene chosen by type: an opening slideshow (ONE), a boss taunt or defeat
 * line (BOSS, WIN) picked by BattleData.curScene 1–5, a slideshow for the next scene (NEXT), or a
 * six-slide ending (TONGGUAN). initData loads the slides or the boss animation and the caption.
 * draw shows the current slide or boss, the caption typed up to indexStr characters, and two
 * bottom buttons. run advances slides, typing and timers once per frame, and a WIN scene switches
 * itself to NEXT through changeNext unless curScene is 5. Input and timers only set isEnd, which
 * the caller reads through isEnd().
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.main.MainCanvas;
import android.tlcs.map.MapData;
import android.tlcs.utils.Father;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;
import android.view.KeyEvent;

import javax.microedition.lcdui.Graphics;

/**
 * 
 * 剧情 类
 * 
 */
public class JuQing implements Father {
	/**
	 * Scene kinds stored in type; initData, draw and run each branch on them.
	 */
	public static final int ONE = 0;
	public static final int BOSS = 1;
	public static final int WIN = 2;
	public static final int NEXT = 3;
	public static final int TONGGUAN = 4;
	DCharacter yhDCharacter;
	Bitmap[] img_back;
	DCharacter bossDCharacter;
	String ziMu = "";
	/**
	 * Index of the slide shown from img_back; it is raised only while it is below
	 * img_back.length-1.
	 */
	private int indexImg;
	/**
	 * Number of caption characters drawn; draw uses ziMu.substring(0, indexStr), so it must stay
	 * within 0..ziMu.length().
	 */
	private int indexStr;
	boolean isEnd;
	/**
	 * Frame counter for the waits in run, reset when a slide changes or a wait ends.
	 */
	private int loop;
	/**
	 * Selected bottom button for key input: 0 is the left button and 1 is the right one. The left
	 * and right keys keep it in that range.
	 */
	private int index;
	int type = ONE;
	Bitmap image_button,img_jixu,img_tiaoguo;
	
	/**
	 * init loads the button bitmaps, then initData loads the content for the given type.
	 */
	public JuQing(int type) {
		this.type = type;
		init();
		initData();
	}

	public void process_set(int index) {

	}

	public void init() {
		image_button = ImageCreat.createImage("/gui/u_22.png");
		img_jixu = ImageCreat.createImage("/font/zi_2.png");
		img_tiaoguo = ImageCreat.createImage("/font/u_136.png");

	}

	/**
	 * Turns a finished WIN scene into the NEXT slideshow for the same curScene. The boss animation
	 * is released, the caption restarts from zero characters, and initData loads the slides. run
	 * resets loop just before calling this, and indexImg is still 0 because WIN never raises it.
	 */
	public void changeNext(int next) {
		type = NEXT;
		if (bossDCharacter != null) {
			bossDCharacter.removeAllImage();
			bossDCharacter = null;
		}
		indexStr = 0;
		initData();
	}

	public void initData() {
		// Each case fills either img_back or bossDCharacter, matching what draw reads for that
		// type.
		switch (type) {
		case ONE:
			ziMu = "在荒废墓园中寻找“幽怨之心”。";
			img_back = new Bitmap[3];
			for (int i = 0; i < img_back.length; i++) {
				img_back[0] = ImageCreat
						.createImage("/serveropeningshow/changjing10.png");
				img_back[1] = ImageCreat
						.createImage("/serveropeningshow/changjing11.png");
				img_back[2] = ImageCreat
						.createImage("/serveropeningshow/changjing12.png");
			}
			break;
		case BOSS:
			// A curScene outside 1–5 leaves bossDCharacter unset, and draw needs it for BOSS and
			// WIN.
			switch (BattleData.curScene) {
			case 1:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/hfmy_blys_1280.role", 5));
				bossDCharacter.setDire(0);
				ziMu = "就凭你！想拿走“幽怨之心”没那么容易，哈哈..哈.哈!!!";
				break;
			case 2:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/jrsm_js_1280.role", 5));
				bossDCharacter.setDire(0);
				ziMu = "就凭你！想拿走“猛毒之心”没那么容易，哈哈..哈.哈!!!";
				break;
			case 3:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/hazz_hdl_1280.role", 5));
				bossDCharacter.setDire(0);
				ziMu = "就凭你！想拿走“狂暴之心”没那么容易，哈哈..哈.哈!!!";
				break;
			case 4:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/bfsm_sks_1280.role", 5));
				bossDCharacter.setDire(0);
				ziMu = "就凭你！想拿走“冰髓之心”没那么容易，哈哈..哈.哈!!!";
				break;
			case 5:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/dysy_ankxy_1280.role", 5));
				bossDCharacter.setDire(0);
				ziMu = "就凭你！想拿走“深渊之心”没那么容易，哈哈..哈.哈!!!";
				break;
			}
			break;
		case WIN:
			switch (BattleData.curScene) {
			case 1:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/hfmy_blys_1280.role", 5));
				bossDCharacter.setDire(6);
				ziMu = "不可能！我竟然被打败了.... “幽怨之心”归你了。";
				break;
			case 2:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/jrsm_js_1280.role", 5));
				bossDCharacter.setDire(6);
				ziMu = "不可能！我竟然被打败了.... “猛毒之心”归你了。";
				break;
			case 3:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/hazz_hdl_1280.role", 5));
				bossDCharacter.setDire(6);
				ziMu = "不可能！我竟然被打败了.... “狂暴之心”归你了。";
				break;
			case 4:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/bfsm_sks_1280.role", 5));
				bossDCharacter.setDire(6);
				ziMu = "不可能！我竟然被打败了.... “冰髓之心”归你了。";
				break;
			case 5:
				bossDCharacter = new DCharacter(ResManager.getDAnimat(
						"/dysy_ankxy_1280.role", 5));
				bossDCharacter.setDire(6);
				ziMu = "不可能！我竟然被打败了.... “深渊之心”归你了。";
				break;
			}
			break;
		case NEXT:
			// Only scenes 1–4 have a next slideshow; for scene 5, run ends the story instead of
			// calling changeNext.
			switch (BattleData.curScene) {
			case 1:
				img_back = new Bitmap[2];
				for (int i = 0; i < img_back.length; i++) {
					img_back[0] = ImageCreat
							.createImage("/serveropeningshow/changjing13.png");
					img_back[1] = ImageCreat
							.createImage("/serveropeningshow/changjing14.png");
				}
				ziMu = "在极热沙漠中寻找“猛毒之心”。";
				break;
			case 2:
				img_back = new Bitmap[2];
				for (int i = 0; i < img_back.length; i++) {
					img_back[0] = ImageCreat
							.createImage("/serveropeningshow/changjing15.png");
					img_back[1] = ImageCreat
							.createImage("/serveropeningshow/changjing16.png");
				}
				ziMu = "在黑暗沼泽寻找 “狂暴之心”。";
				break;
			case 3:
				img_back = new Bitmap[1];
				for (int i = 0; i < img_back.length; i++) {
					img_back[0] = ImageCreat
							.createImage("/serveropeningshow/changjing17.png");
				}
				ziMu = "在冰封山脉中寻找 “冰髓之心”。";
				break;
			case 4:
				img_back = new Bitmap[3];
				for (int i = 0; i < img_back.length; i++) {
					img_back[0] = ImageCreat
							.createImage("/serveropeningshow/changjing18.png");
					img_back[1] = ImageCreat
							.createImage("/serveropeningshow/changjing19.png");
					img_back[2] = ImageCreat
							.createImage("/serveropeningshow/changjing20.png");
				}
				ziMu = "在恶魔深渊中寻找 “深渊之心”。";
				break;
			}
			break;
		// TONGGUAN gets six slides. run does nothing for this type, so they advance only on
		// continue input.
		case TONGGUAN:
			img_back = new Bitmap[6];
			for (int i = 0; i < img_back.length; i++) {
				img_back[0] = ImageCreat
						.createImage("/serveropeningshow/changjing21.png");
				img_back[1] = ImageCreat
						.createImage("/serveropeningshow/changjing22.png");
				img_back[2] = ImageCreat
						.createImage("/serveropeningshow/changjing23.png");
				img_back[3] = ImageCreat
						.createImage("/serveropeningshow/changjing24_1.png");
				img_back[4] = ImageCreat
						.createImage("/serveropeningshow/changjing24_2.png");
				img_back[5] = ImageCreat
						.createImage("/serveropeningshow/changjing25.png");
			}
			ziMu = "很好！哈哈哈哈~。尊敬的魔主，咱们的计划顺利实施了~";
			break;
		}
	}

	/**
	 * Releases each bitmap and the animation and nulls its field, so a second call skips them;
	 * draw and onTouch read the button bitmaps and so cannot run afterwards.
	 */
	public void free() {
		if (bossDCharacter != null) {
			bossDCharacter.removeAllImage();
			bossDCharacter = null;
		}
		if (img_back != null) {
			for (int i = 0; i < img_back.length; i++) {
				if (img_back[i] != null) {
					img_back[i].recycle();
					img_back[i] = null;
				}
			}
			img_back = null;
		}
		if (image_button != null) {
			image_button.recycle();
			image_button = null;
		}
		if (img_jixu != null) {
			img_jixu.recycle();
			img_jixu = null;
		}
		if (img_tiaoguo != null) {
			img_tiaoguo.recycle();
			img_tiaoguo = null;
		}

	}

	public void draw(Graphics graphics) {
		switch (type) {
		case ONE:
			// The slide is centred by subtracting half its size from the screen centre.
			Tools.drawImage(graphics, img_back[indexImg], Bit.SCREEN_WIDTH / 2
					- img_back[indexImg].getWidth() / 2, Bit.SCREEN_HEIGHT / 2
					- img_back[indexImg].getHeight() / 2, 0);
			// Only the first indexStr characters are drawn; the caption types itself as run raises
			// indexStr.
			Tools.drawString(graphics, ziMu.substring(0, indexStr), 330, 560,
					250, 32, 0xFFFFFF, 32, false, 0);
			break;
		case BOSS:
			bossDCharacter
					.paint(graphics, Bit.SCREEN_WIDTH / 2, Bit.SCREEN_HEIGHT / 2);
			Tools.drawString(graphics, ziMu.substring(0, indexStr), 330, 560,
					250, 32, 0xFFFFFF, 32, false, 0);
			break;
		case WIN:
			bossDCharacter
					.paint(graphics, Bit.SCREEN_WIDTH / 2, Bit.SCREEN_HEIGHT / 2);
			Tools.drawString(graphics, ziMu.substring(0, indexStr), 330, 560,
					250, 32, 0xFFFFFF, 32, false, 0);
			break;
		case NEXT:
			Tools.drawImage(graphics, img_back[indexImg], Bit.SCREEN_WIDTH / 2
					- img_back[indexImg].getWidth() / 2, Bit.SCREEN_HEIGHT / 2
					- img_back[indexImg].getHeight() / 2, 0);
			Tools.drawString(graphics, ziMu.substring(0, indexStr), 330, 560,
					250, 32, 0xFFFFFF, 32, false, 0);
			break;
		case TONGGUAN:
			Tools.drawImage(graphics, img_back[indexImg], Bit.SCREEN_WIDTH / 2
					- img_back[indexImg].getWidth() / 2, Bit.SCREEN_HEIGHT / 2
					- img_back[indexImg].getHeight() / 2, 0);
			Tools.drawString(graphics, ziMu.substring(0, indexStr), 330, 560,
					250, 32, 0xFFFFFF, 32, false, 0);
			break;
		}
		/*****************************************按钮*************************************************************************/
		Tools.drawImage(graphics, image_button, 0,
				Bit.SCREEN_HEIGHT - image_button.getHeight(), 0);

		// The same button bitmap is drawn bottom-left and bottom-right, and the two labels are
		// centred on these copies.
		Tools.drawImage(graphics, image_button, Bit.SCREEN_WIDTH
				- image_button.getWidth(), Bit.SCREEN_HEIGHT
				- image_button.getHeight(), 0);

		Tools.drawImage(graphics, img_jixu, (image_button.getWidth() -img_jixu.getWidth())/2, Bit.SCREEN_HEIGHT
				-image_button.getHeight()/2-img_jixu.getHeight()/2, 0);
		// SCREEN_WIDTH - (bw+tw)/2 equals the right button's left edge, SCREEN_WIDTH - bw, plus
		// (bw-tw)/2, which centres the label; both labels are centred on the buttons' vertical
		// middle.
		Tools.drawImage(graphics, img_tiaoguo, Bit.SCREEN_WIDTH-(image_button.getWidth() + img_tiaoguo.getWidth())/2, Bit.SCREEN_HEIGHT
				-image_button.getHeight()/2-img_tiaoguo.getHeight()/2, 0);

	}

	public void run() {
		switch (type) {
		case ONE:
			// A new slide shows every 16 ticks. After the last slide, loop keeps counting while
			// one character is typed per tick, and because loop is already above 15 the scene ends
			// on the tick after the caption is complete.
			loop++;
			if (loop > 15 && img_back != null) {
				if (indexImg < img_back.length - 1) {
					indexImg++;
					loop = 0;
				} else if (indexStr < ziMu.length()) {
					indexStr++;
				} else if (loop > 15) {
					isEnd = true;
					loop = 0;
				}
			}
			break;
		case BOSS:
			// The caption types one character per tick from the start, and the scene ends 21 ticks
			// after it is complete.
			if (indexStr < ziMu.length()) {
				indexStr++;
			} else {
				loop++;
				if (loop > 20) {
					loop = 0;
					isEnd = true;
				}
			}
			break;
		case WIN:
			if (indexStr < ziMu.length()) {
				indexStr++;
			} else {
				loop++;
				// After 31 ticks with the full caption shown, scene 5 ends the story and sets
				// SelectLevel.openWj; earlier scenes go on to their NEXT slideshow.
				if (loop > 30) {
					loop = 0;
					if (BattleData.curScene == 5) {
						isEnd = true;
						SelectLevel.openWj=true;
					} else {
						changeNext(NEXT);
					}
				}
			}
			break;
		case NEXT:
			loop++;
			if (loop > 15) {
				if (indexImg < img_back.length - 1) {
					indexImg++;
					loop = 0;
				} else if (indexStr < ziMu.length()) {
					indexStr++;
				} else if (loop > 35) {
					isEnd = true;
					loop = 0;
				}
			}
			break;
		case TONGGUAN:

			break;
		}

	}

	public void keyDown(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isEnd = true;
			MainCanvas.mc.sound.start(0);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// The left and right keys move the selection between buttons 0 and 1 without wrapping.
			if (index > 0) {
				index--;
			}

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (index < 1) {
				index++;
			}

			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Each press on the left button shows the next ending slide. Reaching slide 3 reveals
			// the whole caption at once, since run never types for this type.
			if (type == TONGGUAN) {
				if (index == 0) {
					if (indexImg < img_back.length - 1) {
						indexImg++;
						if (indexImg == 3) {
							indexStr = ziMu.length();
						}
						return;
					} else {
						// On the last slide the scene ends, loop is cleared and the caption is
						// replaced by a new one shown in full.
						isEnd = true;
						loop = 0;
						indexStr = 0;
						ziMu = "未完待续~";
						indexStr = ziMu.length();
					}
				} else if (index == 1) {
					isEnd = true;
					// Choosing the right button also sets SelectLevel.openWj when
					// MapData.LEVEL_TYPE is 5.
					if (MapData.LEVEL_TYPE == 5) {
						SelectLevel.openWj = true;
					}
				}
			} else {
				// For the other types the left button does nothing; only the right button ends the
				// scene.
				if (index == 1) {
					isEnd = true;
					if (MapData.LEVEL_TYPE == 5) {
						SelectLevel.openWj = true;
					}
				}
			}
			break;
		}
	}

	public void keyUp(int keyCode) {

	}

	public void onTouch(int x, int y) {
		// Left hit zone: within img_jixu's width plus 100 pixels of the left edge and within its
		// height plus 100 of the bottom. The click sound plays for every type, but only TONGGUAN
		// advances.
		if (x < img_jixu.getWidth() + 100
				&& y > (Bit.SCREEN_HEIGHT - img_jixu.getHeight() - 100)) {
			MainCanvas.mc.sound.start(0);
			if (type == TONGGUAN) {
			if (indexImg < img_back.length - 1) {
				indexImg++;
				if (indexImg == 3) {
					indexStr = ziMu.length();
				}
			} else {
				isEnd = true;
				loop = 0;
				indexStr = 0;
				ziMu = "未完待续~";
				indexStr = ziMu.length();
			}
			}
		} else if (x > Bit.SCREEN_WIDTH - img_tiaoguo.getWidth() - 100
				&& y > (Bit.SCREEN_HEIGHT - img_tiaoguo.getHeight() - 100)) {
			// The right hit zone mirrors the left one using img_tiaoguo's size, and a touch there
			// ends the scene for any type.
			MainCanvas.mc.sound.start(0);

			isEnd = true;
			// The right key checks MapData.LEVEL_TYPE, but this touch branch sets openWj only for
			// a WIN scene on curScene 5.
			if (type == WIN && BattleData.curScene == 5) {
				SelectLevel.openWj = true;
			}
		}

	}

	public boolean isEnd() {
		return isEnd;
	}

	/**
	 * Lets the caller clear or force the end flag.
	 */
	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

}
