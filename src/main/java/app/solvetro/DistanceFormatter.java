/*
 * Turns a distance, read as metres, into a short label. Values up to 999 become whole metres;
 * larger values become kilometres, passed with 1 to NumberFormatKt.formatDecimal.
 */
package app.solvetro;

import app.cache.util.NumberFormatKt;

public final class DistanceFormatter {

    public static final String formatDistance(float distance) {
        if (distance == 0.0f) {
            return "0m";
        } else if (distance < ((float) 100)) {
            // The cast truncates toward zero, so 99.9 gives "99m" and -5.7 gives "-5m".
            return (int) distance + "m";
        } else {
            float metersLowerBound = (float) 100;
            if (distance >= metersLowerBound) {
                float metersUpperBound = (float) 999;
                if (distance <= metersUpperBound) {
                    return (int) distance + "m";
                } else if (distance >= 1000.0f && distance <= 9999.0f) {
                    return NumberFormatKt.formatDecimal(Float.valueOf(distance / 1000.0f), (Integer) 1) + "km";
                } else if (distance >= ((float) 10000) && distance <= ((float) 99999)) {
                    return NumberFormatKt.formatDecimal(Float.valueOf(distance / 1000.0f), (Integer) 1) + "km";
                } else {
                    return NumberFormatKt.formatDecimal(Float.valueOf(distance / 1000.0f), (Integer) 1) + "km";
                }
            } else {
                // Only NaN gets here, since every other value is either below 100 or at least 100.
                return NumberFormatKt.formatDecimal(Float.valueOf(distance / 1000.0f), (Integer) 1) + "km";
            }
        }
    }
}
