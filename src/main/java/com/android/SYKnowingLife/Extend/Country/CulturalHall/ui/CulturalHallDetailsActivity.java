/*
 * Shows one cultural-hall activity in a WebView that loads a bundled HTML page, fetches the
 * activity from the server each time the page finishes loading, and hands the JSON to the page's
 * InitPage script along with the mode flag. Server replies arrive in onSuccess or onFailed, keyed
 * by request tag. Those handlers update the shared fields hallInfo, isCollect and FState and
 * repaint the bottom bar. The page calls back through a JavaScript bridge to preview, delete or
 * add images. Adding runs through the camera or album picker, then onActivityResult, then
 * previewArticle, which encodes the picture and uploads it.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager.SharedCallBack;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.BaseWebView;
import com.android.SYKnowingLife.Base.Views.FunctionManagerView;
import com.android.SYKnowingLife.Base.Views.FunctionManagerView.FunctionManagerListener;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Base.Views.ShareToolBar;
import com.android.SYKnowingLife.Base.Views.ShareToolBar.onSharePanelCallBack;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.BitmapUtils;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.HvImage;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciCcImage;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：文化大厅详情界面
 */
public class CulturalHallDetailsActivity extends BaseActivity implements
		onSharePanelCallBack, SharedCallBack {

	public static List<Integer> delList = new ArrayList<Integer>();
	private LinearLayout sharePanelLayout;
	private ShareToolBar sharePanel;
	private FunctionManagerView mManager;
	private BaseWebView mWebView;
	private View view;
	/**
	 * isManagerType comes from the "isManagerType" extra (default 0) and picks viewer mode (0) or
	 * manager mode (1); type remembers the state last sent by changeState so the PostHvChangeState
	 * reply knows which change succeeded.
	 */
	private int isManagerType = 0, type;
	/**
	 * Mirrors whether the user follows the activity; after the first fetch it is flipped locally
	 * on each successful PostHvAttention reply rather than read back.
	 */
	private boolean isCollect = false;
	/**
	 * Both are copied from the last GetHvActiveInfo reply; FState is then overwritten locally
	 * after a successful state change.
	 */
	private int IsAttented,FState;
	private UMImage umImage = null;
	/**
	 * getData shows its loading dialog only while this is true.
	 */
	private boolean isFirstGet = true;
	private CulturalHallInfo hallInfo = null;
	/**
	 * JSON passed to the page's InitPage; onSettingFont does nothing while it is still null.
	 */
	private String hallInfoJson;
	/**
	 * The initial value is replaced in getData by the stored preference, which falls back to an
	 * empty string.
	 */
	private String GetlastGetTime = "2015-01-01 00:00:00", nid = "";
	private String sName;
	private AppBaseDialog dialog;
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	/**
	 * Base share link; nid is appended when sharing and when copying.
	 */
	private String url = Constant.getLocalInfoShareURL() + "CulturalHallScan?id=";
	private File photoFile;
	/**
	 * Index in hallInfo.getFImages() of the image whose deletion is pending; -1 means no image
	 * matched, so nothing is removed.
	 */
	private int rimg = -1;
	/**
	 * Entries containing "default" are filtered out before this list goes to the album picker.
	 */
	private ArrayList<String> bmpZipList;
	/**
	 * Path of the picture chosen for upload; set in onActivityResult and cleared after a
	 * successful upload.
	 */
	private String imgPath = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.industry_detail_layout);
		isManagerType = getIntent().getIntExtra("isManagerType", 0);
		// The activity id sent with every request below and appended to the share link.
		nid = getIntent().getStringExtra("id");
		// Not used for display here; it is forwarded to the remark list as "uname".
		sName = getIntent().getStringExtra("sname");
		setContentLayoutVisible(true);
		initTitleBar();
	}

	private void initTitleBar() {
		// Hides the base title and progress bars, because this screen uses its own bottom bar
		// instead.
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		initView();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initView() {
		bmpZipList = new ArrayList<String>();
		// Default share image, replaced in onShareCallBack when the activity has a first image
		// with a URL.
		umImage = new UMImage(this, R.drawable.logo_xfxc);
		mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);
		sharePanelLayout = (LinearLayout) view
				.findViewById(R.id.industry_detail_share_panel);
		sharePanel = new ShareToolBar(mContext);
		// The share panel starts as a child of this layout; togglePanel shows or hides the layout,
		// not the panel itself.
		sharePanelLayout.addView(sharePanel, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mManager = (FunctionManagerView) view
				.findViewById(R.id.app_base_bottom_layout);
		mManager.setFunctionManagerListener(mToolBarListener);
		// Only the first slot shows until data arrives; initBottomBar then shows all six.
		mManager.showBar(true, false, false, false, false, false);
		mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);
		// Runs last because the page-finished callback calls getData, whose reply touches mManager
		// and mWebView.
		setWebView();
	}

	/**
	 * Dispatches server replies by the tag each request was sent with.
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvActiveInfo")) {
			if (response.getContent() != null) {
				// 解析压缩数据
				Type zipType = new TypeToken<CulturalHallInfo>() {
				}.getType();
				// The page gets the content once pharseZipResult has unpacked it. The cast below
				// relies on pharseZipResult leaving a CulturalHallInfo in the response content.
				RequestHelper.pharseZipResult(response, zipType);
				// The unpacked content is turned back into JSON so the page can receive it as an
				// object literal.
				hallInfoJson = JsonUtil.toJson(response.getContent());
				if (!TextUtils.isEmpty(hallInfoJson)) {
					initPage();
				}
				// Any nonzero IsAttented counts as followed.
				hallInfo = (CulturalHallInfo) response.getContent();
				if (hallInfo != null) {
					FState=hallInfo.getFState();
					IsAttented = hallInfo.getIsAttented();
					if(hallInfo.getIsAttented()==0){
						isCollect = false;
					}else{
						isCollect = true;
					}
				}
				// Runs only when content is non-null, so an empty reply leaves the bar with its
				// single slot.
				initBottomBar();
			}
		} else if (mTag.equals("PostHvAttention")) {
			// The reply carries no state, so the new value is the opposite of the old one; e.g.
			// isCollect false, left3Click sends changeAttention(0), and success sets it true with
			// the pressed icon.
			if (!isCollect) {
				isCollect = true;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils.showMessage(getResources().getString(R.string.aready_attention));
			} else {
				isCollect = false;
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils.showMessage(getResources().getString(R.string.cancel_attention));
			}
			// 通知文化大厅列表刷新
			Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[2]);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		} else if (mTag.equals("PostHvChangeState")) {
			// type was set by left3Click or the delete dialog; for 4 the activity finishes, yet
			// the broadcast below is still sent because finish() does not return early.
			if (type == 2) {
				ToastUtils.showMessage("发布成功");
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_suspend);
				FState = 2;
			} else if (type == 3) {
				ToastUtils.showMessage("暂停成功");
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_write);
				FState = 3;
			} else if (type == 4) {
				ToastUtils.showMessage("删除成功");
				finish();
			}
			// 通知文化大厅列表刷新
			Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[2]);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		} else if(mTag.equals("PostHvDeleteActiveImg")){
			ToastUtils.showMessage("图片删除成功");
			if(rimg>=0){
				// Removal is by index into the same list that clickAndroid scanned to set rimg.
				hallInfo.getFImages().remove(rimg);
			}
		} else if (mTag.equals("PostHvAddActiveImg")) {
			if (response.getContent() != null) {
				// 解析压缩数据
				Type zipType = new TypeToken<HvImage>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				HvImage img = (HvImage) response.getContent();
				// The dialog is closed before the null check, so it closes even when the parsed
				// image is null.
				dimissDialog();
				if (img != null) {
					int id = img.getId();
					String url = img.getUrl();
					imgPath = null;
					showToast("图片上传成功");
					MciCcImage cimg = new MciCcImage();
					cimg.setId(id);
					cimg.setUrl(url);
					// The new image is appended locally and the JSON rebuilt; reload then fires
					// onPageFinished, which calls getData and fetches fresh data again.
					hallInfo.getFImages().add(cimg);
					hallInfoJson = JsonUtil.toJson(hallInfo);
					mWebView.reload();
				}
			}
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface",
			"ClickableViewAccessibility" })
	private void setWebView() {
		// Exposes the bridge object to page script under the name "seleimg"; its three methods run
		// on the WebView's bridge thread.
		mWebView.addJavascriptInterface(new runJavaScript(), "seleimg");
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Fetching after each finished load, the upload reload included, means InitPage is
				// only called once the page's script is defined.
				getData();
				dimissDialog();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("file:///android_asset/xfxc/CulturalHallScan.html");
		mWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the page hides the share panel; returning false lets the WebView
				// still handle the touch.
				closePanel();
				return false;
			}
		});
	}

	private void initPage() {
		// The JSON is embedded raw, so the call reads InitPage({...},1) in manager mode or
		// InitPage({...},0) in viewer mode.
		mWebView.loadUrl("javascript:InitPage(" + hallInfoJson + ","
				+ isManagerType + ")");
	}

	// 获取活动详情数据
	private void getData() {
		if (isFirstGet) {
			showDialogByStr("正在获取数据...");
		}
		// The last fetch time is read from preferences and sent along with nid.
		GetlastGetTime = SharedPreferencesUtil.getStringValueByKey(
				"hvCulturalHallLastTime", "");
		KLApplication.getInstance().doRequest(mContext, "GetHvActiveInfo",
				CulturalHalWebParam.paraGetActiveDetails,
				new Object[] { nid, GetlastGetTime }, mWebService, mWebService);
	}

	// 收藏用户关注
	private void changeAttention(int type) {
		ToastUtils.showMessage("请稍后...");
		KLApplication.getInstance().doRequest(mContext,"PostHvAttention",
				CulturalHalWebParam.paraPostHvAttention,
				new Object[] { nid, type }, mWebService, mWebService);
	}

	// 用户更改状态
	private void changeState(int type) {
		ToastUtils.showMessage("请稍后...");
		KLApplication.getInstance().doRequest(mContext,"PostHvChangeState",
				CulturalHalWebParam.paraparaPostHvChangeState,
				new Object[] { nid, type }, mWebService, mWebService);
	}

	// 删除图片
	private void delImg(int imgId) {
		ToastUtils.showMessage("请稍后...");
		KLApplication.getInstance().doRequest(mContext, "PostHvDeleteActiveImg",
				CulturalHalWebParam.paraPostHvDeleteActiveImg,
				new Object[] { nid, imgId }, mWebService, mWebService);
	}

	// 添加图片
	private void addImg(String imgData) {
		ToastUtils.showMessage("请稍后...");
		KLApplication.getInstance().doRequest(mContext, "PostHvAddActiveImg",
				CulturalHalWebParam.paraparaPostHvAddActiveImg,
				new Object[] { nid, imgData }, mWebService, mWebService);
	}

	/**
	 * Viewer slots show my, comment, follow, share and font; manager slots show management,
	 * delete, state, comment and share.
	 */
	private void initBottomBar() {
		int shareIcon = R.drawable.btn_smartinfo_share;
		int commentIcon = R.drawable.btn_smartinfo_comment;
		mManager.showBar(true, true, true, true, true, true);
		mManager.setLeft1BackGroundResource(isManagerType == 1 ? R.drawable.btn_smartinfo_management
				: R.drawable.btn_smartinfo_my);
		mManager.setLeft2BackGroundResource(isManagerType == 1 ? R.drawable.btn_smartinfo_delete
				: R.drawable.btn_smartinfo_comment);
		
		if (isManagerType == 1) {
			// Slot 3 shows pause when published (2) and write when paused (3); other states such
			// as 1 keep whatever icon it had.
			if(FState==2){
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_suspend);
			}else if(FState==3){
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_write);
			}
		} else {
			if(IsAttented==0){
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
			}else{
				mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
			}
		}
		mManager.setLeft4BackGroundResource(isManagerType != 1 ? R.drawable.btn_smartinfo_share
				: commentIcon);
		mManager.setLeft5BackGroundResource(isManagerType != 1 ? R.drawable.btn_smartinfo_font
				: shareIcon);
	}

	/**
	 * Each click handler branches on isManagerType, so the same slot does different things in the
	 * two modes.
	 */
	private FunctionManagerListener mToolBarListener = new FunctionManagerListener() {

		@Override
		public void activityFinish() {
			finish();
		}

		@Override
		public void left1Click() {
			// Needs a logged-in user; otherwise the app's login prompt is shown instead.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CulturalHallDetailsActivity.this);
			} else {
				if (isManagerType == 0) {
					startActivity(CulturalHallMyActivity.class);
				} else {
					startActivity(CulturalHallMnagerActivity.class);
				}
			}
		}

		@Override
		public void left2Click() {
			if (isManagerType == 0) {
				// Opens the remark list for a result; in manager mode this slot is the delete
				// button instead.
				intentActivity(2);
			} else {
				showDialog();
			}
		}

		@Override
		public void left3Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CulturalHallDetailsActivity.this);
			} else {
				// 活动状态 2 发布 3暂停 4删除
				if (isManagerType == 0) {
					if (isCollect) {
						changeAttention(1);
					} else {
						changeAttention(0);
					}
				} else {
					// Toggles between published and paused; e.g. FState 2 sends 3, and FState 1
					// sends 2. Any other state resends the previous type.
					if (FState == 2) {
						type = 3;
					} else if (FState == 3) {
						type = 2;
					}else if(FState==1){
						type = 2;
					}
					changeState(type);
				}
			}
		}

		@Override
		public void left4Click() {
			if (mWebView != null) {
				if (isManagerType == 0) {
					// togglePanel(4) pairs with the share icon and togglePanel(5) with the font
					// icon, in both modes.
					togglePanel(4);
				} else {
					// Managers may open comments only for a published activity.
					if (FState==2) {
						intentActivity(4);
					} else {
						ToastUtils.showMessage("只有发布状态的活动才能评论哦");
					}
				}
			}
		}

		@Override
		public void left5Click() {
			if (mWebView != null) {
				if (isManagerType == 0) {
					togglePanel(5);
				} else {
					togglePanel(4);
				}
			}
		}
	};

	/**
	 * The type argument matters only when opening.
	 */
	private void togglePanel(int type) {
		if (sharePanelLayout.getVisibility() == View.VISIBLE) {
			closePanel();
		} else {
			openPanel(type);
		}
	}

	private void openPanel(int type) {
		// Types other than 4 and 5 keep the callback settings from the last open.
		if (type == 5) {
			sharePanel.setOnSharePanelCallBack(this, this, true, false);
		} else if (type == 4) {
			sharePanel.setOnSharePanelCallBack(this, this, false, true);
		}
		sharePanelLayout.setVisibility(View.VISIBLE);
	}

	private void closePanel() {
		sharePanelLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Only these tags show a toast, and only for a non-empty message; failures of other tags
		// are ignored.
		if (mTag.equals("GetHvActiveInfo")) {
			isEmpty(errorMsg);
		} else if (mTag.equals("PostHvAttention")) {
			isEmpty(errorMsg);
		} else if (mTag.equals("PostHvChangeState")) {
			isEmpty(errorMsg);
		} else if (mTag.equals("PostHvChangeState")) {
			isEmpty(errorMsg);
		}
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onSharedComplete() {

	}

	@Override
	public void onShareCallBack(SHARE_MEDIA platform) {
		
		// Sharing is allowed only for a published activity; the first image URL, when present,
		// becomes the share image. Otherwise the logo or an earlier image is kept.
		if(FState==2){
			List<MciCcImage> fImages = hallInfo.getFImages();
			if (fImages != null && fImages.size() > 0) {
				if (!TextUtils.isEmpty(fImages.get(0).getUrl())) {
					umImage = new UMImage(mContext, fImages.get(0).getUrl());
				}
			}
			sharePanel.postShare(platform, "我觉得这个活动很不错，大家快来看看呀" + hallInfo.getFTitle(),
					hallInfo.getFContent(), url + nid, umImage, this);
		}else{
			ToastUtils.showMessage("只有发布状态的活动才能分享哦");
		}
	}

	@Override
	public void onSettingFont(int size) {
		// Font changes are sent to the page only after data has arrived, since the page is set up
		// by InitPage.
		if (hallInfoJson != null) {
			mWebView.loadUrl("javascript:SetFontSize(" + size + ")");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCopyUrl() {
		// Uses the deprecated android.content clipboard text API.
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(url + nid);
		Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Overload that starts an activity by class with no extras.
	 */
	private void startActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * Passes the activity's title, time, id, owner and remark count to the remark list; hallInfo
	 * must already be loaded.
	 */
	private void intentActivity(int type) {
		Intent intent1 = new Intent(this, CulturalHallRemarkListActivity.class);
		intent1.putExtra("title", hallInfo.getFTitle());
		intent1.putExtra("pubtime", hallInfo.getFPubTime());
		intent1.putExtra("uname", sName);
		intent1.putExtra("uid", String.valueOf(hallInfo.getFUID()));
		intent1.putExtra("projectID", hallInfo.getId());
		intent1.putExtra("FRemarkCount", hallInfo.getFRemarkCount());
		if (type == 2) {
			// Started for a result with request code 0, which onActivityResult's switch ignores
			// after the SSO check.
			startActivityForResult(intent1, 0);
		} else {
			startActivity(intent1);
		}
	}

	private void showDialog() {
		dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "确定删除？",
				"确定", "取消", new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						// Setting type to 4 makes the PostHvChangeState reply finish this screen.
						type = 4;
						changeState(type);
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Shows errorMsg as a toast when it is non-empty; null or "" show nothing.
	 */
	private void isEmpty(String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
	}

	final class runJavaScript {
		@JavascriptInterface
		public void clickAndroid2(String img) {
			// 预览图片
			ArrayList<NoticeImage> noticeImages = new ArrayList<NoticeImage>();
			List<MciCcImage> fImages = hallInfo.getFImages();
			// Stays 0 when no URL matches; with duplicate URLs the last match wins. Each image's
			// name is set to its URL.
			int position = 0;
			if (fImages != null) {
				for (int i = 0; i < fImages.size(); i++) {
					NoticeImage noticeImage = new NoticeImage();
					noticeImage.setUrl(fImages.get(i).getUrl());
					noticeImage.setName(fImages.get(i).getUrl());
					noticeImages.add(noticeImage);
					if (img.equals(fImages.get(i).getUrl())) {
						position = i;
					}
				}
			}
			Intent intent = new Intent(CulturalHallDetailsActivity.this,ImageViewsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putParcelableArrayList("images", noticeImages);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@JavascriptInterface
		public void clickAndroid(String imgid) {
			// 删除图片
			final int mid = Integer.parseInt(imgid);
			// The page calls on its bridge thread; the toast and the request start on the main one.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					delImg(mid);
				}
			});
			// Runs on the bridge thread while the request is posted to the main one; e.g. image
			// ids [5, 9] with imgid "9" give rimg 1.
			for (int i = 0; i < hallInfo.getFImages().size(); i++) {
				if (mid == hallInfo.getFImages().get(i).getId()) {
					 rimg = i;
				}
			}
		}

		@JavascriptInterface
		public void clickAndroidaddimg() {
			// 添加图片: the choice dialog is shown on the main thread, not the bridge's.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showChoiceWin();
				}
			});
		}
	}

	private void showChoiceWin() {
		final GetPhotoView getPhotoView = new GetPhotoView(this,getResources().getString(R.string.select_from_camera),getResources().getString(R.string.select_from_storage));
		getPhotoView.show();
		// Each button starts its picker and then dismisses the choice window.
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				takePhotoFromCamera();
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				takePhotoFromGallery();
				getPhotoView.dismiss();
			}
		});
	}

	private void takePhotoFromCamera() {
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// photoFile is kept so onActivityResult can fall back to it when the camera returns no
			// Uri.
			photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, so names are IMG_, eight date digits, an underscore, six time
		// digits and .jpg; two shots in one second share a name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void takePhotoFromGallery() {
		Intent intent = new Intent(this, AlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
		// Limits the album picker to one picture.
		bundle.putInt("PhotoCount", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent, CAMERA_SELECT);
	}

	private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
		ArrayList<String> tDataList = new ArrayList<String>();
		for (String s : dataList) {
			// Entries containing "default" are placeholders, not real files.
			if (!s.contains("default")) {
				tDataList.add(s);
			}
		}
		return tDataList;
	}

	@SuppressWarnings("deprecation")
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null,
				null);
		if (cursor == null) {
			return contentUri.getPath();
		}
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		try {
			// Build.VERSION.SDK is the API level as a string; any failure to parse or close is
			// swallowed.
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return res;
	}

	@SuppressWarnings("deprecation")
	public String getRealPathFromURIByManagedQuery(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		int actual_image_column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String res = cursor.getString(actual_image_column_index);
		try {
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from social login during sharing go to the Umeng SSO handler first; the switch
		// below still runs.
		UMSsoHandler ssoHandler = sharePanel.getmController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case CAMERA_CAPTURE:
			if (resultCode != RESULT_OK) {
				break;
			}
			// With EXTRA_OUTPUT set, the camera may return no data or no Uri. The path then comes
			// from photoFile.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				Log.v("CAMERA_CAPTURE", uri.toString());
				// Below API 17 the path is resolved through managedQuery, otherwise through a
				// plain content query.
				if (Integer.parseInt(Build.VERSION.SDK) < 17) {
					String img_path = getRealPathFromURIByManagedQuery(uri);
					if (img_path != null) {
						imgPath = img_path;
					}
				} else {
					String img_path = getRealPathFromURI(uri);
					if (img_path != null) {
						imgPath = img_path;
					}
				}
			} else {
				String img_path = photoFile.getPath();
				if (img_path != null) {
					imgPath = img_path;
				}
			}
			if (imgPath != null) {
				previewArticle();
			}
			break;
		case CAMERA_SELECT:
			if (data != null) {
				ArrayList<String> tDataList = (ArrayList<String>) data
						.getExtras().getSerializable("dataList");
				if (tDataList != null) {
					// An empty pick becomes the "camera_default" placeholder, which previewArticle
					// skips because it contains "default".
					if (tDataList.size() < 1) {
						tDataList.add("camera_default");
					}
					imgPath = tDataList.get(0);
				}
			}
			if (imgPath != null) {
				previewArticle();
			}
			break;
		default:
			break;
		}
	}

	private void previewArticle() {
		// Placeholder paths are never uploaded.
		if (!imgPath.contains("default")) {
			try {
				// Decodes the file, encodes it as a string and uploads it; a missing file is
				// logged and nothing is sent.
				String picture = BitmapUtils.bitmapToString(BitmapUtils
						.decodeUri(imgPath));
				if (!TextUtils.isEmpty(picture) || picture != null) {
					addImg(picture);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
