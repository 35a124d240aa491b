package android.tlcs.data;

/**
 * Plain holder for one mission row of xml/mission.xml, filled by XMLRead.missionXML. The fields
 * are public and the setters store into them, so a reward rescaled through a setter is what a
 * direct field read sees.
 */
public class MissionData {

	public int ID;

	// 任务类型
	public int type;

	public String name;

	// 任务内容
	public String content;

	// 星级需求
	public int starLevel;

	// 完成的权重
	public int weight;

	// 基本奖励的经验
	public int baseRewardExp;

	// 奖励元宝
	public int rewardGord;

	// 宝石等级奖励
	public int rewardGemLevel;

	// 奖励宝石
	public int rewardGem;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getBaseRewardExp() {
		return baseRewardExp;
	}

	public void setBaseRewardExp(int baseRewardExp) {
		this.baseRewardExp = baseRewardExp;
	}

	public int getRewardGord() {
		return rewardGord;
	}

	public void setRewardGord(int rewardGord) {
		this.rewardGord = rewardGord;
	}

	public int getRewardGemLevel() {
		return rewardGemLevel;
	}

	public void setRewardGemLevel(int rewardGemLevel) {
		this.rewardGemLevel = rewardGemLevel;
	}

	public int getRewardGem() {
		return rewardGem;
	}

	public void setRewardGem(int rewardGem) {
		this.rewardGem = rewardGem;
	}
}
