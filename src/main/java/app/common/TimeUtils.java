/*
 * Turns a millisecond timestamp into a short relative label or a date string, using the default
 * time zone to decide whether two instants fall on the same calendar day.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    public static String formatRelativeTime(long timestamp) {
        if (timestamp == 0L) {
            return "";
        }

        long current = System.currentTimeMillis();
        long diff = current - timestamp;

        if (diff >= 0L && diff < 60000) {
            return "刚刚";
        }
        // Negative differences also land here, so a future timestamp gives "0" or a negative
        // minute count; 150000 ms ago gives "2".
        if (diff < 3600000) {
            return diff / 60000 + "";
        }
        // Hours are shown only within the same local day: 7200000 ms ago on the same date gives
        // "2", otherwise the date is printed.
        if (diff >= 3600000 && diff < 86400000 && isSameDay(timestamp, current, TimeZone.getDefault())) {
            return diff / 3600000 + "";
        }
        return formatDate(timestamp, "yyyy-MM-dd");
    }

    public static String formatDate(long date, String pattern) {
        String formatDate = null;
        try {
            formatDate = new SimpleDateFormat(pattern).format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    public static boolean isSameDay(long date1, long date2, TimeZone zone) {
        long diff = date1 - date2;
        if (diff < 86400000 && diff > -86400000) {
            return getDayIndex(date1, zone) == getDayIndex(date2, zone);
        }
        return false;
    }

    public static long getDayIndex(long timestamp, TimeZone zone) {
        // Adding the zone offset before dividing makes each day index start at local midnight.
        return (timestamp + zone.getOffset(timestamp)) / 86400000;
    }
}
