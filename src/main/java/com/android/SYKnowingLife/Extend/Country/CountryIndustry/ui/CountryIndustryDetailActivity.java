/*
 * Shows the detail page of one special topic, identified by the "id" intent extra, inside a web
 * view that loads a bundled HTML page and receives data through JavaScript calls. After the page
 * finishes loading, the activity requests the topic detail. A successful result is pushed into the
 * page as JSON, sets the collect state and rebuilds the bottom bar. The page calls back through
 * the "hv_detail_basejs" bridge to load more brands, open a brand or preview images. Every network
 * result arrives in onSuccess or onFailed, which branch on the tag string given to doRequest.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui;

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
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.BaseWebView;
import com.android.SYKnowingLife.Base.Views.FunctionManagerView;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Base.Views.ShareToolBar;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandItem;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialDetail;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCollectTopicActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.CountryContant;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryIntentFilter;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountryIndustryDetailActivity extends BaseActivity implements ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack {
	private FunctionManagerView mManager;
	private LinearLayout sharePanelLayout;
	private ShareToolBar sharePanel;
	private View view;
	private BaseWebView mWebView;
	/**
	 * Read from the intent in onCreate; getStringExtra yields null when the extra is absent. It is
	 * sent with every request and forms the share and copy URLs.
	 */
	private String id;
	/**
	 * Set from the loaded detail and flipped after each successful collect request; it picks the
	 * collect icon and whether left4Click sends 1 or 2.
	 */
	private boolean isCollect = false;
	/**
	 * Holds the op sent by the last PostCollect; the PostHvCollect success branch reads it to know
	 * which state the server applied.
	 */
	private int isAttention = 0;// 用户对专题操作：收藏、取消收藏
	private UMImage mUMImage = null;// 分享的图片
	/**
	 * Paging cursor for the brand list, read from preferences just before each brand-list request.
	 */
	private String lastGetTime = "";
	/**
	 * Detail content serialized back to JSON, handed to the page by initPage.
	 */
	private String jsonInfo;
	private int pageSize = 20;

	/**
	 * Stays null until the detail request succeeds; font changes and the share image check for it.
	 */
	private MciHvSpecialDetail specialDetailInfo;
	private String brandName;
	public List<MciHvImage> LImages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.industry_detail_layout);
		this.id = this.getIntent().getStringExtra("id");
		setContentLayoutVisible(true);
		// The content view is loaded first so that the findViewById calls in initView find their
		// views.
		initTitleBar();
	}

	private void initTitleBar() {
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		initView();
	}

	private void initView() {
		// Default share image until the detail supplies a title image in onShareCallBack.
		mUMImage = new UMImage(this, R.drawable.logo_xfxc);
		mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);
		sharePanelLayout = (LinearLayout) view.findViewById(R.id.industry_detail_share_panel);
		sharePanel = new ShareToolBar(mContext);
		sharePanel.setOnSharePanelCallBack(this, this, true, false);
		sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mManager = (FunctionManagerView) view.findViewById(R.id.app_base_bottom_layout);
		mManager.setFunctionManagerListener(mToolBarListener);
		// Only one button is shown until the detail arrives; initBottomBar then reveals the
		// others.
		mManager.showBar(true, false, false, false, false, false);
		mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);
		setWebView();
	}

	private void getSpecialDetail() {
		// The tag string is the key that onSuccess and onFailed compare against, so it must match
		// those branches exactly.
		KLApplication.getInstance().doRequest(mContext, "GetHvSpecialDetail", IndustryWebParam.paraGetHvSpecialDetail, new Object[] { id }, mWebService, mWebService);
	}

	private void PostCollect(int op) {
		showDialogByStr("请稍后...");
		// op is 1 to collect or 2 to cancel, chosen in left4Click; the dialog opened here is
		// closed in onSuccess or onFailed.
		KLApplication.getInstance().doRequest(mContext, "PostHvCollect", IndustryWebParam.paraPostHvCollect, new Object[] { id, op, 4 }, mWebService, mWebService);
	}

	// 获取品牌列表
	private void getBrandList() {
		showDialogByStr("请稍后...");
		// Empty on the first request; each response's msg overwrites this key, so the next
		// LoadedMore continues from where the last page stopped. The detail response seeds the
		// same key.
		lastGetTime = SharedPreferencesUtil.getStringValueByKey(CountryContant.brandListLoadMore, "");
		KLApplication.getInstance().doRequest(mContext, "GetHvBrandList", IndustryWebParam.paraGetHvBrandList, new Object[] { id, 1, lastGetTime, pageSize }, mWebService, mWebService);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility" })
	private void setWebView() {
		// The page calls the methods of runJavaScript under this name.
		mWebView.addJavascriptInterface(new runJavaScript(), "hv_detail_basejs");
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dimissDialog();
				// The detail is requested only after the page has loaded, so the InitPage script
				// function exists when the result is pushed in.
				getSpecialDetail();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("file:///android_asset/xfxc/hv_special.html");
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the page hides the share panel; returning false lets the web view
				// still handle the touch.
				closePanel();
				return false;
			}
		});
	}

	private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {
		
		@Override
		public void left3Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CountryIndustryDetailActivity.this);
			} else {
				startKLActivity(MyCollectTopicActivity.class, new Intent());
			}
		}

		@Override
		public void left2Click() {
		}

		@Override
		public void left1Click() {
		}

		@Override
		public void activityFinish() {
			CountryIndustryDetailActivity.this.finish();

		}

		@Override
		public void left5Click() {
			if (mWebView != null) {
				togglePanel();
			}
		}

		@Override
		public void left4Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CountryIndustryDetailActivity.this);
			} else {
				if (isCollect)
					isAttention = 2;// 取消收藏
				else
					isAttention = 1;// 收藏
				PostCollect(isAttention);
			}
		}
	};

	/**
	 * Also called when the detail request fails, so the bar gets its buttons either way; the
	 * collect icon follows isCollect.
	 */
	private void initBottomBar() {
		mManager.showBar(true, false, false, true, true, true);
		mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_my);
		if (isCollect) {
			mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention_p);
		} else {
			mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention);
		}
		mManager.setLeft5BackGroundResource(R.drawable.btn_smartinfo_font);
	}

	private void togglePanel() {
		if (sharePanelLayout.getVisibility() == View.VISIBLE) {
			closePanel();
		} else {
			openPanel();
		}
	}

	private void openPanel() {
		sharePanelLayout.setVisibility(View.VISIBLE);
	}

	private void closePanel() {
		sharePanelLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvSpecialDetail")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<MciHvSpecialDetail>() {
				}.getType();
				// The content is unpacked first, so the page gets the detail even when it came
				// zipped; the cast below relies on pharseZipResult leaving a MciHvSpecialDetail in
				// the content.
				RequestHelper.pharseZipResult(response, zipType);
				jsonInfo = JsonUtil.toJson(response.getContent());
				if (!TextUtils.isEmpty(jsonInfo)) {
					initPage();
				}
				// The content is also kept as an object, for the share title, share image, font
				// changes and image preview.
				specialDetailInfo = (MciHvSpecialDetail) response.getContent();
				brandName = specialDetailInfo.getFVName();
				if (!TextUtils.isEmpty(response.getMsg())) {
					SharedPreferencesUtil.setStringValueByKey(CountryContant.brandListLoadMore, response.getMsg());
				}
				isCollect = specialDetailInfo.isFIsCollect();
				initBottomBar();
			}
		} else if (mTag.equals("PostHvCollect")) {
			// The new state comes from the op that was sent, not from the response, and a local
			// broadcast then tells other screens that the collect state changed.
			if (isAttention == 1) {
				isCollect = true;
				mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils.showMessage(getResources().getString(R.string.aready_attention));
			} else {
				isCollect = false;
				mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils.showMessage(getResources().getString(R.string.cancel_attention));
			}
			Intent intent = new Intent(IndustryIntentFilter.IndustrySearchActivity[0]);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		} else if (mTag.equals("GetHvBrandList")) {
			new TypeToken<List<MciHvBrandItem>>() {
			}.getType();
			String jsonInfo = JsonUtil.toJson(response.getContent());
			LogUtil.e("CountryIndustryDetailActivity", "json字符串:" + jsonInfo);
			if (!TextUtils.isEmpty(jsonInfo)) {
				String brandTitle = "";
				boolean isAll;
				isAll = false;
				// Calls initBrand with the escaped list JSON, false and an empty title, each
				// embedded as a single-quoted script literal.
				mWebView.loadUrl("javascript:initBrand('" + escapeJsString(jsonInfo) + "'," + isAll + ",'" + escapeJsString(brandTitle) + "')");
			}
			if (!TextUtils.isEmpty(response.getMsg())) {
				SharedPreferencesUtil.setStringValueByKey(CountryContant.brandListLoadMore, response.getMsg());
			}
		}
		dimissDialog();
	}

	/**
	 * The JSON travels as one single-quoted string literal that the page parses with JSON.parse;
	 * escaping keeps it a single literal.
	 */
	private void initPage() {
		mWebView.loadUrl("javascript:InitPage(JSON.parse('" + escapeJsString(jsonInfo) + "'))");
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '%'
					|| c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvSpecialDetail")) {
			showErrorMsg(errorMsg);
			initBottomBar();
		} else if (mTag.equals("PostHvCollect")) {
			showErrorMsg(errorMsg);
		} else if (mTag.equals("GetHvBrandList")) {
			showErrorMsg(errorMsg);
		}
		dimissDialog();
	}

	private void showErrorMsg(String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the share controller's sign-in handler for this request code, if it
		// has one.
		UMSsoHandler ssoHandler = sharePanel.getmController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onShareCallBack(SHARE_MEDIA platform) {
		closePanel();
		// the detail may be missing when its request failed
		if (specialDetailInfo != null && !TextUtils.isEmpty(specialDetailInfo.getFTitleImgUrl())) {
			String imageUrl = specialDetailInfo.getFTitleImgUrl();
			mUMImage = new UMImage(mContext, imageUrl);
		}
		String descri = "";
		descri = StringUtils.htmlFormatToString(descri);
		sharePanel.postShare(platform, new StringBuilder("我在智慧长台上看到了").append(brandName).toString(),
				"感觉不错，很你也来看看吧", Constant.getServerRoot() + "/SharePage/GoodsShared?id=" + id, mUMImage, this);
	}

	@Override
	public void onSharedComplete() {
	}

	public void onSettingFont(int size) {
		// The font size is sent only once the page has been filled with the detail.
		if (specialDetailInfo != null) {// 已经初始化了
			mWebView.loadUrl("javascript:SetFontSize(" + size + ")");
		}
	}

	public void onCopyUrl() {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(Constant.getServerRoot() + "/SharePage/GoodsShared?id=" + id);
		Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Bridge methods run on a web view thread, not the UI thread, which is why PreviewImage posts
	 * its work to the UI thread.
	 */
	final class runJavaScript {
		@JavascriptInterface
		public void brandRedirect(String id) {
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, CountryIndustryProductDetailActivity.class);
			mIntent.putExtra("id", id);
			startActivity(mIntent);
		}

		@JavascriptInterface
		public void LoadedMore() {
			// Called by the page to fetch the next page of brands, starting from the stored
			// cursor.
			getBrandList();
		}

		@JavascriptInterface
		public void PreviewImage(final String url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Builds the viewer list from the topic's images. Position is the index of the
					// last image whose URL equals the clicked one, or 0 when none match; for URLs
					// [a, b, a], clicking a gives 2. An empty list returns without opening the
					// viewer.
					ArrayList<NoticeImage> list = new ArrayList<NoticeImage>();
					for (MciHvImage img : specialDetailInfo.getLImages()) {
						NoticeImage imsg = new NoticeImage();
						imsg.setName(img.getUrl());
						imsg.setUrl(img.getUrl());
						list.add(imsg);
					}
					int position = 0;
					if (list.size() > 0 && position < list.size()) {
						for (int i = 0; i < list.size(); i++) {
							String sUrl = list.get(i).getUrl();
							if (url.equals(sUrl)) {
								position = i;
							}
						}
					} else {
						return;
					}
					Intent intent = new Intent(mContext, ImageViewsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putParcelableArrayList("images", list);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}
}
