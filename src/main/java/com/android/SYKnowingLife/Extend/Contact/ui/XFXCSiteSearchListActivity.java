/*
 * Shows the sites that match the rid, address and key sent by the finding screen, loading them
 * with a PostHvSiteSearch request when the screen is created. Each row's join action first
 * requires login. A site not yet joined opens XFXCJoinSiteActivity for a result and is marked
 * joined on RESULT_OK. An already-joined site posts PostHvSiteJoin directly, and success of that
 * request returns to AppMainActivity and broadcasts "actionReLoadNet". Both requests share the
 * progressDialog field, which onSuccess and onFailed dismiss.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.DeviceUtil;
import com.android.SYKnowingLife.Extend.Contact.Adapter.XFXCSearchSiteListAdapter;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.AuxUserOrgan;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索村庄结果列表
 */
public class XFXCSiteSearchListActivity extends BaseActivity {
	private ListView lvSearchList;
	private TextView tvPrompt;
	/**
	 * Backing list shared with the adapter. It is refilled in place with clear/addAll so the
	 * adapter keeps the same reference.
	 */
	private ArrayList<MciSiteInfoSearch> mciSiteInfoSearchList;
	private XFXCSearchSiteListAdapter mSearchSiteListAdapter;
	/**
	 * True when the logged-in user has a non-empty mobile number; sent as a join parameter.
	 */
	private boolean mobiCodeIsTest;
	/**
	 * Never changed here, so every search sends false.
	 */
	private boolean codeFullMatch = false;
	private String rid;
	private String address;
	private String mobilePhone = "";
	private String key;
	private ProgressDialog progressDialog;
	/**
	 * Name of the last entry returned by getUserOrgan, or "" when that list is empty.
	 */
	private String compd = "";
	/**
	 * Row opened for joining, read back in onActivityResult to mark that row.
	 */
	private int currentPosition = 0;
	private int  I_JOIN_SITE_REQUEST_CODE = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first because initData calls lvSearchList.setAdapter.
		initView();
		initData();
		setTitleBarText("", getResources().getString(R.string.site_search_sitelist_cz_title), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}

	private void initData() {
		mobilePhone = UserUtil.getInstance().getFMobiPhone();
		List<AuxUserOrgan> userOrgan = UserCompanySQLManager.getInstance().getUserOrgan();
		// Each pass overwrites compd, so only the last organ's name is kept.
		for (AuxUserOrgan auxUserOrgan : userOrgan) {
			compd = auxUserOrgan.getFName();
		}
		if (mobilePhone != null && !mobilePhone.equals("")) {
			mobiCodeIsTest = true;
		} else {
			mobiCodeIsTest = false;
		}
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// When extras exist, each missing value becomes "". Without any extras, these fields
			// stay null.
			rid = bundle.getString("rid") == null ? "" : bundle.getString("rid");
			address = bundle.getString("address") == null ? "" : bundle.getString("address");
			key = bundle.getString("key") == null ? "" : bundle.getString("key");
		}
		mciSiteInfoSearchList = new ArrayList<MciSiteInfoSearch>();
		mSearchSiteListAdapter = new XFXCSearchSiteListAdapter(this, mciSiteInfoSearchList);
		mSearchSiteListAdapter.setJoinSiteClick(new XFXCSearchSiteListAdapter.JoinSiteClick() {
			
			@Override
			public void onJoinSite(final int position) {
				// Logged-out users are sent to pleaseLogin and nothing else happens.
				if(UserUtil.getInstance().isLogin()){
				final MciSiteInfoSearch siteInfoSearch = mciSiteInfoSearchList.get(position);
				// A verify code of 4 only shows a message and starts no join.
				if (siteInfoSearch.getFVerifyCode() == 4) {
					ToastUtils.showMessage(mContext.getString(R.string.string_cant_add_site));
				} else if (!siteInfoSearch.isFIsJoined()) {
					currentPosition  = position;
					Intent toJoin = new Intent(XFXCSiteSearchListActivity.this,XFXCJoinSiteActivity.class);
					Bundle bdl=new Bundle();
					bdl.putSerializable("site_join_activity_show", siteInfoSearch);
					toJoin.putExtras(bdl);
					toJoin.putExtra("from", "1");
					startActivityForResult(toJoin, I_JOIN_SITE_REQUEST_CODE);
				}else{
					// Already-joined rows skip the form and post with empty name, mobile and code,
					// passing only the company.
					PostSiteJoin("", "", compd,
							"", siteInfoSearch);
				}
				
			}else{
				KLApplication.getInstance().pleaseLogin(mContext);
			}

			}
		});
		lvSearchList.setAdapter(mSearchSiteListAdapter);

