/*
 * Supplies the rows for one group's notices from a list swapped in through
 * notifyDataSetChanged(list). Each row shows the title, the content, a formatted time and a tip
 * whose visibility follows the read flag. Rows are reused through a DynamicItemHolder kept in the
 * view tag.
 */
package com.android.SYKnowingLife.Extend.Dynamic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYKnowingLife.Extend.Dynamic.ui.DynamicItemHolder;

import java.util.ArrayList;

/**
 * The notices of one group (DynamicNoticeListActivity). unRead is the notice's read flag here: 0
 * unread (shows the tip), 1 read.
 */
public class DynamicNoticeListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<MciHvDynamicItem> list = new ArrayList<MciHvDynamicItem>();

	public DynamicNoticeListAdapter(Context context, SwipeMenuListView listView) {
		this.mContext = context;
	}

	public void notifyDataSetChanged(ArrayList<MciHvDynamicItem> list) {
		// The given list replaces the current one by reference and the view is told to redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MciHvDynamicItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicItemHolder holder;
		if (convertView == null) {
			// This layout is used without a head image, so the holder's headImageView stays unset.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_notice_list_item, parent, false);
			holder = new DynamicItemHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.dynamic_item_title_tv);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.dynamic_item_content_tv);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.dynamic_item_time_tv);
			holder.tipsTextView = (TextView) convertView.findViewById(R.id.dynamic_item_tips_tv);
			convertView.setTag(holder);
		} else {
			holder = (DynamicItemHolder) convertView.getTag();
		}

		MciHvDynamicItem item = getItem(position);
		holder.titleTextView.setText(item.getFTitle());
		holder.contentTextView.setText(item.getFContent());
		String time;
		try {
			// On a formatting failure the raw FTime is shown, or an empty string when it is null.
			time = DateUtil.formatDateString(item.getFTime(), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			time = item.getFTime() == null ? "" : item.getFTime();
		}
		holder.timeTextView.setText(time);
		// Only the value 1 hides the tip. 0, and any other value, show it.
		holder.tipsTextView.setVisibility(item.getUnRead() == 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
