/*
 * Static tables and shared settings for map building. They hold element type codes, a per-level
 * table, weights, element counts and colours, plus mutable values for the current level and map
 * offset.
 */
package android.tlcs.map;

public class MapData {
	
	public static final int TYPE_QIDIAN= 0;
	public static final int TYPE_KONGDI= 1;
	public static final int TYPE_XIAOGUAI= 2;
	public static final int TYPE_SHENCI= 3;
	public static final int TYPE_ZUZHOU= 4; 
	public static final int TYPE_ZHADAN= 5;
	public static final int TYPE_CAIHONG= 6;
	public static final int TYPE_BAOXIANG= 7;
	public static final int TYPE_WENHAO = 8;
	public static final int TYPE_JINGYING= 9;
	public static final int TYPE_BOSS= 10;

	/**
	 * Never assigned here, so both stay 0 until other code sets them.
	 */
	public static int frameSizeW;
	public static int frameSizeH;
	
	public static final int SIZE= 100;

	public static final int ID_0 = 0;
	public static final int ID_1 = 1;
	public static final int ID_2 = 2;
	
	public static final int ID_3 = 3;
	public static final int ID_4 = 4;
	public static final int ID_5 = 5;

	public static final int ID_6 = 6;
	
	/**
	 * 25 rows of three values each; the first column grows from 18 in the first row to 48 in the
	 * last.
	 */
	public static final int[][] MAPLENGTH = {
		{18,0,0},{24,0,0},
		{30,1,6},{30,2,6},{30,2,6},{30,2,9},
		{30,2,9},{36,2,9},{36,2,9},{36,2,9},
		{36,3,9},{36,3,9},{42,3,9},{42,3,9},
		{42,3,9},{42,4,12},{42,4,12},{48,4,12},
		{48,4,12},{48,4,12},{48,5,15},{48,5,15},
		{48,5,15},{48,5,15},{48,5,15},    
		};
	
	public static final int[] WEIGHT = {10,30,}; //正|负
	//类型数量
	public static final int[] MAPELEMENT = {19,16,16,16,16}; //总|点数|神赐|紫微星|紫微卫
	/**
	 * Five colours written as 0xRRGGBB values with no alpha byte.
	 */
	public static final int[] MAPCOLOUR = {
		0x43352d,0xe0aa54,0x2e2f42,0x9cc6f6,0x473828
			};
	
	public static  int diceNum=0;
	
	public static int LEVEL_TYPE = 1;
	public static int LEVEL_leve = 1;

	
	
	/**
	 * Mutable defaults shared by all code through these static fields.
	 */
	public static int lvLength = 54;
	public static int lvBranchNum = 6;
	public static int lvLengthBranch= 18;
	
	public static int mapOffx = 600 ;
	public static int mapOffy = 400 ;
	
}
