package android.tlcs.data;

/**
 * Plain holder for one star-level row of xml/starlevel.xml, filled by XMLRead.starLevelXML. The
 * table's last column is a colour id: colorID keeps it as it is, while setColor turns it into the
 * RGB text colour that the screens draw the hero's name with.
 */
public class StarLevelData {

	// 星阶ID
	public int id;

	// 星数(十分之一颗)
	public int count;

	// 属性系数(十分之一)
	public int coe;

	// 每级增加HP
	public int addHp_Level;

	// 招募权重
	public int weight;

	// 名字颜色(RGB)
	public int color;

	// 颜色ID(1..5)
	public int colorID;

	/**
	 * Name colours for colour ids 1 to 5, the same grades the battle gives enemies: white, green,
	 * blue, purple and gold.
	 */
	private static final int[] COLOR_RGB = { 0xFFFFFF, 0x00FF00, 0x0030FF, 0xA51BFC, 0xFFC000 };

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCoe() {
		return coe;
	}

	public void setCoe(int coe) {
		this.coe = coe;
	}

	public int getAddHp_Level() {
		return addHp_Level;
	}

	public void setAddHp_Level(int addHp_Level) {
		this.addHp_Level = addHp_Level;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Takes a colour id from 1 to 5 (every caller passes the colour id) and stores its RGB colour.
	 */
	public void setColor(int color) {
		this.color = COLOR_RGB[color - 1];
	}

	public int getColorID() {
		return colorID;
	}

	public void setColorID(int colorID) {
		this.colorID = colorID;
	}
}
