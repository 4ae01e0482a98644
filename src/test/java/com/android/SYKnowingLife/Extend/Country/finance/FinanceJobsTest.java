/*
 * Drives the finance screens end to end under Robolectric through AppDriver. Each test registers
 * canned JSON replies on app.server by action name, starts the main screen and opens the finance
 * list from tile 8. It then follows the UI into a product page, the loan form or the user's own
 * applications. Assertions check the request bodies app.server recorded and the views, toasts and
 * intents the screens produced. openFinance and openProduct wait until their reply has been drawn,
 * so callers can read views at once. Replies must be registered before the screen that asks for
 * them starts.
 */
package com.android.SYKnowingLife.Extend.Country.finance;

import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.callBridge;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.clickable;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.loadPage;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.login;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.result;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Extend.Country.finance.ui.ApplyFinanceActivity;
import com.android.SYKnowingLife.Extend.Country.finance.ui.FinanceDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.finance.ui.FinanceMainActivity;
import com.android.SYKnowingLife.Extend.Country.finance.ui.MyFinanceActivity;
import com.android.SYKnowingLife.Extend.Country.finance.ui.MyFinanceDetailActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.RealSleepClock;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * RealSleepClock keeps the finance banner thread from flooding the main looper. RecordingWebView
 * keeps the URLs given to the product page's WebView, which loadPage reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealSleepClock.class, RecordingWebView.class })
public class FinanceJobsTest {

	private AppDriver app;

