/*
 * Holds the state of one animated map element: several x/y/z position triples, the current
 * animation state and facing, a frame counter and a packed property word. Movement is tracked by
 * comparing the current screen pixel triple with the final one. Animation length is looked up at
 * index stateCur * 4 + direCur, in actions when EditorType is 1 and in npcItem3 otherwise, so four
 * directions are stored per state.
 */
package android.tlcs.animat;

import android.graphics.Bitmap;

public class DElement {
	public static final byte PRO_TYPE_FRAME = 0;
	public static final byte PRO_TYPE_CLASS = 1;
	public static final byte PRO_TYPE_SPEED = 2;
	public static final byte PRO_TYPE_SIZE1 = 3;
	public static final byte PRO_TYPE_SIZE2 = 4;

	public static final byte DIRE_UP = 0;
	public static final byte DIRE_LEFT = 1;
	public static final byte DIRE_DOWN = 2;
	public static final byte DIRE_RIGHT = 3;

	public static final byte STATE_COMMON = 0;
	public static final byte STATE_WALK = 1;
	public static final byte STATE_FIRE = 2;

	public static final short[] transformMaping = { 0, 6, 3, 5, 2, 1, 7, 4 };
	public DAction[] actions;

	/**
	 * Packed bit fields read by getProperty: low nibble frame, next nibble class, then one byte
	 * each for speed, size1 and size2.
	 */
	public int property;
	public boolean canThrough;

	public byte stateCur;
	public byte direCur;

	public int EditorType;

	public int[] movepath;
	public String[] im_idx;

	public boolean show = true;

	public boolean elementDle = false;
	
	//角色的移动速度
	public int MOVE=0;

	public int mapIdcurx, mapIdcury, mapIdcurz;
	public int scrPixcurx, scrPixcury, scrPixcurz;
	public int scrPixchex, scrPixchey, scrPixchez;

	public int mapIdfinx, mapIdfiny, mapIdfinz;
	public int scrPixfinx, scrPixfiny, scrPixfinz;

	public boolean finish;

	public DFrame frames[];

	public boolean isOver;
	public int frame;
	/**
	 * Right shift applied to frame in the npcItem3 branch of curActionIsOver; setFrameSpeed stores
	 * speed minus one here.
	 */
	public byte frameSpeed;

	public int width;
	public int height;

	public Bitmap[] images;

	public short[][] nDrawPos;

	public int[][] path;
	public int pathIdx;

	public int buildType;

	public static final byte MONSTER = 0;
	public static final byte RISKNPC = 1;
	public static final byte PLAYERS = 2;
	public static final byte BUILD = 0;
	public static final byte CHARA = 1;
	public static final byte BULLET = 3;
	public static final byte EXPL = 4;
	public static final byte START = 5;
	//是否可以移动
	public boolean isCanMove=true;
	public short[][][] npcItem3;
	public boolean ismomelem;
	
	//角色循环播放附加参数
	public boolean isCirculate=false;
	/**
	 * 设置角色移动速度
	 * @param movespeed
	 */
	public void setMOVE(int movespeed)
	{
		MOVE=movespeed;
	}
	public void setMoveSpeed(byte type)
	{
	}
	public void setCharacterName(String name)
	{
		this.name=name;
	}
	public void setShow(boolean show) {
		this.show = show;
	}

	public void setCurMapId(int mapidx, int mapidy, int mapidz) {
		mapIdcurx = mapidx;
		mapIdcury = mapidy;
		mapIdcurz = mapidz;
	}

	public void setCurScrPix(int pixx, int pixy, int pixz) {
		scrPixcurx = pixx;
		scrPixcury = pixy;
		scrPixcurz = pixz;
	}

	public void setCheScrPix(int pixx, int pixy, int pixz) {
		scrPixchex = pixx;
		scrPixchey = pixy;
		scrPixchez = pixz;
	}

	public void setFinMapId(int mapidx, int mapidy, int mapidz) {
		mapIdfinx = mapidx;
		mapIdfiny = mapidy;
		mapIdfinz = mapidz;
	}

