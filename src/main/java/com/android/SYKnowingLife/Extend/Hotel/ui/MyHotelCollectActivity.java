/*
 * Shows the user's collected homestays in a pull-to-refresh list that can be pulled both ways,
 * loading them from "GetHvMyHotelList". Each request sends lastGetTime and pageSize. The response
 * message is kept in lastGetTime and goes out with the next request. A pull-down clears it to
 * start again, while a pull-up sends the stored value. onSuccess replaces the list on a refresh
 * and appends to it otherwise; an empty append sets isNone, after which pull-ups only close the
 * spinner through mHandler. The "myhotelclct.refresh" broadcast takes the same path as a
 * pull-down.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.MyHotelCollectAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelItem;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**我收藏的民宿
 */
public class MyHotelCollectActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lvMyOrders;
	/**
	 * Shared with the adapter. onSuccess changes it in place and then notifies, so it must stay
	 * the same object after initData.
	 */
	private List<MciHvHotelItem> lMyVillages;
	private MyHotelCollectAdapter mAdapter;
	private String lastGetTime;
	private int totalNum, page = 1, pageSize = 20;
	/**
	 * isRefresh decides whether onSuccess replaces the list or appends to it.
	 */
	private boolean isLoading = false, isRefresh = true;
	private String[] actions = new String[]{"myhotelclct.refresh"};
	private String villageId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.my_villages);
		LogUtil.e("用户id", UserUtil.getFUID());
		// initView must run first because initData sets the adapter on lvMyOrders. The request
		// goes out last, so the list already exists when its response comes back.
		initView();
		initData();
		getMyVillage();
		lvMyOrders.setOnItemClickListener(this);
		setContentLayoutVisible(true);
		// Actions registered here reach handleReceiver.
		registerReceiver(actions);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent2) {
		super.handleReceiver(context, intent2);
		// Calling equals on the literal gives false for an intent with no action instead of
		// throwing.
		if("myhotelclct.refresh".equals(intent2.getAction())){
			onPullDownToRefresh(lvMyOrders);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The list has no header row, so row 0 maps to index 0 of lMyVillages.
		villageId = lMyVillages.get(position).getId();
		Intent intent = new Intent(MyHotelCollectActivity.this,HotelDetailsActivity.class);
		intent.putExtra("id",villageId);
		startActivity(intent);
	}
	
	@SuppressLint("ResourceAsColor")
	private void initData() {
		lMyVillages = new ArrayList<MciHvHotelItem>();
		mAdapter = new MyHotelCollectAdapter(MyHotelCollectActivity.this, lMyVillages, "");
		lvMyOrders.setAdapter(mAdapter);
		setProgressBarVisible(false);
	}

	private void initView() {
		showTitleBar(true, true, false);
		setTitleBarVisible(true);
		setTitleBarText("", "我收藏的民宿", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		
		lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		// BOTH is what lets onPullDownToRefresh and onPullUpToRefresh both be called.
		lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyOrders.setOnRefreshListener(this);
	}
	
	private void getMyVillage() {
		// The answer comes back through onSuccess or onFailed under the same tag. lastGetTime is
		// null on the first load and after a pull-down.
		KLApplication.getInstance().doRequest(mContext, "GetHvMyHotelList" ,HotelWebParam.paraGetHvMyHotelList,
				new Object[] { lastGetTime, pageSize }, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvMyHotelList")) {
			if (response.getContent() != null) {
				Type type = new TypeToken<List<MciHvHotelItem>>() {}.getType();
				// The content is read back as a List of MciHvHotelItem right after this call with
				// that list type.
				RequestHelper.pharseZipResult(response, type);
				
				List<MciHvHotelItem> list = (List<MciHvHotelItem>) response.getContent();
				// 解析显示数据
				lastGetTime = response.getMsg();
				LogUtil.e("dev", lastGetTime);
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
					} else {
						// From now on pull-ups stop requesting until a pull-down resets this flag.
						isNone=true;
						showToast("没有更多数据");
					}
				}
			}
		}
		else {
			showToast("没有更多数据");
		}
		// This cleanup runs for any tag, not only for the list request.
		isLoading = false;
		dimissDialog();
		lvMyOrders.onRefreshComplete();
		// Checked after both a replace and an append, so a refresh that returns zero items shows
		// the empty-collection toast.
		if (lMyVillages.size() == 0) {
			showToast("您还没有收藏民宿哦~");
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvMyHotelList")) {
			ToastUtils.showMessage(errorMsg);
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
			// Clearing isNone lets paging resume after a refresh.
			isNone = false;
			lvMyOrders.setRefreshing();
			lastGetTime = null;
			getMyVillage();
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			lvMyOrders.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(R.string.xlistview_header_last_time) + sf.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			if(isNone){
				ToastUtils.showMessage("没有更多数据");
				// The pull gesture started the spinner; the posted message closes it on a later
				// pass of the main loop.
				mHandler.sendEmptyMessage(0);
			}else{
				page++;
				isRefresh = false;
				lvMyOrders.setRefreshing();
				getMyVillage();
			}
		}
	}

	private boolean isNone = false;
	/**
	 * Message 0 is the only one handled, and it ends the refresh animation.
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
