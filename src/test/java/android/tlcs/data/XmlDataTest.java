/*
 * Checks the tables that XmlData's read methods load from the game's assets, and the picks the
 * game makes from them. The picks are the heroes the private refreshHero of JiuGuan may offer, and
 * the enemies a new Battle lines up. The @Before builds the activity so the readers can reach the
 * assets. The first two tests call the readers they check themselves. The last two set static
 * fields of TLData and BattleData and read back XmlData, Battle and JiuGuan state, so values left
 * by other tests in the same JVM can matter.
 */
package android.tlcs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.tlcs.game.Battle;
import android.tlcs.main.TLCSActivity;
import android.tlcs.sprite.Enemy;
import android.tlcs.view.JiuGuan;
import host.GameRunner;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.function.ToIntFunction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The 16 tables as XmlData loads them, and the picks the game makes from them. */
@RunWith(GameRunner.class)
public class XmlDataTest {

    @Before
    public void start() {
        // onCreate sets TLCSActivity.DEFAULT_ACTIVITY (XMLRead's assets) and MainCanvas.mc.
        Robolectric.buildActivity(TLCSActivity.class).create();
        // TLData.teach is static, so it is set again before every test rather than relying on
        // whatever an earlier test left in it.
        TLData.teach = new int[] {1, 1, 1};
    }

    /**
     * T is chosen by each call's lambda, and the cast is unchecked, so a row of the wrong class
     * would only fail as a ClassCastException inside applyAsInt.
     */
    @SuppressWarnings("unchecked")
    static <T> void ids(Vector<?> rows, int count, ToIntFunction<T> id) {
        // The size check comes first, so a short table fails here rather than with an index error
        // in the loop.
        assertEquals(count, rows.size());
        // Row i must carry id i + 1, so the ids run 1..count in order with no gap or duplicate;
        // for skillData, row 0 must be id 1 and row 24 must be id 25.
        for (int i = 0; i < count; i++) assertEquals(i + 1, id.applyAsInt((T) rows.elementAt(i)));
    }

    @Test
    public void everyTableLoadsWithItsRowsInOrder() {
        // All sixteen readers run before any check, and the cross-table checks below need several
        // tables loaded at once.
        XmlData.readHeroXML(); XmlData.readEnemyXML(); XmlData.readSkillXML(); XmlData.readStarLevelXML();
        XmlData.readEmBattleXML(); XmlData.readArmorXML(); XmlData.readHorseXML(); XmlData.readWeaponPXML();
        XmlData.readWeaponMXML(); XmlData.readItemXML(); XmlData.readArenaXML(); XmlData.readMissionXML();
        XmlData.readSqrtXML(); XmlData.readBoxItem_NormalXML(); XmlData.readBoxItem_ShopXML(); XmlData.readBoxItemMapXML();
        ids(XmlData.heroData, 18, (HeroData h) -> h.id);
        ids(XmlData.skillData, 25, (SkillData s) -> s.id);
        ids(XmlData.starLevelData, 13, (StarLevelData s) -> s.id);
        ids(XmlData.emBattleData, 8, (EmBattleData e) -> e.id);
        ids(XmlData.armorData, 7, (ArmorData a) -> a.id);
        ids(XmlData.horseData, 7, (HorseData h) -> h.id);
        ids(XmlData.weapon_pData, 7, (WeaponPData w) -> w.id);
        ids(XmlData.weapon_mData, 7, (WeaponMData w) -> w.id);
        ids(XmlData.itemData, 24, (ItemData i) -> i.id);
        ids(XmlData.arenaData, 41, (ArenaData a) -> a.level);
        ids(XmlData.missionData, 116, (MissionData m) -> m.ID);
        // sqrtData stores a 0-based value, so the + 1 fits it to the 1-based rule: row 0 must hold
        // 0 and row 99 must hold 99.
        ids(XmlData.sqrtData, 100, (SqrtData s) -> s.value + 1);
        // These four tables get only a row count, because their rows are not numbered 1..n.
        assertEquals(45, XmlData.enemyData.size());
        assertEquals(6, XmlData.boxItemData_normal.size());
        assertEquals(6, XmlData.boxItemData_shop.size());
        assertEquals(5, XmlData.boxItemMap.size());
        // what the rows point to exists, and the weights and divisors the game draws with are positive
        for (HeroData h : XmlData.heroData) assertTrue(h.skillID >= 1 && h.skillID <= 25);
        // Enemy ids stop at 40 with 45 rows, so ids may repeat; 40 is also the boss id scene 5
        // gets in lineUp (5 * 8).
        for (Object o : XmlData.enemyData) assertTrue(((EnemyData) o).skillID <= 25 && ((EnemyData) o).id <= 40);
        // starID must fall within starLevelData's 13 rows, and honour must be positive.
        for (ArenaData a : XmlData.arenaData) assertTrue(a.starID <= 13 && a.honour > 0);
        // 24 is itemData's row count, so each shop box entry names an existing item.
        for (Object o : XmlData.boxItemData_shop) assertTrue(((BoxItemData_Shop) o).ID <= 24);
        // Index 23 is the last of the 24 items, so this checks the weight of the final item only.
        assertTrue(XmlData.itemWeight[23] > 0);
    }

