/*
 * Checks the permission onboarding. With consent stored but no answer yet, the launcher opens
 * RequestPermissionsActivity. Deselecting the storage row leaves only location in the request,
 * confirming stores the answered flag, and granting leads to the main screen.
 */
package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {
    @Test
    public void theChosenRowsAreRequestedThenTheMainScreenOpens() throws Exception {
        Backend.start();
        AppPrefs.INSTANCE.saveVersionCode(105); // a start after the consent, the onboarding not yet answered
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent onboarding = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), onboarding.getComponent().getClassName());
        RequestPermissionsActivity activity = Robolectric.buildActivity(RequestPermissionsActivity.class, onboarding).setup().get();

        // Rows start selected, so one click on the storage row deselects it.
        activity.findViewById(R.id.rl_storage).performClick();
        assertFalse(activity.findViewById(R.id.iv_storage).isSelected());
        activity.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // The flag is read straight from the mmkv.default preferences: it must be stored as soon
        // as confirm is pressed, before any grant.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).getBoolean("request_permissions", false));

        Permissions.grant(activity);
        // The grant leads to a routed start of the main screen, so it is waited for on the
        // application.
        assertEquals(MainActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
