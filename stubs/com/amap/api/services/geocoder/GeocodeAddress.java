// Stand-in for the map search SDK's found place (com.amap.api.services.geocoder.GeocodeAddress): the stand-in search finds none.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public abstract class GeocodeAddress {

	public abstract LatLonPoint getLatLonPoint();

	public abstract String getFormatAddress();
}
