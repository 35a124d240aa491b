package android.tlcs.data;

/**
 * Plain holder for one formation row of xml/embattle.xml, filled by XMLRead.emBattleXML. The fields
 * are public, so they can change without the setters.
 */
public class EmBattleData {

	// 序号
	public int id;

	// 名字
	public String name;

	// 阵形(五位数字,每位1..9为九宫格中的一格)
	public int style;

	// 加成类型
	public int type;

	// 加成值
	public int addition;

	// 阵法描述
	public String intro;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAddition() {
		return addition;
	}

	public void setAddition(int addition) {
		this.addition = addition;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
