/*
 * Shows exhibition items as full-width banners at a 2:1 ratio, each with its title under a gray
 * overlay. Tapping a banner opens HotelSpecialDetailActivity with the item's id as the "id" extra.
 * The list is replaced through notifyDataSetChanged(list, type, keywords) or appended to through
 * addList. Rows are recycled through the ViewHolder, so every bind resets the title, click target
 * and image.
 */
package com.android.SYKnowingLife.Extend.Hotel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvExhibitionBase;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelSpecialDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * Annotation: 推荐店铺图片适配器
 */
public class HotelListViewSpecilAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference: addList appends into this same list object, so the caller's list grows as
     * well.
     */
    private List<MciHvExhibitionBase> specialityBeanList;

    public HotelListViewSpecilAdapter(Context mContext, List<MciHvExhibitionBase> specialityBeanList) {
        this.mContext = mContext;
        this.specialityBeanList = specialityBeanList;
    }

    public HotelListViewSpecilAdapter(Context mContext, List<MciHvExhibitionBase> specialityBeanList, int type) {
        this.mContext = mContext;
        this.specialityBeanList = specialityBeanList;
    }

    /**
     * Needs a non-null current list; the new items are added in place and the view refreshes.
     */
    public void addList(List<MciHvExhibitionBase> specialityBeanList) {
        this.specialityBeanList.addAll(specialityBeanList);
        notifyDataSetChanged();
    }

    /**
     * Only the list argument is used; type and searchKeyWords do not change what is shown.
     */
    public void notifyDataSetChanged(List<MciHvExhibitionBase> specialityBeanList , int type ,String searchKeyWords) {
        this.specialityBeanList = specialityBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return specialityBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return specialityBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView mSeeMore;
        View gray;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The ViewHolder caches the image view, so sizing happens only when a row is first
        // inflated.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_image_item, null);
            holder.mSeeMore = (ImageView) convertView.findViewById(R.id.app_base_image_view);
            // The banner spans the screen width at half that height; e.g. 1080px wide gives 1080 x
            // 540.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MobileUtils.getWidth(mContext), MobileUtils.getWidth(mContext) / 2);
            holder.mSeeMore.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The gray overlay is looked up again on every bind rather than read from the holder, and
        // is always made visible.
        holder.gray = convertView.findViewById(R.id.hotel_list_image_item_gray);
        holder.gray.setVisibility(View.VISIBLE);
        final MciHvExhibitionBase specialBase = specialityBeanList.get(position);
        ((TextView) convertView.findViewById(R.id.hotel_list_image_item_contentDeails)).setText(specialBase.getFTitle());
        // A fresh listener on each bind captures the current item, so a recycled row opens the
        // item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(HotelSpecialDetailActivity.class, specialBase.getId());
            }
        });
        String url = specialBase.getFTitleImgUrl();
        // A null or empty URL falls back to the built-in drawable, wrapped as a URI.
        if (null == url || url.equals("")) {
            url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));
        }
        DisplayImageOptions options = ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02);
        // The options and the listener both use the same drawable, so placeholder and fallback
        // look the same.
        ImageLoader.getInstance().displayImage(url, holder.mSeeMore, options,
                new CusImageLoadingListener(holder.mSeeMore, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02)), options));

        return convertView;
    }

    /**
     * 跳转
     */
    private void startActivity(Class<? extends Activity> cls, String id) {
        // As in the other adapters, mContext must be an Activity since no new-task flag is set.
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        mIntent.putExtra("id", id);
        mContext.startActivity(mIntent);
    }
}
