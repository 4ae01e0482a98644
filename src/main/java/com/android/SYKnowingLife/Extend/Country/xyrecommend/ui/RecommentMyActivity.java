/*
 * Shows the user's tour entries in a pull-to-refresh list loaded 10 per page through the
 * "GetHvTourList" request. Pulling down resets to page 1 and replaces the list; pulling up moves
 * to the next page and appends. The isLoading flag blocks overlapping requests and is cleared in
 * onSuccess and onFailed for that tag. The saved map position is read once in initView and sent
 * with every request.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.adapter.RecommentListAdapter;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.bean.MciHvTourList;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommentMyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    /*下拉刷新列表*/
    private PullToRefreshListView nListView;
    /*乡游数据*/
    private List<MciHvTourList> pCommodityInfos;
    /*乡游列表适配器*/
    private RecommentListAdapter pListAdapter;
    /**
     * 1-based page number: pull-down resets it to 1, pull-up adds one, and a failed load-more
     * takes it back.
     */
    private int pPage = 1;
    private int pPageSize = 10;
    /*是否为下拉刷新*/
    private boolean ispRefresh = true;
    /*首次加载*/
    public boolean ispFirstGet = true;

    /**
     * Sent as the range in every request and never changed here.
     */
    private int range=0;
    private float posY, posX;

    //加载中标志
    private boolean isLoading=false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        View view=loadContentView(R.layout.mycollect_layout);
        initView(view);
        initTitleBar();
        getpListData();
    }

    private void initTitleBar(){
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true,true,false);
        setTitleBarText("", "我的乡游", "");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    private void initView(View view){
        // Saved coordinates, 0.0 when absent; they are read once, so a later location change is
        // not picked up by this screen.
        posX = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0.0f);
        posY = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0.0f);
        pCommodityInfos=new ArrayList<MciHvTourList>();
        pListAdapter=new RecommentListAdapter(this,pCommodityInfos,false);

        ImageView tipsImageView = (ImageView) view.findViewById(R.id.mycollect_list_imageview);
        nListView=(PullToRefreshListView)view.findViewById(R.id.app_base_layout_listview);
        nListView.setEmptyView(tipsImageView);
        nListView.setAdapter(pListAdapter);
        // BOTH enables pull-down refresh and pull-up load-more.
        nListView.setMode(PullToRefreshBase.Mode.BOTH);
        nListView.setOnRefreshListener(this);
        nListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.fragment_activity_set_background));
        nListView.getRefreshableView().setDividerHeight(1);
    }

    public void getpListData(){
        // A call made while a request is outstanding is dropped, not queued.
        if (!isLoading){
            isLoading=true;
            // The position is sent as one "x,y" string, e.g. posX 1.5 and posY 2.0 give "1.5,2.0";
            // the order follows paraGetRecommentList.
            Object[] paramValues = new Object[] { 2,"", "", posX + ","+ posY, range, pPage,  pPageSize };
            KLApplication.getInstance().doRequest(mContext, "GetHvTourList", RecommendWEbParam.paraGetRecommentList, paramValues, mWebService, mWebService);
        }
    }

    @Override
    public void onSuccess(String mTag, MciResult response){
        if (mTag.equals("GetHvTourList")) {
            if (response.getContent() != null) {
                Type zipType = new TypeToken<List<MciHvTourList>>() {
                }.getType();
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvTourList> mlInfos=(List<MciHvTourList>) response.getContent();
                // A refresh replaces the rows, and an empty result clears the list.
                if (ispRefresh) {
                    if (mlInfos != null && mlInfos.size() > 0) {
                        pCommodityInfos.clear();
                        pCommodityInfos.addAll(mlInfos);
                        pListAdapter.notifyDataSetChanged();
                        int count = mlInfos.size();
                    } else {
                        pCommodityInfos.clear();
                        pListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mlInfos != null && mlInfos.size() > 0) {
                        pCommodityInfos.addAll(mlInfos);
                        pListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty load-more shows a toast and leaves pPage at the page just asked
                        // for.
                        Toast.makeText(this,"没有更多",Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Reset even when the content is null, so later pulls can load again.
            isLoading=false;
            nListView.onRefreshComplete();
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg){
        if (mTag.equals("GetHvTourList")) {
            isLoading=false;
            // Rolling back a failed load-more makes the next pull-up ask for the same page again.
            if (!ispRefresh) {
                pPage--;
            }
            String msg = errorMsg;
            if (msg != null) {
                showToast(msg);
            }
            nListView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // A pull-down is ignored while a request is outstanding.
            getTimeText("culturalHall_main_updateTime");
            ispRefresh = true;
            pPage = 1;
            getpListData();
            nListView.setRefreshing();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            setTextLabel(nListView, false, true, "");
            ispRefresh = false;
            pPage++;
            getpListData();
            nListView.setRefreshing();
        }
    }

    @Override
    public void onLeftClick(){
        finish();
    }

    @Override
    public void onMiddleClick(){

    }

    @Override
    public void onRightClick(){

    }
}
