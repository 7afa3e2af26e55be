package app.activity;

import androidx.fragment.app.FragmentActivity;

import m.e0.c.a_2;
import m.e0.c.l_2;
import m.e0.d.k_2;
import m.x;

public final class PermissionHelper {

    public static final PermissionHelper instance = new PermissionHelper();

    public final void requestPermission(FragmentActivity activity, String accessFineLocation, l_2<? super PermissionCallbacks, x> block) {
        k_2.e(activity, "activity");
        k_2.e(accessFineLocation, "accessFineLocation");
        k_2.e(block, "block");
        PermissionCallbacks permissionCallbacks = new PermissionCallbacks();
        // The block runs first so the caller can set its callbacks before one of them fires
        // synchronously below.
        block.invoke(permissionCallbacks);
        if (g.j.b.a_2.a(activity, "android.permission.ACCESS_FINE_LOCATION") == -1) {
            // At most one callback runs per call, and unset callbacks are skipped silently.
            // Nothing here requests the permission; this only reports its state.
            if (g.j.a.a_2.s(activity, accessFineLocation)) {
                a_2<x> onRationale = permissionCallbacks.getOnRationale();
                if (onRationale != null) {
                    x invoke = onRationale.invoke();
                }
            } else {
                a_2<x> onDenied = permissionCallbacks.getOnDenied();
                if (onDenied != null) {
                    x invoke2 = onDenied.invoke();
                }
            }
        } else {
            a_2<x> onGranted = permissionCallbacks.getOnGranted();
            if (onGranted != null) {
                x invoke3 = onGranted.invoke();
            }
        }
    }

    /**
     * Filled in by the caller's block; any of the three callbacks may stay null.
     */
    public static final class PermissionCallbacks {
        public a_2<x> onDenied;
        public a_2<x> onGranted;
        public a_2<x> onRationale;

        public final a_2<x> getOnDenied() {
            return this.onDenied;
        }

        public final a_2<x> getOnGranted() {
            return this.onGranted;
        }

        public final a_2<x> getOnRationale() {
            return this.onRationale;
        }

        public final void setOnDenied(a_2<x> onDenied) {
            this.onDenied = onDenied;
        }

        public final void setOnGranted(a_2<x> onGranted) {
            this.onGranted = onGranted;
        }

        public final void setOnRationale(a_2<x> onRationale) {
            this.onRationale = onRationale;
        }
    }
}
