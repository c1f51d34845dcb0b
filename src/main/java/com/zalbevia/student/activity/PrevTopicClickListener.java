/*
 * Moves click-read back one question or topic; it is ignored during auto play and at the first
 * question of the first topic. Within one topic it refreshes nav and selection, then plays the
 * current item for type 2 or play 1 and otherwise stops audio.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

class PrevTopicClickListener implements View.OnClickListener{
    final ClickReadActivity activity;

    PrevTopicClickListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        if(!activity.autoPlay && !(activity.homeworkManager.isFirstTopic() && activity.homeworkManager.isFirstQuestion())){
            Topic fromTopic = activity.homeworkManager.getCurrentTopic();
            activity.homeworkManager.prevTopic();
            if(activity.homeworkManager.getCurrentTopic() != fromTopic){
                // Set before turning the pager so that ClickReadPageChangeListener passes false
                // for this backward move.
                activity.turningBack = true;
                activity.readFragment.previousPage();
            }else{
                activity.updateNavButtons();
                activity.readFragment.updateSelection(true);
                if(activity.type != 2 && activity.homework.hwConfig.play!=1)
                    activity.audioPlayer.stop();
                else
                    activity.playCurrent();
            }
        }
    }
}
