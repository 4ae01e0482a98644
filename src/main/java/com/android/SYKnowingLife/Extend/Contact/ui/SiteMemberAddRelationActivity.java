/*
 * Shows members of the current site who are not yet related to a chosen member, searches them by
 * keyword, and lets the user tick several to link to that member. Each text change hands the
 * keyword to a background HandlerThread, which queries the local database and passes the result
 * list back to the UI-thread handler LoadHandler, which refills the list shown by the adapter.
 * Confirming builds relation rows in both directions, posts the related ids to the server, and
 * writes the rows to the local database only after the request succeeds. The isLoading flag stops
 * a second upload while one is pending.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.ClearEditText;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberRelListAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberAddRelationActivity extends BaseActivity {
	public final static String SHOW_SITE_MEMBER_ADDRELATION = "site_member_addrelation_activity_show";
	/**
	 * Member the new relations are added to, passed in as a Serializable extra under
	 * SHOW_SITE_MEMBER_ADDRELATION; every relation row and server request uses its FSMID and
	 * FSCode.
	 */
	private SiteMemberDetail mbDetailItem;// 关联人

	// 页面控件
	private Button butAddButton;
	private ListView siteMemberNoRelListView;
	private ClearEditText mClearEditText;
	private boolean isLoading;

	/**
	 * Kept in step with selectedFSMID on each row click; the add button's count and the rows sent
	 * to the server come from this list.
	 */
	private ArrayList<SiteMemberDetail> selectedSiteMemArrayList;// 已被选中的成员列表
	/**
	 * Shared by reference with the list adapter, so additions and removals here are visible to it
	 * without being passed again.
	 */
	private ArrayList<String> selectedFSMID;// 已被选中的成员id列表
	/**
	 * Rebuilt on each confirm tap and read in onSuccess, so it must still hold the rows of the
	 * request that just completed.
	 */
	private ArrayList<SiteMemberRelItem> siteMemberRelItems;// 同步到数据库的关系人列表
	/**
	 * The adapter's backing list; it is changed only on the UI thread, by the text watcher and by
	 * LoadHandler, and always followed by notifyDataSetChanged.
	 */
	private List<SiteMemberDetail> siteMemberNoReList;// 通过sql语句筛选出不是关联人的成员列表
	private List<String> slaveSMIDList;// 依据web api，发送给服务器的关系人id列表

	// 页面适配器
	private SiteMemberRelListAdapter siteMemberRelListAdapter;

	private SearchNoRelativeMemberThread mSearchNoRelativeMemberThread;
	private static final String THREAD_NAME = "siteMemberAddRelationActivity";// 搜索子线程名称

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(SHOW_SITE_MEMBER_ADDRELATION);
		// Order matters: initData creates the lists and starts the search thread, initView hands
		// those lists to the adapter, and initEditText finds the search box in the layout loaded
		// by initView.
		initData();
		initView();
		initEditText();
	}

	/**
	 * @Function
	 * @Description 初始话输入框及监听
	 */
	private void initEditText() {
		mClearEditText = (ClearEditText) findViewById(R.id.et_msg_search);
		// 设置输入框内容变化监听器
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Clearing the box empties the result list directly on the UI thread instead of
				// asking the search thread for an empty-keyword query.
				if (TextUtils.isEmpty(str)) {
					siteMemberNoReList.clear();
					siteMemberRelListAdapter.notifyDataSetChanged();
				} else {
					mSearchNoRelativeMemberThread.requestSiteSearch(str);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * @Function
	 * @Description 初始化数据
	 */
	private void initData() {
		siteMemberNoReList = new ArrayList<SiteMemberDetail>();
		selectedSiteMemArrayList = new ArrayList<SiteMemberDetail>();
		selectedFSMID = new ArrayList<String>();
		siteMemberRelItems = new ArrayList<SiteMemberRelItem>();
		slaveSMIDList = new ArrayList<String>();

		/** 创建线程搜索非关联人列表 **/
		if (mSearchNoRelativeMemberThread == null) {
			mSearchNoRelativeMemberThread = new SearchNoRelativeMemberThread(THREAD_NAME);
			mSearchNoRelativeMemberThread.start();
		}
	}

	/**
	 * @Function
	 * @Description 初始化控件
	 */
	private void initView() {
		View view = loadContentView(R.layout.site_member_add_relation);
		butAddButton = (Button) view.findViewById(R.id.site_member_add_relation_butReAdd);
		siteMemberNoRelListView = (ListView) view.findViewById(R.id.site_member_add_relation_listview);
		siteMemberRelListAdapter = new SiteMemberRelListAdapter(this, siteMemberNoReList, selectedFSMID);
		siteMemberNoRelListView.setAdapter(siteMemberRelListAdapter);
		siteMemberNoRelListView.setTextFilterEnabled(true);
		siteMemberNoRelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.site_member_rel_list_item_cb);
				// 切换checkbox选中状态
				checkBox.toggle();

				// The position indexes siteMemberNoReList, the same list the adapter draws from,
				// so the row clicked and the member looked up match.
				SiteMemberDetail siteMemberDetailItem = siteMemberNoReList.get(position);

				if (checkBox.isChecked()) {
					selectedFSMID.add(siteMemberDetailItem.getFSMID());
					selectedSiteMemArrayList.add(siteMemberDetailItem);
				} else {
					selectedFSMID.remove(siteMemberDetailItem.getFSMID());
					selectedSiteMemArrayList.remove(siteMemberDetailItem);
				}
				// The label is the confirm string followed by the count in brackets; with two
				// members ticked it ends in "(2)".
				butAddButton.setText(getString(R.string.btn_sure) + "(" + selectedSiteMemArrayList.size() + ")");
			}

		});
		butAddButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 隐藏键盘
				hideIMM();
				// Ignored while an upload is pending, so repeated taps send only one request.
				if (isLoading) {
					return;
				}
				// Both lists are cleared first so a retry after a failed upload does not keep the
				// rows from the previous attempt.
				siteMemberRelItems.clear();
				slaveSMIDList.clear();
				for (SiteMemberDetail siteMemberDetailItem : selectedSiteMemArrayList) {
					SiteMemberRelItem siteMemberRelItem = new SiteMemberRelItem();
					siteMemberRelItem.setFMainSMID(mbDetailItem.getFSMID());
					siteMemberRelItem.setFName(siteMemberDetailItem.getFName());
					siteMemberRelItem.setFOrderNo(siteMemberDetailItem.getFOrderNo());
					siteMemberRelItem.setFSCode(mbDetailItem.getFSCode());
					siteMemberRelItem.setFSlaveHeadURL(siteMemberDetailItem.getFHeadURL());
					siteMemberRelItem.setFSlaveSMID(siteMemberDetailItem.getFSMID());
					siteMemberRelItems.add(siteMemberRelItem);
					slaveSMIDList.add(siteMemberDetailItem.getFSMID());

					// Each selected member yields a second row with the roles swapped; with main
					// member A and selections B and C the rows are A→B, B→A, A→C, C→A, while
					// slaveSMIDList holds only B and C.
					SiteMemberRelItem siteMemberRelItem2 = new SiteMemberRelItem();
					siteMemberRelItem2.setFMainSMID(siteMemberDetailItem.getFSMID());
					siteMemberRelItem2.setFName(mbDetailItem.getFName());
					siteMemberRelItem2.setFOrderNo(mbDetailItem.getFOrderNo());
					siteMemberRelItem2.setFSCode(mbDetailItem.getFSCode());
					siteMemberRelItem2.setFSlaveHeadURL(mbDetailItem.getFHeadURL());
					siteMemberRelItem2.setFSlaveSMID(mbDetailItem.getFSMID());
					siteMemberRelItems.add(siteMemberRelItem2);
				}

				if (selectedSiteMemArrayList.size() > 0) {
					// Only the main member and the related ids go to the server; the null argument
					// means no relations are deleted.
					postSiteMemberRel(mbDetailItem.getFSCode(), mbDetailItem.getFSMID(), slaveSMIDList, null);
				} else {
					Toast.makeText(SiteMemberAddRelationActivity.this, R.string.string_add_relationship_no_data, Toast.LENGTH_SHORT).show();
				}
			}
		});

		setTitleBarText("", getString(R.string.site_member_detail_info_add_relation), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}

	/**
	 * @Function
	 * @Description 隐藏虚拟键盘
	 */
	private void hideIMM() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
	}

	/**
	 * 
	 * @Function
	 * @Description 构造请求参数再进入onSuccess获取上传服务器结果
	 * @param siteCode
	 *            当前站点编码
	 * @param mainSMID
	 *            主成员id
	 * @param slaveSMID
	 *            创建关系的成员的id（关系人id列表）
	 * @param delSlaveSMID
	 *            删除关系的成员的id
	 */
	private void postSiteMemberRel(String siteCode, String mainSMID, List<String> slaveSMID, List<String> delSlaveSMID) {
		if (!isLoading) {
			isLoading = true;
			showDialogByStr(getString(R.string.string_uploading));
			Object[] arrParaValues = { siteCode, mainSMID, slaveSMID, delSlaveSMID };
			// The values are positional and follow the parameter names in paraPostSiteMemberRel;
			// the reply arrives in onSuccess or onFailed with the tag "PostSiteMemberRel".
			KLApplication.getInstance().doRequest(mContext, "PostSiteMemberRel", ContactWebParam.paraPostSiteMemberRel, arrParaValues, mWebService, mWebService);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSearchNoRelativeMemberThread != null) {
			// Quitting ends the search thread's looper when the screen closes; searches still
			// queued are not run.
			mSearchNoRelativeMemberThread.quit();
			mSearchNoRelativeMemberThread = null;
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostSiteMemberRel")) {
			/** 更新数据库 **/
			showDialogByStr(getString(R.string.string_just_waiting));
			if (!siteMemberRelItems.isEmpty() && siteMemberRelItems != null) {
				// The local relation table is updated only after the server accepts the request,
				// then the screen closes.
				ContactSQLManager.getInstance().insertOrUpdateSiteMemberRel(siteMemberRelItems);
			}
			Toast.makeText(this, getString(R.string.string_add_relationship_suc), Toast.LENGTH_LONG).show();
			dimissDialog();
			finish();
		}
		// Reset for any tag, so a later tap on the add button can start a new upload.
		isLoading = false;
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (errorMsg != null) {
			ToastUtils.showMessage(errorMsg);
		}
		dimissDialog();
		isLoading = false;
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	// 异步加载数据
	private Handler LoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			siteMemberNoReList.clear();
			siteMemberNoReList.addAll((List<SiteMemberDetail>) msg.obj);
			siteMemberRelListAdapter.notifyDataSetChanged();
		}
	};

	// 搜索非关系人列表
	class SearchNoRelativeMemberThread extends HandlerThread implements Handler.Callback {
		private Handler mSearchThreadHandler;
		public static final int SEARCH_SITE_RELATIVE = 0;// 查找关系人

		public SearchNoRelativeMemberThread(String name) {
			super(name);
		}

		/**
		 * 
		 * @Function
		 * @Description 请求搜索非关系人
		 */
		public void requestSiteSearch(String conditions) {
			if (mSearchThreadHandler == null) {
				// Created lazily on first search because getLooper waits until the started thread
				// has a looper.
				mSearchThreadHandler = new Handler(getLooper(), this);
			}
			// Dropping queued searches means only the latest keyword is searched when typing
			// outpaces the database; if "ab" is still waiting when "abc" arrives, only "abc" runs.
			mSearchThreadHandler.removeMessages(SEARCH_SITE_RELATIVE);
			Message message = mSearchThreadHandler.obtainMessage();
			message.obj = conditions;
			message.what = SEARCH_SITE_RELATIVE;
			mSearchThreadHandler.sendMessage(message);
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SEARCH_SITE_RELATIVE:
				String skey = (String) msg.obj;
				Message message = new Message();
				// The query runs on this worker thread; the resulting list travels to the UI
				// thread as the message object.
				message.obj = getSearchNoRelativeMember(skey);
				LoadHandler.sendMessage(message);
				break;
			default:
				break;
			}
			return true;
		}

		/**
		 * 
		 * @Function
		 * @Description 本地关键字非关系人成员搜索
		 * @param skey
		 *            搜索关键字
		 */
		private List<SiteMemberDetail> getSearchNoRelativeMember(String skey) {
			List<SiteMemberDetail> siteMemberDetails = new ArrayList<SiteMemberDetail>();

			if (siteMemberDetails == null || siteMemberDetails.isEmpty()) {
				// Asks the database for site members matching skey that are not already related to
				// the main member, identified by its FSMID.
				siteMemberDetails = ContactSQLManager.getInstance().getSiteMemberNotRelListData(skey, mbDetailItem.getFSMID());
			}
			return siteMemberDetails;
		}
	}

}
