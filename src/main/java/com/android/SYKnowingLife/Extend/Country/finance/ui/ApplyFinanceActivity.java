/*
 * Collects a loan application (amount, real name, ID number, phone, address and purpose) and
 * submits it. onFocusChange checks each field as it loses focus, strips spaces and sets the
 * isAccount/isName/isId/isPhone flags. On confirm, onClick moves focus to a hidden field so the
 * last edited field is checked, reads all the text, requires every field to be filled, and then
 * tests the flags. It then posts the request, opens MyFinanceActivity with the id this screen was
 * launched with, and finishes at once. Request results arrive by tag in onSuccess/onFailed.
 */
package com.android.SYKnowingLife.Extend.Country.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYKnowingLife.Extend.Country.finance.webEntity.MciHvFinancialApplyItems;
import com.android.SYKnowingLife.KLApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @类名: ApplyFinanceActivity
 * @包名:com.android.SYKnowingLife.Extend.Country.finance.ui
 * @描述: 申请贷款
 */
public class ApplyFinanceActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * The inflated content layout, used to hide the keyboard when going back.
	 */
	private View view;
	/**
	 * Hidden field that takes focus on confirm, so the field that had focus loses it and runs its
	 * check.
	 */
	private EditText etHind;
	private EditText etAccount;
	private EditText etName;
	private EditText etId;
	private EditText etPhone;
	private EditText etAddress;
	private EditText etWay;
	private Button bConfirm;
	private String account;
	private String name;
	private String identify;
	private String phone;
	private String address;
	private String way;
	/**
	 * These flags start false and only onFocusChange sets them, so a field counts as valid only
	 * after it has lost focus holding valid text.
	 */
	private boolean isAccount;
	private boolean isId;
	private boolean isPhone;
	/**
	 * Taken from the launching intent's "id" extra; it is sent with the application and passed on
	 * to MyFinanceActivity.
	 */
	private String id;
	private MciHvFinancialApplyItems info;
	private boolean isName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.finance_apply_activity);
		initView();
		setProgressBarVisible(false);
		setListener();
	}

	// 监听
	private void setListener() {
		etAccount.setOnFocusChangeListener(this);
		etName.setOnFocusChangeListener(this);
		etId.setOnFocusChangeListener(this);
		etAddress.setOnFocusChangeListener(this);
		etWay.setOnFocusChangeListener(this);
		etPhone.setOnFocusChangeListener(this);
		bConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finance_apply_confirm_b:
			// Moving focus here fires onFocusChange for the field being edited before initData
			// reads the text, so that field's flag is up to date.
			etHind.requestFocus();
			initData();
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)
					|| TextUtils.isEmpty(identify) || TextUtils.isEmpty(phone)
					|| TextUtils.isEmpty(address) || TextUtils.isEmpty(way)) {
				LogUtil.e("zhang", account +name+ identify+ phone+ address+ way);
				ToastUtils.showMessage("请完成每一项的填写");
			} else {
				// Emptiness is checked first, then ID, phone, name and amount in that order; only
				// the first failure's message is shown.
				if (!isId) {
					ToastUtils.showMessage("请填写正确身份证格式");
				} else if (!isPhone) {
					ToastUtils.showMessage("请填写正确手机号码格式");
				} else if (!isName) {
					ToastUtils.showMessage("请填写正确的姓名");
				}else if (!isAccount) {
					ToastUtils.showMessage("申请的金额不能小于100元哦");
				} else {
					// The request is sent and the next screen opened right away, without waiting
					// for the result.
					PostHvFinanceApply();
					Intent intent = new Intent();
					intent.putExtra("id", id);
					startKLActivity(MyFinanceActivity.class, intent);
					finish();
				}
			}
			break;

		default:
			break;
		}
	}

	// 申请贷款的Post
	private void PostHvFinanceApply() {
		// The parse is reached only when isAccount is true, which is set only when the
		// space-stripped amount text parsed as a number.
		info = new MciHvFinancialApplyItems(Double.parseDouble(account), id,
				address, name, phone, way, identify);
		// The tag "PostHvFinanceApply" identifies this request's result in onSuccess; the
		// one-element value array carries the whole application object.
		KLApplication.getInstance().doRequest(mContext,
				"PostHvFinanceApply",
				FinanceWebParam.paraPostHvFinanceApply, new Object[] { info },
				mWebService, mWebService);
	}

	private void initData() {
		// Re-read on every confirm, together with the current text of each field.
		id = getIntent().getStringExtra("id");
		account = etAccount.getText().toString();
		name = etName.getText().toString();
		identify = etId.getText().toString();
		phone = etPhone.getText().toString();
		address = etAddress.getText().toString();
		way = etWay.getText().toString();
		LogUtil.e("zhang", "haha"+account + name+identify +phone + address + way);

	}

	private void initView() {
		setTitle();
		etHind = (EditText) findViewById(R.id.finance_apply_hind);
		etAccount = (EditText) findViewById(R.id.finance_apply_account_et);
		etName = (EditText) findViewById(R.id.finance_apply_name_et);
		etId = (EditText) findViewById(R.id.finance_apply_id_et);
		etPhone = (EditText) findViewById(R.id.finance_apply_phone_et);
		etAddress = (EditText) findViewById(R.id.finance_apply_address_et);
		etWay = (EditText) findViewById(R.id.finance_apply_way_et);
		bConfirm = (Button) findViewById(R.id.finance_apply_confirm_b);

		// Hints are rendered from HTML as small light-grey text.
		etAccount.setHint(Html
				.fromHtml("<small><font color='#DCDCDC'>贷款金额</font></small>"));
		etName.setHint(Html
				.fromHtml("<small><font color='#DCDCDC'>真实姓名</font></small>"));
		etId.setHint(Html
				.fromHtml("<small><font color='#DCDCDC'>身份证</font></small>"));
		etPhone.setHint(Html
				.fromHtml("<small><font color='#DCDCDC'>手机号码</font></small>"));
		etAddress.setHint(Html
				.fromHtml("<small><font color='#DCDCDC'>联系地址</font></small>"));
		etWay.setHint(Html
				.fromHtml("<small><font color='#DCDCDC'>贷款用途</font></small>"));

	}

	private void setTitle() {
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "申请贷款", "");
		setTitleBarVisible(true);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Only the apply request's success is acted on.
		if (mTag.equals("PostHvFinanceApply")) {
			ToastUtils.showMessage("申请请求已发送");
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Any failure, whatever its tag, shows the error message.
		ToastUtils.showMessage(errorMsg);
	}

	@Override
	public void onLeftClick() {
		HideInputToken(view);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The cast holds because setListener registers this listener only on EditText fields.
		String string = ((EditText) view).getText().toString();
		// Checks run only when a field loses focus and is non-empty; a field that is cleared keeps
		// its earlier flag.
		if (!hasFocus && !TextUtils.isEmpty(string)) {

			// Spaces are removed and written back, and the stripped text is checked: "13 8"
			// becomes "138".
			if (string.contains(" ")) {
				ToastUtils.showMessage("请勿输入空格");
				string = string.replace(" ", "");
				((EditText) view).setText(string);
			}
			switch (view.getId()) {
			case R.id.finance_apply_account_et:
				
				// The amount is valid when it exceeds 0.000001: "0" fails and "0.01" passes. Text
				// that is not a number counts as invalid.
				try {
					if ((Double.parseDouble(string) < 0.000001)) {
						ToastUtils.showMessage("申请的金额不能小于1000元哦");
						isAccount = false;
					} else {
						isAccount = true;
					}
				} catch (NumberFormatException e) {
					ToastUtils.showMessage("申请的金额不能小于1000元哦");
					isAccount = false;
				}
				break;
			case R.id.finance_apply_name_et:
				// Accepts 2 to 5 CJK characters, optionally followed by more 2-to-5-character
				// groups joined by "·"; a one-character or Latin-letter name fails.
				String reg = "([\u4e00-\u9fa5]{2,5}(?:·[\u4e00-\u9fa5]{2,5})*)";
				Pattern pattern3 = Pattern.compile(reg);
				Matcher idNumMatcher3 = pattern3.matcher(string);
				if (idNumMatcher3.matches()) {
					isName = true;
				} else {
					ToastUtils.showMessage("请输入正确的姓名格式");
					isName = false;
				}
				break;
			case R.id.finance_apply_id_et:
				// matches() needs the whole text to be either 14 digits plus one digit or letter
				// (15 chars) or 17 digits plus one (18 chars); for example 17 digits followed by
				// "X" passes, while 16 characters fail.
				String reg1 = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
				Pattern pattern2 = Pattern.compile(reg1);
				Matcher idNumMatcher2 = pattern2.matcher(string);
				if (idNumMatcher2.matches()) {
					isId = true;
				} else {
					ToastUtils.showMessage("请输入正确的身份证格式");
					isId = false;
				}
				break;
			case R.id.finance_apply_phone_et:
				
				if(!StringUtils.checkMobile(string)){
					ToastUtils.showMessage("请输入正确的手机格式");
					isPhone = false;
				}else {
					isPhone = true;
				}
			
				break;
			default:
				break;
			}
		}
	}
}
