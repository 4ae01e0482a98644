/*
 * Builds a horizontal strip with a small spinner, then a vertical column holding the main label
 * and an optional last-updated label. Each state has its own label; fromStart picks the pull-down
 * set or the pull-up "load more" set. setState maps the state to a label and to the spinner's
 * visibility. Each label setter re-applies the remembered state so a new text shows at once.
 * PullToRefreshBase drives setState as a pull moves along.
 */
package com.KnowingLife.Core.Widget.PullToRefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.State;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.ILoadingLayout;

/**
 * The strip shown above (pull from start) or below (pull from end) the list: a spinner while
 * refreshing, the label of the current state and the last-updated label under it.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ProgressBar mProgress;
	private final TextView mLabel;
	private final TextView mSubLabel;
	/**
	 * Replaceable through the ILoadingLayout setters; the constructor gives defaults based on
	 * fromStart.
	 */
	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;
	/**
	 * Remembered so a label setter can redraw the label for whatever state is showing.
	 */
	private State mState = State.RESET;

	LoadingLayout(Context context, boolean fromStart) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Header strings invite a pull down to refresh; footer strings invite a pull up to load
		// more.
		mPullLabel = fromStart ? "下拉刷新" : "上拉加载更多";
		mReleaseLabel = fromStart ? "放开即可刷新" : "放开即可加载";
		mRefreshingLabel = fromStart ? "正在刷新..." : "正在加载...";

		// Hidden in every state except REFRESHING.
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(GONE);
		addView(mProgress);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		mLabel = new TextView(context);
		mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		texts.addView(mLabel);
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// Stays hidden until a non-empty last-updated label is set.
		mSubLabel.setVisibility(GONE);
		texts.addView(mSubLabel);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 10 dp gap between spinner and text, e.g. 30 px at density 3.0.
		params.leftMargin = (int) (10 * getResources().getDisplayMetrics().density);
		addView(texts, params);
		// Puts the pull label in place before any pull.
		setState(State.RESET);
	}

	void setState(State state) {
		mState = state;
		mProgress.setVisibility(state == State.REFRESHING ? VISIBLE : GONE);
		if (state == State.RELEASE_TO_REFRESH) {
			mLabel.setText(mReleaseLabel);
		} else if (state == State.REFRESHING) {
			mLabel.setText(mRefreshingLabel);
		} else {
			mLabel.setText(mPullLabel);
		}
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		// A null or empty label hides the line, so it takes no space.
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		// The drawable sits left of the main label; it does not replace the spinner.
		mLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		// Re-applies the current state so the new text appears if this label is the one showing.
		setState(mState);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		setState(mState);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		setState(mState);
	}

	@Override
	public void setTextTypeface(Typeface typeface) {
		mLabel.setTypeface(typeface);
		mSubLabel.setTypeface(typeface);
	}
}
