/*
 * Main screen that hosts a tabbed pager of fragments and starts the app's background requests.
 * onCreate builds the pager and sends region, version and cover-ad requests; onSuccess matches
 * each reply by its tag and writes the results to the region database, preferences or the update
 * checker. Broadcasts reach handleReceiver, which switches tabs or posts a message to mHandler,
 * and mHandler recomputes the unread badge icon. Push intents arriving through onCreate or
 * onNewIntent go to viewMessageDetail, which opens the matching detail screen. A second back press
 * within three seconds finishes the activity.
 */
package com.android.SYKnowingLife.Extend.Main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.Widget.indicator.Indicator;
import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.LocalBean.MciRegionInfo;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.MainContactFragment;
import com.android.SYKnowingLife.Extend.Country.ui.MainCountryFragment;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.ui.MainDynamicFragment;
import com.android.SYKnowingLife.Extend.Dynamic.ui.SystemNoticeDetailActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MainMediaFragment2;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UpdateApkManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciEnterAppInfo;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciFaceAdItem;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.Extend.User.ui.MainUserFragment;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.ChattingActivity;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.ConversationSqlManager;
import com.android.SYKnowingLife.ThirdPart.IMChat.SDKCoreHelper;
import com.android.SYKnowingLife.ThirdPart.IMChat.VoipAccountBean;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AppMainActivity extends BaseActivity {

	/**
	 * Broadcast action that handleReceiver turns into message 1 for mHandler, which recounts
	 * unread items and swaps the icon of the tab at index 3.
	 */
	public static String ACTION_TIPS_COUNT = "actionTipsCount";
	public static String ACTION_VIEW_DETAIL = "action_view_detail";
	/**
	 * Broadcast action that handleReceiver maps to the tab at index 3; viewMessageDetail sends it
	 * before opening a chat.
	 */
	public static String ACTION_VIEW_CHAT = "action_view_chat";
	/**
	 * Set to null in onDestroy, which is why the receiver branches check it before switching tabs.
	 */
	private IndicatorViewPager indicatorViewPager;
	private MyAdapter mAdapter;
	/**
	 * Timestamp sent as lastGetTime in the region request; onSuccess replaces the stored value
	 * with the server's msg.
	 */
	private String getRegionlastTime;
	private boolean isCheckUpdata;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		// Only sends the region request; the reply arrives later in onSuccess under the
		// METHOD_GET_SYS_REGION tag.
		getSysRegionData();
		View mContentView = loadContentView(R.layout.activity_app_main);

		SharedPreferencesUtil.getStringValueByKey("user", "");
		
		ViewPager viewPager = (ViewPager) mContentView.findViewById(R.id.tabmain_viewPager);
		Indicator indicator = (Indicator) mContentView.findViewById(R.id.tabmain_indicator);

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		mAdapter = new MyAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(mAdapter);

		viewPager.setCanScroll(false);
		// ViewPager keeps this many pages on each side of the current one, so all five pages built
		// by getFragmentForPage stay alive once created.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setPrepareNumber(4);

		//默认打开首页tab
		indicatorViewPager.setCurrentItem(SharedPreferencesUtil.getIntValueByKey("first_page", 0), true);
		// Runs only while the createShortcut preference is false or absent.
		if (!SharedPreferencesUtil.getBooleanValueByKey("createShortcut", false)) {
            //创建快捷方式
            KLApplication.creatShortCut(AppMainActivity.this);
        }
		
		// Each of these four actions has its own branch in handleReceiver.
		registerReceiver(new String[] {ACTION_TIPS_COUNT, ACTION_VIEW_CHAT,
				"RefreshAppMainActivity", "setSite"});

		KLApplication.onIMChatLogin();
		
		// 初始化个推
		initGeTui();
		
		//检查更新
		isCheckUpdata = SharedPreferencesUtil.getBooleanValueByKey("checkUpdate", true);
		// The preference defaults to true, so the update request goes out unless it was stored as
		// false.
		if(isCheckUpdata){
			checkAppUpdate();
		}
		getCoverPopularize();
		
		// Handles a launch that came from a push, so a cold start still opens the target screen.
		viewMessageDetail(getIntent());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set to 1 before the dialog opens, so later resumes skip it until ecFlag is 0
		// again.
		if(KLApplication.getInstance().ecFlag == 0) {
			KLApplication.getInstance().ecFlag = 1;
			showECErrorDialog();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs before setIntent because viewMessageDetail strips msgid and type from the intent;
		// getIntent later returns the intent without them.
		viewMessageDetail(intent);
		setIntent(intent);
		
	}
	
	/**
	 * Reads msgid and type, picks a target screen by type (0 media notice, 2 and 3 system notice,
	 * 4 order, 5 hotel order, 9999 chat), then marks the message read. For example, type 4 with
	 * msgid "A1" opens OrderInfoActivity with orderId "A1" and then calls updateReadStatus("A1").
	 * Types not listed, including 1 and -1, open nothing.
	 */
	public void viewMessageDetail(Intent intent){
		String id = "";
		int type = -1;
		Intent startIntent = new Intent();
		try {
			id = intent.getStringExtra("msgid");
			type = intent.getIntExtra("type", -1);
			// Extras are removed only when an id was present, so passing the same intent here
			// again finds no msgid and starts nothing.
			if(id!=null){
				intent.removeExtra("msgid");
				intent.removeExtra("type");
			}
		} catch (Exception e) {
			LogUtil.e("viewMessageDetail:" + e.getMessage());
		}
		if(type==0){//微媒体notice
			startIntent.setClass(mContext, MediaNoticeDetailActivity.class);
			startIntent.putExtra("noticeID", id);
			startIntent.putExtra("siteName", "推送智媒体");
			// NEW_TASK is added to every detail launch in this method.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startIntent);
		}else if(type==1){
			
		}else if(type==2){//推送通告
			startIntent.setClass(mContext, SystemNoticeDetailActivity.class);
			startIntent.putExtra("messageId", id);
			startIntent.putExtra("index", 1);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(startIntent);
		}else if(type==3){//活动发布通知
			startIntent.setClass(mContext, SystemNoticeDetailActivity.class);
			startIntent.putExtra("messageId", id);
			startIntent.putExtra("index", 1);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(startIntent);
		}else if(type==4){
			startIntent.setClass(mContext, OrderInfoActivity.class);
			startIntent.putExtra("orderId", id);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(startIntent);
		}else if(type==5){
			startIntent.setClass(mContext, OrderHotelDetailsActivity.class);
			startIntent.putExtra("id", id);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(startIntent);
		}else if(type==9999){
			
			// Sent first so the pager moves to the tab at index 3 before the chat screen opens.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_VIEW_CHAT));
			
			String userData=intent.getStringExtra("UserData");
			String sender=intent.getStringExtra("Sender");
			//开启聊天的activity
			try {
				// DisplayName fills both name fields and the Sender extra becomes the VoIP
				// account. If UserData is null, is not JSON or lacks a key, getString throws and
				// the empty catch skips opening the chat.
				JSONObject jsonObject=new JSONObject(userData);
				VoipAccountBean tempBean = new VoipAccountBean();
				tempBean.setFMobiPhone(jsonObject.getString("MobilePhone"));
				tempBean.setVoipFName(jsonObject.getString("DisplayName"));
				tempBean.setVoipUserName(jsonObject.getString("DisplayName"));
				tempBean.setVoipAccount(sender);
				tempBean.setHeadImageUrl(jsonObject.getString("UserHeadURL"));
				startIntent.setClass(mContext,
						ChattingActivity.class);
				startIntent.putExtra("VoipAccountBean", tempBean);
				mContext.startActivity(startIntent);
			} catch (Exception e) {
			}
			
		}
		// This runs for every intent carrying a message id. The badge and refresh broadcasts go
		// out only when it reports more than zero rows changed.
		if(id!=null && NoticeSQLManager.getInstance().updateReadStatus(id)>0){
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_TIPS_COUNT));
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_refresh"));
		}
	}
	
	private void initGeTui() {
		// Initialised with the application context rather than this activity.
		PushManager.getInstance().initialize(KLApplication.getInstance().getApplicationContext());
	}
	
	//检查更新
	public void checkAppUpdate() {
		// Only sends the version request; the version comparison happens when onSuccess hands the
		// reply to UpdateApkManager.
		getSysVersion();
	}
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if (intent.getAction().equals(ACTION_TIPS_COUNT)) {// 接受消息角标通知
			// The badge is rebuilt through mHandler on the main looper rather than inside the
			// receiver callback.
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			mHandler.sendMessage(msg);
		} else if (intent.getAction().equals(ACTION_VIEW_CHAT)) {//展示聊天底部按钮
			if(indicatorViewPager != null){
				// Index 3 is MainDynamicFragment in getFragmentForPage; false switches without a
				// scroll animation.
				indicatorViewPager.setCurrentItem(3, false);
			}
			LogUtil.e("indicatroviewPager set chatting fragment");
		}else if (intent.getAction().equals("RefreshAppMainActivity")) {//切换到智媒体页
			if(indicatorViewPager != null){
				// Index 1 is MainMediaFragment2.
				indicatorViewPager.setCurrentItem(1, false);
			}
			LogUtil.e("indicatroviewPager set media fragment");
		}else if (intent.getAction().equals("setSite")) {//切换到站点页
			if (indicatorViewPager!=null) {
				// Index 2 is MainContactFragment.
				indicatorViewPager.setCurrentItem(2, false);
			}
		}
	}

	private void getSysRegionData() {
		// A fixed default timestamp stands in until the first successful reply stores the server's
		// value.
		getRegionlastTime = SharedPreferencesUtil.getStringValueByKey("getRegionlastTime", "2015-01-01 10:03:31.069");
		// Arguments pair by position with the names in paraGetSysRegion: 1 goes to type and the
		// timestamp to lastGetTime.
		KLApplication.getInstance().doRequest(mContext, MainWebInterface.METHOD_GET_SYS_REGION, MainWebParam.paraGetSysRegion, new Object[] {1, getRegionlastTime}, mWebService, mWebService);
	}
	
	private void getSysVersion(){
		int sys = 1;
		String sysVer =KLApplication.getInstance().getMobileParamInstence().getFSysVer();
		int appInVer =KLApplication.getCurrentVersion();
		int mode=1;//表示android
		String siteID = "";
		if (!TextUtils.isEmpty("109817")){
			siteID = String.valueOf("109817");
		}
		// The tag GetSysVersion is what onSuccess matches to run the update check.
		KLApplication.getInstance().doRequest(mContext, "GetSysVersion", UserWebParam.paraGetSysVersion, new Object[] {sys, sysVer, appInVer, mode, siteID}, mWebService, mWebService);
    }
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		indicatorViewPager = null;
		mAdapter = null;
	}

	/**
	 * Supplies the tab views and page fragments by position. The tab count comes from the
	 * maintabname string array, and the icon array can be replaced by mHandler.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		private String[] tabNames = { };
		/**
		 * Index-aligned with tabNames and the page order; mHandler swaps only the entry at index
		 * 3, between the normal and badge icons.
		 */
		private int[] tabIcons = { R.drawable.app_main_tab_xfxc_select,
				R.drawable.app_main_tab_media_select,
				R.drawable.app_main_tab_site_select,
				R.drawable.app_main_tab_contact_select,
				R.drawable.app_main_tab_app_center_select};
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(getApplicationContext());
			tabNames=getResources().getStringArray(R.array.maintabname);
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		/**
		 * Only replaces the array reference; the tabs keep their old icons until
		 * notifyDataSetChanged rebuilds them.
		 */
		public void setTabIcon(int[] indicatorIcons) {
			this.tabIcons = indicatorIcons;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A recycled convertView is assumed to be the TextView inflated from tab_main.
			TextView textView = (TextView) convertView;
			
			if (convertView == null) {
				textView = (TextView) inflater.inflate(R.layout.tab_main, container, false);
			}
		
			textView.setText(tabNames[position]);
			// The icon is set as the top compound drawable, so it sits above the tab name.
			textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
			
			return textView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Stays null for any position outside 0 to 4.
			Fragment f = null;
			
				// A new fragment is created on every call.
				switch (position) {
				case 0:
					f = new MainCountryFragment();
					break;
				case 1:
					f = new MainMediaFragment2();
					break;
				case 2:
					f = new MainContactFragment();
					break;
				case 3:
					f = new MainDynamicFragment();
					break;
				case 4:
					f = new MainUserFragment();
					break;
				default:
					break;
				}
			
			return f;
		}
	}
	 
	/**
	 * Bound to the main looper so the adapter and pager are touched only on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1://底部有信息
				int count=NoticeSQLManager.getInstance().getUnReadCount();
				// The badge shows when notice and chat unread counts sum above zero: for example,
				// 0 notices and 2 chat sessions give 2, so index 3 gets
				// app_main_tab_contact_select2.
				if(count + ConversationSqlManager.getInstance().qureySessionUnreadCount()>0){
					mAdapter.setTabIcon(new int[]{ R.drawable.app_main_tab_xfxc_select,
							R.drawable.app_main_tab_media_select,
							R.drawable.app_main_tab_site_select,
							R.drawable.app_main_tab_contact_select2,
							R.drawable.app_main_tab_app_center_select});
				}else{
					mAdapter.setTabIcon(new int[]{ R.drawable.app_main_tab_xfxc_select,
							R.drawable.app_main_tab_media_select,
							R.drawable.app_main_tab_site_select,
							R.drawable.app_main_tab_contact_select,
							R.drawable.app_main_tab_app_center_select});
				}
				
				// Rebuilds the tab views so getViewForTab picks up the new icon array.
				indicatorViewPager.notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Back presses counted in the current three-second window.
	 */
	private int backCount = 0;
	private BackCountTask backCountTask;
	/**
	 * Set to true just before a double-back exit calls finish.
	 */
	public static boolean isBackToWelCome = false;

	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isKeyBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			isKeyBack = true;
			backCount++;
			if (backCount < 2) {

				Toast.makeText(this, getString(R.string.string_press_again_exit), Toast.LENGTH_SHORT).show();
				if (backCountTask != null) {
					// Cancelling the old timer interrupts its sleep, and a cancelled AsyncTask
					// skips onPostExecute, so only the newest timer resets the count.
					backCountTask.cancel(true);
				}
				backCountTask = new BackCountTask();
				backCountTask.execute();

			} else {
				isBackToWelCome = true;
				finish();

			}

		}
		// Back presses are consumed here; every other key goes to the default handling.
		return isKeyBack ? isKeyBack : super.onKeyDown(keyCode, event);

	}

	/**
	 * Sleeps 3000 ms off the UI thread, then resets backCount on the UI thread in onPostExecute.
	 */
	class BackCountTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			backCount = 0;
		}

	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// mTag is ignored, so a failure from any of the three requests is handled the same way.
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Each branch matches the tag given when the request was sent. After pharseZipResult, the
		// content is read back from the response and cast, so the code relies on that call storing
		// the decoded object there.
		if (mTag.equals(MainWebInterface.METHOD_GET_SYS_REGION)) {

			if (response.getContent() != null) {
				Type zipType = new TypeToken<List<MciRegionInfo>>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);

				List<MciRegionInfo> list = (List<MciRegionInfo>) response
						.getContent();
				// The server's msg becomes the lastGetTime sent by the next getSysRegionData call.
				if (!TextUtils.isEmpty(response.getMsg())) {
					SharedPreferencesUtil.setStringValueByKey("getRegionlastTime",
							response.getMsg());
				}
				// An empty or null list leaves the region database unchanged.
				if (list != null && list.size() > 0) {
					AreaDatebaseManager.getInstance().insertOrUpdateRegionInfo(list, true);
				}
			}
		}else if (mTag.equals("GetSysVersion")) {
			if (response.getContent() != null) {
                Type zipType = new TypeToken<MciEnterAppInfo>() {}.getType();
                RequestHelper.pharseZipResult(response, zipType);

                //检查更新
				MciEnterAppInfo appInfo = (MciEnterAppInfo) response.getContent();
				int versinNo = appInfo.getOVersionInfo().getFVersionNo();
				SharedPreferencesUtil.setIntValueByKey("versionNo", versinNo);
				// Passes five strings in a fixed order: version number, name, update log (null
				// becomes ""), status code and planned stop time. checkUpdateInfo then decides
				// whether to offer an update.
				UpdateApkManager updateApkManager = new UpdateApkManager(this, new String[]{
						appInfo.getOVersionInfo().getFVersionNo() + "",
						appInfo.getOVersionInfo().getFVersionName(),
						appInfo.getOVersionInfo().getFUpdateLog() == null ? "" : appInfo.getOVersionInfo().getFUpdateLog(),
						appInfo.getOVersionInfo().getFStatusCode() + "",
						appInfo.getOVersionInfo().getFPlanStopTime()}, "All");
				updateApkManager.checkUpdateInfo();
				
				//更新封装广告图片
				List<MciFaceAdItem> faceAdItemList = appInfo.getLFaceAd();
				// Only the first ad item is used. These keys are also written by the
				// GetCoverPopularize branch, so whichever reply arrives last wins.
				if (faceAdItemList != null && faceAdItemList.size() > 0) {
					SharedPreferencesUtil.setStringValueByKey("", faceAdItemList.get(0).getFImgUrl());
					SharedPreferencesUtil.setStringValueByKey("nid", faceAdItemList.get(0).getFNID());
				}
            }
		} else if (mTag.equals("GetCoverPopularize")) {
			if (response.getContent() != null) {
                Type zipType = new TypeToken<MciFaceAdItem>() {}.getType();
                RequestHelper.pharseZipResult(response, zipType);

                //更新封装广告图片
				MciFaceAdItem faceAdItem = (MciFaceAdItem) response.getContent();
				if (faceAdItem != null) {
					SharedPreferencesUtil.setStringValueByKey("", faceAdItem.getFImgUrl());
					SharedPreferencesUtil.setStringValueByKey("nid", faceAdItem.getFNID());
				}
            }
		}
	}
	
	public void onNetWorkNotify(SDKCoreHelper.Connect connect) {
		// Any state other than ERROR is ignored.
		if (connect == SDKCoreHelper.Connect.ERROR) {
			KLApplication.onIMChatLogout();//退出
			//延3秒再登陆IM
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					KLApplication.onIMChatLogin();
				}
			}, 3000);
		}
	}
	
	private void getCoverPopularize(){
		// Joins province, city and district with dots; for example "A", "B" and "C" give "A.B.C".
		String fLocation = SharedPreferencesUtil.getStringValueByKey("current_province", "") 
				+ "." + SharedPreferencesUtil.getStringValueByKey("current_city", "") 
				+ "." + SharedPreferencesUtil.getStringValueByKey("current_district", "");
		KLApplication.getInstance().doRequest(mContext, "GetCoverPopularize", UserWebParam.paraGetCoverPopularize, 
				new Object[]{ fLocation }, mWebService, mWebService);	
	}
	
	private void showECErrorDialog() {
        KLApplication.getInstance().showDialog(getString(R.string.login_out)
        		, getString(R.string.login_chat_other_places)
        		, getString(R.string.login_relogin)
        		, getString(R.string.cell_btn)
                ,new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        // The reconnect notice is sent only when the SDK's context is the
                        // application object; the dialog is dismissed either way.
                        if (SDKCoreHelper.getContext() instanceof KLApplication) {
                            ((KLApplication) SDKCoreHelper.getContext()).onReConnectNotify(SDKCoreHelper.Connect.ERROR);
                        }
						KLApplication.getInstance().dismissDialog();

                    }
                    @Override
                    public void onNegative() {
                    	KLApplication.getInstance().dismissDialog();

                    	// Starts LoginActivity, then closes the activities and calls exit on
                    	// UserUtil.
                    	Intent intent = new Intent();
                        intent.setClass(KLApplication.getInstance().getContext(), LoginActivity.class);
                        KLApplication.getInstance().getContext().startActivity(intent);
                        KLApplication.closeActivities();
                        UserUtil.getInstance().exit();
                    }
                },false
        );

    }
}
