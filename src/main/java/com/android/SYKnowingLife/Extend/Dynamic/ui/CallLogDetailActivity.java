/*
 * Shows one call-log entry, passed in as the Serializable "log" extra: its photo, name, number,
 * job, company or region, and every logged call for that number from CallLogSQLManager. onCreate
 * loads the entry before building views, and initValues fills them and, for cell numbers, starts
 * the GetSysCloVoipInfo lookup. Results come back through onSuccess and onFailed under their
 * request tags. The lookup result is posted to mHandler, which switches the chat, invite and SMS
 * controls and stores the callee in mciCloVoipInfo, and onClick later reads that field. isCollect
 * carries the member's favourite state between the toggle click, the PostSiteMemberCollect request
 * and its callbacks.
 */
package com.android.SYKnowingLife.Extend.Dynamic.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.CircleImageView;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYKnowingLife.Extend.Dynamic.Adapter.CallDetailAdapter;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.LocalBean.CallEntity;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUserCloVoip;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.Extend.User.view.ShowImageView;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.ChattingActivity;
import com.android.SYKnowingLife.ThirdPart.IMChat.VoipAccountBean;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 类功能说明: 通话详情页
 */
public class CallLogDetailActivity extends BaseActivity implements ShareManager.SharedCallBack{
	/**
	 * Message codes for mHandler; onSuccess and onFailed set them as Message.what for the VoIP
	 * lookup result.
	 */
	protected static final int FAILED = 1;
	protected static final int SUCCESS = 0;

	/**返回按钮**/
	private ImageButton btnBack;

	/**头像**/
	private CircleImageView ivPhoto;

	/**姓名**/
	private TextView tvMemberName;

	/**电话号码**/
	private TextView tvNumber;

	/**地址或者公司名称*/
	private TextView tvAddressOrCompany;

	/**公司名称*/
	private TextView tvCompanyName;

	/**通话详情历史记录列表*/
	private ListView lvHistory;

	/**收藏**/
	private CheckBox cbCollect;

	/**添加**/
	private LinearLayout llAdd;

	/**聊天按钮布局**/
	private LinearLayout llChat;

	/**通话记录实体**/
	private CallEntity callEntry;

	/**通话记录列表**/
	private ArrayList<CallEntity> callEntryList;

	/**是否收藏标志**/
	private boolean boolCollect;

	/**
	 * 1 means the member is a favourite, 0 means not; read from ContactSQLManager only for named
	 * entries. updateCollectView flips it before the request is sent, and onFailed flips it back.
	 */
	private int isCollect;

	private TextView tvDelete;

	/**选择弹出框**/
	private GetPhotoView getPhotoView;

	/**
	 * Built in onCreate from four string resources; used as both the direct SMS body and the
	 * WeChat share text.
	 */
	private String shareContent="";
	private int shareType = 0;

	/**
	 * Holds whichever confirm dialog was built last, so the listener callbacks can dismiss it
	 * through this field.
	 */
	private AppBaseDialog sdialog;
	private TextView tvInvite;
	private TextView tvChat;

