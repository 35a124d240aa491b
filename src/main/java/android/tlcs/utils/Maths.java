/*
 * Static helpers for random picks, number parsing, reading ints from a Vector, a recursive minimum
 * search, a single shuffle step, and joining, splitting and converting between string and int
 * arrays. No method keeps state of its own; the random helpers draw from Tools.r or from a new
 * Random.
 */
package android.tlcs.utils;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * 逻辑处理类
 */
public class Maths{
	/**
	 * 获得0到n-1之间的一个随机数
	 * @param n
	 * @return
	 */
	public final static int nextInt(int n)
	{
			// Masking off the sign bit keeps the value non-negative before the modulo, giving 0 to
			// n-1; n must be positive.
			return (Tools.r.nextInt()&0x7fffffff)%n;
	}
	/**
	 * 获得min到n-1之间的一个随机数
	 * @param n
	 * @return
	 */
	public final static int nextInt(int n,int min)
	{
		// Redraws until the value reaches min, giving min to n-1; with min at 0 or below it
		// returns 0 without drawing, and min must not exceed n-1 or the loop never ends.
		int temp=0;
		while(temp<min)
			temp=(Tools.r.nextInt(n)&0x7fffffff)%n;
		return temp;
	}
    /**
    * 解决兼容性文本转数字，或文本转浮点
    * @param str
    * @return
    */
	public static int getIntValue(String str)
	{
		int a=0;
		// Throws NumberFormatException for text that is not an int.
		a=Integer.valueOf(str);
		return a;
	}
	public static float getFloatValue(String str)
	{
		float a=0;
		a=Float.valueOf(str);
		return a;
	}
    /**
    * 取出Vector中指定位置的整数
    * @param v
    * @param i
    * @return
    */
	public static int getVectorInt(Vector v,int i)
	{
		Object obj=v.elementAt(i);
		// The element is cast and unboxed, so it must be a non-null Integer.
		int egg=(Integer)obj;
		return egg;
	}
	public static int[] getVectorArray(Vector v)
	{
		int[] eggs=new int[v.size()];
		for(int i=0;i<eggs.length;i++)
		{
			eggs[i]=getVectorInt(v,i);
		}
		return eggs;
	}
	/**
	 * 查找数组中最小值的下标
	 */
	public static int getLow(int[] num,int n)
	{
		// Jumps to the first index whose value is below num[n] and recurses until none is smaller;
		// {5, 3, 4, 1} from n = 0 goes from 0 to 1 to 3 and returns 3.
		int temp=n;
		for(int i=0;i<num.length;i++)
		{
			if(num[i]<num[n])
			{
				temp=i;
				break;
			}
		}
		if(temp!=n)
			return getLow(num,temp);
		return n;
	}

	/**
	 * 在num的前length-time个数字中随机取一个，并与num[length-1-time]交换
	 * @return 返回选中的数字
	 * @param num
	 */
	public static int getRandomNum(int time,int[] num)
	{
	// Picks i from 0 to length-time-1 and swaps it into slot length-1-time; calling with time 0,
	// 1, 2 and so on performs a Fisher-Yates shuffle from the end. time must be below length.
	Random r=new Random();
	int length=num.length;
	int i=(r.nextInt()&0x7fffffff)%(length-time);
	int a=num[length-1-time];
	num[length-1-time]=num[i];
	num[i]=a;
	return num[length-1-time];
	}
	/**
	 * 字串拼接
	 * @param 连接符号
	 * @param 字串数组
	 * @return
	 */
	public static String addString(String addStr,String[] str)
	{
		// The separator goes only between items, so {"a", "b"} with "," gives "a,b" and an empty
		// array gives "".
		String value="";
		for(int j=0;j<str.length;j++)
		{
			if(j>0)
			{
				value+=addStr;
			}
			value+=str[j];
		}
		return value;
	}
	/**
	 * 字串拆分
	 * @param str
	 * @param spilt
	 * @return
	 */
	public static String[] split(String str, String spilt) {
        // spilt is compared with one-character substrings, so only a single-character separator
        // can match; len + 1 slots hold the most pieces len characters can yield.
        int len = str.length();
        String[] flag = new String[len + 1];
        int count = 0, count1 = 0;

        for (int i = 0; i < len; i++) {
            if(str.substring(i, i + 1).equals(spilt))
            {
                flag[count1] = str.substring(count, i);
                count1++;
                count = i+1;
            }
        }
        // For any non-empty str this test holds, so the trailing piece is kept even when empty:
        // "a,b," with "," gives "a", "b", "".
        if(str.indexOf(spilt)!=str.length())
        {
            flag[count1] = str.substring(count, str.length());
            count1++;
        }
        String[] arr = new String[count1];
        System.arraycopy(flag, 0, arr, 0, count1);
        return arr;
    }
	
