/*
 * Edit dialog whose onCreate fills a title, an optional hint line (updateValue) and an EditText
 * prefilled with content, then waits for one of two buttons. Either button first hides the soft
 * keyboard for the text field. Cancel calls onEditCancel; sure copies the field's text back into
 * content and hands it to onEditSure. onClick never dismisses the dialog, so closing it is left to
 * the listener or caller.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;

public class EditDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Zero or less means no length limit. Only the constructor that takes maxlength sets it.
     */
    private int maxlength = 0;
    private String title;
    private Button btnSure, btnCancel;
    private String updateValue;
    private String content;
    private Context context;

    private EditDialogListener listener;

    private EditText etContent;
    private TextView tvUpdateValue;

    /**
     * Leaves title, content and listener null, so the buttons do nothing beyond hiding the
     * keyboard.
     */
    public EditDialog(Context context) {
        super(context);
        this.context = context;
    }

    public EditDialog(Context context, int theme, String title, String content, EditDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public EditDialog(Context context, int theme, String title, String updateValue, String content, int maxlength, EditDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.updateValue = updateValue;
        this.content = content;
        this.maxlength = maxlength;
        this.listener = listener;
    }

    public EditDialog(Context context, int theme, String title, String updateValue, String content, EditDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.updateValue = updateValue;
        this.content = content;
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dialog);
        etContent = (EditText) findViewById(R.id.et_text);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        TextView ed_title = (TextView) findViewById(R.id.ed_title);
        tvUpdateValue = (TextView) findViewById(R.id.please_ed_update_value);
        ed_title.setText(title);
        tvUpdateValue.setText(updateValue);
        etContent.setText(content);
        // The back key and outside taps cannot close the dialog, so the user has to go through one
        // of the two buttons.
        setCancelable(false);

        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        // The filter limits later typing and pasting, for example to eleven characters when
        // maxlength is 11. The prefilled content was set above, before the filter existed, so it
        // is not cut.
        if (maxlength > 0){
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        }
    }

    /**
     * Asks the input method manager to hide the keyboard for each non-null view's window. Null
     * entries are skipped, so callers may pass views that were never found.
     */
    public static void hideIMM(Context context,View[] viewArr){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for(int i=0;i<viewArr.length;i++){
            if(viewArr[i]!=null) {
                imm.hideSoftInputFromWindow(viewArr[i].getWindowToken(), 0);
            }
        }
    }

    public void onClick(View v) {
        hideIMM(context,new View[]{etContent});
        switch (v.getId()){
            case R.id.btn_cancel:
                if (listener != null) listener.onEditCancel();
                break;
            case R.id.btn_sure:
                // Reads the field before the callback, so content holds the confirmed text when
                // onEditSure receives it.
                content = etContent.getText().toString();
                if (listener != null) listener.onEditSure(content);
                break;
        }

    }
}
