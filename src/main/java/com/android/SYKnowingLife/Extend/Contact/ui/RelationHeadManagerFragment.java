/*
 * Shows the relations of the member currently open in SiteMemberDetailInfoActivity as head images
 * in a one-row grid, and lets the user delete a relation. onCreateView publishes this instance
 * through a static field, takes the member from the activity's static instance and builds the
 * adapter. onResume then loads the relations from the local database and widens the grid to one
 * column per item. A long press enters remove mode; in that mode, tapping an item posts a
 * "PostSiteMemberRel" deletion to the server, and tapping outside the items toggles the mode. On
 * success the local row is deleted and the grid reloaded, and isLoading blocks a second request
 * until a callback resets it.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.KLGridView;
import com.android.SYKnowingLife.Extend.Contact.Adapter.HeadImageGridViewAdapter;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class RelationHeadManagerFragment extends BaseFragment {

	private KLGridView gridView;
	private LinearLayout ll_gridtableLayout;
	private boolean removeState = false;

	/**
	 * Set in onCreateView, so getInstance returns null until this fragment's view has been created
	 * once.
	 */
	private static RelationHeadManagerFragment relationHeadManagerFragment;
	private SiteMemberDetail mbDetailItem;
	private List<SiteMemberRelItem> siteMemberRelList;
	private HeadImageGridViewAdapter adapter;
	/**
	 * Reused for every request and cleared first, so each request carries exactly one slave id.
	 */
	private List<String> delSlaveSMID;
	private ProgressDialog progressDialog;
	private boolean isLoading;
	/**
	 * Holds the item whose deletion is in progress, so onSuccess can remove the same row locally.
	 */
	private SiteMemberRelItem delSiteMemberRelItem;

	public List<SiteMemberRelItem> getSiteMemberRelList() {
		return siteMemberRelList;
	}

	public void setSiteMemberRelList(List<SiteMemberRelItem> siteMemberRelList) {
		this.siteMemberRelList = siteMemberRelList;
	}

	public static RelationHeadManagerFragment getInstance() {
		return relationHeadManagerFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Requires onCreateView to have run first, because it uses mbDetailItem and adapter.
		getSiteMemberRelFromDB(mbDetailItem.getFSMID(), mbDetailItem.getFSCode());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		relationHeadManagerFragment = this;
		View view = inflater.inflate(R.layout.site_member_detail_item_relation_gridview, null);
		gridView = (KLGridView) view.findViewById(R.id.myGrid);
		gridView.setSelector(new ColorDrawable(0));
		mbDetailItem = SiteMemberDetailInfoActivity.getInstance().getMbDetailItem();
		siteMemberRelList = new ArrayList<SiteMemberRelItem>();
		delSlaveSMID = new ArrayList<String>();
		delSiteMemberRelItem = new SiteMemberRelItem();
		adapter = new HeadImageGridViewAdapter(getActivity(), siteMemberRelList, mbDetailItem, removeState);
		gridView.setAdapter(adapter);
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				HeadImageGridViewAdapter adapter = (HeadImageGridViewAdapter) gridView.getAdapter();
				// Only positions below getSize map to relation items, so a long press on a later
				// cell leaves remove mode unchanged.
				if (position < adapter.getSize()) {
					removeState = true;
					adapter.setRemoveState(removeState);
					adapter.notifyDataSetChanged();
				}
				return true;
			}

		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HeadImageGridViewAdapter adapter = (HeadImageGridViewAdapter) gridView.getAdapter();
				if (removeState) {
					if (position >= adapter.getSize()) {
						removeState = !removeState;
						adapter.setRemoveState(removeState);
						adapter.notifyDataSetChanged();
					} else {
						SiteMemberRelItem siteMemberRelItem = siteMemberRelList.get(position);
						delSiteMemberRelItem = siteMemberRelItem;
						delSlaveSMID.clear();
						delSlaveSMID.add(siteMemberRelItem.getFSlaveSMID());
						// null is passed for the slave id list, so the request carries only the id
						// to delete.
						postSiteMemberRel(siteMemberRelItem.getFSCode(), siteMemberRelItem.getFMainSMID(), null,
								delSlaveSMID);

					}
				}

			}

		});
		gridView.setOnTouchInvalidPositionListener(new KLGridView.OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {

				// A touch that hits no item toggles remove mode, whichever mode is current.
				removeState = !removeState;
				adapter.setRemoveState(removeState);
				adapter.notifyDataSetChanged();
				return false;
			}

		});

		return view;
	}

	private void postSiteMemberRel(String siteCode, String mainSMID, List<String> slaveSMID, List<String> delSlaveSMID) {
		// While a request is pending, further taps are ignored until onSuccess or onFailed resets
		// the flag.
		if (!isLoading) {
			isLoading = true;
			progressDialog = ProgressDialog.show(getActivity(), null, "正在删除关系数据，请稍候...");
			// Values follow the order siteCode, mainSMID, slaveSMID, delSlaveSMID, matching the
			// parameter names passed alongside them.
			Object[] arrParaValues = { siteCode, mainSMID, slaveSMID, delSlaveSMID };
			KLApplication.getInstance().doRequest(mContext, "PostSiteMemberRel", ContactWebParam.paraPostSiteMemberRel,
					arrParaValues, mWebService, mWebService);

		}
	}

	private void getSiteMemberRelFromDB(String FMainSMID, String FSCode) {
		siteMemberRelList.clear();
		// The field is replaced by the list the database returns, so the adapter has to be given
		// the new reference next.
		siteMemberRelList = ContactSQLManager.getInstance().getSiteMemberRelListItem(FMainSMID, FSCode);
		adapter.setSiteMemberRelList(siteMemberRelList);
		adapter.notifyDataSetChanged();
		int count = adapter.getCount();
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		float density = outMetrics.density;
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Sizes the grid so every item fits in one row. For example, with density 2.0 and 3 items,
		// columnWidth is 136 px and the width is (136+5)*3+5 = 428 px.
		int columnWidth = (int) (68 * density);
		int SPACE = 5;
		int gridviewWidth = (columnWidth + SPACE) * count + SPACE;
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(count);
		gridView.setHorizontalSpacing(SPACE);
		gridView.setColumnWidth(columnWidth);
		params.width = gridviewWidth;
		gridView.setLayoutParams(params);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Only this tag updates data, but isLoading is reset for any tag.
		if (mTag.equals("PostSiteMemberRel")) {
			if (delSiteMemberRelItem != null) {
				// The local row is removed only after the server has reported success.
				ContactSQLManager.getInstance().deleteSiteMemberRel(delSiteMemberRelItem);
			}
			Toast.makeText(getActivity(), getActivity().getString(R.string.string_del_relationship_suc), Toast.LENGTH_LONG).show();
			getSiteMemberRelFromDB(mbDetailItem.getFSMID(), mbDetailItem.getFSCode());
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		isLoading = false;
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// On failure the local data and grid stay unchanged and no message is shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		isLoading = false;
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	protected void lazyLoad() {
	}

}
