/*
 * Runs Robolectric tests of the account flows reached from the Me tab: logging in, registering,
 * resetting a password, editing the profile and photo, changing the password, binding a phone,
 * managing companies, reading today's tasks and logging out. Each test first registers JSON
 * replies per server action, then clicks through the screens. app.next waits for and starts each
 * activity a screen opens. Checks read the request bodies the app posted (sent, sentAgain),
 * toasts, view texts, and the state that UserUtil and KLApplication keep afterwards. Helpers such
 * as meTab, meTabLoggedIn, ok, type, toast, dialog and the USER reply come from UserTestBase.
 */
package com.android.SYKnowingLife.Extend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.Views.WheelView;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.Extend.User.ui.ServerTipsActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserAppUpdatePasswordActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserBindPhoneActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserBindPhoneNextActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserCenterActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserLoginRegisterActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserLoginSetPasswordActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserMyCompanyActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserPasswordGetBackActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserPasswordGetBackSetNewActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserTodayTaskActivity;
import com.android.SYKnowingLife.KLApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

public class AccountJobsTest extends UserTestBase {

	/**
	 * A three-level chain in which each entry's FUpRID names the FRID above it, with one entry per
	 * level. seeAndEditTheProfile expects the last entry's FRID and FFullName after an area is
	 * chosen.
	 */
	static final String REGIONS = "[{\"FRID\":\"370000\",\"FUpRID\":\"0\",\"FName\":\"山东省\",\"FFullName\":\"山东省\",\"FGradeCode\":1,\"FOrderNo\":1},"
			+ "{\"FRID\":\"370600\",\"FUpRID\":\"370000\",\"FName\":\"烟台市\",\"FFullName\":\"山东省烟台市\",\"FGradeCode\":2,\"FOrderNo\":1},"
			+ "{\"FRID\":\"370613\",\"FUpRID\":\"370600\",\"FName\":\"莱山区\",\"FFullName\":\"山东省烟台市莱山区\",\"FGradeCode\":3,\"FOrderNo\":1}]";

	/** The login screen, as the "please log in" text of the Me tab opens it. */
	LoginActivity loginScreen() {
		// Uses the logged-out Me tab, whose login alert opens LoginActivity directly.
		AppMainActivity main = meTab();
		app.click(main.findViewById(R.id.main_fragement_app_center_login_alert));
		return app.next(main, LoginActivity.class);
	}

	/**
	 * The profile screen of user 1001, opened from the avatar on the Me tab. After each change the
	 * tab fetches the user again (changInfoCenter); the stand-in server has no newer copy to send.
	 */
	UserCenterActivity profile() throws Exception {
		AppMainActivity main = meTabLoggedIn();
		app.click(main.findViewById(R.id.fragment_user_image));
		app.server.reply("GetSysUserInfo", "null");
		return app.next(main, UserCenterActivity.class);
	}

	/** Waits for the last request of the action to hold the part (an action sent again). */
	void sentAgain(final String action, final String part) {
		// sent() waits for any request of the action. When the same action is posted several times
		// in one test, this instead polls the latest body until it holds the new value, so an
		// earlier request cannot satisfy the check. The null check covers the time before any
		// request.
		AppDriver.await(() -> app.server.lastBody(action) != null && app.server.lastBody(action).contains(part));
	}

