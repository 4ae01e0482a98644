/*
 * Binds each rich-guide summary to a recycled row whose views sit in a Holder in the row's tag,
 * and opens the detail activity when a row is clicked. The adapter itself is the click listener
 * for every row: getView writes the item id into the holder, and onClick reads it back from the
 * clicked row's tag, so the id always follows the row's current item.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.adapter;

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
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickList;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 致富经列表适配器，点击一行打开该条致富经详情。
 */
public class BecomeRich_Main_List_Adapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<MciHvRichQuickList> mList;

	public BecomeRich_Main_List_Adapter(Context context, List<MciHvRichQuickList> mList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.becomerich_main_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.BecomeRich_IV);
			holder.title = (TextView) convertView.findViewById(R.id.BecomeRich_Title_TV);
			holder.attention = (TextView) convertView.findViewById(R.id.BecomeRich_attention_TV);
			holder.comment = (TextView) convertView.findViewById(R.id.BecomeRich_comment_TV);
			holder.tag = (TextView) convertView.findViewById(R.id.BecomeRich_info_Tag_TV);
			holder.from = (TextView) convertView.findViewById(R.id.BecomeRich_info_From_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MciHvRichQuickList info = mList.get(position);
		// A row with no title image hides its image view. Visibility is set both ways on every
		// bind, because rows are recycled and a hidden view must come back for an item that has an
		// image.
		if (TextUtils.isEmpty(info.getFTitleImg())) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info.getFTitleImg(), holder.image,
					ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
		}
		holder.title.setText(info.getFTitle());
		// Appending an empty string turns the count into text. Passing the int directly would make
		// setText read it as a string resource id.
		holder.attention.setText(info.getFAttentionCount() + "");
		holder.comment.setText(info.getFRemarkCount() + "");
		holder.tag.setText(info.getFTagName());
		holder.from.setText(info.getFFrom());
		// Set again on every bind, since onClick uses whatever id the recycled row last received.
		holder.id = info.getId();
		convertView.setOnClickListener(this);
		return convertView;
	}

	class Holder {
		ImageView image;
		TextView title;
		TextView attention;
		TextView comment;
		TextView tag;
		TextView from;
		String id;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is the row root, whose tag is the Holder set in getView.
		Holder holder = (Holder) v.getTag();
		Intent intent = new Intent(context, BecomeRich_Detail_Activity.class);
		intent.putExtra("id", holder.id);
		context.startActivity(intent);
	}
}
