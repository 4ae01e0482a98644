/*
 * Lays out a two-row page from a list of MciHvVillageSpecialModel: row 0 is a horizontal strip of
 * village tiles from the first model's villages, and row 1 is a nested list of specialties shown
 * through SpecialityAdapter. getView chooses the layout by position alone and inflates a fresh
 * layout on every call rather than reusing convertView. Row 1 shows either the model's own
 * specialty list or, once addList sets flag, the accumulated specialList; passing a new model list
 * through notifyDataSetChanged clears flag again. Tapping a village icon opens
 * VillageDetailsActivity with the village FVID as the "id" extra.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter;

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
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageSpecialModel;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class CountryIndustryAdapter extends BaseAdapter {


	private Context mContext;
	/**
	 * The row count equals this list's size, but getView builds a layout only for positions 0 and
	 * 1.
	 */
	private ArrayList<MciHvVillageSpecialModel> villageSpecialList = new ArrayList<MciHvVillageSpecialModel>();
	private List<MciHvSpecialBase> specialList = new ArrayList<MciHvSpecialBase>();
	/**
	 * True while row 1 should show specialList instead of the model's own specials.
	 */
	private boolean flag = false;

	public CountryIndustryAdapter(Context mContext,ArrayList<MciHvVillageSpecialModel> villageSpecialList) {
		this.mContext = mContext;
		this.villageSpecialList=villageSpecialList;
	}

	public void notifyDataSetChanged(ArrayList<MciHvVillageSpecialModel> villageSpecialList) {
		this.villageSpecialList = villageSpecialList;
		this.flag = false;
		notifyDataSetChanged();
	}
	/**
	 * The loop leaves specialList referring to the list that getLSpecials returns for the last
	 * model; the new items are appended to that list, and flag decides whether row 1 shows it.
	 * With an empty model list, the field keeps its previous list.
	 */
	public void addList(List<MciHvSpecialBase> addSpecialList,boolean flag){
		this.flag = flag;
		for(int i=0;i<villageSpecialList.size();i++){
			this.specialList = villageSpecialList.get(i).getLSpecials();
		}
		specialList.addAll(addSpecialList);
		
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {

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
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder = null;
			// A new view is inflated on every call; because village tiles are added with addView,
			// reusing convertView would stack duplicate tiles.
			switch (position) {
			case 0:
				holder = new ViewHolder();
				convertView=loadView(R.layout.country_industry_recommend_hor);
				holder.mLinearLayout=(LinearLayout) convertView.findViewById(R.id.country_industry_layout_hor);
				// The strip is hidden when there are no models or the first model has no villages.
				if(villageSpecialList.size()== 0 || villageSpecialList.get(position).getLVillages().size() == 0){
					holder.mLinearLayout.setVisibility(View.GONE);
				}else{
					holder.mLinearLayout.setVisibility(View.VISIBLE);
				}
				convertView.setTag(holder);
				break;
			case 1:
				holder = new ViewHolder();
				convertView=loadView(R.layout.country_industry_recommend_listview);
				holder.mListView=(MyListView) convertView.findViewById(R.id.app_base_my_listview_id);
				// Width and height match the parent, with no top margin.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp.topMargin = 0;
				holder.mListView.setLayoutParams(lp);

				convertView.setTag(holder);
				break;


			}
			
			// A second pass binds data into the holder created above; it relies on the first
			// switch covering the same positions.
			switch (position) {
			case 0:				
				initProductData(holder, villageSpecialList.get(position).getLVillages());
				break;

			case 1:
				// When flag is true, row 1 shows the list built by addList; otherwise it shows the
				// specials of the model at position 1.
				initListView(holder,flag?specialList:villageSpecialList.get(position).getLSpecials());				
				break;
			}		

		return convertView;
	}

	// 加载全布局
	private View loadView(int index) {
		// Inflated without a parent, so layout params from the XML root are not applied.
		View convertView = LayoutInflater.from(mContext).inflate(index, null,
				false);
		return convertView;
	}

	/** 村庄数据填充 */
	private void  initProductData(ViewHolder holder,List<MciHvVillageBase> productBeanList) {
		for(int i=0;i<productBeanList.size();i++){

			// Captured as final so the click listener opens the village from this iteration.
			final MciHvVillageBase villageBase=productBeanList.get(i);
			View view=LayoutInflater.from(mContext).inflate(R.layout.country_industry_recommend_hor_item, holder.mLinearLayout, false);
			TextView organizationName=(TextView) view.findViewById(R.id.main_magistrate_organization_item_name);
			ImageView organizationIcon=(ImageView) view.findViewById(R.id.main_magistrate_organization_item_icon);
			// Four tiles fit across the screen: the width minus five 2dp gaps, divided by 4. If
			// dip2px(2) returns 6 and the width is 1080 pixels, each tile is (1080 - 30) / 4 = 262
			// pixels wide.
			int hor_width=(MobileUtils.getWidth(mContext) - DensityUtil.dip2px(2) * 5) / 4;
			view.setLayoutParams(new ViewGroup.LayoutParams(hor_width, ViewGroup.LayoutParams.MATCH_PARENT));

			String uri;
			// A null or empty title image URL falls back to the bundled drawable through the image
			// loader's drawable scheme; the same drawable is also given to the loading listener as
			// its fallback.
			if (!TextUtils.isEmpty(productBeanList.get(i).getFTitleImgUrl())) {
				uri = productBeanList.get(i).getFTitleImgUrl();
			} else {
				uri = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon01));
			}

			ImageLoader
					.getInstance()
					.displayImage(
							uri,
							organizationIcon,
							ImageLoaderUtil.getInstance().setDisplayOptions(
									200),
							new CusImageLoadingListener(organizationIcon,ImageDownloader.Scheme.DRAWABLE
									.wrap(String
											.valueOf(R.drawable.xfxc_icon01))));

			organizationIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(VillageDetailsActivity.class, villageBase.getFVID());
				}
			});

			organizationName.setText(productBeanList.get(i).getFName());
			holder.mLinearLayout.addView(view);

		}


	}

	/** 特产列表数据填充 */
	private void initListView(ViewHolder holder,final List<MciHvSpecialBase> specialityList)
	{
		// A new SpecialityAdapter with type 1 is created on every bind, so the nested list shows
		// collection counts.
		SpecialityAdapter mAdapter = new SpecialityAdapter(mContext, specialityList,1);
		holder.mListView.setAdapter(mAdapter);
	}

	/**
	 * 跳到新的画面
	 */
	private void startActivity(Class<? extends Activity> cla, String dataId) {
		// Only the "id" extra is sent, carrying the given data id.
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, cla);
		mIntent.putExtra("id", dataId);
		mContext.startActivity(mIntent);
	}
	
	
	private class ViewHolder
	{
		LinearLayout mLinearLayout;
		MyListView mListView;
	}

}
