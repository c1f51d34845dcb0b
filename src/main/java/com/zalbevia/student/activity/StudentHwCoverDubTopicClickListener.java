/*
 * Stops any audio the cover screen is playing, then opens the video player. The media URL is
 * resolved to a full URL, the title is the topic's foreign title, and playback starts at once.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

/**
 * Plays the video of a dubbing or recorded-video homework from the server.
 */
class StudentHwCoverDubTopicClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;
    final Topic topic;

    StudentHwCoverDubTopicClickListener(StudentHwCoverActivity activity, Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // Stopping first keeps the cover's audio from playing over the video.
        activity.audioManager.stop();
        VideoActivity.start(activity, activity.homeworkManager.getFullUrl(topic.mediaUrl), topic.foreignTitle, true);
    }
}
