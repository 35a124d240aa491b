/*
 * Runs the help screen, which shows five pages of help text built from six strings and lets the
 * player page through them or leave. The constructor loads the background box, the back-button
 * label bitmap and the texts, then resets paging. draw renders the current page, the back button,
 * a page counter and the side arrows. onTouch and keyDown change the page or set isProcess, and
 * the next run call consumes that flag to switch back to the screen held in MainCanvas.fromWhere.
 * free releases the bitmaps and texts.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.Father;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class Help implements Father{
	
	BackgroundBox bgBox;
	Bitmap image_backTOBack;
	
	String[] help;
	int page;
	int maxPage;
	/**
	 * Set by the back button or back key and cleared by run, which then leaves this screen.
	 */
	boolean isProcess;
	
	public Help(){
		init();
		initData();
	}
	
	public void init(){
		bgBox = new BackgroundBox("b2");
		image_backTOBack = ImageCreat.createImage("/font/zi_3.png");
		
		help = new String[6];
		
		help[0] = "《屠龙传说》为一款集轻松、搞笑、休闲为一体的动作冒险游戏。本作是以维护正义同各种怪物之间的战争为背景，通过不同的英雄选择和阵法的搭配，来打败游戏中的各种怪物的组合。每关卡都有精心设计的谜题和战斗等待玩家的挑战、整个游戏过程紧张而刺激，充分考验玩家的思维和操作。";
		
		help[1] = "操作说明\n\n迷宫地图\n"+
              "魔力骰子:角色可行动到指定的格数1-6\n"+
              "望远镜:给予玩家浏览迷宫全图的能力\n"+
              "净化彩虹:净化掉所有的负面状态\n\n";
		
		help[2] = "战斗中：\n"+
              "正义审判---战斗中对随机敌方单位造成大量伤害\n"+
              "龙血之瓶---战斗中所有英雄生命力及伤害翻倍\n"+
              "幸运三叶草---战斗中所有英雄的闪避及暴击几率大大提升\n"+
              "天使之光---随机复活一名阵亡英雄"; 
		
		help[3] = "迷宫地图地格种类\n\n"+
              "1.  起点格---起点\n"+
              "2.  空地格---可通过，无特殊事件\n"+
              "3.  小怪格---可通过，停留时自动进入战斗\n"+
              "4.  神祠格---可通过，每次停留时随机获得增益状态\n"+
              "5.  诅咒格---可通过，每次停留时随机获得诅咒状态\n"+
              "6.  炸弹格---可通过，停留时爆炸\n"+
              "7.  彩虹格---可通过，停留时净化所有负面状态\n"+
              "8.  宝箱格---可通过，停留时开宝箱\n"+
              "9.  问号格---可通过，未知效果格\n"+
              "10. 精英格---阻挡通过，经过时自动进入战斗\n"+
              "11. BOSS格---阻挡通过，经过时自动进入战斗 ";
		
		help[4] = "技能施放\n\n每个英雄会拥有一个独特的主动或被动技能；法术英雄在不受特殊状态影响时始终施放主动技能；力量拥有的主动技能英雄拥有怒气槽；"+
				  "怒气值开始为0，怒气值满100时才可以施放技能；拥有被动技能的英雄会根据被动技能的发动时机来释放被动技能。普攻技能命中敌人增加50怒气;受到敌方攻击时增加25怒气。";
		
		help[5] = "排兵布阵\n\n英雄需要布置在阵法中方能参加战斗。升级不同的阵法不仅会带来不同的属性加成，还会因为布阵位置的因素，令阵法之间存在明显的克制关系，"+
				 "故在同敌人战斗时，培养好各类特性的英雄、并升级好各种的阵法，充分的利用好英雄特性及阵法特性同敌人的克制关系，"+
				 "方才能在面对各类的不同敌人时游刃有余、百战百胜！";
		
	}
	
	public void initData(){
		page = 0;
		// maxPage is the last page index, giving pages 0 to 4; there are six strings because page
		// 1 shows help[1] and help[2] together.
		maxPage = 4;
	}
	
	public void free(){
		if (bgBox != null) {
			bgBox.free();
		}
		if (image_backTOBack != null) {
			image_backTOBack.recycle();
			image_backTOBack = null;
		}
		help = null;
	}

	public void draw(Graphics g){
		bgBox.draw(g);
		drawHelp(g);
		drawButton(g);
		// The counter is shown 1-based, so page 0 appears as 1 of 5 and page 4 as 5 of 5.
		bgBox.drawNum(g, page+1, maxPage+1);
		bgBox.drawArrowsLR(g);
	}
	
	public void drawButton(Graphics g){
		// The button's x is 160 plus three steps of 50 plus the width of image 14; onTouch repeats
		// this expression for its hit test, so both must change together.
		bgBox.drawButtoBg(g, 160+(50+bgBox.getImage_u()[14].getWidth())*3, 640, 2, false);
		
		g.drawImage(image_backTOBack, 160+(50+bgBox.getImage_u()[14].getWidth())*3+(bgBox.getImage_u()[14].getWidth()-image_backTOBack.getWidth())/2,
				640+(bgBox.getImage_u()[14].getHeight()-image_backTOBack.getHeight())/2, 0);
	}
	
	public void drawHelp(Graphics g){
		
		if (page == 0) {
			
			Tools.drawString(g, help[0], 130, 130, 390, 32, 0xffffff, 32, false, 0);
			
		}else if (page == 1) {
			
			// Page 1 joins two strings, so help[2] has no page of its own.
			Tools.drawString(g, help[1]+help[2], 130, 130, 390, 32, 0xffffff, 32, false, 0);
			
		}else if (page == 2) {
			
			Tools.drawString(g, help[3], 130, 130, 390, 32, 0xffffff, 32, false, 0);
			
		}else if (page == 3) {
			
			Tools.drawString(g, help[4], 130, 130, 390, 32, 0xffffff, 32, false, 0);
			
		}else if (page == 4) {
			Tools.drawString(g, help[5], 130, 130, 390, 32, 0xffffff, 32, false, 0);
		}
		
	}
	
	public void run(){
		if (isProcess) {
			// The flag is cleared before switching so the switch fires only once.
			isProcess = false;
			if (MainCanvas.fromWhere == MainCanvas.SCREEN_GAME) {
				// Going back to the game calls initSrc on mg before the screen is switched.
				MainCanvas.mc.mg.initSrc();
				MainCanvas.mc.process_set(MainCanvas.SCREEN_GAME);
			}else {
				MainCanvas.mc.process_set(MainCanvas.fromWhere);
			}
		}else {
			// The left arrow is active only past the first page and the right arrow only before
			// the last.
			bgBox.arrowsMoveLR(page>0?true:false, page<maxPage?true:false);
		}
	}

	public void onTouch(int x, int y) {
		// Bounds are strict, and the area below y = 640 has no lower limit.
		if (x > 160+(50+bgBox.getImage_u()[14].getWidth())*3 && x < 160+(50+bgBox.getImage_u()[14].getWidth())*3+bgBox.getImage_u()[14].getWidth()
				&& y > 640) {
			isProcess = true;
			MainCanvas.mc.sound.start(0);
		}else if (x > 110 && x < 280 && y > 600) {
			if (page > 0) {
				page--;
			}
		}else if (x > 720 && x < 890 && y > 600) {
			if (page < maxPage) {
				page++;
			}
		}
	}
	
	// Android key codes: 4 back, 19/21 up/left, 20/22 down/right
	public void keyDown(int keyCode) {
		// Up and left go back a page, down and right go forward, with the same clamping as the
		// touch strips.
		switch (keyCode) {
		case 19:
		case 21:
			if (page > 0) {
				page--;
			}
			return;
		case 20:
		case 22:
			if (page < maxPage) {
				page++;
			}
			return;
		case 4:
			isProcess = true;
			MainCanvas.mc.sound.start(0);
			break;
		default:
			break;
		}
	}

	public void keyUp(int keyCode) {
		
	}

	public void process_set(int fromWhere){}
	
}
