/*
 * Runs ten Media tab flows from app start, through MediaTestBase helpers, against replies queued
 * on app.server: the feed with columns and pull-to-refresh, switching sites, subscribing, reading
 * a notice, commenting and replying, signing up with a vote and a survey, read receipts, a sale
 * item page, publishing, and the user's collected articles and comments. Each flow asserts on what
 * the screens show and on the JSON bodies the app sent, read through sent, lastBody or
 * awaitRequest. Web pages are RecordingWebView instances: the javascript: URLs the app loads are
 * checked as calls into the page, and js plays the page calling back into the app.
 */
package com.android.SYKnowingLife.Extend.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.ui.ActivityEnterForUserListActivity;
import com.android.SYKnowingLife.Extend.Media.ui.EnterForActivityActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaMyNoticeActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeCommentsActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeFeedBackListActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticePublishOneActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticePublishPreviewActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticePublishTwoActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeSubscribeActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MeidaNoticeSoldPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The ten jobs of the Media tab, each from the app's start against the stand-in server. */
public class MediaJobsTest extends MediaTestBase {

	@Test
	public void feedShowsColumnsBannerAndNoticesAndRefreshes() throws Exception {
		AppMainActivity main = mediaTab();
		View root = main.getWindow().getDecorView();
		// The site name, the column names and a notice title must all be on screen as soon as the
		// tab opens.
		assertNotNull(AppDriver.findText(root, "幸福乡"));
		assertNotNull(AppDriver.findText(root, "全部"));
		assertNotNull(AppDriver.findText(root, "通知公告"));
		assertNotNull(AppDriver.findText(root, "春耕补贴发放"));
		// The comment count on the 修路通知 row must read 3.
		TextView count = (TextView) row(root, "修路通知").findViewById(R.id.media_list_item_remark_count);
		assertEquals("3", count.getText().toString());
		// The site list is asked for by microCode, and the feed list by siteCode with ALL as cid.
		assertTrue(app.server.lastBody("GetNoticeSiteList").contains("\"microCode\":\"109817\""));
		String list = app.server.lastBody("GetNoticeList");
		assertTrue(list, list.contains("\"siteCode\":\"109817\"") && list.contains("\"cid\":\"" + ALL + "\""));

		// Pull down fetches again; pull up with less than a page says there is no more.
		View feed = row(root, "修路通知");
		// The feed has no id used here, so the loop climbs from a known row to the
		// PullToRefreshListView that holds it.
		while (!(feed instanceof PullToRefreshListView)) {
			feed = (View) feed.getParent();
		}
		// The log is cleared so the awaited GetNoticeList can only come from the pull.
		app.server.requests.clear();
		// A pull down reads the list again.
		pull(feed, true);
		app.awaitRequest("GetNoticeList");
		// The pulled-open header closes when the list has been read again.
		final View header = ((ViewGroup) feed).getChildAt(0);
		AppDriver.await(() -> header.getLayoutParams().height == 0);
		// A pull up after a reply shorter than a page gives the 没有更多 toast.
		pull(feed, false);
		awaitToast("没有更多");

		// The column's own tab reads its own list.
		ViewPager columns = (ViewPager) main.findViewById(R.id.tab_viewPager);
		app.server.requests.clear();
		// Page 1 of tab_viewPager is column c1, which reads its own list with cid c1.
		columns.setCurrentItem(1);
		assertTrue(app.awaitRequest("GetNoticeList").contains("\"cid\":\"c1\""));
	}

