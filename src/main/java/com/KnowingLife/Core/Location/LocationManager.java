/*
 * requestLocation registers one listener on every enabled provider except the passive one, then
 * arms a 30-second timeout on the main handler. Whichever comes first, a fix or the timeout, calls
 * stop(). stop() unregisters the listener from all providers and cancels the timeout, so the other
 * outcome is dropped. A fix is geocoded on a new worker thread and then handed to the
 * LocationListener back on the main thread. A SecurityException while registering ends the request
 * at once through onLocationTimeOut, on the calling thread.
 */
package com.KnowingLife.Core.Location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.io.IOException;
import java.util.List;

/**
 * Gets one location fix from the device's location providers, with the province, city and
 * district of the place where the geocoder knows them, and hands it to the LocationListener.
 * Without a fix in time the listener hears onLocationTimeOut.
 */
public class LocationManager {

	/**
	 * 30 000 ms, counted from the end of requestLocation; if no provider was enabled, the timeout
	 * is the only outcome.
	 */
	private static final long TIME_OUT = 30 * 1000;

	/**
	 * The application context is what the worker thread's Geocoder gets, so no activity is held by
	 * this object.
	 */
	private final Context mContext;
	private final LocationListener mListener;
	private final android.location.LocationManager mSystemManager;
	/**
	 * Runs the timeout and posts the finished fix, both on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * One instance is shared by every registered provider, so the first fix from any provider
	 * wins.
	 */
	private final android.location.LocationListener mFixListener = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// stop() comes before deliver so the timeout cannot fire while geocoding is still
			// running on the worker thread.
			stop();
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Posted by requestLocation; it runs only if stop() has not removed it first.
	 */
	private final Runnable mTimeOut = new Runnable() {
		@Override
		public void run() {
			stop();
			mListener.onLocationTimeOut("定位超时");
		}
	};

	public LocationManager(Context context, LocationListener listener) {
		mContext = context.getApplicationContext();
		mListener = listener;
		mSystemManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocation() {
		try {
			// getProviders(true) returns enabled providers only; the passive provider is skipped
			// because it yields fixes only when some other request is active.
			for (String provider : mSystemManager.getProviders(true)) {
				if (!android.location.LocationManager.PASSIVE_PROVIDER.equals(provider)) {
					// minTime and minDistance of 0 ask for a fix as soon as possible. Delivery on
					// the main looper means onLocationChanged and mTimeOut never run at the same
					// time.
					mSystemManager.requestLocationUpdates(provider, 0, 0, mFixListener, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			// The user has not allowed the app to use location.
			stop();
			mListener.onLocationTimeOut("没有定位权限");
			return;
		}
		// Armed after every provider is registered, so a SecurityException return leaves no
		// timeout pending.
		mHandler.postDelayed(mTimeOut, TIME_OUT);
	}

	private void stop() {
		// Cancels both halves of a request. Every outcome calls it, so a request ends with one
		// callback.
		mHandler.removeCallbacks(mTimeOut);
		mSystemManager.removeUpdates(mFixListener);
	}

	/** Looks the place up off the main thread, then reports the fix on it. */
	private void deliver(Location location) {
		// Wraps the platform fix in AMapLocation, which can also carry province, city and
		// district.
		final AMapLocation fix = new AMapLocation(location);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With no geocoder on the device, the fix goes out with coordinates only.
				if (Geocoder.isPresent()) {
					try {
						// getFromLocation blocks on a lookup, which is why this runs off the main
						// thread. maxResults is 1, so at most the nearest address comes back.
						List<Address> addresses = new Geocoder(mContext).getFromLocation(fix.getLatitude(),
								fix.getLongitude(), 1);
						if (addresses != null && !addresses.isEmpty()) {
							Address address = addresses.get(0);
							// Admin area, locality and sub-locality map to province, city and
							// district; any of them may be null.
							fix.setProvince(address.getAdminArea());
							fix.setCity(address.getLocality());
							fix.setDistrict(address.getSubLocality());
						}
					} catch (IOException e) {
						// No place names: the fix still goes out with its coordinates.
					}
				}
				// Hops back to the main handler so onLocation runs on the main thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mListener.onLocation(fix);
					}
				});
			}
		}).start();
	}
}
