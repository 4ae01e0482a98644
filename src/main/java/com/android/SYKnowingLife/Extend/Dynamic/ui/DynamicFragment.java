/*
 * Shows one of three lists, chosen by the FRAGMENTTYPE argument compared against
 * MainDynamicFragment.FRAGMENTTYPE ordinals. For INFO, it requests the dynamic list with the last
 * stored update time, saves the returned items through NoticeSQLManager on a background thread,
 * and that manager reports back through onComplete. onComplete then reads the grouped rows on the
 * UI thread and fills the adapter. For CHAT, it skips the network and reads conversations
 * directly. Local broadcasts trigger reloads, and onComplete does nothing until the first visible
 * load has built the view.
 */
package com.android.SYKnowingLife.Extend.Dynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.DataBase.SQLCallBackType;
import com.android.SYKnowingLife.Base.DataBase.SQLiteCallBack;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Dynamic.Adapter.DynamicListAdapter;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.DynamicWebInterface;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.DynamicWebParam;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.ConversationSqlManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DynamicFragment extends BaseFragment implements
		SQLiteCallBack,PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * Local-broadcast actions: ACTION_REFRESH reloads, and ACTION_REFRESH_NET first cancels any
	 * pending dynamic-list request and then reloads.
	 */
	public static final String ACTION_REFRESH = "action_refresh";
	public static final String ACTION_REFRESH_NET = "action_refresh_net";
	/**
	 * SharedPreferences key holding the server-provided time string, sent back as lastGetTime on
	 * the next request.
	 */
	public static final String KEY_LAST_UPDATE_TIME = "keyLastUpdateTime";

	/**
	 * isFirst starts false and turns true only after the list and adapter exist; onComplete checks
	 * it, so calls from onResume before then do nothing.
	 */
	private boolean isPrepared,isFirst = false;

	private int type;
	/**
	 * Stops a second pull from issuing another request; onSuccess and onFailed clear it.
	 */
	private boolean isLoading = false;
	private PullToRefreshListView listView;

	private DynamicListAdapter listAdapter;
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		isPrepared = true;
		lazyLoad();

		setTitleBarVisible(false);
	}

	@Override
	protected void lazyLoad() {
		// Both the created view and visibility are required; otherwise this returns, and a later
		// visible call does the build.
		if(!isPrepared || !isVisible){
			return;
		}
		// The list and receivers are built once; a later visit only reloads.
		if(listView != null){
			getDynamicList();
			return;
		}
		type = getArguments().getInt("FRAGMENTTYPE");
		// Receivers are registered only on this first-build path, so repeat visits do not register
		// them again.
		registerReceiver(new String[]{DynamicFragment.ACTION_REFRESH,DynamicFragment.ACTION_REFRESH_NET});
		
		LayoutInflater.from(mContext).inflate(R.layout.app_base_listview_layout, getLinearLayout());
		listView = (PullToRefreshListView) getLinearLayout().getChildAt(0);
		// Only the INFO list can be pulled to refresh; the other types rely on broadcasts and
		// onResume.
		if(type == MainDynamicFragment.FRAGMENTTYPE.INFO.ordinal())			
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		else
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
				
		if(listAdapter == null){
			listAdapter = new DynamicListAdapter(mContext,type);
			listView.setAdapter(listAdapter);
			listView.setOnRefreshListener(this);
			setContainerViewVisible(false, true, false);
		}		
		
		// Set before getDynamicList, because for CHAT that call reaches onComplete immediately and
		// must pass its check.
		isFirst = true;
		getDynamicList();
	}
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if(intent.getAction().equals(ACTION_REFRESH)){
			getDynamicList();			
		}else if(intent.getAction().equals(ACTION_REFRESH_NET)){
			// A failure to cancel is only logged, and the reload below still runs.
			try{
				KLApplication.getInstance().cancelRequest(DynamicWebInterface.METHOD_GET_HV_DYNAMIC_LIST);
			} catch (Exception e){
				LogUtil.e("DynamicFragment:cancel request exception.");
			}
			getDynamicList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-reads the local data on each resume, without any network request.
		onComplete(SQLCallBackType.defaultType);
	}

	private void getDynamicList(){
		if(type == MainDynamicFragment.FRAGMENTTYPE.INFO.ordinal()){
			// With no stored time, the default empty string is sent.
			String lastUpdateTime = SharedPreferencesUtil.getStringValueByKey(KEY_LAST_UPDATE_TIME, "");
			// mWebService is passed as both callback arguments; results come back to onSuccess or
			// onFailed, tagged with the method name.
			KLApplication.getInstance().doRequest(mContext,DynamicWebInterface.METHOD_GET_HV_DYNAMIC_LIST,
					DynamicWebParam.paramGetHvDynamicList,
					new String[]{lastUpdateTime},
					mWebService, mWebService);
		}
		else if(type == MainDynamicFragment.FRAGMENTTYPE.CALL.ordinal()){
		}else if(type == MainDynamicFragment.FRAGMENTTYPE.CHAT.ordinal()){
			onComplete(SQLCallBackType.defaultType);
		}
		
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if(mTag.equals(DynamicWebInterface.METHOD_GET_HV_DYNAMIC_LIST)){
			if (response.getContent() != null) {
				// The response message is saved as the next lastGetTime before parsing, so the
				// stored time advances even when the list turns out null; a null message is stored
				// as an empty string.
				SharedPreferencesUtil.setStringValueByKey(KEY_LAST_UPDATE_TIME, response.getMsg() == null?"":response.getMsg());

				// This local Type variable shadows the int field type for the rest of the block.
				Type type = new TypeToken<ArrayList<MciHvDynamicItem>>(){}.getType();
		        // The cast on the next line relies on this call leaving the response content as
		        // ArrayList<MciHvDynamicItem>, matching the TypeToken.
		        RequestHelper.pharseZipResult(response,type);
				final ArrayList<MciHvDynamicItem> list = (ArrayList<MciHvDynamicItem>) response.getContent();
				if (list != null) {
					// The database write runs off the UI thread; this fragment is passed as the
					// SQLiteCallBack, so the manager can report through onComplete, which posts
					// its own UI work.
					new Thread(){
		                @Override
		                public void run() {
							NoticeSQLManager.getInstance().insertOrUpdateNotice(list,DynamicFragment.this);
		                }
		            }.start();
				}else{
					// Without a parsed list, existing database rows are still shown.
					onComplete(SQLCallBackType.defaultType);
				}
			}else{
				onComplete(SQLCallBackType.defaultType);
			}
		}
		
		// Runs for every tag, so the refresh spinner stops whatever request completed.
		isLoading = false;
		listView.onRefreshComplete();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
        // A failure toast appears only for the dynamic-list request and only when it carries a
        // message.
        if (mTag.equals(DynamicWebInterface.METHOD_GET_HV_DYNAMIC_LIST) && errorMsg != null) {
			ToastUtils.showMessage(errorMsg);
        }
		isLoading = false;
		listView.onRefreshComplete();
		// Failure also leaves the loading state, with the same container flags used once data is
		// shown.
		setContainerViewVisible(false, false, true);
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

	@Override
	public void onComplete(SQLCallBackType callType) {
		// Skipped until lazyLoad has built the list, because listAdapter would not exist yet.
		if(isFirst){
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setContainerViewVisible(false, false, true);
					ArrayList<MciHvDynamicItem> list = new ArrayList<MciHvDynamicItem>();

					if(type == MainDynamicFragment.FRAGMENTTYPE.INFO.ordinal()){
						// This database query runs on the UI thread inside the posted Runnable.
						list = NoticeSQLManager.getInstance().queryListByGroup();
					}
					else if(type == MainDynamicFragment.FRAGMENTTYPE.CALL.ordinal()){
					}else if(type == MainDynamicFragment.FRAGMENTTYPE.CHAT.ordinal()){
						list = ConversationSqlManager.getInstance().getConversationsEntry();
					}

					// 发送赋值广播
					Intent intent = new Intent();
					// Each reload broadcasts ACTION_TIPS_COUNT with no extras, so its listeners
					// can recount.
					intent.setAction(AppMainActivity.ACTION_TIPS_COUNT);
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

					// A null or empty list shows the tips image; the CALL type always gets an
					// empty list here.
					if (list == null || list.size() == 0)
						getBaseContainerView().getTipsImageView().setVisibility(View.VISIBLE);
					else
						getBaseContainerView().getTipsImageView().setVisibility(View.GONE);

					listAdapter.notifyDataSetChanged(list);
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Only one pull request runs at a time; further pulls are ignored until a response
		// arrives.
		if(!isLoading){
			isLoading = true;
			listView.setRefreshing();
			getDynamicList();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {

	}
}
