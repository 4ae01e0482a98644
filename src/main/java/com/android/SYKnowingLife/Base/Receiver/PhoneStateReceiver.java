/*
 * Reacts to call broadcasts by showing a floating caller-information overlay above the call
 * screen, removing it when the line goes idle, and optionally answering a ringing number with an
 * SMS. onReceive picks a path by SDK level: up to 20, doReceiver reads the call state straight
 * from the telephony binders of one or two SIMs; above that, doLollipopReceiver handles outgoing
 * calls itself and registers a PhoneStateListener for ringing and idle. Both paths reach
 * showActivity, which resolves the number through getBaseInfo and a region lookup, after which
 * createView adds the overlay. The overlay, window manager, locks, numbers and listener
 * registration are static so separate receiver instances share them, and closeWindow and the
 * overlay's close callback clear them.
 */
package com.android.SYKnowingLife.Base.Receiver;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.DataBase.AssetsDatabaseManager;
import com.android.SYKnowingLife.Base.Views.FloatView;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberPhoneColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYKnowingLife.KLApplication;
import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * True while the current call is treated as incoming. An outgoing-call broadcast in doReceiver
     * sets it false and ringing sets it back to true; OFFHOOK shows the outgoing overlay only
     * while it is false.
     */
    private static boolean phoneState = true;
    /**
     * Static because the number and the state change arrive in separate broadcasts: the outgoing
     * number recorded from ACTION_NEW_OUTGOING_CALL is read later when OFFHOOK arrives.
     */
    private static String incoming_number, outgoing_number;
    /**
     * Filled by doReceiver through ServiceManager lookups; Stub.asInterface yields null when a
     * service name is absent, so the second-SIM references stay null on single-SIM devices.
     */
    private ITelephony iTelephonySim1;
    private ITelephony iTelephonySim2;
    private ISms isms2;
    /**
     * 悬浮框
     */
    private static FloatView myFV;

    /**
     * 窗口管理对象
     */
    private static WindowManager windowManager;
    int width, height;
    /**
     * 电源锁
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * 键盘锁
     */
    private static KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Keys of the info maps built by getBaseInfo and getSiteNumber and read by createView;
     * getLocalAndSimNumber writes the literals "name" and "id", which equal strName and
     * strContactId.
     */
    public static final String strContactId = "id";
    public static final String strName = "name";
    public static final String strImageUrl = "img";
    public static final String strJob = "job";
    public static final String strCompany = "company";
    /**
     * Replaced on every onReceive; the listener, the SMS methods and setAction all send through
     * it, so the listener uses the context of the instance that registered it.
     */
    private Context context;
    /**
     * Set when the Lollipop path opens an outgoing overlay, so the listener's next IDLE only
     * clears the flag instead of closing the window.
     */
    private static boolean isOutcalling = false;
    /**
     * The TelephonyManager the listener was last registered on, compared by reference so listen()
     * runs only when getSystemService hands back a different object.
     */
    private static TelephonyManager listenedManager;
    /**
     * SIM slot (1 or 2) used by sendMsg. Only doReceiver changes it, so on the listener path it
     * keeps its initial 1.
     */
    private int currentPhone = 1;
    private TelephonyManager tm;

    /**
     * Used only on the SDK-above-20 path. RINGING with a non-empty number and the incoming-display
     * setting on (default true) opens the overlay, broadcasts a refresh and runs the SMS
     * auto-reply; IDLE closes the window only when it carries a non-empty number and no outgoing
     * call is flagged.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲状态，没有任何活动
                    if (isOutcalling) {
                        isOutcalling = false;
                    } else {
                        if (null!=incomingNumber && !"".equals(incomingNumber)) {
                            closeWindow();
                            Log.e("CallReceiver", "  关闭悬浮窗 CALL_STATE_IDLE");
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING://来电状态
                    if (null!=incomingNumber && !"".equals(incomingNumber)) {
                        if (SharedPreferencesUtil.getBooleanValueByKey("IsOpenIncomingShowV2", true)) {
                            isOutcalling = false;
                            incoming_number = incomingNumber;
                            showActivity(context, true);
                            Log.e("CallReceiver", "来电:" + incoming_number + "  打开悬浮窗 CALL_STATE_RINGING");
                            setAction();
                            // 发短信
                            AutoSendSmsSetting(incoming_number);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Sends an action-only broadcast with no extras each time an overlay opens, so registered
     * listeners for "ChatListFragmentRefresh" can reload.
     */
    private void setAction() {
        Intent intentAction = new Intent();
        intentAction.setAction("ChatListFragmentRefresh");
        context.sendBroadcast(intentAction);
    }

    @Override
    public void onReceive(Context context, Intent phoneintent) {
        this.context = context;
        // API 20 is the last level before 5.0, so 21 and up take the listener path.
        if (Build.VERSION.SDK_INT <= 20) {
            doReceiver(phoneintent);
        } else {
            doLollipopReceiver(phoneintent);
        }
    }


    /**
     * 低于5.0的接收广播方式
     *
     * @param phoneintent
     */
    private void doReceiver(Intent phoneintent) {
        // Records the dialed number and marks the call as outgoing, so that the OFFHOOK state read
        // further down shows the outgoing overlay.
        if (phoneintent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            outgoing_number = phoneintent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);// 去电
            phoneState = false;

        }
        // Read from every intent; when the extra is absent this stores null, and the RINGING
        // branch below then does nothing.
        incoming_number = phoneintent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);// 来电
        // 0 equals CALL_STATE_IDLE, so if every state read fails, the switch closes the window.
        int callState = 0;
        try {
            // 获取ServiceManager类
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            // 获取ServiceManager的getService方法
            Method getService = serviceManagerClass.getMethod("getService",
                    String.class);
            // 调用getService获取RemotePhone
            IBinder binder = (IBinder) getService.invoke(null, "phone");
            iTelephonySim1 = ITelephony.Stub.asInterface(binder);
            IBinder binder1 = (IBinder) getService.invoke(null, "phone2");
            iTelephonySim2 = ITelephony.Stub.asInterface(binder1);
            IBinder bindersms2 = (IBinder) getService.invoke(null, "isms2");
            isms2 = ISms.Stub.asInterface(bindersms2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dual-SIM logic runs only when both second-SIM interfaces resolved. Example: both radios
        // on, SIM1 idle and SIM2 ringing gives RINGING with currentPhone 2; if neither radio is
        // on, callState stays 0 (idle).
        if (isms2 != null && iTelephonySim2 != null) {
            try {
                if (iTelephonySim1.isRadioOn(context.getPackageName()) && iTelephonySim2.isRadioOn(context.getPackageName())) {
                    if ((iTelephonySim1.getCallState() == TelephonyManager.CALL_STATE_RINGING) || (iTelephonySim2.getCallState() == TelephonyManager.CALL_STATE_RINGING)) {
                        callState = TelephonyManager.CALL_STATE_RINGING;
                        if (iTelephonySim1.getCallState() == TelephonyManager.CALL_STATE_RINGING)
                            currentPhone = 1;
                        else
                            currentPhone = 2;
                    } else if ((iTelephonySim1.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) || (iTelephonySim2.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)) {
                        callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    } else {
                        callState = TelephonyManager.CALL_STATE_IDLE;
                    }
                } else if (iTelephonySim1.isRadioOn(context.getPackageName()) && !iTelephonySim2.isRadioOn(context.getPackageName())) {
                    callState = iTelephonySim1.getCallState();
                    currentPhone = 1;
                } else if (!iTelephonySim1.isRadioOn(context.getPackageName()) && iTelephonySim2.isRadioOn(context.getPackageName())) {
                    callState = iTelephonySim2.getCallState();
                    currentPhone = 2;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Single-SIM devices read the state from the "phone" service alone and keep
                // currentPhone unchanged.
                callState = iTelephonySim1.getCallState();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


        try {

            switch (callState) {

                case TelephonyManager.CALL_STATE_IDLE://挂机
                    closeWindow();
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    // Set true before the check, so the check passes whenever an incoming number
                    // is present.
                    phoneState = true;

                    if (null!=incoming_number && phoneState) {
                        boolean CallInBoo = SharedPreferencesUtil.getBooleanValueByKey("IsOpenIncomingShowV2", true);
                        if (CallInBoo) {
                            showActivity(context, phoneState);
                            setAction();
                            // 发短信
                            AutoSendSmsSetting(incoming_number);
                        }

                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK://拨打或通话中
                    // After an answered incoming call phoneState is true, so OFFHOOK adds nothing;
                    // only an outgoing broadcast not followed by ringing, a stored number and the
                    // outgoing setting (default true) open the overlay.
                    boolean isCallBoo = phoneState;

                    boolean CallOutBoo = SharedPreferencesUtil.getBooleanValueByKey("IsOpenOutgoingShowV2", true);
                    if (null!=outgoing_number && !isCallBoo && CallOutBoo) {
                        showActivity(context, phoneState);
                        setAction();
                    }

                    break;

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 关闭悬浮窗
     */
    private void closeWindow() {
        // Each resource is nulled after release, so repeated IDLE events and calls from both paths
        // do nothing the second time.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        if (myFV != null) {
            windowManager.removeView(myFV);
            myFV = null;
        }

    }

    /**
     * Android 5.0以上版本广播接收方式;
     *
     * @param phoneintent
     */
    private void doLollipopReceiver(Intent phoneintent) {
        // The extra name is the literal value of Intent.EXTRA_PHONE_NUMBER. An empty or missing
        // number opens no overlay.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(phoneintent.getAction())) {
            outgoing_number = phoneintent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            if (!StringUtils.isEmpty(outgoing_number)) {
                if (SharedPreferencesUtil.getBooleanValueByKey("IsOpenOutgoingShowV2", true)) {
                    isOutcalling = true;
                    showActivity(context, false);
                    setAction();
                    Log.e("CallReceiver", "去电：" + outgoing_number + "  打开悬浮窗");
                }
            }
        }

        // Runs on every broadcast, not just outgoing ones, so the first call-related broadcast
        // after start-up is what attaches the ringing and idle listener.
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 监听电话呼入状态
        if (listenedManager != tm) {
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            listenedManager = tm;
        }
    }

    /**
     * Reaches the hidden ITelephony object through TelephonyManager's private getITelephony and
     * calls its endCall reflectively; every reflection failure propagates to the caller as the
     * declared exceptions.
     */
    public void endCall(Context ctx) throws SecurityException,
            NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        TelephonyManager mManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        Method fGetITelephony = mManager.getClass().getDeclaredMethod("getITelephony");
        fGetITelephony.setAccessible(true);
        Object mTelephony = fGetITelephony.invoke(mManager);
        // resolve class of object at runtime.
        Class<? extends Object> cTelephony = mTelephony.getClass();
        // and resolve its method
        Method fEndCall = cTelephony.getMethod("endCall");
        fEndCall.setAccessible(true);
        // invoke object's method
        fEndCall.invoke(mTelephony);
    }


    /**
     * 打开悬浮窗
     *
     * @param context
     * @param type
     */

    private void showActivity(Context context, boolean type) {
        // type true means incoming. The number passed through CallUtil.getNumber is what the
        // section and site lookups use, while the raw stored number goes to getBaseInfo's member
        // lookup and to the overlay text.
        String sNum;
        if (type)
            sNum = CallUtil.getNumber(incoming_number);
        else
            sNum = CallUtil.getNumber(outgoing_number);
        AreaCode areaCode = CallLogSQLManager.getInstance().GetSection(sNum);
        HashMap<String, Object> numberInfo = new HashMap<String, Object>();
        numberInfo.putAll(getBaseInfo(areaCode, type ? incoming_number : outgoing_number));
        //获取区位
        String sLocalName = AssetsDatabaseManager.getManager().GetSite(areaCode.getHead(), sNum);
        if (sLocalName == null || sLocalName.equals(""))
            sLocalName = "";
        // The window manager is stored statically because closeWindow, the close callback and
        // ShowWindow all remove the overlay through it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        // Removes an overlay that is still on screen before building a new one, so a second
        // ringing broadcast for the same call does not stack two windows.
        if (myFV != null && myFV.isShown()) {//防止重复创建悬浮窗
            windowManager.removeView(myFV);
            myFV = null;
        }
        createView(context, type ? incoming_number : outgoing_number, numberInfo, sLocalName);
    }

    @SuppressLint({"ResourceAsColor", "InlinedApi"})
    private void createView(Context context, String sNumber, HashMap<String, Object> numInfo, String sLocalName) {
        myFV = new FloatView(context);
        String name = numInfo.get(strName) == null ? "" : numInfo.get(strName)
                .toString();
        String company = numInfo.get(strCompany) == null ? "" : numInfo.get(
                strCompany).toString();
        String job = numInfo.get(strJob) == null ? "" : numInfo.get(strJob)
                .toString();
        String img = numInfo.get(strImageUrl) == null ? "" : numInfo.get(
                strImageUrl).toString();
        // getBaseInfo always stores an Integer under this key, so the toString and parse round
        // trip yields the same value; 0 means no device contact.
        int id = numInfo.get(strContactId) == null ? 0 : Integer.valueOf(numInfo.get(strContactId).toString());
        if (sLocalName == null || sLocalName.equals(""))
            sLocalName = "";
        myFV.setValues(name, company, sNumber, job, sLocalName, img, id);
        // The close callback removes the overlay and clears the static so later closeWindow calls
        // skip it; a failed removal is only logged.
        myFV.setFloatViewListener(new FloatView.FloatViewListener() {

            @Override
            public void onClose() {
                try {
                    if (myFV != null) {
                        windowManager.removeView(myFV);
                        myFV = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // The application keeps one LayoutParams object, so every overlay overwrites the same
        // instance's type, flags, size and position.
        WindowManager.LayoutParams wmParams = KLApplication.getInstance().getMywmParams();
        // TYPE_PRIORITY_PHONE (TYPE_APPLICATION_OVERLAY on Android 8+) keeps the overlay above the
        // call screen. The two flags keep key focus away from it and let touches outside it reach
        // the windows below.
        wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PRIORITY_PHONE;// 类别
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL;// 不能获取焦点

        // 窗口的宽和高
        wmParams.alpha = 1.0f;
        // Full screen width with content height, anchored to the top-left so x and y are absolute
        // offsets.
        wmParams.width = LayoutParams.MATCH_PARENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;

        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 以屏幕左上角为原点，设置x、y初始值
        wmParams.x = SharedPreferencesUtil.getIntValueByKey(Constant.S_FV_X, 0);
        wmParams.y = SharedPreferencesUtil.getIntValueByKey(Constant.S_FV_Y, 0);
        // NOSENSOR keeps the overlay from rotating with the device while it is shown.
        wmParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
        // 显示myFloatView图像
        windowManager.addView(myFV, wmParams);

    }

    /**
     * 自动发短信
     */
    private void AutoSendSmsSetting(String incoming_number) {
        // Captured once, so the comparison and the stored time use the same instant.
        long currentTime = System.currentTimeMillis();
        // The reply feature is off unless "IsOpenSmsBack" is set; a null cursor also skips
        // everything.
        if (SharedPreferencesUtil.getBooleanValueByKey("IsOpenSmsBack", false)) {
            //先查询数据库
            Cursor curosr = PhoneCallSqlManager.getInstance().getCursor(incoming_number);//查询本次电话与上次回复短信时间
            if (null != curosr) {
                // No row yet for this number means a first call: the reply is sent and a row with
                // the number and time is stored. Send failures are caught here, so the row is
                // written even if sending failed.
                if (curosr.getCount() == 0) {
                    try {
                        sendMsg(incoming_number);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] key = new String[]{"FPhoneNumber", "FNewTime"};
                    Object[] value = new Object[]{incoming_number, currentTime};
                    PhoneCallSqlManager.getInstance().insertOrUpdate(key, value);
                } else {
                    long time = 0;
                    // If the cursor cannot move to its first row, time stays 0, which makes any
                    // realistic current time exceed the setting and send a reply.
                    if (curosr.moveToFirst()) {
                        time = curosr.getLong(curosr.getColumnIndex("FNewTime"));// 上次回复短信时间
                    }
                    // SmsCallBackDays is compared with a difference of System.currentTimeMillis
                    // values, so it is read as milliseconds; the default is the 15 days the
                    // settings screen shows and stores (1296000000 ms).
                    long settingTime = SharedPreferencesUtil.getLongValueByKey("SmsCallBackDays", 1296000000L);

                    // Strictly greater: with the 1296000000 ms default, a gap of exactly
                    // 1296000000 sends nothing and 1296000001 sends.
                    if ((currentTime - time) > settingTime) {
                        sendMsg(incoming_number);
                    }


                    // The stored time is refreshed on every ringing call, even when no SMS was
                    // sent, so the gap is measured from the last call rather than the last reply.
                    // For example, with a 1,296,000 ms setting, a reply at 0, a call at 1,000,000
                    // and a call at 2,000,000 send nothing the third time, because the gap is only
                    // 1,000,000.
                    ContentValues values = new ContentValues();
                    values.put("FNewTime", currentTime);
                    values.put("FPhoneNumber", incoming_number);
                    PhoneCallSqlManager.getInstance().updataDataByRequest(values, incoming_number);


                }
            }
        }
    }

    /**
     * 发送短信
     */
    private void sendMsg(String incomeNumber) {


        // The body comes from the "SmsCallBackContent" setting, defaulting to the app's hello
        // string resource.
        SmsManager sms = SmsManager.getDefault(); //默认sim卡


        String body = SharedPreferencesUtil.getStringValueByKey("SmsCallBackContent", context.getString(R.string.hello));
        Intent sentIntent = new Intent("SENT_SMS_ACTION");

        // Both PendingIntents use request code 0 and the same flags, so each action string maps
        // to one shared PendingIntent across sends. Newer systems require them marked immutable.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent,

                PendingIntent.FLAG_IMMUTABLE);

        Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");

        PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0,

                deliverIntent, PendingIntent.FLAG_IMMUTABLE);
        // Slot 1 uses the default SmsManager; slot 2 sends through the hidden ISms binder of the
        // second SIM with the id from SubscriptionManager.getSubscriptionId(1), and a
        // RemoteException is only logged.
        if (currentPhone == 1)
            sms.sendTextMessage(incomeNumber, null, body, sentPI, deliverPI);
        else
            try {
                isms2.sendTextForSubscriber(android.telephony.SubscriptionManager.getSubscriptionId(1), context.getPackageName(), null, incomeNumber, null, body, sentPI,
                        deliverPI, false, 0L);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        // 将发送的信息插入短信数据库
        insertSms(incoming_number, body);

    }

    private void insertSms(String phoneNumber, String text) {
        // Writes to the system SMS provider; type 2 is the sent-box type and read 0 marks it
        // unread.
        Uri thread_uri = Uri.parse("content://sms");
        ContentValues values = new ContentValues();

        values.put("date", System.currentTimeMillis());
        values.put("read", 0);
        values.put("type", 2);
        values.put("address", phoneNumber);
        values.put("body", text);
        context.getContentResolver().insert(thread_uri, values);
    }

    /**
     * 依次获取信息返回列表
     *
     * @param areaCode 电话区位
     * @param number   电话号码
     * @return
     */
    public static HashMap<String, Object> getBaseInfo(AreaCode areaCode, String number) {
        // Merges the device or SIM contact (local) with the member database (site). Example with
        // local priority on (default): no local name and id 0 uses the site's name, job, company
        // and image; otherwise local name and contact id win. The image only ever comes from the
        // site.
        HashMap<String, Object> numberInfo = new HashMap<>();

        boolean flag;
        //查找通讯录是否存在
        HashMap<String, Object> localName = getLocalAndSimNumber(areaCode);
        HashMap<String, Object> siteName = getSiteNumber(number);
        String sRealName = "", sJob = "", sCompany = "", sImageUrl = "";
        int contactId = 0;
        flag = SharedPreferencesUtil.getBooleanValueByKey("IsLocalPriorityV2", true);
        if (flag) {
            //设置本地优先
            if ((localName.get(strName) == null || localName.get(strName).toString().equals("")) &&
                    (localName.get(strContactId) == null || (Integer.valueOf(localName.get(strContactId).toString()) == 0))) {
                sRealName = siteName.get(strName) == null ? "" : siteName.get(strName).toString();
                sJob = siteName.get(strJob) == null ? "" : siteName.get(strJob)
                        .toString();
                sCompany = siteName.get(strCompany) == null ? "" : siteName.get(strCompany)
                        .toString();
                sImageUrl = siteName.get(strImageUrl) == null ? "" : siteName.get(strImageUrl)
                        .toString();
            } else {
                sRealName = localName.get(strName) == null ? "" : localName.get(strName).toString();
                sJob = localName.get(strJob) == null ? "" : localName.get(strJob)
                        .toString();
                sCompany = localName.get(strCompany) == null ? "" : localName.get(strCompany)
                        .toString();
                contactId = localName.get(strContactId) == null ? 0 : Integer.valueOf(localName.get(strContactId).toString());
            }
        } else {
            // With local priority off, the site record wins whenever it has a non-empty name;
            // otherwise the local values are used, with contact id but no image.
            if (siteName.get(strName) == null || siteName.get(strName).toString().equals("")) {
                sRealName = localName.get(strName) == null ? "" : localName.get(strName).toString();
                sJob = localName.get(strJob) == null ? "" : localName.get(strJob)
                        .toString();
                sCompany = localName.get(strCompany) == null ? "" : localName.get(strCompany)
                        .toString();
                contactId = localName.get(strContactId) == null ? 0 : Integer.valueOf(localName.get(strContactId).toString());
            } else {
                sRealName = siteName.get(strName) == null ? "" : siteName.get(strName).toString();
                sJob = siteName.get(strJob) == null ? "" : siteName.get(strJob)
                        .toString();
                sCompany = siteName.get(strCompany) == null ? "" : siteName.get(strCompany)
                        .toString();
                sImageUrl = siteName.get(strImageUrl) == null ? "" : siteName.get(strImageUrl)
                        .toString();
            }
        }
        numberInfo.put(strName, sRealName);
        numberInfo.put(strJob, sJob);
        numberInfo.put(strImageUrl, sImageUrl);
        numberInfo.put(strContactId, contactId);
        numberInfo.put(strCompany, sCompany);
        return numberInfo;
    }


    /**
     * 查询通讯录名字+手机联系人
     *
     * @param areaCode
     * @return
     */
    public static HashMap<String, Object> getLocalAndSimNumber(AreaCode areaCode) {
        HashMap<String, Object> result = new HashMap<>();
        String sLocalName = "", sNumEnd = "";
        // Flag 4 skips all lookups and returns an empty map; flags 1 to 3 choose how the contacts
        // query matches the number.
        if (areaCode.getFlag() != 4) {
            // Keeps the last four digits for the flag-1 suffix query. Example: "13812345678" gives
            // "%5678"; numbers of four digits or fewer leave it empty, so the pattern is just "%".
            if (areaCode.getNumber().length() > 4) {
                sNumEnd = areaCode.getNumber().substring(
                        areaCode.getNumber().length() - 4,
                        areaCode.getNumber().length());
            }
            int contactId = 0;
            String selection = "";
            String[] selectionArgs = null;
            switch (areaCode.getFlag()) {
                case 1:
                    selection = ContactsContract.CommonDataKinds.Phone.NUMBER
                            + " like ?";
                    selectionArgs = new String[]{"%" + sNumEnd};
                    break;
                case 2:
                    // Flag 2 matches the full number, and also the section's end value when one
                    // exists.
                    if (areaCode.getEnd() == null) {
                        selection = ContactsContract.CommonDataKinds.Phone.NUMBER
                                + " = ?";
                        selectionArgs = new String[]{areaCode.getNumber()};
                    } else {
                        selection = ContactsContract.CommonDataKinds.Phone.NUMBER
                                + " in (? , ?)";
                        selectionArgs = new String[]{areaCode.getNumber(), areaCode.getEnd()};
                    }
                    break;
                case 3:
                    selection = ContactsContract.CommonDataKinds.Phone.NUMBER
                            + " = ?";
                    selectionArgs = new String[]{areaCode.getNumber()};
                    break;
            }

            Cursor cursor = KLApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, selection, selectionArgs, null);
            // Stored numbers are stripped of spaces and dashes, then accepted on exact or suffix
            // match, and the first accepted row wins. Example: "+86 138-1234-5678" becomes
            // "+8613812345678", which ends with "13812345678".
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String number = cursor
                            .getString(
                                    cursor.getColumnIndexOrThrow("data1"))
                            .replace(" ", "").replace("-", "");
                    if (number.equals(areaCode.getNumber())
                            || number.endsWith(areaCode.getNumber())) {
                        sLocalName = cursor
                                .getString(cursor
                                        .getColumnIndexOrThrow("display_name"));
                        contactId = cursor
                                .getInt(cursor
                                        .getColumnIndexOrThrow("contact_id"));
                        break;
                    }
					/* 获取下一个联系人 */
                    sLocalName = "";
                    cursor.moveToNext();
                }
            } else {
                // The SIM is searched only when the contacts query returns no rows at all; rows
                // that all fail the suffix check do not fall back to the SIM.
                String sim = backNameForSim("content://icc/adn",
                        areaCode.getNumber(), areaCode.getEnd(), areaCode.getNumber());
                sLocalName = sim == null ? "" : sim;
            }

            cursor.close();
            // The map is filled only when a name or contact id was found, so getBaseInfo reads an
            // empty map as no local match.
            if (!sLocalName.equals("") || contactId != 0) {
                result.put("name", sLocalName);
                result.put("id", contactId);
            }
        }
        return result;
    }

    /**
     * 查询SIM卡联系人
     *
     * @param uri
     * @param sNum
     * @param sSubNum
     * @param incoming
     * @return
     */
    public static String backNameForSim(String uri, String sNum, String sSubNum, String incoming) {
        // Looks up the exact strings stored on the SIM, trying incoming, then sNum, then sSubNum.
        // The result is null when none match, which the caller turns into "", and any exception
        // while reading the SIM gives "".
        HashMap<String, String> phoneNames = new HashMap<String, String>();
        String result = "";
        try {
            phoneNames = putSimDataToMap(uri);

            if (phoneNames.get(incoming) != null)
                result = phoneNames.get(incoming);
            else {
                if (phoneNames.get(sNum) != null)
                    result = phoneNames.get(sNum);
                else
                    result = phoneNames.get(sSubNum);
            }
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    /**
     * 把获取的SIM卡联系人放在map里面
     *
     * @param uri
     * @return
     */
    public static HashMap<String, String> putSimDataToMap(String uri) {
        // Maps each SIM-stored number to its name; when two entries share a number, the later one
        // overwrites the earlier.
        HashMap<String, String> phoneNames = new HashMap<String, String>();
        Cursor cursor = KLApplication.getInstance()
                .getContentResolver().query(Uri.parse(uri), null, null, null, null);
        String name;
        String number;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                phoneNames.put(number, name);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return phoneNames;
    }

    /**
     * 查询成员电话信息
     *
     * @param number
     * @return
     */
    public static HashMap<String, Object> getSiteNumber(String number) {
        // Only the first matching member row is used. Every column is read before anything is put,
        // so an exception leaves the map empty, and the cursor is closed in every case.
        HashMap<String, Object> numberInfo = new HashMap<>();
        String sRealName, sCompany, sJob, sHeadImgUrl;
        Cursor cursor = null;
        try {
            cursor = ContactSQLManager.getInstance().getMemberPhone(number);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    sRealName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MemberPhoneColumns.FMemberName));
                    sCompany = cursor.getString(cursor
                            .getColumnIndexOrThrow(MemberPhoneColumns.FCName));
                    sJob = cursor.getString(cursor.getColumnIndexOrThrow(
                            MemberPhoneColumns.FJob));
                    sHeadImgUrl = cursor.getString(cursor
                            .getColumnIndexOrThrow(MemberPhoneColumns.FHeadImgUrl));

                    numberInfo.put(strName, sRealName);
                    numberInfo.put(strJob, sJob);
                    numberInfo.put(strCompany, sCompany);
                    numberInfo.put(strImageUrl, sHeadImgUrl);
                }
            }
        } catch (Exception e) {
            return numberInfo;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return numberInfo;
    }


    /**
     * Removes the overlay after a short delay. doInBackground calls run() directly, so the 50 ms
     * sleep happens on the task's own background thread before onPostExecute removes the overlay
     * on the main thread.
     */
    class ShowWindow extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.run();
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (myFV != null) {
                    windowManager.removeView(myFV);
                    myFV = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
