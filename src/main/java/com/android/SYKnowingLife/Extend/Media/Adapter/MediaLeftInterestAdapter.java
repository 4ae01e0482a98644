/*
 * Lists sites for the interest side panel, each row showing a name, a description, an avatar and a
 * subscribe toggle. getView binds each site to a recycled row and puts the site object on the
 * toggle as its tag, so onClick knows which site was tapped. A tap sends PostNoticeSiteBook. On
 * success the site's subscribed flag is flipped, the fragment is told through changeBookState, and
 * mHandler shows a toast. Network errors go to onErrorResponse, which shows the message
 * ErrorHelper builds.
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
import com.android.SYKnowingLife.Extend.Media.ui.MediaSlideInterestFragment;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

/**
 * 
 *媒体中间查看，左滑框，个人的订阅，关键字的adapter
 */
public class MediaLeftInterestAdapter extends BaseAdapter implements View.OnClickListener, Response.ErrorListener {

	private Context context;
	private ArrayList<MciMediaLeftSite> items;
	private MediaSlideInterestFragment fragment;
	private LayoutInflater inflater;
	/**异步加载图片**/
	private DisplayImageOptions displayImageOptions;
	/**
	 * The what codes that request callbacks send to mHandler.
	 */
	private final int BOOK_REQUEST_SUEECSS = 0;
	private final int UNBOOK_REQUEST_SUEECSS = 1;
	private final int REQUEST_FAILED = 2;

	public MediaLeftInterestAdapter(MediaSlideInterestFragment fragment, Context context, ArrayList<MciMediaLeftSite> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		for(int i = 0; i < items.size(); i++) {
		}
		this.fragment = fragment;
		// The default avatar shows while loading, for an empty URL and on failure;
		// RoundedBitmapDisplayer with radius 0 draws square corners.
		displayImageOptions =new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_group_avatar_defulat)
		.showImageForEmptyUri(R.drawable.icon_group_avatar_defulat)
		.showImageOnFail(R.drawable.icon_group_avatar_defulat) 
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
	}
	
	/**
	 * Stores the given list itself rather than a copy and redraws, so later changes to that list
	 * appear on the next redraw.
	 */
	public void setItems(ArrayList<MciMediaLeftSite> items) {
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is none to recycle; its ViewHolder then travels on the
		// row's tag.
		if(view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.media_slid_recom_fragment_list_item, null);
			holder.imageUser = (ImageView) view.findViewById(R.id.media_slid_site_list_item_site_pic);
			holder.ivIsBooked = (ImageView) view.findViewById(R.id.media_slid_site_is_booked);
			holder.tvName = (TextView) view.findViewById(R.id.media_slid_site_list_item_site_name);
			holder.tvMemo = (TextView) view.findViewById(R.id.media_slid_site_list_item_site_describe);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MciMediaLeftSite item = items.get(position);
		// A null URL becomes a drawable-scheme URL for the default avatar, so a recycled row has
		// its image replaced instead of keeping the previous site's picture.
		if (item.getFHeadURL() != null) {
			ImageLoader.getInstance().displayImage(item.getFHeadURL(), holder.imageUser, displayImageOptions);
		} else {
			String url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_group_avatar_defulat));
			ImageLoader.getInstance().displayImage(url, holder.imageUser, displayImageOptions);//设置默认图片
		}
		holder.tvName.setText(item.getFName());
		holder.tvMemo.setText(item.getFMemo());
		if(item.isFIsBook()) {
			holder.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_checked);
		} else {
			holder.ivIsBooked.setBackgroundResource(R.drawable.icon_smartinfo_add);
		}
		// The tag is reset on every bind, so a recycled toggle always points at its current site.
		holder.ivIsBooked.setTag(items.get(position));
		holder.ivIsBooked.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_slid_site_is_booked:
			final MciMediaLeftSite site = (MciMediaLeftSite) v.getTag();
			// direction is 1 to subscribe when the site is not booked and 2 to unsubscribe when it
			// is.
			int i = 2;
			if(site.isFIsBook()) {
				i = 2;
			} else {
				i = 1;
			}
			KLApplication.getInstance().doRequest(context, "PostNoticeSiteBook",
					new String[] { "siteCode", "type", "direction"},
					new String[] { site.getFSCode(), site.getFSiteType() + "", i+"" }, new Response.Listener<MciResult>() {
						@Override
						public void onResponse(Object mTag, MciResult response) {
							
							if (response.getSuccess()) {
								// 切换订阅状态
								boolean isBook = site.isFIsBook();
								// site is the same object the list holds, so flipping its flag
								// here changes what the row shows the next time it is drawn.
								site.setFIsBook(!isBook);
								fragment.changeBookState(site);
								
								// 消息提示
								if (site.isFIsBook()) {
									mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
								} else {
									mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
								}
							} else {
								// 消息提示
								Message message = mHandler.obtainMessage();
								message.what = REQUEST_FAILED;
								// When the server sends a message, the toast shows it in place of
								// the default failure text.
								if (null != response && null != response.getMsg()) {
									message.obj = response.getMsg();
								}
								mHandler.sendMessage(message);
							}
						}
					}, this);
			break;
		}
	}
	private class ViewHolder {
		ImageView imageUser , ivIsBooked;
		TextView tvName, tvMemo;
	}
	
	@Override
	public void onErrorResponse(Object tag, VolleyError error) {
		// Serves as the error listener of every subscribe request and shows the text ErrorHelper
		// derives from the Volley error.
		ToastUtils.showMessage(context, ErrorHelper.getMessage(error, context), 500);
	}
	
	/**
	 * Runs on the thread that created the adapter, so the request callbacks' toasts are posted
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case BOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("订阅成功");
				break;
			case UNBOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("取消订阅成功");
				break;
			case REQUEST_FAILED:
				String str = "操作失败";
				if (null != msg.obj) {
					str = (String) msg.obj;
				}
				ToastUtils.showMessage(str);
				break;
			default:
				break;
			}
		};
	};
}
