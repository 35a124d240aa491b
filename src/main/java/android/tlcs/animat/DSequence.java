/*
 * Pairs an id with a duration, each read as a short and widened to int, with a copying
 * constructor.
 */
package android.tlcs.animat;

import java.io.DataInputStream;
import java.io.IOException;

public class DSequence {
	public int id;
	public int duration;
	
	public DSequence(DataInputStream dis) throws IOException
	{
		id = dis.readShort();
		duration = dis.readShort();
	}
	
	public DSequence(DSequence seq)
	{
		id = seq.id;
		duration = seq.duration;
	}
}
