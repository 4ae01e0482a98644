/*
 * Binds a list of SiteDownloadChooseActivity.ListItemParcelable entries to checkable rows showing
 * site name, site code and member count. The list is held by reference, and getView rebuilds each
 * row's text and checkbox state from it through a ViewHolder stored as the row's tag.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDownloadChooseActivity;

import java.util.ArrayList;

/**
 * 群组选择列表的适配器
 * 
 */
public class SiteDownloadChooseAdapter extends BaseAdapter {
	
	
	private Context mContext;
	private ArrayList<SiteDownloadChooseActivity.ListItemParcelable> dataSource;
	
	public SiteDownloadChooseAdapter(Context context, ArrayList<SiteDownloadChooseActivity.ListItemParcelable> data_source){
		this.mContext = context;
		this.dataSource = data_source;
	}
	
	
	public int getCount() {
		return this.dataSource.size();
	}

	@Override
	public SiteDownloadChooseActivity.ListItemParcelable getItem(int position) {
		return this.dataSource.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports ID 0, so IDs cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its views looked up only when there is nothing to recycle; a
		// recycled row reuses the holder from its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_download_groupsite_list_item, null);
			holder = new ViewHolder();
			holder.siteNameTv = (TextView) convertView.findViewById(R.id.select_groupsite_list_name_tv);
			holder.fmemberTv = (TextView) convertView.findViewById(R.id.select_groupsite_list_item_membercount_tv);
			holder.siteCodeTv = (TextView) convertView.findViewById(R.id.select_groupsite_list_item_sitecode_tv);
			holder.selectedCb = (CheckBox) convertView.findViewById(R.id.select_groupsite_list_item_cb);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.siteNameTv.setText(getItem(position).getSiteName());
		holder.siteCodeTv.setText("站点代码：" + getItem(position).getSiteCode());
		holder.fmemberTv.setText("成员数量：" + getItem(position).getFMembCount());
		// Checked only when getIsSelected() is exactly 1; 0 or any other value leaves it
		// unchecked. The state is set on every bind, so a recycled row never keeps an old tick.
		holder.selectedCb.setChecked((getItem(position).getIsSelected()==1)?true:false);
		
		return convertView;
	}

	public final class ViewHolder{  
		public TextView siteNameTv;  
		public TextView fmemberTv;
		public TextView siteCodeTv;
		public CheckBox selectedCb;  
	}  

}
