/*
 * Shows area names in a list, one TextView per row, and draws each row's selection as a background
 * colour taken from the item's isSelect flag. The adapter keeps the caller's list, so selection
 * changes made on the items show after notifyDataSetChanged.
 */
package com.android.SYKnowingLife.Extend.Country.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;

import java.util.List;

/**
 * 地区选择对话框的列表，选中的地区高亮。
 */
public class DialogListViewAdapter extends BaseAdapter {

	private Context context;
	private List<AreaInfo> list;

	/**
	 * 可在 Activity 的字段初始化时创建，布局在 getView 里才取。
	 */
	public DialogListViewAdapter(Context context, List<AreaInfo> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_item, parent, false);
			name = (TextView) convertView.findViewById(R.id.tview);
			// The TextView itself is the tag, so a single-view row needs no holder class.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		AreaInfo info = list.get(position);
		name.setText(info.getFName());
		// One of the two colours is set on every bind, so a recycled row never keeps a previous
		// item's highlight.
		name.setBackgroundColor(context.getResources().getColor(
				info.isSelect() ? R.color.choose_eara_item_press_color : R.color.white));
		return convertView;
	}
}
