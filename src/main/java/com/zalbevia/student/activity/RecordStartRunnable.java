/*
 * Delayed start step posted by RecordClickListener. It asks the activity to record and reports
 * back through RecordStartCallback.
 */
package com.zalbevia.student.activity;

class RecordStartRunnable implements Runnable {
        final RecordClickListener parent;

        RecordStartRunnable(RecordClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.activity.startRecording(new RecordStartCallback(this));
        }
    }
