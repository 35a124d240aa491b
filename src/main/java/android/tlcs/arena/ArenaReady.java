/*
 * Generates a computer-controlled arena opponent for every row of TLData.saveArenaPlayerData and
 * writes each one's heroes and formation into the TLData save arrays. For each row, initData picks
 * an opponent level from the player's level, builds a pool of eligible heroes from the XML hero
 * catalog, draws a team, scales its stats, and chooses a formation; setSaveArenaSceneData then
 * stores the row summary and free resets the state for the next row. The BattleData.enemy* statics
 * and the v_* vectors are shared scratch state between these steps, so the steps must run in the
 * order the constructor calls them.
 */
package android.tlcs.arena;

import android.tlcs.data.ArenaData;
import android.tlcs.data.BattleData;
import android.tlcs.data.EmBattleData;
import android.tlcs.data.HeroData;
import android.tlcs.data.SkillData;
import android.tlcs.data.StarLevelData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.debug.Debug;
import android.tlcs.utils.Tools;

import java.util.Vector;

public class ArenaReady {
	/**
	 * Only cleared in free; no method here reads it.
	 */
	ArenaPlayer ap;
	/**
	 * Shared scratch slot set by isHaveDPS, addTank and addOther; setArenaPosition relies on
	 * addTank and addOther leaving the picked hero here before it saves them.
	 */
	HeroData apd;

	/**
	 * Row of the save arrays being filled; set before initData so setSaveArenaData and
	 * setSaveArenaSceneData write to that opponent's row.
	 */
	private int index;
	private int initCount;//生成竞技者数量

	/**
	 * v_arena is the pool of eligible hero copies, v_atk the subset with roleType 2 or 3 (same
	 * objects), and v_sceneEnemy the heroes drawn for the current opponent.
	 */
	Vector v_arena;
	Vector v_atk;
	Vector v_sceneEnemy;
	
