/*
 * Screen for raising the hero chosen in HeroList by spending experience gems of three grades, all
 * gems at once, or 20 YuanBao for 500 experience. Each purchase adds to the saved experience
 * (saveHeroData column 7) at once and calls Hero.checkLevelUp. It also adds the same amount to
 * tempExp, which checkLevelUp here then plays out step by step on showExp and showLv during run().
 * keyDown and onTouch take input, but while a dialog is shown they pass it to keyMsg or msgOnTouch
 * instead. The finish and isToCharge flags make the next run() switch screens.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.data.HeroData;
import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.sprite.Hero;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import com.umeng.analytics.MobclickAgent;

import javax.microedition.lcdui.Graphics;

public class WuJiangShengji {
	BackgroundBox bgBox;
	private int showExp;
	/**
	 * Experience still being animated; addExp counts how much of it has been shown so far.
	 */
	private int tempExp = 0;
	private int showLv;
	private int addExp;
	/**
	 * Set while an experience animation runs; gem and purchase rows ignore input until
	 * checkLevelUp clears it.
	 */
	private boolean isAdd;
	/**
	 * Experience per gem grade, indexed like TLData.item[0..2]; the literal 25/100/500 amounts in
	 * keyDown, onTouch and the YuanBao purchase repeat these values, so change them together.
	 */
	final static int[] BaoShiPoint = {25, 100, 500};

	Bitmap image_backTOBack;
	Bitmap image_shuijing1,image_shuijing2,image_shuijing3;

	DCharacter dc_xuanKuang;
	DCharacter heroDc;
	HeroData hd;
	private boolean finish;
	/**
	 * Rows 0 to 4 are the five options and 5 is the back button.
	 */
	int optionFocus;
	String[] String_explain;
	/**
	 * Blink phase driven by fick, cycling 0 to 12; the focused row is highlighted while it is
	 * below 6.
	 */
	int counter;

	Message msg = new Message();
	Bitmap img_tt, img_tt1;
	boolean isToCharge;
	/**
	 * Number of completed plays of the hero animation in its current direction.
	 */
	int aniPlayCount;

	public void process_set(int focus) {

	}

	public void init() {
		bgBox = new BackgroundBox("b20");
		image_backTOBack = ImageCreat.createImage("/font/zi_3.png");
		image_shuijing1 = ImageCreat.createImage("/item/daoju1.png");
		image_shuijing2 = ImageCreat.createImage("/item/daoju2.png");
		image_shuijing3 = ImageCreat.createImage("/item/daoju3.png");
		img_tt = ImageCreat.createImage("/gui/u_28.png");
		img_tt1 = ImageCreat.createImage("/gui/u_27.png");

		dc_xuanKuang = new DCharacter(ResManager.getDAnimat( "/xuankuang" + ".role",
				1));
		// Reads hd, so hd must be assigned before init runs.
		heroDc = new DCharacter(ResManager.getDAnimat("/" + BattleData.PNG_hero[hd.getId() - 1] + ".role",2));
	}

	public void initData() {
		// Column 7 is read as experience and column 0 as level.
		showExp = TLData.saveHeroData[hd.id - 1][7];
		showLv = TLData.saveHeroData[hd.id - 1][0];

		counter = 0;
		optionFocus = 0;

		String_explain = new String[5];
		String_explain[0] = "碎裂经验宝石:增加" + BaoShiPoint[0] + "点经验值";
		String_explain[1] = "完整经验宝石:增加" + BaoShiPoint[1] + "点经验值";
		String_explain[2] = "稀世经验宝石:增加" + BaoShiPoint[2] + "点经验值";
		String_explain[3] = "一键经验:使用现有的所有经验宝石增加经验";
		String_explain[4] = "强制经验:花费20元宝增加500点经验值";
	}

	public WuJiangShengji() {
		// Assigned before init and initData because both read hd.
		hd = HeroList.heroData[HeroList.heroFocus];

		init();
		initData();
	}

	public void free() {
		String_explain = null;

		if (bgBox != null) {
			bgBox.free();
		}
		if (dc_xuanKuang != null) {
			dc_xuanKuang.removeAllImage();
			dc_xuanKuang = null;
		}
		if (heroDc != null) {
			heroDc.removeAllImage();
			heroDc = null;
		}
		if (img_tt != null) {
			img_tt.recycle();
			img_tt = null;
		}
		if (img_tt1 != null) {
			img_tt1.recycle();
			img_tt1 = null;
		}
		if(image_shuijing1 != null){
			image_shuijing1.recycle();
			image_shuijing1 = null;
		}
		if(image_shuijing2 != null){
			image_shuijing2.recycle();
			image_shuijing2 = null;
		}
		if(image_shuijing3 != null){
			image_shuijing3.recycle();
			image_shuijing3 = null;
		}
		if(image_backTOBack != null){
			image_backTOBack.recycle();
			image_backTOBack = null;
		}
	}

	public void draw(Graphics g) {
		drawBG(g);
		drawOption(g);
		drawButton(g);
		drawAttribute(g);
		drawIcon(g);

		heroDc.paint(g, 290,450);

		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	private void drawIcon(Graphics g) {//x=80,x=380,x=680
		// Each count sits right of its icon, vertically centred on it: (icon height - digit
		// height) / 2 + 630.
		bgBox.drawNum(g, TLData.item[0], image_shuijing1.getWidth() + 80, (image_shuijing1.getHeight() - bgBox.getImage_num().getHeight()) / 2 + 630);
		bgBox.drawNum(g, TLData.item[1], image_shuijing2.getWidth() + 380, (image_shuijing2.getHeight() - bgBox.getImage_num().getHeight()) / 2 + 630);
		bgBox.drawNum(g, TLData.item[2], image_shuijing3.getWidth() + 680, (image_shuijing3.getHeight() - bgBox.getImage_num().getHeight()) / 2 + 630);

		g.drawImage(image_shuijing1, 80, 630, 0);
		g.drawImage(image_shuijing2, 380, 630, 0);
		g.drawImage(image_shuijing3, 680, 630, 0);
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}

	private void drawButton(Graphics g) {
		// The back button is highlighted only when it has focus and the blink phase is on.
		bgBox.drawButtoBg(g, 980, 640, 2, counter < 6 && optionFocus == 5);

		g.drawImage(image_backTOBack, (bgBox.getImage_u()[14].getWidth() - image_backTOBack.getWidth()) / 2 + 980,
				(bgBox.getImage_u()[14].getHeight() - image_backTOBack.getHeight()) / 2 + 640, 0);
	}

	/**
	 * Each call moves the displayed experience up by showLv * 2 until addExp reaches tempExp, then
	 * reloads showExp from the saved data and ends the animation. Example: at level 5 with tempExp
	 * 25, addExp goes 10, 20, 30, and the fourth call resets. The loop below turns any overflow
	 * into level-ups, so showLv keeps the level reached.
	 */
	public void checkLevelUp() {
		if (addExp < tempExp) {
			showExp += showLv * 2;
			addExp += showLv * 2;
		} else {
			addExp = 0;
			tempExp = 0;
			showExp = TLData.saveHeroData[hd.id - 1][7];
			isAdd = false;
		}

		while (showExp >= Hero.levelExp(showLv)) {
			showExp -= Hero.levelExp(showLv);
			showLv++;
		}
	}

	/**
	 * Screen changes are checked first, so a frame that leaves the screen does no animation.
	 */
	public void run() {
		if (finish) {
			finish = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_HEROLIST);
		} else if (isToCharge) {
			isToCharge = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);
		} else {

			if (isAdd) {
				checkLevelUp();
			}

			fick();

			runDcHero();

			if (msg.isShow()) {
				msg.run();
			}
		}
	}

	/**
	 * Cycles the hero through directions 0, 1 and 2 and back to 0. It stays on direction 1 for
	 * four full plays and on the others for one.
	 */
	private void runDcHero() {
		if (heroDc != null) {
			if (heroDc.direCur == 0) {
				if (aniPlayCount >= 1) {
					heroDc.setDire(1);
					aniPlayCount = 0;
				}
			} else if (heroDc.direCur == 1) {
				if (aniPlayCount >= 4) {
					heroDc.setDire(2);
					aniPlayCount = 0;
				}
			} else if (heroDc.direCur == 2) {
				if (aniPlayCount >= 1) {
					heroDc.setDire(0);
					aniPlayCount = 0;
				}
			}

			if (heroDc.isOver()) {
				aniPlayCount++;
			}
		}
	}

	/**
	 * Adds the total value of every gem to both pending and saved experience, then empties all
	 * three counts. Example: counts 2, 1, 0 give 2*25 + 1*100 = 150. The caller sets isAdd and
	 * checks for level-ups.
	 */
	public void oneKey() {
		tempExp += TLData.item[0] * BaoShiPoint[0] + TLData.item[1] * BaoShiPoint[1] + TLData.item[2] * BaoShiPoint[2];
		TLData.saveHeroData[hd.id - 1][7] += TLData.item[0] * BaoShiPoint[0] + TLData.item[1] * BaoShiPoint[1] + TLData.item[2] * BaoShiPoint[2];
		TLData.item[0] = TLData.item[1] = TLData.item[2] = 0;
	}

	/**
	 * Message type 1 is a notice closed by confirm. For type 2, the event selects the action: 1
	 * goes to charging, 2 buys experience with YuanBao, 3 opens gem purchase. Command 0 accepts
	 * it.
	 */
	public void keyMsg(int keyCode) {
		// 23: confirm key
		if (keyCode == 23) {
			if (msg.getMsgType() == 1) {
				msg.closeMsg();
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {
						isToCharge = true;
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 2) {
					if (msg.getCmdID() == 0) {
						// With too little YuanBao, the dialog is replaced by the charge prompt
						// (event 1) instead of closing.
						if (TLData.YuanBao >= 20) {
							TLData.YuanBao -= 20;
							tempExp += 500;
							isAdd = true;
							TLData.saveHeroData[hd.id - 1][7] += 500;
							Hero.checkLevelUp(hd.id - 1);
							msg.closeMsg();
							MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,"wujiangshengji");
						} else {
							msg.setMsg("元宝不足是否充值？",(byte)2,(byte)1);
							msg.showMsg();
						}
					} else {
						msg.closeMsg();
					}
				}else if (msg.getMsgEvent() == 3) {
					if (msg.getCmdID() == 0) {
						MainCanvas.mc.gm.show(1);
						msg.closeMsg();
					} else {
						msg.closeMsg();
					}
				}
			}
		} else {
			// Keys other than confirm move the selection inside the dialog.
			msg.key(keyCode);
		}
	}

	/**
	 * Codes 4, 19, 20 and 23 are back, up, down and confirm. Focus is kept within 0 to 5.
	 * Resetting counter makes a newly focused row highlight at once.
	 */
	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			keyMsg(keyCode);
			return;
		}
		switch (keyCode) {
		// back
		case 4:
			finish = true;
			MainCanvas.mc.sound.start(0);
			break;
		// up
		case 19:
			if (optionFocus > 0) {
				optionFocus--;
				counter = 0;
			}
			break;
		// down
		case 20:
			if (optionFocus < 5) {
				optionFocus++;
				counter = 0;
			}
			break;
		// confirm
		case 23:
			// Back is handled before the isAdd check, so leaving still works during an animation.
			if (optionFocus == 5) {
				finish = true;
				break;
			}
			if (isAdd) {
				break;
			}
			switch (optionFocus) {
			case 0:
				if (TLData.item[optionFocus] < 1) {
					msg.setMsg("[碎裂的经验宝石]数量不足！",(byte)1,(byte)-1);
					msg.showMsg();
				} else {
					tempExp += 25;
					TLData.item[optionFocus]--;
					isAdd = true;
					TLData.saveHeroData[hd.id - 1][7] += BaoShiPoint[0];
					Hero.checkLevelUp(hd.id - 1);
				}
				break;
			case 1:
				if (TLData.item[optionFocus] < 1) {
					msg.setMsg("[完整的经验宝石]数量不足！",(byte)1,(byte)-1);
					msg.showMsg();
				} else {
					tempExp += 100;
					isAdd = true;
					TLData.item[optionFocus]--;
					TLData.saveHeroData[hd.id - 1][7] += BaoShiPoint[1];
					Hero.checkLevelUp(hd.id - 1);
				}
				break;
			case 2:
				if (TLData.item[optionFocus] < 1) {
					msg.setMsg("[稀世的经验宝石]数量不足，是否购买",(byte)2,(byte)3);
					msg.showMsg();
				} else {
					tempExp += 500;
					isAdd = true;
					TLData.item[optionFocus]--;
					TLData.saveHeroData[hd.id - 1][7] += BaoShiPoint[2];
					Hero.checkLevelUp(hd.id - 1);
				}
				break;
			case 3:
				if (TLData.item[0] < 1 && TLData.item[1] < 1 && TLData.item[2] < 1) {
					msg.setMsg("经验宝石数量不足，是否购买",(byte)2,(byte)3);
					msg.showMsg();
				} else {
					oneKey();
					isAdd = true;
					Hero.checkLevelUp(hd.id - 1);
				}
				break;
			case 4:
				msg.setMsg("是否花费20元宝购买经验？",(byte)2,(byte)2);
				msg.showMsg();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The back button is tested before isAdd so it stays usable while animating. Rows span x 462
	 * to 1146 and are 96 px tall from y 152. For example, y = 300 lies between 248 and 344, which
	 * is row 1. The bounds are strict, so a touch exactly on a border selects nothing.
	 */
	public void onTouch(int x,int y){
		if (msg.isShow()) {
			msgOnTouch(x,y);
		} else if(x > 980 && x < 980 + bgBox.getImage_u()[14].getWidth() && y > 640){
			optionFocus = 5;
			finish = true;
			MainCanvas.mc.sound.start(0);
		} else if (isAdd) {
			return;
		}else if(x > 462 && x < 462 + 684 && y > 152 && y < 152 + 96*1){
			optionFocus = 0;
			if (TLData.item[optionFocus] < 1) {
				msg.setMsg("[碎裂的经验宝石]数量不足！",(byte)1,(byte)-1);
				msg.showMsg();
			} else {
				tempExp += 25;
				TLData.item[optionFocus]--;
				isAdd = true;
				TLData.saveHeroData[hd.id - 1][7] += 25;
				Hero.checkLevelUp(hd.id - 1);
			}
		}else if(x > 462 && x < 462 + 684 && y > 152 + 96 && y < 152 + 96*2){
			optionFocus = 1;
			if (TLData.item[optionFocus] < 1) {
				msg.setMsg("[完整的经验宝石]数量不足！",(byte)1,(byte)-1);
				msg.showMsg();
			} else {
				tempExp += 100;
				isAdd = true;
				TLData.item[optionFocus]--;
				TLData.saveHeroData[hd.id - 1][7] += 100;
				Hero.checkLevelUp(hd.id - 1);
			}
		}else if(x > 462 && x < 462 + 684 && y > 152 + 96*2 && y < 152 + 96*3){
			optionFocus = 2;
			if (TLData.item[optionFocus] < 1) {
				msg.setMsg("[稀世的经验宝石]数量不足，是否购买",(byte)2,(byte)3);
				msg.showMsg();
			} else {
				tempExp += 500;
				isAdd = true;
				TLData.item[optionFocus]--;
				TLData.saveHeroData[hd.id - 1][7] += 500;
				Hero.checkLevelUp(hd.id - 1);
			}
		}else if(x > 462 && x < 462 + 684 && y > 152 + 96*3 && y < 152 + 96*4){
			optionFocus = 3;
			if (TLData.item[0] < 1 && TLData.item[1] < 1 && TLData.item[2] < 1) {
				msg.setMsg("经验宝石数量不足，是否购买",(byte)2,(byte)3);
				msg.showMsg();
			} else {
				oneKey();
				isAdd = true;
				Hero.checkLevelUp(hd.id - 1);
			}
		}else if(x > 462 && x < 462 + 684 && y > 152 + 96*4 && y < 152 + 96*5){
			optionFocus = 4;
			msg.setMsg("是否花费20元宝购买经验？",(byte)2,(byte)2);
			msg.showMsg();
		}
	}

	/**
	 * Button 0 accepts and button 1 cancels. The dialog is closed before acting, so the
	 * YuanBao-short prompt opened afterwards stays visible.
	 */
	public void msgOnTouch(int x,int y){
		if (msg.getMsgType() == 1) {
			if (msg.onTouch(0, x, y)) {
				msg.closeMsg();
			}
		} else if (msg.getMsgType() == 2) {
			if (msg.getMsgEvent() == 1) {
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					isToCharge = true;
				} else if(msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
			} else if (msg.getMsgEvent() == 2) {
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					if (TLData.YuanBao >= 20) {
						TLData.YuanBao -= 20;
						tempExp += 500;
						isAdd = true;
						TLData.saveHeroData[hd.id - 1][7] += 500;
						Hero.checkLevelUp(hd.id - 1);
						MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,"wujiangshengji");
					} else {
						msg.setMsg("元宝不足是否充值？",(byte)2,(byte)1);
						msg.showMsg();
					}
				} else if(msg.onTouch(1, x, y)){
					msg.closeMsg();
				}
			}else if (msg.getMsgEvent() == 3) {
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					MainCanvas.mc.gm.show(1);
				} else if(msg.onTouch(1, x, y)){
					msg.closeMsg();
				}
			}
		}
	}

	public void drawAttribute(Graphics g) {
		Tools.drawImage(g, img_tt, 480, 115, 0);
		// Clips the filled bar to the fraction of the level completed. For example, 30 of 120
		// experience on a 400 px bar shows 100 px.
		g.setClip(480, 115, showExp * img_tt.getWidth() / Hero.levelExp(showLv),
				img_tt.getHeight());
		Tools.drawImage(g, img_tt1, 480, 115, 0);
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);

		Tools.drawString(g, showExp + "/" + Hero.levelExp(showLv),
				img_tt1.getWidth() + 500, 110, 0xffffff, 32, false, 0, 0);

		Tools.drawString(g, hd.getName(), 260, 180, 0xffffff, 32, false,
				0, 1);
		Tools.drawString(g, "当前等级", 260, 520, 0xffffff, 32, false,
				0, 1);
		Tools.drawString(g, showLv + "", 292, 570, 0xffffff, 32, false,
				0, 1);
	}

	//背景
	public void drawBG(Graphics g) {
		bgBox.draw(g);
		bgBox.drawRightRect(g, 120, 150, 1030, 486);

		g.setColor(0x3d6986);
		// A 2 px divider, then the option panel filled in the same colour.
		g.fillRect(460, 150, 2, 486);

		g.fillRect(460 + 2, 150 + 2, 686, 484);
	}

	public void drawOption(Graphics g) {
		// Five rows, each 94 px tall and 96 px apart, leaving a 2 px gap between rows.
		for (int i = 0; i < 5; i++) {
			if (optionFocus == i) {
				if (optionFocus == i && counter < 6) {
					g.setColor(0x3d6986);
				} else {
					g.setColor(0x0F1D26);
				}
			} else {
				g.setColor(0x0F1D26);
			}
			g.fillRect(462, 152 + i * 96, 684, 94);

			Tools.drawString(g, String_explain[i], 490, 180 + i * 96,
					360, 25, 0xffffff, 32, false, 0);

		}
	}

	/**
	 * Draws each gem count as "count/1", and redraws the count in red when the item at the same
	 * index plus 3 is below 1.
	 */
	public void drawPrice(Graphics g) {
		for (int i = 0; i < 3; i++) {
			Tools.drawString(g, TLData.item[i] + "/" + 1, 700, 182 + i * 60,
					0xffffff, 32, false, 0, 0);
			if (TLData.item[i + 3] < 1) {
				Tools.drawString(g, TLData.item[i] + "", 700, 182 + i * 60,
						0xff0000, 32, false, 0, 0);
			}
		}
	}

	public boolean finish() {
		return finish;
	}

	/**
	 * Wraps after 12, so one blink period is 13 frames, with the highlight on for 6 of them.
	 */
	public void fick() {
		counter++;
		if (counter > 12) {
			counter = 0;
		}
	}
}
