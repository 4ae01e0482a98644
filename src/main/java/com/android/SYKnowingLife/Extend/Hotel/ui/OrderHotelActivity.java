/*
 * A hotel room booking form. It reads the room's title, unit price, image and service contact from
 * the launching intent, fills in the booker's name and phone from the current user, and sets the
 * stay to today through tomorrow. Dates come from a range calendar dialog, the room count from an
 * add/subtract widget, and tenants from other screens that report back through the broadcast
 * actions handled in handleReceiver. setPrice keeps FDays and totalPrice current for verifyData,
 * which builds the order that postPostHvOrder sends; onSuccess then opens the confirmation screen
 * with the order details and closes this one.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.view.AddAndSubView;
import com.android.SYKnowingLife.Extend.Hotel.TimesSquare.View.CalendarPickerView;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrder;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvTenantList;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderHotelActivity extends BaseActivity{
	
	private ImageView img;
	private TextView tvTitle,tvCheckTime,tvLeaveTime,tvTips,tvCount,tvPrice;
	private String title = "";
	private Button btnPerson,btnEnsure;
	private LinearLayout llCheckTime,llLeaveTime,llperson;
	private String checkTime = null,leaveTime = null;
	/**
	 * Number of nights. It starts at 1 and is replaced by getDays inside setPrice once both
	 * checkTime and leaveTime are set.
	 */
	private int FDays = 1;
	private final Calendar mCalendar = Calendar.getInstance();
	/**
	 * Chooses which date the DatePickerDialog listener writes: 1 updates the check-in date, 2
	 * updates the leave date.
	 */
	private int pickerType = 1;
	/**
	 * Tenants shown in llperson; verifyData sends only their ids, and an empty list blocks
	 * submission.
	 */
	private List<MciHvTenantInfo> uList = new ArrayList<MciHvTenantInfo>();
	private EditText etUName,etUPhone,etNote;
	private AddAndSubView aasv;
	/**
	 * Broadcast actions registered in onCreate and matched by string in handleReceiver.
	 */
	private String [] actions = {"refreshPserson","refreshList"};
	/**
	 * alterPersonId and info together hold one pending tenant edit, which addPerson applies and
	 * then clears.
	 */
	private String alterPersonId = null;
	private MciHvTenantInfo info = null;
	private MciHvHotelOrder orderInfo = null;
	/**
	 * Blocks a second submit while a request is in flight; only the "PostHvHotelOrder" callbacks
	 * reset it.
	 */
	private boolean isLoading = false;
	private String id;
	private String uName;
	private String uPhone;
	private String note;
	private String imgUrl;
	private float price;
	private String serviceName = "";
	private String servicePhone = "";
	private String serviceHeaderUrl = "";
	private float totalPrice;
	private String FHouseType = "";
	private String FVName = "";
	private int FRemarkCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view =loadContentView(R.layout.orderhotel_layout);
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "订购", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
        // Registers for both entries of actions so selection and edit screens can push tenant
        // changes back here.
        registerReceiver(actions);
	}
	@Override
	protected void handleReceiver(Context context, Intent intent){
		super.handleReceiver(context, intent);
		// The list is cleared before copying the selection screen's static list, so picking again
		// replaces tenants rather than adding duplicates.
		if ("refreshPserson".equals(intent.getAction())) {
			uList.clear();
			uList.addAll(OrderHotelSelectPersonActivity.selsectList);
			addPersonView();
		}else if ("refreshList".equals(intent.getAction())) {
			// Without an "id" extra no tenant is parsed, and addPersonView just redraws the
			// current list.
			alterPersonId =  intent.getStringExtra("id");
			if (alterPersonId != null) {
				info = JsonUtil.json2Obj(intent.getStringExtra("mciHvTenantInfo"), MciHvTenantInfo.class);
			}
			addPersonView();
		}
	}
	private void initView(View view){
		img = (ImageView) view.findViewById(R.id.orderhotel_img);
		// Full width, with a height of half the screen width as computed by getHight.
		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getHight()));
		tvTitle = (TextView) view.findViewById(R.id.orderhotel_commodityName);
		tvCheckTime = (TextView) view.findViewById(R.id.orderhotel_time_check_tv);
		tvLeaveTime = (TextView) view.findViewById(R.id.orderhotel_time_leave_tv);
		tvTips = (TextView) view.findViewById(R.id.orderhotel_tips);
		tvCount = (TextView) view.findViewById(R.id.orderhotel_count);
		tvPrice = (TextView) view.findViewById(R.id.orderhotel_price);
		llCheckTime = (LinearLayout) view.findViewById(R.id.orderhotel_time_check);
		llCheckTime.setOnClickListener(this);
		llLeaveTime = (LinearLayout) view.findViewById(R.id.orderhotel_time_leave);
		llLeaveTime.setOnClickListener(this);
		llperson = (LinearLayout) view.findViewById(R.id.orderhotel_person_ll);
		//添加入住人
		btnPerson= (Button) view.findViewById(R.id.orderhotel_person);
		btnPerson.setOnClickListener(this);
		//订购
		btnEnsure = (Button) view.findViewById(R.id.orderhotel_btn);
		btnEnsure.setOnClickListener(this);
		
		etUName = (EditText) view.findViewById(R.id.orderhotel_uname);
		etUPhone = (EditText) view.findViewById(R.id.orderhotel_uphone);
		etNote = (EditText) view.findViewById(R.id.orderhotel_note);
		
		aasv = (AddAndSubView) view.findViewById(R.id.orderhotel_aasv);
		aasv.setButtonBgColor(Color.WHITE, Color.WHITE);
		aasv.setButtonTextSize(18,18);
		aasv.setEditTextbg(R.drawable.btn_chat_msgedit_n);
		// Each change in room count recomputes the total through setPrice.
		aasv.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int num) {
				setPrice();
			}
		});
		datePicker();
		// Must run after every view above is bound, because it writes to those views and calls
		// setPrice, which reads aasv.
		setdata();
	}
	private void setdata(){
		title = getIntent().getStringExtra("title");
		// A missing "price" extra falls back to 0, which makes every total 0.
		price = getIntent().getFloatExtra("price", 0);
		imgUrl = getIntent().getStringExtra("imgUrl");
        id = getIntent().getStringExtra("id");
        servicePhone = getIntent().getStringExtra("servicePhone");
        serviceName= getIntent().getStringExtra("serviceName");
        serviceHeaderUrl = getIntent().getStringExtra("serviceHeaderUrl");
		FHouseType = getIntent().getStringExtra("FHouseType");
		FVName = getIntent().getStringExtra("FVName");
		FRemarkCount = getIntent().getIntExtra("FRemarkCount", 0);
		ImageLoader.getInstance().displayImage(imgUrl, img);
		tvTitle.setText(title);
		etUName.setText(UserUtil.getInstance().getFName());
		etUPhone.setText(UserUtil.getInstance().getFMobiPhone());
		Date currTime = new Date(System.currentTimeMillis());  
		// Adds 86,400,000 ms to get tomorrow; the int product still fits in an int.
		Date nextDay = new Date(System.currentTimeMillis()+86400*1000);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		checkTime = formatter.format(currTime);
		leaveTime = formatter.format(nextDay);
		tvCheckTime.setText(checkTime);
		tvLeaveTime.setText(leaveTime);
		// With the default dates getDays returns 1, so the first total is price × rooms × 1.
		setPrice();
		addPersonView();
	}
	private void postPostHvOrder(){
		if (!isLoading) {
			isLoading = true;
			// orderInfo must already be filled by a successful verifyData, as onClick ensures.
			Object [] objects = {orderInfo};
			KLApplication.getInstance().doRequest(this, "PostHvHotelOrder", HotelWebParam.paraPostHvOrder, objects, mWebService, mWebService);
		}
	}
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if(mTag.equals("PostHvHotelOrder")){
			isLoading = false;
			showToast("生成订单成功");
			// The reply message is read as comma-separated parts: element 1 is the order number,
			// and element 0 is passed as the id only when there are exactly two parts, e.g.
			// "12,H88" gives id "12" and orderNo "H88".
			String [] strs = response.getMsg().split(",");
			Intent intent = new Intent();
			intent.putExtra("orderNo", strs[1]);
			if (strs.length == 2) {
				intent.putExtra("id", strs[0]);
			}
			intent.putExtra("serviceName", serviceName);
			intent.putExtra("servicePhone", servicePhone);
			intent.putExtra("serviceHeaderUrl", serviceHeaderUrl);
			intent.putExtra("checkTime", checkTime);
			intent.putExtra("leaveTime", leaveTime);
			intent.putExtra("imgUrl", imgUrl);
			intent.putExtra("summary", title+"");
			// totalPrice is passed as a float extra, as set by the last setPrice call.
			intent.putExtra("price", totalPrice);
			intent.putExtra("FHouseType", FHouseType+"");
			intent.putExtra("FVName", FVName+"");
			intent.putExtra("FRemarkCount", FRemarkCount);
			startKLActivity(OrderHotelNoAffirmActivity.class, intent);
			// Closing the form means Back from the confirmation screen does not return to an order
			// that was already submitted.
			finish();
		}
	}
	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Any failure shows its message as a toast, but only the order request clears the loading
		// guard.
		if (mTag.equals("PostHvHotelOrder")) {
			isLoading = false;
		}
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both date rows open the same range dialog, which sets check-in and leave together.
		case R.id.orderhotel_time_check:
			showFilterDialog();
			break;
		case R.id.orderhotel_time_leave:
			showFilterDialog();
			break;
		case R.id.orderhotel_person:
			startKLActivity(OrderHotelSelectPersonActivity.class, new Intent());
			break;
		case R.id.orderhotel_btn:
			// verifyData shows its own toast on failure and fills orderInfo on success, so nothing
			// is sent until every check passes.
			if (verifyData()){
				postPostHvOrder();
			}
			break;
		}
	}
	@Override
	public void onLeftClick() {
		HideInputToken(btnEnsure);
		finish();
	}
	@Override
	public void onRightClick() {
		
	}
	@Override
	public void onMiddleClick() {
		
	}
	private void addPersonView(){
		// Rows are rebuilt from uList on every call, so the list on screen always matches its
		// current contents.
		llperson.removeAllViews();
		List<View> list = addPerson();
		for (int i = 0; i < list.size(); i++) {
			llperson.addView(list.get(i));
		}
	}
	private List<View> addPerson(){
		final List<View> list = new ArrayList<View>();
		if (info != null && alterPersonId != null) {
			 // Swaps the edited tenant in place of the one with the same id. The break right after
			 // remove() ends the loop before the iterator moves on, so no
			 // ConcurrentModificationException is raised. A later "refreshList" without an id
			 // clears alterPersonId but keeps info, so both are checked; both are cleared once used.
			 for (MciHvTenantInfo m : uList) {
				 if (alterPersonId.equals(m.getId())) {
					uList.remove(m);
					uList.add(info);
					info = null;
					alterPersonId = null;
					break;
				}
			}
		}
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < uList.size(); i++) {
			final MciHvTenantInfo mciHvTenantInfo = uList.get(i);
			// Inflated without a parent; addPersonView attaches each row to llperson afterwards.
			View view = inflater.inflate(R.layout.orderhotel_list_item, null);
			TextView tvName= (TextView) view.findViewById(R.id.orderhotel_list_item_name);
			TextView tvNo= (TextView) view.findViewById(R.id.orderhotel_list_item_cardNo);
			ImageView ivAlter= (ImageView) view.findViewById(R.id.orderhotel_list_item_alter);
			ImageView ivDel= (ImageView) view.findViewById(R.id.orderhotel_list_item_del);
			View line = view.findViewById(R.id.orderhotel_list_item_line);
			tvName.setText(mciHvTenantInfo.getFName());
			String cardType= "证件号：";
			// Card type codes 0, 1 and 2 pick ID card, officer ID and passport labels; any other
			// value keeps the generic "document number" label.
			if (mciHvTenantInfo.getFCardType() == 0) {
				cardType = "身份证：";
			}else if (mciHvTenantInfo.getFCardType() == 1) {
				cardType = "军官证：";
			}else if (mciHvTenantInfo.getFCardType() == 2) {
				cardType = "护照：";
			}
			tvNo.setText(cardType+mciHvTenantInfo.getFCardNo());
			ivAlter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					// Opens the add-person screen in edit mode with this tenant as JSON; the
					// edited tenant comes back through a "refreshList" broadcast.
					intent.putExtra("mciHvTenantInfo", JsonUtil.toJson(mciHvTenantInfo));
					intent.putExtra("alter", 1);
					startKLActivity(OrderHotelAddPersonActivity.class, intent);
				}
			});
			ivDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Removes the captured tenant object and rebuilds every row, so the remaining
					// rows get fresh listeners and dividers.
					uList.remove(mciHvTenantInfo);
					addPersonView();
				}
			});
			// Hides the divider under the last row only.
			if (i == uList.size() - 1) {
				line.setVisibility(View.INVISIBLE);
			}
			list.add(view);
		}
		return list;
	}
	private void datePicker(){
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			private String tag;

			@Override
			public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, hence the +1, and padding keeps the yyyy-MM-dd form
				// that getDays and verifyData compare as strings.
				if(pickerType==1){
					tvCheckTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-")
							.append(DateUtil.pad(monthOfYear + 1)).append("-").append(DateUtil.pad(dayOfMonth)));
					checkTime = tvCheckTime.getText().toString();
					setPrice();
				} else if (pickerType == 2) {
					tvLeaveTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-")
							.append(DateUtil.pad(monthOfYear + 1)).append("-").append(DateUtil.pad(dayOfMonth)));
					leaveTime = tvLeaveTime.getText().toString();
					setPrice();
				}
			}
		};
		DatePickerDialog.newInstance(listener, mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
	}
	private void setPrice(){
		if (leaveTime != null && checkTime != null) {
			// If either date is null, FDays keeps its previous value.
			FDays = getDays(checkTime, leaveTime);
		}
		// For example, price 199.0 with 2 rooms and 3 nights gives 1194.0, shown as
		// "¥199.0×2间×3天".
		totalPrice = price * aasv.getNum() * FDays; 
		DecimalFormat df = new DecimalFormat( "###,###.00");
		tvCount.setText("¥"+ price+"×"+aasv.getNum()+"间×"+ FDays +"天");
		String  str = "实付总价：¥"+totalPrice;
		// Only the label is wrapped in a #333333 font tag, so the amount keeps the TextView's own
		// colour.
		tvPrice.setText(Html.fromHtml(str.replaceAll("实付总价：", "<font color='#333333'>实付总价：</font>")));
	}
    private int getHight() {
		// Half the display width, e.g. 1080 px gives a 540 px image height.
		return (int) (((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth()*1/2);
    }
	/**
	 * Parses both yyyy-MM-dd strings to local midnight and divides the millisecond gap by
	 * 86,400,000, truncating; a leave date three days after check-in gives 3. A parse failure is
	 * logged and returns 0.
	 */
	private int getDays(String sDate1, String sDate2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		int days = 0;
		try {
			Date date1 = df.parse(sDate1);
			Date date2 = df.parse(sDate2);
			long diff = date2.getTime() - date1.getTime();
			days = (int) (diff / (1000 * 60 * 60 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
	
	/**
	 * Checks name, phone, presence of both dates, their order, the past-date rule and the tenant
	 * list in that order; the first failure shows a toast and returns false, and full success
	 * fills orderInfo and returns true.
	 */
	private boolean  verifyData(){
		boolean isSubData = false;
		 uName = etUName.getText().toString().trim();
		 uPhone = etUPhone.getText().toString().trim();
		 note = etNote.getText().toString().trim();
		 if (StringUtils.isEmpty(uName)) {
			 showToast("请输入正确的预订人姓名");
		}else if(!StringUtils.isMobileNO(uPhone)){
		  	showToast("请输入正确的预订人手机号");
		}else if (checkTime == null || leaveTime == null) {
			showToast("请填写完整的入住时间 ");
		}else if(checkTime.compareTo(leaveTime) >= 0){
			showToast("入住时间不正确 ");
	    }else{
			Date currTime = new Date(System.currentTimeMillis());  
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String currDay = formatter.format(currTime);
			// A check-in of today is allowed; only earlier days are rejected.
			if(checkTime.compareTo(currDay) < 0){
				showToast("入住日期已过 ");
			}else{
				if (uList.size()!= 0) {
				// One order object is reused across attempts, and each successful check overwrites
				// all of its fields.
				if (orderInfo == null) {
					orderInfo = new MciHvHotelOrder();
				}
				orderInfo.setFBookName(uName);
				orderInfo.setFBookPhone(uPhone);
		    	orderInfo.setFCount(aasv.getNum());
		    	orderInfo.setFHID(id);
		    	orderInfo.setFType(0);
		    	orderInfo.setFRmark(note);
		    	// Both ends of the stay are sent with a fixed time of 12:00:00.
		    	orderInfo.setFStartTime(checkTime+" 12:00:00");
		    	orderInfo.setFEndTime(leaveTime+" 12:00:00");
		    	orderInfo.setFDays(FDays);
		    	// Only each tenant's id goes into the order, and FPeoples is the tenant count.
		    	List<MciHvTenantList> ids = new ArrayList<MciHvTenantList>();
		    	for (MciHvTenantInfo m: uList) {
					MciHvTenantList mMciHvTenantList = new MciHvTenantList();
					mMciHvTenantList.setId(m.getId());
					ids.add(mMciHvTenantList);
				}
		    	orderInfo.setLFTenantInfo(ids);
		    	orderInfo.setFPeoples(ids.size());
		    	// The amount is the totalPrice from the last setPrice call, which matches the
		    	// current dates and room count.
		    	orderInfo.setFAmount((totalPrice));
		    	isSubData = true;
				}else{
					showToast("请添加入住人");
				}
			}
	    } 
		 return isSubData; 
	}
	/**
	 * Shows a range calendar from one year ago to one year ahead with today preselected;
	 * confirming writes both dates and recomputes the price.
	 */
	private void showFilterDialog() {
		Calendar lastDate = Calendar.getInstance();
		lastDate.add(Calendar.YEAR,1);
		Calendar firstDate = Calendar.getInstance();
		firstDate.add(Calendar.YEAR,-1);
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setTitle("请选择");
		LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View orderhotelLayout = factory.inflate(R.layout.orderhoteltimeselectdialog_layout, null);
		Button previous = (Button) orderhotelLayout.findViewById(R.id.mycustomdialog_previous);
		final CalendarPickerView dialogView = (CalendarPickerView) orderhotelLayout.findViewById(R.id.calendar_view);
		dialogView.init(firstDate.getTime(), lastDate.getTime())
	    .inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDate(new Date());
	    previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Date> list = dialogView.getSelectedDates();
				// At least two selected dates are needed, and the first and last are used as
				// check-in and leave, so a single-day selection is refused with a toast.
				if (list.size() > 1) {
					Date startTime = list.get(0);
					Date endTime = list.get(list.size()-1);
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					checkTime  = formatter.format(startTime);
					leaveTime = formatter.format(endTime);
					tvCheckTime.setText(checkTime);
					tvLeaveTime.setText(leaveTime);
					setPrice();
					dialog.dismiss();
				}else{
					showToast("请选择正确日期");
				}
			}
		});
	    // fixDialogDimens is called only after the dialog is shown, not while it is being built.
	    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
	      @Override
	      public void onShow(DialogInterface dialogInterface) {
	        dialogView.fixDialogDimens();
	      }
	    });
		dialog.setContentView(orderhotelLayout);
		dialog.show();
	}
}
