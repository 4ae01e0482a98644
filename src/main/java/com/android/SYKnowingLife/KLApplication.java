/*
 * Application singleton that, on startup, sets up a Volley request queue, the image loader, a
 * crash handler, location updates, emoji tables, an assets database and sharing, then serves as a
 * hub for the rest of the app. Every server call goes through the doRequest family: a public
 * overload builds an MciSignature and the JSON action parameters, and a private overload
 * Base64-encodes the signature and device data into a PostRequest that is tagged with the action
 * name and added to the shared requestQueue. It also logs the IM chat SDK in and out, keeps one
 * tracked dialog plus a separate login prompt, and stores the latest location in shared
 * preferences. onCreate must run first, because the other methods rely on the instance and
 * requestQueue it sets.
 */
package com.android.SYKnowingLife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.KnowingLife.Core.Location.LocationListener;
import com.KnowingLife.Core.Location.LocationManager;
import com.KnowingLife.Core.UmengShare.ShareManager;
import com.amap.api.location.AMapLocation;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseApplication;
import com.android.SYKnowingLife.Base.DataBase.AssetsDatabaseManager;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciMobileParam;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.PostRequest;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.EmoticonUtil;
import com.android.SYKnowingLife.Core.Utils.CrashHandler;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.SplashActivity;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.Signature.MciSignature;
import com.android.SYKnowingLife.ThirdPart.IMChat.ClientUser;
import com.android.SYKnowingLife.ThirdPart.IMChat.OldChatEmoticonUtil;
import com.android.SYKnowingLife.ThirdPart.IMChat.SDKCoreHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KLApplication extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any other setup so that later steps, such as
		// AssetsDatabaseManager.initManager(KLApplication.getInstance()), get this object rather
		// than null.
		instance = this;
		// Created here, once per process; every doRequest, doChargeRequest, addRequest and
		// cancelRequest call uses this queue.
		requestQueue = Volley.newRequestQueue(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// 异常处理
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.initCrashHandler(this);
		/** 设置定位 **/
		setLocation();

		/** 初始化Emoji表情 **/
		EmoticonUtil.initEmoji();

		// Both emoji tables are loaded, one for general views and one for the chat screens.
		OldChatEmoticonUtil.initEmoji();

		/** android Assets 文件管理器 **/
		AssetsDatabaseManager.initManager(KLApplication.getInstance());
		
		// The Umeng sharing IDs and keys come from string resources, so they can be changed
		// without touching this code.
		ShareManager.getInstance().init(getResource(R.string.umeng_id_qzone), getResource(R.string.umeng_key_qzone),
				getResource(R.string.umeng_id_weixin), getResource(R.string.umeng_secret_weixin));
	}

	private String getResource(int stringId){
		return getResources().getString(stringId);
	}
	
	public String getFUID() {
		return UserUtil.getFUID();
	}

	/**
	 * Builds a ClientUser from the logged-in user's VoIP sub-account and starts the chat SDK;
	 * nothing happens when no user is logged in.
	 */
	public static void onIMChatLogin() {

		if (UserUtil.getInstance().isLogin()) {
			// These placeholders are sent when FUID is 0; because the catch below swallows any
			// failure, a lookup that throws part way keeps the values read so far and the
			// placeholders for the rest.
			String userId = "00000000";
			String SubSid = "00000000";
			String SubToken = "00000000";
			String UserToken = "00000000";
			try {
				if (UserUtil.getInstance().getUserInfo().getFUID() != 0) {
					SubSid = UserUtil.getInstance().getUserInfo()
							.getOUserCloAcc().getOVoipAccount()
							.getSubAccountSid();
					SubToken = UserUtil.getInstance().getUserInfo()
							.getOUserCloAcc().getOVoipAccount().getSubToken();
					userId = UserUtil.getInstance().getUserInfo()
							.getOUserCloAcc().getOVoipAccount().getVoipAccount();
					UserToken = UserUtil.getInstance().getUserInfo()
							.getOUserCloAcc().getOVoipAccount().getVoipPwd();
				}
			} catch (Exception e) {
			}

			ClientUser user = new ClientUser(userId);
			user.setSubSid(SubSid);
			user.setSubToken(SubToken);
			user.setUserToken(UserToken);
			SDKCoreHelper.init(KLApplication.getInstance()
					.getApplicationContext(), user);
		}
	}

	public void onNetWorkNotify(SDKCoreHelper.Connect connectState) {
	}

	public static void onIMChatLogout() {
		SDKCoreHelper.logout();
	}

	public void onReConnectNotify(SDKCoreHelper.Connect connect) {
		// Only an ERROR state triggers a reconnect, done as a full logout followed by a fresh
		// login 500 ms later.
		if (connect == SDKCoreHelper.Connect.ERROR) {
			onIMChatLogout();
			// new Handler() binds to the looper of the calling thread, so this method must be
			// called on a thread that has one, such as the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onIMChatLogin();
				}
			}, 500);
		}
	}

	public static KLApplication getInstance() {
		// Logs a warning but still returns null, so a caller running before onCreate gets null
		// back.
		if (instance == null)
			LogUtil.w("[KLApplication] instance is null.");
		return (KLApplication) instance;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	///////////// request and response ////////////////
	private int DEFAULT_TIMEOUT = 5000;

	/**
	 * Signs with the given signature object and passes null name and value arrays, so no extra
	 * action parameters are added; the default 5000 ms timeout applies.
	 */
	public void doRequestLogin(Context mContext, String actionName,
			MciSignature mSignature,
			Response.Listener<MciResult> listener,
			Response.ErrorListener errorListener) {
		// 获取参数列表
		String actionParam = RequestHelper.getJsonParamByObject(mSignature, null, null);

		// 请求
		doRequest(mContext, actionName, actionParam, mSignature, listener, errorListener);
	}

	/**
	 * Signs with the current user's credentials from getSignatureInstence; arrParaName and
	 * arrParaValues are paired by index when the parameter JSON is built.
	 */
	public void doRequest(Context mContext, String actionName,
			String[] arrParaName, Object[] arrParaValues,
			Response.Listener<MciResult> listener,
			Response.ErrorListener errorListener) {
		// 获取签名对象
		MciSignature mSignature = getSignatureInstence();
		
	    Log.e("K、LApplication", "actionName:" + actionName);
		
		// 获取参数列表
		String actionParam = RequestHelper.getJsonParamByObject(mSignature,
				arrParaName,
				arrParaValues);

		// 请求
		doRequest(mContext, actionName, actionParam, mSignature, listener,
				errorListener);
	}

	/**
	 * Same as the overload above, except that timeOut in milliseconds replaces DEFAULT_TIMEOUT.
	 */
	public void doRequest(Context mContext, String actionName,
			String[] arrParaName, Object[] arrParaValues, int timeOut,
			Response.Listener<MciResult> listener,
			Response.ErrorListener errorListener) {
		// 获取签名对象
		MciSignature mSignature = getSignatureInstence();

		// 获取参数列表
		String actionParam = RequestHelper.getJsonParamByObject(mSignature,
				arrParaName,
				arrParaValues);

		// 请求
		doRequest(mContext, actionName, actionParam, mSignature, timeOut,
				listener, errorListener);
	}

	private void doRequest(Context context, String actionName,
			String actionParam, MciSignature mSignature,
			Response.Listener<MciResult> mListener,
			Response.ErrorListener errorListener) {
		// Fills in DEFAULT_TIMEOUT (5000 ms) for callers that don't pass a timeout.
		doRequest(context, actionName, actionParam, mSignature,
				DEFAULT_TIMEOUT, mListener, errorListener);
	}

	private void doRequest(Context context, String actionName,
			String actionParam, MciSignature mSignature, int timeOut,
			Response.Listener<MciResult> mListener,
			Response.ErrorListener errorListener) {

		// NO_WRAP keeps the Base64 text on one line, so the signature and device JSON each travel
		// as a single string value.
		String signature = Base64.encodeToString(JsonUtil.toJson(mSignature).getBytes(), Base64.NO_WRAP);
		String paramPhone = Base64.encodeToString(
				JsonUtil.toJson(getMobileParamInstence()).getBytes(),Base64.NO_WRAP);

		PostRequest<MciResult> gJson = new PostRequest<MciResult>(actionName,
				actionParam, signature, paramPhone, MciResult.class, mListener,
				errorListener);
		// timeOut is the initial per-attempt timeout; the retry count and backoff multiplier are
		// Volley's defaults.
		gJson.setRetryPolicy(new DefaultRetryPolicy(timeOut,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Tagging with the action name lets cancelRequest(actionName) cancel every queued or
		// in-flight request for that action at once.
		gJson.setTag(actionName);
		requestQueue.add(gJson);
	}

	/**
	 * 充值请求，不转换为MciResult类，直接返回字符串
	 */
	public void doChargeRequest(Context mContext, String actionName,
			String[] arrParaName, Object[] arrParaValues,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		// 获取签名对象
		MciSignature mSignature = getSignatureInstence();

		// 获取参数列表
		String actionParam = RequestHelper.getJsonParamByObject(mSignature,
				arrParaName,
				arrParaValues);

		// 请求
		doChargeRequest(mContext, actionName, actionParam, mSignature,
				DEFAULT_TIMEOUT, listener, errorListener);
	}
	/**
	 * Differs from the MciResult path only in passing null as the response class, so the listener
	 * receives the raw String.
	 */
	private void doChargeRequest(Context context, String actionName,
			String actionParam, MciSignature mSignature, int timeOut,
			Response.Listener<String> mListener,
			Response.ErrorListener errorListener) {

		String signature = Base64.encodeToString(JsonUtil.toJson(mSignature).getBytes(), Base64.NO_WRAP);
		String paramPhone = Base64.encodeToString(
				JsonUtil.toJson(getMobileParamInstence()).getBytes(),Base64.NO_WRAP);

		PostRequest<String> gJson = new PostRequest<String>(actionName,
				actionParam, signature, paramPhone, null, mListener,
				errorListener);
		gJson.setRetryPolicy(new DefaultRetryPolicy(timeOut,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		gJson.setTag(actionName);
		requestQueue.add(gJson);
	}
	
	/**
	 * Signs with the first two parameter values as FUID and password, so arrParaValues needs at
	 * least two entries and both must be Strings, or the casts throw before anything is queued.
	 */
	public void doLoginRequest(Context mContext, String actionName,
			String[] arrParaName, Object[] arrParaValues,
			Response.Listener<MciResult> listener,
			Response.ErrorListener errorListener) {
		// 获取签名对象
		MciSignature mSignature = getSignatureInstenceLogin((String) arrParaValues[0],(String)arrParaValues[1]);
		LogUtil.d("KLApplication", "doRequest   actionName:"+actionName);

		// 获取参数列表
		String actionParam = RequestHelper.getJsonParamByObject(mSignature,
				arrParaName,
				arrParaValues);

		// 请求
		doRequest(mContext, actionName, actionParam, mSignature, listener,
				errorListener);
	}
	
	/**
	 * 使用指定账号和密码签名的绑定请求
	 */
	public void doBindRequest(Context mContext, String fuid, String password, String actionName,
			String[] arrParaName, Object[] arrParaValues,
			Response.Listener<MciResult> listener,
			Response.ErrorListener errorListener) {
		// 获取签名对象
		MciSignature mSignature = getSignatureInstenceLogin(fuid, password);
		LogUtil.d("KLApplication", "doRequest   actionName:"+actionName);

		// 获取参数列表
		String actionParam = RequestHelper.getJsonParamByObject(mSignature,
				arrParaName,
				arrParaValues);

		// 请求
		doRequest(mContext, actionName, actionParam, mSignature, listener,
				errorListener);
	}

	/**
	 * Lets callers queue a request they built themselves on the same shared queue.
	 */
	public <T> void addRequest(Request<T> gJson) {
		requestQueue.add(gJson);

	}

	public void cancelRequest(Object tag) {
		requestQueue.cancelAll(tag);
	}

	/**
	 * 登录时获得sign值
	 * 
	 */
	public MciSignature getSignatureInstenceLogin(String fuid, String password) {
		// Builds a fresh signature from the supplied credentials instead of the stored user, for
		// logging in or binding before those credentials are saved.
		MciSignature signature = new MciSignature();
		signature.setFCallFrom(1);
		int appProCode = 3;
		signature.setFAppProdCode(appProCode);
		signature.setFPassword(password);
		signature.setFUID(fuid);
		signature.setFChanCode("ZHCT"); // 产品编码
		signature.setFChanName("");
		signature.setFSecurityCode(PackageUtil.SecurityCode); // 对应security表中的code
		signature.setFPushCode("ZHCT"); // 消息推送栏目类型

		// yyyyMMddHHmmss yields a 14-digit timestamp from year down to seconds in the device's
		// default time zone; Locale.CHINA only selects the formatting symbols.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.CHINA);
		Date date = new Date();
		String strDate = sdf.format(date);
		signature.setFTimeStamp(strDate);
		return signature;
	}

	/**
	 * Overwritten on every getSignatureInstence call; each call returns its own new object.
	 */
	private MciSignature signature;

	// 获取签名
	public MciSignature getSignatureInstence() {

		signature = new MciSignature();
		signature.setFCallFrom(1);
		int appProCode = 3;
		signature.setFAppProdCode(appProCode);
		signature.setFUID(UserUtil.getFUID());
		// A FUID of "0" is signed with an empty password, so requests from a user who isn't logged
		// in carry no stored password.
		if ("0".equals(UserUtil.getFUID())) {
			signature.setFPassword("");
		} else {

			signature.setFPassword(UserUtil.getInstance().getpassword());
		}
		signature.setFChanCode("ZHCT"); // 产品编码
		signature.setFChanName("");
		signature.setFPushCode("ZHCT"); // 消息推送栏目类型
		signature.setFSecurityCode(PackageUtil.SecurityCode); // 对应security表中的code
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.CHINA);
		Date date = new Date();
		String strDate = sdf.format(date);
		signature.setFTimeStamp(strDate);
		return signature;
	}

	/**
	 * 获得手机参数
	 */

	public static MciMobileParam getMobileParamInstence() {
		// Fields are filled in order, so an exception part way leaves the rest unset; the object
		// is still returned and sent.
		DeviceUtil device = new DeviceUtil();
		MciMobileParam mobileParam = new MciMobileParam();
		try {
			mobileParam.setFAppVer(getCurrentAppVersion(getInstance()));

			mobileParam.setFModel(device.getDeviceModel());
			mobileParam.setFSerialNo(device.getDeviceId());
			mobileParam.setFSysVer(device.getOSVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mobileParam;
	}

	/**
	 * Returns the versionName, or an empty string if the package lookup fails.
	 */
	public static String getCurrentAppVersion(Context context) {
		String AppVersionCode = "";
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			AppVersionCode = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return AppVersionCode;
	}

	/**
	 * Returns the single shared LayoutParams instance, so any change a caller makes is seen by
	 * every other caller.
	 */
	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}

	public int ecFlag = 1;
	private LocationManager localManger;
	private LocationListener mLocationListener;
	/**
	 * Holds "province.city.district", updated only when a location reports a non-empty province.
	 */
	private String localMessage = "";
	/**
	 * Both start at 0 and keep their last known values when a callback brings no location.
	 */
	private float lon = 0;
	private float lat = 0;
	private RequestQueue requestQueue;
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	public String getCustChanName() {
		return this.getString(com.KnowingLife.Core.R.string.app_name);
	}

	private AppBaseDialog dialog;

	public void showDialog(String dialgTitle, String dialogTips,
			String brnTips1, String btnTips2, AppBaseDialog.DialogListener dlis, boolean flag) {
		// Only this overload and the one-button overload close an existing dialog before replacing
		// it.
		if (dialog != null) {
			dismissDialog();
		}
		dialog = new AppBaseDialog(KLApplication.getInstance().getContext(),
				dialgTitle, R.style.MyDialog, dialogTips, brnTips1, btnTips2,
				dlis);
		dialog.setCancelable(flag);
		dialog.show();
	}

	public void showDialog(String dialgTitle, String dialogTips,
			String brnTips1, String btnTips2, AppBaseDialog.DialogListener dlis) {
		dialog = new AppBaseDialog(KLApplication.getInstance().getContext(),
				dialgTitle, R.style.MyDialog, dialogTips, brnTips1, btnTips2,
				dlis);
		dialog.show();
	}

	/**
	 * The one-button dialog can't be dismissed by the back key or by touching outside it, so the
	 * user must press the button.
	 */
	public void showDialog(String dialgTitle, String dialogTips,
			String brnTips1, AppBaseDialog.DialogListener dlis) {
		dismissDialog();
		dialog = new AppBaseDialog(KLApplication.getInstance().getContext(),
				dialgTitle, R.style.MyDialog, dialogTips, brnTips1, dlis);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void dismissDialog() {
		// Clearing the reference afterwards makes repeated calls harmless.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 创建快捷方式
	 */
	public static void creatShortCut(Activity activity) {

		/* 创建快捷方式的Intent */
		Intent addIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		/* 不允许重复创建 */
		addIntent.putExtra("duplicate", false);
		// The shortcut opens SplashActivity with the MAIN action, since the later putExtra stores
		// that Intent under EXTRA_SHORTCUT_INTENT.
		Parcelable icon = Intent.ShortcutIconResource.fromContext(activity,
				R.drawable.logo_xfxc);
		// 设置关联程序
		Intent myIntent = new Intent(activity, AppMainActivity.class);
		/* 快捷名称 */
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				activity.getString(com.KnowingLife.Core.R.string.app_name));
		/* 快捷图标 */
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 点击快捷方式的操作
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		addIntent.putExtra(
				Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(activity, SplashActivity.class)
						.setAction("android.intent.action.MAIN"));
		// 发送广播
		activity.sendBroadcast(addIntent);
		// The flag is stored as soon as the broadcast is sent, whatever the launcher does with it.
		SharedPreferencesUtil.setBooleanValueByKey(
				"createShortcut", true);
	}

	/**
	 * Returns the integer versionCode, or 0 if the package lookup fails.
	 */
	public static int getCurrentVersion() {

		int iVersionCode = 0;
		try {
			PackageInfo info = KLApplication.getInstance().getPackageManager()
					.getPackageInfo(KLApplication.getInstance().getPackageName(), 0);
			iVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return iVersionCode;

	}
	private AppBaseDialog dialog1 = null;

	public void pleaseLogin(final Context context) {

		// A prompt that is no longer showing or whose window has lost its token is dropped, so a
		// new one is built; a prompt still on screen is left as is, which stops duplicate prompts
		// from stacking.
		if (dialog1 != null && (!dialog1.isShowing()
				|| dialog1.getWindow().getDecorView().getWindowToken() == null)) {
			dialog1 = null;
		}
		if (null == dialog1) {
			dialog1 = new AppBaseDialog(context, "提示", R.style.MyDialog,
					"登录后才能使用该功能，请登陆", "确定", "取消", new AppBaseDialog.DialogListener() {

						@Override
						public void onPositive() {
							// 账号变更 都清空 重新拉取数据
							SharedPreferencesUtil.setStringValueByKey(
									MediaConstant.selectedMediaSite, "");
							SharedPreferencesUtil.setStringValueByKey(
									"mediaInfoLastGetTime", "");
							// Open activities are closed and the current user is logged out before
							// LoginActivity starts, so the user comes back to a fresh login
							// screen.
							KLApplication.closeActivities();
							UserUtil.getInstance().exit();
							Intent mIntent = new Intent();
							mIntent.setClass(context, LoginActivity.class);
							context.startActivity(mIntent);
							dialog1.dismiss();
							dialog1 = null;
						}

						@Override
						public void onNegative() {

							dialog1.dismiss();
							dialog1 = null;
						}
					});
			dialog1.show();
		}
	}

	public void setLocation() {
		mLocationListener = new LocationListener() {
			@Override
			public void onLocation(AMapLocation aMapLocation) {
				// A null location skips the update, but the writes below still run and store the
				// previous coordinates, which are 0 before the first fix.
				if (aMapLocation != null) {
					float geoLat = (float) aMapLocation.getLatitude();
					float geoLng = (float) aMapLocation.getLongitude();

					KLApplication.this.lon = geoLng;
					KLApplication.this.lat = geoLat;
					// Province, city and district are saved only when a province is reported, so
					// an empty province leaves the earlier address values in place.
					if (!TextUtils.isEmpty(aMapLocation.getProvince())) {
						localMessage = aMapLocation.getProvince() + "."
								+ aMapLocation.getCity() + "."
								+ aMapLocation.getDistrict();
						SharedPreferencesUtil.setStringValueByKey(
								"current_province",
								aMapLocation.getProvince());
						SharedPreferencesUtil.setStringValueByKey(
								"current_city", aMapLocation.getCity());
						SharedPreferencesUtil.setStringValueByKey(
								"current_district", aMapLocation.getDistrict());
					}

				}
				// Longitude is stored as aMapLocationX and latitude as aMapLocationY.
				SharedPreferencesUtil.setFloatValueByKey("aMapLocationX",
						KLApplication.this.lon);
				SharedPreferencesUtil.setFloatValueByKey("aMapLocationY",
						KLApplication.this.lat);
			}

			@Override
			public void onLocationTimeOut(String message) {

			}
		};
		// Called once from onCreate; the manager sends its results to the listener built above.
		localManger = new LocationManager(KLApplication.this,
				mLocationListener);
		localManger.requestLocation();
	}
}
