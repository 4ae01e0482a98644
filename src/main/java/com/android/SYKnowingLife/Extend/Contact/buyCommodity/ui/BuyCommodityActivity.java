/*
 * Places an order for one product whose name, unit price, ID and image URL come from intent
 * extras. The totals follow the quantity control. The booker fields are prefilled from the current
 * user, and the recipient is prefilled from the JSON address saved after the last successful
 * order. A recipient can also arrive through the "addnewAddress" local broadcast. Both paths go
 * through setpAddress, which sets FAID. The order button validates the booker and FAID, builds an
 * MciHvOrder and sends it under the tag "PostHvOrder". On success it saves the recipient and opens
 * GetOrderActivity with the order details.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvAddressItem;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvOrder;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.view.AddAndSubView;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class BuyCommodityActivity extends BaseActivity {
	private ImageView img;
	private TextView tvTitle, tvAddrecipients, tvCount, tvPrice;
	private EditText etUName, etUPhone, etPName, etPPhone, etPAddr, etNote;
	private LinearLayout llAddrecipients, llRecipients;
	private Button btn;
	private AddAndSubView aasv;

	/**
	 * Registered in onCreate. handleReceiver acts on this action, which AddNewAddressActivity
	 * sends after saving an address.
	 */
	private String[] actions = { "addnewAddress" };
	private boolean isLoading = false;

	private float price;
	private float totalPrice;
	private String cName;
	/**
	 * FAID is the selected recipient's address ID. It stays null until setpAddress runs, and
	 * ValidateData blocks the order while it is empty.
	 */
	private String uName, uPhone, Imgurl, FBID = "", FAID;
	/**
	 * fType is not assigned in this class, so the order carries its int default of 0.
	 */
	private int fType;
	private MciHvOrder order;
	private MciHvAddressItem pAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View flContent = loadContentView(R.layout.commodity_buy_layout);
		initView(flContent);

		setContentLayoutVisible(true);
		setProgressBarVisible(false);

		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "一村一品订购", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		registerReceiver(actions);
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("addnewAddress".equals(intent.getAction())) {
			// The extra is a serialized MciHvAddressItem, and it replaces any address restored in
			// initData.
			pAddress = (MciHvAddressItem) intent.getSerializableExtra("address");
			setpAddress();
		}
	}

	private void initView(View flContent) {
		img = (ImageView) flContent.findViewById(R.id.commodity_buy_img); // 商品图片
		// The image is given a height of half the screen width; a 1080 px wide screen gives 540
		// px.
		img.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getHight()));
		tvTitle = (TextView) flContent
				.findViewById(R.id.commodity_buy_commodityName); // 商品标题
		tvAddrecipients = (TextView) flContent
				.findViewById(R.id.commodity_buy_addrecipients_tv); // 添加收货人文本
		tvCount = (TextView) flContent.findViewById(R.id.commodity_buy_count); // 商品总价
		tvPrice = (TextView) flContent.findViewById(R.id.commodity_buy_price); // 实付总价
		etUName = (EditText) flContent.findViewById(R.id.commodity_buy_uname); // 预订人姓名
		etUPhone = (EditText) flContent.findViewById(R.id.commodity_buy_uphone); // 预订人手机
		etPName = (EditText) flContent.findViewById(R.id.commodity_buy_rname); // 收货人姓名
		etPPhone = (EditText) flContent.findViewById(R.id.commodity_buy_rphone); // 收货人手机

		etPAddr = (EditText) flContent.findViewById(R.id.commodity_buy_raddr); // 收货人地址

		etNote = (EditText) flContent.findViewById(R.id.commodity_buy_note); // 给卖家留言

		llAddrecipients = (LinearLayout) flContent
				.findViewById(R.id.commodity_buy_addrecipients_ll); // 添加收货人
		llAddrecipients.setOnClickListener(this);

		llRecipients = (LinearLayout) flContent
				.findViewById(R.id.commodity_buy_rll);
		btn = (Button) flContent.findViewById(R.id.commodity_buy_btn);
		btn.setOnClickListener(this);
		aasv = (AddAndSubView) flContent.findViewById(R.id.commodity_buy_aasv); // 加减
		aasv.setButtonBgColor(0xFFFFFFFF, 0xFFFFFFFF);
		aasv.setButtonTextSize(18, 18);
		aasv.setEditTextbg(R.drawable.btn_chat_msgedit_n);
		// Each quantity change recomputes totalPrice and both price labels.
		aasv.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {

			@Override
			public void onNumChange(View view, int num) {
				setPrice();
			}
		});

		cName = getIntent().getStringExtra("cName");
		// price falls back to 0 if the extra is missing, which makes every total 0.
		price = getIntent().getFloatExtra("price", 0);
		FBID = getIntent().getStringExtra("id");
		Imgurl = getIntent().getStringExtra("imgUrl");
		// This runs after price is read, because setPrice multiplies it by the quantity control's
		// current number.
		setPrice();

		initData();
	}

	private void initData() {
		tvTitle.setText(cName);
		ImageLoader.getInstance().displayImage(Imgurl, img);
		etUName.setText(UserUtil.getInstance().getFName());
		etUPhone.setText(UserUtil.getInstance().getFMobiPhone());

		// "bcaAddr" is written only in onSuccess. An empty value means no order has been placed
		// yet, so no recipient is shown.
		String addr = SharedPreferencesUtil.getStringValueByKey("bcaAddr", "");
		if (!StringUtils.isEmpty(addr)) {
			pAddress = JsonUtil.json2Obj(addr, MciHvAddressItem.class);
			setpAddress();
		}
	}

	private void postHvOrder() {
		if (!isLoading) {
			showDialogByStr("正在生成订单...");

			// order is built in onClick just before this call.
			Object[] values = { order };
			KLApplication.getInstance().doRequest(this, "PostHvOrder",
					BuyCommodityWebParam.paraPostHvOrder, values, mWebService,
					mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostHvOrder")) {
			dimissDialog();
			// The recipient is saved only after the order succeeds, so initData can restore it
			// next time.
			SharedPreferencesUtil.setStringValueByKey("bcaAddr",
					JsonUtil.toJson(pAddress));

			showToast("订单已生成");

			// The reply message is split on commas. For "123,SN456", orderNo is "SN456" and,
			// because there are exactly two parts, orderId is "123".
			String[] rep = response.getMsg().split(",");

			Intent intent = new Intent();
			intent.putExtra("orderNo", rep[1]);
			if (rep.length == 2) {
				intent.putExtra("orderId", rep[0]);
			}
			intent.putExtra("cName", cName);
			intent.putExtra("Img", Imgurl);
			// This is the total last computed by setPrice for the current quantity.
			intent.putExtra("price", totalPrice);
			intent.putExtra("count", aasv.getNum());
			startKLActivity(GetOrderActivity.class, intent);

			finish();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostHvOrder")) {
			dimissDialog();
			if (errorMsg != null) {
				showToast(errorMsg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		Intent intent;
		switch (v.getId()) {
		case R.id.commodity_buy_addrecipients_ll:
			// 进入个人收货地址列表
			intent = new Intent();
			startKLActivity(MyAddressActivity.class, intent);
			break;
		case R.id.commodity_buy_btn:
			// 订购
			if (ValidateData()) {
				order = new MciHvOrder();
				// Only the address ID is sent. The recipient name, phone and address fields are
				// for display and are not read here.
				order.setFAID(FAID);
				order.setFBID(FBID);
				order.setFBookName(uName);
				order.setFBookPhone(uPhone);
				order.setFCount(aasv.getNum());
				order.setFRmark(etNote.getText().toString().trim());
				order.setFType(fType);
				postHvOrder();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
		HideInputToken(btn);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	/*
	 * 设置价格
	 * 包括：商品总价，实付总价
	 */
	private void setPrice() {
		// For example, price 12.5 and quantity 3 give 37.5. tvCount then shows "¥12.5×3=¥37.50",
		// because the pattern groups thousands and forces two decimals (1234.5 becomes
		// "1,234.50").
		totalPrice = price * aasv.getNum();
		DecimalFormat myformat1 = new DecimalFormat("###,###.00");
		tvCount.setText("¥" + price + "×" + aasv.getNum() + "=¥"
				+ myformat1.format(totalPrice));
		// This label joins the raw float, so the same 37.5 shows as "¥37.5" with no fixed
		// decimals.
		String tp = "实付总价：¥" + totalPrice;
		// Wrapping the label text in a font tag colours only the label, leaving the amount in the
		// view's own colour. The label has no regex special characters, so replaceAll matches it
		// literally.
		tvPrice.setText(Html.fromHtml(tp.replaceAll("实付总价：",
				"<font color='#333333'>" + "实付总价：" + "</font>")));
	}

	private void setpAddress() {
		FAID = pAddress.getFAID();
		llRecipients.setVisibility(View.VISIBLE);
		etPName.setText(pAddress.getFName());
		etPPhone.setText(pAddress.getFPhone());
		etPAddr.setText(pAddress.getFAddress());
		// Once a recipient is set, the add-recipient prompt changes to "修改" (edit).
		tvAddrecipients.setText("修改");
	}

	@SuppressWarnings("deprecation")
	private int getHight() {
		// Integer arithmetic: a width of 1081 gives 1081 * 1 / 2 = 540.
		return ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth()
				* 1 / 2;
	}

	/*
	 * 验证输入数据
	 */
	private boolean ValidateData() {
		boolean result = false;
		// These are stored in fields so that onClick can copy them into the order.
		uName = etUName.getText().toString().trim();
		uPhone = etUPhone.getText().toString().trim();

		if (StringUtils.isEmpty(uName)) {
			showToast("请输入正确的预订人姓名");
			return result;
		}

		if (StringUtils.isEmpty(uPhone) || !StringUtils.isMobileNO(uPhone)) {
			showToast("请输入正确的预订人手机号码");
			return result;
		}

		// The recipient is checked only by its address ID, not by the recipient text fields.
		if (StringUtils.isEmpty(FAID)) {
			showToast("请填写正确的收货人信息");
			return result;
		}

		result = true;
		return result;
	}
}
