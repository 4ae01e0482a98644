/*
 * Shows one village specialty product in a WebView built from a bundled HTML page, with a bottom
 * toolbar and a share panel around it. onCreate reads the product id, initView builds the share
 * panel and a reduced toolbar, and setWebView loads the local page. When the page finishes
 * loading, getBrandDetail requests the product data. onSuccess pushes that data into the page as
 * JSON, keeps the parsed detail for the toolbar, share and bridge actions, and shows the full
 * toolbar. The page calls back through the hv_detail_basejs bridge to buy, open the village, view
 * remarks or preview images.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandDetail;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCollectCountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * <p>Title: [村级地产特产]</p>
 *
 */
public class CountryIndustryProductDetailActivity extends BaseActivity implements ShareToolBar.onSharePanelCallBack,ShareManager.SharedCallBack{

    /**
     * Root view returned by loadContentView; every findViewById in initView searches inside it, so
     * it must be set before initView runs.
     */
    private View view;
    private FunctionManagerView mManager;
    private BaseWebView mWebView;
    private LinearLayout sharePanelLayout;
    private ShareToolBar sharePanel;
    
    /**
     * Product id from the launching intent's "id" extra; it is the parameter of both web requests
     * and the suffix of the share and copy link.
     */
    private String id;
    /**
     * Filled from the loaded detail's FVID in onSuccess and sent as the "id" extra by
     * villageRedirect.
     */
    private String villageId;
    /**
     * Share link prefix; the id is appended when sharing or copying, so an id of 42 yields a link
     * ending in GoodsShared?id=42.
     */
    private String url = Constant.getLocalInfoShareURL()+"GoodsShared?id=";//分享链接地址

    /**
     * JSON text of the detail response, placed unquoted as the argument of the page's
     * InitBrandPage function.
     */
    private String jsonInfo; //页面json基本信息字符串
    private MciHvBrandDetail specialDetailInfo; //获取基本信息
    private String brandName;//品牌名
 
