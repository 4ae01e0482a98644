/*
 * Shows one location on an AMap 2D map, found either from coordinates or from an address passed in
 * the launching intent. onCreate reads the extras, forwards the saved state to the MapView, and
 * init chooses reverse geocoding when both coordinates are nonzero and forward geocoding
 * otherwise. Both requests run asynchronously through one GeocodeSearch and show a shared spinner
 * dialog. The matching listener callback dismisses the dialog, zooms the camera to level 15 and
 * places one of two markers. Every activity lifecycle override forwards its call to the MapView,
 * which needs them in order to work.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.ProgressDialog;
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
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;

public class MapViewActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
	private MapView mMapView;
	private AMap aMap;
	private GeocodeSearch geocoderSearch;
	private Marker geoMarker;
	private Marker regeoMarker;
	private LatLonPoint latLonPoint;
	private String addressName;
	/**
	 * A value of 0.0 in either coordinate means "no coordinates", and init then falls back to
	 * looking up keyWord.
	 */
	private double posX = 0.0;
	private double posY = 0.0;
	/**
	 * getStringExtra replaces this default with null when the intent has no "address" extra.
	 */
	private String keyWord = "";
	private ProgressDialog progDialog = null;

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			posX = getIntent().getDoubleExtra("posX", 0.0);
			posY = getIntent().getDoubleExtra("posY", 0.0);
			keyWord = getIntent().getStringExtra("address");
		}
		View lay = loadContentView(R.layout.map_view_layout);
		mMapView = (MapView) lay.findViewById(R.id.mapView);
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		init();
		setContainerViewVisible(false, false, true);
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The markers are created only on the first call, so the map and both markers are set up
		// once.
		if (aMap == null) {
			aMap = mMapView.getMap();
			geoMarker = aMap
					.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
							BitmapDescriptorFactory.defaultMarker(240.0f)));
			regeoMarker = aMap
					.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
							BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		}
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);

		progDialog = new ProgressDialog(this);

		// The larger value is taken as longitude, so the extras can come in either order:
		// posX=116.4, posY=39.9 and posX=39.9, posY=116.4 both give LatLonPoint(39.9, 116.4).
		if (posX != 0.0 && posY != 0.0) {
			if (posX > posY) {
				latLonPoint = new LatLonPoint(posY, posX);
			} else {
				latLonPoint = new LatLonPoint(posX, posY);
			}
			getAddress(latLonPoint);
		} else {
			getLatlon(keyWord);
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	/**
	 * 显示进度条对话框
	 */
	public void showDialog() {
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在获取地址");
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	public void dismissDialog() {
		// Guards against a call before init has created the dialog.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 响应地理编码
	 */
	public void getLatlon(final String name) {
		showDialog();
		GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

	}

	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		showDialog();
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		dismissDialog();
		// Only rCode 0 is handled; on any other code, or an empty address list, the dialog closes
		// and no message appears.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()),
						15));
				geoMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
				// This local string leaves the addressName field unchanged.
				String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress();
				ToastUtils.showMessage(this, addressName);
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
				// The camera and marker use the requested latLonPoint field, not a point taken
				// from the result.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
				ToastUtils.showMessage(this, addressName);
			} else {
				ToastUtils.showMessage(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtils.showMessage(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtils.showMessage(this, R.string.error_key);
		} else {
			ToastUtils.showMessage(this, getString(R.string.error_other) + rCode);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

	}
}
