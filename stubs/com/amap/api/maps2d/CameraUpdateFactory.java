// Stand-in for the map SDK's camera move factory (com.amap.api.maps2d.CameraUpdateFactory): the plain map area has no camera.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate();
	}
}
