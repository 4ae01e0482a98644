/*
 * Feeds a two-level expandable list in which each SiteGroup header is paired, by index, with a
 * list of children whose type depends on the group's flag: SiteMemberDetail for 0, SiteDirListItem
 * for 1 and SiteListItem for 2. Group rows show a title and an open or folded indicator, while
 * getChildViewAndReUsable picks a layout and holder per flag and fills it. Member rows read phone
 * numbers and display-property settings from ContactSQLManager each time they are bound, show a
 * letter tile or a loaded avatar, and open SiteMemberDetailInfoActivity from the more icon. Site
 * rows show a badge, a status label and colours, and open SiteDetailActivity from their icon.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.BaseSwipeMenuExpandableListAdapter;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.ContentViewWrapper;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberPhone;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class SiteDirExpandableAdapter extends BaseSwipeMenuExpandableListAdapter {
	private Activity context;
	/**
	 * Group headers; entry i matches child list i, and each header's getFlag() decides how its
	 * children are cast and drawn.
	 */
	private List<SiteGroup> group;
	/**
	 * One child list per group, in group order; getChildrenCount and getChild index it by group
	 * position, so it needs at least as many lists as group has entries. Element types differ
	 * between lists, hence the wildcard.
	 */
	private List<List<?>> child;
	private AsyncImageLoader ImageLoader;
	private PullToRefreshExpandableListView listView;
	/**
	 * Shared builder for letter avatars; roundRect(10) gives every letter tile the same
	 * rounded-rectangle shape.
	 */
	private TextDrawable.IBuilder mDrawableBuilder;
	/**
	 * Receives avatar taps on member rows that have a head URL; it is called without a null check,
	 * so it must be set before such rows can be tapped.
	 */
	private OnWidgetClickListener onWidgetClickListener;
	
	/**
	 * Callback for an avatar tap; the argument is the member's FHeadBigURL, not the FHeadURL used
	 * for the row image.
	 */
	public interface OnWidgetClickListener {
		public void onImageHeadClick(String imageUrl);
	}

	public List<List<?>> getChild() {
		return child;
	}

	public void setChild(List<List<?>> child) {
		this.child = child;
	}

	/**
	 * View holder for flag 2 site rows, stored as the row's tag; tvFsCodeName is only ever given a
	 * text colour here, never text.
	 */
	public class Hold {
		TextView tvCode;
		TextView tvName;
		TextView tvDes;
		TextView tvFsCodeName;
		ImageView ivIcon;
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
	}

	/**
	 * The lists are kept by reference, not copied, so later edits the caller makes to them are
	 * what the adapter reads on its next call.
	 */
	public SiteDirExpandableAdapter(Activity context, List<SiteGroup> group,
			List<List<?>> child,
			PullToRefreshExpandableListView listView) {
		this.context = context;
		this.group = group;
		this.child = child;
		this.listView = listView;
		ImageLoader = new AsyncImageLoader(context);
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
	}
	
	public void setOnWidgetClickListener(
			OnWidgetClickListener onWidgetClickListener) {
		this.onWidgetClickListener = onWidgetClickListener;
	}

	public OnWidgetClickListener getOnWidgetClickListener() {
		return onWidgetClickListener;
	}

	@Override
	public int getGroupCount() {
		// 设置分组数目
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 获取指定分组的子元素数目
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// 获取指定下标为groupPosition的第一级元素值
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// 获取第group_pos组下标为child_pos的第二级元素的值
		return child.get(groupPosition).get(childPosition);
	}

	/**
	 * IDs are plain positions and hasStableIds below is false, so children in different groups
	 * share IDs such as 0 and 1.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// 获取第一级元素的ID
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// 获取第二级元素的ID
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// 设置第一级元素和第二级元素是否具有稳定的ID
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Both the indicator and the title are set on every call, so a recycled convertView is fully
	 * rebound and can be reported as reusable.
	 */
	@Override
	public ContentViewWrapper getGroupViewAndReUsable(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		boolean reUseable = true;
		View view = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.site_expandable_group, null);
		} else {
			view = convertView;
		}
		// Indicator follows the current state: icon_list_open when expanded, icon_list_fold when
		// collapsed.
		ImageView iv =(ImageView)view.findViewById(R.id.group_indicator);
		if(isExpanded){
			iv.setImageResource(R.drawable.icon_list_open);
		}else{
			iv.setImageResource(R.drawable.icon_list_fold);
		}
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(group.get(groupPosition).getName());

		return new ContentViewWrapper(view, reUseable);
	}

	@Override
	public ContentViewWrapper getChildViewAndReUsable(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		boolean reUseable = true;
		View view = null;
		// A group with an empty child list gets the site_expandable_empty placeholder and returns
		// at once, before any flag-specific binding.
		if (child.get(groupPosition).size() == 0) {
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.site_expandable_empty, null);
				return new ContentViewWrapper(view, reUseable);
			} else {
				view = convertView;
				return new ContentViewWrapper(view, reUseable);
			}
		} else {
			//成员
			if (group.get(groupPosition).getFlag() == 0) {
				memberItemHolder meberhold = null;
				if (convertView != null && convertView.getTag() == meberhold
						&& convertView.getTag() != null) {
					view = convertView;
					meberhold = (memberItemHolder) view.getTag();
				} else {
					view = LayoutInflater.from(context).inflate(
							R.layout.site_member_list_layout, null);
					meberhold = new memberItemHolder();
					meberhold.tvName = (TextView) view.findViewById(R.id.site_member_list_name_tv);
					meberhold.tvJob = (TextView) view.findViewById(R.id.site_member_list_fjob_tv);
					meberhold.ivIcon = (ImageView) view.findViewById(R.id.site_member_list_item_image_iv);
					meberhold.ivMoreIcon = (ImageView)view.findViewById(R.id.site_member_list_item_more_iv);
					meberhold.flImageHead = (FrameLayout) view.findViewById(R.id.site_member_list_item_head_fl);
					view.setTag(meberhold);
				}
				final SiteMemberDetail siteMeber = (SiteMemberDetail) child.get(groupPosition).get(childPosition);
				meberhold.tvName.setText(siteMeber.getFName());
				
				// Phones are read from the database on each bind and written into the member
				// before the property loop below, so property codes 8 to 16 there can show them.
				// Field codes map one to one onto setters, 8 to FPhone and 9 to FMPhone through 16
				// to FXTPhone. Other codes are ignored, a later entry with the same code
				// overwrites an earlier one, and a null or empty list leaves the member's phones
				// unchanged.
				final List<MciSiteMemberPhone> siteMemberPhones = ContactSQLManager.getInstance().getSiteMemberPhoneListByFSMID(siteMeber.getFSMID());
				if(siteMemberPhones != null && !siteMemberPhones.isEmpty()){
					for (MciSiteMemberPhone siteMemberPhone : siteMemberPhones) {
						if(siteMemberPhone.getFFieldCode() == 8){
							siteMeber.setFPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 9){
							siteMeber.setFMPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 10){
							siteMeber.setFUPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 11){
							siteMeber.setFTPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 12){
							siteMeber.setFOPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 13){
							siteMeber.setFHPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 14){
							siteMeber.setFXPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 15){
							siteMeber.setFXUPhone(siteMemberPhone.getFPhoneCode());
						}else if(siteMemberPhone.getFFieldCode() == 16){
							siteMeber.setFXTPhone(siteMemberPhone.getFPhoneCode());
						}
					}
				}
				
				// Each property with a value overwrites tvJob, so the last entry that has a value
				// decides the text. Entries with an unlisted code or a null value are passed over.
				// Code 2 treats an average of 0 as unset. For example, with codes [4, 9] the row
				// shows getFMPhone(), or getFJob() if that is null.
				final List<MciSiteMembProp> mciSiteMembProps = ContactSQLManager
						.getInstance().getSiteMembNameOrderForSCode(
								siteMeber.getFSCode());
				// Cleared before the loop, so a member with no matching property shows an empty
				// line instead of any earlier text.
				meberhold.tvJob.setText("");
				for (MciSiteMembProp mciSiteMembProp : mciSiteMembProps) {
					if(mciSiteMembProp.getFFieldCode() == 2 && siteMeber.getFAverCons() != 0){
						meberhold.tvJob.setText("￥"+siteMeber.getFAverCons()+"/人");
					}else if(mciSiteMembProp.getFFieldCode() == 3 && siteMeber.getFCName() != null){
						meberhold.tvJob.setText(siteMeber.getFCName());
					}else if(mciSiteMembProp.getFFieldCode() == 4 && siteMeber.getFJob() != null){
						meberhold.tvJob.setText(siteMeber.getFJob());
					}else if(mciSiteMembProp.getFFieldCode() == 5 && siteMeber.getFSex() != null){
						meberhold.tvJob.setText(siteMeber.getFSex());
					}else if(mciSiteMembProp.getFFieldCode() == 6 && siteMeber.getFBlookType() != null){
						meberhold.tvJob.setText(siteMeber.getFBlookType());
					}else if(mciSiteMembProp.getFFieldCode() == 7 && siteMeber.getFAddress() != null){
						meberhold.tvJob.setText(siteMeber.getFAddress());
					}else if(mciSiteMembProp.getFFieldCode() == 8 && siteMeber.getFPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 9 && siteMeber.getFMPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFMPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 10 && siteMeber.getFUPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFUPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 11 && siteMeber.getFTPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFTPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 12 && siteMeber.getFOPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFOPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 13 && siteMeber.getFHPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFHPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 14  && siteMeber.getFXPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFXPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 15 && siteMeber.getFXUPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFXUPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 16 && siteMeber.getFXTPhone() != null){
						meberhold.tvJob.setText(siteMeber.getFXTPhone());
					}else if(mciSiteMembProp.getFFieldCode() == 17 && siteMeber.getFEmail() != null){
						meberhold.tvJob.setText(siteMeber.getFEmail());
					}else if(mciSiteMembProp.getFFieldCode() == 18 && siteMeber.getFQQ() != null){
						meberhold.tvJob.setText(siteMeber.getFQQ());
					}else if(mciSiteMembProp.getFFieldCode() == 19 && siteMeber.getFCarNumber() != null){
						meberhold.tvJob.setText(siteMeber.getFCarNumber());
					}else if(mciSiteMembProp.getFFieldCode() == 20 && siteMeber.getFMemo() != null){
						meberhold.tvJob.setText(siteMeber.getFMemo());
					}else if(mciSiteMembProp.getFFieldCode() == 23 && siteMeber.getFMSN() != null){
						meberhold.tvJob.setText(siteMeber.getFMSN());
					}else if(mciSiteMembProp.getFFieldCode() == 24 && siteMeber.getFFavorite() != null){
						meberhold.tvJob.setText(siteMeber.getFFavorite());
					}
				}
				// Each tag carries the member so a click handler can recover it from the clicked
				// view; the more-icon handler reads it back with v.getTag().
				meberhold.ivIcon.setTag(siteMeber);
				meberhold.flImageHead.setTag(siteMeber);
				meberhold.ivMoreIcon.setTag(siteMeber);
				//头像
				if(!siteMeber.getFName().equals("") && siteMeber.getFHeadURL().equals("")){
					String siteMeberName = StringUtils.StringFilterAll(siteMeber.getFName());
					TextDrawable drawable = mDrawableBuilder.build(
							siteMeberName.substring(siteMeberName.length() - 1, siteMeberName.length()),
							context.getResources().getColor(R.color.site_member_blue));
					meberhold.ivIcon.setImageDrawable(drawable);
				}else if(!siteMeber.getFHeadURL().equals("")){
					ImageLoader.LoadImage(meberhold.ivIcon, siteMeber.getFHeadURL(), R.drawable.bg_group_member_avatar_defult, 80, 80,6f);
					// Only loaded avatars get this handler; a tap passes the large image URL to
					// onWidgetClickListener.
					meberhold.ivIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							onWidgetClickListener.onImageHeadClick(siteMeber.getFHeadBigURL());
						}
					});
				}
		         // Opens the member detail screen with the member serialized under
		         // "site_member_detailinfo_activity_show", after working out whether remarks are
		         // open for that member.
		         meberhold.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent toDetail = new Intent(context, SiteMemberDetailInfoActivity.class);
							Bundle bdl = new Bundle();
							SiteMemberDetail siteMemberItem = (SiteMemberDetail)v.getTag();
							// Starts true, so if the site has no row in the database the
							// site-level check counts as open and only the member-level lookup
							// decides.
							boolean fIsOpenRemark = true;
							Cursor siteCursor = ContactSQLManager.getInstance()
									.getSiteInfoBySCode(siteMemberItem.getFSCode());
							// Every row is visited and each one overwrites the flag, so the last
							// row's FIsOpenRemark decides; 1 means open, any other value means
							// closed.
							while (siteCursor.moveToNext()) {
								if(siteCursor.getInt(siteCursor.getColumnIndex(SiteInfoColumns.FIsOpenRemark)) == 1){
									fIsOpenRemark = true;
								}else{
									fIsOpenRemark = false;
								}
							}
							siteCursor.close();
							
							// The per-member lookup by FSCode and FSDID runs only when the site
							// allows remarks, so the result is true only if both the site and that
							// lookup say yes.
							if(fIsOpenRemark){
								fIsOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(siteMemberItem.getFSCode(),siteMemberItem.getFSDID());
							}
							siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
							
							bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
							toDetail.putExtras(bdl);
							context.startActivity(toDetail);
						}
					});
			}
			// Flag 1 groups hold SiteDirListItem children and show only the item's name, in
			// site_member_dir_list_item_layout.
			if(group.get(groupPosition).getFlag() == 1){
				dirItemHolder mHolder = null;
				if (convertView != null && convertView.getTag() == mHolder
						&& convertView.getTag() != null) {
					view = convertView;
					mHolder = (dirItemHolder) view.getTag();
				} else {
					view = LayoutInflater.from(context).inflate(
							R.layout.site_member_dir_list_item_layout, null);
					mHolder = new dirItemHolder();
					mHolder.tvName = (TextView) view.findViewById(R.id.site_member_dir_item_name);
					view.setTag(mHolder);
				}
				SiteDirListItem siteDirListItem = (SiteDirListItem) child.get(groupPosition).get(childPosition);
				mHolder.tvName.setText(siteDirListItem.getFName());
			}
			else if(group.get(groupPosition).getFlag() == 2){
				Hold hold = null;
				if (convertView != null && convertView.getTag() == hold
						&& convertView.getTag() != null) {
					view = convertView;
					hold = (Hold) view.getTag();
				} else {
					view = LayoutInflater.from(context).inflate(
							R.layout.site_expandable_child, null);
					hold = new Hold();
					hold.tvName = (TextView) view.findViewById(R.id.site_main_list_name_tv);
					hold.tvDes = (TextView) view.findViewById(R.id.site_main_list_memo_tv);
					hold.tvCode = (TextView) view.findViewById(R.id.site_main_list_item_fscode_tv);
					hold.ivIcon = (ImageView) view.findViewById(R.id.site_main_list_item_image_iv);
					hold.ivGroupSite = (ImageView) view.findViewById(R.id.site_main_list_item_group_site_iv);
					hold.ivSiteStatus = (ImageView) view.findViewById(R.id.site_main_list_item_status_iv);
					hold.tvFsCodeName = (TextView) view.findViewById(R.id.site_main_list_item_fscodename_tv);
					view.setTag(hold);
				}
				final SiteListItem item = (SiteListItem) child.get(groupPosition).get(childPosition);
				hold.tvName.setText(item.getFName());
				hold.tvDes.setText(item.getFMemo());
				hold.tvCode.setText(item.getFSCode());
				ImageLoader.LoadImage(hold.ivIcon, item.getFHeadURL(), R.drawable.icon_group_avatar_defulat, 80, 80,10f);
				hold.ivIcon.setTag(item);
				// Tapping the site avatar opens SiteDetailActivity with the item serialized under
				// "site_detail_activity_show". Just before that, FIsJoined is set, true only when
				// the status code is 2. The item is read from the view tag, which is the item
				// bound to this row.
				hold.ivIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent toDetail = new Intent(context, SiteDetailActivity.class);
						Bundle bdl = new Bundle();
						SiteListItem item = (SiteListItem)arg0.getTag();
						if(item.getFStatusCode() == 2){
							item.setFIsJoined(true);
						}else{
							item.setFIsJoined(false);
						}
						bdl.putSerializable("site_detail_activity_show", item);
						toDetail.putExtras(bdl);
						context.startActivity(toDetail);
					}
				});
				// Badge visible only for group sites; otherwise GONE, so it takes no space.
				if(item.getFIsGroupSite()){
					hold.ivGroupSite.setVisibility(View.VISIBLE);
				}else{
					hold.ivGroupSite.setVisibility(View.GONE);
				}
				// Status 0 shows lable_group_daishen with all four texts red. Status 2 with
				// FIsRealAudit shows lable_group_renzheng with a black name and grey-white rest.
				// Status -1, or status 1 with an IType other than 2, shows lable_group_yichang
				// with the same colours. Any other case, such as status 2 without real audit or
				// status 1 with IType 2, leaves the status image and colours untouched.
				if(item.getFStatusCode() == 0){
					hold.ivSiteStatus.setImageResource(R.drawable.lable_group_daishen);
					hold.ivSiteStatus.setVisibility(View.VISIBLE);
					hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
					hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
					hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
					hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
				}else if(item.getFStatusCode() == 2 && item.getFIsRealAudit()){
					hold.ivSiteStatus.setImageResource(R.drawable.lable_group_renzheng);
					hold.ivSiteStatus.setVisibility(View.VISIBLE);
					hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));
					hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
					hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
					hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
				}else if((item.getIType() != 2 && item.getFStatusCode() == 1) 
						|| item.getFStatusCode() == -1){
					hold.ivSiteStatus.setImageResource(R.drawable.lable_group_yichang);
					hold.ivSiteStatus.setVisibility(View.VISIBLE);
					hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));
					hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
					hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
					hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
				}
			}
			return new ContentViewWrapper(view, reUseable);
		}
	}

	/**
	 * Swiping is turned off for every group and every child, so no row offers a swipe menu.
	 */
	@Override
	public boolean isGroupSwipable(int groupPosition) {
		return false;
	}

	@Override
	public boolean isChildSwipable(int groupPosition, int childPosition) {
		return false;
	}
	/**
	 * Holder for flag 0 member rows, stored as the row's tag.
	 */
	private class memberItemHolder{
		TextView tvName;
		ImageView ivIcon;
		ImageView ivMoreIcon;
		TextView tvJob;
		FrameLayout flImageHead;
	}
	/**
	 * Holder for flag 1 directory rows, which bind only a name.
	 */
	private class  dirItemHolder{
		TextView tvName;
	}
}
