/*
 * Lists the user's saved hotel guests and lets the user toggle selections, delete a guest by
 * swiping, or add a new one. The list loads from the server on create, on pull-down, and whenever
 * a refreshList broadcast arrives, such as after OrderHotelAddPersonActivity saves. Toggled
 * entries go into the static selsectList, which is emptied on create and on every successful load.
 * The select button sends a refreshPserson broadcast and closes the screen. A successful swipe
 * delete reloads the list.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuCreator;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuItem;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.SelectPersonListViewAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderHotelSelectPersonActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> {
	private PullToRefreshSwipeListView listView;
	/**
	 * Public and static, so its contents outlive this activity. It holds the same objects as
	 * mList, and each object's isSelect flag mirrors its membership here.
	 */
	public static List<MciHvTenantInfo> selsectList = new ArrayList<MciHvTenantInfo>();
	private List<MciHvTenantInfo> mList;
	private SelectPersonListViewAdapter adapter;
	private Button btnSelect, btnAdd;
	/**
	 * isDel lets only one delete run at a time, and isLoading does the same for list loads. The
	 * matching callback clears each flag on success or failure.
	 */
	private boolean isDel = false;
	private boolean isLoading = false;
	private ImageView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.orderhotelselectperson_layout);
		initView(view);

		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "选择入住人", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		petHvTenantList();
		
		// actions is a field initializer, so it is already set when onCreate runs, even though it
		// is declared below. Its only action is refreshList.
		registerReceiver(actions);
	}
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("refreshList".equals(intent.getAction())) {
			onPullDownToRefresh(listView);
		} 
	}
	
	private String[] actions = {"refreshList"};
	private void initView(View view) {
		// Clears selections left over from an earlier visit, because the list is static.
		selsectList.clear();
		mList = new ArrayList<MciHvTenantInfo>();
		adapter = new SelectPersonListViewAdapter(mList, this);

		btnSelect = (Button) view.findViewById(R.id.selectperson_btn_slect);
		btnSelect.setOnClickListener(this);
		btnAdd = (Button) view.findViewById(R.id.selectperson_btn_add);
		btnAdd.setOnClickListener(this);
		
		listView = (PullToRefreshSwipeListView) view
				.findViewById(R.id.selectperson_listview);
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		emptyView = (ImageView) view.findViewById(R.id.selectperson_imageview);
		listView.setEmptyView(emptyView);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// 50 dp converted to pixels for the screen density by dp2px.
				deleteItem.setWidth(dp2px(50));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.getRefreshableView().setMenuCreator(creator);
		listView.getRefreshableView().setOnMenuItemClickListener(
				new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Index 0 is the only item the creator adds, which is the delete button.
						switch (index) {
						case 0:
							if(!isDel){
								isDel = true;
								// Sends a delete for the swiped guest's id. Further swipes are
								// ignored until that request answers.
								postAddHvTenant(mList.get(position).getId());
							}
							break;
						default:
							break;
						}
						return false;
					}
				});
	}

	// 删除入住人
	private void postAddHvTenant(String id) {
		// The request body is just the guest id, tagged PostDelHvTenant.
		Object[] values = { id };
		KLApplication.getInstance().doRequest(this, "PostDelHvTenant",
				HotelWebParam.paraPostDelHvTenant, values, mWebService,
				mWebService);
	}

	// 获取入住人列表
	private void petHvTenantList() {
		if (!isLoading) {
			isLoading = true;
			int type = 0;
			// The only parameter sent is a fixed type value of 0.
			Object[] values = { type };
			KLApplication.getInstance().doRequest(this, "GetHvTenantList",
					HotelWebParam.paraGetHvTenantList, values, mWebService,
					mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvTenantList")) {
			Type zipType = new TypeToken<List<MciHvTenantInfo>>() {
			}.getType();
			if (response.getContent() != null) {
				// Receives the list type before getContent is cast to a list of MciHvTenantInfo.
				RequestHelper.pharseZipResult(response, zipType);
				List<MciHvTenantInfo> mciHvAddressee = (List<MciHvTenantInfo>) response
						.getContent();
				// Both lists are reset, so any selections made before a reload are dropped.
				mList.clear();
				selsectList.clear();
				if (mciHvAddressee != null && mciHvAddressee.size() > 0) {
					mList.addAll(mciHvAddressee);
				}
			} else {
				mList.clear();
				selsectList.clear();
			}
			isLoading = false;
			adapter.notifyDataSetChanged();
			// Stops the pull-to-refresh indicator, whether the user or setRefreshing started it.
			listView.onRefreshComplete();
		} else if (mTag.equals("PostDelHvTenant")) {
			isDel = false;
			showToast("删除成功");
			// Reloads the list after a delete. If a load is already running, this call does
			// nothing.
			petHvTenantList();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvTenantList")) {
			isLoading = false;
			listView.onRefreshComplete();
		} else if (mTag.equals("PostDelHvTenant")) {
			isDel = false;
		}
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		petHvTenantList();
		// Shows the refresh indicator even when petHvTenantList skipped the request because a load
		// was already running. That load's callback then ends the indicator.
		listView.setRefreshing();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.selectperson_btn_slect:
			// Carries no extras. The chosen guests stay in the static selsectList.
			Intent intent = new Intent("refreshPserson");
			LocalBroadcastManager.getInstance(OrderHotelSelectPersonActivity.this)
					.sendBroadcast(intent);
			finish();
			break;
		case R.id.selectperson_btn_add:
			startKLActivity(OrderHotelAddPersonActivity.class, new Intent());
			break;
		default:
			break;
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Tapping toggles the row: its isSelect flag and its membership in selsectList change
		// together.
		MciHvTenantInfo mciHvTenantInfo = mList.get(position);
		if(mciHvTenantInfo.isSelect()){
			mciHvTenantInfo.setSelect(false);
			selsectList.remove(mciHvTenantInfo);
		}else{
			mciHvTenantInfo.setSelect(true);
			selsectList.add(mciHvTenantInfo);
		}	
		adapter.notifyDataSetChanged();
	}

	/**
	 * The int cast rounds down: 50 dp gives 75 px at density 1.5, and 137 px at density 2.75.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
