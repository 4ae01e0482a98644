/*
 * Covers Media paths through MediaTestBase's helpers (mediaTab, openNotice, page, loaded, js, sent
 * and others). The paths are: the feed after a later launch, comments stripped of slashes, an
 * empty next page of comments, reloading a notice after signing up, sending from the preview after
 * a pause, and the error page of an unreadable notice. Tests that need a user call app.login
 * first. Every test queues its replies on app.server before the screen that asks for them opens.
 */
package com.android.SYKnowingLife.Extend.Media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.ui.EnterForActivityActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeCommentsActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticePublishOneActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticePublishPreviewActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticePublishTwoActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The rules the Media jobs rest on where the first commit went wrong, and their error paths. */
public class MediaFaultsTest extends MediaTestBase {

	@Test
	public void laterLaunchStillShowsTheFeedAfterTheSiteListReply() throws Exception {
		// The first mediaTab run stores a site. Finishing that screen and clearing the request log
		// makes the second main screen a later launch, and only its requests are counted.
		mediaTab().finish();
		app.server.requests.clear();
		final AppMainActivity main = app.startMain();
		app.tab(main, 1);
		app.awaitRequest("GetNoticeSiteList");
		// The stored site shows at once; the reply builds its columns again, whose pages read
		// their lists again.
		AppDriver.await(() -> app.server.requests.stream().filter(l -> l.startsWith("GetNoticeList ")).count() >= 2);
		AppDriver.await(() -> AppDriver.findText(main.getWindow().getDecorView(), "修路通知") != null);
	}