	public ArenaReady(){
		// The catalog data must be loaded before generation, because every step indexes XmlData
		// tables by 1-based ids minus one.
		XmlData.readArenaXML();
		XmlData.readHeroXML();
		XmlData.readSkillXML();
		XmlData.readStarLevelXML();
		XmlData.readEmBattleXML();
		
		BattleData.isArenaBattle = true;
		
		// Zeroing is required because setSaveArenaData fills the first slot whose id is 0.
		clearSaveArenaData();
		
		for(int i=0;i<TLData.saveArenaPlayerData.length;i++){
			index = i;
			initData();
			setSaveArenaSceneData();
			free();
		}
		
		XmlData.removeEmBattleData();
		XmlData.removeSkillData();
		XmlData.removeStarLevelData();
		XmlData.removeHeroData();
		XmlData.removeArenaData();
	}
	/**
	 * Sets the opponent's level, team size and hero pool, then draws the team, picks a formation
	 * and saves the heroes into the save row.
	 */
	public void initData(){
		Debug.pl("=========================生成竞技者=========================");
		
		// The remainder of a signed int by 2 is -1, 0 or 1, so the opponent sits up to one level
		// around the player; for example, level 1 with -1 gives 0, which the next line raises to
		// 1.
		BattleData.enemyArenaLevel = BattleData.arenaLevel + Tools.r.nextInt()%2;
		BattleData.enemyArenaLevel = BattleData.enemyArenaLevel<1?1:BattleData.enemyArenaLevel;
		// Levels past the end of the arena table reuse its last row.
		if(BattleData.enemyArenaLevel>XmlData.arenaData.size()){
			BattleData.enemyEmbattleLevel = ((ArenaData)XmlData.arenaData.elementAt(XmlData.arenaData.size()-1)).getHeroLevel();
			BattleData.enemyArenaCoe = ((ArenaData)XmlData.arenaData.elementAt(XmlData.arenaData.size()-1)).getCoe();
		}else{
			BattleData.enemyEmbattleLevel = ((ArenaData)XmlData.arenaData.elementAt(BattleData.enemyArenaLevel-1)).getHeroLevel();
			BattleData.enemyArenaCoe = ((ArenaData)XmlData.arenaData.elementAt(BattleData.enemyArenaLevel-1)).getCoe();
		}
		Debug.pl("---对手挑战等级:"+BattleData.enemyArenaLevel+",对手挑战系数:"+BattleData.enemyArenaCoe);
		
		if(BattleData.enemyArenaLevel<=4){
			initCount = 3;
		}else if(BattleData.enemyArenaLevel<=6){
			initCount = 4;
		}else{
			initCount = 5;
		}
		
		// The player's own level 1 or 2 overrides the size chosen above, giving a 1- or 2-hero
		// team.
		if(BattleData.arenaLevel==1){
			initCount = 1;
		}else if(BattleData.arenaLevel==2){
			initCount = 2;
		}
		
		v_sceneEnemy = new Vector();
		v_arena = new Vector();
		v_atk = new Vector();
		
		for(int i=0;i<XmlData.heroData.size();i++){
			// Fresh copies are used so that the level and stat changes made while drawing never
			// touch the catalog objects.
			HeroData apd = setHeroData(i);
			
			if(apd.pubLevel<=BattleData.enemyEmbattleLevel ){
				v_arena.addElement(apd);
				if(apd.roleType==2 || apd.roleType==3){
					v_atk.addElement(apd);
				}
			}
		}
		addArenaPlayer();
		setArenaEmbattle();
		setArenaPosition();
		
		Debug.pl("===========================竞技者保存完毕===========================");
	}
	/**
	 * Builds a new HeroData with the catalog entry's base fields; level, star and equipment levels
	 * are left for addArenaPlayer to fill.
	 */
	public HeroData setHeroData(int index){
		HeroData hd = new HeroData();
		hd.setId(((HeroData)XmlData.heroData.elementAt(index)).getId());
		hd.setName(((HeroData)XmlData.heroData.elementAt(index)).getName());
		hd.setBaseHp(((HeroData)XmlData.heroData.elementAt(index)).getBaseHp());
		hd.setBaseAtk_p(((HeroData)XmlData.heroData.elementAt(index)).getBaseAtk_p());
		hd.setBaseAtk_m(((HeroData)XmlData.heroData.elementAt(index)).getBaseAtk_m());
		hd.setBaseAgi(((HeroData)XmlData.heroData.elementAt(index)).getBaseAgi());
		hd.setType(((HeroData)XmlData.heroData.elementAt(index)).getType());
		hd.setRoleType(((HeroData)XmlData.heroData.elementAt(index)).getRoleType());
		hd.setSkillID(((HeroData)XmlData.heroData.elementAt(index)).getSkillID());
		hd.setPubLevel(((HeroData)XmlData.heroData.elementAt(index)).getPubLevel());
		hd.setIntro(((HeroData)XmlData.heroData.elementAt(index)).getIntro());
		return hd;
	}
	
