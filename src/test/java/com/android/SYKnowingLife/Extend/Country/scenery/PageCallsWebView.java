package com.android.SYKnowingLife.Extend.Country.scenery;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** A WebView that keeps every address it was asked to load, so a test sees each call the screen makes into its page. */
@Implements(WebView.class)
public class PageCallsWebView extends ShadowWebView {

	public final List<String> urls = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		urls.add(url);
		super.loadUrl(url);
	}
}
