/*
 * Phone helpers that start calls and SMS compose screens through intents, look up a name by phone
 * number in a content provider's name and number columns, and normalise dialled numbers.
 * backNameForSim rebuilds its map through putSimDataToMap on every call. getNumber relies on
 * hasPrefix and IP_PREFIX to cut a five-digit dialling prefix.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.SYKnowingLife.KLApplication;

import java.util.HashMap;
import java.util.List;

/** @Description 拨打电话相关方法*/
public class CallUtil {

	/**sim卡中电话本中 姓名在数据库中对应的键*/
	public static final String S_NAME="name";
	/**sim卡中电话本中 头像在数据库中对应的键*/
	public static final String S_IMAGE="image";
	/**sim卡中电话本中 职业在数据库中对应的键*/
	public static final String S_JOB="job";
	/**sim卡中电话本中 ID在数据库中对应的键*/
	public static final String S_ID="id";
	/**sim卡中电话本中 CNAME在数据库中对应的键*/
	public static final String S_CNAME="cName";

	/**拨打电话*/
	public static void makePhoneCall(Context context,String phoneNum){
		// A null or empty number starts no intent.
		if(!TextUtils.isEmpty(phoneNum)){
			Intent phoneIntent=new Intent("android.intent.action.CALL",Uri.parse("tel:"+phoneNum));
			context.startActivity(phoneIntent);
		}
	}
	
	/**
	 * 
	 * @param number 打过来的号码
	 * @param smsnumber 软件中内置的SIM表中的电话号一
	 * @param subnumber 软件中内置的SIM表中的电话号二
	 * @param uri 内置SIM表的URI
	 */
	public static String backNameForSim(String uri,String smsnumber,String subnumber,String number){
		HashMap<String, String>database=new HashMap<String, String>();
		String result="";
		// Any failure, such as a null cursor or a missing column, is swallowed and leaves result
		// as the empty string.
		try {
			database=putSimDataToMap(uri);
			// Lookup order is number, then smsnumber, then subnumber. If none of them is a key,
			// the result is null rather than empty.
			if(database.get(number)!=null)
				result=database.get(number);
			else if(database.get(smsnumber)!=null)
				result=database.get(smsnumber);
			else 
				result=database.get(subnumber);
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * SIM卡联系人Map
	 * @param uri
	 * @return
	 */
	public static HashMap<String,String>putSimDataToMap(String uri){
		ContentResolver contentResolver=KLApplication.getInstance().getContentResolver();
		HashMap<String,String>database=new HashMap<String, String>();
		Cursor cursor=contentResolver.query(Uri.parse(uri), null, null,
				null, null);
		String name="";
		String number="";
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
		    // getColumnIndexOrThrow throws if the provider has no name or number column.
		    name=cursor.getString(cursor.getColumnIndexOrThrow("name"));
			number=cursor.getString(cursor.getColumnIndexOrThrow("number"));
			// The map is keyed by number, so when two rows share a number the later row's name
			// wins.
			database.put(number,name);
			cursor.moveToNext();
			}
	    }
		cursor.close();
		return database;
	}

	/**拨号，部分小米机型直接呼叫*/
	public static void DialPhone(Context context, String tel)
	{
		try
		{
			// The tel: scheme is added only when it is missing, so "tel:123" and "123" give the
			// same Uri.
			Uri uri = Uri.parse(!tel.startsWith("tel:") ? "tel:" + tel : tel);
			Intent intent;
			String mode = Build.MODEL;
			// Only these three model strings place the call directly. Every other model gets a
			// VIEW intent, which opens a dialler instead.
			if ((mode.equals("MI 2S")) || (mode.equals("MI 3"))|| mode.equals("MI 2sc"))
				intent = new Intent("android.intent.action.CALL", uri);
			else{
				intent = new Intent("android.intent.action.VIEW", uri);
				intent.putExtra("com.android.browser.application_id", context.getPackageName());
				intent.setFlags(524288);
				isIntentAvailable(context, intent);
			}
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			// Reached when no activity handles the intent or when tel is null; a toast is shown
			// instead of a crash.
			ToastUtils.showMessage("未匹配到可用的拨号软件");
		}
	}

	public static boolean isIntentAvailable(Context context, Intent intent)
	{
		PackageManager packageManager = context.getPackageManager();
		// The method returns true when the package manager lists at least one activity for the
		// intent.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 1);
		return list.size() > 0;
	}

    /**
     * 去除号码中的分隔符、括号、空格、国家码86及IP拨号前缀
     */
    public static String getNumber(String sNumber){
        String sResult = "";
        if(sNumber != null && !sNumber.equals("")){
            // This removes every '-', '(', ')' and "+86" anywhere in the string. Spaces stay until
            // the end, so a leading space stops the prefix checks below. For example,
            // "8613912345678" loses its leading 86 and becomes "13912345678".
            sResult = sNumber.replaceAll("-", "").replace("(", "").replace(")", "").replace("+86", "");
            if(sResult.startsWith("86")){
                sResult = sResult.substring(2, sResult.length());
            }
            if(sResult.startsWith("+86")){
                sResult = sResult.substring(3, sResult.length());
            }
            if(sResult.startsWith("600")){
                sResult = sResult.substring(3, sResult.length());
            }
            // Example: "17951 139-1234-5678" becomes "17951 13912345678". hasPrefix matches 17951,
            // substring(5) leaves " 13912345678", and removing the space gives "13912345678".
            if (hasPrefix(sResult))
                sResult = sResult.substring(5, sResult.length());

            if (sResult.contains(" "))
                sResult = sResult.replace(" ", "");
        }
        return sResult;
    }

    /**
     * getNumber cuts exactly five characters when one of these matches, so every entry must stay
     * five characters long.
     */
    public static String[] IP_PREFIX = {"12591", "17951", "17909", "17911", "12589", "12583", "12520"};

    public static boolean hasPrefix(String number) {
        int iLen = 0;
        String strNum = number;

        // The loop stops at the first match, so iLen ends below the array length only when a
        // prefix was found.
        for (iLen = 0; iLen < IP_PREFIX.length; iLen++) {
            if (strNum.startsWith(IP_PREFIX[iLen]))
                break;
        }
        if (iLen < IP_PREFIX.length)
            return true;
        return false;
    }

	public static void SendMsg(String sPhoneNumber, Context context){
		Uri smsToUri = Uri.parse("smsto:" + sPhoneNumber);
		Intent mIntent = new Intent(Intent.ACTION_SENDTO,smsToUri);
		context.startActivity(mIntent);
	}

	public static void sendMsg(String sPhoneNumber, String smsBody, Context context){
		Uri smsToUri = Uri.parse("smsto:" + sPhoneNumber);
		Intent mIntent = new Intent(Intent.ACTION_SENDTO,smsToUri);
		// sms_body fills in the message text in the compose screen that handles the smsto Uri.
		mIntent.putExtra("sms_body", smsBody);
		context.startActivity(mIntent);
	}

	public static final String AREA_FIVE_CODE[] = {"05953","05956","05957","08017","08051","08020","08054","08056","08057","08059","08061","08062","08067","08069","08078","08081"};
	public static final String AREA_CODE[] = {"010","020","021","022","023","024","025","027","028","029"};
}
