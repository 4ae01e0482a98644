/*
 * Shows plain texts as single-choice rows. One adapter is both the list's row source and its click
 * listener, so a tap moves the check.
 */
package com.android.SYKnowingLife.Base.Views.widget.dialog;

import android.content.Context;

import com.android.KnowingLife.xfxc.zhct.R;

import java.util.List;

/**
 * Single-choice dialog over plain texts (the group permission levels of a joining member).
 */
public class JoinIsGroupSiteSingleChoiceDialog extends AbstractChoickDialogUserGroup<String> {
	private UserGroupSingleChoicAdapter<String> mSingleChoicAdapter;

	public JoinIsGroupSiteSingleChoiceDialog(Context context, List<String> list) {
		super(context, list);
		mSingleChoicAdapter = new UserGroupSingleChoicAdapter<String>(mContext, mList, R.drawable.selector_checkbox2);
		mListView.setAdapter(mSingleChoicAdapter);
		mListView.setOnItemClickListener(mSingleChoicAdapter);
	}

	/**
	 * Returns the checked row's index; this is 0 if the user never tapped a row, even when the
	 * list is empty.
	 */
	public int getSelectItem() {
		return mSingleChoicAdapter.getSelectItem();
	}
}