	@Test
	public void commentIsSentWithoutSlashes() throws Exception {
		app.login();
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"1\",\"Content\":" + BODY + ",\"Zip\":false}");
		app.server.reply("GetNoticeRemark", "[]");
		app.server.reply("PostNoticeRemark", "null");
		MediaNoticeDetailActivity detail = openNotice(mediaTab());
		app.click(detail.findViewById(R.id.media_notice_tool_bar_go_comment));
		MediaNoticeCommentsActivity comments = app.next(detail, MediaNoticeCommentsActivity.class);
		app.click(comments.findViewById(R.id.notice_comment_rdt_write_comment));
		// The slashes typed here must not reach PostNoticeRemark; the remark is expected as the
		// same text with each / removed.
		sendComment(comments.getWindow().getDecorView(), "路/灯/坏了");
		sent("PostNoticeRemark", "\"remark\":\"路灯坏了\"");
	}

	@Test
	public void anEmptyNextPageOfCommentsKeepsTheLoadedOnes() throws Exception {
		app.login();
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"1\",\"Content\":" + BODY + ",\"Zip\":false}");
		// Twenty comments make a full page; FOrder runs 0 to 19 and the FTime seconds run from 10
		// to 29, so the last comment's time ends in :29.
		StringBuilder page1 = new StringBuilder("[");
		for (int i = 0; i < 20; i++) {
			page1.append(i == 0 ? "" : ",").append("{\"FNRID\":\"r").append(i).append("\",\"FUID\":3003,\"FUserName\":\"李四\",")
					.append("\"FRemark\":\"辛苦了\",\"FTime\":\"2024-03-02 09:00:").append(10 + i).append("\",\"FOrder\":").append(i).append("}");
		}
		app.server.reply("GetNoticeRemark", page1.append("]").toString());
		MediaNoticeDetailActivity detail = openNotice(mediaTab());
		app.click(detail.findViewById(R.id.media_notice_tool_bar_go_comment));
		MediaNoticeCommentsActivity comments = app.next(detail, MediaNoticeCommentsActivity.class);
		RecordingWebView page = loaded(comments, R.id.wv_comment);
		awaitJs(page, "initComment_new(");
		// After a full page, the last call into the page is loading(true).
		AppDriver.await(() -> "javascript:loading(true)".equals(page.getLastLoadedUrl()));

		// The next page is empty: the twenty comments stay, only the "more" row goes.
		app.server.reply("GetNoticeRemark", "[]");
		// Clearing the log makes sent match only the request for the next page.
		app.server.requests.clear();
		js(page, "loadedmore");
		// The next page is asked for after the last loaded comment's time, whose seconds are 10 +
		// 19 = 29.
		sent("GetNoticeRemark", "\"lastRemarkTime\":\"2024-03-02 09:00:29\"");
		AppDriver.await(() -> "javascript:loading(false)".equals(page.getLastLoadedUrl()));
		// The comment view stays shown and the empty image stays hidden, so the empty reply did
		// not wipe the twenty already loaded.
		assertEquals(View.VISIBLE, comments.findViewById(R.id.wv_comment).getVisibility());
		assertEquals(View.GONE, comments.findViewById(R.id.empty_iv).getVisibility());
	}

	@Test
	public void signingUpReloadsTheNotice() throws Exception {
		app.login();
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"5\",\"Content\":{\"FNID\":\"n1\",\"FTitle\":\"植树活动\","
				+ "\"FPubTime\":\"2024-03-01 10:00:00\",\"FPubUID\":2002,\"FActStatus\":1,\"FIsFirstVote\":true},\"Zip\":false}");
		app.server.reply("PostNoticeActiveSign", "null");
		MediaNoticeDetailActivity detail = openNotice(mediaTab());
		RecordingWebView page = page(detail, R.id.notice_detail_webview);
		js(page, "submitactive");
		EnterForActivityActivity form = app.next(detail, EnterForActivityActivity.class);
		((EditText) form.findViewById(R.id.media_enter_for_name_et)).setText("张三");
		((EditText) form.findViewById(R.id.media_enter_for_phone_et)).setText("13800000000");
		title(form, R.id.rightBtn);
		// The form finishes once the sign-up has been sent.
		AppDriver.await(() -> form.isFinishing());

		// The form's result comes back to the notice, which loads its page and body again.
		app.server.requests.clear();
		// Both logs are cleared, so every URL and request after this comes from the result handled
		// below.
		page.urls.clear();
		// The form's own result code is delivered to the notice screen with request code 5.
		shadowOf(detail).callOnActivityResult(5, shadowOf(form).getResultCode(), null);
		AppDriver.idle();
		// The page is loaded again from its asset before the body is asked for once more.
		assertEquals("file:///android_asset/notice/notice.html", page.getLastLoadedUrl());
		loaded(detail, R.id.notice_detail_webview);
		sent("GetNoticeBody", "\"snid\":\"n1\"");
		awaitJs(page, "initActive(");
	}

	@Test
	public void previewStillSendsTheNoticeAfterAPause() throws Exception {
		app.login();
		app.server.reply("PostNoticeBody", "null");
		AppMainActivity main = mediaTab();
		mediaTitle(main, R.id.rightBtn);
		tapItem((ListView) popup().findViewById(R.id.lv_menu), "发表文章");
		MediaNoticePublishOneActivity one = app.next(main, MediaNoticePublishOneActivity.class);
		app.click(one.findViewById(R.id.media_article_report_next));
		MediaNoticePublishTwoActivity two = app.next(one, MediaNoticePublishTwoActivity.class);
		((EditText) two.findViewById(R.id.et_title)).setText("春耕通知");
		((EditText) two.findViewById(R.id.media_article_content_text)).setText("明天开始发放种子");
		title(two, R.id.rightBtn);
		// nextController keeps the preview's ActivityController, so the test can drive the
		// preview's lifecycle by hand.
		ActivityController<MediaNoticePublishPreviewActivity> preview = nextController(two, MediaNoticePublishPreviewActivity.class);

		// The screen goes to the background (a call, the screen locks) and comes back.
		preview.pause().stop().restart().start().resume();
		app.click(preview.get().findViewById(R.id.media_notice_public_overview_submit));
		sent("PostNoticeBody", "\"siteCode\":\"109817\"", "\"columnId\":\"c1\"", "\"FTitle\":\"春耕通知\"");
		awaitToast("发表成功");
	}

	@Test
	public void unreadableNoticeShowsTheErrorAndReloadsOnRequest() throws Exception {
		app.login();
		// Success is false, and Msg carries the server's text.
		app.server.replyRaw("GetNoticeBody", "{\"Success\":false,\"Msg\":\"文章不存在\",\"Content\":null,\"Zip\":false}");
		MediaNoticeDetailActivity detail = openNotice(mediaTab());
		RecordingWebView page = page(detail, R.id.notice_detail_webview);
		// The page is given a fixed network message, the notice id n1 and 1001; Msg's text is not
		// passed.
		assertEquals("javascript:initNotice(\"网络异常，请稍后重试\",\"n1\",\"1001\")", page.getLastLoadedUrl());
		// spreadredirect with n1 and an empty second argument must reload the web view exactly
		// once.
		js(page, "spreadredirect", "n1", "");
		assertEquals(1, page.getReloadInvocations());
		assertPageDefines(page, "notice/notice.html");
	}
}
