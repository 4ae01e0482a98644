/*
 * Feeds address entries to a list view, reusing each row's views through a holder kept in the
 * row's tag. Data arrives only through notifyDataSetChanged(list), which swaps the whole list and
 * then redraws; until that call the list is empty.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 文化礼堂地址本：每行显示区域名和详细地址，默认地址带标记。
 */
public class CulturalHallAdressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MciHvAddress> mList = new ArrayList<MciHvAddress>();

	public CulturalHallAdressAdapter(Context context, SwipeMenuListView listView) {
		inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(List<MciHvAddress> mList) {
		// Stores the caller's list reference without copying it, so the caller's later edits show
		// on the next redraw. The list must not be null, because getCount calls size on it.
		this.mList = mList;
		this.notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.culturalhall_address_list_item, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.address_title);
			holder.msg = (TextView) convertView.findViewById(R.id.address_msg);
			holder.icon = (ImageView) convertView.findViewById(R.id.address_icon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MciHvAddress item = mList.get(position);
		holder.title.setText(item.getReRName());
		holder.msg.setText(item.getFAddress());
		// GONE rather than INVISIBLE, so the icon takes no space on a non-default row. Visibility
		// is set on every bind so a recycled row never keeps the previous item's marker.
		holder.icon.setVisibility(item.isFIsDefault() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class Holder {
		TextView title;
		TextView msg;
		ImageView icon;
	}
}
