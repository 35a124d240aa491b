/*
 * Runs the mission window. It builds up to four mission slots from the saved
 * TLData.saveMissionData rows and the mission and sqrt tables in XmlData, then draws the list, the
 * selected mission's details and a button bar. Key presses and touches become accepting, giving
 * up, refreshing or instantly finishing missions. Each run() call looks for an accepted mission
 * whose completion count has reached its target, pays the reward, shows a result box with hero
 * portraits, and replaces the slot. While TLData.teach[2] is 0, input goes to the tutorial frame
 * instead; the static helpers let other code add to, test and clear completion counts by mission
 * type.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.data.Bit;
import android.tlcs.data.MissionData;
import android.tlcs.data.SqrtData;
import android.tlcs.data.TLData;
import android.tlcs.data.XmlData;
import android.tlcs.main.MainCanvas;
import android.tlcs.sprite.Hero;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 *
 * @function:任务窗口
 */
public class YiHui {
	int state;
	/**
	 * Slots run parallel to the TLData.saveMissionData rows, whose columns are [0] mission ID (0 =
	 * empty), [1] accepted flag and [2] completion count. IDs come four per type, so (id-1)/4 is
	 * the 0-based type and (id-1)%4+1 the completions needed: ID 7 is type 1 and needs 3.
	 */
	MissionData[] mission;
	/**
	 * Index of the selected slot in mission and saveMissionData, not its row on screen, since
	 * drawMission() skips empty slots.
	 */
	int missionIndex;
	/**
	 * Blink counter cycled 0..12 by fick(); the focused button is highlighted only while it is
	 * below 6, and resetting it to 0 shows the highlight at once.
	 */
	int counter_button;
	/**
	 * Focused button position; in the three-button layout position 2 is back, drawn in the fourth
	 * column.
	 */
	int buttonIndex;
	/**
	 * 3 when the selected mission is not accepted and 4 when it is; it picks both the drawn layout
	 * and what each buttonIndex does.
	 */
	int maxButton;
	/**
	 * Blink counter for the selected mission row, with the same 0..12 cycle and below-6 highlight
	 * as counter_button.
	 */
	int counter_mission;
	BackgroundBox bgBox;
	Bitmap image_shouDongShuaXin;
	Bitmap image_fangQiRenWu;
	Bitmap image_liJiWanCheng;
	Bitmap image_backToBack;
	Bitmap image_lingQu;
	Bitmap image_V;
	/**
	 * While shown, this dialog takes all input and replaces the result panel in draw().
	 */
	Message msg;	
	/**
	 * While shown, input goes to this box and runCompleteMission() pays out nothing further.
	 */
	ResultBox rb;// 显示升级信息
	/**
	 * One row per battle hero in saveHeroData order; column 1 is 0 for heroes that did not level,
	 * which drawHeroFace() skips in the level-up view.
	 */
	int[][] upLevel;//[][]{佣兵ID,等级}
	int battleHeroCount;//显示头像数量
	int upLevelHeroCount;//升级佣兵数量
	/**
	 * 0其它
	 * 1升级提示
	 */
	int levelState;
	Bitmap image_faceBG;
	/**
	 * Portraits of the battle heroes, in the same order as the upLevel rows; rebuilt by
	 * setCompleteResult().
	 */
	Bitmap[] image_face;
	/**
	 * Set by the input handlers and acted on at the start of the next run(), so the screen switch
	 * happens in the update step.
	 */
	boolean isToMainCity;//返回主城
	/**
	 * Experience given to each battle hero; setCompleteResult() adds it, so it must be set first.
	 */
	int getExp;
	int getGold;
	/**
	 * An empty string selects the shorter result layout and hides the item line.
	 */
	String getItemName;

