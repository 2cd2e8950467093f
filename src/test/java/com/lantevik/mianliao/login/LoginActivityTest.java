/*
 * Tests of the login screen against the stub server. A correct login stores the session, connects,
 * performs the day's check-in, opens the main screen and registers the push account. Short fields,
 * a wrong password and a client below the server's minimum version are refused. Each attempt
 * builds a fresh LoginActivity through logInAs, and answers from the server are awaited with
 * waitFor, because they arrive asynchronously.
 */
package com.lantevik.mianliao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.CheckInHelper;
import com.lantevik.mianliao.MainActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.UserSession;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import stubs.api.AppApi;

public class LoginActivityTest extends ChatTestCase {

    /**
     * Uses a new activity for every attempt, so no field text or hint from an earlier attempt
     * carries over.
     */
    private LoginActivity logInAs(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeText(login, R.id.et_account, account);
        typeText(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void aRightLoginStoresTheSessionConnectsChecksInAndOpensTheMainScreen() {
        LoginActivity login = logInAs("alice", "alice123");
        // The main screen is started only after the server has answered, so the test polls for a
        // queued activity before taking it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        UserSession session = UserSession.getInstance(app);
        assertEquals("alice", session.getAccount());
        assertEquals(server.store().token("alice"), session.getToken());
        // 1001 is the uid the stub store holds for alice; the ticket-code test in
        // NewsDetailsActivityTest relies on the same number.
        assertEquals(1001, session.getUid());
        waitFor(() -> ConnectionManager.getInstance(app).isConnected());
        // The server asked for the day's check-in (alice hasn't checked in today).
        waitFor(() -> CheckInHelper.isCheckedIn(app));
        assertEquals(app.getString(R.string.checkin_successful), ShadowToast.getTextOfLatestToast());
        // The store records the check-in day as an ISO date string, which LocalDate.toString
        // produces, for example 2024-05-01.
        assertEquals(LocalDate.now().toString(), server.store().user("alice").optString("checkin_day"));
        // The push account is checked only after MainActivity has been set up from the intent that
        // login started.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals("alice", XGPushManager.getAccount());
    }

    @Test
    public void shortFieldsAWrongPasswordAndAnOldClientAreRefused() throws Exception {
        // "ali" has three characters and is refused before any request is sent, so the hint can be
        // read at once without waiting.
        LoginActivity login = logInAs("ali", "alice123");
        assertEquals(app.getString(R.string.lgi_account_too_short), textOf(login, R.id.tv_login_hint));
        for (JSONObject user : server.store().users()) { // every seeded login name is long enough
            // Every seeded account is tried with a three-character password, so the password check
            // is shown to be refused independently of which account is typed.
            login = logInAs(user.getString("account"), "abc");
            assertEquals(app.getString(R.string.lgi_password_too_short), textOf(login, R.id.tv_login_hint));
        }

        LoginActivity wrong = logInAs("alice", "wrong-password");
        // The expected text is the failure template filled with the failure title and the reason
        // for it.
        String refused = app.getString(R.string.ms_failure_template, app.getString(R.string.lgi_login_failed),
                app.getString(R.string.lgi_wrong_login_info));
        waitFor(() -> refused.equals(textOf(wrong, R.id.tv_login_hint)));
        // After the refusal the login button is enabled again so the user can retry.
        assertTrue(wrong.findViewById(R.id.btn_login).isEnabled());
        assertTrue(!UserSession.getInstance(app).isLoggedIn());

        // Raising min_version in the stub's version record makes the next login answer with the
        // too-old dialog instead of a session.
        AppApi.version(server.store()).put("min_version", 30000);
        LoginActivity old = logInAs("alice", "alice123");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && app.getString(R.string.lgi_failed_version_too_old_desc).equals(dialogMessage()));
        // Confirming the dialog opens a browser on the app's URL and closes the login screen
        // without signing in.
        confirmDialog();
        Intent browser = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app.getString(R.string.app_url), browser.getDataString());
        try (InputStream page = new URL(browser.getDataString()).openStream()) { // the download page is there
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Download"));
        }
        assertTrue(old.isFinishing());
        assertTrue(!UserSession.getInstance(app).isLoggedIn());
    }
}
