/*
 * Static helpers the stay tests share. They find views, wait for text, tap list rows, and play the
 * part of a loaded web page and of its script under Robolectric. Each helper that changes the UI
 * ends with AppDriver.idle, so queued work has run before the caller asserts.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;

import java.lang.reflect.Method;

/** Steps the stay tests share. */
class HotelSteps {

	/** A signed-in user as the server sends one (with a grade name, which the Me tab shows). */
	static void login(AppDriver app) {
		app.login();
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static void awaitText(Activity a, String text) {
		// Polls until some view under the window's decor view shows exactly this text.
		AppDriver.await(() -> AppDriver.findText(root(a), text) != null);
	}

	/** The list inside the screen's pull-to-refresh list. */
	static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
	}

	/** The shown row of the list that holds this text. */
	static View rowWith(ListView list, String text) {
		// Only rows laid out as children are searched, so a row scrolled off screen is not found;
		// a miss fails the test at once.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppDriver.findText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Taps row position of a list view, as the list reports it to its item click listener. */
	static void tapRow(ListView list, int position) {
		// The row view is built fresh from the adapter rather than taken from the list, so the
		// position need not be on screen; the id comes from getItemIdAtPosition, as a real tap
		// would pass it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		AppDriver.idle();
	}

	/** What the WebView does once it has loaded its page (Robolectric loads none): tells the page's client. */
	static void pageLoaded(WebView web) {
		// The last loaded URL is passed as the page that finished.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		AppDriver.idle();
	}

	/** Calls a method of the object the page reaches as window.name, as the page's script would. */
	static void bridge(WebView web, String name, String method, Object... args) throws Exception {
		Object js = shadowOf(web).getJavascriptInterface(name);
		// Every declared method with that name is invoked with the same args, so the name must
		// match only methods whose parameters fit args.
		for (Method m : js.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(js, args);
			}
		}
		AppDriver.idle();
	}
}
