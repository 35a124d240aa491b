package android.tlcs.data;

/**
 * Plain holder for one horse row of xml/horse.xml, filled by XMLRead.horseXML. Base value and
 * per-level gain are stored separately, and nothing here combines them.
 */
public class HorseData {

	public int id;

	public String name;

	public int needLevel;

	// 基础速度
	public int baseAgi;

	// 每级增加速度
	public int addAgi_Level;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNeedLevel() {
		return needLevel;
	}

	public void setNeedLevel(int needLevel) {
		this.needLevel = needLevel;
	}

	public int getBaseAgi() {
		return baseAgi;
	}

	public void setBaseAgi(int baseAgi) {
		this.baseAgi = baseAgi;
	}

	public int getAddAgi_Level() {
		return addAgi_Level;
	}

	public void setAddAgi_Level(int addAgi_Level) {
		this.addAgi_Level = addAgi_Level;
	}
}
