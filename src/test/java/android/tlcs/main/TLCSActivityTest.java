package android.tlcs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The game starts under the host, draws frames, and the title screen leads on to the main menu. */
@RunWith(GameRunner.class)
public class TLCSActivityTest {
    @Test
    public void startsDrawsAndTitleLeadsToMenu() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(500);
        assertTrue(host.surface.framesPosted() > 3);
        MainCanvas mc = MainCanvas.mc;
        mc.process_set(MainCanvas.SCREEN_WELCOME);
        host.run(500);
        assertEquals(MainCanvas.SCREEN_WELCOME, mc.screenIndex);
        host.tap(640, 360);
        host.run(500);
        assertEquals(MainCanvas.SCREEN_MENU, mc.screenIndex);
        host.finish();
    }
}
