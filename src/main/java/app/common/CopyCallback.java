package app.common;

/**
 * Invoked once per copy, after all of it is written.
 */
public interface CopyCallback {
    void onComplete();
}
