/*
 * Builds a row of number wheels inside the given container and reads their positions back as a
 * date string. initDateTimePicker must run before getTime, because it creates the wheels and
 * records startYear. The year wheel holds offsets from startYear, the month and day wheels hold
 * 0-based indexes, and the hour and minute wheels hold the values themselves. The year and month
 * wheels share one listener that rebuilds the day wheel whenever either changes, so the day list
 * always fits the selected month.
 */
package com.solberel.Uboche4Client.customdatetimepicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date and time picker made of wheels (year, month, day, and with hasSelectTime also hour and
 * minute) that it puts into the given container. getTime() gives the picked time as
 * "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without the time wheels.
 */
public class WheelMain {
	/**
	 * Length of the year wheel: starting at year Y it lists Y, Y+1 and Y+2.
	 */
	private static final int YEAR_COUNT = 3;

	private final ViewGroup view;
	private final boolean hasSelectTime;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private int startYear;
	public int screenheight;

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = (ViewGroup) view;
		this.hasSelectTime = hasSelectTime;
	}

	/**
	 * Shows the given time on the wheels; month is 0-based as in Calendar. The year wheel starts
	 * at the given year.
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		// Clears the wheels of an earlier call, so calling this again does not add a second set.
		view.removeAllViews();
		startYear = year;
		wv_year = addWheel(numbers(year, year + YEAR_COUNT - 1, "年"), 0);
		wv_month = addWheel(numbers(1, 12, "月"), month);
		// Day is 1-based while wheel indexes start at 0, so day 15 selects index 14.
		wv_day = addWheel(numbers(1, daysOf(year, month), "日"), day - 1);
		if (hasSelectTime) {
			wv_hours = addWheel(numbers(0, 23, "时"), h);
			wv_mins = addWheel(numbers(0, 59, "分"), m);
		}
		WheelView.OnItemSelectedListener dayUpdater = new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				int days = daysOf(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem());
				int current = wv_day.getCurrentItem();
				wv_day.setItems(numbers(1, days, "日"));
				// Keeps the picked day when it still exists and otherwise clamps to the last day.
				// For example, index 30 (the 31st) on a switch to a 30-day month gives min(30, 29)
				// = 29, which is the 30th.
				wv_day.setCurrentItem(Math.min(current, days - 1));
			}
		};
		wv_year.setOnItemSelectedListener(dayUpdater);
		wv_month.setOnItemSelectedListener(dayUpdater);
	}

	public String getTime() {
		StringBuilder sb = new StringBuilder();
		sb.append(startYear + wv_year.getCurrentItem()).append("-")
				.append(twoDigits(wv_month.getCurrentItem() + 1)).append("-")
				.append(twoDigits(wv_day.getCurrentItem() + 1));
		if (hasSelectTime) {
			sb.append(" ").append(twoDigits(wv_hours.getCurrentItem()))
					.append(":").append(twoDigits(wv_mins.getCurrentItem()));
		}
		return sb.toString();
	}

	private WheelView addWheel(List<String> items, int current) {
		WheelView wheel = new WheelView(view.getContext());
		wheel.setItems(items);
		wheel.setCurrentItem(current);
		// Zero width with weight 1 gives every wheel an equal share of the row.
		view.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static List<String> numbers(int from, int to, String unit) {
		List<String> items = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			items.add(twoDigits(i) + unit);
		}
		return items;
	}

	private static int daysOf(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the fields of the current time, and day 1 is set so the month cannot roll
		// over. Month is 0-based, so 1 is February and yields 28 or 29.
		calendar.set(year, month, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
