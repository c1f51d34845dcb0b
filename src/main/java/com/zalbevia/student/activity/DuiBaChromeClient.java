/*
 * Passes each page title the web view receives, together with the view, to DuiBaCreditActivity's
 * onTitleReceived.
 */
package com.zalbevia.student.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DuiBaChromeClient extends WebChromeClient {
    final DuiBaCreditActivity activity;

    DuiBaChromeClient(DuiBaCreditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.onTitleReceived(view, title);
    }
}
