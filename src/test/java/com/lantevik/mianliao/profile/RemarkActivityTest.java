/*
 * Tests RemarkActivity, which sets, shows and clears a remark that replaces a user's display name,
 * reached from the profile or opened directly with the user in its intent. The saved remark is
 * checked on the server through MedalApi, through UserInfo.getDisplayName and on the profile, also
 * after the ContactNames singleton is dropped. A refused save and a user without an id are checked
 * too.
 */
package com.lantevik.mianliao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactNames;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.api.MedalApi;

public class RemarkActivityTest extends ChatTestCase {

    private RemarkActivity open(UserInfo user) {
        return Robolectric.buildActivity(RemarkActivity.class,
                new Intent(app, RemarkActivity.class).putExtra("extra_user_info", user)).setup().get();
    }

    private static void save(RemarkActivity screen, String remark) {
        // Types the remark and submits; an empty string is how a remark is cleared.
        typeText(screen, R.id.et_remark, remark);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void remarkFromTheProfileReplacesTheShownNameAfterARestartUntilItIsCleared() throws Exception {
        logIn("alice");
        UserInfo bob = profile("bobli");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra(ProfileActivity.EXTRA_USER_INFO, bob)).setup().get();
        waitFor(() -> profile.findViewById(R.id.btn_chat).isEnabled());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_remark).getVisibility());
        profile.findViewById(R.id.btn_remark).performClick();
        ShadowActivity.IntentForResult toRemark = shadowOf(profile).getNextStartedActivityForResult();
        RemarkActivity screen = Robolectric.buildActivity(RemarkActivity.class, toRemark.intent).setup().get();
        assertEquals("bobby", textOf(screen, R.id.tv_title));

        save(screen, "Bob from maths");
        waitFor(screen::isFinishing);
        // A successful save finishes with RESULT_FIRST_USER rather than RESULT_OK, and that code
        // is what the profile is then given.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
        assertEquals("Bob from maths", MedalApi.remark(server.store(), "alice", 1002));
        assertEquals("Bob from maths", bob.getDisplayName(app));
        // No data intent is passed back; the result code alone makes the profile show the remark.
        shadowOf(profile).receiveResult(toRemark.intent, shadowOf(screen).getResultCode(), null);
        assertEquals("Bob from maths", textOf(profile, R.id.tv_name));

        // The app starts again: the remark comes back from what it stored.
        Field names = ContactNames.class.getDeclaredField("instance");
        names.setAccessible(true);
        // Nulling the static instance makes the next screen get a newly built ContactNames.
        names.set(null, null);
        RemarkActivity again = open(bob);
        assertEquals("Bob from maths", textOf(again, R.id.tv_title));
        assertEquals("Bob from maths", textOf(again, R.id.et_remark));

        save(again, "");
        waitFor(again::isFinishing);
        // Saving an empty remark removes it on the server, and the display name falls back to the
        // nickname.
        assertNull(MedalApi.remark(server.store(), "alice", 1002));
        assertEquals("bobby", bob.getDisplayName(app));
    }

    @Test
    public void aRemarkTheServerRefusesStaysOutAndAUserWithoutIdClosesTheScreen() {
        logIn("alice");
        UserInfo unknown = profile("carol");
        // With this uid the server refuses the remark: the toast begins with the failure message,
        // the screen stays open and submit is enabled again.
        unknown.uid = 4242;
        RemarkActivity screen = open(unknown);
        save(screen, "Nobody");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.prof_remark_update_failed)));
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("carol", unknown.getDisplayName(app));

        // A uid of 0 closes the screen during setup with a not-exist toast.
        unknown.uid = 0;
        assertTrue(open(unknown).isFinishing());
        assertEquals(app.getString(R.string.prof_user_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
