/*
 * Shows an organization's directory from a local contact database as an expandable list with up to
 * three groups: members, classification folders and child sites of the current site code and
 * folder id. The root site arrives in the intent. Each drill-down adds an entry to listBtn, which
 * is drawn as a row of overlapping breadcrumb RadioButtons. A breadcrumb click, the home button or
 * Back trims that list and queries the database again. Downloads go through startDownLoad, which
 * takes DownLoadTask objects from a queue one at a time and queries the database again once the
 * queue is empty. A title-bar menu swaps the grouped view for an alphabetical member list with a
 * letter index, and the fields siteCode, fDataRight, groupSite, fIsOpenRemark and typeID carry the
 * current position between all these handlers.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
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
import com.android.SYKnowingLife.Base.Views.MyLetterView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteDirExpandableAdapter;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberSortAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.PinyinComparator;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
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
 * 组织架构目录
 */
public class SiteMemberDirActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {
	private AppBaseDialog alertDialog;
	private static int MAX_SITEMEMBERCOUNT = 10000;
	
	private int SiteDirpageIndex = 0;
	private int SiteDatapageIndex =0;
	/**
	 * Set by getSiteDir and cleared when the download queue empties or a web callback ends; the
	 * pull-to-refresh handler does nothing while it is true, so overlapping refreshes are not
	 * started.
	 */
	private boolean isLoading = false;
	/**
	 * Page size for the member-relation download: in onSuccess, a page of exactly this many rows
	 * triggers another request, and a shorter page is treated as the last one.
	 */
	private static int DEFAULT_PAGESIZE = 1000;
	public static final String SHOW_MEMBER_DIR = "show_member_dir";
	private PullToRefreshExpandableListView mLvSite;
	/** 标记站点目录是否发生过变化 */
	public boolean isSiteDirChanged = false;
	private ProgressDialog mypDialog;
	private List<String> siteCodesForDir;
	private List<String> firstCodesForDir;
	private List<String> siteCodesForMember;
	private List<String> firstCodesForMember;

	/**
	 * Request lists for getSiteMemberRelData: the site list is reset on every request to hold only
	 * the root site code, while the first-code list is sent as it is without being filled here.
	 */
	private List<String> siteCodesForMemberRel;
	private List<String> firstCodesForMemberRel;
	
	private int progress_value = 0;
	private RelativeLayout mBtnLL;
	private ImageButton mBtnHome;
	
	/**
	 * firstIsOpenRemark keeps the root site's value so that home, Back and refresh can restore it;
	 * fIsOpenRemark is the current value, which viewDetail may narrow to false through a database
	 * lookup.
	 */
	private boolean firstIsOpenRemark = true;
	private boolean fIsOpenRemark = true;
	private int fDataRight;

	private String siteCode;//最后点击列表的SiteCode
	private String firstSiteCode;//起始SiteCode
	private boolean groupSite;//最后点击列表的SiteCode的group类型
	private boolean groupUser;//最后点击列表的SiteCode的groupuser类型
	/**
	 * Folder id that the database is queried with again after a download finishes; an empty value
	 * means the root of the current siteCode.
	 */
	private String typeID = "";
	/**
	 * Phone numbers of the member last opened in viewDetail; a non-empty result sends the member
	 * to the personal dialog instead of the detail screen.
	 */
	List<String> arrPhoneNumVlistList = new ArrayList<String>();
	private RelativeLayout mRLMenu;
	private AppBaseDialog dialog;
	private SiteListItem currentSiteListItem;// 当前正在下载数据的站点
	/**
	 * Root site read from the intent; every download started by refresh uses it, and every reset
	 * to the root copies its fields back.
	 */
	private SiteListItem mParentItem;
	private PinyinComparator pinyinComparator;
	private RelativeLayout rl_site_member_sort;
	private ListView list_sitemembers;
	private List<SiteMemberDetail> siteMemberSortList;// 站点目录按名字排序列表 
	private SiteMemberSortAdapter siteMemberSortAdapter;
	/**
	 * Set by getSiteDirDataFromDB when the current view has a non-empty member group; the
	 * pull-to-refresh handler reads it together with listBtn.
	 */
	private boolean isMemberList = false;
	/** 右侧按首字母排列的拼音规则 */
	private MyLetterView right_letter;
	private TextView tvLetterDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run first because initData attaches listeners and an adapter to the views
		// it finds.
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		View view = loadContentView(R.layout.site_member_dir_layout);
		mBtnLL = (RelativeLayout) view.findViewById(R.id.site_member_dir_buttons_ll);
		mLvSite = (PullToRefreshExpandableListView) view.findViewById(R.id.site_member_dir_lv);
		// The child listener set here is replaced by the anonymous one installed in initData, so
		// the activity's own onChildClick does not handle child clicks.
		mLvSite.getRefreshableView().setOnHeaderUpdateListener(this);
		mLvSite.getRefreshableView().setOnChildClickListener(this);
		mLvSite.getRefreshableView().setOnGroupClickListener(this);

		mBtnHome = (ImageButton) view.findViewById(R.id.btn_home);
		
		mRLMenu = (RelativeLayout) view.findViewById(R.id.site_member_dir_menu_rl);
		
