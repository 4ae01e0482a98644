/*
 * Shows the signed-in user's collected site members in a list grouped by the first letter of each
 * member's pinyin, with a letter bar on the right for jumping to a group. onCreate sets the
 * "siteMemberCollect" preference flag and wires the views and the row-click routing. onResume sees
 * that flag, clears it and builds the adapter, which starts the "GetHvSiteUserMemberCollect"
 * request. onSuccess then reads the members from the local database, assigns sort letters, sorts
 * them and hands them to the adapter. A row tap opens a notice, a micro page, a detail screen or a
 * phone dialog, depending on the site type and the member's flags.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.MyLetterView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteUserMemberCollectSortAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.PinyinComparator;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteUserMemberCollectActivity extends BaseActivity {
	
	private ListView list_siteMemberCollect;
	/**
	 * Given to the adapter when it is built, but reassigned to the database result on each load,
	 * so the adapter's rows come only from updateListView.
	 */
	private List<SiteMemberDetail> siteMemberCollectSortList;
	private SiteUserMemberCollectSortAdapter siteUserMemberCollectSortAdapter;
	private MyLetterView right_letter;
	private TextView tvLetterDialog;
	private ProgressDialog progressDialog;
	/**
	 * Site codes sent as the first value of the collect request.
	 */
	private List<String> siteCodes;
	private PinyinComparator pinyinComparator;
	private TextView tvSiteUserMemberCollectTitle;
	private TextView mTvError;
	
	/**
	 * Kept as a field so the enlarged image's click listener can dismiss this same popup.
	 */
	PopupWindow largepop;
	
	/**
	 * Phone numbers of the last tapped member; an empty result routes the tap to the detail screen
	 * instead of the phone dialog.
	 */
	List<String> arrPhoneNumVlistList = new ArrayList<String>();
	/**
	 * 个人资料
	 */
	PersonalInformationDialog mPersonalDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the flag here makes the next onResume build the adapter and load data. onResume
		// resets it, so later resumes do not reload. initView must run before initData because the
		// click listener is attached to the list view.
		SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect", true);
		initView();
		initData();
		setTitleBarText("", getResources().getString(R.string.site_usermember_collect_title), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}

	private void initView() {
		View view = loadContentView(R.layout.site_usermember_collect_layout);
		tvSiteUserMemberCollectTitle = (TextView) view.findViewById(R.id.site_usermember_collect_tv);
		list_siteMemberCollect = (ListView)view.findViewById(R.id.site_usermember_collect_list_member);
		mTvError = (TextView)view.findViewById(R.id.tv_nodata_or_err);
		right_letter = (MyLetterView) view
				.findViewById(R.id.site_usermember_collect_right_letter);
		tvLetterDialog = (TextView) view
				.findViewById(R.id.site_usermember_collect_dialog);
	}

	private void initData() {
		list_siteMemberCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SiteMemberDetail siteMemberDetail = (SiteMemberDetail) siteUserMemberCollectSortAdapter.getItem(position);
				// Type stays 0 if the site has no row; when several rows match, the last row's
				// type wins. Only type 6 takes the XFXC detail branch at the bottom.
				int type = 0;
				Cursor siteinfoCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberDetail.getFSCode());		
				while(siteinfoCursor.moveToNext()){
					type = siteinfoCursor.getInt(siteinfoCursor.getColumnIndex("type"));
				}
				siteinfoCursor.close();
				if(type!=6){
					// Checked in order: a notice intro (needs both FNID and the intro flag), then
					// a non-empty micro URL, then the member's phone numbers.
					if(siteMemberDetail.isFNID()&&siteMemberDetail.isFIsShowIntro()){
						Intent toMediaNoticeDetail = new Intent(SiteUserMemberCollectActivity.this,SiteMemoDetailActivity.class);
						toMediaNoticeDetail.putExtra("noticeID", siteMemberDetail.getFSMID());
						startActivity(toMediaNoticeDetail);
					}else if(siteMemberDetail.isFIsShowUrl()&&siteMemberDetail.getFMicroUrl()!=null&&!siteMemberDetail.getFMicroUrl().equals("")){
						//微简介
						Intent intent = new Intent(SiteUserMemberCollectActivity.this, MicroUrlWebViewActivity.class);
						intent.putExtra("url", siteMemberDetail.getFMicroUrl());
						startActivity(intent);
					}else{
						arrPhoneNumVlistList = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMID(siteMemberDetail.getFSMID());
						// With no stored phone numbers, the member opens straight in the detail
						// screen along with a computed remark flag.
						if(arrPhoneNumVlistList.isEmpty()||arrPhoneNumVlistList==null){
							Intent toDetail = new Intent(SiteUserMemberCollectActivity.this,SiteMemberDetailInfoActivity.class);	
							Bundle bdl = new Bundle();
							// The remark flag starts true, and each site row sets it from
							// FIsOpenRemark (1 means true), with the last row winning. Only a true
							// site value triggers the member-level query. For example, a site
							// value of 0 gives false with no second query, and a value of 1 gives
							// whatever the member query returns.
							boolean fIsOpenRemark = true;
							Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberDetail.getFSCode());
							while(siteCursor.moveToNext()){
								if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1)
									fIsOpenRemark = true;
								else
									fIsOpenRemark = false;
							}
							siteCursor.close();
							if(fIsOpenRemark){
								fIsOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(siteMemberDetail.getFSCode(),siteMemberDetail.getFSDID());
							}
							siteMemberDetail.setFIsOpenRemark(fIsOpenRemark);
							bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetail);
							toDetail.putExtras(bdl);
							startActivity(toDetail);	
						}else{
							// A member with phone numbers gets the dialog only when neither its
							// intro nor its URL flag is set. A member that has a flag but failed
							// the earlier branches (such as a URL flag with an empty URL) gets no
							// action.
							if(!siteMemberDetail.isFIsShowIntro()&&!siteMemberDetail.isFIsShowUrl()){
								showPersonalDialog(siteMemberDetail);
							}
						}
					}
				}else{
					Intent toDetail = new Intent(SiteUserMemberCollectActivity.this,XFXCSiteMemberDetailInfoActivity.class);
					Bundle bdl = new Bundle();
					bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetail);
					toDetail.putExtras(bdl);
					startActivity(toDetail);
				}
			}
		});
	}

	/**
	 * 初始化成员排序Adapter
	 */
	private void initSiteMemberCollectSortData() {
		// A new list is made on every call, but the adapter is built only once, so later calls
		// never pass this list to it.
		siteMemberCollectSortList = new ArrayList<SiteMemberDetail>();	
		pinyinComparator = new PinyinComparator();
		if (siteUserMemberCollectSortAdapter == null) {
			siteUserMemberCollectSortAdapter = new SiteUserMemberCollectSortAdapter(
					SiteUserMemberCollectActivity.this,
					siteMemberCollectSortList);
			// Tapping a row's head image shows the large version in a popup.
			siteUserMemberCollectSortAdapter.setOnWidgetClickListener(new SiteUserMemberCollectSortAdapter.OnWidgetClickListener() {
				
				@Override
				public void onImageHeadClick(String FHeadBigURL) {
					showLargeIMG(FHeadBigURL);
				}
			});
			list_siteMemberCollect.setAdapter(siteUserMemberCollectSortAdapter);
		}
		// When the user is not logged in, no request is sent and the list keeps its current rows.
		if(UserUtil.getInstance().isLogin()){
			getSiteUserMemberCollect();
		}
		// The letter bar shows the touched letter in the overlay text view while scrolling the
		// list.
		right_letter.setTextView(tvLetterDialog);
		right_letter
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}

	//显示大图模式
	private void showLargeIMG(String FHeadBigUrl) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);//得到屏幕的宽与高
		int screenWidth = dm.widthPixels;
		LinearLayout layout = new LinearLayout(this);
		// The container is a square at four fifths of the screen width; for example, 1080 px gives
		// 864×864. The image itself is screenWidth-50 wide (1030 px), with its height wrapping the
		// content.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth*4/5, screenWidth*4/5);
		layoutParams.setMargins(10, 10, 10, 10);
		layout.setBackgroundResource(R.color.transparent_gray);
		ImageView iv = new ImageView(SiteUserMemberCollectActivity.this);
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(screenWidth-50, LinearLayout.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(iv_params);
		AsyncImageLoader imageLoader = new AsyncImageLoader(getApplicationContext());
		// The account-head drawable is shown as the placeholder until the image loads.
		imageLoader.LoadImage(iv, FHeadBigUrl, R.drawable.icon_more_account_head, 180, 180, 6.0f);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				largepop.dismiss();
			}
		});
		layout.addView(iv,layoutParams);
		// Focusable, plus the empty background drawable, lets a touch outside the image close the
		// popup.
		largepop = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		largepop.setBackgroundDrawable(new BitmapDrawable());
		largepop.setOutsideTouchable(true);
		largepop.showAtLocation(layout,Gravity.CENTER, 0, 0);
	}
	/**
	 * 显示个人资料电话选择框
	 * @param siteMemberDetail
	 */
	private void showPersonalDialog(SiteMemberDetail siteMemberDetail){
		// The listener reads the member from the clicked view's tag rather than from the
		// parameter. It works out the remark flag the same way the row click does, then closes the
		// dialog after starting the detail screen.
		mPersonalDialog = new PersonalInformationDialog(SiteUserMemberCollectActivity.this, siteMemberDetail, new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toDetail = new Intent(SiteUserMemberCollectActivity.this,SiteMemberDetailInfoActivity.class);	
				Bundle bdl = new Bundle();
				SiteMemberDetail siteMemberItem = (SiteMemberDetail) v.getTag();
				boolean fIsOpenRemark = true;
				Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberItem.getFSCode());
				while(siteCursor.moveToNext()){
					if(siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark"))==1)
						fIsOpenRemark = true;
					else
						fIsOpenRemark = false;
				}
				siteCursor.close();
				if(fIsOpenRemark){
					fIsOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(siteMemberItem.getFSCode(),siteMemberItem.getFSDID());
				}
				siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
				bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberItem);
				toDetail.putExtras(bdl);				
				startActivity(toDetail);
				mPersonalDialog.dismiss();
			}
		});
		
		mPersonalDialog.show();
	}
	
	/**
	 * 获取用户成员数据
	 */
	public void getSiteUserMemberCollect() {
		progressDialog = ProgressDialog.show(SiteUserMemberCollectActivity.this,
				null, "正在获取数据...");
		// An empty last-get time is sent as the second request value.
		String FSiteMemberCollectLastGetTime = "";
		siteCodes = ContactSQLManager.getInstance().getSiteCodesForUserMemberCollect();
		Object[] arrParaValues = new Object[] {siteCodes,FSiteMemberCollectLastGetTime };
		// The response comes back to onSuccess or onFailed under the tag
		// "GetHvSiteUserMemberCollect".
		KLApplication. getInstance().doRequest(mContext,"GetHvSiteUserMemberCollect",
				ContactWebParam.paraGetSiteUserMemberCollect, arrParaValues,
				mWebService, mWebService);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Defaults to true when the key is absent, so a first resume also loads.
		boolean flag = SharedPreferencesUtil.getBooleanValueByKey("siteMemberCollect", true);
		if(flag){
			SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect", false);
			initSiteMemberCollectSortData();
		}
	}
	
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Only this tag refreshes the list; the dialog is dismissed but the field is not cleared
		// here.
		if (mTag.equals("GetHvSiteUserMemberCollect")) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			getSiteUserMemberCollectListFromDB();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// On failure the list is left as it was; only the progress dialog is closed and released.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 从数据库读取收藏成员，排序后更新ListView
	 */
	private void getSiteUserMemberCollectListFromDB() {
		// Runs on the UI thread because it updates views; the database read also happens on that
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				siteMemberCollectSortList.clear();
				siteMemberCollectSortList = ContactSQLManager.getInstance().getSiteUserMemberCollectList();
				List<SiteMemberDetail> filledSiteMemberDetails = new ArrayList<SiteMemberDetail>();
				if (siteMemberCollectSortList != null&&siteMemberCollectSortList.size() > 0) {
					for (SiteMemberDetail siteMemberDetail : siteMemberCollectSortList) {
						// The sort letter is the uppercased first character of FFirstPY when it is
						// A–Z, otherwise "#". For example, "zhang" gives "Z", while "3a", null or
						// an empty string give "#".
						String pinyin = siteMemberDetail.getFFirstPY();
						if (pinyin != null && pinyin.length() > 0) {
							String sortString = pinyin.substring(0, 1)
									.toUpperCase();
							if (sortString.matches("[A-Z]")) {
								siteMemberDetail.setSortLetters(sortString
										.toUpperCase());
							} else {
								siteMemberDetail.setSortLetters("#");
							}
						} else {
							siteMemberDetail.setSortLetters("#");
						}
						filledSiteMemberDetails.add(siteMemberDetail);
					}				
					// The title shows the member count, such as "(12)", and the empty-data text is
					// hidden.
					tvSiteUserMemberCollectTitle.setText(getString(R.string.site_usermember_collect)+"("+siteMemberCollectSortList.size()+")");
					list_siteMemberCollect.setVisibility(View.VISIBLE);
					mTvError.setVisibility(View.GONE);
				}else{
					tvSiteUserMemberCollectTitle.setText(getString(R.string.site_usermember_collect)+"("+0+")");
					list_siteMemberCollect.setVisibility(View.GONE);
					mTvError.setVisibility(View.VISIBLE);
				}
				// An empty list is still sorted and passed to the adapter, which clears any rows
				// shown before.
				Collections.sort(filledSiteMemberDetails, pinyinComparator);
				siteUserMemberCollectSortAdapter.updateListView(filledSiteMemberDetails);			
			}
		});
	}

	@Override
	public void onLeftClick() {
		// The left title-bar button closes the screen.
		finish();
	}

	@Override
	public void onMiddleClick() {
	}
	
	/**
	 * ListView的字母索引监听
	 *
	 */
	private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener{

		@Override
		public void onTouchingLetterChanged(String s) {			
			// The adapter looks up the first row for the touched letter; -1 means no member has
			// that letter, so the list does not move.
			int position = siteUserMemberCollectSortAdapter.getPositionForSection(s.charAt(0));
			if(position != -1)
				list_siteMemberCollect.setSelection(position);
		}
	}

	@Override
	public void onRightClick() {
	}
}
