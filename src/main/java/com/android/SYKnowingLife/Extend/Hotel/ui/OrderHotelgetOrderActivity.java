/*
 * Shows a hotel order's image, name, order number and price from the launching intent, lets the
 * user pick one of three payment channels, and pays through a Ping++ charge. The pay button builds
 * a payment record and posts it through ChargeWebService, whose parsed reply comes back to
 * onSuccess. The charge JSON is kept in resultData and handed to this package's
 * WXPayEntryActivity. When that activity reports success, confirmPay sends the charge id to a
 * result handler. On confirmation the screen either broadcasts a list refresh or opens the order
 * list, then finishes. When opened with frommyci equal to 1, it also fetches the order detail to
 * fill the venue name and address.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.ErrorHelper;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelOrderDetail;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.SDKCoreHelper;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHotelgetOrderActivity extends BaseActivity {

	private TextView tvTitle;
	private TextView tvvName;
	private TextView tvvSummary;
	private TextView tvOrderInfo;
	private RelativeLayout rlvInfo;
	private RelativeLayout rlOrderInfo;
	private TextView tvPrice;
	private ImageView img;
	private Button btn;
	private String fOID;
	private String cName;
	private String fNo;
	private String imgUrl;
	private float price;
	private int count;
	/**
	 * Venue id copied from the order detail reply; stays null when the detail is never requested.
	 */
	private String FVID;

	// 选中的图标
	private ImageView imgzfb;
	private ImageView imgwx;
	private ImageView imgyl;
	// 支付方式布局
	private RelativeLayout rlzfb;
	private RelativeLayout rlwx;
	private RelativeLayout rlyl;

	/**
	 * Null until GetHvHotelOrderDetail succeeds, and that request is only sent when frommyci is 1;
	 * the venue row ignores taps while this is null.
	 */
	private MciHvHotelOrderDetail info;

	/**
	 * Sent as FPayType in the payment record; it is still 0 when the user taps pay without
	 * choosing a row.
	 */
	private int payway = 0;// 0支付宝/1微信/5银联

	private ChargeWebService chargeWebService;
	/**
	 * Rebuilt on each pay button press and passed as the only parameter of PostHvHotelPayment.
	 */
	private MciHvPaymentRecord model;
	// 从我的酒店列表中跳过来的,不需要再去跳转订单详情页面,直接刷新列表
	private int frommyci = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.orderhotelgetorder_layout);
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "选择支付方式", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		// No charge exists yet; confirmPay parses whatever the last PostHvHotelPayment stored
		// here.
		resultData = null;
		// This activity is the NetListener, so replies parsed by ChargeWebService arrive in
		// onSuccess and onFailed with the request tag.
		chargeWebService = new ChargeWebService(mContext, this);
	}

	private void initView(View view) {
		img = (ImageView) view.findViewById(R.id.orderhotelgetorder_img);
		// The image height is half the screen width minus 16 px; a 1080 px wide display gives 540
		// - 16 = 524.
		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getHight() - 16));
		imgzfb = (ImageView) view.findViewById(R.id.selectpayway_iv_zfb);
		imgwx = (ImageView) view.findViewById(R.id.selectpayway_iv_wx);
		imgyl = (ImageView) view.findViewById(R.id.selectpayway_iv_yl);
		tvTitle = (TextView) view.findViewById(R.id.orderhotelgetorder_commodityName);
		tvvName = (TextView) view.findViewById(R.id.orderhotelgetorder_tv_title);
		tvvSummary = (TextView) view.findViewById(R.id.orderhotelgetorder_tv_titlesummary);
		tvOrderInfo = (TextView) view.findViewById(R.id.orderhotelgetorder_tv_no);
		tvPrice = (TextView) view.findViewById(R.id.orderhotel_price);
		btn = (Button) view.findViewById(R.id.orderhotel_btn);
		btn.setOnClickListener(this);
		rlvInfo = (RelativeLayout) view.findViewById(R.id.orderhotelgetorder_rl_cz);
		rlvInfo.setOnClickListener(this);
		rlOrderInfo = (RelativeLayout) view.findViewById(R.id.orderhotelgetorder_rl_no);
		rlOrderInfo.setOnClickListener(this);

		rlzfb = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_zfb);
		rlzfb.setOnClickListener(this);
		rlwx = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_wx);
		rlwx.setOnClickListener(this);
		rlyl = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_yl);
		rlyl.setOnClickListener(this);

		fOID = getIntent().getStringExtra("orderId");// OID
		fNo = getIntent().getStringExtra("orderNo");// no
		cName = getIntent().getStringExtra("cName");
		imgUrl = getIntent().getStringExtra("Img");
		// Defaults to 0 when the extra is absent, which initData shows as "¥0.0".
		price = getIntent().getFloatExtra("price", 0);// 单个商品价格
		count = getIntent().getIntExtra("count", 0);// 数量
		frommyci = getIntent().getIntExtra("frommyci", 0);
		if (frommyci == 1)
			getHvHotelOrderList();// 请求订单详情
		// initData uses only the intent fields, so it can run before the detail reply arrives.
		initData();
	}

	private void initData() {
		ImageLoader.getInstance().displayImage(imgUrl, img);
		tvTitle.setText(cName);
		tvOrderInfo.setText("订单号：" + fNo);
		tvPrice.setText("¥" + price);

	}

	/**
	 * 根据OID获取订单信息
	 */
	private void getHvHotelOrderList() {
		// The detail lookup uses the order id fOID, while the payment record below uses the order
		// number fNo.
		Object[] param = new Object[] { fOID };
		KLApplication.getInstance().doRequest(this, "GetHvHotelOrderDetail",
				HotelWebParam.paraGetHvHotelOrderDetail, param, mWebService, mWebService);
	}

	/**
	 * 创建ping++支付订单
	 */
	private void getHvBrandsOrderList() {
		// Disabled until PostHvHotelPayment answers; both the success branch and onFailed enable
		// it again, so only one charge request is in flight per press.
		btn.setClickable(false);
		// Cleared so that a failed request cannot leave an earlier charge for confirmPay to
		// confirm.
		resultData = null;
		Object[] param = new Object[] { model };
		// Both listeners are chargeWebService, so the raw reply is parsed by
		// ChargeWebService.onResponse rather than by mWebService.
		KLApplication.getInstance().doChargeRequest(this, "PostHvHotelPayment",
				BuyCommodityWebParam.paraPostHvPayment, param, chargeWebService, chargeWebService);
	}

	/**
	 * 确认支付结果
	 */
	private void confirmPay() {
		try {
			JSONObject result = new JSONObject(resultData);
			// getString throws JSONException when the charge has no "id", which lands in the catch
			// below and shows the contact-support toast.
			String id = result.getString("id");// 返回的 charge id
			// The single parameter is sent under the key "result".
			String[] key = new String[] { "result" };
			Charge chargeResult = new Charge();
			chargeResult.setId(id);
			Object[] param = new Object[] { chargeResult };
			KLApplication.getInstance().doRequest(mContext, "PostHvHotelPaymentResultHandler", key, param,
					mWebService, mWebService);
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("订单确认异常,请联系客服人员查询订单状态.");
		}

	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvHotelOrderDetail")) {
			dimissDialog();
			Type dataType = new TypeToken<MciHvHotelOrderDetail>() {
			}.getType();
			if (response.getContent() != null) {
				// The content is cast to MciHvHotelOrderDetail right after this call, so
				// pharseZipResult must leave an object of dataType in the response.
				RequestHelper.pharseZipResult(response, dataType);
				info = (MciHvHotelOrderDetail) response.getContent();
				// Concatenating with "" shows the text "null" when the name or address is missing.
				tvvName.setText(info.getFVName() + "");
				tvvSummary.setText(info.getFVAddress() + "");
				FVID = info.getFVID();
			}
		} else if (mTag.equals("PostHvHotelPayment")) {
			if (response.getContent() != null) {
				// The content is the raw "Content" string that ChargeWebService copied from the
				// reply.
				String chargeData = response.getContent().toString();
				resultData = chargeData;
				Intent intent = new Intent();
				String packageName = getPackageName();
				// The target activity is resolved by name under this app's package, so the
				// manifest must declare packageName + ".wxapi.WXPayEntryActivity"; its answer
				// returns through onActivityResult with REQUEST_CODE_PAYMENT.
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", chargeData);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			} else {
				showToast("处理支付凭证出错");
			}
			btn.setClickable(true);
		} else if (mTag.equals("PostHvHotelPaymentResultHandler")) {
			showToast("确认成功，请到我的订单中查询。");
			// With frommyci equal to 1 the list screen is still behind this one, so it is told to
			// refresh; otherwise the order list is opened.
			if (frommyci == 1) {
				Intent intent = new Intent();
				intent.setAction("orderHotelList.refresh");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			} else
				startKLActivity(MyCountryIndustryActivity.class, new Intent());// 成功跳转我的订单
			btn.setClickable(true);
			finish();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// The payment-creation branch adds nothing, so its failures only get the generic toast and
		// the button re-enable below.
		if (mTag.equals("PostHvHotelPayment")) {
		} else if (mTag.equals("PostHvHotelPaymentResultHandler")) {
			// For a failed confirmation that has a message, two toasts appear: the fixed one and
			// then errorMsg. Network errors arrive with a null message, because ChargeWebService
			// has already shown its own toast.
			if (errorMsg != null) {
				showToast("支付确认失败");
			}
		}
		if (errorMsg != null) {
			showToast(errorMsg);
		}
		btn.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Used only by the order-number case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.selectpayway_rl_zfb:
			cleanselect();
			imgzfb.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway = 0;
			break;
		case R.id.selectpayway_rl_wx:
			cleanselect();
			imgwx.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway = 1;
			break;
		case R.id.selectpayway_rl_yl:
			cleanselect();
			imgyl.setBackgroundResource(R.drawable.icon_smartinfo_checked);
			payway = 5;
			break;
		case R.id.orderhotel_btn:
			// 封装model
			model = new MciHvPaymentRecord();
			// The record's FOID is filled with the order number fNo, not with the order id fOID.
			model.setFOID(fNo);
			model.setFPayType(payway);
			model.setFIpAddress(MobileUtils.GetHostIp());
			getHvBrandsOrderList();
			break;
		case R.id.orderhotelgetorder_rl_cz:
			if (info == null)
				break;
			Intent intent1 = new Intent();
			intent1.putExtra("id", info.getFVID());
			startKLActivity(VillageDetailsActivity.class, intent1);
			break;
		case R.id.orderhotelgetorder_rl_no:
			intent.putExtra("id", fOID);
			startKLActivity(OrderHotelDetailsActivity.class, intent);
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
	 * Resets all three icons so that only the row just tapped shows as checked.
	 */
	private void cleanselect() {
		imgzfb.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgwx.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgyl.setBackgroundResource(R.drawable.icon_memberrel_unselect);
	}

	private int getHight() {
		// Integer arithmetic, so an odd width rounds down: 1081 gives 540.
		return ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
	}

	/**
	 * ping++支付回调
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK, pay_result is compared with "success", "fail", "cancel" and
				// "invalid". Only "success" triggers confirmPay; the other three show fixed
				// messages, and any other value is shown as is.
				String result = data.getExtras().getString("pay_result");
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
				LogUtil.e("Payment", errorMsg + "  " + extraMsg);
				if (result.equals("success")) {
					confirmPay();
				} else if (result.equals("fail")) {
					result = "支付失败，请重试";
					showToast(result);
				} else if (result.equals("cancel")) {
					result = "本次交易支付被取消";
					showToast(result);
				} else if (result.equals("invalid")) {
					result = "未安装支付插件";
					showToast(result);
				} else {
					showToast(result);
				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancel from the payment screen itself, as opposed to a "cancel" pay_result.
				showToast("本次交易被取消");
			} else if (resultCode == 2) {
				// Result code 2 means the charge was rejected; any other result code shows
				// nothing.
				showToast("支付凭证不可用");
			}
		}
	}

	/**
	 * The charge JSON from the last successful PostHvHotelPayment; cleared in onCreate and before
	 * each new charge request, and read only by confirmPay.
	 */
	private String resultData;

	/**
	 * Carries just the charge id, passed as the "result" parameter of
	 * PostHvHotelPaymentResultHandler.
	 */
	class Charge {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}

	/**
	 * Volley listeners that turn the raw JSON reply into an MciResult, or an error message, and
	 * forward it to the NetListener with the request tag as a string.
	 */
	public class ChargeWebService
			implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {
		private WebService.NetListener mNetListener;
		private Context cContext;

		public ChargeWebService(Context mcontext, WebService.NetListener netListener) {
			mNetListener = netListener;
			cContext = mcontext;
		}

		@Override
		public void onErrorResponse(Object tag, VolleyError error) {
			// Shows the network error itself and forwards a null message, so onFailed does not
			// show a second toast.
			ToastUtils.showMessage(cContext, ErrorHelper.getMessage(error, cContext),
					500);
			if (mNetListener != null) {
				mNetListener.onFailed(tag.toString(), null);
			}
		}

		@Override
		public void onResponse(Object tag, String response) {
			try {
				JSONObject jObject = new JSONObject(response);
				// A missing "Success" field throws and is reported as "数据异常" by the catch below.
				boolean success = jObject.getBoolean("Success");
				if (success) {
					MciResult data = new MciResult();
					data.setSuccess(true);
					// "Content", "Msg" and "Zip" must all be present, or the reply is treated as
					// malformed.
					data.setContent(jObject.getString("Content"));
					data.setMsg(jObject.getString("Msg"));
					data.setZip(jObject.getBoolean("Zip"));
					if (mNetListener != null) {
						mNetListener.onSuccess(tag.toString(), data);
					}
				} else {
					if (mNetListener != null) {
						// The failure body is read under "Content", as on success.
						String content = new JSONObject(response).getString("Content");
						if (content != null) {
							// "PE" in the content opens a re-login dialog and returns without
							// calling onFailed.
							if ("PE".equals(content)) {
								KLApplication.getInstance().showDialog("提示",
										"密码错误，您可能已经在电脑或其它手机上重设过密码，请重新登陆！", "重新登陆",
										new AppBaseDialog.DialogListener() {
											@Override
											public void onPositive() {
												// Dismisses the dialog, opens the login screen,
												// closes the open activities, logs out of the chat
												// SDK, then clears the local user.
												KLApplication.getInstance().dismissDialog();
												Intent intent = new Intent();
												intent.setClass(KLApplication.getInstance().getContext(),
														LoginActivity.class);
												KLApplication.getInstance().getContext().startActivity(intent);
												KLApplication.closeActivities();
												SDKCoreHelper.logout();
												UserUtil.getInstance().exit();
											}

											@Override
											public void onNegative() {
												// Only shows a toast; the dialog is not dismissed
												// here.
												ToastUtils.showMessage("确定onNegative???");
											}
										});
								return;
							}
						}
						// Any other failure forwards the server's "Msg" as the error text.
						mNetListener.onFailed(tag.toString(), jObject.getString("Msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (mNetListener != null) {
					// Unparseable replies are reported with a fixed "数据异常" message.
					mNetListener.onFailed(tag.toString(), "数据异常");
				}
			}

		}
	}
}
