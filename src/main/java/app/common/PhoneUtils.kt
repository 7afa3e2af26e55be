package app.common

import app.cache.util.StringExtKt

/**
 * 手机号：1 开头的 11 位数字
 */
fun CharSequence.isValidPhone(): Boolean = Regex("1\\d{10}").matches(this)

/**
 * 手机号中间四位打码
 */
fun maskPhone(phone: String?): String = if (phone == null) "" else StringExtKt.encryptMobile(phone)
