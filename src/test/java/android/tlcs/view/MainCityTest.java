package android.tlcs.view;

import static org.junit.Assert.assertEquals;

import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import host.GameHost;
import host.GameRunner;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The city's castle: its taxes, on the device's clock. */
@RunWith(GameRunner.class)
public class MainCityTest {
    @Test
    public void taxesWhoseCooldownEndedWhileTheGameWasClosedAreCollected() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        TLData.teach = new int[] {1, 1, 1};
        // saved by an earlier launch, ended a second ago on the wall clock (java.util's Date reads it)
        TLData.collectTime[0] = new Date().getTime() - 1000;
        TLData.Gold = 0;
        MainCanvas.mc.process_set(MainCanvas.SCREEN_MAINCITY);
        host.run(1500);
        host.tap(300, 170); // the castle
        host.run(500);
        host.tap(400, 175); // collect taxes
        host.run(500);
        assertEquals(200, TLData.Gold); // castle level 1: (15 + 15) / 10 + 197
        host.finish();
    }
}
