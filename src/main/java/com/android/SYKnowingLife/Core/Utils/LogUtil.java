/*
 * Thin wrappers over android.util.Log; the one-argument forms use a fixed tag, the others the
 * caller's.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.util.Log;

/** 日志输出 */
public class LogUtil {

	/** Tag of the one-argument forms. */
	private static final String TAG = "KnowingLife";

	public static void e(String msg) {
		// String.valueOf turns a null message into the text null before it reaches Log.
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
