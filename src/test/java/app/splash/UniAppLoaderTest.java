/*
 * Robolectric tests that drive MainActivity against the test backend and watch mini-program opens
 * through the list of opens kept by the DCUniMPSDK singleton. setUp starts the backend and empties
 * that list, and start() builds the main screen and waits until both built-in packages report
 * version info and the mini-program list is stored. Each test then triggers an open, either from
 * the tab bar or from a SchemeRouter link. It checks the appId and redirectPath of the recorded
 * open, and the first test also checks the bridge's answers to sendNativeEvent.
 */
package app.splash;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.basemodule.R;
import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.Permissions;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import backend.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.activity.BridgeEventSender;
import app.common.AppPrefs;
import app.common.SchemeRouter;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

@RunWith(RobolectricTestRunner.class)
public class UniAppLoaderTest {
    /**
     * The SDK is a singleton, so the opens it records outlive a single test.
     */
    private final DCUniMPSDK host = DCUniMPSDK.getInstance();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Without this clear, get(0) could return an open left over from an earlier test in the
        // same run.
        host.opened.clear();
    }

    /** The main screen, once the start has released the built-in packages and the home tab stored the mini-program list. */
    private MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening before both packages are released and the list is stored would race with that
        // startup work, so each test begins from this settled state.
        Backend.until(() -> host.getAppVersionInfo("__UNI__82C17DE") != null && host.getAppVersionInfo("__UNI__0A155C1") != null
                && AppPrefs.instance.getUniAppInfoList() != null);
        return main;
    }

    @Test
    public void theCustomisedBusTabOpensItsMiniProgramWhichTheAppAnswers() throws Exception {
        LoginInfo user = Login.byPhone("13800000015");
        MainActivity main = start();
        ((ViewGroup) main.findViewById(com.fenvolin.zigongbus.R.id.tab_bar)).getChildAt(3).performClick();
        // The open only starts once location permission is granted after the rationale shown for
        // this string resource.
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_location_custom_bus));
        Backend.until(() -> !host.opened.isEmpty());
        assertEquals("__UNI__APP_ID_1", host.opened.get(0).appId);
        // The configured page path is opened with the auth=1 and action=redirect query appended.
        assertEquals("pages/lineList/lineList?auth=1&action=redirect", host.opened.get(0).redirectPath);

        // the mini program's own calls (uni.sendNativeEvent) reach the bridge
        List<Object> answers = new ArrayList<>();
        // Answers are kept in call order, so index 0 belongs to getBaseUrl and index 1 to
        // getUserInfo. No wait follows the two calls, so the test relies on each callback running
        // before sendNativeEvent returns.
        DCUniMPJSCallback page = new DCUniMPJSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }
        };
        host.sendNativeEvent("__UNI__APP_ID_1", "getBaseUrl", new JSONObject(), page);
        host.sendNativeEvent("__UNI__APP_ID_1", "getUserInfo", new JSONObject(), page);
        assertEquals("https://api.bus-service.example:8081", answers.get(0));
        // Ties the bridge's user info to the token of the login made at the top of this test.
        assertEquals(user.getLoginToken(), ((JSONObject) answers.get(1)).getString("loginToken"));
    }

    @Test
    public void aNewerVersionOfABuiltInPackageIsDownloadedAndReleasedBeforeItOpens() throws Exception {
        start();
        assertEquals(176, host.getAppVersionInfo("__UNI__82C17DE").optInt("code"));
        SchemeRouter.INSTANCE.handleUrl("zigong://uniapp?appId=__UNI__82C17DE&page=pages/route/route&lineId=12", false);
        // one mini program opens at a time: a link while the first is opening is dropped
        SchemeRouter.INSTANCE.handleUrl("zigong://uniapp?appId=__UNI__0A155C1&page=pages/other/other", false);
        Backend.until(() -> !host.opened.isEmpty());
        assertEquals(177, host.getAppVersionInfo("__UNI__82C17DE").optInt("code"));
        // Exactly one open shows that the second link was dropped rather than queued behind the
        // first.
        assertEquals(1, host.opened.size());
        assertEquals("__UNI__82C17DE", host.opened.get(0).appId);
        assertEquals("pages/route/route?lineId=12", host.opened.get(0).redirectPath);
    }

    @Test
    public void aDownloadThatFailsLeavesTheNextLinkFreeToOpen() throws Exception {
        start();
        // The loader is reached through BridgeEventSender's bridgeService field, cast to
        // UniAppLoader.
        UniAppLoader loader = (UniAppLoader) BridgeEventSender.bridgeService;
        // no network: the newer package can't be fetched
        BackendServer.stop();
        SchemeRouter.INSTANCE.handleUrl("zigong://uniapp?appId=__UNI__82C17DE&page=pages/route/route", false);
        // Waits for getFirstRun to turn true after the failed fetch. Only then is the second link
        // sent, which shows the failure released the one-at-a-time lock.
        Backend.until(loader::getFirstRun);
        SchemeRouter.INSTANCE.handleUrl("zigong://uniapp?appId=__UNI__0A155C1&page=pages/other/other", false);
        Backend.until(() -> !host.opened.isEmpty());
        // The first package never opened, so the only recorded open is the second app.
        assertEquals("__UNI__0A155C1", host.opened.get(0).appId);
    }
}
