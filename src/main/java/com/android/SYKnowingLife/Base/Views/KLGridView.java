/*
 * GridView that hands touches on empty space between or after items to an optional listener, and
 * always measures itself at its full content height. Without a listener, touch handling is the
 * stock GridView behaviour. With one, touches on items behave normally, while a touch whose point
 * maps to no item still runs through GridView but is reported to the listener as its masked
 * action, and the listener's answer decides whether it counts as consumed.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class KLGridView extends GridView {
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public static interface OnTouchInvalidPositionListener {
        /**
         * @return true if the event is consumed, else false
         */
        public abstract boolean onTouchInvalidPosition(int motionEvent);
    }

    public KLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLGridView(Context context) {
        super(context);
    }

    public KLGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (mTouchInvalidPosListener == null) {
            handled = super.onTouchEvent(ev);
        } else {
            if (!isEnabled()) {
                // A disabled view that is clickable still consumes the touch
                // events, it just doesn't respond to them.
                handled = isClickable() || isLongClickable();
            } else if (pointToPosition((int) ev.getX(), (int) ev.getY())
                    == INVALID_POSITION) {
                // GridView still processes the event so its internal touch state stays consistent,
                // but its return value is dropped in favour of the listener's.
                super.onTouchEvent(ev);
                // The listener gets only the masked action, such as ACTION_DOWN or ACTION_UP, with
                // no coordinates.
                handled = mTouchInvalidPosListener
                        .onTouchInvalidPosition(ev.getActionMasked());
            } else {
                handled = super.onTouchEvent(ev);
            }
        }
        return handled;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so shifting right by 2 gives the largest
        // size that fits; AT_MOST with it makes the grid lay out every row instead of scrolling
        // internally.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
