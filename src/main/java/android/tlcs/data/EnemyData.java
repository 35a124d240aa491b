/*
 * Holds the full mutable state of one battle combatant as public fields: identity and level,
 * action and target choices, combat stats, screen position, turn flags, the current skill and its
 * added state, round counters for buffs and debuffs, equipment, gem and formation bonuses, and
 * per-attack result values. The class contains no game logic; other code reads and writes these
 * fields directly or through the plain getter and setter pairs, which only read or assign one
 * field each, with no checks. Most fields start at Java defaults (0, false, null), but several
 * combat coefficients and the formation size have explicit non-zero starting values.
 */
package android.tlcs.data;

/**
 * No constructor is declared, so Java supplies a no-argument one and a new instance holds only the
 * field initializers below until callers fill it in. Nothing is synchronized, so sharing one
 * instance across threads needs outside coordination.
 */
public class EnemyData {
    public int id;//敌人ID
    public int skillID;//技能ID
    /**
     * A plain int rather than an enum, so setAction stores any value; codes outside the listed 0
     * to 5 are not rejected here, and a new instance starts at 0.
     */
    public int action; //0 无动作  1 攻击 2 技能 3 提升 4 减少 5 防守
    /**
     * Being an int field with no initializer, it starts at 0, which is the initial-value code in
     * the list.
     */
    public int targetType;//目标类型 0 初始值   1 单体   2 全体   3 不限类型
    public int weapon_Level;//武器等级
    public int horse_Level;//坐骑等级
    public int embattle_Level;//阵型等级
    public int embattle_tar_Level;//目标阵型等级
    /**
     * Starts at 0, so an instance counts as the code-0 kind until setRoleType is called.
     */
    public int roleType; //角色类型   0 角色   1 怪物  2 NPC
    public int tar_SkillID;
    public int level; //武将等级
    public int sceneID;
    public String name;
    /**
     * Also starts at 0, the first code in the list; setType accepts any int, including ones past
     * the listed 7.
     */
    public int type;//0 全能，1 速战，2 勇将，3 统帅，4 智将,5 强壮,6 近战,7 雪球怪
    public int exp;
    /**
     * Row and column default to 1 rather than 0, so an instance whose formation size is never set
     * still spans one row and one column.
     */
    public int embattleRow = 1;//阵法所占行
    public int embattleCol = 1;//阵法所占列
    /**
     * Starts at 0; nothing in this class raises, lowers or caps it, so any limit must be enforced
     * by the code that calls setFury.
     */
    public int fury;//怒气

    /**
     * These coefficients start at 10 (physical) and 1 (magic) instead of 0, so code that never
     * calls their setters still reads these values; a setter replaces the default outright rather
     * than adding to it.
     */
    public int coe_Atk_p = 10;
    public int coe_Atk_m = 1;
    /**
     * Starts at 15 by initializer, independent of the crit rate below.
     */
    public int coe_Cri = 15;//系数
    /**
     * The crit rate starts at 5 and the hit rate at 90 rather than 0; setCri and setHr overwrite
     * these starting values.
     */
    public int cri = 5;//暴击率
    public int hr = 90;//命中率

    /**
     * Base, current and maximum health are three separate ints with no link between them: setHp
     * does not clamp against maxHp or at 0, so hp holds whatever the caller writes, and callers
     * must keep it in range themselves.
     */
    public int baseHp;
    public int hp;
    public int maxHp;
    /**
     * Each stat comes as a base/current pair (attack physical, attack magic, agility); writing the
     * base value leaves the current one untouched, so any recalculation has to write both.
     */
    public int baseAtk_p;
    public int atk_p;
    public int baseAtk_m;
    public int atk_m;
    public int baseAgi;
    public int agi;
    /**
     * Unlike attack and agility, the two defence stats have no separate base field, so only one
     * value each is stored.
     */
    public int def_p;
    public int def_m;
    /**
     * Starts at 0 and is read and written only through its accessors; nothing here ties it to
     * isDodge.
     */
    public int dodgeX;//闪避距离

