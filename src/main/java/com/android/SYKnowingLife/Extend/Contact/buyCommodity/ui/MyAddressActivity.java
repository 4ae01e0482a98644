/*
 * Shows the user's delivery addresses in a pull-to-refresh list, with a swipe button to delete an
 * address. The list loads on create and on each pull-down. Swiping deletes one address at a time,
 * guarded by isDel and posit, and the row is removed locally once the server replies with success.
 * Tapping a row posts it as the default address, then broadcasts addnewAddress with the chosen
 * item and closes. That same action is registered as a receiver here, so receiving it also closes
 * this screen.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter.MyAddressAdapter;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvAddressItem;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货人地址
 * 
 */
public class MyAddressActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> {
	private PullToRefreshSwipeListView listView;
	private LinearLayout lladdNewAddr;
	private MyAddressAdapter adapter;
	private List<MciHvAddressItem> list;
	private ImageView emptyView;
	/**
	 * Item tapped most recently; sent in the broadcast once PostHvSetDefaultAddrs succeeds.
	 */
	private MciHvAddressItem addr;
	private String[] actions = { "addnewAddress" };
	/**
	 * Index of the row being deleted; onSuccess removes this index from list.
	 */
	private int posit = 1;
	/**
	 * True while a delete is in flight; it blocks a second swipe delete and is cleared on success
	 * or failure.
	 */
	private boolean isDel = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.commodity_buy_myaddress);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		initView(view);
		setTitleBarText("", "我的地址", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		GetHvAddressList();
		registerReceiver(actions);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);

		// This activity also sends this action itself just before finishing.
		if ("addnewAddress".equals(intent.getAction())) {
			this.finish();
		}
	}

	private void initView(View view) {
		// The same list instance is shared with the adapter, so replies change it with clear,
		// addAll and remove rather than by replacing it.
		list = new ArrayList<MciHvAddressItem>();
		adapter = new MyAddressAdapter(this, list);
		lladdNewAddr = (LinearLayout) view.findViewById(R.id.add_newadress_ll);
		lladdNewAddr.setOnClickListener(this);
		listView = (PullToRefreshSwipeListView) view
				.findViewById(R.id.add_newadress_listview);
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		emptyView = (ImageView) view
				.findViewById(R.id.add_newadress_imageview);
		listView.setEmptyView(emptyView);

		// this creates a layout eg. delete button as a menu
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// A single red delete button, 50 dp wide (converted by dp2px).
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));
				deleteItem.setWidth(dp2px(50));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.getRefreshableView().setMenuCreator(creator);
		// set item swipe Listen
		listView.getRefreshableView()
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Index 0 is the only menu item, the delete button.
						switch (index) {
						case 0:
							if (!isDel) {
								isDel = true;
								posit = position;
								// The position indexes list directly, and that index is kept in
								// posit so the same row can be removed when the reply arrives.
								PostHvDeleteAddress(list.get(position).getFAID());
							}
							break;
						}
						return false;
					}
				});
	}

	private void PostHvDeleteAddress(String faid) {
		showDialogByStr("正在删除...");
		Object[] requestJsonObjects = { faid };
		KLApplication.getInstance().doRequest(this, "PostHvDeleteAddress",
				BuyCommodityWebParam.paraPostHvDeleteAddress, requestJsonObjects,
				mWebService, mWebService);
	}
	private void GetHvAddressList() {
		// Sends type 0 as the only request parameter.
		int type = 0;
		Object[] requestJsonObjects = { type };
		KLApplication.getInstance().doRequest(this, "GetHvAddressList",
				BuyCommodityWebParam.paraGetHvAddressList, requestJsonObjects,
				mWebService, mWebService);
	}
	private void PostHvSetDefaultAddrs(String aid) {
		Object[] requestJsonObjects = { aid };
		KLApplication.getInstance().doRequest(this, "PostHvSetDefaultAddrs",
				BuyCommodityWebParam.paraPostHvDeleteAddress, requestJsonObjects,
				mWebService, mWebService);
	}
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvAddressList")) {
			// Null content or an empty list leaves list empty, so the empty view shows instead.
			Type zipType = new TypeToken<List<MciHvAddressItem>>() {
			}.getType();
			List<MciHvAddressItem> mciHvAddressee = null;
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
				mciHvAddressee = (List<MciHvAddressItem>) response.getContent();
			}
			list.clear();
			if (mciHvAddressee != null && mciHvAddressee.size() > 0) {
				list.addAll(mciHvAddressee);
			}
			adapter.notifyDataSetChanged();
			// Ends the pull-down spinner; onFailed also does this, so the spinner stops on either
			// reply.
			listView.onRefreshComplete();
		}else if (mTag.equals("PostHvDeleteAddress")) {
			dimissDialog();
			showToast("删除成功");
			// Removes the row only after the server confirms; a failed delete leaves the list
			// unchanged.
			list.remove(posit);
			adapter.notifyDataSetChanged();
			isDel = false;
		}else if (mTag.equals("PostHvSetDefaultAddrs")) {
			Intent intent = new Intent();
			intent.setAction("addnewAddress");
			intent.putExtra("address", addr);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			finish();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Clears the delete guard so that another swipe delete can be tried.
		if (mTag.equals("PostHvDeleteAddress")) {
			dimissDialog();
			isDel = false;
		}else if (mTag.equals("GetHvAddressList")) {
			listView.onRefreshComplete();
		}
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<SwipeMenuListView> refreshView) {
		// The reload's reply, success or failure, calls onRefreshComplete to end the refreshing
		// state.
		GetHvAddressList();
		listView.setRefreshing();
	}

	/**
	 * Never triggered, because the mode is pull-down only.
	 */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<SwipeMenuListView> refreshView) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_newadress_ll:
			startKLActivity(AddNewAddressActivity.class, new Intent());
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Nothing changes locally until the reply arrives; success then broadcasts this item and
		// closes the screen.
		addr = (MciHvAddressItem) parent.getItemAtPosition(position);
		PostHvSetDefaultAddrs(addr.getFAID());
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
	

	/**
	 * Scales by the display density; for example, 50 dp at density 3.0 gives 150 px, and the cast
	 * drops any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
			getResources().getDisplayMetrics());
	}
}
