/*
 * Draws an order's progress bar: each string in the list is one step, laid out as a column with an
 * icon and a label. state marks how far the order has got, and key picks the rule set. With
 * "OrderInfoActivity" the columns are a third of the width, and states 5 and 6 turn step 2 onward
 * into a cancel label. Other keys use fifth-width columns, where states 6 and 7 do the same from
 * step 4 and otherwise every step before state is highlighted. Highlighted steps use blue #0C80E8
 * with ico_steps2, the rest grey #CCCCCC with ico_steps.
 */
package com.android.SYKnowingLife.Extend.Hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;

import java.util.List;

/**
 * Annotation: 订单流程进度条
 */
public class HotelProsessAdapter extends BaseAdapter
{
    private Context mContext;
    private List<String> mList;
    /**
     * 当前流程
     */
    private int state;

    /**
     * Must be non-null, since equals is called on it both in getView and in loadView.
     */
    private String key;

    public HotelProsessAdapter(Context context, List<String> list, int state,
            String key)
    {
        this.mContext = context;
        this.mList = list;
        this.state = state;
        this.key = key;
    }

    /**
     * Replaces the step labels; state and key stay as they were.
     */
    public void notifyDataSetChanged(List<String> list)
    {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so the caller's list grows too.
     */
    public void addList(List<String> mList)
    {
        this.mList.addAll(mList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if (convertView == null)
        {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.prosess_item, null);
            loadView(convertView, holder);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        // Every branch below sets text, color and icon, so a recycled row keeps nothing from the
        // step it showed before.
        String info = mList.get(position);
        if (key.equals("OrderInfoActivity"))
        {
            // Cancelled: the first two steps are grey and position 2 onward shows the label "取消"
            // in blue instead of the list text.
            if (state == 5)
            {
                if (position < 2)
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.img.setImageResource(R.drawable.ico_steps);
                }
                else
                {
                    holder.tvText.setText("取消");
                    holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                    holder.img.setImageResource(R.drawable.ico_steps2);
                }
            }
            else if (state == 6)
            {
                // Same layout as state 5, but the label reads "取消中···".
                if (position < 2)
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.img.setImageResource(R.drawable.ico_steps);
                }
                else
                {
                    holder.tvText.setText("取消中···");
                    holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                    holder.img.setImageResource(R.drawable.ico_steps2);
                }
            }
            else if (state == 1)
            {
                // Only the first step is highlighted.
                if (position == 0)
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                    holder.img.setImageResource(R.drawable.ico_steps2);
                }
                else
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.img.setImageResource(R.drawable.ico_steps);
                }
            }
            else if (state == 4)
            {
                // Every step is highlighted.
                holder.tvText.setText(info);
                holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                holder.img.setImageResource(R.drawable.ico_steps2);
            }
            else
            {
                // Any other state highlights the first two steps and greys the rest.
                if (position == 0 || position == 1)
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                    holder.img.setImageResource(R.drawable.ico_steps2);
                }
                else
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.img.setImageResource(R.drawable.ico_steps);
                }
            }
        }
        else
        {
            // Position 4 onward becomes the blue "取消" label; steps 0 to 3 turn grey.
            if (state == 6)
            {
                if (position < 4)
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.img.setImageResource(R.drawable.ico_steps);
                }
                else
                {
                    holder.tvText.setText("取消");
                    holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                    holder.img.setImageResource(R.drawable.ico_steps2);
                }

            }
            else if (state == 7)
            {
                // Same as state 6 but labelled "取消中···".
                if (position < 4)
                {
                    holder.tvText.setText(info);
                    holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.img.setImageResource(R.drawable.ico_steps);
                }
                else
                {
                    holder.tvText.setText("取消中···");
                    holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                    holder.img.setImageResource(R.drawable.ico_steps2);
                }
            }
            else if (position < state)
            {
                // Steps before the current state are highlighted; e.g. state 3 lights positions 0,
                // 1 and 2 and greys 3 and 4.
                holder.tvText.setText(info);
                holder.tvText.setTextColor(Color.parseColor("#0C80E8"));
                holder.img.setImageResource(R.drawable.ico_steps2);
            }
            else
            {
                holder.tvText.setText(info);
                holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
                holder.img.setImageResource(R.drawable.ico_steps);
            }
        }
        return convertView;
    }

    /**
     * Widths are fixed once at inflation, so a recycled row keeps the width from the key it was
     * built with.
     */
    private void loadView(View convertView, Holder holder)
    {
        holder.img = (ImageView) convertView.findViewById(R.id.prosess_item_img);
        holder.tvText = (TextView) convertView.findViewById(R.id.prosess_item_text);
        int w = 0;
        if (key.equals("OrderInfoActivity"))
        {
            // Three columns after a 112px margin; e.g. a 1080px screen gives (1080 - 112) / 3 =
            // 322px.
            w = (MobileUtils.getWidth(mContext) - 112) / 3;
        }
        else
        {
            // Five columns after 32px; e.g. (1080 - 32) / 5 = 209px, with integer division
            // dropping the .6.
            w = (MobileUtils.getWidth(mContext) - 32) / 5;
        }
        // The icon and the label get the same width so they stay aligned in one column.
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(w,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.tvText.setLayoutParams(new LinearLayout.LayoutParams(w,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    class Holder
    {
        ImageView img;
        TextView tvText;
    }
}
