/*
 * Drives the forum tab fragment inside a bare FragmentActivity under Robolectric, against the stub
 * server the base case sets up once a fixture profile logs in. showTab attaches a fresh fragment.
 * forumNames and cell walk the adapter rows that lie between the header and footer views, reading
 * the left and right cell of each row. The tests click the tab switches (gt_school, gt_public,
 * gt_events) and then read these helpers again, so each read reflects the tab chosen last. Started
 * activities are observed, and their results injected, through the Robolectric activity shadow
 * instead of launching real screens.
 */
package com.lantevik.mianliao.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ViewSwitcher;
import com.lantevik.mianliao.data.Forum;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ForumListTabFragmentTest extends ForumTestCase {

    /** The forum tab in a plain host, as the main screen will hold it. */
    private FragmentActivity showTab() {
        // setup() runs the host through create, start and resume, and commitNow attaches the
        // fragment synchronously, so its views can be found as soon as this returns. Each call
        // builds a new host and fragment, which the offline test relies on to load the tab a
        // second time.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ForumListTabFragment(), "forums").commitNow();
        return host;
    }

    private static PullToRefreshListView list(FragmentActivity host) {
        return host.findViewById(R.id.ptrlv_forums);
    }

    /** The forum names of the cells, row by row, left then right. */
    private static List<String> forumNames(FragmentActivity host) {
        // The rows live in getRefreshableView(); the pull-to-refresh wrapper found by id only
        // holds that ListView.
        ListView rows = list(host).getRefreshableView();
        List<String> names = new ArrayList<>();
        // Positions start after the header views and stop before the footers, because a ListView
        // with headers wraps its adapter, so getCount includes them. For example, one header, five
        // rows and one footer give positions 1 to 5.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            // Each row is built anew with a null convertView instead of being taken from the
            // screen, so rows that are off screen are read too.
            View row = rows.getAdapter().getView(i, null, rows);
            for (int cell : new int[] {R.id.rl_item_left, R.id.rl_item_right}) {
                View view = row.findViewById(cell);
                // Only visible cells count, so a row whose right cell is hidden yields a single
                // name.
                if (view.getVisibility() == View.VISIBLE) {
                    names.add(text(view, R.id.tv_forum_name));
                }
            }
        }
        return names;
    }

    private static View cell(FragmentActivity host, String name) {
        ListView rows = list(host).getRefreshableView();
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            for (int cell : new int[] {R.id.rl_item_left, R.id.rl_item_right}) {
                View view = row.findViewById(cell);
                if (view.getVisibility() == View.VISIBLE && text(view, R.id.tv_forum_name).equals(name)) {
                    return view;
                }
            }
        }
        // A missing forum fails at the lookup, naming the forum that was sought.
        throw new AssertionError("no forum " + name);
    }

    @Test
    public void theTabShowsMyForumsTheBannerTopThreadsEventsAndTheMenu() throws Exception {
        logInWithProfile("alice");
        FragmentActivity host = showTab();
        // The tab loads its forums after it is shown, so the first read waits for a known forum
        // instead of seeing an empty list.
        waitFor(() -> forumNames(host).contains("Campus Life"));
        String addMore = app.getString(R.string.cf_add_more);
        List<String> school = forumNames(host);
        assertEquals("Campus Life", school.get(0));
        // The forums of alice's eight courses, then the cell that finds more.
        assertEquals(1 + 8 + 1, school.size());
        assertTrue(school.contains("Advanced Mathematics"));
        assertEquals(addMore, school.get(school.size() - 1));

        ViewSwitcher banner = host.findViewById(R.id.vs_switcher);
        // The banner of suggested threads is shown only after its own load, so it is awaited
        // separately; once it shows, the plain header image is gone.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.iv_header).getVisibility());
        assertEquals("Lost and found: a blue umbrella",
                text(host.findViewById(R.id.rl_pop_post), R.id.tv_pop_post));
        assertShown(host.findViewById(R.id.rl_pop_post2));

        host.findViewById(R.id.gt_public).performClick();
        // On the public tab this profile holds one forum, so the list ends with the add-more cell
        // straight after it.
        assertEquals(List.of("Photography", addMore), forumNames(host));

        host.findViewById(R.id.gt_events).performClick();
        ListView rows = list(host).getRefreshableView();
        // The events feed may still be on its way.
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
        // Event rows are single items with a tv_title, not left and right forum cells, so they are
        // read here directly instead of through forumNames.
        List<String> events = new ArrayList<>();
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            events.add(text(rows.getAdapter().getView(i, null, rows), R.id.tv_title));
        }
        // The suggested event first, then the newest.
        assertEquals(List.of("Photo walk downtown", "Game night on Friday", "Spring hiking trip"), events);

        // Switching back to the school tab puts the Campus Life cell in the list again before it
        // is clicked.
        host.findViewById(R.id.gt_school).performClick();
        cell(host, "Campus Life").performClick();
        // A forum opens for a result, so the tab can hear back whether the user left or changed
        // it; the extra carries the Forum with id 1.
        Intent forum = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CourseForumActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(1, ((Forum) forum.getParcelableExtra("forum")).id);

        // The banner post opens with a plain start, without asking for a result, and carries the
        // CfPost of thread 201.
        host.findViewById(R.id.rl_pop_post).performClick();
        Intent popular = shadowOf(host).getNextStartedActivity();
        assertEquals(201, ((CfPost) popular.getParcelableExtra("cf_post")).threadId);

        // The right title-bar button opens a fresh menu each time and choose picks an entry by its
        // text, so the button is pressed again before the second choice.
        host.findViewById(R.id.btn_right).performClick();
        choose(app.getString(R.string.cf_menu_posts));
        Intent mine = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseForumActivity.TYPE_POSTS, mine.getIntExtra(CourseForumActivity.EXTRA_TYPE, -1));
        host.findViewById(R.id.btn_right).performClick();
        choose(app.getString(R.string.fe_list));
        assertEquals(ForumEventsActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheTabShowsTheForumsItLastLoaded() throws Exception {
        logInWithProfile("alice");
        FragmentActivity first = showTab();
        waitFor(() -> forumNames(first).contains("Campus Life"));
        // Loaded once: the suggestions and events came too.
        waitFor(() -> first.findViewById(R.id.vs_switcher).getVisibility() == View.VISIBLE);
        // The list from the online load, kept to compare with what the tab shows once offline.
        Object loadedNames = forumNames(first);
        // Opening the events tab makes the three events load before the network goes away; the
        // offline check at the end expects the same three.
        first.findViewById(R.id.gt_events).performClick();
        waitFor(() -> list(first).getRefreshableView().getAdapter().getCount()
                - list(first).getRefreshableView().getHeaderViewsCount() - list(first).getRefreshableView().getFooterViewsCount() == 3);

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the second tab's fetch fails
        // with the no-network reason inside the failure template.
        shadowOf(network).setActiveNetworkInfo(null);
        // A new host and fragment, so whatever it shows can only come from what the first load
        // left behind.
        FragmentActivity again = showTab();
        waitForToast(app.getString(R.string.ms_failure_template, app.getString(R.string.cf_get_forum_list_failed),
                app.getString(R.string.no_network)));
        assertEquals(loadedNames, forumNames(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.vs_switcher).getVisibility());
        again.findViewById(R.id.gt_events).performClick();
        assertEquals(3, list(again).getRefreshableView().getAdapter().getCount()
                - list(again).getRefreshableView().getHeaderViewsCount() - list(again).getRefreshableView().getFooterViewsCount());
    }

    @Test
    public void aForumLeftGoesFromTheTabAndAForumFoundOrMadeJoinsIt() throws Exception {
        logInWithProfile("alice");
        FragmentActivity host = showTab();
        waitFor(() -> forumNames(host).contains("Campus Life"));
        // The public tab is used because it holds a single forum, so leaving that forum leaves
        // only the add-more cell.
        host.findViewById(R.id.gt_public).performClick();

        cell(host, "Photography").performClick();
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        Forum photography = opened.getParcelableExtra("forum");
        // Result code 2 with the forum as extra is what makes the tab drop the matching forum from
        // its list.
        shadowOf(host).receiveResult(opened, 2, new Intent().putExtra("forum", photography));
        assertEquals(List.of(app.getString(R.string.cf_add_more)), forumNames(host));

        cell(host, app.getString(R.string.cf_add_more)).performClick();
        // The add-more cell opens the search for a result and passes a Forum whose type tells the
        // search which tab asked.
        Intent search = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ForumSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Forum.TYPE_PUBLIC, ((Forum) search.getParcelableExtra("forum")).type);
        Forum chess = Forum.fromJson(new JSONObject().put("id", 6).put("name", "Chess Society").put("type", 4));
        // Result code 1 with a forum and an empty forum_deleted list makes the tab insert the new
        // forum and remove none.
        shadowOf(host).receiveResult(search, 1, new Intent().putExtra("forum", chess)
                .putParcelableArrayListExtra("forum_deleted", new ArrayList<Forum>()));
        // Before the cell that finds more.
        assertEquals(List.of("Chess Society", app.getString(R.string.cf_add_more)), forumNames(host));
        assertFalse(forumNames(host).contains("Photography"));
    }
}
