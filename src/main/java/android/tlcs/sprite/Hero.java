/*
 * Builds one player-side battle unit from the static XML tables and the saved hero array, then
 * drives its turn frame by frame through a small state machine. Each turn, setReadyData clears the
 * per-turn flags, getTarget picks normal attack or skill and fills the target Vector, and run then
 * advances moveToTarget (or fastMode): walk out, animate, resolve through loadBattleResultData,
 * setTargetInjuredState and loadDamagePNG, walk back and end the round. Targets may be Enemy,
 * ArenaPlayer or Hero objects. Damage and healing are first added to their bearAtkValue or
 * bearHealValue and only applied to hp in loadDamagePNG. reduceStateRound counts down the timed
 * statuses, and runBuffIcon copies those counts into the icons.
 */
package android.tlcs.sprite;

import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.arena.ArenaPlayer;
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
import android.tlcs.time.Timer;
import android.tlcs.time.TimerFactory;
import android.tlcs.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * All stats, gear, statuses and per-turn flags live in hd; the fields here hold only animations,
 * targets and turn-progress state.
 */
public class Hero {

	/**
	 * Holds every stat and flag of this unit; freeDeadData sets it to null, and initData builds a
	 * new one, so most methods need it non-null.
	 */
	public HeroData hd;
	/**
	 * Miss marker shown over this hero; runDodge drops it once its animation reports isOver.
	 */
	public Dodge dodge;
	/**
	 * Icon drawn most recently by drawBuffIcon.
	 */
	BuffIcon bi;
	/**
	 * Projectile used by magic normal attacks; moveToTarget waits for runOrbs to null it before
	 * resolving damage.
	 */
	public Orbs orb;
	/**
	 * Body animation; its direction index selects stand, move, attack and the other poses listed
	 * below.
	 */
	public DCharacter dc;
	/**
	 * Status overlay; drawTexiao paints it only while dc_skill is null and the body is standing.
	 */
	public DCharacter dc_texiao;
	/**
	 * Cast glow made by initTeXiao type 0; loadSkillPNG only runs while it is set, so fast mode
	 * never loads skill effects.
	 */
	public DCharacter dc_cast;
	/**
	 * Skill effect placed on this unit by an attacker's loadSkillPNG, or the reflect effect made
	 * in loadDamagePNG; setStateToBack waits for it to finish.
	 */
	public DCharacter dc_skill;
	public DCharacter dc_lxzp;
	/**
	 * Shield overlay made by initTeXiao type 6 and freed by drawTexiao once it finishes.
	 */
	public DCharacter dc_dunpai;
	public DCharacter dc_syc;
	/**
	 * Overlay made by reviveSingle and painted above the home position until it finishes.
	 */
	public DCharacter dc_tszg;
	/**
	 * Mixed Enemy, ArenaPlayer and Hero objects hit by the current action; setStateToGo fills it
	 * only while it is empty, and setRoundOverState empties it.
	 */
	public Vector target;
	/**
	 * Floating Damage numbers over this unit, advanced by runDamage and painted by drawDamage.
	 */
	public Vector damage;

	/**
	 * One BuffIcon per active timed status; runBuffIcon copies the round counters into them and
	 * removes the ones that reach zero.
	 */
	public Vector buffIcon;

	/**
	 * Direction indices for dc; setDcState turns a finished FALLDOWN into DEAD and a finished
	 * INJURED back into STAND.
	 */
	public final int DC_STAND = 0;
	public final int DC_MOVE = 1;
	public final int DC_ATK = 2;
	public final int DC_CAST = 3;
	public final int DC_INJURED = 4;
	public final int DC_FALLDOWN = 5;
	public final int DC_DEAD = 6;

	public final int DC_BACK = 8;

	/**
	 * Zero-based row in XmlData.heroData; hd.id read from that row is used one-based against the
	 * saved arrays.
	 */
	int heroID;
	/**
	 * Width in pixels used to place the hp bar, fury bar and name in drawName and to scale their
	 * clipping.
	 */
	public int dc_w = 120;
	/**
	 * Pixels moved per frame by runRoleDodge; its sign flips at each end of the swing.
	 */
	int dodgeSpeed = 25;

	// 0 stand, 1 move to target, 2 attack, 3 move back, 4 round over
	int state;
	/**
	 * Direction applied to dc by initRes.
	 */
	public int DC_STATE;

	/**
	 * Set once the attack or cast animation has been started in state 2, cleared after resolution,
	 * so the animation is not restarted every frame.
	 */
	boolean isSetDcState;
	/**
	 * Set once a magic normal attack has launched its orb, so the orb is created only once per
	 * attack.
	 */
	boolean isLoadOrb;
	boolean isLoadRoundOver;

	/**
	 * Delay between reaching the attack spot and starting the attack; moveToTarget starts it with
	 * Battle.waitTime.
	 */
	Timer timer_wait;

	/**
	 * initData must run before initRes, because initRes reads hd.id to choose the animation file.
	 */
	public Hero(int heroID) {
		this.heroID = heroID;
		initData();
		initRes();
	}

	/**
	 * Loads the body animation named by BattleData.PNG_hero at hd.id - 1, so hero ids are
	 * one-based.
	 */
	public void initRes() {
		dc = new DCharacter(ResManager.getDAnimat("/"
				+ BattleData.PNG_hero[hd.id - 1] + ".role", 2));
		dc.setDire(DC_STATE);
	}

	/**
	 * Applies a skill status to one receiver: the Hero h, or the Enemy e, or else the ArenaPlayer
	 * apd, in that order of preference. The first switch handles only visuals and icons and is
	 * skipped in fast mode. The second switch sets the round counters and always runs, so fast and
	 * normal battles follow the same rules. The duration is always this hero's
	 * skill_AddStateRound, even when h is another unit.
	 */
	public void initTeXiao(Hero h, Enemy e, ArenaPlayer apd, int type) {
		if (!BattleData.isFastMode) {
			switch (type) {
			case 0:
				if (h != null) {
					h.dc_cast = new DCharacter(ResManager.getDAnimat(
							"/jinu.role", 4));
				}
				break;
			case 1:
				if (h != null) {
					h.dc_texiao = new DCharacter(ResManager.getDAnimat(
							"/jueduifangyu1_z.role", 4));
					// The counter is checked before the second switch sets it, so an icon is added
					// only when the status was inactive; re-applying refreshes the duration
					// without a duplicate icon.
					if (h.hd.AbsoluteDefRound == 0) {
						h.buffIcon.addElement(new BuffIcon(0,
								hd.skill_AddStateRound));
					}
				}
				break;
			case 2:
				if (e != null) {
					e.dc_texiao = new DCharacter(ResManager.getDAnimat(
							"/kuchujueze1_z.role", 4));
					if (e.ed.noMoveRound == 0) {
						e.buffIcon.addElement(new BuffIcon(1,
								hd.skill_AddStateRound));
					}
				} else if (apd != null) {
					apd.dc_texiao = new DCharacter(ResManager.getDAnimat(
							"/kuchujueze1_z.role", 4));
					if (apd.apd.noMoveRound == 0) {
						apd.buffIcon.addElement(new BuffIcon(1,
								hd.skill_AddStateRound));
					}
				}
				break;
			case 3:
				if (e != null) {
					e.dc_texiao = new DCharacter(ResManager.getDAnimat(
							"/linghunjiasuo1_z.role", 4));
					if (e.ed.noCastRound == 0) {
						e.buffIcon.addElement(new BuffIcon(2,
								hd.skill_AddStateRound));
					}
				} else if (apd != null) {
					apd.dc_texiao = new DCharacter(ResManager.getDAnimat(
							"/linghunjiasuo1_z.role", 4));
					if (apd.apd.noCastRound == 0) {
						apd.buffIcon.addElement(new BuffIcon(2,
								hd.skill_AddStateRound));
					}
				}
				break;
			case 4:
				if (e != null) {
					e.dc_texiao = new DCharacter(ResManager.getDAnimat(
							"/yuansuyinji1_z.role", 4));
					if (e.ed.byMagicAtkRound == 0) {
						e.buffIcon.addElement(new BuffIcon(3,
								hd.skill_AddStateRound));
					}
				} else if (apd != null) {
					apd.dc_texiao = new DCharacter(ResManager.getDAnimat(
							"/yuansuyinji1_z.role", 4));
					if (apd.apd.byMagicAtkRound == 0) {
						apd.buffIcon.addElement(new BuffIcon(3,
								hd.skill_AddStateRound));
					}
				}
				break;
			case 5:
				if (e != null) {
					e.dc_texiao = new DCharacter(ResManager
							.getDAnimat("/weishe1_z.role", 4));
					if (e.ed.reduceActionRound == 0) {
						e.buffIcon.addElement(new BuffIcon(4,
								hd.skill_AddStateRound));
					}
				} else if (apd != null) {
					apd.dc_texiao = new DCharacter(ResManager
							.getDAnimat("/weishe1_z.role", 4));
					if (apd.apd.reduceActionRound == 0) {
						apd.buffIcon.addElement(new BuffIcon(4,
								hd.skill_AddStateRound));
					}
				}
				break;
			// Shield overlay only: no counter changes for this type, and type 0 likewise only sets
			// the cast glow.
			case 6:
				if (h != null) {
					h.dc_dunpai = new DCharacter(ResManager.getDAnimat(
							"/jueduifangyu1_z.role", 4));
				}
				break;
			}
		}
		switch (type) {
		case 1:
			if (h != null) {
				// Only the counter changes here; while AbsoluteDefRound > 0, setEnemyState-style
				// code clamps each hit on that unit to 1.
				h.hd.setAbsoluteDefRound(hd.skill_AddStateRound);
			}
			break;
		case 2:
			if (e != null) {
				e.ed.setNoMoveRound(hd.skill_AddStateRound);
			} else if (apd != null) {
				apd.apd.setNoMoveRound(hd.skill_AddStateRound);
			}
			break;
		case 3:
			if (e != null) {
				e.ed.setNoCastRound(hd.skill_AddStateRound);
			} else if (apd != null) {
				apd.apd.setNoCastRound(hd.skill_AddStateRound);
			}
			break;
		case 4:
			if (e != null) {
				// Besides the round count, sets a magic debuff of 50. initRealAtk adds it as
				// debuff_addAtk_m * 10 = 500 per mille, so a base factor of 1000 becomes 1500,
				// which is half again as much magic damage.
				e.ed.setDebuff_addAtk_m(50);
				e.ed.setByMagicAtkRound(hd.skill_AddStateRound);
			} else if (apd != null) {
				apd.apd.setDebuff_addAtk_m(50);
				apd.apd.setByMagicAtkRound(hd.skill_AddStateRound);
			}
			break;
		case 5:
			if (e != null) {
				e.ed.setReduceActionRound(hd.skill_AddStateRound);
			} else if (apd != null) {
				apd.apd.setReduceActionRound(hd.skill_AddStateRound);
			}
			break;
		}
	}

	/**
	 * Creates fresh containers and the timer, then derives all stats; reviveSingle calls it again
	 * to rebuild the hero from scratch.
	 */
	public void initData() {
		target = new Vector();
		damage = new Vector();
		buffIcon = new Vector();
		timer_wait = TimerFactory.createTimer();
		initHeroData();
	}

