/*
 * Pages through ad image views, showing at most eight pages. Tapping a page opens the finance
 * details screen for the ad at the same index. The image view list and the ad list are matched by
 * position, so the two must line up.
 */
package com.android.SYKnowingLife.Extend.Country.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvFinancialAdList;
import com.android.SYKnowingLife.Extend.Country.finance.ui.FinanceDetailsActivity;

import java.util.List;

public class FinanceAdListAdapter extends PagerAdapter {
	private Context context;
	private List<MciHvFinancialAdList> adList ;
	private List<ImageView> list = null;

	public FinanceAdListAdapter(Context context, List<ImageView> list,List<MciHvFinancialAdList> adList) {
		this.context = context;
		this.list = list;
		this.adList = adList;
	}

	@Override
	public int getCount() {
		// Shows at most eight pages: 10 images give 8 pages, and 3 images give 3.
		return list.size() <= 8 ? list.size() : 8;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added; isViewFromObject matches page keys by
		// identity.
		container.removeView(list.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		list.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens when the ad list is empty; otherwise the ad at this page's index
				// supplies the id for the details screen.
				if (adList.size() > 0) {
							Intent intent = new Intent(context,FinanceDetailsActivity.class);
							intent.putExtra("id", adList.get(position).getId());
							context.startActivity(intent);
				}
			}
		});

		// The view is added at child index 0, and the view itself is returned as the page key.
		container.addView(list.get(position), 0);
		return list.get(position);
	}

}
