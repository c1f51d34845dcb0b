package com.zalbevia.student.callback;

/**
 * Hears how the upload of an answer ended; called on the main thread.
 */
public interface UploadCallback {
    void onUploadSuccess();

    void onUploadFail();
}
