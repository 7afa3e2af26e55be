/*
 * String helpers that mask the middle digits of a mobile number and wrap a string in a single
 * foreground color span.
 */
package app.cache.util;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * 字符串扩展
 *
 */
public final class StringExtKt {
    /**
     * 手机号中间四位打码
     *
     * @receiver 需要打码的手机号
     */
    public static final String encryptMobile(String mobile) {
        Intrinsics.checkNotNullParameter(mobile, "$this$mobileEncrypt");
        // Each run of eleven digits keeps its first three and last four: "12345678901" becomes
        // "123****8901", and text without such a run is returned unchanged.
        return (new Regex("(\\d{3})\\d{4}(\\d{4})")).replace(mobile, "$1****$2");
    }

    public static final SpannableString applyColorSpan(String text, int color,
                                                           int start, int end) {
        Intrinsics.checkNotNullParameter(text, "$this$spannableString");
        SpannableString spannable = new SpannableString(text);
        // start and end are offsets into text and need 0 <= start <= end <= length, or setSpan
        // throws.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, 18);
        return spannable;
    }
}
