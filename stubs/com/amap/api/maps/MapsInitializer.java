/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose renderer needs a device with OpenGL
 * and AMap's servers: only the members this app calls.
 */
package com.amap.api.maps;

import android.content.Context;

/** Records the privacy consent the app reports; nothing here is sent anywhere. */
public class MapsInitializer {
    static boolean privacyContains;
    static boolean privacyShow;
    static boolean privacyAgree;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShow = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }
}
