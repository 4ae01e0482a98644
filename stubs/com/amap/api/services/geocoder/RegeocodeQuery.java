// Stand-in for the map search SDK's reverse search (com.amap.api.services.geocoder.RegeocodeQuery): the stand-in search reads nothing from it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

	/** The address of a point, searched within radius metres; latLonType names its coordinate system. */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
	}
}
