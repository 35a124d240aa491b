/*
 * Keeps battle settings, inputs and results in static fields, so every part of the program shares
 * one copy. Nothing here resets them, so values last until the process ends. It also holds string
 * tables of resource names for heroes, enemies and skills.
 */
package android.tlcs.data;

/**
 * Table sizes are fixed here. There are 18 hero names, 40 enemy names in five runs of eight that
 * share a prefix, and 25 skill names. battleHeroName and battleHeroGetPro both have five rows, the
 * latter with three slots each. battleExp and battleGold both have six entries, so a shared index
 * fits both. battleBUFF is eight rows of two zeros.
 */
public class BattleData {

	// 当前场景
	public static int curScene = 1;
	
	/**
	 * Starts at 1 like curScene; the fields below without an initialiser start at 0, false or
	 * null.
	 */
	public static int curLevel = 1;

	// 当前战斗类型
	public static int curBattleType = 0;

	// 快速模式
	public static boolean isFastMode;

	// boss附加血量上限
	public static int[] bossAddMaxHp = new int[] { 5, 5, 5, 5, 5 };

	// 附加战力最大等级
	public final static int addBattleLevel = 2;

	// 角色BUFF
	public static int[][] battleBUFF = new int[8][2];

	// 炸弹数
	public static int bombNum = 0;

	public static int arenaLevel;

	public static int battleLevel;

	public static String dropedItemName;

	public static int enemyArenaCoe;

	public static int enemyArenaLeaderID;

	public static int enemyArenaLevel;

	public static int enemyEmbattleID;

	public static int enemyEmbattleLevel;

	public static int getGold;

	public static int getHonour;

	/**
	 * These flags all start false, and nothing in this class sets them.
	 */
	public static boolean isArenaBattle;

	public static boolean isGameLose;

	public static boolean isGameWin;

	// ===============从战斗中传出的数据===================

	// 角色获得经验
	public static int[] battleExp = new int[] { 25, 45, 50, 65, 70, 80 };

	// 角色获得金钱
	public static int[] battleGold = new int[] { 50, 90, 100, 130, 140, 160 };

	// 角色名字
	public static String[] battleHeroName = new String[5];

	// 角色获得道具
	public static int[][] battleHeroGetPro = new int[5][3];

	// ===============战斗人物===================

	public static String[] PNG_hero = new String[] { 
		"zhende", 
		"fuleiya", 
		"yanvsi",
		"tangjikede", 
		"kaisa", 
		"arunsi", 
		"meilin", 
		"bosaidong",
		"luoji", 
		"lilisi", 
		"bianzi", 
		"suoluomen", 
		"puluomi", 
		"qiubite",
		"luyi14", 
		"yadianna", 
		"lasipujing", 
		"yasewang" };

	// ===============战斗怪物===================

	public static String[] PNG_enemy = new String[] { 
			"hfmy_dunbin",
			"hfmy_hgfs",
			"hfmy_hgyz",
			"hfmy_hgss",
			"hfmy_hgl",
			"hfmy_xwfs",
			"hfmy_wy",
			"hfmy_blys",
			"jrsm_bwx",
			"jrsm_gewch",
			"jrsm_gewdj",
			"jrsm_gegss",
			"jrsm_sfks",
			"jrsm_gegnw",
			"jrsm_flw",
			"jrsm_js",
			"hazz_jxssh",
			"hazz_dfc",
			"hazz_klswy",
			"hazz_klssm",
			"hazz_klsys",
			"hazz_klsss",
			"hazz_klsqz",
			"hazz_hdl",
			"bfsm_lg",
			"bfsm_xjrsw",
			"bfsm_xjryz",
			"bfsm_xjrss",
			"bfsm_yglg",
			"bfsm_qnlg",
			"bfsm_xjrlz",
			"bfsm_sks",
			"dysy_emsw",
			"dysy_emss",
			"dysy_emdj",
			"dysy_mm",
			"dysy_sbls",
			"dysy_hdws",
			"dysy_emlz",
			"dysy_ankxy",
		};

	// ===============战斗技能===================

	// 技能名字
	public static String[] PNG_Skill = new String[] { 
		"fanzhen", // 反震
			"toutianhuanri", // 偷天换日
			"jueduifangyu", // 绝对防御
			"zhongji", // 重击
			"wushuangji", // 无双击
			"baoliezhan", // 暴烈战
			"shandian", // 闪电
			"dahaiwuliang", // 大海无量
			"morishenpan", // 末日审判
			"kuchujueze", // 苦楚抉择
			"shangdizhibian", // 上帝之鞭
			"linghunjiasuo", // 灵魂枷锁
			"lueduo", // 掠夺
			"zhiliaoshu", // 治疗术
			"shouhuzhiguang", // 守护之光
			"zhenfen", // 振奋
			"yuansuyinji",
			"weishe", // 威慑
			"shengmingxiqu", // 生命吸取
			"mabigongji", // 麻痹攻击
			"wuxianfanji", // 无限反击
			"bingshuang", // 冰霜
			"longxi", // 龙息
			"xixue", // 吸血
			"jiansu", // 减速
	};

}
