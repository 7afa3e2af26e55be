/*
 * Parses and formats date-time text and compares a date with the current moment. It uses the
 * default locale and time zone throughout; dateFormat covers the full "yyyy-MM-dd HH:mm:ss" form,
 * and each comparison builds Calendars for now and the given date.
 */
package app.common;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * An empty or null string returns null without parsing. A string that does not match
     * dateFormat, such as a date with no time part, is printed and also returns null.
     */
    public static Date parseDateTime(final String s) {
        if(TextUtils.isEmpty(s)){
            return null;

        }
        Date date = null;
        try {
            date = dateFormat.parse(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatNow() {
        Date date = new Date();
        return dateFormat.format(date);
    }


    /**
     * 判断时间是否是同一天
     * @param date 和当前日期比较
     */
    public static boolean isSameDay(Date date) {
        if (date == null) {
            return false;
        }
        try {
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            Date dt = new Date();
            c1.setTime(dt);
            c2.setTime(date);
            // Equal year and equal day-of-year together mean the same calendar day in the default
            // time zone.
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                    c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断时间是否是同一周
     * @param date 和当前日期比较
     */
    public static boolean isSameWeek(Date date) {
        if (date == null) {
            return false;
        }
        try {
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            Date dt = new Date();
            c1.setTime(dt);
            c2.setTime(date);
            // Moving both calendars to the first day of their own week turns "same week" into
            // "same week-start day". A week that spans a year end therefore still matches, because
            // both dates move to the same starting day.
            c1.set(Calendar.DAY_OF_WEEK, c1.getFirstDayOfWeek());
            c2.set(Calendar.DAY_OF_WEEK, c2.getFirstDayOfWeek());
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                    c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
