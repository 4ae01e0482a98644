/*
 * Shows one village-product order, fetched by id from the web service, and lets a buyer cancel it
 * while unpaid or a merchant confirm it. onCreate builds the views, reads the intent extras in
 * initView, then sends "GetHvOrderDetail". onSuccess parses the reply into info, and setData fills
 * every field from it. The bottom button is first set from the merchant state in initView, then
 * adjusted by setPayState once the order state is known. Cancel and confirm results are announced
 * to other screens through local broadcasts.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvOrderDetail;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYKnowingLife.Extend.Hotel.adapter.HotelProsessAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity extends BaseActivity {
    /**
     * Checked before the detail request is sent, and reset to false when that request succeeds or
     * fails.
     */
    private boolean isLoading = false;
    // 判断是否来自商家
    private boolean isBusiness = false;
    /**
     * Root view returned by loadContentView, kept so setProgress can look up the progress grid
     * later.
     */
    private View view;
    /**
     * Order id from the "orderId" extra. It is the only request value sent for detail, cancel and
     * confirm.
     */
    private String id;
    /**
     * Merchant-side state from the "businessState" extra, default 0. A value of 1 shows the
     * confirm button and 2 shows the confirmation rows; any other value leaves the layout
     * defaults.
     */
    private int businessState;
    // 订单图片
    private ImageView img;
    // 订单号
    private TextView tvOrdernum;
    // 订单价格
    private TextView tvOrderPrice;
    // 商品名称
    private TextView tvName;
    // 商品数量
    private TextView tvCount;
    // 预约时间
    private TextView tvbTime;
    // 预订人 姓名、电话
    private TextView tvbName, tvbPhone;
    // 收件人 姓名、电话
    private TextView tvpName, tvpPhone;
    // 地址
    private TextView tvpAddr;
    // 留言
    private TextView tvNote;
    // 支付状态
    private TextView tvPayState;
    // 支付价格
    private TextView tvPayPrice;
    // 支付方式
    private TextView tvPayWay;
    // 支付时间
    private TextView tvPayTime;

    // 确认节点
    private TextView tvMerchant, tvMerchantTime;
    /**
     * Operator confirmation node: name and confirmation time.
     */
    private TextView tvOperation, tvOperationTime;
    // 底部
    private Button btn;
    //支付信息布局
    private LinearLayout llPayInfo;
    /**
     * Row holding the merchant and operator confirmation nodes. It is shown for a merchant in
     * state 2 or after a confirm succeeds, and always hidden for buyers by setPayState.
     */
    private LinearLayout llnotarize;

    /**
     * Order detail parsed in onSuccess. It stays null until a detail reply with content arrives,
     * so onClick checks it first.
     */
    private MciHvOrderDetail info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = loadContentView(R.layout.orderinfo_layout);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        // initView must run before getHvOrderDetail, because it reads the id that the request
        // sends.
        initView(view);
        setTitleBarText("", "村品订单详情", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        getHvOrderDetail();
    }

    /**
     * 初始化布局控件
     */
    private void initView(View view) {
        img = (ImageView) view.findViewById(R.id.orderinfo_img);
        // The image height is half the screen width: a 1080-pixel-wide display gives a
        // 540-pixel-tall image.
        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getHight()));
        img.setOnClickListener(this);
        llPayInfo = (LinearLayout) view.findViewById(R.id.orderinfo_payinfo_ll);
        btn = (Button) view.findViewById(R.id.orderinfo_btn);
        btn.setOnClickListener(this);
        tvOrdernum = (TextView) view.findViewById(R.id.orderinfo_ordernum);
        tvOrderPrice = (TextView) view.findViewById(R.id.orderinfo_price);
        tvName = (TextView) view.findViewById(R.id.orderinfo_commodityName);
        tvCount = (TextView) view.findViewById(R.id.orderinfo_count);
        tvbTime = (TextView) view.findViewById(R.id.orderinfo_buytime);
        tvbName = (TextView) view.findViewById(R.id.orderinfo_buyuName);
        tvbPhone = (TextView) view.findViewById(R.id.orderinfo_buyuPhone);
        tvpName = (TextView) view.findViewById(R.id.orderinfo_pName);
        tvpPhone = (TextView) view.findViewById(R.id.orderinfo_pPhone);
        tvpAddr = (TextView) view.findViewById(R.id.orderinfo_paddr);
        tvNote = (TextView) view.findViewById(R.id.orderinfo_note);
        tvPayState = (TextView) view
                .findViewById(R.id.orderinfo_payinfo_state);
        tvPayPrice = (TextView) view
                .findViewById(R.id.orderinfo_payinfo_price);
        tvPayWay = (TextView) view.findViewById(R.id.orderinfo_payinfo_payway);
        tvPayTime = (TextView) view.findViewById(R.id.orderinfo_payinfo_time);
        llnotarize = (LinearLayout) view.findViewById(R.id.orderinfo_notarize_ll);
        tvMerchant = (TextView) view.findViewById(R.id.orderinfo_merchant_tv);
        tvMerchantTime = (TextView) view.findViewById(R.id.orderinfo_merchant_time_tv);
        tvOperation = (TextView) view.findViewById(R.id.orderinfo_operation_tv);
        tvOperationTime = (TextView) view.findViewById(R.id.orderinfo_operation_time_tv);
        id = getIntent().getStringExtra("orderId");
        // 判断是否来自商家
        Intent intent = getIntent();
        // Only the presence of the "business" extra marks the merchant side; its value is never
        // read.
        if (intent.getStringExtra("business") != null) {
            isBusiness = true;
            businessState = intent.getIntExtra("businessState", 0);
            if (businessState == 1) {//确认订单
                btn.setText("确认订单");
                btn.setVisibility(View.VISIBLE);
            } else if (businessState == 2) {
                llnotarize.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置订单进度
     */
    private void setProgress() {
		GridView progress = (GridView) view.findViewById(R.id.order_hotel_detail_public_process);
		List<String> list = new ArrayList<String>();
		list.add("预定");
		list.add("支付");
		list.add("完成");
		// The three step labels are passed to the adapter together with the order state and this
		// activity's name.
		HotelProsessAdapter pAdapter = new HotelProsessAdapter(mContext, list,info.getFState(), "OrderInfoActivity");
		progress.setAdapter(pAdapter);
    }

    /**
     * 设置页面数据
     */
    private void setData(){
        // Requires info to be set, since every line below dereferences it.
        setProgress();
        tvOrdernum.setText("订单号：" + info.getFOrderNO());
        tvName.setText(info.getReCName());
        tvCount.setText("数量："+info.getFCount());
        tvbTime.setText("预定时间  "+formatDate(info.getFBookTime()));
        // Non-breaking spaces spread out the three-character label. A null booker name or phone
        // shows as empty text.
        tvbName.setText("预\u00a0\u00a0订\u00a0\u00a0者\u00a0\u00a0"+(info.getFBookName()==null?"":info.getFBookName()));
        tvbPhone.setText("手机号码  "+(info.getFBookPhone()==null?"":info.getFBookPhone()));
        // Receiver name and phone are not null-checked, so string concatenation would show a null
        // value as the text "null".
        tvpName.setText("收\u00a0\u00a0件\u00a0\u00a0人\u00a0\u00a0"+info.getFReceverName());
        tvpPhone.setText("手机号码  "+info.getFReceverPhone());
        tvpAddr.setText(info.getFAddress());
        // The note row is hidden when the remark is null or empty.
        if(info.getFRemark()!=null&&!info.getFRemark().equals(""))
            tvNote.setText("留言：" + info.getFRemark());
        else tvNote.setVisibility(View.GONE);
        // The pay type is matched by substring: anything containing "alipay" becomes Alipay and
        // anything containing "wx" becomes WeChat. Other values are shown as they are, and null
        // shows as empty.
        String pType=info.getRePayType()==null?"":info.getRePayType();
        if(pType.contains("alipay"))pType="支付宝";
        else if (pType.contains("wx")) pType="微信";
        tvPayWay.setText("支付方式  "+pType);
        tvPayTime.setText("支付时间  "+formatDate(info.getRePayTime()));
        ImageLoader.getInstance().displayImage(info.getReCImg(), img, ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
        // Runs after the text is filled, so it can override the button state that initView set
        // from the merchant extras.
        setPayState(info.getFState());
        // The same FAmount is shown as both the order amount and the paid amount.
        setPrice(info.getFAmount(), info.getFAmount());
        tvMerchant.setText("商        家  " + info.getFMerchantName());
        tvMerchantTime.setText("确认时间  " + formatDate(info.getFMConfirmTime()));
        tvOperation.setText("运        营  " + info.getFOperatorName());
        tvOperationTime.setText("确认时间  " + formatDate(info.getFOperatorTime()));
    }

    /**
     * 获取订单详情
     */
    private void getHvOrderDetail(){
        if(!isLoading){
            Object[] values = { id };
            // The reply comes back to this activity's onSuccess or onFailed under the tag
            // "GetHvOrderDetail".
            KLApplication.getInstance().doRequest(this, "GetHvOrderDetail",
                    BuyCommodityWebParam.paraGetHvOrderDetail, values,
                    mWebService, mWebService);
        }
    }

    /**
     * 取消订单
     */
    private void postHvCancelOrder(){
        // The wait dialog is dismissed in onSuccess or onFailed under the "PostHvCancelOrder" tag.
        this.showDialogByStr("请稍后...");
        Object[] values = { id };
        KLApplication.getInstance().doRequest(this, "PostHvCancelOrder",
                BuyCommodityWebParam.paraGetHvOrderDetail, values,
                mWebService, mWebService);
    }

    /**
     * 确认订单
     */
    private void postHvConfirmOrder(){
        this.showDialogByStr("请稍后...");
        Object[] values = { id };
        KLApplication.getInstance().doRequest(this, "PostHvConfirmOrder",
                BuyCommodityWebParam.paraGetHvOrderDetail, values,
                mWebService, mWebService);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("GetHvOrderDetail")) {
            // The anonymous TypeToken subclass captures MciHvOrderDetail as a runtime Type for
            // parsing.
            Type zipType = new TypeToken<MciHvOrderDetail>() {
            }.getType();
            if (response.getContent() != null) {
                setContentLayoutVisible(true);
                setProgressBarVisible(false);
                // Must come before the content is read and cast to MciHvOrderDetail on the next
                // line.
                RequestHelper.pharseZipResult(response, zipType);
                info = (MciHvOrderDetail) response.getContent();
                setData();
            } else {
                setProgressBarVisible(false);
                showToast("未能获取订单信息");
            }
            isLoading=false;
        } else if(mTag.equals("PostHvCancelOrder")){//取消订单
            dimissDialog();
            this.showToast("订单已取消");
            Intent intent = new Intent();
            // Tells listening order lists to reload, then closes this screen, since the cancelled
            // order needs no further view.
            intent.setAction("myorders.refresh");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            finish();
        } else if(mTag.equals("PostHvConfirmOrder")){//确认订单
            dimissDialog();
            this.showToast("订单已确认");
            Intent intent = new Intent();
            // Tells listening merchant lists to reload. The detail is then fetched again, so the
            // new confirmation times appear, and the button is swapped for the confirmation rows.
            intent.setAction("mybusiness.refresh");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            getHvOrderDetail();
            btn.setVisibility(View.GONE);
            llnotarize.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.equals("GetHvOrderDetail")) {
            isLoading=false;
            setProgressBarVisible(false);
        }else if (mTag.equals("PostHvCancelOrder")) {
            dimissDialog();
        }else if (mTag.equals("PostHvConfirmOrder")) {
            dimissDialog();
        }
        // Any non-null error message is shown as a toast, whatever the tag.
        if (errorMsg != null) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.orderinfo_img:
                if (info == null) {
                    showToast("未能获取订单信息");
                    return;
                }
                Intent intent = new Intent();
                // The product id is passed as the "id" extra to the product detail screen.
                intent.putExtra("id", info.getFGID());
                startKLActivity(CountryIndustryProductDetailActivity.class,
                        intent);
                break;
            case R.id.orderinfo_btn:
                if (info == null) {
                    showToast("未能获取订单信息");
                    return;
                }
                // A merchant always sends a confirm, whatever the order state. A buyer's cancel is
                // sent only when the state is 1; other states do nothing.
                if (isBusiness) {//确认
                    postHvConfirmOrder();
                } else {//取消
                    if (info.getFState() == 1) {//未付款
                        postHvCancelOrder();
                    }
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
     * 得到图片的高度
     * @return
     */
    private int getHight() {
        // Integer arithmetic: width * 1 / 2 truncates, so a 1081-pixel width gives 540.
        return ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth()
                * 1 / 2;
    }

    /**
     * 设置几种价格样式
     *
     * @param orderPrice
     * @param PayPrice
     */
    private void setPrice(float orderPrice, float PayPrice) {
        // The float is concatenated directly, so 12.5 shows as "¥12.5" and 10 as "¥10.0". Only the
        // label is wrapped in a #333333 font tag and rendered through Html.fromHtml.
        String op = "订单金额\u00a0\u00a0\u00a5" + orderPrice;
        tvOrderPrice.setText(Html.fromHtml(op.replaceAll("订单金额",
                "<font color='#333333'>订单金额</font>")));
        String pp="支付金额\u00a0\u00a0\u00a5" + PayPrice;
        tvPayPrice.setText(Html.fromHtml(pp.replaceAll("支付金额", "<font color='#333333'>支付金额</font>")));
    }

    /**
     * 设置支付状态
     *
     * @param payState
     */
    private void setPayState(int payState) {
        // State 1 hides the pay info and, for buyers, relabels the button to cancel. State 5 hides
        // the pay info and the buyer's button. Any other state is shown as paid and also hides the
        // buyer's button.
        if (payState == 1) {
            llPayInfo.setVisibility(View.GONE);
            if (!isBusiness) {
                btn.setText("取消订单");
            }
        } else if (payState == 5) {
            llPayInfo.setVisibility(View.GONE);
            if (!isBusiness) {
                btn.setVisibility(View.GONE);
            }
        } else {
            tvPayState.setText("已支付");
            if (!isBusiness) {
                btn.setVisibility(View.GONE);
            }
        }
        // Buyers never see the merchant and operator confirmation rows.
        if (!isBusiness) {
            llnotarize.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化时间
     * @param date
     * @return
     */
    private String formatDate(String date){
        // Cuts the text at the last colon, so "10:30:45" becomes "10:30". Null, empty, or text
        // with no colon after index 0 gives "".
        if(date!=null&&date.length()>0){
            int lastIndexOf = date.lastIndexOf(":");
            if(lastIndexOf>0){
                return date.substring(0,lastIndexOf);
            }
        }
        return "";
    }
}
