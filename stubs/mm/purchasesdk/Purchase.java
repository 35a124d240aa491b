/*
 * Stand-in for mm.purchasesdk.Purchase, the entry point of the China Mobile MM in-app billing SDK
 * (a vendor library not in this project). There is no payment service behind it, so nothing is
 * ever bought: init answers onInitFinish(INIT_OK), and every order answers onBillingFinish with
 * ORDER_NOT_PAID and no result map. There is no paid answer in this class at all. Answers come
 * on the main thread, posted to its Looper, as the real SDK delivers them (MMpay shows a Toast
 * there). Codes and reason texts are this stand-in's own.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Purchase {
	private static final String TAG = "Purchase";
	private static final int INIT_OK = 100;
	private static final int ORDER_NOT_PAID = 401;
	private static Purchase instance;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok (billing stand-in)";
		case ORDER_NOT_PAID:
			return "not paid (billing stand-in: no payment service)";
		default:
			return "code " + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		Log.d(TAG, "setAppInfo " + appId);
	}

	public void init(Context context, final OnPurchaseListener listener) {
		Log.d(TAG, "init");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String payCode, int count, String data, boolean flag,
			final OnPurchaseListener listener) {
		Log.d(TAG, "order " + payCode + " x" + count + ": not paid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(ORDER_NOT_PAID, null);
			}
		});
	}
}
