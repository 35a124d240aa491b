package android.tlcs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import host.GameHost;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Deploying heroes on the formation in use. */
@RunWith(GameRunner.class)
public class PaiBingBuZhenTest {
    @Test
    public void theHeroPutOnTheLeadersCellBecomesLeader() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        TLData.teach = new int[] {1, 1, 1};
        TLData.saveHeroData[0] = new int[] {1, 1, 72, 66, 18, 24, 0, 0, 0, 0, 0, 0, 0, 0}; // a second hero
        TLData.saveHeroData[3][6] = 5; // the first hero stands on the middle cell and leads
        TLData.curEmbattle = new int[] {1, 4};
        ZhenFa.choseEmbattleID = 0;
        MainCanvas.mc.process_set(MainCanvas.SCREEN_PAIBINGBUZHEN);
        host.run(1500);
        host.tap(470, 520); // the middle cell: the leader's menu
        host.tap(540, 300); // change hero
        host.tap(1000, 145); // the new hero, first in the list
        host.tap(1000, 680); // confirm
        host.run(300);
        host.tap(1000, 680); // save
        host.tap(500, 450); // yes
        host.run(300);
        assertEquals(5, TLData.saveHeroData[0][6]);
        assertEquals(0, TLData.saveHeroData[3][6]);
        assertEquals(1, TLData.curEmbattle[1]);
        host.finish();
        TLData.saveHeroData[0] = new int[14]; // the first-launch line-up again
        TLData.saveHeroData[3][6] = 5;
        TLData.curEmbattle = new int[] {1, 4};
    }

    @Test
    public void theHeroChosenAgainForItsOwnCellStaysOnIt() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        TLData.teach = new int[] {1, 1, 1};
        ZhenFa.choseEmbattleID = 0;
        MainCanvas.mc.process_set(MainCanvas.SCREEN_PAIBINGBUZHEN);
        host.run(1500);
        host.tap(470, 520); // the middle cell, where the only hero stands
        host.tap(540, 300); // change hero
        host.tap(1000, 145); // the same hero
        host.tap(1000, 680); // confirm
        host.run(300);
        assertNotNull(MainCanvas.mc.pbbz.dc_hero[4]); // still drawn
        host.finish();
    }
}
