/*
 * Lists media sites, each with a name, an optional address line and a marker shown when the site
 * has updates. Callers replace the whole list through the notifyDataSetChanged overload, or clear
 * one site's update count through setHaveUpdateNum; both redraw.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSite;

import java.util.ArrayList;

public class MediaSiteListAdapter extends BaseAdapter{

	private ArrayList<MciMediaSite> mediaSiteList;
	
	private Context context;
	
	public MediaSiteListAdapter(Context context,ArrayList<MciMediaSite> mediaSiteList){
		this.context = context;
		this.mediaSiteList = mediaSiteList;
	}
	
	/**
	 * This overload swaps the held list, then calls the base refresh.
	 */
	public void notifyDataSetChanged(ArrayList<MciMediaSite> mediaSiteList){
		this.mediaSiteList = mediaSiteList;
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mediaSiteList.size();
	}

	@Override
	public MciMediaSite getItem(int position) {
		return mediaSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses FSCode parsed as a long for the id, so every code must be a decimal number within
		// long range or this throws NumberFormatException.
		return Long.parseLong(mediaSiteList.get(position).getFSCode());
	}

	/**
	 * arg is a row position. Its count is set to 0, so the redraw hides that row's update marker.
	 */
	public void setHaveUpdateNum(int arg){
		getItem(arg).setMediaHaveUpdateNum(0);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.media_site_popupwindow_item, null);
			viewHolder = new ViewHolder();
			viewHolder.siteName = (TextView)view.findViewById(R.id.media_site_popupwindow_item_site_name);
			viewHolder.addressName = (TextView)view.findViewById(R.id.media_site_popupwindow_item_site_address);
			viewHolder.isHaveUpdate = (ImageView)view.findViewById(R.id.media_site_popupwindow_item_is_site_have_update);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Keeps the bound site on the holder, where it can be reached through the view's tag.
		viewHolder.mediaSiteInfo = getItem(position);
		// Local-type sites show the region name (blank if null) on top and the site name below.
		// All other sites show only the name and hide the address row.
		if(mediaSiteList.get(position).getFSiteType()==MediaConstant.localSiteType){
			viewHolder.siteName.setText(mediaSiteList.get(position).getFRegionName()==null?"":mediaSiteList.get(position).getFRegionName());
			viewHolder.addressName.setText(mediaSiteList.get(position).getFName());
			viewHolder.addressName.setVisibility(View.VISIBLE);
		} else {
			viewHolder.siteName.setText(mediaSiteList.get(position).getFName());
			viewHolder.addressName.setVisibility(View.GONE);
		}
		// Any positive count shows the marker; zero or less hides it.
		if(mediaSiteList.get(position).getMediaHaveUpdateNum()>0){
			viewHolder.isHaveUpdate.setVisibility(View.VISIBLE);
		} else {
			viewHolder.isHaveUpdate.setVisibility(View.GONE);
		}
		return view;
	}
	
	public class ViewHolder{
		public TextView siteName;
		public TextView addressName;
		public ImageView isHaveUpdate;
		public MciMediaSite mediaSiteInfo;
	}
}
