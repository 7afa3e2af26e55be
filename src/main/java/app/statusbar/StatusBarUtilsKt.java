/*
 * Kotlin extension helpers, compiled as static methods, that return the status bar height for an
 * activity or an androidx fragment by delegating to ImmersionBar.
 */
package app.statusbar;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarUtilsKt {
    public static final int getStatusBarHeight(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "$this$statusBarHeight");
        return ImmersionBar.getStatusBarHeight(activity);
    }

    /**
     * The overload for androidx fragments delegates the same way, so callers with either receiver
     * get the same measurement.
     */
    public static final int getStatusBarHeight(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "$this$statusBarHeight");
        return ImmersionBar.getStatusBarHeight(fragment);
    }
}
