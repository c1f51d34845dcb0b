package com.zalbevia.student.activity;

import android.view.View;

class HwNextClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwNextClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
    }
}
