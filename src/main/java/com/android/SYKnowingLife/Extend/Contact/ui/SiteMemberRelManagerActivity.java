/*
 * Lists the relations of one site member, passed in through the intent, and lets the user delete a
 * relation or edit its memo. Each change is first posted to the web service. The matching
 * onSuccess branch then writes the same change to the local contact database and reloads the list
 * from it. The isLoading flag allows only one request at a time. delSiteMemberRelItem and
 * updateSiteMemberRelItem remember which item the pending request is about, so the response can be
 * applied to the database.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberRelManagerAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.User.view.EditDialog;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberRelManagerActivity extends BaseActivity {
	public static final String SHOW_MEMBER_RELMANAGER_INFORMATION = "site_member_relmanager_activity_show";
	/**
	 * Set when a post starts and cleared in onSuccess or onFailed. While it is true, further
	 * delete or memo posts are dropped without notice.
	 */
	private boolean isLoading = false;
	private AppBaseDialog mNormalDialog;
	private ListView siteMemberRelListView;
	private SiteMemberRelManagerAdapter siteMemberRelManagerAdapter;
	private List<SiteMemberRelItem> siteMemberRelList;
	private SiteMemberDetail mbDetailItem;
	private EditDialog mDialog;
	/**
	 * Item whose deletion was last posted; onSuccess removes exactly this item from the local
	 * database.
	 */
	private SiteMemberRelItem delSiteMemberRelItem;
	/**
	 * Reused for every delete and cleared first, so the request always carries exactly one slave
	 * id.
	 */
	private List<String> delSlaveSMID;
	private SiteMemberRelItem updateSiteMemberRelItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData sets the adapter on the ListView found there
		// and fills the lists created there.
		initView();
		initData();
		setTitleBarText("",getResources().getString(R.string.site_member_relative_manager_name), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}

	private void initView() {
		View view = loadContentView(R.layout.site_member_relative_manage_layout);
		siteMemberRelList = new ArrayList<SiteMemberRelItem>();
		delSlaveSMID = new ArrayList<String>();
		delSiteMemberRelItem = new SiteMemberRelItem();
		updateSiteMemberRelItem = new SiteMemberRelItem();
		// Its member id and site code are the keys used to reload the relation list from the
		// database after each successful post.
		mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra("DetailItem");
		siteMemberRelListView = (ListView) view.findViewById(R.id.site_member_relative_manager_listview);
	}

	private void initData() {
		// Replaces the empty list made in initView. If the extra is absent or empty, no adapter is
		// created and the list stays blank.
		siteMemberRelList = (ArrayList<SiteMemberRelItem>) getIntent().getSerializableExtra(SHOW_MEMBER_RELMANAGER_INFORMATION);
		if (siteMemberRelList != null && siteMemberRelList.size() >0){
			siteMemberRelManagerAdapter = new SiteMemberRelManagerAdapter(SiteMemberRelManagerActivity.this, siteMemberRelList);
			siteMemberRelListView.setAdapter(siteMemberRelManagerAdapter);
			siteMemberRelManagerAdapter.setClick(new SiteMemberRelManagerAdapter.SiteMemberRelWidgetClick() {
				@Override
				public void onDeleteSiteMemberRel(final int position) {
					// Deletion is posted only from the positive button; the negative button just
					// closes the dialog.
					mNormalDialog = new AppBaseDialog(SiteMemberRelManagerActivity.this, "提示", R.style.MyDialog, "确定要删除吗？", "确定", "取消", new AppBaseDialog.DialogListener() {
						@Override
						public void onPositive() {
							SiteMemberRelItem siteMemberRelItem = siteMemberRelList.get(position);
							delSiteMemberRelItem = siteMemberRelItem;
							// Passing null as the add list and a one-element delete list makes the
							// request only remove this single relation.
							delSlaveSMID.clear();
							delSlaveSMID.add(siteMemberRelItem.getFSlaveSMID());
							postSiteMemberRel(siteMemberRelItem.getFSCode(), siteMemberRelItem.getFMainSMID(), null, delSlaveSMID);
						}
						@Override
						public void onNegative() {
							mNormalDialog.dismiss();
						}
					});
					mNormalDialog.show();
				}
				
				@Override
				public void onChangeMemo(int position) {
					SiteMemberRelItem siteMemberRelItem = siteMemberRelList.get(position);
					updateSiteMemberRelItem = siteMemberRelItem;
					updateSiteMemberRelMemo();
				}
			});
			siteMemberRelManagerAdapter.notifyDataSetChanged();
		}
	}
	
	private void updateSiteMemberRelMemo(){
		// A memo of "无" is shown as an empty field, so the user edits from blank rather than from
		// that text.
		mDialog = new EditDialog(SiteMemberRelManagerActivity.this, R.style.MyDialog, getString(R.string.site_member_rel_memo_change), "请输入关系备注:",
				updateSiteMemberRelItem.getFMemo().equals("无") ? "" : updateSiteMemberRelItem.getFMemo(), new EditDialogListener() {
					@Override
					public void onEditSure(String content) {
						postSiteMemberRelMemo(updateSiteMemberRelItem.getFMainSMID(), updateSiteMemberRelItem.getFSlaveSMID(), content);
						// The edited text is stored on the shared item so that onSuccess writes
						// the new memo to the database through updateSiteMemberRelItem.
						updateSiteMemberRelItem.setFMemo(content);
						mDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}
	
	/**
	 * The tag "PostSiteMemberRel" selects the delete branch in onSuccess. The value order must
	 * match the parameter names in ContactWebParam.paraPostSiteMemberRel.
	 */
	private void postSiteMemberRel(String siteCode, String mainSMID, List<String> slaveSMID, List<String> delSlaveSMID) {
		if (!isLoading) {
			isLoading = true;
			// This progress dialog is dismissed in onSuccess or onFailed, together with clearing
			// isLoading.
			showDialogByStr(getString(R.string.site_string_deleting));
			Object[] arrParaValues = new Object[] { siteCode, mainSMID,slaveSMID,delSlaveSMID };
			KLApplication.getInstance().doRequest(mContext, "PostSiteMemberRel",
					ContactWebParam.paraPostSiteMemberRel, arrParaValues, mWebService, mWebService);
		}
	}
	
	private void postSiteMemberRelMemo(String mainSMID, String slaveSMID, String memo) {
		if (!isLoading) {
			isLoading = true;
			showDialogByStr(getString(R.string.site_string_updatmemoing));
			// The values follow the order of ContactWebParam.paraPostSiteMemberRelMemo: main id,
			// slave id, new memo.
			Object[] arrParaValues = new Object[] { mainSMID, slaveSMID, memo };
			KLApplication.getInstance().doRequest(mContext,
					"PostSiteMemberRelMemo", ContactWebParam.paraPostSiteMemberRelMemo,
					arrParaValues, mWebService, mWebService);
		}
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

	/**
	 * Applies the confirmed change locally according to the tag. Both branches then rebuild the
	 * list from the database, so the screen always shows the stored state.
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostSiteMemberRel")) {
			if (delSiteMemberRelItem != null){
				ContactSQLManager.getInstance().deleteSiteMemberRel(delSiteMemberRelItem);
			}
			ToastUtils.showMessage(getResources().getString(R.string.string_del_relationship_suc));
		} else if (mTag.equals("PostSiteMemberRelMemo")){
			if (updateSiteMemberRelItem != null){
				ContactSQLManager.getInstance().updateSiteMemberRel(updateSiteMemberRelItem);
			}
			ToastUtils.showMessage(getResources().getString(R.string.string_change_memo_suc));
		}
		// Reloads every relation of the member whose detail opened this screen, in that member's
		// site.
		getSiteMemberRelFromDB(mbDetailItem.getFSMID(),mbDetailItem.getFSCode());
		dimissDialog();
		// Cleared last, after the reload, so no new post can start while the list is being
		// replaced.
		isLoading = false;
	}
	
	/**
	 * The fresh list replaces the field, so positions reported by later adapter callbacks index
	 * into the same list the adapter shows.
	 */
	private void getSiteMemberRelFromDB(String FMainSMID, String FSCode){
		siteMemberRelList.clear();
		siteMemberRelList = ContactSQLManager.getInstance().getSiteMemberRelListItem(FMainSMID, FSCode);
		siteMemberRelManagerAdapter.setSiteMemberRelList(siteMemberRelList);
		siteMemberRelManagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A null message shows no toast, but the dialog is still closed and the guard released.
		if (errorMsg != null) {
			ToastUtils.showMessage(errorMsg);
		}
		dimissDialog();
		isLoading = false;
	}
}
