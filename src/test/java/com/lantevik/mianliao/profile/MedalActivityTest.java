/*
 * Drives MedalActivity and AllMedalsActivity under Robolectric against the test server that
 * ChatTestCase provides, logged in as alice. Medal rows are read through the list adapter, and the
 * pick button's background resource tells which medal is primary. Where a choice is saved, the
 * tests check the screen, the server store and a freshly built ContactManager2, so a change has to
 * reach all three.
 */
package com.lantevik.mianliao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.Medal;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.feedback.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MedalActivityTest extends ChatTestCase {

    private MedalActivity open(UserInfo user) {
        // The user travels as the EXTRA_USER_INFO extra; setup() takes the activity through
        // create, start and resume before it is returned.
        return Robolectric.buildActivity(MedalActivity.class,
                new Intent(app, MedalActivity.class).putExtra(MedalActivity.EXTRA_USER_INFO, user)).setup().get();
    }

    /** The row of the medal at index (after the list's empty header). */
    private static View row(MedalActivity screen, int index) {
        ListView list = screen.findViewById(R.id.lv_medals);
        // Position 0 is the header, so medal index 1 is adapter position 2. A null convertView
        // makes the adapter inflate a fresh row that shows the data as it is now.
        return list.getAdapter().getView(index + 1, null, list);
    }

    /** The button background of the medal's pick button: red for the one after the name. */
    private static int pickBackground(MedalActivity screen, int index) {
        // getCreatedFromResId gives the drawable resource the background was built from, so
        // resource ids are compared rather than colors.
        return shadowOf(row(screen, index).findViewById(R.id.iv_pick).getBackground()).getCreatedFromResId();
    }

    @Test
    public void ownMedalPickedBecomesTheOneAfterTheNameAndPickedAgainIsUnset() {
        logIn("alice");
        MedalActivity screen = open(profile("alice"));
        assertEquals("Bookworm", ((TextView) row(screen, 1).findViewById(R.id.tv_medal_name)).getText().toString());
        assertEquals(R.drawable.selector_btn_red, pickBackground(screen, 0));
        assertEquals(R.drawable.selector_btn_green, pickBackground(screen, 1));

        row(screen, 1).findViewById(R.id.iv_pick).performClick();
        assertEquals(app.getString(R.string.mdl_set_primary_medal), dialogMessage());
        confirmDialog();
        // The new background appears only once the choice has been saved, so it is awaited rather
        // than asserted at once.
        waitFor(() -> pickBackground(screen, 1) == R.drawable.selector_btn_red);
        assertEquals(R.drawable.selector_btn_green, pickBackground(screen, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(3, server.store().user("alice").optInt("primary_badge"));
        assertEquals(3, storedPrimaryMedal());

        // Picking the primary medal again offers to unset it instead of setting it.
        row(screen, 1).findViewById(R.id.iv_pick).performClick();
        assertEquals(app.getString(R.string.mdl_unset_primary_medal), dialogMessage());
        confirmDialog();
        waitFor(() -> pickBackground(screen, 1) == R.drawable.selector_btn_green);
        // optInt reads 0 for a missing key as well, so this check cannot tell a removed field from
        // a stored zero.
        assertEquals(0, server.store().user("alice").optInt("primary_badge"));
        assertEquals(0, storedPrimaryMedal());
    }

    /** The primary medal of alice's profile as the app keeps it after a restart. */
    private int storedPrimaryMedal() {
        // Dropping the singleton first makes getInstance build a new manager, so the value comes
        // from what was stored and not from the instance the screen updated.
        ContactManager2.destroyInstance();
        return ContactManager2.getInstance(app).getUserInfo(jid("alice")).primaryBadge;
    }

    @Test
    public void someoneElsesMedalsHaveNoActionsAndAUserWithoutMedalsClosesTheScreen() {
        logIn("alice");
        MedalActivity bobs = open(profile("bobli"));
        assertEquals("bobby", textOf(bobs, R.id.tv_title));
        assertEquals(View.GONE, row(bobs, 0).findViewById(R.id.iv_pick).getVisibility());
        assertEquals(View.GONE, row(bobs, 0).findViewById(R.id.iv_share).getVisibility());

        // carol has no medals: the screen finishes during setup and explains why in a toast.
        MedalActivity carols = open(profile("carol"));
        assertTrue(carols.isFinishing());
        assertEquals(app.getString(R.string.mdl_no_medal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allMedalsOpenFromTheTitleBarAsOnePageAndLeadToTheApplication() {
        logIn("alice");
        MedalActivity own = open(profile("alice"));
        // The title bar's right button starts the all-medals screen; Robolectric only records that
        // intent, so it is handed to a newly built activity.
        own.findViewById(R.id.btn_right).performClick();
        AllMedalsActivity all = Robolectric.buildActivity(AllMedalsActivity.class,
                shadowOf(own).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = all.findViewById(R.id.ptrlv_all_medals);
        waitFor(() -> names(list).size() == 6);
        assertEquals("Early Bird", names(list).get(0));
        assertEquals("Forum Star", names(list).get(5));
        // Fewer than a page: nothing more to pull up.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        // A pull from the start reloads the first page; the count stays at six, so the list is
        // replaced rather than extended.
        pullDown(list);
        assertTrue(list.isRefreshing());
        waitFor(() -> !list.isRefreshing());
        assertEquals(6, names(list).size());

        all.findViewById(R.id.tv_apply).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageThatFailsToLoadIsReportedAndTheListStays() {
        logIn("alice");
        AllMedalsActivity all = Robolectric.buildActivity(AllMedalsActivity.class).setup().get();
        PullToRefreshListView list = all.findViewById(R.id.ptrlv_all_medals);
        waitFor(() -> names(list).size() == 6);

        // With the server stopped the refresh fails; the toast begins with the fixed message and
        // may carry more text after it, hence startsWith.
        server.stop();
        pullDown(list);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.prof_cant_get_medal_info)));
        assertTrue(!list.isRefreshing());
        assertEquals(6, names(list).size());
    }

    /**
     * Walks every position of the inner ListView, headers and footers included, and keeps only
     * items that are Medal objects, so other rows are never counted.
     */
    private static List<String> names(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof Medal) {
                names.add(((Medal) rows.getItemAtPosition(i)).name);
            }
        }
        return names;
    }
}
