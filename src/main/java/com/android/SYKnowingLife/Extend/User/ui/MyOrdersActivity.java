/*
 * Shows the user's orders in a pull-to-refresh list that can be searched by text. Each load sends
 * GetHvMyOrders with the current keyword, page and page size, and isLoading lets only one request
 * run at a time. isRefresh decides whether a reply replaces the list (page 1) or is appended
 * (pull-up). A keyword typed during a load is stored in reloadPending and sent when that load
 * ends. The mybusiness.refresh broadcast and pulling down both reload from page 1, and tapping a
 * row opens its order detail.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciHvOrderItem;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.adapter.MyOrdersListViewAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrdersActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView lvMyOrders;
    private MyOrdersListViewAdapter mAdapter;
    /**
     * The list the adapter displays; replies change it in place and the adapter is then notified.
     */
    private ArrayList<MciHvOrderItem> MyOrders = new ArrayList<>();
    private EditText etSearchOrderNum;
    private String keyWord = "";

    // 页数
    private int page = 1;

    /**
     * 每页条数
     */
    private int pageSize = 20;

    /**
     * Set by getMyOrders and cleared only when a GetHvMyOrders reply or failure arrives; while
     * true, other load calls are ignored.
     */
    private boolean isLoading = false;
    /**
     * True means the next reply replaces the list; false means it is appended as a further page.
     */
    private boolean isRefresh = true;
    /**
     * Set when the search text changes while a load is running, so the search is issued once it
     * ends.
     */
    private boolean reloadPending = false;

    private String[] actions = {"mybusiness.refresh"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.activity_my_orders);
        initContainerView();

        // First load is page 1 with the keyword read in initContainerView.
        getMyOrders();
        setProgressBarVisible(false);
        setListener();
        registerReceiver(actions);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("mybusiness.refresh".equals(intent.getAction())) {
            // Reloads from page 1; while a load is running the broadcast is ignored.
            onPullDownToRefresh(lvMyOrders);
        }
    }

    private void setListener() {
        setTextChangeListener();
        lvMyOrders.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taking the row from the parent rather than indexing MyOrders keeps positions correct
        // when the list view adds a header row.
        MciHvOrderItem order = (MciHvOrderItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("business", "business");
        //订单id
        intent.putExtra("orderId", order.getFOID());
        //控制选项的显示
        intent.putExtra("businessState", order.getFConfirmStatus());
        startActivity(intent);
    }

    private void setTextChangeListener() {
        etSearchOrderNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = etSearchOrderNum.getText().toString();
                // A new search starts again from page 1 and replaces the list.
                page = 1;
                isRefresh = true;
                // getMyOrders drops calls made while loading, so the new search is remembered here
                // and replayed when the current request finishes.
                if (isLoading) {
                    reloadPending = true;
                }
                getMyOrders();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initContainerView() {

        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, true, true);
        showTitleBar(true, true, false);

        setTitleBarText("", "订单列表", "");

        lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
        etSearchOrderNum = (EditText) findViewById(R.id.my_orders_search_et);

        mAdapter = new MyOrdersListViewAdapter(mContext, MyOrders, "orders");
        lvMyOrders.setAdapter(mAdapter);

        // BOTH lets pulling down reload and pulling up fetch the next page.
        lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
        lvMyOrders.setOnRefreshListener(this);

        keyWord = etSearchOrderNum.getText().toString();
    }

    private void getMyOrders() {
        if (!isLoading) {
            isLoading = true;
            KLApplication.getInstance().doRequest(mContext, "GetHvMyOrders",
                    UserWebParam.paraGetHvMyOrders, new Object[]{keyWord,
                            page, pageSize}, mWebService, mWebService);
        }
    }


    @Override
    public void onSuccess(String mTag, MciResult response) {
        // Replies for other tags are ignored here.
        if (mTag.equals("GetHvMyOrders")) {
            if (response.getContent() != null) {
                Type zipType = new TypeToken<List<MciHvOrderItem>>() {
                }.getType();
                RequestHelper.pharseZipResult(response, zipType);
                List<MciHvOrderItem> items = (ArrayList<MciHvOrderItem>) response.getContent();


                // A refresh clears the list even when the reply is empty, so a search with no
                // matches shows an empty list.
                if (isRefresh) {
                    MyOrders.clear();

                    if (items != null && items.size() > 0) {
                        MyOrders.addAll(items);
                    }

                    mAdapter.notifyDataSetChanged(MyOrders, keyWord);

                } else {
                    if (items != null && items.size() > 0) {
                        MyOrders.addAll(items);
                        mAdapter.notifyDataSetChanged(MyOrders, keyWord);
                    } else {
                        // On a pull-up with no items the list is unchanged and only this message
                        // is shown.
                        showToast("没有更多数据");
                    }
                }

                LogUtil.e("list的长度", "" + MyOrders.size());
            }

            // isLoading is cleared before a queued search is replayed, otherwise getMyOrders would
            // ignore it.
            isLoading = false;
            dimissDialog();
            lvMyOrders.onRefreshComplete();
            if (reloadPending) {
                reloadPending = false;
                getMyOrders();
            }
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals("GetHvMyOrders")) {
            // Rolls back a failed page: if loading page 3 fails, page returns to 2 so the next
            // pull-up asks for page 3 again.
            if (!isRefresh && page > 1) {
                page--;
            }
            isLoading = false;
            lvMyOrders.onRefreshComplete();
            if (reloadPending) {
                reloadPending = false;
                getMyOrders();
            }
        }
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            isRefresh = true;
            lvMyOrders.setRefreshing();
            page = 1;

            getMyOrders();

            // Records the time of this pull-down in the list header label.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            lvMyOrders.getLoadingLayoutProxy(true, false)
                    .setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + format.format(date));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // Advances the page before requesting it; onFailed steps it back if the request fails.
            page++;
            isRefresh = false;
            lvMyOrders.setRefreshing();
            getMyOrders();
        }
    }
}
