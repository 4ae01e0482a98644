/*
 * Robolectric tests that drive the cultural hall screens end to end through AppDriver. A fake
 * server answers each named request with canned JSON. Taps reach the hall from the main screen,
 * and assertions check the rows shown, the request bodies sent, the toasts and whether screens
 * finish. Static helpers from Steps find views, wait on requests and set up login and village
 * binding. The manager flags and query name are static on the hall activity and fragment, so each
 * test sets them back first. Manager paths must log in, bind a village and set the role reply
 * before the hall opens.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall;

import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import static com.android.SYKnowingLife.Extend.Country.CulturalHall.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturaHallAddAddressActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallAddressActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMainActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMainFragment;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMnagerActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMyActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallPublishActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallPublishNextActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;
import com.android.SYKnowingLife.Extend.Main.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cultural hall (文化礼堂), reached from the country tab's tile 7. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class CulturalHallTest {

	/**
	 * One list row for activity a1. It has a single closing brace at the very end, so the derived
	 * constants below can append fields by replacing "}". FSCode S01 is the code later expected as
	 * "scode" in requests, and FUID 2002 is the publisher.
	 */
	static final String ROW = "{\"Id\":\"a1\",\"FTitle\":\"春节联欢晚会\",\"ReRName\":\"浙江省.东村\",\"FSName\":\"东村\",\"FSCode\":\"S01\","
			+ "\"FStartTime\":\"2024-02-01 19:00:00\",\"FEndTime\":\"2024-02-01 22:00:00\",\"FActiveState\":0,"
			+ "\"FAttentionCount\":3,\"FRemarkCount\":2,\"FState\":2,\"FShowType\":0,\"FUID\":2002}";
	/**
	 * The detail reply is ROW with content, publish time, IsAttented 0 and one image of Id 5
	 * appended before its only "}". The manager test deletes that image by this id.
	 */
	static final String DETAIL = ROW.replace("}", ",\"FContent\":\"晚上七点礼堂见\",\"FPubTime\":\"2024-01-20 10:00:00\","
			+ "\"IsAttented\":0,\"FImages\":[{\"Id\":5,\"Url\":\"http://localhost:18080/p5.jpg\"}]}");
	/**
	 * A draft row d1: the quoted Id "a1" and the title are swapped, and FState goes from 2 to 1.
	 * The manager list therefore shows it as a draft, without the stats block.
	 */
	static final String DRAFT = ROW.replace("\"a1\"", "\"d1\"").replace("春节联欢晚会", "元宵灯会筹备").replace("\"FState\":2", "\"FState\":1");

	/**
	 * Made new in each setUp and stopped in tearDown; it owns the fake server and the started
	 * screens.
	 */
	private AppDriver app;
	/**
	 * Set by the first openHall of a test and reused after that, so several visits to the hall in
	 * one test start from the same main screen.
	 */
	private AppMainActivity main;

	/**
	 * The static flags would otherwise carry a manager state or a search text from an earlier test
	 * into this one. role(0) makes the default user a plain user until a test asks for more.
	 */
	@Before
	public void setUp() throws Exception {
		// Both the activity and the fragment keep their own isManager copy, so both are cleared.
		CulturalHallMainActivity.isManager = false;
		CulturalHallMainFragment.isManager = false;
		CulturalHallMainFragment.queryName = "";
		// The driver comes after the statics are reset, so nothing it starts can read stale
		// values.
		app = new AppDriver();
		role(0);
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/** The reply to the role check: 1 for a village manager. */
	private void role(int role) throws Exception {
		// Wraps the role in the server's envelope with both Msg and Content set to it as a string.
		// For example, role(1) replies Msg "1" and Content "1".
		app.server.replyRaw("GetHvCheckRole", "{\"Success\":true,\"Msg\":\"" + role + "\",\"Content\":\"" + role + "\",\"Zip\":false}");
	}

	/**
	 * Tile 7 of the main screen opens the hall. app.next hands back the activity that main
	 * started.
	 */
	private CulturalHallMainActivity openHall() {
		if (main == null) {
			main = app.startMain();
		}
		app.tile(main, 7);
		return app.next(main, CulturalHallMainActivity.class);
	}

	/** The detail screen of the first activity in the first page's list, with its page loaded. */
	private CulturalHallDetailsActivity openFirstActivity(CulturalHallMainActivity hall) {
		// Taps row 0 of the first page's list and hands back the detail screen that tap started.
		app.click(row(pageList(hall, 0), 0));
		CulturalHallDetailsActivity details = app.next(hall, CulturalHallDetailsActivity.class);
		final WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		// Checked before pageLoaded, while the asset page is still the last URL loaded. Once
		// InitPage runs, loaded() returns the javascript URL instead.
		assertEquals("file:///android_asset/xfxc/CulturalHallScan.html", loaded(web));
		pageLoaded(web);
		// The page is filled by a javascript:InitPage( call after the asset loads, so the helper
		// waits for that call rather than for the asset alone.
		AppDriver.await(() -> loaded(web).startsWith("javascript:InitPage("));
		return details;
	}

	/** The manager screen, reached as a village manager does: the hall, my activities, its settings button. */
	private CulturalHallMnagerActivity openManager() throws Exception {
		// The order matters: log in, bind a village, then reply 1 to the role check, all before
		// the hall opens and asks for the role.
		login(app);
		bind(true);
		role(1);
		CulturalHallMainActivity hall = openHall();
		// isManager is set once the role reply arrives. The settings button on My activities leads
		// to the manager screen only after that.
		AppDriver.await(() -> CulturalHallMainActivity.isManager);
		app.click(hall.findViewById(R.id.app_base_icon_user));
		CulturalHallMyActivity mine = app.next(hall, CulturalHallMyActivity.class);
		app.click(mine.getRightText());
		return app.next(mine, CulturalHallMnagerActivity.class);
	}

	/** Button 1..5 of the detail screen's bottom bar. */
	private static void bar(Activity activity, int button) {
		// The buttons are counted from 1, so button maps to ids[button - 1]. Any value outside
		// 1..5 throws ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.magistrate_tool_bar_1, R.id.magistrate_tool_bar_2, R.id.magistrate_tool_bar_3,
				R.id.magistrate_tool_bar_4, R.id.magistrate_tool_bar_5 };
		activity.findViewById(ids[button - 1]).performClick();
		// Runs the work the click queued before the caller looks at the result.
		AppDriver.idle();
	}

	/**
	 * Opens the comment input, types into the first EditText found inside it, and taps the view
	 * whose text is "发送".
	 */
	private void comment(CulturalHallRemarkListActivity remarks, String text) {
		app.click(remarks.findViewById(R.id.notice_comment_rdt_write_comment));
		ViewGroup input = (ViewGroup) remarks.findViewById(R.id.commentEmojiView);
		find(input, EditText.class).setText(text);
		app.click(AppDriver.findText(input, "发送"));
	}

	@Test
	public void browseByTabsRegionAndKeyword() throws Exception {
		// Fills the region table, so the region dialog further down has provinces to pick from.
		new GetRegionDataTask(null).getDataFromArea();
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		CulturalHallMainActivity hall = openHall();
		// The first tab asks for list type 1.
		assertTrue(app.awaitRequest("GetHvActiveList").contains("\"type\":1"));
		View row = row(pageList(hall, 0), 0);
		assertEquals("春节联欢晚会", text(row, R.id.culturalhall_list_item_tv_title));
		// Start and end are shown to the minute and joined by "至"; the seconds in the row are
		// dropped.
		assertEquals("2024-02-01 19:00 至 2024-02-01 22:00", text(row, R.id.culturalhall_list_item_tv_time));
		assertEquals("东村 东村", text(row, R.id.culturalhall_list_item_tv_address));
		// FActiveState 0 in the row is shown as "预告".
		assertEquals("预告", text(row, R.id.culturalhall_list_item_tv_status));

		// The third tab asks for type 0 and shows the same reply.
		showPage(hall, 2);
		awaitBody(app, "GetHvActiveList", "\"type\":0");
		assertEquals("春节联欢晚会", text(row(pageList(hall, 2), 0), R.id.culturalhall_list_item_tv_title));

		((EditText) hall.findViewById(R.id.app_base_edittext)).setText("联欢");
		awaitBody(app, "GetHvActiveList", "\"queryName\":\"联欢\"");

		// The right text opens the region dialog. Item 1 is the first province after the "全部"
		// entry, and next confirms the choice.
		hall.getRightText().performClick();
		Dialog regions = ShadowDialog.getLatestDialog();
		((ListView) regions.findViewById(R.id.mycustomdialog_lv)).performItemClick(null, 1, 0);
		regions.findViewById(R.id.mycustomdialog_next).performClick();
		awaitBody(app, "GetHvActiveList", "\"rid\":\"110000\"");
		// The region filter is added to the keyword, not swapped for it: both rid and queryName
		// are in the last body.
		assertTrue(app.server.lastBody("GetHvActiveList").contains("\"queryName\":\"联欢\""));
		assertEquals("北京市", hall.getRightText().getText().toString());
	}

	@Test
	public void aSearchReplacesTheRowsFromItsFirstPageAlsoWithNone() throws Exception {
		// The raw envelope fills the first page with one row.
		app.server.replyRaw("GetHvActiveList", "{\"Success\":true,\"Msg\":\"25\",\"Content\":[" + ROW + "],\"Zip\":false}");
		CulturalHallMainActivity hall = openHall();
		ListView rows = pageList(hall, 0);
		// Waiting for row 0 makes sure the first page is in place before the next page is asked
		// for.
		row(rows, 0);
		// the next page, appended
		app.server.reply("GetHvActiveList", "[" + ROW.replace("春节联欢晚会", "元宵灯会") + "]");
		((CulturalHallMainFragment) hall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_viewPager + ":0"))
				.onPullUpToRefresh(null);
		awaitBody(app, "GetHvActiveList", "\"page\":2");
		AppDriver.await(() -> rows.getAdapter().getCount() == 2);

		// A new keyword starts again from page 1 and replaces the two rows with the one reply, so
		// the count drops to 1.
		app.server.reply("GetHvActiveList", "[" + ROW.replace("春节联欢晚会", "联欢茶话会") + "]");
		((EditText) hall.findViewById(R.id.app_base_edittext)).setText("联欢");
		awaitBody(app, "GetHvActiveList", "\"queryName\":\"联欢\"");
		assertTrue(app.server.lastBody("GetHvActiveList").contains("\"page\":1"));
		AppDriver.await(() -> rows.getAdapter().getCount() == 1);
		assertEquals("联欢茶话会", text(row(rows, 0), R.id.culturalhall_list_item_tv_title));

		// An empty reply to a search empties the list too, rather than leaving the old rows shown.
		app.server.reply("GetHvActiveList", "[]");
		((EditText) hall.findViewById(R.id.app_base_edittext)).setText("灯谜");
		awaitBody(app, "GetHvActiveList", "\"queryName\":\"灯谜\"");
		AppDriver.await(() -> rows.getAdapter().getCount() == 0);
	}

	@Test
	public void aPullOnThisVillageTabWithoutLoginOrABoundVillageLetsGo() throws Exception {
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		// Runs twice on tab 1: once logged out, once logged in with no bound village. Each pass
		// opens the hall anew and dismisses the prompt that tab shows.
		for (boolean loggedIn : new boolean[] { false, true }) {
			if (loggedIn) {
				login(app);
			}
			CulturalHallMainActivity hall = openHall();
			showPage(hall, 1);
			ShadowDialog.getLatestDialog().dismiss();
			// The list's grandparent is the pull-to-refresh wrapper.
			PullToRefreshListView pull = (PullToRefreshListView) pageList(hall, 1).getParent().getParent();
			// setRefreshing opens the refresh strip as a pull would.
			pull.setRefreshing();
			AppDriver.idle();
			// the strip opened by the pull is closed again: no request is on its way
			assertEquals(0, pull.getChildAt(0).getLayoutParams().height);
		}
		// Neither pass ever asked for type 2, the list of this village.
		assertFalse(sent(app, "GetHvActiveList", "\"type\":2"));
	}

	@Test
	public void regionsOfTheFirstLaunchServeAUserWhoLogsInLater() throws Exception {
		// the first launch's guide imports the regions, then a user logs in: no second import
		Robolectric.buildActivity(SplashActivity.class).setup();
		AppDriver.await(() -> AreaDatebaseManager.getAreaInfoName("370613") != null);
		// The login comes after the import, so the region table has to survive it for the dialog
		// to list provinces.
		login(app);
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		CulturalHallMainActivity hall = openHall();
		app.awaitRequest("GetHvActiveList");

		hall.getRightText().performClick();
		Dialog regions = ShadowDialog.getLatestDialog();
		ListView provinces = (ListView) regions.findViewById(R.id.mycustomdialog_lv);
		assertEquals(5, provinces.getCount()); // 全部 and the four provinces of assets/area
		// Item 1 is the first province after "全部", and its code is sent as rid 110000.
		provinces.performItemClick(null, 1, 0);
		regions.findViewById(R.id.mycustomdialog_next).performClick();
		awaitBody(app, "GetHvActiveList", "\"rid\":\"110000\"");
		assertEquals("北京市", hall.getRightText().getText().toString());
	}

	@Test
	public void seeAnActivityFollowCommentAndShare() throws Exception {
		// A plain logged-in user, so the third bar button follows the activity instead of pausing
		// it.
		login(app);
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		app.server.reply("GetHvActiveInfo", DETAIL);
		app.server.reply("PostHvAttention", "null");
		app.server.reply("GetHvRemarkList", "[{\"FNRID\":\"r1\",\"FUID\":2003,\"FUserName\":\"李四\",\"FRemark\":\"一定去\","
				+ "\"FTime\":\"2024-01-21 08:00:00\"}]");
		app.server.reply("PostHvRemark", "null");
		CulturalHallDetailsActivity details = openFirstActivity(openHall());
		WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		// For a plain user the last argument of InitPage is 0; the manager test expects 1.
		assertTrue(loaded(web).contains("晚上七点礼堂见") && loaded(web).endsWith(",0)"));

		// Follow posts the activity id and answers with "关注成功".
		bar(details, 3);
		assertTrue(app.awaitRequest("PostHvAttention").contains("\"id\":\"a1\""));
		awaitToast("关注成功");

		// The second button opens the remark list, which asks for the remarks of a1.
		bar(details, 2);
		CulturalHallRemarkListActivity remarks = app.next(details, CulturalHallRemarkListActivity.class);
		pageLoaded((WebView) remarks.findViewById(R.id.wv_comment));
		assertTrue(app.awaitRequest("GetHvRemarkList").contains("\"id\":\"a1\""));
		// The RecordingWebView shadow from @Config keeps the javascript calls made on the view.
		// call(prefix) gives the one that starts with the prefix, or null until it is made.
		RecordingWebView page = Shadow.extract(remarks.findViewById(R.id.wv_comment));
		AppDriver.await(() -> page.call("javascript:initComment_new(") != null);
		assertTrue(page.call("javascript:initComment_new(").contains("一定去"));
		// Posts a remark with the activity id. The success toast ends in a full stop.
		comment(remarks, "我也参加");
		String sent = app.awaitRequest("PostHvRemark");
		assertTrue(sent, sent.contains("\"remark\":\"我也参加\"") && sent.contains("\"id\":\"a1\""));
		awaitToast("评论成功.");

		// The fourth button shows the share panel; sharing to WeChat here ends in the failure
		// toast.
		bar(details, 4);
		assertEquals(View.VISIBLE, details.findViewById(R.id.industry_detail_share_panel).getVisibility());
		app.click(details.findViewById(R.id.share_weixin));
		awaitToast("分享失败");
	}

	@Test
	public void anActivityThatComesZippedFillsItsPageAsAPlainOne() throws Exception {
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		// A zipped envelope: Zip true and Content set to DETAIL packed by AppDriver.zipped. The
		// page must show the same content as the plain reply does.
		app.server.replyRaw("GetHvActiveInfo", "{\"Success\":true,\"Msg\":\"\",\"Zip\":true,\"Content\":\"" + AppDriver.zipped(DETAIL) + "\"}");
		CulturalHallDetailsActivity details = openFirstActivity(openHall());
		assertTrue(loaded((WebView) details.findViewById(R.id.app_detail_webview)).contains("晚上七点礼堂见"));
	}

	@Test
	public void activityManagerPausesDeletesAndEditsPhotos() throws Exception {
		// Same order as openManager, with the hall opened directly so the detail screen runs as a
		// manager.
		login(app);
		bind(true);
		role(1);
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		app.server.reply("GetHvActiveInfo", DETAIL);
		app.server.reply("PostHvChangeState", "null");
		app.server.reply("PostHvDeleteActiveImg", "null");
		// The add reply gives the new image id 6.
		app.server.reply("PostHvAddActiveImg", "{\"Id\":6,\"Url\":\"http://localhost:18080/p6.jpg\"}");
		CulturalHallMainActivity hall = openHall();
		AppDriver.await(() -> CulturalHallMainActivity.isManager);
		CulturalHallDetailsActivity details = openFirstActivity(hall);
		WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		// The last InitPage argument is 1 for a manager.
		assertTrue(loaded(web).endsWith(",1)"));

		// For a manager the third button pauses the activity, which posts type 3.
		bar(details, 3);
		assertTrue(app.awaitRequest("PostHvChangeState").contains("\"type\":3"));
		awaitToast("暂停成功");

		// The page's clickAndroid callback with image id 5 deletes that image of DETAIL for
		// activity a1.
		callPage(web, "seleimg", "clickAndroid", "5");
		String deleted = app.awaitRequest("PostHvDeleteActiveImg");
		assertTrue(deleted, deleted.contains("\"imgId\":5") && deleted.contains("\"id\":\"a1\""));
		awaitToast("图片删除成功");

		// clickAndroidaddimg opens the photo source choice; choosing the album starts the
		// multi-select album screen.
		callPage(web, "seleimg", "clickAndroidaddimg");
		chooseFromAlbum(app);
		Intent album = shadowOf(details).getNextStartedActivity();
		assertEquals("com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity", album.getComponent().getClassName());
		// The picked photo is handed back as that screen's result. It is uploaded as imgData, and
		// the page is reloaded exactly once afterwards.
		shadowOf(details).receiveResult(album, Activity.RESULT_OK, pickedPhoto());
		String added = app.awaitRequest("PostHvAddActiveImg");
		assertTrue(added.contains("\"id\":\"a1\"") && added.contains("\"imgData\":\""));
		awaitToast("图片上传成功");
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// For a manager the second button deletes. The confirm dialog's OK posts type 4, and the
		// detail screen finishes.
		bar(details, 2);
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		awaitBody(app, "PostHvChangeState", "\"type\":4");
		awaitToast("删除成功");
		assertTrue(details.isFinishing());
	}

	@Test
	public void myFollowedActivities() throws Exception {
		login(app);
		app.server.reply("GetHvMyActiveList", "[" + ROW.replace("春节联欢晚会", "元宵灯会") + "]");
		CulturalHallMainActivity hall = openHall();
		app.click(hall.findViewById(R.id.app_base_icon_user));
		CulturalHallMyActivity mine = app.next(hall, CulturalHallMyActivity.class);
		String body = app.awaitRequest("GetHvMyActiveList");
		// The first page of followed activities is asked for 10 rows at a time.
		assertTrue(body, body.contains("\"page\":1") && body.contains("\"pageSize\":10"));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		assertEquals("元宵灯会", text(row(list, 0), R.id.culturalhall_list_item_tv_title));
		assertNotNull(AppDriver.findText(mine.getWindow().getDecorView(), "我的活动"));
	}

	@Test
	public void manageActivitiesAsVillageManager() throws Exception {
		// The draft's FShowType is set to 1, which the row shows as "本村". The published ROW
		// follows it.
		app.server.reply("GetHvActiveManageList", "[" + DRAFT.replace("\"FShowType\":0", "\"FShowType\":1") + "," + ROW + "]");
		app.server.reply("PostHvChangeState", "null");
		CulturalHallMnagerActivity manager = openManager();
		// Waits for the first manage list request. The loop then checks that one went out for each
		// of the types 2, 1 and 0.
		awaitBody(app, "GetHvActiveManageList", "\"type\":");
		for (String type : new String[] { "\"type\":2", "\"type\":1", "\"type\":0" }) {
			assertTrue(type, sent(app, "GetHvActiveManageList", type));
		}
		// After bind(true) the manage requests carry scode S01.
		assertTrue(sent(app, "GetHvActiveManageList", "\"scode\":\"S01\""));
		ListView drafts = pageList(manager, 0);
		View draft = row(drafts, 0);
		assertEquals("元宵灯会筹备", text(draft, R.id.culturalhall_list_item_tv_title));
		assertEquals("本村", text(draft, R.id.culturalhall_list_item_tv_fanwei));
		// A draft (FState 1) hides the stats block. The published row shows it, with
		// FAttentionCount 3.
		assertEquals(View.GONE, draft.findViewById(R.id.culturalhall_list_item_ll).getVisibility());
		View published = row(drafts, 1);
		assertEquals(View.VISIBLE, published.findViewById(R.id.culturalhall_list_item_ll).getVisibility());
		assertEquals("3", text(published, R.id.culturalhall_list_item_tv_attention));

		// The same button pauses a published activity (type 3) but deletes a draft (type 4), and
		// only the draft asks for confirmation.
		app.click(published.findViewById(R.id.culturalhall_list_item_tv_del));
		awaitBody(app, "PostHvChangeState", "\"type\":3");
		awaitToast("暂停成功");

		// Counted before the delete, so the wait below proves the list was asked for again after
		// it.
		int lists = count(app, "GetHvActiveManageList");
		app.click(draft.findViewById(R.id.culturalhall_list_item_tv_del));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		awaitBody(app, "PostHvChangeState", "\"id\":\"d1\"");
		assertTrue(app.server.lastBody("PostHvChangeState").contains("\"type\":4"));
		awaitToast("删除成功");
		AppDriver.await(() -> count(app, "GetHvActiveManageList") > lists);
	}

	@Test
	public void publishInTwoStepsWithAddressBookAndPickers() throws Exception {
		// The manager list is empty, so openManager lands on a screen with nothing in it.
		app.server.reply("GetHvActiveManageList", "[]");
		app.server.reply("GetHvActiveAddressList", "[{\"FAID\":\"ad1\",\"FRID\":\"110101\",\"FAddress\":\"村委会\",\"FIsDefault\":false,"
				+ "\"ReRName\":\"北京市东城区\"}]");
		app.server.reply("PostHvAddActiveAddress", "null");
		app.server.reply("PostHvAddActive", "null");
		// Regions stored before the login feed the region picker of the new address.
		new GetRegionDataTask(null).getDataFromArea(); // the first launch, before the login
		CulturalHallMnagerActivity manager = openManager();
		app.click(manager.getRightText());
		CulturalHallPublishActivity publish = app.next(manager, CulturalHallPublishActivity.class);
		View first = publish.getWindow().getDecorView();
		((EditText) publish.findViewById(R.id.culturalhall_publish_one_FTitle)).setText("重阳敬老会");

		// the address book: a new address, its region picked down to the town, becomes the default
		app.click(publish.findViewById(R.id.culturalhall_publish_one_FRID));
		CulturalHallAddressActivity book = app.next(publish, CulturalHallAddressActivity.class);
		assertTrue(app.awaitRequest("GetHvActiveAddressList").contains("\"type\":0"));
		ListView addresses = find(book.getWindow().getDecorView(), SwipeMenuListView.class);
		assertEquals("北京市东城区", text(row(addresses, 0), R.id.address_title));
		app.click(book.getRightText());
		CulturaHallAddAddressActivity add = app.next(book, CulturaHallAddAddressActivity.class);
		app.click(add.findViewById(R.id.add_address_FRID));
		ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mycustomdialog_lv);
		// Item 1 is picked on each of four levels: province, city, county and town. That gives
		// 北京市东城区东华门街道, sent as FRID 110101001.
		for (int level = 0; level < 4; level++) {
			areas.performItemClick(null, 1, 0);
		}
		assertEquals("北京市东城区东华门街道", text(add.getWindow().getDecorView(), R.id.add_address_FRID));
		((EditText) add.findViewById(R.id.add_address_detailinfo)).setText("礼堂一楼");
		// The reply to the reload after saving: the new address ad2, now the default.
		app.server.reply("GetHvActiveAddressList", "[{\"FAID\":\"ad2\",\"FRID\":\"110101001\",\"FAddress\":\"礼堂一楼\","
				+ "\"FIsDefault\":true,\"ReRName\":\"北京市东城区东华门街道\"}]");
		app.click(add.findViewById(R.id.add_address_saveBtn));
		String address = app.awaitRequest("PostHvAddActiveAddress");
		assertTrue(address, address.contains("\"FRID\":\"110101001\"") && address.contains("\"FAddress\":\"礼堂一楼\"")
				&& address.contains("\"scode\":\"S01\""));
		// Saving closes both the add screen and the book.
		AppDriver.await(() -> add.isFinishing() && book.isFinishing());
		// Hands the book's result code and intent to the publish screen. Its address field then
		// shows the region and the street on two lines.
		shadowOf(publish).callOnActivityResult(0, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals("北京市东城区东华门街道\n礼堂一楼", text(first, R.id.culturalhall_publish_one_FRID));

		// the start: a date, then a time; the end follows three hours later
		app.click(publish.findViewById(R.id.culturalhall_publish_one_FStartTime));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May, which gives "2030-05-01".
		date.updateDate(2030, 4, 1);
		app.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker clock = find(time.getWindow().getDecorView(), TimePicker.class);
		clock.setHour(9);
		clock.setMinute(30);
		// 09:30 plus three hours gives 12:30, which fills the end field unasked.
		app.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("2030-05-01 09:30", text(first, R.id.culturalhall_publish_one_FStartTime));
		assertEquals("2030-05-01 12:30", text(first, R.id.culturalhall_publish_one_FEndTime));
		// The 娱乐 choice is sent as FActiveType 2 and shown as "文化娱乐"; 本村 is sent as FShowType 1.
		app.click(publish.findViewById(R.id.culturalhall_publish_one_Yule_RB));
		app.click(publish.findViewById(R.id.culturalhall_publish_one_Bencun_RB));

		// The next step shows the first step's title, time span, type and range as labelled lines.
		app.click(publish.findViewById(R.id.culturalhall_publish_one__Btn));
		CulturalHallPublishNextActivity next = app.next(publish, CulturalHallPublishNextActivity.class);
		View second = next.getWindow().getDecorView();
		assertEquals("重阳敬老会", text(second, R.id.culturalhall_publish_two_FTitle));
		assertEquals("时间：2030-05-01 09:30 至 2030-05-01 12:30", text(second, R.id.culturalhall_publish_two_time));
		assertEquals("类型：文化娱乐", text(second, R.id.culturalhall_publish_two_type));
		assertEquals("范围：本村", text(second, R.id.culturalhall_publish_two_fanwei));
		((EditText) next.findViewById(R.id.culturalhall_publish_two_jieshao)).setText("请全村老人到礼堂");
		GridView photos = (GridView) next.findViewById(R.id.culturalhall_publish_two_GV);
		// Item 0 of the photo grid starts the album. After one photo is picked the grid has two
		// cells.
		photos.performItemClick(null, 0, 0);
		chooseFromAlbum(app);
		shadowOf(next).receiveResult(shadowOf(next).getNextStartedActivity(), Activity.RESULT_OK, pickedPhoto());
		assertEquals(2, photos.getAdapter().getCount());

		int lists = count(app, "GetHvActiveManageList");
		app.click(next.findViewById(R.id.culturalhall_publish_two_Btn));
		String sent = app.awaitRequest("PostHvAddActive");
		// Every part must appear in the post: the chosen address ad2 and town code, minute-precise
		// times, FState 2 for published, the village code and a non-empty imgData array.
		for (String part : new String[] { "\"FTitle\":\"重阳敬老会\"", "\"FContent\":\"请全村老人到礼堂\"", "\"FRID\":\"110101001\"",
				"\"FAID\":\"ad2\"", "\"FStartTime\":\"2030-05-01 09:30\"", "\"FEndTime\":\"2030-05-01 12:30\"", "\"FActiveType\":2",
				"\"FShowType\":1", "\"FState\":2", "\"FSCode\":\"S01\"", "\"imgData\":[\"" }) {
			assertTrue(part, sent.contains(part));
		}
		awaitToast("活动发布成功");
		// Publishing closes both steps, and the manager list is asked for again.
		assertTrue(next.isFinishing() && publish.isFinishing());
		AppDriver.await(() -> count(app, "GetHvActiveManageList") > lists);
	}

	@Test
	public void theAddressBookKeepsItsRowsWhileItLoadsAgain() throws Exception {
		app.server.reply("GetHvActiveManageList", "[]");
		// One address, already the default; its row is what gets tapped below.
		app.server.reply("GetHvActiveAddressList", "[{\"FAID\":\"ad1\",\"FRID\":\"110101\",\"FAddress\":\"村委会\",\"FIsDefault\":true,"
				+ "\"ReRName\":\"北京市东城区\"}]");
		app.server.reply("PostHvSetDefaultAddress", "null");
		CulturalHallMnagerActivity manager = openManager();
		app.click(manager.getRightText());
		CulturalHallPublishActivity publish = app.next(manager, CulturalHallPublishActivity.class);
		app.click(publish.findViewById(R.id.culturalhall_publish_one_FRID));
		CulturalHallAddressActivity book = app.next(publish, CulturalHallAddressActivity.class);
		ListView addresses = find(book.getWindow().getDecorView(), SwipeMenuListView.class);
		View first = row(addresses, 0);
		// the reload after the default is set fails: the row shown stays, to be tapped again
		app.server.replyRaw("GetHvActiveAddressList", "{\"Success\":false,\"Msg\":\"稍后再试\",\"Content\":null,\"Zip\":false}");
		addresses.performItemClick(first, 0, 0);
		awaitToast("稍后再试");
		// Tapping the same row again still works, so set-default has been posted twice.
		addresses.performItemClick(first, 0, 0);
		AppDriver.await(() -> count(app, "PostHvSetDefaultAddress") == 2);
		// back keeps the default shown as the one to use
		book.onLeftClick();
		assertEquals("ad1", SharedPreferencesUtil.getStringValueByKey("chFAID", ""));
	}

	@Test
	public void thisVillageTabNeedsLoginAndABoundVillage() throws Exception {
		// Three passes on tab 1: logged out, logged in without a village, then with a bound
		// village.
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		CulturalHallMainActivity hall = openHall();
		showPage(hall, 1);
		assertNotNull(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录后才能使用该功能"));

		login(app);
		hall = openHall();
		showPage(hall, 1);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(prompt.getWindow().getDecorView(), "您还没有绑定村庄"));
		// Cancelling the binding prompt must not send a type 2 request.
		app.click(prompt.findViewById(R.id.btCancel));
		assertFalse(sent(app, "GetHvActiveList", "\"type\":2"));

		// Once a village is bound the tab asks for type 2 with scode S01 and shows the row.
		bind(true);
		hall = openHall();
		showPage(hall, 1);
		awaitBody(app, "GetHvActiveList", "\"type\":2");
		assertTrue(app.server.lastBody("GetHvActiveList").contains("\"scode\":\"S01\""));
		assertEquals("春节联欢晚会", text(row(pageList(hall, 1), 0), R.id.culturalhall_list_item_tv_title));
	}

	@Test
	public void thePublisherCannotCommentOnItsOwnActivity() throws Exception {
		login(app);
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		// The publisher id becomes 1001 instead of 2002. The detail then counts as the logged-in
		// user's own, and the comment is refused with a toast and never posted.
		app.server.reply("GetHvActiveInfo", DETAIL.replace("\"FUID\":2002", "\"FUID\":1001"));
		CulturalHallDetailsActivity details = openFirstActivity(openHall());
		bar(details, 2);
		comment(app.next(details, CulturalHallRemarkListActivity.class), "自己夸自己");
		assertEquals("不能评论自己的文章", ShadowToast.getTextOfLatestToast());
		assertFalse(sent(app, "PostHvRemark", "自己夸自己"));
	}

	@Test
	public void editADraftFromTheManagerList() throws Exception {
		app.server.reply("GetHvActiveManageList", "[" + DRAFT + "]");
		// The draft's detail has times with milliseconds, an address object ad1 and one image,
		// appended before DRAFT's only "}".
		app.server.reply("GetHvActiveInfo", DRAFT.replace("\"ReRName\":\"浙江省.东村\"", "\"ReRName\":\"北京市东城区\"")
				.replace("}", ",\"FContent\":\"猜灯谜\",\"FActiveType\":2,\"FStartTime\":\"2030-02-12 18:00:00.000\","
						+ "\"FEndTime\":\"2030-02-12 21:00:00.000\",\"FAddress\":{\"FAID\":\"ad1\",\"FRID\":\"110101\",\"FAddress\":\"村委会\"},"
						+ "\"FImages\":[{\"Id\":7,\"Url\":\"http://localhost:18080/p7.jpg\"}]}"));
		app.server.reply("PostHvModifyActive", "null");
		CulturalHallMnagerActivity manager = openManager();
		app.click(row(pageList(manager, 0), 0));
		CulturalHallPublishActivity publish = app.next(manager, CulturalHallPublishActivity.class);
		assertTrue(app.awaitRequest("GetHvActiveInfo").contains("\"id\":\"d1\""));
		View first = publish.getWindow().getDecorView();
		AppDriver.await(() -> "元宵灯会筹备".equals(text(first, R.id.culturalhall_publish_one_FTitle)));
		// The first step joins ReRName and the address text on two lines.
		assertEquals("北京市东城区\n村委会", text(first, R.id.culturalhall_publish_one_FRID));
		// The stored time keeps its seconds but drops the ".000"; the second step shows it to the
		// minute.
		assertEquals("2030-02-12 18:00:00", text(first, R.id.culturalhall_publish_one_FStartTime));

		app.click(publish.findViewById(R.id.culturalhall_publish_one__Btn));
		CulturalHallPublishNextActivity next = app.next(publish, CulturalHallPublishNextActivity.class);
		View second = next.getWindow().getDecorView();
		assertEquals("时间：2030-02-12 18:00 至 2030-02-12 21:00", text(second, R.id.culturalhall_publish_two_time));
		AppDriver.await(() -> "猜灯谜".equals(text(second, R.id.culturalhall_publish_two_jieshao)));
		// Submitting an edited draft posts PostHvModifyActive with FState 2, id d1 and the loaded
		// address ad1, and closes both steps.
		app.click(next.findViewById(R.id.culturalhall_publish_two_Btn));
		String sent = app.awaitRequest("PostHvModifyActive");
		assertTrue(sent, sent.contains("\"id\":\"d1\"") && sent.contains("\"FState\":2") && sent.contains("\"FTitle\":\"元宵灯会筹备\"")
				&& sent.contains("\"FAID\":\"ad1\""));
		awaitToast("项目修改成功");
		assertTrue(next.isFinishing() && publish.isFinishing());
	}

	@Test
	public void aDraftIsSavedWithTheIntroductionAsEdited() throws Exception {
		app.server.reply("GetHvActiveManageList", "[" + DRAFT + "]");
		// The same detail as above, except that ReRName is left as the row has it.
		app.server.reply("GetHvActiveInfo", DRAFT.replace("}", ",\"FContent\":\"猜灯谜\",\"FActiveType\":2,"
				+ "\"FStartTime\":\"2030-02-12 18:00:00.000\",\"FEndTime\":\"2030-02-12 21:00:00.000\","
				+ "\"FAddress\":{\"FAID\":\"ad1\",\"FRID\":\"110101\",\"FAddress\":\"村委会\"},"
				+ "\"FImages\":[{\"Id\":7,\"Url\":\"http://localhost:18080/p7.jpg\"}]}"));
		app.server.reply("PostHvModifyActive", "null");
		CulturalHallMnagerActivity manager = openManager();
		app.click(row(pageList(manager, 0), 0));
		CulturalHallPublishActivity publish = app.next(manager, CulturalHallPublishActivity.class);
		View first = publish.getWindow().getDecorView();
		AppDriver.await(() -> "元宵灯会筹备".equals(text(first, R.id.culturalhall_publish_one_FTitle)));
		app.click(publish.findViewById(R.id.culturalhall_publish_one__Btn));
		CulturalHallPublishNextActivity next = app.next(publish, CulturalHallPublishNextActivity.class);
		View second = next.getWindow().getDecorView();
		AppDriver.await(() -> "猜灯谜".equals(text(second, R.id.culturalhall_publish_two_jieshao)));
		((EditText) next.findViewById(R.id.culturalhall_publish_two_jieshao)).setText("猜灯谜，吃汤圆");
		// The save-draft button posts the same modify request with FState 1 and the introduction
		// as edited, not as loaded.
		app.click(next.findViewById(R.id.culturalhall_publish_two_save_caogao_Btn));
		String sent = app.awaitRequest("PostHvModifyActive");
		assertTrue(sent, sent.contains("\"FState\":1") && sent.contains("\"FContent\":\"猜灯谜，吃汤圆\""));
	}
}