	/**
	 * True as soon as any drawn hero has roleType 2 or 3.
	 */
	public boolean isHaveDPS(){
		boolean flag = false;
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==2 || apd.roleType==3){
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * Draws random heroes from the pool until initCount are chosen, removing each pick from the
	 * pool so no hero appears twice.
	 */
	public void addArenaPlayer(){
		while(v_sceneEnemy.size()<initCount){
			int index;
			HeroData hd;
			// When only the last place is left and no roleType 2 or 3 hero has been drawn, the
			// pick comes from v_atk; it is also removed from v_arena so the two pools stay in
			// step.
			if(v_sceneEnemy.size()==(initCount-1)){
				if(isHaveDPS()){
					index = Math.abs(Tools.r.nextInt())%v_arena.size();
					hd = (HeroData)v_arena.elementAt(index);
					v_arena.removeElementAt(index);
				}else{
					index = Math.abs(Tools.r.nextInt())%v_atk.size();
					hd = (HeroData)v_atk.elementAt(index);
					v_atk.removeElementAt(index);
					v_arena.removeElement(hd);
				}
			}else{
				index = Math.abs(Tools.r.nextInt())%v_arena.size();
				hd = (HeroData)v_arena.elementAt(index);
				v_arena.removeElementAt(index);
			}
			
			// On the last pick, if no drawn hero and not the new one has a skill of type 1, every
			// drawn hero with skillID 16 is dropped and a skillID 16 pick is replaced, so the
			// while loop refills the freed places.
			if(v_sceneEnemy.size()==(initCount-1) && !isFuryType() 
					&& ((SkillData)XmlData.skillData.elementAt(hd.skillID-1)).type!=1){
				for(int i=0;i<v_sceneEnemy.size();i++){
					if(((HeroData)v_sceneEnemy.elementAt(i)).skillID==16){
						Debug.pl("因无怒气英雄所以移除:"+((HeroData)v_sceneEnemy.elementAt(i)).getName());
						v_sceneEnemy.removeElementAt(i);
						// Steps back because removal shifts the next hero into the current index.
						i--;
					}
				}
				if(hd.skillID==16){
					Debug.pl("因无怒气英雄所以不添加:"+hd.getName());
					index = Math.abs(Tools.r.nextInt())%v_arena.size();
					hd = (HeroData)v_arena.elementAt(index);
					v_arena.removeElementAt(index);
				}
			}
			
			// Scaled stats come from the catalog entry with star_coe over 10, using integer
			// division; for example, base HP 200 with a coefficient of 15 gives 200*15/10 = 300,
			// which then goes through Tools.getLimitRandom.
			hd.setLevel(BattleData.enemyArenaLevel*2);;
			if(BattleData.enemyArenaLevel>XmlData.arenaData.size()){
				hd.setStar_id(((ArenaData)XmlData.arenaData.elementAt(XmlData.arenaData.size()-1)).getStarID());
			}else{
				hd.setStar_id(((ArenaData)XmlData.arenaData.elementAt(BattleData.enemyArenaLevel-1)).getStarID());
			}
			hd.setStar_coe(((StarLevelData)XmlData.starLevelData.elementAt(hd.star_id-1)).getCoe());
			hd.setBaseHp(((HeroData)XmlData.heroData.elementAt(hd.id-1)).getBaseHp()*hd.star_coe/10);
			hd.setBaseAtk_p(((HeroData)XmlData.heroData.elementAt(hd.id-1)).getBaseAtk_p()*hd.star_coe/10);
			hd.setBaseAtk_m(((HeroData)XmlData.heroData.elementAt(hd.id-1)).getBaseAtk_m()*hd.star_coe/10);
			hd.setBaseAgi(((HeroData)XmlData.heroData.elementAt(hd.id-1)).getBaseAgi()*hd.star_coe/10);
			hd.setBaseHp(Tools.getLimitRandom(hd.baseHp,50,50));
			hd.setBaseAtk_p(Tools.getLimitRandom(hd.baseAtk_p,50,50));
			hd.setBaseAtk_m(Tools.getLimitRandom(hd.baseAtk_m,50,50));
			hd.setBaseAgi(Tools.getLimitRandom(hd.baseAgi,50,50));
			hd.setArmor_Level(hd.level);
			hd.setWeapon_Level(hd.level);
			hd.setHorse_Level(hd.level);
			Debug.pl("竞技者--ID:"+hd.id+",名字:"+hd.name+",角色:"+hd.roleType+",技能:"+hd.skillID+",技能类型:"+((SkillData)XmlData.skillData.elementAt(hd.skillID-1)).type+",酒馆等级:"+hd.pubLevel);
			
			v_sceneEnemy.addElement(hd);
		}
		// The first hero drawn becomes the leader; this must happen before setArenaPosition
		// empties v_sceneEnemy.
		setLeaderID();
	}
	/**
	 * Removes the first skillID 16 hero it finds and reports whether there was one.
	 */
	public boolean isSkill16(){
		boolean flag = false;
		for(int i=0;i<v_sceneEnemy.size();i++){
			if(((HeroData)v_sceneEnemy.elementAt(i)).skillID==16){
				flag = true;
				v_sceneEnemy.removeElementAt(i);
				break;
			}
		}
		return flag;
	}
	/**
	 * True if any drawn hero's skill has type 1 in the skill table.
	 */
	public boolean isFuryType(){
		boolean flag = false;
		for(int i=0;i<v_sceneEnemy.size();i++){
			int skillID = ((HeroData)v_sceneEnemy.elementAt(i)).skillID;
			if(((SkillData)XmlData.skillData.elementAt(skillID-1)).type==1){
				flag = true;
				break;
			}
		}
		return flag;
	}
	public void setLeaderID(){
		if(v_sceneEnemy.size()>0){
			HeroData apd = (HeroData)v_sceneEnemy.elementAt(0);
			BattleData.enemyArenaLeaderID = apd.id;
		}
	}
	public void setArenaEmbattle(){
		// Taking the absolute value of the remainder and adding 1 gives a formation id from 1 to
		// the length of TLData.emBattleLevel.
		BattleData.enemyEmbattleID = Math.abs(Tools.r.nextInt()%TLData.emBattleLevel.length) + 1;
		
		// Formation 2 is redrawn until it differs if no drawn hero has roleType 2; formation 4 is
		// handled the same way for roleType 3.
		if(BattleData.enemyEmbattleID==2){
			boolean flag = true;
			for(int i=0;i<v_sceneEnemy.size();i++){
				HeroData apd = (HeroData)v_sceneEnemy.elementAt(i);
				if(apd.roleType==2){
					flag = false;
					break;
				}
			}
			
			while(flag && BattleData.enemyEmbattleID==2){
				BattleData.enemyEmbattleID = Math.abs(Tools.r.nextInt()%TLData.emBattleLevel.length) + 1;
			}
			
		}else if(BattleData.enemyEmbattleID==4){
			boolean flag = true;
			for(int i=0;i<v_sceneEnemy.size();i++){
				HeroData apd = (HeroData)v_sceneEnemy.elementAt(i);
				if(apd.roleType==3){
					flag = false;
					break;
				}
			}
			
			while(flag && BattleData.enemyEmbattleID==4){
				BattleData.enemyEmbattleID = Math.abs(Tools.r.nextInt()%TLData.emBattleLevel.length) + 1;
			}
		}
	}
	/**
	 * Places the drawn heroes on the formation grid and saves each one with its 1-based cell
	 * number.
	 */
	public void setArenaPosition(){
		Debug.pl("********************排列竞技者阵位********************");
		Debug.pl("当前竞技者阵法:"+((EmBattleData)XmlData.emBattleData.elementAt(BattleData.enemyEmbattleID-1)).getName()+",阵法等级:"+BattleData.enemyEmbattleLevel);
		for(int i=0;i<XmlData.emBattlePosition[BattleData.enemyEmbattleID-1].length;i++){
			Debug.p(XmlData.emBattlePosition[BattleData.enemyEmbattleID-1][i]+"-");
			if((i+1)%3==0){
				Debug.pl("");
			}
		}
		int[] emInsertCount = new int[3];
		// The grid is read in rows of three cells; this counts the occupied cells (value 1) in
		// each row.
		for(int i=0;i<XmlData.emBattlePosition[BattleData.enemyEmbattleID-1].length;i++){
			if(XmlData.emBattlePosition[BattleData.enemyEmbattleID-1][i]==1){
				emInsertCount[i/3]++;
			}
		}
		// Rows with 3 occupied cells are filled first, then 2, then 1; rows with none are never
		// visited.
		for(int i=3;i>0;i--){
			for(int j=0;j<emInsertCount.length;j++){
				if(emInsertCount[j]==i){
					// In each row, the first occupied cell gets a hero from addTank, then cells
					// k+2 and k+1 get heroes from addOther if they are occupied and in the same
					// row; for example, row 0 marked 1,0,1 places the first at position 1 and the
					// second at position 3.
					for(int k=j*3;k<(j*3+3);k++){
						if(XmlData.emBattlePosition[BattleData.enemyEmbattleID-1][k]==1){
							if(addTank()!=null){
								setSaveArenaData(apd,k+1);
								if(((k+2)<(j*3+3)) && XmlData.emBattlePosition[BattleData.enemyEmbattleID-1][k+2]==1){
									if(addOther()!=null){
										setSaveArenaData(apd,k+3);
									}
								}
								if(((k+1)<(j*3+3)) && XmlData.emBattlePosition[BattleData.enemyEmbattleID-1][k+1]==1){
									if(addOther()!=null){
										setSaveArenaData(apd,k+2);
									}
								}
							}
							// The break stops the scan after the first occupied cell, because the
							// two cells after it were already handled.
							break;
						}
					}
				}
			}
		}
		Debug.pl("********************阵位排列完毕********************");
	}
	/**
	 * Removes and returns the first drawn hero by role priority 1, 2, 4, 3, or returns null once
	 * no heroes are left.
	 */
	public HeroData addTank(){
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==1){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==2){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==4){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==3){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		return null;
	}
	/**
	 * The same as addTank, but with role priority 3, 4, 2, 1.
	 */
	public HeroData addOther(){
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==3){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==4){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==2){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		for(int i=0;i<v_sceneEnemy.size();i++){
			apd = (HeroData)v_sceneEnemy.elementAt(i);
			if(apd.roleType==1){
				v_sceneEnemy.removeElementAt(i);
				return apd;
			}
		}
		return null;
	}
	/**
	 * Resets the vectors and the BattleData opponent fields between rows; the save arrays are left
	 * as they are.
	 */
	public void free(){
		v_arena.removeAllElements();
		v_atk.removeAllElements();
		v_sceneEnemy.removeAllElements();
		apd = null;
		ap = null;
		BattleData.enemyArenaLeaderID = 0;
		BattleData.enemyArenaCoe = 0;
		BattleData.enemyArenaLevel = 0;
		
		BattleData.enemyEmbattleID = 0;
		BattleData.enemyEmbattleLevel = 0;
	}
	
	public void clearSaveArenaData(){
		for(int i=0;i<TLData.saveArenaSceneData.length;i++){
			for(int j=0;j<TLData.saveArenaSceneData[i].length;j++){
				TLData.saveArenaSceneData[i][j] = 0;
			}
		}
		
		for(int i=0;i<TLData.saveArenaPlayerData.length;i++){
			for(int j=0;j<TLData.saveArenaPlayerData[i].length;j++){
				for(int k=0;k<TLData.saveArenaPlayerData[i][j].length;k++){
					TLData.saveArenaPlayerData[i][j][k] = 0;
				}
			}
		}
	}
	/**
	 * Writes the hero's id, level, star, four scaled stats, position and three equipment levels
	 * into the first empty slot of the current row; if no slot has id 0, nothing is written.
	 */
	public void setSaveArenaData(HeroData hd,int position){
		for(int k=0;k<TLData.saveArenaPlayerData[index].length;k++){
			if(TLData.saveArenaPlayerData[index][k][0]!=0){
				continue;
			}
			
			TLData.saveArenaPlayerData[index][k][0] = hd.id;
			TLData.saveArenaPlayerData[index][k][1] = hd.level;
			TLData.saveArenaPlayerData[index][k][2] = hd.star_id;
			TLData.saveArenaPlayerData[index][k][3] = hd.baseHp;
			TLData.saveArenaPlayerData[index][k][4] = hd.baseAtk_p;
			TLData.saveArenaPlayerData[index][k][5] = hd.baseAtk_m;
			TLData.saveArenaPlayerData[index][k][6] = hd.baseAgi;
			TLData.saveArenaPlayerData[index][k][7] = position;
			TLData.saveArenaPlayerData[index][k][8] = hd.armor_Level;
			TLData.saveArenaPlayerData[index][k][9] = hd.weapon_Level;
			TLData.saveArenaPlayerData[index][k][10] = hd.horse_Level;
			break;
		}
	}
	/**
	 * Stores the per-opponent summary; it must run before free zeroes these BattleData fields.
	 */
	public void setSaveArenaSceneData(){
		TLData.saveArenaSceneData[index][0] = BattleData.enemyEmbattleLevel;
		TLData.saveArenaSceneData[index][1] = BattleData.enemyEmbattleID;
		TLData.saveArenaSceneData[index][2] = BattleData.enemyArenaLevel;
		TLData.saveArenaSceneData[index][3] = BattleData.enemyArenaCoe;
		TLData.saveArenaSceneData[index][4] = BattleData.enemyArenaLeaderID;
	}
}
