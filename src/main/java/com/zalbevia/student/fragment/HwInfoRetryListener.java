/*
 * Retry handler for the homework info screen: hides the error hint, shows the loading view, then
 * reloads, so the loader is visible while the request runs.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class HwInfoRetryListener implements View.OnClickListener {

    final HwInfoFragment fragment;

    HwInfoRetryListener(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideHint(this.fragment.errorView);
        this.fragment.showLoadingView(this.fragment.loadingView);
        this.fragment.loadData();
    }
}
