/*
 * Holds game-state values as public static fields, each starting from a literal default, and lists
 * them all through Debug. There is no instance data, so every reader and writer of a field shares
 * one copy for the whole program. showTLDataInfo is the only method: it walks the fields in
 * declaration order and passes labelled values on, changing none of them itself.
 */
package android.tlcs.data;

import android.tlcs.debug.Debug;

/**
 * Several defaults are non-zero. LEVELDATA row 0 starts with 1, teach is {0,-1,-1} and curEmbattle
 * is {1,4}. emBattleLevel and buildingLevel are all 1, remainCount is {10,4}, and saveHeroData row
 * 3 is the only hero row that carries values.
 */
public class TLData {

	/**
	 * 首次登录：FIRST
	 */
	public static int FIRST=0;
	
	/**
	 * index:2-- 时间：
	 * index:0--自己的登录时间 index:1--sd卡的登录时间！
	 */
	public static long[] TIME=new long[2];
	
	/**
	 * 元宝：YuanBao
	 */
	public static int YuanBao=0;
	
	/**
	 * 金币：Gold
	 */
	public static int Gold=0; 
	
	/**
	 * index:3-- [默认-1]教学信息：teach
	 * index:0--教学信息_第X教学步骤 index:1--教学信息_第X教学的根源
	 * index:2--教学信息_当前流程开关的动画帧
	 */
	public static int[] teach={0,-1,-1};
	
	/**
	 * 荣誉：Honour
	 */
	public static int Honour=0; 
	
	/**
	 * index:2-- 竞技场自己的经验和胜利场次：saveArenaWinRate
	 * index:0--经验  index:1--胜利场次
	 */
	public static int[] saveArenaWinRate=new int[2];
	
	/**
	 * index:第几条-- 关卡信息：LEVELDATA
	 * index:0--关卡信息_上次打的章节 index:1--关卡信息_打得这一章的第几关
	 * index:2--关卡信息_当前最高章节 index:3--关卡信息_当前与上个boss战的参数背景
	 * index:4--关卡信息_上次的章节符合
	 */
	public static int[][] LEVELDATA={{1,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}};
	
	/**
	 * index:1-- 当前通天塔关卡：TONGTIANTA
	 */
	public static int[] TONGTIANTA=new int[1];
	
	/**
	 * index:2-- 当前出战阵法信息：curEmbattle
	 * index:0--当前阵法ID index:1--当前阵法等级
	 */
	public static int[] curEmbattle={1,4};
	
	/**
	 * index:8-- 阵法等级信息：emBattleLevel
	 */
	public static int[] emBattleLevel={1,1,1,1,1,1,1,1};
	
	/**
	 * index:18-- 英雄信息：saveHeroData
	 * index:12--英雄信息_左
	 * index:13--英雄信息_右
	 */
	public static int[][] saveHeroData={
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{1,1,72,66,18,24,5,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,0,0}
	};
	
	/**
	 * index:5-- 建筑信息：buildingLevel
	 */
	public static int[] buildingLevel={1,1,1,1,1};
	
	/**
	 * index:25--道具信息：item
	 */
	public static int[] item=new int[25];
	
	/**
	 * index:4-- 活动、任务信息：saveMissionData
	 * index:0--宝箱活动 index:1--文本活动 index:2--公测拉人
	 */
	public static int[][] saveMissionData={new int[3],new int[3],new int[3],new int[3]};
	
	/**
	 * index:5-- 竞技场队伍信息：saveArenaSceneData
	 */
	public static int[][] saveArenaSceneData=new int[5][5];
	
	/**
	 * index:5-- 竞技场各个角色信息：saveArenaPlayerData：5组，没组5个，每个11项信息。
	 */
	public static int[][][] saveArenaPlayerData=new int[5][5][11];
	
	/**
	 * index:6-- 是否出现剧情：JUQING
	 */
	public static int[] JUQING=new int[6];
	
	/**
	 * index:5--各个建筑物的建造时间：InConstructionTime
	 */
	public static long[] InConstructionTime=new long[5];
	
	/**
	 * index:2--寻宝冷却时间：collectTime
	 */
	public static long[] collectTime=new long[2];
	
	/**
	 * index:2--寻宝剩余次数：remainCount
	 */
	public static int[] remainCount={10,4};
	
