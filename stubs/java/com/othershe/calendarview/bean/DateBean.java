// Stand-in for the app's fork of othershe CalendarView: com.othershe.calendarview.bean.DateBean, a chosen
// day as solar {year, month (1-12), day}.
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    public int[] getSolar() {
        return solar;
    }
}
