/*
 * Shows the current user's own mutual-help entries as a paged, pull-to-refresh list from the
 * "GetHvBusyMutualList" request, with column 0 querying type 3 and column 1 type 4. Pull-down,
 * pull-up and the "busySeason.refresh" broadcast call refreshData, which always goes on to
 * getList. The page, isLoading, isRefresh and isFirst fields link those entry points with
 * onSuccess, which replaces rows on refresh and appends them on load-more. The first load runs
 * from lazyLoad after initView sets isPrepared.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYKnowingLife.Extend.Country.BusySeason.adapter.MyBusySeason_Main_HelpList_Adapter;
import com.android.SYKnowingLife.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的互助列表Fragment
 */
public class MyBusySeasonFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mListView;
	private MyBusySeason_Main_HelpList_Adapter mAdapter;
	private ImageView mIvNoData;
	private View view;// 主体layout
	/**
	 * 1-based page sent with each request: pull-down resets it to 1 and pull-up adds 1.
	 */
	private int page = 1;
	private int PageSize = 10;
	/**
	 * Column id; also handed to the adapter when it is created.
	 */
	private int fromType = 0;
	public boolean ismFirstGet = true;
	private List<MciHvBusyMutualList> data;
	/**
	 * Set by getList and cleared by the response callbacks; each refresh entry point checks it, so
	 * only one request is outstanding.
	 */
	private boolean isLoading = false;
	private boolean isRefresh = true;
	private boolean isPrepared = false;// 是否初始化执行lazy方法
	private boolean isFirst = true;
	private int type = 0;// 查询类型 1：申请 2：认领 3：我的申请 4：我的认领
	/**
	 * Sent with every request and not assigned anywhere in this class, so it stays empty.
	 */
	private String scode = "";

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the column so a recreated fragment queries the same list.
			fromType = savedInstanceState.getInt("fromType", fromType);
		}
		view = loadContentView(R.layout.country_special_village_fragment_layout);

		setTitleBarVisible(false);

		initView();
		lazyLoad();
		registerReceiver(actions);
	}

	private String[] actions = { "busySeason.refresh" };

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// Reuses the pull-down path, so the broadcast does nothing while a request is in flight.
		if ("busySeason.refresh".equals(intent.getAction())) {
			onPullDownToRefresh(mListView);
		}
	}

	public void setColumnId(int id) {// 获取传递过来的帖子类型
		fromType = id;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("fromType", fromType);
	}

	public boolean isBind;
	public boolean isShow = true;

	private void initView() {
		isBind = SharedPreferencesUtil.getBooleanValueByKey(
				"checkUserisBind", false);
		mIvNoData = (ImageView) view.findViewById(R.id.no_data);
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.app_base_layout_listview);
		// mAdapter is null here on first creation; onSuccess creates and attaches it.
		mListView.setAdapter(mAdapter);
		// 设置手势模式
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置刷新监听器
		mListView.setOnRefreshListener(this);
		String updateTime = SharedPreferencesUtil.getStringValueByKey(
				"culturalHall_main_updateTime", "");
		if (!TextUtils.isEmpty(updateTime)) {
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"上次刷新时间:" + updateTime);
		} else {
			setTextLabel(mListView, true, false, "");
		}
		setTextLabel(mListView, false, true, "");
		isPrepared = true;
	}

	/**
	 * No login or bind check; a column other than 0 or 1 keeps the previous type, which starts at
	 * 0.
	 */
	private void refreshData(int id) {
		if (id == 0) {// 我的申请
			type = 3;
		} else if (id == 1) {// 我的认领
			type = 4;
		}
		getList();
	}

	private void getList() {
		if (!isLoading) {
			isLoading = true;
			// Parameter order must match the declaration for GetCcBusySeasonHelpList.
			Object[] paramValues = new Object[] { type, scode, page, PageSize };
			KLApplication.getInstance().doRequest(getActivity(),
					"GetHvBusyMutualList",
					BusySeasonWebParam.GetCcBusySeasonHelpList, paramValues,
					mWebService, mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Both callbacks reveal the content area before handling the result.
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		if (mTag.equals("GetHvBusyMutualList")) {
			Type mApp = new TypeToken<List<MciHvBusyMutualList>>() {
			}.getType();
			if (response.getContent() != null) {
				// Converts the content into a List of MciHvBusyMutualList before the cast.
				RequestHelper.pharseZipResult(response, mApp);
				List<MciHvBusyMutualList> mFinanceList = (List<MciHvBusyMutualList>) response
						.getContent();
				mIvNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// Created once on the first successful response; later column changes do not reach
				// the adapter.
				if (mAdapter == null) {
					data = new ArrayList<MciHvBusyMutualList>();
					mAdapter = new MyBusySeason_Main_HelpList_Adapter(
							getActivity(), data, fromType);
					mListView.setAdapter(mAdapter);
				}
				// Refresh clears the rows even if the new page is empty; a pull-up appends, or
				// toasts "没有更多" when nothing came back.
				if (isRefresh) {
					data.clear();
					if (mFinanceList != null && mFinanceList.size() > 0) {
						data.addAll(mFinanceList);
						if (mFinanceList.size() < PageSize) {
						}
					}
					mAdapter.notifyDataSetChanged();
				} else {
					if (mFinanceList != null && mFinanceList.size() > 0) {
						data.addAll(mFinanceList);
						mAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showMessage("没有更多");
					}
				}
			} else {
				// Null content shows the no-data image only on refresh.
				if (isRefresh) {
					mIvNoData.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
			isLoading = false;
		}
		isFirst = false;
		dimissDialog();
		mListView.onRefreshComplete();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Clears isLoading and stops the refresh indicator so the next pull can send a request.
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		if (errorMsg != null) {
			ToastUtils.showMessage(errorMsg);
		}
		isFirst = false;
		dimissDialog();
		isLoading = false;
		mListView.onRefreshComplete();
	}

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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			getTimeText("culturalHall_main_updateTime");
			isRefresh = true;
			page = 1;
			refreshData(fromType);
			// Always shows the refreshing state, since refreshData here never returns without a
			// request.
			mListView.setRefreshing();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			setTextLabel(mListView, false, true, "");
			isRefresh = false;
			page++;
			refreshData(fromType);
			mListView.setRefreshing();
		}
	}

	@Override
	protected void lazyLoad() {
		// Runs only after initView, while visible, and before any response; it reloads the layout
		// each time it passes.
		if (!isPrepared || !isVisible || !isFirst)
			return;
		view = loadContentView(R.layout.country_special_village_fragment_layout);
		registerReceiver(CulturalHallIntentFilter.culturalHall_search);
		refreshData(fromType);
		isFirst = true;
	}
}
