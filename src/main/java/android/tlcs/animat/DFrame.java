/*
 * Describes one animation frame as att/bea short pairs plus sprites, read in that order from a
 * stream, and can deep-copy itself or turn all its sprites.
 */
package android.tlcs.animat;

import java.io.DataInputStream;
import java.io.IOException;

public class DFrame {
	public short []att;
	public short []bea;
	public DSprite []sprite;
	
	public DFrame(DataInputStream dis) throws IOException
	{
		int i;
		//att bea
		int count = dis.readShort();
		att = new short[count];
		bea = new short[count];
		for (i = 0; i < count; i ++)
		{
			att[i] = dis.readShort();
			bea[i] = dis.readShort();
		}
		//sprite
		count = dis.readShort();
		sprite = new DSprite[count];
		for (i = 0; i < count; i ++)
		{
			sprite[i] = new DSprite(dis);
		}
	}
	
	public DFrame(DFrame frame) {
		att = new short[frame.att.length];
		bea = new short[frame.bea.length];
		for (int i = 0; i < att.length; i ++)
		{
			att[i] = frame.att[i];
			bea[i] = frame.bea[i];
		}

		sprite = new DSprite[frame.sprite.length];
		for (int i = 0; i < sprite.length; i ++)
		{
			sprite[i] = new DSprite(frame.sprite[i]);
		}
	}

	public void tran(int trans, short[][] Modules)
	{
		// Only 1, 2 and 3 reach the sprites; any other value leaves the frame unchanged.
		switch (trans)
		{
		case 1:
		case 2:
		case 3:
			for (int i = 0; i < sprite.length; i ++)
			{
				sprite[i].tran(trans, Modules);
			}
		}
	}
}
