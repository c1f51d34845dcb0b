package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

class NextTopicClickListener implements View.OnClickListener{
    final ClickReadActivity activity;

    NextTopicClickListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing during auto play or on the last question of the last topic.
        if(!activity.autoPlay && !(activity.homeworkManager.isLastTopic() && activity.homeworkManager.isLastQuestion())){
            Topic fromTopic = activity.homeworkManager.getCurrentTopic();
            activity.homeworkManager.nextTopic();
            if(activity.homeworkManager.getCurrentTopic() != fromTopic){
                // A new topic turns the page, and onPageSelected then handles selection and
                // playback.
                activity.readFragment.nextPage();
            }else{
                activity.updateNavButtons();
                activity.readFragment.updateSelection(true);
                // Mode 2, a missing hwConfig or play 1 keeps playing. Every other case stops the
                // audio.
                if(activity.mode.intValue() == 2)
                    activity.playCurrent();
                else if(activity.homeworkManager.getHomework().hwConfig == null || activity.homework.hwConfig.play==1)
                    activity.playCurrent();
                else
                    activity.audioPlayer.stop();
            }
        }
    }
}
