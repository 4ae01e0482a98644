// Stand-in for the map search SDK's reverse search result (com.amap.api.services.geocoder.RegeocodeResult).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeAddress address;

	RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	/** The address found, or null. */
	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
