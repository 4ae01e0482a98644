/*
 * Wraps the platform TimePicker in a frame. TimePickerDialog seeds it with setTime before showing
 * and reads getHours and getMinutes when OK is pressed. Its methods are package-private, so only
 * that dialog drives it.
 */
package com.KnowingLife.Core.Widget.DateTimePicker.Time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

/**
 * The time face of a TimePickerDialog, on the platform's time picker.
 */
public class RadialPickerLayout extends FrameLayout {

	private final TimePicker mTimePicker;

	public RadialPickerLayout(Context context) {
		super(context);
		mTimePicker = new TimePicker(context);
		addView(mTimePicker);
	}

	/**
	 * hourOfDay is 0–23 in both modes; the 12-hour mode changes only how the hour is shown.
	 */
	void setTime(int hourOfDay, int minute, boolean is24HourMode) {
		mTimePicker.setIs24HourView(is24HourMode);
		mTimePicker.setCurrentHour(hourOfDay);
		mTimePicker.setCurrentMinute(minute);
	}

	/**
	 * Returns 0–23 whatever the display mode, e.g. 15 for 3 PM.
	 */
	int getHours() {
		return mTimePicker.getCurrentHour();
	}

	int getMinutes() {
		return mTimePicker.getCurrentMinute();
	}
}
