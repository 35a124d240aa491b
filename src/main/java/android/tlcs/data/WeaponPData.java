package android.tlcs.data;

/**
 * Plain holder for one physical weapon row of xml/weapon_p.xml, filled by XMLRead.weapon_pXML.
 * Base value and per-level gain are stored separately, and nothing here combines them.
 */
public class WeaponPData {

	public int id;

	public String name;

	public int needLevel;

	// 基础物攻
	public int baseAtk;

	// 每级增加物攻
	public int addAtk_Level;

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

	public int getNeedLevel() {
		return needLevel;
	}

	public void setNeedLevel(int needLevel) {
		this.needLevel = needLevel;
	}

	public int getBaseAtk() {
		return baseAtk;
	}

	public void setBaseAtk(int baseAtk) {
		this.baseAtk = baseAtk;
	}

	public int getAddAtk_Level() {
		return addAtk_Level;
	}

	public void setAddAtk_Level(int addAtk_Level) {
		this.addAtk_Level = addAtk_Level;
	}
}
