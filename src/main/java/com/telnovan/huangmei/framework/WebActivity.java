/*
 * Loads the address from extra web_url into a WebView with JavaScript on, titles the screen from
 * extra web_title and starts the banner ad.
 */
package com.telnovan.huangmei.framework;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.couplower.yu.R;

import unnamed.AdActivity;

/**
 * The web screen: the page at extra web_url in a WebView, under a toolbar titled with extra
 * web_title, the banner ad below it. Links open in the same WebView, and back goes back in the
 * page's history before it closes the screen.
 */
public class WebActivity extends AdActivity {
    /**
     * Kept as a field so onBackPressed can ask whether the page has history to go back through.
     */
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("web_title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client of its own, the WebView would hand clicked links to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
        loadBannerAd();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
