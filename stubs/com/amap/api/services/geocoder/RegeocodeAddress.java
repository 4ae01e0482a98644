// Stand-in for the map search SDK's found address (com.amap.api.services.geocoder.RegeocodeAddress): the stand-in search finds none.
package com.amap.api.services.geocoder;

public abstract class RegeocodeAddress {

	public abstract String getFormatAddress();
}
