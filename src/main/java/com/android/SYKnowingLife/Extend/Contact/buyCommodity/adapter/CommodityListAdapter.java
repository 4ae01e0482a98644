/*
 * Shows brand goods as a list of image cards and opens a product's detail screen when a row is
 * tapped. getView inflates a row once, caches its views in a Holder stored as the view's tag, and
 * rewrites the Holder's id on every bind. onClick then reads that tag back, so a recycled row
 * opens the item it currently shows. The context has to be an Activity, because both the row
 * height and the detail launch go through it.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandItem;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommodityListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private List<MciHvBrandItem> mList;

	public CommodityListAdapter(Context context, List<MciHvBrandItem> mList) {
		super();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Only a freshly inflated row has its views looked up and sized; recycled rows reuse the
		// Holder, so the height set here carries over.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.commodity_list_item, null);
			View privisional_list_item_rectangle = convertView
					.findViewById(R.id.privisional_list_item_gray);
			privisional_list_item_rectangle.setVisibility(View.VISIBLE);
			holder.rll = (RelativeLayout) convertView
					.findViewById(R.id.privisional_list_item_rl);
			// The row height is half the screen width from getHight, so on a 1080-pixel-wide
			// display each card is 540 pixels tall.
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, getHight());
			holder.rll.setLayoutParams(para);
			holder.rl = (ImageView) convertView
					.findViewById(R.id.privisional_list_item_rl1);
			holder.attention = (TextView) convertView
					.findViewById(R.id.privisional_list_item_tv_attention);
			holder.comment = (TextView) convertView
					.findViewById(R.id.privisional_list_item_tv_comment);
			holder.title = (TextView) convertView
					.findViewById(R.id.privisional_list_item_tv_title);
			holder.distance = (TextView) convertView
					.findViewById(R.id.privisional_list_item_tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MciHvBrandItem model = mList.get(position);
		ImageLoader.getInstance().displayImage(model.getFTitleImgUrl(),
				holder.rl,
				ImageLoaderUtil.getInstance().getDisplayOptions(0,  R.drawable.xfxc_icon02));
		// The counts are joined with an empty string so setText receives text, not an int that
		// would be read as a resource id.
		holder.attention.setText(model.getFCollections() + "");
		holder.comment.setText(model.getFRemarkCount() + "");
		holder.title.setText(model.getFName() + "");
		holder.distance.setText("¥" + model.getFPrice());
		holder.id=model.getId();
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Holder h = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", h.id);
		intent.setClass(context, CountryIndustryProductDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Uses integer math: the width is multiplied by 1 and then divided by 2, so an odd width such
	 * as 721 gives 360. The cast throws ClassCastException unless the context is an Activity.
	 */
	private int getHight() {
		return ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth()
				* 1 / 2;
	}

	class Holder {
		RelativeLayout rll;
		ImageView rl;
		TextView title;
		TextView attention;
		TextView comment;
		TextView distance;
		String id;
	}

}
