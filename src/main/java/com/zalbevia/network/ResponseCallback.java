package com.zalbevia.network;

/**
 * Called on the main thread. onFailure gets the server's error, or null and the cause when the
 * request itself failed.
 */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(BaseException exception, Throwable cause);
}
