/*
 * Keeps one static Vector of every Timer made by createTimer, and each run call ticks them all.
 * Timers with isFree set are removed after their tick. The Vector is made only by the constructor,
 * so a TimerFactory must be built before any static call.
 */
package android.tlcs.time;

import java.util.Vector;

public class TimerFactory {

	public static Vector vector;

	public TimerFactory() {
		vector = new Vector();
	}

	

	public static void addCollDown(Timer boss) {
		vector.addElement(boss);
	}

	/**
	 * 创建计时器
	 */
	public static Timer createTimer( ) {

		Timer timer2;
		timer2 = new Timer( );
		addCollDown(timer2);
		return timer2;
	}

	public Timer getTime(int index) {
		Timer temp = (Timer) vector.elementAt(index);
		return temp;
	}	

	public void run() {
		// 遍历计时器容器
		if (vector != null) {

			for (int i = 0; i < vector.size(); i++) {
				getTime(i).run();
				
				if (getTime(i).isFree) {
					vector.removeElementAt(i);
					// Steps back one place so the element moved into slot i is not skipped.
					i--;
				}
			}
		}
	}
	
	public void removeAll()	{
		if(!vector.isEmpty()){
			vector.removeAllElements();
		}
	}
}
