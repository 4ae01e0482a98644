/*
 * Shows site members in a list grouped by letter, with a letter header above the first row of each
 * group. getView combines getSectionForPosition and getPositionForSection: a row gets the header
 * only when it is the first row whose sort letter matches its own. This gives one header per
 * letter as long as the data is ordered by sort letter. Each row's avatar reports its large image
 * URL to OnImageHeadClickListener. Each row's more button reads the member's remark setting
 * through ContactSQLManager and opens SiteMemberDetailInfoActivity with the member.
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
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class SiteMemberSortAdapter extends BaseAdapter implements SectionIndexer {

	private List<SiteMemberDetail> siteMemberDetailData;

	private AsyncImageLoader ImageLoader;

	private Activity mContext;

	private TextDrawable.IBuilder mDrawableBuilder;
	
	private OnImageHeadClickListener onImageHeadClickListener;


	public OnImageHeadClickListener getOnImageHeadClickListener() {
		return onImageHeadClickListener;
	}

	public void setOnImageHeadClickListener(OnImageHeadClickListener onImageHeadClickListener) {
		this.onImageHeadClickListener = onImageHeadClickListener;
	}

	public SiteMemberSortAdapter(Activity context, List<SiteMemberDetail> siteMemberDetail) {
		this.mContext = context;
		siteMemberDetailData = siteMemberDetail;
		ImageLoader = new AsyncImageLoader(context);
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SiteMemberDetail> siteMemberDetailList) {
		// Swaps in the new list reference and redraws; the old list is no longer read.
		this.siteMemberDetailData = siteMemberDetailList;
		notifyDataSetChanged();
	}

	public void remove(SiteMemberDetail siteMemberDetail) {
		// Removes the item from the held list, which is the caller's own list, matching with
		// equals on SiteMemberDetail, then redraws.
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
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberItemViewHolder holder = null;
		if (convertView != null && convertView.getTag() == holder
				&& convertView.getTag() != null) {
			holder = (MemberItemViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.site_member_sort_list_item_layout, null);
			holder = new MemberItemViewHolder();
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.site_member_sort_list_item_name_tv);
			holder.tvJob = (TextView) convertView
					.findViewById(R.id.site_member_sort_list_item_fjob_tv);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.site_member_sort_list_item_image_iv);
			holder.ivMoreIcon = (ImageView) convertView
					.findViewById(R.id.site_member_sort_list_item_more_iv);
			holder.flImageHead = (FrameLayout) convertView
					.findViewById(R.id.site_member_sort_list_item_head_fl);
			convertView.setTag(holder);
		}

		final SiteMemberDetail siteMemberDetail = siteMemberDetailData.get(position);

		holder.tvName.setText(siteMemberDetail.getFName());
		holder.tvJob.setText(siteMemberDetail.getFJob());
		// The member is stored on the icon, head frame and more icon. The more button's listener
		// reads it back from its own tag when tapped.
		holder.ivIcon.setTag(siteMemberDetail);
		holder.flImageHead.setTag(siteMemberDetail);
		holder.ivMoreIcon.setTag(siteMemberDetail);

		// A name without a head URL gives a blue tile with the last character of the filtered
		// name. A URL loads the image with a placeholder and makes the avatar tappable.
		if (!siteMemberDetail.getFName().equals("") && siteMemberDetail.getFHeadURL().equals("")) {
			String SiteMemberDetailFName = StringUtils.StringFilterAll(siteMemberDetail.getFName());
			TextDrawable drawable = mDrawableBuilder.build(
					SiteMemberDetailFName.substring(SiteMemberDetailFName.length() - 1,
							SiteMemberDetailFName.length()), 
					mContext.getResources().getColor(R.color.site_member_blue));
			holder.ivIcon.setImageDrawable(drawable);
		} else if (!siteMemberDetail.getFHeadURL().equals("")) {
			ImageLoader.LoadImage(holder.ivIcon, siteMemberDetail.getFHeadURL(), R.drawable.bg_group_member_avatar_defult, 80, 80, 6);
			
			holder.ivIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is called without a null check, so setOnImageHeadClickListener
					// must be called before an avatar with a URL can be tapped.
					onImageHeadClickListener.onImageHeadClick(siteMemberDetail.getFHeadBigURL());
				}
			});
		}
		
		holder.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toDetail = new Intent(mContext, SiteMemberDetailInfoActivity.class);
				Bundle bdl = new Bundle();
				SiteMemberDetail siteMemberItem = (SiteMemberDetail) v.getTag();
				boolean isOpenRemark = true;
				// The remark flag starts true and each site row overwrites it, so the last row of
				// the cursor decides; with no rows it stays true. The cursor is closed before the
				// second query.
				Cursor information = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberItem.getFSCode());
				while (information.moveToNext()) {
					if (information.getInt(information.getColumnIndex(SiteInfoColumns.FIsOpenRemark))==1) {
						isOpenRemark = true;
					} else {
						isOpenRemark = false;
					}
				}
				information.close();
				
				// Only a site-level flag that is true gets refined by the per-member lookup on
				// FSCode and FSDID. A false flag stays false without that lookup.
				if (isOpenRemark) {
					isOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(siteMemberItem.getFSCode(), siteMemberItem.getFSDID());
				}
				// The flag is written onto the list's own item before the item is serialized into
				// the bundle, so that object keeps the value afterwards.
				siteMemberItem.setFIsOpenRemark(isOpenRemark);
				bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
				toDetail.putExtras(bdl);
				mContext.startActivity(toDetail);
			}
		});

		// The section is the character code of the first sort letter; for example, "B" gives 66.
		int section = getSectionForPosition(position);

		// For example, with sort letters "A", "A", "B": position 1 has section 65, which first
		// appears at position 0, so its header is hidden. Position 2 has section 66, which first
		// appears at 2, so "B" is shown.
		if (position == getPositionForSection(section)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(siteMemberDetail.getSortLetters());
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// No section objects are returned; only the two position lookups are implemented.
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans the list from the top, comparing the upper-cased first character of each row's
		// sort letters with section. Returns the first matching index, or -1 when no row matches.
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
	public int getSectionForPosition(int position) {
		// Returns the code of the first character unchanged, so each distinct first character is
		// its own section.
		return siteMemberDetailData.get(position).getSortLetters().charAt(0);
	}

	private class MemberItemViewHolder {
		TextView alpha;
		FrameLayout flImageHead;
		ImageView ivIcon;
		TextView tvName;
		TextView tvJob;
		ImageView ivMoreIcon;
	}
	
	public interface OnImageHeadClickListener{
		void onImageHeadClick(String url);
	}
}
