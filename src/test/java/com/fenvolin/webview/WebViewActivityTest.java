/*
 * Robolectric tests of the in-app web page and its JavaScript bridge. openPage routes the
 * backend's page URL and builds the resulting activity. Because the shadow WebView loads nothing,
 * it fetches the HTML itself and replays the client callbacks in load order. call sends a bridge
 * message, and reply parses the last evaluated script back into a reply name and data. Each test
 * then checks bridge answers, link routing, pay replies, downloads, file picking or back
 * navigation.
 */
package com.fenvolin.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvolin.basemodule.activity.ScanTransferActivity;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.zigongbus.R;
import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.WeChat;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.fenvolin.zigongbus.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.SchemeRouter;
import app.location.UserSession;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private String page;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserSession.instance.logout();
        // The page URL depends on the backend's base URL, so it is rebuilt after each restart.
        page = BackendServer.baseUrl() + "files/page.html";
    }

    /** Opens the stand-in's page as a link does, and plays the engine's part: the page loads, its title is read. */
    private WebViewActivity openPage() throws Exception {
        SchemeRouter.INSTANCE.handleUrl(page, false);
        Intent next = Backend.nextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        ShadowWebView engine = shadowOf((WebView) activity.webView);
        assertEquals(page, engine.getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The pattern's dot does not match line breaks, so the page's title must sit on one line
        // or the assertion fails. Group 1 becomes the title bar text.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        // The callbacks are replayed in the order a real load gives them: page started, title
        // received, page finished.
        engine.getWebViewClient().onPageStarted(activity.webView, page, null);
        engine.getWebChromeClient().onReceivedTitle(activity.webView, title.group(1));
        engine.getWebViewClient().onPageFinished(activity.webView, page);
        // Idling runs work the callbacks posted to the main thread. The first test relies on this
        // to find the injected window.bridge script.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page's bridge.call(apiName, param) as bridge.js sends it; answers the reply's name and data, or null. */
    private static String[] call(WebViewActivity activity, String apiName, String param) throws Exception {
        // Evaluating an empty script resets the last evaluated JavaScript to "". If the bridge
        // then evaluates nothing, reply returns null, which is how unanswered calls are detected.
        activity.webView.evaluateJavascript("", null);
        // The message is built by string concatenation. apiName is inserted unescaped, and param
        // must already be valid JSON text.
        activity.webView.callNativeAction("{\"apiName\":\"" + apiName + "\",\"param\":" + param + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return reply(activity);
    }

    /** The page's latest reply: its name and data, or null. */
    private static String[] reply(WebViewActivity activity) throws Exception {
        String script = shadowOf((WebView) activity.webView).getLastEvaluatedJavascript();
        if (script.isEmpty()) {
            return null;
        }
        // A reply has the form javascript:bridge.callback("name","data") with both arguments as
        // JSON string literals. Wrapping them into an object lets JSONObject unescape them. Worked
        // example: bridge.callback("cb_1","{\"aaa\":\"23\"}") gives name cb_1 and data
        // {"aaa":"23"}. matches requires the whole script to fit this form.
        Matcher reply = Pattern.compile("javascript:bridge.callback\\((\".*\"),(\".*\")\\)").matcher(script);
        assertTrue(reply.matches());
        JSONObject parts = new JSONObject("{\"name\":" + reply.group(1) + ",\"data\":" + reply.group(2) + "}");
        return new String[]{parts.getString("name"), parts.getString("data")};
    }

    @Test
    public void showsThePageTitleAndAnswersABridgeCall() throws Exception {
        WebViewActivity activity = openPage();
        assertEquals("公交服务", activity.getTitleBar().getTitle());
        ShadowWebView engine = shadowOf((WebView) activity.webView);
        assertTrue(engine.getLastEvaluatedJavascript().contains("window.bridge"));

        String[] reply = call(activity, "getUserInfo", "{}");
        assertEquals("getUserInfo", reply[0]);
        // While logged out, the answer still arrives, but its loginToken is empty. After
        // Login.byPhone the same call carries the new token.
        assertEquals("", new JSONObject(reply[1]).getString("loginToken"));
        LoginInfo user = Login.byPhone("13800000015");
        JSONObject loggedIn = new JSONObject(call(activity, "getUserInfo", "{}")[1]);
        assertEquals(user.getLoginToken(), loggedIn.getString("loginToken"));
        assertEquals("13800000015", loggedIn.getString("loginName"));

        // a page on another host is not answered
        SchemeRouter.INSTANCE.handleUrl("https://news.example.org/a.html", false);
        WebViewActivity outside = Robolectric.buildActivity(WebViewActivity.class, Backend.nextStartedActivity()).setup().get();
        // The page on another host gets no reply, so nothing is evaluated after the reset and call
        // returns null.
        assertNull(call(outside, "getUserInfo", "{}"));
    }

    @Test
    public void everyBridgeApiAnswersAsItsMethodSays() throws Exception {
        WebViewActivity activity = openPage();
        // The test API answers under the name passed in callBackName rather than under its own
        // name.
        String[] reply = call(activity, "test", "{\"callBackName\":\"cb_1\"}");
        assertEquals("cb_1", reply[0]);
        assertEquals("23", new JSONObject(reply[1]).getString("aaa"));
        assertEquals("https://api.bus-service.example:8081", new JSONObject(call(activity, "getBaseUrl", "{}")[1]).getString("baseUrl"));
        JSONObject baseParams = new JSONObject(call(activity, "getBaseParams", "{}")[1]);
        assertTrue(baseParams.has("pushToken"));
        assertFalse(baseParams.getString("deviceId").isEmpty());

        // showToastDemo shows the callBackName text as a toast and evaluates no reply.
        assertNull(call(activity, "showToastDemo", "{\"callBackName\":\"你好\"}"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertNull(call(activity, "noSuchApi", "{}"));
        assertNull(call(activity, "navigateTo", "{\"path\":\"zigong://start/native/tab?index=1\"}"));
        // navigateTo routes the zigong link, and the tab index from its query arrives as the
        // string extra "navTabPosition".
        assertEquals("1", Backend.nextStartedActivity().getStringExtra("navTabPosition"));
        // logged out, the page is answered once the user has logged in
        assertNull(call(activity, "getUserInfoWithLoginAction", "{}"));
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
        LoginInfo user = Login.byPhone("13800000015");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf((WebView) activity.webView).getLastEvaluatedJavascript();
        assertTrue(answer.startsWith("javascript:bridge.callback(\"getUserInfoWithLoginAction\","));
        assertTrue(answer.contains(user.getLoginToken()));
        // cleanCacheToLogin ends the session and opens the login screen, again with no reply.
        assertNull(call(activity, "cleanCacheToLogin", "{}"));
        assertFalse(UserSession.instance.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), Backend.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPayCallGetsThePayReplyUnpaidWithNeitherPayAppHere() throws Exception {
        WebViewActivity activity = openPage();
        ShadowWebView engine = shadowOf((WebView) activity.webView);
        // WeChat answers at the app's wxapi entry, as WeChat sends it
        call(activity, "pay", "{\"channel\":2,\"data\":{\"partnerid\":\"1900000109\",\"prepayid\":\"wx2024010110000001\"}}");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        WeChat.answer(WXPayEntryActivity.class, resp);
        Backend.until(() -> !engine.getLastEvaluatedJavascript().isEmpty());
        assertEquals("pay", reply(activity)[0]);
        assertEquals("支付失败", new JSONObject(reply(activity)[1]).getString("msg"));

        // Channel 1 carries an order string instead of an object, and its reply carries "支付取消"
        // rather than "支付失败".
        call(activity, "pay", "{\"channel\":1,\"data\":\"app_id=2021000000000001&method=alipay.trade.app.pay&sign=x\"}");
        Backend.until(() -> !engine.getLastEvaluatedJavascript().isEmpty());
        assertEquals("支付取消", new JSONObject(reply(activity)[1]).getString("msg"));

        // A request whose data doesn't fit its channel gets the failed reply too.
        String[] failed = call(activity, "pay", "{\"channel\":2,\"data\":\"app_id=2021000000000001\"}");
        assertEquals("pay", failed[0]);
        assertEquals("支付失败", new JSONObject(failed[1]).getString("msg"));
    }

    @Test
    public void aZigongLinkInThePageSwitchesTheMainTab() throws Exception {
        // MainActivity is built first so that it exists to receive the routed intents through
        // newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WebViewActivity activity = openPage();

        // the user taps the page's link
        assertTrue(activity.shouldOverrideUrl("zigong://start/native/tab?index=2"));
        Intent transfer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Robolectric.buildActivity(ScanTransferActivity.class, transfer).setup();
        // the main screen (one task) gets the link, which routes the tab switch back to it
        main.newIntent(Backend.nextStartedActivity());
        // Two intents reach the main screen in turn, and only after both does the pager show item
        // 2.
        main.newIntent(Backend.nextStartedActivity());
        assertEquals(2, ((ViewPager2) main.get().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void outsideLinksDownloadsTheFileInputAndBackGoWhereTheCodeSends() throws Exception {
        WebViewActivity activity = openPage();
        ShadowWebView engine = shadowOf((WebView) activity.webView);
        // The page's own URL is not overridden, so the WebView loads it itself. The alipays link
        // is handed to an outside activity instead.
        assertFalse(activity.shouldOverrideUrl(BackendServer.baseUrl() + "files/page.html"));

        assertTrue(activity.shouldOverrideUrl("alipays://platformapi/startapp?appId=20000067"));
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage permissions granted, a download is handed to an ACTION_VIEW intent on the
        // download URL.
        engine.getDownloadListener().onDownloadStart(page, "", "attachment", "text/html", 0);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());

        Uri[][] picked = new Uri[1][];
        // The chooser callback keeps whatever array it is given. A picked result with one data uri
        // is delivered as a one-element array.
        engine.getWebChromeClient().onShowFileChooser(activity.webView, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);

        // With history available, back steps the WebView back once and leaves the activity open.
        engine.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
