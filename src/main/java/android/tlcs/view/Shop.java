/*
 * Runs an in-game shop screen where the player browses 21 props over five pages and buys them with
 * 元宝 (TLData.YuanBao). The game loop calls run() for timing and deferred work, and draw() for
 * rendering. Input arrives through keyDown() or onTouch(), which go to the message box first when
 * it is showing, and otherwise to the list view (TYPE_SHOP) or the quantity dialog (TYPE_TISHI).
 * Input handlers only set flags such as isInitTishi, isFreeTishi, isToCharge and isBack, so
 * loading or freeing images and switching screens happens later, inside run(). A completed
 * purchase adds to a TLData.item slot, subtracts the price, saves, and reports an event.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.game.MainGame;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.Father;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import com.umeng.analytics.MobclickAgent;

import javax.microedition.lcdui.Graphics;

/**
 * One screen object that owns its own images and the message box, and keeps paging and selection
 * state between frames.
 */
public class Shop implements Father {

	Bitmap img_back, img_gang, img_kuang, img_kuang1, img_quding,
			img_fanhui, image_dangQianJiaGe, image_YongYouShuLiang, img_num;
	public Bitmap img_tiback, img_tiBut, img_gouMai, image_fangqi, image_x, image_yuanbao;

	/**
	 * Page arrows: [0] is the left arrow drawn near x 80, [1] is the right arrow drawn near x 680;
	 * both are also hit-tested in shopOnTouch.
	 */
	Bitmap img_jiantou[];
	/**
	 * One icon per prop, loaded in the same order as propImageName, so it shares the global prop
	 * index page*MAXPROP+index.
	 */
	Bitmap img_prop[];
	public Bitmap[] image_u;
	public BackgroundBox bgBox;
	// 控制闪光的index，下标
	private int index;
	/**
	 * Confirmation and "not enough 元宝" dialog; while it is showing it takes all key and touch
	 * input.
	 */
	Message msg = new Message();
	public static final int TYPE_SHOP = 0;
	public static final int TYPE_TISHI = 1;

	/**
	 * TYPE_SHOP shows the list; TYPE_TISHI also draws the quantity dialog. initTiShi and freeTiShi
	 * switch between the two.
	 */
	public int state;
	/**
	 * Animation counter that runs between about -1 and 11. It moves the arrows outward and also
	 * times the highlight blink.
	 */
	private int loop;
	/**
	 * 0 while loop is counting up and 1 while it is counting down; the selected row is drawn with
	 * img_kuang1 only while this is 1.
	 */
	private int shanState;

	boolean isBack = false;

	/**
	 * The propImageName, propName, propMsg and propPrice arrays run in parallel and are indexed by
	 * page*MAXPROP+index. For example, page 2 row 3 gives 13, the time bottle.
	 */
	String[] propImageName = { "u_57.png","daoju3.png","daoju6.png","daoju7.png", "daoju8.png","daoju9.png", "daoju10.png",
			"daoju11.png", "daoju12.png", "daoju13.png", "daoju14.png", "daoju15.png", "daoju16.png", "daoju17.png",
			"daoju18.png", "daoju19.png","daoju20.png", "daoju21.png","daoju22.png", "daoju23.png","daoju24.png"};
	String[] propName = { "圣杯","稀世的经验宝石", "稀世的锻造宝石", "魔力骰子","龙血之瓶","幸运三叶草", "神秘工匠锤", "征收令","挑战书","酒席卡","盛宴卡",
			"阵法神石", "资质神石","时间魔瓶","任务刷新卷轴", "竞技场刷新卷轴", "任务完成卷轴", "望远镜", "彩虹瓶","天使之泪","圣水"
			};
	String[] propMsg = { 
			"利用圣杯可以立刻获得绝世英雄1名",
			"赋予指定英雄500经验值",
			"赋予指定装备75点锻造点数", 
			"角色可行动到指定的格数",
			"战斗中所有英雄生命力及伤害翻倍",
			"战斗中所有英雄的闪避及暴击几率大大提升", 
			"建筑物立刻升级完成",
			"可强制征收8倍于税收金额的金币", 
			"可获得1次额外的竞技场挑战机会", 
			"可在酒馆举办小型酒宴来吸引英雄追随你!",
			"可在酒馆举办豪华盛宴来吸引强大的英雄追随你!", 
			"为当前阵法提升一级", 
			"为当前英雄重置资质一次", 
			"给予玩家战斗失败后再次挑战的机会",
			"刷新未接领的任务", 
			"刷新所有挑战者", 
			"立刻完成还未达到目标的任务", 
			"给予玩家浏览迷宫全图的能力", 
			"净化掉所有的负面状态", 
			"随机复活一名阵亡英雄",
			"战斗中对随机敌方单位造成大量伤害"};
			
