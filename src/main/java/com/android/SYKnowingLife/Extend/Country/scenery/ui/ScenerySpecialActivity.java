/*
 * Shows a paged, staggered list of sceneries for one tag, plus a drop-down popup that lists the
 * tags to switch between. The tag list is requested once from onCreate and appended to popList. A
 * tag choice, the "scenery.refresh" broadcast, or onResume with a stored flag each set id and call
 * onRefresh. After a 500 ms delay, onRefresh resets paging and requests page 1, while onLoadMore
 * advances page and requests the next one. Both responses return through onSuccess/onFailed keyed
 * by the request tag string. isLoading allows one list request at a time, and pendingRefresh makes
 * a refresh that arrives mid-request discard that request's result and send a new page-1 request.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYKnowingLife.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.ScenerypopListAdapter;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.StaggeredAdapter;
import com.android.SYKnowingLife.Extend.Country.scenery.view.PullWallFallList;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 魅力风景专辑页面
 */
public class ScenerySpecialActivity extends BaseActivity implements View.OnClickListener ,PullWallFallList.IXListViewListener,AdapterView.OnItemClickListener{
	/**
	 * Chooses whether a list response replaces rList (true) or is appended to it (false).
	 */
	private boolean          isRefresh          = true;//是否为刷新
	private boolean          isFirstGet         = true;// 是否第一次加载数据
	/**
	 * Cleared when a page comes back shorter than size or empty; onLoad then closes load-more
	 * until onRefresh sets it true again.
	 */
	private boolean          isHasData          = true;//是否还有数据
	/**
	 * One-based page index sent to the server; onFailed steps it back after a failed load-more.
	 */
	private int              page               = 1;
	private int              size               = 10;
	private TextView         tagNameText;							//标签名字
	private TextView         num;									// 风景数量
	private ImageView        attentionImageView, emptyImageView;	// 我的风景入口、空数据
	private String           id, name = "";             //标签ID、标签名字
	/**
	 * Index into popList of the last chosen tag; onMiddleClick marks that entry selected before
	 * showing the popup.
	 */
	private int              popupWindowSelect  = 0;
	private PopupWindow      popupWindow;
	private ListView         popListView;
	private ScenerypopListAdapter        popAdapter;
	private List<MciHvTag>   popList;								//栏目
	//风景数据
	private List<MciHvSceneryList>     rList;
	private PullWallFallList           mAdapterView         = null;
	/**
	 * Built over rList in initView; rList is only changed in place, so notifyDataSetChanged is
	 * enough to show new data.
	 */
	private StaggeredAdapter           mAdapter             = null;
	private ImageFetcher               mImageFetcher;

