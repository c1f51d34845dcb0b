package com.zalbevia.network;

/**
 * A callback that also hears how far a transfer has got, from 0 to 1.
 */
public interface ProgressResponseCallback<T> extends ResponseCallback<T> {
    void onProgress(float progress);
}
