/*
 * Shows a list of confirmed-order entries, one row per item, with three text fields taken from its
 * getters. getView inflates the row layout only when there is no view to reuse, stores the
 * looked-up TextViews in a Holder tag, and refills them from the item at that position.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Extend.User.LocalBean.ConfirmOrdersInfo;

import java.util.List;

public class ConfirmedOrdersListAdapter extends BaseAdapter{
	private Context mContext;
	private List<ConfirmOrdersInfo> mList;
	/**
	 * The list is kept by reference, not copied, so later changes to it show up after a
	 * notifyDataSetChanged call; it must be non-null because its size is read here.
	 */
	public ConfirmedOrdersListAdapter(Context context,List<ConfirmOrdersInfo> list){
		this.mContext = context;
		this.mList = list;
		LogUtil.e("zhang", "list.size():" + list.size());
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
		Holder holder;
		LogUtil.e("zhang", "zhang11");
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// its three TextViews are looked up once and cached in the tag; a recycled row gets its
		// Holder back from the tag.
		if(convertView == null){
			holder = new Holder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.confirmedorders_listview_item, null);
			holder.tvWho = (TextView) convertView.findViewById(R.id.confirmed_orders_who_tv);
			holder.tvWhoName = (TextView) convertView.findViewById(R.id.confirmed_orders_who_name_tv);
			holder.tvTime = (TextView) convertView.findViewById(R.id.confirmed_orders_time_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LogUtil.e("zhang", "zhang222");
		
		ConfirmOrdersInfo cInfo = mList.get(position);
		LogUtil.e("zhang", "zhang3333");
		
		holder.tvWho.setText(cInfo.getWho());
		holder.tvWhoName.setText(cInfo.getWhoName());
		holder.tvTime.setText(cInfo.getTime());
		return convertView;
	}
	/**
	 * Caches the row's three TextViews so getView avoids repeated findViewById calls on recycled
	 * rows.
	 */
	class Holder{
		TextView tvWho,tvWhoName,tvTime;
	}

}
