/*
 * Covers the forum search screen: suggestions while the box is empty, a search that runs only
 * after typing pauses, making a forum from the search, and the result it hands back after a forum
 * is opened from it. openSearch builds the screen with a Forum whose type picks the kind of forum
 * searched, and it waits for the first suggestions; names reads the Forum names of the list items.
 * The tests advance the main looper clock with idleFor to let the delayed search run.
 */
package com.lantevik.mianliao.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Forum;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ForumApi;

public class ForumSearchActivityTest extends ForumTestCase {

    private ForumSearchActivity openSearch(int type) {
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class,
                new Intent(app, ForumSearchActivity.class).putExtra("forum", new Forum(type, "Add more"))).setup().get();
        waitFor(() -> !names(search).isEmpty());
        return search;
    }

    private static List<String> names(Activity search) {
        List<String> names = new ArrayList<>();
        // Each list item is cast to Forum, so the list is expected to hold forums only.
        for (Object item : items((PullToRefreshListView) search.findViewById(R.id.lv_result))) {
            names.add(((Forum) item).name);
        }
        return names;
    }

    private static void type(Activity search, String text) {
        ((TextView) search.findViewById(R.id.et_search_content)).setText(text);
    }

    @Test
    public void aForumIsFoundOrMadeAndTheNewOneShowsInMyForums() throws Exception {
        logInWithProfile("alice");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ForumListTabFragment()).commitNow();
        PullToRefreshListView tab = host.findViewById(R.id.ptrlv_forums);
        // A count above two is taken as the forum rows having loaded.
        waitFor(() -> tab.getRefreshableView().getAdapter().getCount() > 2);
        host.findViewById(R.id.gt_public).performClick();
        ListView rows = tab.getRefreshableView();
        // Photography, then the cell that finds more.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.rl_item_right).performClick();
        Intent searchIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class, searchIntent).setup().get();

        // Suggested: the public forums alice isn't in, most members first.
        waitFor(() -> !names(search).isEmpty());
        assertEquals(List.of("Board Games", "Chess Society"), names(search));
        type(search, "CHESS");
        // 500 ms of idle time lets the search run after typing stops; matching ignores case, so
        // CHESS finds Chess Society.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> names(search).equals(List.of("Chess Society")));
        // A search hint is shown while the list holds results.
        assertShown(search.findViewById(R.id.tv_search_hint));
        type(search, "go");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // No public forum matches go, so the list empties; the progress must be gone as well, so
        // that the empty list is final.
        waitFor(() -> names(search).isEmpty() && !search.getTitleBar().findViewById(R.id.pb_progress).isShown());

        // The right title-bar button of the search opens the editor to make a new forum.
        search.findViewById(R.id.tv_right).performClick();
        Intent editIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        EditForumActivity edit = Robolectric.buildActivity(EditForumActivity.class, editIntent).setup().get();
        // Saving with an empty name is refused with the invalid-name toast.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals(app.getString(R.string.ef_name_invalid), lastToast());
        ((TextView) edit.findViewById(R.id.et_name)).setText("Go Club");
        ((TextView) edit.findViewById(R.id.et_intro)).setText("Black and white stones.");
        edit.findViewById(R.id.tv_privacy).performClick();
        choose(app.getString(R.string.ef_privacy_private));
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        JSONObject stored = ForumApi.forums(server.store()).stream()
                .filter(f -> f.optString("name").equals("Go Club")).findFirst().get();
        // The creator becomes the admin, and the new forum takes the search's type (public here)
        // and the privacy chosen.
        assertEquals("alice", stored.getString("admin"));
        assertEquals(Forum.TYPE_PUBLIC, stored.getInt("type"));
        assertEquals(Forum.PRIVACY_PRIVATE, stored.getInt("privacy"));

        // Handing the editor's result to the search makes it finish and pass on a result, which
        // the tab adds after Photography in the same row.
        shadowOf(search).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(search.isFinishing());
        shadowOf(host).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        View firstRow = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("Photography", text(firstRow.findViewById(R.id.rl_item_left), R.id.tv_forum_name));
        assertEquals("Go Club", text(firstRow.findViewById(R.id.rl_item_right), R.id.tv_forum_name));
    }

    @Test
    public void theSearchWaitsForTypingToPauseAndNoTextBringsBackTheSuggestions() throws Exception {
        logInWithProfile("alice");
        ForumSearchActivity search = openSearch(Forum.TYPE_SCHOOL);
        List<String> suggested = names(search);
        assertEquals(List.of("Library Study Group", "Running Club"), suggested);
        type(search, "r");
        // 400 ms after r, typing ru restarts the wait, so another 400 ms still falls short of 500
        // ms since the last keystroke.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        type(search, "ru");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // 800 ms of typing, never 500 ms still: no search yet.
        assertEquals(suggested, names(search));
        assertShown(search.findViewById(R.id.tv_recommend_hint));
        // 100 ms more brings the pause since ru to 500 ms, so the search runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> names(search).equals(List.of("Running Club")));
        assertEquals(View.GONE, search.findViewById(R.id.tv_recommend_hint).getVisibility());

        // Clearing the box brings back the suggestions and the recommend hint after the same
        // pause.
        type(search, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> names(search).equals(suggested));
        assertShown(search.findViewById(R.id.tv_recommend_hint));
    }

    @Test
    public void comingBackFromAForumPassesOnWhatChanged() throws Exception {
        logInWithProfile("alice");
        ForumSearchActivity search = openSearch(Forum.TYPE_SCHOOL);
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.lv_result)).getRefreshableView();

        // performItemClick takes the position in the wrapped adapter, so the header count is
        // added; the id argument is the item's index.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent first = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("Library Study Group", ((Forum) first.getParcelableExtra("forum")).name);
        // Left at once: no result, no data.
        shadowOf(search).receiveResult(first, Activity.RESULT_CANCELED, null);
        // A forum screen closed with no data leaves the search's own result as cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());

        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 1);
        Intent second = shadowOf(search).getNextStartedActivityForResult().intent;
        Forum running = second.getParcelableExtra("forum");
        // The returned Forum is marked as a member with a member count of 3, then sent back with
        // result code 1.
        running.member = true;
        running.memberCount = 3;
        shadowOf(search).receiveResult(second, 1, new Intent().putExtra("forum", running));
        // Code 1 makes the search set RESULT_FIRST_USER and update the matching list item in
        // place.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(search).getResultCode());
        assertEquals(3, ((Forum) items((PullToRefreshListView) search.findViewById(R.id.lv_result)).get(1)).memberCount);

        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent third = shadowOf(search).getNextStartedActivityForResult().intent;
        // Result code 2 removes the forum from the list and adds it to forum_deleted in the
        // result. The forum extra still holds the earlier change to Running Club, and the search
        // stays open.
        shadowOf(search).receiveResult(third, 2, new Intent().putExtra("forum", (Forum) third.getParcelableExtra("forum")));
        assertEquals(List.of("Running Club"), names(search));
        ArrayList<Forum> deleted = shadowOf(search).getResultIntent().getParcelableArrayListExtra("forum_deleted");
        assertEquals("Library Study Group", deleted.get(0).name);
        Forum changed = shadowOf(search).getResultIntent().getParcelableExtra("forum");
        assertTrue(changed.isMember());
        assertFalse(search.isFinishing());
    }
}
