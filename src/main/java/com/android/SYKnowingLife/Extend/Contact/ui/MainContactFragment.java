/*
 * Shows the user's sites as three groups in a pull-to-refresh expandable list with a pinned group
 * header, and lets the user open, leave, ignore or set a default site and bulk-download site data.
 * lazyLoad builds the view once and calls onComplete to draw cached database rows, then
 * getSiteList asks the server for changes. The reply is parsed on a worker thread and written to
 * the database, which calls onComplete back; onComplete moves to the UI thread and rebuilds lGroup
 * and lChild from the database. The isLoading flag is shared by every network request, so only one
 * runs at a time. Broadcasts can trigger a redraw, a refetch, or a chosen download, which runs
 * site tasks one after another from a queue.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.DataBase.SQLCallBackType;
import com.android.SYKnowingLife.Base.DataBase.SQLiteCallBack;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.BottomMenuView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuExpandableCreator;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuItem;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.DensityUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.DeviceUtil;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteExpandableAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciJoinedSiteParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Acts as its own refresh, pinned-header, database, click and adapter-row callback, so network
 * results (onSuccess/onFailed), database results (onComplete) and row actions all land in this one
 * object and share its fields.
 */
public class MainContactFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<PinnedHeaderExpandableListView>, PinnedHeaderExpandableListView.OnHeaderUpdateListener, SQLiteCallBack,
        View.OnClickListener, SiteExpandableAdapter.SiteWidgetClick {

    /**
     * Broadcast action whose intent carries a "joinSiteList" extra; handleReceiver passes it to
     * onDownloadConfirm to download the listed sites.
     */
    public static final String ACTION_DOWNLOAD_SITE_DATA = "actionDownloadSiteData";
    /**
     * Preference key for the server's FLastGetTime from the last parsed site list; getSiteList
     * sends it back with the next GetHvSiteList request, and it is empty until the first success.
     */
    private static final String KEY_LAST_UPDATE_TIME = "lastUpdateTime";

    /**
     * Broadcast action that only redraws the lists from the database, with no network call.
     */
    public static final String ACTION_RELOAD_DATABASE = "actionReLoadDataBase";
    /**
     * Broadcast action that reruns getSiteList against the server.
     */
    public static final String ACTION_RELOAD_NET = "actionReLoadNet";

    /**
     * Set in onCreateView; lazyLoad builds nothing until this is true.
     */
    private boolean isPrepared;
    /**
     * Becomes true the first time lazyLoad passes its guard, so the view is inflated only once.
     */
    private boolean isFirst;
    /**
     * Shared guard for getSiteList, PostUNBind, PostSiteOut and PostSiteIgnoreRecom; each returns
     * without sending while it is true, and onComplete, onFailed and the success branches clear
     * it.
     */
    private boolean isLoading;
    private PullToRefreshExpandableListView listView;
    private SiteExpandableAdapter adapter;
    /**
     * Group headers; index i here titles the child list at index i of lChild, and the adapter
     * holds these same list objects, so they are cleared and refilled in place.
     */
    private ArrayList<SiteGroup> lGroup;
    private ArrayList<List<SiteListItem>> lChild;
    private AppBaseDialog dialog;
    private PopupMenu popupWindow;

    /**
     * Joined sites without placeholders: IType 6 rows first, then the rest; it feeds the
     * long-press check, the sort screen and the download code.
     */
    private ArrayList<SiteListItem> mSiteHasJoinList;
    private ProgressDialog mypDialog;

    private Button localContactButton;
    private Button collectionButton;

    /**
     * Preference key for the message text of the last GetSiteMemberRel reply, sent back as the
     * last-get time on the next such request.
     */
    private static final String KEY_MEMBER_REL_LAST_UDPATE_TIME = "FSiteMemberRelLastGetTime";

    /**
     * Read with default true; becomes false once a download queue has drained, after which a
     * NET-type onComplete no longer offers to download.
     */
    private static final String KEY_FIRST_DOWNLOAD_SITE = "firstDownLoadSite";

    /**
     * Progress dialog for the leave and set-default requests; both onSuccess and onFailed dismiss
     * and null it.
     */
    private ProgressDialog progressDialog;
    /**
     * Code of the site passed to the most recent PostSiteOut call that got past the isLoading
     * guard.
     */
    private String tmpSiteCode;

    private LinearLayout mLLMainSearch;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The flag must be set before lazyLoad runs, otherwise its guard would return without
        // building the view.
        isPrepared = true;
        lazyLoad();
        LogUtil.w("onCreateView");

        // All three actions go to handleReceiver below.
        registerReceiver(new String[]{ACTION_DOWNLOAD_SITE_DATA, ACTION_RELOAD_DATABASE, ACTION_RELOAD_NET});
    }

    @Override
    protected void lazyLoad() {
        // Builds only when the view exists, the fragment is visible and it has not been built yet.
        if (!isPrepared || !isVisible || isFirst) {
            return;
        }
        // Set before inflating so a second call while this one is running returns at the guard.
        isFirst = true;
        View view = loadContentView(R.layout.contact_main_fragment);

        listView = (PullToRefreshExpandableListView) view.findViewById(R.id.site_main_list_lv);
        // initListView switches this back on a few lines later.
        listView.setScrollingWhileRefreshingEnabled(false);

        localContactButton = (Button) view.findViewById(R.id.localContactButton);
        localContactButton.setOnClickListener(this);
        collectionButton = (Button) view.findViewById(R.id.collectionButton);
        collectionButton.setOnClickListener(this);

        mLLMainSearch = (LinearLayout) view.findViewById(R.id.site_main_search);
        mLLMainSearch.setOnClickListener(this);

        // Order matters: initListView creates the lists and adapter that onComplete fills,
        // onComplete shows cached database rows at once, and getSiteList then starts the network
        // refresh.
        initListView();
        onComplete(SQLCallBackType.defaultType);
        getSiteList();

        setTitleBar();
    }

    /**
     * Shows the right title button with the "more" background; onRightClick opens the popup menu
     * from it.
     */
    private void setTitleBar() {
        showTitleBar(false, true, true);
        setTitleBarText("", getResources().getString(R.string.site_title), "");
        getBaseContainerView().setRightBackgroundResource(R.drawable.btn_bar_more);// 设置更多按钮的背景
    }

    /**
     * Creates the lists and adapter and wires the swipe menu, pull label, row click and long-press
     * handlers; it must run before getSiteInfoFromDatabase, which touches listView and adapter.
     */
    private void initListView() {
        lGroup = new ArrayList<>();
        lChild = new ArrayList<>();

        mSiteHasJoinList = new ArrayList<>();

        // The adapter is given the same list objects that getSiteInfoFromDatabase later clears and
        // refills.
        adapter = new SiteExpandableAdapter(mContext, lGroup, lChild, listView);
        adapter.setClick(this);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnHeaderUpdateListener(this);
        listView.setScrollingWhileRefreshingEnabled(true);
        //只允许下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


        // Only child rows get a swipe menu; createGroup adds nothing, so group headers have none.
        SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {

            @Override
            public void createGroup(SwipeMenu menu) {

            }

            @Override
            public void createChild(SwipeMenu menu) {
                createMenu1(menu);
            }


            // One red item 50 dp wide with a two-line white title; the item click listener below
            // treats any press as "set as default".
            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        mContext);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                openItem.setWidth(DensityUtil.dip2px(50));
                openItem.setTitle("设为\n默认");
                openItem.setTitleSize(16);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }


        };
        // set creator
        listView.getRefreshableView().setMenuCreator(creator);
        // Swiping a child and tapping its item sends PostHvSetDefaultSite for that row's site code
        // through PostUNBind.
        listView.getRefreshableView().setOnMenuItemClickListener(new PinnedHeaderExpandableListView.OnMenuItemClickListenerForExpandable() {

            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
                SiteListItem siteListItem = lChild.get(groupPosition).get(childPosition);
                PostUNBind(siteListItem.getFSCode());
                return false;
            }
        });

        // On entering PULL_TO_REFRESH the label shows the time of this pull, formatted with the
        // resource pattern, not the time of the last completed refresh.
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<PinnedHeaderExpandableListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                    SimpleDateFormat format = new SimpleDateFormat(mContext.getString(R.string.site_main_list_month_day_hour_mm));
                    String date = format.format(new Date());
                    String last_update_time = mContext.getString(R.string.site_main_list_pull_last_update_time_label);
                    String label = last_update_time + date;
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                }

            }

        });


        listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 0 (IType 6 sites): a real row that is not in status 2 and has bind state 0
                // opens the contact dialog; a status-2 row opens XFXCSiteMemberDirActivity once
                // the user is logged in.
                if (groupPosition == 0) {
                    SiteListItem selectItem = lChild.get(groupPosition).get(childPosition);
                    if (!selectItem.getFSCode().equals("") && selectItem.getFStatusCode() != 2 && selectItem.getFUserBindState() == 0) {
                        //提示联系审核
                        showVerifyOrgDialog(selectItem);
                    } else if (selectItem.getFStatusCode() == 2 && checkIfLogined()) {
                        //进入站点通讯录
                        Intent toDir = new Intent(mContext, XFXCSiteMemberDirActivity.class);
                        Bundle bdl = new Bundle();
                        bdl.putSerializable("show_member_dir", selectItem);
                        toDir.putExtras(bdl);
                        mContext.startActivity(toDir);
                    }
                } else if (groupPosition == 1) {
                    SiteListItem selectItem = lChild.get(groupPosition).get(childPosition);
                    if (!selectItem.getFSCode().equals("") && selectItem.getFStatusCode() == 0) {
                        //提示联系审核
                        showVerifyOrgDialog(selectItem);
                    } else if (selectItem.getFStatusCode() == 2 && checkIfLogined()) {
                        //进入其他站点通讯录
                        Bundle bdl = new Bundle();
                        Intent toDir;
                        if (selectItem.getIType() != 6) {
                            toDir = new Intent(mContext, SiteMemberDirActivity.class);
                            bdl.putSerializable("show_member_dir", selectItem);
                        } else {
                            toDir = new Intent(mContext, XFXCSiteMemberDirActivity.class);
                            bdl.putSerializable("show_member_dir", selectItem);
                        }
                        toDir.putExtras(bdl);
                        mContext.startActivity(toDir);
                    }
                } else if (groupPosition == 2) {
                    SiteListItem selectItem = lChild.get(groupPosition).get(childPosition);
                    if (!selectItem.getFSCode().equals("")) {
                        ToastUtils.showMessage(R.string.recommend_site_toast);
                    } else if (checkIfLogined()) {
                        //进入选趣项站点界面
                        Intent toInterestSite = new Intent(mContext, SiteInterestActivity.class);
                        mContext.startActivity(toInterestSite);
                    }
                }
                return false;
            }
        });

        // A long press on a child row may open the leave-site menu; returning true consumes the
        // press.
        listView.getRefreshableView().setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        boolean returnValue = false;
                        // Group header rows fall through and return false.
                        if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                            // 获得点击的Item的位置  
                            long packedPos = ((ExpandableListView) parent).getExpandableListPosition(position);
                            // 获得点击的Item对应的group的位置  
                            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                            // 获得点击的Item在group中的位置  
                            int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
                            // 如果已经加入的村的数量大于0
                            if (mSiteHasJoinList == null || mSiteHasJoinList.size() <= 0) {
                                returnValue = true;
                            } else {
                                // 处理Item的点击事件  
                                SiteListItem selectItem = lChild.get(groupPosition).get(childPosition);
                                // This hard-coded site code cannot be left; a toast explains why
                                // and the press is not consumed. getSiteList sends the same code.
                                if (!StringUtils.isEmpty(selectItem.getFSCode()) && selectItem.getFSCode().equals("109817")) {
                                    ToastUtils.showMessage("该组织为内置组织，不允许退出该组织！");
                                    return false;
                                } else if (selectItem.getFStatusCode() == 2 || selectItem.getFStatusCode() == 0) {
                                    if (groupPosition != 2) {
                                        showChoiceWin(selectItem);
                                    }
                                }
                                returnValue = true;
                            }
                        }
                        return returnValue;
                    }
                });
    }

    /**
     * Rebuilds all three groups from the database; it touches listView and adapter, so callers run
     * it on the UI thread, which onComplete ensures.
     */
    private void getSiteInfoFromDatabase() {
        if (lGroup != null) {
            lGroup.clear();
        } else {
            lGroup = new ArrayList<>();
        }
        if (lChild != null) {
            lChild.clear();
        } else {
            lChild = new ArrayList<>();
        }

        List<SiteListItem> mChildList = ContactSQLManager.getInstance().getSiteJoinListItem();
        List<SiteListItem> mChildListRec = ContactSQLManager.getInstance().getSiteRecListItem();
        List<SiteListItem> mChildListJoin = new ArrayList<>();
        List<SiteListItem> mChildListcp = new ArrayList<>();
        // Clears the bind flags first, so they stay false/null when no IType 6 row is bound with
        // state 1.
        SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", false);
        SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", null);
        for (SiteListItem mChild : mChildList) {
            if (mChild.getIType() == 6) {
                // Each bound row is inserted at index 0, so bound rows come before unbound ones in
                // reverse order, and the preference ends up holding the code of the last bound row
                // in the loop. Example: bound A then bound B gives [B, A, ...] and stores B's
                // code.
                if (mChild.isFIsUserBind() && mChild.getFUserBindState() == 1) {
                    SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", true);
                    SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", mChild.getFSCode());
                    mChildListcp.add(0, mChild);
                } else {
                    mChildListcp.add(mChild);
                }
            } else {
                mChildListJoin.add(mChild);
            }
        }

        // Filled before placeholders are added, so it holds only real sites; an empty list here
        // means the user has joined nothing.
        if (mSiteHasJoinList != null) {
            mSiteHasJoinList.clear();
        } else {
            mSiteHasJoinList = new ArrayList<SiteListItem>();
        }
        mSiteHasJoinList.addAll(mChildListcp);
        mSiteHasJoinList.addAll(mChildListJoin);

        String xcCount;
        // An empty-code placeholder keeps group 0 drawable while its title reads "(0)".
        if (mChildListcp.size() == 0) {
            SiteListItem mChild = new SiteListItem();
            mChild.setFSCode("");
            mChildListcp.add(mChild);
            xcCount = "(0)";
        } else {
            xcCount = "(" + mChildListcp.size() + ")";
        }

        lChild.add(mChildListcp);
        lGroup.add(new SiteGroup(mContext.getString(R.string.site_my_sitexc) + xcCount, 1, false));
        // Group 0 is always expanded.
        listView.getRefreshableView().expandGroup(0);


        // Group 1 also gets a placeholder when empty; the check below then titles it "(0)" and
        // collapses it.
        if (mChildListJoin.size() == 0) {
            SiteListItem mChild = new SiteListItem();
            mChild.setFSCode("");
            mChildListJoin.add(mChild);
        }
        lChild.add(mChildListJoin);

        if (mChildListJoin.size() == 1 && mChildListJoin.get(0).getFSCode() == "") {
            lGroup.add(new SiteGroup(mContext.getString(R.string.site_my_site) + "(0)", 1, false));
            listView.getRefreshableView().collapseGroup(1);
        } else {
            lGroup.add(new SiteGroup(mContext.getString(R.string.site_my_site) + "(" + mChildListJoin.size() + ")", 1, false));
            listView.getRefreshableView().expandGroup(1);
        }

        // Recommended sites get no placeholder; the group stays in its current state when empty
        // and is expanded otherwise.
        lChild.add(mChildListRec);

        if (mChildListRec.size() == 0) {
            lGroup.add(new SiteGroup(mContext.getString(R.string.site_recommend_site) + "(0)", 1, false));
        } else {
            lGroup.add(new SiteGroup(mContext.getString(R.string.site_recommend_site) + "(" + mChildListRec.size() + ")", 1, false));
            listView.getRefreshableView().expandGroup(2);
        }
        // Called once, after all three group/child pairs are in place, so the adapter never sees a
        // group without a matching child list.
        adapter.notifyDataSetChanged();


    }

    /**
     * Starts a refresh from the server unless another request is running. The reply comes to
     * onSuccess or onFailed under the tag "GetHvSiteList", and isLoading is cleared through
     * onComplete or onFailed.
     */
    private void getSiteList() {
        if (!isLoading) {
            if (listView != null) {
                // Scrolls to the top and shows the refresh header; listView is null before
                // lazyLoad has built the view, and the request is still sent in that case.
                listView.getRefreshableView().setSelection(0);
                listView.setRefreshing();
            }
            isLoading = true;
            String lastUpdateTime = SharedPreferencesUtil.getStringValueByKey(KEY_LAST_UPDATE_TIME, "");
            String inSiteCode = "109817";
            List<MciJoinedSiteParam> allSites = ContactSQLManager.getInstance().getJoinedSiteParams();
            // Sends the joined-site parameters from the database, the fixed site code and the
            // stored last-update time, in the order ContactWebParam.paraGetSiteList names them.
            Object[] values = {allSites, inSiteCode, lastUpdateTime};

            KLApplication.getInstance().doRequest(mContext, "GetHvSiteList", ContactWebParam.paraGetSiteList, values, mWebService, mWebService);

        }
    }


    /**
     * Dispatches the three registered actions: download chosen sites, redraw from the database, or
     * refetch from the server.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (intent.getAction().equals(ACTION_DOWNLOAD_SITE_DATA)) {
            onDownloadConfirm(intent);
        } else if (intent.getAction().equals(ACTION_RELOAD_DATABASE)) {
            onComplete(SQLCallBackType.defaultType);
        } else if (intent.getAction().equals(ACTION_RELOAD_NET)) {
            getSiteList();
        }
    }

    // 网络请求数据成功后回调
    @Override
    public void onSuccess(String mTag, final MciResult response) {
        // Parsing and the database insert run on a new thread. insertSiteBaseInfo is given this
        // fragment as its callback and ends in onComplete, which moves the redraw to the UI
        // thread.
        if (mTag.equals("GetHvSiteList")) {
            if (response.getContent() != null) {
                new Thread() {
                    @Override
                    public void run() {
                        MciSiteInfoUser siteInfo = null;
                        try {
                            Type zipType = new TypeToken<MciSiteInfoUser>() {
                            }.getType();
                            RequestHelper.pharseZipResult(response, zipType);
                            siteInfo = ((MciSiteInfoUser) response.getContent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (siteInfo != null) {
                            // The server time is stored before the insert, so the next request
                            // uses it even if the insert later fails.
                            SharedPreferencesUtil.setStringValueByKey(KEY_LAST_UPDATE_TIME, siteInfo.getFLastGetTime());
                            // 数据插入到数据库成功之后会有回调  详见insertSiteBaseInfo   成功执行onComplete
                            ContactSQLManager.getInstance().insertSiteBaseInfo(siteInfo, "0000", MainContactFragment.this);
                        } else {
                            // A parse failure leaves siteInfo null; onComplete still runs so
                            // isLoading is cleared and the refresh header stops.
                            onComplete(SQLCallBackType.defaultType);
                        }
                    }
                }.start();

            } else {
                // An empty reply is treated like "no changes": redraw from the database.
                onComplete(SQLCallBackType.defaultType);
            }
        } else if (mTag.equals("PostHvSiteOut")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            isLoading = false;
            ToastUtils.showMessage(getString(R.string.string_exited));
            getSiteList();
        } else if (mTag.equals("PostSiteIgnoreRecom")) {
            ToastUtils.showMessage(getString(R.string.site_ignore_suc));
            isLoading = false;
            getSiteList();
        } else if (mTag.equals("PostHvSetDefaultSite")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            isLoading = false;
            ToastUtils.showMessage("设置默认村庄成功");
            ContactSQLManager.getInstance().updateDefaultVillage();
            getSiteList();
        } else if (mTag.equals("GetSiteMemberRel")) {
            if (response.getContent() != null) {
                new Thread() {
                    @Override
                    public void run() {
                        Type zipType = new TypeToken<List<MciSiteMemberRel>>() {
                        }.getType();
                        RequestHelper.pharseZipResult(response, zipType);
                        List<MciSiteMemberRel> list = (List<MciSiteMemberRel>) response.getContent();
                        String lastGetTime;
                        if (response.getMsg() == null) {
                            lastGetTime = "";
                        } else {
                            lastGetTime = response.getMsg();
                        }
                        SharedPreferencesUtil.setStringValueByKey(KEY_MEMBER_REL_LAST_UDPATE_TIME, lastGetTime);
                        if (list != null) {
                            ContactSQLManager.getInstance().updateSiteMemberRel(list, lastGetTime);
                        }
                    }
                }.start();
                getSiteList();
            }
        }
    }

    // 网络请求数据失败后回调
    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals("GetHvSiteList")) {
            if (errorMsg != null) {
                // 网络请求数据有错
                ToastUtils.showMessage(errorMsg);
            }
        } else if (mTag.equals("GetSiteMemberRel")) {
            getSiteList();
        } else if (mTag.equals("PostHvSiteOut") || mTag.equals("PostHvSetDefaultSite")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            isLoading = false;
            if (errorMsg != null) {
                ToastUtils.showMessage(errorMsg);
            }
        }
        // onComplete posts its work to the UI thread, so the isLoading reset on the next line
        // happens first.
        onComplete(SQLCallBackType.defaultType);
        isLoading = false;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    /**
     * The right title-bar button (set up in setTitleBar) opens the add/sort popup.
     */
    @Override
    public void onRightClick() {
        showPopup();
    }

    /**
     * Routes the search bar and the two bottom buttons; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.site_main_search: {
                Intent i = new Intent(mContext, SiteSearchActivity.class);
                startActivity(i);
            }
            break;
            case R.id.localContactButton: {
                startLocalContactActivity();
            }
            break;
            case R.id.collectionButton: {
                startCollectionActivity();
            }
            break;
            default: {
            }
        }
    }

    /**
     * Builds a two-entry popup; entries are told apart by the ids 1 and 2 given to ContentIcon and
     * read back from the row tag as mID.
     */
    private void showPopup() {
        List<ContentIcon> iconList = new ArrayList<>();

        iconList.add(new ContentIcon(R.string.site_main_menu_add_site, R.drawable.icon_moremenu_add, 1));
        iconList.add(new ContentIcon(R.string.site_main_menu_sort, R.drawable.icon_moremenu_sort, 2));

        popupWindow = new PopupMenu(mContext, R.layout.menu_select, R.id.lv_menu, iconList,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        PopupMenu.MenuAdapter.MenuItems iconItem = (PopupMenu.MenuAdapter.MenuItems) view.getTag();

                        // The popup closes whether or not the login check passes.
                        switch (iconItem.mID) {
                            case 1:
                                if (checkIfLogined()) {
                                    Intent iSiteFinding = new Intent(mContext,
                                            SiteSearchListActivity2.class);
                                    startActivity(iSiteFinding);
                                }
                                popupWindow.dismiss();
                                break;
                            case 2:
                                if (checkIfLogined()) {
                                    Intent iSiteSort = new Intent(mContext, SiteOrderActivity.class);
                                    // Passes the current joined list (IType 6 rows first) to the
                                    // sort screen.
                                    iSiteSort.putExtra("listSiteJoin", mSiteHasJoinList);
                                    startActivity(iSiteSort);
                                }
                                popupWindow.dismiss();
                                break;
                        }
                    }
                }
        );

        // 设置popupWindow的显示位置，此处时按照图片的右下方
        popupWindow.showAsDropDown(getBaseContainerView().getRightTitleBar(), 0, 10);
    }

    /**
     * Opens the local contact screen without a login check.
     */
    private void startLocalContactActivity() {
        startKLActivity(SiteLocalContactActivity.class, new Intent());
    }

    /**
     * Collections need a logged-in user; otherwise checkIfLogined shows the login prompt.
     */
    private void startCollectionActivity() {
        if (checkIfLogined()) {
            startKLActivity(SiteUserMemberCollectActivity.class, new Intent());
        }

    }

    /**
     * Opens the find-site screen only for a logged-in user.
     */
    private void startJoinActivity() {
        if (checkIfLogined()) {
            Intent iSiteFinding = new Intent();
            startKLActivity(SiteFindingSiteActivity.class, iSiteFinding);
        }
    }

    /**
     * Bottom menu titled "name(code)" with a single leave button; pressing it sends PostSiteOut
     * and closes the menu.
     */
    private void showChoiceWin(final SiteListItem siteListItem) {
        final BottomMenuView bottomMenuView = new BottomMenuView(mContext, siteListItem.getFName() + "(" + siteListItem.getFSCode() + ")", "退出组织");
        bottomMenuView.show();
        bottomMenuView.btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PostSiteOut(siteListItem.getFSCode());
                bottomMenuView.dismiss();
            }
        });
    }


    /**
     * Inflated against the list so layout attributes resolve, but not attached; width is then set
     * to match the parent.
     */
    @Override
    public View getPinnedHeader() {
        View headerView = (ViewGroup) mContext.getLayoutInflater().inflate(R.layout.contact_group_header_layout, listView.getRefreshableView(), false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * -1 means no group is visible, and the header is left unchanged; otherwise it shows that
     * group's title.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (firstVisibleGroupPos != -1) {
            SiteGroup firstVisibleGroup = (SiteGroup) adapter.getGroup(firstVisibleGroupPos);
            TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
            tvTitle.setText(firstVisibleGroup.getName());
            ImageView view = (ImageView) headerView.findViewById(R.id.group_indicator);
        }
    }

    /**
     * Can be called from any thread (database callback or the worker threads in onSuccess), so all
     * UI work is posted to the UI thread.
     */
    @Override
    public void onComplete(final SQLCallBackType type) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getSiteInfoFromDatabase();
                isLoading = false;
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                dimissDialog();
                setContainerViewVisible(true, false, true);

                // 如果第一次走到下载组织数据，而用户选择的是联网，则根本用户的网络情况来提示用户是否真的联网数据。
                if (type == SQLCallBackType.NET && SharedPreferencesUtil.getBooleanValueByKey(KEY_FIRST_DOWNLOAD_SITE, true)) {
                    if (MobileUtils.isWIFIAvailable(mContext)) {
                        startSiteDownloadCheck();
                    } else {
                        dialog = new AppBaseDialog(mContext, "提示",
                                R.style.MyDialog,
                                "您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？",
                                "确定", "取消",
                                new AppBaseDialog.DialogListener() {
                                    @Override
                                    public void onPositive() {
                                        startSiteDownloadCheck();
                                    }

                                    @Override
                                    public void onNegative() {
                                        dialog.dismiss();
                                        dialog = null;
                                    }
                                }
                        );
                        dialog.show();
                    }
                }
            }
        });

    }


    /**
     * Pulling down reruns the server refresh; it is ignored while another request is running.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
        //下拉刷新，请求网络，拉最新的数据
        getSiteList();
    }

    /**
     * Mode is PULL_FROM_START only, so this is never triggered.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {

    }

    /**
     * Keeps the joined sites whose codes appear in the broadcast's "joinSiteList", in the order of
     * mSiteHasJoinList; a code listed twice adds that site twice, and no match means no download.
     */
    public void onDownloadConfirm(Intent data) {
        if (data != null) {
            // 将选中的站点加载到数据库
            final ArrayList<SiteDownloadChooseActivity.ListItemParcelable> liplList = data.getParcelableArrayListExtra("joinSiteList");
            ArrayList<SiteListItem> mJoinList = new ArrayList<>();
            for (SiteListItem sli : mSiteHasJoinList) {
                for (SiteDownloadChooseActivity.ListItemParcelable lipl : liplList) {
                    if (lipl.getSiteCode().equals(sli.getFSCode())) {
                        mJoinList.add(sli);
                    }
                }
            }
            if (mJoinList.size() > 0) {
                startDownLoadSet(mJoinList);
            }

        }
    }

    /**
     * Shows a horizontal progress dialog that cannot be cancelled; its one button only hides the
     * dialog while the tasks keep running. Builds one task per site with indexes 0..n-1 in list
     * order.
     */
    private void startDownLoadSet(ArrayList<SiteListItem> mJoinList) {
        mypDialog = new ProgressDialog(mContext);
        mypDialog.setCancelable(false);
        mypDialog.setTitle("下载");
        mypDialog.setMessage("开始下载组织数据");
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mypDialog.setButton("在后台下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mypDialog.dismiss();
            }
        });
        mypDialog.setCancelable(false);
        mypDialog.show();

        taskSize = 0;
        Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<>();
        int index = 0;
        for (SiteListItem item : mJoinList) {
            DownLoadTask task = new DownLoadTask(mContext);
            task.setTaskIndex(index);
            task.setSiteListItem(item);
            queue.add(task);
            index++;
        }
        // taskSize must be set before startDownLoad, because the progress math divides by it.
        taskSize = queue.size();
        startDownLoad(queue);
    }

    /**
     * taskSize is the number of tasks in the current batch; taskCount counts every task started
     * and is not reset here.
     */
    int taskSize = 0;
    int taskCount = 0;

    /**
     * Runs tasks one at a time: it polls one task and starts it, and that task's
     * onDownLoadComplete calls back in to start the next. An empty queue ends the batch.
     */
    private void startDownLoad(final Queue<DownLoadTask> queue) {
        if (!queue.isEmpty()) {
            final DownLoadTask task = queue.poll();
            task.setDownloadListener(new DownLoadTask.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // The task's own progress value is ignored; the bar jumps to the middle of
                    // this task's slice using integer division. Example with 3 tasks at index 1:
                    // 100/3 = 33, 33*1 = 33, 33/2 = 16, ceil(49.0) = 49.
                    double d = 100 / taskSize * task.getTaskIndex();
                    double d1 = 100 / (taskSize) / 2;
                    int progressEx = (int) Math.ceil(d + d1);
                    updateProgress(task.getItem().getFName(), progressEx);
                }

                @Override
                public void onUpdate(Object o) {
                }

                // On error the user may resume the same task or cancel; cancelling empties the
                // queue and calls startDownLoad, which takes the finish branch.
                @Override
                public void onDownLoadError() {
                    dialog = new AppBaseDialog(getActivity(), "提示",
                            R.style.MyDialog,
                            "下载中断，是否继续下载",
                            "继续下载", "取消",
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
                            }
                    );
                    dialog.show();
                }

                @Override
                public void onDownLoadComplete() {
                    // Moves to the end of this task's slice. Example with 3 tasks: index 0 gives
                    // 33, index 1 gives 66, and the last gives 99.
                    double d = 100 / taskSize * (task.getTaskIndex() + 1);
                    int progress = (int) Math.ceil(d);
                    updateProgress(task.getItem().getFName(), progress);

                    startDownLoad(queue);
                }
            });
            taskCount++;
            task.startDownLoad();
        } else {
            // Waits half a second on the calling thread before closing the dialog.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Listener callbacks may arrive off the UI thread, so the dialog is dismissed and the
            // toast shown through runOnUiThread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                        mypDialog = null;
                    }
                    ToastUtils.showMessage("下载完成");
                }
            });
            // Set after every drained queue, including a cancelled one, so the first-download
            // offer in onComplete appears no more.
            SharedPreferencesUtil.setBooleanValueByKey(KEY_FIRST_DOWNLOAD_SITE, false);
        }
    }

    /**
     * Can be called from download callbacks off the UI thread; it posts the update and skips it
     * once the dialog has been closed and nulled.
     */
    private void updateProgress(final String siteName, final int progress) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mypDialog != null) {
                    mypDialog.setMessage("正在下载组织" + siteName);
                    mypDialog.setProgress(progress);
                }
            }
        });
    }

    // 开始站点数据下载
    private void startSiteDownloadCheck() {
        if (checkIfLogined2()) {
            int totalCount = 0;
            ArrayList<SiteDownloadChooseActivity.ListItemParcelable> listItems = new ArrayList<>();
            ArrayList<SiteListItem> joinedList = new ArrayList<>();
            for (SiteListItem sli : mSiteHasJoinList) {
                if (sli.getFStatusCode() == 2) {
                    totalCount += sli.getFMembCount();
                    SiteDownloadChooseActivity.ListItemParcelable lipl = new SiteDownloadChooseActivity.ListItemParcelable();
                    lipl.setSiteCode(sli.getFSCode());
                    lipl.setSiteName(sli.getFName());
                    lipl.setFMembCount(sli.getFMembCount());
                    lipl.setIsSelected(0);
                    listItems.add(lipl);
                    joinedList.add(sli);
                }
            }
            if (listItems.size() <= 10 && totalCount <= 20000) {
                startDownLoadSet(joinedList);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Same extra key that onDownloadConfirm reads.
                bundle.putParcelableArrayList("joinSiteList", listItems);
                intent.setClass(mContext, SiteDownloadChooseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends the set-default request for the site; skipped while another request runs, and the
     * result goes to onSuccess/onFailed as "PostHvSetDefaultSite".
     */
    private void PostUNBind(String mSiteCode) {
        if (!isLoading) {
            isLoading = true;
            progressDialog = ProgressDialog.show(mContext, null, "正在设置为默认村庄，请稍候...");
            Object[] arrParaValues = new Object[]{mSiteCode};
            KLApplication.getInstance().doRequest(mContext, "PostHvSetDefaultSite",
                    ContactWebParam.paraXFXCPostDefaultSite, arrParaValues, mWebService, mWebService);
        }
    }


    /**
     * Sends the device id and site code to leave the site; the result returns as "PostHvSiteOut",
     * where the dialog is closed and the list refetched.
     */
    private void PostSiteOut(String mSiteCode) {
        if (!isLoading) {
            tmpSiteCode = mSiteCode;
            isLoading = true;
            progressDialog = ProgressDialog.show(mContext, null, "正在退出该组织，请稍候...");
            DeviceUtil device = new DeviceUtil();
            Object[] arrParaValues = new Object[]{device.getDeviceId(), mSiteCode};
            KLApplication.getInstance().doRequest(mContext, "PostHvSiteOut",
                    ContactWebParam.paraPostSiteOut, arrParaValues, mWebService, mWebService);
        }
    }

    /**
     * For a site held locally the ignore is written to the database and the lists redrawn at once,
     * with isLoading cleared here; otherwise the server is asked and onSuccess/onFailed clear the
     * flag.
     */
    private void PostSiteIgnoreRecom(String mSiteCode) {
        if (!isLoading) {
            isLoading = true;
            if (ContactSQLManager.getInstance().ifSiteLocal(mSiteCode)) {
                // 保存到本地  并且刷新界面
                ContactSQLManager.getInstance().ignoreRecSites(mSiteCode);
                getSiteInfoFromDatabase();
                isLoading = false;
            } else {
                Object[] arrParaValues = new Object[]{mSiteCode};
                KLApplication.getInstance().doRequest(mContext, "PostSiteIgnoreRecom",
                        ContactWebParam.paraPostSiteIgnoreRecom, arrParaValues, mWebService, mWebService);
            }
        }
    }


    /**
     * 组织成员关系
     */
    private void getSiteMemberRelData() {
        // Sends both site-code lists from the database, the stored member-relation time and the
        // number 1500; the reply comes back as "GetSiteMemberRel".
        String FSiteMemberRelLastGetTime = SharedPreferencesUtil.getStringValueByKey(KEY_MEMBER_REL_LAST_UDPATE_TIME, "");
        List<String> siteCodesForMemberRel = ContactSQLManager.getInstance().getSiteCodesForMemberRel();
        List<String> firstCodesForMemberRel = ContactSQLManager.getInstance().getFirstSiteCodesForMemberRel();
        Object[] arrParaValues = new Object[]{siteCodesForMemberRel, firstCodesForMemberRel, FSiteMemberRelLastGetTime, 1500};
        KLApplication.getInstance().doRequest(mContext, "GetSiteMemberRel", ContactWebParam.paraGetSiteMemberRel,
                arrParaValues, mWebService, mWebService);
        siteCodesForMemberRel.clear();
        firstCodesForMemberRel.clear();
        showDialogByStr("正在加载数据");
    }

    private void getSysRegionData() {

    }


    /**
     * Takes the item from the row view's tag. FIsJoined becomes true only for status 0, 1 or 2
     * with IType other than 2, and false in every other case, before the detail screen opens.
     */
    @Override
    public void onShowDetail(int groupPosition, int childPosition, View view) {
        if (checkIfLogined()) {
            Intent toDetail = new Intent(mContext, SiteDetailActivity.class);
            Bundle bdl = new Bundle();
            SiteListItem item = (SiteListItem) view.getTag();
            if (item.getFStatusCode() == 2 || item.getFStatusCode() == 0 || item.getFStatusCode() == 1) {
                if (item.getIType() == 2) {
                    item.setFIsJoined(false);
                } else {
                    item.setFIsJoined(true);
                }

            } else {
                item.setFIsJoined(false);
            }

            bdl.putSerializable("site_detail_activity_show", item);
            toDetail.putExtras(bdl);
            startActivity(toDetail);
        }
    }

    /**
     * Copies the row's fields into a search entity for JoinSiteActivity; verify-join is allowed
     * only when FRecommCode is 2, and "from" is set to "1".
     */
    @Override
    public void onJoinSite(int groupPosition, int childPosition) {
        if (checkIfLogined()) {

            SiteListItem item = lChild.get(groupPosition).get(childPosition);
            MciSiteInfoSearch siteInfoSearch = new MciSiteInfoSearch();
            siteInfoSearch.setFName(item.getFName());
            siteInfoSearch.setFSCode(item.getFSCode());
            siteInfoSearch.setFVerifyCode(item.getFVerifyCode());
            siteInfoSearch.setFIsAllowVerifyJoin(item.getFRecommCode() == 2);
            siteInfoSearch.setFJoinNeedField(item.getFJoinNeedField());
            siteInfoSearch.setFRecommCode(item.getFRecommCode());
            siteInfoSearch.setFHeadBigURL(item.getFHeadBigURL());
            siteInfoSearch.setFHeadURL(item.getFHeadURL());
            siteInfoSearch.setFIsGroupSite(item.getFIsGroupSite());
            siteInfoSearch.setFRecType(item.getFRecType());

            Intent toJoin = new Intent(mContext, JoinSiteActivity.class);
            Bundle bdl = new Bundle();
            bdl.putSerializable("site_join_activity_show", siteInfoSearch);
            toJoin.putExtras(bdl);
            toJoin.putExtra("from", "1");
            mContext.startActivity(toJoin);
        }
    }


    @Override
    public void onSearchMember(int groupPosition) {

    }

    /**
     * Asks for confirmation before PostSiteIgnoreRecom; the negative button only closes the
     * dialog.
     */
    @Override
    public void onIgnore(final String mSiteCode) {
        if (checkIfLogined()) {
            dialog = new AppBaseDialog(getActivity(), "提示",
                    R.style.MyDialog,
                    getString(R.string.site_ignore_toast),
                    "确认", "取消",
                    new AppBaseDialog.DialogListener() {
                        @Override
                        public void onPositive() {
                            PostSiteIgnoreRecom(mSiteCode);
                        }

                        @Override
                        public void onNegative() {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
            );
            dialog.show();
        }

    }

    /**
     * Opens the same site search screen as the popup's add entry, behind the login check.
     */
    @Override
    public void onBindingCZ() {
        if (checkIfLogined()) {
            Intent iSiteFinding = new Intent(mContext, SiteSearchListActivity2.class);
            startActivity(iSiteFinding);
        }
    }

    /**
     * Returns the login state and, when the user is not logged in, also shows the application's
     * login prompt.
     */
    private boolean checkIfLogined() {
        boolean isLogin = false;
        if (UserUtil.getInstance().isLogin()) {
            isLogin = true;
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
        }
        return isLogin;
    }

    /**
     * Same test as checkIfLogined but with no prompt; only the automatic download check uses it.
     */
    private boolean checkIfLogined2() {
        boolean isLogin = false;
        if (UserUtil.getInstance().isLogin()) {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * Shows the review message followed by the site's link phone. "Contact now" dials the link
     * phone, or, when that is null, the digits taken from FMemo by StringUtils.getNumbers.
     */
    private void showVerifyOrgDialog(final SiteListItem selectItem) {
        dialog = new AppBaseDialog(getActivity(), "提示",
                R.style.MyDialog,
                getString(R.string.site_member_dir_audit) + selectItem.getFLinkPhone(),
                "立即联系", "以后再说",
                new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        if (selectItem.getFLinkPhone() == null) {
                            String num = StringUtils.getNumbers(selectItem.getFMemo());
                            CallUtil.DialPhone(mContext, num);
                        } else {
                            CallUtil.DialPhone(mContext, selectItem.getFLinkPhone());
                        }

                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
        );
        dialog.show();
    }
}
