/*
 * Pages through a caller-supplied list of ImageViews: a page's view is attached to the pager's
 * container when the page is created and removed when the page is destroyed.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片详情翻页：每页一张 ImageView。
 */
public class SceneryDetailsPagerAdapter extends PagerAdapter {

	private List<ImageView> list;

	public SceneryDetailsPagerAdapter(Context context, List<ImageView> list) {
		super();
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough to match a page to its view.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The list's view is added as it is, so it must not still have a parent when its page is
		// created again; addView throws if it does.
		container.addView(list.get(position));
		return list.get(position);
	}
}
