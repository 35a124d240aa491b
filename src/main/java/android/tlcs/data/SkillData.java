/*
 * Holds one skill's settings: id, name, type, two chance values, crit rate, damage coefficient,
 * target kind, an added state with its chance and round count, and a text description.
 */
package android.tlcs.data;

/**
 * No field is range-checked or tied to another, so any combination of values is stored exactly as
 * given.
 */
public class SkillData {

	// 序号
	public int id;

	// 名字
	public String name;

	// 技能类型
	public int type;

	// 强制命中概率
	public int compelHr;

	// 技能发动概率
	public int hr;

	// 暴击率
	public int cri;

	// 伤害加成系数
	public int coe_Damage;

	// 目标标识
	public int targetType;

	// 附加状态
	public int addState;

	// 状态附加率
	public int addStateHr;

	// 状态附加回合
	public int addStateRound;

	// 技能描述
	public String intro;

	/**
	 * Each accessor reads or writes just its own public field, so it behaves the same as touching
	 * the field directly.
	 */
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCompelHr() {
		return compelHr;
	}

	public void setCompelHr(int compelHr) {
		this.compelHr = compelHr;
	}

	public int getHr() {
		return hr;
	}

	public void setHr(int hr) {
		this.hr = hr;
	}

	public int getCri() {
		return cri;
	}

	public void setCri(int cri) {
		this.cri = cri;
	}

	public int getCoe_Damage() {
		return coe_Damage;
	}

	public void setCoe_Damage(int coe_Damage) {
		this.coe_Damage = coe_Damage;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public int getAddState() {
		return addState;
	}

	public void setAddState(int addState) {
		this.addState = addState;
	}

	public int getAddStateHr() {
		return addStateHr;
	}

	public void setAddStateHr(int addStateHr) {
		this.addStateHr = addStateHr;
	}

	public int getAddStateRound() {
		return addStateRound;
	}

	public void setAddStateRound(int addStateRound) {
		this.addStateRound = addStateRound;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
