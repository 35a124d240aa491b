/*
 * Holds one arena entry's level, name, honour, hero level, star id and coe as public fields, each
 * with a getter and setter.
 */
package android.tlcs.data;

public class ArenaData {

	public int level;

	public String name;

	public int honour;

	public int heroLevel;

	public int starID;
	
	public int coe;

	/**
	 * No accessor validates or converts, so using them is the same as reading or writing the
	 * fields directly.
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHonour() {
		return honour;
	}

	public void setHonour(int honour) {
		this.honour = honour;
	}

	public int getHeroLevel() {
		return heroLevel;
	}

	public void setHeroLevel(int heroLevel) {
		this.heroLevel = heroLevel;
	}

	public int getStarID() {
		return starID;
	}

	public void setStarID(int starID) {
		this.starID = starID;
	}

	public int getCoe() {
		return coe;
	}

	public void setCoe(int coe) {
		this.coe = coe;
	}

}
