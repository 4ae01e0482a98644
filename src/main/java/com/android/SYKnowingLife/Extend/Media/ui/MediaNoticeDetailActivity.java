/*
 * Shows one notice inside a WebView and connects that page to native actions. setWebView loads a
 * local HTML skeleton. Each finished page load requests the notice body by noticeID. onSuccecss
 * reads a type code, parses the body into one of six notice classes and hands it through mHandler
 * to initNoticeDetailView, which pushes the notice as JSON into page functions through javascript:
 * URLs. Page scripts call back through the "noticejs" bridge for images, votes, surveys, sign-ups,
 * receipts and navigation. Toolbar clicks cover collecting, commenting, sharing, font size and
 * link copying. Network and bridge results reach the views only through mHandler, and the actions
 * that need notice check it for null first because it arrives asynchronously.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.CommentEmojiView;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Base.Views.WebViewActivity;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaInvestResult;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeInvest;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeSale;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeSaleItem;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeVote;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MediaNoticeDetailActivity extends BaseActivity implements View.OnClickListener, ShareManager.SharedCallBack{

	/**
	 * Root layout returned by loadContentView; initView and initMoreFunctionView look up every
	 * child view from it, so it must be set before initData runs.
	 */
	private View view;
	
	/**
	 * Read from the intent in initData; spreadredirect can replace it with another id before a
	 * reload, and all later requests and shared links use the current value.
	 */
	private String noticeID;
	private String siteName = "";
	/**
	 * Null until GetNoticeBody succeeds; onSuccecss assigns a MciMediaNoticeText or one of the
	 * subclasses it casts to, chosen by noticeType.
	 */
	private MciMediaNoticeText notice;
	/**
	 * Type code parsed from the body result's message; values 1 to 6 select the parse class and
	 * the page init function, and other values assign no notice.
	 */
	private int noticeType;
	
	/**图片imageloader的显示参数*/
	private DisplayImageOptions options;
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	/**
	 * Used only in onActivityResult, to pass single sign-on results back to the sharing library.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService( "com.umeng.share" ,RequestType.SOCIAL);
	
	/**
	 * Starts as the app logo; a share click replaces it with the first entry of imageList when
	 * there is one, and later shares keep that replacement.
	 */
	UMImage umImage;
	
	private ImageView imgMark;
	private ImageView imgMore;
	private WebView noticeDetail;
	/**广播的图片集合（图片查看页面索引为服务端返回图片集合顺序）*/
	private ArrayList<NoticeImage> imageList = new ArrayList<NoticeImage>();
	/**浏览的图片集合（图片查看页面索引为用户点击图片顺序）*/
	private ArrayList<NoticeImage> clickImages = new ArrayList<NoticeImage>();
	/**
	 * Comment input panel, hidden on start and toggled by the comment button; opening the more
	 * panel or touching the page hides it.
	 */
	private LinearLayout add_comment;
	private CommentEmojiView commentEmojiView;
	private LinearLayout moreFunctionLayout;
	
	/**
	 * In-flight flag for a posted comment: submitComment sets it, and validation failures,
	 * onSuccess and onFailed clear it, so a second submit while one is pending is ignored.
	 */
	private boolean isCommented = false;
	
	/**是否是从欢迎页面跳转来的(1是，0否)*/
	private int fromWelcome = 0;
	
	/**Handler消息标记*/
	private final int NoNoticeDetailData = 10;
	private final int POST_COMMENT_FAILED = 20;
	private final int POST_COMMENT_SUCCESS = 21;
	private final int COLLECT_OK = 41;
	private final int CANCEL_COLLECT_OK = 40;
	private final int COLLECT_FAILED = 42;
	private final int CANCEL_COLLECT_FAILED = 43;
	/**
	 * Request code for the activity sign-up screen; onActivityResult matches it to refresh after a
	 * successful sign-up.
	 */
	private final int ACTIVITY_REQUEST_CODE=5;
	private final int REFRESH_DATA = 6;
	private final int SUBMIT_INVERST_SUCCESS = 71;
	private final int SUBMIT_INVERST_FAILED = 70;
	private final int SUBMIT_VOTE_SUCCESS = 81;
	private final int SUBMIT_VOTE_FAILED = 80;
	private final int SUBMIT_READED_SUCCESS=90;
	
	private final static int RESULT_ACTIVITY = 1;
	private final static int RESULT_COMMENT = 2;
	
	/**
	 * Base of the public share link; getSharedUrl appends the notice id and fixed query
	 * parameters.
	 */
	private static final String pageUrl = Constant.getServerRoot() + "/SharePage/NoticeShared?n=";
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			// Sent by onSuccecss once notice and noticeType are set.
			case 1:
				initNoticeDetailView();
				break;
			// initData reloads the skeleton page, which refetches the body through onPageFinished.
			case REFRESH_DATA:
				initData();
				break;
			case NoNoticeDetailData:
				// The error text and id go through toJsString so they become quoted JS literals;
				// the user id is wrapped in quotes directly.
				noticeDetail.loadUrl("javascript:initNotice("+toJsString(getString(R.string.string_net_err))+","+toJsString(noticeID)+",\""+UserUtil.getFUID()+"\")");
				break;
			case POST_COMMENT_SUCCESS:
				// After a comment is accepted: clear and hide the input, toggle the keyboard, and
				// reload so onPageFinished fetches the body again with the new remark.
				ToastUtils.showMessage("评论成功");
				commentEmojiView.clearEditText();
				add_comment.setVisibility(View.GONE);
				// 关闭软键盘
				InputMethodManager  imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				noticeDetail.reload();
				break;
			case POST_COMMENT_FAILED:
				// obj is null when the failure came from onFailed, which shows its own error text
				// instead.
				MciResult result = (MciResult)msg.obj;
				if (result != null)
				{
					ToastUtils.showMessage(result.getMsg());
				} 
				break;
			case CANCEL_COLLECT_OK:
				ToastUtils.showMessage("取消收藏成功");
				imgMark.setImageResource(R.drawable.btn_smartinfo_collect);
				// Keeps the local flag in step with the server so the next tap on the mark button
				// sends the opposite mode.
				notice.setFIsCollect(false);
				break;
			case COLLECT_OK:
				ToastUtils.showMessage("添加收藏成功");
				imgMark.setImageResource(R.drawable.btn_smartinfo_collected);
				notice.setFIsCollect(true);
				break;
			case CANCEL_COLLECT_FAILED:
				ToastUtils.showMessage("取消收藏失败");
				break;
			case COLLECT_FAILED:
				ToastUtils.showMessage("添加收藏失败");
				break;
			case SUBMIT_INVERST_FAILED:
				ToastUtils.showMessage("调查提交失败");
				break;
			case SUBMIT_INVERST_SUCCESS:
				ToastUtils.showMessage("调查提交成功");
				// Reloads the skeleton, and with it the body, so the page shows the submitted
				// result.
				initData();
				break;
			case SUBMIT_VOTE_FAILED:
				ToastUtils.showMessage("投票失败");
				break;
			case SUBMIT_VOTE_SUCCESS:
				ToastUtils.showMessage("投票成功");
				initData();
				break;
			case SUBMIT_READED_SUCCESS:
				// Lets the page mark the read receipt as submitted.
				noticeDetail.loadUrl("javascript:Readed()");
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initData, whose initView looks up views in this layout.
		view = loadContentView(R.layout.media_notice_detail_activity);
		
		// Reads the intent, wires the views and starts the skeleton load, which triggers the body
		// request when it finishes.
		initData();
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		// siteName has been set by initData just above, so this order matters.
		setTitleBarText( "" , siteName , "" );
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		
		// Configures the share platforms before any share button can be clicked.
		ShareManager.getInstance().configPlatforms(this) ;
		umImage = new UMImage( mContext, R.drawable.logo_xfxc );
		
		//标记进入过文章详情页面
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 1);
		
		// Built here, before any Handler message or bridge Runnable can run showImage on this
		// thread; RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
							.bitmapConfig(Bitmap.Config.RGB_565)
							.cacheOnDisk(true)
							.build();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called from onCreate and again from the Handler after a refresh, a survey or a vote; each
	 * call resets noticeID from the intent, rewires all views and reloads the HTML skeleton.
	 */
	private void initData() {

		noticeID = getIntent().getStringExtra("noticeID");
		siteName = getIntent().getStringExtra("siteName");
		fromWelcome = getIntent().getIntExtra("fromWelCome",0);//欢迎页面过来的
		
		initView(view);
		setWebView();
	}
	
	@SuppressLint("NewApi")
	private void initView(View view) {
		
		LinearLayout mediaLayout = (LinearLayout)view.findViewById(R.id.media_detail_layout);
		// Clicks on the outer layout reach onClick only so its trailing code can close any open
		// panel.
		mediaLayout.setOnClickListener(this);
		
		ImageView imgBack = (ImageView)view.findViewById(R.id.media_notice_tool_bar_back);
		imgBack.setOnClickListener(this);
		ImageView imgComment = (ImageView)view.findViewById(R.id.media_notice_tool_bar_comment);
		imgComment.setOnClickListener(this);
		ImageView imgCheckComment = (ImageView)view.findViewById(R.id.media_notice_tool_bar_go_comment);
		imgCheckComment.setOnClickListener(this);
		imgMark = (ImageView)view.findViewById(R.id.media_notice_tool_bar_mark);
		imgMark.setOnClickListener(this);
		imgMore = (ImageView)view.findViewById(R.id.media_notice_tool_bar_more);
		imgMore.setOnClickListener(this);
		
		add_comment = (LinearLayout)view.findViewById(R.id.notice_detail_rl_add_comment);
		add_comment.setVisibility(View.GONE);
		commentEmojiView = (CommentEmojiView)view.findViewById(R.id.commentEmojiView);
		commentEmojiView.setOnCommentFooterLinstener(new CommentEmojiView.CommentFooterLinstener() {
			
			@Override
			public void OnInEditMode() {
			}
			
			@Override
			public void OnEmojiDelRequest() {
			}
			
			@Override
			public void OnComment(String message,boolean isHost) {
				MediaNoticeDetailActivity.this.submitComment(message,isHost);
			}
		});
		
		ImageView imgShareSina = (ImageView)view.findViewById(R.id.notice_detail_share_sina);
		imgShareSina.setOnClickListener(this);
		ImageView imgShareQQZone = (ImageView)view.findViewById(R.id.notice_detail_share_qqzore);
		imgShareQQZone.setOnClickListener(this);
		ImageView imgShareWeixin = (ImageView)view.findViewById(R.id.notice_detail_share_weixin);
		imgShareWeixin.setOnClickListener(this);
		ImageView imgShareWeixinShip = (ImageView)view.findViewById(R.id.notice_detail_share_weixinship);
		imgShareWeixinShip.setOnClickListener(this);
		
		// Other classes reach this WebView only through noticeDetail, which initNoticeDetailView,
		// showImage and the bridge write to.
		noticeDetail = (WebView)view.findViewById(R.id.notice_detail_webview);
		
		initMoreFunctionView();
		
		//记录本文章的已读状态
		SharedPreferencesUtil.setBooleanValueByKey(noticeID 
				+ UserUtil.getFUID(), true);
		
		//通知列表改变页面以后的已读未读的状态
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("listUpdateReadStatus"));
	}
	
	/**
	 * The three font size buttons and the copy button all dispatch to onClick.
	 */
	private void initMoreFunctionView() {
		
		moreFunctionLayout = (LinearLayout)view.findViewById(R.id.notice_detail_more_function);
		
		TextView chageTextSizeSmall = (TextView)view.findViewById(R.id.notice_detail_more_function_txt_size_small);
		TextView chageTextSizeMiddle = (TextView)view.findViewById(R.id.notice_detail_more_function_txt_size_middle);
		TextView chageTextSizeLarge = (TextView)view.findViewById(R.id.notice_detail_more_function_txt_size_lagrge);
		ImageView copyUrl = (ImageView)view.findViewById(R.id.notice_detail_more_function_copy_url);
		
		chageTextSizeSmall.setOnClickListener(this);
		chageTextSizeMiddle.setOnClickListener(this);
		chageTextSizeLarge.setOnClickListener(this);
		copyUrl.setOnClickListener(this);
	}
	
	/**
	 * Runs on the Handler thread after onSuccecss and needs notice to be non-null; it rebuilds the
	 * image lists, calls the page init function for noticeType, then starts image loading.
	 */
	private void initNoticeDetailView() {
		
		// Only switches the icon to the collected state; the uncollected icon is set elsewhere, by
		// the Handler.
		if(notice.isFIsCollect()) {
			imgMark.setImageResource(R.drawable.btn_smartinfo_collected);
		}
		
		// Cleared first because this runs after every reload; otherwise the lists would gain
		// duplicates.
		imageList.clear();
		clickImages.clear();
		// Both lists begin with the same notice images in server order; only imageList later gains
		// sale item images, so bridge indexes for getimgbyid and lookImg can cover different
		// ranges.
		if (notice.getLImages() != null && notice.getLImages().size() > 0){
			for (int i = 0 ; i < notice.getLImages().size() ; i++){
				NoticeImage image = new NoticeImage();
				image.setName(notice.getLImages().get(i).getFTagName());
				image.setUrl(notice.getLImages().get(i).getFUrl());
				imageList.add(image);
			}
			clickImages.addAll(imageList);
		}
		
		String Json;
		switch(noticeType) {
		
		case 1://通知文本
			noticeDetail.loadUrl("javascript:initNotice("+JsonUtil.toJson(notice).replace("%", "\\u0025")+",null,\""+UserUtil.getFUID()+"\")");
			break;
		case 2://直接转发文章赋值初始化
			noticeDetail.loadUrl("javascript:initNotice("+JsonUtil.toJson(notice).replace("%", "\\u0025")+",null,\""+UserUtil.getFUID()+"\")");
			break;
		case 3://投票
			noticeDetail.loadUrl("javascript:initVote("+JsonUtil.toJson(notice).replace("%", "\\u0025")+",true)");
			break;
		case 4://接口调查
			noticeDetail.loadUrl("javascript:initInverst("+JsonUtil.toJson(notice).replace("%", "\\u0025")+",true)");
			break;
		case 5:
			Json = JsonUtil.toJson(notice).replace("%", "\\u0025");
			noticeDetail.loadUrl("javascript:initActive("+Json+",true)");
			break;
		case 6:
			noticeDetail.loadUrl("javascript:initSale("+JsonUtil.toJson(notice).replace("%", "\\u0025")+",true)");
			
			// This cast holds because onSuccecss stores a MciMediaNoticeSale for type 6.
			MciMediaNoticeSale noticeSale  = (MciMediaNoticeSale)notice;
			List<MciMediaNoticeSaleItem> items = noticeSale.getLSaleItems();
			
			// Sale item images are appended after the notice images; with 2 notice images and 3
			// items, imageList holds indexes 0 to 4 and the items are 2 to 4.
			if(items != null && items.size() > 0 ){
				for(int i=0;i<items.size();i++){
					NoticeImage image = new NoticeImage();
					image.setName(items.get(i).getFName());
					image.setUrl(items.get(i).getFImgUrl());
					
					imageList.add(image);
				}
			}
			break;
		}
		
		/**是否自动加载图片*/
		boolean isAutoLoadImage = true;
		// The setting defaults to true when unset, so images load automatically unless wifi-only
		// is on and wifi is not available.
		if(SharedPreferencesUtil.getBooleanValueByKey("downloadPitureOnlyInWifi",true)){
			//只在wifi下
			if(MobileUtils.isWIFIAvailable(mContext)){
				isAutoLoadImage = true;
			}else{
				isAutoLoadImage = false;
			}
		}else{
			isAutoLoadImage = true;
		}
		
		// The page is told first whether images load automatically; showImage does nothing when
		// this is false, and the page then asks for single images through getimgbyid.
		noticeDetail.loadUrl("javascript:creatImagPanel("+isAutoLoadImage +")");
		for(int i = 0; i < imageList.size(); i++) {
			showImage(i,isAutoLoadImage );//自动显示图片时显示图片，非自动显示时不显示
		}
	}

	/**
	 * Branches that read notice check it for null or a zero publisher id, because the body may not
	 * have arrived yet; a failed check returns early and skips the panel cleanup at the end.
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.notice_detail_more_function_txt_size_small:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			// Sizes 14, 18 and 22 are handed to the page's SetFontSize; the sizes themselves are
			// applied in the page script.
			noticeDetail.loadUrl("javascript:SetFontSize(14)");
			break;
		case R.id.notice_detail_more_function_txt_size_middle:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			noticeDetail.loadUrl("javascript:SetFontSize(18)");
			break;
		case R.id.notice_detail_more_function_txt_size_lagrge:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			noticeDetail.loadUrl("javascript:SetFontSize(22)");
			break;
		case R.id.notice_detail_more_function_copy_url:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			// Uses break rather than return, so the panel cleanup below still runs.
			if(!notice.isFIsAllowShare())
			{
				ToastUtils.showMessage( "抱歉，本文链接不可复制");
				break;
			}
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the full share link built by getSharedUrl for the current noticeID.
			cmb.setText(getSharedUrl(noticeID));
			ToastUtils.showMessage( "复制文章链接成功");
			break;
		case R.id.notice_detail_share_sina:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			if(!notice.isFIsAllowShare())
			{

				ToastUtils.showMessage( "抱歉，本文不可分享");
				break;
			}
			// Uses the first image as the share thumbnail when the notice has any images.
			if(imageList != null && imageList.size() > 0) {
				umImage = new UMImage(mContext, imageList.get(0).getUrl() );
			}
			// SHARE_MEDIA.SINA gets title and link joined into one text with no separate title or
			// URL, while the other platforms get the title, the content and the URL separately.
			ShareManager.getInstance().postShared( mContext, SHARE_MEDIA.SINA , null , notice.getFTitle() + getSharedUrl(noticeID) , null , umImage,this);
			break;
		case R.id.notice_detail_share_qqzore:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			if(!notice.isFIsAllowShare())
			{

				ToastUtils.showMessage( "抱歉，本文不可分享");
				break;
			}
				if(imageList != null && imageList.size() > 0) {
					umImage = new UMImage(mContext, imageList.get(0).getUrl() );
				}
				ShareManager.getInstance().postShared( mContext, SHARE_MEDIA.QZONE , notice.getFTitle() , notice.getFContent() , getSharedUrl(noticeID) , umImage,this);
			break;
		case R.id.notice_detail_share_weixin:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			if(!notice.isFIsAllowShare())
			{

				ToastUtils.showMessage( "抱歉，本文不可分享");
				break;
			}
			

			if(imageList != null && imageList.size() > 0) {
				umImage = new UMImage(mContext, imageList.get(0).getUrl() );
			}
			ShareManager.getInstance().postShared( mContext, SHARE_MEDIA.WEIXIN , notice.getFTitle() , notice.getFContent() , getSharedUrl(noticeID) , umImage,this);
			break;
		case R.id.notice_detail_share_weixinship:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			if(!notice.isFIsAllowShare())
			{
				ToastUtils.showMessage( "抱歉，本文不可分享");
				break;
			}
			if(imageList != null && imageList.size() > 0) {
				umImage = new UMImage(mContext, imageList.get(0).getUrl() );
			}
			ShareManager.getInstance().postShared( mContext, SHARE_MEDIA.WEIXIN_CIRCLE , notice.getFTitle() , notice.getFContent() , getSharedUrl(noticeID) , umImage,this);
			break;
			
		case R.id.media_notice_tool_bar_back:
			// When opened from the welcome flow, goes on to the main screen if logged in or to
			// login otherwise before finishing; onKeyDown and onLeftClick repeat this routing.
			if (fromWelcome == 1) {
				Intent intent =new Intent();
				if(UserUtil.getInstance().isLogin()){
					intent.setClass(this, AppMainActivity.class);
					AppMainActivity.isBackToWelCome = false;
				}else {
					intent.setClass(this, LoginActivity.class);
				}
				startActivity(intent);
			}
			finish();
			break;
		case R.id.media_notice_tool_bar_comment:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			if(!notice.isFIsAllowRemark())
			{
				ToastUtils.showMessage( "不能对该文章进行评论！");
				return;
			}
			// Toggles the comment panel; the cleanup at the end of onClick skips this button so
			// the toggle stands.
			if(add_comment.getVisibility() == View.GONE) {
				add_comment.setVisibility(View.VISIBLE);
			} else {
				add_comment.setVisibility(View.GONE);
			}
			break;
		case R.id.media_notice_tool_bar_go_comment:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			
			// Passes the same extras as goComments.
			Intent intent = new Intent();//跳转到评论列表页面
			intent.putExtra("pubUID", notice.getFPubUID());
			intent.putExtra("noticeID", noticeID);
			intent.putExtra("title", notice.getFTitle());
			intent.putExtra("FPubTime", notice.getFPubTime());
			intent.putExtra("FSName", notice.getFSName());
			intent.putExtra("FRemarkCount", notice.getFRemarkCount());
			startKLActivity(MediaNoticeCommentsActivity.class, intent);
			
			break;
		case R.id.media_notice_tool_bar_mark:
			if(notice == null || notice.getFPubUID() == 0) {
				ToastUtils.showMessage( "未能获取文章信息！");
				return;
			}
			sendCollectRequest();
			break;
		case R.id.media_notice_tool_bar_more:
			// Hides the comment panel so only the more panel can be open at a time.
			if(add_comment.getVisibility() == View.VISIBLE) {
				add_comment.setVisibility(View.GONE);
			}
			
			if(moreFunctionLayout.getVisibility() == View.GONE) {
				moreFunctionLayout.setVisibility(View.VISIBLE);
				imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more_p);
			} else {
				moreFunctionLayout.setVisibility(View.GONE);
				imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more);
			}
			break;
		}
		// Any click other than the more button closes the more panel, and any click other than the
		// comment button closes the comment panel and clears its text.
		if(moreFunctionLayout != null && 
				!(v.getId() == R.id.media_notice_tool_bar_more) && 
				moreFunctionLayout.getVisibility() == View.VISIBLE) {
			moreFunctionLayout.setVisibility(View.GONE);
			imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more);
		}
		if(add_comment != null && 
				!(v.getId() == R.id.media_notice_tool_bar_comment) && 
				add_comment.getVisibility() == View.VISIBLE) {
			add_comment.setVisibility(View.GONE);
			commentEmojiView.clearEditText();
		}
	}
	
	/**
	 * 用户收藏或取消收藏操作
	 */
	private void sendCollectRequest() 
	{
		
		// Mode 2 cancels and mode 1 adds; for example, an already collected notice sends 2, and
		// success posts CANCEL_COLLECT_OK, which clears the flag.
		int i = notice.isFIsCollect() ? 2: 1;
		final int mode = i;
		String[] paramValues = {notice.getFNID() , i + ""};
		KLApplication.getInstance().doRequest(mContext, "PostNoticeCollect", MediaWebParam.paraPostNoticeCollect, paramValues, new Response.Listener<MciResult>(){
			@Override
			public void onResponse(Object mTag, MciResult response) {
				// Results go through mHandler, which updates the icon and the collect flag.
				if(response.getSuccess()) {
					if(mode==1)
					{
						mHandler.sendEmptyMessage(COLLECT_OK);
					}else
						mHandler.sendEmptyMessage(CANCEL_COLLECT_OK);
				} else {

					if(mode==1)
					{
						mHandler.sendEmptyMessage(COLLECT_FAILED);
					}else
						mHandler.sendEmptyMessage(CANCEL_COLLECT_FAILED);
				}
			}
			
		}, mWebService);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {

		WebSettings webSettings = noticeDetail.getSettings();
		// The skeleton and the bridge depend on JavaScript, so nothing renders without this.
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDefaultTextEncodingName("gb2312");
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Page scripts reach the runJavaScript methods under the name noticejs.
		noticeDetail.addJavascriptInterface(new runJavaScript(), "noticejs");
		
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Defers to the default handling of URLs.
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.v("onPageFinished",url);
				String[] paramValue = {noticeID};
				KLApplication.getInstance().doRequest(mContext, "GetNoticeBody", MediaWebParam.paraGetNoticeBody, paramValue, mWebService, mWebService);
			}
		};
		noticeDetail.setWebViewClient(wvc);
		noticeDetail.setWebChromeClient(new WebChromeClient());

		//去加载html5 骨架结构
		noticeDetail.loadUrl("file:///android_asset/notice/notice.html");
		
		// Any touch on the page closes open panels; returning false leaves the touch to the
		// WebView for scrolling and link taps.
		noticeDetail.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(moreFunctionLayout != null && moreFunctionLayout.getVisibility() == View.VISIBLE) {
					moreFunctionLayout.setVisibility(View.GONE);
					imgMore.setBackgroundResource(R.drawable.btn_smartinfo_more);
				}
				if(add_comment != null && add_comment.getVisibility() == View.VISIBLE) {
					add_comment.setVisibility(View.GONE);
					commentEmojiView.clearEditText();
				}
				return false;
			}
		});
	}
	
	/**
	 * position indexes imageList and is echoed back to the page's imgLoad; with isAuto false
	 * nothing is loaded.
	 */
	private void showImage(final int position, boolean isAuto) {
		
		if(isAuto){
			ImageLoader.getInstance().loadImage(imageList.get(position).getUrl()
					, options , new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							
							//磁盘缓存中找到图片时以本地文件路径显示
							File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
							String path;
							
							if (file != null) {
								path = Uri.fromFile(file).getPath();
								noticeDetail.loadUrl("javascript:imgLoad("+position+",\"file://"+ path +"\")");
							} else {
								noticeDetail.loadUrl("javascript:imgLoad("+position+")");
							}
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Failure reports the same index-only call as an uncached success.
							noticeDetail.loadUrl("javascript:imgLoad("+position+")");
						}
					});
		}
	}
	
	/**
	 * js本地实例方法类
	 */
	final class runJavaScript {
		
		@JavascriptInterface
		public void getimgbyid(final String id){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The page sends the index as decimal text; a non-numeric value makes
					// Integer.valueOf throw.
					int iId = Integer.valueOf(id);
					showImage(iId,true);
				}
				
			});
		}
		
		@JavascriptInterface
		public void loadedmore() {
			// Opens the comment list through goComments.
			goComments();
		}

		@JavascriptInterface
		public void spreadredirect(final String id, final String url) {
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A blank url switches this screen to the notice id and reloads, and
					// onPageFinished then fetches that notice; otherwise the url opens in
					// WebViewActivity.
					if (url == null || url.trim().equals("")) {
						noticeID = id;
						noticeDetail.reload();
					} else {
						// 跳到webView
						Intent intent = new Intent(MediaNoticeDetailActivity.this, WebViewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("id", id);
						startActivity(intent);
					}
				}
			});
		}

		@JavascriptInterface
		public void submitreadback(String id) {
			
			// Sends the current noticeID, not the id argument; only success is reported, by
			// calling Readed() through the Handler.
			String[] paramValues = {noticeID};
			KLApplication.getInstance().doRequest(mContext, "PostNoticeReceipt", MediaWebParam.paraPostNoticeReceipt, paramValues, new Response.Listener<MciResult>(){
				@Override
				public void onResponse(Object mTag, MciResult response) {
					if( response.getSuccess() ){
						mHandler.sendEmptyMessage(SUBMIT_READED_SUCCESS);
					}
				}
			}, mWebService );
		}

		@JavascriptInterface
		public void submitvote(String item,final int s) {
			
			// s equal to 1 means the page found unanswered options; otherwise item is parsed as a
			// JSON array of UUIDs and posted with noticeID.
			if(s == 1) {
				ToastUtils.showMessage( "未能提交，您还有尚未填写的选项");
			} else {
				Type zipType = new TypeToken<List<UUID>>(){}.getType();
				List<UUID> list = JsonUtil.json2Any(item , zipType);
				
				Object[] paramValues = {noticeID , list};
				KLApplication.getInstance().doRequest( mContext, "PostNoticeVote", MediaWebParam.paraPostNoticeVote, paramValues, new Response.Listener<MciResult>(){
					@Override
					public void onResponse(Object mTag, MciResult response) {
						if(response.getSuccess())
						{
							mHandler.sendEmptyMessage( SUBMIT_VOTE_SUCCESS );
						}
						else
						{
							mHandler.sendEmptyMessage( SUBMIT_VOTE_FAILED );
						}
					}
				}, mWebService );
			}
		}

		@JavascriptInterface
		public void submitinverst(String d,int s) {
			// Same contract as submitvote, with answers parsed as a list of MciMediaInvestResult.
			if(s == 1) {
				ToastUtils.showMessage( "未能提交，您还有尚未填写的选项");
			} else {
				Type zipType = new TypeToken<List<MciMediaInvestResult>>(){}.getType();
				List<MciMediaInvestResult> list = JsonUtil.json2Any(d, zipType);
				Object[] paramValue = {noticeID, list };
				KLApplication.getInstance().doRequest( mContext, "PostNoticeInvest", MediaWebParam.paraPostNoticeInvest, paramValue, new Response.Listener<MciResult>(){
					@Override
					public void onResponse(Object mTag, MciResult response) {
						if(response.getSuccess()){
							mHandler.sendEmptyMessage( SUBMIT_INVERST_SUCCESS);
						}else{
							mHandler.sendEmptyMessage( SUBMIT_INVERST_FAILED);
						}
					}
				}, mWebService );
			}
		}

		@JavascriptInterface
		public void readbacklistredirect() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Opens the feedback list for the current notice id.
					Intent intent = new Intent(MediaNoticeDetailActivity.this, MediaNoticeFeedBackListActivity.class);
					intent.putExtra("nid", noticeID);
					startActivity(intent);
				}
				
			});
			
		}

		@JavascriptInterface
		public void sureListredire() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Opens the list of signed-up users for the current notice id.
					Intent intent = new Intent();
					intent.putExtra("nid", noticeID);
					intent.setClass(MediaNoticeDetailActivity.this, ActivityEnterForUserListActivity.class);
					startActivity(intent);
				}				
			});
		}
		
		@JavascriptInterface
		public void submitactive() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(MediaNoticeDetailActivity.this, EnterForActivityActivity.class);
					// The whole notice is passed as an extra, and the result comes back in
					// onActivityResult under ACTIVITY_REQUEST_CODE.
					intent.putExtra("activity", notice);
					startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
				}				
			});
		}
		
		@JavascriptInterface
		public void cancelActive() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
			// Asks for confirmation first; only a successful cancel triggers REFRESH_DATA.
			AppBaseDialog dialog = new AppBaseDialog(MediaNoticeDetailActivity.this,"警告",R.style.MyDialog, 
					"活动报名撤消后需要联系管理员才能再次报名",
					"确定",
					"取消",
					new AppBaseDialog.DialogListener() {
						@Override
						public void onPositive() {
							String[] paramValues = { noticeID};
							KLApplication.getInstance().doRequest(mContext, "PostNoticeActiveCancel", MediaWebParam.paraPostNoticeActiveCancel, paramValues, new Response.Listener<MciResult>(){
								@Override
								public void onResponse(Object mTag, MciResult response) {
									if(response.getSuccess()) {
										mHandler.sendEmptyMessage(REFRESH_DATA);
									}
								}
							}, mWebService);
						}

						@Override
						public void onNegative() {
						}
					});
			dialog.show();
				}
			});
		}
		
		@JavascriptInterface
		public void submitUpOrDown(int code) {
			
			// code is sent as text along with noticeID, and the response is not used.
			String[] paramValue = { noticeID, code+""};
			KLApplication.getInstance().doRequest( mContext, "PostNoticeUpDown", MediaWebParam.paraPostNoticeUpDown, paramValue, 
					new Response.Listener<MciResult>() {
						@Override
						public void onResponse(Object mTag, MciResult response) {
							
						}
					}, mWebService );
		}
		
		@JavascriptInterface
		public void saleredirect(String url) {
			// Opens MeidaNoticeSoldPageActivity with the given url.
			Intent intent = new Intent();
			intent.setClass(MediaNoticeDetailActivity.this, MeidaNoticeSoldPageActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void lookImg(final String id) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// id indexes clickImages, which holds only the notice images in server order.
					Intent intent = new Intent(MediaNoticeDetailActivity.this, ImageViewsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("position", Integer.valueOf(id));
					bundle.putParcelableArrayList("images", clickImages);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		
		@JavascriptInterface
		public void playVideo(final String url) {
			if(url == null) {
	 			ToastUtils.showMessage( "该视频不支持播放");
	 		} else {
		 		runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setDataAndType(content_url, "video/*");
						startActivity(intent);
					}
				});
	 		}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the sharing library's sign-on handler for this request code first,
		// then handles this screen's own codes.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
		
		switch (resultCode) {
		case RESULT_OK:
			// 报名成功后重新加载文章
			if (requestCode == ACTIVITY_REQUEST_CODE) {
				// A successful sign-up reloads the notice so the page shows the new state.
				mHandler.sendEmptyMessage(REFRESH_DATA);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交评论的方法
	 * @param replayContent 输入评论信息
	 */
	private void submitComment( String replayContent , boolean mFHost) {
		if(!isCommented) {
			isCommented = true;
			
			// Empty or all-blank text is rejected and the flag is cleared at once.
			if(replayContent.trim().isEmpty()){
				ToastUtils.showMessage( "内容不能为空！");
				isCommented = false;
				return;
			}
			// The limit is checked on the untrimmed text, so surrounding spaces count toward the
			// 200 characters.
			if(replayContent.length() > 200) {
				ToastUtils.showMessage( "限200字以内！");
				isCommented = false;
				return;
			}
		
			// Parameters are the notice id, an empty string, "0", the text and the host flag as
			// "true" or "false".
			String[] paramValue = {noticeID , "" , "0" , replayContent , String.valueOf(mFHost)};
			KLApplication.getInstance().doRequest(mContext, "PostNoticeRemark", MediaWebParam.paraPostNoticeRemark, paramValue, mWebService, mWebService);
		}
	}
	
	/**
	 * 跳转到文章的评论界面，由页面中的js调用
	 */
	private void goComments() {
		if(notice == null || notice.getFPubUID() == 0) {
			ToastUtils.showMessage( "未能获取文章信息！");
			return;
		}
		Intent intent = new Intent();//跳转到评论列表页面
		intent.putExtra("pubUID", notice.getFPubUID());
		intent.putExtra("noticeID", noticeID);
		intent.putExtra("title", notice.getFTitle());
		intent.putExtra("FPubTime", notice.getFPubTime());
		intent.putExtra("FSName", notice.getFSName());
		intent.putExtra("FRemarkCount", notice.getFRemarkCount());
		intent.setClass(MediaNoticeDetailActivity.this, MediaNoticeCommentsActivity.class);
		startActivity(intent);
	}
	/**
	 * Parses the body for the type code held in the result message, then posts message 1 so
	 * initNoticeDetailView runs on the Handler thread.
	 */
	private void onSuccecss(MciResult mResult) {
		if (mResult != null) {
			Type zipType ;
			// The message must be numeric text; Integer.parseInt throws otherwise.
			noticeType = Integer.parseInt( mResult.getMsg() );
			switch (noticeType)
			{
			case 1:
				zipType = new TypeToken<MciMediaNoticeText>(){}.getType();
				// pharseZipResult decodes the content into the given type, and getContent then
				// returns that object, so each cast matches its TypeToken.
				RequestHelper.pharseZipResult( mResult , zipType );
				notice = (MciMediaNoticeText)mResult.getContent();
				
				String time = notice.getFPubTime();
				// Shortens the publish time with fortmatTimeHm before the page sees it.
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 2:
				zipType = new TypeToken<MciMediaNoticeText>(){}.getType();
				RequestHelper.pharseZipResult( mResult , zipType );
				notice = (MciMediaNoticeText)mResult.getContent();
				
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 3:
				zipType = new TypeToken<MciMediaNoticeVote>(){}.getType();
				RequestHelper.pharseZipResult( mResult , zipType );
				notice = (MciMediaNoticeVote)mResult.getContent();
				
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 4:
				zipType = new TypeToken<MciMediaNoticeInvest>(){}.getType();
				RequestHelper.pharseZipResult( mResult , zipType );
				notice = (MciMediaNoticeInvest)mResult.getContent();
				
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 5:
				zipType = new TypeToken<MciMediaNoticeActive>(){}.getType();
				RequestHelper.pharseZipResult( mResult , zipType );
				notice = (MciMediaNoticeActive)mResult.getContent();
				
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			case 6:
				zipType = new TypeToken<MciMediaNoticeSale>(){}.getType();
				RequestHelper.pharseZipResult( mResult , zipType );
				notice = (MciMediaNoticeSale)mResult.getContent();
				
				time = notice.getFPubTime();
				notice.setFPubTime(fortmatTimeHm(time));
				break;
			}
			mHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Drops the last three characters, for example "12:30:45" becomes "12:30"; null, or text
	 * shorter than three characters (where substring throws), gives "".
	 */
	private String fortmatTimeHm(String time){
		if(time!=null){
			try{
				return time.substring(0,time.length()-3);
			}catch(Exception e){
				return "";
			}
		}
		return "";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, with the same welcome routing as the toolbar back
		// button; any other key returns false without calling super.
		if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount()==0){
			if (fromWelcome == 1) {
				Intent intent =new Intent();
				if(UserUtil.getInstance().isLogin()){
					intent.setClass(this, AppMainActivity.class);
					AppMainActivity.isBackToWelCome = false;
				}else {
					intent.setClass(this, LoginActivity.class);
				}
				startActivity(intent);
			}
			
			finish();
			return super.onKeyDown(keyCode, event);
		}else{
			return false;
		}
	}

	/**
	 * 分享成功回调方法 
	 */
	@Override
	public void onSharedComplete() {
		// Called by ShareManager after a share completes; it only queries the login state.
		UserUtil.getInstance().isLogin();
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Both branches clear isCommented so the next comment can be sent.
		if(mTag.equals("PostNoticeRemark")) {
			if(response.getSuccess()) {
				isCommented = false;
				mHandler.sendEmptyMessage(POST_COMMENT_SUCCESS);
			} else {
				isCommented = false;
				Message msg = new Message();
				msg.obj = response;
				msg.what = POST_COMMENT_FAILED;
				mHandler.sendMessage(msg);
			}
		}else if(mTag.toString().equals("GetNoticeBody")){
			// A failed body result shows the network error text in the page.
			if (response.getSuccess()){					
				onSuccecss(response);
			}else{
				mHandler.sendEmptyMessage(NoNoticeDetailData);
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if(mTag.toString().equals("GetNoticeBody")){
			mHandler.sendEmptyMessage(NoNoticeDetailData);
		}else if(mTag.toString().equals("PostNoticeRemark")){
			isCommented = false;
			Message msg = new Message();
			// obj stays null, so the Handler shows no text of its own; the error text is shown
			// here instead.
			msg.what = POST_COMMENT_FAILED;
			mHandler.sendMessage(msg);
			if (errorMsg != null) {
				showToast(errorMsg);
			}
		}
	}

	@Override
	public void onLeftClick() {
		// The left title bar button routes the same way as the back key.
		if (fromWelcome == 1) {
			Intent intent =new Intent();
			if(UserUtil.getInstance().isLogin()){
				intent.setClass(this, AppMainActivity.class);
				AppMainActivity.isBackToWelCome = false;
			}else {
				intent.setClass(this, LoginActivity.class);
			}
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
	
	private String getSharedUrl(String id) {
		// For id "abc" this gives pageUrl + "abc&appProdCode=3&chanCode=ZHCT".
		return pageUrl + id + "&appProdCode=" + 3 + "&chanCode=" + "ZHCT";
	}
	
	/**
	 * 将字符串转为可直接放入javascript:地址中的JS字符串字面量
	 */
	private String toJsString(String value) {
		// String.valueOf turns null into the text "null"; the JSON encoding adds quotes and
		// escapes, and the % replacement follows the same rule as in initNoticeDetailView.
		return JsonUtil.toJson(String.valueOf(value)).replace("%", "\\u0025");
	}
	
	//onPause时重新加载页面
	@Override
	protected void onPause() {
		super.onPause();
		
		// Reloading on every pause re-runs onPageFinished, so the body is fetched again and the
		// page is fresh when the user returns.
		noticeDetail.reload();
	}
	
}
