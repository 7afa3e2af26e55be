package app.cache.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import k.r.a.u;
import k.r.a.w;

import m.e0.d.k_2;

public final class AppUtils {

    /**
     * Adds 0.5 before truncating, so the result rounds to the nearest pixel: 3 dp at density 1.5
     * is 4.5, giving 5. Density comes from system resources, not an app context.
     */
    public static final int dpToPx(int dp) {
        Resources resources = Resources.getSystem();
        k_2.d(resources, "Resources.getSystem()");
        return (int) ((float) dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * context is only passed to k_2.e. The height, in pixels, comes from system resources.
     */
    public static final int screenHeight(Context context) {//屏幕高度
        k_2.e(context, "$this$windowHeight");
        Resources resources = Resources.getSystem();
        k_2.d(resources, "Resources.getSystem()");
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * json 转Map
     *
     * @receiver json字符串
     */
    public static final Map<String, Object> jsonToMap(String json) {
        // The adapter chain is built again on every call. Any failure, checked or not, is rethrown
        // unchanged.
        try {
            k_2.e(json, "$this$json2map");
            ParameterizedType type = w.j(Map.class, String.class, Object.class);
            k_2.d(type, "Types.newParameterizedTy…    Any::class.java\n    )");
            return (Map) new u.a_2().a().d(type).fromJson(json);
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
    public static final void navigate(g.a.g.b<Intent> navigator, Context context, Postcard postcard) {
        k_2.e(navigator, "$this$navigation");
        k_2.e(context, "context");
        k_2.e(postcard, "postcard");
        // completion must run first, because it fills in the destination read on the next line. A
        // missing route is logged with the default tag (mask 1), and nothing is launched.
        try {
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(context, postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            navigator.a(intent);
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
        k_2.e(obj, "$this$toJson");
        // The adapter is chosen from the runtime class of obj, so generic type arguments are not
        // available to it.
        String json = new u.a_2().a().c(obj.getClass()).toJson(obj);
        return json;
    }

    /**
     * Map转json
     *
     * @receiver Map<String, Object>
     */
    public static final String mapToJson(Map<String, ? extends Object> map) {
        k_2.e(map, "$this$toJson");
        String json = new u.a_2().a()
                .d(w.j(Map.class, String.class, Object.class))
                .toJson(map);
        k_2.d(json, "Moshi.Builder().build().…     )\n    ).toJson(this)");
        return json;
    }

    public static final String toJsonWithType(Map<?, ?> map, Type type) {
        k_2.e(map, "$this$toJson");
        k_2.e(type, "type");
        String json = new u.a_2().a().d(type).toJson(map);
        k_2.d(json, "Moshi.Builder().build().…*, *>>(type).toJson(this)");
        return json;
    }

    /**
     * json转Java model
     *
     * @receiver json字符串
     * @param clazz Java model类
     */
    public static final Object fromJson2(String json, Class<?> clazz) {
        try {
            k_2.e(json, "$this$toModel");
            k_2.e(clazz, "clazz");
            return new u.a_2().a().c(clazz).fromJson(json);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