	/**
	 * Copies the static row heroID, then the saved progress row hd.id - 1, then looks up the star,
	 * formation, skill and gear tables, and finally derives the buff and combat values. The order
	 * matters: initEmbattleAddition needs the formation fields, and initRealData needs every
	 * earlier value.
	 */
	public void initHeroData() {
		hd = new HeroData();
		hd.setId(((HeroData) XmlData.heroData.elementAt(heroID)).getId());
		hd.setName(((HeroData) XmlData.heroData.elementAt(heroID)).getName());
		hd.setType(((HeroData) XmlData.heroData.elementAt(heroID)).getType());
		hd.setRoleType(((HeroData) XmlData.heroData.elementAt(heroID))
				.getRoleType());
		hd.setSkillID(((HeroData) XmlData.heroData.elementAt(heroID))
				.getSkillID());
		hd.setPubLevel(((HeroData) XmlData.heroData.elementAt(heroID))
				.getPubLevel());
		hd.setIntro(((HeroData) XmlData.heroData.elementAt(heroID)).getIntro());

		// curEmbattle[1] names the leader; curEmbattle[0] is the one-based formation id used
		// below.
		if (TLData.curEmbattle[1] == hd.id) {
			hd.setLeader(true);
		}

		// Saved row columns: 0 level, 1 star, 2 to 5 base stats, 6 one-based slot, 7 experience
		// (see checkLevelUp), 8 to 10 gear levels, 11 to 13 gear proficiency.
		hd.setLevel(TLData.saveHeroData[hd.id - 1][0]);
		hd.setStar_id(TLData.saveHeroData[hd.id - 1][1]);
		hd.setBaseHp(TLData.saveHeroData[hd.id - 1][2]);
		hd.setBaseAtk_p(TLData.saveHeroData[hd.id - 1][3]);
		hd.setBaseAtk_m(TLData.saveHeroData[hd.id - 1][4]);
		hd.setBaseAgi(TLData.saveHeroData[hd.id - 1][5]);
		// The slot is stored one-based; the zero-based 0 to 8 value indexes Battle.position_own
		// and is split into row and column in initRealData.
		hd.setEmbattle_position(TLData.saveHeroData[hd.id - 1][6] - 1);
		hd.setArmor_Level(TLData.saveHeroData[hd.id - 1][8]);
		hd.setWeapon_Level(TLData.saveHeroData[hd.id - 1][9]);
		hd.setHorse_Level(TLData.saveHeroData[hd.id - 1][10]);
		// 读取装备熟练度
		hd.setArmor_exp(TLData.saveHeroData[hd.id - 1][11]);
		hd.setWeapon_exp(TLData.saveHeroData[hd.id - 1][12]);
		hd.setHorse_exp(TLData.saveHeroData[hd.id - 1][13]);

		// star_id is one-based into starLevelData.
		hd.setStar_count(((StarLevelData) XmlData.starLevelData
				.elementAt(hd.star_id - 1)).getCount());
		hd.setStar_coe(((StarLevelData) XmlData.starLevelData
				.elementAt(hd.star_id - 1)).getCoe());
		hd.setStar_addHp_Level(((StarLevelData) XmlData.starLevelData
				.elementAt(hd.star_id - 1)).getAddHp_Level());
		hd.setStar_weight(((StarLevelData) XmlData.starLevelData
				.elementAt(hd.star_id - 1)).getWeight());
		hd.setStar_color(((StarLevelData) XmlData.starLevelData
				.elementAt(hd.star_id - 1)).getColor());

		hd.setEmbattle_id(((EmBattleData) XmlData.emBattleData
				.elementAt(TLData.curEmbattle[0] - 1)).getId());
		hd.setEmbattle_name(((EmBattleData) XmlData.emBattleData
				.elementAt(TLData.curEmbattle[0] - 1)).getName());
		hd.setEmbattle_type(((EmBattleData) XmlData.emBattleData
				.elementAt(TLData.curEmbattle[0] - 1)).getType());
		hd.setEmbattle_addition(((EmBattleData) XmlData.emBattleData
				.elementAt(TLData.curEmbattle[0] - 1)).getAddition());
		// The formation level is kept per formation type, which is one-based.
		hd.setEmbattle_Level(TLData.emBattleLevel[hd.embattle_type - 1]);

		// Enemy formation data is read only when an enemy formation id exists; otherwise the tar
		// fields keep whatever a new HeroData holds.
		if (BattleData.enemyEmbattleID >= 1) {
			hd.setEmbattle_tar_id(((EmBattleData) XmlData.emBattleData
					.elementAt(BattleData.enemyEmbattleID - 1)).getId());
			hd.setEmbattle_tar_name(((EmBattleData) XmlData.emBattleData
					.elementAt(BattleData.enemyEmbattleID - 1)).getName());
			hd.setEmbattle_tar_type(((EmBattleData) XmlData.emBattleData
					.elementAt(BattleData.enemyEmbattleID - 1)).getType());
			hd.setEmbattle_tar_addition(((EmBattleData) XmlData.emBattleData
					.elementAt(BattleData.enemyEmbattleID - 1)).getAddition());
			hd.setEmbattle_tar_Level(BattleData.enemyEmbattleLevel);
		}

		initEmbattleAddition();

		// skillID is one-based into skillData.
		hd.setSkill_Name(((SkillData) XmlData.skillData.elementAt(hd.skillID
				- 1)).getName());
		hd.setSkill_Type(((SkillData) XmlData.skillData.elementAt(hd.skillID
				- 1)).getType());
		hd.setSkill_CompelHr(((SkillData) XmlData.skillData
				.elementAt(hd.skillID - 1)).getCompelHr());
		hd.setSkill_Hr(((SkillData) XmlData.skillData.elementAt(hd.skillID - 1))
				.getHr());
		hd
				.setSkill_Cri(((SkillData) XmlData.skillData
						.elementAt(hd.skillID - 1)).getCri());
		hd
				.setSkill_Coe_Damage(((SkillData) XmlData.skillData
						.elementAt(hd.skillID - 1)).getCoe_Damage());
		hd
				.setSkill_TargetType(((SkillData) XmlData.skillData
						.elementAt(hd.skillID - 1)).getTargetType());
		hd
				.setSkill_AddState(((SkillData) XmlData.skillData
						.elementAt(hd.skillID - 1)).getAddState());
		hd.setSkill_AddStateHr(((SkillData) XmlData.skillData
				.elementAt(hd.skillID - 1)).getAddStateHr());
		hd.setSkill_AddStateRound(((SkillData) XmlData.skillData
				.elementAt(hd.skillID - 1)).getAddStateRound());
		hd.setSkill_Intro(((SkillData) XmlData.skillData
				.elementAt(hd.skillID - 1)).getIntro());

		// A saved gear level encodes a table row and a level within that row. Below 60, row =
		// level / 10 and the kept level = level % 10, so 37 gives row 3 at level 7. At 60 or more
		// the last row is used with level - 60, so 64 gives the last row at level 4. The
		// overwritten level is the within-row one used by initRealData.
		if (hd.armor_Level >= 60) {
			hd.setArmor_id(((ArmorData) XmlData.armorData
					.elementAt(XmlData.armorData.size() - 1)).getId());
			hd.setArmor_name(((ArmorData) XmlData.armorData
					.elementAt(XmlData.armorData.size() - 1)).getName());
			hd
					.setArmor_needLevel(((ArmorData) XmlData.armorData
							.elementAt(XmlData.armorData.size() - 1))
							.getNeedLevel());
			hd.setArmor_baseHp(((ArmorData) XmlData.armorData
					.elementAt(XmlData.armorData.size() - 1)).getBaseHp());
			hd.setArmor_addHp_Level(((ArmorData) XmlData.armorData
					.elementAt(XmlData.armorData.size() - 1)).getAddHp_Level());
			hd.setArmor_baseDef_p(((ArmorData) XmlData.armorData
					.elementAt(XmlData.armorData.size() - 1)).getBaseDef_p());
			hd
					.setArmor_addDef_p_Level(((ArmorData) XmlData.armorData
							.elementAt(XmlData.armorData.size() - 1))
							.getAddDef_p_Level());
			hd.setArmor_baseDef_m(((ArmorData) XmlData.armorData
					.elementAt(XmlData.armorData.size() - 1)).getBaseDef_m());
			hd
					.setArmor_addDef_m_Level(((ArmorData) XmlData.armorData
							.elementAt(XmlData.armorData.size() - 1))
							.getAddDef_m_Level());
			hd.setArmor_Level(hd.armor_Level - 60);
		} else {
			hd.setArmor_id(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getId());
			hd.setArmor_name(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getName());
			hd.setArmor_needLevel(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getNeedLevel());
			hd.setArmor_baseHp(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getBaseHp());
			hd.setArmor_addHp_Level(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getAddHp_Level());
			hd.setArmor_baseDef_p(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getBaseDef_p());
			hd.setArmor_addDef_p_Level(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getAddDef_p_Level());
			hd.setArmor_baseDef_m(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getBaseDef_m());
			hd.setArmor_addDef_m_Level(((ArmorData) XmlData.armorData
					.elementAt(hd.armor_Level / 10)).getAddDef_m_Level());
			hd.setArmor_Level(hd.armor_Level % 10);
		}

		// Type 1 reads the physical weapon table and type 2 the magic one, with the same level
		// encoding; any other type leaves the weapon fields untouched.
		if (hd.type == 1) {
			if (hd.weapon_Level >= 60) {
				hd.setWeapon_id(((WeaponPData) XmlData.weapon_pData
						.elementAt(XmlData.weapon_pData.size() - 1)).getId());
				hd
						.setWeapon_name(((WeaponPData) XmlData.weapon_pData
								.elementAt(XmlData.weapon_pData.size() - 1))
								.getName());
				hd
						.setWeapon_needLevel(((WeaponPData) XmlData.weapon_pData
								.elementAt(XmlData.weapon_pData.size() - 1))
								.getNeedLevel());
				hd.setWeapon_baseAtk(((WeaponPData) XmlData.weapon_pData
						.elementAt(XmlData.weapon_pData.size() - 1))
						.getBaseAtk());
				hd
						.setWeapon_addAtk_Level(((WeaponPData) XmlData.weapon_pData
								.elementAt(XmlData.weapon_pData.size() - 1))
								.getAddAtk_Level());
				hd.setWeapon_Level(hd.weapon_Level - 60);
			} else {
				hd.setWeapon_id(((WeaponPData) XmlData.weapon_pData
						.elementAt(hd.weapon_Level / 10)).getId());
				hd.setWeapon_name(((WeaponPData) XmlData.weapon_pData
						.elementAt(hd.weapon_Level / 10)).getName());
				hd.setWeapon_needLevel(((WeaponPData) XmlData.weapon_pData
						.elementAt(hd.weapon_Level / 10)).getNeedLevel());
				hd.setWeapon_baseAtk(((WeaponPData) XmlData.weapon_pData
						.elementAt(hd.weapon_Level / 10)).getBaseAtk());
				hd.setWeapon_addAtk_Level(((WeaponPData) XmlData.weapon_pData
						.elementAt(hd.weapon_Level / 10)).getAddAtk_Level());
				hd.setWeapon_Level(hd.weapon_Level % 10);
			}
		} else if (hd.type == 2) {
			if (hd.weapon_Level >= 60) {
				hd.setWeapon_id(((WeaponMData) XmlData.weapon_mData
						.elementAt(XmlData.weapon_mData.size() - 1)).getId());
				hd
						.setWeapon_name(((WeaponMData) XmlData.weapon_mData
								.elementAt(XmlData.weapon_mData.size() - 1))
								.getName());
				hd
						.setWeapon_needLevel(((WeaponMData) XmlData.weapon_mData
								.elementAt(XmlData.weapon_mData.size() - 1))
								.getNeedLevel());
				hd.setWeapon_baseAtk(((WeaponMData) XmlData.weapon_mData
						.elementAt(XmlData.weapon_mData.size() - 1))
						.getBaseAtk());
				hd
						.setWeapon_addAtk_Level(((WeaponMData) XmlData.weapon_mData
								.elementAt(XmlData.weapon_mData.size() - 1))
								.getAddAtk_Level());
				hd.setWeapon_Level(hd.weapon_Level - 60);
			} else {
				hd.setWeapon_id(((WeaponMData) XmlData.weapon_mData
						.elementAt(hd.weapon_Level / 10)).getId());
				hd.setWeapon_name(((WeaponMData) XmlData.weapon_mData
						.elementAt(hd.weapon_Level / 10)).getName());
				hd.setWeapon_needLevel(((WeaponMData) XmlData.weapon_mData
						.elementAt(hd.weapon_Level / 10)).getNeedLevel());
				hd.setWeapon_baseAtk(((WeaponMData) XmlData.weapon_mData
						.elementAt(hd.weapon_Level / 10)).getBaseAtk());
				hd.setWeapon_addAtk_Level(((WeaponMData) XmlData.weapon_mData
						.elementAt(hd.weapon_Level / 10)).getAddAtk_Level());
				hd.setWeapon_Level(hd.weapon_Level % 10);
			}
		}

		// Mounts use the same row and level encoding as armor and weapons.
		if (hd.horse_Level >= 60) {
			hd.setHorse_id(((HorseData) XmlData.horseData
					.elementAt(XmlData.horseData.size() - 1)).getId());
			hd.setHorse_name(((HorseData) XmlData.horseData
					.elementAt(XmlData.horseData.size() - 1)).getName());
			hd
					.setHorse_needLevel(((HorseData) XmlData.horseData
							.elementAt(XmlData.horseData.size() - 1))
							.getNeedLevel());
			hd.setHorse_baseAgi(((HorseData) XmlData.horseData
					.elementAt(XmlData.horseData.size() - 1)).getBaseAgi());
			hd
					.setHorse_addAgi_Level(((HorseData) XmlData.horseData
							.elementAt(XmlData.horseData.size() - 1))
							.getAddAgi_Level());
			hd.setHorse_Level(hd.horse_Level - 60);
		} else {
			hd.setHorse_id(((HorseData) XmlData.horseData
					.elementAt(hd.horse_Level / 10)).getId());
			hd.setHorse_name(((HorseData) XmlData.horseData
					.elementAt(hd.horse_Level / 10)).getName());
			hd.setHorse_needLevel(((HorseData) XmlData.horseData
					.elementAt(hd.horse_Level / 10)).getNeedLevel());
			hd.setHorse_baseAgi(((HorseData) XmlData.horseData
					.elementAt(hd.horse_Level / 10)).getBaseAgi());
			hd.setHorse_addAgi_Level(((HorseData) XmlData.horseData
					.elementAt(hd.horse_Level / 10)).getAddAgi_Level());
			hd.setHorse_Level(hd.horse_Level % 10);
		}

		// Buffs must be loaded before initRealData, because maxHp, hr and cri are scaled by them.
		initBuffData();

		initRealData();

		// Debug dump of every loaded and derived value.
		Debug.pl("英雄--ID:" + hd.id + ",名字:" + hd.name + ",基础生命:"
				+ hd.baseHp + ",基础物理攻击:" + hd.baseAtk_p + ",基础法术攻击:"
				+ hd.baseAtk_m + ",基础敏捷:" + hd.baseAgi + ",类型:" + hd.type
				+ ",职业:" + hd.roleType + ",技能ID:" + hd.skillID + ",酒馆等级:"
				+ hd.pubLevel + ",人物介绍:" + hd.intro);

		Debug.pl("***技能--名字:" + hd.skill_Name + ",种类:" + hd.skill_Type
				+ ",强制攻击:" + hd.skill_CompelHr + ",命中率:" + hd.skill_Hr
				+ ",暴击:" + hd.skill_Cri + ",伤害系数:" + hd.skill_Coe_Damage
				+ ",目标种类：" + hd.skill_TargetType + ",附加状态:"
				+ hd.skill_AddState + ",附加状态命中率:" + hd.skill_AddStateHr
				+ ",附加状态持续回合:" + hd.skill_AddStateRound + ",技能介绍:"
				+ hd.skill_Intro);

		Debug.pl("###装备--头盔:" + hd.armor_name + ",等级:" + hd.armor_Level
				+ ",武器:" + hd.weapon_name + ",等级:" + hd.weapon_Level
				+ ",坐骑:" + hd.horse_name + ",等级:" + hd.horse_Level);

		Debug.pl("$$$星阶--星级数量:" + hd.star_count + ",星阶系数:" + hd.star_coe
				+ ",升级增加生命:" + hd.star_addHp_Level + ",星阶权重:" + hd.star_weight
				+ ",星阶颜色:" + hd.star_color);

		Debug.pl("^^^Buff--生命:" + hd.buff_addHp + ",物攻:" + hd.buff_addAtk_p
				+ ",物防:" + hd.buff_addDef_p + ",法攻:" + hd.buff_addAtk_m + ",法防:"
				+ hd.buff_addDef_m + ",命中:" + hd.buff_addHr + ",暴击:"
				+ hd.buff_addCri + ",敏捷:" + hd.buff_addAgi);

		Debug.pl("^^^阵法加成--生命:" + hd.embattle_addHp + ",物攻:"
				+ hd.embattle_addAtk_p + ",物防:" + hd.embattle_addDef_p
				+ ",法攻:" + hd.embattle_addAtk_m + ",法防:" + hd.embattle_addDef_m
				+ ",命中:" + hd.embattle_addHr + ",暴击:" + hd.embattle_addCri
				+ ",敏捷:" + hd.embattle_addAgi + "单位(‰)");

		Debug.pl("^^^目标加成--生命:" + hd.embattle_tar_addHp + ",物攻:"
				+ hd.embattle_tar_addAtk_p + ",物防:" + hd.embattle_tar_addDef_p
				+ ",法攻:" + hd.embattle_tar_addAtk_m + ",法防:"
				+ hd.embattle_tar_addDef_m + ",命中:" + hd.embattle_tar_addHr
				+ ",暴击:" + hd.embattle_tar_addCri + ",敏捷:"
				+ hd.embattle_tar_addAgi + "单位(‰)");

		Debug.pl("@@@战斗力--等级:" + hd.level + ",阵法行:" + hd.embattleRow
				+ ",阵法列:" + hd.embattleCol + ",生命:" + hd.maxHp + ",物攻:"
				+ hd.atk_p + ",物防" + hd.def_p + ",法攻:" + hd.atk_m + ",法防:"
				+ hd.def_m + ",敏捷:" + hd.agi + ",治疗量:" + hd.heal + ",普通命中:"
				+ hd.hr + ",技能命中:" + hd.skill_Hr + ",普通暴击:" + hd.cri
				+ ",技能暴击:" + hd.skill_Cri + ",物理反伤:" + hd.returnAtk_p);

		Debug.pl("");

	}

