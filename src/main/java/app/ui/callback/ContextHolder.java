package app.ui.callback;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * 上下文持有者
 *
 */
public interface ContextHolder {
    default void onViewBound(Context context) {
        DefaultImpls.checkContext(this, context);
    }

    /**
     * 默认实现
     */
    final class DefaultImpls {
        /**
         * 检查 context 不为空
         * @param holder 持有者
         * @param context 上下文
         */
        public static void checkContext(ContextHolder holder, Context context) {
            // Only context is passed to Intrinsics.checkNotNullParameter; holder is not read here.
            Intrinsics.checkNotNullParameter(context, "context");
        }
    }
}
