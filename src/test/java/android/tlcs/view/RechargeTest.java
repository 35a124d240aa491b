package android.tlcs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import host.GameHost;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The recharge screen's "spend X yuan?" confirmation. */
@RunWith(GameRunner.class)
public class RechargeTest {
    @Test
    public void backOnTheConfirmationOnlyClosesIt() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        MainCanvas.mc.process_set(MainCanvas.SCREEN_CHARGE);
        host.run(1000);
        host.tap(300, 180); // the 10 YuanBao pack: its confirmation opens
        host.key(4);
        host.run(200);
        assertEquals(MainCanvas.SCREEN_CHARGE, MainCanvas.mc.screenIndex); // Back went to the dialog
        assertNull(ShadowToast.getTextOfLatestToast()); // and no order was answered
        host.finish();
    }
}
