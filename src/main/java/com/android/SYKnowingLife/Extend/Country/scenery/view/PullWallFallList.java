/*
 * A ScrollView whose single vertical child stacks four parts: a pull-to-refresh header whose
 * height follows the finger, a container for caller header views, Constants.COLUMN_COUNT
 * equal-width columns, and a load-more footer. Any adapter change runs fillColumns, which rebuilds
 * every item into whichever column is currently shortest. While the view is scrolled to the top, a
 * downward drag grows the header, and releasing it past mRefreshHeight calls onRefresh. Scrolling
 * to the bottom or tapping the footer calls onLoadMore. The caller ends each cycle with
 * stopRefresh or stopLoadMore, which clear the flags that block further requests.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Country.PLA.view.Constants;

/**
 * 瀑布流列表：头部视图占满整行，其下按 Constants.COLUMN_COUNT 列排列条目，每个条目放进当前最短的一列。
 * 顶端下拉松开后刷新（onRefresh），滚到底部或点击底部提示加载更多（onLoadMore）。
 */
public class PullWallFallList extends ScrollView {

	/**
	 * Receives refresh and load-more requests. Both calls are skipped while no listener has been
	 * set through setXListViewListener.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * Finger movement is scaled into header growth: a 40 px downward move adds 20 px of header
	 * height.
	 */
	private static final float PULL_RATE = 0.5f;

	private LinearLayout mHeader;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * The header height that arms a refresh on release, set in the constructor from 60 dp.
	 */
	private int mRefreshHeight;

	private LinearLayout mHeaderViews;
	private LinearLayout[] mColumns;
	/**
	 * The running sum of measured item heights in each column. fillColumns resets it and uses it
	 * to pick the shortest column.
	 */
	private int[] mColumnHeights;

	private LinearLayout mFooter;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private ListAdapter mAdapter;
	private View mEmptyView;
	private IXListViewListener mListener;

	/**
	 * The footer shows only while both this flag and mFootVisible are true, and startLoadMore
	 * requires both as well.
	 */
	private boolean mPullLoadEnable = false;
	private boolean mFootVisible = true;
	/**
	 * Set when a pull is released past the threshold and cleared by stopRefresh. While it is true,
	 * pulling and load-more are ignored.
	 */
	private boolean mRefreshing = false;
	/**
	 * Blocks repeated onLoadMore calls until stopLoadMore or closeLoadMore clears it.
	 */
	private boolean mLoadingMore = false;
	/**
	 * The Y position of the last down event seen in onInterceptTouchEvent. It is the reference for
	 * deciding when a downward drag is taken over.
	 */
	private float mDownY = -1;
	/**
	 * The previous Y position, used to turn each move event into a delta. It is set back to -1 on
	 * up or cancel.
	 */
	private float mLastY = -1;
	private int mTouchSlop;

	/**
	 * Both change and invalidation rebuild all columns from scratch.
	 */
	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	public PullWallFallList(Context context) {
		this(context, null);
	}

