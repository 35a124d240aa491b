/*
 * Stand-in for javax.microedition.lcdui.Graphics of the J2ME-to-Android layer the game was built
 * on (not part of this project, not on any repository). A small working replacement that really
 * draws, through android.graphics.Canvas and Paint: images are android.graphics.Bitmap, colours
 * 0xRRGGBB, coordinates the game's logical 1280x720 (the caller scales the Canvas).
 *
 * What it does:
 * - draws on the very Canvas it was given, so a scale the caller sets after construction applies;
 * - setClip replaces the clip. The clip is kept here and applied to each draw inside its own
 *   Canvas save/restore, so the Canvas matrix stays as the caller set it and every draw leaves
 *   the save count as it found it;
 * - anchors use the bit layout of Tools.ANCHOR_*: 64 centres horizontally, 32 vertically (96 =
 *   centre); 0 and 20 (LEFT|TOP) draw with the top-left at x, y;
 * - drawRegion takes the MIDP transform codes 0..7 (TRANS_NONE, MIRROR_ROT180, MIRROR, ROT180,
 *   MIRROR_ROT270, ROT90, ROT270, MIRROR_ROT90) and, as MIDP does, puts the top-left of the
 *   transformed region at the anchor point. DCharacter moves its point back by the region size
 *   for each transform, so together the region turns about the sprite's own point;
 * - text is drawn with the top of the line at y (TOP|LEFT), with the Paint of the current Font.
 * What it does not do: MIDP constants, translate, stroke styles, the other anchors (RIGHT,
 * BOTTOM, BASELINE), argument checks; getCanvas() draws ignore the clip.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	private final Canvas canvas;
	private final Paint paint;
	private int color;
	// MIDP's default font is the medium one; Tools' medium size is 32.
	private Font font = Font.getFont(0, 0, 32);
	private final Rect clip = new Rect();
	private boolean clipped;
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private final RectF rect = new RectF();
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];

	public Graphics(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setClip(int x, int y, int w, int h) {
		clip.set(x, y, x + w, y + h);
		clipped = true;
	}

	/** Colour as 0xRRGGBB; drawn opaque. */
	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	/** Saves the Canvas and applies the clip; end() restores. */
	private void begin() {
		canvas.save();
		if (clipped) {
			canvas.clipRect(clip);
		}
	}

	private void end() {
		canvas.restore();
	}

	private Paint shapePaint(Paint.Style style) {
		paint.setColor(0xFF000000 | color);
		paint.setStyle(style);
		paint.setStrokeWidth(0);
		return paint;
	}

	public void drawImage(Bitmap img, int x, int y) {
		drawImage(img, x, y, 0);
	}

	public void drawImage(Bitmap img, int x, int y, int anchor) {
		if ((anchor & 64) != 0) {
			x -= img.getWidth() / 2;
		}
		if ((anchor & 32) != 0) {
			y -= img.getHeight() / 2;
		}
		begin();
		try {
			canvas.drawBitmap(img, x, y, shapePaint(Paint.Style.FILL));
		} finally {
			end();
		}
	}

	public void drawRegion(Bitmap img, int xSrc, int ySrc, int w, int h, int transform, int xDest,
			int yDest, int anchor) {
		// Transforms 4..7 turn the region a quarter turn: its drawn box is h wide and w high.
		int dw = transform >= 4 ? h : w;
		int dh = transform >= 4 ? w : h;
		if ((anchor & 64) != 0) {
			xDest -= dw / 2;
		}
		if ((anchor & 32) != 0) {
			yDest -= dh / 2;
		}
		// Maps a region pixel (u, v) to x = a*u + b*v + c, y = d*u + e*v + f inside the drawn box.
		float a = 1, b = 0, c = 0, d = 0, e = 1, f = 0;
		switch (transform) {
		case 1: e = -1; f = h; break;                          // MIRROR_ROT180: upside down
		case 2: a = -1; c = w; break;                          // MIRROR: left-right
		case 3: a = -1; c = w; e = -1; f = h; break;           // ROT180
		case 4: a = 0; b = 1; d = 1; e = 0; break;             // MIRROR_ROT270: transposed
		case 5: a = 0; b = -1; c = h; d = 1; e = 0; break;     // ROT90 clockwise
		case 6: a = 0; b = 1; d = -1; e = 0; f = w; break;     // ROT270 clockwise
		case 7: a = 0; b = -1; c = h; d = -1; e = 0; f = w; break; // MIRROR_ROT90
		}
		values[Matrix.MSCALE_X] = a;
		values[Matrix.MSKEW_X] = b;
		values[Matrix.MTRANS_X] = c + xDest;
		values[Matrix.MSKEW_Y] = d;
		values[Matrix.MSCALE_Y] = e;
		values[Matrix.MTRANS_Y] = f + yDest;
		values[Matrix.MPERSP_0] = 0;
		values[Matrix.MPERSP_1] = 0;
		values[Matrix.MPERSP_2] = 1;
		matrix.setValues(values);
		src.set(xSrc, ySrc, xSrc + w, ySrc + h);
		dst.set(0, 0, w, h);
		begin();
		try {
			canvas.concat(matrix);
			canvas.drawBitmap(img, src, dst, shapePaint(Paint.Style.FILL));
		} finally {
			end();
		}
	}

	public void fillRect(int x, int y, int w, int h) {
		begin();
		try {
			canvas.drawRect(x, y, x + w, y + h, shapePaint(Paint.Style.FILL));
		} finally {
			end();
		}
	}

	/** Outline covering w + 1 by h + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int w, int h) {
		begin();
		try {
			canvas.drawRect(x, y, x + w, y + h, shapePaint(Paint.Style.STROKE));
		} finally {
			end();
		}
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		rect.set(x, y, x + w, y + h);
		begin();
		try {
			canvas.drawRoundRect(rect, arcWidth / 2f, arcHeight / 2f, shapePaint(Paint.Style.FILL));
		} finally {
			end();
		}
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		rect.set(x, y, x + w, y + h);
		begin();
		try {
			canvas.drawRoundRect(rect, arcWidth / 2f, arcHeight / 2f, shapePaint(Paint.Style.STROKE));
		} finally {
			end();
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		begin();
		try {
			canvas.drawLine(x1, y1, x2, y2, shapePaint(Paint.Style.STROKE));
		} finally {
			end();
		}
	}

	/** Text with the top-left of its line at x, y. */
	public void drawString(String str, int x, int y) {
		Paint fp = font.paint;
		fp.setColor(0xFF000000 | color);
		begin();
		try {
			canvas.drawText(str, x, y + font.ascent, fp);
		} finally {
			end();
		}
	}

	/**
	 * The fourth value is what Tools calls play_rate, not an anchor: its only caller (About,
	 * through Tools) passes 40, its font size, for lines it places at x 130 and 80 px apart, which
	 * as a MIDP anchor (BOTTOM|RIGHT) would move them off their places. Drawn as by the
	 * three-argument form.
	 */
	public void drawString(String str, int x, int y, int playRate) {
		drawString(str, x, y);
	}
}
