/*
 * First step of registration: the user enters a phone number, pre-filled from the "userName"
 * extra, accepts the terms checkbox, requests an SMS or voice code and types the six-digit code.
 * Next then hands the number and code to UserLoginSetPasswordActivity. Requests go through
 * KLApplication.doRequest with a tag, and onSuccess branches on that tag to swap buttons and start
 * a 60-second countdown. The screen closes itself on a loginRegister broadcast, or when a child
 * screen returns RESULT_OK, in which case it first opens LoginActivity with the returned
 * credentials.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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

/**
 * 登陆注册界面<br>
 */
public class UserLoginRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Initial get-code button; it is replaced by llGetCode after a send succeeds.
     */
    private Button btnGetCode;
    private LinearLayout llGetCode;
    /**
     * Next button, enabled only while the code field holds six characters.
     */
    private Button btnNext;
    private AppBaseDialog dialog;

    /**
     * Tapping this text opens the terms screen.
     */
    private TextView tvServer;

    private EditText etPhone;
    private EditText etRegisterVer;
    /**
     * Terms checkbox; both the get-code button and Next refuse to act unless it is ticked.
     */
    private CheckBox ckRegister;

    private Button getCode;//短信验证码
    private Button getVoiceCode;//语音验证码

    /**
     * Number captured by isPhone and used by both code requests; Next reads the field directly
     * instead.
     */
    private String getPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is loaded through BaseActivity's loadContentView, and the title bar is set up
        // afterwards with a back button on the left.
        View view = loadContentView(R.layout.user_login_register_layout);
        initView(view);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "用户注册", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // actions is a field initializer, so it is already set when onCreate registers it.
        registerReceiver(actions);
    }

    private String[] actions = new String[]{"loginRegister"};

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A loginRegister broadcast closes this screen, which lets later registration steps end
        // it.
        if ("loginRegister".endsWith(intent.getAction())) {
            this.finish();
        }
    }

    private void initView(View view) {
        btnGetCode = (Button) view.findViewById(R.id.login_register_btn_getCode);
        llGetCode = (LinearLayout) view.findViewById(R.id.login_register_getCode_from);

        btnNext = (Button) view.findViewById(R.id.login_register_btn_next);

        etPhone = (EditText) view.findViewById(R.id.login_register_edt_user_phone);
        etPhone.setText(getIntent().getStringExtra("userName"));

        etRegisterVer = (EditText) view.findViewById(R.id.login_register_edt_edt_six_ver);
        tvServer = (TextView) view.findViewById(R.id.login_register_tv_server_tips);

        //添加验证码输入监听
        etRegisterVer.addTextChangedListener(new TextWatcher() {
            // Latest text from onTextChanged, which afterTextChanged checks.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable editable) {
                int editStart = etRegisterVer.getSelectionStart();
                int editEnd = etRegisterVer.getSelectionEnd();

                // Example: typing a seventh digit at the end deletes the range (6, 7) at the
                // cursor, warns with a toast, and setText re-runs the watcher on the six remaining
                // characters.
                if (temp.length() > 6) {
                    editable.delete(editStart - 1, editEnd);
                    etRegisterVer.setText(editable);
                    ToastUtils.showMessage("只能输入6位数");
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_bind_phone_next_selector));
                } else if (temp.length() == 6) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_bind_phone_next_selector));
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login_gray_p));
                }

            }

        });

        ckRegister = (CheckBox) view.findViewById(R.id.login_register_i_do);

        getCode = (Button) view.findViewById(R.id.login_register_btn_getCode_from_short_letter);
        getCode.setOnClickListener(this);
        getVoiceCode = (Button) view.findViewById(R.id.login_register_btn_getCode_from_voice);
        getVoiceCode.setOnClickListener(this);
        // Next starts disabled until six characters are entered.
        btnNext.setEnabled(false);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvServer.setOnClickListener(this);
    }

    //判断输入的是否是手机号码
    private boolean isPhone() {
        // Only isMobileNO decides the result; unlike the bind screen, this version leaves the code
        // field's state alone.
        boolean flag = true;
        getPhone = etPhone.getText().toString().trim();
        flag = StringUtils.isMobileNO(getPhone);
        if (!flag) {
            dialog = new AppBaseDialog(this, "提示", R.style.MyDialog,
                    getString(R.string.register_string_phone_input_err),
                    "确定", new AppBaseDialog.DialogListener() {
                @Override
                public void onPositive() {
                    dialog.dismiss();
                }

                @Override
                public void onNegative() {

                }
            });
            dialog.show();
            flag = false;
        }
        return flag;

    }

    /**
     * An invalid number shows both the dialog from isPhone and a toast, and sends nothing.
     */
    private void initData() {
        if (isPhone()) {
            SendVerifyCode();
        } else {
            ToastUtils.showMessage("不是手机号");
        }
    }

    //获取短信验证码
    private void SendVerifyCode() {
        // Posts under tag PostSysSendVerifyCode with leading value 1, the stored number, an empty
        // string and the device serial.
        Object[] values = {1, getPhone, "", KLApplication.getInstance().getMobileParamInstence().getFSerialNo()};
        KLApplication.getInstance().doRequest(mContext,
                "PostSysSendVerifyCode", UserWebParam.paraSendVerifyCode, values,
                mWebService, mWebService);

    }

    //发送语音验证码
    private void SendVerifyCodeFromVoice() {
        // Voice request with the same leading value, but with three values and no serial.
        Object[] values = {1, getPhone, ""};
        KLApplication.getInstance().doRequest(mContext,
                "GetSysVoiceCode", UserWebParam.paraVocieCode, values,
                mWebService, mWebService);
    }

    /**
     * Runs its swap only while btnGetCode is visible, so repeat sends leave the layout as it is.
     */
    private void getCodeShowOrHidden() {
        if (btnGetCode.getVisibility() == View.VISIBLE) {
            btnGetCode.setVisibility(View.GONE);
            llGetCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register_tv_server_tips:
                Intent intentServerTipsActivity = new Intent();
                intentServerTipsActivity.setClass(this, ServerTipsActivity.class);
                // Result code 1 from the terms screen ticks the terms box (onActivityResult).
                startActivityForResult(intentServerTipsActivity, 0);
                break;
            case R.id.login_register_btn_getCode:
                // The terms box must be ticked before the number is validated and a code is sent.
                if (ckRegister.isChecked()) {
                    initData();
                } else {
                    Toast.makeText(this, "请先阅读服务条款", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_register_btn_getCode_from_short_letter:
                SendVerifyCode();
                break;
            case R.id.login_register_btn_getCode_from_voice:
                SendVerifyCodeFromVoice();
                break;
            case R.id.login_register_btn_next:
                if (ckRegister.isChecked()) {
                    Intent intentLoginSetPasswordActivity = new Intent();
                    intentLoginSetPasswordActivity.setClass(this, UserLoginSetPasswordActivity.class);
                    // Passes the untrimmed field text, so it can differ from the trimmed getPhone
                    // used for the code request.
                    intentLoginSetPasswordActivity.putExtra("numberPhone", etPhone.getText().toString());
                    intentLoginSetPasswordActivity.putExtra("verifyCode", etRegisterVer.getText().toString());
                    startActivity(intentLoginSetPasswordActivity);
                } else {
                    Toast.makeText(this, "请先阅读服务条款", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onLeftClick() {
        // The title bar's left button closes this screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode only, so any child screen's result reaches here. RESULT_OK reads
        // etUserName and etPassword from data.
        switch (resultCode) {
            case RESULT_OK:
                String userNameBy = data.getStringExtra("etUserName");
                String userPassword = data.getStringExtra("etPassword");
                // The returned credentials are forwarded to LoginActivity, and this screen then
                // finishes.
                Intent mIntent = new Intent(this, LoginActivity.class);

                mIntent.putExtra("logUserName", userNameBy);
                mIntent.putExtra("logPassword", userPassword);
                startActivity(mIntent);
                finish();
                break;
            case 1:
                ckRegister.setChecked(true);//若条款勾选
                break;

        }
    }

    private TimerTask task;
    private Timer timer = new Timer();
    /**
     * Seconds left on the resend buttons; updateUi sets it to 60 each time it starts.
     */
    private int time = 120;

    /**
     * Ticks run on the Timer thread and post to the UI thread. Counting from 60 over 60 seconds,
     * the tick that sees 0 restores both labels, re-enables the buttons and cancels the task.
     * Every call adds a new task to the same Timer.
     */
    private void updateUi() {
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time <= 0) {
                            getCode.setEnabled(true);
                            getVoiceCode.setEnabled(true);
                            getCode.setText(getResources().getString(R.string.main_fragment_app_center_register_get_verification_code_number));
                            getVoiceCode.setText(getResources().getString(R.string.main_fragment_app_center_register_get_voice_code_number));
                            task.cancel();

                        } else {
                            getCode.setEnabled(false);
                            getVoiceCode.setEnabled(false);
                            getCode.setText("短信验证码" + "(" + time + ")" + "秒");
                            getVoiceCode.setText("语音验证码(" + time + ")秒");

                        }
                        time--;
                    }
                });
            }

        };
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        // SMS and voice successes both swap in the resend buttons and start the countdown, and a
        // failure shows the server message.
        if (mTag.equals("PostSysSendVerifyCode")) {
            if (response.getSuccess()) {
                ToastUtils.showMessage("验证码已发送");
                getCodeShowOrHidden();
                updateUi();

            } else {
                ToastUtils.showMessage(response.getMsg());
            }

        }
        if (mTag.equals("GetSysVoiceCode")) {
            if (response.getSuccess()) {

                ToastUtils.showMessage("验证码已发送");
                getCodeShowOrHidden();
                updateUi();
            } else {
                ToastUtils.showMessage(response.getMsg());
            }

        }

    }

    /**
     * Failed requests are ignored here, so the user sees no message for them.
     */
    @Override
    public void onFailed(String mTag, String errorMsg) {

    }

}
