package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

/**
 * The question on the page shown becomes the session's current one.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HwContentActivity activity;

    PageChangeListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.homeworkManager.setCurrentQuestion(activity.pagerAdapter.getQuestion(position));
        activity.refreshPages();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
