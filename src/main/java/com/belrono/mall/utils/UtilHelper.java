/*
 * Static helpers for JSON lists, screen width, media paths, money text and relative time labels.
 * forumFriendlyTime turns epoch seconds, or an ISO-style timestamp read by parseDate, into a
 * label.
 */
package com.belrono.mall.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UtilHelper {
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    public static <T> List<T> parseList(JSONArray array, Class<T> clazz) {
        // Gson needs the element class to build a List of T; with a raw List, objects would come
        // back as maps.
        return new Gson().fromJson(array.toString(), TypeToken.getParameterized(List.class, clazz).getType());
    }

    //屏幕宽度 px
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidthPx(Context context) {
        return getWindowWidth(context);
    }

    //content:// 查媒体库路径，其它取 uri 的路径
    public static String getPath(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Reads the DATA column of the first row; no row or a null cursor gives null, and the
            // cursor is closed either way.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    //金额保留两位小数，例 12.5 -> 12.50
    public static String getMoney(String money) {
        // HALF_UP rounding: "3.005" becomes "3.01" and "7" becomes "7.00"; null or empty text
        // gives "0.00".
        return TextUtils.isEmpty(money) ? "0.00" : new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    //time 为秒数，或 2017-09-14T14:11:01.973208+08:00 形式
    public static String forumFriendlyTime(String time) {
        // Digits only means epoch seconds, so "1500000000" becomes 1,500,000,000,000 ms; any other
        // text goes through parseDate.
        long millis = TextUtils.isDigitsOnly(time) ? Long.parseLong(time) * 1000 : parseDate(time).getTime();
        long diff = System.currentTimeMillis() - millis;
        // Integer division picks the unit: a diff of 7,500,000 ms shows 2小时前. Thirty days or more
        // shows the calendar date instead.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String format_yyyy_MM_dd_HH_mm(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    //2017-09-14T14:11:01.973208+08:00 或 2017-10-31T11:13:42.817Z
    public static Date parseDate(String date) {
        // Fractional seconds of any length are removed, so one seconds-precision pattern covers
        // both example forms.
        String text = date.replaceFirst("\\.\\d+", "");
        // Without a zone the text is exactly 19 characters; a longer one ends in an offset such as
        // +08:00 or in Z, which XXX reads.
        String pattern = text.length() > 19 ? "yyyy-MM-dd'T'HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mm:ss";
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match.
        return new SimpleDateFormat(pattern, Locale.US).parse(text, new ParsePosition(0));
    }
}
