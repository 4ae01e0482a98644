/*
 * Builds the rows of a pull-to-refresh, swipe-menu expandable list of sites. It works from a list
 * of groups and a parallel list of child lists, where child.get(i) holds the rows under
 * group.get(i). Group rows show a title and an open or fold arrow. Child rows are built by
 * bindData, or by a placeholder layout when group 0 or 1 holds a single item with no code. Groups
 * 0 and 1 show status labels and colors, while later groups show ignore and join buttons. Taps
 * inside child rows go to the SiteWidgetClick given through setClick, which stays null until set.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.BaseSwipeMenuExpandableListAdapter;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.ContentViewWrapper;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciHvHotSites;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.reflect.Type;
import java.util.List;

public class SiteExpandableAdapter extends BaseSwipeMenuExpandableListAdapter {

	/**
	 * Callbacks the host supplies for actions inside child rows; the adapter passes on positions
	 * or a site code and does not add or remove items itself.
	 */
	public interface SiteWidgetClick {
		void onIgnore(String fscode);

		void onJoinSite(int groupPosition, int childPosition);

		void onSearchMember(int groupPosition);
		
		void onShowDetail(int groupPosition, int childPosition, View v);
		
		void onBindingCZ();
	}

	/**
	 * Must stay index-aligned with child, because getChildrenCount(i) reads child.get(i), so every
	 * group index needs a matching child list.
	 */
	private List<SiteGroup> group;
	private List<List<SiteListItem>> child;
	private PullToRefreshExpandableListView listView;
	private Context context;
	private String errorUrl ;
	private SiteWidgetClick click;
	
	private DisplayImageOptions options;
	
	public SiteExpandableAdapter(Activity context, List<SiteGroup> group,
			List<List<SiteListItem>> child,
			PullToRefreshExpandableListView listView) {
		super();
		this.context = context;
		this.group = group;
		this.child = child;
		this.listView = listView;
		
		// Display options are built once here and shared by every row's image load.
		options = ImageLoaderUtil.getInstance().getDisplayOptions(
				20, R.drawable.icon_group_avatar_defulat);

		errorUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_group_avatar_defulat));
	}
	
	
	
	

	public SiteWidgetClick getClick() {
		return click;
	}
	
	
	public void setClick(SiteWidgetClick click) {
		this.click = click;
	}




	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns the site's code string rather than the SiteListItem, so callers that need the
		// whole item must read the child lists directly.
		return child.get(groupPosition).get(childPosition).getFSCode();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false: an id changes whenever
		// rows shift.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isGroupSwipable(int groupPosition) {
		return false;
	}

	@Override
	public boolean isChildSwipable(int groupPosition, int childPosition) {
		// Only group-0 rows can be swiped, except a row the user has bound with bind state 1, the
		// same row bindData labels as default. For example, a group-0 item with FIsUserBind true
		// and FUserBindState 1 gives false, the same item with state 0 gives true, and any item in
		// group 1 gives false.
		if(groupPosition == 0){
			SiteListItem item = child.get(groupPosition).get(childPosition);
			if(item.isFIsUserBind() && item.getFUserBindState() == 1){
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildTypeCount() {
		return 1;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// One type each for groups and children (see the counts): a type must be below its count,
		// and an empty group (no recommended sites) has no size to divide by.
		return 0;

	}

	@Override
	public int getGroupTypeCount() {

		return 1;
	}

	@Override
	public ContentViewWrapper getGroupViewAndReUsable(final int groupPosition,
			boolean isExpanded, View view, ViewGroup parent) {
		boolean reUseable = false;
		
		// A passed-in view is reused as is; the arrow and title are both rewritten below, so
		// nothing from another group stays on it.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.site_expandable_group, null);
		} 
		
		ImageView iv = (ImageView) view.findViewById(R.id.group_indicator);
		if (isExpanded) {
			iv.setImageResource(R.drawable.icon_list_open);
		} else {
			iv.setImageResource(R.drawable.icon_list_fold);
		}

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(group.get(groupPosition).getName());
		
		
		
		return new ContentViewWrapper(view, reUseable);
	}

	@Override
	public ContentViewWrapper getChildViewAndReUsable(final int groupPosition,
			final int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {

		// Every branch below sets this to false, so child rows always come back marked not
		// reusable and the passed-in view is never used.
		boolean reUseable = true;
		Hold hold = null;
		boolean flag = false;
		
		
		List<SiteListItem> itemList = child.get(groupPosition);
		final SiteListItem item = child.get(groupPosition).get(childPosition);
		
		
		// In groups 0 and 1, a lone item with a null or empty code marks an empty group and gets a
		// placeholder layout instead of a site row. For example, group 1 holding one item with
		// FSCode "" gets site_expandable_child_empty, while two items, one of them with an empty
		// code, both go through bindData.
		if(groupPosition == 0){

			
			if(itemList.size() == 1 && (item.getFSCode() == null || item.getFSCode().equals(""))){
				// flag is a local that starts false, so this test passes each time.
				if(!flag){
					
					flag = true;
					reUseable = false;

					view = LayoutInflater.from(context).inflate(R.layout.site_expandable_child_xcempty,
							null);
					
					// Left blank until the request answers; the listener below writes into this
					// captured view later, on success or on failure.
					final TextView countTv = (TextView) view.findViewById(R.id.countTv);
					countTv.setText("");
					
					// A new request is sent each time this placeholder row is built, so every
					// rebuild of the row triggers another call.
					WebService mWebService = new WebService(context, new WebService.NetListener() {
						
						@Override
						public void onSuccess(String mTag, MciResult response) {
							
							Type zipType = new TypeToken<MciHvHotSites>() {}.getType();
							RequestHelper.pharseZipResult(response, zipType);
							MciHvHotSites result = (MciHvHotSites) response.getContent();
							
							// With parsed content the text is the site count plus the village
							// count before a fixed suffix, e.g. 12 sites and 30 villages give "42"
							// and the suffix; null content or a failed call shows a fixed fallback
							// text.
							if (result != null ) {
								countTv.setText(new StringBuilder(String.valueOf(result.getFSiteCount() + result.getFVillageCount())).append("个村庄正在使用智慧长台").toString());
							} else {
								countTv.setText("5899个村庄正在使用智慧长台");
							}
						}
						
						@Override
						public void onFailed(String mTag, String errorMsg) {
							countTv.setText("5899个村庄正在使用智慧长台");
						}
					});
					
					KLApplication.getInstance().doRequest(context,
							"GetHvHotSites",
							UserWebParam.paraGetHvHotSites,
							 new Object[] {0,1,1}, mWebService, mWebService);
					
					LinearLayout add = (LinearLayout) view.findViewById(R.id.xfxc_addfsecod);
					add.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Guarded so a tap before setClick does nothing.
							if(click != null){
								click.onBindingCZ();
							}
						}
					});
				}
			}else{
				
				reUseable = false;
				view = bindData(null, hold, item, groupPosition, childPosition,
						reUseable);
			}
		}else if(groupPosition == 1){
			if(itemList.size() == 1 && (item.getFSCode() == null || item.getFSCode().equals(""))){
				if(!flag){
					
					flag = true;
					reUseable = false;

					view = LayoutInflater.from(context).inflate(R.layout.site_expandable_child_empty,
							null);
				}
			}else{
				
				reUseable = false;
				view = bindData(null, hold, item, groupPosition, childPosition,
						reUseable);
			}
		}else{
			// Groups at index 2 and above never get a placeholder; even an item with an empty code
			// becomes a site row, shown with the more arrow.
			reUseable = false;
			view = bindData(null, hold, item, groupPosition, childPosition,
					reUseable);
		}
		
		return new ContentViewWrapper(view, reUseable);
	}

	public class Hold {
		TextView tvName;
		TextView tvCode;
		TextView tvDes;
		TextView tvJion;
		TextView tvFsCodeName;
		TextView tvIgnore;
		TextView villageDefault;

		ImageView ivIcon;
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
		ImageView ivRightMore;
		ImageView ivVLine;
	}

	/**
	 * Fills a site_expandable_child row. Every caller here passes a null view, so the else branch
	 * inflates a new layout and a new Hold each time; the tag branch only applies when a tagged
	 * view is passed in.
	 */
	private View bindData(View view, Hold hold, final SiteListItem item,
			final int groupPosition, final int childPosition, boolean reUseable) {
		if (view != null && view.getTag() != null) {
			hold = (Hold) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.site_expandable_child, null);

			hold = new Hold();
			hold.tvName = (TextView) view
					.findViewById(R.id.site_main_list_name_tv);

			hold.villageDefault = (TextView) view.findViewById(R.id.villageDefault);
			
			hold.tvDes = (TextView) view
					.findViewById(R.id.site_main_list_memo_tv);
			hold.tvCode = (TextView) view
					.findViewById(R.id.site_main_list_item_fscode_tv);
			hold.tvIgnore = (TextView) view
					.findViewById(R.id.site_main_list_item_ignore_tv);
			hold.tvJion = (TextView) view
					.findViewById(R.id.site_main_list_item_join_tv);
			hold.ivIcon = (ImageView) view
					.findViewById(R.id.site_main_list_item_image_iv);
			hold.ivGroupSite = (ImageView) view
					.findViewById(R.id.site_main_list_item_group_site_iv);
			hold.ivSiteStatus = (ImageView) view
					.findViewById(R.id.site_main_list_item_status_iv);

			hold.ivVLine = (ImageView) view.findViewById(R.id.site_main_list_item_vertical_line_tv);
			
			hold.ivRightMore = (ImageView) view
					.findViewById(R.id.site_main_list_item_more_iv);
			hold.tvFsCodeName = (TextView) view
					.findViewById(R.id.site_main_list_item_fscodename_tv);

			view.setTag(hold);
		}


		// Turns a null code into "" on the item itself, so the equals checks below cannot throw;
		// the change stays in the shared list.
		if (item.getFSCode() == null) {
			item.setFSCode("");
		}

		hold.tvName.setText(item.getFName() == null ? "" : item.getFName());
		// Only a non-null memo that is blank after trimming hides the description; e.g. "  " gives
		// GONE, while null stays VISIBLE with empty text. Rows in groups 2 and above set this
		// visibility again below.
		if (item.getFMemo() != null && item.getFMemo().trim().isEmpty()) {
			hold.tvDes.setVisibility(View.GONE);
		} else {
			hold.tvDes.setVisibility(View.VISIBLE);
			hold.tvDes.setText(item.getFMemo());
		}
		
		hold.tvCode.setVisibility(item.getFSCode().equals("") ? View.GONE : View.VISIBLE);
		hold.tvCode.setText(item.getFSCode());

		hold.tvFsCodeName.setVisibility(item.getFSCode().equals("") ? View.GONE : View.VISIBLE);

		
		// A null or empty head URL falls back to the default avatar URI.
		String url = (item.getFHeadURL() != null && !item.getFHeadURL().equals("")) ? item.getFHeadURL() : errorUrl;
		ImageLoader.getInstance().displayImage(url,
				hold.ivIcon, options, new CusImageLoadingListener(errorUrl, options));
		hold.ivIcon.setTag(item);
		// The listener reports the positions captured at bind time, not the item.
		hold.ivIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(click != null){
					click.onShowDetail(groupPosition, childPosition,arg0);
				}
			}
		});
		if (item.getFIsGroupSite()) {
			hold.ivGroupSite.setVisibility(View.VISIBLE);
		} else {
			hold.ivGroupSite.setVisibility(View.GONE);
		}
		
		// Groups 2 and above are suggestion rows. With no code, the row shows the arrow and
		// description. With a code, it shows ignore and join with the divider, and hides the
		// description and the default label.
		if(!(groupPosition == 0 || groupPosition == 1)){
			if (item.getFSCode().equals("")) {
				hold.ivRightMore.setVisibility(View.VISIBLE);//显示 
				hold.tvIgnore.setVisibility(View.GONE);//忽略
				hold.tvJion.setVisibility(View.GONE);//加入
				hold.ivVLine.setVisibility(View.GONE);//垂直线
				hold.tvDes.setVisibility(View.VISIBLE);
			} else {
				hold.ivRightMore.setVisibility(View.GONE);//显示 
				hold.tvIgnore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click.onIgnore(item.getFSCode());
					}
				});
				hold.tvIgnore.setVisibility(View.VISIBLE);//忽略
				hold.tvJion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click.onJoinSite(groupPosition, childPosition);
					}
				});
				hold.tvJion.setVisibility(View.VISIBLE);//加入
				hold.villageDefault.setVisibility(View.GONE);
				hold.ivVLine.setVisibility(View.VISIBLE);//垂直线
				hold.tvDes.setVisibility(View.GONE);
			}
		}else{
			// In groups 0 and 1 the status code picks the label and text colors. Code 0 turns all
			// four texts red; -1, 1 and 2 use a black name and grey-white for the rest. Code 2
			// shows the certified label only when FIsRealAudit is true, and any other code leaves
			// the label and colors as inflated.
			if (item.getFStatusCode() == -1) {//异常
				hold.ivSiteStatus
						.setImageResource(R.drawable.lable_group_yichang);
				hold.ivSiteStatus.setVisibility(View.VISIBLE);

				hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));//名字
				
				hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//简介
				
				hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//代码名称
				hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//代码

			} else if (item.getFStatusCode() == 0) {//代审批
				hold.ivSiteStatus
						.setImageResource(R.drawable.lable_group_daishen);
				hold.ivSiteStatus.setVisibility(View.VISIBLE);
				hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));//名字
				hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));//简介
				hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));//代码名称
				hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));//代码
			} else if (item.getFStatusCode() == 1) {//逾期
				hold.ivSiteStatus
						.setImageResource(R.drawable.lable_group_overdue);
				hold.ivSiteStatus.setVisibility(View.VISIBLE);
				hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));//名字
				hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//简介
				hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//代码名称
				hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//代码
			} else if (item.getFStatusCode() == 2) {//已认证
				hold.ivSiteStatus
						.setImageResource(R.drawable.lable_group_renzheng);
				hold.ivSiteStatus
						.setVisibility(item.getFIsRealAudit() == true ? View.VISIBLE
								: View.GONE);
				hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));//名字
				hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//简介
				hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//代码名称
				hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));//代码
			}
			// Groups 0 and 1 always hide the action buttons; the default label marks the same
			// bound-state-1 row that isChildSwipable keeps from swiping.
			hold.ivRightMore.setVisibility(View.VISIBLE);//显示
			hold.tvIgnore.setVisibility(View.GONE);//忽略
			hold.tvJion.setVisibility(View.GONE);//加入
			hold.ivVLine.setVisibility(View.GONE);//垂直线
			if(item.isFIsUserBind() && item.getFUserBindState() == 1){
				hold.villageDefault.setText("默认");
				hold.villageDefault.setVisibility(View.VISIBLE);
			}else{
				hold.villageDefault.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

	/**
	 * Clears a Hold's texts and images only; visibility, text colors and click listeners are left
	 * as they were.
	 */
	protected void resetHold(Hold hold) {
		hold.tvName.setText(null);
		hold.tvCode.setText(null);
		hold.tvDes.setText(null);
		hold.tvFsCodeName.setText(null);
		hold.tvIgnore.setText(null);
		hold.tvJion.setText(null);

		hold.ivIcon.setImageDrawable(null);
		hold.ivGroupSite.setImageDrawable(null);
		hold.ivRightMore.setImageDrawable(null);
		hold.ivSiteStatus.setImageDrawable(null);
		hold.ivVLine.setImageDrawable(null);
	}

}
