/*
 * Runs the registration flow screen by screen under Robolectric. next takes the intent a screen
 * started and builds that activity, skipping promotion intents marked with
 * SplashActivity.EXTRA_SHOW_ONLY. Choices live in the RegisterForm singleton, which the pickers,
 * the summary and the account screens share. It is cleared before each test, and some tests fill
 * it directly to start midway. Results are checked in the server store's user record, in toasts,
 * and after success in UserSession and ConnectionManager.
 */
package com.lantevik.mianliao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.MainActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.SplashActivity;
import com.lantevik.mianliao.StartTest;
import com.lantevik.mianliao.UserState;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Native graphics mode gives Bitmap real pixel data and encoding, which the avatar upload in the
 * first test relies on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest extends ChatTestCase {

    /** Each test starts with an empty form, as the login screen's register link gives it. */
    @Before
    public void clearForm() {
        // The singleton would otherwise carry one test's choices into the next.
        RegisterForm.clearInstance();
    }

    /** The next screen started, past a promotion that a main screen showed; null if none. */
    private static Intent peekPastPromotion(Activity from) {
        Intent intent;
        // Only promotion intents are taken off the queue. The first other intent stays queued for
        // next or getNextStartedActivity to take.
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null
                && intent.getBooleanExtra(SplashActivity.EXTRA_SHOW_ONLY, false)) {
            shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Shows the screen that this one started last. */
    private static Activity next(Activity from) {
        assertNotNull("no screen was started", peekPastPromotion(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The target class is loaded by name and built with the same intent, so its extras
            // reach the new screen.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView list(Activity screen, int id) {
        Object view = screen.findViewById(id);
        // Some picker screens wrap their list in a pull-to-refresh view and others use a plain
        // ListView.
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView()
                : (ListView) view;
    }

    /** Waits for the row with this text and taps it. */
    private static void tapRow(ListView list, String text) {
        // A one-element array lets the lambda store the match. If several rows carry the text, the
        // last one wins.
        int[] found = {-1};
        waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    found[0] = i;
                }
            }
            return found[0] >= 0;
        });
        list.performItemClick(list.getAdapter().getView(found[0], null, list), found[0], found[0]);
    }

    /** The content shown in a card row. */
    private static String content(Activity screen, int id) {
        // Each card row is an included layout, and its text is in the tv_content view inside it.
        return ((TextView) screen.findViewById(id).findViewById(R.id.tv_content)).getText().toString();
    }

    private static void fillAccount(Activity basic, String username, String email, String password,
                                    String again, String nickname) {
        typeText(basic, R.id.et_user_name, username);
        typeText(basic, R.id.et_email, email);
        typeText(basic, R.id.et_password, password);
        typeText(basic, R.id.et_password_again, again);
        typeText(basic, R.id.et_nickname, nickname);
        basic.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void newUserRegistersFromTheProgramsStartAndLandsOnTheMainScreenLoggedIn() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper by two seconds so the splash screen's delayed step runs and
        // starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity loggedOut = Robolectric.buildActivity(MainActivity.class, StartTest.next(splash, MainActivity.class))
                .setup().get();
        // Nobody is logged in: the stand-in answers the tabs' requests with "login expired".
        waitFor(() -> UserState.getState() == 201);
        Activity login = Robolectric.buildActivity(LoginActivity.class, StartTest.next(loggedOut, LoginActivity.class))
                .setup().get();
        // The register link on the login screen starts the school picker.
        login.findViewById(R.id.tv_register).performClick();
        Activity schools = next(login);
        tapRow(list(schools, R.id.lv_search_result), "East Lake College");
        Activity departments = next(schools);
        tapRow(list(departments, R.id.lv_search_result), "Chemistry");
        Activity years = next(departments);
        // Last year is picked, which the year list offers.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        tapRow(list(years, R.id.lv_start_year), String.valueOf(year));

        Activity summary = next(years);
        assertEquals("East Lake College", content(summary, R.id.cic_school));
        assertEquals("Chemistry", content(summary, R.id.cic_department));
        assertEquals(String.valueOf(year), content(summary, R.id.cic_year));
        summary.findViewById(R.id.btn_confirm).performClick();

        Activity basic = next(summary);
        fillAccount(basic, "zoe_2024", "zoe@example.com", "secret99", "secret99", "Zoe");
        // The basic screen checks the name with the server first, so the next screen appears only
        // after that answer.
        waitFor(() -> peekPastPromotion(basic) != null);
        AccountOptActivity optional = (AccountOptActivity) next(basic);

        optional.findViewById(R.id.cif_gender).performClick();
        chooseInDialog(app.getString(R.string.prof_male));
        assertEquals(app.getString(R.string.prof_male), content(optional, R.id.cif_gender));
        // Writes a 640 by 400 PNG into the app's files directory to return as the chosen picture.
        File photo = new File(app.getFilesDir(), "me.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(30, 120, 200));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        optional.findViewById(R.id.ll_avatar).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(optional).getNextStartedActivityForResult();
        // The file URI is handed back as the chooser's result, as a gallery would do.
        shadowOf(optional).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // avatarUrl is set only after the picture has been processed, so this waits for that step.
        waitFor(() -> optional.regInfo.avatarUrl != null);
        // Drops any screens the avatar step queued, so the waits below see only what confirm
        // starts.
        shadowOf(optional).clearNextStartedActivities();

        optional.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> peekPastPromotion(optional) != null);
        assertTrue(optional.isFinishing());
        Activity main = next(optional);
        assertEquals(MainActivity.class, main.getClass());
        assertFalse("the new user is logged in, so the main screen stays", main.isFinishing());

        JSONObject stored = server.store().user("zoe_2024");
        assertEquals("secret99", stored.getString("password"));
        assertEquals("Chemistry", stored.getString("department"));
        assertEquals(String.valueOf(year), stored.getString("start_year"));
        // Choosing male is stored as gender 1.
        assertEquals(1, stored.getInt("gender"));
        // The PNG that was given ends up stored under a .jpg name.
        assertTrue(stored.getString("avatar").endsWith(".jpg"));
        UserSession session = UserSession.getInstance(app);
        assertTrue(session.isLoggedIn());
        assertEquals("zoe_2024", session.getUsername());
        assertEquals(stored.getInt("uid"), session.getUid());
        // The token from the registration is the new user's chat password.
        waitFor(() -> ConnectionManager.getInstance(app).isConnected());
    }

    @Test
    public void takenUsernameIsRefusedEachTimeUntilAFreeOneIsTyped() {
        Activity basic = Robolectric.buildActivity(AccountBasicActivity.class).setup().get();
        // The refusal message is the "not available" string, a colon, and the existing-username
        // string.
        String refused = app.getString(R.string.reg_username_not_available) + ": "
                + app.getString(R.string.reg_existing_username);
        // Two attempts show the refusal repeats and the button is re-enabled each time.
        for (int attempt = 0; attempt < 2; attempt++) {
            fillAccount(basic, "alice", "a2@example.com", "secret99", "secret99", "Al");
            waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            // Resetting toasts makes the next wait need a new toast, not the one already seen.
            ShadowToast.reset();
            assertNull(shadowOf(basic).getNextStartedActivity());
            assertTrue(basic.findViewById(R.id.btn_confirm).isEnabled());
        }
        fillAccount(basic, "alice2", "a2@example.com", "secret99", "secret99", "Al");
        waitFor(() -> peekPastPromotion(basic) != null);
        assertEquals(AccountOptActivity.class.getName(),
                shadowOf(basic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inputsBreakingTheRulesAreRefusedBeforeAnyRequest() {
        Activity basic = Robolectric.buildActivity(AccountBasicActivity.class).setup().get();
        // Each case gives username, e-mail, password, repeated password, nickname, and the name of
        // the string resource expected.
        String[][] cases = {
                {"abc", "z@example.com", "secret99", "secret99", "Zoe", "reg_format_user_name"},
                {"zoey", "z@", "secret99", "secret99", "Zoe", "reg_email_invalid"},
                {"zoey", "z@example.com", "12345", "12345", "Zoe", "reg_format_password"},
                {"zoey", "z@example.com", "secret99", "secret98", "Zoe", "reg_format_password_inconsistent"},
                {"zoey", "z@example.com", "secret99", "secret99", "Zo e", "reg_format_nickname"}};
        for (String[] c : cases) {
            fillAccount(basic, c[0], c[1], c[2], c[3], c[4]);
            // The string resource is looked up by its name at run time.
            int message = app.getResources().getIdentifier(c[5], "string", app.getPackageName());
            // Checked at once without waiting, because these rules are applied before any request.
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
            // A name check would have disabled the button until its answer.
            assertTrue(basic.findViewById(R.id.btn_confirm).isEnabled());
            assertNull(shadowOf(basic).getNextStartedActivity());
        }
    }

    @Test
    public void nameTakenByTheTimeOfSubmitIsRefusedAndNobodyIsLoggedIn() throws Exception {
        // Filled as the earlier screens would leave it, with "frank" already taken on the server.
        RegisterForm form = RegisterForm.getInstance();
        form.schoolId = 1;
        form.departmentId = 101;
        form.startYear = 2022;
        form.username = "frank";
        form.password = "secret99";
        form.nickname = "F";
        form.email = "f2@example.com";
        AccountOptActivity optional = Robolectric.buildActivity(AccountOptActivity.class).setup().get();
        optional.findViewById(R.id.btn_confirm).performClick();
        // With no avatar chosen, confirm first asks to go on without one.
        assertEquals(app.getString(R.string.reg_avatar_confirmation), dialogMessage());
        confirmDialog();

        String refused = app.getString(R.string.reg_failed) + ": " + app.getString(R.string.reg_existing_username);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(optional.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(optional.isFinishing());
        assertFalse(UserSession.getInstance(app).isLoggedIn());
        // The existing user's stored password is unchanged, so the refused registration wrote
        // nothing.
        assertEquals("frank8642", server.store().user("frank").getString("password"));
    }

    @Test
    public void summaryRowsReopenThePickersAndShowTheNewChoice() {
        RegisterForm form = RegisterForm.getInstance();
        form.schoolId = 2;
        form.schoolName = "East Lake College";
        form.departmentId = 201;
        form.departmentName = "Economics";
        form.startYear = 2020;
        Activity summary = Robolectric.buildActivity(EduInfoActivity.class).setup().get();

        summary.findViewById(R.id.cic_school).performClick();
        // The intent for result is peeked before next consumes it, because receiveResult needs it.
        ShadowActivity.IntentForResult toSchools = shadowOf(summary).peekNextStartedActivityForResult();
        Activity schools = next(summary);
        tapRow(list(schools, R.id.lv_search_result), "North River University");
        ShadowActivity.IntentForResult toDepartments = shadowOf(schools).peekNextStartedActivityForResult();
        Activity departments = next(schools);
        tapRow(list(departments, R.id.lv_search_result), "Physics");
        assertTrue(departments.isFinishing());
        // Each picker hands its result to the one that started it.
        shadowOf(schools).receiveResult(toDepartments.intent, shadowOf(departments).getResultCode(), null);
        assertTrue(schools.isFinishing());
        shadowOf(summary).receiveResult(toSchools.intent, shadowOf(schools).getResultCode(), null);
        assertEquals("North River University", content(summary, R.id.cic_school));
        assertEquals("Physics", content(summary, R.id.cic_department));

        summary.findViewById(R.id.cic_year).performClick();
        ShadowActivity.IntentForResult toYears = shadowOf(summary).peekNextStartedActivityForResult();
        Activity years = next(summary);
        // Picking a year finishes the year picker with a result that the summary then receives.
        tapRow(list(years, R.id.lv_start_year), "2019");
        shadowOf(summary).receiveResult(toYears.intent, shadowOf(years).getResultCode(), null);
        assertEquals("2019", content(summary, R.id.cic_year));
    }

    @Test
    public void schoolSearchListsMatchesAndTypingBeforeDepartmentsCameIsHarmless() {
        Activity schools = Robolectric.buildActivity(ChooseSchoolActivity.class).setup().get();
        ListView schoolList = list(schools, R.id.lv_search_result);
        // The school picker first loads a page of five schools.
        waitFor(() -> rows(schoolList).size() == 5);
        typeText(schools, R.id.et_search_content, "lake");
        // Advances the main looper by a second before waiting, so any delayed work it holds runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The matches replace the first page; a short list ends with the "other school" entry.
        waitFor(() -> rows(schoolList).size() == 2);
        assertEquals(List.of("East Lake College", app.getString(R.string.reg_other_school)), rows(schoolList));

        // With the server stopped, the department list never loads. Typing a filter over the empty
        // list must leave it empty and not fail.
        server.stop();
        Activity departments = Robolectric.buildActivity(ChooseDepartmentActivity.class).setup().get();
        waitFor(() -> departments.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
        typeText(departments, R.id.et_search_content, "ma");
        assertTrue(rows(list(departments, R.id.lv_search_result)).isEmpty());
    }

    /** The list's rows (its items, without header and footer views). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Header and footer views give null items, so only data rows are kept.
            if (list.getItemAtPosition(i) != null) {
                rows.add(String.valueOf(list.getItemAtPosition(i)));
            }
        }
        return rows;
    }
}
