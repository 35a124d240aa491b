package android.tlcs.sprite;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.battletools.Dice;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.data.TLData;
import android.tlcs.game.MainGame;
import android.tlcs.main.MainCanvas;
import android.tlcs.map.MapData;
import android.tlcs.map.MapElement;
import android.tlcs.map.MapElementGroup;
import android.tlcs.utils.Maths;
import android.tlcs.utils.Tools;
import android.tlcs.view.GouMaiTiShi;
import android.tlcs.view.Message;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The player's walker on the maze (MainGame state GAME). It stands on a path cell of
 * mg.map.mapElementGroup, rolls the die and walks that many cells, and when the walk ends runs what
 * the cell holds (MapData.TYPE_*): fights, chests, blessings, curses, bombs. It also answers the
 * buttons MainGame draws: pause, roll, magic die, telescope and rainbow bottle. The camera keeps the
 * walker on the point given to the constructor by moving MapData.mapOffx/mapOffy. Taps set the
 * mode; the roll, the walk and the cell events run in run().
 */
public class Role {

	MainGame mg;

	/** 主角动画：动作1向右走，动作8向左走 */
	public DCharacter roleDc;

	/** 望远镜：浏览迷宫全图 */
	public boolean isKanQuanTu;

	static final int IDLE = 0;// 等待操作
	static final int ROLL = 1;// 掷骰子
	static final int WALK = 2;// 行走
	static final int CHOOSE = 3;// 岔路选择方向
	static final int PICK = 4;// 魔力骰子选择格数
	static final int VIEW = 5;// 望远镜看全图
	int mode = IDLE;

	/** Screen point of the walker's cell centre; the camera keeps the walker there. */
	int x, y;
	/** Top-left of the walker in map coordinates, moved between cells while walking. */
	int mapX, mapY;
	MapElement cur, last, next;
	int steps;
	Dice dice;
	int wait;
	Vector vChoose = new Vector();
	int scrollX, scrollY;
	int loop;

	/** 购买询问 */
	Message msg = new Message();
	int buyType;

	static final String[] STAT = { "生命", "物攻", "物防", "法攻", "法防", "命中", "暴击", "敏捷" };

	/**
	 * index is the path cell (in vElement) the walker starts on; x, y is that cell's centre on
	 * screen.
	 */
	public Role(MainGame mg, int index, int x, int y) {
		this.mg = mg;
		this.x = x;
		this.y = y;
		cur = (MapElement) mg.map.mapElementGroup.vElement.elementAt(index);
		mapX = cur.getX();
		mapY = cur.getY();
		setCamera();
		init();
	}

	/**
	 * Loads the leader's battle body, facing as it was when the maze was left. Does nothing while
	 * it is still loaded.
	 */
	public void init() {
		if (roleDc == null) {
			roleDc = new DCharacter(ResManager.getDAnimat("/"
					+ BattleData.PNG_hero[TLData.curEmbattle[1] - 1] + ".role", 2));
			if (MapElementGroup.nowHeroDir == MapElementGroup.LEFT) {
				roleDc.setDire(8);
			} else {
				roleDc.setDire(1);
			}
		}
	}

	/** Releases the images only; the walker's cell and mode stay for init(). */
	public void freeRes() {
		if (roleDc != null) {
			roleDc.removeAllImage();
			roleDc = null;
		}
		if (dice != null) {
			dice.free();
			dice = null;
		}
	}

