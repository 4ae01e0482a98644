/*
 * Shows a modal edit dialog with a title, a hint line and a prefilled text field, and reports the
 * typed text or a cancel to an EditDialogListener. The dialog keeps the title, hint and initial
 * content from the constructor and applies them once its layout is inflated in onCreate. Input is
 * held to a length limit by an inner InputFilter. The limit is 8 characters when
 * StringUtils.isChineseByStr returns true for the current or incoming text, and 16 otherwise.
 * Pressing either button first hides the soft keyboard and then calls the matching listener
 * method.
 */
package com.android.SYKnowingLife.Base.Views.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.StringUtils;

public class AppUserEditDialog extends Dialog implements View.OnClickListener {

    private EditText etContent;
    private Context context;
    private String title;
    private String content;
    private Button btnSure, btnCancel;
    TextView ed_title;

    private TextView tvUpdateValue;
    private int maxlength = 0;
    private String updateValue;

    int LENGTH_ZNAME_max = 8;
    int LENGTH_ENAME_max = 16;

    private EditDialogListener listener;

    /**
     * Leaves context, title, content and listener null, and onClick dereferences listener and
     * context.
     */
    public AppUserEditDialog(Context context) {
        super(context);
    }

    public AppUserEditDialog(Context context, int theme, String title, String updateValue, String content, EditDialogListener listenerData) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.listener = listenerData;
        this.updateValue = updateValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_user_edit_dialog);
        etContent = (EditText) findViewById(R.id.app_user_et_text);
        btnSure = (Button) findViewById(R.id.app_user_btn_sure);
        btnCancel = (Button) findViewById(R.id.app_user_btn_cancel);
        ed_title = (TextView) findViewById(R.id.app_user_ed_title);
        tvUpdateValue = (TextView) findViewById(R.id.app_user_please_ed_update_value);
        ed_title.setText(title);
        tvUpdateValue.setText(updateValue);
        // The filter replaces any filters already on the field. It is set after setText, so the
        // prefilled content is not trimmed by it.
        InputFilter[] filters = {new AdnNameLengthFilter()};

        etContent.setText(content);
        etContent.setFilters(filters);
        // With cancelable off, back and outside taps do nothing, so only the two buttons close the
        // flow.
        this.setCancelable(false);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    /**
     * Null entries are skipped. The flag 0 asks for the keyboard to be hidden unconditionally.
     */
    public static void hideIMM(Context context, View[] views) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null)
                imm.hideSoftInputFromWindow(views[i].getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden before the callback runs. The dialog does not dismiss itself on
        // either button.
        hideIMM(context, new View[]{etContent});
        switch (v.getId()) {
            case R.id.app_user_btn_cancel:
                listener.onEditCancel();
                break;
            case R.id.app_user_btn_sure:
                content = etContent.getText().toString();
                listener.onEditSure(content);

                break;

            default:
                break;
        }

    }

    class AdnNameLengthFilter implements InputFilter {

        private int nMax;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Log.w("Android_12", "source(" + start + "," + end + ")="
                    + source + ",dest(" + dstart + "," + dend + ")=" + dest);
            if (StringUtils.isChineseByStr(dest.toString()) || StringUtils.isChineseByStr(source.toString())) {
                nMax = LENGTH_ZNAME_max;
            } else {
                nMax = LENGTH_ENAME_max;
            }
            // nKeep is how many new characters fit once the replaced span dend-dstart is removed.
            // Example: 15 Latin characters already typed, "xyz" inserted at the end gives nKeep =
            // 16 - 15 = 1, so only "x" is kept.
            int nKeep = nMax - (dest.length() - (dend - dstart));
            // Returning "" rejects the whole insertion. Returning null accepts the source
            // unchanged.
            if (nKeep <= 0) {
                return "";
            } else if (nKeep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + nKeep);
            }
        }

    }

}
