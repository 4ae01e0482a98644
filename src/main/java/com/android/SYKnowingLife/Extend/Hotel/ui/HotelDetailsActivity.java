/*
 * Shows one hotel's detail page in a WebView, with a bottom toolbar and a share/font panel around
 * it. onCreate reads the "id" extra into nid and builds the views. The WebView loads a local HTML
 * page, and only when that page finishes loading is the detail request sent. onSuccess turns the
 * response into info and a JSON string, pushes the JSON into the page through InitPage, and sets
 * the collect icon. The page calls back into Java through the runJavaScript object registered as
 * "seeimg" to view images, read remarks, order, call, or open the village or rules screens.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.BaseWebView;
import com.android.SYKnowingLife.Base.Views.FunctionManagerView;
import com.android.SYKnowingLife.Base.Views.ShareToolBar;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.IndustryDetailShowImageActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelDetail;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.List;

public class HotelDetailsActivity extends BaseActivity implements
		ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack {
	private BaseWebView mWebView;
	private MciHvHotelDetail info;
	/**
	 * JSON of the last loaded detail. It stays null until GetHvHotelDetail succeeds, and
	 * onSettingFont uses that to skip font changes before the page has data.
	 */
	private String json;
	private View view;
	private LinearLayout sharePanelLayout;
	private ShareToolBar sharePanel;
	/**
	 * Share image. initView sets it to the app logo, and onShareCallBack replaces it with the
	 * first detail image when that image has a URL.
	 */
	private UMImage umImage = null;
	/**
	 * Share link prefix; onShareCallBack and onCopyUrl append nid to it.
	 */
	private String url = Constant.getLocalInfoShareURL() + "hotelscan?id=";
	private FunctionManagerView mManager;
	/**
	 * Read from the detail response, then flipped locally on each PostHvCollect success instead of
	 * being read again from the server.
	 */
	private boolean isCollect = false;
	/**
	 * Hotel id taken from the launching intent; it is sent with both requests and appended to the
	 * share link.
	 */
	private String nid = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = this.loadContentView(R.layout.industry_detail_layout);
		// getStringExtra returns null when the intent has no "id" extra, which replaces the empty
		// default.
		this.nid = this.getIntent().getStringExtra("id");
		this.setContentLayoutVisible(true);
		this.setTitleBarVisible(false);
		this.setProgressBarVisible(false);
		initView();
	}

	private void initView() {
		umImage = new UMImage(HotelDetailsActivity.this, R.drawable.logo_xfxc);
		mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);

		sharePanelLayout = (LinearLayout) view
				.findViewById(R.id.industry_detail_share_panel);
		sharePanel = new ShareToolBar(mContext);
		sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		mManager = (FunctionManagerView) view
				.findViewById(R.id.app_base_bottom_layout);
		mManager.setFunctionManagerListener(mToolBarListener);
		// initBottomBar, called at the end of initView, replaces this with all six slots shown.
		mManager.showBar(true, false, false, false, false, false);
		mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);
		// setWebView needs mWebView from the lookup above.
		setWebView();
		initBottomBar();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface",
			"ClickableViewAccessibility" })
	private void setWebView() {
		// The HTML page reaches the methods of runJavaScript through the JS name "seeimg".
		mWebView.addJavascriptInterface(new runJavaScript(), "seeimg");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The detail request waits until the local page has loaded, so the later InitPage
				// call targets a loaded page. If the page finishes loading again, another request
				// is sent.
				getHvHotelDetail();
				dimissDialog();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("file:///android_asset/xfxc/HotelScan.html");
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any touch on the page hides the share panel. Returning false lets the WebView
				// still handle the touch.
				sharePanelLayout.setVisibility(View.GONE);
				return false;
			}
		});
	}

	private void initPage() {
		// The JSON text is inserted directly as the JS argument, so the page receives it as an
		// object literal.
		mWebView.loadUrl("javascript:InitPage(" + json + ")");
	}

	private void getHvHotelDetail() {
		Object[] values = { nid };
		// The tag must match the branch in onSuccess, or the response is ignored.
		KLApplication.getInstance().doRequest(this, "GetHvHotelDetail",
				HotelWebParam.paraPostDelHvTenant, values, mWebService,
				mWebService);
	}

	private void changeAttention(int atthype) {
		// left3Click passes 1 when the hotel is not yet collected and 2 when it is.
		KLApplication.getInstance().doRequest(mContext, "PostHvCollect",
				VillageWebParam.paraPostHvVillageCollect,
				new Object[] { nid, atthype, 3 }, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Responses are routed by tag, and any other tag is ignored.
		if (mTag.equals("GetHvHotelDetail")) {
			Type zipType = new TypeToken<MciHvHotelDetail>() {
			}.getType();
			// With null content nothing changes: info, json and the toolbar keep their previous
			// state.
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
				// The cast relies on the content being a MciHvHotelDetail once pharseZipResult has
				// run.
				info = (MciHvHotelDetail) response.getContent();
				json = JsonUtil.toJson(info);
				if (!TextUtils.isEmpty(json)) {
					initPage();
				}
				// isCollect keeps its previous value when the parsed detail is null.
				if (info != null) {
					isCollect = info.isFIsCollect();
				}
				// Rebuilds the toolbar so that slot 3 shows the collected or uncollected icon.
				initBottomBar();
			}
		} else if (mTag.equals("PostHvCollect")) {
			// Nothing is read from the response. The flag is toggled from its own prior value,
			// which matches the request left3Click chose from that same value.
			if (!isCollect) {
				isCollect = true;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils.showMessage(this.getResources().getString(
						R.string.aready_attention));
			} else {
				isCollect = false;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils.showMessage(this.getResources().getString(
						R.string.cancel_attention));
			}
			// Sent after either outcome, so any receiver registered for this action can reload.
			Intent refIntent = new Intent("myhotelclct.refresh");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(refIntent);
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A null message is dropped without a toast.
		if (errorMsg != null)
			showToast(errorMsg);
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

	private void initBottomBar() {
		// Shows all six slots; the next lines give slots 1 to 5 their icons.
		mManager.showBar(true, true, true, true, true, true);
		mManager.setLeft1BackGroundResource(R.drawable.btn_smartinfo_my);
		mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_yd);
		mManager.setLeft3BackGroundResource(isCollect ? R.drawable.btn_smartinfo_attention_p
				: R.drawable.btn_smartinfo_attention);
		mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_share);
		mManager.setLeft5BackGroundResource(R.drawable.btn_smartinfo_font);
	}

	private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {
		@Override
		public void left1Click() {
			// When the user is not logged in, this shows the login prompt and stops.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(HotelDetailsActivity.this);
				return;
			} else {
				startKLActivity(MyOrderHotelListActivity.class, new Intent());
			}
		}

		@Override
		public void left5Click() {// font
			if (mWebView != null) {
				togglePanel(5);
			}
		}

		@Override
		public void left4Click() {// share
			if (mWebView != null) {
				togglePanel(4);
			}
		}

		@Override
		public void left3Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(HotelDetailsActivity.this);
				return;
			} else {
				if (isCollect) {
					// The icon and isCollect change only when onSuccess receives the PostHvCollect
					// response.
					changeAttention(2);
				} else {
					changeAttention(1);
				}
			}
		}

		@Override
		public void left2Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(HotelDetailsActivity.this);
				return;
			} else {
				// info is null until the detail loads, so ordering is refused with a toast.
				if (info == null) {
					showToast("未能获取民宿信息");
					return;
				}
				Intent mIntent = new Intent();
				mIntent.putExtra("title", info.getFTitle());
				mIntent.putExtra("price", info.getFPrice());
				mIntent.putExtra("imgUrl", info.getFTitleImgUrl());
				mIntent.putExtra("id", info.getId());
				mIntent.putExtra("servicePhone", info.getFCustodianPhone());
				mIntent.putExtra("serviceName", info.getFCustodianName());
				mIntent.putExtra("serviceHeaderUrl", info.getFCustodianUrl());
				mIntent.putExtra("FHouseType", info.getFHouseType());
				mIntent.putExtra("FVName", info.getFVName());
				// The remark count falls back to 0 when the list is null.
				mIntent.putExtra("FRemarkCount", info.getLRemarkItems() == null ? 0 : info.getLRemarkItems().size());
				// imgUrl starts as the title image and is overwritten by the first image whose
				// FStyle is 0. For example, with FStyle values [1, 0, 0] the second image's URL is
				// used; if no image has FStyle 0, the title image stays.
				List<MciHvImage> images = info.getLImages();
				if (images != null && images.size() > 0) {
					for (int i = 0; i < images.size(); i++) {
						if (images.get(i).getFStyle() == 0) {
							mIntent.putExtra("imgUrl", images.get(i).getUrl());
							break;
						}
					}
				}
				// postOrder in runJavaScript builds the same extras for the same screen.
				startKLActivity(OrderHotelActivity.class, mIntent);
			}
		}

		@Override
		public void activityFinish() {
			HotelDetailsActivity.this.finish();
		}
	};

	private void togglePanel(int mtype) {
		// A second press while the panel is open closes it, whatever mode opened it. For example,
		// pressing share while the font panel is open closes the panel instead of switching to
		// share.
		if (sharePanelLayout.getVisibility() == View.VISIBLE) {
			sharePanelLayout.setVisibility(View.GONE);
		} else {
			openPanel(mtype);
		}
	}

	private void openPanel(int mtype) {
		// mtype 5 sets the first flag and mtype 4 sets the second. Any other value skips the setup
		// but still shows the panel.
		if (mtype == 5) {
			sharePanel.setOnSharePanelCallBack(HotelDetailsActivity.this, this,
					true, false);
		} else if (mtype == 4) {
			sharePanel.setOnSharePanelCallBack(HotelDetailsActivity.this, this,
					false, true);
		}
		sharePanelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSharedComplete() {

	}

	@Override
	public void onShareCallBack(SHARE_MEDIA platform) {
		// Sharing is refused before the detail loads.
		if (info == null) {
			showToast("未能获取文章信息");
			return;
		}
		List<MciHvImage> images = info.getLImages();
		// Only the first image is used. When its URL is empty, umImage keeps its previous value,
		// either the logo or an image from an earlier share.
		if (images != null && images.size() > 0) {
			if (!TextUtils.isEmpty(images.get(0).getUrl())) {
				umImage = new UMImage(mContext, images.get(0).getUrl());
			}
		}
		// The title argument is info's FVName value, and the link is url plus nid.
		sharePanel.postShare(platform, "我觉得这个民宿很不错，大家快来看看呀!",
				info.getFVName(), url + nid, umImage, this);
	}

	@Override
	public void onSettingFont(int type) {
		// A non-null json means a detail response has already been pushed into the page.
		if (json != null) {
			mWebView.loadUrl("javascript:SetFontSize(" + type + ")");
		}
	}

	@Override
	public void onCopyUrl() {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the same link that sharing uses.
		cmb.setText(url + nid);
		Toast.makeText(HotelDetailsActivity.this, "复制文章链接成功",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * js调用android系统
	 */
	final class runJavaScript {
		/* 点击查看大图 */
		@JavascriptInterface
		public void clickAndroid(final String img) {
			// JavascriptInterface methods run on a WebView background thread, so this switches to
			// the UI thread before it reads info and starts an activity.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Does nothing until the detail and its image list are loaded. pos stays 0
					// when the clicked URL matches no image.
					if (info == null || info.getLImages() == null) {
						return;
					}
					List<MciHvImage> lTopImages = info.getLImages();
					int pos = 0;
					for (int i = 0; i < lTopImages.size(); i++) {
						// Matching uses the exact URL string, and the first equal entry wins. For
						// example, if img equals the third image's URL, pos is 2.
						if (img.equals(lTopImages.get(i).getUrl())) {
							pos = i;
							break;
						}
					}
					Intent intent = new Intent();
					// The viewer receives the whole image list as JSON together with the clicked
					// index pos.
					intent.putExtra("images", JsonUtil.toJson(lTopImages));
					intent.putExtra("price", "客房        \u00a5" + info.getFPrice()
							+ "/晚");
					intent.putExtra("pos", pos);
					intent.putExtra("type", 1);
					startKLActivity(IndustryDetailShowImageActivity.class,
							intent);
				}

			});
		}
		@JavascriptInterface
		public void getMoreRemark() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("siteName", info.getFTitle());
					// Uses nid, the id this screen was opened with, rather than an id from info.
					intent.putExtra("id", nid);
					intent.putExtra("type", 3);
					startKLActivity(CountryIndustryRemarkActivity.class, intent);
				}

			});
		}
		@JavascriptInterface
		public void postOrder() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Applies the same login and null checks as left2Click on the toolbar.
					if (!UserUtil.getInstance().isLogin()) {
						KLApplication.getInstance().pleaseLogin(HotelDetailsActivity.this);
						return;
					} else {
						if (info == null) {
							showToast("未能获取民宿信息");
							return;
						}
						Intent mIntent = new Intent();
						mIntent.putExtra("title", info.getFTitle());
						mIntent.putExtra("price", info.getFPrice());
						mIntent.putExtra("imgUrl", info.getFTitleImgUrl());
						mIntent.putExtra("id", info.getId());
						mIntent.putExtra("servicePhone", info.getFCustodianPhone());
						mIntent.putExtra("serviceName", info.getFCustodianName());
						mIntent.putExtra("serviceHeaderUrl",
								info.getFCustodianUrl());
						mIntent.putExtra("FHouseType", info.getFHouseType());
						mIntent.putExtra("FVName", info.getFVName());
						mIntent.putExtra("FRemarkCount", info.getLRemarkItems() == null ? 0 : info.getLRemarkItems().size());
						List<MciHvImage> images = info.getLImages();
						if (images != null && images.size() > 0) {
							for (int i = 0; i < images.size(); i++) {
								if (images.get(i).getFStyle() == 0) {
									mIntent.putExtra("imgUrl", images.get(i)
											.getUrl());
									break;
								}
							}
						}
						startKLActivity(OrderHotelActivity.class, mIntent);
					}
				}

			});
		}
		@JavascriptInterface
		public void postCall() {
			// Unlike the three methods above, this runs on the bridge thread without
			// runOnUiThread.
			if (info == null) {
				showToast("未能获取民宿信息");
				return;
			} else {
				String servicePhone = info.getFCustodianPhone();
				// Only null is checked, so an empty phone string is passed to the dialer.
				if (servicePhone == null) {
					showToast("未能获取客服电话");
				} else {
					CallUtil.DialPhone(HotelDetailsActivity.this, servicePhone);
				}
			}
		}
		@JavascriptInterface
		public void postVillage() {
			if (info == null) {
				showToast("未能获取民宿信息");
				return;
			} else {
				Intent intent = new Intent();
				// Opens the village screen with the detail's FVID value, not the hotel id.
				intent.putExtra("id", info.getFVID());
				startKLActivity(VillageDetailsActivity.class, intent);
			}
		}
		@JavascriptInterface
		public void readRole(String dds) {
			if (info == null) {
				showToast("未能获取民宿信息");
				return;
			} else {
				Intent intent = new Intent();
				// This local json shadows the activity field, which stays unchanged.
				String json = JsonUtil
						.toJson(info.getLHotelRuleAbout());
				Bundle bundle = new Bundle();
				bundle.putString("LHotelRuleAbout", json);
				// dds comes from the page and is passed through unchanged as the summary.
				bundle.putString("summary", dds);
				intent.putExtra("bundle", bundle);
				startKLActivity(HotelMoreDetailsActivity.class, intent);
			}
		}
		@JavascriptInterface
		public void getInfo(String id) {
			if (info == null) {
				showToast("未能获取民宿信息");
			} else {
				Intent intent = new Intent();
				// Sends getLHotelRule under the same bundle key, "LHotelRuleAbout", that readRole
				// uses for getLHotelRuleAbout, so HotelMoreDetailsActivity reads either list from
				// one key. Here the summary is the detail's description, and the id from the page
				// is added.
				String json = JsonUtil.toJson(info.getLHotelRule());
				Bundle bundle = new Bundle();
				bundle.putString("LHotelRuleAbout", json);
				bundle.putString("id", id);
				bundle.putString("summary", info.getFDescription());
				intent.putExtra("bundle", bundle);
				startKLActivity(HotelMoreDetailsActivity.class, intent);
			}
		}
	}

}
