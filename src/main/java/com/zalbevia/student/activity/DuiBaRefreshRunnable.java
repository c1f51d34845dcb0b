/*
 * Reloads the web view's current URL through the static helper, whose sync just calls loadUrl on
 * the view.
 */
package com.zalbevia.student.activity;

class DuiBaRefreshRunnable implements Runnable{
    final DuiBaCreditActivity activity;

    DuiBaRefreshRunnable(DuiBaCreditActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        DuiBaCreditActivity.helper.sync(activity.webView, activity.webView.getUrl());
    }
}
