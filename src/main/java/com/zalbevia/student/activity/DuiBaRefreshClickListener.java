/*
 * Refresh button handler that calls DuiBaCreditActivity.refresh on every tap.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DuiBaRefreshClickListener implements View.OnClickListener{
    final DuiBaCreditActivity activity;

    DuiBaRefreshClickListener(DuiBaCreditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.refresh();
    }
}
