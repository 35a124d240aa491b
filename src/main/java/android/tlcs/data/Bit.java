/*
 * Holds global settings and constants: screen size, resource type ids with their folder paths,
 * loop and network flags, key codes and a copy of PI.
 */
package android.tlcs.data;

public class Bit {
	
	/**
	 * Not final, so the screen size can be changed at run time. Damage resets its clip to these
	 * bounds.
	 */
	public static int SCREEN_WIDTH = 1280;

	public static int SCREEN_HEIGHT = 720;

	
	// 角色资源
	public static final int TYPE_ROLE = 1;

	// 玩家头像
	public static final int TYPE_PLAYER = 2;

	// 头像
	public static final int TYPE_ICON = 3;

	// 技能
	public static final int TYPE_SKILL = 4;

	// 怪物
	public static final int TYPE_ENEMY = 5;

	// 地图
	public static final int TYPE_MAP = 6;

	// 角色放在orihero下
	public static final int TYPE_ORIHERO = 7;

	/**
	 * Each URL_ path shares its suffix with a TYPE_ id above. All but the map and orihero paths
	 * sit under the role folder.
	 */
	public static final String URL_ROLE = "role";

	public static final String URL_PLAYER = "role/player";

	public static final String URL_ICON = "role/icon";

	public static final String URL_SKILL = "role/skill";

	public static final String URL_ENEMY = "role/enemy";

	public static final String URL_MAP = "map";

	public static final String URL_ORIHERO = "orihero";

	// 主线程控制
	public static boolean running = true;

	// 帧数控制
	public static long FPS = 0;

	// 帧编号
	public static int framenum = 0;

	// 网络控制
	public static boolean NETING = false;

	// 网络错误
	public static boolean NETERROR = false;

	// 间隔
	public static final int INTERVAL = 50;

	
	/**
	 * Digit codes run consecutively from 0x07 to 0x10, so a digit equals its code minus KEY_CODE0,
	 * e.g. 0x0a - 0x07 = 3.
	 */
	public static final int KEY_CODE0 = 0x07;
	
	public static final int KEY_CODE1 = 0x08;
	
	public static final int KEY_CODE2 = 0x09;

	public static final int KEY_CODE3 = 0x0a;

	public static final int KEY_CODE4 = 0x0b;

	public static final int KEY_CODE5 = 0x0c;

	public static final int KEY_CODE6 = 0x0d;

	public static final int KEY_CODE7 = 0x0e;

	public static final int KEY_CODE8 = 0x0f;

	public static final int KEY_CODE9 = 0x10;
	
	public static final int KEY_UP = 0x13;
	
	public static final int KEY_DOWN = 0x14;
	
	public static final int KEY_LEFT = 0x15;
	
	public static final int KEY_RIGHT = 0x16;
	
	public static final int KEY_ENTER = 0x17;
	
	public static final int KEY_BACK = 0x04;
	
	public static final int KEY_DEL = 0x43;
	
	
	/**
	 * A mutable static copy of Math.PI.
	 */
	public static double PI = Math.PI;
}
