/*
 * A ListView with one MonthView row per month, starting from the month of the init start date.
 * selectedCals holds either one day or a start day and a later end day. init must run first: it
 * resets state, sets the adapter and returns a FluentInitializer for the mode and an initial day.
 * Taps on selectable days go to onDayClicked, which updates selectedCals and redraws the months.
 * getSelectedDates expands the two ends into every day between them.
 */
package com.android.SYKnowingLife.Extend.Hotel.TimesSquare.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历列表：从 init 的起始日所在月到截止日所在月，每月一行。点第一天为入住日，再点一天为离店日，
 * getSelectedDates 返回两日之间（含两端）的每一天。截止日本身不可选。
 */
public class CalendarPickerView extends ListView {

	/**
	 * RANGE：选一段连续的日子。
	 */
	public enum SelectionMode {
		/**
		 * The only mode. onDayClicked extends a selection only in this mode.
		 */
		RANGE
	}

	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Background of the start and end days. COLOR_RANGE fills the days strictly between them.
	 */
	private static final int COLOR_SELECTED = Color.parseColor("#0E97E6");
	private static final int COLOR_RANGE = Color.parseColor("#BFE3F8");

	private final List<Calendar> months = new ArrayList<Calendar>();
	/**
	 * Holds 0, 1 or 2 midnight calendars. When there are two, the second is always later than the
	 * first.
	 */
	private final List<Calendar> selectedCals = new ArrayList<Calendar>();
	/**
	 * minCal is inclusive and maxCal exclusive in isSelectable. Both are set to midnight by dayOf.
	 */
	private Calendar minCal;
	private Calendar maxCal;
	private SelectionMode selectionMode = SelectionMode.RANGE;
	private final MonthAdapter adapter = new MonthAdapter();

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setCacheColorHint(Color.TRANSPARENT);
		setBackgroundColor(Color.WHITE);
	}

	public FluentInitializer init(Date minDate, Date maxDate) {
		minCal = dayOf(minDate);
		maxCal = dayOf(maxDate);
		selectedCals.clear();
		months.clear();
		// The month list starts on the first day of minCal's month.
		Calendar month = (Calendar) minCal.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		// A month is included while its first day is before maxCal. For example, min 10 Mar and
		// max 1 May give March and April only, while max 15 May adds May.
		while (month.before(maxCal)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		// The list shows nothing until this point, because months is empty before init.
		setAdapter(adapter);
		return new FluentInitializer();
	}

	public class FluentInitializer {
		public FluentInitializer inMode(SelectionMode mode) {
			selectionMode = mode;
			adapter.notifyDataSetChanged();
			return this;
		}

		/**
		 * 选中这一天，并滚到它所在的月。
		 */
		public FluentInitializer withSelectedDate(Date selectedDate) {
			Calendar day = dayOf(selectedDate);
			// A date outside the selectable range is ignored, and the selection is left unchanged.
			if (isSelectable(day)) {
				selectedCals.clear();
				selectedCals.add(day);
				adapter.notifyDataSetChanged();
				// Scrolls the list so the selected day's month is shown.
				setSelection(monthIndexOf(day));
			}
			return this;
		}
	}

	/**
	 * 按时间先后返回所选的每一天（零点）。
	 */
	public List<Date> getSelectedDates() {
		List<Date> dates = new ArrayList<Date>();
		if (selectedCals.isEmpty()) {
			return dates;
		}
		// The start is cloned so that walking forward does not move the stored day. A single
		// selected day yields one date; a 3rd-to-5th range yields the 3rd, 4th and 5th.
		Calendar day = (Calendar) selectedCals.get(0).clone();
		Calendar last = selectedCals.get(selectedCals.size() - 1);
		while (!day.after(last)) {
			dates.add(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/**
	 * 在对话框里显示后调用：把当前大小固定下来，翻到行数不同的月份时对话框不跟着变大变小。
	 */
	public void fixDialogDimens() {
		// Needs the view to have been measured and to have layout params, so it only works after
		// the dialog has laid it out.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = getMeasuredWidth();
		lp.height = getMeasuredHeight();
		setLayoutParams(lp);
		if (!selectedCals.isEmpty()) {
			setSelection(monthIndexOf(selectedCals.get(0)));
		}
	}

	private void onDayClicked(Calendar day) {
		// A day later than a lone start day closes the range. An earlier or equal day, or any tap
		// once a range is complete, starts over. For example, with the start on the 5th, tapping
		// the 3rd makes the 3rd the new start.
		if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 1
				&& day.after(selectedCals.get(0))) {
			selectedCals.add(day);
		} else {
			// 重新开始选：第一天
			selectedCals.clear();
			selectedCals.add(day);
		}
		// Rebinds every visible month so the colours follow the new selection.
		adapter.notifyDataSetChanged();
	}

	private boolean isSelectable(Calendar day) {
		// For example, with min 1 Mar and max 31 Mar, 30 Mar is selectable but 31 Mar is not.
		return !day.before(minCal) && day.before(maxCal);
	}

	private int monthIndexOf(Calendar day) {
		for (int i = 0; i < months.size(); i++) {
			Calendar m = months.get(i);
			if (m.get(Calendar.YEAR) == day.get(Calendar.YEAR) && m.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
				return i;
			}
		}
		// Falls back to the first month when the day lies outside the list.
		return 0;
	}

	/**
	 * Clears the time of day, so before, after and millisecond comparisons compare whole dates in
	 * the default time zone.
	 */
	private static Calendar dayOf(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	private class MonthAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled MonthView is reused and rebound; anything else gets a new MonthView.
			MonthView monthView = convertView instanceof MonthView ? (MonthView) convertView
					: new MonthView(getContext());
			monthView.bind(months.get(position));
			return monthView;
		}
	}

	/**
	 * 一个月：标题、星期行和最多 6 周的日期格。
	 */
	private class MonthView extends LinearLayout {
		private final TextView title;
		/**
		 * Six weeks of seven days, filled row by row.
		 */
		private final TextView[] cells = new TextView[42];

		MonthView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			float density = getResources().getDisplayMetrics().density;
			int cellHeight = (int) (40 * density);
			title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(16);
			title.setTextColor(Color.BLACK);
			title.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
			addView(title);
			LinearLayout header = new LinearLayout(context);
			for (String weekDay : WEEK_DAYS) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.GRAY);
				tv.setText(weekDay);
				header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(header);
			for (int week = 0; week < 6; week++) {
				LinearLayout row = new LinearLayout(context);
				for (int d = 0; d < 7; d++) {
					TextView cell = new TextView(context);
					cell.setGravity(Gravity.CENTER);
					cells[week * 7 + d] = cell;
					row.addView(cell, new LayoutParams(0, cellHeight, 1));
				}
				addView(row);
			}
		}

		void bind(Calendar month) {
			title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
			Calendar day = (Calendar) month.clone();
			// The number of days from the preceding Sunday to the 1st. For a month starting on a
			// Wednesday, DAY_OF_WEEK is 4, so the offset is 3 and the grid begins three days
			// before the 1st.
			int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			day.add(Calendar.DAY_OF_MONTH, -offset);
			Calendar first = selectedCals.isEmpty() ? null : selectedCals.get(0);
			Calendar last = selectedCals.isEmpty() ? null : selectedCals.get(selectedCals.size() - 1);
			for (int i = 0; i < cells.length; i++) {
				TextView cell = cells[i];
				final Calendar cellDay = (Calendar) day.clone();
				// Only the MONTH field is compared. The 42 days cover at most the neighbouring
				// months, so their days always differ from the shown month. The 5th and 6th rows
				// are hidden when they start outside the month.
				boolean inMonth = cellDay.get(Calendar.MONTH) == month.get(Calendar.MONTH);
				// 第 5、6 行整行落在下个月时隐藏
				if (i % 7 == 0) {
					((View) cell.getParent()).setVisibility(i >= 28 && !inMonth ? GONE : VISIBLE);
				}
				// Days outside the month are blanked and made unclickable, clearing anything left
				// over from a reused view.
				if (!inMonth) {
					cell.setText("");
					cell.setBackgroundColor(Color.TRANSPARENT);
					cell.setOnClickListener(null);
					cell.setClickable(false);
				} else {
					cell.setText(String.valueOf(cellDay.get(Calendar.DAY_OF_MONTH)));
					boolean selectable = isSelectable(cellDay);
					// last is never null when first is set, because both come from the same
					// non-empty list.
					boolean isEnd = first != null && (cellDay.getTimeInMillis() == first.getTimeInMillis()
							|| cellDay.getTimeInMillis() == last.getTimeInMillis());
					// The comparisons are strict, so the end days keep the selected colour. With a
					// single day, first equals last and no day is in range.
					boolean inRange = first != null && cellDay.after(first) && cellDay.before(last);
					cell.setBackgroundColor(isEnd ? COLOR_SELECTED : inRange ? COLOR_RANGE : Color.TRANSPARENT);
					cell.setTextColor(isEnd ? Color.WHITE : selectable ? Color.BLACK : Color.LTGRAY);
					if (selectable) {
						// Each cell's listener captures that cell's own clone of the day, so later
						// advancing of day does not change it.
						cell.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onDayClicked(cellDay);
							}
						});
					} else {
						cell.setOnClickListener(null);
						cell.setClickable(false);
					}
				}
				// Advanced after every cell, so the 42 cells cover six consecutive weeks.
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}
}
