package android.tlcs.data;

/**
 * Plain holder for one item row of xml/item.xml, filled by XMLRead.itemXML. Readers take id and
 * weight straight from the public fields, so only the name has a getter.
 */
public class ItemData {

	public int id;

	public String name;

	// 掉落权重
	public int weight;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
