/*
 * Robolectric tests of the story screens reached from the main screen's sixth tile: the list with
 * its banner, a story's detail page in a WebView with like, comments and share, the user's liked
 * and commented stories, the reload after a like, and the comment button before a story has
 * loaded. Each test starts a fresh AppDriver, registers canned server replies, drives the screens,
 * and checks views, request bodies, started intents, toasts and the URLs the WebView loaded.
 * RealSleepClock and RecordingWebView replace the platform's classes for every test here, and
 * tearDown stops the banner threads before stopping the driver.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich;

import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.clickable;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.count;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.loadPage;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.login;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.result;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.BecomeRich_Main_Activity;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.My_BecomeRich_Activity;
import com.android.SYKnowingLife.Extend.Country.scenery.RealSleepClock;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealSleepClock.class, RecordingWebView.class })
public class BecomeRichJobsTest {

	private AppDriver app;

	// One story, b1, which the list shows by title and source.
	private static final String STORIES = "[{\"Id\":\"b1\",\"FTitle\":\"养蜂三年成富户\",\"FAttentionCount\":8,\"FRemarkCount\":2,"
			+ "\"FTagName\":\"养殖\",\"FFrom\":\"农民日报\",\"FTitleImg\":\"\"}]";
	// The detail of b1, not yet liked; the reload test swaps its count of 8 for 9 to tell the
	// second load from the first.
	private static final String STORY = "{\"Id\":\"b1\",\"FTitle\":\"养蜂三年成富户\",\"FAttentionCount\":8,\"FRemarkCount\":2,"
			+ "\"FTagName\":\"养殖\",\"FFrom\":\"农民日报\",\"FPubTime\":\"2016-03-01\",\"FContent\":\"蜂蜜远销省外\",\"FImages\":[],\"IsAttented\":0}";

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		RealSleepClock.stopBannerThreads();
		app.stop();
	}

	// Both replies must be set before the main screen starts, and the wait for the story title
	// makes sure the list has rendered before a caller clicks it.
	private BecomeRich_Main_Activity openStories() throws Exception {
		app.server.reply("GetHvRichImages", "[{\"Id\":\"b1\",\"FTitle\":\"养蜂致富\",\"HvImage\":{\"Id\":1,\"Url\":\"\"}}]");
		app.server.reply("GetHvRichQuickList", STORIES);
		AppMainActivity main = app.startMain();
		app.tile(main, 5);
		BecomeRich_Main_Activity stories = app.next(main, BecomeRich_Main_Activity.class);
		AppDriver.await(() -> AppDriver.findText(stories.getWindow().getDecorView(), "养蜂三年成富户") != null);
		return stories;
	}

	@Test
	public void browseReadLikeCommentShare() throws Exception {
		login(app);
		app.server.replyRaw("GetHvRichQuickInfo", result("0", STORY));
		app.server.reply("PostHvAttention", "null");
		BecomeRich_Main_Activity stories = openStories();
		View root = stories.getWindow().getDecorView();
		// The main list asks for type 0; the liked list later asks for type 1.
		assertTrue(sent(app, "GetHvRichQuickList", "\"type\":0"));
		assertNotNull(AppDriver.findText(root, "农民日报"));
		// The banner header takes its title from the first banner image's FTitle.
		AppDriver.await(() -> "养蜂致富".equals(((TextView) stories.findViewById(R.id.finance_main_List_header_title)).getText().toString()));

		app.click(clickable(AppDriver.findText(root, "养蜂三年成富户")));
		BecomeRich_Detail_Activity story = app.next(stories, BecomeRich_Detail_Activity.class);
		assertTrue(app.awaitRequest("GetHvRichQuickInfo").contains("\"id\":\"b1\""));
		WebView web = (WebView) story.findViewById(R.id.commodity_detail_webview);
		AppDriver.await(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The detail screen first loads the RichScan asset, then calls InitPage with the story,
		// its content included.
		List<String> page = loadPage(web);
		assertEquals("file:///android_asset/xfxc/RichScan.html", page.get(0));
		assertTrue(page.get(1), page.get(1).startsWith("javascript:InitPage({") && page.get(1).contains("蜂蜜远销省外"));

		app.click(story.findViewById(R.id.commodity_detail_item_details_attention));
		// The like request sends the story id with type 0, and exactly this body.
		assertEquals("{\"id\":\"b1\",\"type\":0}", app.awaitRequest("PostHvAttention"));
		AppDriver.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		app.click(story.findViewById(R.id.commodity_detail_item_details_pl));
		Intent remarks = shadowOf(story).getNextStartedActivity();
		assertEquals(CulturalHallRemarkListActivity.class.getName(), remarks.getComponent().getClassName());
		assertEquals("b1", remarks.getStringExtra("projectID"));
		app.click(story.findViewById(R.id.commodity_detail_item_details_fx));
		// Sharing opens a menu whose copy-link item puts the story's share URL, ending in its id,
		// on the clipboard.
		app.click(story.findViewById(R.id.commodity_detail_more_function_copy_url));
		ClipboardManager clip = (ClipboardManager) story.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getText().toString().endsWith("/SharePage/RichScan?Id=b1"));
	}

	@Test
	public void myLikedAndCommentedStories() throws Exception {
		login(app);
		app.server.reply("GetHvMyCommentRichQuickList",
				"[{\"FBID\":\"b1\",\"FTitle\":\"养蜂三年成富户\",\"FComment\":\"学到了\",\"FTime\":\"2016-03-02 10:00\"}]");
		BecomeRich_Main_Activity stories = openStories();
		app.click(stories.findViewById(R.id.becomerich_main_iv_attention));
		My_BecomeRich_Activity mine = app.next(stories, My_BecomeRich_Activity.class);
		// Opening the liked stories screen requests the list with type 1; page 0 then shows the
		// liked story and page 1 the comment, whose FBID b1 becomes the detail screen's id.
		AppDriver.await(() -> sent(app, "GetHvRichQuickList", "\"type\":1"));
		ViewPager pages = (ViewPager) mine.findViewById(R.id.tab_viewPager);
		AppDriver.await(() -> AppDriver.findText(pages.getChildAt(0), "养蜂三年成富户") != null);
		pages.setCurrentItem(1);
		AppDriver.await(() -> AppDriver.findText(mine.getWindow().getDecorView(), "学到了") != null);
		app.click(clickable(AppDriver.findText(mine.getWindow().getDecorView(), "学到了")));
		Intent story = shadowOf(mine).getNextStartedActivity();
		assertEquals(BecomeRich_Detail_Activity.class.getName(), story.getComponent().getClassName());
		assertEquals("b1", story.getStringExtra("id"));
	}
	@Test
	public void likingReloadsTheStory() throws Exception {
		login(app);
		app.server.replyRaw("GetHvRichQuickInfo", result("0", STORY));
		app.server.reply("PostHvAttention", "null");
		BecomeRich_Main_Activity stories = openStories();
		app.click(clickable(AppDriver.findText(stories.getWindow().getDecorView(), "养蜂三年成富户")));
		BecomeRich_Detail_Activity story = app.next(stories, BecomeRich_Detail_Activity.class);
		app.awaitRequest("GetHvRichQuickInfo");
		// The new reply is set only after the first detail request, so the first load still shows
		// 8 and only the reload after a like can show 9.
		app.server.replyRaw("GetHvRichQuickInfo", result("0", STORY.replace("\"FAttentionCount\":8", "\"FAttentionCount\":9")));
		app.click(story.findViewById(R.id.commodity_detail_item_details_attention));
		AppDriver.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// A like triggers a second detail request; the test waits for it and for the WebView to
		// have recorded two loads before reading the URL that carries the new count.
		AppDriver.await(() -> count(app, "GetHvRichQuickInfo") == 2);
		WebView web = (WebView) story.findViewById(R.id.commodity_detail_webview);
		AppDriver.await(() -> ((RecordingWebView) Shadow.extract(web)).urls.size() == 2);
		assertTrue(loadPage(web).get(2).contains("\"FAttentionCount\":9"));
	}

	@Test
	public void theCommentButtonWaitsForTheStoryToLoad() throws Exception {
		BecomeRich_Main_Activity stories = openStories();
		app.click(clickable(AppDriver.findText(stories.getWindow().getDecorView(), "养蜂三年成富户")));
		BecomeRich_Detail_Activity story = app.next(stories, BecomeRich_Detail_Activity.class);
		app.awaitRequest("GetHvRichQuickInfo");
		// No detail reply is set here, so the test waits for whatever toast the screen shows
		// before pressing comments; the press must then start nothing and leave the screen open.
		AppDriver.await(() -> ShadowToast.getTextOfLatestToast() != null);
		app.click(story.findViewById(R.id.commodity_detail_item_details_pl));
		assertNull(shadowOf(story).getNextStartedActivity());
		assertFalse(story.isFinishing());
	}
}
