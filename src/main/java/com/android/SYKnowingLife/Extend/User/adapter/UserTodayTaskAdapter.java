/*
 * Binds a list of user task records to rows that show a task name, a coin or score bonus and a
 * pending or finished label. Inflated rows are reused through a Holder kept in each view's tag.
 * getView reads the record at the given position on every call, so the list passed to the
 * constructor must stay in step with what the list view was last told.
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

public class UserTodayTaskAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * The constructor replaces this with the caller's list reference, so the adapter reads the
	 * caller's list directly and later changes to it show up after notifyDataSetChanged.
	 */
	private List<MciUserTaskInfo> userTaskInfo = new ArrayList<MciUserTaskInfo>();
	/**
	 * Scratch value that each getView call rewrites; it carries nothing from one row to the next.
	 */
	private String strName;
	
	public UserTodayTaskAdapter(Context mContext,List<MciUserTaskInfo> userTaskInfo){
		this.mContext = mContext;
		this.userTaskInfo = userTaskInfo;
	}

	@Override
	public int getCount() {
		return userTaskInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return userTaskInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if(convertView == null){
			mHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.user_today_task_list_item, null);
			mHolder.taskName = (TextView) convertView.findViewById(R.id.today_task_list_item_name);
			mHolder.coinsCount = (TextView) convertView.findViewById(R.id.today_task_list_item_add_coins_count);
			mHolder.llNoData = (TextView) convertView.findViewById(R.id.app_today_task_finsh_or_no);
			convertView.setTag(mHolder);
		}else{
			mHolder = (Holder) convertView.getTag();
		}
		strName = userTaskInfo.get(position).getFName();
		// A name containing the {AN} marker loses its last four characters and gets the app name
		// appended, so "分享{AN}" becomes "分享" followed by the app name. Only the tail is cut, so
		// the marker is expected at the end of the name.
		if(strName.contains("{AN}")){
			strName = strName.substring(0,strName.length()-4).toString()+mContext.getString(com.KnowingLife.Core.R.string.app_name);
		}
		mHolder.taskName.setText(strName);
		mHolder.coinsCount.setText("金币/积分 + "+userTaskInfo.get(position).getFScore());
		
		// Status code 0 shows the task as still pending; any other code shows it as finished.
		if(userTaskInfo.get(position).getFStatusCode()==0){
			mHolder.llNoData.setText("待完成");
		}else{
			mHolder.llNoData.setText("已完成");
		}
		return convertView;
	}
	
	class Holder{
		TextView taskName;
		TextView coinsCount;
		TextView llNoData;
	}

}
