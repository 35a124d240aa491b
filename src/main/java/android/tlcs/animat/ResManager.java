/*
 * Loads .role resources from the app's assets: getDAnimat turns a name and type into an asset
 * path, openDataFileStream adds the extension and wraps the asset stream, and openStream and
 * loadSubStream read length-prefixed blocks from an open stream.
 */
package android.tlcs.animat;

import android.content.res.AssetManager;
import android.tlcs.debug.Debug;
import android.tlcs.main.TLCSActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResManager
{
	public static DAnimat getDAnimat(String ss, int nType)
	{
		try
		{
			// The prefix is joined to ss with no separator; an nType outside 1 to 7 leaves the
			// path unchanged. Example: nType 5 and "/a" give "/role/enemy/a", opened as asset
			// "role/enemy/a.role".
			switch (nType)
			{
			case 1:
				ss = "/role" + ss;
				break;
			case 2:
				ss = "/role/player" + ss;
				break;
			case 3:
				ss = "/role/icon" + ss;
				break;
			case 4:
				ss = "/role/skill" + ss;
				break;
			case 5:
				ss = "/role/enemy" + ss;
				break;
			case 6:
				ss = "/map" + ss;
				break;
			case 7:
				ss = "/orihero" + ss;
				break;
			}
			DataInputStream dis = openDataFileStream(ss);
			DAnimat animat = new DAnimat(dis,ss,nType);
			dis.close();
			return animat;

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/* 返回assets下的资源 */
	public static InputStream openFileStream(String file)
	{
		return getInputStreamFromRes(file);
	}

	public static DataInputStream openDataFileStream(String file)
	{
		// Looks for ".role" anywhere in the name, not only at the end.
		if (file.indexOf(".role") < 0)
			file += ".role";
		return new DataInputStream(openFileStream(file));
	}

	public static byte[] openStream(DataInputStream dis) throws IOException
	{
		return openStream(dis, 0);
	}

	/* 从port号开始读取 */
	public static byte[] openStream(DataInputStream dis, int port)
			throws IOException
	{
		dis.skip(port);
		// The block starts with a four-byte big-endian length; readFully throws EOFException if
		// fewer bytes follow.
		int size = dis.readInt();
		byte[] data = new byte[size];
		dis.readFully(data);

		return data;
	}

	public static DataInputStream loadSubStream(DataInputStream dis)
			throws IOException
	{
		// The whole block is read into memory, so the returned stream never reads further from
		// dis.
		return new DataInputStream(new ByteArrayInputStream(openStream(dis)));
	}

	private static InputStream getInputStreamFromRes(String fileName)
	{
		InputStream is;
		try
		{
			AssetManager am = TLCSActivity.DEFAULT_ACTIVITY.getAssets();
			// Drops the first character, the leading slash that paths built in getDAnimat carry,
			// since AssetManager names are relative.
			fileName = fileName.substring(1);
			is = am.open(fileName);
			Debug.pl("fileName:" + fileName);
		} catch (Exception e)
		{
			throw new RuntimeException("error loading file " + fileName, e);
		}
		return is;
	}
}
