/*
 * Checks the app's start-up paths under Robolectric. On first launch, a three-page guide's start
 * button opens the five-tab main screen. A later launch goes through the welcome screen to main
 * after a delay. Each of the nine tiles on the first tab opens its own screen. A push intent of
 * type 2 opens the notice it names and asks the server for it. Each test builds a fresh AppDriver
 * and stops it afterwards; server is only a shortcut to driver.server.
 */
package com.android.SYKnowingLife.Extend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMainActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.SpecialVillageActivity;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.BecomeRich_Main_Activity;
import com.android.SYKnowingLife.Extend.Country.finance.ui.FinanceMainActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryMainActivity;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.ui.RecommentMainActivity;
import com.android.SYKnowingLife.Extend.Dynamic.ui.SystemNoticeDetailActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.SplashActivity;
import com.android.SYKnowingLife.Extend.Main.ui.WelcomeActivity;
import com.android.SYKnowingLife.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private AppDriver driver;
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		server = driver.server;
	}

	@After
	public void tearDown() throws Exception {
		driver.stop();
	}

	@Test
	public void firstLaunchShowsGuideThenMainScreen() {
		// The guide pager has three pages, and the start button is reached on the last one, index
		// 2.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Idling the main looper lets the page change settle before the button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		splash.findViewById(R.id.btn_start_use).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
		// The main screen is built from the very intent the splash started, so any extras it set
		// are kept.
		AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
		ViewPager tabs = (ViewPager) main.findViewById(R.id.tabmain_viewPager);
		assertEquals(5, tabs.getAdapter().getCount());

		// A second splash in the same test counts as a later launch: it goes to WelcomeActivity,
		// which must start the main screen once three seconds of looper time pass.
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		WelcomeActivity welcome = driver.next(again, WelcomeActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(AppMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstTabTilesOpenTheirScreens() {
		// Order matters: screens[i] is the screen that tile i must open.
		Class<?>[] screens = { SpecialVillageActivity.class, CountryIndustryActivity.class, HotelMainActivity.class,
				SceneryMainActivity.class, RecommentMainActivity.class, BecomeRich_Main_Activity.class,
				BusySeasonMainActivity.class, CulturalHallMainActivity.class, FinanceMainActivity.class };
		AppMainActivity main = driver.startMain();
		driver.tab(main, 0);
		GridView tiles = (GridView) main.findViewById(R.id.country_find_gv);
		assertEquals(9, tiles.getChildCount());
		for (int i = 0; i < screens.length; i++) {
			View icon = tiles.getChildAt(i).findViewById(R.id.item_icon);
			long now = SystemClock.uptimeMillis();
			// A down event, then an up event 50 ms later at (5,5) inside the icon, make a tap
			// through touch events rather than performClick.
			icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
			icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
			AppDriver.idle();
			// getNextStartedActivity removes the intent it returns, so each pass sees only its own
			// tile's start.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertNotNull("tile " + i + " opened nothing", started);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void pushOfTypeTwoOpensTheNoticeItNames() {
		// The push carries msgid 77 and type 2; the id must reach GetHvDynamicDetail as the body's
		// Id.
		Intent push = new Intent().putExtra("msgid", "77").putExtra("type", 2);
		AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, push).setup().get();
		SystemNoticeDetailActivity notice = driver.next(main, SystemNoticeDetailActivity.class);
		assertNotNull(notice);
		assertEquals("{\"Id\":\"77\"}", driver.awaitRequest("GetHvDynamicDetail"));
	}
}
