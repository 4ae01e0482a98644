/*
 * Tests three shared screens in isolation: the multi-photo picker, the full-screen picture viewer
 * with save, and the plain web page screen. Each screen is built directly with Robolectric from a
 * hand-made intent, after `startMain` has brought up the app. The picker reads photos from
 * `ThreePhotos`, a content provider registered under the media store authority. The viewer fetches
 * its images from the stub server's data folder.
 */
package com.android.SYKnowingLife.Extend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Base.Views.WebViewActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The picture screens other areas open: the photo picker, the picture viewer and the web page. */
public class PictureScreensTest extends UserTestBase {

	/** The phone's media store, holding three photos. */
	public static class ThreePhotos extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor uses exactly the requested columns, so it fits whatever projection the
			// caller asks for.
			MatrixCursor c = new MatrixCursor(projection);
			// Thumbnail queries get an empty cursor, so no photo has a thumbnail.
			if (uri.getPath().contains("thumbnails")) {
				return c;
			}
			for (int i = 1; i <= 3; i++) {
				Object[] row = new Object[projection.length];
				for (int j = 0; j < projection.length; j++) {
					// Only _ID ("1" to "3") and DATA (paths ending p1 to p3) are filled; any other
					// requested column is null.
					row[j] = MediaStore.Images.Media._ID.equals(projection[j]) ? String.valueOf(i)
							: MediaStore.Images.Media.DATA.equals(projection[j]) ? "/sdcard/DCIM/p" + i + ".jpg" : null;
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickPhotosUpToTheLimit() {
		AppMainActivity main = app.startMain();
		// The provider must be registered before the picker is built, because the picker queries
		// the store when it starts.
		Robolectric.setupContentProvider(ThreePhotos.class, MediaStore.AUTHORITY);
		Bundle extras = new Bundle();
		// One path is preselected and the limit is two, so the done button starts at 1/2.
		extras.putStringArrayList("dataList", new ArrayList<String>(Arrays.asList("/sdcard/DCIM/p1.jpg")));
		extras.putInt("PhotoCount", 2);
		AlbumMultiSelectActivity picker = Robolectric.buildActivity(AlbumMultiSelectActivity.class,
				new Intent(main, AlbumMultiSelectActivity.class).putExtras(extras)).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.myGrid);
		AppDriver.await(() -> grid.getAdapter().getCount() == 3);
		TextView done = (TextView) picker.findViewById(R.id.rightBtn);
		assertEquals("完成(1/2)", done.getText().toString());
		assertTrue(toggle(grid, 0).isChecked());
		ToggleButton second = toggle(grid, 1);
		second.performClick();
		assertEquals("完成(2/2)", done.getText().toString());
		// A third pick is over the limit of 2, so it is refused with a toast, and the result still
		// holds only two paths.
		toggle(grid, 2).performClick();
		assertEquals("只能选择2张图片", ShadowToast.getTextOfLatestToast());
		app.click(done);
		assertTrue(picker.isFinishing());
		// The result keeps the order of selection: the preselected path first, then the one
		// tapped.
		assertEquals(Arrays.asList("/sdcard/DCIM/p1.jpg", "/sdcard/DCIM/p2.jpg"),
				shadowOf(picker).getResultIntent().getStringArrayListExtra("dataList"));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	static ToggleButton toggle(GridView grid, int i) {
		// The cell is built fresh on each call, so its toggle state comes from the adapter's
		// selection, not from an earlier view.
		View cell = grid.getAdapter().getView(i, null, grid);
		return MeTabJobsTest.find(cell, ToggleButton.class);
	}

	/** Saving hands the file to the media store, which decodes it as the system does. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void viewAndSaveAPicture() throws Exception {
		// Only this file is written to the server's data folder, so it is the one the viewer can
		// load, at position 1.
		Files.write(new File(app.server.data, "road.png").toPath(), Base64.decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT));
		// Saving needs mounted external storage, so the state is set before any screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppMainActivity main = app.startMain();
		ArrayList<NoticeImage> images = new ArrayList<NoticeImage>();
		for (String name : new String[] { "bridge.png", "road.png" }) {
			NoticeImage image = new NoticeImage();
			image.setUrl("http://localhost:18080/" + name);
			images.add(image);
		}
		Bundle extras = new Bundle();
		extras.putInt("position", 1);
		extras.putParcelableArrayList("images", images);
		ImageViewsActivity viewer = Robolectric.buildActivity(ImageViewsActivity.class,
				new Intent(main, ImageViewsActivity.class).putExtras(extras)).setup().get();
		// Position 1 of two images is shown as 2/2.
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_label)).getText().toString());
		// Building the page view for position 1 starts the image load; the bitmap shows up later,
		// hence the wait.
		viewer.getAdapter().getView(1, null, null);
		AppDriver.await(() -> viewer.getAdapter().getBitmap(1) != null);
		app.click(viewer.findViewById(R.id.notice_image_download));
		// The saved copy keeps the image's base name but takes a jpeg extension, under the app's
		// image folder.
		File saved = new File(Environment.getExternalStorageDirectory(), "knowinglife/image/road.jpeg");
		toast("保存成功：" + saved.getAbsolutePath());
		assertTrue(saved.length() > 0);
	}

	@Test
	public void openAWebPage() {
		AppMainActivity main = app.startMain();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(main, WebViewActivity.class).putExtra("url", "http://localhost:18080/notice.html")).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wv_promation);
		assertEquals("http://localhost:18080/notice.html", shadowOf(web).getLastLoadedUrl());
		// Robolectric does not finish page loads by itself, so the test calls the client's
		// callback to make the screen hide its loading layout.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost:18080/notice.html");
		assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());
		app.click(page.findViewById(R.id.iv_notice));
		assertTrue(page.isFinishing());
	}
}
