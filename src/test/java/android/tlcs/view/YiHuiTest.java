/*
 * Checks that refreshing the council's untaken missions, when today's remaining count at index 1
 * is zero, spends the one item at index 17 yet fills no empty slot. The save's fields are static,
 * so they are set after launch and set back at the end.
 */
package android.tlcs.view;

import static org.junit.Assert.assertEquals;

import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import host.GameHost;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The council's missions. */
@RunWith(GameRunner.class)
public class YiHuiTest {
    @Test
    public void aRefreshScrollLeavesAnEmptySlotEmptyWhenNoMissionRemainsToday() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        TLData.teach = new int[] {1, 1, 1};
        TLData.remainCount[1] = 0;
        // Slot 0 holds a mission and slots 1 to 3 are all zeros, so slot 1 is the empty one
        // checked below.
        TLData.saveMissionData = new int[][] {{1, 0, 0}, new int[3], new int[3], new int[3]};
        TLData.item[17] = 1;
        MainCanvas.mc.process_set(MainCanvas.SCREEN_YIHUI);
        host.run(1500);
        host.tap(550, 680); // refresh the missions not taken
        host.tap(500, 450); // yes
        host.run(300);
        assertEquals(0, TLData.item[17]);
        assertEquals(0, TLData.saveMissionData[1][0]);
        host.finish();
        // Set back after finish because these statics outlive the test and would carry into later
        // tests in the same JVM.
        TLData.remainCount[1] = 4; // a new day's count again
        TLData.saveMissionData = new int[][] {new int[3], new int[3], new int[3], new int[3]};
    }
}
