package com.zalbevia.student.activity;

/**
 * One auto-play step: the next question, on the next page after a page's last one, is shown and
 * played.
 */
class AutoPlayRunnable implements Runnable {
    final HorizontalReadActivity activity;

    AutoPlayRunnable(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.homeworkManager.nextTopic();
        activity.refreshState();
        activity.playAudio();
    }
}
