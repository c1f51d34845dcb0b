/*
 * Refreshes the click-read selection for one topic. It clears selections and shows the zoom for
 * each non-null question of the topic. It may then start playback, and it always finishes by
 * updating the selection.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

class TopicLoadRunnable implements Runnable {

    final ClickReadFragment.ClickReadAdapter clickReadAdapter;
    final Topic topic;

    TopicLoadRunnable(ClickReadFragment.ClickReadAdapter clickReadAdapter, Topic topic) {
        this.clickReadAdapter = clickReadAdapter;
        this.topic = topic;
    }

    @Override
    public void run() {
        this.clickReadAdapter.fragment.deselectAll();
        // A null topic skips the zoom step but still runs the playback check and the selection
        // update.
        if (this.topic != null) {
            for (Question question : this.topic.questions) {
                if (question != null) {
                    this.clickReadAdapter.fragment.showZoom(this.topic, question);
                }
            }
        }
        // Zoom mode 2 always calls playFirstIfNeeded. In other modes it is called only when the
        // homework has no hwConfig or when play is 1, so play 0 outside mode 2 starts nothing.
        if (this.clickReadAdapter.fragment.zoomMode == 2) {
            this.clickReadAdapter.playFirstIfNeeded();
        } else if (this.clickReadAdapter.fragment.readingManager.getHomework().hwConfig == null || this.clickReadAdapter.fragment.readingManager.getHomework().hwConfig.play == 1) {
            this.clickReadAdapter.playFirstIfNeeded();
        }
        this.clickReadAdapter.fragment.updateSelection(true);
    }
}
