/*
 * Holds one armor entry: id, name, needed level, and base and per-level values for HP and two
 * defence stats. Public fields are read and written through accessors without any checks.
 */
package android.tlcs.data;

/**
 * Each base value is paired with a per-level increment. This class only stores the pairs and never
 * combines them into a stat for a given level.
 */
public class ArmorData {

	public int id;

	public String name;

	/**
	 * Stored as given; nothing here compares it with any character level.
	 */
	public int needLevel;

	// 基础HP
	public int baseHp;

	// 每级增加HP
	public int addHp_Level;

	// 基础物防
	public int baseDef_p;

	// 每级增加物防
	public int addDef_p_Level;

	// 基础魔防
	public int baseDef_m;

	// 每级增加魔防
	public int addDef_m_Level;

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

	public int getBaseHp() {
		return baseHp;
	}

	public void setBaseHp(int baseHp) {
		this.baseHp = baseHp;
	}

	public int getAddHp_Level() {
		return addHp_Level;
	}

	public void setAddHp_Level(int addHp_Level) {
		this.addHp_Level = addHp_Level;
	}

	public int getBaseDef_p() {
		return baseDef_p;
	}

	public void setBaseDef_p(int baseDef_p) {
		this.baseDef_p = baseDef_p;
	}

	public int getAddDef_p_Level() {
		return addDef_p_Level;
	}

	public void setAddDef_p_Level(int addDef_p_Level) {
		this.addDef_p_Level = addDef_p_Level;
	}

	public int getBaseDef_m() {
		return baseDef_m;
	}

	public void setBaseDef_m(int baseDef_m) {
		this.baseDef_m = baseDef_m;
	}

	public int getAddDef_m_Level() {
		return addDef_m_Level;
	}

	public void setAddDef_m_Level(int addDef_m_Level) {
		this.addDef_m_Level = addDef_m_Level;
	}
}
