/*
 * Lets the user add an address and then records the server's default address locally. The region
 * is picked through a ListViewDialog, whose callback fills the region field and rID. Save runs
 * validateInfo, which copies the inputs into the shared address object, and then posts it with
 * scode. A successful post triggers a list request with type 1. The reply's default entry, or
 * placeholders if there is none, is stored under the ch* preference keys. The screen then
 * broadcasts culturalHall_search[3] and finishes. Replies reach onSuccess and onFailed by tag,
 * because both requests pass mWebService as their callbacks.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.ListViewDialog;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvAddress;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CulturaHallAddAddressActivity extends BaseActivity implements
		View.OnClickListener
{
	private Button add_address_saveBtn;
	/**
	 * Read from the "getCheckUserBind" preference, empty if absent, and sent with both requests.
	 */
	private String scode = null;
	private EditText add_address_FRID, add_address_detailinfo;

	/**
	 * Created once in initData with the default flag set to true, then refilled by each successful
	 * validateInfo, so repeated saves post the same object.
	 */
	private MciHvAddress address;
	private ListViewDialog mDialog;
	private String ReRNameStr = null;
	private String addressDetailInfoStr = null;
	/**
	 * Set only by the region dialog callback; validateInfo checks the visible name text, not this
	 * value, before copying it into the address.
	 */
	private String rID = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be loaded before initView looks up the buttons and fields by id.
		loadContentView(R.layout.address_add_layout);
		initTitleBar();
		initView();
		initData();
	}

	// 标题栏
	private void initTitleBar()
	{
		setContentLayoutVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "添加地址", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView()
	{
		scode = SharedPreferencesUtil
				.getStringValueByKey("getCheckUserBind", "");

		add_address_saveBtn = (Button) findViewById(R.id.add_address_saveBtn);
		add_address_saveBtn.setOnClickListener(this);

		add_address_FRID = (EditText) findViewById(R.id.add_address_FRID);
		add_address_FRID.setOnClickListener(this);
		
		add_address_detailinfo = (EditText) findViewById(R.id.add_address_detailinfo);

	}

	private void initData()
	{
		address = new MciHvAddress();
		address.setFIsDefault(true);
	}

	/**
	 * Reads both fields and shows a toast for the first empty one, checking region before detail.
	 * Only when both are non-empty does it copy the name, rID and detail into address and return
	 * true. Example: a region is picked but the detail is blank, so the second toast shows,
	 * address is left unchanged and false is returned.
	 */
	private boolean validateInfo()
	{
		boolean flag = false;
		ReRNameStr = add_address_FRID.getText().toString();
		addressDetailInfoStr = add_address_detailinfo.getText().toString();
		
		if (TextUtils.isEmpty(ReRNameStr))
			ToastUtils.showMessage("请选择地区");
		else if (TextUtils.isEmpty(addressDetailInfoStr))
			ToastUtils.showMessage("请输入详细地址");
		else
		{
			address.setReRName(ReRNameStr);
			address.setFRID(rID);
			address.setFAddress(addressDetailInfoStr);
			
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.add_address_FRID :// 设置地区属性
				showFilterDialog();
				break;
			case R.id.add_address_saveBtn :// 保存按钮
				// The post is sent only after validation has filled address, so an invalid form
				// sends nothing.
				if (validateInfo())
					postAddAddress(address);
				break;
		}
	}

	// 筛选列表
	private void showFilterDialog()
	{
		// The picked name is written to the field and its region ID kept for the address.
		mDialog = new ListViewDialog(mContext, 1,
				new ListViewDialog.DialogCallBack()
				{
					@Override
					public void getName(String ID, String name, String type)
					{
						add_address_FRID.setText(name);
						rID = ID;
					}
				});
		mDialog.show();
	}

	private void postAddAddress(MciHvAddress address)
	{
		// The argument order (address, then scode) must match the parameter list named by
		// paraPostHvAddAddress.
		KLApplication.getInstance().doRequest(mContext,
				"PostHvAddActiveAddress",
				CulturalHalWebParam.paraPostHvAddAddress, new Object[]
				{ address, scode }, mWebService, mWebService);
	}

	private void getActiveAddressList(int type)
	{
		// onSuccess and onFailed both end with dimissDialog, which closes this waiting dialog.
		showDialogByStr("请稍后...");
		KLApplication.getInstance().doRequest(mContext,
				"GetHvActiveAddressList",
				CulturalHalWebParam.paraGetHvActiveAddressList, new Object[]
				{ type, scode }, mWebService, mWebService);
	}

	@Override
	public void onLeftClick()
	{
		finish();
	}

	@Override
	public void onMiddleClick()
	{
	}

	@Override
	public void onRightClick()
	{

	}

	@Override
	public void onSuccess(String mTag, MciResult response)
	{
		if (mTag.equals("PostHvAddActiveAddress"))
		{
			ToastUtils.showMessage("添加成功，已设为默认地址");
			// Type 1 is what this screen asks for after adding; the reply shows which entry the
			// server now treats as default.
			getActiveAddressList(1);
		}
		else if (mTag.equals("GetHvActiveAddressList"))
		{
			if (response.getContent() != null)
			{
				Type zipType = new TypeToken<List<MciHvAddress>>()
				{
				}.getType();
				// The cast below expects this call to leave a List<MciHvAddress> in the response
				// content.
				RequestHelper.pharseZipResult(response, zipType);

				@SuppressWarnings("unchecked")
				List<MciHvAddress> mMciHvAddressList = (List<MciHvAddress>) response
						.getContent();
				MciHvAddress messageItem = null;
				// No break, so if several entries are flagged as default, the last one in the list
				// wins.
				for (MciHvAddress item : mMciHvAddressList)
				{
					if (item.isFIsDefault())
					{
						messageItem = item;
					}
				}
				if (messageItem != null)
				{
					Log.i("messageItem", "---back---" + messageItem.getFAID());
					SharedPreferencesUtil.setStringValueByKey("chFAID",
							messageItem.getFAID());
					SharedPreferencesUtil.setStringValueByKey("chFRID",
							messageItem.getFRID());
					SharedPreferencesUtil.setStringValueByKey("chFAddress",
							messageItem.getFAddress());

					SharedPreferencesUtil.setStringValueByKey("chReRName",
							messageItem.getReRName());

				}
				else
				{
					Log.i("messageItem", "---back---null");
					SharedPreferencesUtil.setStringValueByKey("chFAID", "");
					SharedPreferencesUtil.setStringValueByKey("chFRID", "");
					SharedPreferencesUtil.setStringValueByKey("chFAddress",
							"请设置默认地址");
					SharedPreferencesUtil.setStringValueByKey("chReRName",
							"默认地址为空");

				}

			}
			// Runs even when the reply has no content; the address list screen finishes on this
			// action, so both screens close together.
			Intent intent = new Intent(
					CulturalHallIntentFilter.culturalHall_search[3]);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			finish();
		}
		dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg)
	{
		// Either failure only shows a non-empty message and leaves the screen open, so the user
		// can save again.
		if (mTag.equals("PostHvAddActiveAddress"))
		{
			if (!TextUtils.isEmpty(errorMsg))
				ToastUtils.showMessage(errorMsg);
		}
		else if (mTag.equals("GetHvActiveAddressList"))
		{
			if (!TextUtils.isEmpty(errorMsg))
				ToastUtils.showMessage(errorMsg);
		}
		dimissDialog();
	}
}
