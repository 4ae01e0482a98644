/*
 * Extends ExpandableListView so that, while scrolling, a copy of the header of the group whose
 * child sits at the top is pinned over the list inside the parent FrameLayout. iGroupIndex holds
 * the pinned group, -1 for none; the list registers itself as its own scroll listener, and its
 * parent must be a FrameLayout.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

public class BillListView extends ExpandableListView
								implements AbsListView.OnScrollListener {
	
	public int iGroupIndex = -1;
	
	private ViewGroup mViewGroup;
	private ExpandableListAdapter mExpandableListAdapter;
	
	public BillListView(Context context) {
        super(context);
        super.setOnScrollListener(this); 
    }

    public BillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this); 
    }

    public BillListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this); 
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mExpandableListAdapter == null) {
			mExpandableListAdapter = getExpandableListAdapter();
		}
		
		// Item under the top-left pixel, or -1 when none.
		int iPosition = view.pointToPosition(0, 0);
		if (iPosition != -1) {
			BillListView mBillListView = (BillListView) view;
			long lPos = mBillListView.getExpandableListPosition(iPosition);
			int iGroupPosition = ExpandableListView.getPackedPositionGroup(lPos);
			int iChildPosition = ExpandableListView.getPackedPositionChild(lPos);
			// A group header at the top counts as no group, so scrolling back removes the pinned
			// copy.
			if (iChildPosition < 0) {
				iGroupPosition = -1;
			}
			
			// Moving to an earlier group only hides the copy; nothing is pinned again until a
			// later group reaches the top.
			if (iGroupPosition < iGroupIndex) {
				iGroupIndex = iGroupPosition;
				if (mViewGroup != null) {
					mViewGroup.removeAllViews();
					mViewGroup.setVisibility(View.GONE);
				}
			} else if (iGroupPosition > iGroupIndex) {
				// 将当前分组的标题悬浮在列表顶部
				final FrameLayout mFrameLayout = (FrameLayout) getParent();
				iGroupIndex = iGroupPosition;
				if (mViewGroup != null) {
					mFrameLayout.removeView(mViewGroup);
				}
				// Fresh collapsed header view, made with no view to recycle and no parent.
				mViewGroup = (ViewGroup) getExpandableListAdapter().getGroupView(iGroupPosition, false, null, null);
				mViewGroup.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping collapses the pinned group, removes the copy and scrolls to that
						// group's header.
						collapseGroup(iGroupIndex);
						mFrameLayout.removeView(mViewGroup);
						setSelectedGroup(iGroupIndex);
			    	 }
			    });
				// Added last so it draws above the list.
				mFrameLayout.addView(mViewGroup, mFrameLayout.getChildCount(),
							new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
