/*
 * Lists the user's loan applications in a pull-to-refresh list, fetched 20 at a time with
 * "GetHvFinanceApplyList". Pulling down resets to page 1 and replaces the list, and pulling up
 * moves to the next page and appends to it. The isRefresh flag carries this choice from the
 * gesture handlers to onSuccess and onFailed. Loading stops when the list size equals the total
 * count, which the server returns in the response message. Tapping a row opens
 * MyFinanceDetailActivity, and a "myfinance.refresh" broadcast reloads from the first page.
 */
package com.android.SYKnowingLife.Extend.Country.finance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.MciHvFinancialApplyBase;
import com.android.SYKnowingLife.Extend.User.adapter.MyOrdersListViewAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的贷款
 */
public class MyFinanceActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lvMyFinance;
	private MyOrdersListViewAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; every change to it is followed by notifyDataSetChanged.
	 */
	private List<MciHvFinancialApplyBase> lMyFinance;
	private String FinanceId;

	private EditText etSearch;
	/**
	 * One-based page number sent with each request; incremented on pull-up, reset on pull-down,
	 * and stepped back on a failed load-more.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Total number of applications reported by the server; onPullUpToRefresh compares it with the
	 * list size to detect the end.
	 */
	private int totalNum;

	/**
	 * True means the next response replaces the list, false means it is appended; onFailed also
	 * checks it before rolling back page.
	 */
	private boolean isRefresh = true;
	private static final int LOAD_MORE_DATA_NOMORE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.activity_my_orders);
		initView();
		getFinance();
		setProgressBarVisible(false);
		lvMyFinance.setOnItemClickListener(this);
		registerReceiver(actions);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MciHvFinancialApplyBase finance = (MciHvFinancialApplyBase) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(this, MyFinanceDetailActivity.class);
		// Only the tapped application's id is passed on; the detail screen fetches everything else
		// itself.
		FinanceId = finance.getId();
		intent.putExtra("id", FinanceId);
		startActivity(intent);
	}
	
	/**
	 * Registered in onCreate; handleReceiver reacts to this action.
	 */
	private String[] actions = { "myfinance.refresh" };

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("myfinance.refresh".equals(intent.getAction())) {
			// Reuses the pull-down path, so a broadcast resets to page 1 and replaces the list.
			onPullDownToRefresh(lvMyFinance);
		}
	};

	private void initView() {
		etSearch = (EditText) findViewById(R.id.my_orders_search_et);
		etSearch.setVisibility(View.GONE);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "贷款列表", "");
		lMyFinance = new ArrayList<MciHvFinancialApplyBase>();
		lvMyFinance = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		mAdapter = new MyOrdersListViewAdapter(mContext, lMyFinance, "finance");
		lvMyFinance.setAdapter(mAdapter);
		lvMyFinance.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyFinance.setOnRefreshListener(this);
	}

	/**
	 * Bound to the main looper so it can finish the refresh animation and show a toast when
	 * pull-up finds nothing left to load.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				isRefresh = false;
				lvMyFinance.onRefreshComplete();
				ToastUtils.showMessage("没有更多数据了...");
				break;
			}
		};
	};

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
	 * 获取我的贷款申请列表
	 */
	private void getFinance() {
		KLApplication.getInstance().doRequest(mContext,
				"GetHvFinanceApplyList",
				FinanceWebParam.paraGetHvGetHvFinanceApplyList,
				new Object[] { page, pageSize }, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvFinanceApplyList")) {
			if (response.getContent() != null) {
				// The message text must be an integer; any other text makes parseInt throw
				// NumberFormatException.
				totalNum = Integer.parseInt(response.getMsg()); // 设置条目总数
				Type type = new TypeToken<List<MciHvFinancialApplyBase>>() {
				}.getType();
				RequestHelper.pharseZipResult(response, type);
				List<MciHvFinancialApplyBase> datas = (ArrayList<MciHvFinancialApplyBase>) response
						.getContent();
				// When the total fits in one page the adapter count is capped at the total, e.g.
				// totalNum 5 with pageSize 20 gives setCount(5).
				if (pageSize > totalNum) {
					mAdapter.setCount(totalNum);
				}

				if (isRefresh) { // 下拉刷新
					// Cleared before the emptiness check, so an empty refresh result empties the
					// list on screen.
					lMyFinance.clear();
					if (datas != null && datas.size() > 0) {
						lMyFinance.addAll(datas);
					}
					mAdapter.notifyDataSetChanged();
				} else { // 上拉加载更多
					if (datas != null && datas.size() > 0) {
						lMyFinance.addAll(datas);
						mAdapter.notifyDataSetChanged();
					} else {

						showToast("没有更多数据");
					}
				}
			} else {
				// 没有数据
				showToast("没有更多数据");
			}
			// Runs for both branches so the refresh indicator stops whether or not content came
			// back.
			dimissDialog();
			lvMyFinance.onRefreshComplete();
		}

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		ToastUtils.showMessage(errorMsg);
		// Undoes the pull-up increment so the same page is retried: a failed request for page 3
		// sets page back to 2, and the next pull-up asks for 3 again.
		if ("GetHvFinanceApplyList".equals(mTag) && !isRefresh && page > 1) {
			page--;
		}
		lvMyFinance.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefresh = true;
		page = 1;
		lvMyFinance.setRefreshing();
		getFinance();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String strLastUpdate = format.format(date);
		lvMyFinance.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel(
						getResources().getString(
								R.string.xlistview_header_last_time)
								+ strLastUpdate);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The equality check decides whether to stop: with totalNum 45, after three pages the list
		// holds 45 and the "no more" message is sent, while after two pages (40) page 3 is
		// requested.
		if (lMyFinance.size() == totalNum) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			page++;
			isRefresh = false;
			lvMyFinance.setRefreshing();
			getFinance();
		}
	}
}
