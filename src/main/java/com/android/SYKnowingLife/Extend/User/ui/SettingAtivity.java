/*
 * Builds a settings screen whose rows each toggle a stored on/off preference, plus actions for
 * clearing a cache folder, creating a shortcut, picking the default first page, editing the
 * auto-reply SMS, opening feedback and checking for app updates. onCreate must run initData before
 * initView, because initView sets each CheckBox from the boolean fields that initData reads from
 * SharedPreferencesUtil. After that, each row click toggles its CheckBox and writes the new state
 * back under the same key that initData read. The update check shows a spinner and sends a
 * "GetSysVersion" request, and onSuccess or onFailed closes the spinner when the answer arrives.
 * The two feedback callbacks move the phone and name fields in and out of maps under the keys
 * "phone" and "name".
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYKnowingLife.Base.Views.widget.dialog.SmsBackDialog;
import com.android.SYKnowingLife.Core.Utils.FileCache;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.LocalBean.UpdateApkManager;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciEnterAppInfo;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciFaceAdItem;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every row and image registered in initView, and as the feedback
 * listener whose onResetFB and onSubmitFB the feedback pages call.
 */
public class SettingAtivity extends BaseActivity implements View.OnClickListener, FeedBackListener {
	private Button btnBack;
	/**
	 * Row containers that start actions such as the cache-clear dialog, the update check and the
	 * feedback page, rather than holding a stored flag.
	 */
	private LinearLayout llNumberFilter, llFirstPage, llShortCut, llPassword, llFeedBack, llClearNotice,
			llAppUpdate, llAboutUs, llHelp, ll_to_welcome;

	/**
	 * Static, so it is shared by every instance of this screen. Each showDialogByStr call replaces
	 * it with a new spinner, and dimissDialog closes whichever spinner it points to at that
	 * moment.
	 */
	private static ProgressDialog mpDialog;

	// 本地联系人优先
	private CheckBox local_contact_priority;
	private LinearLayout llis_local_contact_priority;
	/**
	 * Each setting below follows one pattern: a CheckBox shows the state, a LinearLayout row takes
	 * the click, and a boolean holds the stored value until initView copies it into the CheckBox.
	 */
	private boolean is_local_contact_priority;

	// 来电悬浮窗
	private CheckBox come_electric_popup_window;
	private LinearLayout ll_come_electric_popup_window;
	private boolean is_come_electric_popup_window;

	// 去电悬浮窗
	private CheckBox go_electric_popup_window;
	private LinearLayout ll_go_electric_popup_window;
	private boolean is_go_electric_popup_window;

	// 挂机自动短信回复
	private CheckBox com_electric_auto_reply_by_message;
	private LinearLayout ll_com_electric_auto_reply_by_message;
	private boolean is_com_electric_auto_reply_by_message;

	// 拨号键盘声音
	private CheckBox call_keybroad_sound;
	private LinearLayout ll_call_keybroad_sound;
	private boolean is_call_keybroad_sound;

	// 拨号键盘震动
	private CheckBox call_keybroad_shake;
	private LinearLayout ll_call_keybroad_shake;
	private boolean is_call_keybroad_shake;

	// 联系人拨号键盘默认弹出
	private CheckBox call_keybroad_open_up_default;
	private LinearLayout ll_call_keybroad_open_up_default;
	private boolean is_call_keybroad_open_up_default;

	private CheckBox use_system_call_keybroad;
	private LinearLayout ll_use_system_call_keybroad;
	/**
	 * Read from "userSystemCallKeybroad", but initView hides both its row and its CheckBox.
	 */
	private boolean is_use_system_call_keybroad;

	// 数据流量更新(只在wifi条件下更新具体更新某项在每项旁边有是否勾选)
	// 	通讯录
	private CheckBox update_contact_in_wifi;
	private LinearLayout ll_update_contact_in_wifi;
	private boolean is_update_contact_in_wifi;

	// 图片只在wifi条件下下载
	private CheckBox download_piture_only_in_wifi;
	private LinearLayout ll_download_piture_only_in_wifi;
	private boolean is_download_piture_only_in_wifi;

	// 清除缓存 缓存大小提示
	private TextView tvNotice;

