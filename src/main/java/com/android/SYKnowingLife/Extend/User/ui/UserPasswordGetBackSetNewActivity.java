/*
 * Second step of password recovery: reads the phone and verification code passed as extras by
 * UserPasswordGetBackActivity, validates a new password typed twice, and posts the reset request.
 * On success it broadcasts "getpassword" to close the first step, finishes itself and opens
 * LoginActivity.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;

public class UserPasswordGetBackSetNewActivity extends BaseActivity implements View.OnClickListener {

	private Button btFinish;
	private EditText etAgainPassword;

	private EditText etPassword;

	private String againPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.user_password_get_back_set_new_activity);
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "找回密码", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View view) {
		etPassword = (EditText) view.findViewById(R.id.password_get_back_set_new_activity_edt_set_password);
		etAgainPassword = (EditText) view.findViewById(R.id.password_get_back_set_new_activity_edt_set_password_again);
		btFinish = (Button) view.findViewById(R.id.password_get_back_set_new_activity_finish);
		btFinish.setOnClickListener(this);
	}

	// 获取输入密码
	private void getData() {
		// Read at each submit; these are the values the first step put under the same keys.
		String num = getIntent().getStringExtra("numberPhone");
		String code = getIntent().getStringExtra("verifyCode");
		String password = etPassword.getText().toString();
		againPassword = etAgainPassword.getText().toString();

		// Checks run in order and stop at the first failure: empty, shorter than six, empty or
		// unequal confirmation (which clears both fields), then StringUtils.checkPassword on the
		// confirmation. For example, "abc12" fails on length before any match check.
		if (password.equals("")) {
			Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_new_pwd, Toast.LENGTH_SHORT).show();
			etPassword.requestFocus();
		} else if (password.length() < 6) {
			Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_length, Toast.LENGTH_SHORT).show();
			etPassword.requestFocus();
		} else if (againPassword.equals("") || !againPassword.equals(password)) {
			Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_diff, Toast.LENGTH_SHORT).show();
			etPassword.setText("");
			etAgainPassword.setText("");
			etPassword.requestFocus();
		} else {
			if (!StringUtils.checkPassword(againPassword)) {
				showToast("密码只能是数字、字母、特殊字符,并且不能全数字或全字母!");
				etPassword.requestFocus();
			} else {
				// Positional order must follow UserWebParam.paraPostSysResetPassword: phone, new
				// password, verification code.
				Object[] values = new Object[3];
				values[0] = num;
				values[1] = etAgainPassword.getText().toString();
				values[2] = code;
				KLApplication.getInstance().doRequest(mContext, "PostSysResetPassord",
						UserWebParam.paraPostSysResetPassword, values, mWebService, mWebService);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.password_get_back_set_new_activity_finish:
			getData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostSysResetPassord")) {
			// This intent carries only the action and is handed to the login screen; the broadcast
			// below uses its own new Intent with the same action.
			Intent intent = new Intent();
			// The same action string the first step registers for; sent so that step closes.
			intent.setAction("getpassword");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("getpassword"));
			showToast("修改成功");
			// finish only marks the activity to close, so the login screen is still started on the
			// next line.
			finish();
			startKLActivity(LoginActivity.class, intent);
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if(errorMsg!=null)
			showToast(errorMsg);
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}
}
