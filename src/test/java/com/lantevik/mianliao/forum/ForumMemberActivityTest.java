/*
 * Walks the membership flow of a members-only forum, switching the logged-in profile between
 * steps: the admin removes a member, another user asks to join, the admin approves, and that user
 * can then post. openLibrary builds the forum screen from a Forum parsed from JSON, as the search
 * screen would pass it. openFromEditor follows the header action to the editor and then one of its
 * entries to the screen under test. library reads the forum back from the stub server's store, so
 * each step is checked where the data is kept as well as on screen.
 */
package com.lantevik.mianliao.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.api.ForumApi;

public class ForumMemberActivityTest extends ForumTestCase {

    /** The members-only Library Study Group (carol runs it), as the forum search opens it. */
    private CourseForumActivity openLibrary() throws Exception {
        Forum library = Forum.fromJson(new JSONObject()
                .put("id", 2).put("name", "Library Study Group").put("type", 3).put("privacy", 2));
        return Robolectric.buildActivity(CourseForumActivity.class,
                new Intent(app, CourseForumActivity.class).putExtra("forum", library)).setup().get();
    }

    /** The admin's "Edit" in the forum's header, then the editor's entry: the screen it opens. */
    private <T extends Activity> T openFromEditor(CourseForumActivity forum, int entry, Class<T> screen) {
        TextView action = forum.findViewById(R.id.btn_action);
        // The action shows the manage label only once the forum has loaded for its admin; waiting
        // for it keeps the click from landing before then.
        waitFor(() -> app.getString(R.string.ef_act_manage).contentEquals(action.getText()));
        action.performClick();
        EditForumActivity edit = Robolectric.buildActivity(EditForumActivity.class,
                shadowOf(forum).getNextStartedActivityForResult().intent).setup().get();
        // The editor's entries are found from its window's decor view, given as a string resource
        // id.
        click(edit.getWindow().getDecorView(), entry);
        // The editor starts the chosen screen without asking for a result, so its intent comes
        // from getNextStartedActivity and builds the requested screen type.
        return Robolectric.buildActivity(screen, shadowOf(edit).getNextStartedActivity()).setup().get();
    }

    private JSONObject library() {
        // The store's second forum, the one the membership assertions below read.
        return ForumApi.forums(server.store()).get(1);
    }

    @Test
    public void theAdminRemovesAMemberAndLetsInAUserWhoAsked() throws Exception {
        logInWithProfile("carol");
        ForumMemberActivity members = openFromEditor(openLibrary(), R.string.ef_members, ForumMemberActivity.class);
        ListView rows = members.findViewById(R.id.lv_members);
        // getChildCount counts the rows laid out on screen: two here, carol and bobli.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("carol", text(rows.getChildAt(0), R.id.tv_contact_name));
        // The admin's own row has no menu, unlike the other member's row.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_menu).getVisibility());
        // Clicking a member row opens that user's profile.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(ProfileActivity.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());
        assertShown(rows.getChildAt(1).findViewById(R.id.iv_menu));
        rows.getChildAt(1).findViewById(R.id.iv_menu).performClick();
        choose(app.getString(R.string.forum_member_remove));
        // After the removal the adapter holds one row, and the stored members no longer list
        // bobli.
        waitFor(() -> rows.getCount() == 1);
        assertFalse(library().getJSONArray("members").toString().contains("bobli"));

        // alice asks to join, and the header tells her so; she may not post yet.
        logInWithProfile("alice");
        CourseForumActivity forum = openLibrary();
        TextView join = forum.findViewById(R.id.btn_action);
        // Both must hold: the join label is shown and the title-bar progress is hidden, so the
        // click is not taken while the forum is still loading.
        waitFor(() -> app.getString(R.string.ef_act_join).contentEquals(join.getText()) && !forum.getTitleBar().findViewById(R.id.pb_progress).isShown());
        join.performClick();
        waitForToast(app.getString(R.string.ef_act_join_requested));
        assertEquals(app.getString(R.string.ef_act_requested), join.getText().toString());
        assertFalse(forum.findViewById(R.id.tv_right).isShown());

        // carol agrees on the requests screen.
        logInWithProfile("carol");
        NewForumMemberActivity requests = openFromEditor(openLibrary(), R.string.ef_new_member_requests,
                NewForumMemberActivity.class);
        ListView asked = requests.findViewById(R.id.lv_members);
        waitFor(() -> asked.getCount() == 1);
        // The request row is built from the adapter so that its agree button can be pressed on a
        // real view.
        View row = asked.getAdapter().getView(0, null, asked);
        assertEquals("alice", text(row, R.id.tv_contact_name));
        row.findViewById(R.id.btn_agree).performClick();
        waitFor(() -> asked.getCount() == 0);
        assertTrue(library().getJSONArray("members").toString().contains("alice"));

        // alice reads the forum and may post.
        logInWithProfile("alice");
        CourseForumActivity joined = openLibrary();
        // The approved member sees posts only in a freshly built forum screen, which loads the
        // forum again.
        waitFor(() -> !items((PullToRefreshListView) joined.findViewById(R.id.lv_posts)).isEmpty());
        assertEquals(View.VISIBLE, joined.findViewById(R.id.tv_right).getVisibility());
        assertEquals(app.getString(R.string.ef_act_quit), textOf(joined, R.id.btn_action));
    }
}
