package com.android.SYKnowingLife.Extend.Country.Village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Country.Village.ui.SpecialVillageActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VillageJobsTest {

	private AppDriver app;

	private static final String VILLAGES = "[{\"FVID\":\"v1\",\"FName\":\"桃花村\",\"FTitleImgUrl\":\"\",\"FRemarkCount\":3,"
			+ "\"FCollections\":12,\"FDistance\":2.345,\"LTags\":[{\"FTID\":\"t1\",\"FName\":\"采摘\"}]},"
			+ "{\"FVID\":\"v2\",\"FName\":\"杏花村\",\"FCollections\":5,\"FDistance\":150}]";

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	@Test
	public void browseFeaturedVillages() throws Exception {
		app.server.reply("GetHvCharacteristicVillageList", VILLAGES);
		AppMainActivity main = app.startMain();
		app.tile(main, 0);
		SpecialVillageActivity villages = app.next(main, SpecialVillageActivity.class);
		String body = app.awaitRequest("GetHvCharacteristicVillageList");
		org.robolectric.shadows.ShadowLog.stream = System.out;
		for (int k = 0; k < 20; k++) { AppDriver.idle(); Thread.sleep(100); }
		for (android.support.v4.app.Fragment f : villages.getSupportFragmentManager().getFragments()) {
			ListView lv = ((com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
			System.out.println("DBG frag " + f + " count=" + lv.getAdapter().getCount() + " children=" + lv.getChildCount() + " h=" + lv.getHeight()+ " vis=" + lv.getVisibility());
		}
		System.out.println("DBG body " + body);
		dump(villages.getWindow().getDecorView(), "");
		AppDriver.await(() -> AppDriver.findText(villages.getWindow().getDecorView(), "桃花村") != null);
		assertNotNull(AppDriver.findText(villages.getWindow().getDecorView(), "2.35Km"));
	}

	static void dump(android.view.View v, String ind) {
		System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v.getLayoutParams()==null?"":" lp="+v.getLayoutParams().width+","+v.getLayoutParams().height));
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}
}
