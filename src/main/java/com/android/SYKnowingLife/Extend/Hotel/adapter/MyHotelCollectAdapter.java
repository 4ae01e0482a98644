/*
 * Binds a list of hotel items to ListView rows. Each row shows a half-screen-high cover image, the
 * hotel name with an optional red-highlighted search keyword, and a line with the type and review
 * count. It also shows a price unless the screen key is "HotelMainActivity". getView reuses rows
 * through the Holder tag: a new row is filled once by loadView, and then data is bound on every
 * call. The list and keyword are swapped together by notifyDataSetChanged(list, keyWord) or the
 * list is grown by addList, and both trigger a redraw; tapping the image opens
 * HotelDetailsActivity with the hotel id.
 */
package com.android.SYKnowingLife.Extend.Hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelItem;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyHotelCollectAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciHvHotelItem> mList;
    /**
     * Compared with "HotelMainActivity" in getView to decide whether the price is hidden, so it
     * must be non-null because equals is called on it.
     */
    private String key;
    public MyHotelCollectAdapter(Context cxt, List<MciHvHotelItem> list,String key) {
        this.mContext = cxt;
        this.mList = list;
        this.key = key;
    }

    /**
     * An empty value means no highlighting. It is set only through notifyDataSetChanged(list,
     * keyWord).
     */
    private String keyWord = "";

    public void notifyDataSetChanged(List<MciHvHotelItem> list, String keyWord) {
        this.mList = list;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object currently held, which is the caller's own list, so the caller
     * sees the added items as well.
     */
    public void addList(List<MciHvHotelItem> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
            return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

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
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hotel_list_image_item, null);
            
            loadView(convertView, h);
            
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        
        // Recycled rows keep their earlier state, so visibility is set on every bind rather than
        // only when the row is created.
        h.gray.setVisibility(View.VISIBLE);
        
        final MciHvHotelItem info = mList.get(position);

        // The listener is replaced on each bind, so a reused row opens the hotel it now shows and
        // not the one it showed before.
        h.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(HotelDetailsActivity.class,info.getId());
            }
        });
        
        h.llContent.setVisibility(View.VISIBLE);
        
        if (TextUtils.isEmpty(keyWord)) {
            h.tvDetails.setText(info.getFName());
        } else {
            // Pattern.quote makes the keyword match literally, and Matcher.quoteReplacement keeps
            // any $ or \ in it from acting as a group reference. Every match is wrapped in a red
            // font tag that Html.fromHtml renders, so keyword 海景 in 海景酒店 shows a red 海景 followed
            // by 酒店.
            h.tvDetails.setText(Html.fromHtml(info.getFName().replaceAll(Pattern.quote(keyWord), Matcher.quoteReplacement("<font color='#FF0000'>" + keyWord + "</font>"))));
        }
        
        imageLoader(info.getFTitleImgUrl(),h,R.drawable.xfxc_icon02);
        
        // With no reviews only the type is shown; otherwise the count is appended after a dot and
        // spaces, so 12 reviews adds "12条评论".
        if (info.getFRemarkCount() == 0) {
            h.tvConment.setText(info.getFHType());
        } else {
            h.tvConment.setText(info.getFHType() + ".    " + info.getFRemarkCount() + "条评论");
        }
        if (key.equals("HotelMainActivity")) {
            h.tvPrice.setVisibility(View.GONE);

        }else {
            h.tvPrice.setVisibility(View.VISIBLE);
            // The price's text form is cut at its first '.', so it must contain one. 128.0 gives
            // "128", which equals the price and replaces the text; 99.5 gives 99, which does not,
            // so "99.5" is kept.
            String temp = info.getFPrice() + "";
            String newPrice = temp.substring(0,temp.indexOf("."));
            int intPrice = Integer.parseInt(newPrice);
            // 整数价格不显示小数部分
            if (intPrice == info.getFPrice()){
                temp = newPrice;
            }
            // The yuan sign is drawn two size steps smaller, while the number's big and small tags
            // cancel out to normal size.
            String content = "<small><small>\u00A5</small></small><big><small>"+temp+"</small></big>";
            h.tvPrice.setText(Html.fromHtml(content));
        }

        return convertView;
    }   
    

    class Holder {
        View gray; 
        ImageView img;
        TextView tvDetails;//详情
        TextView tvConment;//评论
        LinearLayout llContent;
        TextView tvPrice;
    }

    /**
     * Looks up each child view once for a newly inflated row. It sizes the image to twice the box
     * height by that height, so the image spans the screen width at a 2:1 ratio.
     */
    private void loadView(View convertView, Holder h) {
        h.gray = convertView.findViewById(R.id.hotel_list_image_item_gray);
        h.img = (ImageView) convertView.findViewById(R.id.app_base_image_view);
        h.img.setLayoutParams(new RelativeLayout.LayoutParams(getHight() * 2,getHight()));
        h.tvDetails = (TextView) convertView.findViewById(R.id.hotel_list_image_item_contentDeails);
        h.tvConment = (TextView) convertView.findViewById(R.id.hotel_list_image_item_conment);
        h.llContent = (LinearLayout) convertView.findViewById(R.id.hotel_list_image_item_content);
        h.tvPrice = (TextView) convertView.findViewById(R.id.hotel_list_image_item_price);
    }
    
    /**
     * Starts the given activity from the adapter's context, with the id under the extra key "id".
     */
    private void startActivity(Class<? extends Activity> cls, String FVID) {
        Intent intent = new Intent(mContext,cls);
        intent.putExtra("id", FVID);
        mContext.startActivity(intent);
    }
    
    /**
     * Loads the image asynchronously into the holder's ImageView, using display options built from
     * the given drawable id.
     */
    private void imageLoader(String url,Holder h,int id) {
        ImageLoader.getInstance().displayImage(url,h.img,ImageLoaderUtil.getInstance().getDisplayOptions(id));
    }
    /**
     * 水平方向占满屏幕，根据比例得出图片的适合高度
     */
    private int getHight() {// 获取框高
        // mContext must be an Activity or this cast throws. For a 1080-pixel-wide display this
        // returns 540.
        return ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth() * 1 / 2;
    }

}
