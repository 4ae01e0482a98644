package com.android.SYKnowingLife.Extend.Contact;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.ui.MainContactFragment;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Replies, steps and checks shared by the tests of the Contact tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public abstract class ContactTestBase {

	/**
	 * My sites: the default village 幸福村 and the village 光明村 (app version 3), the cooperative
	 * 农机合作社, the station 植保站, and the recommended 果园协会.
	 */
	static final String SITES = "{\"FLastGetTime\":\"2024-01-01 10:00:00\",\"LJoinSites\":["
			+ "{\"FSCode\":\"300001\",\"FName\":\"幸福村\",\"FMemo\":\"幸福村村委会\",\"FAppVerCode\":3,\"FStatusCode\":2,"
			+ "\"FMembCount\":3,\"FIsUserBind\":true,\"FUserBindState\":1,\"FHasIntro\":true,\"FLinkPhone\":\"13811112222\"},"
			+ "{\"FSCode\":\"300002\",\"FName\":\"光明村\",\"FMemo\":\"光明村村委会\",\"FAppVerCode\":3,\"FStatusCode\":2,\"FMembCount\":1},"
			+ "{\"FSCode\":\"400001\",\"FName\":\"农机合作社\",\"FMemo\":\"农机服务\",\"FAppVerCode\":1,\"FStatusCode\":2,"
			+ "\"FMembCount\":2,\"FCreator\":\"李四\",\"FRegionName\":\"城关镇\",\"FHasIntro\":true},"
			+ "{\"FSCode\":\"400002\",\"FName\":\"植保站\",\"FMemo\":\"病虫害防治\",\"FAppVerCode\":1,\"FStatusCode\":2,\"FMembCount\":1}],"
			+ "\"LRecSites\":[{\"FSCode\":\"500001\",\"FName\":\"果园协会\",\"FMemo\":\"果农之家\",\"FRecType\":1}]}";

	/** The village 幸福村's directory: the group 村委会 (a leaf) under the root. */
	static final String DIRS = "{\"LDirs\":[{\"FSDID\":\"d1\",\"FSCode\":\"300001\",\"FName\":\"村委会\",\"FIsLeaf\":true,\"FOrderNo\":1}]}";

	/** Its members: 王五 and 李明 in the root, 赵六 (with a mobile number) in 村委会. */
	static final String MEMBERS = "{\"LMembers\":["
			+ "{\"FSMID\":\"m1\",\"FSCode\":\"300001\",\"FName\":\"王五\",\"FJob\":\"会计\",\"FOrderNo\":1,\"FAddress\":\"幸福村一组\"},"
			+ "{\"FSMID\":\"m2\",\"FSCode\":\"300001\",\"FName\":\"李明\",\"FJob\":\"书记\",\"FOrderNo\":2},"
			+ "{\"FSMID\":\"m3\",\"FSCode\":\"300001\",\"FSDID\":\"d1\",\"FName\":\"赵六\",\"FJob\":\"村主任\",\"FOrderNo\":3,"
			+ "\"FCName\":\"幸福村委会\",\"LSiteMemberPhones\":[{\"FFieldCode\":1,\"FPhoneCode\":\"13900001111\",\"FRegionName\":\"北京\"}]}]}";

	AppDriver app;

	@Before
	public void setUp() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Tests share one JVM: the preferences held in a static field and the open user database
		// would still be those of the test before.
		Field prefs = SharedPreferencesUtil.class.getDeclaredField("mSharedPreferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
		UserUtil.getInstance().exit();
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/** Signed in, the sites' member data already offered once: the Contact tab with my sites. */
	AppMainActivity contactTab() throws Exception {
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		return contactTabFirstTime();
	}

	/** Signed in, the Contact tab as it first loads my sites. */
	AppMainActivity contactTabFirstTime() throws Exception {
		app.login();
		app.server.reply("GetHvSiteList", SITES);
		final AppMainActivity main = app.startMain();
		app.tab(main, 2);
		AppDriver.await(() -> childRow(main, 0, 0) != null && text(childRow(main, 0, 0)).contains("幸福村"));
		return main;
	}

	static MainContactFragment fragment(AppMainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainContactFragment) {
				return (MainContactFragment) f;
			}
		}
		throw new AssertionError("no contact tab");
	}

	static PinnedHeaderExpandableListView siteList(AppMainActivity main) {
		return (PinnedHeaderExpandableListView) first(fragment(main).getView(), PinnedHeaderExpandableListView.class);
	}

	/** The group titles of an expandable list, joined by "|". */
	static String groups(ExpandableListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			sb.append(i > 0 ? "|" : "").append(text(list.getExpandableListAdapter().getGroupView(i, true, null, list)));
		}
		return sb.toString();
	}

	/** The row of a child on screen, or null when it is not shown. */
	static View childRow(AppMainActivity main, int group, int child) {
		return childRow(siteList(main), group, child);
	}

	static View childRow(ExpandableListView list, int group, int child) {
		if (list.getExpandableListAdapter() == null || group >= list.getExpandableListAdapter().getGroupCount()
				|| child >= list.getExpandableListAdapter().getChildrenCount(group)) {
			return null;
		}
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	/** The texts of the children of a group, as the adapter shows them, joined by "|". */
	static String children(ExpandableListView list, int group) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
			sb.append(i > 0 ? "|" : "").append(text(list.getExpandableListAdapter().getChildView(group, i, false, null, list)));
		}
		return sb.toString();
	}

	/** Taps a child row, as the list hands a tap to its listener. */
	static void tapChild(ExpandableListView list, int group, int child) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
		AppDriver.idle();
	}

	/** Long-presses a child row, as the list hands a long press to its listener. */
	static void longPressChild(ExpandableListView list, int group, int child) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(flat - list.getFirstVisiblePosition()), flat,
				list.getItemIdAtPosition(flat));
		AppDriver.idle();
	}

	/** Swipes a row to the left with a finger, opening its menu. */
	static void swipeLeft(View list, View row) {
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 20;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 400, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x - 400, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** All texts under a view, joined by spaces. */
	static String text(View v) {
		if (v == null) {
			return "";
		}
		if (v instanceof TextView) {
			return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty()) {
					sb.append(sb.length() > 0 ? " " : "").append(t);
				}
			}
		}
		return sb.toString();
	}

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

	/** The texts of a list's rows, as its adapter shows them, joined by "|". */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(i > 0 ? "|" : "").append(text(adapter.getView(i, null, list)));
		}
		return sb.toString();
	}

	/** Taps the item of a list that shows the text, as the list hands a tap to its listener. */
	static void tapItem(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = list.getChildAt(i - list.getFirstVisiblePosition());
			if (v == null) {
				v = adapter.getView(i, null, list);
			}
			if (text(v).contains(text)) {
				list.performItemClick(v, i, adapter.getItemId(i));
				AppDriver.idle();
				return;
			}
		}
		throw new AssertionError("no item " + text + " in " + rows(list));
	}

	/** Taps the item of the popup menu shown last that shows the text. */
	static void menu(String text) {
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tapItem((ListView) content.findViewById(R.id.lv_menu), text);
	}

	/** Taps a button of the dialog shown last (R.id.btOK or R.id.btCancel). */
	static void dialogButton(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		d.findViewById(id).performClick();
		AppDriver.idle();
	}

	static String dialogText() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static void awaitToast(final String text) {
		AppDriver.await(() -> ShadowToast.showedToast(text));
	}

	/** Waits for a request of the action and checks its body holds each part. */
	String sent(String action, String... parts) {
		String body = app.awaitRequest(action);
		for (String part : parts) {
			assertTrue(body + " lacks " + part, body.contains(part));
		}
		return body;
	}

	/** Taps a title-bar button (R.id.leftBtn, middleBtn, rightBtn) of a screen. */
	void title(Activity a, int id) {
		app.click(a.findViewById(id));
	}

	/** Waits for the activity `from` starts next, and builds and shows it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		AppDriver.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		T a = Robolectric.buildActivity(type, intent).setup().get();
		AppDriver.idle();
		return a;
	}
}
