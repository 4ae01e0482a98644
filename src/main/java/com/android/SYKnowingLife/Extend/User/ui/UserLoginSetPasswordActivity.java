/*
 * Collects a new password for a phone number being registered and checks it locally. It then
 * submits the number, the password and the verification code from the launching Intent as a
 * "PostSysUserReg" request. The outcome arrives in onSuccess or onFailed, keyed by the tag given
 * to doRequest. On success a local "loginRegister" broadcast hands the number and password to any
 * listener, and the screen closes.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;

/**
 * 用户注册 设置密码
 */
public class UserLoginSetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public static int RECORD_OF_VERIFY_MSG_TIME = 0;
    public static long RECORD_OF_THE_MOMENT_MSG = 0;

    private Button btSuccess;
    private EditText etPassword;
    private EditText etPasswordAgain;

    private String num;

    private Handler mHandler;
    private ProgressDialog progressDialog;
    private final int start = 1;
    private final int end = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        num = getIntent().getStringExtra("numberPhone");
        // The number from the Intent extra "numberPhone" is also saved in shared preferences under
        // the same key, so it outlives this screen.
        SharedPreferencesUtil.setStringValueByKey("numberPhone", num);

        View view = this.loadContentView(R.layout.user_login_set_password_activity);
        initView(view);
        this.setContentLayoutVisible(true);
        this.setProgressBarVisible(false);
        this.setTitleBarVisible(true);

        this.showTitleBar(true, true, false);
        this.setTitleBarText("", "用户注册", "");
        this.setLeftBackgroundResource(R.drawable.btn_bar_back);

        // Handler on the main looper toggles the progress dialog: message what 1 (start) shows it
        // and 0 (end) dismisses it; the isShowing checks make a repeated start or end do nothing.
        mHandler = new Handler(getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case start:
                        if(!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        break;
                    case end:
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initView(View view) {
        etPassword = (EditText) view.findViewById(R.id.login_register_edt_set_password);
        etPasswordAgain = (EditText) view.findViewById(R.id.login_register_edt_set_password_again);
        btSuccess = (Button) view.findViewById(R.id.login_register_set_password_finish);
        btSuccess.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_register_set_password_finish:
                getData();
                break;
        }
    }

    private void getData()
    {
        // Phone number and verification code are read again from the launching Intent, not from
        // the field or from preferences.
        final String num = getIntent().getStringExtra("numberPhone");
        final String code = getIntent().getStringExtra("verifyCode");

        String password = etPassword.getText().toString();
        String againPassword = etPasswordAgain.getText().toString();

        // Checks run in order and stop at the first failure: empty password, then fewer than 6
        // characters, then a non-empty confirmation equal to the password, then
        // StringUtils.checkPassword. For example "abc12" stops at the length check, while "abc123"
        // with confirmation "abc124" falls to the last branch.
        if(password.equals("")){
            Toast.makeText(UserLoginSetPasswordActivity.this,
                    R.string.main_fragment_app_center_modefy_et_new_pwd, Toast.LENGTH_SHORT).show();
            etPassword.requestFocus();
        }else if(password.length() < 6){
            Toast.makeText(UserLoginSetPasswordActivity.this,
                    R.string.main_fragment_app_center_modefy_et_pwd_length,Toast.LENGTH_SHORT).show();
            etPassword.requestFocus();
        }else if(!againPassword.equals("") && againPassword.equals(password)){
            if (!StringUtils.checkPassword(againPassword)) {
                showToast("密码只能是数字、字母、特殊字符,并且不能全数字或全字母!");
                etPassword.requestFocus();
            } else {
                // Value order must match UserWebParam.paraPostSysUserReg: phone number, password,
                // verification code; onSuccess matches the tag "PostSysUserReg".
                Object[] values = new Object[]{num, etPasswordAgain.getText().toString(), code};
                KLApplication.getInstance().doRequest(mContext, "PostSysUserReg", UserWebParam.paraPostSysUserReg, values, mWebService, mWebService);
            }
        }else {
            // Reached when the confirmation is empty or differs; both fields are cleared so the
            // user retypes each one.
            Toast.makeText(UserLoginSetPasswordActivity.this,
                    R.string.main_fragment_app_center_modefy_et_pwd_diff, Toast.LENGTH_SHORT).show();
            etPassword.setText("");
            etPasswordAgain.setText("");
            etPassword.requestFocus();
        }

    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

        if (mTag.equals("PostSysUserReg")) {
            Intent intentFinish = new Intent();
            intentFinish.setAction("loginRegister");
            // The "loginRegister" receiver must read the extra keys "userName" and "passsword";
            // the password comes from the confirmation field, which passed the equality check.
            intentFinish.putExtra("userName", getIntent().getStringExtra("numberPhone"));
            intentFinish.putExtra("passsword", etPasswordAgain.getText().toString());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentFinish);
            finish();
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        // A null message shows no toast.
        if(errorMsg != null){
            showToast(errorMsg);
        }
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
