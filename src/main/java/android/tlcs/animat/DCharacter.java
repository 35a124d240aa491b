/*
 * Plays and draws an animation taken from a DAnimat. logicAnimation moves the frame counter for
 * the current state and direction, picks the sequence to show, and works out the collision and
 * attack boxes in screen space. drawAnimation then draws each sprite of that sequence's frame.
 * paint calls them in that order, so state is updated before drawing. The images array is a new
 * array for this character, but the module, action and frame arrays are shared with the DAnimat.
 */
package android.tlcs.animat;

import android.graphics.Bitmap;
import android.tlcs.debug.Debug;
import android.tlcs.utils.ImageCreat;

import javax.microedition.lcdui.Graphics;

public class DCharacter extends DElement{
	public boolean isStop;
	
	public DCharacter(DAnimat animat){
		AvatarId = animat.AnimatId;
		im_idx = new String[animat.srcBit.length];
		for(int i = 0; i < animat.srcBit.length; i++){
			im_idx[i] = animat.srcBit[i];
		}
		images = new Bitmap[animat.drawImg.length];
		name = new String[animat.drawImg.length];
		for(int i = 0; i < animat.drawImg.length; i++){
			images[i] = animat.drawImg[i];
			name[i] = animat.nameImage[i];
		}
		nDrawPos = animat.Modules;
		actions = animat.action;
		frames = animat.frames;
		width = 1;
		height = 1;
		buildType = 1;
		EditorType = 1;
		canThrough = false;
		charType = animat.charType;
	}
	
	public void removeAllImage(){
		// The Bitmap objects are the same ones the DAnimat holds in drawImg, so recycling them
		// here also affects it.
		for(int i = 0; i < images.length; i++){
			images[i].recycle();
			images[i] = null;
		}
	}

