/*
 * Supplies rows for a drop-down list of HvCustomTags. Each row shows the tag's FName in a text
 * view whose selected state follows the tag's isSelect flag. Row views are reused through a Holder
 * kept in the view tag, so findViewById runs only when a row is first inflated.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.HvCustomTags;

import java.util.List;

/**
 * 乡游标签下拉菜单：每行一个标签名，选中的标签处于选中状态。
 */
public class PopupwindowListViewAdapter extends BaseAdapter {

	private Context context;
	private List<HvCustomTags> list;

	public PopupwindowListViewAdapter(Context context, List<HvCustomTags> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commodiity_popupwindow_list_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.popupwindow_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HvCustomTags model = list.get(position);
		holder.name.setText(model.getFName());
		// Selection is reapplied on every bind so that a reused row drops the previous tag's
		// state.
		holder.name.setSelected(model.isSelect());
		return convertView;
	}

	class Holder {
		TextView name;
	}

}
