package com.lantevik.mianliao.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.UnreadCounts;
import com.lantevik.mianliao.contact.NewContactActivity;
import com.lantevik.mianliao.forum.CfPost;
import com.lantevik.mianliao.forum.ForumPostDetailsActivity;
import com.lantevik.mianliao.job.OfferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.api.AppApi;

public class NoticeSummaryActivityTest extends ChatTestCase {

    @Test
    public void theNoticesOfEachKindOpenWhatTheyAreAboutAndReadingClearsTheBadge() {
        logIn("carol");
        NoticeSummaryActivity notices = Robolectric.buildActivity(NoticeSummaryActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.lv_notices);
        waitFor(() -> list.getCount() == 2);
        assertEquals("Welcome", rowText(list, 0, R.id.tv_content));
        assertEquals("Announcement", rowText(list, 0, R.id.tv_title));
        assertEquals("Lost and found: a blue umbrella", rowText(list, 1, R.id.tv_content));
        // carol's two job offers are new to her.
        assertEquals("2", textOf(notices, R.id.tv_offer_count));
        // Seeing the list marked the notices read at the server; the offers still mark the badge.
        waitFor(() -> AppApi.notices(server.store()).stream()
                .filter(n -> n.optString("account").equals("carol")).allMatch(n -> n.optBoolean("read")));
        assertTrue(UnreadCounts.hasUnread(1));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Welcome to the new term.", dialogMessage());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent thread = shadowOf(notices).getNextStartedActivity();
        assertEquals(ForumPostDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(201, ((CfPost) thread.getParcelableExtra("cf_post")).threadId);

        notices.findViewById(R.id.ll_requests).performClick();
        assertEquals(NewContactActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        notices.findViewById(R.id.ll_offers).performClick();
        Intent offers = shadowOf(notices).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offers.getComponent().getClassName());
        Robolectric.buildActivity(OfferActivity.class, offers).setup();
        waitFor(() -> server.store().user("carol").optInt("offers_seen") == 2);
        assertFalse(UnreadCounts.hasUnread(1));
    }

    private static String rowText(ListView list, int position, int id) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id))
                .getText().toString();
    }
}
