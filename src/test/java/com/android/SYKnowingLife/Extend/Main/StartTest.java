package com.android.SYKnowingLife.Extend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.android.KnowingLife.xfxc.zhct.R;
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	@Test
	public void firstLaunchShowsGuideThenMainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		splash.findViewById(R.id.btn_start_use).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
		AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
		ViewPager tabs = (ViewPager) main.findViewById(R.id.tabmain_viewPager);
		assertEquals(5, tabs.getAdapter().getCount());

		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(again);
		assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
