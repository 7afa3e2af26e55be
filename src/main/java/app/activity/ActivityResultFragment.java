/*
 * A headless fragment that starts activities for a result and hands each result to the callback
 * stored under a random request code. launchForResult picks a free code, stores the callback in
 * pendingCallbacks and starts the activity. onActivityResult looks that code up, invokes the
 * callback and removes the entry, so each callback fires at most once.
 */
package app.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public class ActivityResultFragment extends Fragment {
    /**
     * Maps each outstanding request code to its callback; onDestroy empties it and sets it to
     * null.
     */
    public SparseArray<ActivityResultCallback> pendingCallbacks = new SparseArray<>();


    // Picks a random request code that is not already waiting for a result.
    public final int generateRequestCode() {
        // nextInt(60000) yields 0 to 59999, so adding one keeps codes in 1 to 60000; a taken code
        // triggers another recursive draw.
        int nextInt = new Random().nextInt(60000) + 1;
        return this.pendingCallbacks.indexOfKey(nextInt) >= 0 ? generateRequestCode() : nextInt;
    }

    public final void launchForResult(Intent intent, ActivityResultCallback callBack) {
        int generateRequestCode = generateRequestCode();
        this.pendingCallbacks.put(generateRequestCode, callBack);
        startActivityForResult(intent, generateRequestCode);
    }

    @Override // android.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityResultCallback callBack = this.pendingCallbacks.get(requestCode);
        if (callBack != null) {
            callBack.onResult(resultCode, intent);
        }
        // The entry is removed even when no callback matched, and removing an absent key does
        // nothing.
        this.pendingCallbacks.remove(requestCode);
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A retained fragment survives activity recreation, so callbacks stored before a rotation
        // are still found when the result arrives.
        setRetainInstance(true);
    }

    @Override // android.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        if (this.pendingCallbacks != null) {
            this.pendingCallbacks.clear();
            this.pendingCallbacks = null;
        }
    }
}
