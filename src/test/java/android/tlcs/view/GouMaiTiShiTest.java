package android.tlcs.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import host.GameHost;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The quick-buy prompt, as the castle's forced tax opens it when no tax order is left. */
@RunWith(GameRunner.class)
public class GouMaiTiShiTest {
    @Test
    public void backInTheConfirmationReturnsToTheOptions() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(300);
        TLData.teach = new int[] {1, 1, 1};
        TLData.item[10] = 0;
        MainCanvas mc = MainCanvas.mc;
        mc.process_set(MainCanvas.SCREEN_MAINCITY);
        host.run(1500);
        host.tap(300, 200); // the castle
        host.tap(400, 230); // its row 2: forced tax
        host.tap(500, 450); // "buy a tax order?" yes
        host.run(300);
        assertTrue(mc.gm.isShowGouMain());
        host.tap(500, 300); // buy 1: "spend 10 YuanBao?"
        host.run(300);
        host.key(4);
        host.run(300);
        host.tap(500, 470); // give up
        host.run(300);
        assertFalse(mc.gm.isShowGouMain());
        host.finish();
    }
}
