/*
 * Drives the main screen under Robolectric in two tests. The first logs alice in, starts on the
 * forum tab from the saved default, and checks that the bottom buttons and the view pager stay in
 * step in both directions. It also checks that the service starts, that badges follow unread
 * notices, unseen news and unread chats across the 20-second refresh, and that a new intent's tab
 * index selects that tab. The second starts logged out and checks that requests held behind a
 * blocked serial executor finish after the screen is destroyed without any uncaught exception.
 */
package com.lantevik.mianliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.lantevik.mianliao.component.NaviButton;
import com.lantevik.mianliao.settings.SettingsManager;
import com.lantevik.mianliao.tab.TabPagerAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.api.AppApi;

public class MainActivityTest extends ChatTestCase {

    /**
     * Looks up a bottom button by view id; the cast holds only for ids of NaviButton views.
     */
    private static NaviButton button(MainActivity main, int id) {
        return (NaviButton) main.findViewById(id);
    }

    @Test
    public void theTabsFollowTheButtonsAndSwipesFromTheDefaultTabWithBadgesRefreshedEvery20s() throws Exception {
        logIn("alice");
        SettingsManager.getInstance(app).setDefaultTab(TabPagerAdapter.TAB_FORUM);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // The saved forum default puts the pager on page 1, and the forum button is selected at
        // the same moment.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(button(main, R.id.nb_forum).isSelected());
        // Opening the screen also starts the background service, read here as the next started
        // service on the application's shadow.
        assertEquals(MianLiaoService.class.getName(), shadowOf((android.app.Application) app).getNextStartedService().getComponent().getClassName());

        main.findViewById(R.id.nb_more).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(button(main, R.id.nb_more).isSelected());
        assertFalse(button(main, R.id.nb_forum).isSelected());
        // Paging the pager directly moves the selection too, so the link runs from swipes to
        // buttons as well as from buttons to pages.
        pager.setCurrentItem(0);
        assertTrue(button(main, R.id.nb_chat).isSelected());
        assertFalse(button(main, R.id.nb_more).isSelected());

        // alice's unread notices mark the More button; news out since she last looked mark News.
        waitFor(() -> button(main, R.id.nb_more).hasBadge() && button(main, R.id.nb_news).hasBadge());
        for (JSONObject notice : AppApi.notices(server.store())) {
            notice.put("read", true);
        }
        // The server's notices were all marked read just above, so this count update alone clears
        // the More badge at once, before any refresh runs.
        UnreadCounts.setUnreadCount(1, 0);
        assertFalse(button(main, R.id.nb_more).hasBadge());
        // The next refresh, 20 s on, finds a new notice.
        AppApi.notices(server.store()).add(new JSONObject().put("account", "alice").put("category", 1)
                .put("data", new JSONObject().put("id", 3).put("title", "New term").put("content", "Soon.")));
        server.store().user("alice").put("offers_seen", 99);
        // Advancing the main looper by 20 s lets the periodic refresh run and pick up the notice
        // added just above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> button(main, R.id.nb_more).hasBadge());
        // An unread chat marks it too.
        UnreadCounts.setUnreadCount(1, 0);
        UnreadCounts.setUnreadCount(0, 2);
        waitFor(() -> button(main, R.id.nb_more).hasBadge());

        // Back sends the app to the background; the screen stays.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Opened again with a tab index, it shows that tab.
        main.onNewIntent(new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_ACTIVE_TAB_INDEX, 2));
        assertTrue(button(main, R.id.nb_news).isSelected());
    }

    @Test
    public void theLoggedOutMainScreenGoesToTheLoginAndItsTabsAnswersFindItGone() throws Exception {
        // A slow network: the tabs' requests, which run one after another, wait until the screen is gone.
        CountDownLatch gone = new CountDownLatch(1);
        // Queues a task that blocks the serial executor on the latch, so every AsyncTask the tabs
        // submit afterwards waits behind it until the screen has been destroyed.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gone.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on background threads would otherwise go unseen; this handler records
        // them for the final check, and the old handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // With nobody logged in, setup already finishes the activity on its way to the login.
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
            gone.countDown();
            AtomicBoolean answered = new AtomicBoolean();
            // The serial executor runs tasks in order, so this marker runs only after every queued
            // tab request has completed and delivered its answer.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
            waitFor(answered::get);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // An empty list means no late answer hit the destroyed screen with an exception.
        assertEquals(List.of(), crashes);
    }
}