    @Test
    public void formationCellsComeFromTheStyleDigits() {
        // Reading the formation table is what fills XmlData.emBattlePosition, which this test
        // compares against the style numbers.
        XmlData.readEmBattleXML();
        for (int i = 0; i < 8; i++) {
            // The style is an int, turned into text so that each of its digits can be searched
            // for.
            String style = String.valueOf(XmlData.emBattleData.elementAt(i).style);
            int placed = 0;
            for (int cell = 0; cell < 9; cell++) {
                // '1' + cell is the char code of digit cell + 1, so cell index c is occupied
                // exactly when the style contains digit c + 1; a style containing 5 sets cell
                // index 4.
                assertEquals(style.indexOf('1' + cell) >= 0 ? 1 : 0, XmlData.emBattlePosition[i][cell]);
                placed += XmlData.emBattlePosition[i][cell];
            }
            // Every one of the eight formations must place exactly five units.
            assertEquals(5, placed);
        }
        assertEquals(1, XmlData.emBattlePosition[0][4]); // formation 1 holds the starting hero's cell 5
    }

    @Test
    public void tavernRecruitsOnlyHeroesItsLevelAllows() throws Exception {
        // Sets the level of the building these draws are checked against; each drawn hero must
        // then have pubLevel 1.
        TLData.buildingLevel[1] = 1;
        JiuGuan tavern = new JiuGuan();
        // refreshHero and the field hd are private, so they are reached by reflection; a rename of
        // either makes this test throw NoSuchMethodException or NoSuchFieldException.
        Method recruit = JiuGuan.class.getDeclaredMethod("refreshHero", int.class);
        recruit.setAccessible(true);
        Field drawn = JiuGuan.class.getDeclaredField("hd");
        drawn.setAccessible(true);
        // Twenty calls alternate the argument 0 and 1, giving each mode ten draws to check.
        for (int i = 0; i < 20; i++) {
            boolean feast = i % 2 == 1; // 0 small banquet, 1 feast: only star weights > 0 count
            recruit.invoke(tavern, feast ? 1 : 0);
            HeroData hd = (HeroData) drawn.get(tavern);
            assertEquals(1, hd.pubLevel);
            // The star_id is the failure message, so a failing run shows which hero was out of
            // range: the argument 0 allows stars up to 6, the argument 1 allows 3 to 11.
            assertTrue(hd.star_id + "", feast ? hd.star_id >= 3 && hd.star_id <= 11 : hd.star_id <= 6);
        }
    }

    @Test
    public void battleLinesUpEnemiesForNormalEliteAndBossFights() {
        // A normal fight in scene 1, level 1 must bring exactly two enemies, both of body type 1.
        lineUp(1, 1, 0, 2, 0, 0);
        lineUp(2, 3, 1, 4, 1, 0); // elite level 3: one unique of the middle id, 14
        lineUp(5, 5, 2, 1, 0, 1); // boss level 5: the scene's boss alone, no formation
    }

    /**
     * count is the expected number of enemies, uniques the number with bodyType 2 and bosses the
     * number with bodyType 3; every other enemy must have bodyType 1.
     */
    static void lineUp(int scene, int level, int type, int count, int uniques, int bosses) {
        BattleData.curScene = scene;
        BattleData.curLevel = level;
        BattleData.curBattleType = type;
        // Building a Battle fills the static Battle.v_enemy from the three BattleData values set
        // just above.
        new Battle(0);
        assertEquals(count, Battle.v_enemy.size());
        // The array is indexed by bodyType, so body types outside 0..3 would throw here.
        int[] body = new int[4];
        boolean dps = false;
        Set<Integer> cells = new HashSet<>();
        for (Object o : Battle.v_enemy) {
            EnemyData ed = ((Enemy) o).ed;
            body[ed.bodyType]++;
            // Unless a boss is present, at least one enemy must have roleType 2 or 3.
            dps |= ed.roleType == 2 || ed.roleType == 3;
            assertEquals(scene, ed.sceneID);
            if (ed.bodyType == 2) assertEquals(14, ed.id);
            // The boss id is scene * 8, so scene 5 gives 40.
            if (ed.bodyType == 3) assertEquals(scene * 8, ed.id);
            // The boss stands on cell index 4, the middle of the nine; any other enemy must sit on
            // a cell its formation fills, and enemyEmbattleID is 1-based, hence the - 1.
            if (bosses > 0) assertEquals(4, ed.embattle_position);
            else assertEquals(1, XmlData.emBattlePosition[BattleData.enemyEmbattleID - 1][ed.embattle_position]);
            cells.add(ed.embattle_position);
        }
        assertEquals(uniques, body[2]);
        assertEquals(bosses, body[3]);
        assertEquals(count - uniques - bosses, body[1]);
        assertTrue(dps || bosses > 0);
        // Counting distinct cells proves that no two enemies share a cell; a boss fight has the
        // boss alone, so one cell.
        assertEquals(bosses > 0 ? 1 : count, cells.size());
    }
}
