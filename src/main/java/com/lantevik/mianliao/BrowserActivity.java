/*
 * Shows one web page inside the app's title-bar layout, taking the link and a title from the
 * launching intent. The title bar keeps the intent's title on the first history entry and shows
 * the page's own title deeper in, while Back walks the WebView history before leaving.
 */
package com.lantevik.mianliao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 简单的浏览器
 */
public class BrowserActivity extends BaseActivity {

    /**
     * 用于在启动Activity时传递链接地址的参数key
     */
    public final static String EXTRA_URL = "url";

    /**
     * Same key string as DevelopingActivity's title key, so one intent extra serves either screen.
     */
    public final static String EXTRA_TITLE2 = "title";

    private WebView webView;

    private WebViewClient webViewClient = new BrowserWebViewClient(this);

    private String pageTitle;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_browser;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取url
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty link closes the screen before the WebView is set up, so webView stays
        // null on this path.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // 显示页面标题
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE2);
        getTitleBar().setTitle(pageTitle, null);

        // 初始化Web容器
        webView = (WebView) findViewById(R.id.wv_browser);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    /**
     * 根据当前的页面刷新标题栏
     */
    final void updateTitle() {
        // Index 0 is the first loaded page; after following one link the index is 1, so the page's
        // own title replaces the intent title.
        int index = webView.copyBackForwardList().getCurrentIndex();
        if (index == 0) {
            getTitleBar().setTitle(pageTitle, null);
        } else {
            getTitleBar().setTitle(webView.getTitle(), null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
