/*
 * Shows the rural homestay home screen as a pull-to-refresh list whose adapter gets a two-entry
 * model list: one entry holds villages and the other holds specials. onCreate requests
 * GetHvVillageExhibitionList, and onSuccess rebuilds the list from the reply and keeps the total
 * of specials from the reply message in pageCount. Pulling down repeats that first request.
 * Pulling up asks GetHvExhibitionList for the next page and hands its specials to the adapter,
 * until count times page reaches pageCount. Replies and failures arrive by tag through onSuccess
 * and onFailed, which end the refresh indicator and hide the progress bar.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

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
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.HotelListViewAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvExhibitionBase;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvVillageExhibitionModel;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotelMainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView imgMy;
	private PullToRefreshListView mRefreshListView;
	private HotelListViewAdapter mAdapter;
	/**
	 * Page size sent with both requests; pull-down sets it back to 20.
	 */
	private int pageSize = 20;
	private String rid = "";
	private String tid = "";
	private int type = 0;
	private String keyword = "";
	private int page = 0;
	/**
	 * Total of specials, parsed from the reply message and compared with count times page on
	 * pull-up. It starts at 20, so when no message arrives the first pull-up already reports no
	 * more data (page 1 gives 20, which is at least 20).
	 */
	private int pageCount = 20;
	/**
	 * Items per page assumed by the end-of-list check in onPullUpToRefresh; it is not sent to the
	 * server.
	 */
	private int count = 20;
	private String lastGetTime;
	private MciHvVillageExhibitionModel villageSpecialModel = new MciHvVillageExhibitionModel();
	private ArrayList<MciHvVillageExhibitionModel> villageSpecialModelList = new ArrayList<MciHvVillageExhibitionModel>();
	/**
	 * Set while the village request is in flight, so a pull-down does not start a second one;
	 * cleared by that request's success or failure and by the no-more message.
	 */
	private boolean isLoading = false;

	private static final int LOAD_MORE_DATA_NOMORE = 2;
	/**
	 * Bound to the main looper, so the no-more case shows its toast and touches the list on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				isLoading = false;
				// The list is put into the refreshing state and then completed, so the indicator
				// raised by the pull-up ends here.
				mRefreshListView.setRefreshing();
				mRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.country_industry_layout);

		setContentLayoutVisible(true);
		initTitleBar();
		initView(view);
		getVillageSpecialList();
	}

	private void initTitleBar() {
		showTitleBar(true, true, true);
		setTitleBarText("", "乡村民宿", "");
		setTitleBarVisible(true);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_search);
		setProgressBarVisible(true);
		setRightPadding(0, 0, 35, 0);

	}

	private void initView(View view) {
		imgMy = (ImageView) view.findViewById(R.id.my_country);
		imgMy.setOnClickListener(this);

		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);
		// The header label shows the last refresh time stored under this key, or a blank label
		// when none is stored; the footer label is always blank.
		String updateTime = SharedPreferencesUtil.getStringValueByKey("countryIndustry_updateTime", "");
		if (!TextUtils.isEmpty(updateTime)) {
			mRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);
		} else {
			this.setTextLabel(mRefreshListView, true, false, "");
		}
		this.setTextLabel(mRefreshListView, false, true, "");

		mAdapter = new HotelListViewAdapter(HotelMainActivity.this, villageSpecialModelList);
		mRefreshListView.setAdapter(mAdapter);

	}

	/**
	 * Requests the first screen of villages plus specials; the reply comes back under the
	 * GetHvVillageExhibitionList tag.
	 */
	private void getVillageSpecialList() {
		isLoading = true;
		// Only pageSize is sent. onSuccess takes the total of specials from the response message.
		Object[] objects = new Object[] { pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetHvVillageExhibitionList", HotelWebParam.paraGetHvVillageExhibitionList, objects,
				mWebService, mWebService);
	}

	/**
	 * Requests one more page of specials for the current page index; the reply is handled under
	 * the GetHvExhibitionList tag.
	 */
	private void getSpecialList() {
		Object[] objects = new Object[] { page, pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetHvExhibitionList", HotelWebParam.paraGetHvExhibitionList, objects, mWebService,
				mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvVillageExhibitionList")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<MciHvVillageExhibitionModel>() {
				}.getType();
				// pharseZipResult runs before getContent is read, and the cast that follows relies
				// on the content then being the parsed model.
				RequestHelper.pharseZipResult(response, zipType);
				villageSpecialModel = (MciHvVillageExhibitionModel) response.getContent();
				if (villageSpecialModel != null)
					initAdapter(villageSpecialModel.getLVillages(), villageSpecialModel.getLSpecials());
				if (!TextUtils.isEmpty(response.getMsg())) {
					// The message carries the total of specials, as in the GetHvExhibitionList
					// reply. It must be a decimal integer, or Integer.parseInt throws
					// NumberFormatException.
					pageCount = Integer.parseInt(response.getMsg());
				}

			} else {
				// With no content the adapter is only told to redraw the data it already has.
				mAdapter.notifyDataSetChanged();
			}
			// isLoading and the refresh indicator are reset whether or not content came back.
			isLoading = false;
			mRefreshListView.onRefreshComplete();
		} else if (mTag.equals("GetHvExhibitionList")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<List<MciHvExhibitionBase>>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				List<MciHvExhibitionBase> specialList = (List<MciHvExhibitionBase>) response.getContent();
				if (specialList != null && specialList.size() > 0) {
					// A later page of specials goes to the adapter; an empty or null page adds
					// nothing.
					mAdapter.addList(specialList, true);
				}
				if (!TextUtils.isEmpty(response.getMsg())) {
					pageCount = Integer.parseInt(response.getMsg());
				}
			}
			mRefreshListView.onRefreshComplete();
		}
		setProgressBarVisible(false);
	}

	/**
	 * Replaces the whole model list with exactly two entries, the first carrying only the villages
	 * and the second only the specials. For example, 3 villages and 20 specials still give a list
	 * of size 2, not 23.
	 */
	private void initAdapter(List<MciHvVillageBase> villageLists, List<MciHvExhibitionBase> specialLists
	) {

		villageSpecialModelList.clear();
		MciHvVillageExhibitionModel villageBean = new MciHvVillageExhibitionModel();
		villageBean.setLVillages(villageLists);
		MciHvVillageExhibitionModel SpecialBean = new MciHvVillageExhibitionModel();
		SpecialBean.setLSpecials(specialLists);
		villageSpecialModelList.add(villageBean);
		villageSpecialModelList.add(SpecialBean);

		mAdapter.notifyDataSetChanged(villageSpecialModelList);

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvVillageExhibitionList")) {
			if (errorMsg != null) {
				ToastUtils.showMessage(errorMsg);
			}
			// Only the village request clears isLoading; a failed page request leaves it
			// unchanged.
			isLoading = false;
		} else if (mTag.equals("GetHvExhibitionList")) {
			if (errorMsg != null) {
				ToastUtils.showMessage(errorMsg);
			}
		}
		mRefreshListView.onRefreshComplete();
		setProgressBarVisible(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.my_country:
			// Order history needs a signed-in user; otherwise the app's login prompt is shown.
			if (UserUtil.getInstance().isLogin()) {
				startKLActivity(MyOrderHotelListActivity.class, new Intent());
			} else {
				KLApplication.getInstance().pleaseLogin(this);
			}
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
		Intent mInetnt = new Intent();
		mInetnt.setClass(HotelMainActivity.this, HotelFindActivity.class);
		startActivity(mInetnt);
    }

	/**
	 * Pull-down restarts from the first request with page 0 and pageSize 20; if a load is already
	 * running it only keeps the indicator showing.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			getTimeText("countryIndustry_updateTime");
			isLoading = true;
			page = 0;
			pageSize = 20;
			getVillageSpecialList();
			mRefreshListView.setRefreshing();
		} else {
			mRefreshListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is raised before the check. With count 20 and pageCount 45, page 1 gives 20 and
		// page 2 gives 40, both below 45, so each one requests a page. Page 3 gives 60, which is
		// at least 45, so the no-more message is sent instead.
		page++;
		lastGetTime = DateUtil.currentDateTimeToString();
		if (count * page >= pageCount) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			getSpecialList();
			mRefreshListView.setRefreshing();
		}

	}
}
