/*
 * Shows the page from the "url" extra in a WebView with JavaScript enabled, titled with the
 * "title" extra. It hides the progress bar when a page finishes loading. Back, from the key or the
 * toolbar arrow, steps through the WebView's history before leaving the screen.
 */
package com.music.musicplayer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;

/**
 * Shows a web page (about us, privacy policy): extras "title" for the toolbar and "url".
 */
public class WebActivity extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // Goes through onBackPressed so the toolbar arrow also walks the page history first.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded.
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
