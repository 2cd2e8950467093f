/*
 * Checks the password-reset screen against the test server. submit builds the screen, types a
 * login name and an e-mail, and presses submit. The tests read the outcome from the info text and
 * from the reset mails the server store recorded. Requests to the server answer asynchronously, so
 * those tests wait until the info text is non-empty. Input the screen rejects by itself is checked
 * at once.
 */
package com.lantevik.mianliao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lantevik.mianliao.AppTestCase;
import com.lantevik.mianliao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPasswordActivityTest extends AppTestCase {

    private Activity submit(String loginName, String email) {
        Activity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(loginName);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void matchingPairGetsTheResetMail() {
        Activity activity = submit("alice", "alice@example.com");
        // The info text stays empty until the answer arrives, so any text means the request has
        // finished.
        waitFor(() -> !textOf(activity, R.id.tv_info).isEmpty());

        assertEquals(activity.getString(R.string.fpwd_reset_success), textOf(activity, R.id.tv_info));
        assertEquals("alice@example.com", server.store().resetMails().get(0).to());
        // The submit button is enabled again once the answer has arrived.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void pairThatDoesNotMatchShowsTheServerError() {
        Activity activity = submit("alice", "bob@example.org");
        waitFor(() -> !textOf(activity, R.id.tv_info).isEmpty());

        // The server's reason follows the screen's "Reset failed: " prefix, and no mail is
        // recorded.
        assertEquals("Reset failed: Login name and e-mail don't match", textOf(activity, R.id.tv_info));
        assertTrue(server.store().resetMails().isEmpty());
    }

    @Test
    public void unreachableServerShowsTheNetworkError() {
        // With the server stopped, the request fails at the network level and produces the generic
        // network reason.
        server.stop();
        Activity activity = submit("alice", "alice@example.com");
        waitFor(() -> !textOf(activity, R.id.tv_info).isEmpty());

        assertEquals("Reset failed: Network error", textOf(activity, R.id.tv_info));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void malformedInputIsRefusedBeforeAnyRequest() {
        Activity activity = submit("ab", "alice@example.com");
        // No wait is needed: the login name "ab" is refused before any request is sent.
        assertEquals(activity.getString(R.string.fpwd_login_name_invalid), textOf(activity, R.id.tv_info));
        // A request would have disabled the button until its answer.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());

        ((EditText) activity.findViewById(R.id.et_login_name)).setText("alice");
        ((EditText) activity.findViewById(R.id.et_email)).setText("alice@");
        activity.findViewById(R.id.btn_submit).performClick();
        // "alice@" has no domain and is refused by the e-mail check, which runs after the login
        // name passes.
        assertEquals(activity.getString(R.string.reg_email_invalid), textOf(activity, R.id.tv_info));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void contactUsWritesToTheServiceAddress() {
        Activity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        activity.findViewById(R.id.tv_contact_us).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        // ACTION_SENDTO with a mailto URI leaves the choice of mail program to the system.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.service_email), mail.getDataString());
    }
}
