/*
 * Hosts a two-tab pager of village lists, popular and nearby, under a keyword box, opening on the
 * nearby tab. ViewPagerAdapter builds each tab as a SpecialVillageFragment given its position and
 * the current keyword. Each text change hands the keyword to the last fragment built and sends it
 * in a local broadcast that the fragments handle by reloading. Clicks on the container open
 * MyVillagesActivity for a logged-in user and otherwise ask for login.
 */
package com.android.SYKnowingLife.Extend.Country.Village.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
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
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;

/**
 * 类说明  特色村庄
 */
public class SpecialVillageActivity extends BaseActivity{

	protected static final String FRAGMENT_TAG = "fragmentTag";
	private BaseChildContainerView mContainerView;
	/**
	 * Only the fragment most recently built by getFragmentForPage; refreshData updates this one
	 * directly and reaches the others through the broadcast.
	 */
	private SpecialVillageFragment fragment ;
	/**
	 * Tab titles; the length sets the tab count, and index 1 is the nearby tab.
	 */
	private int[] titleArray = new int[]{R.string.village_pop_hot,R.string.village_near};
	/**
	 * Position of the last fragment built, passed back to it by refreshData.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainerView = new BaseChildContainerView(this);
		addContainer(mContainerView);
		
		initTitleBar();
		
		initView();
	}
	
	private void initTitleBar() {
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		showTitleBar(true, true, false);
		setTitleBarText("", "特色村庄", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	private void initView() {
		
		mContainerView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every character change, so each keystroke sends a new keyword
				// broadcast.
				refreshData(mContainerView.getEtKeyWords().getText().toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(getSupportFragmentManager()));
		mContainerView.setOnClickListener(this);
		// Index 1 selects the nearby tab on open.
		mContainerView.setIndicatorPageCurrentItem(1);
	}

	@Override
	public void onClick(View view) {
		// Only a logged-in user reaches MyVillagesActivity; others get the login prompt.
		if (UserUtil.getInstance().isLogin()) {
			startKLActivity(MyVillagesActivity.class, new Intent());//我喜欢的村庄
		}else {
			KLApplication.getInstance().pleaseLogin(this);
		}
	}
	
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}
	
	@Override
	public void onLeftClick() {
		// Hides the soft keyboard of the keyword box before closing.
		HideInputToken(mContainerView);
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

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return titleArray.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// Reuses a passed-in tab view; the cast below needs tab_top's root view to be a
			// TextView.
			if (convertView == null) {
				// tab_top 布局文件
				convertView =  LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			// 获取到当前屏幕的宽度，然后，平分给Tab（最后得到每个item的宽度）
			WindowManager wm = ((Activity)mContext).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			// Splits the screen width evenly: a 1080-pixel-wide screen gives each of the 2 tabs
			// 540 pixels.
			textView.setWidth(width/getCount());
			// 这里是设置默认的字体颜色什么的
			textView.setTextColor(getResources().getColor(R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			 fragment = new SpecialVillageFragment();
			 Bundle bundle = new Bundle();
			 type = position;
			 bundle.putInt(FRAGMENT_TAG, position);
			 // Type and keyword are set before the fragment creates its view, which is when it
			 // sends its first request.
			 fragment.setColumnId(position,mContainerView.getEtKeyWords().getText().toString());
			 fragment.setArguments(bundle);
			 return fragment;
		}
	}
	private void refreshData(String keyWordss) {
		// Before any fragment exists, keyword changes are not sent anywhere.
		if(fragment != null){
			fragment.setColumnId(type, mContainerView.getEtKeyWords().getText().toString());
			Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[1]);
			intent.putExtra("keyword", keyWordss);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}
	}
}