    /**
     * Current and initial coordinates are stored apart: setX and setY leave initX and initY
     * unchanged, so a starting point recorded once survives later moves.
     */
    public int x;//坐标
    public int y;//坐标
    public int initX;//初始坐标
    public int initY;//初始坐标
    /**
     * Separate from the coordinates; assigning x or y does not update these, and they start at 0.
     */
    public int distanceX;
    public int distanceY;


    /**
     * Each of these flags starts false and none is set here as a side effect of another; for
     * example setDead(true) leaves isCanRemove, isAtking and isAtkOver unchanged.
     */
    public boolean isDead;//是否死亡
    public boolean isCanRemove;
    public boolean isAtking;//是否正在攻击
    public boolean isAtkOver;//是否攻击完成
    /**
     * The field and its getter share the name isGetTarget; Java permits a method and a field with
     * the same name, and the getter simply returns the field.
     */
    public boolean isGetTarget;
    public boolean isDodge;//是否闪避
    public boolean isHit;


    //技能
    public String skill_Name;
    /**
     * The two skill strings start null, so code that reads them before a skill is loaded gets null
     * rather than an empty string.
     */
    public String skill_Intro;
    public int skill_Type;
    /**
     * The forced hit value and the ordinary skill hit value are kept as two independent ints;
     * neither setter touches the other.
     */
    public int skill_CompelHr;
    public int skill_Hr;
    public int skill_Cri;
    /**
     * Stored as an int like every other coefficient here; any scaling into a fractional multiplier
     * happens outside this class.
     */
    public int skill_Coe_Damage;
    public int skill_TargetType;

    //技能BUFF
    public int skill_AddState;
    /**
     * Hit value and round count for the state a skill adds sit beside skill_AddState; all three
     * start at 0 and are set independently.
     */
    public int skill_AddStateHr;
    public int skill_AddStateRound;

    //减益BUFF
    public int AbsoluteDefRound;//物理攻击无效
    /**
     * These round counters start at 0 and nothing in this class counts them down, so the code that
     * runs each round must decrement them and decide what 0 means.
     */
    public int noMoveRound;//不能移动
    public int noCastRound;//不能施法
    public int byMagicAtkRound; //不受法术伤害
    public int reduceActionRound; //降低出手
    /**
     * Two ints that start at 0 and are never combined with atk_p or atk_m here.
     */
    public int debuff_addAtk_p;
    public int debuff_addAtk_m;

    /**
     * Starts false; setRoundOver only assigns it and does not reset other per-turn flags such as
     * isAtkOver.
     */
    public boolean isRoundOver;

    //特殊BUFF
    public int returnAtk_p;
    /**
     * Kept apart from returnAtkValue further down; writing either does not affect the other.
     */
    public int returnAtk_m;


    //物理装备
    public int atkType;
    /**
     * The armour, weapon and horse groups each pair a base value with a per-level value, but
     * nothing in this class combines them with a level into the hp, defence, attack or agility
     * fields.
     */
    public int armor_Level;
    public int armor_id;
    public String armor_name;
    public int armor_needLevel;
    /**
     * Base health and per-level health for armour; like the other equipment numbers they start at
     * 0 until loaded.
     */
    public int armor_baseHp;
    public int armor_addHp_Level;
    public int armor_baseDef_p;
    public int armor_addDef_p_Level;
    public int armor_baseDef_m;
    public int armor_addDef_m_Level;

    //武器
    public int weapon_id;
    /**
     * Equipment names start null, so a display that reads them before loading must handle null.
     */
    public String weapon_name;
    public int weapon_needLevel;
    /**
     * Like armor_baseHp, this base number and the per-level number below are only stored, not
     * applied, by this class.
     */
    public int weapon_baseAtk;
    public int weapon_addAtk_Level;

    //坐骑
    public int horse_id;
    public String horse_name;
    public int horse_needLevel;
    /**
     * Base and per-level agility from the horse; baseAgi and agi are not updated when these
     * change.
     */
    public int horse_baseAgi;
    public int horse_addAgi_Level;

