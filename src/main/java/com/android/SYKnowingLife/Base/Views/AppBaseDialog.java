/*
 * Shows a confirmation dialog with a message, an optional title bar and up to two buttons. Each
 * constructor only stores the message, title, button labels, listener and title-bar flag. onCreate
 * then inflates the layout, hides each button whose label is null and fills in the texts. A click
 * on either button calls the matching listener method and then dismisses the dialog.
 */
package com.android.SYKnowingLife.Base.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

/**
 * 通用的确认对话框
 */
public class AppBaseDialog extends Dialog implements
		android.view.View.OnClickListener {
	private TextView tvTitle;

	public interface DialogListener {
		public void onNegative();

		public void onPositive();
	}

	private Button Ok;
	/**
	 * Shows the title bar; only the constructor that takes a boolean can set it to false.
	 */
	private boolean flag = true;
	String title;
	String posiName;
	String negaName;
	/**
	 * Called from onClick and set by each constructor that takes a DialogListener.
	 */
	DialogListener listener;
	private String str;
	private Button Cancel;
	private RelativeLayout llTitle;

	public AppBaseDialog(Context context, int theme, String str, String posiName,
			DialogListener listener) {
		super(context, theme);

		this.listener = listener;
		this.str = str;
		this.posiName = posiName;
	}

	public AppBaseDialog(Context context, int theme, String str, String posiName,
			String negaName, DialogListener listener) {
		super(context, theme);

		this.listener = listener;
		this.str = str;
		this.posiName = posiName;
		this.negaName = negaName;
	}

	/**
	 * Uses the default theme and stores only the message, so onCreate hides both buttons because
	 * their labels stay null.
	 */
	public AppBaseDialog(Context context, String str) {
		super(context);
		this.str = str;

	}

	public AppBaseDialog(Context context, String title, int theme, String str,
			String posiName, String negaName, DialogListener listener) {
		super(context, theme);
		this.title = title;
		this.listener = listener;
		this.str = str;
		this.posiName = posiName;
		this.negaName = negaName;
	}

	public AppBaseDialog(Context context, String str, int theme,
			DialogListener listener, String[] weekdays) {
		super(context, theme);

		this.listener = listener;
		this.str = str;

	}

	public AppBaseDialog(Context context, String title, int theme, String str,
			String posiName, DialogListener listener) {
		super(context, theme);
		this.title = title;
		this.listener = listener;
		this.str = str;
		this.posiName = posiName;
	}

	public AppBaseDialog(Context context, boolean flag, int theme, String str,
			String posiName, String negaName, DialogListener listener) {
		super(context, theme);
		this.flag = flag;
		this.listener = listener;
		this.str = str;
		this.posiName = posiName;
		this.negaName = negaName;
	}

	public AppBaseDialog(Context context, String title, int theme, String str,
			String posiName, String negaName, DialogListener listener,
			View view) {
		super(context, theme);
		this.title = title;
		this.listener = listener;
		this.str = str;
		this.posiName = posiName;
		this.negaName = negaName;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.app_base_dialog_layout);
		Ok = (Button) findViewById(R.id.btOK);
		Cancel = (Button) findViewById(R.id.btCancel);
		llTitle = (RelativeLayout) findViewById(R.id.dialog_normal_title);
		if (flag) {
			llTitle.setVisibility(View.VISIBLE);
		} else {
			llTitle.setVisibility(View.GONE);
		}
		tvTitle = (TextView) findViewById(com.KnowingLife.Core.R.id.title);
		// A null label hides its button, and the button text is still set to null further down.
		if (posiName == null) {
			Ok.setVisibility(View.GONE);
		}
		if (Cancel == null) {
			Cancel.setVisibility(View.GONE);
		}
		if (negaName == null) {
			Cancel.setVisibility(View.GONE);
		}

		Ok.setText(posiName);
		Cancel.setText(negaName);
		tvTitle.setText(title);
		Ok.setOnClickListener(this);
		Cancel.setOnClickListener(this);

		// The message goes into the content view; the local variable named title holds that
		// content view, not the title.
		TextView title = (TextView) findViewById(R.id.content);
		title.setText(str);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener runs before dismiss, so it is called while the dialog is still showing.
		case R.id.btOK:
			listener.onPositive();
			this.dismiss();
			break;
		case R.id.btCancel:
			listener.onNegative();
			this.dismiss();
			break;
		}

	}
};
