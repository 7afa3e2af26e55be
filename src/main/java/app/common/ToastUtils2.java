/*
 * Shows a styled toast from the application context. showToast picks the thread. showToastView
 * then builds a new Toast and restyles its view with a rounded background, a minimum height,
 * padding and white message text before showing it. showShort and showLong map to durations 0 and
 * 1.
 */
package app.common;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.basemodule.base.BaseApp;

import org.jetbrains.annotations.Nullable;

import app.cache.util.AppUtils;
import app.cache.util.ViewExtensionsKt;

public final class ToastUtils2 {
    public static final ToastUtils2 INSTANCE = new ToastUtils2();

    @Nullable
    public static final Toast toast = null;

    private ToastUtils2() {
    }

    public static void showToastView(@Nullable String msg, int duration) {
        // A null or empty message shows nothing.
        if (msg != null && msg.length() != 0) {
            if (toast == null) {
                // Duration 0 means LENGTH_SHORT; any other value means LENGTH_LONG.
                Toast newToast = Toast.makeText(BaseApp.Companion.getAppContext(), msg, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                View view = newToast.getView();
                // getView can return null, so each styling step reads it again and is skipped when
                // it is null.
                if (view != null) {
                    ViewExtensionsKt.radiusBg(view, Color.parseColor(""), 6);
                }

                view = newToast.getView();
                if (view != null) {
                    view.setMinimumHeight(AppUtils.dpToPx(12));
                }

                view = newToast.getView();
                if (view != null) {
                    int padding = AppUtils.dpToPx(12);
                    view.setPadding(padding, padding, padding, padding);
                }

                View toastView = newToast.getView();
                TextView messageView = toastView != null ? (TextView) toastView.findViewById(android.R.id.message) : null;
                if (messageView != null) {
                    messageView.setTextColor(Color.WHITE);
                }

                newToast.show();
            } else {
                toast.setText(msg);
            }

        }
    }

    public static void showToast(String msg, int duration) {
        // A thread without a Looper can't show a toast directly, so the call is posted to the main
        // looper. A thread that has a Looper shows the toast in place, even when it is not the
        // main thread.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> showToastView(msg, duration));
        } else {
            showToastView(msg, duration);
        }
    }

    public static void showLong(String msg) {
        showToast(msg, 1);
    }

    public static void showShort(String msg) {
        showToast(msg, 0);
    }
}
