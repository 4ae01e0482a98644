/*
 * Shows the user's own scenery screen as a tabbed pager with three tabs, titled from titleArray.
 * Each tab holds a SceneryMyFragment that is told its tab index. onCreate attaches a
 * BaseChildContainerView and sets up the title bar. initView then hides the container's avatar and
 * comment box and hands it the adapter, which supplies the tab views and the fragments.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.ui;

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
import com.android.SYKnowingLife.Base.Views.BaseChildContainerView;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;

public class SceneryMyActivity extends BaseActivity{
	//选项卡名称
	private String[] titleArray = {"原创","喜欢","评论"};
	
	/**
	 * Holds only the fragment most recently created by getFragmentForPage.
	 */
	private SceneryMyFragment mFragment;
	private BaseChildContainerView mContainerView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContainerView = new BaseChildContainerView(this);
		addContainer(mContainerView);
		initTitleBar();
		initView();
	}
	//初始化标题栏
	private void initTitleBar() {
		setContentLayoutVisible(true);
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		showTitleBar(true,true,true);
		setTitleBarText("", "我的风景", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_publish);
	}
	//初始化视图
	private void initView() {
		// 是否显示头像
		mContainerView.setIconUserVisible(false);
		// 是否显示评论视图
		mContainerView.setVisibleEditText(false);
		// The pager adapter is built on the support FragmentManager and loaded into the
		// container's content area.
		mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(getSupportFragmentManager()));
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}
	
	/**
	 * 当前页面的viewPage适配器
	 *
	 */
	private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		
		@Override
		public int getCount() {
			// The tab count follows titleArray, so adding a title adds a tab and a page.
			return titleArray.length;
		}
		
		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// A recycled tab view is reused; otherwise tab_top is inflated, and the code expects
			// its root to be a TextView.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.tab_top,container, false);
			}
			
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			
			WindowManager wm = ((Activity) mContext).getWindowManager();  
	        int width = wm.getDefaultDisplay().getWidth();
			// Tabs share the screen width equally: 1080 pixels over 3 tabs gives 360 each.
			textView.setWidth(width/getCount());
			
			textView.setTextColor(getResources().getColor(R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}
		
		@Override
		public Fragment getFragmentForPage(int position) {
			// A new fragment is built for each requested page and gets its index twice, through
			// setColumnId and as the "fragmentTag" argument.
			mFragment = new SceneryMyFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentTag", position);
			mFragment.setColumnId(position);
			mFragment.setArguments(bundle);
			return mFragment;
		}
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
		// Publishing needs a logged-in user; otherwise the login prompt is shown.
		if (!UserUtil.getInstance().isLogin()) {
			KLApplication.getInstance().pleaseLogin(SceneryMyActivity.this);
		} else {
			startKLActivity(SceneryPublishActivity.class, new Intent());
		}	
	}
}
