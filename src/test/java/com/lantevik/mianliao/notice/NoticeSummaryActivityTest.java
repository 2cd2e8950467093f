/*
 * Robolectric tests for the notice summary screen, run against the stub app, medal and forum
 * servers. Each test logs in, sometimes adds notices to the server store first, opens the screen
 * and waits for the list to fill. It then clicks rows and the request and offer entries and checks
 * which activity starts with which extra. The first test also follows the unread badge for slot 1
 * through the server's read flags and the offers-seen count.
 */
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
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.contact.NewContactActivity;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.forum.CfPost;
import com.lantevik.mianliao.forum.ForumPostDetailsActivity;
import com.lantevik.mianliao.job.OfferActivity;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.profile.MedalActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.api.AppApi;
import stubs.api.MedalApi;

public class NoticeSummaryActivityTest extends ChatTestCase {

    @Test
    public void theNoticesOfEachKindOpenWhatTheyAreAboutAndReadingClearsTheBadge() {
        logIn("carol");
        NoticeSummaryActivity notices = Robolectric.buildActivity(NoticeSummaryActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.lv_notices);
        // The list loads asynchronously, and two rows mark the end of the load for this account.
        waitFor(() -> list.getCount() == 2);
        assertEquals("Welcome", rowText(list, 0, R.id.tv_content));
        assertEquals("Announcement", rowText(list, 0, R.id.tv_title));
        assertEquals("Lost and found: a blue umbrella", rowText(list, 1, R.id.tv_content));
        // carol's two job offers are new to her.
        assertEquals("2", textOf(notices, R.id.tv_offer_count));
        // Seeing the list marked the notices read at the server; the offers still mark the badge.
        waitFor(() -> AppApi.notices(server.store()).stream()
                .filter(n -> n.optString("account").equals("carol")).allMatch(n -> n.optBoolean("read")));
        // The notices alone would no longer keep the badge, because the two unseen offers still
        // count as unread.
        assertTrue(UnreadCounts.hasUnread(1));

        // Each row is clicked with a freshly built view, passing the position as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The announcement row opens a dialog with the full text rather than starting an activity.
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
        // Only building the offer screen records the offers as seen at the server, which goes up
        // to 2. That clears the last unread cause in slot 1.
        Robolectric.buildActivity(OfferActivity.class, offers).setup();
        waitFor(() -> server.store().user("carol").optInt("offers_seen") == 2);
        assertFalse(UnreadCounts.hasUnread(1));
    }

    @Test
    public void theNoticeOfANewMedalOpensTheMedalsWithIt() throws Exception {
        logIn("alice");
        // alice's login-time copy holds no medals; the server's notice names her third one.
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user("alice")));
        // Category 2 is the medal notice, and its data is the account's medal at index 2.
        AppApi.notices(server.store()).add(new JSONObject().put("account", "alice").put("category", 2)
                .put("data", MedalApi.medalsOf(server.store(), "alice").getJSONObject(2)));
        NoticeSummaryActivity notices = Robolectric.buildActivity(NoticeSummaryActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.lv_notices);
        waitFor(() -> list.getCount() == 2);
        // The added medal notice appears in the first row.
        assertEquals("Socialite", rowText(list, 0, R.id.tv_content));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The start is awaited, because the click does not start the medal screen at once.
        waitFor(() -> shadowOf(notices).peekNextStartedActivity() != null);
        MedalActivity medals = Robolectric.buildActivity(MedalActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        // The medal screen stays open when given this intent, and it lists the medal at adapter
        // position 3.
        assertFalse(medals.isFinishing());
        ListView rows = medals.findViewById(R.id.lv_medals);
        assertEquals("Socialite", ((android.widget.TextView) rows.getAdapter().getView(3, null, rows)
                .findViewById(R.id.tv_medal_name)).getText().toString());
    }

    @Test
    public void aReplyToTheirThreadAndAForumInvitationOpenTheThread() throws Exception {
        logIn("alice");
        // A reply by one account to thread 201 is sent through the real API, so the server can
        // notify the thread's owner.
        assertTrue(MsResponse.isSuccess(ApiClient.post(app, "api/cforum", "reply", "thread_id=201&content=Not mine.")));
        // Category 6 is a forum invitation to the same thread, added directly for the second
        // account.
        AppApi.notices(server.store()).add(new JSONObject().put("account", "bobli").put("category", 6)
                .put("thread_id", 201));
        logIn("bobli");
        NoticeSummaryActivity notices = Robolectric.buildActivity(NoticeSummaryActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.lv_notices);
        waitFor(() -> list.getCount() == 2);
        assertEquals("Forum invitation", rowText(list, 0, R.id.tv_title));
        assertEquals("Reply to your thread", rowText(list, 1, R.id.tv_title));
        // Both kinds of notice show the thread's title and open the same thread.
        for (int i = 0; i < 2; i++) {
            assertEquals("Lost and found: a blue umbrella", rowText(list, i, R.id.tv_content));
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent thread = shadowOf(notices).getNextStartedActivity();
            assertEquals(ForumPostDetailsActivity.class.getName(), thread.getComponent().getClassName());
            assertEquals(201, ((CfPost) thread.getParcelableExtra("cf_post")).threadId);
        }
    }

    private static String rowText(ListView list, int position, int id) {
        // The row is built fresh with a null convertView, so the text reflects the adapter's data
        // for that position.
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id))
                .getText().toString();
    }
}
