/*
 * Tests of the news details screen against the stub server's news data. They cover the page load,
 * liking and unliking, a comment count that follows comments posted elsewhere, sharing, opening
 * the source, ticket news items, and not reopening a source from news already opened from that
 * source. The open helper, which the other news tests also use, opens an item from the full news
 * list by id. pageLoaded fires the web view client's onPageFinished, which the ticket tests call
 * before checking the action button.
 */
package com.lantevik.mianliao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.data.NewsSource;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.api.NewsApi;

public class NewsDetailsActivityTest extends ChatTestCase {

    @Test
    public void detailsShowThePageAndLikeCommentShareAndTheSourceActOnIt() throws Exception {
        logIn("alice");
        NewsDetailsActivity details = open(101);
        assertEquals("New library opening hours", textOf(details, R.id.tv_title));
        assertEquals("Campus Daily", textOf(details, R.id.tv_source));
        WebView page = details.findViewById(R.id.wv_content);
        // The page URL points at the local stub server. fetch then confirms that the server really
        // serves that page's text.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/news/page/101", url);
        assertTrue(fetch(url).contains("From next week the library stays open until 23:00"));

        // Like, and take it back; the icon waits for each answer.
        ImageView like = details.findViewById(R.id.iv_like);
        assertEquals("1", textOf(details, R.id.tv_like_count));
        like.performClick();
        // The like icon is disabled while its request is in flight and enabled again once the
        // answer arrives.
        assertFalse(like.isEnabled());
        waitFor(like::isEnabled);
        assertEquals("2", textOf(details, R.id.tv_like_count));
        // The stub records likes by account, so alice is added to the item's likers and later
        // removed again.
        assertTrue(NewsApi.data(server.store()).news.get(101).likers.contains("alice"));
        like.performClick();
        waitFor(() -> "1".equals(textOf(details, R.id.tv_like_count)));
        assertFalse(NewsApi.data(server.store()).news.get(101).likers.contains("alice"));

        // A comment posted on the comment screen counts here too.
        assertEquals("2", textOf(details, R.id.tv_comment_count));
        details.findViewById(R.id.iv_comment).performClick();
        Intent comments = shadowOf(details).getNextStartedActivity();
        // The comment screen is built from the intent the details screen started, while the
        // details screen stays open.
        NewsCommentActivity commenting = Robolectric.buildActivity(NewsCommentActivity.class, comments).setup().get();
        ((EditText) commenting.findViewById(R.id.et_comment)).setText("Good to know");
        commenting.findViewById(R.id.tv_post).performClick();
        // The details screen updates its count from 2 to 3 without being reopened.
        waitFor(() -> "3".equals(textOf(details, R.id.tv_comment_count)));

        details.findViewById(R.id.iv_share).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser; the shared text is the title, a space
        // and the page URL.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("New library opening hours http://127.0.0.1:18080/news/page/101",
                send.getStringExtra(Intent.EXTRA_TEXT));

        details.findViewById(R.id.tv_source).performClick();
        Intent source = shadowOf(details).getNextStartedActivity();
        assertEquals(NewsSourceDetailsActivity.class.getName(), source.getComponent().getClassName());
        // The source is passed as a parcelable "NewsSource" extra, and the Campus Daily has id 1.
        assertEquals(1, ((NewsSource) source.getParcelableExtra("NewsSource")).id);
    }

    @Test
    public void aTicketNewsItemHandsOutATicketAndShowsItsCodeAndQr() throws Exception {
        logIn("alice");
        NewsDetailsActivity details = open(102);
        // The ticket button is checked only after the page has finished loading, so the test fires
        // onPageFinished by hand.
        pageLoaded(details);
        TextView button = buttonLabel(details);
        assertEquals("Get a ticket", button.getText().toString());
        assertEquals("One free ticket per student; show its code at the gate.", textOf(details, R.id.tv_tip));
        assertEquals(View.GONE, details.findViewById(R.id.tv_code).getVisibility());

        details.findViewById(R.id.pb_action).performClick();
        waitFor(() -> details.findViewById(R.id.tv_code).getVisibility() == View.VISIBLE);
        String code = textOf(details, R.id.tv_code);
        // The code is TK-, the news id padded to five digits, the user's uid and ten digits. For
        // news 102 and alice that is TK-00102-1001- followed by ten digits.
        assertTrue(code, code.matches("TK-00102-1001-\\d{10}"));
        // The stub keys issued tickets by their code and records the account that received each
        // one.
        assertEquals("alice", NewsApi.data(server.store()).tickets.get(code).account);
        assertNotNull(((ImageView) details.findViewById(R.id.iv_code)).getDrawable());
        // Once the ticket is issued, the action button is hidden and the code and QR image are
        // shown instead.
        assertEquals(View.GONE, details.findViewById(R.id.pb_action).getVisibility());
    }

    @Test
    public void aSoldOutTicketCannotBeAskedFor() throws Exception {
        logIn("alice");
        NewsDetailsActivity details = open(107);
        pageLoaded(details);
        assertEquals("Sold out", buttonLabel(details).getText().toString());
        // News 107 is seeded sold out, so its action button is disabled with that label.
        assertFalse(details.findViewById(R.id.pb_action).isEnabled());
    }

    @Test
    public void newsOpenedFromItsSourceDoesNotOpenTheSourceAgain() throws Exception {
        logIn("alice");
        NewsDetailsActivity details = open(101);
        details.findViewById(R.id.tv_source).performClick();
        NewsSourceDetailsActivity source = Robolectric.buildActivity(NewsSourceDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) source.findViewById(R.id.ptrlv_news_source)).getRefreshableView();
        waitFor(() -> NewsTabFragmentTest.titles(list).size() == 2);
        // The first item after the header views is the source's newest item, which here is news
        // 101 again.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        NewsDetailsActivity again = Robolectric.buildActivity(NewsDetailsActivity.class,
                shadowOf(source).getNextStartedActivity()).setup().get();
        assertEquals("New library opening hours", textOf(again, R.id.tv_title));
        again.findViewById(R.id.tv_source).performClick();
        // A details screen opened from its source starts nothing when the source name is tapped.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** Opens the news item from the list of all news, as a user would. */
    static NewsDetailsActivity open(int newsId) {
        // Waits for at least one title, then scans the loaded adapter for the News with this id.
        // An item that is not in the first loaded page is reported as not listed.
        NewsListActivity all = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) all.findViewById(R.id.ptrlv_news)).getRefreshableView();
        waitFor(() -> NewsTabFragmentTest.titles(list).size() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof News && ((News) item).id == newsId) {
                // The click position is the adapter position, which includes any header views
                // before it.
                shadowOf(list).performItemClick(i);
                return Robolectric.buildActivity(NewsDetailsActivity.class,
                        shadowOf(all).getNextStartedActivity()).setup().get();
            }
        }
        throw new AssertionError("news " + newsId + " is not listed");
    }

    /** The web view has loaded the page. */
    private static void pageLoaded(NewsDetailsActivity details) {
        WebView page = details.findViewById(R.id.wv_content);
        // Calls onPageFinished with the last URL the view was asked to load, as a finished load
        // would.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    private static TextView buttonLabel(NewsDetailsActivity details) {
        // pb_action is a compound view whose label is held in its tv_content child.
        return (TextView) details.findViewById(R.id.pb_action).findViewById(R.id.tv_content);
    }

    private static String fetch(String url) throws Exception {
        // A plain HTTP GET to the stub server. getInputStream throws on an error status, so a
        // missing page fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
