/*
 * Drives the stays feature end to end under Robolectric. Canned server replies are registered
 * first. The test then walks from the main screen's tile into the stays home, an album, one stay's
 * web page and the native screens that page opens. Most screens are taken with app.next from the
 * one before, so the steps must run in this order. Requests are checked through the bodies the
 * fake server recorded. Page actions are fired through the page's script bridge named seeimg.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.IndustryDetailShowImageActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelMoreDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelSpecialDetailActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotelBrowseTest {

	/**
	 * A new driver is built in setUp and stopped in tearDown, so each test starts from its own
	 * driver.
	 */
	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	@Test
	public void browseStays() throws Exception {
		// the first page of 20 specials, of 50 in all
		app.server.replyRaw("GetHvVillageExhibitionList", "{\"Success\":true,\"Msg\":\"50\",\"Zip\":false,\"Content\":"
				+ "{\"LVillages\":[{\"FVID\":\"v1\",\"FName\":\"桃花村\"}],\"LSpecials\":[{\"Id\":\"e1\",\"FTitle\":\"春季专场\"}]}}");
		// Later pages come back as a bare array of specials, unlike the first page's object, which
		// also holds villages.
		app.server.reply("GetHvExhibitionList", "[{\"Id\":\"e2\",\"FTitle\":\"夏季专场\"}]");
		// In the album detail, FHotelCount 1 becomes the count text checked below, and the single
		// hotel h1 is the row tapped later.
		app.server.reply("GetHvExhibitionDetail", "{\"Id\":\"e1\",\"FTitle\":\"春季专场\",\"FVName\":\"桃花村\",\"FVID\":\"v1\","
				+ "\"FContent\":\"春天的民宿\",\"FHotelCount\":1,\"LHotels\":[{\"Id\":\"h1\",\"FName\":\"山居小院\",\"FPrice\":188.0,"
				+ "\"FHType\":\"标间\",\"FRemarkCount\":2}]}");
		// The stay detail feeds the web page: FAbout and LHotelRuleAbout back the about screen,
		// LHotelRule's r1 backs the rule screen, and the single image URL is the one the photo
		// step passes.
		app.server.reply("GetHvHotelDetail", "{\"Id\":\"h1\",\"FName\":\"山居小院\",\"FTitle\":\"山居小院\",\"FPrice\":188.0,"
				+ "\"FVID\":\"v1\",\"FVName\":\"桃花村\",\"FIsCollect\":false,\"FAbout\":\"推窗见山\","
				+ "\"LImages\":[{\"Url\":\"http://img/1.jpg\",\"FStyle\":0}],"
				+ "\"LHotelRule\":[{\"HRID\":\"r1\",\"FTitle\":\"退订规则\",\"FMInformation\":\"入住前一天可免费退订\"}],"
				+ "\"LHotelRuleAbout\":[{\"HRID\":\"a1\",\"FTitle\":\"交通\",\"FMInformation\":\"村口有班车\"}]}");
		// Follow only needs a successful empty reply; the follow toast checked later is not in
		// this body, so it comes from the app.
		app.server.reply("PostHvCollect", "null");
		// Login happens before the main screen is built, so the screen starts in the logged-in
		// state.
		HotelSteps.login(app);

		AppMainActivity main = app.startMain();
		// Tile 2 of the main screen opens the stays home.
		app.tile(main, 2);
		HotelMainActivity stays = app.next(main, HotelMainActivity.class);
		// Waiting for the village name ensures the first-page reply is rendered before the album
		// list is read.
		HotelSteps.awaitText(stays, "桃花村");

		// the recommended albums are the nested list of the second row
		ListView albums = (ListView) HotelSteps.root(stays).findViewById(R.id.app_base_my_listview_id);
		// The first reply holds a single special, which gives a count of 1.
		assertEquals(1, albums.getAdapter().getCount());
		// pulling up asks for the second page
		stays.onPullUpToRefresh(null);
		assertTrue(app.awaitRequest("GetHvExhibitionList").contains("\"page\":1"));
		// Clicking a freshly built row relies on the listener the adapter sets in getView; the row
		// is special e1 from the first page.
		albums.getAdapter().getView(0, null, albums).performClick();
		HotelSpecialDetailActivity album = app.next(stays, HotelSpecialDetailActivity.class);
		assertTrue(app.awaitRequest("GetHvExhibitionDetail").contains("\"id\":\"e1\""));
		HotelSteps.awaitText(album, "山居小院");
		assertNotNull(AppDriver.findText(HotelSteps.root(album), "1个特色民宿"));

		// The tap goes to row 1; the detail request checked below shows it reaches hotel h1.
		HotelSteps.tapRow(HotelSteps.list(album), 1);
		HotelDetailsActivity stay = app.next(album, HotelDetailsActivity.class);
		WebView web = (WebView) stay.findViewById(R.id.app_detail_webview);
		// The stay screen is a WebView that shows a bundled asset page; the stay's data is pushed
		// in afterwards by script.
		assertEquals("file:///android_asset/xfxc/HotelScan.html", shadowOf(web).getLastLoadedUrl());
		HotelSteps.pageLoaded(web);
		// Once the page reports loaded, the activity injects the hotel data through a
		// javascript:InitPage( URL, which is why the name check below reads the last loaded URL.
		AppDriver.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:InitPage("));
		assertTrue(app.server.lastBody("GetHvHotelDetail").contains("\"id\":\"h1\""));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("山居小院"));

		// rules: the page's "about" link, then one rule
		HotelSteps.bridge(web, "seeimg", "readRole", "推窗见山");
		// The bridge method readRole opens the about screen, which lists FAbout together with the
		// LHotelRuleAbout entries.
		HotelMoreDetailsActivity about = app.next(stay, HotelMoreDetailsActivity.class);
		assertNotNull(AppDriver.findText(HotelSteps.root(about), "推窗见山"));
		assertNotNull(AppDriver.findText(HotelSteps.root(about), "村口有班车"));
		// getInfo with a rule id opens a second instance of the same screen, showing that rule's
		// text.
		HotelSteps.bridge(web, "seeimg", "getInfo", "r1");
		HotelMoreDetailsActivity rule = app.next(stay, HotelMoreDetailsActivity.class);
		assertNotNull(AppDriver.findText(HotelSteps.root(rule), "入住前一天可免费退订"));

		// photos and comments
		HotelSteps.bridge(web, "seeimg", "clickAndroid", "http://img/1.jpg");
		// Started intents are consumed in order, so this read takes the photo screen and the next
		// read takes the comments screen.
		Intent photos = shadowOf(stay).getNextStartedActivity();
		assertEquals(IndustryDetailShowImageActivity.class.getName(), photos.getComponent().getClassName());
		HotelSteps.bridge(web, "seeimg", "getMoreRemark");
		Intent comments = shadowOf(stay).getNextStartedActivity();
		assertEquals(CountryIndustryRemarkActivity.class.getName(), comments.getComponent().getClassName());
		// The comments screen learns what it lists through the type extra; the stay page passes 3,
		// while the default 0 would mean the extra is missing.
		assertEquals(3, comments.getIntExtra("type", 0));

		// follow, then share
		app.click(stay.findViewById(R.id.magistrate_tool_bar_3));
		// Toolbar slot 3 is follow, and its request carries the stay id h1.
		assertTrue(app.awaitRequest("PostHvCollect").contains("\"id\":\"h1\""));
		AppDriver.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		app.click(stay.findViewById(R.id.magistrate_tool_bar_4));
		// Toolbar slot 4 reveals the share panel.
		assertEquals(View.VISIBLE, stay.findViewById(R.id.industry_detail_share_panel).getVisibility());
		app.click(stay.findViewById(R.id.share_sina));
		// In this test run, the share_sina target ends in the failure toast.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}
}
