package com.zalbevia.student.activity;

import android.webkit.WebView;

/**
 * Holds the mall screen and loads its pages again.
 */
class DuiBaCreditHelper {
    final DuiBaCreditActivity activity;

    DuiBaCreditHelper(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads url again in webView.
     */
    void sync(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
