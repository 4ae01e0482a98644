/*
 * Lists the collected special sessions in a pull-to-refresh list, paging by a cursor string taken
 * from each reply. The first GetHvMySpecialList request goes out from onCreate. Later requests
 * come from the list's pull-down and pull-up callbacks. isRefresh, set by whichever gesture
 * started the request, decides in onSuccess whether the page replaces or extends the list.
 * isLoading ensures only one request is pending at a time. isHasData switches off pull-up once the
 * server returns an empty page.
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
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter.SpecialityAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectTopicActivity extends BaseActivity implements
        OnRefreshListener2<ListView> {


    private PullToRefreshListView listView;
    private ImageView tipsImageView;
    private SpecialityAdapter adapter;
    private ArrayList<MciHvSpecialBase> list;

    /**
     * Each request asks for at most 10 items.
     */
    private int pageSize = 10; //每页数量
    private boolean isLoading = false; //是否在请求数据
    private boolean isRefresh = true;  //是否是刷新操作
    private boolean isHasData = true; //是否还有数据可以加载
    /**
     * Set from response.getMsg() after each successful reply and reset to null by pull-down.
     */
    private String lastTime = null; //分页时间戳，为空表示从头开始
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = loadContentView(R.layout.mycollect_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        initView(layout);
        setTitleBarText("", "我收藏的专场", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // Starts the first load; with isRefresh initially true its reply fills the empty list.
        getHvMySpecialList();
    }
    /**
     * 初始化view
     */
    private void initView(View view){
        list = new ArrayList<>();
        adapter = new SpecialityAdapter(this,list);
        tipsImageView = (ImageView) view.findViewById(R.id.mycollect_list_imageview); //无数据暂时View
        listView = (PullToRefreshListView)view.findViewById( R.id.app_base_layout_listview);
        // Both gestures start enabled; an empty reply later limits the list to pull-down.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(tipsImageView);
    }
    /***
     * 获取专场列表web
     */
    private void getHvMySpecialList() {
        // Only one request may be pending; the flag is released by onSuccess or onFailed.
        if (isLoading){ return;}
        if (!isLoading) {
            isLoading = true;
            // Parameters go in the order cursor, page size, e.g. {null, 10} for a fresh load.
            Object[] params = { lastTime, pageSize };
            // The tag string here must equal the one checked in onSuccess and onFailed, or replies
            // are not handled.
            KLApplication.getInstance().doRequest( this, "GetHvMySpecialList",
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
        if (mTag.equals( "GetHvMySpecialList" )) {
            dimissDialog();
            @SuppressWarnings("unchecked")
            Type vType = new TypeToken<List<MciHvSpecialBase>>() {}.getType();
            // With null content the list is not touched, though the cursor is still updated below.
            if (response.getContent() != null) {
                // Converts the content in place to List<MciHvSpecialBase> before it is read back
                // and cast.
                RequestHelper.pharseZipResult( response, vType );
                List<MciHvSpecialBase> vList = ( List<MciHvSpecialBase> )response.getContent();
                //刷新操作或第一次进入操作
                if (isRefresh) {
                    // A refresh discards all earlier pages before adding the new one.
                    list.clear();
                    if (vList != null&&vList.size()>0) {
                        list.addAll( vList );
                        isHasData = true;
                    }else {//返回为空
                        isHasData = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {//获取更多操作
                    if (vList != null&&vList.size()>0) {
                        list.addAll( vList );
                        adapter.notifyDataSetChanged();
                        isHasData = true;
                    } else {//返回为空
                        // A load-more that returns nothing keeps the existing rows and tells the
                        // user there is no more.
                        showToast( "没有更多数据" );
                        isHasData = false;
                    }
                }
            }
            // The message field carries the cursor used by the next load-more.
            lastTime = response.getMsg();
        }
        // Reached for any tag, releasing the loading gate and ending the pull animation.
        isLoading = false;
        listView.onRefreshComplete();
        if (!isHasData){
            // With no more pages, only pull-down remains available until a refresh restores BOTH.
            listView.setMode( Mode.PULL_DOWN_TO_REFRESH);
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals( "GetHvMySpecialList" )) {
            dimissDialog();
            if (errorMsg != null) {
                showToast( errorMsg );
            }
            // On failure the cursor is unchanged, so another pull repeats the same request.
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
        // Clearing the cursor restarts paging from the beginning.
        lastTime = null;
        getHvMySpecialList();
        // Restores pull-up in case an earlier empty page had disabled it.
        listView.setMode(Mode.BOTH);
        // 更新刷新时间
        Date date = new Date( System.currentTimeMillis() );
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm" );
        // Only the pull-down header label is updated, with the current time to the minute.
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
        // The cursor is left as is, so the reply is the following page and is appended.
        isRefresh = false;
        listView.setRefreshing();
        getHvMySpecialList();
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
