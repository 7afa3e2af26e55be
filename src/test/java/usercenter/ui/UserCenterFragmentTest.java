/*
 * Checks what each row of the main screen's user-center tab opens, under Robolectric, against the
 * in-process backend. setUp starts the backend, logs out, builds MainActivity, waits until the
 * mini-program info is stored, then clicks the fifth tab and waits for its nickname view. tap
 * clicks a view and returns the intent of the next activity started. The first test checks that a
 * logged-out user is sent to login; the second logs in and checks web pages, the dialer, settings,
 * favourites, sharing and mini-program rows.
 */
package usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenvolin.soltaria.activity.LineCollectActivity;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.usercenter.ui.activity.SettingActivity;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.Permissions;
import com.fenvolin.zigongbus.ui.activity.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.common.AppPrefs;
import app.location.UserSession;
import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private MainActivity main;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Logging out first gives each test the logged-out start that
        // rowsAskALoggedOutUserToLogInFirst depends on.
        UserSession.instance.logout();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start releases the built-in mini programs and the home tab stores the newer ones
        Backend.until(() -> DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__82C17DE") != null && AppPrefs.INSTANCE.getUniAppInfoList() != null);
        ((ViewGroup) main.findViewById(com.fenvolin.zigongbus.R.id.tab_bar)).getChildAt(4).performClick();
        // The tab's views appear only after the click at index 4, so findViewById returns null
        // until the nickname view exists.
        Backend.until(() -> main.findViewById(R.id.tv_nick_name) != null);
    }

    /**
     * Clicks the view with this id and returns the next started activity's intent from
     * Backend.nextStartedActivity; the click is expected to start one.
     */
    private Intent tap(int id) throws InterruptedException {
        main.findViewById(id).performClick();
        return Backend.nextStartedActivity();
    }

    @Test
    public void rowsAskALoggedOutUserToLogInFirst() throws Exception {
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_ride_record).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_my_collection).getComponent().getClassName());
    }

    @Test
    public void rowsOpenWhatTheyName() throws Exception {
        Login.byPhone("13812345678");
        // Logging in can start activities of its own, so clearing the queue makes the next tap
        // read the intent of its own row.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(AppConfig.instance.getAboutUrl(), tap(R.id.ll_my_about).getStringExtra("web_view_url"));
        assertTrue(AppConfig.instance.getAboutUrl().endsWith("version=1.0.5"));
        assertEquals("https://palb.busapp.example:2443/line-web/index.html#/?phone=13812345678", tap(R.id.ll_my_line).getStringExtra("web_view_url"));
        Intent dial = tap(R.id.ll_my_hotline);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0813-0000000", dial.getDataString());
        assertEquals(SettingActivity.class.getName(), tap(R.id.iv_setting).getComponent().getClassName());

        // Location permission is granted before tapping the favourites row, which now opens its
        // screen instead of login.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(LineCollectActivity.class.getName(), tap(R.id.ll_my_collection).getComponent().getClassName());

        main.findViewById(R.id.ll_my_share).performClick();
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_storage_app_share));
        // The started intent wraps the share intent in EXTRA_INTENT, which is unwrapped here to
        // read its text.
        Intent share = Backend.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("--来自示例交通" + AppConfig.instance.getShareUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        DCUniMPSDK host = DCUniMPSDK.getInstance();
        // Clearing the recorded opens makes indices 0 to 2 match the three rows clicked below.
        host.opened.clear();
        int[] rows = {R.id.ll_ride_record, R.id.ll_my_card, R.id.ll_user_help};
        for (int i = 0; i < rows.length; i++) {
            // count is a per-iteration copy the lambda can capture: after row i the loop waits for
            // i + 1 opens, so after the card row it waits for 2, keeping opens in click order.
            int count = i + 1;
            main.findViewById(rows[i]).performClick();
 Backend.until(() -> host.opened.size() == count);
        }
        assertTrue(host.opened.get(0).redirectPath.startsWith("subpackages/userCenter/orderList/orderList?index=2&"));
        assertEquals("__UNI__APP_ID_2", host.opened.get(1).appId);
        assertTrue(host.opened.get(2).redirectPath.startsWith("subpackages/userCenter/userHelp/userHelp?"));
    }
}
