/*
 * Shows the user's paged list of hotel orders, filtered by an order type chosen from a drop-down
 * popup. getHvHotelOrderList sends the current type, page and pageSize. onSuccess and onFailed
 * handle the reply under the "GetHvHotelOrderList" tag, replacing the list or appending to it.
 * Pull-down and pull-up share the page, isRefresh and isLoading fields, so a load can only start
 * when isLoading is false. A broadcast with action "orderHotelList.refresh" or a new filter choice
 * reloads from page 1.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter.PopupwindowListViewAdapter;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.TagInfo;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.MyOrderListViewAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrderItemModel;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrderScanItems;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderHotelListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	
	private PullToRefreshListView listView;

	private MyOrderListViewAdapter adapter;
	
	private LinearLayout ll;
	private TextView tvClct;

	private TextView tvType;
	
	/**
	 * Filter id sent to the server, taken from the chosen TagInfo's FTID: 0, 1 or 2 as built in
	 * initView.
	 */
	private int type = 0;
	/**
	 * One-based page number; reset to 1 on pull-down and incremented on pull-up.
	 */
	private int page = 1;
	private int pageSize = 10;
	private String lastGetTime = null;
	private int total = 0;//总条数
	private boolean isLoading = false;//正在加载数据
	/**
	 * Tells onSuccess whether to replace the list (true) or append to it (false).
	 */
	private boolean isRefresh = true;//是否下拉加载
	private boolean isHasData = true;//是否有数据显示
	

	private TextView tvorder;
	private ImageView ivType,ivEmpty;
	private List<MciHvHotelOrderItemModel> list;
	
	//--popupWindows
		private PopupWindow popupWindow;
		private List<TagInfo> popList;
		private ListView popListView;
		private PopupwindowListViewAdapter popAdapter;
		//上次选择下标
		private int popupWindowSelect = 0;
		
		//弹窗只在首次点击时创建
		private boolean popFlag = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.orderhotelmy_activity);
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "我的民宿", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		
		getHvHotelOrderList();
		// Any broadcast with this action reaches handleReceiver, which reloads the list from page
		// 1.
		registerReceiver(new String[]{"orderHotelList.refresh"});
	}
	
	protected void handleReceiver(Context context, Intent intent)
	{
		super.handleReceiver(context, intent);
		if("orderHotelList.refresh".equals(intent.getAction()))
			onPullDownToRefresh(listView);
	}
	
	private void initView(View view)
	{
		list = new ArrayList<MciHvHotelOrderItemModel>();
		adapter = new MyOrderListViewAdapter(MyOrderHotelListActivity.this,list);
		
		popList = new ArrayList<TagInfo>();
		// The first entry starts selected, matching type = 0 and popupWindowSelect = 0. Its
		// trailing spaces are removed by trim() before the name is shown in tvType.
		TagInfo info1 = new TagInfo(0, "全部            ", true);
		TagInfo info2 = new TagInfo(1, "未完成订单", false);
		TagInfo info3 = new TagInfo(2, "已完成订单", false);
		popList.add(info1);
		popList.add(info2);
		popList.add(info3);
		
		popAdapter = new PopupwindowListViewAdapter(MyOrderHotelListActivity.this, popList, 1);
		
		ll = (LinearLayout) view.findViewById(R.id.orderhotelmy_collect_ll);
		ll.setOnClickListener(this);
		
		tvClct = (TextView) view.findViewById(R.id.orderhotelmy_collect_tv);
				
		tvorder = (TextView) view.findViewById(R.id.orderhotelmy_order_tv);
		tvType = (TextView) view.findViewById(R.id.orderhotelmy_ordertype_tv);
		tvType.setOnClickListener(this);
		ivType = (ImageView) view.findViewById(R.id.orderhotelmy_ordertype_iv);
		ivType.setOnClickListener(this);
		ivEmpty = (ImageView) view.findViewById(R.id.orderhotelmy_imageview);
		
		listView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		// BOTH allows pull-down refresh and pull-up paging; onSuccess narrows this to pull-down
		// only when a page comes back empty.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		
		listView.setEmptyView(ivEmpty);
	}
	
	private void getHvHotelOrderList()
	{
		// Values go in the order type, page, pageSize, the order the parameter list passed next is
		// given in.
		Object[] values={type,page,pageSize};
		KLApplication.getInstance().doRequest(this, "GetHvHotelOrderList", HotelWebParam.paraGetHvHotelOrderList, values, mWebService, mWebService);
	}
	
	@Override
	public void onSuccess(String mTag,MciResult response)
	{
		if(mTag.equals("GetHvHotelOrderList"))
		{
			dimissDialog();
			Type zipType = new TypeToken<MciHvHotelOrderScanItems>(){}.getType();
			if (response.getContent() != null) {
				
				// Unpacks the zipped content in place, so getContent() below can be cast to
				// MciHvHotelOrderScanItems.
				RequestHelper.pharseZipResult(response, zipType);
				
				MciHvHotelOrderScanItems mciHvOrderScanItems = (MciHvHotelOrderScanItems) response.getContent();
				tvClct.setText("民宿收藏  "+mciHvOrderScanItems.getFHotelCount());
				List<MciHvHotelOrderItemModel> lBrandOrders = mciHvOrderScanItems.getLHotelOrders();
				
				// The total order count comes in the message field; text that is not an integer
				// makes parseInt throw NumberFormatException.
				total = Integer.parseInt(response.getMsg());
						
				// Refresh replaces the list, while paging appends. An empty first page sets
				// isHasData to false so the empty view shows.
				if (isRefresh) {
					list.clear();
					if(lBrandOrders != null && lBrandOrders.size() > 0)
					{
						list.addAll(lBrandOrders);
						isHasData = true;
					}
					else
						isHasData = false;
					adapter.notifyDataSetChanged();
				}else {
					if(lBrandOrders != null && lBrandOrders.size() > 0)
					{
						list.addAll(lBrandOrders);
						adapter.notifyDataSetChanged();
						isHasData = true;
					}
					else{
						showToast("没有更多数据");
						isHasData = false;
					}
				}
			}else {
				// No content resets total and empties the list, whichever mode the request was in.
				total = 0;
				list.clear();
				isHasData = false;
				adapter.notifyDataSetChanged();
			}
		}
		isLoading = false;
		listView.onRefreshComplete();
		// With no data, pull-up is turned off until the next pull-down switches the mode back to
		// BOTH.
		if(!isHasData)
			listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
	}
	
	@Override
	public void onFailed(String mTag,String errorMsg)
	{
		if(mTag.equals("GetHvHotelOrderList"))
		{
			dimissDialog();
			if(errorMsg != null)
				showToast(errorMsg);
			// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
			// same page again.
			if(!isRefresh)
				page--;
			isLoading = false;
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While a load is running the call does nothing, including calls from handleReceiver and
		// onItemClick.
		if (!isLoading) {
			getTimeText("culturalHall_main_updateTime");
			isLoading = true;
			lastGetTime = null;
			page = 1;
			isRefresh = true;
			isHasData = true;
			getHvHotelOrderList();
			listView.setRefreshing();
			// Restores pull-up in case an earlier empty result limited the list to pull-down.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			
			Date d = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(this.getResources().getString(R.string.xlistview_header_last_time) + format.format(d));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Uses a fixed 10 per page. With total = 25, page 2 gives 20 < 25, so page 3 loads;
			// then 3*10 = 30 >= 25 stops paging.
			if (page*10 >= total) {
				ToastUtils.showMessage("没有更多数据");
				// Ends the pull-up indicator through mHandler, since no request will call
				// onRefreshComplete here.
				mHandler.sendEmptyMessage(0);
			}
			else{
					isLoading = true;
					isRefresh = false;
					page++;
					getHvHotelOrderList();
					listView.setRefreshing();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.orderhotelmy_collect_ll://收藏
			Intent intent = new Intent();
			startKLActivity(MyHotelCollectActivity.class, intent);
			
			
			
			break;
		case R.id.orderhotelmy_ordertype_iv:
		case R.id.orderhotelmy_ordertype_tv:
			// The popup is built only on the first click. popAdapter and popupWindow below depend
			// on it having been created here.
			if(popFlag)
			{
				showPopupWindow();
				popFlag = false;
			}
			
			// Only marks the stored index if it is still inside popList.
			if(popList.size()-1 >= popupWindowSelect)
			{
				popList.get(popupWindowSelect).setSelect(true);
				popAdapter.notifyDataSetChanged();
			}
			popupWindow.showAsDropDown(tvType, -10, 0);
			
			
			break;
		}
	}

	

	@Override
	public void onLeftClick() {
		finish();
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears the old tick before setting the new one, so exactly one entry shows as selected.
		popList.get(popupWindowSelect).setSelect(false);
		popList.get(position).setSelect(true);
		popupWindowSelect = position;
		popAdapter.notifyDataSetChanged();
		
		tvType.setText(popList.get(position).getFName().trim());
		
		// The new type only takes effect through the refresh below, which restarts at page 1.
		type = popList.get(position).getFTID();
		
		onPullDownToRefresh(listView);
		
		popupWindow.dismiss();
		
		
	}
	private void showPopupWindow()
	{
		View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.commodity_site_select_popupwindow,null);
		popupWindow = new PopupWindow(contentView);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen size from the default display; the popup takes a third of the width.
		int width = manager.getDefaultDisplay().getWidth();
		int height = manager.getDefaultDisplay().getHeight();
		popupWindow.setWidth(width/3);
		// Only lists of more than six entries are capped at half the screen height; the three
		// entries here use wrap content.
		if(popList.size() > 6)
			popupWindow.setHeight(height/2);
		else
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		
		popListView = (ListView) contentView.findViewById(R.id.popupwindow_lv);
		popListView.setDivider(getResources().getDrawable(R.drawable.commodity_popuwind_bg));
		popListView.setDividerHeight(1);
		popListView.setAdapter(popAdapter);
		// Taps on entries go to this activity's onItemClick.
		popListView.setOnItemClickListener(this);
		
		//设置popupwindow点击其他页面消失
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_window_site_select_column_background));
		popupWindow.setOutsideTouchable(true);
	}
	
	
	/**
	 * Message 0 only completes the list's refresh state; other codes are ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				listView.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
}