	/**
	 * Builds the window ready to draw; if the tutorial is running and at step 8, its text is
	 * switched to entry 33.
	 */
	public YiHui() {
		init();
		initData();
		//教学模式
		if (TLData.teach[2] == 0 && MainCanvas.mc.frameTeach.getStep() == 8) {
			MainCanvas.mc.frameTeach.setWordIndex(33);
		}
	}
	public void init(){
		bgBox = new BackgroundBox("b8");		
		image_shouDongShuaXin=ImageCreat.createImage("/font/zi_52.png");
		image_liJiWanCheng=ImageCreat.createImage("/font/zi_48.png");
		image_fangQiRenWu=ImageCreat.createImage("/font/zi_54.png");
		image_backToBack=ImageCreat.createImage("/font/zi_3.png");
		image_lingQu=ImageCreat.createImage("/font/zi_53.png");
		image_V=ImageCreat.createImage("/gui/u_39.png");
	}
	/**
	 * Selection and blink counters reset, then the sqrt and mission tables load before
	 * initMissionData(), because initMission() reads both. setButton() comes last because it reads
	 * the saved row of the chosen slot.
	 */
	public void initData() {
		counter_mission = 0;
		counter_button = 0;
		missionIndex = 0;
		buttonIndex = 0;		
		XmlData.readSqrtXML();
		XmlData.readMissionXML();
		msg=new Message();
		rb=new ResultBox();
		initMissionData();
		setButton();
	}
	/**
	 * Fills each slot from its saved ID, or draws a new ID while TLData.remainCount[1] allows,
	 * taking one from that allowance per new mission. The selection goes to the first slot that
	 * already held a mission, or to slot 0 when none did.
	 */
	private void initMissionData(){
		int temp=-1;
		mission = new MissionData[4];
		for (int i = 0; i < TLData.saveMissionData.length; i++) {
			//保存任务ID>0
			if (TLData.saveMissionData[i][0] > 0) {// 已有任务
				if (temp==-1) {
                    temp=i;
                }
				mission[i] = initMission(TLData.saveMissionData[i][0]);								
			} else {
                if (TLData.remainCount[1] > 0) {// 有剩余任务数量
                    TLData.saveMissionData[i][0] = setMissionID();						
                    mission[i] = initMission(TLData.saveMissionData[i][0]);
                    TLData.remainCount[1]--;
                }
            }
		}
		if (temp<0) {
            temp=0;
        }
		missionIndex=temp;
	}
	/**
	 * Picks a new ID in two steps. First a random 1-based type that no filled slot already uses,
	 * retried until one is free; then one of that type's four table entries, chosen by weight.
	 */
	private int setMissionID() {
		int id = 0;
		// 循环不重复级别
		while (id == 0) {
			// The +1 makes types 1-based, so id 0 can mean "retry" in the loop.
			int index = Math.abs(Tools.r.nextInt())
					% (XmlData.missionData.size() / 4) + 1;
			id = index;//任务类型
			for (int i = 0; i < TLData.saveMissionData.length; i++) {
				if ((TLData.saveMissionData[i][0] > 0)
						&& ((TLData.saveMissionData[i][0] - 1) / 4 == id - 1)) {
					id = 0;
					break;
				}
			}
		}
		// Back to a 0-based type for indexing the type's four-entry block of the table.
		id--;
		int[] weight = new int[4];//每个类别权重 
		for (int i = id * 4; i < id * 4 + 4; i++) {
			weight[i - id * 4] += ((MissionData) XmlData.missionData.elementAt(i))
					.getWeight();
		}
		// 累加权重
		for (int i = 1; i < weight.length; i++) {
			// Running sums: weights 5,3,2,0 become 5,8,10,10.
			weight[i] += weight[i - 1];
		}
		// 按权重随机获得任务ID
		int index = Math.abs(Tools.r.nextInt()) % weight[3];
		for (int i = 0; i < weight.length; i++) {
			if (index < weight[i]) {
				id = 4 * id + 1 + i;
				break;
			}
		}
		return id;
	}
	/**
	 * Copies the table entry for the 1-based missionID (index missionID-1) into a new MissionData,
	 * then scales its rewards by building levels.
	 */
	private MissionData initMission(int missionID){
		MissionData mission;
		int i=missionID-1;
		mission=new MissionData();
		mission.setID(((MissionData) XmlData.missionData.elementAt(i)).getID());
		mission.setType(((MissionData) XmlData.missionData.elementAt(i)).getType());
		mission.setName(((MissionData) XmlData.missionData.elementAt(i)).getName());
		mission.setContent(((MissionData) XmlData.missionData.elementAt(i)).getContent());
		mission.setStarLevel(((MissionData) XmlData.missionData.elementAt(i)).getStarLevel());
		mission.setWeight(((MissionData) XmlData.missionData.elementAt(i)).getWeight());
		mission.setBaseRewardExp(((MissionData) XmlData.missionData.elementAt(i)).getBaseRewardExp());
		mission.setRewardGord(((MissionData) XmlData.missionData.elementAt(i)).getRewardGord());
		mission.setRewardGemLevel(((MissionData) XmlData.missionData.elementAt(i)).getRewardGemLevel());
		mission.setRewardGem(((MissionData) XmlData.missionData.elementAt(i)).getRewardGem());
		int sqrt;
		// The sqrt row is chosen by TLData.buildingLevel[0], clamped to the last row when the
		// level runs past the table.
		if(TLData.buildingLevel[0]<XmlData.sqrtData.size()){
			sqrt=((SqrtData) XmlData.sqrtData.elementAt(TLData.buildingLevel[0])).getSqrtValuex100();
		}else{
			sqrt=((SqrtData) XmlData.sqrtData.elementAt(XmlData.sqrtData.size()-1)).getSqrtValuex100();
		}
		// Integer maths: base 50, sqrt value 141 and buildingLevel[2] of 2 give
		// (7050+100)*106/20000 = 37.
		mission.setBaseRewardExp((mission.baseRewardExp*sqrt+100)*(100+TLData.buildingLevel[2]*3)/20000);
		// Gold rises 3% per level of buildingLevel[2]: 200 at level 2 becomes 200*106/100 = 212.
		mission.setRewardGord(mission.rewardGord*(100+TLData.buildingLevel[2]*3)/100);
		return mission;
	}
	/**
	 * 刷新所有任务
	 */
	public void refreshMission(){
		// Only filled, unaccepted slots get new IDs, so accepted missions keep their progress. One
		// item[17] is spent per call even if no slot changed.
		for (int i = 0; i < TLData.saveMissionData.length; i++) {
			if (TLData.saveMissionData[i][1] == 0 && TLData.saveMissionData[i][0] > 0) {
				TLData.saveMissionData[i][0] = setMissionID();
				mission[i]=initMission(TLData.saveMissionData[i][0]);
			}
		}		
		TLData.item[17]--;
	}
	/**
	 * 刷新单个任务
	 */
	public void refreshSingleMission(int index){
		//清除旧任务
		for (int j = 0; j < TLData.saveMissionData[index].length; j++) {
			// All columns are zeroed, clearing the ID, accepted flag and count together.
			TLData.saveMissionData[index][j] = 0;
		}
		mission[index]=null;
		//生成新任务
		if (TLData.remainCount[1]<=0) {
			 // No allowance is left, so the slot stays empty and the selection moves to the first
			 // remaining mission; if every slot is empty, missionIndex is left as it was.
			 for (int i=0; i<mission.length; i++) {
		            if(mission[i]!=null){
		                missionIndex=i;
		                break;
		            }//end if
		        }//end for
		}else{
			// Otherwise a new mission fills the same slot and uses up one from
			// TLData.remainCount[1].
			TLData.saveMissionData[index][0] = setMissionID();
			mission[index]=initMission(TLData.saveMissionData[index][0]);
			TLData.remainCount[1]--;
		}	
		// The selected slot may now be unaccepted, so the button layout is rebuilt.
		setButton();
	}
	/**
	 * 放弃任务
	 */
	private void giveUpMission(){
		//清除已接到的任务
		TLData.saveMissionData[missionIndex][1]=0;
		//任务完成次数
		TLData.saveMissionData[missionIndex][2]=0;		
	}
	/**
	 * 释放内存
	 */
	public void free(){
		// Releases the tables loaded by initData() and every bitmap this window created; each
		// field is nulled after recycle, so a second call skips it.
		XmlData.removeMissionData();
		XmlData.removeSqrtData();
		if (bgBox!=null) {
			bgBox.free();
		}
		if (image_backToBack!=null) {
			image_backToBack.recycle();
			image_backToBack=null;
		}
		if(image_lingQu!=null){
			image_lingQu.recycle();
			image_lingQu=null;
		}	
		if(image_V!=null){
			image_V.recycle();
			image_V=null;
		}
		if(image_fangQiRenWu!=null){
			image_fangQiRenWu.recycle();
			image_fangQiRenWu=null;
		}
		if(image_liJiWanCheng!=null){
			image_liJiWanCheng.recycle();
			image_liJiWanCheng=null;
		}
		if(image_shouDongShuaXin!=null){
			image_shouDongShuaXin.recycle();
			image_shouDongShuaXin=null;
		}
		freeFaceImages();
	}
	/**
	 * Also called before new portraits are loaded, so the previous set is recycled rather than
	 * kept.
	 */
	private void freeFaceImages(){
		if(image_faceBG!=null){
			image_faceBG.recycle();
			image_faceBG=null;
		}
		if(image_face!=null){
			for (int i = 0; i < image_face.length; i++) {
				if(image_face[i]!=null){
					image_face[i].recycle();
				}
			}
			image_face=null;
		}
	}
	/**
	 * Painted in this order: background, buttons, details, list, then either the dialog or the
	 * result panel on top, never both.
	 */
	public void draw(Graphics g) {
		bgBox.draw(g);
		bgBox.drawRightRect(g, 700, 130, 430, 500);
		//按钮
		drawButton(g);
		drawText(g);
		drawMission(g);
		if (msg.isShow()) {
			msg.draw(g);
		}else{
			drawHeroFace(g);
		}
	}
	/*
	 * 显示英雄头像
	 * 显示等级
	 */
	private void drawHeroFace(Graphics g){
		// Draws only while the result box is shown. State 0 shows every battle hero with the
		// shared experience gain plus gold and item lines; state 1 shows only heroes that gained
		// levels.
		if (rb.isShow()) {
			switch (levelState) {
			case 0://完成任务
				// With an item reward the box is taller and the contents start 50 pixels higher (W
				// 0 instead of 50) to fit the extra line.
				int H=400;
				int W=50;
				if(getItemName.length()>0){
					H=470;
					W=0;
				}
				// Box width is 590 for fewer than two heroes, else 170 per portrait plus 250:
				// three heroes give 760.
				if (battleHeroCount<2) {
					rb.draw(590, H, g);
				} else {
					rb.draw(battleHeroCount * 170 + 250, H, g);
				}
				for (int i = 0; i < battleHeroCount; i++) {
					// Portraits are 170 pixels apart and centred as a group: three heroes span 510
					// pixels starting at (SCREEN_WIDTH-510)/2.
					g.drawImage(image_faceBG, (Bit.SCREEN_WIDTH - battleHeroCount * 170) / 2 + i * 170,W+210, 0);
					g.drawImage(image_face[i],(Bit.SCREEN_WIDTH - battleHeroCount * 170) / 2 + i * 170+8,W+218, 0);
					if(getExp>0){
						Tools.drawString(g, "经验+"+getExp, (Bit.SCREEN_WIDTH - battleHeroCount * 170) / 2 + i * 170+52, W+350, 0xffffff, 32, false, 0, 1);
					}
				}
				if(getGold>0){
					Tools.drawString(g, "获得金币:"+getGold, Bit.SCREEN_WIDTH/2-40, W+390, 0xffffff, 32, false, 0, 1);
				}
				if(getItemName.length()>0){
					Tools.drawString(g, "获得物品:"+getItemName+" x 1", Bit.SCREEN_WIDTH/2-70, W+440, 0xffffff, 32, false, 0, 1);
				}
				break;
			case 1://升级
				// index counts skipped heroes, so levelled ones close up: if only heroes 0 and 2
				// level, hero 2 is drawn in position 1.
				int index=0;
				if (upLevelHeroCount<2) {
					rb.draw(590, 390, g);
				} else {
					rb.draw(upLevelHeroCount * 170 + 250, 390, g);
				}
				for (int i = 0; i < battleHeroCount; i++) {
					if (upLevel[i][1]>0) {
						g.drawImage(image_faceBG, (Bit.SCREEN_WIDTH - upLevelHeroCount * 170) / 2 + (i-index) * 170,240, 0);
						g.drawImage(image_face[i],(Bit.SCREEN_WIDTH - upLevelHeroCount * 170) / 2 + (i-index) * 170+8,248, 0);
						Tools.drawString(g, "等级+"+upLevel[i][1], (Bit.SCREEN_WIDTH - upLevelHeroCount * 170) / 2 + (i-index) * 170+52, 370, 0xffffff, 32, false, 0, 1);
						// Shows the new level read back from saveHeroData after checkLevelUp()
						// applied it.
						Tools.drawString(g, "Lv:"+TLData.saveHeroData[upLevel[i][0]][0], (Bit.SCREEN_WIDTH - upLevelHeroCount * 170) / 2 + (i-index) * 170+52, 400, 0xffffff, 32, false, 0, 1);
					}else{
						index++;
					}
				}
				break;
			}
		}
	}
	/**
	 * 完成任务结算
	 * 读取出战英雄数量
	 * 获得升级信息
	 */
	public void setCompleteResult(){	
		// Battle heroes are those with saveHeroData column 6 > 0. A counting pass sizes the
		// arrays, so index stays aligned across the loops. Each battle hero then gets getExp added
		// to column 7, Hero.checkLevelUp raises its level, and its gain goes to upLevel.
		upLevelHeroCount=0;
		//显示头像
		battleHeroCount=0;
		levelState=0;
		freeFaceImages();
		image_faceBG=ImageCreat.createImage("/gui/u_49.png");
		//读取出战英雄数量
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][6]>0) {
				battleHeroCount++;
			}
		}
		image_face=new Bitmap[battleHeroCount];
		upLevel=new int[battleHeroCount][2];
		int index=0;
		String s;
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][6]>0) {
				// Portrait files use two-digit hero numbers: hero 0 loads t_01 and hero 11 loads
				// t_12.
				if(i+1>9){
					s= String.valueOf(i + 1);
				}else{
					s="0"+(i+1);
				}
				image_face[index]=ImageCreat.createImage("/face_l/t_"+s+"_1.png");
				index++;
			}
		}
		index=0;
		for (int i = 0; i < TLData.saveHeroData.length; i++) {
			if (TLData.saveHeroData[i][6]>0) {
				//增加经验
				 TLData.saveHeroData[i][7]+=getExp;
				 // Level before checkLevelUp, used to measure the gain.
				 int saveLevel=TLData.saveHeroData[i][0];
				 //检测升级
				 Hero.checkLevelUp(i);
				 //获得等级提升的英雄数量
				 upLevel[index][0]=i;
				 if((TLData.saveHeroData[i][0]-saveLevel)>0){
					 upLevel[index][1]=TLData.saveHeroData[i][0]-saveLevel;					 
					 upLevelHeroCount++;
				 }else{
					 upLevel[index][1]=0;
				 }			 
				index++;
			}
		}
		rb.setMessage(3, 0, "", 16777215);
		// While rb is shown, runCompleteMission() pauses until the player dismisses it.
		rb.show();
	}
	/**
	 * Rows are packed because index counts only filled slots: a mission in slot 2 after an empty
	 * slot 1 draws in row 1 at y 270. The selected row blinks, and image_V marks accepted
	 * missions.
	 */
	private void drawMission(Graphics g) {
		int index = 0;//位置
		for (int i = 0; i < mission.length; i++) {
			if (mission[i] != null) {
				// 绘制选项背景
				bgBox.drawOptionBg(g, 150, index * 120 + 150,
						(missionIndex == i && counter_mission < 6));
				Tools.drawString(g, mission[i].name, 200, index * 120 + 180, 0xffffff, 32, false, 0,
						1);
				// 绘制星星等级
				bgBox.drawStar(g, mission[i].starLevel*10, 320, index * 120 + 170, 5);
				//绘制接受标记
				if (TLData.saveMissionData[i][1]==1) {
                    g.drawImage(image_V, 80, index * 120 + 160, 0);
                }
				index++;
			}
		}// end for
	}

	private void drawText(Graphics g) {
		// An empty selected slot has no details to show.
		if (mission[missionIndex]==null) {
            return;
        }
		Tools.drawString(g, mission[missionIndex].name
				+ "\n\n难度:"
				+ "\n\n任务内容:\n"
                + mission[missionIndex].content, 740, 150, 140, 32, 0xffffff,
                32, false, 0);// 任务内容
		bgBox.drawStar(g, mission[missionIndex].starLevel*10, 830, 210, 5);
		Tools.drawString(g, "状态:\n"
				+ "\n奖励:",740, 410, 202, 32, 
				0xffffff, 32, false, 0);
		if(TLData.saveMissionData[missionIndex][1]==0){
			 Tools.drawString(g, "未领取", 836, 410, 0xff0000, 32, false, 0,
		                0);
		 }else{
		        Tools.drawString(g, "已领取", 836, 410, 0xffffff, 32, false, 0,
		                0);
		        // Progress is the count over a target derived from the ID: ID 7 gives (7-1)%4+1 =
		        // 3.
		        Tools.drawString(g, "已完成:" + TLData.saveMissionData[missionIndex][2]
		                + "/"
		                + ((TLData.saveMissionData[missionIndex][0] - 1) % 4 + 1), 836, 442, 0xffffff, 32, false, 0,
		                0);
		 }// end if
		 // Only non-zero rewards get a line; gem levels 1 and 2 add a quality word, other levels
		 // none.
		 String str_reward="";
		 if(mission[missionIndex].baseRewardExp>0){
			 str_reward+="经验+"+mission[missionIndex].baseRewardExp+"\n";
		 }
		 if(mission[missionIndex].rewardGord>0){
			 str_reward+="金币*"+mission[missionIndex].rewardGord+"\n";
		 }
		 if(mission[missionIndex].rewardGem>0){
			 switch(mission[missionIndex].rewardGemLevel){
				 case 1:str_reward+="碎裂";break;
				 case 2:str_reward+="完整";break;
			 }
			 str_reward+="的宝石*"+mission[missionIndex].rewardGem+"\n";
		 }
		 Tools.drawString(g,str_reward, 740,506
		     , 138, 32, 0xffffff, 32, false, 0);
	}
	/**
	 * A pending return to the main city comes before everything else. While the dialog is up, both
	 * blink counters are held at 12, past the highlight window, so nothing blinks behind it.
	 */
	public void run() {
		if(isToMainCity){
			isToMainCity=false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
		}else{
			if (msg.isShow()) {
				counter_button=12;
				counter_mission=12;
				msg.run();
			}else{
				fick();//普通动画
				runCompleteMission();
			}
		}
	}
	/**
	 * 任务已完成
	 * 任务已领取
	 * 完成下标
	 * 
	 * 升级提示
	 * 经验增长。
	 */
	private void runCompleteMission(){
		// Pays out at most one finished mission per call, and only while no result box is open, so
		// each completion gets its own dialog and panel.
		if (rb.isShow()) {
            return;
        }
		for (int i=0;i<TLData.saveMissionData.length;i++) {
			// Finished means accepted with a count at or above the target (id-1)%4+1, which lies
			// between 1 and 4.
			if (TLData.saveMissionData[i][1]==1&&TLData.saveMissionData[i][2]>=((TLData.saveMissionData[i][0]-1)%4+1)) {
				String s = "完成了任务[" + mission[i].getName() + "]\n";
				if (mission[i].baseRewardExp > 0) {
                    s += "经验+"+mission[i].baseRewardExp+"\n";
                }
				if (mission[i].rewardGord > 0) {
                    // Gold is added here; experience is added later by setCompleteResult() through
                    // getExp.
                    s += "金币*"+mission[i].rewardGord+"\n";
                    //增加金币
                    TLData.Gold += mission[i].rewardGord;
                }
				if (mission[i].rewardGem >0) {//现在只有1,2
					//根据类型取随即值
					switch (mission[i].rewardGemLevel) {
						case 1: {
							s += "碎裂的";
							this.getItemName= "碎裂的";
						}break;
						case 2: {
							s += "完整的";
							this.getItemName= "完整的";
					    }break;
					}
					// The sign of a random int picks the gem kind. Positive adds an experience gem
					// at item index rewardGemLevel-1 (0 or 1); otherwise a forging gem at
					// rewardGemLevel+2 (3 or 4).
					if (Tools.r.nextInt()>0) {
						s+="经验";
						this.getItemName+="经验宝石";
						//获得经验宝石
						TLData.item[mission[i].rewardGemLevel-1]++;
					}else{
						s+="锻造";
						this.getItemName+="锻造宝石";
						//获得锻造宝石
						TLData.item[mission[i].rewardGemLevel+2]++;
					}
					s += "宝石*"+mission[i].rewardGem+"\n";
				}else{
					// No gem: the empty name gives drawHeroFace() the shorter layout.
					this.getItemName="";
				}
				msg.setMsg(s, (byte)1, (byte)-1);
				msg.showMsg();
				// Set before setCompleteResult(), which reads getExp.
				getExp=mission[i].baseRewardExp;
				getGold=mission[i].rewardGord;
				setCompleteResult();
				// The slot is replaced last, after its reward data has been read.
				refreshSingleMission(i);
				return;
			}//end if
		}//end for
	}
	/**
	 * During the tutorial only the confirm key (23) is handled. Otherwise an open dialog or result
	 * box takes the key, and only with neither open does it move the selection or press a button.
	 * setButton() runs after every non-tutorial key so the bar matches the selection.
	 */
	public void keyDown(int keyCode) {
		if (TLData.teach[2] == 0) {// 没有教学
			//教学模式
			//只允许领取
			if(keyCode==23){
				// The first confirm closes the step-6 hint. With the hint gone, confirming on
				// button 0 accepts the selected mission, and at step 7 also ends the tutorial and
				// saves.
				if (MainCanvas.mc.frameTeach.isShow()) {
                    if (MainCanvas.mc.frameTeach.getStep() == 6) {// 领取任务						
                        MainCanvas.mc.frameTeach.closeDlg();
                        MainCanvas.mc.frameTeach.setStep(7);
                    }
                } else {
                    switch (buttonIndex) {
                        case 0: {
                            if(mission[missionIndex]!=null){
                                TLData.saveMissionData[missionIndex][1]=1;//领取                              
                            }
                            if (TLData.teach[2]==0&&MainCanvas.mc.frameTeach
                                    .getStep() == 7) {// 领取任务
                                MainCanvas.mc.frameTeach.closeKuang();
                                // 教学结束
                                TLData.teach[2] = 1;
                                MainCanvas.saveData();
                            }
                        }
                        break;
                    }
                }				
			}
		} else {
			if (msg.isShow()) {
				msg.key(keyCode);
				switch(msg.getMsgType()){
				case 2:
					switch(keyCode){
						case 4:
							msg.closeMsg();
							break;
						case 23:
							// Only command 0 runs the event: 2 finishes now, 3 refreshes all, and
							// 4 and 5 open gm view 14 or 16, chosen when the needed scroll is
							// missing.
							if (msg.getCmdID() == 0) {
								if (msg.getMsgEvent() == 2) {//立即完成任务
									setMissionCompleteNow();
								} else if(msg.getMsgEvent() == 3){//刷新任务
									refreshMission();
								} else if(msg.getMsgEvent() == 4){
									MainCanvas.mc.gm.show(14);
								} else if(msg.getMsgEvent() == 5){
									MainCanvas.mc.gm.show(16);
								}
							} 
							msg.closeMsg();
							break;
					}//end switch
					break;
				}
			}else if(rb.isShow()){
				switch (keyCode) {
				case 4:
				case 23:
					if (rb.getEvent()==0) {
						switch (levelState) {
						case 0:// 完成确认
							// If any hero levelled, the first confirm switches the box to the
							// level-up view with a sound instead of closing it.
							if (upLevelHeroCount>0) {
								levelState=1;
								MainCanvas.mc.sound.start(2);// 升级
								break;
							}else{
								rb.close();
							}
							break;
						case 1:// 升级提示确认
							rb.close();
							break;
						}//end switch
					}//end if
					break;
				}
			}else{
				switch(keyCode){
					case 19:
						// Moves to the previous filled slot; at either end the selection stays.
						missionIndex=setMissionIndex(missionIndex,false);
						break;
					case 20:
						missionIndex=setMissionIndex(missionIndex,true);
						break;
					case 4:
						isToMainCity=true;
						MainCanvas.mc.sound.start(0);// 返回
						break;
					case 21:
						// Left and right are clamped to 0..maxButton-1 and restart the blink.
						if (buttonIndex > 0) {
							buttonIndex--;
							counter_button=0;
						}
						break;
					case 22:
						if (buttonIndex < maxButton - 1) {
							buttonIndex++;
							counter_button=0;
						}
						break;
					case 23:
						// The same buttonIndex means different actions per layout: when unaccepted
						// 2 is back; when accepted 2 is refresh and 3 is back.
						switch (maxButton) {
						case 3:// 未领取
							switch (buttonIndex) {
								case 0:// 领取
									if (mission[missionIndex] != null) {
										TLData.saveMissionData[missionIndex][1] = 1;
									} break;
								case 1:// 手动刷新									
									// item[17] is the refresh-scroll count: with at least one, ask
									// to refresh unaccepted missions (event 3); with none, offer a
									// purchase (event 4).
									if (TLData.item[17] > 0) {
										msg.setMsg("刷新任务需要花费1个[任务刷新卷轴]"
														+ ",立即刷新所有未接任务?现共有"
														+ TLData.item[17]+ "个", (byte)2,(byte)3);
									} else {
										msg.setMsg("刷新任务需要花费1个[任务刷新卷轴],是否购买?",
												(byte)2,(byte)4);
									}
									msg.showMsg();
									break;
								case 2:// 返回
									isToMainCity=true;
									break;
							}
							break;
						case 4:// 已领取
							switch (buttonIndex) {
								case 0:// 立即完成
									// item[19] counts completion scrolls: event 2 spends one,
									// event 5 offers a purchase.
									if (TLData.item[19]>0) {
											msg.setMsg("立即完成任务需要花费1个[任务完成卷轴]"
													+ ",立即完成任务["+mission[missionIndex].getName()+"]?现共有"
													+ TLData.item[19]+ "个", (byte)2,(byte)2);
									} else {
										msg.setMsg("立即完成任务需要花费1个[任务完成卷轴],是否购买?",
												(byte)2,(byte)5);
									}
									msg.showMsg();
									break;
								case 1:// 放弃任务									
									giveUpMission();
									break;
								case 2:// 手动刷新
									if (TLData.item[17]>0) {
										msg.setMsg("刷新任务需要花费1个[任务刷新卷轴]"
												+ ",立即刷新所有未接任务?现共有"
												+TLData.item[17]+ "个", (byte)2,(byte)3);
									}else{
										msg.setMsg("刷新任务需要花费1个[任务刷新卷轴],是否购买?" ,(byte)2,(byte)4);
									}
									msg.showMsg();
									break;
								case 3:// 返回
									isToMainCity=true;
									break;
							} break;
						    }//end switch	
						break;						
					}//end switch
			}//end if(msg.isShow())			
			setButton();
		} // end if
	}

	/**
	 * Mirrors keyDown for touches. Tutorial taps move step 8 to 9, then end the tutorial and save;
	 * otherwise the dialog, the result box and the main screen are tried in that order.
	 */
	public void onTouch(int x, int y) {
		if (TLData.teach[2] == 0) {// 没有教学
			if (MainCanvas.mc.frameTeach.isShow()&&MainCanvas.mc.frameTeach.onTouch(x, y)) {
				if (MainCanvas.mc.frameTeach.getStep() == 8) {// 任务完成提示					
					MainCanvas.mc.frameTeach.setStep(9);
					MainCanvas.mc.frameTeach.setWordIndex(34);
				} else if(MainCanvas.mc.frameTeach.getStep() == 9){// 关闭教学窗口方便点击按钮完成整个流程
					MainCanvas.mc.frameTeach.closeDlg();
					MainCanvas.mc.frameTeach.setStep(0);
					// 教学结束
					TLData.teach[2] = 1;
					MainCanvas.saveData();
				}
			}
		} else{
			if (msg.isShow()) {
				switch(msg.getMsgType()){
				case 1:
					// A notice dialog closes on its only button.
					if(msg.onTouch(0, x, y)){msg.closeMsg();};
					break;
				case 2:
					if (msg.onTouch(0, x, y)) {
						if (msg.getMsgEvent() == 2) {//立即完成任务
							setMissionCompleteNow();
						} else if(msg.getMsgEvent() == 3){//刷新任务
							refreshMission();
						} else if(msg.getMsgEvent() == 4){
							MainCanvas.mc.gm.show(14);
						} else if(msg.getMsgEvent() == 5){
							MainCanvas.mc.gm.show(16);
						}
						msg.closeMsg();
					} else {
						// Button 1 cancels without any action.
						if (msg.onTouch(1, x, y)) {
							msg.closeMsg();
						}
					}//end if
					break;
				}//end switch
			}else if(rb.isShow()){
				if (rb.onTouch(0, x, y)) {
					switch (levelState) {
					case 0:// 完成任务
						if (upLevelHeroCount>0) {
							levelState=1;
							MainCanvas.mc.sound.start(2);//升级音效
							break;
						}else{
							rb.close();	
						}
						break;
					case 1:// 升级
						rb.close();
						break;
				}//end switch					
				}
			}else{
				// Row hit boxes use i for the y position, and setMissionIndex(i) treats i as a
				// position among filled slots, matching the packed rows of drawMission().
				for(int i=0;i<mission.length;i++){
					if (x > 150 && x < 150 + bgBox.getImage_u()[19].getWidth()
							&& y >(150 + i * 120)
							&& y < (150 + i * 120 + bgBox
									.getImage_u()[19].getHeight())) {
						setMissionIndex(i);
					}
				}
				// Button columns are the button image width plus 50, starting at x 160: with a
				// 150-pixel image they are 160-360, 360-560, 560-760 and 760-960, bounds
				// exclusive.
				if (y > 640) {
					counter_button=0;
					switch (maxButton) {
					case 3:
						// The three-button layout leaves column 2 empty, with back in column 3 as
						// drawButton() draws it.
						if (x > 160 && x < 160+bgBox.getImage_u()[14].getWidth()+50) {// 领取
							buttonIndex=0;
							if(mission[missionIndex]!=null){
								TLData.saveMissionData[missionIndex][1]=1;//领取								
							}
							MainCanvas.mc.sound.start(0);// 按钮
						}else if(x>160+bgBox.getImage_u()[14].getWidth()+50 
								&& x<160+(bgBox.getImage_u()[14].getWidth()+50)*2){//刷新							
							buttonIndex=1;
							if (TLData.item[17] > 0) {
								msg.setMsg("刷新任务需要花费1个[任务刷新卷轴]"
												+ ",立即刷新所有未接任务?现共有"
												+ TLData.item[17]+ "个", (byte)2,(byte)3);
							} else {
								msg.setMsg("刷新任务需要花费1个[任务刷新卷轴],是否购买?" ,(byte)2,(byte)4);
							}
							msg.showMsg();
							MainCanvas.mc.sound.start(0);// 按钮
						}else if(x>160+(bgBox.getImage_u()[14].getWidth()+50)*3 
								&& x<160+(bgBox.getImage_u()[14].getWidth()+50)*4){//返回
							buttonIndex=2;							
							isToMainCity=true;							
							MainCanvas.mc.sound.start(0);// 返回
						} 
						break;
					case 4:// 已领取
						if (x > 160 && x < 160+bgBox.getImage_u()[14].getWidth()+50) {// 立即完成
							buttonIndex=0;
							if (TLData.item[19]>0) {
									msg.setMsg("立即完成任务需要花费1个[任务完成卷轴]"
											+ ",立即完成任务["+mission[missionIndex].getName()+"]?现共有"
											+ TLData.item[19]+ "个",  (byte)2,(byte)2);
							} else {
								msg.setMsg("立即完成任务需要花费1个[任务完成卷轴],是否购买?",
										(byte)2,(byte)5);
							}
							msg.showMsg();
							MainCanvas.mc.sound.start(0);// 按钮
						} else if (x > 160+bgBox.getImage_u()[14].getWidth()+50 
								&& x < 160+(bgBox.getImage_u()[14].getWidth()+50)*2) {// 放弃任务
							buttonIndex=1;
							giveUpMission();
							MainCanvas.mc.sound.start(0);// 按钮
						} else if (x > 160+(bgBox.getImage_u()[14].getWidth()+50)*2 
								&& x < 160+(bgBox.getImage_u()[14].getWidth()+50)*3) {//手动刷新
							buttonIndex=2;
							if (TLData.item[17]>0) {
								msg.setMsg("刷新任务需要花费1个[任务刷新卷轴]"
										+ ",立即刷新所有未接任务?现共有"
										+ TLData.item[17]+ "个", (byte)2,(byte)3);
							}else{
								msg.setMsg("刷新任务需要花费1个[任务刷新卷轴],是否购买?" ,(byte)2,(byte)4);
							}
							msg.showMsg();
							MainCanvas.mc.sound.start(0);// 按钮
						} else if (x > 160+(bgBox.getImage_u()[14].getWidth()+50)*3 
								&& x < 160+(bgBox.getImage_u()[14].getWidth()+50)*4) {// 返回
							buttonIndex=3;
							isToMainCity=true;
							MainCanvas.mc.sound.start(0);// 返回
						} 
						break;
					default:
						break;
					}//end switch		
					// The accepted flag may have changed, so the layout is rebuilt.
					setButton();
				}//end if(y>640)
			}//end if(msg.isShow())
		} // end if(TLData.teach[]==1)
	}

	/**
	 * The layout follows the selected slot's accepted flag. Dropping from four buttons to three
	 * pulls index 3 down to 2, which is back in both layouts.
	 */
	private void setButton() {
		if (TLData.saveMissionData[missionIndex][1]==0) {// 未领取
			maxButton=3;
			if (buttonIndex >= 3) {
				buttonIndex--;
			}
		} else {// 已领取
			maxButton=4;
		}
	}

	public void drawButton(Graphics g) {
		switch (maxButton) {
		case 3:// 未领取
			// Unaccepted layout: backgrounds in columns 0, 1 and 3, with the accept, refresh and
			// back labels centred in them.
			for (int i = 0; i < 2; i++) {
				bgBox.drawButtoBg(g, 160+  (bgBox.getImage_u()[14].getWidth()+50)*i  , 640, 2,
						(buttonIndex == i && counter_button < 6));
			}
			bgBox.drawButtoBg(g,(160+ (bgBox.getImage_u()[14].getWidth()+50)*3 ), 640, 2,
					(buttonIndex == 2 && counter_button < 6));
			g.drawImage(image_lingQu,160+ (bgBox.getImage_u()[14].getWidth()-image_lingQu.getWidth())/2,(bgBox.getImage_u()[14].getHeight()-image_lingQu.getHeight())/2+640, 0);
			g.drawImage(image_shouDongShuaXin,(160+(bgBox.getImage_u()[14].getWidth()-image_shouDongShuaXin.getWidth())/2)+(bgBox.getImage_u()[14].getWidth()+50),(bgBox.getImage_u()[14].getHeight()-image_shouDongShuaXin.getHeight())/2+640, 0);
			g.drawImage(image_backToBack,(160+(bgBox.getImage_u()[14].getWidth()-image_backToBack.getWidth())/2)+(bgBox.getImage_u()[14].getWidth()+50)*3,(bgBox.getImage_u()[14].getHeight()-image_backToBack.getHeight())/2+640, 0);
			break;
		case 4:// 已领取
			for (int i = 0; i < 4; i++) {
				bgBox.drawButtoBg(g, (160+ (bgBox.getImage_u()[14].getWidth()+50)*i), 640, 2,
						(buttonIndex == i && counter_button < 6));
			}		
			// Accepted layout: finish now, give up, refresh and back in columns 0 to 3.
			g.drawImage(image_liJiWanCheng, (160+(bgBox.getImage_u()[14].getWidth()-image_liJiWanCheng.getWidth())/2),(bgBox.getImage_u()[14].getHeight()-image_liJiWanCheng.getHeight())/2+640, 0);
			g.drawImage(image_fangQiRenWu, (160+(bgBox.getImage_u()[14].getWidth()-image_fangQiRenWu.getWidth())/2)+(bgBox.getImage_u()[14].getWidth()+50),(bgBox.getImage_u()[14].getHeight()-image_fangQiRenWu.getHeight())/2+640, 0);
			g.drawImage(image_shouDongShuaXin, (160+(bgBox.getImage_u()[14].getWidth()-image_shouDongShuaXin.getWidth())/2)+(bgBox.getImage_u()[14].getWidth()+50)*2,(bgBox.getImage_u()[14].getHeight()-image_shouDongShuaXin.getHeight())/2+640, 0);
			g.drawImage(image_backToBack, (160+(bgBox.getImage_u()[14].getWidth()-image_backToBack.getWidth())/2)+(bgBox.getImage_u()[14].getWidth()+50)*3,(bgBox.getImage_u()[14].getHeight()-image_backToBack.getHeight())/2+640, 0);
			break;
		}		
	}
	/**
	 * Highlights show while a counter is below 6, for 6 of every 13 frames.
	 */
	public void fick() {
		counter_button++;
		counter_mission++;
		if (counter_button > 12) {
            counter_button = 0;
        }
		if (counter_mission > 12) {
            counter_mission = 0;
        }
	}
	/**
	 * 增加任务完成次数
	 */
	public static void setCompleteValue(int type){
		// type is 0-based, matching (id-1)/4; every accepted slot of that type gains one
		// completion.
		for(int i=0;i<TLData.saveMissionData.length;i++){
			//查找相同类型的任务
			if(TLData.saveMissionData[i][1]==1&&(TLData.saveMissionData[i][0]-1)/4==type){				
				TLData.saveMissionData[i][2]++;
			}
		}//end for
	}
	/**
	 * True as soon as any accepted slot of the 0-based type has reached its target.
	 */
	public static boolean isComplete(int type){		
		for(int i=0;i<TLData.saveMissionData.length;i++){
			//查找相同类型的任务
			if(TLData.saveMissionData[i][1]==1&&(TLData.saveMissionData[i][0]-1)/4==type){				
				if(TLData.saveMissionData[i][2]>=((TLData.saveMissionData[i][0]-1)%4+1)){
					return true;
				}
			}
		}//end for
		return false;
	}
	/**
	 *清除指定任务类型完成次数
	 */
	public static void clearCompleteValue(int type){
		// Resets the progress of accepted slots of the type, leaving them accepted.
		for(int i=0;i<TLData.saveMissionData.length;i++){
			//查找相同类型的任务
			if(TLData.saveMissionData[i][1]==1&&(TLData.saveMissionData[i][0]-1)/4==type){				
				TLData.saveMissionData[i][2]=0;
			}
		}//end for
	}
	/**
	 * 立即完成
	 */
	private void setMissionCompleteNow(){
		// 10 is above every possible target (at most 4), so the next run() pays the mission out;
		// one completion scroll is spent.
		TLData.saveMissionData[missionIndex][2]=10;
		TLData.item[19]--;
	}
	/**
	 * 设置指定的任务
	 */
	private int setMissionIndex(int missionIndex,boolean isDown){
		// Steps to the nearest filled slot below or above and returns the current index unchanged
		// at either end; resetting counter_mission shows the new highlight at once.
		counter_mission=0;
		int index;
		if(isDown){
			for (int i=missionIndex+1; i<TLData.saveMissionData.length; i++) {
	            if(TLData.saveMissionData[i][0]>0){
	            	index=i;
	                return index;
	            }
	        }
		}else{
			for (int i=missionIndex-1; i>-1; i--) {
	            if(TLData.saveMissionData[i][0]>0){
	                index=i;
	                return index;
	            }
	        }
		}
		return missionIndex;
	}
	private void setMissionIndex(int index){
		// Maps a row position to a slot index by counting filled slots: with slots 0 and 2 filled,
		// position 1 selects slot 2, and a position past the last row changes nothing.
		int temp=0;
		for(int i=0;i<mission.length;i++){
			if (mission[i]!=null) {
				if (temp==index) {
					missionIndex=i;
					setButton();//刷新按钮
		            return;
		        }
		        temp++;
			}			
		}
	}
}
