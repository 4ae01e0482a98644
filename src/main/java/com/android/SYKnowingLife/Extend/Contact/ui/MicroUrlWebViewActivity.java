/*
 * Shows the page named by the "url" extra in an embedded WebView with back, forward, reload/stop
 * and close buttons. init finds the views, turns on JavaScript, DOM storage, zoom and wide
 * viewport, and sets gb2312 as the default text encoding. It then installs the clients, loads the
 * URL and registers this activity as the click listener. isReloading tracks whether a load is
 * under way; onPageFinished clears it, and the refresh button switches between stopping and
 * reloading.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

public class MicroUrlWebViewActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivGoBack, ivGoForward, ivReload, ivClose;
	private LinearLayout llLoading;
	private WebView wvPromation;
	/**
	 * Starts true because init begins the first load straight away.
	 */
	private boolean isReloading = true;
	private String url;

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
		setContentView(R.layout.site_microurl_webview_layout);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		ivGoBack = (ImageView) findViewById(R.id.micro_layout_go_back);
		ivGoForward = (ImageView) findViewById(R.id.micro_layout_go_forward);
		ivReload = (ImageView) findViewById(R.id.micro_layout_refresh);
		ivClose = (ImageView) findViewById(R.id.micro_layout_go_close);
		llLoading = (LinearLayout) findViewById(R.id.micro_layout_ll_loading);
		// The intent must carry a non-null "url", since startsWith is called on it below.
		url = getIntent().getStringExtra("url");
		wvPromation = (WebView) findViewById(R.id.micro_layout_webview);
		WebSettings webSettings = wvPromation.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultTextEncodingName("gb2312");
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true); // 启用内置缩放装置
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		wvPromation.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		wvPromation.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Restores the refresh icon and hides the loading panel once any page load ends,
				// including a reload started from the button.
				isReloading = false;
				ivReload.setImageResource(R.drawable.ad_detail_refresh);
				llLoading.setVisibility(View.GONE);
			}
		});
		if (url.startsWith("http://") || url.startsWith("https://")) {
			wvPromation.loadUrl(url);
		} else {
			wvPromation.loadUrl("http://" + url);
		}
		ivGoBack.setOnClickListener(this);
		ivGoForward.setOnClickListener(this);
		ivReload.setOnClickListener(this);
		ivClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.micro_layout_go_back:
			wvPromation.goBack();
			break;
		case R.id.micro_layout_go_forward:
			wvPromation.goForward();
			break;
		case R.id.micro_layout_refresh:
			// While a load is under way the button stops it and shows the refresh icon; otherwise
			// it reloads and shows the stop icon, then the flag is flipped to match.
			if (isReloading) {
				ivReload.setImageResource(R.drawable.ad_detail_refresh);
				wvPromation.stopLoading();
			} else {
				ivReload.setImageResource(R.drawable.iv_stop);
				wvPromation.reload();
			}
			isReloading = !isReloading;
			break;
		case R.id.micro_layout_go_close:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}
}
