/*
 * Shows one village's details in a WebView page loaded from app assets, and handles follow, share,
 * comment and font-size actions around it. onCreate reads the "id" extra, builds the share panel
 * and a bottom bar with only its back button, then loads the page. When the page finishes loading,
 * getVillageDetail requests GetHvVillageDetail. onSuccess pushes the decoded detail into the page
 * through its InitPage script function and then shows the full bottom bar. The same response fills
 * the coordinates, name and related ids that the JavaScript bridge (runJavaScript, registered as
 * "test1") and the share and comment actions read later.
 */
package com.android.SYKnowingLife.Extend.Country.Village.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandBase;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.RecommendMapActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.MciHvVillageDetail;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.reflect.Type;

public class VillageDetailsActivity extends BaseActivity implements ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack {

    private View view;
    private BaseWebView mWebView;
    private FunctionManagerView mManager;
    private ShareToolBar sharePanel;
    private LinearLayout sharePanelLayout;
    /**
     * villageId comes from the launching intent and keys every request, share link and child
     * screen. siteName is filled only once the detail loads, so comment or share actions taken
     * earlier see null.
     */
    private String villageId, jsonInfo, siteName;
    private MciHvVillageDetail info;
    /**
     * Follow state behind the third bottom button. It is seeded from the detail's FIsRecommend
     * flag and flipped when a PostHvCollect request succeeds.
     */
    private boolean isCollect = false;
    /**
     * Last follow operation sent: 1 to follow, 2 to unfollow. onSuccess reads it to pick the icon
     * and toast, so it must be set before PostCollect is called.
     */
    private int op;
    /**
     * Share image. It starts as the bundled logo and is replaced by the village title image when
     * one is known at share time.
     */
    private UMImage mUMImage = null;
    /**
     * Village coordinates from the detail response, passed to the map screen as "lon,lat". Both
     * stay 0.0 until the detail arrives.
     */
    private double FLat, FLon;
    /**
     * Ids of the related hotel and featured brand. Each stays null when the detail carries no such
     * data.
     */
    private String hotelId, brandId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = loadContentView(R.layout.industry_detail_layout);
        setContentLayoutVisible(true);
        villageId = getIntent().getStringExtra("id");
        initTitleBar();
        initView();
    }

    /**
     * 获取详情
     */
    private void getVillageDetail() {
        // The "GetHvVillageDetail" tag is what onSuccess and onFailed match to tell this response
        // apart from follow requests.
        KLApplication.getInstance().doRequest(mContext, "GetHvVillageDetail",
                VillageWebParam.paraGetHvVillageDetail, new Object[]{villageId}, mWebService, mWebService);
    }

    /**
     * 关注或取消关注
     */
    private void PostCollect(int op) {
        // Sends the village id, the operation (1 follow, 2 unfollow) and a constant 1. The reply
        // is handled under the "PostHvCollect" tag.
        KLApplication.getInstance().doRequest(mContext, "PostHvCollect", VillageWebParam.paraPostHvVillageCollect,
                new Object[]{villageId, op, 1}, mWebService, mWebService);
    }

    private void initTitleBar() {
        // The progress indicator stays on until onSuccess turns it off, and the activity title bar
        // is hidden on this screen.
        setProgressBarVisible(true);
        setTitleBarVisible(false);
    }

    private void initView() {
        mUMImage = new UMImage(this, R.drawable.logo_xfxc);
        sharePanelLayout = (LinearLayout) view.findViewById(R.id.industry_detail_share_panel);
        sharePanel = new ShareToolBar(mContext);
        // Initial registration; openPanel registers again with the flags for whichever panel is
        // being opened.
        sharePanel.setOnSharePanelCallBack(this, this, false, true);
        sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mWebView = (BaseWebView) view.findViewById(R.id.app_detail_webview);
        mManager = (FunctionManagerView) view.findViewById(R.id.app_base_bottom_layout);
        mManager.setFunctionManagerListener(mToolBarListener);
        // Only the back button is shown until the detail request finishes and initBottomBar
        // reveals the rest.
        mManager.showBar(true, false, false, false, false, false);
        mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);
        setWebView();
    }

    private void setWebView() {
        //设置WebView Url
        mWebView.loadUrl("file:///android_asset/xfxc/VillageManageScan.html");
        // Exposes the runJavaScript methods to the page's scripts under the global name "test1".
        mWebView.addJavascriptInterface(new runJavaScript(), "test1");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getVillageDetail();
            }// 框架加载完成，开始向框架填充数据
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves all touch handling to the WebView itself.
                return false;
            }
        });
    }

    /**
     * Shows all six bottom buttons and picks the follow icon from isCollect. It runs after the
     * detail succeeds, or after it fails with a message, in which case the unfollowed icon is
     * shown.
     */
    private void initBottomBar() {
        mManager.showBar(true, true, true, true, true, true);
        mManager.setLeft1BackGroundResource(R.drawable.btn_smartinfo_my);
        mManager.setLeft2BackGroundResource(R.drawable.btn_smartinfo_comment);
        if (isCollect) {
            mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
        } else {
            mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
        }
        mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_share);
        mManager.setLeft5BackGroundResource(R.drawable.btn_smartinfo_font);
    }

    private void setOnSharePanelCallBack(boolean showSetting, boolean showShare) {
        sharePanel.setOnSharePanelCallBack(this, this, showSetting, showShare);
    }


    /**
     * Dispatches on the request tag. For the detail, the zipped content is decoded into
     * MciHvVillageDetail and its fields are cached for the bridge and share actions. The object is
     * then serialised back to JSON and handed to the page's InitPage function. For the follow
     * request, the icon and toast follow the op value that was sent. Both paths then dismiss the
     * dialog and hide the progress indicator.
     */
    @Override
    public void onSuccess(String mTag, MciResult response) {
        LogUtil.e("devtag", "villageId:" + villageId);
        if (mTag.equals("GetHvVillageDetail")) {
            if (response.getContent() != null) {
                Type zipType = new TypeToken<MciHvVillageDetail>() {
                }.getType();
                // After decoding, response.getContent() holds the typed detail, which the next
                // line casts and reads.
                RequestHelper.pharseZipResult(response, zipType);
                info = (MciHvVillageDetail) response.getContent();
                FLon = info.getFLon();
                FLat = info.getFLat();
                siteName = info.getFName();
                if (info.getHotelData() != null) {
                    hotelId = info.getHotelData().getId();
                }
                MciHvBrandBase brand = info.getSpecialData();
                if (brand != null) {
                    brandId = brand.getId();
                }
                String jsonData = JsonUtil.toJson(response.getContent());
                // The JSON object literal is inlined as the call argument, giving a URL such as
                // javascript:InitPage({...}).
                mWebView.loadUrl("javascript:InitPage(" + jsonData + ")");
                isCollect = info.isFIsRecommend();
                LogUtil.e("info.isFIsRecommend()", "" + isCollect);
                initBottomBar();
            }
        } else if (mTag.equals("PostHvCollect")) {
            // Any op other than 1 is treated as an unfollow.
            if (op == 1) {
                isCollect = true;
                mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention_p);
                ToastUtils.showMessage(getResources().getString(R.string.aready_attention));
            } else {
                isCollect = false;
                mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_attention);
                ToastUtils.showMessage(getResources().getString(R.string.cancel_attention));
            }
        }
        dimissDialog();
        setProgressBarVisible(false);
    }

    /**
     * Errors are toasted only when a message is present. For the detail request, that same case
     * also shows the full bottom bar. Unlike onSuccess, this path leaves the progress indicator as
     * it is.
     */
    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals("GetHvVillageDetail")) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showMessage(errorMsg);
                initBottomBar();
            }
        }
        if (mTag.equals("PostHvCollect")) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showMessage(errorMsg);
            }
        }
        dimissDialog();
    }

    /**
     * Bottom bar handlers: 1 opens the user's villages, 2 opens comments, 3 follows or unfollows,
     * 4 toggles the share panel and 5 toggles the font panel. Buttons 1, 3 and 4 first require
     * login.
     */
    private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {
        @Override
        public void left5Click() {
            togglePanel(5);
        }

        @Override
        public void left4Click() {
            if (mWebView != null) {
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(VillageDetailsActivity.this);
                } else {
                    togglePanel(4);
                }
            }
        }

        @Override
        public void left3Click() {
            if (!UserUtil.getInstance().isLogin()) {
                KLApplication.getInstance().pleaseLogin(VillageDetailsActivity.this);
            } else {
                // The operation is the opposite of the current state: when already following
                // (isCollect true) it sends 2, otherwise 1.
                if (isCollect) {
                    op = 2;
                } else {
                    op = 1;
                }
                PostCollect(op);
            }
        }

        @Override
        public void left2Click() {
            Intent intent = new Intent();
            intent.putExtra("id", villageId);
            intent.putExtra("type", 2);
            intent.putExtra("siteName", siteName);
            startKLActivity(CountryIndustryRemarkActivity.class, intent);
        }

        @Override
        public void left1Click() {
            if (!UserUtil.getInstance().isLogin()) {
                KLApplication.getInstance().pleaseLogin(VillageDetailsActivity.this);
            } else {
                startKLActivity(MyVillagesActivity.class, new Intent());
            }
        }

        @Override
        public void activityFinish() {
            finish();
        }
    };


    private void initPage() {
        mWebView.loadUrl("javascript:InitPage(" + jsonInfo + ")");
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


    /**
     * Methods called from page scripts through the "test1" bridge. They read fields filled by
     * onSuccess, so before the detail arrives they pass 0.0 coordinates or null ids.
     */
    final class runJavaScript {

        @JavascriptInterface
        public void clickMap() {
            Intent intent = new Intent();
            // Example: FLon 116.4 and FLat 39.9 give posXY "116.4,39.9".
            intent.putExtra("posXY", FLon + "," + FLat);
            startKLActivity(RecommendMapActivity.class, intent);
        }

        @JavascriptInterface
        public void getBrandList() {
            Intent intent = new Intent();
            intent.putExtra("id", villageId);
            intent.putExtra("fName", info.getFName());
            startKLActivity(VillageWithIndustryActivity.class, intent);
        }

        @JavascriptInterface
        public void getBrand() {
            Intent intent = new Intent();
            intent.putExtra("id", brandId);
            startKLActivity(CountryIndustryProductDetailActivity.class, intent);
        }

        @JavascriptInterface
        public void getHotel() {
            Intent intent = new Intent();
            intent.putExtra("id", hotelId);
            startKLActivity(HotelDetailsActivity.class, intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the Umeng SSO handler registered for this request code, so a
        // platform login started while sharing can finish. Codes with no handler are ignored.
        UMSsoHandler ssoHandler = sharePanel.getmController().getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareCallBack(SHARE_MEDIA platform) {
        closePanel();
        String imageUrl = "";
        if (info != null && !TextUtils.isEmpty(info.getFTitleImgUrl())) {
            imageUrl = info.getFTitleImgUrl();
            mUMImage = new UMImage(mContext, imageUrl);
        }
        LogUtil.e("devtag", "imageUrl::::" + imageUrl);
        StringUtils.htmlFormatToString("");
        sharePanel.postShare(platform, "我在智慧长台上看到了" + siteName, "感觉不错，很你也来看看吧", Constant.getServerRoot()
                + "/sharepage/villagemanagescan?id=" + villageId, mUMImage, this);
    }

    @Override
    public void onSettingFont(int size) {
        mWebView.loadUrl("javascript:SetFontSize(" + size + ")");
    }

    @Override
    public void onSharedComplete() {

    }

    @Override
    public void onCopyUrl() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link uses a different path from the share link built in onShareCallBack; both
        // end with the village id.
        cmb.setText(Constant.getServerRoot() + "/Hv/VillageManage/VillageManageScan?Id=" + villageId);
        Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * An open panel is closed whichever button was pressed. For example, tapping font while the
     * share panel is open only closes it.
     */
    private void togglePanel(int type) {
        if (sharePanelLayout.getVisibility() == View.VISIBLE) {
            closePanel();
        } else {
            openPanel(type);
        }
    }

    private void openPanel(int type) {
        // Type 4 shows only the share targets; any other type shows only the font setting.
        if (type == 4) {
            setOnSharePanelCallBack(false, true);
        } else {
            setOnSharePanelCallBack(true, false);
        }
        sharePanelLayout.setVisibility(View.VISIBLE);
    }

    private void closePanel() {
        sharePanelLayout.setVisibility(View.GONE);
    }
}
