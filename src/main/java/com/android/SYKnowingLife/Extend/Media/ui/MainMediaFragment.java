/*
 * Shows the news of one chosen media site as a row of column tabs above a swipeable pager of
 * notice lists. When the view is built, onCreateView marks the fragment prepared and calls
 * lazyLoad, which fetches the site list once through GetNoticeSiteList. onSuccess stores that list
 * in the local database and posts a message to mHandler. The handler then restores the last site
 * saved in preferences, or picks a default site, and passes it to changeSite. changeSite rebuilds
 * mediaSiteColumnList with a leading "全部" entry, saves the choice and recreates the pager, whose
 * ColumnAdapter reads that shared list. The title bar opens the subscribe screen, the site picker
 * popup and the publish menu; the picker calls back into changeSite or refreshSiteData.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.KnowingLife.Core.Widget.indicator.ScrollIndicatorView;
import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;
import com.KnowingLife.Core.Widget.indicator.Transition.OnTransitionTextListener;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.Bean.ColumnParcelable;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYKnowingLife.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSiteData;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻模块主Fragment
 */
public class MainMediaFragment extends  BaseFragment  implements MediaSiteSelectPopupWindow.RefreshSiteCallBack{

    /**
     * Binds the tab indicator to the pager; a new one is made on every loadColumnViewPager call.
     */
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;
    private ScrollIndicatorView indicator;
    /**
     * Recreated together with indicatorViewPager, so the pages always reflect the current
     * mediaSiteColumnList.
     */
    private ColumnAdapter columnAdapter; // 栏目adapter

    /**
     * Backs the tabs and pages. changeSite clears and refills it, so after a site change index 0
     * is always the "全部" entry.
     */
    private List<MainMediaSiteColumn> mediaSiteColumnList = new ArrayList<>();
    /**
     * Sites read from the database. It is typed as ArrayList so it can be put straight into an
     * Intent extra for the publish screen.
     */
    private ArrayList<MciMediaSite> mediaSiteList = new ArrayList<>();
    private PopupMenu popupWindowMenuMore;  //发布界面弹出菜单
    /**
     * Ids given to ContentIcon in showSettingPopupWindow and matched against MenuItems.mID in
     * onItemClick.
     */
    private final static int MENU_MY_MEIDA = 1;
    private final static int MENU_PUBLISH = 2;

    /**
     * What codes for mHandler, sent by onSuccess and onFailed.
     */
    private static final int HANDLER_GET_SITE_LIST_SUCCESS = 1;
    private static final int HANDLER_GET_SITE_LIST_FAILED = 2;

    /**
     * True from view creation until onDestroy. It gates both lazyLoad and mHandler, so results
     * that arrive late are ignored.
     */
    private boolean isPrepared;

    /**
     * 当前选择的新闻类别
     */
    private MciMediaSite curSelectMediaSite;
    /**
     * web service返回的类别数据
     */
    private MciMediaSiteData mSiteData;

    /**
     * Built on the first middle-title click and reused afterwards.
     */
    private MediaSiteSelectPopupWindow siteSelectPopupWindow;

    /**
     * The child manager is used so the column fragments belong to this fragment rather than the
     * activity.
     */
    private FragmentManager fragmentManager;
    /**
     * Lets initData fetch from the network only once per instance; refreshSiteData fetches again
     * without checking it.
     */
    private boolean isFirst;


    @Override
    @SuppressLint("InflateParams")
    protected void onCreateView(Bundle savedInstanceState) {
        // Inflated with no parent, which is what the InflateParams suppression covers.
        View rootView = inflater.inflate(R.layout.indicatorview_scrollviewpager, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.tab_viewPager);
        indicator = (ScrollIndicatorView) rootView.findViewById(R.id.tab_indicator);
        this.setContentView(rootView);
        setTitleBar();
        // isPrepared must be set before lazyLoad, or lazyLoad returns without loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here, before any view exists, because loadColumnViewPager needs it when the pager is
        // built.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once mHandler is null, onFailed and the empty-content branch of onSuccess return without
        // posting anything.
        indicatorViewPager = null;
        columnAdapter = null;
        isPrepared = false;
        mHandler = null;
    }

    private void setTitleBar(){
        showTitleBar(true, true, true);
        setTitleBarText("", "未选择", "");

        setLeftBackgroundResource(R.drawable.fragment_media_title_subscribe);
        setMiddleBackgroundResource(R.drawable.icon_tab_contact);
        setRightBackgroundResource(R.drawable.fragment_media_title_mine);
    }

