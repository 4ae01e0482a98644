/*
 * Static steps shared by the Country screen tests: signing in, building server envelopes, moving
 * the main looper's clock, searching the request log app.server keeps, and driving a screen's
 * WebView page and script bridge. They hold no state of their own; everything they read lives in
 * AppDriver or a Robolectric shadow.
 */
package com.android.SYKnowingLife.Extend.Country.scenery;

import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.android.SYKnowingLife.AppDriver;

import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

/** Steps shared by the scenery, tour, "become rich" and finance tests. */
public class CountrySteps {

	/** Signs in user 1001 the way LoginActivity stores a user (the "me" tab needs a grade name). */
	public static void login(AppDriver app) {
		app.login();
	}

	/** A successful MciResult with the given Msg and Content. */
	public static String result(String msg, String content) {
		// Plain concatenation: content goes in raw and must itself be JSON, and msg is not
		// escaped. For example, result("1", "[]") gives
		// {"Success":true,"Msg":"1","Content":[],"Zip":false}.
		return "{\"Success\":true,\"Msg\":\"" + msg + "\",\"Content\":" + content + ",\"Zip\":false}";
	}

	/** Lets the given seconds pass on the main looper (the screens delay their reloads). */
	public static void later(int seconds) {
		// Runs every main-looper task that comes due within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** How many requests of this action the stand-in server has seen. */
	public static int count(AppDriver app, String action) {
		int n = 0;
		for (String line : app.server.requests) {
			// Requiring a space after the action keeps it from matching a longer action name that
			// starts the same way.
			if (line.startsWith(action + " ")) {
				n++;
			}
		}
		return n;
	}

	/** Whether the stand-in server has seen a request of this action whose body holds the given text. */
	public static boolean sent(AppDriver app, String action, String text) {
		for (String line : app.server.requests) {
			// The text is searched for in the whole line, the action included.
			if (line.startsWith(action + " ") && line.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finishes loading the page in the screen's WebView as the browser would (Robolectric runs no page) and
	 * returns the page's address followed by every call the screen then made into it.
	 */
	public static List<String> loadPage(WebView webView) {
		// This works only where the test class lists RecordingWebView among its shadows.
		RecordingWebView page = Shadow.extract(webView);
		// The first recorded URL is the page the screen loaded. Finishing it runs the screen's
		// after-load calls, which are recorded after it, and the shadow's own list is returned.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, page.urls.get(0));
		AppDriver.idle();
		return page.urls;
	}

	/** Calls a bridge method the screen exposed to its page, as the page's script would. */
	public static void callBridge(WebView webView, String name, String method, Object... args) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface(name);
		// The first public method with that name is taken whatever its parameters, so args must
		// fit it.
		for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(bridge, args);
				AppDriver.idle();
				return;
			}
		}
		throw new AssertionError("no " + name + "." + method);
	}

	/** The row (or other clickable view) that holds the given view. */
	public static View clickable(View view) {
		// The view must lie under some view with a click listener; the walk does not stop at the
		// root.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}
}
