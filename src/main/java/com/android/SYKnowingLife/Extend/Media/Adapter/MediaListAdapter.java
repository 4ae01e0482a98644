/*
 * Binds notice rows to list items showing an optional title image, title, remark count, and video
 * and picture markers, and reports taps to an onListItemClickListener. The title colour shows
 * whether the current user has read the notice, looked up in SharedPreferences per notice and
 * user. Title images load through ImageLoader and fade in only the first time each URL finishes
 * loading in the process.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MediaListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * Held by reference; setmNoticeRowList swaps it and redraws.
	 */
	private List<MciMediaNoticeRow> mNoticeRowList;
	private DisplayImageOptions displayImageOptions;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public MediaListAdapter(Context mContext, List<MciMediaNoticeRow> noticeRows, onListItemClickListener listener) {
		super();
		this.mContext = mContext;
		this.mNoticeRowList = noticeRows;
		inflater = LayoutInflater.from(mContext);
		// Uses the same placeholder for loading, empty URI and failure, with memory and disk
		// caching, RGB_565 bitmaps and a corner radius of 1.
		this.displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detailpic_no)
				.showImageForEmptyUri(R.drawable.detailpic_no)
				.showImageOnFail(R.drawable.detailpic_no).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(1))
				.build();
		listItemClickListener = listener;
	}

	public void setmNoticeRowList(List<MciMediaNoticeRow> mNoticeRowList) {
		this.mNoticeRowList = mNoticeRowList;
		notifyDataSetChanged();
	}

	/**
	 * Receives the adapter position and the row bound there when an item is tapped.
	 */
	public interface onListItemClickListener {
		public void onListItemSelected(int position, MciMediaNoticeRow mediaNotice);
	}

	@Override
	public int getCount() {
		return mNoticeRowList.size();
	}

	@Override
	public MciMediaNoticeRow getItem(int postion) {
		return mNoticeRowList.get(postion);
	}

	@Override
	public long getItemId(int positiom) {
		return positiom;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.media_notice_list_item, null);
			holder.mTiltePhoto = (ImageView) view
					.findViewById(R.id.media_list_notice_item_img);
			holder.mTitle = (TextView) view
					.findViewById(R.id.media_list_item_new_title);
			holder.mVideo = (ImageView) view
					.findViewById(R.id.media_list_item_video);
			holder.mPic = (ImageView) view
					.findViewById(R.id.media_list_item_pic);
			holder.mCount = (TextView) view
					.findViewById(R.id.media_list_item_remark_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final MciMediaNoticeRow mediaNotice = mNoticeRowList.get(position);
		// Rows without a title image hide the image view, so a recycled view does not keep the
		// previous row's image visible.
		if ((StringUtils.isEmpty(mediaNotice.getFTitleImgUrl()))) {
			holder.mTiltePhoto.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(
					mediaNotice.getFTitleImgUrl() == null ? "" : mediaNotice.getFTitleImgUrl(),
					holder.mTiltePhoto, displayImageOptions,
					animateFirstListener);

			holder.mTiltePhoto.setVisibility(View.VISIBLE);
		}
		holder.mTitle.setText(mediaNotice.getFTitle());
		holder.mCount.setText(String.valueOf(mediaNotice.getFRemarkCount()));
		// Read rows get the pressed colour and others the default; both branches set a colour
		// because the view may be recycled from a row in the other state.
		if (getReadStauts(mediaNotice.getFNID())) {
			holder.mTitle.setTextColor(mContext.getResources().getColor(
					R.color.text_color_pressed));
		} else {
			holder.mTitle.setTextColor(mContext.getResources().getColor(
					R.color.text_color_default));
		}

		if (mediaNotice.getFContentHasVideo()) {
			holder.mVideo.setVisibility(View.VISIBLE);
		} else {
			holder.mVideo.setVisibility(View.GONE);
		}

		if (mediaNotice.getFContentHasImage()) {
			holder.mPic.setVisibility(View.VISIBLE);
		} else {
			holder.mPic.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, capturing this call's position and row, so a
		// recycled view always reports the row it currently shows; with a null listener, taps do
		// nothing.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listItemClickListener != null) {
					listItemClickListener.onListItemSelected(position, mediaNotice);
				}
			}
		});
		return view;
	}

	/**
	 * The key is the notice id followed by the user id, e.g. "N1" and "U9" give "N1U9", so read
	 * state is kept per user; a missing key counts as unread.
	 */
	private boolean getReadStauts(String fnid) {
		return SharedPreferencesUtil.getBooleanValueByKey(fnid + UserUtil.getFUID(), false);
	}

	private class ViewHolder {
		ImageView mTiltePhoto;
		TextView mTitle;
		TextView mCount;
		ImageView mVideo;
		ImageView mPic;
	}

	/**
	 * Fades a loaded image in over 500 ms the first time its URI completes, and shows it without
	 * animation afterwards.
	 */
	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so all adapters share one record of shown URIs across threads;
		 * nothing in this class removes entries.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap means nothing was loaded, so the URI is not recorded and can still
			// fade in on a later load.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Set from the constructor argument and may be null; the click handler checks for that.
	 */
	private onListItemClickListener listItemClickListener;
}
