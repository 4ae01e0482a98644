/*
 * Runs the first step of binding a phone number: the user re-enters the current login password,
 * which is compared with the password stored through UserUtil. A match opens
 * UserBindPhoneNextActivity; otherwise a toast is shown and the user stays on this screen. No
 * request is sent, so the network callbacks are empty.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;

public class UserBindPhoneActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btnBack;
	private EditText oldPassword;// 当前登录密码
	private Button btNext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_bind_phone_activity);
		initView();
	}

	private void initView() {
		btnBack = (ImageView) findViewById(R.id.main_fragement_app_center_bind_phone_back);
		oldPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_bind_phone_login_password);
		btNext = (Button) findViewById(R.id.main_fragment_app_center_edt_bind_phone_next);

		btnBack.setOnClickListener(this);
		btNext.setOnClickListener(this);
	}

	private void initData() {
		String pwd = oldPassword.getText().toString();
		// The comparison is an exact string match against the locally stored password, with no
		// trimming and no server check.
		String localPaw = UserUtil.getInstance().getUserInfo().getPassword();
		if (!pwd.equals(localPaw)) {
			Toast.makeText(UserBindPhoneActivity.this, "输入的当前密码有误，请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(UserBindPhoneActivity.this, UserBindPhoneNextActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The field is cleared on every resume, so returning from the next step needs the password
		// entered again.
		if(!oldPassword.getText().toString().equals("")){
		oldPassword.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragement_app_center_bind_phone_back:
			finish();
			break;

		case R.id.main_fragment_app_center_edt_bind_phone_next:
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}

}
