/*
 * Lets the user reorder the sites they have joined by moving one to the top of the list. Each move
 * is written to the local database at once through updateSortSiteList and mirrored in the
 * in-memory list. The list comes from the "listSiteJoin" intent extra. A single entry with a null
 * or empty site code stands for "no sites", so the screen shows a count of 0 and the empty-state
 * view. The right title button broadcasts "actionReLoadDataBase" inside the app so other screens
 * reload, then closes.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteOrderAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;

public class SiteOrderActivity extends BaseActivity {

	private TextView tvSiteOrderGroupName;//我的群组
	private LinearLayout llNoData;
	private ListView lvSiteJoin;
	private SiteOrderAdapter siteOrderAdapter;
	/**
	 * Starts empty and is replaced by the intent extra in onCreate, before initView reads it.
	 */
	private ArrayList<SiteListItem> siteJoinList = new ArrayList<SiteListItem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent() != null){
			siteJoinList = (ArrayList<SiteListItem>) getIntent().getSerializableExtra("listSiteJoin");
		}
		initView();
		setTitleBarText("", getResources().getString(R.string.site_order_title), getResources()
				.getString(R.string.site_create_description_finish));
		showTitleBar(true, true, true);
		setContainerViewVisible(true, false, true);
	}
	
	private void initView(){
		loadContentView(R.layout.site_order_layout);
		tvSiteOrderGroupName = (TextView) findViewById(R.id.site_order_my_site);
		llNoData = (LinearLayout) findViewById(R.id.site_order_ll_nodata_or_err);
		lvSiteJoin = (ListView) findViewById(R.id.site_order_listview);
		// A one-element list whose only site has no code counts as empty, so it shows "(0)"
		// instead of "(1)".
		if(siteJoinList.size() == 1 && (siteJoinList.get(0).getFSCode() == null || "".equals(siteJoinList.get(0).getFSCode()))){
			tvSiteOrderGroupName.setText(getString(R.string.site_my_site) + "(0)");
			llNoData.setVisibility(View.VISIBLE);
			lvSiteJoin.setVisibility(View.GONE);
		} else {
			// The count is appended to the title text; for example, three joined sites give
			// "…(3)".
			tvSiteOrderGroupName.setText(getString(R.string.site_my_site) + "(" + siteJoinList.size() + ")");
			llNoData.setVisibility(View.GONE);
			lvSiteJoin.setVisibility(View.VISIBLE);
			// The adapter is created only when there are real sites to show.
			initData();
		}
	}

	private void initData() {
			siteOrderAdapter = new SiteOrderAdapter(SiteOrderActivity.this, siteJoinList);
			siteOrderAdapter.setClick(new SiteOrderAdapter.SiteWidgetClick() {
				@Override
				public void onMoveTop(int position) {
					SiteListItem siteListItem = siteJoinList.get(position);
					ContactSQLManager.getInstance().updateSortSiteList(siteListItem.getFSCode(), "");
					siteJoinList.remove(position);
					siteJoinList.add(0, siteListItem);
					siteOrderAdapter.notifyDataSetChanged();
				}
			});
			lvSiteJoin.setAdapter(siteOrderAdapter);
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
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
		Intent intent = new Intent();
		// The receivers must register for this exact action string to reload their data.
		intent.setAction("actionReLoadDataBase");
		// 发送广播
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(KLApplication.getInstance());
		broadcastManager.sendBroadcast(intent);
		finish();
	}
}
