/*
 * Lists the merchant's homestay orders 20 per page, filtered by the keyword typed in the search
 * box. getMyOrders sends keyword, page and pageSize under "GetHvMyHotelOrders". isLoading blocks
 * overlapping requests until onSuccess or onFailed clears it. onSuccess replaces the list on a
 * refresh and appends to it otherwise, and stores the response message in totalNum. A pull-up
 * compares totalNum with the list size to stop paging. Keystrokes made during a request set
 * searchPending, and runPendingSearch replays them as a first-page search once the request ends.
 * Tapping a row opens the order's details in business mode.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.MyHotelsListViewAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrderItem;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**商家民宿
 * 数据加载默认一页显示20条
 */
public class MyHotelsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * A raw List that initView replaces with the list handed to the adapter. onSuccess changes it
	 * in place.
	 */
	private List MyOrders = new ArrayList<MciHvHotelOrderItem>();
	private PullToRefreshListView lvMyOrders;
	private MyHotelsListViewAdapter mAdapter;
	private EditText etSearchOrderNum;
	private String keyWord = "";
	/**
	 * Counted from 1. A pull-up raises it, a refresh or search resets it, and a failed pull-up
	 * lowers it again.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Compared as a string against the list size. It stays null until the first successful
	 * response.
	 */
	private String totalNum;
	private String lastGetTime;
	private boolean isLoading = false;
	private boolean isRefresh = true;
	/**
	 * Set when the text changes while a request is running, and consumed by runPendingSearch.
	 */
	private boolean searchPending = false;
	private String[] actions = new String[] { "myhotelclct.refresh" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.activity_my_orders);
		// initView must run first so the adapter is set and keyWord holds the box's starting text
		// for the first request.
		initView();
		getMyOrders();
		setProgressBarVisible(false);
		lvMyOrders.setOnItemClickListener(this);
		setTextChangeListener();
		registerReceiver(actions);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The item is read through the parent, which resolves the position against the adapter the
		// list actually holds.
		MciHvHotelOrderItem order = (MciHvHotelOrderItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(MyHotelsActivity.this,OrderHotelDetailsActivity.class);
		// The "business" extra marks the details screen as opened from the merchant's order list.
		intent.putExtra("business", true);
		intent.putExtra("id",order.getFOID());
		startActivity(intent);
		
	}
	@Override
	protected void handleReceiver(Context context, Intent intent2) {
		super.handleReceiver(context, intent2);
		if("myhotelclct.refresh".equals(intent2.getAction())){
			onPullDownToRefresh(lvMyOrders);
		}
	}
	private void initView() {
		// Created before the adapter, so the adapter and this activity share one list.
		this.MyOrders = new ArrayList<MciHvHotelOrderItem>();
		mAdapter = new MyHotelsListViewAdapter(mContext, MyOrders, "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "商家民宿订单", "");
		lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		etSearchOrderNum = (EditText) findViewById(R.id.my_orders_search_et);
		lvMyOrders.setAdapter(mAdapter);
		lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyOrders.setOnRefreshListener(this);
		// Whatever text the box holds at startup becomes the keyword of the first request.
		keyWord = etSearchOrderNum.getText().toString();
	}

	private void setTextChangeListener() {
		etSearchOrderNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every text change requests the first page with the current keyword. While another
				// request is running, the search is sent once that request ends.
				keyWord = etSearchOrderNum.getText().toString();
				if (isLoading) {
					searchPending = true;
				} else {
					isRefresh = true;
					page = 1;
					getMyOrders();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void getMyOrders() {
		// isLoading is set before the request and cleared only in onSuccess or onFailed for this
		// tag. This drops overlapping pulls; keystrokes made meanwhile are searched once it ends.
		if (!isLoading) {
			isLoading = true;
			// For example, after two successful pull-ups the request sends the current keyword, 3
			// and 20.
			KLApplication.getInstance().doRequest(mContext, "GetHvMyHotelOrders" ,HotelWebParam.paraGetHvMyHotelOrders,
					new Object[] { keyWord,page,  pageSize }, mWebService, mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvMyHotelOrders")) {
			if (response.getContent() != null) {
				Type type = new TypeToken<List<MciHvHotelOrderItem>>() {}.getType();

				RequestHelper.pharseZipResult(response, type);

				// The content is cast straight to ArrayList after the parse call above.
				List<MciHvHotelOrderItem> list = (ArrayList<MciHvHotelOrderItem>) response.getContent();
				// 解析显示数据
				totalNum = response.getMsg();
				if (isRefresh) {
					MyOrders.clear();
					if (list != null && list.size() > 0) {
						MyOrders.addAll(list);
					}
					// The adapter receives both the list and the keyword it was fetched with.
					mAdapter.notifyDataSetChanged(MyOrders, keyWord);
				} else {
					if (list != null && list.size() > 0) {
						MyOrders.addAll(list);
						mAdapter.notifyDataSetChanged(MyOrders, keyWord);
					} else {
						showToast("没有更多数据");
					}
				}
				LogUtil.e("list的长度", MyOrders.size()+"");
			}
			// isLoading must be cleared before runPendingSearch; otherwise the guard in
			// getMyOrders would drop the queued search.
			isLoading = false;
			dimissDialog();
			lvMyOrders.onRefreshComplete();
			runPendingSearch();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvMyHotelOrders")) {
			ToastUtils.showMessage(errorMsg);
			// For example, a pull-up that fails on page 3 puts page back to 2, so the next pull-up
			// asks for page 3 again. A failed refresh leaves page at 1.
			if (!isRefresh && page > 1) {
				page--;
			}
			isLoading = false;
			lvMyOrders.onRefreshComplete();
			runPendingSearch();
		}
	}

	/**
	 * The queued search always starts from page 1 with a refresh, using the keyword as it stands
	 * now.
	 */
	private void runPendingSearch() {
		if (searchPending) {
			searchPending = false;
			isRefresh = true;
			page = 1;
			getMyOrders();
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
			// page is reset before the request so the first page is fetched, and the result
			// replaces the list because isRefresh is true.
			page = 1;
			getMyOrders();
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			lvMyOrders.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(R.string.xlistview_header_last_time) + sf.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
				// For example, with totalNum "45" and 45 orders loaded, paging stops. While
				// totalNum is null, a pull-up always requests the next page.
				if(totalNum != null && totalNum.equals(MyOrders.size()+"")){
					ToastUtils.showMessage("没有更多数据");
					// The posted message closes the spinner that the pull gesture started.
					mHandler.sendEmptyMessage(0);
				}else{
					page++;
					isRefresh = false;
					lvMyOrders.setRefreshing();
					getMyOrders();
				}
			}
		}

	/**
	 * Message 0 ends the refresh animation for pull-ups that make no request.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				lvMyOrders.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

}
