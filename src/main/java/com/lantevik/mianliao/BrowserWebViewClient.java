/*
 * Ties WebView page events to the hosting BrowserActivity: the title bar spinner shows while a
 * page loads, and the title is refreshed once it finishes.
 */
package com.lantevik.mianliao;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        activity.getTitleBar().showProgress();
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        activity.getTitleBar().hideProgress();
        activity.updateTitle();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts loading any page whose certificate fails validation.
        handler.cancel();
    }
}
