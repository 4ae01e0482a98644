/*
 * A WebView that switches on JavaScript and DOM storage as soon as it is built from layout XML.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView of the detail screens. Their local html pages are filled through JavaScript
 * (InitPage, SetFontSize), so JavaScript and DOM storage are switched on here.
 */
public class BaseWebView extends WebView {

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initSettings() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Pages that declare no encoding are read as UTF-8.
		settings.setDefaultTextEncodingName("utf-8");
	}
}
