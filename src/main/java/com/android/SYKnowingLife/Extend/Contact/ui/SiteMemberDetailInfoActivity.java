/*
 * Shows the detail page of one site member passed in through the intent extra
 * SHOW_MEMBER_DETAIL_INFORMATION, as a list of rows under a header with avatar, name and a collect
 * checkbox. initData reads the collect flag, the site's permission flags and its ordered field
 * definitions from ContactSQLManager, then fills parallel value, name, code and region lists;
 * showMemberInfo turns each list index into an inflated row in mItemLinearLayout. Mobile rows
 * start a GetSysCloVoipInfo lookup whose result returns through mHandler to switch the row between
 * chat and invite. The title bar menu, the collect request and the invite flow run from user
 * clicks; initView must run before initData because initData writes into the views it finds.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.CircleImageView;
import com.android.SYKnowingLife.Base.Views.PhotoChooseWindow;
import com.android.SYKnowingLife.Base.Views.WebViewActivity;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.ShowImageView;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.ChattingActivity;
import com.android.SYKnowingLife.ThirdPart.IMChat.VoipAccountBean;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Note: 联系人——部门成员详情
 *
 */

public class SiteMemberDetailInfoActivity extends BaseActivity implements ShareManager.SharedCallBack{
	/**成员名称*/
	private TextView mMemberName;
	/**存放成员详情项的视图*/
	private LinearLayout mItemLinearLayout;
	/**成员背景图*/
	private RelativeLayout mBackUrlLayout;
	/**
	 * Menu shown under the title bar's right button; rebuilt on every showPopupMenu call and
	 * dismissed by the item listener after each choice.
	 */
	private PopupWindow popupMenu;
	/**是否收藏，默认否*/
	private boolean isCollect;
	/**
	 * Tapping the avatar opens the enlarged image through onClick and showLargeIMG.
	 */
	private CircleImageView mHeadIcon; 
	private TextView tvHeadName;
	private CheckBox cbCollect;
	/**
	 * Set in onCreate and used as the Context of the VoIP lookup; getInstance exposes it to other
	 * classes.
	 */
	private static SiteMemberDetailInfoActivity instance;	
	private SiteMemberDetail mbDetailItem;
	private TextView mCheck;
	private ImageView ivRelAdd;
    /** 状态信息 是否修改或者评论*/
	public static boolean isFIsRemark = false;
	
	/**
	 * Menu item ids matched against MenuItems.mID in the item listener. The value 2 of
	 * siteCorrectID is also sent as the score type in onSharedComplete.
	 */
	private static final int siteAddRelationID = 1;
	private static final int siteCorrectID = 2;
	private static final int siteCommentID = 3;
	private static final int siteCommentListID = 4;
	private PhotoChooseWindow getPhotoView;
	private AppBaseDialog sdialog;
	/**在线邀请好友APP APPID*/
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";// 在微信开放平台注册应用的APPID
	/**
	 * Indices into each String[] row of arrlist, which holds {FByIndex, FByName, FFieldCode}: 1
	 * selects the display name and 2 selects the field code.
	 */
	private static int MY_VALUE_ONE = 1;
	private static int MY_VALUE_TWO = 2;
	SiteCreateSiteCompletedDialog mDialog;
	private boolean isCanRemark = false;
	private siteMenuOnItemClickListener mSiteMenuOnItemClickListener = new siteMenuOnItemClickListener();
	/**
	 * Intent extra key under which the caller passes the Serializable SiteMemberDetail.
	 */
	public static final String SHOW_MEMBER_DETAIL_INFORMATION = "site_member_detailinfo_activity_show";
	/**
	 * Data-right code of the site, taken from FDataRightCode. If it is lower than the member's
	 * phone right code (dataAccess), isShowNumber becomes false.
	 */
	private int icodespecialno = 0;
	int dataAccess;
	/**
	 * Created in initData; insertNumPanel appends each phone number followed by "{*}".
	 */
	StringBuffer sbNums;
	List<String[]> arrlist = new ArrayList<String[]>();
	/**
	 * These four lists are filled together, one entry each per displayed item, so index i in each
	 * describes the same row: the value, the field's display name, the region name ("" for
	 * non-phone fields) and the field code.
	 */
	List<String> arrVlist = new ArrayList<String>();
	List<String> arrNlist = new ArrayList<String>();
	List<String> arrRegionNamelist = new ArrayList<String>();
	List<String> arrNClist = new ArrayList<String>();
	boolean isShowNumber = true;
	/**
	 * True when any site row has both FIsGroupSite and FIsGroupUser equal to 1. It suppresses the
	 * extra permission row for masked mobile numbers in insertView.
	 */
	boolean isGruop = false;
	List<String> numNames = new ArrayList<String>();
	/**
	 * Parallel lists of the values, field codes and display names the user may correct. They are
	 * handed to SiteMemberCorrectActivity as Serializable extras.
	 */
	List<String> arrCorrectValue = new ArrayList<String>();
	List<String> arrCorrectCode = new ArrayList<String>();
	List<String> arrCorrectCName = new ArrayList<String>();
	/**
	 * Coordinates parsed from FPosXY "x,y" in initData. They stay 0 when the member has no
	 * position, and are passed to MapViewActivity from the address row.
	 */
	private double posX = 0;
	private double posY = 0;
	/**
	 * Average score of the member. The rating bar shows half of it, so a score of 7 displays 3.5
	 * stars.
	 */
	private float FScore = 0;
	/**
	 * True when the site's FSiteType is 1. Only then do company, email, QQ, car number, memo, MSN
	 * and favorite phrase enter the correction lists.
	 */
	boolean isCanCorrectCName = false;
	/**
	 * Copied from the member in initData and written to preferences before every dial, together
	 * with the number and head URL.
	 */
	String dialName = "";
	String dialJob = "";
	String dialCompany = "";
	/**请求成功*/
	protected static final int SUCCESS = 0;
	/**请求失败*/
	protected static final int FAILED = 1;
	
	/**
	 * Used by the correction menu and the relation manager to read the member's site code and id.
	 */
	public SiteMemberDetail getMbDetailItem() {
		return mbDetailItem;
	}
	public void setMbDetailItem(SiteMemberDetail mbDetailItem) {
		this.mbDetailItem = mbDetailItem;
	}
	
