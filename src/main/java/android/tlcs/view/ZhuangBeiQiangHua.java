/*
 * Runs the equipment-strengthening screen for the hero picked in HeroList: it loads the armor,
 * weapon and horse tables, copies the current equipment stats into the hero, and lets the player
 * spend forging gems, gold or YuanBao to add blessing points to the weapon, armor or horse. Input
 * handlers (keyDown, onTouch) only set flags and start a spend. run() then animates the points
 * into TLData.saveHeroData, raises the level when the bar fills, and refreshes costs through
 * setNeed. A shared Message popup handles confirmations, and while TLData.teach[0] is 0 input
 * follows fixed tutorial steps instead.
 */
package android.tlcs.view;

import android.graphics.Bitmap;
import android.tlcs.animat.DCharacter;
import android.tlcs.animat.ResManager;
import android.tlcs.data.ArmorData;
import android.tlcs.data.HeroData;
import android.tlcs.data.HorseData;
import android.tlcs.data.TLData;
import android.tlcs.data.WeaponMData;
import android.tlcs.data.WeaponPData;
import android.tlcs.data.XmlData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.utils.BackgroundBox;
import android.tlcs.utils.ImageCreat;
import android.tlcs.utils.Tools;

import com.umeng.analytics.MobclickAgent;

import javax.microedition.lcdui.Graphics;

public class ZhuangBeiQiangHua{
	/**
	 * Index into the three gems (0 to 2) that the one-key loop is currently spending; reset to 0
	 * by startOneKey.
	 */
	public int itemIndex;
	/**
	 * Highlighted row: 0 to 4 are the five action rows in String_explain, and 5 is the exit
	 * button.
	 */
	public int optionFocus;
	/**
	 * Which equipment is being worked on, matching BUFF_WEAPON, BUFF_ARMOR and BUFF_HORSE; it also
	 * indexes equipLevelIndex, equipExpIndex and equip.
	 */
	public int buffFocus;
	HeroData hd;
	BackgroundBox bgBox;
	DCharacter dc_xuanKuang;
	String[] String_explain;
	
	/**
	 * isOneKey makes run() call oneKeyUpgrade every tick; showProgress means points are still
	 * being animated. While either is set, normal key and touch input is ignored.
	 */
	boolean isOneKey;
	boolean showProgress;
	/**
	 * Set by the exit key, exit button or last tutorial step; run() turns it into a switch to the
	 * hero list on the next tick.
	 */
	boolean finish;
	boolean noMoney;
	
	String str_attack="";
	String str_upgrade="";
	
	Bitmap image_backTOBack;
	Bitmap image_coin;
	Bitmap image_coin_b;
	Bitmap image_shuijing1;
	Bitmap image_shuijing2;
	Bitmap image_shuijing3;
	
	Message msg;
	/**
	 * Gold cost of each gem tier (index 0 to 2) for the selected equipment, recomputed by setNeed
	 * whenever the level or buffFocus changes.
	 */
	int[] needMoney;
	
	public int counter;
	/**
	 * Per gem tier, true once the one-key loop finds that gem's stock is empty, so it moves on to
	 * the next tier.
	 */
	boolean[] noItem;
	//武器ID
	final int BUFF_WEAPON=0;
	//铠甲ID
	final int BUFF_ARMOR=1;
	//坐骑ID
	final int BUFF_HORSE=2;
	//强化等级索引
	int[] equipLevelIndex={9,8,10};
	//当前祝福值索引
	int[] equipExpIndex={12,11,13};
	//所有材料索引
	int[] saveItemIndex={3,4,5};
	//锻造宝石增加的强化点数
	final int[] BaoShiPoint={25,50,75};
	/**
	 * Set when the player confirms the recharge prompt; run() then switches to the charge screen.
	 */
	boolean isToCharge;
	//武器，护甲，坐骑图片
	Bitmap[] equip=new Bitmap[3];
	/**
	 * Icon file names, one per equipment tier; refreshEquipIcon picks entry (saved level / 10),
	 * clamped to the last entry.
	 */
	String[] armorName={"jinjisuojia","yinlinxiongjia","jingangbanjia",
	        "gedezhanjia","taijinduanjia","nijinzhongjia","yanusizhikai"};
	String[] weaponName_p={"bubingduanjian","bowenjian","pojiajian","shuangyizhijian",
	        "lieyanzhijian","shenglizhijian","aruisizhijian"};
	String[] weaponName_m={"huimuduanzhang","shouguzhang","xiangshufazhang","shanmuzhigun",
	        "zhongrushizhang","shuijingzhizhang","luojishenzhang"};
	String[] horseName={"muma","yanggao","xionglu","manniu",
	        "zhanma","dujiaoshou","jueshishenshou"};
	/**
	 * Frame drawn behind each equipment icon; its width also sets the spacing of the three icons
	 * and the arrow hit areas.
	 */
	Bitmap equipBG;
	
