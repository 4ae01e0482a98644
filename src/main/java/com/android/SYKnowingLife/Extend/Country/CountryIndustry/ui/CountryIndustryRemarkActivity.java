/*
 * Shows a paged comment list in a WebView backed by a bundled HTML page. onCreate reads type,
 * siteName and id from the intent, builds the title bar and loads RemarkList.html for type 1 or 3,
 * or VillageRemarkList.html for type 2. Once the page finishes loading it requests
 * "GetHvCommentList", and onSuccess serializes the result and passes it to the page's InitPage
 * function. The page calls back through the hv_detail_basejs bridge to fetch the next page or to
 * open a tapped image in the image viewer.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui;

import android.annotation.SuppressLint;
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

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.BaseWebView;
import com.android.SYKnowingLife.Base.Views.FunctionManagerView;
import com.android.SYKnowingLife.Base.Views.ImageViewsActivity;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvRemarkScanItem;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.PublishCommentActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * function:展示评论页面
 */
public class CountryIndustryRemarkActivity extends BaseActivity{

    private BaseWebView mWebView;

    /**
     * Chooses which HTML asset loads and whether the publish button shows, and is sent as a
     * request parameter; any value other than 1, 2 or 3 loads no page, so no request is ever made.
     */
    private int type;

    private View view;

    /**
     * 1-based page number sent with each request; only MoreRemarks changes it, by incrementing,
     * and nothing resets it.
     */
    private int pageIndex = 1;

    private int pageSize = 10;

    private String id;

    /**
     * JSON of the latest response content, handed whole to the page.
     */
    private String jsonInfo = "";

    private String siteName = "评论";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitleBar, because both the right button and the asset chosen in
        // setWebView depend on type.
        getType();
        view = loadContentView(R.layout.industry_detail_layout);
        setContentLayoutVisible(true);
        initTitleBar();
    }

    private void getType(){
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // getInt yields 0 when "type" is absent, and siteName is replaced by whatever the
            // extra holds, including null.
            type = intent.getExtras().getInt("type");
            siteName = intent.getExtras().getString("siteName");
            id = getIntent().getStringExtra("id");
        }
    }

    private void initTitleBar() {
        setTitleBarVisible(true);
        showTitleBar(true, true, true);
        setTitleBarText("", "全部评论", "");
        setTitleBarVisible(true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        if (type == 2) {
            setRightBackgroundResource(R.drawable.icon_moremenu_saysomething);
        }
        setProgressBarVisible(false);
        initView();
    }

    private void initView() {
        mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);

        FunctionManagerView bottomBar = (FunctionManagerView) view.findViewById(R.id.app_base_bottom_layout);
        bottomBar.setVisibility(View.GONE);

        setWebView();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility" })
    private void setWebView() {

        // Registered before loadUrl so scripts on the page can reach the bridge once it runs.
        mWebView.addJavascriptInterface(new runJavaScript(), "hv_detail_basejs");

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

                // The first request waits for the page to load, so InitPage exists by the time the
                // result is pushed in.
                getCommentList();

                dimissDialog();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

        if(type == 1 || type == 3){
            mWebView.loadUrl("file:///android_asset/xfxc/RemarkList.html");
        }else if(type == 2){
            mWebView.loadUrl("file:///android_asset/xfxc/VillageRemarkList.html");
        }

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves all touch handling to the WebView.
                return false;
            }
        });
    }

    /**
     * function:获取评论列表信息
     */
    private void getCommentList(){
        // Parameters go in the order id, type, pageIndex, pageSize; with the defaults the first
        // call asks for page 1 with 10 items. The answer arrives in onSuccess or onFailed under
        // the tag "GetHvCommentList".
        KLApplication.getInstance().doRequest(mContext, "GetHvCommentList",
                IndustryWebParam.paraGetHvCommentList, new Object[] { id, type, pageIndex, pageSize},
                mWebService, mWebService);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("GetHvCommentList")) {
            if (response.getContent() != null) {
                Type zipType = new TypeToken<MciHvRemarkScanItem>() {}.getType();
                // pharseZipResult is given the MciHvRemarkScanItem type before the content is
                // serialized, so jsonInfo reflects whatever that call leaves in response.
                RequestHelper.pharseZipResult(response, zipType);
                jsonInfo = JsonUtil.toJson(response.getContent());
                LogUtil.e("CountryIndustryRemarkActivity","jsoninfo:"+jsonInfo);
                // Each response, including ones fetched by MoreRemarks, is passed to InitPage on
                // its own; combining pages is left to the page script.
                if(!TextUtils.isEmpty(jsonInfo)){
                    initPage();
                }
            }
        }
    }

    private void initPage() {
        // escape for a single-quoted JavaScript string literal
        String escaped = jsonInfo.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not itself doubled; it's becomes it\'s and C:\x becomes C:\\x.
        mWebView.loadUrl("javascript:InitPage('"+escaped+"')");
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        // Errors are shown only when a message exists; pageIndex stays where MoreRemarks left it.
        if (mTag.equals("GetHvCommentList")) {
            if (!TextUtils.isEmpty(errorMsg)) {
                showDialogByStr(errorMsg);
            }
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        intent.putExtra("siteName", siteName);
        intent.putExtra("id", id);
        // Type is fixed at 2, matching the only case in which this button is shown.
        intent.putExtra("type", 2);
        startKLActivity(PublishCommentActivity.class,intent);
    }

    /**
     * Methods here are called by page script; they run off the UI thread, which is why
     * MagnifyImage posts its work to runOnUiThread.
     */
    final class runJavaScript {

        @JavascriptInterface
        public void MoreRemarks() {
            // The page number advances before the request, so each call fetches the following
            // page.
            pageIndex++;
            getCommentList();
        }

        @JavascriptInterface
        public void MagnifyImage(final String ImgUrls, final String ImgUrl) {
            LogUtil.e("zhang","ImgUrls::::"+ImgUrls);
            LogUtil.e("zhang","ImgUrl::::"+ImgUrl);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ArrayList<NoticeImage> list = new ArrayList<NoticeImage>();

                    // ImgUrls is a "|"-separated list, escaped because split takes a regex;
                    // "a.jpg|b.jpg" gives two images, each using the path as both name and URL.
                    String[] spStr = ImgUrls.split("\\|");

                    for (int i = 0; i < spStr.length; i++) {
                        NoticeImage imsg = new NoticeImage();
                        imsg.setName(spStr[i]);
                        imsg.setUrl(spStr[i]);
                        list.add(imsg);
                    }

                    // Ends as the index of the last entry equal to ImgUrl, such as 1 for "b.jpg"
                    // above, and stays 0 when nothing matches.
                    int position = 0;
                    if (list != null && position < list.size()) {
                        for (int i = 0; i < list.size(); i++) {
                            if (ImgUrl.equals(spStr[i])) {
                                position = i;
                            }
                        }

                        // The viewer receives the list under "images" and the start index under
                        // "position".
                        Intent intent = new Intent(mContext, ImageViewsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putParcelableArrayList("images", list);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
