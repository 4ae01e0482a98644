/*
 * Backs a letter-grouped list of collected site members, where each row shows a name, a job and an
 * avatar, plus a letter header above the first member of each letter group. The avatar is a letter
 * tile when the member has a name but no head URL. Otherwise it is an image loaded asynchronously,
 * and tapping it passes the large image URL to OnWidgetClickListener. The more icon opens a member
 * detail screen; the screen and the remark permission come from site records that
 * ContactSQLManager looks up by the member's site code. The SectionIndexer methods decide where
 * the headers appear.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class SiteUserMemberCollectSortAdapter extends BaseAdapter implements SectionIndexer {
	// 上下文对象
	private Activity mContext;
	/**
	 * Replaced wholesale by updateListView and shrunk by remove; both call notifyDataSetChanged so
	 * the list redraws.
	 */
	private List<SiteMemberDetail> siteMemberDetailData;
	private AsyncImageLoader ImageLoader;
	private TextDrawable.IBuilder mDrawableBuilder;
	
	private OnWidgetClickListener onWidgetClickListener;
	
	
	public OnWidgetClickListener getOnWidgetClickListener() {
		return onWidgetClickListener;
	}

	public void setOnWidgetClickListener(
			OnWidgetClickListener onWidgetClickListener) {
		this.onWidgetClickListener = onWidgetClickListener;
	}

	public SiteUserMemberCollectSortAdapter(Activity context,List<SiteMemberDetail> siteMemberDetails){
		mContext = context;
		siteMemberDetailData = siteMemberDetails;		
		ImageLoader = new AsyncImageLoader(context);	
		// Builder for rounded-rectangle letter tiles with corner radius 10, used when a member has
		// no head image.
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
	}

	public void updateListView(List<SiteMemberDetail> siteMemberDetailList){
		siteMemberDetailData = siteMemberDetailList;
		notifyDataSetChanged();
	}
	
	public void remove(SiteMemberDetail siteMemberDetail){
		siteMemberDetailData.remove(siteMemberDetail);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return siteMemberDetailData.size();
	}

	@Override
	public Object getItem(int position) {		
		return siteMemberDetailData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberItemViewHolder holderReturn = null;
		if(convertView == null || convertView.getTag() != holderReturn || convertView.getTag() == null ){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_usermember_collect_sort_list_item_layout,null);
			holderReturn = new MemberItemViewHolder();
			holderReturn.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holderReturn.tvName = (TextView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv);
			holderReturn.tvJob = (TextView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_fjob_tv);
			holderReturn.ivIcon = (ImageView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_image_iv);			
			holderReturn.ivMoreIcon = (ImageView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_more_iv);
			holderReturn.flImageHead = (FrameLayout) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_head_fl);
			convertView.setTag(holderReturn);
		}else{
			holderReturn = (MemberItemViewHolder) convertView.getTag();
		}
		
		final SiteMemberDetail siteMemberDetail = siteMemberDetailData.get(position);
		holderReturn.tvName.setText(siteMemberDetail.getFName());
		holderReturn.tvJob.setText(siteMemberDetail.getFJob());
		// The member is stored as a tag on these views so the more-icon click reads it back from
		// the clicked view.
		holderReturn.ivIcon.setTag(siteMemberDetail);		
		holderReturn.flImageHead.setTag(siteMemberDetail);
		holderReturn.ivMoreIcon.setTag(siteMemberDetail);
		
		// The letter tile uses the last character of the filtered name; for example, a
		// three-character name gives substring(2, 3). A member whose name and head URL are both
		// empty matches neither branch, so the view keeps whatever image it already had.
		if(!siteMemberDetail.getFName().equals("")&&siteMemberDetail.getFHeadURL().equals("")){			
			String fMemberName = StringUtils.StringFilterAll(siteMemberDetail.getFName());						
			TextDrawable drawable = mDrawableBuilder.build(fMemberName.substring(fMemberName.length()-1, fMemberName.length()), mContext.getResources().getColor(R.color.site_member_blue));			
			holderReturn.ivIcon.setImageDrawable(drawable);
		}else if(!siteMemberDetail.getFHeadURL().equals("")){
			// 获取成员头像
			ImageLoader.LoadImage(holderReturn.ivIcon,siteMemberDetail.getFHeadURL(), R.drawable.bg_group_member_avatar_defult,80,80, 6);
			// Only rows with a head URL get this listener, and onWidgetClickListener must be set
			// before a tap.
			holderReturn.ivIcon.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					onWidgetClickListener.onImageHeadClick(siteMemberDetail.getFHeadBigURL());
				}});
		}
		
		holderReturn.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SiteMemberDetail siteMemberDetail = (SiteMemberDetail)v.getTag();
				// The clicked member is marked as collected before it is passed on to a detail
				// screen.
				siteMemberDetail.setFIsCollect(true);
				
				int type = 0;
				// 查询单位类型
				Cursor siteinfoCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberDetail.getFSCode());
	    		// If several site rows match, the last row's type wins. With no row the type stays
	    		// 0, and the standard detail screen is used.
	    		while(siteinfoCursor.moveToNext()){
	    			type = siteinfoCursor.getInt(siteinfoCursor.getColumnIndex("type"));	    			
	    		}
	    		siteinfoCursor.close();
	    		
				
				// Any type other than 6 opens SiteMemberDetailInfoActivity with a computed remark
				// permission; type 6 opens XFXCSiteMemberDetailInfoActivity without one.
				if(type!=6){
					Intent toDetail = new Intent(mContext,SiteMemberDetailInfoActivity.class);
					Bundle bdl = new Bundle();				
					
					// 判断是否有权限
					boolean fIsOpenRemark = true;
		    		Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberDetail.getFSCode());
		    		while(siteCursor.moveToNext()){
		    			int remark = siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"));
		    			if(remark==1){
		    				fIsOpenRemark = true;
		    			}else{
		    				fIsOpenRemark = false;
		    			}
		    		}
		    		siteCursor.close();
		    		if(fIsOpenRemark){
		    			fIsOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(siteMemberDetail.getFSCode(), siteMemberDetail.getFSDID());
		    		}
		    		siteMemberDetail.setFIsOpenRemark(fIsOpenRemark);
					
					// Both branches pass the member under the same extra key, so each detail
					// screen reads it the same way.
					bdl.putSerializable("site_member_detailinfo_activity_show",siteMemberDetail);
					toDetail.putExtras(bdl);
					mContext.startActivity(toDetail);
				}else{					
					Intent toDetail = new Intent(mContext,XFXCSiteMemberDetailInfoActivity.class);
					Bundle bdl = new Bundle();									
					bdl.putSerializable("site_member_detailinfo_activity_show",siteMemberDetail);
					toDetail.putExtras(bdl);
					mContext.startActivity(toDetail);
				}				
			}
		});
		

		// A header shows only on the first row whose sort letter matches this row's; for sort
		// letters A, A, B the headers appear at positions 0 and 2. This relies on the list being
		// grouped by letter, because a letter that reappears later gets no second header.
		int section = getSectionForPosition(position);
		if(position == getPositionForSection(section)){
			holderReturn.alpha.setVisibility(View.VISIBLE);
			holderReturn.alpha.setText(siteMemberDetail.getSortLetters());
		}else{
			holderReturn.alpha.setVisibility(View.GONE);
		}
        
		return convertView;
	}
	
	
    /**
     * Extract the Section for a given position 
     */
    @Override
    public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter; for example, "B" gives 66.
		// An empty sort string throws here.
		return siteMemberDetailData.get(position).getSortLetters().charAt(0);
    }
	 /**
     * Extract the position for a given section
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first position whose upper-cased first letter equals the
        // section, or -1 when no position matches.
        for (int i = 0; i < getCount(); i++) {
        	String sortStr = siteMemberDetailData.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                    return i;
            }
        }
       return -1;
    }
    @Override
    public Object[] getSections() {
            return null;
    }

    
    
	private class MemberItemViewHolder {
		TextView tvName;
		TextView tvJob;
		ImageView ivIcon;		
		ImageView ivMoreIcon;
		TextView alpha;
		
		FrameLayout flImageHead;
	}
	
	public interface OnWidgetClickListener{
		public void onImageHeadClick(String imageUrl);
	}
}
