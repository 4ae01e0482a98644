/*
 * Robolectric tests for the busy-season help screens, reached from tile 6 of the main activity,
 * with RecordingWebView registered so web loads and calls can be read. Each test gets a new
 * AppDriver, which is stopped afterwards, and scripts replies before opening screens. The static
 * Steps helpers log in, bind a village, page through lists and read rows. The main activity is
 * started once per test and reused each time the busy-season screen is reopened. POST is one post
 * in JSON that tests alter with string replaces to get other posts.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason;

import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import static com.android.SYKnowingLife.Extend.Country.CulturalHall.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteFindingSiteActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonAddActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity_Details;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.MyBusySeasonActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Busy-season help (农忙互助), reached from the country tab's tile 6. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class BusySeasonTest {

	/**
	 * FValidDate lies in the future. Tests replace it with 2020-10-01 to get the 过期 label. FRemark
	 * is the comment shown in the row as "赵六:".
	 */
	static final String POST = "{\"Id\":\"h1\",\"FTitle\":\"收稻谷缺人手\",\"FContent\":\"明天上午需要三个人\",\"FPubTime\":\"2024-09-01 08:00:00\","
			+ "\"FSName\":\"东村\",\"ReUserName\":\"王五\",\"FRemarkCount\":1,\"FValidDate\":\"2099-10-01\","
			+ "\"FRemark\":{\"FUName\":\"赵六\",\"FContent\":\"我来帮忙\"}}";

	private AppDriver app;
	/**
	 * Null until the first openBusySeason in a test. After that the same main activity is reused.
	 */
	private AppMainActivity main;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	private BusySeasonMainActivity openBusySeason() {
		if (main == null) {
			main = app.startMain();
		}
		// The tile is tapped again on each call, so each call returns a newly started busy-season
		// screen.
		app.tile(main, 6);
		return app.next(main, BusySeasonMainActivity.class);
	}

	/** The detail screen of the first post in the first page's list, with its page loaded. */
	private BusySeasonMainActivity_Details openFirstPost(BusySeasonMainActivity busy) {
		app.click(row(pageList(busy, 0), 0));
		BusySeasonMainActivity_Details details = app.next(busy, BusySeasonMainActivity_Details.class);
		// The detail request must carry the id of the tapped post, h1.
		assertTrue(app.awaitRequest("GetHvBusyMutualInfo").contains("\"id\":\"h1\""));
		final WebView web = (WebView) details.findViewById(R.id.business_detail_webview);
		AppDriver.await(() -> "file:///android_asset/xfxc/BusyScan.html".equals(loaded(web)));
		// Runs only after BusyScan.html is the loaded URL, so the page-ready step follows the page
		// load.
		pageLoaded(web);
		return details;
	}

	private void fillIn(BusySeasonAddActivity add, String title, String content, String contact) {
		((EditText) add.findViewById(R.id.business_AddHelp_helpcontent)).setText(title);
		((EditText) add.findViewById(R.id.business_AddHelp_FContent)).setText(content);
		((EditText) add.findViewById(R.id.business_AddHelp_FContact)).setText(contact);
	}

	/**
	 * The newest page asks with type 1, the hot page with type 2, and my-village with type 0 plus
	 * the site code.
	 */
	@Test
	public void browseNewestHotAndMyVillage() throws Exception {
		login(app);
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
		// Only the date part of FPubTime is shown.
		assertEquals("2024-09-01", text(row, R.id.business_adapter_date));
		// The comment count comes from FRemarkCount.
		assertEquals("1", text(row, R.id.business_adapter_pls));

		showPage(busy, 1);
		awaitBody(app, "GetHvBusyMutualList", "\"type\":2");
		showPage(busy, 2);
		awaitBody(app, "GetHvBusyMutualList", "\"scode\":\"S01\"");
		// awaitBody has already matched the scode, so the last body is the same request, checked
		// for type 0.
		assertTrue(app.server.lastBody("GetHvBusyMutualList").contains("\"type\":0"));
		// Every list request gets the same reply, so the third page shows the same post.
		assertEquals("收稻谷缺人手", text(row(pageList(busy, 2), 0), R.id.business_adapter_text_title));
	}

	@Test
	public void seeAHelpPostCallCommentShareAndDeleteMine() throws Exception {
		login(app);
		app.server.reply("GetHvBusyMutualList", "[" + POST + "]");
		// "}}" occurs only at the end of POST. The replace closes FRemark and then adds owner
		// 1001, a contact and one image before the final brace. Owner 2002 is refused in a later
		// test, while this post may be deleted.
		app.server.reply("GetHvBusyMutualInfo", POST.replace("}}", "},\"FUID\":1001,\"FContact\":\"13900000000\","
				+ "\"FImages\":[{\"Id\":1,\"Url\":\"http://localhost:18080/h1.jpg\"}]}"));
		app.server.reply("PostHvDeleteBusyMutual", "null");
		BusySeasonMainActivity_Details details = openFirstPost(openBusySeason());
		WebView web = (WebView) details.findViewById(R.id.business_detail_webview);
		RecordingWebView page = Shadow.extract(web);
		String shown = page.call("javascript:InitPage(");
		assertTrue(shown, shown.contains("\"FTitle\":\"收稻谷缺人手\"") && shown.contains("\"FContact\":\"13900000000\""));
		// setFontSize(18) must be the last load, after InitPage.
		assertEquals("javascript:setFontSize(18)", loaded(web));

		callPage(web, "tel", "getTel", "13900000000");
		// The page's tel call with 13900000000 must start an activity whose data is
		// tel:13900000000.
		assertEquals("tel:13900000000", shadowOf(details).getNextStartedActivity().getData().toString());

		app.click(details.findViewById(R.id.business_detail_item_details_pl));
		CulturalHallRemarkListActivity remarks = app.next(details, CulturalHallRemarkListActivity.class);
		// The remark list gets the post id through the projectID extra.
		assertEquals("h1", remarks.getIntent().getStringExtra("projectID"));

		app.click(details.findViewById(R.id.business_detail_item_details_fx));
		assertEquals(View.VISIBLE, details.findViewById(R.id.business_detail_share).getVisibility());
		app.click(details.findViewById(R.id.business_detail_share_weixin));
		// Tapping WeChat here ends in the 分享失败 toast.
		awaitToast("分享失败");

		app.click(details.findViewById(R.id.business_detail_item_details_delete));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		assertTrue(app.awaitRequest("PostHvDeleteBusyMutual").contains("\"id\":\"h1\""));
		awaitToast("删除成功");
		// After the delete, the detail screen closes.
		assertTrue(details.isFinishing());
	}

	@Test
	public void postAHelpRequestWithPhotosOnceBound() throws Exception {
		login(app);
		// Unbound, the publish button asks first; OK starts the site-finding screen, checked
		// through the next started intent.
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
		fillIn(add, "借一台打谷机", "周六用一天", "13900000000");
		app.click(add.findViewById(R.id.project_publish_FValidTime_SanGeYue_RB));
		GridView photos = (GridView) add.findViewById(R.id.project_publish_imgData_GV);
		// Tapping the grid's first item opens the album choice. The picked photo is returned
		// through receiveResult, and the grid then holds two items.
		photos.performItemClick(null, 0, 0);
		chooseFromAlbum(app);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, pickedPhoto());
		assertEquals(2, photos.getAdapter().getCount());

		app.click(add.findViewById(R.id.project_publish_Btn));
		String sent = app.awaitRequest("PostHvAddBusyMutual");
		// Each fragment is asserted on its own, so a failure names the missing part. For
		// FValidTime and imgData only the opening is checked, not the values.
		for (String part : new String[] { "\"FSCode\":\"S01\"", "\"FTitle\":\"借一台打谷机\"", "\"FContent\":\"周六用一天\"",
				"\"FContact\":\"13900000000\"", "\"FType\":4", "\"FState\":2", "\"FValidTime\":\"", "\"imgData\":[\"" }) {
			assertTrue(part, sent.contains(part));
		}
		awaitToast("发布成功");
		assertTrue(add.isFinishing());
	}

	@Test
	public void myHelpPostsAndMyComments() throws Exception {
		login(app);
		bind(true);
		// The 2020 valid date makes the post show 过期, and the author's name is hidden.
		app.server.reply("GetHvBusyMutualList", "[" + POST.replace("2099-10-01", "2020-10-01") + "]");
		BusySeasonMainActivity busy = openBusySeason();
		app.click(busy.findViewById(R.id.app_base_icon_user));
		MyBusySeasonActivity mine = app.next(busy, MyBusySeasonActivity.class);
		// My posts are asked with type 3. The second page, comments, is asked with type 4.
		awaitBody(app, "GetHvBusyMutualList", "\"type\":3");
		View row = row(pageList(mine, 0), 0);
		assertEquals("收稻谷缺人手", text(row, R.id.business_adapter_text_title));
		assertEquals("过期", text(row, R.id.business_adapter_city));
		assertEquals(View.GONE, row.findViewById(R.id.business_adapter_name).getVisibility());

		showPage(mine, 1);
		awaitBody(app, "GetHvBusyMutualList", "\"type\":4");
		assertEquals("东村", text(row(pageList(mine, 1), 0), R.id.business_adapter_city));
	}

	@Test
	public void myVillageTabNeedsLoginAndABoundVillage() throws Exception {
		// Without login, my-village shows the login dialog.
		app.server.reply("GetHvBusyMutualList", "[" + POST + "]");
		BusySeasonMainActivity busy = openBusySeason();
		showPage(busy, 2);
		assertNotNull(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录后才能使用该功能"));

		login(app);
		bind(false);
		busy = openBusySeason();
		showPage(busy, 2);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(prompt.getWindow().getDecorView(), "您还没有绑定村庄"));
		app.click(prompt.findViewById(R.id.btCancel));
		// Cancelling the unbound prompt must not send the type 0 list request.
		assertFalse(sent(app, "GetHvBusyMutualList", "\"type\":0"));
	}

	@Test
	public void onlyMyOwnHelpPostCanBeDeleted() throws Exception {
		login(app);
		app.server.reply("GetHvBusyMutualList", "[" + POST + "]");
		// Owner 2002 differs from 1001 in the delete test. The tap only toasts, and no delete
		// request is sent.
		app.server.reply("GetHvBusyMutualInfo", POST.replace("}}", "},\"FUID\":2002}"));
		BusySeasonMainActivity_Details details = openFirstPost(openBusySeason());
		app.click(details.findViewById(R.id.business_detail_item_details_delete));
		assertEquals("只能删除自己的互助哦", ShadowToast.getTextOfLatestToast());
		assertNull(app.server.lastBody("PostHvDeleteBusyMutual"));
	}

	@Test
	public void myPostsAreLabelledByTheirOwnState() throws Exception {
		login(app);
		bind(true);
		// In order: h2 expired, h3 with FState 1, h1 unchanged, h4 with FState 3 and no valid
		// date. These are labelled 过期, 草稿, 发布 and an empty label.
		app.server.reply("GetHvBusyMutualList", "[" + POST.replace("\"h1\"", "\"h2\"").replace("2099-10-01", "2020-10-01") + ","
				+ POST.replace("\"h1\"", "\"h3\"").replace("\"FValidDate\"", "\"FState\":1,\"FValidDate\"") + "," + POST + ","
				+ POST.replace("\"h1\"", "\"h4\"").replace("\"FValidDate\":\"2099-10-01\"", "\"FState\":3") + "]");
		app.server.reply("PostHvAddBusyMutual", "null");
		BusySeasonMainActivity busy = openBusySeason();
		busy.getRightText().performClick();
		BusySeasonAddActivity add = app.next(busy, BusySeasonAddActivity.class);
		app.click(add.findViewById(R.id.project_publish_Btn));
		// An empty title is refused first, before content and contact are checked.
		assertEquals("请输入互助信息名称", ShadowToast.getTextOfLatestToast());
		fillIn(add, "借一台打谷机", "周六用一天", "");
		app.click(add.findViewById(R.id.project_publish_Btn));
		// A blank contact is refused even when the title and content are filled.
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		fillIn(add, "借一台打谷机", "周六用一天", "13900000000");
		app.click(add.findViewById(R.id.project_publish_Btn));
		awaitToast("发布成功");

		app.click(busy.findViewById(R.id.app_base_icon_user));
		ListView list = pageList(app.next(busy, MyBusySeasonActivity.class), 0);
		assertEquals("过期", text(row(list, 0), R.id.business_adapter_city));
		assertEquals("草稿", text(row(list, 1), R.id.business_adapter_city));
		assertEquals("发布", text(row(list, 2), R.id.business_adapter_city));
		assertEquals("", text(row(list, 3), R.id.business_adapter_city));
	}
}