    /**
     * 自动获取单位列表
     */
    private void getSiteListFromNet(){
        // The key is per user ("mediaInfoLastGetTime" plus the user id). It holds the message text
        // of the previous successful response and is empty before the first one.
        String lastGetMediaListTime =  SharedPreferencesUtil.getStringValueByKey("mediaInfoLastGetTime" + UserUtil.getFUID(), "");
        ArrayList<String> siteCodeList = new ArrayList<>();
        // The values are positional and must line up with the names in
        // MediaWebParam.paraGetMediaSiteCoulmn: an empty site-code list, the fixed code "109817",
        // the stored time and the device serial number.
        Object[] values = { siteCodeList, "109817", lastGetMediaListTime, KLApplication.getMobileParamInstence().getFSerialNo() };
        // The request tag "GetNoticeSiteList" is what onSuccess compares against to recognise this
        // reply.
        KLApplication.getInstance().doRequest(mContext, "GetNoticeSiteList", MediaWebParam.paraGetMediaSiteCoulmn, values, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        // 获取栏目列表
        if (mTag.toString().equals("GetNoticeSiteList")) {
            // A TypeToken subclass is used so Gson gets the concrete MciMediaSiteData type at
            // runtime.
            Type zipType = new TypeToken<MciMediaSiteData>() {}.getType();
            if(response.getContent() != null){
                // After this call the content is read back and cast to MciMediaSiteData, so the
                // parse step must leave the parsed object in the response.
                RequestHelper.pharseZipResult(response, zipType);
                mSiteData = (MciMediaSiteData) response.getContent();
                // The server's message is saved as the time value sent with the next request.
                if(response.getMsg() != null){
                    SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime"  + UserUtil.getFUID(),  response.getMsg() );//更新
                }
                if(mSiteData != null){
                    // The data is written to the database before the success message is posted,
                    // because the handler reads the sites back from the database.
                    MediaDBOperation.insertOrUpdateMediaSiteData(mSiteData, 0);
                    sendEmptyMessage(mHandler, HANDLER_GET_SITE_LIST_SUCCESS);
                }

                // A picker that is already open is refreshed here; otherwise it would keep showing
                // the list it was built with.
                if (siteSelectPopupWindow != null && siteSelectPopupWindow.isShowing()) {
                    mediaSiteList = MediaDBOperation.getMediaSite(null, 0);
                    siteSelectPopupWindow.refreshList(mediaSiteList);
                }


            }else{
                // The fragment has been destroyed, so there is nothing to update.
                if (mHandler == null) {
                    return;
                }
                Message msg = mHandler.obtainMessage();
                msg.what = HANDLER_GET_SITE_LIST_FAILED;
                // An empty obj tells the handler not to show a toast.
                msg.obj = "";
                mHandler.sendMessage(msg);
            }

        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        // The same failure path as empty content: the handler falls back to the locally saved
        // site.
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = HANDLER_GET_SITE_LIST_FAILED;
        msg.obj = "";
        mHandler.sendMessage(msg);
    }


    /**
     * Bound to the main looper, so network callbacks can post here and the UI is updated on the UI
     * thread.
     */
    private Handler mHandler =  new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(isPrepared) {
                switch (msg.what) {
                    case HANDLER_GET_SITE_LIST_SUCCESS:
                        // The loading state is hidden before the site is chosen, so the page shows
                        // even when no site exists.
                        setContentLayoutVisible(true);
                        setProgressBarVisible(false);
                        containerView.getTipsImageView().setVisibility(View.VISIBLE);

                        // 上一次选择的新闻单位
                        String mediaSite = SharedPreferencesUtil.getStringValueByKey("lastMediaSite" + UserUtil.getFUID(), "");
                        // 还未选择过单位
                        if (mediaSite.equals("")) {
                            // No saved choice yet: the first database site is the default, and a
                            // site whose code is "109817" replaces it if present. For example,
                            // with sites [A, 109817, C] the result is 109817; with [A, C] it is A.
                            mediaSiteList = MediaDBOperation.getMediaSite(null, 0);
                            if (mediaSiteList.size() > 0) {
                                curSelectMediaSite = mediaSiteList.get(0);
                            }
                            for (MciMediaSite mms : mediaSiteList) {
                                if ("109817".equals(mms.getFSCode())) {
                                    curSelectMediaSite = mms;
                                    break;
                                }
                            }

                            // Stays null when the database holds no sites, and then no pager is
                            // built.
                            if (curSelectMediaSite != null) {
                                changeSite(true, curSelectMediaSite);
                            }
                        } else {
                            // 取上次选择，已经选择过了
                            curSelectMediaSite = JsonUtil.json2Any(mediaSite, new TypeToken<MciMediaSite>() {}.getType());
                            // A saved JSON value that cannot be parsed gives null here, and the
                            // pager is left as it was.
                            if (curSelectMediaSite != null) {
                                changeSite(true, curSelectMediaSite);
                            }

                        }
                        break;
                    case HANDLER_GET_SITE_LIST_FAILED:
                        // A failed fetch still refreshes an open picker, using whatever the
                        // database already holds.
                        if (siteSelectPopupWindow != null && siteSelectPopupWindow.isShowing()) {
                            mediaSiteList = MediaDBOperation.getMediaSite(null, 0);
                            siteSelectPopupWindow.refreshList(mediaSiteList);
                        }

                        //从网络获取失败 只初始化本地数据
                        String userUid = UserUtil.getFUID();
                        // This reuses the mediaSite variable declared in the success case, because
                        // all cases of a switch share one scope.
                        mediaSite = SharedPreferencesUtil.getStringValueByKey(
                                "lastMediaSite" + userUid, "");
                        //取上次选择，已经选择过了
                        if (!mediaSite.equals("")) {
                            curSelectMediaSite = JsonUtil.json2Any(mediaSite, new TypeToken<MciMediaSite>() {}.getType());
                            // Same UI reset as in the success case, done before changeSite so the
                            // content area is visible.
                            setContentLayoutVisible(true);
                            setProgressBarVisible(false);
                            containerView.getTipsImageView().setVisibility(View.VISIBLE);
                            if (curSelectMediaSite != null) {
                                changeSite(true, curSelectMediaSite);
                            }
                        } else {
                            //还未选择过单位
                            setContentLayoutVisible(true);
                            setProgressBarVisible(false);
                            containerView.getTipsImageView().setVisibility(View.VISIBLE);
                        }

                        // Both senders currently pass "", so no toast appears unless a non-empty
                        // message is posted.
                        if (msg.obj.toString() != null && !TextUtils.isEmpty(msg.obj.toString())) {
                            ToastUtils.showMessage(msg.obj.toString());
                        }
                        break;

                }
            }
        }
    };


