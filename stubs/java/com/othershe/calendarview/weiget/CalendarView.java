// Stand-in for the app's fork of othershe CalendarView: com.othershe.calendarview.weiget.CalendarView. Shows
// one month as a grid of days (weeks start on Sunday) between the start and end months; lastMonth/nextMonth
// page within them and report the month. A day can be chosen only inside the disable-start/end range and
// in the list of enabled days; the chosen (single) day is highlighted and reported.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The library's CalendarView is a ViewPager whose months can also be swiped; this is a
 * LinearLayout redrawn in place, so the month changes only through init, lastMonth and nextMonth.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    // months are counted as year * 12 + month - 1, days as yyyymmdd
    private int startMonth, endMonth, shownMonth;
    private int disableStart, disableEnd, selectedDay;
    private final Set<Integer> enabledDays = new HashSet<>();
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CalendarView setStartEndDate(String start, String end) {
        startMonth = month(CalendarUtil.strToArray2(start));
        endMonth = month(CalendarUtil.strToArray2(end));
        return this;
    }

    public CalendarView setDisableStartEndDate(String start, String end, List<int[]> enabledDates) {
        disableStart = day(CalendarUtil.strToArray2(start));
        disableEnd = day(CalendarUtil.strToArray2(end));
        enabledDays.clear();
        for (int[] date : enabledDates) enabledDays.add(day(date));
        return this;
    }

    public CalendarView setInitDate(String date) {
        shownMonth = month(CalendarUtil.strToArray2(date));
        return this;
    }

    public CalendarView setSingleDate(String date) {
        selectedDay = day(CalendarUtil.strToArray2(date));
        return this;
    }

    public void init() {
        showMonth(shownMonth);
    }

    public void lastMonth() {
        if (shownMonth > startMonth) showMonth(shownMonth - 1);
    }

    public void nextMonth() {
        if (shownMonth < endMonth) showMonth(shownMonth + 1);
    }

    public void setOnPagerChangeListener(OnPagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener singleChooseListener) {
        this.singleChooseListener = singleChooseListener;
    }

    private static int month(int[] date) {
        return date[0] * 12 + date[1] - 1;
    }

    private static int day(int[] date) {
        return (date[0] * 100 + date[1]) * 100 + date[2];
    }

    private void showMonth(int month) {
        shownMonth = Math.max(startMonth, Math.min(endMonth, month));
        render();
        if (pagerChangeListener != null) pagerChangeListener.onPagerChanged(new int[]{shownMonth / 12, shownMonth % 12 + 1});
    }

    private void render() {
        removeAllViews();
        int year = shownMonth / 12, month = shownMonth % 12 + 1;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1, days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = -7; i < (offset + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, LayoutParams.MATCH_PARENT, cellHeight);
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            int dayOfMonth = i - offset + 1;
            // Weekday names are drawn as the grid's first row here, in place of the library's
            // separate week header view.
            if (i < 0) cell.setText(WEEK[i + 7]);
            if (i < 0 || dayOfMonth < 1 || dayOfMonth > days) continue;
            final int key = (year * 100 + month) * 100 + dayOfMonth;
            boolean enabled = key >= disableStart && key <= disableEnd && enabledDays.contains(key);
            // Only the solar day number is drawn; the library's lunar, solar term and holiday text
            // is not shown.
            cell.setText(String.valueOf(dayOfMonth));
            cell.setTextColor(key == selectedDay ? Color.WHITE : enabled ? Color.BLACK : Color.LTGRAY);
            if (key == selectedDay) cell.setBackgroundColor(0xFF3F7EE8);
            if (enabled) cell.setOnClickListener(v -> {
                selectedDay = key;
                render();
                if (singleChooseListener != null)
                    singleChooseListener.onSingleChoose(v, new DateBean(new int[]{key / 10000, key / 100 % 100, key % 100}));
            });
        }
    }
}
