package com.android.SYKnowingLife.Extend.Country.CulturalHall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.class)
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

	private AppMainActivity main;

	private CulturalHallMainActivity openHall() {
		if (main == null) {
			main = app.startMain();
		}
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
		AppDriver.await(() -> ShadowToast.showedToast(text));
	}

	/** The page in the WebView has finished loading. */
	static void pageLoaded(WebView web) {
		shadowOf(web).getWebViewClient().onPageFinished(web, loaded(web));
		AppDriver.idle();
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
		pageLoaded(web);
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
		app.server.reply("GetHvRemarkList", "[{\"FNRID\":\"r1\",\"FUID\":2003,\"FUserName\":\"李四\",\"FRemark\":\"一定去\",\"FTime\":\"2024-01-21 08:00:00\"}]");
		app.server.reply("PostHvRemark", "null");
		CulturalHallDetailsActivity details = openFirstActivity(openHall());
		WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		assertTrue(loaded(web).contains("晚上七点礼堂见") && loaded(web).endsWith(",0)"));

		bar(details, 3);
		assertTrue(app.awaitRequest("PostHvAttention").contains("\"id\":\"a1\""));
		awaitToast("关注成功");

		bar(details, 2);
		CulturalHallRemarkListActivity remarks = app.next(details, CulturalHallRemarkListActivity.class);
		pageLoaded((WebView) remarks.findViewById(R.id.wv_comment));
		assertTrue(app.awaitRequest("GetHvRemarkList").contains("\"id\":\"a1\""));
		AppDriver.await(() -> remarks.findViewById(R.id.empty_iv).getVisibility() == View.GONE);
		PageCalls page = Shadow.extract(remarks.findViewById(R.id.wv_comment));
		assertTrue(page.call("javascript:initComment_new(").contains("一定去"));
		app.click(remarks.findViewById(R.id.notice_comment_rdt_write_comment));
		ViewGroup input = (ViewGroup) remarks.findViewById(R.id.commentEmojiView);
		find(input, EditText.class).setText("我也参加");
		app.click(AppDriver.findText(input, "发送"));
		String sent = app.awaitRequest("PostHvRemark");
		assertTrue(sent, sent.contains("\"remark\":\"我也参加\"") && sent.contains("\"id\":\"a1\""));
		awaitToast("评论成功.");

		bar(details, 4);
		assertEquals(View.VISIBLE, details.findViewById(R.id.industry_detail_share_panel).getVisibility());
		app.click(details.findViewById(R.id.share_weixin));
		awaitToast("分享失败");
	}

	/** The first view under root of the given class, or null. */
	static <T extends View> T find(View root, Class<T> type) {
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

	/** The manager screen, reached as a village manager does: the hall, my activities, its settings button. */
	private CulturalHallMnagerActivity openManager() throws Exception {
		login();
		SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", true);
		SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", "S01");
		role(1);
		CulturalHallMainActivity hall = openHall();
		AppDriver.await(() -> CulturalHallMainActivity.isManager);
		app.click(hall.findViewById(R.id.app_base_icon_user));
		CulturalHallMyActivity mine = app.next(hall, CulturalHallMyActivity.class);
		app.click(mine.getRightText());
		return app.next(mine, CulturalHallMnagerActivity.class);
	}

	@Test
	public void manageActivitiesAsVillageManager() throws Exception {
		app.server.reply("GetHvActiveManageList", "[" + ROW.replace("\"a1\"", "\"d1\"").replace("春节联欢晚会", "元宵灯会筹备")
				.replace("\"FState\":2", "\"FState\":1").replace("\"FShowType\":0", "\"FShowType\":1") + "," + ROW + "]");
		app.server.reply("PostHvChangeState", "null");
		CulturalHallMnagerActivity manager = openManager();
		awaitBody("GetHvActiveManageList", "\"type\":");
		for (String type : new String[] { "\"type\":2", "\"type\":1", "\"type\":0" }) {
			assertTrue(type, sent("GetHvActiveManageList", type) && sent("GetHvActiveManageList", "\"scode\":\"S01\""));
		}
		ListView drafts = pageList(manager, 0);
		View draft = row(drafts, 0);
		assertEquals("元宵灯会筹备", text(draft, R.id.culturalhall_list_item_tv_title));
		assertEquals("本村", text(draft, R.id.culturalhall_list_item_tv_fanwei));
		assertEquals(View.GONE, draft.findViewById(R.id.culturalhall_list_item_ll).getVisibility());
		View published = row(drafts, 1);
		assertEquals(View.VISIBLE, published.findViewById(R.id.culturalhall_list_item_ll).getVisibility());
		assertEquals("3", text(published, R.id.culturalhall_list_item_tv_attention));

		app.click(published.findViewById(R.id.culturalhall_list_item_tv_del));
		awaitBody("PostHvChangeState", "\"type\":3");
		awaitToast("暂停成功");

		int lists = count("GetHvActiveManageList");
		app.click(draft.findViewById(R.id.culturalhall_list_item_tv_del));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		awaitBody("PostHvChangeState", "\"id\":\"d1\"");
		assertTrue(app.server.lastBody("PostHvChangeState").contains("\"type\":4"));
		awaitToast("删除成功");
		AppDriver.await(() -> count("GetHvActiveManageList") > lists);
	}

	boolean sent(String action, String part) {
		for (String line : app.server.requests) {
			if (line.startsWith(action + " ") && line.contains(part)) {
				return true;
			}
		}
		return false;
	}

	int count(String action) {
		int n = 0;
		for (String line : app.server.requests) {
			if (line.startsWith(action + " ")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void publishInTwoStepsWithAddressBookAndPickers() throws Exception {
		app.server.reply("GetHvActiveManageList", "[]");
		app.server.reply("GetHvActiveAddressList", "[{\"FAID\":\"ad1\",\"FRID\":\"110101\",\"FAddress\":\"村委会\",\"FIsDefault\":false,"
				+ "\"ReRName\":\"北京市东城区\"}]");
		app.server.reply("PostHvAddActiveAddress", "null");
		app.server.reply("PostHvAddActive", "null");
		CulturalHallMnagerActivity manager = openManager();
		new GetRegionDataTask(null).getDataFromArea();
		app.click(manager.getRightText());
		CulturalHallPublishActivity publish = app.next(manager, CulturalHallPublishActivity.class);
		((EditText) publish.findViewById(R.id.culturalhall_publish_one_FTitle)).setText("重阳敬老会");

		app.click(publish.findViewById(R.id.culturalhall_publish_one_FRID));
		CulturalHallAddressActivity book = app.next(publish, CulturalHallAddressActivity.class);
		assertTrue(app.awaitRequest("GetHvActiveAddressList").contains("\"type\":0"));
		ListView addresses = find(book.getWindow().getDecorView(), SwipeMenuListView.class);
		assertEquals("北京市东城区", text(row(addresses, 0), R.id.address_title));
		app.click(book.getRightText());
		CulturaHallAddAddressActivity add = app.next(book, CulturaHallAddAddressActivity.class);
		app.click(add.findViewById(R.id.add_address_FRID));
		Dialog regions = ShadowDialog.getLatestDialog();
		ListView areas = (ListView) regions.findViewById(R.id.mycustomdialog_lv);
		for (int level = 0; level < 4; level++) {
			areas.performItemClick(null, 1, 0);
		}
		assertEquals("北京市东城区东华门街道", ((EditText) add.findViewById(R.id.add_address_FRID)).getText().toString());
		((EditText) add.findViewById(R.id.add_address_detailinfo)).setText("礼堂一楼");
		app.server.reply("GetHvActiveAddressList", "[{\"FAID\":\"ad2\",\"FRID\":\"110101001\",\"FAddress\":\"礼堂一楼\","
				+ "\"FIsDefault\":true,\"ReRName\":\"北京市东城区东华门街道\"}]");
		app.click(add.findViewById(R.id.add_address_saveBtn));
		String address = app.awaitRequest("PostHvAddActiveAddress");
		assertTrue(address, address.contains("\"FRID\":\"110101001\"") && address.contains("\"FAddress\":\"礼堂一楼\"")
				&& address.contains("\"scode\":\"S01\""));
		AppDriver.await(() -> add.isFinishing() && book.isFinishing());
		shadowOf(publish).callOnActivityResult(0, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals("北京市东城区东华门街道\n礼堂一楼", text(publish.getWindow().getDecorView(), R.id.culturalhall_publish_one_FRID));

		app.click(publish.findViewById(R.id.culturalhall_publish_one_FStartTime));
		android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2030, 4, 1);
		app.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker clock = find(time.getWindow().getDecorView(), TimePicker.class);
		clock.setHour(9);
		clock.setMinute(30);
		app.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("2030-05-01 09:30", text(publish.getWindow().getDecorView(), R.id.culturalhall_publish_one_FStartTime));
		assertEquals("2030-05-01 12:30", text(publish.getWindow().getDecorView(), R.id.culturalhall_publish_one_FEndTime));
		app.click(publish.findViewById(R.id.culturalhall_publish_one_Yule_RB));
		app.click(publish.findViewById(R.id.culturalhall_publish_one_Bencun_RB));

		app.click(publish.findViewById(R.id.culturalhall_publish_one__Btn));
		CulturalHallPublishNextActivity next = app.next(publish, CulturalHallPublishNextActivity.class);
		View form = next.getWindow().getDecorView();
		assertEquals("重阳敬老会", text(form, R.id.culturalhall_publish_two_FTitle));
		assertEquals("时间：2030-05-01 09:30 至 2030-05-01 12:30", text(form, R.id.culturalhall_publish_two_time));
		assertEquals("类型：文化娱乐", text(form, R.id.culturalhall_publish_two_type));
		assertEquals("范围：本村", text(form, R.id.culturalhall_publish_two_fanwei));
		((EditText) next.findViewById(R.id.culturalhall_publish_two_jieshao)).setText("请全村老人到礼堂");
		GridView photos = (GridView) next.findViewById(R.id.culturalhall_publish_two_GV);
		photos.performItemClick(null, 0, 0);
		View choice = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		app.click(choice.findViewById(R.id.wedget_get_image_from_storage));
		shadowOf(next).receiveResult(shadowOf(next).getNextStartedActivity(), Activity.RESULT_OK, picked(photo()));
		assertEquals(2, photos.getAdapter().getCount());

		int lists = count("GetHvActiveManageList");
		app.click(next.findViewById(R.id.culturalhall_publish_two_Btn));
		String sent = app.awaitRequest("PostHvAddActive");
		for (String part : new String[] { "\"FTitle\":\"重阳敬老会\"", "\"FContent\":\"请全村老人到礼堂\"", "\"FRID\":\"110101001\"",
				"\"FAID\":\"ad2\"", "\"FStartTime\":\"2030-05-01 09:30\"", "\"FEndTime\":\"2030-05-01 12:30\"", "\"FActiveType\":2",
				"\"FShowType\":1", "\"FState\":2", "\"FSCode\":\"S01\"", "\"imgData\":[\"" }) {
			assertTrue(part, sent.contains(part));
		}
		awaitToast("活动发布成功");
		assertTrue(next.isFinishing() && publish.isFinishing());
		AppDriver.await(() -> count("GetHvActiveManageList") > lists);
	}

	@Test
	public void thisVillageTabNeedsLoginAndABoundVillage() throws Exception {
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		CulturalHallMainActivity hall = openHall();
		showPage(hall, 1);
		assertNotNull(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录后才能使用该功能"));

		login();
		hall = openHall();
		showPage(hall, 1);
		Dialog bind = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(bind.getWindow().getDecorView(), "您还没有绑定村庄"));
		app.click(bind.findViewById(R.id.btCancel));
		assertFalse(sent("GetHvActiveList", "\"type\":2"));

		SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", true);
		SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", "S01");
		hall = openHall();
		showPage(hall, 1);
		awaitBody("GetHvActiveList", "\"type\":2");
		assertTrue(app.server.lastBody("GetHvActiveList").contains("\"scode\":\"S01\""));
		assertEquals("春节联欢晚会", text(row(pageList(hall, 1), 0), R.id.culturalhall_list_item_tv_title));
	}

	@Test
	public void thePublisherCannotCommentOnItsOwnActivity() throws Exception {
		login();
		app.server.reply("GetHvActiveList", "[" + ROW + "]");
		app.server.reply("GetHvActiveInfo", DETAIL.replace("\"FUID\":2002", "\"FUID\":1001"));
		CulturalHallDetailsActivity details = openFirstActivity(openHall());
		bar(details, 2);
		CulturalHallRemarkListActivity remarks = app.next(details, CulturalHallRemarkListActivity.class);
		app.click(remarks.findViewById(R.id.notice_comment_rdt_write_comment));
		ViewGroup input = (ViewGroup) remarks.findViewById(R.id.commentEmojiView);
		find(input, EditText.class).setText("自己夸自己");
		app.click(AppDriver.findText(input, "发送"));
		assertEquals("不能评论自己的文章", ShadowToast.getTextOfLatestToast());
		assertFalse(sent("PostHvRemark", "自己夸自己"));
	}

	@Test
	public void editADraftFromTheManagerList() throws Exception {
		String draft = ROW.replace("\"a1\"", "\"d1\"").replace("春节联欢晚会", "元宵灯会筹备").replace("\"FState\":2", "\"FState\":1");
		app.server.reply("GetHvActiveManageList", "[" + draft + "]");
		app.server.reply("GetHvActiveInfo", draft.replace("}", ",\"FContent\":\"猜灯谜\",\"FActiveType\":2,"
				+ "\"FStartTime\":\"2030-02-12 18:00:00.000\",\"FEndTime\":\"2030-02-12 21:00:00.000\","
				+ "\"FAddress\":{\"FAID\":\"ad1\",\"FRID\":\"110101\",\"FAddress\":\"村委会\"},"
				+ "\"FImages\":[{\"Id\":7,\"Url\":\"http://localhost:18080/p7.jpg\"}]}").replace("\"ReRName\":\"浙江省.东村\"", "\"ReRName\":\"北京市东城区\""));
		app.server.reply("PostHvModifyActive", "null");
		CulturalHallMnagerActivity manager = openManager();
		app.click(row(pageList(manager, 0), 0));
		CulturalHallPublishActivity publish = app.next(manager, CulturalHallPublishActivity.class);
		assertTrue(app.awaitRequest("GetHvActiveInfo").contains("\"id\":\"d1\""));
		View form = publish.getWindow().getDecorView();
		AppDriver.await(() -> "元宵灯会筹备".equals(text(form, R.id.culturalhall_publish_one_FTitle)));
		assertEquals("北京市东城区\n村委会", text(form, R.id.culturalhall_publish_one_FRID));
		assertEquals("2030-02-12 18:00:00", text(form, R.id.culturalhall_publish_one_FStartTime));

		app.click(publish.findViewById(R.id.culturalhall_publish_one__Btn));
		CulturalHallPublishNextActivity next = app.next(publish, CulturalHallPublishNextActivity.class);
		View second = next.getWindow().getDecorView();
		assertEquals("时间：2030-02-12 18:00 至 2030-02-12 21:00", text(second, R.id.culturalhall_publish_two_time));
		AppDriver.await(() -> "猜灯谜".equals(text(second, R.id.culturalhall_publish_two_jieshao)));
		app.click(next.findViewById(R.id.culturalhall_publish_two_Btn));
		String sent = app.awaitRequest("PostHvModifyActive");
		assertTrue(sent, sent.contains("\"id\":\"d1\"") && sent.contains("\"FState\":2") && sent.contains("\"FTitle\":\"元宵灯会筹备\"")
				&& sent.contains("\"FAID\":\"ad1\""));
		awaitToast("项目修改成功");
		assertTrue(next.isFinishing() && publish.isFinishing());
	}
}
