package com.android.SYKnowingLife.Extend.Country.CulturalHall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** Steps the cultural-hall and busy-season tests share. */
public final class Steps {


	/** A logged-in user (id 1001), with the grade the server sends. */
	public static void login(AppDriver app) {
		app.login();
	}

	/** The village the user is bound to (site S01), or none. */
	public static void bind(boolean bound) {
		SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", bound);
		SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", bound ? "S01" : null);
	}

	/** The list of page pos of a screen with tabs. */
	public static ListView pageList(FragmentActivity activity, int pos) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.tab_viewPager);
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pos);
		return ((PullToRefreshListView) page.getView().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
	}

	public static void showPage(FragmentActivity activity, int pos) {
		((ViewPager) activity.findViewById(R.id.tab_viewPager)).setCurrentItem(pos, false);
		AppDriver.idle();
	}

	/** Row i of a list as the person sees it, once the list has it. */
	public static View row(final ListView list, final int i) {
		AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The first view under root of the given class, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void awaitBody(final AppDriver app, final String action, final String part) {
		AppDriver.await(() -> sent(app, action, part));
	}

	/** Whether any request of the action carried the given part. */
	public static boolean sent(AppDriver app, String action, String part) {
		for (String line : app.server.requests) {
			if (line.startsWith(action + " ") && line.contains(part)) {
				return true;
			}
		}
		return false;
	}

	public static int count(AppDriver app, String action) {
		int n = 0;
		for (String line : app.server.requests) {
			if (line.startsWith(action + " ")) {
				n++;
			}
		}
		return n;
	}

	public static void awaitToast(final String text) {
		AppDriver.await(() -> ShadowToast.showedToast(text));
	}

	public static String loaded(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** The page in the WebView has finished loading. */
	public static void pageLoaded(WebView web) {
		shadowOf(web).getWebViewClient().onPageFinished(web, loaded(web));
		AppDriver.idle();
	}

	/** Calls a method of an object the page reaches through addJavascriptInterface, as the page's script would. */
	public static void callPage(WebView web, String name, String method, String... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface(name);
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(method, types);
		m.setAccessible(true);
		// as in a WebView, on the bridge's own thread and not the main one
		Throwable[] failed = new Throwable[1];
		Thread bridgeThread = new Thread(() -> {
			try {
				m.invoke(bridge, (Object[]) args);
			} catch (Throwable e) {
				failed[0] = e;
			}
		});
		bridgeThread.start();
		bridgeThread.join();
		if (failed[0] != null) {
			throw new AssertionError("the page's call failed", failed[0]);
		}
		AppDriver.idle();
	}

	/** The "from the album" choice of the photo popup the screen shows. */
	public static void chooseFromAlbum(AppDriver app) {
		View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		app.click(choice.findViewById(R.id.wedget_get_image_from_storage));
	}

	/** The album's answer: a small picture file under "dataList". */
	public static Intent pickedPhoto() throws Exception {
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", new ArrayList<String>(Arrays.asList(file.getPath())));
		return new Intent().putExtras(bundle);
	}
}