	public void run() {
		loop++;
		switch (mode) {
		case ROLL:
			if (dice == null) {
				dice = new Dice(x, y - 200, 10, 2, MapData.diceNum);
			} else if (dice.isOver) {
				// 停留片刻显示点数再走
				wait++;
				if (wait > 10) {
					wait = 0;
					steps = MapData.diceNum;
					goOn();
				}
			}
			break;
		case WALK:
			// 向右走用动作1，向左走用动作8，上下走保持朝向
			if (next.getX() > mapX) {
				roleDc.setDire(1);
				mapX += MapData.SIZE / 10;
			} else if (next.getX() < mapX) {
				roleDc.setDire(8);
				mapX -= MapData.SIZE / 10;
			} else if (next.getY() > mapY) {
				mapY += MapData.SIZE / 10;
			} else if (next.getY() < mapY) {
				mapY -= MapData.SIZE / 10;
			}
			setCamera();
			if (mapX == next.getX() && mapY == next.getY()) {
				arrive();
			}
			break;
		case VIEW:
			// 看全图时不超出地图范围(路的四周各300)
			int left = MapElementGroup.xy[0] - 300;
			int top = MapElementGroup.xy[2] - 300;
			MapData.mapOffx = Math.max(Bit.SCREEN_WIDTH - MapData.frameSizeW - left,
					Math.min(-left, MapData.mapOffx + scrollX));
			MapData.mapOffy = Math.max(Bit.SCREEN_HEIGHT - MapData.frameSizeH - top,
					Math.min(-top, MapData.mapOffy + scrollY));
			break;
		}
	}

