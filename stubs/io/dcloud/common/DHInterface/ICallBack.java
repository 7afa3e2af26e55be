/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.common.DHInterface;

/** Told the outcome of a call: 1 for success. */
public interface ICallBack {
    Object onCallBack(int code, Object data);
}
