package android.tlcs.map;

/**
 * One cell of the maze path, or one tree, as MapElementGroup places them. x and y are map
 * coordinates of the top-left corner in 100-unit steps. For a path cell, type is the cell kind
 * (MapData.TYPE_*), id is 0 on the main line and the branch number on a branch, and isRurn marks a
 * turn cell a branch may start from. For a tree, type indexes the tree images, id is 0 and isRurn
 * is false. The element holds no resources.
 */
public class MapElement {

	private int type;
	private int x;
	private int y;
	private int id;// 0为主线,支线序号
	private boolean isRurn;// 转弯点

	// 路的格子
	public MapElement(int type, int x, int y, int id, boolean isRurn) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.id = id;
		this.isRurn = isRurn;
	}

	// 树
	public MapElement(int type, int x, int y) {
		this(type, x, y, 0, false);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getType() {
		return type;
	}

	/**
	 * MapElementGroup draws by the current type, so the cell shows its new kind on the next frame.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public boolean isRurn() {
		return isRurn;
	}

	/**
	 * Nothing to release. The maze keeps its elements after freeing its images and draws them again
	 * once they are reloaded, and free may run twice on one element, so the cell's values stay as
	 * they are.
	 */
	public void free() {
	}
}
