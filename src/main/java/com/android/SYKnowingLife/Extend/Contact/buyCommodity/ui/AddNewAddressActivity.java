/*
 * Collects a recipient's name, mobile number and address, checks them, and submits them as a new
 * address. Pressing the right title-bar button runs ValidateData, which fills the name, phone and
 * addr fields; onRightClick then builds an MciHvAddressee from them and PostHvAddAddress sends it
 * under the tag "PostHvAddAddres". onSuccess and onFailed match that same tag. On success the
 * saved address, with the ID the server returned, is sent out as a local "addnewAddress" broadcast
 * and the screen closes.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvAddressItem;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvAddressee;
import com.android.SYKnowingLife.KLApplication;

public class AddNewAddressActivity extends BaseActivity {

	private EditText etName, etPhone, etAddr;
	private String name, phone, addr;
	private MciHvAddressee address;
	/**
	 * PostHvAddAddress sends a request only while this is false.
	 */
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View flContent = loadContentView(R.layout.commodity_buy_add_newaddress);

		setContentLayoutVisible(true);
		setProgressBarVisible(false);

		setTitleBarVisible(true);
		showTitleBar(true, true, true);

		initView(flContent);
		setTitleBarText("", "新增地址", "保存");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View flContent) {
		etName = (EditText) flContent.findViewById(R.id.commodity_buy_rname);
		etPhone = (EditText) flContent.findViewById(R.id.commodity_buy_rphone);
		etAddr = (EditText) flContent.findViewById(R.id.commodity_buy_raddr);
	}

	private void PostHvAddAddress() {
		if (!isLoading) {
			showDialogByStr("正在提交...");

			// The request takes its arguments as an object array. Here it holds only the addressee
			// built in onRightClick, so this must run after address is set.
			Object[] values = { address };
			// This tag must match the string checked in onSuccess and onFailed exactly, or the
			// reply is ignored.
			KLApplication.getInstance().doRequest(this, "PostHvAddAddres",
					BuyCommodityWebParam.paraPostHvAddAddress, values,
					mWebService, mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostHvAddAddres")) {
			dimissDialog();
			showToast("添加地址成功");

			// The reply is repackaged as the item type the buying screen reads, with the server's
			// reply message used as the new address ID (FAID).
			MciHvAddressItem addr = new MciHvAddressItem();
			addr.setFAddress(address.getFAddress());
			addr.setFAID(response.getMsg());
			addr.setFName(address.getFName());
			addr.setFPhone(address.getFPhone());

			Intent intent = new Intent();
			// BuyCommodityActivity registers for this action and fills its recipient from the
			// "address" extra. The broadcast reaches only receivers in this app process.
			intent.setAction("addnewAddress");
			intent.putExtra("address", addr);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

			finish();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostHvAddAddres")) {
			dimissDialog();
			// A null error message still closes the dialog, but no toast is shown.
			if (errorMsg != null) {
				showToast(errorMsg);
			}
		}
	}

	@Override
	public void onLeftClick() {
		HideInputToken(etAddr);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {
		HideInputToken(etAddr);
		if (ValidateData()) {
			address = new MciHvAddressee();
			address.setFAddress(addr);
			// A new address is always marked as the default.
			address.setFIsDefault(true);
			address.setFName(name);
			address.setFPhone(phone);
			PostHvAddAddress();
		}
	}

	/*
	 * 验证输入数据
	 */
	private boolean ValidateData() {
		boolean result = false;
		// Trimming means input made only of spaces counts as empty and fails. The trimmed values
		// stay in the fields that onRightClick copies.
		name = etName.getText().toString().trim();
		phone = etPhone.getText().toString().trim();
		addr = etAddr.getText().toString().trim();

		if (name == null || "".equals(name)) {
			showToast("请输入正确的姓名");
			return result;
		}

		// An empty number fails before the mobile-format check in StringUtils.isMobileNO is
		// reached.
		if (phone == null || "".equals(phone) || !StringUtils.isMobileNO(phone)) {
			showToast("请输入正确的手机号");
			return result;
		}

		if (addr == null || "".equals(addr)) {
			showToast("请输入正确的地址");
			return result;
		}

		result = true;
		return result;
	}
}
