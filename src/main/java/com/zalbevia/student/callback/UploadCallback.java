package com.zalbevia.student.callback;

/**
 * Told on the main thread whether an upload reached the server.
 */
public interface UploadCallback {
    void onUploadSuccess();

    void onUploadFail();
}
