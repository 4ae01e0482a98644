/*
 * Shows the details of one item, fetched by the id passed in the starting intent, inside a WebView
 * that runs a page bundled with the app, and offers follow, comment, share, copy-link and
 * font-size actions. onCreate calls initView and then getData. The GetHvRichQuickInfo reply fills
 * info, isMark and json and loads the page; when the page finishes loading, its script receives
 * json. A follow click sends PostHvAttention, whose reply flips isMark and fetches the details
 * again. Actions that read info do nothing until the first reply has arrived, and several of them
 * need a logged-in user.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickInfo;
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

public class BecomeRich_Detail_Activity extends BaseActivity implements ShareManager.SharedCallBack{
	/**
	 * Share link prefix. Sharing and copying append id to it, so the link is only complete once
	 * initView has read the id.
	 */
	private String url = Constant.getLocalInfoShareURL()+"RichScan?Id=";
	private String id = "";
	private RelativeLayout rl;
	private ImageView back,ma,pl,gz,fx,share_sina,share_qqzore,share_weixin,share_weixinship,copy_url,zt;
	private LinearLayout layoutshare;
	private LinearLayout layouttextsize;
	private WebView webView;
	private TextView chageTextSizeLarge;//大字体
	private TextView chageTextSizeMiddle;//中字体
	private TextView chageTextSizeSmall;//小字体
	
	
	/**
	 * Filled from shared preferences on each getData call and sent with the id. An empty string is
	 * used when nothing is stored.
	 */
	private String GetlastGetTime = "";
	
	/**
	 * Null until GetHvRichQuickInfo succeeds. Every click case that reads it checks for null
	 * first, and the page's image callback also reads it.
	 */
	private MciHvRichQuickInfo info;
	/**
	 * Whether the current user follows the item. It is set from the server reply and flipped
	 * locally after a follow change succeeds.
	 */
	private boolean isMark = false;
	private boolean isLoading = false;
	/**
	 * JSON of info that onPageFinished passes to the page's InitPage script function.
	 */
	private String json;
	/**
	 * Local page that renders the item; the item data is injected after it loads, not through the
	 * URL.
	 */
	private String fileurl = "file:///android_asset/xfxc/RichScan.html";
	/**友盟分享控制模块*/
	private UMSocialService mController ;
	/**
	 * Share image. It starts as the app logo and is replaced by the item's first image once the
	 * details arrive.
	 */
	private UMImage umImage = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.becomerich_details_layout);
		
		ShareManager.getInstance().configPlatforms(this);
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

		initView();
		getData();
	}
	
	private void initView(){
		// Set here so that a share triggered before the details arrive still has an image.
		umImage = new UMImage(this, R.drawable.logo_xfxc);
		webView = (WebView) findViewById(R.id.commodity_detail_webview);
		// The listener reads both panel fields, which are assigned a few lines below. That works
		// because a touch can only arrive after initView has returned.
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent arg1) {
				if (layouttextsize.getVisibility() == View.VISIBLE){
					layouttextsize.setVisibility(View.GONE);
				}
				if(layoutshare.getVisibility() == View.VISIBLE){
					layoutshare.setVisibility(View.GONE);
				}
				// Returning false leaves the touch unconsumed, so the WebView still scrolls and
				// clicks normally after the panels close.
				return false;
			}
		});

		layoutshare = (LinearLayout) findViewById(R.id.commodity_detail_share);  
		layouttextsize = (LinearLayout) findViewById(R.id.commodity_detail_detail_layout_settextsize);
		rl = (RelativeLayout) findViewById(R.id.commodity_detail_prl);
		rl.setOnClickListener(this);

		back = (ImageView) findViewById(R.id.commodity_detail_back);
		back.setOnClickListener(this);

		ma = (ImageView) findViewById(R.id.commodity_detail_ma);
		ma.setOnClickListener(this);

		pl = (ImageView) findViewById(R.id.commodity_detail_item_details_pl);
		pl.setOnClickListener(this);

		gz = (ImageView) findViewById(R.id.commodity_detail_item_details_attention);
		gz.setOnClickListener(this);

		fx = (ImageView) findViewById(R.id.commodity_detail_item_details_fx);
		fx.setOnClickListener(this);

		zt = (ImageView) findViewById(R.id.commodity_detail_item_details_gd);
		zt.setOnClickListener(this);

		share_sina = (ImageView) findViewById(R.id.commodity_detail_share_sina);
		share_sina.setOnClickListener(this);

		share_qqzore = (ImageView) findViewById(R.id.commodity_detail_share_qqzore);
		share_qqzore.setOnClickListener(this);

		share_weixin = (ImageView) findViewById(R.id.commodity_detail_share_weixin);
		share_weixin.setOnClickListener(this);

		share_weixinship = (ImageView) findViewById(R.id.commodity_detail_share_weixinship);
		share_weixinship.setOnClickListener(this);

		copy_url = (ImageView) findViewById(R.id.commodity_detail_more_function_copy_url);
		copy_url.setOnClickListener(this);

		chageTextSizeSmall = (TextView) findViewById(R.id.commodity_detail_more_function_txt_size_small);
		chageTextSizeSmall.setOnClickListener(this);

		chageTextSizeMiddle = (TextView) findViewById(R.id.commodity_detail_more_function_txt_size_middle);
		chageTextSizeMiddle.setOnClickListener(this);

		chageTextSizeLarge = (TextView) findViewById(R.id.commodity_detail_more_function_txt_size_lagrge);
		chageTextSizeLarge.setOnClickListener(this);
		
		// Read last in initView, but onCreate still calls getData only after it, so the request
		// carries this id.
		id = getIntent().getStringExtra("id");
	}
	
	
	private void getData(){
		// Skips the request while one is still on its way (isLoading is cleared when the details arrive).
		if(!isLoading){
			isLoading = true;
			// The key holds the time of the previous fetch, so the server receives it together
			// with the id.
			GetlastGetTime = SharedPreferencesUtil.getStringValueByKey("GetHvRichQuickInfolastGetTime", "");
			Object[] values = new Object[] {id,GetlastGetTime};
			KLApplication.getInstance().doRequest(this, "GetHvRichQuickInfo", BecomeRichWebParam.paraGetHvRichQuickInfo, values, mWebService, mWebService);
		}
	}
	
	/**
	 * Shows a waiting dialog that onSuccess or onFailed dismisses for the PostHvAttention tag. It
	 * sends 1 when the item is currently followed and 0 when it is not, so the value reports the
	 * state before the change.
	 */
	private void changeAttention(){
		showDialogByStr("请稍后");
		int type;
		if(isMark){
			type = 1;
		}else{
			type = 0;
		}
		Object[] values = new Object[] {id,type};
		KLApplication.getInstance().doRequest(this, "PostHvAttention", BecomeRichWebParam.paraPostHvAttention, values, mWebService, mWebService);
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if(mTag.equals("GetHvRichQuickInfo")){
			// Cleared before the null-content check, so an empty reply still allows a later
			// getData call to run.
			isLoading = false;
			Type zipType = new TypeToken<MciHvRichQuickInfo>(){}.getType();
			if(response.getContent() != null){
				// After this call the content is read as the parsed MciHvRichQuickInfo.
				RequestHelper.pharseZipResult(response, zipType);
				info = (MciHvRichQuickInfo) response.getContent();
				
				List<MciHvImage> fImages = info != null ? info.getFImages() : null;
				// Only the first image is used for sharing, and only when its URL is non-empty;
				// otherwise the logo stays.
				if(fImages != null && fImages.size() > 0){
					if(!TextUtils.isEmpty(fImages.get(0).getUrl()))
					umImage = new UMImage(this, fImages.get(0).getUrl());
				}
				
				if(info != null){
					// Only 0 means not followed. Any other value, for example 2, marks the item as
					// followed.
					if(info.getIsAttented()==0){
						isMark = false;
					}else{
						isMark = true;
					}
					refreshFollowToIcon();
					json  = JsonUtil.toJson(info);
					Log.i("json", json);
					//区别评论红色和黑色
					if (response.getMsg().equals("1")) {
						pl.setImageResource(R.drawable.btn_smartinfo_comments);
					}
					if (response.getMsg().equals("0")) {
						pl.setImageResource(R.drawable.btn_smartinfo_comment);
					}
				

					WebSettings setting = webView.getSettings();//设置Webview的属性
					setting.setJavaScriptEnabled(true);
					setting.setDefaultTextEncodingName("utf-8");
					// Every successful fetch, including the one after a follow change, reloads
					// this page. That reload injects json again and resets the font to 18.
					webView.loadUrl(fileurl);
					
					//webview图片点击
					webView.addJavascriptInterface(new Object() {
						@JavascriptInterface
						@SuppressLint("JavascriptInterface")
						public void clickAndroid(final String img) {
							final ArrayList<NoticeImage> noticeImages = new ArrayList<NoticeImage>();
							int position = 0;
							List<MciHvImage> fImages = info.getFImages();
							if(fImages != null){
								for(int i = 0;i < fImages.size();i++){
									NoticeImage noticeImage = new NoticeImage();
									noticeImage.setUrl(fImages.get(i).getUrl());
									noticeImage.setName(fImages.get(i).getUrl());
									noticeImages.add(noticeImage);
									if(img.equals(fImages.get(i).getUrl())){
										position = i;
									}
								}
							}
						
							//点击图片预览
							Intent intent = new Intent(BecomeRich_Detail_Activity.this, ImageViewsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("position", position);
							bundle.putParcelableArrayList("images", noticeImages);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}, "seeimg");
					
					
					//拨打电话
					webView.addJavascriptInterface(new Object() {
						@JavascriptInterface
						public void getTel(String url) {
							// The page passes a string, and CallUtil receives it unchanged as the
							// number to dial.
							CallUtil.DialPhone(BecomeRich_Detail_Activity.this,url);
						}
					}, "tel");
					
					
					final WebViewClient wvc = new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							// The data is injected only after the page finishes loading, because
							// InitPage is defined by that page. The default size of 18 matches the
							// middle option highlighted below.
							webView.loadUrl("javascript:InitPage("+json+")");
							webView.loadUrl("javascript:setFontSize(18)");
						}
					};
					webView.setWebViewClient(wvc);
					//默认字体
					chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
					chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
					chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
					chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
					chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
					chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
				}
			}
		}else if(mTag.equals("PostHvAttention")){
			dimissDialog();
			// The local flip shows the new state at once. The getData call that follows then
			// overwrites isMark with the server's value.
			if(isMark){
				isMark = false;
				showToast("取消关注成功");
			}else{
				isMark = true;
				showToast("关注成功");
			}
			// This call is skipped while an earlier details request is still pending, because
			// isLoading is still set.
			getData();
			refreshFollowToIcon();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A non-null message is shown as a toast. The waiting dialog is dismissed here
		// whenever the tag is PostHvAttention.
		if(errorMsg != null){
			showToast(errorMsg);
		}
		if(mTag.equals("PostHvAttention")){
			dimissDialog();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commodity_detail_prl:
			// Tapping the container closes whichever panel is open, just as touching the WebView
			// does.
			if (layouttextsize.getVisibility() == View.VISIBLE){
				layouttextsize.setVisibility(View.GONE);
			}
			if(layoutshare.getVisibility() == View.VISIBLE){
				layoutshare.setVisibility(View.GONE);
			}
			break;
		case R.id.commodity_detail_back:
			finish();
			break;
		case R.id.commodity_detail_ma:
			if(!UserUtil.getInstance().isLogin()){
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			// The current screen is finished after the new screen starts, so Back from that screen
			// does not return here.
			Intent intent = new Intent(this, My_BecomeRich_Activity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.commodity_detail_item_details_pl :
			if(info == null) break;
			// Reset to the plain comment icon before the comment list opens, whatever the last
			// reply selected.
			pl.setImageResource(R.drawable.btn_smartinfo_comment);
			Intent intent1 = new Intent(this, CulturalHallRemarkListActivity.class);
			// Reads fields of info, so nothing happens until GetHvRichQuickInfo has succeeded. The
			// same holds for the share cases below.
			intent1.putExtra("title", info.getFTitle());
			intent1.putExtra("pubtime", info.getFPubTime());
			intent1.putExtra("uname", info.getFFrom());
			intent1.putExtra("uid", "");
			intent1.putExtra("projectID", info.getId());
			intent1.putExtra("FRemarkCount", info.getFRemarkCount());
			// Request code 0. The result is only looked up in onActivityResult as a possible SSO
			// result.
			startActivityForResult(intent1,0);
			break;
		case R.id.commodity_detail_item_details_attention :
			if(!UserUtil.getInstance().isLogin()){
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			changeAttention();
			break;
		case R.id.commodity_detail_item_details_fx:
			if(!UserUtil.getInstance().isLogin()){
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			// Opening the share panel closes the text-size panel, so at most one is shown. A panel
			// that is INVISIBLE matches neither branch and stays unchanged.
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			} else if (layoutshare.getVisibility() == View.GONE) {
				layouttextsize.setVisibility(View.GONE);
				layoutshare.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.commodity_detail_item_details_gd:
			// Same toggle for the text-size panel, except that this one needs no login.
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			} else if (layouttextsize.getVisibility() == View.GONE) {
				layoutshare.setVisibility(View.GONE);
				layouttextsize.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.commodity_detail_share_sina:
			if(info == null) break;
			// Sina receives the content as its text. QZone prefixes the content with the title,
			// and both WeChat targets use title plus content as the title, with a fixed lead-in
			// line before the text.
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.SINA, info.getFTitle(), info.getFContent(), url+id, umImage, this);
			
			break;
		case R.id.commodity_detail_share_qqzore:
			if(info == null) break;
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.QZONE, info.getFTitle(), info.getFTitle()+info.getFContent(), url+id, umImage, this);
			break;
		case R.id.commodity_detail_share_weixin:
			if(info == null) break;
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN, info.getFTitle()+info.getFContent(), "这条致富经很不错，大家快来看看呀！"+info.getFTitle()+info.getFContent(), url+id, umImage, this);
			break;
		case R.id.commodity_detail_share_weixinship:
			if(info == null) break;
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN_CIRCLE, info.getFTitle()+info.getFContent(), "这条致富经很不错，大家快来看看呀！"+info.getFTitle()+info.getFContent(), url+id, umImage, this);
			break;
		case R.id.commodity_detail_more_function_copy_url:
			// 复制
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		    // Unlike sharing, copying does not check info, so it works before the details load. If
		    // initView read no id, the link ends with the text null.
		    cmb.setText(url+id);
		    Toast.makeText(BecomeRich_Detail_Activity.this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
		    fx.setBackgroundColor(Color.parseColor("#00000000"));
		    layoutshare.setVisibility(View.GONE);
			break;
		case R.id.commodity_detail_more_function_txt_size_small:
			// Each size option highlights itself, clears the other two, and calls the page's
			// setFontSize with 14, 18 or 22.
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(14)");
			break;
		case R.id.commodity_detail_more_function_txt_size_middle:
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(18)");
			break;
		case R.id.commodity_detail_more_function_txt_size_lagrge:
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			webView.loadUrl("javascript:setFontSize(22)");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The _p drawable marks the followed state.
	 */
	private void refreshFollowToIcon() {
		if (isMark) {
			gz.setImageResource(R.drawable.btn_smartinfo_attention_p);
		} else {
			gz.setImageResource(R.drawable.btn_smartinfo_attention);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is offered to the Umeng SSO handler for its request code. When no handler
		// is registered for that code, the result is dropped.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
 	}

	/**
	 * Nothing is done after a share completes, so the share panel stays open.
	 */
	@Override
	public void onSharedComplete() {
	}

	/**
	 * These three click callbacks have empty bodies, so they do nothing on this screen.
	 */
	@Override
	public void onLeftClick() {
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
		
	}

}
