/*
 * Handles the upload of a new recording. Success plays it back and counts it as completed, which
 * is the count DeleteRecordClickListener lowers. Failure leaves the count as it is. Both paths
 * refresh image, progress and nav buttons.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.callback.UploadCallback;

class RecordUploadCallback implements UploadCallback {
        final RecordStopRunnable parent;

        RecordUploadCallback(RecordStopRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onUploadSuccess() {
            parent.parent.activity.playRecording();
            parent.parent.activity.completedCount++;
            parent.parent.activity.updateFragmentImage();
            parent.parent.activity.updateProgress();
            parent.parent.activity.updateNavButtons();
        }

        @Override
        public void onUploadFail() {
            parent.parent.activity.updateProgress();
            parent.parent.activity.updateFragmentImage();
            parent.parent.activity.updateNavButtons();
        }
    }
