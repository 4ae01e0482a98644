/*
 * Feeds a list of member remarks to a ListView, one row per remark showing the reviewer's name,
 * head image, formatted time, star rating and an optional per-person average spend. Rows are
 * reused through a ViewHolder kept in the view tag, and notifyDataSetChanged(ArrayList) swaps in a
 * new list.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberRemark;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 单位通讯录评论列表适配器
 */
public class SiteMemberCommentAdapter extends BaseAdapter {
	private ArrayList<MciSiteMemberRemark> commentList;
	private Activity mContext;
	private AsyncImageLoader ImageLoader;

	public SiteMemberCommentAdapter(Activity mContext,ArrayList<MciSiteMemberRemark> commentList) {
		this.mContext=mContext;
		this.commentList=commentList;
		ImageLoader = new AsyncImageLoader(mContext);// 图片缓存机制
	}

	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * up on the next refresh.
	 */
	public void notifyDataSetChanged(ArrayList<MciSiteMemberRemark> commentList) {
		this.commentList = commentList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Requires a non-null list; the constructor and notifyDataSetChanged(ArrayList) store
		// whatever reference they receive.
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView ivIcon;
		TextView txtName;
		TextView txtTime;
		TextView txtComment;
		RatingBar rbFSCore;
		TextView txtAverage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates the row and looks up its child views only for a new row; recycled rows reuse
		// the holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.site_member_comment_item, null);

			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.site_member_comment_list_image_iv);

			holder.txtName=(TextView) convertView
					.findViewById(R.id.site_member_comment_tv_name);
			holder.txtTime=(TextView) convertView
					.findViewById(R.id.site_member_comment_tv_time);
			holder.txtComment =(TextView) convertView
					.findViewById(R.id.site_member_comment_tv_comment);
			holder.rbFSCore=(RatingBar) convertView
					.findViewById(R.id.site_member_comment_rb_rating);
			holder.txtAverage=(TextView) convertView
					.findViewById(R.id.site_member_comment_tv_average);

			convertView.setTag(holder);
		} else {
		     holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call because a recycled row still shows the previous
		// remark.
		MciSiteMemberRemark msm=commentList.get(position);
		//用户名称
		holder.txtName.setText(msm.getFUserName());
		//评论内容
		holder.txtComment.setText(msm.getFContent());
		//评论时间
		holder.txtTime.setText( DateUtil.getFormatTimeForDate(msm.getFTime()));
		//评论星级
		holder.rbFSCore.setRating(msm.getFScore());
		// 加载图片数据信息
		ImageLoader.LoadImage(holder.ivIcon, msm.getFHeadURL(),R.drawable.bg_group_member_avatar_defult, 80, 80, 10);
		//人均开销
		if(msm.getFAverage()==0){
			// A zero average hides the text. The other branch must set VISIBLE again because a
			// recycled row may have been hidden.
			holder.txtAverage.setVisibility(View.GONE);
		}else{
			holder.txtAverage.setVisibility(View.VISIBLE);
			// For an average of 50, the text becomes ￥50/人.
			holder.txtAverage.setText("￥"+msm.getFAverage()+"/人");
		}
		return convertView;
	}

}
