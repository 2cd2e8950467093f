/*
 * Tests the three contact lists built from one roster: the contacts screen, the blacklist screen
 * and the mention picker. aliceWithBobAndCarol gives the app's alice two friends, bobli offline
 * and carol online, and waits until both contacts and carol's presence are known. Rows are read by
 * name, a helper that AddContactActivityTest shares. Position 0 of the contacts list is a header,
 * so carol at 1 ahead of bobby at 2 shows the online contact listed first.
 */
package com.lantevik.mianliao.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.RefFriendActivity;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContactActivityTest extends ChatTestCase {

    /** alice, logged in on the app, is friends with bobli and carol; only carol is online. */
    private Peer aliceWithBobAndCarol() throws Exception {
        Peer aliceElsewhere = peer("alice");
        Peer bob = peer("bobli");
        Peer carol = peer("carol");
        aliceElsewhere.befriend(bob);
        aliceElsewhere.befriend(carol);
        aliceElsewhere.connection.disconnect();
        // bob disconnects so that only carol is online, which decides the sort order checked
        // later.
        bob.connection.disconnect();
        logIn("alice");
        startServiceAndConnect();
        // carol's presence is awaited as well, so the order is settled before any list is built.
        waitFor(() -> ContactManager.getInstance(app).getContacts().size() == 2
                && ContactManager.getInstance(app).isOnline(jid("carol")));
        return carol;
    }

    @Test
    public void listsContactsOnlineFirstSearchableAndOpensTheProfile() throws Exception {
        aliceWithBobAndCarol();
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_contacts);
        // The profiles come from the server; then the names are the nicks.
        waitFor(() -> list.getAdapter().getCount() == 3 && "bobby".equals(name(list, 2)) && "carol".equals(name(list, 1)));
        assertEquals("carol", name(list, 1));

        ((EditText) activity.findViewById(R.id.et_search_content)).setText("bob");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("bobby", name(list, 1));

        // The click on position 1, with a null view, opens the profile through the UserInfo
        // parcelable under "extra_user_info", and its jid is bobli.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(jid("bobli"), opened.<com.lantevik.mianliao.data.contact.UserInfo>getParcelableExtra("extra_user_info").jid);
    }

    @Test
    public void aBlacklistedContactIsListedOnTheBlacklistAndLeftOutOfTheContacts() throws Exception {
        aliceWithBobAndCarol();
        // carol is blacklisted before either screen is built, so she drops out of the contacts,
        // leaving the header and bobby, and is the only row of the blacklist, which has no header.
        ContactManager.getInstance(app).setBlacklisted(jid("carol"), true);

        ListView contacts = Robolectric.buildActivity(ContactActivity.class).setup().get()
                .findViewById(R.id.lv_contacts);
        waitFor(() -> contacts.getAdapter().getCount() == 2 && "bobby".equals(name(contacts, 1)));

        ContactsBlacklistActivity blacklist = Robolectric.buildActivity(ContactsBlacklistActivity.class)
                .setup().get();
        ListView blocked = blacklist.findViewById(R.id.lv_contacts_blacklist);
        waitFor(() -> blocked.getAdapter().getCount() == 1 && "carol".equals(name(blocked, 0)));
        ((EditText) blacklist.findViewById(R.id.et_search_content)).setText("bob");
        // The blacklist search filters too, and "bob" matches no blocked user.
        waitFor(() -> blocked.getAdapter().getCount() == 0);
    }

    @Test
    public void theMentionPickerGivesThePickedContactBack() throws Exception {
        aliceWithBobAndCarol();
        ActivityController<RefFriendActivity> picker = Robolectric.buildActivity(RefFriendActivity.class).setup();
        ListView list = picker.get().findViewById(R.id.lv_contacts);
        waitFor(() -> list.getAdapter().getCount() == 2 && "bobby".equals(name(list, 1)));

        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        // Picking a contact returns RESULT_OK, with "@" and the nick in "extra_result".
        assertEquals("@bobby", shadowOf(picker.get()).getResultIntent().getStringExtra("extra_result"));
    }

    /**
     * Package-private so that other tests in the package can use it; it builds a fresh row at the
     * position and reads its name view.
     */
    static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString();
    }
}
