/*
 * Starts the cache clearing of the about screen when its item is tapped.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ClearCacheClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCacheAsync();
    }
}
