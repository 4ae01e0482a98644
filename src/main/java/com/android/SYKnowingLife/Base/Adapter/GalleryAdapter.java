/*
 * Supplies one zoomable GalleryImageView per URL to a Gallery, loading each through ImageLoader
 * with memory and disk caching. When a load completes, its bitmap is stored by position in
 * bitmaps, so getBitmap can return it for saving. getBitMapName derives a file name from the URL.
 * setData swaps the list and clears the stored bitmaps, because they are keyed by position.
 */
package com.android.SYKnowingLife.Base.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.android.SYKnowingLife.Base.Views.GalleryImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the full-screen picture gallery: one zoomable picture per url. Keeps each loaded
 * picture so the screen can save the one shown.
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> urls = new ArrayList<String>();
	/**
	 * Loaded pictures keyed by position; a position has an entry only after its load has
	 * completed.
	 */
	private SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	private DisplayImageOptions options;

	public GalleryAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
	}

	public void setData(List<String> urls) {
		this.urls = urls;
		// Old bitmaps are keyed by positions that no longer match the new list, so they are
		// dropped.
		bitmaps.clear();
		notifyDataSetChanged();
	}

	/** The loaded picture at the position, or null while it is not loaded. */
	public Bitmap getBitmap(int position) {
		return bitmaps.get(position);
	}

	/**
	 * File name for saving the picture at the position: the last part of its url without the
	 * extension, so the same picture always gets the same name.
	 */
	public String getBitMapName(int position) {
		String url = urls.get(position);
		String name = url;
		// The query is cut first, so a URL ending in /a/photo.jpg?x=1 gives photo.
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps names that begin with a dot, such as .jpg, whole instead of emptying them.
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		if (name.length() == 0) {
			// A URL ending in a slash leaves an empty name, so the URL's hash is used instead.
			name = String.valueOf(Math.abs(url.hashCode()));
		}
		return name;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public String getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryImageView imageView;
		// The instanceof check also rejects a null convertView; a recycled view is reused.
		if (convertView instanceof GalleryImageView) {
			imageView = (GalleryImageView) convertView;
		} else {
			imageView = new GalleryImageView(mContext);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		ImageLoader.getInstance().displayImage(urls.get(position), imageView, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The position is captured when the view is bound, so the bitmap is stored
						// under the page it was requested for.
						bitmaps.put(position, loadedImage);
					}
				});
		return imageView;
	}
}
