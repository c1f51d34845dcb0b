/*
 * Routes every URL the web view is about to load to activity.handleUrl. A true result stops the
 * WebView from loading that URL itself.
 */
package com.zalbevia.student.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DuiBaWebViewClient extends WebViewClient {
    final DuiBaCreditActivity activity;

    DuiBaWebViewClient(DuiBaCreditActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleUrl(view, url);
    }
}
