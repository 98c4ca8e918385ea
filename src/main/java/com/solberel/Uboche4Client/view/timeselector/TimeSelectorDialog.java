/*
 * Builds its views in code in onCreate and fills the wheels in onStart, so settings made before
 * each show take effect then. The day wheel lists DAYS days starting at mFirstDay, the midnight of
 * the earlier of the current date and now, optionally preceded by EMPTY_ITEM; the hour and minute
 * wheels use their index as the value. On "确定", returnDate rebuilds a Date from mFirstDay, the day
 * offset and the two wheels and passes it to the listener, formatted with FORMAT.
 */
package com.solberel.Uboche4Client.view.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom dialog with day, hour and minute wheels. The days run for a year from today, or from the
 * current date when that is earlier; "确定" reports the pick to the DateListener and closes.
 */
public class TimeSelectorDialog extends Dialog {
    public static final String FORMAT = "yyyy-MM-dd(EE)HH:mm";
    private static final String DAY_FORMAT = "yyyy-MM-dd(EE)";
    private static final String EMPTY_ITEM = "不限";
    private static final int DAYS = 365;

    /**
     * These settings are read in onStart, so they apply to the next show.
     */
    private String mTitle = "";
    private int mShowType;
    private boolean mEmptyIsShow;
    /**
     * Defaults to the time the dialog object is created.
     */
    private long mCurrentDate = System.currentTimeMillis();
    private DateListener mDateListener;

    private TextView mTitleView;
    private WheelView mDayWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;
    /**
     * Midnight of the first listed day; returnDate offsets from it.
     */
    private Date mFirstDay;

    public TimeSelectorDialog(Context context) {
        super(context);
        // Must run before any content is set, which onCreate does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setTimeTitle(String title) {
        mTitle = title;
    }

    /**
     * The type is handed back to the listener as it is; the wheels are always day, hour, minute.
     */
    public void setIsShowtype(int type) {
        mShowType = type;
    }

    /**
     * Takes a time in FORMAT; text that does not parse keeps the previous current date.
     */
    public void setCurrentDate(String date) {
        Date parsed = DateUtils.str2Date(date, FORMAT);
        if (parsed != null) {
            mCurrentDate = parsed.getTime();
        }
    }

    public void setCurrentDate(long millis) {
        mCurrentDate = millis;
    }

    /**
     * With true the day wheel starts with an empty item, reported through onReturnDate(String).
     */
    public void setEmptyIsShow(boolean emptyIsShow) {
        mEmptyIsShow = emptyIsShow;
    }

    public void setDateListener(DateListener listener) {
        mDateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 44 dp in pixels: at a density of 3.0 the bar is 132 px tall.
        int barHeight = (int) (44 * context.getResources().getDisplayMetrics().density);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = barText(bar, "取消", Color.parseColor("#8F8F8F"), RelativeLayout.ALIGN_PARENT_LEFT);
        mTitleView = barText(bar, "", Color.parseColor("#333333"), RelativeLayout.CENTER_IN_PARENT);
        TextView confirm = barText(bar, "确定", context.getResources().getColor(R.color.blue),
                RelativeLayout.ALIGN_PARENT_RIGHT);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // Weights 2:1:1 give the day wheel half the width and hour and minute a quarter each.
        mDayWheel = addWheel(wheels, 2);
        mHourWheel = addWheel(wheels, 1);
        mMinuteWheel = addWheel(wheels, 1);
        // Entries "00" to "23" and "00" to "59", so an item index equals the hour or minute it
        // shows.
        mHourWheel.setItems(numbers(24));
        mMinuteWheel.setItems(numbers(60));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        root.addView(wheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        // Full width at the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick is reported before the dialog closes; cancel closes without reporting.
                returnDate();
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTitleView.setText(mTitle);

        Calendar calendar = Calendar.getInstance();
        // Example: a current date three days ahead still starts the list today and selects index
        // 3; a current date in the past starts the list on that date at index 0 (one more in both
        // cases with the empty item).
        calendar.setTimeInMillis(Math.min(mCurrentDate, System.currentTimeMillis()));
        // Zeroing the time makes mFirstDay a midnight, so day offsets land on midnights.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mFirstDay = calendar.getTime();

        List<String> days = new ArrayList<String>();
        // The empty item at index 0 shifts every day by one.
        if (mEmptyIsShow) {
            days.add(EMPTY_ITEM);
        }
        for (int i = 0; i < DAYS; i++) {
            days.add(DateUtils.date2Str(DateUtils.addTime(mFirstDay, Calendar.DAY_OF_MONTH, i), DAY_FORMAT));
        }
        Date current = new Date(mCurrentDate);
        mDayWheel.setItems(days);
        // Found by label, so the index already includes the empty item's shift.
        mDayWheel.setCurrentItem(days.indexOf(DateUtils.date2Str(current, DAY_FORMAT)));
        // Works because hour and minute indexes equal their values.
        mHourWheel.setCurrentItem(DateUtils.getDateField(current, Calendar.HOUR_OF_DAY));
        mMinuteWheel.setCurrentItem(DateUtils.getDateField(current, Calendar.MINUTE));
    }

    private void returnDate() {
        if (mDateListener == null) {
            return;
        }
        // Example with the empty item shown: wheel item 0 gives day -1 and the empty text; item 3
        // gives day 2, mFirstDay offset by two days.
        int day = mDayWheel.getCurrentItem() - (mEmptyIsShow ? 1 : 0);
        if (day < 0) {
            mDateListener.onReturnDate(EMPTY_ITEM);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds stay 0 from mFirstDay.
        calendar.setTime(DateUtils.addTime(mFirstDay, Calendar.DAY_OF_MONTH, day));
        calendar.set(Calendar.HOUR_OF_DAY, mHourWheel.getCurrentItem());
        calendar.set(Calendar.MINUTE, mMinuteWheel.getCurrentItem());
        Date picked = calendar.getTime();
        // The four age arguments are always 0, and the last argument is the day offset without the
        // empty item.
        mDateListener.onReturnDate(DateUtils.date2Str(picked, FORMAT), picked.getTime(), mShowType,
                0, 0, 0, 0, day);
    }

    private TextView barText(RelativeLayout bar, String text, int color, int rule) {
        // 15 dp of side padding becomes 45 px at density 3.0.
        int padding = (int) (15 * getContext().getResources().getDisplayMetrics().density);
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The rule alone decides the position: left edge, centre or right edge of the bar.
        params.addRule(rule);
        bar.addView(textView, params);
        return textView;
    }

    private WheelView addWheel(LinearLayout parent, int weight) {
        WheelView wheel = new WheelView(getContext());
        // Zero width with a weight lets the weights alone share the row.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    private static List<String> numbers(int count) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Zero-padded to two digits: 7 becomes "07".
            items.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return items;
    }
}
