/*
 * Page listener for HwContentActivity's pager that stops audio before it changes the current
 * question. This keeps sound from the page left behind from running on, and the pages are then
 * redrawn.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

/**
 * A page shown makes its question the current one.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HwContentActivity activity;

    PageChangeListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.stopAudio();
        // The pager adapter maps the pager position to a question.
        activity.homeworkManager.setCurrentQuestion(activity.pagerAdapter.getQuestion(position));
        activity.refreshPages();
    }
}
