/*
 * Exercises the stay search screen. After the first unfiltered search, the test opens each
 * drop-down tab and picks an option. It then waits for the next search request to carry that
 * filter. The helpers reach a tab's panel through the latest popup window, tap rows of its lists
 * and feed raw touch events to the price range bar. Filters build on each other, so the final
 * keyword search must still hold the region, price and type picks, and the tab titles must show
 * them.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelFindActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;
import com.KnowingLife.Core.Widget.Table.ExpandTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotelFindTest {

	/**
	 * Rebuilt for every test in setUp and stopped in tearDown.
	 */
	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/** Opens drop-down tab i of the search screen and returns the view it shows. */
	private View openTab(HotelFindActivity find, int i) {
		ExpandTabView tabs = (ExpandTabView) find.findViewById(R.id.categories_find_etv);
		app.click(tabs.getChildAt(i));
		// The tab's panel is shown in a PopupWindow, found as the latest one Robolectric recorded
		// for the application; the panel is taken as the content view's first child.
		PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return ((ViewGroup) popup.getContentView()).getChildAt(0);
	}

	private static void tapOption(View tab, int listId, int row) {
		ListView list = (ListView) tab.findViewById(listId);
		// A fresh row from getView is clicked on its tview child, so the tap depends on the
		// listener the adapter attaches there; idle then runs the work the tap queued.
		list.getAdapter().getView(row, null, list).findViewById(R.id.tview).performClick();
		AppDriver.idle();
	}

	private static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now and y is the vertical centre, so only x decides
		// where a thumb goes; meta state is 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
	}

	@Test
	public void searchByRegionPriceTypeAndKeyword() throws Exception {
		// the region table the first launch loads from the app's assets
		new GetRegionDataTask(null).getDataFromArea();
		// Msg carries the result count; this single stay is what the screen shows after the first
		// search.
		app.server.replyRaw("SearchHvHotel", "{\"Success\":true,\"Msg\":\"1\",\"Zip\":false,\"Content\":"
				+ "[{\"Id\":\"h1\",\"FName\":\"山居小院\",\"FPrice\":188.0,\"FHType\":\"标间\",\"FRemarkCount\":2}]}");
		// The server sends two types; the type tab later shows three rows.
		app.server.reply("GetHvHotelTypes", "[{\"Id\":\"t1\",\"FName\":\"标间\"},{\"Id\":\"t2\",\"FName\":\"套房\"}]");
		// Empty village and special lists are enough for the stays home to open.
		app.server.reply("GetHvVillageExhibitionList", "{\"LVillages\":[],\"LSpecials\":[]}");

		AppMainActivity main = app.startMain();
		app.tile(main, 2);
		HotelMainActivity stays = app.next(main, HotelMainActivity.class);
		// The right title button leads from the stays home to search.
		app.click(stays.findViewById(R.id.rightBtn));
		HotelFindActivity find = app.next(stays, HotelFindActivity.class);
		// Types are requested when the search screen opens; waiting here ensures they arrived
		// before the type tab is opened.
		app.awaitRequest("GetHvHotelTypes");
		HotelSteps.awaitText(find, "山居小院");
		HotelSteps.awaitText(find, "188");

		// region: 北京市, the whole province
		View region = openTab(find, 0);
		// Row 1 of the first list picks the province, then row 0 of the second list picks all of
		// it, and the search carries rid 110000.
		tapOption(region, com.KnowingLife.Core.R.id.listView, 1);
		tapOption(region, R.id.listView2, 0);
		AppDriver.await(() -> app.server.lastBody("SearchHvHotel").contains("\"rid\":\"110000\""));

		// price: drag the thumbs to 200 and 500, then confirm
		View price = openTab(find, 1);
		View bar = price.findViewById(R.id.rangebar);
		// The usable track is split into 7 equal steps. For example, a bar 740 wide with 20
		// padding on each side gives 100 per step, so the left thumb is dragged from 0 to 150 and
		// the right one from 740 to 450.
		float step = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 7f;
		touch(bar, MotionEvent.ACTION_DOWN, 0);
		touch(bar, MotionEvent.ACTION_MOVE, step * 1.5f);
		touch(bar, MotionEvent.ACTION_UP, step * 1.5f);
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth());
		touch(bar, MotionEvent.ACTION_MOVE, step * 4.5f);
		touch(bar, MotionEvent.ACTION_UP, step * 4.5f);
		// The prices go out only after confirm, and they arrive as doubles.
		app.click(price.findViewById(R.id.hotel_price_processbar_confirm));
		AppDriver.await(() -> app.server.lastBody("SearchHvHotel").contains("\"minPrice\":200.0"));
		assertTrue(app.server.lastBody("SearchHvHotel").contains("\"maxPrice\":500.0"));

		// room type: 套房
		View type = openTab(find, 2);
		// the types the server gave, under 全部类型, in the one list shown
		assertEquals(1, ((ViewGroup) type).getChildCount());
		// The count of 3 is the all-types row plus the two server types, so row 2 below picks t2.
		assertEquals(3, ((android.widget.ListView) type.findViewById(com.KnowingLife.Core.R.id.listView)).getAdapter().getCount());
		tapOption(type, com.KnowingLife.Core.R.id.listView, 2);
		AppDriver.await(() -> app.server.lastBody("SearchHvHotel").contains("\"tid\":\"t2\""));

		// keyword
		((EditText) find.findViewById(R.id.categories_find_et)).setText("山居");
		// Setting the text alone starts a search; no button is pressed.
		AppDriver.await(() -> app.server.lastBody("SearchHvHotel").contains("\"keyword\":\"山居\""));
		String body = app.server.lastBody("SearchHvHotel");
		// The body is the failure message, so a missing filter shows what was actually sent.
		assertTrue(body, body.contains("\"rid\":\"110000\"") && body.contains("\"tid\":\"t2\"") && body.contains("\"minPrice\":200.0"));

		ExpandTabView tabs = (ExpandTabView) find.findViewById(R.id.categories_find_etv);
		assertEquals("北京市", tabs.getTitle(0));
		// The price title joins min and max with a dash and drops the decimals.
		assertEquals("200-500", tabs.getTitle(1));
		assertEquals("套房", tabs.getTitle(2));
	}
}
