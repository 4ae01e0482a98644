/*
 * Runs a first launch of the app and records it. The server script is started on the folder named
 * by the start.data property, the splash screen's guide pager is stepped through page by page, and
 * its start button is tapped. The main screen is then built from the intent that tap started. At
 * each step show() waits a fixed 1.5 seconds while calling AppDriver.idle, draws the root view
 * into a numbered PNG, and prints the visible texts and any new toast. The server is destroyed in
 * finally, so a failed step leaves no process running.
 */
package com.android.SYKnowingLife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Starts the app in its host, Robolectric, against the stand-in server with the data folder given
 * as -Dstart.data, and follows a first launch: the guide's three pages, the start button, the main
 * screen on its first tab. Each screen is saved to target/screens/NN-name.png and its texts are
 * printed. Not a test (the normal test run leaves it out):
 *
 *     mvn -B test -Dtest=StartApp -Dstart.data=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	/**
	 * The count of screens saved so far, which gives the two-digit number in each file name, as in
	 * 01-guide-1.png.
	 */
	private int screens;
	/**
	 * The toast count already printed, so each toast is reported once.
	 */
	private int toasts;

	@Test
	public void start() throws Exception {
		// Fails at once with this message when the property is missing.
		String data = Objects.requireNonNull(System.getProperty("start.data"), "give the data folder: -Dstart.data=DIR");
		Process server = new ProcessBuilder("python3", "stubs/server/server.py", "--data", data)
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		// The server's first line is printed as it is; unlike StandInServer, nothing checks it
		// here.
		System.out.println(out.readLine());
		Thread log = new Thread(() -> out.lines().forEach(line -> System.out.println("server: " + line)));
		log.setDaemon(true);
		log.start();
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			ViewPager guide = (ViewPager) splash.findViewById(R.id.viewPager);
			for (int page = 0; page < guide.getAdapter().getCount(); page++) {
				// Paging happens without animation, so each saved screen shows a settled page.
				guide.setCurrentItem(page, false);
				show(splash, "guide-" + (page + 1));
			}
			splash.findViewById(R.id.btn_start_use).performClick();
			Intent next = shadowOf(splash).getNextStartedActivity();
			AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
			show(main, "main");
			// A dialog still showing over the main screen is saved as a screen of its own.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				show(dialog.getWindow().getDecorView(), "dialog");
			}
		} finally {
			server.destroy();
			server.waitFor();
		}
	}

	/** Lets the replies come in, then saves the screen and prints its texts. */
	private void show(Activity activity, String name) throws Exception {
		show(activity.getWindow().getDecorView(), name);
	}

	private void show(View root, String name) throws Exception {
		// The wait runs on the wall clock, idling every 50 ms, so replies from the server process
		// have time to arrive and be handled.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			AppDriver.idle();
			Thread.sleep(50);
		}
		File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
		file.getParentFile().mkdirs();
		// The bitmap takes the root view's laid-out size, which comes from the 360 by 640 dp
		// screen set in @Config.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream png = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("== " + file);
		printTexts(root);
		// shownToastCount only grows, so a count higher than last time means a toast came since
		// the previous screen. Only the latest toast's text is printed, even if several came.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Prints the texts on screen (pages of a pager beside the shown one are off screen). */
	private static void printTexts(View view) {
		// A view that is not shown, or has no visible part, is skipped along with its whole
		// subtree. This drops the guide pages beside the current one.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