	/**
	 * Each formation raises exactly one stat, chosen by type 1 to 8, by addition * level per
	 * mille; for example addition 5 at level 3 gives 15. The second switch stores the enemy
	 * formation's bonus as tar fields; initRealAtk subtracts the defensive ones from this hero's
	 * damage factor.
	 */
	public void initEmbattleAddition() {
		switch (hd.embattle_type) {
		case 1:
			hd.setEmbattle_addHp(hd.embattle_addition * hd.embattle_Level);
			break;
		case 2:
			hd.setEmbattle_addAtk_p(hd.embattle_addition * hd.embattle_Level);
			break;
		case 3:
			hd.setEmbattle_addDef_p(hd.embattle_addition * hd.embattle_Level);
			break;
		case 4:
			hd.setEmbattle_addAtk_m(hd.embattle_addition * hd.embattle_Level);
			break;
		case 5:
			hd.setEmbattle_addDef_m(hd.embattle_addition * hd.embattle_Level);
			break;
		case 6:
			hd.setEmbattle_addHr(hd.embattle_addition * hd.embattle_Level);
			break;
		case 7:
			hd.setEmbattle_addCri(hd.embattle_addition * hd.embattle_Level);
			break;
		case 8:
			hd.setEmbattle_addAgi(hd.embattle_addition * hd.embattle_Level);
			break;
		}
		switch (hd.embattle_tar_type) {
		case 1:
			hd
					.setEmbattle_tar_addHp(hd.embattle_tar_addition
							* hd.embattle_tar_Level);
			break;
		case 2:
			hd.setEmbattle_tar_addAtk_p(hd.embattle_tar_addition
					* hd.embattle_tar_Level);
			break;
		case 3:
			hd.setEmbattle_tar_addDef_p(hd.embattle_tar_addition
					* hd.embattle_tar_Level);
			break;
		case 4:
			hd.setEmbattle_tar_addAtk_m(hd.embattle_tar_addition
					* hd.embattle_tar_Level);
			break;
		case 5:
			hd.setEmbattle_tar_addDef_m(hd.embattle_tar_addition
					* hd.embattle_tar_Level);
			break;
		case 6:
			hd.setEmbattle_tar_addHr(hd.embattle_tar_addition
					* hd.embattle_tar_Level);
			break;
		case 7:
			hd.setEmbattle_tar_addCri(hd.embattle_tar_addition
					* hd.embattle_tar_Level);
			break;
		case 8:
			hd.setEmbattle_tar_addAgi(hd.embattle_tar_addition
					* hd.embattle_tar_Level);
			break;
		}
	}

