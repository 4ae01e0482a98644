/*
 * Lists company names, one row each, and shows a default mark on the row whose name equals
 * defaultName. Rows are recycled through a Holder stored as the view's tag, so each bind only
 * updates the text and the mark's visibility. The list is kept by reference, and defaultName is
 * fixed at construction.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

import java.util.List;

/**
 * Rows of the user's company names; the row whose name equals the default name shows the default
 * mark.
 */
public class UserMyCompanyAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;
	private String defaultName;

	public UserMyCompanyAdapter(Context mContext, List<String> list, String defaultName) {
		this.mContext = mContext;
		this.mList = list;
		this.defaultName = defaultName;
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
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			// Inflated with a null parent, so the layout root's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.user_my_company_list_item_activity, null);
			mHolder.tvName = (TextView) convertView.findViewById(R.id.app_my_company_list_item_name);
			mHolder.vDefault = convertView.findViewById(R.id.app_my_company_list_item_default);
			convertView.setTag(mHolder);
		} else {
			// Recycled rows always carry a Holder, since only this method creates them.
			mHolder = (Holder) convertView.getTag();
		}
		String name = mList.get(position);
		mHolder.tvName.setText(name);
		// Visibility is set in both branches because a recycled row may still show the mark from
		// its previous name. Every row whose name equals defaultName shows it, and a null
		// defaultName matches none.
		mHolder.vDefault.setVisibility(name.equals(defaultName) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class Holder {
		TextView tvName;
		View vDefault;
	}
}
