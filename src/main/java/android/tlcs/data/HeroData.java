/*
 * Stores the state of one combatant as public int, boolean and String fields: position, base and
 * current stats, equipment, star, formation, skill data, bonus sets and per-attack flags, with a
 * plain getter and setter pair for each. No method here computes anything; each accessor only
 * reads or writes one field, so a direct field write and a setter call have the same effect.
 * Linked values such as hp and maxHp, base and current stats, or levels and experience are never
 * synced with each other, so the code that changes one must update the rest. Most fields start at
 * Java's defaults of 0, false or null; only the coefficient, cri, hr and embattleRow/embattleCol
 * fields start nonzero.
 */
package android.tlcs.data;

/**
 * Instances are mutable and have no synchronization or defensive copying, so any holder of a
 * reference can change any field at any time, and the String fields hold whatever reference was
 * last assigned.
 */
public class HeroData {
	/**
	 * Starts false for a new instance and changes only when a caller assigns it; nothing in this
	 * class sets it from isDead or hp.
	 */
	public boolean isCanRemove;// 是否可删除
	/**
	 * The current position (x, y) and the starting position (initX, initY) are stored separately,
	 * so moving a unit through setX/setY leaves initX/initY untouched and the start can still be
	 * read back later.
	 */
	public int x;// 坐标X
	public int y;
	public int initX;
	public int initY;
	/**
	 * Stored as given and not derived from x, y, initX or initY here; a caller that moves the unit
	 * must recompute these itself if it relies on them.
	 */
	public int distanceX;// 距离X(单位：表格)
	public int distanceY;

	/**
	 * The only attack multipliers with nonzero defaults: a fresh instance reports 10 for coe_Atk_p
	 * and 1 for coe_Atk_m until a setter replaces them.
	 */
	public int coe_Atk_p = 10;// 物攻系数
	public int coe_Atk_m = 1;// 策攻系数
	/**
	 * Defaults to 15 and, like the two fields above it, is a plain int with no range check.
	 */
	public int coe_Cri = 15;// 会心一击伤害加成
	/**
	 * Starts at 5. The setter accepts any int, so values below 0 or above 100 are stored unchanged
	 * and any percent range has to be enforced by whoever reads it.
	 */
	public int cri = 5;// 初始会心率(%)
	/**
	 * isDodge and isHit are independent flags that both start false; nothing here stops both being
	 * true together or resets either after an attack, so callers must clear them between attacks.
	 */
	public boolean isDodge;// 是否闪避
	public boolean isHit;// 是否命中
	/**
	 * The only rate field with a high default (90), so a unit that is never configured still has a
	 * nonzero hr, while skill_Hr and the buff and embattle hit bonuses start at 0.
	 */
	public int hr = 90;// 命中率(%)
	/**
	 * Kept apart from x, so setting a dodge position does not move the unit's stored x coordinate.
	 */
	public int dodgeX;// 闪避坐标X

	/**
	 * Starts at 0 and is not tied to bearHealValue below; one is not copied into the other here.
	 */
	public int heal;// 群体治疗技能回血
	public boolean isDead;// 是否死亡
	/**
	 * The damage amount and its crit flag are set separately, so updating bearAtkValue leaves
	 * isBearAtkCri as it was until setBearAtkCri is called too.
	 */
	public int bearAtkValue;// 承受攻击伤害值(防御后)
	public boolean isBearAtkCri;// 承受的攻击是否会心
	public int returnAtkValue;// 反弹攻击伤害值
	/**
	 * returnAtk_p and returnAtk_m are stored next to returnAtkValue but none of the three is
	 * computed from the others here.
	 */
	public int returnAtk_p;// 反弹物攻(每次受到攻击时,下一位行动时自动释放)
	public int returnAtk_m;// 反弹术攻(每次受到攻击时,下一位行动时自动释放)
	public int bearHealValue;// 承受治疗(群体治疗)
	/**
	 * Not summed automatically: with bearAtkValue 30 and returnAtkValue 10 this field stays at
	 * whatever was last assigned (0 on a new instance) until setTotalAtkValue(40) or a direct
	 * write stores the total.
	 */
	public int totalAtkValue;// 总伤害值(攻击+反弹)
	/**
	 * isAtking, isAtkOver and isRoundOver are three independent flags that all start false; this
	 * class never clears one when another is set, so the call order that keeps them consistent
	 * lives with the callers.
	 */
	public boolean isAtking;// 是否在攻击中

	public boolean isAtkOver;// 一次攻击结束(未死亡)
	public boolean isRoundOver;// 一回合结束

	public int level;// 等级
	/**
	 * baseHp, hp and maxHp are three unrelated ints here: hp is not clamped to maxHp or to 0, so
	 * hp 120 with maxHp 100, or a negative hp, are both stored as given.
	 */
	public int baseHp;// 基础血量
	public int hp;// 当前血量
	public int maxHp;// 血量上限

