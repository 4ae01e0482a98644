/*
 * Shows one busy-season mutual-help item in a WebView and lets the user share it, copy its link,
 * change font size, open comments and delete their own item. onCreate reads the "id" extra, sets
 * up sharing, wires the views and requests the item. onSuccess keeps the item and its JSON, then
 * loads a bundled HTML page into the WebView, which receives the JSON and a font size once the
 * page has loaded. A delete goes through a confirm dialog to getChangeState; when it succeeds, a
 * "busySeason.refresh" local broadcast is sent and the screen closes. Until the first response
 * arrives, info is null, so the share and comment handlers check it first.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYKnowingLife.Extend.Country.BusySeason.bean.MciHvBusyMutualInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 农忙互助详情页面
 */
public class BusySeasonMainActivity_Details extends BaseActivity implements ShareManager.SharedCallBack {
	/**
	 * layoutshare and layouttextsize are the two popup panels; opening one with its button hides
	 * the other, and touching the page hides both.
	 */
	private LinearLayout layoutshare, prendlayout, layouttextsize;
	private ImageView pl, my, fx, gd, back, share_sina, share_qqzore, share_weixin, share_weixinship, copy_url;
	private TextView chageTextSizeSmall, chageTextSizeMiddle, chageTextSizeLarge;
	private WebView webView;
	/**
	 * Publisher's user id, copied from info when the item loads; it stays 0 until then. The delete
	 * handler compares it with the logged-in user's id.
	 */
	private int uid;
	private ImageView delete;
	/**
	 * Stays null until a GetHvBusyMutualInfo response arrives with non-null content.
	 */
	private MciHvBusyMutualInfo info;
	/**
	 * JSON form of info, passed whole to the page's InitPage script function after each page load.
	 */
	private String json;
	private String id;
	/**
	 * Share and copy link; the item id is appended at use, so id "42" gives a link ending in
	 * "BusyScan?id=42".
	 */
	private String url = Constant.getLocalInfoShareURL() + "BusyScan?id=";
	/**
	 * Bundled page that draws the item once InitPage is called with the JSON.
	 */
	private String fileurl = "file:///android_asset/xfxc/BusyScan.html";

	// 分享
	private UMImage umImage = null;
	// 在UI上要进行的操作
	private UMSocialService mController;

