/*
 * Lists saved delivery addresses, one row per entry, showing the name, phone and address text and
 * marking the default address with an icon. Each row is inflated once and its views are cached in
 * a Holder kept as the view's tag.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvAddressItem;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvAddressee;

import java.util.List;

/** 
 * @ClassName: MyAddressAdapter 
 * @Description: 我的收货地址 adp
 */
public class MyAddressAdapter extends BaseAdapter {

	private Context mContext;
	private List<MciHvAddressItem> mlist;
	
	public MyAddressAdapter(Context mContext, List<MciHvAddressItem> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.commodity_buy_add_listitem, null);
			holder.img=(ImageView) convertView.findViewById(R.id.addrlist_isselect_img);
			holder.tvName=(TextView) convertView.findViewById(R.id.addrlist_pName);
			holder.tvPhone=(TextView) convertView.findViewById(R.id.addrlist_phone);
			holder.tvAddr=(TextView) convertView.findViewById(R.id.addrlist_addr);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		
		// Each list item is read as an MciHvAddressee, so MciHvAddressItem must be assignable to
		// that type for this to compile.
		MciHvAddressee adr=mlist.get(position);
		holder.tvName.setText(adr.getFName());
		holder.tvPhone.setText(adr.getFPhone());
		holder.tvAddr.setText(adr.getFAddress());
		// Both branches set the visibility because a recycled row may still show the previous
		// item's mark. INVISIBLE rather than GONE keeps the icon's space in the layout.
		if (adr.isFIsDefault()) holder.img.setVisibility(View.VISIBLE);
		else holder.img.setVisibility(View.INVISIBLE);
		
		return convertView;
	}

	class Holder{
		ImageView img;
		TextView tvName,tvPhone,tvAddr;
	}
	
}
