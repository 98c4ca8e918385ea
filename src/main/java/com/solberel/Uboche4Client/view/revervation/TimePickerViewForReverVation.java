/*
 * Dialog picker with three columns (date, hour and minute) covering dayCount days from a start
 * time rounded up to the next 10 minutes. The constructor builds the picker, then fills parallel
 * lists: year and date label per day, hours per day, and minutes per day and hour entry. It gives
 * the last three to the picker. On submit, the chosen columns and the day's year are joined into a
 * string and parsed to a Date, and both go to the listener. show can preselect a given time.
 */
package com.solberel.Uboche4Client.view.revervation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerViewForReverVation {
    /**
     * Number of days offered; show also uses it as the upper limit for preselection.
     */
    int dayCount = 180;
    OptionsPickerView optionsPickerView;
    Date mStartTime;
    OnTimePickerSelectedLisenter timePickerSelectedLisenter;
    /**
     * Indexed by day like dateList, it supplies the year that the date labels leave out.
     */
    List<String> yearList;
    List<String> dateList;
    List<List<String>> hourList;
    List<List<List<String>>> minList;

    public void setTimePickerSelectedLisenter(OnTimePickerSelectedLisenter timePickerSelectedLisenter) {
        this.timePickerSelectedLisenter = timePickerSelectedLisenter;
    }

    Context mContext;

    public TimePickerViewForReverVation(Context context, Date currentTime) {
        mContext = context;
        mStartTime = currentTime;
        optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The year is joined to the date label, then HH:mm is added, which matches the
                // parse pattern below. Splitting on the year marker and taking index 1 gives the
                // listener the date label plus HH:mm.
                String selectedTime = String.format("%s年%s %s:%s"
                        , yearList.get(options1)
                        , dateList.get(options1)
                        , hourList.get(options1).get(options2)
                        , minList.get(options1).get(options2).get(options3));
                Date selectedTimeDate = DateUtils.str2Date(selectedTime, "yyyy年M月d日(EE) HH:mm");
                if (timePickerSelectedLisenter != null)
                    timePickerSelectedLisenter.OnTimePickerSelected(selectedTimeDate, selectedTime.split("年")[1]);
            }
        })

                .isDialog(true)//是否显示为对话框样式
                .setLayoutRes(R.layout.timepickerbiew_for_revervation_layout, null)//自定义布局文件
                .setTitleBgColor(mContext.getResources().getColor(R.color.blue))
                .setTitleText("请选择日期")
                .setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.parseColor("#666666"))
                .setLineSpacingMultiplier(2)
                .build();
        // The dialog is the screen width minus a 30dp margin on each side.
        optionsPickerView.getDialogContainerLayout()
                .setLayoutParams(new FrameLayout.LayoutParams(CommonUtil.getScreenWidth() - CommonUtil.dip2px(30) * 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        initPickerData();
        // Only the three per-day lists go to the picker; yearList is used only when a choice is
        // submitted.
        optionsPickerView.setPicker(dateList, hourList, minList);

    }


    public void show(Date selected) {
        // Returns early while the dialog is showing, so a second call cannot reset the selection.
        if (optionsPickerView == null || optionsPickerView.isShowing())
            return;
        optionsPickerView.show();
        if (selected != null) {
            // A time before the rounded start, or more than dayCount days after it, skips
            // preselection.
            if (selected.getTime() < mStartTime.getTime())//选中的时间小于开始之间
                return;
            if(selected.getTime() > DateUtils.addTime(mStartTime,Calendar.DATE,dayCount).getTime())//选中的时间大于开始时间加上日限制
                return;
            // It uses the same label format as dateList, so the date part can be found there by
            // string match.
            String timeString = DateUtils.date2Str(selected, "M月d日(EE) HH:mm");
            int selectedOption1 = 0;
            int selectedOption2 = 0;
            int selectedOption3 = 0;
            // Each column falls back to index 0 when its value is missing from the list, for
            // example a minute of 35, which is not a multiple of 10.
            if (dateList.contains(timeString.split(" ")[0]))
                selectedOption1 = dateList.indexOf(timeString.split(" ")[0]);

            // The hour lookup uses the chosen day's list, because day 0 starts at the start hour
            // rather than 00.
            if (hourList.get(selectedOption1).contains(timeString.split(" ")[1].split(":")[0]))
                selectedOption2 = hourList.get(selectedOption1).indexOf(timeString.split(" ")[1].split(":")[0]);


            if (minList.get(selectedOption1).get(selectedOption2).contains(timeString.split(" ")[1].split(":")[1]))
                selectedOption3 = minList.get(selectedOption1).get(selectedOption2).indexOf(timeString.split(" ")[1].split(":")[1]);

            optionsPickerView.setSelectOptions(selectedOption1, selectedOption2, selectedOption3);
        }
    }


    public interface OnTimePickerSelectedLisenter {
        void OnTimePickerSelected(Date date, String dateStr);
    }


    private void initPickerData() {

        initDateList();

        initHourList();

        initMinList();
    }

    private void initDateList() {

        yearList = new ArrayList<>();
        dateList = new ArrayList<>();
        // A missing or past start time is replaced by now, so day 0 never begins in the past.
        if (mStartTime == null || mStartTime.getTime() < new Date().getTime())
            mStartTime = new Date();

        // 开始时间向后取整到下一个10分钟
       int m = 10 - DateUtils.getDateField(mStartTime,Calendar.MINUTE)%10;
        // At 14:23, m is 7 and the start becomes 14:30. At 14:20, m is 10 and the start also
        // becomes 14:30, so an exact multiple still moves forward a full step.
        mStartTime = DateUtils.addTime(mStartTime,Calendar.MINUTE,m);


        for (int i = 0; i < dayCount; i++) {

            // Every day keeps the start's time of day; only its calendar date and year are read.
            Date currentDate = DateUtils.addTime(mStartTime, Calendar.DATE, i);
            yearList.add(DateUtils.getDateField(currentDate, Calendar.YEAR) + "");
            String allDateStr = DateUtils.date2Str(currentDate, "M月d日(EE)");
            dateList.add(allDateStr);
        }
    }

    private void initHourList() {
        hourList = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            List<String> hours = new ArrayList<>();
            int h = 0;
            // Only day 0 starts at the start hour: a start of 14:30 gives 14 to 23 on day 0 and 00
            // to 23 on other days. Hours are zero-padded to two digits to match HH.
            if (i == 0)
                h = h + DateUtils.getDateField(mStartTime, Calendar.HOUR_OF_DAY);
            for (; h < 24; h++) {
                if (h < 10) {
                    hours.add("0" + h);
                } else
                    hours.add("" + h);
            }
            hourList.add(hours);
        }

    }

    private void initMinList() {
        minList = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            List<List<String>> min = new ArrayList<>();
            for (int j = 0; j < hourList.size(); j++) {
                List<String> m = new ArrayList<>();
                int h = 0;
                // Only entry 0 of day 0 is trimmed, starting at the start minute's tens: a start
                // of 14:30 gives 30, 40, 50, while every other entry gives 00, 10 up to 50.
                if (i == 0 && j == 0)
                    h = h + DateUtils.getDateField(mStartTime, Calendar.MINUTE) / 10;
                for (; h < 6; h++) {
                    if (h == 0)
                        m.add("00");
                    else
                        m.add(h * 10 + "");
                }
                min.add(m);
            }

            minList.add(min);

        }


    }


}
