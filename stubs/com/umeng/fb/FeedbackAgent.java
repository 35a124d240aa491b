/*
 * Stand-in for com.umeng.fb.FeedbackAgent, the Umeng user-feedback SDK (a vendor library not in
 * this project). startFeedbackActivity only writes to android.util.Log under the tag
 * "FeedbackAgent": no feedback screen opens and nothing is sent.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private static final String TAG = "FeedbackAgent";

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		Log.d(TAG, "startFeedbackActivity");
	}
}
