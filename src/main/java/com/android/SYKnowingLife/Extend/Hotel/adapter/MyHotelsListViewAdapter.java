/*
 * Binds hotel order items to list rows that show an order number, a hotel name, a stay-date range
 * with room count, and a state label. Rows are reused through the Holder tag, and every getView
 * call rebuilds all four texts from the item at that position. notifyDataSetChanged(list, keyWord)
 * swaps the list and the keyword highlighted in the order number, and addList appends to the list.
 * setCount can fix the row count independently of the list size.
 */
package com.android.SYKnowingLife.Extend.Hotel.adapter;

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
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrderItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyHotelsListViewAdapter extends BaseAdapter implements View.OnClickListener{
    private Context mContext;
    private List<MciHvHotelOrderItem> mList;
    public MyHotelsListViewAdapter(Context cxt, List<MciHvHotelOrderItem> list,String key) {
        this.mContext = cxt;
        this.mList = list;

    }

    /**
     * An empty value means the order number is shown without highlighting.
     */
    private String keyWord = "";

    public void notifyDataSetChanged(List<MciHvHotelOrderItem> list, String keyWord) {
        this.mList = list;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    public void addList(List<MciHvHotelOrderItem> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero, the default, means one row per list item. Any other value set through setCount is
        // used as the row count as it is, so after setCount(3) three rows are reported whatever
        // the list holds.
        return num == 0 ? mList.size() : num;
    }

    public void setCount(int i){
        this.num = i;
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }
    private int num;
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        Holder h;
        // 为view设置标签
        if (convertView == null) {
            h = new Holder();
            // 通过LayoutInflater实例化布局
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.my_hotel_order_listview_item, null);
            h.tvOrderNum = (TextView) convertView.findViewById(R.id.myOrderNmuber_tv);
            h.tvOrderData = (TextView) convertView.findViewById(R.id.myOrderDetails_tv);
            h.tvOrderDetail = (TextView) convertView.findViewById(R.id.myOrderConfirm_tv);
            h.tvOrderState = (TextView) convertView.findViewById(R.id.myOrderData_tv);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        String OrderNum = "订单号：";
        String OrderDetail;
        String OrderData = "时间";
        String OrderState;
        MciHvHotelOrderItem info = mList.get(position);
        OrderNum += info.getFOrderNO();
        String FState = info.getFState() + "";
        // Both times must be non-empty and at least ten characters long. substring(5,10) keeps
        // characters 5 to 9, which for a yyyy-MM-dd… value is the MM-dd part; with a count of 2
        // this gives "MM-dd至MM-dd/2套".
        if (!TextUtils.isEmpty(info.getFStart()) && !TextUtils.isEmpty(info.getFEnd())) {
            OrderData =  info.getFStart().substring(5,10)+ "至"
                    + info.getFEnd().substring(5,10) +"/"+  info.getFCount() + "套";
        }
        OrderDetail = info.getReCName();
        // States 1 to 7 map to fixed labels. Any other value, including 0, falls back to the
        // no-state label.
        if (info.getFState() == 1){
            OrderState = "待确认";
        }else  if (info.getFState() == 2){
            OrderState = "已确认";
        }else  if (info.getFState() == 3){
            OrderState = "待入住";
        }else  if (info.getFState() == 4){
            OrderState = "已入住";
        }else  if (info.getFState() == 5){
            OrderState = "已结束";
        }else  if (info.getFState() == 6){
            OrderState = "已取消";
        }else  if (info.getFState() == 7){
            OrderState = "取消中···";
        }else{
            OrderState = "暂无订单状态";
        }

        if (!TextUtils.isEmpty(keyWord)) {
            // Highlights every literal occurrence of the keyword in red, including any inside the
            // "订单号：" prefix.
            h.tvOrderNum.setText(Html.fromHtml(OrderNum.replaceAll(Pattern.quote(keyWord), Matcher.quoteReplacement("<font color='#FF0000'>" + keyWord + "</font>"))));
        } else {
            h.tvOrderNum.setText(OrderNum);
        }
        // The date-range text goes into the view held as tvOrderDetail (id myOrderConfirm_tv), and
        // the hotel name goes into tvOrderData (id myOrderDetails_tv).
        h.tvOrderDetail.setText(OrderData);
        h.tvOrderData.setText(OrderDetail);
        h.tvOrderState.setText(OrderState);
        // Only the pending-confirmation state is drawn red. The color is set on every bind so a
        // recycled row doesn't keep the red from an earlier item.
        if (OrderState.equals("待确认")){
            h.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.activity_font_color_red));
        }else{
            h.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.activity_font_color_gray_order));
        }

        return convertView;
    }   
    class Holder {
        TextView tvOrderNum;//订单号
        TextView tvOrderData;
        TextView tvOrderDetail;
        TextView tvOrderState;
        TextView paidWay;
        RelativeLayout rl;
        
    }
    /**
     * 水平方向占满屏幕，根据比例得出图片的适合高度
     */
    private int getHight() {// 获取框高
        return ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth() * 1 / 2;
    }
    @Override
    public void onClick(View arg0) {

    }

}
