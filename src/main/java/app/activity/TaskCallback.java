/*
 * Notified when a task starts and again when it finishes.
 */
package app.activity;

public interface TaskCallback {
    public void onFinish();

    public void onStart();
}
