/*
 * Feeds a spinner with the names of site columns from a list passed in at construction; each row
 * shows only FName in one shared layout.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSiteColumn;

import java.util.ArrayList;

/*
 * 掌上政情公众屏内容发布栏目展示适配器
 */
public class MediaNoticePubSpinnerColumnAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; getCount and getItem read the caller's list directly.
	 */
	private ArrayList<MainMediaSiteColumn> siteColumnList;

	public MediaNoticePubSpinnerColumnAdapter(Context context,
			ArrayList<MainMediaSiteColumn> siteColumnList) {
		this.context = context;
		this.siteColumnList = siteColumnList;
	}

	@Override
	public int getCount() {
		return siteColumnList.size();
	}

	@Override
	public Object getItem(int position) {
		return siteColumnList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parentView) {
		// getItem returns a MainMediaSiteColumn element, so this cast needs those elements to be
		// MciMediaSiteColumn instances. A recycled view is reused and only its text is reset.
		MciMediaSiteColumn siteColumn = (MciMediaSiteColumn) getItem(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.media_notice_public_spinner_adapter, null);
		}
		TextView columnName = (TextView) view.findViewById(R.id.item_name);
		columnName.setText(siteColumn.getFName());
		return view;
	}
}
