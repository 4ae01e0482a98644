/*
 * Loads one tab of villages, popular (fromType 0) or nearby (1), from
 * GetHvCharacteristicVillageList using the keyword, the stored map location and the page settings,
 * and shows them in a pull-to-refresh list. onCreateView restores fromType, registers for the
 * search broadcast, reads the location, sends the first request and builds the list. Pull-down
 * resets paging and replaces the rows. Pull-up either fetches the next page to append or, once
 * pageAddSize reaches pageCount, posts to mHandler to report that nothing is left.
 */
package com.android.SYKnowingLife.Extend.Country.Village.ui;

import android.annotation.SuppressLint;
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
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYKnowingLife.Extend.Country.Village.adapter.MyVillageListViewAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 fragment 热门村庄  附近村庄
 */
@SuppressLint("HandlerLeak") 
public class SpecialVillageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * Message code that mHandler answers with the no-more-data toast.
	 */
	private static final int LOAD_MORE_DATA_NOMORE = 2;
	private PullToRefreshListView mListView;
	private View view;
	private ImageView mImg;
	private MyVillageListViewAdapter mAdapter;
	/**
	 * Rebound to each response's decoded list in onSuccess; rows reach the adapter through addList
	 * or notifyDataSetChanged(list, keyword).
	 */
	private ArrayList<MciHvVillageList> villageList = new ArrayList<MciHvVillageList>();
	private int fromType = 0;//0热门村庄,1附近村庄
	private String keyword = "";

	private float lon = 0;
	private float lat = 0;
	private int page = 1;
	private int pageSize = 20;// 默认是20条
	/**
	 * Running count of rows taken as loaded, starting at one page of 20; it is compared with
	 * pageCount to decide whether more pages exist.
	 */
	private int pageAddSize = 20;
	/**
	 * Total row count parsed from the response message; while it is still 0, a pull-up finds
	 * nothing more to load.
	 */
	private int pageCount = 0;
	private boolean isLoading = false;
	private boolean isLoadMore = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		// Only the tab type is restored here; the keyword comes from setColumnId.
		if (savedInstanceState != null) {
			fromType = savedInstanceState.getInt("fromType", fromType);
		}
		view = loadContentView(R.layout.country_special_village_fragment_layout);
		registerReceiver(CulturalHallIntentFilter.culturalHall_search);
		lon = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX",0);
		lat = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY",0);
		doRequest();
		
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		
		initView();
	}
	
	private void doRequest() {
			getCharacteristicVillageList(fromType);
	}
	
	/**
	 * Called by the hosting activity when the fragment is built and on each keyword change; the
	 * values take effect on the next request.
	 */
	public void setColumnId(int type,String keyWords) {
		this.fromType = type;
		this.keyword = keyWords;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("fromType", fromType);
	}

	//村庄类型(0 热门村庄  1 附近村庄)
	private void getCharacteristicVillageList(int type){
		// Maps the tab to the server type: 0 gives 1, 1 gives 2, anything else gives 0.
		int fType = 0;
		if ((type+1) == 1) {
			fType = 1;
		}else if((type+1) == 2){
			fType = 2;
		}
		// Values sent by position alongside the parameter-name list: type, keyword, longitude,
		// latitude, page, pageSize.
		Object[] webParams = new Object[]{
				fType,keyword,lon,lat,page,pageSize};
		KLApplication.getInstance().doRequest(mContext,"GetHvCharacteristicVillageList",
				VillageWebParam.paraGetHvCharacteristicVillageList,webParams, mWebService, mWebService);
	}
	

	private void initView(){
		mAdapter = new MyVillageListViewAdapter(mContext, villageList,"specialVillageFragment");

		// 实例化
		mImg = (ImageView) view.findViewById(R.id.no_data);
		mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		
		String time = SharedPreferencesUtil.getStringValueByKey("specialVillage_fragment_updateTime", "");
		if (!TextUtils.isEmpty(time)) {
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + time);
		}else {
			setTextLabel(mListView, true, false, "");
		}
		setTextLabel(mListView, false, true, "");
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvCharacteristicVillageList")) {
			if (response.getContent() != null) {
				mImg.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				Type pageListType = new TypeToken<List<MciHvVillageList>>() {}
				.getType();
				RequestHelper.pharseZipResult(response, pageListType);
				villageList = (ArrayList<MciHvVillageList>) response.getContent();
				if (!TextUtils.isEmpty(response.getMsg())) {
					// A message that is not a whole number makes parseInt throw
					// NumberFormatException.
					pageCount = Integer.parseInt(response.getMsg());
				}
				if (isLoadMore) {
					// Example with pageCount 45: page 2 arrives with pageAddSize 20, so it grows
					// to 40; page 3 brings 5 rows, and since 40 is below 45 it grows to 45, so the
					// next pull-up stops. The rows are appended whatever this check finds.
					if (pageAddSize >= pageCount) {
						ToastUtils.showMessage("没有更多数据了");
					} else {
						pageAddSize += villageList.size();
					}
					if (response.getContent() != null) {
						mAdapter.addList(villageList);
					}
				}else {
					// A refresh that returns no rows leaves the current rows on screen.
					if (villageList != null && villageList.size() > 0) {
						mAdapter.notifyDataSetChanged(villageList, keyword);
					}	
				}
			}else {
				// With no content, the no-data image replaces the list and the rows are cleared.
				mImg.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				villageList.clear();
				mAdapter.notifyDataSetChanged();	
			}
			isLoading = false;
			mListView.onRefreshComplete();
		}
		dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvCharacteristicVillageList")) {
			if (!TextUtils.isEmpty(errorMsg)) {
				ToastUtils.showMessage(errorMsg);
			}
			if (isLoadMore) {
				// Undoes the page increment from onPullUpToRefresh, so the same page is asked for
				// next time.
				page -= 1;
			}
			mImg.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		// Runs for any tag, so the list's refresh state is released either way.
		isLoading = false;
		mListView.onRefreshComplete();
		dimissDialog();
	}
	

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		String action = intent.getAction();
		// Matches the action that SpecialVillageActivity.refreshData sends.
		if (action.equals(CulturalHallIntentFilter.culturalHall_search[1])) {
			// A search resets the keyword, the page and the load-more state.
			keyword = intent.getStringExtra("keyword");
			page = 1;
			pageAddSize = 20;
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
		if (!isLoading) {
			// Passes the preference key that initView reads back for the last-refresh label.
			getTimeText("specialVillage_fragment_updateTime");
			// Set before sending, so a second pull-down during this request only keeps the spinner
			// showing.
			isLoading = true;
			page = 1;
			pageSize = 20;
			pageAddSize = 20;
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
		// Same total check as onSuccess: with pageAddSize 40 and pageCount 45 it asks for the next
		// page; with 45 and 45 it posts the no-more message.
		if (pageAddSize >= pageCount) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			LogUtil.d("pageCount", "else");
			page += 1;
			isLoadMore = true;
			doRequest();
		}
	}


	/**
	 * Bound to the main looper, so the toast and list calls run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				isLoading = false;
				// Calling setRefreshing and then onRefreshComplete closes the pull-up footer left
				// open by the gesture.
				mListView.setRefreshing();
				mListView.onRefreshComplete();
				isLoadMore = false;
				break;
			default:
				break;
			}
		}
	};
}
