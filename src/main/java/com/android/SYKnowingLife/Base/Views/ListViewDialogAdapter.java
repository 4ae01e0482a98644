/*
 * Adapts a list of AreaInfo to single-choice rows using the platform
 * simple_list_item_single_choice layout. The list is held by reference, so changes to it, or to an
 * item's selection, show after notifyDataSetChanged.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;

import java.util.List;

/**
 * Rows of the area picker: the area name, ticked when the area is the selected one of its level.
 */
public class ListViewDialogAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AreaInfo> list;

	public ListViewDialogAdapter(Context context, List<AreaInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AreaInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are. The cast below relies on the root of this
			// layout being a CheckedTextView.
			convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView tvName = (CheckedTextView) convertView;
		AreaInfo info = list.get(position);
		tvName.setText(info.getFName());
		// The tick comes from the item's own flag, not from the ListView's checked state, so the
		// caller marks the selection on the AreaInfo.
		tvName.setChecked(info.isSelect());
		return convertView;
	}
}
