/*
 * A form screen for creating or editing a cultural hall activity: title, address, start and end
 * time, activity type and visibility. Its values are then handed to
 * CulturalHallPublishNextActivity. When a preference flag marks edit mode, it loads the existing
 * activity by id through a web request and fills the form from the reply. A shared date picker and
 * time picker fill either time field, steered by pickerType. The address comes from preferences,
 * both at start and after the address screen returns. A broadcast on a cultural hall action closes
 * the screen.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.KnowingLife.Core.Widget.DateTimePicker.Time.RadialPickerLayout;
import com.KnowingLife.Core.Widget.DateTimePicker.Time.TimePickerDialog;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

public class CulturalHallPublishActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText title, startTime, endTime;
	private TextView address;
	private Button next;
	
	/**
	 * Form values sent to the next screen as extras. FAID and FRID start empty and must be
	 * non-empty for ValidateData to pass.
	 */
	private String FTitle, FAID = "", FRID = "", ReRName = "" , FStartTime, FEndTime;
	/**
	 * FActiveType uses 1 and 2 for the first two type buttons and 0 for any other. FShowType uses
	 * 0 and 1 for the two visibility buttons.
	 */
	private int FActiveType = 0, FShowType = 0;
	private RadioGroup activeType_RG, showType_RG;
	private RadioButton activeType_Huiyi_RB, activeType_Yule_RB, activeType_Qita_RB, showType_gongkai_RB, showType_bencun_RB;
	
	private View view;
	
	private CulturalHallInfo info;
	
	/**
	 * Stays empty for a new activity. In edit mode it holds the id read from the intent, which is
	 * sent in the detail request and forwarded to the next screen.
	 */
	private String id = "", addr;

	private TimePickerDialog timePickerDialog24h;
	private DatePickerDialog datePickerDialog;
	private final Calendar mCalendar = Calendar.getInstance();
	private boolean isFromSActivityManager = false;
	/**
	 * Set by onClick before a picker opens, then read by both picker callbacks to choose which
	 * field they write.
	 */
	private int pickerType = 1; // 1 startTime , 2 endTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.culturalhall_publish);

		// Decides edit mode. Only then is the id read and the existing activity requested.
		isFromSActivityManager = SharedPreferencesUtil.getBooleanValueByKey(
				"isFromActivityManager",
				false);
		initView();
		initTitleBar();

		if (isFromSActivityManager) {
			id = getIntent().getStringExtra("id");
			getData();
		}
		
		// Listens for the fourth culturalHall_search action; handleReceiver finishes the screen
		// when it arrives.
		registerReceiver(
				new String[] { CulturalHallIntentFilter.culturalHall_search[4] });
	}
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if (intent.getAction().equals(
				CulturalHallIntentFilter.culturalHall_search[4])) {
			finish();
		}
	}

	private void initTitleBar() {
		setContentLayoutVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "发布活动", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_more);
	}

	private void initView() {
		next = (Button) findViewById(R.id.culturalhall_publish_one__Btn);
		next.setOnClickListener(this);
		title = (EditText) view
				.findViewById(R.id.culturalhall_publish_one_FTitle);
		address = (TextView) view.findViewById(R.id.culturalhall_publish_one_FRID);
		address.setOnClickListener(this);
		// Default address taken from preferences. The fallback texts only fill the label, while
		// FAID and FRID stay empty until an address is set.
		FAID = SharedPreferencesUtil.getStringValueByKey("chFAID", "");
		FRID = SharedPreferencesUtil.getStringValueByKey("chFRID", "");
		ReRName = SharedPreferencesUtil.getStringValueByKey("chReRName", "默认地址为空");
		addr = SharedPreferencesUtil.getStringValueByKey("chFAddress", "请设置默认地址");
		address.setText(ReRName + "\n" + addr);
		startTime = (EditText) view.findViewById(R.id.culturalhall_publish_one_FStartTime);
		startTime.setOnClickListener(this);
		endTime = (EditText) view.findViewById(R.id.culturalhall_publish_one_FEndTime);
		endTime.setOnClickListener(this);
		
		activeType_RG = (RadioGroup) view
				.findViewById(R.id.culturalhall_publish_one_FActiveType_RG);
		// The listener is attached before the first button is checked, so that check runs the
		// listener and sets FActiveType to 1.
		activeType_RG.setOnCheckedChangeListener(FActiveTypeListener);
		activeType_Huiyi_RB = (RadioButton) findViewById(R.id.culturalhall_publish_one_Huiyi_RB);
		activeType_Huiyi_RB.setChecked(true);
		activeType_Yule_RB = (RadioButton) view
				.findViewById(R.id.culturalhall_publish_one_Yule_RB);
		activeType_Qita_RB = (RadioButton) view
				.findViewById(R.id.culturalhall_publish_one__RB);
		
		showType_RG = (RadioGroup) view
				.findViewById(R.id.culturalhall_publish_one_FShowType_RG);
		showType_RG.setOnCheckedChangeListener(showTypeListener);
		showType_gongkai_RB = (RadioButton) view
				.findViewById(R.id.culturalhall_publish_one_Gongkai_RB);
		showType_gongkai_RB.setChecked(true);
		showType_bencun_RB = (RadioButton) view
				.findViewById(R.id.culturalhall_publish_one_Bencun_RB);
		
		// Both dialogs are built once here, seeded with the current date and time, and reused for
		// both time fields.
		datePicker();
	}

	private void datePicker() {
		// 日期选择器
		datePickerDialog = DatePickerDialog
				.newInstance(new DatePickerDialog.OnDateSetListener() {
					private String tag;

					@Override
					public void onDateSet(DatePickerDialog datePickerDialog,
							int year, int month, int day) {
						// First step: write a zero-padded yyyy-MM-dd date into the chosen field,
						// then open the time picker to finish it. Month is 0-based from the
						// picker, hence month + 1.
						if (pickerType == 1) {
							startTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-")
											.append(DateUtil.pad(month + 1)).append("-").append(DateUtil.pad(day)));
							timePickerDialog24h.show(getFragmentManager(), tag);
						} else if (pickerType == 2) {
							endTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-")
											.append(DateUtil.pad(month + 1)).append("-").append(DateUtil.pad(day)));
							timePickerDialog24h.show(getFragmentManager(), tag);
						}
					}
				}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.DAY_OF_MONTH));

		timePickerDialog24h = TimePickerDialog.newInstance(
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(RadialPickerLayout view,
							int hourOfDay, int minute) {
						// Second step: append " HH:mm" to the date already in the field, giving
						// the yyyy-MM-dd HH:mm form that ValidateData compares.
						if (pickerType == 1) {
							FStartTime = startTime.getText().toString() + " "
									+ DateUtil.pad(hourOfDay) + ":"
									+ DateUtil.pad(minute);
							// Keeps the date-only text before it is overwritten, because
							// addEndtime splits it on "-" into exactly year, month and day.
							String ti = startTime.getText().toString();
							startTime.setText(FStartTime);
							
							// The end time is filled automatically, three hours after the start,
							// only while no end time has been set yet.
							if (FEndTime == null) {
								FEndTime = addEndtime(ti, DateUtil.pad(hourOfDay)) + DateUtil.pad(minute);
								endTime.setText(FEndTime);
							}
						} else if (pickerType == 2) {
							FEndTime = endTime.getText().toString() + " "
									+ DateUtil.pad(hourOfDay) + ":"
									+ DateUtil.pad(minute);
							endTime.setText(FEndTime);
						}
					}
				}, mCalendar.get(Calendar.HOUR_OF_DAY),
				mCalendar.get(Calendar.MINUTE), true);
	}

	/**
	 * Builds "yyyy-MM-dd HH:" three hours after the given date and hour, leaving the caller to
	 * append the minutes. For example, hour 10 gives 13 on the same day, while hour 22 gives 01
	 * and moves the day forward by one. It returns null when the text is null or has fewer than
	 * three parts.
	 */
	private String addEndtime(String time, String hour) {
		if (time == null)
			return null;
		String s[] = time.split("-");
		if (s.length < 3){
			return null;
		}
		int yy = Integer.parseInt(s[0]);
		int mm = Integer.parseInt(s[1]);
		int dd = Integer.parseInt(s[2]);
		int h = Integer.parseInt(hour);
		// Hours 21 to 23 wrap to 0 to 2 of the next day; otherwise 3 is added.
		if (h > 20) {
			h = h - 21;
			dd = dd + 1;
		} else{
			h = h + 3;
		}
		// February holds 29 days when the year is divisible by 400, or by 4 but not by 100, and 28
		// otherwise. An overflowing day becomes day 1 of March.
		if (mm == 2) {
			if ((yy % 400 == 0) || (yy % 100 != 0 && yy % 4 == 0)) {
				if (dd > 29) {
					dd = 1;
					mm = mm + 1;
				}
			} else {
				if (dd > 28) {
					dd = 1;
					mm = mm + 1;
				}
			}
		} else if (mm == 1 || mm == 3 || mm == 5 || mm == 7 || mm == 8
				|| mm == 10 || mm == 12) {
			// December is checked first so that a day past 31 rolls into month 1 of the next year,
			// before the general 31-day check below.
			if(mm == 12 && dd > 31){
				dd = 1;
				mm = 1;
				yy ++;
			}
			if (dd > 31) {
				dd = 1;
				mm = mm + 1;
			}
		} else {
			if (dd > 30) {
				dd = 1;
				mm = mm + 1;
			}
		}
		
		String m = "" + mm;
		String hh = "" + h;
		String d = "" + dd;
		
		// Zero-pads month, hour and day to two digits, so that string comparison of times matches
		// time order.
		if(mm < 10){
			m = "0" + mm;
		}
		if(h < 10){
			hh = "0" + h;
		}
		if(dd < 10){
			d = "0" + dd;
		}
		
		
		return yy + "-" + m + "-" + d +" " + hh + ":";
	}

	/**
	 * Copies a loaded CulturalHallInfo into the fields and widgets. Checking a radio button also
	 * runs its listener, which sets the same type value again.
	 */
	public void setdata() {
		FTitle = info.getFTitle();
		title.setText(FTitle);
		ReRName = info.getReRName();
		FAID = info.getFAddress().getFAID();
		FRID = info.getFAddress().getFRID();
		addr = info.getFAddress().getFAddress();
		address.setText(ReRName + "\n" + addr);
		// Cuts everything from the first "." when it lies past index 3, so a time ending in a
		// fractional-second suffix such as ".000" is shown without it.
		int indexOf = info.getFStartTime().indexOf(".");
		FStartTime = info.getFStartTime();
		if (indexOf - 3 > 0) {
			FStartTime = info.getFStartTime().substring(0, indexOf);
		}
		indexOf = info.getFEndTime().indexOf(".");
		FEndTime = info.getFEndTime();
		if (indexOf - 3 > 0) {
			FEndTime = info.getFEndTime().substring(0, indexOf);
		}
		startTime.setText(FStartTime);
		endTime.setText(FEndTime);
		FActiveType = info.getFActiveType();
		if (FActiveType == 1) {
			activeType_Huiyi_RB.setChecked(true);
		} else if (FActiveType == 2) {
			activeType_Yule_RB.setChecked(true);
		} else {
			activeType_Qita_RB.setChecked(true);
		}
		FShowType = info.getFShowType();
		if (FShowType == 0) {
			showType_gongkai_RB.setChecked(true);
		} else if (FShowType == 1) {
			showType_bencun_RB.setChecked(true);
		}
	}

	private void getData() {
		showDialogByStr("请稍后...");
		String GetCcProjectlastGetTime = SharedPreferencesUtil.getStringValueByKey(
				"hvCulturalHallLastTime" ,"");
		// Requests the activity details by id, together with the stored last-fetch time. The reply
		// arrives in onSuccess or onFailed, and both close the progress dialog.
		KLApplication.getInstance().doRequest(mContext,
				"GetHvActiveInfo",
				CulturalHalWebParam.paraGetActiveDetails, new Object[] { id, GetCcProjectlastGetTime }, mWebService,
				mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (response.getContent() != null) {
			Type zipType = new TypeToken<CulturalHallInfo>() {
			}.getType();
			// Decodes the reply content into a CulturalHallInfo in place before it is cast and
			// shown.
			RequestHelper.pharseZipResult(response, zipType);
			info = (CulturalHallInfo) response.getContent();
			setdata();
		}
		dimissDialog();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
		dimissDialog();
	}
	
	/**
	 * Reads the title and times from the widgets and checks them in order: non-blank title,
	 * non-empty FAID and FRID, non-empty start, then start earlier than end. The first failure
	 * shows a message and returns false.
	 */
	private boolean ValidateData(){
		boolean isVal = false;
		FTitle = title.getText().toString();
		if(TextUtils.isEmpty(FTitle) || "".equals(FTitle.trim()) || FTitle.trim() == null){
			ToastUtils.showMessage("活动名称不能为空");
			return isVal;
		}
		if ("".endsWith(FAID) || "".endsWith(FRID) || FAID == null || FRID == null) {
			ToastUtils.showMessage("请输入正确的活动地址");
			return isVal;
		}
		FStartTime = startTime.getText().toString();
		if (TextUtils.isEmpty(FStartTime)) {
			ToastUtils.showMessage("活开始时间不能为空");
			return isVal;
		} else {
			FEndTime = endTime.getText().toString();
			// Plain string comparison, which keeps time order only for the zero-padded yyyy-MM-dd
			// HH:mm form. An empty end time also fails, because any non-empty start compares
			// greater.
			int a = FStartTime.compareTo(FEndTime);
			if(a >= 0){
				ToastUtils.showMessage("开始时间不能大于结束时间");
				return isVal;
			}
		}
		isVal = true;
		return isVal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is Activity.RESULT_CANCELED as well, so the address is re-read from the
		// same preference keys as initView whenever that code comes back.
		switch (resultCode) {
		case 0:
			FAID = SharedPreferencesUtil.getStringValueByKey("chFAID", "");
			FRID = SharedPreferencesUtil.getStringValueByKey("chFRID", "");
			ReRName = SharedPreferencesUtil.getStringValueByKey("chReRName", "默认地址为空");
			addr = SharedPreferencesUtil.getStringValueByKey("chFAddress", "请设置默认地址");
			address.setText(ReRName + "\n" + addr);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.culturalhall_publish_one_FRID:
			intent = new Intent(this, CulturalHallAddressActivity.class);
			// Request code 0; onActivityResult acts on the result code only.
			startActivityForResult(intent, 0);
			break;
		case R.id.culturalhall_publish_one_FStartTime:
			pickerType = 1;
			datePickerDialog.show(getFragmentManager(), "");
			break;
		case R.id.culturalhall_publish_one_FEndTime:
			pickerType = 2;
			datePickerDialog.show(getFragmentManager(), "");
			break;
		case R.id.culturalhall_publish_one__Btn:
			
			// Sends every form value, plus id and addr, to the second publish step only after
			// validation passes.
			if(ValidateData()){
				intent = new Intent(this, CulturalHallPublishNextActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("FTitle", FTitle);
				intent.putExtra("FRID", FRID);
				intent.putExtra("ReRName", ReRName);
				intent.putExtra("FAID", FAID);
				intent.putExtra("FStartTime", FStartTime);
				intent.putExtra("FEndTime", FEndTime);
				intent.putExtra("FActiveType", FActiveType);
				intent.putExtra("FShowType", FShowType);
				intent.putExtra("addr", addr);
				startActivity(intent);
			}

			break;

		default:
			break;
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
	
	/**
	 * Keeps FActiveType in step with the checked button; any button other than the first two maps
	 * to 0.
	 */
	RadioGroup.OnCheckedChangeListener FActiveTypeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == activeType_Huiyi_RB.getId()) {
				FActiveType = 1;
				activeType_Huiyi_RB.setChecked(true);
			} else if (checkedId == activeType_Yule_RB.getId()) {
				FActiveType = 2;
				activeType_Yule_RB.setChecked(true);
			} else {
				FActiveType = 0;
				activeType_Qita_RB.setChecked(true);
			}
		}
	};
	
	/**
	 * Keeps FShowType in step with the two visibility buttons; any other id leaves it unchanged.
	 */
	RadioGroup.OnCheckedChangeListener showTypeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == showType_gongkai_RB.getId()) {
				FShowType = 0;
				showType_gongkai_RB.setChecked(true);
			} else if (checkedId == showType_bencun_RB.getId()) {
				FShowType = 1;
				showType_bencun_RB.setChecked(true);
			} 
		}
	};

}
