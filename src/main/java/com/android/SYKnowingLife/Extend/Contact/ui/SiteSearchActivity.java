/*
 * Lets the user search site members from the local contact database in two modes and open the
 * chosen member's details. Quick mode queries again on every text change and shows a cursor-backed
 * list. Advance mode waits for the search button and shows a list of SiteMemberDetail objects.
 * Both queries run as Runnables on one single-thread executor; their OnSearchResult callbacks
 * switch back to the UI thread with runOnUiThread before touching views or adapters. The
 * isQucikSearch flag, set by the two radio buttons, picks which path the text watcher and the
 * search button take. Item clicks load the member record, check the site's type and open a detail
 * screen, an intro page, a micro-app web view or a personal-info dialog.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.ClearEditText;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberAdvanceSearchAdapter;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberQuickSearchAdapter;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberSearchAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SiteSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Size threshold for quick mode: above 10000, initView and normalSearch hide the live result
     * list and show the search button instead of querying on each keystroke.
     */
    private int allSiteMemberDetailListCount;
    private ImageButton btnBack;
    private RadioButton rbQuickSearch;
    private RadioButton rbAdvanceSearch;
    private TextView tvQuickSearchTS;
    private TextView tvAdvanceSearchTS;
    private ListView siteQkSearchlv;
    private ListView siteAdvanceSearchlv;
    private ProgressDialog progressDialog;
    private Button btnSearchMember;
    private ClearEditText mClearEditText;
    private SiteMemberQuickSearchAdapter siteMemberQuickSearchAdapter;
    private SiteMemberSearchAdapter siteSearchAdapter;
    private SiteMemberAdvanceSearchAdapter siteMemberAdvanceSearchAdapter;
    /**
     * Starts true, so the screen opens in quick mode; onClick sets it from the radio buttons, and
     * afterTextChanged and doSearch read it to pick a path.
     */
    private boolean isQucikSearch = true;
    // 高级搜索时候显示
    private List<SiteMemberDetail> displaySiteMemberDetailList;
    // 快速搜索时候显示
    private List<SiteMemberDetail> displaySiteMemberDetailListForQK;
    /**
     * Held as a field so the image's own click listener, built before the popup exists, can
     * dismiss it later.
     */
    PopupWindow largepop;
    /**
     * A single worker runs searches one at a time in the order they were queued, so fast typing
     * queues queries that finish and post results to the UI in that same order.
     */
    ExecutorService threadService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEditText();
        threadService = Executors.newSingleThreadExecutor();
    }

    private void initView() {
        setContentView(R.layout.site_search_layout);
        btnBack = (ImageButton) findViewById(R.id.site_search_back_btn);
        rbQuickSearch = (RadioButton) findViewById(R.id.site_search_mode_item_quick_search_rb);
        rbAdvanceSearch = (RadioButton) findViewById(R.id.site_search_mode_item_advance_search_rb);

        tvQuickSearchTS = (TextView) findViewById(R.id.tv_site_search_quick_info);
        tvAdvanceSearchTS = (TextView) findViewById(R.id.tv_site_search_advance_info);
        btnSearchMember = (Button) findViewById(R.id.site_search_btn);

        siteQkSearchlv = (ListView) findViewById(R.id.site_search_qkzd_lv);
        siteAdvanceSearchlv = (ListView) findViewById(R.id.site_search_advance_lv);

        btnBack.setOnClickListener(this);
        btnSearchMember.setOnClickListener(this);
        rbQuickSearch.setOnClickListener(this);
        rbAdvanceSearch.setOnClickListener(this);
        // Sets up the quick-mode layout at startup: the advance tip and list are hidden, and the
        // count threshold decides between the live list and the button.
        if (isQucikSearch) {
            tvQuickSearchTS.setVisibility(View.VISIBLE);
            tvAdvanceSearchTS.setVisibility(View.GONE);
            siteAdvanceSearchlv.setVisibility(View.GONE);
            if (allSiteMemberDetailListCount > 10000) {
                siteQkSearchlv.setVisibility(View.GONE);
                btnSearchMember.setVisibility(View.VISIBLE);
            } else {
                siteQkSearchlv.setVisibility(View.VISIBLE);
                btnSearchMember.setVisibility(View.GONE);
            }
        }

        // The quick adapter starts with no cursor; normalSearch later swaps in each query's cursor
        // through changeCursor.
        siteMemberQuickSearchAdapter = new SiteMemberQuickSearchAdapter(mContext, null, 0);
        siteQkSearchlv.setAdapter(siteMemberQuickSearchAdapter);
        siteQkSearchlv.setOnItemClickListener(new onQKDetailItemClickListener());

        // The advance adapter starts on an empty list; searchSiteMemberForAdvance later hands it
        // each result list.
        displaySiteMemberDetailList = new ArrayList<SiteMemberDetail>();
        siteMemberAdvanceSearchAdapter = new SiteMemberAdvanceSearchAdapter(this, displaySiteMemberDetailList);
        siteAdvanceSearchlv.setAdapter(siteMemberAdvanceSearchAdapter);
        siteAdvanceSearchlv.setOnItemClickListener(new onADDetailItemClickListener());
        // Tapping a row's head image in advance results opens the enlarged avatar popup for that
        // URL.
        siteMemberAdvanceSearchAdapter
                .setOnWidgetImageHeadClickListener(new SiteMemberAdvanceSearchAdapter.OnWidgetImageHeadClickListener() {

                    @Override
                    public void onImageHeadClick(String FHeadBigURL) {
                        showLargeIMG(FHeadBigURL);
                    }
                });
    }

    private void initEditText() {
        mClearEditText = (ClearEditText) findViewById(R.id.site_search_content_et);
        mClearEditText.setFocusable(true);
        if (isQucikSearch) {
            // The hint resource is a MessageFormat pattern: {0} and {1} are filled with two blue
            // font fragments, and Html.fromHtml then renders the colored hint.
            String[] where = {"<font color=\"#0C80E8\">李明</font>", "<font color=\"#0C80E8\">LM</font>"};
            String sitesearchText = getResources().getString(R.string.site_search_quick_ts);
            mClearEditText.setHint(Html.fromHtml(getHtmlText(sitesearchText, where)));
        } else
            mClearEditText.setHint(getString(R.string.site_search_advance_ts));
        mClearEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                        // Reads the field's whole current text, so the result matches the Editable
                        // passed in.
                        String s1 = mClearEditText.getText().toString();
                        // Empty text only resets the quick list and its tip; the advance list is
                        // left as it was.
                        if (StringUtils.isEmpty(s1)) {
                            siteMemberQuickSearchAdapter.changeCursor(null);
                            tvQuickSearchTS.setVisibility(View.VISIBLE);
                        } else {
                            // The key is filtered before dispatch. In advance mode this only
                            // adjusts the layout, and the query waits for the search button.
                            String searchKey = StringUtils.StringFilterAll(s1);
                            if (isQucikSearch)
                                normalSearch(searchKey);
                            else
                                advanceSearch(searchKey);
                        }
                    }

                });
    }

    private void normalSearch(String s) {
        tvAdvanceSearchTS.setVisibility(View.GONE);
        siteAdvanceSearchlv.setVisibility(View.GONE);
        String[] where = {"<font color=\"#0C80E8\">李明</font>", "<font color=\"#0C80E8\">LM</font>"};
        String sitesearchText = getResources().getString(R.string.site_search_quick_ts);
        mClearEditText.setHint(Html.fromHtml(getHtmlText(sitesearchText, where)));
        // Above the threshold no background query runs; the user must press the button instead.
        if (allSiteMemberDetailListCount > 10000) {
            btnSearchMember.setVisibility(View.VISIBLE);
        } else {
            // QuickSearchTask calls back on the executor thread, so every view and adapter change
            // is wrapped in runOnUiThread.
            threadService.execute(new QuickSearchTask(new OnSearchResult() {
                @Override
                public void onComplete(final Object object, final String keyWords) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Cursor cursor = (Cursor) object;
                            // A null cursor counts as zero rows, so the tip is shown instead of an
                            // empty list.
                            int count = cursor == null ? 0 : cursor.getCount();
                            if (count > 0) {
                                siteQkSearchlv.setVisibility(View.VISIBLE);
                                tvQuickSearchTS.setVisibility(View.GONE);
                            } else {
                                siteQkSearchlv.setVisibility(View.GONE);
                                tvQuickSearchTS.setVisibility(View.VISIBLE);
                            }
                            if (siteMemberQuickSearchAdapter != null) {
                                // The keyword is set before the cursor is swapped, so rows bound
                                // from the new cursor see the keyword that produced it.
                                siteMemberQuickSearchAdapter.setKeyWord(keyWords);
                                siteMemberQuickSearchAdapter.changeCursor(cursor);
                            }

                        }
                    }
                    );
                }
            }, s));
            // The button is hidden at once, before the queued query finishes.
            btnSearchMember.setVisibility(View.GONE);
        }
    }

    private void advanceSearch(String s) {

        tvQuickSearchTS.setVisibility(View.GONE);
        siteQkSearchlv.setVisibility(View.GONE);
        mClearEditText.setHint(getString(R.string.site_search_advance_ts));
        btnSearchMember.setVisibility(View.VISIBLE);
        // If filtering leaves an empty key, the advance tip is shown and the list hidden;
        // otherwise the previous results stay visible until the next button search.
        if (TextUtils.isEmpty(s)) {
            tvAdvanceSearchTS.setVisibility(View.VISIBLE);
            siteAdvanceSearchlv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.site_search_back_btn:
                hideSoftInputView();
                // The progress dialog is dismissed before finishing so it is not left on the
                // closing window; onKeyDown repeats this for the hardware back key.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
                break;
            case R.id.site_search_btn:
                hideSoftInputView();
                // Blank or whitespace-only input does nothing. An all-digit key needs at least 2
                // characters: "5" shows a toast, "55" searches; a non-numeric key of any length
                // searches.
                if (!mClearEditText.getText().toString().trim().equals("")) {
                    String key = mClearEditText.getText().toString().trim();
                    if (StringUtils.isNumeric(key)) {
                        if (key.length() >= 2)
                            doSearch(key);
                        else {
                            ToastUtils.showMessage("至少输入2位数字");
                        }
                    } else
                        doSearch(key);
                }
                break;
            case R.id.site_search_mode_item_quick_search_rb:
                // Clearing the text fires afterTextChanged with empty input, which already resets
                // the quick cursor and shows the quick tip; the explicit changeCursor(null)
                // repeats that reset.
                isQucikSearch = true;
                if (mClearEditText.getText() != null) {
                    mClearEditText.setText("");
                    siteMemberQuickSearchAdapter.changeCursor(null);
                }
                break;
            case R.id.site_search_mode_item_advance_search_rb:
                // setText(null) also reaches the watcher's empty branch, clearing the quick cursor
                // before advance mode takes over.
                isQucikSearch = false;
                if (mClearEditText.getText() != null)
                    mClearEditText.setText(null);
                break;
            default:
                break;
        }

    }

    /**
     * 根据搜索方式采用不同的搜索方法
     */
    private void doSearch(String key) {
        // The key is filtered here, and searchSiteMemberForAdvance filters it a second time before
        // queuing the task.
        if (isQucikSearch)
            searchSiteMemberForQuick(StringUtils.StringFilterAll(key));
        else
            searchSiteMemberForAdvance(StringUtils.StringFilterAll(key));
    }

    private void searchSiteMemberForQuick(String key) {

    }

    private void searchSiteMemberForAdvance(String key) {
        // The dialog stays up until the result callback dismisses it on the UI thread.
        progressDialog = ProgressDialog.show(mContext, null, "正在搜索数据...");
        threadService.execute(new AdvanceSearchTask(new OnSearchResult() {
            public void onComplete(final Object object, final String keyWords) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Every completed advance search reveals the list and hides the tip, even
                        // when the result list is empty.
                        tvAdvanceSearchTS.setVisibility(View.GONE);
                        siteAdvanceSearchlv.setVisibility(View.VISIBLE);
                        siteAdvanceSearchlv.setTextFilterEnabled(true);
                        @SuppressWarnings("unchecked")
                        ArrayList<SiteMemberDetail> list = (ArrayList<SiteMemberDetail>) object;
                        // The adapter's notifyDataSetChanged overload takes the new list,
                        // replacing the rows from the previous search.
                        siteMemberAdvanceSearchAdapter.notifyDataSetChanged(list);
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }
        }, StringUtils.StringFilterAll(key)));
    }

    /**
     * Shared callback for both tasks: object is a Cursor from quick search or an ArrayList from
     * advance search, and keyWords echoes the text that was searched.
     */
    private interface OnSearchResult {
        void onComplete(Object object, String keyWords);
    }

    public class AdvanceSearchTask implements Runnable {
        OnSearchResult onSearchResult;
        String searchText;

        public AdvanceSearchTask(OnSearchResult onSearchResult, String searchText) {
            this.onSearchResult = onSearchResult;
            this.searchText = searchText;
        }

        @Override
        public void run() {
            new ContactSQLManager();
            // Runs on the executor thread. The callback gets whatever the query returns, together
            // with the search text.
            ArrayList<SiteMemberDetail> list = ContactSQLManager.getInstance()
                    .getSiteMemberDetailsByKey(searchText);
            if (onSearchResult != null)
                onSearchResult.onComplete(list, searchText);
        }
    }


    private class QuickSearchTask implements Runnable {
        OnSearchResult onSearchResult;
        String searchText;

        public QuickSearchTask(OnSearchResult onSearchResult, String searchText) {
            this.onSearchResult = onSearchResult;
            this.searchText = searchText;
        }

        @Override
        public void run() {
            // Empty text and short all-digit keys finish without calling back, so the list keeps
            // its previous results. For example, "12" runs no query, while "123" and "ab" do.
            if (!StringUtils.isEmpty(searchText)) {
                if (StringUtils.isNumeric(searchText) && searchText.length() < 3)
                    return;
                Cursor cursor = ContactSQLManager.getInstance().getResultForQuickSearch(searchText);
                if (onSearchResult != null)
                    onSearchResult.onComplete(cursor, searchText);
            }
        }
    }

    private String getHtmlText(String msg, String[] args) {
        // Only the first two arguments are used, filling {0} and {1} in the pattern.
        return MessageFormat.format(msg, args[0], args[1]);
    }

    private void showLargeIMG(String FHeadBigUrl) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        LinearLayout layout = new LinearLayout(this);
        // The container slot is a square 4/5 of the screen width, for example 864 by 864 on a
        // 1080-pixel-wide screen, with 10-pixel margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 4 / 5,
                screenWidth * 4 / 5);
        layoutParams.setMargins(10, 10, 10, 10);
        layout.setBackgroundResource(R.color.transparent_gray);
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
                screenWidth - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(iv_params);


        AsyncImageLoader loader = new AsyncImageLoader(getApplicationContext());
        // The head drawable is shown as a placeholder while the image at FHeadBigUrl loads into
        // iv.
        loader.LoadImage(iv, FHeadBigUrl, R.drawable.icon_more_account_head, 180, 180, 6.0f);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                largepop.dismiss();
            }
        });
        // Adding with layoutParams replaces the iv_params set above, so the image takes the square
        // slot and not screenWidth - 50.
        layout.addView(iv, layoutParams);
        largepop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it; tapping the image closes it too.
        largepop.setBackgroundDrawable(new BitmapDrawable());
        largepop.setOutsideTouchable(true);
        largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);

    }

    /**
     * Returns the "type" column of the site matching FSCode. The last row read wins, 0 comes back
     * when there are no rows, and an error mid-read returns the last value read. The cursor is
     * closed in every case.
     */
    private int getType(String FSCode) {
        int type = 0;
        Cursor siteinfoCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(FSCode);
        try {
            while (siteinfoCursor.moveToNext()) {
                type = siteinfoCursor.getInt(siteinfoCursor.getColumnIndex("type"));
            }
        } catch (Exception e) {
            // 读取失败时返回已取得的类型
        } finally {
            siteinfoCursor.close();
        }
        return type;
    }


    PersonalInformationDialog mPersonalDialog;

    /**
     * 列表点击方法
     */
    private void startActivity(SiteMemberDetail siteMemberDetailItem) {
        //判断是否显示简介
        if(siteMemberDetailItem.isFNID()&&siteMemberDetailItem.isFIsShowIntro()){
            // Shown first when the member has both the FNID and the show-intro flags; the intro
            // screen gets the member's FSMID as noticeID.
            Intent toMediaNoticeDetail = new Intent(this,SiteMemoDetailActivity.class);
            toMediaNoticeDetail.putExtra("noticeID",siteMemberDetailItem.getFSMID());
            startActivity(toMediaNoticeDetail); 
            //判断是否有微应用
        }else if(siteMemberDetailItem.isFIsShowUrl()
                &&siteMemberDetailItem.getFMicroUrl()!=null
                &&!siteMemberDetailItem.getFMicroUrl().equals("")){
            Intent intent=new Intent(this,MicroUrlWebViewActivity.class);
            intent.putExtra("url",siteMemberDetailItem.getFMicroUrl());
            startActivity(intent);
            //个人信息
        }else {
            // Otherwise the member's phone list decides. With no numbers, the detail screen opens
            // directly; with numbers, the personal dialog appears only when neither the intro nor
            // the URL flag is set.
            arrPhoneNumVlistList = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMID(siteMemberDetailItem.getFSMID());
            if (arrPhoneNumVlistList.isEmpty() || arrPhoneNumVlistList == null) {
                startMemberDetailActivity(siteMemberDetailItem);
            } else if (siteMemberDetailItem.isFIsShowIntro() || siteMemberDetailItem.isFIsShowUrl()) {

            } else {
                showPersonalDialog(siteMemberDetailItem);
            }
        }
    }

    List<String> arrPhoneNumVlistList = new ArrayList<>();
    // 显示查看个人详情对话框
    private void showPersonalDialog(final SiteMemberDetail siteMemberDetail) {
        // The dialog is kept in a field so its button listener can dismiss it after starting the
        // detail screen.
        mPersonalDialog = new PersonalInformationDialog(this, siteMemberDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMemberDetailActivity(siteMemberDetail);
                mPersonalDialog.dismiss();
            }
        });

        mPersonalDialog.show();
    }

   PersonalInformationDialog mPersonalDialogForAdvance;
    private void startMemberDetailActivity(SiteMemberDetail siteMemberDetailItem) {
        Intent toDetail = new Intent(SiteSearchActivity.this, SiteMemberDetailInfoActivity.class);
        Bundle bdl = new Bundle();
        // The remark flag defaults to true and then takes the last matching site row's
        // FIsOpenRemark (1 means true). With no site row it stays true.
        boolean fIsOpenRemark = true;
        Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(siteMemberDetailItem.getFSCode());
        while (siteCursor.moveToNext()) {
            if (siteCursor.getInt(siteCursor.getColumnIndex("FIsOpenRemark")) == 1)
                fIsOpenRemark = true;
            else
                fIsOpenRemark = false;
        }
        siteCursor.close();
        // Only a site-level true triggers the finer check by FSCode and FSDID. A site value of 0
        // gives false with no second query.
        if (fIsOpenRemark)
            fIsOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(siteMemberDetailItem.getFSCode(), siteMemberDetailItem.getFSDID());
        siteMemberDetailItem.setFIsOpenRemark(fIsOpenRemark);
        // The flag is stored on the item before it is serialized, so the detail screen receives it
        // under the same extra key the type-6 route uses.
        bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetailItem);
        toDetail.putExtras(bdl);
        startActivity(toDetail);
    }

    private class onADDetailItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
            SiteMemberDetail siteMemberDetailItem = siteMemberAdvanceSearchAdapter
                    .getItem(position);
            // Site type 6 opens XFXCSiteMemberDetailInfoActivity directly and skips the intro, URL
            // and phone routing in startActivity(SiteMemberDetail).
            int siteType = getType(siteMemberDetailItem.getFSCode());
            if (siteType == 6) {
                Intent toDetail = new Intent(SiteSearchActivity.this, XFXCSiteMemberDetailInfoActivity.class);
                Bundle bdl = new Bundle();
                bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetailItem);
                toDetail.putExtras(bdl);
                startActivity(toDetail);
            } else {
                startActivity(siteMemberDetailItem);
            }

        }
    }

    private class onQKDetailItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideSoftInputView();
            // Quick rows come from a cursor, so the item is that cursor positioned at the clicked
            // row; a null FSMID makes the click do nothing.
            Cursor wrapper = (Cursor) siteQkSearchlv.getItemAtPosition(position);
            int columnIndex = wrapper
                    .getColumnIndex("FSMID");
            if (wrapper.isNull(columnIndex))
                return;
            String FSMID = wrapper.getString(columnIndex);
            SiteMemberDetail siteMemberDetailItem = null;
            try {
                // No detail rows for this FSMID shows a no-permission toast and stops; otherwise
                // the first row is used. Any exception leaves the item null and the click returns.
                if(ContactSQLManager.getInstance().getSiteMemberDetailsByFSMID(FSMID, "").size()==0){
                    ToastUtils.showMessage("您还没有查看详情的权限哦~");
                    return;
                }
                if(ContactSQLManager.getInstance().getSiteMemberDetailsByFSMID(FSMID, "").size()>0){
                    siteMemberDetailItem = (SiteMemberDetail) ContactSQLManager.getInstance().getSiteMemberDetailsByFSMID(FSMID, "").get(0);
                }

            } catch (Exception e) {

            }
            if (siteMemberDetailItem == null)
                return;

            // Routing then matches the advance list: type 6 opens the XFXC detail screen, and any
            // other type goes through startActivity(SiteMemberDetail).
            if (getType(siteMemberDetailItem.getFSCode()) == 6) {

                Intent toDetail = new Intent(SiteSearchActivity.this, XFXCSiteMemberDetailInfoActivity.class);
                Bundle bdl = new Bundle();
                bdl.putSerializable("site_member_detailinfo_activity_show", siteMemberDetailItem);
                toDetail.putExtras(bdl);
                startActivity(toDetail);
            } else {
                startActivity(siteMemberDetailItem);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key dismisses any progress dialog and finishes, then still passes the event on
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInputView();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

    }

    @Override
    public void onLeftClick() {
        // The title bar's left action closes the screen without dismissing the progress dialog.
        finish();

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
