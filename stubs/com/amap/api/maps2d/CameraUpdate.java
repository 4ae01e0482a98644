// Stand-in for the map SDK's camera move (com.amap.api.maps2d.CameraUpdate): the plain map area has no camera.
package com.amap.api.maps2d;

public class CameraUpdate {

	CameraUpdate() {
	}
}
