/*
 * Serves one list adapter for two kinds of rows, chosen by the key given at construction: "orders"
 * rows show an order number, confirmation state and recipient, while "finance" rows show an
 * application name, state and loan amount. getView builds three strings from the item, optionally
 * highlights a search keyword inside the number text as HTML, and colors the state label by
 * comparing it against the same literals it was built from. The list and keyword can be swapped
 * through notifyDataSetChanged(List, String), items appended with addList, and the reported count
 * overridden with setCount.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.MciHvFinancialApplyBase;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciHvOrderItem;

import java.util.List;

public class MyOrdersListViewAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Search text to highlight; empty means no highlighting, and it changes only through
	 * notifyDataSetChanged(List, String).
	 */
	private String keyWord = "";

	private Context mContext;
	private List mList;
	/**
	 * Count override used by getCount; zero means the list size is reported instead.
	 */
	private int num;

	private String key;
	public MyOrdersListViewAdapter(Context context, List list, String key) {
		this.mContext = context;
		this.mList = list;
		this.key = key;
	}

	/**
	 * Replaces the list reference and keyword together, then refreshes, so a new search result and
	 * its highlight term always arrive as a pair.
	 */
	public void notifyDataSetChanged(List list, String keyWord) {
		this.mList = list;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the current list object itself, so the caller's list passed at construction or
	 * in the last swap is modified.
	 */
	public void addList(List list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * After setCount with a nonzero value, that number is reported even if the list is smaller or
	 * larger; setCount(0) returns to the list size.
	 */
	@Override
	public int getCount() {
		return num == 0 ? mList.size() : num;
	}

	public void setCount(int number) {
		num = number;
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

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.user_myorder_item, null);

			holder.tvOrderState = (TextView) convertView
					.findViewById(R.id.myOrderConfirm_tv);
			holder.tvOrderNum = (TextView) convertView
					.findViewById(R.id.myOrderNmuber_tv);
			holder.tvOrderDetail = (TextView) convertView
					.findViewById(R.id.myOrderDetails_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String OrderNum = "";
		String OrderState = "";
		String OrderDetail = "";
		// The list is untyped, so each item is cast according to key; any other key leaves all
		// three strings empty and skips every color branch.
		if(key.equals("orders")){
			MciHvOrderItem info = (MciHvOrderItem) mList.get(position);
			OrderNum = "\u8ba2\u5355\u53f7\uff1a" + info.getFOrderNO();
			if(info.getFConfirmStatus() == 1){
				OrderState = "\u672a\u786e\u8ba4";				
			} else {				
				OrderState = "\u786e\u8ba4";
			}
			OrderDetail = info.getReCName();
		} else if(key.equals("finance")) {
			MciHvFinancialApplyBase info = (MciHvFinancialApplyBase) mList.get(position);
			OrderNum = info.getFIName();
			
			if(info.getFState() == 1){
				OrderState = "\u5df2\u53d7\u7406";
			} else {
				OrderState = "\u5df2\u63d0\u4ea4";
			}
			OrderDetail = "\u8d37\u6b3e\u91d1\u989d : " + info.getFAmount() + "\u4e07\u5143";
		}
		LogUtil.e("zhang", "\u5173\u952e\u5b57" + keyWord);
		if(!TextUtils.isEmpty(keyWord)) {
          // keyWord is matched as literal text. Every match in the number text is wrapped in
          // a red font tag.
          holder.tvOrderNum.setText(Html.fromHtml(OrderNum.replace(keyWord,
              "<font color='#FF0000'>"+TextUtils.htmlEncode(keyWord)+"</font>")));
		}else{
		   holder.tvOrderNum.setText(OrderNum);
		}
		holder.tvOrderDetail.setText(OrderDetail);
		holder.tvOrderState.setText(OrderState);
		
		// Colors are picked from the state text itself: both finance states use blue, the
		// unconfirmed order state red and the confirmed order state gray.
		if(OrderState.equals("\u5df2\u53d7\u7406") || OrderState.equals("\u5df2\u63d0\u4ea4")){
			holder.tvOrderState.setTextColor(mContext.getResources().getColor(
					R.color.activity_font_color_blue));
		}else if(OrderState.equals("\u672a\u786e\u8ba4")){
			holder.tvOrderState.setTextColor(mContext.getResources().getColor(
					R.color.activity_font_color_red));
		} else if(OrderState.equals("\u786e\u8ba4")){
			holder.tvOrderState.setTextColor(mContext.getResources().getColor(
					R.color.activity_font_color_gray_order));
		}
		
		return convertView;
	}

	/**
	 * Returns half of the default display's width and needs mContext to be an Activity for the
	 * cast to work.
	 */
	private int getHight() {
		return ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth()
				* 1 / 2;
	}

	@Override
	public void onClick(View view) {

	}

	class Holder {
		RelativeLayout rl;
		TextView tvOrderState;
		TextView tvOrderNum;
		TextView tvOrderDetail;
		TextView paidWay;
	}

}
