/*
 * Shows the details of one lending institution in a WebView. The "id" from the launch intent is
 * sent with a "GetHvFinanceInfo" request, and a successful response is turned into JSON. A bundled
 * HTML page is then loaded, and once it finishes loading the JSON is handed to the page's InitPage
 * function. The page can call back into Java through two bridges: "seleimg" opens the image viewer
 * and "tel" dials a number. The confirm button sends users who are not logged in to the login
 * prompt, and sends logged-in users to ApplyFinanceActivity with the same id.
 */
package com.android.SYKnowingLife.Extend.Country.finance.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvFinancialInfo;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 贷款机构详情
 */
public class FinanceDetailsActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	/** 标记是否第一次请求网络获取内容 */
	private boolean isFirstGet = true;
	/**
	 * Local asset page loaded after data arrives; onPageFinished calls InitPage in it, so the page
	 * must define that function.
	 */
	private String fileurl = "file:///android_asset/xfxc/FinancialScan.html";
	private ImageView back;
	private Button confirm;
	ProgressDialog dialogs;
	/**
	 * Read from the launch intent in initView; it is used both as the request argument and as the
	 * extra passed to ApplyFinanceActivity.
	 */
	private String id;
	/**
	 * Written in onSuccess before loadUrl and read later in onPageFinished, so it already holds
	 * the response when the page script runs.
	 */
	private String json;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_companydetail);
		setProgressBarVisible(true);
		initView();
		getCompanyDetails();
	}

	/**
	 * The progress dialog opened here is dismissed in onSuccess or onFailed. The tag string must
	 * match the one checked in onSuccess.
	 */
	private void getCompanyDetails() {
		if (isFirstGet) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
		}
		KLApplication.getInstance().doRequest(mContext, "GetHvFinanceInfo",
				FinanceWebParam.paraGetHvFinanceInfo, new Object[] { id },
				mWebService, mWebService);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.finance_companydetail_back_iv);
		back.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.finance_companydetail_webview);
		// A missing extra gives null, which is passed on unchanged to the request and to the apply
		// screen.
		id = getIntent().getStringExtra("id");
		LogUtil.e("zhang", "机构详情获取的的id" + id);
		confirm = (Button) findViewById(R.id.finance_companydetail_post_request_b);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finance_companydetail_back_iv:
			finish();
			break;
		case R.id.finance_companydetail_post_request_b:// 点击提交申请贷款
			// Only logged-in users reach the application form; the others get the application's
			// login prompt instead.
			if(!UserUtil.getInstance().isLogin()){
				KLApplication.getInstance().pleaseLogin(FinanceDetailsActivity.this);
			}else{
			Intent intent = new Intent();
			intent.putExtra("id", id);
			startKLActivity(ApplyFinanceActivity.class, intent);
			}
		default:
			break;
		}
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvFinanceInfo")) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// With null content the WebView is never set up, but the progress bar is still hidden
			// and the confirm button shown below.
			if (response.getContent() != null) {
				Type type = new TypeToken<MciHvFinancialInfo>() {
				}.getType();
				// The MciHvFinancialInfo type is passed so the content can be turned into that
				// type before it is serialized with JsonUtil on the next line.
				RequestHelper.pharseZipResult(response, type);
				json = JsonUtil.toJson(response.getContent());
				Log.i("zhang", "json" + json);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// 启用支持javascript
				WebSettings setting = webView.getSettings();
				// JavaScript must be on both for the InitPage call and for the two bridge objects.
				setting.setJavaScriptEnabled(true);
				setting.setDefaultTextEncodingName("utf-8");
				webView.loadUrl(fileurl);

				// Exposed to page scripts as "seleimg". clickAndroid2 opens the image viewer
				// with a one-image list and position 0.
				webView.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void clickAndroid2(String img) {
						ArrayList<NoticeImage> imgs = new ArrayList<NoticeImage>();
						NoticeImage image = new NoticeImage();
						image.setUrl(img);
						image.setName(img);
						imgs.add(image);
						Intent intent = new Intent(FinanceDetailsActivity.this,
								ImageViewsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("images",imgs);
						bundle.putInt("position",0);
						intent.putExtras(bundle);
						FinanceDetailsActivity.this.startActivity(intent);
					}
				}, "seleimg");
				
				// Page scripts reach this as "tel"; the string passed to getTel goes unchanged to
				// CallUtil.DialPhone.
				webView.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void getTel(String url) {
						CallUtil.DialPhone(FinanceDetailsActivity.this, url);
					}
				}, "tel");

				WebViewClient wvc = new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Defers to the default behaviour, so links are handled as a plain WebView
						// would handle them.
						return super.shouldOverrideUrlLoading(view, url);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// The JSON is spliced in as a literal script argument: json {"a":1}
						// becomes javascript:InitPage({"a":1}).
						webView.loadUrl("javascript:InitPage(" + json + ")");
						Log.i("url", webView.getUrl());

					}

				};
				webView.setWebViewClient(wvc);
			}
		}
		// Runs for every tag and for null content alike, so the button appears even when no
		// details were shown.
		setProgressBarVisible(false);
		confirm.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ToastUtils.showMessage(errorMsg);
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	public static Bitmap bitmap = null;

}
