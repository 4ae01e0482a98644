/*
 * Shows a contact card dialog for one site member, with a name, an avatar and one row per phone
 * number read from the local contact database. The constructor stores the member, and onCreate
 * runs initView and then initData, which builds the rows through insertView. For each mobile row,
 * getVoipUserInfoFromNet asks the server for chat info, and mHandler then matches the reply to
 * rows by their number text, showing either a chat or an invite button. Row clicks dial, message,
 * open a chat or start an invite by SMS or WeChat. A sent SMS or a completed share reports a score
 * through initTask.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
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
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every row button it inflates, and as the share callback passed to
 * ShareManager, so it can report a completed WeChat invite.
 */
public class PersonalInformationDialog extends Dialog implements
        View.OnClickListener, ShareManager.SharedCallBack {
    private CircleImageView mHeadIcon;
    private TextView mHeadName;
    private LinearLayout mItemLinearLayout;
    private LinearLayout mDialogDetailBtn;
    private View progressBarRelativeLayout;
    private ScrollView mPhoneNumberScrollView;
    private Context mContext;
    private android.view.View.OnClickListener mListener;
    private SiteMemberDetail siteMemberDetail;
    /**
     * Data right code read from the member's site rows in initData; when more than one row
     * matches, the last row read wins. It is compared with dataAccess to decide isShowNumber.
     */
    private int icodespecialno = 0;
    String dialName = "";// 提示名字
    String dialJob = "";
    String dialCompany = "";
    /**
     * Raw phone entries from the database for this member; one entry may hold several numbers
     * joined by commas, which initData splits.
     */
    List<String> arrPhoneNumVlistList = new ArrayList<String>();
    /**
     * Right code a viewer needs to see this member's numbers; if it is greater than
     * icodespecialno, isShowNumber turns false.
     */
    int dataAccess;// 不同密级看见的号码
    boolean isShowNumber = true;
    /**
     * Collects every shown number, each followed by the marker "{*}"; for entries "A" and "B,C" it
     * ends as "A{*}B{*}C{*}".
     */
    StringBuffer sbNums;
    /**
     * True when any site row has both FIsGroupSite and FIsGroupUser equal to 1; such members skip
     * the masking branch in insertView.
     */
    boolean isGruop = false;
    private IWXAPI wxApi;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private AppBaseDialog sdialog;// 提示框
    private GetPhotoView getPhotoView;
    /**
     * Registered lazily by sendMsg and shared by all SMS sends from this dialog; it unregisters
     * itself and is reset to null once mPendingSms drops to zero.
     */
    private BroadcastReceiver mSmsSentReceiver;
    /**
     * Number of SMS sends still waiting for their sent broadcast; sendMsg increments it and the
     * receiver decrements it.
     */
    private int mPendingSms = 0;

    /**
     * Values for Message.what that mHandler switches on.
     */
    protected static final int SUCCESS = 0;
    protected static final int FAILED = 1;

    public PersonalInformationDialog(Context context,
            SiteMemberDetail siteMemberDetail,
            android.view.View.OnClickListener mListener) {
        super(context, R.style.PersonalInformationDialogStyle);
        this.siteMemberDetail = siteMemberDetail;
        this.mListener = mListener;
        mContext = context;
        // Resets the "isComeNotice" preference to 0 whenever this dialog is constructed, before it
        // is ever shown.
        SharedPreferencesUtil
                .setIntValueByKey("isComeNotice", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_personal_information_dialog_layout);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        mItemLinearLayout = (LinearLayout) findViewById(R.id.personal_information_dialog_person_content_ll);
        mHeadName = (TextView) findViewById(R.id.personal_information_dialog_person_name);
        mHeadIcon = (CircleImageView) findViewById(R.id.personal_information_dialog_person_icon);
        mDialogDetailBtn = (LinearLayout) findViewById(R.id.personal_information_dialog_person_btn_ll);
        mPhoneNumberScrollView = (ScrollView) findViewById(R.id.personal_information_dialog_person_scrollview);
        // The member travels as the button's tag, so the listener supplied by the caller can read
        // it back with v.getTag().
        mDialogDetailBtn.setTag(siteMemberDetail);
        mDialogDetailBtn.setOnClickListener(mListener);
    }

    private void initData() {
        // With a null member nothing is filled in, and the dialog shows the bare layout.
        if (siteMemberDetail != null) {
            mHeadName.setText(siteMemberDetail.getFName());
            ShowImageView imgLoader = new ShowImageView(mContext);
            imgLoader.setPicture(mHeadIcon, siteMemberDetail.getFHeadURL(),
                    R.drawable.icon_user_x);

            // 判断是否是白名单
            Cursor siteCursor = ContactSQLManager.getInstance()
                    .getSiteInfoListByScode(siteMemberDetail.getFSCode());
            // Every row for the member's site code is scanned; isGruop only ever turns true here
            // and is never reset, while icodespecialno is overwritten on each row.
            if (siteCursor != null) {
                while (siteCursor.moveToNext()) {
                    int isgroup = siteCursor.getInt(siteCursor
                            .getColumnIndex("FIsGroupSite"));
                    int isgroupuser = siteCursor.getInt(siteCursor
                            .getColumnIndex("FIsGroupUser"));
                    if (isgroup == 1 && isgroupuser == 1) {
                        isGruop = true;
                    }
                    icodespecialno = siteCursor.getInt(siteCursor
                            .getColumnIndex("FDataRightCode"));// 密级号
                }
                // The cursor is closed once the loop ends; it is never reused.
                siteCursor.close();
            }
            dataAccess = siteMemberDetail.getFPhoneRightCode();
            dialName = siteMemberDetail.getFName();
            dialJob = siteMemberDetail.getFJob();
            dialCompany = siteMemberDetail.getFCName();
            sbNums = new StringBuffer();
            // Example: site code 2 and phone right code 3 gives 2 < 3, so the numbers count as
            // hidden; equal codes leave them shown.
            if (icodespecialno < dataAccess) { // 密级不够
                isShowNumber = false;
            }

            arrPhoneNumVlistList = ContactSQLManager.getInstance()
                    .getSiteMemberPhoneByFSMID(siteMemberDetail.getFSMID());

            // A null or empty list ends initData here, leaving the name and avatar but no number
            // rows.
            if (arrPhoneNumVlistList == null || arrPhoneNumVlistList.isEmpty()) {
                return;
            }

            // The height is sized from the raw entry count, not from the split numbers. With 5
            // entries the scroll view is fixed at 90 * 5 = 450 pixels, and with fewer it wraps its
            // content.
            if (arrPhoneNumVlistList.size() >= 5) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 90 * arrPhoneNumVlistList.size());
                mPhoneNumberScrollView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mPhoneNumberScrollView.setLayoutParams(params);
            }

            for (int i = 0; i < arrPhoneNumVlistList.size(); i++) {
                // Blank entries and the literal text "null" are skipped. Each comma-separated part
                // is inserted with the same entry index i, so the parts of one entry compete for
                // one insert position.
                if (!arrPhoneNumVlistList.get(i).equals("")
                        && !arrPhoneNumVlistList.get(i).equals("null")) {
                    String sNum = arrPhoneNumVlistList.get(i);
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
        }
    }

    private void insertView(String sNum, int i) {
        // Clamps the insert position to the current child count so addView(view, index) gets a
        // valid index; for example, i = 3 with one child becomes 1.
        i = Math.min(i, mItemLinearLayout.getChildCount());
        // A leading 0 marks a landline; it gets a plain dial-only row appended at the end rather
        // than placed at position i.
        if (sNum.startsWith("0")) {// 固话
            mItemLinearLayout.addView(addNormalItem(sNum));
        } else if (StringUtils.isCellPhoneNumber(sNum)) { // 手机号
            // Mobile rows start with the spinner and chat hidden and invite shown; the lookup
            // below switches the spinner on at once.
            mItemLinearLayout.addView(addVoipItem(sNum, View.GONE, View.GONE, View.VISIBLE),
                    i);
            // The lookup reads the child at index i, so it relies on the row just inserted there
            // and must follow the addView call.
            getVoipUserInfoFromNet(sNum, i);
            if (!isGruop) { // 非白名单
                if (!isShowNumber) {
                    // Masking applies only to non-whitelisted members whose viewer lacks
                    // clearance, and only when the stored number already contains "***". In that
                    // case a plain row with fixed text is inserted at i, above the number row.
                    if (sNum.contains("***")) { // 有***显示权限不足
                        int length = sNum.length();
                        StringBuffer sb = new StringBuffer();
                        // Builds a masked form: up to three characters become all asterisks. For
                        // 11 characters, it keeps the first 7, adds "***" and keeps the last
                        // character.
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
                        mItemLinearLayout.addView(addNormalItem("\u6743\u9650\u4e0d\u8db3"),i);
                    }
                }
            }
        } else {
            // Anything that is neither a landline nor a mobile number is shown as a plain row at
            // position i.
            mItemLinearLayout.addView(addNormalItem(sNum), i);
        }
    }

    @SuppressWarnings("unchecked")
    private void getVoipUserInfoFromNet(final String phoneNum, final int i) {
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
        // GetSysCloVoipInfo by mobiCode
        String[] paraName = new String[] { "mobiCode" };
        String[] paraValues = new String[] { phoneNum };

        WebService webService = new WebService(mContext,
                new WebService.NetListener() {

                    @Override
                    public void onSuccess(String mTag, MciResult response) {
                        // Three outcomes: success with content gives SUCCESS with the parsed info.
                        // Success without content gives FAILED carrying the phone number, so only
                        // matching rows change. A server-side failure gives FAILED carrying the
                        // response content, and a null there resets all mobile rows in mHandler.
                        if (response.getSuccess()) { // 服务端执行成功
                            Type zipType = new TypeToken<MciCloVoipInfo>() {
                            }.getType();
                            if (response.getContent() != null) {
                                // The cast below relies on pharseZipResult having replaced the raw
                                // content with an object of zipType.
                                RequestHelper.pharseZipResult(response, zipType);
                                MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) response
                                        .getContent();
                                Message message = new Message();
                                message.what = SUCCESS;
                                message.obj = mciCloVoipInfo;
                                // The view update goes through mHandler instead of touching the
                                // rows here.
                                mHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = FAILED;
                                message.obj = phoneNum;
                                mHandler.sendMessage(message);
                            }
                        } else { // 服务端执行返回异常
                            Message message = new Message();
                            message.what = FAILED;
                            if (response != null) {
                                message.obj = response.getContent();
                            }
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(String mTag, String errorMsg) {
                        if (errorMsg != null) {
                            ToastUtils.showMessage(errorMsg);
                        }
                    }
                });
        // 执行请求
        KLApplication.getInstance().doRequest(mContext, "GetSysCloVoipInfo",
                paraName, paraValues, webService, webService);
    }

    /**
     * Replies carry no row index, so each branch walks all children and matches on the trimmed
     * number text. Every row showing that number is updated, including rows inserted since the
     * request was sent.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int childcount = mItemLinearLayout.getChildCount();
            switch (msg.what) {
            case SUCCESS:
                MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) msg.obj;
                // Only rows whose number equals the returned FMobiPhone change. They hide the
                // spinner and invite and show chat, tagged with the info that the chat click later
                // reads.
                for (int i = 0; i < childcount; i++) {
                    View view = mItemLinearLayout.getChildAt(i);
                    TextView numView = (TextView) view
                            .findViewById(R.id.personal_information_dialog_item_tel_tv);
                    RelativeLayout progressBarRelativeLayout = (RelativeLayout) view
                            .findViewById(R.id.personal_information_dialog_item_pb_loading);
                    TextView inviteTextView = (TextView) view
                            .findViewById(R.id.personal_information_dialog_item_invite_tv);
                    TextView chatTextView = (TextView) view
                            .findViewById(R.id.personal_information_dialog_item_chat_tv);
                    if (mciCloVoipInfo != null) {
                        if (numView.getText().toString().trim()
                                .equals(mciCloVoipInfo.getFMobiPhone())) {
                            progressBarRelativeLayout.setVisibility(View.GONE);
                            inviteTextView.setVisibility(View.GONE);
                            chatTextView.setVisibility(View.VISIBLE);
                            chatTextView.setTag(mciCloVoipInfo);
                        }
                    }
                }
                break;
            case FAILED:
                for (int i = 0; i < childcount; i++) {
                    View view = mItemLinearLayout.getChildAt(i);
                    TextView numView = (TextView) view
                            .findViewById(R.id.personal_information_dialog_item_tel_tv);
                    RelativeLayout progressBarRelativeLayout = (RelativeLayout) view
                            .findViewById(R.id.personal_information_dialog_item_pb_loading);
                    TextView inviteTextView = (TextView) view
                            .findViewById(R.id.personal_information_dialog_item_invite_tv);
                    TextView chatTextView = (TextView) view
                            .findViewById(R.id.personal_information_dialog_item_chat_tv);
                    // With a number payload, only matching rows switch to invite. The invite
                    // button's tag is set to that number for the invite click handler.
                    if (msg.obj != null) {
                        if (numView.getText().toString().trim()
                                .equals((String) msg.obj)) {
                            progressBarRelativeLayout.setVisibility(View.GONE);
                            inviteTextView.setVisibility(View.VISIBLE);
                            inviteTextView.setTag((String) msg.obj);
                            chatTextView.setVisibility(View.GONE);
                        }
                    } else {
                        // With no payload, every row's spinner is hidden, and rows that hold a
                        // mobile number show invite tagged with their own number. Example: a
                        // landline row only loses its spinner.
                        progressBarRelativeLayout.setVisibility(View.GONE);
                        if (StringUtils.isCellPhoneNumber(numView.getText()
                                .toString().trim())) {
                            chatTextView.setVisibility(View.GONE);
                            inviteTextView.setVisibility(View.VISIBLE);
                            inviteTextView.setTag(numView.getText().toString()
                                    .trim());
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
     * Inflates a row for a mobile number, with the three visibilities supplied by the caller. The
     * number text dials, and invite and message are tagged with the number for onClick. The chat
     * tag stays unset until mHandler fills it.
     */
    private View addVoipItem(String phoneCode, int progressBarDisplay,
            int chatDisplay, int inviteDisplay) {
        View curView = getLayoutInflater().inflate(
                R.layout.site_personal_information_dialog_item_layout, null);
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
        // onClick's invite branch reads this tag as the number to invite.
        inviteTextView.setTag(phoneCode);
        inviteTextView.setOnClickListener(this);

        TextView chatTextView = (TextView) curView
                .findViewById(R.id.personal_information_dialog_item_chat_tv);
        chatTextView.setVisibility(chatDisplay);
        chatTextView.setOnClickListener(this);

        TextView msgTextView = (TextView) curView
                .findViewById(R.id.personal_information_dialog_item_msg_tv);
        msgTextView.setVisibility(View.VISIBLE);
        // onClick's message branch reads this tag as the SMS recipient.
        msgTextView.setTag(phoneCode);
        msgTextView.setOnClickListener(this);
        return curView;
    }

    /**
     * Inflates a row that only shows a number or text and dials it on click; the divider, invite,
     * chat and message controls are all hidden.
     */
    private View addNormalItem(String phoneCode) {
        View curView = getLayoutInflater().inflate(
                R.layout.site_personal_information_dialog_item_layout, null);
        TextView numView = (TextView) curView
                .findViewById(R.id.personal_information_dialog_item_tel_tv);
        numView.setText(phoneCode);
        numView.setOnClickListener(this);
        
        ImageView lineView = (ImageView) curView.findViewById(R.id.personal_information_dialog_item_line_iv);
        lineView.setVisibility(View.GONE);
        
        TextView inviteTextView = (TextView) curView
                .findViewById(R.id.personal_information_dialog_item_invite_tv);
        inviteTextView.setVisibility(View.GONE);

        TextView chatTextView = (TextView) curView
                .findViewById(R.id.personal_information_dialog_item_chat_tv);
        chatTextView.setVisibility(View.GONE);
        
        TextView msgTextView = (TextView) curView.findViewById(R.id.personal_information_dialog_item_msg_tv);
        msgTextView.setVisibility(View.GONE);
        return curView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; each handled id dismisses the dialog, and
        // unknown ids do nothing.
        switch (v.getId()) {
        case R.id.personal_information_dialog_item_tel_tv:
            this.dismiss();
            // Dials whatever text the row shows, so a masked or fixed-text plain row is passed to
            // makePhoneCall as it stands.
            String phoneNum = ((TextView) v).getText().toString();
            CallUtil.makePhoneCall(mContext, phoneNum);
            break;
        case R.id.personal_information_dialog_item_chat_tv: {
            // Without a bound chat account, only a toast is shown. Otherwise the MciCloVoipInfo
            // that mHandler stored as the chat tag is copied into a VoipAccountBean and passed to
            // ChattingActivity under "VoipAccountBean".
            if (UserUtil.getInstance().getVoipAccount() == null) {
                Toast toast = Toast.makeText(mContext,
                        "\u60a8\u5e76\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\uff0c\u8bf7\u5230\u4e2a\u4eba\u4e2d\u5fc3\u300b\u70b9\u51fb\u5934\u50cf\u300b\u7ed1\u5b9a\u624b\u673a\u53f7\u300b\u91cd\u65b0\u767b\u5f55",
                        0);
                toast.show();
            } else {
                MciCloVoipInfo mciCloVoipInfo = (MciCloVoipInfo) v.getTag();
                Intent intent = new Intent(mContext, ChattingActivity.class);
                VoipAccountBean voipAccountbean = new VoipAccountBean();
                voipAccountbean.setFMobiPhone(mciCloVoipInfo.getFMobiPhone());
                voipAccountbean.setHeadImageUrl(mciCloVoipInfo.getFHeadURL());
                voipAccountbean.setVoipAccount(mciCloVoipInfo.getFVoipAccount());
                voipAccountbean.setVoipFName(mciCloVoipInfo.getFName());
                voipAccountbean.setVoipUserName(mciCloVoipInfo.getFUserName());
                intent.putExtra("VoipAccountBean", voipAccountbean);
                mContext.startActivity(intent);
            }
        }
            // Runs after either chat outcome, so the dialog closes even when only the toast was
            // shown.
            dismiss();
            break;
        case R.id.personal_information_dialog_item_invite_tv: {
            // The number is read before dismissing, from the tag set in addVoipItem or in
            // mHandler.
            String phoneNumber = v.getTag().toString();
            this.dismiss();
            // The context is cast to Activity here, so this dialog has to be created with an
            // Activity for the invite path to work.
            ShareManager.getInstance().configPlatforms((Activity) mContext);
            showInviate(phoneNumber);
        }
            break;
        case R.id.personal_information_dialog_item_msg_tv: {
            this.dismiss();
            // Hands the row's tagged number to CallUtil.SendMsg, after closing the dialog.
            CallUtil.SendMsg(v.getTag().toString(), mContext);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A flag of 0 shares to a WeChat chat session, and any other value shares to the timeline. The
     * message title is the same four concatenated resource strings used for the SMS invite.
     */
    private void wechatShare(int flag) {
        wxApi = WXAPIFactory.createWXAPI(mContext, APP_ID);
        wxApi.registerApp(APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://app.example";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mContext.getResources().getString(
                R.string.socialize_share_content_start)
                + mContext.getResources().getString(
                com.KnowingLife.Core.R.string.app_name)
                + mContext.getResources().getString(
                        R.string.socialize_share_content_end)
                + mContext.getResources().getString(
                        R.string.app_download_page);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Sends the invite text as one SMS with a sent-status PendingIntent. The receiver and counter
     * below turn each successful send into a score report.
     */
    private void sendMsg(String phoneNumber) {
        String smsBody = mContext.getResources().getString(
                R.string.socialize_share_content_start)
                + mContext.getResources().getString(
                com.KnowingLife.Core.R.string.app_name)
                + mContext.getResources().getString(
                        R.string.socialize_share_content_end)
                + mContext.getResources().getString(
                        R.string.app_download_page);

        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // Request code 0 and a fixed action mean that repeated sends share one broadcast action,
        // which is why a counter rather than one receiver per send is used.
        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
                sentIntent, 0);

        // register the Broadcast Receivers
        if (mSmsSentReceiver == null) {
            mSmsSentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context _context, Intent _intent) {
                    // Example with two sends: the counter goes 2 to 1 and the receiver stays, then
                    // 1 to 0 and it unregisters itself. A count below zero is reset to 0.
                    if (--mPendingSms <= 0) {
                        mPendingSms = 0;
                        mContext.unregisterReceiver(this);
                        mSmsSentReceiver = null;
                    }
                    // Only RESULT_OK reports the score with type 3 and shows a toast; any failure
                    // code passes silently.
                    switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        initTask(3, mContext);
                        Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            };
            mContext.registerReceiver(mSmsSentReceiver, new IntentFilter(SENT_SMS_ACTION));
        }
        mPendingSms++;

        SmsManager smsManager = SmsManager.getDefault();
        // No delivery-report intent is given, so only the sent result is observed.
        smsManager.sendTextMessage(phoneNumber, null, smsBody, sentPI, null);
    }

    /**
     * Shows a confirm dialog holding the SMS text. Only the positive button calls sendMsg, and
     * both buttons close the prompt.
     */
    private void showDialogByStrPoinitMsg(String str, final String phoneNumber) {

        sdialog = new AppBaseDialog(mContext, mContext.getResources().getString(
                R.string.string_prompt_sms), R.style.MyDialog, str,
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
     * Opens a two-choice picker. The first button (getPhotoByCamera) leads to the SMS confirm
     * dialog, and the second (getPhotoByStorage) posts a WeChat share through ShareManager with
     * this dialog as callback, which ends in onSharedComplete.
     */
    private void showInviate(final String phoneNumber) {
        getPhotoView = new GetPhotoView(mContext, mContext.getResources()
                .getString(R.string.send_by_msg), mContext.getResources()
                .getString(R.string.send_by_wx));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String smsBody = mContext
                                .getResources()
                                .getString(
                                        R.string.socialize_share_content_start)
                                + mContext
                                        .getResources()
                                        .getString(com.KnowingLife.Core.R.string.app_name)
                                + mContext.getResources().getString(
                                        R.string.socialize_share_content_end)
                                + mContext.getResources().getString(
                                        R.string.app_download_page);
                        // The text shown for confirmation is built here, and sendMsg builds the
                        // same text again itself, so the two must be kept in step.
                        showDialogByStrPoinitMsg(smsBody, phoneNumber);
                        getPhotoView.dismiss();
                    }
                });

        getPhotoView.getPhotoByStorage
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String shareContent = mContext
                                .getResources()
                                .getString(
                                        R.string.socialize_share_content_start)
                                + mContext
                                        .getResources()
                                        .getString(com.KnowingLife.Core.R.string.app_name)
                                + mContext.getResources().getString(
                                        R.string.socialize_share_content_end)
                                + mContext.getResources().getString(
                                        R.string.app_download_page);
                        // The download page string is passed both inside the text and as the link
                        // argument. Passing this as the callback is what makes onSharedComplete
                        // run afterwards.
                        ShareManager.getInstance().postShared(
                                mContext,
                                SHARE_MEDIA.WEIXIN,
                                null,
                                shareContent,
                                mContext.getResources().getString(
                                        R.string.app_download_page), null,
                                PersonalInformationDialog.this);
                        getPhotoView.dismiss();
                    }
                });
    }

    /**
     * Posts "PostSysUpdateUserScore" with the values {type, 1}; type 3 comes from a sent SMS and
     * type 2 from a completed share. Each outcome only ends in a toast: the server text, a fixed
     * success text when there is no content, the server message on failure, or the transport
     * error.
     */
    private void initTask(final int type, Context mContext) {
        WebService webService = new WebService(mContext,
                new WebService.NetListener() {

                    @Override
                    public void onSuccess(String mTag, MciResult response) {
                        if (response.getSuccess()) {
                            if (response.getContent() != null) {
                                Type zipType = new TypeToken<String>() {
                                }.getType();
                                RequestHelper.pharseZipResult(response, zipType);
                                String successMsg = (String) response
                                        .getContent();
                                // Both branches show the same message, so the type does not change
                                // what the user sees.
                                if (type == 2) {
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
        // 更新用户积分
        Object[] arrParaValues = new Object[] { type, 1 };

        KLApplication.getInstance().doRequest(mContext,
                "PostSysUpdateUserScore",
                UserWebParam.paraPosetUpdateUserScor, arrParaValues,
                webService, webService);
    }

    @Override
    public void onSharedComplete() {
        initTask(2, mContext);
    }
}
