/*
 * Shows a pull-to-refresh list of villages and their specialty products, fed by two web requests
 * whose replies come back to onSuccess or onFailed, told apart by tag. onCreate builds the title
 * bar and list, then sends the village request. Its reply fills the adapter with two entries, one
 * for villages and one for specials, and sets the total record count from the reply message.
 * Pulling down repeats that request. Pulling up asks for the next page of specials and appends it,
 * or posts a message to the handler once the pages cover the total. The pull-down handler, the
 * village callbacks and the handler all share the isLoading flag.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter.CountryIndustryAdapter;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageSpecialModel;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountryIndustryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Message code that makes the handler show a "no more data" toast and close the refresh
	 * indicator.
	 */
	private static final int LOAD_MORE_DATA_NOMORE = 2;
	/**
	 * 分页大小
	 */
	private int pageSize = 20;
	/**
	 * These filter fields go with every page request; nothing in this class changes them from
	 * their initial empty or zero values.
	 */
	private String rid = "";
	private String tid = "";
	private int type = 0;
	private String keyword = "";
	/**
	 * Page numbers start at 1; pull-down resets the page to 1 and each pull-up increments it
	 * before requesting.
	 */
	private int page = 1;
	private PullToRefreshListView mRefreshListView;
	/**
	 * 总记录数
	 */
	private int totalNum;
	private CountryIndustryAdapter mAdapter;
	private ImageView imgMy;
	private MciHvVillageSpecialModel villageSpecialModel = new MciHvVillageSpecialModel();
	/**
	 * The adapter is built on this list, so initAdapter refills it in place instead of replacing
	 * it.
	 */
	private ArrayList<MciHvVillageSpecialModel> villageSpecialModelList = new ArrayList<MciHvVillageSpecialModel>();
	/**
	 * True while the village request is in flight; only that request sets it.
	 */
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mContentView = this.loadContentView(R.layout.country_industry_layout);
		this.setContentLayoutVisible(true);
		initTitleBar();
		initView(mContentView);
		// The first load starts after initView so the reply handlers find mRefreshListView and
		// mAdapter set.
		getVillageSpecialList();
	}

	/**
	 * 该方法初始化Title组件。
	 */
	private void initTitleBar() {
		this.showTitleBar(true, true, true);
		this.setTitleBarText("", "一村一品", "");
		this.setTitleBarVisible(true);
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		this.setRightBackgroundResource(R.drawable.btn_bar_search);
		this.setProgressBarVisible(true);
		setRightPadding(0, 0, 35, 0);
	}

	private void initView(View view) {
		imgMy = (ImageView) view.findViewById(R.id.my_country);
		imgMy.setOnClickListener(this);
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);
		// This is the same key passed to getTimeText on pull-down; when it holds a value the
		// header shows it, otherwise the header label is set empty.
		String next = SharedPreferencesUtil.getStringValueByKey("countryIndustry_updateTime", "");
		if (!TextUtils.isEmpty(next)) {
			mRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + next);
		} else {
			setTextLabel(mRefreshListView, true, false, "");
		}
		setTextLabel(mRefreshListView, false, true, "");
		mAdapter = new CountryIndustryAdapter(this, villageSpecialModelList);
		mRefreshListView.setAdapter(mAdapter);
	}

	private void getVillageSpecialList() {
		isLoading = true;
		// Only the page size is sent; the first load ignores page and the filter fields.
		Object[] values = new Object[] { pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetHvVillageSpecialList",
				IndustryWebParam.paraGetHvVillageSpecialList, values, mWebService, mWebService);
	}

	private void getSpecialList() {
		// Sends the current filters and page, so page must already be advanced when this is
		// called.
		Object[] values = new Object[] { rid, tid, type, keyword, page, pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetHvSpecialList",
				IndustryWebParam.paraGetHvSpecialList, values, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvVillageSpecialList")) {
			if (response.getContent() != null) {

				// The TypeToken supplies the generic target type for parsing; the cast below
				// relies on the parsed object being left in the response content.
				Type objectType = new TypeToken<MciHvVillageSpecialModel>() {
				}.getType();
				RequestHelper.pharseZipResult(response, objectType);
				villageSpecialModel = (MciHvVillageSpecialModel) response.getContent();

				if (villageSpecialModel != null) {
					initAdapter(villageSpecialModel.getLVillages(), villageSpecialModel.getLSpecials());
				}

				// The message carries the total record count that onPullUpToRefresh compares
				// against; if it is empty, the previous total is kept.
				if (!TextUtils.isEmpty(response.getMsg())) {
					totalNum = Integer.parseInt(response.getMsg());
				}
			} else {
				// When there is no content, the data stays as it was and only the view is
				// refreshed.
				mAdapter.notifyDataSetChanged();
			}
			// Clearing the flag and closing the header lets the next pull-down start a new
			// request.
			isLoading = false;
			mRefreshListView.onRefreshComplete();
		} else if (mTag.equals("GetHvSpecialList")) {
			if (response.getContent() != null) {
				Type objectType = new TypeToken<List<MciHvSpecialBase>>() {
				}.getType();
				RequestHelper.pharseZipResult(response, objectType);
				List<MciHvSpecialBase> specialList = (List<MciHvSpecialBase>) response.getContent();
				if (specialList != null && specialList.size() > 0) {
					// A null or empty page adds nothing to the adapter.
					mAdapter.addList(specialList, true);
				}
			}
			// isLoading is left alone here because the page request never sets it.
			mRefreshListView.onRefreshComplete();
		}
		setProgressBarVisible(false);
	}

	// 初始化数据
	private void initAdapter(List<MciHvVillageBase> villageLists, List<MciHvSpecialBase> specialLists) {
		// Position 0 then holds only villages and position 1 only specials.
		villageSpecialModelList.clear();
		MciHvVillageSpecialModel villageBean = new MciHvVillageSpecialModel();
		villageBean.setLVillages(villageLists);

		MciHvVillageSpecialModel SpecialBean = new MciHvVillageSpecialModel();
		SpecialBean.setLSpecials(specialLists);

		villageSpecialModelList.add(villageBean);
		villageSpecialModelList.add(SpecialBean);
		mAdapter.notifyDataSetChanged(villageSpecialModelList);
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A failed village request clears the flag and closes the header, just as a success does.
		if (mTag.equals("GetHvVillageSpecialList")) {
			if (errorMsg != null) {
				ToastUtils.showMessage(errorMsg);
			}
			isLoading = false;
			mRefreshListView.onRefreshComplete();
		} else if (mTag.equals("GetHvSpecialList")) {
			if (errorMsg != null) {
				ToastUtils.showMessage(errorMsg);
			}
		}
		setProgressBarVisible(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.my_country:
			// The personal page needs a login; otherwise the application prompts the user to log
			// in.
			if (UserUtil.getInstance().isLogin()) {
				startKLActivity(MyCountryIndustryActivity.class, new Intent());
			} else {
				KLApplication.getInstance().pleaseLogin(this);
			}
			break;
		}
	}

	@Override
	public void onLeftClick() {
		this.finish();

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {
		// The right title button, which shows the search icon, opens CategoriesFindActivity.
		Intent mInetnt = new Intent();
		mInetnt.setClass(CountryIndustryActivity.this, CategoriesFindActivity.class);
		startActivity(mInetnt);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// isLoading only guards pull-down; it is set when the village request starts and cleared
		// when it succeeds or fails.
		if (!isLoading) {
			getTimeText("countryIndustry_updateTime");
			isLoading = true;
			page = 1;
			getVillageSpecialList();
			mRefreshListView.setRefreshing();
		} else {
			mRefreshListView.setRefreshing();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(mRefreshListView, false, true, "");
		// For example, with pageSize 20, page 2 and totalNum 45, 40 < 45, so page 3 is requested;
		// at page 3, 60 >= 45, so no more is fetched. Before any reply, totalNum is 0, so pull-up
		// always reports no more.
		if (pageSize * page >= totalNum) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			page++;
			getSpecialList();
			mRefreshListView.setRefreshing();
		}
	}
	/**
	 * Bound to the main looper, so handleMessage touches the views on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				// Clears the flag here as well so a pull-down is not blocked after the end of the
				// list is reached.
				isLoading = false;
				mRefreshListView.setRefreshing();
				mRefreshListView.onRefreshComplete();
				break;
			}
		}
	};
}
