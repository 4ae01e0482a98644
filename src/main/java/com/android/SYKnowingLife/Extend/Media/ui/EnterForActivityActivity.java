/*
 * Lets the user sign up for an activity: the notice arrives as a Serializable extra, its optional
 * items are listed through EnterForActivityAdapter, and the right title-bar button submits. submit
 * checks the name and mobile number first, then collects the selected items with their counts and
 * sends them with the notice id. isSubmitting blocks a second request until onSuccess or onFailed
 * clears it. A successful reply closes the screen; a refusal shows the server's message and keeps
 * the form.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.Adapter.EnterForActivityAdapter;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaActiveResult;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名 (extra "activity", the activity notice): name, mobile number and the chosen items, sent
 * with PostNoticeActiveSign. On success the result is RESULT_OK.
 */
public class EnterForActivityActivity extends BaseActivity {

	private MciMediaNoticeActive activity;
	private EditText nameEditText;
	private EditText phoneEditText;
	private EnterForActivityAdapter adapter;
	private boolean isSubmitting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MciMediaNoticeActive) getIntent().getSerializableExtra("activity");

		View view = loadContentView(R.layout.media_notice_detail_enter_for);
		showTitleBar(true, true, true);
		setTitleBarText("", "活动报名", "提交");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);

		nameEditText = (EditText) view.findViewById(R.id.media_enter_for_name_et);
		phoneEditText = (EditText) view.findViewById(R.id.media_enter_for_phone_et);
		ListView itemsListView = (ListView) view.findViewById(R.id.media_enter_for_items_lv);
		// The adapter is built from the notice, and submit takes row i of its list data as item i
		// of the notice's LAddItems.
		adapter = new EnterForActivityAdapter(mContext, activity);
		itemsListView.setAdapter(adapter);
		// 活动不使用报名项时不显示
		itemsListView.setVisibility(activity.isFIsUseItem() && adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void submit() {
		String name = nameEditText.getText().toString().trim();
		String mobiCode = phoneEditText.getText().toString().trim();
		// The name is trimmed first, so whitespace-only input counts as empty.
		if (name.isEmpty()) {
			ToastUtils.showMessage("请填写姓名");
			return;
		}
		// Which numbers pass is decided by StringUtils.isCellPhoneNumber.
		if (!StringUtils.isCellPhoneNumber(mobiCode)) {
			ToastUtils.showMessage("请填写正确的手机号码");
			return;
		}
		// 选中的报名项及数量
		List<MciMediaActiveResult> items = new ArrayList<MciMediaActiveResult>();
		// Items are read only when the notice uses them; otherwise an empty list is sent.
		if (activity.isFIsUseItem()) {
			List<EnterForActivityAdapter.SelectedItemBean> listData = adapter.getListData();
			for (int i = 0; i < listData.size(); i++) {
				if (listData.get(i).isSelected()) {
					MciMediaActiveResult result = new MciMediaActiveResult();
					// Pairs by position, so the adapter's list data and LAddItems must have the
					// same order and length.
					result.setFNIID(activity.getLAddItems().get(i).getFNIID());
					result.setFCount(listData.get(i).getItemCount());
					items.add(result);
				}
			}
		}
		// Validation runs on every tap, but a request is sent only when none is pending.
		if (!isSubmitting) {
			isSubmitting = true;
			Object[] paramValues = { activity.getFNID(), name, mobiCode, items };
			KLApplication.getInstance().doRequest(mContext, "PostNoticeActiveSign",
					MediaWebParam.paraPostNoticeActiveSign, paramValues, mWebService, mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostNoticeActiveSign")) {
			isSubmitting = false;
			if (response.getSuccess()) {
				ToastUtils.showMessage("报名成功");
				setResult(RESULT_OK);
				finish();
			} else {
				// The form stays filled in so the user can correct it and submit again.
				ToastUtils.showMessage(response.getMsg());
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Any failure clears the flag, whatever the tag.
		isSubmitting = false;
		if (errorMsg != null) {
			ToastUtils.showMessage(errorMsg);
		}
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
		submit();
	}
}