	/**
	 * Each entry is {price for 1, price for 10}. Entry 0 has a bulk price of 0 and is only ever
	 * sold singly; see shopOnTouch and keyShop.
	 */
	int[][] propPrice = {{150, 0}, {10,100}, {10,100}, {10,100}, {20,150}, {20,150}, {10,100}, {10,100}, {10,100},
			{10,100}, {20,150}, {10,100}, {10,100}, {20,150}, {10,100}, {10,100}, {20,150}, {10,100}, {10,100},
			{ 20, 150 }, {20,150} };
	/**
	 * Quantity choice in the dialog: 0 buys one, 1 buys ten, 2 cancels. It indexes both
	 * propPrice[k] and propNum, so purchases only happen for 0 and 1.
	 */
	int slNumIndex;
	int[] propNum = {1, 10};

	// 主要为了控制跳转购买页面
	boolean isToCharge;
	boolean isToOpenBox;
	final int MAXPAGES = 5;
	/**
	 * Deferred requests that run() handles on the next tick. drawTiShi draws nothing while either
	 * flag is set, because dialog images may not be loaded yet or may be about to be freed.
	 */
	boolean isInitTishi,isFreeTishi;
	int page = 0;
	/**
	 * Rows per page. Four full pages of 5 plus one row on page 4 cover all 21 props.
	 */
	final int MAXPROP = 5;
	
	public Shop() {
		init();
		initData();
	}

	/**
	 * Loads every image the list view needs. The dialog images are loaded separately, in
	 * initTiShi.
	 */
	public void init() {
		bgBox = new BackgroundBox("b1");
		img_jiantou = new Bitmap[2];
		img_prop = new Bitmap[propImageName.length];

		for (int i = 0; i < img_prop.length; i++) {
			img_prop[i] = ImageCreat.createImage("/item/" + propImageName[i]);
		}
		img_jiantou[0] = ImageCreat.createImage("/gui/u_16.png");
		img_jiantou[1] = ImageCreat.createImage("/gui/u_17.png");

		img_back = ImageCreat.createImage("/gui/u_10.png");
		img_gang = ImageCreat.createImage("/gui/u_11.png");
		img_kuang = ImageCreat.createImage("/gui/u_53.png");
		img_kuang1 = ImageCreat.createImage("/gui/u_52.png");
		img_quding = ImageCreat.createImage("/font/zi_39.png");
		img_fanhui = ImageCreat.createImage("/font/zi_3.png");
		image_dangQianJiaGe = ImageCreat.createImage("/font/zi_29.png");
		image_YongYouShuLiang = ImageCreat.createImage("/font/zi_30.png");
		img_num = ImageCreat.createImage("/common/num1.png");
	}

	/**
	 * Recycles the list-view images and nulls them, so a second call skips them. bgBox and most
	 * dialog images are not touched here; freeTiShi handles the dialog images.
	 */
	public void free() {
		if (img_back != null) {
			img_back.recycle();
			img_back = null;
		}
		if (img_kuang != null) {
			img_kuang.recycle();
			img_kuang = null;
		}
		if (img_kuang1 != null) {
			img_kuang1.recycle();
			img_kuang1 = null;
		}
		if (img_gang != null) {
			img_gang.recycle();
			img_gang = null;
		}
		if (img_num != null) {
			img_num.recycle();
			img_num = null;
		}
		if (img_quding != null) {
			img_quding.recycle();
			img_quding = null;
		}
		if (img_fanhui != null) {
			img_fanhui.recycle();
			img_fanhui = null;
		}
		if (image_dangQianJiaGe != null) {
			image_dangQianJiaGe.recycle();
			image_dangQianJiaGe = null;
		}
		if (image_YongYouShuLiang != null) {
			image_YongYouShuLiang.recycle();
			image_YongYouShuLiang = null;
		}
		if (image_x != null) {
			image_x.recycle();
			image_x = null;
		}

		if (img_jiantou != null) {
			for (int i = 0; i < img_jiantou.length; i++) {
				if (img_jiantou[i] != null) {
					img_jiantou[i].recycle();
					img_jiantou[i] = null;
				}
			}
			img_jiantou = null;
		}
		if (img_prop != null) {
			for (int i = 0; i < img_prop.length; i++) {
				if (img_prop[i] != null) {
					img_prop[i].recycle();
					img_prop[i] = null;
				}
			}
			img_prop = null;
		}

	}

