/*
 * Reacts to the recorder starting or failing for the current question, and reaches the click-read
 * activity through two parent hops.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.util.AudioRecorder;

class RecordStartCallback implements AudioRecorder.RecordCallback {
        final RecordStartRunnable parent;

        RecordStartCallback(RecordStartRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onRecordStart(int sampleRate) {
            // The recording UI appears only when hasRecording accepts the current question. It
            // shows the end-record label, brings the mask to the front, darkens the bottom bar and
            // starts the microphone animation. Prev and next are hidden so the question cannot
            // change during recording.
            if (parent.parent.activity.hasRecording(parent.parent.activity.homeworkManager.getCurrentQuestion())) {
                parent.parent.activity.recordText.setText("结束录音");

                parent.parent.activity.maskView.setVisibility(View.VISIBLE);
                parent.parent.activity.maskView.bringToFront();
                parent.parent.activity.bottomLayout.setBackgroundColor(
                        parent.parent.activity.getApplication().getResources().getColor(R.color.black_e));
                parent.parent.activity.prevButton.setVisibility(View.GONE);
                parent.parent.activity.nextButton.setVisibility(View.GONE);

                parent.parent.activity.animHelper.startAnim(parent.parent.activity.recordImage,
                        R.drawable.ic_micro,
                        com.zalbevia.student.R.drawable.rec_mic);
            } else {
                // Undoes the selection that RecordClickListener set, so the next tap tries to
                // start again.
                parent.parent.activity.recordContainer.setSelected(false);
            }
        }

        @Override
        public void onRecordError(int error) {
            parent.parent.activity.recordContainer.setSelected(false);
        }
    }
