/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The view shown while a mini-program starts, removed from parent when it has started. */
public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appId, String version, String extra);

    void onCloseSplash(ViewGroup parent);
}
