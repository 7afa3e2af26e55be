package com.fenvolin.zigongbus.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.fenvolin.basemodule.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.permission.PermissionDialog;

/** Answers the app's permission requests as the user and the system would. */
public final class Permissions {
    private Permissions() {
    }

    /** The latest rationale dialog (its text checked) is confirmed, then the system's request granted. */
    public static void grantAfterRationale(Activity activity, String rationale) {
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof PermissionDialog).reduce((earlier, later) -> later).get();
        assertEquals(rationale, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        grant(activity);
    }

    /** The system grants the activity's latest request and hands the answer back as its permission screen does. */
    public static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(request.requestedPermissions), Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
    }
}
