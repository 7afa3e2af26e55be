/*
 * Checks a location permission and reports the outcome through callbacks the caller registers.
 * requestPermission creates an empty PermissionCallbacks and lets the block fill in any of its
 * three handlers. It then checks the permission, picks exactly one handler (granted, rationale or
 * denied) and invokes it if set. It only checks the permission and never asks the system to grant
 * it.
 */
package app.activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PermissionHelper {

    public static final PermissionHelper instance = new PermissionHelper();

    public final void requestPermission(FragmentActivity activity, String accessFineLocation, Function1<? super PermissionCallbacks, Unit> block) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(accessFineLocation, "accessFineLocation");
        Intrinsics.checkNotNullParameter(block, "block");
        PermissionCallbacks permissionCallbacks = new PermissionCallbacks();
        // The block runs before the check because each handler is read just once, right
        // afterwards; a handler set later is never seen.
        block.invoke(permissionCallbacks);
        // The check is always for ACCESS_FINE_LOCATION, while the rationale query uses the
        // accessFineLocation argument; -1 is PERMISSION_DENIED.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == -1) {
            // Android reports true when the user denied the permission before without choosing not
            // to be asked again. False covers both a permission never asked for and one denied for
            // good, and both of those reach onDenied.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, accessFineLocation)) {
                Function0<Unit> onRationale = permissionCallbacks.getOnRationale();
                if (onRationale != null) {
                    onRationale.invoke();
                }
            } else {
                Function0<Unit> onDenied = permissionCallbacks.getOnDenied();
                if (onDenied != null) {
                    onDenied.invoke();
                }
            }
        } else {
            Function0<Unit> onGranted = permissionCallbacks.getOnGranted();
            if (onGranted != null) {
                onGranted.invoke();
            }
        }
    }

    /**
     * Holds the three optional handlers; any left null is skipped without error.
     */
    public static final class PermissionCallbacks {
        public Function0<Unit> onDenied;
        public Function0<Unit> onGranted;
        public Function0<Unit> onRationale;

        public final Function0<Unit> getOnDenied() {
            return this.onDenied;
        }

        public final Function0<Unit> getOnGranted() {
            return this.onGranted;
        }

        public final Function0<Unit> getOnRationale() {
            return this.onRationale;
        }

        public final void setOnDenied(Function0<Unit> onDenied) {
            this.onDenied = onDenied;
        }

        public final void setOnGranted(Function0<Unit> onGranted) {
            this.onGranted = onGranted;
        }

        public final void setOnRationale(Function0<Unit> onRationale) {
            this.onRationale = onRationale;
        }
    }
}
