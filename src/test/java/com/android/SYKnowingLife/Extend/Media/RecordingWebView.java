package com.android.SYKnowingLife.Extend.Media;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Keeps every address a WebView was asked to load, so a test sees each call into a page. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

	public final List<String> urls = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		urls.add(url);
		super.loadUrl(url);
	}

	/** The first call into the page that starts with the given text, or null. */
	public String call(String start) {
		for (String url : urls) {
			if (url.startsWith(start)) {
				return url;
			}
		}
		return null;
	}
}
