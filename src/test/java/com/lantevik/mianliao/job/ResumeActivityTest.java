/*
 * Robolectric tests of the resume screen, run against the stub server that ChatTestCase provides.
 * They cover filling in, saving and reloading one's own resume, the order in which the form
 * refuses missing or malformed fields, the prompt about unsaved changes on back, and the read-only
 * view of another user's resume. One's own resume is reached as a user would reach it:
 * openOwnResume marks the account in the stub store, signs in, loads the job list and follows the
 * intent from its title-bar button. Another user's resume is handed in through the "Resume" extra.
 * Card choices go through dialogs, with single choices made by JobsActivityTest.choose and
 * multi-choice toggles made by check. Results are checked both in the store, via JobApi, and in a
 * freshly built activity.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.Resume;
import com.lantevik.mianliao.data.contact.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.api.JobApi;

public class ResumeActivityTest extends ChatTestCase {

    @Test
    public void theOwnResumeIsFilledInSavedAndShownAgain() throws Exception {
        ResumeActivity resume = openOwnResume("alice");
        assertEquals("Alice Chen", textOf(resume, R.id.et_name)); // a first resume starts from the profile
        assertEquals("alice@example.com", textOf(resume, R.id.et_email));
        // The test expects choice 5 of the birth-year list to be the year twenty years back, as
        // the stored value asserted below shows.
        resume.findViewById(R.id.cif_birth_year).performClick();
        JobsActivityTest.choose(5);
        type(resume, R.id.et_phone, "13912345678");
        type(resume, R.id.et_intro, "Patient, good with numbers.");
        resume.findViewById(R.id.cif_category).performClick();
        check(0, 1); // Software, Teaching
        // Closes the category dialog with its positive button so that the two checked rows are
        // applied to the card.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        resume.findViewById(R.id.cif_type).performClick();
        JobsActivityTest.choose(2); // Part-time
        resume.findViewById(R.id.cif_user_status).performClick();
        JobsActivityTest.choose(1);
        resume.findViewById(R.id.btn_save).performClick();
        // Saving goes to the server asynchronously, and the activity finishes only after that
        // round trip, so the test polls until it is finishing before it reads the store.
        waitFor(resume::isFinishing);

        JSONObject stored = JobApi.resume(server.store(), "alice");
        // Computed from today's calendar rather than fixed, so the expectation still holds in any
        // year the test runs.
        int birthYear = Calendar.getInstance().get(Calendar.YEAR) - 20;
        assertEquals(birthYear, stored.getInt("birth_year"));
        assertEquals("13912345678", stored.getString("phone"));
        // Categories are stored 1-based: checked positions 0 and 1 come back as category1 = 1 and
        // category2 = 2. The type and status choices, by contrast, are stored as the chosen
        // position (2 and 1).
        assertEquals(1, stored.getInt("category1"));
        assertEquals(2, stored.getInt("category2"));
        assertEquals(2, stored.getInt("type"));
        assertEquals(1, stored.getInt("user_status"));

        // Built with no extras, the activity loads the signed-in user's own resume from the
        // server. ll_resume turning visible is taken as the sign that loading has finished.
        ResumeActivity again = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.ll_resume).getVisibility() == View.VISIBLE);
        assertEquals("13912345678", textOf(again, R.id.et_phone));
        assertEquals("Patient, good with numbers.", textOf(again, R.id.et_intro));
        // The card joins the category names with a leading space before each one, which explains
        // the space at the start of the expected text.
        assertEquals(" Software Teaching", content(again, R.id.cif_category));
        assertEquals("Part-time", content(again, R.id.cif_type));
        assertEquals(again.getString(R.string.rsm_user_status_1), content(again, R.id.cif_user_status));
        assertEquals(String.valueOf(birthYear), content(again, R.id.cif_birth_year));
    }

    @Test
    public void anIncompleteFormIsRefusedAndUnsavedChangesAreAskedAbout() throws Exception {
        // The following steps pin down the order of the checks: birth year, then real name,
        // contact method, email format, intro and finally categories. Each save shows only the
        // first failure.
        ResumeActivity resume = openOwnResume("alice");
        View save = resume.findViewById(R.id.btn_save);
        save.performClick();
        assertEquals(resume.getString(R.string.rsm_tst_empty_birth_year), ShadowToast.getTextOfLatestToast());
        resume.findViewById(R.id.cif_birth_year).performClick();
        JobsActivityTest.choose(0);
        // A one-character name passes the emptiness check but is refused as an incorrect real
        // name.
        type(resume, R.id.et_name, "A");
        save.performClick();
        assertEquals(resume.getString(R.string.rsm_tst_incorrect_real_name), ShadowToast.getTextOfLatestToast());
        type(resume, R.id.et_name, "Alice Chen");
        // With the email cleared and no phone entered, no contact method is left at all.
        type(resume, R.id.et_email, "");
        save.performClick();
        assertEquals(resume.getString(R.string.rsm_tst_emtpy_contact_method), ShadowToast.getTextOfLatestToast());
        type(resume, R.id.et_email, "alice at example");
        save.performClick();
        assertEquals(resume.getString(R.string.rsm_tst_incorrect_email), ShadowToast.getTextOfLatestToast());
        type(resume, R.id.et_email, "alice@example.com");
        save.performClick();
        // An empty intro is reported with the field's hint text rather than with a message of its
        // own.
        assertEquals(resume.getString(R.string.rsm_intro_hint), ShadowToast.getTextOfLatestToast());
        type(resume, R.id.et_intro, "Hello");
        save.performClick();
        assertEquals(resume.getString(R.string.rsm_tst_empty_category), ShadowToast.getTextOfLatestToast());

        resume.findViewById(R.id.cif_category).performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        // Four rows checked exceeds the limit: the positive button only shows a toast and leaves
        // the dialog open.
        check(0, 1, 2, 3);
        categories.findViewById(R.id.btn_positive).performClick();
        assertEquals(resume.getString(R.string.rsm_tst_exceeded_category), ShadowToast.getTextOfLatestToast());
        assertTrue(categories.isShowing());
        // Clicking position 3 again toggles it off, leaving three categories, which the dialog
        // accepts. The card then lists Sales as the third entry.
        check(3);
        categories.findViewById(R.id.btn_positive).performClick();
        assertFalse(categories.isShowing());
        assertEquals(" Software Teaching Sales", content(resume, R.id.cif_category));

        // The form has changed since it was opened, so back asks whether to discard. The negative
        // button finishes the screen without saving.
        resume.onBackPressed();
        Dialog discard = ShadowDialog.getLatestDialog();
        assertEquals(resume.getString(R.string.prof_change_not_saved),
                ((TextView) discard.findViewById(R.id.tv_title)).getText().toString());
        discard.findViewById(R.id.btn_negative).performClick();
        assertTrue(resume.isFinishing());
        // Nothing reached the store, because every earlier save was refused on the client.
        assertNull(JobApi.resume(server.store(), "alice"));
    }

    @Test
    public void anotherUsersResumeIsShownReadOnly() throws Exception {
        // Carol views Erin's resume, which is taken from the stub store and passed in the intent.
        // No server load is awaited here.
        signIn("carol");
        Resume erin = Resume.fromJson(JobApi.resume(server.store(), "erin"));
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class,
                new Intent(app, ResumeActivity.class).putExtra("Resume", erin)).setup().get();
        assertEquals("Resume of Erin Sun", textOf(resume, R.id.tv_title));
        assertEquals("Erin Sun", textOf(resume, R.id.et_name));
        assertEquals("12345678", textOf(resume, R.id.et_qq));
        assertEquals(resume.getString(R.string.rsm_user_status_0), content(resume, R.id.cif_user_status));
        // Editors, cards and the photo area are disabled, and the save button is removed for a
        // resume that is not one's own.
        assertFalse(resume.findViewById(R.id.et_name).isEnabled());
        assertFalse(resume.findViewById(R.id.cif_category).isEnabled());
        assertFalse(resume.findViewById(R.id.ll_photo).isEnabled());
        assertEquals(View.GONE, resume.findViewById(R.id.btn_save).getVisibility());
        // Nothing can be changed on this screen, so back finishes immediately with no discard
        // prompt.
        resume.onBackPressed();
        assertTrue(resume.isFinishing());
    }

    /** The user (verified) opens their resume from the job list's title bar. */
    private ResumeActivity openOwnResume(String account) throws Exception {
        // Sets the account's "ids" entry in the stub store before signing in, which the doc
        // comment above treats as marking the user verified.
        server.store().user(account).put("ids", true);
        signIn(account);
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().get();
        // Waits for the first page of 20 jobs so that the list screen has finished loading before
        // its title-bar button is used.
        waitFor(() -> jobs.jobs.size() == 20);
        jobs.findViewById(R.id.btn_right).performClick();
        // The click only records the started intent; the test builds ResumeActivity from that
        // intent itself.
        Intent opened = shadowOf(jobs).getNextStartedActivity();
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class, opened).setup().get();
        waitFor(() -> resume.findViewById(R.id.ll_resume).getVisibility() == View.VISIBLE);
        return resume;
    }

    private void signIn(String account) {
        logIn(account);
        // Puts the stored profile into the contact manager so that a first resume can be prefilled
        // from it; the name and email asserts in the first test depend on this.
        ContactManager2.getInstance(app).updateUserInfo(UserInfo.fromJson(server.store().user(account)));
    }

    /** Toggles the rows at these positions of the latest dialog's multi-choice list. */
    private static void check(int... positions) {
        // Each performItemClick toggles the row at that position, so passing a position that is
        // already checked unchecks it again. The rows are inflated fresh from the adapter for the
        // click.
        ListView items = JobsActivityTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int position : positions) {
            items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        }
    }

    private static void type(ResumeActivity resume, int id, String text) {
        ((EditText) resume.findViewById(id)).setText(text);
    }

    private static String content(ResumeActivity resume, int cardId) {
        // Card items show their value in a tv_content child, which is read here.
        return ((TextView) resume.findViewById(cardId).findViewById(R.id.tv_content)).getText().toString();
    }
}
