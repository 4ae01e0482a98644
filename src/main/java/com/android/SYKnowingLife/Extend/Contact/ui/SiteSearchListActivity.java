/*
 * Shows the result of one site search whose criteria (bid, rid, address, key) come from the
 * launching intent's extras. onCreate builds the views and the adapter, then sends a single
 * "PostSiteSearch" request behind a progress dialog. onSuccess copies the returned rows into the
 * list the adapter shares; onSuccess or onFailed closes the dialog. Tapping join on a row opens
 * JoinSiteActivity for a result, and currentPosition carries the tapped row across that round trip
 * so onActivityResult can mark the row as joined. There is no paging or refresh.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.DeviceUtil;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SearchSiteListAdapter;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SiteSearchListActivity extends BaseActivity {
    private TextView tvPrompt;
    private ListView lvSearchList;

    private String bid;
    private String rid;
    private String address;
    private String key;

    /**
     * Reset to false in onCreate and never changed here, so the request always sends false as its
     * last value.
     */
    private boolean codeFullMatch;

    /**
     * The adapter is built on this same list object, and onSuccess refills it in place with clear
     * and addAll, so the adapter sees new rows without being replaced.
     */
    private ArrayList<MciSiteInfoSearch> mciSiteInfoSearchList;
    private SearchSiteListAdapter mSearchSiteListAdapter;

    private ProgressDialog progressDialog;
    /**
     * Written just before JoinSiteActivity starts and read back in onActivityResult; it stays
     * valid because the list is not reloaded in between.
     */
    private int currentPosition = 0;
    private int I_JOIN_SITE_REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codeFullMatch = false;
        View view = loadContentView(R.layout.site_search_list_layout);

        // 头部
        setTitleBarText("", getResources().getString(R.string.site_search_sitelist_title), "");
        showTitleBar(true, true, false);
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, true, false);

        // initView must run first: initData attaches the adapter to lvSearchList, and the response
        // handler later toggles tvPrompt.
        initView(view);
        initData();
    }

    private void initView(View view) {
        tvPrompt = (TextView) view.findViewById(R.id.tv_nodata_or_err);
        lvSearchList = (ListView) view.findViewById(R.id.site_search_sitelist_listview);
    }

    private void initData() {
        // 获取搜索组织页面传入的信息
        if (this.getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            // Each missing extra becomes "". If the intent has no extras at all, the four fields
            // stay null and are sent as null.
            bid = (bundle.getString("bid") == null) ? ""
                    : bundle.getString("bid");
            rid = (bundle.getString("rid") == null) ? ""
                    : bundle.getString("rid");
            address = (bundle.getString("address") == null) ? ""
                    : bundle.getString("address");
            key = (bundle.getString("key") == null) ? "" : bundle
                    .getString("key");
        }

        mciSiteInfoSearchList = new ArrayList<>();
        mSearchSiteListAdapter = new SearchSiteListAdapter(this, mciSiteInfoSearchList);
        mSearchSiteListAdapter.setJoinSiteClick(new SearchSiteListAdapter.JoinSiteClick() {

            @Override
            public void onJoinSite(int position) {
                // Joining needs a login; logged-out users are sent to the login prompt instead.
                if (UserUtil.getInstance().isLogin()) {
                    MciSiteInfoSearch siteInfoSearch=mciSiteInfoSearchList.get(position);
                    // A verify code of 4 marks a site that cannot be joined, so only a toast is
                    // shown. Any other code opens the join screen.
                    if(siteInfoSearch.getFVerifyCode()==4)
                    {
                        Toast.makeText(SiteSearchListActivity.this, getString(R.string.string_cant_add_site), Toast.LENGTH_LONG).show();
                    } else
                    {
                        // Recorded before the join screen starts, so the result can be matched to
                        // this row.
                        currentPosition = position;
                        Intent toJoin = new Intent(SiteSearchListActivity.this,JoinSiteActivity.class);
                        Bundle bdl = new Bundle();
                        bdl.putSerializable("site_join_activity_show", siteInfoSearch);
                        toJoin.putExtras(bdl);
                        toJoin.putExtra("from", "1");
                        startActivityForResult(toJoin, I_JOIN_SITE_REQUEST_CODE);
                    }
                }
                else
                {
                    //未登录时提示登录
                    KLApplication.getInstance().pleaseLogin(SiteSearchListActivity.this);
                }
            }
        });
        lvSearchList.setAdapter(mSearchSiteListAdapter);

        // 加载数据
        getSiteSearchList();
    }

    /**
     * 获取搜索的站点
     */
    private void getSiteSearchList() {

        // Shown before the request; dismissed in onSuccess or onFailed.
        progressDialog = ProgressDialog.show(this, null, "正在获取数据...");

        DeviceUtil device = new DeviceUtil();
        // These values are matched to ContactWebParam.paraXFXCPostSiteSearch (the same six keys
        // without paging) by order, so both must change together.
        Object[] arrParaValues = new Object[]{device.getDeviceId(), this.bid, rid, address, key, codeFullMatch};

        // 获取搜索的组织
        KLApplication.getInstance().doRequest(
                mContext,
                "PostSiteSearch",
                ContactWebParam.paraXFXCPostSiteSearch, arrParaValues,
                mWebService, mWebService);
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
    }

    /**
     * 响应请求返回的数据
     */
    @Override
    public void onSuccess(String mTag, MciResult response) {
        // Responses with any other tag are ignored, leaving the dialog and list untouched.
        if (mTag.equals("PostSiteSearch")) {
            // 关闭进度框
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Type zipType = new TypeToken<List<MciSiteInfoSearch>>() {
            }.getType();
            // getContent is read only after this call, with the same list type passed here.
            RequestHelper.pharseZipResult(response, zipType);

            List<MciSiteInfoSearch> mciSiteInfoSearchs = (List<MciSiteInfoSearch>) response
                    .getContent();
            // For a null or empty result, the prompt is shown and the list is hidden. Rows from an
            // earlier load are not cleared, only hidden.
            if (mciSiteInfoSearchs != null && mciSiteInfoSearchs.size() > 0) {
                tvPrompt.setVisibility(View.GONE);
                lvSearchList.setVisibility(View.VISIBLE);
                mciSiteInfoSearchList.clear();
                mciSiteInfoSearchList.addAll(mciSiteInfoSearchs);
                mSearchSiteListAdapter.notifyDataSetChanged();
            } else {
                tvPrompt.setVisibility(View.VISIBLE);
                lvSearchList.setVisibility(View.GONE);
            }

            // 关闭下拉刷新组件及本地加载动画组件
            setContainerViewVisible(true, false, true);
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        // 关闭下拉刷新组件及本地加载动画组件
        setContainerViewVisible(true, false, true);
        // A failed request only closes the dialog; the list keeps its state and no error is shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful join with this request code flags the remembered row and redraws it;
        // nothing is fetched again.
        if(resultCode==Activity.RESULT_OK && requestCode==I_JOIN_SITE_REQUEST_CODE )
        {
            mciSiteInfoSearchList.get(currentPosition).setFIsJoined(true);
            mSearchSiteListAdapter.notifyDataSetChanged();
        }
    }
}
