/*
 * Builds the whole dialog in code: a title over a coloured rule, a list filling the remaining
 * height and two equal buttons, 85% of the screen wide. Every view exists once this constructor
 * returns, so subclass constructors can set mListView's adapter straight away. Callers then set
 * the title, the colour and the OK listener.
 */
package com.android.SYKnowingLife.Base.Views.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

import java.util.List;

/**
 * Single-choice dialog: a title, a list of choices and cancel / OK buttons. Subclasses fill
 * mListView from mList; OK calls the OK listener and closes the dialog.
 */
public abstract class AbstractChoickDialogUserGroup<T> extends Dialog {
	protected Context mContext;
	protected List<T> mList;
	protected ListView mListView;
	private TextView mTitle;
	private View mTitleLine;
	private DialogInterface.OnClickListener mOkListener;

	public AbstractChoickDialogUserGroup(Context context, List<T> list) {
		super(context, R.style.MyDialog);
		mContext = context;
		mList = list;
		// FEATURE_NO_TITLE must be requested before setContentView, which initView calls, so this
		// order cannot change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	/**
	 * Converts dp to pixels, adding 0.5 before truncating so the result rounds to nearest: 2 dp at
	 * density 2.625 is 5.25 + 0.5 = 5.75, giving 5 px.
	 */
	private int dp(int value) {
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	private void initView() {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		mTitle = new TextView(mContext);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setGravity(Gravity.CENTER_VERTICAL);
		mTitle.setPadding(dp(16), dp(12), dp(16), dp(12));
		root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mTitleLine = new View(mContext);
		mTitleLine.setBackgroundColor(Color.LTGRAY);
		root.addView(mTitleLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2)));

		mListView = new ListView(mContext);
		// Height 0 with weight 1 lets the list take whatever height the title and the buttons
		// leave.
		root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(mContext);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog.cancel notifies any cancel listener and then dismisses; the OK listener
				// is not called on this path.
				cancel();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button ok = new Button(mContext);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional and runs before dismiss, so it can still read the
				// selection from the open dialog.
				if (mOkListener != null) {
					mOkListener.onClick(AbstractChoickDialogUserGroup.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		// The width is 85% of the screen width, truncated: 1080 px gives 918 px. The height wraps
		// the content.
		int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), so it fills the
	 * in-content title; the window title is turned off.
	 */
	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/** Colours the title and the line under it with the colour resource. */
	public void setStyle(int colorRes) {
		int color = mContext.getResources().getColor(colorRes);
		mTitle.setTextColor(color);
		mTitleLine.setBackgroundColor(color);
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		mOkListener = listener;
	}
}