    /**
     * Collected state taken from the loaded detail; it changes only after a collect request
     * succeeds.
     */
    private boolean isCollect=false; //是否已收藏
    /**
     * Last collect operation sent; onSuccess reads it to learn which way the toggle went, since
     * the response is not inspected; 0 until the first request.
     */
    private int isAttention=0;  //关注操作，是否收藏(1,收藏，2取消收藏)
    /**
     * Stays null unless the detail has a title image URL, and keeps the last image across later
     * shares.
     */
    private UMImage umImage = null;	//友盟分享图片形式  
 

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// The layout is loaded before initTitleBar because initView looks up children inside view.
		view = loadContentView(R.layout.industry_detail_layout);
		id=getIntent().getStringExtra("id");
		initTitleBar();
    }
    
    /**
     * 初始化顶部头部栏
     */
    private void initTitleBar() {
		// Hides the base title bar and progress bar in favour of the page's own toolbar, then
		// builds the views.
		setContentLayoutVisible(true);
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		
		initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
		
		mWebView=(BaseWebView) view.findViewById(R.id.app_detail_webview);
		
		// 加载分享图层
		sharePanelLayout = (LinearLayout) view.findViewById(R.id.industry_detail_share_panel);
		// The share toolbar is built in code and added full width to the placeholder layout; this
		// activity gets its panel and share callbacks.
		sharePanel = new ShareToolBar(mContext);
		sharePanel.setOnSharePanelCallBack(this,this,false,true);
		sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));					
						
		mManager=(FunctionManagerView) view.findViewById(R.id.app_base_bottom_layout);
		mManager.setFunctionManagerListener(mToolBarListener);
		// Until the detail arrives only a reduced bar is shown; initBottomBar later calls showBar
		// again with more buttons enabled.
		mManager.showBar(true,false,false,false,false,false);
		mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);
		setWebView();
    }
    
    /**
     * 获取品牌信息(数据)
     */
    private void getBrandDetail() {
    	// This dialog is dismissed in onSuccess or onFailed.
    	showDialogByStr("请稍后...");
    	// The tag "GetHvBrandDetail" is what onSuccess and onFailed match to route the result;
    	// mWebService fills both callback arguments.
    	KLApplication.getInstance().doRequest(mContext, "GetHvBrandDetail", IndustryWebParam.paraGetHvBrandDetail,
				new Object[]{id},mWebService,mWebService);
	}
    
    /**
     * 品牌收藏(数据)
     */
    private void PostCollect(int op){
    	// op is 1 to collect or 2 to cancel, as chosen in left4Click; the third argument is always
    	// 0 and no dialog is shown.
    	KLApplication.getInstance().doRequest(mContext, "PostHvCollect", IndustryWebParam.paraPostHvCollect,
				new Object[]{id,op,0}, mWebService,mWebService);
    }

    /**
     * WebView配置
     */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility" })
	private void setWebView() {
		// 注册JS接口
		mWebView.addJavascriptInterface(new runJavaScript(),"hv_detail_basejs");
		
		// The detail request waits for onPageFinished so that InitBrandPage exists in the page
		// when initPage calls it.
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
				// Any earlier dialog is dismissed before getBrandDetail shows its own.
				dimissDialog();
				getBrandDetail();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("file:///android_asset/xfxc/hv_goods.html");
		// Touching the page hides the share panel; returning false lets the WebView still handle
		// the touch for scrolling and taps.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				closePanel();
				return false;
			}
		});
	}
	
	/**
	 * 初始化底部操作类型栏
	 */
	private void initBottomBar() {
		mManager.showBar(true,false,true, true, true, true);
		mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_my_selector);  //我的收藏
		mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_cart); //我要集采
		// The attention icon shows the pressed drawable when the detail says the product is
		// already collected.
		if (isCollect){
			mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention_p); //关注
		}
		else {
			mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention); //关注
		}
		mManager.setLeft5BackGroundResource(R.drawable.btn_smartinfo_share); //分享
	}
	
    
    /**
     * Every action except sharing and finishing asks a logged-out user to log in first.
     */
    private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {
		@Override
		public void left1Click() {
		}

		@Override
		public void left2Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
			} else {
				startKLActivity(MyCollectCountryIndustryActivity.class, new Intent());
			}
		}

		@Override
		public void left3Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
			} else {
				// Guards a tap made before the detail has loaded; the four extras match those sent
				// by buyBrand.
				if (specialDetailInfo == null) {
					showToast("未能获取商品信息");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("cName", specialDetailInfo.getFName());
				intent.putExtra("price", specialDetailInfo.getFPrice());
				intent.putExtra("id", specialDetailInfo.getId());
				intent.putExtra("imgUrl", specialDetailInfo.getFTitleImgUrl());
				startKLActivity(BuyCommodityActivity.class, intent);
			}
		}
		
		@Override
		public void left4Click() {
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
			} else {
				// Sends the opposite of the current state: collected gives 2 (cancel), else 1;
				// isCollect only flips in onSuccess, so taps before the reply resend the same
				// operation.
				if (isCollect)
				{
					isAttention=2;
				} else {
					isAttention=1;
				}
				PostCollect(isAttention);
			}
		}
		
		@Override
		public void left5Click() {
			if (mWebView != null)
			{
				togglePanel();
			}
		}
		
		@Override
		public void activityFinish() {
			finish();
		}
    };

    /**
     * Toggles on visibility; closePanel uses GONE so the panel frees its space in the layout.
     */
    private void togglePanel() {
		if (sharePanelLayout.getVisibility() == View.VISIBLE)
		{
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

    
    //网络请求成功后结果
    @Override
	public void onSuccess(String mTag, MciResult response) {
		// Tags are the same strings passed to doRequest.
		if (mTag.equals("PostHvCollect"))
		{
			// The outcome comes from the operation sent, not from the response content.
			if (isAttention == 1)
			{
				isCollect = true;
				mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils.showMessage(getResources().getString(R.string.aready_attention));
			} else {
				isCollect = false;
				mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils.showMessage(getResources().getString(R.string.cancel_attention));
			}
		}
		else if (mTag.equals("GetHvBrandDetail") && response.getContent() != null){
			//获取内容
			Type zipType = new TypeToken<MciHvBrandDetail>() {
			}.getType();
			// The content is serialized to JSON and sent to the page before pharseZipResult runs;
			// an empty string skips initPage.
			jsonInfo =JsonUtil.toJson(response.getContent());
			LogUtil.e("CountryIndustryProductDetailActivity", "json字符串:"+jsonInfo);	
			if(!TextUtils.isEmpty(jsonInfo)){
				initPage();
			}
			
			//获取特产详细信息
			RequestHelper.pharseZipResult(response, zipType);
			// The cast relies on pharseZipResult having turned the content into an
			// MciHvBrandDetail of zipType.
			specialDetailInfo=(MciHvBrandDetail)response.getContent();	
			brandName=specialDetailInfo.getFName();
			isCollect=specialDetailInfo.isFIsCollect();
			// Called after isCollect is set so the attention icon matches the loaded state.
			initBottomBar();				
			villageId=specialDetailInfo.getFVID();	
		}	
		// Runs for every tag, including collect requests that showed no dialog.
		dimissDialog();
	}  
    
    //界面加载
    private void initPage(){
    	// The JSON becomes a JavaScript object literal, so content {"FName":"A"} runs as
    	// javascript:InitBrandPage({"FName":"A"}).
    	mWebView.loadUrl("javascript:InitBrandPage("+jsonInfo+")");
    }
    
    //加载失败
	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Both known tags show the same message; other tags only dismiss the dialog.
		if (mTag.equals("PostHvCollect"))
		{
			showErrorMsg(errorMsg);
		}
		else if (mTag.equals("GetHvBrandDetail")){
			showErrorMsg(errorMsg);
		}
		dimissDialog();
	}
	
	//提示错误信息
	private void showErrorMsg(String errorMsg) {
		// Empty or null messages show no toast.
		if (!TextUtils.isEmpty(errorMsg)){	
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
		// Passes activity results to the Umeng SSO handler for that request code so platform login
		// can finish; codes with no handler are ignored.
		UMSsoHandler ssoHandler = sharePanel.getmController().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
	}

	@Override
	public void onShareCallBack(SHARE_MEDIA platform) {
		// The share is sent only when the HTML-stripped content and the village name are both
		// non-empty; the title uses brandName and the link is url plus id.
		closePanel();
		//设置分享图片
		if(!TextUtils.isEmpty(specialDetailInfo.getFTitleImgUrl())){
			String imageUrl=specialDetailInfo.getFTitleImgUrl();
			umImage = new UMImage(mContext, imageUrl);
		}							
		String content=StringUtils.htmlFormatToString(specialDetailInfo.getFContent());
		if(!TextUtils.isEmpty(content)){
			String title=specialDetailInfo.getFVName();
			if(!TextUtils.isEmpty(title)){
				sharePanel.postShare(platform, "我在智慧长台上看到了"+brandName, "感觉不错，很你也来看看吧", url+id, umImage,this);		
			}
		}
		
	}
	
	
    @Override
    public void onSettingFont(int size) {
    	// Font changes are sent only after the detail has loaded; size goes straight into the
    	// page's SetFontSize call.
    	if (specialDetailInfo != null)
    	{
    		mWebView.loadUrl("javascript:SetFontSize("+size+")");
    	}
    }

	@Override
	public void onCopyUrl() {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(url+id);
		Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Methods exposed to page scripts as window.hv_detail_basejs; WebView calls them off the UI
	 * thread, so buyBrand and PreviewImage post their work through runOnUiThread.
	 */
	final class runJavaScript {
		//监听javascript:void(window.hv_detail_basejs.buyBrand())方法
		@JavascriptInterface
		public void buyBrand(){
			runOnUiThread(new Runnable() {
				public void run() {
					if (UserUtil.getInstance().isLogin()) {
						if (specialDetailInfo == null) {
							showToast("未能获取商品信息");
							return;
						}
						Intent intent = new Intent();
						intent.putExtra("cName", specialDetailInfo.getFName());
						intent.putExtra("price", specialDetailInfo.getFPrice());
						intent.putExtra("id", specialDetailInfo.getId());
						intent.putExtra("imgUrl", specialDetailInfo.getFTitleImgUrl());
						startKLActivity(BuyCommodityActivity.class, intent);
					}
					else{
						KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
					}
				}

			});
		}
		
		//监听javascript:void(window.hv_detail_basejs.villageRedirect())方法
		@JavascriptInterface
		public void villageRedirect(String vid){
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
			}
			else{
				if (id != null){
					Intent intent=new Intent();
					intent.putExtra("id",villageId);
					startKLActivity(VillageDetailsActivity.class,intent);
				}
			}
		}
		
		//监听javascript:void(window.hv_detail_basejs.GetHvRemarks())方法
		@JavascriptInterface
		public void GetHvRemarks(){
			// type 1 and siteName go to the remarks screen with the product id.
			Intent intent = new Intent();
            intent.putExtra("id", specialDetailInfo.getId());
            intent.putExtra("type", 1);
            intent.putExtra("siteName", specialDetailInfo.getFName());
            startKLActivity(CountryIndustryRemarkActivity.class, intent);
		}
		
		//监听javascript:void(window.hv_detail_basejs.PreviewImage('图片url'))方法,对图片进行放大教查看
		@JavascriptInterface
		public void PreviewImage(final String url){
			runOnUiThread(new Runnable() {
				public void run() {
					
				runOnUiThread(new Runnable() {
					public void run() {
						// Finds the tapped URL in the image list; pos stays 0 when no image
						// matches, and a match on the third image gives pos 2.
						List<MciHvImage> lTopImages=specialDetailInfo.getLImages();
						//用图片url找到图片的位置，然后传到IndustryDetailShowImageActivity
						int pos = 0;
						for (int i = 0; i < lTopImages.size(); i++) {
							if (url.equals(lTopImages.get(i).getUrl())) {
								pos = i;
								break;
							}
						}
						Intent intent = new Intent();
		                // The whole list is passed as JSON so the viewer can page through it
		                // starting at pos.
		                intent.putExtra("images", JsonUtil.toJson(lTopImages));
		                intent.putExtra("price", "村品        ¥"+specialDetailInfo.getFPrice());
		                intent.putExtra("pos", pos);
		                
		                intent.putExtra("type", 0);
		                startKLActivity(IndustryDetailShowImageActivity.class, intent); 
					}
				});
					
				}
			});
			
		}
	}

	/**
	 * Nothing happens after a share completes; the panel was already closed in onShareCallBack.
	 */
	@Override
	public void onSharedComplete()
	{
	}

}
