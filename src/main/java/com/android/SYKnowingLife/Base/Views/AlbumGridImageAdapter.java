/*
 * Backs a grid of chosen pictures where each cell shows one image and a delete badge. Each entry
 * in the string list is one of three kinds: a placeholder (any text containing "default"), a web
 * URL containing "http", or a local file path. getView picks the image source and the badge
 * visibility from that text. Tapping a badge calls removeItem, which drops the entry, appends a
 * "camera_default" placeholder when none is left, and redraws the grid. All images go through the
 * image loader singleton with one options set, and a static listener fades each URI in only the
 * first time it loads.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.KnowingLife.xfxc.zhct.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示已选图片（可删除）的九宫格适配器
 */
public class AlbumGridImageAdapter extends BaseAdapter {
	private Context mContext;
	private DisplayMetrics dm;
	private LayoutInflater listContainer;
	/**
	 * The constructor and setDataList store the caller's list reference, so edits made through
	 * getDataList or by the caller change what getView shows.
	 */
	private ArrayList<String> dataList = new ArrayList<String>();

	public ArrayList<String> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<String> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Static, so every adapter instance shares one cell size, and the most recently constructed
	 * adapter sets it.
	 */
	private static RelativeLayout.LayoutParams params;
	private WindowManager wm;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	public AlbumGridImageAdapter(Context c,
			ArrayList<String> listPosMediaInfo) {
		mContext = c;
		dataList = listPosMediaInfo;
		// The context must be an Activity, because the cast below throws ClassCastException
		// otherwise; dm is read only by dipToPx.
		dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		listContainer = LayoutInflater.from(mContext);

		// Empty or failed URIs fall back to the add-picture drawable; RGB_565 uses 2 bytes per
		// pixel instead of 4, and both memory and disk caching are on.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.btn_smartinfo_edit_add_pic)
				.showImageOnFail(R.drawable.btn_smartinfo_edit_add_pic)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(1)) // 设置成圆角图片
				.build(); // 创建配置过得DisplayImageOption对象

		wm = (WindowManager) this.mContext
				.getSystemService(Context.WINDOW_SERVICE);

		int screenWidth = wm.getDefaultDisplay().getWidth();
		// Square cell side is a quarter of the screen width minus 70 px, e.g. a 1080 px wide
		// screen gives 1080 / 4 - 70 = 200 px.
		int WIDTH = screenWidth / 4 - 70;

		params = new RelativeLayout.LayoutParams(WIDTH, WIDTH);

	}

	public int getCount() {
		return dataList.size();
	}

	public String getItem(int position) {
		return this.dataList.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell items apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Ends by replacing the adapter's contents with the items of the given list and redrawing.
	 */
	public void addList(ArrayList<String> dataList) {
		if(dataList.size() == 2){
			this.dataList.add(dataList.get(0));
			this.notifyDataSetChanged();
		}
		this.dataList.clear();
		this.dataList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	/**
	 * Removes by index, then looks for any entry containing "default", and the labelled break
	 * stops at the first match; if none remains, "camera_default" is appended so the add-picture
	 * cell returns at the end. Example: [a, b, camera_default] minus index 0 gives [b,
	 * camera_default], while [a] minus index 0 gives [camera_default].
	 */
	private void removeItem(int position){
		this.dataList.remove(position);
		int count = 0;
		next : for(String str : this.dataList){
			if(str.contains("default")){
				count++;
				break next;
			}
		}
		if(count == 0){
			this.dataList.add("camera_default");
		}
		this.notifyDataSetChanged();
	}
	
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the holder cached in the recycled cell's tag, or inflates media_add_pic and
		// caches its two ImageViews.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(
					R.layout.media_add_pic, null);
			viewHolder.imagePic = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			viewHolder.imageDel = (ImageView) convertView.findViewById(R.id.item_grida_del);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.imagePic.setAdjustViewBounds(false);
		viewHolder.imagePic.setScaleType(ImageView.ScaleType.FIT_XY);

		// A new listener is bound on every call so the captured position matches the row now shown
		// after recycling or after removeItem shifts indices.
		viewHolder.imageDel.setOnClickListener(new OnClickDelListener(position));
		Log.v("getView", getItem(position)+"  "+getItem(position).contains("default"));
		viewHolder.imagePic.setLayoutParams(params);
		// Checks run in order, so a placeholder wins even if it also contains "http", and anything
		// else is treated as a local path and wrapped with the file scheme.
		if(getItem(position).contains("default")){
			viewHolder.imageDel.setVisibility(View.GONE);
			 ImageLoader.getInstance()
             .displayImage(
                     ImageDownloader.Scheme.DRAWABLE
                             .wrap("R.drawable.btn_smartinfo_edit_add_pic"),
                     viewHolder.imagePic, options,
                     animateFirstListener);
		}else if(getItem(position).contains("http")){
			viewHolder.imageDel.setVisibility(View.VISIBLE);
			 ImageLoader.getInstance()
             .displayImage(
                     getItem(position), viewHolder.imagePic, options,
                     animateFirstListener);
		}else{
			viewHolder.imageDel.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
            .displayImage(
            		ImageDownloader.Scheme.FILE
                    .wrap(getItem(position)), viewHolder.imagePic, options,
                    animateFirstListener);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView imagePic;
		public ImageView imageDel;
	}

	/**
	 * Each adapter has its own listener, but the record of displayed URIs it checks is static and
	 * shared.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Fades a loaded image in over 100 ms the first time its URI completes and adds the URI to the
	 * shared list; later loads of that URI skip the animation, and a null bitmap changes nothing.
	 */
	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Converts dp to px with rounding, e.g. 10 dp at density 1.5 gives 10 * 1.5 + 0.5 = 15.5, cast
	 * down to 15 px.
	 */
	public int dipToPx(int dip) {
		return (int) (dip * dm.density + 0.5f);
	}

	/**
	 * Keeps the row index captured at bind time and removes that index on tap.
	 */
	private final class OnClickDelListener implements View.OnClickListener {

		private int position;

		public OnClickDelListener(int _position) {
			position = _position;
		}

		@Override
		public void onClick(View v) {
			removeItem(position);
		}

	}
	
}
