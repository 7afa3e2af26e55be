/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.feature.unimp;

/** Carries the app's answer back to the mini-program that sent an event. */
public abstract class DCUniMPJSCallback {
    public abstract void invoke(Object data);
}
