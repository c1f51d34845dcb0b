/*
 * Advances the banner by one text each time it runs: the text before the shared index goes to the
 * outgoing view, the text at the index goes to the incoming view, and then the index moves on. The
 * first run only makes the views visible and sets bannerStarted, so the in and out animations
 * begin from the second switch.
 */
package com.zalbevia.student.fragment;

import android.view.View;

 class BannerSwitchRunnable implements Runnable {

        final BannerTimerTask task;

        BannerSwitchRunnable(BannerTimerTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Index 0 after the first run means the list has just wrapped, so the previous text is
            // the last one; with 3 texts, index 0 shows text 2 as previous.
            if (task.fragment.bannerIndex > 0) {
                task.fragment.previousBannerText.setText(task.fragment.bannerTexts.get(task.fragment.bannerIndex - 1));
            } else if (task.fragment.bannerStarted) {
                task.fragment.previousBannerText.setText(task.fragment.bannerTexts.get(task.fragment.bannerTexts.size() - 1));
            }
            task.fragment.currentBannerText.setText(task.fragment.bannerTexts.get(task.fragment.bannerIndex));
            if (task.fragment.bannerStarted) {
                task.fragment.currentBannerText.startAnimation(task.fragment.inAnimation);
                task.fragment.previousBannerText.setVisibility(View.VISIBLE);
                task.fragment.previousBannerText.startAnimation(task.fragment.outAnimation);
                task.fragment.previousBannerText.setVisibility(View.GONE);
            } else {
                task.fragment.previousBannerText.setVisibility(View.VISIBLE);
                task.fragment.bannerStarted = true;
            }
            // With 3 texts, index 2 becomes 3 here and then resets to 0 below.
            task.fragment.bannerIndex = task.fragment.bannerIndex + 1;
            // wrap around to the first banner text
            if (task.fragment.bannerIndex == task.fragment.bannerTexts.size()) {
                task.fragment.bannerIndex = 0;
            }
        }
    }
