// Stand-in for the map search SDK's geocoder (com.amap.api.services.geocoder.GeocodeSearch): the map search service is not rebuilt, so every search finds nothing and says so through the listener, on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
	/** The map's own coordinate system. */
	public static final String AMAP = "autonavi";
	/** A search that ran. */
	private static final int CODE_SEARCHED = 0;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener mListener;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mListener = listener;
	}

	/** Looks up an address: the listener hears a search that found no place. */
	public void getFromLocationNameAsyn(GeocodeQuery query) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGeocodeSearched(new GeocodeResult(), CODE_SEARCHED);
				}
			}
		});
	}

	/** Looks up the address of a point: the listener hears a search that found no address. */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRegeocodeSearched(new RegeocodeResult(null), CODE_SEARCHED);
				}
			}
		});
	}
}
