package android.tlcs.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.tlcs.data.BattleData;
import android.tlcs.data.TLData;
import android.tlcs.game.MainGame;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.map.MapData;
import android.tlcs.map.MapElement;
import android.tlcs.utils.ImageCreat;
import android.tlcs.view.SelectLevel;
import host.GameHost;
import host.GameRunner;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The maze walker, in the maze that the level map starts. */
@RunWith(GameRunner.class)
public class RoleTest {
    GameHost<TLCSActivity> host;
    MainGame mg;
    Vector cells;

    @Test
    public void rollWalksThePathAndAMonsterCellStartsANormalBattle() throws Exception {
        startLevel();
        setCells(1, 6, MapData.TYPE_XIAOGUAI);
        BattleData.curBattleType = 2;
        tapButton(ROLL);
        waitFor(() -> mg.gameIndex == MainGame.BATTLE);
        MapElement cell = (MapElement) cells.elementAt(MapData.diceNum);
        assertSame(cell, mg.role.cur);
        assertEquals(mg.role.x, cell.getX() + MapData.mapOffx + 50);
        assertEquals(MapData.TYPE_KONGDI, cell.getType());
        assertEquals(0, BattleData.curBattleType);
    }

    @Test
    public void pauseBuyPromptChestAndBoss() throws Exception {
        startLevel();
        // pause, and its first row goes back to the maze
        host.tap(1260 - mg.img_pause.getWidth() / 2, 10 + mg.img_pause.getHeight() / 2);
        waitFor(() -> mg.gameIndex == MainGame.PASUE);
        host.tap(640, 55 + mg.img_but.getHeight() / 2);
        waitFor(() -> mg.gameIndex == MainGame.GAME);

        // no telescope: the question leads to the buy prompt, nothing is spent
        TLData.item[20] = 0;
        tapButton(TELESCOPE);
        host.tap(515, 457);
        waitFor(() -> mg.gameIndex == MainGame.CHONGZHI && MainCanvas.mc.gm.isShowGouMain());
        assertEquals(0, TLData.item[20]);
        assertFalse(mg.role.isKanQuanTu);
        host.key(4);
        waitFor(() -> mg.gameIndex == MainGame.GAME && !MainCanvas.mc.gm.isShowGouMain());

        // a chest cell opens the box
        setCells(1, 6, MapData.TYPE_BAOXIANG);
        tapButton(ROLL);
        waitFor(() -> mg.gameIndex == MainGame.OPENBOX && mg.openBox != null);
        assertEquals(MapData.TYPE_KONGDI, mg.role.cur.getType());
        host.run(300);
        mg.process_set(MainGame.GAME); // as MainGame.runBox does when the box is done
        waitFor(() -> mg.gameIndex == MainGame.GAME && mg.img_num != null);
        host.run(300);

        // magic die 6, but the boss cell stops the walk and starts the boss fight
        int at = cells.indexOf(mg.role.cur);
        setCells(at + 1, at + 6, MapData.TYPE_BOSS);
        TLData.item[6] = 1;
        tapButton(MAGIC_DIE);
        host.tap(910, 360);
        waitFor(() -> mg.gameIndex == MainGame.BATTLE && mg.battle != null);
        assertEquals(0, TLData.item[6]);
        assertSame(cells.elementAt(at + 1), mg.role.cur);
        assertEquals(2, BattleData.curBattleType);

        // winning it clears level 1 and opens level 2
        synchronized (MainCanvas.mc.surfaceHolder) {
            BattleData.isGameWin = true;
            mg.battle.resetMapInfo();
        }
        assertEquals(2, TLData.LEVELDATA[0][0]);
        assertEquals(1, TLData.LEVELDATA[0][1]);
    }

    /** Level 1 of chapter 1 (18 cells, no branches), by a tap on its button on the level map. */
    void startLevel() throws Exception {
        // statics as a new game has them (earlier tests in this JVM may have moved them)
        TLData.LEVELDATA[0] = new int[] {1, 0, 0, 0, 0};
        SelectLevel.indexBanKuai = 0;
        MapData.LEVEL_TYPE = 1;
        MapData.mapOffx = 600;
        MapData.mapOffy = 400;
        host = GameHost.launch(TLCSActivity.class);
        host.run(500);
        MainCanvas.mc.process_set(MainCanvas.SCREEN_GUANKA);
        host.run(2500);
        Bitmap b8 = ImageCreat.createImage("/common/guan8.png");
        Bitmap b9 = ImageCreat.createImage("/common/guan9.png");
        host.tap(730 - b9.getWidth() * 3 / 2 + b8.getWidth() / 2, 640 - b8.getHeight() / 2);
        waitFor(() -> MainCanvas.mc.mg != null && MainCanvas.mc.mg.img_num != null);
        mg = MainCanvas.mc.mg;
        host.run(300);
        cells = mg.map.mapElementGroup.vElement;
        assertEquals(19, cells.size());
    }

    void setCells(int from, int to, int type) {
        for (int i = from; i <= to; i++) ((MapElement) cells.elementAt(i)).setType(type);
    }

    static final int TELESCOPE = 1, MAGIC_DIE = 2, ROLL = 3;// 0 is the rainbow bottle

    /** Taps a button of the column MainGame draws at the bottom right, counted from the bottom. */
    void tapButton(int k) {
        Bitmap[] up = {mg.img_sanjian, mg.img_erjian, mg.img_yijian, mg.img_queDing};
        int y = 720;
        for (int i = 0; i <= k; i++) y -= 10 + up[i].getHeight();
        host.tap(1260 - up[k].getWidth() / 2, y + up[k].getHeight() / 2);
    }

    void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.run(100);
        assertTrue(done.getAsBoolean());
    }

    @After
    public void finish() throws Exception {
        if (host != null) host.finish();
    }
}
