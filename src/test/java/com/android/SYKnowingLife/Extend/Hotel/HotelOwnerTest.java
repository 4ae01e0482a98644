/*
 * Drives the hotel owner's side of an order from start to finish. The owner opens the order list
 * from tab 4 of the main screen, opens an order's detail, and then confirms, cancels, checks in
 * and checks out, while the test asserts on the JSON bodies posted to app.server. Each test gets a
 * fresh AppDriver in setUp, which tearDown stops. openOwnerOrders must run before openOrder,
 * because openOrder taps rows of the list that openOwnerOrders returns. Each openOrder call queues
 * its detail reply before the tap, so the reply is ready when the detail screen asks for it.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyHotelsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HotelOwnerTest {

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/** The owner's order list, from the Me tab. */
	private MyHotelsActivity openOwnerOrders() throws Exception {
		// The list has two orders: o3 in state 1, with start, end and count, and o4 in state 3
		// without them. replyRaw is given the whole envelope (Success, Msg, Zip, Content), while
		// the reply calls are given only the content.
		app.server.replyRaw("GetHvMyHotelOrders", "{\"Success\":true,\"Msg\":\"2\",\"Zip\":false,\"Content\":["
				+ "{\"FOID\":\"o3\",\"FOrderNO\":\"HV3\",\"ReCName\":\"山居小院\",\"FState\":1,\"FStart\":\"2026-12-20 12:00:00\","
				+ "\"FEnd\":\"2026-12-21 12:00:00\",\"FCount\":1},{\"FOID\":\"o4\",\"FOrderNO\":\"HV4\",\"ReCName\":\"山居小院\",\"FState\":3}]}");
		HotelSteps.login(app);
		AppMainActivity main = app.startMain();
		app.tab(main, 4);
		app.click(main.findViewById(R.id.fragment_user_hotel_orders_tv));
		MyHotelsActivity mine = app.next(main, MyHotelsActivity.class);
		// Waiting for HV3's label makes sure the rows exist before openOrder taps them by
		// position.
		HotelSteps.awaitText(mine, "订单号：HV3");
		return mine;
	}

	private OrderHotelDetailsActivity openOrder(MyHotelsActivity mine, String no, String detail) throws Exception {
		app.server.reply("GetHvHotelOrderDetail", detail);
		// Only the label for HV3 maps to row 0; any other label taps row 1, which is o4 in the
		// list queued in openOwnerOrders.
		HotelSteps.tapRow(HotelSteps.list(mine), no.equals("订单号：HV3") ? 0 : 1);
		OrderHotelDetailsActivity order = app.next(mine, OrderHotelDetailsActivity.class);
		HotelSteps.awaitText(order, "订  单  号");
		return order;
	}

	@Test
	public void ownerConfirmsCancelsChecksInAndOut() throws Exception {
		app.server.reply("PostHvConfirmHotelOrder", "null");
		app.server.reply("PostHvCancelHotelOrder", "null");
		MyHotelsActivity mine = openOwnerOrders();
		// The range line is built from the month and day of FStart and of FEnd, with FCount 1 as
		// the number of 套.
		assertNotNull(AppDriver.findText(HotelSteps.root(mine), "12-20至12-21/1套"));
		assertNotNull(AppDriver.findText(HotelSteps.root(mine), "待确认"));

		// confirm o3 at another price, with a remark
		OrderHotelDetailsActivity order = openOrder(mine, "订单号：HV3", HotelOrdersTest.DETAIL);
		EditText price = (EditText) order.findViewById(R.id.order_hotel_detail_bussinessPrice);
		// The price field starts from the detail's stored price, 188.0; the test overwrites it, so
		// the post must carry the edited 168 and not the stored value.
		assertEquals("188.0", price.getText().toString());
		price.setText("168");
		((EditText) order.findViewById(R.id.order_hotel_detail_bussinessWord)).setText("含早餐");
		app.click(order.findViewById(R.id.order_hotel_detail_bussinessConfirm));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		String confirm = app.awaitRequest("PostHvConfirmHotelOrder");
		// Confirm and cancel both post type 0 here; check-in and check-out below go to the same
		// PostHvConfirmHotelOrder with type 1 and type 2.
		assertTrue(confirm, confirm.contains("\"id\":\"o3\"") && confirm.contains("\"price\":\"168\"")
				&& confirm.contains("\"remark\":\"含早餐\"") && confirm.contains("\"type\":0"));

		// cancel o3
		order = openOrder(mine, "订单号：HV3", HotelOrdersTest.DETAIL);
		app.click(order.findViewById(R.id.order_hotel_detail_bussinessCancle));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		String cancel = app.awaitRequest("PostHvCancelHotelOrder");
		assertTrue(cancel, cancel.contains("\"id\":\"o3\"") && cancel.contains("\"type\":0"));

		// check o4 in, then out
		String paid = HotelOrdersTest.DETAIL.replace("\"FOrderNO\":\"HV3\"", "\"FOrderNO\":\"HV4\"")
				.replace("\"FState\":1", "\"FState\":3").replace("\"FVAddress\"", "\"RePayType\":\"支付宝\",\"RePayTime\":\"2026-12-15 08:00:00\",\"FVAddress\"");
		order = openOrder(mine, "订单号：HV4", paid);
		// This reply is queued before the check-in tap, so the detail read after check-in sees
		// state 4 with an FInTime, and the screen then offers 确认离店.
		app.server.reply("GetHvHotelOrderDetail", paid.replace("\"FState\":3", "\"FState\":4")
				.replace("\"FVAddress\"", "\"FInTime\":\"2016-12-20 14:00:00\",\"FVAddress\""));
		app.click(order.findViewById(R.id.order_hotel_detail_business_checkin).findViewById(R.id.order_hotel_detail_cancle_b));
		// lastBody is polled instead of awaitRequest because the earlier confirm used the same
		// call name; the wait ends only on a body with type 1.
		AppDriver.await(() -> app.server.lastBody("PostHvConfirmHotelOrder").contains("\"type\":1"));
		String checkin = app.server.lastBody("PostHvConfirmHotelOrder");
		// Only the leading 20 of fixTime is checked, since the test does not set that time itself.
		assertTrue(checkin, checkin.contains("\"id\":\"o4\"") && checkin.contains("\"fixTime\":\"20"));
		HotelSteps.awaitText(order, "确认离店");
		app.click(order.findViewById(R.id.order_hotel_detail_business_checkout).findViewById(R.id.order_hotel_detail_cancle_b));
		AppDriver.await(() -> app.server.lastBody("PostHvConfirmHotelOrder").contains("\"type\":2"));
		// The shown check-in time keeps FInTime only to the minute; the seconds are dropped.
		assertNotNull(AppDriver.findText(HotelSteps.root(order), "入住时间    2016-12-20 14:00"));
	}
}
