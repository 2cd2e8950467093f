/*
 * Checks the offer list for carol: her two offers are listed as an invitation and then an
 * application, with headline and description texts naming the company and job, and tapping the
 * second one opens the job detail with that job's id and offer status in the intent. A second test
 * parses offer JSON that has no job and checks that the offer is still returned, with a null job.
 * Rows are built with JobsActivityTest.row.
 */
package com.lantevik.mianliao.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.data.job.Job;
import com.lantevik.mianliao.data.job.Offer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OfferActivityTest extends ChatTestCase {

    @Test
    public void theUsersInvitationsAndApplicationsAreListedWithTheirStates() {
        logIn("carol");
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user("carol")));
        OfferActivity offers = Robolectric.buildActivity(OfferActivity.class).setup().get();
        PullToRefreshListView list = offers.findViewById(R.id.ptrlv_notice);
        // The wrapped adapter's count leaves out header and footer rows, so reaching 2 means both
        // offers have loaded.
        waitFor(() -> ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() == 2);

        View invitation = JobsActivityTest.row(list, 0);
        assertEquals("Invitation from Blue Harbor Tech", text(invitation, R.id.tv_user_name));
        assertEquals("Blue Harbor Tech invites you to apply for QA Assistant.", text(invitation, R.id.tv_desc));
        View application = JobsActivityTest.row(list, 1);
        assertEquals("Application to North Star Retail", text(application, R.id.tv_user_name));
        assertEquals("North Star Retail accepted your application for Store Sales Assistant.",
                text(application, R.id.tv_desc));

        // Position 1 plus the header count targets the application row.
        list.getRefreshableView().performItemClick(null, 1 + list.getRefreshableView().getHeaderViewsCount(), 0);
        Intent opened = shadowOf(offers).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the offer's Job under the "job" key, with the offer's status
        // copied into offerStatus.
        Job job = opened.getParcelableExtra("job");
        assertEquals(106, job.id);
        assertEquals(201, job.offerStatus);
    }

    @Test
    public void anOfferWhoseJobIsGoneIsStillRead() throws Exception {
        // The JSON has no job object; parse must still return an Offer, with job left null and the
        // status read.
        Offer offer = Offer.parse(new JSONObject().put("offer_id", 7).put("status", 200).put("utime", 1500000000L));
        assertNotNull(offer);
        assertNull(offer.job);
        assertEquals(200, offer.status);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
