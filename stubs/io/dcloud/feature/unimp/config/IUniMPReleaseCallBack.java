/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.feature.unimp.config;

/** Told the outcome of releasing a .wgt package: 1 for success, -1 for failure. */
public interface IUniMPReleaseCallBack {
    void onCallBack(int code, Object data);
}
