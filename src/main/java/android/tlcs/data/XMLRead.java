/*
 * Loads the game's static data tables from XML files in the app's assets into Vectors of typed
 * data objects. Each public method opens one file under xml/, builds its own kXML pull parser, and
 * walks every event. At each <message> start tag it reads a fixed run of child elements by
 * position, turns the text into ints through Maths.getIntValue or keeps it as a string, fills a
 * new data object and appends it. No state is shared between calls, but
 * TLCSActivity.DEFAULT_ACTIVITY must already be set, because every method gets the asset manager
 * from it. Streams are closed in finally through closeQuietly, so they are closed on every exit
 * path.
 */
package android.tlcs.data;

import android.tlcs.debug.Debug;
import android.tlcs.main.TLCSActivity;
import android.tlcs.utils.Maths;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * 从XML中读取数据
 * */
public class XMLRead {
	/**
	 * 怪物表
	 * 读取xml文件,读取enemy.xml文件,得到得到的对象添加到队列中
	 * */
	public Vector enemyXML() throws XmlPullParserException {
		// Holds one EnemyData per <message> element, in document order. If the asset cannot be
		// opened, the IOException is caught and this Vector comes back empty. An
		// XmlPullParserException is not caught and reaches the caller, though the finally block
		// still closes the stream.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/enemy.xml");
			// Per the XmlPullParser contract, a null encoding makes the parser detect the encoding
			// from the stream and its XML declaration.
			kxp.setInput(is, null);
			// The first event is START_DOCUMENT. The loop then steps with next(), so it sees every
			// event, including whitespace text and end tags, and reacts only to the "message"
			// start tag.
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				// A fresh object is built for every parser event. It is added to the Vector only
				// when the event is a <message> start tag, so objects made for other events are
				// simply dropped.
				EnemyData ed = new EnemyData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					// Child elements are matched by position, not by name. Each nextTag() skips
					// whitespace to the next start tag, and nextText() returns its text and leaves
					// the parser on that child's end tag. If the XML reorders children, values
					// land in the wrong fields. If a child is missing, nextTag() stops on
					// </message>, and nextText() there throws XmlPullParserException, which ends
					// the whole read.
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						ed.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						ed.setName(val);// 名称

						kxp.nextTag();
						ed.setSceneID(Maths.getIntValue(kxp.nextText()));// sceneID

						kxp.nextTag();
						ed.setBodyType(Maths.getIntValue(kxp.nextText()));// bodyType

						kxp.nextTag();
						val = kxp.nextText();
						// Type is derived from roleType by integer division. For example, roleType
						// 0, 1 or 2 gives type 1, 3 to 5 gives 2, and 7 gives 3. The raw value is
						// still stored as roleType on the next line.
						ed.setType(Maths.getIntValue(val) / 3 + 1);// 类型由roleType换算
						ed.setRoleType(Maths.getIntValue(val));// roleType

						kxp.nextTag();
						ed.setBaseHp(Maths.getIntValue(kxp.nextText()));// HP

						kxp.nextTag();
						ed.setBaseAtk_p(Maths.getIntValue(kxp.nextText()));// ATK_P

						kxp.nextTag();
						ed.setBaseAtk_m(Maths.getIntValue(kxp.nextText()));// ATK_M

						kxp.nextTag();
						ed.setBaseAgi(Maths.getIntValue(kxp.nextText()));// Agi

						kxp.nextTag();
						ed.setSkillID(Maths.getIntValue(kxp.nextText()));// skill

						// Moves the parser onto the closing </message> tag, so the outer next()
						// continues after this record. If a record has extra trailing children,
						// this lands on the first of them instead, and the outer loop then skips
						// them because they are not named "message".
						kxp.nextTag();

						vector.addElement(ed);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			// An I/O failure partway through the file is printed, not rethrown. The records
			// already added are kept and returned as a partial table.
			ioe.printStackTrace();
		} finally {
			// Runs on normal exit, after a caught IOException, and when an XmlPullParserException
			// propagates. When the asset open itself failed, is is still null.
			closeQuietly(is);
		}
		// Logged only when no XmlPullParserException escaped. After an IOException the message
		// still prints, even if the table is empty or partial.
		Debug.pl("[--xml读表--]怪物表读取完毕!");
		return vector;
	}

	/**
	 * 英雄表
	 * 读取xml文件,读取hero.xml文件,得到得到的对象添加到队列中
	 * */
	public Vector heroXML() throws XmlPullParserException {
		// Hero rows have eleven positional children, read in the order of the setter calls below.
		// The last two are pubLevel and an intro string.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/hero.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				HeroData hd = new HeroData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						hd.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						hd.setName(val);// 名称

						kxp.nextTag();
						hd.setBaseHp(Maths.getIntValue(kxp.nextText()));// hp

						kxp.nextTag();
						hd.setBaseAtk_p(Maths.getIntValue(kxp.nextText()));// ap

						kxp.nextTag();
						hd.setBaseAtk_m(Maths.getIntValue(kxp.nextText()));// mp

						kxp.nextTag();
						hd.setBaseAgi(Maths.getIntValue(kxp.nextText()));// agi

						kxp.nextTag();
						// Here type is read from its own element. In enemyXML it is instead
						// derived from roleType.
						hd.setType(Maths.getIntValue(kxp.nextText()));// type

						kxp.nextTag();
						hd.setRoleType(Maths.getIntValue(kxp.nextText()));// role

						kxp.nextTag();// skillID
						hd.setSkillID(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();// pubLevel
						hd.setPubLevel(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();// intro
						// The intro text is stored as read, with no number conversion.
						val = kxp.nextText();
						hd.setIntro(val);

						// Leaves the parser on </message> before the outer loop resumes.
						kxp.nextTag();// 封包

						vector.addElement(hd);// 添加对象到队列中
					}
				}
				eventType = kxp.next();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]英雄表读取完毕!");
		return vector;
	}

	/**
	 * 星阶表
	 * 读取xml文件,读取starlevel.xml文件,得到得到的对象添加到队列中
	 * */

	public Vector starLevelXML() throws XmlPullParserException {
		// Star level rows carry six positional children. The last one fills two fields.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/starlevel.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				StarLevelData sld = new StarLevelData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						sld.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						sld.setCount(Maths.getIntValue(kxp.nextText()));// count

						kxp.nextTag();
						sld.setCoe(Maths.getIntValue(kxp.nextText()));// coe

						kxp.nextTag();
						sld.setAddHp_Level(Maths.getIntValue(kxp.nextText()));// addHp_Level

						kxp.nextTag();
						sld.setWeight(Maths.getIntValue(kxp.nextText()));// weight

						kxp.nextTag();
						val = kxp.nextText();
						// The same parsed value is written to both color and colorID, so the two
						// always start out equal for every star level record.
						sld.setColor(Maths.getIntValue(val));// color
						sld.setColorID(Maths.getIntValue(val));// colorID

						kxp.nextTag();// 封包

						vector.addElement(sld);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]星阶表读取完毕!");
		return vector;
	}

	/**
	 * 技能表
	 * 读取xml文件,读取skill.xml文件,得到得到的对象添加到队列中
	 * */

	public Vector skillXML() throws XmlPullParserException {
		// Skill rows are read as id, a name string, ten ints in setter order, then an intro
		// string. Any change to skill.xml column order must be mirrored here.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/skill.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				SkillData sd = new SkillData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						sd.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						sd.setName(val);// NAME

						kxp.nextTag();
						sd.setType(Maths.getIntValue(kxp.nextText()));// TYPE

						kxp.nextTag();
						sd.setCompelHr(Maths.getIntValue(kxp.nextText()));// compelHr

						kxp.nextTag();
						sd.setHr(Maths.getIntValue(kxp.nextText()));// hr

						kxp.nextTag();
						sd.setCri(Maths.getIntValue(kxp.nextText()));// cri

						kxp.nextTag();
						sd.setCoe_Damage(Maths.getIntValue(kxp.nextText()));// coe_Damage

						kxp.nextTag();
						sd.setTargetType(Maths.getIntValue(kxp.nextText()));// targetType

						kxp.nextTag();
						sd.setAddState(Maths.getIntValue(kxp.nextText()));// addState

						kxp.nextTag();
						sd.setAddStateHr(Maths.getIntValue(kxp.nextText()));// addStateHr

						kxp.nextTag();
						sd.setAddStateRound(Maths.getIntValue(kxp.nextText()));// addStateRound

						kxp.nextTag();
						val = kxp.nextText();
						// Intro is the last child read. The nextTag() right after it then reaches
						// </message>.
						sd.setIntro(val);// intro
						kxp.nextTag();// 封包

						vector.addElement(sd);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]技能表读取完毕!");
		return vector;
	}

	/**
	 * 头盔表
	 * 读取xml文件,读取armor.xml文件,得到得到的对象添加到队列中
	 * */

	public Vector armorXML() throws XmlPullParserException {
		// Armor rows hold an id, a name and seven ints. The ints are base values paired with their
		// per-level increments for HP and both defense kinds.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/armor.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				ArmorData ad = new ArmorData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						ad.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						ad.setName(val);// NAME

						kxp.nextTag();
						ad.setNeedLevel(Maths.getIntValue(kxp.nextText()));// needLevel

						kxp.nextTag();
						ad.setBaseHp(Maths.getIntValue(kxp.nextText()));// baseHp

						kxp.nextTag();
						ad.setAddHp_Level(Maths.getIntValue(kxp.nextText()));// addHp_Level

						kxp.nextTag();
						ad.setBaseDef_p(Maths.getIntValue(kxp.nextText()));// baseDef_p

						kxp.nextTag();
						ad.setAddDef_p_Level(Maths.getIntValue(kxp.nextText()));// addDef_p_Level

						kxp.nextTag();
						ad.setBaseDef_m(Maths.getIntValue(kxp.nextText()));// baseDef_m

						kxp.nextTag();
						ad.setAddDef_m_Level(Maths.getIntValue(kxp.nextText()));// addDef_m_Level

						kxp.nextTag();// 封包

						// Only fully read records reach this line. A missing child throws before
						// the add, and that ends the read.
						vector.addElement(ad);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]头盔表读取完毕!");
		return vector;
	}

	/**
	 * 坐骑表
	 * 读取xml文件,读取horse.xml文件,得到得到的对象添加到队列中
	 * */
	public Vector horseXML() throws XmlPullParserException {
		// Horse rows hold five positional children: id, name, needLevel, base agility and agility
		// per level.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/horse.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				HorseData hd = new HorseData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						hd.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						hd.setName(val);// NAME

						kxp.nextTag();
						hd.setNeedLevel(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						hd.setBaseAgi(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						hd.setAddAgi_Level(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();// 封包

						vector.addElement(hd);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]坐骑表读取完毕!");
		return vector;
	}

	/**
	 * 物理武器表
	 * 读取xml文件,读取weapon_p.xml文件,得到得到的对象添加到队列中
	 * */

	public Vector weapon_pXML() throws XmlPullParserException {
		// Physical weapon rows use the same five-field layout as horse rows, with attack in place
		// of agility.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/weapon_p.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				WeaponPData wpd = new WeaponPData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						wpd.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						wpd.setName(val);// NAME

						kxp.nextTag();
						wpd.setNeedLevel(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						wpd.setBaseAtk(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						wpd.setAddAtk_Level(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();// 封包

						vector.addElement(wpd);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]物理武器表读取完毕!");
		return vector;
	}

	/**
	 * 法术武器表
	 * 读取xml文件,读取weapon_m.xml文件,得到得到的对象添加到队列中
	 * */

	public Vector weapon_mXML() throws XmlPullParserException {
		// Reads weapon_m.xml with exactly the same field order as weapon_pXML, into WeaponMData
		// objects.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/weapon_m.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				WeaponMData wmd = new WeaponMData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						wmd.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						wmd.setName(val);// NAME

						kxp.nextTag();
						wmd.setNeedLevel(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						wmd.setBaseAtk(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						wmd.setAddAtk_Level(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();// 封包

						vector.addElement(wmd);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		// This log text differs from the doc comment's wording. Keep it as is if anything matches
		// on log output.
		Debug.pl("[--xml读表--]法系武器表读取完毕!");
		return vector;
	}

	/**
	 * 阵法表
	 * 读取xml文件,读取embattle.xml文件,得到得到的对象添加到队列中
	 * */
	public Vector emBattleXML() throws XmlPullParserException {
		// Formation rows have six children: id, name, style, type, addition, and an intro string.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open(
					"xml/embattle.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				EmBattleData ebd = new EmBattleData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						ebd.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						ebd.setName(val);// NAME

						kxp.nextTag();
						ebd.setStyle(Maths.getIntValue(kxp.nextText()));// style

						kxp.nextTag();
						ebd.setType(Maths.getIntValue(kxp.nextText()));// type

						kxp.nextTag();
						ebd.setAddition(Maths.getIntValue(kxp.nextText()));// addition

						kxp.nextTag();
						val = kxp.nextText();
						ebd.setIntro(val);// intro

						kxp.nextTag();// 封包

						vector.addElement(ebd);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]阵法表读取完毕!");
		return vector;
	}

	/**
	 * 道具表
	 * 读取xml文件,读取item.xml文件,得到得到的对象添加到队列中
	 * */
	public Vector itemXML() throws XmlPullParserException {
		// Item rows are the shortest table, with three children: id, name and weight. They are
		// followed by the closing nextTag().
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/item.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				// The local name id refers to an ItemData object here, not to an int.
				ItemData id = new ItemData();// 声明对象

				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						id.setId(Maths.getIntValue(val));// id

						kxp.nextTag();
						val = kxp.nextText();
						id.setName(val);// NAME

						kxp.nextTag();
						id.setWeight(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();

						vector.addElement(id);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]道具表读取完毕!");
		return vector;
	}

	/**
	 * 竞技场表
	 * 读取xml文件,读取arena.xml文件,得到得到的对象添加到队列中
	 * */
	public Vector arenaXML() throws XmlPullParserException {
		// Arena rows start with level where the other tables start with id. Level is followed by
		// name, honour, hero level, a star id and a coefficient.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open(
					"xml/arena.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				ArenaData ad = new ArenaData();// 声明对象

				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						// The first child fills level. No separate id is read for arena rows.
						ad.setLevel(Maths.getIntValue(val));// level

						kxp.nextTag();
						val = kxp.nextText();
						ad.setName(val);// NAME

						kxp.nextTag();
						ad.setHonour(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						ad.setHeroLevel(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						ad.setStarID(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						ad.setCoe(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();// 封包

						vector.addElement(ad);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]竞技场表读取完毕!");
		return vector;
	}

	/**
	 * 任务表
	 * 读取xml文件,读取mission.xml文件,得到得到的对象添加到队列中
	 * */
	public Vector missionXML() throws XmlPullParserException {
		// Mission rows put type before name and also carry a content string. The rest are reward
		// and requirement ints.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open(
					"xml/mission.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				MissionData md = new MissionData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						// This class uses setID, unlike the setId used by most other data classes.
						md.setID(Maths.getIntValue(val));// ID

						kxp.nextTag();// TYPE
						md.setType(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // NAME
						val = kxp.nextText();
						md.setName(val);

						kxp.nextTag(); // content
						val = kxp.nextText();
						// Content is stored verbatim as a second free-text field after name.
						md.setContent(val);

						kxp.nextTag(); // 星级需求
						md.setStarLevel(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 完成的权重
						md.setWeight(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 基本奖励的经验
						md.setBaseRewardExp(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 奖励元宝
						md.setRewardGord(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 宝石等级奖励
						md.setRewardGemLevel(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 奖励宝石
						md.setRewardGem(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();

						vector.addElement(md);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]任务表读取完毕!");
		return vector;
	}

	/**
	 * 开方表
	 * 读取xml文件,读取sqrt.xml文件,得到得到的对象添加到队列中
	 */
	public Vector sqrtXML() throws XmlPullParserException {
		// Each row is a pair of ints, valve and sqrtValvex100, stored exactly as read. No
		// arithmetic is done here.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open("xml/sqrt.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				SqrtData sd = new SqrtData();// 声明对象
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						sd.setValve(Maths.getIntValue(val));// valve

						kxp.nextTag();// sqrtValvex100
						// The second child is parsed to an int like the first, with no scaling
						// applied in this method.
						sd.setSqrtValvex100(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();

						vector.addElement(sd);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]开方表读取完毕!");
		return vector;
	}

	/**
	 * 一般宝箱表
	 * 读取xml文件,读取boxItemNormal.xml得到的对象添加到队列中
	 * */
	public Vector boxItem_normalXML() throws XmlPullParserException {
		// Box rows start with weight, not id. The order is weight, id, name, then four amount
		// fields in the order 3_0, 3_1, 2, 1.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open(
					"xml/boxItemNormal.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				BoxItemData_Normal bn = new BoxItemData_Normal();
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						// The first positional child goes to weight. An XML file that puts id
						// first would swap these two values silently.
						bn.setWeight(Maths.getIntValue(val)); // 权重

						kxp.nextTag(); // id
						bn.setID(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // NAME
						val = kxp.nextText();
						bn.setName(val);

						kxp.nextTag(); // 数量
						bn.setAmount3_0(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 数量
						bn.setAmount3_1(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 数量
						bn.setAmount2(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // 数量
						bn.setAmount1(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						vector.addElement(bn);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]一般宝箱表读取完毕!");
		return vector;
	}

	/**
	 * 商城宝箱表
	 * 读取xml文件,读取boxItemShop.xml得到的对象添加到队列中
	 * */
	public Vector boxItem_shopXML() throws XmlPullParserException {
		// The shop box table uses the same column order as the normal box table but reads
		// boxItemShop.xml into BoxItemData_Shop.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open(
					"xml/boxItemShop.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				BoxItemData_Shop bs = new BoxItemData_Shop();
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						bs.setWeight(Maths.getIntValue(val)); // 权重

						kxp.nextTag(); // id
						bs.setID(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // name
						val = kxp.nextText();
						bs.setName(val);

						kxp.nextTag(); // amount3_0
						bs.setAmount3_0(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // amount3_1
						bs.setAmount3_1(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // amount2
						bs.setAmount2(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // amount1
						bs.setAmount1(Maths.getIntValue(kxp.nextText()));

						// Closes out the record on </message>. Removing it still works only while
						// rows have exactly seven children.
						kxp.nextTag();
						vector.addElement(bs);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]商城宝箱表读取完毕!");
		return vector;
	}

	/**
	 * 迷宫地图道具表
	 * 读取xml文件,读取boxItemMap.xml得到的对象添加到队列中
	 * */
	public Vector boxItemMapXML() throws XmlPullParserException {
		// The map box table has the same seven-column layout as the other box tables and fills
		// BoxItemMap objects.
		Vector vector = new Vector();
		KXmlParser kxp = new KXmlParser();
		InputStream is = null;
		try {
			is = TLCSActivity.DEFAULT_ACTIVITY.getAssets().open(
					"xml/boxItemMap.xml");
			kxp.setInput(is, null);
			int eventType = kxp.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT) {
				BoxItemMap bs = new BoxItemMap();
				if (eventType == KXmlParser.START_TAG) {
					if (kxp.getName().equals("message")) {
						kxp.nextTag();
						String val = kxp.nextText();
						bs.setWeight(Maths.getIntValue(val)); // 权重

						kxp.nextTag(); // id
						// BoxItemMap takes the id through setId, while the other box classes use
						// setID.
						bs.setId(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // name
						val = kxp.nextText();
						bs.setName(val);

						kxp.nextTag(); // amount3_0
						bs.setAmount3_0(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // amount3_1
						bs.setAmount3_1(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // amount2
						bs.setAmount2(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag(); // amount1
						bs.setAmount1(Maths.getIntValue(kxp.nextText()));

						kxp.nextTag();
						vector.addElement(bs);// 添加对象到队列中
					}
				}

				eventType = kxp.next();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		Debug.pl("[--xml读表--]迷宫地图宝箱表读取完毕!");
		return vector;
	}

	/**
	 * Shared by every loader's finally block.
	 */
	private static void closeQuietly(InputStream is) {
		// The null check covers the case where opening the asset threw before is was assigned.
		if (is != null) {
			try {
				// A failure while closing is printed, not thrown. So it cannot replace an
				// XmlPullParserException already leaving the try block.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
