/*
 * Binds a list of CallEntity records to non-clickable rows that show a call-type icon, a duration
 * or label text, and the call time. Each row's child views are found once and kept in a ViewHolder
 * stored as the view's tag, so recycled views skip the lookups.
 */
package com.android.SYKnowingLife.Extend.Dynamic.Adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Extend.Dynamic.LocalBean.CallEntity;

import java.util.ArrayList;

public class CallDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<CallEntity> callEntryList;

	public CallDetailAdapter(Context context,
			ArrayList<CallEntity> enties) {
		// The caller's list is kept by reference, not copied, so later changes to it show up once
		// the list view redraws.
		this.callEntryList = enties;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Every row reports itself disabled, so taps on rows in this list do nothing.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return callEntryList.size();
	}

	@Override
	public Object getItem(int position) {
		return callEntryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CallEntity entry = callEntryList.get(position);

		if (view == null) {
			view = inflater.inflate(R.layout.dynamic_calllog_detail_by_number_item, null);
			ViewHolder holder = new ViewHolder();
			holder.calltypeImage = (ImageView) view.findViewById(R.id.calllog_detail_by_number_calltype_img);
			holder.lastTime = (TextView) view.findViewById(R.id.calllog_detail_by_number_lasttime_tv);
			holder.calltime = (TextView) view.findViewById(R.id.calllog_detail_by_number_calltime_tv);
			view.setTag(holder);
		}
		
		// Read back from the tag for both fresh and recycled views, so the code below sets every
		// field on each bind.
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.calltypeImage.setImageResource(getLogTypeForType(entry
				.getiCallType()));
		// lastTime is written only for types 1, 2, 3 and 5, and for type 1 only with a non-zero
		// duration. In other cases it is left empty.
		holder.lastTime.setText("");
		if(entry.getiCallType()==1){
			if(entry.getiDuration()!=0){
				holder.lastTime.setText(DateUtil.getLastTime("通话0秒", entry.getiDuration()));
			}
			
		}
		if(entry.getiCallType()==2 && entry.getiCallType()!=3){
			if(entry.getiDuration()==0){
				holder.lastTime.setText(DateUtil.getLastTime("通话0秒", entry.getiDuration()));
			}
			else{
				holder.lastTime.setText(DateUtil.getLastTime("通话0秒", entry.getiDuration()));
			}
		}
		// Types 5 and 3 use a different prefix string with the same duration, and this check runs
		// last, so it wins over the branches above.
		if(entry.getiCallType()==5 || entry.getiCallType()==3){
			holder.lastTime.setText(DateUtil.getLastTime("未接来电",entry.getiDuration()));
		}
		
		holder.calltime.setText(DateUtil.getTimeForDate(entry.getlCallTime()));

		return view;
	}

	/**
	 * Maps CallLog.Calls.INCOMING_TYPE to the dial-in icon and OUTGOING_TYPE to the dial-out icon;
	 * any other type, e.g. MISSED_TYPE (3), gets the ignore icon.
	 */
	private int getLogTypeForType(int type) {
		return type == CallLog.Calls.INCOMING_TYPE ? R.drawable.icon_dial_in
				: type == CallLog.Calls.OUTGOING_TYPE ? R.drawable.icon_dial_out
						: R.drawable.icon_dial_ignore;
	}

	private class ViewHolder {
		ImageView calltypeImage;
		TextView lastTime;
		TextView calltime;
	}
}
