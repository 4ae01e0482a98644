/*
 * Shows one hotel order, loaded by the "id" intent extra, and lets either the customer or the
 * operator (the "business" extra) act on it. onCreate builds the views and requests the detail.
 * onSuccess stores the reply in info, and displayView picks the visible sections from the order
 * state and the operator flag. Cancelling posts PostHvCancelHotelOrder. Confirming the price,
 * check-in or check-out posts PostHvConfirmHotelOrder with type 0, 1 or 2, and check-in and
 * check-out then reload the detail through mHandler. Click handlers that read info assume the
 * detail has already arrived.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.KnowingLife.Core.Widget.DateTimePicker.Time.RadialPickerLayout;
import com.KnowingLife.Core.Widget.DateTimePicker.Time.TimePickerDialog;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.HotelProsessAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrderDetail;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 订单详情
 */

public class OrderHotelDetailsActivity extends BaseActivity {
	/**
	 * Root view returned by loadContentView; every top-level findViewById in initView goes through
	 * it.
	 */
	private View view;
	/** 订单id */
	private String id;
	/** 提示框 */
	private AppBaseDialog dialog1;
	/** 是否运营商打开 */
	private boolean isBussiness;
	/**
	 * Several of these come from section layouts that reuse the same child ids, so each is looked
	 * up through its own section container rather than through view.
	 */
	private TextView tvOrderNum, tvOrderPrice, tvHotelDetail, tvHotelConment, tvVillageName, tvVillageDetail,
			tvCheckinTitle, tvCheckinState, tvCheckiner, tvCheckinTime, tvCheckoutTime, tvPayTitle, tvPayState,
			tvPayPrice, tvPayWay, tvPayTime, tvConfirmTitle, tvConfirmState, tvConfirmer, tvConfirmWord, tvConfirmPhone,
			tvBookState, tvBookTime, tvBookPrice, tvBooker, tvBookPhone, tvBookPerson, tvBookinTime, tvBookoutTime;
	/** 订单进度 */
	private GridView ivProgress;
	/** 图片 */
	private ImageView img, enter;
	/** 取消按钮 */
	private LinearLayout llCancle, llCheckin, llPay, llConfirm, llBook, llBussiness, llPerson;
	/** 村庄列表点击 */
	private RelativeLayout rlVillage, rlConfirmPhone, rlPhone;
	/** 订单进度条list */
	private List<String> list;
	/** 订单进度条adapter */
	private HotelProsessAdapter mAdapter;
	/**
	 * Tappable rows in the operator panels that open the date picker for the check-in or check-out
	 * time.
	 */
	private RelativeLayout rlBCheckinTime, rlBCheckoutTime;
	/** 运营商订单确认 */
	private EditText etNewPrice, etRemark;
	/** 取消 */
	private Button bcCancle, bbCancle, bbConfirm;
	/** 确认 */
	private Button bCheckin, bCheckout;
	/** 最终订单信息 */
	private MciHvHotelOrderDetail info;
	/** 新价格 */
	private String newPrice;
	/** 备注 */
	private String remark;
	/** 联系电话 */
	private String tel;
	/** 运营商确认订单显示与隐藏 */
	private LinearLayout llBusinessCheckin, llBusinessCheckout;
	/**
	 * Operator check-in and check-out widgets; the time views double as the scratch text the date
	 * and time pickers write into.
	 */
	private TextView tvBCheckinTitle, tvBCheckiner, tvBCheckinTime, tvBCheckoutTitle, tvBCheckouter, tvBCheckoutTime;
	/**
	 * Held as "yyyy-MM-dd HH:mm" and set to the current time when the activity is built; the
	 * picker or the order's FInTime replaces it. conpireTime parses it by fixed character
	 * positions, so that exact layout must be kept.
	 */
	private String FStartTime = getTime();
	/**
	 * Same format as FStartTime; sent as the time argument of the check-out confirmation (type 2).
	 */
	private String FEndTime = getTime();
	/**
	 * Taken once when the activity is built; its date, hour and minute are the initial selection
	 * of both pickers.
	 */
	private final Calendar mCalendar = Calendar.getInstance();
	private TimePickerDialog timePickerDialog24h;
	private DatePickerDialog datePickerDialog;
	/** 1,入住时间。   2，离店时间 */
	private int pickerType = 1;
	/**
	 * Local broadcast sent after a confirm or cancel so that any receiver registered for this
	 * action elsewhere can reload; one instance is reused for every send.
	 */
	final Intent intent2 = new Intent("myhotelclct.refresh");
	/** 入住/离店确认后重新加载订单详情 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		// Message 0 is sent right after a check-in or check-out confirmation and reissues the
		// detail request; the reload goes out without waiting for the confirmation's reply.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					LogUtil.e("zhang", "进来了handle");
					getHvHotelOrderList();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The id extra feeds all three requests; business defaults to false, which gives the customer
	 * layout. initView runs before the request so the widgets exist when the reply arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		isBussiness = getIntent().getBooleanExtra("business", false);
		view = loadContentView(R.layout.order_hotel_detail);
		initView();
		getHvHotelOrderList();
	}

	/**
	 * The customer cancel button passes type 1 and the operator cancel passes type 0; the server
	 * request carries that value unchanged.
	 */
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
			case R.id.order_hotel_detail_cancle_b:
				cancle(1);
				break;
			/** 运营商订单信息 取消 */
			case R.id.order_hotel_detail_bussinessCancle:
				cancle(0);
				break;
			case R.id.order_hotel_detail_bussinessConfirm:
				// Kept in fields because PostHvConfirmHotelOrder reads newPrice and remark from
				// the fields, not from parameters.
				newPrice = etNewPrice.getText().toString();
				remark = etRemark.getText().toString();
				if (TextUtils.isEmpty(newPrice)) {
					ToastUtils.showMessage("订单金额不能为空");
					return;
				}
				// 验证订单金额
				if (!newPrice.matches("^[0-9]+([.]{1}[0-9]+){0,1}$")) {
					// Reached when the text is not digits with at most one fractional part: "120"
					// and "99.5" pass, while "1.", ".5" and "-3" fail.
					ToastUtils.showMessage("订单金额输入有误");
					return;
				}
				// If the entered price equals getFTotal, the confirmation (type 0, no time) posts
				// at once and the screen moves to MyHotelsActivity; otherwise a dialog asks before
				// doing the same.
				if (Float.parseFloat(newPrice) == info.getFTotal()) {
					PostHvConfirmHotelOrder(0, null);
					startKLActivity(MyHotelsActivity.class, new Intent());
					finish();
				} else {
					// Kept in dialog1 so both callbacks can dismiss it and drop the reference.
					dialog1 = new AppBaseDialog(mContext, "提示", R.style.MyDialog, "订单价格是否确定修改", "是", "否", new AppBaseDialog.DialogListener() {
						/** 确定 */
						@Override
						public void onPositive() {
							PostHvConfirmHotelOrder(0, null);
							startKLActivity(MyHotelsActivity.class, new Intent());
							dialog1.dismiss();
							dialog1 = null;
							finish();
						}

						/** 取消 */
						@Override
						public void onNegative() {
							dialog1.dismiss();
							dialog1 = null;
						}
					});
					dialog1.show();
				}
				// Runs for every input that passes validation, both when the request was posted
				// directly and when only the price dialog has been opened.
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent2);
				break;
			case R.id.order_hotel_detail_item_withImg:
				// tel is set in displayView only when the custodian phone is non-empty, and only
				// then does this row get the activity as its listener.
				CallUtil.DialPhone(mContext, tel);
				break;
			case R.id.order_hotel_detail_public_img:
				Intent intent1 = new Intent();
				// Needs info to be loaded; the hotel id goes to the hotel detail screen under the
				// "id" key.
				intent1.putExtra("id", info.getFHID());
				startKLActivity(HotelDetailsActivity.class, intent1);
				break;
			case R.id.order_hotel_detail_public_Village_rl:
				Intent intent = new Intent();
				// This row gets its listener only when the order has a village name, so info is
				// set by then.
				intent.putExtra("id", info.getFVID());
				startKLActivity(VillageDetailsActivity.class, intent);
				break;
		}
	}

	// 取消
	private void cancle(final int type) {
		// type is passed straight through to PostHvCancelHotelOrder: 1 from the customer button, 0
		// from the operator panel.
		dialog1 = new AppBaseDialog(mContext, "提示", R.style.MyDialog, "是否确认取消订单", "是", "否", new AppBaseDialog.DialogListener() {
			/** 确定 */
			@Override
			public void onPositive() {
				// The request and the refresh broadcasts go out, then the screen closes without
				// waiting for the reply.
				PostHvCancelHotelOrder(type);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent2);
				// A second refresh action, aimed at receivers of the order list rather than the
				// "myhotelclct.refresh" ones.
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("orderHotelList.refresh"));
				finish();
			}

			/** 取消 */
			@Override
			public void onNegative() {
				dialog1.dismiss();
				dialog1 = null;
			}
		});
		dialog1.show();
	}

	private void initView() {
		setTitle();
		// Content stays hidden behind the progress bar until the detail reply reverses both in
		// onSuccess.
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		rlVillage = (RelativeLayout) view.findViewById(R.id.order_hotel_detail_public_Village_rl);// 村庄
		tvOrderNum = (TextView) view.findViewById(R.id.order_hotel_detail_public_orderNum);// 订单号
		tvOrderPrice = (TextView) view.findViewById(R.id.order_hotel_detail_public_acount);// 金额
		tvHotelDetail = (TextView) view.findViewById(R.id.order_hotel_detail_public_detail);// 民宿
		tvHotelConment = (TextView) view.findViewById(R.id.order_hotel_detail_public_conment);// 民宿
		tvVillageName = (TextView) view.findViewById(R.id.order_hotel_detail_public_VillageName);// 村庄
		tvVillageDetail = (TextView) view.findViewById(R.id.order_hotel_detail_public_VillageDiscry);// 村庄
		ivProgress = (GridView) view.findViewById(R.id.order_hotel_detail_public_process);// 进度条
		img = (ImageView) view.findViewById(R.id.order_hotel_detail_public_img);// 图片
		// Width equals the screen width and height is half of it; for example, a 1080 px wide
		// screen gives a 1080×540 image.
		img.setLayoutParams(new LinearLayout.LayoutParams(MobileUtils.getWidth(mContext), MobileUtils
				.getWidth(mContext) / 2));
		img.setOnClickListener(this);
		llCancle = (LinearLayout) view.findViewById(R.id.order_hotel_detail_cancle_ll);// 取消
		bcCancle = (Button) view.findViewById(R.id.order_hotel_detail_cancle_b);// 取消
		bcCancle.setOnClickListener(this);
		llCheckin = (LinearLayout) view.findViewById(R.id.order_hotel_detail_checkin);// 入住
		// Each section include reuses the order_hotel_detail_item_* ids, so the lookups are scoped
		// to the section container to reach the right copy.
		tvCheckinTitle = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_titleName);// 标题头
		tvCheckinState = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_titleState);// 标题状态
		tvCheckiner = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h1);// 入住人
		tvCheckinTime = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h2);// 入住时间
		tvCheckoutTime = (TextView) llCheckin.findViewById(R.id.order_hotel_detail_item_h3);// 离店时间
		llPay = (LinearLayout) view.findViewById(R.id.order_hotel_detail_pay);// 支付
		tvPayTitle = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_titleName);// 标题头
		tvPayState = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_titleState);// 标题状态
		tvPayPrice = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h1);// 支付金额
		tvPayWay = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h2);// 支付方式
		tvPayTime = (TextView) llPay.findViewById(R.id.order_hotel_detail_item_h3);// 支付时间
		llConfirm = (LinearLayout) view.findViewById(R.id.order_hotel_detail_confirm);// 确认
		tvConfirmTitle = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_titleName);// 标题头
		tvConfirmState = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_titleState);// 标题状态
		tvConfirmer = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_h1);// 管家
		tvConfirmWord = (TextView) llConfirm.findViewById(R.id.order_hotel_detail_item_h2);// 确认词条
		// Same id as the onClick case that dials tel, so tapping this row starts a call once a
		// listener is attached.
		rlConfirmPhone = (RelativeLayout) llConfirm.findViewById(R.id.order_hotel_detail_item_withImg);// 电话
		tvConfirmPhone = (TextView) rlConfirmPhone.findViewById(R.id.order_hotel_detail_item_phone);// 电话
		llBook = (LinearLayout) view.findViewById(R.id.order_hotel_detail_book);// 预订
		tvBookState = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_titleState);// 标题状态
		tvBookTime = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h1);// 预订时间
		tvBookPrice = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h2);// 预订金额
		tvBooker = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h3);// 预订者
		// Carries the same id as the custodian phone row, but the shown code attaches no listener
		// to it.
		rlPhone = (RelativeLayout) llBook.findViewById(R.id.order_hotel_detail_item_withImg);// 手机号码
		tvBookPhone = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_phone);// 手机号码
		enter = (ImageView) llBook.findViewById(R.id.order_hotel_detail_item_img);// 详情入口
		llPerson = (LinearLayout) llBook.findViewById(R.id.order_hotel_detail_item_h5_ll);// 人
		tvBookPerson = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_h5);// 人
		tvBookinTime = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_inTime);// 住宿时间
		tvBookoutTime = (TextView) llBook.findViewById(R.id.order_hotel_detail_item_outTime);// 备注
		llBussiness = (LinearLayout) view.findViewById(R.id.order_hotel_detail_bussiness);// 运营商订单确认
		etNewPrice = (EditText) llBussiness.findViewById(R.id.order_hotel_detail_bussinessPrice);// 新价格
		etRemark = (EditText) llBussiness.findViewById(R.id.order_hotel_detail_bussinessWord);// 备注
		bbCancle = (Button) llBussiness.findViewById(R.id.order_hotel_detail_bussinessCancle);// 取消按钮
		bbConfirm = (Button) llBussiness.findViewById(R.id.order_hotel_detail_bussinessConfirm);// 确认按钮
		bbCancle.setOnClickListener(this);
		bbConfirm.setOnClickListener(this);
		// 入住部分
		llBusinessCheckin = (LinearLayout) view.findViewById(R.id.order_hotel_detail_business_checkin);// 入住
		tvBCheckinTitle = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_titleName);// 标题头
		tvBCheckiner = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_h1);// 入住人
		rlBCheckinTime = (RelativeLayout) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_withImg);// 入住时间
																												// RelativeLayout
		tvBCheckinTime = (TextView) llBusinessCheckin.findViewById(R.id.order_hotel_detail_item_phone);// 入住时间
		// Shares the customer cancel button's id but lives inside the operator check-in panel; it
		// gets its own listener in displayView, so it never reaches the cancel case in onClick.
		bCheckin = (Button) llBusinessCheckin.findViewById(R.id.order_hotel_detail_cancle_b);
		// 退房
		llBusinessCheckout = (LinearLayout) view.findViewById(R.id.order_hotel_detail_business_checkout);// 离店
		tvBCheckoutTitle = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_titleName);// 标题头
		tvBCheckouter = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_h1);// 入住人
		rlBCheckoutTime = (RelativeLayout) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_withImg);// 离店时间
																													// RelativeLayout
		tvBCheckoutTime = (TextView) llBusinessCheckout.findViewById(R.id.order_hotel_detail_item_phone);// 离店时间
		bCheckout = (Button) llBusinessCheckout.findViewById(R.id.order_hotel_detail_cancle_b);
		// Both picker dialogs are built once here and must exist before any time row can be
		// tapped.
		datePicker();
	}

	// 设置titleBar
	private void setTitle() {
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true, true, false);
		setTitleBarText("", "订单详情", "");
	}

	/**
	 * 民宿：运营商订单确认
	 **/
	private void PostHvConfirmHotelOrder(int type, String time) {
		// Parameter order must match HotelWebParam.paraPostHvConfirmHotelOrder. Type 0 confirms
		// the price with a null time, 1 sends FStartTime for check-in, and 2 sends FEndTime for
		// check-out; for 1 and 2, newPrice and remark are whatever the last price confirmation
		// left, null if none.
		Object[] values = { id, newPrice, remark, type, time };
		LogUtil.e("zhang", "..." + id + "..." + newPrice + "..." + remark);
		// The tag string is what routes the reply to the matching branch in onSuccess and
		// onFailed.
		KLApplication.getInstance().doRequest(this, "PostHvConfirmHotelOrder",
				HotelWebParam.paraPostHvConfirmHotelOrder, values, mWebService, mWebService);
	}

	/**
	 * 民宿：运营商订单取消（本人取消订单）
	 **/
	private void PostHvCancelHotelOrder(int type) {
		// Only the order id and the cancel type are sent.
		Object[] values = { id, type };
		KLApplication.getInstance().doRequest(this, "PostHvCancelHotelOrder",
				HotelWebParam.paraPostHvCancelHotelOrder, values, mWebService, mWebService);
	}

	/**
	 * 民宿：订单详情
	 **/
	private void getHvHotelOrderList() {
		// Returns nothing; the result arrives later in onSuccess under the "GetHvHotelOrderDetail"
		// tag.
		Object[] values = { id };
		KLApplication.getInstance().doRequest(this, "GetHvHotelOrderDetail", HotelWebParam.paraGetHvHotelOrderDetail,
				values, mWebService, mWebService);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvHotelOrderDetail")) {
			dimissDialog();
			final Type zipType = new TypeToken<MciHvHotelOrderDetail>() {}.getType();
			if (response.getContent() != null) {
				// pharseZipResult runs with the detail type before getContent is cast on the next
				// line; the cast depends on the content holding that type afterwards.
				RequestHelper.pharseZipResult(response, zipType);
				info = (MciHvHotelOrderDetail) response.getContent();
				displayView();
			}
			// Runs even when the reply has no content; info then stays as it was (null on the
			// first load) and the widgets keep their layout defaults.
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		} else if (mTag.equals("PostHvCancelHotelOrder")) {
			ToastUtils.showMessage("取消成功");
		} else if (mTag.equals("PostHvConfirmHotelOrder")) {
			ToastUtils.showMessage("确认成功");
		}
	}

	/** 填充view */
	private void displayView() {
		displayImg();
		tvOrderNum.setText("订  单  号    " + info.getFOrderNO());
		// The amount is shown in red through HTML; the &nbsp; entities keep the spacing that plain
		// spaces would lose in HTML.
		String source = "订单金额&nbsp;&nbsp;&nbsp;&nbsp;<font color='red'>¥" + info.getFAmount() + "</font>";
		tvOrderPrice.setText(Html.fromHtml(source));
		tvHotelDetail.setText(info.getFContent());
		tvHotelConment.setText(info.getFTName() + "    " + info.getFRemarkCount() + "条评论");
		// 是否有村庄
		if (!TextUtils.isEmpty(info.getFVName())) {
			rlVillage.setVisibility(View.VISIBLE);
			tvVillageName.setText(info.getFVName());
			tvVillageDetail.setText(info.getFVAddress());
			rlVillage.setOnClickListener(this);
		} else {
			rlVillage.setVisibility(View.GONE);
		}
		// The progress labels map states 1–5 to booked, confirmed, paid, checked in and done; 6
		// and 7 are shown as cancelled and cancelling.
		int orderState = info.getFState();
		// 设置订单进度状态
		list = new ArrayList<String>();
		list.add("预订");
		list.add("确认");
		list.add("支付");
		list.add("入住");
		list.add("完成");
		// The adapter gets the state so it can mark the progress steps up to the current one.
		mAdapter = new HotelProsessAdapter(mContext, list, orderState, "");
		ivProgress.setAdapter(mAdapter);
		// 设置取消是否可见
		if ((orderState != 1 && orderState != 2) || isBussiness == true) {
			llCancle.setVisibility(View.GONE);
		} else {
			llCancle.setVisibility(View.VISIBLE);
		}
		// 设置运营商订单确认界面是否可见
		if ((orderState != 1 && orderState != 2) || isBussiness != true) {
			llBussiness.setVisibility(View.GONE);
		} else {
			llCancle.setVisibility(View.GONE);
			llBussiness.setVisibility(View.VISIBLE);
			String source2 = "<font color='red'>" + info.getFAmount() + "</font>";
			// Reading the field back with getText().toString() yields the plain number without the
			// color markup.
			etNewPrice.setText(Html.fromHtml(source2));
		}
		// 取消订单与预订部分
		if (orderState == 6 || orderState == 7) {
			if (orderState == 6) {
				tvBookState.setText("已取消");
			} else {
				tvBookState.setText("取消中···");
			}
			getBookInfo();
		} else {
			// 填充入住
			if (orderState >= 4) {
				// 退房
				if (isBussiness && orderState == 4) {
					// Operators get the check-out panel only while the order is checked in (state
					// 4).
					llBusinessCheckout.setVisibility(View.VISIBLE);
					bCheckout.setText("确认离店");
					tvBCheckoutTitle.setText("离店信息");
					String Text = "入  住  人   ";
					// Names are joined with commas and no trailing one: tenants A and B give "入  住
					// 人   A,B"; a null list leaves just the label.
					if (info.getLFTenantInfo() != null) {
						for (int i = 0; i < info.getLFTenantInfo().size(); i++) {
							if (i == info.getLFTenantInfo().size() - 1) {
								Text = Text + info.getLFTenantInfo().get(i).getFName();
							} else {
								Text = Text + info.getLFTenantInfo().get(i).getFName() + ",";
							}
						}
					}
					tvBCheckouter.setText(Text);
					// Shows the current time until the operator picks another one.
					tvBCheckoutTime.setText("离店时间    " + FEndTime);
					rlBCheckoutTime.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Routes the following date and time callbacks to the check-out
							// fields.
							pickerType = 2;
							datePickerDialog.show(getFragmentManager(), "");
						}
					});
					bCheckout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!TextUtils.isEmpty(info.getFInTime())) {
								// The order's real check-in time, cut to "yyyy-MM-dd HH:mm",
								// replaces the local value so the check-out is compared against
								// it.
								FStartTime = info.getFInTime().substring(0, 16);
							}
							// True means the start is later than the chosen end; an equal minute
							// is accepted.
							if (conpireTime()) {
								ToastUtils.showMessage("离店时间不可早于入住时间哦");
							} else {
								// Posts check-out (type 2), then queues the detail reload.
								PostHvConfirmHotelOrder(2, FEndTime);
								sendEmptyMessage(mHandler, 0);
							}
						}
					});
				} else {
					llBusinessCheckout.setVisibility(View.GONE);
				}
				// 入住
				llCheckin.setVisibility(View.VISIBLE);
				tvCheckinTitle.setText("住房信息");
				// Only a finished order (state 5) shows the check-out time row.
				if (orderState == 5) {
					tvCheckoutTime.setVisibility(View.VISIBLE);
					tvCheckinState.setText("已退房");
				} else {
					tvCheckoutTime.setVisibility(View.GONE);
					tvCheckinState.setText("已入住");
				}
				String Text = "入  住  人   ";
				if (info.getLFTenantInfo() != null) {
					for (int i = 0; i < info.getLFTenantInfo().size(); i++) {
						if (i == info.getLFTenantInfo().size() - 1) {
							Text = Text + info.getLFTenantInfo().get(i).getFName();
						} else {
							Text = Text + info.getLFTenantInfo().get(i).getFName() + ",";
						}
					}
				}
				tvCheckiner.setText(Text);
				if (!TextUtils.isEmpty(info.getFInTime())) {
					// substring(0, 16) keeps the "yyyy-MM-dd HH:mm" part of a longer timestamp and
					// needs at least 16 characters.
					tvCheckinTime.setText("入住时间    " + info.getFInTime().substring(0, 16));
				}
				if (!TextUtils.isEmpty(info.getFOutTime())) {
					tvCheckoutTime.setText("离店时间    " + info.getFOutTime().substring(0, 16));
				}
			}
			// 支付和入住
			if (orderState >= 3) {
				// 入住
				if (isBussiness && orderState == 3) {
					// The sections are cumulative: state 3 shows pay, confirm and booking, plus
					// this operator check-in panel when in operator mode.
					llBusinessCheckin.setVisibility(View.VISIBLE);
					bCheckin.setText("确认入住");
					tvBCheckinTitle.setText("入住信息");
					String Text = "入  住  人   ";
					if (info.getLFTenantInfo() != null) {
						for (int i = 0; i < info.getLFTenantInfo().size(); i++) {
							if (i == info.getLFTenantInfo().size() - 1) {
								Text = Text + info.getLFTenantInfo().get(i).getFName();
							} else {
								Text = Text + info.getLFTenantInfo().get(i).getFName() + ",";
							}
						}
					}
					tvBCheckiner.setText(Text);
					tvBCheckinTime.setText("入住时间    " + FStartTime);
					rlBCheckinTime.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							pickerType = 1;
							datePickerDialog.show(getFragmentManager(), "");
						}
					});
					bCheckin.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Sends FStartTime, which is the build-time clock unless the operator
							// picked a time.
							PostHvConfirmHotelOrder(1, FStartTime);
							sendEmptyMessage(mHandler, 0);
						}
					});
				} else {
					llBusinessCheckin.setVisibility(View.GONE);
				}
				// 支付
				llPay.setVisibility(View.VISIBLE);
				tvPayTime.setVisibility(View.VISIBLE);
				tvPayTitle.setText("支付信息");
				tvPayState.setText("已付款");
				// Shows the same getFAmount value as the header, as the paid amount.
				String source1 = "支付金额&nbsp;&nbsp;&nbsp;&nbsp;<font color='red'>¥" + info.getFAmount() + "</font>";
				tvPayPrice.setText(Html.fromHtml(source1));
				tvPayWay.setText("支付方式    " + info.getRePayType());
				if (!TextUtils.isEmpty(info.getRePayTime())) {
					tvPayTime.setText("支付时间    " + info.getRePayTime().substring(0, 16));
				}
			}
			// 管家确认
			if (orderState >= 2) {
				llConfirm.setVisibility(View.VISIBLE);
				rlConfirmPhone.setVisibility(View.VISIBLE);
				tvConfirmTitle.setText("确认信息");
				tvConfirmState.setText("已确认");
				if (!TextUtils.isEmpty(info.getFMFixTime())) {
					// The custodian name and fix time are shown only when the fix time is
					// non-empty.
					tvConfirmer.setText(info.getFCustodian() + "  " + info.getFMFixTime().substring(0, 16));
				}
				if (TextUtils.isEmpty(info.getFMRemark())) {
					tvConfirmWord.setVisibility(View.GONE);
				} else {
					tvConfirmWord.setText(info.getFMRemark());
				}
				if (TextUtils.isEmpty(info.getFCustodianPhone())) {
					rlConfirmPhone.setVisibility(View.GONE);
				} else {
					tvConfirmPhone.setText("联系电话   " + info.getFCustodianPhone());
					// Stored for the dial case in onClick.
					tel = info.getFCustodianPhone();
					rlConfirmPhone.setOnClickListener(this);
				}
			}
			// 显示预订信息
			if (orderState >= 1) {
				// Every state from 1 upward ends with the booking section.
				getBookInfo();
			}
		}
	}

	/** 判断时间 true 为开始时间>结束时间，false相反 */
	protected boolean conpireTime() {
		// Fixed positions of "yyyy-MM-dd HH:mm": 0–4 year, 5–7 month, 8–10 day, 11–13 hour, 14–16
		// minute.
		int y1 = Integer.parseInt(FStartTime.substring(0, 4));
		int m1 = Integer.parseInt(FStartTime.substring(5, 7));
		int d1 = Integer.parseInt(FStartTime.substring(8, 10));
		int h1 = Integer.parseInt(FStartTime.substring(11, 13));
		int min1 = Integer.parseInt(FStartTime.substring(14, 16));
		// The deprecated Date constructor takes the year minus 1900 and a zero-based month, hence
		// the adjustments.
		Date date1 = new Date(y1 - 1900, m1 - 1, d1, h1, min1);
		Long start = date1.getTime();
		int y2 = Integer.parseInt(FEndTime.substring(0, 4));
		int m2 = Integer.parseInt(FEndTime.substring(5, 7));
		int d2 = Integer.parseInt(FEndTime.substring(8, 10));
		int h2 = Integer.parseInt(FEndTime.substring(11, 13));
		int min2 = Integer.parseInt(FEndTime.substring(14, 16));
		Date date2 = new Date(y2 - 1900, m2 - 1, d2, h2, min2);
		Long end = date2.getTime();
		// Same day, start 14:30 and end 12:00 gives true; equal times give false.
		return start > end;
	}

	/** 得到当前时间 */
	private String getTime() {
		// Formats now as "yyyy-MM-dd HH:mm"; field initializers call it while the activity is
		// being built, and it also prints the raw milliseconds.
		Date date = new Date();
		Long time = date.getTime();
		System.out.println(time);
		Date d = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(d);
	}

	/** 预订部分 */
	private void getBookInfo() {
		// FBookTime, FStart and FEnd are cut with substring, so they must be non-null and long
		// enough.
		llBook.setVisibility(View.VISIBLE);
		tvBooker.setVisibility(View.VISIBLE);
		rlPhone.setVisibility(View.VISIBLE);
		tvBookinTime.setVisibility(View.VISIBLE);
		enter.setVisibility(View.GONE);
		llPerson.setVisibility(View.VISIBLE);
		tvBookTime.setText("预定时间    " + info.getFBookTime().substring(0, 16));
		String source1 = "预定金额&nbsp;&nbsp;&nbsp;&nbsp;<font color='red'>¥" + info.getFTotal() + "</font>";
		tvBookPrice.setText(Html.fromHtml(source1));
		tvBooker.setText("预  定  者    " + info.getFBookName());
		tvBookPhone.setText("手机号码   " + info.getFBookPhone());
		String Text = "入  住  人   ";
		if (info.getLFTenantInfo() != null) {
			for (int i = 0; i < info.getLFTenantInfo().size(); i++) {
				if (i == info.getLFTenantInfo().size() - 1) {
					Text = Text + info.getLFTenantInfo().get(i).getFName();
				} else {
					Text = Text + info.getLFTenantInfo().get(i).getFName() + ",";
				}
			}
		}
		tvBookPerson.setText(Text);
		// Only the date part (first 10 characters) of the stay start and end is shown.
		tvBookinTime.setText("住宿时间    " + info.getFStart().substring(0, 10) + " ─ " + info.getFEnd().substring(0, 10));
		// The remark is shown in tvBookoutTime and hidden when empty.
		if (TextUtils.isEmpty(info.getFRemark())) {
			tvBookoutTime.setVisibility(View.GONE);
		} else {
			tvBookoutTime.setVisibility(View.VISIBLE);
			tvBookoutTime.setText(info.getFRemark());
		}
	}

	// 填充图片
	private void displayImg() {
		String url = info.getReCImg();
		// A null or empty URL is replaced by a drawable-scheme URI for u207; xfxc_icon02 is used
		// both in the display options and in the listener.
		if (url == null || url.equals("")) {
			url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.u207));
		}
		DisplayImageOptions options = ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02);
		ImageLoader.getInstance().displayImage(url, img, options,
				new CusImageLoadingListener(img, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02)), options));
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// All three tags just show the error; after a failed detail load the content stays hidden
		// behind the progress bar.
		if (mTag.equals("GetHvHotelOrderDetail")) {
			ToastUtils.showMessage(errorMsg);
		} else if (mTag.equals("PostHvCancelHotelOrder")) {
			ToastUtils.showMessage(errorMsg);
		} else if (mTag.equals("PostHvConfirmHotelOrder")) {
			ToastUtils.showMessage(errorMsg);
		}
	}

	@Override
	public void onLeftClick() {
		// The back button only closes the screen.
		finish();
	}

	@Override
	public void onRightClick() {}

	@Override
	public void onMiddleClick() {}

	/**
	 * Two steps: the date callback writes "yyyy-MM-dd" into the chosen row and opens the time
	 * picker, whose callback reads that text back and appends " HH:mm". The row must therefore
	 * hold only the bare date between the two dialogs. The month is zero-based, hence month + 1.
	 */
	private void datePicker() {
		datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
				if (pickerType == 1) {
					tvBCheckinTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-").append(DateUtil.pad(month + 1))
							.append("-").append(DateUtil.pad(day)));
					timePickerDialog24h.show(getFragmentManager(), tag);
				} else if (pickerType == 2) {
					tvBCheckoutTime.setText(new StringBuilder().append(DateUtil.pad(year)).append("-").append(DateUtil.pad(month + 1))
							.append("-").append(DateUtil.pad(day)));
					timePickerDialog24h.show(getFragmentManager(), tag);
				}
			}

			private String tag;
		}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
		// 24-hour picker, opened only from the date callback above.
		timePickerDialog24h = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
				if (pickerType == 1) {
					FStartTime = tvBCheckinTime.getText().toString() + " "
							+ new StringBuilder().append(DateUtil.pad(hourOfDay)).append(":").append(DateUtil.pad(minute));
					// The bare date is saved before the row text gets the label prefix, because
					// addEndtime needs plain "yyyy-MM-dd".
					String ti = tvBCheckinTime.getText().toString();
					tvBCheckinTime.setText("入住时间    " + FStartTime);
					if (FEndTime == null) {
						// With no end time yet, the default is three hours after the chosen
						// check-in, with the minute appended to the "yyyy-MM-dd HH:" string that
						// addEndtime returns.
						FEndTime = addEndtime(ti, DateUtil.pad(hourOfDay)) + DateUtil.pad(minute);
						tvBCheckoutTime.setText("离店时间    " + FEndTime);
					}
				} else if (pickerType == 2) {
					// Reads the bare date the date callback just wrote, then replaces the row text
					// with the labelled full time.
					FEndTime = tvBCheckoutTime.getText().toString() + " "
							+ new StringBuilder().append(DateUtil.pad(hourOfDay)).append(":").append(DateUtil.pad(minute));
					tvBCheckoutTime.setText("离店时间    " + FEndTime);
				}
			}
		}, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
	}

	/**
	 * Turns a "yyyy-MM-dd" date and an "HH" hour into "yyyy-MM-dd HH:" three hours later, rolling
	 * the day, month and year over. Returns null when the date is null or has fewer than three
	 * dash-separated parts.
	 */
	private String addEndtime(String time, String hour) {
		if (time == null) { return null; }
		String date[] = time.split("-");
		if (date.length < 3) { return null; }
		int yy = Integer.parseInt(date[0]);
		int mm = Integer.parseInt(date[1]);
		int dd = Integer.parseInt(date[2]);
		/** 退房时间比入住时间晚3小时 */
		int h = Integer.parseInt(hour);
		// Hours 21–23 wrap to 0–2 of the next day (22 gives 1); hours up to 20 stay on the same
		// day (20 gives 23).
		if (h > 20) {
			h = (h + 3) - 24;
			dd++;
		} else {
			h = h + 3;
		}
		if (mm == 2) {
			// Gregorian leap rule: divisible by 400, or by 4 but not by 100, so 2000 is a leap
			// year and 1900 is not. A day past the month's last one becomes the 1st of the next
			// month.
			if ((yy % 400) == 0 || ((yy % 100) != 0 && (yy % 4) == 0)) {
				if (dd > 29) {
					dd = 1;
					mm += 1;
				}
			} else if (dd > 28) {
				dd = 1;
				mm += 1;
			}
		} else if (mm == 1 || mm == 3 || mm == 5 || mm == 7 || mm == 8 || mm == 10 || mm == 12) {
			// Only a December rollover reaches 32 here and moves to January 1 of the next year; dd
			// is then 1, so the general check below does nothing.
			if (mm == 12 && dd > 31) {
				dd = 1;
				mm = 1;
				yy += 1;
			}
			if (dd > 31) {
				dd = 1;
				mm += 1;
			}
		} else {
			// April, June, September and November roll over after day 30.
			if (dd > 30) {
				dd = 1;
				mm += 1;
			}
		}
		// Month, hour and day are padded to two digits (3 gives "03"); the year is not padded.
		String m = "" + mm;
		String hh = "" + h;
		String d = "" + dd;
		if (mm < 10) {
			m = "0" + mm;
		}
		if (h < 10) {
			hh = "0" + h;
		}
		if (dd < 10) {
			d = "0" + dd;
		}
		// Ends with a colon because the caller appends the minutes.
		String t = yy + "-" + m + "-" + d + " " + hh + ":";
		return t;
	}
}
