/*
 * Shows an order that is waiting for confirmation by a service agent, built only from values
 * passed in the launching intent. initView reads every extra into fields, and setData then fills
 * the agent photo, product image, tips, times, price and summary. Tapping the contact text dials
 * the agent's phone. Tapping the order row opens OrderHotelDetailsActivity with the order id. The
 * network callbacks are empty because this screen sends no requests.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderHotelNoAffirmActivity extends BaseActivity {
	private ImageView imgheader,img;
	private TextView tvTips,tvTalk,tvOrderInfo,tvCheckTime,tvLeaveTime,tvPrice,tvSummary;
	private LinearLayout llOderInfo;
	/**
	 * These initial values are replaced in initView, where getStringExtra returns null for any
	 * extra that is absent.
	 */
	private String serviceName,servicePhone = "",checkTime,leaveTime,serviceHeaderUrl,orderNo,imgUrl,summary,id,FHouseType = "",FVName = "";
	private float price;
	private int FRemarkCount =0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.orderhotelnoaffirm_layout);
		initView(view);
				
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "订单待确认", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View view) {
		imgheader = (ImageView) view.findViewById(R.id.noaffim_photo);
		img = (ImageView) view.findViewById(R.id.orderhotel_img);
		tvTips = (TextView) view.findViewById(R.id.noaffim_tips);
		tvTalk = (TextView) view.findViewById(R.id.noaffim_talk_tv);
		tvTalk.setOnClickListener(this);
		tvOrderInfo = (TextView) view.findViewById(R.id.noaffim_orderinfo_tv);
		tvCheckTime = (TextView) view.findViewById(R.id.noaffim_checkTime_tv);
		tvLeaveTime = (TextView) view.findViewById(R.id.noaffim_leaveTime_tv);
		tvPrice = (TextView) view.findViewById(R.id.noaffim_price_tv);
		tvSummary = (TextView) view.findViewById(R.id.orderhotel_commodityName);
				
		llOderInfo = (LinearLayout) view.findViewById(R.id.noaffim_orderinfo_ll);
		llOderInfo.setOnClickListener(this);
		
		serviceName = getIntent().getStringExtra("serviceName");
		servicePhone  = getIntent().getStringExtra("servicePhone");
		serviceHeaderUrl = getIntent().getStringExtra("serviceHeaderUrl");
		orderNo = getIntent().getStringExtra("orderNo");
		checkTime = getIntent().getStringExtra("checkTime");
		leaveTime = getIntent().getStringExtra("leaveTime");
		imgUrl = getIntent().getStringExtra("imgUrl");
		summary = getIntent().getStringExtra("summary");
		// Defaults to 0 when the extra is missing, which is shown as 0.0.
		price = getIntent().getFloatExtra("price", 0f);
		id = getIntent().getStringExtra("id");		
		FHouseType = getIntent().getStringExtra("FHouseType");		
		FVName = getIntent().getStringExtra("FVName");		
		FRemarkCount = getIntent().getIntExtra("FRemarkCount", 0);	
		
		setData();
	}
	
	private void setData(){
		// The agent photo shows the default avatar while loading and on failure. The product image
		// uses ImageLoader's defaults.
		DisplayImageOptions op = new DisplayImageOptions.Builder(). 
				showImageOnLoading(R.drawable.bg_group_member_avatar_defult).
				showImageOnFail(R.drawable.bg_group_member_avatar_defult).build();
		ImageLoader.getInstance().displayImage(serviceHeaderUrl, imgheader,op);
		ImageLoader.getInstance().displayImage(imgUrl, img);	
		
		tvTips.setText("请耐心等待客户专员"+serviceName+"为你进行确认");
		tvTalk.setText("联系"+serviceName);
		tvOrderInfo.setText(orderNo+"");
		tvCheckTime.setText("到达时间："+ checkTime);
		tvLeaveTime.setText("离开时间："+ leaveTime);		
		// Only the label is wrapped in a grey font tag, so the yen sign and amount keep the view's
		// own color. A price of 128.5 shows the label followed by ¥128.5.
		String tp = "实付总价：\u00A5" + price;
        tvPrice.setText(Html.fromHtml(tp.replaceAll("实付总价：",
        		"<font color='#333333'>实付总价："+"</font>")));
        
        // The literal text null counts as no summary, and then only the room type, review count
        // and name are shown. Otherwise the summary gets its own line above them.
        if(summary == null || summary.equals("") || summary.equals("null")){
        	tvSummary.setText(FHouseType+"    "+ FRemarkCount +"人评论    "+ FVName );
        }else{
        	tvSummary.setText(summary+"\r\n"+FHouseType+"    "+ FRemarkCount +"人评论    "+ FVName );
        }		
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.noaffim_talk_tv:
			// Only a missing extra is caught here; an empty phone string is still passed to
			// CallUtil.
			if(servicePhone == null){
				showToast("未能获取客服电话");
			}else{
				CallUtil.DialPhone(this, servicePhone);
			}			
			break;		
		case R.id.noaffim_orderinfo_ll:
			Intent intent = new Intent();
			// The details screen receives only the order id.
			intent.putExtra("id", id);
			startKLActivity(OrderHotelDetailsActivity.class, intent);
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
}
