package app.cache.util;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.CustomDialog;

import m.e0.c.l_2;
import m.e0.d.k_2;
import m.x;

/**
 * 自定义dialog扩展
 *
 */

public final class CustomDialogKt {
    /**
     * activity is only passed to k_2.e. block configures the new dialog before it is returned; if
     * block throws, no dialog is returned.
     */
    @NonNull
    public static final CustomDialog buildCustomViewDialog(AppCompatActivity activity,
                                                              l_2<? super CustomDialog, x> block) {
        k_2.e(activity, "$this$buildCustomViewDialog");
        k_2.e(block, "block");
        CustomDialog customDialog = new CustomDialog();
        block.invoke(customDialog);
        return customDialog;
    }
}
