/*
 * Drives the settings screen reached from the "Me" tab, tapping its rows and checking what each
 * tap stores through SharedPreferencesUtil, sends to the server, or shows. Each test first sets
 * the GetSysVersion reply on app.server, then opens the tab with meTab and the screen with
 * settings(). It then keeps working on that one SettingAtivity while dialogs, toasts, broadcasts
 * and started activities are checked through Robolectric shadows. The first test ends by starting
 * the main screen again, to check that a choice stored on the settings screen is used at start.
 */
package com.android.SYKnowingLife.Extend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.ui.AboutActivity;
import com.android.SYKnowingLife.Extend.User.ui.MainUserFragment;
import com.android.SYKnowingLife.Extend.User.ui.ServerTipsActivity;
import com.android.SYKnowingLife.Extend.User.ui.SettingAtivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsJobTest extends UserTestBase {

	/**
	 * The GetSysVersion content the server replies with; only FVersionNo varies. The tests show
	 * that 1 leads to a toast and no dialog, while 2 leads to an update dialog for version name
	 * 2.0.
	 */
	static String version(int no) {
		return "{\"OVersionInfo\":{\"FVersionNo\":" + no + ",\"FVersionName\":\"2.0\",\"FUpdateLog\":\"修复来电显示\","
				+ "\"FStatusCode\":2,\"FPlanStopTime\":\"2025-01-01\"}}";
	}

	/**
	 * Taps the right button of every attached MainUserFragment, then hands the activity that tap
	 * started to app.next as a SettingAtivity.
	 */
	SettingAtivity settings(AppMainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainUserFragment) {
				app.click(f.getView().findViewById(R.id.rightBtn));
			}
		}
		return app.next(main, SettingAtivity.class);
	}

	@Test
	public void switchesAutoReplyHomeTabShortcutCacheUpdateAndAbout() throws Exception {
		app.server.reply("GetSysVersion", version(1));
		AppMainActivity main = meTab();
		SettingAtivity settings = settings(main);

		CheckBox incoming = (CheckBox) settings.findViewById(R.id.setting_come_electric_popup_window);
		assertTrue(incoming.isChecked());
		// The tap goes to the row, not the box, and it flips both the box and the
		// IsOpenIncomingShowV2 preference.
		app.click(settings.findViewById(R.id.ll_setting_come_electric_popup_window));
		assertFalse(incoming.isChecked());
		assertFalse(SharedPreferencesUtil.getBooleanValueByKey("IsOpenIncomingShowV2", true));

		app.click(settings.findViewById(R.id.ll_setting_com_electric_auto_reply_by_message));
		assertTrue(SharedPreferencesUtil.getBooleanValueByKey("IsOpenSmsBack", false));
		// Turning auto-reply on opens a dialog prefilled with 15 days. The days typed are stored
		// in milliseconds, so 3 is stored as 3 × 86,400,000 = 259,200,000.
		Dialog sms = dialog();
		assertEquals("15", ((EditText) sms.findViewById(R.id.et_sms_back_days)).getText().toString());
		((EditText) sms.findViewById(R.id.et_sms_back_content)).setText("在开会，稍后回电");
		((EditText) sms.findViewById(R.id.et_sms_back_days)).setText("3");
		app.click(sms.findViewById(R.id.btOK));
		assertEquals("在开会，稍后回电", SharedPreferencesUtil.getStringValueByKey("SmsCallBackContent", ""));
		assertEquals(3L * 24 * 60 * 60 * 1000, SharedPreferencesUtil.getLongValueByKey("SmsCallBackDays", 0));

		// The first page is picked in a list dialog: item 1 is chosen and confirmed. The stored
		// first_page of 1 is checked after the shortcut step, and at the end as the tab a fresh
		// main screen opens on.
		app.click(settings.findViewById(R.id.ll_setting_default_first_page));
		AlertDialog tabs = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(tabs).clickOnItem(1);
		tabs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		app.click(settings.findViewById(R.id.ll_setting_create_short_cut));
		ok();
		// The last broadcast the application sent must carry the launcher's install-shortcut
		// action.
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(1, SharedPreferencesUtil.getIntValueByKey("first_page", 0));

		app.click(settings.findViewById(R.id.ll_setting_clear_notice));
		ok();
		// Once the clearing is confirmed, the size shown for stored notices reads 0.00KB.
		assertEquals("0.00KB", ((TextView) settings.findViewById(R.id.tv_setting_notice_count)).getText().toString());

		app.click(settings.findViewById(R.id.ll_setting_app_update));
		// The check must reach the server with mode 2 in its body. With FVersionNo 1 it ends in a
		// toast rather than a dialog.
		sent("GetSysVersion");
		AppDriver.await(() -> app.server.lastBody("GetSysVersion").contains("\"mode\":2"));
		toast("已是最新版本！");
		app.server.reply("GetSysVersion", version(2));
		// The dialog shown last is remembered, so the wait below passes only for a new dialog that
		// has a title, not for one left over from an earlier step.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		app.click(settings.findViewById(R.id.ll_setting_app_update));
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().length() > 0);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.software_update) + "2.0", shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		// Confirming the update starts a chooser; the intent wrapped inside it browses to the
		// download-page string.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		Intent browse = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(settings.getString(R.string.app_download_page), browse.getDataString());

		app.click(settings.findViewById(R.id.ll_about_us));
		AboutActivity about = app.next(settings, AboutActivity.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.txtVersionCode)).getText().toString());
		// The about screen leads on to the terms screen, whose WebView loads servertips.html from
		// the app's assets.
		app.click(about.findViewById(R.id.rl_private_list));
		ServerTipsActivity terms = app.next(about, ServerTipsActivity.class);
		assertEquals("file:///android_asset/servertips.html", shadowOf((WebView) terms.findViewById(R.id.wv)).getLastLoadedUrl());

		AppMainActivity again = app.startMain();
		// A fresh main screen opens on tab 1, the first page chosen above.
		assertEquals(1, ((ViewPager) again.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
	}

	@Test
	public void anUpdateCheckAskedForShowsTheUpdateWithAutomaticChecksOff() throws Exception {
		app.server.reply("GetSysVersion", version(2));
		AppMainActivity main = meTab();
		SettingAtivity settings = settings(main);
		// This tap turns the automatic check off, storing checkUpdate as false. A check asked for
		// from the update row must still show the dialog for version 2.0.
		app.click(settings.findViewById(R.id.ll_setting_check_update));
		assertFalse(SharedPreferencesUtil.getBooleanValueByKey("checkUpdate", true));
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		app.click(settings.findViewById(R.id.ll_setting_app_update));
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().length() > 0);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.software_update) + "2.0", shadowOf(update).getTitle().toString());
	}
}
