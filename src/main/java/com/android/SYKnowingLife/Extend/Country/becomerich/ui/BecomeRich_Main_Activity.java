/*
 * Shows an auto-rotating image banner above a pull-to-refresh list, both filled by web requests
 * whose replies arrive in onSuccess or onFailed keyed by tag. Banner page, radio-button dot and
 * title stay in step through a loop: a page change clicks the matching dot, and the dot's checked
 * callback sets the pager item and title. A background thread posts a tick every three seconds to
 * mHandler, which advances the pager only while flag is true between onStart and onStop. The list
 * replaces rows on pull-down and appends on pull-up, with isLoading blocking overlapping requests.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciRichTopImg;
import com.android.SYKnowingLife.Extend.Country.becomerich.adapter.BecomeRich_Images_Adapter;
import com.android.SYKnowingLife.Extend.Country.becomerich.adapter.BecomeRich_Main_List_Adapter;
import com.android.SYKnowingLife.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 致富经主界面
 */
public class BecomeRich_Main_Activity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    private ImageView emptyImageView, becomerich_main_iv_attention;// 列表空状态
    private PullToRefreshListView lv;
    private BecomeRich_Main_List_Adapter adapter;
    private ProgressDialog progressDialog;
    private List<MciHvRichQuickList> data;
    /**
     * True for the first load and for pull-down, so the reply replaces rows; pull-up sets it false
     * so the reply is appended instead.
     */
    private boolean isRefresh = true;
    /**
     * Only the first list request shows the progress dialog; any list reply or failure clears
     * this.
     */
    private boolean isFirst = true;

    private RelativeLayout mRelativeLayout;// viewpaper 父布局
    private ViewPager mViewPager;// 广告条
    private RadioGroup radioGroup;// 指示点
    private BecomeRich_Images_Adapter adAdapter;// 广告条适配器
    private TextView adTitle;// 广告标题
    private List<ImageView> viewList;// 广告列表数据
    /**
     * Page count used by setData when the banner request fails or returns nothing, and the wrap
     * point of auto-rotation; a non-empty reply replaces it with the real count.
     */
    private int vsize = 3;// 广告个数

    /**
     * 1-based page sent with each list request; reset to 1 on pull-down and raised before each
     * pull-up request.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Index the auto-rotation advances from; onPageSelected updates it and mHandler resets it to
     * -1 so the next tick lands on page 0.
     */
    private int position = 0;
    /**
     * adAdapter holds this same list, so it is cleared and refilled in place rather than replaced.
     */
    private List<MciRichTopImg> dataFinanceAdList = new ArrayList<MciRichTopImg>();

    /**
     * True only between onStart and onStop; mHandler ignores ticks while it is false, so the
     * banner does not move while hidden.
     */
    private boolean flag = true;
    /**
     * Set when a list request starts and cleared by its reply or failure; both pull handlers and
     * getList return early while it is set.
     */
    private boolean isLoading = false;
    /**
     * Volatile because the ticker thread reads it while the UI thread sets it in onDestroy.
     */
    private volatile boolean destroyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.becomerich_main_activity);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        initView(view);
        setTitleBarText("", "致富经", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // 获取广告列表
        getAdList();
        // 获取列表
        getList();

        // Ticker thread: sends message 1 every 3000 ms until destroyed is set; mHandler was
        // created on the UI thread, so the pager is moved there, not on this thread.
        new Thread() {
            public void run() {
                while (!destroyed) {
                    SystemClock.sleep(3000);
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.start();

    }

    @Override
    protected void onStart() {
        flag = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        flag = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops any tick already queued at this point so it is not handled during teardown.
        mHandler.removeMessages(1);
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        // Stores the moment this screen is destroyed, as year-month-day hours:minutes:seconds
        // text, under a shared-preferences key.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastTime = dateformat1.format(new Date());
        SharedPreferencesUtil.setStringValueByKey("GetHvRichQuickInfolastGetTime", lastTime);
        super.onDestroy();
    }

    private void initView(View view) {
        data = new ArrayList<MciHvRichQuickList>();
        viewList = new ArrayList<ImageView>();
        // Both adapters keep references to these lists, so later code mutates them in place and
        // calls notifyDataSetChanged.
        adapter = new BecomeRich_Main_List_Adapter(this, data);
        adAdapter = new BecomeRich_Images_Adapter(this, viewList, dataFinanceAdList);
        emptyImageView = (ImageView) view.findViewById(R.id.finance_main_empty);
        becomerich_main_iv_attention = (ImageView) view.findViewById(R.id.becomerich_main_iv_attention);
        becomerich_main_iv_attention.setOnClickListener(this);
        lv = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        // 广告栏
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.finance_main_List_header_rel);
        radioGroup = (RadioGroup) view.findViewById(R.id.finance_main_List_header_radiogroup);
        adTitle = (TextView) view.findViewById(R.id.finance_main_List_header_title);
        mViewPager = (ViewPager) view.findViewById(R.id.finance_main_List_header_viewpager);
        // Banner is full width and half the screen width tall, via getButtonViewPager.
        mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getButtonViewPager()));
        mViewPager.setAdapter(adAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        lv.setAdapter(adapter);
        lv.setEmptyView(emptyImageView);
        // BOTH turns on pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(this);
    }

    /**
     * Appends count placeholder image views as banner pages, shows and tags at most the first
     * eight dots, then clicks dot 0 so onCheckedChanged selects page 0 and sets its title. The
     * radio group's layout must already hold at least min(count, 8) buttons.
     */
    private void setData(int count) {
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.media_notice_ad_imageload);
            viewList.add(imageView);
        }
        // 初始化指示点
        for (int i = 0; i < count; i++) {
            if (i < 8) {
                RadioButton rButton = (RadioButton) radioGroup.getChildAt(i);
                rButton.setVisibility(View.VISIBLE);
                // The tag is the page index that onCheckedChanged reads back.
                rButton.setTag(i);
                rButton.setBackgroundResource(R.drawable.slide_image_dot_c2);
                rButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        radioGroup.getChildAt(0).performClick();
    }

    /**
     * 获取广告列表
     */
    private void getAdList() {
        // This request sends no parameters; its reply returns under the tag GetHvRichImages.
        Object[] values = {};
        KLApplication.getInstance().doRequest(this, "GetHvRichImages", BecomeRichWebParam.paraGetHvRichImages,
                values, mWebService, mWebService);
    }

    /**
     * 获取列表信息
     */
    private void getList() {
        if (isLoading)
            return;
        if (isFirst) {
            showDialogByStr("数据加载中...");
        }
        isLoading = true;
        // Values follow paraGetHvRichQuickList; the fragment sends 1 in the first slot where this
        // screen sends 0.
        Object[] values = { 0, "", page, size };
        KLApplication.getInstance().doRequest(this, "GetHvRichQuickList", BecomeRichWebParam.paraGetHvRichQuickList,
                values, mWebService, mWebService);
    }

    /**
     * 请求返回结果
     */

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String mTag, MciResult response) {
        // Dispatches on the request tag; for each tag, pharseZipResult is called with the element
        // type before getContent is cast to that list type.
        if (mTag.equals("GetHvRichImages")) {
            Type zipType = new TypeToken<List<MciRichTopImg>>() {
            }.getType();
            if (response.getContent() != null) {
                RequestHelper.pharseZipResult(response, zipType);
                List<MciRichTopImg> mFinanceAdList = (List<MciRichTopImg>) response.getContent();
                if (mFinanceAdList != null && mFinanceAdList.size() > 0) {
                    // With a reply of 5 images, vsize becomes 5 and mHandler wraps back to page 0
                    // after reaching page 4.
                    vsize = mFinanceAdList.size();
                    setData(vsize);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    dataFinanceAdList.clear();
                    dataFinanceAdList.addAll(mFinanceAdList);
                    adAdapter.notifyDataSetChanged();
                    // 加载图片
                    for (int i = 0; i < dataFinanceAdList.size(); i++) {
                        // Image i is loaded into the i-th view created by setData, so viewList
                        // needs at least as many views as there are ads.
                        ImageLoader.getInstance().displayImage(dataFinanceAdList.get(i).getHvImage().getUrl(),
                                viewList.get(i),
                                ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));

                    }
                    // The first title is shown because setData has just moved to page 0.
                    adTitle.setText(dataFinanceAdList.get(0).getFTitle());
                } else {
                    // An empty reply falls back to vsize placeholder pages, 3 unless an earlier
                    // reply changed it.
                    setData(vsize);
                }
            }
        } else if (mTag.equals("GetHvRichQuickList")) {
            Type zipType = new TypeToken<List<MciHvRichQuickList>>() {
            }.getType();
            // Any list reply dismisses the dialog and clears isFirst, so later requests run
            // without the dialog.
            dimissDialog();
            isFirst = false;
            if (response.getContent() != null) {
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvRichQuickList> mFinanceList = (List<MciHvRichQuickList>) response.getContent();
                // On refresh, an empty reply leaves the old rows in place; only a non-empty reply
                // replaces them.
                if (isRefresh) {
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        data.clear();
                        data.addAll(mFinanceList);
                        adapter.notifyDataSetChanged();
                        if (mFinanceList.size() >= page) {
                        } else {
                        }
                    }
                } else {
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        data.addAll(mFinanceList);
                        adapter.notifyDataSetChanged();

                    } else {
                        // Pull-up with an empty reply appends nothing and shows a "no more" toast.
                        showToast("没有更多");
                    }
                }
            } else {
                // Null content gets the same toast for both refresh and pull-up.
                showToast("没有更多");
            }
            // Runs for every list reply so the next pull is not blocked and the pull header
            // closes.
            isLoading = false;
            lv.onRefreshComplete();
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals("GetHvRichImages")) {
            // A failed banner request still builds vsize placeholder pages so the banner and dots
            // can be used.
            setData(vsize);
        } else {
            // List failure resets the same state as a reply and leaves the rows untouched.
            dimissDialog();
            isFirst = false;
            isLoading = false;
            lv.onRefreshComplete();
        }
        if (errorMsg != null) {
            showToast(errorMsg);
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

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading)
            return;
        isRefresh = true;
        lv.setRefreshing();
        // Pull-down always restarts at page 1; its reply then replaces the rows.
        page = 1;
        getList();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Only the pull-down header gets the current time, to the minute, as its last-updated
        // text.
        lv.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                getResources().getString(R.string.xlistview_header_last_time) + format.format(date));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading)
            return;
        // Page rises before the request: after the first load of page 1, the first pull-up asks
        // for page 2 and appends it.
        page++;
        isRefresh = false;
        lv.setRefreshing();
        getList();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int selectedPosition) {
        // Recording the page lets auto-rotation continue from where a manual swipe left off.
        position = selectedPosition;
        // setData only sets up dots 0 to 7, so pages beyond that leave the dot and title
        // unchanged.
        if (position < 8) {
            radioGroup.getChildAt(position).performClick();
        }
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * handleMessage runs on the UI thread this handler was created on, so it may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (flag) {
                    // Advances one page, then wraps: with vsize 3, ticks go 0 to 1 to 2, and at 2
                    // position becomes -1, so the next tick selects page 0.
                    mViewPager.setCurrentItem(position = position + 1);
                    if (position > vsize - 2) {
                        position = -1;
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.becomerich_main_iv_attention:
            // Opening the user's list needs a login; without one, the app's login prompt is shown
            // instead.
            if (!UserUtil.getInstance().isLogin()) {
                KLApplication.getInstance().pleaseLogin(this);
            } else {
                Intent Managerintent = new Intent();
                Managerintent.setClass(this, My_BecomeRich_Activity.class);
                startActivity(Managerintent);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 获取viewpaper高度
     */
    private int getButtonViewPager() {
        // Half the display width: a 1080 px wide display gives a 540 px tall banner.
        int num = 1 * getWindowManager().getDefaultDisplay().getWidth() / 2;
        return num;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the page index stored as the tag in setData, then moves the pager to it.
        RadioButton rButton = (RadioButton) group.findViewById(checkedId);
        int index = (Integer) rButton.getTag();
        mViewPager.setCurrentItem(index);
        // The title is read only when the ad list covers the index; before ads arrive, a loading
        // placeholder text is shown.
        if (dataFinanceAdList.size() > 0 && index < dataFinanceAdList.size()) {
            adTitle.setText(dataFinanceAdList.get(index).getFTitle());
        } else {
            adTitle.setText("标题加载中...");
        }
    }
}