	/**
	 * Each saved level packs tier*10 + strengthening step, so the tier is the value divided by 10;
	 * for example 27 gives tier 2, the third name. Type 1 heroes get the physical weapon names and
	 * all others the magic ones. The frame bitmap is reloaded on every call.
	 */
	private void refreshEquipIcon(HeroData hd){
		equipBG=ImageCreat.createImage("/equip/zhuangbei.png");
		for (int i = 0; i < equip.length; i++) {
			if(i==0){
			    int level = TLData.saveHeroData[hd.id - 1][9] / 10;
			    if( level>=weaponName_p.length )
			        level = weaponName_p.length-1;
				if(hd.type==1){
					equip[i]=ImageCreat.createImage("/equip/"+weaponName_p[level]+".png");
				} else {
					equip[i]=ImageCreat.createImage("/equip/"+weaponName_m[level]+".png");
				}
			} else if(i==1){
				int level = TLData.saveHeroData[hd.id - 1][8] / 10;
				if( level>=armorName.length )
				    level = armorName.length-1;
				equip[i]=ImageCreat.createImage("/equip/"+armorName[level]+".png");
			} else if(i==2){
				int level = TLData.saveHeroData[hd.id - 1][10] / 10;
				if( level>=horseName.length )
				    level = horseName.length-1;
				equip[i]=ImageCreat.createImage("/equip/"+horseName[level]+".png");
			}
		}
	}
	/**
	 * Empty hook kept for the screen interface; nothing in this class calls it.
	 */
	public void process_set(int id){
	}
	/**
	 * Loads only bitmaps and the selection-frame animation; the per-visit state is reset
	 * separately in initData.
	 */
	public void init(){
		needMoney=new int[3];
		bgBox=new BackgroundBox("b19");
		image_backTOBack=ImageCreat.createImage("/font/zi_3.png");
		image_coin=ImageCreat.createImage("/gui/u_32.png");
		image_coin_b=ImageCreat.createImage("/gui/u_32b.png");
		image_shuijing1=ImageCreat.createImage("/item/daoju4.png");
		image_shuijing2=ImageCreat.createImage("/item/daoju5.png");
		image_shuijing3=ImageCreat.createImage("/item/daoju6.png");
		dc_xuanKuang=new DCharacter(ResManager.getDAnimat("/xuankuang.role", 1));
	 }
	/**
	 * initHero must run before setNeed, because setNeed reads the hero id and saved levels that
	 * initHero relies on. The five explanation strings line up with the five option rows drawn by
	 * drawOption.
	 */
	public void initData(){
		msg=new Message();
		initHero();
		noItem=new boolean[3];
		counter=0;
		buffFocus=0;
		optionFocus=0;
		isOneKey=false;
		showProgress=false;
		finish=false;
		String_explain=new String[5];
		String_explain[0]="碎裂的锻造宝石:增加"+BaoShiPoint[0]+"点锻造点数";
		String_explain[1]="完整的锻造宝石:增加"+BaoShiPoint[1]+"点锻造点数";
		String_explain[2]="稀世的锻造宝石:增加"+BaoShiPoint[2]+"点锻造点数";
		String_explain[3]="一键锻造:使用现有的锻造宝石和金币锻造";
		String_explain[4]="强制锻造:花费20元宝增加100点锻造点数";
		setNeed();
	}
	/**
	 * The XML tables must be read before init and initData, because initHero indexes
	 * XmlData.armorData, weapon_pData, weapon_mData and horseData.
	 */
	public ZhuangBeiQiangHua(){
	    hd = HeroList.heroData[HeroList.heroFocus];
	    XmlData.readArmorXML();
	    XmlData.readWeaponPXML();
	    XmlData.readWeaponMXML();
	    XmlData.readHorseXML();
	    init();
	    initData();
	    refreshEquipIcon(hd);
	    // At tutorial step 55 the screen opens with the one-key row (3) and the armor (buffFocus
	    // 1) already selected, so the tutorial box drawn later points at the right row.
	    if(TLData.teach[0] == 0&&MainCanvas.mc.frameTeach.getStep()==55){
            MainCanvas.mc.frameTeach.setWordIndex(24);
            this.optionFocus = 3;
            this.buffFocus = 1;
            setNeed();
	    }
	}
	/**
	 * Releases the XML tables and every bitmap and sets them to null, so draw and drawText must
	 * not be called after free.
	 */
	public void free(){
	    XmlData.removeArmorData();
        XmlData.removeWeaponPData();
        XmlData.removeWeaponMData();
        XmlData.removeHorseData();
        hd = null;
        String_explain = null;
        if (bgBox != null) {
            bgBox.free();
        }
        if (dc_xuanKuang != null) {
            dc_xuanKuang.removeAllImage();
            dc_xuanKuang = null;
        }
        if (image_shuijing1 != null) {
            image_shuijing1.recycle();
            image_shuijing1 = null;
        }
        if (image_shuijing2 != null) {
            image_shuijing2.recycle();
            image_shuijing2 = null;
        }
        if (image_shuijing3 != null) {
            image_shuijing3.recycle();
            image_shuijing3 = null;
        }
        if (equipBG != null) {
            equipBG.recycle();
            equipBG = null;
        }
        if(image_coin!=null){
            image_coin.recycle();
            image_coin=null;
        }
        if(image_coin_b!=null){
            image_coin_b.recycle();
            image_coin_b=null;
        }
        if (image_backTOBack != null) {
            image_backTOBack.recycle();
            image_backTOBack = null;
        }
        if (equip != null) {
            for (int i = 0; i < equip.length; i++) {
                if (equip[i] != null) {
                    equip[i].recycle();
                    equip[i] = null;
                }
            }
            equip = null;
        }
	}

