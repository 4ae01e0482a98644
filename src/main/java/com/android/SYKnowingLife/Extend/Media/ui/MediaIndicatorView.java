/*
 * Scrolling tab strip above a ViewPager, with one MediaNoticeFragment page per site column. The
 * constructor inflates the layout and wires the indicator to the pager. initIndicatorViewPager
 * must be called afterwards: it copies the column list and installs a new adapter. Each page
 * receives its column's fields as a ColumnParcelable under the key "Column". release clears the
 * list and nulls the widgets.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.KnowingLife.Core.Widget.indicator.ScrollIndicatorView;
import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;
import com.KnowingLife.Core.Widget.indicator.Transition.OnTransitionTextListener;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Media.Bean.ColumnParcelable;
import com.android.SYKnowingLife.Extend.Media.DataBase.MainMediaSiteColumn;

import java.util.ArrayList;
import java.util.List;

public class MediaIndicatorView extends LinearLayout {

    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView indicator;
    private ViewPager viewPager;
    private static final int selectColorId = R.color.top_tab_select_color_blue;
    private static final int unSelectColorId = R.color.top_tab_unselect_color_gray;
    /**
     * This is the view's own copy. The adapter's tab count and pages come from it, not from the
     * caller's list.
     */
    private List<MainMediaSiteColumn> mediaSiteColumnList = new ArrayList<>();
    private ColumnsAdapter columnsAdapter;
    private FragmentManager fragmentManager;
    private Context mContext;

    public MediaIndicatorView(Context context) {
        this(context, null);
    }

    public MediaIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.indicatorview_scrollviewpager, this);
        indicator = (ScrollIndicatorView) view.findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewPager);
        int selectColor = context.getResources().getColor(selectColorId);
        // The underline slider uses the selected tab color.
        indicator.setScrollBar(new ColorBar(context, selectColor, 5));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(context, selectColorId, unSelectColorId));
        // Keeps up to 10 pages on each side of the current one alive, so nearby column pages are
        // not destroyed while swiping.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setCanScroll(true);
        viewPager.setCurrentItem(0);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
    }

    public void initIndicatorViewPager(FragmentManager fragmentManager, List<MainMediaSiteColumn> mediaSiteColumnList) {
        this.fragmentManager = fragmentManager;
        // The list is null only after release.
        if (this.mediaSiteColumnList != null) {
            this.mediaSiteColumnList.clear();
        }
        this.mediaSiteColumnList.addAll(mediaSiteColumnList);
        // Every call creates a new adapter, so the tabs and pages reflect the list just copied.
        columnsAdapter = new ColumnsAdapter(fragmentManager);
        indicatorViewPager.setAdapter(columnsAdapter);
    }

    public synchronized void release() throws Exception {
        if (mediaSiteColumnList != null) {
            mediaSiteColumnList.clear();
        }
        mediaSiteColumnList = null;
        indicator = null;
        viewPager = null;
        indicatorViewPager = null;
        columnsAdapter = null;
    }

    private final class ColumnsAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public ColumnsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mediaSiteColumnList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(getItem(position).getFName());
            textView.setPadding(15, 0, 15, 0);
            textView.setBackgroundResource(R.drawable.bg_smartinfo_title);
            return convertView;
        }

        /**
         * Returns null when position is out of range, instead of throwing.
         */
        private MainMediaSiteColumn getItem(int position) {
            MainMediaSiteColumn column = null;
            try {
                column = mediaSiteColumnList.get(position);
            } catch (Exception ex) {

            }
            return column;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Every call builds a new page from the column at that position.
            MediaNoticeFragment mediaMainFragment = new MediaNoticeFragment();

            Bundle args = new Bundle();
            ColumnParcelable columnParcelable = new ColumnParcelable();
            //当前台信息
            columnParcelable.setSiteName(getItem(position).getSiteName());
            // Copies the column field by field into a ColumnParcelable, because the page reads its
            // column from the "Column" argument.
            columnParcelable.setFName(getItem(position).getFName());
            columnParcelable.setFOrderNo(getItem(position).getFOrderNo());
            columnParcelable.setFOrderType(getItem(position).getFOrderType());
            columnParcelable.setFSCID(getItem(position).getFSCID());
            columnParcelable.setFSCode(getItem(position).getFSCode());
            columnParcelable.setFType(getItem(position).getFType());
            args.putParcelable("Column", columnParcelable);

            mediaMainFragment.setArguments(args);
            return mediaMainFragment;
        }
    }
}
