/*
 * Lists site members with a checkbox on each row, checking those whose FSMID appears in the
 * selection list given to the constructor. getView reuses a row that already carries a ViewHolder
 * tag, fills in name and job, and shows either a letter tile or a downloaded image as the avatar.
 * The adapter keeps the caller's list references, so changes made to those lists show up at the
 * next redraw.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberRelListAdapter extends BaseAdapter{

	private Activity mContext;
	private List<SiteMemberDetail> siteMemberNoRelList;
	
	private AsyncImageLoader ImageLoader;

	private TextDrawable.IBuilder mDrawableBuilder;
	
	private ArrayList<SiteMemberDetail> mSelectedSiteMemberList;
	
	private ArrayList<String> mSelectedFSMID;
	
	
	/**
	 * Both lists are held by reference. The caller owns them and must call notifyDataSetChanged
	 * after changing either one.
	 */
	public SiteMemberRelListAdapter(Activity context, List<SiteMemberDetail> siteMemberNoRelList,ArrayList<String> mSelectedFSMID) {
		this.mContext = context;
		this.siteMemberNoRelList = siteMemberNoRelList;
		this.mSelectedFSMID = mSelectedFSMID;
		ImageLoader = new AsyncImageLoader(context);
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
	}

	@Override
	public int getCount() {
		return siteMemberNoRelList.size();
	}

	@Override
	public Object getItem(int position) {
		return siteMemberNoRelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view is reused only if it already carries a holder tag; otherwise a fresh row
		// is inflated and tagged.
		if ((convertView != null) && (convertView.getTag() != null)) {
			holder = (ViewHolder)convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_rel_item, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_rel_list_item_image_iv);
			holder.tvName = (TextView) convertView.findViewById(R.id.site_member_rel_list_name_tv);
			holder.tvJob = (TextView) convertView.findViewById(R.id.site_member_rel_list_fjob_tv);
			holder.cbCheckBox = (CheckBox) convertView.findViewById(R.id.site_member_rel_list_item_cb);
			holder.flImageHead = (FrameLayout) convertView.findViewById(R.id.site_member_rel_list_item_head_fl);
			convertView.setTag(holder);
		}

		SiteMemberDetail siteMemberDetailItem = siteMemberNoRelList.get(position);
		holder.tvName.setText(siteMemberDetailItem.getFName());
		holder.tvJob.setText(siteMemberDetailItem.getFJob());
		// The row's item is stored on the icon and the checkbox, so a listener on either view can
		// tell which member it belongs to.
		holder.ivIcon.setTag(siteMemberDetailItem);
		holder.cbCheckBox.setTag(siteMemberDetailItem);
		
		// The checked state is recomputed from mSelectedFSMID on every bind, so a recycled
		// checkbox does not carry over the previous row's state. contains compares the FSMID
		// strings with equals.
		holder.cbCheckBox.setChecked(mSelectedFSMID.contains(siteMemberDetailItem.getFSMID()));
		
		// A member with a name but no head URL gets a blue tile showing the last character of the
		// filtered name. A member with a URL gets the image loaded, with the default avatar as
		// placeholder. Neither branch runs when both name and URL are empty.
		if (!siteMemberDetailItem.getFName().equals("") && siteMemberDetailItem.getFHeadURL().equals("")) {
			String SiteMemberDetailFName = StringUtils.StringFilterAll(siteMemberDetailItem.getFName());
			TextDrawable drawable = mDrawableBuilder.build(
					SiteMemberDetailFName.substring(SiteMemberDetailFName.length() - 1,
							SiteMemberDetailFName.length()), 
					mContext.getResources().getColor(R.color.site_member_blue));
			holder.ivIcon.setImageDrawable(drawable);
		} else if (!siteMemberDetailItem.getFHeadURL().equals("")) {
			ImageLoader.LoadImage(holder.ivIcon, siteMemberDetailItem.getFHeadURL(), R.drawable.bg_group_member_avatar_defult, 80, 80, 6);
		}
		
		return convertView;
	}


	private class ViewHolder {
		FrameLayout flImageHead;
		ImageView ivIcon;
		TextView tvName;
		TextView tvJob;
		CheckBox cbCheckBox;
	}

}
