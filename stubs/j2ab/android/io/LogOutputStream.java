/*
 * Stand-in for j2ab.android.io.LogOutputStream of the J2ME-to-Android layer the game was built on
 * (not part of this project, not on any repository). An OutputStream that collects bytes up to
 * each line end and writes the line (UTF-8) to android.util.Log under the tag it was made with;
 * TLCSActivity puts System.out and System.err on it. It keeps no file and a line without its
 * line end stays buffered.
 */
package j2ab.android.io;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class LogOutputStream extends OutputStream {
	private final String tag;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public LogOutputStream(String tag) {
		this.tag = tag;
	}

	@Override
	public synchronized void write(int b) {
		if (b == '\n') {
			try {
				Log.i(tag, line.toString("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always there.
			}
			line.reset();
		} else {
			line.write(b);
		}
	}
}