	/**
	 * 绘制入口
	*/
	public void draw(Graphics g){
		// Drawing order is back to front: background and option rows first, then icons and text,
		// and the popup last so it covers everything.
		drawBG(g);
		drawOption(g);
		drawName(g);
		// The left and right arrows sit just outside the three icon slots; these same x positions
		// are the arrow hit areas tested in onTouch.
		bgBox.drawArrowsLR(g, 610 - this.equipBG.getWidth(),
				(this.equipBG.getWidth() + 20) * 3 + 630, (120));
		drawButton(g);
		drawAttribute(g);
		drawIcon(g);
		drawText(g);
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	/**
	 * 绘制物品图标
	*/
	private void drawIcon(Graphics g){
		// Gold total at the top left, with the number vertically centred against the coin icon.
		g.drawImage(image_coin_b, 140, 20, 0);
		bgBox.drawNum(g,
				TLData.Gold,
				image_coin_b.getWidth() + 140,
				(image_coin_b.getHeight() - bgBox.getImage_num().getHeight()) / 2 + 20);

		g.drawImage(image_coin, 1020, 290, 0);
		g.drawImage(image_coin, 1020, 364, 0);
		g.drawImage(image_coin, 1020, 438, 0);
		int i;
		// The three gold costs are drawn 74 pixels apart starting at y 290, which puts each one on
		// the row of the option that spends that gem (rows 0 to 2).
		for(i = 0; i < 3;i++){
			Tools.drawString(g, "x" + needMoney[i],
					image_coin.getWidth() + 1020,
					i * 74 + 290,
					0xffFFFF, 32, false, 0, 0);
		}

		for(i = 0; i < equip.length;i++){
			Tools.drawImage(g, equipBG, (equipBG.getWidth() + 20) * i + 630, 110, 0);
			Tools.drawImage(g, equip[i], (equipBG.getWidth() + 20) * i + 630, 110, 0);
		}

		// The selection frame moves one slot, equipBG width + 20, for each step of buffFocus; 684
		// offsets it from the slot's left edge at 630.
		dc_xuanKuang.paint(g, buffFocus * (equipBG.getWidth() + 20) + 684, 160);
		g.drawImage(image_shuijing1, 80, 630, 0);
		g.drawImage(image_shuijing2, 380, 630, 0);
		g.drawImage(image_shuijing3, 680, 630, 0);
		// Stock of the three gems, TLData.item[3] to [5], the same slots saveItemIndex points at.
		bgBox.drawNum(g,
				TLData.item[3],
				image_shuijing1.getWidth() + 80,
				(image_shuijing1.getHeight() - bgBox.getImage_num().getHeight()) / 2 + 630);
		bgBox.drawNum(g,
				TLData.item[4],
				image_shuijing2.getWidth() + 380,
				(image_shuijing2.getHeight() - bgBox.getImage_num().getHeight()) / 2 + 630);
		bgBox.drawNum(g,
				TLData.item[5],
				image_shuijing3.getWidth() + 680,
				(image_shuijing3.getHeight() - bgBox.getImage_num().getHeight()) / 2 + 630);

	}
	/**
	 * 绘制退出按钮
	*/
	private void drawButton(Graphics g){
		// The exit button is highlighted only while optionFocus is 5 and the blink counter is
		// below 6.
		bgBox.drawButtoBg(g, 980, 640, 2, counter < 6 && optionFocus == 5);
		g.drawImage(image_backTOBack,
				(bgBox.getImage_u()[14].getWidth() - image_backTOBack.getWidth()) / 2 + 980,
				(bgBox.getImage_u()[14].getHeight() - image_backTOBack.getHeight()) / 2 + 640, 0);
	}

	/**
	 * 绘制英雄名字
	*/
	private void drawName(Graphics g){
		Tools.drawString(g, hd.getName(), 220, 100, hd.getStar_color(), 32, true, 0, 1);
	}

	/**
	 * 绘制文字
	*/
	public void drawText(Graphics g){
		Tools.drawImage(g, equipBG, 120, 160, 0);
		// Big preview of the selected equipment at the top left, reusing the icon chosen by
		// refreshEquipIcon.
		Tools.drawImage(g, equip[buffFocus], 120, 160, 0);

		String equipInfo = "";
		String current = "";
		String after = "";
		// Each stat shown is base + perLevel * step, and the preview uses step + 1. For example, a
		// weapon with base attack 30, 5 per step and step 3 shows +45 now and +50 after.
		switch(buffFocus){
			case 0:
				equipInfo = hd.getWeapon_name() + " " + "强化" + hd.getWeapon_Level();
				equipInfo += "\n装备等级:" + hd.getWeapon_needLevel() + "级\n";
				current += "\n当前属性:\n"
					+ str_attack + "+" + (hd.getWeapon_baseAtk()+hd.getWeapon_addAtk_Level()*hd.getWeapon_Level());
				after = str_attack+"+" + (hd.getWeapon_baseAtk() +hd.getWeapon_addAtk_Level() * (hd.getWeapon_Level() + 1));
				break;
			case 1:
				equipInfo = hd.getArmor_name() + " " + "强化" + hd.getArmor_Level();
				equipInfo += "\n装备等级:" + hd.getArmor_needLevel() + "级";
				current += "\n" + "当前属性:";
				current += "\n生命+" + (hd.getArmor_baseHp() + hd.getArmor_addHp_Level() * hd.getArmor_Level());
				current += "\n物防+" + (hd.getArmor_baseDef_p() + hd.getArmor_addDef_p_Level() * hd.getArmor_Level());
				current += "\n法防+" + (hd.getArmor_baseDef_m() + hd.getArmor_addDef_m_Level() * hd.getArmor_Level());

				after = "生命+" + (hd.getArmor_baseHp() + hd.getArmor_addHp_Level() * (hd.getArmor_Level() + 1));
				after += "\n物防+" + (hd.getArmor_baseDef_p() + hd.getArmor_addDef_p_Level() * (hd.getArmor_Level() + 1));
				after += "\n法防+" + (hd.getArmor_baseDef_m() + hd.getArmor_addDef_m_Level() * (hd.getArmor_Level() + 1));
				break;
			case 2:
				equipInfo = hd.getHorse_name() + " " + "强化" + hd.getHorse_Level();
				equipInfo += "\n装备等级:" + hd.getHorse_needLevel() + "级\n";
				current += "\n当前属性:\n";
				current += "敏捷+" + (hd.getHorse_baseAgi() + hd.getHorse_addAgi_Level() * hd.getHorse_Level());

				after += "敏捷+" + (hd.getHorse_baseAgi() + hd.getHorse_addAgi_Level() * (hd.getHorse_Level() + 1));

				break;
		}
		// At a saved level of 69 or more (tier 6, step 9) the preview is replaced by the cap text;
		// 69 is the same cap that startOneKey and updateEquipExp enforce.
		if(TLData.saveHeroData[hd.getId()-1][equipLevelIndex[buffFocus]]>=69)
			after = "已达到属性上限";
		Tools.drawString(g, equipInfo,
				this.equipBG.getWidth() + 130, equipBG.getHeight() + 160 - 64 - 5, 150, 32, 0xffFFFF, 32, false, 0);
		Tools.drawString(g, current, 155, 280, 150, 32, 0xffFFFF, 32, false, 0);
		// str_upgrade comes from setNeed and changes the heading depending on whether the next
		// fill raises the tier or only the step.
		Tools.drawString(g, str_upgrade + "后属性:\n" +after, 155, 475, 150, 32, 0xffFFFF, 32, false, 0);
	}
	
	/**
	 * Called once per frame. A pending exit or recharge switches screens before any animation
	 * runs; otherwise the arrows' enabled state follows buffFocus, points are animated, the
	 * one-key loop advances, and the blink counter ticks.
	 */
	public void run(){
		if(finish){
			finish=false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_HEROLIST);
		} else if(isToCharge){
			isToCharge=false;
			MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);
		} else {
			bgBox.arrowsMoveLR(buffFocus > 0, buffFocus < 2);
			// runEquipUpdate must run before oneKeyUpgrade, so a gem spent by the one-key loop
			// only starts after the previous gem's points have fully landed.
			runEquipUpdate();
			if(isOneKey){
				oneKeyUpgrade();
			}
			fick();
			if(msg.isShow()){
				msg.run();
			}
		}
	}

	/**
	 * 游戏逻辑控制
	*/
	public void keyDown(int iKeyID){
		// During the tutorial only the confirm key (23) is handled. A step-41 popup advances the
		// tutorial to 42, and steps 40 and 42 close the tutorial dialog before normal input is
		// allowed.
		if(TLData.teach[0]==0){
			if(iKeyID==23){
				if(msg.isShow()) {
					if(TLData.teach[0]==0&&MainCanvas.mc.frameTeach.getStep()==41){
						MainCanvas.mc.frameTeach.setStep(42);
						MainCanvas.mc.frameTeach.setWordIndex(25);
					}
					msg.key(iKeyID);
					
					switch (iKeyID) {
					case 4:
						msg.closeMsg();
						break;
					case 23:
						// Type 2 popups offer two commands, and their event code says which
						// request is open: -1 is forced forging, 1 is the recharge prompt, 2 is
						// the offer to buy gems. Command 0 accepts and command 1 cancels.
						if(msg.getMsgType()==2){
							if(msg.getMsgEvent()==-1){
								switch(msg.getCmdID()){
								case 0:
									// Forced forging costs 20 YuanBao and queues 100 points for
									// the animation. The current blessing value becomes savePoint,
									// so the bar fills from where it is. A shortfall replaces the
									// popup with the recharge prompt (event 1).
									if(TLData.YuanBao>=20){
										TLData.YuanBao-=20;
										updatePoint=100;
										savePoint=TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]];
										showProgress=true;
										msg.closeMsg();
										MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,"zhuangbeiqianghua");
									} else {
										msg.setMsg("元宝不足是否充值？",(byte) 2,(byte) 1);
										msg.showMsg();
									}
									break;
								case 1:
									msg.closeMsg();
									break;
								}
							} else if(msg.getMsgEvent()==1){
								switch(msg.getCmdID()){
								case 0:
									isToCharge=true;
									break;
								case 1:
									msg.closeMsg();
									break;
								}
							} else if(msg.getMsgEvent()==2) {
								switch(msg.getCmdID()){
								case 0:
									MainCanvas.mc.gm.show(2);
									msg.closeMsg();
									break;
								case 1:
									msg.closeMsg();
									break;
								}
							}
						}
						break;
					}
				} else if(MainCanvas.mc.frameTeach.isShow()){
					if(MainCanvas.mc.frameTeach.getStep()==40){
						MainCanvas.mc.frameTeach.setStep(41);
						MainCanvas.mc.frameTeach.closeDlg();
					}else if(MainCanvas.mc.frameTeach.getStep()==42){
						MainCanvas.mc.frameTeach.setStep(43);
						MainCanvas.mc.frameTeach.closeDlg();
						// Closing step 42 moves focus to the exit button, which the tutorial
						// points at next.
						this.optionFocus = 5;
					}
				} else if (!showProgress && !isOneKey) {
					// Outside popups and animations, keys 19 and 20 move the row focus within 0 to
					// 5 and restart the blink, 21 and 22 switch equipment (only while a row, not
					// exit, is focused), 23 runs the focused row or exits from row 5, and 4 exits.
					switch (iKeyID) {
					case 4:
						finish = true;
						MainCanvas.mc.sound.start(0);
						break;
					case 19:
						if (optionFocus > 0) {
							optionFocus--;
							counter = 0;
						}
						break;
					case 20:
						if (optionFocus < 5) {
							optionFocus++;
							counter = 0;
						}
						break;
					case 21:
						if (buffFocus > 0&&optionFocus<5) {
							buffFocus--;
							setNeed();
						}
						break;
					case 22:
						if (buffFocus < 2&&optionFocus<5) {
							buffFocus++;
							setNeed();
						}
						break;
					case 23:
						if (optionFocus < 5) {
							updateEquipExp(optionFocus);
						} else {
							finish = true;
						}
						break;
					}
				}
			}
		} else {
			if (msg.isShow()) {
				msg.key(iKeyID);
				switch (iKeyID) {
				case 4:
					msg.closeMsg();
					break;
				case 23:
					if(msg.getMsgType()==2){
						if(msg.getMsgEvent()==-1){
							switch(msg.getCmdID()){
							case 0:
								if(TLData.YuanBao>=20){
									TLData.YuanBao-=20;
									updatePoint=100;
									savePoint=TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]];
									showProgress=true;
									msg.closeMsg();
									MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,"zhuangbeiqianghua");
								} else {
									msg.setMsg("元宝不足是否充值？",(byte) 2,(byte) 1);
									msg.showMsg();
								}
								break;
							case 1:
								msg.closeMsg();
								break;
							}
						} else if(msg.getMsgEvent()==1){
							switch(msg.getCmdID()){
							case 0:
								isToCharge=true;
								break;
							case 1:
								msg.closeMsg();
								break;
							}
						} else if(msg.getMsgEvent()==2) {
							switch(msg.getCmdID()){
							case 0:
								MainCanvas.mc.gm.show(2);
								msg.closeMsg();
								break;
							case 1:
								msg.closeMsg();
								break;
							}
						}
					}
					break;
				}
			} else if (!showProgress && !isOneKey) {
				switch (iKeyID) {
				case 4:
					finish = true;
					MainCanvas.mc.sound.start(0);
					break;
				case 19:
					if (optionFocus > 0) {
						optionFocus--;
						counter = 0;
					}
					break;
				case 20:
					if (optionFocus < 5) {
						optionFocus++;
						counter = 0;
					}
					break;
				case 21:
					if (buffFocus > 0&&optionFocus<5) {
						buffFocus--;
						setNeed();
					}
					break;
				case 22:
					if (buffFocus < 2&&optionFocus<5) {
						buffFocus++;
						setNeed();
					}
					break;
				case 23:
					if (optionFocus < 5) {
						updateEquipExp(optionFocus);
					} else {
						finish = true;
					}
					break;
				}
			}
		}
	}

	/**
	 * 触屏操作
	*/
	public void onTouch(int iTouchpX,int iTouchpY){
		// Tutorial touches: step 55 boxes the one-key row (462,484,686,72); a touch inside the box
		// at step 56 starts one-key forging; closing the result at 57 leads to 58, which boxes the
		// exit button; a touch at 59 leaves the screen.
		if (TLData.teach[0] == 0) {
			if (msg.isShow()) {
				if (msg.onTouch(0, iTouchpX, iTouchpY)) {
					if(MainCanvas.mc.frameTeach.getStep()==57){
					MainCanvas.mc.frameTeach.setStep(58);
					MainCanvas.mc.frameTeach.setWordIndex(25);
					}
					msg.closeMsg();
				}
			} else if(MainCanvas.mc.frameTeach.isShow()){
				if(MainCanvas.mc.frameTeach.onTouch(iTouchpX, iTouchpY)){
					if(MainCanvas.mc.frameTeach.getStep()==55){
						MainCanvas.mc.frameTeach.setStep(56);
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.showKuang(462,484,686,72);
					} else if(MainCanvas.mc.frameTeach.getStep()==58){
						MainCanvas.mc.frameTeach.setStep(59);
						MainCanvas.mc.frameTeach.closeDlg();
						MainCanvas.mc.frameTeach.showKuang(980, 640, 
					        bgBox.getImage_u()[14].getWidth(), bgBox.getImage_u()[14].getHeight());
						this.optionFocus = 5;
					}
				}
			}else if(MainCanvas.mc.frameTeach.getStep()==56){
			    if (MainCanvas.mc.frameTeach.onTouchKuang(iTouchpX, iTouchpY)) {
			        MainCanvas.mc.frameTeach.setStep(57);
			        MainCanvas.mc.frameTeach.closeKuang();
			        updateEquipExp(3);
			    }
			} else if(MainCanvas.mc.frameTeach.getStep()==59){
				if(MainCanvas.mc.frameTeach.onTouchKuang(iTouchpX, iTouchpY)){
		        	MainCanvas.mc.sound.start(0);
					MainCanvas.mc.frameTeach.setStep(60);
			        MainCanvas.mc.frameTeach.closeKuang();
	        		finish = true;
	        	} 
			}
		} else {
			if (msg.isShow()) {
				// Type 1 popups have one button that just closes. For type 2 popups, button 0
				// triggers the same accept actions as the confirm key, and button 1 closes.
				if (msg.getMsgType() == 1) {
					if (msg.onTouch(0, iTouchpX, iTouchpY)) {
						msg.closeMsg();
					}
				} else if (msg.getMsgType() == 2) {
					if (msg.getMsgEvent() == -1) {
						if (msg.onTouch(0, iTouchpX, iTouchpY)) {
							msg.closeMsg();
							// The popup is closed before the YuanBao check, so a shortfall can
							// open the recharge prompt in its place.
							if (TLData.YuanBao >= 20) {
								TLData.YuanBao-=20;
								updatePoint = 100;
								savePoint = TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]];
								showProgress = true;
								MobclickAgent.onEvent(TLCSActivity.DEFAULT_ACTIVITY,"zhuangbeiqianghua");
							}else {
								msg.setMsg("元宝不足是否充值？",(byte) 2,(byte) 1);
								msg.showMsg();
							}
						} else if (msg.onTouch(1, iTouchpX, iTouchpY)) {
							msg.closeMsg();
						}
					} else if (msg.getMsgEvent() == 1) {
						if (msg.onTouch(0, iTouchpX, iTouchpY)) {
							msg.closeMsg();
							isToCharge = true;
						} else if (msg.onTouch(1, iTouchpX, iTouchpY)) {
							msg.closeMsg();
						}
					} else if (msg.getMsgEvent() == 2) {
						if (msg.onTouch(0, iTouchpX, iTouchpY)) {
							msg.closeMsg();
							MainCanvas.mc.gm.show(2);
						} else if (msg.onTouch(1, iTouchpX, iTouchpY)) {
							msg.closeMsg();
						}
					}
				}
			} else if (!showProgress && !isOneKey) {
				// The exit button covers x from 980 to 980 plus the button bitmap width, and every
				// y below 640.
				if(iTouchpX > 980 
						&& iTouchpX < bgBox.getImage_u()[14].getWidth() + 980 
						&& iTouchpY > 640){
					optionFocus = 5;
					finish = true;
					MainCanvas.mc.sound.start(0);
				} else if (iTouchpX > 462&&iTouchpX<1148&&iTouchpY > 262&&iTouchpY<336) {
					optionFocus = 0;
					counter = 0;
					updateEquipExp(optionFocus);
				} else if (iTouchpX > 462&&iTouchpX<1148&&iTouchpY > 336&&iTouchpY<410) {
					optionFocus = 1;
					counter = 0;
					updateEquipExp(optionFocus);
				} else if (iTouchpX > 462&&iTouchpX<1148&&iTouchpY > 410&&iTouchpY<484) {
					optionFocus = 2;
					counter = 0;
					updateEquipExp(optionFocus);
				} else if (iTouchpX > 462&&iTouchpX<1148&&iTouchpY > 484&&iTouchpY<558) {
					optionFocus = 3;
					counter = 0;
					updateEquipExp(optionFocus);
				} else if (iTouchpX > 462&&iTouchpX<1148&&iTouchpY > 558&&iTouchpY<632) {
					optionFocus = 4;
					counter = 0;
					updateEquipExp(optionFocus);
				} else if (iTouchpX > 610 - equipBG.getWidth()
						&& iTouchpX < 720 - equipBG.getWidth()
						&& iTouchpY > 120
						&& iTouchpY <230) {
					if (buffFocus > 0&&optionFocus < 5) {
						buffFocus--;
						setNeed();
					}
				} else if (iTouchpX > (equipBG.getWidth() + 20) * 3 + 630
						&& iTouchpX < (equipBG.getWidth() + 20) * 3 + 740
						&& iTouchpY > 120
						&& iTouchpY <230) {
					if (buffFocus < 2&&optionFocus < 5) {
						buffFocus++;
						setNeed();
					}
				}
			}
		}
	}

	public boolean finish(){
		return finish;
	}

	/**
	 * 绘制属性值
	*/
	public void drawAttribute(Graphics g){
		// The bar value is blessing / (needPoint / 100), wrapped by needPoint. With needPoint 200
		// and 150 points that gives 150 / 2 = 75; with needPoint 100 it is the raw value.
		bgBox.drawBar(g, 640, 230, 
				(TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] / (needPoint / 100)) % (needPoint));
		Tools.drawString(g, 
				TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] + "/" + needPoint,
				bgBox.getImage_u()[26].getWidth() + 650,
				210, 0xffFFFF, 32, false, 0, 0);
	}

	/**
	 * The gold cost per gem is (level*7+3) * gemPoints / 100, reduced by buildingLevel[3] per
	 * cent, with a floor of 5. For example, level 12, building 0 gives 87*25/100 = 21, 43 and 65;
	 * building 10 takes 2, 4 and 6 off those. Integer division truncates each term.
	 */
	private void setNeed(){
	    for(int i = 0;i < 3;i++)
	    {
	        needMoney[i] = (TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]] * 7 + 3) * BaoShiPoint[i] / 100 
	            - (TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]] * 7 + 3) * BaoShiPoint[i] 
	                    * TLData.buildingLevel[3] / 10000;
	        if (needMoney[i] < 5) {
	            needMoney[i] = 5;
	        }
		}
		// A step of 9 means the next fill moves to the next tier, so it needs 200 points and is
		// labelled as an upgrade; any other step needs 100.
		if(
				TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]] %10== 9){
			needPoint = 200;
			str_upgrade = "升级";
		}
		else
		{
			needPoint = 100;
			str_upgrade = "强化";
		}
	}

	public void drawBG(Graphics g){
		bgBox.draw(g);
		// The dark panel from x 462 and the 2-pixel line at 460 form the backdrop behind the five
		// option rows.
		bgBox.drawRightRect(g, 120, 260, 1030, 376);
		g.setColor(0x3D6A86);
		g.fillRect(460, 260, 2, 376);
		g.fillRect(462, 262, 686, 374);
	}

	public void drawOption(Graphics g){
		for (int i = 0; i < 5; i++) {
			// A row is highlighted for counter values 0 to 5 out of fick's 0 to 12 cycle, so the
			// focused row blinks.
			if(optionFocus == i && counter < 6){
				g.setColor(0x3D6A86);
			} else {
				g.setColor(0x0F1D26);
			}
			g.fillRect(462, i * 74 + 262, 686,  72);
			Tools.drawString(g, String_explain[i], 470, i * 74 + 280, 360, 25, 0xffFFFF, 32, false, 0);
		}
	}

	/**
	 * Copies the equipment stats for the current saved levels into the hero. The step is the saved
	 * value modulo 10 and the table entry is the value divided by 10. Weapons come from the
	 * physical table for type 1 and the magic table for type 2; other types keep their old weapon
	 * data and str_attack stays empty. This must be re-run after any level change.
	 */
	public void initHero(){
		hd.setArmor_Level(TLData.saveHeroData[hd.id - 1][8] % 10);
		hd.setWeapon_Level(TLData.saveHeroData[hd.id - 1][9] % 10);
		hd.setHorse_Level(TLData.saveHeroData[hd.id - 1][10] % 10);
		hd.setArmor_id(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getId());
		hd.setArmor_name(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getName());
		hd.setArmor_needLevel(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getNeedLevel());
		hd.setArmor_baseHp(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getBaseHp());
		hd.setArmor_addHp_Level(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getAddHp_Level());
		hd.setArmor_baseDef_p(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getBaseDef_p());
		hd.setArmor_addDef_p_Level(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getAddDef_p_Level());
		hd.setArmor_baseDef_m(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getBaseDef_m());
		hd.setArmor_addDef_m_Level(((ArmorData) XmlData.armorData.elementAt(TLData.saveHeroData[hd.id - 1][8] / 10)).getAddDef_m_Level());

		if (hd.type == 1) {
			str_attack = "物理攻击";
			hd.setWeapon_id(((WeaponPData) XmlData.weapon_pData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getId());
			hd.setWeapon_name(((WeaponPData) XmlData.weapon_pData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getName());
			hd.setWeapon_needLevel(((WeaponPData) XmlData.weapon_pData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getNeedLevel());
			hd.setWeapon_baseAtk(((WeaponPData) XmlData.weapon_pData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getBaseAtk());
			hd.setWeapon_addAtk_Level(((WeaponPData) XmlData.weapon_pData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getAddAtk_Level());
		} else if (hd.type == 2) {
			str_attack = "魔法攻击";
			hd.setWeapon_id(((WeaponMData) XmlData.weapon_mData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getId());
			hd.setWeapon_name(((WeaponMData) XmlData.weapon_mData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getName());
			hd.setWeapon_needLevel(((WeaponMData) XmlData.weapon_mData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getNeedLevel());
			hd.setWeapon_baseAtk(((WeaponMData) XmlData.weapon_mData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getBaseAtk());
			hd.setWeapon_addAtk_Level(((WeaponMData) XmlData.weapon_mData.elementAt(TLData.saveHeroData[hd.id - 1][9] / 10)).getAddAtk_Level());
		}

		hd.setHorse_id(((HorseData) XmlData.horseData.elementAt(TLData.saveHeroData[hd.id - 1][10] / 10)).getId());
		hd.setHorse_name(((HorseData) XmlData.horseData.elementAt(TLData.saveHeroData[hd.id - 1][10] / 10)).getName());
		hd.setHorse_needLevel(((HorseData) XmlData.horseData.elementAt(TLData.saveHeroData[hd.id - 1][10] / 10)).getNeedLevel());
		hd.setHorse_baseAgi(((HorseData) XmlData.horseData.elementAt(TLData.saveHeroData[hd.id - 1][10] / 10)).getBaseAgi());
		hd.setHorse_addAgi_Level(((HorseData) XmlData.horseData.elementAt(TLData.saveHeroData[hd.id - 1][10] / 10)).getAddAgi_Level());
	}

	//需要的祝福点
	public int needPoint;
	/**
	 * savePoint is the blessing value when a spend began, and updatePoint is how many points that
	 * spend adds; together they give the animation's target.
	 */
	public int savePoint;
	public int updatePoint;
	String upgradeMsg;
	/**
	 * Adds 10 points per tick until savePoint + updatePoint, then clamps and reports 25 +
	 * buffFocus to YiHui. Each full bar subtracts needPoint, raises the level, reloads the stats
	 * and re-runs setNeed. Example: 90 points plus a 25-point gem with needPoint 100: target 115;
	 * tick 1 reaches 100, rolls over to 0 at the next level and moves the target to 15; tick 2
	 * reaches 10; tick 3 clamps at 15.
	 */
	private void runEquipUpdate(){
		if (showProgress) {
			if (TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] < savePoint + updatePoint) {
				TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] += 10;
			}
			if (TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] >= savePoint + updatePoint) {
				TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] = savePoint + updatePoint;
				YiHui.setCompleteValue(25 + buffFocus);
				showProgress = false;
			}
			while (TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] >= needPoint) {
				// Lowering savePoint by the same amount keeps the target relative to the new,
				// emptied bar.
				savePoint -= needPoint;
				TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]] -= needPoint;
				TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]]++;//升级或强化
				initHero();
				// A 200-point fill changed the tier, so the icons must be reloaded for the new
				// equipment.
				if (needPoint == 200) {
					refreshEquipIcon(hd);
				}
				// One-key forging shows only its final summary, so per-level success messages are
				// suppressed while it runs.
				if (isOneKey == false) {
					upgradeMsg = str_upgrade + "成功!";
				}
				setNeed();
			}
			// The success popup waits until the animation has finished, so it appears once, after
			// the last level gained.
			if (showProgress == false && upgradeMsg != null) {
				msg.setMsg(upgradeMsg, (byte) 1, (byte) -1);
				msg.showMsg();
				upgradeMsg = null;
			}
		}
	}

	/**
	 * Checks the 69 cap first, then requires saved column 0 to be above the equipment's saved
	 * level; otherwise the popup asks the player to raise the character level. Starting also
	 * resets the gem index and shortage flags and turns on the loading view, which oneKeyUpgrade
	 * frees when it stops.
	 */
	public void startOneKey(){
		if(TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]] >= 69)
		{
			switch(buffFocus)
			{
			case 0:
				msg.setMsg(hd.getName()+"的武器已达到强化上限!",(byte)1, (byte)-1);
				break;
			case 1:
				msg.setMsg(hd.getName()+"的盔甲已达到强化上限!",(byte)1, (byte)-1);
				break;
			case 2:
				msg.setMsg(hd.getName()+"的坐骑已达到强化上限!",(byte)1, (byte)-1);
				break;
			}
			msg.showMsg();
		}
		else
		{
			if ( TLData.saveHeroData[hd.getId() - 1][0]
			                                         > TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]]) {
				MainCanvas.loadView.init();
				itemIndex = 0;
				for (int i = 0; i < noItem.length; i++) {
					noItem[i] = false;
				}
				noMoney = false;
				isOneKey = true;
			}
			else
			{
				msg.setMsg("请先提升角色等级,提升角色等级后可以继续强化装备。", (byte) 1, (byte) -1);
				msg.showMsg();
			}
		}
	}
	/**
	 * Spends at most one gem per idle tick, cheapest tier first, moving on when a tier runs out.
	 * It stops with a gold warning, a buy-gems prompt (event 2) once all three tiers are empty, or
	 * a completion notice when the cap or the level limit is reached.
	 */
	public void oneKeyUpgrade(){
		if (!showProgress) {
			if(TLData.saveHeroData[hd.getId() - 1][0]
			         > TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]]
			         && TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]]<69)
			{
				if (TLData.item[saveItemIndex[itemIndex]] < 1) {
					noItem[itemIndex] = true;
				} else {
					if (TLData.Gold < needMoney[itemIndex]) {
						noMoney = true;
					} else {
						TLData.item[saveItemIndex[itemIndex]]--;
						TLData.Gold -= needMoney[itemIndex];
						savePoint = TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]];
						updatePoint = BaoShiPoint[itemIndex];
						showProgress = true;
					}
				}
				// Moving on happens on the tick the shortage is seen, so an empty tier costs one
				// tick and spends nothing.
				if (noItem[itemIndex]) {
					itemIndex++;
				}
				if (itemIndex >= noItem.length || noMoney) {
					if (noMoney) {
						msg.setMsg("您的金币不足！", (byte) 1, (byte) -1);
					} else {
						msg.setMsg("锻造宝石数量不足，是否购买", (byte) 2, (byte) 2);
					}
					msg.showMsg();
					MainCanvas.loadView.free();
					isOneKey = false;
				}
			} else {
				msg.setMsg("一键锻造完成!", (byte) 1, (byte) -1);
				msg.showMsg();
				isOneKey = false;
				MainCanvas.loadView.free();
			}
		}
	}
	/**
	 * Blink counter cycling 0 to 12, reset whenever the row focus moves so the new row shows
	 * highlighted at once.
	 */
	public void fick(){
		counter++;
		if (counter > 12) {
			counter = 0;
		}
	}
	/**
	 * index is the option row: 0 to 2 spend one gem of that tier plus its gold cost, 3 starts
	 * one-key forging, 4 asks to confirm forced forging. The 69 cap is checked first for every
	 * row. Only the rarest gem's shortage offers a purchase (type 2, event 2).
	 */
	public void updateEquipExp(int index){

		if(TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]] >= 69)
		{
			switch(buffFocus)
			{
			case 0:
				msg.setMsg(hd.getName()+"的武器已达到强化上限!",(byte)1, (byte)-1);
				break;
			case 1:
				msg.setMsg(hd.getName()+"的盔甲已达到强化上限!",(byte)1, (byte)-1);
				break;
			case 2:
				msg.setMsg(hd.getName()+"的坐骑已达到强化上限!",(byte)1, (byte)-1);
				break;
			}
			msg.showMsg();
		}
		else
		{	
			switch(index)
			{
			case 0:
			case 1:
			case 2:
				if(TLData.saveHeroData[hd.getId() - 1][0]
				 > TLData.saveHeroData[hd.getId() - 1][equipLevelIndex[buffFocus]])
				{
					// item[index + 3] is the same slot as saveItemIndex[index], so the stock check
					// and the decrement below refer to the same gem.
					if (TLData.item[index + 3] < 1) {
						switch(index)
						{
							case 0: 
								msg.setMsg("[碎裂的锻造宝石]数量不足！", (byte) 1, (byte) -1);
								break;
							case 1:
								msg.setMsg("[完整的锻造宝石]数量不足！", (byte) 1, (byte) -1);
								break;
							case 2:
								msg.setMsg("[稀世的锻造宝石]数量不足！，是否购买", (byte) 2, (byte) 2);
								break;
						}
						msg.showMsg();
					} else {
						if (TLData.Gold < needMoney[index]) {
							msg.setMsg("您的金币不足！", (byte) 1, (byte) -1);
							msg.showMsg();
						} else {
							TLData.item[saveItemIndex[index]]--;
							TLData.Gold -= needMoney[index];
							savePoint = TLData.saveHeroData[hd.getId() - 1][equipExpIndex[buffFocus]];
							updatePoint = BaoShiPoint[index];
							showProgress = true;
						}
					}
				}
				else
				{
					msg.setMsg("请先提升角色等级,提升角色等级后可以继续强化装备。", (byte) 1, (byte) -1);
					msg.showMsg();
				}
				break;
			case 3:
				startOneKey();
				break;
			case 4:
				
				msg.setMsg("是否花费20元宝进行强制锻造？", (byte) 2, (byte) -1);
				msg.showMsg();
				
				break;
			}
		}
	}



}
