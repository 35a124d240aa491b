/*
 * Stand-in for com.umeng.analytics.MobclickAgent, the Umeng analytics SDK (a vendor library not
 * in this project). Only the calls the game makes; each one is written to android.util.Log under
 * the tag "MobclickAgent" and nothing is sent anywhere, stored or configured.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "updateOnlineConfig");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onKillProcess(Context context) {
		Log.d(TAG, "onKillProcess");
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}
}