	@Test
	public void siteSwitchAndSiteListRefresh() throws Exception {
		AppMainActivity main = mediaTab();
		// The middle title button opens the popup that holds the site list and the refresh item.
		mediaTitle(main, R.id.middleBtn);
		app.click(popup().findViewById(R.id.media_notic_popupwindow_site));
		ListView sites = (ListView) popup().findViewById(R.id.media_site_popup_window_site_list);
		// The reply has two sites; tapping 城关镇 moves the feed to siteCode 200001.
		assertEquals(2, sites.getAdapter().getCount());
		app.server.requests.clear();
		tapItem(sites, "城关镇");
		assertTrue(app.awaitRequest("GetNoticeList").contains("\"siteCode\":\"200001\""));
		View root = main.getWindow().getDecorView();
		// The middle title button takes the new site's name.
		assertEquals("城关镇", ((TextView) media(main).getView().findViewById(R.id.middleBtn)).getText().toString());
		assertNotNull(AppDriver.findText(root, "镇务公开"));
		// The chosen site is kept under lastMediaSite, which is what a later launch opens first.
		assertTrue(SharedPreferencesUtil.getStringValueByKey("lastMediaSite", "").contains("200001"));

		// The refresh item asks for the site list again.
		mediaTitle(main, R.id.middleBtn);
		app.server.requests.clear();
		app.click(popup().findViewById(R.id.media_notic_popupwindow_refresh_site_data));
		app.awaitRequest("GetNoticeSiteList");
		// The site list becomes visible again once the fresh site list has been read.
		AppDriver.await(() -> popup().findViewById(R.id.media_site_popup_window_site_list).getVisibility() == View.VISIBLE);
	}

	@Test
	public void subscribeLocalAndRecommendedSites() throws Exception {
		app.login();
		// The local part holds OPostSite 300001, not booked, and one region site 300002 that is
		// already booked; the recommended part holds 400001 with FSiteType 4, not booked.
		app.server.reply("GetNoticeLeftSiteList", "{\"ORegionSites\":{"
				+ "\"OPostSite\":{\"FSCode\":\"300001\",\"FName\":\"城关便民\",\"FRegionName\":\"城关镇\",\"FIsBook\":false},"
				+ "\"LRegionSites\":[{\"FSCode\":\"300002\",\"FName\":\"东村\",\"FRegionName\":\"东村\",\"FFirstChar\":\"D\",\"FIsBook\":true}]},"
				+ "\"LRecommSites\":[{\"FSCode\":\"400001\",\"FName\":\"农技推广\",\"FMemo\":\"种养技术\",\"FSiteType\":4,\"FIsBook\":false}],"
				+ "\"LInterestSites\":[]}");
		app.server.reply("PostNoticeSiteBook", "null");
		AppMainActivity main = mediaTab();
		mediaTitle(main, R.id.leftBtn);
		MediaNoticeSubscribeActivity subscribe = app.next(main, MediaNoticeSubscribeActivity.class);
		View root = subscribe.getWindow().getDecorView();
		// The left site list request must carry an address key.
		assertTrue(app.awaitRequest("GetNoticeLeftSiteList").contains("\"address\""));
		AppDriver.await(() -> AppDriver.findText(root, "城关便民") != null);
		assertNotNull(AppDriver.findText(root, "东村"));

		app.click(subscribe.findViewById(R.id.media_slid_local_position_reading));
		// Booking the local post site sends siteCode 300001, type 2 and direction 1.
		sent("PostNoticeSiteBook", "\"siteCode\":\"300001\"", "\"type\":\"2\"", "\"direction\":\"1\"");
		awaitToast("订阅成功");

		app.click(subscribe.findViewById(R.id.media_subscribe_recommendation));
		// The recommendation tab counts one unbooked site before the tap.
		assertNotNull(AppDriver.findText(root, "未订阅(1)"));
		app.server.requests.clear();
		app.click(row(root, "农技推广").findViewById(R.id.media_slid_site_is_booked));
		// The recommended site's type is taken from its FSiteType, 4; after the tap the counts
		// move to one booked and none unbooked.
		sent("PostNoticeSiteBook", "\"siteCode\":\"400001\"", "\"type\":\"4\"", "\"direction\":\"1\"");
		AppDriver.await(() -> AppDriver.findText(root, "已订阅(1)") != null);
		assertNotNull(AppDriver.findText(root, "未订阅(0)"));
	}

	@Test
	public void readNotice() throws Exception {
		app.login();
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"1\",\"Content\":" + BODY + ",\"Zip\":false}");
		app.server.reply("PostNoticeCollect", "null");
		app.server.reply("PostNoticeReceipt", "null");
		app.server.reply("PostNoticeUpDown", "null");
		AppMainActivity main = mediaTab();
		MediaNoticeDetailActivity detail = openNotice(main);
		RecordingWebView page = page(detail, R.id.notice_detail_webview);
		// The first URL is the asset page, and the notice data follows it as javascript: calls.
		assertEquals("file:///android_asset/notice/notice.html", page.urls.get(0));
		sent("GetNoticeBody", "\"snid\":\"n1\"");
		String init = lastJs(page, "initNotice(");
		// initNotice gets the body as JSON with the publish time cut to minutes, then null, then
		// 1001, BODY's FPubUID.
		assertTrue(init, init.contains("\"FTitle\":\"修路通知\"") && init.contains("2024-03-01 10:00\"") && init.endsWith(",null,\"1001\")"));
		assertNotNull(lastJs(page, "creatImagPanel("));
		// The read mark is stored under n11001, which joins n1 and 1001.
		assertTrue(SharedPreferencesUtil.getBooleanValueByKey("n11001", false));

