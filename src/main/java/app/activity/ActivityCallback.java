/*
 * Callback contract notified when an activity is attached, detached or resumed.
 */
package app.activity;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityAttached(Activity activity);

    void onActivityDetached();

    void onActivityResumed(Activity activity);
}
