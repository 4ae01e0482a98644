/*
 * First step of password recovery: the user enters a phone number, asks the server to send a
 * verification code by SMS or voice, types the six-digit code, and moves on to
 * UserPasswordGetBackSetNewActivity with the phone and code as extras. isPhone checks the number
 * and stores the trimmed text in getPhone, which both request methods and the Next click then
 * reuse. Each successful request starts a one-second countdown in updateUi that disables both
 * resend buttons until it runs out. The activity registers for the "getpassword" action and
 * finishes itself when it arrives, so the next step can close it after a successful reset.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;

import java.util.Timer;
import java.util.TimerTask;

public class UserPasswordGetBackActivity extends BaseActivity implements View.OnClickListener {
	private Button btnNext;
	private Button btnGetCode;
	private LinearLayout llGetCode;
	private Button btnGetVerCode;
	private Button btnGetVoiceCode;
	private EditText etBindPhone;
	private EditText etVerNumber;
	private String getPhone;
	private AppBaseDialog dialog;
	// 倒计时
	private int time = 120;
	private TimerTask task;
	/**
	 * One Timer for the activity's lifetime; each updateUi schedules a new task on it, and that
	 * task cancels itself when the countdown ends.
	 */
	private Timer timer = new Timer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.user_password_get_back_activity);
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "找回密码", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		// Registered here so that the reset step's broadcast can close this screen.
		registerReceiver(actions);
	}

	private String[] actions = new String[] { "getpassword" };

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);

		// Finishes this screen once the reset step reports success, so it does not stay on the
		// back stack under the login screen.
		if ("getpassword".endsWith(intent.getAction())) {
			finish();
		}
	}

	private void initView(View view) {
		btnNext = (Button) view
				.findViewById(R.id.password_get_back_activity_btn_next);
		btnNext.setOnClickListener(this);
		btnGetCode = (Button) view
				.findViewById(R.id.password_get_back_activity_btn_getCode);
		btnGetCode.setOnClickListener(this);
		llGetCode = (LinearLayout) view
				.findViewById(R.id.password_get_back_activity_getCode_from);
		btnGetVerCode = (Button) view
				.findViewById(R.id.password_get_back_activity_getCode_from_short_letter);
		btnGetVerCode.setOnClickListener(this);
		btnGetVoiceCode = (Button) view
				.findViewById(R.id.password_get_back_activity_btn_getCode_from_voice);
		btnGetVoiceCode.setOnClickListener(this);
		etBindPhone = (EditText) view
				.findViewById(R.id.password_get_back_activity_edt_user_phone);
		etVerNumber = (EditText) view
				.findViewById(R.id.get_back_activity_edt_six_ver);
		// Both start off: the code field opens only after isPhone accepts a number, and Next only
		// once the code has exactly six characters.
		btnNext.setEnabled(false);
		etVerNumber.setEnabled(false);
		etVerNumber.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Holds the text as of the latest change; afterTextChanged checks its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				int editStart = etVerNumber.getSelectionStart();
				int editEnd = etVerNumber.getSelectionEnd();

				// Over six characters: drops the character just before the cursor (typing a
				// seventh digit at the end removes that digit), then writes the text back, which
				// runs this watcher again with six characters and keeps Next enabled.
				if (temp.length() > 6) {
					s.delete(editStart - 1, editEnd);
					etVerNumber.setText(s);

					ToastUtils.showMessage("只能输入6位数");

					btnNext.setEnabled(true);
					btnNext.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.app_bind_phone_next_selector));

				} else if (temp.length() == 6) {

					btnNext.setEnabled(true);
					btnNext.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.app_bind_phone_next_selector));
				} else {
					btnNext.setEnabled(false);
					btnNext.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_login_gray_p));
				}
			}
		});
	}

	// 通过短信获取验证码
	private void SendVerifyCode() {
		// These positional values must follow the order of UserWebParam.paraSendVerifyCode. The
		// phone is the trimmed getPhone, which only isPhone sets.
		Object[] values = new Object[4];
		values[0] = 2;
		values[1] = getPhone;
		values[2] = "";
		values[3] = KLApplication.getInstance().getMobileParamInstence()
				.getFSerialNo();
		KLApplication.getInstance().doRequest(mContext, "PostSysSendVerifyCode",
				UserWebParam.paraSendVerifyCode, values, mWebService,
				mWebService);
	}

	// 通过语音获取验证码
	private void SendVerifyCodeFromVoice() {
		// Same as the SMS request but with three values and no device serial number; it also sends
		// getPhone as left by the last isPhone call.
		Object[] values = new Object[3];
		values[0] = 2;
		values[1] = getPhone;
		values[2] = "";
		KLApplication.getInstance().doRequest(
				mContext, 
				"GetSysVoiceCode",
				UserWebParam.paraVocieCode,
				values, 
				mWebService,
				mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Both code channels succeed the same way: updateUi resets time and restarts the
		// countdown, then the single get-code button is swapped for the SMS and voice pair.
		if (mTag.equals("PostSysSendVerifyCode")) {
			time = 0;
			ToastUtils.showMessage("验证码已发送");
			updateUi();
			getCodeShowOrHidden();
		} else if (mTag.equals("GetSysVoiceCode")) {
			ToastUtils.showMessage("验证码已发送");
			time = 0;
			updateUi();
			getCodeShowOrHidden();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {		
		if(errorMsg!=null)
			showToast(errorMsg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击短信/语音获取验证码
		case R.id.password_get_back_activity_btn_getCode:
			initData();
			break;
		// 获取短信验证码
		case R.id.password_get_back_activity_getCode_from_short_letter:
			SendVerifyCode();
			break;
		// 通过语音获取验证码
		case R.id.password_get_back_activity_btn_getCode_from_voice:
			SendVerifyCodeFromVoice();
			break;
		// 点击下一步
		case R.id.password_get_back_activity_btn_next:
			// Only emptiness is checked here, since the watcher already keeps Next disabled below
			// six characters; the code itself is sent with the reset in the next step.
			if (etVerNumber.getText().toString().equals("")) {
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, UserPasswordGetBackSetNewActivity.class);
				// Key names must match what UserPasswordGetBackSetNewActivity reads with
				// getStringExtra.
				intent.putExtra("numberPhone", getPhone);
				intent.putExtra("verifyCode", etVerNumber.getText().toString());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码消失/显示
	 */
	private void getCodeShowOrHidden() {
		// Changes the layout only on the first success; after that the button is gone, so later
		// calls do nothing.
		if (btnGetCode.getVisibility() == View.VISIBLE) {
			btnGetCode.setVisibility(View.GONE);
			llGetCode.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The first request always goes by SMS; the voice option is reached through the button
		// pair shown after a success.
		if (isPhone()) {
			SendVerifyCode();
		}
	}

	/**
	 * 判断是否为手机号
	 */
	private boolean isPhone() {
		boolean isSuccess = true;
		// Kept in a field because both send methods and the Next click reuse it; the input field
		// is re-read only here.
		getPhone = etBindPhone.getText().toString().trim();
		boolean isMobileNO = StringUtils.isMobileNO(getPhone);
		if (!isMobileNO) {
			dialog = new AppBaseDialog(this, "提示", R.style.MyDialog,
					getString(R.string.register_string_phone_input_err), "确定",
					new AppBaseDialog.DialogListener() {
						@Override
						public void onPositive() {
							dialog.dismiss();
						}

						@Override
						public void onNegative() {
						}
					});
			dialog.show();
			isSuccess = false;
		}else{
			etVerNumber.setEnabled(true);
		}
		return isSuccess;
	}

	/**
	 * 倒计时
	 */
	private void updateUi() {
		// A new task for each request; each tick hops to the UI thread because Timer runs its
		// tasks on a background thread. With time at 60, the first tick (delay 0) shows 60, the
		// sixtieth shows 1, and the sixty-first finds 0, restores the labels, re-enables both
		// buttons and cancels the task.
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (time <= 0) {
							btnGetVerCode.setEnabled(true);
							btnGetVoiceCode.setEnabled(true);
							btnGetVerCode
									.setText(getResources()
											.getString(
													R.string.main_fragment_app_center_register_get_verification_code_number));
							btnGetVoiceCode
									.setText(getResources()
											.getString(
													R.string.main_fragment_app_center_register_get_voice_code_number));
							task.cancel();
						} else {
							btnGetVerCode.setEnabled(false);
							btnGetVoiceCode.setEnabled(false);
							btnGetVerCode.setText("短信验证码(" + time + ")秒");
							btnGetVoiceCode.setText("语音验证码(" + time + ")秒");
						}
						time--;
					}
				});
			}
		};
		// Set after the task is built but before it is scheduled, so neither the initial 120 nor
		// the 0 set in onSuccess is ever shown.
		time = 60;
		timer.schedule(task, 0, 1000);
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