    //宝石属性
    public int star_id;
    /**
     * Count and scaled coefficient of the gem; neither is derived from the other here.
     */
    public int star_count;
    /**
     * Per the scale in the note, a stored 15 stands for 1.5 and a stored 3 for 0.3; keeping it as
     * an int avoids floating point in the stored data.
     */
    public int star_coe;       //0.1*value
    public int star_addHp_Level;
    /**
     * The listed colours are 1 to 3, so a new instance holds 0, which is none of the listed codes,
     * until setStar_color is called.
     */
    public int star_color;//1紫2橙3红
    public int star_weight;//所带星数

    /**
     * Starts at 0 and is stored apart from embattleRow and embattleCol, which describe the
     * formation's size rather than the slot.
     */
    public int embattle_position;
    public int embattle_id;//当前阵法ID
    public String embattle_name;
    /**
     * Defaults to 0, the none code, so unset bonus fields below have no formation type to go with
     * them.
     */
    public int embattle_type;//0 无 1 增加个人属性 2 增加全体属性
    /**
     * The generic addition and the per-stat bonuses that follow all start at 0; none of them is
     * added to the stat fields by this class.
     */
    public int embattle_addition;
    public int embattle_addHp;
    public int embattle_addAtk_p;
    public int embattle_addDef_p;
    public int embattle_addAtk_m;
    public int embattle_addDef_m;
    public int embattle_addHr;
    public int embattle_addCri;
    public int embattle_addAgi;

    //目标阵法属性
    public int embattle_tar_id;//当前阵法ID
    /**
     * This group mirrors the own-formation fields one for one for the opposing formation, so an
     * attack calculation can read both sides' bonuses from the same object; the two groups are set
     * independently.
     */
    public String embattle_tar_name;
    /**
     * Uses the same 0, 1, 2 codes as embattle_type and also starts at 0.
     */
    public int embattle_tar_type;//0 无 1 增加个人属性 2 增加全体属性
    public int embattle_tar_addition;
    public int embattle_tar_addHp;
    public int embattle_tar_addAtk_p;
    public int embattle_tar_addDef_p;
    public int embattle_tar_addAtk_m;
    public int embattle_tar_addDef_m;
    public int embattle_tar_addHr;
    public int embattle_tar_addCri;
    public int embattle_tar_addAgi;


    //特殊BUFF
    public int bearAtkValue;//引导攻击
    /**
     * These values start at 0 and are independent of one another; setting bearAtkValue does not
     * update totalAtkValue.
     */
    public int bearHealValue;//引导治疗
    public int totalAtkValue;//引导总攻击
    public boolean isBearAtkCri; //引导攻击暴击


    /**
     * Starts false and is only read and assigned through its accessors.
     */
    public boolean isUseLuckyClover; //是否使用三叶草状态
    /**
     * Another flag that starts false; it is independent of isGetTarget, which has its own field.
     */
    public boolean isCurTarget;

    /**
     * Stored apart from returnAtk_p and returnAtk_m above, so it holds a separate total rather
     * than being computed from them.
     */
    public int returnAtkValue;//反击之后的总值
    /**
     * Starts at 0; nothing here adds it to hp, so applying a heal is left to the caller.
     */
    public int heal;//治疗值
    /**
     * Defaults to 0, the middle size code in the note.
     */
    public int bodyType;//体型 -1 小 0 中 1 大


    /**
     * Returns the flag as stored; it is not derived from any other state.
     */
    public boolean isGetTarget() {
        return isGetTarget;
    }

    /**
     * Takes a differently named parameter, so the assignment reaches the field without needing
     * this.
     */
    public void setGetTarget(boolean getTarget) {
        isGetTarget = getTarget;
    }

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

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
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
     * Stores the value unchanged: negative values or values above maxHp are kept as written, and
     * isDead is not updated.
     */
    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getMaxHp() {
        return maxHp;
    }

    /**
     * Changing the maximum does not lower hp, so callers that shrink maxHp must trim hp themselves
     * if it must stay within range.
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

    /**
     * Writes only the current attack; baseAtk_p stays as it was, so the base can be used to
     * restore the value after a buff ends.
     */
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

    public boolean isDead() {
        return isDead;
    }

    /**
     * Only flips the flag; hp is not zeroed and isCanRemove is not set.
     */
    public void setDead(boolean dead) {
        isDead = dead;
    }

