/*
 * Places one image piece by id at an x/y offset with a transform code; it is read as four shorts,
 * can be copied, and can be turned a quarter, half or three-quarter step by tran.
 */
package android.tlcs.animat;

import java.io.DataInputStream;
import java.io.IOException;

public class DSprite {
	public  int id;
	public short trans;
	public  int x;
	public  int y;
	
	public DSprite(DataInputStream dis) throws IOException
	{
		id = dis.readShort();
		trans = dis.readShort();
		x = dis.readShort();
		y = dis.readShort();
	}
	public DSprite(DSprite s)
	{
		id = s.id;
		trans = s.trans;
		x = s.x;
		y = s.y;
	}
	// turns the offset by the given direction and remaps the image transform to match
	public void tran(int trans, short[][] Modules)
	{
		int tempx = x;
		switch (trans)
		{
		case 1:
			// Case 1 maps (x, y) to (y, -x), so an offset of (2, 5) becomes (5, -2); tempx keeps
			// the old x because x is overwritten first.
			x = y;
			y = -tempx;
			// Transform codes outside 0 to 7 match no case and stay as they are.
			switch (this.trans) {
			case 0:
				this.trans = 6;
				break;
			case 1:
				this.trans = 7;
				break;
			case 2:
				this.trans = 4;
				break;
			case 3:
				this.trans = 5;
				break;
			case 4:
				this.trans = 1;
				break;
			case 5:
				this.trans = 0;
				break;
			case 6:
				this.trans = 3;
				break;
			case 7:
				this.trans = 2;
				break;
			}
			break;
		case 2:
			// Case 2 negates both axes, so (2, 5) becomes (-2, -5).
			x = -x;
			y = -y;
			switch (this.trans) {
			case 0:
				this.trans = 3;
				break;
			case 1:
				this.trans = 2;
				break;
			case 2:
				this.trans = 1;
				break;
			case 3:
				this.trans = 0;
				break;
			case 4:
				this.trans = 7;
				break;
			case 5:
				this.trans = 6;
				break;
			case 6:
				this.trans = 5;
				break;
			case 7:
				this.trans = 4;
				break;
			}
			break;
		case 3:
			// Case 3 maps (x, y) to (-y, x), so (2, 5) becomes (-5, 2).
			x = -y;
			y = tempx;
			switch (this.trans) {
			case 0:
				this.trans = 5;
				break;
			case 1:
				this.trans = 4;
				break;
			case 2:
				this.trans = 7;
				break;
			case 3:
				this.trans = 6;
				break;
			case 4:
				this.trans = 2;
				break;
			case 5:
				this.trans = 3;
				break;
			case 6:
				this.trans = 0;
				break;
			case 7:
				this.trans = 1;
				break;
			}
			break;
		}
	}
	public void Rotate( short trans) {
	}
}
