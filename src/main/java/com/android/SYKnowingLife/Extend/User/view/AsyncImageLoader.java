/*
 * Shows a URL's image in an ImageView by trying the memory cache, then the file cache, and
 * otherwise showing a default resource while an AsyncTask downloads the image. The WeakHashMap
 * records the latest URL asked for each view, so a download that finishes late only fills a view
 * that still wants that URL. A download is written full-size to the file cache; its memory-cache
 * copy is scaled when both target sizes are nonzero. A radius ratio above 0 wraps every shown
 * bitmap with createFramedPhoto, and the caches always hold unframed bitmaps.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.android.SYKnowingLife.Core.Utils.FileCache;
import com.android.SYKnowingLife.Core.Utils.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class AsyncImageLoader {

	private FileCache mFileCache;
	private MemoryCache mMemoryCache;
	private Context mContext;
	// 记录每个ImageView当前请求的URL
	private Map<ImageView, String> mImageViewUrls = new WeakHashMap<ImageView, String>();
	
	public AsyncImageLoader(Context context) {
		mFileCache = new FileCache(context);
		mMemoryCache = new MemoryCache();
		mContext = context;
	}
	
	/**
	 * Shows a ready bitmap, framed when the ratio is above 0; with a null bitmap it falls back to
	 * defResId, and a defResId of 0 leaves the view unchanged. The recorded URL for the view is
	 * not touched, so a download started earlier by LoadImage can still replace this image.
	 */
	public void LoadImageForBitmap(ImageView imageView, Bitmap bmp, int defResId, int nWidth, int nHeight, float mOuterRadiusRat) {
		if (imageView != null) {
			if (bmp != null) {
				imageView.setImageBitmap(mOuterRadiusRat > 0 ? 
    				 BitmapUtil.createFramedPhoto(nWidth, nHeight, bmp, mOuterRadiusRat) : bmp);
			} else {
				if (defResId != 0) {
					if (mOuterRadiusRat > 0) {
				   		Bitmap cacheBmp = BitmapFactory.decodeResource(mContext.getResources(), defResId);
				   		cacheBmp = BitmapUtil.createFramedPhoto(nWidth, nHeight, cacheBmp, mOuterRadiusRat);
				   		imageView.setImageBitmap(cacheBmp);
					} else {
						imageView.setImageResource(defResId);
					}
				}
			}
		}
	}
	
	public void LoadImage(ImageView imageView, String sImageUrl, int defResId, int nWidth, int nHeight, float mOuterRadiusRat) {
		if (imageView != null) {
			// Recorded before any early return, so an older pending download for this view sees a
			// different URL and skips the view; a null URL stored here never equals a downloaded
			// URL.
			mImageViewUrls.put(imageView, sImageUrl);
			if (sImageUrl == null || sImageUrl.trim().isEmpty()) {
				if (mOuterRadiusRat > 0) {
			   		Bitmap cacheBmp = BitmapFactory.decodeResource(mContext.getResources(), defResId);
			   		cacheBmp = BitmapUtil.createFramedPhoto(nWidth, nHeight, cacheBmp, mOuterRadiusRat);
			   		imageView.setImageBitmap(cacheBmp);
				} else {
					imageView.setImageResource(defResId);
				}
				return ;
			}
			 
			// Cache hits are shown at once and start no download.
			Bitmap cacheBmp = getBitmapFromCache(sImageUrl, nWidth, nHeight);
			if (cacheBmp != null) {
				if (mOuterRadiusRat > 0) {
		    		cacheBmp = BitmapUtil.createFramedPhoto(nWidth, nHeight, cacheBmp, mOuterRadiusRat);
				}
				imageView.setImageBitmap(cacheBmp);
			} else {
				// The placeholder is shown only while the download runs; with defResId 0 the view
				// keeps whatever it showed before.
				if (defResId != 0) {
					if (mOuterRadiusRat > 0) {
				   		cacheBmp = BitmapFactory.decodeResource(mContext.getResources(), defResId);
				   		cacheBmp = BitmapUtil.createFramedPhoto(nWidth, nHeight, cacheBmp, mOuterRadiusRat);
				   		imageView.setImageBitmap(cacheBmp);
					} else {
						imageView.setImageResource(defResId);
					}
				}

    			// 下载图片
    			new AsyncImageDownloader(imageView, sImageUrl, nWidth, nHeight, mOuterRadiusRat).execute();
			}
		}
	}
	
	/**
	 * Memory cache first, then the cached file decoded to about nWidth by nHeight, which is
	 * promoted into memory; keys are the URL alone, so a later call with another size gets the
	 * bitmap cached first.
	 */
	public Bitmap getBitmapFromCache(String sImageUrl, int nWidth, int nHeight) {
		Bitmap cacheBmp = mMemoryCache.get(sImageUrl);
		if (cacheBmp == null) {
 			File cacheFile = mFileCache.getFile(sImageUrl);
			if (cacheFile != null) {
				cacheBmp = ImageHelper.decodeFileToBitmap(cacheFile, nWidth, nHeight);
				if (cacheBmp != null) {
					mMemoryCache.put(sImageUrl, cacheBmp);
				}
			}
		}
		return cacheBmp;
	}
	
	/*
	 * 通过URL加载图片
	 */
	public synchronized Bitmap loadImageFromUrl(String url) {
		// Synchronized on the loader, so downloads from several tasks run one at a time; any
		// failure, including running out of memory, returns null.
		InputStream mInputStream = null;
		Bitmap mBitmap  =  null;
		try {
			mInputStream = new URL(url).openStream();
			//启用缓存把图片写入mFileCache
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			mBitmap = BitmapFactory.decodeStream(mInputStream, null, options);
			mFileCache.setFile(url, mBitmap);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("IOException", e.getMessage());
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// 内存不足时放弃本次加载
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mInputStream != null){
				try {
					mInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mBitmap;
	}
	
	//从URl加载图片
	class AsyncImageDownloader extends AsyncTask<Void, Void, Bitmap> {

		/**
		 * Weak so that a pending task does not keep a discarded view alive.
		 */
		private final WeakReference<ImageView> mWeakReference;
		private String url;
		private int targetWidth;
		private int targetHeight;
		private float mOuterRadiusRat;
		
		public AsyncImageDownloader(ImageView imageView, String sImageUrl, int nWidth, int nHeight, float mOuterRadiusRat) {
			mWeakReference = new WeakReference<ImageView>(imageView);
			url = sImageUrl;
			targetWidth = nWidth;
			targetHeight = nHeight;
			this.mOuterRadiusRat = mOuterRadiusRat;
		}
		
		@Override
		protected Bitmap doInBackground(Void... params) {
			// Runs on a background thread; onPostExecute then runs on the UI thread.
			return loadImageFromUrl(url);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				Bitmap targetBmp = null;
				// Scaling needs both sizes; for example 0 by 100 keeps the downloaded size.
				if (targetWidth != 0 && targetHeight != 0) {
					targetBmp = ImageHelper.decodeBitmapToBitmap(result, targetWidth, targetHeight);
				}
				
				if (mWeakReference != null) {
					ImageView imageView = mWeakReference.get();
					// Skips a view that has since been pointed at another URL or collected.
					if (imageView != null && url.equals(mImageViewUrls.get(imageView))) {
						if (targetBmp != null) {
							if (mOuterRadiusRat > 0) {
								imageView.setImageBitmap(BitmapUtil.createFramedPhoto(targetWidth, targetHeight, targetBmp, mOuterRadiusRat));
							} else {
								imageView.setImageBitmap(targetBmp);
							}
						} else {
							if (mOuterRadiusRat > 0) {
								imageView.setImageBitmap(BitmapUtil.createFramedPhoto(targetWidth, targetHeight, result, mOuterRadiusRat));
							} else {
								imageView.setImageBitmap(result);
							}
										
						}
					}
				}
				// The memory cache keeps the scaled bitmap when one was made, otherwise the full
				// download, even if no view was updated.
				if (targetBmp != null) {
					// 将缩略图写入缓存
					mMemoryCache.put(url, targetBmp);
				} else {
					mMemoryCache.put(url, result);
		        }
			}
		    
		}
	}

}
