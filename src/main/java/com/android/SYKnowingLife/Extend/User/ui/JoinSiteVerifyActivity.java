/*
 * Shows the site-join audit records for the logged-in user and lets them refresh or go back. On
 * creation, and on each refresh tap, the activity checks that the user is logged in and then
 * issues a "GetHvSiteJoinAudit" request. When that request succeeds, onSuccess unpacks the zipped
 * response into the shared list and setAdapter binds it. When a detail screen returns result code
 * 1, that screen's applicant is removed from the list in place, and any audit left with no users
 * is dropped.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.GetHvSiteJoinAuditTask;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteJoinAudit;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.adapter.JoinSiteVerifyAdapter;
import com.android.SYKnowingLife.Extend.User.view.BillListView;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JoinSiteVerifyActivity extends BaseActivity implements View.OnClickListener
{
	private BillListView mBillListView;

	private ImageView ivRefresh;

	private FrameLayout mFragmentList;

	private LinearLayout llNoDate;

	private JoinSiteVerifyAdapter mAdapter;

	private List<MciSiteJoinAudit> list;

	private GetHvSiteJoinAuditTask mGetHvSiteJoinAuditTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.main_fragment_app_center_join_site_verify);

		initView();

		// Without a login no request is made, so neither the list nor the no-data view is switched
		// on.
		if(UserUtil.getInstance().isLogin()){
		    getData();
		}

	}

	private void initView() {
		ImageView btnBack = (ImageView) this
				.findViewById(R.id.main_fragment_app_center_join_site_verify_btn_back);
		mBillListView = (BillListView) this
				.findViewById(R.id.main_fragment_app_center_join_site_verify_bill_list_view);
		ivRefresh = (ImageView) this
				.findViewById(R.id.main_fragment_app_center_join_site_verify_btn_refresh);
		mFragmentList = (FrameLayout) this.findViewById(R.id.main_fragment_app_center_join_site_verify_list);

		llNoDate = (LinearLayout) this
				.findViewById(R.id.main_fragment_app_center_join_site_verify_no_data);
		btnBack.setOnClickListener(this);
		ivRefresh.setOnClickListener(this);
	}

	/**
	 * Builds a new adapter on every load; a null list shows the no-data layout, while a non-null
	 * list (even empty) shows the list frame.
	 */
	private void setAdapter(){

		if (list == null) {
			llNoDate.setVisibility(View.VISIBLE);
			mFragmentList.setVisibility(View.GONE);
		}else {
			llNoDate.setVisibility(View.GONE);
			mFragmentList.setVisibility(View.VISIBLE);
			mAdapter = new JoinSiteVerifyAdapter(JoinSiteVerifyActivity.this, list);
			mBillListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void getData() {
		// A request is issued only while no audit task is held in the field.
		if(mGetHvSiteJoinAuditTask==null){
		    getSiteJoinAudit();
		}
	}

	/**
	 * 获取加入圈子的审核单据
	 */
	private void getSiteJoinAudit() {
		// The tag passed here must match the one checked in onSuccess, or the reply is ignored.
		KLApplication.getInstance().doRequest(mContext,
				"GetHvSiteJoinAudit",UserWebParam.paraGetSiteJoinAudit, null,
				mWebService, mWebService);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// 返回按钮
		case R.id.main_fragment_app_center_join_site_verify_btn_back:

			finish();

			break;
			// 刷新按钮
		case R.id.main_fragment_app_center_join_site_verify_btn_refresh:
			if(UserUtil.getInstance().isLogin()){
			    getData();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Keeps only entries among the first count that still have join users; for example, three
	 * audits where the second has zero users leave two, in their original order.
	 */
	private void dealWithData(int count){
		List<MciSiteJoinAudit> mylist = new ArrayList<MciSiteJoinAudit>();
		for (int i=0;i<count;i++){
			if (list.get(i).getLJoinUsers().size()!=0){
				mylist.add(list.get(i));
			}
		}
		// The list is refilled in place rather than replaced, so the existing adapter is notified
		// instead of rebuilt.
		list.clear();
		list.addAll(mylist);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==1){
			Bundle b = data.getExtras(); //回传的Intent
			int position = b.getInt("position");//回传的值
			int upposition = b.getInt("upposition");//回传的值
			// upposition picks the audit and position picks the user inside it; if that audit had
			// one user, removing it empties the audit, so dealWithData drops the whole entry.
			int count = list.get(upposition).getLJoinUsers().size()-1;
			list.get(upposition).getLJoinUsers().remove(position);
			dealWithData(list.size());
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a task that has not finished yet.
		if(mGetHvSiteJoinAuditTask!=null&&mGetHvSiteJoinAuditTask.getStatus()!= AsyncTask.Status.FINISHED){
			mGetHvSiteJoinAuditTask.cancel(true);
			mGetHvSiteJoinAuditTask = null;
		}
	}

	/**
	 * The title-bar callbacks do nothing, because this screen wires its own back and refresh
	 * buttons in initView.
	 */
	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvSiteJoinAudit")&&response.getContent()!=null) {
			Type zipType = new TypeToken<List<MciSiteJoinAudit>>() {}.getType();
			// Unpacks the zipped payload using the list type, so getContent then holds the parsed
			// list that is cast below.
			RequestHelper.pharseZipResult(response,
					zipType);
			if(mGetHvSiteJoinAuditTask!=null&&mGetHvSiteJoinAuditTask.getStatus()!= AsyncTask.Status.FINISHED){
				mGetHvSiteJoinAuditTask.cancel(true);
				mGetHvSiteJoinAuditTask = null;
			}
			list = (ArrayList<MciSiteJoinAudit>) response.getContent();

			setAdapter();

		}
	}

	/**
	 * Failures leave the current list and view visibility unchanged.
	 */
	public void onFailed(String mTag, String errorMsg) {

	}
}
