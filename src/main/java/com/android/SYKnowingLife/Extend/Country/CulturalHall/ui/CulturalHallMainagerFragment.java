/*
 * Shows one tab of the cultural-hall activity manager list as a paged pull-to-refresh list.
 * Creating the view builds the list and sends the first request. Pull-down and the broadcast
 * receiver reset paging to page 1, while pull-up advances Page only while pageAddSize is below the
 * total count the server returns in the message. Results come back through onSuccess or onFailed
 * under the "GetHvActiveManageList" tag, which replace or append adapter rows and clear the
 * isLoading guard. fromType decides which server list is requested; the host sets it before
 * creation, or it is restored from saved state.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.Adapter.CulturalHallManagerAdapter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CulturalHallMainagerFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private List<CulturalHallInfo> managerList = new ArrayList<CulturalHallInfo>();
	private CulturalHallManagerAdapter mAdapter;
	private PullToRefreshListView mListView;
	public boolean isFirstGet = true;
	private static final int LOAD_MORE_DATA_NOMORE = 0;//没有更多数据
	/**
	 * Tab position given by the host; getdListData maps it to the server's list type.
	 */
	private int fromType = 0;
	/**
	 * 1-based page number sent with each request; onFailed steps it back after a failed load-more
	 * so the next pull asks for the same page again.
	 */
	private int Page = 1;
	private View view;
	private ImageView mIvNoData;
	private String scode="";
	private int pageSize=10;
	private String queryName="";
	/**
	 * Running count compared with pageCount to decide whether another page exists. It starts at one
	 * page (pageSize) and grows by each appended page's size. Example: with pageCount 25, 10 < 25
	 * loads page 2, then 10 rows make it 20, 20 < 25 loads page 3, then 5 rows make it 25 and
	 * further pulls stop.
	 */
	private int pageAddSize = pageSize;
	/**
	 * Total row count parsed from the response message. It stays 0 until a response carries one,
	 * so a pull-up before then is treated as having no more data.
	 */
	private int pageCount = 0;
	/**
	 * Set by refresh and cleared in both callbacks, so repeated pull-downs while a request is
	 * outstanding don't send another one.
	 */
	private boolean isLoading = false;
	/**
	 * Tells onSuccess whether to append the returned rows or replace the list, and tells onFailed
	 * whether to roll Page back.
	 */
	private boolean isLoadMore = false;
	/**
	 * Bound to the main looper so the list widget can be touched from here. The adapter is given
	 * this handler, and message 1 from it restarts the list from page 1.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_MORE_DATA_NOMORE:
					ToastUtils.showMessage("没有更多数据了");
					isLoading = false;
					mListView.setRefreshing();
					mListView.onRefreshComplete();
					isLoadMore = false;
					break;
				case 1:
					refresh();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		// Restoring fromType keeps a recreated fragment on the same list, because setColumnId is
		// called only when the host builds the fragment.
		if (savedInstanceState != null) {
			fromType = savedInstanceState.getInt("fromType", fromType);
		}
		view = loadContentView(R.layout.country_special_village_fragment_layout);

		setTitleBarVisible(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);

		// Registering for the search actions lets handleReceiver reload this list when a matching
		// broadcast arrives.
		registerReceiver(CulturalHallIntentFilter.culturalHall_search);
		initView();
		doRequest();
	}

	/**
	 * 设置切换类型
	 * @param type
	 */
	public void setColumnId(int type) {
		fromType = type;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("fromType", fromType);
	}

	private void initView() {
		//绑定适配器
		mAdapter = new CulturalHallManagerAdapter(mContext, managerList,mHandler);
		// scode is read once here and sent with every request as the second value.
		scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
		
		mIvNoData = (ImageView) view.findViewById(R.id.no_data);
		mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);//设置可以上下拉
		mListView.setOnRefreshListener(this);
		// Shows the last refresh time stored under this key, which refresh updates through
		// getTimeText.
		String luckTime2 = SharedPreferencesUtil.getStringValueByKey("culturalHall_manager_updateTime", "");
		if (!TextUtils.isEmpty(luckTime2)) {
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + luckTime2);
		}else{
			setTextLabel(mListView, true, false, "");
		}
		setTextLabel(mListView, false, true, "");
	}

	private void doRequest() {
		getdListData(fromType);
	}

	public void getdListData(int type) {
		// Tab positions 0, 1 and 2 become typeId 1, 2 and 3, and then server types 2, 1 and 0; for
		// example, the first tab asks for netType 2.
		int typeId=type+1;
		int netType = 0;
		if (typeId ==1) {//1草稿箱，2预审核
			netType = 2;
		} else if(typeId==2){
			netType = 1;
		}else{
			netType = 0;
		}
		LogUtil.e("CulturalHallMainagerFragment", "netType:"+netType);
		showDialogByStr("请稍后...");
		// Values are positional and pair with the names in paraGetHvActiveManageList: type, scode,
		// query name, page, page size.
		Object[] values = new Object[5];
		values[0] = netType;
		values[1] = scode;
		values[2] = queryName;
		values[3] = Page;
		values[4] = pageSize;
		// The tag passed here is the one that onSuccess and onFailed test for.
		KLApplication.getInstance().doRequest(mContext, "GetHvActiveManageList", 
				CulturalHalWebParam.paraGetHvActiveManageList, values, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvActiveManageList")) {
			if (response.getContent() != null) {
				mIvNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				//解析压缩集合的工具类
				Type zipType = new TypeToken<List<CulturalHallInfo>>() {}.getType();
				// Decodes the response content into a list of CulturalHallInfo, which getContent
				// then returns.
				RequestHelper.pharseZipResult(response, zipType);

				managerList = (List<CulturalHallInfo>) response.getContent();
				if (!TextUtils.isEmpty(response.getMsg())) {
					// The message field carries the total row count used for paging; an empty
					// message keeps the previous count.
					pageCount = Integer.parseInt(response.getMsg());
				}
				if (isLoadMore) {
					// On load more, a pageAddSize at or above the total means only a toast is
					// shown; otherwise pageAddSize grows by the rows just received.
					if (pageAddSize >= pageCount) {
						ToastUtils.showMessage("没有更多数据了");
					} else {
						pageAddSize += managerList.size();
					}
					if (response.getContent() != null) {
						mAdapter.addList(managerList);
					}
				} else {
					// A refresh that returns an empty list leaves the adapter's current rows in
					// place.
					if (managerList != null && managerList.size() > 0) {
						mAdapter.notifyDataSetChanged(managerList);
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// Null content is handled as no data: the no-data image replaces the list and the
				// local list is cleared.
				mIvNoData.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				managerList.clear();
				mAdapter.notifyDataSetChanged();
			}
			// Clearing the guard and completing the refresh here lets the next pull send a new
			// request.
			isLoading = false;
			mListView.onRefreshComplete();
		}
		// The progress dialog shown in getdListData is dismissed whatever the tag.
		dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvActiveManageList")) {
			if (!TextUtils.isEmpty(errorMsg)) {
				ToastUtils.showMessage(errorMsg);
			}
			if (isLoadMore) {
				// Undoes the page step made in onPullUpToRefresh so that the failed page is
				// requested again.
				Page--;
				isLoadMore = false;
			}
			isLoading = false;
			mListView.onRefreshComplete();
		}
		dimissDialog();
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// A refresh (after a state change or a publish) restarts from page 1 with the current
		// filter values.
		if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[2])
				|| intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[4])) {
			Page=1;
			pageSize=10;
			pageAddSize = pageSize;
			isLoadMore = false;
			doRequest();
		}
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
	protected void lazyLoad() {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	private void refresh() {
		// While a request is outstanding, only the refresh indicator is kept and no second request
		// is sent.
		if (!isLoading) {
			// Records the refresh time under the key that initView reads for the last-updated
			// label.
			getTimeText("culturalHall_manager_updateTime");
			isLoading = true;
			Page = 1;
			pageSize= 10;
			pageAddSize = pageSize;
			doRequest();
			isLoadMore = false;
			mListView.setRefreshing();
		} else {
			mListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(mListView, false, true, "");
		// The no-more case is routed through the handler, which shows the toast, closes the
		// indicator and clears the loading flags.
		if (pageAddSize >= pageCount) {
			sendEmptyMessage(mHandler,LOAD_MORE_DATA_NOMORE);
		} else {
			LogUtil.d("pageCount", "else");
			Page ++;
			isLoadMore = true;
			doRequest();
		}
	}
}
