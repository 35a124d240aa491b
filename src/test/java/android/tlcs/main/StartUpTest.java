package android.tlcs.main;

import static org.junit.Assert.assertEquals;

import android.tlcs.data.TLData;
import host.GameHost;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Starting the game, with and without a save. */
@RunWith(GameRunner.class)
public class StartUpTest {
    @Test
    public void aSecondStartOnTheFirstDayKeepsTheDailyCounts() throws Exception {
        TLData.TIME[1] = 0; // a fresh install: no save, no day stamp
        TLData.remainCount[0] = 10;
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        TLData.remainCount[0]--; // one arena trial used today
        host.finish(); // saves
        host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        assertEquals(9, TLData.remainCount[0]);
        host.finish();
    }
}
