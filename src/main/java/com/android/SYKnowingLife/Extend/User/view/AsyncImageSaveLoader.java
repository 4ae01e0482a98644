/*
 * Downloads bitmaps by URL on a cached thread pool and hands each one to an ImageCallback through
 * a Handler, keeping them in a PoolQueue so later requests are answered without downloading. A
 * static map marks URLs in flight, so a second request for the same URL starts no second download.
 * Each download also measures the app's network traffic with TrafficStats for the app's UID, saves
 * a new baseline in preferences and records the used bytes through TrafficDataAdapter, marked by
 * whether WIFI is available.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.User.adapter.TrafficDataAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageSaveLoader{
	private PoolQueue<Bitmap> imageQueue = PoolQueue.instance();
	private ExecutorService executorService = Executors.newCachedThreadPool();//创建缓冲线程池
	private Context context;
	/**
	 * Static, so the in-flight marks are shared by every loader instance; keys are URLs.
	 */
	private static Map<String, String> loadingImageMap = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Limits the retry after running out of memory to one nested attempt.
	 */
	private boolean retryingAfterOom = false;
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public AsyncImageSaveLoader(Context context) {
		this.context = context;
		if(loadingImageMap == null)
			loadingImageMap = new HashMap<String, String>();
	}

	
	/**
	 * Only reads the queue; a URL not queued gives null and starts no download.
	 */
	public Bitmap getImage(String imageUrl){
		if(imageQueue.containsKey(imageUrl))
			return imageQueue.get(imageUrl);
		return null;
	}
	
	/**
	 * 获取指定URL的图片BITMAP（有缓存机制）
	 * 加载成功以后回调ImageCallback接口传回外部
	 * @param imageUrl 指定图片URL
	 * @param imageCallback 异步加载图片后的回调接口
	 */
	@SuppressLint("HandlerLeak")
	public void loadPicture(final String imageUrl, final ImageCallback imageCallback){
		// Built on the calling thread's Looper, so loadPicture must run on a thread with a Looper
		// and the callback runs there.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap)message.obj , imageUrl);
			}
		};
		
		// Even a queued bitmap goes through the Handler, so the callback always comes after this
		// method returns.
		if (imageQueue.containsKey(imageUrl)) {    
			Message message = handler.obtainMessage(0, imageQueue.get(imageUrl));    
			handler.sendMessage(message);   
		} else if (markLoading(imageUrl)) {      
			executorService.submit(new Runnable() {          
				@Override          
				public void run() {           
					Bitmap bitmap = loadImageFromUrl(imageUrl);      
					// The mark is cleared before posting, even for a null bitmap, so a later
					// request can try again.
					loadingImageMap.remove(imageUrl);           
					Message message = handler.obtainMessage(0, bitmap);           
					handler.sendMessage(message);          
				}      
			});     
		}
	}

	/**
	 * Check and insert share one lock, so two threads cannot both get true for one URL.
	 */
	private static boolean markLoading(String imageUrl) {
		synchronized (loadingImageMap) {
			if (loadingImageMap.containsKey(imageUrl))
				return false;
			loadingImageMap.put(imageUrl, "loading");
			return true;
		}
	}

	/**
	 * 
	 * 通过URL加载图片
	 * @param url 下载地址
	 * @return 下载后的BITMAP
	 */
	public synchronized Bitmap loadImageFromUrl(String url) {
		// A UID of 0 means not yet resolved; it is found by matching this app's package among
		// installed non-system packages and then kept in preferences.
		int appUID = SharedPreferencesUtil.getIntValueByKey(Constant.S_APP_UID, 0);
		if (appUID == 0) {
			PackageManager pckMan = context.getPackageManager();
			List<PackageInfo> packs = pckMan.getInstalledPackages(0);
			for (PackageInfo p : packs) {
				if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && 
						(p.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
					String appPackge = p.packageName;
					if (appPackge.equals(context.getPackageName())) {
						appUID = p.applicationInfo.uid;
						SharedPreferencesUtil.setIntValueByKey(Constant.S_APP_UID, appUID);
						break;
					}
				}
			}
		}
		// Baseline from the previous download; when none is stored, the current counters serve as
		// baseline.
		long trafficTotal = SharedPreferencesUtil.getLongValueByKey(Constant.S_TRAFFIC_TOTAL, 0);
		if (trafficTotal == 0) {
			trafficTotal = TrafficStats.getUidRxBytes(appUID) + TrafficStats.getUidTxBytes(appUID);
		}
		// 处理URl
		InputStream mInputStream = null;
		Bitmap mBitmap  =  null;
		try {
			mInputStream = new URL(url).openStream();
			// 启用缓存把图片写入队列
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			mBitmap = BitmapFactory.decodeStream(mInputStream, null, options);
			imageQueue.offer(url, mBitmap);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// 内存不足时从队列中移除一张图片后重新加载
			imageQueue.poll();
			if (!retryingAfterOom) {
				retryingAfterOom = true;
				try {
					mBitmap = this.loadImageFromUrl(url);
				} finally {
					retryingAfterOom = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Example: baseline 5000 and counters now 7000 record 2000; counters of 300, not above
			// the baseline, record all 300.
			long useTrafficTotal = 0;
			if (TrafficStats.getUidRxBytes(appUID) + TrafficStats.getUidTxBytes(appUID) > trafficTotal) {
				useTrafficTotal = TrafficStats.getUidRxBytes(appUID) + TrafficStats.getUidTxBytes(appUID) - trafficTotal;
			} else {
				useTrafficTotal = TrafficStats.getUidRxBytes(appUID) + TrafficStats.getUidTxBytes(appUID);
			}
			// 保存流量消耗
			TrafficDataAdapter dataAdapter = new TrafficDataAdapter(context);
			// Network type 0 when WIFI is available, otherwise 1.
			dataAdapter.insertNow(useTrafficTotal, MobileUtils.isWIFIAvailable(context) ? 0 : 1);
			// New baseline for the next download.
			SharedPreferencesUtil.setLongValueByKey(Constant.S_TRAFFIC_TOTAL, TrafficStats.getUidRxBytes(appUID) + TrafficStats.getUidTxBytes(appUID));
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
	
	/**
	 * 回调接口
	 */
	public interface ImageCallback {     
		/**
		 * The bitmap is null when the download or decode failed.
		 */
		public void imageLoaded(Bitmap imageBitmap , String imageUrl);
	}

}
