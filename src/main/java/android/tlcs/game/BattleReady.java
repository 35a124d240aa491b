/*
 * Builds the enemy team for one battle and adds it to Battle.v_enemy. initData derives the battle
 * level and team size from the current scene and level, sorts that scene's enemies from XmlData by
 * bodyType, then picks normal, unique or boss enemies according to curBattleType and sets their
 * colours. Except in a level 5 boss fight, a formation is then drawn at random and each pick is
 * placed in a grid slot, with addTank and addOther passing their result back through the shared
 * field ed. The whole process runs once inside the constructor.
 */
package android.tlcs.game;

import android.tlcs.data.BattleData;
import android.tlcs.data.EmBattleData;
import android.tlcs.data.EnemyData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.debug.Debug;
import android.tlcs.sprite.Enemy;
import android.tlcs.utils.Tools;
import android.tlcs.view.SelectLevel;

import java.util.Vector;

public class BattleReady {
	/**
	 * v_normal, v_unique and v_boss hold this scene's enemies by bodyType, v_atk is the subset of
	 * v_normal with roleType 2 or 3, and v_sceneEnemy holds the picks waiting to be placed.
	 */
	Vector v_sceneEnemy, v_normal, v_unique, v_boss, v_atk;
	/**
	 * Shared scratch slot: isHaveDPS, addTank, addOther and setEnemyNameColor overwrite it, and
	 * setEnemyPosition reads the enemy that addTank or addOther has just left here.
	 */
	EnemyData ed;
	Enemy enemy;

	/**
	 * Target team size; addNormalEnemy fills v_sceneEnemy up to it, and any unique enemies added
	 * before count toward it.
	 */
	private int initCount;

	/**
	 * Order matters: the enemy XML must be loaded before initData reads it, and free and
	 * removeEnemyData run only after the team is in Battle.v_enemy; picks left unplaced are
	 * dropped by free.
	 */
	public BattleReady() {
		XmlData.readEnemyXML();
		BattleData.isArenaBattle = false;
		initData();
		free();
		XmlData.removeEnemyData();
	}

	public void initData() {
		Debug.pl("=========================初始化小怪=========================");
		if (SelectLevel.isWuJingTa) {
			BattleData.battleLevel = (TLData.TONGTIANTA[0] + 25) * 2;
		} else {
			// Example: scene 2, level 3 gives ((2-1)*5+3)*2 = 16.
			BattleData.battleLevel = ((BattleData.curScene - 1) * 5 + BattleData.curLevel) * 2;
		}
		BattleData.enemyEmbattleLevel = BattleData.battleLevel;
		Debug.pl("战场等级:" + BattleData.battleLevel + ",战斗类型:"
				+ BattleData.curBattleType);

		switch (BattleData.curScene) {
		case 1:
			if (BattleData.curLevel == 1)// 第一个关卡出现2个敌人
				initCount = 2;
			else
				// 其它关卡3个敌人
				initCount = 3;
			break;
		case 2:
			initCount = 4;
			break;
		default:
			initCount = 5;
			break;
		}

		v_sceneEnemy = new Vector();
		v_normal = new Vector();
		v_unique = new Vector();
		v_boss = new Vector();
		v_atk = new Vector();
		for (int i = 0; i < XmlData.enemyData.size(); i++) {
			EnemyData ed = setHeroData(i);
			// Scene 6 also takes scene 5 enemies. Each entry is a new object from setHeroData, so
			// later setters change only the copy.
			if (ed.sceneID == BattleData.curScene
					|| (BattleData.curScene == 6 && ed.sceneID == 5)) {
				if (ed.bodyType == 1) { // 普通敌人
					v_normal.addElement(ed);
					if (ed.roleType == 2 || ed.roleType == 3)
						v_atk.addElement(ed);
				} else if (ed.bodyType == 2) {// 特殊敌人
					v_unique.addElement(ed);
				} else if (ed.bodyType == 3) { // BOSS
					v_boss.addElement(ed);
				}
			}
		}

		// 普通战判断
		if (BattleData.curBattleType == 0) {
			addNormalEnemy();
		}
		// 特殊战判断
		else if (BattleData.curBattleType == 1) {
			// Level 1 adds no unique enemy because addUniqueEnemy returns on 0. Example: scene 1,
			// level 4, initCount 3 gives one unique from the last group plus two normals.
			addUniqueEnemy(BattleData.curLevel - 1);
			addNormalEnemy();
		}// BOSS战判断
		else if (BattleData.curBattleType == 2) {
			// Boss battles below level 5 use the same picks as special battles; level 5 brings
			// every boss and no normal enemies.
			if (BattleData.curLevel < 5) {
				addUniqueEnemy(BattleData.curLevel - 1);
				addNormalEnemy();
			} else {
				addBoss();
			}
		}

		setEnemyNameColor();

		// Each boss is placed at position 5 without formation logic, and enemyEmbattleID 0 stands
		// for having no formation.
		if (BattleData.curBattleType == 2 && BattleData.curLevel == 5) {
			// BOSS无阵法的处理方式
			for (int i = 0; i < v_sceneEnemy.size(); i++) {
				EnemyData ed = (EnemyData) v_sceneEnemy.elementAt(i);
				ed.setEmbattle_position(5);
				Battle.v_enemy.addElement(new Enemy(ed));
			}
			v_sceneEnemy.removeAllElements();
			BattleData.enemyEmbattleID = 0;
			Debug.pl("怪物BOSS:无阵法");

		} else {
			setEnemyEmbattle();
			setEnemyPosition();
		}

		Debug.pl("=========================初始化小怪完毕=========================");
	}

