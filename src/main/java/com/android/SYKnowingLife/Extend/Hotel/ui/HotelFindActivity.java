/*
 * Lets the user search hotels, filtering by region, price range, hotel type, keyword and sort
 * order, with paged pull-to-refresh results. The filter fields rid, tid, minPrice, maxPrice, type
 * and keyword, together with page and pageSize, make up every SearchHvHotel request built in
 * getSpecialList. The three ExpandTabView dropdowns, the sort toggle, the search box and the
 * broadcast receiver each change some of these fields and then search again. A separate
 * GetHvHotelTypes request loads the hotel types into the type dropdown. onSuccess and onFailed
 * route each reply by its request tag, and paging compares pageAddSize with the total pageCount
 * reported by the server.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.KnowingLife.Core.Widget.Table.ExpandTabView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.McHvType;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.IndustryIntentFilter;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.views.ViewLeft;
import com.android.SYKnowingLife.Extend.Hotel.View.HotelLeftView;
import com.android.SYKnowingLife.Extend.Hotel.View.HotelMiddleView;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.MyHotelCollectAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelItem;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotelFindActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private ExpandTabView expandTabView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private List<McHvType> typeList = new ArrayList<McHvType>();
	/**
	 * Loaded from preferences before each type request.
	 */
	private String lastGetTime = "";
	private String rid = "";
	private String tid =  "";

	private ViewLeft viewLeft1;
	private HotelLeftView viewLeft2;
	private HotelMiddleView viewMiddle;
	private ToggleButton mToogleButton;
	private PullToRefreshListView mRefreshListView;
	private MyHotelCollectAdapter mAdapter ; 
	private ImageView mNoDataImage;
	private EditText mEditText;
	
	/**
	 * Sent as the sort field of every search.
	 */
	private int type = 0; //排序类型，0默认排序，1人气排序
	private String keyword = "";
	private int page = 1;
	private int pageSize = 20;  //每页行数
	/**
	 * Running count of rows received so far, compared with pageCount to decide whether another
	 * page exists.
	 */
	private int pageAddSize = 20; //累计每页行数
	/**
	 * Total row count parsed from the search reply's message. While it stays 0, every pull-up
	 * reports that there is no more data.
	 */
	private int pageCount = 0;
	private static final int LOAD_MORE_DATA_NOMORE = 2;
	private List<MciHvHotelItem> specialList = new ArrayList<MciHvHotelItem>();
	private boolean isLoading = false;
	private boolean isLoadMore = false;
	private float minPrice = 0;
	/**
	 * 1000 also acts as the upper bound for the open-ended "above" price choice.
	 */
	private float maxPrice = 1000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View contentView = loadContentView(R.layout.country_industry_categories_find_layout);
		setContentLayoutVisible(true);
		
		GetRegionDataTask task = new GetRegionDataTask(this);
		task.execute();
		
		getSpecialList();
		getVillageSpecialList();
		
		initTitleBar();
		initView(contentView); 
		initVaule();                                    
		initListener(); 
		
		
		registerReceiver(IndustryIntentFilter.IndustrySearchActivity);
		
	}
	
	private void initTitleBar(){
		showTitleBar(true, true, false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "民宿查询", "");
		
		setTitleBarVisible(true);
		setProgressBarVisible(true);
	}
	
	private void initView(View v){
		
		expandTabView = (ExpandTabView) v.findViewById(R.id.categories_find_etv);
		LinearLayout.LayoutParams param=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
		expandTabView.setLayoutParams(param);
		mToogleButton = (ToggleButton) v.findViewById(R.id.categories_find_toggle_button);
		
		//无数据
		mNoDataImage= (ImageView) findViewById(R.id.no_data);
	    mNoDataImage.setVisibility(View.GONE);
	    
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		mAdapter = new MyHotelCollectAdapter(this, specialList, "");
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);
		// The last-updated label for pull-down is restored from preferences when a time was saved
		// before.
		String time = SharedPreferencesUtil.getStringValueByKey("HotelFindActivity_updateTime", "");
		if (!TextUtils.isEmpty(time)) {
			mRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + time);
		} else {
			setTextLabel(mRefreshListView, true, false, "");
		}
		setTextLabel(mRefreshListView, false, true, "");
		
		
		mEditText = (EditText) findViewById(R.id.categories_find_et);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit to the search box fires a new search with the current filters, page
				// and page size.
				keyword = mEditText.getText().toString();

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
	}
	
	/**
	 * The view order in mViewArray must match the tab titles, because getPositon returns a view's
	 * index in this list as its tab position.
	 */
	private void initVaule(){
		viewLeft1 = new ViewLeft(this);
		viewLeft2 = new HotelLeftView(this);
		viewMiddle = new HotelMiddleView(this, typeList);
		mViewArray.add(viewLeft1);
		mViewArray.add(viewLeft2);
		mViewArray.add(viewMiddle);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("全部区域");
		mTextArray.add("距离  ");
		mTextArray.add("区域  ");
		
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(viewLeft1.getShowText(), 0);
		expandTabView.setTitle(viewLeft2.getShowText(), 1);
		expandTabView.setTitle(viewMiddle.getShowText(), 2);
	} 
	
	// 请求参数：最低价格、最高价格、区域id、类型id、排序类型、关键字、页码、每页条数
	private void getSpecialList(){
		// The values are passed positionally alongside HotelWebParam.paraSearchHvHotel, so their
		// order must stay in step with that parameter list.
		Object[] values = {minPrice,maxPrice,rid,tid,type,keyword,page,pageSize};
		KLApplication.getInstance().doRequest(mContext, "SearchHvHotel", HotelWebParam.paraSearchHvHotel, values,
				mWebService, mWebService);
		
	}
	
	private void getVillageSpecialList() {
		lastGetTime = SharedPreferencesUtil.getStringValueByKey("HotelFindActivity_LastTime", "");
		Object[] values = new Object[1];
		// The type request carries one empty-string argument.
		values[0] = "";
		KLApplication.getInstance().doRequest(mContext,
				"GetHvHotelTypes", HotelWebParam.paraGetHvHotelTypes,
				values, mWebService, mWebService);
	}

	
	private void initListener(){
		viewLeft1.setOnSelectListener(new ViewLeft.OnSelectListener() {
			public void getValue(String showText,String selectedId) {
				// The region dropdown replaces rid and keeps the current tid.
				onRefresh(viewLeft1, showText,selectedId,tid);
			}
		});

		viewMiddle.setOnSelectListener(new HotelMiddleView.OnSelectListener() {
			public void getValue(String showText,String selectedId) {
				// The type dropdown keeps rid and replaces tid with the chosen id.
				onRefresh(viewMiddle, showText,rid,selectedId);
			}
		});
		
		viewLeft2.setOnSelectListener(new HotelLeftView.OnSelectListener() {
			public void getValue(String showText) {
				// The price label is parsed into bounds. ">300" gives 300 to 1000, "100-200" gives
				// 100 to 200, and any other text sets both bounds to 0. The text around ">" or "-"
				// must be numeric for Float.parseFloat to succeed.
				if(showText.contains(">")||showText.contains("-")){
					if(showText.contains(">")){
						minPrice = Float.parseFloat(showText.substring(1));
						maxPrice = 1000;
					}else{
						minPrice =Float.parseFloat(showText.substring(0, showText.indexOf("-")));
						maxPrice =Float.parseFloat(showText.substring(showText.indexOf("-")+1));
					}
				}else{
					minPrice =0;
					maxPrice =0;
				}
				onRefresh(viewLeft2, showText,rid,tid);
			}
		});
		
		mToogleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				    if(isChecked)
				    	mToogleButton.setText("人气排序");
				    else
				    	mToogleButton.setText("默认排序");
				
				   // Maps the toggle to the sort code, 1 when checked and 0 otherwise, then
				   // searches again.
				   type = isChecked ? 1 : 0;
				   getSpecialList();
			}
		
		});
	}

	
	/**
	 * Closes the open dropdown first. The new ids are applied and a search is sent only when the
	 * chosen label differs from the tab's current title, so picking the same entry again changes
	 * nothing. Price bounds are already set by the caller even in that case.
	 */
	private void onRefresh(View view, String showText,String selectedId,String selectedId2) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if(position>=0){
			if (!expandTabView.getTitle(position).equals(showText)) {
				expandTabView.setTitle(showText, position);
				rid = selectedId;
				tid = selectedId2;
				getSpecialList();
			}
		}
	}

	/**
	 * Matches by identity and returns -1 for a view that is not one of the three tabs.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void onBackPressed() {
		// The activity finishes only when onPressBack returns false.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("SearchHvHotel")) {
			if (response.getContent() != null) {
				mNoDataImage.setVisibility(View.GONE);
				mRefreshListView.setVisibility(View.VISIBLE);
				Type type = new TypeToken<List<MciHvHotelItem>>() {}.getType();
				// Decodes the zipped reply into a typed list before getContent is read.
				RequestHelper.pharseZipResult(response, type);
				specialList = (List<MciHvHotelItem>) response.getContent();
				if(!TextUtils.isEmpty(response.getMsg())){
				pageCount = Integer.parseInt(response.getMsg());
				}
				// Example with a pageCount of 45: the first page sets pageAddSize to 20. The
				// second page raises it to 40, and a third page of 5 rows raises it to 45. After
				// that, the next pull-up stops before any request is sent.
				if(isLoadMore){
					if(pageAddSize>=pageCount){
						ToastUtils.showMessage("没有更多数据了");
					}else
					{
						pageAddSize = pageAddSize + specialList.size();
					}
					if(response.getContent() != null){
						// A load-more reply is appended even when the limit check above has shown
						// the no-more message.
						mAdapter.addList(specialList);
					}
				}else{
					// A fresh search with no rows leaves the previous list on screen.
					if(specialList != null && specialList.size() > 0){
						mAdapter.notifyDataSetChanged(specialList, keyword);
					}
				}
			}
			else
			{
				ToastUtils.showMessage("没有数据");
				mNoDataImage
				.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
				
			}
			isLoading = false;
			mRefreshListView.onRefreshComplete();
		} else if(mTag.equals("GetHvHotelTypes")){
			if(response.getContent() != null){
				Type type = new TypeToken<List<McHvType>>() {}.getType();
				RequestHelper.pharseZipResult(response, type);
						
				typeList = (List<McHvType>) response.getContent();
				String time = response.getMsg();
				// The reply message is stored as the last type-fetch time.
				SharedPreferencesUtil.setStringValueByKey("HotelFindActivity_LastTime", time);
				LogUtil.e("zhang", "typeList.size()"+typeList.size());
				if(typeList.size()>0){
					viewMiddle.getData(this,typeList);
				}else{
					ToastUtils.showMessage("没有更多房屋类型数据");
				}
				
			}else{
				ToastUtils.showMessage("没有更多房屋类型数据");
			}
			
		}
		// Runs for every tag, so the spinner and progress indicators are cleared whichever request
		// finished.
		mRefreshListView.onRefreshComplete();
		setProgressBarVisible(false);
		dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if(mTag.equals("SearchHvHotel")){
			if (!TextUtils.isEmpty(errorMsg)) {
				ToastUtils.showMessage("METHOD_Get_HvSpecial_List" + errorMsg);
			}
		}else if(mTag.equals("GetHvHotelTypes")){
			if(!TextUtils.isEmpty(errorMsg)){
				ToastUtils.showMessage(errorMsg);
			}
		}
		// Clearing isLoading on failure too lets the next pull-down send a request.
		isLoading = false;
		mRefreshListView.onRefreshComplete();
		setProgressBarVisible(false);
		dimissDialog();
	}

	@Override
	public void onLeftClick() {
		// Hides the soft keyboard before the screen closes.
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
		// The isLoading guard stops overlapping pull-down requests. A repeat pull only keeps the
		// spinner showing.
		if (!isLoading) {
			getTimeText("HotelFindActivity_updateTime");
			isLoading = true;
			page = 1;
			pageSize = 20;
			// Paging state is reset to the first page of 20 before the request is sent.
			pageAddSize = pageSize;
			getSpecialList();
			isLoadMore = false;
			mRefreshListView.setRefreshing();
		} else {
			mRefreshListView.setRefreshing();
		}
		
	}

	/**
	 * Handled on the main looper. The no-more message clears the loading flags and closes the
	 * pull-up spinner.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				isLoading = false;
				mRefreshListView.setRefreshing();
				mRefreshListView.onRefreshComplete();
				isLoadMore = false;
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(mRefreshListView, false, true, "");
		// Once the received rows reach pageCount, no request is made. Otherwise page advances and
		// the reply is appended.
		if(pageAddSize >= pageCount){
			isLoadMore = false;
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		}else{
			page ++;
			isLoadMore = true;
			getSpecialList();
			mRefreshListView.setRefreshing();
		}
	}
	
	@Override
	protected void handleReceiver(Context mContext, Intent intent) {
		super.handleReceiver(mContext, intent);
		// Only the first action of the registered filter triggers this reset to page 1 and a fresh
		// search.
		if(intent.getAction().equals(IndustryIntentFilter.IndustrySearchActivity[0])){
			page = 1;
			pageSize = 20;
			pageAddSize = pageSize;
			isLoadMore = false;
			getSpecialList();
		}
	}
	
}