	public void setFinScrPix(int pixx, int pixy, int pixz) {
		scrPixfinx = pixx;
		scrPixfiny = pixy;
		scrPixfinz = pixz;
	}

	public void setPosScrPix(int pixx, int pixy, int pixz) {

		// Setting all three triples to the same point makes moveOver and inSelfTile() report true
		// straight away.
		setCurScrPix(pixx, pixy, pixz);
		setCheScrPix(pixx, pixy, pixz);
		setFinScrPix(pixx, pixy, pixz);

	}

	public boolean moveOver()// if the pos of the character is the finished pos
								// then return true
	{
		return scrPixcurx == scrPixfinx && scrPixcury == scrPixfiny
				&& scrPixcurz == scrPixfinz;
	}

	public void setState(byte attr)// set the 'attr' to the 'state' and set the
									// 'frame' to 0;
	{
		stateCur = attr;
		// Resets even when attr equals the current state, so calling it every tick restarts the
		// animation each time.
		frame = 0;
	}

	public void setDire(int direction) {
		// Only a real change of facing restarts the animation; repeating the current direction
		// leaves frame and flags untouched, and changeDire never resets them.
		if (direCur != (byte) direction) {
			isCirculate=false;
			isOver = false;
			direCur = (byte) direction;
			frame = -1;
		}
	}

	public void changeDire(int direction) {
		direCur = (byte) direction;
	}

	public void setBuildType(int type) {
		buildType = type;
	}

	public void setFrameSpeed(byte speed)// the frame counter is shifted right by
											// this value, so each frame plays
											// 2^(speed-1) ticks
	{
		frameSpeed=(byte)(speed-1);
	}

	public void setThrouth(boolean out) {
		canThrough = out;
	}

	public byte getProperty(byte type)// reads the field selected by 'type'
								// (DElement.PRO_TYPE_*) from the packed bits
								// of 'property'
	{
		// Returned as it is when type is not 0 to 4. Example: property 0x12345678 gives frame 8,
		// class 7, speed 86, size1 52, size2 18; a byte above 127 comes back negative after the
		// cast.
		byte monsterType = -1;
		switch (type) {
		case 0: //frame
			monsterType = (byte) (property & 0x0F);
			break;
		case 1: //class
			monsterType = (byte) ((property & 0xF0) >> 4);
			break;
		case 2: //speed
			monsterType = (byte) ((property & 0xFF00) >> 8);
			break;
		case 3: //size1
			monsterType = (byte) ((property & 0xFF0000) >> 16);
			break;
		case 4: //size2
			monsterType = (byte) ((property & 0xFF000000) >> 24);
			break;

		}
		return monsterType;
	}

	public boolean inSelfTile(int curx, int cury, int curz) {
		return curx == mapIdcurx && cury == mapIdcury && curz == mapIdcurz;
	}

	/**
	 * Same test as moveOver: it compares current and final screen pixels, not map ids.
	 */
	public boolean inSelfTile() {
		return scrPixcurx == scrPixfinx && scrPixcury == scrPixfiny
				&& scrPixcurz == scrPixfinz;
	}

	public void setMoveFinish(boolean set1) {
		finish = set1;
	}

	public void setPixchey() {
		// Only x and y are copied; scrPixchez keeps its earlier value.
		scrPixchex = scrPixcurx;
		scrPixchey = scrPixcury;
	}

	public boolean isMoveFinish() {
		return finish;
	}

	public boolean curActionIsOver() {
		// EditorType 1 counts raw frames against FrameNum; the other branch shifts frame down by
		// frameSpeed first. Example: frameSpeed 2 and an npcItem3 entry of length 4 report over
		// once frame >> 2 reaches 3, that is from frame 12.
		if (EditorType == 1) {
			return frame < actions[stateCur * 4 + direCur].FrameNum - 1 ? false
					: true;
		} else {
			return (frame >> frameSpeed) < npcItem3[stateCur * 4 + direCur].length - 1 ? false
					: true;
		}
	}

	public int charType;
	public String AvatarId;
	public String name;

	public static int VY_MOVE = 5;
	public static int VX_MOVE = 5;

}