	/**
	 * Each base/current pair (baseAtk_p/atk_p, baseAtk_m/atk_m, baseAgi/agi) is independent;
	 * changing the base value does not recompute the current one, and no bonus field is added to
	 * either here.
	 */
	public int baseAtk_p;// 基础物攻
	public int atk_p;// 当前物攻
	public int baseAtk_m;// 基础术攻
	public int atk_m;// 当前术攻

	public int baseAgi;// 基础速度
	public int agi;// 当前速度

	/**
	 * Experience and level for armor, weapon and horse are separate ints with no level-up rule
	 * here: raising armor_exp leaves armor_Level unchanged, and large sums can overflow int
	 * silently.
	 */
	public int armor_exp;//防具经验
	public int weapon_exp;//武器经验
	public int horse_exp;//坐骑经验
	public int armor_Level;//防具当前等级
	public int weapon_Level;//武器当前等级
	public int horse_Level;//坐骑当前等级


	/**
	 * The star fields are not cross-checked; star_color and star_colorID in particular are stored
	 * separately and can disagree.
	 */
	public int star_id;// 兵心ID
	public int star_count;// 兵心数量
	public int star_coe;// 兵心增益系数
	public int star_color;// 兵心颜色(品质)
	public int star_colorID;//兵心颜色ID
	public int star_addHp_Level;// 兵心当前等级
	public int star_weight;// 兵心权重

	public int def_p;// 物防
	public int def_m;// 术防

	/**
	 * No bounds are applied, so the stored fury can go negative or grow past any limit a caller
	 * expects.
	 */
	public int fury;// 怒气

	/**
	 * Null until assigned, as are intro and the name fields of the weapon, armor, horse, embattle,
	 * embattle target and skill; readers must handle null.
	 */
	public String name;
	public int id;// 武将id
	public int type;// 武将类型
	/**
	 * A bare int with no lookup here; its meaning depends on the caller's tables.
	 */
	public int pubLevel;// 公共站位职位ID
	/**
	 * Accepts any int; values outside the codes listed in the existing comment are stored without
	 * complaint.
	 */
	public int roleType;//角色标识 1.主角 2.守将 3.副将
	public boolean leader;//是否是统帅

	public String intro;// 武将简介
	/**
	 * The three needLevel fields are never compared to level in this class, so any unlock check
	 * has to be made by the caller.
	 */
	public int horse_needLevel;//坐骑开放需要等级
	public int weapon_needLevel;//武器开放需要等级
	public int armor_needLevel;//防具开放需要等级

	/**
	 * A bare int code with no validation; a new instance holds 0 until a caller changes it.
	 */
	public int targetType;// 目标类型(0,敌方 1,随机敌方 2,大本营 3,己方单体 4,己方群体 5,死亡友军<预留的复活技能所需的标记>)
	/**
	 * Also 0 by default and unchecked, so any int is stored.
	 */
	public int action;// 0.休息 1.攻击 2.反击
	public int atkType;// 攻击类型

	//武器属性
	public int weapon_id;//武器ID
	public String weapon_name;//武器名称
	public int weapon_baseAtk;//武器基础物攻
	public int weapon_addAtk_Level;//武器物攻加成当前等级

	//防具属性
	public int armor_id;//防具ID
	public String armor_name;//防具名称
	public int armor_baseHp;//防具基础气血
	public int armor_addHp_Level;//防具气血加成当前等级
	public int armor_baseDef_p;//防具基础物防
	public int armor_addDef_p_Level;//防具物防加成当前等级

	public int armor_baseDef_m;//防具基础术防
	public int armor_addDef_m_Level;//防具术防加成当前等级

	//坐骑属性
	public int horse_id;//坐骑ID
	public String horse_name;//坐骑名称
	public int horse_baseAgi;//坐骑基础速度
	public int horse_addAgi_Level;//坐骑速度加成当前等级
	//阵营
	public int embattle_id;//阵营ID
	public String embattle_name;//阵营名称
	public int embattle_type;//阵营类型
	public int embattle_addition;//阵营对应加成
	public int embattle_position;//阵营位置(阵型位置)
	public int embattle_Level;//阵型当前等级
	public int embattle_tar_Level;//阵型目标当前等级
	/**
	 * The only dimension fields with a nonzero start: a fresh instance counts as 1 row by 1
	 * column, so code that multiplies or divides by them does not see 0 before they are set.
	 */
	public int embattleRow = 1;//阵营行数(排)
	public int embattleCol = 1;//阵营列数