	public static Bitmap bitmap = null;
	public static boolean addhelp = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Share platforms are configured before any share button can call postShared.
		ShareManager.getInstance().configPlatforms(this);
		// Used only in onActivityResult, to pass single-sign-on results back to the share library.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		// The layout must be set before initView looks up views, and the request comes last
		// because onSuccess uses pl, webView and the text-size buttons.
		setContentView(R.layout.busyseason_questindetails);
		initView();
		GetCcBusinessHelpInfo();
	}

	// 初始化view
	private void initView() {

		umImage = new UMImage(this.mContext, R.drawable.logo_xfxc);

		webView = (WebView) findViewById(R.id.business_detail_webview);
		// Returning false lets the WebView still handle the touch for scrolling and taps; the
		// listener only closes any open panel.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				if (layouttextsize.getVisibility() == View.VISIBLE) {
					layouttextsize.setVisibility(View.GONE);
				}
				if (layoutshare.getVisibility() == View.VISIBLE) {
					layoutshare.setVisibility(View.GONE);
				}
				
				return false;
			}
		});
		back = (ImageView) findViewById(R.id.lbusiness_detail_back);
		back.setOnClickListener(this);
		layoutshare = (LinearLayout) findViewById(R.id.business_detail_share);
		layouttextsize = (LinearLayout) findViewById(R.id.business_detail_detail_layout_settextsize);
		prendlayout = (LinearLayout) findViewById(R.id.business_detail_pranlayout);
		prendlayout.setOnClickListener(this);
		pl = (ImageView) findViewById(R.id.business_detail_item_details_pl);
		pl.setOnClickListener(this);
		my = (ImageView) findViewById(R.id.business_detail_item_details_bzd);
		my.setOnClickListener(this);
		delete = (ImageView) findViewById(R.id.business_detail_item_details_delete);
		delete.setOnClickListener(this);
		fx = (ImageView) findViewById(R.id.business_detail_item_details_fx);
		fx.setOnClickListener(this);
		gd = (ImageView) findViewById(R.id.business_detail_item_details_gd);
		gd.setOnClickListener(this);
		// 分享
		share_sina = (ImageView) findViewById(R.id.business_detail_share_sina);
		share_sina.setOnClickListener(this);
		share_qqzore = (ImageView) findViewById(R.id.business_detail_share_qqzore);
		share_qqzore.setOnClickListener(this);
		share_weixin = (ImageView) findViewById(R.id.business_detail_share_weixin);
		share_weixin.setOnClickListener(this);
		share_weixinship = (ImageView) findViewById(R.id.business_detail_share_weixinship);
		share_weixinship.setOnClickListener(this);
		// 复制文章链接到剪切板
		copy_url = (ImageView) findViewById(R.id.business_detail_more_function_copy_url);
		copy_url.setOnClickListener(this);
		// 字体大小
		chageTextSizeSmall = (TextView) findViewById(R.id.business_detail_more_function_txt_size_small);
		chageTextSizeSmall.setOnClickListener(this);
		chageTextSizeMiddle = (TextView) findViewById(R.id.business_detail_more_function_txt_size_middle);
		chageTextSizeMiddle.setOnClickListener(this);
		chageTextSizeLarge = (TextView) findViewById(R.id.business_detail_more_function_txt_size_lagrge);
		chageTextSizeLarge.setOnClickListener(this);
	}
	/**
	 * Last-get time read from preferences, or empty if not stored; it is sent with the id on each
	 * detail request.
	 */
	private String GetlastGetTime = "";
	private void GetCcBusinessHelpInfo() {
		GetlastGetTime = SharedPreferencesUtil.getStringValueByKey("GetHvbusyseasonInfolastGetTime", "");
		Object[] values = { id, GetlastGetTime };
		// The values array gives the id first and the last-get time second, to match the parameter
		// list from BecomeRichWebParam; the same tag selects the branch in onSuccess.
		KLApplication.getInstance().doRequest(this, "GetHvBusyMutualInfo", BecomeRichWebParam.paraGetHvRichQuickInfo, values, mWebService,
				mWebService);
	}
	/**
	 * Sends the delete request for the given id. The progress dialog shown here is dismissed in
	 * onSuccess or onFailed under the "PostHvDeleteBusyMutual" tag.
	 */
	private void getChangeState(String id) {
		this.showDialogByStr("正在删除...");
		Object[] values = { id };
		KLApplication.getInstance().doRequest(this, "PostHvDeleteBusyMutual", BusySeasonWebParam.PostDeleteBusySeasonHelp,
				values, mWebService, mWebService);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onSuccess(String mTag, MciResult response) {

		if (mTag.equals("GetHvBusyMutualInfo")) {
			Type zipType = new TypeToken<MciHvBusyMutualInfo>() {
			}.getType();
			// If the content is null, nothing changes: the page stays empty and info stays null.
			if (response.getContent() != null) {
				// 解压缩
				RequestHelper.pharseZipResult(response, zipType);
				info = (MciHvBusyMutualInfo) response.getContent();
				json = JsonUtil.toJson(info);
				List<MciHvImage> fImages = info.getFImages();
				// Only the first image is used as the share picture; a null or empty list keeps
				// the logo.
				if (fImages != null) {
					if (fImages.size() > 0) {
						if (!TextUtils.isEmpty(fImages.get(0).getUrl()))
							umImage = new UMImage(BusySeasonMainActivity_Details.this, fImages.get(0).getUrl());
					}
				}
				uid = info.getFUID();
				// A message of "1" picks one comment icon and "0" the other; any other value
				// leaves the icon as it is.
				if (response.getMsg().equals("1")) {
					pl.setImageResource(R.drawable.btn_smartinfo_comments);
				}
				if (response.getMsg().equals("0")) {
					pl.setImageResource(R.drawable.btn_smartinfo_comment);
				}
				WebSettings setting = webView.getSettings();
				// Scripts must run for InitPage, setFontSize and the three bridges below.
				setting.setJavaScriptEnabled(true);
				setting.setDefaultTextEncodingName("utf-8");
				webView.loadUrl(fileurl);
				// Bridge "business": the page's comment action opens the remark list with the same
				// extras as the comment button.
				webView.addJavascriptInterface(new Object() {
					@SuppressWarnings("unused")
					@JavascriptInterface
					public void clickOnAndroid() {
						Intent intent1 = new Intent();
						intent1.putExtra("title", info.getFTitle());
						intent1.putExtra("pubtime", info.getFPubTime());
						intent1.putExtra("uname", info.getReUserName());
						intent1.putExtra("projectID", info.getId());
						intent1.putExtra("FRemarkCount", info.getFRemarkCount());
						startKLActivity(CulturalHallRemarkListActivity.class, intent1);
					}
				}, "business");
				// Bridge "tel": dials the number string passed in by the page.
				webView.addJavascriptInterface(new Object() {
					@SuppressWarnings("unused")
					@JavascriptInterface
					public void getTel(String nums) {
						CallUtil.DialPhone(BusySeasonMainActivity_Details.this, nums);
					}
				}, "tel");
				// Bridge "seleimg": builds a gallery of every item image, using the URL as both
				// url and name, and opens it at the tapped image. If two images share a URL, the
				// later one wins. With images a, b and c and a tap on b, position is 1; an
				// unmatched URL opens at 0.
				webView.addJavascriptInterface(new Object() {
					@SuppressWarnings("unused")
					@JavascriptInterface
					public void clickAndroid2(String url) {
						ArrayList<NoticeImage> noticeImages = new ArrayList<>();
						int position = 0;
						List<MciHvImage> fImages = info.getFImages();
						if (fImages != null) {
							for (int i = 0; i < fImages.size(); i++) {
								NoticeImage noticeImage = new NoticeImage();
								noticeImage.setUrl(fImages.get(i).getUrl());
								noticeImage.setName(fImages.get(i).getUrl());
								noticeImages.add(noticeImage);
								if (url.equals(fImages.get(i).getUrl()))
									position = i;
							}
						}
						Intent intent = new Intent(BusySeasonMainActivity_Details.this, ImageViewsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						bundle.putParcelableArrayList("images", noticeImages);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}, "seleimg");
				// Runs after each page load. The JSON is placed directly into the script call as
				// an object literal, and size 18 matches the middle button highlighted below.
				WebViewClient wvc = new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						webView.loadUrl("javascript:InitPage(" + json + ")");
						webView.loadUrl("javascript:setFontSize(18)");
					}
				};
				webView.setWebViewClient(wvc);
				// Starts the text-size panel with the middle size selected, to match
				// setFontSize(18).
				chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
				chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
				chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
				chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
				chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
				chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			}
		}

		else if (mTag.equals("PostHvDeleteBusyMutual")) {
			// After a delete: the dialog closes, list screens listening for "busySeason.refresh"
			// reload, and this screen closes.
			this.dimissDialog();
			Intent intent = new Intent();
			intent.setAction("busySeason.refresh");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			this.showToast("删除成功");
			finish();
		}

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Only the delete request shows a progress dialog, so only that tag dismisses one; any
		// non-null error message is shown as a toast.
		if (mTag.equals("PostHvDeleteBusyMutual")) {
			this.dimissDialog();
		}
		if (errorMsg != null) {
			this.showToast(errorMsg);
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
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the background layout closes both panels, the same as touching the WebView.
		case R.id.business_detail_pranlayout:
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			}
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			break;
		case R.id.business_detail_share_sina:
			if (info == null) {
				this.showToast("未能获取文章信息");
				break;
			}

			// Each share sends the same link and image but arranges the text differently: Sina
			// uses the title and the content, QZone adds the title in front of the content, and
			// WeChat and Moments use title plus content as the title, with a fixed appeal for help
			// placed in front of the text.
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.SINA, info.getFTitle(), info.getFContent(), url + id,
					umImage, this);
			break;
		case R.id.business_detail_share_qqzore:
			if (info == null) {
				this.showToast("未能获取文章信息");
				break;
			}
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.QZONE, info.getFTitle(),
					info.getFTitle() + info.getFContent(), url + id, umImage, this);
			break;
		case R.id.business_detail_share_weixin:
			if (info == null) {
				this.showToast("未能获取文章信息");
				break;
			}

			ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN, info.getFTitle() + info.getFContent(),
					"这个人有困难了，大家快来帮帮呀！" + info.getFTitle() + info.getFContent(), url + id, umImage, this);
			break;
		case R.id.business_detail_share_weixinship:
			if (info == null) {
				this.showToast("未能获取文章信息");
				break;
			}

			ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN_CIRCLE, info.getFTitle() + info.getFContent(),
					"这个人有困难了，大家快来帮帮呀！" + info.getFTitle() + info.getFContent(), url + id, umImage, this);
			break;
		case R.id.business_detail_more_function_copy_url:
			// The copied link needs only the id from the intent, so it works even before info
			// loads. Afterwards the share button background is cleared and the share panel hidden.
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(url + id);
			Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			layoutshare.setVisibility(View.GONE);
			break;
		// The three size buttons work the same way: highlight the chosen button, reset the other
		// two, then call the page's setFontSize with 14, 18 or 22.
		case R.id.business_detail_more_function_txt_size_small:
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(14)");
			break;
		case R.id.business_detail_more_function_txt_size_middle:
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(18)");
			break;
		case R.id.business_detail_more_function_txt_size_lagrge:
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(22)");
			break;
		case R.id.lbusiness_detail_back:
			this.finish();
			break;
		// Needs a logged-in user. It opens the user's own list and closes this detail screen.
		case R.id.business_detail_item_details_bzd:
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(mContext);
				break;
			}
			Intent intent = new Intent();
			this.startKLActivity(MyBusySeasonActivity.class, intent);
			finish();
			break;
		case R.id.business_detail_item_details_delete:
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(mContext);
				break;
			}
			// Ownership test: uid is turned into decimal text (105 becomes "105") and compared
			// with the logged-in id. Before the item loads, uid is 0, which gives "0". Only a
			// match opens the confirm dialog.
			if (new StringBuilder(String.valueOf(uid)).toString().equals(UserUtil.getFUID())) {

				this.showDialog();
			} else {
				this.showToast("只能删除自己的互助哦");
			}
			break;
		case R.id.business_detail_item_details_pl:
			// The icon is reset to the plain comment variant before the info check, so it changes
			// even if the item has not loaded.
			pl.setImageResource(R.drawable.btn_smartinfo_comment);
			if (info == null) {
				this.showToast("未能获取文章信息");
				break;
			}
			Intent intent1 = new Intent();
			intent1.putExtra("title", info.getFTitle());
			intent1.putExtra("pubtime", info.getFPubTime());
			intent1.putExtra("uname", info.getReUserName());
			intent1.putExtra("projectID", info.getId());
			intent1.putExtra("FRemarkCount", info.getFRemarkCount());
			startKLActivity(CulturalHallRemarkListActivity.class, intent1);
			break;
		case R.id.business_detail_item_details_fx:
			// Opening the share panel needs a login; a second tap closes it, and opening it hides
			// the text-size panel.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(mContext);
				break;
			}
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			} else if (layoutshare.getVisibility() == View.GONE) {
				layouttextsize.setVisibility(View.GONE);
				layoutshare.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.business_detail_item_details_gd:
			// The text-size panel opens without a login and toggles the same way, hiding the share
			// panel when it opens.
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			} else if (layouttextsize.getVisibility() == View.GONE) {
				layoutshare.setVisibility(View.GONE);
				layouttextsize.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSharedComplete() {

	}

	/**
	 * Kept in a field so that the negative callback can dismiss the dialog it belongs to.
	 */
	private AppBaseDialog dialog;

	private void showDialog() {
		dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "确定删除？", "确定", "取消",
				new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						// Deletes the item this screen was opened for, using the id from the
						// launching intent.
						getChangeState(id);
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

}
