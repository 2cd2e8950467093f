/*
 * Robolectric tests of the bounty tab. Each test signs a user in and sometimes places the device
 * by GPS. It then adds a BountyFragment to a bare FragmentActivity and polls with waitFor until
 * the fragment's tasks list has the expected size. Only then does it check the order, the row
 * texts and the intents that clicks start. The tests read tab.tasks and tab.mode directly, and the
 * host field is set by open(), so open() must run before any findViewById or shadowOf(host) call.
 */
package com.lantevik.mianliao.bounty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.data.bounty.Credits;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lantevik.mianliao.job.JobsActivityTest.choose;
import static com.lantevik.mianliao.job.JobsActivityTest.row;

public class BountyFragmentTest extends ChatTestCase {

    /**
     * Set by open(); every later view lookup and started-activity check in a test goes through it.
     */
    private FragmentActivity host;

    @Test
    public void openTasksAreListedNewestOrNearestFirstAndTheirRowsLeadOn() {
        signIn("alice");
        // Longitude first, then latitude, as locateAt takes them; this point is 141 m from the
        // task at the north gate, as the distance sort below shows.
        locateAt(117.2050, 39.1030);
        BountyFragment tab = open();
        PullToRefreshListView list = host.findViewById(R.id.ptrlv_bounty);
        // The tab loads asynchronously, so the test polls the fragment's own list instead of
        // checking right after open().
        waitFor(() -> tab.tasks.size() == 4);
        assertEquals(List.of(1L, 2L, 3L, 4L), ids(tab.tasks)); // expired tasks are left out
        View first = row(list, 0);
        assertEquals("Carry a parcel from the north gate to dorm 5", text(first, R.id.tv_desc));
        assertEquals("10 yuan", text(first, R.id.tv_reward));
        assertEquals("Open", text(first, R.id.tv_status));
        assertEquals("bobby", text(first, R.id.tv_user_name));
        assertEquals("Credit 1", text(first, R.id.tv_credit_level)); // one good rating as publisher
        assertEquals("North gate", text(first, R.id.tv_place));

        // Switching to distance sort reloads the list; waiting on size 4 alone would pass on the
        // old list, so the wait also checks that task 3 moved to the second slot.
        host.findViewById(R.id.tv_sort_distance).performClick();
        waitFor(() -> tab.tasks.size() == 4 && tab.tasks.get(1).id == 3);
        assertEquals(List.of(1L, 3L, 2L, 4L), ids(tab.tasks)); // the one without a place last
        // In distance mode the place text gains a distance prefix and a middle dot, here 141 m for
        // the nearest task and 1.6 km for the next.
        assertEquals("141 m · North gate", text(row(list, 0), R.id.tv_place));
        assertEquals("1.6 km · Sports hall", text(row(list, 1), R.id.tv_place));
        // A task with no place keeps its row but hides the place view as INVISIBLE, not GONE, so
        // the view still takes its space.
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.tv_place).getVisibility());

        // Row 1 in distance order is task 3, whose publisher is carol with uid 1003; her name and
        // her credit each open their own screen.
        View second = row(list, 1);
        second.findViewById(R.id.tv_user_name).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // right after that click and no check sees another's screen.
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("carol", ((UserInfo) profile.getParcelableExtra("extra_user_info")).account);
        second.findViewById(R.id.tv_credit_level).performClick();
        Intent credits = shadowOf(host).getNextStartedActivity();
        assertEquals(BountyCreditsActivity.class.getName(), credits.getComponent().getClassName());
        assertEquals(1003, ((Credits) credits.getParcelableExtra("Credits")).user.uid);
        // performItemClick takes a list position that counts the pull-to-refresh header views, so
        // the header count is added to adapter index 1 to reach task 3.
        list.getRefreshableView().performItemClick(null, 1 + list.getRefreshableView().getHeaderViewsCount(), 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(3L, ((BountyTask) details.getParcelableExtra(BountyDetailsActivity.EXTRA_TASK)).id);
    }

    @Test
    public void theMenuListsTheUsersOwnTasksAndAPostedTaskBringsBackTheNewest() {
        // dave sees the same four open tasks; his menu lists later show task 2 as published by him
        // and task 6 as taken.
        signIn("dave");
        BountyFragment tab = open();
        waitFor(() -> tab.tasks.size() == 4);
        TextView title = host.findViewById(R.id.tv_title);

        // choose(1) and then choose(n) walk the menu and its submenu by position.
        host.findViewById(R.id.btn_right).performClick();
        choose(1); // my tasks
        choose(0); // published
        waitFor(() -> tab.tasks.size() == 1);
        assertEquals(2L, tab.tasks.get(0).id);
        assertEquals("Published by me", title.getText().toString());
        host.findViewById(R.id.btn_right).performClick();
        choose(1);
        choose(1); // taken
        // The wait also checks the id, because the published list also has one task and a size
        // check alone would pass at once.
        waitFor(() -> tab.tasks.size() == 1 && tab.tasks.get(0).id == 6);
        // A taken task stays in this list past its deadline and shows Expired, while the main list
        // leaves expired tasks out.
        assertEquals("Expired", text(row(host.findViewById(R.id.ptrlv_bounty), 0), R.id.tv_status));
        host.findViewById(R.id.btn_right).performClick();
        choose(1);
        choose(2); // kept
        waitFor(() -> tab.tasks.isEmpty());

        host.findViewById(R.id.btn_right).performClick();
        choose(0); // new task
        // The post screen is started for a result; handing back RESULT_OK makes the tab reload all
        // open tasks and restore the tab title.
        Intent post = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(BountyPostActivity.class.getName(), post.getComponent().getClassName());
        shadowOf(host).receiveResult(post, Activity.RESULT_OK, null);
        waitFor(() -> tab.tasks.size() == 4);
        assertEquals(host.getString(R.string.tab_bounty), title.getText().toString());
    }

    @Test
    public void withoutAPositionNearestFirstFallsBackToNewestFirst() {
        signIn("alice");
        // There is no locateAt call here, so the device has no position when nearest-first is
        // asked for.
        BountyFragment tab = open();
        waitFor(() -> tab.tasks.size() == 4);
        host.findViewById(R.id.tv_sort_distance).performClick();
        // The toast is polled for, since it may appear only after the click has been handled.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.bty_no_location_info), ShadowToast.getTextOfLatestToast());
        // mode is read straight from the fragment: it falls back to MODE_DATE, and the list
        // reloads in the same order as at first.
        assertEquals(BountyFragment.MODE_DATE, tab.mode);
        waitFor(() -> tab.tasks.size() == 4);
        assertEquals(List.of(1L, 2L, 3L, 4L), ids(tab.tasks));
    }

    /** The tab in a small host activity, as the main screen shows it. */
    private BountyFragment open() {
        // setup() takes the activity to resumed, and commitNow attaches the fragment
        // synchronously, so its views exist when this returns.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BountyFragment tab = new BountyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private void signIn(String account) {
        logIn(account);
        // The account's JSON record from the server store is parsed into a UserInfo and handed to
        // ContactManager2, so the app's local data for the signed-in user matches the server.
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user(account)));
    }

    /** The device knows it is at this point (GPS), as the location tests of the contacts set it. */
    private void locateAt(double lng, double lat) {
        // Without the fine-location permission and an enabled GPS provider, the simulated fix
        // would not be used.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lng);
        here.setLatitude(lat);
        // The fix carries the current time as its timestamp.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    /**
     * Ids in list order, so order checks compare plain List<Long> values.
     */
    private static List<Long> ids(List<BountyTask> tasks) {
        List<Long> ids = new ArrayList<>();
        for (BountyTask task : tasks) {
            ids.add(task.id);
        }
        return ids;
    }

    /**
     * Reads the text of a view inside a row; throws ClassCastException if that view is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
