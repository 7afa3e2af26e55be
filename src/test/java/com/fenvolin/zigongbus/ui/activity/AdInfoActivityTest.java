package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvolin.zigongbus.testing.Backend;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdInfoActivityTest {
    @Test
    public void theOpenAdIsFetchedStoredAndShownForFiveSecondsOnTheNextStart() throws Exception {
        Backend.start();
        AppPrefs.INSTANCE.saveVersionCode(105);
        AppPrefs.INSTANCE.saveRequestPermissions(true);
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Backend.until(() -> AppPrefs.INSTANCE.getOpenAdInfo() != null);
        assertTrue(new File(AppPrefs.INSTANCE.getOpenAdInfo().bannerImageUrl).isFile());

        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent ad = shadowOf(second).getNextStartedActivity();
        assertEquals(AdInfoActivity.class.getName(), ad.getComponent().getClassName());
        AdInfoActivity adInfo = Robolectric.buildActivity(AdInfoActivity.class, ad).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(adInfo).getNextStartedActivity().getComponent().getClassName());
    }
}
