/*
 * Maps a Volley failure to a Chinese message for the user, checking the most specific cases first.
 */
package com.android.SYKnowingLife.Base.Net.WebService;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns a failed request into the text shown to the user.
 */
public class ErrorHelper {

	public static String getMessage(VolleyError error, Context context) {
		// Checked first: a ParseError can carry the response, which the next check would report as
		// a server error.
		if (error instanceof ParseError) {
			return "数据解析错误";
		}
		if (error.networkResponse != null) {
			return "服务器错误(" + error.networkResponse.statusCode + ")，请稍后再试";
		}
		if (error.getCause() instanceof SocketTimeoutException) {
			return "网络连接超时，请稍后再试";
		}
		if (error.getCause() instanceof IOException) {
			return "网络连接失败，请检查网络";
		}
		return "网络请求失败，请稍后再试";
	}
}
