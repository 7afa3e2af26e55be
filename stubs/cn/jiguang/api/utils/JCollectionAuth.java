/*
 * Stand-in for JCore (cn.jiguang.api.utils), which is not served by any registry: only the members
 * this app calls. Nothing is collected here; the consent starts the push service, which waits for it.
 */
package cn.jiguang.api.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** The user's consent to JCore collecting device data. */
public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
        if (auth) {
            JPushInterface.init(context);
        }
    }
}
