/*
 * Checks the collected stays list, reached from the stay orders screen, with both lists served as
 * raw envelopes. The collection page must ask for 20 per page and show each stay's type, comment
 * count and price. Tapping the first row must open that stay's page with its id in the intent.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyHotelCollectActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyOrderHotelListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotelCollectTest {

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
	public void myCollectedStays() throws Exception {
		// The orders screen comes from `HotelOrdersTest`'s helper and data; its wait text is the
		// collect count built from `FHotelCount` 2.
		app.server.replyRaw("GetHvHotelOrderList", HotelOrdersTest.ORDERS);
		app.server.replyRaw("GetHvMyHotelList", "{\"Success\":true,\"Msg\":\"2026-12-14 10:00:00\",\"Zip\":false,\"Content\":["
				+ "{\"Id\":\"h1\",\"FName\":\"山居小院\",\"FHType\":\"标间\",\"FRemarkCount\":2,\"FPrice\":188.0},"
				+ "{\"Id\":\"h2\",\"FName\":\"溪边木屋\",\"FHType\":\"套房\",\"FPrice\":268.5}]}");
		MyOrderHotelListActivity orders = HotelOrdersTest.openOrders(app, "民宿收藏  2");
		app.click(orders.findViewById(R.id.orderhotelmy_collect_ll));
		MyHotelCollectActivity collected = app.next(orders, MyHotelCollectActivity.class);
		HotelSteps.awaitText(collected, "溪边木屋");
		assertTrue(app.server.lastBody("GetHvMyHotelList").contains("\"pageSize\":20"));
		// Room type and comment count are joined into a single text for h1.
		assertNotNull(AppDriver.findText(HotelSteps.root(collected), "标间.    2条评论"));
		assertNotNull(AppDriver.findText(HotelSteps.root(collected), "268.5"));

		HotelSteps.tapRow(HotelSteps.list(collected), 0);
		HotelDetailsActivity stay = app.next(collected, HotelDetailsActivity.class);
		// Row 0 is h1, the first entry of the reply, and its id reaches the stay page as an extra.
		assertEquals("h1", stay.getIntent().getStringExtra("id"));
	}
}
