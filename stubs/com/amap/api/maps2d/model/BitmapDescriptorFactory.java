// Stand-in for the map SDK's marker image factory (com.amap.api.maps2d.model.BitmapDescriptorFactory): the plain map area draws no markers.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
	public static final float HUE_RED = 0.0f;

	/** The default pin, tinted with the given hue (0-360). */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor();
	}
}
