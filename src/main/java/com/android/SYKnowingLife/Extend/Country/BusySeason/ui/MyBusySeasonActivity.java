/*
 * Hosts a titled screen with a two-tab view pager, each tab holding a MyBusySeasonFragment whose
 * column id is the tab position. The right title-bar button opens BusySeasonAddActivity when the
 * "checkUserisBind" preference is true, and otherwise shows a dialog whose positive button opens
 * site finding. The left button finishes the activity.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.BaseChildContainerView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteFindingSiteActivity;

/**
 * 我的农忙互助Activity
 */
public class MyBusySeasonActivity extends BaseActivity {

	/**
	 * Its length sets the page count and splits the screen width between tab labels.
	 */
	private String[] titleArray = { "互助", "评论" };
	private BaseChildContainerView mContainerView;
	/**
	 * Holds whichever fragment getFragmentForPage created last.
	 */
	private MyBusySeasonFragment mFragment;
	private AppBaseDialog dialog;
	/**
	 * Read in initView from "checkUserisBind" and read again by onRightClick before it is used.
	 */
	public boolean isBind;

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
		setTitleBarText("", "我的互助", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_release);
	}

	private void initView() {
		isBind = SharedPreferencesUtil.getBooleanValueByKey(
				"checkUserisBind", false);
		mContainerView.setVisibleEditText(false);
		mContainerView.setIconUserVisible(false);
		// The adapter supplies both the tab views and the page fragments to the pager.
		mContainerView.loadViewPager(mContainerView.getContentContainers(),
				new ViewPagerAdapter(getSupportFragmentManager()));
	}

	private class ViewPagerAdapter extends
			IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return titleArray.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// The tab_top layout is cast straight to TextView below, so its root must be a
			// TextView.
			if (convertView == null) {
				convertView = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.tab_top, container, false);
			}

			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);

			// 获取屏幕宽度
			WindowManager wm = ((Activity) mContext)
					.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			// Example: a 1080-pixel-wide display with two titles gives each tab 540 pixels.
			textView.setWidth(width / getCount());
			textView.setTextColor(getResources().getColor(
					R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Tab 0 becomes column 0 and tab 1 column 1; the same position is also put in the
			// arguments under "fragmentTag".
			mFragment = new MyBusySeasonFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentTag", position);
			mFragment.setColumnId(position);
			mFragment.setArguments(bundle);
			return mFragment;
		}
	}

	public boolean isShow = true;

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

		// Re-read on each click so a site bound after onCreate takes effect.
		isBind = SharedPreferencesUtil.getBooleanValueByKey(
				"checkUserisBind", false);
		if (!isBind) {

			showIsBindDialog();

		} else {
			Intent mIntent = new Intent();
			startKLActivity(BusySeasonAddActivity.class, mIntent);
		}
	}

	@SuppressWarnings("deprecation")
	private void showIsBindDialog() {
		dialog = new AppBaseDialog(MyBusySeasonActivity.this, "提示",
				R.style.MyDialog, getString(R.string.unbind_toast), "立即绑定",
				"稍后绑定", new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						// Positive choice opens the site-finding screen; only the negative choice
						// dismisses the dialog here.
						Intent i = new Intent(MyBusySeasonActivity.this,
								XFXCSiteFindingSiteActivity.class);
						startActivity(i);
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

	}

}
