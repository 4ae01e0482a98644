/*
 * Shows a titled screen with a two-tab pager; both tabs are the same fragment type, told apart by
 * their page position. The container view is built and attached first, then the title bar is set
 * up, then the pager is loaded into the container with the adapter below. The back button closes
 * the screen, and the network and middle/right click callbacks do nothing.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.BaseChildContainerView;

public class My_BecomeRich_Activity extends BaseActivity {

	private BaseChildContainerView mContainerView;

	/**
	 * This array sets both the number of pages (getCount) and each tab's label, so adding an entry
	 * adds a page.
	 */
	private String[] titleArray = { "喜欢", "评论" };
	/**
	 * Overwritten on every getFragmentForPage call, so it holds only the most recently created
	 * page fragment.
	 */
	private MyBecomeRichFragment mFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainerView = new BaseChildContainerView(this);
		addContainer(mContainerView);
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "我的致富经", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView() {
		mContainerView.setIconUserVisible(false);
		mContainerView.setVisibleEditText(false);
		mContainerView.loadViewPager(mContainerView.getContentContainers(),
				new ViewPagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	private class ViewPagerAdapter extends
			IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return titleArray.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// A recycled tab view is reused as is; the tab layout is inflated only when none is
			// given.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.tab_top, container, false);
			}
			// The cast relies on the root of tab_top being a TextView.
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			WindowManager wm = ((Activity) mContext)
					.getWindowManager();

			// Tabs share the screen width equally: on a 1080 px wide display with two titles, each
			// tab is 540 px wide.
			int width = wm.getDefaultDisplay().getWidth();
			textView.setWidth(width / getCount());
			textView.setTextColor(getResources().getColor(
					R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));

			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// The page position is used both as the column id and as the "fragmentTag" argument:
			// the first tab gets 0 and the second gets 1.
			mFragment = new MyBecomeRichFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentTag", position);
			mFragment.setColumnId(position);
			mFragment.setArguments(bundle);
			return mFragment;
		}
	}
}
