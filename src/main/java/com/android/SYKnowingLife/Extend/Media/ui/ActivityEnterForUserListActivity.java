/*
 * Shows the sign-up list for one activity notice with a count line above it. Pages are fetched
 * through KLApplication.doRequest with the notice id, the page size and the sign time of the last
 * row held, an empty string for the first page. Results are appended to signList, which the inner
 * adapter reads directly. isLoading keeps one request in flight at a time, and hasMore stops
 * paging once a page comes back short or empty.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaActiveSignItem;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名名单 (extra "nid"), read page by page with GetNoticeActiveSignList; the next page is asked
 * for when the last row shows.
 */
public class ActivityEnterForUserListActivity extends BaseActivity {

	private String nid;
	/**
	 * A page shorter than this is taken as the last one.
	 */
	private int pageSize = 20;
	private TextView statusTextView;
	private ArrayList<MciMediaActiveSignItem> signList = new ArrayList<MciMediaActiveSignItem>();
	private SignListAdapter adapter = new SignListAdapter();
	/**
	 * Set while a request is out; cleared in onSuccess and onFailed so paging can go on.
	 */
	private boolean isLoading = false;
	private boolean hasMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nid = getIntent().getStringExtra("nid");

		View view = loadContentView(R.layout.media_activity_enter_for_user_list_layout);
		showTitleBar(true, true, false);
		setTitleBarText("", "报名名单", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		statusTextView = (TextView) view.findViewById(R.id.activity_enter_for_user_list_status);
		ListView listView = (ListView) view.findViewById(R.id.activity_enter_for_user_list_layout_list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires on every scroll callback while the last row is on screen, and
				// getSignList's guards drop the repeats. With no header or footer views
				// totalItemCount equals signList.size(), so a value above 0 keeps the get below in
				// range.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					// The last row's sign time is the cursor for the next page.
					getSignList(signList.get(signList.size() - 1).getFTime());
				}
			}
		});

		getSignList("");
	}

	private void getSignList(String lastSignTime) {
		// Drops the call while a page is loading or after the last page has arrived.
		if (isLoading || !hasMore) {
			return;
		}
		isLoading = true;
		Object[] paramValues = { nid, pageSize, lastSignTime };
		KLApplication.getInstance().doRequest(mContext, "GetNoticeActiveSignList",
				MediaWebParam.paraGetNoticeActiveSignList, paramValues, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetNoticeActiveSignList")) {
			isLoading = false;
			List<MciMediaActiveSignItem> list = null;
			// Null content leaves list null, which ends paging without touching the rows.
			if (response.getContent() != null) {
				Type listType = new TypeToken<List<MciMediaActiveSignItem>>() {
				}.getType();
				// The content is read from response after this call, so the list is whatever
				// pharseZipResult leaves there for the given type.
				RequestHelper.pharseZipResult(response, listType);
				list = (List<MciMediaActiveSignItem>) response.getContent();
			}
			// Example: with pageSize 20, a page of 20 rows keeps paging on, while 13 rows or none
			// stop it for good.
			if (list == null || list.size() < pageSize) {
				hasMore = false;
			}
			if (list != null) {
				signList.addAll(list);
				adapter.notifyDataSetChanged();
			}
			// The count covers the rows loaded so far, not a server total.
			statusTextView.setText(signList.size() == 0 ? "暂无人报名" : "已报名" + signList.size() + "人");
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// hasMore is left as it was, so once rows exist a later scroll to the bottom asks for the
		// same page again; with no rows there is nothing to scroll to.
		isLoading = false;
		if (errorMsg != null) {
			showToast(errorMsg);
		}
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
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
	 * Reads the activity's signList directly; the notifyDataSetChanged call after each append
	 * refreshes it.
	 */
	private class SignListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return signList.size();
		}

		@Override
		public MciMediaActiveSignItem getItem(int position) {
			return signList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and all three text fields are set on every bind so no old
			// values remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.media_activity_enter_for_user_list_adapter, parent, false);
			}
			MciMediaActiveSignItem item = getItem(position);
			((TextView) convertView.findViewById(R.id.activity_enter_for_user_list_adapter_user_name)).setText(item.getFName());
			((TextView) convertView.findViewById(R.id.activity_enter_for_user_list_adapter_phone_number)).setText(item.getFMobiCode());
			((TextView) convertView.findViewById(R.id.activity_enter_for_user_list_adapter_content)).setText(item.getFAddItems());
			return convertView;
		}
	}
}
