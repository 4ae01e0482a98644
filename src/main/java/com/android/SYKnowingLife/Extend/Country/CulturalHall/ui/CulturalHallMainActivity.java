/*
 * Hosts the cultural hall screen: a title bar, a search box, and a three-tab pager whose pages are
 * CulturalHallMainFragment instances. Keyword edits and region picks from ListViewDialog go
 * through refreshData, which sends a local search broadcast carrying the keyword and the region id
 * to the fragments. A GetHvCheckRole request made in onCreate sets the static isManager flag,
 * which is later passed to CulturalHallMyActivity and decides the popup menu entries. A "setSite"
 * broadcast, which the fragment sends from its bind prompt, closes this activity.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.BaseChildContainerView;
import com.android.SYKnowingLife.Base.Views.ListViewDialog;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 文化礼堂主界面
 */

public class CulturalHallMainActivity extends BaseActivity {
    protected static final String FRAGMENT_TAG = "fragmentTag";
    private BaseChildContainerView mContainerView;
    private PopupMenu popupWindowMenu;
    public boolean isBind;
    /**
     * Static, so it is shared by every instance of this activity and keeps the last role result
     * after the activity finishes.
     */
    public static boolean isManager = false;
    private ListViewDialog mDialog;
    /**
     * The fragment the adapter created most recently, not necessarily the visible one. Search
     * broadcasts are sent only once at least one page exists.
     */
    private CulturalHallMainFragment mFragment;
    private int[] titleArray = new int[]{
            R.string.culturalhall_preview,
            R.string.culturalhall_single_activity,
            R.string.culturalhall_all_activity
    };
    /**
     * Position of the page the adapter created last. It is passed to setColumnId on each search.
     */
    private int type = 0;
    /**
     * The region id from the last dialog pick. It starts empty, so searches typed before any pick
     * send an empty rID.
     */
    private String mRid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The role request is queued before the views exist. Its result only changes isManager, so
        // it needs nothing from the views.
        checkRole();
        isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
        mContainerView = new BaseChildContainerView(this);
        addContainer(mContainerView);
        initTitleBar();
        initView();
        // The receiver for the site-setting action is registered last, after the views it could
        // affect on finish.
        registerReceiver(new String[]{"setSite"});//注册站点设置的广播
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // The fragment sends this action when the user taps "立即设置" on the bind prompt, so this
        // screen closes on that choice.
        if ("setSite".equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        setContentLayoutVisible(true);
        showTitleBar(true, true, true);
        // The right-hand text starts as "全部" (all regions) and is replaced by the region name
        // after a dialog pick.
        setTitleBarText("", mContext.getResources().getString(R.string.culturalhall), "全部");
        getRightText().setTextSize(12);
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.icon_moremenu_filter2);
    }

    /**
     * 初始 View
     */
    private void initView() {
        /**
         * 搜索框监听
         */
        mContainerView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends the rID chosen earlier in the dialog, so typing keeps that
                // region.
                refreshData(mContainerView.getEtKeyWords().getText().toString(), mRid);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * 我的文化礼堂
         */
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否登录
                if (UserUtil.getInstance().isLogin()) {
                    Intent intent = new Intent(CulturalHallMainActivity.this, CulturalHallMyActivity.class);
                    intent.putExtra("isManager", isManager);
                    startActivity(intent);
                } else {
                    KLApplication.getInstance().pleaseLogin(CulturalHallMainActivity.this);
                }

            }
        });
        mContainerView.loadViewPager(mContainerView.getContentContainers(), new ViewPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * 加载数据
     *
     * @param keyWordss
     */
    private void refreshData(String keyWordss, String rid) {
        // The id is stored first, so later keystrokes in the search box reuse the region chosen
        // here.
        mRid = rid;
        if (mFragment != null) {

            // queryName in the fragment is static, so this keyword is seen by every tab. The
            // broadcast then makes each registered fragment reload from page 1.
            mFragment.setColumnId(type, keyWordss);
            Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[0]);
            intent.putExtra("keyword", keyWordss);
            intent.putExtra("rID", rid);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * 检查管理员权限
     */
    private void checkRole() {
        // Uses the stored binding code, or an empty string if none is saved, together with the
        // constant 1 as request values.
        String scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        KLApplication.getInstance().doRequest(this, "GetHvCheckRole",
                CulturalHalWebParam.paraGetHvCheckRole, new Object[]{scode, 1},
                mWebService, mWebService);
    }

    /**
     * ViewPager适配器
     */
    private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each created page replaces mFragment and type, so they always refer to the last page
            // built, not the selected tab.
            mFragment = new CulturalHallMainFragment();
            Bundle bundle = new Bundle();
            type=position;
            bundle.putInt(FRAGMENT_TAG, position);
            // The page starts with the keyword currently in the search box.
            mFragment.setColumnId(position, mContainerView.getEtKeyWords().getText().toString());
            mFragment.setArguments(bundle);
            return mFragment;
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            WindowManager wm = ((Activity) mContext).getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Each tab takes an equal share of the screen width. For example, a 1080-pixel display
            // with 3 titles gives 360-pixel tabs.
            textView.setWidth(width / getCount());
            textView.setTextColor(getResources().getColor(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        // Unlike the fragment, this reads the role from the message text and not from the content.
        // Integer.parseInt throws if the text is not a decimal integer.
        if (mTag.endsWith("GetHvCheckRole")) {
            String res = response.getMsg();
            int i = Integer.parseInt(res);
            if (i == 1) {
                isManager = true;
            } else {
                isManager = false;
            }
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

    }

    @Override
    public void onLeftClick() {
        // Hides the keyboard before closing so it does not stay over the previous screen.
        HideInputToken(mContainerView);
        finish();
    }

    @Override
    public void onMiddleClick() {


    }

    @Override
    public void onRightClick() {
        // The callback runs refreshData with the picked region id before it shows the region name,
        // so the search goes out even if setting the title fails later.
        mDialog = new ListViewDialog(mContext, 0, new ListViewDialog.DialogCallBack() {
            @Override
            public void getName(String rID, String fName, String rName) {
                refreshData(mContainerView.getEtKeyWords().getText().toString(), rID);
                setTitleBarText("", mContext.getResources().getString(R.string.culturalhall), rName);
            }
        });
        mDialog.show();

    }

    /**
     * 处理popupWindow消息
     */
    private AdapterView.OnItemClickListener onMenuItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position,
                                long id) {
            // Row 0 is always the filter entry, whichever list setList built. Any other row opens
            // the management screen.
            if (position == 0) {
                mDialog = new ListViewDialog(mContext, 0, new ListViewDialog.DialogCallBack() {
                    @Override
                    public void getName(String rID, String fName, String rName) {
                        refreshData(mContainerView.getEtKeyWords().getText().toString(), rID);
                        setTitleBarText("", mContext.getResources().getString(R.string.culturalhall), rName);
                    }
                });
                mDialog.show();
            } else {
                Intent intent = new Intent(CulturalHallMainActivity.this, CulturalHallMnagerActivity.class);
                startActivity(intent);
            }
            // The popup is dismissed after either choice. It may be null if the menu was never
            // built.
            if (popupWindowMenu != null) {
                popupWindowMenu.dismiss();
            }
        }
    };

    /**
     * 判断右边的PopupWindow显示的条目
     *
     * @param isBinding
     * @param isRole
     * @return
     */
    private ArrayList setList(boolean isBinding, boolean isRole) {
        ArrayList<String> list = new ArrayList<String>();
        // The "管理" entry is added only when the user is both bound and a manager. Otherwise the
        // list has only the filter entry.
        if (isBinding && isRole) {
            list.add(mContext.getResources().getString(R.string.filter));
            list.add("管理");
        } else {
            list.add(mContext.getResources().getString(R.string.filter));
        }
        return list;

    }

    /**
     * 显示下拉框
     */
    private void showSettingPopupWindow() {
        ArrayList<String> list = setList(isBind, isManager);
        // The menu is built once and then cached. Later calls reuse the first item list even if
        // isBind or isManager has changed since.
        if (popupWindowMenu == null) {
            List<ContentIcon> popWindowItems = new ArrayList<ContentIcon>();
            for (int i = 0; i < list.size(); i++) {
                // Index 0 gets the filter icon and every later index gets the management icon,
                // matching the order setList uses.
                if (i == 0) {
                    popWindowItems.add(new ContentIcon(list.get(i), R.drawable.icon_moremenu_filter,
                            i));
                } else {
                    popWindowItems.add(new ContentIcon(list.get(i), R.drawable.icon_moremenu_management,
                            i));
                }
            }
            popupWindowMenu = new PopupMenu(mContext, R.layout.menu_select, R.id.lv_menu,
                    popWindowItems, onMenuItemClick);
        }
        popupWindowMenu.showAsDropDown(getRightText(), 0, 5);

    }
}
