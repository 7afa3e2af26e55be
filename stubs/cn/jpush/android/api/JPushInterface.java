/*
 * Stand-in for JPush (cn.jpush.android.api), which is not served by any registry: only the members
 * this app calls. There is no push service here, so no device ever gets a registration id.
 */
package cn.jpush.android.api;

import android.content.Context;

/** The broadcast actions and extras of JPush, and the registration id. */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Always empty: without the push service no id is ever assigned. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
