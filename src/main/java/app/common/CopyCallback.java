package app.common;

/**
 * Invoked once per copied entry, so possibly many times per copy.
 */
public interface CopyCallback {
    void onComplete();
}
