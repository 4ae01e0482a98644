/*
 * newInstance stores the listener, the starting time and the 24-hour flag in fields.
 * onCreateDialog builds a RadialPickerLayout seeded from them inside an AlertDialog with OK and
 * Cancel. OK copies the picker's time back into the fields, then tells the listener. Cancel only
 * dismisses, so the fields keep the earlier time.
 */
package com.KnowingLife.Core.Widget.DateTimePicker.Time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A dialog to pick a time of day; on OK the chosen time goes to the OnTimeSetListener and is
 * where the next showing starts.
 */
public class TimePickerDialog extends DialogFragment {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener mCallback;
	private int mHourOfDay;
	private int mMinute;
	private boolean mIs24HourMode;

	public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
			boolean is24HourMode) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.mCallback = callback;
		dialog.mHourOfDay = hourOfDay;
		dialog.mMinute = minute;
		dialog.mIs24HourMode = is24HourMode;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A fresh picker is made every time the dialog is created, seeded from the fields rather
		// than from a previous picker.
		final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
		picker.setTime(mHourOfDay, mMinute, mIs24HourMode);
		return new AlertDialog.Builder(getActivity())
				.setView(picker)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saved before the callback so the next showing starts here, even when no
						// listener is set.
						mHourOfDay = picker.getHours();
						mMinute = picker.getMinutes();
						// A dialog the system brought back after a restart has lost its listener.
						if (mCallback != null) {
							mCallback.onTimeSet(picker, mHourOfDay, mMinute);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
