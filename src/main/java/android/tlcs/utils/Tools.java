/*
 * Static helpers for a 2D game: outlined and wrapped text, rectangles and lines, digit-strip
 * numbers, tiled frames, a loading spinner, string/number conversion and weighted random picks.
 * Most drawing methods set the Graphics color, font or clip and leave them set, so callers should
 * set their own state before drawing. The digit and sprite routines narrow the clip to one cell,
 * then reset it to a full-screen rectangle. Text is wrapped by splitStr or getStrByWidth before it
 * is drawn line by line, and drawMultiString keeps its wrapped lines in strHashtable, keyed by the
 * text. Shared mutable state is the Random r, that cache, and the spinner counters num and time.
 */
package android.tlcs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.tlcs.animat.ResManager;
import android.tlcs.data.Bit;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Tools {

	/**
	 * Shared generator for getLimitRandom and getRandom; randomNext creates its own Random
	 * instead.
	 */
	public static Random r = new Random();

	public final static int TRANS_MIRROR_ROT270 = 4;
	public final static int TRANS_MIRROR_ROT90 = 7;
	public final static int TRANS_ROT270 = 6;
	public final static int TRANS_ROT180 = 3;
	public final static int TRANS_ROT90 = 5;
	public final static int TRANS_MIRROR = 2;
	public final static int TRANS_NONE = 0;
	public final static int TRANS_MIRROR_ROT180 = 1;

	/**
	 * Alignment values read by the anthor overload of drawString: 0 keeps x as the left edge, 1
	 * centers the text on x, 2 makes the text end at x.
	 */
	public static final int AT_MIDDLE = 1;
	public static final int AT_LEFT = 0;
	public static final int AT_RIGHT = 2;

	/**
	 * 水平方向居中
	 */
	public static final int HCENTER = 1;

	/**
	 * 垂直方向居中
	 */
	public static final int VCENTER = 2;

	/**
	 * 在参考点的水平方向的左边(水平或者垂直居中)
	 */
	public static final int LEFT = 1 << 2;
	/**
	 * 在参考点的水平方向的右边(水平或者垂直居中)
	 */
	public static final int RIGHT = 1 << 3;
	/**
	 * 在参考点的垂直方向的上边 (水平或者垂直居中)
	 */
	public static final int TOP = 1 << 4;
	/**
	 * 在参考点的垂直方向的下边(水平或者垂直居中)
	 */
	public static final int BOTTOM = 1 << 5;

	/**
	 * 表示以参考点为中心
	 */
	public static final int CENTER = HCENTER | VCENTER;

	/**
	 * Combined flags built from the single-direction bits, e.g. LEFTTOP = 4 | 16 = 20, the same
	 * value as ANCHOR_LEFTTOP.
	 */
	public static final int LEFTTOP = LEFT | TOP;
	public static final int LEFTBOM = LEFT | BOTTOM;
	public static final int RIGHTTOP = RIGHT | TOP;
	public static final int RIGHTBOM = RIGHT | BOTTOM;

	public static final int LEFTCENTER = LEFT | VCENTER;
	public static final int CENTERTOP = HCENTER | TOP;

	/**
	 * 表示图片以参考点为中心
	 */
	public static final int ANCHOR_CENTER = 96;
	/**
	 * 表示图片以水平方向的左边为参考点
	 */
	public static final int ANCHOR_LEFTCENTER = 36;
	/**
	 * 表示图片以水平方向右边为参考点
	 */
	public static final int ANCHOR_RIGHTCENTER = 40;
	/**
	 * 表示图片以垂直方向上边为参考点
	 */
	public static final int ANCHOR_CENTERTOP = 80;
	/**
	 * 表示图片以垂直方向下边为参考点
	 */
	public static final int ANCHOR_CENTERBOM = 66;
	/**
	 * 表示图片垂直方向上边为参考点,水平方向左边为参考点
	 */
	public static final int ANCHOR_LEFTTOP = 20;
	/**
	 * 表示图片垂直方向下边为参考点,水平方向左边为参考点
	 */
	public static final int ANCHOR_LEFTBOM = 6;
	/**
	 * 表示图片垂直方向上边为参考点,水平方向右边为参考点
	 */
	public static final int ANCHOR_RIGHTTOP = 24;
	/**
	 * 表示图片垂直方向下边为参考点,水平方向右边为参考点
	 */
	public static final int ANCHOR_RIGHTBOM = 10;

	/** 表示普通小字体 */
	public final static Font FONT_SMALL = Font.getFont(0, 0, 24);

	/** 表示粗体中字体 */
	public final static Font FontMediumBold = Font.getFont(0, 1, 32);
	/** 表示普通中字体 */
	public final static Font FONT_HEIGHT = Font.getFont(0, 0, 32);

	/** 表示使用普通/小字体 */
	public static final int SIZE_SMALL = 24;
	/** 表示使用普通/中字体 */
	public static final int SIZE_MEDIUM = 32;
	/** 表示使用普通/大字体 */
	public static final int SIZE_LARGE = 40;

	/**
	 * Read once at class load from FONT_SMALL, so they keep those values whatever font is set
	 * later.
	 */
	public final static int FONT_SMALL_HEIGHT = FONT_SMALL.getHeight();
	public final static int FONT_SMALL_W = FONT_SMALL.getSize();

	/**
	 * With is_border, the text is first stamped in bor_color one pixel left, right, up and down,
	 * then drawn in color on top, which gives a one-pixel outline.
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int color, int font_size, boolean is_border, int bor_color) {
		Font f = Font.getFont(0, 0, font_size);
		g.setFont(f);
		if (is_border) {
			g.setColor(bor_color);
			// i = 0 and i = 1 give offsets -1 and +1, so four outline copies are drawn per call.
			for (int i = 0; i < 2; i++) {
				g.drawString(str, x - 1 + i * 2, y);
				g.drawString(str, x, y - 1 + i * 2);
			}
		}
		g.setColor(color);
		g.drawString(str, x, y);
	}

	/**
	 * Wraps str to width w with splitStr and draws each piece h pixels below the previous one. All
	 * outline copies are drawn before the fill pass, so no outline covers a filled line. str must
	 * be non-null, since splitStr returns null for null.
	 */
	public static void drawString(Graphics g,
			String str, int x,
			int y, int w, int h, int color, int font_size, boolean is_border,
			int bor_color) {
		Font f = Font.getFont(0, 0, font_size);
		g.setFont(f);

		Vector text = splitStr(f, str, w);

		if (is_border) {
			g.setColor(bor_color);
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < text.size(); j++) {

					g.drawString((String) text.elementAt(j), x - 1 + i * 2, y
							+ j * h);
					g.drawString((String) text.elementAt(j), x, y - 1 + i * 2
							+ j * h);

				}
			}
		}
		g.setColor(color);
		for (int i = 0; i < text.size(); i++) {
			g.drawString((String) text.elementAt(i), x, y + i * h);
		}
	}

	/**
	 * Same layout as the wrapped overload, but every call passes play_rate on to the four-argument
	 * Graphics.drawString.
	 */
	public static void drawString(Graphics g, String str, int x, int y, int w,
			int h, int color, int font_size, boolean is_border, int bor_color,
			int play_rate) {

		Font f = Font.getFont(0, 0, font_size);
		g.setFont(f);

		Vector text = splitStr(f, str, w);

		if (is_border) {
			g.setColor(bor_color);
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < text.size(); j++) {

					g.drawString((String) text.elementAt(j), x - 1 + i * 2, y
							+ j * h, play_rate);
					g.drawString((String) text.elementAt(j), x, y - 1 + i * 2
							+ j * h, play_rate);

				}
			}
		}
		g.setColor(color);
		for (int i = 0; i < text.size(); i++) {
			g.drawString((String) text.elementAt(i), x, y + i * h, play_rate);
		}

	}

	/**
	 * Moves x before drawing, e.g. with AT_MIDDLE and text 60 px wide at x = 100, drawing starts
	 * at 70; any value other than 1 or 2 leaves x unchanged.
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int color, int font_size, boolean is_border, int bor_color,
			int anthor) {
		Font f = Font.getFont(0, 0, font_size);
		switch (anthor) {
		case AT_MIDDLE:
			x = x - f.stringWidth(str) / 2;
			break;
		case AT_RIGHT:
			x = x - f.stringWidth(str);
			break;
		default:
			break;
		}

		g.setFont(f);
		if (is_border) {
			g.setColor(bor_color);
			for (int i = 0; i < 2; i++) {
				g.drawString(str, x - 1 + i * 2, y);
				g.drawString(str, x, y - 1 + i * 2);
			}
		}
		g.setColor(color);
		g.drawString(str, x, y);
	}

	/**
	 * Draws str once in a plain font of font_size and in color at (x, y), with no outline.
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int anchor, int font_size, int color) {
		Font f = Font.getFont(0, 0, font_size);
		g.setFont(f);
		g.setColor(color);
		g.drawString(str, x, y);
	}

	/**
	 * 将长文本切割为多行
	 * 
	 * @param str
	 *            需要分割的字符串
	 * @param f
	 *            字符串显示的字体
	 * @param w
	 *            显示区域的宽度
	 * @return 分割好的字符串
	 */
	public static Vector splitStr(Font f, String str, int w) {
		// Greedy wrap: character widths are summed until one would push the line past w; that line
		// is closed and the character starts the next one. Example with w = 20 and 8 px
		// characters: "abcd" gives "ab" (16 px), then c makes 24 > 20, so the next line is "cd". A
		// '\n' forces a break and is dropped, so "\n\n" gives an empty line.
		if (str != null) {
			Vector result = new Vector();
			char[] tempChar = str.toCharArray();
			int lengthPX = 0;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < tempChar.length; i++) {
				lengthPX += f.charWidth(tempChar[i]);
				if (lengthPX <= w && tempChar[i] != '\n') {
					sb.append(tempChar[i]);
				} else {
					result.addElement(sb.toString());
					sb = new StringBuffer();
					// The character that caused the break starts the new line's width; for '\n'
					// its width is still counted though the character is not appended.
					lengthPX = f.charWidth(tempChar[i]);
					if (tempChar[i] != '\n') {
						sb.append(tempChar[i]);
					}
				}
			}
			// Keeps the last partial line; an empty string returns an empty Vector.
			if (sb.length() > 0) {
				result.addElement(sb.toString());
			}
			return result;
		}
		return null;
	}

	/** 存放文字化的常量 */
	static Hashtable strHashtable = new Hashtable();

	/**
	 * 根据关键字取得对应存放的值
	 * 
	 * @param table
	 *            存放这个常量的table
	 * @param str
	 *            需要查询的关键字
	 * @return table中的元素
	 */
	public static String getString(Hashtable table, String str) {
		// Throws NullPointerException when str is not a key in table.
		return table.get(str).toString();
	}

	/**
	 * 将记录在int类型的数据换成String[]类型的
	 * 
	 * @param savaData
	 *            存放值得int[]
	 * @return 被转换成String[]类型的int[]
	 */
	public static String[] getStringArray(int[] savaData) {
		// Converts each int to its decimal string, keeping index order.
		String[] data = new String[savaData.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = getString(savaData[i]);
		}
		return data;
	}

	/**
	 *功能 将int[][]转换成String[]类型
	 * 
	 * @param saveData
	 *            需要保存的数据
	 * @return 按数组下标依次排列的String[]
	 */
	public static String[] getStringArrayData(int[][] saveData) {
		// Flattens row by row using the length of row 0, so every row must be at least that long.
		// Example: for a 2x3 array, index 4 reads [4/3][4%3] = [1][1]. An empty outer array fails
		// on saveData[0].
		String data[] = new String[saveData.length * (saveData[0].length)];
		for (int i = 0; i < data.length; i++) {
			data[i] = getString(saveData[i / (saveData[0].length)][i
					% (saveData[0].length)]);
		}
		return data;
	}

	/**
	 * 功能：将String[]转化为int[]
	 * 
	 * @param str
	 *            存放数据的String的数组
	 * @return 转换成的int的数组
	 */
	public static int[] getIntArray(String[] str) {

		// Integer.parseInt throws NumberFormatException for any non-numeric entry.
		int[] data = new int[str.length];

		for (int i = 0; i < data.length; i++) {
			data[i] = getInt(str[i]);
		}

		return data;
	}

	/*
	 * 把String[]转float[]
	 */
	public static float[] getFloatArray(String[] str) {
		float[] data = new float[str.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = getFloat(str[i]);
		}
		return data;
	}

	/**
	 * 功能：将String[]数组恢复至二维的int[][]数组里
	 * 
	 * @param saveData
	 *            String的数组，用于恢复至二维的int[][]数组
	 * @param num
	 *            每一列键的数量
	 * @return 恢复了数据的二维int[][]数组
	 */
	public static int[][] getIntArrayData(String[] saveData, int num) {
		// Reverses getStringArrayData when num is the original row width. Entries past the last
		// full row are ignored, e.g. 7 strings with num 3 give 2 rows and the seventh is dropped.
		int data[][] = new int[saveData.length / num][num];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j] = getInt(saveData[i * num + j]);
			}
		}
		return data;
	}

	/**
	 * 在指定处截段字符串
	 * 
	 * @param str
	 * @param regex
	 * @return
	 */
	public static String[] split(String str, String regex) {
		// Each one-character substring is compared with regex, so only a single-character
		// separator can match. Example: "a,b,,c" split on "," gives "a", "b", "", "c".
		String[] MessageTemp = new String[str.length()];
		int k = 0, j = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.substring(i, i + 1).equals(regex)) {
				MessageTemp[j] = str.substring(k, i);
				j++;
				k = i + 1;
			}
		}
		if (str.indexOf(regex) != str.length()) {
			// Adds the text after the last separator as the final piece, so "a," gives "a" and "".
			MessageTemp[j] = str.substring(k, str.length());
			j++;
		}
		// Copies only the j filled slots into an array of exactly that size.
		String[] Message = new String[j];
		System.arraycopy(MessageTemp, 0, Message, 0, j);
		return Message;
	}

	/**
	 * 功能 将字符串组拼装成一个字符串
	 * 
	 * @param regex
	 *            字符串组的分割符
	 * @param st
	 *            字符串组
	 * @return 拼装而成的字符串
	 */
	public static String addString(String regex, String[] st) {
		// Puts regex between items but not at either end; an empty array gives "". It reverses
		// split for single-character separators.
		String str = "";
		for (int i = 0; i < st.length; i++) {
			if (i > 0) {
				str += regex;
			}
			str += st[i];
		}
		return str;
	}

	// 数字化的String
	public static String getString(int temp) {

		String str = Integer.toString(temp);

		return str;
	}

	public static int getInt(String str) {
		return Integer.parseInt(str.toString());
	}

	/** 通过一个String得到一个Float */
	public static float getFloat(String str) {
		return Float.parseFloat(str.toString());
	}

	/**
	 * Builds the resource path by adding "/" before the name and ".png" after it, e.g. "bg"
	 * becomes "/bg.png", then decodes the stream; BitmapFactory.decodeStream returns null when the
	 * data cannot be decoded.
	 */
	public static Bitmap readImage(String name) {
		return BitmapFactory.decodeStream(ResManager.openFileStream("/" + name
				+ ".png"));
	}
	
	/**
	 * Same as readImage, but with the ".jpg" suffix.
	 */
	public static Bitmap readImageJpg(String name) {
		return BitmapFactory.decodeStream(ResManager.openFileStream("/" + name
				+ ".jpg"));
	}

	/**
	 * 裁切绘制
	 * 
	 * @param g
	 * @param i
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public static void drawCilp(Graphics g, Bitmap i, int x, int y, int w,
			int h) {
		// The clip is w by h and aligned to the bottom of the bitmap drawn at (x, y), so only its
		// lowest h rows show. Example: a 100 px high image at y = 50 with h = 30 is shown from y =
		// 120 to 150. The clip is then reset to 1280x720.
		g.setClip(x, i.getHeight() + y - h, w, h);
		g.drawImage(i, x, y, 0);
		g.setClip(0, 0, 1280, 720);
	}
	
	public static void drawCilp(Graphics g, Bitmap i, int x, int y, int w,
			int h,int sx,int sy) {
		// Shows the w by h window of the bitmap that starts at source (sx, sy) at screen (x, y):
		// the clip sits at the destination and the image is shifted by -sx, -sy beneath it.
		g.setClip(x, y , w, h);
		g.drawImage(i, x-sx, y-sy, 0);
		g.setClip(0, 0, 1280, 720);
	}

	/**
	 * 功能 画出矩形
	 * 
	 * @param g
	 *            图形上下文设备
	 * @param x
	 *            矩形左上角的x坐标
	 * @param y
	 *            矩形左上角的y坐标
	 * @param w
	 *            矩形的宽
	 * @param h
	 *            矩形的高
	 * @param color
	 *            画笔设置颜色
	 */
	public static void drawRect(Graphics g, int x, int y, int w, int h,
			int color) {
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h,
			int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	public static void drawRect(Graphics g, int x, int y, int w, int h,
			int color, boolean is_border, int bor_color) {
		// Fills first and then outlines, so the border stays visible on top of the fill.
		g.setColor(color);
		g.fillRect(x, y, w, h);
		if (is_border) {
			g.setColor(bor_color);
			g.drawRect(x, y, w, h);
		}
	}

	public static void drawRoundRect(Graphics g, int x, int y, int w, int h,
			int arcWidth, int arcHeight, int color, boolean is_border,
			int bor_color) {
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
		if (is_border) {
			g.setColor(bor_color);
			g.drawRoundRect(x, y, w, h, arcWidth, arcHeight);
		}
	}

	/**
	 * Thickens the border by drawing round rects inset by i pixels horizontally, vertically and on
	 * both axes, for i from 0 to border_size - 1; the fill is drawn first so it never covers the
	 * border.
	 */
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h,
			int arcWidth, int arcHeight, int color, boolean is_border,
			int bor_color, int border_size) {
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
		if (is_border) {
			g.setColor(bor_color);
			g.drawRoundRect(x, y, w, h, arcWidth, arcHeight);
			for (int i = 0; i < border_size; i++) {
				g.drawRoundRect(x + i, y, w - i * 2, h, arcWidth, arcHeight);
				g.drawRoundRect(x, y + i, w, h - i * 2, arcWidth, arcHeight);
				g.drawRoundRect(x + i, y + i, w - i * 2, h - i * 2, arcWidth,
						arcHeight);
			}
		}
	}

	/**
	 * 功能 画线
	 * 
	 * @param g
	 *            图形上下文设备
	 * @param line
	 *            是线上的点的数组
	 * @param color
	 *            画笔的颜色
	 */
	public static void drawLine(Graphics g, int[][] line, int color) {
		g.setColor(color);
		// Each entry is an {x, y} pair and consecutive points are joined; fewer than two points
		// draws nothing.
		for (int i = 0; i < line.length - 1; i++) {
			g.drawLine(line[i][0], line[i][1], line[i + 1][0], line[i + 1][1]);
		}
	}

	/**
	 * w and h are offsets from (x, y), not an absolute end point.
	 */
	public static void drawLine(Graphics g, int x, int y, int w, int h,
			int color) {
		g.setColor(color);
		g
				.drawLine(x, y, x + w, y + h);
	}

	/**
	 * Unlike drawLine, the end point is given as absolute coordinates.
	 */
	public static void drawLine1(Graphics g, int x1, int y1, int x2, int y2,
			int color) {
		g.setColor(color);
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * 功能 绘制数字
	 * 
	 * @param g
	 *            图形上下文设备
	 * @param num
	 *            需要绘制的数字的图片
	 * @param number
	 *            需要绘制的数字
	 * @param x
	 *            数字绘制的x坐标
	 * @param y
	 *            数字绘制的y坐标
	 * @param anthor
	 *            绘制数字是否居中
	 */

	public static void drawNum(Graphics g, Bitmap num, Bitmap bf, int number,
			int x, int y, int anthor) {
		// num is a strip of ten equal cells holding digits 0 to 9, so w is one cell's width. After
		// the loop num1 is the digit count minus one. m then holds the digits least significant
		// first, e.g. 305 gives {5, 0, 3}.
		int w = num.getWidth() / 10;
		int h = num.getHeight();
		int n = number;
		int num1 = 0;
		while (number > 9) {
			number = number / 10;
			num1 += 1;
		}
		int[] m = new int[num1 + 1];
		for (int i = 0; i < m.length; i++) {
			m[i] = n % 10;
			
			n = n / 10;
		}
		// Digits go right to left from x - w*num1/2, units first, and bf is drawn at x. Example:
		// num1 = 2, w = 10, x = 100 places the units at 90, the tens at 80 and the hundreds at 70.
		if (anthor == 0) {// 向左接数字
			for (int i = 0; i < num1 + 1; i++) {
				g.setClip(x - w * num1 / 2 - i * w, y, w, h);
				// Shifting the strip left by digit*w puts that digit's cell under the one-cell
				// clip.
				g.drawImage(num, x - w * num1 / 2 - m[i] * w - i * w, y, 0);
				g.setClip(0, 0, 1280, 720);
			}
			g.drawImage(bf, x, y, 0);
		} else {// 向右接数字
			// Draws the most significant digit first, going right from x - w*num1/2, then places
			// bf 10 px after num1 cells past x.
			for (int i = num1; i >= 0; i--) {
				g.setClip(x - w * num1 / 2 + (-i + num1) * w, y, w, h);
				g.drawImage(num, x - w * num1 / 2 - m[i] * w + (-i + num1) * w,
						y, 0);
				g.setClip(0, 0, 1280, 720);
			}
			g.drawImage(bf, 1 * num1 * w+x+10, y, 0);
		}
	}

	/**
	 * 功能 以a[]为基础，b[]为几率，经过10局统计的概率
	 * 
	 * @param 综合概率的基础
	 * @param 每局的概率
	 * @return 返回的下标
	 */
	public static int getJiaQuan(int[] a, int[] b) {
		// Builds a running total of a[i]*b[i] over exactly 10 entries, so both arrays need at
		// least 10 elements. It returns the first index whose total is at least the draw. Example:
		// products {2, 3, 0, ..., 0, 5} give c = {2, 5, 5, ..., 5, 10}, so a draw of 3 gives index
		// 1 and a draw of 0 gives index 0. It returns -1 if the draw is above every total.
		int[] c = new int[10];
		
		for (int i = 0; i < c.length; i++) {
			if (i == 0) {
				c[i] = a[i] * b[i];
			} else {
				c[i] = a[i] * b[i] + c[i - 1];
			}
		}
		int random = Maths.nextInt(c[9]);
		for (int i = 0; i < c.length; i++) {
			if (random <= c[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same pick over a.length entries, but each product is integer-divided by num before summing,
	 * so a product below num adds no weight, e.g. 7 / 10 = 0.
	 */
	public static int getJiaQuan(int[] a, int[] b, int num) {
		int[] e = new int[a.length];
		
		for (int i = 0; i < e.length; i++) {
			if (i == 0) {
				e[i] = a[i] * b[i] / num;
			} else {
				e[i] = a[i] * b[i] / num + e[i - 1];
			}
		}
		int random = Maths.nextInt(e[e.length - 1]);
		for (int i = 0; i < e.length; i++) {
			if (random <= e[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Uses a as the weights and draws with a bound of total + 1. With {1, 2}, e = {1, 3}: a draw
	 * of 0 or 1 gives index 0, and 2 or 3 gives index 1.
	 */
	public static int getJiaQuan(int[] a) {
		int[] e = new int[a.length];
	
		for (int i = 0; i < e.length; i++) {
			if (i == 0) {
				e[i] = a[i];
			} else {
				e[i] = a[i] + e[i - 1];
			}
		}
		int random = Maths.nextInt(e[a.length - 1] + 1);
	
		for (int i = 0; i < e.length; i++) {
			if (random <= e[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * After the digits are split as in the overload above, anthor moves x: 0 keeps it as the left
	 * edge, 1 centers the number on x, 2 ends it at x. Example: 3 digits with w = 12 and anthor 1
	 * subtracts 18. m is read from its end, so the most significant digit is drawn leftmost.
	 */
	public static void drawNum(Graphics g, Bitmap num, int number, int x, int y,
			int anthor) {
		int w = num.getWidth() / 10;
		int h = num.getHeight();
		int size = 0, n = number;
		while (number > 9) {
			number = number / 10;
			size += 1;
		}
		int[] m = new int[size + 1];
		for (int i = 0; i < m.length; i++) {
			m[i] = n % 10;
			n = n / 10;
		}
		size = m.length;
		switch (anthor) {
		case 0:

			break;
		case 1:
			x -= (size * w) >> 1;

			break;
		case 2:
			x -= (size * w);

			break;
		}
		for (int i = 0; i < size; i++) {
			g.setClip(x + i * w, y, w, h);
			g.drawImage(num, x + i * w - (m[size - 1 - i]) * w, y, 0);
			// Resets the clip to the size given by Bit.SCREEN_WIDTH and Bit.SCREEN_HEIGHT, not the
			// 1280x720 used elsewhere in this class.
			g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
		}
	}

	/**
	 * 功能 绘制决定方向和是否绘制正负号的数字
	 * 
	 * @param g
	 *            图形上下文设备
	 * @param num
	 *            需要绘制的数字的图片
	 * @param number
	 *            需要绘制的数字
	 * @param x
	 *            数字绘制的x坐标
	 * @param y
	 *            数字绘制的y坐标
	 * @param anthor
	 *            绘制数字是否居中
	 * @param isMinus
	 *            是否绘制负号
	 */
	public static void drawNum(Graphics g, Bitmap num, int number, int x, int y,
			int anthor, boolean isMinus, int number_sum, int isMinusDirection) {
		// The strip holds number_sum equal cells, and a digit d is taken from cell d. With
		// isMinus, the last cell (number_sum - 1) is the sign, stored in one extra slot of m.
		int w = num.getWidth() / number_sum;
		int h = num.getHeight();
		int size = 0, n = number;
		while (number > 9) {
			number = number / 10;
			size += 1;
		}
		int[] m;
		if (isMinus) {
			m = new int[size + 2];
		} else {
			m = new int[size + 1];
		}
		for (int i = 0; i < m.length; i++) {
			m[i] = n % 10;
			n = n / 10;
		}
		// The fill loop left a 0 in the extra slot; it is replaced here by the sign cell.
		if (isMinus) {
			m[size + 1] = number_sum - 1;
		}
		size = m.length;
		switch (anthor) {
		case 0:

			break;
		case 1:
			x -= (size * w) >> 1;

			break;
		case 2:
			x -= (size * w);

			break;
		}

		// The draw loop puts temp[size-1] leftmost. A plain copy therefore draws the sign first,
		// on the left; isMinusDirection 1 rotates the sign to temp[0], so it is drawn last, on the
		// right. Example with 12: m = {2, 1, s} draws "s12"; rotated, temp = {s, 2, 1} draws
		// "12s".
		int[] temp = new int[size];
		if (isMinusDirection == 1) {
			for (int i = 0; i < temp.length - 1; i++) {
				temp[i + 1] = m[i];
			}
			temp[0] = m[size - 1];
		} else {
			System.arraycopy(m, 0, temp, 0, size);
		}
		for (int i = 0; i < size; i++) {
			g.setClip(x + i * w, y, w, h);
			g.drawImage(num, x + i * w - (temp[size - 1 - i]) * w, y, 0);
			g.setClip(0, 0, 1280, 720);
		}
	}

	/**
	 * 功能 画出动态的加载点
	 * 
	 * @param g
	 * @param image
	 * @param x
	 * @param y
	 */

	private static int[] num = { 0, 1, 2, 3, 4, 5, 6, 7 };
	/**
	 * Eight dot offsets around a ring relative to (x, y), going clockwise on screen from the top
	 * (35, 14) through the right (57, 35), the bottom (35, 57) and the left (14, 35).
	 */
	private static final int[][] NUM_COORD = { { 35, 14 }, { 50, 20 },
			{ 57, 35 }, { 50, 50 }, { 35, 57 }, { 20, 50 }, { 14, 35 },
			{ 20, 20 }, };

	/**
	 * Frame counter shared by every drawLoad call.
	 */
	private static int time;

	/**
	 * Each call raises time; every third call all num entries move one slot, and 8 wraps back to
	 * 0. Because the entries start as 0 to 7 and move together, they stay distinct. image[0] is
	 * the backdrop. Slots num[0..3] use dot frame 0, while num[7], num[6], num[5] and num[4] use
	 * frames 1 to 4, so one trail of frames turns around the ring.
	 */
	public static void drawLoad(Graphics g, Bitmap[] image, int x, int y) {
		time++;
		if (time % 3 == 0) {
			for (int i = 0; i < 8; i++) {
				num[i] += 1;
			}
		}
		for (int i = 0; i < 8; i++) {
			if (num[i] > 7) {
				num[i] = 0;
			}
		}
		g.drawImage(image[0], x, y, 0);
		for (int i = 0; i < 4; i++) {
			circle(g, image[1], 0, NUM_COORD[num[i]][0] + x,
					NUM_COORD[num[i]][1] + y);
		}
		circle(g, image[1], 1, NUM_COORD[num[7]][0] + x, NUM_COORD[num[7]][1]
				+ y);
		circle(g, image[1], 2, NUM_COORD[num[6]][0] + x, NUM_COORD[num[6]][1]
				+ y);
		circle(g, image[1], 3, NUM_COORD[num[5]][0] + x, NUM_COORD[num[5]][1]
				+ y);
		circle(g, image[1], 4, NUM_COORD[num[4]][0] + x, NUM_COORD[num[4]][1]
				+ y);
	}

	/**
	 * 功能：点的动态效果
	 * 
	 * @param g
	 * @param im
	 * @param index
	 * @param x
	 * @param y
	 */
	public static void circle(Graphics g, Bitmap im, int index, int x, int y) {
		// image is a strip of frames 11 px wide; the 11 px clip plus a shift of index*11 shows
		// frame index.
		g.setClip(x, y, 11, 100);
		g.drawImage(im, x - index * 11, y, 0);
		g.setClip(0, 0, 1280, 720);
	}

	/**
	 * 功能：出现几率
	 * 
	 * @param per
	 * @return boolean
	 */
	public static boolean randomNext(double per) {
		// nextDouble is in [0, 1), so per works as a probability: 0.25 is true about a quarter of
		// the time, 1 or more is always true, and a negative per is never true.
		Random r = new Random(); // 创建一个随机对象
		double randomNumber = r.nextDouble(); // 获得一个随机数

		if (randomNumber >= 0 && randomNumber <= per) {// 随机数在0到per之间
			return true; // 出现
		}
		return false;
	}

	/**
	 * 功能:贴图工具
	 * 
	 * @param g
	 * @param img
	 * @param x_src
	 * @param y_src
	 * @param width
	 * @param height
	 * @param transform
	 * @param x_dest
	 * @param y_dest
	 * @param anchor
	 */
	public static void drawRegion(Graphics g, Bitmap img, int x_src, int y_src,
			int width, int height, int transform, int x_dest, int y_dest,
			int anchor) {
		g.drawRegion(img, x_src, y_src, width, height, transform, x_dest,
				y_dest, anchor);
	}

	/**
	 * 填充矩形
	 * 
	 * @param g
	 * @param incolor
	 * @param borcolor
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void drawAndFillRect(Graphics g, int incolor, int borcolor,
			int x, int y, int width, int height) {
		// Fills with incolor, then outlines with borcolor, so the border is drawn over the fill.
		g.setColor(incolor);
		g.fillRect(x, y, width, height);
		g.setColor(borcolor);
		g.drawRect(x, y, width, height);
	}

	/************************************************
	 * 近似计算反正切值(返回弧度)
	 ************************************************/
	public static double actTan(double radian) {
		// Rational approximation of arctangent: z/(1 + 0.28z²) for |z| ≤ 1, otherwise ±π/2 - z/(z²
		// + 0.28). Examples: z = 1 gives 0.781 (true value 0.785), and z = 2 gives 1.571 - 0.467 =
		// 1.104 (true value 1.107).
		double retval;
		if (Math.abs(radian) <= 1) {
			retval = radian / (radian * radian * 0.28 + 1.0);
		} else {
			retval = -radian / (radian * radian + 0.28);
			if (radian < -1.0) {
				retval = retval - Math.PI / 2.0;
			} else {
				retval = retval + Math.PI / 2.0;
			}
		}
		return retval;
	}

	/********************************************************
	 * 根据x、y计算反正切角度(弧度)，用actTan(radian)来实现
	 ********************************************************/
	public static double actTan(double x, double y) {
		// Returns the angle of (x, y) in radians. (0, 0) gives 0, and x == 0 gives pi/2 above the
		// origin and -pi/2 below it. (-1, -1) gives -(pi - 0.785), about -2.356.
		return (y == 0.0 && x == 0.0) ? 0.0 : (x > 0.0) ? actTan(y / x)
				: (x < 0.0) ? (y < 0.0) ? -(Math.PI - actTan(y / x))
						: (Math.PI - actTan(-y / x)) : (y < 0.0) ? -Math.PI / 2.0 : Math.PI / 2.0;
	}

	/** **************************************************** x = x+rcos(T-V); */
	public static int getX(int r, int fx, double start, double change) {
		// Point on a circle of radius r around fx at angle start - change; the int cast truncates
		// toward zero. Example: r = 10 at angle 0 gives fx + 10.
		int x = fx + (int) (r * Math.cos(start - change));
		return x;
	}

	/** **************************************************** y = y+rsin(T-V); */
	public static int getY(int r, int fy, double start, double change) {

		// Companion of getX: r = 10 at angle π/2 gives fy + 10.
		int y = fy + (int) (r * Math.sin(start - change));
		return y;
	}

	/**
	 * int的数组全部赋值为一样的数值
	 * 
	 * @param array
	 * @param value
	 * @return
	 */
	public static int[] makeAllToInt(int[] array, int value) {
		// Reads only the length of array and leaves it unchanged; returns a new array filled with
		// value.
		int[] temp = new int[array.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = value;
		}
		return temp;
	}

	/**
	 * 制作碎花边框，画角、边、中时，必须注意碎花的格式
	 * 
	 * @param g
	 * @param 碎花原图
	 * @param 碎花边框的边
	 * @param w
	 *            整个框的宽度
	 * @param h
	 *            整个框的高度
	 * @param x
	 *            窗口的x坐标
	 * @param y
	 *            窗口的y坐标
	 */
	public static void drawSquares(Graphics g, Bitmap image, int w, int h,
			int x, int y) {
		// Delegates with i_type 0, the fully filled frame.
		drawSquares(g, image, w, h, x, y, 0);
	}

	public static void drawSquares(Graphics g, Bitmap image, int w, int h,
			int x, int y, int i_type) {
		if (image == null) {
			return;
		}

		// The image is a strip of nine equal cells: 0 top-left, 1 top edge, 2 top-right, 3 right
		// edge, 4 bottom-right, 5 bottom edge, 6 bottom-left, 7 left edge, 8 center. m and n are
		// the tile counts needed to cover the inner span, rounded up. Example: w = 100, dw = 16
		// gives (67/16) + 1 = 5 tiles (80 px) for 68 px, and the corner drawn afterwards covers
		// the overhang.
		int dw = image.getWidth() / 9;
		int dh = image.getHeight();
		int m = (w - (dw * 2) - 1) / dw + 1;
		int n = (h - (dh * 2) - 1) / dh + 1;
		// Without this check, w = 32 with dw = 16 would give (-1/16) + 1 = 1 edge tile where there
		// is no room for one.
		if (w <= dw * 2) {
			m = 0;
		}
		if (h <= dh * 2) {
			n = 0;
		}
		g.drawRegion(image, dw * 0, 0, dw, dh, 0, x, y, 0);

		for (int j = 0; j < m; j++) {
			g.drawRegion(image, dw * 1, 0, dw, dh, 0, x + dw + (dw * j), y, 0);
		}
		g.drawRegion(image, dw * 2, 0, dw, dh, 0, x + w - dw, y, 0);

		// i_type 0 fills the interior with center tiles. Type 1 draws only the side edges and
		// leaves the interior untouched. Type 2 fills only the first interior row and draws only
		// the sides below it. Any other value draws just the top and bottom rows.
		if (i_type == 0) {
			for (int i = 0; i < n; i++) {
				g.drawRegion(image, dw * 7, 0, dw, dh, 0, x, y + dh
						+ (dh * i), 0);
				for (int j = 0; j < m; j++) {
					g.drawRegion(image, dw * 8, 0, dw, dh, 0, x + dw
							+ (dw * j), y + dh + (dh * i), 0);
				}
				g.drawRegion(image, dw * 3, 0, dw, dh, 0,
						x + w - dw, y + dh + (dh * i), 0);
			}
		} else if (i_type == 1) {
			for (int i = 0; i < n; i++) {
				g.drawRegion(image, dw * 7, 0, dw, dh, 0, x, y + dh
						+ (dh * i), 0);
				g.drawRegion(image, dw * 3, 0, dw, dh, 0,
						x + w - dw, y + dh + (dh * i), 0);
			}
		} else if (i_type == 2) {
			g.drawRegion(image, dw * 7, 0, dw, dh, 0, x, y + dh
					+ (dh * 0), 0);
			for (int j = 0; j < m; j++) {
				g.drawRegion(image, dw * 8, 0, dw, dh, 0, x + dw + (dw * j), y
						+ dh + (dh * 0), 0);
			}
			g
					.drawRegion(image, dw * 3, 0, dw, dh, 0, x + w - dw,
							y + dh + (dh * 0), 0);

			for (int i = 1; i < n; i++) {
				g.drawRegion(image, dw * 7, 0, dw, dh, 0, x, y + dh
						+ (dh * i), 0);
				g.drawRegion(image, dw * 3, 0, dw, dh, 0,
						x + w - dw, y + dh + (dh * i), 0);
			}
		}

		// The bottom row is drawn last so it covers any overhang of the last interior row.
		g.drawRegion(image, dw * 6, 0, dw, dh, 0, x, y + h - dh, 0);

		for (int j = 0; j < m; j++) {
			g.drawRegion(image, dw * 5, 0, dw, dh, 0, x + dw + (dw * j), y + h
					- dh, 0);
		}

		g.drawRegion(image, dw * 4, 0, dw, dh, 0, x + w - dw, y + h - dh, 0);

	}

	/**
	 * 
	 * @param g
	 *        画笔,Bitmap bitmap:要绘制的bitmap,x,y:图片的左上角坐标
	 * @param
	 *        anchor:当前anchor点与Graphics使用的anchor点的关系。用于指明绘图上下文如何使用位图
	 **/
	public static void drawImage(Graphics g, Bitmap bitmap, int x, int y,
			int anchor) {
		g.drawImage(bitmap, x, y, anchor);
	}

	/** 绘制多行文本 */
	public static void drawMultiString(Graphics g, String str, int x, int y,
			int color, int width, int isCenter, Font f) {
		// Wrapped lines are cached in strHashtable keyed by the text alone, so wrapping runs once
		// per distinct string. A later call with the same text but a different width or font
		// reuses the first layout. Lines are spaced by font height + 16, and isCenter 1 centers
		// each line within width.
		g.setColor(color);
		g.setFont(f);
		String[] tempStr = (String[]) strHashtable.get(str);
		if (tempStr == null) {
			tempStr = getStrByWidth(g, str, width, f);
			strHashtable.put(str, tempStr);
		}
		for (int i = 0; i < tempStr.length; i++) {

			if (isCenter == 1)
				g.drawString(tempStr[i],
						x + (width - g.getFont().stringWidth(tempStr[i])) / 2,
						y + (g.getFont().getHeight() + 16) * i);
			else
				g.drawString(tempStr[i], x, y
						+ (g.getFont().getHeight() + 16) * i);
		}
	}

	/** 根据宽度获得字符串数组对象 */
	public static String[] getStrByWidth(Graphics g, String s, int drawWidth,
			Font f) {
		// Saves the current font and restores it at the end, so the caller's font is unchanged
		// after this call.
		Font tempFont = g.getFont();
		g.setFont(f);
		int begin = 0, end = 0, lineWidth = 0;
		Vector vS = new Vector();
		// The added '\n' lets the final line leave through the same break path as every other
		// line.
		String s1 = s + '\n';
		String[] strs;
		int sL = s1.length();
		for (int i = 0; i < sL; i++) {
			lineWidth += g.getFont().charWidth(s1.charAt(i));
			// Breaks once the width reaches drawWidth, and the character that caused the break
			// starts the next line. Example: drawWidth 20 with 8 px characters: "abc" gives "ab",
			// then the added '\n' closes "c".
			if (lineWidth >= drawWidth || s1.charAt(i) == '\n') {
				end = i;
				vS.addElement(new String(s1.substring(begin, end)));
				begin = i;
				if (s1.charAt(i) == '\n') {
					begin++;
				}
				lineWidth = (s1.charAt(i) == '\n') ? 0 : g.getFont().charWidth(
						s1.charAt(i));
			}
		}
		strs = new String[vS.size()];
		for (int i = 0; i < vS.size(); i++) {
			strs[i] = (String) vS.elementAt(i);
		}
		vS.removeAllElements();
		g.setFont(tempFont);
		return strs;
	}

	/** 根据数值得到数字位数 */
	public static int getDigits(int value) {
		// Counts decimal digits only up to five: values above 99999 still give 5, and zero or
		// negative values give 1.
		int digits = 1;
		if (value > 9999) {
			digits = 5;
		} else if (value > 999) {
			digits = 4;
		} else if (value > 99) {
			digits = 3;
		} else if (value > 9) {
			digits = 2;
		}
		return digits;
	}

	/** 获取从当前时间起指定秒数之后的时间 */
	public static long getTargetTime(int second) {
		// second * 1000 is computed in int before it is added to the long, so the result is
		// correct only while second is at most 2147483.
		return System.currentTimeMillis() + second * 1000;
	}

	/**
	 * 功能：按比例随机一个数
	 * 
	 * @param value
	 * @param lowerLimit
	 * @param upLimit
	 * @return
	 */
	public static int getLimitRandom(int value, int lowerLimit, int upLimit) {
		// nextInt() % 2 is 0 for even draws, negative ones included, which picks the lower side.
		// Example: value 200 with lowerLimit 10 subtracts 0 to 20. The bound must be positive, so
		// value and both limits should be non-negative.
		int temp = 0;
		if (r.nextInt() % 2 == 0) {
			temp = value - r.nextInt(value * lowerLimit / 100 + 1);
		} else {
			temp = value + r.nextInt(value * upLimit / 100 + 1);
		}
		return temp;
	}

	/**
	 * 功能：按范围随机一个数
	 * 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static int getRandom(int value1, int value2) {
		// For value2 > value1 the result lies in [value1, value2), e.g. (5, 8) gives 5, 6 or 7.
		// Equal arguments divide by zero and throw ArithmeticException.
		return Math.abs(r.nextInt() % (value2 - value1)) + value1;
	}

	/**
	 * 显示分页的String
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param color
	 * @param font_size
	 * @param is_border
	 * @param bor_color
	 * @param maxY
	 * @param page
	 * @param lastPage
	 */
	public static void drawPageString(Graphics g, String str, int x, int y,
			int w, int h, int color, int font_size, boolean is_border,
			int bor_color, int maxY, int page,
			boolean lastPage) {

		// Index j passes the page test when its offset y + j*h - (maxY - y)*page lies in (y,
		// maxY]. Lines that pass are packed from y one h apart. Example: y = 100, maxY = 300, h =
		// 20, page 1 accepts 10 < j ≤ 20.
		Font f = Font.getFont(0, 0, font_size);
		g.setFont(f);

		Vector text = splitStr(f, str, w);

		if (is_border) {
			g.setColor(bor_color);
			for (int i = 0; i < 2; i++) {
				int tmpj = 0;
				for (int j = 0; j < text.size(); j++) {
					if (maxY >= y + j * h - (maxY - y) * page
							&& y + j * h - (maxY - y) * page > y) {
						g.drawString((String) text.elementAt(j - 1), x - 1 + i * 2, y
								+ tmpj * h);
						g.drawString((String) text.elementAt(j - 1), x, y - 1 + i * 2
								+ tmpj * h);
						tmpj++;
					}
				}
				// On the last page, the final wrapped line is also outlined in the slot after the
				// lines already drawn.
				if (lastPage && text.size() > 0) {
					g.drawString((String) text.elementAt(text.size() - 1), x - 1
							+ i * 2, y + tmpj * h);
					g.drawString((String) text.elementAt(text.size() - 1), x, y
							- 1 + i * 2 + tmpj * h);
				}
			}
		}
		g.setColor(color);
		int tmpi = 0;
		int i;
		for (i = 0; i < text.size(); i++) {
			if (maxY >= y + i * h - (maxY - y) * page
					&& y + i * h - (maxY - y) * page > y) {
				g.drawString((String) text.elementAt(i - 1), x, y + tmpi * h);
				tmpi++;
			} 
		}
		// On the last page, the final wrapped line is also filled in the slot after the lines
		// already drawn.
		if(lastPage && i > 0){
			g.drawString((String) text.elementAt(i - 1), x, y + tmpi * h);
			
		}
	}
	
	
}