		// A picture asked for by the page is fetched and handed back.
		js(page, "getimgbyid", "0");
		awaitJs(page, "imgLoad(0");

		app.click(detail.findViewById(R.id.media_notice_tool_bar_more));
		// The more button shows the panel holding the size, copy and share actions.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.notice_detail_more_function).getVisibility());
		app.click(detail.findViewById(R.id.notice_detail_more_function_txt_size_small));
		// The small text size sets the page's font to 14.
		assertEquals("javascript:SetFontSize(14)", page.getLastLoadedUrl());
		app.click(detail.findViewById(R.id.notice_detail_more_function_copy_url));
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied link is the server root's share page for n1, with the product and channel
		// codes as query values.
		assertEquals(Constant.getServerRoot() + "/SharePage/NoticeShared?n=n1&appProdCode=3&chanCode=ZHCT", clip.getText().toString());
		awaitToast("复制文章链接成功");

		app.click(detail.findViewById(R.id.media_notice_tool_bar_mark));
		awaitToast("添加收藏成功");
		// Collecting posts mode 1 for n1.
		sent("PostNoticeCollect", "\"mode\":\"1\"", "\"nid\":\"n1\"");

		app.click(detail.findViewById(R.id.notice_detail_share_weixin));
		// In this environment, sharing ends in the 分享失败 toast.
		awaitToast("分享失败");

