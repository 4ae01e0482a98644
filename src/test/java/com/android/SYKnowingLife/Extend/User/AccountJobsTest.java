package com.android.SYKnowingLife.Extend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private AppDriver app;

	static final String USER = "{\"FUID\":1001,\"FUserName\":\"13800000000\",\"FMobiPhone\":\"13800000000\","
			+ "\"FName\":\"张三\",\"FNickName\":\"张三\",\"FSex\":\"男\",\"FCoin\":12,\"FUnTaskCount\":3,"
			+ "\"OUserGrade\":{\"FName\":\"村民\"},\"LOrgan\":[\"长台公司\"]}";

	@Before
	public void setUp() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		app = new AppDriver();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	@Test
	public void logInFromTheMeTab() throws Exception {
		app.server.reply("PostSysUserLogin", USER);
		app.server.reply("GetSysUserInfo", USER);
		AppMainActivity main = app.startMain();
		app.tab(main, 4);
		app.click(main.findViewById(R.id.main_fragement_app_center_login_alert));
		LoginActivity login = app.next(main, LoginActivity.class);
		((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_username)).setText("13800000000");
		((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_password)).setText("abc123");
		app.click(login.findViewById(R.id.main_fragment_app_center_login_btn_submit));
		String body = app.awaitRequest("PostSysUserLogin");
		assertTrue(body, body.contains("\"userName\":\"13800000000\""));
		AppDriver.await(() -> login.isFinishing());
		assertEquals("abc123", UserUtil.getInstance().getpassword());
		AppMainActivity again = app.next(login, AppMainActivity.class);
		app.tab(again, 4);
		TextView name = (TextView) again.findViewById(R.id.fragment_user_phoneNumber);
		assertEquals("13800000000", name.getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.main_fragement_app_center_login_alert).getVisibility());
	}
}
