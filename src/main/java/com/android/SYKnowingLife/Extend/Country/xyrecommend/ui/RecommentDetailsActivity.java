/*
 * Shows one recommended tour article by its "id" intent extra. The page is a bundled HTML asset
 * filled in by JavaScript, with a bottom toolbar for comments, attention, sharing and font size.
 * onCreate wires the views and then sends a "GetHvTourListInfo" request. onSuccess decodes the
 * reply into info and sets the share image, attention icon and comment icon. It then loads the
 * asset page, registers four JavaScript bridges and, once the page finishes, passes the article as
 * JSON. Attention changes go out as "PostHvAttention" and flip isMark when the same callback
 * reports success. The share and font-size panels never stay open together, and a touch on the
 * page closes both.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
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
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.RecommendMapActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.bean.MciHvTourInfo;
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
 * 推荐详情页
 */
public class RecommentDetailsActivity extends BaseActivity implements View.OnClickListener, ShareManager.SharedCallBack {

    /**
     * Static, so one value is shared by every instance of this activity and survives between them.
     */
    public static Bitmap bitmap = null;

    private ImageView back;
    private ImageView fx;  //分享按钮
    private ImageView gd;  //更多功能按钮
    private ImageView my;    //我的按钮
    private ImageView pl;  //评论按钮
    private ImageView gz;  //关注按钮
    /**
     * Share panel, holding the four platform buttons and the copy-link button; onClick toggles it
     * from fx.
     */
    private LinearLayout layoutshare; //分享布局
    /**
     * Font-size panel, toggled from gd; opening either panel hides the other.
     */
    private LinearLayout layouttextsize; //更多功能布局
    /**
     * Tapping this layout closes whichever panel is open without acting on anything else.
     */
    private LinearLayout prendlayout;  //点击时收起分享和更多功能布局
    private ProgressDialog progressDialog;

    private WebView webView;

    //分享按钮
    private ImageView share_sina;
    private ImageView share_qqzore;
    private ImageView share_weixin;
    private ImageView share_weixinship;
    private ImageView copy_url;

    //字体大小按钮
    private TextView chageTextSizeLarge;
    private TextView chageTextSizeMiddle;
    private TextView chageTextSizeSmall;

    /**intent传入的id*/
    private String id;

    public static boolean addhelp = false;

    private MciHvTourInfo info;

    /**
     * Base web link for the article; share and copy append id, so an id of "42" gives the base
     * followed by "TourScan?id=42".
     */
    private String url = Constant.getLocalInfoShareURL()+"TourScan?id=";

    /**
     * Article serialized in onSuccess and read in onPageFinished, where it is inlined as the
     * argument of InitPage.
     */
    private String json;
    /**
     * Bundled page loaded into the WebView; it has no article data of its own until InitPage runs.
     */
    private String fileurl = "file:///android_asset/xfxc/TourScan.html";


    /**
     * Local attention state. Seeded from info.getIsAttented(), flipped after each successful
     * PostHvAttention, and shown by refreshFollowToIcon.
     */
    private boolean isMark=false;

    /**UMeng分享*/
    private UMImage umImage=null;
    /**
     * Used only in onActivityResult to look up the SSO handler for a returning request code.
     */
    private UMSocialService mController;

    ProgressDialog dialogs;
    Display display;
    MciHvBusyMutualList res;
    int width;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is set up first, before the extras are read and the layout is set.
        super.onCreate(savedInstanceState);

        //获取intent传过来的id
        id = (String) getIntent().getExtras().get("id");

