/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which is not served by any registry:
 * only the members this app calls.
 */
package com.amap.api.location;

/** Receives the results of an {@link AMapLocationClient}. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
