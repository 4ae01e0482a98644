/*
 * Sends the broadcasts the app's push receiver handles, built by push() with an action code as an
 * extra, and checks what the app does with them. Code 10002 carries a client id, which must be
 * registered through PostSysPushUserReg and stored under GE_TUI_ID. Code 10001 carries a JSON
 * payload, which starts AppMainActivity with the payload id as msgid. Building that activity leads
 * to the notice detail screen, which asks GetHvDynamicDetail for that id.
 */
package com.android.SYKnowingLife.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Dynamic.ui.SystemNoticeDetailActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.UserTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushJobTest extends UserTestBase {

	/** The broadcast the push service sends to the app's receiver. */
	static Intent push(int action) {
		// The broadcast is limited to the app's own package.
		return new Intent("com.igexin.sdk.action.knowinglife").setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("action", action);
	}

	@Test
	public void aNoticeArrivesAndTheClientIdIsRegistered() throws Exception {
		// The registration reply has null as its Content.
		app.server.reply("PostSysPushUserReg", "null");
		app.startMain();
		Application context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(push(10002).putExtra("clientid", "cid-123"));
		sent("PostSysPushUserReg", "\"deviceType\":1", "\"userToken\":\"cid-123\"", "\"deviceToken\":\"\"");
		AppDriver.await(() -> "cid-123".equals(SharedPreferencesUtil.getStringValueByKey(GetuiSdkPushReceiver.GE_TUI_ID, null)));

		context.sendBroadcast(push(10001).putExtra("payload", "{\"id\":\"77\",\"type\":2}".getBytes("UTF-8")));
		AppDriver.idle();
		Intent open = shadowOf(context).getNextStartedActivity();
		assertEquals(AppMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("77", open.getStringExtra("msgid"));
		AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, open).setup().get();
		app.next(main, SystemNoticeDetailActivity.class);
		sent("GetHvDynamicDetail", "\"Id\":\"77\"");
	}
}
