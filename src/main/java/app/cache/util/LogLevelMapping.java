/*
 * Maps each LogLevel ordinal to a 1-based index, Verbose to 1 through Error to 5. The array is
 * sized by the enum's value count.
 */
package app.cache.util;

/**
 * 日志级别映射
 *
 */
public final class LogLevelMapping {
    public static final int[] levelIndex = new int[LogLevel.values().length];

    static {
        levelIndex[LogLevel.Verbose.ordinal()] = 1;
        levelIndex[LogLevel.Debug.ordinal()] = 2;
        levelIndex[LogLevel.Info.ordinal()] = 3;
        levelIndex[LogLevel.Warn.ordinal()] = 4;
        levelIndex[LogLevel.Error.ordinal()] = 5;
    }
}
