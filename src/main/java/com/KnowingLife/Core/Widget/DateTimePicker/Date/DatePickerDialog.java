/*
 * newInstance stores the listener and the starting date in fields, and onCreateDialog builds the
 * platform date dialog from them. When the user sets a date, the fields are updated before the
 * listener is told. This way, the same fragment shown again opens on the last chosen date. The
 * listener receives this fragment, not the platform dialog.
 */
package com.KnowingLife.Core.Widget.DateTimePicker.Date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

/**
 * A dialog to pick a date on the platform's date picker; the chosen date (month from 0, as in
 * Calendar) goes to the OnDateSetListener and is where the next showing starts.
 */
public class DatePickerDialog extends DialogFragment {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * Set only by newInstance, so it is null in a fragment the system recreated.
	 */
	private OnDateSetListener mCallBack;
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * monthOfYear counts from 0, e.g. 0 for January and 11 for December.
	 */
	public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.mCallBack = callBack;
		dialog.mYear = year;
		dialog.mMonth = monthOfYear;
		dialog.mDay = dayOfMonth;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Stored so the next onCreateDialog of this fragment starts on the chosen date,
				// whether or not a listener is set.
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				// A dialog the system brought back after a restart has lost its listener.
				if (mCallBack != null) {
					mCallBack.onDateSet(DatePickerDialog.this, year, monthOfYear, dayOfMonth);
				}
			}
		}, mYear, mMonth, mDay);
	}
}