	// One product with Id f1. openFinance waits for its FTitle, and the ad and detail requests
	// later carry the same Id.
	private static final String PRODUCTS = "[{\"Id\":\"f1\",\"FTitle\":\"创业贷\",\"FSummary\":\"最高30万\",\"ReRName\":\"山东省烟台市\",\"Images\":[]}]";
	// The product page reply. Its FIName must come back inside the InitPage call, and its single
	// image URL is what the photo test hands to the bridge.
	private static final String PRODUCT = "{\"FTitle\":\"创业贷\",\"FSummary\":\"最高30万\",\"ReRName\":\"山东省烟台市\",\"FIName\":\"长台信用社\","
			+ "\"FContent\":\"三年期\",\"FContact\":\"05356666666\",\"Images\":[{\"Id\":1,\"Url\":\"http://127.0.0.1:18080/a.png\"}]}";

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		// Filled before any screen starts, so the region dialog in the first test has entries for
		// pick to find by FName.
		new GetRegionDataTask(null).getDataFromArea(); // the first launch loads the region table
	}

	@After
	public void tearDown() throws Exception {
		// Banner threads are stopped first, while this test's RealSleepClock is still in force;
		// only then is the driver stopped.
		RealSleepClock.stopBannerThreads();
		app.stop();
	}

	// Both list replies are registered before the tile is tapped, since the finance screen asks
	// for them as it starts. Only the product title is awaited, so the ad header may still be
	// empty when this returns.
	private FinanceMainActivity openFinance() throws Exception {
		// One ad whose FSummary becomes the header title and whose Id f1 goes into the intent when
		// the ad is tapped.
		app.server.reply("GetHvFinanceImages", "[{\"Id\":\"f1\",\"FImageUrl\":\"\",\"FSummary\":\"低息贷款\"}]");
		app.server.reply("GetHvFinanceList", PRODUCTS);
		AppMainActivity main = app.startMain();
		app.tile(main, 8);
		FinanceMainActivity finance = app.next(main, FinanceMainActivity.class);
		AppDriver.await(() -> AppDriver.findText(finance.getWindow().getDecorView(), "创业贷") != null);
		return finance;
	}

	// Taps the row holding the product title and expects a FinanceDetailsActivity. It checks that
	// the detail request body is exactly the product id, then waits for the apply button to turn
	// visible, which shows the reply was handled. The caller must register GetHvFinanceInfo first.
	private FinanceDetailsActivity openProduct(FinanceMainActivity finance) {
		app.click(clickable(AppDriver.findText(finance.getWindow().getDecorView(), "创业贷")));
		FinanceDetailsActivity product = app.next(finance, FinanceDetailsActivity.class);
		assertEquals("{\"id\":\"f1\"}", app.awaitRequest("GetHvFinanceInfo"));
		AppDriver.await(() -> product.findViewById(R.id.finance_companydetail_post_request_b).getVisibility() == View.VISIBLE);
		return product;
	}

	// Clicks the region whose AreaInfo FName equals name, then idles so the dialog settles before
	// the next pick. A missing name fails with an AssertionError that names it. The click passes a
	// null view and uses the position as the id, so the listener can rely only on the position.
	private static void pick(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((AreaInfo) adapter.getItem(i)).getFName())) {
				list.performItemClick(null, i, i);
				AppDriver.idle();
				return;
			}
		}
		throw new AssertionError("no region " + name);
	}

	@Test
	public void loanProductsByRegionWithAdsAndAProduct() throws Exception {
		app.server.reply("GetHvFinanceInfo", PRODUCT);
		FinanceMainActivity finance = openFinance();
		assertNotNull(AppDriver.findText(finance.getWindow().getDecorView(), "最高30万"));
		// Awaited separately because openFinance waits only for the product list.
		AppDriver.await(() -> "低息贷款".equals(((TextView) finance.findViewById(R.id.finance_main_List_header_title)).getText().toString()));

		app.click(finance.findViewById(R.id.main_filter));
		Dialog regions = ShadowDialog.getLatestDialog();
		ListView list = (ListView) regions.findViewById(R.id.mycustomdialog_lv);
		// Province first, then city, both in the same list; the dialog's next button then applies
		// the choice.
		pick(list, "山东省");
		pick(list, "烟台市");
		app.click(regions.findViewById(R.id.mycustomdialog_next));
		// The new list request joins province and city into one ReRName, while the filter label
		// keeps only the city.
		AppDriver.await(() -> sent(app, "GetHvFinanceList", "\"ReRName\":\"山东省烟台市\""));
		assertEquals("烟台市", ((TextView) finance.findViewById(R.id.main_filter)).getText().toString());

		ViewPager ads = (ViewPager) finance.findViewById(R.id.finance_main_List_header_viewpager);
		app.click(ads.getChildAt(0));
		// Reading the next started intent takes the ad's intent off Robolectric's queue before
		// openProduct clicks the row.
		assertEquals("f1", shadowOf(finance).getNextStartedActivity().getStringExtra("id"));
		FinanceDetailsActivity product = openProduct(finance);
		List<String> page = loadPage((WebView) product.findViewById(R.id.finance_companydetail_webview));
		// The first recorded URL is the local page; the second is the call that fills it with the
		// detail JSON.
		assertEquals("file:///android_asset/xfxc/FinancialScan.html", page.get(0));
		assertTrue(page.get(1), page.get(1).startsWith("javascript:InitPage({") && page.get(1).contains("\"FIName\":\"长台信用社\""));
	}

	@Test
	public void anUnreachableServerLeavesTheListOpenWithTheNetworkToast() throws Exception {
		// The driver is stopped before the main screen starts, so the finance screen's requests go
		// unanswered; tearDown stops it a second time.
		app.stop();
		AppMainActivity main = app.startMain();
		app.tile(main, 8);
		FinanceMainActivity finance = app.next(main, FinanceMainActivity.class);
		// the failures come without a message: only the network toast shows, and the screen stays
		AppDriver.await(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(finance.isFinishing());
	}

	@Test
	public void applyForALoan() throws Exception {
		login(app);
		app.server.reply("GetHvFinanceInfo", PRODUCT);
		app.server.reply("PostHvFinanceApply", "null");
		FinanceDetailsActivity product = openProduct(openFinance());
		app.click(product.findViewById(R.id.finance_companydetail_post_request_b));
		ApplyFinanceActivity apply = app.next(product, ApplyFinanceActivity.class);
		// Fields are typed in form order; each type call moves focus, so every earlier field is
		// checked on the way.
		type(apply, R.id.finance_apply_account_et, "5");
		type(apply, R.id.finance_apply_name_et, "张三");
		type(apply, R.id.finance_apply_id_et, "37060219800101001X");
		type(apply, R.id.finance_apply_phone_et, "13800000000");
		type(apply, R.id.finance_apply_address_et, "长台镇桃源村");
		type(apply, R.id.finance_apply_way_et, "买农机");
		app.click(apply.findViewById(R.id.finance_apply_confirm_b));
		String body = app.awaitRequest("PostHvFinanceApply");
		// The amount typed as 5 goes out as the number 5.0, and FIID is the product Id carried
		// over from the list.
		assertTrue(body, body.contains("\"FIID\":\"f1\"") && body.contains("\"FAmount\":5.0") && body.contains("\"FCardId\":\"37060219800101001X\""));
		// On success the form opens the user's applications and closes itself.
		assertEquals(MyFinanceActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
		assertTrue(apply.isFinishing());
	}

	@Test
	public void anAmountThatIsNotANumberIsRefusedWithTheToast() throws Exception {
		login(app);
		app.server.reply("GetHvFinanceInfo", PRODUCT);
		FinanceDetailsActivity product = openProduct(openFinance());
		app.click(product.findViewById(R.id.finance_companydetail_post_request_b));
		ApplyFinanceActivity apply = app.next(product, ApplyFinanceActivity.class);
		// A lone dot is not a number. Its toast appears only when the next type call moves focus
		// away, which is why the name is typed before the check.
		type(apply, R.id.finance_apply_account_et, ".");
		type(apply, R.id.finance_apply_name_et, "张三");
		assertEquals("申请的金额不能小于1000元哦", ShadowToast.getTextOfLatestToast());
		assertFalse(apply.isFinishing());
	}

	@Test
	public void nineAdsShowTheFirstEightAndTheProducts() throws Exception {
		// Builds a nine-entry array, f1 to f9, with summaries 广告1 to 广告9. When i = 1 no comma is
		// added; every later entry is preceded by one, giving [{…f1…},{…f2…},…].
		StringBuilder ads = new StringBuilder("[");
		for (int i = 1; i <= 9; i++) {
			ads.append(i > 1 ? "," : "").append("{\"Id\":\"f").append(i).append("\",\"FImageUrl\":\"\",\"FSummary\":\"广告").append(i).append("\"}");
		}
		app.server.reply("GetHvFinanceImages", ads.append("]").toString());
		app.server.reply("GetHvFinanceList", PRODUCTS);
		AppMainActivity main = app.startMain();
		app.tile(main, 8);
		FinanceMainActivity finance = app.next(main, FinanceMainActivity.class);
		AppDriver.await(() -> AppDriver.findText(finance.getWindow().getDecorView(), "创业贷") != null);
		// The header still starts at the first ad, and the screen stays open with more than eight
		// ads.
		AppDriver.await(() -> "广告1".equals(((TextView) finance.findViewById(R.id.finance_main_List_header_title)).getText().toString()));
		assertFalse(finance.isFinishing());
	}

	/** Types into a field as a person does: focus it, then write (leaving a field checks it). */
	private static void type(ApplyFinanceActivity apply, int id, String text) {
		// Focus is requested before writing, so the field written last loses focus here, which is
		// when its check runs.
		EditText field = (EditText) apply.findViewById(id);
		field.requestFocus();
		field.setText(text);
	}

	@Test
	public void myLoanApplicationsAndOne() throws Exception {
		login(app);
		// replyRaw takes the whole envelope built by result, not just the Content. FState 0 shows
		// as 已提交 in the list.
		app.server.replyRaw("GetHvFinanceApplyList", result("1", "[{\"Id\":\"a1\",\"FIName\":\"长台信用社\",\"FAmount\":5.0,\"FState\":0}]"));
		// On the detail screen, FState 1 shows as 已受理, FAmount 5.0 as 5.0万元, and FCreateTime only
		// up to its space. FIID is what the product row passes on.
		app.server.reply("GetHvApplyDetail", "{\"Id\":\"a1\",\"FIID\":\"f1\",\"FTitle\":\"创业贷\",\"FIName\":\"长台信用社\",\"FAmount\":5.0,"
				+ "\"FState\":1,\"FName\":\"张三\",\"FPhone\":\"13800000000\",\"FCardId\":\"37060219800101001X\",\"FAddress\":\"长台镇桃源村\","
				+ "\"FRemark\":\"买农机\",\"FCreateTime\":\"2016-05-01 09:30:00\",\"FIUrl\":\"\"}");
		FinanceMainActivity finance = openFinance();
		app.click(finance.findViewById(R.id.finance_main_app_base_icon_user));
		MyFinanceActivity mine = app.next(finance, MyFinanceActivity.class);
		AppDriver.await(() -> AppDriver.findText(mine.getWindow().getDecorView(), "长台信用社") != null);
		assertNotNull(AppDriver.findText(mine.getWindow().getDecorView(), "贷款金额 : 5.0万元"));
		assertNotNull(AppDriver.findText(mine.getWindow().getDecorView(), "已提交"));
		ListView list = ((com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView) mine
				.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		// Header views come first in the list, so getHeaderViewsCount() is the position of the
		// first application.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		MyFinanceDetailActivity one = app.next(mine, MyFinanceDetailActivity.class);
		assertEquals("{\"id\":\"a1\"}", app.awaitRequest("GetHvApplyDetail"));
		AppDriver.await(() -> "2016-05-01".equals(((TextView) one.findViewById(R.id.my_finance_detail_time_tv)).getText().toString()));
		assertEquals("5.0万元", ((TextView) one.findViewById(R.id.my_finance_detail_account)).getText().toString());
		assertEquals("已受理", ((TextView) one.findViewById(R.id.my_finance_detail_state_tv)).getText().toString());
		app.click(one.findViewById(R.id.my_finance_detail_ll));
		assertEquals("f1", shadowOf(one).getNextStartedActivity().getStringExtra("id"));
	}
	@Test
	public void aPhotoOnTheProductPageOpensInTheViewer() throws Exception {
		app.server.reply("GetHvFinanceInfo", PRODUCT);
		FinanceDetailsActivity product = openProduct(openFinance());
		WebView web = (WebView) product.findViewById(R.id.finance_companydetail_webview);
		// Calls clickAndroid2 on the interface registered as seleimg with the product's image URL,
		// as the page's script would when the image is tapped.
		callBridge(web, "seleimg", "clickAndroid2", "http://127.0.0.1:18080/a.png");
		Intent viewer = shadowOf(product).getNextStartedActivity();
		assertEquals(ImageViewsActivity.class.getName(), viewer.getComponent().getClassName());
		ArrayList<NoticeImage> images = viewer.getExtras().getParcelableArrayList("images");
		assertEquals("http://127.0.0.1:18080/a.png", images.get(0).getUrl());
	}
}
