/*
 * Acts as Volley's success and error listener and turns each outcome into a NetListener call keyed
 * by the request tag's string. A reply flagged successful goes to onSuccess. A null reply, a
 * network error or a failed reply goes to onFailed. The exception is a failed reply whose content
 * is "PE" on any action other than PostSysUserLogin: that case opens a re-login dialog instead of
 * notifying the listener.
 */
package com.android.SYKnowingLife.Base.Net.WebService;

import android.content.Context;
import android.content.Intent;

import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.SDKCoreHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WebService implements Response.Listener<MciResult>, Response.ErrorListener {
    private Context mContext;

    public WebService(Context mContext, NetListener mNetListener) {
        super();
        this.mContext = mContext;
        this.mNetListener = mNetListener;
    }

    /**
     * May be null, in which case outcomes are dropped after any toast or dialog.
     */
    private NetListener mNetListener;

    public interface NetListener {
        public void onSuccess(String actionType, MciResult response);

        public void onFailed(String actionType, String message);
    }

    @Override
    public void onResponse(Object mTag, MciResult response) {
        if (null == response) {
            if (null != mNetListener) {
                // No reply means no server message, so the failure message is null.
                mNetListener.onFailed(mTag.toString(), null);
            }
        } else if (response.getSuccess()) {
            if (null != mNetListener) {
                mNetListener.onSuccess(mTag.toString(), response);
            }
        } else {
            if (null != mNetListener) {
                if (!mTag.equals("PostSysUserLogin") && response.getContent()!=null && "PE".equals(response.getContent().toString())) {
                    KLApplication.getInstance().showDialog("提示", "密码错误，您可能已经在电脑或其它手机上重设过密码，请重新登陆！", "重新登陆", new AppBaseDialog.DialogListener() {
                        // Dismisses the dialog, starts LoginActivity, closes the application's
                        // activities, logs out through SDKCoreHelper and calls exit on UserUtil,
                        // so the user must sign in again.
                        @Override
                        public void onPositive() {
                            KLApplication.getInstance().dismissDialog();
                            Intent intent = new Intent();
                            intent.setClass(KLApplication.getInstance().getContext(),
                                    LoginActivity.class);
                            KLApplication.getInstance().getContext().startActivity(intent);
                            KLApplication.closeActivities();
                            SDKCoreHelper.logout();
                            UserUtil.getInstance().exit();
                        }

                        @Override
                        public void onNegative() {
                            ToastUtils.showMessage("确定onNegative???");
                        }
                    });
                } else {
                    mNetListener.onFailed(mTag.toString(), response.getMsg());
                }
            }
        }
    }

    private void buyVipCheck(String tips) {
    }

    @Override
    public void onErrorResponse(Object mTag, VolleyError error) {
        // Shows the ErrorHelper text as a toast first, then reports the failure with a null
        // message, since Volley errors carry no server message.
        ToastUtils.showMessage(mContext, ErrorHelper.getMessage(error, mContext),
                500);
        if (null != mNetListener) {
            mNetListener.onFailed(mTag.toString(), null);
        }
    }

}
