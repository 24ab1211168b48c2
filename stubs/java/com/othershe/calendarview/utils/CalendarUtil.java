// Stand-in for the app's fork of othershe CalendarView: com.othershe.calendarview.utils.CalendarUtil. Dates
// are int arrays {year, month (1-12), day}; strToArray2 reads the numbers of a date string whatever the
// separator ("2024.3.5", "2024-03-05"; also "2024.3" gives {2024, 3}).
package com.othershe.calendarview.utils;

import java.util.Calendar;

public class CalendarUtil {
    public static int[] getCurrentDate() {
        return getCurrentDate(System.currentTimeMillis());
    }

    public static int[] getCurrentDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] strToArray2(String date) {
        String[] parts = date.trim().split("\\D+");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) numbers[i] = Integer.parseInt(parts[i]);
        return numbers;
    }
}
