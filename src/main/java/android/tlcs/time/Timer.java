/*
 * Counts ticks: each run call adds one while the timer is running and stops it when the count
 * reaches maxTime, setting isCD. start(int) and setMax store twice their argument, so start(50)
 * runs for 100 ticks. formatTime shows a tick count as hours, minutes, seconds and hundredths.
 */
package android.tlcs.time;

public class Timer {
	public long time;//计时器时间

	public long maxTime;//最大的计时器时间
	
	public boolean isFree;//计时器释放
	
	public boolean isRun ;//计时器运行
	
	public boolean isCD = true;
	
	
	public void start(){
		isRun = true;
	}
	
	public void start(int time) {
		isRun = true;
		this.maxTime = time * 2;
		this.time = 0;
		isCD = false;
	}
	public void setMax(int time) {
		this.maxTime = time * 2;
		isCD = true;
	}
	public void restart() {
		isRun = true;
		time = 0;
		isCD = false;
	}
	
	public boolean isCD() {
		return isCD;
	}
	
	
	public void run() {
		
		if (isRun) {
			time++;
			// When maxTime is 0 the timer stops after its first tick.
			if (maxTime != 0) {
				if (time == maxTime) {
					
					isRun = false;
					isCD = true;
				}
			} else {
				isRun = false;
				isCD = true;
			}
		}
	}

	public void reset() {  
		isRun = false;
		time = 0;
	}

	public int getTime() {
		return (int) time;
	}
	
	public String getStrTime() 	{	 
		return formatTime(time);
	}
	
	public int getRCDTime() {
		return (int) (maxTime - time);
	}
	
	public String getStrRCDTime() 	{	 
		return formatTime(maxTime - time);
	}
	
	
	/**
	 * Treats the count as hundredths of a second: 6150 gives s=61 and m=1, so the result is
	 * "00:01:01:50".
	 */
	public String formatTime(long time) {
		
		String strh;
		String strm;
		String strs;
		String strl;
		long l = time;
		long s = time/100;
		long m = s/60;
		long h = m/60;
		
		strl = format(l,100);
		 
		strs = format(s,60);
		
		strm = format(m,60);
		
		strh = format(h,100);
		
		String time1 = strh+":"+strm+":"+strs+":"+strl;
		
		return time1;
	}
	
	public String format(long num , int scala){
		// Keeps num modulo scala and pads it to two digits, so 5 becomes "05".
		return (num%scala<10)? ("0"+num%scala):(""+num%scala);
	}
	
}
