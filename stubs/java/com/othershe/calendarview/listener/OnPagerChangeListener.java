// Stand-in for the app's fork of othershe CalendarView: com.othershe.calendarview.listener.OnPagerChangeListener,
// told {year, month (1-12)} of the month now shown.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
