/*
 * Robolectric tests of the featured-village screens: the tabbed list and its search, a village's
 * detail page with its follow, map, hotel, products and share actions, the villages a user
 * follows, and a detail request the server refuses. Each test gets a fresh AppDriver whose server
 * answers the village list with VILLAGES and registers any other canned replies. It then drives
 * screens from the main screen's first tile and checks both what the views show and the request
 * bodies the server recorded. The static helpers at the end are public so other tests can reuse
 * them; awaitBody alone is an instance method because it reads this test's driver.
 */
package com.android.SYKnowingLife.Extend.Country.Village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.RecommendMapActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.MyVillagesActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.SpecialVillageActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageWithIndustryActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class VillageJobsTest {

	/**
	 * Two villages: the first has a tag and distance 2.345, the second has no tags and distance
	 * 150, which the list test expects to read "2.35Km" and ">100Km".
	 */
	public static final String VILLAGES = "[{\"FVID\":\"v1\",\"FName\":\"桃花村\",\"FCollections\":12,\"FDistance\":2.345,"
			+ "\"LTags\":[{\"FTID\":\"t1\",\"FName\":\"采摘园\"}]},{\"FVID\":\"v2\",\"FName\":\"杏花村\",\"FCollections\":5,\"FDistance\":150}]";
	/**
	 * Lon 120.1 and lat 30.2 come back as the map screen's "posXY" value "120.1,30.2", and
	 * HotelData's Id h1 as the hotel screen's "id".
	 */
	public static final String DETAIL = "{\"FVID\":\"v1\",\"FName\":\"桃花村\",\"FTitleImgUrl\":\"\",\"FCollections\":12,\"FRemarkCount\":3,"
			+ "\"FLon\":120.1,\"FLat\":30.2,\"FIsRecommend\":false,\"FContent\":\"<p>桃花盛开</p>\",\"FHotelCount\":2,"
			+ "\"HotelData\":{\"Id\":\"h1\",\"FName\":\"桃源农家\"},\"SpecialData\":{\"Id\":\"b1\",\"FName\":\"水蜜桃\"}}";

	/** A signed-in user as PostSysUserLogin returns one (with a grade name, which the Me tab shows). */
	public static final String USER = "{\"FUID\":1001,\"FUserName\":\"13800000000\",\"Password\":\"abc123\","
			+ "\"FMobiPhone\":\"13800000000\",\"FName\":\"张三\",\"FNickName\":\"张三\",\"OUserGrade\":{\"FName\":\"村民\"}}";

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		// Set before any screen opens, so the first list request already has its answer.
		app.server.reply("GetHvCharacteristicVillageList", VILLAGES);
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/**
	 * Starts the main screen, taps its first tile and returns the village list screen that tap
	 * started.
	 */
	private SpecialVillageActivity openVillages() {
		AppMainActivity main = app.startMain();
		app.tile(main, 0);
		return app.next(main, SpecialVillageActivity.class);
	}

	@Test
	public void browseAndSearchFeaturedVillages() throws Exception {
		SpecialVillageActivity villages = openVillages();
		// the screen opens on the nearby tab (server type 2)
		ListView nearby = pageList(villages, 1);
		View first = row(nearby, 0);
		assertEquals("桃花村", text(first, R.id.my_villages_name_tv));
		// 2.345 is shown with two decimals as "2.35Km"; 150, being over 100, shows as ">100Km"
		// instead of a number.
		assertEquals("2.35Km", text(first, R.id.my_villages_distance_tv));
		assertEquals("12", text(first, R.id.collect_number));
		assertEquals(">100Km", text(row(nearby, 1), R.id.my_villages_distance_tv));
		assertTrue(app.server.requests.stream().anyMatch(r -> r.startsWith("GetHvCharacteristicVillageList {") && r.contains("\"type\":2")));

		((EditText) villages.findViewById(R.id.app_base_edittext)).setText("桃花");
		// Typing starts a new list request, so the test waits until the latest list request body
		// carries the keyword rather than checking at once.
		awaitBody("GetHvCharacteristicVillageList", "\"keyword\":\"桃花\"");
	}

	@Test
	public void villagePageFollowProductsStaysMapShare() throws Exception {
		app.login(USER);
		app.server.reply("GetHvVillageDetail", DETAIL);
		app.server.reply("PostHvCollect", "null");
		app.server.reply("GetHvBrandListByVID", "{\"VillageData\":{\"FVID\":\"v1\",\"FName\":\"桃花村\",\"LTags\":[]},"
				+ "\"LBrands\":[{\"Id\":\"b1\",\"FName\":\"水蜜桃\",\"FPrice\":9.5}]}");
		VillageDetailsActivity details = openVillage(app, openVillages());
		WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		// The detail request carries only the id of the row that was tapped.
		assertEquals("{\"id\":\"v1\"}", app.server.lastBody("GetHvVillageDetail"));
		assertTrue(loaded(web).contains("\"FName\":\"桃花村\""));

		// Bar button 3 follows the village: the collect request must carry op 1 and type 1, and
		// the success toast must follow.
		bar(details, 3);
		awaitBody("PostHvCollect", "\"op\":1");
		assertTrue(app.server.lastBody("PostHvCollect").contains("\"type\":1"));
		awaitToast("关注成功");

		// "test1" is the bridge name the detail screen gave addJavascriptInterface; clickMap takes
		// no arguments, so a no-argument method is looked up.
		callPage(web, "test1", "clickMap");
		assertEquals("120.1,30.2", app.next(details, RecommendMapActivity.class).getIntent().getStringExtra("posXY"));
		callPage(web, "test1", "getHotel");
		assertEquals("h1", started(details, HotelDetailsActivity.class).getStringExtra("id"));
		callPage(web, "test1", "getBrandList");
		VillageWithIndustryActivity products = app.next(details, VillageWithIndustryActivity.class);
		ListView brands = list(products);
		// The first row shows the village from VillageData, and the brand from LBrands follows in
		// row 1.
		AppDriver.await(() -> "桃花村".equals(text(row(brands, 0), R.id.village_with_industry_name_tv)));
		assertNotNull(AppDriver.findText(row(brands, 1), "水蜜桃"));

		bar(details, 4);
		// Bar button 4 opens the share panel in place rather than starting a new screen.
		assertEquals(View.VISIBLE, details.findViewById(R.id.industry_detail_share_panel).getVisibility());
		details.findViewById(R.id.share_weixin).performClick();
		awaitToast("分享失败");
	}

	@Test
	public void villagesIFollow() throws Exception {
		app.login(USER);
		app.server.reply("GetHvMyCharacteristicVillageList", VILLAGES);
		SpecialVillageActivity villages = openVillages();
		app.click(villages.findViewById(R.id.app_base_icon_user));
		MyVillagesActivity mine = app.next(villages, MyVillagesActivity.class);
		ListView list = list(mine);
		assertEquals("杏花村", text(row(list, 1), R.id.my_villages_name_tv));
		assertTrue(app.server.lastBody("GetHvMyCharacteristicVillageList").contains("\"page\":1"));

		// the first row opens its own village
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("v1", started(mine, VillageDetailsActivity.class).getStringExtra("id"));
	}

	@Test
	public void aVillageThatCannotBeHadSaysWhy() throws Exception {
		// replyRaw is given the whole envelope, so Success false with its Msg reaches the screen
		// as written.
		app.server.replyRaw("GetHvVillageDetail", "{\"Success\":false,\"Msg\":\"村庄已下线\",\"Content\":null,\"Zip\":false}");
		SpecialVillageActivity villages = openVillages();
		app.click(row(pageList(villages, 1), 0).findViewById(R.id.my_villages_img));
		VillageDetailsActivity details = app.next(villages, VillageDetailsActivity.class);
		WebView web = (WebView) details.findViewById(R.id.app_detail_webview);
		// Only the load is finished here; no page-filling call is awaited, since the test looks
		// only for the server's message as a toast.
		shadowOf(web).getWebViewClient().onPageFinished(web, loaded(web));
		awaitToast("村庄已下线");
	}

	/** The detail screen of the first village of the open tab, with its page loaded and filled. */
	public static VillageDetailsActivity openVillage(AppDriver app, SpecialVillageActivity villages) {
		app.click(row(pageList(villages, 1), 0).findViewById(R.id.my_villages_img));
		// The detail screen must first load the local VillageManageScan asset and then call
		// InitPage in it.
		return (VillageDetailsActivity) pageLoaded(app.next(villages, VillageDetailsActivity.class),
				"file:///android_asset/xfxc/VillageManageScan.html", "javascript:InitPage(");
	}

	// ---- helpers shared with the CountryIndustry tests ----

	/** Checks the asset the screen's WebView loaded, finishes the load, and waits for the call into the page that fills it. */
	public static Activity pageLoaded(Activity screen, String asset, final String call) {
		final WebView web = (WebView) screen.findViewById(R.id.app_detail_webview);
		assertEquals(asset, loaded(web));
		// the asset has loaded: the screen hears it as the WebView reports it
		shadowOf(web).getWebViewClient().onPageFinished(web, asset);
		AppDriver.await(() -> loaded(web).startsWith(call));
		return screen;
	}

	public static String loaded(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** Calls a method of an object the page reaches through addJavascriptInterface, as the page's script would. */
	public static void callPage(WebView web, String name, String method, String... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface(name);
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(method, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		AppDriver.idle();
	}

	/** The intent of the screen `from` started last, which must be of the given class. */
	public static Intent started(Activity from, Class<? extends Activity> expected) {
		// Robolectric's getNextStartedActivity removes the intent it returns, so a second call
		// cannot see the same start again; null means nothing was started, which fails the check.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps button n (1-5) of a detail screen's bottom bar. */
	public static void bar(Activity activity, int n) {
		int[] ids = { R.id.magistrate_tool_bar_1, R.id.magistrate_tool_bar_2, R.id.magistrate_tool_bar_3,
				R.id.magistrate_tool_bar_4, R.id.magistrate_tool_bar_5 };
		// n counts from 1, so it is shifted to index the array; a value outside 1-5 throws.
		activity.findViewById(ids[n - 1]).performClick();
		AppDriver.idle();
	}

	/** The list of page pos of a screen with tabs. */
	static ListView pageList(FragmentActivity activity, int pos) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.tab_viewPager);
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pos);
		return ((PullToRefreshListView) page.getView().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
	}

	/**
	 * For screens whose list is in their own layout rather than in a pager page.
	 */
	public static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
	}

	/** Row i of a list as the person sees it, once the list has it. */
	public static View row(final ListView list, final int i) {
		AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public void awaitBody(final String action, final String part) {
		// Only the latest body of the action is checked, so an earlier matching request does not
		// count once a later one has been sent.
		AppDriver.await(() -> app.server.lastBody(action) != null && app.server.lastBody(action).contains(part));
	}

	public static void awaitToast(final String text) {
		// Only the latest toast counts, and it must match exactly; a toast shown after the wanted
		// one hides it.
		AppDriver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