	/**
	 * Fills a new EnemyData field by field from entry index of XmlData.enemyData, so level, colour
	 * and position set later stay on this object.
	 */
	public EnemyData setHeroData(int index) {
		EnemyData ed = new EnemyData();
		ed.setId(((EnemyData) XmlData.enemyData.elementAt(index)).getId());
		ed.setName(((EnemyData) XmlData.enemyData.elementAt(index)).getName());
		ed
				.setSceneID(((EnemyData) XmlData.enemyData.elementAt(index))
						.getSceneID());
		ed.setBodyType(((EnemyData) XmlData.enemyData.elementAt(index))
				.getBodyType());
		ed.setType(((EnemyData) XmlData.enemyData.elementAt(index)).getType());
		ed.setRoleType(((EnemyData) XmlData.enemyData.elementAt(index))
				.getRoleType());
		ed.setBaseHp(((EnemyData) XmlData.enemyData.elementAt(index))
				.getBaseHp());
		ed.setBaseAtk_p(((EnemyData) XmlData.enemyData.elementAt(index))
				.getBaseAtk_p());
		ed.setBaseAtk_m(((EnemyData) XmlData.enemyData.elementAt(index))
				.getBaseAtk_m());
		ed.setBaseAgi(((EnemyData) XmlData.enemyData.elementAt(index))
				.getBaseAgi());
		ed.setSkillID(((EnemyData) XmlData.enemyData.elementAt(index))
				.getSkillID());
		return ed;
	}

