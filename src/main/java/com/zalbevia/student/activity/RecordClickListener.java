/*
 * Toggles recording for the current click-read question and ignores rapid repeat taps. Audio
 * stops, then starting is posted after 50 ms or stopping after 200 ms.
 */
package com.zalbevia.student.activity;

import android.os.Handler;
import android.view.View;

import com.zalbevia.util.DimenUtils;

class RecordClickListener implements View.OnClickListener{
    final ClickReadActivity activity;

    RecordClickListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        if(!DimenUtils.isFastClick()){
            activity.audioPlayer.stop();
            if(!activity.recordContainer.isSelected()){
                new Handler().postDelayed(new RecordStartRunnable(this), 50);
            }else{
                new Handler().postDelayed(new RecordStopRunnable(this), 200);
            }
            // Toggled at once, before the delayed runnable runs. RecordStartCallback clears it
            // again if recording does not start.
            activity.recordContainer.setSelected(!activity.recordContainer.isSelected());
        }
    }


}
