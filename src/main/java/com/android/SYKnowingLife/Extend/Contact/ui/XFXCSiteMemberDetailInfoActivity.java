/*
 * Shows one site member's detail page, built from the SiteMemberDetail passed in the launching
 * intent; without it the activity finishes at once. initData reads the collect flag, site rights
 * and the site's field order from ContactSQLManager, turns every field into entries of four
 * parallel lists (value, field code, label, region name) plus three correction lists, and
 * showMemberInfo then renders those entries in order as rows of mItemLinearLayout. Each mobile
 * number row starts a GetSysCloVoipInfo lookup whose outcome travels through mHandler and swaps
 * the row's loading view for a chat or invite action. The collect checkbox and the
 * GetHvMemberExtend fetch reply through onSuccess and onFailed, while SMS sends and shares award
 * user score through initTask.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu.MenuAdapter.MenuItems;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Base.Net.WebService.WebService.NetListener;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.CircleImageView;
import com.android.SYKnowingLife.Base.Views.MyScrollView;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciHvMemberKeyValue;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.Extend.User.view.ShowImageView;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.ChattingActivity;
import com.android.SYKnowingLife.ThirdPart.IMChat.VoipAccountBean;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XFXCSiteMemberDetailInfoActivity extends BaseActivity implements ShareManager.SharedCallBack,
		MyScrollView.OnScrollListener {
	/**
	 * Intent extra key under which the caller must put a Serializable SiteMemberDetail; onCreate
	 * finishes the activity when the extra is absent.
	 */
	public static final String SHOW_MEMBER_DETAIL_INFORMATION = "site_member_detailinfo_activity_show";
	/**
	 * Values of Message.what for mHandler: SUCCESS carries an MciCloVoipInfo, and FAILED normally
	 * carries the phone number whose lookup failed.
	 */
	protected static final int FAILED = 1;
	protected static final int SUCCESS = 0;
	protected static final String stringUtils = null;
	private TextView mMemberName; // 成员姓名
	private LinearLayout mItemLinearLayout; // 显示项的容器
	private MyScrollView myScrollView; // 滚动ScrollView
	private boolean isCanRemark = false; // 是否是可、不可评价
	/**
	 * Static, so it keeps the value copied by the most recent initData call across all instances
	 * of this page.
	 */
	public static boolean isFIsRemark = false; // 是否是可 不可评价
	private CircleImageView mHeadIcon; // 头像
	private ImageView mBackUrlLayout; // 背景图片
	private CheckBox cbCollect; // 是否收藏 CheckBox
	private TextView mCheck;
	private ImageView ivRelAdd;
	/**
	 * Member shown on this page, set once in onCreate from the intent extra and read by the row
	 * builders and click handlers below.
	 */
	private SiteMemberDetail mbDetailItem;
	/**
	 * Set in onCreate after the null check. getInstance returns it, and getVoipUserInfoFromNet
	 * uses it as the request context.
	 */
	private static XFXCSiteMemberDetailInfoActivity instance = null;
	private PopupWindow popupMenu;
	private siteMenuOnItemClickListener mSiteMenuOnItemClickListener = new siteMenuOnItemClickListener();
	/**
	 * Menu item id shared by showPopupMenu, which creates the item, and
	 * siteMenuOnItemClickListener, which acts only on this id.
	 */
	private static final int siteCorrectID = 2;
	private GetPhotoView getPhotoView;
	private IWXAPI wxApi;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private AppBaseDialog dialog;
	private AppBaseDialog sdialog;
	SiteCreateSiteCompletedDialog mDialog;
	RelativeLayout.LayoutParams lp;
	/**
	 * Member's phone right code. initData compares it with the site's FDataRightCode to decide
	 * isShowNumber.
	 */
	int dataAccess;
	/**
	 * Indexes into each String[] of arrlist: index 1 is the label and index 2 the field code,
	 * while index 0 holds FByIndex.
	 */
	private static int MY_VALUE_ONE = 1;
	private static int MY_VALUE_TWO = 2;
	/**
	 * FDataRightCode of the last site row read in initData, also stored in shared preferences
	 * under iCodeSpecialNo. It stays 0 when the site has no row.
	 */
	private int icodespecialno = 0;
	/**
	 * Field descriptors in the site's display order, each {FByIndex, label, field code}.
	 * Label-only entries with empty index and code are inserted for the village, relation, ID
	 * card, skill and living rows.
	 */
	List<String[]> arrlist = new ArrayList<String[]>();
	/**
	 * These four lists are filled together in initData, and an index describes one display row in
	 * all of them. Every branch that adds a value also adds a code, a label and a region, so
	 * showMemberInfo can walk them with one counter.
	 */
	List<String> arrVlist = new ArrayList<String>();
	List<String> arrNlist = new ArrayList<String>();
	List<String> arrRegionNamelist = new ArrayList<String>();
	List<String> arrNClist = new ArrayList<String>();
	/**
	 * Cleared in initData when the site's right code is lower than the member's phone right code,
	 * which then adds permission rows for masked mobile numbers.
	 */
	boolean isShowNumber = true;
	/**
	 * Becomes true when any site row has both FIsGroupSite and FIsGroupUser equal to 1.
	 */
	boolean isGruop = false;
	List<String> numNames = new ArrayList<String>();
	/**
	 * Correction lists handed to SiteMemberCorrectActivity. Value, code and label at the same
	 * index describe one correctable field, and each adding branch writes all three.
	 */
	List<String> arrCorrectValue = new ArrayList<String>();
	List<String> arrCorrectCode = new ArrayList<String>();
	List<String> arrCorrectCName = new ArrayList<String>();
	/**
	 * Guards PostSiteMemberCollect so only one collect request is in flight. It is set before the
	 * request and cleared in onSuccess or onFailed.
	 */
	private boolean isLoading;
	/**
	 * Coordinates parsed from the member's FPosXY and passed to MapViewActivity. Both stay 0 when
	 * the member has no position.
	 */
	private double posX = 0;
	private double posY = 0;
	/**
	 * Average score. getPerConsumptionLayout shows half of it on the rating bar, and
	 * setPerConsumption uses it to decide whether a "0" consumption row appears.
	 */
	private float FScore = 0;
	/**
	 * Set to true as soon as the site table returns any row for this site code. It gates whether
	 * the company, skill, living, email, QQ, car number and favorite fields can be corrected.
	 */
	boolean isCanCorrectCName = false; // 是否能纠错名称
	// 收藏
	private boolean isCollect;
	/**
	 * Collects every displayed phone number, each followed by the marker {*}. A new buffer is
	 * created in each initData call.
	 */
	StringBuffer sbNums;
	/**
	 * Name, job and company copied in initData. Each dial handler writes them, with the dialed
	 * number and photo, to shared preferences under out_* keys before calling.
	 */
	String dialName = "";
	String dialJob = "";
	String dialCompany = "";

	public SiteMemberDetail getMbDetailItem() {
		return mbDetailItem;
	}

	public void setMbDetailItem(SiteMemberDetail mbDetailItem) {
		this.mbDetailItem = mbDetailItem;
	}

	/********
	 * 
	 * @desc: 微信分享
	 ********/
	private void wechatShare(int flag) {
		// A new IWXAPI is created and registered with APP_ID on every call. The message title
		// joins four resource strings. A flag of 0 targets a chat session, and any other value
		// targets the timeline.
		wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
		wxApi.registerApp(APP_ID);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://app.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getResources().getString(R.string.socialize_share_content_start)
				+ getResources().getString(com.KnowingLife.Core.R.string.app_name)
				+ getResources().getString(R.string.socialize_share_content_end)
				+ getResources().getString(R.string.app_download_page);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/********
	 * 
	 * @desc: 发送短信
	 ********/
	private void sendMsg(String phoneNumber) {
		// Same four-part invitation text that the WeChat title and the share path use.
		String smsBody = getResources().getString(R.string.socialize_share_content_start)
				+ getResources().getString(com.KnowingLife.Core.R.string.app_name)
				+ getResources().getString(R.string.socialize_share_content_end)
				+ getResources().getString(R.string.app_download_page);
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// Broadcast that SmsManager fires when the send finishes. The receiver registered below
		// listens for the same action string.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
		// register the Broadcast Receivers
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// The receiver unregisters itself on its first broadcast, so each sendMsg call
				// handles exactly one send result with its own receiver.
				unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// The type 3 score update and the success toast happen only when the result
					// code is RESULT_OK. Any other result code does nothing.
					initTask(3, XFXCSiteMemberDetailInfoActivity.this);
					Toast.makeText(XFXCSiteMemberDetailInfoActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

		}, new IntentFilter(SENT_SMS_ACTION));
		SmsManager smsManager = SmsManager.getDefault();
		// sentPI delivers the send outcome to the receiver above. The null delivery intent means
		// no delivery report is requested.
		smsManager.sendTextMessage(phoneNumber, null, smsBody, sentPI, null);
	}

	/********
	 * 
	 * @desc: 显示弹出框
	 * @param: str：短信内容
	 ********/
	private void showDialogByStrPoinitMsg(String str, final String phoneNumber) {
		// Confirmation dialog: the positive button sends the SMS to phoneNumber and then
		// dismisses, while the negative button only dismisses.
		sdialog = new AppBaseDialog(this, getResources().getString(R.string.string_prompt_sms), R.style.MyDialog, str,
				getResources().getString(R.string.dialog_btn), getResources().getString(R.string.cell_btn),
				new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						sendMsg(phoneNumber);
						sdialog.dismiss();
					}

					@Override
					public void onNegative() {
						sdialog.dismiss();
					}
				});
		sdialog.show();
	}

	/********
	 * 
	 * @desc: 邀请好友
	 ********/
	private void showInviate(final String phoneNumber) {
		// 初始化控件，利用GetPhotoView来实现pop弹出框
		getPhotoView = new GetPhotoView(this, getResources().getString(R.string.send_by_msg),
				getResources().getString(R.string.send_by_wx));
		// Reuses GetPhotoView's two buttons. The camera button becomes "send by SMS" and the
		// storage button becomes "send by WeChat", and each dismisses the popup after acting.
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String smsBody = getResources().getString(R.string.socialize_share_content_start)
						+ getResources().getString(com.KnowingLife.Core.R.string.app_name)
						+ getResources().getString(R.string.socialize_share_content_end)
						+ getResources().getString(R.string.app_download_page);
				// The SMS is not sent here. It goes out only if the user accepts the confirmation
				// dialog.
				showDialogByStrPoinitMsg(smsBody, phoneNumber);
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareContent = getResources().getString(R.string.socialize_share_content_start)
						+ getResources().getString(com.KnowingLife.Core.R.string.app_name)
						+ getResources().getString(R.string.socialize_share_content_end)
						+ getResources().getString(R.string.app_download_page);
				// Shared through ShareManager with this activity as callback, so onSharedComplete
				// awards a type 2 score once the share completes.
				ShareManager.getInstance().postShared(XFXCSiteMemberDetailInfoActivity.this, SHARE_MEDIA.WEIXIN, null,
						shareContent, getResources().getString(R.string.app_download_page), null,
						XFXCSiteMemberDetailInfoActivity.this);
				getPhotoView.dismiss();
			}
		});
	}

	/**
	 * 更新用户积分
	 * 
	 * @param type
	 *            积分类型
	 */
	private void initTask(int type, Context mContext) {
		// Posts PostSysUpdateUserScore with params {type, 1}. Callers pass 3 after a successful
		// SMS send and 2 after a completed share.
		WebService webService = new WebService(mContext, new NetListener() {
			@Override
			public void onSuccess(String mTag, MciResult response) {
				// A successful reply with content shows the server's message for every type. A
				// successful reply without content shows a fixed toast only for type 2. An
				// unsuccessful reply shows its msg.
				if (response.getSuccess()) {
					if (response.getContent() != null) {
						Type zipType = new TypeToken<String>() {
						}.getType();
						// After pharseZipResult the content is read back and cast to String.
						RequestHelper.pharseZipResult(response, zipType);
						String successMsg = (String) response.getContent();
						if (type == 2) {
							ToastUtils.showMessage(successMsg);
						} else {
							ToastUtils.showMessage(successMsg);
						}
					} else {
						if (type == 2) {
							ToastUtils.showMessage("邀请成功");
						}
					}
				} else {
					ToastUtils.showMessage(response.getMsg());
				}
			}

			@Override
			public void onFailed(String mTag, String errorMsg) {

			}
		});
		Object[] params = { type, 1 };
		KLApplication.getInstance().doRequest(mContext, "PostSysUpdateUserScore",
				UserWebParam.paraPosetUpdateUserScor, params, webService, webService);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the detail extra there is nothing to show, so the activity finishes before any
		// view is built.
		mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(SHOW_MEMBER_DETAIL_INFORMATION);
		if (mbDetailItem == null) {
			finish();
		} else {
			// Must be set before initData. initData reaches getVoipUserInfoFromNet through
			// showMemberInfo, insertNumPanel and insertView, and that method uses instance as its
			// request context.
			instance = XFXCSiteMemberDetailInfoActivity.this;
			// 分享
			ShareManager.getInstance().configPlatforms(this);
			// Order matters: initView looks up the views that initData fills, and getMemberExtend
			// appends its rows after the ones initData adds.
			initView();
			initData();
			getMemberExtend();
		}

	}

	/**
	 * Returns the most recently created page that passed the detail check, or null if none has.
	 */
	public static XFXCSiteMemberDetailInfoActivity getInstance() {
		return instance;
	}

	private void initView() {
		// All fields of the page are looked up inside the inflated view returned here.
		View view = loadContentView(R.layout.site_member_detail_info_layout_xfxc);
		mMemberName = (TextView) view.findViewById(R.id.site_member_detail_info_member_name);
		mItemLinearLayout = (LinearLayout) view.findViewById(R.id.site_member_detail_info_content_ll);
		mBackUrlLayout = (ImageView) view.findViewById(R.id.site_member_detail_info_member_backurl);
		mHeadIcon = (CircleImageView) view.findViewById(R.id.site_member_detail_info_member_icon);
		cbCollect = (CheckBox) view.findViewById(R.id.site_member_detail_info_collect_cb);
		myScrollView = (MyScrollView) view.findViewById(R.id.site_member_detail_info_myscrollview);
		// This activity receives the scroll view's onScroll, onTop, onBottom and onScrollStop
		// callbacks.
		myScrollView.setOnScrollListener(this);
		myScrollView.getView();

		setTitleBarText("", getString(R.string.site_member_detail_info_title), ""); // 设置顶部名字
		showTitleBar(true, true, true);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back); // 设置顶部左按钮
		getContainerView().setRightBackgroundResource(R.drawable.btn_bar_more); // 设置顶部右按钮
		setContainerViewVisible(true, false, true);
	}

	private void initData() {
		ShareManager.getInstance().configPlatforms(this);
		// Both clicks go to this activity's onClick, which switches on the view id.
		cbCollect.setOnClickListener(this);
		mHeadIcon.setOnClickListener(this);
		sbNums = new StringBuffer();
		if (mbDetailItem != null) {
			mMemberName.setText(mbDetailItem.getFName());
			// 是否收藏
			Cursor siteMemberDetailCursor = ContactSQLManager.getInstance().getSiteMemberDetailInfo(
					mbDetailItem.getFSCode(), mbDetailItem.getFSMID(), mbDetailItem.getFSDID());
			// If several rows match, the last row's FIsCollect wins. With no rows, isCollect keeps
			// its default of false.
			while (siteMemberDetailCursor.moveToNext()) {
				isCollect = siteMemberDetailCursor.getInt(siteMemberDetailCursor.getColumnIndex("FIsCollect")) == 1;
			}
			siteMemberDetailCursor.close();
			cbCollect.setChecked(isCollect);
			isFIsRemark = mbDetailItem.isFIsRemark();

			new ShowImageView(mContext).setPicture(mHeadIcon, mbDetailItem.getFHeadURL(),
					R.drawable.icon_user_xfxc2);
			new ShowImageView(mContext).setPicture(mBackUrlLayout, mbDetailItem.getFHeadBackURL(),
					R.drawable.bg_face_background); // 加载头像大图的背景

			// Every site row overwrites icodespecialno and sets isCanCorrectCName. isGruop only
			// turns true, never back to false. Example: rows with (group, user) = (1,0) then (1,1)
			// end with isGruop true and the second row's right code.
			Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoListByScode(mbDetailItem.getFSCode());
			if (siteCursor != null) {
				while (siteCursor.moveToNext()) {
					int isgroup = siteCursor.getInt(siteCursor.getColumnIndex("FIsGroupSite"));
					int isgroupuser = siteCursor.getInt(siteCursor.getColumnIndex("FIsGroupUser"));
					if ((isgroup == 1) && (isgroupuser == 1)) {
						isGruop = true;
					}
					icodespecialno = siteCursor.getInt(siteCursor.getColumnIndex("FDataRightCode"));
					SharedPreferencesUtil.setIntValueByKey("iCodeSpecialNo", icodespecialno);
					siteCursor.getInt(siteCursor.getColumnIndex("FSiteType"));
					isCanCorrectCName = true;
				}
				siteCursor.close();
			}

			// Builds arrlist in the site's field order and adds label-only entries just before
			// certain codes. Example: codes 1 then 2 give name, village, relation, then the code 2
			// entry. Code 17 gets the ID card entry before it, and code 5 gets the skill and
			// living entries before it.
			Cursor c = ContactSQLManager.getInstance().getSiteMembNameOrderBySiteCode(mbDetailItem.getFSCode());
			if (c != null) {
				while (c.moveToNext()) {
					final String FByIndex = c.getString(c.getColumnIndex("FByIndex"));
					String FByName = c.getString(c.getColumnIndex("FByName"));
					final String FFieldCode = c.getString(c.getColumnIndex("FFieldCode"));
					// FFieldCode must be non-null here because equals is called on it.
					if (FFieldCode.equals("2")) {
						String[] arr = { "", "所属村庄", "" };
						arrlist.add(arr);
						String[] arr1 = { "", "与户主关系", "" };
						arrlist.add(arr1);
					}
					if (FFieldCode.equals("17")) {
						String[] arr = { "", "身份证号码", "" };
						arrlist.add(arr);
					}
					if (FFieldCode.equals("5")) {
						String[] arr = { "", "工作技能", "" };
						arrlist.add(arr);
						String[] arr1 = { "", "居住情况", "" };
						arrlist.add(arr1);
					}
					String[] arr = { FByIndex, FByName, FFieldCode };
					arrlist.add(arr);
				}
				c.close();
			}

			// Turns each descriptor into zero or more display rows. Label-only entries have an
			// empty code, so they are matched by label. Code 1 enters only the correction lists
			// and never becomes a row. Code 2 counts only while remarks are open and otherwise
			// matches no branch.
			for (int n = 0; n < arrlist.size(); n++) {
				String[] myarr = arrlist.get(n);
				String cName = myarr[MY_VALUE_ONE];
				String fieldCode = myarr[MY_VALUE_TWO];
				if (fieldCode.equals("1")) {
					arrCorrectCode.add(fieldCode);
					arrCorrectValue.add(mbDetailItem.getFName());
					arrCorrectCName.add(cName);
				} else if (cName.equals("所属村庄")) {
					String Name = "";
					String regionName = "";
					// Village name and region come from the last matching site row. With no row,
					// both stay empty strings.
					Cursor siteinfoCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(mbDetailItem.getFSCode());
					while (siteinfoCursor.moveToNext()) {
						Name = siteinfoCursor.getString(siteinfoCursor.getColumnIndex("FName"));
						regionName = siteinfoCursor.getString(siteinfoCursor.getColumnIndex("FRegionName"));
					}
					siteinfoCursor.close();
					arrVlist.add(Name);
					arrNClist.add(fieldCode);
					arrNlist.add(cName);
					arrRegionNamelist.add(regionName);
				} else if (mbDetailItem.isFIsOpenRemark() && fieldCode.equals("2")) {
					// The average consumption is kept as its text form and added only when it is
					// non-zero.
					if (mbDetailItem.getFAverCons() != 0
							&& !(mbDetailItem.getFAverCons() + "").equals("")) {
						arrVlist.add(mbDetailItem.getFAverCons() + "");
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
					}
				} else if (fieldCode.equals("3")) {
					if (mbDetailItem.getFCName() != null
							&& !mbDetailItem.getFCName().equals("")) {
						arrVlist.add(mbDetailItem.getFCName());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						// Company, skill, living, email, QQ, car number and favorite join the
						// correction lists only with isCanCorrectCName. Job, sex, blood type,
						// address and unmasked phone numbers always join.
						if (isCanCorrectCName) {
							arrCorrectCode.add(fieldCode);
							arrCorrectValue.add(mbDetailItem.getFCName());
							arrCorrectCName.add(cName);
						}
					}
				} else if (fieldCode.equals("4")) {
					if (mbDetailItem.getFJob() != null
							&& !mbDetailItem.getFJob().equals("")) {
						arrVlist.add(mbDetailItem.getFJob());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fieldCode);
						arrCorrectValue.add(mbDetailItem.getFJob());
						arrCorrectCName.add(cName);
					}
				} else if (cName.equals("工作技能")) {
					if (mbDetailItem.getFSKill() != null
							&& !mbDetailItem.getFSKill().equals("")) {
						arrVlist.add(mbDetailItem.getFSKill());
						// Skill rows take code 33 instead of their empty code. Code 33 is not 7,
						// 21, 22 or 8 to 16, so showMemberInfo renders it as a plain row.
						arrNClist.add("33");
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add("33");
							arrCorrectValue.add(mbDetailItem.getFSKill());
							arrCorrectCName.add(cName);
						}
					}
				} else if (cName.equals("居住情况")) {
					// FLiveType 0 shows 驻村 with code 31, and 1 shows 在外 with the entry's empty
					// code. Both use 31 in the correction list. Any other value adds no row.
					switch (mbDetailItem.getFLiveType()) {
					case 0:
						arrVlist.add("驻村");
						arrNClist.add("31");
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add("31");
							arrCorrectValue.add("驻村");
							arrCorrectCName.add(cName);
						}
						break;
					case 1:
						arrVlist.add("在外");
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add("31");
							arrCorrectValue.add("在外");
							arrCorrectCName.add(cName);
						}
						break;
					}
				} else if (fieldCode.equals("5")) {
					if (mbDetailItem.getFSex() != null
							&& !mbDetailItem.getFSex().equals("")) {
						arrVlist.add(mbDetailItem.getFSex());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fieldCode);
						arrCorrectValue.add(mbDetailItem.getFSex());
						arrCorrectCName.add(cName);
					}
				} else if (fieldCode.equals("6")) {
					if (mbDetailItem.getFBlookType() != null
							&& !mbDetailItem.getFBlookType().equals("")) {
						arrVlist.add(mbDetailItem.getFBlookType());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fieldCode);
						arrCorrectValue.add(mbDetailItem.getFBlookType());
						arrCorrectCName.add(cName);
					}
				} else if (fieldCode.equals("7")) {
					if (mbDetailItem.getFAddress() != null
							&& !mbDetailItem.getFAddress().equals("")) {
						arrVlist.add(mbDetailItem.getFAddress());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fieldCode);
						arrCorrectValue.add(mbDetailItem.getFAddress());
						arrCorrectCName.add(cName);
					}
				} else if (cName.equals("与户主关系")) {
					// Added without an empty check and marked with code 32. insertPanel later
					// drops it when the text is empty or the literal string "null".
					arrVlist.add(mbDetailItem.getFRelationStr());
					arrNClist.add("32");
					arrNlist.add(cName);
					arrRegionNamelist.add("");
				} else if (fieldCode.equals("8") || fieldCode.equals("9")
						|| fieldCode.equals("10") || fieldCode.equals("11")
						|| fieldCode.equals("12") || fieldCode.equals("13")
						|| fieldCode.equals("14") || fieldCode.equals("15")
						|| fieldCode.equals("16")) {
					// Codes 8 to 16 are phone fields. Each phone row for the member and code
					// becomes its own display row with its region. A number containing *** in
					// ASCII or full-width form is displayed but kept out of the correction lists.
					Cursor cursorPhone = ContactSQLManager.getInstance()
							.getSiteMemberPhoneByFSMIDandFieldCode(
									mbDetailItem.getFSMID(), fieldCode);
					if (cursorPhone != null) {
						while (cursorPhone.moveToNext()) {
							final String phoneCode = cursorPhone.getString(cursorPhone
									.getColumnIndex("FPhoneCode"));
							String regionName = cursorPhone.getString(cursorPhone
									.getColumnIndex("FRegionName"));
							arrVlist.add(phoneCode);
							arrNClist.add(fieldCode);
							arrNlist.add(cName);
							arrRegionNamelist.add(regionName);
							if (!phoneCode.contains("***")
									&& !phoneCode.contains("＊＊＊")) {
								arrCorrectCode.add(fieldCode);
								arrCorrectValue.add(phoneCode);
								arrCorrectCName.add(cName);
							}
						}
						cursorPhone.close();
					}
				} else if (cName.equals("身份证号码")) {
					// 身份证号码不显示
				} else if (fieldCode.equals("17")) {
					if (mbDetailItem.getFEmail() != null
							&& !mbDetailItem.getFEmail().equals("")) {
						arrVlist.add(mbDetailItem.getFEmail());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fieldCode);
							arrCorrectValue.add(mbDetailItem.getFEmail());
							arrCorrectCName.add(cName);
						}
					}
				} else if (fieldCode.equals("18")) {
					if (mbDetailItem.getFQQ() != null
							&& !mbDetailItem.getFQQ().equals("")) {
						arrVlist.add(mbDetailItem.getFQQ());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fieldCode);
							arrCorrectValue.add(mbDetailItem.getFQQ());
							arrCorrectCName.add(cName);
						}

					}
				} else if (fieldCode.equals("19")) {
					if (mbDetailItem.getFCarNumber() != null
							&& !mbDetailItem.getFCarNumber().equals("")) {
						arrVlist.add(mbDetailItem.getFCarNumber());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fieldCode);
							arrCorrectValue.add(mbDetailItem.getFCarNumber());
							arrCorrectCName.add(cName);
						}

					}
				} else if (fieldCode.equals("20")) {
					if (mbDetailItem.getFMemo() != null
							&& !mbDetailItem.getFMemo().equals("")) {
						arrVlist.add(mbDetailItem.getFMemo());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
					}
				} else if (fieldCode.equals("21")) {
					// Code 21 is added only when FNID is true, and its stored value is the text
					// "true". insertAddress shows a press-to-jump label in place of that text.
					if (mbDetailItem.isFNID()) {
						arrVlist.add(mbDetailItem.isFNID() + "");
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
					}
				} else if (fieldCode.equals("22")) {
					if (mbDetailItem.getFMicroUrl() != null
							&& !mbDetailItem.getFMicroUrl().equals("")) {
						arrVlist.add(mbDetailItem.getFMicroUrl());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
					}
				} else if (fieldCode.equals("23")) {
					if (mbDetailItem.getFMSN() != null
							&& !mbDetailItem.getFMSN().equals("")) {
						arrVlist.add(mbDetailItem.getFMSN());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
					}
				} else if (fieldCode.equals("24")) {
					if (mbDetailItem.getFFavorite() != null
							&& !mbDetailItem.getFFavorite().equals("")) {
						arrVlist.add(mbDetailItem.getFFavorite());
						arrNClist.add(fieldCode);
						arrNlist.add(cName);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fieldCode);
							arrCorrectValue.add(mbDetailItem.getFFavorite());
							arrCorrectCName.add(cName);
						}
					}
				}
			}

			dataAccess = mbDetailItem.getFPhoneRightCode();

			FScore = mbDetailItem.getFAverScore();
			// FPosXY must be "x,y". Example: "30.5,120.2" gives posX 30.5 and posY 120.2. A value
			// without a comma or with non-numeric parts throws here.
			if (!(mbDetailItem.getFPosXY() == null || mbDetailItem.getFPosXY()
					.equals(""))) {
				String[] arrayXY = mbDetailItem.getFPosXY().split(",");
				posX = Double.parseDouble(arrayXY[0]);
				posY = Double.parseDouble(arrayXY[1]);
			}
			dialName = mbDetailItem.getFName();
			dialJob = mbDetailItem.getFJob();
			dialCompany = mbDetailItem.getFCName();
			// Example: site right code 2 with member phone right code 3 hides numbers. Equal codes
			// keep isShowNumber true.
			if (icodespecialno < dataAccess) {
				isShowNumber = false;
			}
			// Rendering reads the lists built above, so it must come after all of them are filled.
			showMemberInfo();
		}
	}

	/********
	 * 
	 * @desc: 点击事件处理函数
	 ********/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.site_member_detail_info_member_icon:
			// The large-image popup opens only for a non-empty FHeadBigURL. Otherwise the tap does
			// nothing.
			if (!mbDetailItem.getFHeadBigURL().equals("")) {
				showLargeIMG();
			}
			break;
		case R.id.site_member_detail_info_collect_cb:
			// The checkbox has already toggled itself. updateCollectView flips isCollect and sends
			// the request, and onSuccess sets the checkbox to the resulting state.
			updateCollectView();
			break;
		default:
			break;
		}

	}

	PopupWindow largepop;

	/**
	 * 显示头像大图
	 */
	@SuppressLint("NewApi")
	private void showLargeIMG() {
		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		@SuppressWarnings("deprecation")
		int screenWidth = dm.widthPixels;
		LinearLayout layout = new LinearLayout(this);
		// The image area is a square of 4/5 of the screen width with 10 px margins. Example: 1080
		// px width gives 864 x 864. These params replace iv_params when the view is added below.
		LayoutParams layoutParams = new LayoutParams(screenWidth * 4 / 5,
				(int) (screenWidth * 4 / 5));
		layoutParams.setMargins(10, 10, 10, 10);
		layout.setBackgroundResource(R.color.transparent_gray);
		CircleImageView iv = new CircleImageView(this);
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
				screenWidth - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(iv_params);
		AsyncImageLoader loader = new AsyncImageLoader(getApplicationContext());
		loader.LoadImage(iv, mbDetailItem.getFHeadBigURL(),
				R.drawable.icon_user_xfxc2, 180, 180, 6);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				largepop.dismiss();
			}
		});
		layout.addView(iv, layoutParams);
		largepop = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The background drawable and outside-touch setting let a touch outside the popup close
		// it, and tapping the image closes it too.
		largepop.setBackgroundDrawable(new BitmapDrawable());
		largepop.setOutsideTouchable(true);
		largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	/**
	 * 弹出更多menu
	 **/
	private void showPopupMenu() {
		// The menu has a single entry, the correction item. It drops below the right title-bar
		// button with a 10 px vertical offset.
		List<ContentIcon> popWindowItems = new ArrayList<ContentIcon>();
		popWindowItems.add(new ContentIcon(R.string.site_member_detail_info_Correct, R.drawable.icon_moremenu_error,
				siteCorrectID));
		popupMenu = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu, popWindowItems,
				mSiteMenuOnItemClickListener);
		popupMenu.showAsDropDown(getContainerView().getRightTitleBar(), 0, 10);
	}

	/**
	 * Mode 1 collects and mode 2 uncollects. isCollect is flipped before the request so onSuccess
	 * reports the new state. A tap while a request is pending still flips isCollect but sends
	 * nothing.
	 */
	private void updateCollectView() {
		if (isCollect) {
			isCollect = false;
			PostSiteMemberCollect(2);
		} else {
			isCollect = true;
			PostSiteMemberCollect(1);
		}
	}

	/**
	 * 收藏
	 */
	@SuppressWarnings("static-access")
	private void PostSiteMemberCollect(int mode) {
		// While a collect request is in progress, further taps send nothing. The flag is cleared
		// in onSuccess and onFailed.
		if (!isLoading) {
			isLoading = true;
			// Carries the member id and the mode. The reply arrives at this activity's onSuccess
			// or onFailed under the PostSiteMemberCollect tag.
			Object[] arrParam = { mbDetailItem.getFSMID(), mode };
			KLApplication.getInstance().doRequest(mContext, "PostSiteMemberCollect",
					ContactWebParam.paraPostSiteMemberCollect, arrParam, mWebService, mWebService);
		}
	}

	/**
	 * Handler created with the activity, so it runs on the UI thread and may touch the rows. It
	 * scans every child of mItemLinearLayout and matches by trimmed number text, so all rows
	 * showing the same number change together.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int childcount = mItemLinearLayout.getChildCount();
			switch (msg.what) {
			case SUCCESS:
				// Matching rows hide the spinner and invite and show chat. The info object becomes
				// the chat view's tag, and the click handler reads it from there.
				MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) msg.obj;
				for (int i = 0; i < childcount; i++) {
					View view = mItemLinearLayout.getChildAt(i);
					TextView numView = (TextView) view
							.findViewById(R.id.site_member_detail_item_mobile_tel_num);
					TextView tvChat = (TextView) view
							.findViewById(R.id.site_member_detail_info_chat);
					TextView tvInvite = (TextView) view
							.findViewById(R.id.site_member_detail_info_invite);
					RelativeLayout progressBarLayout = (RelativeLayout) view
							.findViewById(R.id.site_member_detail_item_pb_loading);
					if (mciCloVoipInfo != null
							&& numView != null
							&& numView
									.getText()
									.toString()
									.trim()
									.equals(mciCloVoipInfo.getFMobiPhone())) {
						progressBarLayout.setVisibility(View.GONE);
						tvInvite.setVisibility(View.GONE);
						tvChat.setVisibility(View.VISIBLE);
						tvChat.setTag(mciCloVoipInfo);
						tvChat.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Chat requires the user's own VoIP account. Without one, only a
								// toast explaining how to bind a phone is shown.
								if (UserUtil.getInstance().getVoipAccount() == null) {
									Toast.makeText(XFXCSiteMemberDetailInfoActivity.this, "您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录", Toast.LENGTH_SHORT).show();
									return;
								}
								MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) v
										.getTag();
								Intent intent = new Intent(
										XFXCSiteMemberDetailInfoActivity.this,
										ChattingActivity.class);
								VoipAccountBean voipAccountbean = new VoipAccountBean();
								voipAccountbean.setFMobiPhone(mciCloVoipInfo
										.getFMobiPhone());
								voipAccountbean.setHeadImageUrl(mciCloVoipInfo
										.getFHeadURL());
								voipAccountbean.setVoipAccount(mciCloVoipInfo
										.getFVoipAccount());
								voipAccountbean.setVoipFName(mciCloVoipInfo
										.getFName());
								voipAccountbean.setVoipUserName(mciCloVoipInfo
										.getFUserName());
								intent.putExtra("VoipAccountBean",
										voipAccountbean);
								startActivity(intent);
							}
						});
					}
				}
				break;
			// msg.obj is the number whose lookup failed. Matching rows hide the spinner, hide chat
			// and show an invite action tagged with that number, which opens showInviate.
			case FAILED:
				for (int i = 0; i < childcount; i++) {
					View view = mItemLinearLayout.getChildAt(i);
					TextView numView = (TextView) view
							.findViewById(R.id.site_member_detail_item_mobile_tel_num);
					TextView tvChat = (TextView) view
							.findViewById(R.id.site_member_detail_info_chat);
					TextView tvInvite = (TextView) view
							.findViewById(R.id.site_member_detail_info_invite);
					RelativeLayout progressBarLayout = (RelativeLayout) view
							.findViewById(R.id.site_member_detail_item_pb_loading);
					// A null msg.obj equals no row text, so such a message changes nothing.
					if (numView != null
							&& numView.getText().toString().trim()
									.equals((String) msg.obj)) {
						if (progressBarLayout != null) {
							progressBarLayout.setVisibility(View.GONE);
						}
						tvInvite.setVisibility(View.VISIBLE);
						tvInvite.setTag((String) msg.obj);
						tvInvite.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								String phoneNum = v.getTag().toString();
								showInviate(phoneNum);
							}
						});
						tvChat.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void getVoipUserInfoFromNet(final String phoneNum) {
		// First shows the loading view on every row displaying this number, then requests
		// GetSysCloVoipInfo with mobiCode set to it. Every outcome ends as an mHandler message:
		// SUCCESS with a non-null parsed info, or FAILED with phoneNum otherwise, including
		// network failure.
		int childcount = mItemLinearLayout.getChildCount();
		for (int i = 0; i < childcount; i++) {
			View curView = mItemLinearLayout.getChildAt(i);
			TextView numView = (TextView) curView
					.findViewById(R.id.site_member_detail_item_mobile_tel_num);
			RelativeLayout progressBarRelativeLayout = (RelativeLayout) curView
					.findViewById(R.id.site_member_detail_item_pb_loading);
			TextView inviteTextView = (TextView) curView
					.findViewById(R.id.site_member_detail_info_invite);
			TextView chatTextView = (TextView) curView
					.findViewById(R.id.site_member_detail_info_chat);
			if (numView != null
					&& numView.getText().toString().trim()
							.equals(phoneNum)) {
				progressBarRelativeLayout.setVisibility(View.VISIBLE);
				inviteTextView.setVisibility(View.GONE);
				chatTextView.setVisibility(View.GONE);
			}
		}
		String[] paramName = { "mobiCode" };
		// A separate listener per call keeps each reply tied to its own phoneNum through the
		// captured final parameter.
		WebService webService = new WebService(instance, new NetListener() {
			@Override
			public void onSuccess(String mTag, MciResult response) {
				Message message;
				if (response.getSuccess()) {
					Type zipType = new TypeToken<MciCloVoipInfo>() {
					}.getType();
					if (response.getContent() != null) {
						RequestHelper.pharseZipResult(response, zipType);
						MciCloVoipInfo voipInfo = (MciCloVoipInfo) response
								.getContent();
						if (voipInfo != null) {
							message = new Message();
							message.what = SUCCESS;
							message.obj = voipInfo;
							mHandler.sendMessage(message);
						} else {
							message = new Message();
							message.what = FAILED;
							message.obj = phoneNum;
							mHandler.sendMessage(message);
						}
					} else {
						message = new Message();
						message.what = FAILED;
						message.obj = phoneNum;
						mHandler.sendMessage(message);
					}
				} else {
					message = new Message();
					message.what = FAILED;
					message.obj = phoneNum;
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailed(String mTag, String errorMsg) {
				Message message = new Message();
				message.what = FAILED;
				message.obj = phoneNum;
				mHandler.sendMessage(message);
			}
		});
		KLApplication.getInstance().doRequest(instance, "GetSysCloVoipInfo", paramName, new String[] { phoneNum }, webService, webService);
	}

	private void showMemberInfo() {
		// Picks a row builder per entry. Codes 7, 21 and 22 use insertAddress, the village label
		// uses insertcpView, codes 8 to 16 use insertNumPanel, and everything else uses
		// insertPanel. Rows are appended in list order.
		for (int i = 0; i < arrVlist.size(); i++) {
			if (arrNClist.get(i).equals("7")||arrNClist.get(i).equals("21")||arrNClist.get(i).equals("22")) { // 地址
				insertAddress(i);
			} else {
				if (arrNlist.get(i).equals("所属村庄")) {
					insertcpView(i);
				} else if (isPhoneType(arrNClist.get(i))) {
					insertNumPanel(i);
				} else {
					insertPanel(i);
				}
			}
		}
	}

	/**
	 * Appends the village row, passing the site name as value and the region name separately.
	 */
	private void insertcpView(int i) {
		View vItem = getCZLayout(arrNlist.get(i), arrVlist.get(i),
				arrRegionNamelist.get(i), true);
		mItemLinearLayout.addView(vItem);
	}

	/**
	 * Appends the row built by getRelationLayout to the item container.
	 */
	private void insertRelation() {
		View vItem = getRelationLayout();
		mItemLinearLayout.addView(vItem);
	}

	/**
	 * 插入地址
	 * 
	 * @param i
	 */
	private void insertAddress(final int i) {
		// Empty or "null" values add no row.
		if (!arrVlist.get(i).equals("") && !arrVlist.get(i).equals("null")) {
			getAddressLayout("", "", 1);
			View vItem;
			// Code 22 opens the stored URL in MicroUrlWebViewActivity. Code 21 opens
			// SiteMemoDetailActivity with the member id. Any other code shows the address, which
			// opens the map unless it contains the permission text or ***.
			if (arrNClist.get(i).equals("22")) {
				vItem = getAddressLayout(arrNlist.get(i), arrVlist.get(i), 1);
				vItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(XFXCSiteMemberDetailInfoActivity.this, MicroUrlWebViewActivity.class);
						intent.putExtra("url", arrVlist.get(i));
						startActivity(intent);
					}
				});
			} else if (arrNClist.get(i).equals("21")) {
				vItem = getAddressLayout(arrNlist.get(i),getString(R.string.member_string_press_jump), 2);
				vItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent toMediaNoticeDetail = new Intent(XFXCSiteMemberDetailInfoActivity.this, SiteMemoDetailActivity.class);
						toMediaNoticeDetail.putExtra("noticeID", mbDetailItem.getFSMID());
						startActivity(toMediaNoticeDetail);
					}
				});
			} else {
				vItem = getAddressLayout(arrNlist.get(i), arrVlist.get(i), 3);
				if (!arrVlist.get(i).contains(getString(R.string.member_string_permission)) && !arrVlist.get(i).contains("***")) {
					vItem.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									XFXCSiteMemberDetailInfoActivity.this,
									MapViewActivity.class);
							intent.putExtra("posX", posX);
							intent.putExtra("posY", posY);
							intent.putExtra("address", arrVlist.get(i));
							startActivity(intent);
						}
					});
				}
			}
			mItemLinearLayout.addView(vItem);
		}
	}

	private void insertNumPanel(int i) {
		if (!arrVlist.get(i).equals("") && !arrVlist.get(i).equals("null")) {
			String sNum = arrVlist.get(i);
			// A comma-separated value becomes one row per part. Example: "0101,0202" appends
			// "0101{*}0202{*}" to sbNums and adds two landline rows, since both parts start with
			// 0.
			if (sNum.contains(",")) {
				String[] arr = sNum.split(",");
				for (int n = 0; n < arr.length; n++) {
					sbNums.append(arr[n] + "{*}");
					insertView(arr[n], i);
				}

			} else {
				sbNums.append(sNum + "{*}");
				insertView(sNum, i);
			}
		}
	}

	private void insertView(String sNum, int i) {
		// Numbers starting with 0 become landline rows. Numbers that StringUtils accepts as cell
		// numbers get a mobile row plus a VoIP lookup. Anything else gets a dialable xphone row.
		if (sNum.startsWith("0")) { // 固话
			View vItem = getTelPhoneLayout(arrNlist.get(i), sNum,
					arrRegionNamelist.get(i), true);
			mItemLinearLayout.addView(vItem);
		} else {
			if (StringUtils.isCellPhoneNumber(sNum)) { // 是否为手机号
				mItemLinearLayout.addView(getMobileLayout(sNum, arrNlist.get(i),
						arrRegionNamelist.get(i), true, View.GONE,
						View.GONE, View.VISIBLE));
				getVoipUserInfoFromNet(sNum);
				// Applies to a non-group site whose numbers are hidden for this user and a masked
				// number. A second row with the insufficient-permission text follows the mobile
				// row.
				if (!isGruop && !isShowNumber && sNum.contains("***")) {
					int length = sNum.length();
					StringBuffer sb = new StringBuffer();
					if (length <= 3) {
						for (int n = 0; n < length; n++) {
							sb.append("*");
						}
					} else {
						sb.append(sNum.substring(0, sNum.length() - 4));
						sb.append("***");
						sb.append(sNum.substring(sNum.length() - 1,
								sNum.length()));
					}
					mItemLinearLayout.addView(getXPhoneLayout(arrNlist.get(i),
							sNum, false));
				}
			} else {
				View vItem = getXPhoneLayout(arrNlist.get(i), sNum, true);
				mItemLinearLayout.addView(vItem);
			}
		}
	}

	private void insertPanel(int i) {
		// Empty or "null" values add no row. Code 2 goes to setPerConsumption, code 17 gets a
		// mailto link, and other codes get a plain row.
		if (!arrVlist.get(i).equals("") && !arrVlist.get(i).equals("null")) {
			if (!arrNClist.get(i).equals("2")) {
				getNormalLayout("", "", false);
				View vItem;
				if (arrNClist.get(i).equals("17")) { // 邮箱

					vItem = getNormalLayout(arrNlist.get(i), arrVlist.get(i),
							true);
				} else {
					vItem = getNormalLayout(arrNlist.get(i), arrVlist.get(i),
							false);
				}
				mItemLinearLayout.addView(vItem);
			} else {
				setPerConsumption(i);
			}
		}
	}

	/**
	 * 设置人均消费
	 * 
	 * @param i
	 */
	private void setPerConsumption(int i) {
		// With a positive score the row always appears. Otherwise it appears only when the value
		// is not "0". Example: score 0 with value "0" adds nothing.
		if (FScore > 0) {
			View vItem = getPerConsumptionLayout(arrNlist.get(i),
					arrVlist.get(i));
			mItemLinearLayout.addView(vItem);
		} else {
			if (!arrVlist.get(i).equals("0")) {
				View vItem = getPerConsumptionLayout(arrNlist.get(i),
						arrVlist.get(i));
				mItemLinearLayout.addView(vItem);
			}
		}
	}

	/**
	 * True only for the exact strings "8" through "16". The list is rebuilt on every call.
	 */
	private boolean isPhoneType(String str) {
		List<String> arrdeal = new ArrayList<String>();
		arrdeal.add("8");
		arrdeal.add("9");
		arrdeal.add("10");
		arrdeal.add("11");
		arrdeal.add("12");
		arrdeal.add("13");
		arrdeal.add("14");
		arrdeal.add("15");
		arrdeal.add("16");
		return arrdeal.contains(str);
	}

	/**
	 * Inflates a mobile row whose tap dials the tagged number after saving the out_* preferences.
	 * The three display arguments set the initial spinner, chat and invite visibility. insertView
	 * passes hidden, hidden and visible, and getVoipUserInfoFromNet then switches the spinner on.
	 */
	private View getMobileLayout(String telNum, String telName,
			String regionName, boolean isRightVisible, int progressBarDisplay,
			int chatDisplay, int inviteDisplay) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_mobile_layout, null);
		TextView numView = (TextView) curView
				.findViewById(R.id.site_member_detail_item_mobile_tel_num);
		numView.setText(telNum);
		// The number is kept as the row's tag because the click handler reads it from the view,
		// not from the parameter.
		curView.setTag(telNum);
		curView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = v.getTag().toString();
				// Preference writes sit in a try block, so an exception there is printed and the
				// dial still happens.
				try {
					SharedPreferencesUtil.getInstance();
					SharedPreferencesUtil.setStringValueByKey("out_job", dialJob);
					SharedPreferencesUtil.setStringValueByKey("out_number",
							phoneNum);
					SharedPreferencesUtil.setStringValueByKey("out_name",
							dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company",
							dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo",
							mbDetailItem.getFHeadURL());
				} catch (Exception e) {
					e.printStackTrace();
				}
				CallUtil.DialPhone(XFXCSiteMemberDetailInfoActivity.this,
						phoneNum);
			}
		});
		TextView nameView = (TextView) curView
				.findViewById(R.id.site_member_detail_item_mobile_tel_name);
		nameView.setText(telName);
		TextView areaCodeView = (TextView) curView
				.findViewById(R.id.site_member_detail_item_mobile_tel_guishu);
		areaCodeView.setText(regionName);
		if (isRightVisible) {
			((LinearLayout) curView
					.findViewById(R.id.site_member_detail_item_right))
					.setVisibility(View.VISIBLE);
			TextView tvChat = (TextView) curView
					.findViewById(R.id.site_member_detail_info_chat);
			tvChat.setVisibility(chatDisplay);
			TextView tvInvite = (TextView) curView
					.findViewById(R.id.site_member_detail_info_invite);
			tvInvite.setVisibility(inviteDisplay);
			RelativeLayout progressBarLayout = (RelativeLayout) curView
					.findViewById(R.id.site_member_detail_item_pb_loading);
			progressBarLayout.setVisibility(progressBarDisplay);
			TextView tvMsg = (TextView) curView
					.findViewById(R.id.site_member_detail_info_msg);
			tvMsg.setTag(telNum);
			// The message icon sends an SMS through CallUtil.SendMsg to the number stored in its
			// tag.
			tvMsg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String phoneNum = ((TextView) v).getTag().toString();
					CallUtil.SendMsg(phoneNum, XFXCSiteMemberDetailInfoActivity.this);
				}
			});
		} 
		return curView;
	}

	/**
	 * Village row. The gray value view shows the region name, the region value view shows czValue,
	 * and the row tag is czValue.
	 */
	private View getCZLayout(String czLable, String czValue,
			String regionName, boolean isLink) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_layout_xfxc, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_cz_label);
		vLabel.setText(czLable);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_cz_gray_value);
		vValue.setText(regionName);
		curView.setTag(czValue);
		TextView regionValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_cz_region_value);
		regionValue.setText(czValue);

		return curView;
	}

	/**
	 * Landline row showing label, number and region. A tap saves the out_* preferences and dials
	 * the number, like the mobile row.
	 */
	private View getTelPhoneLayout(String telName, String telNum,
			String regionName, boolean isLink) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_telphone_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_telphone_label);
		vLabel.setText(telName);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_telphone_gray_value);
		vValue.setText(telNum);
		curView.setTag(telNum);
		TextView regionValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_telphone_region_value);
		regionValue.setText(regionName);

		curView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = v.getTag().toString();
				try {
					SharedPreferencesUtil.getInstance();
					SharedPreferencesUtil.setStringValueByKey("out_job", dialJob);
					SharedPreferencesUtil.setStringValueByKey("out_number",
							phoneNum);
					SharedPreferencesUtil.setStringValueByKey("out_name",
							dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company",
							dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo",
							mbDetailItem.getFHeadURL());
				} catch (Exception e) {
					e.printStackTrace();
				}
				CallUtil.DialPhone(XFXCSiteMemberDetailInfoActivity.this,
						phoneNum);
			}
		});
		return curView;
	}

	/**
	 * With isShowNum the number is shown and dialable. Otherwise the row shows the permission
	 * message in red and has no click action.
	 */
	private View getXPhoneLayout(String telName, final String telNum,
			boolean isShowNum) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_xphone_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_xphone_label);
		vLabel.setText(telName);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_xphone_gray_value);
		if (isShowNum) {
			vValue.setText(telNum);
			curView.setTag(telNum);
			curView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String phoneNum = v.getTag().toString();
					try {
						SharedPreferencesUtil.getInstance();
						SharedPreferencesUtil.setStringValueByKey("out_job",
								dialJob);
						SharedPreferencesUtil.setStringValueByKey(
								"out_number", phoneNum);
						SharedPreferencesUtil.setStringValueByKey("out_name",
								dialName);
						SharedPreferencesUtil.setStringValueByKey(
								"out_company", dialCompany);
						SharedPreferencesUtil.setStringValueByKey("out_photo",
								mbDetailItem.getFHeadURL());
					} catch (Exception e) {
						e.printStackTrace();
					}
					CallUtil.DialPhone(XFXCSiteMemberDetailInfoActivity.this,
							phoneNum);
				}
			});
		} else {
			vValue.setText(Html.fromHtml("<font color='#FF0000'>"
					+ getString(R.string.member_view_insufficient_permissions)
					+ "</font>"));
		}

		return curView;
	}

	/**
	 * Plain label and value row. With isLink, tapping the value opens a mailto intent for the
	 * tagged text, and if no app can take it a one-button notice dialog appears instead.
	 */
	private View getNormalLayout(String telName, final String telNum,
			boolean isLink) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_normal_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_normal_label);
		vLabel.setText(telName);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_normal_gray_value);
		vValue.setText(telNum);
		vValue.setTag(telNum);

		if (isLink) {

			vValue.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String mailToEmail = v.getTag().toString();
						Uri uri = Uri.parse("mailto:" + mailToEmail);
						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						dialog = new AppBaseDialog(
								XFXCSiteMemberDetailInfoActivity.this, "提示",
								R.style.MyDialog, "系统邮件不可执行!", "确定",
								new AppBaseDialog.DialogListener() {

									@Override
									public void onPositive() {
										dialog.dismiss();
									}

									@Override
									public void onNegative() {
										dialog.dismiss();
									}
								});
						dialog.show();
					}
				}
			});
		}
		return curView;
	}

	/**
	 * 获取人均消费view
	 */
	private View getPerConsumptionLayout(String strLabel, String strValue) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_per_consumption, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_item_per_consumption_label);
		vLabel.setText(strLabel);
		RatingBar rb_rating = (RatingBar) curView
				.findViewById(R.id.site_member_detail_item_per_consumption_rb_rating);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_per_consumption_value);
		// The bar shows half of FScore. Example: a score of 7 shows 3.5. A value of "0" hides the
		// price text, and any other value reads ￥value/人.
		rb_rating.setRating(FScore / 2);
		if (strValue.equals("0")) {
			vValue.setVisibility(View.GONE);
		} else {
			vValue.setText("￥" + strValue + "/人");
		}

		return curView;
	}

	/**
	 * Type 1 shows only the label and ivWeiDian. Type 2 shows the check text with the enter arrow.
	 * Any other type shows the value with the location icon.
	 */
	private View getAddressLayout(String strLabel, String strValue, int type) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_address_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_address_label);
		vLabel.setText(strLabel);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_address_value);
		vValue.setText(strValue);
		
		TextView tvCheck = (TextView) curView.findViewById(R.id.site_member_detail_info_item_check_value);
		ImageView ivEnter = (ImageView) curView
				.findViewById(R.id.site_member_detail_info_item_address_group_enter_n);
		ImageView ivLocation = (ImageView) curView.findViewById(R.id.site_member_detail_info_item_address_group_member_location);
		ImageView ivWeiDian = (ImageView) curView.findViewById(R.id.site_member_detail_info_item_address_group_member_weidian);
		if (type==1) {
			vValue.setVisibility(View.GONE);
			tvCheck.setVisibility(View.GONE);
			ivWeiDian.setVisibility(View.VISIBLE);
			
			ivEnter.setVisibility(View.GONE);
			ivLocation.setVisibility(View.GONE);
		}else if (type == 2) {
			vValue.setVisibility(View.GONE);
			tvCheck.setVisibility(View.VISIBLE);
			ivEnter.setVisibility(View.VISIBLE);
			ivLocation.setVisibility(View.GONE);
			ivWeiDian.setVisibility(View.GONE);
		}else {
			vValue.setVisibility(View.VISIBLE);
			tvCheck.setVisibility(View.GONE);
			ivWeiDian.setVisibility(View.GONE);
			ivEnter.setVisibility(View.GONE);
			ivLocation.setVisibility(View.VISIBLE);
		}
		return curView;
	}

	/**
	 * The + image opens SiteMemberAddRelationActivity with the member. The check text opens
	 * SiteMemberRelManagerActivity with the list from RelationHeadManagerFragment, or shows a
	 * toast when that list is empty.
	 */
	private View getRelationLayout() {

		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_relation_layout, null);
		mCheck = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_relation_check);
		ivRelAdd = (ImageView) curView.findViewById(R.id.add_rel_item_image);

		ivRelAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(XFXCSiteMemberDetailInfoActivity.this,
						SiteMemberAddRelationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"site_member_addrelation_activity_show",
						mbDetailItem);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		mCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<SiteMemberRelItem> siteMemberRelList = RelationHeadManagerFragment
						.getInstance().getSiteMemberRelList();
				if (siteMemberRelList.size() > 0) {
					Intent toRelationMamnge = new Intent(
							XFXCSiteMemberDetailInfoActivity.this,
							SiteMemberRelManagerActivity.class);
					toRelationMamnge
							.putExtra(
									"site_member_relmanager_activity_show",
									(Serializable) siteMemberRelList);
					startActivity(toRelationMamnge);
				} else {
					Toast.makeText(XFXCSiteMemberDetailInfoActivity.this,
							"您未添加关系，请点击下方'+'进行添加！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return curView;
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// The collect branch writes whatever isCollect now holds to the checkbox, the detail and
		// the local database. It also sets the siteMemberCollect preference and then clears
		// isLoading so the next tap can send.
		if (mTag.toString().equals("PostSiteMemberCollect")) {
			SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect",
					true);
			if (isCollect) { // 收藏
				cbCollect.setChecked(isCollect);
				mbDetailItem.setFIsCollect(isCollect);
				ContactSQLManager.getInstance().updateSiteMemberInfo(
						mbDetailItem.getFSCode(), mbDetailItem.getFSMID(),
						isCollect);
				Toast.makeText(
						this,
						getString(R.string.site_member_detail_info_collect_suc),
						Toast.LENGTH_LONG).show();
			} else { // 取消收藏
				cbCollect.setChecked(isCollect);
				mbDetailItem.setFIsCollect(isCollect);
				ContactSQLManager.getInstance().updateSiteMemberInfo(
						mbDetailItem.getFSCode(), mbDetailItem.getFSMID(),
						isCollect);
				Toast.makeText(
						this,
						getString(R.string.site_member_detail_info_uncollect_suc),
						Toast.LENGTH_LONG).show();
			}

			isLoading = false;

		} else if (mTag.toString().equals("GetSysCloVoipInfo")) {
			if (response.getSuccess()) {
				Type zipType = new TypeToken<MciCloVoipInfo>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				Message message;
				MciCloVoipInfo voipInfo = (MciCloVoipInfo) response
						.getContent();
				if (voipInfo != null) {
					message = new Message();
					message.what = SUCCESS;
					message.obj = voipInfo;
					mHandler.sendMessage(message);
				} else {
					message = new Message();
					message.what = FAILED;
					mHandler.sendMessage(message);
				}
			} else {
				Message message = new Message();
				message.what = FAILED;
				if (response != null) {
					message.obj = (MciCloVoipInfo) response.getContent();
				}
				mHandler.sendMessage(message);
			}
		}else if (mTag.equals("GetHvMemberExtend")) {
			// isExtendLoaded makes the extension rows appear at most once, even if the reply is
			// delivered again.
			if(!isExtendLoaded){
				isExtendLoaded = true;
				Type zipType = new TypeToken<List<MciHvMemberKeyValue>>() {}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				@SuppressWarnings("unchecked")
				ArrayList<MciHvMemberKeyValue> mList = (ArrayList<MciHvMemberKeyValue>) response.getContent();
				if(mList != null)appendMemberExtend(mList);
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A failed collect request sets isCollect and the detail's flag to false and clears
		// isLoading. The checkbox keeps whatever state the tap left it in.
		if (mTag.toString().equals("PostSiteMemberCollect")) {
			isCollect = false;
			mbDetailItem.setFIsCollect(isCollect);
			isLoading = false;
		}else if (mTag.equals("GetHvMemberExtend")) {
			if (errorMsg != null) {
				ToastUtils.showMessage(errorMsg);
			}
		}
	}

	/**
	 * Wraps a result's content, or null, in a FAILED message for mHandler.
	 */
	public void onFailed(MciResult mResult) {
		Message message = new Message();
		message.what = FAILED;
		if (mResult != null) {
			message.obj = mResult.getContent();
		} else {
			message.obj = null;
		}
		mHandler.sendMessage(message);
	}

	/**
	 * Wraps the result's content in a SUCCESS message for mHandler. mResult must not be null here.
	 */
	public void onSuccecss(MciResult mResult) {
		Message message = new Message();
		message.what = SUCCESS;
		message.obj = mResult.getContent();
		mHandler.sendMessage(message);
	}

	/************
	 * 
	 * @desc: 分享完成后的回调函数
	 ************/
	@Override
	public void onSharedComplete() {
		/** 分享完成后,给予用户积分奖励 **/
		initTask(2, this);
	}

	@Override
	public void onBottom() {

	}

	@Override
	public void onTop() {
		setHeadBgMargin(0);
	}

	/**
	 * Factor applied to the scroll height in onScroll.
	 */
	float speed = 0.5f;
	int headViewHeight = 0;

	@Override
	public void onScroll(int height) {
		// Passes minus the scroll height times speed. Example: a 100 px scroll gives -50.
		setHeadBgMargin(0 - (int) (height * speed));
	}

	@Override
	public void onScrollStop() {

	}

	private void setHeadBgMargin(int top) {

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
		showPopupMenu();
	}

	/**
	 * Reads the MenuItems from the clicked view's tag. For the correction id it starts
	 * SiteMemberCorrectActivity with from set to "1", the three correction lists, the site code
	 * and the member id, then dismisses the menu.
	 */
	private class siteMenuOnItemClickListener implements
			OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MenuItems item = (MenuItems) view.getTag();
			switch (item.mID) {
			case siteCorrectID:
				Intent intentCorrect = new Intent();
				intentCorrect.setClass(XFXCSiteMemberDetailInfoActivity.this,
						SiteMemberCorrectActivity.class);
				Bundle bundleCorrect = new Bundle();
				bundleCorrect.putString("from", "1");
				bundleCorrect.putSerializable("arrCorrectValue",
						(Serializable) arrCorrectValue);
				bundleCorrect.putSerializable("arrCorrectCode",
						(Serializable) arrCorrectCode);
				bundleCorrect.putSerializable("arrCorrectCName",
						(Serializable) arrCorrectCName);
				bundleCorrect.putString("siteCode", getMbDetailItem().getFSCode());
				bundleCorrect.putString("mid", getMbDetailItem().getFSMID());
				intentCorrect.putExtras(bundleCorrect);
				startActivity(intentCorrect);
				popupMenu.dismiss();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set on the first GetHvMemberExtend reply. It blocks later requests and any repeated
	 * appending.
	 */
	private boolean isExtendLoaded = false;

	/**
	 * Requests the member's extension fields by member id unless they have already arrived. The
	 * reply is handled in onSuccess under the GetHvMemberExtend tag.
	 */
	private void getMemberExtend(){
		if(!isExtendLoaded){
			KLApplication.getInstance().doRequest(mContext, "GetHvMemberExtend", ContactWebParam.paraXFXCGetHvMemberExtend, new String[]{mbDetailItem.getFSMID()}, mWebService, mWebService);
		}
	}

	/**
	 * Posts to the UI thread and appends one plain row per key and value after the existing rows.
	 * A null name or value is shown as an empty string.
	 */
	private synchronized void appendMemberExtend(final ArrayList<MciHvMemberKeyValue> list){
		XFXCSiteMemberDetailInfoActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for(MciHvMemberKeyValue memberItem : list){
					View itemView = getNormalLayout(memberItem.getFName() == null?"":memberItem.getFName(), memberItem.getFValue()==null?"":memberItem.getFValue(), false);
					mItemLinearLayout.addView(itemView);
				}
			}
		});
	}
}
