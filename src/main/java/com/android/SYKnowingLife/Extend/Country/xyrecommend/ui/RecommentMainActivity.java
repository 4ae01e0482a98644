/*
 * Shows a two-tab pager of RecommendMainFragment pages, a keyword edit box and a popup list of
 * tags opened from the middle title button. onCreate builds the container, title bar, popup and
 * pager, then requests the tags; the reply fills popList behind a leading entry whose FTID is
 * empty. A keystroke and a tag pick both go through refreshData, which updates the most recently
 * created fragment and sends a local "recommend.refresh" broadcast carrying the keyword and tag
 * id. onDestroy stores the time the screen was left.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.ui;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.BaseChildContainerView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.HvCustomTags;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.adapter.PopupwindowListViewAdapter;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommentMainActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private BaseChildContainerView mContainerView;
    private RecommendMainFragment mFragment;
    /**
     * Tab titles; their count is the page count, and each index becomes a page's "fragmentTag".
     */
    private String[] titleArray = {"人气", "附近"};
    private PopupWindow popupWindow;
    private ListView popListView;
    private PopupwindowListViewAdapter popAdapter;
    private List<HvCustomTags> popList;
    /**
     * Index into popList of the highlighted tag; it starts at 0, which is the leading entry that
     * both onSuccess and onFailed insert first.
     */
    private int popupWindowSelect = 0;
    /**
     * Set to the position of the last page built in getFragmentForPage and passed to setColumnId
     * in refreshData.
     */
    private int type = 0;
    /**
     * FTID of the chosen tag, sent as "rID"; it stays empty until a tag is picked, and picking the
     * leading entry sets it back to empty.
     */
    private String tagsID="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container must be added before initTitleBar and initView, which use it; getTagsData
        // runs last, so popList and popAdapter already exist when the reply arrives.
        mContainerView = new BaseChildContainerView(this);
        addContainer(mContainerView);
        initTitleBar();
        initView();
        getTagsData();

    }

    private void initTitleBar() {
        setContentLayoutVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "乡游推荐", "");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setMiddleBackgroundResource(R.drawable.icon_tab_contact);// 标签

    }

    private void initView() {

        // popList and popAdapter must exist before showPopupWindow, which binds the adapter to the
        // popup's list view.
        popList=new ArrayList<HvCustomTags>();
        popAdapter = new PopupwindowListViewAdapter(this, popList);
        showPopupWindow();

        mContainerView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Each text change refreshes with the whole current text and the current tag, not
                // just the changed characters.
                refreshData(mContainerView.getEtKeyWords().getText().toString(), tagsID);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 我的点击事件
        mContainerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserUtil.getInstance().isLogin()) {
                    startKLActivity(RecommentMyActivity.class, new Intent());
                } else {
                    KLApplication.getInstance().pleaseLogin(RecommentMainActivity.this);
                }
            }
        });
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new ViewPagerAdapter(getSupportFragmentManager()));
        mContainerView
                .setOnIndicatorPageChangeListener(new BaseChildContainerView.OnIndicatorPageChangeListener() {

                    @Override
                    public void OnIndicatorPageChangeListener(int preItem,
                            int currentItem) {
                        // Only the first page shows the keyword box; any other page hides it.
                        if (currentItem == 0) {
                            mContainerView.setVisibleEditText(true);
                        } else {
                            mContainerView.setVisibleEditText(false);
                        }
                    }
                });
        // The screen opens on page index 1, the second title.
        mContainerView.setIndicatorPageCurrentItem(1);
    }

    /**
     * 初始化popupWindow
     */
    private void showPopupWindow() {

        View contentView = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.commodity_site_select_popupwindow, null);

        popupWindow = new PopupWindow(contentView);
        WindowManager manager = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        // The popup is one third of the screen width, e.g. 1080 px gives 360 px.
        int width = manager.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width / 3);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popListView = (ListView) contentView.findViewById(R.id.popupwindow_lv);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(this);
        popupWindow.setFocusable(true); // 加上这个popupWindow中的ListView才可以接收点击事件
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.pop_window_site_select_column_background));// 在popupWindow之外的区域透明必须设置 否则点击popupWindow所在区域之外的区域无法弹出消失
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void onDestroy() {
        System.currentTimeMillis();
        // Stores the time of leaving as a "yyyy-MM-dd HH:mm:ss" string under
        // "hvRecommendLastTime".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String value = formatter.format(new Date());
        SharedPreferencesUtil.setStringValueByKey("hvRecommendLastTime", value);
        super.onDestroy();
    }

    private void getTagsData() {

        // The tag request takes no parameters; its tag "GetHvTourTags" is what onSuccess and
        // onFailed match on.
        Object[] paramValues = new Object[] {};
        KLApplication.getInstance().doRequest(this, "GetHvTourTags",
                RecommendWEbParam.paraGetRecommentTagsList, paramValues,
                mWebService, mWebService);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The previous item is unmarked before the new one is marked, so one entry stays selected;
        // popupWindowSelect must be a valid index into popList here.
        popList.get(popupWindowSelect).setSelect(false);
        popList.get(position).setSelect(true);
        popupWindowSelect =position;
        popAdapter.notifyDataSetChanged();
        // The title shows the chosen tag's name; picking the leading entry shows "乡游推荐" again.
        setTitleBarText("", popList.get(position).getFName(), "");
        tagsID = popList.get(position).getFTID();
        refreshData(mContainerView.getEtKeyWords().getText().toString(), tagsID);
        popupWindow.dismiss();
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("GetHvTourTags")) {
                // pharseZipResult decodes the content in place into this list type before the cast
                // below.
                Type zipType = new TypeToken<List<HvCustomTags>>() {
                }.getType();
                if (response.getContent() != null) {
                    RequestHelper.pharseZipResult(response, zipType);
                    List<HvCustomTags> ptTags = (List<HvCustomTags>) response.getContent();
                    // Catch-all entry with an empty FTID, placed first so that index 0 means no
                    // tag filter.
                    HvCustomTags alltag = new HvCustomTags();
                    alltag.setFTID("");
                    alltag.setFName("乡游推荐");
                    if (ptTags != null && ptTags.size() > 0) {
                        popList.clear();
                        popList.add(alltag);
                        popList.addAll(ptTags);
                        popAdapter.notifyDataSetChanged();
                    } else {
                        // With no tags returned, the leading entry is added without clearing
                        // popList first.
                        popList.add(alltag);
                        popAdapter.notifyDataSetChanged();
                    }
                }
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals("GetHvTourTags")) {
            // On failure the popup still gets the leading entry, so it opens with one item, and a
            // toast reports the failure.
            HvCustomTags alltag = new HvCustomTags();
            alltag.setFTID("");
            alltag.setFName("乡游推荐");
            popList.add(alltag);
            popAdapter.notifyDataSetChanged();
                        showToast("标签数据加载失败");
        }
    }

    @Override
    public void onLeftClick() {
        HideInputToken(mContainerView);
        finish();
    }

    @Override
    public void onMiddleClick() {
        WindowManager manager = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        // More than 6 entries fix the popup at 600 px so the list scrolls; 6 or fewer wrap their
        // content.
        if (popList.size() > 6) {
            popupWindow.setHeight(600);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Guards the index: while popList is empty, e.g. before the tag reply, nothing is marked.
        if (popList.size()-1 >= popupWindowSelect) {
            popList.get(popupWindowSelect).setSelect(true);
            popAdapter.notifyDataSetChanged();
        }
        // Drops below the middle title, shifted left by width/24, e.g. 1080 px gives -45 px.
        popupWindow.showAsDropDown(containerView.getMiddleTitleBar(),
                -width / 24, 0);
    }

    @Override
    public void onRightClick() {

    }

    private void refreshData(String keyWordss,String rid) {
        // Nothing is sent until a page fragment exists; setColumnId reaches only mFragment, the
        // last page built, while the broadcast reaches every "recommend.refresh" receiver.
        if (mFragment != null) {
            mFragment.setColumnId(type,keyWordss );
            Intent intent = new Intent("recommend.refresh");
            intent.putExtra("keyword", keyWordss);
            intent.putExtra("rID", rid);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public View getViewForTab(int position, View convertView,
                ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            WindowManager wm = ((Activity) mContext)
                    .getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Each tab takes an equal share of the screen width, e.g. 1080 px over 2 tabs gives
            // 540 px.
            textView.setWidth(width / getCount());
            textView.setTextColor(getResources().getColor(
                    R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call replaces mFragment and type, so they track the page the adapter built
            // last, which need not be the visible one.
            mFragment = new RecommendMainFragment();
            Bundle bundle = new Bundle();
            type=position;
            bundle.putInt("fragmentTag", position);
            mFragment.setColumnId(position,mContainerView.getEtKeyWords().getText().toString());
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }
}
