/*
 * Checks how the scheme router turns a link into a started screen: web links open the web view
 * with the trimmed address, start links open their native screens with the ids from the query, and
 * some routes first show a permission rationale or go to login. Each test routes with
 * SchemeRouter.INSTANCE.handleUrl and reads the next started intent from the fake backend; setUp
 * leaves the user logged out, which the login tests rely on.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvolin.basemodule.R;
import com.fenvolin.basemodule.model.ConfigBlock;
import com.fenvolin.buscode.ui.activity.DeductionChannelsActivity;
import com.fenvolin.soltaria.activity.LineCollectActivity;
import com.fenvolin.soltaria.activity.NearByStationActivity;
import com.fenvolin.soltaria.activity.SearchCarNoActivity;
import com.fenvolin.soltaria.activity.StationDetailActivity;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.webview.WebViewActivity;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.Permissions;
import com.fenvolin.zigongbus.ui.activity.CarbonCreditsActivity;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.location.UserSession;
import app.util.activity.LiveDataBus;
import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserSession.instance.logout();
    }

    /** Routes the link and answers the screen it opens. */
    private static Intent route(String url) throws InterruptedException {
        SchemeRouter.INSTANCE.handleUrl(url, false);
        return Backend.nextStartedActivity();
    }

    @Test
    public void webLinksOpenTheWebViewAndLineLinksTheLinePage() throws Exception {
        // The spaces around the address are dropped before it is handed to the web view.
        Intent web = route(" https://h5.example:8888/news?id=3 ");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example:8888/news?id=3", web.getStringExtra("web_view_url"));
        // This line page address does not go through as typed: the web view gets
        // AppConfig.lineWebUrl instead.
        assertEquals(AppConfig.lineWebUrl, route("https://h.busapp.example/zigong-Line/index.html").getStringExtra("web_view_url"));
    }

    @Test
    public void startLinksOpenTheirScreens() throws Exception {
        // Routes that ask for a permission show their rationale on this activity, so it is built
        // before any link here is routed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent station = route("zigong://start/native/stopDetail?stopId=S12");
        assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("S12", station.getStringExtra("station_id"));
        assertEquals(DeductionChannelsActivity.class.getName(), route("zigong://start/native/paySign").getComponent().getClassName());
        assertEquals(SearchCarNoActivity.class.getName(), route("zigong://start/native/busNoSearch").getComponent().getClassName());
        assertEquals(CarbonCreditsActivity.class.getName(), route("zigong://start/app/CarbonCredits").getComponent().getClassName());
        Intent tab = route("zigong://start/native/tab?index=3");
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // The tab index from the query reaches MainActivity as the string "3", not an int.
        assertEquals("3", tab.getStringExtra("navTabPosition"));

        SchemeRouter.INSTANCE.handleUrl("zigong://start/native/nearbyStop", false);
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_location_nearby));
        // NearByStationActivity starts only after the location rationale is accepted.
        assertEquals(NearByStationActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());

        SchemeRouter.INSTANCE.handleUrl("zigong://start/native/qrcode", false);
        // Runs pending main-thread work so the value the router sets on the scan_code channel can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, LiveDataBus.getInstance().getChannel("scan_code", Boolean.class).getValue());
    }

    @Test
    public void aMiniProgramPageThatNeedsTheCameraOpensOnceItIsGranted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DCUniMPSDK host = DCUniMPSDK.getInstance();
        // Waits until the SDK reports version info for the mini program before the link is routed.
        Backend.until(() -> host.getAppVersionInfo("__UNI__0A155C1") != null);
        SchemeRouter.INSTANCE.handleUrl("zigong://uniapp?appId=__UNI__0A155C1&page=pages/index/index&lineId=12&action=redirect", false);
        // Nothing opens while the permission rationale is still pending.
        assertTrue(host.opened.isEmpty());
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_storage_camera_line));
        assertEquals("__UNI__0A155C1", host.opened.get(0).appId);
        // The page keeps its path and gets a query appended, so only the prefix up to "?" is
        // fixed.
        assertTrue(host.opened.get(0).redirectPath.startsWith("pages/index/index?"));
    }

    @Test
    public void aWeChatMiniProgramNeedsWeChat() {
        SchemeRouter.INSTANCE.handleUrl("zigong://wxminiapp?appId=gh_0123456789ab&page=pages/index/index", false);
        // No screen starts here; the router reports the failure to open the WeChat mini program
        // with a toast.
        assertEquals("打开微信小程序失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksThatNeedLoginAskALoggedOutUserToLogInFirst() throws Exception {
        // Logged out, the line collection scheme and the full order list link both lead to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), route(AppConfig.lineCollectionScheme).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), route(AppConfig.orderListAllUrl).getComponent().getClassName());
        SchemeRouter.INSTANCE.handleUrl("zigong://start/native/busNoSearch", true);
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
        ConfigBlock tile = new ConfigBlock();
        // isNeedLogin of 1 makes the tile ask for login even though its link, routed plainly,
        // opens SearchCarNoActivity for a logged-out user.
        tile.isNeedLogin = 1;
        tile.detailUrl = "zigong://start/native/busNoSearch";
        SchemeRouter.INSTANCE.openConfigBlock(tile);
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());

        Login.byPhone("13800000015");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SchemeRouter.INSTANCE.handleUrl(AppConfig.lineCollectionScheme, false);
        // Once logged in, line collection still waits for the location rationale before
        // LineCollectActivity starts.
        Permissions.grantAfterRationale(main, main.getString(R.string.privacy_location_line_collect));
        assertEquals(LineCollectActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
    }
}
