package bus.app.base.manager;

import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewUpdateManagerTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void upToDateShowsNoDialog() throws Exception {
        new NewUpdateManager.Builder(activity).build().show();
        long end = System.currentTimeMillis() + 2_000;
        Backend.until(() -> System.currentTimeMillis() > end);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog"));
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        BackendServer.setLatestVersion(106, "1.0.6", false);
        new NewUpdateManager.Builder(activity).build().show();
        Backend.until(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog") != null);
    }
}
