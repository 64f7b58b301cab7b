/*
 * Loads the intent's "url" extra in an in-app WebView with JavaScript on and shows each page's
 * title in the header. The back key steps through page history before the screen closes.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.util.BaseUtil;

/**
 * 网页：显示 extra "url"
 */
public class WebActivity extends BaseActivity {
    private TextView tvTitle;
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void init() {
        tvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.webview);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
        findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