	public void drawAnimation(Graphics g){
	    try{
	        if( seques == null )return;
	        int j, screenXoff, screenYoff, imX, imY, imW, imH, trans, tempX,tempY;
	        short[] nDrawPos1; 
	        screenXoff = screenX + scrPixcurx;
	        screenYoff = screenY + scrPixcury; 
	        // A frame is a list of sprites. Each sprite names a module and gives an offset from
	        // the screen position.
	        DSprite[] sprite = frames[ seques.id ].sprite; 
	        for (j = 0; j < sprite.length; j++) {
	            nDrawPos1 = nDrawPos[sprite[j].id];
	            tempX = screenXoff + sprite[j].x;
	            tempY = screenYoff + sprite[j].y;
	            trans = sprite[j].trans;
	            imX   = nDrawPos1[1];
	            imY   = nDrawPos1[2];
	            imW   = nDrawPos1[3];
	            imH   = nDrawPos1[4];
	            
	            // Shifts the top-left target so the drawn region stays in the same place after the
	            // transform. For codes 5 to 7, x uses the height and y uses the width, because
	            // those transforms swap the region's axes.
	            switch(trans){
	            	case 1:    tempY -= imH;break;
	            	case 2: tempX -= imW;break;
	            	case 3: tempX -= imW;tempY -= imH;break;
	            	case 5: tempX -= imH;break;
	            	case 6:  tempY -= imW;break;
	            	case 7: tempX -= imH; tempY -= imW; break;           	          	
	            }
	            if( imX < 0 ) imX = 0;
	            if( imY < 0 ) imY = 0;
	            // Clamps the source region to the image. For example, an image 100 wide with imX
	            // 90 and imW 20 gives imW 10.
	            if( imW + imX > images[nDrawPos1[0]].getWidth()  )
	            	imW = images[nDrawPos1[0]].getWidth() - imX;
	            if( imH + imY > images[nDrawPos1[0]].getHeight() )
	            	imH = images[nDrawPos1[0]].getHeight() - imY;
	            // Anchor 20 is TOP|LEFT, so (tempX, tempY) is the region's top-left corner.
	            g.drawRegion(images[nDrawPos1[0]],imX,imY,imW,imH,trans,tempX,tempY,20);                               	            
	           if( Debug.SHOW )colKuang(g);
	        }	            
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	}
	//绘制单个模块
	public void drawModel(Graphics g, int x, int y, int index){	
        int screenXoff, screenYoff, imX, imY, imW, imH, trans, tempX,tempY;
        short[] nDrawPos1; 
        screenXoff = x;
        screenYoff = y; 
        nDrawPos1 = nDrawPos[index];
        tempX = screenXoff + 0;
        tempY = screenYoff + 0;
        trans = 0;
        imX   = nDrawPos1[1];
        imY   = nDrawPos1[2];
        imW   = nDrawPos1[3];
        imH   = nDrawPos1[4];
        
        switch(trans){
        	case 1:    tempY -= imH;break;
        	case 2: tempX -= imW;break;
        	case 3: tempX -= imW;tempY -= imH;break;
        	case 5: tempX -= imH;break;
        	case 6:  tempY -= imW;break;
        	case 7: tempX -= imH; tempY -= imW; break;           	          	
        }
        if( imX < 0 ) imX = 0;
        if( imY < 0 ) imY = 0;
        if( imW + imX > images[nDrawPos1[0]].getWidth()  )
        	imW = images[nDrawPos1[0]].getWidth() - imX;
        if( imH + imY > images[nDrawPos1[0]].getHeight() )
        	imH = images[nDrawPos1[0]].getHeight() - imY;
        g.drawRegion(images[nDrawPos1[0]],imX,imY,imW,imH,trans,tempX,tempY,20); 
	}
	
	/**
	 * Debug outline: the green box is the collision box, the red box is the attack box, and a 1x1
	 * mark sits at the screen position.
	 */
	public void colKuang(Graphics g){
		g.setColor(0xFF00);
		g.drawRect(colX, colY, colW, colH);
		g.setColor(0xFF0000);
		g.drawRect(atkX, atkY, atkW, atkH);
		g.setColor( 0x00FF0000 );
		g.drawRect(screenX, screenY, 1, 1);
	}

	private int screenX, screenY;
	/**
	 * Actions are indexed stateCur*4 + direCur, so each state has four directional actions. The
	 * sequence index is frame >> frameSpeed, so each sequence is held for 2^frameSpeed ticks. With
	 * frameSpeed 1 and FrameNum 4, frame counts up to 6. After that, isCirculate keeps it at 6 and
	 * shows the last sequence; otherwise frame goes back to 0. While isStop is set, frame and
	 * seques are kept, and only the boxes follow the new position.
	 */
	public void logicAnimation(int screenX, int screenY){
		this.screenX = screenX;
		this.screenY = screenY;		 
		if( !isStop ){
			seques = null;
			if (frame >>frameSpeed < actions[ stateCur * 4 + direCur ].FrameNum-1 ){	            
	            frame++;
	        } else {
	        	if (isCirculate)       	
	        		frame = (actions[ stateCur * 4 + direCur ].FrameNum - 1) << frameSpeed;
	        	else 
	        		frame=0;
	        	isOver = true;	        
	        }
			if (frame >>frameSpeed >= actions[ stateCur * 4 + direCur ].FrameNum ) 
				seques = actions[ stateCur * 4 + direCur ].seques[0];
	        else seques = actions[ stateCur * 4 + direCur ].seques[frame >>frameSpeed];	        
		}        
		// bea and att are read as left, top, right, bottom offsets. With cl -10, cr 10 and screenX
		// 50, this gives colX 40 and colW 20.
		cb = frames[seques.id].bea[3];
		cl = frames[seques.id].bea[0];
		cr = frames[seques.id].bea[2];
		ct = frames[seques.id].bea[1];
		colX = cl + screenX;
		colY = ct + screenY;
		colW = cr - cl;		
		colH = cb - ct;

		ab = frames[seques.id].att[3];
		al = frames[seques.id].att[0];
		ar = frames[seques.id].att[2];
		at = frames[seques.id].att[1];
		atkX = al + screenX;
		atkY = at + screenY;
		atkW = ar - al;		
		atkH = ab - at;			
	}
	
	public void paint(Graphics g, int x, int y){
		logicAnimation(x, y);
		drawAnimation(g);
	}	
	
	/**
	 * True once the sequence index reaches the last sequence of the current action, whatever the
	 * isOver flag holds.
	 */
	public boolean isOver(){		
		return (frame >> frameSpeed >= this.actions[ stateCur * 4 + direCur ].FrameNum - 1);
	}
	
	/**
	 * Compares the current sequence index, not the raw tick counter.
	 */
	public boolean isDangQianZhen( int temp ){
		return (frame >> frameSpeed == temp );
	}
	
	/**
	 * Loads dress1 and puts it in the first image slot whose source name equals dress0. If no name
	 * matches, the loaded image is not used. Only this character's images array changes.
	 */
	public void dress( String dress0 , String dress1 ){
		Bitmap im = ImageCreat.createImage(dress1);
		for ( int i = 0; i < im_idx.length; i++ ){
			if ( im_idx[i].equals(dress0) ){
				images[i] = im;
				break;
			}
		}
	}	
	
	/**
	 * Returns the flag that logicAnimation sets when the action reaches its end.
	 */
	public boolean checkOver(){
		return this.isOver; 
	}
	
	/**
	 * Collision box edges taken from the current frame, relative to the screen position.
	 */
	private int cl, cr, ct, cb;  //动作序列关节有效点坐标系值(逻辑坐标值)
	/**
	 * Attack box edges, in the same layout as the collision box edges.
	 */
	private int al, ar, at, ab;
	private int colX, colY, colW, colH;
	public int getColX() {
		return colX;
	}
	public void setColX(int colX) {
		this.colX = colX;
	}
	public int getColY() {
		return colY;
	}
	public void setColY(int colY) {
		this.colY = colY;
	}
	public int getColW() {
		return colW;
	}
	public void setColW(int colW) {
		this.colW = colW;
	}
	public int getColH() {
		return colH;
	}
	public void setColH(int colH) {
		this.colH = colH;
	}
	
	private int atkX, atkY, atkW, atkH;
	public int getAtkX() {
		return atkX;
	}
	public void setAtkX(int atkX) {
		this.atkX = atkX;
	}
	public int getAtkY() {
		return atkY;
	}
	public void setAtkY(int atkY) {
		this.atkY = atkY;
	}
	public int getAtkW() {
		return atkW;
	}
	public void setAtkW(int atkW) {
		this.atkW = atkW;
	}
	public int getAtkH() {
		return atkH;
	}
	public void setAtkH(int atkH) {
		this.atkH = atkH;
	}

	public String[] name;    //动作序列应用的图片名子
	public DSequence seques = null; 
}
