/*
 * Checks the More tab's menu on the main screen, opened on that tab with alice logged in,
 * connected and given a profile. The tap helper renders each adapter row and clicks the first one
 * whose views show the given text. That lets the test walk the profile header, each screen entry,
 * check-in and quit in one pass. Check-in is verified against the stub server's store, and
 * quitting against the stopped service and the connection state.
 */
package com.lantevik.mianliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lantevik.mianliao.chat.RecentChatActivity;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.curriculum.CurriculumActivity;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.job.JobsActivity;
import com.lantevik.mianliao.notice.NoticeSummaryActivity;
import com.lantevik.mianliao.profile.ProfileActivity;
import com.lantevik.mianliao.qa.QaActivity;
import com.lantevik.mianliao.question.QuestionActivity;
import com.lantevik.mianliao.scan.ScanActivity;
import com.lantevik.mianliao.settings.SettingsActivity;
import com.lantevik.mianliao.settings.SettingsManager;
import com.lantevik.mianliao.tab.TabPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

public class MoreTabFragmentTest extends ChatTestCase {

    /** Taps the menu row showing this text (or the profile row, position 0). */
    private static void tap(ListView menu, String text) {
        // Rows are built fresh from the adapter with no convertView, so each call inflates its own
        // view; a null text selects position 0, the profile header.
        for (int i = 0; i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (text == null ? i == 0 : shown(row, text) != null) {
                menu.performItemClick(row, i, i);
                return;
            }
        }
        // Reaching this point means no row matched, which fails the test and names the missing
        // text.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void theMenuOpensEachScreenChecksInOnceAndQuitsAfterAsking() throws Exception {
        logIn("alice");
        profile("alice");
        startServiceAndConnect();
        SettingsManager.getInstance(app).setDefaultTab(TabPagerAdapter.TAB_MORE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.lv_more_tab);
        View header = menu.getAdapter().getView(0, null, menu);
        assertEquals("alice", textOf(header, R.id.tv_name));
        assertEquals("alice", textOf(header, R.id.tv_account));
        tap(menu, null);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen learns whose profile to show from a parcelable UserInfo under the
        // extra_user_info key.
        assertEquals("alice", ((UserInfo) profile.getParcelableExtra("extra_user_info")).account);
        // Each pair maps a menu label's string resource to the activity class its row must start;
        // the started intents come off the activity shadow one by one, in tap order.
        Object[][] entries = {{R.string.more_chat, RecentChatActivity.class}, {R.string.more_notice, NoticeSummaryActivity.class},
                {R.string.more_curriculum, CurriculumActivity.class}, {R.string.more_jobs, JobsActivity.class},
                {R.string.more_qa, QaActivity.class}, {R.string.more_question, QuestionActivity.class},
                {R.string.more_scan, ScanActivity.class}, {R.string.more_settings, SettingsActivity.class}};
        for (Object[] entry : entries) {
            tap(menu, app.getString((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        tap(menu, app.getString(R.string.more_check_in));
        waitFor(() -> CheckInHelper.isCheckedIn(app));
        // The stub server records the check-in under checkin_day as today's date in LocalDate's
        // ISO form.
        assertEquals(LocalDate.now().toString(), server.store().user("alice").optString("checkin_day"));
        // Row 4 is the check-in row, and its label switches to the checked-in text once the answer
        // arrives.
        waitFor(() -> shown(menu.getAdapter().getView(4, null, menu), "已签到") != null);
        // Once checked in, the row does nothing more.
        server.store().user("alice").remove("checkin_day");
        tap(menu, "已签到");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", server.store().user("alice").optString("checkin_day"));

        tap(menu, app.getString(R.string.more_quit));
        assertEquals(app.getString(R.string.more_quit_desc), dialogMessage());
        // Confirming the quit dialog finishes the screen, stops the service, and ends both the
        // connection and the login.
        confirmDialog();
        assertTrue(main.isFinishing());
        assertEquals(MianLiaoService.class.getName(), shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getClassName());
        waitFor(() -> !ConnectionManager.getInstance(app).isConnected());
        assertFalse(ConnectionManager.getInstance(app).isLoggedIn());
    }

    /**
     * Unlike the shared helper, this one searches under a given view, here a menu row.
     */
    private static String textOf(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
