package com.android.SYKnowingLife.Extend.Country.CulturalHall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMainActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMainFragment;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMyActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CulturalHallTest {

	static final String ROW = "{\"Id\":\"a1\",\"FTitle\":\"春节联欢晚会\",\"ReRName\":\"浙江省.东村\",\"FSName\":\"东村\",\"FSCode\":\"S01\","
			+ "\"FStartTime\":\"2024-02-01 19:00:00\",\"FEndTime\":\"2024-02-01 22:00:00\",\"FActiveState\":0,"
			+ "\"FAttentionCount\":3,\"FRemarkCount\":2,\"FState\":2,\"FShowType\":0,\"FUID\":2002}";
	static final String DETAIL = ROW.replace("}", ",\"FContent\":\"晚上七点礼堂见\",\"FPubTime\":\"2024-01-20 10:00:00\","
			+ "\"IsAttented\":0,\"FImages\":[{\"Id\":5,\"Url\":\"http://localhost:18080/p5.jpg\"}]}");

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		CulturalHallMainActivity.isManager = false;
		CulturalHallMainFragment.isManager = false;
		CulturalHallMainFragment.queryName = "";
		freshPreferences();
		app = new AppDriver();
		role(0);
	}

	/** The preferences helper keeps the first test's preferences in a static field: each test starts from empty ones. */
	static void freshPreferences() throws Exception {
		for (String name : new String[] { "mSharedPreferences", "editor" }) {
			java.lang.reflect.Field field = SharedPreferencesUtil.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** A logged-in user (id 1001), with the grade the server sends. */
	void login() {
		app.login("{\"FUID\":1001,\"FUserName\":\"13800000000\",\"Password\":\"abc123\",\"FMobiPhone\":\"13800000000\","
				+ "\"FName\":\"张三\",\"FNickName\":\"张三\",\"FSex\":\"男\",\"OUserGrade\":{\"FName\":\"村民\"}}");
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/** The reply to the role check: 1 for a village manager. */
	private void role(int role) throws Exception {
		app.server.replyRaw("GetHvCheckRole", "{\"Success\":true,\"Msg\":\"" + role + "\",\"Content\":\"" + role + "\",\"Zip\":false}");
	}

	private CulturalHallMainActivity openHall() {
		AppMainActivity main = app.startMain();
		app.tile(main, 7);
		return app.next(main, CulturalHallMainActivity.class);
	}

	/** The list of page pos of a screen with tabs. */
	static ListView pageList(FragmentActivity activity, int pos) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.tab_viewPager);
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pos);
		return ((PullToRefreshListView) page.getView().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
	}

	static void showPage(FragmentActivity activity, int pos) {
		((ViewPager) activity.findViewById(R.id.tab_viewPager)).setCurrentItem(pos, false);
		AppDriver.idle();
	}

	/** Row i of a list as the person sees it, once the list has it. */
	static View row(final ListView list, final int i) {
		AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	void awaitBody(final String action, final String part) {
		AppDriver.await(() -> app.server.lastBody(action) != null && app.server.lastBody(action).contains(part));
	}

	static void awaitToast(final String text) {
		AppDriver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Calls a method of an object the page reaches through addJavascriptInterface, as the page's script would. */
	static void callPage(WebView web, String name, String method, String... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface(name);
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(method, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		AppDriver.idle();
	}

	static String loaded(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** The detail screen of the first activity in the first page's list, with its page loaded. */
	private CulturalHallDetailsActivity openFirstActivity(CulturalHallMainActivity hall) {
		app.click(row(pageList(hall, 0), 0));
		CulturalHallDetailsActivity details = app.next(hall, CulturalHallDetailsActivity.class);
		final WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		assertEquals("file:///android_asset/xfxc/CulturalHallScan.html", loaded(web));
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		AppDriver.await(() -> loaded(web).startsWith("javascript:InitPage("));
		return details;
	}

	private static void bar(Activity activity, int button) {
		int[] ids = { R.id.magistrate_tool_bar_1, R.id.magistrate_tool_bar_2, R.id.magistrate_tool_bar_3,
				R.id.magistrate_tool_bar_4, R.id.magistrate_tool_bar_5 };
		activity.findViewById(ids[button - 1]).performClick();
		AppDriver.idle();
	}

	@Test
	public void browseByTabsRegionAndKeyword() throws Exception {
		new GetRegionDataTask(null).getDataFromArea();
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		CulturalHallMainActivity hall = openHall();
		assertTrue(app.awaitRequest("GetHvActiveList").contains("\"type\":1"));
		View row = row(pageList(hall, 0), 0);
		assertEquals("春节联欢晚会", text(row, R.id.culturalhall_list_item_tv_title));
		assertEquals("2024-02-01 19:00 至 2024-02-01 22:00", text(row, R.id.culturalhall_list_item_tv_time));
		assertEquals("东村 东村", text(row, R.id.culturalhall_list_item_tv_address));
		assertEquals("预告", text(row, R.id.culturalhall_list_item_tv_status));

		showPage(hall, 2);
		awaitBody("GetHvActiveList", "\"type\":0");
		assertEquals("春节联欢晚会", text(row(pageList(hall, 2), 0), R.id.culturalhall_list_item_tv_title));

		((EditText) hall.findViewById(R.id.app_base_edittext)).setText("联欢");
		awaitBody("GetHvActiveList", "\"queryName\":\"联欢\"");

		hall.getRightText().performClick();
		Dialog regions = ShadowDialog.getLatestDialog();
		ListView areas = (ListView) regions.findViewById(R.id.mycustomdialog_lv);
		areas.performItemClick(null, 1, 0);
		regions.findViewById(R.id.mycustomdialog_next).performClick();
		awaitBody("GetHvActiveList", "\"rid\":\"110000\"");
		assertTrue(app.server.lastBody("GetHvActiveList").contains("\"queryName\":\"联欢\""));
		assertEquals("北京市", hall.getRightText().getText().toString());
	}

	@Test
	public void seeAnActivityFollowCommentAndShare() throws Exception {
		login();
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		app.server.reply("GetHvActiveInfo", DETAIL);
		app.server.reply("PostHvAttention", "null");
		app.server.reply("GetHvRemarkList", "[{\"FRID\":\"r1\",\"FUName\":\"李四\",\"FContent\":\"一定去\",\"FTime\":\"2024-01-21 08:00:00\"}]");
		app.server.reply("PostHvRemark", "null");
		CulturalHallDetailsActivity details = openFirstActivity(openHall());
		WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		assertTrue(loaded(web).contains("晚上七点礼堂见") && loaded(web).endsWith(",0)"));

		bar(details, 3);
		assertTrue(app.awaitRequest("PostHvAttention").contains("\"id\":\"a1\""));
		awaitToast("关注成功");

		bar(details, 2);
		CulturalHallRemarkListActivity remarks = app.next(details, CulturalHallRemarkListActivity.class);
		shadowOf((WebView) remarks.findViewById(R.id.wv_comment)).performSuccessfulPageLoadClientCallbacks();
		assertTrue(app.awaitRequest("GetHvRemarkList").contains("\"id\":\"a1\""));
		AppDriver.await(() -> remarks.findViewById(R.id.empty_iv).getVisibility() == View.GONE);
		app.click(remarks.findViewById(R.id.notice_comment_rdt_write_comment));
		ViewGroup input = (ViewGroup) remarks.findViewById(R.id.commentEmojiView);
		firstEditText(input).setText("我也参加");
		app.click(AppDriver.findText(input, "发送"));
		String sent = app.awaitRequest("PostHvRemark");
		assertTrue(sent, sent.contains("\"remark\":\"我也参加\"") && sent.contains("\"id\":\"a1\""));
		awaitToast("评论成功.");

		bar(details, 4);
		assertEquals(View.VISIBLE, details.findViewById(R.id.industry_detail_share_panel).getVisibility());
		app.click(details.findViewById(R.id.share_weixin));
		awaitToast("分享失败");
	}

	static EditText firstEditText(View root) {
		if (root instanceof EditText) {
			return (EditText) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void activityManagerPausesDeletesAndEditsPhotos() throws Exception {
		login();
		SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", true);
		SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", "S01");
		role(1);
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		app.server.reply("GetHvActiveInfo", DETAIL);
		app.server.reply("PostHvChangeState", "null");
		app.server.reply("PostHvDeleteActiveImg", "null");
		app.server.reply("PostHvAddActiveImg", "{\"Id\":6,\"Url\":\"http://localhost:18080/p6.jpg\"}");
		CulturalHallMainActivity hall = openHall();
		AppDriver.await(() -> CulturalHallMainActivity.isManager);
		CulturalHallDetailsActivity details = openFirstActivity(hall);
		WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		assertTrue(loaded(web).endsWith(",1)"));

		bar(details, 3);
		assertTrue(app.awaitRequest("PostHvChangeState").contains("\"type\":3"));
		awaitToast("暂停成功");

		callPage(web, "seleimg", "clickAndroid", "5");
		String deleted = app.awaitRequest("PostHvDeleteActiveImg");
		assertTrue(deleted, deleted.contains("\"imgId\":5") && deleted.contains("\"id\":\"a1\""));
		awaitToast("图片删除成功");

		callPage(web, "seleimg", "clickAndroidaddimg");
		View choice = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		app.click(choice.findViewById(R.id.wedget_get_image_from_storage));
		Intent album = shadowOf(details).getNextStartedActivity();
		assertEquals("com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity", album.getComponent().getClassName());
		shadowOf(details).receiveResult(album, Activity.RESULT_OK, picked(photo()));
		String added = app.awaitRequest("PostHvAddActiveImg");
		assertTrue(added.contains("\"id\":\"a1\"") && added.contains("\"imgData\":\""));
		awaitToast("图片上传成功");
		assertEquals(1, shadowOf(web).getReloadInvocations());

		bar(details, 2);
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		awaitBody("PostHvChangeState", "\"type\":4");
		awaitToast("删除成功");
		assertTrue(details.isFinishing());
	}

	/** A small picture file as the album would return it. */
	static String photo() throws Exception {
		java.io.File file = java.io.File.createTempFile("photo", ".png");
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** The album's answer: the chosen paths under "dataList". */
	static Intent picked(String... paths) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", new java.util.ArrayList<String>(java.util.Arrays.asList(paths)));
		return new Intent().putExtras(bundle);
	}

	@Test
	public void myFollowedActivities() throws Exception {
		login();
		app.server.reply("GetHvMyActiveList", "[" + ROW.replace("春节联欢晚会", "元宵灯会") + "]");
		CulturalHallMainActivity hall = openHall();
		app.click(hall.findViewById(R.id.app_base_icon_user));
		CulturalHallMyActivity mine = app.next(hall, CulturalHallMyActivity.class);
		String body = app.awaitRequest("GetHvMyActiveList");
		assertTrue(body, body.contains("\"page\":1") && body.contains("\"pageSize\":10"));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		assertEquals("元宵灯会", text(row(list, 0), R.id.culturalhall_list_item_tv_title));
		assertNotNull(AppDriver.findText(mine.getWindow().getDecorView(), "我的活动"));
	}
}
