/*
 * Entry screen for searching sites by keyword, with an optional advanced panel for area and trade
 * filters. The area picker sets rid to the most specific level chosen, and the trade list dialog
 * sets bid. The search button checks the inputs, then opens SiteSearchListActivity with bid, rid,
 * address and key in a bundle. Trade names are loaded in onCreate before the views are built, and
 * the create link opens CreateSiteActivity.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AreaWheel;
import com.android.SYKnowingLife.Base.Views.ClearEditText;
import com.android.SYKnowingLife.Base.Views.OnSelectAreaDialogListener;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYKnowingLife.Extend.User.LocalBean.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 找站点入口
 **/
public class SiteFindingSiteActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView mBtnBack;
    private LinearLayout mSiteFindExpandLinearLayout;//高级搜索
    private LinearLayout mSiteFindAreaLinearLayout;//所在地ll
    private LinearLayout mSiteFindTradeLinearLayout;//行业ll
    private ImageView mExpandFoldImageView;//箭头向下
    private ImageView mExpandOpenImageView;//箭头向上
    private TextView mSiteFindAreaText;//所在地内容显示
    private TextView mSiteFindTradeText;//行业内容显示
    private TextView mCreateSiteText;//创建站点
    private Button mSearchButton;//搜索
    private String key;//关键字
    private String bid;//职类 筛选id
    private String rid;//地区筛选id
    private ClearEditText mSiteFindEditText;
    private boolean isOpenAdvancedSearch = false;//高级搜索标识，是否显示所在地和行业
    /**
     * The last submitted province, city and county IDs are passed back into the area picker so it
     * reopens at that selection.
     */
    private String sProvID = "";
    private String sCityID = "";
    private String sCountryID = "";
    private String address = "";

    //行业选择筛选
    private List<MciDataDict> listAllBusinessData = new ArrayList<MciDataDict>();
    private List<String> listBussinessName = new ArrayList<String>();
    private String selectBusiness = "";
    /**
     * Filled from the chosen trade; bid is set to the same value.
     */
    private String selectFDDID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.site_finding_site_layout);
        // initData runs first so that the trade names exist before any click can open the trade
        // dialog.
        initData();
        initView(view);
        showTitleBar(true, true, false);
        setContainerViewVisible(true, false, true);
        setTitleBarText("", getResources().getString(R.string.site_finding_site_title), "");
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    private void initData() {
        if (address.equals("")) {
            address = getLocation();
        }

        // Loads the trade list only when it is empty, so it is filled at most once per instance.
        if (listAllBusinessData == null || listAllBusinessData.isEmpty()) {
            List<MciDataDict> bs =
                    AreaDatebaseManager.getInstance().getBusinessType();

            // Each record is copied into a new object holding just its ID and name, and the name
            // is added to the parallel name list at the same index.
            for (MciDataDict data : bs) {
                MciDataDict businessData = new MciDataDict();
                businessData.setFDDID(data.getFDDID());
                businessData.setFName(data.getFName());
                listBussinessName.add(businessData.getFName());
                listAllBusinessData.add(businessData);
            }
        }
    }

    private String getLocation() {
        return "";
    }

    /**
     * The advanced panel starts collapsed: area and trade rows are hidden and the down arrow is
     * shown.
     */
    private void initView(View view) {
        mSiteFindExpandLinearLayout = (LinearLayout) findViewById(R.id.site_finding_expand_ll);
        mSiteFindAreaLinearLayout = (LinearLayout) findViewById(R.id.site_finding_area_ll);
        mSiteFindTradeLinearLayout = (LinearLayout) findViewById(R.id.site_finding_trade_ll);
        mExpandFoldImageView = (ImageView) findViewById(R.id.site_finding_expand_fold_iv);
        mExpandOpenImageView = (ImageView) findViewById(R.id.site_finding_expand_open_iv);
        mSiteFindAreaText = (TextView) findViewById(R.id.site_finding_area_tv);
        mSiteFindTradeText = (TextView) findViewById(R.id.site_finding_trade_tv);
        mCreateSiteText = (TextView) findViewById(R.id.site_finding_site_create_tv);
        mCreateSiteText.setOnClickListener(this);

        mExpandFoldImageView.setVisibility(View.VISIBLE);
        mExpandOpenImageView.setVisibility(View.GONE);
        mSiteFindAreaLinearLayout.setVisibility(View.GONE);
        mSiteFindTradeLinearLayout.setVisibility(View.GONE);
        mSiteFindExpandLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tap flips the flag and swaps which arrow is visible, showing or hiding both
                // filter rows together.
                isOpenAdvancedSearch = !isOpenAdvancedSearch;
                if (isOpenAdvancedSearch) {
                    mSiteFindAreaLinearLayout.setVisibility(View.VISIBLE);
                    mSiteFindTradeLinearLayout.setVisibility(View.VISIBLE);
                    mExpandFoldImageView.setVisibility(View.GONE);
                    mExpandOpenImageView.setVisibility(View.VISIBLE);
                } else {
                    mSiteFindAreaLinearLayout.setVisibility(View.GONE);
                    mSiteFindTradeLinearLayout.setVisibility(View.GONE);
                    mExpandFoldImageView.setVisibility(View.VISIBLE);
                    mExpandOpenImageView.setVisibility(View.GONE);
                }

            }
        });
        mSiteFindEditText = (ClearEditText) findViewById(R.id.et_site_finding_search);
        mSiteFindAreaLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArea();
            }
        });

        mSiteFindTradeLinearLayout.setOnClickListener(this);
        mSearchButton = (Button) findViewById(R.id.site_finding_search_btn);
        mSearchButton.setOnClickListener(this);


    }

    private void selectArea() {
        // The picker is opened with the last chosen IDs, which are empty strings at first.
        final AreaWheel selectAreaDialog = new AreaWheel(this, sProvID, sCityID, sCountryID);
        ScreenInfo mScreenInfo = new ScreenInfo(this);
        // The screen height is passed to the picker before initAreaPicker runs.
        selectAreaDialog.screenheight = mScreenInfo.getHeight();
        selectAreaDialog.initAreaPicker();
        selectAreaDialog.setListener(new OnSelectAreaDialogListener() {

            @Override
            public void onSubmit(String Area, String Pro, String City, String Country) {
                // A blank area clears the displayed text and rid. The stored IDs keep their
                // earlier values.
                if (Area.trim().equals("")) {
                    mSiteFindAreaText.setText("");
                    rid = "";
                } else {
                    sProvID = Pro;
                    sCityID = City;
                    sCountryID = Country;
                    // rid takes the most specific non-empty level. For example, Pro "p", City "c"
                    // and an empty Country give rid "c".
                    if (!Pro.equals("")) {
                        if (!City.equals("")) {
                            if (!Country.equals("")) {
                                rid = sCountryID;
                            } else {
                                rid = sCityID;
                            }
                        } else {
                            rid = sProvID;
                        }
                    } else {
                        mSiteFindAreaText.setText("");
                    }

                    // Spaces between area levels are shown as commas.
                    String sAddress = Area.replace(" ", ",");
                    mSiteFindAreaText.setText(sAddress);
                }
                selectAreaDialog.dismiss();
            }

        });
        // The picker can only close through onSubmit, which dismisses it.
        selectAreaDialog.setCancelable(false);
        selectAreaDialog.show();
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.site_finding_trade_ll:
                selectTrade();
                break;
            case R.id.site_finding_search_btn:
                // The keyword is trimmed, so input made only of spaces counts as empty.
                key = mSiteFindEditText.getText().toString().trim();
                // A numeric keyword must have at least two digits: "7" is rejected with a toast,
                // while "78" searches. Any non-numeric keyword searches. An empty keyword searches
                // only if a trade (bid) or an area (rid) has been chosen.
                if (!key.isEmpty()) {
                    if (StringUtils.isNumeric(key)) {
                        int length = key.length();
                        if (length < 2) {
                            Toast.makeText(SiteFindingSiteActivity.this, R.string.string_err_input__num, Toast.LENGTH_SHORT).show();
                        } else {
                            hideSoftInputView();
                            startSiteSearchListActivity();
                        }
                    } else {
                        hideSoftInputView();
                        startSiteSearchListActivity();

                    }

                } else if (key.isEmpty() && (bid == null || bid.equals("")) && (rid == null || rid.equals(""))) {
                    Toast.makeText(SiteFindingSiteActivity.this, "查询条件不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    hideSoftInputView();
                    startSiteSearchListActivity();
                }

                break;
            case R.id.site_finding_site_create_tv:
                Intent intentCreateSite = new Intent(this, CreateSiteActivity.class);
                startActivity(intentCreateSite);
                break;
            default:
                break;
        }
    }

    /**
     * bid and rid may still be null if no filter was ever picked; they go into the bundle as they
     * are.
     */
    private void startSiteSearchListActivity() {
        Intent i = new Intent(this, SiteSearchListActivity.class);
        Bundle b = new Bundle();
        b.putString("bid", bid);
        b.putString("rid", rid);
        b.putString("address", address);
        b.putString("key", key);
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Does nothing when no trade names were loaded.
     */
    private void selectTrade() {
        if (listBussinessName.size() > 0) {
            List<String> bsNameList = new ArrayList<String>();
            // A placeholder entry sits at index 0, shifting every real trade one position down
            // from its index in listAllBusinessData.
            bsNameList.add("请选择");
            bsNameList.addAll(listBussinessName);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SiteFindingSiteActivity.this, android.R.layout.select_dialog_item, bsNameList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // Every row is single-line at 17dip; any failure while styling a row is
                    // ignored and the row is shown as built by the base adapter.
                    try {
                        String url = getItem(position).toString();
                        TextView tv = (TextView) v;
                        tv.setText(url);
                        tv.setSingleLine();
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    } catch (Exception e) {

                    }

                    return v;
                }
            };

            AlertDialog.Builder b = new AlertDialog.Builder(SiteFindingSiteActivity.this);
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    String item = bsNameList.get(which);
                    if (!item.equals("请选择")) {
                        mSiteFindTradeText.setText(item);
                        selectBusiness = item;
                        // The placeholder offset is undone here. For example, which 3 picks
                        // listAllBusinessData entry 2.
                        selectFDDID = listAllBusinessData.get(which - 1).getFDDID();
                        bid = selectFDDID;
                    } else {
                        // Picking the placeholder clears the trade filter, so bid becomes an empty
                        // string.
                        mSiteFindTradeText.setText("");
                        selectBusiness = "";
                        selectFDDID = "";
                        bid = selectFDDID;
                    }
                }
            };
            b.setInverseBackgroundForced(true);
            // 装入自定义title部分
            View customerTile = getLayoutInflater().inflate(R.layout.my_alertdialog, null);
            b.setCustomTitle(customerTile);
            // Cancelling the dialog leaves the previous trade selection unchanged.
            b.setCancelable(true);
            b.setAdapter(adapter, click);
            b.show();
        }
    }

    @Override
    public void onLeftClick() {
        // The keyboard is hidden before leaving the screen.
        hideSoftInputView();
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
