/*
 * Starts an activity for a result from any Activity. A BaseActivity launches it through its own
 * startActivityForResult overload. Any other activity gets an ActivityResultFragment, found or
 * added under the tag "ResultHelperFragment", which issues the request and routes the result back
 * to the callback.
 */
package app.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.fenvolin.basemodule.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHelper {

    public static final ActivityResultHelper instance = new ActivityResultHelper();

    public final void startForResult(Activity activity, Intent intent, ActivityResultCallback callBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).startActivityForResult(intent, callBack);
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Reusing the tagged fragment keeps one helper per activity, so all pending callbacks live
        // in the same map.
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("ResultHelperFragment");
        if (findFragmentByTag == null) {
            findFragmentByTag = new ActivityResultFragment();
            fragmentManager.beginTransaction().add(findFragmentByTag, "ResultHelperFragment").commit();
            // Running the add now attaches the fragment before launchForResult calls
            // startActivityForResult, which a detached fragment cannot do.
            fragmentManager.executePendingTransactions();
        }
        ((ActivityResultFragment)findFragmentByTag).launchForResult(intent, callBack);
    }
}
