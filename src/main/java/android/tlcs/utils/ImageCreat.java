/*
 * Loads a bitmap by opening a resource stream through ResManager and decoding it with
 * BitmapFactory, closing the stream even when decoding throws.
 */
package android.tlcs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.tlcs.animat.ResManager;

import java.io.IOException;
import java.io.InputStream;

public class ImageCreat {

	public static Bitmap createImage(String path) {
		InputStream is = ResManager.openFileStream(path);   // 读取资源文件
		Bitmap b;
		try {
			b = BitmapFactory.decodeStream(is);  // 解码为位图
		} finally {
			if (is != null) {
				try {
					// A failure to close is ignored, so it cannot hide the decoded result.
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return b;
	}

}
