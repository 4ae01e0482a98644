package com.android.SYKnowingLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Drives the app as a person would, under Robolectric, against the stand-in server. */
public class AppDriver {

	public final StandInServer server;

	public AppDriver() throws Exception {
		// The preferences object is kept in a static field: drop the one of an earlier test's application.
		for (String name : new String[] { "mSharedPreferences", "editor" }) {
			java.lang.reflect.Field field = SharedPreferencesUtil.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// So are the two database-operation singletons, which hold an earlier test's database.
		for (Class<?> type : new Class<?>[] { com.android.SYKnowingLife.Base.DataBase.DBOperation.class,
				com.android.SYKnowingLife.Extend.Media.DataBase.MediaDBOperation.class }) {
			for (java.lang.reflect.Field field : type.getDeclaredFields()) {
				if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// And the region database's helper, opened in an earlier test's data folder.
		java.lang.reflect.Field areaHelper = com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager.class
				.getDeclaredField("sAreaHelper");
		areaHelper.setAccessible(true);
		areaHelper.set(null, null);
		server = new StandInServer();
	}

	public void stop() throws Exception {
		server.stop();
	}

	/** Stores a user the way LoginActivity does after a successful PostSysUserLogin. */
	public MciUser login(String userJson) {
		MciUser user = new Gson().fromJson(userJson, MciUser.class);
		UserUtil.getInstance().insertOrUpdateUserInfo(user);
		return user;
	}

	/** A logged-in user with id 1001, phone 13800000000 and password "abc123". */
	public MciUser login() {
		return login("{\"FUID\":1001,\"FUserName\":\"13800000000\",\"Password\":\"abc123\",\"FMobiPhone\":\"13800000000\","
				+ "\"FName\":\"张三\",\"FNickName\":\"张三\",\"FSex\":\"男\",\"OUserGrade\":{\"FName\":\"村民\"}}");
	}

	/** The main screen, as a later launch reaches it (the first-run guide was passed). */
	public AppMainActivity startMain() {
		SharedPreferencesUtil.setBLValueByKey("isFristExitApp", false);
		AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup().get();
		idle();
		return main;
	}

	/** Shows tab i of the main screen (0 country, 1 media, 2 contact, 3 dynamic, 4 me). */
	public void tab(AppMainActivity main, int i) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.tabmain_viewPager);
		pager.setCurrentItem(i, false);
		idle();
	}

	/** The activity that `from` started last, created and shown; fails if it is not of the given class. */
	public <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started from " + from.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		idle();
		return activity;
	}

	/** Clicks a view and runs what the click posted. */
	public void click(View v) {
		v.performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (requests are answered on worker threads). */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met in 10 s");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the stand-in server has seen a request with this action. */
	public String awaitRequest(final String action) {
		await(() -> server.lastBody(action) != null);
		return server.lastBody(action);
	}

	/** The first view under root whose text contains the given text, or null. */
	public static TextView findText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Content as a server sends it zipped (Zip true): Base64 of the gzip of the UTF-8 text. */
	public static String zipped(String content) throws java.io.IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(bytes)) {
			gzip.write(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		return java.util.Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	/** Taps tile i of the country tab's feature grid (0 featured villages, 1 one village one product, ...). */
	public void tile(AppMainActivity main, int i) {
		tab(main, 0);
		android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.country_find_gv);
		View icon = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_icon);
		icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}
}
