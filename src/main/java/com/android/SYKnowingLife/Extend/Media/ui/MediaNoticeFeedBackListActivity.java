/*
 * Lists the users who sent a receipt for one notice, in a grid inside a scroll view, 60 per page.
 * The first request sends an empty time cursor. When a touch ends with the view scrolled to the
 * bottom, the next request sends the FTime of the last receipt held. Each response is appended to
 * receiptList, which the adapter shares, and mHandler creates or refreshes the adapter on the main
 * thread.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaReceiptListAdapter;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaReceipt;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaNoticeFeedBackListActivity extends BaseActivity implements View.OnClickListener {

	private String nid;
	private LinearLayout ll;
	private ScrollView scrollView;
	private GridView gridView;
	/**
	 * Page size, sent as the second request parameter.
	 */
	private int pageSize = 60;
	private final int REFRESH_GRIDVIEW = 0;
	private final int INIT_GRIDVIEW = 1;
	private MediaReceiptListAdapter adapter;
	/**
	 * Collects every page received. The adapter is built on this same list.
	 */
	private List<MciMediaReceipt> receiptList = new ArrayList<MciMediaReceipt>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		nid = getIntent().getStringExtra("nid");

		View v = loadContentView(R.layout.media_notice_feedback_list_layout);
		
		intiView(v);
		
		initData();
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		
		setTitleBarText("", "回执用户", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}


	private void intiView(View v) {
		ll = (LinearLayout) v.findViewById(R.id.media_notice_feedback_scrolllinear);
		scrollView = (ScrollView) v.findViewById(R.id.media_notice_feedback_scrollview);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Checked only when the finger lifts, so at most one page is requested per
				// gesture. Returning false leaves the scrolling itself to the ScrollView.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					lastY = scrollView.getScrollY();
					// 滑到底部时加载下一页
					if (lastY == ll.getHeight() - scrollView.getHeight()) {
						if(receiptList.size()>0){
							int lastIndex=receiptList.size();
							MciMediaReceipt lastMciMediaReceipt = receiptList.get(lastIndex-1);
							// The FTime of the last receipt held is the cursor for the next page.
							initData(lastMciMediaReceipt.getFTime());
						}
					}
				}
				return false;
			}
		});
		gridView = (GridView) v.findViewById(R.id.media_notice_feedback_gridview);
		
	}
	



	private void initData() {
		
		Object[] paramValue = new Object[3];
		paramValue[0] = nid;
		paramValue[1] = pageSize;
		paramValue[2] = "";
		
		KLApplication.getInstance().doRequest(mContext, "GetNoticeReceipt",
				MediaWebParam.paraGetNoticeReceipt, paramValue, mWebService, mWebService);
	}

	private void initData(String ftime) {
		
		Object[] paramValue = new Object[3];
		paramValue[0] = nid;
		paramValue[1] = pageSize;
		paramValue[2] = ftime;
		
		KLApplication.getInstance().doRequest(mContext, "GetNoticeReceipt",
				MediaWebParam.paraGetNoticeReceipt, paramValue, mWebService, mWebService);
	}
	
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		
		
		if (mTag.toString().equals("GetNoticeReceipt")) {

			Type listType = new TypeToken<List<MciMediaReceipt>>() {
			}.getType();
			
			// Non-null content is appended. If the combined list is still empty, the grid gets an
			// adapter over the empty list.
			if (response.getContent()!=null) {
				RequestHelper.pharseZipResult(response, listType);

				List<MciMediaReceipt> list = (List<MciMediaReceipt>) response.getContent();
				
				if(list!=null){
					receiptList.addAll(list);
					if(receiptList.size()==0){
						mHandler.sendEmptyMessage(INIT_GRIDVIEW);
					}else{
						mHandler.sendEmptyMessage(REFRESH_GRIDVIEW);
					}
				}
				
			}else{
				// With no content and no adapter yet, the list is cleared and REFRESH_GRIDVIEW
				// creates the adapter so the grid is shown.
				if (adapter == null) {
					receiptList.clear();
				}
				mHandler.sendEmptyMessage(REFRESH_GRIDVIEW);
			}
			
		}

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_GRIDVIEW:
				// The adapter is created only once. Later pages hand the same, now longer, list to
				// it through setReceiptList.
				if (adapter == null) {
					adapter = new MediaReceiptListAdapter(receiptList, MediaNoticeFeedBackListActivity.this);
					gridView.setAdapter(adapter);
				} 
				if(receiptList!=null&&receiptList.size()>0){
					adapter.setReceiptList(receiptList);
				}
				

				break;
			case INIT_GRIDVIEW:
				adapter = new MediaReceiptListAdapter(receiptList, MediaNoticeFeedBackListActivity.this);
				gridView.setAdapter(adapter);
				
				break;

			default:
				break;
			}

		};

	};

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
		
		
	}

}