	// 判断是否有输出型武将,无.需强制加1个输出型武将
	public boolean isHaveDPS() {
		// Returns true at the first pick with roleType 2 or 3; as a side effect it leaves the last
		// entry it examined in the field ed.
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			if (ed.roleType == 2 || ed.roleType == 3)
				return true;
		}
		return false;
	}

	// 普通敌人
	public void addNormalEnemy() {
		while (v_sceneEnemy.size() < initCount) {
			EnemyData ed;
			// 最后一个位置:若还没有输出型(roleType=2||roleType=3),则从输出型中取
			if (v_sceneEnemy.size() == (initCount - 1)) {
				if (isHaveDPS()) {
					int index = Math.abs(Tools.r.nextInt()) % v_normal.size();
					ed = (EnemyData) v_normal.elementAt(index);
					// Entries with skillID 4 or 7 stay in v_normal and can be drawn again; any
					// other pick is removed, so it appears at most once from this branch.
					if(ed.skillID==4||ed.skillID==7){
						
					}else
					v_normal.removeElementAt(index);

				} else {
					int index = Math.abs(Tools.r.nextInt()) % v_atk.size();
					ed = (EnemyData) v_atk.elementAt(index);
				}
			} else {
				// 5人队中,有可能出现2个技能_4战鼓，但是同场出现是可以的
				int index = Math.abs(Tools.r.nextInt()) % v_normal.size();
				ed = (EnemyData) v_normal.elementAt(index);
				if(ed.skillID==4||ed.skillID==7){
					
				}else
				v_normal.removeElementAt(index);

			}
			ed.setEmbattle_Level(BattleData.battleLevel);
			Debug.pl("怪物--ID:" + ed.id + ",名字:" + ed.name + ",外貌类型:" + ed.bodyType
					+ ",角色:" + ed.roleType + ",技能:" + ed.skillID);
			v_sceneEnemy.addElement(ed);
		}
	}

	// unique
	public void addUniqueEnemy(int level) {
		// 特殊敌人按id分为三类:第一类,中间类,最后一类
		if (level == 0)
			return;

		Vector v1 = new Vector();// 第一类
		Vector v2 = new Vector();// 中间类
		Vector v3 = new Vector();// 最后一类
		for (int i = 0; i < v_unique.size(); i++) {
			EnemyData ed = (EnemyData) v_unique.elementAt(i);
			// Grouping is by id: entries sharing the first entry's id go to v1, those sharing the
			// last entry's id to v3, the rest to v2. Levels 1, 2 and 3 pick one from v1, v2 and v3
			// in turn; level 4 or higher picks one from each.
			if (ed.id == ((EnemyData) v_unique.elementAt(0)).id) // 取第一类
				v1.addElement(ed);
			else if (ed.id == ((EnemyData) v_unique.elementAt(v_unique.size() - 1)).id) // 取最后一类
				v3.addElement(ed);
			else // 取中间类
				v2.addElement(ed);
		}

		if (level == 1) {
			// 取第一类
			v_sceneEnemy.addElement(v1.elementAt(Math.abs(Tools.r.nextInt()
					% v1.size())));
		} else if (level == 2) {
			// 取中间类
			v_sceneEnemy.addElement(v2.elementAt(Math.abs(Tools.r.nextInt()
					% v2.size())));
		} else if (level == 3) {
			// 取最后一类
			v_sceneEnemy.addElement(v3.elementAt(Math.abs(Tools.r.nextInt()
					% v3.size())));
		} else {
			// 都取
			v_sceneEnemy.addElement(v1.elementAt(Math.abs(Tools.r.nextInt()
					% v1.size())));
			v_sceneEnemy.addElement(v2.elementAt(Math.abs(Tools.r.nextInt()
					% v2.size())));
			v_sceneEnemy.addElement(v3.elementAt(Math.abs(Tools.r.nextInt()
					% v3.size())));
		}

		v1.removeAllElements();
		v2.removeAllElements();
		v3.removeAllElements();
	}

	// boss
	public void addBoss() {
		for (int i = 0; i < v_boss.size(); i++) {
			EnemyData ed = (EnemyData) v_boss.elementAt(i);
			ed.setStar_color(0xFFC000);
			v_sceneEnemy.addElement(ed);
		}
	}

	// 阵法(随机选取,缺少对应角色时重选)
	public void setEnemyEmbattle() {
		// The ID is drawn from 1 to TLData.emBattleLevel.length. ID 2 needs a roleType 2 enemy and
		// ID 4 a roleType 3 enemy; if none is present, the draw repeats until it gives a different
		// ID.
		BattleData.enemyEmbattleID = Math.abs(Tools.r.nextInt()
				% TLData.emBattleLevel.length) + 1;
		if (BattleData.enemyEmbattleID == 2) {
			// 判断是否有战士武将,无.则换阵法
			for (int i = 0; i < v_sceneEnemy.size(); i++) {
				EnemyData ed = (EnemyData) v_sceneEnemy.elementAt(i);
				if (ed.roleType == 2)
					return;// 有战士，继续运行程序
			}
			// 等到产生不需要战士的阵法
			while (BattleData.enemyEmbattleID == 2) {
				BattleData.enemyEmbattleID = Math.abs(Tools.r.nextInt()
						% TLData.emBattleLevel.length) + 1;
			}
		} else if (BattleData.enemyEmbattleID == 4) {
			// 判断是否有游侠武将,无.则换阵法
			for (int i = 0; i < v_sceneEnemy.size(); i++) {
				EnemyData ed = (EnemyData) v_sceneEnemy.elementAt(i);
				if (ed.roleType == 3)
					return;
			}
			// 等到产生不需要游侠的阵法
			while (BattleData.enemyEmbattleID == 4) {
				BattleData.enemyEmbattleID = Math.abs(Tools.r.nextInt()
						% TLData.emBattleLevel.length) + 1;
			}
		}
	}

	public void setEnemyPosition() {
		/*
		 * <1><2><3> <4><5><6> <7><8><9>
		 */

		Debug.pl("********************排列怪物阵位********************");
		Debug
				.pl("怪物阵法--名称:"
						+ ((EmBattleData) XmlData.emBattleData
								.elementAt(BattleData.enemyEmbattleID - 1))
								.getName()
						+ ",等级:"
						+ BattleData.battleLevel
						+ ",种类:"
						+ ((EmBattleData) XmlData.emBattleData
								.elementAt(BattleData.enemyEmbattleID - 1))
								.getType()
						+ ",加成:"
						+ ((EmBattleData) XmlData.emBattleData
								.elementAt(BattleData.enemyEmbattleID - 1))
								.getAddition());
		for (int i = 0; i < XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1].length; i++) {
			Debug
					.p(XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1][i]
							+ "-");
			if ((i + 1) % 3 == 0) {
				Debug.pl("");
			}
		}
		Debug.pl("");

		// Counts the slots marked 1 in each row of three: indexes 0-2 form row 0, 3-5 row 1 and
		// 6-8 row 2.
		int[] emInsertCount = new int[3];
		for (int i = 0; i < XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1].length; i++) {
			if (XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1][i] == 1)
				emInsertCount[(int) (i / 3)]++;
		}

		// Rows are filled fullest first, from three marked slots down to one, with ties taken in
		// row order; rows with no marked slot are never visited.
		for (int i = 3; i > 0; i--) {
			for (int j = 0; j < emInsertCount.length; j++) {
				if (emInsertCount[j] == i) {
					// Only the first marked slot k in a row starts placement. It gets addTank's
					// pick, then k+2 and k+1 each get an addOther pick if they are inside the row
					// and marked. Example: pattern 1,1,1 puts the tank at position 1 and the
					// others at 3 and then 2; pattern 0,1,1 puts the tank at 2 and another enemy
					// at 3.
					for (int k = (j * 3); k < (j * 3 + 3); k++) {
						if (XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1][k] == 1) {
							// 插入坦克
							if (addTank() != null) {
								// ed is the field that addTank has just set; positions are
								// 1-based, hence k+1.
								ed.setEmbattle_position(k + 1);
								Battle.v_enemy.addElement(new Enemy(ed));

								// 判断右边第2个有没有位置?有.再插一个(其它)
								if ((k + 2) < (j * 3 + 3)
										&& (XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1][k + 2] == 1)) // 数组要有正确值
									if (addOther() != null) {
										ed.setEmbattle_position(k + 3);
										Battle.v_enemy.addElement(new Enemy(ed));
									}

								// 判断下1个右边有没有位置?有.再插一个(其它)
								if ((k + 1) < (j * 3 + 3)
										&& (XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1][k + 1] == 1)) // 数组要有正确值
									if (addOther() != null) {
										ed.setEmbattle_position(k + 2);
										Battle.v_enemy.addElement(new Enemy(ed));
									}
							}
							// Ends the row after its first marked slot, since the lines above have
							// already handled the slots to its right.
							break;
						}
					}
				}
			}
		}
		Debug.pl("********************阵位排列完毕********************");
	}

	/**
	 * Removes and returns the first remaining enemy in role order 1, 2, 4, 3 and stores it in ed;
	 * returns null when none of these roles is left.
	 */
	public EnemyData addTank() {
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 坦克
			if (ed.roleType == 1) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}

		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 战士
			if (ed.roleType == 2) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}

		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 刺客
			if (ed.roleType == 4) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 游侠
			if (ed.roleType == 3) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}
		return null;
	}

	/**
	 * Works like addTank but in role order 3, 4, 2, 1; setEnemyPosition uses it for the side
	 * slots.
	 */
	public EnemyData addOther() {
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 游侠
			if (ed.roleType == 3) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 刺客
			if (ed.roleType == 4) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 战士
			if (ed.roleType == 2) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 坦克
			if (ed.roleType == 1) {
				v_sceneEnemy.removeElementAt(i);
				return ed;
			}
		}
		return null;
	}

	/**
	 * The value depends on battle type and bodyType; in boss battles bosses get the same value
	 * that addBoss has already set.
	 */
	public void setEnemyNameColor() {
		for (int i = 0; i < v_sceneEnemy.size(); i++) {
			ed = (EnemyData) v_sceneEnemy.elementAt(i);
			// 普通战判断
			if (BattleData.curBattleType == 0) {
				ed.setStar_color(0xFFFFFF);
			}
			// 特殊战判断
			else if (BattleData.curBattleType == 1) {
				if (ed.bodyType == 1) // 普通敌人
					ed.setStar_color(0x00FF00);
				else if (ed.bodyType == 2) // 特殊敌人
					ed.setStar_color(0x0030FF);
			}// BOSS战判断
			else if (BattleData.curBattleType == 2) {
				if (ed.bodyType == 1 || ed.bodyType == 2) // 普通敌人||特殊敌人
					ed.setStar_color(0xA51BFC);
				else if (ed.bodyType == 3) // BOSS
					ed.setStar_color(0xFFC000);
			}
		}
	}

	/**
	 * Empties every working list and clears ed and enemy; Enemy objects already added to
	 * Battle.v_enemy stay there.
	 */
	public void free() {
		v_sceneEnemy.removeAllElements();
		v_normal.removeAllElements();
		v_unique.removeAllElements();
		v_boss.removeAllElements();
		v_atk.removeAllElements();

		ed = null;
		enemy = null;
	}
}
