/*
 * Binds hotel order models to rows that show the order number, amount, hotel name, room
 * description, and stay dates with room count. Each row also shows either an action button or a
 * status tip, chosen by order state. getView reuses rows through the Holder tag and, on every
 * bind, sets all texts, picks the button or tip from FState and FRState, and attaches two
 * listeners tied to that row's model. The button leads to payment for state 2, or to writing a
 * review for states 4 and 5 when FRState is 0. Tapping elsewhere on the row opens the order
 * details by order id.
 */
package com.android.SYKnowingLife.Extend.Hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.PublishCommentActivity;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrderItemModel;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelgetOrderActivity;

import java.util.List;

public class MyOrderListViewAdapter extends BaseAdapter  {
    private Context mContext;
    private List<MciHvHotelOrderItemModel> mList;
    public MyOrderListViewAdapter(Context cxt, List<MciHvHotelOrderItemModel> list) {
        this.mContext = cxt;
        this.mList = list;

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
        Holder h;
        // 为view设置标签
        if (convertView == null) {
            h = new Holder();
            // 通过LayoutInflater实例化布局
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.orderhotelmy_list_item, null);
            h.tvPrice = (TextView) convertView.findViewById(R.id.holterordermy_listitem_price);
            h.tvOrderNum = (TextView) convertView.findViewById(R.id.holterordermy_listitem_ordernum);
            h.tvName = (TextView) convertView.findViewById(R.id.holterordermy_listitem_title);
            h.tvTime = (TextView) convertView.findViewById(R.id.holterordermy_listitem_time);
            h.tvSummary = (TextView) convertView.findViewById(R.id.holterordermy_listitem_summary);
            h.tvTip = (TextView) convertView.findViewById(R.id.holterordermy_listitem_tip);
            h.btn = (Button) convertView.findViewById(R.id.holterordermy_listitem_btn);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        final MciHvHotelOrderItemModel mciHvHotelOrderItemModel = mList.get(position);
        h.tvOrderNum.setText("订单:" + mciHvHotelOrderItemModel.getFOrderNO());
        // The amount is shown as it converts to text, with a yen/yuan sign prefixed.
        h.tvPrice.setText("¥"+mciHvHotelOrderItemModel.getFAmount());
        h.tvName.setText(mciHvHotelOrderItemModel.getReCName());
        h.tvSummary.setText(mciHvHotelOrderItemModel.getFVName());

        String FStart = mciHvHotelOrderItemModel.getFStart();//入住时间
        String FEnd = mciHvHotelOrderItemModel.getFEnd();//离店时间
        // Each time is cut at its first space, keeping the part before it, so "A B" becomes "A".
        // The index > 0 check leaves a value with no space, or one starting with a space,
        // unchanged. If either time is empty, only the room count is shown.
        if (!StringUtils.isEmpty(FStart) && !StringUtils.isEmpty(FEnd)) {
            int index = FStart.indexOf(" ");
            if (index > 0) {
                FStart = FStart.substring(0, index);
            }
            index = FEnd.indexOf(" ");
            if (index > 0) {
                FEnd = FEnd.substring(0, index);
            }
            h.tvTime.setText(FStart + "到" + FEnd + "  " + mciHvHotelOrderItemModel.getFCount() + "间");
        }else {
            h.tvTime.setText(mciHvHotelOrderItemModel.getFCount() + "间");
        }

        //1-待确认,2-已确认,3-待入住,4-已入住,5-已结束,7-取消中,6-已取消
        if(mciHvHotelOrderItemModel.getFState() == 2){
            // State 2 is the only case that shows the pay button, with white text on the blue
            // login background.
            h.btn.setVisibility(View.VISIBLE);
            h.btn.setText("支付");
            h.btn.setBackgroundResource(R.drawable.btn_login_blue_n);
            h.btn.setTextColor(Color.WHITE);
            h.tvTip.setVisibility(View.GONE);
        }else if(mciHvHotelOrderItemModel.getFState() == 3){
            h.tvTip.setVisibility(View.VISIBLE);
            h.btn.setVisibility(View.GONE);
            h.tvTip.setText("待入住");
        }else if(mciHvHotelOrderItemModel.getFState() == 4){
            // FRState 0 in states 4 and 5 is the only case that offers the review button, with
            // blue text on the but_b background. Otherwise a fixed tip replaces the button.
            if (mciHvHotelOrderItemModel.getFRState() == 0){
                h.btn.setVisibility(View.VISIBLE);
                h.btn.setText("待评价");
                h.btn.setBackgroundResource(R.drawable.but_b);
                h.btn.setTextColor(Color.parseColor("#ff169aff"));
                h.tvTip.setVisibility(View.GONE);
            }else{
                h.tvTip.setVisibility(View.VISIBLE);
                h.btn.setVisibility(View.GONE);
                h.tvTip.setText("待离店");
            }

        }else if(mciHvHotelOrderItemModel.getFState() == 5){
            if (mciHvHotelOrderItemModel.getFRState() == 0){
                h.btn.setVisibility(View.VISIBLE);
                h.btn.setText("待评价");
                h.btn.setBackgroundResource(R.drawable.but_b);
                h.btn.setTextColor(Color.parseColor("#ff169aff"));
                h.tvTip.setVisibility(View.GONE);
            }else {
                h.tvTip.setVisibility(View.VISIBLE);
                h.btn.setVisibility(View.GONE);
                h.tvTip.setText("已完成");
            }
        }else if(mciHvHotelOrderItemModel.getFState() == 6){
            h.tvTip.setVisibility(View.VISIBLE);
            h.btn.setVisibility(View.GONE);
            h.tvTip.setText("已取消");
        }else if(mciHvHotelOrderItemModel.getFState() == 7){
            h.tvTip.setVisibility(View.VISIBLE);
            h.btn.setVisibility(View.GONE);
            h.tvTip.setText("取消中···");
        }else if(mciHvHotelOrderItemModel.getFState() == 1){
            h.tvTip.setVisibility(View.VISIBLE);
            h.btn.setVisibility(View.GONE);
            h.tvTip.setText("待确认");
        }else{
            h.tvTip.setVisibility(View.VISIBLE);
            h.btn.setVisibility(View.GONE);
            h.tvTip.setText("暂无订单状态");
        }

        // A new listener is attached on every bind so that it reads the model now in this row. It
        // repeats the same state tests as above, so it acts only in the cases where the button was
        // made visible.
        h.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mciHvHotelOrderItemModel.getFState() == 2){
                    // Passes the order id, order number, FTName, image and amount to the payment
                    // screen, along with frommyci set to 1.
                    Intent intent = new Intent(mContext, OrderHotelgetOrderActivity.class);
                    intent.putExtra("orderId", mciHvHotelOrderItemModel.getFOID());
                    intent.putExtra("orderNo", mciHvHotelOrderItemModel.getFOrderNO());
                    intent.putExtra("cName", mciHvHotelOrderItemModel.getFTName());
                    intent.putExtra("Img", mciHvHotelOrderItemModel.getReCImg());
                    intent.putExtra("price", mciHvHotelOrderItemModel.getFAmount());
                    intent.putExtra("frommyci",1);
                    mContext.startActivity(intent);
                }else if(mciHvHotelOrderItemModel.getFState() == 4
                        || mciHvHotelOrderItemModel.getFState() == 5){
                    if (mciHvHotelOrderItemModel.getFRState() == 0) {
                        // Sends the hotel id, hotel name and order id to the comment screen, with
                        // type 3 and isfromMyorder set to true.
                        Intent intent = new Intent(mContext, PublishCommentActivity.class);
                        intent.putExtra("siteName", mciHvHotelOrderItemModel.getReCName());
                        intent.putExtra("id", mciHvHotelOrderItemModel.getFHID());
                        intent.putExtra("type", 3);
                        intent.putExtra("isfromMyorder",true);
                        intent.putExtra("OrderId",mciHvHotelOrderItemModel.getFOID());
                        mContext.startActivity(intent);
                    }
                }

            }
        });

        // A tap on the row opens the order details screen, keyed by FOID under the extra "id".
        // This listener is also replaced on each bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderHotelDetailsActivity.class);
                intent.putExtra("id", mciHvHotelOrderItemModel.getFOID());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    class Holder {
        TextView tvPrice;//订单价格
        TextView tvOrderNum;//订单编号
        TextView tvName;//酒店名字
        TextView tvTime;//日期
        TextView tvSummary;//房间描述
        TextView tvTip;//订单状态提示
        Button btn;//支付或评价
        
    }
}
