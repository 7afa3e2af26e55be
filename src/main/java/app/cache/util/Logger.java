/*
 * Logging front end: each overload settles a message string and a tag, then passes the level, tag
 * and message to log, which checks AppConfig's debug mode before using them. The four-argument
 * overloads treat bit 1 of mask as a request for the default tag and replace tag with "demoapp";
 * their last argument is ignored. For example, debug("x") calls debug("x", null, 1, null), which
 * sets tag to "demoapp" and ends in log(Debug, "demoapp", "x").
 */
package app.cache.util;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 日志记录
 *
 */
public final class Logger {
    public static void debug(Object obj) {
        debug(obj, null, 1, null);
    }

    public static void error(Object obj) {
        error(obj, null, 1, null);
    }

    public static final void debug(@NonNull Object obj, @NonNull String tag) {
        Intrinsics.checkNotNullParameter(obj, "$this$d");
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Objects are logged by the result of their toString.
        log(LogLevel.Debug, tag, obj.toString());
    }

    public static void debug(Object obj, String tag, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "demoapp";
        }

        debug(obj, tag);
    }

    public static final void debug(@NonNull String message, @NonNull String tag) {
        Intrinsics.checkNotNullParameter(message, "$this$d");
        Intrinsics.checkNotNullParameter(tag, "tag");
        log(LogLevel.Debug, tag, message);
    }

    public static void debug(String message, String tag, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "demoapp";
        }

        debug(message, tag);
    }

    public static final void error(@NonNull Object obj, String tag) {
        Intrinsics.checkNotNullParameter(obj, "$this$e");
        Intrinsics.checkNotNullParameter(tag, "tag");
        log(LogLevel.Error, tag, obj.toString());
    }

    public static void error(Object obj, String tag, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "demoapp";
        }

        error(obj, tag);
    }

    public static final void error(@NonNull String message, String tag) {
        Intrinsics.checkNotNullParameter(message, "$this$e");
        Intrinsics.checkNotNullParameter(tag, "tag");
        log(LogLevel.Error, tag, message);
    }

    public static void error(String message, String tag, int mask, Object unused) {
        if ((mask & 1) != 0) {
            tag = "demoapp";
        }

        error(message, tag);
    }
    // 日志出口，仅在调试模式下处理
    public static final void log(LogLevel level, @NonNull String tag, @NonNull String message) {
        // AppConfig.instance is read on every call, so a change to debug mode applies from the
        // next log call.
        if (AppConfig.instance.getDebugMode()) {
            switch(level.ordinal()) {
                default:
            }
        }
    }
}
