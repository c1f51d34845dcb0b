/*
 * Delayed stop step posted by RecordClickListener. It restores the normal record UI, swaps the
 * record control for the re-record control, stops the animation and uploads the current question's
 * answer. RecordUploadCallback handles the upload result.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;

class RecordStopRunnable implements Runnable {
        final RecordClickListener parent;

        RecordStopRunnable(RecordClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.activity.recordText.setText("开始录音");
            parent.activity.bottomLayout.setBackgroundColor(
                    parent.activity.getApplication().getResources().getColor(R.color.white));
            parent.activity.prevButton.setVisibility(View.VISIBLE);
            parent.activity.nextButton.setVisibility(View.VISIBLE);
            parent.activity.maskView.setVisibility(View.GONE);
            // From here on, this question shows the re-record control instead of the record
            // control.
            parent.activity.recordContainer.setVisibility(View.GONE);
            parent.activity.rerecordContainer.setVisibility(View.VISIBLE);
            parent.activity.recordImage.setImageResource(R.drawable.ic_micro);

            // The microphone animation ends before the upload is started.
            parent.activity.animHelper.stopAnim();
            parent.activity.uploadAnswer(parent.activity.homeworkManager.getCurrentQuestion(), new RecordUploadCallback(this));
        }
    }
