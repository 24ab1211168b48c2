/*
 * Turns epoch milliseconds into display strings in the China locale and the device's default time
 * zone, and parses one full timestamp form back. A new SimpleDateFormat is made on every call, so
 * no formatter instance is shared between threads.
 */
package com.belrono.mall.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for display and for the booking requests.
 */
public class DateUtils {
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    //例2024-03-05 14:30
    public static String cangbeiTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    //生日 2024-03-05
    public static String cangbeiTime2(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The minus one maps DAY_OF_WEEK onto the array; a Tuesday gives 3, so WEEKS[2].
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    //日期选择 03-05
    public static String belronoTime(long time) {
        return format("MM-dd", time);
    }

    //不补零 2024-3-5，与日历选择拼出的日期一致
    public static String cangbeiTimeYMD_(long time) {
        return format("yyyy-M-d", time);
    }

    public static String cangbeiTimeYYMMDD_(long time) {
        // Same pattern and output as cangbeiTime2 and cangbeiTimeYYMMDD.
        return format("yyyy-MM-dd", time);
    }

    //日历起止月 2024.3
    public static String cangbeiTimeYYMM(long time) {
        return format("yyyy.M", time);
    }

    //预约日期 2024-03-05
    public static String cangbeiTimeYYMMDD(long time) {
        return format("yyyy-MM-dd", time);
    }

    //2024年-3月
    public static String cangbeiTimeY_M(long time) {
        return format("yyyy年-M月", time);
    }

    public static String cangbeiTimeMOnth(long time) {
        // Same pattern and output as belronoTime.
        return format("MM-dd", time);
    }

    public static String cangbeiTimeHour(long time) {
        return format("HH:mm", time);
    }

    //物流时间 2024-03-05 14:30:00
    public static long dateToLong(String dateTime) {
        // With a ParsePosition, parse returns null instead of throwing when the text does not
        // match, for example a date without its time part. That case is returned as 0.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime, new ParsePosition(0));
        return date == null ? 0 : date.getTime();
    }
}
