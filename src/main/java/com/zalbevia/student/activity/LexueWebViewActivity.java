/*
 * Shows a web page whose URL and header title come from the intent extras set by start.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbevia.student.R;

/**
 * A web page under a header with the given title; its links open in the same view.
 */
public class LexueWebViewActivity extends BusActivity {

    /**
     * Both extras go into the intent here and are read back in onCreate under the same keys.
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, LexueWebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initHeader();
        setHeaderTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link taps inside this view instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
