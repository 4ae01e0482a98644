/*
 * Robolectric tests for the scenery screens: the photo wall with its search, tag and album pages,
 * a photo's detail actions, publishing with tags, the user's own lists, and who may delete.
 * openScenery registers the tag, album and photo replies, opens tile 3 and waits for the photo's
 * content, so every test starts from a drawn wall. The screens delay their loads, so tests move
 * the main looper's clock with later() before awaiting a request. Where a test must pause and
 * resume an activity itself, it uses open() instead of app.next.
 */
package com.android.SYKnowingLife.Extend.Country.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.clickable;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.count;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.later;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.login;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.result;
import static com.android.SYKnowingLife.Extend.Country.scenery.CountrySteps.sent;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryMainActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryMyActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryPublishActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.ScenerySpecialActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryTagManagerActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class SceneryJobsTest {

	private AppDriver app;

	/**
	 * Two tags, t1 and t2. The title popup and both tag grids expect two entries, and deleting my
	 * first tag sends t1.
	 */
	private static final String TAGS = "[{\"FTID\":\"t1\",\"FName\":\"田园\"},{\"FTID\":\"t2\",\"FName\":\"花海\"}]";
	/**
	 * One album on tag t2, so tapping the first album page asks for t2.
	 */
	private static final String ALBUMS = "[{\"FTID\":\"t2\",\"ReTName\":\"春日花海\",\"FTitleImg\":\"\"}]";
	/**
	 * One photo whose FUID 1001 matches the user that login signs in; FImgCount 3 shows as 共3张.
	 */
	private static final String PHOTOS = "[{\"Id\":\"s1\",\"FUID\":1001,\"FTitle\":\"\",\"FContent\":\"油菜花开了\",\"FAttentionCount\":5,"
			+ "\"FRemarkCount\":2,\"FImgCount\":3,\"FPubTime\":\"2016-04-01 10:00:00\",\"FTitleImg\":\"\","
			+ "\"FTags\":[{\"FTID\":\"t1\",\"FName\":\"田园\"}]}]";

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		RealSleepClock.stopBannerThreads();
		app.stop();
	}

	private SceneryMainActivity openScenery() throws Exception {
		return openScenery(PHOTOS);
	}

	/**
	 * Tags and albums are fixed and only the photo list can be swapped, which
	 * onlyMyOwnPhotoOffersDelete does to change the owner.
	 */
	private SceneryMainActivity openScenery(String photos) throws Exception {
		app.server.reply("GetHvSceneryTags", TAGS);
		app.server.reply("GetHvRecommendedSpecialList", ALBUMS);
		app.server.reply("GetHvSceneryList", photos);
		AppMainActivity main = app.startMain();
		app.tile(main, 3);
		SceneryMainActivity scenery = app.next(main, SceneryMainActivity.class);
		AppDriver.await(() -> AppDriver.findText(scenery.getWindow().getDecorView(), "油菜花开了") != null);
		return scenery;
	}


	@Test
	public void photoWallByTagSearchAndRecommendedAlbum() throws Exception {
		SceneryMainActivity scenery = openScenery();
		View root = scenery.getWindow().getDecorView();
		// The first list request carries an empty query.
		assertTrue(app.server.lastBody("GetHvSceneryList").contains("\"queryName\":\"\""));
		assertNotNull(AppDriver.findText(root, "共3张"));
		AppDriver.await(() -> AppDriver.findText(root, "春日花海") != null);

		((EditText) scenery.findViewById(R.id.scenery_main_search)).setText("油菜");
		// Typing does not search at once; two seconds on the main clock let the delayed search go
		// out.
		later(2);
		AppDriver.await(() -> app.server.lastBody("GetHvSceneryList").contains("油菜"));

		// Registered before the tap, since the tag page asks as soon as its delay has passed.
		app.server.replyRaw("GetHvSpecialSceneryList", result("1", PHOTOS));
		app.click(AppDriver.findText(root, "田园"));
		ScenerySpecialActivity tag = app.next(scenery, ScenerySpecialActivity.class);
		later(1);
		AppDriver.await(() -> sent(app, "GetHvSpecialSceneryList", "\"id\":\"t1\""));
		assertEquals("田园", ((TextView) tag.findViewById(R.id.scenery_special_tv_bq)).getText().toString());

		ViewPager albums = (ViewPager) scenery.findViewById(R.id.scenery_main_List_header_viewpager);
		app.click(albums.getChildAt(0));
		ScenerySpecialActivity album = app.next(scenery, ScenerySpecialActivity.class);
		later(1);
		AppDriver.await(() -> sent(app, "GetHvSpecialSceneryList", "\"id\":\"t2\""));
		AppDriver.await(() -> AppDriver.findText(album.getWindow().getDecorView(), "油菜花开了") != null);
		assertEquals("春日花海", ((TextView) album.findViewById(R.id.scenery_special_tv_bq)).getText().toString());
		// The count comes from the single photo in the reply.
		assertEquals("1个风景", ((TextView) album.findViewById(R.id.scenery_special_tv_num)).getText().toString());
	}


	@Test
	public void theTitleShowsTheTagsAndATagOpensItsAlbum() throws Exception {
		SceneryMainActivity scenery = openScenery();
		app.click(scenery.findViewById(R.id.middleBtn));
		PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(tags.isShowing());
		ListView list = (ListView) tags.getContentView().findViewById(R.id.popupwindow_lv);
		assertEquals(2, list.getCount());
		app.server.replyRaw("GetHvSpecialSceneryList", result("1", PHOTOS));
		// Position 1 is the second tag, 花海, so the album asks for t2.
		list.performItemClick(null, 1, 1);
		ScenerySpecialActivity album = app.next(scenery, ScenerySpecialActivity.class);
		later(1);
		AppDriver.await(() -> sent(app, "GetHvSpecialSceneryList", "\"id\":\"t2\""));
		assertEquals("花海", ((TextView) album.findViewById(R.id.scenery_special_tv_bq)).getText().toString());
	}

	@Test
	public void photoPagesFollowCommentShareDelete() throws Exception {
		login(app);
		// Two images, so the page counter shows /2. Moving the pager to index 1 then shows 2,
		// counted from one.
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
		// Following sends type 0, and deleting below sends type 4 to PostHvChangeState.
		assertEquals("{\"id\":\"s1\",\"type\":0}", app.awaitRequest("PostHvAttention"));
		AppDriver.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

		app.click(photo.findViewById(R.id.scenery_detail_item_details_pl));
		assertEquals("s1", shadowOf(photo).getNextStartedActivity().getStringExtra("projectID"));

		app.click(photo.findViewById(R.id.scenery_detail_item_details_fx));
		assertEquals(View.VISIBLE, photo.findViewById(R.id.scenery_detail_share).getVisibility());
		app.click(photo.findViewById(R.id.scenery_detail_more_function_copy_url));
		ClipboardManager clip = (ClipboardManager) photo.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getText().toString().endsWith("/SharePage/shareSceneryScan?Id=s1"));

		// The list count is taken before deleting, so the reload afterwards shows up as a new
		// request and not the one from opening the wall.
		int lists = count(app, "GetHvSceneryList");
		app.click(photo.findViewById(R.id.scenery_detail_del));
		assertEquals("{\"id\":\"s1\",\"type\":4}", app.awaitRequest("PostHvChangeState"));
		AppDriver.await(() -> photo.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		later(2);
		AppDriver.await(() -> count(app, "GetHvSceneryList") > lists);
	}


	@Test
	public void publishPhotoWithTagsAndManageTags() throws Exception {
		login(app);
		app.server.reply("PostHvAddSceneryTag", "null");
		app.server.reply("PostHvDeleteSceneryTag", "null");
		app.server.reply("PostHvAddScenery", "null");
		SceneryMainActivity scenery = openScenery();
		app.click(scenery.findViewById(R.id.rightBtn));
		// Kept as a controller so the test can pause the form while the tag manager is on top and
		// resume it afterwards, as the system would; the label is refreshed on resume.
		ActivityController<SceneryPublishActivity> publishing = open(scenery, SceneryPublishActivity.class);
		SceneryPublishActivity publish = publishing.get();
		((EditText) publish.findViewById(R.id.publish_scenery_FContent)).setText("油菜花开了");

		publishing.pause();
		app.click(publish.findViewById(R.id.publish_scenery_lable));
		SceneryTagManagerActivity tags = app.next(publish, SceneryTagManagerActivity.class);
		GridView sys = (GridView) tags.findViewById(R.id.SysTagGV);
		GridView mine = (GridView) tags.findViewById(R.id.MyTagGV);
		// Both grids read the same two-tag reply.
		AppDriver.await(() -> sys.getAdapter().getCount() == 2 && mine.getAdapter().getCount() == 2);
		assertTrue(app.server.lastBody("GetHvSceneryTags").contains("\"type\":1"));
		// Choosing index 1 (花海, t2) is what the label and the publish body show later.
		app.click(sys.getAdapter().getView(1, null, sys).findViewById(R.id.tagName_tv));

		app.click(tags.findViewById(R.id.scenery_select_add));
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.addScenery_tagName)).setText("山水");
		app.click(add.findViewById(R.id.mycustomdialog_next));
		assertEquals("{\"name\":\"山水\"}", app.awaitRequest("PostHvAddSceneryTag"));
		AppDriver.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		app.click(mine.getAdapter().getView(0, null, mine).findViewById(R.id.tagDel_ib));
		assertEquals("{\"id\":\"t1\"}", app.awaitRequest("PostHvDeleteSceneryTag"));
		AppDriver.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		app.click(tags.findViewById(R.id.scenery_select_ensure));
		assertTrue(tags.isFinishing());
		publishing.resume();
		assertEquals("花海", ((EditText) publish.findViewById(R.id.publish_scenery_lable)).getText().toString());

		GridView photos = (GridView) publish.findViewById(R.id.publish_scenery_imgData_GV);
		// Tapping the first cell offers a choice of source. Choosing storage starts a picker, and
		// its result is handed back by hand with one real PNG path in dataList.
		photos.performItemClick(null, 0, 0);
		PopupWindow from = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		app.click(from.getContentView().findViewById(R.id.wedget_get_image_from_storage));
		Intent picked = new Intent().putExtra("dataList", new ArrayList<String>(Arrays.asList(photoFile())));
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, picked);
		app.click(publish.findViewById(R.id.publish_scenery_Btn));
		String body = app.awaitRequest("PostHvAddScenery");
		// imgData must hold exactly one non-empty string built from the picked file.
		assertTrue(body, body.contains("\"FContent\":\"油菜花开了\"") && body.contains("\"FTID\":\"t2\"")
				&& body.matches(".*\"imgData\":\\[\"[^\"]+\"\\].*"));
		AppDriver.await(() -> publish.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myOriginalLikedAndCommentedScenery() throws Exception {
		login(app);
		SceneryMainActivity scenery = openScenery();
		app.click(scenery.findViewById(R.id.scenery_main_iv_attention));
		SceneryMyActivity mine = app.next(scenery, SceneryMyActivity.class);
		// The user's list opens on type 1; the third tab asks for type 3.
		AppDriver.await(() -> sent(app, "GetHvSceneryList", "\"type\":1"));
		ViewPager pages = (ViewPager) mine.findViewById(R.id.tab_viewPager);
		AppDriver.await(() -> AppDriver.findText(pages.getChildAt(0), "油菜花开了") != null);
		pages.setCurrentItem(2);
		AppDriver.await(() -> sent(app, "GetHvSceneryList", "\"type\":3"));
	}

	@Test
	public void searchWithoutHitsEmptiesTheWallAndTheNextSearchStillGoes() throws Exception {
		SceneryMainActivity scenery = openScenery();
		EditText search = (EditText) scenery.findViewById(R.id.scenery_main_search);
		// With Content null the wall empties and shows its empty view.
		app.server.reply("GetHvSceneryList", "null");
		search.setText("无此风景");
		later(2);
		AppDriver.await(() -> scenery.findViewById(R.id.scenery_main_empty).getVisibility() == View.VISIBLE);
		assertTrue(sent(app, "GetHvSceneryList", "无此风景"));
		// The shorter text 花开了 checks that no old row is left.
		assertNull(AppDriver.findText(scenery.getWindow().getDecorView(), "花开了"));

		app.server.reply("GetHvSceneryList", PHOTOS);
		search.setText("油菜");
		later(2);
		AppDriver.await(() -> AppDriver.findText(scenery.getWindow().getDecorView(), "花开了") != null);
	}

	@Test
	public void onlyMyOwnPhotoOffersDelete() throws Exception {
		login(app);
		// Owner 1002 differs from the signed-in 1001, in both the list reply and the detail reply.
		app.server.replyRaw("GetHvSceneryInfo", result("0", "{\"FBID\":\"s2\",\"FContent\":\"梯田云海\",\"FUID\":1002,\"FImgData\":[]}"));
		// replace changes only FUID, the one place 1001 appears in PHOTOS.
		SceneryMainActivity scenery = openScenery(PHOTOS.replace("1001", "1002"));
		app.click(clickable(AppDriver.findText(scenery.getWindow().getDecorView(), "油菜花开了")));
		SceneryDetailsActivity photo = app.next(scenery, SceneryDetailsActivity.class);
		assertEquals(View.GONE, photo.findViewById(R.id.scenery_detail_del).getVisibility());
	}

	@Test
	public void backWhilePublishingAsksBeforeLeaving() throws Exception {
		login(app);
		SceneryMainActivity scenery = openScenery();
		app.click(scenery.findViewById(R.id.rightBtn));
		SceneryPublishActivity publish = app.next(scenery, SceneryPublishActivity.class);
		// Back is sent as a down and up pair, as a real key press would be.
		publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(publish.isFinishing());
	}

	/** The activity `from` started last, created and resumed, with its controller to drive its lifecycle. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
		// Takes the intent off the started-activity queue and checks its class. Building from that
		// same intent keeps its extras, and setup() runs create through resume.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
		AppDriver.idle();
		return controller;
	}

	/** A small picture in a file, as the album picker hands back. */
	private static String photoFile() throws Exception {
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		// An 8 by 8 bitmap compressed to PNG makes a real, small image file.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}
}
