/*
 * Builds the app's own list widgets on a plain activity and drives them with synthetic touches,
 * checking what screens rely on: a swipe opens a row's menu and its buttons report row and index,
 * the letter bars report or scroll to the touched letter, and the area wheels refill each other
 * and submit names with region codes. drag() is the shared gesture: down, ten moves, up, then half
 * a second of main-looper time so scroll and close animations finish before any assertion. calls
 * collects what listeners hear, in order.
 */
package com.android.SYKnowingLife.Base.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuCreator;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuItem;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;
import com.android.SYKnowingLife.Extend.User.LocalBean.ScreenInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules the app's own list widgets rest on: swipe menus, letter bars, linked wheels. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	private AppDriver app;
	private Activity activity;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/** A finger put down on root at (x1, y1), moved in steps to (x2, y2) and lifted; then the animations run. */
	private static void drag(View root, float x1, float y1, float x2, float y2) {
		// All events share one down time; moves come every 10 ms and the lift at 120 ms.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
		// Lets the settling animations run to their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static SwipeMenuItem button(Activity activity, String title) {
		SwipeMenuItem item = new SwipeMenuItem(activity);
		item.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
		// Each button is 100 px wide, so a two-button menu is 200 px wide.
		item.setWidth(100);
		item.setTitle(title);
		item.setTitleSize(18);
		item.setTitleColor(Color.WHITE);
		return item;
	}

	@Test
	public void swipeOpensTheRowMenuAndAButtonReportsRowAndIndex() {
		// As the address list builds it: a pull-to-refresh swipe list, a creator, a menu listener.
		PullToRefreshSwipeListView refresh = new PullToRefreshSwipeListView(activity, null);
		SwipeMenuListView list = refresh.getRefreshableView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				menu.addMenuItem(button(activity, "置顶"));
				menu.addMenuItem(button(activity, "删除"));
			}
		});
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				calls.add(position + ":" + index);
				return false;
			}
		});
		// A fixed 480 by 800 layout gives rows a known width of 480.
		activity.setContentView(refresh, new ViewGroup.LayoutParams(480, 800));
		AppDriver.idle();
		View root = refresh;
		View row = list.getChildAt(1);
		int[] at = new int[2];
		int[] rowAt = new int[2];
		refresh.getLocationInWindow(at);
		row.getLocationInWindow(rowAt);
		// The middle of the second row in the refresh view's coordinates, since events are
		// dispatched to the refresh view.
		float y = rowAt[1] - at[1] + row.getHeight() / 2f;

		// A 300 px swipe left, more than the menu's width; the row stops at the menu's 200 px.
		drag(root, 400, y, 100, y);
		assertEquals("the menu's two buttons show", 200, row.getScrollX());
		// With the row scrolled by 200, the menu covers x 280 to 480: button 0 from 280 to 380,
		// button 1 from 380 to 480, so a tap at 430 on row 1 reports "1:1".
		drag(root, 430, y, 430, y);
		assertEquals(Arrays.asList("1:1"), calls);
		assertEquals("the menu closes after the click", 0, row.getScrollX());

		drag(root, 400, y, 100, y);
		// A tap at x 100 lands on the row's content, not on a button.
		drag(root, 100, y, 100, y);
		assertEquals("a touch on the row only closes its menu", 0, row.getScrollX());
		// That tap produced no menu callback.
		assertEquals(1, calls.size());
	}

	@Test
	public void touchingTheLetterBarsSelectsTheLetter() {
		// The member directory's bar: the letter goes to the listener and shows in the big letter view.
		MyLetterView letters = new MyLetterView(activity, null);
		TextView shown = new TextView(activity);
		letters.setTextView(shown);
		letters.setOnTouchingLetterChangedListener(new MyLetterView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				calls.add(s);
			}
		});
		// Laid out by hand at 30 by 270 because this view is never attached to a window.
		letters.layout(0, 0, 30, 270);
		// From near the top to near the bottom; the first letter reported is C and the last Z.
		drag(letters, 10, 25, 10, 255);
		assertEquals("C", calls.get(0));
		assertEquals("Z", calls.get(calls.size() - 1));
		// Once the finger lifts, the big letter view is hidden.
		assertEquals(View.INVISIBLE, shown.getVisibility());

		// The local contacts' bar: the list scrolls to the first contact under the letter.
		ViewGroup frame = new android.widget.LinearLayout(activity);
		ListView contacts = new ListView(activity);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			names.add("name " + i);
		}
		contacts.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		QuickAlphabeticBar bar = new QuickAlphabeticBar(activity, null);
		frame.addView(contacts, new ViewGroup.LayoutParams(400, 800));
		frame.addView(bar, new ViewGroup.LayoutParams(30, 270));
		activity.setContentView(frame);
		AppDriver.idle();
		// Each letter maps to the first list position under it: A at 0, M at 40.
		HashMap<String, Integer> indexer = new HashMap<String, Integer>();
		indexer.put("A", 0);
		indexer.put("M", 40);
		bar.setLetters(QuickAlphabeticBar.QUICK_ALPHA_LETTERS);
		bar.init(activity);
		bar.setListView(contacts);
		bar.setAlphaIndexer(indexer);
		// The bar's height is only known after layout, which is why this comes after idle.
		bar.setHight(bar.getHeight());
		long t = SystemClock.uptimeMillis();
		// A touch at y 135, halfway down the 270 px bar, selects M, so the list scrolls to 40 and
		// the M letter shows.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 135, 0));
		AppDriver.idle();
		assertEquals(40, contacts.getFirstVisiblePosition());
		assertTrue(AppDriver.findText(activity.getWindow().getDecorView(), "M").isShown());
	}

	@Test
	public void aWheelChangeReachesItsListenersAndTheNextWheelFollows() {
		// Loads the region data the wheels read from.
		new GetRegionDataTask(activity).getDataFromArea();
		// As the profile screen opens it: no area chosen yet.
		AreaWheel dialog = new AreaWheel(activity, "", "", "");
		// screenheight is set by hand before initAreaPicker.
		dialog.screenheight = new ScreenInfo(activity).getHeight();
		dialog.initAreaPicker();
		final List<String> picked = new ArrayList<String>();
		dialog.setListener(new OnSelectAreaDialogListener() {
			@Override
			public void onSubmit(String names, String province, String city, String county) {
				picked.addAll(Arrays.asList(names, province, city, county));
			}
		});
		dialog.show();
		AppDriver.idle();
		WheelView province = (WheelView) dialog.findViewById(R.id.province);
		WheelView city = (WheelView) dialog.findViewById(R.id.month);
		WheelView county = (WheelView) dialog.findViewById(R.id.month2);
		province.addChangingListener(new com.android.SYKnowingLife.Base.LocalBean.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				calls.add(oldValue + ">" + newValue);
			}
		});
		// With no province chosen, the city wheel holds a single item.
		assertEquals(1, city.getAdapter().getItemsCount());

		// One item up on each wheel: 北京市, then its city 北京市.
		float step = province.TEXT_SIZE * 2;
		float mid = province.getHeight() / 2f;
		drag(province, 20, mid, 20, mid - step);
		// The changing listener hears the move from item 0 to item 1.
		assertEquals(Arrays.asList("0>1"), calls);
		// Changing the province refilled the city wheel: its item 1 is now 北京市.
		assertEquals("北京市", city.getAdapter().getItem(1));
		drag(city, 20, mid, 20, mid - step);
		assertEquals("东城区", county.getAdapter().getItem(1));
		// The county wheel was refilled but stays on item 0, which submits an empty county code.
		assertEquals(0, county.getCurrentItem());

		dialog.findViewById(R.id.btOK).performClick();
		// The names are the chosen province and city joined by a space; the codes are province,
		// city and an empty county.
		assertEquals(Arrays.asList("北京市 北京市", "110000", "110100", ""), picked);
	}
}
