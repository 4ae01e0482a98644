/*
 * Shows the user's addresses in a swipe list. Tapping a row asks the server to make it the
 * default, and swiping reveals a delete button. A successful change posts handler message 0, which
 * reloads the list without a dialog. The right title button opens the add screen. That screen
 * broadcasts culturalHall_search[3], and handleReceiver finishes this screen when it arrives.
 * Leaving through back() writes the current list's default entry to the ch* preference keys.
 * Replies come back by tag to onSuccess and onFailed.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuCreator;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuItem;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYKnowingLife.Core.Utils.DensityUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.Adapter.CulturalHallAdressAdapter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvAddress;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CulturalHallAddressActivity extends BaseActivity
{
	private SwipeMenuListView slideListView;
	/**
	 * Starts empty, so back() works before the first reply arrives. Each list reply replaces it,
	 * and row positions from taps and swipes index into it.
	 */
	private List<MciHvAddress> mMciHvAddressList;
	private CulturalHallAdressAdapter mAdapter;
	private String scode = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initTitleBar();
		initView();
		// Registers for every action in culturalHall_search, but handleReceiver reacts only to
		// index 3.
		registerReceiver(CulturalHallIntentFilter.culturalHall_search);
		// Type 0 is the query this screen uses; the add screen uses 1.
		getActiveAddressList(0, true);
	}

	// 标题栏
	private void initTitleBar()
	{
		setContentLayoutVisible(true);
		showTitleBar(true, true, true);
		setRightTextSize(16);
		setTitleBarText("", "文化礼堂地址", "新建");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView()
	{
		mMciHvAddressList = new ArrayList<MciHvAddress>();
		scode = SharedPreferencesUtil
				.getStringValueByKey("getCheckUserBind", "");
		slideListView = new SwipeMenuListView(mContext);
		slideListView.setCacheColorHint(Color.parseColor("#00000000"));
		slideListView.setDivider(getResources().getDrawable(
				R.drawable.list_item_divider));
		slideListView.setFastScrollEnabled(false);
		slideListView.setHeaderDividersEnabled(false);
		slideListView.setFooterDividersEnabled(false);
		slideListView.setFadingEdgeLength(0);
		slideListView.setSelector(getResources().getDrawable(
				R.drawable.list_item_selector));

		// The list view itself is the whole content area, with no layout file.
		loadContentView(slideListView);
		mAdapter = new CulturalHallAdressAdapter(mContext, slideListView);
		slideListView.setAdapter(mAdapter);

		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator()
		{

			@Override
			public void create(SwipeMenu menu)
			{
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(DensityUtil.dip2px(90));
				// set item title
				deleteItem.setTitle(getResources().getString(
						R.string.btn_delete));
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		slideListView.setMenuCreator(creator);
		slideListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
				{

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index)
					{
						switch (index)
						{
							case 0 :// 删除按钮
								if (mAdapter != null)
								{
									// The FAID comes from the list at the swiped position, so the
									// adapter must be showing that same list for the right row to
									// be deleted.
									postDeleteAddress(mMciHvAddressList.get(
											position).getFAID());
									// This toast appears when the request is sent; the reply shows
									// its own toast in onSuccess.
									showToast(getResources().getString(
											R.string.delete_success));
								}
								break;
						}
						return false;
					}
				});

		slideListView.setOnItemClickListener(this);
	}

	// 查询
	private void getActiveAddressList(int type, boolean isShowDialog)
	{
		// The rows stay until the reply replaces the list, so taps and back() during loading read
		// the rows shown.
		if (isShowDialog)
		{
			showDialogByStr("请稍后...");
		}
		KLApplication.getInstance().doRequest(mContext,
				"GetHvActiveAddressList",
				CulturalHalWebParam.paraGetHvActiveAddressList, new Object[]
				{ type, scode }, mWebService, mWebService);
	}

	// 设为默认地址
	private void postSetDefaultAddress(String id)
	{
		showDialogByStr("请稍后...");
		// Argument order is scode then id, the reverse of the add request's object-then-scode
		// order.
		KLApplication.getInstance()
				.doRequest(mContext,
						"PostHvSetDefaultAddress",
						CulturalHalWebParam.paraPostHvSetDefaultAddress,
						new Object[]
						{ scode, id }, mWebService, mWebService);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The position indexes mMciHvAddressList directly, so the tapped row's FAID becomes the
		// new default.
		MciHvAddress messageItem = mMciHvAddressList.get(position);
		postSetDefaultAddress(messageItem.getFAID());
	}

	// 删除地址
	private void postDeleteAddress(String id)
	{
		showDialogByStr("请稍后...");
		List<Object> objList = new ArrayList<Object>();
		objList.add(id);
		KLApplication.getInstance().doRequest(mContext,
				"PostHvDeleteActiveAddress",
				CulturalHalWebParam.paraPostHvDeleteAddress, new Object[]
				{ id }, mWebService, mWebService);
	}

	@Override
	public void onLeftClick()
	{
		back();
	}

	@Override
	public void onMiddleClick()
	{

	}

	@Override
	public void onRightClick()
	{
		// The add screen, on success, broadcasts the action that finishes this screen, so the user
		// returns past both.
		Intent intent = new Intent(CulturalHallAddressActivity.this,
				CulturaHallAddAddressActivity.class);
		startActivity(intent);
	}

	/**
	 * Message 0 reloads the list without a dialog. It is sent with sendEmptyMessage from
	 * onSuccess, so the reload runs after that callback returns.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0 :
					getActiveAddressList(0, false);
					break;
			}
		}
	};

	@Override
	public void onSuccess(String mTag, MciResult response)
	{
		if (mTag.equals("GetHvActiveAddressList"))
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
				List<MciHvAddress> mList = (List<MciHvAddress>) response
						.getContent();
				// The list is replaced only when the reply has content; an empty reply keeps the
				// rows already shown.
				mMciHvAddressList = mList;

				if (mMciHvAddressList != null)
				{
					mAdapter.notifyDataSetChanged(mMciHvAddressList);
				}
			}
		}
		else if (mTag.equals("PostHvSetDefaultAddress"))
		{
			ToastUtils.showMessage("已设为默认地址");
			// A set-default or delete success only reloads; the row's new state is taken from the
			// next list reply.
			handler.sendEmptyMessage(0);
		}
		else if (mTag.equals("PostHvDeleteActiveAddress"))
		{
			ToastUtils.showMessage("已成功删除");
			handler.sendEmptyMessage(0);
		}
		dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg)
	{
		// Every failure only shows a non-empty message and leaves the list unchanged.
		if (mTag.equals("GetHvActiveAddressList"))
		{
			if (!TextUtils.isEmpty(errorMsg))
				ToastUtils.showMessage(errorMsg);
		}
		else if (mTag.equals("PostHvSetDefaultAddress"))
		{
			if (!TextUtils.isEmpty(errorMsg))
				ToastUtils.showMessage(errorMsg);
		}
		else if (mTag.equals("PostHvDeleteActiveAddress"))
		{
			if (!TextUtils.isEmpty(errorMsg))
				ToastUtils.showMessage(errorMsg);
		}
		dimissDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			back();
		// back() has already called finish, and the key is still passed to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Picks the last entry flagged as default in the current list. Its four fields are written to
	 * the same ch* keys the add screen uses. Otherwise the IDs are cleared and the text keys get
	 * prompt strings. It then sets RESULT_CANCELED with an empty intent and finishes.
	 */
	public void back()
	{
		MciHvAddress messageItem = null;
		for (MciHvAddress item : mMciHvAddressList)
		{
			if (item.isFIsDefault())
			{
				messageItem = item;
			}
		}
		Intent intent = new Intent();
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
			SharedPreferencesUtil.setStringValueByKey("chFAddress", "请设置默认地址");
			SharedPreferencesUtil.setStringValueByKey("chReRName", "默认地址为空");

		}
		setResult(RESULT_CANCELED, intent);
		finish();
	};

	@Override
	protected void handleReceiver(Context context, Intent intent)
	{
		super.handleReceiver(context, intent);
		// Finishing here skips back(), so the preferences keep the values the add screen just
		// wrote.
		if (intent
				.getAction()
				.equals(CulturalHallIntentFilter.culturalHall_search[3]))
		{
			finish();
		}
	}
}
