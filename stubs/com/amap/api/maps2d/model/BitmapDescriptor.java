// Stand-in for the map SDK's marker image (com.amap.api.maps2d.model.BitmapDescriptor): the plain map area draws no markers.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
