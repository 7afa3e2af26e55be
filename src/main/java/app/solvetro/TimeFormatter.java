/*
 * Formats durations as hours, minutes or seconds, and clock times as HH:mm strings.
 */
package app.solvetro;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    public final String formatDuration(long seconds) {
        if (seconds > 3600) {
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            // A zero remainder is raised to 1 minute, so 7200 seconds reads as 2 hours 1 minute.
            if (minutes <= 0) {
                minutes = 1;
            }
            return hours + "小时" + minutes + "分钟";
        } else if (seconds >= 60) {
            long totalMinutes = seconds / 60;
            if (totalMinutes <= 0) {
                totalMinutes = 1;
            }
            return totalMinutes + "分钟";
        } else {
            return seconds + "秒";
        }
    }

    /**
     * Returns an empty string for a null date or when formatting throws; a new formatter is built
     * for each call.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