        //分享
		ShareManager.getInstance().configPlatforms(this);
		// The share platforms and the social service are set up before any share button can be
		// pressed.
		mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);


        // The layout must be set before initView, because every findViewById there would otherwise
        // return null.
        this.setContentView(R.layout.recommend_details_layout);

        // Views are bound before the request goes out, because onSuccess writes to webView, pl, gz
        // and the size labels.
        initView();
        GetCcBusinessHelpInfo();
    }

    /**
     * 初始化控件
     */
	private void initView() {

    	// Default share thumbnail is the app drawable; onSuccess swaps it for the article's first
    	// image URL when one exists.
    	umImage=new UMImage(this,R.drawable.logo_xfxc);
    	
        webView = (WebView) findViewById(R.id.business_detail_webview);

        // Returns false, so the WebView still gets the touch for scrolling and links; the listener
        // only closes open panels.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                // layouttextsize and layoutshare are assigned further down in initView; this runs
                // only on a later touch, when both are already set.
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                }
                if (layoutshare.getVisibility() == View.VISIBLE) {
                    layoutshare.setVisibility(View.GONE);
                }
                return false;
            }
        });


        //返回按钮
        back = (ImageView) findViewById(R.id.lbusiness_detail_back);
        back.setOnClickListener(this);

        //分享界面布局
        layoutshare = (LinearLayout) findViewById(R.id.business_detail_share);
        //字体布局
        layouttextsize = (LinearLayout) findViewById(R.id.business_detail_detail_layout_settextsize);
        prendlayout = (LinearLayout) findViewById(R.id.business_detail_pranlayout);
        prendlayout.setOnClickListener(this);

        // Toolbar buttons all route to onClick and are told apart there by view id.
        pl = (ImageView) findViewById(R.id.business_detail_item_details_pl);
        pl.setOnClickListener(this);

        gz = (ImageView) findViewById(R.id.commodity_detail_item_details_attention);
        gz.setOnClickListener(this);

        my = (ImageView) findViewById(R.id.business_detail_item_details_bzd);
        my.setOnClickListener(this);

        fx = (ImageView) findViewById(R.id.business_detail_item_details_fx);
        fx.setOnClickListener(this);

        gd = (ImageView) findViewById(R.id.business_detail_item_details_gd);
        gd.setOnClickListener(this);

        // Each share target calls ShareManager with the same title, text, link and image and
        // differs only in the SHARE_MEDIA constant.
        share_sina = (ImageView) findViewById(R.id.business_detail_share_sina);
        share_sina.setOnClickListener(this);

        share_qqzore = (ImageView) findViewById(R.id.business_detail_share_qqzore);
        share_qqzore.setOnClickListener(this);

        share_weixin = (ImageView) findViewById(R.id.business_detail_share_weixin);
        share_weixin.setOnClickListener(this);

        share_weixinship = (ImageView) findViewById(R.id.business_detail_share_weixinship);
        share_weixinship.setOnClickListener(this);

        copy_url = (ImageView) findViewById(R.id.business_detail_more_function_copy_url);
        copy_url.setOnClickListener(this);

        // The three size labels act as a single choice: the selected one gets the filled colors
        // and the other two are reset.
        chageTextSizeSmall = (TextView) findViewById(R.id.business_detail_more_function_txt_size_small);
        chageTextSizeSmall.setOnClickListener(this);

        chageTextSizeMiddle = (TextView) findViewById(R.id.business_detail_more_function_txt_size_middle);
        chageTextSizeMiddle.setOnClickListener(this);

        chageTextSizeLarge = (TextView) findViewById(R.id.business_detail_more_function_txt_size_lagrge);
        chageTextSizeLarge.setOnClickListener(this);



    }

    /**
     * 关注或取消关注操作
     */
    private void changeAttention(){
        // The wait dialog is closed through dimissDialog in either onSuccess or onFailed.
        showDialogByStr("请稍后");

        // Sends the current state, not the wanted one: isMark true sends 1, and on success isMark
        // becomes false.
        int cart = 0;
        if(isMark == true){
            cart = 1;
        }
        Object[] values = new Object[]{
                id, cart
        };
        // The tag string is what onSuccess and onFailed receive back, so it must match the check
        // in onSuccess.
        KLApplication.getInstance().doRequest(this, "PostHvAttention", BecomeRichWebParam.paraPostHvAttention, values, mWebService, mWebService);

    }

    /**
     * 获取文章信息，附带配置文件中保存的上次访问时间
     */
    private String GetlastGetTime = "";
    /**
     * Requests the article by id together with the time stored under "hvRecommendLastTime"; the
     * key defaults to "" and this class only reads it.
     */
    private void GetCcBusinessHelpInfo(){
        GetlastGetTime = SharedPreferencesUtil.getStringValueByKey("hvRecommendLastTime", "");
        Object[] values = new Object[]{id,GetlastGetTime};
        // The reply arrives in onSuccess under the tag "GetHvTourListInfo", with
        // paraGetHvRichQuickInfo naming the parameters.
        KLApplication.getInstance().doRequest(this, "GetHvTourListInfo", BecomeRichWebParam.paraGetHvRichQuickInfo, values, mWebService, mWebService);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onSuccess(String mTag, MciResult values) {
        // Both requests share this callback, so the tag decides which branch runs; any other tag
        // is ignored.
        if(mTag.equals("GetHvTourListInfo")){
            
            // TypeToken keeps the generic type at runtime so the zipped content can be decoded
            // into MciHvTourInfo.
            Type zipType = new TypeToken<MciHvTourInfo>(){}.getType();
            // When the content is null nothing below runs: info stays null, the page is never
            // loaded, and share and comment show a toast instead.
            if(null != values.getContent()){
                // The cast on the next line needs this call to have left a MciHvTourInfo in the
                // result's content; anything else throws ClassCastException.
                RequestHelper.pharseZipResult(values, zipType);
                info = (MciHvTourInfo)values.getContent();


                // Only the first image is used for sharing, and only when its URL is non-empty;
                // otherwise the logo drawable stays.
                List<MciHvImage> fImages = info.getFImages();
                if(fImages!=null&&fImages.size()>0){
                	if(!TextUtils.isEmpty(fImages.get(0).getUrl())){
                		umImage=new UMImage(this,fImages.get(0).getUrl());
                	}
                }
                
                // Any nonzero value counts as attended.
                if(info.getIsAttented()==0)
                    isMark = false;
                else
                    isMark = true;
                refreshFollowToIcon();
                // Must be set before the page finishes loading, because onPageFinished inlines
                // this string into the InitPage call.
                json = JsonUtil.toJson(info);//传入json供html刷新页面

                // The message picks between two comment icons: "1" and "0" each set one, and any
                // other value leaves the layout's icon.
                if(values.getMsg().equals("1")){
                    pl.setImageResource(R.drawable.btn_smartinfo_comments);
                }
                if(values.getMsg().equals("0")){
                    pl.setImageResource(R.drawable.btn_smartinfo_comment);
                }
                if(progressDialog!=null&&progressDialog.isShowing())
                    progressDialog.dismiss();


                //加载网页
                WebSettings setting = webView.getSettings();
                // JavaScript must be on for the javascript: calls and the injected bridge objects
                // to work.
                setting.setJavaScriptEnabled(true);
                setting.setDefaultTextEncodingName("utf-8");
                webView.loadUrl(fileurl);

                // The "seeimg" bridge opens the image viewer at the tapped image. With URLs [a, b,
                // c] and img "b", position is 1. With no match it stays 0, and with duplicate URLs
                // the last match wins because the loop never breaks.
                webView.addJavascriptInterface(new Object(){
                    @JavascriptInterface
                    @SuppressLint("JavascriptInterface")
					public void clickAndroid(String img){
                        ArrayList<NoticeImage> noticeImages = new ArrayList<NoticeImage>();
                        int position = 0;
                        List<MciHvImage> fImages = info.getFImages();
                        if(fImages!=null){
                            for(int i=0;i<fImages.size();i++){
                                NoticeImage noticeImage = new NoticeImage();
                                noticeImage.setUrl(fImages.get(i).getUrl());
                                // The name is set to the URL as well, so the viewer receives no
                                // separate caption.
                                noticeImage.setName(fImages.get(i).getUrl());
                                noticeImages.add(noticeImage);
                                if(img.equals(fImages.get(i).getUrl())){
                                    position = i;
                                }
                            }
                        }
                        Intent intent = new Intent(RecommentDetailsActivity.this, ImageViewsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putParcelableArrayList("images", noticeImages);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                },"seeimg");


                // The "tel" bridge passes the page's string unchanged to CallUtil.DialPhone.
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void getTel(String url) {
                        CallUtil.DialPhone(RecommentDetailsActivity.this,url);
                        return;
                    }
                }, "tel");
                webView.addJavascriptInterface(new Object(){
                    // Opens the comment list with the same extras as the comment button.
                    @JavascriptInterface
                    public void clickOnAndroid(){
                        Intent intent = new Intent(RecommentDetailsActivity.this,CulturalHallRemarkListActivity.class);
                        intent.putExtra("title", info.getFTitle());
                        intent.putExtra("uname", info.getFTagName());
                        intent.putExtra("projectID", info.getId());
                        intent.putExtra("FRemarkCount", info.getFRemarkCount());
                        // Request code 0 comes back through onActivityResult, which only forwards
                        // it to the SSO handler.
                        startActivityForResult(intent, 0);
                    }
                }, "business");
                //显示地图
                webView.addJavascriptInterface(new Object(){
                    @JavascriptInterface
                    @SuppressLint("JavascriptInterface")
					public void ClickToMap(String FPosXY){
                        Intent intent = new Intent(RecommentDetailsActivity.this, RecommendMapActivity.class);
                        intent.putExtra("posXY", FPosXY);
                        startActivity(intent);
                    }
                },"showmap");

                // Runs after every page load, so each reload re-sends the article and resets the
                // page font to 18. That matches the middle label highlighted just below.
                WebViewClient wvc = new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        //调用js中的函数
                        webView.loadUrl("javascript:InitPage("+json+")");
                        // 18 is the medium size, matching the middle label the next lines mark as
                        // selected.
                        webView.loadUrl("javascript:setFontSize(18)");
                    }
                };
                webView.setWebViewClient(wvc);
                //设置默认字体大小为中
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
                // The label highlight has to be reset here too, because a new load resets the
                // page's font to 18.
                chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
            }
        }else if(mTag.equals("PostHvAttention")){
            // On success the flag is flipped locally instead of being read back from the server.
            dimissDialog();
            if(isMark == true){
                isMark = false;
                showToast("取消关注成功");
            }else{
                isMark = true;
                showToast("关注成功");
            }
            refreshFollowToIcon();

        }

    }
    //onFailed抽象方法重写
    @Override
    public void onFailed(String mTag, String mMessage) {
        // Handles failures of both requests; the dialog is closed whether or not there is a
        // message to show.
        if (null != mMessage)
            showToast(mMessage);

        dimissDialog();
    }


    //点击事件

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of every button registered in initView.
        switch (v.getId()) {
            case R.id.commodity_detail_item_details_attention:
                // Attention needs a logged-in user; otherwise the app's login prompt is shown and
                // no request is sent.
                if(!UserUtil.getInstance().isLogin()){
                    KLApplication.getInstance().pleaseLogin(this);
                }else{
                    changeAttention();
                }


                break;
            // Collapses both panels; clicking this layout changes nothing else.
            case R.id.business_detail_pranlayout:
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                }
                if (layoutshare.getVisibility() == View.VISIBLE) {
                    layoutshare.setVisibility(View.GONE);
                }
                break;
            case R.id.business_detail_share_sina:
                // The share title needs info.getFTitle(), so sharing is blocked until the article
                // has loaded.
                if(info==null){ showToast("未能获取文章信息"); break; }
				// The callback is this activity, and its onSharedComplete does nothing, so a
				// completed share has no further effect here.
				ShareManager.getInstance().postShared(this, SHARE_MEDIA.SINA, "我在智慧长台看到了"+info.getFTitle(),"感觉不错，你也来看看吧！", url+id, umImage, this);	
				break;
            case R.id.business_detail_share_qqzore:
                if(info==null){ showToast("未能获取文章信息"); break; }
				ShareManager.getInstance().postShared(this, SHARE_MEDIA.QZONE, "我在智慧长台看到了"+info.getFTitle(),"感觉不错，你也来看看吧！", url+id, umImage, this);	
				break;
            case R.id.business_detail_share_weixin:
                if(info==null){ showToast("未能获取文章信息"); break; }
				ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN, "我在智慧长台看到了"+info.getFTitle(),"感觉不错，你也来看看吧！", url+id, umImage, this);	
				break;
            case R.id.business_detail_share_weixinship:
                if(info==null){ showToast("未能获取文章信息"); break; }
				ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN_CIRCLE, "我在智慧长台看到了"+info.getFTitle(),"感觉不错，你也来看看吧！", url+id, umImage, this);	
				break;
            // Copying needs only url and id, so unlike sharing it works before the article has
            // loaded.
            case R.id.business_detail_more_function_copy_url:
                //将文章web端URL复制到剪贴板上
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url+id);
                Toast.makeText(this,"复制文章链接成功",Toast.LENGTH_SHORT).show();
                // Clears the share button's background and closes the share panel after copying.
                fx.setBackgroundColor(Color.parseColor("#00000000"));
                layoutshare.setVisibility(View.GONE);
                break;
            // Each size option highlights itself, clears the other two, and calls the page's
            // setFontSize with 14, 18 or 22.
            case R.id.business_detail_more_function_txt_size_small:
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
                // Sent to the current page only; a later reload brings the page back to 18 through
                // onPageFinished.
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
            // Closes this screen without a result.
            case R.id.lbusiness_detail_back://返回
                this.finish();
                break;

            // Needs login. It opens the user's own list and finishes this screen, so Back from
            // there does not return here.
            case R.id.business_detail_item_details_bzd://我的
            {
                if(!UserUtil.getInstance().isLogin()){
                    KLApplication.getInstance().pleaseLogin(this);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this, RecommentMyActivity.class);
                    startActivity(intent);
                    RecommentDetailsActivity.this.finish();
                }
            }
            break;

            case R.id.business_detail_item_details_pl://评论
            {
                // Same guard as sharing, because the comment list extras come from info.
                if(info==null){
                    showToast("未能获取文章信息");
                    return;
                }
                Intent intent = new Intent(RecommentDetailsActivity.this, CulturalHallRemarkListActivity.class);
			    intent.putExtra("title", info.getFTitle());
			    intent.putExtra("uname", info.getFTagName());
			    intent.putExtra("projectID", info.getId());
			    intent.putExtra("FRemarkCount", info.getFRemarkCount());
                startActivityForResult(intent,0);
            }
            break;
            // Sharing needs login. The panel toggles between GONE and VISIBLE, and opening it
            // closes the font-size panel first.
            case R.id.business_detail_item_details_fx://分享
            {
                if(!UserUtil.getInstance().isLogin()){
                    KLApplication.getInstance().pleaseLogin(this);
                }else {
                    if (layoutshare.getVisibility() == View.VISIBLE) {
                        layoutshare.setVisibility(View.GONE);
                    } else if (layoutshare.getVisibility() == View.GONE) {
                        layouttextsize.setVisibility(View.GONE);
                        layoutshare.setVisibility(View.VISIBLE);
                    }
                }

            }
            break;
            // No login is needed to change font size; opening this panel closes the share panel.
            case R.id.business_detail_item_details_gd://更多
            {
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                } else if (layouttextsize.getVisibility() == View.GONE) {
                    layoutshare.setVisibility(View.GONE);
                    layouttextsize.setVisibility(View.VISIBLE);
                }
            }
            break;

            default:
                break;
        }

    }

    /**
     * Only requests that have a matching SSO handler are acted on; any other request code is
     * ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**SSO授权回调*/
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
    }

    //刷新关注按钮
    private void refreshFollowToIcon(){
        // The pressed-style icon marks an attended article and the plain icon an unattended one.
        if(isMark){
            gz.setImageResource(R.drawable.btn_smartinfo_attention_p);
        }else{
            gz.setImageResource(R.drawable.btn_smartinfo_attention);
        }
    }

	/**
	 * Share completion and the three click callbacks from ShareManager have empty bodies, so
	 * nothing happens after a share.
	 */
	@Override
	public void onSharedComplete() {
		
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

}
