/*
 * Stand-in for mm.purchasesdk.OnPurchaseListener, the callback interface of the China Mobile MM
 * in-app billing SDK (a vendor library not in this project). It declares the eight callbacks
 * mobile.mm.pay.MMpay implements, with MMpay's signatures; the stand-in Purchase calls only
 * onInitFinish and onBillingFinish.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(int code, HashMap result);

	void onInitFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onQueryFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);
}
