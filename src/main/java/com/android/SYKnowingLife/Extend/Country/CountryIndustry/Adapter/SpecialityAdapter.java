/*
 * Binds a list of MciHvSpecialBase items into rows with a banner image, a title and either a
 * collection indicator or a see-more indicator. The type field switches the footer: 1 shows the
 * collection count and icon when the count is non-zero, and any other value shows a see-more label
 * and an arrow image. A non-empty searchKeyWords, set through
 * notifyDataSetChanged(List,int,String), colours every occurrence of the keyword in the title red.
 * Tapping a row opens CountryIndustryDetailActivity with type 1 and the item id.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class SpecialityAdapter extends BaseAdapter {
	private Context mContext;
	private List<MciHvSpecialBase> specialityBeanList;
	/**
	 * Defaults to 0, which selects the see-more footer.
	 */
	private int type = 0;
	private String searchKeyWords="";

	public SpecialityAdapter(Context mContext,
			List<MciHvSpecialBase> specialityBeanList) {
		this.mContext = mContext;
		this.specialityBeanList = specialityBeanList;
	}

	public SpecialityAdapter(Context mContext,
			List<MciHvSpecialBase> specialityBeanList,int type) {
		this.mContext = mContext;
		this.specialityBeanList = specialityBeanList;
		this.type = type;
	}
	/**
	 * Appends into the list object currently held, which is the same list object the caller passed
	 * in, then redraws.
	 */
	public void addList(List<MciHvSpecialBase> specialityBeanList) {
		this.specialityBeanList.addAll(specialityBeanList);
		notifyDataSetChanged();


	}

	/**
	 * Replaces the list, footer type and keyword at once; an empty or null keyword turns
	 * highlighting off.
	 */
	public void notifyDataSetChanged(List<MciHvSpecialBase> specialityBeanList,int type,String searchKeyWords) {
		this.specialityBeanList = specialityBeanList;
		this.type = type;
		this.searchKeyWords = searchKeyWords;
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
		ImageView backGround;
		ImageView mSeeMore;
		TextView collectNumber;
		TextView mSpecialName;
		ImageView collectImage;
		ImageView collectImg;
		View gray;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.country_industry_recommend_listview_item, null);
			holder.mSeeMore=(ImageView) convertView.findViewById(R.id.app_base_image_view);
			// The banner is the full screen width and half as tall, for example 1080 by 540
			// pixels.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MobileUtils.getWidth(mContext), MobileUtils.getWidth(mContext)/2);
			holder.gray=convertView.findViewById(R.id.privisional_list_item_gray);
			holder.gray.setVisibility(View.VISIBLE);
			holder.mSeeMore.setLayoutParams(lp);
			holder.collectNumber = (TextView) convertView.findViewById(R.id.app_base_list_item_more);
			holder.collectImage = (ImageView) convertView.findViewById(R.id.app_base_list_item_collect_image);
			holder.collectImg = (ImageView) convertView.findViewById(R.id.app_base_list_item_collect_image_enter);

			holder.mSpecialName = (TextView) convertView.findViewById(R.id.app_base_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MciHvSpecialBase specialBase = specialityBeanList.get(position);

		// Set on every bind, not only when the view is inflated, so a recycled row opens the item
		// it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(CountryIndustryDetailActivity.class,1, specialBase.getId() );
			}
		});

		String url = specialityBeanList.get(position).getFTitleImgUrl();
		// A null or empty URL is replaced by the bundled placeholder drawable, which also serves
		// as the options' default image and the listener's fallback.
		if (url == null || url.equals("")) {
			url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));
		}
		DisplayImageOptions options =  ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02);
		ImageLoader.getInstance().displayImage(url,holder.mSeeMore,options,new CusImageLoadingListener(holder.mSeeMore,ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02)),options));

		// highlight the search keyword in red
		if (TextUtils.isEmpty(searchKeyWords)){
			holder.mSpecialName.setText(specialityBeanList.get(position).getFTitle());}
		else holder.mSpecialName.setText(Html.fromHtml(specialityBeanList.get(position).getFTitle().replace(searchKeyWords,"<font color='#FF0000'>"+searchKeyWords+"</font>")));

		if(type == 1){
			// A count of 0 hides both the number and the icon; otherwise the count is shown as
			// text beside the attention icon.
			if (specialityBeanList.get(position).getFCollections()==0) {
				holder.collectNumber.setVisibility(View.GONE);
				holder.collectImage.setVisibility(View.GONE);

			}else{
				holder.collectNumber.setVisibility(View.VISIBLE);
				holder.collectNumber.setText(specialityBeanList.get(position).getFCollections()+"");
				holder.collectImage.setVisibility(View.VISIBLE);
				holder.collectImage.setBackgroundResource(R.drawable.icon_attention_n);
			}
			// The arrow image is shown only in the see-more footer.
			holder.collectImg.setVisibility(View.GONE);
		}else{
			// In this branch collectNumber keeps whatever visibility it already had; only its text
			// changes.
			holder.collectNumber.setText(mContext.getResources().getString(R.string.see_more));
			holder.collectImage.setVisibility(View.GONE);
			holder.collectImg.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 跳到新的画面
	 */
	private void startActivity(Class<? extends Activity> cla, int type,
							   String dataId) {
		// Sends the item id as "id" and the given type as "type"; getView always passes 1.
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, cla);

		mIntent.putExtra("type", type);
		mIntent.putExtra("id", dataId);
		mContext.startActivity(mIntent);
	}

}
