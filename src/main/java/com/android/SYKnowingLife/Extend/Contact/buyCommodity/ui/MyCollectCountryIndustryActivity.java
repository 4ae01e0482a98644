/*
 * Shows the collected village products in a pull-to-refresh list that pages by a cursor string the
 * server returns. onCreate builds the list and sends the first GetHvMyBrandList request. Pull-down
 * clears the cursor and reloads. Pull-up sends the stored cursor so the next page is appended.
 * Three shared flags keep these paths in step: isLoading blocks overlapping requests, isRefresh
 * tells onSuccess whether to replace or append, and isHasData decides whether pull-up stays
 * enabled.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter.CommodityListAdapter;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandItem;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectCountryIndustryActivity extends BaseActivity
        implements OnRefreshListener2<ListView>  {
    private PullToRefreshListView listView; //列表
    private ImageView tipsImageView;
    private  CommodityListAdapter adapter;
    private ArrayList<MciHvBrandItem> list;
    /**
     * Sent as the second request parameter, so each page asks the server for at most 20 items.
     */
    private int pageSize = 20; //每页数量
    private boolean isLoading = false; //是否在请求数据
    private boolean isRefresh = true;  //是否是刷新操作
    private boolean isHasData = true; //是否还有数据可以加载
    /**
     * Overwritten from response.getMsg() after each successful reply, so the next load-more
     * continues after the last page received.
     */
    private String LastTime = null; //分页时间戳，为空表示从头开始
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = loadContentView(R.layout.mycollect_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        initView(layout);
        setTitleBarText("", "我收藏的村品", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // isRefresh starts true, so the reply to this first load replaces the empty list instead
        // of appending to it.
        getHvMyBrandList();
    }
    /**
     * 初始化view
     */
    private void initView(View view){
        list = new ArrayList<>();
        adapter = new CommodityListAdapter(this,list);
        tipsImageView = (ImageView) view.findViewById(R.id.mycollect_list_imageview); //无数据暂时View
        listView = (PullToRefreshListView)view.findViewById( R.id.app_base_layout_listview);
        // BOTH enables pull-down refresh and pull-up load-more; onSuccess narrows this to
        // pull-down only once a page comes back empty.
        listView.setMode(Mode.BOTH);
        listView.setDividerPadding(10);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        // The tips image is shown in place of the list while the adapter has no rows.
        listView.setEmptyView(tipsImageView);
    }
    /***
     * 获取收藏村品列表web
     */
    private void getHvMyBrandList() {
        // Ignores the call while a request is in flight; isLoading is cleared only in onSuccess or
        // onFailed.
        if (!isLoading) {
            // Order follows paraGetHvMyBrandList: cursor first, then page size, e.g. {null, 20} on
            // first entry or after a pull-down.
            Object[] params = { LastTime, pageSize };
            isLoading = true;
            // mWebService is passed for both callbacks, so the reply comes back through onSuccess
            // or onFailed with this tag.
            KLApplication.getInstance().doRequest( this, "GetHvMyBrandList",
                    BuyCommodityWebParam.paraGetHvMyBrandList, params,
                    mWebService, mWebService );
        }
    }
    /**
     * 数据请求成功返回
     *
     * @param mTag
     * @param response
     */
    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals( "GetHvMyBrandList" )) {
            dimissDialog();
            @SuppressWarnings("unchecked")
            Type vType = new TypeToken<List<MciHvBrandItem>>(){}.getType();
            // When content is null the list is left as it is, but the cursor below is still
            // replaced.
            if (response.getContent() != null) {
                // Decodes the content in place into a List<MciHvBrandItem>, which is why
                // getContent is cast straight afterwards.
                RequestHelper.pharseZipResult( response, vType );
                List<MciHvBrandItem> vList = (List<MciHvBrandItem>)response.getContent();
                //刷新操作或第一次进入操作
                if (isRefresh) {
                    list.clear();
                    if (vList != null&&vList.size()>0) {
                        list.addAll( vList );
                        isHasData = true;
                    }else {//返回为空
                        // An empty refresh leaves the list cleared, so the tips image appears, and
                        // marks that no further pages exist.
                        isHasData = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {//获取更多操作
                    if (vList != null&&vList.size()>0) {
                        list.addAll( vList );
                        adapter.notifyDataSetChanged();
                        isHasData = true;
                    } else {//返回为空
                        showToast( "没有更多数据" );
                        isHasData = false;
                    }
                }
            }
            // The cursor for the next page travels in the message field of the reply.
            LastTime = response.getMsg();
        }
        // These lines run for every tag, so any successful reply reopens the loading gate and
        // stops the pull animation.
        isLoading = false;
        listView.onRefreshComplete();
        if (!isHasData){
            // Turns off pull-up after an empty page; the next pull-down sets BOTH again.
            listView.setMode( Mode.PULL_DOWN_TO_REFRESH);
        }

    }

    /***
     * 数据请求失败返回
     *
     * @param mTag
     * @param errorMsg
     */
    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals( "GetHvMyBrandList" )) {
            dimissDialog();
            // Neither the cursor nor the list changes on failure, so pulling again retries the
            // same page.
            if (errorMsg != null) {
                showToast( errorMsg );
            }
            isLoading = false;
            listView.onRefreshComplete();
        }
    }

    /**
     * 刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading){
            return;
        }
        isRefresh = true;
        listView.setRefreshing();
        // A null cursor makes the request start again from the first page.
        LastTime = null;
        getHvMyBrandList();
        listView.setMode(Mode.BOTH);
        // 更新刷新时间
        Date date = new Date( System.currentTimeMillis() );
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm" );
        // The (true, false) proxy targets only the pull-down header, whose label gets the refresh
        // time at minute precision.
        listView.getLoadingLayoutProxy( true, false ).setLastUpdatedLabel(
                getResources().getString( R.string.xlistview_header_last_time ) + format.format( date ) );

    }

    /**
     * 加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading){
            return;
        }
        // The stored cursor is kept, so the request asks for the page after the last one and
        // onSuccess appends to the list.
        isRefresh = false;
        listView.setRefreshing();
        getHvMyBrandList();
        listView.setMode(Mode.BOTH);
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
}
