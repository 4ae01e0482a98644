/*
 * Shows the user's feedback records in a pull-to-refresh list, ten per page, with the total count
 * above it. Pulling down resets to page 1 and replaces the list, while pulling up asks for the
 * next page and appends it. The isLoading flag lets only one "GetFeedbackList" request run at a
 * time, and onSuccess and onFailed both clear it. isRefresh tells onSuccess whether to replace the
 * list or append to it.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciWsOnlineFeedback;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.adapter.FeedbackListAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackListActivity extends BaseActivity implements
				View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

	private ImageView back;
	private TextView count;
	private ImageView empty;
	private PullToRefreshListView listView;
	private FeedbackListAdapter adapter;
	/**
	 * Raw list shared with the adapter. onSuccess changes it in place and then notifies the
	 * adapter, so it must not be reassigned.
	 */
	private  List infos;
	private int page = 1;
	private int pageSize = 10;
	private boolean isRefresh = true;
	public boolean isFirstGet = true;
	private String num="0";
	private boolean isLoading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_list_layout);
		initView();
		getlistData();
	}
	private void initView(){
		infos = new ArrayList();
		adapter = new FeedbackListAdapter(this, infos);
		back = (ImageView)findViewById(R.id.feedback_back);
		back.setOnClickListener(this);
		count = (TextView)findViewById(R.id.feedback_tv_num);
		empty = (ImageView)findViewById(R.id.feedback_empty);
		listView = (PullToRefreshListView)findViewById(R.id.app_base_layout_listview);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		listView.setEmptyView(empty);
		listView.setOnRefreshListener(this);
	}
	
	/**
	 * The first load runs with isRefresh still true, so it asks for page 1.
	 */
	private void getlistData(){
		if (isRefresh){
			page = 1;
		}
		PostCount();
	}
	private void PostCount(){
		// A request made while another is in flight is dropped without notice. The flag is cleared
		// only by onSuccess for this tag or by onFailed.
		if (isLoading == false){
			isLoading = true;
		KLApplication
		.getInstance()
		.doRequest(
				mContext,
				"GetFeedbackList",
				UserWebParam.paraGetFeedbackList,
				new Object[] {page,pageSize },
				mWebService, 
				mWebService);
		}
	}
	@Override
	public void onLeftClick() {}
	@Override
	public void onRightClick() {}
	@Override
	public void onMiddleClick() {}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.feedback_back:
			finish();
			break;
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignored while loading; otherwise it resets to page 1 and stamps the header with the
		// current time in yyyy-MM-dd HH:mm form.
		if (isLoading == false){
			isRefresh = true;
			listView.setRefreshing();
			page = 1;
			PostCount();
			//更新时间
			Date date=new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					getResources().getString(R.string.xlistview_header_last_time) + format.format(date));
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (isLoading == false){
			// page is raised before the request, so with pageSize 10 the first pull-up after a
			// refresh asks for page 2, which holds records 11 to 20.
			page++;
			isRefresh = false;
			listView.setRefreshing();
			PostCount();
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetFeedbackList")){
			// The response message is taken as the total count and highlighted the same way as on
			// the feedback screen.
			num = response.getMsg();
			String text="已有 "+num+" 条反馈";
			count.setText(Html.fromHtml(text.replaceAll(num, "<font color='#0c80e8'>"+num+"</font>")));
			// With no content, the list is left unchanged, but the loading flag and spinner are
			// still reset below.
			if(response.getContent()!=null){
				Type zipType = new TypeToken<List<MciWsOnlineFeedback>>() {}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				List<MciWsOnlineFeedback> mlInfos = (List<MciWsOnlineFeedback>) response.getContent();
				// A refresh clears the list even when the new page is empty, which lets the empty
				// view appear. A load-more with no records keeps the list and shows a "no more
				// data" toast.
				if (isRefresh){
					infos.clear();
					if (mlInfos != null && mlInfos.size() > 0){
						infos.addAll(mlInfos);
					}
					adapter.notifyDataSetChanged();
				}else {
					if (mlInfos != null && mlInfos.size() > 0){
						infos.addAll(mlInfos);
						adapter.notifyDataSetChanged();
					}else {
						showToast("没有更多数据");
					}
				}
				LogUtil.e("infos的长度", infos.size()+"");
			}
			isLoading = false;
			dimissDialog();
			listView.onRefreshComplete();
		}
		
	}
	
	/**
	 * Any failure shows its message and resets the flag and spinner, so another pull can retry.
	 */
	@Override
	public void onFailed(String mTag, String errorMsg) {
		ToastUtils.showMessage(errorMsg);
		isLoading = false;
		listView.onRefreshComplete();
	}
}
