/*
 * Inflates a panel of share icons, three font-size buttons and a copy-link icon, and forwards each
 * click to an onSharePanelCallBack registered by the host. setOnSharePanelCallBack has to run
 * before the panel is useful: it stores the activity, configures the share platforms through
 * ShareManager, and shows or hides the share and setting sections. Until a callback is set, every
 * click only shows a toast. The actual posting is not started by the icons; the host calls
 * postShare, which hands the stored activity and its arguments to ShareManager.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 分享组件
 */
public class ShareToolBar extends LinearLayout implements View.OnClickListener
{
    private UMImage localImage;
    /**
     * Receives every click event; it is null until setOnSharePanelCallBack runs, and each click
     * case checks it before use.
     */
    private onSharePanelCallBack mShareCallBack;
    private LinearLayout sharePanel, settingPanel;
    private TextView smallText, normallText, largeText;
    //清空按钮线
    private ImageView ivLine;


    /**
     * One social service per toolbar instance, created from the factory when the object is built;
     * it is reachable from outside only through getmController.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
                    RequestType.SOCIAL);
    /**
     * Set by setOnSharePanelCallBack and passed to ShareManager by postShare, so it stays null if
     * postShare is called before that setup.
     */
    private Activity mActivity;

    public ShareToolBar(Context context) {
        this(context, null);
    }

    public ShareToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates share_panel into this layout, wires every clickable child to onClick, and starts
     * with the middle font button highlighted, matching the size 18 that button reports.
     */
    @SuppressLint({ "InflateParams", "NewApi" })
    public ShareToolBar(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);

        // Using this as the root attaches the inflated children directly to the toolbar, so
        // findViewById on the result finds them.
        View v = inflate(context, R.layout.share_panel, this);
        ImageView imgShareSina = (ImageView) v.findViewById(R.id.share_sina);
        imgShareSina.setOnClickListener(this);
        
        ImageView imgShareQQZone = (ImageView) v.findViewById(R.id.share_qqzore);
        imgShareQQZone.setOnClickListener(this);
        
        ImageView imgShareWeixin = (ImageView) v.findViewById(R.id.share_weixin);
        imgShareWeixin.setOnClickListener(this);
        
        ImageView imgShareWeixinShip = (ImageView) v.findViewById(R.id.share_weixinship);
        imgShareWeixinShip.setOnClickListener(this);
        
        sharePanel = (LinearLayout) v.findViewById(R.id.sharePanel);
        settingPanel = (LinearLayout) v.findViewById(R.id.settingPanel);
        
        smallText = (TextView) v.findViewById(R.id.function_txt_size_small);
        smallText.setOnClickListener(this);
        
        normallText = (TextView) v.findViewById(R.id.function_txt_size_middle);
        normallText.setOnClickListener(this);
        
        largeText = (TextView) v.findViewById(R.id.function_txt_size_lagrge);
        largeText.setOnClickListener(this);
        //默认选中普通字体设置按钮
        normallText.setBackgroundColor(Color.parseColor("#0E97E6"));
        normallText.setTextColor(Color.parseColor("#ffffff"));
        smallText.setBackgroundColor(Color.parseColor("#00000000"));
        smallText.setTextColor(Color.parseColor("#000000"));
        largeText.setBackgroundColor(Color.parseColor("#00000000"));
        largeText.setTextColor(Color.parseColor("#000000"));
        
        ImageView copyImageView = (ImageView) v.findViewById(R.id.function_copy_url);
        copyImageView.setOnClickListener(this);
        
