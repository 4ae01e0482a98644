package com.android.SYKnowingLife.Extend.Contact.buyCommodity;

import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.USER;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.awaitToast;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.bar;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.callPage;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.list;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.pageLoaded;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.row;
import static com.android.SYKnowingLife.Extend.Country.Village.VillageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.KnowingLife.xfxc.zhct.wxapi.WXPayEntryActivity;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuLayout;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.AddNewAddressActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.GetOrderActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyAddressActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BuyCommodityJobsTest {

	static final String BRAND = "{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5,\"FTitleImgUrl\":\"\",\"FVID\":\"v1\","
			+ "\"FVName\":\"桃花村\",\"FContent\":\"<p>甜</p>\",\"FIsCollect\":false,\"LImages\":[]}";
	static final String ADDRESSES = "[{\"FAID\":\"a1\",\"FName\":\"李四\",\"FPhone\":\"13911112222\",\"FAddress\":\"桃花村一组\",\"FIsDefault\":true},"
			+ "{\"FAID\":\"a2\",\"FName\":\"王五\",\"FPhone\":\"13933334444\",\"FAddress\":\"杏花村二组\",\"FIsDefault\":false}]";
	static final String DETAIL = "{\"FOID\":\"o1\",\"FGID\":\"b1\",\"FOrderNO\":\"20240601001\",\"FAmount\":19,\"FState\":1,"
			+ "\"ReCName\":\"阳山水蜜桃\",\"FCount\":2,\"FBookTime\":\"2024-06-01 10:00:00\",\"FBookName\":\"张三\","
			+ "\"FBookPhone\":\"13800000000\",\"FReceverName\":\"李四\",\"FReceverPhone\":\"13911112222\",\"FAddress\":\"桃花村一组\"}";

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		app.login(USER);
		app.server.reply("GetHvVillageSpecialList", "{\"LVillages\":[{\"FVID\":\"v1\",\"FName\":\"桃花村\"}],"
				+ "\"LSpecials\":[{\"Id\":\"s1\",\"FTitle\":\"水蜜桃\",\"FCollections\":3}]}");
		app.server.reply("GetHvSpecialDetail", "{\"Id\":\"s1\",\"FTitle\":\"水蜜桃\",\"FVName\":\"桃花村\",\"FContent\":\"<p>桃</p>\","
				+ "\"FIsCollect\":false,\"LImages\":[],\"LBrands\":[{\"Id\":\"b1\",\"FName\":\"阳山水蜜桃\",\"FPrice\":9.5}]}");
		app.server.reply("GetHvBrandDetail", BRAND);
		app.server.reply("GetHvAddressList", ADDRESSES);
	}

	@After
	public void tearDown() throws Exception {
		WXPayEntryActivity.nextPayResult = null;
		app.stop();
	}

	/** The order form of product b1, reached as CountryIndustryJobsTest reaches the product: tile 1, topic s1, product b1, buy. */
	private BuyCommodityActivity openOrderForm() throws Exception {
		AppMainActivity main = app.startMain();
		app.tile(main, 1);
		CountryIndustryActivity specialities = app.next(main, CountryIndustryActivity.class);
		ListView specials = (ListView) row(list(specialities), 1).findViewById(R.id.app_base_my_listview_id);
		app.click(row(specials, 0));
		CountryIndustryDetailActivity topic = (CountryIndustryDetailActivity) pageLoaded(
				app.next(specialities, CountryIndustryDetailActivity.class), "file:///android_asset/xfxc/hv_special.html",
				"javascript:InitPage(JSON.parse(");
		callPage((WebView) topic.findViewById(R.id.app_detail_webview), "hv_detail_basejs", "brandRedirect", "b1");
		CountryIndustryProductDetailActivity product = (CountryIndustryProductDetailActivity) pageLoaded(
				app.next(topic, CountryIndustryProductDetailActivity.class), "file:///android_asset/xfxc/hv_goods.html",
				"javascript:InitBrandPage(");
		bar(product, 3);
		return app.next(product, BuyCommodityActivity.class);
	}

	static String shown(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The payment screen `pay` started, answered by the payment stand-in. */
	static void payService(GetOrderActivity pay) {
		AppDriver.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult charge = shadowOf(pay).getNextStartedActivityForResult();
		assertTrue(charge.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("ch_1"));
		WXPayEntryActivity service = Robolectric.buildActivity(WXPayEntryActivity.class, charge.intent).setup().get();
		shadowOf(pay).receiveResult(charge.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
		AppDriver.idle();
	}

	/** Row i of my addresses as the list shows it (a row with its swipe menu), once the list has it. */
	static SwipeMenuLayout addressRow(MyAddressActivity addresses, int i) {
		ListView rows = addressList(addresses);
		AppDriver.await(() -> rows.getChildCount() > rows.getHeaderViewsCount() + i);
		return (SwipeMenuLayout) rows.getChildAt(rows.getHeaderViewsCount() + i);
	}

	static ListView addressList(MyAddressActivity addresses) {
		return ((PullToRefreshSwipeListView) addresses.findViewById(R.id.add_newadress_listview)).getRefreshableView();
	}

	static void tap(View row) {
		ListView rows = (ListView) row.getParent();
		int position = rows.getPositionForView(row);
		rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
		AppDriver.idle();
	}

	@Test
	public void buyAProductAndPay() throws Exception {
		app.server.reply("PostHvSetDefaultAddrs", "null");
		app.server.replyRaw("PostHvOrder", "{\"Success\":true,\"Msg\":\"o1,20240601001\",\"Content\":null,\"Zip\":false}");
		app.server.reply("PostHvPayment", "{\"id\":\"ch_1\",\"amount\":1900}");
		app.server.reply("GetHvOrderDetail", DETAIL);
		BuyCommodityActivity buy = openOrderForm();
		assertEquals("阳山水蜜桃", shown(buy, R.id.commodity_buy_commodityName));
		assertEquals("¥9.5×1=¥9.50", shown(buy, R.id.commodity_buy_count));
		assertEquals("张三", shown(buy, R.id.commodity_buy_uname));

		// no recipient yet
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		awaitToast("请填写正确的收货人信息");
		// the recipient, from my addresses
		app.click(buy.findViewById(R.id.commodity_buy_addrecipients_ll));
		MyAddressActivity addresses = app.next(buy, MyAddressActivity.class);
		tap(addressRow(addresses, 0));
		assertEquals("{\"id\":\"a1\"}", app.awaitRequest("PostHvSetDefaultAddrs"));
		AppDriver.await(() -> addresses.isFinishing());
		assertEquals("李四", shown(buy, R.id.commodity_buy_rname));
		assertEquals("桃花村一组", shown(buy, R.id.commodity_buy_raddr));

		// two of them, with a note
		ViewGroup stepper = (ViewGroup) buy.findViewById(R.id.commodity_buy_aasv);
		app.click(stepper.getChildAt(2));
		assertEquals("¥9.5×2=¥19.00", shown(buy, R.id.commodity_buy_count));
		((EditText) buy.findViewById(R.id.commodity_buy_note)).setText("周末送到");
		app.click(buy.findViewById(R.id.commodity_buy_btn));
		String order = app.awaitRequest("PostHvOrder");
		assertTrue(order, order.contains("\"FAID\":\"a1\"") && order.contains("\"FBID\":\"b1\"") && order.contains("\"FCount\":2")
				&& order.contains("\"FBookName\":\"张三\"") && order.contains("\"FRmark\":\"周末送到\""));
		awaitToast("订单已生成");

		// the pay screen: pay by WeChat; the payment service answers unpaid
		GetOrderActivity pay = app.next(buy, GetOrderActivity.class);
		assertEquals("20240601001", shown(pay, R.id.selectpayway_orderinfo_tv));
		assertEquals("¥19.0", shown(pay, R.id.selectpayway_price));
		assertEquals("数量：2", shown(pay, R.id.selectpayway_count));
		app.click(pay.findViewById(R.id.selectpayway_rl_wx));
		app.click(pay.findViewById(R.id.selectpayway_btn));
		String payment = app.awaitRequest("PostHvPayment");
		assertTrue(payment, payment.contains("\"FOID\":\"20240601001\"") && payment.contains("\"FPayType\":1"));
		payService(pay);
		awaitToast("支付失败，请重试");
		assertNull(app.server.lastBody("PostHvPaymentResultcConfirmed"));
		assertFalse(pay.isFinishing());

		// the order waits for payment
		app.click(pay.findViewById(R.id.selectpayway_orderinfo_ll));
		OrderInfoActivity info = app.next(pay, OrderInfoActivity.class);
		assertEquals("{\"id\":\"o1\"}", app.awaitRequest("GetHvOrderDetail"));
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
		assertEquals("{\"type\":0}", app.server.lastBody("GetHvAddressList"));
		SwipeMenuLayout second = addressRow(addresses, 1);
		assertEquals("王五", text(second, R.id.addrlist_pName));
		assertEquals("杏花村二组", text(second, R.id.addrlist_addr));
		assertEquals(View.VISIBLE, addressRow(addresses, 0).findViewById(R.id.addrlist_isselect_img).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.addrlist_isselect_img).getVisibility());

		// delete the second: swipe it open and tap its menu button
		second.swipeTo(1000);
		app.click(second.getChildAt(1));
		assertEquals("{\"id\":\"a2\"}", app.awaitRequest("PostHvDeleteAddress"));
		awaitToast("删除成功");
		assertEquals(1, addressList(addresses).getAdapter().getCount());

		// add one: it becomes the order's recipient
		app.click(addresses.findViewById(R.id.add_newadress_ll));
		AddNewAddressActivity add = app.next(addresses, AddNewAddressActivity.class);
		((EditText) add.findViewById(R.id.commodity_buy_rname)).setText("赵六");
		((EditText) add.findViewById(R.id.commodity_buy_rphone)).setText("13955556666");
		((EditText) add.findViewById(R.id.commodity_buy_raddr)).setText("梨花村三组");
		app.click(add.findViewById(R.id.rightBtn));
		String added = app.awaitRequest("PostHvAddAddres");
		assertTrue(added, added.contains("\"FName\":\"赵六\"") && added.contains("\"FPhone\":\"13955556666\"")
				&& added.contains("\"FAddress\":\"梨花村三组\"") && added.contains("\"FIsDefault\":true"));
		awaitToast("添加地址成功");
		AppDriver.await(() -> add.isFinishing() && addresses.isFinishing());
		assertEquals("赵六", shown(buy, R.id.commodity_buy_rname));
		assertEquals("修改", shown(buy, R.id.commodity_buy_addrecipients_tv));

		// set another as default: it becomes the recipient
		app.click(buy.findViewById(R.id.commodity_buy_addrecipients_ll));
		MyAddressActivity again = app.next(buy, MyAddressActivity.class);
		tap(addressRow(again, 1));
		assertEquals("{\"id\":\"a2\"}", app.awaitRequest("PostHvSetDefaultAddrs"));
		AppDriver.await(() -> again.isFinishing());
		assertEquals("王五", shown(buy, R.id.commodity_buy_rname));
		assertEquals("13933334444", shown(buy, R.id.commodity_buy_rphone));
	}
}
