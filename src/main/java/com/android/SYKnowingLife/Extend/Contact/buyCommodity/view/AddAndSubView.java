/*
 * Builds a horizontal row in code: a minus button, a numeric EditText that fills the remaining
 * width, and a plus button. The text field is the single source of the count. The buttons only
 * write new text, and the text watcher parses it, keeps it at 1 or more, stores it in num and
 * notifies the listener when the value changes.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Quantity stepper: a "-" button, the count and a "+" button. The count never goes below 1.
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {

	private Button btnSub, btnAdd;
	private EditText etNum;
	/**
	 * The last accepted count. It starts at 1 and matches the text shown, except while the field
	 * is empty.
	 */
	private int num = 1;
	private OnNumChangeListener onNumChangeListener;

	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}

	public AddAndSubView(Context context) {
		this(context, null);
	}

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		btnSub = new Button(context);
		btnSub.setText("-");
		btnSub.setOnClickListener(this);
		etNum = new EditText(context);
		etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		etNum.setGravity(Gravity.CENTER);
		etNum.setSingleLine(true);
		etNum.setText(String.valueOf(num));
		btnAdd = new Button(context);
		btnAdd.setText("+");
		btnAdd.setOnClickListener(this);

		addView(btnSub, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(etNum, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(btnAdd, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		etNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int n;
				try {
					// A number too large for an int also fails to parse, so it counts as 1 too.
					n = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					// empty while typing: count as 1 and leave the text as it is
					n = 1;
				}
				// Number input still allows "0". It is rewritten to "1", which fires this watcher
				// again; on that second pass the branch below updates num and notifies if the
				// count was above 1.
				if (n < 1) {
					etNum.setText("1");
					etNum.setSelection(1);
					return;
				}
				// Only a real change notifies, so retyping the same value, or an empty field
				// falling back to an unchanged 1, stays silent.
				if (n != num) {
					num = n;
					if (onNumChangeListener != null) {
						onNumChangeListener.onNumChange(AddAndSubView.this, num);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == btnAdd) {
			// Clicks go through setText so the watcher does the update. The minus button does
			// nothing at 1, so the count never drops below 1.
			etNum.setText(String.valueOf(num + 1));
		} else if (v == btnSub && num > 1) {
			etNum.setText(String.valueOf(num - 1));
		}
	}

	public int getNum() {
		return num;
	}

	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}

	public void setButtonBgColor(int addColor, int subColor) {
		btnAdd.setBackgroundColor(addColor);
		btnSub.setBackgroundColor(subColor);
	}

	/** Sizes in sp. */
	public void setButtonTextSize(int addSize, int subSize) {
		btnAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, addSize);
		btnSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, subSize);
	}

	public void setEditTextbg(int resId) {
		etNum.setBackgroundResource(resId);
	}
}
