/*
 * Builds one animation action from a binary stream: it reads a DMechMode, then a short count of
 * DSequence records, and turns them into a per-frame sequence array whose length is FrameNum. The
 * copy constructor deep-copies the mode and every sequence. rebuild_action appends transformed
 * frame copies to a shared frame list and repoints each sequence's id at its new frame.
 */
package android.tlcs.animat;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class DAction {
	public int    FrameNum;		
	public DSequence[]   seques;
	public DMechMode     mechmode;
	
	public DAction(DataInputStream dis) throws IOException{			   	
		  mechmode = new DMechMode(dis);
		  int len = dis.readShort();
		   
		  DSequence[] seque = new DSequence[len];
		  for(int i = 0; i < seque.length; i++){			
			   seque[i] = new DSequence(dis);
		   } 
		  // expand each sequence by its duration into one entry per frame
		  Vector vecSeq = new Vector();
		  // Durations [2, 0] give FrameNum 3: two copies of the first sequence, then the second
		  // sequence once.
		  for(int i = 0;i < seque.length; i++){
		    if(seque[i].duration > 0){
		    	for(int j = 0; j < seque[i].duration; j++){
		    		DSequence s = new DSequence (seque[i]);
		    		vecSeq.addElement(s);
		    	}
		    }else vecSeq.addElement( seque[i] );
		  }
		  FrameNum     = vecSeq.size();
		  seques       = new DSequence[FrameNum];
		  for(int i = 0; i < FrameNum; i++)	seques[i] = (DSequence)vecSeq.elementAt(i);
	}

	/**
	 * Each sequence is copied, so a later rebuild_action on the copy changes its ids without
	 * touching the source action.
	 */
	public DAction(DAction action){
		mechmode = new DMechMode( action.mechmode );
		FrameNum = action.FrameNum;
		seques   = new DSequence[FrameNum];
		for( int i =0 ;i < FrameNum; i++ ){ 
			seques[i] = new DSequence( action.seques[i] );			
		}
	}
	
	/**
	 * Directions 1 to 3 only; any other value leaves the ids as they are. A frame repeated in
	 * several slots is copied and appended once per slot.
	 */
	public void rebuild_action(Vector vec, int dire, short[][] Modules){
		switch( dire ){
			case 1: 
			case 2: 
			case 3:
				for(int i = 0;i < FrameNum; i++){
                    DFrame frame = new DFrame((DFrame)vec.elementAt(seques[i].id));
                    frame.tran(dire, Modules);
                    vec.addElement(frame); 
					seques[i].id = vec.size()-1;
				}			
			    break;	
		}
	}
}
