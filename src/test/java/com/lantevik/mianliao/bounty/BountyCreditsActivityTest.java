/*
 * Opens the bounty credits screen with a Credits value carried in the intent and checks what it
 * shows after the server answers. The first test passes bobli's record as a task row knew it and
 * expects the publisher and helper lines plus one rating row from the fresh fetch. The second
 * passes a uid the store does not know and expects a not-exist toast while the zeroed publisher
 * line stays.
 */
package com.lantevik.mianliao.bounty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.bounty.Credits;
import com.lantevik.mianliao.job.JobsActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BountyCreditsActivityTest extends ChatTestCase {

    @Test
    public void aUsersCreditIsFetchedAnewWithTheRatingsReceived() throws Exception {
        logIn("alice");
        // What a task row knew of the publisher before his last rating: no ratings yet.
        Credits known = Credits.fromJson(new JSONObject().put("user", server.store().user("bobli")));
        BountyCreditsActivity credits = open(known);
        // Waiting only on the prefix lets the exact assertion below fail with the full text if the
        // counts differ.
        waitFor(() -> textOf(credits, R.id.tv_credit).startsWith("As publisher: level 1"));
        assertEquals("As publisher: level 1\n1 good  0 fair  0 bad", textOf(credits, R.id.tv_credit));
        assertEquals("As helper: level 0\n0 good  0 fair  0 bad", textOf(credits, R.id.tv_credit_desc));
        PullToRefreshListView list = credits.findViewById(R.id.ptrlv_rating);
        // The pull-to-refresh list wraps its adapter to add header views, so the rating rows are
        // counted on the wrapped adapter.
        waitFor(() -> ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() == 1);
        View rating = JobsActivityTest.row(list, 0);
        assertEquals("Good", text(rating, R.id.tv_rating));
        assertEquals("davy", text(rating, R.id.tv_user_name));
        assertEquals("Paid at once", text(rating, R.id.tv_desc));
    }

    @Test
    public void theCreditOfAUserWhoIsGoneIsNotShown() throws Exception {
        logIn("alice");
        // Only a uid is given, and no account in the store has it.
        Credits gone = Credits.fromJson(new JSONObject().put("user", new JSONObject().put("uid", 4242)));
        BountyCreditsActivity credits = open(gone);
        waitFor(() -> ShadowToast.showedToast(credits.getString(R.string.bty_credits_tst_not_exist)));
        assertEquals("As publisher: level 0\n0 good  0 fair  0 bad", textOf(credits, R.id.tv_credit));
    }

    private BountyCreditsActivity open(Credits credits) {
        // The Credits value goes in under the literal key Credits, which the screen must read back
        // under the same key.
        return Robolectric.buildActivity(BountyCreditsActivity.class,
                new Intent(app, BountyCreditsActivity.class).putExtra("Credits", credits)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
