/*
 * Shows the order list for village products, with a drop-down filter by payment state and two
 * counters that open the collected-sessions and collected-products screens. Paging is by page
 * number. onCreate registers for the "myorders.refresh" broadcast and sends the first
 * GetHvBrandsOrderList request with the current type, page and page size. Each reply also updates
 * the two counters. Pull-down resets page to 1 and reloads. Pull-up increments page first, and
 * onFailed undoes that increment. The filter popup is built on first open, and picking an entry
 * sets type and triggers a pull-down refresh.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter.MyOrderListAdapter;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter.PopupwindowListViewAdapter;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvOrderItemModel;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvOrderScanItems;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.TagInfo;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCountryIndustryActivity extends BaseActivity implements
        OnRefreshListener2<ListView> {

    private TextView tvTopic,tvCountryIndustry,tvType;
    private ImageView imgType;
    private PullToRefreshListView listView;
    private ImageView tipsImageView;
    private MyOrderListAdapter adapter;
    private List<MciHvOrderItemModel> list;
    /**
     * One-based page index sent to the server; reset to 1 on refresh, incremented before each
     * load-more.
     */
    private int page = 1;
    /**
     * Each request asks for at most 10 orders.
     */
    private int pageSize = 10; //每页数量
    private boolean isLoading = false; //是否在请求数据
    private boolean isRefresh = true;  //是否是刷新操作
    private boolean isHasData = true; //是否还有数据可以加载
    //Receiver Actions
    private String[] actions = new String[]{ "myorders.refresh" };
    /**
     * Starts at 0, which requests all orders; onItemClick sets it from the chosen entry's FTID (0,
     * 1 or 2).
     */
    private int type; //查询类型订单类型0.全部,1.待付款2.已付款
    private PopupwindowListViewAdapter popAdapter;
    private List<TagInfo> popList;
    private PopupWindow popupWindow;
    private ListView popListView;
    /**
     * Index into popList of the entry shown as selected; kept in step with type by onItemClick.
     */
    private int popupWindowSelect = 0; //当前popupwindow中默认选中item   0-全部
    /**
     * Cleared after the first open so the popup window and its list are built only once and then
     * reused.
     */
    private boolean popFlag = true; //当前是否第一次打开popupwindow 初始值true

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = loadContentView(R.layout.mycountrydustry_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        initView(layout);
        setTitleBarText("", "我的村品", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // Registers the base-class receiver for the actions array so handleReceiver can be called.
        registerReceiver(actions);
        getHvBrandsOrderList();
    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Reuses the pull-down path, so the reload is skipped if a request is already in flight.
        if("myorders.refresh".equals(intent.getAction())) {
            onPullDownToRefresh(listView);
        }
    }

    /**
     * 初始化view
     */
    private void initView(View view){
        list = new ArrayList<>();
        adapter = new MyOrderListAdapter(this, list);
        popList = new ArrayList<>();
        // The first value of each entry becomes the type sent to the server; only "全部" starts
        // selected, matching popupWindowSelect 0.
        TagInfo info1 = new TagInfo(0, "全部", true);
        TagInfo info2 = new TagInfo(1, "未支付订单", false);
        TagInfo info3 = new TagInfo(2, "已支付订单", false);
        popList.add(info1);
        popList.add(info2);
        popList.add(info3);
        popAdapter = new PopupwindowListViewAdapter(this, popList, 1);

        tvTopic = (TextView) view.findViewById(R.id.mycountrydustry_topic);
        // The activity is the click listener for the four header views; onClick dispatches on the
        // view id.
        tvTopic.setOnClickListener( this );
        tvCountryIndustry = (TextView) view.findViewById(R.id.mycountrydustry_dustry);
        tvCountryIndustry.setOnClickListener( this );
        tvType = (TextView) view.findViewById(R.id.mycountrydustry_tv);
        tvType.setOnClickListener( this );
        imgType = (ImageView) view.findViewById(R.id.mycountrydustry_iv);
        imgType.setOnClickListener( this );

        tipsImageView = (ImageView) view.findViewById(R.id.mycollect_list_imageview); //无数据暂时View
        listView = (PullToRefreshListView)view.findViewById( R.id.app_base_layout_listview);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(tipsImageView);
    }
    /***
     * 获取订单扫描列表web
     */
    private void getHvBrandsOrderList() {
        // Ignores the call while another request is pending; isLoading is released in onSuccess or
        // onFailed.
        if (!isLoading) {
            isLoading = true;
            // Parameter order follows paraGetHvBrandsOrderList: type, page, page size, e.g. {0, 1,
            // 10} on first entry.
            Object[] params = { type, page, pageSize };
            KLApplication.getInstance().doRequest( this, "GetHvBrandsOrderList",
                    BuyCommodityWebParam.paraGetHvBrandsOrderList, params,
                    mWebService, mWebService );
        }
    }

    /**
     * 数据请求成功返回
     * @param mTag
     * @param response
     */
    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals( "GetHvBrandsOrderList" )) {
            dimissDialog();
            @SuppressWarnings("unchecked")
            Type vType = new TypeToken<MciHvOrderScanItems>(){}.getType();
            if (response.getContent() != null) {
                // Decodes the content in place into MciHvOrderScanItems, which is then read back
                // with a cast.
                RequestHelper.pharseZipResult( response, vType );
                MciHvOrderScanItems vItems = (MciHvOrderScanItems)response.getContent();
                // The header counters are refreshed on every successful page, including load-more
                // pages.
                tvTopic.setText("专场收藏  "+vItems.getFSpecialCount());
                tvCountryIndustry.setText("村品收藏  "+vItems.getFBrandCount());
                // The orders for this page come from the wrapper; the empty checks below cover
                // both null and zero items.
                List<MciHvOrderItemModel> vList = vItems.getLBrandOrders();
                //刷新操作或第一次进入操作
                if (isRefresh) {
                    // A refresh or a filter change replaces all rows with the first page.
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
                        // An empty load-more keeps the existing rows; page stays at the value that
                        // returned nothing.
                        showToast( "没有更多数据" );
                        isHasData = false;
                    }
                }
            }
        }
        // Runs for any tag: it releases the loading gate and ends the pull animation.
        isLoading = false;
        listView.onRefreshComplete();
        if (!isHasData){
            // After an empty page only pull-down stays enabled until a refresh sets BOTH again.
            listView.setMode( Mode.PULL_DOWN_TO_REFRESH);
        }
    }

    /***
     * 数据请求失败返回
     * @param mTag
     * @param errorMsg
     */
    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals( "GetHvBrandsOrderList" )) {
            dimissDialog();
            if (errorMsg != null) {
                showToast( errorMsg );
            }
            // Undoes the increment made by onPullUpToRefresh, e.g. a failed request for page 3
            // sets page back to 2, so the next pull-up asks for page 3 again.
            if (!isRefresh) {
                page--;
            }
            isLoading = false;
            listView.onRefreshComplete();
        }
    }

    /**
     * 刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading){
            return;
        }
        isRefresh = true;
        listView.setRefreshing();
        // Starting from page 1 with isRefresh true makes onSuccess replace the list.
        page = 1;
        getHvBrandsOrderList();
        // Re-enables pull-up in case an empty page had turned it off.
        listView.setMode(Mode.BOTH);
        Date date = new Date( System.currentTimeMillis() );
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
        // Only the pull-down header's label is updated, with the current time to the minute.
        listView.getLoadingLayoutProxy( true, false ).setLastUpdatedLabel(
                getResources().getString( R.string.xlistview_header_last_time ) + format.format( date ) );
    }

    /**
     * 加载更多
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading){
            return;
        }
        // Incremented before the request so the request carries the next page number; onFailed
        // reverses it if the request fails.
        page ++;
        isRefresh = false;
        listView.setRefreshing();
        getHvBrandsOrderList();
        listView.setMode(Mode.BOTH );
    }

    @Override
    public void onClick(View v) {
        super.onClick( v );
        switch (v.getId()) {
            case R.id.mycountrydustry_topic://我收藏的专场
                startKLActivity(MyCollectTopicActivity.class, new Intent());
                break;
            case R.id.mycountrydustry_dustry://我收藏的村品
                startKLActivity(MyCollectCountryIndustryActivity.class, new Intent());
                break;
            case R.id.mycountrydustry_tv: //点击下拉框按钮
            case R.id.mycountrydustry_iv: //点击下拉框按钮
                // The first tap builds the popup window; later taps reuse it.
                if (popFlag) {
                        showPopupWindow();
                        popFlag = false;
                }
                // Checks that the index is inside popList before marking it selected, so the list
                // shows the current filter each time it opens.
                if (popList.size()-1 >= popupWindowSelect){
                    popList.get( popupWindowSelect ).setSelect( true );
                    popAdapter.notifyDataSetChanged();
                }
                //pop显示
                popupWindow.showAsDropDown( tvType, -10, 0 );
                break;
        }
    }

    /**
     * 点击选中当前item
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Unmarks the old entry before marking the new one, so exactly one entry stays selected.
        popList.get(popupWindowSelect).setSelect(false);
        popList.get(position).setSelect(true);
        popupWindowSelect = position;
        popAdapter.notifyDataSetChanged();
        tvType.setText( popList.get( position ).getFName() );
        // The new filter applies from the reload below, which starts again at page 1.
        type = popList.get(position).getFTID();
        // If a request is still pending this refresh returns early, and the new type is sent with
        // the next request instead.
        onPullDownToRefresh(listView); //刷新
        popupWindow.dismiss();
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
     * 显示 pop
     */
    private void showPopupWindow(){
        View contentView = ((LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
                .inflate( R.layout.commodity_site_select_popupwindow, null );

        // The window is created without a size, so width and height must be set before it is
        // shown.
        popupWindow = new PopupWindow( contentView );
        // 获取屏幕的宽度和高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xWidth = wm.getDefaultDisplay().getWidth();
        int xHeight = wm.getDefaultDisplay().getHeight();
        // Width is a third of the screen width, e.g. 360 on a 1080-wide display.
        popupWindow.setWidth((int) (xWidth / 3));
        // More than six entries caps the height at half the screen so the list scrolls; the three
        // filter entries here use wrap-content.
        if (popList.size()>6) {
            popupWindow.setHeight((int) (xHeight / 2));
        } else {
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }

        popListView = (ListView) contentView.findViewById(R.id.popupwindow_lv);
        popListView.setDivider(getResources().getDrawable(R.drawable.commodity_popuwind_bg));
        popListView.setDividerHeight(1);
        popListView.setAdapter(popAdapter);
        // Taps on entries go to this activity's onItemClick, which applies the filter and closes
        // the popup.
        popListView.setOnItemClickListener(this);

        popupWindow.setFocusable(true);// 取得焦点
        // 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_window_site_select_column_background));
        // With focus and outside touch both enabled, tapping outside the window or pressing back
        // closes it.
        popupWindow.setOutsideTouchable(true);
    }
}
