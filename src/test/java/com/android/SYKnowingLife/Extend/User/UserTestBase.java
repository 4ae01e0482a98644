/*
 * Gives each user test its own AppDriver and the shared steps the tests chain together: opening
 * the main screen on the "Me" tab, logging in user 1001, waiting for requests and toasts, and
 * tapping dialog buttons and list rows. setUp logs out any user an earlier test left behind, and
 * tearDown stops the driver after each test. The helpers wait through AppDriver.await and
 * AppDriver.idle. They report a failure as an AssertionError that names what was missing.
 */
package com.android.SYKnowingLife.Extend.User;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, steps and checks shared by the tests of the "Me" tab and the account jobs. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserTestBase {

	/** User 1001 as the server sends it after a login: a merchant with one company. */
	public static final String USER = "{\"FUID\":1001,\"FUserName\":\"13800000000\",\"FMobiPhone\":\"13800000000\","
			+ "\"FName\":\"张三\",\"FNickName\":\"张三\",\"FSex\":\"男\",\"FCoin\":12,\"FScore\":30,\"FUnTaskCount\":3,"
			+ "\"FIsMerchant\":true,\"OUserGrade\":{\"FName\":\"村民\",\"FStarCount\":2},\"LOrgan\":[\"长台公司\"]}";

	/**
	 * Made fresh in setUp and stopped in tearDown.
	 */
	public AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		// Tests share one JVM: the user database an earlier test opened is closed, logged out.
		UserUtil.getInstance().exit();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	/** The main screen on the "Me" tab. */
	public AppMainActivity meTab() {
		AppMainActivity main = app.startMain();
		// Tab index 4 is the one these tests treat as the "Me" tab.
		app.tab(main, 4);
		return main;
	}

	/** The main screen on the "Me" tab for user 1001, once the tab has fetched the user. */
	public AppMainActivity meTabLoggedIn() throws Exception {
		// The reply is set before the login and before the tab opens, so the tab's GetSysUserInfo
		// request finds it.
		app.server.reply("GetSysUserInfo", USER);
		// The login record is USER with a Password field inserted ahead of FUID, made by replacing
		// the opening of the JSON.
		app.login(USER.replace("{\"FUID\"", "{\"Password\":\"abc123\",\"FUID\""));
		AppMainActivity main = meTab();
		app.awaitRequest("GetSysUserInfo");
		return main;
	}

	/**
	 * Sets the text of an EditText in the activity, then lets pending work run so that listeners
	 * on the field act before the next step.
	 */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		AppDriver.idle();
	}

	/** Waits for a request of the action and checks that its body holds each part. */
	public String sent(String action, String... parts) {
		String body = app.awaitRequest(action);
		// Each part is matched as a plain substring of the raw body, so a JSON part must match the
		// app's spacing exactly.
		for (String part : parts) {
			assertTrue(action + " " + body + " lacks " + part, body.contains(part));
		}
		return body;
	}

	/** Waits until a toast with the text shows. */
	public static void toast(final String text) {
		try {
			AppDriver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError("no toast \"" + text + "\"; the last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
	}

	/**
	 * The dialog shown last, of any kind. Fails if no dialog has been shown.
	 */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		return d;
	}

	/** Taps the OK button of the app's two-button dialog shown last. */
	public void ok() {
		app.click(dialog().findViewById(R.id.btOK));
	}

	/** Taps the row of the list that shows the text, as the list hands a tap to its listener. */
	public static void tapItem(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Row views are built fresh from the adapter rather than taken from the list, so rows
			// scrolled out of view are found too. The first row holding the text is tapped.
			View v = adapter.getView(i, null, list);
			if (AppDriver.findText(v, text) != null) {
				list.performItemClick(v, i, adapter.getItemId(i));
				AppDriver.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The text shown under root, or fails. */
	public static void shows(View root, String text) {
		assertNotNull("\"" + text + "\" not shown", AppDriver.findText(root, text));
	}
}
