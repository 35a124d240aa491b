/*
 * Runs one arena fighter through a battle turn. It builds the fighter's combat stats from a
 * HeroData record and the XmlData tables, chooses a normal or skill attack, and picks targets
 * among the Hero opponents in Battle.v_hero or the ArenaPlayer allies in Battle.v_enemy. It then
 * animates the approach, strike and return, and settles damage, healing, fury and status rounds.
 * setReadyData clears the per-turn flags and rolls the action value. getTarget chooses the attack
 * and targets and sets state to 1, and each run call then advances state 1→2→3→4 through
 * moveToTarget, or settles the whole turn at once through fastMode when BattleData.isFastMode is
 * set. Hit results first collect in bearAtkValue, bearHealValue, totalAtkValue and returnAtkValue
 * and reach hp only in loadDamagePNG, so loadBattleResultData, setTargetInjuredState and
 * loadDamagePNG must run in that order.
 */
package android.tlcs.arena;

import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.battletools.BuffIcon;
import android.tlcs.battletools.Damage;
import android.tlcs.battletools.Dodge;
import android.tlcs.battletools.Orbs;
import android.tlcs.data.ArmorData;
import android.tlcs.data.BattleData;
import android.tlcs.data.Bit;
import android.tlcs.data.EmBattleData;
import android.tlcs.data.HeroData;
import android.tlcs.data.HorseData;
import android.tlcs.data.SkillData;
import android.tlcs.data.StarLevelData;
import android.tlcs.data.TLData;
import android.tlcs.data.WeaponMData;
import android.tlcs.data.WeaponPData;
import android.tlcs.data.XmlData;
import android.tlcs.debug.Debug;
import android.tlcs.game.Battle;
import android.tlcs.main.MainCanvas;
import android.tlcs.sprite.Hero;
import android.tlcs.time.Timer;
import android.tlcs.time.TimerFactory;
import android.tlcs.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Each instance works on its own apd, a new HeroData filled field by field from the record given
 * to the constructor, so stat changes made during battle go to apd and not to that record's
 * fields.
 */
