/*
 * Five log severities, ordered from Verbose, the lowest, to Error.
 */
package app.cache.util;

/**
 * 日志级别
 */
public enum LogLevel {
    Verbose,
    Debug,
    Info,
    Warn,
    Error;

    private LogLevel() {
    }
}
