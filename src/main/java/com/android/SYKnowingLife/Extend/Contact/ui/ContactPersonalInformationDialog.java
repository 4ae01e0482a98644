/*
 * Shows one contact's name, photo and phone numbers in a dialog, with one row per number and
 * actions to call, text, chat or invite. initData splits the ContactBean's two number lists into
 * rows through insertView. For each mobile number, a row first shows a state from the local VoIP
 * cache, then GetSysCloVoipInfo is requested and mHandler switches the matching rows to chat,
 * invite or cached state. Row clicks dial, open SMS, start ChattingActivity, or open an invite
 * chooser that sends an SMS or shares to WeChat. A successful SMS send or share then reports
 * PostSysUpdateUserScore through initTask with type 3 or 2.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.CircleImageView;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.ContactBean;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.ChattingActivity;
import com.android.SYKnowingLife.ThirdPart.IMChat.VoipAccountBean;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;

/**
 * Acts as the click listener for every per-number row it inflates, and as the share callback
 * passed to ShareManager so a finished WeChat share can report back.
 */
public class ContactPersonalInformationDialog extends Dialog implements
		View.OnClickListener, ShareManager.SharedCallBack {

	/**
	 * Supplies the name, photo and numbers shown; when it is null, initData returns at once and
	 * only the detail button is wired.
	 */
	private ContactBean CB;
	private LinearLayout mItemLinearLayout;
	private TextView mHeadName;
	private CircleImageView mHeadIcon;
	private LinearLayout mDialogDetailBtn;
	/**
	 * Caller-supplied handler for the detail button; it can read CB back from that button's tag.
	 */
	private View.OnClickListener mListener;
	/**
	 * Used for resources, content resolver, receiver registration and starting activities; the
	 * invite path casts it to Activity, so invites need an Activity context.
	 */
	private Context mContext;
	/**
	 * Its height is set in initData: fixed for five or more numbers, wrap-content otherwise.
	 */
	private ScrollView mPhoneNumberScrollView;

	/**
	 * Kept as a field so the chooser's two button listeners can dismiss it after use.
	 */
	private GetPhotoView getPhotoView;
	/**
	 * Message codes for mHandler; FAILED also covers a successful reply with no content.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAILED = 1;
	/**
	 * Kept as a field so its own positive and negative callbacks can dismiss it.
	 */
	private AppBaseDialog sdialog;
	/**
	 * Built in initData as each displayed number followed by "{*}", in insertion order.
	 */
	StringBuffer sbNums;

	public ContactPersonalInformationDialog(Context context, ContactBean CB,
			View.OnClickListener listener) {
		super(context, R.style.PersonalInformationDialogStyle);
		this.CB = CB;
		this.mListener = listener;
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initData fills them.
		setContentView(R.layout.personal_information_dialog_layout);
		initView();
		initData();
	}

	private void initView() {
		// Resets this preference key to 0 each time the dialog's views are built.
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);
		mItemLinearLayout = (LinearLayout) findViewById(R.id.personal_information_dialog_person_content_ll);
		mHeadName = (TextView) findViewById(R.id.personal_information_dialog_person_name);
		mHeadIcon = (CircleImageView) findViewById(R.id.personal_information_dialog_person_icon);
		mDialogDetailBtn = (LinearLayout) findViewById(R.id.personal_information_dialog_person_btn_ll);
		mPhoneNumberScrollView = (ScrollView)findViewById(R.id.personal_information_dialog_person_scrollview);
		// Tagging the button with CB lets the shared mListener know which contact was tapped.
		mDialogDetailBtn.setTag(CB);
		mDialogDetailBtn.setOnClickListener(mListener);

	}

	private void initData() {
		if (CB == null) {
			return;
		}
		mHeadName.setText(CB.getDisplayName());
		// A nonzero photo id means the contact has a stored photo, which is opened by contact id
		// from the contacts provider; otherwise a default head icon is used.
		if (CB.getPhotoId() != 0) {
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, CB.getContactId());
			mHeadIcon.setImageBitmap(BitmapFactory.decodeStream(ContactsContract.Contacts
					.openContactPhotoInputStream(mContext.getContentResolver(),
							uri)));
		} else {
			mHeadIcon.setImageResource(R.drawable.icon_more_account_head);
		}
		sbNums = new StringBuffer();
		// Both number lists are read only when the phone count is positive; with a count of 0
		// nothing is added, even if the lists have entries.
		if (CB.getPhoneCount() > 0) {
			// Example: a count of 5 gives the scroll view a fixed 450-pixel height so extra rows
			// scroll, while a count of 4 lets it wrap its content.
			if (CB.getPhoneCount() >= 5) {
				LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 450);
				mPhoneNumberScrollView.setLayoutParams(Params);
			}else {
				LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				mPhoneNumberScrollView.setLayoutParams(Params);
			}
			if (CB.getCellPhoneNumberList() != null
					&& CB.getCellPhoneNumberList().size() != 0) {
				for (int i = 0; i < CB.getCellPhoneNumberList().size(); i++) {

					// Entries that are empty or the literal text "null" are skipped and produce no
					// row.
					if (!CB.getCellPhoneNumberList().get(i).equals("")
							&& !CB.getCellPhoneNumberList().get(i).equals("null")) {
						String sNum = CB.getCellPhoneNumberList().get(i);
						// one entry may hold several comma-separated numbers
						if (sNum.contains(",")) {
							String[] arr = sNum.split(",");
							for(int n=0;n<arr.length;n++){
								sbNums.append(arr[n] + "{*}");
								// Each split part is passed the entry's list index, not the part
								// index, so all parts of one entry target the same row position.
								insertView(arr[n],i);
							}
						} else {
							sbNums.append(sNum + "{*}");
							insertView(sNum,i);
						}
					}
				}
			}
			// Indices here restart at 0, so ordinary numbers are inserted among the mobile rows by
			// position. For example, the first ordinary number goes to index 0, the top, unless it
			// starts with "0".
			if (CB.getOrdinaryPhoneNumberList() != null
					&& CB.getOrdinaryPhoneNumberList().size() != 0) {
				for (int i = 0; i < CB.getOrdinaryPhoneNumberList().size(); i++) {

					if (!CB.getOrdinaryPhoneNumberList().get(i).equals("")
							&& !CB.getOrdinaryPhoneNumberList().get(i).equals("null")) {
						String sNum = CB.getOrdinaryPhoneNumberList().get(i);
						if (sNum.contains(",")) {
							String[] arr = sNum.split(",");
							for(int n=0;n<arr.length;n++){
								sbNums.append(arr[n] + "{*}");
								insertView(arr[n],i);
							}
						} else {
							sbNums.append(sNum + "{*}");
							insertView(sNum,i);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds one row per number. Numbers starting with "0" are always appended at the end. Other
	 * non-mobile numbers, and mobile numbers, are inserted at index i, the entry's position in its
	 * source list, capped at the current row count. Every part of a comma-split entry shares that
	 * same i, so each later part is inserted above the earlier ones.
	 */
	private void insertView(String sNum,int i) {
				// Clamping keeps the index within 0..childCount, the valid range for addView(view,
				// index). For example, i=3 with one existing row becomes 1.
				i = Math.min(i, mItemLinearLayout.getChildCount());
				if (sNum.startsWith("0")) {
					mItemLinearLayout.addView(addNormalItem(sNum));
				} else if (!StringUtils.isCellPhoneNumber(sNum)) {
					mItemLinearLayout.addView(addNormalItem(sNum),i);
				} else {
					// Mobile numbers first take their visible state from the local cache: an empty
					// voIpAccount shows invite, a filled one shows chat, and no cache row shows
					// invite.
					Cursor cursor = ContactSQLManager.getInstance()
							.getVoipUserInfoByPhoneNum(
									sNum);
					if (cursor != null && cursor.moveToNext()) {
						// Each matching cache row adds its own view at i, so a number with several
						// cached rows appears more than once.
						do {
							String OVoipID = cursor.getString(cursor
									.getColumnIndex("voIpAccount"));
							if (TextUtils.isEmpty(OVoipID)) {
							
								mItemLinearLayout
										.addView(addVoipItem(sNum,View.GONE,View.GONE,View.VISIBLE),i);
							} else {
								
								mItemLinearLayout
										.addView(addVoipItem(sNum,View.GONE,View.VISIBLE,View.GONE),i);
							}
						} while (cursor.moveToNext());
					}else{
						mItemLinearLayout
						.addView(addVoipItem(sNum,View.GONE,View.GONE,View.VISIBLE),i);
					}
					if (cursor != null) {
						cursor.close();
					}
					// Runs after the cached rows were added at i, so the row at i is the last one
					// inserted for this number.
					getVoipUserInfoFromNet(sNum, i);
				}

	}

	private void getVoipUserInfoFromNet(final String phoneNum,final int i) {
		// Puts the row into a loading state, showing the progress area and hiding both invite and
		// chat, until mHandler receives a reply.
		View curView = mItemLinearLayout.getChildAt(i);
		RelativeLayout progressBarRelativeLayout = (RelativeLayout) curView
				.findViewById(R.id.personal_information_dialog_item_pb_loading);
		progressBarRelativeLayout.setVisibility(View.VISIBLE);
		TextView inviteTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_invite_tv);
		inviteTextView.setVisibility(View.GONE);
		TextView chatTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_chat_tv);
		chatTextView.setVisibility(View.GONE);
		String[] PARAM_NAME = { "mobiCode" };
		String[] PARAM_VALUE = { phoneNum };

		WebService webService = new WebService(mContext,
				new WebService.NetListener() {

					@Override
					public void onSuccess(String mTag, MciResult response) {
						if (response.getSuccess()) {
							Type type = new TypeToken<MciCloVoipInfo>() {
							}.getType();
							if (response.getContent() != null) {
								// Unpacks the content into an MciCloVoipInfo before it is read.
								RequestHelper.pharseZipResult(response, type);
								MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) response
										.getContent();
								// Stores the server's VoIP info in the local cache, so later
								// lookups by number see it.
								ContactSQLManager.getInstance()
										.insertOrUpdateUserVoipInfo(
												mciCloVoipInfo);
								RequestHelper.pharseZipResult(response, type);
								MciCloVoipInfo mciCloVoipInfo1 = (MciCloVoipInfo) response
										.getContent();
								Message successMessage = new Message();
								successMessage.what = SUCCESS;
								successMessage.obj = mciCloVoipInfo1;
								// The handler marks every row whose text equals the reply's
								// FMobiPhone as chat-capable and tags it with the info.
								mHandler.sendMessage(successMessage);
							} else {
								// A successful reply without content sends FAILED with a null obj,
								// which makes the handler fall back to the cache for every row.
								Message failMessage = new Message();
								failMessage.what = FAILED;
								if (response != null) {
									// When the reply is not successful, its content goes in obj.
									// The handler casts obj to String and turns rows with that
									// exact number text into invite rows.
									failMessage.obj = response.getContent();
								}
								mHandler.sendMessage(failMessage);
							}
						} else {
							Message failMessage = new Message();
							failMessage.what = FAILED;
							if (response != null) {
								failMessage.obj = response.getContent();
							}
							mHandler.sendMessage(failMessage);
						}
					}

					@Override
					public void onFailed(String mTag, String errorMsg) {
						// Only a toast is shown; no message is posted, so the rows keep their
						// loading state.
						if (errorMsg != null) {
							ToastUtils.showMessage(errorMsg);
						}
					}
				});
		KLApplication.getInstance().doRequest(mContext,
				"GetSysCloVoipInfo", PARAM_NAME,
				PARAM_VALUE, webService,webService);
	}

	/**
	 * Created without an explicit Looper, so it handles messages on the thread that constructed
	 * the dialog. Every row update after a network reply goes through it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int childcount = mItemLinearLayout.getChildCount();
			switch (msg.what) {
			case SUCCESS:
				MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) msg.obj;
				for (int i = 0; i < childcount; i++) {
					View curView = mItemLinearLayout.getChildAt(i);
					TextView numView = (TextView) curView
							.findViewById(R.id.personal_information_dialog_item_tel_tv);
					RelativeLayout progressBarRelativeLayout = (RelativeLayout) curView
							.findViewById(R.id.personal_information_dialog_item_pb_loading);
					TextView inviteTextView = (TextView) curView
							.findViewById(R.id.personal_information_dialog_item_invite_tv);
					TextView chatTextView = (TextView) curView
							.findViewById(R.id.personal_information_dialog_item_chat_tv);
					// Rows are matched by trimmed displayed text, so the server's FMobiPhone must
					// equal the number exactly as inserted.
					if (mciCloVoipInfo != null
							&& numView.getText().toString().trim()
									.equals(mciCloVoipInfo.getFMobiPhone())) {
						progressBarRelativeLayout.setVisibility(View.GONE);
						inviteTextView.setVisibility(View.GONE);
						chatTextView.setVisibility(View.VISIBLE);
						chatTextView.setTag(mciCloVoipInfo);
					}
				}
				break;
			case FAILED:
				for (int i = 0; i < childcount; i++) {
					View curView = mItemLinearLayout.getChildAt(i);
					TextView numView = (TextView) curView
							.findViewById(R.id.personal_information_dialog_item_tel_tv);
					RelativeLayout progressBarRelativeLayout = (RelativeLayout) curView
							.findViewById(R.id.personal_information_dialog_item_pb_loading);
					TextView inviteTextView = (TextView) curView
							.findViewById(R.id.personal_information_dialog_item_invite_tv);
					TextView chatTextView = (TextView) curView
							.findViewById(R.id.personal_information_dialog_item_chat_tv);
					// A non-null obj must be a String. Only rows whose trimmed text equals it
					// change, switching to invite with that number as the tag.
					if (msg.obj != null) {
						if (numView.getText().toString().trim()
								.equals((String) msg.obj)) {
							progressBarRelativeLayout.setVisibility(View.GONE);
								inviteTextView.setVisibility(View.VISIBLE);
								inviteTextView.setTag((String) msg.obj);
								chatTextView.setVisibility(View.GONE);
						}
					}else{
						// With a null obj, the progress area is hidden on every row. Mobile rows
						// are then rebuilt from the local cache, with the last cache row for a
						// number deciding its state.
						progressBarRelativeLayout.setVisibility(View.GONE);
						if (StringUtils.isCellPhoneNumber(numView.getText().toString().trim())) {
							Cursor cursor = ContactSQLManager.getInstance()
									.getVoipUserInfoByPhoneNum(numView.getText().toString().trim());
							if (cursor != null && cursor.moveToNext()) {
								do {
									String OVoipID = cursor.getString(cursor
											.getColumnIndex("voIpAccount"));
									if (TextUtils.isEmpty(OVoipID)) {
										chatTextView.setVisibility(View.GONE);
										inviteTextView.setVisibility(View.VISIBLE);
										inviteTextView.setTag(numView.getText().toString().trim());
									} else {
										chatTextView.setVisibility(View.VISIBLE);
										inviteTextView.setVisibility(View.GONE);
										// Rebuilds a VoIP info object from the cached columns so
										// the chat click has the same data a server reply would
										// give.
										MciCloVoipInfo m = new MciCloVoipInfo();
										m.setFHeadBigURL(cursor.getString(cursor
												.getColumnIndex("FHeadBigURL")));
										m.setFHeadURL(cursor.getString(cursor
												.getColumnIndex("FHeadURL")));
										m.setFMobiPhone(cursor.getString(cursor
												.getColumnIndex("mobilePhone")));
										m.setFName(cursor.getString(cursor
												.getColumnIndex("FName")));
										m.setFUID(cursor.getInt(cursor
												.getColumnIndex("FUID")));
										m.setFUserName(cursor.getString(cursor
												.getColumnIndex("FUserName")));
										m.setFVoipAccount(cursor.getString(cursor
												.getColumnIndex("voIpAccount")));
										chatTextView.setTag(m);
									}
								} while (cursor.moveToNext());
							} else {
								chatTextView.setVisibility(View.GONE);
								inviteTextView.setVisibility(View.VISIBLE);
								inviteTextView.setTag(numView.getText().toString().trim());
							}
							if (cursor != null) {
								cursor.close();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The three int arguments are View visibility constants for the progress area, chat and invite
	 * views. The message action is always shown and tagged with the number.
	 */
	private View addVoipItem(String phoneCode,int progressBarDisplay,int chatDisplay,int inviteDisplay) {
		LayoutInflater inflater = getLayoutInflater();
		View curView = inflater.inflate(
				R.layout.personal_information_dialog_item_layout, null);

		TextView numView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_tel_tv);
		numView.setText(phoneCode);
		numView.setOnClickListener(this);
		RelativeLayout progressBarRelativeLayout = (RelativeLayout) curView
				.findViewById(R.id.personal_information_dialog_item_pb_loading);
		progressBarRelativeLayout.setVisibility(progressBarDisplay);
		TextView inviteTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_invite_tv);
		inviteTextView.setVisibility(inviteDisplay);
		inviteTextView.setOnClickListener(this);
		TextView chatTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_chat_tv);
		chatTextView.setVisibility(chatDisplay);
		chatTextView.setOnClickListener(this);
		TextView msgTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_msg_tv);
		msgTextView.setVisibility(View.VISIBLE);
		msgTextView.setTag(phoneCode);
		msgTextView.setOnClickListener(this);
		
		return curView;
	}

	/**
	 * Inflates the same row layout but hides the divider and the invite, chat and message views,
	 * so dialing is the only action on plain numbers.
	 */
	private View addNormalItem(String phoneCode) {
		LayoutInflater inflater = getLayoutInflater();
		View curView = inflater.inflate(
				R.layout.personal_information_dialog_item_layout, null);
		TextView numView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_tel_tv);
		numView.setText(phoneCode);
		numView.setOnClickListener(this);
		ImageView lineView = (ImageView) curView
				.findViewById(R.id.personal_information_dialog_item_line_iv);
		lineView.setVisibility(View.GONE);
		TextView inviteTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_invite_tv);
		inviteTextView.setVisibility(View.GONE);
		TextView chatTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_chat_tv);
		chatTextView.setVisibility(View.GONE);
		TextView msgTextView = (TextView) curView
				.findViewById(R.id.personal_information_dialog_item_msg_tv);
		msgTextView.setVisibility(View.GONE);
		return curView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_information_dialog_item_tel_tv:
			this.dismiss();
			String phoneNum = ((TextView) v).getText().toString();
			CallUtil.makePhoneCall(mContext, phoneNum);
			break;
		case R.id.personal_information_dialog_item_chat_tv:
			// Chat needs the current user's own VoIP account. Without it a toast points the user
			// to bind a phone number, and the dialog is still dismissed below.
			if (UserUtil.getInstance().getVoipAccount() == null) {
				Toast.makeText(
						mContext,
						"您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录",
						Toast.LENGTH_SHORT).show();
			} else {
				// The tag is set only by mHandler when it makes the chat view visible, since
				// loading hides chat first; it holds the peer data copied into the bean.
				MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) v.getTag();
				Intent intent = new Intent(mContext, ChattingActivity.class);
				VoipAccountBean voipAccountbean = new VoipAccountBean();
				voipAccountbean.setFMobiPhone(mciCloVoipInfo.getFMobiPhone());
				voipAccountbean.setHeadImageUrl(mciCloVoipInfo.getFHeadURL());
				voipAccountbean.setVoipAccount(mciCloVoipInfo
						.getFVoipAccount());
				voipAccountbean.setVoipFName(mciCloVoipInfo.getFName());
				voipAccountbean.setVoipUserName(mciCloVoipInfo.getFUserName());

				intent.putExtra("VoipAccountBean", voipAccountbean);
				mContext.startActivity(intent);
			}
			this.dismiss();
			break;
		case R.id.personal_information_dialog_item_invite_tv:
			// The invite tag holds the phone number string, set by mHandler or by the cache
			// fallback.
			final String phoneNumber = v.getTag().toString();
			this.dismiss();
			// Platforms are configured before the chooser opens so the WeChat option can post.
			ShareManager.getInstance().configPlatforms((Activity) mContext);
			showInviate(phoneNumber);
			break;
		case R.id.personal_information_dialog_item_msg_tv:
			this.dismiss();
			CallUtil.SendMsg(v.getTag().toString(), mContext);
			break;

		default:
			break;
		}
	}

	/**
	 * Asks for confirmation before sending. str is the message body shown, and the positive button
	 * sends the invitation SMS to phoneNumber.
	 */
	private void showDialogByStrPoinitMsg(String str,final String phoneNumber) {
		sdialog = new AppBaseDialog(mContext, mContext.getResources()
				.getString(R.string.string_prompt_sms), R.style.MyDialog, str,
				mContext.getResources().getString(R.string.dialog_btn),
				mContext.getResources().getString(R.string.cell_btn),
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
	 * Builds the invitation text from four string resources: the start, app name, end and download
	 * page, in that order.
	 */
	private void sendMsg(String phoneNumber) {
		String smsBody = mContext.getResources().getString(
				R.string.socialize_share_content_start)
				+ mContext.getResources().getString(com.KnowingLife.Core.R.string.app_name)
				+ mContext.getResources().getString(
						R.string.socialize_share_content_end)
				+ mContext.getResources().getString(R.string.app_download_page);
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// The pending broadcast fires with the send result once the system has tried to send the
		// SMS.
		PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
				sentIntent, 0);
		// The receiver is registered before sendTextMessage so it is in place for the sent
		// broadcast.
		mContext.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context _context, Intent _intent) {
				// Unregisters on the first delivery, so each receiver handles one send result.
				mContext.unregisterReceiver(this);

				// Only RESULT_OK reports the score with type 3 and shows the success toast; other
				// results are ignored silently.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					initTask(3, mContext);
					Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));

		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(phoneNumber, null, smsBody, sentPI, null);
	}

	/**
	 * The chooser's two buttons are repurposed: the first confirms and sends an SMS, the second
	 * shares the same text to WeChat.
	 */
	private void showInviate(final String phoneNumber) {
		getPhotoView = new GetPhotoView(mContext, mContext.getResources()
				.getString(R.string.send_by_msg), mContext.getResources()
				.getString(R.string.send_by_wx)

		);
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String smsBody = mContext.getResources().getString(
						R.string.socialize_share_content_start)
						+ mContext.getResources().getString(
								com.KnowingLife.Core.R.string.app_name)
						+ mContext.getResources().getString(
								R.string.socialize_share_content_end)
						+ mContext.getResources().getString(
								R.string.app_download_page);
				showDialogByStrPoinitMsg(smsBody,phoneNumber);
				getPhotoView.dismiss();
			}
		});

		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String shareContent = mContext.getResources().getString(
						R.string.socialize_share_content_start)
						+ mContext.getResources().getString(
								com.KnowingLife.Core.R.string.app_name)
						+ mContext.getResources().getString(
								R.string.socialize_share_content_end)
						+ mContext.getResources().getString(
								R.string.app_download_page);
				// Passing this dialog as the callback lets onSharedComplete report the share with
				// type 2.
				ShareManager.getInstance().postShared(mContext,
						SHARE_MEDIA.WEIXIN, null, shareContent,
						mContext.getResources()
								.getString(R.string.app_download_page), null,
						ContactPersonalInformationDialog.this);
				getPhotoView.dismiss();
			}
		});
	}

	/**
	 * Reports a score update with arguments {type, 1}. On success the server's text is shown, or
	 * the fixed "邀请成功" when the content is empty. Otherwise the response message or the error is
	 * toasted.
	 */
	private void initTask(int type, Context mContext) {

		final int type1 = type;
		WebService webService = new WebService(mContext,
				new WebService.NetListener() {
					@Override
					public void onSuccess(String mTag, MciResult response) {
						if (response.getSuccess()) {
							if (response.getContent() != null) {
								Type type = new TypeToken<String>() {
								}.getType();
								RequestHelper.pharseZipResult(response, type);
								String successMsg = (String) response
										.getContent();
								if (type1 == 2) {
									ToastUtils.showMessage(successMsg);
								} else {
									ToastUtils.showMessage(successMsg);
								}
							} else {
								ToastUtils.showMessage("邀请成功");
							}
						} else {
							ToastUtils.showMessage(response.getMsg());
						}

					}

					@Override
					public void onFailed(String mTag, String errorMsg) {
						if (errorMsg != null) {
							ToastUtils.showMessage(errorMsg);
						}
					}
				});
		Object[] arrParaValues = { type, 1 };

		KLApplication.getInstance().doRequest(mContext,
				"PostSysUpdateUserScore",
				UserWebParam.paraPosetUpdateUserScor, arrParaValues,
				webService, webService);
	}

	/**
	 * Called by ShareManager after a share finishes; reports score type 2.
	 */
	@Override
	public void onSharedComplete() {
		initTask(2, mContext);
	}
}
