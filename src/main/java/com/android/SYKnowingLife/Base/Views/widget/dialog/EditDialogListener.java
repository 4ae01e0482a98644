package com.android.SYKnowingLife.Base.Views.widget.dialog;

public interface EditDialogListener {

	/**
	 * Can be called more than once per confirmation. SmsBackDialog sends the content first, then
	 * the days.
	 */
	public void onEditSure(String value);
	
	public void onEditCancel();
}
