/*
 * Feeds a spinner with public sites from a list passed in at construction. Before that, it moves
 * the site whose code is saved as selected in shared preferences to the top. Each row shows the
 * site's FName.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSite;

import java.util.ArrayList;

/*
 * 掌上政情公共屏内容发布公共屏展示适配器
 */
public class MediaNoticePubSpinnerSiteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MciMediaSite> mediaSiteList;

	/**
	 * The reordering edits the caller's list in place. Removing index i and reinserting at 0
	 * leaves every element after i where it was, so the loop's next index still reaches the next
	 * unchecked site. If several codes match, the last one found ends up first.
	 */
	public MediaNoticePubSpinnerSiteAdapter(Context context,
			ArrayList<MciMediaSite> mediaSiteList) {
		this.mediaSiteList = mediaSiteList;
		String selectedMediaCode = SharedPreferencesUtil.getStringValueByKey(
				MediaConstant.selectedMediaSite, "");
		for (int i = 0; i < mediaSiteList.size(); i++) {
			if (mediaSiteList.get(i).getFSCode().equals(selectedMediaCode)) {
				MciMediaSite site = mediaSiteList.get(i);
				mediaSiteList.remove(i);
				mediaSiteList.add(0, site);
			}
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return mediaSiteList.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaSiteList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parentView) {
		// Both branches look up item_name and set the text, so new and recycled views are bound
		// the same way.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.media_notice_public_spinner_adapter, null);
			TextView tvName = (TextView) view.findViewById(R.id.item_name);
			tvName.setText(mediaSiteList.get(position).getFName());
		} else {
			TextView tvName = (TextView) view.findViewById(R.id.item_name);
			tvName.setText(mediaSiteList.get(position).getFName());
		}

		return view;
	}
}
