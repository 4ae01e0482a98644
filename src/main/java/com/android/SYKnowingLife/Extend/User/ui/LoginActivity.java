/*
 * Runs the sign-in screen: the submit button checks the typed name and password, posts a start
 * message that shows a progress dialog, and passes both values to KLApplication.doLoginRequest
 * under the tag "PostSysUserLogin". The result comes back through onSuccess or onFailed. Both post
 * messages to a main-looper Handler, which dismisses the dialog and clears the isLogin flag. On
 * success the returned user record, with the typed password attached, is stored through UserUtil,
 * its organisation data is saved when present, and the main screen opens. A broadcast with action
 * "loginactivity.close" lets another screen fill in the fields and close this one.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LoginActivity extends BaseActivity {
	private TextView tvForgetPassword, tvRegister;
	private EditText edtUserName;
	private EditText edtPassword;
	private Button btnLoginSubmit;
	private TextView tvHaveLook;
	private MciUser userInfo;
	/**
	 * Set when a submit starts a request; a submit made while it is true sends no new request.
	 * Every message mHandler handles sets it back to false.
	 */
	private boolean isLogin = false;
	private boolean isBussiness;

	/**
	 * Filled at submit time; onSuccess copies passWord into the stored user record, so it must be
	 * set before the request goes out.
	 */
	private String passWord = "";
	private String logUserName = "";
	/**
	 * What codes for mHandler; each one opens or closes the progress dialog.
	 */
	private static final int MESSAGE_START_LOGIN = 1;
	private static final int MESSAGE_LOGIN_SUCCESS = 2;
	private static final int MESSAGE_LOGIN_FAILED = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores false under the key "isFristExitApp" every time this screen is created.
		SharedPreferencesUtil.setBLValueByKey("isFristExitApp", false);
		View contentView = loadContentView(R.layout.main_fragment_app_center_login);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(false);
		initView(contentView);
		IntentFilter filter = new IntentFilter();
		filter.addAction("loginactivity.close");
		// Paired with unregisterReceiver in onDestroy, so the receiver is registered only while
		// the activity exists.
		registerReceiver(mLoginBroadcastReceiver, filter);
		csUserInfo();
	}

	/**
	 * Copies the "logUserName" and "passWord" extras into the fields, then finishes the activity.
	 */
	private BroadcastReceiver mLoginBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("loginactivity.close")) {
				logUserName = intent.getStringExtra("logUserName");
				passWord = intent.getStringExtra("passWord");
				edtUserName.setText(logUserName);
				edtPassword.setText(passWord);
				finish();
			}

		}
	};

	private void initView(View layout) {
		// 忘记密码
		tvForgetPassword = (TextView) findViewById(R.id.main_fragment_app_center_login_tv_forget_password);
		tvForgetPassword.setOnClickListener(this);
		tvRegister = (TextView) layout.findViewById(R.id.main_fragment_app_center_login_tv_register);
		tvRegister.setOnClickListener(this);
		tvHaveLook = (TextView) layout.findViewById(R.id.main_fragment_app_center_login_tv_have_a_look);
		tvHaveLook.setOnClickListener(this);
		edtUserName = (EditText) layout.findViewById(R.id.main_fragment_app_center_edt_login_username);
		edtPassword = (EditText) layout.findViewById(R.id.main_fragment_app_center_edt_login_password);
		btnLoginSubmit = (Button) layout.findViewById(R.id.main_fragment_app_center_login_btn_submit);
		btnLoginSubmit.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mLoginBroadcastReceiver);
	}

	/**
	 * 登录操作
	 */
	private void doLoginRequest() {
		logUserName = edtUserName.getText().toString();
		passWord = edtPassword.getText().toString();
		// The dialog is requested before the network call is issued; mWebService is passed for
		// both callback parameters.
		sendMessage(MESSAGE_START_LOGIN);
		Object[] param = new Object[] { logUserName, passWord };
		KLApplication.getInstance().doLoginRequest(this, "PostSysUserLogin", UserWebParam.paraLogin, param, mWebService, mWebService);
	}
	
	/**
	 * 接口成功回调
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Only the login tag is handled here; other tags do nothing.
		if (mTag.equals("PostSysUserLogin")) {
			Type zipType = new TypeToken<MciUser>() {
			}.getType();
			// Null content shows a toast and skips storage and navigation; MESSAGE_LOGIN_SUCCESS
			// is sent after both branches, so the dialog still closes.
			if (response.getContent() != null) {
				// Parses the packed response into the MciUser type built above; the content is
				// read back and cast only afterwards, so this call must come first.
				RequestHelper.pharseZipResult(response, zipType);
				userInfo = (MciUser) response.getContent();
				// The typed password is attached before the record is saved.
				userInfo.setPassword(passWord);
				isBussiness = userInfo.isFIsMerchant();
				userInfo.setFIsMerchant(isBussiness);
				UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
				if (userInfo.getLOrgan() != null) {
					// Company rows are keyed by UserUtil.getFUID(), which is read only after the
					// user record above has been stored.
					UserCompanySQLManager.getInstance().insertOrUpdateCompanyInfo(String.valueOf(UserUtil.getFUID()), userInfo.getLOrgan());
					// The value 1 marks that company data has been written.
					SharedPreferencesUtil.setIntValueByKey("insertCompany", 1);
				}
				startKLActivity(AppMainActivity.class, new Intent()); // 跳到主页
				finish();
			} else {
				showToast("用户信息返回为空");
			}

			sendMessage(MESSAGE_LOGIN_SUCCESS);

		}

	}
	
	/**
	 * 接口失败回调
	 */
	@Override
	public void onFailed(String mTag, String error) {
		// A null error shows no toast, but the failure message is still sent, so the dialog closes
		// and isLogin resets.
		if (error != null) {
			showToast(error);
		}
		sendMessage(MESSAGE_LOGIN_FAILED);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.main_fragment_app_center_login_btn_submit:
			// 登录用户名校验
			String userName = edtUserName.getText().toString();
			String password = edtPassword.getText().toString();
			// The username is checked before the password, so two empty fields show only the
			// username toast; an empty field returns before any request is made or the keyboard is
			// hidden.
			if (TextUtils.isEmpty(userName)) {
				ToastUtils.showMessage(this,"请输入手机/用户名");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtils.showMessage(this,"请输入密码");
				return;
			}
			if (!isLogin) {
				isLogin = true;
				doLoginRequest();
			}
			// Runs even when a request is already in flight.
			HideInputToken(btnLoginSubmit);

			break;
		case R.id.main_fragment_app_center_login_tv_forget_password:
			startKLActivity(UserPasswordGetBackActivity.class, new Intent());

			break;
		case R.id.main_fragment_app_center_login_tv_register:
			Intent registerIntent = new Intent();
			// Passes the typed name, which may be empty, to the register screen under "userName".
			registerIntent.putExtra("userName", edtUserName.getText().toString());
			startKLActivity(UserLoginRegisterActivity.class, registerIntent);
			break;
		case R.id.main_fragment_app_center_login_tv_have_a_look:
			// Opens the main screen without signing in and closes this one.
			startKLActivity(AppMainActivity.class, new Intent());
			finish();
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	/**
	 * Bound to the main looper, so the dialog calls run on the UI thread whichever thread posts
	 * the message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_START_LOGIN:
				showDialogByStr("正在登录，请稍后。。。");
				isLogin = false;
				break;
			case MESSAGE_LOGIN_SUCCESS:
				dimissDialog();
				isLogin = false;
				break;
			case MESSAGE_LOGIN_FAILED:
				dimissDialog();
				isLogin = false;
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Posts an empty message that carries only the what code to mHandler.
	 */
	private void sendMessage(int what) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		mHandler.sendEmptyMessage(what);
	}

	/**
	 * Called last in onCreate; its body is empty.
	 */
	private void csUserInfo(){

	}
}
