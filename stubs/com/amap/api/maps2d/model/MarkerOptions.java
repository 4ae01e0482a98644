// Stand-in for the map SDK's marker settings (com.amap.api.maps2d.model.MarkerOptions): the plain map area draws no markers.
package com.amap.api.maps2d.model;

public class MarkerOptions {

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
