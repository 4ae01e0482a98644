/*
 * Runs a searchable, pageable site list. Criteria start from the intent extras and then change
 * through the region picker in the ExpandTabView, the text field's search action and the type
 * toggle. Each change goes through reLoadList, which cancels any pending "PostHvSiteSearch"
 * request and clears isLoading before requesting page 1. Pulling down reloads page 1, and pulling
 * up asks for the next page only while the row count is a whole multiple of pageSize. isLoading
 * keeps requests from overlapping and is cleared only by stopRequest, which also ends the refresh
 * animation and the dialog. loadMode goes with each result to the adapter. Joining a site works as
 * a result round trip through JoinSiteActivity, keyed by currentPosition.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.KnowingLife.Core.Widget.Table.ExpandTabView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.DeviceUtil;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SearchSiteListAdapter;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.views.ViewLeft;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织查找列表页
 */
public class SiteSearchListActivity2 extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, SearchSiteListAdapter.JoinSiteClick {

    /**
     * Holds the tab pop-up views; a view's index here is its tab position, looked up by
     * getPositon.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();// 存放顶部view数组
    private PullToRefreshListView mRefreshListView; // 刷新组件
    private SearchSiteListAdapter mAdapter; // 适配器
    private ExpandTabView expandTabView;
    private EditText mEditText;
    private ToggleButton mToogleButton;
    private ImageView mNoDataImage;
    private ViewLeft viewLeft1;

    /**
     * Non-null only while a page-1 load shows it; stopRequest dismisses it and sets it back to
     * null.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced by each response's content rather than kept as the adapter's data; rows shown on
     * screen are read through mAdapter.
     */
    private ArrayList<MciSiteInfoSearch> siteList = new ArrayList<MciSiteInfoSearch>(); //数据源
    private String rid = "";
    private String tid = "";
    private String bid = "";
    private String address = "";
    private String key = "";
    private int type = 0; //0：全部组织 1:乡村组织
    private boolean codeFullMatch = false;
    /**
     * Set true by getSiteList and onPullUpToRefresh, cleared only in stopRequest; while true,
     * getSiteList and load-more do nothing.
     */
    private boolean isLoading = false; //是否正在获取数据
    private int currentPosition = 0;
    private boolean isFirst = true;
    private int pageIndex = 1; //默认第一页
    private int pageSize = 10;
    /**
     * Handed to the adapter with each result; onSuccess also reads it to decide how an empty
     * result is shown.
     */
    private int loadMode = 1; //1表示刷新 2表示加载更多
    private int I_JOIN_SITE_REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = loadContentView(R.layout.contact_site_search_layout2);
        setContentLayoutVisible(true);

        // Starts loading region data for the picker; it is not waited on before the first search.
        GetRegionDataTask regionData = new GetRegionDataTask(this);
        regionData.execute();

        if (this.getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            bid = (bundle.getString("bid") == null) ? ""
                    : bundle.getString("bid");
            rid = (bundle.getString("rid") == null) ? ""
                    : bundle.getString("rid");
            address = (bundle.getString("address") == null) ? ""
                    : bundle.getString("address");
            key = (bundle.getString("key") == null) ? "" : bundle
                    .getString("key");
            // Bundle.getInt gives 0 when the extra is absent, so the default is all sites.
            type = bundle.getInt("type");
        }

        // 初始化UI
        initView(view);

        // initVaule creates viewLeft1, which initListener then attaches to, so this order is
        // required.
        initVaule();
        initListener();

        getSiteList(1);

