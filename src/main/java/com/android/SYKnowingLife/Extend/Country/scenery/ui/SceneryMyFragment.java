/*
 * Loads and shows a paged, pull-to-refresh staggered list of scenery items for one column. The
 * column index (`fromType`) comes from `setColumnId` or from saved state and is mapped to a
 * request type in `refreshData`. `getData` sends "GetHvSceneryList" with the current `page` and
 * `size`. The result is either replacing `rList` (refresh) or appended to it (load more),
 * depending on `isRefresh`. The `isLoading` flag allows only one request at a time. `isHasData`
 * decides whether the list's load-more footer stays enabled.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYKnowingLife.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.StaggeredAdapter;
import com.android.SYKnowingLife.Extend.Country.scenery.view.PullWallFallList;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * Description: 我的风景 列表界面Fragment
 */
public class SceneryMyFragment extends BaseFragment implements PullWallFallList.IXListViewListener {

    private PullWallFallList mAdapterView = null;
    private StaggeredAdapter mAdapter = null;
    private boolean isRefresh = true;
    private boolean isHasData = true;

    /**
     * 1-based page index sent with each request; reset to 1 on refresh and advanced on load more.
     */
    private int page = 1;
    /**
     * Page size. A reply shorter than this is taken as the last page.
     */
    private int size = 10;
    private List<MciHvSceneryList> rList;
    /**
     * Column index: 0, 1 or 2 map to request types 1, 2 and 3 in refreshData.
     */
    private int fromType = 0;
    private boolean isLoading = false;
    private View view;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // A saved column index overrides the one set through setColumnId, so a recreated fragment
        // reloads the same column.
        if (savedInstanceState != null) {
            fromType = savedInstanceState.getInt("fromType", fromType);
        }

        view = loadContentView(R.layout.scenery_list);

        setTitleBarVisible(false);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        initView();

        // The first page is requested as soon as the view exists, with isRefresh still at its
        // initial true.
        refreshData(fromType);
    }

    private void initView() {
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.scenery_my_empty);

        mAdapterView = (PullWallFallList) view.findViewById(R.id.scenery_my_list);
        // The empty-state image is shown by the list itself when the adapter has no rows.
        mAdapterView.setPullLoadEnable(true);
        mAdapterView.setXListViewListener(this);

        //设置为空视图
        mAdapterView.setEmptyView(emptyImageView);
    }

    /**
     * Only affects the first load if called before onCreateView, because refreshData reads
     * fromType there.
     */
    public void setColumnId(int type) {
        this.fromType = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fromType", fromType);
    }

    private void refreshData(int fromType) {
        // Any fromType other than 0, 1 or 2 falls back to type 1. For example, fromType 2 sends
        // type 3.
        int type = 1;
        if (fromType == 0) {
            type = 1;
        } else if (fromType == 1) {
            type = 2;
        } else if (fromType == 2) {
            type = 3;
        }
        getData(type);
    }

    /**
     * While a request is pending, further calls are dropped. isLoading is cleared in onFailed and
     * in onSuccess.
     */
    private void getData(int type) {
        if (!isLoading) {
            isLoading = true;
            // Argument order must match SceneryWebParams.paraGetHvSceneryList: type, an unset
            // second parameter, page, size.
            Object[] values = new Object[]{type, null, page, size};
            KLApplication.getInstance().doRequest(getActivity(), "GetHvSceneryList", SceneryWebParams.paraGetHvSceneryList, values,
                    mWebService, mWebService);
        }
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("GetHvSceneryList")) {
            dimissDialog();
            Type zipType = new TypeToken<List<MciHvSceneryList>>() {
            }.getType();
            if (response.getContent() != null) {
                // Converts the packed content into a List<MciHvSceneryList> before it is cast
                // below.
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvSceneryList> mList = (List<MciHvSceneryList>) response.getContent();


                // The adapter is built on the first successful reply, so rList is null until then.
                if (mAdapter == null) {
                    rList = new ArrayList<MciHvSceneryList>();
                    mAdapter = new StaggeredAdapter(getActivity(), rList, false);
                    mAdapterView.setAdapter(mAdapter);
                }

                // 第一步 刷新
                if (isRefresh) {
                    if (mList != null && mList.size() > 0) {
                        mAdapterView.setFootViewVisiable(true);
                        rList.clear();
                        rList.addAll(mList);
                        mAdapter.notifyDataSetChanged();
                        // With size 10, a first page of 7 items marks the list as complete, and
                        // onLoad then disables load more.
                        if (mList.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        // An empty refresh clears old rows and hides the footer, so only the empty
                        // view remains.
                        rList.clear();
                        mAdapterView.setFootViewVisiable(false);
                        mAdapter.notifyDataSetChanged();
                        isHasData = false;
                    }
                }else {// 第二步 上拉加载更多
                    if (mList != null && mList.size() > 0) {
                        rList.addAll(mList);
                        mAdapter.notifyDataSetChanged();
                        if (mList.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        isHasData = false;
                        ToastUtils.showMessage("没有更多");
                    }
                }
            }
            // Runs even when the content is null, so the list never stays stuck in the loading
            // state.
            isLoading = false;
            onLoad();
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals("GetHvSceneryList")) {
            dimissDialog();
            mAdapterView.stopRefresh(isHasData);
            mAdapterView.stopLoadMore(isHasData);
            if (!isHasData) {
                mAdapterView.closeLoadMore();
                mAdapterView.setPullLoadEnable(false);
            }

            isLoading = false;
        }
        // The error toast is shown for any tag, not only the list request.
        if (errorMsg != null) {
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
    protected void lazyLoad() {

    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The reload is delayed by 2000 ms. It resets paging and re-enables load more, in case an
        // earlier last page had switched it off.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                isHasData = true;
                page = 1;
                mAdapterView.setPullLoadEnable(true);
                refreshData(fromType);
            }
        }, 2000);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marks the reply as an append, so onSuccess adds to rList instead of replacing
                // it.
                isRefresh = false;
                page++;
                refreshData(fromType);
            }
        }, 2000);
    }

    /**
     * Stops the pull indicators after a reply. When no pages remain, the footer is closed and load
     * more is turned off instead of being reset.
     */
    private void onLoad() {
        mAdapterView.stopRefresh(isHasData);
        if (!isHasData) {
            mAdapterView.closeLoadMore();
            mAdapterView.setPullLoadEnable(false);
        } else {
            mAdapterView.stopLoadMore(isHasData);
        }
        mAdapterView.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Only used to post the delayed refresh and load-more runnables.
     */
    private Handler mHandler = new Handler() {
    };
}
