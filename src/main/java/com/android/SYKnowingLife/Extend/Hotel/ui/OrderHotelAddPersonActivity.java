/*
 * Lets the user enter or edit one hotel guest (name, card type, card number) and send it to the
 * server. The alter extra picks the mode: 1 parses an MciHvTenantInfo from the intent's JSON and
 * prefills the fields, while any other value starts a new entry with card type 0. Pressing the
 * ensure button runs verifyData, which fills info, then calls postAddHvTenant or postEditHvTenant.
 * The isLoading flag stops a second request until onSuccess or onFailed clears it. On success a
 * refreshList broadcast is sent and the screen closes.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderHotelAddPersonActivity extends BaseActivity {
	private Button btn;
	private EditText etName, etCardType, etCardNo;
	/**
	 * Holds both the list index and the code sent to the server: 0, 1 and 2 match the three labels
	 * added in initView. -1 means none chosen, but initView assigns a value in both modes.
	 */
	private int cardType = -1;
	/**
	 * Never reassigned in this class, so every saved entry carries 2.
	 */
	private int sex = 2;
	/**
	 * In edit mode this is parsed from the intent and reused, so its id carries into the edit
	 * request. In add mode verifyData creates it.
	 */
	private MciHvTenantInfo info = null;
	private boolean isLoading = false;
	private List<String> list = new ArrayList<String>();
	/**
	 * 0 means add and any other value means edit; it is read from the alter extra.
	 */
	private int alter = 0;
	private String name, cardNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.orderhoteladdperson_layout);
		initView(view);

		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "添加入住人", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View view) {
		list.add("身份证");
		list.add("军官证");
		list.add("护照");

		etName = (EditText) view.findViewById(R.id.addperson_name);
		etCardType = (EditText) view.findViewById(R.id.addperson_cardtype);
		etCardType.setOnClickListener(this);
		etCardNo = (EditText) view.findViewById(R.id.addperson_cardNo);
		btn = (Button) view.findViewById(R.id.addperson_ensure);
		btn.setOnClickListener(this);
		
		alter = getIntent().getIntExtra("alter", 0);
		
		// In edit mode a card type other than 0, 1 or 2 leaves the type field blank but keeps
		// cardType as received.
		if (alter == 1) {
			String json = getIntent().getStringExtra("mciHvTenantInfo");
			info = JsonUtil.json2Obj(json, MciHvTenantInfo.class);
			etName.setText(info.getFName());
			etCardNo.setText(info.getFCardNo());
			cardType = info.getFCardType();
			if (info.getFCardType() == 0) {
				etCardType.setText("身份证");
			} else if (info.getFCardType() == 1) {
				etCardType.setText("军官证");
			} else if (info.getFCardType() == 2) {
				etCardType.setText("护照");
			}
		} else {
			cardType = 0;
			etCardType.setText("身份证");
		}
	}

	// 新增入住人
	private void postAddHvTenant() {
		if (!isLoading) {
			isLoading = true;
			// The request body is the info object that verifyData has just filled.
			Object[] values = { info };
			KLApplication.getInstance().doRequest(this, "PostAddHvTenant",
					HotelWebParam.paraPostAddHvTenant, values, mWebService,
					mWebService);
		}
	}

	// 修改入住人
	private void postEditHvTenant() {
		if (!isLoading) {
			isLoading = true;
			Object[] values = { info };
			KLApplication.getInstance().doRequest(this, "PostEditHvTenant",
					HotelWebParam.paraPostAddHvTenant, values, mWebService,
					mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		Intent intent = new Intent();
		if (mTag.equals("PostAddHvTenant")) {
			isLoading = false;
			showToast("入住人添加成功");
			// refreshList is the action OrderHotelSelectPersonActivity registers for, and it
			// reloads its list when the broadcast arrives.
			intent.setAction("refreshList");
			LocalBroadcastManager.getInstance(OrderHotelAddPersonActivity.this)
					.sendBroadcast(intent);
		} else if (mTag.equals("PostEditHvTenant")) {
			isLoading = false;
			showToast("入住人修改成功");
			intent.setAction("refreshList");
			// The edit broadcast also carries the record id and the updated record as JSON.
			intent.putExtra("id", info.getId());
			intent.putExtra("mciHvTenantInfo", JsonUtil.toJson(info));
			LocalBroadcastManager.getInstance(OrderHotelAddPersonActivity.this)
					.sendBroadcast(intent);
		}
		// Runs for every tag, so the screen closes after any successful response.
		finish();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostAddHvTenant")) {
			isLoading = false;
		} else {
			isLoading = false;
		}
		// A null message only resets the flag and shows no toast.
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addperson_cardtype:
			selectClass();
			break;
		case R.id.addperson_ensure:
			HideInputToken(btn);
			if (verifyData()) {
				// alter picks the request: 0 adds a guest, and anything else edits the record
				// loaded in initView.
				if(alter == 0){
					postAddHvTenant();
				}else{
					postEditHvTenant();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only after the name, card type and number pass and info holds them. Each
	 * failure shows one toast and returns false. The name and number are trimmed before checking.
	 */
	private boolean verifyData() {
		boolean b = false;
		name = etName.getText().toString().trim();
		cardNo = etCardNo.getText().toString().trim();
		if (StringUtils.isEmpty(name)) {
			showToast("请输入正确的姓名");
		} else if (cardType == -1) {
			showToast("请选择证件类型");
		} else {
			// ID card numbers must be 15 or 18 characters: 14 or 17 digits, then one letter or
			// digit. For example, seventeen digits followed by X passes and 16 digits fails. An
			// empty number also fails here.
			if (cardType == 0) {
				Pattern idNumPattern = Pattern
						.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
				Matcher idNumMatcher = idNumPattern.matcher(cardNo);
				boolean idNumMatch = idNumMatcher.matches();
				if (!idNumMatch) {
					showToast("请输入正确的证件号码");
					return b;
				}
			}

			// Card types other than 0 are checked only for being empty.
			if (StringUtils.isEmpty(cardNo)) {
				showToast("请输入正确的证件号码");
			} else {
				// In add mode there is no info yet. In edit mode the loaded object is overwritten
				// in place.
				if(info == null)info = new MciHvTenantInfo();
				info.setFCardNo(cardNo);
				info.setFCardType(cardType);
				info.setFName(name);
				info.setFSex(sex);
				info.setFUID(UserUtil.getFUID());
				b = true;
			}
		}
		return b;
	}

	/**
	 * Shows the card-type labels in a dialog. Tapping a row puts its label in the type field and
	 * sets cardType to its position.
	 */
	private void selectClass() {
		// 证件类型选择
		if (list.size() > 0) {
			final List<String> bsNameList = new ArrayList<String>();
			bsNameList.addAll(list);
			// Each row is drawn single-line at 17 dip.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, bsNameList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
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
			final Dialog filterDialog = new Dialog(this,
					com.KnowingLife.Core.R.style.Theme_UMDialog);
			filterDialog.setTitle("请选择");
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.my_alertdialog, null);
			ListView listView = (ListView) view
					.findViewById(R.id.mycustomdialog_lv);
			listView.setAdapter(adapter);
			listView.setFocusable(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					String item = bsNameList.get(arg2);
					etCardType.setText(item);
					// The row position equals the card code: first row 0, second 1, third 2.
					if (arg2 < list.size())
						cardType = arg2;
					filterDialog.dismiss();
				}
			});
			filterDialog.setContentView(view);
			filterDialog.show();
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

	}
}