	/**
	 * Set in getData and cleared only by the list branch of onSuccess/onFailed; the tag request
	 * never touches it.
	 */
	private boolean isLoading = false; // 防止重复请求
	/**
	 * Set when a refresh is asked for while a list request is in flight; that request's result is
	 * then discarded and the refresh request is sent.
	 */
	private boolean pendingRefresh = false;
	/**
	 * A no-argument Handler binds to the Looper of the thread constructing the activity; onRefresh
	 * and onLoadMore post their delayed work to it.
	 */
	private Handler mHandler = new Handler() {};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.scenery_special_layout);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, true);
		initView(view);
		setTitleBarText("", "魅力风景", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setMiddleBackgroundResource(R.drawable.icon_tab_contact);
		setRightBackgroundResource(R.drawable.btn_bar_publish);
		registerReceiver(new String[] { "scenery.refresh" });
		// Runs independently of the isLoading guard, so it may overlap with a list request.
		getHvSceneryTagsToSys();
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		if ("scenery.refresh".equals(intent.getAction())) {
			onRefresh();
		}
	}

	/**
	 * 组件初始化
	 */
	private void initView(View view) {
		rList = new ArrayList<MciHvSceneryList>();
		popList = new ArrayList<MciHvTag>();
		// The adapter must exist before showPopupWindow, which attaches it to the popup's
		// ListView.
		popAdapter = new ScenerypopListAdapter(this, popList);
		
		attentionImageView = (ImageView) findViewById(R.id.scenery_special_iv_attention);
		attentionImageView.setOnClickListener(this);
		showPopupWindow();
		tagNameText = (TextView) findViewById(R.id.scenery_special_tv_bq);
		num = (TextView) findViewById(R.id.scenery_special_tv_num);
		emptyImageView = (ImageView) findViewById(R.id.scenery_special_empty);
		mAdapterView = (PullWallFallList) findViewById(R.id.scenery_special_list);
		// Enabled at start; onLoad and onFailed turn it off once isHasData is false, and onRefresh
		// turns it back on.
		mAdapterView.setPullLoadEnable(true);
		mAdapterView.setXListViewListener(this);
		mAdapter = new StaggeredAdapter(this, rList,false);
		mImageFetcher = new ImageFetcher(this, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		mAdapterView.setEmptyView(emptyImageView);
		mImageFetcher.setExitTasksEarly(false);

		mAdapterView.setAdapter(mAdapter);
	}

	private void showPopupWindow() {
		LayoutInflater flaterInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = flaterInflater.inflate(
				R.layout.commodity_site_select_popupwindow, null);
		popupWindow = new PopupWindow(view);

		WindowManager mWm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = mWm.getDefaultDisplay().getWidth();
		// Popup is a third of the screen width, e.g. 1080 px wide gives 360 px.
		popupWindow.setWidth(width / 3);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popListView = (ListView) view.findViewById(R.id.popupwindow_lv);
		popListView.setAdapter(popAdapter);
		popListView.setOnItemClickListener(this);
		// Focusable, a background drawable and outside-touchable together let a touch outside the
		// popup dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.pop_window_site_select_column_background));
		popupWindow.setOutsideTouchable(true); // 设置外部可点击
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		popAdapter.notifyDataSetChanged();
		String TagsName = popList.get(position).getFName();
		String tagsID = popList.get(position).getFTID();
		setTitleBarText("", TagsName, "");
		tagNameText.setText(TagsName);
		// id is replaced before onRefresh, and onRefresh's delayed request reads id at run time,
		// so it loads the new tag.
		this.id = tagsID;
		onRefresh();
		popupWindowSelect = position;
		popupWindow.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();

		boolean isGetData = SharedPreferencesUtil.getBooleanValueByKey(
				"isSpecialgetdate", false);
		// One-shot flag: it is cleared at once so each time it is set triggers only one reload.
		if (isGetData) {
			SharedPreferencesUtil.setBooleanValueByKey("isSpecialgetdate", false);
			// A tag stored in preferences wins; its keys are nulled so it is not reused, and only
			// when none was stored do the intent's "id" and "name" extras apply.
			id = SharedPreferencesUtil.getStringValueByKey("sceneryTagId",null);
			name = SharedPreferencesUtil.getStringValueByKey("sceneryTagName",null);	
			SharedPreferencesUtil.setStringValueByKey("sceneryTagId",null);		
			SharedPreferencesUtil.setStringValueByKey("sceneryTagName",null);
			if(id == null){
				Intent intent = getIntent();
				id = intent.getStringExtra("id");
				name = intent.getStringExtra("name");
			}
			setTitleBarText("", name, "");
			tagNameText.setText(name);
			onRefresh();
		}
	}

	/********* 获取风景标签 ************/
	private void getHvSceneryTagsToSys() {
		// Positional values for paraGetHvSceneryTags, in the same type, page, page-size order the
		// tag manager sends: type 0, page 1, 8 tags.
		Object values[] = { 0, 1, 8 };
		KLApplication.getInstance().doRequest(this, "GetHvSceneryTags",
				SceneryWebParams.paraGetHvSceneryTags, values, mWebService,
				mWebService);
	}

	/********* 获取魅力风景 ************/
	private void getData() {
		// A second call while a request is out is dropped; onRefresh avoids losing its reload by
		// setting pendingRefresh instead.
		if (isLoading) {
			return;
		}
		isLoading = true;
		Object values[] = { id,page,size};
		KLApplication.getInstance().doRequest(this, "GetHvSpecialSceneryList",
				SceneryWebParams.paraGetHvSpecialSceneryList, values,
				mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvSceneryTags")) {// 获取风景名字
			Type zipType = new TypeToken<List<MciHvTag>>() {
			}.getType();
			if (response.getContent() != null) {
				// After pharseZipResult, getContent is read as the typed list.
				RequestHelper.pharseZipResult(response, zipType);
			} else {
				return;
			}
			List<MciHvTag> mlInfos = (List<MciHvTag>) response.getContent();
			if (mlInfos != null && mlInfos.size() > 0) {
				// Tags are appended, not replaced, since this request is sent only once from
				// onCreate.
				popList.addAll(mlInfos);
				popAdapter.notifyDataSetChanged();
			}
		} else if (mTag.equals("GetHvSpecialSceneryList")) {// 获取魅力风景信息
			// This response belongs to a superseded request, possibly a load-more for a later
			// page. onRefresh has already set page 1 and isRefresh, so isLoading is cleared to let
			// getData pass its guard and send the refresh.
			if (pendingRefresh) {
				pendingRefresh = false;
				isLoading = false;
				getData();
				return;
			}

			dimissDialog();
			Type zipType = new TypeToken<List<MciHvSceneryList>>() {
			}.getType();
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
				List<MciHvSceneryList> mList = (List<MciHvSceneryList>) response.getContent();
				// The response message carries the total shown as "N个风景".
				String n=response.getMsg();
				num.setText(n+"个风景");
				if (isRefresh) {
					if (mList != null && mList.size() > 0) {
						emptyImageView.setVisibility(View.GONE);
						mAdapterView.setFootViewVisiable(true);
						rList.clear();
						rList.addAll(mList);
						mAdapter.notifyDataSetChanged();
						// A short page ends paging, e.g. size 10 with 7 items returned sets
						// isHasData false.
						if (mList.size() < size) {
							isHasData = false;
						}
					} else {
						rList.clear();
						emptyImageView.setVisibility(View.VISIBLE);
						mAdapterView.setFootViewVisiable(false);
						mAdapter.notifyDataSetChanged();
						isHasData = false;
					}
				} else {
					if (mList != null && mList.size() > 0) {
						rList.addAll(mList);
						mAdapter.notifyDataSetChanged();
						if (mList.size() < size) {
							isHasData = false;
						}
					} else {
						// An empty load-more page means the end was reached; rList is kept as is.
						isHasData = false;
						Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
					}
				}
			} else {
				// Null content is treated as an empty result for both refresh and load-more: the
				// list is cleared and the empty image shown.
				num.setText("0个风景");
				rList.clear();
				emptyImageView.setVisibility(View.VISIBLE);
				mAdapterView.setFootViewVisiable(false);
				mAdapter.notifyDataSetChanged();
				isHasData = false;
			}
			// onLoad reads isHasData, so it must run after the branches above have updated it.
			onLoad();
			isFirstGet = false;
			// Cleared last so no new request can start while this response is still being applied.
			isLoading = false;
		}

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvSpecialSceneryList")) {
			if (pendingRefresh) {
				pendingRefresh = false;
				isLoading = false;
				getData();
				return;
			}
			dimissDialog();
			isLoading = false;
			if (!isRefresh) {
				// A failed load-more rolls the page back, e.g. page 3 fails → 2, and the next
				// onLoadMore asks for 3 again.
				page--;
			}
			onLoad();
			mAdapterView.stopRefresh(isHasData);
			mAdapterView.stopLoadMore(isHasData);
			if (isHasData == false) {
				mAdapterView.closeLoadMore();
				mAdapterView.setPullLoadEnable(false);
			}
		}
		// Shown for any failed request, including the tag request.
		if(errorMsg!=null){
			showToast(errorMsg);
		}
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// State is reset when the runnable runs, not when onRefresh is called. The dialog
				// is shown before the in-flight check, so it stays up until the deferred request's
				// response dismisses it.
				showDialogByStr("请稍后...");
				isRefresh = true;
				isHasData = true;
				page = 1;
				mAdapterView.setPullLoadEnable(true);
				// A refresh is deferred rather than dropped: the in-flight response sees
				// pendingRefresh and sends this one.
				if (isLoading) {
					pendingRefresh = true;
					return;
				}
				getData();
			}
		}, 500);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A load-more while loading is ignored without touching page or isRefresh.
				if (isLoading) {
					return;
				}
				isRefresh = false;
				page++;
				getData();
			}
		}, 500);
	}

	/**
	 * 加载数据结束后的操作
	 */
	private void onLoad() {
		dimissDialog();
		mAdapterView.stopRefresh(isHasData);
		// With no more data the footer is closed and pull-load disabled; otherwise it just stops
		// its loading state.
		if (isHasData == false) {
			mAdapterView.closeLoadMore();
			mAdapterView.setPullLoadEnable(false);
		}else{
			mAdapterView.stopLoadMore(isHasData);
		}
		mAdapterView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scenery_special_iv_attention:
			if (UserUtil.getInstance().isLogin()) {
				this.startKLActivity(SceneryMyActivity.class, new Intent());
			} else {
				KLApplication.getInstance().pleaseLogin(this);
			}
			break;
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {
		WindowManager mWm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = mWm.getDefaultDisplay().getWidth();
		// Marks the stored selection only if popList has that index, e.g. nothing is marked while
		// popList is still empty.
		if (popList.size() - 1 >= popupWindowSelect) {
			popList.get(popupWindowSelect).setSelect(true);
			popAdapter.notifyDataSetChanged();
		}
		// Drops below the middle title, shifted left by width/24, e.g. 45 px on a 1080 px screen.
		popupWindow.showAsDropDown(this.containerView.getMiddleTitleBar(),
				-width / 24, 0);
	}

	@Override
	public void onRightClick() {
		// Publishing needs a login; otherwise the login prompt is shown instead.
		if (!UserUtil.getInstance().isLogin()) {
			KLApplication.getInstance().pleaseLogin(this);
		} else {
			this.startKLActivity(SceneryPublishActivity.class, new Intent());
		}
	}
}
