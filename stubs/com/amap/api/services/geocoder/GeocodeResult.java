// Stand-in for the map search SDK's address search result (com.amap.api.services.geocoder.GeocodeResult).
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
	private final List<GeocodeAddress> addressList = new ArrayList<GeocodeAddress>();

	GeocodeResult() {
	}

	/** The places found, best first. */
	public List<GeocodeAddress> getGeocodeAddressList() {
		return addressList;
	}
}
