/*
 * Shows a paged, pull-to-refresh list of recommended sites, with the total counts of organizations
 * and villages, fetched through the "GetHvHotSites" request. onCreate builds the views, binds the
 * adapter to mList, asks for the first page and registers two broadcast actions. Replies come back
 * through onSuccess and onFailed, which branch on the request tag. A hot-sites reply either
 * replaces mList or appends to it, depending on isRefresh. A "GetHvSiteInfo" reply is triggered by
 * tapping a row while logged in; it is copied into a SiteListItem and opens SiteDetailActivity.
 * The pull handlers set page and isRefresh before calling getData, because getData reads page and
 * onSuccess reads isRefresh.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteSearchListActivity2;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciHvHotSites;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciHvSite;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.adapter.RecomendVillageAndSocialAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 村社推荐
 */
public class RecomendVillageAndSocial extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	/**
	 * The adapter holds mList itself, so later clear or addAll calls plus notifyDataSetChanged are
	 * enough to redraw the list.
	 */
	private RecomendVillageAndSocialAdapter mAdapter;
	private PullToRefreshListView mListView;
	private TextView tvSnum, tvVnum;
	private List<MciHvSite> mList;//请求到的全部数据(相当于数据库呈现)
	/**
	 * Page number sent with each request, starting at 1; pull-down resets it to 1 and pull-up adds
	 * one.
	 */
	private int page = 1;
	private int pageSize = 20;
	private boolean isLoading = false;
	private String lastGetTime;
	/**
	 * When true, the next hot-sites reply replaces the list instead of appending to it; it starts
	 * true so the first load from onCreate fills an empty list.
	 */
	private boolean isRefresh = true;
	private MciHvHotSites info;
	/**
	 * Sum of the site and village counts from the latest reply; pull-up stops asking for pages
	 * once mList holds this many rows.
	 */
	private int totalNum;
	/**
	 * Actions registered in onCreate and dispatched in handleReceiver.
	 */
	private String[] actions = new String[] { "myhotelclct.refresh", "setSite1" };

	private int sNum;
	private int vNum;
	private View view;
	private String villageId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is kept so it can be hidden when a reply carries no site list.
		view = loadContentView(R.layout.recomend_village_social);
		initView();
		// initData must run before getData, because onSuccess writes into mList and mAdapter.
		initData();//初始化适配器，获取数据
		getData();
		registerReceiver(actions);
		setListener();
	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opening a site needs a logged-in user; otherwise only the login prompt is shown.
				if (!UserUtil.getInstance().isLogin()) {
					KLApplication.getInstance().pleaseLogin(mContext);
				}else{
					MciHvSite obj = (MciHvSite) parent.getItemAtPosition(position);
					// The row's code is the only parameter of GetHvSiteInfo; the reply is handled
					// in onSuccess under that tag.
					String scode = obj.getFScode();
					KLApplication.getInstance().doRequest(mContext, "GetHvSiteInfo",
							UserWebParam.paraGetHvSiteInfo, new Object[]{scode}, mWebService, mWebService);
				}
			}
		});
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("myhotelclct.refresh".equals(intent.getAction())) {
			// A refresh broadcast reloads page 1 exactly as a manual pull-down does.
			onPullDownToRefresh(mListView);// 乡村推荐刷新
		} else if ("setSite1".equals(intent.getAction())) {
			finish();
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initData() {
		mList = new ArrayList<MciHvSite>();
		mAdapter = new RecomendVillageAndSocialAdapter(this, mList);
		mListView.setAdapter(mAdapter);
	}

	private void initView() {
		showTitleBar(true, true, true);
		setTitleBarVisible(true);
		setTitleBarText("", "他们也在用", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_search);

		tvSnum = (TextView) findViewById(R.id.recomend_village_social_socialNum);
		tvVnum = (TextView) findViewById(R.id.recomend_village_social_villageNum);
		mListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		// BOTH enables pull-down and pull-up, which call onPullDownToRefresh and
		// onPullUpToRefresh.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);

		// Content stays hidden behind the progress bar until the first reply arrives.
		setContentLayoutVisible(false);
		setProgressBarVisible(true);

	}

	private void getData() {
		// The type is fixed at 0 and sent together with page and pageSize as the request
		// parameters.
		int type = 0;
		KLApplication.getInstance().doRequest(mContext, "GetHvHotSites",
				UserWebParam.paraGetHvHotSites, new Object[] { type, page, pageSize }, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvHotSites")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<MciHvHotSites>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				// Read after pharseZipResult has been given the target type, then cast to
				// MciHvHotSites.
				info = (MciHvHotSites) response.getContent();//全部详细data
				// A missing reply or site list hides the content and returns before the spinner
				// and refresh-state steps further down.
				if (info==null||info.getFSiteList()==null) {
					view.setVisibility(View.GONE);
					showToast("暂时还没有推荐的数据哦~");
					return;
				}
				view.setVisibility(View.VISIBLE);
				List<MciHvSite> items = info.getFSiteList();
				sNum = info.getFSiteCount();
				vNum = info.getFVillageCount();
				// Example: 12 organizations and 30 villages give totalNum 42.
				totalNum = sNum + vNum;
				//设置组织和村庄的总数
				String source1 = "<font color='#0C80E8'><big><big>" + sNum + "</big></big></font>" + "&nbsp;<small>个组织</small>";
				tvSnum.setText(Html.fromHtml(source1));
				String source2 = "<font color='#0C80E8'><big><big>" + vNum + "</big></big></font>" + "&nbsp;<small>个村庄</small>";
				tvVnum.setText(Html.fromHtml(source2));
				
				// On refresh the list is cleared even when the page is empty. When loading more,
				// an empty page leaves the list untouched and only shows a toast.
				if (isRefresh) {
					mList.clear();
					
					if (items != null && items.size() > 0) {
						mList.addAll(items);
					}
					mAdapter.notifyDataSetChanged();
	
				} else {
					if (items != null && items.size() > 0) {
						mList.addAll(items);
						mAdapter.notifyDataSetChanged();
					} else {
						showToast("没有更多数据");
					}
				}
			} else {
				showToast("没有更多数据");
			}
			// These steps run for every hot-sites reply that gets this far, ending the spinner and
			// the pull animation.
			isLoading = false;
			dimissDialog();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			mListView.onRefreshComplete();
			if (mList.size() == 0) {
				showToast("没有数据哦~");
			}
		} else if (mTag.equals("GetHvSiteInfo")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<MciSiteInfoSearch>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				MciSiteInfoSearch Mitem=(MciSiteInfoSearch) response.getContent();
				//智慧乡村站点
				SiteListItem item=new SiteListItem();
				item.setFSCode(Mitem.getFSCode());
				item.setFName(Mitem.getFName());
				// The memo is trimmed and copied only when it is non-empty; otherwise the new
				// item's memo is left unset.
				if(Mitem.getFMemo()!=null&&!Mitem.getFMemo().equals("")){
					item.setFMemo(Mitem.getFMemo().trim());
				}
				item.setFHeadURL(Mitem.getFHeadURL());
				item.setFHeadBigURL(Mitem.getFHeadBigURL());
				item.setFJoinNeedField(Mitem.getFJoinNeedField());
				item.setFRecommCode(Mitem.getFRecommCode());
				item.setFVerifyCode(Mitem.getFVerifyCode());
				item.setFRecType(Mitem.getFRecType());
				item.setFCreator(Mitem.getFCreator());
				item.setFHasIntro(Mitem.getFHasIntro());
				item.setFIsGroupSite(Mitem.getFIsGroupSite());
				item.setFIsRealAudit(Mitem.getFIsRealAudit());
				item.setFRegionName(Mitem.getFRegionName());
				item.setFSiteType(Mitem.getFSiteType());
				item.setFDirLastGetTime(Mitem.getFDirLastGetTime());
				item.setFMemberLastGetTime(Mitem.getFMemberLastGetTime());
				item.setFLinkEmail(Mitem.getFLinkEmail());
				item.setFLinkPerson(Mitem.getFLinkPerson());
				item.setFLinkPhone(Mitem.getFLinkPhone());
				item.setFAppVerCode(Mitem.getFAppVerCode());
				item.setFIsUserBind(Mitem.isFIsUserBind());
				item.setFUserBindState(Mitem.getFUserBindState());
				item.setFIsJoined(Mitem.isFIsJoined());
				
				//跳转
				Intent toDetail = new Intent(mContext, SiteDetailActivity.class);
				// The detail screen receives isGone = true and the copied item under the key
				// "site_detail_activity_show".
				toDetail.putExtra("isGone", true);
				Bundle bdl = new Bundle();
				bdl.putSerializable("site_detail_activity_show", item);
				toDetail.putExtras(bdl);
				mContext.startActivity(toDetail);
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvHotSites")) {
			ToastUtils.showMessage(errorMsg);
			isLoading = false;
			// Takes back the increment made by pull-up, so the next pull-up asks for the same page
			// again. Example: page 3 fails, page drops to 2, and the retry requests 3.
			if (!isRefresh && page > 1) {
				page--;
			}
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			mListView.onRefreshComplete();
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	// 村庄搜索
	@Override
	public void onRightClick() {
		// Search also requires login.
		if (!UserUtil.getInstance().isLogin()) {
			KLApplication.getInstance().pleaseLogin(mContext);
		} else {
			Intent searchIntent = new Intent();
			startKLActivity(SiteSearchListActivity2.class, searchIntent);
		}
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Must be set before getData, which sends page as it stands.
			page = 1;
			isRefresh = true;
			mListView.setRefreshing();
			getData();
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String text = getResources().getString(R.string.xlistview_header_last_time) + format.format(date);
			// The current time, formatted as yyyy-MM-dd HH:mm and appended to the string resource,
			// labels only the top (pull-down) header.
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(text);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Example: with totalNum 42, after pages 1 and 2 mList holds 40, so page 3 is
			// requested; after it mList reaches 42 and further pulls only show the toast.
			if (mList.size() >= totalNum) {
				showToast("没有更多数据");
				mListView.onRefreshComplete();
			} else {
				page++;
				isRefresh = false;
				mListView.setRefreshing();
				getData();
			}
		}
	}

}
