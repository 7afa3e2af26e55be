package usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.usercenter.ui.activity.SettingActivity;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.location.UserSession;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private MainActivity main;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserSession.instance.logout();
        app = RuntimeEnvironment.getApplication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("navTabPosition", 4);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("route_params_map", params)).setup().get();
        Backend.until(() -> main.findViewById(R.id.tv_nick_name) != null);
    }

    private Intent tap(int id) throws InterruptedException {
        main.findViewById(id).performClick();
        Backend.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowsAskALoggedOutUserToLogInFirst() throws Exception {
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_ride_record).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_my_collection).getComponent().getClassName());
    }

    @Test
    public void rowsOpenWhatTheyName() throws Exception {
        Login.byPhone("13812345678");
        shadowOf(app).clearNextStartedActivities();
        assertEquals(AppConfig.instance.getAboutUrl(), tap(R.id.ll_my_about).getStringExtra("web_view_url"));
        assertTrue(AppConfig.instance.getAboutUrl().endsWith("version=1.0.5"));
        assertEquals(AppConfig.instance.getLineWebUrl(), tap(R.id.ll_my_line).getStringExtra("web_view_url"));
        Intent dial = tap(R.id.ll_my_hotline);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0813-0000000", dial.getDataString());
        assertEquals(SettingActivity.class.getName(), tap(R.id.iv_setting).getComponent().getClassName());
    }
}
