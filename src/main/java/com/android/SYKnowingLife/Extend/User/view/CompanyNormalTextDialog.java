/*
 * Shows a dialog whose title text is the string passed to the constructor. It has two tappable
 * text items that forward to a CompanyDialogListener: the delete item calls onDelete and the other
 * calls onDafult. Views are looked up in onCreate, so they exist only once the dialog has been
 * created.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.User.LocalBean.CompanyDialogListener;

public class CompanyNormalTextDialog extends Dialog implements View.OnClickListener {

    String posiName,negaName,title;
    private TextView tvTitle,tvDelete,tvDefault;
    private CompanyDialogListener listener;
    private String str;

    /**
     * Leaves the listener null, so onClick ignores taps on either item.
     */
    public CompanyNormalTextDialog(Context context, String str) {
        super(context);
        this.str = str;
    }

    public CompanyNormalTextDialog(Context context,String str, int theme, CompanyDialogListener listener) {
        super(context, theme);
        this.listener = listener;
        this.str = str;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_my_company_dialog_normal_txt_layout);
        tvTitle = (TextView) findViewById(R.id.my_company_title);
        tvDelete = (TextView) findViewById(R.id.my_company_delete);
        tvDefault = (TextView) findViewById(R.id.my_company_default);
        tvTitle.setText(str);
        tvDelete.setOnClickListener(this);
        tvDefault.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Without a listener there is nobody to notify. The dialog stays open either way, because
        // onClick never dismisses it.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.my_company_delete:
                listener.onDelete();
                break;
            case R.id.my_company_default:
                listener.onDafult();
                break;
        }
    }


}