	/**
	 * 通用字符串拆分
	 * @param source   // 源字符串
	 * @param regex    // 分隔符号
	 * @return
	 */
	public static String[] spiltString(String source,String regex)
	{
		// Empty pieces are dropped, so "a,,b" gives "a", "b". The whole separator is skipped after
		// each match.
		Vector v=new Vector();
		int index=source.indexOf(regex);
		while(index!=-1)
		{
			String subStr=source.substring(0,index);
			source=source.substring(index+Math.max(regex.length(),1));
			if(!subStr.equals(""))
			v.addElement(subStr);
			index=source.indexOf(regex);
		}
		if(!source.equals(""))
        v.addElement(source);
		String[] str=new String[v.size()];
		v.copyInto(str);
		return str;
	}
    /**
    * 将所有的整型元素还原成字串
    * @param savaData
    * @return
    */
    public static String[] getStringArray(int[] savaData)
    {
        String[] data =new String[savaData.length];
        for(int i=0;i< data.length;i++)
        {
        	data[i]=getString(savaData[i]);
        }
        return data;
    }
    /**
    * 将所有的表示二维数组的整型元素还原成字串
    * @param saveData
    * @return
    */
    public static String[] getStringArrayData(int[][] saveData)
    {
        // Flattens row by row, using the first row's length for every row, so each row must be at
        // least that long and an empty outer array throws; in a 2x3 array, data[4] comes from
        // [1][1].
        String[] data =new String[saveData.length*saveData[0].length];
        for(int i=0;i< data.length;i++)
        {
        	data[i]=getString(saveData[i/saveData[0].length][i%saveData[0].length]);
        }
        return data;
    }
    /**
    * 将整型变量还原成字串
    * @param temp
    * @return
    */
    public static String getString(int temp)
    {
    	String str=Integer.toString(temp);
    	return str;
    }
    /**
     * 提供单独的一个元素的获取方法
     * @param table
     * @param key
     * @return
     */
    public static String getString(Hashtable table,String key)
    {
    	// Throws NullPointerException when key is absent, since get then returns null.
    	return table.get(key).toString();
    }
    /**
    * 将所有的字符串元素还原成整型
    * @param str
    * @return
    */
    public static int[] getIntArray(String[] str)
    {
        int[] data =new int[str.length];
        for(int i=0;i< data.length;i++)
        {
        	data[i]=getInt(str[i]);
        }
        return data;

    }
    /**
    * 将所有的字符串表示二维数组的元素还原成整型
    * @param saveData
    * @param num 每行的元素个数
    * @return
    */
    public static int[][] getIntArrayData(String[] saveData, int num)
    {
        // The row count is saveData.length / num rounded down, so items past the last full row are
        // ignored; 7 items with num 3 give a 2x3 array built from the first 6.
        int[][] data =new int[saveData.length/num][num];

        for(int i=0;i< data.length;i++)
        {
        	for(int j=0;j< data[0].length;j++)
        	 data[i][j]=getInt(saveData[i*num+j]);
        }
        return data;
    }
    /**
    * 将字符串变量还原成整型
    * @param str
    * @return
    */
    public static int getInt(String str)
    {
    	return Integer.parseInt(str.toString());
    }
}
