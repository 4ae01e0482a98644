/*
 * Adds a setter for the chosen index, so a caller can preselect an item before show() builds the
 * dialog from it.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Context;

import java.util.List;

/**
 * The single-choice dialog with a choice set before it shows.
 */
public class JoinSiteSingleChoiceDialog extends SingleChoiceDialog {

	public JoinSiteSingleChoiceDialog(Context context, List<String> list) {
		super(context, list);
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
