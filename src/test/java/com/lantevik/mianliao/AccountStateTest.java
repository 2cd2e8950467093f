/*
 * Exercises three account flows end to end against the test API and chat servers set up by
 * ChatTestCase. The first checks that starting MainActivity, and later a connectivity broadcast,
 * each restore the chat connection, then that a simulated GPS fix reaches the server's store. The
 * second makes alice inactive and then issues her a new token, and follows the screens and
 * UserState codes that result. The third logs in as carol and checks that alice's draft and stored
 * users are gone. Each wait goes through waitFor, which idles the main looper while background
 * work runs.
 */
package com.lantevik.mianliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The service the main screen starts, and what the main screen does when the account's state changes. */
public class AccountStateTest extends ChatTestCase {

    /** The class of the next activity the screen started, or null. */
    private static String next(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through
        // later starts; an empty queue gives null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theServiceConnectsWhenTheMainScreenAsksOrTheNetworkReturnsAndTheLocationIsUploaded() {
        logIn("alice");
        // The permission and the enabled GPS provider are in place before the service starts.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startServiceAndConnect();
        // The connection is dropped first, so the connect awaited after building MainActivity can
        // only come from the screen's start.
        ConnectionManager.getInstance(app).disconnect(null);
        waitFor(() -> !ConnectionManager.getInstance(app).isConnected());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ConnectionManager.getInstance(app).isConnected());
        // The network coming back makes it connect too.
        ConnectionManager.getInstance(app).disconnect(null);
        waitFor(() -> !ConnectionManager.getInstance(app).isConnected());
        // This is sent only once the disconnect is confirmed, so the reconnect that follows comes
        // from the broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ConnectionManager.getInstance(app).isConnected());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(117.2);
        here.setLatitude(39.1);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        // Advancing the main looper a second lets the simulated fix be delivered. The stored
        // longitude is then compared with 117.2 within 0.001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> server.store().location("alice") != null);
        assertEquals(117.2, server.store().location("alice").lng(), 0.001);
        assertFalse(main.isFinishing());
    }

    @Test
    public void anExpiredLoginLogsOutAndAnInactiveAccountIsShownItsScreen() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.store().user("alice").put("active", false);
        // This moves the main looper's clock 20 s, so tasks it has delayed or scheduled to repeat
        // run and the app sees the changed account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> InactiveActivity.class.getName().equals(next(main)));
        InactiveActivity inactive = Robolectric.buildActivity(InactiveActivity.class).setup().get();
        inactive.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inactive.isFinishing());
        // After the confirm button on the inactive screen is pressed, UserState reads 1.
        assertEquals(1, UserState.getState());

        server.store().user("alice").put("active", true);
        // A new token makes alice's saved one stale. After the next 20 s the expected state is
        // 201, logged out and disconnected.
        server.store().newToken("alice");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> UserState.getState() == 201 && !UserSession.getInstance(app).isLoggedIn());
        waitFor(() -> !ConnectionManager.getInstance(app).isConnected());
        assertEquals(app.getString(R.string.lgi_login_expired_desc), dialogMessage());
        confirmDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the expired-login dialog starts LoginActivity and finishes the main screen.
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggingInAsAnotherUserClearsTheLastUsersData() {
        logIn("alice");
        // alice's fetched profile and her draft to bobli give the later login something to clear.
        profile("alice");
        UserSession.getInstance(app).saveDraft(jid("bobli"), "see you");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeText(login, R.id.et_account, "carol");
        typeText(login, R.id.et_password, "carol789");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("carol", UserSession.getInstance(app).getAccount());
        // 1003 is carol's uid in the server's seeded data.
        assertEquals(1003, UserSession.getInstance(app).getUid());
        // Her chat login ends before the test does, so it holds up no later test's tasks.
        waitFor(() -> ConnectionManager.getInstance(app).isConnected());
        // alice's draft and stored profile went with her data; carol's own profile is stored.
        assertEquals("", UserSession.getInstance(app).getDraft(jid("bobli")));
        // Only carol's profile remains in the stored users.
        assertEquals(1, DataManager.loadUsers(app).size());
        assertEquals("carol", DataManager.loadUsers(app).get(0).account);
    }
}
