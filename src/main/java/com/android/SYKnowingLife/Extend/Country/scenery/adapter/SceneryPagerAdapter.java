/*
 * Pages up to eight ImageView banners in a ViewPager, each opening the topic screen for the
 * matching recommended entry when tapped. The ImageView itself is the page key: instantiateItem
 * adds and returns it, isViewFromObject compares by identity, and destroyItem removes it again.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvRecommendedSceneryList;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.ScenerySpecialActivity;

import java.util.List;

public class SceneryPagerAdapter extends PagerAdapter {

	private List<ImageView> list = null;
	private Context context;
	private List<MciHvRecommendedSceneryList> adList;

	public SceneryPagerAdapter(Context mcontext, List<ImageView> list,
			List<MciHvRecommendedSceneryList> ad) {
		super();
		this.context = mcontext;
		this.list = list;
		this.adList = ad;
	}

	@Override
	public int getCount() {
		// Caps the page count at eight: 10 images give 8 pages, 5 give 5.
		return list.size() > 8 ? 8 : list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		list.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps do nothing while adList is empty; otherwise the entry at the same position
				// supplies the id and name extras, and the isSpecialgetdate flag is set before the
				// topic screen starts.
				if (adList.size() > 0) {
					Intent intent = new Intent(context,
							ScenerySpecialActivity.class);
					intent.putExtra("id", adList.get(position).getFTID());
					intent.putExtra("name", adList.get(position).getReTName());
					SharedPreferencesUtil.setBooleanValueByKey(
							"isSpecialgetdate", true);
					context.startActivity(intent);
				}
			}
		});
		container.addView(list.get(position), 0);
		return list.get(position);
	}

}
