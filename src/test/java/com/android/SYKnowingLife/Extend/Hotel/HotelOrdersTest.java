/*
 * Covers the user's stay orders: the list reached from the Me tab, filtering it, paying, rating
 * and cancelling orders, and opening an order from a push message. `ORDERS` holds three orders in
 * different states so that each shows a different action, and `DETAIL` is the detail reply.
 * `HotelCollectTest` also uses `openOrders` and `ORDERS`.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.KnowingLife.xfxc.zhct.wxapi.WXPayEntryActivity;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.PublishCommentActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyOrderHotelListActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelgetOrderActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.getui.GetuiSdkPushReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotelOrdersTest {

	/**
	 * A raw envelope. In the test, o1 (state 2) is the one paid, o2 (state 5, `FRState` 0) the one
	 * rated, and o3 (state 1) the one cancelled from its detail page. `FHotelCount` 2 appears as
	 * the collect count.
	 */
	static final String ORDERS = "{\"Success\":true,\"Msg\":\"3\",\"Zip\":false,\"Content\":{\"FHotelCount\":2,\"LHotelOrders\":["
			+ "{\"FOID\":\"o1\",\"FOrderNO\":\"HV1\",\"FHID\":\"h1\",\"ReCName\":\"山居小院\",\"FTName\":\"山居小院\",\"FVName\":\"桃花村\","
			+ "\"FState\":2,\"FAmount\":376.0,\"FStart\":\"2026-12-20 12:00:00\",\"FEnd\":\"2026-12-22 12:00:00\",\"FCount\":1},"
			+ "{\"FOID\":\"o2\",\"FOrderNO\":\"HV2\",\"FHID\":\"h1\",\"ReCName\":\"山居小院\",\"FState\":5,\"FRState\":0,\"FAmount\":188.0},"
			+ "{\"FOID\":\"o3\",\"FOrderNO\":\"HV3\",\"FHID\":\"h1\",\"ReCName\":\"山居小院\",\"FState\":1,\"FAmount\":188.0}]}}";

	/** Order o3 waiting for the owner, booked by 张三 for 张三. */
	static final String DETAIL = "{\"FOrderNO\":\"HV3\",\"FHID\":\"h1\",\"FState\":1,\"FAmount\":188.0,\"FTotal\":188.0,"
			+ "\"FTName\":\"山居小院\",\"FContent\":\"标间\",\"FRemarkCount\":2,\"FVID\":\"v1\",\"FVName\":\"桃花村\",\"FVAddress\":\"桃花村一组\","
			+ "\"FBookTime\":\"2026-12-14 09:30:00\",\"FBookName\":\"张三\",\"FBookPhone\":\"13800000000\","
			+ "\"FStart\":\"2026-12-20 12:00:00\",\"FEnd\":\"2026-12-21 12:00:00\",\"LFTenantInfo\":[{\"Id\":\"g1\",\"FName\":\"张三\"}]}";

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}


	/** My stay orders, from the Me tab's grid, once the given text shows. */
	static MyOrderHotelListActivity openOrders(AppDriver app, String shown) {
		HotelSteps.login(app);
		AppMainActivity main = app.startMain();
		// Tab 4 is the Me tab, and item 1 of its grid opens the stay orders.
		app.tab(main, 4);
		GridView grid = (GridView) main.findViewById(R.id.fragment_user_gv);
		grid.performItemClick(null, 1, 1);
		MyOrderHotelListActivity orders = app.next(main, MyOrderHotelListActivity.class);
		HotelSteps.awaitText(orders, shown);
		return orders;
	}

	@Test
	public void myStayOrders() throws Exception {
		app.server.replyRaw("GetHvHotelOrderList", ORDERS);
		app.server.reply("GetHvHotelOrderDetail", DETAIL);
		app.server.reply("PostHvHotelPayment", "{\"id\":\"ch_1\",\"amount\":37600}");
		app.server.reply("PostHvComment", "null");
		app.server.reply("PostHvCancelHotelOrder", "null");
		// Waits for o1's number, which shows the list reply has been rendered.
		MyOrderHotelListActivity orders = openOrders(app, "订单:HV1");
		assertNotNull(AppDriver.findText(HotelSteps.root(orders), "民宿收藏  2"));
		// Start and end are cut to the day and followed by the room count.
		assertNotNull(AppDriver.findText(HotelSteps.root(orders), "2026-12-20到2026-12-22  1间"));

		// filter: unfinished orders
		app.click(orders.findViewById(R.id.orderhotelmy_ordertype_tv));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView kinds = (ListView) popup.getContentView().findViewById(R.id.popupwindow_lv);
		HotelSteps.tapRow(kinds, 1);
		// Row 1 of the filter popup requests type 1 and relabels the filter.
		AppDriver.await(() -> app.server.lastBody("GetHvHotelOrderList").contains("\"type\":1"));
		assertEquals("未完成订单", ((TextView) orders.findViewById(R.id.orderhotelmy_ordertype_tv)).getText().toString());
		HotelSteps.awaitText(orders, "订单:HV1");

		// pay o1: the payment service answers unpaid
		app.click(AppDriver.findText(HotelSteps.root(orders), "支付"));
		OrderHotelgetOrderActivity pay = app.next(orders, OrderHotelgetOrderActivity.class);
		HotelSteps.awaitText(pay, "桃花村一组");
		app.click(pay.findViewById(R.id.orderhotel_btn));
		// The payment body names the order by its number HV1 under `FOID`, not by o1.
		assertTrue(app.awaitRequest("PostHvHotelPayment").contains("\"FOID\":\"HV1\""));
		// The charge screen is started for a result only after the payment reply returns.
		AppDriver.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult charge = shadowOf(pay).getNextStartedActivityForResult();
		assertTrue(charge.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("ch_1"));
		// The started payment screen is built from the charge intent, and its result code and
		// intent are handed back to `pay` as on finish. With that result the app toasts failure
		// and never sends the payment result request.
		WXPayEntryActivity service = Robolectric.buildActivity(WXPayEntryActivity.class, charge.intent).setup().get();
		shadowOf(pay).receiveResult(charge.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
		assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(null, app.server.lastBody("PostHvHotelPaymentResultHandler"));

		// rate o2
		app.click(AppDriver.findText(HotelSteps.root(orders), "待评价"));
		PublishCommentActivity rate = app.next(orders, PublishCommentActivity.class);
		((RatingBar) rate.findViewById(R.id.magistrate_coupon_comment_ratingbar)).setRating(4);
		((EditText) rate.findViewById(R.id.magistrate_coupon_comment_msg)).setText("住得很舒服");
		app.click(rate.findViewById(R.id.magistrate_coupon_comment_remark_publish));
		String remark = app.awaitRequest("PostHvComment");
		assertTrue(remark, remark.contains("\"OrderId\":\"o2\"") && remark.contains("\"FType\":3") && remark.contains("\"FRemarkScore\":4"));
		AppDriver.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

		// see o3 and cancel it
		HotelSteps.list(orders).setSelection(2);
		AppDriver.idle();
		app.click(HotelSteps.rowWith(HotelSteps.list(orders), "订单:HV3"));
		OrderHotelDetailsActivity detail = app.next(orders, OrderHotelDetailsActivity.class);
		HotelSteps.awaitText(detail, "订  单  号    HV3");
		assertNotNull(AppDriver.findText(HotelSteps.root(detail), "住宿时间    2026-12-20 ─ 2026-12-21"));
		app.click(detail.findViewById(R.id.order_hotel_detail_cancle_b));
		// OK on the confirmation dialog sends the cancel request.
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		String cancel = app.awaitRequest("PostHvCancelHotelOrder");
		// The cancel body names o3 by id, with type 1.
		assertTrue(cancel, cancel.contains("\"id\":\"o3\"") && cancel.contains("\"type\":1"));
	}

	@Test
	public void aPushOfType5OpensTheStayOrder() throws Exception {
		app.server.reply("GetHvHotelOrderDetail", DETAIL);
		HotelSteps.login(app);
		SharedPreferencesUtil.setBLValueByKey("isFristExitApp", false);
		Intent push = new Intent("com.igexin.sdk.action.test");
		// Action 10001 with a UTF-8 JSON payload of id and type is the message the receiver
		// parses; type 5 leads to a stay order.
		push.putExtra("action", 10001);
		push.putExtra("payload", "{\"id\":\"o3\",\"type\":5}".getBytes("UTF-8"));
		new GetuiSdkPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		// The receiver starts an activity through the application; building `AppMainActivity` from
		// that intent makes it go on to open the order detail.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, open).setup().get();
		AppDriver.idle();
		OrderHotelDetailsActivity detail = app.next(main, OrderHotelDetailsActivity.class);
		assertTrue(app.awaitRequest("GetHvHotelOrderDetail").contains("\"id\":\"o3\""));
		HotelSteps.awaitText(detail, "订  单  号    HV3");
	}
}
