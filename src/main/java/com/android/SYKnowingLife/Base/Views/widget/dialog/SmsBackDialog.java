/*
 * Shows a dialog for editing an SMS text and a day count, both prefilled from the constructor, and
 * reports either a confirm or a cancel to an EditDialogListener before dismissing itself. While
 * the user types, a prompt line shows how many of 140 characters remain. On confirm, the listener
 * receives two separate onEditSure calls, first with the text and then with the days string, so it
 * must tell the values apart by call order. The DialogInterface.OnClickListener passed in is
 * stored but never called here.
 */
package com.android.SYKnowingLife.Base.Views.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

public class SmsBackDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private String title;
    private String content;
    private String days;
    private Button btnSure, btnCancel;
    /**
     * Static, so every onCreate of any instance overwrites these fields with that dialog's own
     * views.
     */
    public static EditText et_content;
    public static EditText et_days;
    private TextView tvUpdateValue;
    private DialogInterface.OnClickListener listener;
    private String updateValue;
    private int maxlength = 0;
    private int sms_days;
    private String sms_content;
    private EditDialogListener editlistener;

    public SmsBackDialog(Context context) {
        super(context);
    }

    /**
     * The updateValue argument is stored into content, and content is overwritten on confirm.
     */
    public SmsBackDialog(Context context, int theme, String title,String sms_content, String updateValue, int sms_days,
                         String days, DialogInterface.OnClickListener listener,EditDialogListener editlistener)
    {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.sms_content = sms_content;
        this.sms_days = sms_days;
        this.editlistener = editlistener;
        this.content = updateValue;
        this.days = days;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_sms_back_dialog_layout);
        et_content = (EditText) findViewById(R.id.et_sms_back_content);
        et_days = (EditText) findViewById(R.id.et_sms_back_days);
        final TextView tv_prompt = (TextView)findViewById(R.id.tv_prompt);

        Button btOk = (Button)findViewById(R.id.btOK);
        Button btCancel = (Button)findViewById(R.id.btCancel);
        et_content.setText(sms_content);
        // sms_days is an int, so the field always starts with a number, for example "0" when none
        // was given.
        et_days.setText(String.valueOf(sms_days));

        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 140 minus the current length, for example 100 characters
                // gives 40. Nothing caps the field, so longer text gives a negative count. The
                // prompt stays hidden until the first edit.
                int sub_content = 140 - s.length();
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(context.getString(R.string.string_stil_input)+sub_content+context.getString(R.string.string_tips));

            }
        });


        btOk.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }



    /**
     * Same helper as in AppUserEditDialog. Null views are skipped.
     */
    public static void hideIMM(Context context, View[] views)
    {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < views.length; i++)
        {
            if (views[i] != null)
                imm.hideSoftInputFromWindow(views[i].getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btCancel:
                // editlistener is dereferenced without a check, so it must be non-null when either
                // button is pressed.
                editlistener.onEditCancel();
                dismiss();
                break;
            case R.id.btOK:
                content = et_content.getText().toString();
                days = et_days.getText().toString();
                // The order is fixed: content first, days second.
                editlistener.onEditSure(content);
                editlistener.onEditSure(days);
                dismiss();
                break;
        }
    }
}
