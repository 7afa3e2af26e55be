/*
 * A lifecycle owner that also handles Android Message objects.
 */
package app.activity;

import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleMessageHandler extends LifecycleOwner {
    public void handleMessage(Message message);
}
