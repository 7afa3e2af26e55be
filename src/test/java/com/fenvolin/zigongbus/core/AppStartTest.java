package com.fenvolin.zigongbus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvolin.basemodule.model.ConfigBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsFromManifestAndKeepsWhatItStores() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        ConfigBlock ad = new ConfigBlock();
        ad.bannerImageUrl = "/data/ad.png";
        ad.detailUrl = "https://example.org/ad";
        AppPrefs.INSTANCE.saveOpenAdInfo(ad);

        ConfigBlock read = AppPrefs.INSTANCE.getOpenAdInfo();
        assertEquals("/data/ad.png", read.bannerImageUrl);
        assertEquals("https://example.org/ad", read.detailUrl);
    }
}
