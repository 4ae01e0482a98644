/*
 * Builds a row of equal-width text tabs, each paired by index with a drop-down view. Clicking a
 * closed tab calls showView, which first closes any open popup. It then moves that tab's view into
 * a fresh PopupWindow anchored below the row. Clicking the open tab again calls onPressBack to
 * close it. mSelected tracks the open tab, and the popup's dismiss listener resets it. Views that
 * implement ViewBaseAction are told when they are shown and hidden.
 */
package com.KnowingLife.Core.Widget.Table;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of filter tabs; clicking a tab drops its view down below the row, clicking it again (or
 * back) closes it.
 */
public class ExpandTabView extends LinearLayout {

	private final ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private final ArrayList<View> mViews = new ArrayList<View>();
	private PopupWindow mPopup;
	/**
	 * Index of the tab whose popup is open, or -1 when none is open.
	 */
	private int mSelected = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** One tab per text, each dropping down the view at the same index. */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		removeAllViews();
		mTabs.clear();
		mViews.clear();
		// viewArray needs at least as many entries as textArray, or mViews.get(position) in
		// showView throws when a tab without a view is clicked.
		mViews.addAll(viewArray);
		// 10 dp converted to pixels; at density 2.0 this gives 20 px of top and bottom padding.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < textArray.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(textArray.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setPadding(0, padding, 0, padding);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelected == position) {
						onPressBack();
					} else {
						showView(position);
					}
				}
			});
			mTabs.add(tab);
			// Zero width with weight 1 splits the row evenly; with four tabs, each gets a quarter.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		}
	}

	public void setTitle(String title, int position) {
		mTabs.get(position).setText(title);
	}

	public String getTitle(int position) {
		return mTabs.get(position).getText().toString();
	}

	/** Closes the open drop-down; false when none was open. */
	public boolean onPressBack() {
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
			return true;
		}
		return false;
	}

	private void showView(final int position) {
		// Dismissing the previous popup runs its dismiss listener now, which unselects that tab
		// and resets mSelected before the new tab takes over.
		onPressBack();
		final View view = mViews.get(position);
		// A view can have only one parent, and the view may still sit in the container of an
		// earlier popup, so it is detached before being added again.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		FrameLayout container = new FrameLayout(getContext());
		container.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The popup is focusable, so it receives the back key and touches while it is shown.
		mPopup = new PopupWindow(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopup.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final TextView tab = mTabs.get(position);
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tab.setSelected(false);
				// The guard keeps a dismiss that comes after another tab has been selected from
				// clearing that newer selection.
				if (mSelected == position) {
					mSelected = -1;
				}
				if (view instanceof ViewBaseAction) {
					((ViewBaseAction) view).hide();
				}
			}
		});
		mSelected = position;
		tab.setSelected(true);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		mPopup.showAsDropDown(this);
	}
}
