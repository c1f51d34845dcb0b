package com.zalbevia.student.callback;

/**
 * Hears whether a recording was handed in; called on the main thread.
 */
public interface UploadCallback {
    void onUploadSuccess();

    void onUploadFail();
}
