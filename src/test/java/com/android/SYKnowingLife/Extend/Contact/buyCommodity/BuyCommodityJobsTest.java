/*
 * Robolectric tests that drive the product-ordering screens end to end through AppDriver, using
 * the static helpers of VillageJobsTest to find rows, texts and loaded pages. Each test registers
 * the server's reply for every action name before opening the screen that sends it, then checks
 * the request bodies the app sent and what the screens show. openOrderForm and openMyOrders lead
 * from the main screen to the order form and to my product orders, and payService answers the
 * payment screen's request through WXPayEntryActivity. WXPayEntryActivity.nextPayResult is static,
 * so it is shared between tests: a test sets it before payService builds the payment screen, and
 * tearDown clears it.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity;

import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.USER;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.awaitToast;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.bar;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.callPage;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.list;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.pageLoaded;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.row;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.started;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.KnowingLife.xfxc.zhct.wxapi.WXPayEntryActivity;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuLayout;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.AddNewAddressActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.GetOrderActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyAddressActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCollectCountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCollectTopicActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.PublishCommentActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.Steps;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.UserTestBase;
import com.android.SYKnowingLife.Extend.User.ui.MyOrdersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BuyCommodityJobsTest {

	/**
	 * Product b1 as the product screen receives it; its price 9.5 is what the order form
	 * multiplies by the count.
	 */
	static final String BRAND = "{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5,\"FTitleImgUrl\":\"\",\"FVID\":\"v1\","
			+ "\"FVName\":\"桃花村\",\"FContent\":\"<p>甜</p>\",\"FIsCollect\":false,\"LImages\":[]}";
	/**
	 * Two addresses: a1 is the default and comes first, so row 0 carries the default marker and
	 * row 1 (a2) does not.
	 */
	static final String ADDRESSES = "[{\"FAID\":\"a1\",\"FName\":\"李四\",\"FPhone\":\"13911112222\",\"FAddress\":\"桃花村一组\",\"FIsDefault\":true},"
			+ "{\"FAID\":\"a2\",\"FName\":\"王五\",\"FPhone\":\"13933334444\",\"FAddress\":\"杏花村二组\",\"FIsDefault\":false}]";
	/**
	 * Order o1 with two pieces for 19 and state 1, which shows the cancel button; tests replace
	 * the state to reach other buttons.
	 */
	static final String DETAIL = "{\"FOID\":\"o1\",\"FGID\":\"b1\",\"FOrderNO\":\"20240601001\",\"FAmount\":19,\"FState\":1,"
			+ "\"ReCName\":\"阳山水蜜桃\",\"FCount\":2,\"FBookTime\":\"2024-06-01 10:00:00\",\"FBookName\":\"张三\","
			+ "\"FBookPhone\":\"13800000000\",\"FReceverName\":\"李四\",\"FReceverPhone\":\"13911112222\",\"FAddress\":\"桃花村一组\"}";

	/**
	 * A new driver per test, stopped in tearDown, so no state from the server or the screens
	 * carries into the next test.
	 */
	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		// Every flow here starts logged in as the village user, and merchantConfirmsAnOrder logs
		// in again as another user.
		app.login(USER);
		// Tile 1's list: one village and one topic, s1, which openOrderForm finds as row 0 of the
		// list nested in row 1.
		app.server.reply("GetHvVillageSpecialList", "{\"LVillages\":[{\"FVID\":\"v1\",\"FName\":\"桃花村\"}],"
				+ "\"LSpecials\":[{\"Id\":\"s1\",\"FTitle\":\"水蜜桃\",\"FCollections\":3}]}");
		// Topic s1 lists product b1, the product openOrderForm asks the topic page to open.
		app.server.reply("GetHvSpecialDetail", "{\"Id\":\"s1\",\"FTitle\":\"水蜜桃\",\"FVName\":\"桃花村\",\"FContent\":\"<p>桃</p>\","
				+ "\"FIsCollect\":false,\"LImages\":[],\"LBrands\":[{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5}]}");
		app.server.reply("GetHvBrandDetail", BRAND);
		app.server.reply("GetHvAddressList", ADDRESSES);
	}

	@After
	public void tearDown() throws Exception {
		// Cleared here because a test that sets "success" would otherwise make the next test's
		// payment succeed too.
		WXPayEntryActivity.nextPayResult = null;
		app.stop();
	}

	/** The order form of product b1, reached as CountryIndustryJobsTest reaches the product: tile 1, topic s1, product b1, buy. */
	private BuyCommodityActivity openOrderForm() throws Exception {
		// A new main screen on each call, so a test can open a second order form while the first
		// is still open.
		AppMainActivity main = app.startMain();
		app.tile(main, 1);
		CountryIndustryActivity specialities = app.next(main, CountryIndustryActivity.class);
		// The topics sit in a list inside row 1 of the screen's list, not in the screen's own
		// list.
		ListView specials = (ListView) row(list(specialities), 1).findViewById(R.id.app_base_my_listview_id);
		app.click(row(specials, 0));
		// pageLoaded waits until the web view has loaded the topic page and been given its
		// InitPage script, then returns the screen.
		CountryIndustryDetailActivity topic = (CountryIndustryDetailActivity) pageLoaded(
				app.next(specialities, CountryIndustryDetailActivity.class), "file:///android_asset/xfxc/hv_special.html",
				"javascript:InitPage(JSON.parse(");
		// Calls the page's JavaScript bridge the way the topic page would when product b1 is
		// tapped.
		callPage((WebView) topic.findViewById(R.id.app_detail_webview), "hv_detail_basejs", "brandRedirect", "b1");
		CountryIndustryProductDetailActivity product = (CountryIndustryProductDetailActivity) pageLoaded(
				app.next(topic, CountryIndustryProductDetailActivity.class), "file:///android_asset/xfxc/hv_goods.html",
				"javascript:InitBrandPage(");
		// Item 3 of the product screen's bar is the one that starts the order form, as the next
		// line requires.
		bar(product, 3);
		return app.next(product, BuyCommodityActivity.class);
	}

	static String shown(Activity a, int id) {
		// Looks the id up in the whole window, so it also finds views outside the activity's
		// content view.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The payment screen `pay` started, answered by the payment stand-in. */
	static void payService(GetOrderActivity pay) {
		// the most recent screen started is the payment screen, once the charge has come
		AppDriver.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null && WXPayEntryActivity.class.getName()
				.equals(shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		// Taking (not peeking) the request removes it, so a second payment in the same screen
		// finds its own request.
		ShadowActivity.IntentForResult charge = shadowOf(pay).getNextStartedActivityForResult();
		// The charge from the PostHvPayment reply, id ch_1, must travel in this extra to the
		// payment screen.
		assertTrue(charge.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("ch_1"));
		// Built from the intent the app sent; its result depends on
		// WXPayEntryActivity.nextPayResult, so that field must be set before this line.
		WXPayEntryActivity service = Robolectric.buildActivity(WXPayEntryActivity.class, charge.intent).setup().get();
		// Hands the payment screen's result code and data back to the pay screen, as Android would
		// on returning from it.
		shadowOf(pay).receiveResult(charge.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
		// Lets the pay screen finish handling the result before the caller checks toasts or
		// requests.
		AppDriver.idle();
	}

	/** Row i of my addresses as the list shows it (a row with its swipe menu), once the list has it. */
	static SwipeMenuLayout addressRow(MyAddressActivity addresses, int i) {
		// The address list fills after its request returns, hence the wait for enough children.
		ListView rows = addressList(addresses);
		AppDriver.await(() -> rows.getChildCount() > rows.getHeaderViewsCount() + i);
		// Child index skips the header views: with one header, row 1 is child 2.
		return (SwipeMenuLayout) rows.getChildAt(rows.getHeaderViewsCount() + i);
	}

	static ListView addressList(MyAddressActivity addresses) {
		// The list on screen is wrapped for pull-to-refresh; rows and adapter belong to the inner
		// ListView.
		return ((PullToRefreshSwipeListView) addresses.findViewById(R.id.add_newadress_listview)).getRefreshableView();
	}

	/** The last request of the action holds every part. */
	void sent(String action, String... parts) {
		// Waits for the request; the body doubles as the assertion message, so a failure shows
		// what was sent.
		String body = app.awaitRequest(action);
		for (String part : parts) {
			assertTrue(body, body.contains(part));
		}
	}

	/** How many requests of the action the server has seen. */
	long count(String action) {
		// Requests are recorded as the action name followed by a space, so the trailing space
		// keeps PostHvPayment from also counting PostHvPaymentResultcConfirmed.
		return app.server.requests.stream().filter(r -> r.startsWith(action + " ")).count();
	}

	static void tap(View row) {
		// Address rows are swipe layouts, so choosing one goes through the list's item-click
		// listener with the row's own position and id rather than a click on the view.
		ListView rows = (ListView) row.getParent();
		int position = rows.getPositionForView(row);
		rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
		AppDriver.idle();
	}

	@Test
	public void buyAProductAndPay() throws Exception {
		// PostHvSetDefaultAddrs answers with an empty result; the app only needs the call to
		// succeed.
		app.server.reply("PostHvSetDefaultAddrs", "null");
		// The raw envelope's Msg carries the order id and order number separated by a comma: o1 is
		// later used to fetch the detail and 20240601001 is shown and paid.
		app.server.replyRaw("PostHvOrder", "{\"Success\":true,\"Msg\":\"o1,20240601001\",\"Content\":null,\"Zip\":false}");
		// Charge ch_1 is what payService expects to find in the intent sent to the payment screen.
		app.server.reply("PostHvPayment", "{\"id\":\"ch_1\",\"amount\":1900}");
		app.server.reply("GetHvOrderDetail", DETAIL);
		BuyCommodityActivity buy = openOrderForm();
		assertEquals("阳山水蜜桃", shown(buy, R.id.commodity_buy_commodityName));
		// One piece at 9.5 gives 9.5 × 1 = 9.50, printed with two decimals.
		assertEquals("¥9.5×1=¥9.50", shown(buy, R.id.commodity_buy_count));
		// The booker is filled in before anything is typed, so only the recipient is missing at
		// the first submit.
		assertEquals("张三", shown(buy, R.id.commodity_buy_uname));

		// no recipient yet
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		// The form is checked before any request: with no recipient only the toast appears.
		awaitToast("请填写正确的收货人信息");
		// the recipient, from my addresses
		app.click(buy.findViewById(R.id.commodity_buy_addrecipients_ll));
		MyAddressActivity addresses = app.next(buy, MyAddressActivity.class);
		// Choosing a1 sends it to the server as the default address, closes the list and fills the
		// recipient on the form.
		tap(addressRow(addresses, 0));
		assertEquals("{\"id\":\"a1\"}", app.awaitRequest("PostHvSetDefaultAddrs"));
		AppDriver.await(() -> addresses.isFinishing());
		assertEquals("李四", shown(buy, R.id.commodity_buy_rname));
		assertEquals("桃花村一组", shown(buy, R.id.commodity_buy_raddr));

		// two of them, with a note
		ViewGroup stepper = (ViewGroup) buy.findViewById(R.id.commodity_buy_aasv);
		// Child 2 of the stepper raises the count to 2: 9.5 × 2 = 19.00.
		app.click(stepper.getChildAt(2));
		assertEquals("¥9.5×2=¥19.00", shown(buy, R.id.commodity_buy_count));
		((EditText) buy.findViewById(R.id.commodity_buy_note)).setText("周末送到");
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		// The order names the address (a1), the product (b1), the count, the booker and the note
		// typed above.
		String order = app.awaitRequest("PostHvOrder");
		assertTrue(order, order.contains("\"FAID\":\"a1\"") && order.contains("\"FBID\":\"b1\"") && order.contains("\"FCount\":2")
				&& order.contains("\"FBookName\":\"张三\"") && order.contains("\"FRmark\":\"周末送到\""));
		awaitToast("订单已生成");

		// the pay screen: pay by WeChat; the payment service answers unpaid
		GetOrderActivity pay = app.next(buy, GetOrderActivity.class);
		// The pay screen shows the order number from the PostHvOrder reply, not the order id.
		assertEquals("20240601001", shown(pay, R.id.selectpayway_orderinfo_tv));
		// 19 here has one decimal, unlike the form's two.
		assertEquals("¥19.0", shown(pay, R.id.selectpayway_price));
		assertEquals("数量：2", shown(pay, R.id.selectpayway_count));
		// Choosing the wx row sends FPayType 1; paying without choosing sends 0, as
		// myOrdersPayCancelComment shows.
		app.click(pay.findViewById(R.id.selectpayway_rl_wx));
		app.click(pay.findViewById(R.id.selectpayway_btn));
		String payment = app.awaitRequest("PostHvPayment");
		// The payment names the order by its number in FOID.
		assertTrue(payment, payment.contains("\"FOID\":\"20240601001\"") && payment.contains("\"FPayType\":1"));
		// nextPayResult is still null here, so the payment comes back unpaid: a failure toast, no
		// confirmation request, and the pay screen stays open.
		payService(pay);
		awaitToast("支付失败，请重试");
		assertNull(app.server.lastBody("PostHvPaymentResultcConfirmed"));
		assertFalse(pay.isFinishing());

		// the order waits for payment
		app.click(pay.findViewById(R.id.selectpayway_orderinfo_ll));
		// The order detail screen loads its data by the order id o1 from the PostHvOrder reply.
		OrderInfoActivity info = app.next(pay, OrderInfoActivity.class);
		assertEquals("{\"id\":\"o1\"}", app.awaitRequest("GetHvOrderDetail"));
		// With state 1 the detail offers cancelling, and the payment panel stays hidden.
		AppDriver.await(() -> "取消订单".equals(shown(info, R.id.orderinfo_btn)));
		assertEquals("订单号：20240601001", shown(info, R.id.orderinfo_ordernum));
		assertEquals(View.GONE, info.findViewById(R.id.orderinfo_payinfo_ll).getVisibility());
	}

	@Test
	public void myAddressesAddDeleteSetDefault() throws Exception {
		app.server.reply("PostHvDeleteAddress", "null");
		app.server.replyRaw("PostHvAddAddres", "{\"Success\":true,\"Msg\":\"a3\",\"Content\":null,\"Zip\":false}");
		app.server.reply("PostHvSetDefaultAddrs", "null");
		BuyCommodityActivity buy = openOrderForm();
		app.click(buy.findViewById(R.id.commodity_buy_addrecipients_ll));
		MyAddressActivity addresses = app.next(buy, MyAddressActivity.class);
		// The address list is asked for with type 0.
		assertEquals("{\"type\":0}", app.awaitRequest("GetHvAddressList"));
		SwipeMenuLayout second = addressRow(addresses, 1);
		assertEquals("王五", text(second, R.id.addrlist_pName));
		assertEquals("杏花村二组", text(second, R.id.addrlist_addr));
		// The default marker is visible only for the address with FIsDefault true; the other row
		// keeps its space but hides it.
		assertEquals(View.VISIBLE, addressRow(addresses, 0).findViewById(R.id.addrlist_isselect_img).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.addrlist_isselect_img).getVisibility());

		// delete the second: swipe it open and tap its menu button
		second.swipeTo(1000);
		app.click(second.getChildAt(1));
		assertEquals("{\"id\":\"a2\"}", app.awaitRequest("PostHvDeleteAddress"));
		awaitToast("删除成功");
		// After deleting a2 the list holds one address.
		assertEquals(1, addressList(addresses).getAdapter().getCount());

		// add one: it becomes the order's recipient
		app.click(addresses.findViewById(R.id.add_newadress_ll));
		AddNewAddressActivity add = app.next(addresses, AddNewAddressActivity.class);
		((EditText) add.findViewById(R.id.commodity_buy_rname)).setText("赵六");
		((EditText) add.findViewById(R.id.commodity_buy_rphone)).setText("13955556666");
		((EditText) add.findViewById(R.id.commodity_buy_raddr)).setText("梨花村三组");
		// The title bar's right button saves the address.
		app.click(add.findViewById(R.id.rightBtn));
		String added = app.awaitRequest("PostHvAddAddres");
		// A new address is sent as the default, so it becomes the order's recipient.
		assertTrue(added, added.contains("\"FName\":\"赵六\"") && added.contains("\"FPhone\":\"13955556666\"")
				&& added.contains("\"FAddress\":\"梨花村三组\"") && added.contains("\"FIsDefault\":true"));
		awaitToast("添加地址成功");
		// Both the add screen and the address list close once the address is saved.
		AppDriver.await(() -> add.isFinishing() && addresses.isFinishing());
		assertEquals("赵六", shown(buy, R.id.commodity_buy_rname));
		// With a recipient set, the button's label changes from add to edit.
		assertEquals("修改", shown(buy, R.id.commodity_buy_addrecipients_tv));

		// set another as default: it becomes the recipient
		app.click(buy.findViewById(R.id.commodity_buy_addrecipients_ll));
		// A new list screen reloads the addresses; the canned reply is unchanged, so a2 is row 1
		// again despite its deletion.
		MyAddressActivity again = app.next(buy, MyAddressActivity.class);
		tap(addressRow(again, 1));
		assertEquals("{\"id\":\"a2\"}", app.awaitRequest("PostHvSetDefaultAddrs"));
		AppDriver.await(() -> again.isFinishing());
		assertEquals("王五", shown(buy, R.id.commodity_buy_rname));
		assertEquals("13933334444", shown(buy, R.id.commodity_buy_rphone));
	}

	/**
	 * Three orders with states 1, 3 and 2 give the three row labels checked in
	 * myOrdersPayCancelComment; the two counts head the screen.
	 */
	static final String ORDERS = "{\"FSpecialCount\":2,\"FBrandCount\":3,\"LBrandOrders\":["
			+ "{\"FOID\":\"o1\",\"FOrderNO\":\"20240601001\",\"FAmount\":19,\"FState\":1,\"ReCName\":\"阳山水蜜桃\",\"FGID\":\"b1\"},"
			+ "{\"FOID\":\"o2\",\"FOrderNO\":\"20240520002\",\"FAmount\":12.5,\"FState\":3,\"ReCName\":\"高山茶\",\"FGID\":\"b2\"},"
			+ "{\"FOID\":\"o3\",\"FOrderNO\":\"20240510003\",\"FAmount\":6,\"FState\":2,\"ReCName\":\"黄桃\",\"FGID\":\"b3\"}]}";

	/** My product orders, from item 2 of the Me tab's grid. */
	private MyCountryIndustryActivity openMyOrders() throws Exception {
		// The user tab needs the user's info before its grid is used.
		app.server.reply("GetSysUserInfo", USER);
		app.server.reply("GetHvBrandsOrderList", ORDERS);
		AppMainActivity main = app.startMain();
		// Tab 4 is the user tab holding the grid.
		app.tab(main, 4);
		((GridView) main.findViewById(R.id.fragment_user_gv)).performItemClick(null, 2, 2);
		AppDriver.idle();
		// Item 2 leads to my product orders.
		return app.next(main, MyCountryIndustryActivity.class);
	}

	@Test
	public void myOrdersPayCancelComment() throws Exception {
		app.server.reply("GetHvOrderDetail", DETAIL);
		app.server.reply("PostHvPayment", "{\"id\":\"ch_1\",\"amount\":1900}");
		app.server.reply("PostHvCancelOrder", "null");
		app.server.reply("PostHvComment", "null");
		app.server.reply("GetHvCommentList", "{\"FRemarkScore\":4,\"FRemarkCount\":1,\"LRemarkItems\":[]}");
		MyCountryIndustryActivity orders = openMyOrders();
		ListView rows = list(orders);
		View paying = row(rows, 0);
		// The first load asks for all orders (type 0), page 1, ten at a time.
		sent("GetHvBrandsOrderList", "\"type\":0", "\"page\":1", "\"pageSize\":10");
		// The header counts come from FSpecialCount and FBrandCount of the list reply.
		assertEquals("专场收藏  2", shown(orders, R.id.mycountrydustry_topic));
		assertEquals("村品收藏  3", shown(orders, R.id.mycountrydustry_dustry));
		assertEquals("订单编号  20240601001", text(paying, R.id.myorder_listitem_ordernum));
		// The amount 19 is shown with one decimal.
		assertEquals("¥19.0", text(paying, R.id.myorder_listitem_price));
		// State 1 (unpaid) gives a pay button, state 3 a comment button, and state 2 only a paid
		// label.
		assertEquals("支付", text(paying, R.id.myorder_listitem_btn));
		assertEquals("待评价", text(row(rows, 1), R.id.myorder_listitem_btn));
		assertEquals("已支付", text(row(rows, 2), R.id.myorder_listitem_tip));

		// pay o1: the payment service answers unpaid
		app.click(paying.findViewById(R.id.myorder_listitem_btn));
		GetOrderActivity pay = app.next(orders, GetOrderActivity.class);
		// Opened from the list, the pay screen fetches the order detail by id before it can show
		// amount and count.
		assertEquals("{\"id\":\"o1\"}", app.awaitRequest("GetHvOrderDetail"));
		assertEquals("¥19.0", shown(pay, R.id.selectpayway_price));
		// The count arrives with the detail reply, hence the wait.
		AppDriver.await(() -> "数量：2".equals(shown(pay, R.id.selectpayway_count)));
		app.click(pay.findViewById(R.id.selectpayway_btn));
		String payment = app.awaitRequest("PostHvPayment");
		// No channel was chosen, so FPayType is 0.
		assertTrue(payment, payment.contains("\"FOID\":\"20240601001\"") && payment.contains("\"FPayType\":0"));
		payService(pay);
		awaitToast("支付失败，请重试");

		// cancel o1: the list is loaded again
		app.server.reply("GetHvBrandsOrderList", ORDERS.replace("\"FState\":1", "\"FState\":5"));
		// Tapping the row itself, not its button, opens the order detail.
		app.click(paying);
		OrderInfoActivity info = app.next(orders, OrderInfoActivity.class);
		AppDriver.await(() -> "取消订单".equals(shown(info, R.id.orderinfo_btn)));
		app.click(info.findViewById(R.id.orderinfo_btn));
		assertEquals("{\"id\":\"o1\"}", app.awaitRequest("PostHvCancelOrder"));
		awaitToast("订单已取消");
		// The detail screen closes as soon as the cancel succeeds.
		assertTrue(info.isFinishing());
		// The list is fetched again and row 0 now shows the cancelled label.
		AppDriver.await(() -> "已取消".equals(text(row(rows, 0), R.id.myorder_listitem_tip)));

		// comment on o2
		app.click(row(rows, 1).findViewById(R.id.myorder_listitem_btn));
		PublishCommentActivity publish = app.next(orders, PublishCommentActivity.class);
		assertEquals("高山茶", shown(publish, R.id.magistrate_coupon_comment_store_name));
		((RatingBar) publish.findViewById(R.id.magistrate_coupon_comment_ratingbar)).setRating(5);
		((EditText) publish.findViewById(R.id.magistrate_coupon_comment_msg)).setText("茶香浓");
		GridView pictures = (GridView) publish.findViewById(R.id.magistrate_coupon_comment_remark_add_pic);
		// Cell 0 of the picture grid starts the album picker, whose result is handed back on the
		// next line.
		pictures.performItemClick(null, 0, 0);
		shadowOf(publish).receiveResult(started(publish, AlbumMultiSelectActivity.class), Activity.RESULT_OK, Steps.pickedPhoto());
		// One picked photo leaves the grid with 2 cells.
		assertEquals(2, pictures.getAdapter().getCount());
		app.click(publish.findViewById(R.id.magistrate_coupon_comment_remark_publish));
		String remark = app.awaitRequest("PostHvComment");
		// The comment names the product (FGID b2) as Id and the order as OrderId; the pattern
		// requires exactly one picture string in LImageDatas.
		assertTrue(remark, remark.contains("\"Id\":\"b2\"") && remark.contains("\"FType\":1") && remark.contains("\"OrderId\":\"o2\"")
				&& remark.contains("\"FRemarkContent\":\"茶香浓\"") && remark.contains("\"FRemarkScore\":5")
				&& remark.matches("(?s).*\"LImageDatas\":\\[\"[^\"]+\"\\].*"));
		awaitToast("评论成功");
		// After commenting, the product's comment list opens for b2 with type 1.
		Intent remarks = app.next(publish, CountryIndustryRemarkActivity.class).getIntent();
		assertEquals("b2", remarks.getStringExtra("id"));
		assertEquals(1, remarks.getIntExtra("type", 0));
	}

	@Test
	public void merchantConfirmsAnOrder() throws Exception {
		// A second user replaces the one logged in by setUp.
		String merchant = UserTestBase.USER;
		app.login(merchant);
		app.server.reply("GetSysUserInfo", merchant);
		app.server.reply("GetHvMyOrders", "[{\"FOID\":\"o1\",\"FOrderNO\":\"20240601001\",\"ReCName\":\"阳山水蜜桃\",\"FConfirmStatus\":1}]");
		// State 2 with a pay type makes the detail show how it was paid and offer the merchant's
		// confirm button.
		app.server.reply("GetHvOrderDetail", DETAIL.replace("\"FState\":1", "\"FState\":2,\"RePayType\":\"wx\""));
		app.server.reply("PostHvConfirmOrder", "null");
		AppMainActivity main = app.startMain();
		app.tab(main, 4);
		// The merchant's orders are reached from the user tab's my-orders text, not from the grid.
		app.click(main.findViewById(R.id.fragment_user_my_orders_tv));
		MyOrdersActivity orders = app.next(main, MyOrdersActivity.class);
		ListView rows = list(orders);
		View first = row(rows, 0);
		rows.performItemClick(first, 0, 0);
		OrderInfoActivity info = app.next(orders, OrderInfoActivity.class);
		// The wait covers both the detail request and the reply reaching the screen, whose pay-way
		// text appears only after it.
		AppDriver.await(() -> app.server.lastBody("GetHvOrderDetail") != null && "支付方式  微信".equals(shown(info, R.id.orderinfo_payinfo_payway)));
		assertEquals("确认订单", shown(info, R.id.orderinfo_btn));
		app.click(info.findViewById(R.id.orderinfo_btn));
		assertEquals("{\"id\":\"o1\"}", app.awaitRequest("PostHvConfirmOrder"));
		awaitToast("订单已确认");
		// After confirming, the button is hidden and the confirmed panel shown.
		assertEquals(View.GONE, info.findViewById(R.id.orderinfo_btn).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.orderinfo_notarize_ll).getVisibility());
		// the merchant's order list is loaded again
		AppDriver.await(() -> count("GetHvMyOrders") >= 2);
	}

	@Test
	public void myCollectedSpecialsAndProducts() throws Exception {
		// The reply's Msg carries the time the next page is to start from, as
		// listsFilterAndLoadTheNextPage shows.
		app.server.replyRaw("GetHvMySpecialList", "{\"Success\":true,\"Msg\":\"2024-06-01 10:00:00\",\"Zip\":false,\"Content\":"
				+ "[{\"Id\":\"s1\",\"FTitle\":\"水蜜桃\",\"FCollections\":3}]}");
		app.server.replyRaw("GetHvMyBrandList", "{\"Success\":true,\"Msg\":\"2024-06-02 09:00:00\",\"Zip\":false,\"Content\":"
				+ "[{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5,\"FCollections\":7,\"FRemarkCount\":4}]}");
		MyCountryIndustryActivity orders = openMyOrders();
		// Waits for the orders list to load before using the header counters.
		row(list(orders), 0);

		app.click(orders.findViewById(R.id.mycountrydustry_topic));
		MyCollectTopicActivity specials = app.next(orders, MyCollectTopicActivity.class);
		View special = row(list(specials), 0);
		assertEquals("水蜜桃", text(special, R.id.app_base_list_item_name));
		// The first page of collected topics is asked for with an empty lastGetTime and ten a
		// page.
		sent("GetHvMySpecialList", "\"lastGetTime\":\"\"", "\"pageSize\":10");
		app.click(special);
		// Only the intent is checked; the topic screen is not started.
		Intent topic = shadowOf(specials).getNextStartedActivity();
		assertEquals(CountryIndustryDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("s1", topic.getStringExtra("id"));

		app.click(orders.findViewById(R.id.mycountrydustry_dustry));
		MyCollectCountryIndustryActivity products = app.next(orders, MyCollectCountryIndustryActivity.class);
		View product = row(list(products), 0);
		assertEquals("阳山水蜜桃", text(product, R.id.privisional_list_item_tv_title));
		assertEquals("¥9.5", text(product, R.id.privisional_list_item_tv_distance));
		assertEquals("7", text(product, R.id.privisional_list_item_tv_attention));
		assertEquals("4", text(product, R.id.privisional_list_item_tv_comment));
		// Collected products are asked for twenty a page.
		sent("GetHvMyBrandList", "\"lastGetTime\":\"\"", "\"pageSize\":20");
		app.click(product);
		Intent page = shadowOf(products).getNextStartedActivity();
		assertEquals(CountryIndustryProductDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("b1", page.getStringExtra("id"));
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void theOrderFormChecksTheBookerAndKeepsTheLastRecipient() throws Exception {
		app.server.reply("PostHvSetDefaultAddrs", "null");
		// The server refuses the order; its Msg becomes the toast.
		app.server.replyRaw("PostHvOrder", "{\"Success\":false,\"Msg\":\"库存不足\",\"Content\":null,\"Zip\":false}");
		BuyCommodityActivity buy = openOrderForm();
		// The recipient block stays hidden until a recipient is chosen.
		assertEquals(View.GONE, buy.findViewById(R.id.commodity_buy_rll).getVisibility());
		app.click(buy.findViewById(R.id.commodity_buy_addrecipients_ll));
		MyAddressActivity addresses = app.next(buy, MyAddressActivity.class);
		// Row 1 is a2, the recipient the last part of this test expects to be kept.
		tap(addressRow(addresses, 1));
		AppDriver.await(() -> addresses.isFinishing());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.commodity_buy_rll).getVisibility());

		// a booker's phone that is no mobile number: nothing is sent
		((EditText) buy.findViewById(R.id.commodity_buy_uphone)).setText("12345");
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		awaitToast("请输入正确的预订人手机号码");
		assertNull(app.server.lastBody("PostHvOrder"));

		// the server refuses the order: its message shows, the form stays and the recipient is not kept
		((EditText) buy.findViewById(R.id.commodity_buy_uphone)).setText("13800000000");
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		awaitToast("库存不足");
		assertFalse(buy.isFinishing());
		// A new order form opened after the refusal has no recipient, so a refused order does not
		// keep it.
		assertEquals(View.GONE, openOrderForm().findViewById(R.id.commodity_buy_rll).getVisibility());

		// an order made: the next order form starts with its recipient
		app.server.replyRaw("PostHvOrder", "{\"Success\":true,\"Msg\":\"o1,20240601001\",\"Content\":null,\"Zip\":false}");
		// The first form is still open and submits again, this time successfully.
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		awaitToast("订单已生成");
		BuyCommodityActivity next = openOrderForm();
		// After a successful order the next form starts with its recipient, a2.
		assertEquals("王五", shown(next, R.id.commodity_buy_rname));
		assertEquals("修改", shown(next, R.id.commodity_buy_addrecipients_tv));
		app.click(next.findViewById(R.id.commodity_buy_btn));
		// Three orders have been sent: the refused one, the accepted one and this one; the invalid
		// phone sent none.
		AppDriver.await(() -> count("PostHvOrder") == 3);
		assertTrue(app.server.lastBody("PostHvOrder").contains("\"FAID\":\"a2\""));
	}

	@Test
	public void aPaidOrderIsConfirmedWithTheServer() throws Exception {
		app.server.replyRaw("PostHvOrder", "{\"Success\":true,\"Msg\":\"o1,20240601001\",\"Content\":null,\"Zip\":false}");
		// One piece at 9.5, no count change.
		app.server.reply("PostHvPayment", "{\"id\":\"ch_1\",\"amount\":950}");
		app.server.reply("PostHvPaymentResultcConfirmed", "null");
		app.server.reply("PostHvSetDefaultAddrs", "null");
		app.server.reply("GetHvOrderDetail", DETAIL);
		BuyCommodityActivity buy = openOrderForm();
		app.click(buy.findViewById(R.id.commodity_buy_addrecipients_ll));
		MyAddressActivity addresses = app.next(buy, MyAddressActivity.class);
		tap(addressRow(addresses, 0));
		AppDriver.await(() -> addresses.isFinishing());
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		awaitToast("订单已生成");
		GetOrderActivity pay = app.next(buy, GetOrderActivity.class);
		// Paying with no channel chosen.
		app.click(pay.findViewById(R.id.selectpayway_btn));
		// Set before payService, since the payment screen built there reads it to answer paid.
		WXPayEntryActivity.nextPayResult = "success";
		payService(pay);
		// A paid result is confirmed with the server by the charge id.
		assertEquals("{\"result\":{\"id\":\"ch_1\"}}", app.awaitRequest("PostHvPaymentResultcConfirmed"));
		awaitToast("确认成功，请到我的订单中查询。");
		assertTrue(pay.isFinishing());
		// After confirming, the pay screen closes and opens my product orders.
		app.next(pay, MyCountryIndustryActivity.class);

		// paid from my orders: the list is loaded again instead
		MyCountryIndustryActivity orders = openMyOrders();
		row(list(orders), 0);
		// Row 0 is o1, still unpaid in the canned list, so its button opens the pay screen.
		app.click(row(list(orders), 0).findViewById(R.id.myorder_listitem_btn));
		GetOrderActivity again = app.next(orders, GetOrderActivity.class);
		// The number of list loads before paying, to see the reload after it.
		long loads = count("GetHvBrandsOrderList");
		app.click(again.findViewById(R.id.selectpayway_btn));
		WXPayEntryActivity.nextPayResult = "success";
		payService(again);
		AppDriver.await(() -> again.isFinishing());
		// Paid from my orders, the pay screen closes and the list is fetched again.
		AppDriver.await(() -> count("GetHvBrandsOrderList") > loads);
		// no screen was opened after the payment screen
		assertEquals(WXPayEntryActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** Scrolls the list of a screen to its end and drags a finger up over it, as to see more. */
	static void pullUp(Activity screen) {
		// Selecting the last item puts the list at its end, where a drag up asks for more.
		list(screen).setSelection(list(screen).getAdapter().getCount() - 1);
		AppDriver.idle();
		View view = screen.findViewById(R.id.app_base_layout_listview);
		// A drag 10 pixels from the bottom to 10 from the top in ten moves 10 ms apart: with a
		// height of 800, move 5 is at 790 + (10 − 790) × 5 / 10 = 400.
		long t = SystemClock.uptimeMillis();
		float from = view.getHeight() - 10, to = 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		}
		// Lifting the finger at the top ends the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
		AppDriver.idle();
	}

	@Test
	public void listsFilterAndLoadTheNextPage() throws Exception {
		MyCountryIndustryActivity orders = openMyOrders();
		ListView rows = list(orders);
		// Waits for the third row, so the first load is done before the filter changes it.
		row(rows, 2);
		// only unpaid orders
		app.click(orders.findViewById(R.id.mycountrydustry_tv));
		// The filter menu is a popup window, so its list is found through the latest popup the
		// application showed.
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_lv);
		// Item 1 of the filter is unpaid orders; a real row view from the adapter is passed to the
		// listener.
		kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
		AppDriver.idle();
		assertEquals("未支付订单", shown(orders, R.id.mycountrydustry_tv));
		// Changing the filter reloads from page 1 with type 1.
		AppDriver.await(() -> app.server.lastBody("GetHvBrandsOrderList").contains("\"type\":1"));
		assertTrue(app.server.lastBody("GetHvBrandsOrderList").contains("\"page\":1"));
		// the next page is added; an empty one ends the list
		app.server.reply("GetHvBrandsOrderList", "{\"LBrandOrders\":[{\"FOID\":\"o4\",\"FOrderNO\":\"20240501004\",\"FState\":1}]}");
		pullUp(orders);
		// Three rows plus one from the next page makes 4, besides the list's header and footer
		// views.
		AppDriver.await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 4);
		String next = app.server.lastBody("GetHvBrandsOrderList");
		// The next page keeps the chosen filter.
		assertTrue(next, next.contains("\"page\":2") && next.contains("\"type\":1"));
		app.server.reply("GetHvBrandsOrderList", "{\"LBrandOrders\":[]}");
		pullUp(orders);
		// An empty page ends the list with a toast, after asking for page 3.
		awaitToast("没有更多数据");
		assertTrue(app.server.lastBody("GetHvBrandsOrderList").contains("\"page\":3"));

		// my collected products go on from the time the server gave with the last page
		app.server.replyRaw("GetHvMyBrandList", "{\"Success\":true,\"Msg\":\"2024-06-02 09:00:00\",\"Zip\":false,\"Content\":"
				+ "[{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5}]}");
		app.click(orders.findViewById(R.id.mycountrydustry_dustry));
		MyCollectCountryIndustryActivity products = app.next(orders, MyCollectCountryIndustryActivity.class);
		row(list(products), 0);
		pullUp(products);
		// The next page of collected products starts from the time in the last reply's Msg.
		AppDriver.await(() -> app.server.lastBody("GetHvMyBrandList").contains("\"lastGetTime\":\"2024-06-02 09:00:00\""));
		// The second page repeats b1, so the list holds 2 data rows once header and footer views
		// are left out.
		AppDriver.await(() -> list(products).getAdapter().getCount() - list(products).getHeaderViewsCount()
				- list(products).getFooterViewsCount() == 2);
	}
}
