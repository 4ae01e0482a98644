/*
 * Holds a menu entry that never changes after construction; which constructor is used decides
 * where the text comes from.
 */
package com.KnowingLife.Core.Widget.PopupWindow;

import android.content.Context;

/**
 * An entry of a PopupMenu: its text (a string resource or a string), its icon and the id the
 * click handler tells entries apart by.
 */
public class ContentIcon {

	private final int mTextId;
	private final String mText;
	private final int mIconId;
	private final int mId;

	public ContentIcon(int textId, int iconId, int id) {
		mTextId = textId;
		mText = null;
		mIconId = iconId;
		mId = id;
	}

	public ContentIcon(String text, int iconId, int id) {
		// 0 marks "no resource"; getText never reads it because mText is set.
		mTextId = 0;
		mText = text;
		mIconId = iconId;
		mId = id;
	}

	/**
	 * A string given to the constructor wins; otherwise the resource is looked up, so a text-id
	 * entry needs a Context.
	 */
	String getText(Context context) {
		return mText != null ? mText : context.getString(mTextId);
	}

	int getIconId() {
		return mIconId;
	}

	int getId() {
		return mId;
	}
}
