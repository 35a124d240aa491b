/*
 * Drives the whole game under GameHost to check three maze flows: a chest opened after a shop
 * visit from the pause menu, the retry of a lost battle after adjusting the formation, and item
 * use within a battle. The game is driven by tapping screen coordinates and advancing time with
 * host.run. Each test must call startLevel first, since it launches the host and sets the fields
 * host, mc and mg that every helper reads. nextCells then forces the type of the cells a roll can
 * reach, roll taps the die button, and waitFor polls until a wanted state appears. finish shuts
 * the host down after each test.
 */
package android.tlcs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.tlcs.data.BattleData;
import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.map.MapData;
import android.tlcs.map.MapElement;
import android.tlcs.sprite.Hero;
import android.tlcs.utils.ImageCreat;
import android.tlcs.view.SelectLevel;
import host.GameHost;
import host.GameRunner;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The maze: its chest, a lost battle's retry, and a battle's paid items. */
@RunWith(GameRunner.class)
public class MainGameTest {
    /**
     * Stays null until startLevel launches the game, which is why finish checks it.
     */
    GameHost<TLCSActivity> host;
    MainCanvas mc;
    MainGame mg;

    @Test
    public void aChestAfterAShopVisitKeepsThePlayerInTheMaze() throws Exception {
        startLevel();
        // The pause button's right edge is at x 1260 and its top at y 10, so the tap lands on the
        // image's centre.
        host.tap(1260 - mg.img_pause.getWidth() / 2, 10 + mg.img_pause.getHeight() / 2);
        waitFor(() -> mg.gameIndex == MainGame.PASUE);
        // Menu rows start at y 55 and are spaced one button height plus 5 apart, so the factor 2
        // picks the third row.
        host.tap(640, 55 + (mg.img_but.getHeight() + 5) * 2 + mg.img_but.getHeight() / 2); // shop
        waitFor(() -> mc.screenIndex == MainCanvas.SCREEN_SHOP);
        // Key code 4 is Android's BACK key.
        host.key(4); // back to the pause menu
        waitFor(() -> mc.screenIndex == MainCanvas.SCREEN_GAME && mg.gameIndex == MainGame.PASUE);
        host.run(300);
        host.tap(640, 55 + mg.img_but.getHeight() / 2); // continue
        waitFor(() -> mg.gameIndex == MainGame.GAME);
        host.run(300);
        // All six cells after the start become chests, so any die result from 1 to 6 lands on one.
        nextCells(MapData.TYPE_BAOXIANG);
        roll();
        waitFor(() -> mg.gameIndex == MainGame.OPENBOX);
        host.run(500);
        host.tap(640, 680); // shuffle
        host.run(4000);
        host.tap(640, 360); // the middle box
        host.run(1500);
        host.tap(640, 450); // the prize: OK
        waitFor(() -> mg.gameIndex == MainGame.GAME);
        host.run(1000);
        // The check is that closing the box leaves the game screen showing, instead of going back
        // to the shop visited earlier.
        assertEquals(MainCanvas.SCREEN_GAME, mc.screenIndex);
    }

    @Test
    public void adjustingTheLineUpAfterALostBattleLeadsBackToItsRetry() throws Exception {
        startLevel();
        TLData.item[16] = 1; // a time bottle
        nextCells(MapData.TYPE_XIAOGUAI);
        roll();
        waitFor(() -> mg.gameIndex == MainGame.BATTLE && mg.battle != null);
        host.run(500);
        // Setting the flag directly ends the battle as a loss without fighting it.
        BattleData.isGameLose = true;
        waitFor(() -> mg.battle.rb.isShow());
        host.run(300);
        host.tap(480, 560); // use the time bottle
        host.run(300);
        host.tap(480, 560); // adjust the formation first
        waitFor(() -> mc.screenIndex == MainCanvas.SCREEN_ZHENFA);
        host.run(500);
        host.tap(260, 680); // deploy
        waitFor(() -> mc.screenIndex == MainCanvas.SCREEN_PAIBINGBUZHEN);
        host.run(500);
        // Save is tapped first and then its yes prompt, before the flow returns to the formation
        // screen.
        host.tap(1000, 680); // save
        host.tap(500, 450); // yes
        waitFor(() -> mc.screenIndex == MainCanvas.SCREEN_ZHENFA);
        host.run(500);
        host.tap(1000, 680); // back
        // Waiting only for the formation screen to leave, and then asserting the game screen,
        // catches a back that goes anywhere else.
        waitFor(() -> mc.screenIndex != MainCanvas.SCREEN_ZHENFA);
        assertEquals(MainCanvas.SCREEN_GAME, mc.screenIndex);
        host.run(500);
        host.tap(800, 560); // retry
        waitFor(() -> !BattleData.isGameLose && !mg.battle.rb.isShow());
        // The retry spent the single time bottle, so its count drops from 1 to 0.
        assertEquals(0, TLData.item[16]);
    }

