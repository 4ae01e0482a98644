/*
 * Shows a scenery screen with a self-advancing carousel of recommended items above a
 * pull-to-refresh waterfall list, plus a search box and a tag drop-down. onCreate builds the views
 * and then sends three requests: tags, recommendations and the first list page. Their results come
 * back through onSuccess and onFailed, which are told apart by the request name given to
 * doRequest. The fields page, isRefresh, isHasData and isLoading carry the paging state between
 * getData, onRefresh, onLoadMore and the list response. The fields position, flag and isExit are
 * shared by the carousel thread, mHandler and the page listener.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvRecommendedSceneryList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYKnowingLife.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.SceneryPagerAdapter;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.ScenerypopListAdapter;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.StaggeredAdapter;
import com.android.SYKnowingLife.Extend.Country.scenery.view.PullWallFallList;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SceneryMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, PullWallFallList.IXListViewListener, AdapterView.OnItemClickListener{
	/**
	 * Static, so the current search text outlives this instance; it is set by textWatcher, sent as
	 * the second list-request value, and reset to empty in onDestroy.
	 */
	public static String queryName = "";

	private int popupWindowSelect = 0;// popupWindow选中
	private ViewPager mViewPager;//切换图片view
	private SceneryPagerAdapter adAdapter;// viewpager适配器
	private RadioGroup radioGroup;// viewpager隐藏的radioGroup
	private ImageView attentionImageView;// 关注

	/**
	 * Set in onDestroy; it ends the carousel thread's loop and makes textWatcher ignore the
	 * editText clear that follows it.
	 */
	private boolean isExit = false;//返回再刷新
	private boolean isRefresh = true;// 是否刷新
	private boolean isFirstGet = true;// 是否第一次取数据
	private boolean isHasData = true;// 是否有更多数据
	/**
	 * Number of carousel pages; the recommendation response sets it to at most 8, and the default
	 * of 3 is used when that response is empty or fails.
	 */
	private int vsize = 3;//vpager显示数量
	private int page = 1;// 初始取第一页
	private int size = 10;// 每次取条数
	/**
	 * The carousel page that mHandler moves to next; onPageSelected also updates it, so a manual
	 * swipe changes where auto-advance continues.
	 */
	private int position = 0;//vpager当前的下标  0起始值
	private boolean isLoading = false;// 数据加载中
	private TextView adTitle;// vpager标题
	private EditText editText;

	private RelativeLayout mRelativeLayout;//vpager布局
	private ImageView emptyImageView;//数据为空时，显示的图案

	private ListView popListView;// 下拉菜单
	private ScenerypopListAdapter popAdapter;// 热销语录适配器

	private ImageFetcher mImageFetcher;// 图片加载

	private PullWallFallList mAdapterView = null;//自定义listview
	private StaggeredAdapter mAdapter = null;//适配器
	/**
	 * Set true in onStart and false in onStop; mHandler only turns the page while it is true.
	 */
	private boolean flag = true;// 利用消息机制实现自动轮播线程标志
	//vpager的下方列表数据
	private List<MciHvSceneryList> rList;
	//vpager的上方推荐数据
	private List<MciHvRecommendedSceneryList> rsList;
	//装载ImageView的数组
	private List<ImageView> viewList;
	//热销，历史 下拉选择数据
	private List<MciHvTag> popList;
	//下拉选择框
	private PopupWindow popupWindow;

	//自动轮播列表
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is posted every 3 seconds by the thread started in onSuccess.
			switch (msg.what) {
			case 1:
				if (flag) {
					position++;
					mViewPager.setCurrentItem(position);
					// Wraps the carousel: with vsize 3, position runs 1, 2, then resets to -1, so
					// the next tick shows page 0 and the cycle repeats 0, 1, 2.
					if (position > vsize-2) {
						position = -1;
					}
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = loadContentView(R.layout.scenery_main_layout);
		// 合并的标题栏
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, true);// 设置标题栏显示

		initView(view);
		setTitleBarText("", "魅力风景", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_publish);
		// A "scenery.refresh" broadcast reaches handleReceiver, which reloads the list from page
		// 1.
		registerReceiver(new String[]{"scenery.refresh"});

		// These three requests are independent; only the list request shows the loading dialog,
		// and it is the only one tied to isLoading.
		getHvSceneryTagsToSys();// 取标签(下拉菜单)
		getRecommendData();// 取推荐头条数据
		getData();// 取列表数据
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		if ("scenery.refresh".equals(intent.getAction())) {
			//返回刷新列表
			onRefresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 初始化组件
	 * @param view
	 */
	private void initView(View view){
		// The lists must exist before the adapters; each list is later refilled in place and
		// followed by notifyDataSetChanged.
		rList = new ArrayList<MciHvSceneryList>();
		rsList = new ArrayList<MciHvRecommendedSceneryList>();
		viewList = new ArrayList<ImageView>();

		adAdapter = new SceneryPagerAdapter(SceneryMainActivity.this, viewList, rsList);

		popList = new ArrayList<MciHvTag>();									
		popAdapter = new ScenerypopListAdapter(this, popList);
		// Runs after popAdapter is created because the popup's ListView is bound to it.
		showPopupWindow();

		attentionImageView = (ImageView) view.findViewById(R.id.scenery_main_iv_attention);//我的关注

		// 把listview_item放到headView布局里面
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View headView = inflater.inflate(R.layout.scenery_main_list_header, null);

		// 顶部vpager布局
		mRelativeLayout = (RelativeLayout) headView.findViewById(R.id.scenery_main_List_header_rel);   
		radioGroup = (RadioGroup) headView.findViewById(R.id.scenery_main_List_header_radiogroup);
		adTitle = (TextView) headView.findViewById(R.id.scenery_main_List_header_title);

		editText = (EditText) headView.findViewById(R.id.scenery_main_search);//搜索编辑框
		editText.addTextChangedListener(textWatcher);
		mViewPager = (ViewPager) headView.findViewById(R.id.scenery_main_List_header_viewpager);//顶部滚动条

		emptyImageView = (ImageView) headView.findViewById(R.id.scenery_main_empty);//空白

		// The carousel's height is half the screen width, as computed by getButtonViewPager.
		mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getButtonViewPager()));
		mViewPager.setAdapter(adAdapter);
		mViewPager.setCurrentItem(position);
		mViewPager.setOnPageChangeListener(this);//viewpage 切换监听
		radioGroup.setOnCheckedChangeListener(this);
		// Clicks are handled in onClick, which opens SceneryMyActivity or asks the user to log in.
		attentionImageView.setOnClickListener(this);


		// 瀑布流
		mAdapterView = (PullWallFallList) view.findViewById(R.id.scenery_main_list);// findView 就是咱们定义的ListView控 件

		//设置支持上拉加载
		mAdapterView.setPullLoadEnable(true);
		// Pull-down calls onRefresh and pull-up calls onLoadMore.
		mAdapterView.setXListViewListener(this);
		// 绑定数据
		mAdapter = new StaggeredAdapter(this, rList, true);

		// 图片缓存处理
		mImageFetcher = new ImageFetcher(SceneryMainActivity.this, 240);
		mImageFetcher.setLoadingImage(R.drawable.media_notice_ad_imageload);

		mAdapterView.addHeaderView(headView);// 向上拉刷新里面添加头布局

		mImageFetcher.setExitTasksEarly(false);
		mAdapterView.setAdapter(mAdapter);
	}

	/**
	 * 显示标签选择窗口
	 */
	private void showPopupWindow() {// 弹出显示标签
		// 一个自定义的布局，作为显示的内容
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.commodity_site_select_popupwindow, null);
		popupWindow = new PopupWindow(popupView);
		WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();

		// The tag popup is one third of the screen wide.
		popupWindow.setWidth(width / 3);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popListView = (ListView) popupView.findViewById(R.id.popupwindow_lv);
		popListView.setAdapter(popAdapter);
		popListView.setOnItemClickListener(this);
		popupWindow.setFocusable(true);
		// A background drawable is set together with outside-touchable so that a tap outside the
		// popup can dismiss it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_window_site_select_column_background));
		popupWindow.setOutsideTouchable(true);
	}

	//列表条目点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupWindowSelect = position;
		popAdapter.notifyDataSetChanged();//热销语录下标改变之后，刷新适配器
		// The chosen tag's id and name are passed to ScenerySpecialActivity, and a preference flag
		// is set so that screen knows to fetch its data.
		String TagsName = popList.get(position).getFName();
		String tagsID = popList.get(position).getFTID();
		Intent intent = new Intent(SceneryMainActivity.this, ScenerySpecialActivity.class);
		intent.putExtra("id", tagsID);
		intent.putExtra("name", TagsName);
		SharedPreferencesUtil.setBooleanValueByKey("isSpecialgetdate", true);//专辑里的音视频刷新
		startActivity(intent);					
		popupWindow.dismiss();
	}

	@Override
	protected void onStart() {
		flag = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		flag = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Records when the user left this screen under "hvSceneryLastTime".
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lastTime = dateformat1.format(new Date());
		SharedPreferencesUtil.setStringValueByKey("hvSceneryLastTime", lastTime);

		// Must come before editText.setText(""): that clear fires onTextChanged, which does
		// nothing once isExit is true, so no refresh is queued.
		isExit = true;
		
		editText.setText("");
		queryName = "";
		super.onDestroy();
	}

	/**
	 * 动态设置VPImageView内容
	 * 
	 * @param count
	 */
	private void setData(int count) {
		// 动态添加图片并赋值
		for (int i = 0; i < count; i++) {
			// Each page starts with the loading placeholder image; onSuccess later loads the real
			// image into the same ImageView by index.
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);//铺满
			imageView.setImageResource(R.drawable.media_notice_ad_imageload);
			viewList.add(imageView);
		}
		// 设置RadioButton并赋值
		for (int i = 0; i < count; i++) {
			RadioButton rButton = (RadioButton) radioGroup.getChildAt(i);
			rButton.setVisibility(View.VISIBLE);
			// The tag holds the dot's page index, which onCheckedChanged reads back to move the
			// pager.
			rButton.setTag(i);
			rButton.setBackgroundResource(R.drawable.slide_image_dot_c2);
			rButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Clicking dot 0 checks it, which fires onCheckedChanged and selects page 0 with its
		// title.
		radioGroup.getChildAt(0).performClick();
	}

	/**
	 * 获取风景标签
	 */
	private void getHvSceneryTagsToSys() {
		Object[] values = {0, 1, 8};
		KLApplication.getInstance().doRequest(SceneryMainActivity.this, "GetHvSceneryTags", 
				SceneryWebParams.paraGetHvSceneryTags, values, mWebService, mWebService);
	}

	/**
	 * 获取推荐的头条数据
	 */
	private void getRecommendData() {
		Object[] values = {};
		KLApplication.getInstance().doRequest(SceneryMainActivity.this,
				"GetHvRecommendedSpecialList", SceneryWebParams.paraGetHvRecommendedSpecialList, values,
				mWebService, mWebService);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// The dialog appears only before the first list response; later refreshes rely on the
		// list's own pull indicators.
		if (isFirstGet) {
			showDialogByStr("数据加载中...");
		}
		// isLoading blocks a second list request while one is in flight. Any response clears it,
		// and so does any failure.
		if (!isLoading) {
			isLoading = true;
			// Request values in order: 0, search text, page number and page size.
			Object[] values = { 0, queryName, page, size };
			KLApplication.getInstance().doRequest(SceneryMainActivity.this,
					"GetHvSceneryList", SceneryWebParams.paraGetHvSceneryList, values,
					mWebService, mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvSceneryTags")) {
			//tag名 下拉菜单
			Type zipType = new TypeToken<List<MciHvTag>>() {

			}.getType();
			if (response.getContent() != null) {
				// After pharseZipResult, getContent is cast to the list type described by zipType.
				RequestHelper.pharseZipResult(response, zipType);
				List<MciHvTag> mlInfos = (List<MciHvTag>) response.getContent();
				if (mlInfos != null && mlInfos.size() > 0) {
					popList.addAll(mlInfos);
					popAdapter.notifyDataSetChanged();
				}
			}
		} else if (mTag.equals("GetHvRecommendedSpecialList")) {
			//获取推荐的头条数据
			Type zipType = new TypeToken<List<MciHvRecommendedSceneryList>>() {

			}.getType();
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
				List<MciHvRecommendedSceneryList> mList = (List<MciHvRecommendedSceneryList>) response
						.getContent();
				if (mList != null && mList.size() > 0) {
					// Caps the carousel: 5 items give vsize 5, while 12 items give vsize 8 and
					// only the first 8 are shown.
					if (mList.size() < 8) {
						vsize = mList.size();
					}else {
						vsize = 8;
					}
					// setData runs before rsList is refilled. Its performClick on dot 0 therefore
					// shows the placeholder title, which the adTitle.setText below then replaces.
					setData(vsize);
					mRelativeLayout.setVisibility(View.VISIBLE);
					rsList.clear();
					rsList.addAll(mList);
					adAdapter.notifyDataSetChanged();
					for (int i = 0; i < vsize; i++) {
						// Loads each of the first vsize title images into the placeholder
						// ImageView that setData created for that page.
						mImageFetcher.loadImage(rsList.get(i).getFTitleImg(), viewList.get(i));
					}
					adTitle.setText(rsList.get(0).getReTName());

					// This thread runs while rsList is non-empty and the activity is not destroyed,
					// and posts message 1 every 3 seconds. onStop only suppresses the page change
					// through flag; the thread keeps posting.
					new Thread(){
						public void run() {
							while (rsList.size() > 0 && !isExit) {
								SystemClock.sleep(3000);// 3秒切换一次图片
								mHandler.sendEmptyMessage(1);// 通知界面切换图片
							}
						};
					}.start();
				}else {
					// An empty recommendation list still builds vsize placeholder pages, 3 unless
					// changed earlier.
					setData(vsize);
				}
			}
		}else if (mTag.equals("GetHvSceneryList")) {
			//获取风景列表数据
			dimissDialog();
			Type zipType = new TypeToken<List<MciHvSceneryList>>() {}.getType();
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
			}
				// No content (nothing found) is handled as an empty page.
				List<MciHvSceneryList> mList = (List<MciHvSceneryList>) response.getContent();
				// A refresh replaces the list, while a load-more (isRefresh false) appends to it.
				if (isRefresh) {
					if (mList != null && mList.size() > 0) {
						emptyImageView.setVisibility(View.GONE);
						mAdapterView.setFootViewVisiable(true);
						rList.clear();
						rList.addAll(mList);
						mAdapter.notifyDataSetChanged();
						// A short page ends paging: with size 10, a page of 7 items sets isHasData
						// false, so onLoad turns off pull-up loading.
						if (mList.size() < size) {
							isHasData = false;
						}
					}else {
						// An empty refresh clears the list and shows the empty image, hiding the
						// footer.
						rList.clear();
						emptyImageView.setVisibility(View.VISIBLE);
						mAdapterView.setFootViewVisiable(false);//没有数据时，关闭pulllistView
						mAdapter.notifyDataSetChanged();
						isHasData = false;
					}
				}else {
					if (mList != null && mList.size() > 0) {
						rList.addAll(mList);
						mAdapter.notifyDataSetChanged();
						if (mList.size() < size) {
							isHasData = false;
						}
					} else {
						// An empty load-more page means the end was reached, so paging stops and a
						// toast tells the user.
						isHasData = false;
						showToast("没有更多");
					}
				}
				isFirstGet = false;
				isLoading = false;
				// Releasing isLoading before onLoad lets the next pull trigger a new request.
				onLoad();//刷新结束之后，显示更新时间
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvRecommendedSpecialList")) {
			// 获取推荐的头条数据
			setData(vsize);
		}else if (mTag.equals("GetHvSceneryList")) {
			dimissDialog();
			// Ends both pull indicators. When no data remains, load-more is also closed, so a
			// failed request keeps the list in its previous paging state.
			mAdapterView.stopRefresh(isHasData);
			mAdapterView.stopLoadMore(isHasData);
			if (!isHasData) {
				mAdapterView.closeLoadMore();
				mAdapterView.setPullLoadEnable(false);
			}
			isLoading = false;
		}

		// Any failure with a message, whatever the request, is shown as a toast.
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// The reload runs after 2 seconds. It resets paging to page 1 with more data assumed, and
		// turns pull-up loading back on. If a list request is still in flight, getData sends
		// nothing.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRefresh = true;
				isHasData = true;
				page = 1;
				mAdapterView.setPullLoadEnable(true);// 开启上拉加载
				getData();
			}
		}, 2000);

	}

	/**
	 * 加载数据
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Returning before page++ keeps page equal to the last page that was actually
				// requested.
				if (isLoading) {
					return;
				}
				isRefresh = false;
				page++;
				getData();
			}
		}, 2000);
	}

	/**
	 * 更新列表视图
	 */
	private void onLoad() {
		// When the last page has been reached, load-more is closed and disabled; otherwise it is
		// only stopped so the user can pull again.
		mAdapterView.stopRefresh(isHasData);
		if (!isHasData) {
			mAdapterView.closeLoadMore();
			mAdapterView.setPullLoadEnable(false);
		}else {
			mAdapterView.stopLoadMore(isHasData);
		}
		mAdapterView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scenery_main_iv_attention:// 我的关注
			if (UserUtil.getInstance().isLogin()) {
				startKLActivity(SceneryMyActivity.class, new Intent());
			}else {
				KLApplication.getInstance().pleaseLogin(SceneryMainActivity.this);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int pageViewIndex) {
	}

	@Override
	public void onPageScrolled(int pageViewIndex, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pageViewIndex) {
		// Keeping position in step with swipes makes auto-advance continue from the page the user
		// chose.
		this.position = pageViewIndex;
		// Checking the matching dot fires onCheckedChanged, which updates the title for this page.
		radioGroup.getChildAt(position).performClick();
		mViewPager.setCurrentItem(position, false);
	}

	/**
	 * 获取顶部滑动图片长宽
	 *
	 * @return
	 */
	private int getButtonViewPager() {
		Display mDisplay = this.getWindowManager().getDefaultDisplay();
		// For example, a 1080-pixel-wide screen gives a carousel 540 pixels high.
		int width = mDisplay.getWidth() * 1 / 2;
		return width;
	}


	/*
	 * viewpager：自定义的滚动条，当数据更新时，点击选中(方便切换，偷懒的方法)
	 * */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rButton = (RadioButton) group.findViewById(checkedId);
		// The index comes from the tag set in setData.
		int index = (Integer) rButton.getTag();
		mViewPager.setCurrentItem(index);
		// Before rsList is filled, the placeholder title is shown instead.
		if (rsList.size() > 0 && index < rsList.size()) {
			adTitle.setText(rsList.get(index).getReTName());
		} else {
			adTitle.setText("标题加载中...");
		}
	}

	/*
	 * 编辑框监听
	 * */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!isExit) {
				if (s.length() > 0) {
					// The text is trimmed before use, so a search of "  lake " is sent as "lake".
					queryName = s.toString().trim();
				} else {
					queryName = "";
				}
				
				// Each text change queues its own delayed refresh from page 1.
				onRefresh();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onLeftClick() {
		// The keyboard is hidden before the screen closes.
		HideInputToken(attentionImageView);
		finish();
	}

	@Override
	public void onMiddleClick() {
		// 标题下弹出标签选择窗口
		int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The popup drops below the middle title, shifted left by one twenty-fourth of the screen
		// width, such as 45 pixels on a 1080-pixel screen.
		popupWindow.showAsDropDown(containerView.getMiddleTitleBar(), -width / 24, 0);
	}

	@Override
	public void onRightClick() {
		// Publishing needs a logged-in user; otherwise the login prompt is shown.
		if (!UserUtil.getInstance().isLogin()) {
			KLApplication.getInstance().pleaseLogin(SceneryMainActivity.this);
		} else {
			startKLActivity(SceneryPublishActivity.class, new Intent());
		}
	}
}
