/*
 * Drives the opening-ad flow against the local backend. A first launch, with consent and
 * onboarding already answered, goes to the main screen; that screen's start fetches the open ad
 * and stores it, with its banner image saved as a local file. A second launch then routes to the
 * ad screen. That screen is built three times from the same intent to check its three exits: the
 * five-second countdown, a tap on the ad, and back. Looper time is moved by hand with idleFor,
 * while Backend.until and Backend.idle wait for work on other threads.
 */
package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvolin.webview.WebViewActivity;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdInfoActivityTest {
    @Test
    public void theOpenAdIsFetchedStoredAndShownForFiveSecondsOnTheNextStartAndATapOpensItsPage() throws Exception {
        Backend.start();
        // Version code 105 is what the launcher stores on consent, and the flag marks the
        // onboarding as answered, so this launch goes straight to the main screen.
        AppPrefs.INSTANCE.saveVersionCode(105);
        AppPrefs.INSTANCE.saveRequestPermissions(true);
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The ad and its image arrive off the main thread, so poll until the stored info appears;
        // bannerImageUrl then holds a local file path rather than a web address.
        Backend.until(() -> AppPrefs.INSTANCE.getOpenAdInfo() != null);
        assertTrue(new File(AppPrefs.INSTANCE.getOpenAdInfo().bannerImageUrl).isFile());

        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent ad = shadowOf(second).getNextStartedActivity();
        assertEquals(AdInfoActivity.class.getName(), ad.getComponent().getClassName());
        AdInfoActivity adInfo = Robolectric.buildActivity(AdInfoActivity.class, ad).setup().get();
        // The paused looper clock jumps five seconds at once, which ends the countdown and starts
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(adInfo).getNextStartedActivity().getComponent().getClassName());

        // A tap on the ad opens the main screen and the ad's page, which the stand-in serves.
        adInfo = Robolectric.buildActivity(AdInfoActivity.class, ad).setup().get();
        // This third instance has a countdown of its own; the tap routes to two screens at once.
        adInfo.findViewById(R.id.ll_ad).performClick();
        // Both routes pass ARouter's interceptor thread, so either may start first.
        Intent one = Backend.nextStartedActivity();
        Intent two = Backend.nextStartedActivity();
        // One intent is picked by class name and the other is whatever remains, so the asserts
        // hold for either start order.
        Intent web = one.getComponent().getClassName().equals(WebViewActivity.class.getName()) ? one : two;
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), (web == one ? two : one).getComponent().getClassName());
        String page = web.getStringExtra("web_view_url");
        assertNotNull(page);
        // The server's port is chosen when it starts, so only the loopback prefix is checked;
        // fetching the page then proves the server really serves it.
        assertTrue(page, page.startsWith("http://127.0.0.1:"));
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<title>公交服务</title>"));

        // Leaving the ad with back ends its countdown: the main screen doesn't open afterwards.
        ActivityController<AdInfoActivity> left = Robolectric.buildActivity(AdInfoActivity.class, ad).setup();
        left.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(left.get().isFinishing());
        // After the teardown, five seconds of looper time and one of real time give a countdown
        // still running, or a route still on ARouter's thread, the chance to start an activity;
        // none may appear.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Backend.idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