    @Override
    public void onLeftClick() {
        // Subscribing needs a logged-in user; otherwise the app-wide login prompt is shown.
        if(UserUtil.getInstance().isLogin()){
            startKLActivity(MediaNoticeSubscribeActivity.class, new Intent());
        }else{
            KLApplication.getInstance().pleaseLogin(mContext);
        }

    }

    @Override
    public void onMiddleClick() {
        // Opens the site picker; choosing a site there leads back into changeSite through the
        // callback.
        openSiteSelectPopupWindow();
    }

    @Override
    public void onRightClick() {
        // The publish menu is also limited to logged-in users.
        if(UserUtil.getInstance().isLogin()){
            showSettingPopupWindow();
        }else{
            KLApplication.getInstance().pleaseLogin(mContext);
        }

    }


    @Override
    protected void lazyLoad() {
        // Loading only starts when the view exists and the fragment is visible; whichever of the
        // two happens last triggers the load.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Listens for the "RefreshAppMainActivity" action, which handleReceiver answers by
        // reloading the saved site.
        super.registerReceiver(new String[]{"RefreshAppMainActivity"});
        initData();
    }
    private void initData(){
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        // Later passes through here only reset the loading state and do not fetch again.
        if(isFirst == false) {
            isFirst = true;
            getSiteListFromNet();
        }

    }

