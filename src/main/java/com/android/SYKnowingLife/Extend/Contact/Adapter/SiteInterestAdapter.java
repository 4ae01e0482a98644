/*
 * Shows a flat list of liked sites, each in the site_expandable_child row layout, reusing views
 * through a ViewHolder kept in the row's tag. Each bind sets every part it uses, so recycled rows
 * carry nothing over from earlier rows. Tapping the icon opens SiteDetailActivity with the site
 * converted to a SiteListItem. Tapping join opens JoinSiteActivity with an MciSiteInfoSearch
 * copied field by field from the site.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciMyLikeSiteInfo;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Contact.ui.JoinSiteActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;

public class SiteInterestAdapter extends BaseAdapter {
	private Activity mContext;
	/**
	 * Held by reference; getCount and getItem read it directly, so changes to the list show once
	 * the adapter is notified.
	 */
	private ArrayList<MciMyLikeSiteInfo> mLikeSiteList;
	private AsyncImageLoader ImageLoader;
	public SiteInterestAdapter(Activity context,ArrayList<MciMyLikeSiteInfo> mLikeSiteList)
	{
		mContext=context;
		this.mLikeSiteList=mLikeSiteList;
		ImageLoader=new AsyncImageLoader(mContext);
	}
	@Override
	public int getCount() {
		return mLikeSiteList.size();
	}

	@Override
	public Object getItem(int position) {
		return mLikeSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only for a newly inflated row; a recycled row takes its holder from
		// the tag.
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_expandable_child, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.site_main_list_name_tv);
			holder.tvDes = (TextView) convertView.findViewById(R.id.site_main_list_memo_tv);
			holder.tvCode = (TextView) convertView.findViewById(R.id.site_main_list_item_fscode_tv);
			holder.tvIgnore = (TextView) convertView.findViewById(R.id.site_main_list_item_ignore_tv);
			holder.tvJion = (TextView) convertView.findViewById(R.id.site_main_list_item_join_tv);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.site_main_list_item_image_iv);
			holder.ivGroupSite = (ImageView) convertView.findViewById(R.id.site_main_list_item_group_site_iv);
			holder.ivSiteStatus = (ImageView) convertView.findViewById(R.id.site_main_list_item_status_iv);
			holder.ivVLine = (ImageView) convertView.findViewById(R.id.site_main_list_item_vertical_line_tv);
			holder.ivRightMore = (ImageView) convertView.findViewById(R.id.site_main_list_item_more_iv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

			final MciMyLikeSiteInfo mciMyLikeSiteInfo=mLikeSiteList.get(position);
						
			holder.tvName.setText(mciMyLikeSiteInfo.getFName());
			// Hides the description only for a null or exactly empty memo; unlike the trimmed
			// check in SiteExpandableAdapter, a memo of spaces stays visible.
			if (mciMyLikeSiteInfo.getFMemo() == null) {
				holder.tvDes.setVisibility(View.GONE);
			} else if (mciMyLikeSiteInfo.getFMemo().equals("")) {
				holder.tvDes.setVisibility(View.GONE);
			} else {
				holder.tvDes.setVisibility(View.VISIBLE);
				holder.tvDes.setText(mciMyLikeSiteInfo.getFMemo());
			}
						
			holder.tvCode.setText(mciMyLikeSiteInfo.getFSCode());
					
			// Loads the head image into the icon, with the default group avatar as its fallback
			// resource.
			ImageLoader.LoadImage(holder.ivIcon, mciMyLikeSiteInfo.getFHeadURL(), R.drawable.icon_group_avatar_defulat, 80,80, 10.0F);
			holder.ivIcon.setTag(mciMyLikeSiteInfo);
			holder.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent toDetail = new Intent(mContext,SiteDetailActivity.class);
					Bundle bdl = new Bundle();
					// The tag is the list's MciMyLikeSiteInfo; the detail screen reads a
					// SiteListItem under site_detail_activity_show, so a copy is made.
					SiteListItem item=JsonUtil.json2Obj(JsonUtil.toJson(arg0.getTag()), SiteListItem.class);
					// Marked as not joined before it is handed to the detail screen.
					item.setFIsJoined(false);
					bdl.putSerializable("site_detail_activity_show", item);
					toDetail.putExtras(bdl);
					
					mContext.startActivity(toDetail);	
				}
			});
			if (mciMyLikeSiteInfo.getFIsGroupSite()) {
				holder.ivGroupSite.setVisibility(View.VISIBLE);
			} else {
				holder.ivGroupSite.setVisibility(View.GONE);
			}
			
			// FIsBook wins: a booked site shows the pending label even when it is real-audited.
			// Otherwise the certified label shows only when FIsRealAudit is true, and no label
			// shows when it is false.
			if(mciMyLikeSiteInfo.isFIsBook()){
				holder.ivSiteStatus.setImageResource(R.drawable.lable_group_daishen);
				holder.ivSiteStatus.setVisibility(View.VISIBLE);
			}else{
				if (mciMyLikeSiteInfo.getFIsRealAudit()) {
					holder.ivSiteStatus.setImageResource(R.drawable.lable_group_renzheng);
					holder.ivSiteStatus.setVisibility(View.VISIBLE);
				} else {
					holder.ivSiteStatus.setVisibility(View.GONE);
				}				
			}
					
			// Every row offers only the join action; ignore, the divider and the arrow are always
			// hidden here.
			holder.tvIgnore.setVisibility(View.GONE);
			holder.tvJion.setVisibility(View.VISIBLE);
			holder.ivVLine.setVisibility(View.GONE);
			holder.ivRightMore.setVisibility(View.GONE);
			holder.tvJion.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MciSiteInfoSearch siteInfoSearch=new MciSiteInfoSearch();
					siteInfoSearch.setFName(mciMyLikeSiteInfo.getFName());
					siteInfoSearch.setFSCode(mciMyLikeSiteInfo.getFSCode());
					siteInfoSearch.setFVerifyCode(mciMyLikeSiteInfo.getFVerifyCode());
					// Verify-join is allowed only when the recommend code is 2, e.g. code 1 gives
					// false and code 2 gives true; the raw code is also passed on.
					siteInfoSearch.setFIsAllowVerifyJoin(mciMyLikeSiteInfo.getFRecommCode() == 2);
					siteInfoSearch.setFJoinNeedField(mciMyLikeSiteInfo.getFJoinNeedField());
					siteInfoSearch.setFRecommCode(mciMyLikeSiteInfo.getFRecommCode());
					siteInfoSearch.setFHeadBigURL(mciMyLikeSiteInfo.getFHeadBigURL());
					siteInfoSearch.setFHeadURL(mciMyLikeSiteInfo.getFHeadURL());
					siteInfoSearch.setFIsGroupSite(mciMyLikeSiteInfo.getFIsGroupSite());
					siteInfoSearch.setFRecType(mciMyLikeSiteInfo.getFRecType());
			
					Intent toJoin = new Intent(mContext,JoinSiteActivity.class);
					Bundle bdl = new Bundle();
					bdl.putSerializable("site_join_activity_show", siteInfoSearch);
					toJoin.putExtras(bdl);
					toJoin.putExtra("from","2");
					
					mContext.startActivity(toJoin);
				}
			});
		return convertView;	
	}
	/**
	 * Mirrors the Hold in SiteExpandableAdapter without the code-name and default-label views,
	 * which keep their layout defaults in these rows.
	 */
	private class ViewHolder{
		TextView tvName;
		TextView tvCode;
		TextView tvDes;
		TextView tvJion;
		TextView tvIgnore;
		ImageView ivIcon;
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
		ImageView ivRightMore;
		ImageView ivVLine;
	}

}
