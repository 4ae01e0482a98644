/*
 * Converts a search-service coordinate into the map's coordinate type, copying latitude and
 * longitude unchanged.
 */
package com.KnowingLife.Core.Location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

	/** The map's point for a search result's point. */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
