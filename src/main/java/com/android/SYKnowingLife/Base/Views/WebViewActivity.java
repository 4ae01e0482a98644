/*
 * Shows a web page in a WebView with back, forward, reload-or-stop and close buttons. init reads
 * the "url" extra, enables JavaScript, sets gb2312 as the default text encoding and starts loading
 * at once. The page-finished callback and the reload button share isReloading, which keeps the
 * reload icon matched to whether a load is in progress.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;

/**
 * 网页展示页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private String url;
    // 通知公告详情的按钮
    private ImageView ivGoBack, ivGoForward, ivReload, ivNotice;
    private WebView wvPromation;
    /**
     * Starts true because loading begins in init; onPageFinished clears it and each reload tap
     * flips it.
     */
    private boolean isReloading = true;
    private LinearLayout llLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_promation_layout);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // 左侧按钮
        ivGoBack = (ImageView) findViewById(R.id.iv_go_back);
        ivGoForward = (ImageView) findViewById(R.id.iv_go_forward);
        ivReload = (ImageView) findViewById(R.id.iv_reload);
        ivNotice = (ImageView) findViewById(R.id.iv_notice);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);

        // Taken from the launching intent's "url" extra and passed to loadUrl as is.
        url = getIntent().getStringExtra("url");
        wvPromation = (WebView) findViewById(R.id.wv_promation);
        // 配置
        WebSettings webSettings = wvPromation.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("gb2312");

        wvPromation.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                isReloading = false;
                ivReload.setImageResource(R.drawable.iv_refresh);
                llLoading.setVisibility(View.GONE);
            }
        });

        wvPromation.loadUrl(url);

        ivGoBack.setOnClickListener(this);
        ivGoForward.setOnClickListener(this);
        ivReload.setOnClickListener(this);
        ivNotice.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_notice:
                // The notice button closes the page.
                finish();
                break;
            case R.id.iv_collect:
                ToastUtils.showMessage("收藏");
                break;
            case R.id.iv_go_back:
                wvPromation.goBack();
                break;
            case R.id.iv_reload:
                // While a load is running, a tap stops it and shows refresh; otherwise it reloads
                // and shows stop. Example: after the first page finishes, isReloading is false, so
                // a tap reloads and sets it to true until onPageFinished clears it.
                if (isReloading) {
                    ivReload.setImageResource(R.drawable.iv_refresh);
                    wvPromation.stopLoading();
                } else {
                    ivReload.setImageResource(R.drawable.iv_stop);
                    wvPromation.reload();
                }
                isReloading = !isReloading;
                break;
            case R.id.iv_go_forward:
                wvPromation.goForward();
                break;
            default:
                break;
        }
    }
}