	//技能属性
	public int skillID;//技能ID
	public String skill_Name;//技能名称
	public String skill_Intro;//技能简介(详情)
	/**
	 * Left at 0 on a new instance; like every other code field here it is a plain int that the
	 * setter stores without checking.
	 */
	public int skill_Type;//技能类型(-1,群体伤害后触发效果 0,无 1,物攻 2,术攻 3,全体物攻 4,全体术攻 5,斩杀 6,怒气控制)
	public int skill_Hr;//技能的普通攻击命中率
	public int skill_Coe_Damage;//技能伤害系数
	public int skill_Cri;//技能会心率
	public int skill_CompelHr;//技能强制命中率
	/**
	 * Unchecked int code, separate from targetType above; setting one does not change the other.
	 */
	public int skill_TargetType;//技能目标类型[0 对单(目标行军指定的敌方单位) 1 对前方2x2(目标*目标行军后一位单位) 2 对全体 3 对己方全体 4 对己方横排]
	/**
	 * skill_AddState, skill_AddStateHr and skill_AddStateRound are stored independently, and the
	 * per-effect round counters below them are not filled from skill_AddStateRound here.
	 */
	public int skill_AddState;//技能添加BUFF类型(0无 1眩晕 2禁止移动 3禁止施法 4禁止治疗 5强制随机移动 6魅惑 7嘲讽 8间接伤害 9减少行动次数 10不可阻挡 11绝对防御 12恐惧 13迟钝 14休息(随机移动一格) 15重伤)
	public int skill_AddStateHr;//添加BUFF命中率
	public int skill_AddStateRound;//状态持续时间(回合数)
	/**
	 * Capitalized field name, kept as is; its setter assigns it without a this prefix because the
	 * parameter name differs only in the case of the first letter. Like the other round counters,
	 * nothing here counts it down.
	 */
	public int AbsoluteDefRound;//绝对防御回合
	public int noMoveRound;//禁止移动回合
	public int noCastRound;//禁止施法回合
	public int byMagicAtkRound;//间接魔法伤害回合
	public int reduceActionRound;//减少行动回合
	public int tar_SkillID;//目标技能ID

	//buff增益属性
	public int buff_addHp;//增加气血
	public int buff_addAtk_p;//增加物攻
	public int buff_addDef_p;//增加物防
	public int buff_addAtk_m;//增加术攻
	public int buff_addDef_m;//增加术防
	public int buff_addHr;//增加兵种命中率
	public int buff_addCri;//增加兵种暴击率
	public int buff_addAgi;//增加兵种速度

	//阵营阵型增益属性
	public int embattle_addHp;//增加气血
	public int embattle_addAtk_p;//增加物攻
	public int embattle_addDef_p;//增加物防
	public int embattle_addAtk_m;//增加术攻
	public int embattle_addDef_m;//增加术防
	public int embattle_addHr;//增加兵种命中率
	public int embattle_addCri;//增加兵种暴击率
	public int embattle_addAgi;//增加兵种速度

	//阵营阵型目标增益属性
	public int embattle_tar_id;//阵营ID
	public String embattle_tar_name;//阵营名称
	public int embattle_tar_type;//阵营类型
	public int embattle_tar_addition;//阵营对应加成
	public int embattle_tar_addHp;//增加气血
	public int embattle_tar_addAtk_p;//增加物攻
	public int embattle_tar_addDef_p;//增加物防
	public int embattle_tar_addAtk_m;//增加术攻
	public int embattle_tar_addDef_m;//增加术防
	public int embattle_tar_addHr;//增加兵种命中率
	public int embattle_tar_addCri;//增加兵种暴击率
	public int embattle_tar_addAgi;//增加兵种速度

	//阵营阵型减益属性
	public int debuff_addAtk_p;//减少(削弱)物攻
	public int debuff_addAtk_m;//减少(削弱)术攻

	//特殊战法
	public boolean isUseDragonBlood;//是否使用了烈血屠龙
	public boolean isGetTarget;//目标是否获取到
	public boolean isCasting;//是否有释放技能
	/**
	 * Same rule as the flags around it: once set true it stays true until a caller assigns false.
	 */
	public boolean isUseLuckyClover;//兵心四叶草B特效,仅发动一次
	public boolean isCurTarget;//是否是当前目标

	/**
	 * Every accessor from here to the end returns or assigns exactly one field with no checks or
	 * side effects; because the fields are public, a direct write bypasses these methods and still
	 * shows up in the next getter call.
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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getEmbattleRow() {
		return embattleRow;
	}

	public void setEmbattleRow(int embattleRow) {
		this.embattleRow = embattleRow;
	}

	public int getEmbattleCol() {
		return embattleCol;
	}

	public void setEmbattleCol(int embattleCol) {
		this.embattleCol = embattleCol;
	}

	public int getCoe_Atk_p() {
		return coe_Atk_p;
	}

	public void setCoe_Atk_p(int coe_Atk_p) {
		this.coe_Atk_p = coe_Atk_p;
	}

	public int getCoe_Atk_m() {
		return coe_Atk_m;
	}

	public void setCoe_Atk_m(int coe_Atk_m) {
		this.coe_Atk_m = coe_Atk_m;
	}

	public int getCoe_Cri() {
		return coe_Cri;
	}

	public void setCoe_Cri(int coe_Cri) {
		this.coe_Cri = coe_Cri;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getInitX() {
		return initX;
	}

	public void setInitX(int initX) {
		this.initX = initX;
	}

	public int getInitY() {
		return initY;
	}

	public void setInitY(int initY) {
		this.initY = initY;
	}

	public int getDistanceX() {
		return distanceX;
	}

	public void setDistanceX(int distanceX) {
		this.distanceX = distanceX;
	}

	public int getDistanceY() {
		return distanceY;
	}

	public void setDistanceY(int distanceY) {
		this.distanceY = distanceY;
	}

	public int getFury() {
		return fury;
	}

	public void setFury(int fury) {
		this.fury = fury;
	}

	public int getBaseHp() {
		return baseHp;
	}

	public void setBaseHp(int baseHp) {
		this.baseHp = baseHp;
	}

	public int getHp() {
		return hp;
	}

	/**
	 * Stores hp as given: no clamp to 0 or maxHp, and it does not update isDead, so hp 0 still
	 * reads as alive until setDead(true) is called.
	 */
	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getMaxHp() {
		return maxHp;
	}