    /**
     * 打开PopupWindow选择菜单
     */
    private void openSiteSelectPopupWindow() {
        // The picker is created with the code of the current site (empty if none) so it can mark
        // the selection. The list is then reloaded from the database, because mediaSiteList may
        // still be empty at this point.
        if (siteSelectPopupWindow == null) {
            String siteCode = "";
            if (curSelectMediaSite == null) {
                siteCode = "";
            } else {
                siteCode = curSelectMediaSite.getFSCode();
            }
            siteSelectPopupWindow = new MediaSiteSelectPopupWindow(mContext, mediaSiteList, siteCode, this);
            mediaSiteList = MediaDBOperation.getMediaSite(null, 0);
            siteSelectPopupWindow.refreshList(mediaSiteList);
        }

        // The top of the visible display frame is the status bar height.
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The picker's y offset is the title bar height plus the status bar height, which puts it
        // just under the title bar. For example, 48 + 24 gives y = 72.
        siteSelectPopupWindow.showAtLocation(
                containerView.getMiddleTitleBar(), Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0, containerView.getMiddleTitleBar().getMeasuredHeight() + frame.top);
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long arg3) {
        // The PopupMenu adapter stores a MenuItems object as each row's tag; its mID is the third
        // argument given to ContentIcon.
        PopupMenu.MenuAdapter.MenuItems obj = (PopupMenu.MenuAdapter.MenuItems) view.getTag();// 便于分支进行识别

        switch (obj.mID) {
            case MENU_MY_MEIDA: //我的发布
                startKLActivity(MediaMyNoticeActivity.class, new Intent());
                break;
            case MENU_PUBLISH://发布一条新闻
                // Falls back to the database when no site list has been loaded yet, for example
                // when the fetch failed.
                if (mediaSiteList == null || mediaSiteList.size() == 0) {
                    mediaSiteList = MediaDBOperation.getMediaSite(null, 0);
                }
                if (mediaSiteList != null && mediaSiteList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("mediaSiteList", mediaSiteList);
                    startKLActivity(MediaNoticePublishOneActivity.class, intent);
                    popupWindowMenuMore.dismiss();
                } else {
                    // Shown when even the database holds no sites.
                    ToastUtils.showMessage("您还未加入任何组织");
                }
                break;

            default:
                break;
        }
        // Closes the menu after any item, including ids that match no case.
        if (popupWindowMenuMore != null) {
            popupWindowMenuMore.dismiss();
        }
    }



    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // 刷新整个首页
        if (intent.getAction().equals("RefreshAppMainActivity")) {
            String mediaSite = SharedPreferencesUtil.getStringValueByKey(
                    "lastMediaSite" + UserUtil.getFUID(), "");
            if(!mediaSite.equals("")) {
                curSelectMediaSite = JsonUtil.json2Any(mediaSite, new TypeToken<MciMediaSite>() {}.getType());
                if (curSelectMediaSite!=null) {
                    changeSite(true,curSelectMediaSite);
                }
            }
        }

    }


    /**
     * Builds one tab view and one MediaNoticeFragment per entry of mediaSiteColumnList, so page
     * position and column index match.
     */
    private class ColumnAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public ColumnAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // After changeSite the count is at least 1, because "全部" is always added.
            return mediaSiteColumnList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Recycled tab views are reused, and only the text, padding and background are set
            // again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mediaSiteColumnList.get(position).getFName());
            textView.setPadding(15, 0, 15, 0);
            textView.setBackgroundResource(R.drawable.bg_smartinfo_title);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            // When no site is selected the fragment gets no arguments, so it receives no "Column"
            // parcelable.
            MediaNoticeFragment fragment = new MediaNoticeFragment();
            if(curSelectMediaSite != null){
                Bundle bundle = new Bundle();
                ColumnParcelable parcelable = new ColumnParcelable();
                parcelable.setSiteName(curSelectMediaSite.getFName());
                // The parcelable copies the column fields the notice list needs, plus the current
                // site's name.
                parcelable.setFName(mediaSiteColumnList.get(position).getFName());
                parcelable.setFOrderNo(mediaSiteColumnList.get(position).getFOrderNo());
                parcelable.setFOrderType(mediaSiteColumnList.get(position).getFOrderType());
                parcelable.setFSCID(mediaSiteColumnList.get(position).getFSCID());
                parcelable.setFSCode(mediaSiteColumnList.get(position).getFSCode());
                parcelable.setFType(mediaSiteColumnList.get(position).getFType());
                bundle.putParcelable("Column", parcelable);

                fragment.setArguments(bundle);
            }

            return fragment;
        }
    }

    /**
     * 首页切换单位  1.查数据库  2.加载界面
     */
    @Override
    public void changeSite(boolean isFirst, MciMediaSite mediaSite){
        // Runs in two steps: first the site's columns are read from the database, then the pager
        // is rebuilt. A null site leaves everything unchanged.
        if(mediaSite != null){
            mediaSiteColumnList.clear();
            // The columns are looked up by site code. The isFirst argument is not used in this
            // method.
            List<MainMediaSiteColumn> list = MediaDBOperation.getColumn(mediaSite.getFSCode());
            for (MainMediaSiteColumn mmsc : list) {
                // Each column is stamped with the site's name and order type so pages and popups
                // can show them without looking up the site.
                mmsc.setSiteName(mediaSite.getFName());		// 用于PopupWindow显示
                mmsc.setFOrderType(mediaSite.getFOrderType());
                mediaSiteColumnList.add(mmsc);
            }

            // 设置首栏‘全部’，只是用于栏目信息
            MainMediaSiteColumn mColumn = new MainMediaSiteColumn();
            mColumn.setFName("全部");
            // The "全部" column carries the shared all-columns id and the site's code, so its page
            // covers the whole site.
            mColumn.setFSCID(MediaConstant.columnIdAll);
            mColumn.setFType(0);
            mColumn.setFSCode(mediaSite.getFSCode());				// 同栏目下的新闻相连接标志
            mColumn.setSiteName(mediaSite.getFName() + "");			// 用于PopupWindow显示
            mColumn.setFOrderType(mediaSite.getFOrderType());
            // Inserted at index 0, so the first tab is always "全部". For example, 3 database
            // columns give 4 tabs: 全部, c1, c2, c3.
            mediaSiteColumnList.add(0, mColumn);					// 栏目列表首列加入‘全部’

            curSelectMediaSite = mediaSite;
            // The choice is stored as JSON under a per-user key; the handler and handleReceiver
            // read it back with json2Any.
            SharedPreferencesUtil.setStringValueByKey(
                    "lastMediaSite" + UserUtil.getFUID(), JsonUtil.toJson(curSelectMediaSite));
            setTitleBarText("", mediaSite.getFName(), "");
            // Must run after mediaSiteColumnList is complete, because the new adapter reads it for
            // its count and pages.
            loadColumnViewPager();
            if (mediaSiteColumnList.size() > 0) {
                containerView.getTipsImageView().setVisibility(View.VISIBLE);
                setContentLayoutVisible(true);
            } else {
                containerView.getTipsImageView().setVisibility(View.VISIBLE);
                setContentLayoutVisible(false);
            }
        }


    }

    /**
     * A fresh adapter and IndicatorViewPager are created on every call, so switching sites
     * replaces all column pages and not just their data.
     */
    private void loadColumnViewPager() {
        int selectColorId = R.color.top_tab_select_color_blue;
        int unSelectColorId = R.color.top_tab_unselect_color_gray;
        int selectColor = mContext.getResources().getColor(selectColorId);
        indicator.setScrollBar(new ColorBar(mContext, selectColor, 5));
        // Tab text moves between the selected and unselected colours as the user swipes.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, selectColorId, unSelectColorId));
        columnAdapter = new ColumnAdapter(fragmentManager);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(columnAdapter);

        // Keeps up to 10 pages on each side in memory, so switching between columns does not
        // recreate their lists.
        viewPager.setOffscreenPageLimit(10); // 缓存页面
        viewPager.setCanScroll(true);
        // Each rebuild starts on the "全部" tab.
        viewPager.setCurrentItem(0);

    }

    /**
     * 显示系统选项
     */
    private void showSettingPopupWindow() {
        // The menu and its two items, with their MENU_ ids, are built once and reused.
        if (popupWindowMenuMore == null) {
            List<ContentIcon> popWindowItems = new ArrayList<ContentIcon>();
            popWindowItems.add(new ContentIcon(R.string.media_contact_popupwindow_my_notice, R.drawable.icon_moremenu_user, MENU_MY_MEIDA));
            popWindowItems.add(new ContentIcon(R.string.media_contact_popupwindow_public_article, R.drawable.icon_moremenu_saysomething, MENU_PUBLISH));
            popupWindowMenuMore = new PopupMenu(mContext, R.layout.menu_select, R.id.lv_menu, popWindowItems, this);
        }
        // Drops down from the right title-bar button.
        popupWindowMenuMore.showAsDropDown(containerView.getRightTitleBar(), 0, 0);
    }

    @Override
    public void refreshSiteData() {
        getSiteListFromNet();
    }



}
