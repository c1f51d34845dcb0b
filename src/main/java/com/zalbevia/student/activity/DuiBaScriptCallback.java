/*
 * Receives a string value from a WebView callback and passes it unchanged to handleValue.
 */
package com.zalbevia.student.activity;

import android.webkit.ValueCallback;

class DuiBaScriptCallback implements ValueCallback<String>{
    final DuiBaCreditActivity activity;

    DuiBaScriptCallback(DuiBaCreditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onReceiveValue(String value) {
        handleValue(value);
    }

    public void handleValue(String value) {}
}
