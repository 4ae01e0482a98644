/*
 * Shows the user's own cultural-hall activities as a paged pull-to-refresh list. onCreate reads
 * whether the user is a manager, builds the title bar and the list, then requests page 1.
 * Pull-down resets paging, and pull-up requests the next page only while pageAddSize is below the
 * total count the server returns. Every response, whatever its tag, goes through onSuccess or
 * onFailed, which replace or append rows and clear the loading guard. For managers, the right
 * title button opens the activity manager screen.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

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
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.Adapter.CulturalHallListAdapter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 文化礼堂我的活动
 *
 */

public class CulturalHallMyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private List<CulturalHallInfo> infos;
	private CulturalHallListAdapter listAdapter;
	private PullToRefreshListView listView;
	private static final int LOAD_MORE_DATA_NOMORE = 0;//没有更多数据
	private View view;
	private ImageView emptyView;
	
	private int page=1;
	private int pageSize=10;
	/**
	 * Same paging rule as the manager list: more pages are requested only while this is below
	 * pageCount. It starts at the first page's size and grows by each appended page's size.
	 */
	private int pageAddSize=pageSize;
	private int pageCount = 0;
	/**
	 * Static, so the value read from the latest intent is shared by every instance and visible to
	 * other classes; it decides the title bar's right button and what its click does.
	 */
	public static boolean isManager;
	/**
	 * Guards pull-down so a second request isn't sent while one is outstanding; both callbacks
	 * clear it.
	 */
	private boolean isLoading = false;
	/**
	 * Tells onSuccess to append the returned rows instead of replacing the list.
	 */
	private boolean isLoadMore = false;
	/**
	 * Main-thread handler that onPullUpToRefresh uses to report the end of the list; it closes the
	 * pull-up indicator and clears the loading flags.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_MORE_DATA_NOMORE:
					ToastUtils.showMessage("没有更多数据了");
					isLoading = false;
					listView.setRefreshing();
					listView.onRefreshComplete();
					isLoadMore = false;
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.culturalhall_myattention_layout);
		// Read before initTitleBar, which uses it to choose the title bar layout and the settings
		// icon.
		isManager = getIntent().getBooleanExtra("isManager",false);
		initTitleBar();
		initView();
		getListData();
	}
	
	private void initView() {
		infos = new ArrayList<CulturalHallInfo>();
		// The adapter starts with this empty list; later pages reach it through addList or
		// notifyDataSetChanged(list, "").
		listAdapter = new CulturalHallListAdapter(this, infos);
		
		emptyView = (ImageView) view.findViewById(R.id.culturalhall_myattention_empty);
		listView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);		
		listView.setAdapter(listAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);//设置可以上下拉
		listView.setOnRefreshListener(this);
		String luckTime2 = SharedPreferencesUtil.getStringValueByKey("culturalHall_my_updateTime", "");
		if (!TextUtils.isEmpty(luckTime2)) {
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + luckTime2);
		}else{
			setTextLabel(listView, true, false, "");// 下拉刷新
		}
		setTextLabel(listView, false, true, "");// 上拉加载更多		
	}
	
	private void initTitleBar() {
		setContentLayoutVisible(true);
		if (isManager) {
			showTitleBar(true, true, true);		
			setRightBackgroundResource(R.drawable.btn_bar_setting);
		}else{
			showTitleBar(true, true, false);		
		}
		setTitleBarText("", "我的活动", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void getListData() {
		// Only the page and page size are sent, in that order; unlike the manager fragment, no
		// type, scode or name goes with the request.
		KLApplication.getInstance().doRequest(mContext, "GetHvMyActiveList", 
				CulturalHalWebParam.paraGetMyActiveList, new Object[]{page,pageSize}, mWebService,mWebService);
	}
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (response.getContent() != null) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			//解析压缩集合的工具类
			Type zipType = new TypeToken<List<CulturalHallInfo>>() {}.getType();
			// Decodes the response content into a list of CulturalHallInfo, which getContent then
			// returns.
			RequestHelper.pharseZipResult(response, zipType);
			infos = (List<CulturalHallInfo>) response.getContent();
			if (!TextUtils.isEmpty(response.getMsg())) {
				// The message carries the total row count. For example, "25" lets pull-ups keep
				// loading until pageAddSize reaches 25.
				pageCount = Integer.parseInt(response.getMsg());
			}
			if (isLoadMore) {
				// Same rule as in the field comment: at or past the total only a toast is shown;
				// otherwise pageAddSize grows by the rows just received.
				if (pageAddSize >= pageCount) {
					ToastUtils.showMessage("没有更多数据了");
				} else {
					pageAddSize += infos.size();
				}
				if (response.getContent() != null) {
					listAdapter.addList(infos);
				}
			}else {
				// An empty first page leaves the current rows in place.
				if (infos != null && infos.size()>0) {
					listAdapter.notifyDataSetChanged(infos,"");
				}
			}
		}else {
			// Null content switches to the empty image and clears the local list.
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			infos.clear();
			listAdapter.notifyDataSetChanged();
		}
		// Runs in both branches so the next pull can start a request.
		isLoading = false;
		listView.onRefreshComplete();
		dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
		// The loading guard and refresh indicator are reset whatever the error.
		isLoading = false;
		listView.onRefreshComplete();
		dimissDialog();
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
		// Only managers get an action on the right button, matching the settings icon set in
		// initTitleBar.
		if(isManager){
			startKLActivity(CulturalHallMnagerActivity.class, new Intent());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Saves the refresh time under the key that initView reads for the last-updated label.
			getTimeText("culturalHall_my_updateTime");
			isLoading = true;
			page = 1;
			pageSize = 10;
			pageAddSize = pageSize;
			getListData();
			isLoadMore = false;
			listView.setRefreshing();
		} else {
			listView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(listView, false, true, "");
		// While pageCount is still 0 because no response has arrived yet, any pull-up reports no
		// more data.
		if (pageAddSize >= pageCount) {
			sendEmptyMessage(mHandler,LOAD_MORE_DATA_NOMORE);
		} else {
			LogUtil.d("pageCount", "else");
			// page advances before the request, and because isLoadMore is set, the returned rows
			// are appended.
			page ++;
			isLoadMore = true;
			getListData();
		}
	}
}
