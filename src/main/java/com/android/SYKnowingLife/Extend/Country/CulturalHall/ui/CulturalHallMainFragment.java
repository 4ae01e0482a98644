/*
 * Shows one tab of cultural hall activities as a pull-to-refresh list that loads only the first
 * time the fragment is prepared and visible. The tab index (fragmentTag) is mapped to a list type
 * and sent with the static keyword, the region id and the page to GetHvActiveList. Type 2 also
 * needs login and a bound site. Search broadcasts from the hosting activity reset paging and
 * reload. Pull-up loading appends pages until page × 10 reaches the total in the response message.
 * A GetHvCheckRole request also sets this class's own static isManager flag.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.Adapter.CulturalHallListAdapter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 文化礼堂活动列表
 */
public class CulturalHallMainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;
    private PullToRefreshListView mListView;
    private CulturalHallListAdapter mAdapter;
    /**
     * Set once the first load has run, so lazyLoad does its work only once per instance.
     */
    private boolean isFirst = false;
    private boolean isPrepared;
    /**
     * Static, so every tab fragment shares the same search keyword.
     */
    public static String queryName = "";
    /**
     * Stays null until a search broadcast supplies a region, so the first request sends a null
     * region.
     */
    private String rID = null;
    private int page = 1;
    private int PageSize = 10;
    private int fragmentTag = 0;
    public boolean ismFirstGet = true;
    public boolean isFirstGet = true;
    /**
     * One-shot flag: the login or bind prompt is shown at most once per fragment.
     */
    public boolean isShow = true;
    private ImageView mIvNoData;
    private static final int LOAD_MORE_DATA_NOMORE = 0x02;
    private String scode = null;
    public boolean isBind;
    public static boolean isManager = false;

    /**
     * 活动参数
     **/
    private List<CulturalHallInfo> culturalHallInfoList = new ArrayList<>();
    /**
     * The page size used only for the no-more-data test. It must match PageSize for that test to
     * be accurate.
     */
    private int pageAddSize = 10;
    /**
     * Total item count parsed from the response message. While it is 0, every pull-up reports that
     * there is no more data.
     */
    private int pageCount = 0;

    private boolean isLoading = false;
    private boolean isLoadMore = false;


    /**
     * Runs on the main looper so the toast and list calls run on the UI thread even when the
     * message is posted from elsewhere.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE_DATA_NOMORE:
                    ToastUtils.showMessage("没有更多数据了");
                    isLoading = false;
                    // Calls setRefreshing before onRefreshComplete so the pull-up indicator is put
                    // into a state it can be released from.
                    mListView.setRefreshing();
                    mListView.onRefreshComplete();
                    isLoadMore = false;
                    break;
            }
        }
    };


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Restores the tab index after recreation. Otherwise the value set by setColumnId before
        // attach is kept.
        if (savedInstanceState != null) {
            fragmentTag = savedInstanceState.getInt("fragmentTag", fragmentTag);
        }
        isPrepared = true;
        lazyLoad();
        setTitleBarVisible(false);
    }


    @Override
    protected void lazyLoad() {
        // Needs both the created view (isPrepared) and visibility, so pages that are built but not
        // shown do not request data yet.
        if (!isPrepared || !isVisible || isFirst) {
            return;
        }
        view = loadContentView(R.layout.country_special_village_fragment_layout);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        // initView must run before checkRole because it loads the scode that checkRole sends.
        initView();
        checkRole();
        // Registers for the search actions before the first refresh, so keyword changes made after
        // this point reach this page.
        registerReceiver(CulturalHallIntentFilter.culturalHall_search);
        refreshData(fragmentTag);
        isFirst = true;
    }

    /**
     * 设置列表项目
     *
     * @param type
     * @param keyWords
     */
    public void setColumnId(int type, String keyWords) {
        fragmentTag = type;
        queryName = keyWords;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentTag", fragmentTag);
    }

    /**
     * 加载控件
     */
    private void initView() {
        mAdapter = new CulturalHallListAdapter(mContext, culturalHallInfoList);
        // Reads the stored binding code and bind flag once here. getListData reads the code again
        // for type 2.
        scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        LogUtil.e("CulturalHallMainagerFragment", "scode:" + scode);
        isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
        mIvNoData = (ImageView) view.findViewById(R.id.no_data);
        mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

        String updateTime = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");

        // The pull-down header shows the saved last refresh time, or a blank label when none is
        // stored.
        if (!TextUtils.isEmpty(updateTime)) {
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);
        } else {
            setTextLabel(mListView, true, false, "");
        }
        setTextLabel(mListView, false, true, "");
    }

    /**
     * 获取活动列表
     *
     * @param type
     */
    public void getListData(int type) {
        // Only type 2 sends the binding code. For an unbound user it ends the pull and skips the
        // request. Other types send a null code.
        if (type == 2) {
            if (!isBind) {
                isLoading = false;
                mListView.onRefreshComplete();
                return;
            }
            scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        } else {
            scode = null;
        }
        // Values in the order type, binding code, region id, keyword, page, page size.
        Object[] values = new Object[6];
        values[0] = type;
        values[1] = scode;
        values[2] = rID;
        values[3] = queryName;
        values[4] = page;
        values[5] = PageSize;
        KLApplication.getInstance().doRequest(mContext, "GetHvActiveList",
                CulturalHalWebParam.paraGetHvActiveList, values,
                mWebService, mWebService);
    }


    /**
     * 刷新不同类型列表的数据
     */
    private void refreshData(int type) {
        // Maps tab 0 to list type 1 and tab 1 to list type 2. Tab 2 and any other index keep type
        // 0.
        int listType = 0;
        if (fragmentTag == 0) {
            listType = 1;
        } else if (fragmentTag == 1) {
            listType = 2;
        }
        // The login or bind prompt appears at most once per fragment, controlled by isShow. Later
        // refreshes by a logged-out user return quietly. An unbound user still reaches
        // getListData, which returns without a request. Either way the pull is released.
        if (listType == 2) {
            if (!UserUtil.getInstance().isLogin()) {
                if (isShow) {
                    KLApplication.getInstance().pleaseLogin(mContext);
                    isShow = false;
                }
                isLoading = false;
                mListView.onRefreshComplete();
                return;
            }
            if (isShow) {
                if (!isBind) {
                    KLApplication.getInstance().showDialog("温馨提示", getString(R.string.unbind_toast),
                            "立即设置", "稍后设置", new AppBaseDialog.DialogListener() {
                                @Override
                                public void onPositive() {
                                    Intent i = new Intent();
                                    i.setAction("setSite");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                                    KLApplication.getInstance().dismissDialog();
                                }

                                @Override
                                public void onNegative() {
                                    KLApplication.getInstance().dismissDialog();
                                }
                            });
                }
                isShow = false;
            }
        }

        getListData(listType);
    }

    /**
     * 检查管理员权限
     */
    private void checkRole() {
        // Sends the scode that initView loaded from preferences with the constant 1.
        Object[] values = {scode, 1};
        KLApplication.getInstance().doRequest(mContext, "GetHvCheckRole",
                CulturalHalWebParam.paraGetHvCheckRole, values,
                mWebService, mWebService);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A keyword search stores the new keyword and region and restarts from page 1 as a fresh
        // list, not as an append.
        if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[0])) {
            queryName = intent.getStringExtra("keyword");
            rID = intent.getStringExtra("rID");
            page = 1;
            isLoadMore = false;
            refreshData(fragmentTag);
        }
        // Resets paging but keeps the current keyword and region.
        if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[2])) {
            page = 1;
            PageSize = 10;
            isLoadMore = false;
            refreshData(fragmentTag);
        }
        // Reloads with the current page and load-more flag unchanged.
        if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[4])) {
            refreshData(fragmentTag);
        }

    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("GetHvCheckRole")) {
            // A null content leaves isManager unchanged. A non-numeric flag makes Integer.parseInt
            // throw.
            if (response.getContent() != null) {
                Type zipType = new TypeToken<String>() {
                }.getType();
                RequestHelper.pharseZipResult(response, zipType);
                String flag = (String) response.getContent();
                int res = Integer.parseInt(flag);
                if (res == 1) {
                    isManager = true;
                } else {
                    isManager = false;
                }
            }
        } else if (mTag.equals("GetHvActiveList")) {
            if (response.getContent() != null) {
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                Type zipType = new TypeToken<List<CulturalHallInfo>>() {
                }.getType();
                RequestHelper.pharseZipResult(response, zipType);
                // Replaces the field with the page just received, and that page is what gets
                // appended or shown.
                culturalHallInfoList = (List<CulturalHallInfo>) response.getContent();
                // An empty message keeps the previous total. For example, with a total of 25,
                // pull-ups fetch pages 2 and 3, and on page 3 the test 10 × 3 ≥ 25 shows the toast
                // while the items are still appended.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    pageCount = Integer.parseInt(response.getMsg());
                }

                // Load-more appends the page. Otherwise the adapter contents are replaced, also by
                // an empty list.
                if (isLoadMore) {
                    if (pageAddSize * page >= pageCount) {
                        ToastUtils.showMessage("没有更多数据了");
                    }
                    if (response.getContent() != null) {
                        mAdapter.addList(culturalHallInfoList);
                    }

                } else {
                    if (culturalHallInfoList != null) {
                        mAdapter.notifyDataSetChanged(culturalHallInfoList, queryName);
                    }
                }
            } else {
                // No content switches the view to the no-data image and empties the list.
                mIvNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                culturalHallInfoList.clear();
                mAdapter.notifyDataSetChanged();
            }

            // Clears the loading flag and releases the pull indicator on every list response, so
            // the next pull-down is accepted.
            isLoading = false;
            mListView.onRefreshComplete();
        }
        // Runs for every tag, including unknown ones.
        dimissDialog();
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

        // Both known tags show a non-empty error as a toast. Only a list failure switches to the
        // no-data image.
        if (mTag.equals("GetHvCheckRole")) {
            showMessage(errorMsg);
        } else if (mTag.equals("GetHvActiveList")) {
            showMessage(errorMsg);
            mIvNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        dimissDialog();
        // The loading flag and the pull indicator are reset for every failure, so a failed request
        // does not block later pulls.
        isLoading = false;
        mListView.onRefreshComplete();
    }

    private void showMessage(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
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
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // While a load is running, a new pull only keeps the indicator refreshing and sends no
        // second request.
        if (!isLoading) {
            getTimeText("culturalHall_main_updateTime");
            isLoading = true;
            // A pull-down always restarts at page 1 with size 10 and replaces the list rather than
            // appending.
            page = 1;
            PageSize = 10;
            isLoadMore = false;
            mListView.setRefreshing();
            refreshData(fragmentTag);
        } else {
            mListView.setRefreshing();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        setTextLabel(mListView, false, true, "");

        // Uses the page already loaded. For example, on page 1 with a total of 8, 10 ≥ 8 sends the
        // no-more message instead of a request.
        if (pageAddSize * page >= pageCount) {
            sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
        } else {
            LogUtil.d("pageCount", "else");
            // The page is increased before the request so getListData sends the next page, and
            // isLoadMore makes onSuccess append it.
            page++;
            isLoadMore = true;
            refreshData(fragmentTag);
        }
    }

}
