// Stand-in for the map search SDK's address search (com.amap.api.services.geocoder.GeocodeQuery): the stand-in search reads nothing from it.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

	/** An address to look up, within a city ("" for anywhere). */
	public GeocodeQuery(String locationName, String city) {
	}
}
