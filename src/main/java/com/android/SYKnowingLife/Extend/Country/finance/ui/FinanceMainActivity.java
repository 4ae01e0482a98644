/*
 * Shows a list of financial service entries with an auto-cycling ad banner above it and a
 * four-level area filter that narrows the list. Startup reads the stored province and city and
 * preselects them in the area levels, then requests the ads and the first list page. Both
 * responses come back through onSuccess or onFailed, told apart by their request tag. The list
 * pages by page and size, with isLoading blocking overlapping requests and isRefresh choosing
 * between replacing and appending rows. A background thread posts message 1 every three seconds,
 * and the handler then advances the banner only while the activity is started; the filter dialog
 * walks select and s through province, city, county and town lists, and each finished choice sets
 * ReRName and reloads page one.
 */
package com.android.SYKnowingLife.Extend.Country.finance.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.DataBase.AreaData;
import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvFinancialAdList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvFinancialList;
import com.android.SYKnowingLife.Extend.Country.finance.adapter.DialogListViewAdapter;
import com.android.SYKnowingLife.Extend.Country.finance.adapter.FinanceAdListAdapter;
import com.android.SYKnowingLife.Extend.Country.finance.adapter.FinanceMainListAdapter;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.FinanceWebParam;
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
 * 金融服务列表页面
 */