		// submitUpOrDown with 1 is sent as direction 1, a string.
		js(page, "submitUpOrDown", 1);
		sent("PostNoticeUpDown", "\"nid\":\"n1\"", "\"direction\":\"1\"");
		js(page, "submitreadback", "n1");
		sent("PostNoticeReceipt", "\"nid\":\"n1\"");
		// After the receipt is posted, the page is told Readed().
		awaitJs(page, "Readed()");
		assertPageDefines(page, "notice/notice.html");
	}

	@Test
	public void commentOnNoticeAndAnswerAComment() throws Exception {
		app.login();
		// The publisher changes to 2002, so the comments request later carries pubUid 2002.
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"1\",\"Content\":" + BODY.replace("\"FPubUID\":1001", "\"FPubUID\":2002") + ",\"Zip\":false}");
		app.server.reply("PostNoticeRemark", "null");
		app.server.reply("GetNoticeRemark", "[{\"FNRID\":\"r1\",\"FUID\":3003,\"FUserName\":\"李四\",\"FRemark\":\"辛苦了\","
				+ "\"FTime\":\"2024-03-02 09:00:00\",\"FOrder\":1}]");
		AppMainActivity main = mediaTab();
		MediaNoticeDetailActivity detail = openNotice(main);
		app.click(detail.findViewById(R.id.media_notice_tool_bar_comment));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.notice_detail_rl_add_comment).getVisibility());
		sendComment(detail.getWindow().getDecorView(), "什么时候修好");
		// A comment on the notice itself sends an empty replyNrid and replyUid 0, with every value
		// quoted.
		sent("PostNoticeRemark", "\"replyNrid\":\"\"", "\"replyUid\":\"0\"", "\"nid\":\"n1\"", "\"remark\":\"什么时候修好\"", "\"isOwnerVisible\":\"false\"");
		awaitToast("评论成功");
		// The comment box hides again once the comment is sent.
		assertEquals(View.GONE, detail.findViewById(R.id.notice_detail_rl_add_comment).getVisibility());

		app.click(detail.findViewById(R.id.media_notice_tool_bar_go_comment));
		MediaNoticeCommentsActivity comments = app.next(detail, MediaNoticeCommentsActivity.class);
		RecordingWebView page = loaded(comments, R.id.wv_comment);
		assertEquals("file:///android_asset/notice/comment.html", page.urls.get(0));
		// The first page uses pageSize 20 and an empty lastRemarkTime.
		sent("GetNoticeRemark", "\"pageSize\":20", "\"nid\":\"n1\"", "\"lastRemarkTime\":\"\"", "\"pubUid\":2002");
		String init = awaitJs(page, "initComment_new(");
		// The page's init call carries both the remark and the notice title.
		assertTrue(init, init.contains("\"FRemark\":\"辛苦了\"") && init.contains("FTitle:\"修路通知\""));
		// With a page of only one comment, the last call is loading(false).
		assertEquals("javascript:loading(false)", page.getLastLoadedUrl());

		// The reply call passes comment r1, user 3003 and the user's name percent-encoded; the box
		// hint below shows the name decoded.
		js(page, "commentreply", "r1", "3003", "%E6%9D%8E%E5%9B%9B", "r1", "");
		assertEquals(View.VISIBLE, comments.findViewById(R.id.notice_comment_ll_add_comment_rank).getVisibility());
		EditText box = first(comments.findViewById(R.id.commentEmojiView), EditText.class);
		assertEquals("回复：李四", box.getHint().toString());
		app.server.requests.clear();
		sendComment(comments.getWindow().getDecorView(), "谢谢");
		// A reply sends replyUid and isOwnerVisible unquoted, unlike the quoted values of the
		// notice comment above.
		sent("PostNoticeRemark", "\"replyNrid\":\"r1\"", "\"replyUid\":3003", "\"nid\":\"n1\"", "\"remark\":\"谢谢\"", "\"isOwnerVisible\":false");
		awaitToast("评论成功.");
		// The comments page reloads once after the reply is sent.
		assertEquals(1, page.getReloadInvocations());
		assertPageDefines(page, "notice/comment.html");
	}

	@Test
	public void signUpForActivityVoteAndAnswerSurvey() throws Exception {
		app.login();
		// The activity body has one item, i1, with FStockCount 10, and FMaxSelect 1 allows a
		// single choice.
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"5\",\"Content\":{\"FNID\":\"n1\",\"FTitle\":\"植树活动\","
				+ "\"FPubTime\":\"2024-03-01 10:00:00\",\"FPubUID\":2002,\"FActStatus\":1,\"FIsFirstVote\":true,\"FIsUseItem\":true,"
				+ "\"FIsUseStock\":true,\"FMaxSelect\":1,\"LAddItems\":[{\"FNIID\":\"i1\",\"FTitle\":\"上午场\",\"FStockCount\":10,\"FOrderNo\":1}]},\"Zip\":false}");
		app.server.reply("PostNoticeActiveSign", "null");
		app.server.reply("GetNoticeActiveSignList", "[{\"FName\":\"王五\",\"FMobiCode\":\"13900000000\",\"FAddItems\":\"上午场×2\",\"FTime\":\"2024-03-03 08:00:00\"}]");
		app.server.reply("PostNoticeActiveCancel", "null");
		app.server.reply("PostNoticeVote", "null");
		app.server.reply("PostNoticeInvest", "null");
		AppMainActivity main = mediaTab();
		MediaNoticeDetailActivity detail = openNotice(main);
		RecordingWebView page = page(detail, R.id.notice_detail_webview);
		assertTrue(lastJs(page, "initActive(").contains("\"FTitle\":\"植树活动\""));

		js(page, "submitactive");
		EnterForActivityActivity form = app.next(detail, EnterForActivityActivity.class);
		ListView items = (ListView) form.findViewById(R.id.media_enter_for_items_lv);
		// The row label joins the item title with its stock, 10; the tap selects the row, and the
		// count field is then set to 2.
		app.click(row(items, "上午场(余10)"));
		((EditText) row(items, "上午场").findViewById(R.id.media_activity_select_item_number)).setText("2");
		((EditText) form.findViewById(R.id.media_enter_for_name_et)).setText("张三");
		((EditText) form.findViewById(R.id.media_enter_for_phone_et)).setText("13800000000");
		title(form, R.id.rightBtn);
		// items carries the chosen FNIID with the typed count, 2, as FCount.
		sent("PostNoticeActiveSign", "\"name\":\"张三\"", "\"nid\":\"n1\"", "\"mobiCode\":\"13800000000\"", "\"items\":[{\"FNIID\":\"i1\",\"FCount\":2}]");
		awaitToast("报名成功");
		assertTrue(form.isFinishing());
		// The form finishes with RESULT_OK, the result the notice screen receives back.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		js(page, "sureListredire");
		ActivityEnterForUserListActivity signed = app.next(detail, ActivityEnterForUserListActivity.class);
		// The signed-up list is read with pageSize 20 and an empty lastSignTime, and its one row
		// gives the count of one.
		sent("GetNoticeActiveSignList", "\"pageSize\":20", "\"nid\":\"n1\"", "\"lastSignTime\":\"\"");
		AppDriver.await(() -> AppDriver.findText(signed.getWindow().getDecorView(), "已报名1人") != null);
		assertNotNull(AppDriver.findText(signed.getWindow().getDecorView(), "王五"));

		js(page, "cancelActive");
		// Cancelling first asks in a dialog, whose confirm button is found by its text.
		app.click(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		sent("PostNoticeActiveCancel", "\"nid\":\"n1\"");

		// The vote passes a JSON array of item ids and 0, and the same ids are sent as items.
		js(page, "submitvote", "[\"3f2504e0-4f89-11d3-9a0c-0305e82c3301\"]", 0);
		sent("PostNoticeVote", "\"nid\":\"n1\"", "\"items\":[\"3f2504e0-4f89-11d3-9a0c-0305e82c3301\"]");
		awaitToast("投票成功");
		js(page, "submitinverst", "[{\"FNQID\":\"3f2504e0-4f89-11d3-9a0c-0305e82c3302\",\"FNQIID\":\"3f2504e0-4f89-11d3-9a0c-0305e82c3303\",\"FText\":\"\"}]", 0);
		// The survey answers are passed as a JSON array, and the answer's FNQIID must reach
		// PostNoticeInvest.
		assertTrue(app.awaitRequest("PostNoticeInvest").contains("\"FNQIID\":\"3f2504e0-4f89-11d3-9a0c-0305e82c3303\""));
		awaitToast("调查提交成功");
		assertPageDefines(page, "notice/notice.html");
	}

	@Test
	public void seeWhoSentReadReceipts() throws Exception {
		app.login();
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"1\",\"Content\":" + BODY + ",\"Zip\":false}");
		app.server.reply("GetNoticeReceipt", "[{\"FName\":\"李四\",\"FTime\":\"2024-03-02 09:00:00\",\"FHeadURL\":\"\"}]");
		AppMainActivity main = mediaTab();
		MediaNoticeDetailActivity detail = openNotice(main);
		js(page(detail, R.id.notice_detail_webview), "readbacklistredirect");
		MediaNoticeFeedBackListActivity receipts = app.next(detail, MediaNoticeFeedBackListActivity.class);
		// Receipts are read in pages of 60 with an empty lastBackTime, and the row shows the time
		// cut to minutes.
		sent("GetNoticeReceipt", "\"pageSize\":60", "\"nid\":\"n1\"", "\"lastBackTime\":\"\"");
		AppDriver.await(() -> AppDriver.findText(receipts.getWindow().getDecorView(), "李四") != null);
		assertNotNull(AppDriver.findText(receipts.getWindow().getDecorView(), "2024-03-02 09:00"));
	}

	@Test
	public void openSaleItemPage() throws Exception {
		// No login is needed here; the sale body has one item with a buy URL and an image URL.
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"6\",\"Content\":{\"FNID\":\"n1\",\"FTitle\":\"土鸡蛋团购\","
				+ "\"FPubTime\":\"2024-03-01 10:00:00\",\"FPubUID\":2002,\"LSaleItems\":[{\"FName\":\"土鸡蛋\",\"FNowPrice\":1.5,"
				+ "\"FBuyUrl\":\"http://localhost:18080/egg.html\",\"FImgUrl\":\"http://localhost:18080/egg.jpg\"}]},\"Zip\":false}");
		AppMainActivity main = mediaTab();
		MediaNoticeDetailActivity detail = openNotice(main);
		RecordingWebView page = page(detail, R.id.notice_detail_webview);
		assertTrue(lastJs(page, "initSale(").contains("\"FName\":\"土鸡蛋\""));
		// saleredirect opens the sale page on the URL the page passed to it.
		js(page, "saleredirect", "http://localhost:18080/egg.html");
		MeidaNoticeSoldPageActivity sold = app.next(detail, MeidaNoticeSoldPageActivity.class);
		assertEquals("http://localhost:18080/egg.html", page(sold, R.id.meida_notice_sold_page_layout_webview).getLastLoadedUrl());
		assertNotNull(AppDriver.findText(sold.getWindow().getDecorView(), "宝贝详情"));
		app.click(sold.findViewById(R.id.meida_notice_sold_page_layout_close));
		// The close button finishes the sale page.
		assertTrue(sold.isFinishing());
	}

	@Test
	public void publishNotice() throws Exception {
		app.login();
		app.server.reply("PostNoticeBody", "null");
		AppMainActivity main = mediaTab();
		mediaTitle(main, R.id.rightBtn);
		tapItem((ListView) popup().findViewById(R.id.lv_menu), "发表文章");
		MediaNoticePublishOneActivity one = app.next(main, MediaNoticePublishOneActivity.class);
		// The site spinner on the first step holds exactly one entry.
		assertEquals(1, ((android.widget.Spinner) one.findViewById(R.id.media_article_report_choose_site)).getAdapter().getCount());
		app.click(one.findViewById(R.id.media_article_report_next));
		MediaNoticePublishTwoActivity two = app.next(one, MediaNoticePublishTwoActivity.class);
		((EditText) two.findViewById(R.id.et_title)).setText("春耕通知");
		((EditText) two.findViewById(R.id.media_article_content_text)).setText("明天开始发放种子");
		title(two, R.id.rightBtn);
		// The preview's initNotice ends with an extra true after 1001, which the reader's call in
		// readNotice lacks.
		MediaNoticePublishPreviewActivity preview = nextController(two, MediaNoticePublishPreviewActivity.class).get();
		RecordingWebView page = loaded(preview, R.id.media_notice_public_overview_webview);
		String init = lastJs(page, "initNotice(");
		assertTrue(init, init.contains("\"FTitle\":\"春耕通知\"") && init.endsWith(",null,\"1001\",true)"));
		app.click(preview.findViewById(R.id.media_notice_public_overview_submit));
		String body = app.awaitRequest("PostNoticeBody");
		// Site and column come from the earlier screens, while the title and text come from the
		// second step.
		assertTrue(body, body.contains("\"siteCode\":\"109817\"") && body.contains("\"columnId\":\"c1\"")
				&& body.contains("\"FTitle\":\"春耕通知\"") && body.contains("明天开始发放种子"));
		awaitToast("发表成功");
		// The preview finishes after a successful post.
		assertTrue(preview.isFinishing());
		assertPageDefines(page, "notice/notice.html");
	}

	@Test
	public void myCollectedArticlesAndComments() throws Exception {
		app.login();
		app.server.reply("GetNoticeCollectActicle", "[{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FSiteName\":\"幸福乡\",\"FStatusCode\":2}]");
		app.server.reply("GetNoticeMyRemark", "[{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FSiteName\":\"幸福乡\","
				+ "\"FRemarkContent\":\"辛苦了\",\"FRemarkTime\":\"2024-03-02 09:00:00\"}]");
		AppMainActivity main = mediaTab();
		mediaTitle(main, R.id.rightBtn);
		tapItem((ListView) popup().findViewById(R.id.lv_menu), "我的智媒体");
		MediaMyNoticeActivity mine = app.next(main, MediaMyNoticeActivity.class);
		View root = mine.getWindow().getDecorView();
		// Collected articles are read as one page of 2000 with an empty lastRemarkTime.
		sent("GetNoticeCollectActicle", "\"pageSize\":2000", "\"lastRemarkTime\":\"\"");
		AppDriver.await(() -> AppDriver.findText(root, "修路通知") != null);
		app.click(row(root, "修路通知"));
		// Tapping the row opens the notice with its FNID passed as noticeID.
		assertEquals("n1", app.next(mine, MediaNoticeDetailActivity.class).getIntent().getStringExtra("noticeID"));

		((ViewPager) first(root, ViewPager.class)).setCurrentItem(2);
		AppDriver.idle();
		app.awaitRequest("GetNoticeMyRemark");
		AppDriver.await(() -> AppDriver.findText(root, "[原文]修路通知") != null);
		assertNotNull(AppDriver.findText(root, "2024-03-02 09:00"));
	}
}
