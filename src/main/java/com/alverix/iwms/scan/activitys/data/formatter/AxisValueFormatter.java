/*
 * Builds chart axis labels: static helpers make a label array for one day (24 hour labels), one
 * week (7 weekday labels starting Monday) or the month holding a given date (one label per day).
 * An instance then maps each float axis position to the label at that index.
 */
package com.alverix.iwms.scan.activitys.data.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AxisValueFormatter extends ValueFormatter {
    /**
     * Labels indexed by axis position; must not be null, because getFormattedValue reads its
     * length.
     */
    private String[] titles;

    /**
     * 日
     */
    public static String[] getHoursOfDay() {
        String hours[] = {"0时", "1时", "2时", "3时",
                "4时", "5时", "6时", "7时",
                "8时", "9时", "10时", "11时",
                "12时", "13时", "14时", "15时",
                "16时", "17时", "18时", "19时",
                "20时", "21时", "22时", "23时"};
        return hours;
    }

    /**
     * 周
     */
    public static String[] getDaysOfWeek() {
        String weekdays[] = {"周一", "周二", "周三", "周四", "周五", "周六",
                "周日"};
        return weekdays;
    }

    /**
     * 月
     */
    public static String[] getDays(Date date) {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //从当月1日开始
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Holds the month, not the day; the loop adds days until one rolls the calendar into the
        // next month, so a 30-day month yields "1日" to "30日".
        int currDay = calendar.get(Calendar.MONTH);
        while (currDay == calendar.get(Calendar.MONTH)) {
            System.out.print(calendar.getTime());
            list.add(calendar.get(Calendar.DAY_OF_MONTH) + "日");
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] result = list.toArray(new String[0]);
        return result;
    }

    /**
     * dateType 1, 2 and 3 pick hour, weekday and month-day labels; any other value returns null,
     * and date is only read for 3.
     */
    public static String[] getTitles(int dateType, Date date) {
        String titles[] = null;
        switch (dateType) {
            case 1://日
                titles = getHoursOfDay();
                break;
            case 2://周
                titles = getDaysOfWeek();
                break;
            case 3://月
                titles = getDays(date);
                break;
        }
        return titles;
    }

    public AxisValueFormatter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public String getFormattedValue(float value) {
        String title = "";
        // The float is truncated to an index, so 2.7 shows titles[2]; negative values, or values
        // at or past the length (24 for the hour labels), give an empty string.
        if (titles.length > value && value >= 0) {
            title = titles[(int) value];
        }
        return title;
    }
}
