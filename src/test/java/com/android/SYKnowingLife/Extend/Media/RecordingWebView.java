/*
 * Shadows WebView for Robolectric, keeping every string passed to loadUrl in order, both page
 * addresses and javascript: calls, while still delegating to ShadowWebView. Tests read the list
 * through call() for the first match, lastJs() for the latest script call, and assertPageDefines()
 * to check that each called function exists in the loaded asset.
 */
package com.android.SYKnowingLife.Extend.Media;

import android.webkit.WebView;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Keeps every address a WebView was asked to load, so a test sees each call into a page. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

	/**
	 * Entries are in call order, with one list per shadowed WebView; the list is public so helpers
	 * can scan it.
	 */
	public final List<String> urls = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		// Only this one-argument overload is recorded. The super call keeps ShadowWebView's own
		// bookkeeping, such as the last loaded address.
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

	/** The last call of a page function whose text starts with "javascript:" + start, or null. */
	public String lastJs(String start) {
		String found = null;
		for (String url : urls) {
			if (url.startsWith("javascript:" + start)) {
				found = url;
			}
		}
		return found;
	}

	/** Each page function the screen called is defined by the asset it loaded. */
	public void assertPageDefines(String asset) throws Exception {
		String html;
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
				Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
			html = s.next();
		}
		for (String url : urls) {
			if (url.startsWith("javascript:")) {
				// The name runs from after the scheme to the first '(': javascript:init({...})
				// gives init, which is looked up as the text "function init(". A call without '('
				// makes substring throw.
				String fn = url.substring("javascript:".length(), url.indexOf('('));
				assertTrue(asset + " lacks " + fn, html.contains("function " + fn + "("));
			}
		}
	}
}
