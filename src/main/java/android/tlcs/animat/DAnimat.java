/*
 * Loads an animation set from a binary stream in a fixed order: image names, modules, actions,
 * then frames. Each section is preceded by a UTF label that is read and discarded. The type picks
 * the image subfolder, and each image is loaded right away. The parsed arrays stay in public
 * fields, where a DCharacter takes them up.
 */
package android.tlcs.animat;

import android.graphics.Bitmap;
import android.tlcs.utils.ImageCreat;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class DAnimat{
    public DAnimat(DataInputStream dis,String id,int type)throws IOException{        
        AnimatId=id;
        charType=type;
        String url = null;
        // An unlisted type leaves url null, so images are looked up at the root.
        switch( type ){
        	case 1: url = "role";break;
        	case 2: url = "role/player";break;
        	case 3: url = "role/icon";break;
        	case 4: url="role/skill";break;
        	case 5: url="role/enemy";break;
        	case 6: url="map"; break;
        	case 7: url = "orihero"; break;
        }
        dis.readUTF();
        srcBit=new String[dis.readShort()];
        for(int i=0; i<srcBit.length; i++)
        	srcBit[i] = dis.readUTF();
        drawImg =new Bitmap[srcBit.length];  
        nameImage=new String[srcBit.length];
        for(int i=0; i<drawImg.length; i++){
        	// For type 2 and name "a", this gives "/role/player/a.png".
        	if( url != null )
        		nameImage[i]="/"+url+"/"+srcBit[i]+".png";
        	else 
        		nameImage[i]="/"+srcBit[i]+".png";
            drawImg[i] = ImageCreat.createImage(nameImage[i]); //加载图片
        }

        dis.readUTF();
        Modules = new short[dis.readShort()][];
        for(int i=0; i<Modules.length; i++){
        	// Each module has its own length. Drawing code reads slot 0 as the image index and
        	// slots 1 to 4 as the x, y, width and height in that image.
        	Modules[i] = new short[dis.readShort()]; 
        	for(int j=0; j<Modules[i].length; j++){
        		Modules[i][j] = dis.readShort();
        	}
        }
        dis.readUTF();//动作数据
        action=new DAction[dis.readShort()];
        for(int i=0; i<action.length; i++){
        	action[i] = new DAction(dis);
        }
        dis.readUTF();//帧数据
        frames=new DFrame[dis.readShort()];
        Vector fra = new Vector();
        for(int i=0; i<frames.length; i++){
        	frames[i]=new DFrame(dis);
        	fra.addElement(frames[i]);
        }
        // Consumes the closing label, which leaves the stream just past this animation.
        dis.readUTF();
    }
    public Bitmap[] drawImg;    //渲染图片数据子域
    public String[] nameImage;  //渲染图片名字
    public String[] srcBit;     //渲染图片索引
    public short[][] Modules;   //渲染模块数据子域
    public int danimat;
    public DFrame[] frames;     //动作关节帧数据子域
    public DAction[] action;    //动作帧数据子域
    public String  AnimatId;
    public int charType;     
}