    public boolean isCanRemove() {
        return isCanRemove;
    }

    public void setCanRemove(boolean canRemove) {
        isCanRemove = canRemove;
    }

    public boolean isAtkOver() {
        return isAtkOver;
    }

    public void setAtkOver(boolean atkOver) {
        isAtkOver = atkOver;
    }

    public boolean isAtking() {
        return isAtking;
    }

    public void setAtking(boolean atking) {
        isAtking = atking;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }


    public int getSkillID() {
        return skillID;
    }

    public void setSkillID(int skillID) {
        this.skillID = skillID;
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

    public void setCri(int cri) {
        this.cri = cri;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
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
     * The parameter's lowercase first letter differs from the field's capital, so the unqualified
     * assignment targets the field without needing this.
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

    public int getArmor_Level() {
        return armor_Level;
    }

    public void setArmor_Level(int armor_Level) {
        this.armor_Level = armor_Level;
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

    public int getWeapon_Level() {
        return weapon_Level;
    }

    public void setWeapon_Level(int weapon_Level) {
        this.weapon_Level = weapon_Level;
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

    public int getHorse_Level() {
        return horse_Level;
    }

    public void setHorse_Level(int horse_Level) {
        this.horse_Level = horse_Level;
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

    public int getEmbattle_position() {
        return embattle_position;
    }

    public void setEmbattle_position(int embattle_position) {
        this.embattle_position = embattle_position;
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
     * Sets only the flag; dodgeX keeps its last value until setDodgeX is called.
     */
    public void setDodge(boolean dodge) {
        isDodge = dodge;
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

    /**
     * Stores any int; this class puts no sign or range on the distance.
     */
    public void setDodgeX(int dodgeX) {
        this.dodgeX = dodgeX;
    }

    public boolean isRoundOver() {
        return isRoundOver;
    }

    /**
     * Only assigns this flag; the round counters above are not touched when a round ends.
     */
    public void setRoundOver(boolean roundOver) {
        isRoundOver = roundOver;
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

    public void setHit(boolean hit) {
        isHit = hit;
    }

    public int getHeal() {
        return heal;
    }

    public void setHeal(int heal) {
        this.heal = heal;
    }

    public int getBodyType() {
        return bodyType;
    }

    /**
     * Accepts any int, not just the three codes in the field note.
     */
    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getRoleType() {
        return roleType;
    }

    /**
     * Like the other setters, stores the code without checking it against the listed values.
     */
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

    public int getLevel() {
        return level;
    }

    /**
     * Changing the level does not recompute any stat, equipment or gem value from the per-level
     * fields.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getTar_SkillID() {
        return tar_SkillID;
    }

    public void setTar_SkillID(int tar_SkillID) {
        this.tar_SkillID = tar_SkillID;
    }

    public boolean isBearAtkCri() {
        return isBearAtkCri;
    }

    public void setBearAtkCri(boolean bearAtkCri) {
        isBearAtkCri = bearAtkCri;
    }

    public int getTotalAtkValue() {
        return totalAtkValue;
    }

    /**
     * Sets the total on its own; bearAtkValue and isBearAtkCri are left as they were.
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

    public int getBearHealValue() {
        return bearHealValue;
    }

    public void setBearHealValue(int bearHealValue) {
        this.bearHealValue = bearHealValue;
    }

    public int getReturnAtkValue() {
        return returnAtkValue;
    }

    /**
     * Overwrites the stored total rather than adding to it, so accumulating several returns
     * requires the caller to add before calling.
     */
    public void setReturnAtkValue(int returnAtkValue) {
        this.returnAtkValue = returnAtkValue;
    }

    public boolean isUseLuckyClover() {
        return isUseLuckyClover;
    }

    /**
     * Only assigns the flag; nothing here clears it again.
     */
    public void setUseLuckyClover(boolean useLuckyClover) {
        isUseLuckyClover = useLuckyClover;
    }

    public boolean isCurTarget() {
        return isCurTarget;
    }

    /**
     * Sets only this marker; other instances keep their own flag, so keeping a single current
     * target across instances is up to the caller.
     */
    public void setCurTarget(boolean curTarget) {
        isCurTarget = curTarget;
    }
}
