/*
 * Walks subscription requests through the new-contacts screen. A second alice connection first
 * subscribes to bobli, so alice's entry on bob's side reads "from". Then, with the app logged in,
 * carol's request shows as a count on the contacts header and on the notices' request row; it is
 * rejected, sent again and agreed to. Last, bobli asking alice in return is accepted without any
 * request being left pending, because alice already follows him. type reads the subscription state
 * from the peer's side.
 */
package com.lantevik.mianliao.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.UnreadCounts;
import com.lantevik.mianliao.notice.NoticeSummaryActivity;

import org.jivesoftware.smack.RosterEntry;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewContactActivityTest extends ChatTestCase {

    @Test
    public void requestsAreListedRejectedOrAgreedAndAFollowedUserIsAcceptedBySelf() throws Exception {
        Peer aliceElsewhere = peer("alice");
        Peer bob = peer("bobli");
        Peer carol = peer("carol");
        aliceElsewhere.connection.getRoster().createEntry(jid("bobli"), null, null); // alice follows bobli
        // "from" in bob's roster means alice is subscribed to his presence, but he is not
        // subscribed to hers.
        waitFor(() -> type(bob, "alice").equals("from"));
        aliceElsewhere.connection.disconnect();
        logIn("alice");
        startServiceAndConnect();

        carol.connection.getRoster().createEntry(jid("alice"), null, null);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TextView count = contacts.findViewById(R.id.tv_count);
        // The header count reads 1 for carol's pending request.
        waitFor(() -> "1".equals(count.getText().toString()));
        // The request counts among the notices: the More tab's badge and the notices' requests row.
        assertTrue(UnreadCounts.hasUnread(1));
        NoticeSummaryActivity notices = Robolectric.buildActivity(NoticeSummaryActivity.class).setup().get();
        assertEquals("1", textOf(notices, R.id.tv_request_count));
        View header = (View) count.getParent();
        header.performClick();

        NewContactActivity requests = Robolectric.buildActivity(NewContactActivity.class).setup().get();
        ListView list = requests.findViewById(R.id.lv_sub_requests);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_reject).performClick();
        // Rejecting finishes the screen, and carol's entry for alice falls to "none", with nothing
        // left pending and the notice badge cleared.
        waitFor(requests::isFinishing);
        waitFor(() -> type(carol, "alice").equals("none"));
        assertEquals(0, SubscriptionManager.getInstance().getPendingCount());
        waitFor(() -> !UnreadCounts.hasUnread(1));

        // carol asks again after the rejection, which makes a new pending request.
        carol.connection.getRoster().createEntry(jid("alice"), null, null);
        waitFor(() -> SubscriptionManager.getInstance().getPendingCount() == 1);
        NewContactActivity again = Robolectric.buildActivity(NewContactActivity.class).setup().get();
        ListView list2 = again.findViewById(R.id.lv_sub_requests);
        list2.getAdapter().getView(0, null, list2).findViewById(R.id.btn_agree).performClick();
        waitFor(again::isFinishing);
        // Agreeing makes the subscription mutual on carol's side and makes carol a contact.
        waitFor(() -> type(carol, "alice").equals("both")
                && ContactManager.getInstance(app).isContact(jid("carol")));

        // Since alice already follows bob, his request is accepted with no pending entry, and the
        // subscription becomes mutual.
        bob.connection.getRoster().createEntry(jid("alice"), null, null);
        waitFor(() -> type(bob, "alice").equals("both"));
        assertEquals(0, SubscriptionManager.getInstance().getPendingCount());
        assertTrue(ContactManager.getInstance(app).isContact(jid("bobli")));
    }

    /** The subscription type of the account's entry in the peer's roster, "none" without one. */
    private static String type(Peer peer, String account) {
        RosterEntry entry = peer.connection.getRoster().getEntry(jid(account));
        // The type's string form is the roster subscription value, such as "from" or "both".
        return entry == null ? "none" : entry.getType().toString();
    }
}
