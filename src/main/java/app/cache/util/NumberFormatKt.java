/*
 * Formats a Float to a fixed number of decimals with String.format in the default locale; a null
 * value counts as 0, so 3.14159 with decimals 2 gives "3.14" and null gives "0.00".
 */
package app.cache.util;

import java.util.Arrays;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * 数字格式拓展
 *
 */
public final class NumberFormatKt {
    public static final String formatDecimal(Float value, Integer decimals) {
        StringCompanionObject format = StringCompanionObject.INSTANCE;
        String result = String.format("%." + decimals + 'f', Arrays.copyOf(new Object[]{
                value == null ? Float.valueOf(0f) : value}, 1));
        Intrinsics.checkNotNullExpressionValue(result, "java.lang.String.format(format, *args)");
        return result;
    }
}
