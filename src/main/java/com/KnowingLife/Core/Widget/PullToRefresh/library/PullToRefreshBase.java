/*
 * Stacks three children vertically: a header frame and a footer frame, both 0 high, around a
 * weighted wrapper holding the refreshable view. Opening a strip means growing its frame's height.
 * onInterceptTouchEvent watches DOWN and MOVE; startDragIfPulled picks a direction once the finger
 * passes the touch slop and that end of the view is ready. onTouchEvent then feeds the distance to
 * pullBy. State runs RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and back to RESET;
 * each setState updates the LoadingLayouts, the frame heights and the pull event listener.
 * Subclasses supply the view and the two readiness checks.
 */
package com.KnowingLife.Core.Widget.PullToRefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.ILoadingLayout;

/**
 * A refreshable view (a list) between a header and a footer strip. Pulling the view down while it
 * shows its start opens the header, pulling it up while it shows its end opens the footer; let go
 * past the strip's height and the refresh listener is called, the strip stays open until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Pull distance is the finger's travel divided by this. */
	private static final float FRICTION = 2.0f;

	/**
	 * Doubles as the setting for which ends may be pulled and as the direction of the current
	 * pull, which is only PULL_FROM_START or PULL_FROM_END.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		/**
		 * The same constant as PULL_FROM_START, so == holds between them.
		 */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/** Called for a refresh from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told which end the refresh came from. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T mRefreshableView;
	private final FrameLayout mRefreshableViewWrapper;
	/**
	 * Its height is how much of the header shows. The LoadingLayout inside is always
	 * mLoadingHeight tall and held at the bottom, so its lower edge appears first.
	 */
	private final FrameLayout mHeaderFrame;
	private final FrameLayout mFooterFrame;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	/**
	 * 60 dp rounded to pixels, e.g. 120 px at density 2.0. A pull past this arms the refresh, and
	 * a running refresh holds the strip at this height.
	 */
	private final int mLoadingHeight;
	/**
	 * Finger travel up to this many pixels is not yet a pull.
	 */
	private final int mTouchSlop;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * Picks which LoadingLayout and frame setState drives, and which OnRefreshListener2 method is
	 * called.
	 */
	private Mode mCurrentDirection = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	/**
	 * When false, a running refresh takes every touch, so the list cannot scroll.
	 */
	private boolean mScrollingWhileRefreshingEnabled = false;
	private boolean mIsBeingDragged = false;
	/**
	 * Y of the down event; reset to the drag's start once a drag begins, so the pull is measured
	 * from there.
	 */
	private float mInitialY;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnPullEventListener<T> mOnPullEventListener;

	/**
	 * Posted by setRefreshing so the listener runs after the current event, not inside it.
	 */
	private final Runnable mCallRefreshListener = new Runnable() {
		@Override
		public void run() {
			callRefreshListener();
		}
	};

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Adding 0.5 before the cast rounds to the nearest pixel.
		mLoadingHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);

		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// Header at the bottom of its frame and footer at the top, so each shows the edge next to
		// the list first.
		mHeaderFrame = createFrame(mHeaderLayout, Gravity.BOTTOM);
		mFooterFrame = createFrame(mFooterLayout, Gravity.TOP);

		// Called from this constructor, before a subclass's own field initializers run, so the
		// override may rely only on its parameters.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Header and footer start 0 high; the wrapper's weight of 1 gives it the rest, so opening
		// a strip shrinks the list area.
		addView(mHeaderFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private FrameLayout createFrame(LoadingLayout layout, int gravity) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight, gravity));
		return frame;
	}

	/** Makes the view that is pulled, e.g. the ListView. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** The frame holding the refreshable view, where an empty view goes. */
	protected final FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	/**
	 * Only one listener kind is kept; setting either clears the other.
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** Label setters that reach the header (start), the footer (end) or both. */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// An excluded end is captured as null and skipped by every setter.
		final LoadingLayout start = includeStart ? mHeaderLayout : null;
		final LoadingLayout end = includeEnd ? mFooterLayout : null;
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				if (start != null) start.setLastUpdatedLabel(label);
				if (end != null) end.setLastUpdatedLabel(label);
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				if (start != null) start.setLoadingDrawable(drawable);
				if (end != null) end.setLoadingDrawable(drawable);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				if (start != null) start.setPullLabel(pullLabel);
				if (end != null) end.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				if (start != null) start.setRefreshingLabel(refreshingLabel);
				if (end != null) end.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				if (start != null) start.setReleaseLabel(releaseLabel);
				if (end != null) end.setReleaseLabel(releaseLabel);
			}

			@Override
			public void setTextTypeface(Typeface typeface) {
				if (start != null) start.setTextTypeface(typeface);
				if (end != null) end.setTextTypeface(typeface);
			}
		};
	}

	/**
	 * Opens the header as if pulled down and calls the refresh listener once the current event is
	 * done; does nothing while a refresh is running. An onRefreshComplete before that call cancels
	 * it.
	 */
	public final void setRefreshing() {
		// The direction is forced to the start, so setState opens the header to full height at
		// once.
		if (mState != State.REFRESHING) {
			mCurrentDirection = Mode.PULL_FROM_START;
			setState(State.REFRESHING);
			mHandler.post(mCallRefreshListener);
		}
	}

	/** Closes the open strip once the refresh is done. */
	public final void onRefreshComplete() {
		mHandler.removeCallbacks(mCallRefreshListener);
		// Skipped when already reset, so no extra RESET event reaches the pull event listener.
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, returning true keeps the child from seeing the touch unless scrolling
		// was enabled.
		if (mState == State.REFRESHING) {
			return !mScrollingWhileRefreshingEnabled;
		}
		if (mMode == Mode.DISABLED) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts undecided; later MOVEs decide whether it is a pull.
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(event.getY());
			break;
		default:
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent instead of the child.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mState == State.REFRESHING) {
			return !mScrollingWhileRefreshingEnabled;
		}
		if (mMode == Mode.DISABLED) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch, e.g. over an empty list.
			mInitialY = event.getY();
			mIsBeingDragged = false;
			// Claiming DOWN is what makes the later MOVEs of this gesture come here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDragIfPulled(event.getY());
			}
			if (mIsBeingDragged) {
				// Distance is measured from the point where the drag started, so the strip opens
				// from 0.
				pullBy(event.getY() - mInitialY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// Released past the threshold: the strip stays open and the listener is called at
				// once, unlike setRefreshing.
				if (mState == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
					callRefreshListener();
				} else {
					// Released short of the threshold: both strips close.
					setState(State.RESET);
				}
			}
			return true;
		default:
			return false;
		}
	}

	private void startDragIfPulled(float y) {
		float dy = y - mInitialY;
		// E.g. slop 16 and dy 10: not yet a pull, so nothing is decided.
		if (Math.abs(dy) <= mTouchSlop) {
			return;
		}
		// A downward move needs the mode to allow the start and the view to show its start;
		// otherwise an upward move is checked against the end.
		if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mCurrentDirection = Mode.PULL_FROM_START;
		} else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mCurrentDirection = Mode.PULL_FROM_END;
		} else {
			// Neither end can be pulled, so the child keeps scrolling normally and no drag begins.
			return;
		}
		mInitialY = y;
		mIsBeingDragged = true;
		setState(State.PULL_TO_REFRESH);
	}

	/** Opens the strip of the current direction by the pulled distance. */
	private void pullBy(float dy) {
		// The sign is flipped so travel toward the open strip is positive, then divided by
		// FRICTION, e.g. 250 px of finger travel down gives 125 px.
		int distance = Math.round((mCurrentDirection == Mode.PULL_FROM_START ? dy : -dy) / FRICTION);
		// Moving back past the start clamps to 0: the strip closes, but the drag goes on.
		distance = Math.max(0, distance);
		setFrameHeight(mCurrentDirection == Mode.PULL_FROM_START ? mHeaderFrame : mFooterFrame, distance);
		// E.g. with mLoadingHeight 120, a distance of 125 gives RELEASE_TO_REFRESH and 119 gives
		// PULL_TO_REFRESH.
		State state = distance >= mLoadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
		// Only a change of state updates the labels and tells the pull event listener, not every
		// move.
		if (state != mState) {
			setState(state);
		}
	}

	private void setState(State state) {
		mState = state;
		LoadingLayout layout = mCurrentDirection == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
		// RESET clears both strips whatever the direction, so neither stays open.
		if (state == State.RESET) {
			mHeaderLayout.setState(state);
			mFooterLayout.setState(state);
			setFrameHeight(mHeaderFrame, 0);
			setFrameHeight(mFooterFrame, 0);
		} else {
			layout.setState(state);
			if (state == State.REFRESHING) {
				// A refresh holds the active strip at exactly mLoadingHeight, even if it was
				// pulled further.
				setFrameHeight(mCurrentDirection == Mode.PULL_FROM_START ? mHeaderFrame : mFooterFrame, mLoadingHeight);
			}
		}
		// Fires on every state change, RESET included, with the direction of the last pull.
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mCurrentDirection);
		}
	}

	private void setFrameHeight(FrameLayout frame, int height) {
		LayoutParams params = (LayoutParams) frame.getLayoutParams();
		// pullBy calls this on every move, so the layout pass is skipped when the height is
		// unchanged.
		if (params.height != height) {
			params.height = height;
			frame.setLayoutParams(params);
		}
	}

	private void callRefreshListener() {
		// Whichever listener kind is set gets the call; only OnRefreshListener2 learns which end
		// was pulled.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentDirection == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
