/*
 * Phone helpers: starting calls through intents, finding a caller's name in SIM contact rows,
 * splitting a number into head and end, and normalizing numbers. backNameForSim gets its rows from
 * putSimDataToMap and matches numbers as exact map keys. GetSection and getNumber work only on the
 * given text.
 */
package com.android.SYKnowingLife.Base.Receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.SYKnowingLife.KLApplication;

import java.util.HashMap;
import java.util.List;

public class CallUtil {
    /**
     * 拨打电话
     */
    public static void makePhoneCall(Context context, String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            // The CALL action dials directly rather than opening the dialer, so the app needs the
            // call-phone permission.
            Intent phoneIntent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + phoneNum));
            context.startActivity(phoneIntent);
        }
    }

    public static final String S_NAME = "name";
    public static final String S_CNAME = "cName";
    public static final String S_IMAGE = "image";
    public static final String S_JOB = "job";
    public static final String S_ID = "id";

    /**
     * Looks up the incoming number, then sNum, then sSubNum, returning the first name found. It
     * returns null when none match and an empty string when the lookup throws.
     */
    public static String backNameForSim(String uri, String sNum, String sSubNum, String incoming) {

        HashMap<String, String> sSimData = new HashMap<String, String>();
        String sName = "";
        try {
            sSimData = putSimDataToMap(uri);
            if (sSimData.get(incoming) != null) {
                sName = sSimData.get(incoming);
            } else if (sSimData.get(sNum) != null) {
                sName = sSimData.get(sNum);
            } else {
                sName = sSimData.get(sSubNum);
            }

        } catch (Exception e) {
            // 读取失败时返回空名称
        }
        return sName;
    }

    /**
     * Maps number to name for every row of the content URI. A later row with the same number
     * overwrites the earlier name.
     */
    public static HashMap<String, String> putSimDataToMap(String uri) {
        HashMap<String, String> sFile = new HashMap<String, String>();
        Uri sON = Uri.parse(uri);
        Cursor sCur;
        sCur = KLApplication.getInstance().getContentResolver().query(sON, null, null, null, null);
        if (sCur.moveToFirst()) {
            do {
                String name = sCur.getString(sCur.getColumnIndexOrThrow("name"));
                String number = sCur.getString(sCur.getColumnIndexOrThrow("number"));
                sFile.put(number, name);
                sCur.moveToNext();
            } while (!sCur.isAfterLast());
        }
        sCur.close();
        return sFile;
    }

    /**
     * Three-digit area codes, tried before the five-digit list.
     */
    public static final String[] AREA_CODE = {
            "010", "020", "021", "022", "023", "024", "025", "027", "028",
            "029"
    };
    // 05953,05956, 05957, 08017, 08051, 08020, 08054, 08056, 08057, 08059,
    // 08061, 08062, 08067, 08069, 08078, 08081
    public static final String[] AREA_FIVE_CODE = {
            "05953", "05956", "05957", "08017", "08051", "08020", "08054",
            "08056", "08057", "08059", "08061", "08062", "08067", "08069",
            "08078", "08081"
    };

    /**
     * Flags: 4 for null or empty, 2 for a number starting with 0, 1 for an 11-digit number split
     * 7+4, and 3 for anything else, which gets no head or end. "01088886666" gives head "010" and
     * end "88886666"; "13812345678" gives head "1381234" and end "5678".
     */
    public static AreaCode GetSection(String sNumber) {
        AreaCode areaCode = new AreaCode();
        areaCode.setNumber(sNumber);
        if (sNumber == null || sNumber.equals("")) {
            areaCode.setFlag(4);
            return areaCode;
        }
        if (sNumber.startsWith("0")) {
            for (int i = 0; i < AREA_CODE.length; i++) {
                // A number of three digits or fewer leaves the loop at once, so it gets no
                // three-digit head.
                if (sNumber.length() > 3) {
                    if (AREA_CODE[i].equals(sNumber.substring(0, 3))) {
                        areaCode.setEnd(sNumber.substring(3, sNumber.length()));
                        areaCode.setHead(AREA_CODE[i]);
                        break;
                    }
                } else {
                    break;
                }
            }
            if (areaCode.getHead() == null) {
                for (int i = 0; i < AREA_FIVE_CODE.length; i++) {
                    if (sNumber.length() > 5) {
                        if (AREA_FIVE_CODE[i].equals(sNumber.substring(0, 5))) {
                            areaCode.setEnd(sNumber.substring(5, sNumber.length()));
                            areaCode.setHead(AREA_FIVE_CODE[i]);
                            break;
                        }
                    } else {
                        break;
                    }

                }
            }

            // When neither list matches, the first four digits become the head: "05711234567"
            // gives head "0571" and end "1234567". A number of four digits or fewer keeps a null
            // head but is still flagged 2.
            if (areaCode.getHead() == null && sNumber.length() > 4) {
                areaCode.setEnd(sNumber.substring(4, sNumber.length()));
                areaCode.setHead(sNumber.substring(0, 4));
            }
            areaCode.setFlag(2);
            return areaCode;
        } else {
            if (sNumber.length() == 11) {
                areaCode.setEnd(sNumber.substring(7, sNumber.length()));
                areaCode.setHead(sNumber.substring(0, 7));
                areaCode.setFlag(1);
            } else {
                areaCode.setFlag(3);
            }
            return areaCode;
        }
    }

    /**
     * The three listed models get a direct CALL intent. Every other model gets a VIEW intent on
     * the tel: URI, which starts only if some activity can handle it; otherwise the method returns
     * without doing anything.
     */
    public static void DialPhone(Context context, String tel) {
        String trima = tel;
        if (!tel.startsWith("tel:")) {
            trima = "tel:" + tel;
        }
        Uri uri = Uri.parse(trima);
        Intent intent;
        String model = Build.MODEL;
        if (model.equals("MI 2S") || model.equals("MI 3") || model.equals("MI 2sc")) {
            intent = new Intent("android.intent.action.CALL", uri);
        } else {
            Log.d("kk_test","add for no find activity crash from test:DialPhone()");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("com.android.browser.application_id", context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            if (!isIntentAvailable(context, intent)) {
                return;
            }
        }
        context.startActivity(intent);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * 号码规整：去掉分隔符、国家码、600前缀、IP前缀和空格
     */
    public static String getNumber(String sNumber) {
        // The steps run in order: dashes, parentheses and "+86", then a leading "86", a leading
        // "600", an IP prefix and finally spaces. "+86 138-1234-5678" becomes "13812345678", and
        // "1795113812345678" loses its prefix to give "13812345678".
        String sResult = "";
        if (sNumber == null || sNumber.equals("")) {
            return sResult;
        }
        sResult = sNumber.replaceAll("-", "").replace("(", "").replace(")", "").replace("+86", "");//删除-  ( )
        if (sResult.startsWith("86")) {//删除+86后 的86
            sResult = sResult.substring(2, sResult.length());
        }

        if (sResult.startsWith("+86")) {// 删除+86
            sResult = sResult.substring(3, sResult.length());
        }
        if (sResult.startsWith("600")) {// 删除+86后 的600前缀
            sResult = sResult.substring(3, sResult.length());
        }
        //删除端口号
        if (hasPrefix(sResult)) {
            sResult = sResult.substring(5, sResult.length());
        }
        //删除连在一起的所有空格
        if (sResult.contains(" ")) {
            sResult = sResult.replace(" ", "");
        }

        return sResult;
    }
    //固话电信端口号

    static public String[] IP_PREFIX = new String[]{"12591", "17951", "17909", "17911", "12589", "12583", "12520"};

    /**
     * Scans IP_PREFIX in order and stops at the first match. The index ends below the array length
     * only when a prefix matched.
     */
    public static boolean hasPrefix(String strNum) {
        int iLen;
        for (iLen = 0; ; iLen++) {
            if (iLen >= IP_PREFIX.length
                    || strNum.startsWith(IP_PREFIX[iLen])) {
                break;
            }
        }
        return iLen < IP_PREFIX.length;
    }

}