        isFirst = false;
    }

    /**
     * @Description: 页面控件初始化
     * @param view
     */
    private void initView(View view) {

        initTitleBar();

        expandTabView = (ExpandTabView) view
                .findViewById(R.id.categories_find_etv);

        // A weight of 1.0 lets the tab bar take the width left over beside the toggle.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        expandTabView.setLayoutParams(param);
        mToogleButton = (ToggleButton) view
                .findViewById(R.id.categories_find_toggle_button);
        mToogleButton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        mToogleButton.setText(isChecked ? "乡村组织" : "全部组织");
                        // Switching the toggle sets type to 1 or 0 and restarts the search at page
                        // 1.
                        type = isChecked ? 1 : 0;
                        reLoadList();
                    }
                });

        mNoDataImage = (ImageView) view.findViewById(R.id.no_data);
        mNoDataImage.setVisibility(View.GONE);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);

        mAdapter = new SearchSiteListAdapter(this, new ArrayList<MciSiteInfoSearch>());
        mAdapter.setJoinSiteClick(this);
        mRefreshListView.setAdapter(mAdapter);

        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(this);

        // The last-refresh label is read from preferences under this key; when it is empty, the
        // label text is blanked instead.
        String updateTime = SharedPreferencesUtil.getStringValueByKey(
                "SiteSearch_updateTime", "");

        if (!TextUtils.isEmpty(updateTime)) {
            mRefreshListView
                    .getLoadingLayoutProxy(true, false)
                    .setLastUpdatedLabel("上次刷新时间:" + updateTime);
        } else {
            setTextLabel(mRefreshListView, true, false, "");
        }
        setTextLabel(mRefreshListView, false, true, "");

        mEditText = (EditText) findViewById(R.id.categories_find_et);
        // 设置回车键搜索
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 设置单行
        mEditText.setSingleLine(true);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts either the IME search action or a hardware Enter key. The event can be
                // null for IME actions, so it is checked first.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                    // The raw text is stored; doPost filters it with StringFilterAll only when the
                    // request is sent.
                    key = mEditText.getText().toString();
                    reLoadList();
                    HideInputToken(mEditText);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Cancels the pending request, then calls stopRequest so that isLoading is false; otherwise
     * getSiteList(1) would be skipped. Exceptions from either step are ignored.
     */
    private void reLoadList() {
        //如果网络请求正在进行，则先停止
        try {
            KLApplication.getInstance().cancelRequest("PostHvSiteSearch");
            stopRequest();
        } catch (Exception e) {
        }

        getSiteList(1);
    }

    private void initTitleBar() {
        showTitleBar(true, true, true);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "组织查找", "创建");
        setTitleBarVisible(true);
        setProgressBarVisible(true);
    }

    /**
     * @Description: 参数初始化
     */
    private void initVaule() {

        viewLeft1 = new ViewLeft(this);
        mViewArray.add(viewLeft1);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("区域选择");
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(viewLeft1.getShowText(), 0);
    }

    /**
     * @Description: 监听接口初始化
     */
    private void initListener() {

        viewLeft1.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String showText, String regionId) {
                onRefresh(viewLeft1, showText, regionId, "");
            }
        });
    }

    /**
     * Closes the open pop-up, then acts only when the tab title differs from the new choice.
     * Titles with more than 4 non-space characters are cut to 4 plus "..." (except at position 1).
     * Titles of 3 or fewer characters get two leading spaces. For example, "ABCDEFG" becomes
     * "ABCD...", "AB" becomes "  AB", and "ABCD" stays as is. The region, type and address are
     * then stored and the list reloads.
     */
    private void onRefresh(View view, String showText, String regionId,
                           String typeId) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            if (showText.replace(" ", "").length() > 4) {
                if (position != 1) {
                    expandTabView.setTitle(showText.substring(0, 4) + "...",
                            position);
                } else {
                    expandTabView.setTitle(showText, position);
                }
            } else if (showText.length() <= 3) {
                expandTabView.setTitle("  " + showText, position);
            } else {
                expandTabView.setTitle(showText, position);
            }
            rid = regionId;
            tid = typeId;
            address = showText;
            reLoadList();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only when onPressBack returns false; a true result keeps the screen
        // open.
        if (!expandTabView.onPressBack()) {
            finish();

        }
    }

    /**
     * Compares by identity and returns -1 for a view not in mViewArray, which onRefresh treats as
     * no change.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 功能描述:取得组织信息
     *
     * @param pageIndex
     */
    private void getSiteList(int pageIndex) {

        // A call made during a load is dropped. Otherwise it marks a page-1 load, sets the flag
        // and shows the dialog before posting.
        if (!isLoading) {
            loadMode = 1;
            isLoading = true; //开始请求的标志
            progressDialog = ProgressDialog.show(SiteSearchListActivity2.this,
                    null, "正在获取数据...");
            doPost(pageIndex);
        }
    }

    private void doPost(int pageIndex) {
        DeviceUtil device = new DeviceUtil();
        // Values are matched to ContactWebParam.paraPostSiteSearch by order; type, pageIndex and
        // pageSize follow the six search values.
        Object[] arrParaValues = new Object[]{device.getDeviceId(), bid, rid, address, StringUtils.StringFilterAll(key), codeFullMatch, type, pageIndex, pageSize};

        // 获取搜索的组织
        KLApplication.getInstance().doRequest(
                mContext,
                "PostHvSiteSearch",
                ContactWebParam.paraPostSiteSearch, arrParaValues,
                mWebService, mWebService);
    }

    /**
     * Synchronized, and the single place that clears isLoading. It also ends the pull-to-refresh
     * animation and drops the dialog so a later load can open a new one.
     */
    private synchronized void stopRequest() {
        isLoading = false;
        mRefreshListView.onRefreshComplete();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * 响应请求返回的数据
     * @param mTag
     * @param response
     */
    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag
                .equals("PostHvSiteSearch")) {

            Type zipType = new TypeToken<List<MciSiteInfoSearch>>() {
            }.getType();
            RequestHelper.pharseZipResult(response, zipType);

            // The old list is cleared before siteList is pointed at the new response content.
            if (siteList != null) {
                siteList.clear();
            }

            siteList = (ArrayList<MciSiteInfoSearch>) response.getContent();
            if (siteList != null && siteList.size() > 0) {

                mNoDataImage.setVisibility(View.GONE);
                mRefreshListView.setVisibility(View.VISIBLE);

                // Passes the new rows, the search key and loadMode to the adapter's own
                // notifyDataSetChanged overload.
                mAdapter.notifyDataSetChanged(siteList, key, loadMode);

            } else {

                // An empty first page shows the no-data image in place of the list. An empty later
                // page keeps the list visible with the rows already loaded.
                if (loadMode == 1) {
                    mNoDataImage.setVisibility(View.VISIBLE);
                    mRefreshListView.setVisibility(View.GONE);
                } else {
                    mNoDataImage.setVisibility(View.GONE);
                    mRefreshListView.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged(null, key, loadMode);
            }

            // 关闭下拉刷新组件及本地加载动画组件
            setContainerViewVisible(true, false, true);
            // Called last, so isLoading stays true until the response has been fully applied.
            stopRequest();
        }
    }

    @Override
    protected void onDestroy() {

        //如果网络请求正在进行，则终止
        try {
            // Any pending search is cancelled so its response does not arrive after the screen is
            // gone; exceptions are ignored.
            KLApplication.getInstance().cancelRequest("PostHvSiteSearch");
        } catch (Exception e) {
        }

        mAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        // 关闭下拉刷新组件及本地加载动画组件

        stopRequest();
    }

    @Override
    public void onLeftClick() {
        HideInputToken(mEditText);
        this.finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
        HideInputToken(mEditText);
        // The right title button, labelled "创建", opens CreateSiteActivity.
        startKLActivity(CreateSiteActivity.class, new Intent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == I_JOIN_SITE_REQUEST_CODE) {
            // Only the row is flagged locally and the list is redrawn with its loaded rows. No new
            // request is sent.
            mAdapter.getItem(currentPosition).setFIsJoined(true);
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads page 1, unless a request is already running; in that case only the refresh
        // animation starts.
        getSiteList(1);
        loadMode = 1;
        mRefreshListView.setRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // A row count that is not a multiple of pageSize means the last page came back short. For
        // example, 25 rows with pageSize 10 leaves 5, so after a one-second delay the refresh
        // stops and "没有更多了" is shown.
        final int count = mAdapter.getCount();
        if (count % pageSize != 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 停止刷新
                    stopRequest();
                    ToastUtils.showMessage("没有更多了");
                }
            }, 1000);
        } else {
            // count / pageSize is integer division, so 20 rows gives i = 2 and page 3 is
            // requested; 0 rows gives i = 0 and page 1.
            int i = (int) Math.ceil(count / pageSize);
            if (!isLoading) {
                // Sets the flag directly instead of going through getSiteList, so no progress
                // dialog appears, and marks the load as load-more.
                isLoading = true;

                // 不显示进度条
                loadMode = 2;
                doPost(i + 1);
            }
        }
    }

    @Override
    public void onJoinSite(int position) {
        if (UserUtil.getInstance().isLogin()) {
            // Reads the row through the adapter, because siteList holds only the latest response
            // and not every row on screen.
            MciSiteInfoSearch siteInfoSearch = mAdapter.getItem(position);
            if (siteInfoSearch.getFVerifyCode() == 4) {
                Toast.makeText(mContext, getString(R.string.string_cant_add_site), Toast.LENGTH_LONG).show();
            } else {
                currentPosition = position;
                Intent toJoin = new Intent(mContext, JoinSiteActivity.class);
                Bundle bdl = new Bundle();
                bdl.putSerializable("site_join_activity_show", siteInfoSearch);
                toJoin.putExtras(bdl);
                toJoin.putExtra("from", "1");
                startActivityForResult(toJoin, I_JOIN_SITE_REQUEST_CODE);
            }
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
        }
    }
}
