/*
 * Collects a search keyword and an optional province/city/county choice, then opens
 * XFXCSiteSearchListActivity with rid, address and key as extras. The address is read once at
 * creation from the saved current city and district. The rid is set only by the AreaWheel dialog's
 * submit callback. The search button checks the input before starting the list screen: a non-empty
 * keyword that is all digits needs at least two characters, and an empty keyword is accepted only
 * when an area has been picked.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AreaWheel;
import com.android.SYKnowingLife.Base.Views.ClearEditText;
import com.android.SYKnowingLife.Base.Views.OnSelectAreaDialogListener;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.User.LocalBean.ScreenInfo;

/**
 * 查找村庄
 */
public class XFXCSiteFindingSiteActivity extends BaseActivity {
	private LinearLayout mSiteFindAreaLinearLayout;
	private ClearEditText mSiteFindEditText;
	private TextView mSiteFindAreaText;
	private Button mSearchButton;

	@SuppressWarnings("unused")
	private boolean isOpenAdvancedSearch = false;
	/**
	 * Most specific picked area ID: county, else city, else province. It stays null until an area
	 * is submitted, and a blank submission sets it to "".
	 */
	private String rid;
	private String key;
	/**
	 * Last submitted province, city and county IDs, passed into each new AreaWheel when the picker
	 * is reopened.
	 */
	private String sProvID = "";
	private String sCityID = "";
	private String sCountryID = "";

	/**
	 * Either "city,district" from shared preferences or "" when either value is missing; forwarded
	 * unchanged as the "address" extra.
	 */
	private String address="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before initView; it only reads preferences and touches no views.
		initData();
		initView();

		setTitleBarText("", getResources().getString(R.string.site_finding_cz_title), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}

	private void initView() {
		View view = loadContentView(R.layout.site_finding_site_xfxclayout);
		mSiteFindAreaLinearLayout = (LinearLayout) view.findViewById(R.id.site_finding_area_xfll);
		mSiteFindAreaText = (TextView) view.findViewById(R.id.site_finding_area_xftv);
		mSiteFindEditText = (ClearEditText) view.findViewById(R.id.et_site_finding_xfsearch);
		mSiteFindAreaLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectArea(); // 选择地区
			}
		});
		mSearchButton = (Button) view.findViewById(R.id.site_finding_search_xfbtn);
		mSearchButton.setOnClickListener(this);
	}

	private void initData() {
		if (address.equals("")){
			address=getLocation();
		}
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

	}

	/**
	 * 选择省市区
	 */
	private void selectArea() {
		final AreaWheel selectAreaDialog = new AreaWheel(this, sProvID, sCityID, sCountryID);
		ScreenInfo screenInfo = new ScreenInfo(this);
		selectAreaDialog.screenheight = screenInfo.getHeight();
		selectAreaDialog.initAreaPicker();
		selectAreaDialog.setListener(new OnSelectAreaDialogListener() {

			@Override
			public void onSubmit(String region, String provID, String cityID, String countyID) {
				// A blank region clears the label and rid but keeps the previously stored IDs.
				if (region.trim().equals("")) {
					mSiteFindAreaText.setText("");
					rid = "";
				} else {
					sProvID = provID;
					sCityID = cityID;
					sCountryID = countyID;
					// The deepest non-empty ID wins. For example, provID "P", cityID "C" and
					// countyID "" give rid = "C", while "P", "", "" give rid = "P".
					if (provID.equals("")) {
						mSiteFindAreaText.setText("");
					} else if (!cityID.equals("")) {
						if (!countyID.equals("")) {
							rid = sCountryID;
						} else {
							rid = sCityID;
						}
					} else {
						rid = sProvID;
					}
					// Spaces become commas for display, so "A B C" is shown as "A,B,C".
					String regionText = region.replace(" ", ",");
					mSiteFindAreaText.setText(regionText);
				}
				selectAreaDialog.dismiss();
			}
		});
		selectAreaDialog.setCancelable(false);
		selectAreaDialog.show();
	}
	private String getLocation(){
		String city = SharedPreferencesUtil.getStringValueByKey(
				"current_city", "");
		String district = SharedPreferencesUtil.getStringValueByKey(
				"current_district", "");
		// Both values are required. City "X" with an empty district yields "", not "X,".
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
			return "";
		} else {
			return city + "," + district;
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.site_finding_search_xfbtn:
			key = mSiteFindEditText.getText().toString().trim();// 获取输入框中输入的信息
			// A non-empty keyword always searches unless it is purely numeric and shorter than two
			// characters. For example, "5" shows a toast, while "12" and "ab" both open the list.
			if (!key.isEmpty()) {
				if (StringUtils.isNumeric(key)) {// 判断是否为数字
					if (key.length() >= 2) {// 数字至少2位才继续
						startSiteSearchListActivity();
					} else {
						Toast.makeText(this, R.string.string_err_input__num,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					startSiteSearchListActivity();
				}
			}else if (key.isEmpty() && (rid == null || rid.equals(""))) {
				Toast.makeText(this, "查询条件不能为空!", Toast.LENGTH_SHORT).show();
			}else{
				startSiteSearchListActivity();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开始搜索列表页面
	 */
	private void startSiteSearchListActivity() {
		// The keyboard is hidden before the next screen is started.
		hideSoftInputView();//隐藏键盘
		Intent i = new Intent(this, XFXCSiteSearchListActivity.class);
		Bundle b = new Bundle();
		// rid is still null if no area was ever submitted; the receiving screen turns a missing
		// value into "".
		b.putString("rid", rid);
		b.putString("address", address);
		b.putString("key", key);
		i.putExtras(b);
		startActivity(i);
	}

}