	/**
	 * Lowering maxHp does not pull hp down: with hp 100, setMaxHp(80) leaves hp at 100.
	 */
	public void setMaxHp(int maxHp) {
		this.maxHp = maxHp;
	}

	public int getBaseAtk_p() {
		return baseAtk_p;
	}

	public void setBaseAtk_p(int baseAtk_p) {
		this.baseAtk_p = baseAtk_p;
	}

	public int getAtk_p() {
		return atk_p;
	}

	public void setAtk_p(int atk_p) {
		this.atk_p = atk_p;
	}

	public int getBaseAtk_m() {
		return baseAtk_m;
	}

	public void setBaseAtk_m(int baseAtk_m) {
		this.baseAtk_m = baseAtk_m;
	}

	public int getAtk_m() {
		return atk_m;
	}

	public void setAtk_m(int atk_m) {
		this.atk_m = atk_m;
	}

	public int getAgi() {
		return agi;
	}

	public void setAgi(int agi) {
		this.agi = agi;
	}

	public int getDef_p() {
		return def_p;
	}

	public void setDef_p(int def_p) {
		this.def_p = def_p;
	}

	public int getDef_m() {
		return def_m;
	}

	public void setDef_m(int def_m) {
		this.def_m = def_m;
	}

	/**
	 * Legal in Java because fields and methods live in separate namespaces; the method and the
	 * field share the name isDead.
	 */
	public boolean isDead() {
		return isDead;
	}

	/**
	 * The parameter shadows the field, hence the this prefix; hp is not touched, so marking a unit
	 * dead leaves its hp value as it was.
	 */
	public void setDead(boolean isDead) {
		this.isDead = isDead;
	}

	public boolean isCanRemove() {
		return isCanRemove;
	}

	public void setCanRemove(boolean isCanRemove) {
		this.isCanRemove = isCanRemove;
	}

	public boolean isAtkOver() {
		return isAtkOver;
	}

	public void setAtkOver(boolean isAtkOver) {
		this.isAtkOver = isAtkOver;
	}

	public boolean isAtking() {
		return isAtking;
	}

