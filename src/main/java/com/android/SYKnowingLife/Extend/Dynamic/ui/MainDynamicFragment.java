/*
 * Hosts the dynamic page: a fixed tab bar over a view pager with three pages, where each tab can
 * show a red dot. Setup is deferred: lazyLoad builds the title bar and the pager and registers the
 * broadcast receiver only once onCreateView has set isPrepared and isVisible is true. After that,
 * each ACTION_TIPS_COUNT broadcast recounts unread notices and chat sessions, stores the results
 * in tabRedTipsShow, and redraws the tabs through the adapter.
 */
package com.android.SYKnowingLife.Extend.Dynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.FixedTabViewPager;
import com.android.SYKnowingLife.Base.Views.RedTipTextView;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.ConversationSqlManager;

/**
 * 主界面：动态界面（user）
 */
public class MainDynamicFragment extends BaseFragment {

	/**
	 * Action handled by handleReceiver; lazyLoad registers it.
	 */
	public static String ACTION_TIPS_COUNT = "actionTipsCount";

	private ViewPagerAdapter adapter;
	private FixedTabViewPager tabViewPager;
	private String[] tabTitle;
	/**
	 * Red-dot flag for each tab, indexed like the tabs: 1 shows the dot, 2 hides it. All start
	 * hidden, and handleReceiver rewrites only index 0 (notices) and index 2 (chat), so index 1
	 * stays at 2 here.
	 */
	private int[] tabRedTipsShow = new int[] { 2, 2, 2 };

	private boolean isPrepared;

	/**
	 * The ordinals (INFO 0, CALL 1, CHAT 2) are passed to the page fragments as the "FRAGMENTTYPE"
	 * argument and match the page positions.
	 */
	public enum FRAGMENTTYPE {
		INFO, CALL, CHAT
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		isPrepared	= true;

		lazyLoad();
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		// Until loadViewPager has created the adapter there are no tabs to redraw, so such
		// broadcasts are ignored.
		if (intent.getAction().equals(ACTION_TIPS_COUNT) && adapter != null) {
			int noticeUnReadCount = NoticeSQLManager.getInstance().getUnReadCount();
			// For example, 3 unread notices give 1 (dot shown), and 0 unread gives 2.
			tabRedTipsShow[0] = noticeUnReadCount > 0 ? 1 : 2;
			int chatUnReadCount = ConversationSqlManager.getInstance().qureySessionUnreadCount();
			tabRedTipsShow[2] = chatUnReadCount > 0 ? 1 : 2;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void lazyLoad() {
		// Both flags must be true, so a call made before onCreateView or while the fragment is
		// hidden does nothing. Each call that gets past this check builds another pager and
		// registers the receiver again.
		if(!isPrepared || !isVisible) {
			return;
		}
		
		// 设置虚拟标题栏,改变标题样式
		setTitleBar();
		loadViewPager();
		// 注册广播
		registerReceiver(new String[] { ACTION_TIPS_COUNT });
	}
	
	private void setTitleBar() {
		showTitleBar(false, true, false);

		setTitleBarText("", "动态", "");
	}

	private void loadViewPager() {
		tabTitle = getResources().getStringArray(R.array.DyanmicTabTitle);
		tabViewPager = new FixedTabViewPager(mContext);
		int selectColorId = R.color.top_tab_select_color_blue;
		int unSelectColorId = R.color.top_tab_unselect_color_gray;
		// colorBar 需要颜色值
		int selectColor = mContext.getResources().getColor(selectColorId);

		// ColorBar needs a resolved color value, while setIndicatorColorId below takes resource
		// ids, so both forms are kept.
		ColorBar colorBar = new ColorBar(mContext, selectColor, 8);
		tabViewPager.setScrollBar(colorBar);

		tabViewPager.setIndicatorColorId(selectColorId, unSelectColorId);

		getLinearLayout().addView(tabViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// The tab count is the length of the DyanmicTabTitle array; getCount returns the same
		// length, and getFragmentForPage builds real pages only for positions 0 to 2.
		tabViewPager.setViewPager(tabTitle.length, false);
		adapter = new ViewPagerAdapter(getChildFragmentManager());
		tabViewPager.setAdapter(adapter);
		setContainerViewVisible(true, false, true);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	private final class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return tabTitle.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top_with_tips, container, false);
			}
			RedTipTextView textView = (RedTipTextView) convertView;
			textView.setText(tabTitle[position]);

			// 1 显示红点提示, 2 隐藏红点提示
			if (tabRedTipsShow[position] == 1) {
				// The values 1 and 2 follow the tabRedTipsShow convention and are passed unchanged
				// to RedTipTextView.
				textView.setVisibility(1);
			}
			else {
				textView.setVisibility(2);
			}

			WindowManager wm = mContext.getWindowManager();
			@SuppressWarnings("deprecation")
			int width = wm.getDefaultDisplay().getWidth();
			// The screen width is split evenly between the tabs: 1080 px with 3 tabs gives 360 px
			// each.
			textView.setWidth(width / getCount());
			textView.setBackgroundResource(R.drawable.bg_smartinfo_title);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment fragment = null;
			Bundle args = new Bundle();
			// Positions 0 and 2 share DynamicFragment and differ only in their FRAGMENTTYPE
			// argument; any other position gets a blank Fragment with empty arguments.
			if (position == 0) {
				fragment = new DynamicFragment();
				args.putInt("FRAGMENTTYPE", FRAGMENTTYPE.INFO.ordinal());
			}
			else if (position == 1) {
				fragment = new CallLogFragment();
				args.putInt("FRAGMENTTYPE", FRAGMENTTYPE.CALL.ordinal());
			}
			else if (position == 2) {
				fragment = new DynamicFragment();
				args.putInt("FRAGMENTTYPE", FRAGMENTTYPE.CHAT.ordinal());
			}
			else {
				fragment = new Fragment();
			}
			fragment.setArguments(args);
			return fragment;
		}
	}
}
