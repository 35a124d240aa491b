/*
 * Loads game tables from XML through XMLRead into static Vectors on first request, and drops them
 * on request, so a table is parsed at most once while it is held. Every table uses the same pair
 * of methods: a read method that fills its field only while the field is null, and a remove method
 * that empties the Vector and sets the field back to null so the next read parses again. Two
 * tables also build derived arrays after a successful parse. Formations fill emBattlePosition, a
 * nine-cell grid per formation, and items fill itemWeight with running weight totals.
 */
package android.tlcs.data;

import android.tlcs.debug.Debug;
import org.xmlpull.v1.XmlPullParserException;

import java.util.Vector;

public class XmlData {

	/**
	 * 英雄Data
	 */
	public static Vector<HeroData> heroData=null;
	
	/**
	 * The empty Vector is assigned before parsing. If heroXML throws XmlPullParserException, the
	 * field stays non-null and empty, and later calls skip parsing until removeHeroData resets it.
	 * Only that exception is caught; any unchecked exception from XMLRead reaches the caller.
	 */
	public static void readHeroXML(){
		if(XmlData.heroData==null){
			XmlData.heroData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.heroData=xmlR.heroXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]英雄表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * removeAllElements empties the Vector object itself, so code still holding a reference to it
	 * sees an empty list rather than the old rows. The following null lets readHeroXML parse
	 * again.
	 */
	public static void removeHeroData(){
		if(XmlData.heroData!=null){
			XmlData.heroData.removeAllElements();
			XmlData.heroData=null;
			Debug.pl("[--xml释放--]英雄表");
		}
	}
	
	/**
	 * 怪物Data
	 */
	public static Vector enemyData=null;
	
	/**
	 * enemyData is a raw Vector, so elements come back as Object and whoever reads them must cast.
	 */
	public static void readEnemyXML(){
		if(XmlData.enemyData==null){
			XmlData.enemyData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.enemyData=xmlR.enemyXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]怪物表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same reset as removeHeroData, applied to the monster table.
	 */
	public static void removeEnemyData(){
		if(XmlData.enemyData!=null){
			XmlData.enemyData.removeAllElements();
			XmlData.enemyData=null;
			Debug.pl("[--xml释放--]怪物表");
		}
	}
	
	/**
	 * 技能Data
	 */
	public static Vector<SkillData> skillData=null;
	
	/**
	 * Same lazy load and failure behaviour as readHeroXML, using skillXML.
	 */
	public static void readSkillXML(){
		if(XmlData.skillData==null){
			XmlData.skillData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.skillData=xmlR.skillXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]技能表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeSkillData(){
		if(XmlData.skillData!=null){
			XmlData.skillData.removeAllElements();
			XmlData.skillData=null;
			Debug.pl("[--xml释放--]技能表");
		}
	}
	
	/**
	 * 英雄星阶Data
	 */
	public static Vector<StarLevelData> starLevelData=null;
	
	public static void readStarLevelXML(){
		if(XmlData.starLevelData==null){
			XmlData.starLevelData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.starLevelData=xmlR.starLevelXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]星阶表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeStarLevelData(){
		if(XmlData.starLevelData!=null){
			XmlData.starLevelData.removeAllElements();
			XmlData.starLevelData=null;
			Debug.pl("[--xml释放--]星阶表");
		}
	}
	
	/**
	 * 阵法Data
	 */
	public static Vector<EmBattleData> emBattleData=null;
	
	/**
	 * setEmBattlePosition runs inside the try right after the parse. If emBattleXML throws, it is
	 * skipped and emBattlePosition stays as it was.
	 */
	public static void readEmBattleXML(){
		if(XmlData.emBattleData==null){
			XmlData.emBattleData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.emBattleData=xmlR.emBattleXML();
				XmlData.setEmBattlePosition();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]阵法表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 根据读取的数据阵法形状来设定一个新数组，用来帮助绘制战斗界面
	 */
	public static int[][] emBattlePosition=null;
	/**
	 * Requires emBattleData to hold the parsed table. It builds one row of nine cells per
	 * formation, in Vector order, and does nothing once the grid already exists.
	 */
	public static void setEmBattlePosition(){
		if(emBattlePosition==null){
			EmBattleData em=new EmBattleData();
			emBattlePosition=new int[XmlData.emBattleData.size()][9];
			for(int i=0;i<XmlData.emBattlePosition.length;i++){
				em=(EmBattleData)XmlData.emBattleData.elementAt(i);
				// style is read as five decimal digits, each a cell number 1 to 9 turned into
				// index 0 to 8. For style 13579 the digits 1, 3, 5, 7, 9 set indexes 0, 2, 4, 6,
				// 8. A zero digit gives index -1 and throws ArrayIndexOutOfBoundsException. A
				// repeated digit marks the same cell twice, leaving fewer than five ones in the
				// row.
				emBattlePosition[i][em.style/10000%10-1]=1;
				emBattlePosition[i][em.style/1000%10-1]=1;
				emBattlePosition[i][em.style/100%10-1]=1;
				emBattlePosition[i][em.style/10%10-1]=1;
				emBattlePosition[i][em.style%10-1]=1;
			}
		}
	}
	
	public static void removeEmBattleData(){
		if(XmlData.emBattleData!=null){
			XmlData.emBattleData.removeAllElements();
			XmlData.emBattleData=null;
			Debug.pl("[--xml释放--]阵法表");
		}
	}
	
	/**
	 * 头盔Data
	 */
	public static Vector armorData=null;
	
	/**
	 * Helmet table, loaded the same way; like enemyData it is a raw Vector.
	 */
	public static void readArmorXML(){
		if(XmlData.armorData==null){
			XmlData.armorData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.armorData=xmlR.armorXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]头盔表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeArmorData(){
		if(XmlData.armorData!=null){
			XmlData.armorData.removeAllElements();
			XmlData.armorData=null;
			Debug.pl("[--xml释放--]头盔表");
		}
	}
	
	/**
	 * 坐骑Data
	 */
	public static Vector horseData=null;
	
	public static void readHorseXML(){
		if(XmlData.horseData==null){
			XmlData.horseData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.horseData=xmlR.horseXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]坐骑表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeHorseData(){
		if(XmlData.horseData!=null){
			XmlData.horseData.removeAllElements();
			XmlData.horseData=null;
			Debug.pl("[--xml释放--]坐骑表");
		}
	}
	
	/**
	 * 物理武器Data
	 */
	public static Vector weapon_pData=null;
	
	/**
	 * Each read method creates its own XMLRead instance, and nothing is kept between tables.
	 */
	public static void readWeaponPXML(){
		if(XmlData.weapon_pData==null){
			XmlData.weapon_pData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.weapon_pData=xmlR.weapon_pXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]物理武器表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeWeaponPData(){
		if(XmlData.weapon_pData!=null){
			XmlData.weapon_pData.removeAllElements();
			XmlData.weapon_pData=null;
			Debug.pl("[--xml释放--]物理武器表");
		}
	}
	
	/**
	 * 法术武器Data
	 */
	public static Vector weapon_mData=null;
	
	public static void readWeaponMXML(){
		if(XmlData.weapon_mData==null){
			XmlData.weapon_mData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.weapon_mData=xmlR.weapon_mXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]法术武器表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeWeaponMData(){
		if(XmlData.weapon_mData!=null){
			XmlData.weapon_mData.removeAllElements();
			XmlData.weapon_mData=null;
			Debug.pl("[--xml释放--]法术武器表");
		}
	}
	
	/**
	 * 开方表Data
	 */
	public static Vector sqrtData=null;
	
	/**
	 * Same lazy pattern; the table stays in memory until removeSqrtData is called.
	 */
	public static void readSqrtXML(){
		if(XmlData.sqrtData==null){
			XmlData.sqrtData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.sqrtData=xmlR.sqrtXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]开方表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeSqrtData(){
		if(XmlData.sqrtData!=null){
			XmlData.sqrtData.removeAllElements();
			XmlData.sqrtData=null;
			Debug.pl("[--xml释放--]开方表");
		}
	}
	
	/**
	 * 道具表Data
	 */
	public static Vector itemData=null;
	
	/**
	 * 道具概率数组
	 */
	public static int[] itemWeight=null;
	
	/**
	 * itemWeight is built only when itemXML returns without throwing, since the call sits after
	 * the assignment inside the try.
	 */
	public static void readItemXML(){
		if(XmlData.itemData==null){
			XmlData.itemData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.itemData=xmlR.itemXML();
				XmlData.itemWeight();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]道具表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	//根据道具权重来生成对应数组，数组里面用包含了所有数据的总和。取法：随机数，走数组
	public static void itemWeight(){
		// Requires itemData to be set. Each slot holds the running total of weights through that
		// item: weights 5, 3, 2 give {5, 8, 10}. The last slot is therefore the sum of all
		// weights, and an item with weight 0 repeats the previous total.
		if(XmlData.itemWeight==null){
			XmlData.itemWeight=new int[XmlData.itemData.size()];
			int totalWeight=0;
			for(int i=0;i<XmlData.itemData.size();i++){
				ItemData itemdata=(ItemData)(XmlData.itemData.elementAt(i));
				totalWeight+=itemdata.weight;
				XmlData.itemWeight[i]=totalWeight;
			}
		}
	}
	
	/**
	 * Same reset as removeHeroData; the next readItemXML parses the item table again.
	 */
	public static void removeItemData(){
		if(XmlData.itemData!=null){
			XmlData.itemData.removeAllElements();
			XmlData.itemData=null;
			Debug.pl("[--xml释放--]道具表");
		}
	}
	
	/**
	 * 竞技场敌人Data
	 */
	public static Vector<ArenaData> arenaData=null;
	
	/**
	 * Loaded and cleared the same way as heroData; only the XMLRead method and the log text
	 * differ.
	 */
	public static void readArenaXML(){
		if(XmlData.arenaData==null){
			XmlData.arenaData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.arenaData=xmlR.arenaXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]竞技场表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeArenaData(){
		if(XmlData.arenaData!=null){
			XmlData.arenaData.removeAllElements();
			XmlData.arenaData=null;
			Debug.pl("[--xml释放--]竞技场表");
		}
	}
	
	/**
	 * 任务表Data
	 */
	public static Vector missionData=null;
	
	/**
	 * Same lazy load, using missionXML.
	 */
	public static void readMissionXML(){
		if(XmlData.missionData==null){
			XmlData.missionData=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.missionData=xmlR.missionXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]任务表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeMissionData(){
		if(XmlData.missionData!=null){
			XmlData.missionData.removeAllElements();
			XmlData.missionData=null;
			Debug.pl("[--xml释放--]任务表");
		}
	}
	
	/**道具表--一般宝箱*/
	public static Vector boxItemData_normal=null;
	
	/**
	 * Normal box table; like the other box tables it is a raw Vector with its own read and remove
	 * pair.
	 */
	public static void readBoxItem_NormalXML(){
		if(XmlData.boxItemData_normal==null){
			XmlData.boxItemData_normal=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.boxItemData_normal=xmlR.boxItem_normalXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]一般宝箱表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeBoxItem_NormalData(){
		if(XmlData.boxItemData_normal!=null){
			XmlData.boxItemData_normal.removeAllElements();
			XmlData.boxItemData_normal=null;
			Debug.pl("[--xml释放--]一般宝箱表");
		}
	}
	
	/**道具表--商城宝箱*/
	public static Vector boxItemData_shop=null;
	
	/**
	 * Shop box table, loaded through boxItem_shopXML with the same null check and failure
	 * handling.
	 */
	public static void readBoxItem_ShopXML(){
		if(XmlData.boxItemData_shop==null){
			XmlData.boxItemData_shop=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.boxItemData_shop=xmlR.boxItem_shopXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]商城宝箱表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	public static void removeBoxItem_ShopData(){
		if(XmlData.boxItemData_shop!=null){
			XmlData.boxItemData_shop.removeAllElements();
			XmlData.boxItemData_shop=null;
			Debug.pl("[--xml释放--]商城宝箱表");
		}
	}
	
	/**迷宫地图宝箱表*/
	public static Vector boxItemMap=null;
	 
	/**
	 * Maze map box table. A failed parse leaves an empty Vector that blocks re-reading until
	 * removeBoxItemMapData runs.
	 */
	public static void readBoxItemMapXML(){
		if(XmlData.boxItemMap==null){
			XmlData.boxItemMap=new Vector();
			XMLRead xmlR=new XMLRead();
			try {
				XmlData.boxItemMap=xmlR.boxItemMapXML();
			} catch (XmlPullParserException e) {
				Debug.pl("[--xml读表--]迷宫地图宝箱表报错!!!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Last of the reset methods: it clears, nulls and logs the map box table only when it is
	 * currently loaded.
	 */
	public static void removeBoxItemMapData(){
		if(XmlData.boxItemMap!=null){
			XmlData.boxItemMap.removeAllElements();
			XmlData.boxItemMap=null;
			Debug.pl("[--xml释放--]迷宫地图宝箱表");
		}
	}
	
}
