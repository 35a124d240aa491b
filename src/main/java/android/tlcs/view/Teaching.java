package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * @说明：新手教学_对话框和高亮框
 * 
 * Written for this project from its call sites: the class was missing. One instance lives in
 * MainCanvas.frameTeach; MainCanvas calls run() and draw() every tick, on top of the screen. The
 * screens drive it: they set the step, pick the text, show the box and ask the hit tests.
 * Teaching only shows and hit-tests; steps, TLData.teach[] and the save are the screens' job.
 * Images are loaded and freed in run(), because setWordIndex is also called on screen-switch
 * threads.
 */
public class Teaching {

	/** 教学步骤，各界面共用，从0开始 */
	private int step;

	/** 对话框是否显示 */
	private boolean isShow;
	/** 对话框图片是否已加载，只在run()中改变 */
	private boolean isInit;
	/** 当前文字 */
	private int wordIndex;

	/** 高亮框是否显示 */
	private boolean isShowKuang;
	private int kuangX, kuangY, kuangW, kuangH;

	/** 闪烁计数 */
	private int counter;

	private Bitmap img_head;// 头像
	private Bitmap img_back;// 文字框
	private Bitmap img_jixu;// 继续

	/**
	 * Indexed by the number the screens pass to setWordIndex.
	 */
	private String[] str_word = {
			// 0 主城：第一次进入
			"欢迎来到主城！五只灾龙降临，大陆危在旦夕，就等您来拯救了！",
			// 1 主城
			"主城里有城堡、议会、酒馆、竞技场、铁匠铺和神秘小屋等建筑。",
			// 2 主城
			"首先，我们要去酒馆招募几位英雄来组建队伍。",
			// 3 主城：高亮酒馆，然后是酒馆菜单
			"点击酒馆，再点击高亮的按钮进入酒馆吧~",
			// 4 酒馆：高亮小型酒宴，然后是招募
			"举办酒宴能吸引英雄前来。这次免费，先来办一场小型酒宴吧！",
			// 5 酒馆：第一位英雄
			"恭喜您招募到了第一位英雄！",
			// 6 酒馆：高亮豪华酒宴，然后是招募
			"豪华酒宴能吸引更强大的英雄，再来办一场豪华酒宴吧！",
			// 7 酒馆：第二位英雄
			"太棒了！又一位强大的英雄加入了您的队伍。",
			// 8 酒馆：高亮返回，然后是竞技场、调整阵法、排兵
			"英雄招募完毕！返回主城，去竞技场调整阵法，让英雄们上阵吧。",
			// 9 排兵布阵：高亮位置，然后是菜单、英雄列表、确定
			"英雄要布置到阵中才能出战，点击高亮的位置，把英雄放上去吧~",
			// 10 排兵布阵：第一位英雄上阵
			"布置成功！再把另一位英雄也放到阵中吧。",
			// 11 排兵布阵：高亮保存，然后是返回
			"布阵完成！点击保存阵法，然后返回主城吧。",
			// 12 竞技场：进入
			"欢迎来到竞技场！在这里可以挑战其他队伍，赢取荣誉！",
			// 13 竞技场
			"每天可以在竞技场挑战10次，次数每天都会重置。",
			// 14 竞技场：高亮挑战等级、称号、胜率和剩余次数
			"这里显示您的挑战等级、称号、胜率和本日剩余挑战次数。",
			// 15 竞技场
			"荣誉值越高，您的挑战等级和称号也会越高。",
			// 16 竞技场
			"击败全部五位对手，就能获得一次开宝箱的机会！",
			// 17 竞技场
			"挑战失败会损失荣誉，请量力而行哦。",
			// 18 竞技场：高亮第一位对手的挑战
			"点击挑战，向第一位对手发起挑战吧！",
			// 19 竞技场：第一场胜利
			"恭喜您赢得了竞技场的第一场胜利！",
			// 20 竞技场
			"胜利获得的荣誉会不断提升您的挑战等级和称号。",
			// 21 竞技场：然后赠送完整锻造宝石x5
			"这是送给您的奖励：5颗完整的锻造宝石！",
			// 22 竞技场：高亮返回
			"锻造宝石可以强化英雄的装备，回主城去铁匠铺看看吧。",
			// 23 主城：高亮铁匠铺，然后是菜单、武将、锻造
			"点击铁匠铺，为英雄强化装备吧！",
			// 24 装备强化：高亮一键锻造
			"一键锻造会使用现有的锻造宝石和金币强化装备，点击试试吧！",
			// 25 装备强化：高亮返回
			"锻造完成，装备变得更强了！点击返回吧。",
			// 26 主城：高亮出征
			"队伍已经准备就绪，点击出征，去讨伐怪物吧！",
			// 27 战斗：开始
			"战斗开始了！英雄们会自动攻击敌人。",
			// 28 战斗：高亮正义审判
			"战斗中可以使用道具。这次免费，快点击“正义审判”攻击敌人吧！",
			// 29 主城：通关后第一次回城
			"恭喜您成功通关！接下来，一起来建设您的主城吧。",
			// 30 主城：高亮城堡
			"这是城堡，升级城堡可以增加主城的税收收入。",
			// 31 主城：高亮城堡，然后是升级
			"城堡等级是升级其他建筑的先决条件，现在就升级城堡吧！",
			// 32 主城：免费升级开始，然后高亮议会和任务
			"城堡开始升级了，这次免费！接下来去议会看看吧。",
			// 33 议会
			"在议会可以领取任务，完成任务能获得经验和金币奖励。",
			// 34 议会：教学结束
			"每天最多可以接到4个任务，快选一个任务领取吧~",
			// 35 主城
			"想要打败灾龙，就要招募英雄，组建一支强大的队伍！" };

