package com.zalbevia.student.activity;

import android.os.Handler;

/**
 * Reloads the credit mall a moment after the student comes back to it: credits may have changed
 * on the screen left.
 */
class DelayedRefreshScheduler {
    static final long DELAY = 500;

    final DuiBaCreditActivity target;

    DelayedRefreshScheduler(DuiBaCreditActivity target) {
        this.target = target;
    }

    void schedule() {
        new Handler().postDelayed(new DelayedRefreshTask(this), DELAY);
    }
}
