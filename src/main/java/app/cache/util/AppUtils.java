/*
 * Static helpers for common app chores: converting dp to pixels, reading the version name and
 * screen height, JSON conversion with Moshi, and launching ARouter routes through an
 * ActivityResultLauncher. Each JSON helper builds a fresh Moshi instance on every call, so no
 * adapters are cached between calls. jsonToMap and fromJson2 catch any Throwable, including
 * Moshi's checked IOException, and rethrow it unchanged through sneakyThrow without declaring it.
 * navigate reads the postcard's destination and extras only after ARouter's LogisticsCenter has
 * resolved them.
 */
package app.cache.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import androidx.activity.result.ActivityResultLauncher;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {

    /**
     * Scales dp by the system display density and adds 0.5 before the int cast, which rounds
     * positive results to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     * System resources are used, so no Context is needed.
     */
    public static final int dpToPx(int dp) {
        Resources resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        return (int) ((float) dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no optional package data; if the package name is not found, the
            // method returns an empty string instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * context is only passed to Intrinsics.checkNotNullParameter. The height, in pixels, comes from
     * system resources.
     */
    public static final int screenHeight(Context context) {//屏幕高度
        Intrinsics.checkNotNullParameter(context, "$this$windowHeight");
        Resources resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * json 转Map
     *
     * @receiver json字符串
     */
    public static final Map<String, Object> jsonToMap(String json) {
        try {
            Intrinsics.checkNotNullParameter(json, "$this$json2map");
            // With Map<String, Object> as the target type, Moshi can decode any JSON object into
            // nested maps, lists, strings, doubles and booleans.
            ParameterizedType type = Types.newParameterizedType(Map.class, String.class, Object.class);
            Intrinsics.checkNotNullExpressionValue(type, "Types.newParameterizedTy…    Any::class.java\n    )");
            return (Map) new Moshi.Builder().build().adapter(type).fromJson(json);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 导航
     *
     * @receiver Intent 启动器
     * @param postcard ARouter包含路径的卡片
     */
    public static final void navigate(ActivityResultLauncher<Intent> navigator, Context context, Postcard postcard) {
        Intrinsics.checkNotNullParameter(navigator, "$this$navigation");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(postcard, "postcard");
        try {
            // completion fills in the postcard's destination class and extras from ARouter's route
            // table, so it must run before getDestination. An unknown path throws
            // NoRouteFoundException; then nothing is launched and the error goes to Logger.error
            // with its default tag.
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(context, postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            navigator.launch(intent);
        } catch (NoRouteFoundException e) {
            Logger.error(e, null, 1, null);
        }
    }

    /**
     * 对象转json
     *
     * @receiver Object
     */
    public static final String toJson2(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "$this$toJson");
        // The adapter is chosen from the runtime class of obj, so generic type arguments of obj
        // are not visible to it.
        String json = new Moshi.Builder().build().adapter((Class<Object>) obj.getClass()).toJson(obj);
        return json;
    }

    /**
     * Map转json
     *
     * @receiver Map<String, Object>
     */
    public static final String mapToJson(Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(map, "$this$toJson");
        String json = new Moshi.Builder().build()
                .adapter(Types.newParameterizedType(Map.class, String.class, Object.class))
                .toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "Moshi.Builder().build().…     )\n    ).toJson(this)");
        return json;
    }

    public static final String toJsonWithType(Map<?, ?> map, Type type) {
        Intrinsics.checkNotNullParameter(map, "$this$toJson");
        Intrinsics.checkNotNullParameter(type, "type");
        String json = new Moshi.Builder().build().adapter(type).toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "Moshi.Builder().build().…*, *>>(type).toJson(this)");
        return json;
    }

    /**
     * json转Java model
     *
     * @receiver json字符串
     * @param clazz Java model类
     */
    public static final <T> T fromJson2(String json, Class<T> clazz) {
        try {
            Intrinsics.checkNotNullParameter(json, "$this$toModel");
            Intrinsics.checkNotNullParameter(clazz, "clazz");
            return new Moshi.Builder().build().adapter(clazz).fromJson(json);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
