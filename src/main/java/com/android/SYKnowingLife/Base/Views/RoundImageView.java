/*
 * Adds no behaviour of its own. It only passes the context and the XML attributes on to
 * CircleImageView's constructor.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar of the "me" tab, the profile screen, the call log and the caller-id window: the
 * same circular crop as CircleImageView.
 */
public class RoundImageView extends CircleImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
