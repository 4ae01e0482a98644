/*
 * Shows one loan application that the user submitted. The "id" from the intent is sent with a
 * "GetHvApplyDetail" request, and the response fills an image and a set of text fields. The
 * response also supplies the lending institution's id, FIID, which is kept so that tapping the
 * detail area opens FinanceDetailsActivity for that institution. A state value of 0 is shown as
 * 已提交 (submitted) and any other value as 已受理 (accepted).
 */
package com.android.SYKnowingLife.Extend.Country.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.MciHvFinancialApplyDetail;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

/**
 * 我的贷款详情
 */
public class MyFinanceDetailActivity extends BaseActivity {
	private ImageView img;
	private TextView tvTitle, tvTitleName, tvTime, tvState, tvAccount, tvName,
			tvId, tvPhone, tvAddress, tvWay;
	private RelativeLayout llDetail;
	/**
	 * id is the application id from the intent; FinanceId is the institution id from the response
	 * and stays null until a successful response.
	 */
	private String id,FinanceId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.my_finance_detail);
		// The request needs only the intent; the views it fills are looked up by initView right
		// after.
		getMyFinanceDetail();
		initView();
		setProgressBarVisible(false);
		llDetail.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Sends FinanceId, the institution id, not the application id; before a successful
		// response the extra is null.
		Intent intent = new Intent();
		intent.putExtra("id", FinanceId);
		LogUtil.e("zhang", "我的贷款详情传递出去的id"+id);
		startKLActivity(FinanceDetailsActivity.class, intent);
	}
	
	private void initView() {
		setTitle();
		img = (ImageView) findViewById(R.id.my_finance_detail_iv);
		// -1 is MATCH_PARENT, so the image spans the width and its height comes from getHight,
		// e.g. 1080 px wide gives 540 px tall.
		img.setLayoutParams(new LinearLayout.LayoutParams(-1, getHight()));
		tvTitle = (TextView) findViewById(R.id.my_finance_detail_name_tv);
		tvTitleName = (TextView) findViewById(R.id.my_finance_detail_name_Smalltv);
		tvTime = (TextView) findViewById(R.id.my_finance_detail_time_tv);
		tvAccount = (TextView) findViewById(R.id.my_finance_detail_account);
		tvName = (TextView) findViewById(R.id.my_finance_detail_name);
		tvId = (TextView) findViewById(R.id.my_finance_detail_id);
		tvPhone = (TextView) findViewById(R.id.my_finance_detail_phone);
		tvAddress = (TextView) findViewById(R.id.my_finance_detail_address);
		tvWay = (TextView) findViewById(R.id.my_finance_detail_way);
		tvState = (TextView) findViewById(R.id.my_finance_detail_state_tv);
		llDetail = (RelativeLayout) findViewById(R.id.my_finance_detail_ll);
	}

	private void setTitle() {
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "详情", "");
	}

	private void getMyFinanceDetail() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		KLApplication.getInstance().doRequest(mContext,
				"GetHvApplyDetail",
				FinanceWebParam.paraGetHvApplyDetail,
				new Object[] { id }, mWebService, mWebService);
		
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvApplyDetail")) {
			if (response.getContent() != null) {
				Type type = new TypeToken<MciHvFinancialApplyDetail>() {
				}.getType();
				RequestHelper.pharseZipResult(response, type);
				MciHvFinancialApplyDetail detail = (MciHvFinancialApplyDetail) response
						.getContent();
				// Stored for onClick, which opens the institution's detail page with it.
				FinanceId = detail.getFIID();
					String imgurl = detail.getFIUrl();
					ImageLoader.getInstance().displayImage(imgurl, img,
							ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02));
					tvTitle.setText(detail.getFTitle() + "");
					tvTitleName.setText(detail.getFIName());
					// Keeps only the first ten characters of the creation time; a shorter or null
					// value throws.
					tvTime.setText(detail.getFCreateTime().substring(0,10));
					// The amount is shown in units of ten thousand yuan (万元).
					tvAccount.setText(detail.getFAmount()+"万元");
					tvName.setText(detail.getFName() + "");
					tvId.setText(detail.getFCardId() + "");
					tvPhone.setText(detail.getFPhone() + "");
					tvAddress.setText(detail.getFAddress() + "");
					tvWay.setText(detail.getFRemark() + "");
					// Only 0 counts as submitted; every other state value, including unexpected
					// ones, is shown as accepted.
					if (detail.getFState() == 0) {
						tvState.setText("已提交");
					} else {
						tvState.setText("已受理");
					}
					
			}
		}
	}
	
	
	/**
	 * Returns half the display width, with integer division truncating, e.g. 1081 gives 540.
	 */
	private int getHight() {
		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int height = display.getWidth();
		return height * 1 / 2;
	}
	
	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Only shows the error; the fields keep whatever the layout defines and FinanceId stays
		// null.
		ToastUtils.showMessage(errorMsg);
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
}
