/*
 * Shows a list of receipts. Each row has the person's name, a time cut to its first 16 characters
 * and a round-cornered head image loaded by Universal Image Loader. setReceiptList swaps the whole
 * list and redraws.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaReceipt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/*
 * 掌上政情已读回执列表适配器
 */
public class MediaReceiptListAdapter extends BaseAdapter {

	private List<MciMediaReceipt> receiptList;
	private LayoutInflater inflater;
	private DisplayImageOptions displayImageOptions;

	public MediaReceiptListAdapter(List<MciMediaReceipt> receiptList,
			Context context) {
		this.receiptList = receiptList;
		inflater = LayoutInflater.from(context);
		// The default account icon is shown while loading, for an empty URI and on failure.
		// Bitmaps are cached in memory as RGB_565 and drawn with a corner radius of 20.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_more_account_defult)
				.showImageForEmptyUri(R.drawable.icon_more_account_defult)
				.showImageOnFail(R.drawable.icon_more_account_defult)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(false)
				.displayer(new RoundedBitmapDisplayer(20)).build();
	}

	/**
	 * Replaces the list reference rather than its contents, then redraws.
	 */
	public void setReceiptList(List<MciMediaReceipt> receiptList) {
		this.receiptList = receiptList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return receiptList.size();
	}

	@Override
	public Object getItem(int position) {
		return receiptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MciMediaReceipt receipt = receiptList.get(position);
		ViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.media_receipt_list_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.media_receipt_list_adapter_user_image);
			viewHolder.tvName = (TextView) view
					.findViewById(R.id.media_receipt_list_adapter_name);
			viewHolder.tvTime = (TextView) view
					.findViewById(R.id.media_receipt_list_adapter_time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tvName.setText(receipt.getFName());
		String time = receipt.getFTime();
		// Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm". A
		// null or shorter time throws here; the exception is swallowed and the value is shown
		// unchanged.
		try {
			time = time.substring(0, 16);
		} catch (Exception e) {

		}
		viewHolder.tvTime.setText(time);
		// With no URL, the default icon's resource id is wrapped as a drawable-scheme URI, so the
		// same loader and options still draw it. An empty but non-null URL goes to the loader,
		// which applies showImageForEmptyUri.
		if (receipt.getFHeadURL() != null) {
			ImageLoader.getInstance().displayImage(receipt.getFHeadURL(),
					viewHolder.imageView, displayImageOptions);
		} else {
			String url = ImageDownloader.Scheme.DRAWABLE
					.wrap(String.valueOf(R.drawable.icon_more_account_defult));
			ImageLoader.getInstance().displayImage(url, viewHolder.imageView,
					displayImageOptions);
		}
		return view;
	}

	class ViewHolder {
		ImageView imageView;
		TextView tvName;
		TextView tvTime;
	}
}
