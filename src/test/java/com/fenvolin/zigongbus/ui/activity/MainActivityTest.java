/*
 * Checks that MainActivity opens the tab named by the navTabPosition route parameter, and that the
 * fourth tab sends a logged-out user to the login screen instead.
 */
package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensTheRoutedTabAndTheCustomisedBusTabAsksALoggedOutUserToLogIn() throws Exception {
        Backend.start();
        HashMap<String, Object> params = new HashMap<>();
        // Position 4 is the fifth and last tab; the map travels as a serializable extra under
        // route_params_map.
        params.put("navTabPosition", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("route_params_map", params);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(4, ((ViewPager2) main.findViewById(R.id.viewpager)).getCurrentItem());

        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        // No login has happened since Backend.start(), so the tab at index 3 starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