	public Teaching() {
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * Shows the dialog with text index at once; the images follow on the next run().
	 */
	public void setWordIndex(int index) {
		wordIndex = index;
		isShow = true;
	}

	/**
	 * Hides the dialog; the box stays. The images are freed on the next run().
	 */
	public void closeDlg() {
		isShow = false;
	}

	/**
	 * Shows or moves the highlight box; the dialog stays.
	 */
	public void showKuang(int x, int y, int w, int h) {
		kuangX = x;
		kuangY = y;
		kuangW = w;
		kuangH = h;
		isShowKuang = true;
	}

	public void closeKuang() {
		isShowKuang = false;
	}

	/** 对话框是否显示，高亮框不算 */
	public boolean isShow() {
		return isShow;
	}

	/**
	 * While the dialog shows, a tap anywhere moves it on: the box may lie beside the dialog and
	 * the screens change the step themselves.
	 */
	public boolean onTouch(int x, int y) {
		return isShow;
	}

	/** 点击是否在高亮框内 */
	public boolean onTouchKuang(int x, int y) {
		return isShowKuang && x >= kuangX && x <= kuangX + kuangW && y >= kuangY
				&& y <= kuangY + kuangH;
	}

	private void initDlg() {
		img_head = ImageCreat.createImage("/serveropeningshow/changjing24_1.png");
		img_back = ImageCreat.createImage("/gui/u_10.png");
		img_jixu = ImageCreat.createImage("/font/zi_2.png");
	}

	private void freeDlg() {
		if (img_head != null) {
			img_head.recycle();
			img_head = null;
		}
		if (img_back != null) {
			img_back.recycle();
			img_back = null;
		}
		if (img_jixu != null) {
			img_jixu.recycle();
			img_jixu = null;
		}
	}

	/**
	 * 逻辑处理：对话框显示时加载图片，关闭后释放
	 */
	public void run() {
		if (isShow && !isInit) {
			initDlg();
			isInit = true;
		} else if (!isShow && isInit) {
			isInit = false;
			freeDlg();
		}
		counter++;
		if (counter >= 8) {
			counter = 0;
		}
	}

	public void draw(Graphics g) {
		// The dialog waits for run() to load its images; the box is drawn last so the dialog
		// never hides it.
		if (isShow && isInit) {
			drawDlg(g);
		}
		if (isShowKuang) {
			drawKuang(g);
		}
	}

	/**
	 * Portrait at the bottom left as in SelectLevel's tower tip, text frame beside it, and the
	 * continue label blinking in the frame's corner.
	 */
	private void drawDlg(Graphics g) {
		Tools.drawSquares(g, img_back, 620, 170, 250, 540);
		Tools.drawImage(g, img_head, 0, 345, 0);
		Tools.drawString(g, str_word[wordIndex], 290, 575, 560, 40, 0xffffff, 32, true, 0);
		if (counter < 4) {
			Tools.drawImage(g, img_jixu, 690, 660, 0);
		}
	}

	/**
	 * A 3-pixel frame around the box whose colour changes every 4 ticks.
	 */
	private void drawKuang(Graphics g) {
		int color = counter < 4 ? 0xffff00 : 0xff6600;
		for (int i = 1; i <= 3; i++) {
			Tools.drawRect(g, kuangX - i, kuangY - i, kuangW + i * 2, kuangH + i * 2, color);
		}
	}
}
