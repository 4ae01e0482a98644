/*
 * Drives the app through a complete stay booking under Robolectric. Canned server replies are
 * registered first, then the test logs in, opens a stay, picks dates and room count, adds, edits
 * and deletes guests, and submits the order. It checks both what the screens show and the request
 * bodies the app sends. The static helpers walk view trees, tap calendar days, swipe list rows and
 * navigate to a stay's page. The `AppDriver` built in `setUp` is stopped in `tearDown`.
 */
package com.android.SYKnowingLife.Extend.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Hotel.TimesSquare.View.CalendarPickerView;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelSpecialDetailActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelAddPersonActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelNoAffirmActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelSelectPersonActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotelBookTest {

	/**
	 * Built new for each test; its server field holds the canned replies and records the request
	 * bodies the app sends.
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

	/** The view under root showing exactly this text, or null. */
	static TextView exact(View root, String text) {
		// Depth-first, with the root checked before its children, so the first match in child
		// order wins. The whole text must be equal, not just contained.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = exact(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps day in the calendar dialog's month list (which starts a year before today's month). */
	static void tapDay(CalendarPickerView calendar, Calendar day) {
		Calendar today = Calendar.getInstance();
		// The adapter's month 0 is twelve months before today's month, so the index is 12 plus the
		// month difference. A day in today's month gives 12; a January day next year when today is
		// in December gives 12 + 12 + 0 - 11 = 13.
		int month = 12 + (day.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - today.get(Calendar.MONTH);
		// The month view is built straight from the adapter with no convertView, so the month need
		// not be scrolled into view.
		View monthView = calendar.getAdapter().getView(month, null, calendar);
		// If the month shows no such day number, `exact` returns null and this throws a
		// NullPointerException.
		exact(monthView, String.valueOf(day.get(Calendar.DAY_OF_MONTH))).performClick();
	}

	/** Swipes row position of the list to the left, which opens its menu. */
	static void swipeLeft(ListView list, int position) {
		// `getChildAt` counts only laid-out rows, so the adapter position is offset by the first
		// visible one; a row scrolled off screen gives null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		// The swipe starts 10 px in from the list's right edge at the row's vertical middle.
		float x = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 30 px, 10 ms apart, carry the finger 300 px left, matching the x of the up
		// event that follows.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
		// Runs queued main-thread work and advances the clock by a second so the menu's opening
		// completes before the caller looks for its buttons.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Opens the stay page of h1 at 188 a night, from the country tab. */
	static HotelDetailsActivity openStay(AppDriver app) throws Exception {
		// With no villages served, the list found by id on the stays page holds only album e1.
		app.server.reply("GetHvVillageExhibitionList", "{\"LVillages\":[],\"LSpecials\":[{\"Id\":\"e1\",\"FTitle\":\"春季专场\"}]}");
		app.server.reply("GetHvExhibitionDetail", "{\"Id\":\"e1\",\"FTitle\":\"春季专场\",\"FHotelCount\":1,"
				+ "\"LHotels\":[{\"Id\":\"h1\",\"FName\":\"山居小院\",\"FPrice\":188.0}]}");
		app.server.reply("GetHvHotelDetail", "{\"Id\":\"h1\",\"FName\":\"山居小院\",\"FTitle\":\"山居小院\",\"FPrice\":188.0,"
				+ "\"FVName\":\"桃花村\",\"FHouseType\":\"标间\",\"FCustodianName\":\"李管家\",\"FCustodianPhone\":\"13900000000\"}");
		AppMainActivity main = app.startMain();
		// Tile 2 of the main screen opens the stays page.
		app.tile(main, 2);
		HotelMainActivity stays = app.next(main, HotelMainActivity.class);
		// The list is looked up only after the album request has been made and the view exists.
		app.awaitRequest("GetHvVillageExhibitionList");
		AppDriver.await(() -> stays.findViewById(R.id.app_base_my_listview_id) != null);
		ListView albums = (ListView) stays.findViewById(R.id.app_base_my_listview_id);
		albums.getAdapter().getView(0, null, albums).performClick();
		HotelSpecialDetailActivity album = app.next(stays, HotelSpecialDetailActivity.class);
		HotelSteps.awaitText(album, "山居小院");
		HotelSteps.tapRow(HotelSteps.list(album), 1);
		HotelDetailsActivity stay = app.next(album, HotelDetailsActivity.class);
		WebView web = (WebView) stay.findViewById(R.id.app_detail_webview);
		// The page's JavaScript receives data only after the asset page reports loaded; the
		// `InitPage` call is what carries the stay detail.
		HotelSteps.pageLoaded(web);
		AppDriver.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:InitPage("));
		return stay;
	}

	@Test
	public void bookAStay() throws Exception {
		String g1 = "{\"Id\":\"g1\",\"FName\":\"张三\",\"FCardType\":0,\"FCardNo\":\"110105194912310021\",\"FSex\":1}";
		String g3 = "{\"Id\":\"g3\",\"FName\":\"王五\",\"FCardType\":0,\"FCardNo\":\"11010519491231002X\",\"FSex\":2}";
		// g2 sits between g1 and g3 in every later reply, so it is row 1 when it is edited and
		// swiped.
		app.server.reply("GetHvTenantList", "[" + g1 + ",{\"Id\":\"g2\",\"FName\":\"李四\",\"FCardType\":2,\"FCardNo\":\"E12345678\",\"FSex\":0}]");
		app.server.reply("PostAddHvTenant", "null");
		app.server.reply("PostEditHvTenant", "null");
		app.server.reply("PostDelHvTenant", "null");
		// A raw envelope, so `Msg` can carry the order id and number separated by a comma; the
		// confirmation page later shows the part after the comma.
		app.server.replyRaw("PostHvHotelOrder", "{\"Success\":true,\"Msg\":\"o1,HV20240001\",\"Content\":null,\"Zip\":false}");
		HotelSteps.login(app);
		HotelDetailsActivity stay = openStay(app);

		// Toolbar button 2 of the stay page opens the order form.
		app.click(stay.findViewById(R.id.magistrate_tool_bar_2));
		OrderHotelActivity order = app.next(stay, OrderHotelActivity.class);
		assertNotNull(AppDriver.findText(HotelSteps.root(order), "山居小院"));

		// dates: three nights from tomorrow
		app.click(order.findViewById(R.id.orderhotel_time_check));
		Dialog dates = ShadowDialog.getLatestDialog();
		CalendarPickerView calendar = (CalendarPickerView) dates.findViewById(R.id.calendar_view);
		Calendar in = Calendar.getInstance();
		in.add(Calendar.DAY_OF_MONTH, 1);
		Calendar out = (Calendar) in.clone();
		out.add(Calendar.DAY_OF_MONTH, 3);
		// today comes selected: the first tap ends a range there, the next starts a new one
		tapDay(calendar, in);
		tapDay(calendar, in);
		// Check-out is three days after check-in, which appears as 3天 in the price line and as
		// `FDays` 3 in the order.
		tapDay(calendar, out);
		// This dialog button confirms the range and writes both dates into the form.
		app.click(dates.findViewById(R.id.mycustomdialog_previous));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(day.format(in.getTime()), ((TextView) order.findViewById(R.id.orderhotel_time_check_tv)).getText().toString());
		assertEquals(day.format(out.getTime()), ((TextView) order.findViewById(R.id.orderhotel_time_leave_tv)).getText().toString());

		// two rooms
		app.click(exact(order.findViewById(R.id.orderhotel_aasv), "+"));
		// The price line multiplies 188 a night by 2 rooms and 3 nights; the order's `FAmount` is
		// that product, 188 × 2 × 3 = 1128.
		assertEquals("¥188.0×2间×3天", ((TextView) order.findViewById(R.id.orderhotel_count)).getText().toString());

		// guests: add one, edit one, delete one, pick two
		app.click(order.findViewById(R.id.orderhotel_person));
		OrderHotelSelectPersonActivity select = app.next(order, OrderHotelSelectPersonActivity.class);
		HotelSteps.awaitText(select, "李四");
		app.click(select.findViewById(R.id.selectperson_btn_add));
		OrderHotelAddPersonActivity add = app.next(select, OrderHotelAddPersonActivity.class);
		((EditText) add.findViewById(R.id.addperson_name)).setText("王五");
		((EditText) add.findViewById(R.id.addperson_cardNo)).setText("11010519491231002X");
		// The list reply is swapped before saving, so the refresh that follows the add shows the
		// new guest.
		app.server.reply("GetHvTenantList", "[" + g1 + ",{\"Id\":\"g2\",\"FName\":\"李四\",\"FCardType\":2,\"FCardNo\":\"E12345678\"}," + g3 + "]");
		app.click(add.findViewById(R.id.addperson_ensure));
		assertTrue(app.awaitRequest("PostAddHvTenant").contains("\"FName\":\"王五\""));
		AppDriver.await(() -> "入住人添加成功".equals(ShadowToast.getTextOfLatestToast()));
		HotelSteps.awaitText(select, "王五");

		ListView list = ((PullToRefreshSwipeListView) select.findViewById(R.id.selectperson_listview)).getRefreshableView();
		// The edit button of row 1, g2, taken from a view built fresh from the adapter.
		app.click(list.getAdapter().getView(1, null, list).findViewById(R.id.selectperson_item_alter));
		OrderHotelAddPersonActivity edit = app.next(select, OrderHotelAddPersonActivity.class);
		assertEquals("李四", ((EditText) edit.findViewById(R.id.addperson_name)).getText().toString());
		((EditText) edit.findViewById(R.id.addperson_name)).setText("李四四");
		app.server.reply("GetHvTenantList", "[" + g1 + ",{\"Id\":\"g2\",\"FName\":\"李四四\",\"FCardType\":2,\"FCardNo\":\"E12345678\"}," + g3 + "]");
		app.click(edit.findViewById(R.id.addperson_ensure));
		String edited = app.awaitRequest("PostEditHvTenant");
		assertTrue(edited, edited.contains("\"Id\":\"g2\"") && edited.contains("李四四"));

		HotelSteps.awaitText(select, "李四四");
		// After the delete, the refreshed list holds two guests, g1 and g3.
		app.server.reply("GetHvTenantList", "[" + g1 + "," + g3 + "]");
		swipeLeft(list, 1);
		app.click(AppDriver.findText(list.getChildAt(1), "删除"));
		// The delete body names the guest under a lower-case id key, unlike the edit body's `Id`.
		assertTrue(app.awaitRequest("PostDelHvTenant").contains("\"id\":\"g2\""));
		AppDriver.await(() -> list.getAdapter().getCount() == 2);

		// Both remaining guests are selected and returned; removing the second on the form leaves
		// only g1, which is why the order carries a single tenant.
		HotelSteps.tapRow(list, 0);
		HotelSteps.tapRow(list, 1);
		app.click(select.findViewById(R.id.selectperson_btn_slect));
		LinearLayout chosen = (LinearLayout) order.findViewById(R.id.orderhotel_person_ll);
		assertEquals(2, chosen.getChildCount());
		assertNotNull(AppDriver.findText(chosen, "身份证：110105194912310021"));
		assertNotNull(AppDriver.findText(chosen, "王五"));
		app.click(chosen.getChildAt(1).findViewById(R.id.orderhotel_list_item_del));
		assertEquals(1, chosen.getChildCount());

		app.click(order.findViewById(R.id.orderhotel_btn));
		String sent = app.awaitRequest("PostHvHotelOrder");
		// `FAmount` 1128.0 is 188 × 2 × 3, and the start time carries a fixed 12:00:00 after the
		// check-in day.
		assertTrue(sent, sent.contains("\"FHID\":\"h1\"") && sent.contains("\"FCount\":2") && sent.contains("\"FDays\":3")
				&& sent.contains("\"FStartTime\":\"" + day.format(in.getTime()) + " 12:00:00\"")
				&& sent.contains("\"LFTenantInfo\":[{\"Id\":\"g1\"}]") && sent.contains("\"FAmount\":1128.0"));
		OrderHotelNoAffirmActivity done = app.next(order, OrderHotelNoAffirmActivity.class);
		assertNotNull(AppDriver.findText(HotelSteps.root(done), "HV20240001"));
		assertNotNull(AppDriver.findText(HotelSteps.root(done), "实付总价：¥1128.0"));
	}
}
