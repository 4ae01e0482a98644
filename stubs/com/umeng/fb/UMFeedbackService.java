// Stand-in for the feedback SDK (com.umeng.fb.UMFeedbackService): the feedback service is not rebuilt, so no feedback screen opens and nothing is sent.
package com.umeng.fb;

import android.content.Context;

import java.util.Map;

public class UMFeedbackService {

	public static void openUmengFeedbackSDK(Context context) {
	}

	public static void setContactMap(Map<String, String> contactMap) {
	}

	public static void setRemarkMap(Map<String, String> remarkMap) {
	}
}
