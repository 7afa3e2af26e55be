/*
 * Checks the scan path. The third tile of the home grid asks for the camera through the app's
 * rationale dialog and the system request, then opens EasyCaptureActivity. A scanned scheme URL is
 * routed like any other link, here to the carbon-credit screen.
 */
package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Permissions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EasyCaptureActivityTest {
    @Test
    public void theScanTileAsksForTheCameraAndAScannedTextIsRouted() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_home_gridView);
        // The grid fills from the backend, so at least three tiles must exist before index 2 is
        // tapped.
        Backend.until(() -> grid.getChildCount() > 2);
        grid.getChildAt(2).performClick();
        // Idling the main looper lets the tap's posted work run, so the rationale dialog is shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Permissions.grant(main);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(EasyCaptureActivity.class.getName(), scan.getComponent().getClassName());

        EasyCaptureActivity capture = Robolectric.buildActivity(EasyCaptureActivity.class, scan).setup().get();
        // No camera frame arrives here: the decoded text is handed in where zxing-lite's analyzer hands it.
        capture.onScanResultCallback(new Result("zigong://start/app/CarbonCredits", null, null, BarcodeFormat.QR_CODE));
        // The routed screen is looked up on the application, where routed starts are recorded.
        assertEquals(CarbonCreditsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
