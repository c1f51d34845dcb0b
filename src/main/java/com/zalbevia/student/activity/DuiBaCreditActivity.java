package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalbevia.student.R;

/**
 * The credit mall: its web page in a web view, the page's title in the header. The header's right
 * button loads the page again; the rules item opens the rules page.
 */
public class DuiBaCreditActivity extends BusActivity {
    /** The mall screen opened last. */
    static DuiBaCreditHelper helper;

    WebView webView;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, DuiBaCreditActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duiba);
        initHeader();
        setHeaderTitle("积分商城");
        TextView refresh = getRightButton();
        refresh.setText("刷新");
        refresh.setOnClickListener(new DuiBaRefreshClickListener(this));
        findViewById(R.id.duiba_rules).setOnClickListener(new DuiBaRulesClickListener(this));
        helper = new DuiBaCreditHelper(this);

        webView = (WebView) findViewById(R.id.duiba_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DuiBaWebViewClient(this));
        webView.setWebChromeClient(new DuiBaChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        new DelayedRefreshScheduler(this).schedule();
    }

    void onTitleReceived(WebView view, String title) {
        setHeaderTitle(title);
    }

    /**
     * Links of the mall open in this web view.
     */
    boolean handleUrl(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    void refresh() {
        runOnUiThread(new DuiBaRefreshRunnable(this));
    }
}
