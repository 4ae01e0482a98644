/*
 * Shows a paged list of liked sites fetched by the "GetSiteListLike" request, with pull-down to
 * reload from the first page and pull-up to fetch the next page. getSiteListLike turns the current
 * list size into a page index and sends the request, and onSuccess or onFailed then update the
 * list, clear isLoading and close the pull indicator. isRefresh chooses between replacing and
 * appending, isLoading keeps a second pull from starting while a request is pending, and isHasData
 * stops pull-ups once a short or empty page has arrived.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteInterestAdapter;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciMyLikeSiteInfo;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：感兴趣小区站点界面
 *
 */
public class SiteInterestActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mSiteInterestListView;
    private ArrayList<MciMyLikeSiteInfo> mLikeSiteList;
    // 判断是刷新还是加载更多
    private boolean isRefresh = true;
    // 每页的数据大小
    private int pageSize = 20;
    private Handler mHandler;
    private SiteInterestAdapter siteInterestAdapter;
    /**
     * 是否第一次请求
     */
    private boolean isFirstGet = true;
    private LinearLayout mllNoDataLayout;

    /**
     * 是否还有下一页的 状态保存
     */
    private boolean isHasData = true;

    /**
     * 是否在加载数据中，如果是则true,默认false
     */
    private boolean isLoading = false;

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View contentView = this.loadContentView(R.layout.site_interest_layout);
        this.initView(contentView);
        this.setTitleBarText("", this.getResources().getString(R.string.interest_site_name), "");
        this.showTitleBar(true, true, false);
        this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        this.setContainerViewVisible(true, true, false);
    }

    private void initView(View contentView) {
        mSiteInterestListView = (PullToRefreshListView) contentView.findViewById(R.id.site_interest_xListView);
        // BOTH turns on both pull directions, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        mSiteInterestListView.setMode(PullToRefreshBase.Mode.BOTH);
        mSiteInterestListView.setOnRefreshListener(this);
        // 初始化无数据提示界面
        mllNoDataLayout = (LinearLayout) contentView.findViewById(R.id.ll_nodata_or_err);

        this.initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLikeSiteList = new ArrayList<MciMyLikeSiteInfo>();
        siteInterestAdapter = new SiteInterestAdapter(SiteInterestActivity.this, mLikeSiteList);
        mSiteInterestListView.setAdapter(siteInterestAdapter);

        mHandler = new Handler();
        //获取网络数据
        getSiteListLike();
    }

    /**
     * 获取兴趣小区站点列表
     */
    private void getSiteListLike() {
        // The next page follows from the rows already held: with 40 rows and pageSize 20 the index
        // is 40 / 20 = 2, the third page counted from 0. A short page sets isHasData false, so
        // load more runs only after full pages have come back.
        final int pageIndex = isRefresh ? 0 : mLikeSiteList.size() / pageSize;
        // The values follow the names in ContactWebParam.paraGetSiteListLike: a fixed 1, then the
        // page index, then the page size.
        final Object[] arrParaValues = {1, pageIndex, (int) pageSize};
        // The tag "GetSiteListLike" must match the one onSuccess checks, or the reply is ignored.
        KLApplication.getInstance().doRequest(mContext, "GetSiteListLike",
                ContactWebParam.paraGetSiteListLike, arrParaValues, mWebService, mWebService);
    }


    @Override
    public void onSuccess(String mTag, MciResult response) {
        // Another tag or null content skips the list update but still falls through to the state
        // reset below.
        if (mTag.equals("GetSiteListLike") && response.getContent() != null) {
            //获取兴趣小区列表
            final Type zipType = new TypeToken<List<MciMyLikeSiteInfo>>() {}.getType();
            // The content is read back as the list type given here, so this call must come before
            // the cast.
            RequestHelper.pharseZipResult(response, zipType);
            final List<MciMyLikeSiteInfo> mLikeSiteInfoList = (List<MciMyLikeSiteInfo>) response.getContent();
            // A refresh replaces the list and rebuilds the adapter. A first page shorter than
            // pageSize marks that no further page exists, a full one that more may follow.
            if (isRefresh) {
                // A null list on refresh leaves the old rows and the views as they were.
                if (mLikeSiteInfoList != null) {
                    mllNoDataLayout.setVisibility(View.GONE);
                    mSiteInterestListView.setVisibility(View.VISIBLE);
                    mLikeSiteList.clear();
                    mLikeSiteList.addAll(mLikeSiteInfoList);
                    siteInterestAdapter = new SiteInterestAdapter(SiteInterestActivity.this, mLikeSiteList);
                    mSiteInterestListView.setAdapter(siteInterestAdapter);
                    // For example, 20 rows with pageSize 20 keeps load more on, and 7 rows turns
                    // it off.
                    isHasData = mLikeSiteInfoList.size() >= pageSize;
                }
            } else {
                // Load more appends in place. A short page marks the end; an empty or null one
                // also tells the user there is no more.
                if (mLikeSiteInfoList != null && mLikeSiteInfoList.size() > 0) {
                    mLikeSiteList.addAll(mLikeSiteInfoList);
                    siteInterestAdapter.notifyDataSetChanged();
                    isHasData = mLikeSiteInfoList.size() >= pageSize;
                } else {
                    isHasData = false;
                    Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
                }
            }
            isFirstGet = false;
        }

        // This runs for every reply, whatever the tag, so the pull indicator always closes and the
        // next pull is allowed.
        this.setContainerViewVisible(true, false, true);
        isLoading = false;
        mSiteInterestListView.onRefreshComplete();
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        // A failure leaves the list and isHasData unchanged, so the next pull asks for the same
        // page again.
        if (errorMsg != null) {
            ToastUtils.showMessage(errorMsg);
        }
        this.setContainerViewVisible(true, false, true);
        isLoading = false;
        mSiteInterestListView.onRefreshComplete();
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

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull made while a request is pending is ignored and sends nothing.
        if (!isLoading) {
            isLoading = true;
            isRefresh = true;
            getSiteListLike();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Once the end is known, a pull asks for nothing more and only says so.
        if (!isHasData) {
            Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
            // No request is sent here, so the indicator has to be closed directly or it would stay
            // open.
            mSiteInterestListView.onRefreshComplete();
        } else if (!isLoading) {
            isLoading = true;
            isRefresh = false;
            getSiteListLike();
        }
    }

}
