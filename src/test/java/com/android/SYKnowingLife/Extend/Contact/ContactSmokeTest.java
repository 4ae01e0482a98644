package com.android.SYKnowingLife.Extend.Contact;

import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;

@RunWith(RobolectricTestRunner.class)
public class ContactSmokeTest {
	@Test
	public void smoke() throws Exception {
		java.lang.reflect.Field prefs = SharedPreferencesUtil.class.getDeclaredField("mSharedPreferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
		UserUtil.getInstance().exit();
		AppDriver app = new AppDriver();
		try {
			app.login();
			app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-01 10:00:00\",\"LJoinSites\":["
					+ "{\"FSCode\":\"300001\",\"FName\":\"幸福村\",\"FMemo\":\"村委会\",\"FAppVerCode\":3,\"FStatusCode\":2,\"FMembCount\":2,\"FIsUserBind\":true,\"FUserBindState\":1},"
					+ "{\"FSCode\":\"400001\",\"FName\":\"农机合作社\",\"FMemo\":\"合作社\",\"FAppVerCode\":1,\"FStatusCode\":2,\"FMembCount\":3}],"
					+ "\"LRecSites\":[{\"FSCode\":\"500001\",\"FName\":\"果园协会\",\"FMemo\":\"果农\"}]}");
			SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
			AppMainActivity main = app.startMain();
			app.tab(main, 2);
			AppDriver.await(() -> AppDriver.findText(main.getWindow().getDecorView(), "幸福村") != null);
			dump(main.getWindow().getDecorView(), "");
			System.out.println("REQ " + app.server.requests);
		} finally {
			app.stop();
		}
	}

	static void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " h=" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
	}
}
