// Stand-in for the app's fork of othershe CalendarView: com.othershe.calendarview.listener.OnSingleChooseListener,
// told the day cell the user tapped and its date.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
