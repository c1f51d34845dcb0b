/*
 * Deletes the current question's recording. Audio stops first, and the completed count drops by
 * one only when an existing file was found, never below zero. Image, progress and nav buttons
 * refresh either way.
 */
package com.zalbevia.student.activity;

import android.view.View;

import java.io.File;

class DeleteRecordClickListener implements View.OnClickListener{
    final ClickReadActivity activity;

    DeleteRecordClickListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.audioPlayer.stop();
        if(activity.homeworkManager.getCurrentRecordPath() != null){
            File f=new File(activity.homeworkManager.getCurrentRecordPath());
            if(f.exists()){
                f.delete();
                if(activity.completedCount>0)
                    activity.completedCount--;
            }
        }
        activity.updateFragmentImage();
        activity.updateProgress();
        activity.updateNavButtons();
    }
}
