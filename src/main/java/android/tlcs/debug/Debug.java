/*
 * Routes console output through one switch: every method prints only when SHOW is true, so setting
 * it to false silences all debug and exception output at once.
 */
package android.tlcs.debug;

public class Debug {
	/**
	 * Static and not final, and read on every call, so a change at runtime takes effect on the
	 * next print.
	 */
	public static boolean SHOW = false;
	public static void pl(Exception e) {
		if (SHOW) {
			System.out.println(e);
		}
	}

	public static void pl(String e) {
		if (SHOW) {
			System.out.println(e);
		}
	}

	public static void pl(int index) {
		if (SHOW) {
			System.out.println(index);
		}
	}
	public static void pl(boolean index) {
		if (SHOW) {
			System.out.println(index);
		}
	}
	public static void p(String index) {
		if (SHOW) {
			System.out.print(index);
		}
	}
	public static void debugPrint(String string,String text) {
		if (SHOW) {
			if (SHOW) {
				System.out.print(string + ":" + text);
			}
		}
	}
	public static void throwException(String string) {
		if (SHOW) {
			System.out.print(string);
		}
	}
	public static void debugCatch(Exception e) {
		if (SHOW) {
			System.out.print(e);
		}
	}
}
