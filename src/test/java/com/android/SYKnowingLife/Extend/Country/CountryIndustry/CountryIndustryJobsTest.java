package com.android.SYKnowingLife.Extend.Country.CountryIndustry;

import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.USER;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.awaitToast;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.bar;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.callPage;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.list;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.loaded;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.pageLoaded;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.row;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.PublishCommentActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CategoriesFindActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.IndustryDetailShowImageActivity;
import com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest;
import com.android.SYKnowingLife.Extend.Country.Village.ui.SpecialVillageActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryIndustryJobsTest {

	static final String SPECIALS = "[{\"Id\":\"s1\",\"FTitle\":\"水蜜桃\",\"FCollections\":3},{\"Id\":\"s2\",\"FTitle\":\"高山茶\",\"FCollections\":0}]";
	static final String BRAND = "{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5,\"FTitleImgUrl\":\"http://localhost:18080/b1.jpg\","
			+ "\"FVID\":\"v1\",\"FVName\":\"桃花村\",\"FContent\":\"<p>甜</p>\",\"FIsCollect\":false,"
			+ "\"LImages\":[{\"Id\":1,\"Url\":\"http://localhost:18080/1.jpg\"},{\"Id\":2,\"Url\":\"http://localhost:18080/2.jpg\"}]}";
	static final String REMARKS = "{\"FRemarkScore\":4.5,\"FRemarkCount\":12,\"LRemarkItems\":[{\"FUserName\":\"李四\",\"FRemarkScore\":5,"
			+ "\"FRemarkContent\":\"很甜\",\"FRemarkTime\":\"2024-06-01 10:00:00\",\"LImages\":[]}]}";

	private AppDriver app;

	private static final String TOPIC = "{\"Id\":\"s1\",\"FTitle\":\"水蜜桃\",\"FVName\":\"桃花村\",\"FContent\":\"<p>桃</p>\","
			+ "\"FIsCollect\":false,\"LImages\":[],\"LBrands\":[{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5}]}";

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		// the region table as the first launch stores it from the assets, before the login
		new com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask(null).getDataFromArea();
		app.login(USER);
		app.server.reply("GetHvVillageSpecialList", "{\"LVillages\":[{\"FVID\":\"v1\",\"FName\":\"桃花村\"}],\"LSpecials\":" + SPECIALS + "}");
		app.server.reply("GetHvSpecialDetail", TOPIC);
		app.server.reply("GetHvBrandDetail", BRAND);
		app.server.reply("PostHvCollect", "null");
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	private CountryIndustryActivity openSpecialities() {
		AppMainActivity main = app.startMain();
		app.tile(main, 1);
		return app.next(main, CountryIndustryActivity.class);
	}

	/** Topic s1 from the specialities list, its page filled. */
	private CountryIndustryDetailActivity openTopic(CountryIndustryActivity specialities) {
		ListView rows = list(specialities);
		// row 0 is the strip of villages, row 1 the list of specialities
		assertEquals("桃花村", text(row(rows, 0), R.id.main_magistrate_organization_item_name));
		ListView specials = (ListView) row(rows, 1).findViewById(R.id.app_base_my_listview_id);
		View first = row(specials, 0);
		assertEquals("水蜜桃", text(first, R.id.app_base_list_item_name));
		assertEquals("3", text(first, R.id.app_base_list_item_more));
		app.click(first);
		return (CountryIndustryDetailActivity) pageLoaded(app.next(specialities, CountryIndustryDetailActivity.class),
				"file:///android_asset/xfxc/hv_special.html", "javascript:InitPage(JSON.parse(");
	}

	/** Product b1 from topic s1, its page filled. */
	private CountryIndustryProductDetailActivity openProduct() throws Exception {
		CountryIndustryDetailActivity topic = openTopic(openSpecialities());
		callPage((WebView) topic.findViewById(R.id.app_detail_webview), "hv_detail_basejs", "brandRedirect", "b1");
		return (CountryIndustryProductDetailActivity) pageLoaded(app.next(topic, CountryIndustryProductDetailActivity.class),
				"file:///android_asset/xfxc/hv_goods.html", "javascript:InitBrandPage(");
	}

	@Test
	public void aTopicThatComesZippedFillsItsPageAsAPlainOne() throws Exception {
		app.server.replyRaw("GetHvSpecialDetail", "{\"Success\":true,\"Msg\":\"\",\"Zip\":true,\"Content\":\"" + AppDriver.zipped(TOPIC) + "\"}");
		CountryIndustryDetailActivity topic = openTopic(openSpecialities());
		assertTrue(loaded((WebView) topic.findViewById(R.id.app_detail_webview)).contains("\\u0022阳山水蜜桃\\u0022"));
	}

	@Test
	public void specialityTopicProductFollowShareBuy() throws Exception {
		CountryIndustryDetailActivity topic = openTopic(openSpecialities());
		WebView topicPage = (WebView) topic.findViewById(R.id.app_detail_webview);
		assertEquals("{\"id\":\"s1\"}", app.server.lastBody("GetHvSpecialDetail"));
		assertTrue(loaded(topicPage).contains("\\u0022阳山水蜜桃\\u0022"));
		bar(topic, 4);
		String collect = app.awaitRequest("PostHvCollect");
		assertTrue(collect, collect.contains("\"id\":\"s1\"") && collect.contains("\"op\":1") && collect.contains("\"type\":4"));
		awaitToast("关注成功");
		app.server.reply("GetHvBrandList", "[{\"Id\":\"b2\",\"FName\":\"黄桃\",\"FPrice\":6}]");
		callPage(topicPage, "hv_detail_basejs", "LoadedMore");
		AppDriver.await(() -> loaded(topicPage).startsWith("javascript:initBrand('") && loaded(topicPage).contains("黄桃"));
		assertTrue(app.server.lastBody("GetHvBrandList").contains("\"id\":\"s1\""));

		callPage(topicPage, "hv_detail_basejs", "brandRedirect", "b1");
		CountryIndustryProductDetailActivity product = (CountryIndustryProductDetailActivity) pageLoaded(
				app.next(topic, CountryIndustryProductDetailActivity.class), "file:///android_asset/xfxc/hv_goods.html",
				"javascript:InitBrandPage(");
		WebView page = (WebView) product.findViewById(R.id.app_detail_webview);
		assertTrue(loaded(page).contains("\"FName\":\"阳山水蜜桃\""));
		bar(product, 4);
		AppDriver.await(() -> app.server.lastBody("PostHvCollect").contains("\"id\":\"b1\""));
		assertTrue(app.server.lastBody("PostHvCollect").contains("\"type\":0"));

		callPage(page, "hv_detail_basejs", "PreviewImage", "http://localhost:18080/2.jpg");
		IndustryDetailShowImageActivity gallery = app.next(product, IndustryDetailShowImageActivity.class);
		assertEquals("/2", text(gallery.getWindow().getDecorView(), R.id.shoteldetailshowimag_count));

		bar(product, 5);
		assertEquals(View.VISIBLE, product.findViewById(R.id.industry_detail_share_panel).getVisibility());
		product.findViewById(R.id.share_weixin).performClick();
		awaitToast("分享失败");

		bar(product, 3);
		BuyCommodityActivity buy = app.next(product, BuyCommodityActivity.class);
		assertEquals("阳山水蜜桃", buy.getIntent().getStringExtra("cName"));
		assertEquals("b1", buy.getIntent().getStringExtra("id"));
	}

	@Test
	public void searchSpecialitiesByRegionTypeKeyword() throws Exception {
		app.server.reply("GetHvSpecialTypes", "[{\"Id\":\"t1\",\"FName\":\"水果\"},{\"Id\":\"t2\",\"FName\":\"茶叶\"}]");
		app.server.reply("GetHvSpecialList", SPECIALS);
		CountryIndustryActivity specialities = openSpecialities();
		app.click(specialities.findViewById(R.id.rightBtn));
		CategoriesFindActivity find = app.next(specialities, CategoriesFindActivity.class);
		ListView found = list(find);
		assertEquals("高山茶", text(row(found, 1), R.id.app_base_list_item_name));
		assertEquals("{\"lastGetTime\":\"\"}", app.server.lastBody("GetHvSpecialTypes"));

		// by type: the types came from the server and sit under "全部分类"
		View typeDrop = dropDown(find, 1);
		ListView types = (ListView) typeDrop.findViewById(R.id.listView);
		assertEquals("水果", text(row(types, 1), R.id.tview));
		app.click(row(types, 1).findViewById(R.id.tview));
		AppDriver.await(() -> app.server.lastBody("GetHvSpecialList").contains("\"tid\":\"t1\""));
		assertEquals("水果", tab(find, 1));

		// by region: province, city, county
		View regionDrop = dropDown(find, 0);
		app.click(row((ListView) regionDrop.findViewById(R.id.listView), 1).findViewById(R.id.tview));
		app.click(row((ListView) regionDrop.findViewById(R.id.listView2), 1).findViewById(R.id.tview));
		ListView counties = (ListView) regionDrop.findViewById(R.id.listView3);
		assertEquals("东城区", text(row(counties, 1), R.id.tview));
		app.click(row(counties, 1).findViewById(R.id.tview));
		AppDriver.await(() -> app.server.lastBody("GetHvSpecialList").contains("\"rid\":\"110101\""));
		assertTrue(app.server.lastBody("GetHvSpecialList").contains("\"tid\":\"t1\""));
		assertEquals("东城区", tab(find, 0));

		// by keyword
		((EditText) find.findViewById(R.id.categories_find_et)).setText("茶");
		AppDriver.await(() -> app.server.lastBody("GetHvSpecialList").contains("\"keyword\":\"茶\""));
	}

	@Test
	public void commentsOnProductAndVillageAndWritingOne() throws Exception {
		app.server.reply("GetHvCommentList", REMARKS);
		CountryIndustryProductDetailActivity product = openProduct();
		callPage((WebView) product.findViewById(R.id.app_detail_webview), "hv_detail_basejs", "GetHvRemarks");
		CountryIndustryRemarkActivity remarks = (CountryIndustryRemarkActivity) pageLoaded(
				app.next(product, CountryIndustryRemarkActivity.class), "file:///android_asset/xfxc/RemarkList.html",
				"javascript:InitPage('");
		WebView page = (WebView) remarks.findViewById(R.id.app_detail_webview);
		assertTrue(loaded(page).contains("很甜"));
		String list = app.server.lastBody("GetHvCommentList");
		assertTrue(list, list.contains("\"id\":\"b1\"") && list.contains("\"type\":1") && list.contains("\"pageIndex\":1"));
		callPage(page, "hv_detail_basejs", "MoreRemarks");
		AppDriver.await(() -> app.server.lastBody("GetHvCommentList").contains("\"pageIndex\":2"));

		// a village's comments, and a new one
		app.server.reply("GetHvCharacteristicVillageList", VillageJobsTest.VILLAGES);
		app.server.reply("GetHvVillageDetail", VillageJobsTest.DETAIL);
		app.server.reply("PostHvComment", "null");
		AppMainActivity main = app.startMain();
		app.tile(main, 0);
		VillageDetailsActivity village = VillageJobsTest.openVillage(app, app.next(main, SpecialVillageActivity.class));
		bar(village, 2);
		CountryIndustryRemarkActivity villageRemarks = (CountryIndustryRemarkActivity) pageLoaded(
				app.next(village, CountryIndustryRemarkActivity.class), "file:///android_asset/xfxc/VillageRemarkList.html",
				"javascript:InitPage('");
		assertTrue(app.server.lastBody("GetHvCommentList").contains("\"type\":2"));
		app.click(villageRemarks.findViewById(R.id.rightBtn));
		PublishCommentActivity publish = app.next(villageRemarks, PublishCommentActivity.class);
		assertEquals("桃花村", text(publish.getWindow().getDecorView(), R.id.magistrate_coupon_comment_store_name));
		((EditText) publish.findViewById(R.id.magistrate_coupon_comment_msg)).setText("风景很好");
		app.click(publish.findViewById(R.id.magistrate_coupon_comment_remark_publish));
		String body = app.awaitRequest("PostHvComment");
		assertTrue(body, body.contains("\"FRemarkContent\":\"风景很好\"") && body.contains("\"Id\":\"v1\"") && body.contains("\"FType\":2"));
		awaitToast("评论成功");
		assertTrue(publish.isFinishing());
	}

	@Test
	public void theTypeDropDownHoldsOnlyTheTypes() throws Exception {
		app.server.reply("GetHvSpecialTypes", "[{\"Id\":\"t1\",\"FName\":\"水果\"}]");
		app.server.reply("GetHvSpecialList", SPECIALS);
		CountryIndustryActivity specialities = openSpecialities();
		app.click(specialities.findViewById(R.id.rightBtn));
		CategoriesFindActivity find = app.next(specialities, CategoriesFindActivity.class);
		row(list(find), 0);
		final ViewGroup typeDrop = (ViewGroup) dropDown(find, 1);
		AppDriver.await(() -> ((ListView) typeDrop.findViewById(R.id.listView)).getAdapter().getCount() == 2);
		// the types list came once; no empty list with its "no data" picture lies over it
		assertEquals(1, typeDrop.getChildCount());
	}

	/** Opens drop-down i of the search screen's filter row (0 region, 1 type) and gives the view it shows. */
	private static View dropDown(CategoriesFindActivity find, int i) {
		ViewGroup tabs = (ViewGroup) find.findViewById(R.id.categories_find_etv);
		tabs.getChildAt(i).performClick();
		AppDriver.idle();
		ViewGroup content = (ViewGroup) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		return content.getChildAt(0);
	}

	private static String tab(CategoriesFindActivity find, int i) {
		return ((TextView) ((ViewGroup) find.findViewById(R.id.categories_find_etv)).getChildAt(i)).getText().toString();
	}
}
