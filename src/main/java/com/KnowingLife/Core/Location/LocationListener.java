/*
 * One callback per request: a fix, or a message saying why there is none.
 */
package com.KnowingLife.Core.Location;

import com.amap.api.location.AMapLocation;

/**
 * Hears the outcome of LocationManager.requestLocation.
 */
public interface LocationListener {

	void onLocation(AMapLocation aMapLocation);

	/**
	 * Also used when location permission is missing, not only when time runs out.
	 */
	void onLocationTimeOut(String message);
}
