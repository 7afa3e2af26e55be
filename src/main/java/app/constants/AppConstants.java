/*
 * Holds a shared default count of four.
 */
package app.constants;

public class AppConstants {
    public static final int defaultCount = 4;
}
