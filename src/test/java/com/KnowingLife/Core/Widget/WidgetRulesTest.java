/*
 * Exercises pull-to-refresh, the main screen's tab indicator and pager, and the popup menu under
 * Robolectric, with an AppDriver created and stopped around each test. The pull tests build a bare
 * activity holding a two-row list, feed it synthetic drags, and check which refresh callbacks were
 * recorded in calls. The tab test uses the real main screen. The menu test clicks a row and checks
 * the id carried by that row's tag.
 */
package com.KnowingLife.Core.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.KnowingLife.Core.Widget.indicator.FixedIndicatorView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the core library's widgets rest on: refresh modes and completion, tabs and pager, popup menu clicks. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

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
	 * JUnit makes a new test object per test, so this record starts empty in each test; within one
	 * test it collects callbacks from every list built.
	 */
	private final List<String> calls = new ArrayList<String>();

	private PullToRefreshListView list(PullToRefreshBase.Mode mode) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(activity, null);
		view.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		view.setMode(mode);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		// A fixed 480 x 800 size and the idle run give the list a laid-out size before any drag is
		// sent.
		activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
		AppDriver.idle();
		return view;
	}

	/**
	 * Sends a press at x 100, ten moves spaced 10 ms apart and a release at 200 ms. From 100 to
	 * 700 each move advances 60 px, so the gesture is a 600 px downward pull.
	 */
	private static void drag(ViewGroup view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
		AppDriver.idle();
	}

	@Test
	public void pullRefreshesOnlyInItsModeAndCompletes() {
		PullToRefreshListView both = list(PullToRefreshBase.Mode.BOTH);
		drag(both, 100, 700);
		assertEquals(Arrays.asList("down"), calls);
		drag(both, 100, 700);
		assertEquals("no second refresh while one runs", 1, calls.size());
		both.onRefreshComplete();
		// Dragging from 700 to 100 pulls upward. With only two rows the list already shows its
		// end, so BOTH mode reports "up".
		drag(both, 700, 100);
		assertEquals(Arrays.asList("down", "up"), calls);

		calls.clear();
		PullToRefreshListView start = list(PullToRefreshBase.Mode.PULL_FROM_START);
		// PULL_FROM_START ignores this upward pull, and DISABLED below ignores even a downward
		// one, so calls stays empty.
		drag(start, 700, 100);
		assertTrue(calls.isEmpty());
		PullToRefreshListView off = list(PullToRefreshBase.Mode.DISABLED);
		drag(off, 100, 700);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void tabsAndPagerStayOnTheSamePage() {
		AppMainActivity main = app.startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.tabmain_viewPager);
		FixedIndicatorView tabs = (FixedIndicatorView) main.findViewById(R.id.tabmain_indicator);
		// Checks both directions of the link: a tab click moves the pager, and a pager move
		// changes which tab is selected.
		app.click(tabs.getChildAt(3));
		assertEquals(3, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(3).isSelected());
		pager.setCurrentItem(1);
		AppDriver.idle();
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(3).isSelected());
	}

	@Test
	public void popupMenuRowClickGivesItsItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> clicked = new ArrayList<Object>();
		List<ContentIcon> items = new ArrayList<ContentIcon>();
		items.add(new ContentIcon("添加", R.drawable.icon_moremenu_add, 7));
		items.add(new ContentIcon("退出", R.drawable.icon_moremenu_exit, 9));
		PopupMenu menu = new PopupMenu(activity, R.layout.menu_select, R.id.lv_menu, items,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
						clicked.add(((PopupMenu.MenuAdapter.MenuItems) view.getTag()).mID);
					}
				});
		ListView rows = (ListView) menu.getContentView().findViewById(R.id.lv_menu);
		// Measuring and laying out the list gives it a size before the click. The clicked view is
		// a fresh row from the adapter, whose tag the listener reads as MenuItems.
		rows.measure(0, 0);
		rows.layout(0, 0, 400, 400);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		// The second row was built from the item with id 9, so the listener receives 9 rather than
		// the position 1.
		assertEquals(Arrays.<Object>asList(9), clicked);
	}
}
