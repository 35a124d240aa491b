/*
 * Builds a random level map on a 100-pixel grid and draws it with the shared camera offset. init
 * lays the main path step by step from the origin, alternating a straight step with a turn. It
 * then grows branches out of chosen main-path cells, retypes each branch's last cell, measures the
 * bounding box to size the map, and scatters small and large decorations on free grid positions.
 * Path building shares mutable cursor state across methods (x, y, oldDir, notDir, dir_yes,
 * isZhuan), so call order inside init matters: noeDot must run first, and getXy must run before
 * addBuild.
 */
package android.tlcs.map;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.Bit;
import android.tlcs.debug.Debug;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Maths;
import android.tlcs.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MapElementGroup {

	/**
	 * Indexed by LEVEL_TYPE - 1 to pick the background image name for the current level type.
	 */
	String[] blockName = { "mudi", "shamo", "zhaose", "bing", "shenyuan" };
	public boolean[] fangxiang = { true, true, true, true };// 真为可走的位置
	int type = 0;
	int w, h;
	int x = 0, y = 0;
	/**
	 * Path cells in creation order: the origin, then the main path, then each branch's cells
	 * appended as that branch grows; every occupancy check scans this whole vector.
	 */
	public Vector vElement;
	/**
	 * Small decorations placed by addBuild; some are removed again when a large decoration takes
	 * their place.
	 */
	public Vector vBuild;
	/**
	 * Large decorations, each at a grid position whose right, lower and lower-right neighbors held
	 * no path cell.
	 */
	public Vector vBuildDa;
	/**
	 * Main-path cells flagged as turn points, the candidates for branch starts; each one is
	 * removed once it has been tried.
	 */
	Vector vRurnDot;// 特殊点组
	/**
	 * Direction the path being built may never move in; keZhuan builds dir_yes from it.
	 */
	public int notDir = 0;
	public int heroDir;
	int rdmDir = 0;
	/**
	 * Current heading of the path being built; a new step may not reverse it.
	 */
	public int oldDir = 0;
	/**
	 * Heading chosen by the latest turn step.
	 */
	int goDir = 0;
	/**
	 * Starting heading of the main path, recorded after its first cell is placed.
	 */
	public static int nowHeroDir;// 当前主角方向
	Bitmap[] img_ge;// 路通用的图片
	Bitmap img_ge1;
	/**
	 * Cursor for the decoration grid walk; getXy starts it 300 pixels above and left of the path's
	 * bounding box.
	 */
	int bldX, bldY;// 创建树开始坐标
	Bitmap img_block;		// 背景贴图
	/**
	 * Position of the small decoration currently being tested for replacement by a large one in
	 * addBuild.
	 */
	public int daX;
	public int daY;
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	public boolean isZhuan;// 支线的转弯
	public int addZhiZongShu;// 添加支线数量
	public boolean isXiangDeng;// 树的添加条件
	public boolean shifouyoulu;// 大树添加条件
	int rdmDirZhi = 0;
	int oldDirZhi = 0;
	int goDirZhi = 0;
	/**
	 * For each branch, the vElement index of its last cell, filled by zhaoZhongDian; a slot left
	 * at 0 points to the origin cell.
	 */
	public int[] zhiLuZuiHouYiDian;

	DCharacter dcMap[];
	/**
	 * Bounding box of all path cells as minX, maxX, minY, maxY, set by getXy.
	 */
	public static int[] xy;
	/**
	 * The three directions other than notDir, in ascending order; rebuilt by keZhuan.
	 */
	int[] dir_yes;
	/** 列格子数量 **/
	int elementColNum;
	/** 行格子数量 **/
	int elementRowNum;
	
	public MapElementGroup() {
		init();
	}
	
	public void init() {
		vElement = new Vector();
		vBuild = new Vector();
		vBuildDa = new Vector();
		vRurnDot = new Vector();
		initData();
		zhiLuZuiHouYiDian = new int[MapData.lvBranchNum];
		xy = new int[4];
		int i;

		noeDot();
		// Fixed indices get set cell types and the rest are random from getType. For example, with
		// lvLength 30, indices 7, 16 and 24 use type 9, 27 uses 6, 28 uses 3 and 29 uses 10.
		for (i = 0; i < MapData.lvLength; i++) {
			if (i == 7) {
				addElement(9, 0);// 宝箱
			} else if (i == MapData.lvLength - 3) {
				addElement(6, 0);// boss
			} else if (i == MapData.lvLength - 2) {
				addElement(3, 0);
			} else if (i == MapData.lvLength - 1) {
				addElement(10, 0);// 终点
			} else if (i > 8 && (i % 8) == 0) {
				addElement(9, 0);// 宝箱
			} else {
				addElement(getType(), 0);// 一般路
				// The first cell's step keeps the heading chosen in noeDot, so nowHeroDir records
				// the start direction.
				if (i == 0) {
					nowHeroDir = oldDir;
				}
			}
		}
		// 得到所有的转弯的点
		for (int j = 2; j < MapData.lvLength - MapData.lvLengthBranch; j++) {
			MapElement mapE = (MapElement) vElement.elementAt(j);
			if (mapE.isRurn()) {
				vRurnDot.addElement(mapE);
			}
		}
		// 添加支线
		for (i = 0; i < MapData.lvBranchNum; i++) {
			// A failed addZhiXian leaves addZhiZongShu unchanged, so i is pulled back and the
			// attempt repeats. For example, with only 1 branch built when i reaches 2, i becomes 1
			// and the loop tries again; it ends only once addZhiZongShu reaches lvBranchNum.
			if (addZhiZongShu < i) {
				i = addZhiZongShu;
			}
			isZhuan = true;
			addZhiXian();
		}

		// Branch ends are set first, then bounds and map size, then decorations, which need the
		// bldX, bldY and grid counts that getXy sets.
		zhaoZhongDian();
		getXy();
		addBuild();
	}

	public void initData() {
		// A failed load is only printed; init still goes on, and any image or animation not yet
		// loaded stays null.
		try {
			img_ge = new Bitmap[10];
			// The array length comes from MAPELEMENT, and 16 animations load for every level type
			// plus three more for type 1, so that length must be at least 16, or 19 for type 1.
			dcMap = new DCharacter[MapData.MAPELEMENT[MapData.LEVEL_TYPE - 1]];
			img_ge[0] = ImageCreat.createImage("/map/g_2.png");
			img_ge[1] = ImageCreat.createImage("/map/g_3.png");
			img_ge[2] = ImageCreat.createImage("/map/g_4.png");
			img_ge[3] = ImageCreat.createImage("/map/g_5.png");
			img_ge[4] = ImageCreat.createImage("/map/g_6.png");
			img_ge[5] = ImageCreat.createImage("/map/g_7.png");
			img_ge[6] = ImageCreat.createImage("/map/g_8.png");
			img_ge[7] = ImageCreat.createImage("/map/g_9.png");
			img_ge[8] = ImageCreat.createImage("/map/g_10.png");
			img_ge[9] = ImageCreat.createImage("/map/g_11.png");

			dcMap[0] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "01.role", 6));
			dcMap[1] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "02.role", 6));
			dcMap[2] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "03.role", 6));
			dcMap[3] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "04.role", 6));
			dcMap[4] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "05.role", 6));
			dcMap[5] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "06.role", 6));
			dcMap[6] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "07.role", 6));
			dcMap[7] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "08.role", 6));
			dcMap[8] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "09.role", 6));
			dcMap[9] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "10.role", 6));
			dcMap[10] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "11.role", 6));
			dcMap[11] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "12.role", 6));
			dcMap[12] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "13.role", 6));
			dcMap[13] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "14.role", 6));
			dcMap[14] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "15.role", 6));
			dcMap[15] = new DCharacter(ResManager.getDAnimat("/"
					+ MapData.LEVEL_TYPE + "16.role", 6));
			if (MapData.LEVEL_TYPE == 1) {
				dcMap[16] = new DCharacter(ResManager.getDAnimat("/"
						+ MapData.LEVEL_TYPE + "17.role", 6));
				dcMap[17] = new DCharacter(ResManager.getDAnimat("/"
						+ MapData.LEVEL_TYPE + "18.role", 6));
				dcMap[18] = new DCharacter(ResManager.getDAnimat("/"
						+ MapData.LEVEL_TYPE + "19.role", 6));
			}
			
			img_block = ImageCreat.createImage("/map/" + blockName[MapData.LEVEL_TYPE - 1] + "_ditu.png");
			
			// Background tile size, used by draw to tile the screen.
			w = img_block.getWidth();// 得到背景宽度
			h = img_block.getHeight();

		} catch (Exception e) {
			Debug.pl(e);
		}

	}

	// 得到树添加条件的坐标
	public void getXy() {
		// Scans every path cell for the smallest and largest x and y, seeded from the first cell.
		int x1 = 0, x2 = 0, y1 = 0, y2 = 0;
		for (int i = 0; i < vElement.size(); i++) {
			MapElement mapE = (MapElement) vElement.elementAt(i);
			if (i == 0) {
				x1 = mapE.getX();
				x2 = mapE.getX();
				y1 = mapE.getY();
				y2 = mapE.getY();
			}
			if (mapE.getX() < x1) {
				x1 = mapE.getX();
			}
			if (mapE.getX() > x2) {
				x2 = mapE.getX();
			}
			if (mapE.getY() < y1) {
				y1 = mapE.getY();
			}
			if (mapE.getY() > y2) {
				y2 = mapE.getY();
			}
		}
		xy[0] = x1;
		xy[1] = x2;
		xy[2] = y1;
		xy[3] = y2;
		// Adds a 300-pixel margin on every side. For example, cells spanning x -200 to 500 give
		// frameSizeW 700 + 600 = 1300, 13 grid columns and bldX -500.
		bldX = xy[0] - 300;
		bldY = xy[2] - 300;
		// 设置地图大小
		MapData.frameSizeW = (xy[1] - xy[0]) + 600;
		MapData.frameSizeH = (xy[3] - xy[2]) + 600;
		elementColNum = MapData.frameSizeW / 100;
		elementRowNum = MapData.frameSizeH / 100;
	}

	/**
	 * Paints back to front: background tiles, large decorations, small decorations, then path
	 * cells on top, all shifted by mapOffx and mapOffy.
	 */
	public void draw(Graphics g) {
		/** 绘制背景 **/
		for (int i = -3; i < Bit.SCREEN_HEIGHT / h + 3; i++) {
			for (int j = -3; j < Bit.SCREEN_WIDTH / w + 3; j++) {
				Tools.drawImage(g, img_block, w * j
						+ (MapData.mapOffx - 600) % w, h * i
						+ (MapData.mapOffy - 400) % h, 0);
			}
		}

		for (int j = 0; j < vBuildDa.size(); j++) {
			MapElement mapE = (MapElement) vBuildDa.elementAt(j);
			// Only elements within 100 pixels beyond the screen edges are painted; dcMap is
			// indexed by the element's type.
			if (mapE.getX() + MapData.mapOffx >= -100
					&& mapE.getX() + MapData.mapOffx <= Bit.SCREEN_WIDTH + 100
					&& mapE.getY() + MapData.mapOffy >= -100
					&& mapE.getY() + MapData.mapOffy <= Bit.SCREEN_HEIGHT + 100) {

				dcMap[mapE.getType()].paint(g, mapE.getX() + MapData.mapOffx,
						mapE.getY() + MapData.mapOffy);
			}
		}

		for (int j = 0; j < vBuild.size(); j++) {
			MapElement mapE = (MapElement) vBuild.elementAt(j);
			if (mapE.getX() + MapData.mapOffx >= -100
					&& mapE.getX() + MapData.mapOffx <= Bit.SCREEN_WIDTH + 100
					&& mapE.getY() + MapData.mapOffy >= -100
					&& mapE.getY() + MapData.mapOffy <= Bit.SCREEN_HEIGHT + 100) {
				dcMap[mapE.getType()].paint(g, mapE.getX() + MapData.mapOffx,
						mapE.getY() + MapData.mapOffy);
			}
		}

		for (int i = 0; i < vElement.size(); i++) {
			MapElement mapE = (MapElement) vElement.elementAt(i);
			if (mapE.getX() + MapData.mapOffx >= -100
					&& mapE.getX() + MapData.mapOffx <= Bit.SCREEN_WIDTH + 100
					&& mapE.getY() + MapData.mapOffy >= -100
					&& mapE.getY() + MapData.mapOffy <= Bit.SCREEN_HEIGHT + 100) {
				// getImag maps the cell type to its image.
				Tools.drawImage(g, getImag(mapE.getType()), mapE.getX() + MapData.mapOffx,
						mapE.getY() + MapData.mapOffy, 0);
			}
		}
	}

	/**
	 * Frees every element in all three vectors, then the shared images; draw must not run
	 * afterwards, because those images become null.
	 */
	public void free() {
		for (int i = 0; i < vElement.size(); i++) {
			MapElement mapE = (MapElement) vElement.elementAt(i);
			mapE.free();
		}
		for (int i = 0; i < vBuild.size(); i++) {
			MapElement mapE = (MapElement) vBuild.elementAt(i);
			mapE.free();
		}
		for (int i = 0; i < vBuildDa.size(); i++) {
			MapElement mapE = (MapElement) vBuildDa.elementAt(i);
			mapE.free();
		}
		freeRes();
	}

	/**
	 * img_ge itself is set to null, while dcMap keeps its array with null entries.
	 */
	public void freeRes() {
		if (img_ge != null) {
			for (int i = 0; i < img_ge.length; i++) {
				if (img_ge[i] != null) {
					img_ge[i].recycle();
					img_ge[i] = null;
				}
			}
			img_ge = null;
		}
		if (dcMap != null) {
			for (int i = 0; i < dcMap.length; i++) {
				if (dcMap[i] != null) {
					dcMap[i].removeAllImage();
					dcMap[i] = null;
				}
			}
		}
		if (img_block != null) {
			img_block.recycle();
			img_block = null;
		}
	}

	// 添加小树
	public void addBuild() {
		int rdm;
		// Walks the grid row by row, left to right, from (bldX, bldY) in 100-pixel steps; on a
		// position with no path cell, a random value below 40 places a small decoration.
		for (int j = 0; j < elementRowNum; j++) {
			for (int k = 0; k < elementColNum; k++) {
				// isXiangDeng flags a path cell at this grid position and is reset after each
				// position.
				for (int z = 0; z < vElement.size(); z++) {
					MapElement mapE = (MapElement) vElement.elementAt(z);
					if (mapE.getX() == bldX && mapE.getY() == bldY) {
						isXiangDeng = true;
						break;
					}
				}
				if (!isXiangDeng) {
					rdm = Maths.nextInt(100);
					if (rdm < 40) {
						int rdm1 = Maths
								.nextInt(MapData.MAPELEMENT[MapData.LEVEL_TYPE - 1]);
						// Remaps so the small pass never uses type 6 in level type 2 or type 15 in
						// any level, the two types the large pass places.
						if (MapData.LEVEL_TYPE == 2) {
							if (rdm1 == 6) {
								rdm1 = 0;
							}
						}
						if (rdm1 == 15) {
							rdm1 = 12;
						}
						addBld(rdm1, bldX, bldY);
					}
				}
				isXiangDeng = false;
				bldX += 100;
			}
			// Next row: x returns to the grid's left edge.
			bldX = xy[0] - 300;
			bldY += 100;
		}
		// 添加大树
		for (int i = 0; i < vBuild.size(); i++) {
			MapElement mapEb = (MapElement) vBuild.elementAt(i);
			daX = mapEb.getX();
			daY = mapEb.getY();

			int elementXR = mapEb.getX() + 100;
			int elementYR = mapEb.getY();
			int elementXD = mapEb.getX();
			int elementYD = mapEb.getY() + 100;
			int elementXZ = mapEb.getX() + 100;
			int elementYZ = mapEb.getY() + 100;
			for (int i2 = 0; i2 < vElement.size(); i2++) {
				MapElement mapE = (MapElement) vElement.elementAt(i2);
				if ((mapE.getX() == elementXR) && (mapE.getY() == elementYR)
						|| (mapE.getX() == elementXD)
						&& (mapE.getY() == elementYD)
						|| (mapE.getX() == elementXZ)
						&& (mapE.getY() == elementYZ)) {
					shifouyoulu = true;
					break;

				}
			}

			if (!shifouyoulu) {
				rdm = Maths.nextInt(100);
				if (rdm < 40) {
					if (MapData.LEVEL_TYPE == 2) {
						int r = Maths.nextInt(2);
						if (r == 0) {
							addBldDa(6, daX, daY);
						} else {
							addBldDa(15, daX, daY);
						}

					} else {
						addBldDa(15, daX, daY);
					}
					// Small decorations on those three neighbors are removed, with j-- so the scan
					// does not skip the element that slides into their place.
					for (int j = 0; j < vBuild.size(); j++) {
						MapElement mapEb1 = (MapElement) vBuild.elementAt(j);
						if (mapEb1.getX() == mapEb.getX() + 100
								&& mapEb1.getY() == mapEb.getY()
								|| mapEb1.getX() == mapEb.getX()
								&& mapEb1.getY() == mapEb.getY() + 100
								|| mapEb1.getX() == mapEb.getX() + 100
								&& mapEb1.getY() == mapEb.getY() + 100) {
							vBuild.removeElement(mapEb1);
							j--;
						}
					}
					// The neighbors come later in vBuild's row-major order, so only removing mapEb
					// itself shifts index i, which i-- undoes.
					vBuild.removeElement(mapEb);
					i--;
				}
			}
			shifouyoulu = false;
		}
	}

	// 添加支线
	public void addZhiXian() {
		// Picks a random untried turn point and marks a direction blocked if any path cell lies
		// one or two cells that way; only the first open direction, in the order up, down, left,
		// right, is then tried.
		int rdmZhi = Maths.nextInt(vRurnDot.size());
		MapElement mapE = (MapElement) vRurnDot.elementAt(rdmZhi);
		for (int j = 0; j < vElement.size(); j++) {
			MapElement mapE1 = (MapElement) vElement.elementAt(j);
			if (mapE.getX() == mapE1.getX() && (mapE.getY() - 100) == (mapE1.getY()) ) {
				fangxiang[0] = false;
			}else if (mapE.getX() == mapE1.getX() && (mapE.getY() - 200) == (mapE1.getY())) {
				fangxiang[0] = false;
			}
			if (mapE.getX() == mapE1.getX() && (mapE.getY() + 100) == (mapE1.getY())) {

				fangxiang[1] = false;
			}else if (mapE.getX() == mapE1.getX() && (mapE.getY() + 200) == (mapE1.getY())) {
				fangxiang[1] = false;
			}
			if ((mapE.getX() - 100) == mapE1.getX() && mapE.getY() == mapE1.getY()) {
				fangxiang[2] = false;
			}else if ((mapE.getX() - 200) == mapE1.getX() && mapE.getY() == mapE1.getY()) {
				fangxiang[2] = false;
			}
			if ((mapE.getX() + 100) == mapE1.getX() && mapE.getY() == mapE1.getY()) {
				fangxiang[3] = false;
			} else if ((mapE.getX() + 200) == mapE1.getX() && mapE.getY() == mapE1.getY()) {
				fangxiang[3] = false;
			}
		}
		if (fangxiang[0] == true) {
			// tiaojian3 must also pass; otherwise no branch is built on this call and
			// addZhiZongShu stays the same.
			if (tiaojian3(UP, mapE.getX(), mapE.getY())) {
				// The branch id is the new count, so branches are numbered from 1, while main-path
				// cells carry id 0.
				addZhiZongShu++;
				x = mapE.getX();
				y = mapE.getY() - 100;
				addGeZi(getType(), x, y, addZhiZongShu, false);
				// notDir becomes the opposite of the branch direction, so keZhuan keeps the branch
				// from heading back toward its turn point.
				notDir = 1;
				oldDir = 0;
				keZhuan();
				isZhuan = false;
				for (int i = 0; i < MapData.lvLengthBranch; i++) {
					addElement1(getType(), addZhiZongShu);
				}
			}
		} else if (fangxiang[1] == true) {
			if (tiaojian3(DOWN, mapE.getX(), mapE.getY())) {
				addZhiZongShu++;
				x = mapE.getX();
				y = mapE.getY() + 100;
				addGeZi(getType(), x, y, addZhiZongShu, false);
				notDir = 0;
				oldDir = 1;
				keZhuan();
				isZhuan = false;
				for (int i = 0; i < MapData.lvLengthBranch; i++) {
					addElement1(getType(), addZhiZongShu);
				}
			}
		} else if (fangxiang[2] == true) {
			if (tiaojian3(LEFT, mapE.getX(), mapE.getY())) {
				addZhiZongShu++;
				x = mapE.getX() - 100;
				y = mapE.getY();
				addGeZi(getType(), x, y, addZhiZongShu, false);
				notDir = 3;
				oldDir = 2;
				keZhuan();
				isZhuan = false;
				for (int i = 0; i < MapData.lvLengthBranch; i++) {
					addElement1(getType(), addZhiZongShu);
				}
			}
		} else if (fangxiang[3] == true) {
			if (tiaojian3(RIGHT, mapE.getX(), mapE.getY())) {
				addZhiZongShu++;
				x = mapE.getX() + 100;
				y = mapE.getY();
				addGeZi(getType(), x, y, addZhiZongShu, false);
				notDir = 2;
				oldDir = 3;
				keZhuan();
				isZhuan = false;
				for (int i = 0; i < MapData.lvLengthBranch; i++) {
					addElement1(getType(), addZhiZongShu);
				}
			}
		}
		// fangxiang is restored for the next call, and the turn point is dropped whether or not a
		// branch was built.
		chenggong();
		vRurnDot.removeElementAt(rdmZhi);
	}

	public void addGeZi(int type, int x, int y, int id, boolean isRurn) {
		// getImag only updates img_ge1 here; isRurn is stored on the cell and is what init later
		// reads through isRurn().
		getImag(type);
		MapElement mapE = new MapElement(type, x, y, id, isRurn);
		vElement.addElement(mapE);
		mapE.getX();
		mapE.getY();
	}

	public void addBld(int type, int x, int y) {
		MapElement mapE = new MapElement(type, x, y);
		vBuild.addElement(mapE);
	}

	public void addBldDa(int type, int x, int y) {
		MapElement mapE = new MapElement(type, x, y);
		vBuildDa.addElement(mapE);
	}

	// 添加数组还原
	public void chenggong() {
		// Marks all four directions open again.
		for (int j = 0; j < fangxiang.length; j++) {
			fangxiang[j] = true;
		}
	}

	public int getType() {
		// With rdm below 20, a sub-value of 0 out of 4 gives 7 and otherwise 3; 20 to 49 gives 4,
		// 5 or 8; anything higher gives 2.
		int rdm = Maths.nextInt(100);
		int type;
		if (rdm < 20) {// 宝箱
			int rdmType = Maths.nextInt(4);
			if (rdmType >= 1) {
				type = 3;
			} else {
				type = 7;
			}
		} else if (rdm < 50) {// 怪
			int rdmType = Maths.nextInt(3);
			if (rdmType == 0) {
				type = 4;
			} else if (rdmType == 1) {
				type = 5;
			} else {
				type = 8;
			}
		} else {
			type = 2;
		}
		return type;
	}

	public void noeDot() {
		// Picks a random forbidden direction, builds dir_yes, adds the origin cell at (0, 0) with
		// type 0 and id 0, and takes the first heading from dir_yes, so it never equals notDir.
		// notDir is not changed again until branches start, so no main-path step goes in that
		// direction.
		notDir = Maths.nextInt(4);
		keZhuan();
		getImag(type);
		MapElement mapE = new MapElement(0, 0, 0, 0, false);
		vElement.addElement(mapE);
		x = mapE.getX();
		y = mapE.getY();
		oldDir = dir_yes[Maths.nextInt(3)];
	}

	// 支线设置地图
	public void addElement1(int type, int id) {
		// Branch steps alternate like main-path steps, but each must pass tiaojian5. When a step
		// fails, nothing is added and x, y and isZhuan stay the same, so later calls repeat the
		// same test and the branch can end short.
		if (isZhuan) {
			if (direction1()) {
				switch (goDir) {
				case UP:
					y -= 100;
					break;
				case DOWN:
					y += 100;
					break;
				case LEFT:
					x -= 100;
					break;
				case RIGHT:
					x += 100;
					break;
				default:
					break;
				}
				isZhuan = false;
				addGeZi(type, x, y, id, isZhuan);
			}
		} else {
			if (tiaojian5(oldDir,(x),(y))) {
				switch (oldDir) {
				case UP:
					y -= 100;
					break;
				case DOWN:
					y += 100;
					break;
				case LEFT:
					x -= 100;
					break;
				case RIGHT:
					x += 100;
					break;
				default:
					break;
				}
				isZhuan = true;
				addGeZi(type, x, y, id, isZhuan);
			}
		}
	}

	// 主线设置地图
	public void addElement(int type, int id) {
		// Main-path steps alternate: with isZhuan true, the step follows a new heading from
		// direction(); otherwise it repeats oldDir. No occupancy check is made here, unlike for
		// branch steps.
		if (isZhuan) {
			if (direction()) {
				switch (goDir) {
				case UP:
					y -= 100;
					break;
				case DOWN:
					y += 100;
					break;
				case LEFT:
					x -= 100;
					break;
				case RIGHT:
					x += 100;
					break;
				default:
					break;
				}
				isZhuan = false;
				addGeZi(type, x, y, id, isZhuan);
			}
		} else {
			switch (oldDir) {
			case UP:
				y -= 100;
				break;
			case DOWN:
				y += 100;
				break;
			case LEFT:
				x -= 100;
				break;
			case RIGHT:
				x += 100;
				break;
			default:
				break;
			}

			// The cell after a straight step is flagged true; these are the cells init collects
			// into vRurnDot.
			isZhuan = true;
			addGeZi(type, x, y, id, isZhuan);
		}
	}

	// 支线方向判断
	public boolean direction1() {
		// Tries a random entry of dir_yes first, then the other two in order. A direction
		// qualifies if it does not reverse oldDir and tiaojian5 finds the way clear; if none
		// qualifies, it returns false with goDir and oldDir unchanged.
		rdmDir = Maths.nextInt(3);
		if (tiaojian1(oldDir, dir_yes[rdmDir])
				&&tiaojian5(dir_yes[rdmDir],(x),(y))) {
			goDir = dir_yes[rdmDir];
			oldDir = dir_yes[rdmDir];
			return true;
		} else {
			for (int i = 0; i < 3; i++) {
				if (rdmDir != i) {
					if (tiaojian1(oldDir, dir_yes[i])
						&&tiaojian5(dir_yes[i],(x),(y))) {
						goDir = dir_yes[i];
						oldDir = dir_yes[i];
						return true;
					}
				}
			}
		}
		return false;
	}

	// 主线方向
	public boolean direction() {
		// At most one of the three entries in dir_yes can be the reverse of oldDir, so some pick
		// always passes and the loop ends.
		while (true) {
			rdmDir = Maths.nextInt(3);
			if (tiaojian1(oldDir, dir_yes[rdmDir])) {
				goDir = dir_yes[rdmDir];
				oldDir = dir_yes[rdmDir];
				return true;
			}
		}
	}

	/**
	 * For example, notDir 2 (LEFT) gives {UP, DOWN, RIGHT}.
	 */
	public void keZhuan() {// 主线可转弯的集合
		dir_yes = new int[3];
		switch (notDir) {
		case 0:
			dir_yes[0] = 1;
			dir_yes[1] = 2;
			dir_yes[2] = 3;
			break;
		case 1:
			dir_yes[0] = 0;
			dir_yes[1] = 2;
			dir_yes[2] = 3;
			break;
		case 2:

			dir_yes[0] = 0;
			dir_yes[1] = 1;
			dir_yes[2] = 3;
			break;
		case 3:

			dir_yes[0] = 0;
			dir_yes[1] = 1;
			dir_yes[2] = 2;
			break;
		}
	}

	public boolean tiaojian1(int oldDir, int nowDir) {
		// False only when nowDir is the exact reverse of oldDir, such as UP after DOWN.
		return (oldDir == UP && nowDir != DOWN || oldDir == DOWN && nowDir != UP || oldDir == LEFT
				&& nowDir != RIGHT || (oldDir == RIGHT && nowDir != LEFT));
	}

	// 判断前面三个点是否可走
	public boolean tiaojian5(int dir,int x,int y) {
		// For a step from (x, y) in dir, a path cell on either diagonal one ahead or straight two
		// ahead blocks it. For example, UP from (0, 0) is blocked by a cell at (-100, -100), (100,
		// -100) or (0, -200).
		for (int k = 0; k < vElement.size(); k++) {
			MapElement mapE = (MapElement) vElement.elementAt(k);
			switch (dir) {
			case UP:
				if ((mapE.getX() == (x - 100) && mapE.getY() == (y - 100))|| (mapE.getX() == (x + 100) && mapE.getY() == (y - 100))|| (mapE.getX() == (x) && mapE.getY() == (y - 200))) {
					return false;
				}
				break;
			case DOWN:
				if ((mapE.getX() == (x - 100) && mapE.getY() == (y + 100))
						|| (mapE.getX() == (x + 100) && mapE.getY() == (y + 100))
						|| (mapE.getX() == (x) && mapE.getY() == (y + 200))) {
					return false;
				}
				break;
			case LEFT:
				if ((mapE.getX() == (x - 100) && mapE.getY() == (y + 100))
						|| (mapE.getX() == (x - 100) && mapE.getY() == (y - 100))
						|| (mapE.getX() == (x - 200) && mapE.getY() == (y))) {

					return false;
				}
				break;
			case RIGHT:
				if ((mapE.getX() == (x + 100) && mapE.getY() == (y + 100))
						|| (mapE.getX() == (x + 100) && mapE.getY() == (y - 100))
						|| (mapE.getX() == (x + 200) && mapE.getY() == (y))) {
					return false;
				}
				break;
			}
		}
		return true;
	}

	// 判断前边两个点是否可走
	public boolean tiaojian3(int dir,int x,int y) {
		// For a branch leaving turn point (x, y), a path cell two ahead and one to either side
		// blocks the move. For example, UP from (0, 0) checks (-100, -200) and (100, -200).
		for (int k = 0; k < vElement.size(); k++) {
			MapElement mapE = (MapElement) vElement.elementAt(k);
			switch (dir) {
			case UP:
				if ((mapE.getX() == (x - 100) && mapE.getY() == (y - 200))
						|| (mapE.getX() == (x + 100) && mapE.getY() == (y - 200))) {
					return false;
				}
				break;
			case DOWN:

				if ((mapE.getX() == (x + 100) && mapE.getY() == (y + 200))
						|| (mapE.getX() == (x - 100) && mapE.getY() == (y + 200))) {
					return false;
				}
				break;
			case LEFT:

				if ((mapE.getX() == (x - 200) && mapE.getY() == (y + 100))
						|| (mapE.getX() == (x - 200) && mapE.getY() == (y - 100))) {
					return false;
				}
				break;
			case RIGHT:

				if ((mapE.getX() == (x + 200) && mapE.getY() == (y - 100))
						|| (mapE.getX() == (x + 200) && mapE.getY() == (y + 100))) {
					return false;
				}
				break;
			}
		}
		return true;
	}

	// 判断前边两个点是否可走
	public boolean tiaoJian2(int dir,int x,int y) {
		// Takes its direction from dir_yes[rdmDir] and measures from the last cell in vElement,
		// returning false if any cell lies 200 or 300 pixels ahead of it on that line.
		for (int i = 0; i < vElement.size(); i++) {
			MapElement mapE = (MapElement) vElement.elementAt(i);
			switch (dir_yes[rdmDir]) {
			case UP:
				if (mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX())
						&& (mapE.getY() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getY() - 200) || mapE
								.getY() == (((MapElement) vElement
										.elementAt(vElement.size() - 1))
										.getY() - 300))) {
					return false;
				}
				break;
			case DOWN:

				if (mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX())
						&& (mapE.getY() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getY() + 200) || mapE
								.getY() == (((MapElement) vElement
										.elementAt(vElement.size() - 1))
										.getY() + 300))) {
					return false;
				}
				break;
			case LEFT:

				if ((mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX() - 200) || mapE.getX() == (((MapElement) vElement
						.elementAt(vElement.size() - 1)).getX() - 300))
						&& (mapE.getY() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getY()))) {
					return false;
				}
				break;
			case RIGHT:

				if ((mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX() + 300) || mapE.getX() == (((MapElement) vElement
						.elementAt(vElement.size() - 1)).getX() + 200))
						&& (mapE.getY() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getY()))) {
					return false;
				}
				break;
			}
		}
		return true;
	}

	// 判断后边三个点是否可走
	public boolean tiaoJian4() {
		for (int i = 0; i < vElement.size(); i++) {
			MapElement mapE = (MapElement) vElement.elementAt(i);
			switch (dir_yes[rdmDir]) {
			case UP:
				if ((mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX() - 200) && mapE.getY() == (((MapElement) vElement
						.elementAt(vElement.size() - 1)).getY() - 100))
						&& (mapE.getX() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getX() + 200) && mapE
								.getY() == (((MapElement) vElement
										.elementAt(vElement.size() - 1))
										.getY() - 100))) {
					return false;
				}
				break;
			case DOWN:

				if ((mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX() - 200) && mapE.getY() == (((MapElement) vElement
						.elementAt(vElement.size() - 1)).getY() + 100))
						&& (mapE.getX() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getX() + 200) && mapE
								.getY() == (((MapElement) vElement
										.elementAt(vElement.size() - 1))
										.getY() + 100))) {
					return false;
				}
				break;
			case LEFT:
				if ((mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX() - 100) && mapE.getY() == (((MapElement) vElement
						.elementAt(vElement.size() - 1)).getY() - 200))
						&& (mapE.getY() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getY() + 200) && mapE
								.getX() == (((MapElement) vElement
										.elementAt(vElement.size() - 1))
										.getX() - 100))) {
					return false;
				}
				break;
			case RIGHT:

				if ((mapE.getX() == (((MapElement) vElement.elementAt(vElement
						.size() - 1)).getX() + 100) && mapE.getY() == (((MapElement) vElement
						.elementAt(vElement.size() - 1)).getY() - 200))
						&& (mapE.getY() == (((MapElement) vElement
								.elementAt(vElement.size() - 1)).getY() + 200) && mapE
								.getX() == (((MapElement) vElement
										.elementAt(vElement.size() - 1))
										.getX() + 100))) {
					return false;
				}
				break;
			}
		}
		return true;
	}

	// 找每条支线的最后一点
	public void zhaoZhongDian() {
		// Cells are scanned in creation order, so each slot ends up holding the index of its
		// branch's last cell; only ids 1 to 6 are recorded.
		for (int i = 0; i < vElement.size(); i++) {
			MapElement mapE = (MapElement) vElement.elementAt(i);
			if (mapE.getType() != 0) {
				int id = mapE.getId();
				switch (id) {
				case 1:
					zhiLuZuiHouYiDian[0] = i;
					break;
				case 2:
					zhiLuZuiHouYiDian[1] = i;
					break;

				case 3:
					zhiLuZuiHouYiDian[2] = i;
					break;
				case 4:
					zhiLuZuiHouYiDian[3] = i;
					break;
				case 5:
					zhiLuZuiHouYiDian[4] = i;
					break;
				case 6:
					zhiLuZuiHouYiDian[5] = i;
					break;
				}
			}
		}
		// A slot never filled still holds 0, the origin cell of type 0, so it is skipped.
		// Otherwise a random 0 gives 6, 1 gives 3, and 2 or 3 gives 7.
		for (int j = 0; j < zhiLuZuiHouYiDian.length; j++) {
			MapElement mapE = (MapElement) vElement.elementAt(zhiLuZuiHouYiDian[j]);
			if (mapE.getType() != 0) {
				int rdm = Maths.nextInt(4);
				int type;
				if (rdm < 1) {
					type = 6;
				} else if (rdm < 2) {
					type = 3;
				} else if (rdm < 4) {
					type = 7;
				} else {
					type = 7;
				}
				mapE.setType((type));
			}
		}
	}

	/**
	 * Types 0 and 1 share img_ge[0], and types 2 to 10 use img_ge[type - 1]; any other type
	 * returns the image from the previous call, since img_ge1 keeps its last value.
	 */
	public Bitmap getImag(int type) {
		switch (type) {
		case 0:
			img_ge1 = img_ge[0];
			break;
		case 1:
			img_ge1 = img_ge[0];
			break;
		case 2:
			img_ge1 = img_ge[1];
			break;
		case 3:
			img_ge1 = img_ge[2];
			break;
		case 4:
			img_ge1 = img_ge[3];
			break;
		case 5:
			img_ge1 = img_ge[4];
			break;
		case 6:
			img_ge1 = img_ge[5];
			break;
		case 7:
			img_ge1 = img_ge[6];
			break;
		case 8:
			img_ge1 = img_ge[7];
			break;
		case 9:
			img_ge1 = img_ge[8];
			break;
		case 10:
			img_ge1 = img_ge[9];
			break;
		}
		return img_ge1;
	}

}
