/*
 * Shows a list of guest records as selectable rows, each with a check image, name, labelled ID
 * number, sex and an edit icon. getView reuses rows through the Holder tag and redraws the check
 * state from each record's isSelect flag, which this adapter reads but never changes. Tapping the
 * edit icon sends the record, serialized to JSON, to OrderHotelAddPersonActivity with alter set to
 * 1.
 */
package com.android.SYKnowingLife.Extend.Hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelAddPersonActivity;

import java.util.List;

public class SelectPersonListViewAdapter extends BaseAdapter {
    /**
     * The caller's list is held directly, so changes made to it show up once the adapter is told
     * to redraw.
     */
    private List<MciHvTenantInfo> mList;//存储数据
    private Context mContext;                //上下文
        public SelectPersonListViewAdapter(List<MciHvTenantInfo> m, Context c){
            this.mList = m;
            this.mContext = c;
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
        // Child views are looked up only when a row is first inflated; reused rows get them back
        // from the tag.
        if (convertView == null) {
            h = new Holder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.orderhotelselectperson_list_item, null);
            h.cb = (ImageView) convertView.findViewById(R.id.selectperson_item_cb);
            h.img = (ImageView) convertView.findViewById(R.id.selectperson_item_alter);
            h.tvName = (TextView) convertView.findViewById(R.id.selectperson_item_name);
            h.tvidCard = (TextView) convertView.findViewById(R.id.selectperson_item_cNo);
            h.tvbirthday = (TextView) convertView.findViewById(R.id.selectperson_item_brithday);
            h.tvSex = (TextView) convertView.findViewById(R.id.selectperson_item_sex);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        final  MciHvTenantInfo mciHvTenantInfo  = mList.get(position);
        // The background is set in both branches so a recycled row never keeps another guest's
        // check state.
        if (mciHvTenantInfo.isSelect()){
            h.cb.setBackgroundResource(R.drawable.buttons_boxes_p);
        }else{
            h.cb.setBackgroundResource(R.drawable.buttons_boxes_n);
        }
        h.tvName.setText(mciHvTenantInfo.getFName());
        String idCode = "证件号：";
        // Card types 0, 1 and 2 get the ID card, officer card and passport labels. Any other value
        // keeps the generic 证件号 label.
        if(mciHvTenantInfo.getFCardType() == 0){
            idCode = "身份证：";
        }else if(mciHvTenantInfo.getFCardType() == 1){
            idCode = "军官证：";
        }else if(mciHvTenantInfo.getFCardType() == 2){
            idCode = "护照：";
        }
        h.tvidCard.setText(idCode + mciHvTenantInfo.getFCardNo());
        String sex = "性别：";
        // A value of 0 shows female, 1 shows male, and anything else shows as undisclosed.
        if (mciHvTenantInfo.getFSex() == 0){
            sex += "女";
        }else  if (mciHvTenantInfo.getFSex() == 1){
            sex += "男";
        }else {
            sex += "保密";
        }
        h.tvSex.setText(sex);

        // The listener is set on every bind to capture the guest shown now. The record is sent as
        // a JSON string under the key mciHvTenantInfo, together with alter set to 1.
        h.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderHotelAddPersonActivity.class);
                intent.putExtra("mciHvTenantInfo", JsonUtil.toJson(mciHvTenantInfo));
                intent.putExtra("alter", 1);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    
    class Holder {
        ImageView cb;//选中按钮
        ImageView img;//修改按钮
        TextView tvName;//姓名
        TextView tvidCard;//证件号
        TextView tvbirthday;
        TextView tvSex;//性别

    }
}
