/*
 * Renders online feedback entries as list rows showing the sender's avatar, name, shortened time,
 * content, a highlighted reply line and a grade widget. Rows are recycled through a Holder kept in
 * the view tag, so getView must set or reset every field on each call, including clearing the
 * avatar and zeroing the grade when data is absent. Avatars load asynchronously through the shared
 * Universal Image Loader instance.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUserGrade;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciWsOnlineFeedback;
import com.android.SYKnowingLife.Extend.User.view.GradeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedbackListAdapter extends BaseAdapter {
	private Context context;
	private List<MciWsOnlineFeedback> mList;

	public FeedbackListAdapter(Context context,
			List<MciWsOnlineFeedback> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View siteView = convertView;
		if (convertView == null) {
			holder = new Holder();
			// 获得系统服务
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			siteView = inflater.inflate(R.layout.feedback_list_item, null);
			holder.userhead = (ImageView) siteView
					.findViewById(R.id.feedback_list_userhead);
			holder.userName = (TextView) siteView
					.findViewById(R.id.feedback_list_username);
			holder.time = (TextView) siteView
					.findViewById(R.id.feedback_list_time);
			holder.content = (TextView) siteView
					.findViewById(R.id.feedback_list_content);
			holder.reply = (TextView) siteView
					.findViewById(R.id.feedback_list_reply);
			holder.score = (GradeView) siteView
					.findViewById(R.id.feedback_list_user_rank_score_and_task);
			siteView.setTag(holder);
		} else {
			holder = (Holder) siteView.getTag();
		}

		MciWsOnlineFeedback info = mList.get(position);
		// With a URL the image loader fetches into the view; without one the pending load for this
		// recycled ImageView is cancelled and the image cleared, so an older row's avatar cannot
		// appear or arrive late.
		if (info.getMciFeedbackUser().getFHeadURL() != null)
			ImageLoader.getInstance().displayImage(
					info.getMciFeedbackUser().getFHeadURL(), holder.userhead);
		else {
			ImageLoader.getInstance().cancelDisplayTask(holder.userhead);
			holder.userhead.setImageDrawable(null);
		}
		holder.userName.setText(info.getMciFeedbackUser().getFUserName());
		
		// Keeps only the part of the time string before its last space, so a value "X Y" is shown
		// as "X".
		int index = info.getFTime().lastIndexOf(" ");
		String time = info.getFTime().substring(0,index);
		holder.time.setText(time);
		holder.content.setText("\u4e1a\u52a1\u8054\u7cfb : " + info.getFContent());
		
		// The prefix is always put in front of the reply, which becomes empty text when null, and
		// each occurrence of the prefix is then wrapped in a colored font tag and parsed as HTML
		// so only that label is tinted.
		String content = "\u56de\u590d\uff1a";
		String reply = content + (info.getFReplyContent() == null ? "" : info.getFReplyContent());
		holder.reply.setText(Html.fromHtml(reply.replaceAll(
               content,
               "<font color='#0c80e8'>"
                       +content
                       + "</font>")));
		
		MciUserGrade grade =info.getMciUserGrade();
		// A missing grade still calls setParam with zeros so a recycled row does not keep the
		// previous entry's counts.
		if(grade!=null){
			holder.score.setParam(info.getMciUserGrade().getFCrownCount(), info.getMciUserGrade().getFSunCount(), info.getMciUserGrade().getFMoonCount(), info.getMciUserGrade().getFStarCount());
		}else{			
			holder.score.setParam(0, 0, 0, 0);
		}
		return siteView;
	}

	class Holder {
		ImageView userhead;
		TextView userName;
		TextView time;
		TextView content;
		TextView reply;
		GradeView score;
	}

}