	public PullWallFallList(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		// For example, at density 2.0 the threshold is 120 px.
		mRefreshHeight = (int) (60 * density);
		setVerticalFadingEdgeEnabled(false);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		// 下拉刷新头，高度随手指变化
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.HORIZONTAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.GONE);
		mHeader.addView(mHeaderProgress, new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextSize(12);
		mHeaderTime.setVisibility(View.GONE);
		texts.addView(mHeaderHint);
		texts.addView(mHeaderTime);
		mHeader.addView(texts);
		// The header starts at height 0, so it is hidden until pulled. setHeaderHeight edits these
		// layout params.
		content.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

		mHeaderViews = new LinearLayout(context);
		mHeaderViews.setOrientation(LinearLayout.VERTICAL);
		content.addView(mHeaderViews, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		mColumns = new LinearLayout[Constants.COLUMN_COUNT];
		mColumnHeights = new int[Constants.COLUMN_COUNT];
		for (int i = 0; i < mColumns.length; i++) {
			mColumns[i] = new LinearLayout(context);
			mColumns[i].setOrientation(LinearLayout.VERTICAL);
			// Zero width with weight 1 gives each column an equal share of the row.
			columns.addView(mColumns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		content.addView(columns, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 加载更多
		mFooter = new LinearLayout(context);
		mFooter.setOrientation(LinearLayout.HORIZONTAL);
		mFooter.setGravity(Gravity.CENTER);
		int pad = (int) (10 * density);
		mFooter.setPadding(pad, pad, pad, pad);
		mFooterProgress = new ProgressBar(context);
		mFooterProgress.setVisibility(View.GONE);
		mFooter.addView(mFooterProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
		mFooterHint = new TextView(context);
		mFooterHint.setText("查看更多");
		mFooter.addView(mFooterHint);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer starts hidden until updateFooter finds pull-load enabled and the footer
		// allowed.
		mFooter.setVisibility(View.GONE);
		content.addView(mFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The ScrollView's only child. onScrollChanged reads its height through getChildAt(0).
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void addHeaderView(View v) {
		mHeaderViews.addView(v);
	}

	/**
	 * Stops listening to the old adapter, so that adapter's changes no longer rebuild this view,
	 * then listens to the new one and rebuilds at once.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillColumns();
	}

	/**
	 * 列表为空时显示 emptyView 并隐藏本列表，否则相反。
	 */
	public void setEmptyView(View emptyView) {
		mEmptyView = emptyView;
		updateEmptyView();
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			// Enabling restores the hint that stopRefresh, stopLoadMore or closeLoadMore may have
			// switched to the no-more text.
			mFooterHint.setText("查看更多");
		}
		updateFooter();
	}

	public void setFootViewVisiable(boolean visible) {
		mFootVisible = visible;
		updateFooter();
	}

	/**
	 * 结束下拉刷新；hasMore 为 false 时底部提示没有更多。
	 */
	public void stopRefresh(boolean hasMore) {
		// The header is reset only when a refresh is actually running. The footer hint is updated
		// in either case.
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
		mFooterHint.setText(hasMore ? "查看更多" : "没有更多了");
	}

	/**
	 * 结束加载更多；hasMore 为 false 时底部提示没有更多。
	 */
	public void stopLoadMore(boolean hasMore) {
		mLoadingMore = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(hasMore ? "查看更多" : "没有更多了");
	}

	/**
	 * 数据已全部加载，停止加载更多。
	 */
	public void closeLoadMore() {
		// Unlike stopLoadMore, this also turns loading off, so startLoadMore returns early
		// afterwards. Footer visibility is left as it was.
		mPullLoadEnable = false;
		mLoadingMore = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText("没有更多了");
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getResources().getString(R.string.xlistview_header_last_time) + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	private void updateFooter() {
		mFooter.setVisibility(mPullLoadEnable && mFootVisible ? View.VISIBLE : View.GONE);
	}

	private void updateEmptyView() {
		if (mEmptyView == null) {
			return;
		}
		// A null adapter counts as empty. This view and the empty view are toggled opposite to
		// each other, so exactly one of them shows.
		boolean empty = mAdapter == null || mAdapter.isEmpty();
		mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/**
	 * 重新排列所有条目：每个条目放进目前最短的一列。
	 */
	private void fillColumns() {
		// Every column is emptied and its height zeroed, so each call re-creates all items.
		for (int i = 0; i < mColumns.length; i++) {
			mColumns[i].removeAllViews();
			mColumnHeights[i] = 0;
		}
		if (mAdapter != null) {
			// Before the first layout getWidth is 0, so the screen width is used instead. For
			// example, 1080 px across two columns measures each item at 540 px.
			int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
			int widthSpec = MeasureSpec.makeMeasureSpec(width / mColumns.length, MeasureSpec.EXACTLY);
			// An unspecified height lets each item report its natural height for the column
			// totals.
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// Ties go to the lowest index. With heights {300, 200, 200}, the item goes into
				// column 1.
				int shortest = 0;
				for (int c = 1; c < mColumns.length; c++) {
					if (mColumnHeights[c] < mColumnHeights[shortest]) {
						shortest = c;
					}
				}
				// No view is passed in for reuse, so the adapter builds a fresh view for every
				// item.
				View item = mAdapter.getView(i, null, mColumns[shortest]);
				item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				// Measured before being added, because its height is needed immediately and no
				// layout pass has run yet.
				item.measure(widthSpec, heightSpec);
				mColumns[shortest].addView(item);
				mColumnHeights[shortest] += item.getMeasuredHeight();
			}
		}
		updateEmptyView();
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
		// Negative heights are clamped to 0, which happens when an upward drag shrinks the header
		// past its top.
		lp.height = height < 0 ? 0 : height;
		mHeader.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeader.getLayoutParams().height;
	}

	private void startLoadMore() {
		// Ignored when the footer is off or hidden, a load is already running, or a refresh is in
		// progress.
		if (!mPullLoadEnable || !mFootVisible || mLoadingMore || mRefreshing) {
			return;
		}
		mLoadingMore = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText("正在加载");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildAt(0);
		// Fires only while scrolling down, once the bottom of the viewport reaches the bottom of
		// the content. Repeated hits are absorbed by the mLoadingMore check.
		if (t > oldt && content != null && t + getHeight() >= content.getHeight()) {
			startLoadMore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mLastY = ev.getY();
			break;
		// A move is taken over only at scroll position 0, with no refresh running, after the
		// finger has gone down more than the touch slop since the down event. Returning true sends
		// the rest of the gesture to onTouchEvent, even when the content is shorter than the
		// screen.
		case MotionEvent.ACTION_MOVE:
			// 顶端向下拖动时由本控件接管，即使内容不足一屏
			if (!mRefreshing && getScrollY() == 0 && ev.getY() - mDownY > mTouchSlop) {
				mLastY = ev.getY();
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastY;
			mLastY = ev.getY();
			// Tracking continues on upward moves while the header is open, so dragging back up
			// shrinks the header before the content scrolls. For example, an 80 px header with
			// deltaY -20 becomes 70 px.
			if (!mRefreshing && getScrollY() == 0 && (deltaY > 0 || getHeaderHeight() > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY * PULL_RATE));
				// The hint shows whether releasing now would start a refresh.
				mHeaderHint.setText(getHeaderHeight() >= mRefreshHeight ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > 0) {
				// Only a real release at or past the threshold refreshes, and the header snaps to
				// exactly mRefreshHeight while it runs. A cancel or a short pull collapses the
				// header to 0.
				if (getHeaderHeight() >= mRefreshHeight && ev.getAction() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					setHeaderHeight(mRefreshHeight);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderHint.setText("正在刷新...");
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
				// The event is consumed so that the ScrollView does not also act on the release.
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
