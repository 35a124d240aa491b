/*
 * Tests whether two axis-aligned rectangles overlap, each given as x, y, width and height read
 * through getters. The methods differ only in whether the Col or the Atk rectangle is taken from
 * each side. Edges are inclusive, so boxes that only touch count as a hit. Overloads accept
 * CollisionFather, DCharacter or a mix; CollisionFather forwards every getter to its character, so
 * both forms give the same answer.
 */
package android.tlcs.function;

import android.tlcs.animat.DCharacter;

public class Collision {

	/**
	 * Overlap holds when, on both axes, each box starts at or before the other one ends. Example:
	 * x 0 width 10 against x 10 width 5 gives 0<=15 and 10>=10, so the result is true although
	 * they only share an edge.
	 */
	public static boolean colAndCol(CollisionFather col1, CollisionFather col2) {
		if (col1.getColX() <= col2.getColX() + col2.getColW()
				&& col1.getColX() + col1.getColW() >= col2.getColX()
				&& col1.getColY() <= col2.getColY() + col2.getColH()
				&& col1.getColY() + col1.getColH() >= col2.getColY())
			return true;
		else
			return false;
	}

	/**
	 * col1 supplies its Atk rectangle and col2 its Col rectangle, so swapping the arguments
	 * changes the test.
	 */
	public static boolean atkAndCol(CollisionFather col1, CollisionFather col2) {
		if (col1.getAtkX() <= col2.getColX() + col2.getColW()
				&& col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY())
			return true;
		else
			return false;
	}

	/**
	 * The offset loosens every comparison, so a hit is reported when the gap on each axis is at
	 * most offset, and a negative offset requires the boxes to overlap by that much. Example: Atk
	 * from x 0 to 10, Col starting at x 15, offset 5 gives 10+5>=15, so the result is true.
	 */
	public static boolean atkAndCol(CollisionFather col1,
			CollisionFather col2, int offset) {
		if (col1.getAtkX() <= col2.getColX() + col2.getColW() + offset
				&& col1.getAtkX() + col1.getAtkW() + offset >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH() + offset
				&& col1.getAtkY() + col1.getAtkH() + offset >= col2.getColY())
			return true;
		else
			return false;
	}

	/**
	 * Compares the Atk rectangles of both sides.
	 */
	public static boolean atkAndAtk(CollisionFather col1, CollisionFather col2) {
		if (col1.getAtkX() <= col2.getAtkX() + col2.getAtkW()
				&& col1.getAtkX() + col1.getAtkW() >= col2.getAtkX()
				&& col1.getAtkY() <= col2.getAtkY() + col2.getAtkH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getAtkY())
			return true;
		else
			return false;
	}
	
	public static boolean colAndCol(DCharacter col1, DCharacter col2) {
		if (col1.getColX() <= col2.getColX() + col2.getColW()
				&& col1.getColX() + col1.getColW() >= col2.getColX()
				&& col1.getColY() <= col2.getColY() + col2.getColH()
				&& col1.getColY() + col1.getColH() >= col2.getColY())
			return true;
		else
			return false;
	}
	public static boolean atkAndCol(DCharacter col1, DCharacter col2) {
		if (col1.getAtkX() <= col2.getColX() + col2.getColW()
				&& col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY())
			return true;
		else
			return false;
	}
	
	public static boolean colAndCol(CollisionFather col1, DCharacter col2) {
		if (col1.getColX() <= col2.getColX() + col2.getColW()
				&& col1.getColX() + col1.getColW() >= col2.getColX()
				&& col1.getColY() <= col2.getColY() + col2.getColH()
				&& col1.getColY() + col1.getColH() >= col2.getColY())
			return true;
		else
			return false;
	}
	
	/**
	 * Checks col1's Col rectangle against col2's Atk rectangle, the reverse pairing of atkAndCol.
	 */
	public static boolean colAndAtk1(CollisionFather col1, DCharacter col2) {
		if (col1.getColX() <= col2.getAtkX() + col2.getAtkW()
				&& col1.getColX() + col1.getColW() >= col2.getAtkX()
				&& col1.getColY() <= col2.getAtkY() + col2.getAtkH()
				&& col1.getColY() + col1.getColH() >= col2.getAtkY())
			return true;
		else
			return false;
	}
	
	public static boolean atkAndCol(CollisionFather col1, DCharacter col2) {
		if (col1.getAtkX() <= col2.getColX() + col2.getColW()
				&& col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY())
			return true;
		else
			return false;
	}
}
