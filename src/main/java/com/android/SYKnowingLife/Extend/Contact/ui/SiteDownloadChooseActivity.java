/*
 * Shows the sites handed in through the "joinSiteList" extra and lets the user tick any of them.
 * The header reports how many sites are ticked and the sum of their member counts. Confirming
 * sends the ticked items back through a local broadcast. Each item's isSelected field holds the
 * selection state: the click handler writes it, while the recount and filterData read it through
 * the adapter.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteDownloadChooseAdapter;
import com.android.SYKnowingLife.KLApplication;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 选择站点加载页面
 **/
public class SiteDownloadChooseActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView listView;
    private TextView headTv1, headTv2;
    private SiteDownloadChooseAdapter siteDownloadAdapter;
    /**
     * Backs the adapter; the adapter's items are read back by position, so row order matches this
     * list.
     */
    private ArrayList<ListItemParcelable> joinSiteList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.site_download_choose_layout);
        // A missing extra falls back to an empty list, so the screen still opens, showing zero
        // rows and a 0/0 header.
        if (getIntent().getParcelableArrayListExtra("joinSiteList")
                != null) {
            joinSiteList = getIntent().getParcelableArrayListExtra("joinSiteList");
        } else {
            joinSiteList = new ArrayList<ListItemParcelable>();
        }
        if (joinSiteList == null) {
            finish();
        }
        headTv1 = (TextView) view.findViewById(R.id.headText1);
        headTv2 = (TextView) view.findViewById(R.id.headText2);
        listView = (ListView) view.findViewById(R.id.select_groupsite_listview);
        siteDownloadAdapter = new SiteDownloadChooseAdapter(this, joinSiteList);
        listView.setAdapter(siteDownloadAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is expected to be the adapter's ViewHolder for this row; the checkbox
                // toggle drives the model value written below.
                SiteDownloadChooseAdapter.ViewHolder holder = (SiteDownloadChooseAdapter.ViewHolder) view.getTag();
                holder.selectedCb.toggle();
                if (holder.selectedCb.isChecked()) {
                    // The model value, not the checkbox, is the lasting state, so recycled rows
                    // can redraw correctly.
                    siteDownloadAdapter.getItem(position).setIsSelected(1);
                } else {
                    siteDownloadAdapter.getItem(position).setIsSelected(0);
                }
                // Redraws rows from the model before the header is recounted.
                siteDownloadAdapter.notifyDataSetChanged();
                updateSiteDataAndCount();
            }
        });
        initData();
        showTitleBar(true, true, true);
        setTitleBarText("", getResources().getString(R.string.site_select_groupsite_name), getResources().getString(R.string.site_select_groupsite_sure));
        setContainerViewVisible(true, false, true);
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    /**
     * Scans every adapter item. For example, two ticked sites with member counts 5 and 12 give
     * sites 2 and counts 17.
     */
    private void updateSiteDataAndCount() {
        int sites = 0;
        int counts = 0;
        for (int i = 0; i < siteDownloadAdapter.getCount(); i++) {
            if (siteDownloadAdapter.getItem(i).isSelected == 1) {
                sites += 1;
                counts += siteDownloadAdapter.getItem(i).getFMembCount();
            }
        }
        updateHeadText2(sites, counts);
    }

    /**
     * Starts the header at 0 sites and 0 members, since nothing is ticked when the screen opens.
     */
    private void initData() {
        updateHeadText2(0, 0);
    }

    /**
     * 加入站点和人物数据更新
     **/
    private void updateHeadText2(int site, int person) {
        // Each number is wrapped in blue font tags before substitution; Html.fromHtml then renders
        // the colour.
        String[] wheres2 = new String[]{"<font color=\"blue\">" + site + "</font>", "<font color=\"blue\">" + person + "</font>"};
        String headTv2Text = getResources().getString(R.string.site_select_groupsite_data);
        headTv2.setText(Html.fromHtml(getHtmlText(headTv2Text, wheres2)));
    }

    private String getHtmlText(String msg, String[] args) {
        // MessageFormat puts args[0] at argument index 0 and args[1] at index 1 of the format
        // string.
        return MessageFormat.format(msg, args[0], args[1]);
    }

    /**
     * Returns the ticked items, in adapter order, as a new list; an empty result means nothing is
     * ticked.
     */
    private ArrayList<ListItemParcelable> filterData() {
        ArrayList<ListItemParcelable> filterList = new ArrayList<ListItemParcelable>();
        for (int i = 0; i < siteDownloadAdapter.getCount(); i++) {
            if (siteDownloadAdapter.getItem(i).isSelected == 1) {
                filterList.add(siteDownloadAdapter.getItem(i));
            }
        }
        return filterList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the base class's key handling is
        // skipped.
        return false;
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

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
        ArrayList<ListItemParcelable> filterList = filterData();
        // Refuses to submit with no sites ticked and keeps the screen open.
        if (filterList.size() == 0) {
            ToastUtils.showMessage("请勾选站点，然后再提交");
            return;
        } else {
            // Reuses the intent that started this screen, replacing its "joinSiteList" extra with
            // only the ticked items.
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("joinSiteList",filterData());
            intent.setAction("actionDownloadSiteData");//action与接收器相同
            // finish only schedules closing the screen, so the broadcast on the next line is still
            // sent.
            finish();
            LocalBroadcastManager.getInstance(KLApplication.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * 可选站点条目
     **/
    public static class ListItemParcelable implements Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; changing either side alone
         * would scramble the fields.
         */
        public static final Parcelable.Creator<ListItemParcelable> CREATOR = new Parcelable.Creator<ListItemParcelable>() {
            @Override
            public ListItemParcelable createFromParcel(Parcel in) {
                ListItemParcelable item = new ListItemParcelable();
                item.siteName = in.readString();
                item.siteCode = in.readString();
                item.FMembCount = in.readInt();
                item.isSelected = in.readInt();
                return item;
            }

            @Override
            public ListItemParcelable[] newArray(int size) {
                return new ListItemParcelable[size];
            }
        };
        /**
         * Number of members at the site; ticked items add it to the header total.
         */
        private int FMembCount;
        private int isSelected;//1 为已勾选
        private String siteCode;
        private String siteName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order: name, code, member count, selection flag. It must match
            // createFromParcel.
            dest.writeString(siteName);
            dest.writeString(siteCode);
            dest.writeInt(FMembCount);
            dest.writeInt(isSelected);
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public int getFMembCount() {
            return FMembCount;
        }

        public void setFMembCount(int fMembCount) {
            FMembCount = fMembCount;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }

}
