/*
 * Receives the result code and returned Intent of an activity started for a result.
 */
package app.activity;

import android.content.Intent;

public interface ActivityResultCallback {
    void onResult(int resultCode, Intent data);
}
