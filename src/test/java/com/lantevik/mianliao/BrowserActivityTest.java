/*
 * Checks BrowserActivity with pages served by the test API server. The first test loads
 * help_menu.html under an intent title, follows its link to faq.html, and steps back, checking the
 * title bar at each point. It calls the WebViewClient's callbacks and pushes history entries
 * itself. The second test checks that the activity finishes when no URL is given.
 */
package com.lantevik.mianliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BrowserActivityTest extends AppTestCase {

    /**
     * This is the base URL of the served pages directory; each test appends a file name.
     */
    private static final String PAGES = "http://127.0.0.1:18080/assets/pages/";

    @Test
    public void showsThePageAndWalksBackThroughItsHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, PAGES + "help_menu.html")
                .putExtra(BrowserActivity.EXTRA_TITLE2, "Help and tips");
        Activity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_browser);
        ShadowWebView shadow = shadowOf(webView);

        // The page the browser loads is the stand-in's help page, which links to the FAQ.
        assertEquals(PAGES + "help_menu.html", shadow.getLastLoadedUrl());
        // Fetching the URL directly checks that the server serves the page and that its text links
        // to faq.html.
        try (InputStream in = new URL(shadow.getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("faq.html"));
        }
        // Robolectric's WebView renders nothing: the test records the history as a WebView would.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(webView, PAGES + "help_menu.html");
        // While the first page shows, the bar uses EXTRA_TITLE2 from the intent.
        assertEquals("Help and tips", textOf(activity, R.id.tv_title));

        // Following the link: the WebView loads it itself and the bar shows the page's own title.
        String faq = PAGES + "faq.html";
        // False means the client does not intercept the link, leaving the WebView to load it.
        assertFalse(client.shouldOverrideUrlLoading(webView, faq));
        shadow.pushEntryToHistory(faq);
        client.onPageFinished(webView, faq);
        assertEquals(webView.getTitle(), textOf(activity, R.id.tv_title));
        assertNotEquals("Help and tips", webView.getTitle());

        // With two history entries, back returns to the help page instead of finishing.
        // onPageFinished is replayed by hand, and the bar shows the intent title again.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        client.onPageFinished(webView, PAGES + "help_menu.html");
        assertEquals("Help and tips", textOf(activity, R.id.tv_title));

        // At the first history entry, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutAUrl() {
        // The intent carries no EXTRA_URL.
        Activity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
