/*
 * Drives a two-level expandable list for approving join requests: each group is an audit record
 * for one site, and its children are the join applications it holds. Group rows show the site
 * name, code and application count; child rows show avatar, name, mobile number and company,
 * sorted newest-first by join time just before each child is drawn. The confirm button on a child
 * opens a detail activity for result, passing the whole group record plus group and child indexes,
 * so the receiving screen and the sorted order here must agree on positions.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteJoinApply;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteJoinAudit;
import com.android.SYKnowingLife.Extend.User.ui.JoinSiteVerifyUserInfoActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 加入机构管理员审批adapter
 */
public class JoinSiteVerifyAdapter extends BaseExpandableListAdapter {
	/**
	 * Group records; each one's getLJoinUsers list supplies that group's children and is sorted in
	 * place by getChildView.
	 */
	private List<MciSiteJoinAudit> list;
	private Activity context;
	private AsyncImageLoader ImageLoader;

	/**
	 * The Activity type is needed both for its layout inflater and for startActivityForResult in
	 * the child button handler.
	 */
	public JoinSiteVerifyAdapter(Activity context, List<MciSiteJoinAudit> list) {
		this.context = context;
		this.list = list;
		ImageLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getGroupCount() {

		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Child count is the current size of the group's application list, so an empty list gives
		// a group with no children.
		return list.get(groupPosition).getLJoinUsers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return list.get(groupPosition).getLJoinUsers().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Views are reused when given but nothing is cached, so each call looks up and refills
		// both TextViews.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.join_site_verify_list_item, null);
		}

		TextView tvGroupName = (TextView) convertView
				.findViewById(R.id.groupName_review);
		tvGroupName.setText(list.get(groupPosition).getFSiteName() + "("
				+ list.get(groupPosition).getFSCode() + ")");

		TextView tvNumberCount = (TextView) convertView
				.findViewById(R.id.groupCount_review);
		// The count is shown in brackets, for example three applications display as "[3]".
		tvNumberCount.setText("[" + list.get(groupPosition).getLJoinUsers().size() + "]");

		return convertView;
	}
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		if (view == null) {
			view = context.getLayoutInflater().inflate(
					R.layout.join_site_verify_childe_list_item, null);
		}

		// Sorting happens on every child render and changes the shared list in place, so
		// childPosition, getChild and the list sent to the detail activity all index the same
		// newest-first order.
		Comparator comp = new SortComparator();   
        Collections.sort(list.get(groupPosition).getLJoinUsers(), comp);
		
		String name = ((MciSiteJoinApply) list.get(groupPosition).getLJoinUsers()
				.get(childPosition)).getFName();
		String number = ((MciSiteJoinApply) list.get(groupPosition).getLJoinUsers()
				.get(childPosition)).getFMobiCode();
		String company = ((MciSiteJoinApply) list.get(groupPosition).getLJoinUsers()
				.get(childPosition)).getFCompany();
		/**
		 * 加载头像
		 */
		ImageView userPhoto = (ImageView) view
				.findViewById(R.id.join_site_verfity_user_photo);
		ImageLoader.LoadImage(
				userPhoto,
				((MciSiteJoinApply) list.get(groupPosition).getLJoinUsers().get(childPosition))
						.getFHeadURL(), R.drawable.bg_group_member_avatar_defult,
				100, 100, 10);

		/**
		 * 设置名称
		 */
		TextView userName = (TextView) view
				.findViewById(R.id.join_site_verfity_user_name);
		userName.setText(name);

		/**
		 * 设置电话号码
		 */
		TextView userPhoneNumber = (TextView) view
				.findViewById(R.id.join_site_verfity_user_phone);
		userPhoneNumber.setText(number);

		/**
		 * 公司
		 */
		TextView txt_ChildCompany = (TextView) view
				.findViewById(R.id.join_site_verfity_user_company);
		txt_ChildCompany.setText(company);

		/**
		 * 按钮
		 */
		Button btCheck = (Button) view
				.findViewById(R.id.join_site_verfity_ok);
		// groupPosition and childPosition are final so the click listener captures the positions
		// of the row as it was last bound.
		btCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/**
				 * 跳转activity
				 */
				Intent it = new Intent();
				it.setClass(context, JoinSiteVerifyUserInfoActivity.class);
				Bundle b = new Bundle();
				//整组数据
				b.putSerializable("item",  (Serializable) list.get(groupPosition));
				//第几个子布局
				b.putInt("position", childPosition);
				//第几组数据
				b.putInt("upposition", groupPosition);
				it.putExtras(b);
				// RESULT_FIRST_USER is used here as the request code, so the Activity's
				// onActivityResult must check for that value to handle the reply.
				context.startActivityForResult(it, Activity.RESULT_FIRST_USER);
			}
		});
		return view;
	}

	/**
	 * Children are not selectable; the confirm button is the only action on a child row.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}

	class ViewHolder {

	}
	/**
	 *  比较类
	 */
	public class SortComparator implements Comparator{
		/**
		 * The rhs time goes into minDate and the lhs time into maxDate, so a later lhs returns -1
		 * and sorts first: for lhs 10:00 and rhs 09:00, minDate < maxDate gives -1.
		 */
		public int compare(Object lhs, Object rhs) {
			MciSiteJoinApply a = (MciSiteJoinApply)lhs;
            MciSiteJoinApply b = (MciSiteJoinApply)rhs;
            String oldTime = b.getFJoinTime();
            String newTime = a.getFJoinTime();
            long maxDate = 0;
            long minDate = 0;
			try {
				Date dataTIME = DateUtil.stringToDate(oldTime);
				minDate = DateUtil.dateToLong(dataTIME);
				Date dataTime = DateUtil.stringToDate(newTime);
				maxDate = DateUtil.dateToLong(dataTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// If parsing throws, any value not yet assigned stays 0 and the comparison runs
			// against that zero.
			int nowDate = minDate < maxDate ? -1 : (minDate == maxDate ? 0 : 1);
			return nowDate;
		}
		
	}

}