	/**
	 * Rows 0 to 7 of battleBUFF map to hp, physical attack, physical defense, magic attack, magic
	 * defense, hit, crit and agility; each bonus is the sum of the row's two columns. Rows past 7
	 * are ignored.
	 */
	public void initBuffData() {
		for (int i = 0; i < BattleData.battleBUFF.length; i++) {
			if (i == 0) {
				hd.setBuff_addHp(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
				// The hp bonus loses 30 for each bomb counted in BattleData.bombNum, so it can go
				// negative.
				hd.setBuff_addHp(hd.buff_addHp - BattleData.bombNum * 30);
			} else if (i == 1) {
				hd.setBuff_addAtk_p(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
			} else if (i == 2) {
				hd.setBuff_addDef_p(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
			} else if (i == 3) {
				hd.setBuff_addAtk_m(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
			} else if (i == 4) {
				hd.setBuff_addDef_m(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
			} else if (i == 5) {
				hd.setBuff_addHr(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
			} else if (i == 6) {
				hd.setBuff_addCri(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
			} else if (i == 7) {
				hd.setBuff_addAgi(BattleData.battleBUFF[i][0]
						+ BattleData.battleBUFF[i][1]);
			}
		}
	}

	/**
	 * Slot 5, for example, gives row 1 and column 2. The home coordinates come from
	 * Battle.position_own for that slot.
	 */
	public void initRealData() {
		hd.setEmbattleRow(hd.embattle_position / 3);
		hd.setEmbattleCol(hd.embattle_position % 3);

		hd.setInitX(Battle.position_own[hd.embattle_position][0]);
		hd.setInitY(Battle.position_own[hd.embattle_position][1]);

		hd.setX(hd.initX);
		hd.setY(hd.initY);

		// Raw hp is base + armor base + armor level * armor per-level + (level - 1) * star
		// per-level. It is then scaled by (1000 + formation per mille + buff percent * 10) / 1000;
		// for example 1000 with 50 per mille and a 10 percent buff gives 1000 * 1150 / 1000 =
		// 1150. A leader then gains a fifth more, and hp starts full.
		hd.setMaxHp(hd.baseHp + hd.armor_baseHp + hd.armor_Level
				* hd.armor_addHp_Level + (hd.level - 1) * hd.star_addHp_Level);
		hd.setMaxHp(hd.maxHp
				* (hd.embattle_addHp + 1000 + hd.buff_addHp * 10) / 1000);
		if (hd.isLeader()) {
			hd.setMaxHp(hd.maxHp + hd.maxHp / 5);
		}
		hd.setHp(hd.maxHp);

		// Both attack values are built from the same weapon, but initRealAtk rebuilds the one
		// matching hd.type before every hit.
		hd.setAtk_p(hd.baseAtk_p + hd.weapon_baseAtk
				+ hd.weapon_Level * hd.weapon_addAtk_Level + hd.level);

		hd.setAtk_m(hd.baseAtk_m + hd.weapon_baseAtk
				+ hd.weapon_Level * hd.weapon_addAtk_Level + hd.level);

		// Agility is also rebuilt in setReadyData, where the buff and formation scaling is added.
		hd.setAgi(hd.baseAgi + hd.horse_baseAgi + hd.horse_Level
				* hd.horse_addAgi_Level);

		hd.setDef_p(hd.armor_baseDef_p + hd.armor_Level
				* hd.armor_addDef_p_Level);

		hd.setDef_m(hd.armor_baseDef_m + hd.armor_Level
				* hd.armor_addDef_m_Level);

		// Hit and crit rates are scaled by the buff percent; for example a hit rate of 90 with a
		// 10 percent buff becomes 90 * 110 / 100 = 99.
		hd.setHr(hd.hr * (hd.buff_addHr + 100) / 100);
		hd.setSkill_Hr(hd.skill_Hr * (hd.buff_addHr + 100) / 100);
		hd.setCri(hd.cri * (hd.buff_addCri + 100) / 100);
		hd.setSkill_Cri(hd.skill_Cri * (hd.buff_addCri + 100) / 100);

		// Healing power for type 2: (baseAtk_m + weapon total * 6 / 5) * skill_Coe_Damage / 10 +
		// level. For example 100 plus a weapon total of 50 gives 100 + 60 = 160, and with a
		// coefficient of 15 that is 240 + level.
		if (hd.type == 2) {
			hd.setHeal((hd.baseAtk_m + (hd.weapon_baseAtk + hd.weapon_Level
					* hd.weapon_addAtk_Level)
					* 6 / 5)
					* hd.skill_Coe_Damage / 10 + hd.level);
		}

		// Skills 1 and 21 set a reflect percentage of 70 and 100; other skills keep the value
		// HeroData already holds.
		if (hd.skillID == 1) {
			hd.setReturnAtk_p(70);
		} else if (hd.skillID == 21) {
			hd.setReturnAtk_p(100);
		}
	}

	/**
	 * Overwrites atk_p or atk_m with the damage of one hit on the given target. Physical: (attack
	 * - target baseAtk_p / 2 - target def_p) * coefficient * factor / 10000. The factor is 1000 +
	 * formation bonus + debuff * 10 + buff * 10 - enemy formation defense, and the 10000 divides
	 * out per mille times a coefficient kept in tenths. For example attack 300 against 100 and 50
	 * gives 200, and 200 * 10 * 1000 / 10000 = 200.
	 */
	public void initRealAtk(Enemy e, ArenaPlayer apd) {
		switch (hd.type) {
		case 1:
			// The attack is rebuilt from gear first, because the previous call left the per-target
			// result in atk_p.
			hd.setAtk_p(hd.baseAtk_p + hd.weapon_baseAtk
					+ hd.weapon_Level * hd.weapon_addAtk_Level + hd.level);
			// A normal attack uses coe_Atk_p and a skill uses skill_Coe_Damage as the coefficient.
			switch (hd.atkType) {
			case 0:
				if (e != null) {
					hd
							.setAtk_p((hd.atk_p - e.ed.baseAtk_p / 2 - e.ed.def_p)
									* hd.coe_Atk_p
									* (hd.embattle_addAtk_p + 1000
											+ e.ed.debuff_addAtk_p * 10
											+ hd.buff_addAtk_p * 10 - hd.embattle_tar_addDef_p)
									/ 10000);
				} else if (apd != null) {
					hd
							.setAtk_p((hd.atk_p - apd.apd.baseAtk_p / 2 - apd.apd.def_p)
									* hd.coe_Atk_p
									* (hd.embattle_addAtk_p + 1000
											+ apd.apd.debuff_addAtk_p * 10 - hd.embattle_tar_addDef_p)
									/ 10000);
				}
				break;
			case 1:
				if (e != null) {
					hd
							.setAtk_p((hd.atk_p - e.ed.baseAtk_p / 2 - e.ed.def_p)
									* hd.skill_Coe_Damage
									* (hd.embattle_addAtk_p + 1000
											+ e.ed.debuff_addAtk_p * 10
											+ hd.buff_addAtk_p * 10 - hd.embattle_tar_addDef_p)
									/ 10000);
				} else if (apd != null) {
					hd
							.setAtk_p((hd.atk_p - apd.apd.baseAtk_p / 2 - apd.apd.def_p)
									* hd.skill_Coe_Damage
									* (hd.embattle_addAtk_p + 1000
											+ apd.apd.debuff_addAtk_p * 10 - hd.embattle_tar_addDef_p)
									/ 10000);
				}
				break;
			}
			// A result at or below the hero's level, including a negative one, is replaced by the
			// level before Tools.getLimitRandom spreads it.
			if (hd.atk_p <= hd.level) {
				hd.setAtk_p(Tools.getLimitRandom(hd.level, 30, 30));
			} else {
				hd.setAtk_p(Tools.getLimitRandom(hd.atk_p, 30, 30));
			}

			// Dragon blood doubles the final value, after the spread has been applied.
			if (hd.isUseDragonBlood()) {
				hd.setAtk_p(hd.atk_p * 2);
			}
			break;
		case 2:
			hd.setAtk_m(hd.baseAtk_m + hd.weapon_baseAtk
					+ hd.weapon_Level * hd.weapon_addAtk_Level + hd.level);
			switch (hd.atkType) {
			case 0:
				if (e != null) {
					// The magic formula subtracts the target's full baseAtk_m and six tenths of
					// its def_m.
					hd
							.setAtk_m((hd.atk_m - e.ed.baseAtk_m - e.ed.def_m
									* 6 / 10)
									* hd.coe_Atk_m
									* (hd.embattle_addAtk_m + 1000
											+ e.ed.debuff_addAtk_m * 10
											+ hd.buff_addAtk_m * 10 - hd.embattle_tar_addDef_m)
									/ 10000);
				} else if (apd != null) {
					hd
							.setAtk_m((hd.atk_m - apd.apd.baseAtk_m - apd.apd.def_m
									* 6 / 10)
									* hd.coe_Atk_m
									* (hd.embattle_addAtk_m + 1000
											+ apd.apd.debuff_addAtk_m * 10 - hd.embattle_tar_addDef_m)
									/ 10000);
				}
				break;
			case 1:
				if (e != null) {
					hd
							.setAtk_m((hd.atk_m - e.ed.baseAtk_m - e.ed.def_m
									* 6 / 10)
									* hd.skill_Coe_Damage
									* (hd.embattle_addAtk_m + 1000
											+ e.ed.debuff_addAtk_m * 10
											+ hd.buff_addAtk_m * 10 - hd.embattle_tar_addDef_m)
									/ 10000);
				} else if (apd != null) {
					hd
							.setAtk_m((hd.atk_m - apd.apd.baseAtk_m - apd.apd.def_m
									* 6 / 10)
									* hd.skill_Coe_Damage
									* (hd.embattle_addAtk_m + 1000
											+ apd.apd.debuff_addAtk_m * 10 - hd.embattle_tar_addDef_m)
									/ 10000);
				}
				break;
			}
			// Magic damage has a floor: anything at or below the level, or under 15, is replaced
			// by level + 15 before the spread.
			if (hd.atk_m <= hd.level || hd.atk_m < 15) {
				hd.setAtk_m(Tools.getLimitRandom(hd.level + 15, 30, 30));
			} else {
				hd.setAtk_m(Tools.getLimitRandom(hd.atk_m, 30, 30));
			}

			if (hd.isUseDragonBlood()) {
				hd.setAtk_m(hd.atk_m * 2);
			}
			break;
		}
	}

	/**
	 * Paints the body, then the overlays, then the buff icon; the name, damage numbers, dodge
	 * marker and orb have their own public draw methods.
	 */
	public void draw(Graphics g) {
		drawHero(g);
		drawTexiao(g);
		drawBuffIcon(g);
	}

	/**
	 * Poses are advanced first; the orb and dodge animations run in both modes so their isOver
	 * states keep moving.
	 */
	public void run() {
		setDcState();
		if (BattleData.isFastMode) {
			fastMode();
		} else {
			moveToTarget();
			runDamage();
		}
		runOrbs();
		runRoleDodge();
		runDodge();
	}

	public void free() {
		freeRes();
		freeData();
	}

	public void freeRes() {
		if (dc != null) {
			dc.removeAllImage();
			dc = null;
		}

	}

	/**
	 * Marks the timer free, then drops everything else that freeDeadData handles.
	 */
	public void freeData() {
		timer_wait.isFree = true;
		freeDeadData();
	}

	/**
	 * Releases the overlay images and clears the lists but keeps dc, so reviveSingle can reuse the
	 * body animation after it rebuilds hd.
	 */
	public void freeDeadData() {
		hd = null;
		dodge = null;
		orb = null;
		if (dc_texiao != null) {
			dc_texiao.removeAllImage();
			dc_texiao = null;
		}
		if (dc_cast != null) {
			dc_cast.removeAllImage();
			dc_cast = null;
		}
		if (dc_skill != null) {
			dc_skill.removeAllImage();
			dc_skill = null;
		}
		if (dc_lxzp != null) {
			dc_lxzp.removeAllImage();
			dc_lxzp = null;
		}
		if (dc_syc != null) {
			dc_syc.removeAllImage();
			dc_syc = null;
		}
		if (dc_tszg != null) {
			dc_tszg.removeAllImage();
			dc_tszg = null;
		}
		if (dc_dunpai != null) {
			dc_dunpai.removeAllImage();
			dc_dunpai = null;
		}
		damage.removeAllElements();
		buffIcon.removeAllElements();
		target.removeAllElements();
	}

	/**
	 * Runs every frame: a finished fall becomes the dead pose, and a finished hurt pose returns to
	 * standing.
	 */
	public void setDcState() {
		if (dc.direCur == DC_FALLDOWN) {
			if (dc.isOver()) {
				dc.setDire(DC_DEAD);
			}
		} else if (dc.direCur == DC_INJURED && dc.isOver()) {
			dc.setDire(DC_STAND);
		}
	}

	/**
	 * Clears the four per-turn flags, so getTarget, the hit fury bonus and round-over can happen
	 * again. Agility is rebuilt and scaled by buff percent and formation per mille, then spread
	 * into the action value. A reduced-action status keeps only a fifth, by integer math: action
	 * 57 loses 57 * 80 / 100 = 45 and keeps 12.
	 */
	public void setReadyData() {
		hd.setGetTarget(false);
		hd.setHit(false);
		hd.setAtkOver(false);
		hd.setRoundOver(false);
		hd.setAgi(hd.baseAgi + hd.horse_baseAgi + hd.horse_Level
				* hd.horse_addAgi_Level);
		hd.setAgi(hd.agi * (hd.buff_addAgi * 10 + 1000 + hd.embattle_addAgi)
				/ 1000);
		hd.setAction(Tools.getLimitRandom(hd.agi, 30, 30));
		if (hd.reduceActionRound > 0) {
			hd.setAction(hd.action - hd.action * 80 / 100);
			Debug.pl("英雄" + hd.name + "状态:行动力降低80%");
		}
	}

	/**
	 * Resolves this attack against every target that is still alive; dead targets are skipped and
	 * get no value.
	 */
	public void loadBattleResultData() {
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Enemy) {
				Enemy e = (Enemy) target.elementAt(i);
				if (!e.ed.isDead()) {
					setAtkState(null, e, null);
				}
			} else if (target.elementAt(i) instanceof ArenaPlayer) {
				ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
				if (!apd.apd.isDead()) {
					setAtkState(null, null, apd);
				}
			} else if (target.elementAt(i) instanceof Hero) {
				Hero h = (Hero) target.elementAt(i);
				if (!h.hd.isDead()) {
					setAtkState(h, null, null);
				}
			}
		}
		// A physical skill uses up the fury once all targets are resolved; magic skills reset it
		// inside setAtkState.
		if (hd.type == 1 && hd.atkType == 1) {
			hd.setFury(0);
		}
	}

	/**
	 * Computes the damage for one target and rolls hit and crit. Math.abs(nextInt() % 100) lies in
	 * 0..99, so a rate of 85 succeeds for 85 of the 100 values. Hero targets skip initRealAtk and
	 * are only affected through castSkill. A miss only sets the target's dodge flag.
	 */
	public void setAtkState(Hero h, Enemy e, ArenaPlayer apd) {
		if (e != null) {
			initRealAtk(e, null);
		} else if (apd != null) {
			initRealAtk(null, apd);
		}
		switch (hd.type) {
		case 1:
			switch (hd.atkType) {
			case 0:
				if (Math.abs(Tools.r.nextInt() % 100) < hd.hr) {
					if (e != null) {
						setEnemyState(
								e,
								hd.atk_p,
								1,
								Math.abs(Tools.r.nextInt() % 100) < hd.cri ? true
										: false);
					} else if (apd != null) {
						setArenaPlayerState(
								apd,
								hd.atk_p,
								1,
								Math.abs(Tools.r.nextInt() % 100) < hd.cri ? true
										: false);
					}
				} else {
					if (e != null) {
						e.ed.setDodge(true);
					} else if (apd != null) {
						apd.apd.setDodge(true);
					}
				}
				break;
			case 1:
				// A skill with skill_CompelHr of 1 skips the hit roll. Skills 2 and 3 work only
				// through castSkill; the others deal damage that also crits at fury 200 or more.
				if (hd.skill_CompelHr == 1) {
					if (hd.skillID == 2 || hd.skillID == 3) {
						castSkill(this, e, apd);
					} else {
						if (e != null) {
							setEnemyState(
									e,
									hd.atk_p,
									1,
									Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri
											|| hd.fury >= 200);
						} else {
							if (apd != null) {
								setArenaPlayerState(
										apd,
										hd.atk_p,
										1,
										Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri
												|| hd.fury >= 200);
							}
						}
					}
				} else {
					// Other physical skills roll skill_Hr. On a hit, skills 11, 12 and 13 always
					// apply their effect and the rest roll skill_AddStateHr. Skill 12 deals no
					// damage and only changes the target's pose outside fast mode.
					if (Math.abs(Tools.r.nextInt() % 100) < hd.skill_Hr) {
						if (e != null) {
							if (!e.ed.isDead()) {
								if (hd.skillID == 11
										|| hd.skillID == 12
										|| hd.skillID == 13
										|| Math.abs(Tools.r.nextInt() % 100) < hd.skill_AddStateHr) {
									castSkill(this, e, apd);
								}
							}
							if (hd.skillID != 12) {
								setEnemyState(
										e,
										hd.atk_p,
										1,
										Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri
												|| hd.fury >= 200);
							} else if (!BattleData.isFastMode) {
								e.dc.setDire(4);
							}
						} else if (apd != null) {
							if (!apd.apd.isDead()) {
								if (hd.skillID == 11
										|| hd.skillID == 12
										|| hd.skillID == 13
										|| Math.abs(Tools.r.nextInt() % 100) < hd.skill_AddStateHr) {
									castSkill(this, e, apd);
								}
							}
							if (hd.skillID != 12) {
								setArenaPlayerState(
										apd,
										hd.atk_p,
										1,
										Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri
												|| hd.fury >= 200);
							} else if (!BattleData.isFastMode) {
								apd.dc.setDire(11);
							}
						}
					} else {
						if (e != null) {
							e.ed.setDodge(true);
						} else if (apd != null) {
							apd.apd.setDodge(true);
						}
					}
				}
				break;
			}
			break;
		case 2:
			switch (hd.atkType) {
			case 0:
				if (Math.abs(Tools.r.nextInt() % 100) < hd.hr) {
					if (e != null) {
						setEnemyState(
								e,
								hd.atk_m,
								2,
								Math.abs(Tools.r.nextInt() % 100) < hd.cri ? true
										: false);
					} else if (apd != null) {
						setArenaPlayerState(
								apd,
								hd.atk_m,
								2,
								Math.abs(Tools.r.nextInt() % 100) < hd.cri ? true
										: false);
					}
				} else {
					if (e != null) {
						e.ed.setDodge(true);
					} else if (apd != null) {
						apd.apd.setDodge(true);
					}
				}
				break;
			case 1:
				// Magic skills 14, 15 and 16 act on the friendly Hero passed as h, so they rely on
				// Hero targets from loadBattleResultData; other forced magic skills deal damage.
				if (hd.skill_CompelHr == 1) {
					if (hd.skillID == 14
							|| hd.skillID == 15
							|| hd.skillID == 16) {
						castSkill(h, null, null);
					} else {
						if (e != null) {
							setEnemyState(
									e,
									hd.atk_m,
									2,
									Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri ? true
											: false);
						} else if (apd != null) {
							setArenaPlayerState(
									apd,
									hd.atk_m,
									2,
									Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri ? true
											: false);
						}
					}
				} else {
					if (Math.abs(Tools.r.nextInt() % 100) < hd.skill_Hr) {
						if (e != null) {
							if (!e.ed.isDead()) {
								if (hd.skillID == 11
										|| hd.skillID == 12
										|| hd.skillID == 13
										|| Math.abs(Tools.r.nextInt() % 100) < hd.skill_AddStateHr) {
									castSkill(this, e, apd);
								}
							}
							if (hd.skillID != 12) {
								setEnemyState(
										e,
										hd.atk_m,
										2,
										Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri ? true
												: false);
							} else if (!BattleData.isFastMode) {
								e.dc.setDire(4);
							}
						} else if (apd != null) {
							if (!apd.apd.isDead()) {
								if (hd.skillID == 11
										|| hd.skillID == 12
										|| hd.skillID == 13
										|| Math.abs(Tools.r.nextInt() % 100) < hd.skill_AddStateHr) {
									castSkill(this, e, apd);
								}
							}
							if (hd.skillID != 12) {
								setArenaPlayerState(
										apd,
										hd.atk_m,
										2,
										Math.abs(Tools.r.nextInt() % 100) < hd.skill_Cri ? true
												: false);
							} else if (!BattleData.isFastMode) {
								apd.dc.setDire(11);
							}
						}
					} else {
						if (e != null) {
							e.ed.setDodge(true);
						} else if (apd != null) {
							apd.apd.setDodge(true);
						}
					}
				}
				// Reset after each target; magic uses damage type 2, so the reflect check in
				// setEnemyState never applies to it.
				hd.setFury(0);
				break;
			}
			break;
		}
	}

	/**
	 * Adds one hit to the Enemy's pending damage. A crit scales the value by coe_Cri / 10 (200
	 * with 15 gives 300), and absolute defense later forces it to 1. A fury-type hero gains attack
	 * fury once per normal attack through the hit flag. The target gains fury unless skill 11 is
	 * being used. The value also goes into totalAtkValue for life steal.
	 */
	public void setEnemyState(Enemy e, int value, int type, boolean isCri) {
		e.ed.setBearAtkCri(isCri);
		if (isCri) {
			value = (hd.coe_Cri * value) / 10;
		}
		if (hd.skill_Type == 1 && hd.atkType == 0
				&& !hd.isHit()) {
			hd.setFury(hd.fury + Battle.addAtkFury);
			hd.setHit(true);
		}
		if (e.ed.skill_Type == 1) {
			if (hd.skillID == 11 && hd.atkType == 1) {
				Debug.pl("触发了上帝之鞭技能敌人无法增加怒气");
			} else {
				e.ed.setFury(e.ed.fury + Battle.addInjuryFury);
			}
		}
		if (e.ed.AbsoluteDefRound > 0) {
			value = 1;
		}
		e.ed.setBearAtkValue(e.ed.bearAtkValue + value);
		hd.setTotalAtkValue(hd.totalAtkValue + value);
		// Reflect applies only to physical hits on a target that can still cast: this hero takes
		// returnAtk_p percent back, for example 70 percent of 150 is 105. It takes 1 instead when
		// that rounds to 0 or this hero has absolute defense.
		if (type == 1 && e.ed.noCastRound == 0
				&& e.ed.returnAtk_p > 0) {
			hd.setTar_SkillID(e.ed.skillID);
			if ((e.ed.returnAtk_p * value / 100) > 0
					&& hd.AbsoluteDefRound == 0) {
				hd.setReturnAtkValue(hd.returnAtkValue + e.ed.returnAtk_p
						* value / 100);
			} else {
				hd.setReturnAtkValue(hd.returnAtkValue + 1);
			}
		}
	}

	/**
	 * Same as setEnemyState for an ArenaPlayer; when reflect triggers it also loads the defender's
	 * skill-name image and marks it casting outside fast mode.
	 */
	public void setArenaPlayerState(ArenaPlayer apd, int value, int type,
			boolean isCri) {
		apd.apd.setBearAtkCri(isCri);
		if (isCri) {
			value = (hd.coe_Cri * value) / 10;
		}
		if (hd.skill_Type == 1 && hd.atkType == 0
				&& !hd.isHit()) {
			hd.setFury(hd.fury + Battle.addAtkFury);
			hd.setHit(true);
		}
		if (apd.apd.skill_Type == 1) {
			if (hd.skillID == 11 && hd.atkType == 1) {
				Debug.pl("触发了上帝之鞭技能敌人无法增加怒气");
			} else {
				apd.apd.setFury(apd.apd.fury + Battle.addInjuryFury);
			}
		}
		if (apd.apd.AbsoluteDefRound > 0) {
			value = 1;
		}
		apd.apd.setBearAtkValue(apd.apd.bearAtkValue + value);
		hd.setTotalAtkValue(hd.totalAtkValue + value);
		if (type == 1 && apd.apd.noCastRound == 0
				&& apd.apd.returnAtk_p > 0) {
			hd.setTar_SkillID(apd.apd.skillID);
			if ((apd.apd.returnAtk_p * value / 100) > 0
					&& hd.AbsoluteDefRound == 0) {
				hd.setReturnAtkValue(hd.returnAtkValue + apd.apd.returnAtk_p
						* value / 100);
			} else {
				hd.setReturnAtkValue(hd.returnAtkValue + 1);
			}
			Battle.loadSkillNamePNG(2, apd.apd.skillID, 0);
			if (!BattleData.isFastMode) {
				apd.apd.setCasting(true);
			}
		}
	}

	/**
	 * Runs before loadDamagePNG applies the pending values, so death is predicted by hp <=
	 * bearAtkValue and the fall pose and sound start at once. Outside fast mode, damaged targets
	 * show a hurt pose, or the shield effect while under absolute defense, and dodging targets get
	 * a miss marker. Hero targets are not handled here.
	 */
	public void setTargetInjuredState() {
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof ArenaPlayer) {
				ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
				if (!BattleData.isFastMode) {
					if (apd.apd.bearAtkValue > 0) {
						if (apd.apd.AbsoluteDefRound == 0) {
							apd.dc.setDire(11);
						} else {
							apd.initTeXiao(null, apd, 6);
						}
					}
					if (apd.apd.isDodge()) {
						apd.dodge = new Dodge(apd.apd.x, apd.apd.y);
					}
				}
				if (apd.apd.hp <= apd.apd.bearAtkValue) {
					apd.dc.setDire(12);
					MainCanvas.mc.sound.start(5);
				}
			} else if (target.elementAt(i) instanceof Enemy) {
				Enemy e = (Enemy) target.elementAt(i);
				if (!BattleData.isFastMode) {
					if (e.ed.bearAtkValue > 0) {
						if (e.ed.AbsoluteDefRound == 0) {
							e.dc.setDire(4);
						} else {
							e.initTeXiao(null, e, 6);
						}
					}
					if (e.ed.isDodge()) {
						e.dodge = new Dodge(e.ed.x, e.ed.y);
					}
				}
				if (e.ed.hp <= e.ed.bearAtkValue) {
					e.dc.setDire(5);
					MainCanvas.mc.sound.start(5);
				}
			}
		}
	}

	/**
	 * Active only while dc_cast exists. It frees the cast glow and puts the skill effect, named by
	 * PNG_Skill[skillID - 1], on each target. Skill 16 marks only targets whose skill_Type is 1.
	 * tar_SkillID tells drawTexiao where to paint the effect.
	 */
	public void loadSkillPNG() {
		if (dc_cast != null) {
			dc_cast.removeAllImage();
			dc_cast = null;
			for (int i = 0; i < target.size(); i++) {
				if (target.elementAt(i) instanceof Enemy) {
					Enemy e = (Enemy) target.elementAt(i);
					if (hd.skillID != 16
							|| e.ed.skill_Type == 1) {
						e.dc_skill = new DCharacter(ResManager.getDAnimat("/"
								+ BattleData.PNG_Skill[hd.skillID - 1]
								+ "1.role", 4));
						e.ed.setTar_SkillID(hd.skillID);
					}
				} else if (target.elementAt(i) instanceof ArenaPlayer) {
					ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
					if (hd.skillID != 16
							|| apd.apd.skill_Type == 1) {
						apd.dc_skill = new DCharacter(ResManager.getDAnimat("/"
								+ BattleData.PNG_Skill[hd.skillID - 1]
								+ "1.role", 4));
						apd.apd.setTar_SkillID(hd.skillID);
					}
				} else if (target.elementAt(i) instanceof Hero) {
					Hero h = (Hero) target.elementAt(i);
					if (hd.skillID != 16
							|| h.hd.skill_Type == 1) {
						h.dc_skill = new DCharacter(ResManager.getDAnimat("/"
								+ BattleData.PNG_Skill[hd.skillID - 1]
								+ "1.role", 4));
						h.hd.setTar_SkillID(hd.skillID);
					}
				}
			}
		}
	}

	/**
	 * Turns the pending values into hp changes and number popups in a fixed order: reflected
	 * damage to self, life steal, self healing, then each target. Every pending field is zeroed
	 * afterwards, so the next attack starts from nothing.
	 */
	public void loadDamagePNG() {
		if (hd.returnAtkValue > 0) {
			hd.setHp(hd.hp - hd.returnAtkValue);
			if (!BattleData.isFastMode) {
				if (BattleData.isArenaBattle) {
					dc_skill = new DCharacter(ResManager.getDAnimat(
							"/fanzhen1.role", 4));
					dc_skill.setDire(1);
				} else {
					dc_skill = new DCharacter(ResManager.getDAnimat(
							"/fanzhen2.role", 4));
				}
				damage.addElement(new Damage(dc, hd.x, hd.y, hd.returnAtkValue,
						1, false, false));
			}
			hd.setReturnAtkValue(0);
		}
		if (hd.totalAtkValue > 0) {
			if (hd.atkType == 1) {
				// Skill 19 restores a tenth of the damage dealt and skills 13 and 24 restore half,
				// never less than 1: 250 damage gives 25 or 125, capped at maxHp.
				if (hd.skillID == 19) {
					hd.setTotalAtkValue(hd.totalAtkValue / 10);
					if (hd.totalAtkValue == 0) {
						hd.setTotalAtkValue(1);
					}
					if (hd.hp < hd.maxHp) {
						if (hd.hp + hd.totalAtkValue < hd.maxHp) {
							hd.setHp(hd.hp + hd.totalAtkValue);
						} else {
							hd.setHp(hd.maxHp);
						}
					}
					if (!BattleData.isFastMode) {
						damage
								.addElement(new Damage(dc, hd.x, hd.y,
										hd.totalAtkValue,
										0, false, false));
					}
				} else if (hd.skillID == 13
						|| hd.skillID == 24) {
					hd.setTotalAtkValue(hd.totalAtkValue / 2);
					if (hd.totalAtkValue == 0) {
						hd.setTotalAtkValue(1);
					}
					if (hd.hp < hd.maxHp) {
						if (hd.hp + hd.totalAtkValue < hd.maxHp) {
							hd.setHp(hd.hp + hd.totalAtkValue);
						} else {
							hd.setHp(hd.maxHp);
						}
					}
					if (!BattleData.isFastMode) {
						damage
								.addElement(new Damage(dc, hd.x, hd.y,
										hd.totalAtkValue,
										0, false, false));
					}
				}
			}
			hd.setTotalAtkValue(0);
		}
		// Only a positive self heal is applied, capped at maxHp; skill 2 stores its swap heal
		// here.
		if (hd.bearHealValue > 0) {
			if (hd.hp + hd.bearHealValue < hd.maxHp) {
				hd.setHp(hd.hp + hd.bearHealValue);
			} else {
				hd.setHp(hd.maxHp);
			}
			if (!BattleData.isFastMode) {
				damage.addElement(new Damage(dc, hd.x, hd.y, hd.bearHealValue,
						0, false, false));
			}
			hd.setBearHealValue(0);
		}
		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Hero) {
				Hero h = (Hero) target.elementAt(i);
				if (!BattleData.isFastMode) {
					if (h.hd.bearHealValue > 0) {
						h.damage.addElement(new Damage(h.dc, h.hd.x, h.hd.y,
								h.hd.bearHealValue, 0,
								h.hd.isBearAtkCri, false));
					}
				}
				// Friendly targets are healed up to maxHp; enemy targets lose bearAtkValue and are
				// marked dead at 0 with their fury cleared.
				if (h.hd.hp + h.hd.bearHealValue < h.hd.maxHp) {
					h.hd.setHp(h.hd.hp + h.hd.bearHealValue);
				} else {
					h.hd.setHp(h.hd.maxHp);
				}
				h.hd.setBearAtkCri(false);
				h.hd.setBearHealValue(0);
				h.hd.setBearAtkValue(0);
			} else if (target.elementAt(i) instanceof ArenaPlayer) {
				ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
				if (!BattleData.isFastMode) {
					if (apd.apd.bearAtkValue > 0) {
						apd.damage.addElement(new Damage(apd.dc, apd.apd.x,
								apd.apd.y, apd.apd.bearAtkValue,
								1,
								apd.apd.isBearAtkCri, hd.atkType != 1));
					}
				}
				apd.apd.setHp(apd.apd.hp - apd.apd.bearAtkValue);
				if (apd.apd.hp <= 0) {
					apd.apd.setHp(0);
					apd.apd.setFury(0);
					apd.apd.setDead(true);
				}
				apd.apd.setBearAtkCri(false);
				apd.apd.setBearHealValue(0);
				apd.apd.setBearAtkValue(0);
			} else if (target.elementAt(i) instanceof Enemy) {
				Enemy e = (Enemy) target.elementAt(i);
				if (!BattleData.isFastMode) {
					if (e.ed.bearAtkValue > 0) {
						e.damage.addElement(new Damage(e.dc, e.ed.x, e.ed.y,
								e.ed.bearAtkValue, 1,
								e.ed.isBearAtkCri, hd.atkType != 1));
					}
				}
				e.ed.setHp(e.ed.hp - e.ed.bearAtkValue);
				if (e.ed.hp <= 0) {
					e.ed.setHp(0);
					e.ed.setFury(0);
					e.ed.setDead(true);
				}
				e.ed.setBearAtkCri(false);
				e.ed.setBearHealValue(0);
				e.ed.setBearAtkValue(0);
			}
		}

		// Only clamped here; setRoundOverState turns hp 0 into death. Clearing atking ends
		// fastMode's resolution step.
		if (hd.hp <= 0) {
			hd.setHp(0);
		}
		hd.setAtking(false);
	}

	/**
	 * Swings dodgeX out to -50 and back. With speed 25 it goes -25, -50, -75 (clamped to -50,
	 * speed flips), -25, 0, 25 (clamped to 0, speed flips back to 25), and the dodge ends. Fast
	 * mode ends it at once.
	 */
	public void runRoleDodge() {
		if (hd.isDodge()) {
			if (!BattleData.isFastMode) {
				hd.dodgeX -= dodgeSpeed;
				if (hd.dodgeX < -50) {
					dodgeSpeed = -dodgeSpeed;
					hd.dodgeX = -50;
				} else if (hd.dodgeX > 0) {
					dodgeSpeed = -dodgeSpeed;
					hd.dodgeX = 0;
					hd.setDodge(false);
				}
			} else {
				hd.dodgeX = 0;
				hd.setDodge(false);
			}
		}
	}

	/**
	 * Runs once per turn because of the getTarget flag. It returns the hero home, chooses normal
	 * (0) or skill (1) by skill_Type, then picks targets through setStateToGo. Fury-type skills
	 * need fury of 100 or more and no silence.
	 */
	public void getTarget() {
		if (!hd.isGetTarget()) {
			hd.setGetTarget(true);
			hd.setX(hd.initX);
			hd.setY(hd.initY);
			hd.setAtking(true);

			if (hd.skill_Type == 1) {
				if (hd.fury >= 100 && hd.noCastRound ==0) {
					hd.setAtkType(1);
				} else {
					hd.setAtkType(0);
					if(Debug.SHOW){
						if(hd.noCastRound>0){
							Debug.pl("英雄"+hd.name+"状态:无法释放技能");
						}
					}
				}
			} else if (hd.skill_Type == 3) {
				// Skill 2 is used only below 30 percent hp (200 of 1000 gives 20000 < 30000) and
				// only if some enemy has a higher hp fraction. The fractions are compared by
				// cross-multiplying, e.hp * hd.maxHp > hd.hp * e.maxHp, which avoids integer
				// division.
				if (hd.skillID == 2 && hd.noCastRound == 0
						&& hd.hp * 100 < hd.maxHp * 30) {
					hd.setAtkType(0);
					for (int i = 0; i < Battle.v_enemy.size(); i++) {
						if (Battle.v_enemy.elementAt(i) instanceof Enemy) {
							Enemy e = (Enemy) Battle.v_enemy.elementAt(i);
							if (e.ed.hp * hd.maxHp > hd.hp * e.ed.maxHp) {
								hd.setAtkType(1);
								break;
							}
						} else if (Battle.v_enemy.elementAt(i) instanceof ArenaPlayer) {
							ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy
									.elementAt(i);
							if (apd.apd.hp * hd.maxHp > hd.hp * apd.apd.maxHp) {
								hd.setAtkType(1);
								break;
							}
						}
					}
				} else {
					hd.setAtkType(0);
				}
			} else if (hd.skill_Type == 2) {
				// Type-2 skills need no silence. Skill 12 also needs a living enemy that is not
				// silenced, 14 a wounded living ally, and 16 a living fury-type ally; any other
				// skill is always used.
				if (hd.noCastRound == 0) {
					if (hd.skillID == 12) {
						hd.setAtkType(0);
						for (int i = 0; i < Battle.v_enemy.size(); i++) {
							if (Battle.v_enemy.elementAt(i) instanceof Enemy) {
								Enemy e = (Enemy) Battle.v_enemy.elementAt(i);
								if (!e.ed.isDead()) {
									if (e.ed.noCastRound == 0) {
										hd.setAtkType(1);
										break;
									}
								}
							} else if (Battle.v_enemy.elementAt(i) instanceof ArenaPlayer) {
								ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy
										.elementAt(i);
								if (!apd.apd.isDead()) {
									if (apd.apd.noCastRound == 0) {
										hd.setAtkType(1);
										break;
									}
								}
							}
						}
					} else if (hd.skillID == 14) {
						hd.setAtkType(0);
						for (int i = 0; i < Battle.v_hero.size(); i++) {
							Hero h = (Hero) Battle.v_hero.elementAt(i);
							if (!h.hd.isDead()) {
								if (h.hd.hp < h.hd.maxHp) {
									hd.setAtkType(1);
									break;
								}
							}
						}
					} else if (hd.skillID == 16) {
						hd.setAtkType(0);
						for (int i = 0; i < Battle.v_hero.size(); i++) {
							Hero h = (Hero) Battle.v_hero.elementAt(i);
							if (!h.hd.isDead()) {
								if (h.hd.skill_Type == 1) {
									hd.setAtkType(1);
									break;
								}
							}
						}
					} else {
						hd.setAtkType(1);
					}
				} else {
					hd.setAtkType(0);
					Debug.pl("英雄" + hd.name + "状态:无法释放技能");
				}
			}
			setStateToGo();

			// A chosen skill shows its name and sets the casting flag outside fast mode.
			if (hd.atkType == 1) {
				Battle.loadSkillNamePNG(1, hd.skillID, 10);
				if (!BattleData.isFastMode) {
					hd.setCasting(true);
				}
			}
		}
	}

	/**
	 * A normal attack always uses target type 1; a skill takes its type from setTargetType and
	 * starts the cast glow. Types map as follows: 1 one enemy, 2 to 6 random enemies (5, 1, 2, 3,
	 * 4), 7 a row, 8 a column, 9 self, 10 to 14 random allies (5, 1, 2, 3, 4), any other value one
	 * enemy. The search is skipped when setTargetType already filled the list. Marking the targets
	 * and setting state 1 start the walk.
	 */
	public void setStateToGo() {
		switch (hd.atkType) {
		case 0:
			hd.setTargetType(1);
			break;
		case 1:
			setTargetType();
			initTeXiao(this, null, null, 0);
			break;
		}

		if (target.size() == 0) {
			switch (hd.getTargetType()) {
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

		for (int i = 0; i < target.size(); i++) {
			if (target.elementAt(i) instanceof Enemy) {
				Enemy e = (Enemy) target.elementAt(i);
				e.ed.setCurTarget(true);
			} else if (target.elementAt(i) instanceof ArenaPlayer) {
				ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
				apd.apd.setCurTarget(true);
			} else if (target.elementAt(i) instanceof Hero) {
				Hero h = (Hero) target.elementAt(i);
				h.hd.setCurTarget(true);
			}
		}

		state = 1;
	}

	/**
	 * Takes the first living enemy in this hero's row. Failing that, it tries the rows in
	 * Battle.findRow order, skipping its own, and stops at the first row that has a living enemy;
	 * the size check keeps later rows from adding more.
	 */
	public void getOneEnemyTarget() {
		for (int i = 0; i < Battle.v_enemy.size(); i++) {
			if (Battle.v_enemy.elementAt(i) instanceof Enemy) {
				Enemy e = (Enemy) Battle.v_enemy.elementAt(i);
				if (!e.ed.isDead()) {
					if (e.ed.embattleRow == hd.embattleRow) {
						target.addElement(e);
						setDistance(e, false);
						break;
					}
				}
			} else if (Battle.v_enemy.elementAt(i) instanceof ArenaPlayer) {
				ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy.elementAt(i);
				if (!apd.apd.isDead()) {
					if (apd.apd.embattleRow == hd.embattleRow) {
						target.addElement(apd);
						setApDistance(apd, false);
						break;
					}
				}
			}
		}
		for (int k = 0; k < Battle.findRow.length; k++) {
			if (target.size() == 0) {
				if (hd.embattleRow != Battle.findRow[k]) {
					for (int i = 0; i < Battle.v_enemy.size(); i++) {
						if (Battle.v_enemy.elementAt(i) instanceof Enemy) {
							Enemy e = (Enemy) Battle.v_enemy.elementAt(i);
							if (!e.ed.isDead()) {
								if (e.ed.embattleRow == Battle.findRow[k]) {
									target.addElement(e);
									setDistance(e, false);
									break;
								}
							}
						} else if (Battle.v_enemy.elementAt(i) instanceof ArenaPlayer) {
							ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy
									.elementAt(i);
							if (!apd.apd.isDead()) {
								if (apd.apd.embattleRow == Battle.findRow[k]) {
									target.addElement(apd);
									setApDistance(apd, false);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adds every living enemy, then removes random ones until count remain; 4 living with count 2
	 * drops two at random. Several targets use the AOE spot; a single one uses its own distance,
	 * and none leaves the distance unchanged.
	 */
	public void getRandomEnemyTarget(int count) {
		for (int i = 0; i < Battle.v_enemy.size(); i++) {
			if (Battle.v_enemy.elementAt(i) instanceof Enemy) {
				Enemy e = (Enemy) Battle.v_enemy.elementAt(i);
				if (!e.ed.isDead()) {
					target.addElement(e);
				}
			} else if (Battle.v_enemy.elementAt(i) instanceof ArenaPlayer) {
				ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy.elementAt(i);
				if (!apd.apd.isDead()) {
					target.addElement(apd);
				}
			}
		}
		while (target.size() > count) {
			target.removeElementAt(Math.abs(Tools.r.nextInt() % target.size()));
		}
		if (count > 1) {
			setDistance(null, true);
		} else {
			if (target.size() > 0) {
				if (target.elementAt(0) instanceof Enemy) {
					setDistance((Enemy) target.elementAt(0), false);
				} else if (target.elementAt(0) instanceof ArenaPlayer) {
					setApDistance((ArenaPlayer) target.elementAt(0), false);
				}

			}
		}
	}

	/**
	 * Hits the whole own row, or else the first row in findRow order that has a living enemy. The
	 * AOE spot is aimed at the first target's row.
	 */
	public void getRowEnemyTarget() {
		for (int i = 0; i < Battle.v_enemy.size(); i++) {
			if (Battle.v_enemy.elementAt(i) instanceof Enemy) {
				Enemy e = (Enemy) Battle.v_enemy.elementAt(i);
				if (!e.ed.isDead()) {
					if (e.ed.embattleRow == hd.embattleRow) {
						target.addElement(e);
					}
				}
			} else if (Battle.v_enemy.elementAt(i) instanceof ArenaPlayer) {
				ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy.elementAt(i);
				if (!apd.apd.isDead()) {
					if (apd.apd.embattleRow == hd.embattleRow) {
						target.addElement(apd);
					}
				}
			}
		}
		for (int i = 0; i < Battle.findRow.length; i++) {
			if (target.size() == 0) {
				if (hd.embattleRow != Battle.findRow[i]) {
					for (int j = 0; j < Battle.v_enemy.size(); j++) {
						if (Battle.v_enemy.elementAt(j) instanceof Enemy) {
							Enemy e = (Enemy) Battle.v_enemy.elementAt(j);
							if (!e.ed.isDead()) {
								if (e.ed.embattleRow == Battle.findRow[i]) {
									target.addElement(e);
								}
							}
						} else if (Battle.v_enemy.elementAt(j) instanceof ArenaPlayer) {
							ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy
									.elementAt(j);
							if (!apd.apd.isDead()) {
								if (apd.apd.embattleRow == Battle.findRow[i]) {
									target.addElement(apd);
								}
							}
						}
					}
				}
			}
		}
		if (target.size() > 0) {
			if (target.elementAt(0) instanceof Enemy) {
				setDistance((Enemy) target.elementAt(0), true);
			} else if (target.elementAt(0) instanceof ArenaPlayer) {
				setApDistance((ArenaPlayer) target.elementAt(0), true);
			}
		}
	}

	/**
	 * Hits the lowest column, from 0 to 2, that has any living enemy, and always aims at the
	 * middle AOE spot.
	 */
	public void getColEnemyTarget() {
		for (int i = 0; i < 3; i++) {
			if (target.size() == 0) {
				for (int j = 0; j < Battle.v_enemy.size(); j++) {
					if (Battle.v_enemy.elementAt(j) instanceof Enemy) {
						Enemy e = (Enemy) Battle.v_enemy.elementAt(j);
						if (!e.ed.isDead()) {
							if (e.ed.embattleCol == i) {
								target.addElement(e);
							}
						}
					} else if (Battle.v_enemy.elementAt(j) instanceof ArenaPlayer) {
						ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy
								.elementAt(j);
						if (!apd.apd.isDead()) {
							if (apd.apd.embattleCol == i) {
								target.addElement(apd);
							}
						}
					}
				}
			}
		}
		setDistance(null, true);
	}

	/**
	 * The distance stays 0, so isNeedMove is false and the hero acts from home.
	 */
	public void getOwnTarget() {
		target.addElement(this);
	}

	/**
	 * Adds every living hero, this one included, then trims to count. Heroes never walk for
	 * friendly targets because no distance is set.
	 */
	public void getRandomFriendTarget(int count) {
		for (int i = 0; i < Battle.v_hero.size(); i++) {
			Hero h = (Hero) Battle.v_hero.elementAt(i);
			if (!h.hd.isDead()) {
				target.addElement(h);
			}
		}
		while (target.size() > count) {
			// healing skill drops the friend with the highest hp percentage
			if (hd.skillID == 14) {
				// Finds the highest hp percentage; the strict < keeps the first of equal values.
				// With allies at 100, 60 and 90 percent and count 2, the 100 percent one is
				// removed.
				int per = 0;
				int index = 0;
				for (int i = 0; i < target.size(); i++) {
					if (per < ((Hero) target.elementAt(i)).hd.hp * 100
							/ ((Hero) target.elementAt(i)).hd.maxHp) {
						per = ((Hero) target.elementAt(i)).hd.hp * 100
								/ ((Hero) target.elementAt(i)).hd.maxHp;
						index = i;
					}
				}
				target.removeElementAt(index);
			} else {
				target.removeElementAt(Math.abs(Tools.r.nextInt()
						% target.size()));
			}
		}
	}

	/**
	 * AOE aims at Battle.position_atk[1] in x, and in y at the row of e, or row 1 when e is null.
	 * A single physical target needs e and puts the hero 130 px short of its x: enemy at 600 and
	 * hero at 200 give 270. A single magic target uses the attack spot of the target's row. x
	 * distances are absolute and y distances signed.
	 */
	public void setDistance(Enemy e, boolean isAOE) {
		if (isAOE) {
			hd.setDistanceX(Math.abs(Battle.position_atk[1][0] - hd.x));
			if (e != null) {
				hd
						.setDistanceY(Battle.position_atk[e.ed.embattleRow][1]
								- hd.y);
			} else {
				hd.setDistanceY(Battle.position_atk[1][1] - hd.y);
			}
		} else {
			switch (hd.type) {
			case 1:
				hd.setDistanceX(Math.abs(e.ed.x - hd.x - 130));
				hd.setDistanceY(e.ed.y - hd.y);
				break;
			case 2:
				hd.setDistanceX(Math.abs(Battle.position_atk[e.ed.embattleRow][0]
						- hd.x));
				hd
						.setDistanceY(Battle.position_atk[e.ed.embattleRow][1]
								- hd.y);
				break;
			}
		}
	}

	/**
	 * Same rules as setDistance for an ArenaPlayer target.
	 */
	public void setApDistance(ArenaPlayer apd, boolean isAOE) {
		if (isAOE) {
			hd.setDistanceX(Math.abs(Battle.position_atk[1][0] - hd.x));
			if (apd != null) {
				hd
						.setDistanceY(Battle.position_atk[apd.apd.embattleRow][1]
								- hd.y);
			} else {
				hd.setDistanceY(Battle.position_atk[1][1] - hd.y);
			}
		} else {
			switch (hd.type) {
			case 1:
				hd
						.setDistanceX(Math.abs(apd.apd.x - hd.x
								- 130));
				hd.setDistanceY(apd.apd.y - hd.y);
				break;
			case 2:
				hd
						.setDistanceX(Math
								.abs(Battle.position_atk[apd.apd.embattleRow][0]
										- hd.x));
				hd
						.setDistanceY(Battle.position_atk[apd.apd.embattleRow][1]
								- hd.y);
				break;
			}
		}
	}

	public boolean isNeedMove() {
		return !(hd.getDistanceX() == 0 && hd.getDistanceY() == 0);
	}

	/**
	 * State 1 steps 70 px in x per frame, and y follows the straight line initY + distanceY * (x -
	 * initX) / distanceX. With distances 270 and 60, the first step gives a y offset of 60 * 70 /
	 * 270 = 15. Reaching the end clamps x, moves to state 2 and starts the wait timer. State 3
	 * walks back the same way, then clears the marks on the targets, and state 4 ends the round.
	 */
	public void moveToTarget() {
		if (target.size() > 0) {
			switch (state) {
			case 0:
				dc.setDire(DC_STAND);
				break;
			case 1:
				if (isNeedMove()) {
					if (dc.direCur != DC_MOVE) {
						dc.setDire(DC_MOVE);
					}
					hd.x += 70;
					if (hd.x > hd.initX + hd.distanceX) {
						hd.x = hd.initX + hd.distanceX;
						state = 2;
						timer_wait.start(Battle.waitTime);
					}
					hd.y = hd.initY + hd.distanceY * (hd.x - hd.initX)
							/ hd.distanceX;
				} else {
					state = 2;
				}
				break;
			case 2:
				// Nothing happens until timer_wait reports isCD, and the hero keeps standing
				// meanwhile. The attack then resolves in one of three ways below, and once atkOver
				// is set setStateToBack waits for the targets to settle.
				if (!hd.isAtkOver()) {
					if (timer_wait.isCD()) {
						// A magic normal attack plays the attack pose, then launches the orb, then
						// resolves once runOrbs has cleared it.
						if (isMagicNormalAtk()) {
							if (!isSetDcState) {
								dc.setDire(DC_ATK);
								isSetDcState = true;
								MainCanvas.mc.sound.start(31);
							}
							if (dc.isOver() && !isLoadOrb) {
								dc.setDire(DC_STAND);
								loadOrbsPNG();
								isLoadOrb = true;
							}
							if (isLoadOrb && isSetDcState && orb == null) {
								loadBattleResultData();
								setTargetInjuredState();
								loadDamagePNG();
								hd.setAtkOver(true);
								isLoadOrb = false;
								isSetDcState = false;
							}
						} else {
							if (!isSetDcState) {
								switch (hd.atkType) {
								case 0:
									// A normal attack resolves on its first frame. Popups show at
									// once unless the hero stands on an attack spot, in which case
									// loadDamagePNG waits for the pose to finish.
									if (dc.direCur != DC_ATK) {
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
									if (dc.direCur != DC_CAST) {
										dc.setDire(DC_CAST);
										MainCanvas.mc.sound
												.start(hd.getSkillID() + 6 - 1);
									}
									break;
								}
								isSetDcState = true;
							}
							if (dc.isOver() && isSetDcState) {
								switch (hd.atkType) {
								case 0:
									if (isAtkPosition()) {
										loadDamagePNG();
									}
									break;
								// A skill resolves only when the cast pose ends, loading the
								// target effects before the numbers.
								case 1:
									loadBattleResultData();
									setTargetInjuredState();
									loadSkillPNG();
									loadDamagePNG();
									break;
								}
								dc.setDire(DC_STAND);
								hd.setAtkOver(true);
								isSetDcState = false;
							}
						}
					} else {
						dc.setDire(DC_STAND);
					}
				} else {
					setStateToBack();
				}

				break;
			case 3:
				if (isNeedMove()) {
					if (dc.direCur != DC_BACK) {
						dc.setDire(DC_BACK);
					}
					hd.x -= 70;
					if (hd.x < hd.initX) {
						hd.x = hd.initX;
						state = 4;
					}
					hd.y = hd.initY + hd.distanceY * (hd.x - hd.initX)
							/ hd.distanceX;
				} else {
					state = 4;
				}
				// Clears the mark set in setStateToGo on every target.
				if (state == 4) {
					for (int i = 0; i < target.size(); i++) {
						if (target.elementAt(i) instanceof Enemy) {
							Enemy e = (Enemy) target.elementAt(i);
							e.ed.setCurTarget(false);
						} else if (target.elementAt(i) instanceof ArenaPlayer) {
							ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
							apd.apd.setCurTarget(false);
						} else if (target.elementAt(i) instanceof Hero) {
							Hero h = (Hero) target.elementAt(i);
							h.hd.setCurTarget(false);

						}
					}
				}
				break;
			case 4:
				setRoundOverState();
				break;
			}
		}
	}

	/**
	 * Moves to state 3 only when the reflect effect and every target are settled. Living enemies
	 * must be out of pose 4, back from any dodge and done with their effects; dead ones must have
	 * finished their animation; and no target may still show a damage popup. Otherwise it returns
	 * and retries on the next frame.
	 */
	public void setStateToBack() {
		if (dc_skill == null || dc_skill.isOver()) {
			for (int i = 0; i < target.size(); i++) {
				if (target.elementAt(i) instanceof Enemy) {
					Enemy e = (Enemy) target.elementAt(i);
					if (!e.ed.isDead()) {
						if (e.dc.direCur == 4
								|| e.ed.dodgeX != 0
								|| (e.dc_texiao != null && !e.dc_texiao.isOver())
								|| (e.dc_skill != null && !e.dc_skill.isOver())) {
							return;
						}
					} else {
						if (!e.dc.isOver()) {
							return;
						}
					}
					if (e.damage.size() > 0) {
						return;
					}
				} else if (target.elementAt(i) instanceof ArenaPlayer) {
					ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
					if (!apd.apd.isDead()) {
						if (apd.dc.direCur == 11
								|| apd.apd.dodgeX != 0
								|| (apd.dc_texiao != null && !apd.dc_texiao
										.isOver())
								|| (apd.dc_skill != null && !apd.dc_skill
										.isOver())) {
							return;
						}
					} else {
						if (!apd.dc.isOver()) {
							return;
						}
					}
					if (apd.damage.size() > 0) {
						return;
					}
				} else if (target.elementAt(i) instanceof Hero) {
					Hero h = (Hero) target.elementAt(i);
					if (!h.hd.isDead()) {
						if ((h.dc_texiao != null && !h.dc_texiao.isOver())
								|| (h.dc_skill != null && !h.dc_skill.isOver())) {
							return;
						}
					}
					if (h.damage.size() > 0) {
						return;
					}
				}
			}
			state = 3;
		}
	}

	/**
	 * Resolves the whole attack in the frame after getTarget, discards the popups and icons, and
	 * ends the round on a later frame, once loadDamagePNG has cleared atking.
	 */
	public void fastMode() {
		if (target.size() > 0) {
			if (hd.isAtking) {
				loadBattleResultData();
				setTargetInjuredState();
				loadDamagePNG();
				damage.removeAllElements();
				buffIcon.removeAllElements();
			} else {
				setRoundOverState();
			}
		}
	}

	/**
	 * The body is drawn 75 px below hd.y and shifted by the dodge offset.
	 */
	public void drawHero(Graphics g) {
		dc.paint(g, hd.x + hd.dodgeX, hd.y + 75);
	}

	/**
	 * The hp bar is the full image under a clip rectangle of the same width that starts dc_w *
	 * (maxHp - hp) / maxHp px further left, so that many pixels at its right end are hidden; hp
	 * 750 of 1000 with dc_w 120 hides 30 px. The fury bar works the same way with fury / 100 and
	 * is drawn full at 100 or more. The name is centered assuming 32 px per character and tinted
	 * with star_color.
	 */
	public void drawName(Graphics g) {
		if (!hd.isDead()) {
			Tools.drawImage(g, Battle.img_xue_bg, hd.x + hd.dodgeX - dc_w / 2,
					hd.y - 75 - Battle.img_nu_bg.getHeight()
							* 3 - Battle.img_xue_bg.getHeight() - 2, 0);
			g.setClip(hd.x + hd.dodgeX - dc_w / 2 - dc_w * (hd.maxHp - hd.hp)
					/ hd.maxHp, hd.y - 75
					- Battle.img_nu_bg.getHeight() * 3
					- Battle.img_xue_bg.getHeight() - 2, Battle.img_xue
					.getWidth(), Battle.img_xue.getHeight());
			Tools
					.drawImage(g, Battle.img_xue, hd.x + hd.dodgeX - dc_w / 2,
							hd.y - 75
									- Battle.img_nu_bg.getHeight() * 3
									- Battle.img_xue_bg.getHeight() - 2, 0);
			g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
			if (hd.skill_Type == 1) {
				if (hd.fury < 100) {
					Tools.drawImage(g, Battle.img_nu_bg, hd.x + hd.dodgeX
							- dc_w / 2, hd.y - 75
							- Battle.img_nu_bg.getHeight() * 3, 0);
					g.setClip(hd.x + hd.dodgeX - dc_w / 2 - dc_w
							* (100 - hd.fury)
							/ 100, hd.y - 75
							- Battle.img_nu_bg.getHeight() * 3,
							Battle.img_xue.getWidth(), Battle.img_xue
									.getHeight());
					Tools.drawImage(g, Battle.img_nu, hd.x + hd.dodgeX - dc_w
							/ 2, hd.y - 75
							- Battle.img_nu_bg.getHeight() * 3, 0);
				} else {
					Tools.drawImage(g, Battle.img_nu, hd.x + hd.dodgeX - dc_w
							/ 2, hd.y - 75
							- Battle.img_nu_bg.getHeight() * 3, 0);
				}
			}
			g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
			Tools.drawString(g, hd.name, hd.x + hd.dodgeX - dc_w / 2
					+ (Battle.img_xue.getWidth() - hd.name.length() * 32) / 2,
					hd.y - 75 - Battle.img_nu_bg.getHeight()
							- Battle.img_xue_bg.getHeight() * 4 - 2 - 32, 0,
					32, hd.star_color);
		}
	}

	public void drawTexiao(Graphics g) {
		if (!BattleData.isFastMode) {
			if (dc_cast != null) {
				dc_cast.paint(g, hd.x + hd.dodgeX, hd.y + 75);
			}
			if (dc_dunpai != null) {
				if (!dc_dunpai.isOver()) {
					dc_dunpai.paint(g, hd.x + hd.dodgeX, hd.y);
				} else {
					dc_dunpai.removeAllImage();
					dc_dunpai = null;
				}
			}
			if (dc_skill != null) {
				// Skill effects from the listed tar_SkillID values are painted 75 px lower, and
				// the list differs between arena and normal battles; all others are painted at
				// hd.y.
				if (!BattleData.isArenaBattle
						&& (hd.tar_SkillID == 6
								|| hd.tar_SkillID == 10
								|| hd.tar_SkillID == 22
								|| hd.tar_SkillID == 23
								|| hd.tar_SkillID == 25)) {
					dc_skill.paint(g, hd.x, hd.y + 75);
				} else if (BattleData.isArenaBattle
						&& (hd.tar_SkillID == 4
								|| hd.tar_SkillID == 5
								|| hd.tar_SkillID == 6
								|| hd.tar_SkillID == 7
								|| hd.tar_SkillID == 13
								|| hd.tar_SkillID == 14
								|| hd.tar_SkillID == 18)) {
					dc_skill.paint(g, hd.x, hd.y + 75);
				} else {
					dc_skill.paint(g, hd.x, hd.y);
				}
				if (dc_skill.isOver()) {
					dc_skill.removeAllImage();
					dc_skill = null;
				}
			} else if (dc.direCur == DC_STAND) {
				if (dc_texiao != null) {
					if (!dc_texiao.isOver()) {
						dc_texiao.paint(g, hd.x + hd.dodgeX, hd.y);
					} else {
						dc_texiao.removeAllImage();
						dc_texiao = null;
					}
				}
			}
			if (dc_tszg != null) {
				dc_tszg.paint(g, hd.initX, hd.initY - 150);
				if (dc_tszg.isOver()) {
					dc_tszg.removeAllImage();
					dc_tszg = null;
				}
			}
		}
	}

	public void drawDamage(Graphics g) {
		if (!BattleData.isFastMode) {
			for (int i = 0; i < damage.size(); i++) {
				((Damage) damage.elementAt(i)).drawValue(g);
			}
		}
	}

	/**
	 * Removing a finished popup shifts the rest down, so i-- makes the loop visit the element that
	 * moved into slot i.
	 */
	public void runDamage() {
		for (int i = 0; i < damage.size(); i++) {
			((Damage) damage.elementAt(i)).run();
			if (((Damage) damage.elementAt(i)).isOver) {
				damage.removeElementAt(i);
				i--;
			}
		}
	}

	public void drawDodge(Graphics g) {
		if (dodge != null) {
			dodge.draw(g);
		}
	}

	public void runDodge() {
		if (dodge != null) {
			dodge.run();
			if (dodge.isOver) {
				dodge = null;
			}
		}
	}

	public void drawOrbs(Graphics g) {
		if (orb != null) {
			orb.draw(g);
		}
	}

	public void runOrbs() {
		if (orb != null) {
			orb.run();
			if (orb.isOver) {
				orb = null;
			}
		}
	}

	/**
	 * Index of the icon currently shown; it wraps to 0 when icons have been removed.
	 */
	int bi_loop;

	/**
	 * Counters are synced even in fast mode. Only one icon is shown at a time, while this hero is
	 * idle, alive and not targeted, and the next icon is shown after the current animation
	 * finishes.
	 */
	public void drawBuffIcon(Graphics g) {
		runBuffIcon();
		if (!BattleData.isFastMode) {
			if (target.size() == 0 && !hd.isDead() && !hd.isCurTarget()) {
				if (buffIcon.size() > 0) {
					bi_loop = bi_loop > buffIcon.size() - 1 ? 0 : bi_loop;
					bi = (BuffIcon) buffIcon.elementAt(bi_loop);
					bi.draw(g, hd.x, hd.y);
					if (bi.dc.isOver()) {
						bi_loop++;
					}
				}
			}
		}
	}

	/**
	 * Icon type n follows the counter that initTeXiao type n + 1 sets: 0 absolute defense, 1 no
	 * move, 2 no cast, 3 magic vulnerability, 4 reduced action. An icon is freed as soon as its
	 * counter reads 0.
	 */
	public void runBuffIcon() {
		for (int i = 0; i < buffIcon.size(); i++) {
			BuffIcon bi = (BuffIcon) buffIcon.elementAt(i);
			if (bi.getType() == 0) {
				bi.setRound(hd.AbsoluteDefRound);
			} else if (bi.getType() == 1) {
				bi.setRound(hd.noMoveRound);
			} else if (bi.getType() == 2) {
				bi.setRound(hd.noCastRound);
			} else if (bi.getType() == 3) {
				bi.setRound(hd.byMagicAtkRound);
			} else if (bi.getType() == 4) {
				bi.setRound(hd.reduceActionRound);
			}
			if (bi.getRound() == 0) {
				bi.free();
				buffIcon.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Waits until no target is falling. If this hero's hp is 0 it starts falling and returns
	 * without ending the round. isNoFalldown then stays false until setDcState switches the pose
	 * to dead, after which the round ends with the hero already dead.
	 */
	public void setRoundOverState() {
		if (isNoFalldown()) {
			if (!hd.isDead()) {
				if (hd.hp <= 0) {
					hd.setFury(0);
					hd.setDead(true);
					dc.setDire(DC_FALLDOWN);
					MainCanvas.mc.sound.start(5);
					return;
				} else {
					dc.setDire(DC_STAND);
				}
			}
			target.removeAllElements();
			hd.setCasting(false);
			hd.setDistanceX(0);
			hd.setDistanceY(0);
			hd.setRoundOver(true);
		}
	}

	/**
	 * False while this hero or any Enemy or ArenaPlayer target is in its fall pose; it also clears
	 * every ArenaPlayer target's casting flag each time it runs.
	 */
	public boolean isNoFalldown() {
		if (dc.direCur != DC_FALLDOWN) {
			for (int i = 0; i < target.size(); i++) {
				if (target.elementAt(i) instanceof Enemy) {
					Enemy e = (Enemy) target.elementAt(i);
					if (e.dc.direCur == 5) {
						return false;
					}
				} else if (target.elementAt(i) instanceof ArenaPlayer) {
					ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
					apd.apd.setCasting(false);
					if (apd.dc.direCur == 12) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Each active status loses one round. The pre-decrement changes the field itself, and the
	 * setter receives that same value. When magic vulnerability ends, its damage debuff is removed
	 * too.
	 */
	public void reduceStateRound() {
		if (hd.noMoveRound > 0) {
			hd.setNoMoveRound(--hd.noMoveRound);
		}
		if (hd.noCastRound > 0) {
			hd.setNoCastRound(--hd.noCastRound);
		}
		if (hd.byMagicAtkRound > 0) {
			hd.setByMagicAtkRound(--hd.byMagicAtkRound);
			if (hd.byMagicAtkRound == 0) {
				hd.setDebuff_addAtk_m(0);
			}
		}
		if (hd.AbsoluteDefRound > 0) {
			hd.setAbsoluteDefRound(--hd.AbsoluteDefRound);
		}
		if (hd.reduceActionRound > 0) {
			hd.setReduceActionRound(--hd.reduceActionRound);
		}
	}

	/**
	 * Skill 2 puts the enemy with the highest hp percentage straight into target, so the search in
	 * setStateToGo is skipped. Strict > keeps the first of equal values, and units at 0 percent
	 * are never chosen. Every other skill only copies skill_TargetType.
	 */
	public void setTargetType() {
		switch (hd.skillID) {
		case 2:
			// target the enemy with the highest hp percentage
			int per = 0;
			for (int i = 0; i < Battle.v_enemy.size(); i++) {
				if (Battle.v_enemy.elementAt(i) instanceof Enemy) {
					Enemy e = (Enemy) Battle.v_enemy.elementAt(i);
					if (e.ed.hp * 100 / e.ed.maxHp > per) {
						per = e.ed.hp * 100 / e.ed.maxHp;
						target.removeAllElements();
						target.addElement(e);
						setDistance(e, false);
					}
				} else if (Battle.v_enemy.elementAt(i) instanceof ArenaPlayer) {
					ArenaPlayer apd = (ArenaPlayer) Battle.v_enemy.elementAt(i);
					if (apd.apd.hp * 100 / apd.apd.maxHp > per) {
						per = apd.apd.hp * 100 / apd.apd.maxHp;
						target.removeAllElements();
						target.addElement(apd);
						setApDistance(apd, false);
					}
				}
			}
			break;
		default:
			hd.setTargetType(hd.skill_TargetType);
			break;
		}
	}

	/**
	 * Applies the skill's side effect to one target; skills not listed do nothing here. Skill 13's
	 * healing happens in loadDamagePNG. Skills 14 to 16 need h non-null.
	 */
	public void castSkill(Hero h, Enemy e, ArenaPlayer apd) {
		int heal;
		switch (hd.skillID) {
		// Swaps hp percentages. The target's pending damage brings it to this hero's percentage of
		// its own max, leaving at least 1 hp, and this hero's heal brings it to the target's
		// percentage. At 200 of 1000 against 900 of 1000, both values are 700.
		case 2:
			if (e != null) {
				int per = e.ed.hp * 100 / e.ed.maxHp;
				if ((hd.hp * e.ed.maxHp / hd.maxHp) > 0) {
					e.ed.setBearAtkValue(e.ed.bearAtkValue
							+ (e.ed.hp - (hd.hp * e.ed.maxHp / hd.maxHp)));
				} else {
					e.ed.setBearAtkValue(e.ed.bearAtkValue + (e.ed.hp - 1));
				}
				hd.setBearHealValue(hd.bearHealValue
						+ (hd.maxHp * per / 100 - hd.hp));
			} else if (apd != null) {
				int per = apd.apd.hp * 100 / apd.apd.maxHp;
				if ((hd.hp * apd.apd.maxHp / hd.maxHp) > 0) {
					apd.apd.setBearAtkValue(apd.apd.bearAtkValue
							+ (apd.apd.hp - (hd.hp * apd.apd.maxHp / hd.maxHp)));
				} else {
					apd.apd.setBearAtkValue(apd.apd.bearAtkValue
							+ (apd.apd.hp - 1));
				}
				hd.setBearHealValue(hd.bearHealValue
						+ (hd.maxHp * per / 100 - hd.hp));
			}
			Debug.pl(hd.name + "--当生命不足30%时发动，同敌方剩余生命值百分比最高的单位按百分比换血。");
			break;
		case 3:
			initTeXiao(this, null, null, 1);

			Debug.pl(hd.name + "--技能发动后受到任何攻击仅受到1点伤害，效果持续2回合");
			break;
		case 10:
			initTeXiao(null, e, apd, 2);

			Debug.pl(hd.name + "--对随机两个敌方单位造成伤害，并有几率令目标无法行动持续2回合。");
			break;
		case 11:
			// Skill 11 removes 55 fury from the target, stopping at 0.
			if (e != null) {
				if (e.ed.fury - 55 < 0) {
					e.ed.setFury(0);
				} else {
					e.ed.setFury(e.ed.fury - 55);
				}
			} else if (apd != null) {
				if (apd.apd.fury - 55 < 0) {
					apd.apd.setFury(0);
				} else {
					apd.apd.setFury(apd.apd.fury - 55);
				}
			}
			Debug.pl(hd.name + "--降低所有敌方单位一定怒气，并造成法术伤害。（怒气减55）");
			break;
		case 12:
			initTeXiao(null, e, apd, 3);
			Debug.pl(hd.name + "--令随机两个敌方单位无法施放技能持续2回合。");
			break;
		case 13:
			Debug.pl(hd.name + "--对敌方单体造成物理伤害并回复自身一定生命值。（伤害的50%）");
			break;
		case 14:
			// Skills 14 and 15 heal by Tools.getLimitRandom of the heal value from initRealData;
			// 15 first clears every negative counter and debuff on h.
			heal = Tools.getLimitRandom(hd.heal, 30, 30);
			h.hd.setBearHealValue(h.hd.bearHealValue + heal);
			Debug.pl(hd.name + "--恢复随机三个友方单位一定生命值。");
			break;
		case 15:
			h.hd.setNoMoveRound(0);
			h.hd.setNoCastRound(0);
			h.hd.setReduceActionRound(0);
			h.hd.setByMagicAtkRound(0);
			h.hd.setDebuff_addAtk_p(0);
			h.hd.setDebuff_addAtk_m(0);
			heal = Tools.getLimitRandom(hd.heal, 30, 30);
			h.hd.setBearHealValue(h.hd.bearHealValue + heal);
			Debug.pl(hd.name + "--恢复全体友方单位一定生命值并解除所有负面效果。");
			break;
		case 16:
			h.hd.setFury(h.hd.fury + 50);
			Debug.pl(hd.name + "--增加全体友方单位一定怒气值。（怒气加50）");
			break;
		case 17:
			initTeXiao(null, e, apd, 4);

			Debug.pl(hd.name + "--对敌方全体单位造成伤害，并有几率令目标受到的法术伤害增加。（增加50%）");
			break;
		case 18:
			initTeXiao(null, e, apd, 5);

			Debug.pl(hd.name + "--对敌方全体单位造成伤害，并有几率减低目标一定速度持续2回合。（减少80%的实际出手速度）");
			break;
		}
	}

	/**
	 * Rebuilds the hero from the saved data: hp is full again and the leader, formation and buff
	 * bonuses are recomputed. The XML tables are loaded around initData because initHeroData reads
	 * them. dc survives freeDeadData, so only its pose is reset. One round of absolute defense,
	 * with the overlay and icon outside fast mode, protects the revived hero.
	 */
	public void reviveSingle() {
		timer_wait.isFree = true;
		freeDeadData();
		Battle.initXML();
		initData();
		dc.setDire(DC_STAND);
		hd.setAbsoluteDefRound(1);
		if (!BattleData.isFastMode) {
			dc_tszg = new DCharacter(ResManager.getDAnimat(
					"/tianshizhiguang", 4));
			buffIcon.addElement(new BuffIcon(0, 1));
		}
		Battle.freeXML();
		Debug.pl("[--消息--]" + "英雄:" + hd.name + "复活拉~");
	}

	/**
	 * Experience needed to leave a level is 2L^2 + 2L + 20: 24 at level 1, 32 at level 2, 80 at
	 * level 5.
	 */
	public static int levelExp(int level) {
		return level * 2 * level + level * 2 + 20;
	}

	/**
	 * id is the zero-based saved row, and column 7 holds experience. The loop can raise several
	 * levels and keeps the remainder: level 1 with 60 pays 24, leaving 36, then pays 32 for level
	 * 2, leaving 4, and stops at level 3, which needs 44.
	 */
	public static void checkLevelUp(int id) {
		while (TLData.saveHeroData[id][7] >= levelExp(TLData.saveHeroData[id][0])) {
			TLData.saveHeroData[id][7] -= levelExp(TLData.saveHeroData[id][0]);
			TLData.saveHeroData[id][0]++;
		}
	}

	/**
	 * True when the hero stands exactly on one of the three attack spots, where the AOE and magic
	 * distances lead.
	 */
	public boolean isAtkPosition() {
		boolean atkPosition = true;

		for (int i = 0; i < 3; i++) {
			if ((hd.x == Battle.position_atk[i][0])
					&& (hd.y == Battle.position_atk[i][1])) {
				atkPosition = true;
				break;
			} else {
				atkPosition = false;
			}
		}

		return atkPosition;
	}

	public boolean isMagicNormalAtk() {
		return hd.type == 2 && hd.atkType == 0;
	}

	/**
	 * Launches the orb toward the first Enemy or ArenaPlayer target, over their horizontal
	 * distance. If there is none, orb stays null and moveToTarget resolves at once.
	 */
	public void loadOrbsPNG() {
		if (orb == null) {
			for (int i = 0; i < target.size(); i++) {
				if (target.elementAt(i) instanceof ArenaPlayer) {
					ArenaPlayer apd = (ArenaPlayer) target.elementAt(i);
					orb = new Orbs(hd.x, hd.y, Math.abs(apd.apd.x - hd.x), 0);
					return;
				} else if (target.elementAt(i) instanceof Enemy) {
					Enemy e = (Enemy) target.elementAt(i);
					orb = new Orbs(hd.x, hd.y, Math.abs(e.ed.x - hd.x), 0);
					return;
				}
			}
		}
	}
}
