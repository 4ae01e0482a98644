/*
 * Shows a searchable, pull-to-refresh list of MciHvSpecialBase items, filtered by rid, tid, sort
 * type and keyword, under a two-tab bar whose panes ViewLeft and ViewMiddle pick rid and tid. A
 * pane pick, a search keystroke, the sort toggle, a pull-down or a matching intent each reset the
 * paging fields and call getSpecialList. getVillageSpecialList runs once at startup to fetch the
 * type options for ViewMiddle. Both kinds of reply arrive in onSuccess or onFailed, told apart by
 * the method-name tag, and the list is replaced or appended depending on isLoadMore. The fields
 * page, pageAddSize and pageCount are shared by all these paths and decide when load-more stops.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.KnowingLife.Core.Widget.Table.ExpandTabView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.McHvType;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter.SpecialityAdapter;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryIntentFilter;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryWebInterface;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.views.ViewLeft;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.views.ViewMiddle;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 特产查询
 */
public class CategoriesFindActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mRefreshListView;
	private ToggleButton mToogleButton;
	private ExpandTabView expandTabView;
	private ImageView mNoDataImage;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	/**
	 * Order here sets the tab positions: getPositon returns an index into this list, and initVaule
	 * adds viewLeft at 0 and viewMiddle at 1 to match the two tab titles.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private SpecialityAdapter mAdapter;
	/**
	 * Replaced, not filled, by the type reply in onSuccess, which then hands the new list to
	 * viewMiddle through getData.
	 */
	private List<McHvType> typeList = new ArrayList<McHvType>();

	/**
	 * Nothing in this class assigns it, so the type request always sends an empty value.
	 */
	private String lastGetTime = "";
	/**
	 * Both start empty; onRefresh sets rid and tid together, passing through the value of the pane
	 * that was not touched.
	 */
	private String rid = "";
	private String tid = "";
	/** 1人气，0默认 **/
	private int type = 0;
	private String keyword = "";
	private EditText mEditText;
	/**
	 * Page number sent with each list request, starting at 1; pull-up increments it, and onFailed
	 * steps it back when a load-more fails.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Count of rows counted as shown, compared with pageCount to decide whether pull-up may fetch
	 * another page; it starts at one page (20) and grows by each appended page's size.
	 */
	private int pageAddSize = 20;
	/**
	 * Total parsed from the reply's msg text. It is 0 until the first list reply, so a pull-up
	 * before then reports no more data, since 20 >= 0.
	 */
	private int pageCount = 0;

	/**
	 * Message code that mHandler turns into the no-more-data toast.
	 */
	private static final int LOAD_MORE_DATA_NOMORE = 2;
	/**
	 * Starts as the adapter's backing list. onSuccess then rebinds this field to each reply, so
	 * afterwards it holds only the latest page, not every row shown.
	 */
	private List<MciHvSpecialBase> specialList = new ArrayList<MciHvSpecialBase>();

	// 是否刷新
	private boolean isLoading = false;

	// 是否上拉刷新
	private boolean isLoadMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View localView = loadContentView(R.layout.country_industry_categories_find_layout);
		setContentLayoutVisible(true);

		new GetRegionDataTask(CategoriesFindActivity.this).execute();
		// These requests go out before initView runs, while onSuccess uses mRefreshListView,
		// mNoDataImage and viewMiddle, so those views must exist before any reply is handled.
		getSpecialList();
		getVillageSpecialList();
		initTitleBar();
		initView(localView);
		initVaule();
		initListener();

		// When this action arrives, handleReceiver reloads the list from page 1.
		registerReceiver(IndustryIntentFilter.IndustrySearchActivity);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		showTitleBar(true, true, false);

		setLeftBackgroundResource(R.drawable.btn_bar_back);

		setTitleBarText("", "一村一品", "");
		setTitleBarVisible(true);
		setProgressBarVisible(true);
	}

	private void initView(View localView) {
		expandTabView = (ExpandTabView) localView
				.findViewById(R.id.categories_find_etv);
		mToogleButton = (ToggleButton) localView
				.findViewById(R.id.categories_find_toggle_button);

		mNoDataImage = (ImageView) findViewById(R.id.no_data);
		mNoDataImage.setVisibility(View.GONE);

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		// The adapter starts on the empty specialList; later rows reach it only through addList or
		// notifyDataSetChanged in onSuccess.
		mAdapter = new SpecialityAdapter(this, specialList, 1);
		mRefreshListView.setAdapter(mAdapter);
		// BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
		// onPullUpToRefresh.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this); // 刷新事件监听

		// 获取刷新时间
		String str = SharedPreferencesUtil.getStringValueByKey(
				"categories_find_updateTime", "");
		// Shows the time stored under categories_find_updateTime, the same key passed to
		// getTimeText on pull-down; with nothing stored, the label is set blank.
		if (!TextUtils.isEmpty(str)) {
			mRefreshListView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel("上次刷新时间:" + str);
		} else {
			setTextLabel(mRefreshListView, true, false, "");
		}
		setTextLabel(mRefreshListView, false, true, ""); // 下拉刷新还是上拉加载更多

		// search
		mEditText = (EditText) findViewById(R.id.categories_find_et);
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke sends a request from page 1 with the current pageSize. Clearing the
				// box sends an empty keyword.
				keyword = mEditText.getText().toString();
				page = 1;
				// pageAddSize goes back to one page so the load-more check starts over against the
				// new pageCount.
				pageAddSize = 20;
				isLoadMore = false;
				getSpecialList();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		viewLeft = new ViewLeft(this);
		// Built with typeList while it is still empty; the options arrive later through getData in
		// onSuccess.
		viewMiddle = new ViewMiddle(this, typeList);

		// toggle button click
		mToogleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mToogleButton.setText(isChecked ? "人气排序    " : "默认排序    ");
				// Checked maps to type 1 and unchecked to 0; the list then reloads from page 1 in
				// the new order.
				type = isChecked ? 1 : 0;
				page = 1;
				pageAddSize = 20;
				isLoadMore = false;
				getSpecialList();
			}
		});
	}

	/**
	 * mTextArray labels and mViewArray panes pair by index; both tab titles are then replaced by
	 * each pane's current text.
	 */
	private void initVaule() {

		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		ArrayList<String> mTextArray = new ArrayList<String>();

		mTextArray.add("距离");
		mTextArray.add("区域");

		expandTabView.setValue(mTextArray, mViewArray);

		expandTabView.setTitle(viewLeft.getShowText(), 0);
		expandTabView.setTitle(viewMiddle.getShowText(), 1);

	}

	/**
	 * 特产列表
	 */
	private void getSpecialList() {
		// Reads the fields at call time, so callers must set rid, tid, type, keyword and page
		// before calling; the reply comes back tagged METHOD_Get_HvSpecial_List.
		Object[] values = { rid, tid, type, keyword, page, pageSize };
		KLApplication.getInstance().doRequest(mContext,
				IndustryWebInterface.METHOD_Get_HvSpecial_List,
				IndustryWebParam.paraGetHvSpecialList, values, mWebService,
				mWebService);
	}

	/**
	 * 特产类别列表
	 */
	private void getVillageSpecialList() {
		// Fetches the type options for viewMiddle; the reply is handled in the second branch of
		// onSuccess.
		Object[] values1 = { lastGetTime };
		KLApplication.getInstance().doRequest(mContext,
				IndustryWebInterface.METHOD_Get_HvSpecial_Types,
				IndustryWebParam.paraGetHvSpecialTypes, values1, mWebService,
				mWebService);
	}

	private void initListener() {

		// by section
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String showText, String rregionId) {
				onRefresh(viewLeft, showText, rregionId, tid);
			}
		});

		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText, String typeId) {
				onRefresh(viewMiddle, showText, rid, typeId);
			}
		});
	}

	// refresh expandTabView view title
	private void onRefresh(View view, String showText, String region,
			String type) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		// Only a changed title triggers a reload, and a view missing from mViewArray gives -1 and
		// is ignored.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			// Titles longer than four characters are cut, so a six-character name such as ABCDEF
			// shows as ABCD....
			if (showText.length() > 4)
				expandTabView.setTitle(showText.substring(0, 4) + "...",
						position);
			else
				expandTabView.setTitle(showText, position);
			rid = region;
			tid = type;
			page = 1;
			pageAddSize = 20;
			isLoadMore = false;
			getSpecialList();
		}
	}

	private int getPositon(View tView) {

		for (int i = 0; i < mViewArray.size(); i++) {
			// Compares by identity, so only the exact pane instances added in initVaule match.
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity only when onPressBack returns false; a true result consumes
		// the press.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	/**
	 * mTag是用来区分不同的网络请求，需要和访问url对应
	 */
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals(IndustryWebInterface.METHOD_Get_HvSpecial_List)) {
			if (response.getContent() != null) {
				mNoDataImage.setVisibility(View.GONE);
				mRefreshListView.setVisibility(View.VISIBLE);

				Type token = new TypeToken<List<MciHvSpecialBase>>() {
				}.getType();
				// The cast below depends on the content matching this TypeToken type once
				// pharseZipResult has run.
				RequestHelper.pharseZipResult(response, token);
				specialList = (List<MciHvSpecialBase>) response.getContent();
				if (!TextUtils.isEmpty(response.getMsg())) {
					// An empty msg leaves pageCount at its previous value; text that is not a
					// number makes parseInt throw.
					pageCount = Integer.parseInt(response.getMsg());
				}

				// Load-more appends to the rows. A refresh replaces them, also with an empty
				// list.
				if (isLoadMore) {
					// With pageCount 45, page 2 arrives while pageAddSize is 20, so it grows to
					// 40; page 3 brings 5 rows, making 45; the next pull-up then stops in
					// onPullUpToRefresh because 45 >= 45.
					if (pageAddSize >= pageCount) {
						ToastUtils.showMessage("没有更多数据了");
					} else {
						// 列表收到了信息,但是页面已显示的信息的总数并没有增加,须在此设置.
						pageAddSize += specialList.size();
					}

					if (response.getContent() != null)
						mAdapter.addList(specialList);
				} else {
					if (specialList != null) {
						mAdapter.notifyDataSetChanged(specialList, 1, keyword);
						if (specialList.size() == 0)
							ToastUtils.showMessage("没有数据");
					}
				}

			} else {
				ToastUtils.showMessage("没有数据");
				mNoDataImage.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
			}
			// Clearing isLoading lets a later pull-down send a request again.
			isLoading = false;
			mRefreshListView.onRefreshComplete();
		} else if (mTag.equals(IndustryWebInterface.METHOD_Get_HvSpecial_Types)) {
			if (response.getContent() != null) {
				Type token = new TypeToken<List<McHvType>>() {
				}.getType();
				RequestHelper.pharseZipResult(response, token);
				// The reply content must be an ArrayList for this cast to succeed; viewMiddle is
				// updated only when the list has entries.
				typeList = (ArrayList<McHvType>) response.getContent();
				if (typeList.size() > 0) {
					viewMiddle.getData(this, typeList);
				} else {
					ToastUtils.showMessage("没有数据");
				}
			} else {
				ToastUtils.showMessage("没有数据");
			}
		}
		// Runs for every tag, including ones neither branch matches, so the spinner, progress bar
		// and dialog close on any reply.
		mRefreshListView.onRefreshComplete();
		setProgressBarVisible(false);
		dimissDialog();
	}

	@Override
	/**
	 * mTag是用来区分不同的网络请求，需要和访问url对应
	 */
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals(IndustryWebInterface.METHOD_Get_HvSpecial_List)) {
			// Undoes the page++ from onPullUpToRefresh so the next pull asks for the same page,
			// and never takes page below 1.
			if (isLoadMore && page > 1)
				page--;
			if (!TextUtils.isEmpty(errorMsg)) {
				// The method name is put in front of the server's error text.
				ToastUtils.showMessage("METHOD_Get_HvSpecial_List"
						+ errorMsg);
			}
		} else if (mTag.equals(IndustryWebInterface.METHOD_Get_HvSpecial_Types)) {
			if (!TextUtils.isEmpty(errorMsg)) {
				ToastUtils.showMessage(errorMsg);
			}
		}
		// Runs for every failure, so a later pull-down is no longer blocked by isLoading.
		isLoading = false;
		mRefreshListView.onRefreshComplete();
		setProgressBarVisible(false);
		dimissDialog();
	}

	@Override
	public void onLeftClick() {
		// Hides the soft keyboard before leaving.
		HideInputToken(mRefreshListView);
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// isLoading blocks a second pull-down while one is pending; the else branch only keeps the
		// spinner showing.
		if (!isLoading) {
			getTimeText("categories_find_updateTime");
			isLoading = true;
			page = 1;
			pageSize = 20;
			pageAddSize = 20;
			getSpecialList();

			isLoadMore = false;
			mRefreshListView.setRefreshing();
		} else {
			mRefreshListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(mRefreshListView, false, true, "");
		// Sends no request once pageAddSize has reached pageCount; mHandler shows the toast and
		// closes the spinner instead.
		if (pageAddSize >= pageCount) {
			isLoadMore = false;
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			// If this request fails, onFailed steps page back down.
			page++;

			isLoadMore = true;
			getSpecialList();
			mRefreshListView.setRefreshing();
		}
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// Reloads page 1 with the current filters but leaves isLoadMore and pageAddSize as they
		// were, so onSuccess handles the reply under whichever mode was last set.
		if (intent.getAction().equals(
				IndustryIntentFilter.IndustrySearchActivity[0])) {
			page = 1;
			pageSize = 20;
			getSpecialList();

		}
	}

	/**
	 * Bound to the main looper, so the toast and list calls in handleMessage run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				// Clears both flags so the next pull-down or filter change starts from a fresh
				// state.
				isLoading = false;
				mRefreshListView.setRefreshing();
				mRefreshListView.onRefreshComplete();
				isLoadMore = false;
				break;
			}
		}
	};

}
