/*
 * Runs three stay-booking checks, each against replies queued on app.server before the screen asks
 * for them. First, cancelling from an order's detail makes the guest's own order list read again.
 * Second, the guests chosen on the booking screen are unchanged after an unchosen guest is edited
 * and a new one is added. Third, a refused payment shows the server's Msg and leaves the pay
 * button clickable. Fixtures and steps come from HotelOrdersTest, HotelBookTest and HotelSteps.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyOrderHotelListActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelAddPersonActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelSelectPersonActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelgetOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Faults found under the stay jobs. */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest {

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/**
	 * A format with one %d for FState, so the same order can be replied first in one state and
	 * later in another; for example, String.format(ORDER_O3, 7) puts "FState":7 in the Content.
	 */
	private static final String ORDER_O3 = "{\"Success\":true,\"Msg\":\"1\",\"Zip\":false,\"Content\":{\"FHotelCount\":0,\"LHotelOrders\":["
			+ "{\"FOID\":\"o3\",\"FOrderNO\":\"HV3\",\"ReCName\":\"山居小院\",\"FState\":%d,\"FAmount\":188.0}]}}";

	/** A guest's cancel reloads the guest's own order list (it told only the owner's lists). */
	@Test
	public void cancellingAnOrderRefreshesMyOrderList() throws Exception {
		app.server.replyRaw("GetHvHotelOrderList", String.format(ORDER_O3, 1));
		app.server.reply("GetHvHotelOrderDetail", HotelOrdersTest.DETAIL);
		app.server.reply("PostHvCancelHotelOrder", "null");
		MyOrderHotelListActivity orders = HotelOrdersTest.openOrders(app, "待确认");
		app.click(HotelSteps.rowWith(HotelSteps.list(orders), "订单:HV3"));
		OrderHotelDetailsActivity detail = app.next(orders, OrderHotelDetailsActivity.class);
		// Waiting for the order-number line makes sure the detail reply has been drawn before its
		// cancel button is used.
		HotelSteps.awaitText(detail, "订  单  号    HV3");
		// The list reply is swapped to state 7 before the cancel, so the state-7 label can only
		// appear if the list is read again after the cancel.
		app.server.replyRaw("GetHvHotelOrderList", String.format(ORDER_O3, 7));
		app.click(detail.findViewById(R.id.order_hotel_detail_cancle_b));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		app.awaitRequest("PostHvCancelHotelOrder");
		// The wait is on orders, the earlier list screen, so the label shows only if the cancel
		// made that screen reload.
		HotelSteps.awaitText(orders, "取消中···");
	}

	/** Editing a guest who is not on the booking, then adding one, left the booking screen crashing. */
	@Test
	public void editingAnUnchosenGuestThenAddingOneKeepsTheBooking() throws Exception {
		// There are two saved guests: g1 is picked for the booking, and g2 is edited without ever
		// being picked.
		app.server.reply("GetHvTenantList", "[{\"Id\":\"g1\",\"FName\":\"张三\",\"FCardType\":1,\"FCardNo\":\"J123\"},"
				+ "{\"Id\":\"g2\",\"FName\":\"李四\",\"FCardType\":2,\"FCardNo\":\"E123\"}]");
		app.server.reply("PostEditHvTenant", "null");
		app.server.reply("PostAddHvTenant", "null");
		HotelSteps.login(app);
		HotelDetailsActivity stay = HotelBookTest.openStay(app);
		app.click(stay.findViewById(R.id.magistrate_tool_bar_2));
		OrderHotelActivity order = app.next(stay, OrderHotelActivity.class);
		// chosen is looked up once and kept, so the final asserts look at the very container the
		// booking screen holds.
		LinearLayout chosen = (LinearLayout) order.findViewById(R.id.orderhotel_person_ll);

		app.click(order.findViewById(R.id.orderhotel_person));
		OrderHotelSelectPersonActivity select = app.next(order, OrderHotelSelectPersonActivity.class);
		HotelSteps.awaitText(select, "李四");
		ListView list = ((PullToRefreshSwipeListView) select.findViewById(R.id.selectperson_listview)).getRefreshableView();
		// Row 0 is g1; after the select button the booking screen holds exactly one chosen guest.
		HotelSteps.tapRow(list, 0);
		app.click(select.findViewById(R.id.selectperson_btn_slect));
		assertEquals(1, chosen.getChildCount());

		app.click(order.findViewById(R.id.orderhotel_person));
		select = app.next(order, OrderHotelSelectPersonActivity.class);
		HotelSteps.awaitText(select, "李四");
		list = ((PullToRefreshSwipeListView) select.findViewById(R.id.selectperson_listview)).getRefreshableView();
		// The edit button is taken from a row view the adapter builds fresh for position 1, which
		// is g2, the unchosen guest.
		app.click(list.getAdapter().getView(1, null, list).findViewById(R.id.selectperson_item_alter));
		OrderHotelAddPersonActivity edit = app.next(select, OrderHotelAddPersonActivity.class);
		((EditText) edit.findViewById(R.id.addperson_cardNo)).setText("E456");
		app.click(edit.findViewById(R.id.addperson_ensure));
		app.awaitRequest("PostEditHvTenant");
		// The success toast confirms that the edit reply was handled before the add begins.
		AppDriver.await(() -> "入住人修改成功".equals(ShadowToast.getTextOfLatestToast()));

		// The add starts from the same select screen that the edit returned to.
		app.click(select.findViewById(R.id.selectperson_btn_add));
		OrderHotelAddPersonActivity add = app.next(select, OrderHotelAddPersonActivity.class);
		((EditText) add.findViewById(R.id.addperson_name)).setText("王五");
		((EditText) add.findViewById(R.id.addperson_cardNo)).setText("11010519491231002X");
		app.click(add.findViewById(R.id.addperson_ensure));
		app.awaitRequest("PostAddHvTenant");
		AppDriver.await(() -> "入住人添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// Neither the edit of g2 nor the newly added guest may join the booking, so only g1
		// remains.
		assertEquals(1, chosen.getChildCount());
		assertNotNull(AppDriver.findText(chosen, "张三"));
	}

	/** A payment the server refuses shows the server's reason (it was read under another key). */
	@Test
	public void aRefusedPaymentShowsTheServersReason() throws Exception {
		app.server.replyRaw("GetHvHotelOrderList", HotelOrdersTest.ORDERS);
		app.server.reply("GetHvHotelOrderDetail", HotelOrdersTest.DETAIL);
		// Success is false, Msg carries the reason and Content is null; the toast must show Msg's
		// text.
		app.server.replyRaw("PostHvHotelPayment", "{\"Success\":false,\"Msg\":\"订单已超时\",\"Content\":null,\"Zip\":false}");
		MyOrderHotelListActivity orders = HotelOrdersTest.openOrders(app, "订单:HV1");
		app.click(AppDriver.findText(HotelSteps.root(orders), "支付"));
		OrderHotelgetOrderActivity pay = app.next(orders, OrderHotelgetOrderActivity.class);
		app.click(pay.findViewById(R.id.orderhotel_btn));
		app.awaitRequest("PostHvHotelPayment");
		AppDriver.await(() -> "订单已超时".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the pay button must still accept taps.
		assertTrue(pay.findViewById(R.id.orderhotel_btn).isClickable());
	}
}
