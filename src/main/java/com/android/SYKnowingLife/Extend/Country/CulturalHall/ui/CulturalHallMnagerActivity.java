/*
 * Hosts the activity manager screen: a title bar with back and publish buttons over a view pager
 * of three tabs, each holding a CulturalHallMainagerFragment. The pager adapter builds one
 * fragment per tab position and passes that position as the fragment's column id, so the order of
 * titleArray decides which server list each tab shows. Back finishes the screen, and the right
 * button opens the publish screen.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;

/**
 * 类描述：文化礼堂活动管理
 */
public class CulturalHallMnagerActivity extends BaseActivity {

	/**
	 * Tab titles in pager order. Each index becomes that fragment's column id, so position 0
	 * (draft) maps to server type 2 inside the fragment.
	 */
	private int[] titleArray = {R.string.draft_activities,R.string.culturalhall_preview,R.string.culturalhall_all_activity};
	protected static final String FRAGMENT_TAG = "fragmentTag";
	private BaseChildContainerView mContainerView;
	/**
	 * Holds only the most recently created page fragment; each call to getFragmentForPage
	 * overwrites it.
	 */
	private CulturalHallMainagerFragment mFragment;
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
		showTitleBar(true, true, true);
		setTitleBarText("", "活动管理", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_release); 
	}

	private void initView() {
		// The container's search field and user icon are hidden on this screen.
		mContainerView.setVisibleEditText(false);
		mContainerView.setIconUserVisible(false);
		mContainerView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(getSupportFragmentManager()));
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
		// The flag is written before startActivity, so it is already stored when the publish
		// screen starts.
		SharedPreferencesUtil.setBooleanValueByKey("isFromActivityManager",false);
		Intent intent = new Intent(CulturalHallMnagerActivity.this,CulturalHallPublishActivity.class);
		startActivity(intent);
	}

	private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public int getCount() {
			return titleArray.length;
		}
		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			// Each tab gets the display width divided by the tab count; for example, 1080 px / 3
			// gives 360 px per tab.
			WindowManager wm = ((Activity) mContext).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			//平分宽度
			textView.setWidth(width/getCount());
			textView.setTextColor(getResources().getColor(R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}
		@Override
		public Fragment getFragmentForPage(int position) {
			// A new fragment is made for every position. setColumnId sets its type directly, and
			// the argument bundle carries the same position under FRAGMENT_TAG.
			mFragment = new CulturalHallMainagerFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(FRAGMENT_TAG, position);
			mFragment.setColumnId(position);
			mFragment.setArguments(bundle);
			return mFragment;
		}
	}
}
