/*
 * Shows one of three personal notice lists in a pull-to-refresh list, picked by the "fragmentTag"
 * argument. onCreateView builds the views and restores the per-user last-refresh label, then calls
 * lazyLoad. lazyLoad creates the adapter and sends the first request once the view is prepared,
 * the fragment is visible and nothing has loaded yet. Pull-down and the first load both go through
 * doRequest, and onSuccess or onFailed then reset isLoading, hide the progress bar and end the
 * refresh. The adapter then takes the whole response.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaMineListAdapter;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;

public class MediaMyNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {


    private ProgressBar progressBar = null;                                     //加载进度条
    private ImageView tipsImageView = null;
    private PullToRefreshListView pullToRefreshListView = null;                 //一个自定义ListView
    private MediaMineListAdapter mediaMineListAdapter = null;               //自定义适配器
    /**
     * Set at the end of view setup so that lazyLoad cannot touch views that are still null.
     */
    private boolean isPrepared;                                                 //界面的加载初始化
    /**
     * Once true, lazyLoad does nothing, so the adapter and first request are created only once per
     * fragment instance.
     */
    private boolean isFirst = false;                                            //是否是第一次加载
    /**
     * True from doRequest until onSuccess or onFailed, and blocks overlapping pull-to-refresh
     * requests.
     */
    private boolean isLoading = false;

    /**
     * Read from the arguments in lazyLoad; 0, 1 and 2 each choose a different web method in
     * doRequest.
     */
    private int fragmentTag;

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
    protected void onCreateView(Bundle args) {
        super.onCreateView(args);
        setTitleBarVisible(false);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);

        View view = loadContentView(R.layout.media_notice_fragment);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_mainTab_item_progressBar);
        tipsImageView = (ImageView) view.findViewById(R.id.loadTips_imageview);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);


        // Only pull-down is enabled, so this list has no load-more from the bottom.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this); //下拉监听器

        //activity创建完成，允许加载fragment
        isPrepared = true;

        // The key holds the user id, so each logged-in user has a separate last-refresh time; an
        // empty default means none stored yet.
        String updateTime = SharedPreferencesUtil.getStringValueByKey("MyNotice_updateTime" + UserUtil.getFUID(), "");
        if (!TextUtils.isEmpty(updateTime)) {
            pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);

        } else {
            setTextLabel(pullToRefreshListView, true, false, "");
        }
        // The footer label is always cleared, with or without a stored time.
        setTextLabel(pullToRefreshListView, false, true, "");

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && (!isFirst)) {
            isFirst = true;
            Bundle bundle = getArguments();
            // getArguments() must hold "fragmentTag"; with no arguments set, bundle is null.
            fragmentTag = bundle.getInt("fragmentTag");
            setAdapter(fragmentTag);
            doRequest();
        }
    }

    /**
     * Sent as the first parameter of every request with an empty second one, so one call fetches
     * the list and there is no paging.
     */
    private static final int pageSize = 2000;   //抓取信息条数

    private void setAdapter(int position) {

        // The same tag is given to the adapter, so the row layout matches the request that
        // doRequest sends.
        mediaMineListAdapter = new MediaMineListAdapter(mContext, position);
        pullToRefreshListView.setAdapter(mediaMineListAdapter);
    }

    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // If a request is still running, the pull is ended at once instead of sending a second
        // request.
        if (!isLoading) {

            // The label is read again on each pull, so a time stored since the view was created is
            // shown.
            String updateTime = SharedPreferencesUtil.getStringValueByKey("MyNotice_updateTime" + UserUtil.getFUID(), "");
            if (!TextUtils.isEmpty(updateTime)) {
                pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);

            } else {
                setTextLabel(pullToRefreshListView, true, false, "");
            }
            setTextLabel(pullToRefreshListView, false, true, "");

            doRequest();
            // Keeps the refresh header showing until onSuccess or onFailed calls
            // onRefreshComplete.
            pullToRefreshListView.setRefreshing();
        } else {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 发送访问请求
     */
    private void doRequest() {
        isLoading = true;

        // Each branch sends the method name as the tag; onSuccess and onFailed match replies by
        // that same string.
        if (fragmentTag == 0) {
            Object[] paramValue = {pageSize, ""};
            KLApplication.getInstance().doRequest(mContext, "GetNoticeCollectActicle",
                    MediaWebParam.paraGetNoticeCollectActicle, paramValue,
                    mWebService, mWebService);
        } else if (fragmentTag == 1) {
            Object[] paramValue = {pageSize, ""};
            KLApplication.getInstance().doRequest(mContext, "GetNoticeMyActicle",
                    MediaWebParam.paraGetNoticeMyActicle, paramValue,
                    mWebService, mWebService);
        } else if (fragmentTag == 2) {
            Object[] paramValue = {pageSize, ""};
            KLApplication.getInstance().doRequest(mContext, "GetNoticeMyRemark",
                    MediaWebParam.paraGetNoticeMyRemark, paramValue,
                    mWebService, mWebService);
        }
    }


    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.toString().equals("GetNoticeCollectActicle") ||
                mTag.toString().equals("GetNoticeMyActicle") ||
                mTag.toString().equals("GetNoticeMyRemark")) {
            // On failure the server message is shown and the list keeps its old data.
            if (response.getSuccess()) {
                //处理返回的json
                if (mediaMineListAdapter != null) {
                    mediaMineListAdapter.notifyDataSetChange(response);
                }

                // A null content shows the empty-list tip image; any non-null content hides it.
                if (response.getContent() == null) {
                    tipsImageView.setVisibility(View.VISIBLE);//显示没有信息标识
                } else {
                    tipsImageView.setVisibility(View.GONE);
                }

            } else {
                ToastUtils.showMessage(response.getMsg());
            }
        }

        // These reset steps run for every tag, so the loading flag and refresh header are cleared
        // even for replies this fragment did not request.
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        pullToRefreshListView.onRefreshComplete();

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.toString().equals("GetNoticeCollectActicle") ||
                mTag.toString().equals("GetNoticeMyActicle") ||
                mTag.toString().equals("GetNoticeMyRemark")) {

        }
        // A failed request keeps the current list and clears the loading state, so the user can
        // pull again.
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        pullToRefreshListView.onRefreshComplete();
    }


}
