/*
 * Lists site entries as rows with a name, remark, organization code and an avatar loaded through
 * Universal Image Loader. The list can be swapped along with a keyword or extended in place, each
 * time followed by a refresh. When a site has no avatar URL, a drawable-scheme URI for the
 * built-in default icon is loaded in its place, so every row goes through the same image-loader
 * call.
 */
package com.android.SYKnowingLife.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciHvSite;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class RecomendVillageAndSocialAdapter extends BaseAdapter {
	private Context mContext;
	private List<MciHvSite> mList;
	private String keyWord = "";

	public RecomendVillageAndSocialAdapter(Context context,
			List<MciHvSite> list) {
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * Replaces the list reference and stores the keyword, then refreshes the rows.
	 */
	public void notifyDataSetChanged(List<MciHvSite> list, String keyWord) {
		this.mList = list;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}

	/**
	 * Adds to the list currently held, which is the caller's own list object, then refreshes.
	 */
	public void addList(List<MciHvSite> list) {
		mList.addAll(list);
		notifyDataSetChanged();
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.recomend_village_social_item, null);
			loadView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MciHvSite info = mList.get(position);
			holder.tvName.setText(info.getFName());
			holder.tvAddress.setText(info.getFRemark());
			holder.tvNum.setText("\u7ec4\u7ec7\u4ee3\u7801:  " + info.getFScode());
			
			// A null URL becomes an empty string here, and imageLoader turns the empty string into
			// the default icon URI.
			String url = "";
			if (info.getFHeadURL() != null) {
				url = info.getFHeadURL();
			}
			imageLoader(url, holder.img,
					R.drawable.icon_group_avatar_defulat);


		return convertView;
	}

	private void loadView(View view, Holder holder) {

		holder.img = (ImageView) view.findViewById(R.id.myOrder_img_icon_iv);
		holder.tvName = (TextView) view
				.findViewById(R.id.myOrderNmuber_tv);
		holder.tvAddress = (TextView) view.findViewById(R.id.myOrderData_tv);
		holder.tvNum = (TextView) view.findViewById(R.id.myOrderDetails_tv);
	}

	/**
	 * 加载资源图片
	 * 
	 * @param url
	 *            图片地址
	 * @param img
	 *            图片控件
	 * @param defaultImge
	 *            默认和错误情况下显示的图片ID
	 */
	private void imageLoader(String url, ImageView img, int defaultImge) {
		// Null or empty URLs are wrapped in the drawable scheme with the default icon's resource
		// id, so the loader reads the bundled resource rather than a network address.
		if (url == null || url.equals("")) {
			url = ImageDownloader.Scheme.DRAWABLE
					.wrap(String
							.valueOf(R.drawable.icon_group_avatar_defulat));
		}
		// One options object is built and given both to the display call and to the listener,
		// together with the same default-icon URI.
		DisplayImageOptions displayImageOptions = ImageLoaderUtil
				.getInstance().getDisplayOptions(20, R.drawable.icon_group_avatar_defulat);
		ImageLoader.getInstance().displayImage(
				url,
				img,
				displayImageOptions,
				new CusImageLoadingListener(img, ImageDownloader.Scheme.DRAWABLE
						.wrap(String.valueOf(R.drawable.icon_group_avatar_defulat)),
						displayImageOptions));
	}

	class Holder {
		ImageView img;
		TextView tvName;
		TextView tvAddress;
		TextView tvNum;
	}

}
