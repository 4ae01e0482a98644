/*
 * Fills a popup's option list with tag names and highlights the selected ones. The type given to
 * the constructor, 0 unless passed, picks the style for the whole adapter. Type 0 marks a selected
 * row through the view's selected state, while any other type paints a light gray background and
 * colors selected names blue and the rest dark gray.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.TagInfo;

import java.util.List;

public class PopupwindowListViewAdapter extends BaseAdapter {

	private int type = 0;
	private Context context;
	private List<TagInfo> list;

	public PopupwindowListViewAdapter(Context context, List<TagInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}
	public PopupwindowListViewAdapter(Context context, List<TagInfo> list,int type) {
		super();
		this.context = context;
		this.list = list;
		this.type=type;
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.commodiity_popupwindow_list_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.popupwindow_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TagInfo model= list.get(position);
		holder.name.setText(model.getFName());
		// Both selection branches set a value, because a recycled row keeps the state of whatever
		// it showed before.
		if(type==0){
			if(model.isSelect()){
				holder.name.setSelected(true);
			}else{
				holder.name.setSelected(false);
			}
		}else{
			// The background is set only here; since type never changes after construction, type 0
			// rows never pick up this gray.
			holder.name.setBackgroundColor(Color.parseColor("#eeeeee"));
			if(model.isSelect()){
				holder.name.setTextColor(Color.parseColor("#ff169aff"));
			}else{
				holder.name.setTextColor(Color.parseColor("#333333"));
			}
		}
		return convertView;
	}

	class Holder {
		TextView name;
	}

}
