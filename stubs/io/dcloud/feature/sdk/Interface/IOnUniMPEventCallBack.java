/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/** Told of an event a mini-program sends to the app; the answer goes back through callback. */
public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback);
}