	/**
	 * Draw order matters: the list goes first, then the dialog over it, and the message box last
	 * so it sits on top of everything.
	 */
	public void draw(Graphics g) {
		drawBack(g);
		drawFontImage(g);
		drawGoods(g);
		drawButton(g);
		switch (state) {
		case TYPE_TISHI:
			drawTiShi(g);
			break;

		default:
			break;
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	
	/**
	 * 绘制背景部分
	 * 
	 * @param Graphics
	 * */
	public void drawBack(Graphics g) {

		bgBox.draw(g);
		// Panel background behind the list area.
		Tools.drawSquares(g, img_back, 380, 500, 800, 120);
	}

	/**
	 * 绘制按钮
	 * 
	 * @param Graphics
	 * */
	public void drawButton(Graphics g) {
		// 确定按钮
		bgBox.drawButtoBg(g, Bit.SCREEN_WIDTH / 2 - bgBox.getImage_u()[14].getWidth() - 100, 640, 2, false);
		// 返回按钮
		bgBox.drawButtoBg(g, Bit.SCREEN_WIDTH / 2 + 100, 640, 2, false);
		// Centres the confirm label inside the left button. The button's left edge is at
		// SCREEN_WIDTH/2 - width - 100, so the label's left edge is at SCREEN_WIDTH/2 - 100 -
		// (width + labelWidth)/2.
		Tools.drawImage(
				g,
				img_quding,
				Bit.SCREEN_WIDTH / 2 - 100
						- ((bgBox.getImage_u()[14].getWidth() + img_quding.getWidth()) / 2),
				(bgBox.getImage_u()[14].getHeight() - img_quding.getHeight()) / 2 + 640, 0);
		Tools.drawImage(
				g,
				img_fanhui,
				Bit.SCREEN_WIDTH / 2 + 100
						+ ((bgBox.getImage_u()[14].getWidth() - img_fanhui.getWidth()) / 2),
				(bgBox.getImage_u()[14].getHeight() - img_fanhui.getHeight()) / 2 + 640, 0);

		// Page 0 shows only the right arrow and the last page shows only the left one. Adding or
		// subtracting loop makes each arrow move outward and back as loop oscillates.
		if (page == 0) {
			Tools.drawImage(g, img_jiantou[1], loop + 680, 540, 0);
		} else if (page == MAXPAGES - 1) {
			Tools.drawImage(g, img_jiantou[0], 80 - loop, 540, 0);
		} else {
			Tools.drawImage(g, img_jiantou[0], 80 - loop, 540, 0);
			Tools.drawImage(g, img_jiantou[1], loop + 680, 540, 0);
		}

		// 绘制页码
		Tools.drawNum(g, img_num, page + 1, 370, 580, 0);
		// Page indicator: the current page (1-based), then a separator image, then MAXPAGES, for
		// example 2, separator, 5.
		Tools.drawImage(g, img_gang, 420, 580, 0);
		Tools.drawNum(g, img_num, MAXPAGES, 450, 580, 0);

	}

	/**
	 * 绘制文字部分
	 * 
	 * @param Graphics
	 * */
	public void drawFontImage(Graphics g) {
		// Name and description of the selected prop, drawn in the right-hand panel from the global
		// index.
		Tools.drawString(g, propName[page*MAXPROP + index], 830, 170,
				0xFFCB00, 32, false,
				0, 0);
		Tools.drawString(g, propMsg[page*MAXPROP + index], 830, 210, 110, 30,
				0xffffff, 32, false, 0);

		// 当前价格
		Tools.drawImage(g, image_dangQianJiaGe, 830, 380, 0);
		// The grail (global 0) shows only the single price, because it cannot be bought in tens.
		// For global 4 the other branch draws "1个20元宝\n10个150元宝".
		if(page*MAXPROP + index != 0){
			Tools.drawString(g, "1个" + propPrice[page*MAXPROP + index][0] + "元宝\n10个" +propPrice[page*MAXPROP + index][1]  + "元宝",
					820, image_YongYouShuLiang.getHeight() + 400, 0xffffff, 32,
					false, 0, 0);
		}else{
			Tools.drawString(g, "1个" +propPrice[page*MAXPROP + index][0]  + "元宝",
					900, image_YongYouShuLiang.getHeight() + 400, 0xffffff, 32,
					false, 0, 0);
		}

		// 拥有数量
		Tools.drawImage(g, image_YongYouShuLiang, 830, 500, 0);
		// 拥有数量的值
		if(page*MAXPROP + index == 0){
			Tools.drawString(g, TLData.item[24] + "个",
					image_YongYouShuLiang.getWidth() / 2 + 830,
					image_YongYouShuLiang.getHeight() + 520, 0xffffff, 32,
					false, 0, 1);
		}else if(page*MAXPROP + index == 1){
			Tools.drawString(g, TLData.item[2] + "个",
					image_YongYouShuLiang.getWidth() / 2 + 830,
					image_YongYouShuLiang.getHeight() + 520, 0xffffff, 32,
					false, 0, 1);
		}else if(page*MAXPROP + index == 2){
			Tools.drawString(g, TLData.item[5] + "个",
					image_YongYouShuLiang.getWidth() / 2 + 830,
					image_YongYouShuLiang.getHeight() + 520, 0xffffff, 32,
					false, 0, 1);
		}else{
			Tools.drawString(g, TLData.item[page*MAXPROP + index+3] + "个",
					image_YongYouShuLiang.getWidth() / 2 + 830,
					image_YongYouShuLiang.getHeight() + 520, 0xffffff, 32,
					false, 0, 1);
		}
	}

	/**
	 * 绘制商品选项列表部分
	 * 
	 * @param Graphics
	 * */
	public void drawGoods(Graphics g) {
		// The last page draws a single row; every other page draws MAXPROP rows. Row i starts at y
		// = (frame height + 10) * i + 110.
		if (page == MAXPAGES-1) {
			for (int i = 0; i < 1; i++) {
				if (index == i) {
					if (shanState == 1) {
						Tools.drawImage(g, img_kuang1, 200, (img_kuang
								.getHeight() + 10)
								* i + 110, 0);
					} else {
						Tools.drawImage(g, img_kuang, 200,
								(img_kuang.getHeight() + 10) * i + 110,
								0);
					}
				} else {
					Tools.drawImage(g, img_kuang, 200, (img_kuang.getHeight() + 10)
							* i + 110, 0);
				}
				// The icon is centred vertically on the row frame by offsetting half of
				// img_kuang1's height minus half of the icon's height.
				Tools.drawImage(
						g,
						img_prop[page*MAXPROP+i],
						280,
						(img_kuang.getHeight() + 10) * i + 110
								+ (img_kuang1.getHeight() / 2)
								- img_prop[page*MAXPROP+i].getHeight() / 2, 0);
				Tools.drawString(g, propName[page*MAXPROP + i], 430,
						(img_kuang.getHeight() + 10) * i + 130, 300, 0,
						0xFFCB00, 32, false, 0);

			}
		} else {
			for (int i = 0; i < MAXPROP; i++) {
				if (index == i) {
					if (shanState == 1) {
						Tools.drawImage(g, img_kuang1, 200, (img_kuang
								.getHeight() + 10)
								* i + 110, 0);
					} else {
						Tools.drawImage(g, img_kuang, 200,
								(img_kuang.getHeight() + 10) * i + 110,
								0);
					}
				} else {
					Tools.drawImage(g, img_kuang, 200, (img_kuang.getHeight() + 10)
							* i + 110, 0);
				}
				Tools.drawImage(
						g,
						img_prop[page*MAXPROP+i],
						280,
						(img_kuang.getHeight() + 10) * i + 110
								+ (img_kuang1.getHeight() / 2)
								- img_prop[page*MAXPROP+i].getHeight() / 2, 0);
				Tools.drawString(g, propName[page*MAXPROP + i], 430,
						(img_kuang.getHeight() + 10) * i + 130, 300, 0,
						0xFFCB00, 32, false, 0);

			}
		}
	}

	/**
	 * Called once per tick, and handles at most one deferred request per call, in this priority
	 * order. The highlight animation advances only on ticks when no request is pending.
	 */
	public void run() {
		if (isInitTishi) {
			initTiShi();
			isInitTishi = false;
		}else if(isFreeTishi){
			isFreeTishi = false;
			freeTiShi();
		}else if(isToOpenBox){
			isToOpenBox = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_OPENBOX_SHOP);
		}else if (isToCharge) {

			isToCharge = false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);
		} else if (isBack) {
			isBack = false;
			// 设置是否从迷宫界面或者是通用主菜单界面跳转到商店功能
			if (MainGame.isGameMiGong) {
				MainGame.isGameMiGong = false;
				MainCanvas.mc.mg.initSrc();
				MainCanvas.mc.process_set(MainCanvas.SCREEN_GAME);
			} else if (MainMenu.isFromMenu) {
				MainMenu.isFromMenu = false;
				MainCanvas.mc.process_set(MainCanvas.SCREEN_MENU);
			} else if (MainCanvas.fromWhere == MainCanvas.SCREEN_OPENBOX_SHOP) {
				MainCanvas.mc.process_set(MainCanvas.SCREEN_MENU);
			} else {
				MainCanvas.mc.process_set(MainCanvas.fromWhere);
			}
		} else {
			switch (shanState) {
			case 0:
				loop++;
				if (loop > 10) {
					shanState = 1;
				}
				break;
			case 1:
				loop--;
				if (loop < 0) {
					shanState = 0;
				}

				break;
			}
		}
	}

