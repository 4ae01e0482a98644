/*
 * Shows an AMap 2D map, parses the "posXY" extra into a point, and places a red marker there with
 * the camera at zoom 15. The MapView has to receive each activity lifecycle call (create, resume,
 * pause, save state, destroy), and the overrides below pass each one on. The left title button
 * finishes the activity; the other callbacks do nothing.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.os.Bundle;
import android.view.View;

import com.KnowingLife.Core.Location.AMapUtil;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

/**
 * Shows one place on the map with a marker. The place comes as the extra "posXY", "lon,lat".
 */
public class RecommendMapActivity extends BaseActivity {
	private MapView mMapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View lay = loadContentView(R.layout.map_view_layout);
		setContainerViewVisible(true, false, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "位置", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		mMapView = (MapView) lay.findViewById(R.id.mapView);
		// This runs before getMap below, because the map view is created from the saved state
		// here.
		mMapView.onCreate(savedInstanceState);

		String posXY = getIntent().getStringExtra("posXY");
		// A missing extra gives an empty array, and text without exactly one comma gives a length
		// other than 2. In both cases no marker is added and the map keeps its default view.
		// Example: "120.15,30.28" gives longitude 120.15 and latitude 30.28.
		String[] xy = posXY == null ? new String[0] : posXY.split(",");
		if (xy.length == 2) {
			// LatLonPoint takes latitude first, so the second part is passed first. A part that is
			// not a number throws NumberFormatException here.
			LatLonPoint point = new LatLonPoint(Double.parseDouble(xy[1].trim()),
					Double.parseDouble(xy[0].trim()));
			AMap aMap = mMapView.getMap();
			Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
			marker.setPosition(AMapUtil.convertToLatLng(point));
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(point), 15));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}
}
