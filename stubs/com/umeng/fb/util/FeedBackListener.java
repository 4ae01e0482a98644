// Stand-in for the feedback SDK's screen hooks (com.umeng.fb.util.FeedBackListener).
package com.umeng.fb.util;

import android.app.Activity;

import java.util.Map;

public interface FeedBackListener {

	/** The feedback screen opens: fill its contact fields from the maps. */
	void onResetFB(Activity activity, Map<String, String> contactMap, Map<String, String> remarkMap);

	/** The feedback screen sends: keep its contact fields. */
	void onSubmitFB(Activity activity);
}