	//消息提醒设置， 是否消息实时提醒。
	private CheckBox new_message_alert;
	private LinearLayout ll_is_new_message_alert;
	private boolean is_new_message_alert;

	//				   声音提示开关
	private CheckBox message_alert_sound_switch;
	private LinearLayout ll_is_message_alert_sound_switch;
	private boolean is_message_alert_sound_switch;

	//				   震动提醒
	private CheckBox message_alert_shake;
	private LinearLayout ll_is_message_alert_shake;
	private boolean is_message_alert_shake;

	//				   耳机/手机免提语音播报
	private CheckBox broadcast_voice_by_headset;
	private LinearLayout ll_is_broadcast_voice_by_headset;
	private boolean is_broadcast_voice_by_headset;

	//打开通知栏图标
	private CheckBox open_notice_bar_icon;
	private LinearLayout ll_is_open_notice_bar_icon;
	private boolean is_open_notice_bar_icon;

	//APP自动更新
	private CheckBox check_update;
	private LinearLayout ll_is_check_update;
	private boolean is_check_update;

	//首页设置
	private ImageView ivShort, ivFirstPage;

	// 应用更新
	private TextView tvAppVersion;
	
	/**
	 * Created again each time auto-reply is switched on, so it always starts from the current
	 * sms_content and sms_days.
	 */
	private SmsBackDialog textDialog;
	/**
	 * Auto-reply period in whole days. It is stored in milliseconds under "SmsCallBackDays" and
	 * converted in both directions.
	 */
	private int sms_days;
	private String sms_content;
	
	/**
	 * Tab titles for the first-page dialog, filled in initViewDialog before initDialog builds the
	 * dialog from them.
	 */
	private List<String> mSingleDataList;
	
	private SingleChoiceDialog mSingleChoiceDialog;
	
	//版本检查请求参数
	private int sys = 1;
	private String sysVer;
	{
		// Instance initializer, so sysVer is filled when the object is constructed. checkAppUpdate
		// reads it again before each request.
		sysVer = KLApplication.getInstance().getMobileParamInstence().getFSysVer();
	};
	private String siteCode;
	private int appInVer;
	
	private static final int COUNT = 3;

	/**
	 * Sent as the fourth request parameter, and set to 2 again in checkAppUpdate.
	 */
	private int mode = 2;
	
