/*
 * Checks that ordering a YuanBao pack through the game's mmPay object is answered later on the
 * main looper with a failure toast. The test also checks that the order changes neither the
 * in-memory YuanBao count nor its saved value.
 */
package mobile.mm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.tlcs.data.TLData;
import android.tlcs.main.MainCanvas;
import android.tlcs.main.TLCSActivity;
import host.GameHost;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Buying a YuanBao pack, as Recharge does, gets the billing stand-in's unpaid answer. */
@RunWith(GameRunner.class)
public class MMpayTest {
    @Test
    public void orderIsAnsweredUnpaidOnMainThreadAndAddsNoYuanBao() throws Exception {
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        host.run(200);
        SharedPreferences save = host.activity.getSharedPreferences("TLCS_MM_SAVE", Context.MODE_PRIVATE);
        int yuanBao = TLData.YuanBao;
        // The default "none" lets a missing key be compared as well, so the order must not add the
        // key either.
        String saved = save.getString("SAVE_Yuanbao", "none");

        MainCanvas.mc.mmPay.order(3); // Recharge.paySMS(3): the 150 YuanBao pack
        assertNull(ShadowToast.getTextOfLatestToast()); // the answer is posted, not given at once
        // Draining the main looper delivers the posted answer, and only after this does the toast
        // exist.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("订购失败", ShadowToast.getTextOfLatestToast());
        assertEquals(yuanBao, TLData.YuanBao);
        assertEquals(saved, save.getString("SAVE_Yuanbao", "none"));
        host.finish();
    }
}
