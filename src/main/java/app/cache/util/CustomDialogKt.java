package app.cache.util;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.CustomDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * 自定义dialog扩展
 *
 */

public final class CustomDialogKt {
    /**
     * activity is only passed to Intrinsics.checkNotNullParameter. block configures the new dialog
     * before it is returned; if block throws, no dialog is returned.
     */
    @NonNull
    public static final CustomDialog buildCustomViewDialog(AppCompatActivity activity,
                                                              Function1<? super CustomDialog, Unit> block) {
        Intrinsics.checkNotNullParameter(activity, "$this$buildCustomViewDialog");
        Intrinsics.checkNotNullParameter(block, "block");
        CustomDialog customDialog = new CustomDialog();
        block.invoke(customDialog);
        return customDialog;
    }
}