        // Divider between the two sections; setOnSharePanelCallBack shows or hides it together
        // with them.
        ivLine = (ImageView) v.findViewById(R.id.function_more_line);
    }

    /**
     * Stores the activity and callback, configures the share platforms, then applies the two
     * visibility flags; call it once the host activity exists and before any click or postShare.
     */
    public void setOnSharePanelCallBack(Activity activity,
                    onSharePanelCallBack callBack, boolean isSetting, boolean isShare) {
        mActivity = activity;
        // 初始化分享平台
        ShareManager.getInstance().configPlatforms(mActivity);
        mShareCallBack = callBack;
        if (isSetting == true) {
            this.settingPanel.setVisibility(View.VISIBLE);
            this.ivLine.setVisibility(View.VISIBLE);
        } else {
            this.settingPanel.setVisibility(View.GONE);
            this.ivLine.setVisibility(View.GONE);
        }
        // ivLine is set by the setting branch and then again here, so isShare alone decides it:
        // isSetting true with isShare false leaves the settings visible and the line gone.
        if (isShare == true) {
            this.sharePanel.setVisibility(View.VISIBLE);
            this.ivLine.setVisibility(View.VISIBLE);
        } else {
            this.sharePanel.setVisibility(View.GONE);
            this.ivLine.setVisibility(View.GONE);
        }
    }

    /**
     * 回调接口
     */
    public interface onSharePanelCallBack {
        /**
         * Receives the platform for the tapped icon: SINA, QZONE, WEIXIN or WEIXIN_CIRCLE.
         */
        public void onShareCallBack(SHARE_MEDIA platform);

        /**
         * Receives 14, 18 or 22 from the small, middle and large buttons.
         */
        public void onSettingFont(int fontSize);
        
        /**
         * Called when the copy icon is tapped; the toolbar itself copies nothing.
         */
        public void onCopyUrl();
    }

    /**
     * Dispatches by view id. Without a callback each case only shows a toast and leaves the
     * highlight as it was. Each font case highlights the tapped button and resets the other two,
     * so exactly one size button is highlighted at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 设置字体大小
            case R.id.function_txt_size_small:
                if (mShareCallBack != null) {
                    smallText.setBackgroundColor(Color.parseColor("#0E97E6"));
                    smallText.setTextColor(Color.parseColor("#ffffff"));
                    normallText.setBackgroundColor(Color.parseColor("#00000000"));
                    normallText.setTextColor(Color.parseColor("#000000"));
                    largeText.setBackgroundColor(Color.parseColor("#00000000"));
                    largeText.setTextColor(Color.parseColor("#000000"));
                    // Here the styling is applied before the callback; the middle and large cases
                    // call the callback first and restyle afterwards.
                    mShareCallBack.onSettingFont(14);
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
            case R.id.function_txt_size_middle:
                if (mShareCallBack != null) {
                    mShareCallBack.onSettingFont(18);
                    normallText.setBackgroundColor(Color.parseColor("#0E97E6"));
                    normallText.setTextColor(Color.parseColor("#ffffff"));
                    smallText.setBackgroundColor(Color.parseColor("#00000000"));
                    smallText.setTextColor(Color.parseColor("#000000"));
                    largeText.setBackgroundColor(Color.parseColor("#00000000"));
                    largeText.setTextColor(Color.parseColor("#000000"));
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
            case R.id.function_txt_size_lagrge:
                if (mShareCallBack != null) {
                    mShareCallBack.onSettingFont(22);
                    largeText.setBackgroundColor(Color.parseColor("#0E97E6"));
                    largeText.setTextColor(Color.parseColor("#ffffff"));
                    normallText.setBackgroundColor(Color.parseColor("#00000000"));
                    normallText.setTextColor(Color.parseColor("#000000"));
                    smallText.setBackgroundColor(Color.parseColor("#00000000"));
                    smallText.setTextColor(Color.parseColor("#000000"));
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
            // Share cases only report the platform; nothing is posted unless the host then calls
            // postShare.
            case R.id.share_sina:
                if (mShareCallBack != null) {
                    mShareCallBack.onShareCallBack(SHARE_MEDIA.SINA);
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
            case R.id.share_qqzore:
                if (mShareCallBack != null) {
                    mShareCallBack.onShareCallBack(SHARE_MEDIA.QZONE);
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
                
            case R.id.share_weixin:
                if (mShareCallBack != null) {
                    mShareCallBack.onShareCallBack(SHARE_MEDIA.WEIXIN);
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
                
            case R.id.share_weixinship:
                if (mShareCallBack != null) {
                    mShareCallBack.onShareCallBack(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
                
            case R.id.function_copy_url:
                if (mShareCallBack != null) {
                    mShareCallBack.onCopyUrl();
                } else {
                	ToastUtils.showMessage("SharePanel:you must set the onSharePanelCallBack");
                }
                break;
            // Ids not listed above are ignored.
            default:
                break;
        }
    }

    public UMSocialService getmController() {
        return mController;
    }
    
    /**
     * Delegates to ShareManager using mActivity; the localImage parameter is passed straight
     * through and does not touch the field of the same name.
     */
    public void postShare(SHARE_MEDIA platform,String title,String content,String targetUrl,UMImage localImage, ShareManager.SharedCallBack callback){
    	ShareManager.getInstance().postShared(mActivity, platform, title, content, targetUrl, localImage, callback);
    }   
}
