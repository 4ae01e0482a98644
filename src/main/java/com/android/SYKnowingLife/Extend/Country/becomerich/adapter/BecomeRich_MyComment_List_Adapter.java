/*
 * Binds each entry's title, comment text and time to a recycled row whose views sit in a Holder in
 * the row's tag. getView stores the entry's FBID in that holder, and the adapter, which is every
 * row's click listener, reads it back to open the detail activity with that id.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvMyCommentRichQuickList;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;

import java.util.List;

/**
 * 我评论过的致富经：标题、我的评论和时间，点击打开该条致富经详情。
 */
public class BecomeRich_MyComment_List_Adapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<MciHvMyCommentRichQuickList> mList;

	public BecomeRich_MyComment_List_Adapter(Context context, List<MciHvMyCommentRichQuickList> mList) {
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
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.becomerich_mycomment_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.BecomeRich_myComm_Title_TV);
			holder.info = (TextView) convertView.findViewById(R.id.BecomeRich_myComm_info_TV);
			holder.time = (TextView) convertView.findViewById(R.id.BecomeRich_myComm_time_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MciHvMyCommentRichQuickList info = mList.get(position);
		holder.title.setText(info.getFTitle());
		holder.info.setText(info.getFComment());
		holder.time.setText(info.getFTime());
		// FBID is what goes out as the "id" extra, the same key the main list fills with its
		// item's Id. It is set again on each bind because rows are recycled.
		holder.id = info.getFBID();
		convertView.setOnClickListener(this);
		return convertView;
	}

	class Holder {
		TextView title;
		TextView info;
		TextView time;
		String id;
	}

	@Override
	public void onClick(View v) {
		// The tag on the row root is the Holder from getView, and the intent carries only the
		// stored id.
		Holder holder = (Holder) v.getTag();
		Intent intent = new Intent(context, BecomeRich_Detail_Activity.class);
		intent.putExtra("id", holder.id);
		context.startActivity(intent);
	}
}
