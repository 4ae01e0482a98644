/*
 * Combines a ViewPager and a FixedIndicatorView, inflated from one layout, into a single
 * LinearLayout and forwards each setter to the child it concerns. Every constructor runs initView,
 * which inflates the layout and finds both children, so all setters rely on those lookups.
 * setAdapter creates the IndicatorViewPager that links indicator and pager, and
 * setOnIndicatorPageChangeListener talks to that object, so it must be called after setAdapter.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.KnowingLife.Core.Widget.indicator.FixedIndicatorView;
import com.KnowingLife.Core.Widget.indicator.Indicator;
import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;
import com.KnowingLife.Core.Widget.indicator.Transition.OnTransitionTextListener;
import com.android.KnowingLife.xfxc.zhct.R;

/**
 * tabviewpager
 */
public class FixedTabViewPager extends LinearLayout {

    private ViewPager viewPager;
    private FixedIndicatorView indicator;
    private Context mContext;
    private IndicatorViewPager indicatorViewPager;

    public FixedTabViewPager(Context context) {
        super(context);
        initView(context);
    }

    public FixedTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public FixedTabViewPager(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's children here, so the returned
     * view is this layout and the two lookups search the inflated children.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.indicatorview_fixedviewpager,
                this);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewPager);
        indicator = (FixedIndicatorView) view.findViewById(R.id.tab_indicator);
    }

    public void setCurrentItem(int currentItem) {
        // Moves the indicator and the pager to the same index so the highlighted tab and the shown
        // page agree.
        if (indicator != null) {
            indicator.setCurrentItem(currentItem);
            viewPager.setCurrentItem(currentItem);
        }
    }

    public void setScrollBar(ColorBar colorBar) {
        indicator.setScrollBar(colorBar);
    }

    /**
     * Builds a text-transition listener from a selected and an unselected color resource id,
     * resolved with the context stored in initView, and installs it on the indicator.
     */
    public void setIndicatorColorId(int colorId, int unColorId) {
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColorId(mContext, colorId, unColorId));
    }

    /**
     * pageLimit is the number of pages kept alive on each side of the current one; scrollable
     * turns swiping between pages on or off.
     */
    public void setViewPager(int pageLimit, boolean scrollable) {
        viewPager.setOffscreenPageLimit(pageLimit);
        viewPager.setCanScroll(scrollable);
    }

    /**
     * Each call builds a new IndicatorViewPager pairing the two children, so a page-change
     * listener given to an earlier one stays with that earlier object.
     */
    public void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter) {
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(adapter);
    }

    public void setOnPagerChangeListener(Indicator.OnItemSelectedListener onItemSelectListener) {
        indicator.setOnItemSelectListener(onItemSelectListener);
    }

    public void setOnTransitionListener(Indicator.OnTransitionListener onTransitionListener) {
        indicator.setOnTransitionListener(onTransitionListener);
    }

    /**
     * indicatorViewPager exists only after setAdapter has run, so this must follow it.
     */
    public void setOnIndicatorPageChangeListener(IndicatorViewPager.OnIndicatorPageChangeListener onIndicatorPageChangeListener) {
        indicatorViewPager.setOnIndicatorPageChangeListener(onIndicatorPageChangeListener);
    }

}
