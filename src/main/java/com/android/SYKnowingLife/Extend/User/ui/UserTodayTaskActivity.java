/*
 * Lists today's tasks. onCreate inflates the layout, and initView wires the back button and then
 * sends a "GetSysTodayTask" request. onSuccess parses the reply into a list of MciUserTaskInfo,
 * gives it to a new UserTodayTaskAdapter and shows the list container. onFailed only shows the
 * error text.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciUserTaskInfo;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.adapter.UserTodayTaskAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UserTodayTaskActivity extends BaseActivity {
	private ListView lvTodayTask;
	private UserTodayTaskAdapter mAdapter;
	private ImageView ivBack;
	private LinearLayout llList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_today_task_activity);
		initView();
	}

	private void initView() {
		llList=(LinearLayout) findViewById(R.id.ll_app_today_task);
		ivBack = (ImageView) findViewById(R.id.main_fragment_app_center_today_task_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvTodayTask = (ListView) findViewById(R.id.lv_app_today_task);
		// The request goes out last, after lvTodayTask and llList are found, because onSuccess
		// uses both.
		getTodayTas();
	}

	private void getTodayTas() {
		KLApplication.getInstance().doRequest(mContext, "GetSysTodayTask",
				UserWebParam.paraGetSysTodayTask, null, mWebService,
				mWebService);
	}

	/**
	 * Each call makes a new adapter that replaces any earlier one rather than updating it.
	 */
	private void setAdapter(List<MciUserTaskInfo> userTaskInfo) {
		mAdapter = new UserTodayTaskAdapter(this, userTaskInfo);
		lvTodayTask.setAdapter(mAdapter);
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
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetSysTodayTask")) {
			Type zipType = new TypeToken<List<MciUserTaskInfo>>() {
			}.getType();
			// With null content nothing changes: no adapter is set and llList keeps its current
			// visibility.
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
				List<MciUserTaskInfo> userinfo = (List<MciUserTaskInfo>) response
						.getContent();
				setAdapter(userinfo);
				// The container is made visible only here, after the adapter is in place.
				llList.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// There is no tag check here, so any failed request shows a toast. Only null is skipped,
		// so an empty string still shows one.
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}

}