	/**
	 * 按键控制消息框
	 * 
	 * @param keyCode
	 * 
	 * */
	public void keyMsg(int keyCode) {
		// Key 23 (Android DPAD_CENTER) acts on the message box's current command, where command 0
		// is the confirm choice. Every other key goes to msg.key, for example to move between
		// commands.
		if (keyCode == 23) {
			if (msg.getMsgType() == 2) {
				// Event 1 is the purchase confirmation opened by the shop or by the dialog. The
				// price and quantity both come from slNumIndex, which was chosen before the box
				// opened.
				if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {
						//顾客购买的次数不同要读取不同的价格
						if(TLData.YuanBao >= propPrice[page*MAXPROP + index][slNumIndex]){
							// Without enough 元宝 nothing is granted or deducted; the box is instead
							// replaced with the recharge prompt (event 2).
							if(page*MAXPROP + index == 0){
								TLData.item[24]+=propNum[slNumIndex];
							}else if(page*MAXPROP + index == 1){
								TLData.item[2]+=propNum[slNumIndex];
							}else if(page*MAXPROP + index == 2){
								TLData.item[5]+=propNum[slNumIndex];
							}else{
								TLData.item[page*MAXPROP + index + 3] += propNum[slNumIndex];
							}
							
							TLData.YuanBao -= propPrice[page*MAXPROP + index][slNumIndex];
							// 保存信息
							MainCanvas.saveData();
							MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,MainCanvas.getPropEventId(page*MAXPROP + index));

							msg.closeMsg();
							// After a successful purchase, the dialog closes on the next tick.
							isFreeTishi = true;
							
						} else {
							// 元宝不足，是否充值
							msg.setMsg("元宝不足是否充值？", (byte) 2,
									(byte) 2);
							msg.showMsg();
						}
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 3) {
					if (msg.getCmdID() == 0) {
						if(TLData.YuanBao >= propPrice[page*MAXPROP + index][slNumIndex]){
							if(page*MAXPROP + index == 0){
								TLData.item[24]+=propNum[slNumIndex];
							}else if(page*MAXPROP + index == 1){
								TLData.item[2]+=propNum[slNumIndex];
							}else if(page*MAXPROP + index == 2){
								TLData.item[5]+=propNum[slNumIndex];
							}else{
								TLData.item[page*MAXPROP + index + 3] += propNum[slNumIndex];
							}

							TLData.YuanBao -= propPrice[page*MAXPROP + index][slNumIndex];
							// 保存信息
							MainCanvas.saveData();
							MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,MainCanvas.getPropEventId(page*MAXPROP + index));

							msg.closeMsg();
							isFreeTishi = true;
						}
					} else {
						msg.closeMsg();
					}
					// 元宝不足充值的提示消息框
				} else if (msg.getMsgEvent() == 2) {
					if (msg.getCmdID() == 0) {
						// 进入充值界面
						isToCharge = true;
						msg.closeMsg();
					} else {
						msg.closeMsg();
					}

				}
			}
		} else {
			msg.key(keyCode);
		}
	}

	/**
	 * 接收玩家对提示消息框的触屏操作
	 * 
	 * @param x
	 * @param y
	 * */

	public void msgOnTouch(int x, int y) {
		// Type 1 boxes have a single button, 0, which just closes. Type 2 boxes have a confirm
		// button (0) and a cancel button (1).
		if (msg.getMsgType() == 1) {
			if (msg.onTouch(0, x, y)) {
				msg.closeMsg();
			}
		} else if (msg.getMsgType() == 2) {
			if (msg.getMsgEvent() == 1) {
				if (msg.onTouch(0, x, y)) {
					// 购买道具
					msg.closeMsg();
					if(TLData.YuanBao >= propPrice[page*MAXPROP + index][slNumIndex]){
						if(page*MAXPROP + index == 0){
							TLData.item[24]+=propNum[slNumIndex];
						}else if(page*MAXPROP + index == 1){
							TLData.item[2]+=propNum[slNumIndex];
						}else if(page*MAXPROP + index == 2){
							TLData.item[5]+=propNum[slNumIndex];
						}else{
							TLData.item[page*MAXPROP + index + 3] += propNum[slNumIndex];
						}
						TLData.YuanBao -= propPrice[page*MAXPROP + index][slNumIndex];

						// 保存信息
						MainCanvas.saveData();
						System.out.println(MainCanvas.getPropEventId(page*MAXPROP + index));
						MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,MainCanvas.getPropEventId(page*MAXPROP + index));
						isFreeTishi = true;
					} else {
						msg.setMsg("元宝不足是否充值？", (byte) 2,
								(byte) 2);
						msg.showMsg();
					}
				} else if (msg.onTouch(1, x, y)) {
					// 取消
					msg.closeMsg();

				}

			} else if (msg.getMsgEvent() == 3) {
				// Event 3 buys only when 元宝 is sufficient; otherwise the touch just closes the
				// box.
				if (msg.onTouch(0, x, y)) {
					// 确定
					msg.closeMsg();
					if(TLData.YuanBao >= propPrice[page*MAXPROP + index][slNumIndex]){
						if(page*MAXPROP + index == 0){
							TLData.item[24]+=propNum[slNumIndex];
						}else if(page*MAXPROP + index == 1){
							TLData.item[2]+=propNum[slNumIndex];
						}else if(page*MAXPROP + index == 2){
							TLData.item[5]+=propNum[slNumIndex];
						}else{
							TLData.item[page*MAXPROP + index + 3] += propNum[slNumIndex];
						}
						TLData.YuanBao -= propPrice[page*MAXPROP + index][slNumIndex];

						// 保存信息
						MainCanvas.saveData();
						MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,MainCanvas.getPropEventId(page*MAXPROP + index));
						isFreeTishi = true;
					}
				} else if (msg.onTouch(1, x, y)) {
					// 取消
					msg.closeMsg();

				}

				// 跳转至充值界面
			} else if (msg.getMsgEvent() == 2) {
				if (msg.onTouch(0, x, y)) {
					msg.closeMsg();
					isToCharge = true;
				} else if (msg.onTouch(1, x, y)) {
					msg.closeMsg();
				}
			}
		}
	}

	/**
	 * Key entry point: an open message box takes precedence over both screen states.
	 */
	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			keyMsg(keyCode);
		} else {
			switch (state) {
			case TYPE_SHOP:
				keyShop(keyCode);
				break;
			case TYPE_TISHI:
				keyTiShi(keyCode);
				break;

			default:
				break;
			}
		}
	}


	/**
	 * Touch entry point with the same routing as keyDown.
	 */
	public void onTouch(int x, int y) {

		if (msg.isShow()) {
			msgOnTouch(x, y);
		} else {
			switch (state) {
			case TYPE_SHOP:
				shopOnTouch(x, y);
				break;
			case TYPE_TISHI:
				tiShiOnTouch(x, y);
				break;

			default:
				break;
			}
		}
	}
	/**
	 * 接收玩家在Shop界面的触屏操作
	 * 
	 * @param x
	 * @param y
	 * */
	public void shopOnTouch(int x, int y) {
		// The row hit-test uses the same geometry as drawGoods. Strict comparisons mean touches on
		// the exact frame edges miss, and the last page tests only row 0.
		if (page != MAXPAGES-1) {
			for (int i = 0; i < MAXPROP; i++) {
				if (x > 200
						&& x < img_kuang.getWidth() + 200
						&& y > (img_kuang.getHeight() + 10) * i + 110
						&& y < (img_kuang.getHeight() + 10) * i + 110
								+ img_kuang.getHeight()) {
					index = i;
					break;
				}
			}
		} else {
			for (int i = 0; i < 1; i++) {
				if (x > 200
						&& x < img_kuang.getWidth() + 200
						&& y > (img_kuang.getHeight() + 10) * i + 110
						&& y < (img_kuang.getHeight() + 10) * i + 110
								+ img_kuang.getHeight()) {
					index = i;

					break;
				}
			}
		}
		// These checks run even after a row hit. Changing page resets the selection to row 0 so it
		// stays valid on the shorter last page.
		if (x > 80 && x < img_jiantou[0].getWidth() + 80 && y > 540
				&& y < img_jiantou[0].getHeight() + 540) {
			if (page > 0) {
				page--;
				index = 0;
			}
		} else if (x > 680 && x < img_jiantou[1].getWidth() + 680 && y > 540
				&& y < img_jiantou[1].getHeight() + 540) {
			if (page < MAXPAGES-1) {
				page++;
				index = 0;
			}
		} else if (x > Bit.SCREEN_WIDTH / 2
				- bgBox.getImage_u()[14].getWidth() - 100
				&& x < Bit.SCREEN_WIDTH / 2 - 100 && y > 640) {
			// 圣杯只能单个购买，直接弹出确认框
			if(page*MAXPROP + index != 0 ){
				// Props other than the grail open the quantity dialog; isInitTishi defers the
				// image loading to run().
				isInitTishi = true;
			}else{
				slNumIndex = 0;
				msg.setMsg("是否花费" + propPrice[page*MAXPROP + index][slNumIndex] + "元宝，购买"
					+ propName[page*MAXPROP + index] + "？", (byte) 2, (byte) 1);
				msg.showMsg();
			}
				
			MainCanvas.mc.sound.start(0);

		} else if (x > Bit.SCREEN_WIDTH / 2 + 100
				&& x < Bit.SCREEN_WIDTH / 2 + 100
						+ bgBox.getImage_u()[14].getWidth() && y > 640) {
			isBack = true;
			MainCanvas.mc.sound.start(0);
		}
		// Setting loop to 10 and shanState to 1 restarts the blink in its highlighted phase, so
		// the selection shows at once after any touch.
		loop = 10;
		shanState = 1;
	}

	/**
	 * 接收玩家对提示页面的触屏操作
	 * 
	 * @param x
	 * @param y
	 * */
	public void tiShiOnTouch(int x, int y) {
		// Three buttons are stacked at x 400 starting at y 270, each img_tiBut's height tall: buy
		// 1, buy 10, and cancel.
		if (x > 400 && x < img_tiBut.getWidth() + 400 && y > 270
				&& y < img_tiBut.getHeight() + 270) {
			MainCanvas.mc.sound.start(0);

			slNumIndex = 0;
			msg.setMsg("是否花费" + propPrice[page*MAXPROP + index][0] + "元宝，购买"
					+ propName[page*MAXPROP + index] + "?", (byte) 2, (byte) 1);
			msg.showMsg();
		} else if (x > 400 && x < img_tiBut.getWidth() + 400
				&& y > img_tiBut.getHeight() + 270
				&& y < img_tiBut.getHeight() * 2 + 270) {
			MainCanvas.mc.sound.start(0);

			slNumIndex = 1;
			msg.setMsg("是否花费" + propPrice[page*MAXPROP + index][1] + "元宝，购买"
					+ propName[page*MAXPROP + index] + "?", (byte) 2, (byte) 1);
			msg.showMsg();
		} else if (x > 400 && x < img_tiBut.getWidth() + 400
				&& y > img_tiBut.getHeight() * 2 + 270
				&& y < img_tiBut.getHeight() * 3 + 270) {
			MainCanvas.mc.sound.start(0);

			// Cancel: no message box is shown, and the dialog is freed on the next tick.
			slNumIndex = 2;
			isFreeTishi = true;
		}
	}

	/**
	 * 按键控制Shop
	 * 
	 * @param keyCode
	 * */
	public void keyShop(int keyCode) {
		// Android key codes: 19 up, 20 down, 21 left, 22 right, 23 centre, 4 back.
		switch (keyCode) {
		case 19:
			if (index > 0) {
				index--;
			}
			break;
		case 20:
			// On full pages the row limit is 4 (MAXPAGES - 1, which equals MAXPROP - 1 here). On
			// the last page this check leaves index where it is, since that page holds one row.
			if (page != MAXPAGES-1) {
				if (index < MAXPAGES - 1) {
					index++;
				}
			} else {
				// 最后一页只有一个道具
				if (index < 0) {
					index++;
				}
			}
			break;
		case 21:
			if (page > 0) {
				page--;
				index = 0;
			}
			break;
		case 22:
			if (page < MAXPAGES-1) {
				page++;
				index = 0;
			}
			break;
		case 23:
				// The grail skips the dialog and goes straight to a single-item confirmation, as
				// in shopOnTouch.
				if(page*MAXPROP + index != 0){
					isInitTishi = true;
				}else{
					slNumIndex = 0;
					msg.setMsg("是否花费" + propPrice[page*MAXPROP + index][slNumIndex] + "元宝，购买"
						+ propName[page*MAXPROP + index] + "？", (byte) 2, (byte) 1);
					msg.showMsg();

				}
				
			break;
		case 4:
			isBack = true;
			MainCanvas.mc.sound.start(0);

			break;
		default:
			break;
		}

		// Same blink restart as in shopOnTouch, applied after every key.
		loop = 10;
		shanState = 1;
	}

	// 初始化提示页面数据
	public void initTiShi() {

		// Run from run() when isInitTishi is set. It switches to the dialog state and preselects
		// the buy-1 option.
		state = TYPE_TISHI;
		slNumIndex = 0;
		img_tiBut = ImageCreat.createImage("/gui/u_22.png");
		img_tiback = ImageCreat.createImage("/gui/u_0.png");
		img_gouMai = ImageCreat.createImage("/font/zi_73.png");
		image_fangqi = ImageCreat.createImage("/font/zi_9.png");
		image_x = ImageCreat.createImage("/font/zi_82.png");
		image_yuanbao = ImageCreat.createImage("/font/zi_19.png");

	}

	// 绘制提示页面
	public void drawTiShi(Graphics g) {
		// Nothing is drawn while a load or free is pending, so the images below are never used
		// before initTiShi or after freeTiShi.
		if (isInitTishi) {

		} else if(isFreeTishi){
			
		}else {
			Tools.drawImage(g, img_tiback, Bit.SCREEN_WIDTH / 2
					- img_tiback.getWidth() / 2, Bit.SCREEN_HEIGHT / 2
					- img_tiback.getHeight() / 2, 0);
			Tools.drawString(g, propName[page*MAXPROP + index], 570, 220, 0, 32,
					false, 0, 0);
			// Row 2 shows the give-up label. Rows 0 and 1 show the buy label, the quantity sign
			// and the 元宝 label; the numbers are drawn after the loop.
			for (int i = 0; i < 3; i++) {
				Tools.drawImage(g, img_tiBut, 400, img_tiBut.getHeight() * i
						+ 270, 0);
				if (i == 2) {
					Tools.drawImage(g, image_fangqi,
							img_tiBut.getWidth() / 2 + 400
									- img_gouMai.getWidth() / 2,
							img_tiBut.getHeight() * i + 270
									+ img_tiBut.getHeight() / 2
									- img_gouMai.getHeight() / 2,
							0);

				} else {
					Tools.drawImage(
							g,
							img_gouMai,
							420,
							img_tiBut.getHeight() * i + 270
									+ img_tiBut.getHeight() / 2
									- img_gouMai.getHeight() / 2,
							0);
					Tools.drawImage(
							g,
							image_x,
							img_gouMai.getWidth() + 430,
							img_tiBut.getHeight() * i + 270
									+ img_tiBut.getHeight() / 2
									- image_x.getHeight() / 2, 0);
					Tools.drawImage(g, image_yuanbao, img_tiBut.getWidth()
							+ 425 + img_num.getWidth() / 3, img_tiBut.getHeight()
							* i + 270 + img_tiBut.getHeight() / 2
							- image_yuanbao.getHeight() / 2, 0);

				}
			}

			// Quantities 1 and 10 next to the sign, then the matching prices from propPrice[k][0]
			// and propPrice[k][1] on the same two rows.
			Tools.drawNum(g, img_num, 1, img_gouMai.getWidth() + 445
					+ image_x.getWidth(),
					img_tiBut.getHeight() / 2 + 270 - img_num.getHeight() / 2,
					0);
			Tools.drawNum(g, img_num, 10, img_gouMai.getWidth() + 430
					+ image_x.getWidth(),
					img_tiBut.getHeight() + 270 + img_tiBut.getHeight() / 2
							- img_num.getHeight() / 2, 0);
			Tools.drawNum(g, img_num, propPrice[page*MAXPROP + index][0], img_tiBut.getWidth() + 430
					+ image_x.getWidth(),
					img_tiBut.getHeight() / 2 + 270 - img_num.getHeight() / 2,
					0);
			Tools.drawNum(g, img_num, propPrice[page*MAXPROP + index][1], img_tiBut.getWidth() + 405
					+ image_x.getWidth(),
					img_tiBut.getHeight() + 270 + img_tiBut.getHeight() / 2
							- img_num.getHeight() / 2, 0);

		}

	}

	/**
	 * 按键控制提示框
	 * 
	 * @param keyCode
	 * */
	public void keyTiShi(int keyCode) {
		// Up and down clamp slNumIndex to 0..2. Confirm on 2, or the back key, closes the dialog
		// through the deferred free, while confirm on 0 or 1 opens the purchase box.
		switch (keyCode) {
		case 19:
			if (slNumIndex > 0) {
				slNumIndex--;
			}
			break;
		case 20:
			if (slNumIndex < 2) {
				slNumIndex++;
			}
			break;
		case 23:
			if (slNumIndex == 2) {
				isFreeTishi = true;
			} else {
				msg.setMsg("是否花费" + propPrice[page*MAXPROP + index][slNumIndex] + "元宝，购买"
						+ propName[page*MAXPROP + index] + "？", (byte) 2, (byte) 1);
				msg.showMsg();
			}
			break;
		case 4:
			isFreeTishi = true;
			MainCanvas.mc.sound.start(0);
			break;
		default:
			break;
		}
	}

	// 释放提示页面数据
	public void freeTiShi() {
		// Switching state back first makes draw() stop calling drawTiShi. The dialog images are
		// then recycled and nulled, so a later initTiShi loads them again.
		state = TYPE_SHOP;
		if (img_tiback != null) {
			img_tiback.recycle();
			img_tiback = null;
		}
		if (img_gouMai != null) {
			img_gouMai.recycle();
			img_gouMai = null;
		}
		if (image_fangqi != null) {
			image_fangqi.recycle();
			image_fangqi = null;
		}
		if (image_x != null) {
			image_x.recycle();
			image_x = null;
		}
		if (image_yuanbao != null) {
			image_yuanbao.recycle();
			image_yuanbao = null;
		}
		if (img_tiBut != null) {
			img_tiBut.recycle();
			img_tiBut = null;
		}

	}

	/**
	 * Key releases have no effect on this screen.
	 */
	public void keyUp(int keyCode) {

	}

	/**
	 * Empty, like initData below; the constructor calls initData after init.
	 */
	public void process_set(int index) {

	}
	public void initData() {

	}

}
