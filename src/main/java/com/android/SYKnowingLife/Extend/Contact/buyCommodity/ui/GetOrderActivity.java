/*
 * Lets the user choose a pay type for one order and pay it in three network round trips. Order
 * fields arrive as intent extras; when frommyci is 1, the order detail is also fetched so that the
 * shown count can be refreshed. The confirm button builds a payment record and posts it through
 * ChargeWebService, whose raw Content string is kept in resultData and handed to a payment
 * activity in this package. When that activity reports success, confirmPay reads the charge id
 * from resultData and posts a confirmation. On success the screen then either broadcasts a refresh
 * or opens MyCountryIndustryActivity, and closes.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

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
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvOrderDetail;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderActivity extends BaseActivity {
	private ImageView img, imgzfb ,imgwx ,imgyl;
	private TextView tvTitle, tvCount, tvOrderInfo, tvPrice;
	private RelativeLayout rlzfb, rlwx, rlyl;
	private LinearLayout llOrderInfo;
	private Button btn;
	private String fOID;// orderID
	private int payway = 0;// 0:支付宝 1：微信 5：银联
	private String imgUrl;
	private String cName;
	private float price;
	private int count;
	/**
	 * Handles only the PostHvPayment request, passing its Content string through untouched so the
	 * payment activity gets the charge JSON verbatim.
	 */
	private ChargeWebService chargeWebService;
	/**
	 * Charge JSON from the latest PostHvPayment success; it is cleared when a new payment request
	 * starts and read by confirmPay for the charge id.
	 */
	private String resultData;
	private MciHvPaymentRecord model;
	private String fNo;// orderNo
	/**
	 * 1 means an existing order is being paid: this triggers the detail fetch, and a confirmed
	 * payment broadcasts a refresh instead of opening a new screen.
	 */
	private int frommyci = 0;
	/**
	 * Matched in onActivityResult to pick out the reply from the payment activity.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.commodity_buy_selectpayway);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		initView(view);
		setTitleBarText("", "选择支付方式", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		resultData = null;
		// This activity is the NetListener, so charge replies reach the same onSuccess and
		// onFailed as mWebService replies and are told apart by tag.
		chargeWebService = new ChargeWebService(mContext, this);
	}

	@SuppressWarnings("deprecation")
	private void initView(View view) {
		img = (ImageView) view.findViewById(R.id.selectpayway_img);

		// Height is half the screen width (see getHight); for example, a 1080 px wide screen gives
		// a 540 px tall image.
		img.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, getHight()));
		imgzfb = (ImageView) view.findViewById(R.id.selectpayway_iv_zfb);
		imgwx = (ImageView) view.findViewById(R.id.selectpayway_iv_wx);
		imgyl = (ImageView) view.findViewById(R.id.selectpayway_iv_yl);
		tvTitle = (TextView) view.findViewById(R.id.selectpayway_commodityName);
		tvCount = (TextView) view.findViewById(R.id.selectpayway_count);
		tvOrderInfo = (TextView) view.findViewById(R.id.selectpayway_orderinfo_tv);
		tvPrice = (TextView) view.findViewById(R.id.selectpayway_price);

		rlzfb = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_zfb);
		rlzfb.setOnClickListener(this);
		rlwx = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_wx);
		rlwx.setOnClickListener(this);
		rlyl = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_yl);
		rlyl.setOnClickListener(this);
		llOrderInfo = (LinearLayout) view
				.findViewById(R.id.selectpayway_orderinfo_ll);
		llOrderInfo.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.selectpayway_btn);
		btn.setOnClickListener(this);
		
		// A missing price or count extra defaults to 0.
		fOID = getIntent().getStringExtra("orderId");
		fNo = getIntent().getStringExtra("orderNo");
		cName = getIntent().getStringExtra("cName");
		imgUrl = getIntent().getStringExtra("Img");
		price = getIntent().getFloatExtra("price", 0);
		count = getIntent().getIntExtra("count", 0);
		frommyci = getIntent().getIntExtra("frommyci", 0);
		// The detail request is asynchronous, so initData first shows the count extra and the
		// GetHvOrderDetail reply later overwrites it.
		if (frommyci == 1) {
			getHvOrderDetail();
		}
		
		initData();
	}

	private void initData() {
		ImageLoader.getInstance().displayImage(imgUrl, img);
		tvTitle.setText(cName);
		tvOrderInfo.setText(fNo);
		tvPrice.setText("¥" + price);
		tvCount.setText("数量：" + count);
	}
	//获取支付凭证
	private void getHvBrandsOrderList() {
		// Stays unclickable until onSuccess or onFailed re-enables it, so a second payment request
		// can't be sent while one is pending.
		btn.setClickable(false);
		resultData = null;
		Object[] requestJsonObjects = {model};
		// The tag PostHvPayment routes the reply back to onSuccess, where the payment activity is
		// launched.
		KLApplication.getInstance().doChargeRequest(this, "PostHvPayment",
				BuyCommodityWebParam.paraPostHvPayment, requestJsonObjects, chargeWebService,
				chargeWebService);
	}
	//确认订单状态
	private void confirmPay() {
		String[] requestJsonAttrs = {"result"};
		try {
			// A missing id or malformed JSON lands in the catch and shows a toast instead of
			// sending the confirmation.
			JSONObject jsonObject = new JSONObject(resultData);
			String chargeID = jsonObject.getString("id");
			// Only the charge id is sent, wrapped in a Charge object under the attribute name
			// result.
			Charge result = new Charge();
			result.setId(chargeID);
			Object[] requestJsonObjects = {result};
			KLApplication.getInstance().doRequest(mContext, "PostHvPaymentResultcConfirmed",
					requestJsonAttrs, requestJsonObjects, mWebService,
					mWebService);
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("订单确认异常,请联系客服人员查询订单状态.");
		}
		
	}
	//根据订单ID获取订单详细信息，主要用于获取数量
	private void getHvOrderDetail() {
		Object[] requestJsonObjects = {fOID};
		KLApplication.getInstance().doRequest(this, "GetHvOrderDetail",
				BuyCommodityWebParam.paraGetHvOrderDetail, requestJsonObjects, mWebService,
				mWebService);
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostHvPayment")) {
			if (response.getContent() != null) {
				String data = response.getContent().toString();
				resultData = data;
				Intent intent = new Intent();
				String packageName = getPackageName();
				// The target activity is resolved inside this app's own package, and the charge
				// JSON is passed under the extra key on the next line.
				ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			}else {
				showToast("处理支付凭证出错");
			}
		}else if (mTag.equals("PostHvPaymentResultcConfirmed")) {
			showToast("确认成功，请到我的订单中查询。");
			// An order opened from another screen is refreshed there by broadcast; otherwise the
			// user is taken to MyCountryIndustryActivity. Either way this screen closes.
			if (frommyci == 1) {
				Intent intent = new Intent();
				intent.setAction("myorders.refresh");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}else {
				startKLActivity(MyCountryIndustryActivity.class, new Intent());
			}
			finish();
		}else if (mTag.equals("GetHvOrderDetail")) {
			Type zipType = new TypeToken<MciHvOrderDetail>() {
			}.getType();
			MciHvOrderDetail order;
			if (response.getContent() != null) {
				setContentLayoutVisible(true);
				setProgressBarVisible(false);
				// Unpacks the content into an MciHvOrderDetail using the TypeToken; only the count
				// label is updated from it.
				RequestHelper.pharseZipResult(response, zipType);
				order = (MciHvOrderDetail) response.getContent();
				tvCount.setText("数量：" + order.getFCount());
			}
		}
		// Re-enabled after every tag, including replies that showed nothing.
		btn.setClickable(true);
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostHvPaymentResultcConfirmed")) {
			if (errorMsg != null) {
				showToast("支付确认失败");
			}
		}
		// ChargeWebService passes null after it has already toasted a network error, so nothing
		// more is shown in that case.
		if (errorMsg != null) {
			showToast(errorMsg);
		}
		btn.setClickable(true);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.selectpayway_orderinfo_ll:
			Intent intent = new Intent();
			intent.putExtra("orderId", fOID);
			startKLActivity(OrderInfoActivity.class, intent);
			break;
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
		case R.id.selectpayway_btn:
			// The record carries the order number fNo (not fOID) as FOID, the chosen pay type (0
			// if no row was tapped) and the device IP.
			model = new MciHvPaymentRecord();
			model.setFOID(fNo);
			model.setFPayType(payway);
			model.setFIpAddress(MobileUtils.GetHostIp());
			getHvBrandsOrderList();
			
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
	 * Resets all three pay-type icons so that only the tapped row shows as checked.
	 */
	private void cleanselect() {
		imgzfb.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgwx.setBackgroundResource(R.drawable.icon_memberrel_unselect);
		imgyl.setBackgroundResource(R.drawable.icon_memberrel_unselect);
	}

	@SuppressWarnings("deprecation")
	private int getHight() {
		// Integer arithmetic truncates; for example, a width of 1081 gives 540.
		return ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth() * 1 / 2;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// Any result string other than the four listed below is toasted exactly as
				// received.
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
				LogUtil.e("Payment", errorMsg + "  " + extraMsg);
				if (result.equals("success")) {
					confirmPay();
				} else {
					if (result.equals("fail")) {
						result = "支付失败，请重试";
					} else if (result.equals("cancel")) {
						result = "本次交易支付被取消";
					} else if (result.equals("invalid")) {
						result = "未安装支付插件";
					}
					showToast(result);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				showToast("本次交易被取消");
			} else if (resultCode == 2) {
				showToast("支付凭证不可用");
			}

		}
	}
	/**
	 * Request body for the confirmation call; it holds only the charge id.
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
	 * 自定义网络请求
	 * 
	 * */
	public class ChargeWebService implements Response.Listener<String>,
			Response.ErrorListener {

		/**
		 * mNetListener 请求完成的回调
		 */
		private WebService.NetListener mNetListener;
		/**
		 * cContext 上下文
		 */
		private Context cContext;
		

		/**
		 * 网路请求
		 * 
		 * @param cContext
		 *            网络请求上下文
		 * @param cInterface
		 *            网络请求结果的接口回调
		 */
		public ChargeWebService(Context cContext, WebService.NetListener cInterface) {
			this.mNetListener = cInterface;
			this.cContext = cContext;
		}

		/**
		 * Builds the MciResult by hand. When Success is true, Content, Msg and Zip are copied, and
		 * a missing key throws into the catch, which reports 数据异常. When Success is false, Msg goes
		 * to onFailed. The tag object is turned into a string for the listener.
		 */
		@Override
		public void onResponse(Object mTag, String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				boolean isSuccess = jsonObject.getBoolean("Success");
				if (isSuccess) {
					MciResult mResult = new MciResult();
					mResult.setSuccess(true);
					mResult.setContent(jsonObject.getString("Content"));
					mResult.setMsg(jsonObject.getString("Msg"));
					mResult.setZip(jsonObject.getBoolean("Zip"));

					if (mNetListener != null) {
						mNetListener.onSuccess(mTag.toString(), mResult);
					}
				} else {
					if (mNetListener != null) {
						mNetListener.onFailed(mTag.toString(),
								jsonObject.getString("Msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (mNetListener != null) {
					mNetListener.onFailed(mTag.toString(), "数据异常");
				}
			}
		}

		@Override
		public void onErrorResponse(Object mTag, VolleyError error) {
			// Shows the network error itself, then reports null so the listener shows no second
			// message.
			ToastUtils.showMessage(cContext, ErrorHelper.getMessage(error,
					cContext), 500);
			if (mNetListener != null) {
				mNetListener.onFailed(mTag.toString(), null);
			}
		}
	}
}