public class ArenaPlayer {
	/**
	 * These values are animation direction indices passed to DCharacter.setDire and compared with
	 * dc.direCur. Hero animations in this class are compared with raw numbers instead: 4 is the
	 * injured pose and 5 the falling pose.
	 */
	public final int DC_STAND=7;														//人物状态：站立
	public final int DC_MOVE=8;														//人物状态：移动
	public final int DC_ATK=9;															//人物状态：攻击
	public final int DC_CAST=10;														//状态：施放技能
	public final int DC_INJURED=11;													//人物状态：受伤
	public final int DC_FALLDOWN=12;													//人物状态：倒下
	public final int DC_DEAD=13;														//人物状态：死亡
	public final int DC_BACK=1;														//人物状态：返回
	public HeroData apd;																//擂台战武将数据
	public DCharacter dc;																//动画实体：竞技者
	public DCharacter dc_texiao;														//动画实体：特效
	public DCharacter dc_skill;														//动画实体：技能
	public DCharacter dc_cast;															//动画实体：技能施放
	public DCharacter dc_dunpai;														//动画实体：格挡盾牌
	public Vector damage;																//受伤伤害显示
	public Dodge dodge;																//闪避显示
	public Orbs orb;																	//法球
	BuffIcon bi;																		//BuffIcon
	/**
	 * Index of the buff icon now on screen. drawBuffIcon moves it on when that icon's animation
	 * ends and resets it to 0 once it runs past the end of buffIcon.
	 */
	int bi_loop;
	public Vector buffIcon;															//Buff图标容器
	public Vector target;																//攻击目标容器
	/**
	 * Direction given to the body animation in initRes.
	 */
	public int DC_STATE=DC_STAND;														//初次状态
	/**
	 * Started with Battle.waitTime when the fighter reaches its attack spot. Until isCD reports
	 * the wait is over, moveToTarget keeps the fighter standing.
	 */
	Timer timer_wait;																	//时钟：等待开始攻击
	/**
	 * Width in pixels used to place the hp and fury bars and to shift their clip rectangles in
	 * drawName.
	 */
	public int dc_w=120;																//血条宽度
	/**
	 * Makes sure the attack or cast animation and its sound start only once per attack.
	 * moveToTarget clears it when the attack is marked over.
	 */
	boolean isSetDcState;																//状态：是否在设置人物动作
	/**
	 * Set when the orb for a magic normal attack has been spawned, so the orb is created only
	 * once. It is cleared together with isSetDcState.
	 */
	boolean isLoadOrb;																	//状态：是否加载法术图形
	/**
	 * setStateToGo sets 1, moveToTarget moves on to 2 on arrival, setStateToBack sets 3 once every
	 * effect has finished, and moveToTarget sets 4 on returning home.
	 */
	int state;																			//状态：数值，0-不处理，1-移动到目标位置，2-攻击目标敌方，3-移动返回初始位置，4-回合结束
	/**
	 * The sign flips at each end of the swing. From 25, dodgeX goes 25, 50, then 75, which is
	 * clamped to 50 and flips the step to -25. It then goes 25, 0, then -25, which is clamped to
	 * 0, flips the step back to +25 and ends the dodge.
	 */
	int dodgeSpeed=25;																	//变量：移动位置偏移量，用于描绘位置闪避效果
	/**
	 * initData must run first because initRes reads apd.id to pick the body animation.
	 */
	public ArenaPlayer(HeroData hd){
		initData(hd);
		initRes();
	}
	public void initRes() {																//初始化：资源
		// Hero ids are 1-based, so id 1 uses entry 0 of BattleData.PNG_hero.
		dc=new DCharacter(ResManager.getDAnimat("/"+BattleData.PNG_hero[apd.id-1]+".role",2));
		dc.setDire(DC_STATE);
	}
	/**
	 * Two passes over type. The first runs only outside fast mode and loads the visual effect and
	 * the buff icon. The second always runs and sets the status round counter, so effects work the
	 * same in fast mode. Every duration comes from this caster's skill_AddStateRound, not from the
	 * target. Type 0 (cast animation) and type 6 (shield) only load visuals, and type 4 also sets
	 * a 50-point magic-damage debuff.
	 */
	public void initTeXiao(Hero h,ArenaPlayer ap,int type){							//初始化：技能特效
		if(!BattleData.isFastMode){														//确认不是快速模式
			switch(type){																//确认特效类型
			case 0:
				if(ap!=null){															//确认目标对象存在
					ap.dc_cast=new DCharacter(ResManager.getDAnimat("/jinu.role",4));	//加载大招动画
				}
				break;
			case 1:																		//绝对防御 
				if(ap!=null){															//确认目标对象存在
					ap.dc_texiao=new DCharacter(ResManager.getDAnimat("/jueduifangyu1_z.role",4));						//加载动画
					// This check runs before the second switch sets the counter, so hitting a
					// target that already has the effect adds no second icon. Only the counter is
					// refreshed.
					if(ap.apd.AbsoluteDefRound==0){ap.buffIcon.addElement(new BuffIcon(0,apd.skill_AddStateRound));}	//初始化Buff图标
				}
				break;
			case 2:																		//无法行动 
				if(h!=null){															//确认目标对象存在
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/kuchujueze1_z.role",4));							//加载动画
					if(h.hd.noMoveRound==0){h.buffIcon.addElement(new BuffIcon(1,apd.skill_AddStateRound));}			//初始化Buff图标
				}
				break;
			case 3:																		//禁止施法 
				if(h!=null){															//确认目标对象存在
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/linghunjiasuo1_z.role",4));						//加载动画
					if(h.hd.noCastRound==0){h.buffIcon.addElement(new BuffIcon(2,apd.skill_AddStateRound));}			//初始化Buff图标
				}
				break;
			case 4:																		//受到的法术伤害增加 
				if(h!=null){															//确认目标对象存在
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/yuansuyinji1_z.role",4));						//加载动画
					if(h.hd.byMagicAtkRound==0){h.buffIcon.addElement(new BuffIcon(3,apd.skill_AddStateRound));}		//初始化Buff图标
				}
				break;
			case 5:																		//降低行动力 
				if(h!=null){															//确认目标对象存在
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/weishe1_z.role",4));								//加载动画
					if(h.hd.reduceActionRound==0){h.buffIcon.addElement(new BuffIcon(4,apd.skill_AddStateRound));}		//初始化Buff图标
				}
				break;
			case 6:	
				if(ap!=null){															//确认目标对象存在
					ap.dc_dunpai=new DCharacter(ResManager.getDAnimat("/jueduifangyu1_z.role",4));										//加载盾牌动画
				}
				break;
			}
		}
		// The counters set here are counted down by reduceStateRound. runBuffIcon reads them to
		// update or remove the matching icons.
		switch(type){
		case 1:
			if(ap!=null){ap.apd.setAbsoluteDefRound(apd.skill_AddStateRound);}										
			break;
		case 2:
			if(h!=null){h.hd.setNoMoveRound(apd.skill_AddStateRound);}	
			break;
		case 3:
			if(h!=null){h.hd.setNoCastRound(apd.skill_AddStateRound);} 
			break;
		case 4:
			// initRealAtk multiplies debuff_addAtk_m by 10 and adds it to a 1000-based factor.
			// With no formation bonuses, magic damage against this hero is scaled by 1500/1000, so
			// it rises by half. reduceStateRound sets the debuff back to 0 when the round counter
			// runs out.
			if(h!=null){h.hd.setDebuff_addAtk_m(50);h.hd.setByMagicAtkRound(apd.skill_AddStateRound);}
			break;
		case 5:
			if(h!=null){h.hd.setReduceActionRound(apd.skill_AddStateRound);}
			break;
		}
	}
	/**
	 * The containers and the timer are created before the stats are built. freeData and
	 * freeDeadData later rely on them not being null.
	 */
	public void initData(HeroData hd) {													//初始化数据
		target=new Vector();
		damage=new Vector();
		buffIcon=new Vector();
		timer_wait=TimerFactory.createTimer();
		initArenaPlayerData(hd);
	}
	/**
	 * Copies identity, levels, base stats, formation and position from hData, and takes name,
	 * type, skill, star, formation and gear details from the XmlData tables. Every table is
	 * indexed by a 1-based id minus one. Each gear level is split into a table entry and an
	 * upgrade step. initRealData runs last because it reads everything set before it.
	 */
	public void initArenaPlayerData(HeroData hData) {									//初始化：擂台武将数据
		apd=new HeroData();																//定义擂台对象武将数据
		apd.setId(hData.getId());														//武将ID
		apd.setLeader(hData.isLeader());												//武将队长标识
		apd.setName(((HeroData)XmlData.heroData.elementAt(apd.id-1)).getName());		//武将姓名
		apd.setType(((HeroData)XmlData.heroData.elementAt(apd.id-1)).getType());		//武将类型（物理：1，法术：2）
		apd.setRoleType(((HeroData)XmlData.heroData.elementAt(apd.id-1)).getRoleType());//武将职业
		apd.setSkillID(((HeroData)XmlData.heroData.elementAt(apd.id-1)).getSkillID());	//技能ID
		apd.setPubLevel(((HeroData)XmlData.heroData.elementAt(apd.id-1)).getPubLevel());//酒馆所需等级
		apd.setIntro(((HeroData)XmlData.heroData.elementAt(apd.id-1)).getIntro());//武将介绍
		apd.setLevel(hData.level);														//武将等级
		apd.setStar_id(hData.star_id);													//星级ID
		apd.setBaseHp(hData.baseHp);													//基础血
		apd.setBaseAtk_p(hData.baseAtk_p);												//基础物攻
		apd.setBaseAtk_m(hData.baseAtk_m);												//基础法攻
		apd.setBaseAgi(hData.baseAgi);													//基础敏捷
		// Turns a 1-based slot into 0-8. initRealData uses /3 for the row and %3 for the column,
		// so slot 5 becomes 4, which is row 1, column 1.
		apd.setEmbattle_position(hData.embattle_position-1);							//阵位（0~8）
		apd.setArmor_Level(hData.armor_Level);											//盔甲等级
		apd.setWeapon_Level(hData.weapon_Level);										//武器等级
		apd.setHorse_Level(hData.horse_Level);											//坐骑等级
		apd.setStar_count(((StarLevelData)XmlData.starLevelData.elementAt(apd.star_id-1)).getCount());							//星级数量
		apd.setStar_coe(((StarLevelData)XmlData.starLevelData.elementAt(apd.star_id-1)).getCoe());								//星级系数
		apd.setStar_addHp_Level(((StarLevelData)XmlData.starLevelData.elementAt(apd.star_id-1)).getAddHp_Level());				//星级生命增加系数
		apd.setStar_weight(((StarLevelData)XmlData.starLevelData.elementAt(apd.star_id-1)).getWeight());						//星级权重
		apd.setStar_color(((StarLevelData)XmlData.starLevelData.elementAt(apd.star_id-1)).getColor());							//星级颜色
		apd.setEmbattle_Level(hData.getEmbattle_Level());								//阵法等级
		apd.setEmbattle_id(hData.getEmbattle_id());										//阵法ID
		apd.setEmbattle_name(((EmBattleData)XmlData.emBattleData.elementAt(apd.embattle_id-1)).getName());					//阵法名称
		apd.setEmbattle_type(((EmBattleData)XmlData.emBattleData.elementAt(apd.embattle_id-1)).getType());					//阵法加成类型
		apd.setEmbattle_addition(((EmBattleData)XmlData.emBattleData.elementAt(apd.embattle_id-1)).getAddition());			//阵法每级加成值
		// The opposing formation is not taken from hData. It comes from TLData.curEmbattle[0], and
		// its level from TLData.emBattleLevel, indexed by that formation's type minus one.
		apd.setEmbattle_tar_id(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getId());			//目标阵法ID
		apd.setEmbattle_tar_name(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getName());		//目标阵法名称
		apd.setEmbattle_tar_type(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getType());		//目标阵法加成类型
		apd.setEmbattle_tar_addition(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getAddition());//目标阵法每级加成值
		// Must come after the opposing formation type is set just above, because that type chooses
		// which level to read.
		apd.setEmbattle_tar_Level(TLData.emBattleLevel[apd.embattle_tar_type-1]);		//目标阵法等级
		initEmbattleAddition();															//初始化：阵法加成

		apd.setSkill_Name(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getName());					//技能名字
		apd.setSkill_Type(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getType());					//技能种类
		apd.setSkill_CompelHr(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getCompelHr());			//技能是否强制命中
		apd.setSkill_Hr(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getHr());						//技能命中率
		apd.setSkill_Cri(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getCri());						//技能暴击率
		apd.setSkill_Coe_Damage(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getCoe_Damage());		//技能伤害系数
		apd.setSkill_TargetType(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getTargetType());		//技能目标种类
		apd.setSkill_AddState(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getAddState());			//技能附加状态
		apd.setSkill_AddStateHr(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getAddStateHr());		//技能附加状态命中率
		apd.setSkill_AddStateRound(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getAddStateRound());	//技能附加状态持续回合
		apd.setSkill_Intro(((SkillData)XmlData.skillData.elementAt(apd.skillID-1)).getIntro());					//技能介绍

		// A gear level is split into a table entry and an upgrade step. Below 60 the entry is
		// level/10 and the step is level%10, so 37 gives entry 3 and step 7. At 60 or more the
		// last entry is used and the step is level-60, so 64 gives the last entry and step 4.
		if(apd.armor_Level>=60){
			apd.setArmor_id(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getId());					//盔甲ID
			apd.setArmor_name(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getName());				//盔甲名称
			apd.setArmor_needLevel(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getNeedLevel());	//盔甲所需等级
			apd.setArmor_baseHp(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getBaseHp());			//盔甲基础血
			apd.setArmor_addHp_Level(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getAddHp_Level());//盔甲血量增加系数
			apd.setArmor_baseDef_p(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getBaseDef_p());	//盔甲基础物防
			apd.setArmor_addDef_p_Level(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getAddDef_p_Level());//盔甲等级增加物防
			apd.setArmor_baseDef_m(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getBaseDef_m());		//盔甲基础法防
			apd.setArmor_addDef_m_Level(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getAddDef_m_Level());//盔甲等级增加法防
			// After this, apd.armor_Level holds the upgrade step and no longer the raw level.
			// initRealData relies on that.
			apd.setArmor_Level(apd.armor_Level-60);
		}else{
			apd.setArmor_id(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getId());							//盔甲ID
			apd.setArmor_name(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getName());						//盔甲名称
			apd.setArmor_needLevel(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getNeedLevel());			//盔甲所需等级
			apd.setArmor_baseHp(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getBaseHp());					//盔甲基础血
			apd.setArmor_addHp_Level(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getAddHp_Level());			//盔甲血量增加系数
			apd.setArmor_baseDef_p(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getBaseDef_p());			//盔甲基础物防
			apd.setArmor_addDef_p_Level(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getAddDef_p_Level());	//盔甲等级增加物防
			apd.setArmor_baseDef_m(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getBaseDef_m());			//盔甲基础法防
			apd.setArmor_addDef_m_Level(((ArmorData)XmlData.armorData.elementAt(apd.armor_Level/10)).getAddDef_m_Level());	//盔甲等级增加法防
			// Same split as above, so armor_Level 37 is stored as 7.
			apd.setArmor_Level(apd.armor_Level%10);
		}
		// The weapon table depends on type: 1 uses the physical table and 2 the magic table. Any
		// other type leaves the weapon fields at whatever HeroData starts them with.
		if(apd.type==1){
			if(apd.weapon_Level>=60){
				apd.setWeapon_id(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getId());					//武器ID
				apd.setWeapon_name(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getName());				//武器名称
				apd.setWeapon_needLevel(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getNeedLevel());	//武器所需等级
				apd.setWeapon_baseAtk(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getBaseAtk());		//武器基础攻击
				apd.setWeapon_addAtk_Level(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getAddAtk_Level());//武器攻击等级增加系数
				apd.setWeapon_Level(apd.weapon_Level-60);
			}else{
				apd.setWeapon_id(((WeaponPData)XmlData.weapon_pData.elementAt(apd.weapon_Level/10)).getId());					//武器ID
				apd.setWeapon_name(((WeaponPData)XmlData.weapon_pData.elementAt(apd.weapon_Level/10)).getName());				//武器名称
				apd.setWeapon_needLevel(((WeaponPData)XmlData.weapon_pData.elementAt(apd.weapon_Level/10)).getNeedLevel());		//武器所需等级
				apd.setWeapon_baseAtk(((WeaponPData)XmlData.weapon_pData.elementAt(apd.weapon_Level/10)).getBaseAtk());			//武器基础攻击
				apd.setWeapon_addAtk_Level(((WeaponPData)XmlData.weapon_pData.elementAt(apd.weapon_Level/10)).getAddAtk_Level());	//武器攻击等级增加系数
				apd.setWeapon_Level(apd.weapon_Level%10);
			}
		}else if(apd.type==2){
			if(apd.weapon_Level>=60){
				apd.setWeapon_id(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getId());					//武器ID
				apd.setWeapon_name(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getName());				//武器名称
				apd.setWeapon_needLevel(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getNeedLevel());	//武器所需等级
				apd.setWeapon_baseAtk(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getBaseAtk());		//武器基础攻击
				apd.setWeapon_addAtk_Level(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getAddAtk_Level());//武器攻击等级增加系数
				apd.setWeapon_Level(apd.weapon_Level-60);
			}else{
				apd.setWeapon_id(((WeaponMData)XmlData.weapon_mData.elementAt(apd.weapon_Level/10)).getId());					//武器ID
				apd.setWeapon_name(((WeaponMData)XmlData.weapon_mData.elementAt(apd.weapon_Level/10)).getName());				//武器名称
				apd.setWeapon_needLevel(((WeaponMData)XmlData.weapon_mData.elementAt(apd.weapon_Level/10)).getNeedLevel());		//武器所需等级
				apd.setWeapon_baseAtk(((WeaponMData)XmlData.weapon_mData.elementAt(apd.weapon_Level/10)).getBaseAtk());			//武器基础攻击
				apd.setWeapon_addAtk_Level(((WeaponMData)XmlData.weapon_mData.elementAt(apd.weapon_Level/10)).getAddAtk_Level());	//武器攻击等级增加系数
				apd.setWeapon_Level(apd.weapon_Level%10);
			}
		}
		// Horses use the same entry and step split as armor and weapons.
		if(apd.horse_Level>=60){
			apd.setHorse_id(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getId());					//坐骑ID
			apd.setHorse_name(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getName());				//坐骑名称
			apd.setHorse_needLevel(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getNeedLevel());		//坐骑所需等级
			apd.setHorse_baseAgi(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getBaseAgi());			//坐骑基础敏捷
			apd.setHorse_addAgi_Level(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getAddAgi_Level());	//坐骑敏捷等级增加系数
			apd.setHorse_Level(apd.horse_Level-60);
		}else{
			apd.setHorse_id(((HorseData)XmlData.horseData.elementAt(apd.horse_Level/10)).getId());							//坐骑ID
			apd.setHorse_name(((HorseData)XmlData.horseData.elementAt(apd.horse_Level/10)).getName());						//坐骑名称
			apd.setHorse_needLevel(((HorseData)XmlData.horseData.elementAt(apd.horse_Level/10)).getNeedLevel());			//坐骑所需等级
			apd.setHorse_baseAgi(((HorseData)XmlData.horseData.elementAt(apd.horse_Level/10)).getBaseAgi());				//坐骑基础敏捷
			apd.setHorse_addAgi_Level(((HorseData)XmlData.horseData.elementAt(apd.horse_Level/10)).getAddAgi_Level());		//坐骑敏捷等级增加系数
			apd.setHorse_Level(apd.horse_Level%10);
		}
		// Must follow the gear lookups, because the stat formulas use the upgrade steps stored
		// above.
		initRealData();																	//初始化：实际数据

		// Logs the finished stats through Debug.pl. The formation bonuses are in parts per
		// thousand.
		Debug.pl("竞技者--ID:"+apd.id+",名字:"+apd.name+",基础生命:"+apd.baseHp+",基础物理攻击:"+apd.baseAtk_p+",基础法术攻击:"+apd.baseAtk_m+",基础敏捷:"+apd.baseAgi
				+",类型:"+apd.type+",职业:"+apd.roleType+",技能ID:"+apd.skillID+",酒馆等级:"+apd.pubLevel+",人物介绍:"+apd.intro);
		Debug.pl("***技能--名字:"+apd.skill_Name+",种类:"+apd.skill_Type+",强制攻击:"+apd.skill_CompelHr+",命中率:"+apd.skill_Hr
				+",暴击:"+apd.skill_Cri+",伤害系数:"+apd.skill_Coe_Damage+",目标种类："+apd.skill_TargetType+",附加状态:"+apd.skill_AddState
				+",附加状态命中率:"+apd.skill_AddStateHr+",附加状态持续回合:"+apd.skill_AddStateRound+",技能介绍:"+apd.skill_Intro);
		Debug.pl("###装备--头盔:"+apd.armor_name+",等级:"+apd.armor_Level+",武器:"+apd.weapon_name+",等级:"+apd.weapon_Level+",坐骑:"+apd.horse_name+",等级:"+apd.horse_Level);
		Debug.pl("$$$星阶--星级数量:"+apd.star_count+",星阶系数:"+apd.star_coe+",升级增加生命:"+apd.star_addHp_Level+",星阶权重:"+apd.star_weight+",星阶颜色:"+apd.star_color);
		Debug.pl("^^^阵法加成--生命:"+apd.embattle_addHp+",物攻:"+apd.embattle_addAtk_p+",物防:"+apd.embattle_addDef_p+",法攻:"+apd.embattle_addAtk_m
				+",法防:"+apd.embattle_addDef_m+",命中:"+apd.embattle_addHr+",暴击:"+apd.embattle_addCri+",敏捷:"+apd.embattle_addAgi+"单位(‰)");
		Debug.pl("^^^目标加成--生命:"+apd.embattle_tar_addHp+",物攻:"+apd.embattle_tar_addAtk_p+",物防:"+apd.embattle_tar_addDef_p+",法攻:"+apd.embattle_tar_addAtk_m
				+",法防:"+apd.embattle_tar_addDef_m+",命中:"+apd.embattle_tar_addHr+",暴击:"+apd.embattle_tar_addCri+",敏捷:"+apd.embattle_tar_addAgi+"单位(‰)");
		Debug.pl("@@@战斗力--等级:"+apd.level+",阵法行:"+apd.embattleRow+",阵法列:"+apd.embattleCol+",生命:"+apd.maxHp+",物攻:"+apd.atk_p+",物防"+apd.def_p
					+",法攻:"+apd.atk_m+",法防:"+apd.def_m+",敏捷:"+apd.agi+",治疗量:"+apd.heal+",普通命中:"+apd.hr+",技能命中:"+apd.skill_Hr
					+",普通暴击:"+apd.cri+",技能暴击:"+apd.skill_Cri+",物理反伤:"+apd.returnAtk_p);
		Debug.pl("");
	}
	/**
	 * Only the one bonus field matching embattle_type is set, to per-level addition times level,
	 * in parts per thousand. For example, addition 15 at level 4 gives 60, a 6% bonus. Types
	 * outside 1 to 8 set nothing.
	 */
	public void initEmbattleAddition() {												//初始化：阵法加成
		switch(apd.embattle_type){
		case 1: apd.setEmbattle_addHp(apd.embattle_addition*apd.embattle_Level);			break;
		case 2: apd.setEmbattle_addAtk_p(apd.embattle_addition*apd.embattle_Level);		break;
		case 3: apd.setEmbattle_addDef_p(apd.embattle_addition*apd.embattle_Level);		break;
		case 4: apd.setEmbattle_addAtk_m(apd.embattle_addition*apd.embattle_Level);		break;
		case 5: apd.setEmbattle_addDef_m(apd.embattle_addition*apd.embattle_Level);		break;
		case 6: apd.setEmbattle_addHr(apd.embattle_addition*apd.embattle_Level);			break;
		case 7: apd.setEmbattle_addCri(apd.embattle_addition*apd.embattle_Level);			break;
		case 8: apd.setEmbattle_addAgi(apd.embattle_addition*apd.embattle_Level);			break;
		}
		// The opposing formation's bonus is stored the same way. In this class only
		// embattle_tar_addDef_p and embattle_tar_addDef_m are read, and initRealAtk subtracts them
		// from the damage factor.
		switch(apd.embattle_tar_type){
		case 1: apd.setEmbattle_tar_addHp(apd.embattle_tar_addition*apd.embattle_tar_Level);		break;
		case 2: apd.setEmbattle_tar_addAtk_p(apd.embattle_tar_addition*apd.embattle_tar_Level);	break;
		case 3: apd.setEmbattle_tar_addDef_p(apd.embattle_tar_addition*apd.embattle_tar_Level);	break;
		case 4: apd.setEmbattle_tar_addAtk_m(apd.embattle_tar_addition*apd.embattle_tar_Level);	break;
		case 5: apd.setEmbattle_tar_addDef_m(apd.embattle_tar_addition*apd.embattle_tar_Level);	break;
		case 6: apd.setEmbattle_tar_addHr(apd.embattle_tar_addition*apd.embattle_tar_Level);		break;
		case 7: apd.setEmbattle_tar_addCri(apd.embattle_tar_addition*apd.embattle_tar_Level);	break;
		case 8: apd.setEmbattle_tar_addAgi(apd.embattle_tar_addition*apd.embattle_tar_Level);	break;
		}
	}
	/**
	 * Places the fighter on its slot and works out max hp, attacks, agility, defences, heal amount
	 * and physical damage reflection from the data set so far.
	 */
	public void initRealData() {														//初始化：实际数据
		apd.setEmbattleRow(apd.embattle_position/3);									//设置：阵法行
		apd.setEmbattleCol(apd.embattle_position%3);									//设置：阵法列
		// Battle.position_enemy is indexed by the 0-8 slot. Its [0] is x and [1] is y.
		apd.setInitX(Battle.position_enemy[apd.embattle_position][0]);					//初始化X位置
		apd.setInitY(Battle.position_enemy[apd.embattle_position][1]);					//初始化Y位置
		apd.setX(apd.initX);															//设置X位置
		apd.setY(apd.initY);															//设置Y位置
		// Example: baseHp 500, armor base 100, armor step 3 with 20 per step, and level 10 with 15
		// per level give 500+100+60+135 = 795.
		apd.setMaxHp(apd.baseHp+apd.armor_baseHp+apd.armor_Level*apd.armor_addHp_Level+(apd.level-1)*apd.star_addHp_Level);//最大生命值＝基础生命值＋盔甲生命值＋盔甲等级*盔甲血量增加系数＋（当前等级-1）*星阶等级增加生命值
		// Continuing the example: a formation hp bonus of 50 and a buff of 0 give 795*1050/1000 =
		// 834, since integer division drops the fraction.
		apd.setMaxHp(apd.maxHp*(apd.embattle_addHp+1000+apd.buff_addHp*10)/1000);		//生命值＝生命值*（阵法生命加成+1000+Buff生命加成*10）/1000
		// A leader gets a fifth of that on top: 834 + 166 = 1000.
		if(apd.isLeader()){apd.setMaxHp(apd.maxHp+apd.maxHp/5);}						//队长默认提高20%血量
		apd.setHp(apd.maxHp);															//设置血量
		// Physical and magic attack both add the same weapon terms, from whichever weapon table
		// the type selected. Only the base attack differs.
		apd.setAtk_p(apd.baseAtk_p+apd.weapon_baseAtk+apd.weapon_Level*apd.weapon_addAtk_Level+apd.level);										//物理攻击力＝基础攻击＋武器基础攻击＋武器等级*武器攻击等级增加系数＋等级
		apd.setAtk_m(apd.baseAtk_m+apd.weapon_baseAtk+apd.weapon_Level*apd.weapon_addAtk_Level+apd.level);										//法术攻击力＝基础攻击＋武器基础攻击＋武器等级*武器攻击等级增加系数＋等级
		apd.setAgi(apd.baseAgi+apd.horse_baseAgi+apd.horse_Level*apd.horse_addAgi_Level);																		//敏捷＝基础敏捷＋坐骑基础敏捷＋坐骑等级*坐骑敏捷等级增加系数
		apd.setDef_p(apd.armor_baseDef_p+apd.armor_Level*apd.armor_addDef_p_Level);											//物理防御＝盔甲基础物理防御＋盔甲等级*盔甲物理防御等级增加系数

		apd.setDef_m(apd.armor_baseDef_m+apd.armor_Level*apd.armor_addDef_m_Level);											//法术防御＝盔甲基础法术防御＋盔甲等级*盔甲法术防御等级增加系数
		// Only magic fighters get a heal value. Example: baseAtk_m 100, weapon total 50,
		// skill_Coe_Damage 12 and level 10 give (100+60)*12/10+10 = 202.
		if(apd.type==2){
			apd.setHeal((apd.baseAtk_m+(apd.weapon_baseAtk+apd.weapon_Level*apd.weapon_addAtk_Level)*6/5)*apd.skill_Coe_Damage/10+apd.level);
		}																												//法师治疗量＝（基础法攻＋武器攻击*6/5）*技能伤害系数/10＋等级
		// returnAtk_p is a percentage of physical damage sent back to the attacker in
		// setEnemyState. Skill 1 returns 70% and skill 21 returns 100%.
		if(apd.skillID==1){apd.setReturnAtk_p(70);}
		else if(apd.skillID==21){apd.setReturnAtk_p(100);}
		// When TLData.teach[0] is 0, hp is fixed at 70 and both attacks are cut to a quarter.
		// initRealAtk repeats the quarter cut when it rebuilds attack.
		if(TLData.teach[0]==0){
			apd.setMaxHp(70);
			apd.setHp(70);
			apd.setAtk_p(apd.atk_p/4);
			apd.setAtk_m(apd.atk_m/4);
		}
	}
	/**
	 * Rebuilds this fighter's attack against one hero and stores the result in atk_p or atk_m for
	 * setEnemyState. The raw attack is rebuilt from its parts on every call, so the previous
	 * target's result is never scaled again.
	 */
	public void initRealAtk(Hero h) {													//初始化：实际攻击力
		switch(apd.type){
		case 1:	apd.setAtk_p(apd.baseAtk_p+apd.weapon_baseAtk+apd.weapon_Level*apd.weapon_addAtk_Level+apd.level);			//重置物理攻击力
			if(TLData.teach[0]==0){apd.setAtk_p(apd.atk_p/4);}
			switch(apd.atkType){
			// The coefficient is on a scale of 10 and the bonuses in parts per thousand, hence
			// /10000. Example: atk_p 200 against a hero with baseAtk_p 100 and def_p 30 gives 120.
			// With coe_Atk_p 10 and no bonuses, 120*10*1000/10000 = 120. The target's
			// magic-debuff-style physical debuff adds 10 points per unit.
			case 0: apd.setAtk_p(((apd.atk_p-h.hd.baseAtk_p/2-h.hd.def_p)*apd.coe_Atk_p)*(apd.embattle_addAtk_p+1000+h.hd.debuff_addAtk_p*10-apd.embattle_tar_addDef_p)/10000);			
				break;																	//攻击类型为普通，否则为技能攻击
			case 1: apd.setAtk_p((apd.atk_p-h.hd.baseAtk_p/2-h.hd.def_p)*apd.skill_Coe_Damage*(apd.embattle_addAtk_p+1000+h.hd.debuff_addAtk_p*10-apd.embattle_tar_addDef_p)/10000);			
				break;
			}
			// A result at or below the fighter's level is replaced by the level before the
			// Tools.getLimitRandom(…,30,30) spread. This keeps physical damage positive even when
			// defence is greater than attack.
			if(apd.atk_p<=apd.level){apd.setAtk_p(Tools.getLimitRandom(apd.level,30,30));}
			else{apd.setAtk_p(Tools.getLimitRandom(apd.atk_p,30,30));}
			break;
		// Magic damage subtracts the target's full baseAtk_m and 60% of its def_m. For skill
		// attacks it uses skill_Coe_Damage in place of coe_Atk_m.
		case 2: apd.setAtk_m(apd.baseAtk_m+apd.weapon_baseAtk+apd.weapon_Level*apd.weapon_addAtk_Level+apd.level);			//重置法术攻击力
			if(TLData.teach[0]==0){apd.setAtk_m(apd.atk_m/4);}
			switch(apd.atkType){
			case 0: apd.setAtk_m(((apd.atk_m-h.hd.baseAtk_m-h.hd.def_m*6/10)*apd.coe_Atk_m)*(apd.embattle_addAtk_m+1000+h.hd.debuff_addAtk_m*10-apd.embattle_tar_addDef_m)/10000);			
				break;										//攻击类型为普通，否则为技能攻击
			case 1: apd.setAtk_m(((apd.atk_m-h.hd.baseAtk_m-h.hd.def_m*6/10)*apd.skill_Coe_Damage)*(apd.embattle_addAtk_m+1000+h.hd.debuff_addAtk_m*10-apd.embattle_tar_addDef_m)/10000);			
				break;
			}
			// Magic damage has a higher floor. Unless the result is above the level and at least
			// 15, level+15 is used as the base for the random spread.
			if(apd.atk_m>apd.level&&apd.atk_m>=15){apd.setAtk_m(Tools.getLimitRandom(apd.atk_m,30,30));}
			else{apd.setAtk_m(Tools.getLimitRandom(apd.level+15,30,30));}
			break;
		}
	}
	/**
	 * Draws the body, then skill effects, then the buff icon, in that order. Name bars, damage
	 * numbers, dodge and orbs have their own draw methods.
	 */
	public void draw(Graphics g) {														//绘制：竞技者信息
		drawArenaPlayer(g);																//绘制：竞技者
		drawTexiao(g);																	//绘制：特效
		drawBuffIcon(g);																//绘制：Buff图标
	}
	/**
	 * setDcState runs first so that finished fall and injured animations have already switched
	 * pose before the turn logic checks dc.direCur.
	 */
	public void run() {																	//运行：竞技者信息
		setDcState();																	//设置：角色动画状态
		if(!BattleData.isFastMode){														//非快速模式
			moveToTarget();																//移动到目标并攻击
			runDamage();																//运行：受伤
		}else{																			//快速模式
			fastMode();																	//运行：快速模式
		}
		runOrbs();																		//运行：法术图形
		runRoleDodge();																	//运行：位置闪避
		runDodge();																		//运行：闪避
	}
	/**
	 * freeDeadData sets apd to null, so after free none of the methods that read apd can be called
	 * again.
	 */
	public void free() {																//清理：战斗角色数据
		freeRes();
		freeData();
	}
	public void freeRes() {																//清理：资源
		if(dc!=null){dc.removeAllImage();dc=null;}
	}
	public void freeData() {															//清理：数据
		timer_wait.isFree=true;
		freeDeadData();
	}
	/**
	 * Keeps the body animation dc and the timer, and drops the effects, the data and every pending
	 * container entry.
	 */
	public void freeDeadData() {														//清理：数据。只移除死亡时的数据，防止继续更新数据
		apd=null;
		dodge=null;
		orb=null;
		if(dc_texiao!=null){dc_texiao.removeAllImage();dc_texiao=null;}
		if(dc_skill!=null){dc_skill.removeAllImage();dc_skill=null;}
		if(dc_cast!=null){dc_cast.removeAllImage();dc_cast=null;}
		if(dc_dunpai!=null){dc_dunpai.removeAllImage();dc_dunpai=null;}
		damage.removeAllElements();
		buffIcon.removeAllElements();
		target.removeAllElements();
	}
	/**
	 * Once a fall animation finishes it becomes the dead pose. Once an injured animation finishes
	 * the fighter goes back to standing. isNoFalldown waits on exactly this change.
	 */
	public void setDcState() {															//设置：动画状态
		if(dc.direCur==DC_FALLDOWN){													//如果当前状态是倒下
			if(dc.isOver()){dc.setDire(DC_DEAD);}										//设置对象动画状态：死亡
		}else if(dc.direCur==DC_INJURED){												//如果当前状态是受伤
			if(dc.isOver()){dc.setDire(DC_STAND);}										//设置对象动画状态：站立
		}
	}
	/**
	 * Agility is rebuilt from base, horse and horse steps every turn, so formation bonuses never
	 * pile up across turns.
	 */
	public void setReadyData() {														//设置：准备时需要数据
		apd.setGetTarget(false);														//还未获取目标
		apd.setHit(false);																//中途无输出
		apd.setAtkOver(false);															//未完成攻击
		apd.setRoundOver(false);														//回合未结束
		apd.setAgi(apd.baseAgi+apd.horse_baseAgi+apd.horse_Level*apd.horse_addAgi_Level);//重置敏捷
		// Example: agility 100 with a formation agility bonus of 50 gives 100*1050/1000 = 105.
		apd.setAgi(apd.agi*(apd.embattle_addAgi+1000)/1000);							//敏捷加成：增加阵法敏捷
		apd.setAction(Tools.getLimitRandom(apd.agi,30,30));								//设置行动力
		if(apd.reduceActionRound>0){
			// Keeps 20% of the rolled action, cut by integer division: an action of 105 becomes
			// 105 - 84 = 21.
			apd.setAction(apd.action-apd.action*80/100);
			Debug.pl("竞技者"+apd.name+"状态:行动力降低80%");
		}
	}
	/**
	 * Rolls hit, crit and skill effects once for each target still alive. Targets that died
	 * earlier get nothing. Magic skill fury is reset inside setAtkState for each target, and
	 * physical skill fury once at the end.
	 */
	public void loadBattleResultData() {												//加载：战斗结果数据
		for(int i = 0;i<target.size();i++){												//遍历
			if(target.elementAt(i)instanceof Hero){										//确认目标是英雄
				Hero h=(Hero)target.elementAt(i);										//转换英雄
				if(!h.hd.isDead()){setAtkState(null,h);}								//确认对象没有死亡，设置攻击状态
			}else if(target.elementAt(i)instanceof ArenaPlayer){						//否则确认目标是竞技者
				ArenaPlayer ap=(ArenaPlayer)target.elementAt(i);						//定义攻击对象
				if(!ap.apd.isDead()){setAtkState(ap,null);}								//确认对象没有死亡，设置攻击状态
			}
		}
		// Fury is spent even when the skill misses, once all targets are resolved.
		if(apd.type==1&&apd.atkType==1){apd.setFury(0);}								//攻击类型为技能攻击则设置怒气为0
	}
	/**
	 * Rolls and records one attack on one target. Damage and healing are only added to pending
	 * values and are applied in loadDamagePNG. On a miss the hero's dodge flag is set, and
	 * runRoleDodge on the hero side then plays the swing. A hero target gets its attack recomputed
	 * first through initRealAtk.
	 */
	public void setAtkState(ArenaPlayer ap,Hero h) {									//设置：攻击状态
		if(h!=null){initRealAtk(h);}
		switch(apd.type){																//确定英雄类型
		case 1:																			//物理
			switch(apd.atkType){														//判断攻击类型：0-普通攻击，1-技能攻击
			// Math.abs(nextInt()%100) gives a number from 0 to 99, so hr 75 hits when the roll is
			// 0 to 74, which is 75 times in 100.
			case 0:	if(Math.abs(Tools.r.nextInt()%100)<apd.hr){							//确认对方没有闪避
						setEnemyState(h,apd.atk_p,1,Math.abs(Tools.r.nextInt()%100)<apd.cri?true:false);						//对方受到物理攻击
					}else{h.hd.setDodge(true);}											//对方闪避，
				break;
			case 1:																		//技能攻击
				if(apd.skill_CompelHr==1){												//确认强制命中
					// Physical skills 2 and 3 always apply and do no direct damage. Skill 2 swaps
					// hp ratios with the target and skill 3 gives this fighter absolute defence.
					if(apd.skillID==2||apd.skillID==3){									//判断技能
						castSkill(this,h);												//依技能类型设置特效
					}else{																//其他技能
						// A physical skill always crits when fury is 200 or more, whatever the
						// roll.
						setEnemyState(h,apd.atk_p,1,Math.abs(Tools.r.nextInt()%100)<apd.skill_Cri||apd.fury>=200?true:false);	//对方受到物理攻击
					}
				}else{																	//非强制命中
					if(Math.abs(Tools.r.nextInt()%100)<apd.skill_Hr){					//确认对方没有闪避
						// Skills 11, 12 and 13 always apply their effect on a hit against a living
						// target. Other skills roll skill_AddStateHr, so the damage can land
						// without the status effect.
						if(!h.hd.isDead()&&(apd.skillID==11||apd.skillID==12||apd.skillID==13||Math.abs(Tools.r.nextInt()%100)<apd.skill_AddStateHr)){				//对方未死亡，并且技能必定生效或附加状态命中
							castSkill(this,h);											//依技能类型设置特效
						}
						// Skill 12 only locks casting and does no damage. Outside fast mode the
						// target still plays its injured pose (4).
						if(apd.skillID!=12){
							setEnemyState(h,apd.atk_p,1,Math.abs(Tools.r.nextInt()%100)<apd.skill_Cri||apd.fury>=200?true:false);						//对方受到物理攻击
						}else if(!BattleData.isFastMode){h.dc.setDire(4);}				//非快速模式时设置目标动画
					}else{h.hd.setDodge(true);}											//对方闪避
				}
				break;
			}
			break;
		case 2:																			//法术
			switch(apd.atkType){														//判断攻击类型：0-普通攻击，1-技能攻击
			case 0:	if(Math.abs(Tools.r.nextInt()%100)<apd.hr){							//确认对方没有闪避
						setEnemyState(h,apd.atk_m,2,Math.abs(Tools.r.nextInt()%100)<apd.cri?true:false);						//对方受到法术攻击
					}else{h.hd.setDodge(true);}											//对方闪避，
				break;
			case 1:																		//技能攻击
				if(apd.skill_CompelHr==1){												//确认强制命中
					// Compelled magic skills 14, 15 and 16 act on the allied ArenaPlayer passed in
					// as ap: heal, cleanse and heal, or add fury.
					if(apd.skillID==14||apd.skillID==15||apd.skillID==16){				//判断技能
						castSkill(ap,null);												//依技能类型设置特效
					}else{																//其他技能
						setEnemyState(h,apd.atk_m,2,Math.abs(Tools.r.nextInt()%100)<apd.skill_Cri?true:false);	//对方受到法术攻击
					}
				}else{																	//非强制命中
					if(Math.abs(Tools.r.nextInt()%100)<apd.skill_Hr){					//确认对方没有闪避
						if(!h.hd.isDead()&&(apd.skillID==11||apd.skillID==12||apd.skillID==13||Math.abs(Tools.r.nextInt()%100)<apd.skill_AddStateHr)){				//对方未死亡，并且技能必定生效或附加状态命中
							castSkill(this,h);											//依技能类型设置特效
						}
						if(apd.skillID!=12){
							setEnemyState(h,apd.atk_m,2,Math.abs(Tools.r.nextInt()%100)<apd.skill_Cri?true:false);						//对方受到法术攻击
						}else if(!BattleData.isFastMode){h.dc.setDire(4);}				//非快速模式时设置目标动画
					}else{h.hd.setDodge(true);}											//对方闪避
				}
				// Magic skill attacks empty fury here, each time a target is resolved, even when
				// the roll missed.
				apd.setFury(0);															//攻击类型为技能攻击则设置怒气为0
				break;
			}
			break;
		}
	}		
	/**
	 * Adds one hit's damage to the hero's pending bearAtkValue and to this fighter's
	 * totalAtkValue. It also gives fury to both sides and collects physical damage reflected back
	 * at this fighter.
	 */
	public void setEnemyState(Hero h,int value,int type,boolean isCri) {				//设置：敌方状态 
		h.hd.setBearAtkCri(isCri);														//设置：受到暴击
		// Crit damage uses coe_Cri on a scale of 10. For example, coe_Cri 15 turns 100 into 150.
		if(isCri){value=apd.coe_Cri*value/10;}											//暴击时设置暴击伤害
		// isHit limits the attacker's fury gain to once per turn, however many targets a normal
		// attack hits. setReadyData clears it.
		if(apd.skill_Type==1&&apd.atkType==0&&!apd.isHit()){							//本回合普通攻击尚未增加过怒气
			apd.setFury(apd.fury+Battle.addAtkFury);									//增加怒气
			apd.setHit(true);															//设置普通攻击成功标识
		}
		// A fury-using hero gains Battle.addInjuryFury on each hit. The exception is skill 11 used
		// as a skill attack, which blocks that gain.
		if(h.hd.skill_Type==1){															//被攻击对象拥有怒气时增加怒气
			if(apd.skillID==11&&apd.atkType==1){Debug.pl("触发了上帝之鞭技能敌人无法增加怒气");}
			else{h.hd.setFury(h.hd.fury+Battle.addInjuryFury);}
		}
		// Absolute defence cuts every hit to 1, before the value is summed and before reflection
		// is worked out from it.
		if(h.hd.AbsoluteDefRound>0){value=1;}											//绝对防御状态下只受到1点伤害
		h.hd.setBearAtkValue(h.hd.bearAtkValue+value);									//设置敌方受伤害值，等敌方状态设置后增加实际生命值
		apd.setTotalAtkValue(apd.totalAtkValue+value);									//增加攻击总伤害量
		// Reflection needs a physical hit, a target that is not cast-locked and a target with a
		// reflect percentage.
		if(type==1&&h.hd.noCastRound==0&&h.hd.returnAtk_p>0){							//确认攻击类型为物理、并且被攻击对象没有被禁止施法、被攻击对象拥有物理反伤能力
			apd.setTar_SkillID(h.hd.skillID);											//记录反伤来源的技能id
			// Example: 150 damage against 70% reflection sends back 105. A 1-point hit gives
			// 70/100 = 0, and then 1 is added through the else branch. The else branch also adds 1
			// when this fighter has absolute defence.
			if(h.hd.returnAtk_p*value/100>0&&(apd.AbsoluteDefRound==0)){				//确认物理反伤值大于0并且未拥有绝对防御状态
				apd.setReturnAtkValue(apd.returnAtkValue+h.hd.returnAtk_p*value/100);	//总反伤量+=物理反伤量
			}else{apd.setReturnAtkValue(apd.returnAtkValue+1);}
			Battle.loadSkillNamePNG(1,h.hd.skillID,0);									//加载：技能名称
			if(!BattleData.isFastMode){h.hd.setCasting(true);}							//设置被攻击方是正在施法状态
		}
	}
	/**
	 * Runs only when a cast animation exists, which initTeXiao creates only outside fast mode. It
	 * swaps that animation for the skill's hit animation on every target and records the skill id
	 * in each target's tar_SkillID, which drawTexiao uses to position the effect.
	 */
	public void loadSkillPNG() {														//加载：技能图片
		if(dc_cast!=null){																//确认：存在大招特效
			dc_cast.removeAllImage();													//移除大招特效画面，等待渲染技能特效
			dc_cast=null;
			for(int i = 0 ; i < target.size() ; i++){									//遍历
				if(target.elementAt(i)instanceof Hero){									//确定目标是英雄
					Hero h=(Hero)target.elementAt(i);									//转换英雄
					// Skill 16 grants fury, so its effect is drawn only on targets whose
					// skill_Type is 1, the fury users.
					if(apd.skillID!=16||h.hd.skill_Type==1){							//技能16只给拥有怒气的单位上特效
						h.dc_skill=new DCharacter(ResManager.getDAnimat("/"+BattleData.PNG_Skill[apd.skillID-1]+"1.role",4));			//获取对应名称的动作
						h.dc_skill.setDire(1);
						h.hd.setTar_SkillID(apd.skillID);
					}
				}else if(target.elementAt(i)instanceof ArenaPlayer){					//确定目标是竞技者
					ArenaPlayer ap=(ArenaPlayer)target.elementAt(i);					//转换竞技者
					if(apd.skillID!=16||ap.apd.skill_Type==1){							//技能16只给拥有怒气的单位上特效
						ap.dc_skill=new DCharacter(ResManager.getDAnimat("/"+BattleData.PNG_Skill[apd.skillID-1]+"1.role",4));			//获取对应名称的动作
						ap.dc_skill.setDire(1);
						ap.apd.setTar_SkillID(apd.skillID);											
					}
				}
			}
		}
	}
	/**
	 * Applies everything collected for this attack, in this order: reflected damage to this
	 * fighter, lifesteal or self-heal from damage dealt, incoming healing, then pending damage on
	 * heroes and pending healing on allied ArenaPlayers. Each value is cleared once used, so a
	 * second call adds nothing twice.
	 */
	public void loadDamagePNG() {														//加载：伤害图片
		// Reflected damage lowers hp with no floor here. The clamp to 0 comes at the end of this
		// method, and death is decided in setRoundOverState.
		if(apd.returnAtkValue>0){
			apd.setHp(apd.hp-apd.returnAtkValue);										//减少自身生命值
			if(!BattleData.isFastMode){
				dc_skill=new DCharacter(ResManager.getDAnimat("/fanzhen1.role",4));
				damage.addElement(new Damage(dc,apd.x,apd.y,apd.returnAtkValue,1,false,false));
			}
			apd.setReturnAtkValue(0);													//清空总反伤量值
		}
		if(apd.totalAtkValue>0){
			// Damage dealt by normal attacks is cleared below and not used for healing.
			if(apd.atkType==1){															//确认吸血、回血技能 
				// Skill 19 heals a tenth of the damage dealt, at least 1. For example, 230 heals
				// 23, and 5 gives 0, which becomes 1.
				if(apd.skillID==19){													//吸血
					apd.setTotalAtkValue(apd.totalAtkValue/10);
					if(apd.totalAtkValue==0){apd.setTotalAtkValue(1);}
					if(apd.hp+apd.totalAtkValue<apd.maxHp){								//确认增加生命值不大于最大值
						apd.setHp(apd.hp+apd.totalAtkValue);							//增加生命值
					}else{apd.setHp(apd.maxHp);}										//否则只恢复到最大
					if(!BattleData.isFastMode){damage.addElement(new Damage(dc,apd.x,apd.y,apd.totalAtkValue,0,false,false));}
				}else if(apd.skillID==13||apd.skillID==24){								//回血技能
					// Skills 13 and 24 heal half the damage dealt, at least 1. Like every heal
					// here, the result is capped at maxHp.
					apd.setTotalAtkValue(apd.totalAtkValue/2);
					if(apd.totalAtkValue==0){apd.setTotalAtkValue(1);}
					if(apd.hp+apd.totalAtkValue<apd.maxHp){								//确认增加生命值不大于最大值
						apd.setHp(apd.hp+apd.totalAtkValue);							//增加生命值
					}else{apd.setHp(apd.maxHp);}										//否则只恢复到最大
					if(!BattleData.isFastMode){damage.addElement(new Damage(dc,apd.x,apd.y,apd.totalAtkValue,0,false,false));}
				}	
			}
			apd.setTotalAtkValue(0);													//清空攻击总伤害量
		}
		// Incoming healing comes from castSkill, such as skill 2's swap or an ally's skill 14 or
		// 15 when this fighter was the target.
		if(apd.bearHealValue>0){
			if(apd.hp+apd.bearHealValue<apd.maxHp){										//确认增加生命值不大于最大值
				apd.setHp(apd.hp+apd.bearHealValue);									//增加生命值
			}else{apd.setHp(apd.maxHp);}												//否则只恢复到最大
			if(!BattleData.isFastMode){damage.addElement(new Damage(dc,apd.x,apd.y,apd.bearHealValue,0,false,false));}
			apd.setBearHealValue(0);													//已增加到自身生命值
		}
		// Hero targets lose their pending damage and are marked dead at 0 hp, with fury emptied.
		// ArenaPlayer targets only receive pending healing, capped at their maxHp.
		for(int i = 0;i<target.size();i++){												//遍历
			if(target.elementAt(i)instanceof Hero){										//确认目标是英雄
				Hero h=(Hero)target.elementAt(i);										//转换英雄
				if(!BattleData.isFastMode){												//确认非快速模式
					if(h.hd.bearAtkValue>0){											//确认被攻击对象的被攻击值大于0
						h.damage.addElement(new Damage(h.dc,h.hd.x,h.hd.y,h.hd.bearAtkValue,1,h.hd.isBearAtkCri,apd.atkType==1?false:true));	//增加伤害显示
					}
				}
				// This happens after setTargetInjuredState has already read bearAtkValue to pick
				// the injured or fall pose.
				h.hd.setHp(h.hd.hp-h.hd.bearAtkValue);									//伤害反馈
				if(h.hd.hp<=0){
					h.hd.setHp(0);h.hd.setFury(0);h.hd.setDead(true);
				}
				h.hd.setBearAtkCri(false);												//清空攻击方是否暴击状态标识
				h.hd.setBearHealValue(0);												//清空受治疗值
				h.hd.setBearAtkValue(0);												//已增加到敌方生命值
			}else if(target.elementAt(i)instanceof ArenaPlayer){						//确认目标是竞技者
				// Allied targets show a heal number only when there is healing. Their pending
				// damage is thrown away, not applied.
				ArenaPlayer ap=(ArenaPlayer)target.elementAt(i);						//转换竞技者
				if(!BattleData.isFastMode){												//确认非快速模式
					if(ap.apd.bearHealValue>0){											//确认受治疗值大于0
						ap.damage.addElement(new Damage(ap.dc,ap.apd.x,ap.apd.y,ap.apd.bearHealValue,0,ap.apd.isBearAtkCri,false));//增加治疗显示
					}
				}
				if(ap.apd.hp+ap.apd.bearHealValue<ap.apd.maxHp){						//确认增加生命值不大于最大值
					ap.apd.setHp(ap.apd.hp+ap.apd.bearHealValue);						//增加生命值
				}else{ap.apd.setHp(ap.apd.maxHp);}										//否则只恢复到最大
				ap.apd.setBearAtkCri(false);											//清空攻击方是否暴击状态标识
				ap.apd.setBearHealValue(0);												//已增加到友方生命值
				ap.apd.setBearAtkValue(0);												//清空受伤害值
			}
		}
		// Hp is only clamped here. Death and the fall animation are started in setRoundOverState.
		if(apd.hp<=0){apd.setHp(0);}
		// Clearing isAtking stops fastMode from settling this attack again. The next fastMode call
		// ends the round.
		apd.setAtking(false);															//完成当前攻击
	}
	/**
	 * Must run before loadDamagePNG, while bearAtkValue still holds the damage not yet applied.
	 * Only Hero targets are handled, and the poses and dodge effects only outside fast mode.
	 */
	public void setTargetInjuredState() {												//设置：敌方受伤
		for(int i = 0;i<target.size();i++){												//遍历
			if(target.elementAt(i)instanceof Hero){										//确认目标是英雄
				Hero h=(Hero)target.elementAt(i);										//转换英雄
				if(!BattleData.isFastMode){												//确认非快速模式
					if(h.hd.bearAtkValue>0){											//确认被攻击对象的被攻击值大于0
						// A hero under absolute defence shows the shield effect (type 6) instead
						// of the injured pose.
						if(h.hd.AbsoluteDefRound>0){h.initTeXiao(h,null,null,6);}		//初始化：盾牌效果
						else{h.dc.setDire(4);}											//否则设置受伤动画
					}
					if(h.hd.isDodge()){h.dodge = new Dodge(h.hd.x,h.hd.y);}			//对方闪避，增加闪避图形
				}
				// Predicts a knockout before hp is reduced. For example, hp 40 with 40 pending
				// starts the fall pose (5) and the fall sound, even in fast mode.
				if(h.hd.hp<=h.hd.bearAtkValue){												//确认对象将被击倒
					h.dc.setDire(5);															//设置角色状态：倒下
					MainCanvas.mc.sound.start(5);											//播放：音效。倒下
				}
			}
		}
	}
	/**
	 * Swings the drawn position out and back while the dodge flag is set. In fast mode it resets
	 * at once.
	 */
	public void runRoleDodge() {																	//运行：角色闪避
		if(apd.isDodge()){									//如果当前正在闪避
			if(!BattleData.isFastMode){				//如果不是快速模式
				apd.dodgeX+=dodgeSpeed;													//运作：增加闪避位置偏移计数器
				// With dodgeSpeed 25 the offset reaches 50 in two steps, then comes back, and the
				// dodge flag clears when it passes below 0.
				if(apd.dodgeX>50){														//如果闪避计数大于50
					dodgeSpeed =-dodgeSpeed ;															//调转闪避方向
					apd.dodgeX=50;															//避免计数超过50
				}else if(apd.dodgeX<0){													//如果闪避计数小于0，说明闪避回到正常位置
					dodgeSpeed =-dodgeSpeed ;															//调转闪避方向
					apd.dodgeX=0;															//避免计数超低于0
					apd.setDodge(false);												//闪避标识归0
				}
			}else{
				apd.dodgeX=0;															//避免计数回归0
				apd.setDodge(false);
			}
		}
	}
	/**
	 * Runs once per turn, guarded by the getTarget flag. It snaps the fighter to its home slot,
	 * marks it as attacking and chooses the attack type from skill_Type and the battle state. It
	 * then fills the targets through setStateToGo and, for a skill attack, shows the skill name.
	 */
	public void getTarget() {															//行动力满，获取攻击目标
		if(!apd.isGetTarget()){															//确认当前没有获得目标（回合一次性）
			apd.setGetTarget(true);														//设置已经获取目标
			apd.setX(apd.initX);														//拉回到默认位置
			apd.setY(apd.initY);
			apd.setAtking(true);														//设置正在攻击标识
			// Fury skills need at least 100 fury and no cast lock.
			if(apd.skill_Type==1){														//确认技能是用怒气
				if(apd.fury>=100&&apd.noCastRound==0){									//确认满足技能攻击需求（怒气满100、非禁止施放技能状态）
					apd.setAtkType(1);													//设置攻击类型为：技能攻击
				}else{
					apd.setAtkType(0);
					if(Debug.SHOW){
						if(apd.noCastRound>0){
						Debug.pl("竞技者"+apd.name+"状态:无法释放技能");							//回到普通攻击
					}}
				}
			}else if(apd.skill_Type==3){
				// Of the skill_Type 3 skills, only skill 2 is ever used as a skill attack.
				if(apd.skillID==2){														//判断：技能2换血
					// hp*100 < maxHp*30 tests for below 30% without dividing. For example, 29 of
					// 100 gives 2900 < 3000.
					if(apd.noCastRound==0&&(apd.hp*100)<apd.maxHp*30){					//确定：可施法并且生命不足30%
						apd.setAtkType(0);
						for(int i = 0;i<Battle.v_hero.size();i++){						//遍历敌方单位
							Hero h=(Hero)Battle.v_hero.elementAt(i);
							// Compares hp ratios by cross-multiplying. A hero at 50/100 against
							// this fighter at 20/100 gives 5000 > 2000, so the swap is worth
							// casting.
							if(h.hd.hp*apd.maxHp>apd.hp*h.hd.maxHp){	//如果有人生命百分比大于自身
								apd.setAtkType(1);
								break;
							}
						}
					}else{
						apd.setAtkType(0);
					}
				}else{
					apd.setAtkType(0);
				}
			}else if(apd.skill_Type==2){
				// A cast-locked fighter always falls back to a normal attack here.
				if(apd.noCastRound==0){
					if(apd.skillID==12){												//判断：技能12令敌方无法施放技能
						apd.setAtkType(0);
						for(int i = 0;i<Battle.v_hero.size();i++){						//遍历，查询敌方是否有未被禁止施法的存活单位
							Hero h=(Hero)Battle.v_hero.elementAt(i);
							if(!h.hd.isDead()&&h.hd.noCastRound==0){
								apd.setAtkType(1);
								break;
							}
						}
					}else if(apd.skillID==14){											//判断：技能14恢复友方生命值
						apd.setAtkType(0);
						// Battle.v_enemy holds this fighter's own side, the ArenaPlayers, so
						// skills 14 and 16 look for wounded or fury-using allies there.
						for(int i = 0;i<Battle.v_enemy.size();i++){						//遍历，查询是否有血量缺少的友方单位
							ArenaPlayer ap=(ArenaPlayer)Battle.v_enemy.elementAt(i);
							if(!ap.apd.isDead()&&ap.apd.hp<ap.apd.maxHp){				//有人生命不是满，设置使用
								apd.setAtkType(1);
								break;
							}
						}
					}else if(apd.skillID==16){											//判断：技能16增加友方怒气
						apd.setAtkType(0);
						for(int i = 0;i<Battle.v_enemy.size();i++){						//遍历，查询是否有拥有怒气属性的友方单位
							ArenaPlayer ap=(ArenaPlayer)Battle.v_enemy.elementAt(i);
							if(!ap.apd.isDead()&&ap.apd.skill_Type==1){					//单位存活并且拥有怒气
								apd.setAtkType(1);
								break;
							}
						}
					}else{apd.setAtkType(1);}											//其他技能直接施放
				}else{
					apd.setAtkType(0);
					Debug.pl("竞技者"+apd.name+"状态:无法释放技能");							//回到普通攻击
				}
			}
			// Targets are chosen before the skill name is loaded. For a skill attack, setStateToGo
			// also starts the cast animation.
			setStateToGo();																//设置：去攻击目标状态
			if(apd.atkType==1){															//确认攻击类型为技能攻击
				Battle.loadSkillNamePNG(2,apd.skillID,10);								//加载：技能名称
				if(!BattleData.isFastMode){apd.setCasting(true);}						//设置自身正在施法状态
			}
		}
	}
	/**
	 * Fixes the target type, fills the target list if it is empty, marks every target as currently
	 * targeted, and starts the move with state 1.
	 */
	public void setStateToGo() {														//设置：前往状态
		switch(apd.atkType){
		case 0: apd.setTargetType(1);													//普通攻击：单体敌人
			break;
		case 1:
			setTargetType();															//设置：竞技者目标
			initTeXiao(null,this,0);													//初始化：大招特效
			break;
		}
		// Only filled when empty. For skill 2, setTargetType has already put the hero with the
		// highest hp ratio in the list, so this step is skipped.
		if(target.size()==0){															//确认目标容器是空的
			switch(apd.getTargetType()){
			case 1: getOneEnemyTarget();												//单体敌人
				break;
			case 2:																		//范围：随机五个敌人目标
				getRandomEnemyTarget(5);
				break;
			case 3: getRandomEnemyTarget(1);											//单体随机敌人
				break;
			case 4:	getRandomEnemyTarget(2);
				break;
			case 5: getRandomEnemyTarget(3);
				break;
			case 6: getRandomEnemyTarget(4);
				break;
			case 7: getRowEnemyTarget();												//范围：行敌人
				break;
			case 8:	getColEnemyTarget();												//范围：列敌人
				break;
			case 9: getOwnTarget();														//自身
				break;
			case 10: getRandomFriendTarget(5);											//范围：随机五个己方目标
				break;
			case 11: getRandomFriendTarget(1);											//单体随机 己方目标
				break;
			case 12: getRandomFriendTarget(2);
				break;
			case 13: getRandomFriendTarget(3);
				break;
			case 14: getRandomFriendTarget(4);
				break;
				default:
					getOneEnemyTarget();
					break;
			}
		}
		// The curTarget marks are removed in moveToTarget when state reaches 4. drawBuffIcon hides
		// an ArenaPlayer's icons while it is marked.
		for (int i = 0; i < target.size(); i++) {										//遍历
			if(target.elementAt(i)instanceof ArenaPlayer){								//确定目标是竞技者
				ArenaPlayer ap=(ArenaPlayer)target.elementAt(i);						//转换竞技者
				ap.apd.setCurTarget(true);
			}else if(target.elementAt(i)instanceof Hero){								//确定目标是英雄
				Hero h=(Hero)target.elementAt(i);										//转换英雄
				h.hd.setCurTarget(true);
			}
		}
		// moveToTarget does nothing until a target exists, so an empty list leaves the fighter
		// idle.
		state=1;																		//移动到目标地点，攻击目标
	}
	/**
	 * Takes the first living hero in this fighter's own row. Failing that, it follows the row
	 * order in Battle.findRow, skipping its own row, and takes the first living hero of the first
	 * row that has one. Only one target is ever added.
	 */
	public void getOneEnemyTarget() {													//获取：一个敌人单位。优先寻找同排的敌人，其次按寻找行顺序
		for(int i = 0;i<Battle.v_hero.size();i++){
			Hero h=(Hero)Battle.v_hero.elementAt(i);
			if(!h.hd.isDead){			
				if(h.hd.embattleRow==apd.embattleRow){									//如果有同排目标
					target.addElement(h);
					setDistance(h, false);
					break;
				}
			}
		}
		// Later loop passes do nothing once the list holds a target, so an earlier row in findRow
		// wins.
		for(int k = 0;k<Battle.findRow.length;k++){
			if(target.size()==0){														//目标容器为空
				if(apd.embattleRow!=Battle.findRow[k]){										//寻找有效行
					for(int i = 0;i<Battle.v_hero.size();i++){
						Hero h=(Hero)Battle.v_hero.elementAt(i);
						if(!h.hd.isDead){			
							if(h.hd.embattleRow==Battle.findRow[k]){									//如果是该行目标
								target.addElement(h);
								setDistance(h, false);
								break;
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Adds every living hero, then removes random entries until at most count are left. When fewer
	 * are alive, all of them stay.
	 */
	public void getRandomEnemyTarget(int count) {										//获取：随机敌人目标
		for(int i = 0;i<Battle.v_hero.size();i++){										//填充存活单位进入目标容器
			Hero h=(Hero)Battle.v_hero.elementAt(i);									//转换英雄
			if(!h.hd.isDead()){target.addElement(h);}
		}
		while(target.size()>count){
			target.removeElementAt(Math.abs(Tools.r.nextInt()%target.size()));
		}
		// Several targets use the shared AOE spot. A single target gets its own approach distance.
		// An empty list sets no distance.
		if(count>1){setDistance(null,true);}
		else{
			if(target.size()>0){setDistance((Hero)target.elementAt(0),false);}
		}
	}
	/**
	 * Targets every living hero in this fighter's own row. If there is none, it takes every living
	 * hero in the first row of Battle.findRow that has any.
	 */
	public void getRowEnemyTarget() {													//获取：排敌人
		for(int i = 0;i<Battle.v_hero.size();i++){
			Hero h=(Hero)Battle.v_hero.elementAt(i);
			if(!h.hd.isDead()){			
				if(h.hd.embattleRow==apd.embattleRow){									//如果有同排目标
					target.addElement(h);
				}
			}
		}
		for(int i = 0;i<Battle.findRow.length;i++){
			if(target.size()==0){														//目标容器为空
				if(apd.embattleRow!=Battle.findRow[i]){										//寻找有效行
					for(int j = 0;j<Battle.v_hero.size();j++){
						Hero h=(Hero)Battle.v_hero.elementAt(j);
						if(!h.hd.isDead()){			
							if(h.hd.embattleRow==Battle.findRow[i]){									//如果是该行目标
								target.addElement(h);
							}
						}
					}
				}
			}
		}
		// The whole row shares one stop point, taken from the row of the first target.
		if(target.size()>0){setDistance((Hero)target.elementAt(0),true);}				//由于是排攻击，所以设置同步距离
	}
	/**
	 * Takes every living hero in the lowest numbered column (0, 1, then 2) that has a living hero.
	 */
	public void getColEnemyTarget() {													//获取：列敌人
		for(int i = 0;i<3;i++){															//遍历列
			if(target.size()==0){														//目标容器为空
				for(int j = 0;j<Battle.v_hero.size();j++){								//遍历英雄
					Hero h=(Hero)Battle.v_hero.elementAt(j);
					if(!h.hd.isDead()){			
						if(h.hd.embattleCol==i){										//如果是该列目标
							target.addElement(h);
						}
					}
				}
			}
		}
		// Column attacks always use the AOE spot Battle.position_atk[4], even when the list is
		// empty.
		setDistance(null,true);															//由于是列攻击，所以设置同步距离
	}
	public void getOwnTarget() {														//获取：自己
		target.addElement(this);
	}
	/**
	 * Fills the list with living allies from Battle.v_enemy, this fighter included, then cuts it
	 * down to count.
	 */
	public void getRandomFriendTarget(int count) {										//获取：随机友方单位
		for(int i = 0;i<Battle.v_enemy.size();i++){										//填充存活单位进入目标容器
			ArenaPlayer ap=(ArenaPlayer)Battle.v_enemy.elementAt(i);					//定义竞技者
			if(!ap.apd.isDead()){target.addElement(ap);}
		}
		while(target.size()>count){
			// For the heal skill 14, the healthiest ally is removed each time, so the most wounded
			// stay. Example: ratios 100, 40 and 70 with count 2 remove the first and keep 40 and
			// 70. With equal ratios the first one found is removed.
			if(apd.skillID==14){
				int per =0;
				int index=0;
				// Uses integer percentages, hp*100/maxHp. An ally at 0% is never picked because
				// per starts at 0 and the test is strict, so index 0 is removed instead.
				for(int i = 0;i<target.size();i++){										//找出生命百分比最高的单位
					if(per<((ArenaPlayer)target.elementAt(i)).apd.hp*100/((ArenaPlayer)target.elementAt(i)).apd.maxHp){
						per=((ArenaPlayer)target.elementAt(i)).apd.hp*100/((ArenaPlayer)target.elementAt(i)).apd.maxHp;
						index = i;
					}
					
				}
				target.removeElementAt(index);
			}else{target.removeElementAt(Math.abs(Tools.r.nextInt()%target.size()));}
		}
	}
	/**
	 * Sets the offsets moveToTarget walks along. The fighter moves toward smaller x, so distanceX
	 * is stored as a positive number, and distanceY keeps its sign.
	 */
	public void setDistance(Hero h,boolean isAOE) {										//移动的时候 设置与目标之间的距离
		if(isAOE){																		//设置AOE目标的时候，由于位置固定，所以同列的都是固定位置。
			// AOE attacks stop at the x of Battle.position_atk[4]. The y comes from the target's
			// row entry, or from entry 4 when no hero is given.
			apd.setDistanceX(Math.abs(Battle.position_atk[4][0]-apd.x));				//攻击者与被攻击者相同的X距离
			if(h!=null){apd.setDistanceY(Battle.position_atk[h.hd.embattleRow][1]-apd.y);
			}else{apd.setDistanceY(Battle.position_atk[4][1]-apd.y);}					//攻击者与被攻击者相同的Y距离
		}else{																			//单体攻击
			switch(apd.type){
			case 1:																		//人物是物理攻击
				// Physical attackers stop next to the target, measured from the hero's x with a
				// 130-pixel shift.
				apd.setDistanceX(Math.abs(h.hd.x-apd.x+130));							//设置距离
				apd.setDistanceY(h.hd.y-apd.y);
				break;
			case 2:
				// Magic attackers stop at Battle.position_atk entries 3 to 5, chosen by the
				// target's row. isAtkPosition checks the same entries.
				apd.setDistanceX(Math.abs(Battle.position_atk[h.hd.embattleRow+3][0]-apd.x));							//设置距离
				apd.setDistanceY(Battle.position_atk[h.hd.embattleRow+3][1]-apd.y);
				break;
			}
		}
	}
	/**
	 * Both offsets are 0 when no distance was set, for example for self targets, or after
	 * setRoundOverState has reset them.
	 */
	public boolean isNeedMove() {														//判断：是否需要移动
		return apd.getDistanceX()!=0||apd.getDistanceY()!=0;
	}
	/**
	 * Turn state machine, called once per frame outside fast mode. It does nothing while the
	 * target list is empty.
	 */
	public void moveToTarget() {														//移动：到达目标位置
		if(target.size()>0){
			switch(state){																//判断当前状态
			// State 0 is the state before any attack has been set up.
			case 0:																		//容错：未定状态
				dc.setDire(DC_STAND);													//设置角色状态：站立
				break;
			case 1:																		//移动到目标位置，发起攻击
				// When there is no distance to cover, the fighter goes to state 2 without starting
				// timer_wait. The timer then reflects its last start or creation.
				if(isNeedMove()){
					if(dc.direCur!=DC_MOVE){dc.setDire(DC_MOVE);}						//确认移动状态动画设置
					// Moves 70 pixels per frame, and the check below clamps the last step so the
					// fighter stops exactly at initX - distanceX.
					apd.x-=70;															//移动到目标位置
					if(apd.x<apd.initX-apd.distanceX){apd.x=apd.initX-apd.distanceX;state=2;timer_wait.start(Battle.waitTime);}//判断是否移动到目标
					// y follows a straight line from home to the stop point. Example: distanceX
					// 350, distanceY 70: after one step x is initX-70 and y is initY + 70*70/350 =
					// initY + 14. It arrives after 5 steps.
					apd.y=apd.initY+apd.distanceY*(apd.initX-apd.x)/apd.distanceX;
				}else{state=2;}
				break;
			case 2:																		//攻击目标敌方
				// After the attack is marked over, each frame falls through to setStateToBack
				// until every effect has finished.
				if(!apd.isAtkOver()){													//判断攻击是否结束
					if(timer_wait.isCD()){
						// Magic normal attacks settle only after the orb spawned at the end of the
						// attack animation has run and been removed by runOrbs.
						if(isMagicNormalAtk()){											//确认法术普通攻击
							if(!isSetDcState){
								dc.setDire(DC_ATK);										//设置攻击动画
								isSetDcState=true;
								MainCanvas.mc.sound.start(31);							//播放音效
							}
							// If there is no Hero target, loadOrbsPNG creates no orb, and the next
							// block settles at once.
							if(dc.isOver()&&!isLoadOrb){								//播放完成攻击动作
								dc.setDire(DC_STAND);									//设置站立状态
								loadOrbsPNG();											//初始化法术效果 
								isLoadOrb=true;
							}
							// orb is set back to null by runOrbs once the projectile finishes, so
							// settlement waits for the whole flight.
							if(isLoadOrb&&isSetDcState&&orb==null){					//法球已经击中，并且执行状态设置、法球效果已消失
								loadBattleResultData();									//遍历：加载结果数据
								setTargetInjuredState();								//设置：受伤状态
								loadDamagePNG();										//加载：伤害图片
								apd.setAtkOver(true);									//判断攻击结束
								isLoadOrb=false;
								isSetDcState=false;
							}
						}else{															//非法术普通攻击
							// Normal physical hits are rolled and posed at the start of the swing.
							// Skill attacks only start their cast animation here and settle when
							// it ends.
							if(!isSetDcState){											//标识为没有进入过，避免多次进入
								switch(apd.atkType){
								case 0:													//判断攻击状态
									if(dc.direCur!=DC_ATK){
										dc.setDire(DC_ATK);								//设置攻击动画
										MainCanvas.mc.sound.start(31);					//播放音效
										loadBattleResultData();							//遍历：加载结果数据
										setTargetInjuredState();						//设置：受伤状态
										// A hit from an AOE stop point applies its damage when the
										// swing ends. Any other normal hit applies it here, at
										// once.
										if(!isAtkPosition()){loadDamagePNG();}			//非AOE攻击
									}
									break;
								case 1:													//技能攻击
									// The skill sound index is skillID + 5.
									if(dc.direCur!=DC_CAST){dc.setDire(DC_CAST);MainCanvas.mc.sound.start(apd.getSkillID()+6-1);}
									break;
								}
								isSetDcState=true;
							}
							// Settlement for a skill runs in order: roll the results, set the
							// poses, swap the cast effect for the hit effect, then apply hp.
							if(dc.isOver()&&isSetDcState){								//播放完成攻击动作
								switch(apd.atkType){
								case 0:
									if(isAtkPosition()){loadDamagePNG();}
									break;
								case 1:													//技能攻击
									loadBattleResultData();								//遍历：加载结果数据
									setTargetInjuredState();							//设置：受伤状态
									loadSkillPNG();
									loadDamagePNG();									//加载：伤害图片
									break;
								}
								dc.setDire(DC_STAND);									//设置站立状态
								apd.setAtkOver(true);									//判断攻击结束
								isSetDcState=false;
							}
						}
					}else{dc.setDire(DC_STAND);}										//设置角色状态：站立
				}else{setStateToBack();}												//攻击结束，判断是否该回去了
				// Returns home at 70 pixels per frame on the same straight line, in reverse.
				break;
			case 3:																		//移动返回初始位置，回合结束
				if(isNeedMove()){														//需要移动的情况下
					if(dc.direCur!=DC_BACK){dc.setDire(DC_BACK);}						//确认移动状态动画设置
					apd.x+=70;															//移动到初始位置
					if(apd.x>apd.initX){apd.x=apd.initX;state=4;}						//判断是否回到初始位置
					apd.y=apd.initY+apd.distanceY*(apd.initX-apd.x)/apd.distanceX;
				}else{state=4;}															//否则回合结束
				// The targeted marks are removed only once the fighter is home.
				if(state==4){															//确认回合结束，移除被攻击对象的被攻击状态标签（边框）
					for(int i = 0;i<target.size();i++){
						if(target.elementAt(i)instanceof ArenaPlayer){					//取消竞技者的被攻击标识
							ArenaPlayer ap=(ArenaPlayer)target.elementAt(i);			//转换对象类型
							ap.apd.setCurTarget(false);
						}else if(target.elementAt(i)instanceof Hero){				//取消英雄的被攻击标识
							Hero h=(Hero)target.elementAt(i);
							h.hd.setCurTarget(false);
						}
					}
				}
				break;
			// Calls setRoundOverState every frame until it succeeds and marks the round over.
			case 4:																		//重置数值，结束攻击
				setRoundOverState();													//设置：回合结束状态
				break;
			}
		}
	}
	/**
	 * Moves on to the return (state 3) only when every effect this attack caused has finished. Any
	 * check that fails returns at once, and moveToTarget tries again next frame.
	 */
	public void setStateToBack() {														//设置：返回状态
		// This fighter's own reflect or skill effect must finish first.
		if(dc_skill!=null){																//判断特效对象是否为空
			if(!dc_skill.isOver()){return;}												//判断特效动画是否播放完成
		}
		for(int i = 0;i<target.size();i++){												//遍历要攻击的对象
			if(target.elementAt(i)instanceof Hero){										//判断对象类型是否为英雄
				Hero h=(Hero)target.elementAt(i);										//获取对象
				if(!h.hd.isDead()){														//判断被攻击对象是否死亡
					// A living hero holds the return while it is in the injured pose (4), while
					// its dodge swing is off centre, or while its effects are running.
					if(h.dc.direCur==4||h.hd.dodgeX!=0||(h.dc_texiao!=null&&!h.dc_texiao.isOver())||(h.dc_skill!=null&&!h.dc_skill.isOver())){return;}//判断被攻击对象的受伤、闪避、特效动画是否播放完毕
				}else{
					// A dead hero holds the return until its fall animation has finished.
					if(!h.dc.isOver()){return;}
				}
				// Damage numbers on any hero target also hold the return until they disappear.
				if(h.damage.size()>0){return;}
			}else if(target.elementAt(i)instanceof ArenaPlayer){						//否则判断对象类型是否为竞技者
				ArenaPlayer ap=(ArenaPlayer)target.elementAt(i);						//获取对象
				if(!ap.apd.isDead()){
					// Allied targets hold the return while their effects or heal numbers are still
					// showing.
					if((ap.dc_texiao!=null&&!ap.dc_texiao.isOver())||(ap.dc_skill!=null&&!ap.dc_skill.isOver())||ap.damage.size()>0){return;}//判断对象的特效动画和伤害显示是否播放完毕
				}else{if(ap.damage.size()>0){return;}}
			}
		}
		// Nothing blocked the return, so the fighter heads home.
		state=3;																		//设置角色状态为：返回
	}
	/**
	 * Settles the turn without movement. While isAtking, set by getTarget, is true, the attack is
	 * settled once, and loadDamagePNG clears the flag. The next call ends the round.
	 */
	public void fastMode() {															//快速模式
		if(target.size()>0){															//确认要攻击的目标的数量
			// Relies on getTarget having set the flag and filled the list. An empty list leaves
			// the fighter waiting.
			if(apd.isAtking){															//判断自身是否处于正在攻击状态（防止执行一次以上攻击结算）
				loadBattleResultData();													//遍历：加载结果数据
				setTargetInjuredState();												//设置：受伤状态
				loadDamagePNG();														//加载：伤害值
				// Nothing is drawn in fast mode, so the damage numbers and icons are dropped.
				damage.removeAllElements();
				buffIcon.removeAllElements();
			}else{
				setRoundOverState();													//设置：回合结束状态
			}
		}
	}
	/**
	 * The body is drawn 75 pixels below apd.y and moved sideways by the dodge offset.
	 */
	public void drawArenaPlayer(Graphics g) {											//绘制：竞技者
		dc.paint(g,apd.x+apd.dodgeX,apd.y+75);
	}
	/**
	 * Draws the hp bar, and a fury bar for fury users, above a living fighter. Each bar image is
	 * drawn at its full position while the clip rectangle is shifted left by the missing share of
	 * dc_w. When the image is dc_w wide, hp 60 of 100 leaves 72 of 120 pixels visible.
	 */
	public void drawName(Graphics g) {													//绘制：血条和怒气条
		if(!apd.isDead()){
			Tools.drawImage(g, Battle.img_xue_bg, apd.x+apd.dodgeX-dc_w/2, apd.y-75-Battle.img_nu_bg.getHeight()*3-Battle.img_xue_bg.getHeight()-2,0);							//血条背景
			// The clip starts dc_w*(maxHp-hp)/maxHp pixels left of the bar, which hides the
			// right-hand part that is missing.
			g.setClip(apd.x+apd.dodgeX-dc_w/2-dc_w*(apd.maxHp-apd.hp)/apd.maxHp,apd.y-75-Battle.img_nu_bg.getHeight()*3-Battle.img_xue_bg.getHeight()-2,Battle.img_xue.getWidth(),Battle.img_xue.getHeight());
			Tools.drawImage(g, Battle.img_xue, apd.x+apd.dodgeX-dc_w/2, apd.y-75-Battle.img_nu_bg.getHeight()*3-Battle.img_xue_bg.getHeight()-2,0);							//血条
			g.setClip(0, 0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
			// Only fighters with skill_Type 1 show a fury bar. At 100 fury or more it is drawn
			// full, with no background.
			if(apd.skill_Type==1){
				if(apd.fury<100){
					Tools.drawImage(g, Battle.img_nu_bg, apd.x+apd.dodgeX-dc_w/2, apd.y-75-Battle.img_nu_bg.getHeight()*3,0);							//怒气背景
					// Missing fury is cut away the same way: 40 fury hides 60% of dc_w.
					g.setClip(apd.x+apd.dodgeX-dc_w/2-dc_w*(100-apd.fury)/100, apd.y-75-Battle.img_nu_bg.getHeight()*3,Battle.img_xue.getWidth(),Battle.img_xue.getHeight());
					Tools.drawImage(g, Battle.img_nu, apd.x+apd.dodgeX-dc_w/2, apd.y-75-Battle.img_nu_bg.getHeight()*3,0);							//怒气
				}else{
					Tools.drawImage(g, Battle.img_nu, apd.x+apd.dodgeX-dc_w/2, apd.y-75-Battle.img_nu_bg.getHeight()*3,0);							//怒气
				}
			}
			// The clip is reset to the whole screen so later drawing is not cut off.
			g.setClip(0, 0,Bit.SCREEN_WIDTH,Bit.SCREEN_HEIGHT);
		}
	}
	/**
	 * Draws effects only outside fast mode. The cast effect stays until loadSkillPNG swaps it out.
	 * Shield and skill effects remove themselves once they have finished.
	 */
	public void drawTexiao(Graphics g) {												//绘制：特效
		if(!BattleData.isFastMode){
			// Drawn at the body's anchor, which includes the dodge offset and the 75-pixel drop.
			if(dc_cast!=null){
				dc_cast.paint(g,apd.x+apd.dodgeX,apd.y+75);
			}
			// The shield is drawn at apd.y, without the 75-pixel drop.
			if(dc_dunpai!=null){
				if(!dc_dunpai.isOver()){
					dc_dunpai.paint(g,apd.x+apd.dodgeX,apd.y);
				}else{dc_dunpai.removeAllImage();dc_dunpai=null;}
			}
			if(dc_skill!=null){
				// Effects from skills 4, 5, 6, 7, 13, 14 and 18 are anchored 75 pixels lower, at
				// the same height as the body. Other skill effects are drawn at apd.y.
				if(apd.tar_SkillID!=4&&apd.tar_SkillID!=5&&apd.tar_SkillID!=6&&apd.tar_SkillID!=7&&apd.tar_SkillID!=13&&apd.tar_SkillID!=14&&apd.tar_SkillID!=18){
					dc_skill.paint(g,apd.x,apd.y );
				}else{dc_skill.paint(g,apd.x,apd.y+75 );}
				
				if(dc_skill.isOver()){dc_skill.removeAllImage();dc_skill=null;}
			}else if(dc.direCur==DC_STAND&&dc_texiao!=null){
				// A status effect is shown only while the fighter stands and no skill effect is
				// playing.
				if(!dc_texiao.isOver()){
					dc_texiao.paint(g,apd.x+apd.dodgeX,apd.y);
				}else{dc_texiao.removeAllImage();dc_texiao=null;}
			}
		}
	}
	/**
	 * Only damage numbers are drawn here. runDamage moves them and removes finished ones.
	 */
	public void drawDamage(Graphics g) {												//绘制：伤害值
		if(!BattleData.isFastMode){
			for(int i = 0;i<damage.size();i++){
				((Damage)damage.elementAt(i)).drawValue(g);
			}
		}
	}
	/**
	 * Moves every damage number and removes finished ones.
	 */
	public void runDamage() {															//运行：受伤
		for(int i = 0;i<damage.size();i++){
			((Damage)damage.elementAt(i)).run();
			// i-- after removal makes the next pass check the element that moved into the freed
			// index.
			if(((Damage)damage.elementAt(i)).isOver){damage.removeElementAt(i--);}
		}
	}
	/**
	 * dodge is created on a miss and set back to null by runDodge once it finishes.
	 */
	public void drawDodge(Graphics g) {													//绘制：闪避
		if(dodge!=null){dodge.draw(g );}
	}
	/**
	 * Removing the finished dodge effect lets drawDodge and setStateToBack see that it is gone.
	 */
	public void runDodge() {															//运行：闪避
		if(dodge!=null){dodge.run();if(dodge.isOver){dodge=null;}}
	}
	public void drawOrbs(Graphics g) {													//绘制：法术图形
		if(orb!=null){
			orb.draw(g );
		}
	}
	/**
	 * Setting the finished orb to null is the signal moveToTarget waits for before settling a
	 * magic normal attack.
	 */
	public void runOrbs() {																//运行：法术图形
		if(orb!=null){
			orb.run();
			if(orb.isOver){orb=null;}
		}
	}
	/**
	 * Shows one buff icon at a time and cycles through them. Icons are shown only while the
	 * fighter is idle (no targets), alive and not currently targeted.
	 */
	public void drawBuffIcon(Graphics g) {												//绘制：Buff图标
		// Called in fast mode too, so finished buffs are removed from the list there as well.
		runBuffIcon();
		if(!BattleData.isFastMode){
			if(target.size()==0&&!apd.isDead()&&!apd.isCurTarget()&&buffIcon.size()>0){
				// runBuffIcon may have removed icons, so an index past the end starts again at 0.
				bi_loop=bi_loop>buffIcon.size()-1?0:bi_loop;
				bi=(BuffIcon)buffIcon.elementAt(bi_loop);
				bi.draw(g, apd.x, apd.y);
				if(bi.dc.isOver()){bi_loop++;}
			}
		}
	}
	/**
	 * Copies each status round counter into its icon, using the same type numbers initTeXiao
	 * gives: 0 absolute defence, 1 no move, 2 no cast, 3 extra magic damage, 4 less action.
	 */
	public void runBuffIcon(){															//运行：Buff图标，同步剩余回合并移除已结束的图标
		for(int i = 0;i<buffIcon.size();i++){
			BuffIcon bi=(BuffIcon)buffIcon.elementAt(i);
			if(bi.getType()==0){bi.setRound(apd.AbsoluteDefRound);}
			else if(bi.getType()==1){bi.setRound(apd.noMoveRound);}
			else if(bi.getType()==2){bi.setRound(apd.noCastRound);}
			else if(bi.getType()==3){bi.setRound(apd.byMagicAtkRound);}
			else if(bi.getType()==4){bi.setRound(apd.reduceActionRound);}
			// A counter that reaches 0 frees its icon. i-- keeps the loop on the element that
			// moved down into the freed index.
			if(bi.getRound()==0){bi.free();buffIcon.removeElementAt(i--);}
		}
	}
	/**
	 * Ends the round once nothing is falling. When hp has reached 0, it starts this fighter's fall
	 * and returns early. Later calls then wait until setDcState has turned the fall into the dead
	 * pose, after which the clean-up below runs.
	 */
	public void setRoundOverState() {													//设置：回合结束状态
		if(isNoFalldown()){																//确认没有单位正在倒下
			if(!apd.isDead()){															//判断当前竞技者对象是否死亡
				// Returning here skips the clean-up, so the round stays open until the fall
				// animation finishes.
				if(apd.hp<=0){apd.setFury(0);apd.setDead(true);dc.setDire(DC_FALLDOWN);MainCanvas.mc.sound.start(5);return;}					//生命为0，设置死亡并倒下
				else{dc.setDire(DC_STAND);}												//设置角色状态：站立
			}
			
			// With the targets cleared and the distances set back to 0, moveToTarget and fastMode
			// go idle until the next getTarget.
			target.removeAllElements();													//清空目标容器
			apd.setCasting(false);														//重置是否正在施法状态标识
			apd.setDistanceX(0);
			apd.setDistanceY(0);
			apd.setRoundOver(true);
		}
	}
	/**
	 * Returns false while this fighter or any hero target is in its fall pose. As a side effect it
	 * clears the casting flag of every hero target it checks.
	 */
	public boolean isNoFalldown() {														//判断：是否没有单位正在倒下
		boolean result=false;
		if(dc.direCur==DC_FALLDOWN){return result;}										//如果状态处于倒下，则直接返回，等待其他操作，移除死亡对象
		else{																			//判断根据对方情况
			for(int i = 0;i<target.size();i++){
				if(target.elementAt(i)instanceof Hero){									//确定目标是英雄
					Hero h=(Hero)target.elementAt(i);									//转换英雄
					h.hd.setCasting(false);												//重置是否正在施法状态标识
					// Raw 5 is the hero fall pose set in setTargetInjuredState.
					if(h.dc.direCur==5){return result;}									//否则有一人倒下则返回等待
				}
			}
			return true;
		}
	}
	/**
	 * Counts each active status down by one. When extra magic damage expires, its debuff goes back
	 * to 0, so a 2-round effect gives 2 → 1 → 0 and then the debuff is cleared.
	 */
	public void reduceStateRound() {													//减少：状态回合
		if(apd.noMoveRound>0){apd.setNoMoveRound(--apd.noMoveRound);}
		if(apd.noCastRound>0){apd.setNoCastRound(--apd.noCastRound);}
		if(apd.byMagicAtkRound>0){
			apd.setByMagicAtkRound(--apd.byMagicAtkRound);
			// The debuff is cleared only when the counter reaches 0 on this call.
			if(apd.byMagicAtkRound==0){apd.setDebuff_addAtk_m(0);}
		}
		if(apd.AbsoluteDefRound>0){apd.setAbsoluteDefRound(--apd.AbsoluteDefRound);}
		if(apd.reduceActionRound>0){apd.setReduceActionRound(--apd.reduceActionRound);}
	}
	/**
	 * For skill 2 it picks the hero with the highest hp ratio and sets the approach distance.
	 * Every other skill uses the skill's own target type.
	 */
	public void setTargetType() {														//设置：攻击目标类型（默认或者在技能中发起特殊针对）
		switch(apd.skillID){
		case 2:
			int per=0;
			for(int i = 0;i<Battle.v_hero.size();i++){
				Hero h=(Hero)Battle.v_hero.elementAt(i);
				// Strictly greater than per, which starts at 0: a dead hero at 0% is never picked,
				// and with equal ratios the first one found stays.
				if(h.hd.hp*100/h.hd.maxHp>per){
					per=h.hd.hp*100/h.hd.maxHp;target.removeAllElements();target.addElement(h);setDistance(h, false);	
				}
			}
			break;
		default:
			apd.setTargetType(apd.skill_TargetType);
			break;
		}
	}
	/**
	 * Applies a skill's special effect to one target, the hero h or the ally ap depending on the
	 * skill. It only changes pending values, fury or status counters, and hp changes wait for
	 * loadDamagePNG. Skills not listed add nothing here.
	 */
	public void castSkill(ArenaPlayer ap,Hero h) {										//释放技能：依技能施放各种技能
		int heal;
		switch(apd.skillID){
		case 2:																			//技能2：当生命不足30%时发动，同敌方剩余生命值百分比最高的单位按百分比换血
			// Example: this fighter at 20/100 and the hero at 80/200 give per 40. The hero goes to
			// 20*200/100 = 40, so it takes 40 damage.
			int per=h.hd.hp*100 / h.hd.maxHp;											//换血百分比
			// If the swap would leave the hero at 0, it is left at 1 hp instead.
			if(apd.hp*h.hd.maxHp/apd.maxHp>0){											//确认互换后敌方生命值不为0
				h.hd.setBearAtkValue(h.hd.bearAtkValue+h.hd.hp-apd.hp*h.hd.maxHp/apd.maxHp);//敌方受到的伤害
			}else{h.hd.setBearAtkValue(h.hd.bearAtkValue+h.hd.hp-1);}
			// Continuing the example: this fighter heals 100*40/100 - 20 = 20 and ends at 40%, so
			// the two hp ratios are swapped.
			apd.setBearHealValue(apd.bearHealValue+(apd.maxHp*per/100)-apd.hp);
			Debug.pl(apd.name+"--当生命不足30%时发动，同敌方剩余生命值百分比最高的单位按百分比换血。");
			break;
		case 3:																			//技能3：绝对防御，受到任何攻击仅受到1点伤害
			initTeXiao(null,this,1);
			Debug.pl(apd.name+"--技能发动后受到任何攻击仅受到1点伤害，效果持续2回合");
			break;
		case 10:																		//技能10：造成伤害并有几率令目标无法行动
			initTeXiao(h,null,2);
			Debug.pl(apd.name+"--对随机两个敌方单位造成伤害，并有几率令目标无法行动持续2回合。");
			break;
		case 11:																		//技能11：降低敌方怒气55点
			// Fury never drops below 0: 30 fury minus 55 gives 0.
			if(h.hd.fury-55<0){
				h.hd.setFury(0);
			}else{
				h.hd.setFury(h.hd.fury-55);
			}
			Debug.pl(apd.name+"--降低所有敌方单位一定怒气，并造成法术伤害。（怒气减55）");
			break;
		case 12:																		//技能12：令目标无法施放技能
			initTeXiao(h,null,3);
			Debug.pl(apd.name+"--令随机两个敌方单位无法施放技能持续2回合。");
			break;
		case 13:																		//技能13：造成伤害并回复自身生命值（回复在加载伤害时处理）
			Debug.pl(apd.name+"--对敌方单体造成物理伤害并回复自身一定生命值。（伤害的50%）");
			break;
		case 14:																		//技能14：恢复友方单位生命值
			heal=Tools.getLimitRandom(apd.heal,30,30);									//治疗量随机浮动
			ap.apd.setBearHealValue(ap.apd.bearHealValue+heal);							//恢复目标生命值
			Debug.pl(apd.name+"--恢复随机三个友方单位一定生命值。");
			break;
		case 15:																		//技能15：恢复友方生命值并解除所有负面效果
			// Clears every debuff counter and both attack debuffs. Absolute defence is not
			// cleared.
			ap.apd.setNoMoveRound(0);
			ap.apd.setNoCastRound(0);
			ap.apd.setReduceActionRound(0);
			ap.apd.setByMagicAtkRound(0);
			ap.apd.setDebuff_addAtk_p(0);
			ap.apd.setDebuff_addAtk_m(0);
			heal=Tools.getLimitRandom(apd.heal,30,30);									//治疗量随机浮动
			ap.apd.setBearHealValue(ap.apd.bearHealValue+heal);							//恢复目标生命值
			Debug.pl(apd.name+"--恢复全体友方单位一定生命值并解除所有负面效果。");
			break;
		case 16:																		//技能16：增加友方单位怒气值
			// Adds 50 fury with no cap here. At 200 or more, a physical skill always crits.
			ap.apd.setFury(ap.apd.fury+50);
			Debug.pl(apd.name+"--增加全体友方单位一定怒气值。（怒气加50）");
			break;
		case 17:																		//技能17：造成伤害并有几率令目标受到的法术伤害增加
			initTeXiao(h,null,4);
			Debug.pl(apd.name+"--对敌方全体单位造成伤害，并有几率令目标受到的法术伤害增加。（增加50%）");
			break;
		case 18:																		//技能18：造成伤害并有几率降低目标速度
			initTeXiao(h,null,5);
			Debug.pl(apd.name+"--对敌方全体单位造成伤害，并有几率减低目标一定速度持续2回合。（减少80%的实际出手速度）");
			break;
				
		}
	}
	/**
	 * True only when the fighter stands exactly on the x and y of one of Battle.position_atk
	 * entries 3 to 5.
	 */
	public boolean isAtkPosition() {													//判断攻击者是否处于AOE攻击位置
		boolean result=true;
		for(int i = 3; i < 6; i++){
			// Both coordinates must match the same entry.
			if(apd.x==Battle.position_atk[i][0]){if(apd.y==Battle.position_atk[i][1]){return result;}}
		}
		return result=false;
	}
	/**
	 * Magic normal attacks use the orb path in moveToTarget, and every other attack uses the
	 * pose-based path.
	 */
	public boolean isMagicNormalAtk() {													//是否法术普通攻击
		return apd.type==2&&apd.atkType==0;
	}
	/**
	 * Spawns one orb aimed at the first Hero target. ArenaPlayer targets are skipped, and with no
	 * Hero target no orb is created.
	 */
	public void loadOrbsPNG() {															//加载：法球法术图片
		if(orb==null){
			for(int i = 0;i<target.size();i++){											//以第一个英雄目标初始化法术效果
				if(target.elementAt(i)instanceof Hero){
					Hero h=(Hero)target.elementAt(i);
					// The orb gets the horizontal gap to that hero, |h.x - apd.x|, and type 1.
					orb=new Orbs(apd.x,apd.y,Math.abs(h.hd.x-apd.x),1);
					return;
				}
			}
		}
	}
}
