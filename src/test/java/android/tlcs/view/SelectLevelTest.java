package android.tlcs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.tlcs.data.BattleData;
import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import android.tlcs.map.MapData;
import host.GameHost;
import host.GameRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** The level map: its tower message and the stories it plays. */
@RunWith(GameRunner.class)
public class SelectLevelTest {
    GameHost<TLCSActivity> host;
    MainCanvas mc;

    @Before
    public void launch() throws Exception {
        host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        mc = MainCanvas.mc;
        TLData.teach = new int[] {1, 1, 1};
        TLData.JUQING[0] = 1;
        SelectLevel.isTiShi = SelectLevel.isJuQing = SelectLevel.isWuJingTa = SelectLevel.openWj = false;
    }

    @After
    public void finish() throws Exception {
        host.finish();
        SelectLevel.isJuQing = false; // back to chapter 1 for the tests that follow
        SelectLevel.indexBanKuai = 0;
        MapData.LEVEL_TYPE = BattleData.curScene = 1;
    }

    void tap(int x, int y) throws Exception {
        host.tap(x, y);
        host.run(1500);
    }

    @Test
    public void towerCongratulationIsShownOnce() throws Exception {
        SelectLevel.isTiShi = true; // a tower floor was just won (Battle.resetMapInfo)
        mc.process_set(MainCanvas.SCREEN_GUANKA);
        host.run(1500);
        tap(50, 700); // closes the congratulation
        assertEquals(MainCanvas.SCREEN_GUANKA, mc.screenIndex);
        tap(50, 700); // back to the city
        tap(640, 650); // expedition
        tap(700, 440); // the level map again
        assertEquals(MainCanvas.SCREEN_GUANKA, mc.screenIndex);
        tap(50, 700); // no message in the way: back to the city
        assertEquals(MainCanvas.SCREEN_MAINCITY, mc.screenIndex);
    }

    @Test
    public void theChapter1IntroOfAFreshExpeditionDrawsWithoutAnError() throws Exception {
        TLData.JUQING[0] = 0;
        mc.process_set(MainCanvas.SCREEN_MAINCITY);
        host.run(1500);
        tap(640, 650); // expedition
        tap(700, 440); // the level map, with the intro
        host.run(1500);
        assertEquals(MainCanvas.SCREEN_GUANKA, mc.screenIndex);
        assertTrue(SelectLevel.isJuQing);
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("System.err")) {
            assertFalse(line.msg, line.msg.contains("Exception"));
        }
    }

    @Test
    public void skippingTheChapter4StoryLeavesTheTowerUnannounced() throws Exception {
        // chapter 4's boss was just beaten (Battle.resetMapInfo); the tower opens after chapter 5
        SelectLevel.indexBanKuai = 4;
        MapData.LEVEL_TYPE = 5;
        BattleData.curScene = 4;
        TLData.TONGTIANTA[0] = 0;
        SelectLevel.juqingType = JuQing.WIN;
        SelectLevel.isJuQing = true;
        mc.process_set(MainCanvas.SCREEN_GUANKA);
        host.run(1500);
        tap(1250, 700); // skip
        assertFalse(SelectLevel.openWj);
    }
}
