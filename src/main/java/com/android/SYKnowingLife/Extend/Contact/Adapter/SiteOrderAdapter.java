/*
 * Backs a list of sites where each row shows a site's name and code and a move-to-top control.
 * Tapping that control hands the row's position to the SiteWidgetClick set through setClick, which
 * does the reordering. The constructor keeps the caller's list object itself, so changes to it
 * show after notifyDataSetChanged.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;

import java.util.ArrayList;

public class SiteOrderAdapter extends BaseAdapter {

	// 上下文对象
	private Activity mContext;
	
	/**
	 * Rows are drawn straight from this list, and getItemId returns the position, so ids change
	 * whenever the list is reordered.
	 */
	private ArrayList<SiteListItem> mSiteJoinList;
	
	private SiteWidgetClick click;	
	
	public SiteWidgetClick getClick() {
		return click;
	}

	public void setClick(SiteWidgetClick click) {
		this.click = click;
	}

	public SiteOrderAdapter(Activity context,ArrayList<SiteListItem> mSiteJoinList){
		mContext = context;
		this.mSiteJoinList = mSiteJoinList;
	}
	
	@Override
	public int getCount() {
		return mSiteJoinList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSiteJoinList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		// A new row is inflated, and its text views cached in a ViewHolder, only when no recycled
		// view is passed in; otherwise the holder is read back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_order_list_item,null);
			
			holder.tvName = (TextView) convertView.findViewById(R.id.site_order_list_name_tv);
			holder.tvCode = (TextView) convertView.findViewById(R.id.site_order_list_item_fscode_tv);
			
			holder.tvMoveTop = (TextView) convertView.findViewById(R.id.site_order_list_item_top_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final SiteListItem siteListItem = mSiteJoinList.get(position);
		
		holder.tvName.setText(siteListItem.getFName());
		holder.tvCode.setText(siteListItem.getFSCode());	
		
		// The listener is replaced on every bind so a recycled row reports its current position
		// rather than the one it was built for. setClick must have been called before a tap, or
		// the call fails on a null listener.
		holder.tvMoveTop.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				click.onMoveTop(position);
			}}
		);

		return convertView;
	}

	
	private class ViewHolder {
		TextView tvName;	
		TextView tvCode;
		TextView tvMoveTop;
	}
	
	public interface SiteWidgetClick {
		public void onMoveTop(int position);
	}
}
