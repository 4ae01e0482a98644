/*
 * Shows one site's contact directory as a pull-to-refresh expandable list, built from the local
 * ContactSQLManager database. The list has up to three groups: members, classifications and child
 * sites. Tapping a classification or child site pushes an entry onto listBtn, which is drawn as a
 * row of breadcrumb radio buttons. The back key, the home button and breadcrumb taps pop entries,
 * restore the shared state and reload from the database. The shared state is siteCode, groupSite,
 * groupUser, fDataRight and fIsOpenRemark, and getSiteDirDataFromDB reads it to decide what to
 * show. Network data arrives in two ways: a DownLoadTask queue run on first open or pull, and a
 * paged request chain started from a child site, where onSuccess drives GetSiteDir pages, then
 * GetHvSiteData pages, then GetSiteMemberRel pages, storing each page before asking for the next.
 * A popup menu switches between the grouped list and an alphabetical member list with a letter
 * index.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog.DialogListener;
import com.android.SYKnowingLife.Base.Views.MyLetterView;
import com.android.SYKnowingLife.Base.Views.MyLetterView.OnTouchingLetterChangedListener;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView.OnHeaderUpdateListener;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnPullEventListener;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase.State;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberSortAdapter;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberSortAdapter.OnImageHeadClickListener;
import com.android.SYKnowingLife.Extend.Contact.Adapter.XFXCSiteDirExpandableAdapter;
import com.android.SYKnowingLife.Extend.Contact.Adapter.XFXCSiteDirExpandableAdapter.OnWidgetClickListener;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.PinyinComparator;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 通讯录组织结构目录
 */
