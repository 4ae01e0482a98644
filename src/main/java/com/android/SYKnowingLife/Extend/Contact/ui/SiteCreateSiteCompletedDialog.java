/*
 * A modal confirmation dialog shown after a site is created, displaying the new number appended to
 * a reminder text. The caller's click listener is attached to the single button, and the dialog
 * cannot be dismissed by an outside touch or the back key.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

public class SiteCreateSiteCompletedDialog extends Dialog {
    private String strNum;//创建的服务号
    private View.OnClickListener mListener;
    private Button mBtn;
    private TextView mKindlyReminder;

    /**
     * Stores the number and listener only; both are applied to views in onCreate, after the layout
     * is inflated.
     */
    public SiteCreateSiteCompletedDialog(Context context, String contactNum, View.OnClickListener listener) {
        super(context, R.style.CreateSiteCompletedDialog);
        this.strNum = contactNum;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_create_site_completed_dialog_layout);
        mKindlyReminder = (TextView) findViewById(R.id.site_create_site_completed_kindly_reminder_tv);
        mBtn = (Button) findViewById(R.id.site_create_site_completed_btn);

        // The number is appended directly after the resource text, with no separator added here.
        mKindlyReminder.setText(getContext().getString(R.string.site_create_site_completed_dialog_kindly_reminder)+strNum);
        mBtn.setOnClickListener(mListener);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here is what keeps the dialog open.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