	private void sendMsg(String phoneNumber)
	{
		// The invitation text is the concatenation of four string resources: start text, app name,
		// end text and download page.
		String smsBody=getResources().getString(R.string.socialize_share_content_start)+getResources().getString(com.KnowingLife.Core.R.string.app_name)+getResources().getString(R.string.socialize_share_content_end)+getResources().getString(R.string.app_download_page);
		SmsManager smsManager = SmsManager.getDefault();
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // The sent broadcast for this PendingIntent is what the receiver below waits for. It is
        // registered before sendTextMessage so that the result is not missed.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
        //register the receiver
        registerReceiver(new BroadcastReceiver()
        {
                @Override
                public void onReceive(Context _context, Intent _intent)
                {
                        // The receiver unregisters itself on the first result it gets, so each
                        // sent message is reported at most once. Result codes other than RESULT_OK
                        // are ignored.
                        unregisterReceiver(this);
                        switch (getResultCode())
                        {
                        case Activity.RESULT_OK:
                        	// A successful send reports score type 3 to the server before the
                        	// toast is shown.
                        	initTask(3,SiteMemberDetailInfoActivity.this);

                        		Toast.makeText(SiteMemberDetailInfoActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                break;
                        default:
                                break;
                        }
                }
        }, new IntentFilter(SENT_SMS_ACTION));
                // Sends the whole body as a single text message. Only the sent result is observed,
                // because no delivery intent is given.
                smsManager.sendTextMessage(phoneNumber, null, smsBody, sentPI, null);
	}
	/*
	 * 短信邀请
	 */
	private void showDialogByStrPoinitMsg(String str,final String phoneNumber) {

		// Confirmation dialog that shows the invitation text. The positive button sends the SMS to
		// phoneNumber; both buttons dismiss it.
		sdialog = new AppBaseDialog(this, getResources().getString(R.string.string_prompt_sms),
				R.style.MyDialog, str,
				getResources().getString(R.string.dialog_btn),
				getResources().getString(R.string.cell_btn),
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
	/**
	 * 显示邀请对话框
	 */
	private void showInviate(final String phoneNumber) {
		// Reuses the photo chooser window as a two-choice sheet: its camera button is labelled
		// send by SMS and its storage button send by WeChat.
		getPhotoView = new PhotoChooseWindow(this,
				getResources().getString(R.string.send_by_msg),
				getResources().getString(R.string.send_by_wx));

		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // The SMS choice first shows the same text in a confirmation dialog rather than
			    // sending at once.
			    String smsBody=getResources().getString(R.string.socialize_share_content_start)+getResources().getString(com.KnowingLife.Core.R.string.app_name)+getResources().getString(R.string.socialize_share_content_end)+getResources().getString(R.string.app_download_page);
			    showDialogByStrPoinitMsg(smsBody,phoneNumber);
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                String shareContent=getResources().getString(R.string.socialize_share_content_start)+getResources().getString(com.KnowingLife.Core.R.string.app_name)+getResources().getString(R.string.socialize_share_content_end)+getResources().getString(R.string.app_download_page);
                // Shares the invitation to WeChat with the download page as target URL, passing
                // this activity as callback so that onSharedComplete reports the score afterwards.
                ShareManager.getInstance().postShared(SiteMemberDetailInfoActivity.this
                    		, SHARE_MEDIA.WEIXIN, null, shareContent, getResources().getString(R.string.app_download_page)
                    		, null,SiteMemberDetailInfoActivity.this);
				getPhotoView.dismiss();
			}
		});
	}
	/*分享完成回调*/
	@Override
	public void onSharedComplete(){
		// A finished share reports score type 2 through initTask.
		initTask(siteCorrectID,SiteMemberDetailInfoActivity.this);
	}
	/**
	 * Posts PostSysUpdateUserScore with parameters {type, 1}. On success with content it decodes
	 * the content as a String and toasts it. With null content it toasts the fixed invite message
	 * only for type 2. A server refusal toasts the server message, and a network failure shows
	 * nothing.
	 */
	private void initTask(int type,Context mContext) {
		WebService mWebService = new WebService(mContext,
				new WebService.NetListener() {
					@Override
					public void onSuccess(String mTag, MciResult response) {
						if (response.getSuccess()) {
							if (response.getContent() != null) {
								Type zipType = new TypeToken<String>() {

								}.getType();
								// Decodes the compressed content in place as the String type,
								// which the next line reads back from the response.
								RequestHelper.pharseZipResult(
										response, zipType);
								String successMsg = (String) response
										.getContent();
								if(type == siteCorrectID){
									ToastUtils.showMessage(successMsg);
								}else{
									ToastUtils.showMessage(successMsg);
								}
							} else {
								if(type == siteCorrectID){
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
		Object[] oparm = { type, 1 };
		KLApplication.getInstance().doRequest(mContext,
				"PostSysUpdateUserScore", UserWebParam.paraPosetUpdateUserScor, oparm,
				mWebService, mWebService);
	}
	/**
	 * Receives the results of getVoipUserInfoFromNet and updates the matching mobile rows. Rows
	 * are found by comparing the trimmed text of each child's number view with the phone number,
	 * so every row showing that number is updated. Children without a number view are skipped.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int childcount = mItemLinearLayout.getChildCount();
			switch (msg.what) {
			case SUCCESS://请求成功
				MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) msg.obj;
				for (int i = 0; i < childcount; i++) {

					View view = mItemLinearLayout.getChildAt(i);
					final TextView numView = (TextView) view
							.findViewById(R.id.site_member_detail_item_mobile_tel_num);
					final TextView tvChat = (TextView) view
							.findViewById(R.id.site_member_detail_info_chat);
					final TextView tvInvite = (TextView) view
							.findViewById(R.id.site_member_detail_info_invite);
					final RelativeLayout progressBarLayout = (RelativeLayout) view
							.findViewById(R.id.site_member_detail_item_pb_loading);
					// A SUCCESS message with a null payload changes no row.
					if (mciCloVoipInfo == null)
						continue;
					// A known account hides the spinner and the invite button and shows a chat
					// button bound to the account info through its tag.
					if (numView != null&&numView.getText().toString().trim().equals(mciCloVoipInfo.getFMobiPhone())) {
						progressBarLayout.setVisibility(View.GONE);
						tvInvite.setVisibility(View.GONE);
						tvChat.setVisibility(View.VISIBLE);
						tvChat.setTag(mciCloVoipInfo);
						tvChat.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Chat needs the current user's own VoIP account; without one only
								// a toast asks the user to bind a phone number.
								if (UserUtil.getInstance().getVoipAccount() == null){
									Toast.makeText(SiteMemberDetailInfoActivity.this, "您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录", Toast.LENGTH_SHORT).show();
								}else{
									// The account is read from the clicked view's tag, so each
									// chat button opens the account stored on its own row.
									MciCloVoipInfo mciCloVoipInfo2=(MciCloVoipInfo) v.getTag();
									Intent intent = new Intent(SiteMemberDetailInfoActivity.this,
											ChattingActivity.class);
									VoipAccountBean voipAccountbean = new VoipAccountBean();
									voipAccountbean.setFMobiPhone(mciCloVoipInfo2
											.getFMobiPhone());
									voipAccountbean.setHeadImageUrl(mciCloVoipInfo2
											.getFHeadURL());
									voipAccountbean.setVoipAccount(mciCloVoipInfo2
											.getFVoipAccount());
									voipAccountbean.setVoipFName(mciCloVoipInfo2.getFName());
									voipAccountbean.setVoipUserName(mciCloVoipInfo2
											.getFUserName());
									intent.putExtra("VoipAccountBean", voipAccountbean);
									SiteMemberDetailInfoActivity.this.startActivity(intent);
								}
							}
						});
					}
				}
				break;
			case FAILED://请求失败
				for (int i = 0; i < childcount; i++) {
					View view = mItemLinearLayout.getChildAt(i);
					final TextView numView = (TextView) view
							.findViewById(R.id.site_member_detail_item_mobile_tel_num);
					final TextView tvChat = (TextView) view
							.findViewById(R.id.site_member_detail_info_chat);
					final TextView tvInvite = (TextView) view
							.findViewById(R.id.site_member_detail_info_invite);
					final RelativeLayout progressBarLayout = (RelativeLayout) view
							.findViewById(R.id.site_member_detail_item_pb_loading);

					// On FAILED the payload is the phone string. The row shows the invite button,
					// with the number kept in its tag, and hides chat.
					if (numView != null&&numView.getText().toString().trim().equals((String) msg.obj)) {
						if(progressBarLayout != null){
							progressBarLayout.setVisibility(View.GONE);
						}
						tvInvite.setVisibility(View.VISIBLE);
						tvInvite.setTag((String) msg.obj);
						tvInvite.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
	
								// The number comes from the tag set just above, and opens the
								// SMS-or-WeChat invite choice.
								String phoneNum = v.getTag().toString();
								showInviate(phoneNum);
								
							}
						});
						tvChat.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	};
	/**
	 * Guards the collect request so only one runs at a time. It is cleared in onSuccess or
	 * onFailed when the tag is PostSiteMemberCollect.
	 */
	private boolean isLoading = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If the extra is missing, mbDetailItem stays null and initData fills nothing beyond the
		// click listeners.
		mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(SHOW_MEMBER_DETAIL_INFORMATION);
		instance = this;
		ShareManager.getInstance().configPlatforms(this);
		
		// initView must come first: initData sets text and listeners on the views that initView
		// looks up.
		initView();
		initData();
	}
	public static SiteMemberDetailInfoActivity getInstance() {
		return instance;
	}


	@SuppressLint("WrongViewCast") 
	private void initView() {
		// Inflates the page through the base class and looks up the header views that initData
		// fills.
		View view = loadContentView(R.layout.site_member_detail_info_layout);
		
		mMemberName = (TextView) view
				.findViewById(R.id.site_member_detail_info_member_name);
		mItemLinearLayout = ((LinearLayout) view
				.findViewById(R.id.site_member_detail_info_content_ll));
		mBackUrlLayout = (RelativeLayout) view.findViewById(R.id.site_member_detail_info_member_backurl);
		mHeadIcon = (CircleImageView) view.findViewById(R.id.site_member_detail_info_member_icon);
		cbCollect = (CheckBox) view.findViewById(R.id.site_member_detail_info_collect_cb);
		tvHeadName = (TextView) view.findViewById(R.id.site_member_detail_info_head_name_tv);
		// Title bar with back button on the left and drawer button on the right. The right button
		// leads to onRightClick and the popup menu.
		setTitleBarText("", getString(R.string.site_member_detail_info_title),
				"");
		showTitleBar(true, true, true);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		getContainerView().setRightBackgroundResource(R.drawable.btn_bar_drawer);
		setContainerViewVisible(true, false, true);
	}
	
	@SuppressWarnings("unchecked")
	private void initData() {
		ShareManager.getInstance().configPlatforms(this);
		// Both the checkbox and the avatar report to this activity's onClick, which switches on
		// the view id.
		cbCollect.setOnClickListener(this);
		mHeadIcon.setOnClickListener(this);
		sbNums = new StringBuffer();
		if (mbDetailItem != null) 
		{
			mMemberName.setText(mbDetailItem.getFName());
			
			// If several rows match, the last one read decides the collect state.
			Cursor siteMemberDetailCursor = ContactSQLManager.getInstance().getSiteMemberDetailInfo(mbDetailItem.getFSCode(), mbDetailItem.getFSMID(), mbDetailItem.getFSDID());
			while(siteMemberDetailCursor.moveToNext()){
				isCollect = siteMemberDetailCursor.getInt(siteMemberDetailCursor
						.getColumnIndex("FIsCollect")) == 1;
			}
			siteMemberDetailCursor.close();
			cbCollect.setChecked(isCollect);
			isFIsRemark = mbDetailItem.isFIsRemark();
			// With a name but no head URL, the head text is set to the last character of the name
			// and the default icon is shown. Otherwise the head image is loaded from the URL with
			// the same icon as fallback.
			if (!mbDetailItem.getFName().equals("")
					&& mbDetailItem.getFHeadURL().equals("")) {
				tvHeadName.setText(mbDetailItem.getFName().substring(
						mbDetailItem.getFName().length() - 1,
						mbDetailItem.getFName().length()));
				tvHeadName.setVisibility(View.GONE);
				mHeadIcon.setImageResource(R.drawable.icon_user_x);
			} else {
				tvHeadName.setVisibility(View.GONE);
				new ShowImageView(this).setPicture(mHeadIcon, mbDetailItem.getFHeadURL(), R.drawable.icon_user_x);
			}
			// Loads the header background asynchronously. A load failure or an empty URL falls
			// back to the default face background.
			if (!TextUtils.isEmpty(mbDetailItem.getFHeadBackURL())) {
				ImageLoader.getInstance().loadImage(mbDetailItem.getFHeadBackURL(), new ImageLoadingListener(){

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						mBackUrlLayout
								.setBackgroundResource(R.drawable.bg_face_background);
						
					}

					@Override
					public void onLoadingComplete(String url, View arg1,
							Bitmap bitmap) {
							Drawable drawable = new BitmapDrawable(bitmap);
							mBackUrlLayout.setBackgroundDrawable(drawable);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						
					}});

			} else {
				mBackUrlLayout.setBackgroundResource(R.drawable.bg_face_background);
			}
			String[] obj;

			// Every site row overwrites icodespecialno and isCanCorrectCName, and stores the right
			// code under the preference key iCodeSpecialNo. isGruop is only ever switched on here,
			// never off.
			Cursor siteCursor = ContactSQLManager.getInstance().getSiteInfoListByScode(mbDetailItem.getFSCode());
			if(siteCursor != null){
				while(siteCursor.moveToNext()){
					int isgroup = siteCursor.getInt(siteCursor.getColumnIndex("FIsGroupSite"));
					int isgroupuser = siteCursor.getInt(siteCursor.getColumnIndex("FIsGroupUser"));
					if(isgroup == 1&& isgroupuser == 1)
						isGruop = true;
					//iCodeSpecialNo;
					icodespecialno = siteCursor.getInt(siteCursor.getColumnIndex("FDataRightCode"));
					SharedPreferencesUtil.setIntValueByKey("iCodeSpecialNo",icodespecialno);
					//站点性质
					int sitetype = siteCursor.getInt(siteCursor.getColumnIndex("FSiteType"));
					isCanCorrectCName = (sitetype == 1);
				}
				siteCursor.close();
			}
			
			// Field definitions of the site in the order the query returns them. This order
			// becomes the order of the rows on screen.
			Cursor c = ContactSQLManager.getInstance().getSiteMembNameOrderBySiteCode(mbDetailItem.getFSCode());
			
			if(c!= null){
				while (c.moveToNext()) { 
					String FByIndex = c.getString(c
							.getColumnIndex("FByIndex"));
					String FByName = c.getString(c
							.getColumnIndex("FByName"));
					String FFieldCode = c.getString(c
							.getColumnIndex("FFieldCode"));
					obj = new String[]{FByIndex,FByName, FFieldCode};
					arrlist.add(obj);
				}
				
				c.close();
			}
			// Dispatches each configured field by its code string. For most fields, a null or
			// empty member value adds nothing, so the four display lists only grow together. Each
			// field also decides separately whether it is added to the correction lists.
			for (int n = 0; n < arrlist.size(); n++) {
				String[] myarr = arrlist.get(n);
				String cName = myarr[MY_VALUE_ONE];
				String fieldCode = myarr[MY_VALUE_TWO];
				// Code 1, the name, goes only to the correction lists. It gets no row because the
				// name is already in the header.
				if(fieldCode.equals("1")){//姓名纠错
					arrCorrectCode.add(fieldCode);
					arrCorrectValue.add(mbDetailItem.getFName());
					arrCorrectCName.add(cName);
				}else if (mbDetailItem.isFIsOpenRemark()&&fieldCode.equals("2")) {// 人均消费
					if (mbDetailItem.getFAverCons() != 0
							|| !(mbDetailItem.getFAverCons() + "").equals("")) {
						arrVlist.add(mbDetailItem.getFAverCons() + "");
						arrNClist.add(fieldCode);
						arrNlist.add(cName);// 名称
						arrRegionNamelist.add("");// 区域名称
					}
				} else if(fieldCode.equals("3")){//单位名称
					if(mbDetailItem.getFCName() != null
						      &&!mbDetailItem.getFCName().equals("")){
						       arrVlist.add(mbDetailItem.getFCName());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
						       arrRegionNamelist.add("");//区域名称
						       if(isCanCorrectCName){
								   arrCorrectCode.add(fieldCode);
								   arrCorrectValue.add(mbDetailItem.getFCName());
								   arrCorrectCName.add(cName);
							   }
					}
				} else if(fieldCode.equals("4")){//职务
					if(mbDetailItem.getFJob() != null
						      &&!mbDetailItem.getFJob().equals("")){
						       arrVlist.add(mbDetailItem.getFJob());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
						       arrRegionNamelist.add("");//区域名称
						       arrCorrectCode.add(fieldCode);
								arrCorrectValue.add(mbDetailItem.getFJob());
								arrCorrectCName.add(cName);
					}
				}else if(fieldCode.equals("5")){//性别
					if(mbDetailItem.getFSex() != null
						      &&!mbDetailItem.getFSex().equals("")){
						       arrVlist.add(mbDetailItem.getFSex());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
						       arrRegionNamelist.add("");//区域名称
						       arrCorrectCode.add(fieldCode);
								arrCorrectValue.add(mbDetailItem.getFSex());
								arrCorrectCName.add(cName);
					}
				}else if(fieldCode.equals("6")){//血型
					if(mbDetailItem.getFBlookType() != null
						      &&!mbDetailItem.getFBlookType().equals("")){
						       arrVlist.add(mbDetailItem.getFBlookType());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
						       arrRegionNamelist.add("");//区域名称
						       arrCorrectCode.add(fieldCode);
								arrCorrectValue.add(mbDetailItem.getFBlookType());
								arrCorrectCName.add(cName);
					}
				}else if(fieldCode.equals("7")){//联系地址
					if(mbDetailItem.getFAddress() != null
						      &&!mbDetailItem.getFAddress().equals("")){
						 	 arrVlist.add(mbDetailItem.getFAddress());
						 	 arrNClist.add(fieldCode);
						 	 arrNlist.add(cName);//名称
	    					 arrRegionNamelist.add("");//区域名称
	    					 arrCorrectCode.add(fieldCode);
							 arrCorrectValue.add(mbDetailItem.getFAddress());
							 arrCorrectCName.add(cName);//地址/位置纠错
					}
				}else if(fieldCode.equals("8")||fieldCode.equals("9")||fieldCode.equals("10")||
			    		fieldCode.equals("11")||fieldCode.equals("12")||fieldCode.equals("13")||
			    		fieldCode.equals("14")||fieldCode.equals("15")||fieldCode.equals("16")){//电话
					// Each stored number for this member and code becomes its own list entry, with
					// its region name.
					Cursor cursorXPhone  = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMIDandFieldCode(mbDetailItem.getFSMID(),fieldCode);// 电话号码
					if(cursorXPhone != null){
						while (cursorXPhone.moveToNext()) {
							 String phoneCode = cursorXPhone
									.getString(cursorXPhone
											.getColumnIndex("FPhoneCode"));
							 String regionName = cursorXPhone
									.getString(cursorXPhone
											.getColumnIndex("FRegionName"));// 区域名称
							 arrVlist.add(phoneCode);
	    					 arrNClist.add(fieldCode);// 记录编码
	    					 arrNlist.add(cName);// 名称
	    					 arrRegionNamelist.add(regionName);// 区域名称
	    					 // Masked numbers, containing three ASCII or three full-width
	    					 // asterisks, are displayed but cannot be corrected.
	    					 if(phoneCode.contains("***")||phoneCode.contains("＊＊＊")){//带有***不需要电话纠错
			    				 
			    			 }else{
			    				 arrCorrectCode.add(fieldCode);
								 arrCorrectValue.add(phoneCode);
								 arrCorrectCName.add(cName);//电话纠错
			    			 }
						}
						cursorXPhone.close();
					}
					
				}else if(fieldCode.equals("17")){//邮箱
					if(mbDetailItem.getFEmail() != null
						      &&!mbDetailItem.getFEmail().equals("")){
						       arrVlist.add(mbDetailItem.getFEmail());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
	    					   arrRegionNamelist.add("");//区域名称
	    					   if(isCanCorrectCName){
	    						   arrCorrectCode.add(fieldCode);
								   arrCorrectValue.add(mbDetailItem.getFEmail());
								   arrCorrectCName.add(cName);
	    					   }
					}
				}else if(fieldCode.equals("18")){//QQ
					if(mbDetailItem.getFQQ() != null
						      &&!mbDetailItem.getFQQ().equals("")){
						       arrVlist.add(mbDetailItem.getFQQ());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
	    					   arrRegionNamelist.add("");//区域名称
	    					   if(isCanCorrectCName){
	    						   arrCorrectCode.add(fieldCode);
								   arrCorrectValue.add(mbDetailItem.getFQQ());
								   arrCorrectCName.add(cName);
	    					   }
					}
				}else if(fieldCode.equals("19")){//车号
					if(mbDetailItem.getFCarNumber() != null
						      &&!mbDetailItem.getFCarNumber().equals("")){
						       arrVlist.add(mbDetailItem.getFCarNumber());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
	    					   arrRegionNamelist.add("");//区域名称
	    					   if(isCanCorrectCName){
	    						   arrCorrectCode.add(fieldCode);
								   arrCorrectValue.add(mbDetailItem.getFCarNumber());
								   arrCorrectCName.add(cName);
	    					   }
					}
				}else if(fieldCode.equals("20")){//备注
					if(mbDetailItem.getFMemo() != null
						      &&!mbDetailItem.getFMemo().equals("")){
						       arrVlist.add(mbDetailItem.getFMemo());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
	    					   arrRegionNamelist.add("");//区域名称
	    					   if(isCanCorrectCName){
	    						   arrCorrectCode.add(fieldCode);
								   arrCorrectValue.add(mbDetailItem.getFMemo());
								   arrCorrectCName.add(cName);
	    					   }
					}
				} else if (fieldCode.equals("21")) {// 通知
					if (mbDetailItem.isFNID()) {
						arrVlist.add(mbDetailItem.isFNID() + "");
						arrNClist.add(fieldCode);
						arrNlist.add(cName);// 名称
						arrRegionNamelist.add("");// 区域名称
					}
				}else if(fieldCode.equals("22")){//网址连接
					if(mbDetailItem.getFMicroUrl() != null
						      &&!mbDetailItem.getFMicroUrl().equals("")){
						       arrVlist.add(mbDetailItem.getFMicroUrl());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
	    					   arrRegionNamelist.add("");//区域名称
					}
				}else if(fieldCode.equals("23")){//MSN
					if(mbDetailItem.getFMSN() != null
						      &&!mbDetailItem.getFMSN().equals("")){
						 	 arrVlist.add(mbDetailItem.getFMSN());
						  	 arrNClist.add(fieldCode);
						  	 arrNlist.add(cName);//名称
	    					 arrRegionNamelist.add("");//区域名称
	    					 if(isCanCorrectCName){
	    						 arrCorrectCode.add(fieldCode);
								 arrCorrectValue.add(mbDetailItem.getFMSN());
								 arrCorrectCName.add(cName);
	    					 }
					}
				}else if(fieldCode.equals("24")){//常用用语
					if(mbDetailItem.getFFavorite() != null
						      &&!mbDetailItem.getFFavorite().equals("")){
						       arrVlist.add(mbDetailItem.getFFavorite());
						       arrNClist.add(fieldCode);
						       arrNlist.add(cName);//名称
	    					   arrRegionNamelist.add("");//区域名称
	    					   if(isCanCorrectCName){
	    						   arrCorrectCode.add(fieldCode);
								   arrCorrectValue.add(mbDetailItem.getFFavorite());
								   arrCorrectCName.add(cName);
	    					   }
					}
				}
			}

			// Phone right code of the member, compared after the loop with the site's right code.
			dataAccess = mbDetailItem.getFPhoneRightCode();
			FScore = mbDetailItem.getFAverScore();
			// Splits "x,y" into the two coordinates; for example "116.4,39.9" gives posX 116.4 and
			// posY 39.9.
			if (mbDetailItem.getFPosXY() != null
					&&!mbDetailItem.getFPosXY().equals("")) {
				String[] arrayXY = mbDetailItem.getFPosXY().split(",");
				posX =  Double.parseDouble(arrayXY[0]);
				posY =  Double.parseDouble(arrayXY[1]);
			}
			LogUtil.d("SiteMemberDetailInfoActivity", "经度："+posX
					+", 纬度："+posY);
			dialName = mbDetailItem.getFName();
			dialJob = mbDetailItem.getFJob();
			dialCompany = mbDetailItem.getFCName();
			// For example, a site code of 2 and a member code of 3 turn isShowNumber off. Masked
			// mobile numbers then get a permission row, unless the site is a group site.
			if(icodespecialno < dataAccess){
				isShowNumber = false;
			}
			// Runs only after all lists are complete, because it walks them by index.
			showMemberInfo();
		}
	}

	@Override
	public void onClick(View v) {
		// Avatar taps enlarge the head image; checkbox taps toggle the collect state on the
		// server.
		switch (v.getId()) {
		case R.id.site_member_detail_info_member_icon:
			showLargeIMG();
			break;
		case R.id.site_member_detail_info_collect_cb:
			updateCollectView();
			break;
		default:
			break;
		}
	}
	PopupWindow largepop;
	/**
	 * Shows the head image in a centred popup. The box is a square of four fifths of the screen
	 * width and the image is screen width minus 50; on a 1080-pixel screen that is 864 and 1030.
	 * The big URL is used when it is not null, otherwise the normal head URL.
	 */
	private void showLargeIMG() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		LinearLayout  layout = new LinearLayout (this);  
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth*4/5, screenWidth*4/5);
		layoutParams.setMargins(10, 10, 10, 10);
		layout.setBackgroundResource(R.color.transparent_gray);
		CircleImageView iv = new CircleImageView(this);
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(screenWidth-50, LinearLayout.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(iv_params);
		new ShowImageView(this).setPicture(iv, mbDetailItem.getFHeadBigURL()==null?mbDetailItem.getFHeadURL():mbDetailItem.getFHeadBigURL(), R.drawable.icon_more_account_head);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the image closes the popup.
				largepop.dismiss();
			}
		});
		layout.addView(iv, layoutParams);
		largepop = new PopupWindow(layout,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set together with outside touch, so a tap outside the popup
		// also dismisses it.
		largepop.setBackgroundDrawable(new BitmapDrawable());
		largepop.setOutsideTouchable(true);

	
		largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	// 标题栏右侧按钮事件
		private void showPopupMenu() {
			// With remarks open the menu has four items (add relation, correct, comment, comment
			// list); otherwise only the first two. The four-item menu is shifted up by 10 pixels.
			isCanRemark = mbDetailItem.isFIsOpenRemark();
			
			if(isCanRemark){
				List<ContentIcon> popWindowItems = new ArrayList<ContentIcon>();
				popWindowItems.add(new ContentIcon(R.string.site_member_detail_info_add_relation, R.drawable.icon_moremenu_addcontacts, siteAddRelationID));
				popWindowItems.add(new ContentIcon(R.string.site_member_detail_info_Correct, R.drawable.icon_moremenu_error, siteCorrectID));
				popWindowItems.add(new ContentIcon(R.string.site_member_detail_info_Comment, R.drawable.icon_moremenu_saysomething, siteCommentID));
				popWindowItems.add(new ContentIcon(R.string.site_member_detail_info_CommentList, R.drawable.icon_moremenu_dianpinlist, siteCommentListID));
				popupMenu = new PopupMenu(this,R.layout.menu_select, R.id.lv_menu,
						popWindowItems, mSiteMenuOnItemClickListener);
				popupMenu.showAsDropDown(getContainerView().getRightTitleBar(), 0, -10);		
			}else{
				List<ContentIcon> popWindowItems = new ArrayList<ContentIcon>();
				popWindowItems.add(new ContentIcon(R.string.site_member_detail_info_add_relation, R.drawable.icon_moremenu_addcontacts, siteAddRelationID));
				popWindowItems.add(new ContentIcon(R.string.site_member_detail_info_Correct, R.drawable.icon_moremenu_error, siteCorrectID));
				popupMenu = new PopupMenu(this,R.layout.menu_select, R.id.lv_menu,
						popWindowItems, mSiteMenuOnItemClickListener);
				popupMenu.showAsDropDown(getContainerView().getRightTitleBar(), 0, 0);		
			}

		}
		private class siteMenuOnItemClickListener implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item data comes from the row view's tag; its mID is the id given to
				// ContentIcon in showPopupMenu.
				PopupMenu.MenuAdapter.MenuItems item = (PopupMenu.MenuAdapter.MenuItems) view.getTag();
				switch (item.mID) {
				case siteAddRelationID:
					Intent intentRelation = new Intent();
					intentRelation.setClass(SiteMemberDetailInfoActivity.this,SiteMemberAddRelationActivity.class);

					Bundle bundleRelation = new Bundle();
					bundleRelation.putSerializable("site_member_addrelation_activity_show", mbDetailItem);
					intentRelation.putExtras(bundleRelation);
					startActivity(intentRelation);
					popupMenu.dismiss();
					break;
				// Opens the correction screen with the three correction lists, origin "0" for this
				// member page, and the site code and member id.
				case siteCorrectID:
					Intent intentCorrect = new Intent();
					intentCorrect.setClass(SiteMemberDetailInfoActivity.this,SiteMemberCorrectActivity.class);

					Bundle bundleCorrect = new Bundle();
					bundleCorrect.putString("from", "0");//从部门成员详情过去
					bundleCorrect.putSerializable("arrCorrectValue", (Serializable) arrCorrectValue);
					bundleCorrect.putSerializable("arrCorrectCode", (Serializable) arrCorrectCode);
					bundleCorrect.putSerializable("arrCorrectCName", (Serializable) arrCorrectCName);
					bundleCorrect.putString("siteCode", getMbDetailItem().getFSCode());
					bundleCorrect.putString("mid", getMbDetailItem().getFSMID());
					intentCorrect.putExtras(bundleCorrect);
					startActivity(intentCorrect);
					popupMenu.dismiss();
					break;
				case siteCommentID:
                    // A member already commented on shows a toast instead of opening the post
                    // screen; the menu closes in either case.
                    if(isFIsRemark){
                         Toast.makeText(SiteMemberDetailInfoActivity.this, getString(R.string.site_member_detail_info_commented), Toast.LENGTH_LONG).show();
                    }else{
					Intent intentPostComment = new Intent();
					intentPostComment.setClass(SiteMemberDetailInfoActivity.this,SiteMemberPostCommentActivity.class);
					Bundle bundlePostComment = new Bundle();
					bundlePostComment.putSerializable("site_member_post_comment_activity_show", mbDetailItem);
					intentPostComment.putExtras(bundlePostComment);
					startActivity(intentPostComment);
                    }
					popupMenu.dismiss();
					break;
				case siteCommentListID:
					// Copies a true remark flag onto the member before it is passed to the comment
					// list.
					if(isFIsRemark){
						mbDetailItem.setFIsRemark(isFIsRemark);
					}
					Intent intentComment = new Intent();
					intentComment.setClass(SiteMemberDetailInfoActivity.this,SiteMemberCommentActivity.class);
					
					Bundle bundleComment = new Bundle();
					bundleComment.putSerializable("site_member_comment_activity_show", mbDetailItem);
					intentComment.putExtras(bundleComment);
					startActivity(intentComment);
					popupMenu.dismiss();
					break;
				}
			}
		}
	/**
	 * 修改成员收藏状态
	 * */
	private void updateCollectView() {
          // Flips isCollect before the request is sent: type 2 cancels the collect and type 1 adds
          // it. The response handlers then confirm the new state or reset it.
          if (isCollect) {
 			 isCollect = false;		
 			 PostSiteMemberCollect(2);
 		} else {
 			isCollect = true;
 			PostSiteMemberCollect(1);
 		}
		
	}
	/**
	 * 
	 * 收藏请求
	 * 	WebService:PostSiteMemberCollect
	 * */
	private void PostSiteMemberCollect(int type){
		// Sends the member id and the type. The onSuccess and onFailed overrides below handle the
		// tag PostSiteMemberCollect and clear isLoading.
		if(!isLoading){
			isLoading = true;
			Object[] arrParam = {mbDetailItem.getFSMID(), type};
			KLApplication.getInstance().doRequest(mContext, "PostSiteMemberCollect", ContactWebParam.paraPostSiteMemberCollect, arrParam, mWebService, mWebService);
		}
	}
	/*
	 * 联系人成员信息
	 */
	private void showMemberInfo() {
		for (int i = 0; i < arrVlist.size(); i++) {
			if(arrNClist.get(i).equals("7")||arrNClist.get(i).equals("21")||arrNClist.get(i).equals("22")){
				insertAddress(i);
			}else if(isPhoneType(arrNClist.get(i))){
				insertNumPanel(i);
			}else{
				insertPanel(i);
			}
		}
		insertRelation();
	}

