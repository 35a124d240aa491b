package android.tlcs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.tlcs.data.TLData;
import android.tlcs.game.Battle;
import android.tlcs.game.MainGame;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.sprite.Enemy;
import host.GameHost;
import host.GameRunner;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The tutorial overlay as a new player meets it, through the real screens. */
@RunWith(GameRunner.class)
public class TeachingTest {
    GameHost<TLCSActivity> host;
    MainCanvas mc;
    Teaching t;

    @Before
    public void launch() throws Exception {
        TLData.teach = new int[] {0, -1, -1}; // a fresh save (TLData.java:40)
        host = GameHost.launch(TLCSActivity.class);
        host.run(500);
        mc = MainCanvas.mc;
        t = mc.frameTeach;
    }

    @After
    public void finish() throws Exception {
        host.finish();
    }

    /** Runs the game until cond holds and the screen switch is over (at most 10 s). */
    void until(BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 100 && !(cond.getAsBoolean() && !locked()); i++) host.run(100);
        assertTrue(cond.getAsBoolean());
        host.run(300);
    }

    boolean locked() throws Exception {
        Field f = MainCanvas.class.getDeclaredField("processLock");
        f.setAccessible(true);
        return f.getBoolean(mc);
    }

    /** What the player sees: the text shown (wordIndex), the box drawn (kuangX..kuangH). */
    int num(String field) throws Exception {
        Field f = Teaching.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(t);
    }

    void tap(int x, int y) throws Exception {
        host.tap(x, y);
        host.run(150);
    }

    void tapBox() throws Exception {
        tap(num("kuangX") + num("kuangW") / 2, num("kuangY") + num("kuangH") / 2);
    }

    @Test
    public void newPlayerIsLedFromTheCityIntoTheTavern() throws Exception {
        // "Start game" on the main menu (MainMenu.java:189).
        mc.process_set(MainCanvas.SCREEN_MAINCITY);
        until(() -> mc.screenIndex == MainCanvas.SCREEN_MAINCITY && t.isShow());
        assertEquals(0, num("wordIndex"));
        for (int w : new int[] {35, 1, 2, 3}) {
            tap(640, 200);
            assertTrue(t.isShow());
            assertEquals(w, num("wordIndex"));
        }
        assertTrue(t.onTouchKuang(1080, 525)); // the box is on the tavern
        tap(640, 200);                           // the dialog goes, the box stays
        assertFalse(t.isShow());
        tap(400, 300);                           // outside the box: no menu
        assertEquals(4, t.getStep());
        tap(1080, 525);                          // inside: the tavern's menu, the box on its row
        assertEquals(5, t.getStep());
        tapBox();
        until(() -> mc.screenIndex == MainCanvas.SCREEN_JIUGUAN && t.isShow());
        assertEquals(4, num("wordIndex"));
    }

    int enemyHp() {
        int hp = 0;
        for (Object o : Battle.v_enemy) hp += ((Enemy) o).ed.hp;
        return hp;
    }

    @Test
    public void firstBattleWaitsForTheJusticeBoxThenGoesOn() throws Exception {
        // The main tutorial has ended on "expedition" (MainCity.java:1341-1342); level 1 of area 1.
        TLData.teach[0] = 1;
        TLData.teach[1] = 0;
        mc.process_set(MainCanvas.SCREEN_GUANKA);
        until(() -> mc.screenIndex == MainCanvas.SCREEN_GUANKA);
        host.run(1500);                         // the level buttons slide in
        tap(670, 610);
        until(() -> mc.screenIndex == MainCanvas.SCREEN_GAME && MainGame.mg != null && MainGame.mg.role != null);
        // The walker stops on a monster cell (Role.fight(0)).
        Method fight = MainGame.mg.role.getClass().getDeclaredMethod("fight", int.class);
        fight.setAccessible(true);
        fight.invoke(MainGame.mg.role, 0);
        until(() -> MainGame.mg.gameIndex == MainGame.BATTLE && MainGame.mg.battle != null && t.isShow());
        assertEquals(27, num("wordIndex"));
        int hp = enemyHp();
        int holyWater = TLData.item[23];
        tap(640, 200);
        assertEquals(28, num("wordIndex"));
        tap(640, 200);                          // the box on the Justice item
        assertFalse(t.isShow());
        tap(640, 200);                          // outside it the battle stays still
        host.run(2000);
        assertEquals(hp, enemyHp());
        assertEquals(0, TLData.teach[1]);
        tapBox();
        assertEquals(1, TLData.teach[1]);
        assertEquals(holyWater, TLData.item[23]); // this Justice is free
        for (int i = 0; i < 50 && enemyHp() == hp; i++) host.run(100);
        assertTrue(enemyHp() < hp);
    }
}