	public void setAtking(boolean isAtking) {
		this.isAtking = isAtking;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getPubLevel() {
		return pubLevel;
	}

	public void setPubLevel(int pubLevel) {
		this.pubLevel = pubLevel;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public int getCri() {
		return cri;
	}

	/**
	 * Accepts any int, including values above 100 or below 0.
	 */
	public void setCri(int cri) {
		this.cri = cri;
	}

	public int getHr() {
		return hr;
	}

	/**
	 * Same rule as setCri: stored without a range check.
	 */
	public void setHr(int hr) {
		this.hr = hr;
	}

	public int getSkillID() {
		return skillID;
	}

	public void setSkillID(int skillID) {
		this.skillID = skillID;
	}

	public String getSkill_Name() {
		return skill_Name;
	}

	public void setSkill_Name(String skill_Name) {
		this.skill_Name = skill_Name;
	}

	public int getSkill_Type() {
		return skill_Type;
	}

	public void setSkill_Type(int skill_Type) {
		this.skill_Type = skill_Type;
	}

	public int getSkill_CompelHr() {
		return skill_CompelHr;
	}

	public void setSkill_CompelHr(int skill_CompelHr) {
		this.skill_CompelHr = skill_CompelHr;
	}

	public int getSkill_Hr() {
		return skill_Hr;
	}

	public void setSkill_Hr(int skill_Hr) {
		this.skill_Hr = skill_Hr;
	}

	public int getSkill_Cri() {
		return skill_Cri;
	}

	public void setSkill_Cri(int skill_Cri) {
		this.skill_Cri = skill_Cri;
	}

	public int getSkill_Coe_Damage() {
		return skill_Coe_Damage;
	}

	public void setSkill_Coe_Damage(int skill_Coe_Damage) {
		this.skill_Coe_Damage = skill_Coe_Damage;
	}

	public int getSkill_TargetType() {
		return skill_TargetType;
	}

	public void setSkill_TargetType(int skill_TargetType) {
		this.skill_TargetType = skill_TargetType;
	}

	public int getSkill_AddState() {
		return skill_AddState;
	}

	public void setSkill_AddState(int skill_AddState) {
		this.skill_AddState = skill_AddState;
	}

	public int getSkill_AddStateHr() {
		return skill_AddStateHr;
	}

	public void setSkill_AddStateHr(int skill_AddStateHr) {
		this.skill_AddStateHr = skill_AddStateHr;
	}

	public int getSkill_AddStateRound() {
		return skill_AddStateRound;
	}

	public void setSkill_AddStateRound(int skill_AddStateRound) {
		this.skill_AddStateRound = skill_AddStateRound;
	}

	public int getAbsoluteDefRound() {
		return AbsoluteDefRound;
	}

	/**
	 * No this prefix is needed because the parameter absoluteDefRound and the field
	 * AbsoluteDefRound differ in case.
	 */
	public void setAbsoluteDefRound(int absoluteDefRound) {
		AbsoluteDefRound = absoluteDefRound;
	}

	public int getNoMoveRound() {
		return noMoveRound;
	}

	public void setNoMoveRound(int noMoveRound) {
		this.noMoveRound = noMoveRound;
	}

	public int getNoCastRound() {
		return noCastRound;
	}

	public void setNoCastRound(int noCastRound) {
		this.noCastRound = noCastRound;
	}

	public int getByMagicAtkRound() {
		return byMagicAtkRound;
	}

	public void setByMagicAtkRound(int byMagicAtkRound) {
		this.byMagicAtkRound = byMagicAtkRound;
	}

	public int getReduceActionRound() {
		return reduceActionRound;
	}

	public void setReduceActionRound(int reduceActionRound) {
		this.reduceActionRound = reduceActionRound;
	}

	public String getSkill_Intro() {
		return skill_Intro;
	}

	public void setSkill_Intro(String skill_Intro) {
		this.skill_Intro = skill_Intro;
	}

	public int getAtkType() {
		return atkType;
	}

	public void setAtkType(int atkType) {
		this.atkType = atkType;
	}

	public int getArmor_id() {
		return armor_id;
	}

	public void setArmor_id(int armor_id) {
		this.armor_id = armor_id;
	}

	public String getArmor_name() {
		return armor_name;
	}

	public void setArmor_name(String armor_name) {
		this.armor_name = armor_name;
	}

	public int getArmor_needLevel() {
		return armor_needLevel;
	}

	public void setArmor_needLevel(int armor_needLevel) {
		this.armor_needLevel = armor_needLevel;
	}

	public int getArmor_baseHp() {
		return armor_baseHp;
	}

	public void setArmor_baseHp(int armor_baseHp) {
		this.armor_baseHp = armor_baseHp;
	}

	public int getArmor_addHp_Level() {
		return armor_addHp_Level;
	}

	public void setArmor_addHp_Level(int armor_addHp_Level) {
		this.armor_addHp_Level = armor_addHp_Level;
	}

	public int getArmor_baseDef_p() {
		return armor_baseDef_p;
	}

	public void setArmor_baseDef_p(int armor_baseDef_p) {
		this.armor_baseDef_p = armor_baseDef_p;
	}

	public int getArmor_addDef_p_Level() {
		return armor_addDef_p_Level;
	}

	public void setArmor_addDef_p_Level(int armor_addDef_p_Level) {
		this.armor_addDef_p_Level = armor_addDef_p_Level;
	}

	public int getArmor_baseDef_m() {
		return armor_baseDef_m;
	}

	public void setArmor_baseDef_m(int armor_baseDef_m) {
		this.armor_baseDef_m = armor_baseDef_m;
	}

	public int getArmor_addDef_m_Level() {
		return armor_addDef_m_Level;
	}

	public void setArmor_addDef_m_Level(int armor_addDef_m_Level) {
		this.armor_addDef_m_Level = armor_addDef_m_Level;
	}

	public int getHorse_id() {
		return horse_id;
	}

	public void setHorse_id(int horse_id) {
		this.horse_id = horse_id;
	}

	public String getHorse_name() {
		return horse_name;
	}

	public void setHorse_name(String horse_name) {
		this.horse_name = horse_name;
	}

	public int getHorse_needLevel() {
		return horse_needLevel;
	}

	public void setHorse_needLevel(int horse_needLevel) {
		this.horse_needLevel = horse_needLevel;
	}

	public int getHorse_baseAgi() {
		return horse_baseAgi;
	}

	public void setHorse_baseAgi(int horse_baseAgi) {
		this.horse_baseAgi = horse_baseAgi;
	}

	public int getHorse_addAgi_Level() {
		return horse_addAgi_Level;
	}

	public void setHorse_addAgi_Level(int horse_addAgi_Level) {
		this.horse_addAgi_Level = horse_addAgi_Level;
	}

	public int getWeapon_id() {
		return weapon_id;
	}

	public void setWeapon_id(int weapon_id) {
		this.weapon_id = weapon_id;
	}

	public String getWeapon_name() {
		return weapon_name;
	}

	public void setWeapon_name(String weapon_name) {
		this.weapon_name = weapon_name;
	}

	public int getWeapon_needLevel() {
		return weapon_needLevel;
	}

	public void setWeapon_needLevel(int weapon_needLevel) {
		this.weapon_needLevel = weapon_needLevel;
	}

	public int getWeapon_baseAtk() {
		return weapon_baseAtk;
	}

	public void setWeapon_baseAtk(int weapon_baseAtk) {
		this.weapon_baseAtk = weapon_baseAtk;
	}

	public int getWeapon_addAtk_Level() {
		return weapon_addAtk_Level;
	}

	public void setWeapon_addAtk_Level(int weapon_addAtk_Level) {
		this.weapon_addAtk_Level = weapon_addAtk_Level;
	}

	public int getArmor_Level() {
		return armor_Level;
	}

	/**
	 * Changing the level leaves armor_exp as it is; the two are never kept in step here.
	 */
	public void setArmor_Level(int armor_Level) {
		this.armor_Level = armor_Level;
	}

	public int getArmor_exp() {
		return armor_exp;
	}

	/**
	 * Stores the new experience only; it never triggers a change to armor_Level.
	 */
	public void setArmor_exp(int armor_exp) {
		this.armor_exp = armor_exp;
	}

	public int getWeapon_exp() {
		return weapon_exp;
	}

	public void setWeapon_exp(int weapon_exp) {
		this.weapon_exp = weapon_exp;
	}

	public int getHorse_exp() {
		return horse_exp;
	}

	public void setHorse_exp(int horse_exp) {
		this.horse_exp = horse_exp;
	}

	public int getWeapon_Level() {
		return weapon_Level;
	}

	public void setWeapon_Level(int weapon_Level) {
		this.weapon_Level = weapon_Level;
	}

	public int getHorse_Level() {
		return horse_Level;
	}

	public void setHorse_Level(int horse_Level) {
		this.horse_Level = horse_Level;
	}

	public int getStar_id() {
		return star_id;
	}

	public void setStar_id(int star_id) {
		this.star_id = star_id;
	}

	public int getStar_count() {
		return star_count;
	}

	public void setStar_count(int star_count) {
		this.star_count = star_count;
	}

	public int getStar_coe() {
		return star_coe;
	}

	public void setStar_coe(int star_coe) {
		this.star_coe = star_coe;
	}

	public int getStar_addHp_Level() {
		return star_addHp_Level;
	}

	public void setStar_addHp_Level(int star_addHp_Level) {
		this.star_addHp_Level = star_addHp_Level;
	}

	public int getStar_weight() {
		return star_weight;
	}

	public void setStar_weight(int star_weight) {
		this.star_weight = star_weight;
	}

	public int getStar_color() {
		return star_color;
	}

	public void setStar_color(int star_color) {
		this.star_color = star_color;
	}

	public int getEmbattle_id() {
		return embattle_id;
	}

	public void setEmbattle_id(int embattle_id) {
		this.embattle_id = embattle_id;
	}

	public String getEmbattle_name() {
		return embattle_name;
	}

	public void setEmbattle_name(String embattle_name) {
		this.embattle_name = embattle_name;
	}

	public int getEmbattle_type() {
		return embattle_type;
	}

	public void setEmbattle_type(int embattle_type) {
		this.embattle_type = embattle_type;
	}

	public int getEmbattle_addition() {
		return embattle_addition;
	}

	public void setEmbattle_addition(int embattle_addition) {
		this.embattle_addition = embattle_addition;
	}

	public int getEmbattle_position() {
		return embattle_position;
	}

	public void setEmbattle_position(int embattle_position) {
		this.embattle_position = embattle_position;
	}

	public int getEmbattle_addHp() {
		return embattle_addHp;
	}

	public void setEmbattle_addHp(int embattle_addHp) {
		this.embattle_addHp = embattle_addHp;
	}

	public int getEmbattle_addAtk_p() {
		return embattle_addAtk_p;
	}

	public void setEmbattle_addAtk_p(int embattle_addAtk_p) {
		this.embattle_addAtk_p = embattle_addAtk_p;
	}

	public int getEmbattle_addDef_p() {
		return embattle_addDef_p;
	}

	public void setEmbattle_addDef_p(int embattle_addDef_p) {
		this.embattle_addDef_p = embattle_addDef_p;
	}

	public int getEmbattle_addAtk_m() {
		return embattle_addAtk_m;
	}

	public void setEmbattle_addAtk_m(int embattle_addAtk_m) {
		this.embattle_addAtk_m = embattle_addAtk_m;
	}

	public int getEmbattle_addDef_m() {
		return embattle_addDef_m;
	}

	public void setEmbattle_addDef_m(int embattle_addDef_m) {
		this.embattle_addDef_m = embattle_addDef_m;
	}

	public int getEmbattle_addHr() {
		return embattle_addHr;
	}

	public void setEmbattle_addHr(int embattle_addHr) {
		this.embattle_addHr = embattle_addHr;
	}

	public int getEmbattle_addCri() {
		return embattle_addCri;
	}

	public void setEmbattle_addCri(int embattle_addCri) {
		this.embattle_addCri = embattle_addCri;
	}

	public int getEmbattle_addAgi() {
		return embattle_addAgi;
	}

	public void setEmbattle_addAgi(int embattle_addAgi) {
		this.embattle_addAgi = embattle_addAgi;
	}

	public int getBuff_addHp() {
		return buff_addHp;
	}

	public void setBuff_addHp(int buff_addHp) {
		this.buff_addHp = buff_addHp;
	}

	public int getBuff_addAtk_p() {
		return buff_addAtk_p;
	}

	public void setBuff_addAtk_p(int buff_addAtk_p) {
		this.buff_addAtk_p = buff_addAtk_p;
	}

	public int getBuff_addDef_p() {
		return buff_addDef_p;
	}

	public void setBuff_addDef_p(int buff_addDef_p) {
		this.buff_addDef_p = buff_addDef_p;
	}

	public int getBuff_addAtk_m() {
		return buff_addAtk_m;
	}

	public void setBuff_addAtk_m(int buff_addAtk_m) {
		this.buff_addAtk_m = buff_addAtk_m;
	}

	public int getBuff_addDef_m() {
		return buff_addDef_m;
	}

	public void setBuff_addDef_m(int buff_addDef_m) {
		this.buff_addDef_m = buff_addDef_m;
	}

	public int getBuff_addHr() {
		return buff_addHr;
	}

	public void setBuff_addHr(int buff_addHr) {
		this.buff_addHr = buff_addHr;
	}

	public int getBuff_addCri() {
		return buff_addCri;
	}

	public void setBuff_addCri(int buff_addCri) {
		this.buff_addCri = buff_addCri;
	}

	public int getBuff_addAgi() {
		return buff_addAgi;
	}

	public void setBuff_addAgi(int buff_addAgi) {
		this.buff_addAgi = buff_addAgi;
	}

	public int getEmbattle_tar_id() {
		return embattle_tar_id;
	}

	public void setEmbattle_tar_id(int embattle_tar_id) {
		this.embattle_tar_id = embattle_tar_id;
	}

	public String getEmbattle_tar_name() {
		return embattle_tar_name;
	}

	public void setEmbattle_tar_name(String embattle_tar_name) {
		this.embattle_tar_name = embattle_tar_name;
	}

	public int getEmbattle_tar_type() {
		return embattle_tar_type;
	}

	public void setEmbattle_tar_type(int embattle_tar_type) {
		this.embattle_tar_type = embattle_tar_type;
	}

	public int getEmbattle_tar_addition() {
		return embattle_tar_addition;
	}

	public void setEmbattle_tar_addition(int embattle_tar_addition) {
		this.embattle_tar_addition = embattle_tar_addition;
	}

	public int getEmbattle_tar_addHp() {
		return embattle_tar_addHp;
	}

	public void setEmbattle_tar_addHp(int embattle_tar_addHp) {
		this.embattle_tar_addHp = embattle_tar_addHp;
	}

	public int getEmbattle_tar_addAtk_p() {
		return embattle_tar_addAtk_p;
	}

	public void setEmbattle_tar_addAtk_p(int embattle_tar_addAtk_p) {
		this.embattle_tar_addAtk_p = embattle_tar_addAtk_p;
	}

	public int getEmbattle_tar_addDef_p() {
		return embattle_tar_addDef_p;
	}

	public void setEmbattle_tar_addDef_p(int embattle_tar_addDef_p) {
		this.embattle_tar_addDef_p = embattle_tar_addDef_p;
	}

	public int getEmbattle_tar_addAtk_m() {
		return embattle_tar_addAtk_m;
	}

	public void setEmbattle_tar_addAtk_m(int embattle_tar_addAtk_m) {
		this.embattle_tar_addAtk_m = embattle_tar_addAtk_m;
	}

	public int getEmbattle_tar_addDef_m() {
		return embattle_tar_addDef_m;
	}

	public void setEmbattle_tar_addDef_m(int embattle_tar_addDef_m) {
		this.embattle_tar_addDef_m = embattle_tar_addDef_m;
	}

	public int getEmbattle_tar_addHr() {
		return embattle_tar_addHr;
	}

	public void setEmbattle_tar_addHr(int embattle_tar_addHr) {
		this.embattle_tar_addHr = embattle_tar_addHr;
	}

	public int getEmbattle_tar_addCri() {
		return embattle_tar_addCri;
	}

	public void setEmbattle_tar_addCri(int embattle_tar_addCri) {
		this.embattle_tar_addCri = embattle_tar_addCri;
	}

	public int getEmbattle_tar_addAgi() {
		return embattle_tar_addAgi;
	}

	public void setEmbattle_tar_addAgi(int embattle_tar_addAgi) {
		this.embattle_tar_addAgi = embattle_tar_addAgi;
	}

	public int getDebuff_addAtk_p() {
		return debuff_addAtk_p;
	}

	public void setDebuff_addAtk_p(int debuff_addAtk_p) {
		this.debuff_addAtk_p = debuff_addAtk_p;
	}

	public int getDebuff_addAtk_m() {
		return debuff_addAtk_m;
	}

	public void setDebuff_addAtk_m(int debuff_addAtk_m) {
		this.debuff_addAtk_m = debuff_addAtk_m;
	}

	public boolean isDodge() {
		return isDodge;
	}

	/**
	 * Sets only isDodge; isHit and dodgeX keep their old values.
	 */
	public void setDodge(boolean isDodge) {
		this.isDodge = isDodge;
	}

	public int getBaseAgi() {
		return baseAgi;
	}

	public void setBaseAgi(int baseAgi) {
		this.baseAgi = baseAgi;
	}

	public int getDodgeX() {
		return dodgeX;
	}

	public void setDodgeX(int dodgeX) {
		this.dodgeX = dodgeX;
	}

	public boolean isRoundOver() {
		return isRoundOver;
	}

	/**
	 * Does not reset isAtkOver or isAtking, so flags set during the round remain until assigned
	 * separately.
	 */
	public void setRoundOver(boolean isRoundOver) {
		this.isRoundOver = isRoundOver;
	}

	public int getReturnAtk_p() {
		return returnAtk_p;
	}

	public void setReturnAtk_p(int returnAtk_p) {
		this.returnAtk_p = returnAtk_p;
	}

	public int getReturnAtk_m() {
		return returnAtk_m;
	}

	public void setReturnAtk_m(int returnAtk_m) {
		this.returnAtk_m = returnAtk_m;
	}

	public boolean isHit() {
		return isHit;
	}

	public void setHit(boolean isHit) {
		this.isHit = isHit;
	}

	public int getHeal() {
		return heal;
	}

	public void setHeal(int heal) {
		this.heal = heal;
	}

	public int getRoleType() {
		return roleType;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public int getEmbattle_Level() {
		return embattle_Level;
	}

	public void setEmbattle_Level(int embattle_Level) {
		this.embattle_Level = embattle_Level;
	}

	public int getEmbattle_tar_Level() {
		return embattle_tar_Level;
	}

	public void setEmbattle_tar_Level(int embattle_tar_Level) {
		this.embattle_tar_Level = embattle_tar_Level;
	}

	public boolean isLeader() {
		return leader;
	}

	/**
	 * The field is named leader with no is prefix, yet its getter follows the isX pattern used by
	 * the other boolean fields.
	 */
	public void setLeader(boolean leader) {
		this.leader = leader;
	}

	public boolean isUseDragonBlood() {
		return isUseDragonBlood;
	}

	/**
	 * The parameter name differs from the field, so the field is assigned directly without this.
	 */
	public void setUseDragonBlood(boolean useDragonBlood) {
		isUseDragonBlood = useDragonBlood;
	}

	public int getTar_SkillID() {
		return tar_SkillID;
	}

	public void setTar_SkillID(int tar_SkillID) {
		this.tar_SkillID = tar_SkillID;
	}

	public int getTotalAtkValue() {
		return totalAtkValue;
	}

	/**
	 * The only way, besides writing the field directly, that totalAtkValue changes; nothing here
	 * recomputes it from bearAtkValue and returnAtkValue.
	 */
	public void setTotalAtkValue(int totalAtkValue) {
		this.totalAtkValue = totalAtkValue;
	}

	public int getBearAtkValue() {
		return bearAtkValue;
	}

	public void setBearAtkValue(int bearAtkValue) {
		this.bearAtkValue = bearAtkValue;
	}

	public int getReturnAtkValue() {
		return returnAtkValue;
	}

	public void setReturnAtkValue(int returnAtkValue) {
		this.returnAtkValue = returnAtkValue;
	}

	public int getBearHealValue() {
		return bearHealValue;
	}

	public void setBearHealValue(int bearHealValue) {
		this.bearHealValue = bearHealValue;
	}

	public boolean isBearAtkCri() {
		return isBearAtkCri;
	}

	/**
	 * Writes only the crit flag; bearAtkValue keeps its last value.
	 */
	public void setBearAtkCri(boolean bearAtkCri) {
		isBearAtkCri = bearAtkCri;
	}

	public boolean isGetTarget() {
		return isGetTarget;
	}

	public void setGetTarget(boolean getTarget) {
		isGetTarget = getTarget;
	}

	public boolean isCasting() {
		return isCasting;
	}

	public void setCasting(boolean casting) {
		isCasting = casting;
	}

	public int getStar_colorID() {
		return star_colorID;
	}

	public void setStar_colorID(int star_colorID) {
		this.star_colorID = star_colorID;
	}

	public boolean isUseLuckyClover() {
		return isUseLuckyClover;
	}

	/**
	 * Once set true it stays so until a caller passes false; no method here resets it.
	 */
	public void setUseLuckyClover(boolean useLuckyClover) {
		isUseLuckyClover = useLuckyClover;
	}

	public boolean isCurTarget() {
		return isCurTarget;
	}

	/**
	 * Sets only this instance's flag; clearing it on other units is left to the caller.
	 */
	public void setCurTarget(boolean curTarget) {
		isCurTarget = curTarget;
	}
}
