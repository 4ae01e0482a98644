/*
 * onCreate first places a FixedTabViewPager in the base container's content layout, then shows a
 * title bar with only the left button enabled as a back button. Each tab's page is created by the
 * adapter with its index as an argument. Closing happens through onLeftClick; the network
 * callbacks and the middle and right clicks do nothing.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.FixedTabViewPager;

/**
 * Screen with three fixed tabs (collected notices, my notices, my comments). Each tab is a
 * MediaMyNoticeFragment told its own index.
 */
public class MediaMyNoticeActivity extends BaseActivity {

    /**
     * Argument key under which getFragmentForPage stores each page's index.
     */
    protected static final String FRAGMENT_TAG = "fragmentTag";

    /*
    *我的收藏、我的发布、我的评论
    */
    private int[] titleArray = {R.string.fragment_media_mine_survey
            , R.string.fragment_media_mine_article
            , R.string.fragment_media_mine_sale
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadViewPager(containerView.getContentLayout());

        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);

        setTitleBarText("", getResources().getString(R.string.media_my_notice), "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }


    private void loadViewPager(LinearLayout container) {
        FixedTabViewPager tabViewPager = new FixedTabViewPager(mContext);

        int selectColorId = R.color.top_tab_select_color_blue;
        // The unselected tab color comes from the platform resources, not the app's.
        int unSelectColorId = android.R.color.darker_gray;
        int selectColor = mContext.getResources().getColor(selectColorId);
        ColorBar colorBar = new ColorBar(mContext, selectColor, 8);

        tabViewPager.setScrollBar(colorBar);
        tabViewPager.setIndicatorColorId(selectColorId, unSelectColorId);
        tabViewPager.setViewPager(3, true);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        tabViewPager.setAdapter(viewPagerAdapter);
        container.addView(tabViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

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
                convertView = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // The title is set from a string resource id taken from titleArray.
            textView.setText(titleArray[position]);
            
            //获取手机屏幕宽度
            WindowManager wm = ((Activity) mContext).getWindowManager();
            // Each tab gets an equal share of the screen width. For example, a 1080px wide screen
            // with 3 tabs gives each tab 360px.
            int width = wm.getDefaultDisplay().getWidth();
            textView.setWidth(width / getCount());
            
            textView.setTextColor(getResources().getColor(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.gray));

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            MediaMyNoticeFragment mediaMyFragment = new MediaMyNoticeFragment();

            Bundle arg = new Bundle();
            // The index follows titleArray order: 0 collected, 1 mine, 2 comments.
            arg.putInt(FRAGMENT_TAG, position);
            mediaMyFragment.setArguments(arg);

            return mediaMyFragment;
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
        // The back button simply finishes the activity.
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
