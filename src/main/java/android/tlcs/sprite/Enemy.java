/*
 * Runs one enemy unit in a turn-based battle, from its stats to its moves and the damage it deals.
 * The constructor copies a template EnemyData into a working record `ed`, deriving level,
 * equipment, star and formation bonuses and final stats, then loads the body animation. Each round
 * the caller is expected to use setReadyData before getTarget, which picks normal attack or skill
 * and fills `target`. run() is called every frame. In normal mode moveToTarget steps a state
 * machine: advance, attack wait, return, round over. In fast mode fastMode resolves the whole
 * attack at once. Hits are gathered by loadBattleResultData, setAtkState, setHeroState and
 * castSkill into pending values on each side, and loadDamagePNG then applies them to hp. Much of
 * the state is shared through the static fields of Battle and BattleData.
 */
package android.tlcs.sprite;

import android.graphics.Bitmap;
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
import android.tlcs.data.EnemyData;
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
import android.tlcs.time.Timer;
import android.tlcs.time.TimerFactory;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Enemy {
	
	/**
	 * Template this enemy was built from; initEnemyData reads it, and freeData clears it.
	 */
	public EnemyData eData;
	
	/**
	 * Direction indices given to dc.setDire and compared with dc.direCur. Hero uses its own
	 * DC_INJURED and DC_FALLDOWN constants in the same way.
	 */
	public final int DC_STAND = 0;
	public final int DC_MOVE = 1;
	public final int DC_ATK = 2;
	public final int DC_CAST = 3;
	public final int DC_INJURED = 4;
	public final int DC_FALLDOWN = 5;
	public final int DC_DEAD = 6;
	public final int DC_BACK=7;
	
	/**
	 * Passed to dc.setDire in initRes as the starting direction.
	 */
	public int DC_STATE;
	
	/**
	 * Working stats for the battle, rebuilt from eData by initEnemyData (again on revive). Every
	 * run, draw and damage path dereferences it, so it must not be null while the enemy is active.
	 */
	public EnemyData ed;
	
	/**
	 * Effect played over this unit when it is hit by a skill or reflects damage; drawTexiao draws
	 * it and frees it when it ends.
	 */
	public DCharacter dc_skill;
	
	/**
	 * Body animation. freeRes releases it; freeDeadData keeps it, so revive can reuse it.
	 */
	public DCharacter dc;
	
	/**
	 * BuffIcon entries shown above the unit; runBuffIcon syncs each one to a round counter and
	 * drops it when the counter reaches 0.
	 */
	public Vector buffIcon;
	
	/**
	 * Status effect animation. drawTexiao draws it only while the body stands and no dc_skill is
	 * playing.
	 */
	public DCharacter dc_texiao;
	
	/**
	 * Cast aura set when a skill attack starts (initTeXiao type 0). loadSkillPNG spawns the skill
	 * effects on the targets only while this is non-null, and clears it.
	 */
	public DCharacter dc_cast;
	
	/**
	 * Shield animation from initTeXiao type 6; drawTexiao drops it when it ends.
	 */
	public DCharacter dc_dunpai;
	
	/**
	 * Floating Damage numbers over this unit; runDamage advances them and removes finished ones.
	 */
	public Vector damage;
	
	/**
	 * Effect handled by drawZYSP; when it ends, a share of hp is taken away.
	 */
	public DCharacter dc_zysp;
	
	/**
	 * Heroes and/or Enemies chosen for the current action. While it is non-empty the unit is
	 * mid-action: moveToTarget runs, and drawBuffIcon hides the icons. setRoundOverState empties
	 * it.
	 */
	public Vector target;
	/**
	 * One-based formation slot from eData; initEnemyData stores position-1 in ed.
	 */
	private int position;
	
	/**
	 * Image drawn under the body while alive; initRes picks it from the battle type and scene.
	 */
	Bitmap img_yz;
	
	/**
	 * Image pair shown rising above the unit after drawZYSP takes hp away; draw30P frees both once
	 * they have risen far enough.
	 */
	public Bitmap img_30p;
	public Bitmap img_reduce;
	
	/**
	 * moveToTarget step: 0 stand, 1 advance, 2 attack wait/attack, 3 return, 4 round over.
	 * setStateToGo sets it to 1 and setStateToBack sets it to 3.
	 */
	int state;
	
	/**
	 * Delay between arriving at the target and attacking, started in state 1 when movement reaches
	 * its end.
	 */
	Timer timer_wait;
	
	public Dodge dodge;
	/**
	 * One-shot flags inside state 2, so the attack animation, sound and projectile start only once
	 * per attack; both are cleared when the attack resolves.
	 */
	boolean isSetDcState,isLoadOrb;
	/**
	 * Projectile for a magic normal attack; the damage for that attack waits until runOrbs has
	 * cleared it.
	 */
	public Orbs orb;
	
	BuffIcon bi;
	/**
	 * Index of the buff icon currently shown; drawBuffIcon shows one icon at a time and cycles
	 * through them.
	 */
	int bi_loop;
	
	/**
	 * Pixel width of the hp and fury bars, used to shift the clip in drawName.
	 */
	public int dc_w = 120;
	/**
	 * Per-frame step of the dodge sway in runRoleDodge; its sign flips at each end of the swing.
	 */
	int dodgeSpeed = 25;
	
	/**
	 * Vertical offset of the draw30P images, lowered by 5 each frame they are drawn.
	 */
	int offY;
	
	/**
	 * Order matters: position must be read before initData, which copies it into ed, and initRes
	 * needs ed.id, which initData sets.
	 */
	public Enemy(EnemyData eData) {
		this.eData=eData;
		position=eData.getEmbattle_position();
		
		initData();
		initRes();
	}
	
	/**
	 * The animation file is indexed by ed.id-1, so ed.id is one-based and initEnemyData must
	 * already have run.
	 */
	public void initRes(){
		dc=new DCharacter(ResManager.getDAnimat("/"+BattleData.PNG_enemy[ed.id-1]+"_1280.role", 5));
		
		dc.setDire(DC_STATE);
		
		// Battle type 2 in scene 5 uses yi_3, any other positive battle type uses yi_2, and type 0
		// uses yi_1.
		if (BattleData.curBattleType==2&&BattleData.curScene==5) {
			img_yz=ImageCreat.createImage("/role/enemy/yi_3.png");
		}else if (BattleData.curBattleType>0) {
			img_yz=ImageCreat.createImage("/role/enemy/yi_2.png");
		}else {
			img_yz=ImageCreat.createImage("/role/enemy/yi_1.png");
		}
	}
	
	/**
	 * h gets the hero debuffs, e gets the enemy-side effects. The durations always come from this
	 * enemy's skill_AddStateRound, even when e is another unit. The first switch makes only
	 * visuals and is skipped in fast mode; the second sets the round counters in every mode, so
	 * fast battles play out the same.
	 */
	public void initTeXiao(Hero h,Enemy e,int type){
		if (!BattleData.isFastMode) {
			switch (type) {
			case 0:
				if (e!=null) {
					e.dc_cast=new DCharacter(ResManager.getDAnimat("/jinu.role", 4));
				}
				break;
			case 1:
				if (e!=null) {
					e.dc_texiao=new DCharacter(ResManager.getDAnimat("/jueduifangyu1_z.role", 4));
					// The icon is added only while the counter is still 0, so a refresh of a
					// running effect does not add a second icon. The counter is set afterwards in
					// the second switch, so the two switches must stay in this order.
					if (e.ed.AbsoluteDefRound==0) {
						e.buffIcon.addElement(new BuffIcon(0,ed.skill_AddStateRound));
					}
				}
				break;
			case 2:
				if (h!=null) {
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/kuchujueze1_z.role", 4));
					if (h.hd.noMoveRound==0) {
						h.buffIcon.addElement(new BuffIcon(1,ed.skill_AddStateRound));
					}
				}
				break;
			case 3:
				if (h!=null) {
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/linghunjiasuo1_z.role", 4));
					if (h.hd.noCastRound==0) {
						h.buffIcon.addElement(new BuffIcon(2,ed.skill_AddStateRound));
					}
				}
				break;
			case 4:
				if (h!=null) {
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/yuansuyinji1_z.role", 4));
					if (h.hd.byMagicAtkRound==0) {
						h.buffIcon.addElement(new BuffIcon(3,ed.skill_AddStateRound));
					}
				}
				break;
			case 5:
				if (h!=null) {
					h.dc_texiao=new DCharacter(ResManager.getDAnimat("/weishe1_z.role", 4));
					if (h.hd.reduceActionRound==0) {
						h.buffIcon.addElement(new BuffIcon(4,ed.skill_AddStateRound));
					}
				}
				break;
			case 6:
				if (e!=null) {
					e.dc_dunpai=new DCharacter(ResManager.getDAnimat("/jueduifangyu1_z.role", 4));
				}
				break;
				
			default:
				break;
			}}
			
			// Types 0 and 6 change no state; they only show animations.
			switch (type) {
			case 1:
				if (e!=null) {
					e.ed.setAbsoluteDefRound(ed.skill_AddStateRound);
				}
				break;
			case 2:
				if (h!=null) {
					h.hd.setNoMoveRound(ed.skill_AddStateRound);
				}
				break;
			case 3:
				if (h!=null) {
					h.hd.setNoCastRound(ed.skill_AddStateRound);
				}
				break;
			case 4:
				if (h!=null) {
					// 50 is stored as a percent. initRealAtk multiplies debuff_addAtk_m by 10 into
					// its per-mille factor, so the factor goes from 1000 to 1500 and magic damage
					// taken rises by half. reduceStateRound clears it when the round counter ends.
					h.hd.setDebuff_addAtk_m(50);
					h.hd.setByMagicAtkRound(ed.skill_AddStateRound);
				}
				break;
			case 5:
				if (h!=null) {
					h.hd.setReduceActionRound(ed.skill_AddStateRound);
				}
				break;
				
			default:
				break;
			}
	}
	
	/**
	 * Used by the constructor and by revive. It gives fresh vectors and a new wait timer before ed
	 * is rebuilt.
	 */
	public void initData(){
		target=new Vector();
		damage=new Vector();
		buffIcon=new Vector();
		timer_wait=TimerFactory.createTimer();
		
		initEnemyData();
	}
	
	public void initEnemyData(){
		ed=new EnemyData();
		
		// Unit level grows by 2 for each battle type. Example: battleLevel 3 in battle type 2
		// gives 3+4-1 = 6.
		ed.setLevel(BattleData.battleLevel+BattleData.curBattleType*2-1);
		
		// Stored zero-based; initRealData splits it into row and column.
		ed.setEmbattle_position(position-1);
		
		// The three equipment levels start equal to the unit level. Below, each is split into a
		// table row (level/10) and an upgrade level inside that row (level%10).
		ed.setArmor_Level(ed.level);
		ed.setWeapon_Level(ed.level);
		ed.setHorse_Level(ed.level);
		
		// Enemies always use star id 1, so these four values come from the first starLevelData
		// row.
		ed.setStar_id(1);
		ed.setStar_count(((StarLevelData)XmlData.starLevelData.elementAt(ed.star_id-1)).getCount());
		ed.setStar_coe(((StarLevelData)XmlData.starLevelData.elementAt(ed.star_id-1)).getCoe());
		ed.setStar_addHp_Level(((StarLevelData)XmlData.starLevelData.elementAt(ed.star_id-1)).getAddHp_Level());
		ed.setStar_weight(((StarLevelData)XmlData.starLevelData.elementAt(ed.star_id-1)).getWeight());
		ed.setStar_color(eData.getStar_color());
		
		// The enemy's own formation bonus applies only when an enemy formation is set (id >= 1);
		// otherwise its fields keep their defaults.
		if (BattleData.enemyEmbattleID>=1) {
			ed.setEmbattle_Level(eData.getEmbattle_Level());
			ed.setEmbattle_id(((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getId());
			ed.setEmbattle_name(((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getName());
			ed.setEmbattle_type(((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getType());
			ed.setEmbattle_addition(((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getAddition());
		}
		
		// The target-side bonus always comes from the player's current formation,
		// TLData.curEmbattle[0], and its level comes from TLData.emBattleLevel for that formation
		// type. This needs curEmbattle[0] >= 1.
		ed.setEmbattle_tar_id(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getId());
		ed.setEmbattle_tar_name(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getName());
		ed.setEmbattle_tar_type(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getType());
		ed.setEmbattle_tar_addition(((EmBattleData)XmlData.emBattleData.elementAt(TLData.curEmbattle[0]-1)).getAddition());
		ed.setEmbattle_tar_Level(TLData.emBattleLevel[ed.embattle_tar_type-1]);
		
		// Must follow the formation setters above, because it reads their type, addition and
		// level.
		initEmbattleAddition();
		
		ed.setId(eData.getId());
		ed.setName(eData.getName());
		ed.setSceneID(eData.getSceneID());
		ed.setType(eData.getType());
		// The star coefficient is in tenths. Example: baseHp 500 with star_coe 12 gives 500*12/10
		// = 600.
		ed.setBaseHp(eData.getBaseHp()*ed.star_coe/10);
		ed.setBaseAtk_p(eData.getBaseAtk_p()*ed.star_coe/10);
		ed.setBaseAtk_m(eData.getBaseAtk_m()*ed.star_coe/10);
		ed.setBaseAgi(eData.getBaseAgi()*ed.star_coe/10);
		ed.setSkillID(eData.skillID);
		ed.setBodyType(eData.getBodyType());
		ed.setRoleType(eData.getRoleType());
		
		// Skill settings are read from skillData row skillID-1, so skillID is one-based.
		ed.setSkill_Name(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getName());
		ed.setSkill_Type(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getType());
		ed.setSkill_CompelHr(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getCompelHr());
		ed.setSkill_Hr(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getHr());
		ed.setSkill_Cri(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getCri());
		ed.setSkill_Coe_Damage(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getCoe_Damage());
		ed.setSkill_TargetType(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getTargetType());
		ed.setSkill_AddState(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getAddState());
		ed.setSkill_AddStateHr(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getAddStateHr());
		ed.setSkill_AddStateRound(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getAddStateRound());
		ed.setSkill_Intro(((SkillData)XmlData.skillData.elementAt(ed.skillID-1)).getIntro());
		
		// Levels of 60 and above use the last armor row and keep level-60 as the upgrade. Example:
		// 64 gives the last row and upgrade 4, while 37 gives row 3 and upgrade 7.
		if (ed.armor_Level>=60) {
			ed.setArmor_id(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getId());
			ed.setArmor_name(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getName());
			ed.setArmor_needLevel(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getNeedLevel());
			ed.setArmor_baseHp(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getBaseHp());
			ed.setArmor_addHp_Level(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getAddHp_Level());
			ed.setArmor_baseDef_p(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getBaseDef_p());
			ed.setArmor_addDef_p_Level(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getAddDef_p_Level());
			ed.setArmor_baseDef_m(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getBaseDef_m());
			ed.setArmor_addDef_m_Level(((ArmorData)XmlData.armorData.elementAt(XmlData.armorData.size()-1)).getAddDef_m_Level());
			ed.setArmor_Level(ed.armor_Level-60);
		}else{
			ed.setArmor_id(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getId());
			ed.setArmor_name(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getName());
			ed.setArmor_needLevel(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getNeedLevel());
			ed.setArmor_baseHp(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getBaseHp());
			ed.setArmor_addHp_Level(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getAddHp_Level());
			ed.setArmor_baseDef_p(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getBaseDef_p());
			ed.setArmor_addDef_p_Level(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getAddDef_p_Level());
			ed.setArmor_baseDef_m(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getBaseDef_m());
			ed.setArmor_addDef_m_Level(((ArmorData)XmlData.armorData.elementAt(ed.armor_Level/10)).getAddDef_m_Level());
			ed.setArmor_Level(ed.armor_Level%10);
		}
		
		// Type 1 takes its weapon from the physical table and type 2 from the magic table; any
		// other type gets no weapon fields here.
		if (ed.type==1) {
			if (ed.weapon_Level>=60) {
				ed.setWeapon_id(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getId());
				ed.setWeapon_name(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getName());
				ed.setWeapon_needLevel(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getNeedLevel());
				ed.setWeapon_baseAtk(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getBaseAtk());
				ed.setWeapon_addAtk_Level(((WeaponPData)XmlData.weapon_pData.elementAt(XmlData.weapon_pData.size()-1)).getAddAtk_Level());
				ed.setWeapon_Level(ed.weapon_Level-60);
			}else{
				ed.setWeapon_id(((WeaponPData)XmlData.weapon_pData.elementAt(ed.weapon_Level/10)).getId());
				ed.setWeapon_name(((WeaponPData)XmlData.weapon_pData.elementAt(ed.weapon_Level/10)).getName());
				ed.setWeapon_needLevel(((WeaponPData)XmlData.weapon_pData.elementAt(ed.weapon_Level/10)).getNeedLevel());
				ed.setWeapon_baseAtk(((WeaponPData)XmlData.weapon_pData.elementAt(ed.weapon_Level/10)).getBaseAtk());
				ed.setWeapon_addAtk_Level(((WeaponPData)XmlData.weapon_pData.elementAt(ed.weapon_Level/10)).getAddAtk_Level());
				ed.setWeapon_Level(ed.weapon_Level%10);
			}
		}else if(ed.type==2){
			if (ed.weapon_Level>=60) {
				ed.setWeapon_id(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getId());
				ed.setWeapon_name(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getName());
				ed.setWeapon_needLevel(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getNeedLevel());
				ed.setWeapon_baseAtk(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getBaseAtk());
				ed.setWeapon_addAtk_Level(((WeaponMData)XmlData.weapon_mData.elementAt(XmlData.weapon_mData.size()-1)).getAddAtk_Level());
				ed.setWeapon_Level(ed.weapon_Level-60);
			}else{
				ed.setWeapon_id(((WeaponMData)XmlData.weapon_mData.elementAt(ed.weapon_Level/10)).getId());
				ed.setWeapon_name(((WeaponMData)XmlData.weapon_mData.elementAt(ed.weapon_Level/10)).getName());
				ed.setWeapon_needLevel(((WeaponMData)XmlData.weapon_mData.elementAt(ed.weapon_Level/10)).getNeedLevel());
				ed.setWeapon_baseAtk(((WeaponMData)XmlData.weapon_mData.elementAt(ed.weapon_Level/10)).getBaseAtk());
				ed.setWeapon_addAtk_Level(((WeaponMData)XmlData.weapon_mData.elementAt(ed.weapon_Level/10)).getAddAtk_Level());
				ed.setWeapon_Level(ed.weapon_Level%10);
			}
		}
		
		if (ed.horse_Level>=60) {
			ed.setHorse_id(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getId());
			ed.setHorse_name(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getName());
			ed.setHorse_needLevel(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getNeedLevel());
			ed.setHorse_baseAgi(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getBaseAgi());
			ed.setHorse_addAgi_Level(((HorseData)XmlData.horseData.elementAt(XmlData.horseData.size()-1)).getAddAgi_Level());
			ed.setHorse_Level(ed.horse_Level-60);
		}else{
			ed.setHorse_id(((HorseData)XmlData.horseData.elementAt(ed.horse_Level/10)).getId());
			ed.setHorse_name(((HorseData)XmlData.horseData.elementAt(ed.horse_Level/10)).getName());
			ed.setHorse_needLevel(((HorseData)XmlData.horseData.elementAt(ed.horse_Level/10)).getNeedLevel());
			ed.setHorse_baseAgi(((HorseData)XmlData.horseData.elementAt(ed.horse_Level/10)).getBaseAgi());
			ed.setHorse_addAgi_Level(((HorseData)XmlData.horseData.elementAt(ed.horse_Level/10)).getAddAgi_Level());
			ed.setHorse_Level(ed.horse_Level%10);
		}
		
		// Runs last, because its formulas need the level, equipment, star and formation values set
		// above.
		initRealData();
		
		Debug.pl("怪物--ID:"+ed.id+",名字:"+ed.name+",场景ID:"+ed.sceneID+",类型:"+ed.type+",职业:"+ed.roleType
				+",基础生命:"+ed.baseHp+",基础物理攻击:"+ed.baseAtk_p+",基础法术攻击:"+ed.baseAtk_m+",基础敏捷:"+ed.baseAgi
				+",技能ID:"+ed.skillID);
		Debug.pl("***技能--名字:"+ed.skill_Name+",种类:"+ed.skill_Type+",强制攻击:"+ed.skill_CompelHr+",命中率:"+ed.skill_Hr
				+",暴击:"+ed.skill_Cri+",伤害系数:"+ed.skill_Coe_Damage+",目标种类："+ed.skill_TargetType
				+",附加状态:"+ed.skill_AddState+",附加状态命中率:"+ed.skill_AddStateHr+",附加状态持续回合:"+ed.skill_AddStateRound
				+",技能介绍:"+ed.skill_Intro);
		Debug.pl("###装备--头盔:"+ed.armor_name+",等级:"+ed.armor_Level+",武器:"+ed.weapon_name+",等级:"+ed.weapon_Level
				+",坐骑:"+ed.horse_name+",等级:"+ed.horse_Level);
		Debug.pl("$$$星阶--星级数量:"+ed.star_count+",星阶系数:"+ed.star_coe+",升级增加生命:"+ed.star_addHp_Level
				+",星阶权重:"+ed.star_weight+",星阶颜色:"+ed.star_color);
		Debug.pl("^^^阵法加成--生命:"+ed.embattle_addHp+",物攻:"+ed.embattle_addAtk_p+",物防:"+ed.embattle_addDef_p
				+",法攻:"+ed.embattle_addAtk_m+",法防:"+ed.embattle_addDef_m+",命中:"+ed.embattle_addHr
					+",暴击:"+ed.embattle_addCri+",敏捷:"+ed.embattle_addAgi+"单位(‰)");
		Debug.pl("^^^目标加成--生命:"+ed.embattle_tar_addHp+",物攻:"+ed.embattle_tar_addAtk_p+",物防:"+ed.embattle_tar_addDef_p
				+",法攻:"+ed.embattle_tar_addAtk_m+",法防:"+ed.embattle_tar_addDef_m+",命中:"+ed.embattle_tar_addHr
					+",暴击:"+ed.embattle_tar_addCri+",敏捷:"+ed.embattle_tar_addAgi+"单位(‰)");
		Debug.pl("@@@战斗力--等级:"+ed.level+",阵法行:"+ed.embattleRow+",阵法列:"+ed.embattleCol+",生命:"+ed.maxHp+",物攻:"+ed.atk_p
				+",物防"+ed.def_p+",法攻:"+ed.atk_m+",法防:"+ed.def_m+",敏捷:"+ed.agi+",治疗量:"+ed.heal
				+",普通命中:"+ed.hr+",技能命中:"+ed.skill_Hr+",普通暴击:"+ed.cri+",技能暴击:"+ed.skill_Cri
				+",物理反伤:"+ed.returnAtk_p);
		Debug.pl("");
	}
	
	/**
	 * 阵法本身与目标加成,阵法加成为与"阵法"属性,目标加成为"我方阵法加成"
	 */
	public void initEmbattleAddition(){
		// Each formation raises one stat, chosen by its type 1..8, by addition*level per mille;
		// other types add nothing. Example: addition 20 at level 3 gives 60, which is 6%.
		switch (ed.embattle_type) {//阵法本身
		case 1:
			ed.setEmbattle_addHp(ed.embattle_addition*ed.embattle_Level);
			break;
		case 2:
			ed.setEmbattle_addAtk_p(ed.embattle_addition*ed.embattle_Level);
			break;
		case 3:
			ed.setEmbattle_addDef_p(ed.embattle_addition*ed.embattle_Level);
			break;
		case 4:
			ed.setEmbattle_addAtk_m(ed.embattle_addition*ed.embattle_Level);
			break;
		case 5:
			ed.setEmbattle_addDef_m(ed.embattle_addition*ed.embattle_Level);
			break;
		case 6:
			ed.setEmbattle_addHr(ed.embattle_addition*ed.embattle_Level);
			break;
		case 7:
			ed.setEmbattle_addCri(ed.embattle_addition*ed.embattle_Level);
			break;
		case 8:
			ed.setEmbattle_addAgi(ed.embattle_addition*ed.embattle_Level);
			break;

		default:
			break;
		}
		
		// The same mapping for the player-side formation. initRealAtk subtracts only the
		// tar_addDef values from this enemy's attack factor.
		switch (ed.embattle_tar_type) {//目标加成
		case 1:
			ed.setEmbattle_tar_addHp(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;
		case 2:
			ed.setEmbattle_tar_addAtk_p(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;
		case 3:
			ed.setEmbattle_tar_addDef_p(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;
		case 4:
			ed.setEmbattle_tar_addAtk_m(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;
		case 5:
			ed.setEmbattle_tar_addDef_m(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;
		case 6:
			ed.setEmbattle_tar_addHr(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;
		case 7:
			ed.setEmbattle_tar_addCri(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;
		case 8:
			ed.setEmbattle_tar_addAgi(ed.embattle_tar_addition*ed.embattle_tar_Level);
			break;

		default:
			break;
		}
		
	}
	
	public  void initRealData(){
		// Three slots per row. Example: position 7 gives row 2, column 1.
		ed.setEmbattleRow(ed.embattle_position/3);
		ed.setEmbattleCol(ed.embattle_position%3);
		
		// Start and current screen coordinates come from Battle.position_enemy. getTarget returns
		// the unit here at the start of every action.
		ed.setInitX(Battle.position_enemy[ed.embattle_position][0]);
		ed.setInitY(Battle.position_enemy[ed.embattle_position][1]);
		ed.setX(ed.initX);
		ed.setY(ed.initY);
		
		// Max hp is base hp plus armor hp plus armor upgrades, plus (level-1) star growth steps.
		ed.setMaxHp(ed.baseHp+ed.armor_baseHp+ed.armor_Level*ed.armor_addHp_Level
				+(ed.level-1)*ed.star_addHp_Level);
		// Applies the per-mille formation hp bonus. Example: 1000 with embattle_addHp 60 gives
		// 1060.
		ed.setMaxHp(ed.maxHp*(ed.embattle_addHp+1000)/1000);
		
		// In battle type 2 at level 5, max hp is multiplied by a whole-number factor from
		// BattleData.bossAddMaxHp.
		if(BattleData.curBattleType==2&&BattleData.curLevel==5){
			ed.setMaxHp(ed.maxHp*BattleData.bossAddMaxHp[BattleData.curLevel-1]);
			Debug.pl("[--属性加强--]BOSS血量提高"+BattleData.bossAddMaxHp[BattleData.curLevel-1]+"00%");
		}
		
		ed.setHp(ed.maxHp);
		// Starting values only; initRealAtk recomputes the attacking stat against each chosen
		// hero.
		ed.setAtk_p(ed.baseAtk_p+ed.weapon_baseAtk+ed.weapon_Level*ed.weapon_addAtk_Level+ed.level);
		ed.setAtk_m(ed.baseAtk_m+ed.weapon_baseAtk+ed.weapon_Level*ed.weapon_addAtk_Level+ed.level);
		ed.setAgi(ed.baseAgi+ed.horse_baseAgi+ed.horse_Level*ed.horse_addAgi_Level);
		ed.setDef_p(ed.armor_baseDef_p+ed.armor_Level*ed.armor_addDef_p_Level);
		ed.setDef_m(ed.armor_baseDef_m+ed.armor_Level*ed.armor_addDef_m_Level);
		
		// Only magic units get a heal value: base magic attack plus 6/5 of the weapon attack,
		// times skill_Coe_Damage in tenths, plus level. Example: 100 base and 50 weapon give 160;
		// with coe 15 that is 240, plus level.
		if (ed.type==2) {
			ed.setHeal((ed.baseAtk_m+(ed.weapon_baseAtk+ed.weapon_Level*ed.weapon_addAtk_Level)*6/5)*ed.skill_Coe_Damage/10+ed.level);
		}
		// Only skill ids 1 and 21 set returnAtk_p here; other skills keep the value ed already
		// has.
		if (ed.skillID==1) {
			ed.setReturnAtk_p(70);
		}else if (ed.skillID==21) {
			ed.setReturnAtk_p(100);
		}
	}
	
	public void initRealAtk(Hero h){//实际攻击力需要依赖于目标，因此需要在选定目标后进行计算
		// Raw attack is recomputed from equipment each time, so the result does not carry over
		// from the last target. A normal attack (atkType 0) uses coe_Atk, a skill uses
		// skill_Coe_Damage; both are in tenths. The bonus factor is per mille, so the product is
		// divided by 10000. Hero buff and debuff percents are multiplied by 10 to turn them into
		// per mille.
		switch (ed.type) {
		case 1:
			ed.setAtk_p(ed.baseAtk_p+ed.weapon_baseAtk+ed.weapon_Level*ed.weapon_addAtk_Level+ed.level);
			switch (ed.atkType) {
			case 0:
				// Example: atk 300 against hero baseAtk_p 100 (half of it, 50, is taken off) and
				// def_p 50 gives 200. With coe 10 and a factor of 1000, the result is
				// 200*10*1000/10000 = 200.
				ed.setAtk_p((ed.atk_p-h.hd.baseAtk_p/2-h.hd.def_p)*ed.coe_Atk_p*
						(ed.embattle_addAtk_p+1000+h.hd.debuff_addAtk_p*10-h.hd.buff_addDef_p*10-ed.embattle_tar_addDef_p)/10000);
				break;
			case 1:
				ed.setAtk_p((ed.atk_p-h.hd.baseAtk_p/2-h.hd.def_p)*ed.skill_Coe_Damage*
						(ed.embattle_addAtk_p+1000+h.hd.debuff_addAtk_p*10-h.hd.buff_addDef_p*10-ed.embattle_tar_addDef_p)/10000);
				break;
			default:
				break;
			}
			// A result at or below the unit level is replaced by a random value around the level,
			// and it skips the initFinalAtk scaling. Higher results are randomized and then
			// scaled.
			if (ed.atk_p<=ed.level) {
				ed.setAtk_p(Tools.getLimitRandom(ed.level, 30, 30));
			}else{
				ed.setAtk_p(Tools.getLimitRandom(ed.atk_p, 30, 30));
				initFinalAtk(ed.atk_p);
			}
			break;
		case 2:
			ed.setAtk_m(ed.baseAtk_m+ed.weapon_baseAtk+ed.weapon_Level*ed.weapon_addAtk_Level+ed.level);
			switch (ed.atkType) {
			case 0:
				// Magic attack subtracts the hero's full baseAtk_m and 6/10 of def_m.
				ed.setAtk_m((ed.atk_m-h.hd.baseAtk_m-h.hd.def_m*6/10)*ed.coe_Atk_m*
						(ed.embattle_addAtk_m+1000+h.hd.debuff_addAtk_m*10-h.hd.buff_addDef_m*10-ed.embattle_tar_addDef_m)/10000);
				break;
			case 1:
				ed.setAtk_m((ed.atk_m-h.hd.baseAtk_m-h.hd.def_m*6/10)*ed.skill_Coe_Damage*
						(ed.embattle_addAtk_m+1000+h.hd.debuff_addAtk_m*10-h.hd.buff_addDef_m*10-ed.embattle_tar_addDef_m)/10000);
				break;
			default:
				break;
			}
			// Magic results must be both above the level and at least 15. Otherwise a random value
			// around level+15 is used, again without initFinalAtk.
			if (ed.atk_m>ed.level&&ed.atk_m>=15) {
				ed.setAtk_m(Tools.getLimitRandom(ed.atk_m, 30, 30));
				initFinalAtk(ed.atk_m);
			}else {
				ed.setAtk_m(Tools.getLimitRandom(ed.level+15, 30, 30));
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Scales a randomized attack down by stage, where stage = (curScene-1)*5 + curLevel. Stage 1
	 * gives 25%, stage 2 gives 30%, and from stage 3 it is 40% plus 5 per stage, capped at 100.
	 * Example: stage 8 gives 65%, and stage 15 and later give 100%. A stage of 0 or less leaves
	 * 100%.
	 */
	public void initFinalAtk(int curAtk){
		int level=(BattleData.curScene-1)*5+BattleData.curLevel;
		int change=100;
		if (level==1) {
			change=25;
		} else if (level==2) {
			change=30;
		} else if (level>=3) {
			change=(level-3)*5+40;
			if (change>100) {
				change=100;
			}
		}
		int i=curAtk*change/100;
		
		Debug.pl("[--怪物削弱信息--]怪物实际攻击降低到"+change+"%");
		
		// The scaled value replaces the stat matching the unit type; any other type leaves both
		// stats unchanged.
		switch (ed.type) {
		case 1:
			ed.setAtk_p(i);
			break;
		case 2:
			ed.setAtk_m(i);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Draws the body, then the effects, then the icons, so each layer covers the one before it.
	 * drawName, drawDamage, drawDodge, drawOrbs and drawZYSP are not called from here.
	 */
	public void draw(Graphics g){
		drawEnemy(g);
		drawTexiao(g);
		drawBuffIcon(g);
		
		draw30P(g);
	}
	
	/**
	 * Per-frame update. Orbs, the dodge sway and the Dodge effect advance in both modes; movement
	 * and damage numbers advance only outside fast mode.
	 */
	public void run(){
		setDcState();
		if (BattleData.isFastMode) {
			fastMode();
		}else {
			moveToTarget();
			runDamage();
		}
		runOrbs();
		runRoleDodge();
		runDodge();
	}
	
	/**
	 * Releases images first and then data. After freeDeadData, ed is null.
	 */
	public void free(){
		freeRes();
		freeData();
	}
	
	public void freeRes(){
		if (dc!=null) {
			dc.removeAllImage();
			dc=null;
		}
		if (img_yz!=null) {
			img_yz.recycle();
			img_yz=null;
		}
	}
	
	public void freeData(){
		// Marks the wait timer as free (isFree) before the data references are dropped.
		timer_wait.isFree=true;
		
		eData=null;
		freeDeadData();
	}
	
	/**
	 * Also used by revive. It drops ed and every per-action effect, but keeps dc and img_yz so the
	 * unit can be rebuilt with initData and drawn again.
	 */
	public void freeDeadData(){
		ed=null;
		dodge=null;
		orb=null;
		if (dc_texiao!=null) {
			dc_texiao.removeAllImage();
			dc_texiao=null;
		}
		if (dc_cast!=null) {
			dc_cast.removeAllImage();
			dc_cast=null;
		}
		if (dc_skill!=null) {
			dc_skill.removeAllImage();
			dc_skill=null;
		}
		if (dc_dunpai!=null) {
			dc_dunpai.removeAllImage();
			dc_dunpai=null;
		}
		if (dc_zysp!=null) {
			dc_zysp.removeAllImage();
			dc_zysp=null;
		}
		damage.removeAllElements();
		buffIcon.removeAllElements();
		target.removeAllElements();
	}
	
	/**
	 * One-shot animations move on when they finish: falling down goes to dead, injured goes back
	 * to standing.
	 */
	public void setDcState(){
		if (dc.direCur==DC_FALLDOWN) {
			if (dc.isOver()) {
				dc.setDire(DC_DEAD);
			}
		}else if (dc.direCur==DC_INJURED) {
			if (dc.isOver()) {
				dc.setDire(DC_STAND);
			}
		}
	}
	
	/**
	 * Per-round reset. The flags cleared here gate target selection (getTarget), the fury gain in
	 * setHeroState, and the round-over check.
	 */
	public void setReadyData(){
		ed.setGetTarget(false);
		ed.setHit(false);
		ed.setAtkOver(false);
		ed.setRoundOver(false);
		
		ed.setAgi(ed.baseAgi+ed.horse_baseAgi+ed.horse_Level*ed.horse_addAgi_Level);
		// Agility includes the per-mille formation agility bonus before it is randomized into this
		// round's action value.
		ed.setAgi(ed.agi*(ed.embattle_addAgi+1000)/1000);
		ed.setAction(Tools.getLimitRandom(ed.agi, 30, 30));
		
		if (ed.reduceActionRound>0) {
			// A speed debuff keeps 20% of the action value. Example: 200-160 = 40.
			ed.setAction(ed.action-ed.action*80/100);
			Debug.pl("怪物"+ed.name+"状态:行动力降低80%");
		}
	}
	
	/**
	 * Resolves the attack against every target still alive. Dead targets are skipped, so they take
	 * no further damage, heals or effects.
	 */
	public void loadBattleResultData(){
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Hero) {
				Hero h=(Hero) target.elementAt(i);
				if (!h.hd.isDead()) {
					setAtkState(h, null);
				}
			}else if (target.elementAt(i) instanceof Enemy) {
				Enemy e=(Enemy) target.elementAt(i);
				if (!e.ed.isDead()) {
					setAtkState(null, e);
				}
			}
		}
		// A physical skill spends fury once all targets are resolved.
		if (ed.type==1&&ed.atkType==1) {
			ed.setFury(0);
		}
	}
	
	/**
	 * Each roll is Math.abs(nextInt()%100), which gives 0..99, so a rate of 100 or more always
	 * passes. After any skill attack fury resets to 0, whether the skill hit or missed; for a
	 * physical skill that happens in loadBattleResultData, after all targets.
	 */
	public void setAtkState(Hero h,Enemy e){
		// The attack value is recomputed for each hero target. For an Enemy target h is null, and
		// the last computed atk values are kept.
		if (h!=null) {
			initRealAtk(h);
		}
		
		switch (ed.type) {
		case 1:
			switch (ed.atkType) {
			case 0:
				if (Math.abs(Tools.r.nextInt()%100)<ed.hr) {
					setHeroState(h, ed.atk_p, 1, Math.abs(Tools.r.nextInt()%100)<ed.cri?true:false);
				} else {
					h.hd.setDodge(true);
				}
				break;
			case 1:
				if (ed.skill_CompelHr==1) {
					// Skills 2 and 3 under forced hit only call castSkill and deal no direct
					// damage.
					if (ed.skillID==2||ed.skillID==3) {
						castSkill(h, this);
					} else{
						setHeroState(h, ed.atk_p, 1, Math.abs(Tools.r.nextInt()%100)<ed.skill_Cri);
					}
				} else {
					if (Math.abs(Tools.r.nextInt()%100)<ed.skill_Hr) {
						// Skills 11, 12, 13 and 24 always apply their effect to a living hero.
						// Other skills apply it only if a second roll passes skill_AddStateHr.
						if (!h.hd.isDead()&&(ed.skillID==11||ed.skillID==12||ed.skillID==13||ed.skillID==24||Math.abs(Tools.r.nextInt()%100)<ed.skill_AddStateHr)) {
							castSkill(h, this);
						}
						// Skill 12 deals no damage; it only plays the hero's injured animation
						// outside fast mode.
						if (ed.skillID!=12) {
							// A physical skill also always crits when fury is 200 or more.
							setHeroState(h, ed.atk_p, 1,(Math.abs(Tools.r.nextInt()%100)<ed.skill_Cri)||ed.fury>=200 );
						}else if (!BattleData.isFastMode) {
							h.dc.setDire(h.DC_INJURED);
						}
					} else {
						h.hd.setDodge(true);
					}
				}
				break;

			default:
				break;
			}
			break;
		case 2:
			switch (ed.atkType) {
			case 0:
				if (Math.abs(Tools.r.nextInt()%100)<ed.hr) {
					setHeroState(h, ed.atk_m, 2, Math.abs(Tools.r.nextInt()%100)<ed.cri?true:false);
				} else {
					h.hd.setDodge(true);
				}
				break;
			case 1:
				if (ed.skill_CompelHr==1) {
					// Forced-hit magic skills 14-16 act on the ally passed as e: heal, cleanse or
					// fury.
					if (ed.skillID==14||ed.skillID==15||ed.skillID==16) {
						castSkill(null, e);
					} else {
						setHeroState(h, ed.atk_m, 2, Math.abs(Tools.r.nextInt()%100)<ed.skill_Cri?true:false);
					}
				} else{
					if (Math.abs(Tools.r.nextInt()%100)<ed.skill_Hr) {
						if (!h.hd.isDead()&&(ed.skillID==11||ed.skillID==12||ed.skillID==13||ed.skillID==24||Math.abs(Tools.r.nextInt()%100)<ed.skill_AddStateHr)) {
							castSkill(h,null);
						}
						if (ed.skillID!=12) {
							setHeroState(h, ed.atk_m, 2,Math.abs(Tools.r.nextInt()%100)<ed.skill_Cri?true:false );
						}else if (!BattleData.isFastMode) {
							h.dc.setDire(h.DC_INJURED);
						}
					}else {
						h.hd.setDodge(true);
					}
				}
				ed.setFury(0);
				break;

			default:
				break;
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * @param type 攻击类型
	 */
	public void setHeroState(Hero h,int value,int type,boolean isCri){
		h.hd.setBearAtkCri(isCri);
		
		if (isCri) {
			// The crit coefficient is in tenths. Example: coe_Cri 15 turns 200 into 300.
			value=ed.coe_Cri*value/10;
		}
		// A fury-type enemy gains attack fury once per action on a normal attack. The isHit flag
		// is cleared in setReadyData.
		if (ed.skill_Type==1&&ed.atkType==0&&!ed.isHit()) {
			ed.setFury(ed.fury+Battle.addAtkFury);
			ed.setHit(true);
		}
		// A fury-type hero gains fury when hit, except from skill 11, which drains fury instead.
		if(h.hd.skill_Type==1) {
			if (ed.skillID==11&&ed.atkType==1) {
				Debug.pl("触发了上帝之鞭技能敌人无法增加怒气");
			} else{
				h.hd.setFury(h.hd.fury+Battle.addInjuryFury);}
		}
		// A hero under absolute defense takes exactly 1 for this hit, crit or not.
		if(h.hd.AbsoluteDefRound>0){
			value=1;
		}
		h.hd.setBearAtkValue(h.hd.bearAtkValue+value);
		// The running total feeds the life-drain heal of skills 13, 19 and 24 in loadDamagePNG.
		ed.setTotalAtkValue(ed.totalAtkValue+value);
		
		// Only physical hits are reflected, and only by a hero that is not silenced and has
		// returnAtk_p > 0. Example: 70% of 300 returns 210. If the share rounds to 0, or this
		// enemy has absolute defense, 1 is returned instead.
		if (type==1&&h.hd.noCastRound==0&&h.hd.returnAtk_p>0) {
			ed.setTar_SkillID(h.hd.skillID);

			if(h.hd.returnAtk_p*value/100>0&&ed.AbsoluteDefRound==0){
				ed.setReturnAtkValue(ed.returnAtkValue+h.hd.returnAtk_p*value/100);
			}else{
				ed.setReturnAtkValue(ed.returnAtkValue+1);
			}
			
			// Shows the hero's skill name. Outside fast mode it also marks the hero as casting;
			// isNoFalldown clears that flag at round end.
			Battle.loadSkillNamePNG(1, h.hd.skillID, 0);
			if (!BattleData.isFastMode) {
				h.hd.setCasting(true);
			}
		}
	}
	
	/**
	 * Runs once per round, guarded by isGetTarget. It puts the unit back at its start position,
	 * marks it as attacking (fastMode checks this), and then chooses between normal attack and
	 * skill.
	 */
	public void getTarget(){
		if (!ed.isGetTarget()) {
			ed.setGetTarget(true);
			ed.setX(ed.initX);
			ed.setY(ed.initY);
			ed.setAtking(true);
			
			if (ed.skill_Type==1) {
				// A fury skill needs fury of at least 100 and no silence.
				if (ed.fury>=100&&ed.noCastRound==0) {
					ed.setAtkType(1);
				}else{
					ed.setAtkType(0);
					if (Debug.SHOW&&ed.noCastRound>0) {
						Debug.pl("怪物"+ed.name+"状态:无法释放技能");
					}
				}
			}else if (ed.skill_Type==3) {//生命不足30%时，若有英雄剩余生命百分比高于自身则释放技能
				// The comparisons are cross-multiplied to avoid integer division. Example: hp 290
				// of 1000 gives 29000 < 30000, so it qualifies. A hero at 800/1000 then beats it,
				// because 800*1000 > 290*1000.
				if (ed.skillID==2&&ed.noCastRound==0&&ed.hp*100<ed.maxHp*30) {
					ed.setAtkType(0);
					for (int i = 0; i < Battle.v_hero.size(); i++) {
						Hero h = (Hero) Battle.v_hero.elementAt(i);
						if (h.hd.hp*ed.maxHp>ed.hp*h.hd.maxHp) {
							ed.setAtkType(1);
							break;
						}
					}
				} else {
					ed.setAtkType(0);
				}
			} else if(ed.skill_Type==2){
				if (ed.noCastRound==0) {
					if (ed.skillID==12) {//存在可被禁技的英雄时才释放技能

						ed.setAtkType(0);
						for (int i = 0; i < Battle.v_hero.size(); i++) {
							Hero h = (Hero) Battle.v_hero.elementAt(i);
							if (!h.hd.isDead()&&h.hd.noCastRound==0) {
								ed.setAtkType(1);
								break;
							}
						}
					} else if(ed.skillID==14) {//判断是否有友方需要恢复血量
						ed.setAtkType(0);
						for (int i = 0; i < Battle.v_enemy.size(); i++) {
							Enemy e=(Enemy) Battle.v_enemy.elementAt(i);
							if (!e.ed.isDead()&&e.ed.hp<e.ed.maxHp) {
								ed.setAtkType(1);
								break;
							}
						}
					}else if(ed.skillID==16) {//判断是否有友方需要增加怒气

						ed.setAtkType(0);
						for (int i = 0; i < Battle.v_enemy.size(); i++) {
							Enemy e=(Enemy) Battle.v_enemy.elementAt(i);
							if (!e.ed.isDead()&&e.ed.skill_Type==1) {
								ed.setAtkType(1);
								break;
							}
						}
					}else {
						// Other skills of this kind are always cast when not silenced.
						ed.setAtkType(1);
					}
				} else {
					ed.setAtkType(0);
					Debug.pl("怪物"+ed.name+"状态:无法释放技能");
				}
			}
			
			setStateToGo();
		}
	}
	
	/**
	 * A normal attack always goes to a single hero. A skill first settles its target type; skill 2
	 * fills target directly, which is why the selection below runs only while target is empty.
	 */
	public void setStateToGo(){
		switch (ed.atkType) {
		case 0:
			ed.setTargetType(1);
			break;
		case 1:
			setTargetType();//确定针对目标
			initTeXiao(null, this, 0);
			break;
		default:
			break;
		}
		
		if (target.size()==0) {
			// Target types 2-6 pick 5, 1, 2, 3 and 4 random heroes, types 10-14 pick 5, 1, 2, 3
			// and 4 random allies, 7 and 8 pick a hero row or column, and 9 picks self. Unknown
			// types fall back to one hero.
			switch (ed.getTargetType()) {
			case 1:
				getOneEnemyTarget();
				break;
			case 2:
				getRandomEnemyTarget(5);
				break;
			case 3:
				getRandomEnemyTarget(1);
				break;
			case 4:
				getRandomEnemyTarget(2);
				break;
			case 5:
				getRandomEnemyTarget(3);
				break;
			case 6:
				getRandomEnemyTarget(4);
				break;
			case 7:
				getRowEnemyTarget();
				break;
			case 8:
				getColEnemyTarget();
				break;
			case 9:
				getOwnTarget();
				break;
			case 10:
				getRandomFriendTarget(5);
				break;
			case 11:
				getRandomFriendTarget(1);
				break;
			case 12:
				getRandomFriendTarget(2);
				break;
			case 13:
				getRandomFriendTarget(3);
				break;
			case 14:
				getRandomFriendTarget(4);
				break;

			default:
				getOneEnemyTarget();
				break;
			}
		}
		
		// Marks each target so that its own drawBuffIcon hides its icons while this action runs.
		// State 3 clears the marks when the unit has returned.
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Enemy) {
				Enemy e=(Enemy) target.elementAt(i);
				e.ed.setCurTarget(true);
			}else if (target.elementAt(i) instanceof Hero) {
				Hero h=(Hero) target.elementAt(i);
				h.hd.setCurTarget(true);
			}
		}
		
		// Starts the advance on the next frame of moveToTarget.
		state=1;
	}
	
	/**
	 * The first living hero in this enemy's own row is preferred.
	 */
	public void getOneEnemyTarget(){
		for (int i = 0; i < Battle.v_hero.size(); i++) {
			Hero h=(Hero) Battle.v_hero.elementAt(i);
			if (!h.hd.isDead&&h.hd.embattleRow==ed.embattleRow) {
				target.addElement(h);
				setDistance(h,false);
				break;
			}
		}
		for (int i = 0; i < Battle.findRow.length; i++) {//怪物在该排玩家全死亡则依次向后查找一名有生命的玩家作为目标
			// Otherwise rows are tried in Battle.findRow order, skipping this enemy's row. The
			// size check stops after the first hero found. If every hero is dead, target stays
			// empty.
			if (target.size()==0&&ed.embattleRow!=Battle.findRow[i]) {
				for (int j = 0; j < Battle.v_hero.size(); j++) {
					Hero h=(Hero) Battle.v_hero.elementAt(j);
					if (!h.hd.isDead&&h.hd.embattleRow==Battle.findRow[i]) {
						target.addElement(h);
						setDistance(h,false);
						break;
					}
				}
			}
		}
	}
	
	public void getRandomEnemyTarget(int count){
		for (int i = 0; i < Battle.v_hero.size(); i++) {
			Hero h=(Hero) Battle.v_hero.elementAt(i);
			if (!h.hd.isDead) {
				target.addElement(h);
			}
		}
		// Random living heroes are removed until at most count remain, so fewer remain when fewer
		// are alive.
		while (target.size()>count) {
			target.removeElementAt(Math.abs(Tools.r.nextInt()%target.size()));
		}
		// Any multi-target pick moves to the central attack slot, even if only one hero is left.
		if (count>1) {
			setDistance(null, true);
		}else if(target.size()>0){
			setDistance((Hero)target.elementAt(0), false);
		}
	}
	
	/**
	 * Takes every living hero of the first row that has any, starting with this enemy's own row.
	 * Movement uses the central attack slot; the hero argument is ignored when isAOE is true.
	 */
	public void getRowEnemyTarget(){
		for (int i = 0; i < Battle.v_hero.size(); i++) {
			Hero h=(Hero) Battle.v_hero.elementAt(i);
			if (!h.hd.isDead&&h.hd.embattleRow==ed.embattleRow) {
				target.addElement(h);
			}
		}
		for (int i = 0; i < Battle.findRow.length; i++) {//怪物在该排玩家全死亡则依次向后查找一排存活的玩家作为目标
			if (target.size()==0&&ed.embattleRow!=Battle.findRow[i]) {
				for (int j = 0; j < Battle.v_hero.size(); j++) {
					Hero h=(Hero) Battle.v_hero.elementAt(j);
					if (!h.hd.isDead&&h.hd.embattleRow==Battle.findRow[i]) {
						target.addElement(h);
					}
				}
			}
		}
		if (target.size()>0) {
			setDistance((Hero)target.elementAt(0), true);
		}
	}
	
	public void getColEnemyTarget(){
		// Columns 0, 1 and 2 are checked in that order, and the first column with any living hero
		// is taken whole. This enemy's own column plays no part.
		for (int i = 0; i < 3; i++) {
			if (target.size()==0) {
				for (int j = 0; j < Battle.v_hero.size(); j++) {
					Hero h=(Hero) Battle.v_hero.elementAt(j);
					if (!h.hd.isDead&&h.hd.embattleCol==i) {
						target.addElement(h);
					}
				}
			}
		}
		setDistance(null, true);
	}
	
	public void getOwnTarget(){
		// No distance is set, so movement uses whatever is stored; setRoundOverState sets it to 0
		// at every round end.
		target.addElement(this);
	}
	
	public void getRandomFriendTarget(int count){
		for (int i = 0; i < Battle.v_enemy.size(); i++) {
			Enemy e=(Enemy) Battle.v_enemy.elementAt(i);
			if (!e.ed.isDead()) {
				target.addElement(e);
			}
		}
		// The healing skill 14 drops the healthiest ally each time, so the most wounded stay.
		// Example: 100%, 40% and 80% with count 2 removes the 100% ally. Ties keep the first, and
		// if no percentage exceeds 0, index 0 is removed.
		while (target.size()>count) {
			if (ed.skillID==14) {
				int per=0;
				int index=0;
				for (int i = 0; i < target.size(); i++) {
					if (per<((Enemy)target.elementAt(i)).ed.hp*100/((Enemy)target.elementAt(i)).ed.maxHp) {
						per=((Enemy)target.elementAt(i)).ed.hp*100/((Enemy)target.elementAt(i)).ed.maxHp;
						index=i;
					}
				}
				target.removeElementAt(index);
			}else{
				target.removeElementAt(Math.abs(Tools.r.nextInt()%target.size()));
			}
		}
	}
	
	/**
	 * 技能2以剩余生命百分比最高的英雄为目标,其余技能使用技能配置的目标类型
	 */
	public void setTargetType(){
		// Heroes are compared by integer hp percentage with a strict >. The first hero with the
		// highest share wins, and a hero below 1% is never picked.
		switch (ed.skillID) {
		case 2:
			int per=0;
			for (int i = 0; i < Battle.v_hero.size(); i++) {
				Hero h=(Hero) Battle.v_hero.elementAt(i);
				if (h.hd.hp*100/h.hd.maxHp>per) {
					per=h.hd.hp*100/h.hd.maxHp;
					target.removeAllElements();
					target.addElement(h);
					setDistance(h,false);
				}
			}
			break;

		default:
			ed.setTargetType(ed.skill_TargetType);
			break;
		}
	}
	
	/**
	 * The distance is how far the unit travels from its start position. moveToTarget subtracts
	 * distanceX from x and moves y along the way in proportion, using the signed distanceY.
	 */
	public void setDistance(Hero h,boolean isAOE){
		if (isAOE) {
			ed.setDistanceX(Math.abs(Battle.position_atk[4][0]-ed.x));
			ed.setDistanceY(Battle.position_atk[4][1]-ed.y);
		} else {
		
		switch (ed.type) {
		case 1:
			// A physical unit stops 130 pixels to the right of a hero on its left. Example: hero x
			// 200 and enemy x 900 give 570, so it stops at 330.
			ed.setDistanceX(Math.abs(h.hd.x-ed.x+130));
			ed.setDistanceY(h.hd.y-ed.y);
			break;
		case 2:
			// A magic unit walks to the attack slot for the hero's row, rows 3-5 of position_atk.
			ed.setDistanceX(Math.abs(Battle.position_atk[h.hd.embattleRow+3][0]-ed.x));
			ed.setDistanceY(Battle.position_atk[h.hd.embattleRow+3][1]-ed.y);
			break;

		default:
			break;
		}}
	}
	
	public boolean isNeedMove(){
		return ed.getDistanceX()!=0||ed.getDistanceY()!=0;
	}
	
	public void moveToTarget(){
		if (target.size()>0) {
			// Nothing happens while there are no targets, so an idle unit keeps its current
			// animation.
			switch (state) {
			case 0://待机
				dc.setDire(DC_STAND);
				break;
			case 1://前进状态
				if (isNeedMove()) {
					if (dc.direCur!=DC_MOVE) {
						dc.setDire(DC_MOVE);
					}
					// Moves 70 pixels a frame and clamps at the stop point. The wait timer starts
					// only when the stop is reached by moving, not when no move was needed.
					ed.x-=70;
					
					if (ed.x<ed.initX-ed.distanceX) {
						ed.x=ed.initX-ed.distanceX;
						state=2;
						timer_wait.start(Battle.waitTime);
					}
					
					// Linear path. Example: distanceX 570, distanceY 60 and 140 pixels travelled
					// give y = initY + 60*140/570 = initY + 14.
					ed.y=ed.initY+ed.distanceY*(ed.initX-ed.x)/ed.distanceX;
				} else {
					state=2;
				}
				break;
			case 2://攻击等待时间
				// The break below leaves the switch until the attack is over, so setStateToBack is
				// reached only once isAtkOver is set.
				if (!ed.isAtkOver) {
					if (timer_wait.isCD()) {
						// A magic normal attack resolves in three steps: attack animation, then
						// the projectile once the animation ends, then the damage once runOrbs has
						// cleared the orb.
						if (isMagicNormalAtk()) {
							if (!isSetDcState) {
								dc.setDire(DC_ATK);
								isSetDcState=true;
								MainCanvas.mc.sound.start(31);
							}
							
							if (dc.isOver()&&!isLoadOrb) {
								dc.setDire(DC_STAND);
								
								loadOrbsPNG();//法术普通攻击先播放飞行弹道，弹道结束后再结算伤害
								isLoadOrb=true;
							}
							
							// If no hero target exists, loadOrbsPNG makes no orb, so the damage
							// resolves at once.
							if (isLoadOrb&&isSetDcState&&orb==null) {
								loadBattleResultData();
								setTargetInjuredState();
								loadDamagePNG();
								ed.setAtkOver(true);
								
								isLoadOrb=false;
								isSetDcState=false;
							}
						} else {
							if (!isSetDcState) {//保证动作只设置一次
								// A normal attack applies its result when the animation starts.
								// Its numbers appear at once, unless the unit stands on an attack
								// slot, in which case they appear when the animation ends.
								switch (ed.atkType) {
								case 0:
									if (dc.direCur!=DC_ATK) {
										dc.setDire(DC_ATK);
										MainCanvas.mc.sound.start(31);
										loadBattleResultData();
										setTargetInjuredState();
										if (!isAtkPosition()) {
											loadDamagePNG();
										}
									}
									break;
								case 1:
									if (dc.direCur!=DC_CAST) {
										dc.setDire(DC_CAST);
										// The skill sound id is skillID+5.
										MainCanvas.mc.sound.start(ed.getSkillID()+6-1);
									}
									break;
								}
							    
								isSetDcState=true;
							}
							
							if (dc.isOver()&&isSetDcState) {
								switch (ed.atkType) {
								case 0:
									if (isAtkPosition()) {
										loadDamagePNG();
									}
									break;
								case 1:
									// A skill resolves only when the cast animation ends, together
									// with its target effects.
									loadBattleResultData();
									setTargetInjuredState();
									loadSkillPNG();
									loadDamagePNG();
									break;
								}
								dc.setDire(DC_STAND);
								ed.setAtkOver(true);
								
								isSetDcState=false;
							}
						}
					} else {
						dc.setDire(DC_STAND);
					}
					break;
				}
				// Waits for every target to finish reacting before the return starts.
				setStateToBack();
				break;
			case 3://返回
				if (isNeedMove()) {
					if (dc.direCur!=DC_BACK) {
						dc.setDire(DC_BACK);
					}
					// The return mirrors the advance: 70 pixels a frame back to initX, along the
					// same line.
					ed.x+=70;
					
					if (ed.x>ed.initX) {
						ed.x=ed.initX;
						state=4;
					}
					
					ed.y=ed.initY+ed.distanceY*(ed.initX-ed.x)/ed.distanceX;
				} else {
					state=4;
				}
				
				// Target marks are cleared only after arrival, so targets keep their icons hidden
				// during the whole action.
				if (state==4) {
					for (int i = 0; i < target.size(); i++) {
						if (target.elementAt(i) instanceof Enemy) {
							Enemy e=(Enemy) target.elementAt(i);
							e.ed.setCurTarget(false);
						}else if (target.elementAt(i) instanceof Hero) {
							Hero h=(Hero) target.elementAt(i);
							h.hd.setCurTarget(false);
						}
					}
				}
				break;
			case 4://回合结束状态
				// Repeated every frame until setRoundOverState marks the round over.
				setRoundOverState();
				break;
			}
		}
	}
	
	public void setStateToBack(){
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Hero) {
				Hero h=(Hero) target.elementAt(i);
				if (!h.hd.isDead()) {
					// A living hero still reacting blocks the return: injured, swaying (dodgeX not
					// 0), or showing effect or skill animations. A dead hero blocks it until its
					// animation ends, and pending damage numbers on any hero block it too.
					if (h.dc.direCur==h.DC_INJURED||h.hd.dodgeX!=0
							||h.dc_texiao!=null&&!h.dc_texiao.isOver()
							||h.dc_skill!=null&&!h.dc_skill.isOver()) {
						return;
					}
				}else if (!h.dc.isOver()) {
					return;
				}
				if (h.damage.size()>0) {
					return;
				}
			}else if (target.elementAt(i) instanceof Enemy) {
				Enemy e=(Enemy) target.elementAt(i);
				// Enemy targets block the return while they show effects or still have damage
				// numbers.
				if (!e.ed.isDead()&&(e.dc_texiao!=null&&!e.dc_texiao.isOver()
						||e.dc_skill!=null&&!e.dc_skill.isOver())||e.damage.size()>0) {
					return;
				}
			}
		}
		state=3;
	}
	
	/**
	 * Resolves the whole attack on the first frame while isAtking is set; loadDamagePNG clears
	 * that flag. The next frame then ends the round.
	 */
	public void fastMode(){
		if (target.size()>0) {
			if (ed.isAtking) {
				loadBattleResultData();
				setTargetInjuredState();
				loadDamagePNG();
				// Drops any numbers and icons made along the way, since nothing is shown in fast
				// mode.
				damage.removeAllElements();
				buffIcon.removeAllElements();
			} else {
				setRoundOverState();
			}
		}
	}
	
	public void drawEnemy(Graphics g){
		if (!ed.isDead) {
			// The ground image stays in place, while the body is shifted by the dodge sway.
			Tools.drawImage(g, img_yz, ed.x-img_yz.getWidth()/2, ed.y+75-img_yz.getHeight()/2, 0);
		}
		dc.paint(g, ed.x+ed.dodgeX, ed.y+75);
	}
	/**
	 * Draws the hp bar, the fury bar for fury users, and the name, positioned from the unit's
	 * point and the sizes of the shared bar images.
	 */
	public void drawName(Graphics g){
		if (!ed.isDead) {	
		Tools.drawImage(g, Battle.img_xue_bg, ed.x+ed.dodgeX-dc_w/2, ed.y-75-Battle.img_nu_bg.getHeight()*3-Battle.img_xue_bg.getHeight()-2, 0);
		// The clip is shifted left by the missing share of dc_w, so only the remaining part of the
		// bar shows. Example: 750/1000 hp shifts it by 120*250/1000 = 30 pixels.
		g.setClip(ed.x+ed.dodgeX-dc_w/2-dc_w*(ed.maxHp-ed.hp)/ed.maxHp, ed.y-75-Battle.img_nu_bg.getHeight()*3-Battle.img_xue_bg.getHeight()-2,
				Battle.img_xue.getWidth(), Battle.img_xue.getHeight());//后两个参数为本身图片的宽高
		Tools.drawImage(g, Battle.img_xue, ed.x+ed.dodgeX-dc_w/2, ed.y-75-Battle.img_nu_bg.getHeight()*3-Battle.img_xue_bg.getHeight()-2, 0);
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);

		if (ed.skill_Type==1) {
			// At 100 fury or more the fury bar is drawn full, with no clipping.
			if (ed.fury<100) {
				Tools.drawImage(g, Battle.img_nu_bg, ed.x+ed.dodgeX-dc_w/2, ed.y-75-Battle.img_nu_bg.getHeight()*3, 0);
				g.setClip(ed.x+ed.dodgeX-dc_w/2-dc_w*(100-ed.fury)/100, ed.y-75-Battle.img_nu_bg.getHeight()*3, 
						Battle.img_xue.getWidth(), Battle.img_xue.getHeight());
				Tools.drawImage(g, Battle.img_nu, ed.x+ed.dodgeX-dc_w/2, ed.y-75-Battle.img_nu_bg.getHeight()*3, 0);
			}else {
				Tools.drawImage(g, Battle.img_nu, ed.x+ed.dodgeX-dc_w/2, ed.y-75-Battle.img_nu_bg.getHeight()*3, 0);
			}
		}
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
		
		// A plain name is used in battle type 0, in type 1 for bodyType above 1, and in type 2 for
		// bodyType above 2. Everyone else gets a two-character prefix. Centering assumes 32 pixels
		// per character.
		if (BattleData.curBattleType==0||(BattleData.curBattleType==1&&ed.bodyType>1)||(BattleData.curBattleType==2&&ed.bodyType>2)) {
			Tools.drawString(g, ed.name, ed.x+ed.dodgeX-dc_w/2+(Battle.img_xue.getWidth()-ed.name.length()*32)/2, 
					ed.y-75-Battle.img_nu_bg.getHeight()-Battle.img_xue_bg.getHeight()*4-32, 0,32,ed.star_color);
		}else {
			Tools.drawString(g, "精英"+ed.name, ed.x+ed.dodgeX-dc_w/2+(Battle.img_xue.getWidth()-(ed.name.length()+2)*32)/2, 
					ed.y-75-Battle.img_nu_bg.getHeight()-Battle.img_xue_bg.getHeight()*4-32, 0,32,ed.star_color);
		}
	}}
	public void drawTexiao(Graphics g){
		if (!BattleData.isFastMode) {
			if (dc_cast!=null) {
				dc_cast.paint(g, ed.x+ed.dodgeX, ed.y+75);
			}
			if (dc_dunpai!=null) {
				if (!dc_dunpai.isOver()) {
					dc_dunpai.paint(g, ed.x+ed.dodgeX, ed.y);
				}else {
					dc_dunpai.removeAllImage();
					dc_dunpai=null;
				}
			}
			if (dc_skill!=null) {
				// Skill ids 4-7, 13 and 18 are anchored at the feet (y+75); other skills at the
				// unit's point.
				if (ed.tar_SkillID==4||ed.tar_SkillID==5||ed.tar_SkillID==6||
					ed.tar_SkillID==7||ed.tar_SkillID==13||ed.tar_SkillID==18) {
					dc_skill.paint(g, ed.x, ed.y+75);
				}else {
					dc_skill.paint(g, ed.x, ed.y);
				}
				if (dc_skill.isOver()) {
					dc_skill.removeAllImage();
					dc_skill=null;
				}
			}else if (dc.direCur==DC_STAND&&dc_texiao!=null) {
				if (!dc_texiao.isOver()) {
					dc_texiao.paint(g, ed.x+ed.dodgeX, ed.y);
				}else {
					dc_texiao.removeAllImage();
					dc_texiao=null;
				}
			}
		}
	}
	/**
	 * When the effect ends, it takes 10% of current hp in battle type 2 and 30% elsewhere, at
	 * least 1. Example: hp 500 loses 50 or 150. If nothing would be left, the unit dies at once.
	 */
	public void drawZYSP(Graphics g){
		if (dc_zysp!=null) {
			dc_zysp.paint(g,ed.x, ed.y+75);
			if (dc_zysp.isOver()) {
				dc_zysp.removeAllImage();
				dc_zysp=null;
				
				img_reduce=ImageCreat.createImage("/map/buff/zou10.png");
				int value;
				if (BattleData.curBattleType==2) {
					img_30p=ImageCreat.createImage("/map/buff/zou14.png");
					value=ed.hp*10/100;
				}else {
					img_30p=ImageCreat.createImage("/map/buff/zou15.png");
					value=ed.hp*30/100;
				}
				if (value<=0) {
					value=1;
				}
				if (ed.hp-value<=0) {
					ed.setHp(0);
					ed.setDead(true);
					dc.setDire(DC_FALLDOWN);
					MainCanvas.mc.sound.start(5);
				} else {
					ed.setHp(ed.hp-value);
				}
			}
		}
	}

	public void drawDamage(Graphics g){
		if (!BattleData.isFastMode) {
		// Numbers are not drawn in fast mode.
		for (int i = 0; i < damage.size(); i++) {
			((Damage)damage.elementAt(i)).drawValue(g);
		}}
	}
	
	public void runDamage(){
		for (int i = 0; i < damage.size(); i++) {
			((Damage)damage.elementAt(i)).run();
			if (((Damage)damage.elementAt(i)).isOver) {
				// Steps the index back after a removal, so the element that moved into this slot
				// is still processed.
				damage.removeElementAt(i);
				i--;
			}
		}
	}
	
	public void drawDodge(Graphics g){
		if (dodge!=null) {
			dodge.draw(g);
		}
	}
	
	public void runDodge(){
		if (dodge!=null) {
			dodge.run();
			if (dodge.isOver) {
				dodge=null;
			}
		}
	}
	
	public void runRoleDodge(){
		// Sways right and back: from 0 by 25 to 50, clamped at 50, then back down; clamped at 0
		// where the dodge ends. The speed ends positive again, ready for the next dodge.
		if (ed.isDodge()) {
			if (!BattleData.isFastMode) {
				ed.dodgeX+=dodgeSpeed;
				if (ed.dodgeX>50) {
					dodgeSpeed=-dodgeSpeed;
					ed.dodgeX=50;
				} else if (ed.dodgeX<0) {
					dodgeSpeed=-dodgeSpeed;
					ed.dodgeX=0;
					ed.setDodge(false);
				}
			} else {
				ed.dodgeX=0;
				ed.setDodge(false);
			}
		}
	}
	
	public void drawOrbs(Graphics g){
		if (orb!=null) {
			orb.draw(g);
		}
	}
	
	public void runOrbs(){
		if (orb!=null) {
			orb.run();
			if (orb.isOver) {
				orb=null;
			}
		}
	}
	
	public void drawBuffIcon(Graphics g){
		// Expired icons are pruned first, so the index below never points past a removed entry.
		runBuffIcon();
		// Icons show only while the unit is idle, untargeted and alive.
		if (!BattleData.isFastMode&&target.size()==0&&!ed.isCurTarget&&!ed.isDead&&buffIcon.size()>0) {
			// Shows one icon at a time and moves on when its animation ends, wrapping to 0 past
			// the end or after the list shrinks.
			bi_loop=bi_loop>buffIcon.size()-1?0:bi_loop;
			bi=(BuffIcon)buffIcon.elementAt(bi_loop);
			
			bi.draw(g, ed.x, ed.y);
			
			if (bi.dc.isOver()) {
				bi_loop++;
			}
		}
	}
	
	private void draw30P(Graphics g){
		// img_30p is created together with img_reduce in drawZYSP, so both exist here.
		if(img_reduce!=null){
			offY -= 5;
			Tools.drawImage(g, img_reduce, ed.x - (img_reduce.getWidth()+img_30p.getWidth()) / 2, ed.y + offY - 75- 10
					- img_30p.getHeight(), 0);
			Tools.drawImage(g, img_30p, ed.x + (img_reduce.getWidth()-img_30p.getWidth()) / 2, ed.y + offY - 75 - 10
					- img_30p.getHeight(), 0);
		}
		// Starting from 0, offY falls 5 per frame and reaches -55 on the eleventh frame, where
		// both images are freed.
		if (offY<-50) {
			offY=0;
			if (img_reduce!=null) {
				img_reduce.recycle();
				img_reduce=null;
			}
			if (img_30p!=null) {
				img_30p.recycle();
				img_30p=null;
			}
		}
	}
	
	/**
	 * Icon types 0-4 match the BuffIcon types created in initTeXiao and follow absolute defense,
	 * no-move, no-cast, magic debuff and slow.
	 */
	public void runBuffIcon(){
		for (int i = 0; i < buffIcon.size(); i++) {
			BuffIcon bi=(BuffIcon)buffIcon.elementAt(i);
			if (bi.getType()==0) {
				bi.setRound(ed.AbsoluteDefRound);
			}else if (bi.getType()==1) {
				bi.setRound(ed.noMoveRound);
			}else if (bi.getType()==2) {
				bi.setRound(ed.noCastRound);
			}else if (bi.getType()==3) {
				bi.setRound(ed.byMagicAtkRound);
			}else if (bi.getType()==4) {
				bi.setRound(ed.reduceActionRound);
			}
			
			if (bi.getRound()==0) {
				bi.free();
				buffIcon.removeElementAt(i);
				i--;
			}
		}
	}
	
	public void setRoundOverState(){
		// Waits while this unit or any hero target is still falling.
		if (isNoFalldown()) {
			if (!ed.isDead) {
				// A unit killed this round starts falling and returns without ending the round.
				// When the fall ends it becomes DC_DEAD, isNoFalldown passes, and the dead path
				// below clears the targets and ends the round.
				if (ed.hp<=0) {
					ed.setFury(0);
					ed.setDead(true);
					dc.setDire(DC_FALLDOWN);
					MainCanvas.mc.sound.start(5);
					
					return;
				}
				dc.setDire(DC_STAND);
			} 
			target.removeAllElements();
			ed.setDistanceX(0);
			ed.setDistanceY(0);
			ed.setRoundOver(true);
		}
	}
	
	public boolean isNoFalldown(){
		// Also clears the casting flag of each hero target it checks; a falling hero stops the
		// scan, so heroes after it keep the flag until a later call.
		if (dc.direCur!=DC_FALLDOWN) {
			for (int i = 0; i < target.size(); i++) {
				if (target.elementAt(i) instanceof Hero) {
					Hero h=(Hero) target.elementAt(i);
					h.hd.setCasting(false);
					if (h.dc.direCur==h.DC_FALLDOWN) {
						return false;
					}
				}
			}
		}else{
			return false;
		}
		return true;
	}
	
	/**
	 * Each active state loses one round. When the magic debuff runs out, its damage bonus is reset
	 * as well.
	 */
	public void reduceStateRound(){
		if (ed.noMoveRound>0) {
			ed.setNoMoveRound(--ed.noMoveRound);
		}
		if (ed.noCastRound>0) {
			ed.setNoCastRound(--ed.noCastRound);
		}
		if (ed.byMagicAtkRound>0) {
			ed.setByMagicAtkRound(--ed.byMagicAtkRound);
			if (ed.byMagicAtkRound==0) {
				ed.setDebuff_addAtk_m(0);
			}
		}
		if (ed.AbsoluteDefRound>0) {
			ed.setAbsoluteDefRound(--ed.AbsoluteDefRound);
		}
		if (ed.reduceActionRound>0) {
			ed.setReduceActionRound(--ed.reduceActionRound);
		}
	}
	
	public void loadSkillPNG(){
		// Skill effects spawn only if a cast aura was made, which does not happen in fast mode.
		if(dc_cast!=null){
		dc_cast.removeAllImage();
		dc_cast=null;
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Hero) {
				Hero h=(Hero) target.elementAt(i);
				// The fury skill 16 shows its effect only on fury users. tar_SkillID lets
				// drawTexiao choose where to anchor the effect.
				if (ed.skillID!=16||h.hd.skill_Type==1) {
					h.dc_skill=new DCharacter(ResManager.getDAnimat("/"+BattleData.PNG_Skill[ed.skillID-1]+"2.role", 4));
					h.hd.setTar_SkillID(ed.skillID);
				}
			}else if (target.elementAt(i) instanceof Enemy) {
				Enemy e=(Enemy) target.elementAt(i);
				if (ed.skillID!=16||e.ed.skill_Type==1) {
					e.dc_skill=new DCharacter(ResManager.getDAnimat("/"+BattleData.PNG_Skill[ed.skillID-1]+"2.role", 4));
					e.ed.setTar_SkillID(ed.skillID);
				}
			}
		}
	}}
	
	/**
	 * Reactions are picked before loadDamagePNG subtracts hp. A hero whose hp does not exceed its
	 * pending damage is set to fall, and in fast mode that is the only thing set.
	 */
	public void setTargetInjuredState(){
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Hero) {
				Hero h=(Hero) target.elementAt(i);
				if (!BattleData.isFastMode) {
					if (h.hd.bearAtkValue>0) {
						if (h.hd.AbsoluteDefRound>0) {
							// A hero under absolute defense shows the shield instead of the
							// injured pose.
							h.initTeXiao(h, null, null, 6);
						}else {
							h.dc.setDire(h.DC_INJURED);
						}
					}
					if (h.hd.isDodge()) {
						h.dodge=new Dodge(h.hd.x,h.hd.y);
					}
				}
				if(h.hd.hp<=h.hd.bearAtkValue){
					h.dc.setDire(h.DC_FALLDOWN);
					
					MainCanvas.mc.sound.start(5);
				}
			}
		}
	}
	
	public void loadDamagePNG(){
		// Damage reflected onto this unit is applied first, before any heal.
		if (ed.returnAtkValue>0) {
			ed.setHp(ed.hp-ed.returnAtkValue);
			if (!BattleData.isFastMode) {
				dc_skill=new DCharacter(ResManager.getDAnimat("/fanzhen1.role", 4));
				damage.addElement(new Damage(dc,ed.x,ed.y,ed.returnAtkValue,1,false,false));
			}
			ed.setReturnAtkValue(0);
		}
		if (ed.totalAtkValue>0) {
			if (ed.atkType==1) {
				// Example: 250 total damage heals 25 with skill 19 and 125 with skills 13 and 24.
				// The heal is at least 1 and capped at maxHp; any other skill heals nothing.
				if (ed.skillID==19) {//吸血：治疗量为总伤害的1/10
					ed.setTotalAtkValue(ed.totalAtkValue/10);
					if (ed.totalAtkValue==0) {
						ed.setTotalAtkValue(1);
					}
					if (ed.hp+ed.totalAtkValue<ed.maxHp) {
						ed.setHp(ed.hp+ed.totalAtkValue);
					}else{
						ed.setHp(ed.maxHp);
					}
					if (!BattleData.isFastMode) {
						damage.addElement(new Damage(dc,ed.x,ed.y,ed.totalAtkValue,0,false,false));
					}
				}else if (ed.skillID==13||ed.skillID==24) {//回复自身生命，为总伤害的一半
					ed.setTotalAtkValue(ed.totalAtkValue/2);
					if (ed.totalAtkValue==0) {
						ed.setTotalAtkValue(1);
					}
					if (ed.hp+ed.totalAtkValue<ed.maxHp) {
						ed.setHp(ed.hp+ed.totalAtkValue);
					}else{
						ed.setHp(ed.maxHp);
					}
					if (!BattleData.isFastMode) {
						damage.addElement(new Damage(dc,ed.x,ed.y,ed.totalAtkValue,0,false,false));
					}
				}
			}
			// Cleared every time, so the total never carries into the next attack.
			ed.setTotalAtkValue(0);
		}
		// Heal received by this unit, for example from the skill 2 hp swap.
		if (ed.bearHealValue>0) {
			if (ed.hp+ed.bearHealValue<ed.maxHp) {
				ed.setHp(ed.hp+ed.bearHealValue);
			}else{
				ed.setHp(ed.maxHp);
			}
			if (!BattleData.isFastMode) {
				damage.addElement(new Damage(dc,ed.x,ed.y,ed.bearHealValue,0,false,false));
			}
			ed.setBearHealValue(0);
		}
		
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Hero) {
				Hero h=(Hero) target.elementAt(i);
				if (!BattleData.isFastMode&&h.hd.bearAtkValue>0) {
					h.damage.addElement(new Damage(h.dc,h.hd.x,h.hd.y,h.hd.bearAtkValue,1,h.hd.isBearAtkCri,
							ed.atkType!=1));
				}
				// Pending hero damage is applied here; a hero reaching 0 is marked dead and loses
				// its fury.
				h.hd.setHp(h.hd.hp-h.hd.bearAtkValue);
				if(h.hd.hp<=0){
					h.hd.setHp(0);
					h.hd.setFury(0);
					h.hd.setDead(true);
					
				}
				h.hd.setBearAtkCri(false);
				h.hd.setBearHealValue(0);
				h.hd.setBearAtkValue(0);
			}else if (target.elementAt(i) instanceof Enemy) {
				Enemy e=(Enemy) target.elementAt(i);
				if (!BattleData.isFastMode&&e.ed.bearHealValue>0) {
					e.damage.addElement(new Damage(e.dc,e.ed.x,e.ed.y,e.ed.bearHealValue,0,e.ed.isBearAtkCri,false));
				}
				// Allies receive their pending heal, capped at maxHp; all pending values are then
				// cleared.
				if (e.ed.hp+e.ed.bearHealValue<e.ed.maxHp) {
					e.ed.setHp(e.ed.hp+e.ed.bearHealValue);
				}else{
					e.ed.setHp(e.ed.maxHp);
				}
				e.ed.setBearAtkCri(false);
				e.ed.setBearHealValue(0);
				e.ed.setBearAtkValue(0);
			}
		}
		
		// Own hp is only floored here. Death from reflected damage is handled later in
		// setRoundOverState.
		if (ed.hp<=0) {
			ed.setHp(0);
		}
		
		// Ends the attack; fastMode reads this flag to move on to ending the round.
		ed.setAtking(false);
	}

	public void castSkill(Hero h,Enemy e) {
		int per;
		int heal;
		switch (ed.skillID) {
		// Swaps hp shares. The hero drops to this unit's hp share of its own maxHp, and this unit
		// heals up to the hero's former share. Example: hero 800/1000 and enemy 200/1000 give the
		// hero 600 damage and the enemy a 600 heal. If this unit's share rounds to 0, the hero is
		// left at 1.
		case 2:
			per=h.hd.hp*100/h.hd.maxHp;
			if (ed.hp*h.hd.maxHp/ed.maxHp>0) {
				h.hd.setBearAtkValue(h.hd.bearAtkValue+(h.hd.hp-ed.hp*h.hd.maxHp/ed.maxHp));
			}else{
				h.hd.setBearAtkValue(h.hd.bearAtkValue+h.hd.hp-1);
			}
			ed.setBearHealValue(ed.bearHealValue+(ed.maxHp*per/100-ed.hp));
			Debug.pl(ed.name+"--当生命不足30%时发动，同敌方剩余生命值百分比最高的单位按百分比换血。");
			break;
		case 3:
			initTeXiao(null, this, 1);
			Debug.pl(ed.name+"--技能发动后受到任何攻击仅受到1点伤害，效果持续2回合");
			break;
		case 10:
			initTeXiao(h, null, 2);
			Debug.pl(ed.name+"--对随机两个敌方单位造成伤害，并有几率令目标无法行动持续2回合。");
			break;
		case 11:
			// Fury cannot drop below 0.
			if (h.hd.fury-55<0) {
				h.hd.setFury(0);
			}else {
				h.hd.setFury(h.hd.fury-55);
			}
			Debug.pl(ed.name+"--降低所有敌方单位一定怒气，并造成法术伤害。（怒气减55）");
			break;
		case 12:
			initTeXiao(h, null, 3);
			Debug.pl(ed.name+"--令随机两个敌方单位无法施放技能持续2回合。");
			break;
		// The heal of skills 13 and 24 happens in loadDamagePNG; here they only log.
		case 13:
			Debug.pl(ed.name+"--对敌方单体造成物理伤害并回复自身一定生命值。（伤害的" +
					"50%）");
			break;
		case 14:
			// The heal is randomized from the heal value set in initRealData and applied in
			// loadDamagePNG.
			heal=Tools.getLimitRandom(ed.heal, 30, 30);
			e.ed.setBearHealValue(e.ed.bearHealValue+heal);
			Debug.pl(ed.name+"--恢复随机三个友方单位一定生命值。");
			break;
		case 15:
			// Clears every debuff round counter and both attack debuffs before queueing the heal.
			e.ed.setNoMoveRound(0);
			e.ed.setNoCastRound(0);
			e.ed.setReduceActionRound(0);
			e.ed.setByMagicAtkRound(0);
			e.ed.setDebuff_addAtk_p(0);
			e.ed.setDebuff_addAtk_m(0);
			
			heal=Tools.getLimitRandom(ed.heal, 30, 30);
			e.ed.setBearHealValue(e.ed.bearHealValue+heal);
			Debug.pl(ed.name+"--恢复全体友方单位一定生命值并解除所有负面效果。");
			break;
		case 16:
			// Adds 50 with no cap in this method.
			e.ed.setFury(e.ed.fury+50);
			Debug.pl(ed.name+"--增加全体友方单位一定怒气值。（怒气加50）");
			break;
		case 17:
			initTeXiao(h, null, 4);
			Debug.pl(ed.name+"--对敌方全体单位造成伤害，并有几率令目标受到的法术伤害增加。（增加50%）");
			break;
		case 18:
			initTeXiao(h, null, 5);
			Debug.pl(ed.name+"--对敌方全体单位造成伤害，并有几率减低目标一定速度持续2回合。（减少80%的实际出手速度）");
			break;
		case 20:
			initTeXiao(h, null, 5);
			Debug.pl(ed.name+"--对随机两个敌方单位造成伤害，并有几率减低目标一定速度持续2回合。（减少80%的实际出手速度）");
			break;
		case 22:
			initTeXiao(h, null, 3);
			Debug.pl(ed.name+"--对所有敌方单位造成法术伤害，并有几率令其无法施放技能持续2回合。");
			break;
		case 23:
			initTeXiao(h, null, 2);
			Debug.pl(ed.name+"--对敌方全体单位造成法术伤害,并有几率令目标无法行动持续2回合。");
			break;
		case 24:
			Debug.pl(ed.name+"--对敌方单体造成法术伤害并回复自身一定生命值。（伤害的" +
					"50%）");
			break;
		case 25:
			initTeXiao(h, null, 5);
			Debug.pl(ed.name+"--对敌方全体单位造成伤害，并有几率减低目标一定速度持续2回合。（减少80%的实际出手速度）");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Rebuilds ed from eData through initData, so the unit comes back at full hp with no states.
	 * The body animation is kept and reset to standing.
	 */
	public void revive(){
		freeDeadData();
		timer_wait.isFree=true;
		initData();
		
		dc.setDire(DC_STAND);
		Debug.pl("[--消息--]怪物:"+ed.name+"复活拉~");
	}
	
	/**
	 * True only when the unit stands exactly on attack slots 3-5, the per-row slots that
	 * setDistance uses for magic single-target moves.
	 */
	public boolean isAtkPosition(){
		for (int i = 3; i < 6; i++) {
			if (ed.x==Battle.position_atk[i][0]&&ed.y==Battle.position_atk[i][1]) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isMagicNormalAtk(){
		return ed.type==2&&ed.atkType==0;
	}
	
	public void loadOrbsPNG(){
		// Makes at most one orb, aimed at the first Hero target, with its horizontal distance as
		// the length. With no hero target no orb is made.
		if (orb==null) {
			for (int i = 0; i < target.size(); i++) {
				if (target.elementAt(i) instanceof Hero) {
					Hero h=(Hero) target.elementAt(i);
					orb=new Orbs(ed.x, ed.y, Math.abs(h.hd.x-ed.x), 1);
					return;
				}
			}
		}
	}
}
