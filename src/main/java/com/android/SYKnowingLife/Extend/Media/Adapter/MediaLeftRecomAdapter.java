/*
 * Shows recommended sites with an avatar, name, description and subscribe icon, and toggles a
 * site's subscription when that icon is tapped. On a successful PostNoticeSiteBook reply, the
 * site's flag is flipped in place and the owning MediaSlideRecomFragment is told through
 * changeBookState. mHandler then shows a toast describing the outcome.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.ErrorHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYKnowingLife.Extend.Media.ui.MediaSlideRecomFragment;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class MediaLeftRecomAdapter extends BaseAdapter implements
		View.OnClickListener, Response.ErrorListener {

	/**
	 * Message codes passed from the request callback to mHandler.
	 */
	private final int BOOK_REQUEST_SUEECSS = 0;
	private final int UNBOOK_REQUEST_SUEECSS = 1;
	private final int REQUEST_FAILED = 2;

	private MediaSlideRecomFragment fragment;

	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up on the next
	 * redraw.
	 */
	private List<MciMediaLeftSite> items;
	private DisplayImageOptions displayImageOptions;
	private LayoutInflater inflater;
	private Context context;

	public MediaLeftRecomAdapter(MediaSlideRecomFragment fragment,
			Context context, List<MciMediaLeftSite> items) {
		super();
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.fragment = fragment;
		this.context = context;
		// Shared options for every avatar: the default group avatar stands in while loading, for
		// an empty URI and on failure; bitmaps are cached in memory and on disk as RGB_565, and
		// RoundedBitmapDisplayer is given a corner radius of 0.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_group_avatar_defulat)
				.showImageForEmptyUri(R.drawable.icon_group_avatar_defulat)
				.showImageOnFail(R.drawable.icon_group_avatar_defulat)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Replaces the backing list and redraws; the new list is also kept by reference.
	 */
	public void setItems(List<MciMediaLeftSite> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.media_slid_recom_fragment_list_item, null);
			vh.imageUser = (ImageView) convertView
					.findViewById(R.id.media_slid_site_list_item_site_pic);
			vh.ivIsBooked = (ImageView) convertView
					.findViewById(R.id.media_slid_site_is_booked);
			vh.tvName = (TextView) convertView
					.findViewById(R.id.media_slid_site_list_item_site_name);
			vh.tvMemo = (TextView) convertView
					.findViewById(R.id.media_slid_site_list_item_site_describe);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		MciMediaLeftSite item = items.get(position);
		// A null URL is wrapped as a drawable URI for the default avatar so it still goes through
		// ImageLoader, which also replaces whatever image a recycled row last showed.
		if (item.getFHeadURL() != null) {
			ImageLoader.getInstance().displayImage(item.getFHeadURL(),
					vh.imageUser, displayImageOptions);
		} else {
			String drawableUri = ImageDownloader.Scheme.DRAWABLE.wrap(String
					.valueOf(R.drawable.icon_group_avatar_defulat));
			ImageLoader.getInstance().displayImage(drawableUri, vh.imageUser,
					displayImageOptions);
		}

		vh.tvName.setText(item.getFName());
		vh.tvMemo.setText(item.getFMemo());
		if (item.isFIsBook()) {
			vh.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_checked);
		} else {
			vh.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_add);
		}
		// onClick reads the tagged item, so the tap acts on the row currently bound to this view
		// even after recycling.
		vh.ivIsBooked.setTag(item);
		vh.ivIsBooked.setOnClickListener(this);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageUser;
		ImageView ivIsBooked;
		TextView tvName;
		TextView tvMemo;
	}

	@Override
	public void onClick(View v) {
		final MciMediaLeftSite site;
		switch (v.getId()) {
		case R.id.media_slid_site_is_booked:
			site = (MciMediaLeftSite) v.getTag();
			// 2 when the site is currently subscribed, 1 otherwise; the type value is taken from
			// the site's own FSiteType.
			int direction = site.isFIsBook() ? 2 : 1;
			KLApplication.getInstance().doRequest(
					context,
					"PostNoticeSiteBook",
					new String[] { "siteCode", "type", "direction" },
					new String[] { site.getFSCode(),
							site.getFSiteType() + "", direction + "" },
					new Response.Listener<MciResult>() {
						@Override
						public void onResponse(Object tag, MciResult response) {
							if (response.getSuccess()) {
								// The flag is flipped only after the server reports success, then
								// the same object is passed to the fragment; the toast choice
								// below reads the flipped value.
								boolean isBook = site.isFIsBook();
								site.setFIsBook(!isBook);
								fragment.changeBookState(site);

								if (site.isFIsBook()) {
									mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
								} else {
									mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
								}
							} else {
								// obtainMessage takes a pooled Message already targeted at
								// mHandler; obj holds the server text when present, and otherwise
								// the handler shows a default.
								Message m = mHandler.obtainMessage();
								m.what = REQUEST_FAILED;
								if (response != null
										&& response.getMsg() != null) {
									m.obj = response.getMsg();
								}
								mHandler.sendMessage(m);
							}
						}
					}, this);
			break;
		default:
			break;
		}
	}

	/**
	 * Bound to the looper of the thread that creates the adapter; it only shows toasts and changes
	 * no list state.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case BOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("订阅成功");
				break;
			case UNBOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("取消订阅成功");
				break;
			case REQUEST_FAILED:
				String msgStr = "操作失败";
				if (msg.obj != null) {
					msgStr = (String) msg.obj;
				}
				ToastUtils.showMessage(msgStr);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A transport failure only shows the ErrorHelper message; the site's flag is not changed.
	 */
	@Override
	public void onErrorResponse(Object tag, VolleyError error) {
		ToastUtils.showMessage(context,
				ErrorHelper.getMessage(error, context),
				500);
	}
}
