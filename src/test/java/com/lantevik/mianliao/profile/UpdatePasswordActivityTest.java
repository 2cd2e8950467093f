/*
 * Tests UpdatePasswordActivity, opened from the own profile: the right old password changes the
 * one the server checks at login, while being offline, invalid input or a wrong old password leave
 * it unchanged. Logins are tried with direct API calls rather than through the login screen.
 */
package com.lantevik.mianliao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UpdatePasswordActivityTest extends ChatTestCase {

    /**
     * Holds &, =, + and %, which carry meaning in a form body, so the final login with it passes
     * only if the change and the login send it alike.
     */
    private static final String NEW_PASSWORD = "n&w=p+ss%";

    private static void submit(UpdatePasswordActivity screen, String old, String password, String again) {
        typeText(screen, R.id.et_old_password, old);
        typeText(screen, R.id.et_new_password, password);
        typeText(screen, R.id.et_password_again, again);
        // The title bar's right button submits the form.
        screen.findViewById(R.id.btn_right).performClick();
    }

    /** The code the login request answers, sent as the app's login sends it. */
    private int logInCode(String account, String password) throws InterruptedException {
        // The one-element array carries the code out of the lambda, which can only capture
        // effectively final locals; join makes the method return only after the request has
        // answered.
        int[] code = new int[1];
        Thread login = new Thread(() -> code[0] = ApiClient.post(app, ApiUrls.LOGIN,
                "account=" + account + "&password=" + Logger.encode(password) + "&version=20001").code);
        login.start();
        login.join();
        return code[0];
    }

    @Test
    public void theRightOldPasswordGivenFromTheOwnProfileChangesItForTheNextLogin() throws Exception {
        logIn("alice");
        startServiceAndConnect();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> profile.findViewById(R.id.btn_right).isEnabled());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_update_password).getVisibility());
        profile.findViewById(R.id.btn_update_password).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(UpdatePasswordActivity.class.getName(), opened.getComponent().getClassName());
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class, opened).setup().get();
        submit(screen, "alice123", NEW_PASSWORD, NEW_PASSWORD);
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.prof_update_password_success), ShadowToast.getTextOfLatestToast());
        // The old password is now refused with WRONG_LOGIN_INFO, and the new one is accepted with
        // code 1.
        assertEquals(MsResponse.WRONG_LOGIN_INFO, logInCode("alice", "alice123"));
        assertEquals(1, logInCode("alice", NEW_PASSWORD));
    }

    @Test
    public void nothingIsChangedOfflineWithBadInputOrAWrongOldPassword() {
        logIn("alice");
        UpdatePasswordActivity offline = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        // Before a connection exists, the screen shows the not-connected notice in tv_info.
        assertEquals(app.getString(R.string.prof_not_connected), textOf(offline, R.id.tv_info));

        startServiceAndConnect();
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_info).getVisibility());
        // The checks go in order and the first that fails is shown; nothing is sent.
        submit(screen, "abc", "n&w", "x");
        // An old password of three characters fails first, with the login screen's too-short
        // message.
        assertEquals(app.getString(R.string.lgi_password_too_short), textOf(screen, R.id.tv_info));
        submit(screen, "alice123", "n&w", "x");
        assertEquals(app.getString(R.string.prof_new_password_too_short), textOf(screen, R.id.tv_info));
        // Both new entries are long enough here, so only the mismatch is left to report; the
        // button stays enabled afterwards.
        submit(screen, "alice123", NEW_PASSWORD, NEW_PASSWORD + "x");
        assertEquals(app.getString(R.string.prof_password_dont_match), textOf(screen, R.id.tv_info));
        assertTrue(screen.findViewById(R.id.btn_right).isEnabled());

        // A well-formed request with a wrong old password is sent and refused: a toast, a usable
        // form and the old password still stored.
        submit(screen, "wrong!", NEW_PASSWORD, NEW_PASSWORD);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.prof_old_password_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.btn_right).isEnabled());
        assertFalse(screen.isFinishing());
        assertEquals("alice123", server.store().user("alice").optString("password"));
    }
}
