/*
 * Pages through a list of prepared ImageViews, at most 8 of them, and opens the detail screen with
 * the matching ad's id when a page is clicked. The views and the ad data are separate lists
 * matched by index, so a page past the end of the ad list does nothing when clicked.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciRichTopImg;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;

import java.util.List;

/**
 * 致富经顶部广告条，点击一页打开对应的致富经详情。
 */
public class BecomeRich_Images_Adapter extends PagerAdapter {

	private Context context;
	private List<ImageView> list;
	private List<MciRichTopImg> adList;

	public BecomeRich_Images_Adapter(Context context, List<ImageView> list, List<MciRichTopImg> adList) {
		super();
		this.context = context;
		this.list = list;
		this.adList = adList;
	}

	@Override
	public int getCount() {
		// 指示点最多 8 个
		return list.size() > 8 ? 8 : list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		list.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 占位页没有对应的致富经
				if (position < adList.size()) {
					Intent intent = new Intent(context, BecomeRich_Detail_Activity.class);
					intent.putExtra("id", adList.get(position).getId());
					context.startActivity(intent);
				}
			}
		});
		// The same view object is added and returned as the page key, which isViewFromObject
		// relies on. destroyItem removes the view so it can be added again later.
		container.addView(list.get(position));
		return list.get(position);
	}
}
