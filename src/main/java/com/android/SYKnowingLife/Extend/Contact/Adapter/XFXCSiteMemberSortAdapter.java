/*
 * Binds a sorted list of site members to list rows, each with an alphabetical group header, a
 * name-letter or photo avatar, and a detail button. getView fills each row from the member at that
 * position. It uses getSectionForPosition and getPositionForSection so that only the first row of
 * each sort-letter group shows its header letter. The list given to the constructor or to
 * updateListView is the caller's own list, and remove edits it in place. Photo taps go to
 * OnImageHeadClickListener, which must be set before a photo is tapped; detail taps read the
 * site's type from ContactSQLManager to pick which detail activity to open.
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
import com.android.SYKnowingLife.Base.Views.CircleImageView;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class XFXCSiteMemberSortAdapter extends BaseAdapter implements SectionIndexer {
	private Activity mContext;
	/**
	 * Every lookup by position reads this list, so it must stay in the order the section methods
	 * rely on.
	 */
	private List<SiteMemberDetail> siteMemberDetailData;
	private AsyncImageLoader ImageLoader;
    private TextDrawable.IBuilder mDrawableBuilder;

    public OnImageHeadClickListener getOnImageHeadClickListener() {
		return onImageHeadClickListener;
	}
	public void setOnImageHeadClickListener(OnImageHeadClickListener onImageHeadClickListener) {
		this.onImageHeadClickListener = onImageHeadClickListener;
	}

	private OnImageHeadClickListener onImageHeadClickListener;

    public XFXCSiteMemberSortAdapter(Activity context, List<SiteMemberDetail> siteMemberDetails) {
        this.mContext = context;
        this.siteMemberDetailData = siteMemberDetails;
        ImageLoader = new AsyncImageLoader(context);

        // One round builder is reused for every letter avatar.
        mDrawableBuilder = TextDrawable.builder().round();
    }

	public void updateListView(List<SiteMemberDetail> siteMemberDetailList) {
		// Swaps in the new list and redraws, and later remove calls edit this new list.
		this.siteMemberDetailData = siteMemberDetailList; 
		notifyDataSetChanged();
	}
	
	/**
	 * 删除某个项
	 */
	public void remove(SiteMemberDetail siteMemberDetail){
		// Removes by equals from the shared list, so the caller's list shrinks too.
		siteMemberDetailData.remove(siteMemberDetail);
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return this.siteMemberDetailData.size();
	}

	public Object getItem(int position) {
		return siteMemberDetailData.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		MemberItemViewHolder memberItemViewHolder = null;
		if (view != null && view.getTag() == memberItemViewHolder)
			if (view.getTag() == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.site_member_sort_list_item_layout_xfxc, null);

				// The holder caches the row's child views and is stored as the view's tag.
				memberItemViewHolder = new MemberItemViewHolder();
				memberItemViewHolder.alpha = (TextView) view
						.findViewById(R.id.alpha);
				memberItemViewHolder.tvName = (TextView) view
						.findViewById(R.id.site_member_sort_list_item_name_tv);
				memberItemViewHolder.tvJob = (TextView) view
						.findViewById(R.id.site_member_sort_list_item_fjob_tv);
				memberItemViewHolder.ivIcon = (ImageView) view
						.findViewById(R.id.site_member_sort_list_item_image_iv);
				memberItemViewHolder.civHeadIcon = (CircleImageView) view
						.findViewById(R.id.site_member_sort_list_item_image_civ);
				memberItemViewHolder.ivMoreIcon = (ImageView) view
						.findViewById(R.id.site_member_sort_list_item_more_iv);
				memberItemViewHolder.flImageHead = (FrameLayout) view.findViewById(R.id.site_member_sort_list_item_head_fl);

				view.setTag(memberItemViewHolder);
			} else {
				memberItemViewHolder = (MemberItemViewHolder) view.getTag();
			}
		else {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.site_member_sort_list_item_layout_xfxc, null);

			memberItemViewHolder = new MemberItemViewHolder();
			memberItemViewHolder.alpha = (TextView) view
					.findViewById(R.id.alpha);
			memberItemViewHolder.tvName = (TextView) view
					.findViewById(R.id.site_member_sort_list_item_name_tv);
			memberItemViewHolder.tvJob = (TextView) view
					.findViewById(R.id.site_member_sort_list_item_fjob_tv);
			memberItemViewHolder.ivIcon = (ImageView) view
					.findViewById(R.id.site_member_sort_list_item_image_iv);
			memberItemViewHolder.civHeadIcon = (CircleImageView) view
					.findViewById(R.id.site_member_sort_list_item_image_civ);
			memberItemViewHolder.ivMoreIcon = (ImageView) view
					.findViewById(R.id.site_member_sort_list_item_more_iv);
			memberItemViewHolder.flImageHead = (FrameLayout) view.findViewById(R.id.site_member_sort_list_item_head_fl);
			view.setTag(memberItemViewHolder);
		}
		
		final SiteMemberDetail siteMemberDetail = siteMemberDetailData.get(position);
		memberItemViewHolder.tvName.setText(siteMemberDetail.getFName());
        memberItemViewHolder.tvJob.setText(siteMemberDetail.getFJob());
		// Tagging the views with the member lets the click handler read back this row's member
		// through v.getTag().
		memberItemViewHolder.ivIcon.setTag(siteMemberDetail);
		memberItemViewHolder.civHeadIcon.setTag(siteMemberDetail);
		memberItemViewHolder.ivMoreIcon.setTag(siteMemberDetail);
		
		// A letter avatar is used only when the name is non-empty and there is no head URL. When
		// both are empty, neither branch sets the icon or a click listener.
		if(!siteMemberDetail.getFName().equals("") && siteMemberDetail.getFHeadURL().equals("")){
			 //判断图标是名字还是头像
			memberItemViewHolder.ivIcon.setVisibility(View.VISIBLE);
			memberItemViewHolder.civHeadIcon.setVisibility(View.GONE);

            String siteMeberName = StringUtils.StringFilterAll(siteMemberDetail.getFName());

            // Draws the last character of the filtered name on a round blue badge.
            TextDrawable drawable = mDrawableBuilder.build(siteMeberName.substring(siteMeberName.length() - 1, siteMeberName.length()), mContext.getResources().getColor(R.color.site_member_blue));
			memberItemViewHolder.ivIcon.setImageDrawable(drawable);
			// Tapping a letter avatar does nothing.
			memberItemViewHolder.flImageHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

		}
		else if(!siteMemberDetail.getFHeadURL().equals("")){
			memberItemViewHolder.ivIcon.setVisibility(View.GONE);
			memberItemViewHolder.civHeadIcon.setVisibility(View.VISIBLE);
			// Loads the head image into the circle view at 80 by 80, with the default group-member
			// avatar as the fallback drawable.
			ImageLoader.LoadImage(memberItemViewHolder.civHeadIcon, siteMemberDetail.getFHeadURL(), R.drawable.bg_group_member_avatar_defult, 80, 80, 6.0F);

            memberItemViewHolder.civHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the large image URL, and the listener field is read only when the tap
                    // happens.
                    onImageHeadClickListener.onImageHeadClick(siteMemberDetail.getFHeadBigURL());
                }
            });
		}
		
		memberItemViewHolder.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SiteMemberDetail siteMemberItem = (SiteMemberDetail)v.getTag();
					
					int type = 0;
					// Looks up the site's type by site code. If several rows come back the last
					// one wins, and with no rows type stays 0, so the standard detail screen
					// opens.
					Cursor siteinfoCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberItem.getFSCode());
					while(siteinfoCursor.moveToNext()){
						type = siteinfoCursor.getInt(siteinfoCursor.getColumnIndex("type"));
					}
					siteinfoCursor.close();
					
					// Type 6 opens the XFXC detail screen with the member unchanged. Any other
					// type opens the standard screen after the remark flag is worked out.
					if (type != 6) {
						Intent toDetail = new Intent(mContext, SiteMemberDetailInfoActivity.class);
						
						Bundle bdl = new Bundle();
						// Defaults to true, so a site with no stored row still goes on to the
						// per-member check.
						boolean fIsOpenRemark = true;
						Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberItem.getFSCode());
						while(siteCursor.moveToNext()){
							fIsOpenRemark = siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark")) == 1 ? true : false;
						}
						siteCursor.close();
						//如果单位开通了备注名，再按成员查询是否开通备注
						if(fIsOpenRemark == true){
							// The flag stays true only when both the site and this member allow
							// remarks.
							fIsOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(siteMemberItem.getFSCode(), siteMemberItem.getFSDID());
						}
						siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
						// Both detail screens take the member under the same extra key.
						bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
						toDetail.putExtras(bdl);
						mContext.startActivity(toDetail);
					}else {
						Intent toDetail = new Intent(mContext, XFXCSiteMemberDetailInfoActivity.class);
						Bundle bdl = new Bundle();
						bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
						toDetail.putExtras(bdl);
						mContext.startActivity(toDetail);
					}
				}
			});

		// The section is the first sort-letter character as a number, so "B" gives 66. The header
		// shows only when this row is the first whose uppercase first letter matches, so each
		// group of adjacent members gets one header.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			memberItemViewHolder.alpha.setVisibility(View.VISIBLE);
			memberItemViewHolder.alpha.setText(siteMemberDetail.getSortLetters());
		} else {
			memberItemViewHolder.alpha.setVisibility(View.GONE);
		}

		return view;
	}

	private class MemberItemViewHolder {
		TextView alpha;
		TextView tvName;
		TextView tvJob;
		ImageView ivIcon;
		CircleImageView civHeadIcon;
		ImageView ivMoreIcon;
		FrameLayout flImageHead;
	}

	/**
	 * Scans from the top for the first member whose uppercase first sort letter equals the section
	 * code, and returns -1 when none matches. Each call walks the list from the start.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = siteMemberDetailData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public int getSectionForPosition(int position) {
		// Takes the first character as is, so sort letters must be non-empty.
		return siteMemberDetailData.get(position).getSortLetters().charAt(0);
	}

	public Object[] getSections() {
		// No section labels are supplied.
		return null;
	}

    /**
     * Callback for photo taps, which receives the member's large head image URL.
     */
    public interface OnImageHeadClickListener{
        void onImageHeadClick(String headBigUrl);
    }
}
