/*
 * Builds the rows of the dynamic tab from a list the caller swaps in with
 * notifyDataSetChanged(list). fragmentType chooses between chat rows and notice rows. Chat rows
 * show the title, a time converted from FTime, and an avatar loaded from Tag1. Notice rows show
 * the organisation name, or the title when there is none, and a formatted FTime. Every row shows
 * FContent and a badge with the unread count when it is positive. A click opens either the chat,
 * with a contact built from the item, or the group's notice list filtered by organisation id and
 * type.
 */
package com.android.SYKnowingLife.Extend.Dynamic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYKnowingLife.Extend.Dynamic.ui.DynamicItemHolder;
import com.android.SYKnowingLife.Extend.Dynamic.ui.DynamicNoticeListActivity;
import com.android.SYKnowingLife.Extend.Dynamic.ui.MainDynamicFragment;
import com.android.SYKnowingLife.Extend.User.view.ShowImageView;
import com.android.SYKnowingLife.ThirdPart.IMChat.ChattingActivity;
import com.android.SYKnowingLife.ThirdPart.IMChat.VoipAccountBean;

import java.util.ArrayList;

/**
 * Rows of the Dynamic tab: INFO lists the notices grouped by organisation and type (unRead is the
 * group's unread count), CHAT lists the chat conversations. A tap opens the group's notices or the
 * chat.
 */
public class DynamicListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Compared with FRAGMENTTYPE.CHAT.ordinal(). Any other value produces notice rows.
	 */
	private int fragmentType;
	private ArrayList<MciHvDynamicItem> list = new ArrayList<MciHvDynamicItem>();

	public DynamicListAdapter(Context context, int fragmentType) {
		this.mContext = context;
		this.fragmentType = fragmentType;
	}

	public void notifyDataSetChanged(ArrayList<MciHvDynamicItem> list) {
		// The caller's list is kept by reference, so later changes to it appear on the next
		// redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MciHvDynamicItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicItemHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the root's layout params are
			// honoured.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_notice_item, parent, false);
			holder = new DynamicItemHolder();
			holder.headImageView = (ImageView) convertView.findViewById(R.id.dynamic_item_head_iv);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.dynamic_item_title_tv);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.dynamic_item_content_tv);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.dynamic_item_time_tv);
			holder.tipsTextView = (TextView) convertView.findViewById(R.id.dynamic_item_tips_tv);
			convertView.setTag(holder);
		} else {
			holder = (DynamicItemHolder) convertView.getTag();
		}

		final MciHvDynamicItem item = getItem(position);
		if (fragmentType == MainDynamicFragment.FRAGMENTTYPE.CHAT.ordinal()) {
			holder.titleTextView.setText(item.getFTitle());
			// FTime must parse as a long here. Unlike the notice branch, a non-numeric or null
			// value is not caught and throws NumberFormatException.
			holder.timeTextView.setText(DateUtil.getTimeForDate(Long.parseLong(item.getFTime())));
			// The default head is set first, so a recycled row never keeps another row's avatar
			// when Tag1 is empty.
			holder.headImageView.setImageResource(R.drawable.icon_more_account_head);
			if (!TextUtils.isEmpty(item.getTag1())) {
				new ShowImageView(mContext).setPicture(holder.headImageView, item.getTag1(), R.drawable.icon_more_account_head);
			}
		} else {
			// 无组织的通知以标题为名
			holder.titleTextView.setText(TextUtils.isEmpty(item.getFOrgName()) ? item.getFTitle() : item.getFOrgName());
			// If formatting throws, the raw FTime is shown instead, or an empty string for null.
			String time;
			try {
				time = DateUtil.formatDateString(item.getFTime(), "yyyy-MM-dd HH:mm");
			} catch (Exception e) {
				time = item.getFTime() == null ? "" : item.getFTime();
			}
			holder.timeTextView.setText(time);
		}
		holder.contentTextView.setText(item.getFContent());
		// Zero or negative counts hide the badge. For example, 3 shows "3".
		if (item.getUnRead() > 0) {
			holder.tipsTextView.setText(String.valueOf(item.getUnRead()));
			holder.tipsTextView.setVisibility(View.VISIBLE);
		} else {
			holder.tipsTextView.setVisibility(View.GONE);
		}

		// A new listener is set on every bind and captures the current item, so a recycled row
		// opens its own target.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (fragmentType == MainDynamicFragment.FRAGMENTTYPE.CHAT.ordinal()) {
					VoipAccountBean contact = new VoipAccountBean();
					// The item id becomes the VoIP account, and Tag1, Tag2 and Tag3 carry the head
					// image URL, mobile number and user name.
					contact.setVoipAccount(item.getId());
					contact.setVoipFName(item.getFTitle());
					contact.setHeadImageUrl(item.getTag1());
					contact.setFMobiPhone(item.getTag2());
					contact.setVoipUserName(item.getTag3());
					intent.setClass(mContext, ChattingActivity.class);
					intent.putExtra("VoipAccountBean", contact);
				} else {
					intent.setClass(mContext, DynamicNoticeListActivity.class);
					intent.putExtra("title", TextUtils.isEmpty(item.getFOrgName()) ? item.getFTitle() : item.getFOrgName());
					// A null organisation id is sent as an empty string, and FType is sent as a
					// string.
					intent.putExtra("FOrgId", item.getFOrgID() == null ? "" : item.getFOrgID());
					intent.putExtra("FType", String.valueOf(item.getFType()));
				}
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