		rl_site_member_sort = (RelativeLayout) view.findViewById(R.id.site_member_dir_sort_layout_list);
		list_sitemembers = (ListView) view.findViewById(R.id.site_member_dir_list_member);
		right_letter = (MyLetterView) view.findViewById(R.id.site_member_dir_right_letter);
		tvLetterDialog = (TextView) view.findViewById(R.id.site_member_dir_dialog);
	}

	private void initData() {
		ShareManager.getInstance().configPlatforms(this);
		// The result is used immediately below, so the activity needs this extra to start.
		mParentItem = (SiteListItem) getIntent().getSerializableExtra(
				SHOW_MEMBER_DIR);
		currentSiteListItem = mParentItem;
		String siteName = mParentItem.getFName();

		// The check counts encoded bytes, not characters, so names in multi-byte text are cut
		// sooner; for example, a 16-byte ASCII name "ABCDEFGHIJKLMNOP" becomes "ABCDE...".
		if (siteName.getBytes().length > 15) {
			siteName = siteName.substring(0, 5);
			siteName += "...";
		}
		
		//titleBar
		setTitleBarText("", siteName,"");
		showTitleBar(true, true, true);
		// The extra title-bar button opens the site search screen.
		getContainerView().addButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startKLActivity(SiteSearchActivity.class, new Intent());
				
			}
		});
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		getContainerView().setRightBackgroundResource(R.drawable.btn_bar_more);
		setContainerViewVisible(true, false, true);
		
		// The current position starts at the root site; later handlers overwrite these fields as
		// the user drills into child sites and folders.
		this.siteCode = mParentItem.getFSCode();
		this.firstSiteCode = mParentItem.getFSCode();
		firstIsOpenRemark = mParentItem.getFIsOpenRemark();
		fIsOpenRemark = firstIsOpenRemark;
		this.groupSite = mParentItem.getFIsGroupSite();
		this.fDataRight = mParentItem.getFDataRightCode();
		this.groupUser = mParentItem.isFIsGroupUser();
		
		mypDialog = new ProgressDialog(SiteMemberDirActivity.this);
		siteCodesForDir = new ArrayList<String>();
		firstCodesForDir = new ArrayList<String>();
		siteCodesForMember = new ArrayList<String>();
		firstCodesForMember = new ArrayList<String>();
		siteCodesForMemberRel = new ArrayList<String>();
		firstCodesForMemberRel = new ArrayList<String>();
		
		pinyinComparator = new PinyinComparator();
		siteMemberSortList = new ArrayList<SiteMemberDetail>();
		
		// Home drops the whole breadcrumb, restores the root site's state and queries the root
		// again; typeID is left as it is.
		mBtnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listBtn.clear();
				showButtonList();
				siteCode = firstSiteCode;
				groupSite = mParentItem.getFIsGroupSite();
				groupUser = mParentItem.isFIsGroupUser();
				fDataRight = mParentItem.getFDataRightCode();
				fIsOpenRemark = firstIsOpenRemark;

				getSiteDirDataFromDB("");
			}
		});
		
		// listBtn is created after the home listener is registered, which is fine because the
		// listener only reads it when clicked.
		listBtn = new ArrayList<HashMap<String,Object>>();

		// lGroup and lChild are parallel lists: lChild at index i holds the children of group i.
		// The adapter keeps these same lists, so getSiteDirDataFromDB clears and refills them in
		// place instead of replacing them.
		lGroup = new ArrayList<SiteGroup>();
		lChild = new ArrayList<List<?>>();
		adapter = new SiteDirExpandableAdapter(SiteMemberDirActivity.this, lGroup, lChild, mLvSite);
		
		adapter.setOnWidgetClickListener(new SiteDirExpandableAdapter.OnWidgetClickListener() {
			
			@Override
			public void onImageHeadClick(String FHeadBigURL) {
				showLargeIMG(FHeadBigURL);
			}
		});
		
		mLvSite.setScrollingWhileRefreshingEnabled(true);
		mLvSite.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mLvSite.getRefreshableView().setAdapter(adapter);
		mLvSite.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<PinnedHeaderExpandableListView>() {

			@Override
			public void onPullEvent(
					PullToRefreshBase<PinnedHeaderExpandableListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				// When a pull starts, the header label shows the current time as the last update
				// time.
				if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
					SimpleDateFormat format = new SimpleDateFormat(getString(R.string.site_main_list_month_day_hour_mm));
					String date = format.format(new Date());
					String last_update_time = getString(R.string.site_main_list_pull_last_update_time_label);
					String label = last_update_time + date;
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				}
			}
		});

		mLvSite.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderExpandableListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {

				// Every branch downloads the root item through getSiteDir. With a non-empty
				// breadcrumb, the branches pick the last entry's typeId, which is empty for site
				// entries, as the folder to query again. With an empty breadcrumb, they first
				// reset siteCode, fDataRight and fIsOpenRemark to the root. For example, with
				// entries [site A, folder F] typeID becomes F's id.
				if (!isLoading) {
					if (listBtn.size() >= 1&&!isMemberList) {
						typeID = listBtn.get(listBtn.size() - 1).get("typeId").toString();
						getSiteDir();

					} else if (isMemberList&&listBtn.size()==0) {
						typeID = "";
						siteCode = firstSiteCode;
						fDataRight = mParentItem.getFDataRightCode();
						fIsOpenRemark = firstIsOpenRemark;
						getSiteDir();

					} else if (isMemberList&&listBtn.size()>=1) {
						typeID = listBtn.get(listBtn.size() - 1).get("typeId").toString();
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
		
		list_sitemembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Rows in the name-sorted list open the same detail routing as member rows in the
				// grouped list.
				SiteMemberDetail  siteMemberDetail = (SiteMemberDetail) siteMemberSortAdapter.getItem(position);
				viewDetail(siteMemberDetail);
			}
			
		});
		
		mLvSite.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			     // The flag is the group kind set in getSiteDirDataFromDB (0 members, 1 folders, 2
			     // child sites), and it decides which type lChild holds at this position.
			     switch(lGroup.get(groupPosition).getFlag()) {
			            // 点击成员列表 
			            case 0:
						SiteMemberDetail siteMemberDetail = (SiteMemberDetail) lChild.get(groupPosition).get(childPosition);
						viewDetail(siteMemberDetail);
			                break;
			            // 点击分类
			            case 1:
			                SiteDirListItem siteDirListItem = (SiteDirListItem)lChild.get(groupPosition).get(childPosition);
			                // A folder entry has an empty site code, so the breadcrumb tag becomes
			                // the folder id and the query stays under the current siteCode.
			                addSwitchButton("", siteDirListItem.getFName(),siteDirListItem.getFSDID(), groupSite,groupUser);
							getSiteDirDataFromDB(siteDirListItem.getFSDID());

					break;
			            // 点击组织
					case 2:
						final SiteListItem siteListItem = (SiteListItem) lChild.get(groupPosition).get(childPosition);
						// 状态码与IType都不为2时，弹出提示让用户联系认证
						if(siteListItem.getFStatusCode() != 2 && siteListItem.getIType() != 2) {
							dialog = new AppBaseDialog(SiteMemberDirActivity.this, "提示", R.style.MyDialog, getString(R.string.site_member_dir_audit) + siteListItem.getFLinkPhone(), "立即联系", "以后再说", new AppBaseDialog.DialogListener() {

								@Override
								public void onPositive() {
									// When no link phone is set, the digits found in the memo are
									// dialled instead.
									if(siteListItem.getFLinkPhone() == null) {
										String num = StringUtils.getNumbers(siteListItem.getFMemo());
										CallUtil.DialPhone(SiteMemberDirActivity.this, num);
									} else {
										CallUtil.DialPhone(SiteMemberDirActivity.this, siteListItem.getFLinkPhone());
									}
								}
								@Override
								public void onNegative() {
									dialog.dismiss();
								}
							});
							dialog.show();
						} else {
							// The current state switches to the child site before its breadcrumb
							// entry is added; groupUser is not taken from the child and keeps its
							// current value.
							groupSite = siteListItem.getFIsGroupSite();
							siteCode = siteListItem.getFSCode();
							fDataRight = siteListItem.getFDataRightCode();
							fIsOpenRemark = siteListItem.getFIsOpenRemark();
							addSwitchButton(siteListItem.getFSCode(), siteListItem.getFName(), "", groupSite,groupUser);
							// A download is needed when neither a directory fetch time nor a
							// member fetch time is stored, or when the stored right code differs
							// from the current one. This handler never resets the flag, so once it
							// is set, later child-site clicks also download until onSuccess clears
							// it.
							if (((siteListItem.getFDirLastGetTime() == null || siteListItem.getFDirLastGetTime().equals(""))
									&& (siteListItem.getFMemberLastGetTime() == null || siteListItem
											.getFMemberLastGetTime().equals("")))
									|| siteListItem.getFOldRightCode() != siteListItem.getFDataRightCode()) {
								isSiteDirChanged = true;
							}
							if(isSiteDirChanged) {
								DownChildSiteDir(siteListItem);
								// typeID is read when the queue empties in startDownLoad, and an
								// empty value makes that step show the child site's root.
								typeID = "";
							} else {
								getSiteDirDataFromDB("");
							}
						}
							break;
						default:
							break;
			        }
				// Returning false leaves the click to the list's default handling as well.
				return false;
			}
		});
		
		/**
		 * 初始化传递过来的数据并展示
		 */
		initListData();
	}

	/**
	 * Always queues the root item from the intent, whatever site is shown now; when the queue is
	 * done, startDownLoad queries the current siteCode with typeID.
	 */
	private void getSiteDir() {
		isLoading = true;
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask task = new DownLoadTask(mContext);
		task.setSiteListItem(mParentItem);
		queue.add(task);
		startDownLoad(queue);
	}
	
	/**
	 * 查看成员详情
	 * @param siteMemberDetail
	 */
	private void viewDetail(SiteMemberDetail siteMemberDetail) {
		//跳转比留言详情页面
		if(siteMemberDetail.isFNID() && siteMemberDetail.isFIsShowIntro()){
			Intent toMediaNoticeDetail = new Intent(SiteMemberDirActivity.this,SiteMemoDetailActivity.class);
			toMediaNoticeDetail.putExtra("noticeID", siteMemberDetail.getFSMID());
			toMediaNoticeDetail.putExtra("siteName", siteMemberDetail.getFName());
			startActivity(toMediaNoticeDetail);
			
		}else if(siteMemberDetail.isFIsShowUrl() && siteMemberDetail.getFMicroUrl() != null && !siteMemberDetail.getFMicroUrl().equals("")){
			Intent intent = new Intent(SiteMemberDirActivity.this, MicroUrlWebViewActivity.class);
			intent.putExtra("url", siteMemberDetail.getFMicroUrl());
			startActivity(intent);
		} else {
			//拆分成员
			arrPhoneNumVlistList = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMID(siteMemberDetail.getFSMID());
			if (arrPhoneNumVlistList.isEmpty() || arrPhoneNumVlistList == null) {
				Intent toDetail = new Intent(SiteMemberDirActivity.this, SiteMemberDetailInfoActivity.class);
				Bundle bdl = new Bundle();
				// The database lookup only runs while the flag is true, so once one member turns
				// it false it stays false. It returns to true only when home, Back to the root,
				// refresh at the root or a child-site click resets it.
				if (fIsOpenRemark) {
					fIsOpenRemark = ContactSQLManager.getInstance()
							.getFIsOpenRemarkBySCodeAndFSDID(siteMemberDetail.getFSCode(),siteMemberDetail.getFSDID());
				}
				siteMemberDetail.setFIsOpenRemark(fIsOpenRemark);
				bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetail);
				toDetail.putExtras(bdl);
				startActivity(toDetail);
			} else if(!siteMemberDetail.isFIsShowIntro()&&!siteMemberDetail.isFIsShowUrl()){
				showPersonalDialog(siteMemberDetail);
			}
		}
	}
	
	/**
	 * 查看大头像
	 * @param FHeadBigUrl
	 */
	private void showLargeIMG(String FHeadBigUrl) {
        // Builds a centred popup holding the large head image, and a tap on the image closes it.
        DisplayMetrics dm = new DisplayMetrics();  
        //获取屏幕信息  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int screenWidth = dm.widthPixels;    //得到宽度  
		LinearLayout layout = new LinearLayout(this);  
		// The square box is four fifths of the screen width; for a 1080 px wide screen it is 864
		// by 864 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth*4/5, screenWidth*4/5);  
        layoutParams.setMargins(10, 10, 10, 10);  
        layout.setBackgroundResource(R.color.transparent_gray);
        
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(screenWidth-50, LinearLayout.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(iv_params);
        AsyncImageLoader asyncLoader = new  AsyncImageLoader(getApplicationContext());
        
		// The drawable argument is the placeholder shown until the image has loaded.
		asyncLoader.LoadImage(iv, FHeadBigUrl, R.drawable.icon_more_account_head, 180, 180, 6.0F);      
        
    	iv.setOnClickListener(new View.OnClickListener() {  
            @Override
            public void onClick(View v) {  
                largepop.dismiss();  
            }  
        });  
		// The params given to addView replace iv_params, so the image takes the 864 px square box
		// with 10 px margins instead of screenWidth minus 50.
		layout.addView(iv, layoutParams); 
		
		// The window is focusable and has a background drawable, so touches outside it and Back
		// dismiss it.
		largepop = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,  
				LinearLayout.LayoutParams.WRAP_CONTENT, true);  
        // 设置PopupWindow的背景  
        largepop.setBackgroundDrawable(new BitmapDrawable());  
        // 设置PopupWindow是否能响应外部点击事件  
        largepop.setOutsideTouchable(true);  
        largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);  
        
        
	}
	
	// 重新下载子站点数据
	private void DownChildSiteDir(SiteListItem siteListItem) {

		// Downloads one child site and shows a horizontal progress dialog that cannot be dismissed
		// by Back.
		this.currentSiteListItem = siteListItem;
		if (mypDialog == null) {
			mypDialog = new ProgressDialog(SiteMemberDirActivity.this);
		}
		mypDialog.setTitle("提示");
		mypDialog.setMessage("开始准备下载数据");
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The cancel button only queries the local database with typeID; the task queue is not
		// touched here.
		mypDialog.setButton("取消下载",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						getSiteDirDataFromDB(typeID);
						System.gc();
					}
				});
		mypDialog.setCancelable(false);
		mypDialog.show();

		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.setMessage("当前" + currentSiteListItem.getFName() + ",正在下载");
		}
		
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask task = new DownLoadTask(mContext);
		task.setSiteListItem(currentSiteListItem);
		queue.add(task);

		startDownLoad(queue);
	}
	
	/**
	 * The adapter is created once and keeps its head-click handler; each call reloads the sorted
	 * data and wires the letter bar again.
	 */
	private void initListMemberSortData() {
		if (siteMemberSortAdapter == null) {
			siteMemberSortAdapter = new SiteMemberSortAdapter(this,siteMemberSortList);
			siteMemberSortAdapter
					.setOnImageHeadClickListener(new SiteMemberSortAdapter.OnImageHeadClickListener() {

						@Override
						public void onImageHeadClick(String FHeadBigURL) {
							showLargeIMG(FHeadBigURL);
						}
					});
			list_sitemembers.setAdapter(siteMemberSortAdapter);
		}
		
		queryMemberListSortData();
		
		// 设置右侧按首字母排列的（点击/滑动）回调接口
		right_letter.setTextView(tvLetterDialog);
		right_letter
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}
	
	private void showPopup() {

		// The menu is built lazily; closedpopupWindow sets it to null after a choice, so the next
		// opening builds a new menu.
		if (popupWindow == null) {
			popupWindow = initPopupMenu(popupWindow);
			popupWindow.showAsDropDown(getContainerView()
					.getRightTitleBar(), 0, 0);
		} else {
			popupWindow.showAsDropDown(getContainerView()
					.getRightTitleBar(), 0, 0);
		}
	}
	
	private PopupMenu popupWindow;

	/**
	 * Builds the two-item menu that switches between the grouped view and the name-sorted list.
	 */
	private PopupMenu initPopupMenu(PopupMenu popuWindow) {
		List<ContentIcon> list = new ArrayList<ContentIcon>();
		list.add(new ContentIcon(R.string.site_member_dir_type_sort,
				R.drawable.icon_moremenu_category, 0));
		list.add(new ContentIcon(R.string.site_member_dir_name_sort,
				R.drawable.icon_moremenu_name, 1));
		popuWindow = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu,
				list, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int arg2, long arg3) {

						PopupMenu.MenuAdapter.MenuItems item = (PopupMenu.MenuAdapter.MenuItems) view
								.getTag();
						String itemName = item.mName.getText().toString();

						// Items are matched by their visible text, so these checks must use the
						// same string resources as the ContentIcon entries above.
						if (itemName.equals(getString(R.string.site_member_dir_type_sort))) {
							mRLMenu.setVisibility(View.VISIBLE);
							mLvSite.setVisibility(View.VISIBLE);
							rl_site_member_sort.setVisibility(View.GONE);
							getContainerView().getMiddleTitleBar().setText(mParentItem.getFName());
						}
						// Hides the grouped view and its breadcrumb row, then fills the
						// alphabetical list for the current siteCode.
						if (itemName.equals(getString(R.string.site_member_dir_name_sort))) {
							mRLMenu.setVisibility(View.GONE);
							mLvSite.setVisibility(View.GONE);
							rl_site_member_sort.setVisibility(View.VISIBLE);
							initListMemberSortData();
						}
						closedpopupWindow();
					}
				});
		return popuWindow;
	}
	
	private void closedpopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Any touch that reaches the activity closes the menu and drops it, so the next opening
	 * rebuilds it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		return super.onTouchEvent(event);
	}
	
	PopupWindow largepop;
	private PersonalInformationDialog mPersonalDialog;
	
	/**
	 * The dialog's click handler reads the member from the clicked view's tag, not from the
	 * argument, and then opens the same detail screen as viewDetail.
	 */
	private void showPersonalDialog(SiteMemberDetail siteMemberDetail) {
		mPersonalDialog = new PersonalInformationDialog(this, siteMemberDetail, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toDetail = new Intent(SiteMemberDirActivity.this,
						SiteMemberDetailInfoActivity.class);
				Bundle bdl = new Bundle();
				SiteMemberDetail siteMemberItem = (SiteMemberDetail) v.getTag();
				if (fIsOpenRemark) {
					fIsOpenRemark = ContactSQLManager.getInstance()
							.getFIsOpenRemarkBySCodeAndFSDID(
									siteMemberItem.getFSCode(),
									siteMemberItem.getFSDID());
				}
				siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
				bdl.putSerializable(
						"site_member_detailinfo_activity_show", siteMemberItem);
				toDetail.putExtras(bdl);
				startActivity(toDetail);
				mPersonalDialog.dismiss();
				
			}
		});
		mPersonalDialog.show();
	}
	
	// 向横向lsit中添加button
	private   synchronized void addSwitchButton(String code,String name,String typeId,boolean isgroupSite,boolean isgroupUser){
		boolean canAdd = true;
		if (listBtn.size()>0) {
			int pre=listBtn.size()-1;
			if (listBtn.get(pre).get("FSCode").equals(code)
					&&listBtn.get(pre).get("typeId").equals(typeId)
					&&listBtn.get(pre).get("FName").equals(name)) {
				canAdd = false;
			}else{
				 canAdd = true;
			}
		}
		if(canAdd){ 
			HashMap<String, Object> current = new HashMap<String, Object>();
			current.put("FSCode", code);
			current.put("typeId",typeId);
			current.put("FName", name);
			current.put("groupSite", isgroupSite);
			current.put("groupUser", isgroupUser);

			listBtn.add(current);
		}
		showButtonList();
	}
	
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void showButtonList() {
		if (listBtn!=null) {
		mBtnLL.removeAllViews();
		
		for (int i = 0; i < listBtn.size(); i++) {
			RadioButton mItem = new RadioButton(SiteMemberDirActivity.this);
			mItem.setId(i + 1);
			mItem.setBackgroundResource(R.drawable.btn_menu_title);
			mItem.setSingleLine(true);
			mItem.setMaxEms(8);
			mItem.setMinEms(4);
			mItem.setTextColor(getResources().getColorStateList(R.color.btn_menu_title_textcolor));
			mItem.setTextSize(18);
			mItem.setButtonDrawable(android.R.color.transparent);
			mItem.setEllipsize(TextUtils.TruncateAt.END);
			mItem.setGravity(Gravity.CENTER);
			mItem.setText(listBtn.get(i).get("FName").toString());
			// The first button's left padding depends on screen density: 58 at 1.5, 65 at 2, and
			// 85 at any other density; later buttons use 30.
			if (i==0) {
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);  
		        float   density  =   outMetrics.density;
		        if (density==1.5) {
		        	mItem.setPadding(58,0,15,0);
				}else if (density==2) {
					mItem.setPadding(65,0,15,0);
				}else{
					mItem.setPadding(85,0,15,0);
				}
			}else{
				mItem.setPadding(30,0,15,0);
			}
			// Site entries have an empty typeId and folder entries have an empty code, so the tag
			// holds whichever one is set, with typeId winning if both are. The hint stores
			// groupSite as the text "true" or "false".
			if (listBtn.get(i).get("FSCode") != null
					&& !(listBtn.get(i).get("FSCode").toString().equals(""))) {
				mItem.setTag(listBtn.get(i).get("FSCode").toString());
			}
			if (listBtn.get(i).get("typeId") != null
					&& !(listBtn.get(i).get("typeId").toString().equals(""))) {
				mItem.setTag(listBtn.get(i).get("typeId").toString());
			}
			if (listBtn.get(i).get("groupSite") != null
					&& !(listBtn.get(i).get("groupSite").toString().equals(""))) {
				mItem.setHint(listBtn.get(i).get("groupSite").toString());
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			//rb图片叠加
			if (i==0) {
				lp.leftMargin=-28;
			}else{
				lp.leftMargin=-30;
			}
			//rb重叠
			lp.addRule(RelativeLayout.RIGHT_OF, i);
			//rb对齐
			lp.addRule(RelativeLayout.ALIGN_TOP, i);
			// Only the last button is checked, and this happens before its listener is attached,
			// so building the row fires no callbacks.
			if (i == listBtn.size() - 1) {
				mItem.setChecked(true);
			}
			mBtnLL.addView(mItem, 0, lp);
			// 各个button的监听事件
			mItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A tag of six characters or fewer is treated as a site code and switches
					// siteCode and groupSite, and typeId is cleared so the site root is shown. A
					// longer tag is treated as a folder id under the current siteCode.
					String typeId=buttonView.getTag().toString();
					String isgroupSite=buttonView.getHint().toString();
					// 长度不超过6的标签是站点编码
					if (typeId.length()<=6) {
						siteCode=typeId;
						typeId="";
						if (isgroupSite.equals("true")) {
							groupSite = true;
						}else{
							groupSite=false;
						}
					}
					buttonView.setChecked(true);
					
					//删除buttonID以后的数据（小于ID的数据被遍历下来）
					for (int i = listBtn.size(); i > buttonView.getId(); i--) {
						listBtn.remove(i-1);
						showButtonList();
					}
					getSiteDirDataFromDB(typeId);
				}
			});
		}
		}
	}

	/**
	 * 创建组织结构 Adapter
	 */
	private List<SiteGroup> lGroup;
	/**
	 * Children of each group in lGroup: member, folder or child-site items, depending on the
	 * group's flag.
	 */
	private List<List<?>> lChild;
	private SiteDirExpandableAdapter adapter;
	/**
	 * Breadcrumb path; each map holds FSCode, typeId, FName, groupSite and groupUser as written by
	 * addSwitchButton.
	 */
	private List<HashMap<String, Object>> listBtn;
	/**
	 * Inflated and attached once, the first time a query returns no groups.
	 */
	private View emptyView;

	/**
	 * 初始化传递过来的数据并展示
	 */
	private void initListData() {
		/**
		 * 初始化传递过来的数据
		 */
		getSiteDirDataFromDB("");
		/**
		 * 判断目录的最后更新时间
		 */
		// 目录获取时间
		String fDirLastGetTime = ContactSQLManager.getInstance()
				.getFSiteDirLastGetTime(mParentItem.getFSCode(),
						mParentItem.getIType());

		// When no timestamp is saved or it fails to parse, this stays at the current time.
		Calendar lastTimeRefresh = Calendar.getInstance();
		String strData = SharedPreferencesUtil.getStringValueByKey(
				"SiteDirDateFormat", "");
		try {
			if (!TextUtils.isEmpty(strData)) {
				SimpleDateFormat fmt = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				lastTimeRefresh.setTime(fmt.parse(strData));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (fDirLastGetTime == null || fDirLastGetTime.equals("")) {
			
			   if (MobileUtils.isWIFIAvailable(mContext)) {
			       startDownloadSet();
			   } else {
			       dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog,
			               "您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？", "确定", "取消",
			               new AppBaseDialog.DialogListener() {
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
			if (mParentItem.getFOldRightCode() != mParentItem
					.getFDataRightCode()) {
				isSiteDirChanged = true;
				mLvSite.getRefreshableView().setSelection(0);
				// setRefreshing shows the refresh header and starts the pull-to-refresh handler,
				// which calls getSiteDir.
				mLvSite.setRefreshing();
			} else {
				if (DateUtil.isNeedRefresh(lastTimeRefresh, 60) && !isSiteDirChanged) {
					isSiteDirChanged = true;
					mLvSite.getRefreshableView().setSelection(0);
					mLvSite.setRefreshing();
				}
			}

		}

	}

	/**
	 * Starts the first full download of the root site behind a spinner dialog; "download in
	 * background" only closes the dialog, and the queue keeps running.
	 */
	private void startDownloadSet() {
		mypDialog = new ProgressDialog(mContext);
		mypDialog.setTitle("下载");
		mypDialog.setMessage("开始下载组织数据");
		mypDialog.setButton("在后台下载",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mypDialog.dismiss();
					}
				});
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setIndeterminate(true);
		mypDialog.setCancelable(false);
		mypDialog.show();
		
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask task = new DownLoadTask(mContext);
		task.setSiteListItem(mParentItem);
		queue.add(task);
		startDownLoad(queue);
	}

	/**
	 * Works through the queue one task at a time: each completion calls this method again for the
	 * next task. On an error, the user can resume the same task or give up, which clears the queue
	 * and calls back in so the empty branch runs. The empty branch, on the UI thread, closes the
	 * dialog, clears isLoading, ends the refresh animation and queries typeID. Every caller shown
	 * queues a single task.
	 */
	private void startDownLoad(final Queue<DownLoadTask> queue) {

		if (!queue.isEmpty()) {
			
			final DownLoadTask task = queue.poll();
			task.setDownloadListener(new DownLoadTask.DownloadListener() {

				@Override
				public void onProgress(int progress) {

				}

				@Override
				public void onDownLoadComplete() {
					startDownLoad(queue);
				}

				@Override
				public void onDownLoadError() {
					dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog,
							"下载中断，是否继续下载", "继续下载", "取消",
							new AppBaseDialog.DialogListener() {

								@Override
								public void onPositive() {
									task.continueDownLoad();
								}

								@Override
								public void onNegative() {
									queue.clear();
									startDownLoad(queue);
									dialog.dismiss();
									dialog = null;
								}
							});
					dialog.show();
				}

				@Override
				public void onUpdate(Object object) {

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
					getSiteDirDataFromDB(typeID);
					queue.clear();
				}
			});
		}
	}
	
	/**
	 * Builds the alphabetical member list for the current siteCode and fDataRight on the UI
	 * thread.
	 */
	private void queryMemberListSortData() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoListByScode(siteCode);
				
				while(siteCursor.moveToNext()) {
					@SuppressWarnings("unused")
					String fName = siteCursor.getString(siteCursor.getColumnIndex("FName"));
				}
				
				siteCursor.close();
				
				siteMemberSortList.clear();
				// The field is replaced by a new query result, while the adapter receives the
				// filtered copy below through updateListView.
				siteMemberSortList = ContactSQLManager.getInstance().getSiteMemberDataInfoBySiteCode(siteCode, fDataRight);
				List<SiteMemberDetail> filledSiteMemberDetails = new ArrayList<SiteMemberDetail>();
				
				if(siteMemberSortList != null && siteMemberSortList.size() > 0) {
					
					for (SiteMemberDetail siteMemberDetail: siteMemberSortList) {
						
						int fRightCode = 0;
						// fRightCode is 0 here, so a member is kept whenever fDataRight is zero or
						// more.
						if(fRightCode <= fDataRight) {
							
							String pinyin = siteMemberDetail.getFFirstPY();
							
							if(pinyin != null && pinyin.length() > 0) {
								
								// The sort letter is the uppercased first character of the pinyin
								// initials when it is A to Z, and "#" otherwise; for example
								// "zhang" gives "Z" and "1abc" gives "#".
								String sortString = pinyin.substring(0, 1).toUpperCase();
								
								if (sortString.matches("[A-Z]")) {
									siteMemberDetail.setSortLetters(sortString.toUpperCase());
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
				
				//根据a-z进行排序源数据
				Collections.sort(filledSiteMemberDetails, pinyinComparator);
				siteMemberSortAdapter.updateListView(filledSiteMemberDetails);
			}
		});
	}

	/**
	 * Rebuilds lGroup and lChild on the UI thread from the local database for the current
	 * siteCode, fDataRight, groupSite and groupUser. The parameter hides the typeID field, so
	 * callers decide which folder is shown.
	 */
	private void getSiteDirDataFromDB(final String typeID) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isMemberList = false;
				lGroup.clear();
				lChild.clear();

				// 一.先查询站点成员列表
				String TypeID;
				List<SiteMemberDetail> siteMemChildList = new ArrayList<SiteMemberDetail>();
				// An empty typeID is replaced by a fixed id for the member query only; the folder
				// query below receives typeID unchanged.
				if (typeID != null && !typeID.equals("")) {
					TypeID = typeID;
				} else {
					TypeID = "00000000-0000-0000-0000-000000000000";
				}
				siteMemChildList = ContactSQLManager
						.getInstance()
						.getSiteMemberDataInfoBysiteCodeAndTypeID(TypeID,
								siteCode, fDataRight);
				if (siteMemChildList != null && siteMemChildList.size() > 0) {
					isMemberList = true;
					lChild.add(siteMemChildList);
					lGroup.add(new SiteGroup(getString(R.string.site_member_list)
							+ "(" + siteMemChildList.size() + ")",0, false));
				}

				// 二.查询站点通迅录目录
				List<SiteDirListItem> siteDirChildList = new ArrayList<SiteDirListItem>();
				siteDirChildList = ContactSQLManager.getInstance()
						.getSiteDirInfoBysiteCodeAndTypeID(typeID, siteCode,
								fDataRight);
				if (siteDirChildList != null && siteDirChildList.size() > 0) {
					lChild.add(siteDirChildList);
					lGroup.add(new SiteGroup(
							getString(R.string.site_classify_list) + "("
									+ siteDirChildList.size() + ")",1, false));
				}

				// 三.查询下级站点列表（前提是typeID为空，表明已经是根目录）
				if ((typeID == null || typeID.equals("")) && groupSite
						&& groupUser) {
					List<SiteListItem> siteChildList = new ArrayList<SiteListItem>();
					siteChildList = ContactSQLManager.getInstance()
							.getChildSiteInfoBysiteCode(siteCode);
					if (siteChildList != null && siteChildList.size() > 0) {
						lChild.add(siteChildList);
						lGroup.add(new SiteGroup(
								getString(R.string.site_organization_list)
										+ "(" + siteChildList.size() + ")",2, false));
					}
				}

				if (lGroup.size() == 0) {
					if (emptyView == null) {
						emptyView = LayoutInflater.from(SiteMemberDirActivity.this).inflate(
								R.layout.site_expandable_empty, null);
						mLvSite.setEmptyView(emptyView);
					}
				} else { // 默认全部展开
					// Every group is expanded after each rebuild, so the list shows all children
					// at once.
					for (int i = 0; i < lGroup.size(); i++) {
						mLvSite.getRefreshableView().expandGroup(i);
					}
				}
				// 合并站点成员数据和分类目录显示
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 加载站点成员的关联关系，以目录的方式展示
	 * 
	 * @param pageSize
	 */
	private void getSiteMemberRelData(int pageSize) {
		String FSiteMemberRelLastGetTime;
		if (mParentItem.isFIsNeedRedown()) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String typeId;
			// 这里重写返回键
			if (listBtn.size()>1) {
				listBtn.remove(listBtn.size()-1);
				showButtonList();
				typeId=listBtn.get(listBtn.size() - 1).get("typeId").toString();
				if (typeId.equals("")) {
					siteCode=listBtn.get(listBtn.size() - 1).get("FSCode").toString();
				}
				if (listBtn.get(listBtn.size() - 1).get("groupSite").toString().equals("true")) {
                     groupSite = true; 
				}else{
                     groupSite = false; 	
				}
				getSiteDirDataFromDB(typeId);
			}else if (listBtn.size()==1) {
				listBtn.clear();
				fDataRight = mParentItem.getFDataRightCode();
				showButtonList();
				siteCode = firstSiteCode;
				groupSite = mParentItem.getFIsGroupSite();
				fIsOpenRemark = firstIsOpenRemark;
				getSiteDirDataFromDB("");	
			}else if(listBtn.size()==0){
				finish();
			}	
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 滚动时分组置顶处理
	 */
	@Override
	public View getPinnedHeader() {
		// Inflates the header view that stays pinned while groups scroll; updatePinnedHeader fills
		// in its title.
		ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.site_group_layout,
				mLvSite.getRefreshableView(), false);
		headerView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// -1 means no group is visible, and then the header keeps its old text.
		if (firstVisibleGroupPos != -1) {
			SiteGroup firstVisibleGroup = (SiteGroup) adapter
					.getGroup(firstVisibleGroupPos);
			TextView tvTitle = (TextView) headerView
					.findViewById(R.id.tv_title);
			tvTitle.setText(firstVisibleGroup.getName());
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false keeps the default expand and collapse behaviour of groups.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// Not the active child handler, because initData installs an anonymous listener in its
		// place.
		return false;
	}

	/**
	 * WebService 回调方法
	 */
	@Override
	public void onSuccess(final String mTag, MciResult response) {

		// Each page is unzipped into MciSiteMemberRel objects and handed to updateSiteMemberRel
		// with response.getMsg(). A full page of 1000 asks for another page; for 2500 relations
		// that gives pages of 1000, 1000 and 500, and the short page ends the sync.
		if (mTag.equals("GetSiteMemberRel")) {
			Type zipType = new TypeToken<List<MciSiteMemberRel>>() {
			}.getType();
			RequestHelper.pharseZipResult(response, zipType);
			List<MciSiteMemberRel> mciSiteMemberRels = (List<MciSiteMemberRel>) response.getContent();

			if (mciSiteMemberRels != null) {
				ContactSQLManager.getInstance().updateSiteMemberRel(mciSiteMemberRels, response.getMsg());
				if (mciSiteMemberRels.size() == DEFAULT_PAGESIZE) {
					getSiteMemberRelData(DEFAULT_PAGESIZE);
				} else {
					// 数据下载完成后关闭进度框
					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
						mypDialog = null;
					}
					isSiteDirChanged = false;
					isLoading = false;
					mLvSite.onRefreshComplete();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					String str = formatter.format(curDate);
					// Saved in the same pattern that initListData parses when it decides whether a
					// refresh is due.
					SharedPreferencesUtil.setStringValueByKey("SiteDirDateFormat", str);
					System.gc();
				}
			} else {
				// 数据下载完成后关闭进度框
				if (mypDialog != null && mypDialog.isShowing()) {
					mypDialog.dismiss();
					mypDialog = null;
				}
				isSiteDirChanged = false;
				isLoading = false;
				mLvSite.onRefreshComplete();
				System.gc();
			}

		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Any failed request closes the progress dialog and ends the refresh, so another pull can
		// start; isSiteDirChanged is left as it is.
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
			mypDialog = null;
		}
		isLoading = false;
		mLvSite.onRefreshComplete();
		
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
        showPopup();
    }


    /**
     * Jumps the name-sorted list to the first member whose sort letter matches the touched letter;
     * -1 means there is none, and the list does not move.
     */
    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			int position = siteMemberSortAdapter.getPositionForSection(s.charAt(0));
			   if(position != -1){
				   list_sitemembers.setSelection(position);                
			    }
		}

	}

}
