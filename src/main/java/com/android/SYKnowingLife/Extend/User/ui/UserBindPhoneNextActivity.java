/*
 * Second step of binding a phone number to the signed-in account: the user types a number, asks
 * for an SMS or voice code, enters the six-digit code and submits the bind. Clicks go through
 * onClick to request methods that call KLApplication.doRequest with a string tag, and replies
 * return to onSuccess, which branches on that tag. A successful send swaps the single get-code
 * button for the SMS/voice pair and starts a per-second countdown that disables both until it
 * ends. A successful bind writes the number onto the cached user and returns to
 * UserCenterActivity. getPhone is filled only by isPhone, which the first get-code button runs
 * before anything is sent.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick serves every button here, and network results arrive through the inherited onSuccess
 * and onFailed callbacks.
 */
public class UserBindPhoneNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 绑定手机的后一页<br>
     *
     */
    private ImageView ivBack;
    /**
     * First get-code button; it is hidden after the first successful send and llGetCode takes its
     * place.
     */
    private Button btnGetCode;
    /**
     * Holds getCode and getVoiceCode, which are shown once a code has been sent.
     */
    private LinearLayout llGetCode;
    /**
     * Enabled only while the code field holds exactly six characters, as decided by the watcher in
     * initView.
     */
    private Button btnSuccess;
    /**
     * Kept as a field so the dialog listeners can dismiss the same instance that isPhone or
     * showDialog created.
     */
    private AppBaseDialog dialog;

    private EditText etPhone;
    private EditText etRegisterVer;

    private Button getCode;//短信验证码
    private Button getVoiceCode;//语音验证码

    /**
     * Trimmed number captured by isPhone; every request sends this value rather than re-reading
     * the field.
     */
    private String getPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_bind_phone_next_activity);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.main_fragement_app_center_bind_phone_next_back);
        ivBack.setOnClickListener(this);

        btnGetCode = (Button) findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_getCode);
        btnGetCode.setOnClickListener(this);

        llGetCode = (LinearLayout) findViewById(R.id.main_fragement_app_center_bind_phone_next_getCode_from);

        btnSuccess = (Button) findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_finish);

        etPhone = (EditText) findViewById(R.id.main_fragement_app_center_bind_phone_next_edt_user_phone);
        etRegisterVer = (EditText) findViewById(R.id.main_fragement_app_center_bind_phone_next_edt_six_ver);
        // The code field stays locked until isPhone accepts the number or an SMS request is sent.
        etRegisterVer.setEnabled(false);

        //添加验证码输入监听
        etRegisterVer.addTextChangedListener(new TextWatcher() {
            // Latest text seen in onTextChanged, which afterTextChanged measures.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable editable) {
                // The cursor position is used to remove the character just typed.
                int editStart = etRegisterVer.getSelectionStart();
                int editEnd = etRegisterVer.getSelectionEnd();

                // Example: with six digits and the cursor at the end, typing a seventh puts the
                // cursor at 7, so delete(6, 7) drops it. setText fires the watcher again, which
                // then sees length 6 and keeps the button enabled.
                if (temp.length() > 6) {
                    editable.delete(editStart - 1, editEnd);
                    etRegisterVer.setText(editable);
                    btnSuccess.setEnabled(true);
                    btnSuccess.setBackground(getResources().getDrawable(R.drawable.user_bind_phone_next_selector));
                } else if (temp.length() == 6) {
                    btnSuccess.setEnabled(true);
                    btnSuccess.setBackground(getResources().getDrawable(R.drawable.user_bind_phone_next_selector));
                } else {
                    // Fewer than six characters, including an empty field, disables the finish
                    // button and greys it out.
                    btnSuccess.setEnabled(false);
                    btnSuccess.setBackground(getResources().getDrawable(R.drawable.btn_login_gray_p));
                }
            }
        });

        getCode = (Button) findViewById(R.id.main_fragement_app_center_bind_phone_next_from_short_letter);
        getCode.setOnClickListener(this);
        getVoiceCode = (Button) findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_getCode_from_voice);
        getVoiceCode.setOnClickListener(this);
        // Finish starts disabled until the watcher sees six characters.
        btnSuccess.setEnabled(false);
        ivBack.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnSuccess.setOnClickListener(this);
    }

    /**
     * Validates the number before the first SMS request; an invalid number sends nothing.
     */
    private void initData() {
        if (isPhone()) {
            SendVerifyCode();
        }
    }

    /**
     * 判断是否是手机号格式
     *
     * @return
     */
    private boolean isPhone() {
        boolean flag = true;
        getPhone = etPhone.getText().toString().trim();
        // StringUtils.isMobileNO decides the result; a failure shows a one-button dialog and
        // returns false.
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
        } else {
            // A valid number unlocks the code field even before the send succeeds.
            etRegisterVer.setEnabled(true);
        }
        return flag;
    }

    /**
     * 获取验证码按钮显示或隐藏
     */
    private void getCodeShowOrHidden() {
        // Acts only the first time; after the swap, later calls change nothing.
        if (btnGetCode.getVisibility() == View.VISIBLE) {
            btnGetCode.setVisibility(View.GONE);
            llGetCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_fragement_app_center_bind_phone_next_back:
                // Back asks for confirmation instead of closing right away.
                showDialog();
                break;
            case R.id.main_fragement_app_center_bind_phone_next_btn_getCode:
                initData();
                break;
            case R.id.main_fragement_app_center_bind_phone_next_from_short_letter:
                SendVerifyCode();
                break;
            case R.id.main_fragement_app_center_bind_phone_next_btn_getCode_from_voice:
                SendVerifyCodeFromVoice();
                break;
            case R.id.main_fragement_app_center_bind_phone_next_btn_finish:
                getBindInfo();
        }
    }

    /*
        提示框
     */
    private void showDialog() {
        // Confirm finishes the activity, and cancel only closes the dialog.
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog,
                "你还没有完成，确认要退出么", "确定",
                "取消", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                UserBindPhoneNextActivity.this.finish();
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * Unlocks the code field and posts under tag PostSysSendVerifyCode, sending the leading 4, the
     * stored number, an empty string and the device serial from the mobile parameters. onSuccess
     * matches the reply by the tag.
     */
    private void SendVerifyCode() {
        etRegisterVer.setEnabled(true);
        Object[] values = {4, getPhone, "", KLApplication.getInstance().getMobileParamInstence().getFSerialNo()};
        KLApplication.getInstance().doRequest(mContext,
                "PostSysSendVerifyCode", UserWebParam.paraSendVerifyCode, values,
                mWebService, mWebService);
    }

    //发送语音
    private void SendVerifyCodeFromVoice() {
        // Unlike the SMS request, it sends no serial and does not unlock the code field.
        Object[] values = {3, getPhone, ""};
        KLApplication.getInstance().doRequest(mContext,
                "GetSysVoiceCode", UserWebParam.paraVocieCode, values,
                mWebService, mWebService);
    }

    //获取账号绑定信息
    private void getBindInfo() {
        // Sends the stored number with the code exactly as typed, without trimming.
        Object[] values = {getPhone, etRegisterVer.getText().toString()};
        KLApplication.getInstance().doRequest(mContext, "PostSysUserBind", UserWebParam.paraPostSysUserBind, values, mWebService, mWebService);
    }

    private TimerTask task;
    private Timer timer = new Timer();
    /**
     * Remaining seconds shown on the buttons; updateUi overwrites it with 60 before every
     * countdown.
     */
    private int time = 120;

    /**
     * Each tick runs on the Timer thread and moves to the UI thread to touch views. Starting from
     * 60, the first tick shows 60 immediately. After 60 ticks time reaches 0, and the next tick
     * restores the labels, re-enables both buttons and cancels the task. Each call schedules a new
     * task on the same Timer.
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
        // Zero delay and a 1000 ms period, so the label updates once a second starting now.
        timer.schedule(task, 0, 1000);
    }

    // 返回一个任务
    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("PostSysSendVerifyCode")) {
            if (response.getSuccess()) {
                // updateUi sets time to 60 right after this, so the countdown still starts from
                // 60.
                time = 0;
                ToastUtils.showMessage("验证码已发送");
                updateUi();
                getCodeShowOrHidden();
            } else {
                ToastUtils.showMessage(response.getMsg());
            }
        }
        // Voice success has the same effect as SMS success, but the button swap happens before the
        // countdown starts.
        if (mTag.equals("GetSysVoiceCode")) {
            if (response.getSuccess()) {

                ToastUtils.showMessage("验证码已发送");
                getCodeShowOrHidden();
                updateUi();
            } else {
                ToastUtils.showMessage(response.getMsg());
            }

        }
        if (mTag.equals("PostSysUserBind")) {
            if (response.getSuccess()) {
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                // Stores the bound number on the locally saved user so other screens see it
                // without reloading.
                MciUser user = UserUtil.getInstance().getUserInfo();
                user.setFMobiPhone(getPhone);
                UserUtil.getInstance().insertOrUpdateUserInfo(user);
                Intent intent = new Intent();
                intent.setClass(this, UserCenterActivity.class);
                // CLEAR_TOP brings an existing UserCenterActivity forward and removes the
                // activities above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showMessage(response.getMsg());
            }
        }
    }

    // 返回任务错误信息
    @Override
    public void onFailed(String mTag, String errorMsg) {

    }
}
