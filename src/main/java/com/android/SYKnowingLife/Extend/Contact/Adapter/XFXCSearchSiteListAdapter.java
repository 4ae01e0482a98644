/*
 * Backs the result list of a site search, where each row shows a site's name, memo, code, avatar,
 * group and verified badges, and a bind button. On every bind a SiteListItem is rebuilt from the
 * MciSiteInfoSearch result. For joined sites it is also filled with contact data from the local
 * database. Tapping the avatar opens SiteDetailActivity with that item, while the bind button only
 * reports the row position to the JoinSiteClick listener.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;

public class XFXCSearchSiteListAdapter extends BaseAdapter {

	// 上下文对象
	private Activity mContext;
	private AsyncImageLoader ImageLoader;
	
	/**
	 * Search results are shown in order; getItem returns these raw results, not the SiteListItem
	 * built for each row.
	 */
	private ArrayList<MciSiteInfoSearch> mSearchSiteList;
	
	private JoinSiteClick joinSiteClick;	
	
	public JoinSiteClick getJoinSiteClick() {
		return joinSiteClick;
	}

	public void setJoinSiteClick(JoinSiteClick joinSiteClick) {
		this.joinSiteClick = joinSiteClick;
	}

	public XFXCSearchSiteListAdapter(Activity context,ArrayList<MciSiteInfoSearch> mSearchSiteList){
		this.mContext = context;
		this.mSearchSiteList = mSearchSiteList;
		this.ImageLoader = new AsyncImageLoader(context);
	}
	
	@Override
	public int getCount() {
		return mSearchSiteList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSearchSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		// Inflates and caches child views only when no recycled row is supplied; otherwise the
		// holder comes back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_search_list_item_xfxc,null);
			
			holder.tvName = (TextView) convertView.findViewById(R.id.site_main_list_name_tv);
			holder.tvDes = (TextView) convertView.findViewById(R.id.site_main_list_memo_tv);
			holder.tvCode = (TextView) convertView.findViewById(R.id.site_main_list_item_fscode_tv);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.site_main_list_item_image_iv);		
			holder.ivGroupSite = (ImageView) convertView.findViewById(R.id.site_main_list_item_group_site_iv);		
			holder.ivSiteStatus = (ImageView) convertView.findViewById(R.id.site_main_list_item_status_iv);		
			holder.btnJoinSite = (Button) convertView.findViewById(R.id.site_main_list_item_join_btn);
			holder.tvHasJoinSite = (TextView) convertView.findViewById(R.id.site_main_list_item_hasjoin_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MciSiteInfoSearch mciSiteInfoSearch = mSearchSiteList.get(position);
		
		holder.tvName.setText(mciSiteInfoSearch.getFName());
		holder.tvDes.setText(mciSiteInfoSearch.getFMemo());
		holder.tvCode.setText(mciSiteInfoSearch.getFSCode());
		
		// The avatar loads asynchronously at 80 by 80, with a default group image shown until it
		// arrives.
		ImageLoader.LoadImage(holder.ivIcon,mciSiteInfoSearch.getFHeadURL(), R.drawable.icon_group_avatar_defulat,80,80, 6);	
		// A fresh SiteListItem is built on each bind because SiteDetailActivity receives that
		// type. Fields are copied one by one, and FAppVerCode is set to 3 for every item.
		final SiteListItem siteListItem = new SiteListItem(); 
		siteListItem.setFCreator(mciSiteInfoSearch.getFCreator());
		siteListItem.setFDirLastGetTime(mciSiteInfoSearch.getFDirLastGetTime());
		siteListItem.setFHasIntro(mciSiteInfoSearch.getFHasIntro());
		siteListItem.setFHeadBigURL(mciSiteInfoSearch.getFHeadBigURL());
		siteListItem.setFHeadURL(mciSiteInfoSearch.getFHeadURL());
		siteListItem.setFIsGroupSite(mciSiteInfoSearch.getFIsGroupSite());
		siteListItem.setFIsRealAudit(mciSiteInfoSearch.getFIsRealAudit());
		siteListItem.setFIsJoined(mciSiteInfoSearch.isFIsJoined());
		siteListItem.setFJoinNeedField(mciSiteInfoSearch.getFJoinNeedField());
		siteListItem.setFMemo(mciSiteInfoSearch.getFMemo());
		siteListItem.setFName(mciSiteInfoSearch.getFName());
		siteListItem.setFVerifyCode(mciSiteInfoSearch.getFVerifyCode());
		siteListItem.setFRegionName(mciSiteInfoSearch.getFRegionName());
		siteListItem.setFSCode(mciSiteInfoSearch.getFSCode());
		siteListItem.setFSiteType(mciSiteInfoSearch.getFSiteType());
		siteListItem.setFRecommCode(mciSiteInfoSearch.getFRecommCode());
		siteListItem.setFRecType(mciSiteInfoSearch.getFRecType());
		siteListItem.setFAppVerCode(3);
    	
    	
    	// Only joined sites are looked up locally. If several rows match, the last row's link
    	// person, phone, email and status code are kept; with no row those fields stay unset.
    	if(mciSiteInfoSearch.isFIsJoined()){
    		
    		// 查找是否有联系信息
    		Cursor siteCursor = ContactSQLManager.getInstance().getSearchSiteInfoBySCode(siteListItem.getFSCode());
    		while(siteCursor.moveToNext()){
    			String FLinkPerson =  siteCursor.getString(siteCursor.getColumnIndex("FLinkPerson"));
    	    	String FLinkPhone =  siteCursor.getString(siteCursor.getColumnIndex("FLinkPhone"));
    	    	String FLinkEmail =  siteCursor.getString(siteCursor.getColumnIndex("FLinkEmail"));
    	    	int FStatusCode =  siteCursor.getInt(siteCursor.getColumnIndex("FStatusCode"));
    	    	siteListItem.setFLinkPerson(FLinkPerson);
    			siteListItem.setFLinkPhone(FLinkPhone);
    			siteListItem.setFLinkEmail(FLinkEmail);
    			siteListItem.setFStatusCode(FStatusCode);
    		}
    		siteCursor.close();
    	}
		
		
		// The item travels as the icon's tag, so the click handler sends the item built in the
		// most recent bind of that view.
		holder.ivIcon.setTag(siteListItem);
		holder.ivIcon.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View arg0) {
				
				Intent toDetail = new Intent(mContext,SiteDetailActivity.class);
				Bundle bdl = new Bundle();
				SiteListItem item = (SiteListItem) arg0.getTag();
				bdl.putSerializable("site_detail_activity_show",item);
				toDetail.putExtras(bdl);
				mContext.startActivity(toDetail);
				
			}
		});
		
		// Both branches set visibility explicitly, so a recycled row does not keep a badge from
		// its previous site.
		if(mciSiteInfoSearch.getFIsGroupSite()){
			holder.ivGroupSite.setVisibility(View.VISIBLE);
		}else{
			holder.ivGroupSite.setVisibility(View.GONE);
		}
		
		if(mciSiteInfoSearch.getFIsRealAudit()){
			holder.ivSiteStatus.setImageResource(R.drawable.lable_group_renzheng);
			holder.ivSiteStatus.setVisibility(View.VISIBLE);
		}else{
			holder.ivSiteStatus.setVisibility(View.GONE);
		}
		
			// The bind button is shown and the has-joined label hidden for every row, whether or
			// not the site is already joined.
			holder.btnJoinSite.setText("绑定"); // 绑定
			holder.btnJoinSite.setVisibility(View.VISIBLE);			  
			holder.tvHasJoinSite.setVisibility(View.GONE);
			holder.btnJoinSite.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reports only the position. setJoinSiteClick must be called before any tap,
					// because a null listener fails here.
					joinSiteClick.onJoinSite(position);
				}
			});
		
		return convertView;
	}

	
	private class ViewHolder {
		TextView tvName;
		TextView tvDes;
		TextView tvCode;
		ImageView ivIcon;		
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
		Button btnJoinSite;
		TextView tvHasJoinSite;
	}
	
	public interface JoinSiteClick {
		public void onJoinSite(int position);
	}
}
