package com.zalbevia.student.activity;

import android.view.View;

class HwPrevClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwPrevClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1, true);
    }
}
