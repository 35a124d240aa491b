package android.tlcs.data;

/**
 * Plain holder for one prize row of xml/boxItemNormal.xml, filled by XMLRead.boxItem_normalXML.
 * The amounts are counts by box slot: slots 0-2 take amount3_0, 3-5 amount3_1, 6-7 amount2
 * and slot 8 amount1 (OpenBoxNew.randomBoxItem).
 */
public class BoxItemData_Normal {

	// 权重
	public int weight;

	public int ID;

	public String name;

	// 数量
	public int amount3_0;

	public int amount3_1;

	public int amount2;

	public int amount1;

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAmount3_0() {
		return amount3_0;
	}

	public void setAmount3_0(int amount3_0) {
		this.amount3_0 = amount3_0;
	}

	public int getAmount3_1() {
		return amount3_1;
	}

	public void setAmount3_1(int amount3_1) {
		this.amount3_1 = amount3_1;
	}

	public int getAmount2() {
		return amount2;
	}

	public void setAmount2(int amount2) {
		this.amount2 = amount2;
	}

	public int getAmount1() {
		return amount1;
	}

	public void setAmount1(int amount1) {
		this.amount1 = amount1;
	}
}
