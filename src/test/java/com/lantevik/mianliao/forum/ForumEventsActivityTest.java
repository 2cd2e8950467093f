/*
 * Checks the events screen, with its latest, owned and attended tabs, against the stub server.
 * titles maps every list item to its thread title, so it assumes all items are CfPost, and idle
 * treats a hidden progress bar in the title bar as loading done. Tests wait on both, because items
 * can appear before loading ends. A tab that has loaded keeps its items until it is pulled down,
 * and a result from an opened thread can take that thread out of the list.
 */
package com.lantevik.mianliao.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.image.ImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ForumEventsActivityTest extends ForumTestCase {

    private static List<String> titles(ForumEventsActivity events) {
        List<String> titles = new ArrayList<>();
        for (Object item : items((PullToRefreshListView) events.findViewById(R.id.ptrlv_events))) {
            titles.add(((CfPost) item).title);
        }
        return titles;
    }

    private static boolean idle(ForumEventsActivity events) {
        // The progress bar sits in the title bar, not in the list.
        return !events.getTitleBar().findViewById(R.id.pb_progress).isShown();
    }

    @Test
    public void theLatestOwnAndAttendedEventsAreListed() throws Exception {
        logInWithProfile("dave");
        ForumEventsActivity events = Robolectric.buildActivity(ForumEventsActivity.class).setup().get();
        // Waiting for idle as well keeps a late load from changing the list after the checks.
        waitFor(() -> titles(events).size() == 3 && idle(events));
        // The suggested event first, marked, then the newest.
        assertEquals(List.of("Photo walk downtown", "Game night on Friday", "Spring hiking trip"), titles(events));
        PullToRefreshListView list = events.findViewById(R.id.ptrlv_events);
        // The first row's title has a drawable on its left, which marks the suggested event; the
        // next row has none.
        assertNotNull(((TextView) row(list, 0).findViewById(R.id.tv_title)).getCompoundDrawables()[0]);
        assertNull(((TextView) row(list, 1).findViewById(R.id.tv_title)).getCompoundDrawables()[0]);

        events.findViewById(R.id.tv_owned).performClick();
        // Switching tab replaces the items with dave's own events.
        waitFor(() -> titles(events).equals(List.of("Photo walk downtown")) && idle(events));
        events.findViewById(R.id.tv_attended).performClick();
        waitFor(() -> titles(events).equals(List.of("Spring hiking trip")) && idle(events));

        // The event's picture opens full screen; the row opens the thread.
        row(list, 0).findViewById(R.id.iv_thumb).performClick();
        Intent image = shadowOf(events).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/forum/image/hills.png", image.getStringExtra("extra_file_url"));
        ListView rows = list.getRefreshableView();
        // ListView positions include header views, so the first event is at the header count.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent details = shadowOf(events).getNextStartedActivityForResult().intent;
        // The attended tab's only event is thread 203.
        assertEquals(203, ((CfPost) details.getParcelableExtra("cf_post")).threadId);
    }

    @Test
    public void aTabLoadsOnceAPullReloadsItAndAThreadDeletedLeavesIt() throws Exception {
        logInWithProfile("bobli");
        ForumEventsActivity events = Robolectric.buildActivity(ForumEventsActivity.class,
                new Intent(app, ForumEventsActivity.class).putExtra(ForumEventsActivity.EXTRA_DEFAULT_TAB,
                        ForumEventsActivity.TAB_OWNED)).setup().get();
        // EXTRA_DEFAULT_TAB opens the screen straight on the owned tab.
        waitFor(() -> titles(events).equals(List.of("Spring hiking trip")) && idle(events));

        // bobli posts another event elsewhere; the tab shows what it loaded until pulled.
        ForumPostActivity editor = Robolectric.buildActivity(ForumPostActivity.class, new Intent(app, ForumPostActivity.class)
                .putExtra("forum", forum(1, "Campus Life"))).setup().get();
        editor.findViewById(R.id.tv_post_type).performClick();
        // Choice 2 makes the new thread an event, as in the forum tests.
        choose(2);
        ((TextView) editor.findViewById(R.id.et_title)).setText("Chess in the park");
        editor.findViewById(R.id.tv_right).performClick();
        waitFor(editor::isFinishing);
        events.findViewById(R.id.tv_latest).performClick();
        // The latest tab loads anew and now has four events.
        waitFor(() -> titles(events).size() == 4 && idle(events));
        events.findViewById(R.id.tv_owned).performClick();
        // Owned was loaded before the new event existed and is not reloaded on switching back.
        assertEquals(List.of("Spring hiking trip"), titles(events));
        // Calling the pull-down callback directly reloads the tab, which now lists both of bobli's
        // events, newest first.
        events.onPullDownToRefresh(events.findViewById(R.id.ptrlv_events));
        waitFor(() -> titles(events).equals(List.of("Chess in the park", "Spring hiking trip")) && idle(events));

        PullToRefreshListView list = events.findViewById(R.id.ptrlv_events);
        ListView rows = list.getRefreshableView();
        // Opens the first event, which is the new one.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(events).getNextStartedActivityForResult().intent;
        // Returning result code 2 with that post removes it from the tab, leaving only the older
        // event.
        shadowOf(events).receiveResult(opened, 2, new Intent().putExtra("cf_post", (CfPost) opened.getParcelableExtra("cf_post")));
        assertEquals(List.of("Spring hiking trip"), titles(events));
    }
}
