/*
 * Lists a member's relations; each row shows a name, a memo, an avatar loaded from the slave head
 * URL, and delete and change-memo buttons. Button taps are not handled here. getView sends the row
 * position to the SiteMemberRelWidgetClick set through setClick, which must be set before any
 * button is tapped. setSiteMemberRelList can swap in a different list.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class SiteMemberRelManagerAdapter extends BaseAdapter{

	private Activity mContext;
	private List<SiteMemberRelItem> siteMemberRelList;
	private SiteMemberRelWidgetClick click;
	private AsyncImageLoader ImageLoader;

	public List<SiteMemberRelItem> getSiteMemberRelList() {
		return siteMemberRelList;
	}

	/**
	 * Replaces only the list reference; the view shows the new list after notifyDataSetChanged is
	 * called.
	 */
	public void setSiteMemberRelList(List<SiteMemberRelItem> siteMemberRelList) {
		this.siteMemberRelList = siteMemberRelList;
	}
	
	public SiteMemberRelWidgetClick getClick() {
		return click;
	}

	public void setClick(SiteMemberRelWidgetClick click) {
		this.click = click;
	}

	public SiteMemberRelManagerAdapter(Activity context,
			List<SiteMemberRelItem> siteMemberRelList) {
		this.mContext = context;
		this.siteMemberRelList = siteMemberRelList;
		ImageLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		return siteMemberRelList.size();
	}

	@Override
	public Object getItem(int position) {
		return siteMemberRelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already has its ViewHolder as tag from this inflation branch, so the else
		// branch reads it back directly.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_rel_manager_item, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_rel_manager_list_image_iv);
			holder.tvName = (TextView) convertView.findViewById(R.id.site_member_rel_manager_list_name_tv);
			holder.tvMemo = (TextView) convertView.findViewById(R.id.site_member_rel_manager_list_memo_tv);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.site_member_rel_manager_del_tv);
			holder.tvChangeMemo = (TextView) convertView.findViewById(R.id.site_member_rel_manager_changememo_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SiteMemberRelItem siteMemberRelItem = siteMemberRelList.get(position);
		
		holder.tvName.setText(siteMemberRelItem.getFName());
		// An empty memo shows "无" instead of leaving the field blank.
		if(siteMemberRelItem.getFMemo().isEmpty() && siteMemberRelItem.getFMemo().equals("")){
			holder.tvMemo.setText("无");
		}else{
			holder.tvMemo.setText(siteMemberRelItem.getFMemo());
		}
		ImageLoader.LoadImage(holder.ivIcon, siteMemberRelItem.getFSlaveHeadURL(), R.drawable.bg_group_member_avatar_defult, 80, 80, 6);
		
		// Both listeners are replaced on each bind and capture this call's position, so a recycled
		// button reports its current row rather than an earlier one.
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click.onDeleteSiteMemberRel(position);
			}
		});
		
		holder.tvChangeMemo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click.onChangeMemo(position);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Callbacks receive only the adapter position, which indexes siteMemberRelList.
	 */
	public interface SiteMemberRelWidgetClick{
		void onDeleteSiteMemberRel(int position);
		void onChangeMemo(int position);
	}

	private class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvMemo;
		TextView tvDelete;
		TextView tvChangeMemo;
	}

}
