/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.core;

import android.content.Context;

/** Records the privacy consent the app reports; nothing here is sent anywhere. */
public class ServiceSettings {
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
