/*
 * Robolectric tests of NewUpdateManager against the test backend. With the backend's default
 * version, showing the manager adds no dialog. After setLatestVersion, MainActivity's startup
 * shows the update dialog, and accepting it downloads the package into the cache and starts an
 * install intent.
 */
package bus.app.base.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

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
        // Gives the version check two seconds to run before checking that no dialog tagged
        // CommonAlertDialog was added.
        Backend.idle(2_000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog"));
    }

    @Test
    public void updatingFromTheStartDownloadsThePackageAndOpensTheInstaller() throws Exception {
        // Set before the activity is built so that the startup check already sees version 106.
        BackendServer.setLatestVersion(106, "1.0.6", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.until(() -> main.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog")).requireView().findViewById(R.id.tv_positive).performClick();
        Intent install = Backend.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a file-provider content URI for cache/update.apk. The
        // installer reads it through the read grant checked next.
        assertEquals("content://com.fenvolin.zigongbus.fileprovider/cache/update.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A byte-for-byte comparison proves that the cached file is exactly the resource the
        // backend served.
        try (InputStream served = BackendServer.class.getResourceAsStream("data/files/zigongbus.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(main.getCacheDir(), "update.apk").toPath()));
        }
    }
}