	static String text(Activity a, int id) {
		// Throws ClassCastException if the id does not name a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void logInFromThePleaseLogInDialog() throws Exception {
		// Both replies go in before the first screen starts, so the login and the user fetch that
		// follows are both answered.
		app.server.reply("PostSysUserLogin", USER);
		app.server.reply("GetSysUserInfo", USER);
		AppMainActivity start = meTab();
		// While logged out, the avatar shows a dialog; ok() confirms it, and LoginActivity starts.
		app.click(start.findViewById(R.id.fragment_user_image));
		ok();
		LoginActivity login = app.next(start, LoginActivity.class);
		type(login, R.id.main_fragment_app_center_edt_login_username, "13800000000");
		type(login, R.id.main_fragment_app_center_edt_login_password, "abc123");
		app.click(login.findViewById(R.id.main_fragment_app_center_login_btn_submit));
		sent("PostSysUserLogin", "\"userName\":\"13800000000\"", "\"password\":\"abc123\"");
		// After a successful login the login screen finishes and starts AppMainActivity again,
		// which app.next picks up below.
		AppDriver.await(() -> login.isFinishing());
		assertEquals("abc123", UserUtil.getInstance().getpassword());
		AppMainActivity main = app.next(login, AppMainActivity.class);
		// Index 4 is the Me tab. Its texts come from the USER reply; once logged in, the login
		// alert is hidden and the orders row is shown.
		app.tab(main, 4);
		assertEquals("13800000000", text(main, R.id.fragment_user_phoneNumber));
		assertEquals("村民", text(main, R.id.main_fragment_app_center_grades_name));
		assertEquals(View.GONE, main.findViewById(R.id.main_fragement_app_center_login_alert).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_user_my_orders_rl).getVisibility());
	}

	@Test
	public void registerWithACodeAfterReadingTheTerms() throws Exception {
		app.server.reply("PostSysSendVerifyCode", "null");
		app.server.reply("PostSysUserReg", "null");
		LoginActivity login = loginScreen();
		app.click(login.findViewById(R.id.main_fragment_app_center_login_tv_register));
		UserLoginRegisterActivity register = app.next(login, UserLoginRegisterActivity.class);

		app.click(register.findViewById(R.id.login_register_tv_server_tips));
		// Peeked before app.next consumes the intent, because receiveResult needs the very intent
		// that started the terms screen.
		Intent toTerms = shadowOf(register).peekNextStartedActivity();
		ServerTipsActivity terms = app.next(register, ServerTipsActivity.class);
		WebView page = (WebView) terms.findViewById(R.id.wv);
		assertEquals("file:///android_asset/servertips.html", shadowOf(page).getLastLoadedUrl());
		String html = new String(readAsset("servertips.html"), "UTF-8");
		assertTrue(html.contains("用户服务条款"));
		// Back finishes the terms screen with a result. Robolectric does not pass results between
		// activities by itself, so the test delivers it to the register screen, which then ticks
		// the agreement box.
		terms.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(register).receiveResult(toTerms, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
		assertTrue(((CheckBox) register.findViewById(R.id.login_register_i_do)).isChecked());

		type(register, R.id.login_register_edt_user_phone, "13800000001");
		app.click(register.findViewById(R.id.login_register_btn_getCode));
		// The code request for registration carries smsType 1, with the typed phone sent as
		// mobileCode.
		sent("PostSysSendVerifyCode", "\"smsType\":1", "\"mobileCode\":\"13800000001\"");
		toast("验证码已发送");
		type(register, R.id.login_register_edt_edt_six_ver, "123456");
		app.click(register.findViewById(R.id.login_register_btn_next));
		UserLoginSetPasswordActivity setPassword = app.next(register, UserLoginSetPasswordActivity.class);
		type(setPassword, R.id.login_register_edt_set_password, "abc123");
		type(setPassword, R.id.login_register_edt_set_password_again, "abc123");
		app.click(setPassword.findViewById(R.id.login_register_set_password_finish));
		// The register request joins the phone and code from the first screen with the password
		// from the second.
		sent("PostSysUserReg", "\"mobiCode\":\"13800000001\"", "\"password\":\"abc123\"", "\"verifyCode\":\"123456\"");
		// Both registration screens close, leaving the login screen open underneath.
		AppDriver.await(() -> setPassword.isFinishing() && register.isFinishing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void resetAForgottenPassword() throws Exception {
		app.server.reply("PostSysSendVerifyCode", "null");
		app.server.reply("PostSysResetPassord", "null");
		LoginActivity login = loginScreen();
		app.click(login.findViewById(R.id.main_fragment_app_center_login_tv_forget_password));
		UserPasswordGetBackActivity getBack = app.next(login, UserPasswordGetBackActivity.class);
		type(getBack, R.id.password_get_back_activity_edt_user_phone, "13800000000");
		app.click(getBack.findViewById(R.id.password_get_back_activity_btn_getCode));
		// The forgotten-password code request carries smsType 2.
		sent("PostSysSendVerifyCode", "\"smsType\":2", "\"mobileCode\":\"13800000000\"");
		toast("验证码已发送");
		type(getBack, R.id.get_back_activity_edt_six_ver, "654321");
		app.click(getBack.findViewById(R.id.password_get_back_activity_btn_next));
		UserPasswordGetBackSetNewActivity setNew = app.next(getBack, UserPasswordGetBackSetNewActivity.class);
		type(setNew, R.id.password_get_back_set_new_activity_edt_set_password, "new#123");
		type(setNew, R.id.password_get_back_set_new_activity_edt_set_password_again, "new#123");
		app.click(setNew.findViewById(R.id.password_get_back_set_new_activity_finish));
		sent("PostSysResetPassord", "\"mobiCode\":\"13800000000\"", "\"password\":\"new#123\"", "\"verifyCode\":\"654321\"");
		toast("修改成功");
		AppDriver.await(() -> setNew.isFinishing() && getBack.isFinishing());
		// After success the set-new screen starts LoginActivity.
		app.next(setNew, LoginActivity.class);
	}

	@Test
	public void seeAndEditTheProfile() throws Exception {
		app.server.reply("GetSysData", REGIONS);
		app.server.reply("PostSysUserInfo", "null");
		// The head upload reply is a JSON string holding the new picture address, which is later
		// read back from UserUtil.
		app.server.reply("PostSysUserHead", "\"http://localhost:18080/head1001.png\"");
		UserCenterActivity center = profile();
		// These first values all come from the USER reply.
		assertEquals("13800000000", text(center, R.id.user_center_tv_user_name));
		assertEquals("张三", text(center, R.id.user_center_tv_true_name));
		assertEquals("男", text(center, R.id.user_center_tv_gender));
		assertEquals("长台公司", text(center, R.id.user_center_tv_company));
		assertEquals("村民", text(center, R.id.main_fragment_app_center_my_grade));

		app.click(center.findViewById(R.id.user_center_ll_user_name));
		((EditText) dialog().findViewById(R.id.app_user_et_text)).setText("李四四");
		app.click(dialog().findViewById(R.id.app_user_btn_sure));
		sentAgain("PostSysUserInfo", "\"value\":\"李四四\"");
		AppDriver.await(() -> "李四四".equals(text(center, R.id.user_center_tv_user_name)));

		app.click(center.findViewById(R.id.user_center_ll_true_name));
		((EditText) dialog().findViewById(R.id.et_text)).setText("张大山");
		// The true-name dialog uses different ids (et_text, btn_sure) from the user-name dialog
		// above.
		app.click(dialog().findViewById(R.id.btn_sure));
		sentAgain("PostSysUserInfo", "\"value\":\"张大山\"");
		AppDriver.await(() -> "张大山".equals(text(center, R.id.user_center_tv_true_name)));

		app.click(center.findViewById(R.id.user_center_ll_gender));
		// The gender dialog lists its choices in a ListView, so tapItem clicks the row that shows
		// the choice.
		tapItem((ListView) dialog().findViewById(R.id.mycustomdialog_lv), "女");
		sentAgain("PostSysUserInfo", "\"value\":\"女\"");
		AppDriver.await(() -> "女".equals(text(center, R.id.user_center_tv_gender)));

		// Waits until the district from REGIONS is in the local area database, so the picker has
		// its data when it opens.
		AppDriver.await(() -> AreaDatebaseManager.getAreaInfoName("370613") != null);
		app.click(center.findViewById(R.id.user_center_ll_area));
		Dialog wheel = dialog();
		((WheelView) wheel.findViewById(R.id.province)).setCurrentItem(1);
		((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(1);
		((WheelView) wheel.findViewById(R.id.month2)).setCurrentItem(1);
		// Each wheel is moved to item 1 before OK. With REGIONS this yields the district, whose
		// FRID is sent with type 4 and whose full name is then shown.
		app.click(wheel.findViewById(R.id.btOK));
		sentAgain("PostSysUserInfo", "\"value\":\"370613\"");
		AppDriver.await(() -> "山东省烟台市莱山区".equals(text(center, R.id.user_center_tv_area)));
		assertTrue(app.server.lastBody("PostSysUserInfo").contains("\"type\":4"));

		// The photo row opens a popup; choosing storage starts a document picker for result.
		app.click(center.findViewById(R.id.user_center_photo));
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		app.click(popup.findViewById(R.id.wedget_get_image_from_storage));
		ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
		// receiveResult hands the picked file back to the screen, which then starts the crop
		// action for result.
		shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/storage/emulated/0/DCIM/a.jpg"))));
		ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result carries a 110×110 bitmap in the data extra. The screen uploads it, and
		// the request body has a data field.
		shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888)));
		sent("PostSysUserHead", "\"data\":\"");
		toast("上传成功");
		// UserUtil keeps the reply's address as the head picture, and the earlier name and area
		// edits are kept as well.
		assertEquals("http://localhost:18080/head1001.png", UserUtil.getInstance().getUserInfo().getFHeadURL());
		assertEquals("李四四", UserUtil.getInstance().getUserInfo().getFUserName());
		assertEquals("370613", UserUtil.getInstance().getUserInfo().getFRID());
	}

	@Test
	public void changeThePasswordAndSignWithTheNewOne() throws Exception {
		// PostSysUserLogin is answered because the app logs in again after the change; the test
		// waits for that request below.
		app.server.reply("PostSysModifyPassword", "null");
		app.server.reply("PostSysUserLogin", USER);
		UserCenterActivity center = profile();
		app.click(center.findViewById(R.id.tv_modifypassword));
		UserAppUpdatePasswordActivity change = app.next(center, UserAppUpdatePasswordActivity.class);
		type(change, R.id.main_fragment_app_center_edt_old_username, "abc123");
		type(change, R.id.main_fragment_app_center_edt_new_password, "xyz789");
		type(change, R.id.main_fragment_app_center_edt_affirm_password, "xyz789");
		app.click(change.findViewById(R.id.btn_sub));
		sent("PostSysModifyPassword", "\"oldPass\":\"abc123\"", "\"newPass\":\"xyz789\"");
		app.awaitRequest("PostSysUserLogin");
		// After logging in again, the change screen starts UserCenterActivity. The intent is only
		// inspected, not built into an activity.
		AppDriver.await(() -> shadowOf(change).peekNextStartedActivity() != null);
		Intent back = shadowOf(change).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("xyz789", UserUtil.getInstance().getpassword());
		// The application's signature instance, serialized to JSON, must hold the new password.
		String signature = JsonUtil.toJson(KLApplication.getInstance().getSignatureInstence());
		assertTrue(signature, signature.contains("\"FPassword\":\"xyz789\""));
	}

	@Test
	public void bindAPhone() throws Exception {
		app.server.reply("PostSysSendVerifyCode", "null");
		app.server.reply("PostSysUserBind", "null");
		UserCenterActivity center = profile();
		app.click(center.findViewById(R.id.user_center_ll_bind_phone_number));
		UserBindPhoneActivity bind = app.next(center, UserBindPhoneActivity.class);
		// A wrong current password shows only the toast below; the correct one then opens the next
		// step.
		type(bind, R.id.main_fragment_app_center_edt_bind_phone_login_password, "wrong1");
		app.click(bind.findViewById(R.id.main_fragment_app_center_edt_bind_phone_next));
		toast("输入的当前密码有误，请重新输入");
		type(bind, R.id.main_fragment_app_center_edt_bind_phone_login_password, "abc123");
		app.click(bind.findViewById(R.id.main_fragment_app_center_edt_bind_phone_next));
		UserBindPhoneNextActivity next = app.next(bind, UserBindPhoneNextActivity.class);
		type(next, R.id.main_fragement_app_center_bind_phone_next_edt_user_phone, "13900000001");
		app.click(next.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_getCode));
		// The code request for binding a phone carries smsType 4.
		sent("PostSysSendVerifyCode", "\"smsType\":4", "\"mobileCode\":\"13900000001\"");
		toast("验证码已发送");
		type(next, R.id.main_fragement_app_center_bind_phone_next_edt_six_ver, "112233");
		app.click(next.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_finish));
		sent("PostSysUserBind", "\"mobiCode\":\"13900000001\"", "\"verifyCode\":\"112233\"");
		toast("绑定成功");
		AppDriver.await(() -> next.isFinishing());
		// After success, UserUtil holds the new phone, the bind screen finishes, and
		// UserCenterActivity is started again showing that phone.
		assertEquals("13900000001", UserUtil.getInstance().getFMobiPhone());
		UserCenterActivity again = app.next(next, UserCenterActivity.class);
		assertEquals("13900000001", text(again, R.id.user_center_tv_bind_phone_number));
	}

	@Test
	public void addDeleteAndChooseTheDefaultCompany() throws Exception {
		app.server.reply("PostSysUserOrgan", "null");
		UserCenterActivity center = profile();
		app.click(center.findViewById(R.id.user_center_ll_company));
		UserMyCompanyActivity companies = app.next(center, UserMyCompanyActivity.class);
		ListView list = (ListView) companies.findViewById(R.id.main_fragment_app_center_my_company_list_address);
		// The list starts with the single company from the USER reply.
		assertEquals(1, list.getAdapter().getCount());

		app.click(companies.findViewById(R.id.main_fragment_app_center_my_company_add_new_company));
		((EditText) dialog().findViewById(R.id.et_text)).setText("新公司");
		app.click(dialog().findViewById(R.id.btn_sure));
		// Adding posts operate 1 with the new name, and the list then grows to two.
		sentAgain("PostSysUserOrgan", "\"name\":\"新公司\"");
		AppDriver.await(() -> list.getAdapter().getCount() == 2);
		assertTrue(app.server.lastBody("PostSysUserOrgan").contains("\"operate\":1"));

		tapItem(list, "新公司");
		// Tapping a company opens a dialog. Its default button posts operate 3 and moves that
		// company to the top of the list.
		app.click(dialog().findViewById(R.id.my_company_default));
		sentAgain("PostSysUserOrgan", "\"operate\":3");
		AppDriver.await(() -> "新公司".equals(list.getAdapter().getItem(0)));

		tapItem(list, "长台公司");
		// Delete posts operate 2 with the company's name; afterwards UserUtil keeps only the
		// remaining company.
		app.click(dialog().findViewById(R.id.my_company_delete));
		sentAgain("PostSysUserOrgan", "\"operate\":2");
		AppDriver.await(() -> list.getAdapter().getCount() == 1);
		assertTrue(app.server.lastBody("PostSysUserOrgan").contains("\"name\":\"长台公司\""));
		assertEquals(Arrays.asList("新公司"), UserUtil.getInstance().getCompany());
		toast("成功");
	}

	@Test
	public void todaysTasks() throws Exception {
		// Two tasks: the first has the {AN} placeholder in its name and status 0, the second has
		// status 1.
		app.server.reply("GetSysTodayTask", "[{\"FName\":\"分享{AN}\",\"FScore\":5,\"FStatusCode\":0},"
				+ "{\"FName\":\"每日登录\",\"FScore\":2,\"FStatusCode\":1}]");
		UserCenterActivity center = profile();
		app.click(center.findViewById(R.id.user_center_ll_task));
		UserTodayTaskActivity tasks = app.next(center, UserTodayTaskActivity.class);
		app.awaitRequest("GetSysTodayTask");
		ListView list = (ListView) tasks.findViewById(R.id.lv_app_today_task);
		// The adapter appears once the reply is handled; waiting for it avoids reading a null
		// adapter.
		AppDriver.await(() -> list.getAdapter() != null);
		View first = list.getAdapter().getView(0, null, list);
		// {AN} is replaced by the app_name string. Status 0 reads 待完成, status 1 reads 已完成, and the
		// score shows as 金币/积分 + 5.
		assertEquals("分享" + tasks.getString(com.KnowingLife.Core.R.string.app_name),
				((TextView) first.findViewById(R.id.today_task_list_item_name)).getText().toString());
		assertEquals("待完成", ((TextView) first.findViewById(R.id.app_today_task_finsh_or_no)).getText().toString());
		shows(list.getAdapter().getView(1, null, list), "已完成");
		shows(first, "金币/积分 + 5");
	}

	@Test
	public void logOutBackToTheLoginScreen() throws Exception {
		app.server.reply("PostSysUserLogout", "null");
		UserCenterActivity center = profile();
		app.click(center.findViewById(R.id.main_fragment_app_center_log_out));
		// Logging out asks for confirmation first; ok() accepts it before the request goes out.
		ok();
		app.awaitRequest("PostSysUserLogout");
		// After logout the profile screen finishes and starts LoginActivity.
		assertTrue(center.isFinishing());
		app.next(center, LoginActivity.class);
		// Local state is cleared: the user is not logged in, there is no user info, and getFUID
		// falls back to "0".
		assertFalse(UserUtil.getInstance().isLogin());
		assertNull(UserUtil.getInstance().getUserInfo());
		assertEquals("0", UserUtil.getFUID());
	}

	static byte[] readAsset(String name) throws Exception {
		// readAllBytes reads the whole asset; try-with-resources closes the stream even when
		// reading fails.
		try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
			return in.readAllBytes();
		}
	}
}
