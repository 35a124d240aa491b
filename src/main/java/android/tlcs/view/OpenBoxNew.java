/*
 * Runs a pick-one-of-nine treasure box screen. Nine prizes are rolled by weight from an XML table
 * chosen by the box type, shown face up, hidden, shuffled and slid around; the player then picks
 * one box by D-pad or touch and that prize is credited. run() advances a frame-driven state
 * machine kept in viewStatus, using off as a shared counter, while draw() renders the current
 * state and keyDown/onTouch move it out of the states that wait for input. boxItem, image_item and
 * location are parallel 9-entry arrays indexed by grid position 0..8 in row-major order, so any
 * reorder of boxItem must be followed by reloading image_item.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.Bit;
import android.tlcs.data.BoxItemData_Normal;
import android.tlcs.data.BoxItemData_Shop;
import android.tlcs.data.BoxItemMap;
import android.tlcs.data.ItemData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.debug.Debug;
import android.tlcs.main.MainCanvas;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Maths;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class OpenBoxNew {
	BackgroundBox bgBox;
	DCharacter[] dc_box;
	Bitmap image_X;
	Bitmap img_queding;
	Bitmap img_kuang;
	BoxItemData_Normal[] bn;
	BoxItemData_Shop[] bs;
	BoxItemMap[] map;
	/**
	 * Prize icons parallel to boxItem, rebuilt by initItemSrc whenever boxItem is rolled or
	 * shuffled.
	 */
	Bitmap[] image_item;

	/**
	 * Icon path per prize ID: ID 0 uses the gold icon path and IDs 1 to 24 the item images, so
	 * every rolled ID must lie in 0..24.
	 */
	String[] itemURL;
	/**
	 * Screen centre of each box, [index][0] = x and [index][1] = y; the move phases change these
	 * while the boxes slide.
	 */
	int[][] location;
	/**
	 * Selected grid position, 0..8 row-major, so focus/3 is the row and focus%3 the column.
	 */
	int focus;
	
	int boxItem[][];//宝箱内的物品
	/*
	 * 	奖品id		数量
	 	boxItem[n][0];boxItem[n][1];
	 * */
	
	public final static int VIEW_WAITING = -1;
	public final static int VIEW_SHOWALL = 0;
	public final static int VIEW_CLOSEALL = 1;
	public final static int VIEW_MOVE0 = 2;
	public final static int VIEW_MOVE1 = 3;
	public final static int VIEW_MOVE2 = 4;
	public final static int VIEW_MOVE3 = 5;
	public final static int VIEW_SELECT = 6;
	public final static int VIEW_OPEN = 7;
	public final static int VIEW_OPENALL = 8;
	public final static int VIEW_MSGBOX = 9;
	
	public final static int TYPE_NORMAL = 0;//普通宝箱
	public final static int TYPE_SHOP = 1;//商店宝箱
	public final static int TYPE_MAP = 2;//地图宝箱
	int boxType;
	
	int viewStatus;
	/**
	 * Per-frame slide step: 10 frames of 30 cover the 300 px column spacing and 10 frames of 18
	 * cover the 180 px row spacing set in initLocation.
	 */
	int speedX;
	int speedY;
	/**
	 * Shared per-state counter: a countdown in the waiting, close and open states, and the
	 * distance travelled in steps of speedX in the move states.
	 */
	int off;
	
	public boolean isFinish;
	/**
	 * Set by a confirm in the message box and consumed by the next run(), which clears it before
	 * crediting the prize.
	 */
	boolean isProcess;
	
	public  OpenBoxNew(int type){
		boxType = type;
		if(type!=TYPE_MAP){
			YiHui.setCompleteValue(24);
		}
		
		// init must come first because closeAllBox in it needs the box animations, and initData's
		// draw data relies on nothing else.
		init();
		initData();	
	}
	
	public void setType(int type){
		boxType = type;
	}
	
	Message msg=new Message();//确定信息
	/**
	 * Sets the view state directly; despite the parameter name it takes one of the VIEW_
	 * constants.
	 */
	public void process_set(int keyCode)
	{
		viewStatus=keyCode;
	}
	
	
	public void init(){
		isFinish=false;
		
		bgBox=new BackgroundBox("b11");
		dc_box=new DCharacter[9];
		image_X = ImageCreat.createImage("/font/zi_82.png");
		for(int i=0;i<dc_box.length;i++){
			dc_box[i] = new DCharacter(ResManager.getDAnimat("/mizhibaoxiang.role",1));
		}
		img_queding = ImageCreat.createImage("/font/zi_2.png");
		img_kuang = ImageCreat.createImage("/gui/u_14.png");
		// All boxes start in the closed animation, so nothing is revealed until the WAITING state
		// opens them.
		closeAllBox();
		
	}
	
	public void initData() {
		initLocation();
		speedX=30;
		speedY=18;
		off=0;
		
		viewStatus=VIEW_WAITING;
		focus=0;
		// URLs must exist before refreshBoxItem, whose initItemSrc indexes itemURL by prize ID.
		initImageURL();
		// Fills bn, bs or map, the table randomBoxItem reads in the next step.
		initBoxItemData();
		refreshBoxItem();
	}
	
	private void initItemSrc()
	{
		// The old icons are kept aside and recycled only after their replacements have been
		// loaded.
		Bitmap[] oldItems=image_item;
		image_item=new Bitmap[9];
		for(int i=0;i<image_item.length;i++){
			// The icon follows the prize ID in column 0, e.g. a row {5, 2} loads /item/daoju5.png.
			image_item[i] = ImageCreat.createImage(itemURL[boxItem[i][0]]);
		}
		recycleItemImages(oldItems);

	}

	/**
	 * Recycles each non-null bitmap and clears its slot; a null array is ignored.
	 */
	private void recycleItemImages(Bitmap[] images)
	{
		if(images!=null)
		{
			for(int i=0;i<images.length;i++)
			{
				if(images[i]!=null)
				{
					images[i].recycle();
					images[i]=null;
				}
			}
		}
	}
	
	public void initImageURL()
	{
		itemURL=new String[25];
		itemURL[0]="/gui/u_32b.png";
		itemURL[1]="/item/daoju1.png";
		itemURL[2]="/item/daoju2.png";
		itemURL[3]="/item/daoju3.png";
		itemURL[4]="/item/daoju4.png";
		itemURL[5]="/item/daoju5.png";
		itemURL[6]="/item/daoju6.png";
		itemURL[7]="/item/daoju7.png";
		itemURL[8]="/item/daoju8.png";
		itemURL[9]="/item/daoju9.png";
		itemURL[10]="/item/daoju10.png";
		itemURL[11]="/item/daoju11.png";
		itemURL[12]="/item/daoju12.png";
		itemURL[13]="/item/daoju13.png";
		itemURL[14]="/item/daoju14.png";
		itemURL[15]="/item/daoju15.png";
		itemURL[16]="/item/daoju16.png";
		itemURL[17]="/item/daoju17.png";
		itemURL[18]="/item/daoju18.png";
		itemURL[19]="/item/daoju19.png";
		itemURL[20]="/item/daoju20.png";
		itemURL[21]="/item/daoju21.png";
		itemURL[22]="/item/daoju22.png";
		itemURL[23]="/item/daoju23.png";
		itemURL[24]="/item/daoju24.png";
		
	}

	/**
	 * Lays the nine boxes out in a 3x3 grid around the screen centre, 300 px apart horizontally
	 * and 180 px vertically.
	 */
	public void initLocation() {
		int offW = 300;
		int offH = 180;
		location = new int[9][2];
//		0--1--2//左上，中上，右上
//		3--4--5//左中，中中，右中
//		6--7--8//左下，中下，右下
		location[0][0] = Bit.SCREEN_WIDTH / 2 - offW;
		location[0][1] = Bit.SCREEN_HEIGHT / 2 - offH;
		location[1][0] = Bit.SCREEN_WIDTH / 2;
		location[1][1] = Bit.SCREEN_HEIGHT / 2 - offH;
		location[2][0] = Bit.SCREEN_WIDTH / 2 + offW;
		location[2][1] = Bit.SCREEN_HEIGHT / 2 - offH;
		location[3][0] = Bit.SCREEN_WIDTH / 2 - offW;
		location[3][1] = Bit.SCREEN_HEIGHT / 2;
		location[4][0] = Bit.SCREEN_WIDTH / 2;
		location[4][1] = Bit.SCREEN_HEIGHT / 2;
		location[5][0] = Bit.SCREEN_WIDTH / 2 + offW;
		location[5][1] = Bit.SCREEN_HEIGHT / 2;
		location[6][0] = Bit.SCREEN_WIDTH / 2 - offW;
		location[6][1] = Bit.SCREEN_HEIGHT / 2 + offH;
		location[7][0] = Bit.SCREEN_WIDTH / 2;
		location[7][1] = Bit.SCREEN_HEIGHT / 2 + offH;
		location[8][0] = Bit.SCREEN_WIDTH / 2 + offW;
		location[8][1] = Bit.SCREEN_HEIGHT / 2 + offH;
	}
	
	/**
	 * Releases every image and animation and drops the arrays, so the object must not be drawn or
	 * run afterwards.
	 */
	public void free(){
		if(bgBox!=null){
			bgBox.free();
		}
		

		if(dc_box!=null){
			for(int i=0;i<dc_box.length;i++){
				if(dc_box[i]!=null){
					dc_box[i].removeAllImage();
					dc_box[i] =null;
				}
			}
			dc_box =null;	
		}

		if(image_X!=null){
			image_X.recycle();
			image_X=null;
		}
		
		if (img_queding != null) {
			img_queding.recycle();
			img_queding = null;
		}
		
		if (img_kuang != null) {
			img_kuang.recycle();
			img_kuang = null;
		}
		
		freeItemSrc();
		freeImageURL();
		freeLocation();
		
		
	}

	private void freeItemSrc()
	{
		if(boxItem!=null)
		{
			for(int i=0;i<boxItem.length;i++)
			{
				boxItem[i]=null;
			}
			boxItem=null;
		}

		recycleItemImages(image_item);
		image_item=null;

		itemURL=null;
		
	}
	
	private void freeImageURL()
	{
		itemURL=null;
	}
	
	private void freeLocation() {
		location=null;
	}

	/**
	 * Background and boxes are drawn every frame; the state then adds prize icons, the confirm
	 * button or the result message.
	 */
	public void draw(Graphics g) {
		bgBox.draw(g);
		drawBox(g);
		switch (viewStatus) {
		case VIEW_SHOWALL:
			drawAllItem(g);
			// The confirm button frame sits at y 640 with its text centred inside it; onTouch in
			// SHOWALL tests the same horizontal span and y > 640.
			Tools.drawImage(g, img_kuang, Bit.SCREEN_WIDTH / 2
					- img_kuang.getWidth() / 2, 640, 0);
			Tools.drawImage(g, img_queding, Bit.SCREEN_WIDTH / 2
					- img_queding.getWidth() / 2, (img_kuang.getHeight()-img_queding.getHeight())/2 + 640, 0);
			break;
		case VIEW_SELECT:
			break;
		case VIEW_OPEN:
			drawFocusItem(g);
			break;
		case VIEW_OPENALL:
			drawAllItem(g);
			break;
		case VIEW_MSGBOX:
			drawAllItem(g);
			if(msg.isShow()){
				msg.draw(g);
			}
			drawResultItem(g,530,310);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows only the chosen prize over its box: icon, then the multiply sign after the icon width,
	 * then the amount.
	 */
	public void drawFocusItem(Graphics g)
	{

		Tools.drawImage(g,image_item[focus],location[focus][0]-30,location[focus][1]-30,96);
		//x
		Tools.drawImage(g,image_X,location[focus][0]+image_item[focus].getWidth()-30,location[focus][1]-30,96);
		//数量
		bgBox.drawNum(g, boxItem[focus][1],location[focus][0]+image_item[focus].getWidth()+image_X.getWidth()-30,location[focus][1]-42);
		
	
	}
	
	/**
	 * Draws the chosen prize at (x, y) with the sign and the amount to its right, both vertically
	 * centred on the icon height.
	 */
	public void drawResultItem(Graphics g,int x,int y)
	{
		Tools.drawImage(g,image_item[focus],x,y,96);
		Tools.drawImage(g,image_X,image_item[focus].getWidth()+x,(image_item[focus].getHeight()-image_X.getHeight())/2+y,96);			
		bgBox.drawNum(g,boxItem[focus][1], image_item[focus].getWidth()+x+image_X.getWidth(),(image_item[focus].getHeight()-bgBox.getImage_num().getHeight())/2+y);	

	}
	
	/**
	 * For each box the sign is centred in a 100 px slot starting at the box x; the icon ends at
	 * the sign's left edge and the number starts at its right edge, since (100-w)/2 + w =
	 * (100+w)/2.
	 */
	public void drawAllItem(Graphics g)
	{
		
		for(int i=0;i<boxItem.length;i++)
		{
			//画物品图片
			Tools.drawImage(g,image_item[i],location[i][0]+(100-image_X.getWidth())/2-image_item[i].getWidth(),location[i][1]-30-image_item[i].getHeight()/2,96);
			//画x
			Tools.drawImage(g, image_X, location[i][0]+(100-image_X.getWidth())/2,location[i][1]-30, 96);
			//画数量
			bgBox.drawNum(g,boxItem[i][1], location[i][0]+(image_X.getWidth()+100)/2,location[i][1]-30-bgBox.getImage_num().getHeight()/2);				
		}
	}

	/**
	 * A confirm in the message box sets isProcess; the next frame credits the prize once, clears
	 * the flag and hands control back to the screen named by MainCanvas.fromWhere (the maze's own
	 * box is closed by MainGame).
	 */
	public void run()
	{
		if(isProcess==true)
		{
			isProcess = false;
			savePlus();
			isFinish = true;
			if(boxType==TYPE_MAP) return;
			if(MainCanvas.fromWhere==MainCanvas.SCREEN_MAINCITY){
				MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
			}else if(MainCanvas.fromWhere==MainCanvas.SCREEN_SHOP){
				MainCanvas.mc.process_set(MainCanvas.SCREEN_SHOP);
			}else if(MainCanvas.fromWhere==MainCanvas.SCREEN_JINGJICHANG){
				MainCanvas.mc.process_set(MainCanvas.SCREEN_JINGJICHANG);
			}
		}else
		{
			switch (viewStatus) {
			case VIEW_WAITING:
				// off starts at 0, so the first frame already drops below 0 and reveals every
				// prize face up.
				off--;
				if (off < 0) {
					off = 0;
					openAllBox();
					viewStatus = VIEW_SHOWALL;
				}
				break;
			case VIEW_SHOWALL:
				off--;
				// SHOWALL idles here; only a confirm key or a touch on the button leaves it.
				if (off < 0) {
					off = 0;

				}
				break;
			case VIEW_CLOSEALL:
				off--;
				if (off < 0) {
					off = 0;
					viewStatus = VIEW_MOVE0;
					// The rows are shuffled again here, on top of the shuffle done by the input
					// handler that started CLOSEALL.
					upsetOrder();
				}
				break;
			// Each move phase lasts 10 frames (off grows by 30 until 300); move2 undoes move1 and
			// move3 undoes move0, so every box ends back at its initLocation spot and only the
			// shuffled boxItem decides what each box holds.
			case VIEW_MOVE0:
				move0();
				break;
			case VIEW_MOVE1:
				move1();
				break;
			case VIEW_MOVE2:
				move2();
				break;
			case VIEW_MOVE3:
				move3();
				break;
			case VIEW_SELECT:
				break;
			case VIEW_OPEN:
				// off was zeroed when the box was picked, so the next frame reveals every box and
				// starts a countdown from 10; off then runs 9..0 and -1, so OPENALL lasts 11
				// frames.
				off--;
				if (off < 0) {
					openAllBox();
					off = 10;
					viewStatus = VIEW_OPENALL;
				}
				break;
			case VIEW_OPENALL:
				off--;
				if (off < 0) {
					off = 0;
					openAllBox();
					// ID 0 is gold; any other ID takes its name from entry ID-1 of the item XML
					// list, which is loaded just for this lookup and released again.
					if(boxItem[focus][0]==0)
					{
						msg.setMsg("恭喜您获得:金币", (byte) 1, (byte) -1);
					}else{
						XmlData.readItemXML();
						msg.setMsg("恭喜您获得:" +
								((ItemData)XmlData.itemData.elementAt(boxItem[focus][0]-1)).getName(), 
								(byte) 1, (byte) -1);
						XmlData.removeItemData();
					}
					
					msg.showMsg();
					viewStatus = VIEW_MSGBOX;

				}

				
			// OPENALL falls through into this empty case, which only waits for the confirm.
			case VIEW_MSGBOX:
				break;
			}
		}	
	}

	/**
	 * Direction 0 is the animation used for closed boxes, while openAllBox uses 2 for open ones.
	 */
	private void closeAllBox() {
		for (int i = 0; i < dc_box.length; i++) {
			dc_box[i].setDire(0);
		}
	}

	private void openAllBox() {
		for (int i = 0; i < dc_box.length; i++) {
			dc_box[i].setDire(2);
		}
	}

	/**
	 * Example: box 0 slides from (cx-300, cy-180) to (cx, cy-180) and box 2 from (cx+300, cy-180)
	 * down to (cx+300, cy), while boxes 8 and 6 move the opposite way; move3 reverses this.
	 */
	private void move0() {
		location[0][0] += speedX;
		location[8][0] -= speedX;
		location[2][1] += speedY;
		location[6][1] -= speedY;
		off += speedX;
		if (off >= 300) {
			off = 0;
			viewStatus = VIEW_MOVE1;
		}
	}

	/**
	 * Moves six boxes around the outer ring by one grid step each; move2 applies the exact
	 * opposite steps.
	 */
	private void move1() {
		location[0][1] += speedY;
		location[1][1] += speedY;
		location[2][0] -= speedX;
		location[5][0] -= speedX;
		location[7][1] -= speedY;
		location[8][1] -= speedY;
		location[3][0] += speedX;
		location[6][0] += speedX;
		off += speedX;
		if (off >= 300) {
			off = 0;
			viewStatus = VIEW_MOVE2;
		}
	}

	private void move2() {
		location[0][1] -= speedY;
		location[1][1] -= speedY;
		location[2][0] += speedX;
		location[5][0] += speedX;
		location[7][1] += speedY;
		location[8][1] += speedY;
		location[3][0] -= speedX;
		location[6][0] -= speedX;
		off += speedX;
		if (off >= 300) {
			off = 0;
			viewStatus = VIEW_MOVE3;
		}
	}

	private void move3() {
		location[0][0] -= speedX;
		location[8][0] += speedX;
		location[2][1] -= speedY;
		location[6][1] += speedY;
		off += speedX;
		if (off >= 300) {
			off = 0;
			viewStatus = VIEW_SELECT;
		}
	}

	/**
	 * Each box is drawn 40 px below its centre, while the prize icons are drawn above it.
	 */
	public void drawBox(Graphics g) {
		for (int i = 0; i < dc_box.length; i++) {
		
			dc_box[i].paint(g, location[i][0], location[i][1] + 40);
		}
	}
	
	/**
	 * No state reacts to key release.
	 */
	public void keyUp(int keyCode) {
		switch (viewStatus) {
		case VIEW_SHOWALL:
			break;

		case VIEW_SELECT:
			break;
		case VIEW_OPEN:
			break;
		case VIEW_MSGBOX:
			break;
		}
	}

	/**
	 * The codes match Android's D-pad values: 19 up, 20 down, 21 left, 22 right, 23 centre and 4
	 * back.
	 */
	public void keyDown(int keyCode) {
		switch (viewStatus) {
		case VIEW_CLOSEALL:
			break;
		case VIEW_SHOWALL:
			if (keyCode == 23) {
				closeAllBox();
				process_set(VIEW_CLOSEALL);
				upsetOrder();
			}
			break;

		case VIEW_SELECT:
			switch (keyCode) {
			case 20://下
				// Moves stop at the grid edge, e.g. focus 7 is in row 2 so down keeps 7, while
				// focus 1 moves down to 4.
				if (focus / 3 < 2) {
					focus = focus + 3;
				}
				break;
			case 19://上
				if (focus / 3 > 0) {
					focus = focus - 3;
				}
				break;
			case 21://左
				if (focus % 3 > 0) {
					focus--;
				}
				break;
			case 22://右
				if (focus % 3 < 2) {
					focus++;
				}
				break;

			// Only the chosen box opens now; the rest open when VIEW_OPEN counts down in run().
			case 23:
				off = 0;
				dc_box[focus].setDire(2);
				process_set(VIEW_OPEN);
				break;
			}
			break;
		case VIEW_OPEN:
			break;
		case VIEW_MSGBOX:
			switch (keyCode) {
			case 4:
			case 23:
				// Only raises the flag; the credit and screen change happen in run().
				isProcess = true;
				MainCanvas.mc.sound.start(0);
				break;
			}
			break;
		}
	}

	public void onTouch(int x, int y) {
		switch (viewStatus) {
		case VIEW_CLOSEALL:
			break;
		case VIEW_SHOWALL:
			if (img_queding != null
					&& x > Bit.SCREEN_WIDTH / 2 - img_kuang.getWidth() / 2
					&& x < Bit.SCREEN_WIDTH / 2 + img_kuang.getWidth() / 2
					&& y > 640) {
				closeAllBox();
				process_set(VIEW_CLOSEALL);
				upsetOrder();
				MainCanvas.mc.sound.start(0);
			}
			break;

		case VIEW_SELECT:
			// Hit area is ±92 px by ±85 px around each box centre, and the first box that matches
			// is taken.
			int w = 92;
			int h = 85;
			for (int i = 0; i < location.length; i++) {
				if (x > location[i][0] - w && x < location[i][0] + w
						&& y > location[i][1] - h && y < location[i][1] + h) {

					focus = i;
					off = 0;
					dc_box[focus].setDire(2);
					process_set(VIEW_OPEN);
					break;
				}
			}
			break;
		case VIEW_OPEN:
			break;
		case VIEW_MSGBOX:
			
			// A touch the message accepts closes it and raises the same flag as the confirm key.
			if(msg.onTouch(0, x, y)){
				msg.closeMsg();
				isProcess=true;
			}
			break;

		}
	}
	
	/**
	 * Credits the chosen prize: ID 0 adds its amount to gold, any other ID adds to
	 * TLData.item[ID-1]; e.g. row {3, 2} adds 2 to item[2].
	 */
	private void savePlus()
	{
		if(boxItem[focus][0]==0){
			TLData.Gold+=boxItem[focus][1];
			Debug.pl("获得金币："+boxItem[focus][1]);
		}else{
			TLData.item[boxItem[focus][0]-1]+=boxItem[focus][1];
			Debug.pl("获得物品ID："+((boxItem[focus][0]-1))+",数量:"+boxItem[focus][1]);
		}
	}
	
	//****************************宝箱内物品操作
	
	private void initBoxItemData()//重新从xml中读取宝箱的物品信息
	{
		// Copies the weighted table for the current type out of XmlData and then has XmlData drop
		// its list; only the array matching boxType is filled.
		switch(boxType)
		{
		case TYPE_NORMAL:
			XmlData.readBoxItem_NormalXML();
			bn=new BoxItemData_Normal[XmlData.boxItemData_normal.size()];
			for(int i=0;i<bn.length;i++)
			{
				bn[i]=new BoxItemData_Normal();
				bn[i].setWeight(((BoxItemData_Normal)(XmlData.boxItemData_normal.elementAt(i))).getWeight());
				bn[i].setID(((BoxItemData_Normal)(XmlData.boxItemData_normal.elementAt(i))).getID());
				bn[i].setName(((BoxItemData_Normal)(XmlData.boxItemData_normal.elementAt(i))).getName());
				bn[i].setAmount3_0(((BoxItemData_Normal)(XmlData.boxItemData_normal.elementAt(i))).getAmount3_0());
				bn[i].setAmount3_1(((BoxItemData_Normal)(XmlData.boxItemData_normal.elementAt(i))).getAmount3_1());
				bn[i].setAmount2(((BoxItemData_Normal)(XmlData.boxItemData_normal.elementAt(i))).getAmount2());
				bn[i].setAmount1(((BoxItemData_Normal)(XmlData.boxItemData_normal.elementAt(i))).getAmount1());
				
			}
			XmlData.removeBoxItem_NormalData();
			break;
			
		case TYPE_SHOP:
			XmlData.readBoxItem_ShopXML();
			bs=new BoxItemData_Shop[XmlData.boxItemData_shop.size()];
			for(int i=0;i<bs.length;i++)
			{
				bs[i]=new BoxItemData_Shop();
				bs[i].setWeight(((BoxItemData_Shop)(XmlData.boxItemData_shop.elementAt(i))).getWeight());
				bs[i].setID(((BoxItemData_Shop)(XmlData.boxItemData_shop.elementAt(i))).getID());
				bs[i].setName(((BoxItemData_Shop)(XmlData.boxItemData_shop.elementAt(i))).getName());
				bs[i].setAmount3_0(((BoxItemData_Shop)(XmlData.boxItemData_shop.elementAt(i))).getAmount3_0());
				bs[i].setAmount3_1(((BoxItemData_Shop)(XmlData.boxItemData_shop.elementAt(i))).getAmount3_1());
				bs[i].setAmount2(((BoxItemData_Shop)(XmlData.boxItemData_shop.elementAt(i))).getAmount2());
				bs[i].setAmount1(((BoxItemData_Shop)(XmlData.boxItemData_shop.elementAt(i))).getAmount1());	
			}
			XmlData.removeBoxItem_ShopData();
			break;
			
		case TYPE_MAP:
			XmlData.readBoxItemMapXML();
			map=new BoxItemMap[XmlData.boxItemMap.size()];
			for(int i=0;i<map.length;i++)
			{
				map[i]=new BoxItemMap();
				map[i].setWeight(((BoxItemMap)(XmlData.boxItemMap.elementAt(i))).getWeight());
				map[i].setId(((BoxItemMap)(XmlData.boxItemMap.elementAt(i))).getId());
				map[i].setName(((BoxItemMap)(XmlData.boxItemMap.elementAt(i))).getName());
				map[i].setAmount3_0(((BoxItemMap)(XmlData.boxItemMap.elementAt(i))).getAmount3_0());
				map[i].setAmount3_1(((BoxItemMap)(XmlData.boxItemMap.elementAt(i))).getAmount3_1());
				map[i].setAmount2(((BoxItemMap)(XmlData.boxItemMap.elementAt(i))).getAmount2());
				map[i].setAmount1(((BoxItemMap)(XmlData.boxItemMap.elementAt(i))).getAmount1());
			}
			XmlData.removeBoxItemMapData();
			break;
		}	
		
	}
	
	/**
	 * Each of the nine rolls is independent, so the same prize can appear in several boxes.
	 */
	public void refreshBoxItem()// 重新生成一个宝箱的物品（9个)
	{
		boxItem = new int[9][2];
		for (int i = 0; i < boxItem.length; i++) {
			boxItem[i] = randomBoxItem(i);
		}

		initItemSrc();
		// The normal and shop tables are not needed once the nine rows exist.
		bn=null;
		bs=null;
	}
	
	/**
	 * Performs 100 random swaps of whole rows, so each ID keeps its amount; Math.abs of a
	 * remainder by 9 gives 0..8, and a swap with equal indices changes nothing.
	 */
	public void upsetOrder() {

		for (int i = 0; i < 100; i++) {
			int index0 = Math.abs((Tools.r.nextInt() % 9));
			int index1 = Math.abs((Tools.r.nextInt() % 9));

			int[] temp = boxItem[index0];
			boxItem[index0] = boxItem[index1];
			boxItem[index1] = temp;
		}
		// Icons must be reloaded because image_item is indexed by position, not by prize.
		initItemSrc();
	}

	/**
	 * Returns {prize ID, amount} picked by weight from the table of the current type.
	 */
	private int []randomBoxItem(int itemIndex)
	{
		int []temp=new int[2];
		
		int size=0;
		int randint=0;
		switch(boxType)
		{
		case TYPE_NORMAL:
			for (int i = 0; i < bn.length; i++) {
				size+=bn[i].getWeight();
			}
		
			// Cumulative weights pick the entry: weights 5, 3, 2 give totals 5, 8, 10, so randint
			// 6 selects the second entry and randint 5 still selects the first.
			randint = Maths.nextInt(size);
			size=0;
			for (int i= 0; i <= bn.length; i++) {
				size+=bn[i].getWeight();
				if(randint<=size)
				{
					temp[0]=bn[i].getID();
					// The amount depends on the roll position: positions 0-2 take Amount3_0, 3-5
					// Amount3_1, 6-7 Amount2 and 8 Amount1, before upsetOrder mixes the positions.
					if(itemIndex<3)
					{
						temp[1]=bn[i].getAmount3_0();
					}else if(itemIndex<6){
						temp[1]=bn[i].getAmount3_1();
					}else if(itemIndex<8){
						temp[1]=bn[i].getAmount2();
					}else{
						temp[1]=bn[i].getAmount1();
					}
					break;
				}
			}
			break;
		case TYPE_SHOP:
			for (int i = 0; i < bs.length; i++) {
				size+=bs[i].getWeight();
			}
		
			randint = Maths.nextInt(size);
			size=0;
			for (int i= 0; i <= bs.length; i++) {
				size+=bs[i].getWeight();
				if(randint<=size)
				{
					temp[0]=bs[i].getID();
					if(itemIndex<3)
					{
						temp[1]=bs[i].getAmount3_0();
					}else if(itemIndex<6){
						temp[1]=bs[i].getAmount3_1();
					}else if(itemIndex<8){
						temp[1]=bs[i].getAmount2();
					}else{
						temp[1]=bs[i].getAmount1();
					}
					break;
				}
			}
			break;
			
		case TYPE_MAP:
			for (int i = 0; i < map.length; i++) {
				size+=map[i].getWeight();
			}
		
			randint = Maths.nextInt(size);
			size=0;
			for (int i= 0; i <= map.length; i++) {
				size+=map[i].getWeight();
				if(randint<=size)
				{
					temp[0]=map[i].getId();
					if(itemIndex<3)
					{
						temp[1]=map[i].getAmount3_0();
					}else if(itemIndex<6){
						temp[1]=map[i].getAmount3_1();
					}else if(itemIndex<8){
						temp[1]=map[i].getAmount2();
					}else{
						temp[1]=map[i].getAmount1();
					}
					break;
				}
			}
			break;
			
			
		}
		
		return temp;
	}


}
