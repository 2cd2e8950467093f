/*
 * Checks the multi-send screen, which forwards one text, given as EXTRA_MESSAGE, to the contacts
 * the user ticks. The roster is built by a second alice connection that befriends bobli and carol
 * and then disconnects, so the app's login gets two contacts. The test checks the refusal toast
 * when nothing is ticked, the select-all box, picking carol through a filtered list, and that only
 * carol receives the text while the screen finishes with a success toast.
 */
package com.lantevik.mianliao.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessageMultiSendActivityTest extends ChatTestCase {

    @Test
    public void sendsTheTextToEachCheckedContactAndRefusesWhenNoneIsChecked() throws Exception {
        Peer aliceElsewhere = peer("alice");
        Peer bob = peer("bobli");
        Peer carol = peer("carol");
        aliceElsewhere.befriend(bob);
        aliceElsewhere.befriend(carol);
        aliceElsewhere.connection.disconnect();
        logIn("alice");
        startServiceAndConnect();
        waitFor(() -> ContactManager.getInstance(app).getContacts().size() == 2);

        MessageMultiSendActivity activity = Robolectric.buildActivity(MessageMultiSendActivity.class,
                new Intent(app, MessageMultiSendActivity.class)
                        .putExtra(MessageMultiSendActivity.EXTRA_MESSAGE, "Party at 8")).setup().get();
        ListView list = activity.findViewById(R.id.lv_contacts);
        assertEquals(3, list.getAdapter().getCount()); // an empty header and two contacts

        // With no contact ticked, the send action shows the check hint instead of sending.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(activity.getString(R.string.contacts_check_hint), ShadowToast.getTextOfLatestToast());

        CheckBox all = activity.findViewById(R.id.cb_all);
        all.performClick();
        assertTrue(all.isChecked());
        // Two clicks on the all box leave no contact checked, so the later send can reach only
        // carol.
        all.performClick();

        EditText search = activity.findViewById(R.id.et_search_content);
        search.setText("carol");
        waitFor(() -> list.getAdapter().getCount() == 2);
        // With the filter "carol" the list holds the header and one row, so position 1 is carol;
        // her check must survive clearing the filter below.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        search.setText("");
        waitFor(() -> list.getAdapter().getCount() == 3);

        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("Party at 8", carol.receive());
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.cht_multi_send_tst_success), ShadowToast.getTextOfLatestToast());
        // A null poll shows that bob received nothing.
        assertNull(bob.poll());
    }
}
