package app.cache.util

/**
 * 调试日志，默认标签 demoapp
 */
fun Any.debug(tag: String = "demoapp") = Logger.debug(this, tag)