	public void draw(Graphics g) {
		if (roleDc != null) {
			roleDc.paint(g, mapX + MapData.mapOffx + 50, mapY + MapData.mapOffy + 50);
		}
		if (mode == CHOOSE && loop / 4 % 2 == 0) {
			for (int i = 0; i < vChoose.size(); i++) {
				MapElement mapE = (MapElement) vChoose.elementAt(i);
				for (int j = 0; j < 3; j++) {
					Tools.drawRect(g, mapE.getX() + MapData.mapOffx + j, mapE.getY()
							+ MapData.mapOffy + j, 100 - j * 2, 100 - j * 2, 0xFFFF00);
				}
			}
		}
		if (dice != null) {
			dice.draw(g);
		}
		if (mode == CHOOSE) {
			Tools.drawString(g, "请选择前进的方向", Bit.SCREEN_WIDTH / 2, 100, 0xFFFFFF, 32,
					true, 0, Tools.AT_MIDDLE);
		} else if (mode == PICK) {
			Tools.drawString(g, "请选择前进的格数", Bit.SCREEN_WIDTH / 2, 260, 0xFFFFFF, 32,
					true, 0, Tools.AT_MIDDLE);
			for (int i = 0; i < 6; i++) {
				Tools.drawRect(g, 310 + 110 * i, 310, 100, 100, 0, true, 0xFFFF00);
				Tools.drawNum(g, mg.img_num, i + 1, 360 + 110 * i,
						360 - mg.img_num.getHeight() / 2, 1);
			}
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	public void onTouch(int x, int y) {
		if (msg.isShow()) {
			if (msg.onTouch(0, x, y)) {
				MainCanvas.mc.gm.show(buyType);
				msg.closeMsg();
				mg.process_set(MainGame.CHONGZHI);
			} else if (msg.onTouch(1, x, y)) {
				msg.closeMsg();
			}
			return;
		}
		switch (mode) {
		case IDLE:
			// 按钮位置与MainGame.gameDraw一致
			int bx = Bit.SCREEN_WIDTH - 20;
			int by3 = Bit.SCREEN_HEIGHT - mg.img_sanjian.getHeight() - 10;
			int by2 = by3 - 10 - mg.img_erjian.getHeight();
			int by1 = by2 - 10 - mg.img_yijian.getHeight();
			int by4 = by1 - 10 - mg.img_queDing.getHeight();
			if (hit(mg.img_pause, bx - mg.img_pause.getWidth(), 10, x, y)) {
				MainCanvas.mc.sound.start(0);
				mg.process_set(MainGame.PASUE);
			} else if (hit(mg.img_queDing, bx - mg.img_queDing.getWidth(), by4, x, y)) {
				MainCanvas.mc.sound.start(0);
				MapData.diceNum = Maths.nextInt(6) + 1;
				mode = ROLL;
			} else if (hit(mg.img_yijian, bx - mg.img_yijian.getWidth(), by1, x, y)) {
				MainCanvas.mc.sound.start(0);
				if (TLData.item[6] > 0) {
					mode = PICK;
				} else {
					buy(GouMaiTiShi.MOLISHAIZI, "魔力骰子不足，是否购买？");
				}
			} else if (hit(mg.img_erjian, bx - mg.img_erjian.getWidth(), by2, x, y)) {
				MainCanvas.mc.sound.start(0);
				if (TLData.item[20] > 0) {
					TLData.item[20]--;
					isKanQuanTu = true;
					mode = VIEW;
				} else {
					buy(GouMaiTiShi.WANGYANJING, "望远镜不足，是否购买？");
				}
			} else if (hit(mg.img_sanjian, bx - mg.img_sanjian.getWidth(), by3, x, y)) {
				MainCanvas.mc.sound.start(0);
				if (TLData.item[21] > 0) {
					TLData.item[21]--;
					clean();
				} else {
					buy(GouMaiTiShi.CAIHONGPING, "彩虹瓶不足，是否购买？");
				}
			}
			break;
		case PICK:
			// 点在格数之外则关闭，不消耗道具
			mode = IDLE;
			for (int i = 0; i < 6; i++) {
				if (x > 310 + 110 * i && x < 410 + 110 * i && y > 310 && y < 410) {
					MainCanvas.mc.sound.start(0);
					TLData.item[6]--;
					MapData.diceNum = i + 1;
					mode = ROLL;
				}
			}
			break;
		case CHOOSE:
			for (int i = 0; i < vChoose.size(); i++) {
				MapElement mapE = (MapElement) vChoose.elementAt(i);
				if (hit(null, mapE.getX() + MapData.mapOffx, mapE.getY() + MapData.mapOffy, x, y)) {
					MainCanvas.mc.sound.start(0);
					next = mapE;
					mode = WALK;
					break;
				}
			}
			break;
		case VIEW:
			if (hit(mg.img_fanhui, 0, Bit.SCREEN_HEIGHT - mg.img_fanhui.getHeight(), x, y)) {
				MainCanvas.mc.sound.start(0);
				closeView();
			} else {
				// 按住屏幕的哪一边就向哪一边看，抬起停止
				scrollX = x < Bit.SCREEN_WIDTH / 3 ? 20 : x > Bit.SCREEN_WIDTH * 2 / 3 ? -20 : 0;
				scrollY = y < Bit.SCREEN_HEIGHT / 3 ? 20 : y > Bit.SCREEN_HEIGHT * 2 / 3 ? -20 : 0;
			}
			break;
		}
	}

	public void onTouchUp() {
		scrollX = 0;
		scrollY = 0;
	}

	/** Only Back (4) arrives: it closes the question, the whole-map view or the picker, else pauses. */
	public void keyDown(int keyCode) {
		if (keyCode == 4) {
			if (msg.isShow()) {
				msg.closeMsg();
			} else if (mode == VIEW) {
				closeView();
			} else if (mode == PICK) {
				mode = IDLE;
			} else if (mode == IDLE) {
				mg.process_set(MainGame.PASUE);
			}
		}
	}

	public void keyUp(int keyCode) {
	}

	/** A 100x100 cell when img is null. */
	boolean hit(Bitmap img, int left, int top, int x, int y) {
		int w = img == null ? MapData.SIZE : img.getWidth();
		int h = img == null ? MapData.SIZE : img.getHeight();
		return x > left && x < left + w && y > top && y < top + h;
	}

	void setCamera() {
		MapData.mapOffx = x - 50 - mapX;
		MapData.mapOffy = y - 50 - mapY;
	}

	void closeView() {
		isKanQuanTu = false;
		scrollX = 0;
		scrollY = 0;
		mode = IDLE;
		setCamera();
	}

	void buy(int type, String str) {
		buyType = type;
		msg.setMsg(str, Message.TYPE_REPLY, (byte) 1);
		msg.showMsg();
	}

	/**
	 * Picks the next cell: the path cells next to this one other than the one just left. A dead
	 * end turns back, a junction waits for a tap on one of the cells.
	 */
	void goOn() {
		vChoose.removeAllElements();
		Vector vElement = mg.map.mapElementGroup.vElement;
		for (int i = 0; i < vElement.size(); i++) {
			MapElement mapE = (MapElement) vElement.elementAt(i);
			if (mapE != last
					&& Math.abs(mapE.getX() - cur.getX()) + Math.abs(mapE.getY() - cur.getY()) == MapData.SIZE) {
				vChoose.addElement(mapE);
			}
		}
		if (vChoose.size() == 0) {
			next = last;
			mode = WALK;
		} else if (vChoose.size() == 1) {
			next = (MapElement) vChoose.elementAt(0);
			mode = WALK;
		} else {
			mode = CHOOSE;
		}
	}

	/** Elite and boss cells stop the walk as soon as it reaches them; the others when steps run out. */
	void arrive() {
		last = cur;
		cur = next;
		steps--;
		if (steps == 0 || cur.getType() == MapData.TYPE_JINGYING
				|| cur.getType() == MapData.TYPE_BOSS) {
			mode = IDLE;
			dice.free();
			dice = null;
			event(cur.getType());
		} else {
			goOn();
		}
	}

	/** What a cell does. Monsters, chests, bombs, question marks and elites are used up. */
	void event(int type) {
		int r = Maths.nextInt(STAT.length);
		switch (type) {
		case MapData.TYPE_XIAOGUAI:
			cur.setType(MapData.TYPE_KONGDI);
			fight(0);
			break;
		case MapData.TYPE_SHENCI:
			BattleData.battleBUFF[r][0] = 10;
			tips("神祠的祝福：全队" + STAT[r] + "提升10%！");
			break;
		case MapData.TYPE_ZUZHOU:
			BattleData.battleBUFF[r][1] = -10;
			tips("受到诅咒：全队" + STAT[r] + "降低10%！");
			break;
		case MapData.TYPE_ZHADAN:
			cur.setType(MapData.TYPE_KONGDI);
			if (BattleData.bombNum < 3) {
				BattleData.bombNum++;
			}
			tips("炸弹爆炸了！下场战斗英雄生命降低30%。");
			break;
		case MapData.TYPE_CAIHONG:
			clean();
			break;
		case MapData.TYPE_BAOXIANG:
			cur.setType(MapData.TYPE_KONGDI);
			mg.process_set(MainGame.OPENBOX);
			break;
		case MapData.TYPE_WENHAO:
			cur.setType(MapData.TYPE_KONGDI);
			// 正负效果按MapData.WEIGHT的比例
			if (Maths.nextInt(MapData.WEIGHT[0] + MapData.WEIGHT[1]) < MapData.WEIGHT[0]) {
				event(new int[] { MapData.TYPE_SHENCI, MapData.TYPE_CAIHONG,
						MapData.TYPE_BAOXIANG }[Maths.nextInt(3)]);
			} else {
				event(new int[] { MapData.TYPE_XIAOGUAI, MapData.TYPE_ZUZHOU,
						MapData.TYPE_ZHADAN }[Maths.nextInt(3)]);
			}
			break;
		case MapData.TYPE_JINGYING:
			cur.setType(MapData.TYPE_KONGDI);
			fight(1);
			break;
		case MapData.TYPE_BOSS:
			fight(2);
			break;
		}
	}

	/**
	 * battleType 0 normal, 1 elite, 2 boss. Only a fifth level fields the scene's boss, so only there
	 * the boss story comes first; it starts the battle when it ends.
	 */
	void fight(int battleType) {
		BattleData.curBattleType = battleType;
		MainGame.oneHit = true;
		if (battleType == 2 && BattleData.curLevel == 5) {
			mg.process_set(MainGame.JUQINGBOSS);
		} else {
			mg.process_set(MainGame.BATTLE);
		}
	}

	/** 净化所有负面状态 */
	void clean() {
		for (int i = 0; i < BattleData.battleBUFF.length; i++) {
			BattleData.battleBUFF[i][1] = 0;
		}
		BattleData.bombNum = 0;
		tips("彩虹的光芒净化了所有负面状态！");
	}

	void tips(String str) {
		mg.msg.setMsg(str, Message.TYPE_TIPS, (byte) 0);
		mg.msg.showMsg();
	}
}