		// 获取数据
		getSiteSearchList();
	}

	/**
	 * 提交申请加入村庄
	 */
	private void PostSiteJoin(String name, String mobiCode, String company, String verifyCode,
			final MciSiteInfoSearch siteInfoSearch) {
		// The field is overwritten by each request, and callbacks dismiss whichever dialog is
		// current.
		progressDialog = ProgressDialog.show(this, null, "正在为您提交信息，请稍候...");
		Object[] arrParaValues = new Object[] { "", siteInfoSearch.getFSCode(), name, mobiCode, mobiCodeIsTest,company,
				verifyCode, 2, 1 };
		KLApplication.getInstance().doRequest(mContext, "PostHvSiteJoin", ContactWebParam.paraXFXCPostSiteJoin,
				arrParaValues, mWebService, mWebService);
	}

	// 获得村庄列表信息
	private void getSiteSearchList() {
		progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
		DeviceUtil device = new DeviceUtil();
		// Sends the device ID, an empty value, rid, address, key and codeFullMatch, in that order.
		Object[] arrParaValues = new Object[] { device.getDeviceId(), "", rid, address, key, codeFullMatch };
		KLApplication.getInstance().doRequest(mContext, "PostHvSiteSearch", ContactWebParam.paraXFXCPostSiteSearch,
				arrParaValues, mWebService, mWebService);
	}

	private void initView() {
		View view = loadContentView(R.layout.site_search_list_layout_xfxc);
		tvPrompt = (TextView) view.findViewById(R.id.tv_nodata_or_err);
		lvSearchList = (ListView) view.findViewById(R.id.site_search_sitelist_listview);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK marks the row joined; a cancelled join screen leaves the list unchanged.
		if(resultCode==RESULT_OK){
			if (requestCode == I_JOIN_SITE_REQUEST_CODE) {
				mciSiteInfoSearchList.get(currentPosition).setFIsJoined(true);
				mSearchSiteListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (mTag.equals("PostHvSiteJoin")) {
			ToastUtils.showMessage("村庄绑定成功");
			// Reuses this screen's own intent, search extras included, retargeted at
			// AppMainActivity with CLEAR_TOP.
			Intent intent = getIntent();
			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, AppMainActivity.class);
			startActivity(intent);
			// Other screens are told to reload before this one finishes.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("actionReLoadNet"));
			finish();
			
		}else if (mTag.equals("PostHvSiteSearch")) {
			List<MciSiteInfoSearch> mciSiteInfoSearchs = null;
			// pharseZipResult parses the content in place, and the result is then read back as the
			// site list.
			if (response.getContent() != null) {
				Type zipType = new TypeToken<List<MciSiteInfoSearch>>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				mciSiteInfoSearchs = (List<MciSiteInfoSearch>) response.getContent();
			}

			// A null or empty result shows tvPrompt and hides the list, while any earlier rows
			// stay in the adapter.
			if (mciSiteInfoSearchs != null && mciSiteInfoSearchs.size() > 0) {
				tvPrompt.setVisibility(View.GONE);
				lvSearchList.setVisibility(View.VISIBLE);
				mciSiteInfoSearchList.clear();
				mciSiteInfoSearchList.addAll(mciSiteInfoSearchs);
				mSearchSiteListAdapter.notifyDataSetChanged();
			} else {
				tvPrompt.setVisibility(View.VISIBLE);
				lvSearchList.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A failure only closes the dialog; the list and prompt keep their current state.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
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

	}

}