	/*
	 * 加入相关人
	 */
	private void insertRelation() {
		View vItem = getRelationLayout();
		mItemLinearLayout.addView(vItem);

	}
	private void insertAddress(int i) {
		
		// An empty value or the literal string "null" adds no row.
		if (arrVlist.get(i).equals("") || arrVlist.get(i).equals("null")) {
		} else {
			// This placeholder is replaced in every branch below.
			View vItem = getAddressLayout("", "", 1);
			if(arrNClist.get(i).equals("22")){//网址联接
				// URL rows (type 1) show only the label and an icon; tapping opens WebViewActivity
				// with the stored URL.
				vItem = getAddressLayout(arrNlist.get(i),arrVlist.get(i), 1);
				vItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent= new Intent(SiteMemberDetailInfoActivity.this,WebViewActivity.class);
						intent.putExtra("url", arrVlist.get(i));
						startActivity(intent);
					}
				});
				
			}else if(arrNClist.get(i).equals("21")){//通知
				// Notice rows (type 2) show a jump prompt; tapping opens SiteMemoDetailActivity
				// with the member id as noticeID.
				vItem = getAddressLayout(arrNlist.get(i),getString(R.string.member_string_press_jump), 2);
				vItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent toMediaNoticeDetail = new Intent(SiteMemberDetailInfoActivity.this, SiteMemoDetailActivity.class);
						toMediaNoticeDetail.putExtra("noticeID", (mbDetailItem.getFSMID()));
						startActivity(toMediaNoticeDetail);
					}
				});
				
			}else{
				// Address rows (type 3) show the text and a location icon. Rows containing the
				// permission text or "***" get no click, so hidden addresses never open the map.
				vItem = getAddressLayout(arrNlist.get(i), arrVlist.get(i), 3);
				if(arrVlist.get(i).contains(getString(R.string.member_string_permission))||arrVlist.get(i).contains("***")){
					
				}else{
					vItem.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(SiteMemberDetailInfoActivity.this,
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
	/*
	 * 移动号码
	 */
	private void insertNumPanel(int i) {
		// Same empty and "null" check as the other builders.
		if (arrVlist.get(i).equals("") || arrVlist.get(i).equals("null")) {
		} else {
			String sNum = arrVlist.get(i);
			// Comma-separated numbers become one row each. For "13800000000,02012345678" two rows
			// are added, and sbNums gains "13800000000{*}02012345678{*}".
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
		// Numbers beginning with 0 are treated as landlines and get the plain telephone row.
		if(sNum.startsWith("0")){
			View vItem = getTelPhoneLayout(arrNlist.get(i), sNum,arrRegionNamelist.get(i),true);
			mItemLinearLayout.addView(vItem);
		}else{
			if(StringUtils.isCellPhoneNumber(sNum)){
				// Cell phone rows start with the spinner and chat hidden and the invite button
				// visible, until the VoIP lookup answers.
				mItemLinearLayout.addView(getMobileLayout(sNum,arrNlist.get(i), arrRegionNamelist.get(i),true,View.GONE,View.GONE,View.VISIBLE));
				// Must run after addView, because the lookup finds the new row by its number text
				// in order to show the spinner.
				getVoipUserInfoFromNet(sNum);//根据字符串获取网络cloudvoip信息
				// For a non-group site where the member's phone right exceeds the site's and the
				// number is masked, an extra row is added below the mobile row.
				if (!isGruop&&!isShowNumber&&sNum.contains("***")) {
					int length = sNum.length();
					StringBuffer sb  = new StringBuffer();
					if(length <= 3){
						for(int n = 0; n<length; n++){
							sb.append("*");
						}
					}else{
						sb.append(sNum.substring(0, sNum.length()-4));
						sb.append("***");
						sb.append(sNum.substring(sNum.length()-1, sNum.length()));
					}
					// This row shows the red permission message instead of a number and has no
					// click action.
					mItemLinearLayout.addView(getXPhoneLayout(arrNlist.get(i),sNum,false));
				}
			}else{
				// Numbers that are neither landline nor cell phone are shown as text and can still
				// be dialled.
				View vItem = getXPhoneLayout(arrNlist.get(i), sNum,true);
				mItemLinearLayout.addView(vItem);
			}
		}
	}
	
	/**
	 * 根据字符串获取网络cloudvoip信息
	 * */
	private void getVoipUserInfoFromNet(final String phoneNum) {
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
			if (numView != null&&numView.getText().toString().trim()
					.equals(phoneNum)) {
				progressBarRelativeLayout.setVisibility(View.VISIBLE);
				inviteTextView.setVisibility(View.GONE);
				chatTextView.setVisibility(View.GONE);

			}
		}
		String[] paramName = {
				"mobiCode" };
		// The static instance serves as the Context here, which is why onCreate sets it before
		// initData runs.
		WebService webService = new WebService(instance,
				new WebService.NetListener() {
					@Override
					public void onSuccess(String mTag, MciResult response) {
						if(response.getSuccess()){
							Type zipType = new TypeToken<MciCloVoipInfo>() {
							}.getType();
							if(response.getContent() != null){
								RequestHelper.pharseZipResult(response, zipType);
								MciCloVoipInfo voipInfo = (MciCloVoipInfo) response.getContent();
								if(voipInfo != null){
									Message message = new Message();
									message.what = SUCCESS;
									message.obj = voipInfo;
									mHandler.sendMessage(message);
								}else{
									Message message = new Message();
									message.what = FAILED;
									message.obj = phoneNum;
									mHandler.sendMessage(message);
								}
							}else{
								Message message = new Message();
								message.what = FAILED;
								message.obj = phoneNum;
								mHandler.sendMessage(message);
							}
						}else{
							Message message = new Message();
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
		KLApplication.getInstance().doRequest(instance, "GetSysCloVoipInfo",
				paramName, new String[] {phoneNum}, webService,
				webService);
	}

	/**
	 * Code 2 (average consumption) goes to setPerConsumption. Code 17 (email) gets a clickable
	 * value, and all other codes get a plain value row.
	 */
	private void insertPanel(int i) {
		if (arrVlist.get(i).equals("") || arrVlist.get(i).equals("null")) {
		} else {
			if (!arrNClist.get(i).equals("2")) {// 人均消费
				View vItem = getNormalLayout("", "",false);
				if(arrNClist.get(i).equals("17")){//邮箱可点击
					vItem = getNormalLayout(arrNlist.get(i), arrVlist.get(i),true);
				}else{
				    vItem = getNormalLayout(arrNlist.get(i), arrVlist.get(i),false);
				}
				mItemLinearLayout.addView(vItem);
			} else {
				setPerConsumption(i);
			}
		}
	}

	private void setPerConsumption(int i) {
		// Hidden only when there is no score and the value is "0". A score of 6 with value "0"
		// still shows a 3-star rating without a price.
		if (FScore > 0 || !arrVlist.get(i).equals("0")) {// 如果并没有评分，人均是0则不显示
			View vItem = getPerConsumptionLayout(arrNlist.get(i), arrVlist.get(i));
			mItemLinearLayout.addView(vItem);
		}
	}

	/**
	 * Exact string match on the codes 8 to 16, so "08" or " 8" is not a phone type.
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
	 * Builds a mobile row. The number text is what mHandler and getVoipUserInfoFromNet match on,
	 * and the tag holds the number for dialling. The three int arguments are View visibility
	 * values for spinner, chat and invite, applied only when the right panel is visible.
	 */
	@SuppressLint("InflateParams") private View getMobileLayout(final String telNum, String telName,String regionName,boolean isRightVisible, int progressBarDisplay,int chatDisplay,int inviteDisplay) {
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_mobile_layout, null);
		final TextView  numView = (TextView) curView
				.findViewById(R.id.site_member_detail_item_mobile_tel_num);
		numView.setText(telNum);
		curView.setTag(telNum);
		curView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores name, job, company, number and head URL in preferences before dialling. A
				// failure while storing is printed and the call still goes ahead.
				String phoneNum = v.getTag().toString();
				try {
					SharedPreferencesUtil.setStringValueByKey("out_job", dialJob);
					SharedPreferencesUtil.setStringValueByKey("out_number", phoneNum);
					SharedPreferencesUtil.setStringValueByKey("out_name", dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company", dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo", mbDetailItem.getFHeadURL());
				} catch (Exception e) {
					e.printStackTrace();
				}
				CallUtil.DialPhone(SiteMemberDetailInfoActivity.this, phoneNum);
			}
		});
		TextView nameView = (TextView) curView
				.findViewById(R.id.site_member_detail_item_mobile_tel_name);
		nameView.setText(telName);
		TextView areaCodeView = (TextView) curView
				.findViewById(R.id.site_member_detail_item_mobile_tel_guishu);
		areaCodeView.setText(regionName);
		if(isRightVisible){
			((LinearLayout)curView.findViewById(R.id.site_member_detail_item_right)).setVisibility(View.VISIBLE);
			TextView tvChat = (TextView)curView.findViewById(R.id.site_member_detail_info_chat);
			tvChat.setVisibility(chatDisplay);
			TextView tvInvite = (TextView)curView.findViewById(R.id.site_member_detail_info_invite);
			tvInvite.setVisibility(inviteDisplay);
			RelativeLayout progressBarLayout = (RelativeLayout) curView.findViewById(R.id.site_member_detail_item_pb_loading);
			progressBarLayout.setVisibility(progressBarDisplay);
			// The message button carries the number in its tag and hands it to CallUtil.SendMsg.
			TextView tvMsg = (TextView)curView.findViewById(R.id.site_member_detail_info_msg);
			tvMsg.setTag(telNum);
			tvMsg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String phoneNum = ((TextView)v).getTag().toString();
					CallUtil.SendMsg(phoneNum, SiteMemberDetailInfoActivity.this);
				}
			});
		}
		return curView;
	}
	/**
	 * Builds a landline row with label, number and region. Tapping stores the same dial
	 * preferences as the mobile row and then dials.
	 */
	@SuppressLint("InflateParams") private View getTelPhoneLayout(String telName,String telNum,String regionName,boolean isLink) {//电话号码
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_telphone_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_telphone_label);
		vLabel.setText(telName);
		final TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_telphone_gray_value);
		vValue.setText(telNum);
		curView.setTag(telNum);
		TextView regionValue = (TextView) curView.findViewById(R.id.site_member_detail_info_item_telphone_region_value);
		regionValue.setText(regionName);
		curView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = v.getTag().toString();
				try {
					SharedPreferencesUtil.setStringValueByKey("out_job", dialJob);
					SharedPreferencesUtil.setStringValueByKey("out_number", phoneNum);
					SharedPreferencesUtil.setStringValueByKey("out_name", dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company", dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo", mbDetailItem.getFHeadURL());
				} catch (Exception e) {
					e.printStackTrace();
				}
				CallUtil.DialPhone(SiteMemberDetailInfoActivity.this, phoneNum);
			}
		});
		return curView;
	}

	/**
	 * With isShowNum the row shows the number and dials like the other rows. Without it the value
	 * is the red permission text, with no tag and no click action.
	 */
	@SuppressLint("InflateParams") private View getXPhoneLayout(String telName, String telNum,boolean isShowNum) {//电话号码
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_xphone_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_xphone_label);
		vLabel.setText(telName);
		 TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_xphone_gray_value);
		if(isShowNum){
			 vValue.setText(telNum);
			curView.setTag(telNum);
			curView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String phoneNum = v.getTag().toString();
					try {
						SharedPreferencesUtil.setStringValueByKey("out_job", dialJob);
						SharedPreferencesUtil.setStringValueByKey("out_number", phoneNum);
						SharedPreferencesUtil.setStringValueByKey("out_name", dialName);
						SharedPreferencesUtil.setStringValueByKey("out_company", dialCompany);
						SharedPreferencesUtil.setStringValueByKey("out_photo", mbDetailItem.getFHeadURL());
					} catch (Exception e) {
						e.printStackTrace();
					}
					CallUtil.DialPhone(SiteMemberDetailInfoActivity.this, phoneNum);
				}
			});
		}else{
			// The permission text is wrapped in a red font tag and rendered through Html.fromHtml.
			vValue.setText(Html
					.fromHtml("<font color='#FF0000'>"
							+ getString(R.string.member_view_insufficient_permissions)
							+ "</font>"));
		}
		return curView;
	}
	/**
	 * Plain label and value row. With isLink, tapping the value opens a mailto: send intent for
	 * the value in its tag.
	 */
	@SuppressLint("InflateParams") private View getNormalLayout(String telName, String telNum,boolean isLink) {// 普通信息项
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_normal_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_normal_label);
		vLabel.setText(telName);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_normal_gray_value);
		vValue.setText(telNum);
		vValue.setTag(telNum);
		if(isLink){
			 vValue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						Uri uri = Uri.parse("mailto:"+v.getTag().toString()); 
						Intent it = new Intent(Intent.ACTION_SENDTO, uri); 
						startActivity(it);
					}catch(ActivityNotFoundException e)
					{
						// With no mail app to handle the intent, a one-button prompt dialog is
						// shown instead, and either listener closes it.
						dialog = new AppBaseDialog(SiteMemberDetailInfoActivity.this,
								"提示", R.style.MyDialog, "系统邮件不可执行!", "确定",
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

	private AppBaseDialog dialog;

	/**
	 * Shows the rating as FScore / 2, so 9 gives 4.5 stars. A value of "0" hides the price, and
	 * any other value is shown as "￥" + value + "/人", for example "￥85/人".
	 */
	@SuppressLint("InflateParams") private View getPerConsumptionLayout(String strLabel, String strValue) {// 人均消费相关项
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_per_consumption, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_item_per_consumption_label);
		vLabel.setText(strLabel);
		RatingBar rb_rating = (RatingBar) curView
				.findViewById(R.id.site_member_detail_item_per_consumption_rb_rating);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_per_consumption_value);
		rb_rating.setRating(FScore / 2);
		if (strValue.equals("0")) {
			vValue.setVisibility(View.GONE);
		} else {
			vValue.setText("￥" + strValue + "/人");
		}
		return curView;
	}

	/**
	 * Configures one address layout for three uses. Type 1 (URL) shows only the shop icon, type 2
	 * (notice) shows the check text and enter arrow, and type 3 (address) shows the value and a
	 * location icon.
	 */
	@SuppressLint("InflateParams") private View getAddressLayout(String strLabel,String strValue,int type) {// 地址
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_address_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_address_label);
		vLabel.setText(strLabel);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_address_value);
		vValue.setText(strValue);
		TextView tvCheck = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_check_value);//点击查阅
		ImageView ivEnter = (ImageView) curView
				.findViewById(R.id.site_member_detail_info_item_address_group_enter_n);
		ImageView ivLocation = (ImageView) curView
				.findViewById(R.id.site_member_detail_info_item_address_group_member_location);
		ImageView ivWeiDian = (ImageView) curView
				.findViewById(R.id.site_member_detail_info_item_address_group_member_weidian);
		if(type == 1){//网址联接URL
			vValue.setVisibility(View.GONE);
			tvCheck.setVisibility(View.GONE);
			ivWeiDian.setVisibility(View.VISIBLE);
			ivEnter.setVisibility(View.GONE);
			ivLocation.setVisibility(View.GONE);
		}else if(type == 2){//通知
			vValue.setVisibility(View.GONE);
			tvCheck.setVisibility(View.VISIBLE);
			ivEnter.setVisibility(View.VISIBLE);
			ivLocation.setVisibility(View.GONE);
			ivWeiDian.setVisibility(View.GONE);
		}else{
			vValue.setVisibility(View.VISIBLE);
			tvCheck.setVisibility(View.GONE);
			ivWeiDian.setVisibility(View.GONE);
			ivEnter.setVisibility(View.GONE);
			ivLocation.setVisibility(View.VISIBLE);
		}
		
		return curView;
	}

	/**
	 * Builds the relation row. The plus icon opens the add-relation screen with the member, and
	 * the check text opens the relation manager.
	 */
	@SuppressLint("InflateParams") private View getRelationLayout() {// 相关人
		View curView = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_relation_layout, null);
		mCheck = (TextView) curView
				.findViewById(R.id.site_member_detail_info_item_relation_check);
		ivRelAdd = (ImageView) curView.findViewById(R.id.add_rel_item_image);

		ivRelAdd.setOnClickListener(new View.OnClickListener() {// 添加

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(SiteMemberDetailInfoActivity.this,
								SiteMemberAddRelationActivity.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"site_member_addrelation_activity_show",
								mbDetailItem);
						intent.putExtras(bundle);
						startActivity(intent);

					}
				});

		mCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relations are read from RelationHeadManagerFragment's singleton list. An empty
				// list shows a toast asking the user to add a relation first.
				List<SiteMemberRelItem> siteMemberRelList = RelationHeadManagerFragment
						.getInstance().getSiteMemberRelList();
				if(siteMemberRelList.size()>0){
					Intent toRelationMamnge = new Intent(
							SiteMemberDetailInfoActivity.this,
							SiteMemberRelManagerActivity.class);
					toRelationMamnge.putExtra(
							"site_member_relmanager_activity_show",
							(Serializable) siteMemberRelList);
					toRelationMamnge.putExtra("DetailItem", getMbDetailItem());
					startActivity(toRelationMamnge);
				}else{
					Toast.makeText(SiteMemberDetailInfoActivity.this, "您未添加关系，请点击下方'+'进行添加！",Toast.LENGTH_SHORT).show();
				}
			}
		});
		return curView;
	}
	@Override
	public void onSuccess(String mTag, MciResult response) {
		/**
		 * 关注|取消关注
		 * */
		if (mTag.toString().equals("PostSiteMemberCollect")) {
		  	// Marks the collect list as changed whenever a collect response arrives, whether or
		  	// not it succeeded.
		  	SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect", true);
			if (response.getSuccess()) {
				/**
				 * 关注
				 * */
				if (isCollect) {
					// On success the checkbox, the member object and the local database are
					// brought in line with isCollect, and the matching collect or uncollect toast
					// is shown.
					cbCollect.setChecked(isCollect);
					mbDetailItem.setFIsCollect(isCollect);
					ContactSQLManager.getInstance().updateSiteMemberInfo(mbDetailItem.getFSCode(),
			                mbDetailItem.getFSMID(), isCollect);
					ToastUtils.showMessage(getString(R.string.site_member_detail_info_collect_suc));
				}else{
					cbCollect.setChecked(isCollect);
					mbDetailItem.setFIsCollect(isCollect);
					ContactSQLManager.getInstance().updateSiteMemberInfo(mbDetailItem.getFSCode(),
			                mbDetailItem.getFSMID(), isCollect);
					ToastUtils.showMessage(getString(R.string.site_member_detail_info_uncollect_suc));
				}
				
			}else{
				// A server refusal resets the state to not collected.
				isCollect = false;
				mbDetailItem.setFIsCollect(isCollect);
				
			}
			isLoading = false;
		}
	}
	
	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A failed collect request also resets the state to not collected and releases isLoading,
		// so the next tap can send a new request.
		if (mTag.toString().equals("PostSiteMemberCollect")) {
         	isCollect = false;
         	mbDetailItem.setFIsCollect(isCollect);
         	isLoading = false;
		}
	}

	@Override
	public void onLeftClick() {
 
		// The left title button closes the page.
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
		// The right title button opens the member menu built by showPopupMenu.
		showPopupMenu();
	}
}
