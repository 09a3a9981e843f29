/*
 * Formats and parses dates and computes day, week and month boundaries in the default time zone
 * and calendar. Paging methods parse a yyyy-MM-dd string, shift it with Calendar, and return epoch
 * milliseconds that the formatters turn back into strings.
 */
package com.alverix.iwms.scan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期参数格式 yyyy-MM-dd，一周从周一开始
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";

    public static String formatDate(long time) {
        return formatDate(time, DATE);
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter on every call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static Date string2Date(String date) {
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string yields null, so the paging methods that call this throw a
            // NullPointerException when they read its time.
            return null;
        }
    }

    public static String getCurrentDay() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getCurrentDisplayDay() {
        return getDisplayDay(System.currentTimeMillis());
    }

    public static String getCurrentDisplayWeek() {
        return getDisplayWeek(System.currentTimeMillis());
    }

    public static String getCurrentDisplayMonth() {
        return getDisplayMonth(System.currentTimeMillis());
    }

    /**
     * 如：2024年3月5日
     */
    public static String getDisplayDay(long time) {
        return formatDate(time, "yyyy年M月d日");
    }

    /**
     * 如：3月4日-3月10日
     */
    public static String getDisplayWeek(long time) {
        return formatDate(weekStart(time).getTimeInMillis(), "M月d日") + "-"
                + formatDate(weekEnd(time).getTimeInMillis(), "M月d日");
    }

    /**
     * 如：2024年3月
     */
    public static String getDisplayMonth(long time) {
        return formatDate(time, "yyyy年M月");
    }

    public static String getFirstDayOfWeek(long time) {
        return formatDate(weekStart(time).getTimeInMillis());
    }

    public static String getLastDayOfWeek(long time) {
        return formatDate(weekEnd(time).getTimeInMillis());
    }

    public static String getFirstDayOfMonth(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(c.getTimeInMillis());
    }

    public static String getLastDayOfMonth(long time) {
        Calendar c = calendar(time);
        // getActualMaximum uses the real month length, such as 29 for February 2024 or 30 for
        // April.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(c.getTimeInMillis());
    }

    public static long getNextDay(String date) {
        return add(date, Calendar.DAY_OF_MONTH, 1);
    }

    public static long getNextWeek(String date) {
        return add(date, Calendar.DAY_OF_MONTH, 7);
    }

    public static long getNextMonth(String date) {
        return add(date, Calendar.MONTH, 1);
    }

    public static long getPreviousDay(String date) {
        return add(date, Calendar.DAY_OF_MONTH, -1);
    }

    public static long getPreviousWeek(String date) {
        return add(date, Calendar.DAY_OF_MONTH, -7);
    }

    public static long getPreviousMonth(String date) {
        return add(date, Calendar.MONTH, -1);
    }

    private static long add(String date, int field, int amount) {
        // The parsed date is midnight of that day; adding MONTH to January 31 gives the last day
        // of February, because Calendar clamps the day.
        Calendar c = calendar(string2Date(date).getTime());
        c.add(field, amount);
        return c.getTimeInMillis();
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    /**
     * DAY_OF_WEEK runs Sunday 1 to Saturday 7, so (day + 5) % 7 is the count of days since Monday:
     * Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6, keeping the time of day unchanged.
     */
    private static Calendar weekStart(long time) {
        Calendar c = calendar(time);
        // 周一为一周第一天
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }

    private static Calendar weekEnd(long time) {
        Calendar c = weekStart(time);
        // Six days after Monday is Sunday, so a week shown for Wednesday March 6, 2024 runs from
        // March 4 to March 10.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return c;
    }
}
