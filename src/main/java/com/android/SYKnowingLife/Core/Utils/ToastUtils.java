/*
 * Shows short text toasts from a string or a string resource. Every overload ends in the
 * three-argument form, which drops empty text before building the toast. The overloads without a
 * context use the application instance, so they need no activity.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.SYKnowingLife.KLApplication;

/** 提示信息 */
public class ToastUtils {

	/** Shown over the application context, short. */
	public static void showMessage(String msg) {
		showMessage(KLApplication.getInstance(), msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(int resId) {
		showMessage(KLApplication.getInstance(), resId);
	}

	public static void showMessage(Context context, String msg) {
		showMessage(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, int resId) {
		// The resource is turned into text here, so an id whose string is empty shows nothing, the
		// same as an empty string.
		showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * Toast knows only LENGTH_SHORT and LENGTH_LONG: any other duration shows short. A failure
	 * without a message (a refused connection) has nothing to show, and Android refuses a text
	 * toast without text.
	 */
	public static void showMessage(Context context, String msg, int duration) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, duration).show();
	}
}
