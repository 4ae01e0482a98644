/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra. A payload
 * broadcast is parsed as JSON. Its id and type are passed to AppMainActivity, and then a local
 * "action_refresh_net" broadcast is sent. A client-id broadcast stores the id in the cid field and
 * registers it with the server through getDataFromService. That method's success listener then
 * saves the same field under GE_TUI_ID. showNotify builds a status-bar notification with sound,
 * blue light and vibration.
 */
package com.android.SYKnowingLife.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetuiSdkPushReceiver extends BroadcastReceiver {

    /**
     * Shared-preferences key holding the last client id the server accepted.
     */
    public static final String GE_TUI_ID = ("getuiID");

    private static final String TAG = "GetuiSdkPushReceiver";
    private String cid;// client id assigned by the Getui push service
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Decodes with the platform default charset.
                    String json = new String(payload);
                    Log.e("PushManager" , "json值:" +json);
                    try{
                        // The payload needs a string "id" and an int "type"; if either is missing,
                        // a JSONException goes to the catch below, so no activity starts and no
                        // refresh broadcast is sent.
                        JSONObject jsonObject = new JSONObject(json);
                        String msgId = jsonObject.getString("id");
                        int type = jsonObject.getInt("type");
                        Intent toMainIntent = new Intent();
                        toMainIntent.putExtra("msgid",msgId);
                        toMainIntent.putExtra("type", type);
                        // Needed because the activity is started from a receiver context, not from
                        // an Activity.
                        toMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        toMainIntent.setClass(context, AppMainActivity.class);
                        context.startActivity(toMainIntent);
                        // Sent after the launch so in-app listeners can reload network data.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_refresh_net"));
                    }catch (Exception e){
                        LogUtil.e("推送消息格式不正确:" + e.getMessage());
                    }
                }
                break;
            case 10002:
                cid = bundle.getString("clientid");
                Log.e("PushManager" , "GetuiSdkPushReceiver个推:" + cid);
                // Registration runs only once a non-null id has arrived.
                if(cid != null)
                    getDataFromService(context);
                break;
            default:
                break;
        }
    }

    // *****************************************************************************
    // ******************************这里是底下是通知UI的******************************
    // *****************************************************************************

    @SuppressWarnings("deprecation")
    private void showNotify(Context context, int notifyId, String title, String text,
                            PendingIntent contentIntent) {
        Notification notification = new Notification();
        notification.icon = R.drawable.logo_xfxc; // 显示在状态栏中的图标
        notification.tickerText = "您有一条来示例平台的消息";//收到通知的时候状态栏会出现的提示文本
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.when = System.currentTimeMillis();
        // Together with FLAG_SHOW_LIGHTS, this makes the LED blink blue, 100 ms on and 100 ms off.
        notification.ledARGB = Color.BLUE;
        notification.ledOffMS = 100;
        notification.ledOnMS = 100;
        // Entries alternate between off and on durations in ms: wait 0, then four 100 ms buzzes
        // separated by 100 ms pauses.
        notification.vibrate = new long[] {0, 100, 100, 100, 100, 100, 100, 100};
        // 其他详细属性设置可以参见http://developer.android.com/reference/android/app/Notification.html
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // 在通知栏上点击此通知后自动清除此通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context,title,text, contentIntent);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same notifyId replaces the earlier notification.
        notificationManager.notify(notifyId, notification);
    }

    private void getDataFromService(Context context){
        // The parameter values are positional and must line up with the names in
        // UserWebParam.paraPostSysPushUserReg.
        Object[] paraValue = {1, KLApplication.getMobileParamInstence().getFSerialNo(),cid, ""};
        KLApplication.getInstance().doRequest(context, "PostSysPushUserReg",
                UserWebParam.paraPostSysPushUserReg, paraValue, new Response.Listener<MciResult>() {
                    @Override
                    public void onResponse(Object mTag ,MciResult mci) {
                        // cid is read when the response arrives, not when the request is sent, so
                        // it is only saved after a non-null result.
                        if (mci != null) {
                            SharedPreferencesUtil.setStringValueByKey(GE_TUI_ID, cid);
                            LogUtil.e(TAG , "getui register success.");
                        }else{
                            LogUtil.e(TAG , "getui register error 1x.");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(Object tag ,VolleyError error) {
                        // Failure is only logged; GE_TUI_ID keeps its previous value and nothing
                        // retries until another client-id broadcast arrives.
                        LogUtil.e(TAG , "getui register error.");
                    }
                });
    }
}
