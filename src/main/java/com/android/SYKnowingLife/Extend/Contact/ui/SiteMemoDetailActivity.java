/*
 * Shows one notice in a WebView driven by a bundled HTML page. When that page finishes loading,
 * the notice body is requested by id. The response is turned into JSON for the page's initProfile
 * script, and its images are fetched and handed to imgLoad. Network callbacks reach the page only
 * through mHandler: message 1 renders the notice and NoNoticeDetailData shows the network-error
 * text. The page calls back through the "noticejs" interface to load a single image, open the
 * image viewer, or start a video player.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeImage;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 通告细节
 */
public class SiteMemoDetailActivity extends BaseActivity {

	private String noticeID;// 通告序号
	private int noticeType;
	private String siteName;
	private MciMediaNoticeText notice;

	private ArrayList<NoticeImage> imageList = new ArrayList<NoticeImage>();
	private ArrayList<NoticeImage> clickImages = new ArrayList<NoticeImage>();
	private DisplayImageOptions options;

	private WebView noticeDetail;
	/**
	 * Handler message code for "no notice data"; the code 1 means the notice was parsed and can be
	 * rendered.
	 */
	private	final int NoNoticeDetailData = 10;
	
	/**
	 * Created on the activity's thread, so both the rendering and the error display run where the
	 * WebView may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initNoticeDetailView();
				break;
			case NoNoticeDetailData:
				// The error text is passed JSON-encoded as the first argument and noticeID as a
				// quoted string as the second argument of initProfile.
				noticeDetail.loadUrl("javascript:initProfile("
						+ JsonUtil.toJson(getString(R.string.string_net_err)) + ",\""
						+ noticeID + "\")");
				break;
			default:
				break;
			}
			// After either outcome the container switches from the (true, true, false) state set
			// in initView to (true, false, true).
			setContainerViewVisible(true, false, true);
		}
	};

	private void initNoticeDetailView() {
		// Rebuilds imageList from the notice's images, keeping each name and URL. clickImages
		// receives the same entries for the full-screen viewer. With no images, both lists keep
		// their previous contents.
		if (notice.getLImages() != null && notice.getLImages().size() > 0) {
			imageList.clear();
			clickImages.clear();
			for (int i = 0; i < notice.getLImages().size(); i++) {
				NoticeImage image = new NoticeImage();
				image.setName(((MciMediaNoticeImage) notice.getLImages().get(i))
						.getFTagName());
				image.setUrl(((MciMediaNoticeImage) notice.getLImages().get(i))
						.getFUrl());
				imageList.add(image);
			}
			clickImages.addAll(imageList);
		}
		// Only notice types 1 and 2 are passed to initProfile. Other types skip it but still get
		// the image panel.
		switch (noticeType) {
		case 1:
		case 2:
			noticeDetail.loadUrl("javascript:initProfile("
					+ JsonUtil.toJson(notice) + ",null)");
			break;
		}
		// Images load automatically only on WiFi. Otherwise the page must request each one through
		// getImgById.
		boolean isAutoLoadImage = MobileUtils.isWIFIAvailable(mContext);
		noticeDetail.loadUrl("javascript:creatImagPanel(" + isAutoLoadImage
				+ ")");
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
		// Index i here is the same position the page uses in imgLoad and in its getImgById and
		// lookImg calls.
		for (int i = 0; i < imageList.size(); i++) {
			showImage(i, isAutoLoadImage);
		}
	}

	/**
	 * 处理图片
	 */
	private void showImage(final int position, boolean isAuto) {
		// When isAuto is false nothing is fetched; the page's later getImgById call repeats this
		// with true.
		if (isAuto) {
			ImageLoader.getInstance().loadImage(imageList.get(position).getUrl(),
					options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							File file = DiskCacheUtils.findInCache(imageUri,
							ImageLoader.getInstance().getDiskCache());
							if (file != null) {
								String path = Uri.fromFile(file).getPath();
								noticeDetail.loadUrl("javascript:imgLoad(" + position
										+ ",\"" + "file://" + path + "\")");
							} else {
									// Without a cached file, and on failure, imgLoad gets only the
									// position and no path.
									noticeDetail.loadUrl("javascript:imgLoad("
										+ position + ")");
							}
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							noticeDetail.loadUrl("javascript:imgLoad(" + position
									+ ")");
						}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		noticeID = getIntent().getStringExtra("noticeID");
		siteName = getIntent().getStringExtra("siteName");
		initView();
	}

	private void initView() {
		View containerView = loadContentView(R.layout.site_memo_detail_layout);
		noticeDetail = (WebView) containerView
				.findViewById(R.id.site_memo_detail_webview);
		// The title is set only when a non-empty site name was passed in.
		if (siteName != null && !siteName.isEmpty())
			setTitleBarText("", siteName, "");
		setWebView();
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, false);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {
		WebSettings webSettings = noticeDetail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Sets the default encoding the WebView uses for the bundled page.
		webSettings.setDefaultTextEncodingName("gb2312");
		// The page reaches runJavaScript under the name "noticejs".
		noticeDetail.addJavascriptInterface(new runJavaScript(), "noticejs");
		noticeDetail.loadUrl("file:///android_asset/notice/profile.html");
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			};
			@Override
			public void onPageFinished(WebView view, String url) {
				// The body is requested only after the page has loaded, so initProfile and
				// creatImagPanel exist when the response is rendered.
				super.onPageFinished(view, url);
				// 获取消息所有内容
				Object[] paramValue = { noticeID };
				KLApplication.getInstance().doRequest(mContext,
						"GetNoticeBody", MediaWebParam.paraGetNoticeBody,
						paramValue, mWebService, mWebService);
			}
		};
		noticeDetail.setWebViewClient(wvc);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// The zipped content is unpacked into an MciMediaNoticeText. The response message carries
		// the notice type as a decimal string, which Integer.parseInt rejects with an exception if
		// it is not numeric.
		if (mTag.toString().equals("GetNoticeBody")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<MciMediaNoticeText>() {}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				noticeType = Integer.parseInt(response.getMsg());
				notice = (MciMediaNoticeText) response.getContent();
				// Rendering is handed to mHandler rather than done inside the callback.
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(NoNoticeDetailData);
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		mHandler.sendEmptyMessage(NoNoticeDetailData);
	}

	/**
	 * Methods called from page script; each one posts its work to the UI thread before touching
	 * views or starting activities.
	 */
	final class runJavaScript {
		@JavascriptInterface
		public void getImgById(final String id) {
			runOnUiThread(new Runnable() {
				public void run() {
					// The page passes image indexes as decimal strings; Integer.valueOf throws on
					// anything else.
					int iId = Integer.valueOf(id);
					showImage(iId, true);
				}
			});
		}

		@JavascriptInterface
		public void lookImg(final String id) {
			runOnUiThread(new Runnable() {
				public void run() {
					Intent intent = new Intent(SiteMemoDetailActivity.this,
							ImageViewsActivity.class);
					Bundle bundle = new Bundle();
					// The viewer receives the tapped index and the whole clickImages list, so it
					// can page through every image of the notice.
					bundle.putInt("position", Integer.valueOf(id));
					bundle.putParcelableArrayList("images", clickImages);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void playVideo(final String url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent("android.intent.action.VIEW");
							Uri uri = Uri.parse(url);
							intent.setDataAndType(uri, "video/*");
							startActivity(intent);
						}
					});
				}
			});
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {} 

	@Override
	public void onRightClick() {}
}
