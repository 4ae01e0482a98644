/*
 * Lists the current user's liked villages in a pull-to-refresh list, 20 per page, from the
 * GetHvMyCharacteristicVillageList request. onCreate builds the title bar and list view, binds an
 * empty backing list to the adapter, then asks for page 1. Pull-down sets page to 1 and sets
 * isRefresh so the next response replaces the rows; pull-up advances page and clears isRefresh so
 * the rows are appended. onSuccess and onFailed finish the refresh animation, and tapping a row
 * opens VillageDetailsActivity with that village's id.
 */
package com.android.SYKnowingLife.Extend.Country.Village.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYKnowingLife.Extend.Country.Village.adapter.MyVillageListViewAdapter;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**  
 * 类说明  我喜欢的村庄
 */
public class MyVillagesActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private PullToRefreshListView lvMyOrders;
	
	private MyVillageListViewAdapter mAdapter;
	private String villageId;
	/**
	 * Mutated in place by onSuccess, followed by a notify on mAdapter, which was built over this
	 * list in initData.
	 */
	private List<MciHvVillageList> lMyVillages;
	private int page = 1;
	private int pageSize = 20;
	
	private boolean isLoading = false;
	/**
	 * Chooses how onSuccess merges a page: true replaces the rows, false appends them.
	 */
	private boolean isRefresh = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.my_villages);

		LogUtil.e("用户id", UserUtil.getFUID());
		
		// initView must run before initData, because initData sets the adapter on the list view
		// that initView looks up.
		initView();
		
		
		initData();
		
		getMyVillage();
		
		lvMyOrders.setOnItemClickListener(this);
		
		setContentLayoutVisible(true);		
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		String action = intent.getAction();
		if("mybusiness.refresh".equals(action)){
			onPullDownToRefresh(lvMyOrders);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		villageId = ((MciHvVillageList) parent.getItemAtPosition(position)).getFVID();
		Intent intent = new Intent(MyVillagesActivity.this, VillageDetailsActivity.class);
		intent.putExtra("id", villageId);
		startActivity(intent);
	}
	
    @SuppressLint("ResourceAsColor") 
	private void initData(){
    	
		lMyVillages = new ArrayList<MciHvVillageList>();

        mAdapter = new MyVillageListViewAdapter(MyVillagesActivity.this, lMyVillages, "");
        
        lvMyOrders.setAdapter(mAdapter);    
        
        setProgressBarVisible(false);
    }

	
	private void initView(){
		
		
		showTitleBar(true, true, false);
		setTitleBarVisible(true);
		setTitleBarText("", "我喜欢的村庄", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		
		lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyOrders.setOnRefreshListener(MyVillagesActivity.this);
	
	}

	
	private void getMyVillage(){
		// Stored map coordinates, 0 when none were saved; they are sent with page and pageSize in
		// this order.
		float lon = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0);
		float lat = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0);
		
		KLApplication.getInstance().doRequest(mContext,
				"GetHvMyCharacteristicVillageList",
				VillageWebParam.paraGetHvMyCharacteristicVillageList,
				new Object[] { lon, lat, page, pageSize }, mWebService, mWebService);

	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
    	if (mTag.equals("GetHvMyCharacteristicVillageList")) {
    		if (response.getContent() != null) {
    			Type pageListtype = new TypeToken<List<MciHvVillageList>>() {}.getType();
				// Decodes the response content into a List<MciHvVillageList>, which getContent
				// returns on the next line.
				RequestHelper.pharseZipResult(response, pageListtype);
				List<MciHvVillageList> list = (List<MciHvVillageList>) response.getContent();
				// On a refresh the old rows are cleared and the adapter notified even when the
				// page is empty, so an empty result empties the list.
				if (isRefresh) {
					lMyVillages.clear();
					if (list != null && list.size() > 0) {
						lMyVillages.addAll(list);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					if (list != null && list.size() > 0) {
						lMyVillages.addAll(list);
						mAdapter.notifyDataSetChanged();
					}else {
						showToast("没有更多数据");
					}
				}
			}else {
				showToast("没有更多数据");
			}
			// Reached in both content cases, so the pull gesture is finished either way.
			isLoading = false;
			dimissDialog();
			lvMyOrders.onRefreshComplete();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A failure only ends the refresh animation; the rows are left as they are.
		if (mTag.equals("GetHvMyCharacteristicVillageList")) {
			isLoading = false;
			lvMyOrders.onRefreshComplete();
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
			page = 1;
			isRefresh = true;
			// Shows the header spinner, which matters when this runs from handleReceiver rather
			// than from a user pull.
			lvMyOrders.setRefreshing();
			getMyVillage();
			Date date = new Date(System.currentTimeMillis());
	        // The label is the xlistview_header_last_time string followed by the time as
	        // year-month-day hour:minute.
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	        lvMyOrders.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(this.getResources().getString(R.string.xlistview_header_last_time)+format.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Next page number; onSuccess appends its rows because isRefresh is false.
			page ++;
			isRefresh = false;
			lvMyOrders.setRefreshing();
			getMyVillage();
		}
	}
	
}
