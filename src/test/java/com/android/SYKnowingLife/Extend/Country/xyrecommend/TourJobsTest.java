/*
 * Drives the tour recommendation screens end to end under Robolectric, with a fresh AppDriver per
 * test whose server gets canned replies before each screen asks for them. openTours queues the tag
 * and list replies and opens the list from the main screen's fourth tile. Each test then checks
 * the requests the screens send and what they show, follows a tour into its details page, and acts
 * on the page, the follow button, remarks, sharing and the page's bridge calls. WebView runs as
 * the RecordingWebView shadow, which loadPage reads back.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend;

import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.callBridge;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.clickable;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.loadPage;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.login;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.result;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.RecommendMapActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.ui.RecommentDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.ui.RecommentMainActivity;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.ui.RecommentMyActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class TourJobsTest {

	private AppDriver app;

	/**
	 * One-tour list reply; FDistance 12.7 is expected to show as 12Km, so the distance is cut to
	 * whole kilometres, not rounded up to 13.
	 */
	private static final String TOURS = "[{\"Id\":\"r1\",\"FTitle\":\"桃源农家乐\",\"FAttentionCount\":3,\"FRemarkCount\":1,"
			+ "\"FTagName\":\"农家乐\",\"ReRName\":\"长台镇\",\"FDistance\":\"12.7\",\"FTitleImg\":\"\"}]";
	/**
	 * The same tour as a details reply, adding the address, the coordinates and the phone number
	 * that the bridge calls pass back; IsAttented 0 makes the follow button send type 0.
	 */
	private static final String TOUR = "{\"Id\":\"r1\",\"FTitle\":\"桃源农家乐\",\"FAttentionCount\":3,\"FRemarkCount\":1,"
			+ "\"FTagName\":\"农家乐\",\"ReRName\":\"长台镇\",\"FDistance\":\"12.7\",\"FTitleImg\":\"\",\"FAddress\":\"桃源村8号\","
			+ "\"FPosXY\":\"120.1,30.2\",\"FContent\":\"预订电话13800000000\",\"FImages\":[],\"IsAttented\":0}";

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/**
	 * Replies are queued before the main screen starts, because the list asks for tags and tours
	 * as it opens; returning only once the tour's title shows lets callers tap it straight away.
	 */
	private RecommentMainActivity openTours() throws Exception {
		app.server.reply("GetHvTourTags", "[{\"FTID\":\"g1\",\"FName\":\"农家乐\"}]");
		app.server.replyRaw("GetHvTourList", result("1", TOURS));
		AppMainActivity main = app.startMain();
		app.tile(main, 4);
		RecommentMainActivity tours = app.next(main, RecommentMainActivity.class);
		AppDriver.await(() -> AppDriver.findText(tours.getWindow().getDecorView(), "桃源农家乐") != null);
		return tours;
	}

	@Test
	public void popularOrNearbyByTagAndKeywordThenATour() throws Exception {
		login(app);
		app.server.replyRaw("GetHvTourListInfo", result("0", TOUR));
		app.server.reply("PostHvAttention", "null");
		RecommentMainActivity tours = openTours();
		View root = tours.getWindow().getDecorView();
		// Opening the list asks for both list types, 1 and 0, before any filter is chosen.
		assertTrue(sent(app, "GetHvTourList", "\"type\":1") && sent(app, "GetHvTourList", "\"type\":0"));
		assertNotNull(AppDriver.findText(root, "12Km"));
		assertNotNull(AppDriver.findText(root, "长台镇"));

		((EditText) tours.findViewById(R.id.app_base_edittext)).setText("桃源");
		// Setting the text alone sends the search with queryName, with no button tap, so the test
		// only waits for it.
		AppDriver.await(() -> sent(app, "GetHvTourList", "\"queryName\":\"桃源\""));
		app.click(tours.findViewById(R.id.middleBtn));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView tags = (ListView) popup.getContentView().findViewById(R.id.popupwindow_lv);
		// The server sent one tag yet the list has two rows, so row 0 is an entry not from the
		// server and row 1 is tag g1, which is why position 1 is clicked.
		assertEquals(2, tags.getAdapter().getCount());
		tags.performItemClick(null, 1, 1);
		AppDriver.await(() -> sent(app, "GetHvTourList", "\"tid\":\"g1\""));

		app.click(clickable(AppDriver.findText(root, "桃源农家乐")));
		RecommentDetailsActivity tour = app.next(tours, RecommentDetailsActivity.class);
		assertTrue(app.awaitRequest("GetHvTourListInfo").contains("\"id\":\"r1\""));
		WebView web = (WebView) tour.findViewById(R.id.business_detail_webview);
		// The page loads asynchronously; reading the loaded pages before any URL arrives would
		// miss them.
		AppDriver.await(() -> shadowOf(web).getLastLoadedUrl() != null);
		List<String> page = loadPage(web);
		// Expected order: the local HTML asset, then InitPage with the details JSON, then the font
		// size script.
		assertEquals("file:///android_asset/xfxc/TourScan.html", page.get(0));
		assertTrue(page.get(1), page.get(1).startsWith("javascript:InitPage({") && page.get(1).contains("\"FAddress\":\"桃源村8号\""));
		assertEquals("javascript:setFontSize(18)", page.get(2));

		app.click(tour.findViewById(R.id.commodity_detail_item_details_attention));
		assertEquals("{\"id\":\"r1\",\"type\":0}", app.awaitRequest("PostHvAttention"));
		AppDriver.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		app.click(tour.findViewById(R.id.business_detail_item_details_pl));
		// getNextStartedActivity hands back each started intent once, in order, so every check
		// below reads the intent its own tap started.
		Intent remarks = shadowOf(tour).getNextStartedActivity();
		assertEquals(CulturalHallRemarkListActivity.class.getName(), remarks.getComponent().getClassName());
		assertEquals("r1", remarks.getStringExtra("projectID"));
		// The share button opens a menu whose copy item puts the tour's share link, ending in its
		// id, on the clipboard.
		app.click(tour.findViewById(R.id.business_detail_item_details_fx));
		app.click(tour.findViewById(R.id.business_detail_more_function_copy_url));
		ClipboardManager clip = (ClipboardManager) tour.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getText().toString().endsWith("/SharePage/TourScan?id=r1"));
		// The page's phone number becomes a tel: dial intent, and the coordinates go unchanged to
		// the map screen as posXY.
		callBridge(web, "tel", "getTel", "13800000000");
		assertEquals("tel:13800000000", shadowOf(tour).getNextStartedActivity().getDataString());
		callBridge(web, "showmap", "ClickToMap", "120.1,30.2");
		Intent map = shadowOf(tour).getNextStartedActivity();
		assertEquals(RecommendMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("120.1,30.2", map.getStringExtra("posXY"));
	}

	@Test
	public void myTours() throws Exception {
		login(app);
		RecommentMainActivity tours = openTours();
		// The user icon opens the user's own tours, requested as list type 2 and filled from the
		// same canned list reply.
		app.click(tours.findViewById(R.id.app_base_icon_user));
		RecommentMyActivity mine = app.next(tours, RecommentMyActivity.class);
		AppDriver.await(() -> sent(app, "GetHvTourList", "\"type\":2"));
		AppDriver.await(() -> AppDriver.findText(mine.getWindow().getDecorView(), "桃源农家乐") != null);
	}
	@Test
	public void aFollowedTourIsUnfollowed() throws Exception {
		login(app);
		// The same details with IsAttented 1, so the same button now sends type 1 and shows the
		// unfollow toast.
		app.server.replyRaw("GetHvTourListInfo", result("0", TOUR.replace("\"IsAttented\":0", "\"IsAttented\":1")));
		app.server.reply("PostHvAttention", "null");
		RecommentMainActivity tours = openTours();
		app.click(clickable(AppDriver.findText(tours.getWindow().getDecorView(), "桃源农家乐")));
		RecommentDetailsActivity tour = app.next(tours, RecommentDetailsActivity.class);
		AppDriver.await(() -> shadowOf((WebView) tour.findViewById(R.id.business_detail_webview)).getLastLoadedUrl() != null);
		app.click(tour.findViewById(R.id.commodity_detail_item_details_attention));
		assertEquals("{\"id\":\"r1\",\"type\":1}", app.awaitRequest("PostHvAttention"));
		AppDriver.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
