/*
 * Shows a pull-to-refresh list of tour entries that the GetHvTourList web request fetches page by
 * page. Each request sends a type derived from fragmentTag, the keyword, the tag id, the stored
 * location as "x,y", the page and the page size. onSuccess either replaces or extends
 * culturalHallInfoList, which the adapter shares, depending on isRefresh. Pull-down restarts at
 * page 1, and pull-up advances the page until page*10 reaches the total the server returns in the
 * message field. A "recommend.refresh" broadcast reloads the list with a new keyword and tags, and
 * isLoading stops pulls from overlapping until a success or failure callback clears it.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.adapter.RecommentListAdapter;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.bean.MciHvTourList;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommendMainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private RecommentListAdapter mAdapter;
	private PullToRefreshListView mListView;
	private View view;
	private ImageView mIvNoData;
	private boolean isPrepared;
	private boolean isFirst = false;
	private int page = 1;
	/**
	 * Sent as the page size, while onPullUpToRefresh compares against a literal 10, so the two
	 * must change together.
	 */
	private int PageSize = 10;
	private int fragmentTag = 0;
	public boolean ismFirstGet = true;
	private boolean isRefresh = true;
	public boolean isFirstGet = true;
	private boolean isHasData = true;
	private List<MciHvTourList> culturalHallInfoList = new ArrayList<MciHvTourList>();
	private boolean isLoading = false;
	private int type = 0;
	/**
	 * Static, so every instance of this fragment shares one keyword; setColumnId and the broadcast
	 * both write it.
	 */
	public static String queryName = "";
	private String tagsID = "";
	/**
	 * Parsed from the response message. It stays 0 until the first success, so an early pull-up
	 * stops at once (1*10 >= 0).
	 */
	private int total = 0;
	public static boolean isManager = false;
	/**
	 * Read once in initView and 0 when nothing is stored; a float concatenation sends it as, e.g.,
	 * "0.0,0.0".
	 */
	private float posX;
	private float posY;

	/**
	 * Message 0 ends the refresh animation. Posting it defers onRefreshComplete until the current
	 * pull-up callback has returned.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
			;
		};
	};

	/**
	 * fragmentTag is restored before refreshData reads it, so a recreated fragment requests the
	 * same type. initView must run before refreshData, because the request reads posX and posY and
	 * the callbacks use mListView and mAdapter.
	 */
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		if (savedInstanceState != null) {
			fragmentTag = savedInstanceState.getInt("fragmentTag", fragmentTag);
		}
		isPrepared = true;
		view = this.loadContentView(R.layout.country_special_village_fragment_layout);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		initView();
		registerReceiver(new String[] {"recommend.refresh"});
		// The first load runs with page 1 and isRefresh true, so its result replaces the list.
		refreshData(fragmentTag);
		lazyLoad();
		setTitleBarVisible(false);
	}
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// The broadcast changes the keyword and tags, then reloads from the first page,
		// replacing the current list.
		if (intent.getAction().equals(
				"recommend.refresh")) {
			// A missing extra yields null here.
			queryName = intent.getStringExtra("keyword");
			tagsID = intent.getStringExtra("rID");
			page = 1;
			isRefresh = true;
			refreshData(fragmentTag);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("fragmentTag", fragmentTag);
	}

	/**
	 * This only shapes the first request if it is called before onCreateView, and a saved
	 * fragmentTag overrides it. It writes the static queryName, which changes the keyword for
	 * every instance.
	 */
	public void setColumnId(int fragmentTag, String key) {
		this.fragmentTag = fragmentTag;
		this.queryName = key;
		if (this.fragmentTag == 0) {
		}
	}

	private void initView() {
		// The location is read only here, so a newer stored location reaches requests only after
		// the view is created again.
		posX = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0f);
		posY = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0f);
		mAdapter = new RecommentListAdapter(mContext, culturalHallInfoList, true);
		mIvNoData = (ImageView) view.findViewById(R.id.no_data);
		mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.fragment_activity_set_background));
		mListView.getRefreshableView().setDividerHeight(1);
		// Same key that onPullDownToRefresh passes to getTimeText.
		String updateTime = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");
		if (!TextUtils.isEmpty(updateTime)) {
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);
		} else {
			setTextLabel(mListView, true, false, "");
		}
		setTextLabel(mListView, false, true, "");
	}

	/**
	 * Maps tag 0 to request type 1 and tag 1 to type 0; any other tag keeps the previous type,
	 * which starts at 0.
	 */
	private void refreshData(int fragmentTag) {
		if (fragmentTag == 0) {
			type = 1;
		} else if (fragmentTag == 1) {
			type = 0;
		}
		getListData(type);
	}

	/**
	 * 获得list数据
	 */
	public void getListData(int type) {
		int range = 0;
		// The order must match RecommendWEbParam.paraGetRecommentList. For example, tag 0 on page
		// 2 sends type 1 first and range 0, page 2 and size 10 last.
		Object[] values = {type,queryName,tagsID,posX+","+posY,range,page,PageSize};
		KLApplication.getInstance().doRequest(mContext, "GetHvTourList",
				RecommendWEbParam.paraGetRecommentList,
				values, mWebService, mWebService);
	}
	@SuppressWarnings("serial")
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Only GetHvTourList responses touch the list, but the dialog is dismissed for any tag.
		if (mTag.equals("GetHvTourList")) {
			if (response.getContent()!= null) {
				mIvNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// The anonymous TypeToken subclass keeps the List<MciHvTourList> element type at
				// runtime for Gson. The cast below relies on pharseZipResult having stored the
				// parsed list as the content.
				Type  type = new TypeToken<List<MciHvTourList>>(){}.getType();
				RequestHelper.pharseZipResult(response, type);
				List<MciHvTourList> mFinanceList = (List<MciHvTourList>) response.getContent();
				// A message that is not numeric throws NumberFormatException here.
				total = Integer.parseInt(response.getMsg());
				// A refresh clears the list first, so an empty first page leaves no stale rows. A
				// load-more that returns nothing keeps the rows and shows a "no more" toast.
				if (isRefresh) {
					culturalHallInfoList.clear();
					if (mFinanceList!=null && mFinanceList.size()>0) {
						culturalHallInfoList.addAll(mFinanceList);
						mFinanceList.size();
					}
				
					mAdapter.notifyDataSetChanged();
				} else {
					if (mFinanceList!=null && mFinanceList.size()>0) {
						culturalHallInfoList.addAll(mFinanceList);
						mAdapter.notifyDataSetChanged();
						
					} else {
						ToastUtils.showMessage("没有更多");
					}
				}
			} else {
				// Null content shows the no-data image and drops all rows, in both refresh and
				// load-more mode.
				mIvNoData.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				culturalHallInfoList.clear();
				
				mAdapter.notifyDataSetChanged();
			}
			// Cleared so the next pull can start a request.
			isLoading = false;
			mListView.onRefreshComplete();
		}
		this.dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvTourList")) {
			if (errorMsg != null) {
				this.showMessage(errorMsg);
			}
			// Undoes the page++ of a failed pull-up so the next pull-up asks for the same page
			// again; for example, a failed page 3 goes back to 2.
			if (!isRefresh && page > 1) {
				page--;
			}
			// Any failure hides the list, even when earlier pages are loaded.
			mIvNoData.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		this.dimissDialog();
		// Unlike in onSuccess, these run for every tag.
		isLoading = false;
		mListView.onRefreshComplete();
	}
	private void showMessage(String errorMsg) {
		// An empty message shows no toast.
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignored while a request is in flight. Otherwise it restarts from page 1 in replace mode.
		if (this.isLoading == false) {
			getTimeText("culturalHall_main_updateTime");
			this.isLoading = true;
			page = 1;
			this.isRefresh = true;
			refreshData(fragmentTag);
			mListView.setRefreshing();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.isLoading == false) {
			// With 10 per page and a total of 25, pages 1 and 2 may load more (10 and 20 are below
			// 25), and page 3 stops (30 >= 25).
			if (page * 10 >= total) {
				ToastUtils.showMessage("没有更多数据");
				mHandler.sendEmptyMessage(0);
			} else {
				this.isLoading = true;
				this.isRefresh = false;
				// Raised before the request; onFailed rolls it back.
				page++;
				refreshData(fragmentTag);
				mListView.setRefreshing();
			}
		}
	}

	@Override
	protected void lazyLoad() {
		// Sets isFirst once the view is prepared and the inherited isVisible is true. It loads
		// nothing itself, since onCreateView has already requested data.
		if (!isPrepared || !isVisible || isFirst) {
			return;
		}
		isFirst = true;
	}
}
