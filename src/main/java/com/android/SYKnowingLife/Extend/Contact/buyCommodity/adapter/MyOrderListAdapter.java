/*
 * Lists the user's orders and turns each order's numeric state into either a status label or an
 * action button. getView fills a cached Holder, picks the button or the label from the state, and
 * attaches new listeners on every bind. The button leads to payment or to writing a review, while
 * tapping the row opens the order's detail screen with its id.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvOrderItemModel;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.GetOrderActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.PublishCommentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 
 * @ClassName: MyOrderListAdapter 
 * 我的订单ad
 */
public class MyOrderListAdapter extends BaseAdapter implements View.OnClickListener{
	
	private Context mContext;
	private List<MciHvOrderItemModel> mlist;
	public MyOrderListAdapter(Context mContext,
			List<MciHvOrderItemModel> mlist) {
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
			convertView=inflater.inflate(R.layout.myorder_listitem, null);
			holder.img=(ImageView) convertView.findViewById(R.id.myorder_listitem_img);
			holder.tvName=(TextView) convertView.findViewById(R.id.myorder_listitem_title);
			holder.tvPrice=(TextView) convertView.findViewById(R.id.myorder_listitem_price);
			holder.tvOrderNum=(TextView) convertView.findViewById(R.id.myorder_listitem_ordernum);
			holder.tvTip=(TextView) convertView.findViewById(R.id.myorder_listitem_tip);
			holder.btn=(Button) convertView.findViewById(R.id.myorder_listitem_btn);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		
		// Declared final so the anonymous listeners below can capture the order bound to this row.
		// Each bind replaces those listeners, so a recycled row never acts on an older order.
		final MciHvOrderItemModel mcihoim=mlist.get(position);
		holder.tvOrderNum.setText("订单编号  "+mcihoim.getFOrderNO());
		holder.tvPrice.setText("¥"+mcihoim.getFAmount());
		holder.tvName.setText(mcihoim.getReCName());
		ImageLoader.getInstance().displayImage(mcihoim.getReCImg(), holder.img, ImageLoaderUtil.getInstance().getDisplayOptions(15, R.drawable.xfxc_icon02));
		
			// Every branch sets the visibility of both the button and the tip, since a recycled
			// row may still carry another state's views. States 1 (awaiting payment) and 3
			// (awaiting review) show a button, while 2, 4, 5 and 6 show a text label.
			if (mcihoim.getFState()==1) {//待支付
				holder.btn.setVisibility(View.VISIBLE);
				holder.btn.setText("支付");
				holder.btn.setBackgroundResource(R.drawable.btn_login_blue_n);
				holder.btn.setTextColor(0xffffffff);
				holder.tvTip.setVisibility(View.GONE);
			}else if (mcihoim.getFState()==2) {//已支付
				holder.tvTip.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.tvTip.setText("已支付");
			}else if (mcihoim.getFState()==3) {//待评价
				holder.btn.setVisibility(View.VISIBLE);
				holder.btn.setText("待评价");
				holder.btn.setBackgroundResource(R.drawable.but_b);
				holder.btn.setTextColor(Color.parseColor("#ff169aff"));
				holder.tvTip.setVisibility(View.GONE);
			}else if (mcihoim.getFState()==4) {//已完成
				holder.tvTip.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.tvTip.setText("已完成");
			}else if(mcihoim.getFState()==5){//已取消
				holder.tvTip.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.tvTip.setText("已取消");
			}else if (mcihoim.getFState()==6) {//取消中
				holder.tvTip.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.tvTip.setText("取消中···");
			}else {
				holder.tvTip.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.tvTip.setText("暂无订单状态");
			}
			// The state is checked again at click time; for values other than 1 and 3 the button
			// is hidden, so this listener does nothing.
			holder.btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mcihoim.getFState()==1) {//待支付
						// The payment screen receives the order id, number, product name, image
						// and amount, plus frommyci set to 1.
						Intent intent=new Intent(mContext,GetOrderActivity.class);
						intent.putExtra("orderId", mcihoim.getFOID());
						intent.putExtra("orderNo", mcihoim.getFOrderNO());
						intent.putExtra("cName", mcihoim.getReCName());
						intent.putExtra("Img", mcihoim.getReCImg());
						intent.putExtra("price", mcihoim.getFAmount());
						intent.putExtra("frommyci", 1);
						mContext.startActivity(intent);
					}else if (mcihoim.getFState()==3) {//待评价
						// The review screen gets the product name as siteName, FGID as id, type 1,
						// the isfromMyorder flag and the order id.
						Intent intent=new Intent(mContext,PublishCommentActivity.class);
						intent.putExtra("siteName", mcihoim.getReCName());
						intent.putExtra("id", mcihoim.getFGID());
						intent.putExtra("type", 1);
						intent.putExtra("isfromMyorder", true);
						intent.putExtra("OrderId", mcihoim.getFOID());
						mContext.startActivity(intent);
					}
				}
			});
			
			// Tapping anywhere else on the row opens the order detail screen and passes only the
			// order id.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,OrderInfoActivity.class);
					intent.putExtra("orderId", mcihoim.getFOID());
					mContext.startActivity(intent);
				}
			});
		
		return convertView;
	}

	class Holder{
		ImageView img;
		TextView tvName,tvPrice,tvOrderNum,tvTip;
		Button btn;
	}


	@Override
	public void onClick(View v) {
	}
}