public class FinanceMainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * When true the next list response replaces the rows (page one); when false it is appended as
     * a further page. The pull handlers set it just before each request.
     */
    private boolean isRefresh = true;
    /**
     * Only a fetch made while this is set shows the blocking progress dialog. It is cleared only
     * after a successful list response, so after a failure the next fetch shows the dialog again.
     */
    private boolean isFirstGet = true;
    private FinanceMainListAdapter adapter;// 金融列表work适配器
    private ImageView back;// 返回键
    private PullToRefreshListView lv;
    private ProgressDialog progressDialog;
    private TextView filter;// 4级地区过滤
    private ImageView ivfilter;
    private ImageView emptyImageView;// 空图
    private List<MciHvFinancialList> data;// 数据
    private RelativeLayout mRelativeLayout;
    private ImageView ivMyFinance;
    /**
     * Number of banner pages, capped at 8 because setData reveals at most 8 radio dots. The
     * default of 3 is what placeholder pages use when no ads arrive, and the handler wraps the
     * carousel with it.
     */
    private int vsize = 3;// 默认显示3个
    /**
     * Page number sent with each list request; pull-down resets it to 1 and each pull-up raises it
     * by one.
     */
    private int page = 1;// 当前页码
    private int size = 10;// 每次加载数量

    private TextView adTitle;
    private RadioGroup radioGroup;
    private ViewPager mViewPager;
    private FinanceAdListAdapter adAdapter;
    private List<ImageView> viewList;
    /**
     * Current banner index, shared by the auto-advance handler and onPageSelected. The handler may
     * set it to -1 so that its next increment lands on page 0.
     */
    private int position = 0;

    private List<MciHvFinancialAdList> dataFinanceAdList = new ArrayList<MciHvFinancialAdList>();// FinanceAd数据
    // 地区级联选择
    private int[] select = new int[4];
    /**
     * Area level currently shown in the dialog, from 0 to 3, used to index select.
     */
    private int s = 0;
    /**
     * Single list backing the dialog adapter. Its contents are swapped for the current level's
     * list on each step, so the adapter must be notified after every swap.
     */
    private List<AreaInfo> list = new ArrayList<AreaInfo>();
    private DialogListViewAdapter dAdapter = new DialogListViewAdapter(this, list);
    /**
     * Cached list for each level. A child level is reloaded only when its parent choice changes or
     * entry 0 is picked; otherwise the cached list and its highlight are reused.
     */
    List<AreaInfo> prAreaInfos = new ArrayList<AreaInfo>();
    List<AreaInfo> ciAreaInfos = new ArrayList<AreaInfo>();
    List<AreaInfo> coAreaInfos = new ArrayList<AreaInfo>();
    List<AreaInfo> toAreaInfos = new ArrayList<AreaInfo>();
    /**
     * Sent as the area filter with every list request. It is null when entry 0 is picked at
     * province level.
     */
    private String ReRName = "";// 地区全称
    private String prName = "";// 定位的省名
    /**
     * Also used as the text shown on the filter control after a choice, whatever level was picked.
     */
    private String ciName = "";// 定位的城市名
    /**
     * True until the dialog is first opened, so the first opening keeps the level prepared by
     * location instead of resetting to the province list.
     */
    private boolean islocation = true;
    /**
     * Guards getFinanceList and the pull handlers against overlapping list requests. It is cleared
     * when a list response or any failure arrives.
     */
    private boolean isLoading = false;
    /**
     * True between onStart and onStop. The handler skips banner advances while it is false, so the
     * carousel pauses while the activity is stopped.
     */
    private boolean flag = true;
    /**
     * Volatile because the ticker thread reads it while the UI thread sets it in onDestroy; once
     * it is true the thread leaves its loop.
     */
    private volatile boolean destroyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_main_activity);

        // initView must run first: it builds the adapters and, through location, sets ReRName,
        // which getFinanceList sends as the area filter.
        initView();
        getAdList();
        getFinanceList();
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
        // The dialog is dismissed here so that it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Setting destroyed stops the ticker thread at its next check, and removing queued message
        // 1 drops any advance that was already posted.
        destroyed = true;
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    private void initView() {
        ivMyFinance = (ImageView) findViewById(R.id.finance_main_app_base_icon_user);
        ivMyFinance.setOnClickListener(this);

        // 获取定位信息
        prName = SharedPreferencesUtil.getStringValueByKey("current_province", "全部");
        // Both values default to 全部 when nothing is stored; location then matches these names
        // against the area lists.
        ciName = SharedPreferencesUtil.getStringValueByKey("current_city", "全部");

        Log.i("prName", prName);
        Log.i("ciName", ciName);

        data = new ArrayList<MciHvFinancialList>();
        viewList = new ArrayList<ImageView>();
        adapter = new FinanceMainListAdapter(FinanceMainActivity.this, data);
        adAdapter = new FinanceAdListAdapter(FinanceMainActivity.this, viewList, dataFinanceAdList);
        back = (ImageView) findViewById(R.id.finance_main_back);
        emptyImageView = (ImageView) findViewById(R.id.finance_main_empty);// 空数据图片
        lv = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);// 金融资讯列表
        filter = (TextView) findViewById(R.id.main_filter);// 4级地区过滤
        filter.setOnClickListener(this);
        ivfilter = (ImageView) findViewById(R.id.finance_main_iv_filter);
        ivfilter.setOnClickListener(this);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.finance_main_List_header_rel);

        radioGroup = (RadioGroup) findViewById(R.id.finance_main_List_header_radiogroup);
        adTitle = (TextView) findViewById(R.id.finance_main_List_header_title);// 标题
        mViewPager = (ViewPager) findViewById(R.id.finance_main_List_header_viewpager);

        // 列表头布局
        mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getButtonViewPager()));
        // 广告布局
        mViewPager.setAdapter(adAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(this);

        radioGroup.setOnCheckedChangeListener(this);
        lv.setAdapter(adapter);
        // Pull-down is routed to onPullDownToRefresh (page one) and pull-up to onPullUpToRefresh
        // (next page).
        lv.setMode(PullToRefreshBase.Mode.BOTH);// 设置支持下拉和上拉
        lv.setOnRefreshListener(this);
        lv.setOnItemClickListener(this);
        // The empty image shows whenever the adapter has no rows, including after a refresh that
        // returns nothing.
        lv.setEmptyView(emptyImageView);
        back.setOnClickListener(this);

        // location writes the located name into the filter text, so it must run after filter has
        // been found.
        location();
    }

    /**
     * Appends count placeholder pages to viewList and reveals the first count radio dots. Pages
     * are appended rather than replaced, so each call grows viewList.
     */
    private void setData(int count) {
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(R.drawable.media_notice_ad_imageload);
            viewList.add(iv);
        }
        // 设置默认
        for (int i = 0; i < count && i < 8; i++) {
            RadioButton rButton = (RadioButton) radioGroup.getChildAt(i);
            rButton.setVisibility(View.VISIBLE);
            rButton.setTag(i);
            rButton.setBackgroundResource(R.drawable.slide_image_dot_c2);
            rButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Clicking the first dot fires onCheckedChanged, which moves the pager to page 0 and sets
        // the title. Child 0 is clicked even when count is 0.
        radioGroup.getChildAt(0).performClick();
    }

    /**
     * 广告
     */
    private void getAdList() {
        // The ad request takes no arguments; its response arrives in onSuccess or onFailed under
        // the tag GetHvFinanceImages.
        KLApplication.getInstance().doRequest(mContext, "GetHvFinanceImages", FinanceWebParam.paraGetCheakBind, null,
                mWebService, mWebService);
    }

    /**
     * 金融列表
     */
    private void getFinanceList() {
        // While a request is in flight this call does nothing, so pull gestures during loading
        // send no duplicates.
        if (!isLoading) {
            isLoading = true;

            if (isFirstGet) {
                // Tapping outside closes only the dialog; the request is still sent and its
                // response still handled.
                progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
                progressDialog.setCanceledOnTouchOutside(true);
            }

            // Sends the area full name, the page number and the page size, in that order; the
            // response comes back tagged GetHvFinanceList.
            KLApplication.getInstance().doRequest(mContext, "GetHvFinanceList", FinanceWebParam.paraGetHvFinanceList,
                    new Object[]{ReRName, page, size}, mWebService, mWebService);
        }
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        // The dialog is dismissed for either tag, so an ad response that arrives first also closes
        // the list's progress dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mTag.equals("GetHvFinanceImages")) {
            // 获取广告数据成功
            Type zipType = new TypeToken<List<MciHvFinancialAdList>>() {
            }.getType();
            // 广告数据
            if (response.getContent() != null) {
                // After parsing, the content is read again and cast to the ad list type.
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvFinancialAdList> mFinanceAdList = (List<MciHvFinancialAdList>) response.getContent();
                if (mFinanceAdList != null && mFinanceAdList.size() > 0) {
                    // 有数据
                    if (mFinanceAdList.size() < 8) {
                        vsize = mFinanceAdList.size();
                    } else {
                        vsize = 8;
                    }
                    // setData runs before the ad list is replaced and the adapter notified, so the
                    // pager sees the new pages together with their data.
                    setData(vsize);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    dataFinanceAdList.clear();
                    dataFinanceAdList.addAll(mFinanceAdList);
                    adAdapter.notifyDataSetChanged();
                    // 显示图片
                    for (int i = 0; i < dataFinanceAdList.size() && i < viewList.size(); i++) {
                        ImageLoader.getInstance().displayImage(dataFinanceAdList.get(i).getFImageUrl(),
                                viewList.get(i), ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
                    }
                    // 设置标题
                    adTitle.setText(dataFinanceAdList.get(0).getFSummary());
                } else {
                    // An empty ad list still yields vsize placeholder pages (3 unless an earlier
                    // response changed it), and the header visibility is left as it was.
                    setData(vsize);
                }
                // A new thread is started on every successful ad response that has content. It
                // posts message 1 every 3000 ms until the activity is destroyed.
                new Thread() {
                    public void run() {
                        while (!destroyed) {
                            SystemClock.sleep(3000);
                            if (!destroyed) {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }.start();
            }
        } else if (mTag.equals("GetHvFinanceList")) {
            // 获取金融列表数据成功
            Type zipType = new TypeToken<List<MciHvFinancialList>>() {
            }.getType();

            // 列表
            if (response.getContent() != null) {
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvFinancialList> mFinanceList = (List<MciHvFinancialList>) response.getContent();
                // A refresh replaces all rows, and an empty refresh clears them so the empty image
                // appears. A further page is appended, and an empty page only shows a 没有更多 toast.
                if (isRefresh) {
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        data.clear();
                        data.addAll(mFinanceList);
                        adapter.notifyDataSetChanged();
                    } else {
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        data.addAll(mFinanceList);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // With no content, a refresh clears the rows and a page load leaves them as they
                // are.
                if (isRefresh) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            // Every list response reaches these lines, so the refresh indicator stops and the next
            // request is allowed.
            isFirstGet = false;
            lv.onRefreshComplete();
            isLoading = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int in, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int in) {
        // Keeps the shared position in step with manual swipes, so auto-advance resumes from the
        // page the user left.
        position = in;
        // Clicking the matching dot runs onCheckedChanged, which updates the banner title.
        radioGroup.getChildAt(position).performClick();
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The filter text and its icon open the same dialog. The user icon opens
            // MyFinanceActivity only for a logged-in user; otherwise it asks for login and
            // returns.
            case R.id.finance_main_back:
                finish();
                break;
            case R.id.main_filter:
                showFilterDialog();
                break;
            case R.id.finance_main_iv_filter:
                showFilterDialog();
                break;
            case R.id.finance_main_app_base_icon_user: {
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(this);
                    return;
                }
                startKLActivity(MyFinanceActivity.class, new Intent());
                break;
            }
        }
    }

    /**
     * Header height is half the display width; a 1080-pixel-wide display gives 540.
     */
    private int getButtonViewPager() {
        return getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The dot's tag, set in setData, is the page index. The title comes from the ad at that
        // index, or is a loading text while no ads have arrived and only placeholder pages exist.
        RadioButton rButton = (RadioButton) group.findViewById(checkedId);
        int index = (Integer) rButton.getTag();
        mViewPager.setCurrentItem(index);
        if (dataFinanceAdList.size() > 0) {
            adTitle.setText(dataFinanceAdList.get(index).getFSummary());
        } else {
            adTitle.setText("标题加载中...");
        }
    }

    /**
     * A new dialog is built on each call, but the shared list, select and s are reused, so choices
     * and cached levels carry over between openings.
     */
    private void showFilterDialog() {
        final Dialog filterDialog = new Dialog(FinanceMainActivity.this, R.style.MyDialog);
        // 设置标题
        filterDialog.setTitle("请选择");
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.commodity_mycustomdialog_layout, null);
        final ListView listView = (ListView) view.findViewById(R.id.mycustomdialog_lv);
        listView.setAdapter(dAdapter);
        listView.setFocusable(true);
        final Button pButton = (Button) view.findViewById(R.id.mycustomdialog_previous);
        final Button nButton = (Button) view.findViewById(R.id.mycustomdialog_next);
        ImageView dBack = (ImageView) view.findViewById(R.id.mycustomdialog_back);
        // The first opening keeps what location prepared, which is the city level when a province
        // was matched. The back button shows only if that level is above province.
        if (islocation) {
            islocation = false;
            if (s > 0) {
                pButton.setVisibility(View.VISIBLE);
            } else {
                pButton.setVisibility(View.GONE);
            }
        } else {
            // Later openings reload the provinces and restart at level 0. select is kept, so the
            // old province stays highlighted and deeper choices stay cached.
            list.clear();
            s = 0;
            prAreaInfos = AreaData.loadProvice("");
            prAreaInfos.get(select[0]).setSelect(true);
            list.addAll(prAreaInfos);
            pButton.setVisibility(View.GONE);
        }
        // With entry 0 chosen at province level, the next button finishes instead of stepping
        // down.
        if (select[0] == 0) {
            nButton.setText("完成");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Each level follows the same steps: picking entry 0 or a new entry clears the
                // child choice, and the highlight moves to the picked entry. ReRName and ciName
                // take the picked area, or the parent area for entry 0; the child list is loaded
                // only if the child choice was cleared, then s moves down one level.
                if (s == 0) {
                    // Example: with select[0] = 5, tapping 5 again keeps select[1], so the cached
                    // city list and its highlight are reused; tapping 7 resets select[1] to 0 and
                    // reloads the cities for the new province.
                    if (position == 0 || select[s] != position) {
                        select[s + 1] = 0;
                    }
                    prAreaInfos.get(select[s]).setSelect(false);
                    select[s] = position;
                    prAreaInfos.get(select[s]).setSelect(true);

                    if (position > 0) {
                        String arID = list.get(position).getFRID();
                        ReRName = list.get(position).getFFullName();
                        ciName = list.get(position).getFName();
                    } else {
                        // Entry 0 at province level means no area filter, so null is sent with the
                        // list request and the label becomes 全部.
                        ReRName = null;
                        ciName = "全部";
                    }

                    list.clear();
                    if (select[s + 1] == 0) {
                        ciAreaInfos = AreaData.loadCity(prAreaInfos.get(position).getFRID());
                        // Highlights entry 0 of the freshly loaded child list, matching select[s +
                        // 1] being 0.
                        ciAreaInfos.get(0).setSelect(true);
                    }
                    list.addAll(ciAreaInfos);
                    s++;
                    pButton.setVisibility(View.VISIBLE);
                } else if (s == 1) {
                    if (position == 0 || select[s] != position) {
                        select[s + 1] = 0;
                    }
                    ciAreaInfos.get(select[s]).setSelect(false);
                    select[s] = position;
                    ciAreaInfos.get(select[s]).setSelect(true);

                    if (position > 0) {
                        String arID = list.get(position).getFRID();
                        ReRName = list.get(position).getFFullName();
                        ciName = list.get(position).getFName();
                    } else {
                        // Entry 0 in the city list falls back to the chosen province for the
                        // filter and the label.
                        String arID = prAreaInfos.get(select[0]).getFRID();
                        ReRName = prAreaInfos.get(select[0]).getFFullName();
                        ciName = prAreaInfos.get(select[0]).getFName();
                    }

                    list.clear();
                    if (select[s + 1] == 0) {
                        coAreaInfos = AreaData.loadCounty(ciAreaInfos.get(position).getFRID());
                        coAreaInfos.get(0).setSelect(true);
                    }
                    list.addAll(coAreaInfos);
                    s++;
                } else if (s == 2) {
                    if (position == 0 || select[s] != position) {
                        select[s + 1] = 0;
                    }
                    coAreaInfos.get(select[s]).setSelect(false);
                    select[s] = position;
                    coAreaInfos.get(select[s]).setSelect(true);

                    if (position > 0) {
                        String arID = list.get(position).getFRID();
                        ReRName = list.get(position).getFFullName();
                        ciName = list.get(position).getFName();
                    } else {
                        String arID = ciAreaInfos.get(select[1]).getFRID();
                        ReRName = ciAreaInfos.get(select[1]).getFFullName();
                        ciName = ciAreaInfos.get(select[1]).getFName();
                    }

                    list.clear();
                    if (select[s + 1] == 0) {
                        // The town list is loaded from the chosen county's id with the same loader
                        // that is used for counties.
                        toAreaInfos = AreaData.loadCounty(coAreaInfos.get(position).getFRID());
                        toAreaInfos.get(0).setSelect(true);
                    }
                    list.addAll(toAreaInfos);
                    s++;
                } else if (s == 3) {
                    // Town is the last level: it has no child choice to reset, and any pick closes
                    // the dialog and reloads page one.
                    toAreaInfos.get(select[s]).setSelect(false);
                    select[s] = position;
                    toAreaInfos.get(select[s]).setSelect(true);
                    if (position > 0) {
                        String arID = list.get(position).getFRID();
                        ReRName = list.get(position).getFFullName();
                        ciName = list.get(position).getFName();
                    } else {
                        String arID = coAreaInfos.get(select[2]).getFRID();
                        ReRName = coAreaInfos.get(select[2]).getFFullName();
                        ciName = coAreaInfos.get(select[2]).getFName();
                    }
                    filterDialog.dismiss();
                    // Reloads page one with the new ReRName, unless a request is already in
                    // flight; in that case the new filter is used by the next fetch.
                    onPullDownToRefresh(lv);
                    filter.setText(ciName);
                    return;
                }
                // s has already moved down, so this checks the new level's choice, and a freshly
                // reset level shows 完成.
                if (select[s] == 0 || s == 3) {
                    nButton.setText("完成");
                }
                // Picking entry 0 at any of the first three levels also closes the dialog at once
                // and applies the filter set above.
                if (position == 0) {
                    filterDialog.dismiss();
                    onPullDownToRefresh(lv);
                    filter.setText(ciName);
                }
                dAdapter.notifyDataSetChanged();
                // Scrolls the new level's list back to its top.
                listView.setSelection(0);
            }
        });
        // Steps back one level and restores the cached list. select is kept, so highlights stay,
        // and ReRName and ciName are not changed by stepping back.
        pButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (s == 3) {
                    list.clear();
                    list.addAll(coAreaInfos);
                    nButton.setText("下一步");
                    s--;
                } else if (s == 2) {
                    list.clear();
                    list.addAll(ciAreaInfos);
                    s--;
                    nButton.setText("下一步");
                } else if (s == 1) {
                    list.clear();
                    list.addAll(prAreaInfos);
                    s--;
                    pButton.setVisibility(View.GONE);
                    nButton.setText("下一步");
                }
                // After stepping back, a level whose choice is entry 0 offers 完成 rather than 下一步.
                if (select[s] == 0) {
                    nButton.setText("完成");
                }
                dAdapter.notifyDataSetChanged();
            }
        });
        nButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the current level's choice is entry 0, the filter set so far is applied and
                // the list reloaded.
                if (select[s] == 0) {
                    filterDialog.dismiss();
                    onPullDownToRefresh(lv);
                    filter.setText(ciName);
                } else {
                    // Otherwise the cached child list is shown without reloading it, and the
                    // current level's choice becomes the filter. select values come from list
                    // positions and are never negative, so s alone decides the branch.
                    if (s == 0 && select[s] >= 0) {
                        list.clear();
                        list.addAll(ciAreaInfos);
                        String prCode = prAreaInfos.get(select[s]).getFRID();
                        ReRName = prAreaInfos.get(select[s]).getFFullName();
                        ciName = prAreaInfos.get(select[s]).getFName();
                        s++;
                        pButton.setVisibility(View.VISIBLE);
                    } else if (s == 1 && select[s] >= 0) {
                        list.clear();
                        list.addAll(coAreaInfos);
                        String ciCode = ciAreaInfos.get(select[s]).getFRID();
                        ReRName = ciAreaInfos.get(select[s]).getFFullName();
                        ciName = ciAreaInfos.get(select[s]).getFName();
                        s++;
                    } else if (s == 2 && select[s] >= 0) {
                        list.clear();
                        list.addAll(toAreaInfos);
                        String coCode = coAreaInfos.get(select[s]).getFRID();
                        ReRName = coAreaInfos.get(select[s]).getFFullName();
                        ciName = coAreaInfos.get(select[s]).getFName();
                        nButton.setText("完成");
                        s++;
                    } else if (s == 3 && select[s] >= 0) {
                        filterDialog.dismiss();
                        String toCode = toAreaInfos.get(select[s]).getFRID();
                        ReRName = toAreaInfos.get(select[s]).getFFullName();
                        ciName = toAreaInfos.get(select[s]).getFName();
                        onPullDownToRefresh(lv);
                        filter.setText(ciName);
                    }
                    // The branches above leave s at 3 or below, so select[s] stays in range; a
                    // level whose choice is 0 shows 完成.
                    if (s <= 3 && select[s] == 0) {
                        nButton.setText("完成");
                    }
                    dAdapter.notifyDataSetChanged();
                }
            }
        });
        dBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the back icon leaves ReRName and the list unchanged. Level and
                // highlight changes made in the dialog remain for the next opening.
                filterDialog.dismiss();
            }
        });
        // 设置为自定义view
        filterDialog.setContentView(view);
        filterDialog.show();
    }

    // 定位
    private void location() {
        // Matches the stored province name against the province list; entry 0 stays selected when
        // nothing matches.
        prAreaInfos = AreaData.loadProvice("");
        for (int i = 0; i < prAreaInfos.size(); i++) {
            if (prName.equals(prAreaInfos.get(i).getFName())) {
                select[0] = i;
            }
        }
        // ReRName starts as the chosen province entry's full name, so the first list request is
        // filtered by it.
        prAreaInfos.get(select[0]).setSelect(true);
        String arID = prAreaInfos.get(select[0]).getFRID();
        ReRName = prAreaInfos.get(select[0]).getFFullName();
        list.addAll(prAreaInfos);

        Log.i("select[0]", String.valueOf(select[0]));
        // With a matched province, the cities are loaded and the stored city name is matched the
        // same way. ReRName narrows to the city only when a city other than entry 0 matched.
        if (select[0] > 0) {
            ciAreaInfos = AreaData.loadCity(prAreaInfos.get(select[0]).getFRID());
            for (int i = 0; i < ciAreaInfos.size(); i++) {
                if (ciName.equals(ciAreaInfos.get(i).getFName())) {
                    select[1] = i;
                }
            }
            ciAreaInfos.get(select[1]).setSelect(true);
            arID = ciAreaInfos.get(select[1]).getFRID();
            if (select[1] > 0) {
                ReRName = ciAreaInfos.get(select[1]).getFFullName();
                ciName = ciAreaInfos.get(select[1]).getFName();
            }
            list.clear();
            list.addAll(ciAreaInfos);
            // The next level is loaded from the chosen city's id, and entry select[2], still 0
            // here, is highlighted. s = 1 makes the first dialog opening start at the city level.
            coAreaInfos = AreaData.loadCity(ciAreaInfos.get(select[1]).getFRID());
            coAreaInfos.get(select[2]).setSelect(true);
            s = 1;
        }
        // 设置显示
        if (select[1] < 1) {
            filter.setText(prName);
        } else {
            filter.setText(ciName);
        }
    }

    /**
     * Advances the banner on each ticker message while flag is set. With vsize 3 and position 0,
     * ticks show pages 1, 2 and then 0: after page 2, position exceeds vsize - 2 and is set to -1,
     * so the next increment gives 0.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (flag) {
                        position++;
                        mViewPager.setCurrentItem(position);
                        if (position > vsize - 2) {
                            position = -1;
                        }
                    }
                    break;
            }
        }
    };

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
    public void onFailed(String mTag, String errorMsg) {

        // onFailed runs for either tag, but only a failed ad request appends placeholder ad
        // pages.
        if (mTag.equals("GetHvFinanceImages")) {
            setData(vsize);
        }
        // Every failure is shown as a toast and clears the loading guard, so a later pull can
        // retry.
        ToastUtils.showMessage(errorMsg);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        lv.onRefreshComplete();
        isLoading = false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // Pull-down always reloads page one with the current ReRName and replaces the rows.
            isRefresh = true;
            lv.setRefreshing();
            page = 1;
            getFinanceList();
            // 下拉刷新
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The last-updated label is set when the request starts, not when its response
            // arrives.
            lv.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + format.format(date));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up raises page before the request is sent, and onSuccess then appends the returned
        // rows rather than replacing them.
        if (!isLoading) {
            // 上拉加载
            page++;
            isRefresh = false;
            lv.setRefreshing();
            getFinanceList();
        }
    }
}
