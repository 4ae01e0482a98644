package com.android.SYKnowingLife.Extend.Country.BusySeason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteFindingSiteActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonAddActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity_Details;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.MyBusySeasonActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.PageCalls;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.class)
public class BusySeasonTest {

	static final String POST = "{\"Id\":\"h1\",\"FTitle\":\"收稻谷缺人手\",\"FContent\":\"明天上午需要三个人\",\"FPubTime\":\"2024-09-01 08:00:00\","
			+ "\"FSName\":\"东村\",\"ReUserName\":\"王五\",\"FRemarkCount\":1,\"FValidDate\":\"2099-10-01\","
			+ "\"FRemark\":{\"FUName\":\"赵六\",\"FContent\":\"我来帮忙\"}}";

	private AppDriver app;
	private AppMainActivity main;

	@Before
	public void setUp() throws Exception {
		freshPreferences();
		app = new AppDriver();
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

	private void bind(boolean bound) {
		SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", bound);
		SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", bound ? "S01" : null);
	}

	private BusySeasonMainActivity openBusySeason() {
		if (main == null) {
			main = app.startMain();
		}
		app.tile(main, 6);
		return app.next(main, BusySeasonMainActivity.class);
	}

	static ListView pageList(FragmentActivity activity, int pos) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.tab_viewPager);
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pos);
		return ((PullToRefreshListView) page.getView().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
	}

	static void showPage(FragmentActivity activity, int pos) {
		((ViewPager) activity.findViewById(R.id.tab_viewPager)).setCurrentItem(pos, false);
		AppDriver.idle();
	}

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
		AppDriver.await(() -> ShadowToast.showedToast(text));
	}

	@Test
	public void browseNewestHotAndMyVillage() throws Exception {
		login();
		bind(true);
		app.server.reply("GetHvBusyMutualList", "[" + POST + "]");
		BusySeasonMainActivity busy = openBusySeason();
		assertTrue(app.awaitRequest("GetHvBusyMutualList").contains("\"type\":1"));
		View row = row(pageList(busy, 0), 0);
		assertEquals("收稻谷缺人手", text(row, R.id.business_adapter_text_title));
		assertEquals("明天上午需要三个人", text(row, R.id.business_adapter_text_content));
		assertEquals("赵六:", text(row, R.id.business_adapter_text_dfrname));
		assertEquals("我来帮忙", text(row, R.id.business_adapter_text_dfcontent));
		assertEquals("东村", text(row, R.id.business_adapter_city));
		assertEquals("王五", text(row, R.id.business_adapter_name));
		assertEquals("2024-09-01", text(row, R.id.business_adapter_date));
		assertEquals("1", text(row, R.id.business_adapter_pls));

		showPage(busy, 1);
		awaitBody("GetHvBusyMutualList", "\"type\":2");
		showPage(busy, 2);
		awaitBody("GetHvBusyMutualList", "\"scode\":\"S01\"");
		assertTrue(app.server.lastBody("GetHvBusyMutualList").contains("\"type\":0"));
		assertEquals("收稻谷缺人手", text(row(pageList(busy, 2), 0), R.id.business_adapter_text_title));
	}

	@Test
	public void seeAHelpPostCallCommentShareAndDeleteMine() throws Exception {
		login();
		bind(true);
		app.server.reply("GetHvBusyMutualList", "[" + POST + "]");
		app.server.reply("GetHvBusyMutualInfo", POST.replace("}}", "},\"FUID\":1001,\"FContact\":\"13900000000\","
				+ "\"FImages\":[{\"Id\":1,\"Url\":\"http://localhost:18080/h1.jpg\"}]}"));
		app.server.reply("PostHvDeleteBusyMutual", "null");
		BusySeasonMainActivity busy = openBusySeason();
		app.click(row(pageList(busy, 0), 0));
		BusySeasonMainActivity_Details details = app.next(busy, BusySeasonMainActivity_Details.class);
		assertTrue(app.awaitRequest("GetHvBusyMutualInfo").contains("\"id\":\"h1\""));
		final WebView web = (WebView) details.findViewById(R.id.business_detail_webview);
		AppDriver.await(() -> "file:///android_asset/xfxc/BusyScan.html".equals(shadowOf(web).getLastLoadedUrl()));
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		PageCalls page = Shadow.extract(web);
		String shown = page.call("javascript:InitPage(");
		assertTrue(shown, shown.contains("\"FTitle\":\"收稻谷缺人手\"") && shown.contains("\"FContact\":\"13900000000\""));
		assertEquals("javascript:setFontSize(18)", shadowOf(web).getLastLoadedUrl());

		callPage(web, "tel", "getTel", "13900000000");
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals("tel:13900000000", call.getData().toString());

		app.click(details.findViewById(R.id.business_detail_item_details_pl));
		CulturalHallRemarkListActivity remarks = app.next(details, CulturalHallRemarkListActivity.class);
		assertEquals("h1", remarks.getIntent().getStringExtra("projectID"));

		app.click(details.findViewById(R.id.business_detail_item_details_fx));
		assertEquals(View.VISIBLE, details.findViewById(R.id.business_detail_share).getVisibility());
		app.click(details.findViewById(R.id.business_detail_share_weixin));
		awaitToast("分享失败");

		app.click(details.findViewById(R.id.business_detail_item_details_delete));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		assertTrue(app.awaitRequest("PostHvDeleteBusyMutual").contains("\"id\":\"h1\""));
		awaitToast("删除成功");
		assertTrue(details.isFinishing());
	}

	static void callPage(WebView web, String name, String method, String... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface(name);
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(method, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		AppDriver.idle();
	}

	@Test
	public void postAHelpRequestWithPhotosOnceBound() throws Exception {
		login();
		bind(false);
		BusySeasonMainActivity busy = openBusySeason();
		busy.getRightText().performClick();
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		assertEquals(XFXCSiteFindingSiteActivity.class.getName(),
				shadowOf(busy).getNextStartedActivity().getComponent().getClassName());

		bind(true);
		app.server.reply("PostHvAddBusyMutual", "null");
		busy = openBusySeason();
		busy.getRightText().performClick();
		BusySeasonAddActivity add = app.next(busy, BusySeasonAddActivity.class);
		((EditText) add.findViewById(R.id.business_AddHelp_helpcontent)).setText("借一台打谷机");
		((EditText) add.findViewById(R.id.business_AddHelp_FContent)).setText("周六用一天");
		((EditText) add.findViewById(R.id.business_AddHelp_FContact)).setText("13900000000");
		app.click(add.findViewById(R.id.project_publish_FValidTime_SanGeYue_RB));
		GridView photos = (GridView) add.findViewById(R.id.project_publish_imgData_GV);
		photos.performItemClick(null, 0, 0);
		View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		app.click(choice.findViewById(R.id.wedget_get_image_from_storage));
		Intent album = shadowOf(add).getNextStartedActivity();
		shadowOf(add).receiveResult(album, Activity.RESULT_OK, picked(photo()));
		assertEquals(2, photos.getAdapter().getCount());

		app.click(add.findViewById(R.id.project_publish_Btn));
		String sent = app.awaitRequest("PostHvAddBusyMutual");
		assertTrue(sent, sent.contains("\"FSCode\":\"S01\"") && sent.contains("\"FTitle\":\"借一台打谷机\"")
				&& sent.contains("\"FContent\":\"周六用一天\"") && sent.contains("\"FContact\":\"13900000000\"")
				&& sent.contains("\"FType\":4") && sent.contains("\"FState\":2") && sent.contains("\"FValidTime\":\"")
				&& sent.contains("\"imgData\":[\""));
		awaitToast("发布成功");
		assertTrue(add.isFinishing());
	}

	static String photo() throws Exception {
		java.io.File file = java.io.File.createTempFile("photo", ".png");
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	static Intent picked(String... paths) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", new ArrayList<String>(Arrays.asList(paths)));
		return new Intent().putExtras(bundle);
	}

	@Test
	public void myHelpPostsAndMyComments() throws Exception {
		login();
		bind(true);
		app.server.reply("GetHvBusyMutualList", "[" + POST.replace("2099-10-01", "2020-10-01") + "]");
		BusySeasonMainActivity busy = openBusySeason();
		app.click(busy.findViewById(R.id.app_base_icon_user));
		MyBusySeasonActivity mine = app.next(busy, MyBusySeasonActivity.class);
		awaitBody("GetHvBusyMutualList", "\"type\":3");
		View row = row(pageList(mine, 0), 0);
		assertEquals("收稻谷缺人手", text(row, R.id.business_adapter_text_title));
		assertEquals("过期", text(row, R.id.business_adapter_city));
		assertEquals(View.GONE, row.findViewById(R.id.business_adapter_name).getVisibility());

		showPage(mine, 1);
		awaitBody("GetHvBusyMutualList", "\"type\":4");
		assertEquals("东村", text(row(pageList(mine, 1), 0), R.id.business_adapter_city));
	}

	@Test
	public void myVillageTabNeedsLoginAndABoundVillage() throws Exception {
		app.server.reply("GetHvBusyMutualList", "[" + POST + "]");
		BusySeasonMainActivity busy = openBusySeason();
		showPage(busy, 2);
		assertNotNull(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录后才能使用该功能"));

		login();
		bind(false);
		busy = openBusySeason();
		showPage(busy, 2);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(prompt.getWindow().getDecorView(), "您还没有绑定村庄"));
		app.click(prompt.findViewById(R.id.btCancel));
		for (String line : app.server.requests) {
			assertFalse(line, line.startsWith("GetHvBusyMutualList") && line.contains("\"type\":0"));
		}
	}

	@Test
	public void onlyMyOwnHelpPostCanBeDeleted() throws Exception {
		login();
		app.server.reply("GetHvBusyMutualList", "[" + POST + "]");
		app.server.reply("GetHvBusyMutualInfo", POST.replace("}}", "},\"FUID\":2002}"));
		BusySeasonMainActivity busy = openBusySeason();
		app.click(row(pageList(busy, 0), 0));
		BusySeasonMainActivity_Details details = app.next(busy, BusySeasonMainActivity_Details.class);
		final WebView web = (WebView) details.findViewById(R.id.business_detail_webview);
		AppDriver.await(() -> "file:///android_asset/xfxc/BusyScan.html".equals(shadowOf(web).getLastLoadedUrl()));
		app.click(details.findViewById(R.id.business_detail_item_details_delete));
		assertEquals("只能删除自己的互助哦", ShadowToast.getTextOfLatestToast());
		assertEquals(null, app.server.lastBody("PostHvDeleteBusyMutual"));
	}

	@Test
	public void myPostsAreLabelledByTheirOwnState() throws Exception {
		login();
		bind(true);
		app.server.reply("GetHvBusyMutualList", "[" + POST.replace("\"h1\"", "\"h2\"").replace("2099-10-01", "2020-10-01") + ","
				+ POST.replace("\"h1\"", "\"h3\"").replace("\"FValidDate\"", "\"FState\":1,\"FValidDate\"") + "," + POST + "]");
		app.server.reply("PostHvAddBusyMutual", "null");
		BusySeasonMainActivity busy = openBusySeason();
		busy.getRightText().performClick();
		BusySeasonAddActivity add = app.next(busy, BusySeasonAddActivity.class);
		app.click(add.findViewById(R.id.project_publish_Btn));
		assertEquals("请输入互助信息名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.business_AddHelp_helpcontent)).setText("借一台打谷机");
		((EditText) add.findViewById(R.id.business_AddHelp_FContent)).setText("周六用一天");
		app.click(add.findViewById(R.id.project_publish_Btn));
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.business_AddHelp_FContact)).setText("13900000000");
		app.click(add.findViewById(R.id.project_publish_Btn));
		awaitToast("发布成功");

		app.click(busy.findViewById(R.id.app_base_icon_user));
		MyBusySeasonActivity mine = app.next(busy, MyBusySeasonActivity.class);
		ListView list = pageList(mine, 0);
		assertEquals("过期", text(row(list, 0), R.id.business_adapter_city));
		assertEquals("草稿", text(row(list, 1), R.id.business_adapter_city));
		assertEquals("发布", text(row(list, 2), R.id.business_adapter_city));
	}
}
