// Stand-in for the map SDK's marker (com.amap.api.maps2d.model.Marker): the plain map area draws no markers.
package com.amap.api.maps2d.model;

public class Marker {

	public void setPosition(LatLng position) {
	}
}
