/*
 * Exercises the job list and job detail screens for several seeded accounts: paging from 20 to 27
 * jobs, location and work-type filters picked from dialogs, applying from a row, sending
 * unverified users to verification, answering an invitation from the detail and passing its result
 * back to the list. Rows are bound fresh through the list's adapter with row(), dialog items are
 * clicked through findList, and the server's store is read through JobApi to check which offers
 * were recorded. Loading and applying finish asynchronously, so each step waits with waitFor
 * before asserting; the public static helpers are also used by OfferActivityTest.
 */
package com.lantevik.mianliao.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.data.job.Job;
import com.lantevik.mianliao.profile.IdVerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.api.JobApi;

public class JobsActivityTest extends ChatTestCase {

    @Test
    public void jobsAreFilteredPagedAndAppliedFor() {
        signIn("carol");
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().get();
        PullToRefreshListView list = jobs.findViewById(R.id.ptrlv_jobs);
        // The first page holds 20 jobs.
        waitFor(() -> jobs.jobs.size() == 20);
        // BOTH allows pull-up for more; once the second page brings the total to 27, the mode
        // drops to PULL_FROM_START, leaving only pull-down refresh.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        // Calls the activity's pull-up handler directly instead of faking the gesture.
        jobs.onPullUpToRefresh(list);
        waitFor(() -> jobs.jobs.size() == 27);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        jobs.findViewById(R.id.fl_location).performClick();
        choose(2); // East Lake (after "Any" and North District)
        // Waiting for listTask to be null as well ensures the count is read after the filtered
        // load has finished, not from the previous list.
        waitFor(() -> jobs.listTask == null && jobs.jobs.size() == 12);
        jobs.findViewById(R.id.fl_work_type).performClick();
        choose(3); // Internship
        waitFor(() -> jobs.listTask == null && jobs.jobs.size() == 1);
        // Both filters apply together: Internship within East Lake leaves one job.
        assertEquals("East Lake", textOf(jobs, R.id.tv_location));
        assertEquals("Internship", textOf(jobs, R.id.tv_work_type));
        assertEquals("Summer Camp Teacher", jobs.jobs.get(0).title);

        jobs.findViewById(R.id.fl_location).performClick();
        choose(3); // Harbour: the software company's three jobs, the internship of them
        // The id check is needed because the previous result also had exactly one job, so size
        // alone would pass before the reload finished.
        waitFor(() -> jobs.listTask == null && jobs.jobs.size() == 1 && jobs.jobs.get(0).id == 101);
        View row = row(list, 0);
        assertEquals("Android Intern", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The company line joins the company name and the location with " · ".
        assertEquals("Blue Harbor Tech · Harbour", ((TextView) row.findViewById(R.id.tv_corp_desc)).getText().toString());
        row.findViewById(R.id.pb_apply_job).performClick();
        waitFor(() -> jobs.jobs.get(0).isApplied());
        assertEquals("Resume sent: Android Intern", ShadowToast.getTextOfLatestToast());
        // The row is bound again rather than reusing the old view, so the label and disabled state
        // reflect the job as it is now.
        ProgressButton apply = row(list, 0).findViewById(R.id.pb_apply_job);
        assertEquals(jobs.getString(R.string.job_applied_resume), apply.getTextView().getText().toString());
        assertFalse(apply.isEnabled());
        // The server must have recorded carol's application to job 101 with status 200, and the
        // list's job carries that offer's id as applyId.
        JobApi.Offer sent = offer("carol", 101);
        assertEquals(200, sent.status);
        assertEquals(sent.id, jobs.jobs.get(0).applyId);
    }

    @Test
    public void anUnverifiedUserIsSentToVerificationInsteadOfApplying() {
        signIn("alice");
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().get();
        PullToRefreshListView list = jobs.findViewById(R.id.ptrlv_jobs);
        waitFor(() -> jobs.jobs.size() == 20);
        assertEquals(View.GONE, jobs.findViewById(R.id.btn_right).getVisibility()); // no resume for her

        ProgressButton apply = row(list, 0).findViewById(R.id.pb_apply_job);
        // An unverified user sees the take-a-look label, and the button opens the detail screen
        // for a result instead of applying.
        assertEquals(jobs.getString(R.string.job_take_a_look), apply.getTextView().getText().toString());
        apply.performClick();
        Intent opened = shadowOf(jobs).getNextStartedActivityForResult().intent;
        assertEquals(JobDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail is built from the exact intent the list started, as the system would deliver
        // it.
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, opened).setup().get();
        waitFor(() -> !textOf(detail, R.id.tv_corp_info).isEmpty());
        detail.findViewById(R.id.pb_apply_job).performClick();
        // Applying from the detail opens a dialog whose title says the user is not verified; its
        // OK button starts IdVerifyActivity.
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals(jobs.getString(R.string.job_not_verified),
                ((TextView) verify.findViewById(R.id.tv_title)).getText().toString());
        verify.findViewById(R.id.btn_positive).performClick();
        assertEquals(IdVerifyActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // No offer may have been stored for alice.
        assertTrue(JobApi.offers(server.store(), "alice").isEmpty());
    }

    @Test
    public void theDetailAnswersAnInvitationAndTheListTakesTheAnswer() {
        signIn("carol");
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().get();
        PullToRefreshListView list = jobs.findViewById(R.id.ptrlv_jobs);
        waitFor(() -> jobs.jobs.size() == 20);
        // Job 103 is one that carol has been invited to, so its row shows the invited label.
        int invited = position(jobs.jobs, 103);
        ProgressButton apply = row(list, invited).findViewById(R.id.pb_apply_job);
        assertEquals(jobs.getString(R.string.job_invited), apply.getTextView().getText().toString());

        ListView rows = list.getRefreshableView();
        // performItemClick takes ListView positions, which include header rows, so the header
        // count is added; a null view is enough for the click listener here.
        rows.performItemClick(null, invited + rows.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(jobs).getNextStartedActivityForResult().intent;
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, opened).setup().get();
        waitFor(() -> !textOf(detail, R.id.tv_corp_info).isEmpty());
        assertEquals("QA Assistant", textOf(detail, R.id.tv_job_title));
        assertTrue(textOf(detail, R.id.tv_job_info).contains("Openings: 3"));
        assertTrue(textOf(detail, R.id.tv_corp_info).contains("Industry: Software"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_other_jobs).getVisibility());
        // The detail also lists the company's two other jobs.
        assertEquals(2, detail.otherJobs.size());

        detail.findViewById(R.id.pb_apply_job).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // accept
        waitFor(() -> jobs.getString(R.string.job_invite_accepted).equals(ShadowToast.getTextOfLatestToast()));
        // After acceptance, the server's offer for job 103 has status 101.
        assertEquals(101, offer("carol", 103).status);
        // Robolectric does not link the two activities, so the detail's result code and intent are
        // handed to the list by hand, as onActivityResult would receive them.
        shadowOf(jobs).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(offer("carol", 103).id, jobs.jobs.get(invited).applyId); // only the application is copied
        assertFalse(row(list, invited).findViewById(R.id.pb_apply_job).isEnabled());
    }

    @Test
    public void headerRowsOpenNothingAndAFailedOrClosedApplicationLeavesTheJobOpen() throws Exception {
        server.store().user("frank").put("ids", true); // verified, but without a resume
        signIn("frank");
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().get();
        PullToRefreshListView list = jobs.findViewById(R.id.ptrlv_jobs);
        waitFor(() -> jobs.jobs.size() == 20);
        ListView rows = list.getRefreshableView();
        // Clicking each header row must start no activity.
        for (int i = 0; i < rows.getHeaderViewsCount(); i++) {
            rows.performItemClick(null, i, 0);
        }
        assertNull(shadowOf(jobs).getNextStartedActivityForResult());

        row(list, position(jobs.jobs, 101)).findViewById(R.id.pb_apply_job).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure toast joins the job_apply_failed text with the server's message after ": ".
        assertEquals(jobs.getString(R.string.job_apply_failed) + ": No resume yet", ShadowToast.getTextOfLatestToast());
        assertFalse(jobs.jobs.get(position(jobs.jobs, 101)).isApplied());
        assertTrue(row(list, position(jobs.jobs, 101)).findViewById(R.id.pb_apply_job).isEnabled());

        // Job 105 arrives with the second page; it is closed, so its apply button opens the detail
        // rather than applying, and no offer is stored for frank.
        jobs.onPullUpToRefresh(list);
        waitFor(() -> jobs.jobs.size() == 27);
        Job closed = jobs.jobs.get(position(jobs.jobs, 105));
        assertTrue(closed.isExpired());
        row(list, position(jobs.jobs, 105)).findViewById(R.id.pb_apply_job).performClick();
        assertEquals(JobDetailActivity.class.getName(),
                shadowOf(jobs).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(JobApi.offers(server.store(), "frank").isEmpty());
    }

    /** Logs the user in with their profile stored, as the login screen leaves them. */
    void signIn(String account) {
        logIn(account);
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user(account)));
    }

    /**
     * Returns the first stored offer of the account for the job, and fails the test with a message
     * instead of returning null.
     */
    private JobApi.Offer offer(String account, int jobId) {
        for (JobApi.Offer offer : JobApi.offers(server.store(), account)) {
            if (offer.jobId == jobId) {
                return offer;
            }
        }
        throw new AssertionError("no offer of " + account + " for job " + jobId);
    }

    /**
     * Index of the job in the loaded list, so tests do not depend on the server's order; fails the
     * test if the job is not listed.
     */
    private static int position(List<Job> jobs, int id) {
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).id == id) {
                return i;
            }
        }
        throw new AssertionError("job " + id + " is not listed");
    }

    /** The row of the list's item at position (header rows not counted), as its adapter binds it. */
    public static View row(PullToRefreshListView list, int position) {
        ListView rows = list.getRefreshableView();
        // When the list has header views, ListView's adapter is the header-wrapping adapter, whose
        // positions count the headers first, hence the offset; a null convertView makes the
        // adapter build a new row.
        return rows.getAdapter().getView(position + rows.getHeaderViewsCount(), null, rows);
    }

    /** Picks the item at position of the latest dialog's list. */
    public static void choose(int position) {
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Dialog lists are used without header offset, and the position doubles as the item id;
        // findList returns null when the dialog has no list.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /**
     * Depth-first search returning the first ListView in the view tree, or null when there is
     * none.
     */
    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check sits in the loop condition, so a plain view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
