/*
 * Fills the list view from AbstractChoickDialogUserGroup with a single-choice adapter over its
 * user groups. The same adapter also handles item clicks. The chosen index comes from
 * getSelectItem.
 */
package com.android.SYKnowingLife.Base.Views.widget.dialog;

import android.content.Context;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteUserGroup;

import java.util.List;

public class UserGroupSingleChoiceDialog extends AbstractChoickDialogUserGroup {
	private UserGroupSingleChoicAdapter<MciSiteUserGroup> mSingleChoicAdapter;

	public UserGroupSingleChoiceDialog(Context context, List<MciSiteUserGroup> list) {
		super(context, list);
		// Runs after super, which must have set mContext, mList and mListView.
		initData();
	}

	protected void initData() {
		mSingleChoicAdapter = new UserGroupSingleChoicAdapter<MciSiteUserGroup>(mContext, mList, R.drawable.selector_checkbox2);
		mListView.setAdapter(mSingleChoicAdapter);
		mListView.setOnItemClickListener(mSingleChoicAdapter);

	}

	/**
	 * Forwards to the adapter, the only place the selection is kept.
	 */
	public int getSelectItem() {
		return mSingleChoicAdapter.getSelectItem();
	}
}
