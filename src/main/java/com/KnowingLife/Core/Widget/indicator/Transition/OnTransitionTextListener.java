/*
 * Colours a TextView tab with one colour while it is selected and another while it is not; the
 * indicator calls onTransition for every tab on each update.
 */
package com.KnowingLife.Core.Widget.indicator.Transition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.indicator.Indicator;

/**
 * Gives a text tab one colour while selected and another while not.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

	/**
	 * Both colours stay 0 until setColorId is called.
	 */
	private int mSelectColor;
	private int mUnSelectColor;

	/** Takes the two colours as colour resource ids. */
	public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
		mSelectColor = context.getResources().getColor(selectColorId);
		mUnSelectColor = context.getResources().getColor(unSelectColorId);
		return this;
	}

	@Override
	public void onTransition(View view, int position, boolean selected) {
		// Tabs that are not TextViews are left unchanged.
		if (view instanceof TextView) {
			((TextView) view).setTextColor(selected ? mSelectColor : mUnSelectColor);
		}
	}
}
