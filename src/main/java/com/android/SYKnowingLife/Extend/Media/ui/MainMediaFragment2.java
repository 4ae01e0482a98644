/*
 * Shows the content of one media site (台) as a pager of column tabs, and lets the user switch
 * sites, subscribe, or open a personal menu from the title bar. On the first visible load,
 * initData picks a site from the local database or from preferences through checkExistSite and
 * starts a network fetch of the site list. onSuccess saves that list to the database and runs
 * checkExistSite again. changeSite turns the chosen site into a column list with a synthetic "全部"
 * tab in front, saves the choice as JSON, and on the UI thread swaps the old MediaIndicatorView
 * for a new one. The site picker popup calls back into changeSite and refreshSiteData through
 * RefreshSiteCallBack.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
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

public class MainMediaFragment2 extends BaseFragment implements MediaSiteSelectPopupWindow.RefreshSiteCallBack {

    /**
     * Set in onCreateView; lazyLoad needs both this flag and the base visibility flag before it
     * does any work.
     */
    private boolean isPrepared;
    /**
     * Reloaded from the database by checkExistSite and openSiteSelectPopupWindow; the code checks
     * it for null before use in checkExistSite and in the publish menu item.
     */
    private ArrayList<MciMediaSite> joinedSiteList = new ArrayList<MciMediaSite>();
    /**
     * Rebuilt by changeSite. MediaIndicatorView copies the entries into its own list, so clearing
     * this one later does not empty a pager that is already built.
     */
    private List<MainMediaSiteColumn> mediaSiteColumnList = new ArrayList<>();
    private MediaIndicatorView mediaIndicatorView; //主页面
    private MediaSiteSelectPopupWindow siteSelectPopupWindow; //组织选择
    /**
     * Written only by changeSite. checkExistSite reads it to choose a default site.
     */
    private MciMediaSite curSelectMediaSite; //当前台(组织)

    private PopupMenu popupWindowMenuMore;
    private static final int MENU_MY_MEIDA = 1;
    private static final int MENU_PUBLISH = 2;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

        setTitleBar();
        isPrepared = true;
        lazyLoad();
    }


    private void setTitleBar() {

        showTitleBar(true, true, true);
        setTitleBarText("", "未选择", "");
        setLeftBackgroundResource(R.drawable.fragment_media_title_subscribe);
        setMiddleBackgroundResource(R.drawable.icon_tab_contact);
        setRightBackgroundResource(R.drawable.fragment_media_title_mine);
    }

    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        // Listens for the "RefreshAppMainActivity" broadcast so that handleReceiver can re-run the
        // site check.
        registerReceiver(new String[]{"RefreshAppMainActivity"});

        initData();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (intent.getAction().equals("RefreshAppMainActivity")) {
            checkExistSite();
        }
    }

    /**
     * Makes the first site check and the network fetch run once per fragment instance, even if
     * lazyLoad passes its guard again.
     */
    private boolean isFirst = false;

    private void initData() {
        setContentLayoutVisible(true);
        setProgressBarVisible(false);

        if (!isFirst) {
            isFirst = true;
            checkExistSite();
            getSiteListFromNet();
        }
    }

    //转换台
    private void checkExistSite() {
        // With no saved site, the first joined site is the default unless one with code 109817
        // exists. For example, [A(100), B(109817)] selects B, and [A(100)] selects A. An empty
        // list leaves the selection unchanged.
        joinedSiteList = MediaDBOperation.getMediaSite(null, 0);

        String mediaSite = SharedPreferencesUtil.getStringValueByKey("lastMediaSite", "");

        // The saved string is parsed before the emptiness test; the parsed site is used only in
        // the branches after the empty case.
        MciMediaSite tmp = (MciMediaSite) JsonUtil.json2Any(mediaSite,
                        new TypeToken<MciMediaSite>() {
                        }.getType());

        if (StringUtils.isEmpty(mediaSite)) {
            // 第一次加载时，SharedPreferences记录为空，所以默认选择编码为109817的台
            if (joinedSiteList != null) {
                if (joinedSiteList.size() > 0) {
                    curSelectMediaSite = joinedSiteList.get(0);
                }
                for (MciMediaSite mms : joinedSiteList) {
                    if ("109817".equals(mms.getFSCode())) {
                        curSelectMediaSite = mms;
                        break;
                    }
                }
                if (curSelectMediaSite != null) {
                    changeSite(true, curSelectMediaSite);
                }
            }
            // The empty-preference case always ends here, whether or not a site was found.
            return;
        } else if (curSelectMediaSite == tmp || tmp == null) {
            return;
        } else {
            changeSite(true, tmp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the popup makes the next openSiteSelectPopupWindow construct a fresh one
        // instead of refreshing this instance.
        siteSelectPopupWindow = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the old pager and its column pages before a new one is added, so site switches
     * don't stack views and the new pager does not get the old pages back (they share its tags).
     * If removeView throws, the field keeps its old value.
     */
    private void releaseIndicatorView() {
        if (mediaIndicatorView != null) {
            try {
                FragmentTransaction removePages = getChildFragmentManager().beginTransaction();
                // Removes every child fragment this fragment holds, not only the pages of the
                // current pager.
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    removePages.remove(page);
                }
                // commitNowAllowingStateLoss runs the removal at once, so it is finished before
                // addIndicatorView attaches the next pager. It also does not throw if the activity
                // state was already saved.
                removePages.commitNowAllowingStateLoss();
                getLinearLayout().removeView(mediaIndicatorView);
                mediaIndicatorView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取主页面数据
    private boolean isLoading = false;

    /**
     * isLoading drops overlapping calls until onSuccess or onFailed clears the flag.
     */
    private void getSiteListFromNet() {
        if (isLoading) {
            return;
        }

        isLoading = true;

        // This is the msg value that onSuccess stored from the previous response; it is empty
        // before the first successful fetch.
        String lastGetMediaListTime = SharedPreferencesUtil.getStringValueByKey("mediaInfoLastGetTime", "");

        ArrayList<String> siteCodeList = new ArrayList<>();
        Object[] values = new Object[]{siteCodeList, "109817",
                lastGetMediaListTime, KLApplication.getMobileParamInstence().getFSerialNo()};

        KLApplication.getInstance().doRequest(mContext, "GetNoticeSiteList", MediaWebParam.paraGetMediaSiteCoulmn,
                values, mWebService, mWebService);
    }

    /**
     * Callers must call releaseIndicatorView first, as the changeSite runnable does. The pages go
     * into the child fragment manager, which is the manager releaseIndicatorView clears.
     */
    private synchronized void addIndicatorView(List<MainMediaSiteColumn> columnSiteList) {

        mediaIndicatorView = new MediaIndicatorView(mContext);
        setContentView(mediaIndicatorView);
        mediaIndicatorView.initIndicatorViewPager(this.getChildFragmentManager(), columnSiteList);
    }

    @Override
    public void onSuccess(final String mTag, MciResult response) {
        // Other tags skip straight to clearing isLoading.
        if (mTag.toString().equals("GetNoticeSiteList")) {
            Type dataType = new TypeToken<MciMediaSiteData>() {
            }.getType();
            if (response.getContent() != null) {
                // Decodes the content into MciMediaSiteData on the response itself, because the
                // next line reads the parsed object back from response.
                RequestHelper.pharseZipResult(response, dataType);
                MciMediaSiteData mSiteData = (MciMediaSiteData) response.getContent();

                // Saved as the time value sent with the next getSiteListFromNet request.
                if (response.getMsg() != null) {
                    SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime",
                            response.getMsg());
                }

                // The tips-image update is posted only when the database write reports success.
                if (MediaDBOperation.insertOrUpdateMediaSiteData(mSiteData, 0)) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() { // 在主线程里运行
                            setContentLayoutVisible(true);
                            setProgressBarVisible(false);
                            getBaseContainerView().getTipsImageView().setVisibility(View.VISIBLE);
                            if (mSiteData != null && mSiteData.getLSiteColumns() != null) {
                                int len = mSiteData.getLSiteColumns().size();
                            }
                        }
                    });
                }
                // Runs even if the database write failed. On a first run with no saved site, it
                // chooses from the freshly stored list.
                checkExistSite();
                // An open picker is given the list that checkExistSite just reloaded.
                if (siteSelectPopupWindow != null && siteSelectPopupWindow.isShowing()) {
                    siteSelectPopupWindow.refreshList(joinedSiteList);
                }
            }
        }
        isLoading = false;
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        isLoading = false;
    }

    @Override
    public void refreshSiteData() {
        getSiteListFromNet();
    }

    @Override
    public synchronized void changeSite(boolean refresh, final MciMediaSite mediaSite) {

        // A null site is ignored, and the current pager stays as it is.
        if (mediaSite != null) {

            mediaSiteColumnList.clear();

            List<MainMediaSiteColumn> list = MediaDBOperation.getColumn(mediaSite.getFSCode());

            // Each stored column takes the site's name and order type, which the pager later
            // copies into each page's arguments.
            for (MainMediaSiteColumn mmsc : list) {
                mmsc.setSiteName(mediaSite.getFName());
                mmsc.setFOrderType(mediaSite.getFOrderType());
                mediaSiteColumnList.add(mmsc);
            }

            // Adds a synthetic column with MediaConstant.columnIdAll at index 0. For example, a
            // site with columns [新闻, 公告] gets the tabs 全部, 新闻, 公告.
            MainMediaSiteColumn mColumn = new MainMediaSiteColumn();
            mColumn.setFName("全部");
            mColumn.setFSCID(MediaConstant.columnIdAll);
            mColumn.setFType(0);
            mColumn.setFSCode(mediaSite.getFSCode());
            mColumn.setSiteName(mediaSite.getFName());
            mColumn.setFOrderType(mediaSite.getFOrderType());

            mediaSiteColumnList.add(0, mColumn);
            curSelectMediaSite = mediaSite;
            // checkExistSite reads this JSON back on later runs to restore the site.
            SharedPreferencesUtil.setStringValueByKey("lastMediaSite",
                    JsonUtil.toJson(mediaSite));

            // View changes are posted to the UI thread. changeSite is also reached from onSuccess,
            // which posts its own view work the same way.
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    setTitleBarText("", mediaSite.getFName(), "");
                    releaseIndicatorView();
                    if (mediaSiteColumnList.size() > 0) {
                        getBaseContainerView().getTipsImageView().setVisibility(View.GONE);
                        setContentLayoutVisible(true);
                        addIndicatorView(mediaSiteColumnList);
                    } else {
                        getBaseContainerView().getTipsImageView().setVisibility(View.VISIBLE);
                        setContentLayoutVisible(false);
                    }
                }
            });
        }
    }

    @Override
    public void onLeftClick() {
        // The subscription screen opens only for a logged-in user; otherwise pleaseLogin is
        // called.
        if (UserUtil.getInstance().isLogin()) {
            Class<? extends Activity> activityClass = MediaNoticeSubscribeActivity.class;
            Intent intent = new Intent();
            startKLActivity(activityClass, intent);
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
        }
    }

    @Override
    public void onMiddleClick() {
        openSiteSelectPopupWindow();
    }

    @Override
    public void onRightClick() {
        if (UserUtil.getInstance().isLogin()) {
            showSettingPopupWindow();
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
        }
    }

    /**
     * 选择台弹出框
     */
    private void openSiteSelectPopupWindow() {
        joinedSiteList = MediaDBOperation.getMediaSite(null, 0);
        // An empty code is passed when no site has been selected yet.
        String FSCode = (curSelectMediaSite == null ? "" : curSelectMediaSite.getFSCode());
        // The popup is built once per view and afterwards only refreshed with the reloaded list.
        if (siteSelectPopupWindow == null) {
            siteSelectPopupWindow = new MediaSiteSelectPopupWindow(mContext, joinedSiteList, FSCode, this);
        } else {
            siteSelectPopupWindow.refreshList(joinedSiteList);
        }
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The y offset is the title bar height plus the top of the visible frame. For example,
        // frame.top 72 and a bar height of 144 place the popup at y 216, just under the bar.
        siteSelectPopupWindow.showAtLocation(containerView.getMiddleTitleBar(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, containerView.getMiddleTitleBar().getMeasuredHeight() + frame.top);
    }

    /**
     * 设置弹出框
     */
    private void showSettingPopupWindow() {
        // The menu is built lazily once. Each ContentIcon carries MENU_MY_MEIDA or MENU_PUBLISH,
        // and onItemClick switches on these ids.
        if (popupWindowMenuMore == null) {
            List<ContentIcon> popWindowItems = new ArrayList<>();
            popWindowItems.add(new ContentIcon(R.string.media_contact_popupwindow_my_notice, R.drawable.icon_moremenu_user, MENU_MY_MEIDA));
            popWindowItems.add(new ContentIcon(R.string.media_contact_popupwindow_public_article, R.drawable.icon_moremenu_saysomething, MENU_PUBLISH));
            popupWindowMenuMore = new PopupMenu(mContext, R.layout.menu_select, R.id.lv_menu, popWindowItems, this);
        }
        popupWindowMenuMore.showAsDropDown(containerView.getRightTitleBar(), 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The item id is read from the clicked row's tag, not from pos.
        PopupMenu.MenuAdapter.MenuItems menuItem = (PopupMenu.MenuAdapter.MenuItems) view.getTag();
        switch (menuItem.mID) {
            case MENU_MY_MEIDA: // 我的媒体
                Class<? extends Activity> activityClass = MediaMyNoticeActivity.class;
                Intent intent = new Intent();
                startKLActivity(activityClass, intent);
                break;
            case MENU_PUBLISH: // 发布文章
                // With no list loaded, only a toast appears and nothing is started.
                if (joinedSiteList == null) {
                    ToastUtils.showMessage("您还未加入任何组织");
                    break;
                }
                // An empty list is reloaded from the database before it is passed on. It is passed
                // on even if it is still empty.
                if (joinedSiteList.size() == 0) {
                    joinedSiteList = MediaDBOperation.getMediaSite(null, 0);
                }
                Intent intent2 = new Intent();
                intent2.putExtra("mediaSiteList", joinedSiteList);
                startKLActivity(MediaNoticePublishOneActivity.class, intent2);
                popupWindowMenuMore.dismiss();
                break;
            default:
                break;
        }
        // Every click closes the menu, including clicks on unknown ids.
        if (popupWindowMenuMore != null) {
            popupWindowMenuMore.dismiss();
        }
    }
}