	/**
	 * Null until a GetSysCloVoipInfo lookup succeeds. onClick uses it to choose between opening a
	 * chat and offering an invite, and to pick the number to dial.
	 */
	private MciCloVoipInfo mciCloVoipInfo;
	private RelativeLayout progressBarRelativeLayout;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because initView ends in initValues, which reads callEntry and
		// callEntryList.
		initData();
		initView();
		ShareManager.getInstance().configPlatforms(this);
		// Concatenated in the order: start text, app name, end text, download page.
		shareContent = getResources().getString(R.string.socialize_share_content_start)+getResources().getString(com.KnowingLife.Core.R.string.app_name)+getResources().getString(R.string.socialize_share_content_end)+
				getResources().getString(R.string.app_download_page);
		SharedPreferencesUtil
				.setIntValueByKey("isComeNotice", 0);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (getIntent()!=null) {
			callEntry=(CallEntity)getIntent().getSerializableExtra("log");
		}else {
			finish();
		}
		// Loads every stored call for the same phone number; CallDetailAdapter lists them in
		// lvHistory.
		callEntryList=CallLogSQLManager.getInstance().getCallLog(callEntry.getsPhoneNum());
	}

	@SuppressLint("InflateParams")
	private void initView() {
		View view=loadContentView(R.layout.dynamic_call_log_detail_layout);
		ivPhoto=(CircleImageView) view.findViewById(R.id.status_call_detail_info_member_icon);
		tvMemberName=(TextView) view.findViewById(R.id.status_call_detail_info_member_name);
		tvNumber=(TextView) view.findViewById(R.id.status_call_detail_info_phone_number);
		tvNumber.setOnClickListener(this);
		tvAddressOrCompany=(TextView) view.findViewById(R.id.status_call_detail_info_address_or_company);
		lvHistory=(ListView) view.findViewById(R.id.status_call_detail_info_callLog_history);
		cbCollect=(CheckBox) view.findViewById(R.id.status_call_detail_info_collect_cb);
		cbCollect.setOnClickListener(this);
		llAdd=(LinearLayout) view.findViewById(R.id.status_call_detail_info_add);
		llAdd.setOnClickListener(this);
		llChat=(LinearLayout) view.findViewById(R.id.status_call_detail_info_chat);
		llChat.setOnClickListener(this);
		llChat.setVisibility(View.GONE);
		tvInvite=(TextView) view.findViewById(R.id.status_call_detail_info_invite_tv);
		tvInvite.setOnClickListener(this);
		tvInvite.setVisibility(View.GONE);
		progressBarRelativeLayout = (RelativeLayout) view.findViewById(R.id.call_log_detail_pb_loading);
		progressBarRelativeLayout.setVisibility(View.VISIBLE);

		tvChat=(TextView) view.findViewById(R.id.status_call_detail_chat_tv);
		tvChat.setOnClickListener(this);

		// The right-hand title button reads as delete and leads to onRightClick.
		setTitleBarText("",getResources().getString(R.string.status_call_detail_title), getResources().getString(R.string.status_call_detail_delete));
		showTitleBar(true, true, true);
		setContainerViewVisible(true, false, true);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);

		initValues();
	}

	/**
	 * 初始化页面控件值
	 */
	private void initValues() {
		CallDetailAdapter adapter=new CallDetailAdapter(this, callEntryList);
		lvHistory.setAdapter(adapter);

		boolean isMember=false;
		// A non-empty name marks the caller as a member. Only members get a favourite state and a
		// visible collect checkbox.
		if (callEntry.getsName()!=null&&!callEntry.getsName().isEmpty()) {
			isMember=true;
		}

		if (isMember) {
			// Stored state, keyed by the site member id, picks the icon: icon_favorite_add when
			// collected, icon_favorite otherwise.
			isCollect=ContactSQLManager.getInstance().getIsMemberCollected(callEntry.getSiteMemberId());
			if (isCollect==1) {
				cbCollect.setButtonDrawable(R.drawable.icon_favorite_add);
			}else {
				cbCollect.setButtonDrawable(R.drawable.icon_favorite);
			}
		}else {
			cbCollect.setVisibility(View.GONE);
		}
		// A server image URL takes priority. Without one, the device contacts provider is searched
		// by phone number.
		if (callEntry.getsImageURL() != null
				&& !callEntry.getsImageURL().equals("")) {
			new ShowImageView(mContext).setPicture(ivPhoto,
					callEntry.getsImageURL(),
					R.drawable.icon_more_account_head);
		} else {
			// 通过联系人电话号码查找到联系人id
			Uri uriNumber2Contacts = Uri
					.parse("content://com.android.contacts/"
							+ "data/phones/filter/"
							+ callEntry.getsPhoneNum());
			Cursor cursorCantacts = getContentResolver().query(
					uriNumber2Contacts, null, null, null, null);
			// Only the first matching contact is used. Its contact_id gives the contact URI, whose
			// photo stream is decoded; a null bitmap falls back to the default head icon.
			if (cursorCantacts.getCount() > 0) {
				cursorCantacts.moveToFirst();
				Long contactID = cursorCantacts.getLong(cursorCantacts
						.getColumnIndex("contact_id"));
				// 根据联系人的ID获取联系人的头像Bitmap
				Uri uri = ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI, contactID);
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(getContentResolver(), uri);
				Bitmap btContactImage = BitmapFactory.decodeStream(input);
				Log.i("info", "bt======" + btContactImage);
				if (btContactImage == null) {
					ivPhoto.setImageResource(R.drawable.icon_more_account_head);
				} else {
					ivPhoto.setImageBitmap(btContactImage);
				}
			} else {
				ivPhoto.setImageResource(R.drawable.icon_more_account_head);
			}
			// Closed on both branches, after any photo has been read from it.
			cursorCantacts.close();
		}


		tvCompanyName=(TextView) findViewById(R.id.status_call_detail_info_address_or_company_name);
		if (callEntry.getsName()!=null&&!callEntry.getsName().equals("")) {
			tvMemberName.setText(callEntry.getsName());
		}else {
			tvMemberName.setText(callEntry.getsPhoneNum());
		}
		// Region, company and job are normalised from null to "", so the equals("") checks below
		// can treat missing and empty alike.
		String strRegion="";
		if (callEntry.getsRegion()==null) {
			strRegion="";
		}else {
			strRegion=callEntry.getsRegion();
		}

		String strCompany="";
		if (callEntry.getsFCName()==null) {
			strCompany="";
		}else {
			strCompany=callEntry.getsFCName();
		}

		String strJob="";
		if (callEntry.getJob()==null) {
			strJob="";
		}else {
			strJob=callEntry.getJob();
		}

		/**设置电话号码**/
		tvNumber.setText(callEntry.getsPhoneNum());

		// Company and job both set: job goes in tvAddressOrCompany and company in tvCompanyName.
		// For example, job "Manager" with company "Acme" shows "Manager" over "Acme".
		if (!strCompany.equals("") && !strJob.equals("") ) {
			tvCompanyName.setVisibility(View.VISIBLE);
			tvAddressOrCompany.setVisibility(View.VISIBLE);
			tvAddressOrCompany.setText(strJob);
			tvCompanyName.setText(strCompany);
		}

		// Only a region: it is shown alone with a trailing space, e.g. "Beijing ". tvCompanyName
		// is not touched here.
		if (strCompany.equals("")&& strJob.equals("") && strRegion!=null && !strRegion.equals("")) {
			tvAddressOrCompany.setVisibility(View.VISIBLE);
			tvAddressOrCompany.setText(strRegion+" ");
		}
		// 公司名为空但职位和地区不为空的情况
		if (strCompany.equals("") && !strJob.equals("") && !strRegion.equals("")) {
			tvAddressOrCompany.setVisibility(View.VISIBLE);
			tvCompanyName.setVisibility(View.VISIBLE);
			tvAddressOrCompany.setText(strJob);
			tvCompanyName.setText(strRegion);
		}

		// All three empty: both lines are hidden. Company set with job empty matches no branch, so
		// both views keep the visibility the layout gives them.
		if (strCompany.equals("") && strJob.equals("")&& strRegion.equals("")) {
			tvCompanyName.setVisibility(View.GONE);
			tvAddressOrCompany.setVisibility(View.GONE);
		}

		/**可添加到通讯录时显示添加按钮**/
		if (callEntry.getIsAdd()==1) {
			llAdd.setVisibility(View.VISIBLE);
		}else {
			llAdd.setVisibility(View.GONE);
		}


		// Cell numbers get a first guess from the user's own VoIP account: chat when one exists,
		// invite when not. The lookup then lets mHandler correct it. Other numbers get an SMS
		// button and no lookup.
		if (StringUtils.isCellPhoneNumber(callEntry.getsPhoneNum())){
			String VoipAccount = "";
			try {
				// Any exception along this getter chain, such as a missing user or account object,
				// counts as having no VoIP account.
				VoipAccount = UserUtil.getInstance().getUserInfo().getOUserCloAcc().getOVoipAccount().getVoipAccount();
			} catch (Exception e) {
				VoipAccount = "";
			}
			if(!TextUtils.isEmpty(VoipAccount)){
				tvInvite.setVisibility(View.GONE);
				tvChat.setVisibility(View.VISIBLE);
				llChat.setVisibility(View.VISIBLE);
				progressBarRelativeLayout.setVisibility(View.GONE);
			}else {
				tvInvite.setVisibility(View.VISIBLE);
				tvChat.setVisibility(View.GONE);
				llChat.setVisibility(View.VISIBLE);
				progressBarRelativeLayout.setVisibility(View.GONE);
			}
			// The spinner is already hidden in both branches above, so the controls stay usable
			// while the lookup is pending.
			getVoipUserInfoFromNet(callEntry.getsPhoneNum());
		}else{
			progressBarRelativeLayout.setVisibility(View.GONE);
			llChat.setVisibility(View.VISIBLE);
			tvChat.setVisibility(View.GONE);
			tvInvite.setVisibility(View.VISIBLE);
			tvInvite.setText("短信");
		}
	}

	/***
	 * 查询voip用户信息
 	 * @param phoneNum
	 */
	private void getVoipUserInfoFromNet(String phoneNum) {
		// The number sent as mobiCode is read from callEntry. The tag GetSysCloVoipInfo is what
		// onSuccess and onFailed match on.
		KLApplication.getInstance().doRequest(mContext, "GetSysCloVoipInfo", new String[]{"mobiCode"}, new String[]{(callEntry.getsPhoneNum())}, (mWebService), (mWebService));
	}


	/**
	 * 设置警告对话框消息体
	 * @param message
	 */
	private void showDialogByStrPoinit(String message) {
		sdialog = new AppBaseDialog(this, getResources().getString(R.string.string_prompt),
				R.style.MyDialog, message,getResources().getString(R.string.dialog_btn),
				getResources().getString(R.string.cell_btn), new AppBaseDialog.DialogListener() {
			@Override
			public void onPositive() {
				// 删除记录
				CallLogSQLManager.getInstance().deleteItem(callEntry.getsPhoneNum());
				sdialog.dismiss();
				finish();
			}

			@Override
			public void onNegative() {
				sdialog.dismiss();

			}
		});
		sdialog.show();
	}



	private void showDialogByStrPoinitMsg(String message) {
		sdialog = new AppBaseDialog(this, getResources().getString(R.string.string_prompt_sms), R.style.MyDialog, message, getResources().getString(R.string.dialog_btn),
				getResources().getString(R.string.cell_btn),new AppBaseDialog.DialogListener() {
			@Override
			public void onPositive() {
				// Sends the share text to the logged number at once. The send outcome is reported
				// later by the receiver that sendMsg registers.
				sendMsg();

				sdialog.dismiss();
			}

			@Override
			public void onNegative() {
				sdialog.dismiss();

			}
		});
		sdialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.status_call_detail_info_collect_cb:
				updateCollectView();
				break;
			case R.id.status_call_detail_info_phone_number:
				// Dials the number returned by the VoIP lookup once it has loaded, and the logged
				// number before then.
				CallUtil.DialPhone(this, mciCloVoipInfo != null ? mciCloVoipInfo.getFMobiPhone() : callEntry.getsPhoneNum());
				break;
			// The invite/SMS label does what its button does.
			case R.id.status_call_detail_info_invite_tv:
			case R.id.status_call_detail_info_chat:
				// For a cell number this needs the user's own VoIP account. With a loaded callee
				// it opens ChattingActivity, and without one it offers the SMS/WeChat invite
				// chooser. A non-cell number opens the system SMS app with no preset body.
				if (StringUtils.isCellPhoneNumber(callEntry.getsPhoneNum())) {
					// Logged out or without account data counts as no account, as in initValues.
					MciUserCloVoip userCloVoip = UserUtil.getInstance().getVoipAccount();
					if(userCloVoip != null){
						if(mciCloVoipInfo != null){
							// Copies the looked-up callee fields into a VoipAccountBean, the extra
							// ChattingActivity is started with.
							Intent intent = new Intent(this,ChattingActivity.class);
							VoipAccountBean voipAccountbean = new VoipAccountBean();
							voipAccountbean.setFMobiPhone(mciCloVoipInfo.getFMobiPhone());
							voipAccountbean.setHeadImageUrl(mciCloVoipInfo.getFHeadURL());
							voipAccountbean.setVoipAccount(mciCloVoipInfo.getFVoipAccount());
							voipAccountbean.setVoipFName(mciCloVoipInfo.getFName());
							voipAccountbean.setVoipUserName(mciCloVoipInfo.getFUserName());
							intent.putExtra("VoipAccountBean",voipAccountbean);
							startActivity(intent);
						} else {
							setUserImage();
						}
					}else{
						ToastUtils.showMessage("您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录");
					}
				}else{
					sendMsg(callEntry.getsPhoneNum(), null, this);
				}
				break;
			case R.id.status_call_detail_chat_tv:
				// This path also requires login. Until the callee info has loaded (the label then
				// reads 邀请 when the callee is no user), the SMS/WeChat invite chooser is offered.
				if(UserUtil.getInstance().getVoipAccount()!=null){
					if(mciCloVoipInfo != null&&UserUtil.getInstance().isLogin()){
						Intent intent = new Intent(this,ChattingActivity.class);
						VoipAccountBean voipAccountbean = new VoipAccountBean();
						voipAccountbean.setFMobiPhone(mciCloVoipInfo.getFMobiPhone());
						voipAccountbean.setHeadImageUrl(mciCloVoipInfo.getFHeadURL());
						voipAccountbean.setVoipAccount(mciCloVoipInfo.getFVoipAccount());
						voipAccountbean.setVoipFName(mciCloVoipInfo.getFName());
						voipAccountbean.setVoipUserName(mciCloVoipInfo.getFUserName());
						intent.putExtra("VoipAccountBean",voipAccountbean);
						startActivity(intent);
					} else {
						setUserImage();
					}
				}else{
					ToastUtils.showMessage("您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录");
				}
				break;
			case R.id.status_call_detail_info_add:
				// Hands the logged number to CallLogSQLManager.insertNumber, with this activity as
				// context.
				CallLogSQLManager.getInstance().insertNumber(this, callEntry.getsPhoneNum());
				break;
			default:
				break;
		}
	}

	/**
	 * The share text is sent straight to the logged number. The outcome arrives as a
	 * SENT_SMS_ACTION broadcast. Each call registers a receiver, which unregisters itself on the
	 * first broadcast it gets.
	 */
	private void sendMsg() {

		String smsBody = shareContent;
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// Request code 0 with flags 0: repeated calls get an equal PendingIntent, so each send
		// reports on the same SENT_SMS_ACTION broadcast.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
		registerReceiver(new BroadcastReceiver(){
			@Override
			public void onReceive(Context _context, Intent _intent)
			{
				unregisterReceiver(this);
				// Only a successful send awards score type 2.
				switch (getResultCode())
				{
					case Activity.RESULT_OK:
						ToastUtils.showMessage("短信发送成功");
						addScore(2);
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						ToastUtils.showMessage("短信发送失败");
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						ToastUtils.showMessage("无线连接关闭");
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						ToastUtils.showMessage("PDU失败");
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						ToastUtils.showMessage("您的手机可能没有插SIM卡");
						break;
					default:
						ToastUtils.showMessage("短信发送失败");
						break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));
		SmsManager smsManager = SmsManager.getDefault();
		// No delivery intent is passed, so only the sent/failed outcome is reported.
		smsManager.sendTextMessage(callEntry.getsPhoneNum(), null, smsBody, sentPI, null);
	}

	/***
	 * 调用短信/ 微信邀请程序
	 */
	private void setUserImage() {

		// Two-button chooser. getPhotoByCamera is the SMS button, which asks for confirmation
		// before sending, and getPhotoByStorage is the WeChat button, which shares at once.
		getPhotoView = new GetPhotoView(CallLogDetailActivity.this,getResources().getString(R.string.send_by_msg),getResources().getString(R.string.send_by_wx));
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogByStrPoinitMsg(shareContent);
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This activity is passed as the ShareManager callback; onSharedComplete does
				// nothing.
				ShareManager.getInstance().postShared(CallLogDetailActivity.this, SHARE_MEDIA.WEIXIN, null, shareContent, null, null, CallLogDetailActivity.this);
				getPhotoView.dismiss();
			}
		});
	}
	/**
	 * 收藏
	 */
	private void updateCollectView() {
		// Does nothing when logged out. Collected (1) sends mode 2 and clears the flag; not
		// collected (0) sends mode 1 and sets it. The icon is only redrawn in onSuccess.
		if (isCollect==1&&UserUtil.getInstance().isLogin()) {
			isCollect=0;
			PostSiteMemberCollect(2);
		}else if(isCollect==0&&UserUtil.getInstance().isLogin()) {
			isCollect=1;
			PostSiteMemberCollect(1);
		}
	}

	/**
	 * 添加积分
	 * @param type 积分类型
	 */

	private void addScore(int type){
		// Two values in order: score type, then platform id fixed at 1. The only caller passes
		// type 2, after a successful direct SMS.
		Object[] arrParaValues = new Object[2];
		arrParaValues[0]=type;// 积分类型
		arrParaValues[1]=1;// 平台ID

		KLApplication.getInstance().doRequest(mContext, "PostSysUpdateUserScore", UserWebParam.paraPosetUpdateUserScor,arrParaValues,
				(mWebService), (mWebService));
	}


	/**
	 * 收藏
	 */
	private void PostSiteMemberCollect(int mode) {

		// Site member id, then mode: 1 to collect, 2 to remove.
		Object[] arrParaValues = new Object[2];
		arrParaValues[0]=callEntry.getSiteMemberId();
		arrParaValues[1]=mode;

		KLApplication.getInstance().doRequest(mContext, "PostSiteMemberCollect", ContactWebParam.paraPostSiteMemberCollect,arrParaValues,
				(mWebService), (mWebService));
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
		// The confirm dialog's positive button deletes the number's log and closes the page.
		showDialogByStrPoinit("确定要删除该条记录？");
	}


	/**
	 * Opens whatever app handles smsto: for the number. smsBody goes in as the sms_body extra and
	 * may be null, as from onClick.
	 */
	public static void sendMsg( String sPhoneNumber, String smsBody, Context context )
	{
		Uri smsToUri = Uri.parse( "smsto:" + sPhoneNumber );

		Intent mIntent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri );
		mIntent.putExtra( "sms_body", smsBody );
		context.startActivity( mIntent );
	}


	@Override
	public void onSharedComplete() {

	}

	/**
	 * Created on the thread that builds the activity. Posting lookup results here means the chat
	 * and invite views are changed on that thread, whichever thread calls onSuccess or onFailed.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg)

		{

			super.handleMessage(msg);

			switch (msg.what) {

				case SUCCESS:

					// Stores the callee first, so later clicks on the number, chat or invite
					// buttons use the looked-up data.
					mciCloVoipInfo = (MciCloVoipInfo) msg.obj;

					String MobiCode = mciCloVoipInfo.getFName();

					String FUserName = mciCloVoipInfo.getFUserName();

					String FMobiPhone = mciCloVoipInfo.getFMobiPhone();

					if (StringUtils.isCellPhoneNumber(callEntry.getsPhoneNum())) {
						// Chat is offered only when the returned mobile number equals the logged
						// one. For example, a log of 13800000000 with a callee whose FMobiPhone is
						// also 13800000000 shows chat; any other value shows invite.
						if(mciCloVoipInfo != null && callEntry.getsPhoneNum().equals(mciCloVoipInfo.getFMobiPhone())){
							progressBarRelativeLayout.setVisibility(View.GONE);
							tvInvite.setVisibility(View.GONE);
							tvChat.setVisibility(View.VISIBLE);
							llChat.setVisibility(View.VISIBLE);
						} else {
							progressBarRelativeLayout.setVisibility(View.GONE);
							tvInvite.setVisibility(View.VISIBLE);
							tvChat.setVisibility(View.GONE);
							llChat.setVisibility(View.VISIBLE);
						}
					}else{
						// A non-cell number shows the SMS label and hides the chat row, so the SMS
						// action is left to tvInvite.
						progressBarRelativeLayout.setVisibility(View.GONE);
						tvInvite.setVisibility(View.VISIBLE);
						tvInvite.setText("短信");
						tvChat.setVisibility(View.GONE);
						llChat.setVisibility(View.GONE);
					}
					break;

				case FAILED:
					// The FAILED senders in this class never set obj, so the else branch is the
					// one they reach.
					if (null != msg.obj) {
						progressBarRelativeLayout.setVisibility(View.GONE);
						tvInvite.setVisibility(View.VISIBLE);
						tvChat.setVisibility(View.GONE);
						llChat.setVisibility(View.VISIBLE);
					} else {
						progressBarRelativeLayout.setVisibility(View.GONE);
						if (StringUtils.isCellPhoneNumber(callEntry.getsPhoneNum())) {
							tvInvite.setVisibility(View.GONE);
							// For a cell number the chat label becomes 邀请. With mciCloVoipInfo
							// still null, clicking it while holding a VoIP account opens the
							// invite chooser through setUserImage.
							tvChat.setText("邀请");
							tvChat.setVisibility(View.VISIBLE);
							llChat.setVisibility(View.VISIBLE);
						}else{
							tvInvite.setVisibility(View.VISIBLE);
							tvChat.setVisibility(View.GONE);
							llChat.setVisibility(View.GONE);
							tvInvite.setText("短信");
						}

					}
					break;

			}

		}

	};

	@Override
	public void onSuccess(String mTag, MciResult response) {

		if (mTag.equals("GetSysCloVoipInfo")) {
			// Empty content counts as a failed lookup. Otherwise RequestHelper.pharseZipResult is
			// given the MciCloVoipInfo type before the content is cast to it.
			if (null != response.getContent()) {
				Type zipType = new TypeToken<MciCloVoipInfo>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);

				MciCloVoipInfo cloVoipInfo = (MciCloVoipInfo) response.getContent();
				Message message = new Message();
				message.what = SUCCESS;
				message.obj = cloVoipInfo;
				mHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = FAILED;
				mHandler.sendMessage(message);
			}
		} else if (mTag.equals("PostSysUpdateUserScore")) {
			ToastUtils.showMessage("接口分享成功");
		} else if (mTag.equals("PostSiteMemberCollect")) {
			// Tells listeners of ChatListFragmentRefresh, and the siteMemberCollect preference,
			// that favourites changed.
			Intent intent=new Intent();
			intent.setAction("ChatListFragmentRefresh");
			mContext.sendBroadcast(intent);

			SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect", true);
			// isCollect was already flipped in updateCollectView, so it now holds the new state
			// that the checkbox, icon, toast and local contact row are set to.
			if (isCollect==1) {
				boolCollect=true;
				cbCollect.setChecked(boolCollect);
				cbCollect.setButtonDrawable(R.drawable.icon_favorite_add);
				Toast.makeText(this,getString(R.string.site_member_detail_info_collect_suc),Toast.LENGTH_LONG).show();
			}else {
				boolCollect=false;
				cbCollect.setChecked(boolCollect);
				cbCollect.setButtonDrawable(R.drawable.icon_favorite);
				Toast.makeText(this,getString(R.string.site_member_detail_info_uncollect_suc),Toast.LENGTH_LONG).show();
			}
			ContactSQLManager.getInstance().updateSiteMemberInfoIsCollect(callEntry.getSiteMemberId(), boolCollect);
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Only the VoIP lookup reports a failure to the UI. A failed collect leaves the member as it
		// was (updateCollectView flipped isCollect before the request).
		if (mTag.equals("GetSysCloVoipInfo")) {
			Message message = new Message();
			message.what = FAILED;
			mHandler.sendMessage(message);
		} else if (mTag.equals("PostSiteMemberCollect")) {
			isCollect = isCollect == 1 ? 0 : 1;
		}
	}
}
