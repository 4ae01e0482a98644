// Stand-in for the map SDK's map (com.amap.api.maps2d.AMap): the map view shows a plain area, so markers and camera moves show nothing.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class AMap {

	AMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker();
	}

	public void animateCamera(CameraUpdate update) {
	}
}
