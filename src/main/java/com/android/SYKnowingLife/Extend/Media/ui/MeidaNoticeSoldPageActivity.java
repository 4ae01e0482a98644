/*
 * Opens the web page whose address comes in the intent extra "url" inside a ProgressWebView, with
 * buttons to go back, go forward, reload and close. onCreate builds the content layout and title
 * bar, while onResume reads the URL, binds the buttons, configures the WebView and loads the page.
 * Links clicked inside the page open in the same WebView.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.ProgressWebView;
import com.android.SYKnowingLife.Core.Utils.LogUtil;

public class MeidaNoticeSoldPageActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private ProgressWebView mWebView;
    private ImageView imgGoBack, imgGoFront, imgRefresh, imgClose;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated content view is kept so initView can find the buttons and the WebView in
        // it.
        view = loadContentView(R.layout.meida_notice_sold_page_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);

        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "宝贝详情", "");
        // 左边
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the activity reconfigures the WebView and loads
        // the intent URL again.
        initData();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        LogUtil.v("Sold Page", url);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        imgGoBack = (ImageView) view
                .findViewById(R.id.meida_notice_sold_page_layout_go_back);
        imgGoBack.setOnClickListener(this);
        imgGoFront = (ImageView) view
                .findViewById(R.id.meida_notice_sold_page_layout_go_forward);
        imgGoFront.setOnClickListener(this);
        imgRefresh = (ImageView) view
                .findViewById(R.id.meida_notice_sold_page_layout_refresh);
        imgRefresh.setOnClickListener(this);
        imgClose = (ImageView) view
                .findViewById(R.id.meida_notice_sold_page_layout_close);
        imgClose.setOnClickListener(this);
        
        mWebView = (ProgressWebView) view
                .findViewById(R.id.meida_notice_sold_page_layout_webview);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the pages shown here, and pages with no
        // declared charset are read as UTF-8.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // 浏览器当打开链接时使用app自己的webview
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this WebView and returning true keeps navigation inside the
                // app instead of passing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.meida_notice_sold_page_layout_go_back: // 返回上个页面
            // Back and forward move through the WebView's own page history, not between
            // activities.
            mWebView.goBack();
            break;
        case R.id.meida_notice_sold_page_layout_go_forward: // 前进下个页面
            mWebView.goForward();
            break;
        case R.id.meida_notice_sold_page_layout_refresh: // 刷新页面
            mWebView.reload();
            break;
        case R.id.meida_notice_sold_page_layout_close: // 关闭当前Activity
            this.finish();
            break;
        }
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

    }

    @Override
    public void onLeftClick() {
        // The title bar's left button closes the activity, the same as the close icon.
        this.finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

}