    @Test
    public void aSecondDragonBloodLetsTheBattleGoOnToItsEnd() throws Exception {
        startLevel();
        TLData.item[7] = 5;
        nextCells(MapData.TYPE_XIAOGUAI);
        roll();
        waitFor(() -> mg.gameIndex == MainGame.BATTLE && mg.battle != null);
        host.run(500);
        // The first hero of the battle is the one whose dragon-blood state and effect are watched.
        Hero hero = (Hero) Battle.v_hero.elementAt(0);
        host.tap(200, 650); // dragon blood
        // The second tap waits until the first hero has been marked and its dc_lxzp effect has
        // cleared.
        waitFor(() -> hero.hd.isUseDragonBlood() && hero.dc_lxzp == null); // its effect has ended
        host.tap(200, 650); // again: spent, though every hero has had it
        // Two taps spend two of the five, leaving 3.
        assertEquals(3, TLData.item[7]);
        // The loop allows up to 12 × 5000 ms of game time for the battle to end by itself, and
        // stops as soon as the result shows.
        for (int i = 0; i < 12 && !mg.battle.rb.isShow(); i++) host.run(5000);
        assertTrue(mg.battle.rb.isShow());
    }

    /** Level 1 of chapter 1, by a tap on its button on the level map. */
    void startLevel() throws Exception {
        host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        mc = MainCanvas.mc;
        // These statics are reset after launch, so the level starts the same way whatever an
        // earlier test in this JVM left behind.
        TLData.teach = new int[] {1, 1, 1};
        Battle.isToZhenFa = false;
        SelectLevel.isTiShi = SelectLevel.isJuQing = SelectLevel.isWuJingTa = false;
        SelectLevel.indexBanKuai = 0;
        MapData.LEVEL_TYPE = 1;
        // Opens the level map directly, instead of tapping through the menus.
        mc.process_set(MainCanvas.SCREEN_GUANKA);
        host.run(2000);
        Bitmap b8 = ImageCreat.createImage("/common/guan8.png");
        Bitmap b9 = ImageCreat.createImage("/common/guan9.png");
        // The level button's position is worked out from the sizes of guan8 and guan9, so the tap
        // still lands on it if those images change size.
        host.tap(730 - b9.getWidth() * 3 / 2 + b8.getWidth() / 2, 640 - b8.getHeight() / 2);
        // The maze is taken as ready once mc.mg exists and its img_num is loaded; mg is only read
        // after that point.
        waitFor(() -> mc.mg != null && mc.mg.img_num != null);
        mg = mc.mg;
        host.run(300);
    }

    /** The six cells after the start get the type. */
    void nextCells(int type) {
        // Element 0 is the start cell, which is why indices 1 to 6 are the cells a single roll can
        // reach.
        Vector cells = mg.map.mapElementGroup.vElement;
        for (int i = 1; i <= 6; i++) ((MapElement) cells.elementAt(i)).setType(type);
    }

    /** The roll button, on top of the column MainGame draws at the bottom right. */
    void roll() {
        // Listed from the bottom up, so the roll button, img_queDing, is the top of the column.
        Bitmap[] up = {mg.img_sanjian, mg.img_erjian, mg.img_yijian, mg.img_queDing};
        int y = 720;
        // Starting from the bottom edge at 720, each button takes its height plus a 10 px gap;
        // with four 100 px images, y ends at 280 and the tap lands at 330.
        for (Bitmap b : up) y -= 10 + b.getHeight();
        host.tap(1260 - mg.img_queDing.getWidth() / 2, y + mg.img_queDing.getHeight() / 2);
    }

    void waitFor(BooleanSupplier done) throws Exception {
        // Waits up to 200 × 100 ms of game time; the message gives the screen index, to show where
        // a flow stopped.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) host.run(100);
        assertTrue("screen " + mc.screenIndex, done.getAsBoolean());
    }

    @After
    public void finish() throws Exception {
        // host is null when startLevel failed before launching, and then there is nothing to
        // finish.
        if (host != null) host.finish();
    }
}
