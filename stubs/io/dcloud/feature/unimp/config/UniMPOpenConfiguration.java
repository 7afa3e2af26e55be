/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/** How to open a mini-program: its splash view, the page to start on and data handed to it. */
public class UniMPOpenConfiguration {
    public Class<? extends IDCUniMPAppSplashView> splashClass;
    public String redirectPath;
    public JSONObject extraData;
}
