/*
 * Runs bounty tasks through the details screen with several accounts against the stub server's
 * store, switching users with signIn between screens. Each page is opened with only the task id,
 * so everything shown comes from the screen's own fetch. The tests then drive the action button,
 * the confirm and rating dialogs, and the keep toggle. Results are read both on screen and in the
 * store's contracts, ratings and favorites, including contract objects held and reread after later
 * answers.
 */
package com.lantevik.mianliao.bounty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.job.JobsActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.api.BountyApi;

public class BountyDetailsActivityTest extends ChatTestCase {

    @Test
    public void aTaskIsTakenFinishedAndBothSidesRateEachOther() throws Exception {
        signIn("alice");
        BountyDetailsActivity details = open(1);
        assertEquals("Carry a parcel from the north gate to dorm 5", textOf(details, R.id.tv_desc));
        assertEquals("Reward: 10 yuan", textOf(details, R.id.tv_reward));
        assertEquals("Take it", textOf(details, R.id.tv_action));
        details.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // the disclaimer
        waitFor(() -> textOf(details, R.id.tv_action).equals("Give it up"));
        // The contract object is held on to, and the later status and rating checks read this same
        // entry as the store updates it.
        BountyApi.Contract taking = contracts(1).get(0);
        assertEquals("alice", taking.account);
        assertEquals("Taken", textOf(details, R.id.tv_status));

        signIn("bobli");
        BountyDetailsActivity mine = open(1);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_action).getVisibility()); // his own task
        PullToRefreshListView list = mine.findViewById(R.id.ptrlv_bounty);
        // contracts is read straight off the activity; one entry means alice's taking has loaded
        // into the list.
        waitFor(() -> mine.contracts.size() == 1);
        View row = JobsActivityTest.row(list, 0);
        assertEquals("alice", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.tv_action).performClick(); // mark done
        waitFor(() -> mine.contracts.size() == 1 && mine.contracts.get(0).isFinished());
        // The held contract reflects the finish without being fetched again.
        assertEquals(2, taking.status);
        // The row is looked up again because the list was redrawn; its action now opens the rating
        // dialog for the taker.
        JobsActivityTest.row(list, 0).findViewById(R.id.tv_action).performClick();
        rate(R.id.rb_rating_good, "Quick and careful");
        // A good rating from the publisher's side lands on the contract as guestRating 1.
        waitFor(() -> taking.guestRating == 1);
        waitFor(() -> mine.getString(R.string.bty_rating_tst_success).equals(ShadowToast.getTextOfLatestToast()));

        signIn("alice");
        BountyDetailsActivity again = open(1);
        // With her taking finished and rated by bobli, alice's action now reads Rate.
        assertEquals("Rate", textOf(again, R.id.tv_action));
        again.findViewById(R.id.tv_action).performClick();
        // An empty reason is accepted for a fair rating, unlike the bad rating in the third test.
        rate(R.id.rb_rating_normal, "");
        waitFor(() -> taking.hostRating == 2);
        waitFor(() -> again.findViewById(R.id.tv_action).getVisibility() == View.GONE);
        BountyApi.Rating last = last(BountyApi.ratings(server.store()));
        // The newest rating goes from the taker to the publisher, so bobli is the one rated and
        // the entry is flagged host.
        assertEquals("bobli", last.rated());
        assertTrue(last.host());
    }

    @Test
    public void aTakerGivesTheTaskUpAndAnyoneKeepsItAsAFavourite() throws Exception {
        signIn("alice");
        BountyDetailsActivity details = open(3);
        // Task 3 starts with one taker out of three places, so alice can still take it.
        assertEquals("Taken by 1 of 3", textOf(details, R.id.tv_taken));
        details.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> textOf(details, R.id.tv_action).equals("Give it up"));
        // Taking adds a second contract, and the count line follows it.
        assertEquals(2, contracts(3).size());
        assertEquals("Taken by 2 of 3", textOf(details, R.id.tv_taken));
        details.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // give it up
        waitFor(() -> textOf(details, R.id.tv_action).equals("Take it"));
        // Giving up removes only alice's contract, and erin's earlier one stays.
        assertEquals("erin", contracts(3).get(0).account);
        assertEquals(1, contracts(3).size());

        // tv_right is the keep toggle, and its text flips together with the store's favorites.
        assertEquals("Keep", textOf(details, R.id.tv_right));
        details.findViewById(R.id.tv_right).performClick();
        waitFor(() -> textOf(details, R.id.tv_right).equals("Unkeep"));
        assertTrue(BountyApi.favorites(server.store(), "alice").contains(3));
        details.findViewById(R.id.tv_right).performClick();
        waitFor(() -> textOf(details, R.id.tv_right).equals("Keep"));
        assertTrue(!BountyApi.favorites(server.store(), "alice").contains(3));
    }

    @Test
    public void aBadRatingNeedsAReasonAndATaskTakenMeanwhileCannotBeTaken() throws Exception {
        signIn("frank");
        BountyDetailsActivity late = open(5); // finished, bobli rated frank, frank not yet bobli
        assertEquals("Expired", textOf(late, R.id.tv_status));
        late.findViewById(R.id.tv_action).performClick();
        Dialog rating = rate(R.id.rb_rating_bad, "");
        // A bad rating with an empty reason is refused on the client: a toast asks for a reason,
        // the dialog stays open, and the store still holds 3 ratings.
        assertEquals(late.getString(R.string.bty_rating_tst_bad_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());
        assertEquals(3, BountyApi.ratings(server.store()).size());
        ((EditText) rating.findViewById(R.id.et_rating)).setText("Paid a day late");
        // Submitting the same dialog again, now with a reason, stores the fourth rating.
        rating.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> BountyApi.ratings(server.store()).size() == 4);
        assertEquals("Paid a day late", last(BountyApi.ratings(server.store())).comment());

        signIn("alice");
        // Alice's page is opened while task 2 is still free, so it shows Take it and then goes
        // stale.
        BountyDetailsActivity slow = open(2);
        assertEquals("Take it", textOf(slow, R.id.tv_action));
        signIn("erin");
        BountyDetailsActivity quick = open(2);
        quick.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> contracts(2).size() == 1);
        // Back on alice's stale page, the screen still offers taking, but the server refuses
        // because erin's contract fills the task.
        signIn("alice");
        slow.findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(
                slow.getString(R.string.bty_tst_apply_failed)));
        // The toast joins the screen's failure text with the server's message.
        assertEquals("Could not take the task: The task is already taken", ShadowToast.getTextOfLatestToast());
        assertEquals("erin", contracts(2).get(0).account);
        assertEquals(1, contracts(2).size());
    }

    /** The task's page, as a row of the tab or a notice opens it with what it knows of the task. */
    private BountyDetailsActivity open(int taskId) throws Exception {
        // Only the id is set, so the page must fetch the rest; a non-empty description means that
        // fetch has arrived.
        BountyTask task = BountyTask.fromJson(new JSONObject().put("id", taskId));
        BountyDetailsActivity details = Robolectric.buildActivity(BountyDetailsActivity.class,
                new Intent(app, BountyDetailsActivity.class).putExtra(BountyDetailsActivity.EXTRA_TASK, task))
                .setup().get();
        waitFor(() -> !textOf(details, R.id.tv_desc).isEmpty());
        return details;
    }

    /** Picks the rating in the rating dialog shown last, with the reason, and submits it. */
    private static Dialog rate(int ratingId, String reason) {
        // Works on the most recent dialog, so it must run right after the click that opens the
        // rating dialog; the dialog is returned so callers can check whether it stayed open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(ratingId)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_rating)).setText(reason);
        dialog.findViewById(R.id.btn_positive).performClick();
        return dialog;
    }

    private void signIn(String account) {
        logIn(account);
        // Besides logging in, the store's user record for the same account is pushed into
        // ContactManager2, so switching users also replaces that cached info.
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user(account)));
    }

    private List<BountyApi.Contract> contracts(int taskId) {
        return BountyApi.contracts(server.store(), taskId);
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list; callers use it only after a rating has been stored.
        return list.get(list.size() - 1);
    }
}
