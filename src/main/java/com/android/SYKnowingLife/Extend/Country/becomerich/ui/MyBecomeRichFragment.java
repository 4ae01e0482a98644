/*
 * Shows one of two paged lists chosen by fromType: 0 requests GetHvRichQuickList with 1 in its
 * first slot, and any other value requests GetHvMyCommentRichQuickList. fromType is set through
 * setColumnId before the view is built and kept across recreation in the saved instance state.
 * Pull-down resets to page 1 and replaces the rows, pull-up raises page and appends, and every
 * reply or failure clears isLoading and closes the refresh header. A refresh reply with null
 * content swaps the list for a no-data image.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.ui;

import android.os.Bundle;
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
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvMyCommentRichQuickList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickList;
import com.android.SYKnowingLife.Extend.Country.becomerich.adapter.BecomeRich_Main_List_Adapter;
import com.android.SYKnowingLife.Extend.Country.becomerich.adapter.BecomeRich_MyComment_List_Adapter;
import com.android.SYKnowingLife.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的致富经（包括我的列表和我评论过的）
 */

public class MyBecomeRichFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View view;
    private PullToRefreshListView mListView;
    private ImageView mIvNoData;

    private BecomeRich_Main_List_Adapter mAdapter;
    private List<MciHvRichQuickList> data;
    private int page = 1;
    /**
     * Rows requested per page, sent along with page in both requests.
     */
    private int PageSize = 10;
    /**
     * 0 selects the first list; any other value selects the comment list. It picks the adapter in
     * initView and the request in refreshData.
     */
    private int fromType = 0;
    public boolean ismFirstGet = true;
    private boolean isLoading = false;

    private List<MciHvMyCommentRichQuickList> mBasicList;
    private BecomeRich_MyComment_List_Adapter cAdapter;

    /**
     * True for the first load and for pull-down, so the reply replaces rows; false after pull-up,
     * so the reply is appended.
     */
    private boolean isRefresh = true;

    private boolean isPrepared = false;
    private boolean isFirst = true;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Restores the type saved in onSaveInstanceState, falling back to the value already set
        // through setColumnId.
        if (savedInstanceState != null) {
            fromType = savedInstanceState.getInt("fromType", fromType);
        }
        view = loadContentView(R.layout.country_special_village_fragment_layout);
        setTitleBarVisible(false);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        // initView must run before refreshData, because replies write into the lists and views it
        // creates.
        initView();
        refreshData(fromType);
    }

    /**
     * Call before the view is created: initView binds the adapter only once, so a later change
     * switches the request but not the adapter.
     */
    public void setColumnId(int type) {
        this.fromType = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the list type so a recreated fragment loads the same list.
        outState.putInt("fromType", fromType);
    }

    private void initView() {
        data = new ArrayList<MciHvRichQuickList>();
        mAdapter = new BecomeRich_Main_List_Adapter(getActivity(), data);
        mBasicList = new ArrayList<MciHvMyCommentRichQuickList>();
        cAdapter = new BecomeRich_MyComment_List_Adapter(getActivity(), mBasicList);
        mIvNoData = (ImageView) view.findViewById(R.id.no_data);
        mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        // The adapter is chosen once here; each reply tag notifies its own adapter, which matches
        // the one bound for that type.
        if (fromType == 0) {
            mListView.setAdapter(mAdapter);
        } else if (fromType == 1) {
            mListView.setAdapter(cAdapter);
        }

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        // Shows the last refresh time stored under this key, the same key passed to getTimeText on
        // each pull-down.
        String updateTime = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");
        if (!TextUtils.isEmpty(updateTime)) {
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);
        } else {
            setTextLabel(mListView, true, false, "");
        }
        setTextLabel(mListView, false, true, "");
        isPrepared = true;
    }

    /**
     * 数据刷新
     */
    private void refreshData(int type) {
        // Branches on the fromType field; every caller passes that same field as type.
        if (fromType == 0) {
            getList();
        } else {
            getMyCommentList();
        }
    }

    /**
     * 获取我的致富经列表
     */
    private void getList() {
        if (isLoading)
            return;
        isLoading = true;
        // Same request as the main screen, with 1 instead of 0 in the first slot.
        Object[] values = { 1, "", page, PageSize };
        KLApplication.getInstance().doRequest(getActivity(), "GetHvRichQuickList",
                BecomeRichWebParam.paraGetHvRichQuickList, values, mWebService, mWebService);
    }

    /**
     * 获取我评论过的
     */
    private void getMyCommentList() {
        if (isLoading)
            return;
        isLoading = true;
        // The comment list request takes only page and page size.
        Object[] values = { page, PageSize };
        KLApplication.getInstance().doRequest(getActivity(), "GetHvMyCommentRichQuickList",
                BecomeRichWebParam.paraGetHvMyCommentRichQuickList, values, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("GetHvRichQuickList")) {
            Type zipType = new TypeToken<List<MciHvRichQuickList>>() {
            }.getType();
            if (response.getContent() != null) {
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvRichQuickList> mFinanceList = (List<MciHvRichQuickList>) response.getContent();
                // Any non-null content brings the list back from the no-data state.
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    // Refresh clears first, so a present but empty reply leaves an empty list
                    // rather than the old rows.
                    data.clear();
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        data.addAll(mFinanceList);
                        if (mFinanceList.size() >= page) {
                        } else {
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        data.addAll(mFinanceList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {
                // Refresh with null content shows the no-data image; pull-up with null content
                // leaves the list as it was.
                if (isRefresh) {
                    mIvNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
            isLoading = false;

        } else if (mTag.equals("GetHvMyCommentRichQuickList")) {
            Type zipType = new TypeToken<List<MciHvMyCommentRichQuickList>>() {
            }.getType();
            if (response.getContent() != null) {
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvMyCommentRichQuickList> mFinanceList = (List<MciHvMyCommentRichQuickList>) response
                        .getContent();
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Same replace-or-append rules as the first list, applied to mBasicList and its
                // adapter.
                if (isRefresh) {
                    mBasicList.clear();
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        mBasicList.addAll(mFinanceList);
                        if (mFinanceList.size() >= page) {
                        } else {
                        }
                    }
                    cAdapter.notifyDataSetChanged();
                } else {
                    if (mFinanceList != null && mFinanceList.size() > 0) {
                        mBasicList.addAll(mFinanceList);
                        cAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {
                if (isRefresh) {
                    mIvNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
            isLoading = false;
        }
        // Runs for every tag, closing the pull header so the next pull can start.
        isFirst = false;
        dimissDialog();
        mListView.onRefreshComplete();
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (errorMsg != null) {
            ToastUtils.showMessage(errorMsg);
        }
        // Failure leaves the rows untouched and only resets loading state, so the user can pull
        // again.
        isFirst = false;
        dimissDialog();
        isLoading = false;
        mListView.onRefreshComplete();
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
    protected void lazyLoad() {
        if (!isPrepared || isVisible) {
            return;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while a request is in flight, so page is not reset mid-request.
        if (isLoading)
            return;
        // Passes the preference key for the last-updated label to the base class before reloading.
        getTimeText("culturalHall_main_updateTime");
        isRefresh = true;
        page = 1;
        refreshData(fromType);
        mListView.setRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading)
            return;
        // Resets the pull-up footer label through setTextLabel before each load.
        setTextLabel(mListView, false, true, "");
        isRefresh = false;
        // Page rises before the request: after page 1, the next pull-up asks for page 2 and
        // appends it.
        page++;
        refreshData(fromType);
        mListView.setRefreshing();
    }
}
