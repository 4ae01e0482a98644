/*
 * Shows busy-season posts as three swipeable tabs, "最新", "热门" and "本村", each backed by its own
 * BusySeasonMainFragment whose column id is the tab index. onCreate builds the container, sets up
 * the title bar and pager, and registers for the "setSite" broadcast, which closes the screen. The
 * right title button needs a login, then checks the binding flag that initView read from
 * preferences, and either offers a binding dialog or opens the posting screen. onDestroy saves the
 * current time under a preference key before the base class tears down.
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
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 农忙互助:最新，热门，本村
 */
public class BusySeasonMainActivity extends BaseActivity{
	/**
	 * Holds only the latest fragment built by getFragmentForPage, which overwrites it on every
	 * call, so it does not track the visible page.
	 */
	private BusySeasonMainFragment mFragment;
	private BaseChildContainerView mContainerView;
	/*页面标题*/
	private String[] titleArray = { "最新", "热门", "本村"};
	private AppBaseDialog dialog;
	public boolean isShow = true;
	/**
	 * Read once in initView, with true as the default when the preference is missing; a later
	 * change is not seen until the activity is created again.
	 */
	public boolean isBind = false; //判断绑定状态的值
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainerView = new BaseChildContainerView(this);
		addContainer(mContainerView);
		initTitleBar();
		initView();
		// handleReceiver finishes this activity when the "setSite" action arrives.
		registerReceiver(new String[]{"setSite"});
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("setSite".equals(intent.getAction())){
			finish();
		}

	}

	/*初始化标题栏*/
	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true,true,true);
		setTitleBarText("", "农忙互助", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_release);
	}

	/*初始化view*/
	private void initView() {
		isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", true);

		mContainerView.setVisibleEditText(false);
		// The adapter's page count comes from titleArray, so adding a title adds a tab and a
		// fragment page.
		mContainerView.loadViewPager(mContainerView.getContentContainers(),new ViewPagerAdapter(getSupportFragmentManager()));

		// A tap on the container asks for a login first, and only a logged-in user reaches
		// MyBusySeasonActivity.
		mContainerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserUtil.getInstance().isLogin()){
					KLApplication.getInstance().pleaseLogin(mContext);
				}else {
					startKLActivity(MyBusySeasonActivity.class, new Intent());
				}
			}
		});
	}

	@Override protected void onDestroy() {

		// The pattern uses a 24-hour clock and the default locale and time zone.
		SimpleDateFormat dateformat1 =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lastTime = dateformat1.format(new Date());

		// The time is written before super.onDestroy runs, so it is stored on every destroy,
		// including a back press.
		SharedPreferencesUtil.setStringValueByKey("GetHvbusyseasonInfolastGetTime",lastTime);

		super.onDestroy();
	}

	/*viewPager的适配器*/
	private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager arg0) {
			super(arg0);
		}
		@Override
		public int getCount() {
			return titleArray.length;
		}
		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// Inflation happens only when no view is given to reuse; a reused view just gets its
			// text and style reset.
			if (convertView == null) {
				convertView = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			WindowManager wm = ((Activity) mContext).getWindowManager();
			@SuppressWarnings("deprecation")
			int width = wm.getDefaultDisplay().getWidth();
			// Integer division splits the screen width evenly; for example, a width of 1000 gives
			// each of the three tabs 333 pixels, and the leftover pixel is dropped.
			textView.setWidth(width / getCount());
			textView.setTextColor(getResources().getColor(
					R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}
		@Override
		public Fragment getFragmentForPage(int position) {
			// A new fragment is built for each request, and the position is passed both as the
			// "fragmentTag" argument and as the column id: 0 for latest, 1 for hot and 2 for the
			// local village.
			mFragment = new BusySeasonMainFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentTag", position);
			mFragment.setColumnId(position);
			mFragment.setArguments(bundle);
			return mFragment;
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {}
	@Override
	public void onFailed(String mTag,String errorMsg) {}
	@Override
	public void onLeftClick() {
		finish();
	}
	@Override
	public void onMiddleClick() {}
	@Override
	public void onRightClick() {
		// Login is checked before binding, so a user who is not logged in never sees the binding
		// dialog.
		if (!UserUtil.getInstance().isLogin()){
			KLApplication.getInstance().pleaseLogin(mContext);
		}else {
			if (!isBind) { //如果未绑定
				showIsBindDialog();
			} else {
				startKLActivity(BusySeasonAddActivity.class, new Intent());
			}
		}
	}

	//未绑定，提示是否绑定对话框
	private void showIsBindDialog() {
		dialog = new AppBaseDialog(BusySeasonMainActivity.this, "提示", R.style.MyDialog,
				getString(R.string.unbind_toast), "立即绑定", "稍后绑定",
				new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						// The positive choice opens the site-finding screen without dismissing the
						// dialog.
						Intent i = new Intent(BusySeasonMainActivity.this,XFXCSiteFindingSiteActivity.class);
						startActivity(i);
					}
					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

}
