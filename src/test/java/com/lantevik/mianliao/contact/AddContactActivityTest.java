/*
 * Exercises the ways of finding new users. These are the hub's recommendation list, with its
 * change link and the entries for three finder screens, the nick search, the people-around list
 * fed by a simulated GPS fix, the GPS-off hint dialog, and face matching. Each test logs in as
 * alice against the stub server. Rows are read through ContactActivityTest.name, offset by the
 * header count where the list is wrapped. The helpers start a screen by clicking a view, count a
 * wrapped adapter's own rows, and read a single row's views.
 */
package com.lantevik.mianliao.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.profile.ProfileActivity;
import com.lantevik.mianliao.settings.SettingsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AddContactActivityTest extends ChatTestCase {

    @Test
    public void recommendsUsersAndChangePagesThem() {
        logIn("alice");
        AddContactActivity hub = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ListView list = hub.findViewById(R.id.lv_recommend_result);
        waitFor(() -> list.getAdapter().getCount() == 4); // three users and the footer
        assertEquals("bobby", ContactActivityTest.name(list, 0));
        assertEquals("davy", ContactActivityTest.name(list, 2));

        // The change link loads the next batch, two users plus the footer, with sunny first, so
        // the count drops from 4 to 3.
        hub.findViewById(R.id.tv_change_recommend).performClick();
        waitFor(() -> "sunny".equals(ContactActivityTest.name(list, 0)));
        assertEquals(3, list.getAdapter().getCount());
        // Each entry view starts its own finder screen; started clicks the view and reads the
        // class of the activity it started.
        assertEquals(NickSearchActivity.class.getName(), started(hub, R.id.ll_nick_search));
        assertEquals(PersonAroundActivity.class.getName(), started(hub, R.id.rl_person_around));
        assertEquals(FaceMatchActivity.class.getName(), started(hub, R.id.rl_face_match));
    }

    @Test
    public void nickSearchLeavesOutContactsAndSelfAndHighlightsTheKeyword() throws Exception {
        Peer aliceElsewhere = peer("alice");
        // The alice peer befriends carol and disconnects, so the app's login gets carol as a
        // contact.
        aliceElsewhere.befriend(peer("carol"));
        aliceElsewhere.connection.disconnect();
        logIn("alice");
        startServiceAndConnect();
        waitFor(() -> ContactManager.getInstance(app).isContact(jid("carol")));

        NickSearchActivity search = Robolectric.buildActivity(NickSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("a");
        // The result view wraps a ListView that carries android's list id and is reached through
        // the container.
        ListView list = search.findViewById(R.id.lv_search_result).findViewById(android.R.id.list);
        // alice is the user herself and carol a contact: only dave and frank are found.
        int first = list.getHeaderViewsCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the search waits for typing to stop
        // Counting the wrapped adapter's rows leaves the header and footer rows out.
        waitFor(() -> users(list) == 2);
        assertEquals("davy", ContactActivityTest.name(list, first));
        assertEquals("frankie", ContactActivityTest.name(list, first + 1));
        Spanned name = (Spanned) nameView(list, first).getText();
        // The matched keyword is colored by exactly one ForegroundColorSpan in the name.
        assertEquals(1, name.getSpans(0, name.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void peopleAroundAreListedNearestFirstWithTheirDistance() {
        logIn("alice");
        // Both the location permission and an enabled GPS provider are set before the screen is
        // built, so it can take the fix simulated below.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(117.2);
        here.setLatitude(39.1);
        here.setTime(System.currentTimeMillis());
        PersonAroundActivity around = Robolectric.buildActivity(PersonAroundActivity.class).setup().get();
        shadowOf(locations).simulateLocation(here);
        // Idling for one second lets the fix be delivered and the work that follows it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = around.findViewById(R.id.ptrlv_person_around).findViewById(android.R.id.list);
        int first = list.getHeaderViewsCount();
        waitFor(() -> users(list) == 4);
        assertEquals("davy", ContactActivityTest.name(list, first));
        // A distance under a kilometer shows in whole meters, as "103 m away", and a larger one in
        // kilometers with one decimal, as "17.1 km away".
        assertEquals("103 m away", text(list, first, R.id.tv_distance));
        assertEquals("sunny", ContactActivityTest.name(list, first + 3));
        assertEquals("17.1 km away", text(list, first + 3, R.id.tv_distance));
        // The waiting view is hidden once the results are in.
        assertEquals(View.GONE, around.findViewById(R.id.waiting_view).getVisibility());
    }

    @Test
    public void withGpsOffTheHintIsShownUntilTheUserDeclinesIt() {
        logIn("alice");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the screen shows its hint dialog as soon as it is set up.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(PersonAroundActivity.class).setup();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        click(hint.getWindow().getDecorView(), R.string.setting_no_hint);
        // Choosing not to be hinted again turns the GPS hint setting off.
        assertTrue(!SettingsManager.getInstance(app).isGpsHintEnabled());
    }

    @Test
    public void faceMatchFindsTheMostSimilarFaceOfTheOtherGender() {
        logIn("alice");
        // alice's own profile is requested and awaited, so the session has a current user when the
        // match screen is built.
        ContactManager2.getInstance(app).requestUserInfo(jid("alice"));
        waitFor(() -> UserSession.getInstance(app).getCurrentUser() != null);
        FaceMatchActivity match = Robolectric.buildActivity(FaceMatchActivity.class).setup().get();
        View search = match.findViewById(R.id.btn_search);
        waitFor(search::isEnabled); // alice's face is found in her avatar

        search.performClick();
        TextView info = match.findViewById(R.id.tv_info);
        waitFor(() -> info.getText().toString().contains("%"));
        // The similarity is shown with two decimals and a percent sign.
        assertEquals("Similarity 85.18%", info.getText().toString());
        match.findViewById(R.id.iv_similar).performClick();
        Intent profile = shadowOf(match).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping the match opens the profile by the matched face id, "face-bob", not by a jid.
        assertEquals("face-bob", profile.getStringExtra("extra_user_face_id"));
    }

    /**
     * Clicks the view and returns the class name of the activity that started next; reading it
     * consumes that intent.
     */
    private static String started(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The rows of a list's own adapter, without its header and footer rows. */
    private static int users(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Returns the view rather than its text, so the caller can read the spans.
     */
    private static TextView nameView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_contact_name);
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
