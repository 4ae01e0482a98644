/*
 * Binds financial list entries to rows that show a title, a summary, a company name and an
 * optional thumbnail from the first image. A view holder kept as each row's tag saves repeated
 * view lookups. The adapter itself is every row's click listener: getView stores the entry id in
 * the holder, and onClick reads it back from the clicked row's tag to open the details screen with
 * that id.
 */
package com.android.SYKnowingLife.Extend.Country.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvFinancialList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.finance.ui.FinanceDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FinanceMainListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	/**
	 * Count and items are read straight from this list reference on every call.
	 */
	private List<MciHvFinancialList> mList;

	public FinanceMainListAdapter(Context context,
			List<MciHvFinancialList> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Only a new row is inflated and searched for its child views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.finance_main_list_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.finance_list_item_name);
			holder.summary = (TextView) convertView
					.findViewById(R.id.finance_list_item_summary);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.finance_list_item_IV);
			holder.company = (TextView) convertView
					.findViewById(R.id.finance_list_item_rename);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MciHvFinancialList mFinanceList = mList.get(position);
		List<MciHvImage> images = mFinanceList.getImages();
		// The thumbnail shows only when the first image exists and has a URL, and is hidden in
		// every other case. Every branch sets visibility because a recycled row keeps whatever
		// visibility its previous entry gave it.
		if (images != null && images.size() != 0) {
			if (images.get(0)!=null && images.get(0).getUrl()!=null ) {
				holder.iv.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mFinanceList.getImages().get(0).getUrl(),holder.iv,ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon01));
			} else {
				holder.iv.setVisibility(View.GONE);
			}
		} else {
			holder.iv.setVisibility(View.GONE);
		}
		holder.name.setText(mFinanceList.getFTitle());
		holder.summary.setText(mFinanceList.getFSummary());
		holder.company.setText(mFinanceList.getReRName());
		// The id is refreshed on every bind, so a recycled row opens its current entry, not an
		// earlier one.
		holder.financeListId = mFinanceList.getId();
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Relies on getView having set a Holder as the tag of every row it returns.
		Holder holder = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", holder.financeListId);
		intent.setClass(context, FinanceDetailsActivity.class);
		context.startActivity(intent);
	}

	class Holder {
		TextView name;
		TextView summary;
		ImageView iv;
		TextView company;
		String financeListId;
	}

}
