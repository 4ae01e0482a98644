/*
 * Shows today's tasks with their name, score and a done or pending label. getView reuses rows
 * through a Holder tag and, before display, swaps a trailing "{AN}" placeholder in a task name for
 * the app's name string.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciUserTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class TodayTaskAdapter extends BaseAdapter {
	private List<MciUserTaskInfo> userTaskInfo = new ArrayList<MciUserTaskInfo>();
	
	private Context mContext;

	/**
	 * Scratch field overwritten on every getView call; it holds no state between rows.
	 */
	private String strName;
	public TodayTaskAdapter(Context context,List<MciUserTaskInfo> userTaskInfo) {
		this.mContext = context;
		this.userTaskInfo = userTaskInfo;
	}

	public int getCount() {
		return userTaskInfo.size();
	}

	public Object getItem(int position) {
		return userTaskInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup partent) {

		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.app_today_task_list_item, null);

			mHolder.taskName = (TextView) convertView
					.findViewById(R.id.today_task_list_item_name);
			mHolder.coinsCount = (TextView) convertView
					.findViewById(R.id.today_task_list_item_add_coins_count);
			mHolder.llNoData = (TextView) convertView
					.findViewById(R.id.app_today_task_finsh_or_no);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
			strName = userTaskInfo.get(position).getFName();
			//填充字符串
			if (strName.contains("{AN}")) {
				strName = strName.substring(0, strName.length() - 4).toString()
						+ mContext.getString(com.KnowingLife.Core.R.string.app_name);
			}
			mHolder.taskName.setText(strName);
			mHolder.coinsCount.setText("\u91d1\u5e01/\u79ef\u5206 + "
					+ userTaskInfo.get(position).getFScore());
			// Status code 0 selects the pending label; any other code selects the completed label.
			if (userTaskInfo.get(position).getFStatusCode() == 0) {

				mHolder.llNoData.setText("\u5f85\u5b8c\u6210");
			} else {
				mHolder.llNoData.setText("\u5df2\u5b8c\u6210");
			}
			
		return convertView;
	}

	class Holder {
		TextView taskName, coinsCount, llNoData;
	}
}
