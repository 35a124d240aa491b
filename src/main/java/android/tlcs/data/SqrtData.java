/*
 * Pairs value with sqrtValuex100 as two plain ints; nothing here computes one from the other.
 */
package android.tlcs.data;

public class SqrtData {

	public int value;

	public int sqrtValuex100;

	public void setValve(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setSqrtValvex100(int sqrtValuex100) {
		this.sqrtValuex100 = sqrtValuex100;
	}

	public int getSqrtValuex100() {
		return sqrtValuex100;
	}

}
