/*
 * Base for the Contact tab's Robolectric tests: it holds the canned server replies (sites, member
 * fields, directory, members, regions), resets shared static state before each test and drains
 * pending work after, and offers steps that open the tab in known states. Reading helpers turn
 * views into plain text (text, groups, children, rows) so tests compare strings, and tapping
 * helpers go through the lists' own click paths so the screens' listeners run. Navigation goes
 * through next, which waits for the started intent, checks its class and builds that activity by
 * hand, since Robolectric does not launch started activities on its own. Most helpers end with
 * AppDriver.idle so posted main-looper work has run before the next check.
 */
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
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDirActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.MainContactFragment;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.time.Duration;

/** Replies, steps and checks shared by the tests of the Contact tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp", shadows = RecordingWebView.class)
public abstract class ContactTestBase {

	/**
	 * My sites: the default village 幸福村 and the village 光明村 (app version 3), the cooperative
	 * 农机合作社 (a group, with the sub-site 农机一队), the station 植保站, and the recommended 果园协会.
	 */
	static final String SITES = "{\"FLastGetTime\":\"2024-01-01 10:00:00\",\"LJoinSites\":["
			+ "{\"FSCode\":\"300001\",\"FName\":\"幸福村\",\"FMemo\":\"幸福村村委会\",\"FAppVerCode\":3,\"FStatusCode\":2,"
			+ "\"FMembCount\":3,\"FIsUserBind\":true,\"FUserBindState\":1,\"FHasIntro\":true,\"FLinkPhone\":\"13811112222\"},"
			+ "{\"FSCode\":\"300002\",\"FName\":\"光明村\",\"FMemo\":\"光明村村委会\",\"FAppVerCode\":3,\"FStatusCode\":2,\"FMembCount\":1},"
			+ "{\"FSCode\":\"400001\",\"FName\":\"农机合作社\",\"FMemo\":\"农机服务\",\"FAppVerCode\":1,\"FStatusCode\":2,"
			+ "\"FMembCount\":3,\"FCreator\":\"李四\",\"FRegionName\":\"城关镇\",\"FHasIntro\":true,\"FIsOpenRemark\":true,"
			+ "\"FIsGroupSite\":true,\"FIsGroupUser\":true},"
			+ "{\"FSCode\":\"400101\",\"FName\":\"农机一队\",\"FUpSCode\":\"400001\",\"FStatusCode\":2,\"FIsGroupUser\":true,\"FMembCount\":1},"
			+ "{\"FSCode\":\"400002\",\"FName\":\"植保站\",\"FMemo\":\"病虫害防治\",\"FAppVerCode\":1,\"FStatusCode\":2,\"FMembCount\":1}],"
			+ "\"LRecSites\":[{\"FSCode\":\"500001\",\"FName\":\"果园协会\",\"FMemo\":\"果农之家\",\"FRecType\":1}],"
			+ "\"LMembProps\":[" + props("300001") + "," + props("400001") + "]}";

	/** The fields a site shows of its members: name, job, address and mobile. */
	static String props(String site) {
		// The shared prefix ends in a comma, so each field entry closes once its own index, label
		// and code are appended.
		String f = "{\"FSCode\":\"" + site + "\",\"FIsShowList\":true,\"FIsShowWin\":true,\"FIsSearch\":true,";
		// Four entries with FByIndex 1 to 4 and FFieldCode 1, 4, 7 and 8; the members' phone
		// entries carry FFieldCode 8, matching the last one.
		return f + "\"FByIndex\":1,\"FByName\":\"姓名\",\"FFieldCode\":1}," + f + "\"FByIndex\":2,\"FByName\":\"职务\",\"FFieldCode\":4},"
				+ f + "\"FByIndex\":3,\"FByName\":\"地址\",\"FFieldCode\":7}," + f + "\"FByIndex\":4,\"FByName\":\"手机\",\"FFieldCode\":8}";
	}

	/** The village 幸福村's directory: the group 村委会 (a leaf) under the root. */
	static final String DIRS = "{\"LDirs\":[{\"FSDID\":\"d1\",\"FSCode\":\"300001\",\"FName\":\"村委会\",\"FIsLeaf\":true,\"FOrderNo\":1}]}";

	/**
	 * The members: of 幸福村 王五 and 李明 in the root, 赵六 (with a mobile number) in 村委会; of 农机合作社
	 * 孙七 (with an address on the map), 周八 (with a mobile number) and 吴九 (with a micro site).
	 */
	static final String MEMBERS = "{\"LMembers\":["
			+ "{\"FSMID\":\"m1\",\"FSCode\":\"300001\",\"FName\":\"王五\",\"FJob\":\"会计\",\"FOrderNo\":1,\"FAddress\":\"幸福村一组\"},"
			+ "{\"FSMID\":\"m2\",\"FSCode\":\"300001\",\"FName\":\"李明\",\"FJob\":\"书记\",\"FOrderNo\":2},"
			+ "{\"FSMID\":\"m3\",\"FSCode\":\"300001\",\"FSDID\":\"d1\",\"FName\":\"赵六\",\"FJob\":\"村主任\",\"FOrderNo\":3,"
			+ "\"FCName\":\"幸福村委会\",\"LSiteMemberPhones\":[{\"FFieldCode\":8,\"FPhoneCode\":\"13900001111\",\"FRegionName\":\"北京\"}]},"
			+ "{\"FSMID\":\"m4\",\"FSCode\":\"400001\",\"FName\":\"孙七\",\"FJob\":\"站长\",\"FOrderNo\":1,\"FAddress\":\"城关镇农机站\","
			+ "\"FPosXY\":\"121.4,37.5\",\"FCName\":\"农机合作社\"},"
			+ "{\"FSMID\":\"m5\",\"FSCode\":\"400001\",\"FName\":\"周八\",\"FJob\":\"技术员\",\"FOrderNo\":2,\"FCName\":\"农机合作社\","
			+ "\"LSiteMemberPhones\":[{\"FFieldCode\":8,\"FPhoneCode\":\"13900002222\",\"FRegionName\":\"山东烟台\"}]},"
			+ "{\"FSMID\":\"m6\",\"FSCode\":\"400001\",\"FName\":\"吴九\",\"FJob\":\"店主\",\"FOrderNo\":3,\"FIsShowUrl\":true,"
			+ "\"FMicroUrl\":\"http://localhost:18080/shop.html\"}]}";

	/** Regions as GetSysData sends them: 山东省, 烟台市, 莱山区 (370613). */
	static final String REGIONS = "[{\"FRID\":\"370000\",\"FUpRID\":\"0\",\"FName\":\"山东省\",\"FFullName\":\"山东省\",\"FGradeCode\":1},"
			+ "{\"FRID\":\"370600\",\"FUpRID\":\"370000\",\"FName\":\"烟台市\",\"FFullName\":\"山东省烟台市\",\"FGradeCode\":2},"
			+ "{\"FRID\":\"370613\",\"FUpRID\":\"370600\",\"FName\":\"莱山区\",\"FFullName\":\"山东省烟台市莱山区\",\"FGradeCode\":3}]";

	/**
	 * Built anew for every test in setUp and stopped in tearDown.
	 */
	AppDriver app;

	@Before
	public void setUp() throws Exception {
		// Runs main-looper tasks due within the next second, so delayed work still queued runs
		// before the state is reset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Tests share one JVM: the preferences held in a static field and the open user database
		// would still be those of the test before.
		Field prefs = SharedPreferencesUtil.class.getDeclaredField("mSharedPreferences");
		prefs.setAccessible(true);
		// The field is static, so null drops the instance cached by the test before.
		prefs.set(null, null);
		// Ends the signed-in user and its database before any new login.
		UserUtil.getInstance().exit();
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		// Work the screens started on other threads (a list being stored, a download) ends here,
		// not in the next test.
		for (int i = 0; i < 10; i++) {
			// Ten rounds of 50 ms give background threads about half a second to post results, and
			// each idle runs what they posted.
			Thread.sleep(50);
			AppDriver.idle();
		}
		app.stop();
	}

	/** Signed in, the sites' member data already offered once: the Contact tab with my sites. */
	AppMainActivity contactTab() throws Exception {
		// The flag must be written before the tab opens, since the tab reads it when it loads.
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		return contactTabFirstTime();
	}

	/** Signed in, the Contact tab as it first loads my sites. */
	AppMainActivity contactTabFirstTime() throws Exception {
		app.login();
		// Queued before startMain so the first site-list request finds its reply.
		app.server.reply("GetHvSiteList", SITES);
		final AppMainActivity main = app.startMain();
		app.tab(main, 2);
		// childRow gives null and text gives "" until the list exists, so the wait can poll from
		// the start.
		AppDriver.await(() -> childRow(main, 0, 0) != null && text(childRow(main, 0, 0)).contains("幸福村"));
		return main;
	}

	/** The Contact tab, once the member data of my sites was downloaded as the tab offers it first. */
	AppMainActivity downloaded() throws Exception {
		app.login();
		app.server.reply("GetHvSiteList", SITES);
		// The download replies go through replyRaw because timed builds the full envelope itself.
		app.server.replyRaw("GetSiteDir", timed(DIRS));
		app.server.replyRaw("GetSiteData", timed(MEMBERS));
		final AppMainActivity main = app.startMain();
		app.tab(main, 2);
		// Without the firstDownLoadSite flag the tab offers the download, and the dialog mentions
		// the network not being WiFi.
		AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("非WiFi"));
		dialogButton(R.id.btOK);
		// The toast marks the end of the download, so the search tests find stored members.
		awaitToast("下载完成");
		return main;
	}

	/** A reply whose Msg carries the server's time, as the download replies do. */
	static String timed(String content) {
		// Zip false and Success true: the content is the given JSON as is.
		return "{\"Success\":true,\"Msg\":\"2024-01-01 10:00:00\",\"Zip\":false,\"Content\":" + content + "}";
	}

	/** The directory list of a member directory screen. */
	static ExpandableListView dirList(Activity dir) {
		// The directory's expandable list sits inside a pull-to-refresh wrapper, so it is
		// unwrapped.
		return ((PullToRefreshExpandableListView) dir.findViewById(R.id.site_member_dir_lv)).getRefreshableView();
	}

	/** A member's detail screen, from the directory of 农机合作社 on the tab (member 0 孙七). */
	SiteMemberDetailInfoActivity orgMember(AppMainActivity main, int member) {
		// Child 0 of group 1 is the cooperative 400001, whose three members MEMBERS holds; member
		// takes 0 to 2 in FOrderNo order.
		tapChild(siteList(main), 1, 0);
		SiteMemberDirActivity dir = next(main, SiteMemberDirActivity.class);
		AppDriver.await(() -> groups(dirList(dir)).startsWith("成员(3)"));
		tapChild(dirList(dir), 0, member);
		return next(dir, SiteMemberDetailInfoActivity.class);
	}

	/**
	 * Looks the fragment up among those the main screen holds and fails the test when none is the
	 * contact tab.
	 */
	static MainContactFragment fragment(AppMainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainContactFragment) {
				return (MainContactFragment) f;
			}
		}
		throw new AssertionError("no contact tab");
	}

	static PinnedHeaderExpandableListView siteList(AppMainActivity main) {
		// Depth-first, the first pinned-header list found in the fragment's view.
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

	/**
	 * Returns null when the adapter is not set yet or the indexes are out of range, so awaits can
	 * poll before the data arrives.
	 */
	static View childRow(ExpandableListView list, int group, int child) {
		if (list.getExpandableListAdapter() == null || group >= list.getExpandableListAdapter().getGroupCount()
				|| child >= list.getExpandableListAdapter().getChildrenCount(group)) {
			return null;
		}
		// The flat position counts group headers and expanded children together; for example child
		// 0 of group 1 comes after header 0, group 0's children and header 1.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		if (flat < list.getFirstVisiblePosition() || flat > list.getLastVisiblePosition()) {
			// Scrolled to, as a person would before tapping it.
			list.setSelection(flat);
			AppDriver.idle();
		}
		// Children on screen are indexed from the first visible position: flat 5 with first
		// visible 3 gives child 2.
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
		View row = childRow(list, group, child);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
		AppDriver.idle();
	}

	/** Long-presses a child row, as the list hands a long press to its listener. */
	static void longPressChild(ExpandableListView list, int group, int child) {
		View row = childRow(list, group, child);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.getOnItemLongClickListener().onItemLongClick(list, row, flat,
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

	/**
	 * Depth-first and the root first; null when no view of the type is found.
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

	/** The texts of a list's rows, as its adapter shows them, joined by "|". */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(i > 0 ? "|" : "").append(text(adapter.getView(i, null, list)));
		}
		return sb.toString();
	}

	/** The row of a list that shows the text: the one on screen, else as its adapter builds it. */
	static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (text(v).contains(text)) {
				return v;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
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
		// The menu is the last popup window shown in the application; its list lv_menu holds the
		// items.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tapItem((ListView) content.findViewById(R.id.lv_menu), text);
	}

	/** Taps a button of the dialog shown last (R.id.btOK or R.id.btCancel). */
	static void dialogButton(int id) {
		// Fails with "no dialog" when none was shown; the button's click handler runs directly.
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		d.findViewById(id).performClick();
		AppDriver.idle();
	}

	/**
	 * Reads every visible text in the last dialog's window; a dialog must have been shown.
	 */
	static String dialogText() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static void awaitToast(final String text) {
		// showedToast looks at every toast shown in this test, not only the latest, so a toast
		// replaced by a later one still counts.
		AppDriver.await(() -> ShadowToast.showedToast(text));
	}

	/** Waits for a request of the action whose body holds each part (the server logs them a little late). */
	String sent(String action, String... parts) {
		try {
			// AppDriver.await fails with an AssertionError on timeout; the catch replaces it with
			// one naming the last body seen.
			AppDriver.await(() -> holdsAll(app.server.lastBody(action), parts));
		} catch (AssertionError e) {
			throw new AssertionError(action + " " + app.server.lastBody(action) + " lacks one of " + java.util.Arrays.toString(parts));
		}
		return app.server.lastBody(action);
	}

	private static boolean holdsAll(String body, String... parts) {
		// No request logged yet gives false, so the wait keeps polling; with no parts given, any
		// body passes.
		if (body == null) {
			return false;
		}
		for (String part : parts) {
			if (!body.contains(part)) {
				return false;
			}
		}
		return true;
	}

	/** Taps a title-bar button (R.id.leftBtn, middleBtn, rightBtn) of a screen. */
	void title(Activity a, int id) {
		// Goes through app.click like other taps instead of calling performClick.
		app.click(a.findViewById(id));
	}

	/** Waits for the activity `from` starts next, and builds and shows it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	/**
	 * peek waits without taking the intent; getNext then takes it, so the same intent cannot be
	 * matched twice. The activity is built from that intent, so its extras arrive, and setup takes
	 * it through create, start and resume.
	 */
	static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		AppDriver.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		AppDriver.idle();
		return c;
	}

	/** The intent `from` started last (an outside app's screen), or fails. */
	static Intent started(Activity from) {
		// Takes the intent without waiting, so it suits starts that happen within the tap itself.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return intent;
	}

	/** The last call of a page function whose text starts with "javascript:" + start, or null. */
	static String lastJs(RecordingWebView page, String start) {
		return page.lastJs(start);
	}

	/** Each page function the screen called is defined by the asset it loaded. */
	static void assertPageDefines(RecordingWebView page, String asset) throws Exception {
		page.assertPageDefines(asset);
	}
}
