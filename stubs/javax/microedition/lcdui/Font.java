/*
 * Stand-in for javax.microedition.lcdui.Font of the J2ME-to-Android layer the game was built on
 * (not part of this project, not on any repository). A small working replacement: a text size in
 * pixels and a style (1 = bold) on an android.graphics.Paint, measured with that same Paint, which
 * Graphics.drawString draws with. It has only the members the game calls: MIDP's constants, faces,
 * italic/underline and its size codes (SMALL/MEDIUM/LARGE) are not here; the face argument is
 * ignored and the size argument is a pixel size.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;

public class Font {
	// One Font per style and size: Tools asks for a Font on every text draw.
	private static final HashMap<Integer, Font> fonts = new HashMap<Integer, Font>();

	/** The Paint that measures this font and that Graphics.drawString draws it with. */
	final Paint paint;
	/** Distance from the top of the text line to the baseline. */
	final int ascent;
	private final int size;
	private final int height;

	private Font(int style, int size) {
		this.size = size;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		if ((style & 1) != 0) {
			paint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		ascent = -fm.ascent;
		height = fm.descent - fm.ascent;
	}

	public static synchronized Font getFont(int face, int style, int size) {
		Integer key = Integer.valueOf(((style & 1) << 16) | size);
		Font f = fonts.get(key);
		if (f == null) {
			f = new Font(style, size);
			fonts.put(key, f);
		}
		return f;
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}

	public int charWidth(char ch) {
		return Math.round(paint.measureText(String.valueOf(ch)));
	}

	/** Line height: ascent plus descent of the Paint. */
	public int getHeight() {
		return height;
	}

	/** The pixel size passed to getFont. */
	public int getSize() {
		return size;
	}
}
