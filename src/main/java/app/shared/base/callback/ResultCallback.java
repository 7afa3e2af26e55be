package app.shared.base.callback;

/**
 * The outcome of an asynchronous request: the value on success, or a failure code and message.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String msg);
}
