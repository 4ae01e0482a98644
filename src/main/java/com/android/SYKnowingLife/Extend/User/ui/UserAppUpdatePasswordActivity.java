/*
 * Changes the logged-in user's password. checkData validates the three fields in order, then
 * postModifyPassword sends the old and new values. On success the new password is stored locally,
 * a login request is signed with it and the screen finishes. A successful login reply opens
 * UserCenterActivity. old and newpass are written by checkData and read later by loginRequest and
 * onSuccess, so they carry the values between the request and its reply.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;

// 软件登录修改密码
public class UserAppUpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldPassword;
	private EditText newPassword;
	private EditText affirmPassword;
	private Button btBack;
	/**
	 * Tag of the login request, used by onSuccess to tell its reply apart from the modify-password
	 * reply.
	 */
	private static final String INTERFACE_LOGIN = "PostSysUserLogin";
	private String old;
	private String newpass;
	private String affirmpass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_modify_password);
		initView();
		initData();
	}

	private void initData() {

	}

	private void initView() {
		oldPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_old_username);
		newPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_new_password);
		affirmPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_affirm_password);
		btBack = (Button)findViewById(R.id.main_fragment_app_center_btn_back);
		btBack.setOnClickListener(this);
		Button btn_sub = (Button)findViewById(R.id.btn_sub);
		btn_sub.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragment_app_center_btn_back:
			finish();
			break;
		case R.id.btn_sub:
			checkData();
			break;
		default:
			break;
		}

	}
	
	/**
	 * 验证数据
	 */
	private void checkData(){
		old = oldPassword.getText().toString();
		newpass = newPassword.getText().toString();
		affirmpass = affirmPassword.getText().toString();
		// Checks run in order and the first failure shows its message, focuses a field and
		// returns. Example: a new value "abc12" fails the length check even if the confirmation
		// matches.
		if (old.equals("")) {
			showToast(getString(R.string.main_fragment_app_center_modefy_old_psd));
			oldPassword.requestFocus();
			return;
		} else if (newpass.equals("")) {
			showToast(getString(R.string.main_fragment_app_center_modefy_et_new_pwd));
			newPassword.requestFocus();
			return;
		} else if (newpass.length() < 6) {
			showToast(getString(R.string.main_fragment_app_center_modefy_et_pwd_length));
			newPassword.requestFocus();
			return;
		} else if (affirmpass.equals("") || !affirmpass.equals(newpass)) {// 确认密码的输入错误
			showToast(getString(R.string.main_fragment_app_center_modefy_et_pwd_diff));
			newPassword.setText("");
			affirmPassword.setText("");
			newPassword.requestFocus();
			return;
		} else {
			// A new password equal to the old one is rejected before the format rule is checked.
			if (old.equals(newpass)) {
				Toast.makeText(UserAppUpdatePasswordActivity.this, R.string.main_fragment_app_center_modefy_et_pwd_same, Toast.LENGTH_LONG)
						.show();
				newPassword.requestFocus();
			} else if (!StringUtils.checkPassword(newpass)) {// 如果新密码格式不符合规则，提示
				showToast("密码只能是数字、字母、特殊字符,并且不能全数字或全字母!");
				newPassword.requestFocus();
			} else {// 登陆并重新登陆
				postModifyPassword();// 修改密码
			}
		}
	}

	/**
	 * 修改密码
	 */
	private void postModifyPassword() {
		// Sent positionally, the old password before the new one.
		Object[] values = { old, newpass };
		KLApplication.getInstance().doRequest(mContext, "PostSysModifyPassword", UserWebParam.paraPostSysModifyPassword,
				values, mWebService, mWebService);
	}

	/**
	 * 重新登陆
	 */
	private void loginRequest(String userName) {
		// The login signature is built from the user name and the new password held in newpass.
		KLApplication.getInstance().doRequestLogin(this, INTERFACE_LOGIN, KLApplication.getInstance().getSignatureInstenceLogin(userName, newpass), mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostSysModifyPassword")) {
			if (response.getSuccess()) {//修改密码成功
			   MciUser user = UserUtil.getInstance().getUserInfo();
			   // Later requests sign with the stored password, so the new one is stored.
			   user.setPassword(newpass);
			   UserUtil.getInstance().insertOrUpdateUserInfo(user);
			   String userName = user.getFUserName();
			   // finish() follows right away, so the screen closes without waiting for the login
			   // reply.
			   loginRequest(userName);
			   Toast.makeText(UserAppUpdatePasswordActivity.this, "成功", Toast.LENGTH_SHORT).show();
			   finish();
			} else {
				ToastUtils.showMessage(response.getMsg());
			}
		} else if (mTag.equals(INTERFACE_LOGIN)) {
			if (response.getSuccess()) {//重新登录成功
				   Intent intent = new Intent();
				   intent.setClass(UserAppUpdatePasswordActivity.this,UserCenterActivity.class);
				   // CLEAR_TOP closes any activities above an existing UserCenterActivity in the
				   // task.
				   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   startActivity(intent);
			} else {
				ToastUtils.showMessage(response.getMsg());
			}
		}
	}

	/**
	 * Failures of either request show nothing here.
	 */
	@Override
	public void onFailed(String mTag, String errorMsg) {

	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}
}