	/**
	 * Each scalar goes to Debug.pl with its label. Each array is walked element by element through
	 * Debug.p with a trailing comma, and the run is closed with Debug.pl(""), so one array's
	 * values stay together after its label.
	 */
	public static void showTLDataInfo(){
		Debug.pl("首次登录:"+FIRST);
		// Long values are concatenated as decimal text, so the two zero defaults give the pieces
		// "0," and "0,".
		Debug.pl("时间:");for(int i=0;i<TIME.length;i++)Debug.p(TIME[i]+",");Debug.pl("");
		Debug.pl("元宝:"+YuanBao);
		Debug.pl("金币:"+Gold);
		Debug.pl("教学:");for(int i=0;i<teach.length;i++)Debug.p(teach[i]+",");Debug.pl("");
		Debug.pl("荣誉:"+Honour);
		Debug.pl("胜率:");for(int i=0;i<saveArenaWinRate.length;i++)Debug.p(saveArenaWinRate[i]+",");Debug.pl("");
		// A two-dimensional array gets one labelled block per row, with row index i in the label.
		// LEVELDATA's five rows of five values give five blocks, followed by one extra
		// Debug.pl("") for the whole array.
		Debug.pl("关卡信息:");for(int i=0;i<LEVELDATA.length;i++){Debug.pl("第"+i+"条:");for(int j=0;j<LEVELDATA[i].length;j++)Debug.p(LEVELDATA[i][j]+",");Debug.pl("");}Debug.pl("");
		// TONGTIANTA has length 1, so element 0 is its whole content; entries beyond index 0 would
		// not be listed here.
		Debug.pl("通天塔:"+TONGTIANTA[0]);
		Debug.pl("当前阵法:");for(int i=0;i<curEmbattle.length;i++)Debug.p(curEmbattle[i]+",");Debug.pl("");
		Debug.pl("阵法等级:");for(int i=0;i<emBattleLevel.length;i++)Debug.p(emBattleLevel[i]+",");Debug.pl("");
		// 18 rows of 14 values, 252 numbers in total, each row under its own index label.
		Debug.pl("英雄信息:");for(int i=0;i<saveHeroData.length;i++){Debug.pl("第"+i+"个英雄:");for(int j=0;j<saveHeroData[i].length;j++)Debug.p(saveHeroData[i][j]+",");Debug.pl("");}Debug.pl("");
		Debug.pl("建筑物等级:");for(int i=0;i<buildingLevel.length;i++)Debug.p(buildingLevel[i]+",");Debug.pl("");
		Debug.pl("道具:");for(int i=0;i<item.length;i++)Debug.p(item[i]+",");Debug.pl("");
		// Four rows of three entries each, matching the new int[3] rows in the field's
		// initializer.
		Debug.pl("任务信息:");for(int i=0;i<saveMissionData.length;i++){Debug.pl("第"+i+"个任务:");for(int j=0;j<saveMissionData[i].length;j++)Debug.p(saveMissionData[i][j]+",");Debug.pl("");}Debug.pl("");
		Debug.pl("竞技场队伍信息:");for(int i=0;i<saveArenaSceneData.length;i++){Debug.pl("第"+i+"条:");for(int j=0;j<saveArenaSceneData[i].length;j++)Debug.p(saveArenaSceneData[i][j]+",");Debug.pl("");}Debug.pl("");
		// Three nested loops cover 5 groups, 5 entries per group and 11 values per entry, 275
		// values in all. Each level is closed by its own Debug.pl("").
		Debug.pl("竞技场角色信息:");for(int i=0;i<saveArenaPlayerData.length;i++){Debug.pl("第"+i+"组:");for(int j=0;j<saveArenaPlayerData[i].length;j++){Debug.pl("--第"+j+"个竞技角色信息--");for(int k=0;k<saveArenaPlayerData[i][j].length;k++)Debug.p(saveArenaPlayerData[i][j][k]+",");Debug.pl("");}Debug.pl("");}Debug.pl("");
		Debug.pl("剧情信息:");for(int i=0;i<JUQING.length;i++)Debug.p(JUQING[i]+",");Debug.pl("");
		Debug.pl("建造时间:");for(int i=0;i<InConstructionTime.length;i++)Debug.p(InConstructionTime[i]+",");Debug.pl("");
		Debug.pl("冷却时间:");for(int i=0;i<collectTime.length;i++)Debug.p(collectTime[i]+",");Debug.pl("");
		// With no changes made elsewhere, this run lists 10 and 4.
		Debug.pl("剩余次数:");for(int i=0;i<remainCount.length;i++)Debug.p(remainCount[i]+",");Debug.pl("");
	}
	
}
