/*
 * Backs a list with two rows. Row 0 is a horizontal strip of village tiles built from the first
 * model's LVillages, and each tile opens VillageDetailsActivity. Row 1 is a nested list of
 * exhibition items, handed to a HotelListViewSpecilAdapter. Data arrives through the constructor
 * or notifyDataSetChanged(list), which clears flag. addList appends more exhibitions and sets
 * flag, so row 1 binds the shared specialList instead of reading the model again.
 */
package com.android.SYKnowingLife.Extend.Hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.MyListView;
import com.android.SYKnowingLife.Core.Utils.DensityUtil;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvExhibitionBase;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvVillageExhibitionModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Annotation: 主适配器
 */
public class HotelListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciHvExhibitionBase> specialList;
    private ArrayList<MciHvVillageExhibitionModel> villageSpecialList;
    /**
     * When true, row 1 binds specialList rather than the second model's LSpecials; addList sets it
     * and notifyDataSetChanged(list) clears it.
     */
    private boolean flag = false;

    /**
     * Keeps the caller's list by reference; specialList stays null until addList runs.
     */
    public HotelListViewAdapter(Context mContext, ArrayList<MciHvVillageExhibitionModel> villageSpecialList) {
        this.mContext = mContext;
        this.villageSpecialList = villageSpecialList;
    }

    /**
     * Swaps in a whole new model list and resets flag so row 1 reads its items from the new models
     * again.
     */
    public void notifyDataSetChanged(ArrayList<MciHvVillageExhibitionModel> villageSpecialList) {
        this.villageSpecialList = villageSpecialList;
        this.flag = false;
        notifyDataSetChanged();
    }

    public void addList(List<MciHvExhibitionBase> addSpecialList, boolean flag) {
        this.flag = flag;
        // After the loop specialList refers to the last model's LSpecials; with two models that is
        // index 1, the same entry row 1 reads when flag is false.
        for (int i = 0; i < villageSpecialList.size(); i++) {
            specialList  = villageSpecialList.get(i).getLSpecials();
        }
        // Needs at least one model (or an earlier addList), otherwise specialList is still null
        // here; the new items go into the list getLSpecials returned.
        specialList.addAll(addSpecialList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row per model, but getView only builds content for positions 0 and 1.
        return villageSpecialList.size();
    }

    @Override
    public Object getItem(int position) {
        return villageSpecialList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        LinearLayout mLinearLayout;
        MyListView mListView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so row 0's strip
        // starts empty each time and tiles never pile up.
        ViewHolder holder = null;
        switch (position) {
            case 0:
                holder = new ViewHolder();
                convertView = loadView(R.layout.country_industry_recommend_hor);
                holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.country_industry_layout_hor);
                // The size check runs first so get(position) is never reached on an empty list;
                // the strip is hidden when there are no villages.
                if (villageSpecialList.size() == 0 || villageSpecialList.get(position).getLVillages().size() == 0) {
                    holder.mLinearLayout.setVisibility(View.GONE);
                } else {
                    holder.mLinearLayout.setVisibility(View.VISIBLE);
                }
                convertView.setTag(holder);
                break;
            case 1:
                holder = new ViewHolder();
                convertView = loadView(R.layout.country_industry_recommend_listview);
                holder.mListView = (MyListView) convertView.findViewById(R.id.app_base_my_listview_id);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = 0;
                holder.mListView.setLayoutParams(lp);
                convertView.setTag(holder);
                break;
        }

        // Binding runs after the matching layout was inflated above, so each holder field used
        // here is already set.
        switch (position) {
            case 0:
                initProductData(holder, villageSpecialList.get(position).getLVillages());
                break;
            case 1:
                // With flag set, the accumulated specialList is shown; otherwise the second
                // model's own list.
                initListView(holder, flag ? specialList : villageSpecialList.get(position).getLSpecials());
                break;
        }
        return convertView;
    }

    private View loadView(int id) {
        View convertView = LayoutInflater.from(mContext).inflate(id, null, false);
        return convertView;
    }

    /**
     * 加载推荐店铺数据
     *
     * @param holder
     */
    private void initProductData(ViewHolder holder, List<MciHvVillageBase> productBeanList) {
        // Adds one tile per village to the strip held in holder.mLinearLayout.
        for (int i = 0; i < productBeanList.size(); i++) {
            final MciHvVillageBase villageBase = productBeanList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.country_industry_recommend_hor_item, holder.mLinearLayout, false);
            TextView organizationName = (TextView) view.findViewById(R.id.main_magistrate_organization_item_name);
            ImageView organizationIcon = (ImageView) view.findViewById(R.id.main_magistrate_organization_item_icon);

            // Four tiles fill the screen with five 1dp gaps; e.g. a 1080px screen where dip2px(1)
            // gives 3 yields (1080 - 15) / 4 = 266px per tile.
            int width = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(1) * 5) / 4;

            view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            String uri;
            if (!TextUtils.isEmpty(productBeanList.get(i).FTitleImgUrl)) {
                uri = productBeanList.get(i).getFTitleImgUrl();
            } else {
                uri = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon01));
            }
            // The listener gets the same drawable URI, used as the fallback image for this icon.
            ImageLoader.getInstance().displayImage(uri, organizationIcon, ImageLoaderUtil.getInstance().setDisplayOptions(200),
                    new CusImageLoadingListener(organizationIcon, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon01))));

            organizationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // villageBase is final per iteration, so each tile opens its own village's id.
                    startActivity(VillageDetailsActivity.class, villageBase.getFVID());
                }
            });
            organizationName.setText(productBeanList.get(i).getFName());
            holder.mLinearLayout.addView(view);
        }
    }

    /**
     * 加载listview数据
     *
     * @param holder
     */
    private void initListView(ViewHolder holder, List<MciHvExhibitionBase> specialityList) {
        // A new nested adapter is built on every bind of row 1.
        HotelListViewSpecilAdapter mAdapter = new HotelListViewSpecilAdapter(mContext, specialityList, 1);
        holder.mListView.setAdapter(mAdapter);
    }

    /**
     * 跳转
     */
    private void startActivity(Class<? extends Activity> cls, String id) {
        // No new-task flag is set, so mContext has to be an Activity for this start to work.
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        mIntent.putExtra("id", id);
        mContext.startActivity(mIntent);
    }
}
