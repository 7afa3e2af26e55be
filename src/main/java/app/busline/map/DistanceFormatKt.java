/*
 * Turns a distance in metres into a label. Below 1000 it shows whole metres truncated toward zero
 * with "m", so 850.7 becomes "850m" and -5 becomes "-5m". From 1000 up it shows kilometres through
 * NumberFormatKt.formatDecimal with 1 as the digit count plus "km". The 100–999 and 1000–99999
 * branches give the same result as their neighbours. Values strictly between 999 and 1000, such as
 * 999.5, match no earlier range and fall to the km branch.
 */
package app.busline.map;

import app.cache.util.NumberFormatKt;

public final class DistanceFormatKt {
    public static final String formatDistance(float distance) {
        String result;
        if (distance == 0F) {
            result = "0m";
        } else if (distance < 100) {
            result = ((int) distance) + "m";
        } else if (distance >= 100 && distance <= 999) {
            //      100m-999m
            result = ((int) distance) + "m";
        } else if (distance >= 1000 && distance <= 9999) {
            //1000m-9999m
            result = NumberFormatKt.formatDecimal(distance / 1000, 1) + "km";
        } else if (distance >= 10000 && distance <= 99999) {
            //10000m-99999m
            result = NumberFormatKt.formatDecimal(distance / 1000, 1) + "km";
        } else {
            //公里
            result = NumberFormatKt.formatDecimal(distance / 1000, 1) + "km";
        }
        return result;
    }
}
