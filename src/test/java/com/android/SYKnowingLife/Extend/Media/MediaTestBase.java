/*
 * Provides a shared Robolectric harness for the Media screen tests: canned JSON replies for the
 * site list, the notice feed and one notice body, plus steps that open the media tab, tap list
 * rows and title buttons, drive WebViews and check outgoing requests. Each test gets a fresh
 * AppDriver in setUp and stops it in tearDown. mediaTab registers its replies on app.server before
 * starting the main screen, so the first requests the tab sends find an answer. WebViews are
 * shadowed by RecordingWebView, so the helpers can act for the page. loaded() reports the finished
 * load, js() calls the bridge as page script would, and awaitJs() reads back the script calls the
 * screen made.
 */
package com.android.SYKnowingLife.Extend.Media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MainMediaFragment2;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** Replies, steps and checks shared by the Media tests. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public abstract class MediaTestBase {

	static final String ALL = "00000000-0000-0000-0000-000000000000";

	/** Two joined sites: the micro site 109817 with an open column, and 200001. */
	static final String SITES = "{\"LSiteColumns\":["
			+ "{\"FSCode\":\"109817\",\"FSCID\":\"c1\",\"FName\":\"通知公告\",\"FOrderNo\":1,\"FType\":1,\"FIsOpenMobi\":true},"
			+ "{\"FSCode\":\"200001\",\"FSCID\":\"c2\",\"FName\":\"镇务公开\",\"FOrderNo\":1,\"FType\":1,\"FIsOpenMobi\":false}],"
			+ "\"LUpdateSites\":[{\"FSCode\":\"109817\",\"FName\":\"幸福乡\",\"FSiteType\":1,\"FOrderType\":1},"
			+ "{\"FSCode\":\"200001\",\"FName\":\"城关镇\",\"FSiteType\":3,\"FOrderType\":1}],"
			+ "\"LMediaCounts\":[{\"FSCode\":\"109817\",\"FCount\":2}]}";

	/**
	 * One ad and one notice, both in column c1 of site 109817. The notice title is the text
	 * mediaTab waits for and openNotice taps.
	 */
	static final String NOTICES = "{\"LAds\":[{\"FNID\":\"ad1\",\"FTitle\":\"春耕补贴发放\",\"FPubTime\":\"2024-03-02 10:00:00\",\"FSCID\":\"c1\"}],"
			+ "\"LNotices\":[{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FPubTime\":\"2024-03-01 10:00:00\",\"FRemarkCount\":3,\"FSCID\":\"c1\"}]}";

	/** The body of notice n1 as a plain text notice (type 1), published by user 1001. */
	static final String BODY = "{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FContent\":\"<p>村东路段封闭施工</p><--img0-->\","
			+ "\"FPubTime\":\"2024-03-01 10:00:00\",\"FPubUID\":1001,\"FPubName\":\"村委会\",\"FSName\":\"幸福乡\","
			+ "\"FIsAllowShare\":true,\"FIsAllowRemark\":true,\"FIsNeedBack\":true,\"FRemarkCount\":3,"
			+ "\"LImages\":[{\"FTagName\":\"<--img0-->\",\"FUrl\":\"http://localhost:18080/road.jpg\"}]}";

	/**
	 * Created anew for each test in setUp and stopped in tearDown; its server holds the replies
	 * and the requests that the checks read.
	 */
	AppDriver app;

	@Before
	public void setUp() throws Exception {
		// A device has been up for more than a second when the app runs; the feed posts its
		// redraw for uptime 1000 ms (MediaNoticeFragment.FetchDataFromDB).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		// @After runs even when the test fails, so the driver is stopped after every test.
		app.stop();
	}

	/** Tab 1 with the site list and the feed of the "全部" column answered. */
	AppMainActivity mediaTab() throws Exception {
		// Replies go in before startMain so the requests sent while the tab opens find an answer.
		app.server.reply("GetNoticeSiteList", SITES);
		app.server.reply("GetNoticeList", NOTICES);
		final AppMainActivity main = app.startMain();
		// Index 1 is the media tab. The wait then lasts until the title of notice n1 from NOTICES
		// is on screen, meaning the feed has rendered.
		app.tab(main, 1);
		AppDriver.await(() -> AppDriver.findText(main.getWindow().getDecorView(), "修路通知") != null);
		return main;
	}

	static MainMediaFragment2 media(AppMainActivity main) {
		// Scans the fragments the manager holds right now; null entries fail instanceof and are
		// skipped. Throws AssertionError when no such fragment is attached.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainMediaFragment2) {
				return (MainMediaFragment2) f;
			}
		}
		throw new AssertionError("no media tab");
	}

	/** Taps a title-bar button (R.id.leftBtn, middleBtn, rightBtn) of the media tab. */
	void mediaTitle(AppMainActivity main, int id) {
		// Looks the id up inside the fragment's own view, so a view with the same id elsewhere in
		// the window is not hit. getView() is null before the fragment has a view.
		app.click(media(main).getView().findViewById(id));
	}

	/** Taps a title-bar button of a screen. */
	void title(Activity a, int id) {
		app.click(a.findViewById(id));
	}

	/** The list row under root that shows the text. */
	static View row(View root, String text) {
		View v = AppDriver.findText(root, text);
		assertNotNull("no row with " + text, v);
		// Climbs from the text view to the ListView's direct child, which is the row. The text
		// must lie inside a ListView; otherwise the climb leaves the view tree and fails with a
		// cast or null error instead of the assertion.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Taps the item of the list that shows the text, as the list hands a tap to its listener. */
	void tapItem(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Builds a fresh row view for each position (no convertView), so an item is found even
			// when it is scrolled off or not laid out; the first match wins.
			View v = adapter.getView(i, null, list);
			if (AppDriver.findText(v, text) != null) {
				// performItemClick hands the view, position and adapter id to the
				// OnItemClickListener as a real tap does; idle then runs whatever the listener
				// posted.
				list.performItemClick(v, i, adapter.getItemId(i));
				AppDriver.idle();
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	/** The content of the popup shown last. */
	static View popup() {
		// Reads ShadowApplication's record of the latest PopupWindow; with no popup shown yet this
		// fails with a NullPointerException.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Opens notice n1 from the feed and lets the page load; returns when its body was pushed in. */
	MediaNoticeDetailActivity openNotice(AppMainActivity main) {
		app.click(row(main.getWindow().getDecorView(), "修路通知"));
		MediaNoticeDetailActivity detail = app.next(main, MediaNoticeDetailActivity.class);
		// The finished load is reported first, and then the init call the screen makes into the
		// page is awaited. loaded() is needed because the shadowed WebView does not report
		// finished loads on its own.
		RecordingWebView page = loaded(detail, R.id.notice_detail_webview);
		awaitJs(page, "init");
		return detail;
	}

	static RecordingWebView page(Activity a, int id) {
		// Shadow.extract yields a RecordingWebView because the class-level @Config installs it as
		// the WebView shadow.
		return Shadow.extract((WebView) a.findViewById(id));
	}

	/** Tells the page's client that the page it loaded last has finished, as the WebView does. */
	static RecordingWebView loaded(Activity a, int id) {
		WebView view = (WebView) a.findViewById(id);
		RecordingWebView page = Shadow.extract(view);
		String url = null;
		// Keeps the last non-script address: for urls [a.html, javascript:init(...)] the finished
		// page is a.html. If only javascript: calls were loaded, url stays null.
		for (String u : page.urls) {
			if (!u.startsWith("javascript:")) {
				url = u;
			}
		}
		// Fails with a NullPointerException if the screen set no WebViewClient.
		page.getWebViewClient().onPageFinished(view, url);
		AppDriver.idle();
		return page;
	}

	/** Calls a method of the object a page reaches as window.noticejs, as the page's script does. */
	static void js(RecordingWebView page, String method, Object... args) throws Exception {
		Object bridge = page.getJavascriptInterface("noticejs");
		// Matches by name and argument count only, taking the first in reflection order.
		// getDeclaredMethods skips inherited methods, and setAccessible lets non-public bridge
		// classes be invoked.
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				// Arguments must already fit the parameter types, since invoke performs only
				// unboxing and widening conversions.
				m.invoke(bridge, args);
				AppDriver.idle();
				return;
			}
		}
		throw new AssertionError("no bridge method " + method);
	}

	/** Waits for a call of a page function whose text starts with "javascript:" + start; returns it. */
	static String awaitJs(final RecordingWebView page, final String start) {
		// The lambda's result is thrown away, so the match is read again; if more calls arrived in
		// between, the newer one is returned.
		AppDriver.await(() -> lastJs(page, start) != null);
		return lastJs(page, start);
	}

	static String lastJs(RecordingWebView page, String start) {
		return page.lastJs(start);
	}

	/** Each page function the screen called is defined by the asset it loaded. */
	static void assertPageDefines(RecordingWebView page, String asset) throws Exception {
		page.assertPageDefines(asset);
	}

	/** Waits for a request of the action and checks its body holds each "name":value part. */
	String sent(String action, String... parts) {
		// Each part is matched as raw text, so it must follow the serializer's quoting and spacing
		// exactly, e.g. "smsType":1. With no parts this only waits for the request.
		String body = app.awaitRequest(action);
		for (String part : parts) {
			assertTrue(body + " lacks " + part, body.contains(part));
		}
		return body;
	}

	static void awaitToast(final String text) {
		// showedToast looks at every toast shown so far in the test, so a toast with the same text
		// from an earlier step also ends the wait.
		AppDriver.await(() -> ShadowToast.showedToast(text));
	}

	/** Types into the comment box under root and taps its send button. */
	void sendComment(View root, String text) {
		// first() returns null when the comment box has no EditText, which then fails on setText.
		EditText box = first(root.findViewById(R.id.commentEmojiView), EditText.class);
		box.setText(text);
		app.click(AppDriver.findText(root.findViewById(R.id.commentEmojiView), "发送"));
	}

	/**
	 * Depth-first, pre-order: the root itself is checked before its children, and the first match
	 * in child order is returned; null when none.
	 */
	static <T extends View> T first(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = first(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for the activity `from` starts next and builds it, keeping its controller. */
	static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		// peek waits without consuming. getNextStartedActivity then removes the intent, so a later
		// wait sees the following one.
		AppDriver.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The assertion message is the class actually started, shown when it differs from type.
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		// setup() creates, starts, post-creates and resumes the activity and makes it visible. The
		// returned controller lets the test drive later lifecycle steps.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		AppDriver.idle();
		return c;
	}

	/** Drags a pull-to-refresh view down (or up) far enough to start a refresh. */
	static void pull(View v, boolean down) {
		float x = 10;
		float y0 = down ? 20 : 800;
		// The distance is 600 dp converted to pixels, so the pull has the same physical length at
		// any density. At density 2, a downward pull goes from y 20 through 140 to 1220.
		float d = (down ? 1 : -1) * 600 * v.getResources().getDisplayMetrics().density;
		long t = 0;
		// Sends down, a move of a tenth of d, the full move, then up at the end point, all with
		// down time 0 and event times 10 ms apart. An upward pull mirrors this from y 800.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y0 + d / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y0 + d, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y0 + d, 0));
		AppDriver.idle();
	}
}
