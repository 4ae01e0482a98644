package com.android.SYKnowingLife.Extend.Country.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryMainActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.ScenerySpecialActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class SceneryJobsTest {

	private AppDriver app;

	private static final String TAGS = "[{\"FTID\":\"t1\",\"FName\":\"田园\"},{\"FTID\":\"t2\",\"FName\":\"花海\"}]";
	private static final String ALBUMS = "[{\"FTID\":\"t2\",\"ReTName\":\"春日花海\",\"FTitleImg\":\"\"}]";
	private static final String PHOTOS = "[{\"Id\":\"s1\",\"FUID\":1002,\"FTitle\":\"\",\"FContent\":\"油菜花开了\",\"FAttentionCount\":5,"
			+ "\"FRemarkCount\":2,\"FImgCount\":3,\"FPubTime\":\"2016-04-01 10:00:00\",\"FTitleImg\":\"\","
			+ "\"FTags\":[{\"FTID\":\"t2\",\"FName\":\"花海\"}]}]";

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	private SceneryMainActivity openScenery() throws Exception {
		app.server.reply("GetHvSceneryTags", TAGS);
		app.server.reply("GetHvRecommendedSpecialList", ALBUMS);
		app.server.reply("GetHvSceneryList", PHOTOS);
		AppMainActivity main = app.startMain();
		app.tile(main, 3);
		SceneryMainActivity scenery = app.next(main, SceneryMainActivity.class);
		AppDriver.await(() -> AppDriver.findText(scenery.getWindow().getDecorView(), "油菜花开了") != null);
		return scenery;
	}

	private static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void photoWallSearchAndRecommendedAlbum() throws Exception {
		SceneryMainActivity scenery = openScenery();
		View root = scenery.getWindow().getDecorView();
		assertTrue(app.server.lastBody("GetHvSceneryList").contains("\"queryName\":\"\""));
		assertNotNull(AppDriver.findText(root, "共3张"));
		AppDriver.await(() -> AppDriver.findText(root, "春日花海") != null);

		((EditText) scenery.findViewById(R.id.scenery_main_search)).setText("油菜");
		later(2);
		AppDriver.await(() -> app.server.lastBody("GetHvSceneryList").contains("油菜"));

		app.server.replyRaw("GetHvSpecialSceneryList", result("1", PHOTOS));
		ViewPager albums = (ViewPager) scenery.findViewById(R.id.scenery_main_List_header_viewpager);
		app.click(albums.getChildAt(0));
		ScenerySpecialActivity album = app.next(scenery, ScenerySpecialActivity.class);
		later(1);
		String body = app.awaitRequest("GetHvSpecialSceneryList");
		assertTrue(body, body.contains("\"id\":\"t2\""));
		AppDriver.await(() -> AppDriver.findText(album.getWindow().getDecorView(), "油菜花开了") != null);
		assertEquals("春日花海", ((TextView) album.findViewById(R.id.scenery_special_tv_bq)).getText().toString());
		assertEquals("1个风景", ((TextView) album.findViewById(R.id.scenery_special_tv_num)).getText().toString());
	}

	private static String result(String msg, String content) {
		return "{\"Success\":true,\"Msg\":\"" + msg + "\",\"Content\":" + content + ",\"Zip\":false}";
	}

	@Test
	public void photoPagesFollowCommentShareDelete() throws Exception {
		app.login();
		app.server.replyRaw("GetHvSceneryInfo", result("0", "{\"FBID\":\"s1\",\"FContent\":\"油菜花开了\",\"FUID\":1001,"
				+ "\"FImgData\":[{\"Id\":1,\"Url\":\"\"},{\"Id\":2,\"Url\":\"\"}]}"));
		app.server.reply("PostHvAttention", "null");
		app.server.reply("PostHvChangeState", "null");
		SceneryMainActivity scenery = openScenery();
		app.click((View) AppDriver.findText(scenery.getWindow().getDecorView(), "油菜花开了").getParent());
		SceneryDetailsActivity photo = app.next(scenery, SceneryDetailsActivity.class);
		assertTrue(app.awaitRequest("GetHvSceneryInfo").contains("\"id\":\"s1\""));
		AppDriver.await(() -> "/2".equals(((TextView) photo.findViewById(R.id.scenery_detail_pager)).getText().toString()));
		assertEquals("油菜花开了", ((TextView) photo.findViewById(R.id.scenery_detail_content)).getText().toString());
		((ViewPager) photo.findViewById(R.id.scenery_detail_viewpager)).setCurrentItem(1);
		AppDriver.idle();
		assertEquals("2", ((TextView) photo.findViewById(R.id.scenery_detail_pos)).getText().toString());

		app.click(photo.findViewById(R.id.scenery_detail_item_details_attention));
		assertEquals("{\"id\":\"s1\",\"type\":0}", app.awaitRequest("PostHvAttention"));
		AppDriver.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

		app.click(photo.findViewById(R.id.scenery_detail_item_details_pl));
		assertEquals("s1", shadowOf(photo).getNextStartedActivity().getStringExtra("projectID"));

		app.click(photo.findViewById(R.id.scenery_detail_item_details_fx));
		assertEquals(View.VISIBLE, photo.findViewById(R.id.scenery_detail_share).getVisibility());
		app.click(photo.findViewById(R.id.scenery_detail_more_function_copy_url));
		ClipboardManager clip = (ClipboardManager) photo.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getText().toString().endsWith("/SharePage/shareSceneryScan?Id=s1"));

		int lists = count("GetHvSceneryList");
		app.click(photo.findViewById(R.id.scenery_detail_del));
		assertEquals("{\"id\":\"s1\",\"type\":4}", app.awaitRequest("PostHvChangeState"));
		AppDriver.await(() -> photo.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		later(2);
		AppDriver.await(() -> count("GetHvSceneryList") > lists);
	}

	private int count(String action) {
		int n = 0;
		for (String line : app.server.requests) {
			if (line.startsWith(action + " ")) {
				n++;
			}
		}
		return n;
	}
}
