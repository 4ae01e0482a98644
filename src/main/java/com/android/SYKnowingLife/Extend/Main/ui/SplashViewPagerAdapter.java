/*
 * Adapts a fixed list of views to a ViewPager: each page is the list's view at that position,
 * added to the container when the pager creates it and removed when the pager destroys it.
 */
package com.android.SYKnowingLife.Extend.Main.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the first-run guide: one given view a page, in list order.
 */
public class SplashViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public SplashViewPagerAdapter(Context context, ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, so destroyItem removes it before the pager can add it
		// again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