	private AppBaseDialog normalTextDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because every findViewById call below looks up
		// views in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Must run before initView, because the setChecked calls there read the flags this step
		// loads.
		initData();
		initView();
		initViewDialog();
	}
	
	/**
	 * Binds every view, registers this activity as the click handler for rows and images, and
	 * copies each stored flag into its CheckBox. It also fills in the cache-size label and the
	 * current version label.
	 */
	private void initView() {
		btnBack = (Button) findViewById(R.id.main_fragement_app_center_back);
		btnBack.setOnClickListener(this);

		llis_local_contact_priority = (LinearLayout) findViewById(R.id.rl_setting_local_contact_priority);
		llis_local_contact_priority.setOnClickListener(this);

		ll_come_electric_popup_window = (LinearLayout) findViewById(R.id.ll_setting_come_electric_popup_window);
		ll_come_electric_popup_window.setOnClickListener(this);

		ll_go_electric_popup_window = (LinearLayout) findViewById(R.id.ll_setting_go_electric_popup_window);
		ll_go_electric_popup_window.setOnClickListener(this);

		ll_com_electric_auto_reply_by_message = (LinearLayout) findViewById(R.id.ll_setting_com_electric_auto_reply_by_message);
		ll_com_electric_auto_reply_by_message.setOnClickListener(this);

		ll_call_keybroad_sound = (LinearLayout) findViewById(R.id.ll_setting_call_keybroad_sound);
		ll_call_keybroad_sound.setOnClickListener(this);

		ll_call_keybroad_shake = (LinearLayout) findViewById(R.id.ll_setting_call_keybroad_shake);
		ll_call_keybroad_shake.setOnClickListener(this);

		ll_call_keybroad_open_up_default = (LinearLayout) findViewById(R.id.ll_etting_call_keybroad_open_up_default);
		ll_call_keybroad_open_up_default.setOnClickListener(this);

		ll_use_system_call_keybroad = (LinearLayout) findViewById(R.id.ll_setting_use_system_call_keybroad);
		// Both this row and its CheckBox are hidden, so the user cannot toggle this preference
		// from this screen.
		ll_use_system_call_keybroad.setVisibility(View.GONE);
		ll_use_system_call_keybroad.setOnClickListener(this);

		ll_update_contact_in_wifi = (LinearLayout) findViewById(R.id.ll_setting_update_contact_in_wifi);
		ll_update_contact_in_wifi.setOnClickListener(this);

		ll_download_piture_only_in_wifi = (LinearLayout) findViewById(R.id.ll_setting_download_piture_only_in_wifi);
		ll_download_piture_only_in_wifi.setOnClickListener(this);

		ll_is_new_message_alert = (LinearLayout) findViewById(R.id.ll_setting_new_message_alert);
		ll_is_new_message_alert.setOnClickListener(this);

		ll_is_message_alert_sound_switch = (LinearLayout) findViewById(R.id.ll_setting_message_alert_sound_switch);
		ll_is_message_alert_sound_switch.setOnClickListener(this);

		ll_is_message_alert_shake = (LinearLayout) findViewById(R.id.ll_setting_message_alert_shake);
		ll_is_message_alert_shake.setOnClickListener(this);

		ll_is_broadcast_voice_by_headset = (LinearLayout) findViewById(R.id.ll_setting_broadcast_voice_by_headset);
		ll_is_broadcast_voice_by_headset.setOnClickListener(this);

		ll_is_open_notice_bar_icon = (LinearLayout) findViewById(R.id.ll_setting_open_notice_bar_icon);
		ll_is_open_notice_bar_icon.setOnClickListener(this);
		
		ll_is_check_update = (LinearLayout) findViewById(R.id.ll_setting_check_update);
		ll_is_check_update.setOnClickListener(this);


		local_contact_priority = (CheckBox) findViewById(R.id.setting_local_contact_priority);
		local_contact_priority.setChecked(is_local_contact_priority);

		come_electric_popup_window = (CheckBox) findViewById(R.id.setting_come_electric_popup_window);
		come_electric_popup_window.setChecked(is_come_electric_popup_window);

		go_electric_popup_window = (CheckBox) findViewById(R.id.setting_go_electric_popup_window);
		go_electric_popup_window.setChecked(is_go_electric_popup_window);

		com_electric_auto_reply_by_message = (CheckBox) findViewById(R.id.setting_com_electric_auto_reply_by_message);
		com_electric_auto_reply_by_message.setChecked(is_com_electric_auto_reply_by_message);

		call_keybroad_sound = (CheckBox) findViewById(R.id.setting_call_keybroad_sound);
		call_keybroad_sound.setChecked(is_call_keybroad_sound);

		call_keybroad_shake = (CheckBox) findViewById(R.id.setting_call_keybroad_shake);
		call_keybroad_shake.setChecked(is_call_keybroad_shake);

		call_keybroad_open_up_default = (CheckBox) findViewById(R.id.setting_call_keybroad_open_up_default);
		call_keybroad_open_up_default.setChecked(is_call_keybroad_open_up_default);

		use_system_call_keybroad = (CheckBox) findViewById(R.id.setting_use_system_call_keybroad);
		use_system_call_keybroad.setChecked(is_use_system_call_keybroad);
		use_system_call_keybroad.setVisibility(View.GONE);

		update_contact_in_wifi = (CheckBox) findViewById(R.id.setting_update_contact_in_wifi);
		update_contact_in_wifi.setChecked(is_update_contact_in_wifi);

		download_piture_only_in_wifi = (CheckBox) findViewById(R.id.setting_download_piture_only_in_wifi);
		download_piture_only_in_wifi.setChecked(is_download_piture_only_in_wifi);

		new_message_alert = (CheckBox) findViewById(R.id.setting_new_message_alert);
		new_message_alert.setChecked(is_new_message_alert);
		message_alert_sound_switch = (CheckBox) findViewById(R.id.setting_message_alert_sound_switch);
		message_alert_sound_switch.setChecked(is_message_alert_sound_switch);
		message_alert_shake = (CheckBox) findViewById(R.id.setting_message_alert_shake);
		message_alert_shake.setChecked(is_message_alert_shake);

		broadcast_voice_by_headset = (CheckBox) findViewById(R.id.setting_broadcast_voice_by_headset);
		broadcast_voice_by_headset.setChecked(is_broadcast_voice_by_headset);

		open_notice_bar_icon = (CheckBox) findViewById(R.id.setting_open_notice_bar_icon);
		open_notice_bar_icon.setChecked(is_open_notice_bar_icon);
		
		check_update = (CheckBox) findViewById(R.id.setting_check_update);
		check_update.setChecked(is_check_update);

		ImageView prefixNumberFilter = (ImageView) findViewById(R.id.setting_prefix_number_filter);
		prefixNumberFilter.setOnClickListener(this);

		ImageView gesturesPassword = (ImageView) findViewById(R.id.setting_gestures_password);
		gesturesPassword.setOnClickListener(this);

		llFeedBack = (LinearLayout) findViewById(R.id.ll_feedBack);
		llFeedBack.setOnClickListener(this);
		
		llClearNotice = (LinearLayout) findViewById(R.id.ll_setting_clear_notice);
		llClearNotice.setOnClickListener(this);

		tvNotice = (TextView) findViewById(R.id.tv_setting_notice_count);

		// Computed once when the view is built. After a clear, the dialog's positive action
		// computes it again.
		tvNotice.setText(getNoticeCache());

		ivShort = (ImageView) findViewById(R.id.setting_create_short_cut);
		ivShort.setOnClickListener(this);

		ivFirstPage = (ImageView) findViewById(R.id.setting_default_first_page);
		ivFirstPage.setOnClickListener(this);

		llAppUpdate = (LinearLayout) findViewById(R.id.ll_setting_app_update);
		llAppUpdate.setOnClickListener(this);

		tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
		String curVersionCode = KLApplication.getCurrentAppVersion(SettingAtivity.this);
		// Prefixing an empty string turns the version value into a String for setText.
		tvAppVersion.setText("" + curVersionCode);

		llAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
		llAboutUs.setOnClickListener(this);

		llHelp = (LinearLayout) findViewById(R.id.ll_setting_help);
		llHelp.setOnClickListener(this);

		llNumberFilter = (LinearLayout) findViewById(R.id.ll_setting_prefix_number_filter);
		llNumberFilter.setOnClickListener(this);

		llFirstPage = (LinearLayout) findViewById(R.id.ll_setting_default_first_page);
		llFirstPage.setOnClickListener(this);

		llShortCut = (LinearLayout) findViewById(R.id.ll_setting_create_short_cut);
		llShortCut.setOnClickListener(this);

		llPassword = (LinearLayout) findViewById(R.id.ll_setting_gestures_password);
		llPassword.setOnClickListener(this);

		ll_to_welcome = (LinearLayout) findViewById(R.id.ll_to_welcome);
		ll_to_welcome.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Some actions have both a row id and an image id in the same group
		// of cases, so clicking either one does the same thing.
		switch (v.getId()) {
		case R.id.main_fragement_app_center_back:
			finish();
			break;

		case R.id.rl_setting_local_contact_priority:
			// Each toggle case follows the same pattern: flip the CheckBox, then save its new
			// state under the key that initData reads, so the next visit shows the same value.
			local_contact_priority.toggle();
			savaSharedPreferences("IsLocalPriorityV2", local_contact_priority.isChecked());
			break;

		case R.id.ll_setting_come_electric_popup_window:
			come_electric_popup_window.toggle();
			savaSharedPreferences("IsOpenIncomingShowV2", come_electric_popup_window.isChecked());
			break;

		case R.id.ll_setting_go_electric_popup_window:
			go_electric_popup_window.toggle();
			savaSharedPreferences("IsOpenOutgoingShowV2", go_electric_popup_window.isChecked());
			break;

		case R.id.ll_setting_com_electric_auto_reply_by_message:
			com_electric_auto_reply_by_message.toggle();
			// The reply editor opens only when the option was just turned on. The flag is saved on
			// the line after, while the dialog is still open, so it is stored even if the user
			// cancels the editor.
			if(com_electric_auto_reply_by_message.isChecked()){
				ShowAlertDialog();
			}
			savaSharedPreferences("IsOpenSmsBack", com_electric_auto_reply_by_message.isChecked());
			break;

		case R.id.ll_setting_call_keybroad_sound:
			call_keybroad_sound.toggle();
			savaSharedPreferences("DialToneV2", call_keybroad_sound.isChecked());
			break;

		case R.id.ll_setting_call_keybroad_shake:
			call_keybroad_shake.toggle();
			savaSharedPreferences("DialVibrateV2", call_keybroad_shake.isChecked());
			break;

		case R.id.ll_etting_call_keybroad_open_up_default:
			call_keybroad_open_up_default.toggle();
			savaSharedPreferences("callKeybroadOpenUpDefault", call_keybroad_open_up_default.isChecked());
			break;

		case R.id.ll_setting_update_contact_in_wifi:
			update_contact_in_wifi.toggle();
			savaSharedPreferences("updateContactInWifi", update_contact_in_wifi.isChecked());
			break;

		case R.id.ll_setting_download_piture_only_in_wifi:
			download_piture_only_in_wifi.toggle();
			savaSharedPreferences("downloadPitureOnlyInWifi", download_piture_only_in_wifi.isChecked());
			break;

		case R.id.ll_setting_clear_notice:
			// Asks for confirmation before deleting the cache folder. On confirm it deletes the
			// folder through FileCache, measures its size again with getNoticeCache and redraws
			// the row. Cancel does nothing.
			normalTextDialog = new AppBaseDialog(SettingAtivity.this, "提示",
					R.style.MyDialog, "确定要清除智媒体？", "确定", "取消",
					new AppBaseDialog.DialogListener() {

						@Override
						public void onPositive() {
							File file = new File(
									"/sdcard/Android/data/com.android.KnowingLife/");
							FileCache.getInstance();
							FileCache.deleteCacheFile(file);
							tvNotice.setText(getNoticeCache());
							llClearNotice.invalidate();
						}

						@Override
						public void onNegative() {

						}
					});
			normalTextDialog.show();
			break;

		case R.id.ll_setting_new_message_alert:
			new_message_alert.toggle();
			savaSharedPreferences("newMessageAlret", new_message_alert.isChecked());
			break;

		case R.id.ll_setting_message_alert_sound_switch:
			message_alert_sound_switch.toggle();
			savaSharedPreferences("messageAlertSoundSwitch", message_alert_sound_switch.isChecked());
			break;

		case R.id.ll_setting_message_alert_shake:
			message_alert_shake.toggle();
			savaSharedPreferences("messageAlertShake", message_alert_shake.isChecked());
			break;

		case R.id.ll_setting_broadcast_voice_by_headset:
			broadcast_voice_by_headset.toggle();
			savaSharedPreferences("broadcastVoiceByHeadset", broadcast_voice_by_headset.isChecked());
			break;

		case R.id.ll_setting_open_notice_bar_icon:
			open_notice_bar_icon.toggle();
			savaSharedPreferences("openNoticeBarIcon", open_notice_bar_icon.isChecked());
			break;
			
		case R.id.ll_setting_check_update:
			check_update.toggle();
			savaSharedPreferences("checkUpdate", check_update.isChecked());
			break;

		case R.id.setting_create_short_cut:
		case R.id.ll_setting_create_short_cut:
			// Asks before creating a shortcut. Only the positive button calls
			// KLApplication.creatShortCut, and cancel does nothing.
			normalTextDialog = new AppBaseDialog(SettingAtivity.this, "提示",
					R.style.MyDialog, "是否创建快捷方式以方便进入？", "确定", "取消",
					new AppBaseDialog.DialogListener() {

						@Override
						public void onPositive() {
							KLApplication.creatShortCut(SettingAtivity.this);
						}

						@Override
						public void onNegative() {

						}
					});
			normalTextDialog.show();
			break;
			
		case R.id.setting_default_first_page:
		case R.id.ll_setting_default_first_page:
			// The dialog was already built by initViewDialog during onCreate, so this call only
			// shows it.
			showSingleChoiceDialog();
			break;
			
		case R.id.ll_setting_app_update:
			checkAppUpdate();
			break;
			
		case R.id.ll_feedBack:
			// Opens the feedback page. The contact fields there are filled and read through
			// onResetFB and onSubmitFB.
			UMFeedbackService.openUmengFeedbackSDK(this); 
			break;
			
		case R.id.ll_about_us:
			Intent intentAboutUs = new Intent();
			intentAboutUs.setClass(this, AboutActivity.class);
			startActivity(intentAboutUs);
			break;
			
		}

	}
	
	@Override
	public void showDialogByStr(String Loadingtag) {
		// Builds a spinner with no progress value that the user cannot cancel, so it stays on
		// screen until dimissDialog closes it.
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(Loadingtag);
		mpDialog.setIndeterminate(true);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}

	@Override
	public void dimissDialog() {
		// The null check covers a call made before any spinner was shown. Any exception from
		// dismiss is printed instead of thrown.
		try {
			if (mpDialog != null) {
				if (mpDialog.isShowing()) {
					mpDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads every flag with its default for the case where no value is stored yet. The keys here
	 * must match the keys written in onClick, or a toggled value would not come back on the next
	 * visit.
	 */
	private void initData() {

		is_local_contact_priority = SharedPreferencesUtil.getBooleanValueByKey("IsLocalPriorityV2",true);;

		is_come_electric_popup_window = SharedPreferencesUtil.getBooleanValueByKey("IsOpenIncomingShowV2",true);

		is_go_electric_popup_window = SharedPreferencesUtil.getBooleanValueByKey("IsOpenOutgoingShowV2",true);

		is_com_electric_auto_reply_by_message = SharedPreferencesUtil.getBooleanValueByKey("IsOpenSmsBack",false);

		is_call_keybroad_sound = SharedPreferencesUtil.getBooleanValueByKey("DialToneV2",false);

		is_call_keybroad_shake = SharedPreferencesUtil.getBooleanValueByKey("DialVibrateV2",false);

		is_call_keybroad_open_up_default = SharedPreferencesUtil.getBooleanValueByKey("callKeybroadOpenUpDefault",true);

		is_use_system_call_keybroad = SharedPreferencesUtil.getBooleanValueByKey("userSystemCallKeybroad",false);

		is_update_contact_in_wifi = SharedPreferencesUtil.getBooleanValueByKey("updateContactInWifi",true);

		is_download_piture_only_in_wifi = SharedPreferencesUtil.getBooleanValueByKey("downloadPitureOnlyInWifi",true);

		is_new_message_alert = SharedPreferencesUtil.getBooleanValueByKey("newMessageAlret",true);

		is_message_alert_sound_switch = SharedPreferencesUtil.getBooleanValueByKey("messageAlertSoundSwitch",true);

		is_message_alert_shake = SharedPreferencesUtil.getBooleanValueByKey("messageAlertShake",false);

		is_broadcast_voice_by_headset = SharedPreferencesUtil.getBooleanValueByKey("broadcastVoiceByHeadset",false);

		is_open_notice_bar_icon = SharedPreferencesUtil.getBooleanValueByKey("openNoticeBarIcon",true);
		
		is_check_update = SharedPreferencesUtil.getBooleanValueByKey("checkUpdate",true);
		// Default auto-reply text, used until the user saves their own text in the SMS dialog.
		String preJoinNum = SharedPreferencesUtil.getStringValueByKey("SmsCallBackContent", "现在无法接听，有什么事吗？");
		sms_content = preJoinNum;
		
		
		long nums = SharedPreferencesUtil.getLongValueByKey("SmsCallBackDays",1296000000L);
		// Converts stored milliseconds to whole days. For example, the default 1296000000 / 60 /
		// 60 / 24 / 1000 gives 15 days. Integer division drops any part of a day.
		sms_days = (int) (nums / 60 / 60 / 24 / 1000);
	}


	// 首页默认显示Tab页初始化
	public void initViewDialog() {
		// Builds the list of four tab titles for the first-page dialog, in a fixed order, then
		// creates the dialog from that list.
		mSingleDataList = new ArrayList<String>();
		
		boolean[] dialogtag;
		dialogtag = new boolean[15];

		mSingleDataList.add(getResources().getString(
				R.string.main_activity_tab_discover));
		mSingleDataList.add(getResources().getString(
				R.string.main_activity_tab_media));
		mSingleDataList
				.add(getResources().getString(R.string.main_activity_tab_site));
		mSingleDataList.add(getResources().getString(
				R.string.main_activity_tab_status));
		

		initDialog(dialogtag);
	}
	
	/**
	 * Shows the spinner first, because onSuccess and onFailed are the places that dismiss it. It
	 * then refreshes the request parameters and sends the request.
	 */
	private void checkAppUpdate() {
		showDialogByStr(getResources().getString(R.string.get_site_join_loading));
		ArrayList<Object> para = new ArrayList<Object>();
		sys = 1;
		sysVer = KLApplication.getInstance().getMobileParamInstence().getFSysVer();
		appInVer = KLApplication.getCurrentVersion();
		mode = 2;
		// The check is made on a fixed literal, so the else branch is the one taken, and siteCode
		// is set to that literal.
		if (TextUtils.isEmpty("109817")) {
			siteCode = "";
		} else {
			siteCode = String.valueOf("109817");
		}
		getSysVersion();
	}

	private void getSysVersion() {
		// The values in the array are passed in the order sys, sysVer, appInVer, mode, siteCode.
		// The method name "GetSysVersion" is the same tag that onSuccess compares against, so the
		// two strings must stay equal.
		KLApplication.getInstance().doRequest(mContext,
				"GetSysVersion",
				UserWebParam.paraGetSysVersion,
				new Object[] { sys, sysVer, appInVer, mode, siteCode },
				mWebService, mWebService);
	}

	public void showSingleChoiceDialog() {
		mSingleChoiceDialog.show();
	}
	
	/**
	 * Creates the single-choice dialog over mSingleDataList. It needs that list to be filled
	 * first, which initViewDialog does before calling this method.
	 */
	public void initDialog(boolean[] param) {
		mSingleChoiceDialog = new SingleChoiceDialog(this, mSingleDataList);

		mSingleChoiceDialog.setTitle("选择默认首页");

		// 设置当前dialog样式的资源样式
		mSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);

		// 设置dialog选中监听
		mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int selItem = mSingleChoiceDialog.getSelectItem();
						// Saves the dialog's selection under "first_page" each time OK is pressed.
						// No other state on this screen changes.
						SharedPreferencesUtil.setIntValueByKey("first_page", selItem);
					}
				});
	}

	/**
	 * Opens the auto-reply editor, filled with the current text and day count. Cancel changes
	 * nothing.
	 */
	private void ShowAlertDialog() {

		String days = String.valueOf(sms_days);

		textDialog = new SmsBackDialog(this, R.style.MyDialog, "编辑短信回复", 
					sms_content, sms_content, sms_days, days,
				new android.content.DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//取消
					}
				}, new EditDialogListener() {
					
					@Override
					public void onEditSure(String inputText) {
						
						// The text to save is read from the dialog's static et_content and et_days
						// fields. inputText is used only to check that it is not null.
						if(inputText != null){
							String str = SmsBackDialog.et_content.getText()
									.toString();
							sms_content = str;
							String days = SmsBackDialog.et_days.getText()
									.toString();
							// An empty day count becomes 0, so the stored period is then 0
							// milliseconds.
							if (days.equals("")) {
								days = "0";
							}
							sms_days = Integer.parseInt(days);
							
							SharedPreferencesUtil.setStringValueByKey("SmsCallBackContent", str);
							// Converts days back to milliseconds, reversing the conversion in
							// initData. For example, 15 * 24 * 60 * 60 * 1000 gives 1296000000.
							SharedPreferencesUtil.setLongValueByKey("SmsCallBackDays", sms_days*24*60*60*1000L);
						}
					}
					
					@Override
					public void onEditCancel() {
						
					}
				});
		
		textDialog.show();
	}
	
	/**
	 * 获取缓存目录大小
	 */
	private String getNoticeCache(){
		// Returned as it is when measuring the folder throws an exception, so the label then shows
		// a zero size.
		String strNoticeCache = "0.00KB";
		File fileNotice = new File("/sdcard/Android/data/com.android.KnowingLife/");
		try {
			FileCache.getInstance();
			// Measures the total size of the folder, then formats it as a readable size string for
			// the label.
			strNoticeCache = FileCache.setFileSize(FileCache
					.getFolderSize(fileNotice));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strNoticeCache;
	}
	
	
	/**
	 * Shared by every toggle case in onClick. It writes one boolean under the given key.
	 */
	public void savaSharedPreferences(String Constant,boolean arg1) {
		SharedPreferencesUtil.setBooleanValueByKey(Constant, arg1);
	}
	
	/**
	 * 反馈页面初始化时回填联系信息
	 */
	@Override
	public void onResetFB(Activity arg0,
			Map<String, String> contactMap, Map<String, String> remarkMap) {
		
		EditText phoneText = (EditText)arg0.findViewById(com.KnowingLife.Core.R.id.feedback_phone);
		EditText nameText = (EditText)arg0.findViewById(com.KnowingLife.Core.R.id.feedback_name);
		
		// A null map leaves its field as it is. The keys "name" and "phone" are the same keys that
		// onSubmitFB writes.
		if(remarkMap != null)
			nameText.setText(remarkMap.get("name"));
		
		if(contactMap != null)
			phoneText.setText(contactMap.get("phone"));
	}

	/**
	 * 反馈页面中联系信息的传递 
	 */
	@Override
	public void onSubmitFB(Activity arg0) {
		EditText phoneText = (EditText)arg0.findViewById(com.KnowingLife.Core.R.id.feedback_phone);
		EditText nameText = (EditText)arg0.findViewById(com.KnowingLife.Core.R.id.feedback_name);
		
		// Each map gets a new single entry taken from the current field text, so an empty field is
		// saved as an empty string under its key.
		Map<String, String> contactMap = new HashMap<String,String>();
		contactMap.put("phone", phoneText.getText().toString());
		UMFeedbackService.setContactMap(contactMap);
		
		Map<String, String> remarkMap = new HashMap<String, String>();
		remarkMap.put("name", nameText.getText().toString());
		UMFeedbackService.setRemarkMap(remarkMap);
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Only a GetSysVersion result with non-null content is handled. The spinner is dismissed
		// for a GetSysVersion result whether or not its content is null.
		if (mTag.equals("GetSysVersion")) {
			if (response.getContent() != null) {
				Type type = new TypeToken<MciEnterAppInfo>() {
				}.getType();
				// The cast two lines down expects the content to be an MciEnterAppInfo once this
				// call returns.
				RequestHelper.pharseZipResult(response, type);
				MciEnterAppInfo entity = (MciEnterAppInfo) response.getContent();
				int versinNo = entity.getOVersionInfo().getFVersionNo();
				// Saves the server's version number before the update check runs.
				SharedPreferencesUtil.setIntValueByKey("versionNo", versinNo);
				// The array is built in a fixed order that UpdateApkManager reads: version number,
				// version name, update log (empty when it is null), status code and planned stop
				// time.
				UpdateApkManager updateApkManager = new UpdateApkManager(this, new String[] {
						entity.getOVersionInfo().getFVersionNo() + "",
						entity.getOVersionInfo().getFVersionName(),
						entity.getOVersionInfo().getFUpdateLog()==null?"": entity.getOVersionInfo().getFUpdateLog(),
						entity.getOVersionInfo().getFStatusCode() + "", entity.getOVersionInfo().getFPlanStopTime() },"Other");
				updateApkManager.checkUpdateInfo();
				List<MciFaceAdItem> mciFaceAdItems = entity.getLFaceAd();
				// Only the image URL of the first ad item is stored, and only when the list is
				// present and not empty.
				if (mciFaceAdItems != null && mciFaceAdItems.size() > 0) {
					SharedPreferencesUtil.setStringValueByKey("", mciFaceAdItems.get(0).getFImgUrl());
				}
				// 关闭加载
				dimissDialog();
				SharedPreferencesUtil.getBooleanValueByKey("is_first", false);
			} else {
				dimissDialog();
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Runs for any request tag. It closes the spinner and shows the error text.
		dimissDialog();
		ToastUtils.showMessage(errorMsg);
	}

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
}
