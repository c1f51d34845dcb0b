package com.zalbevia.student.fragment;

 class BannerSwitchRunnable implements Runnable {

        final BannerTimerTask task;

        BannerSwitchRunnable(BannerTimerTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The previous text is the one before bannerIndex, wrapping to the last text once
            // banners have started; on the first run it is not set.
            if (task.fragment.bannerIndex.intValue() > 0) {
                task.fragment.previousBannerText.setText((CharSequence) task.fragment.bannerTexts.get(task.fragment.bannerIndex.intValue() - 1));
            } else if (task.fragment.bannerStarted) {
                task.fragment.previousBannerText.setText((CharSequence) task.fragment.bannerTexts.get(task.fragment.bannerTexts.size() - 1));
            }
            task.fragment.currentBannerText.setText((CharSequence) task.fragment.bannerTexts.get(task.fragment.bannerIndex.intValue()));
            // The first run shows the current text without animation and marks the banner as
            // started.
            if (task.fragment.bannerStarted) {
                task.fragment.currentBannerText.startAnimation(task.fragment.inAnimation);
                task.fragment.previousBannerText.setVisibility(0);
                task.fragment.previousBannerText.startAnimation(task.fragment.outAnimation);
                task.fragment.previousBannerText.setVisibility(8);
            } else {
                task.fragment.previousBannerText.setVisibility(0);
                task.fragment.bannerStarted = true;
            }
            HwInfoFragment hwInfoFragment = task.fragment;
            // With 3 texts, bannerIndex cycles 0, 1, 2, 0.
            hwInfoFragment.bannerIndex = Integer.valueOf(hwInfoFragment.bannerIndex.intValue() + 1);
            // wrap around to the first banner text
            if (task.fragment.bannerIndex.intValue() == task.fragment.bannerTexts.size()) {
                task.fragment.bannerIndex = Integer.valueOf(0);
            }
        }
    }