public class XFXCSiteMemberDirActivity extends BaseActivity implements
		OnChildClickListener, OnGroupClickListener, OnHeaderUpdateListener {
	/**
	 * Intent extra key under which the caller passes the root SiteListItem; initData dereferences
	 * that item directly, so the extra must be present.
	 */
	public static final String SHOW_MEMBER_DIR = "show_member_dir";
	private static int MAX_SITEMEMBERCOUNT = 10000;
	/**
	 * Page size for every paged request; a reply holding exactly this many rows is taken to mean
	 * another page follows, so a final page of exactly 1000 rows costs one extra request that
	 * comes back shorter.
	 */
	private static int DEFAULT_PAGESIZE = 1000;
	/**
	 * lGroup and lChild are parallel lists: lChild.get(i) holds the children of lGroup.get(i), and
	 * the group flag (0 members, 1 classifications, 2 child sites) tells the child click handler
	 * which element type to cast to.
	 */
	private List<SiteGroup> lGroup;
	private List<List<?>> lChild;
	/**
	 * Breadcrumb stack; each map holds FSCode, typeId, FName, groupSite and groupUser, and the
	 * last entry is the level being shown, while an empty list means the root site.
	 */
	private List<HashMap<String, Object>> listBtn;
	private XFXCSiteDirExpandableAdapter adapter;
	private SiteListItem mParentItem;
	private RelativeLayout mBtnLL;
	private PullToRefreshExpandableListView mLvSite;
	private ImageButton mBtnHome;
	private List<String> siteCodesForDir;
	private List<String> firstCodesForDir;
	private List<String> siteCodesForMember;
	private List<String> firstCodesForMember;
	/**
	 * Rebuilt on each GetSiteMemberRel request so that it holds only the root site code; sent
	 * alongside firstCodesForMemberRel.
	 */
	private List<String> siteCodesForMemberRel;
	private List<String> firstCodesForMemberRel;
	private View emptyView;
	private PopupMenu popupWindow;
	private PersonalInformationDialog mPersonalDialog;
	private RelativeLayout mRLMenu;
	private PinyinComparator pinyinComparator;
	private RelativeLayout rl_site_member_sort;
	private ListView list_sitemembers;
	private SiteMemberSortAdapter siteMemberSortAdapter;
	private MyLetterView right_letter;
	private TextView tvLetterDialog;
	private List<SiteMemberDetail> siteMemberSortList;
	/**
	 * Set when a site has no stored download times or its data right code changed, which makes a
	 * child-site tap download instead of reading the database; cleared when a download chain
	 * reaches its last stage.
	 */
	public boolean isSiteDirChanged = false;
	private AppBaseDialog alertDialog;
	/**
	 * siteCode is the site whose data is shown now, while firstSiteCode keeps the root code so
	 * home, back and refresh can return to it.
	 */
	private String siteCode;
	private String firstSiteCode;
	private boolean groupSite;
	private boolean groupUser;
	private int fDataRight;
	private ProgressDialog mypDialog;
	private int progress_value = 0;
	private AppBaseDialog dialog;
	PopupWindow largepop;
	/**
	 * The site that the paged GetSiteDir/GetHvSiteData chain is downloading; every follow-up
	 * request in onSuccess reads it, so it must stay the same until the chain ends.
	 */
	private SiteListItem currentSiteListItem;
	/**
	 * firstIsOpenRemark keeps the root value; fIsOpenRemark is the working copy that viewDetail
	 * may switch to false and that home, root-back and refresh restore.
	 */
	private boolean firstIsOpenRemark = true;
	private boolean fIsOpenRemark = true;
	/**
	 * Classification ID of the current level, used for the database reload after a download ends;
	 * an empty string means the site level itself.
	 */
	private String typeID = "";
	List<String> arrPhoneNumVlistList = new ArrayList<String>();
	/**
	 * True when the last database load found members; onRefresh branches on it.
	 */
	private boolean isMemberList = false;
	private int SiteDirpageIndex = 0;
	private int SiteDatapageIndex = 0;
	/**
	 * Guard against starting a second download while one runs; set in getSiteDir, cleared when the
	 * queue empties or a request chain ends or fails.
	 */
	private boolean isLoading = false;

	/**
	 * initView must run first because initData wires listeners onto the views it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		View view = loadContentView(R.layout.site_member_dir_layout);
		mBtnLL = (RelativeLayout) view
				.findViewById(R.id.site_member_dir_buttons_ll);
		mLvSite = (PullToRefreshExpandableListView) view
				.findViewById(R.id.site_member_dir_lv);
		mLvSite.getRefreshableView().setOnHeaderUpdateListener(this);
		mLvSite.getRefreshableView().setOnChildClickListener(this);
		mLvSite.getRefreshableView().setOnGroupClickListener(this);

		mBtnHome = (ImageButton) view.findViewById(R.id.btn_home);
		mRLMenu = (RelativeLayout) view
				.findViewById(R.id.site_member_dir_menu_rl);
		rl_site_member_sort = (RelativeLayout) view
				.findViewById(R.id.site_member_dir_sort_layout_list);
		list_sitemembers = (ListView) view
				.findViewById(R.id.site_member_dir_list_member);

		right_letter = (MyLetterView) view
				.findViewById(R.id.site_member_dir_right_letter);
		tvLetterDialog = (TextView) view
				.findViewById(R.id.site_member_dir_dialog);
		// The extra title-bar button opens the site search screen with an empty intent.
		getContainerView().addButton().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startKLActivity(
								com.android.SYKnowingLife.Extend.Contact.ui.SiteSearchActivity.class,
								new Intent());
					}
				});
	}

	/**
	 * Reads the root site from the intent, sets up the title bar, list adapter and listeners, then
	 * calls initListData to fill the list and decide whether to download.
	 */
	private void initData() {
		ShareManager.getInstance().configPlatforms(XFXCSiteMemberDirActivity.this);
		mParentItem = (SiteListItem) getIntent()
				.getSerializableExtra(SHOW_MEMBER_DIR);
		currentSiteListItem = mParentItem;
		// 设置标题栏
		setTitleBarText("", mParentItem.getFName(), "");
		showTitleBar(true, true, true);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		getContainerView().setRightBackgroundResource(R.drawable.btn_bar_more);
		setContainerViewVisible(true, false, true);

		// Root values are copied into the working fields; the navigation handlers later overwrite
		// the working fields and copy these back when returning to the root.
		siteCode = mParentItem.getFSCode();
		firstSiteCode = mParentItem.getFSCode();
		firstIsOpenRemark = mParentItem.getFIsOpenRemark();
		fIsOpenRemark = firstIsOpenRemark;
		groupSite = mParentItem.getFIsGroupSite();
		fDataRight = mParentItem.getFDataRightCode();
		groupUser = mParentItem.isFIsGroupUser();

		mypDialog = new ProgressDialog(this);
		siteCodesForDir = new ArrayList<String>();
		firstCodesForDir = new ArrayList<String>();
		siteCodesForMember = new ArrayList<String>();
		firstCodesForMember = new ArrayList<String>();
		siteCodesForMemberRel = new ArrayList<String>();
		firstCodesForMemberRel = new ArrayList<String>();
		pinyinComparator = new PinyinComparator();
		siteMemberSortList = new ArrayList<SiteMemberDetail>();

		// 首页
		mBtnHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清除所有的
				listBtn.clear();
				// Clearing listBtn and redrawing removes every breadcrumb button before the root
				// site is reloaded with an empty classification ID.
				showButtonList();
				// 设置参数
				siteCode = firstSiteCode;
				groupSite = mParentItem.getFIsGroupSite();
				groupUser = mParentItem.isFIsGroupUser();
				fDataRight = mParentItem.getFDataRightCode();
				fIsOpenRemark = firstIsOpenRemark;
				getSiteDirDataFromDB("");
			}
		});

		listBtn = new ArrayList<HashMap<String, Object>>();
		lGroup = new ArrayList<SiteGroup>();
		lChild = new ArrayList<List<?>>();
		// The adapter holds the same list objects that getSiteDirDataFromDB clears and refills in
		// place, so lGroup and lChild must never be reassigned.
		adapter = new XFXCSiteDirExpandableAdapter(this, lGroup, lChild,
				mLvSite);
		adapter.setOnWidgetClickListener(new OnWidgetClickListener() {
			@Override
			public void onImageHeadClick(String FHeadBigURL) {
				showLargeIMG(FHeadBigURL);
			}
		});
		// 设置下拉刷新列表框属性
		mLvSite.setScrollingWhileRefreshingEnabled(true);
		// 设置列表框下拉或者上拉动作时默认显示的文本信息
		mLvSite.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置列表适配器
		mLvSite.getRefreshableView().setAdapter(adapter);

		// 设置log lable，为显示最后刷新的时间
		mLvSite.setOnPullEventListener(new OnPullEventListener<PinnedHeaderExpandableListView>() {

			@Override
			public void onPullEvent(
					PullToRefreshBase<PinnedHeaderExpandableListView> refreshView,
					State state, Mode direction) {
				// Only on the pull-to-refresh state is the header label rebuilt, from the
				// formatted current time.
				if (state.equals(State.PULL_TO_REFRESH)) {
					SimpleDateFormat format = new SimpleDateFormat(
							getString(R.string.site_main_list_month_day_hour_mm));
					String date = format.format(new Date());
					String last_update_time = getString(R.string.site_main_list_pull_last_update_time_label);
					String label = last_update_time + date;
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
				}
			}
		});

		// 设置刷新监听器
		mLvSite.setOnRefreshListener(new OnRefreshListener<PinnedHeaderExpandableListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
				// Each branch ends in getSiteDir, and they differ only in what is reset first:
				// with breadcrumbs, typeID becomes the last entry's typeId (empty when that entry
				// is a site); with no breadcrumbs, the root site, data right and remark flag are
				// restored. getSiteDir always downloads the root mParentItem; typeID only picks
				// what is reloaded when the download ends.
				if (!isLoading) {
					if (((listBtn.size() >= 1) && !isMemberList)) {
						typeID = listBtn.get(listBtn.size() - 1)
								.get("typeId").toString();
						getSiteDir();
					} else if (isMemberList && listBtn.size() == 0) {
						typeID = "";
						siteCode = firstSiteCode;
						fDataRight = mParentItem.getFDataRightCode();
						fIsOpenRemark = firstIsOpenRemark;
						getSiteDir();
					} else if (isMemberList && listBtn.size() >= 1) {
						typeID = listBtn.get(listBtn.size() - 1)
								.get("typeId").toString();
						getSiteDir();
					} else if (listBtn.size() == 0) {
						typeID = "";
						siteCode = firstSiteCode;
						fDataRight = mParentItem.getFDataRightCode();
						fIsOpenRemark = firstIsOpenRemark;
						getSiteDir();
					}

				}
			}
		});

		// A row in the alphabetical list opens the same detail path as a member row in the grouped
		// list.
		list_sitemembers.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SiteMemberDetail siteMemberDetail = (SiteMemberDetail) siteMemberSortAdapter
						.getItem(position);
				viewDetail(siteMemberDetail);
			}
		});

		// 组织子项目点击事件
		mLvSite.getRefreshableView().setOnChildClickListener(
				new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// This listener is set after initView's setOnChildClickListener(this) and
						// so replaces it. The flag of the tapped group decides the cast of the
						// child object, matching how getSiteDirDataFromDB fills lChild.
						switch (lGroup.get(groupPosition).getFlag()) {
						case 0:
							SiteMemberDetail siteMemberDetail = ((SiteMemberDetail) (lChild
									.get(groupPosition)).get(childPosition));
							viewDetail(siteMemberDetail);
							break;
						case 1:
							SiteDirListItem siteDirListItem = ((SiteDirListItem) (lChild
									.get(groupPosition)).get(childPosition));
							// A classification keeps the current siteCode; the breadcrumb gets an
							// empty code and the classification ID as typeId, and the list reloads
							// filtered by that ID.
							addSwitchButton("", siteDirListItem.getFName(),
									siteDirListItem.getFSDID(), groupSite,
									groupUser);
							getSiteDirDataFromDB(siteDirListItem.getFSDID());
							break;
						case 2:
							final SiteListItem siteListItem = (SiteListItem) (lChild
									.get(groupPosition)).get(childPosition);
							// A child site can be opened only when its status code is 2 or its
							// IType is 2; any other child site gets a dialog offering to call its
							// contact phone.
							if (siteListItem.getFStatusCode() == 2
									|| siteListItem.getIType() == 2) {

								groupSite = siteListItem.getFIsGroupSite();
								siteCode = siteListItem.getFSCode();
								fDataRight = siteListItem.getFDataRightCode();
								fIsOpenRemark = siteListItem
										.getFIsOpenRemark();
								addSwitchButton(siteListItem.getFSCode(),
										siteListItem.getFName(), "", groupSite,
										groupUser);
								// A download is needed when both stored last-get times are null or
								// empty, or when the old and current data right codes differ. For
								// example, a site with a stored directory time but a right code
								// changed from 1 to 3 still downloads.
								if (((siteListItem.getFDirLastGetTime() == null || siteListItem
										.getFDirLastGetTime().equals("")) && (siteListItem
										.getFMemberLastGetTime() == null || siteListItem
										.getFMemberLastGetTime().equals(""))) || siteListItem.getFOldRightCode() != siteListItem.getFDataRightCode()) {
									isSiteDirChanged = true;
								}

								// isSiteDirChanged may already be true from initListData; it stays
								// true until a download chain ends.
								if (isSiteDirChanged) {
									DownChildSiteDir(siteListItem);
									// typeID is cleared because the chain is asynchronous and its
									// final reload must show the child site's own level.
									typeID = "";
								} else {
									getSiteDirDataFromDB("");
								}

							} else {
								dialog = new AppBaseDialog(
										mContext,
										"提示",
										R.style.MyDialog,
										getString(R.string.site_member_dir_audit)
												+ siteListItem.getFLinkPhone(),
										"立即联系", "以后再说",
										new DialogListener() {

											@Override
											public void onPositive() {
												// With no link phone, the digits pulled out of FMemo
												// are dialled instead.
												if (siteListItem
														.getFLinkPhone() == null) {
													String num = StringUtils
															.getNumbers(siteListItem
																	.getFMemo());
													CallUtil.DialPhone(
															mContext, num);
												} else {
													CallUtil.DialPhone(
															mContext,
															siteListItem
																	.getFLinkPhone());
												}

											}

											@Override
											public void onNegative() {
												dialog.dismiss();
											}
										});
								dialog.show();
							}
							break;
						}
						// Returning false leaves the list's own click handling in place.
						return false;
					}
				});

		initListData();
	}

	/**
	 * Builds a one-task queue that downloads the root site with the GetHvSiteData action name;
	 * isLoading is set here and cleared once startDownLoad finds the queue empty.
	 */
	private void getSiteDir() {
		if (!isLoading) {
			isLoading = true;
			Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
			DownLoadTask task = new DownLoadTask(mContext);
			task.setSiteListItem(mParentItem);
			task.setSiteDataActionName("GetHvSiteData");
			queue.add(task);
			startDownLoad(queue);
		}
	}

	/**
	 * Picks one of three targets. An item with both FNID and FIsShowIntro opens the notice detail.
	 * One with FIsShowUrl and a non-empty micro URL opens the web view. Otherwise the bound phone
	 * numbers are looked up: with none, the detail screen opens; with some, the personal dialog
	 * shows only when both intro and URL flags are false.
	 */
	private void viewDetail(SiteMemberDetail siteMemberDetail) {
		if (siteMemberDetail.isFNID() && siteMemberDetail.isFIsShowIntro()) {
			Intent toMediaNoticeDetail = new Intent(mContext,
					com.android.SYKnowingLife.Extend.Contact.ui.SiteMemoDetailActivity.class);

			toMediaNoticeDetail.putExtra("noticeID",
					siteMemberDetail.getFSMID());
			toMediaNoticeDetail.putExtra("siteName",
					siteMemberDetail.getFName());
			mContext.startActivity(toMediaNoticeDetail);
		} else if (siteMemberDetail.isFIsShowUrl()
				&& siteMemberDetail.getFMicroUrl() != null
				&& !siteMemberDetail.getFMicroUrl().equals("")) {
			Intent intent = new Intent(mContext,
					MicroUrlWebViewActivity.class);
			intent.putExtra("url", siteMemberDetail.getFMicroUrl());
			startActivity(intent);

		} else {

			// 根据FSMID查询成员绑定的电话号码
			arrPhoneNumVlistList = ContactSQLManager.getInstance()
					.getSiteMemberPhoneByFSMID(siteMemberDetail.getFSMID());

			// 如果电话为空，则跳转到详情列表
			if (arrPhoneNumVlistList == null
					|| arrPhoneNumVlistList.isEmpty()) {

				Intent toDetail = new Intent(
						mContext,
						com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity.class);
				Bundle bdl = new Bundle();

				// The database is asked only while fIsOpenRemark is still true, and a false answer
				// is stored back into the activity field, so later members also get false until
				// home, root-back or refresh restores it.
				if (fIsOpenRemark) {
					fIsOpenRemark = ContactSQLManager
							.getInstance()
							.getFIsOpenRemarkBySCodeAndFSDID(
									siteMemberDetail.getFSCode(),
									siteMemberDetail.getFSDID());
				}
				siteMemberDetail.setFIsOpenRemark(fIsOpenRemark);

				bdl.putSerializable(
						"site_member_detailinfo_activity_show",
						siteMemberDetail);
				toDetail.putExtras(bdl);
				mContext.startActivity(toDetail);
			} else {

				if (!siteMemberDetail.isFIsShowIntro()
						&& !siteMemberDetail.isFIsShowUrl()) {
					showPersonalDialog(siteMemberDetail);
				}

			}
		}
	}

	/**
	 * Shows the large head image in a modal popup centred on screen; tapping the image dismisses
	 * it.
	 */
	private void showLargeIMG(String FHeadBigUrl) {

		// 加载手机屏幕信息类
		DisplayMetrics dm = new DisplayMetrics();

		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;// 屏幕宽
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenWidth * 4 / 5, screenWidth * 4 / 5);
		layoutParams.setMargins(10, 10, 10, 10);
		layout.setBackgroundResource(R.color.transparent_gray);

		ImageView iv = new ImageView(this);
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
				screenWidth - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(iv_params);

		AsyncImageLoader mLoader = new AsyncImageLoader(
				getApplicationContext());
		mLoader.LoadImage(iv, FHeadBigUrl, R.drawable.icon_more_account_head,
				180, 180, 6.0F);

		// 点击关闭
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				largepop.dismiss();
			}
		});

		// addView applies layoutParams, so the image gets a square box four fifths of the screen
		// width (864 by 864 px on a 1080 px wide screen), replacing iv_params set above.
		layout.addView(iv, layoutParams);
		largepop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// A background drawable together with outside touch lets a touch outside the popup close
		// it.
		largepop.setBackgroundDrawable(new BitmapDrawable());
		largepop.setOutsideTouchable(true);
		largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	/**
	 * Starts the paged chain for one child site: shows a horizontal progress dialog, resets both
	 * page counters to 0 and requests page 0 of the directory, and onSuccess then requests the
	 * remaining pages and stages.
	 */
	private void DownChildSiteDir(SiteListItem siteListItem) {
		currentSiteListItem = siteListItem;
		if (mypDialog == null) {
			mypDialog = new ProgressDialog(this);
		}
		mypDialog.setTitle("提示");
		mypDialog.setMessage("开始准备下载数据");
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The cancel button only reloads the list from what the database holds so far.
		mypDialog.setButton("取消下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				getSiteDirDataFromDB(typeID);
				System.gc();
			}
		});
		mypDialog.setCancelable(false);
		mypDialog.show();

		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.setMessage("当前" + currentSiteListItem.getFName()
					+ ",正在下载");
		}
		// downType is 1 for IType 0, 5 or 6 and 2 for any other, so IType 2 gives 2; the
		// micro-site flag is true only for FSiteType 2.
		SiteDirpageIndex = 0;
		SiteDatapageIndex = 0;
		getSiteDirListData(currentSiteListItem.getFSCode(),
				currentSiteListItem.getIType() == 0
						|| currentSiteListItem.getIType() == 5
						|| currentSiteListItem.getIType() == 6 ? 1 : 2,
				currentSiteListItem.getFOldRightCode(),
				currentSiteListItem.getFDataRightCode(),
				currentSiteListItem.getFSiteType() == 2 ? true : false,
				SiteDirpageIndex, DEFAULT_PAGESIZE,
				currentSiteListItem.isFIsNeedRedown());
	}

	/**
	 * The adapter is created once and reused; each later call only requeries the members and
	 * rebinds the letter bar.
	 */
	private void initListMemberSortData() {
		if (siteMemberSortAdapter == null) {
			siteMemberSortAdapter = new SiteMemberSortAdapter(this,
					siteMemberSortList);

			siteMemberSortAdapter
					.setOnImageHeadClickListener(new OnImageHeadClickListener() {
						@Override
						public void onImageHeadClick(String FHeadBigURL) {
							showLargeIMG(FHeadBigURL);
						}
					});

			list_sitemembers.setAdapter(siteMemberSortAdapter);
		}
		queryMemberListSortData();
		right_letter.setTextView(tvLetterDialog);
		right_letter
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}

	// 显示pop窗口
	private void showPopup() {
		// popupWindow belongs to this activity and is nulled whenever it is closed from the menu. A
		// new menu is built on the next open.
		if (popupWindow == null) {
			// popupWindow is null after every close through closedpopupWindow or onTouchEvent, so
			// a fresh menu is built each time it is opened after that.
			popupWindow = initPopupMenu(popupWindow);
			popupWindow.showAsDropDown(
					getContainerView().getRightTitleBar(), 0, 0);
		} else {
			popupWindow.showAsDropDown(
					getContainerView().getRightTitleBar(), 0, 0);
		}
	}

	// 初始化pop窗口内容
	private PopupMenu initPopupMenu(PopupMenu popupWindow) {
		{
			// configuration the image and name

			List<ContentIcon> list = new ArrayList<ContentIcon>();

			list.add(new ContentIcon(R.string.site_member_dir_type_sort,
					R.drawable.icon_moremenu_category, 0));

			list.add(new ContentIcon(R.string.site_member_dir_name_sort,
					R.drawable.icon_moremenu_name, 1));

			return new PopupMenu(this, R.layout.menu_select, R.id.lv_menu,
					list, new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PopupMenu.MenuAdapter.MenuItems item = (PopupMenu.MenuAdapter.MenuItems) view
									.getTag();
							String itemName = item.mName.getText().toString();
							if (itemName
									.equals(mContext
											.getString(R.string.site_member_dir_type_sort))) {
								// Type order shows the grouped list and menu bar and restores the
								// root name in the title.
								mRLMenu.setVisibility(View.VISIBLE);
								mLvSite.setVisibility(View.VISIBLE);
								rl_site_member_sort.setVisibility(View.GONE);
								getContainerView().getMiddleTitleBar()
										.setText(mParentItem.getFName());
							}
							if (itemName
									.equals(mContext
											.getString(R.string.site_member_dir_name_sort))) {
								// Name order hides the grouped list and shows the alphabetical
								// member list for the current siteCode.
								mRLMenu.setVisibility(View.GONE);
								mLvSite.setVisibility(View.GONE);
								rl_site_member_sort.setVisibility(View.VISIBLE);
								initListMemberSortData();

							}
							closedpopupWindow();
						}
					});

		}
	}

	// 关闭下拉菜单
	private void closedpopupWindow() {
		// Nulling the field after dismiss is what makes showPopup build a new menu next time.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Any touch that reaches the activity closes an open menu before normal handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击屏幕关闭 menu
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The dialog's click listener reads the member from the clicked view's tag, not from the
	 * argument, and applies the same remark-flag lookup as viewDetail before opening the detail
	 * screen.
	 */
	private void showPersonalDialog(SiteMemberDetail siteMemberDetail) {
		mPersonalDialog = new PersonalInformationDialog(this,
				siteMemberDetail, new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent toDetail = new Intent(
								mContext,
								com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity.class);
						Bundle bdl = new Bundle();
						SiteMemberDetail siteMemberItem = (SiteMemberDetail) v
								.getTag();

						if (fIsOpenRemark) {
							fIsOpenRemark = ContactSQLManager.getInstance()
									.getFIsOpenRemarkBySCodeAndFSDID(
											siteMemberItem.getFSCode(),
											siteMemberItem.getFSDID());
						}

						siteMemberItem.setFIsOpenRemark(fIsOpenRemark);

						bdl.putSerializable(
								"site_member_detailinfo_activity_show",
								siteMemberItem);
						toDetail.putExtras(bdl);
						mContext.startActivity(toDetail);
						mPersonalDialog.dismiss();
					}
				});
		mPersonalDialog.show();

	}

	/**
	 * Only the last entry is checked for a duplicate, so tapping the same classification twice
	 * adds one entry; for example, after [A, X], adding X again leaves two entries, while adding A
	 * adds a third.
	 */
	private synchronized void addSwitchButton(String code, String name,
			String typeId, boolean isgroupSite, boolean isgroupUser) {

		boolean canAdd = true;
		if (listBtn.size() > 0) {
			int pre = listBtn.size() - 1;
			if (listBtn.get(pre).get("FSCode").equals(code)
					&& listBtn.get(pre).get("typeId").equals(typeId)
					&& listBtn.get(pre).get("FName").equals(name)) {
				canAdd = false;
			} else {
				canAdd = true;
			}
		}
		if (canAdd) {
			HashMap<String, Object> current = new HashMap<String, Object>();
			current.put("FSCode", code);
			current.put("typeId", typeId);
			current.put("FName", name);
			current.put("groupSite", isgroupSite);
			current.put("groupUser", isgroupUser);
			listBtn.add(current);
		}
		showButtonList();
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void showButtonList() {
		if (listBtn != null) {
			mBtnLL.removeAllViews();

			for (int i = 0; i < listBtn.size(); i++) {
				RadioButton mItem = new RadioButton(this);
				mItem.setId(i + 1);
				mItem.setBackgroundResource(R.drawable.btn_menu_title);
				mItem.setSingleLine(true);// 强制为单行显示
				mItem.setMaxEms(8);
				mItem.setMinEms(4);
				mItem.setTextColor(getResources().getColorStateList(
						R.color.btn_menu_title_textcolor));
				mItem.setTextSize(18);
				mItem.setButtonDrawable(android.R.color.transparent);// 隐藏单选按钮图标
				mItem.setEllipsize(TextUtils.TruncateAt.END);
				mItem.setGravity(Gravity.CENTER);
				mItem.setText(listBtn.get(i).get("FName").toString());
				if (i == 0) {
					DisplayMetrics outMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							outMetrics);

					float density = outMetrics.density;

					// The first button's left padding depends on screen density: 58 for density
					// 1.5, 65 for 2.0 and 85 for any other value.
					if (density == 1.5) {
						mItem.setPadding(58, 0, 15, 0);
					} else if (density == 2.0) {
						mItem.setPadding(65, 0, 15, 0);
					} else {
						mItem.setPadding(85, 0, 15, 0);
					}

				} else {
					mItem.setPadding(30, 0, 15, 0);
				}

				// The tag ends up as the typeId when one is set, otherwise the site code; the
				// click listener depends on this to tell the two apart.
				if (listBtn.get(i).get("FSCode") != null
						&& !listBtn.get(i).get("FSCode").toString().equals("")) {
					mItem.setTag(listBtn.get(i).get("FSCode").toString());
				}
				if (listBtn.get(i).get("typeId") != null
						&& !listBtn.get(i).get("typeId").toString().equals("")) {
					mItem.setTag(listBtn.get(i).get("typeId").toString());
				}

				// The hint carries groupSite as the string "true" or "false" for the click
				// listener to read back.
				if (listBtn.get(i).get("groupSite") != null
						&& !listBtn.get(i).get("groupSite").toString()
								.equals("")) {
					mItem.setHint(listBtn.get(i).get("groupSite").toString());
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					lp.leftMargin = -28;
				} else {
					lp.leftMargin = -30;
				}
				lp.addRule(RelativeLayout.RIGHT_OF, i);
				lp.addRule(RelativeLayout.ALIGN_TOP, i);
				// The last button is checked before its listener is attached, so building the row
				// does not set off a reload.
				if (i == listBtn.size() - 1) {
					mItem.setChecked(true);
				}

				// Inserting at index 0 puts later buttons first in the child order, so they draw
				// under the earlier ones they overlap.
				mBtnLL.addView(mItem, 0, lp);

				mItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String typeId = buttonView.getTag().toString();
						String isgroupSite = buttonView.getHint().toString();
						// 短标签为组织编码，否则为分类ID
						if (typeId.length() <= 6) {
							siteCode = typeId;
							typeId = "";
							if (isgroupSite.equals("true")) {
								groupSite = true;
							} else {
								groupSite = false;
							}
						}
						buttonView.setChecked(true);
						// Drops every entry after the tapped one: with four entries and button id
						// 2 tapped, indices 3 and 2 are removed, leaving two with the tapped one
						// last.
						for (int i = listBtn.size(); i > buttonView.getId(); i--) {
							listBtn.remove(i - 1);
							showButtonList();
						}
						getSiteDirDataFromDB(typeId);

					}
				});

			}
		}
	}

	/**
	 * Shows the stored data first, then decides whether to download based on the stored directory
	 * time, the right codes and the last refresh time.
	 */
	private void initListData() {
		// 数据库中获取
		getSiteDirDataFromDB("");

		String fDirLastGetTime = ContactSQLManager.getInstance()
				.getFSiteDirLastGetTime(mParentItem.getFSCode(),
						mParentItem.getIType());

		Calendar lastTimeRefresh = Calendar.getInstance();
		// The last refresh time comes from preferences in the yyyy-MM-dd HH:mm:ss format written
		// by onSuccess; if it is missing or cannot be parsed, the Calendar keeps the current time.
		String strData = SharedPreferencesUtil.getStringValueByKey(
				"SiteDirDateFormat", "");
		try {
			if (!TextUtils.isEmpty(strData))
				lastTimeRefresh
						.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.parse(strData));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// No stored directory time means the site was never downloaded: the download starts at
		// once on WiFi, or after the user confirms on other networks.
		if (fDirLastGetTime == null || fDirLastGetTime.equals("")) {
			if (MobileUtils.isWIFIAvailable(mContext)) {
				startDownloadSet();
			} else {
				dialog = new AppBaseDialog(
						mContext,
						"提示",
						R.style.MyDialog,
						"您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？",
						"确定", "取消", new DialogListener() {
							@Override
							public void onPositive() {
								startDownloadSet();
							}

							@Override
							public void onNegative() {
								dialog.dismiss();
								dialog = null;
							}
						});
				dialog.show();
			}
		} else {
			// A changed right code forces a refresh; otherwise DateUtil.isNeedRefresh with 60
			// decides, unless a change is already flagged.
			if (mParentItem.getFOldRightCode() != mParentItem
					.getFDataRightCode()) {
				isSiteDirChanged = true;
				mLvSite.getRefreshableView().setSelection(0);
				mLvSite.setRefreshing();
			} else if (DateUtil.isNeedRefresh(lastTimeRefresh,
					60) && !isSiteDirChanged) {
				mLvSite.getRefreshableView().setSelection(0);
				mLvSite.setRefreshing();
			}
		}

	}

	// 开始下载网络数据
	private void startDownloadSet() {
		mypDialog = new ProgressDialog(mContext);
		mypDialog.setTitle("下载");
		// 设置提示消息
		mypDialog.setMessage("开始下载组织数据");
		// 设置后台下载按钮
		mypDialog.setButton("在后台下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				mypDialog.dismiss();
			}
		});

		// 设置进度条样式
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// 设置ProgressDialog 的进度条是否不明确
		mypDialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		mypDialog.setCancelable(false);
		// 让ProgressDialog显示
		mypDialog.show();

		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask task = new DownLoadTask(mContext);
		task.setSiteListItem(mParentItem);
		task.setSiteDataActionName("GetHvSiteData");
		queue.add(task);
		startDownLoad(queue);
	}

	/**
	 * Runs the queued tasks one after another: each task's completion callback calls this method
	 * again to poll the next. An empty queue ends the run on the UI thread by closing the dialog,
	 * clearing isLoading, ending the refresh and reloading the current level.
	 */
	private void startDownLoad(final Queue<DownLoadTask> queue) {
		if (!queue.isEmpty()) {
			final DownLoadTask task = queue.poll();
			task.setDownloadListener(new DownLoadTask.DownloadListener() {
				@Override
				public void onProgress(int value) {

				}

				@Override
				public void onUpdate(Object object) {

				}

				@Override
				public void onDownLoadError() {

				}

				@Override
				public void onDownLoadComplete() {
					startDownLoad(queue);
				}
			});
			task.startDownLoad();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mypDialog != null) {
						mypDialog.dismiss();
						mypDialog = null;
					}
					isLoading = false;
					mLvSite.onRefreshComplete();
					ToastUtils.showMessage("下载完成");
					getSiteDirDataFromDB(typeID);
				}
			});
		}
	}

	// 通讯录组织通讯录列表数据
	private void queryMemberListSortData() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Cursor siteCursor = ContactSQLManager.getInstance()
						.getSiteInfoListByScode(siteCode);

				while (siteCursor.moveToNext()) {
					String FName = siteCursor.getString(siteCursor
							.getColumnIndex("FName"));

				}

				siteCursor.close();

				siteMemberSortList.clear();
				siteMemberSortList = ContactSQLManager.getInstance()
						.getSiteMemberDataInfoBySiteCode(siteCode, fDataRight);

				List<SiteMemberDetail> filledSiteMemberDetails = new ArrayList<SiteMemberDetail>();
				if (siteMemberSortList != null && siteMemberSortList.size() > 0) {

					for (SiteMemberDetail siteMemberDetail : siteMemberSortList) {
						int fRightCode = 0;

						if (fRightCode <= fDataRight) {

							// The sort letter is the upper-cased first character of FFirstPY when
							// that is A to Z, otherwise "#"; "zhang" gives "Z", and an empty or
							// null value gives "#".
							String pinyin = siteMemberDetail.getFFirstPY();
							if (pinyin != null && pinyin.length() > 0) {
								// 取拼音首字母
								String sortString = pinyin.substring(0, 1)
										.toUpperCase();
								// 正则表达式，判断首字母是否是英文字母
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
					}
				}

				Collections.sort(filledSiteMemberDetails, pinyinComparator);
				siteMemberSortAdapter.updateListView(filledSiteMemberDetails);

			}
		});
	}

	/**
	 * Rebuilds up to three groups, always in this order: members (flag 0), classifications (flag
	 * 1) and, only at site level when both groupSite and groupUser are true, child sites (flag 2).
	 * A group is added only when it has rows, and its title carries the count, so 12 members and 3
	 * classifications give two groups ending "(12)" and "(3)".
	 */
	private void getSiteDirDataFromDB(final String typeID) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isMemberList = false;
				lGroup.clear();
				lChild.clear();

				List<SiteMemberDetail> siteMemChildList = new ArrayList<SiteMemberDetail>();
				String TypeID = "00000000-0000-0000-0000-000000000000";
				// An empty typeID is replaced by the fixed TypeID constant only for the member
				// query; the classification query below gets the argument unchanged.
				if (typeID != null && !typeID.equals("")) {
					TypeID = typeID;
				}
				siteMemChildList = ContactSQLManager.getInstance()
						.getSiteMemberDataInfoBysiteCodeAndTypeID(TypeID,
								siteCode, fDataRight);

				if (siteMemChildList != null && siteMemChildList.size() > 0) {
					isMemberList = true;
					lChild.add(siteMemChildList);
					lGroup.add(new SiteGroup(getString(R.string.site_member_list)
							+ "("
							+ siteMemChildList.size()
							+ ")", 0, false));
				}

				List<SiteDirListItem> siteDirChildList = new ArrayList<SiteDirListItem>();
				siteDirChildList = ContactSQLManager.getInstance()
						.getSiteDirInfoBysiteCodeAndTypeID(typeID, siteCode,
								fDataRight);

				if (siteDirChildList != null && siteDirChildList.size() > 0) {
					lChild.add(siteDirChildList);
					lGroup.add(new SiteGroup(
							getString(R.string.site_classify_list) + "("
									+ siteDirChildList.size() + ")",
							1, false));
				}

				// Child sites belong to the site level, so they are listed only when no
				// classification is selected.
				if (typeID.equals("") || typeID.isEmpty()) {
					if (groupSite && groupUser) {
						List<SiteListItem> siteChildList = new ArrayList<SiteListItem>();
						siteChildList = ContactSQLManager.getInstance()
								.getChildSiteInfoBysiteCode(siteCode);

						if (siteChildList != null && siteChildList.size() > 0) {
							lChild.add(siteChildList);
							lGroup.add(new SiteGroup(
									getString(R.string.site_organization_list) + "("
											+ siteChildList.size() + ")",
									2, false));
						}
					}
				}

				// The empty view is inflated and attached once; with groups present, each one is
				// expanded so all rows show.
				if (lGroup.size() == 0) {
					if (emptyView == null) {
						emptyView = LayoutInflater.from(mContext).inflate(
								R.layout.site_expandable_empty, null);
						mLvSite.setEmptyView(emptyView);
					}
				} else {
					for (int i = 0; i < lGroup.size(); i++) {
						((ExpandableListView) mLvSite.getRefreshableView())
								.expandGroup(i);
					}
				}
				adapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * Sends one GetSiteDir page request whose reply comes back to onSuccess under that tag. The
	 * values in arrPara must stay in the order ContactWebParam.paraGetSiteDir expects, and
	 * downType 1 reads the stored time with key 0, any other value with key 1.
	 */
	private void getSiteDirListData(String siteCode, int downType,
			int oldRightCode, int newRightCode, boolean isMicroSite,
			int pageIndex, int pageSize, boolean fIsNeedRedown) {
		String FSiteDirLastGetTime = "";
		// For a forced re-download, local directory rows are deleted before the first page and an
		// empty last-get time is sent instead of the stored one.
		if (fIsNeedRedown) {
			if (pageIndex == 0)
				ContactSQLManager.getInstance().deleteSiteDir(siteCode);
			FSiteDirLastGetTime = "";
		} else {
			FSiteDirLastGetTime = ContactSQLManager.getInstance()
					.getFSiteDirLastGetTime(siteCode, downType == 1 ? 0 : 1);
		}
		Object[] arrPara = { siteCode, downType, oldRightCode, newRightCode,
				isMicroSite, FSiteDirLastGetTime, pageIndex, pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetSiteDir",
				ContactWebParam.paraGetSiteDir, arrPara, mWebService,
				mWebService);
	}

	/**
	 * Sends one GetHvSiteData page. It includes the site's directory list from the database, which
	 * is why onSuccess calls it only after the last directory page is stored.
	 */
	private void getSiteMemberListData(String siteCode, int downType,
			int oldRightCode, int newRightCode, boolean isMicroSite,
			int pageIndex, int pageSize, boolean fIsNeedRedown) {
		String FSiteMemberLastGetTime = "";
		// For a forced re-download, local member rows are deleted before the first page and an
		// empty last-get time is sent.
		if (fIsNeedRedown) {
			// 清空旧的数据
			if (pageIndex == 0)
				ContactSQLManager.getInstance().deleteSiteMember(siteCode);
			FSiteMemberLastGetTime = "";
		} else {
			FSiteMemberLastGetTime = ContactSQLManager.getInstance()
					.getFSiteMemberLastGetTime(siteCode, downType == 1 ? 0 : 1);
		}

		List<String> dirs = new ArrayList<String>();
		dirs = ContactSQLManager.getInstance().getSiteDirList(siteCode);

		Object[] arrParaValues = { siteCode, downType,
				oldRightCode, newRightCode, isMicroSite, dirs,
				FSiteMemberLastGetTime, pageIndex, pageSize };

		KLApplication.getInstance().doRequest(mContext, "GetHvSiteData",
				ContactWebParam.paraGetSiteData, arrParaValues, mWebService,
				mWebService);

	}

	/**
	 * Relations are always requested for the root mParentItem, not currentSiteListItem; only a
	 * first page under a forced re-download sends an empty time.
	 */
	private void getSiteMemberRelData(int pageSize, boolean isNextPage) {

		String FSiteMemberRelLastGetTime = "";
		// A full re-download starts from an empty time; its next pages go on from the time the
		// page before stored.
		if (mParentItem.isFIsNeedRedown() && !isNextPage) {
			FSiteMemberRelLastGetTime = "";
		} else {
			FSiteMemberRelLastGetTime = ContactSQLManager.getInstance()
					.getFSiteMemberRelLastGetTime(mParentItem.getFSCode());
		}

		siteCodesForMemberRel.clear();
		siteCodesForMemberRel.add(mParentItem.getFSCode());

		Object[] arrParaValues = { siteCodesForMemberRel,
				firstCodesForMemberRel, FSiteMemberRelLastGetTime, pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetSiteMemberRel",
				ContactWebParam.paraGetSiteMemberRel, arrParaValues,
				mWebService, mWebService);

	}

	/**
	 * Back pops one breadcrumb and calls no super, so the activity closes only when no breadcrumb
	 * is left. For example, with [site A, class X] it drops X, sets siteCode to A's code because
	 * A's typeId is empty, and reloads; with one entry it returns to the root.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listBtn.size() > 1) {
				listBtn.remove(listBtn.size() - 1);
				showButtonList();
				String typeId = listBtn.get(listBtn.size() - 1).get("typeId")
						.toString();

				if (typeId.equals("")) {
					siteCode = listBtn.get(listBtn.size() - 1).get("FSCode")
							.toString();
				}

				if (listBtn.get(listBtn.size() - 1).get("groupSite")
						.toString().equals("true")) {
					groupSite = true;
				} else {
					groupSite = false;
				}

				getSiteDirDataFromDB(typeId);

			} else if (listBtn.size() == 1) {
				listBtn.clear();
				showButtonList();
				siteCode = firstSiteCode;
				groupSite = mParentItem.getFIsGroupSite();
				fDataRight = mParentItem.getFDataRightCode();
				fIsOpenRemark = firstIsOpenRemark;
				getSiteDirDataFromDB("");
			} else if (listBtn.size() == 0) {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Header view inflated for the pinned group title; updatePinnedHeader fills in its text.
	 */
	@Override
	public View getPinnedHeader() {
		ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.site_group_layout, mLvSite.getRefreshableView(), false);
		headerView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	/**
	 * -1 means no group is visible, so the header text is left as it was.
	 */
	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		if (firstVisibleGroupPos != -1) {
			SiteGroup firstVisibleGroup = (SiteGroup) adapter
					.getGroup(firstVisibleGroupPos);
			TextView tvTitle = (TextView) headerView
					.findViewById(R.id.tv_title);
			tvTitle.setText(firstVisibleGroup.getName());
		}
	}

	/**
	 * Returning false keeps the default expand and collapse on group taps.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	/**
	 * The left title button closes the screen whatever breadcrumbs are open.
	 */
	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
		showPopup();
	}

	/**
	 * Drives the paged download chain. Directory pages repeat while full, so 2350 rows give pages
	 * 0 and 1 of 1000 and page 2 of 350. The member stage then pages the same way, and the
	 * relation stage follows only for a logged-in user. Null content skips straight to the next
	 * stage.
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetSiteDir")) {
			Type zipType = new TypeToken<MciSiteDirData>() {
			}.getType();
			// The parse helper is given the expected type before the content is cast to it.
			RequestHelper.pharseZipResult(response, zipType);
			MciSiteDirData mciSiteDirData = (MciSiteDirData) response
					.getContent();

			if (mciSiteDirData != null) {
				// 存储到数据库中
				ContactSQLManager.getInstance().insertSiteDir(mciSiteDirData,
						response.getMsg(), currentSiteListItem.getFSCode(),
						false);
				// 判断有否下一页
				if (mciSiteDirData.getLDirs() != null
						&& mciSiteDirData.getLDirs().size() == DEFAULT_PAGESIZE) {
					SiteDirpageIndex++;
					getSiteDirListData(
							currentSiteListItem.getFSCode(),
							currentSiteListItem.getIType() == 0
									|| currentSiteListItem.getIType() == 5
									|| currentSiteListItem.getIType() == 6 ? 1
									: 2,
							currentSiteListItem.getFOldRightCode(),
							currentSiteListItem.getFDataRightCode(),
							currentSiteListItem.getFSiteType() == 2,
							SiteDirpageIndex, DEFAULT_PAGESIZE,
							currentSiteListItem.isFIsNeedRedown());
				} else {
					getSiteDirDataFromDB(typeID);
					// Math.ceil(100 / 3.0) is 34, so each finished stage adds 34 to
					// progress_value.
					progress_value += Math.ceil(100 / 3.0);// 第一次请求结束，进度条总共分3份，加1
					System.gc();
					getSiteMemberListData(
							currentSiteListItem.getFSCode(),
							currentSiteListItem.getIType() == 0
									|| currentSiteListItem.getIType() == 5
									|| currentSiteListItem.getIType() == 6 ? 1
									: 2,
							currentSiteListItem.getFOldRightCode(),
							currentSiteListItem.getFDataRightCode(),
							currentSiteListItem.getFSiteType() == 2,
							SiteDatapageIndex, DEFAULT_PAGESIZE,
							currentSiteListItem.isFIsNeedRedown());
				}
			} else {
				getSiteDirDataFromDB(typeID);
				System.gc();
				getSiteMemberListData(
						currentSiteListItem.getFSCode(),
						currentSiteListItem.getIType() == 0
								|| currentSiteListItem.getIType() == 5
								|| currentSiteListItem.getIType() == 6 ? 1 : 2,
						currentSiteListItem.getFOldRightCode(),
						currentSiteListItem.getFDataRightCode(),
						currentSiteListItem.getFSiteType() == 2,
						SiteDatapageIndex, DEFAULT_PAGESIZE,
						currentSiteListItem.isFIsNeedRedown());
			}
		} else if (mTag.equals("GetHvSiteData")) {
			Type zipType = new TypeToken<MciSiteMemberData>() {
			}.getType();
			RequestHelper.pharseZipResult(response, zipType);
			MciSiteMemberData mciSiteMemberData = (MciSiteMemberData) response
					.getContent();

			if (mciSiteMemberData != null) {
				// 存储到数据库中
				ContactSQLManager.getInstance().insertMemberData(
						currentSiteListItem.getFName(), mciSiteMemberData,
						response.getMsg(), false);
				// 判断有否下一页
				if (mciSiteMemberData.getLMembers() != null
						&& mciSiteMemberData.getLMembers().size() == DEFAULT_PAGESIZE) {
					SiteDatapageIndex++;
					getSiteMemberListData(
							currentSiteListItem.getFSCode(),
							currentSiteListItem.getIType() == 0
									|| currentSiteListItem.getIType() == 5
									|| currentSiteListItem.getIType() == 6 ? 1
									: 2,
							currentSiteListItem.getFOldRightCode(),
							currentSiteListItem.getFDataRightCode(),
							currentSiteListItem.getFSiteType() == 2,
							SiteDatapageIndex, DEFAULT_PAGESIZE,
							currentSiteListItem.isFIsNeedRedown());
				} else {
					progress_value += Math.ceil(100 / 3.0);// 第二次请求结束，进度条总共分3份，加2
					getSiteDirDataFromDB(typeID);
					System.gc();
					// A logged-in user goes on to the relation stage; otherwise the chain ends
					// here and the loading state is cleared.
					if (UserUtil.getInstance().isLogin()) {
						getSiteMemberRelData(DEFAULT_PAGESIZE, false);
					} else {
						isSiteDirChanged = false;
						isLoading = false;
						mLvSite.onRefreshComplete();
					}
				}
			} else {
				getSiteDirDataFromDB(typeID);
				System.gc();

				if (UserUtil.getInstance().isLogin()) {
					getSiteMemberRelData(DEFAULT_PAGESIZE, false);
				} else {
					isSiteDirChanged = false;
					isLoading = false;
					mLvSite.onRefreshComplete();
				}

			}
		} else if (mTag.equals("GetSiteMemberRel")) {
			Type zipType = new TypeToken<List<MciSiteMemberRel>>() {
			}.getType();
			RequestHelper.pharseZipResult(response, zipType);
			List<MciSiteMemberRel> mciSiteMemberRels = (List<MciSiteMemberRel>) response
					.getContent();

			// Relation pages repeat while full; the final page clears the flags and stores the
			// current time under SiteDirDateFormat, which initListData reads on the next open.
			if (mciSiteMemberRels != null) {
				ContactSQLManager.getInstance().updateSiteMemberRel(mciSiteMemberRels, response.getMsg());
				if (mciSiteMemberRels.size() == DEFAULT_PAGESIZE) {
					getSiteMemberRelData(DEFAULT_PAGESIZE, true);
				} else {
					isSiteDirChanged = false;
					isLoading = false;
					mLvSite.onRefreshComplete();

					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					String str = formatter.format(curDate);
					SharedPreferencesUtil.setStringValueByKey(
							"SiteDirDateFormat", str);
					System.gc();
				}
			} else {
				isSiteDirChanged = false;
				isLoading = false;
				mLvSite.onRefreshComplete();
				System.gc();

			}

		}
	}

	/**
	 * Any failed request, whatever its tag, clears the loading flag and ends the refresh, which
	 * stops the chain at that stage.
	 */
	@Override
	public void onFailed(String mTag, String errorMsg) {
		isLoading = false;
		mLvSite.onRefreshComplete();
	}

	/**
	 * Jumps the alphabetical list to the first member whose section matches the touched letter; -1
	 * means there is none, and the list stays where it is.
	 */
	private class LetterListViewListener implements
			OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			int position = siteMemberSortAdapter.getPositionForSection(s
					.charAt(0));
			if (position != -1) {
				list_sitemembers.setSelection(position);
			}
		}
	}

}
